package com.syrerio.pf.jc.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeListener;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeSupport;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeEvent;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.Component;
import java.util.Hashtable;

import javax.help.CSH;

/**
 * This encapsulates the help contribution object.
 */
public class JcHelpContribution implements IUilPageChangeListener {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Vendor"
                                         + "\n5698-TKS"
                                         + "\n(C) Copyright Acme Vendor 2000. All rights reserved."
                                         + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
                                         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor."
                                         + "\n\n";

   /**
    * Property name carried by the change events that setCurrentHelpID fires.
    */
   public static final String PROP_HELPID = "HelpID";

   private String helpID_ = null;
   private Hashtable helpMap_ = null;
   private boolean helpDisplayed_ = false;

   private UilComponentLevelHelpData fdaHelp_ = null;

   //change support
   private IUilPropertyChangeSupport
      contribChangeSupport_;

   // Logging constants

   private static final String
     CLASSNAME_           = "JcHelpContribution";
   private static final String
     JHC_                 = "JcHelpContribution(Hashtable, String)";
   private static final String
     SHI_                 = "setCurrentHelpID(String)";
   private static final String
     PC_                  = "propertyChange(PropertyChangeEvent)";
   private static final String
     ACL_                 = "addContributionListener(IUilPropertyChangeListenerOnAWTThread)";
   private static final String
     RCL_                 = "removeContributionListener(IUilPropertyChangeListenerOnAWTThread)";

   private static final ILogger  TRACELOG_    = JcServicesLogger.TraceLog ;
   private static final ILogger  MSGLOG_      = JcServicesLogger.MsgLog ;

  private final boolean debug = false;

  /**
   * Constructs help contribution object.
   * <p>
   * The set help id method will have to be called
   * later to provide a set of help IDs, one of which will
   * become the current active help ID used to display help
   * by the viewer.
   */
   public JcHelpContribution() {
      // The cast selects the String constructor; a bare null would be ambiguous among the
      // one-argument constructors.
      this((String)null);
   }

  /**
   * Constructs help contribution object with the help
   * data provider which provides the help info.
   * <p>
   * @param provider Help data provider
   */
   public JcHelpContribution(IUilHelpDataProvider provider) {
      // provider must be non-null. Only its help ID is kept; no page map is stored, so pageChanged
      // never changes the ID.
      this(provider.getHelpID());
   }

  /**
   * Constructs help contribution object with the help
   * data provider which provides the help info and
   * the key to the current help id.
   * <p>
   * @param provider Help data provider
   * @param key  The key to the help ID that viewers
   *             deem as initial content.
   */
   public JcHelpContribution(
   IUilHelpDataProvider provider, Object key) {
     // key is looked up in the provider's page map, and that map is kept for later page changes.
     this (provider.getHelpPagesMap(),key);
   }

  /**
   * Constructs help contribution object with the id
   * of the help to be displayed by default.
   * <p>
   * @param helpID help id string that viewers
   *               deem as initial content.
   */
   public JcHelpContribution(String helpID) {
	// No map is kept here, so page changes leave this help ID unchanged.
	helpID_ = helpID;
  	contribChangeSupport_ =
	  new UilSafePropertyChangeSupportForAWT(this);
   }

  /**
   * Constructs help contribution object with the map of
   * help IDs and respecitve key values of the content,
   * as well as a key which identifies the help ID
   * that the viewer deems as initial content.
   * <p>
   * @param helpMap help id map
   * @param key  The key to the help ID that viewers
   *             deem as initial content.
   */

   public JcHelpContribution(Hashtable helpMap, Object key) {
	// helpID_ stays null when the map is null or has no entry for key. With a non-null map, a null
	// key throws NullPointerException from Hashtable, and a value that is not a String throws
	// ClassCastException.
	if (TRACELOG_.isLogging() &&
                PfisLoggable.isLoggable(TRACELOG_, 18560L)) {
          TRACELOG_.entry(18560L,
	 	 CLASSNAME_,JHC_,helpMap,key);
	}
	helpMap_ = helpMap;
	if (helpMap_ != null) {
	  helpID_ = (String)helpMap_.get(key);
	  debug("Init help ID : "+helpID_);
    	}
	// Every constructor path creates the change support, and the listener and setCurrentHelpID
	// methods rely on it being non-null.
	contribChangeSupport_ = 
		new UilSafePropertyChangeSupportForAWT(this);
	if (TRACELOG_.isLogging() && 
                PfisLoggable.isLoggable(TRACELOG_, 18688L)) {
	 TRACELOG_.exit(18688L,
	 	CLASSNAME_,JHC_);
    	}
   }

  /**
   * Adds the specified propertyChangeListener which will 
   * get notices when help id changes.
   * <p>
   * This is a thread safe operation and can be called from any thread 
   * which will ensure that the notification always
   * occurs on AWT thread.
   * <p>
   * @param propertyChangeListener the PropertyChangeListener
   */
  public void addContributionListener(
               IUilPropertyChangeListenerOnAWTThread
               propertyChangeListener) {

	if (TRACELOG_.isLogging() &&
                PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
          TRACELOG_.entry(16512L,
	 	 CLASSNAME_,ACL_,propertyChangeListener);
	}
    
    	 // Listeners are notified on the AWT thread whichever thread adds them or fires the
    	 // change.
    	 contribChangeSupport_.addPropertyChangeListener(propertyChangeListener);
	if (TRACELOG_.isLogging() && 
                PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	 TRACELOG_.exit(16640L,
	 	CLASSNAME_,ACL_);
    	}

  }

