package com.syrerio.pf.jc.help;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.nls.JcHelpResources;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilHelpView;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeSupport;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Extends DefaultHelpBroker.  
 * <p> 
 * Used to control the help presentation view for both attached and detached 
 * help.  Shows the no-help id if the requested help id cannot be displayed.
 * Sets help topic ID for attached view and controls loading/displaying
 * detached view.
 * <p>
 */
public class JcHelpBroker extends DefaultHelpBroker
                        implements IUilPropertyChangeListenerOnAWTThread,
                                   JcHelpFrame.IDetachedWindowControler
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                            "5698-TKS\n" + //$NON-NLS-1$
                                            "(C) Copyright Sample Vendor 2000. " + //$NON-NLS-1$
                                            "All rights reserved.\n\n" + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - " + //$NON-NLS-1$
                                            "Use, duplication, or\ndisclosure restricted " + //$NON-NLS-1$
                                            "by GSA ADP Schedule Contract with " + //$NON-NLS-1$
                                            "Sample Vendor\n\n"; //$NON-NLS-1$

    /**
     * Navigator names accepted by setCurrentView and passed to the view.
     */
    public static final String DISPLAY_TOC = "TOC"; //$NON-NLS-1$
    public static final String DISPLAY_INDEX = "Index"; //$NON-NLS-1$
    public static final String DISPLAY_MESSAGEINDEX = "MessageIndex"; //$NON-NLS-1$
    public static final String DISPLAY_SEARCH = "Search"; //$NON-NLS-1$
    public static final String DISPLAY_NONAV = "No Navigator"; //$NON-NLS-1$

    /**
     * Property names fired to display change listeners when the mode or visibility changes.
     */
    public static final String PROP_DETACHED = "Detached"; //$NON-NLS-1$
    public static final String PROP_DISPLAYED = "Displayed"; //$NON-NLS-1$

    //  view components
    private UilHelpView helpView_          = null;  // the actual view of help
    /**
     * Holds the view while attached; may be null, which forces detached display.
     */
    private JcHelpArea  helpArea_          = null;  // reference to help container
    private JcHelpFrame helpFrame_         = null;  // reference to detached help
    private AbstractButton  helpButton_    = null;  // the help button

    //  flags and properties
    private boolean displayed_             = false;
    private boolean detached_              = false;
    private boolean larger_                = false;
    /**
     * 0 until the attached view is first removed and measured.
     */
    private int attachHelpHeight_          = 0;
    /**
     * Size given to the view each time it is shown detached.
     */
    private int detachHelpHeight_          = 600;
    private int detachHelpWidth_           = 500;
    /**
     * Topic to show or being shown; may hold the no-help fallback, unlike requestedID_.
     */
    private String currentID_              = null;
    private String noHelpID_               = null;
    /**
     * Last ID asked for by string; restored into currentID_ whenever help is hidden.
     */
    private String requestedID_            = null;
    private String currentNav_             = null;
    private IUilPropertyChangeSupport displayChangeSupport_ = null;

    /**
     * Layout used while attached; detached display always uses 0.
     */
    private int layout_                    = 0;
    private IFmkContext fmkContext_        = null;
    private IntlPreferences intlPref_      = null;

    /** 
     * RESOURCE BUNDLES
     */
    private static final String HELPRES_   = JcHelpResources.class.getName();
    
    /**
     * CONSTANTS and TRACING
     */
    private static final String CLASSNAME_ = "JcHelpBroker"; //$NON-NLS-1$
    private static final String     JHB_   = "JcHelpBroker(HelpSet, JcHelpArea)"; //$NON-NLS-1$
    private static final String      IP_   = "initPresentation()"; //$NON-NLS-1$
    private static final String     EHB_   = "enableHelpOnButton(Component, String, HelpSet)"; //$NON-NLS-1$
    private static final String      SD_   = "setDisplayed(boolean)"; //$NON-NLS-1$
    private static final String     SDT_   = "setDetached(boolean)"; //$NON-NLS-1$
    private static final String     PC_    = "propertyChange(PropertyChangeEvent)"; //$NON-NLS-1$ 
    private static final String     SHS_   = "setHelpSet(HelpSet)"; //$NON-NLS-1$
    private static final String     SCID1_ = "setCurrentID(String)"; //$NON-NLS-1$
    private static final String     SCID2_ = "setCurrentID(Map.ID)"; //$NON-NLS-1$
    private static final String     GCID_  = "getCurrentID()"; //$NON-NLS-1$
    private static final String     SCV_   = "setCurrentView(String)"; //$NON-NLS-1$
    private static final String     ACL_   = "addDisplayChangeListener(IUilPropertyChangeListenerOnAWTThread)"; //$NON-NLS-1$
    private static final String     RCL_   = "removeDisplayChangeListener(IUilPropertyChangeListenerOnAWTThread)"; //$NON-NLS-1$
	static final ILogger TRACELOG_         = JcHelpLogger.TraceLog;
	private static final ILogger MSGLOG_   = JcHelpLogger.MsgLog;

    /**
     * Compile-time constant; debug output appears only if this is set to true.
     */
    private final boolean debug            = false;


    /**
     * Create the Help Broker
     */
    public JcHelpBroker() { 
       // Without a help area, help starts detached. This creates the frame with no parent and
       // fires PROP_DETACHED.
       super();
       displayChangeSupport_ = new UilSafePropertyChangeSupportForAWT(this);
       setDetached(true);
    } 

    public JcHelpBroker(HelpSet hs) {
       super(hs);
       displayChangeSupport_ = new UilSafePropertyChangeSupportForAWT(this);
       setDetached(true);
    }
    
    public JcHelpBroker(HelpSet hs, JcHelpArea helpArea, IFmkContext fmkContext)  {
       super(hs);
       displayChangeSupport_ = new UilSafePropertyChangeSupportForAWT(this);

       if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18560L)) {
           TRACELOG_.entry(18560L, CLASSNAME_, JHB_, hs, helpArea);
       }

       debug("Broker created"); //$NON-NLS-1$

       this.helpArea_ = helpArea;
       this.fmkContext_ = fmkContext;
       setDetached(false);

       if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18688L)) {
           TRACELOG_.exit(18688L, CLASSNAME_, JHB_);
       }            
    }
    
    /**
     * Add listener for display change (detached <-> attached)
     *
     * @param  listener IUilPropertyChangeListenerOnAWTThread
     */
    public void addDisplayChangeListener(IUilPropertyChangeListenerOnAWTThread listener)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, ACL_, listener);
        }

        displayChangeSupport_.addPropertyChangeListener(listener);

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, ACL_);
        }
    }

    /**
     * Default cleanup
     *
     */
    public void cleanup()
    {
        // Only the area is dropped; later displays are then forced into the detached frame.
        helpArea_ = null;
    }

    /**
     * closes the detached help window
     *
     */
    public void closeDetached()
    {
        // Only acts in detached mode; attached help is closed through setDisplayed(false).
        if (detached_) {
            setDisplayed(false);
        }
    }

    private void debug(String msg)
    {
        if (debug) {
            System.out.println(msg);
        }
    }

    /**
     * Enables the help button for the Component to be visible/enabled and sets the 
     * initial help id associated with the button.
     *
     * @param button Component the help button
     * @param helpID String the initial helpID
     * @param hs HelpSet the help set to display
     */
    public void enableHelpOnButton(Component button, String helpID, HelpSet hs)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L,
                            CLASSNAME_,
                            EHB_,
                            new Object[] {button, helpID, hs});
        }

        // verify that the component passed in is a button
        if (button != null && button instanceof AbstractButton) {

            /**
             * now set it up
             */

            final AbstractButton helpButton = (AbstractButton)button;

            // disable the button until presentation can be created
            helpButton.setEnabled(false);

            // verify that a HelpSet has been passed in
            if (hs == null) {  
                // use the one found in DefaultHelpBroker constructor
                hs = getHelpSet(); 
            } else {
                // otherwise set the HelpSet to the new one
                setHelpSet(hs);
            }
            
            // now verify that the helpID is valid
            try {
                // Records the ID as requested. It is only checked against the view if help is
                // already displayed.
                setCurrentID(helpID);
                CSH.setHelpIDString(helpButton, helpID);
                debug("helpid " + helpID); //$NON-NLS-1$
            } catch (javax.help.BadIDException be) {
                if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                    TRACELOG_.text(16896L,
                                   CLASSNAME_,
                                   EHB_,
                                   "Exception for invalid helpID",//$NON-NLS-1$
                                   helpID, hs);
                }

                debug("Wrong ID  " + helpID + " specified. Set to home page. "); //$NON-NLS-1$  //$NON-NLS-2$
                setCurrentID((String)null);
			}

            // now kick off a separate thread to initialize the presentation view
		    if (helpView_ == null) {
                Thread initThread = new Thread() {
                        public void run()
                        {
                            initPresentation();
                        }
                    };
                initThread.start();
            }

            // here's a piece of work that must be done on the AWT
            Runnable awtWork = new Runnable() {
                    public void run()
                    {
                        // now set the button
                        helpButton.addActionListener(new JcHelpListener(JcHelpBroker.this, true));
                        // The button opens the table of contents navigator.
                        helpButton.setActionCommand(DISPLAY_TOC);

                        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16384L)) {
                            TRACELOG_.text(16384L,
                                           CLASSNAME_,
                                           EHB_,
                                           "Help button enabled");
                        }
                        // enable the button to the user
                        helpButton.setEnabled(true);
                    }
                };
            SwingUtilities.invokeLater(awtWork);
        } else {
            if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                TRACELOG_.text(16896L,
                               CLASSNAME_,
                               EHB_,
                               "Exception for null button or not AbstractButton",
                               button);
            }
            throw new IllegalArgumentException("button is not AbstractButton");
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, EHB_);
        }
    }

    /**
     * Gets the current Map.ID being displayed
     *
     * @return    the current Map.ID, or null if no view exists yet.
     */
    public Map.ID getCurrentID()
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, GCID_);
        }

        Map.ID id = null;

        // Returns null until the view is built, even if an ID was already stored with
        // setCurrentID.
        if (helpView_ != null) {
            id = helpView_.getCurrentID();
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, GCID_, id);
        }

        return id;
    }

    /** 
     * returns the help navigator view requested
     *
     * @return String    the navigator to display - DISPLAY_TOC, DISPLAY_INDEX, DISPLAY_SEARCH, DISPLAY_MESSAGEINDEX
     */
    public String getCurrentView() 
    {
        return currentNav_;
    }
    
    /** 
     * returns the help button for this presentation
     *
     * @return    returns the button.
     */
    public AbstractButton getHelpButton()
    {
        return helpButton_;
    }

   /** 
    * creates and returns a JcHelpListener for this presentation
    *
    * @return    returns the JcHelpListener
    */
    public ActionListener getHelpListener()
    {
        return (ActionListener)new JcHelpListener(this);
    }

   /** 
    * creates and returns a JcHelpListener for this presentation
    *
    * @return    returns the JcHelpListener
    */
    public ActionListener getHelpListener(boolean usePrimary)
    {
        return (ActionListener)new JcHelpListener(this, usePrimary);
    }
    
    /**
     * Gets the help presentation
     *
     * @return UilHelpView the presentation for the help view
     */
    public UilHelpView getHelpView()
    {
        return helpView_;
    }

    /**
     * Initialize the help presentation
     *
     */
    public synchronized void initPresentation()
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, IP_);
        }

        debug("start initPresentation"); //$NON-NLS-1$
        final HelpSet helpset = getHelpSet();
        
        if (helpset != null) {
    		if (helpView_ == null) {
                IntlPreferences intlPrefs = intlPref_;

                // Preferences set with setIntlPreferences are used first; otherwise they come from the
                // framework service when a context exists, else the view gets null.
                if (intlPrefs == null && fmkContext_ != null) {
                    IFmkIntlService intlService = (IFmkIntlService)
						fmkContext_.getService(IFmkIntlService.class);
                        
                    if (intlService != null) {
                        intlPrefs = intlService.getIntlPreferences(fmkContext_);
                    }
                }

                // create the help view
    			helpView_ = new UilHelpView(helpset, layout_, intlPrefs);
    			helpView_.addViewPropertyChangeListener(this);

                // Enables the button disabled by setHelpButton now that a view exists. Swing
                // components are touched only on the event dispatch thread, so off that thread the
                // change is queued.
                if (helpButton_ != null) {
                    if (SwingUtilities.isEventDispatchThread()) {
                        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16384L)) {
                            TRACELOG_.text(16384L, CLASSNAME_, IP_, "Help button enabled now");
                        }
                        helpButton_.setEnabled(true);
                    } else {
                        Runnable enableLater = new Runnable() {
                                public void run()
                                {
                                    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16384L)) {
                                        TRACELOG_.text(16384L, CLASSNAME_, IP_, "Help button enabled later");
                                    }
                                    helpButton_.setEnabled(true);
                                }
                            };
                        SwingUtilities.invokeLater(enableLater);
                    }
                }
    		}
        }
            
        debug("end initPresentation"); //$NON-NLS-1$

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, IP_);
        }
    }

    /** 
     * returns true if help is shown in the detached window
     *
     * @return    true if help is detached
     */
    public boolean isDetached()
    {
        return detached_;
    }

    /** 
     * returns true if help is displayed
     *
     * @return    true if help is displayed
     */
    public boolean isDisplayed()
    {
        return displayed_;
    }

    /** 
     * returns true if the view is shown larger than its default size
     *
     * @return    true if the view is larger
     */
    public boolean isLarger()
    {
        return larger_;
    }

    /**
     * opens the detached help window
     *
     */
    public void openDetached()
    {
        // Only acts in detached mode; attached help is opened through setDisplayed(true).
        if (detached_) {
            setDisplayed(true);
        }
    }

    /**
     * Listener for various events can call.  Really only interested in 
     * the view width changed event.
     *
     * @param event PropertyChangeEvent a property change as fired by the view
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
            TRACELOG_.entry(16544L, CLASSNAME_, PC_, event);
        }

    	// Only width changes matter: the container currently holding a shown view is asked to
    	// refresh its layout.
    	if (event.getPropertyName().equals("ViewWidth")) { //$NON-NLS-1$
    		// update the display holding the view
            UilHelpView source = (UilHelpView)event.getSource();
    		if (displayed_) {
	            if (detached_) {
                    helpFrame_.updateDisplay();
    	        } else if (helpArea_ != null) {
    	            helpArea_.updateDisplay();
    	        }
    	    }
    	}

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
            TRACELOG_.exit(16672L, CLASSNAME_, PC_);
        }
    }

    /**
     * Called back by the detached frame to move help back into the help area.
     */
    public void reattachDetachedWindow()
    {
        setDetached(false);
    }

    /**
     * Remove listener
     *
     * @param  listener IUilPropertyChangeListenerOnAWTThread
     */
    public void removeDisplayChangeListener(IUilPropertyChangeListenerOnAWTThread listener)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, RCL_, listener);
        }

        displayChangeSupport_.removePropertyChangeListener(listener);

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, RCL_);
        }
    }

    /**
     * Sets the current ID of the help window display.  Handles the case of it an currently 
     * displays or not.
     *
     * @param id String the id of the help to display
     */
    public void setCurrentID(String id)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, SCID1_, id);
        }

        // store the requested ID
        requestedID_ = id;
        currentID_ = id;
        debug("Set currentId : " + currentID_); //$NON-NLS-1$
        // While hidden, the ID is only stored and applied by the next setDisplayed(true).
        if (helpView_ != null && displayed_) {
            try {
                helpView_.setCurrentID(id);
            } catch (BadIDException bid) {
                debug("Unable to display requested id - " +  //$NON-NLS-1$
                       id +
                       "; display " +  //$NON-NLS-1$
                       noHelpID_ +
                       " instead "); //$NON-NLS-1$

                HelpSet hls = bid.getHelpSet();
                if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                    TRACELOG_.text(16896L,
                                   CLASSNAME_,
                                   SCID1_,
                                   "Exception for invalid Help ID - " + currentID_, //$NON-NLS-1$
                                   hls);
                    TRACELOG_.exception(16896L,
                                        CLASSNAME_,
                                        SCID1_,
                                        bid);
                }

                // requestedID_ keeps the original ID while currentID_ records the fallback, so
                // hiding help restores the requested ID.
                helpView_.setCurrentID(noHelpID_);
                currentID_ = noHelpID_;
            }
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, SCID1_);
        }
    }

    public void setCurrentID(Map.ID id) throws InvalidHelpSetContextException
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, SCID2_, id);
        }

        // A null Map.ID is ignored. requestedID_ is not changed, so hiding help reverts to the
        // last String ID.
        if (id != null) {
            currentID_ = id.id;
            debug("Set current map Id : " + currentID_); //$NON-NLS-1$
            if (helpView_ != null && displayed_) {
                helpView_.setCurrentID(id);
            }
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, SCID2_);
        }
    } 

    /** 
     * specifies help navigator view to show
     *
     * @param nav    One of DISPLAY_TOC, DISPLAY_INDEX, DISPLAY_SEARCH, DISPLAY_MESSAGEINDEX
     */
    public void setCurrentView(String nav)
    {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME_, SCV_, nav);
        }

        // Stored even when null or before the view exists; only an existing view is switched right
        // away.
        currentNav_ = nav;
        
        if (nav != null) {
            if (helpView_ != null) {
                helpView_.displayNavigator(nav);
            }
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, SCV_);
        }
    }

    /**
     * Sets whether help is shown in a detached window or in the help area.
     * Moves a displayed view to the new location.
     *
     * @param detached boolean to be set
     */
    public void setDetached(boolean detached)
    {
    	if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
    	    TRACELOG_.entry(16512L, CLASSNAME_, SDT_, new Boolean(detached));
    	}

    	// Only a real change does work and fires an event, so repeating the current mode is a
    	// no-op. The third constructor's setDetached(false) therefore leaves the broker attached
    	// without firing anything.
    	if (detached_ != detached) {
    		detached_ = detached;
    		if (helpView_ != null) {
    		    // Captures the topic now on screen so the view shows the same page after it moves
    		    // to the other container.
    		    currentID_ = helpView_.getCurrentID().id;
    		}
    		
    		if (detached_) {
                if (helpFrame_ == null) {
                    if (helpButton_ != null) {
                        Window parent =
                            (Window)SwingUtilities.getAncestorOfClass(Window.class, helpButton_);
                            
                        helpFrame_ = new JcHelpFrame(parent, fmkContext_);
                    } else {
                        helpFrame_ = new JcHelpFrame(null, fmkContext_);
                    }
                        
                    helpFrame_.setDetachLocation(2);
                    helpFrame_.setDetachedWindowControler(this);
                    helpFrame_.setTitle(ScUtils.getNLSString(fmkContext_, HELPRES_, "HELP_TITLE_TEXT"));
                }

	            // A shown view is pulled out of the help area and re-shown in the frame.
	            if (displayed_) {
                    if (helpArea_ != null) {
                        helpArea_.removeHelp(helpView_);
                    }
                    // Remembers the attached height so a later reattach restores it instead of
                    // using the view's default.
                    attachHelpHeight_ = ((Component)helpView_).getSize().height;
                    if (helpButton_ != null) {
                        helpButton_.setEnabled(true);
                    }
                    // Clearing displayed_ first makes setDisplayed(true) take its "not shown to
                    // shown" path, which places the view in the new container. Without this it
                    // would only bring the frame to the front.
                    displayed_ = false;
                    // Layout 0 is used while detached; the configured layout_ is restored on
                    // reattach.
                    helpView_.setNewLayout(0);
                    setDisplayed(true);
	            }
	        } else {
                if (displayed_) {
                    helpFrame_.removeDetached(helpView_);
                    displayed_ = false;
                    helpView_.setNewLayout(layout_);
                    setDisplayed(true);
                }
            }

    		// detached_ already holds the new value here, so the old value is its negation.
    		displayChangeSupport_.firePropertyChange(PROP_DETACHED, !detached_, detached_);
    	}

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, SDT_);
        }
    }

    /**
     * Sets the property to display help or not.  Also prompts to enable and disable
     * help buttons from the window display.
     *
     * @param display boolean to be set
     */
    public void setDisplayed(boolean display)
    {
    	if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
    	    TRACELOG_.entry(16512L, CLASSNAME_, SD_, new Boolean(display));
    	}

        // With no help area there is nowhere to attach, so display always falls back to the
        // detached frame; this also applies after cleanup().
        if (helpArea_ == null) {
            setDetached(true);
        }

        // Builds the view synchronously on the calling thread if the background thread from
        // enableHelpOnButton has not finished yet. initPresentation is synchronized, so only one
        // view is created.
        if (display && helpView_ == null) {
    	    initPresentation();
    	}

       	// Showing again while already shown only raises a detached frame. An attached view is left
       	// as is and no event fires.
       	if (displayed_ && display) {
    	    if (detached_) {
                // bring the detached window to the front
                helpFrame_.setVisible(true);
                helpFrame_.show();
            }
        } else if (displayed_ != display) {
            if (!displayed_ && display) {
            	try {
                    debug("display current ID : " + currentID_); //$NON-NLS-1$
                	// Applies the topic that was requested while help was hidden. An unknown ID
                	// falls back to noHelpID_.
                	helpView_.setCurrentID(currentID_);
        		} catch (BadIDException bid) {
            	    HelpSet hls = bid.getHelpSet();
            		
                    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                        TRACELOG_.text(16896L,
                                       CLASSNAME_,
                                       SD_,
                                       "Exception for invalid Help ID - ", //$NON-NLS-1$
                                       currentID_);
                    	TRACELOG_.exception(16896L,
                                            CLASSNAME_,
                                            SD_,
                                            bid);
            		}
            	    
                    debug("trouble displaying - " + currentID_ + "; display " + noHelpID_ + " instead"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (helpView_ != null) {                	    
                	    helpView_.setCurrentID(noHelpID_);
            	    }
        		}

            	if (detached_) {
                    ((Component)helpView_).setSize(detachHelpWidth_, detachHelpHeight_);
                    helpView_.setDefaultWidth(detachHelpWidth_);
                    
                    if (larger_) {
                        helpView_.setViewLarger(larger_);
                    }

            	    helpFrame_.showDetached(helpView_);
            	} else {
                    // A height of 0 means the attached view was never removed and measured, so its
                    // own size is kept.
                    if (attachHelpHeight_ != 0) {
                        ((Component)helpView_).setSize(helpView_.getMinWidth(), attachHelpHeight_);
                    }

                    helpView_.setDefaultWidth(helpView_.getMinWidth());

            	    if (larger_) {
                        helpView_.setViewLarger(larger_);
                    }

            	    helpArea_.displayHelp(helpView_);

                    if (helpButton_ != null) {
                        // While attached help is showing, the button is disabled; removing the
                        // view re-enables it.
                        helpButton_.setEnabled(false);
                    }
            	}
    	    } else if (displayed_ && !display) {
                if (detached_) {
                    helpFrame_.removeDetached(helpView_);
                } else if (helpArea_ != null) {
                    helpArea_.removeHelp(helpView_);
                    attachHelpHeight_ = ((Component)helpView_).getSize().height;
                    if (helpButton_ != null) {
                        helpButton_.setEnabled(true);
                    }
                }

                // Resets the view so the next display starts fresh. currentID_ goes back to
                // requestedID_, which drops any no-help fallback or Map.ID topic set while shown.
                helpView_.resetView();
                currentID_ = requestedID_;
    	    }

            // displayed_ is updated before firing so the old value is its negation.
            displayed_ = display;
    	    displayChangeSupport_.firePropertyChange(PROP_DISPLAYED, !displayed_, displayed_);
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	        TRACELOG_.exit(16640L, CLASSNAME_, SD_);
	    }
    }
    
    /**
     * Sets the error URL of the help view, if one is given.
     *
     * @param errorURL URL the url
     */
    public void setErrorURL(URL errorURL)
    {
        // A null URL is ignored.
        if (errorURL != null) {
            helpView_.setErrorURL(errorURL.toExternalForm());
        }
    }

    /**
     * Sets the help area in which attached help is displayed.
     * @param helpArea JcHelpArea
     */ 
     public void setHelpArea(JcHelpArea helpArea)
     {
         helpArea_ = helpArea;
     }

    /**
     * Sets the help button, which invokes the listener
     * @param helpButton AbstractButton
     */ 
     public void setHelpButton(AbstractButton helpButton)
     {
         helpButton_ = helpButton;

         // make sure button is disabled until view can be created
         if (helpView_ == null) {
             // Stays disabled until initPresentation creates the view and enables it.
             helpButton.setEnabled(false);
         }
     }

    /**
     * Sets the help set to display
     *
     * @param hs HelpSet
     */
    public void setHelpSet(HelpSet hs) {
    	if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
    	    TRACELOG_.entry(16512L, CLASSNAME_, SHS_, hs);
    	}

        if (hs == null) {
            if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                TRACELOG_.text(16896L,
                               CLASSNAME_,
                               SHS_,
                               "Exception for null HelpSet passed in",
                               hs);
            }
        	throw new IllegalArgumentException("HelpSet is null"); //$NON-NLS-1$
    	}

        debug(" === set new HelpSet : " + hs.getHelpSetURL()); //$NON-NLS-1$

    	// get the current HelpSet from DefaultHelpBroker
    	HelpSet oldhs = getHelpSet();
    		
    	// Setting the same instance again does nothing, so the current topic is kept.
    	if (hs != oldhs) {
            super.setHelpSet(hs);

            if (helpView_ != null) {
                helpView_.setHelpSet(hs);
    		}

            // if the old HelpSet has the same title as the new one or is contained
            // in it, set the requested ID again against the new HelpSet.
            // Otherwise set the ID to null which has the effect of
            // setting the HelpID to the home page of the help.
            if (oldhs != null && (oldhs.getTitle().equals(hs.getTitle()) ||
                                  hs.contains(oldhs))) {
                // Nothing is re-applied before the view exists; the stored ID is used when it is
                // first displayed.
                if (helpView_ != null && requestedID_ != null) {
                    try {
                        debug("Set the requested ID: " + requestedID_); //$NON-NLS-1$
                        setCurrentID(requestedID_);                    
                    } catch (javax.help.BadIDException be) {
                        debug("CurrentID "  + currentID_ +  //$NON-NLS-1$
                               " no longer valid. "); //$NON-NLS-1$
                            
                        HelpSet hls = be.getHelpSet();
                            
                        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
                            TRACELOG_.text(16896L,
                                           CLASSNAME_,
                                           SHS_,
                                           "Exception for invalid Help ID",//$NON-NLS-1$
                                           currentID_, hls);
                            TRACELOG_.exception(16896L,
                                                CLASSNAME_,
                                                SHS_,
                                                be);
                        }
                    }
                }
            } else {
                // set to the home page 
                setCurrentID((String)null);
    		}
        }

        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME_, SHS_);
        }
    }
    
    /**
     * Sets the layout by which to organize the view
     *
     * @param layout the layout to set
     */
    public void setHelpViewLayout(int layout)
    {
        layout_ = layout;
    }

    /**
     * Sets the intlPreferences used for formatting the view
     *
     * @param intlPref IntlPreferences
     */
    public void setIntlPreferences(IntlPreferences intlPref)
    {
        intlPref_ = intlPref;
    }

    /**
     * Set the topics window to be larger than the default size for the view.
     *
     * @param larger boolean big if true
     */
    public void setLarger(boolean larger)
    {
        // Pushed to the view while it is shown, unless it is already larger and stays so; false
        // shrinks it. The flag is always stored and applied at the next display.
        if (displayed_ && (!larger_ || !larger)) {
            helpView_.setViewLarger(larger);
        }
        larger_ = larger;
    }

    /**
     * set the noHelp id to be displayed when the requested id does not 
     * exists.
     *
     * @param noHelpID String the help id for the not available help message
     */
    public void setNoHelpID(String noHelpID)
    {
        noHelpID_ = noHelpID;
    }

    /**
     * Returns a String summary of the current context of the Broker for debug.
     */
     public String toString()
     {
         StringBuffer s = new StringBuffer("JcHelpBroker"); //$NON-NLS-1$
         s.append("[helpView=["); //$NON-NLS-1$
         s.append(helpView_);
         s.append("], "); //$NON-NLS-1$
         s.append("helpArea=["); //$NON-NLS-1$
         s.append(helpArea_);
         s.append("], "); //$NON-NLS-1$
         s.append("helpDisplayed=["); //$NON-NLS-1$
         s.append(displayed_);
         s.append("], "); //$NON-NLS-1$
         s.append("currentID=["); //$NON-NLS-1$
         s.append(currentID_);
         s.append("] ]"); //$NON-NLS-1$
         
         return s.toString();
	 }
}
