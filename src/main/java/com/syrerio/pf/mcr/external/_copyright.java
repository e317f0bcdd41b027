package com.syrerio.pf.mcr.external;

/**
 * The copyright text that the external catalog classes carry.
 */
final class _copyright
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of the copyright holder\n" +
        "All rights reserved.\n\n";
}
