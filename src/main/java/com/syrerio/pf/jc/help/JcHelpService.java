package com.syrerio.pf.jc.help;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcMessageResources;
import com.syrerio.pf.mcr.external.IMcrHelpChangeListener;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.sc.external.IScPreferenceService;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.preference.ScHelpPrefs;
import com.syrerio.pf.sc.preference.ScPreferenceService;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeSupport;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.AbstractButton;
import javax.swing.JComponent;

//
// JC Help Service used internally by the JC code
//
public class JcHelpService implements IMcrHelpChangeListener, IUilPropertyChangeListenerOnAWTThread {
  // Copyright
  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public static final String LOCAL_HELPSET_NAME = "pflocal";
  public static final String SYSTEM_HELPSET_NAME = "pf";

	// Property change property name
	public static final String PROP_HELP_PREFS = "helpServicePrefs";
	
  // HelpSet property name
  public static final String PROP_HELPSET = "HelpSet";

  // Help error help ID
  public static final String ERROR_HELPID = "jc_error";

  // No Help help ID
  public static final String NOHELP_HELPID = "jc_nohelp";

  // HelpSets
  private static HelpSet localHS_ = null;
  /**
   * Shared by all callers. localHS_ is loaded once and kept, while systemHS_ is replaced on each
   * connect or reload and cleared when it lacks the error topic.
   */
  private static HelpSet systemHS_ = null;

  // Flag indicating if server is connected
  private static boolean serverConnected_ = false;
  private IScInternalPreferenceService prefsService_ = null;
  // Single instance of the JcHelpService
  private static JcHelpService singleInstance_ = null;

  // state change support
  private IUilPropertyChangeSupport changeSupport_ = null;
  // Help URLs
  static URL NOHELP_HELPURL = null;
  static URL ERROR_HELPURL = null;

  // Help Broker
  private JcHelpBroker helpBroker_ = null;

  // Current HelpSet
  private HelpSet currentHS_ = null;

  // MCR Internal service
  private IMcrInternalServices mcrSvc_ = null;
  
  // handle user prefs from the agent side
  private ScHelpPrefs helpPrefs_ = null;
  
  /**
   * True only while this service is registered with the MCR service as a help change listener.
   */
  private boolean helpListenerAdded_ = false;

  private static final String CLASSNAME_ = "JcHelpService";
  private static final String JHS_ = "JcHelpService()";
  private static final String GJHS_ = "getHelpService()";
  private static final String SSC_ = "setServerConnected(boolean)";
  private static final String GHS_ = "getHelpSet(String)";
  private static final String RL_ = "reload()";
  private static final String SDHS_ = "setDefaultHelpSet(HelpSet)";
  private static final String SCHS_ = "setCurrentHelpSet(HelpSet)";
  private static final String CHD_ = "createHelpDecorator(JComponent, JcHelpContribution, String, IFmkContext)";
  private static final String EHB_ = "enableHelpOnButton(Component, String, String)";
  private static final String GUH_ = "getURLForHelpID(String, String)";
  private static final String PC_ = "propertyChange(PropertyChangeEvent)";
  private static final String DHD_ = "destroyHelpDecorator(JcHelpDecorator, JcHelpContribution)";

  private static final ILogger TRACELOG_ = JcHelpLogger.TraceLog;
  private static final ILogger MSGLOG_ = JcHelpLogger.MsgLog;

  // Constant for amount of debug output
  private static final boolean debug = false;

