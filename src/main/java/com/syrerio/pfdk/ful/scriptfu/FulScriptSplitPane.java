package com.syrerio.pfdk.ful.scriptfu;

import java.awt.Graphics;

import javax.swing.JSplitPane;

/**
 * Split pane that revalidates itself during its first paints.
 */
public class FulScriptSplitPane
extends JSplitPane {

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
     * Private data members.
     ****************************************************************/
    private int repaintNeeded_ = 2;

    /****************************************************************
     * FulScriptSplitPane
     *
     * Constructor.
     ****************************************************************/
    public FulScriptSplitPane()
    {
        super();
    }

    /****************************************************************
     * paint
     *
     * @param g Graphics environment.
     ****************************************************************/
    public void paint(Graphics g) {

        // The pane is drawn normally before any extra layout is requested.
        super.paint(g);

        // Force a layout and repaint after each of the first paints.

        if ( repaintNeeded_ > 0 ) {
            // The counter starts at 2, so only the first two paints trigger a revalidate and
            // repaint. Without the decrement, every paint would schedule another repaint without
            // end.
            repaintNeeded_--;
            revalidate();
            repaint();
        }
    }
}
