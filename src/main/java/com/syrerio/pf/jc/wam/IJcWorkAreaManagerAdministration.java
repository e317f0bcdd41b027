package com.syrerio.pf.jc.wam;

import java.beans.PropertyChangeListener;

/** 
 * Provides methods that allow objects to receive notifications
 * from the WorkAreaManager as well as requests from it such
 * as signOff and termination.
 */
public interface IJcWorkAreaManagerAdministration 
{
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Property names carried by change events sent to the listeners added below. Listeners match
     * on these strings, so changing a value breaks them without a compile error.
     */
    public static final String PROP_SIGN_OFF   = "signOffProperty";
    public static final String PROP_EXIT       = "exitProperty";
    public static final String PROP_INIT_OK    = "initOk";
    public static final String PROP_INIT_FAILED= "initFail";

    /**
     * Instructs the manager to terminate.
     */
	public void terminateNow();
    /**
     * Uses java.beans PropertyChangeListener, so events carry one of the PROP_ names above.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
    // notifies the manager that the named session was lost
    public void sessionLost(String sessionName);	
}
