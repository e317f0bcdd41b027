package com.syrerio.twh.timeservice;

/**
 * The service registered as "TWHTimeService": the time offset that report times are shown with.
 */
public interface ITWHTimeService
{
    /** The offset in milliseconds. */
    public int getTimeOffset();
}
