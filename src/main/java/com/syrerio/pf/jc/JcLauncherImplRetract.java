package com.syrerio.pf.jc;

import com.syrerio.core.mmcd.IDeployRetractPreparation;
import com.syrerio.core.mmcd.VersionedComponent;
import com.syrerio.util.configuration.Preferences;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;

/**
 * This class implements IDeployRetractPreparation to install the Java Console icon
 * after deployment and to remove it before retraction.
 */
public class JcLauncherImplRetract implements IDeployRetractPreparation 
{
   private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
   /**
    * Only ever switched on, never back off, so once the preference reads true this instance keeps
    * printing debug output.
    */
   private boolean DEBUG = false;

   /**
    * Create the Java Console icon and start menu.
    * @param components a <code>Collection</code> of VersionedComponents 
    * 
    * {@inheritDoc}
    */
   public void postDeploy(Collection components) 
   {
       // The preference is read again on every call, so a change takes effect at the next deploy
       // or retract.
       setDebug();
       if (DEBUG) System.out.println("Icon install in progress");
       // The icon work runs under this class's own permissions rather than those of its callers;
       // the null returned by run is ignored.
       AccessController.doPrivileged(new PrivilegedAction()
       {
          @Override
          public Object run()
          {  
             if (DEBUG) System.out.println("Icon install doPriv started");
             boolean rc = true;
             JcIcon icon = new JcIcon();
             rc = icon.install();
             // A failure is always printed, even with debug off, but is not reported back because
             // postDeploy returns nothing.
             if (!rc) System.out.println("Icon install failed");
             else if (DEBUG) System.out.println("Icon install succeeded");
             if (DEBUG) System.out.println("Icon install doPriv completed");
             return null;
          }
       });
   }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public void postRetract(Collection components) 
   {    }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public void postRollback(Collection components, VersionedComponent component,
         VersionedComponent otherComponent) 
   {    }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public void postUpgrade(Collection components, VersionedComponent component,
         VersionedComponent otherComponent) 
   {    }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public boolean preDeploy(Collection components) {
      return true;
   }

   /**
    * Remove the Java Console icon.
    * @param args a <code>Collection</code> of VersionedComponents 
    * 
    * {@inheritDoc}
    */
   public boolean preRetract(Collection args) 
   {
      // Debug is refreshed here for the same reason as in postDeploy.
      setDebug();
      if (DEBUG) System.out.println("Icon uninstall in progress");
      AccessController.doPrivileged(new PrivilegedAction()
      {
         @Override
         public Object run()
         {  
            if (DEBUG) System.out.println("Icon uninstall doPriv started");
            boolean rc = true;
            JcIcon icon = new JcIcon();
            rc = icon.uninstall();
            if (!rc) System.out.println("Icon uninstall failed");
            else if (DEBUG) System.out.println("Icon uninstall succeeded");
            if (DEBUG) System.out.println("Icon uninstall doPriv completed");
            return null;
         }
      });
      // Returns true whether or not the uninstall succeeded, so the uninstall result never reaches
      // the caller.
      return true;
   }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public boolean preRollback(Collection components, VersionedComponent component,
         VersionedComponent otherComponent) 
   {	   
      return true;
   }

   /**
    * No processing is required at this time.
    * 
    * {@inheritDoc}
    */
   public boolean preUpgrade(Collection components, VersionedComponent component,
         VersionedComponent otherComponent) 
   {
      return true;
   }
   
   private void setDebug()
   {
      // The match is exact and case-sensitive: only "true" turns debug on, and a missing key falls
      // back to "false".
      String val = Preferences.forPackage(this).get("jcIconDebug", "false");
      if (val.equals("true")) DEBUG = true;
   }
}
