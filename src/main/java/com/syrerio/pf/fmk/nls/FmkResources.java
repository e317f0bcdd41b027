/*
 * Supplies default-locale descriptions for the framework's logging component and its tracers and
 * filters, keyed by plain string literals because this class declares no key constants.
 */
package com.syrerio.pf.fmk.nls;

import java.util.ListResourceBundle;

public class FmkResources extends ListResourceBundle
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Acme Systems\n" +
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems\n\n";

	/**
	 * Values are returned verbatim, so the trailing space in the component name reaches callers
	 * unchanged.
	 */
	private static final Object [][] contents = { 
		{"RAS_COMPONENT_NAME", "Fmk Component "},
		{"FMK_TRACER_DESC", "Fmk Trace Logger" },
		{"FMK_GROUP_TRACER_DESC", "Group PS Fmk Trace Logger" },
		{"FMK_GROUP_FILTER_DESC", "Group PS Fmk Trace Filter" },
		{"FUSE_TRACER_DESC", "FUSE Package Trace Logger" },
		{"FUSE_TRACER_FILTER_DESC", "FUSE Package Trace Filter" },
};

    public Object[][] getContents()
    {
        return contents;
    }
}
