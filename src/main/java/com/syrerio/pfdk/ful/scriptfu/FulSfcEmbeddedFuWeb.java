package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/** Script FU action wrapper for the Web.
 * Wraps an embedded FU action; the Web component contract is not implemented.
 */
public class FulSfcEmbeddedFuWeb
extends FulSfcEmbeddedFu
implements ISfcWebComponent
{

    private static final String COPYRIGHT =
            "\n\n"
                    + "Licensed Materials - Property of Example Corp\n"
                    + "Example Presentation Services\n"
                    + "Release 2.2\n"
                    + "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
                    + "US Government Users Restricted Rights - Use, duplication, or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Create an action wrapper for the specified embedded FU action.
     * @param parentGui The parent GUI.
     * @param fuImplClassName The embedded FU's ID.
     */
    public FulSfcEmbeddedFuWeb(ISfcGui parentGui, String fuImplClassName) {
        super(parentGui, fuImplClassName);
    }
    //  ISfcWebComponent contract. Unimplemented.
    public void updateValue(IUilServletContext context) {}
    /**
     * The web contract is stubbed: nothing is written, handlers report false, and names are null.
     * createExecutionContext is not overridden, so execution always yields a null context.
     */
    public boolean callHandler(IUilServletContext context) {return false;}
    public boolean needsForm() {return false;}
    public String getHtmlName() {return null;}
    public String getScriptName() {return null;}
    public IUilWebComponent getUilWebComponent() {return null;}
    public void writeHTML(IUilServletContext context, PrintWriter writer) {}

}
