/*
 * Single callback receiving a McrPortfolioChangeEvent; implementers get the change details from
 * that event.
 */
package com.syrerio.pf.mcr.external;

public interface IMcrPortfolioChangeListener

{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    void portfolioChanged(McrPortfolioChangeEvent event);

}
