package com.syrerio.pf.mcr.external;

/**
 * Identifies changes to records which are of interest within a particular topic.
 */

public interface IMcrRegistryChangeFilter

{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Get the topic string associated with this filter.
     * @return String the topic string
     */
    String getTopicString();

}
