/*
 * Holds constant text only: a private revision marker and a public notice string, read through
 * static field access since the final class has no methods.
 */
package com.syrerio.twh.utilities;

public final class Copyright {

    private static final String sClassRevision = "$Revision: @(#) 10 1.1 src/com/syrerio/twh/utilities/Copyright.java, twh_rpi, twh_1.1_ode 02/02/14 15:34:31 $";

    /**
     * Begins and ends with two newline characters, so the notice prints separated from surrounding
     * output.
     */
    public static final String IBM_COPYRIGHT_2002 =
        "\n" +
        "\nLicensed Materials - Property of Northwind Systems" +
        "\nTivoli Enterprise Data Warehouse, v 1.1.0" +
        "\n(C) Copyright Northwind Systems 2002.  All Rights Reserved." +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nNorthwind Systems." +
        "\n" +
        "\n";

}
