/*
 * Shuts down one component through the ORB's component manager and keeps an integer outcome that
 * getCompletionValue returns once handleProcessFUCommand has run. invokeAsyncAction starts the
 * same work without an instance. It builds a transient map holding the ORB, the version if given
 * and the resource, then asks the activation manager to perform the ComponentShutdown action, with
 * a completion callback that wraps the caller's status contribution.
 */
package com.syrerio.core.console.component;

import com.syrerio.core.component.ComponentNotFoundException;
import com.syrerio.core.component.IComponentManager;
import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.ResourceBundle;

/**
 * 
 * ComponentShutdownFUImpl - functional unit that shuts down a component
 *
 */
public class ComponentShutdownFUImpl extends AbstractComponentFUImpl {
    /**
     * Result code read through getCompletionValue: 0 when the component manager did it, 2 when
     * the component is not found, and 1 when the ORB is not running.
     */
    private int fCompletionValue;

    private static final String COPYRIGHT =
    "\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "\n" +
    "5698-TKS\n" +
    "\n" +
    "Copyright Example Corp. 1999, 2001 All Rights Reserved\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String sClassRevision =
      "$Revision: @(#)08 1.1 mac/src/com/syrerio/core/console/component/ComponentShutdownFUImpl.java, mm_mac, tks_1.1.0 00/12/11 15:30:40 $";

    /**
     * Until handleProcessFUCommand runs, this returns the field default 0, which cannot be told
     * apart from success.
     */
    public int getCompletionValue() {
    return fCompletionValue;
    }

    public void handleProcessFUCommand() throws Throwable {
        // Reset to 1 first, so a stopped ORB or an unexpected exception cannot leave a 0 from an
        // earlier run.
        fCompletionValue = 1;
        if (getOrb().isRunning()) {
            IComponentManager compMgr = getOrb().getComponentManager();

            // With the ORB running but no component manager, a NullPointerException with a
            // localized message is thrown and the code stays 1.
            if (compMgr == null) {
                ResourceBundle rb = ResourceLoader.getBundle("com.syrerio.core.console.component.ComponentMessages");
                throw new java.lang.NullPointerException(rb.getString("FNGMC0802E"));
            }
            // Call the Component Manager shutdown method to shutdown
            // the component...
            try {
                // shutdownComponent returns no result, so success means only that it returned
                // without throwing. The next line then sets 0.
                compMgr.shutdownComponent(getComponentName(), getComponentVersion());
                fCompletionValue = 0;
            } catch (ComponentNotFoundException e) {
                fCompletionValue = 2;
            }
        }
    }
    
    public static void invokeAsyncAction(Object Resource, String Version, Object Orb, IFmkActivationManagerService act, IFmkContext context, JcStatusContribution status) {
         FmkTransientMap inputTransients = new FmkTransientMap();
         McrPropertyName propertyName;
         FmkTransient inputObject;
         McrID id;
         
            propertyName = new McrPropertyName("Orb", "java.lang.Object");
            inputObject = new FmkTransient(propertyName,Orb);
            inputTransients.put(inputObject);
            
            // A null version is left out of the map entirely, rather than stored as a null entry.
            if( Version != null) {
                propertyName = new McrPropertyName("Version", "java.lang.String");
                inputObject = new FmkTransient(propertyName, Version);
                inputTransients.put(inputObject);
            }
            
            propertyName = new McrPropertyName("Resource", "java.lang.Object");
            inputObject = new FmkTransient(propertyName, Resource);
            inputTransients.put(inputObject);
            
            // This identifier names the shutdown action. The matching units for startup, restore
            // and the others use the same version and prefix and change only this name.
            id =  new McrID("MACImpl", "5.1.1", "ComponentShutdown");
            act.performAsyncAction(
                       context, 
                       id, 
                       true, 
                       null, 
                       inputTransients, 
                       new ComponentShutdownFUImpl.JcCompletionCallback(status));
        }

}
