/*
 * Supplies the locale-neutral welcome strings as key/value rows that ListResourceBundle looks up
 * by key. It is the last fallback for this bundle family when no locale-specific class matches.
 */
package welcome;

import java.util.ListResourceBundle;

public class WelcomeResources extends ListResourceBundle {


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
     * Each row pairs a key constant with its value. The WELCOME_HTML value is a resource path
     * rather than display text, so callers must load that path themselves.
     */
    static final Object contents[][] = {
      { WELCOME, "Welcome" },
      { WELCOME_DEFAULT, "Default Welcome" },
      { WELCOME_HTML, "welcome/default/welcome.html"}
   };

}
