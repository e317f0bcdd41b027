/*
 * Holds the US English entries of the same bundle family. ResourceBundle.getBundle picks this
 * class for the en_US locale before the base bundle, and its rows match the base bundle's.
 */
package welcome;

import java.util.ListResourceBundle;

public class WelcomeResources_en_US extends ListResourceBundle {


    private static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of Northwind Systems\n" + 
       "5698-TKS\n" + 
       "(C) Copyright Northwind Systems 2000. All rights reserved.\n\n" +
       "US Government Users Restricted Rights - Use, duplication, or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

    public static final String WELCOME = "WELCOME";
    public static final String WELCOME_DEFAULT = "WELCOME_DEFAULT";
    public static final String WELCOME_HTML = "WELCOME_HTML";

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must stay the same strings as the base bundle's constants, because callers look values
     * up by them. Any key left out here falls back to the parent bundle's value.
     */
    static final Object contents[][] = {
       { WELCOME, "Welcome" },
       { WELCOME_DEFAULT, "Default Welcome" },
       { WELCOME_HTML, "welcome/default/welcome.html"}
    };

}
