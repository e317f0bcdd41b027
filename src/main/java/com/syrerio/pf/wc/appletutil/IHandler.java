/*
 * Declares a three-step lifecycle for a handler: init, then run, then term; WcPostHandler does all
 * its work in run.
 */
package com.syrerio.pf.wc.appletutil;

public interface IHandler
{
   static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   void init();
   void run();
   void term();
}
