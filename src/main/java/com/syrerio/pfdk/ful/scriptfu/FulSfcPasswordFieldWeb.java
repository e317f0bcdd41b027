/*
 * Web text field widget that differs from its parent only in the input type it reports. The
 * constructor forwards the frame and widget id unchanged.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcPasswordFieldWeb extends FulSfcTextFieldWeb {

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

  public FulSfcPasswordFieldWeb(ISfcGui frame, String widgetId) {
    super(frame, widgetId);
  }

  /**
   * Overrides the parent's input type string with the fixed value "password".
   */
  protected String getInputType() {
    return "password";
  }


}
