package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.jc.external.IJcFieldDescriptionAreaManager;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;


/**
 * Tree-based property panel that keeps its own flag for whether the component-level help view is
 * shown.
 */
public class FulScriptUilPropertyNotebookJava
extends UilTreePropertiesPanel
implements IJcFieldDescriptionAreaManager {

    /****************************************************************
     * Static data members.
     ****************************************************************/
    private static final String COPYRIGHT =
            "\n\n" +
            "Licensed Materials - Property of Example Corp\n" +
            "Example Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /****************************************************************
     * Private members.
     ****************************************************************/
    private boolean visible_ = false;

    /****************************************************************
     * FulScriptUilPropertyNotebookJava
     *
     * Constructor.
     ****************************************************************/

    public FulScriptUilPropertyNotebookJava(IntlPreferences jcFmkPrefs)
    {
        // getTree() is used right after this, so the tree must exist once the superclass
        // constructor returns.
        super (jcFmkPrefs);

        // the tree is not editable
        getTree().setEditable(false);
    }

    /****************************************************************
     * isComponentLevelHelpVisible
     *
     * Is the compenent level help visible?
     ****************************************************************/
    public boolean isComponentLevelHelpVisible() {
        // Returns the last value passed to setComponentLevelHelpVisible, false until then; the
        // view itself is not queried.
        return visible_;
    }

    /****************************************************************
     * setComponentLevelHelpData
     *
     * Pass the component level help data to the help view.
     *
     * @param cmpHelpData Help data to show.
     ****************************************************************/
    public void setComponentLevelHelpData(UilComponentLevelHelpData cmpHelpData) {
        // The data is forwarded unchecked, so a null is handled by whatever the view does with it.
        getComponentLevelHelpView().setComponentLevelHelpData(cmpHelpData);
    }

    /****************************************************************
     * setComponentLevelHelpVisible
     *
     * Set component help level visibility.
     ****************************************************************/
    public void setComponentLevelHelpVisible(boolean visibility) {
        // The flag is stored before the view is changed.
        visible_ = visibility;
        getComponentLevelHelpView().setVisible(visible_);
    }
}
