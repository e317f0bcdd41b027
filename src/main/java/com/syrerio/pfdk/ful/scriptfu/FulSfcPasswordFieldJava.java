/*
 * Text field widget backed by a Swing JPasswordField. Its getText builds a String from the
 * password characters and then overwrites that char array copy.
 */
package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.JPasswordField;

public class FulSfcPasswordFieldJava extends FulSfcTextFieldJava {

    private static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of Example Corp" +
        "\nExample Presentation Services" +
        "\nRelease 2.2" +
        "\n(C) Copyright Example Corp. 2001. All rights reserved." +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
        "\n" +
        "\n";

    public FulSfcPasswordFieldJava(ISfcGui frame, String widgetId) {
        // The JPasswordField handed to the parent is the component that getPasswordField later
        // casts back.
        super(frame, widgetId, new JPasswordField());
    }

    /**
    * Generic accessor for the underlying Swing component.
    */
    private JPasswordField getPasswordField() {
        // The cast holds because the only constructor supplies a JPasswordField.
        return (JPasswordField)getTextField();
    }

    /**
     * Returns an empty string, never null, when the password cannot be read.
     */
    public String getText() {
        char [] passwordChars = null;
        String result = "";
        
        // Any Throwable is swallowed and leaves passwordChars null, so the method then returns the
        // empty string.
        try { passwordChars = getPasswordField().getPassword(); }
        catch (Throwable t) {}
        if (passwordChars != null) {
            result = String.copyValueOf(passwordChars);
            // overwrite the character copy once the string has been built
            for (int i = 0; i < passwordChars.length; i++) {
                // For example, a 3-character password leaves the array holding three '*'
                // characters.
                passwordChars[i] = '*';
            }
            passwordChars = null;
        }
        return result;
    }
    
}
