package com.syrerio.pf.sc.nls;

import java.util.ListResourceBundle;

/**
 * Texts of the welcome FU (ScWelcomeFUImpl): the title of the welcome page.
 */

public class ScWelcomeResources extends ListResourceBundle 
{
	public static final String TITLE = "TITLE";

	public Object[][] getContents () 
    {
        return contents_;
    }

    private static final Object[][] contents_ = {
        { TITLE,                            "Welcome"                       },
    };
}
