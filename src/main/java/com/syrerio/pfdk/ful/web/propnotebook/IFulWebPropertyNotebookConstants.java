/*
 * Holds the string constants for the notebook FU, which inherits them by implementing this
 * interface. It has two parallel sets, plain and customizable. FulWebPropertyNotebookFU builds its
 * definition IDs from the package and FU names, and reads its input transient under the matching
 * property name.
 */
package com.syrerio.pfdk.ful.web.propnotebook;

/**
 * Constants used by the FUL Web Property Notebook.
 */
public interface IFulWebPropertyNotebookConstants
{
    /**
     * Copyright message.
     */
    static final String COPYRIGHT = "\n\nLicensed Materials - " +
                                    "Property of Example Corp\n" +
                                    "Sample Product Suite\n" +
                                    "Release 2.2\n" +
                                    "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
                                    "\n" +
                                    "US Government Users Restricted Rights - Use, duplication, or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     *	Class name
     */
    static final String CLASSNAME = "IFulWebPropertyNotebookConstants";

	/**
	* FulWebPropertyNotebook Constants
	*/

    static final String WEBNOTEBOOK_PACKAGE = "com.syrerio.pfdk.ful.impl";
    
    static final String WEBNOTEBOOK_VERSION = "2.2.0";

    static final String WEBNOTEBOOK_ACTION = "FulWebPropertyNotebookAction";

    static final String WEBCUSTOMIZABLENOTEBOOK_ACTION = "FulWebCustPropertyNotebookAction";

    /**
     * Third part of the plain McrID, paired in the FU with lowest compatible version "2.1.0".
     */
    static final String WEBNOTEBOOK_FU = "FulWebPropertyNotebookFU";
    
    /**
     * Third part of the customizable McrID, paired in the FU with lowest compatible version
     * "2.2.0".
     */
    static final String WEBCUSTOMIZABLENOTEBOOK_FU = "FulWebCustPropertyNotebookFU";
    
    /**
     * Fully qualified name of IUilWebPropertyNotebook, given as a string.
     */
    static final String WEBNOTEBOOK_INPUT_PROPERTY_TYPE = "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook";

    static final String WEBCUSTOMIZABLENOTEBOOK_INPUT_PROPERTY_TYPE = "com.syrerio.pfdk.uil.web.propnotebook.IUilWebCustomizablePropertyNotebook";
    
    /**
     * Key the FU passes to getInputTransient when the plain definition ID matches.
     */
    static final String WEBNOTEBOOK_INPUT_PROPERTY_NAME = "notebook";

    /**
     * Key the FU reads instead when the customizable definition ID matches.
     */
    static final String WEBCUSTOMIZABLENOTEBOOK_INPUT_PROPERTY_NAME = "customnotebook";

}
