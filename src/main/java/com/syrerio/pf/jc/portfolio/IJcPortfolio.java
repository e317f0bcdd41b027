/*
 * Declares what callers can ask of a portfolio: a UI bound to a titled console pane, and a close
 * that releases its state; JcPortfolio implements both.
 */
package com.syrerio.pf.jc.portfolio;

import com.syrerio.pf.jc.wam.JcTitledConsolePane;

/**
 * Describes the kinds of functionality a Portfolio instance must provide.
 */
public interface IJcPortfolio{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	public static final String CLASSNAME = "IJcPortfolio";
	
    /**
     * JcPortfolio clears its navigator and context here.
     */
    public void close();
    

    /**
     * In JcPortfolio, this returns null when no navigator was loaded.
     */
    public JcPortfolioUI getPortfolioUInstance( JcTitledConsolePane parentPanel );
    
    
}
