/*
 * Declares how an object supplies its name as text for a given framework context.
 */
package com.syrerio.twh.rpi.security;

import com.syrerio.pf.fmk.external.IFmkContext;

public interface IIntlNameObject
{
   static final String sClassRevision = "$Revision: @(#) 81 1.2 src/com/syrerio/twh/rpi/security/IIntlNameObject.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:47 $";
   static final String COPYRIGHT  =
   "\n\nLicensed Materials - Property of Example\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

   /**
    * The context is passed on each call, so the returned text can differ per context.
    */
   public abstract String getText(IFmkContext context);
}
