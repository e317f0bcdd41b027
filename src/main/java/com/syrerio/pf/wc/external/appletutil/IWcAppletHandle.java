package com.syrerio.pf.wc.external.appletutil;

/**
 * Defines the core operations made available to an implementer
 * of an object that represents an applet instance that supports
 * communication via the "naive" listener API and shared objects
 * framework.
 *
 */
public interface IWcAppletHandle {
    static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
}
