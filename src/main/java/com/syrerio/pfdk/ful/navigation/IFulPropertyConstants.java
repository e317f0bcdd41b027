/*
 * Adds two layout label strings to the inherited property constants, so code that implements this
 * interface reaches both sets through one type. As interface fields they are implicitly public,
 * static and final.
 */
package com.syrerio.pfdk.ful.navigation;

import com.syrerio.pf.sc.external.IScPropertyConstants;

public interface IFulPropertyConstants extends IScPropertyConstants
{
   static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";   // $NON-NLS-1$


   static final String CLASSNAME = "IFulPropertyConstants";  // $NON-NLS-1$

 static final String HORIZONTAL_LAYOUT = "Horizontal Layout";
 static final String VERTICAL_LAYOUT = "Vertical Layout";


}