  /**
   * Constructor - Is private because only an instance should be created from
   * within this class
   */
  private JcHelpService() {

    // Tracing is checked first, then the level mask, so the argument arrays for entry and exit are
    // built only when they will be logged.
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        10368L)) {
      TRACELOG_.entry(10368L, CLASSNAME_, JHS_);
    }

    // instantiate the thread-safe change support class
    changeSupport_ = new UilSafePropertyChangeSupportForAWT(this);

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        10496L)) {
      TRACELOG_.exit(10496L, CLASSNAME_, JHS_);
    }
  }

  /**
   * Adds a HelpSet change listener on the property "HelpSet". This property's
   * value is an instance of HelpSet.
   * 
   * @param helpDecorator -
   *          <code>PropertyChangeListener</code>
   */
  public void addHelpChangeListener(PropertyChangeListener helpDecorator) {
    debug(" add PropertyChangeListener");
    changeSupport_.addPropertyChangeListener(helpDecorator);
  }
  /**
   * JcHelpService - This method is used to create a help decorator for a given
   * component
   * 
   * @param c -
   *          <code>JComponent</code> a component which will be decorated with
   *          a HelpArea and HelpButton
   * @param cont -
   *          <code>JcHelpContribution</code> the contribution which tracks
   *          the helpId as well as providing the context sensitive callback
   * @param helpSetName -
   *          <code>String</code> helpSet name. If this parameter is null then
   *          the default HelpSet is used.
   * @param context -
   *          <code>IFmkContext</code> context
   * @return -
   *         <code>JComponent</code> the decorated component
   */
  public JComponent createHelpDecorator(JComponent c,
      JcHelpContribution cont, String helpSetName, IFmkContext context) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          CHD_, new Object[] { c, cont, helpSetName, context });
    }

    HelpSet hs = null;
    // hs stays null when no name is given or loading fails, and is passed on to JcHelpAreaManager
    // as is.
    if (helpSetName != null) {
      hs = JcHelpService.getHelpSet(helpSetName);
    }
    JComponent jc = c;
    if (cont != null) {
      JcHelpDecorator helpDecorator = new JcHelpDecorator(c, context);
      JcHelpAreaManager helpAreaManager = new JcHelpAreaManager(helpDecorator
          .getHelpArea(), hs, context);
      // Every new decorator replaces the shared broker, so enableHelpButton and getHelpBroker use
      // the broker of the most recently created decorator.
      helpBroker_ = helpAreaManager.getHelpBroker();

      AbstractButton helpButton = helpDecorator.getHelpButton();
      helpAreaManager.setHelpButton(helpButton);
      helpAreaManager.setHelpID(cont.getCurrentHelpID());
      helpButton.addActionListener(new JcHelpListener(helpBroker_));

      cont.addContributionListener(helpAreaManager);
      jc = helpDecorator;
    } else if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16896L)) {
      TRACELOG_
          .text(
              16896L,
              CLASSNAME_,
              CHD_,
              "Unable to create help decorator due to null help Contribution");
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L, CLASSNAME_,
          CHD_, jc);
    }

    return jc;
  }

  /**
   * JcHelpService - This method is used to create a help decorator for a given
   * component
   * 
   * @param c -
   *          <code>Component</code> a component which will be decorated with a
   *          HelpArea and HelpButton
   * @param helpID -
   *          <code>String</code> unique ID used to identify the help topic
   *          associated with this component
   * @param helpSetName -
   *          <code>String</code> helpSet name. If this parameter is null then
   *          the default HelpSet is used.
   * @return -
   *         <code>JComponent</code> the decorated component
   */
  public JComponent createHelpDecorator(JComponent c, String helpID,
      String helpSetName) {
    return createHelpDecorator(c, helpID, helpSetName, JcUserUtils
        .getBaseContext());
  }

  /**
   * JcHelpService - This method is used to create a help decorator for a given
   * component
   * 
   * @param c -
   *          <code>JComponent</code> a component which will be decorated with
   *          a HelpArea and HelpButton
   * @param helpID -
   *          <code>String</code> unique ID used to identify the help topic
   *          associated with this component
   * @param helpSetName -
   *          <code>String</code> helpSet name. If this parameter is null then
   *          the default HelpSet is used.
   * @param context -
   *          <code>IFmkContext</code> context
   * @return -
   *         <code>JComponent</code> the decorated component
   */
  public JComponent createHelpDecorator(JComponent c, String helpID,
      String helpSetName, IFmkContext context) {
    // Wrapping the ID in a contribution means this path always yields a non-null cont, so a
    // decorator is always built.
    return this.createHelpDecorator(c, new JcHelpContribution(helpID),
        helpSetName, context);
  }

  /**
   * debug - This method is for debug purposes only, so JC code is never
   * directly affected. It produces no output.
   * 
   * @param msg -
   *          <code>String</code> message to display
   */
  private static void debug(String msg) {
  }

  /**
   * destroyHelpDecorator - This method is used to clean up a created help button,
   * set it to die to gc.
   * 
   * @param decorator -
   *          <code>JcHelpDecorator</code> a component which will be decorated with a
   *          HelpArea and HelpButton
   * @param cont -
   *          <code>JcHelpContribution</code> the contribution which tracks
   *          the helpId as well as providing the context sensitive callback
   *
   */
  public void destroyHelpDecorator(JcHelpDecorator decorator,
      JcHelpContribution cont) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          DHD_, new Object[] { decorator, cont });
    }

    if (cont != null) {
      // now clean up
      JcHelpAreaManager helpAreaManager = (JcHelpAreaManager)decorator.getHelpArea().getControler();
      JcHelpBroker helpBroker = helpAreaManager.getHelpBroker();
      cont.removeContributionListener(helpAreaManager);
      helpBroker.cleanup();
      helpAreaManager.cleanup();
      // Clears the shared broker only if it belongs to this decorator; a broker installed by a
      // later createHelpDecorator call stays in place.
      if(helpBroker_ == helpBroker){
      	helpBroker_ = null;
      }
    } else if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16896L)) {
      TRACELOG_
          .text(
              16896L,
              CLASSNAME_,
              DHD_,
              "Unable to destory help decorator due to null help Contribution");
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L, CLASSNAME_,
          DHD_, decorator);
    }

    return;
  }

  /**
   * enableHelpButton - This method is used to enable the help button to
   * display help.
   * 
   * @param comp -
   *          <code>AbstractButton</code> the button that is used as the help
   *          button
   * @param helpID -
   *          <code>String</code> unique ID used to identify the help topic
   *          associated with this button
   */
  public void enableHelpButton(javax.swing.AbstractButton comp, String helpID,
      String helpSetName) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          EHB_, new Object[] { comp, helpID, helpSetName });
    }

    JcHelpBroker hb = null;
    HelpSet hs = null;

    if (comp == null) {
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          16896L)) {
        TRACELOG_.text(16896L, CLASSNAME_,
            EHB_, "Exception for null button");
      }
      throw new IllegalArgumentException("Null button");
    }
    // Disabled before the HelpSet checks, so when an IllegalArgumentException is thrown below the
    // button is left disabled.
    comp.setEnabled(false);

    // A null name means the current HelpSet, not the default one. currentHS_ is only set through
    // setCurrentHelpSet, so until reload or a direct call has run this throws.
    if (helpSetName == null) {
      hs = getCurrentHelpSet();
      if (hs == null) {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            16896L)) {
          TRACELOG_.text(16896L,
              CLASSNAME_, EHB_, "Exception for null HelpSet");
        }
        throw new IllegalArgumentException("HelpSet is required");
      }
    } else {
      hs = getHelpSet(helpSetName);
      if (hs == null) {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            16896L)) {
          TRACELOG_.text(16896L,
              CLASSNAME_, EHB_, "Exception for error HelpSet {0}", helpSetName);
        }
        throw new IllegalArgumentException("Error loading HelpSet "
            + helpSetName);
      } else {
        debug("my hs : " + hs);
      }
    }

    // An existing shared broker is retargeted to hs, which also changes the help set used by every
    // other button on that broker. A newly created broker is not stored in helpBroker_.
    if (helpBroker_ == null) {
      hb = new JcHelpBroker(hs);
    } else {
      hb = helpBroker_;
      hb.setHelpSet(hs);
    }
    debug("hb : " + hb);
    // Validate the help ID against the HelpSet
    try {
      // An unknown ID is replaced by ERROR_HELPID. The replacement ID is not itself checked
      // against hs.
      Map.ID.create(helpID, hs);
    } catch (BadIDException ex) {
      if (TRACELOG_.isLogging()) {
        TRACELOG_.text(16896L, CLASSNAME_,
            EHB_, "BadIDException for " + helpID);
        TRACELOG_.exception(16896L,
            CLASSNAME_, EHB_, ex);
      }
      debug("Id is wrong, use jc_error instead!");
      helpID = ERROR_HELPID;
    }

    if (hb != null) {
      hb.enableHelpOnButton(comp, helpID, hs);
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L,
          CLASSNAME_, EHB_);
    }
    return;
  }

  /**
   * getCurrentHelpSet - This method is used to find out the Current HelpSet
   * 
   * @return HelpSet
   */
  public HelpSet getCurrentHelpSet() {
    return currentHS_;
  }

  /**
   * getDefaultHelpSet - This method is used to find out the Default HelpSet
   * 
   * @return HelpSet
   */
  public static HelpSet getDefaultHelpSet() {
    // The system HelpSet is used only while connected and loaded. Otherwise the local set is
    // loaded once and kept; a failed load leaves localHS_ null and is retried on the next call.
    if (serverConnected_ && systemHS_ != null) {
      debug("getDefaultHS(System): " + systemHS_);
      return systemHS_;
    }
    if (localHS_ == null) {
      localHS_ = getHelpSet(LOCAL_HELPSET_NAME);
      if (localHS_ == null) {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            49664L)) {
          TRACELOG_.text(49664L, CLASSNAME_, JHS_,
              "Error loading Local HelpSet " + LOCAL_HELPSET_NAME);
        }
        debug("JC_ERROR_LOADING_HELPSET: Error loading HelpSet "
            + LOCAL_HELPSET_NAME);
      } else
        setDefaultHelpSet(localHS_);
    }
    debug("getDefaultHS(Local): " + localHS_);
    return localHS_;
  }

  /**
   * getHelpBroker - This method is used to find out the Current HelpBroker
   * 
   * @return JcHelpBroker
   */
  public JcHelpBroker getHelpBroker() {
    return helpBroker_;
  }

	public ScHelpPrefs getHelpPrefs()
	{
		return helpPrefs_;
	}

  /**
   * getHelpService - This method is used to get the created HelpService
   * Singleton
   * 
   * @return JcHelpService
   */
  public static JcHelpService getHelpService() {

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49280L)) {
      TRACELOG_.entry(49280L, CLASSNAME_, GJHS_);
    }

    // Created lazily on the first call; every later call returns this same instance.
    if (singleInstance_ == null) {
      singleInstance_ = new JcHelpService();

      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          50176L)) {
        TRACELOG_
            .text(50176L,
                CLASSNAME_, GJHS_, "JcHelpService created");
      }
      debug("JcHelpService created");
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49408L)) {
      TRACELOG_.exit(49408L, CLASSNAME_,
          GJHS_, singleInstance_);
    }

    return singleInstance_;
  }

  /**
   * getHelpSet - This method is used to get a helpset
   * 
   * @return HelpSet
   */
  public static HelpSet getHelpSet(String hsName) {

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49280L)) {
      TRACELOG_.entry(49280L, CLASSNAME_, GHS_,
          hsName);
    }
    HelpSet hs = null;

    try {
      IFmkContext context = JcUserUtils.getBaseContext();
      // Without a base context, the HelpSet is loaded through the context-free FmkIntlService
      // overload.
      if (context != null)
        hs = FmkIntlService.getHelpSet(context, hsName);
      else
        hs = FmkIntlService.getHelpSet(hsName);
    } catch (Exception ex) {
      MSGLOG_.exception(4L, CLASSNAME_, GHS_, ex);
      if (TRACELOG_.isLogging())
        TRACELOG_.exception(49664L, CLASSNAME_,
            GHS_, ex);
    }
    if (hs == null) {
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          49664L)) {
        TRACELOG_.text(49664L, CLASSNAME_, GHS_,
            "Error loading HelpSet {0}!", hsName);
      }
    } else
      debug("Got helpSet : " + hs.getHelpSetURL());

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49408L)) {
      TRACELOG_.exit(49408L,
          CLASSNAME_, GHS_, hs);
    }

    return hs;
  }

  /**
   * getURLForHelpID - This method is used to find the URL of the help topic
   * with a given help ID
   * 
   * @parm id - helpID
   * @parm helpSetName - string name of helpset where help actually lies
   * @return URL -- URL of help with particular helpID
   */
  public URL getURLForHelpID(String helpID, String helpSetName)
      throws MalformedURLException {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          GUH_, helpID, helpSetName);
    }

    HelpSet hs = null;

    if (helpID == null) {
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          16896L)) {
        TRACELOG_.text(16896L, CLASSNAME_,
            GUH_, "Exception for null helpID");
      }
      throw new IllegalArgumentException("Null helpID");
    }

    if (helpSetName == null) {
      hs = getDefaultHelpSet();
      if (hs == null) {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            16896L)) {
          TRACELOG_.text(16896L,
              CLASSNAME_, GUH_, "Exception for null HelpSet");
        }
        throw new IllegalArgumentException("HelpSet is required");
      }
    } else {
      hs = getHelpSet(helpSetName);
      if (hs == null) {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            16896L)) {
          TRACELOG_.text(16896L,
              CLASSNAME_, GUH_, "Exception for error HelpSet {0}", helpSetName);
        }
        throw new IllegalArgumentException("Error loading HelpSet "
            + helpSetName);
      }
    }

    java.net.URL url = null;
    if (hs != null) {
      // Unlike enableHelpButton, an unknown helpID is not replaced here, so BadIDException from
      // Map.ID.create reaches the caller.
      Map.ID helpId = Map.ID.create(helpID, hs);
      url = hs.getCombinedMap().getURLFromID(helpId);
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L,
          CLASSNAME_, GUH_, url);
    }
    return url;
  }

  /**
   * ChangeListener processing - get preferences changes
   * 
   * @parm PropertyChangeEvent -
   */
  public void propertyChange(PropertyChangeEvent e) {
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          16544L)) {
        TRACELOG_.entry(16544L, CLASSNAME_, PC_, e);
    }
    debug("JcHelpService heard from prefService");
    // Only this event name is acted on, and its new value must be an ScHelpPrefs. The same value
    // is then re-fired to this service's listeners under PROP_HELP_PREFS.
    if (e.getPropertyName().equals("Help Prefs Changed")) {
        debug("alwaysOpen valeu is " + ((ScHelpPrefs)e.getNewValue()).getAlwaysOpen());
        debug("alwaysLarger valeu is " + ((ScHelpPrefs)e.getNewValue()).getAlwaysLarger());
        setPrefs((ScHelpPrefs)e.getNewValue());
    }
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
            16672L)) {
          TRACELOG_.exit(16672L, CLASSNAME_,
              PC_);
        }

    return;
}

  /**
   * reload - reload system HelpSet;
   */
  public void reload() {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          RL_);
    }

    // Runs whether or not the server is connected. If the system set fails to load, localHS_ is
    // used instead; when that is null too, both setters ignore it and the previous default and
    // current sets stay.
    systemHS_ = getHelpSet(SYSTEM_HELPSET_NAME);
    debug("Reloading new helpset " + systemHS_);
    if (systemHS_ != null) {
      setDefaultHelpSet(systemHS_);
      setCurrentHelpSet(systemHS_);
    } else {
      setDefaultHelpSet(localHS_);
      setCurrentHelpSet(localHS_);
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
          16896L)) {
        TRACELOG_.text(16896L, CLASSNAME_, RL_,
            "Error loading system HelpSet " + SYSTEM_HELPSET_NAME);
      }
    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L,
          CLASSNAME_, RL_);
    }
    return;
  }

  /**
   * removeHelpChangeListener - This method is used to remove a HelpChangeListener
   * attached to a help decorator
   * 
   * @param helpDecorator -
   *          <code>PropertyChangeListener</code>
   */
  public void removeHelpChangeListener(PropertyChangeListener helpDecorator) {
    debug(" remove PropertyChangeListener");
    changeSupport_.removePropertyChangeListener(helpDecorator);
  }
  
  public void restoreHelpPrefs() {
     // connect the preference service
  	debug("restore help prefs from ScPreferenceService");
     IFmkContext ctx = JcUserUtils.getBaseContext();
     if (ctx == null) {
       return;
     }
     // The service is keyed by the IScPreferenceService class object and used as
     // ScPreferenceService. With no service found, the current preferences are kept.
     ScPreferenceService prefsService = 
           (ScPreferenceService)ctx.getService(IScPreferenceService.class);
		if (prefsService != null) {
			debug("prefsService is OK");
			setPrefs(prefsService.getHelpPrefs(ctx));
		}
   }

  /**
   * setCurrentHelpSet - This method is used to set the Current HelpSet
   * 
   * @param helpSet the HelpSet to use as current
   */
  public void setCurrentHelpSet(HelpSet helpSet) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          SCHS_, helpSet);
    }

    // A null helpSet is ignored: no message is shown, no event is fired, and currentHS_ keeps its
    // value.
    if (helpSet != null) {
    	IFmkContext ctx = JcUserUtils.getBaseContext();
    	
    	if(ctx != null){
	      IFmkMessageService fmkMessageService_ = 
	      (IFmkMessageService)ctx.getService(IFmkMessageService.class);
	      if(fmkMessageService_ != null){
	    		// We reload helpset so let user know.
				fmkMessageService_.showMessage(ctx, "JC_RELOAD_HELP", JcMessageResources.class.getName(), null,
				 true, "\""+helpSet.getTitle()+"\"");
	      }    
    	}
    	// We reload helpset so let user know.
    	MSGLOG_.msg(2L, JcHelpService.this,
          "setCurrentHelpSet", "JC_RELOAD_HELP", JcMessageResources.class.getName(), helpSet.getTitle());
    
      debug("Fire help set change from " + currentHS_ + " to " + helpSet);
      // currentHS_ is assigned only after the event is fired, which carries the old set as the
      // previous value.
      changeSupport_.firePropertyChange(PROP_HELPSET, currentHS_, helpSet);
      currentHS_ = helpSet;

    }

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L,
          CLASSNAME_, SCHS_);
    }
    return;
  }

  /**
   * setDefaultHelpSet - This method is used to set the Default HelpSet
   * 
   * @param helpSet the HelpSet to use as default
   */
  public static void setDefaultHelpSet(HelpSet helpSet) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49280L)) {
      TRACELOG_.entry(49280L, CLASSNAME_, SDHS_,
          helpSet);
    }

    // A null helpSet changes nothing, so the URLs from the previous default remain. If either
    // lookup throws, both URLs are cleared together, so they never come from two different
    // HelpSets.
    if (helpSet != null) {
      try {
        ERROR_HELPURL = helpSet.getCombinedMap().getURLFromID(
            Map.ID.create(ERROR_HELPID, helpSet));
        NOHELP_HELPURL = helpSet.getCombinedMap().getURLFromID(
            Map.ID.create(NOHELP_HELPID, helpSet));

      } catch (Exception ex) {
        MSGLOG_.exception(4L, CLASSNAME_, SDHS_,
            ex);
        if (TRACELOG_.isLogging()) {
          TRACELOG_.text(49664L, CLASSNAME_, SDHS_,
              "Trouble setting default HelpSet to be" + helpSet.toString());
          TRACELOG_.exception(49664L, CLASSNAME_,
              SDHS_, ex);
        }
        debug(" something wrong in set default helpset " + ERROR_HELPURL);
        ERROR_HELPURL = null;
        NOHELP_HELPURL = null;
      }
    }
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        49408L)) {
      TRACELOG_.exit(49408L, CLASSNAME_,
          SDHS_);
    }

    return;
  }

  /**
   * setHelpBroker - This method is used to set the HelpBroker
   */
  protected void setHelpBroker(JcHelpBroker helpBroker) {
    helpBroker_ = helpBroker;
  }
  
  private void setPrefs(ScHelpPrefs prefs) {
	  // Listeners get both the old and the new value. Null is accepted and is passed on as the new
	  // value.
	  ScHelpPrefs oldValues = helpPrefs_;
	  helpPrefs_ = prefs;
	  changeSupport_.firePropertyChange(PROP_HELP_PREFS,
			  					oldValues, helpPrefs_);
	  return;   
  }

  /**
   * setServerConnected -
   * 
   * @param newServerConnected
   *            <code>boolean</code>
   */
  public void setServerConnected(boolean newServerConnected) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16512L)) {
      TRACELOG_.entry(16512L, CLASSNAME_,
          SSC_, new Boolean(newServerConnected));
    }

    // Acts only on an actual change of state, so repeated calls with the same value do not reload
    // help sets or register listeners again.
    if (newServerConnected != serverConnected_) {
      debug("Set server connected: " + newServerConnected);

      serverConnected_ = newServerConnected;

      // Register listener for change in helpset
      IFmkContext context = JcUserUtils.getBaseContext();
      // The MCR service is looked up again on every transition and stays null when there is no
      // base context.
      mcrSvc_ = null;
      if (context != null)
        mcrSvc_ = (IMcrInternalServices) context.getService(IMcrInternalServices.class);

      // Connecting only changes the default HelpSet and its URLs; the current HelpSet is not
      // changed here.
      if (serverConnected_) {
        systemHS_ = getHelpSet(SYSTEM_HELPSET_NAME);

        if (systemHS_ != null) {
          setDefaultHelpSet(systemHS_);
          debug("error url " + ERROR_HELPURL);
          // setDefaultHelpSet leaves ERROR_HELPURL null when the jc_error topic is missing or
          // either lookup throws. A null localHS_ is ignored by setDefaultHelpSet, so after this
          // fallback both URLs stay null until a local HelpSet is loaded and set as default.
          if (ERROR_HELPURL == null) {
            // System HelpSet has no error topic; fall back to the local HelpSet
            systemHS_ = null;
            setDefaultHelpSet(localHS_);
            if (context != null) {
              IFmkMessageService fmkMessageService_ = 
              (IFmkMessageService)context.getService(IFmkMessageService.class);
              if (fmkMessageService_ != null) {
                fmkMessageService_.showMessage(context,
                    "JC_ERROR_LOADING_HELPSET", JcMessageResources.class.getName(), null, true, "\"" + SYSTEM_HELPSET_NAME + "\"");
              }
            }

            MSGLOG_.msg(4L, JcHelpService.this,
                SSC_, "JC_ERROR_LOADING_HELPSET", JcMessageResources.class.getName(), SYSTEM_HELPSET_NAME);
          }
        }

        if (systemHS_ == null) {
          if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
              16896L)) {
            TRACELOG_.text(16896L, CLASSNAME_,
                SSC_, "Error loading system HelpSet " + SYSTEM_HELPSET_NAME);
          }
          debug("JC_ERROR_LOADING_HELPSET: Error loading System HelpSet "
              + SYSTEM_HELPSET_NAME);
        }
        // The flag prevents adding this listener twice. If adding throws, the flag stays false and
        // the next connect tries again.
        if(mcrSvc_ != null && !helpListenerAdded_){
        	try{
        		// Register this class as a MCR help change listener.
        		debug("Add help Change listener to MCR");
        		mcrSvc_.addHelpChangeListener(this);
				helpListenerAdded_ = true;
        	}catch (McrConnectException mcrE) {
  				MSGLOG_.exception(4L, CLASSNAME_, SSC_, mcrE);
  				if (TRACELOG_.isLogging()) {
    				TRACELOG_.exception(16896L, CLASSNAME_, SSC_, mcrE);
  				}
        	}
        }
        // Connect with preference service
        if (context != null) {
  		// The service is looked up under the internal preference interface but used through the
  		// ScPreferenceService type. Registration happens only on a false-to-true transition, which
  		// matches the removal on disconnect.
  		ScPreferenceService prefsservice = 
	  	(ScPreferenceService)context.getService(IScInternalPreferenceService.class);
  		if (prefsservice != null) {
  			// register with it for preference changes
  			prefsService_  = prefsservice;
  			debug("add prefs change listener to ScPreferenceService");
  			prefsService_.addPropertyChangeListener(this);
  		} 
        }
      } else {
        if (localHS_ == null) {
          localHS_ = getHelpSet(LOCAL_HELPSET_NAME);
          if (localHS_ == null) {
            if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
                16896L)) {
              TRACELOG_.text(16896L, CLASSNAME_,
                  SSC_, "Error loading local HelpSet " + LOCAL_HELPSET_NAME);
            }
            debug("JC_ERROR_LOADING_HELPSET: Error loading Local HelpSet "
                + LOCAL_HELPSET_NAME);
          }
        }
        setDefaultHelpSet(localHS_);
        
        // Removed only if it was added. If removal throws, the flag stays true and the next
        // disconnect tries again.
        if(mcrSvc_ != null && helpListenerAdded_){
        	try{
        		// Remove MCR help change listener
        		debug("Help change listener is removed");
        		mcrSvc_.removeHelpChangeListener(this);
				helpListenerAdded_ = false;
        	}catch (McrConnectException mcrE) {
  				MSGLOG_.exception(4L, CLASSNAME_, SSC_, mcrE);
  				if (TRACELOG_.isLogging()) {
    				TRACELOG_.exception(16896L, CLASSNAME_, SSC_, mcrE);
  				}
        	}
        }
        if (prefsService_ != null) {
  			prefsService_.removePropertyChangeListener(this);
  		}
  		
  		// Cleared directly, so listeners receive no PROP_HELP_PREFS event for this change.
  		helpPrefs_ = null;
      }
    }
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_,
        16640L)) {
      TRACELOG_.exit(16640L,
          CLASSNAME_, SSC_);
    }

    return;
  }

  /**
   * toString - This method is used to get the state of this object
   * 
   * @return String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer(CLASSNAME_);
    sb.append("[localHS=[").append(localHS_).append("], ");
    sb.append("systemHS=[").append(systemHS_).append("], ");
    sb.append("helpBroker=[").append(helpBroker_).append("] ");
    sb.append("]");
    return sb.toString();
  }

}
