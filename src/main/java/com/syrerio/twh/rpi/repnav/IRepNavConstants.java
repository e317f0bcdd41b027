package com.syrerio.twh.rpi.repnav;

/**
 * Constants of the report navigator.
 */
public interface IRepNavConstants
{
    /** The bundle holding the RV_* labels of the report navigator. */
    public static final String RV_RESOURCE_CLASS_NAME = "com.syrerio.twh.rpi.repnav.nls.ReportNavRsrc";
}