  // for debugging purpose
  private void debug(String str) {
  }

  /**
   * Enable help on component by assigning component with
   * specified help ID.
   * <p>
   * If two components are assigned with the same
   * helpID, this means that action method in the
   * viewer should display the same main help topic
   * for both components.
   * <p>
   * @param comp  component to be assigned with help id
   * @param helpID help id to assign to the component
   */
   public void enableHelpForComponent(Component comp, String helpID) {
      // Components assigned the same ID open the same help topic. The ID is stored on the
      // component through JavaHelp and read back by getHelpIDForComponent.
      CSH.setHelpIDString(comp, helpID);
   }

   public UilComponentLevelHelpData getComponentLevelHelpData() {
      return fdaHelp_;
   }

  /**
   * Get the current active help id.
   * <p>
   * @return current help id
   */
   public String getCurrentHelpID() {
      return helpID_;
   }
 
  /**
   * Get the help id assigned to component.
   * <p>
   * @param comp the component
   * @return help id
   */
   public String getHelpIDForComponent(Component comp) {
      return CSH.getHelpIDString(comp);
   }

  /**
   * Gets the map of helpIDs and respecitve key values 
   * of the content.
   * <p>
   * @return help id map
   */
   public Hashtable getHelpPagesMap() {
      return helpMap_;
   }
   
   public boolean isHelpDisplayed() {
      return helpDisplayed_;
   }

  /**
   * Called when the page changes. The help id of the new
   * page is looked up in the help map and made the
   * current help id.
   *
   * @param event The page change event
   */
   public void pageChanged(UilPageChangeEvent event) {
	if (TRACELOG_.isLogging() &&
                PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
          TRACELOG_.entry(16544L,
	  		  CLASSNAME_,PC_,event);
	}
	// With no map the event is ignored. A page without a map entry sets the help ID to null and
	// still fires a change. A null page with a map throws NullPointerException from Hashtable.
	Object newPage = event.getNewPage();
  	if (helpMap_ != null) {	
	  String helpID = (String)helpMap_.get(newPage);
	  debug("new page : "+newPage+"== "+" help ID "+helpID);
	  setCurrentHelpID(helpID); 
	}

	if (TRACELOG_.isLogging() &&
                PfisLoggable.isLoggable(TRACELOG_, 16672L)) {

          TRACELOG_.exit(16672L,
	 		CLASSNAME_,PC_);
        }

   }

  /**
   * Removes the propertyChangeListener from the change support object.
   * <p>
   * This is a thread safe operation and can be called from any thread
   * which will ensure that the removal always
   * occurs on AWT thread.
   * <p>
   * @param propertyChangeListener the PropertyChangeListener
   */
  public void removeContributionListener(
               IUilPropertyChangeListenerOnAWTThread
               propertyChangeListener) {

	if (TRACELOG_.isLogging() &&
                PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
          TRACELOG_.entry(16512L,
	 		 CLASSNAME_,RCL_,propertyChangeListener);
	}
    
    	contribChangeSupport_.removePropertyChangeListener(propertyChangeListener);
	if (TRACELOG_.isLogging() && 
                PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	 TRACELOG_.exit(16640L,
	 CLASSNAME_,RCL_);
    	}

  }

  /**
   * Sets the component level help data.
   * <p>
   * @param fdaHelp component level help data
   */
   public void setComponentLevelHelpData(UilComponentLevelHelpData fdaHelp) {
        this.fdaHelp_ = fdaHelp;
   }
  /**
   * Set current active help id. This method is
   * invoked by action method in the viewer.
   * <p>
   * @param helpID help id to be set
   */
   public void setCurrentHelpID(String helpID) {
	if (TRACELOG_.isLogging()
	 && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
          TRACELOG_.entry(16512L,
		   CLASSNAME_, SHI_,helpID);
	}
        // The old value is captured before the overwrite, so listeners receive both the previous
        // and the new help ID under PROP_HELPID.
        String oldHelpID = helpID_;
	helpID_ = helpID;
    	contribChangeSupport_.firePropertyChange(
    		PROP_HELPID, 
		oldHelpID,helpID); 
	debug("set current help ID  "+helpID_);

	if (TRACELOG_.isLogging()
	   && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	  TRACELOG_.exit(16640L,
		   CLASSNAME_, SHI_);
	}

   }

   public void setHelpDisplayed(boolean newVal) {
      helpDisplayed_ = newVal;
   }


  /**
   * Returns a string representation of this object.
   *
   * @return a string representation of this object.
   */
    public String toString()
    {
        return (new StringBuffer())
	    .append("JcHelpContribution")
            .append("[")
	    .append("helpID=[")
            .append(helpID_)
	    .append("]")
	    .append(", ")
	    .append("helpMap=[")
            .append(helpMap_)
	    .append("]")
	    .append(", ")
	    .append("helpDisplayed=[")
            .append(helpDisplayed_)
	    .append("]")
	    .append(" ")
	    .append("]")
            .toString();
    }   

}
