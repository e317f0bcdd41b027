package com.syrerio.pf.jc.wam;

import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.portfolio.JcPortfolio;

/**
 * Provides services from the work area manager.
 */
public interface IJcWorkAreaManagerServices 
{
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Returns a registrar that can be used for obtaining
     * globally accessible services.
     * @return A non-null object.
     */
	public IFmkServiceRegistrar getGlobalServices();
    
    /**
     * Returns an object renders its own menu bar contribution.
     * @return A non-null object.
     */
	public JcMenuContribution getMenuContribution();
	
	/**
	 * Unlike the other methods here, no non-null result is documented, so callers must be prepared
	 * for null.
	 */
	public JcMenuContribution getWindowMenuContribution();
    
    /**
     * Returns the portfolio object
     * @return A non-null object.
     */
	public JcPortfolio getPortfolio();
	
    /**
     * Returns a session that is associated with this WAM instance.
     * @return A non-null object.
     */
    public FmkSession getSession();
    
}
