/*
 * Web table widget that differs from its parent only in reporting that it has no selection column.
 * Both constructors pass their arguments straight to the parent's matching constructors.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcNoSelectionTableWeb extends FulSfcTableWeb {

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


    public FulSfcNoSelectionTableWeb(
        ISfcGui frame,
        String widgetId) {
        super(frame, widgetId);
    }

    public FulSfcNoSelectionTableWeb(
        ISfcGui frame,
        String widgetId, 
        FulSfcFrame parent,
        FulSfcFrame[] children) {
        super(frame, widgetId, parent, children);
    }

    /**
     * Returns false for every instance, whatever the frame, widget id, parent or children.
     */
    public boolean hasSelectionColumn() {
        return false;
    }

}
