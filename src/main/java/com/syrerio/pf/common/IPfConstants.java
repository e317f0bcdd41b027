/*
 * Constants that implementing classes use unqualified: a notice string, two compile-time switches
 * and two short strings.
 */
package com.syrerio.pf.common;

public interface IPfConstants
{

   String PF_COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                         "5698-TKS\n" +
                         "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                         "US Government Users Restricted Rights - Use, duplication, or\n" +
                         "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   /**
    * A constant false lets compiled code drop the blocks it guards, and callers must be recompiled
    * after a change because the value is inlined.
    */
   boolean DEVELOPMENT_TIME = false;
   /**
    * Compile-time debug switch: gates PfAssert checks and the PfUnitTest debug output.
    */
   boolean TKSDEBUG = false;
   String BLANK_SPACE = " ";
   String EMPTY_STRING = "";

}
