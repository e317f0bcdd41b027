/*
 * Swing table widget that is the same as its parent table widget except for the table it builds:
 * the table gets false as its third constructor argument and then selection mode -1.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;

import javax.swing.table.TableModel;

public class FulSfcNoSelectionTableJava extends FulSfcTableJava {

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


    public FulSfcNoSelectionTableJava(
        ISfcGui frame,
        String widgetId) {
        super(frame, widgetId);
    }

    /**
     * Overrides the table factory so that each table built from the given model and preferences
     * has row selection turned off before it is returned.
     */
    protected FulScriptUilTable createUilTable(
        TableModel model,
        IntlPreferences intlPreferences) {
        FulScriptUilTable table = new FulScriptUilTable(model, intlPreferences, false);
        // -1: no row selection
        table.setSelectionMode(-1);
        return table;
    }

}
