/*
 * Stores and reads console user preferences through the framework property manager, which each
 * call fetches from the caller's context, and keeps every setting as a typed, named property in
 * one private block. String and Boolean settings go through getStringProperty and
 * getBooleanProperty when read and through persistStringProperty and persistBooleanProperty when
 * saved, and each convenience getter replaces a missing property with a fixed default. Each area
 * size is saved as a pair of Long properties, and table column layouts are captured from a JTable
 * and later applied back to it. The color scheme is the only value held in a field, loaded once at
 * construction, and the color, font, launch style and help setters notify listeners through the
 * property-change support after they persist.
 */
package com.syrerio.pf.sc.preference;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTableConfigurationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.properties.FmkPropertyManager;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.uil.util.UilTableColumnState;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * The ScPreferenceService is in charge of abstracting persisted 
 * data of the standard console. It does this by providing a service
 * interface for convenient setting and getting of preference data.
 *
 */
 
 
public class ScPreferenceService implements IScInternalPreferenceService, IFmkService, IPfConstants, IPfRASConstants
{
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme" +
        "\n" + "5698-TKS" +
        "\n" + "(C) Copyright Acme Corp. 2000. All rights reserved." + 
        "\n\n" + "US Government Users Restricted Rights - Use, duplication, or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp." +
        "\n\n";
        
    //RAS information 
    private static final String RAS_CLASS_NAME        = "ScPreferenceService";
    /**
     * These method-name strings, with RAS_CLASS_NAME, label the entry and exit records written to
     * the trace logger.
     */
    private static final String RAS_CONSTRUCTOR       = "ScPreferenceService";
    public static final String  RAS_REGISTERED        = "registered(serviceBroker)";
    public static final String  RAS_UNREGISTERED      = "unregistered()";
    public static final String  RAS_PERSISTTABLECFG   = "persistTableCfg()";
    public static final String  RAS_PERSISTTABLECONFIG= "persistTableConfig()";
    public static final String  RAS_APPLYTABLECFG     = "applyTableCfg()";
    public static final String  RAS_APPLYTABLECONFIG  = "applyTableConfig()";
    public static final String  RAS_SET_CONSOLE_SIZE  = "setConsoleSize()";
    public static final String  RAS_GET_CONSOLE_SIZE  = "getConsoleSize()";
    public static final String  RAS_SET_FONT_SIZE     = "setFontSize()";
    public static final String  RAS_GET_FONT_SIZE     = "getFontSize()";
    public static final String  RAS_SET_BANNER_VISIBLE= "setBannerVisible()";
    public static final String  RAS_IS_BANNER_VISIBLE = "isBannerShown()";
    public static final String  RAS_SET_COLOR         = "setColor()";
    public static final String  RAS_GET_COLOR         = "getColor()";
    public static final String  RAS_SET_LAUNCH_STYLE  = "setLaunchStyle()";
    public static final String  RAS_IS_DETACH_LAUNCH_STYLE
                                                      = "isDetachLaunchStyle()";
    public static final String  RAS_SET_PORTFOLIO_LOCKED      
                                                      = "setPortfolioLocked()";
    public static final String  RAS_IS_PORTFOLIO_LOCKED
                                                      = "isPortfolioLocked()";
    public static final String  RAS_SET_PORTFOLIO_SIZE
                                                      = "setPortfolioSize()";
    public static final String  RAS_GET_PORTFOLIO_SIZE = "getPortfolioSize()";
    public static final String  RAS_SET_FDA_VISIBLE   = "setFDAVisible()";
    public static final String  RAS_IS_FDA_VISIBLE    = "isFDAVisible()";
    public static final String  RAS_SET_INTL_PREFS    = "setIntlPreferencesImpl()";
    public static final String  RAS_GET_INTL_PREFS    = "getIntlPreferencesImpl()";
    private static final String ADD_LISTENER          = "addPropertyChangeListener(listener)";
    private static final String REMOVE_LISTENER       = "removePropertyChangeListener(listener)";
    public final static String  RAS_GET_BOOLEAN_PROPERTY       = "getBooleanProperty()";
    public final static String  RAS_PERSIST_BOOLEAN_PROPERTY   = "persistBooleanProperty()";
    public final static String  RAS_GET_STRING_PROPERTY        = "getStringProperty()";
    public final static String  RAS_PERSIST_STRING_PROPERTY    = "persistStringProperty()";
    public final static String  RAS_SET_INFO_AREA_SIZE         = "setInfoAreaSize()";
    public final static String  RAS_GET_INFO_AREA_SIZE         = "getInfoAreaSize()";

    // Resource bundle for messages
    private static final String MESSAGE_RES = "com.syrerio.pf.sc.nls.ScMessageResources";

    /**
     * Every trace call in this class is guarded by isLogging and isLoggable with the same numeric
     * level, so nothing is built or logged while tracing is off.
     */
    private static final ILogger TRACELOG   = ScPreferenceLogger.TraceLog;
    private static final ILogger MESSAGELOG = ScPreferenceLogger.MsgLog;

	// local variables
	private static final String BLOCKNAME = "consoleUserPreferences";

    //Event names
    public final static String PROP_FONT_CHANGED		= "Font changed";
    /**
     * Property names that pcs_ fires; listeners registered for one of these names receive only
     * that kind of change.
     */
    public final static String PROP_COLOR_CHANGED		= "Color changed";
    public final static String PROP_LAUNCHED_STYLE_CHANGED  = "Launch Style Changed";
    public final static String PROP_HELP_PREFS_CHANGED	= "Help Prefs Changed";

    //Misc variables
    public final static String DEFAULT_COLOR = "purple";

	/**
	 * In-memory copy of the "colorScheme" property; every other setting is re-read from the
	 * property manager on each call.
	 */
	private String prefColor_ = null;
	
    /**
     * Listener registry; only setColor, setFontSize, setLaunchStyle and setHelpPrefs fire through
     * it, while the size, banner, FDA and portfolio-lock setters notify no one.
     */
    UilSafePropertyChangeSupportForAWT pcs_ = new UilSafePropertyChangeSupportForAWT(this);
    /**
     * Initializes the ScPreferenceService.
     */
    public ScPreferenceService(IFmkContext ctx)
    {
		// Runs before the trace entry call, and throws IllegalArgumentException when ctx is null,
		// because getStringProperty rejects null arguments.
		prefColor_ = getStringProperty(ctx, BLOCKNAME, "colorScheme");
		// A user who never saved a scheme gets DEFAULT_COLOR.
		if (prefColor_  == null) {
			prefColor_ = DEFAULT_COLOR;
		}
			
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
            TRACELOG.entry(18560L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
            
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
            TRACELOG.exit(18688L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
    }

    /**
     * Registers a listener for all four event names fired by this service.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        pcs_.addPropertyChangeListener(l);
    }
    
    /**
     * Registers a listener for a single event name, such as PROP_COLOR_CHANGED.
     */
    public void addPropertyChangeListener(String propName, PropertyChangeListener l)
    {
        pcs_.addPropertyChangeListener(propName, l);
    }


	/**
	 * Returns true only when a saved layout was found and applied; false covers both a layout that
	 * was never saved and a configuration failure.
	 */
	public boolean applyTableCfg(IFmkContext ctx,
                                 JTable table,
                                 String propBlockName,
                                 String propLabel)
    {
        try {
        	return applyTableConfig(ctx, table, propBlockName, propLabel);
        } catch (FmkTableConfigurationException e) {
            // The error dialog appears only if a message service is available, and the method
            // returns false either way.
            IFmkMessageService msgService = (IFmkMessageService) ctx.getService(IFmkMessageService.class);
    		if (msgService != null)
    			msgService.showMessage(ctx, "SC_TABLE_CONFIGURATION_ERROR", MESSAGE_RES, false);
    		return false;
        }
    }

	public boolean applyTableConfig(IFmkContext ctx,
                                    JTable table,
                                    String propBlockName,
                                    String propLabel)
                                    throws FmkTableConfigurationException
    {
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
            TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_APPLYTABLECONFIG, new Object[] {ctx, table, propBlockName, propLabel} );

        // Arguments are checked after the entry trace, so a trace record can show a null argument.
        PfAssert.notNull(ctx);
        PfAssert.notNull(table);
        PfAssert.notNull(propBlockName);
        PfAssert.notNull(propLabel);

        Object result = null;

        // Get the property manager service
        FmkPropertyManager pm = 
                (FmkPropertyManager) ctx.getService(
                        com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);
        
        // The stored object is cast to UilTableColumnState, so anything else saved under this
        // block and label raises ClassCastException.
        UilTableColumnState colState = (UilTableColumnState) pm.getTableProperty(ctx, propBlockName, propLabel);

        // With no saved layout the table keeps its current columns untouched.
        if (colState != null)
            colState.applyTo(table);

        // There is no finally block, so when FmkTableConfigurationException escapes the exit trace
        // is never written.
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
            TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_APPLYTABLECONFIG);
        
        // Reports whether a layout existed, which the wrapper passes on as its own result.
        return colState != null;
    }
 
	/**
	 * Returns null rather than a default when nothing is stored, so each caller chooses its own
	 * fallback; a stored non-Boolean value raises ClassCastException.
	 */
	public Boolean getBooleanProperty(IFmkContext ctx,
									  String propBlockName,
									  String propLabel)
	{
		// Each argument must be non-null; the property manager is never asked otherwise.
		if (ctx == null || propBlockName == null || propLabel == null) {
			throw new IllegalArgumentException();
		}

		// Get the property manager service
		FmkPropertyManager pm =
				(FmkPropertyManager) ctx.getService(
					        	com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);
			
		McrProperty prop = pm.getPrivateProperty(ctx,
												 propBlockName,
												 propLabel);

		return (prop != null) ? (Boolean) prop.getValue() : null;
	}

	/**
	 * Ignores ctx and returns the cached value, so a change made to the stored property without
	 * going through setColor is not seen until a new instance is constructed.
	 */
	public String getColor(IFmkContext ctx)
	{
		return prefColor_;
	}

	/**
	 * Width and height are read as separate properties and must both exist; for example, a saved
	 * width of 1200 with no saved height still yields the 950 by 700 default.
	 */
	public Dimension getConsoleSize(IFmkContext ctx)
	{
		Dimension d = new Dimension();

		// Get the value of a console size property
		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService( 
	    		com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

		McrProperty prop_w = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "consoleWidth");

		McrProperty prop_h = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "consoleHeight");

		// Both values are Long, as written by setConsoleSize; intValue keeps only the low 32 bits
		// of a larger stored number.
		if (prop_w != null && prop_h != null) {
            Long    l_w = (Long) prop_w.getValue();
            Long    l_h = (Long) prop_h.getValue();
            d.setSize (l_w.intValue(), l_h.intValue());
		}
		else {
			// No valid property has been stored by the user in our blockName and label
			// use system defaults
            d.setSize (950, 700);
		}

		return d;
	}

	/**
	 * Missing "fontSize" falls back to "medium"; the stored string is returned without any check
	 * of its value.
	 */
	public String getFontSize(IFmkContext ctx)
	{
		String val = getStringProperty(ctx, BLOCKNAME, "fontSize");
		if (val != null)
			return val;
		//Default font size is medium
		return "medium";
	}

    /**
     * Builds a fresh ScHelpPrefs each call, with each flag false unless it was saved as true.
     */
    public ScHelpPrefs getHelpPrefs(IFmkContext ctx)
    {
        ScHelpPrefs preferences = new ScHelpPrefs();

        Boolean boolVal = getBooleanProperty(ctx, BLOCKNAME, "alwaysOpen");
        if (boolVal != null)
            preferences.setAlwaysOpen(boolVal);
        else
            preferences.setAlwaysOpen(false);

        boolVal = getBooleanProperty(ctx, BLOCKNAME, "alwaysLarger");
        if (boolVal != null)
            preferences.setAlwaysLarger(boolVal);
        else
            preferences.setAlwaysLarger(false);

        return preferences;
    }

	/**
	 * Same paired read as getConsoleSize, but with the "infoAreaWidth" and "infoAreaHeight"
	 * labels, and 475 by 10 when either is missing.
	 */
	public Dimension getInfoAreaSize(IFmkContext ctx)
	{
		Dimension d = new Dimension();

		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService(
	    		com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

		McrProperty prop_w = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "infoAreaWidth");

		McrProperty prop_h = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "infoAreaHeight");

		if (prop_w != null && prop_h != null) {
	        Long    l_w = (Long) prop_w.getValue();
            Long    l_h = (Long) prop_h.getValue();
            d.setSize (l_w.intValue(), l_h.intValue());
        }
        else {
            d.setSize (475, 10);
        }

		return d;
	}

    /**
     * Delegates to the framework international service; this class keeps no copy of the
     * preferences object.
     */
    public IntlPreferencesImpl getIntlPreferencesImpl(IFmkContext ctx)
    {
        return FmkIntlService.getIntlPreferencesImpl(ctx);
    }

	/**
	 * Same paired read using the "portfolioWidth" and "portfolioHeight" labels, falling back to
	 * 200 by 700 when either is missing.
	 */
	public Dimension getPortfolioSize(IFmkContext ctx)
	{
		Dimension d = new Dimension();

		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService(
	    		com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

		McrProperty prop_w = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "portfolioWidth");

		McrProperty prop_h = pm.getPrivateProperty(ctx,
												   BLOCKNAME,
												   "portfolioHeight");

		if (prop_w != null && prop_h != null) {
	        Long    l_w = (Long) prop_w.getValue();
    	    Long    l_h = (Long) prop_h.getValue();
        	d.setSize (l_w.intValue(), l_h.intValue());
        }
        else {
            d.setSize (200, 700);
        }

		return d;
	}

	/**
	 * String counterpart of getBooleanProperty: null when nothing is stored, and
	 * ClassCastException when the stored value is not a String.
	 */
	public String getStringProperty(IFmkContext ctx,
									String propBlockName,
									String propLabel)
	{
		if (ctx == null || propBlockName == null || propLabel == null) {
			throw new IllegalArgumentException();
		}

		// Get the property manager service
		FmkPropertyManager pm =
				(FmkPropertyManager) ctx.getService(
					        	com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);
			
		McrProperty prop = pm.getPrivateProperty(ctx,
												 propBlockName,
												 propLabel);

		return (prop != null) ? (String) prop.getValue() : null;
	}

    /**
     * Delegates to pcs_, for example to skip building an event that no one listens for.
     */
    public boolean hasListeners (String propertyName)
    {
        return pcs_.hasListeners(propertyName);
    }
    
	/**
	 * Each of these Boolean getters maps a missing property to a fixed default: true for the
	 * banner, the FDA and the portfolio lock, false for detach launch style.
	 */
	public boolean isBannerVisible(IFmkContext ctx)
	{
		Boolean b = getBooleanProperty(ctx, BLOCKNAME, "isBannerVisible");
    	return (b != null) ? b.booleanValue() : true;
	}

	/**
	 * Missing property means the non-detached style.
	 */
	public boolean isDetachLaunchStyle(IFmkContext ctx)
	{
		Boolean b = getBooleanProperty(ctx, BLOCKNAME, "isDetachLaunchStyle");
    	return (b != null) ? b.booleanValue() : false;
	}

	public boolean isFDAShown(IFmkContext ctx)
	{
		Boolean b = getBooleanProperty(ctx, BLOCKNAME, "isFDAVisible");
    	return (b != null) ? b.booleanValue() : true;
	}

	public boolean isPortfolioLocked(IFmkContext ctx)
	{
		Boolean b = getBooleanProperty(ctx, BLOCKNAME, "isPortfolioLocked");
    	return (b != null) ? b.booleanValue() : true;
	}

	/**
	 * Stores the value as a property whose name pairs the label with the Boolean class name,
	 * inside the given block, so a later getBooleanProperty with the same block and label reads it
	 * back.
	 */
	public void persistBooleanProperty(IFmkContext ctx,
									   boolean val,
									   String propBlockName,
									   String propLabel)
	{
		if (ctx == null || new Boolean(val) == null || propBlockName == null || propLabel == null) {
			throw new IllegalArgumentException();
		}

		// Create a property of necessary type to hold our data
		McrProperty prop = new McrProperty(new McrPropertyName(propLabel, Boolean.class.getName()),
				new Boolean(val));

		// Did we create the property successfully?
		if (prop != null) {
            // Yes, we were able to successfully create the property, so
            // store it under a user preference with the requested name
            FmkPropertyManager pm =
            		(FmkPropertyManager) ctx.getService(
			        	com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

            pm.setPrivateProperty( ctx, propBlockName, prop);
        }
	}

	/**
	 * Stores the value under the label with the String class name as its type, in the given block.
	 */
	public void persistStringProperty(IFmkContext ctx,
									  String val,
									  String propBlockName,
									  String propLabel)
	{
		// Unlike the Boolean version, a null value is a real case here and is rejected with
		// IllegalArgumentException before anything is stored.
		if (ctx == null || val == null || propBlockName == null || propLabel == null) {
			throw new IllegalArgumentException();
		}

		// Create a property of necessary type to hold our data
		McrProperty prop = new McrProperty(new McrPropertyName(propLabel, String.class.getName()),
				val);

		// Did we create the property successfully?
		if (prop != null) {
            // Yes, we were able to successfully create the property, so
            // store it under a user preference with the requested name
            FmkPropertyManager pm =
            		(FmkPropertyManager) ctx.getService(
			        	com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

            pm.setPrivateProperty( ctx, propBlockName, prop);
        }
	}

	/**
	 * Returns true when the layout was saved, and false after showing the error message when
	 * saving failed.
	 */
	public boolean persistTableCfg(IFmkContext ctx,
								   JTable table,
								   String propBlockName,
								   String propLabel)
	{
        try {
        	persistTableConfig(ctx, table, propBlockName, propLabel);
        	return true;
        } catch (FmkTableConfigurationException e) {
            IFmkMessageService msgService = (IFmkMessageService) ctx.getService(IFmkMessageService.class);
    		if (msgService != null)
    			msgService.showMessage(ctx, "SC_TABLE_CONFIGURATION_ERROR", MESSAGE_RES, false);
    		return false;
        }
	}

	/**
	 * Snapshots the table's current column state and stores it under the given block and label,
	 * where applyTableConfig can later find it.
	 */
	public void persistTableConfig(IFmkContext ctx,
								   JTable table,
								   String propBlockName,
								   String propLabel)
    								throws FmkTableConfigurationException
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_PERSISTTABLECONFIG, new Object[] {ctx, table, propBlockName, propLabel} );

		PfAssert.notNull(ctx);
		PfAssert.notNull(table);
		PfAssert.notNull(propBlockName);
		PfAssert.notNull(propLabel);

        // Captures the column state at this moment; later changes to the table are not saved until
        // this method runs again.
        UilTableColumnState colState = new UilTableColumnState(table);

		if (colState != null) {
			// get the property manager service
			FmkPropertyManager pm =
				(FmkPropertyManager) ctx.getService( 
					com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

			// Any FmkTableConfigurationException from the property manager leaves this method
			// before the exit trace.
			pm.setTableProperty(ctx,
							    propBlockName,
							    propLabel,
							    colState);
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_PERSISTTABLECONFIG);
	}

    /**
     * Holds nothing from the broker; every method fetches the property manager from its own
     * context argument instead.
     */
    public void registered(IFmkServiceBroker serviceBroker)
    {
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
            TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_REGISTERED, serviceBroker);

		// nothing to do

        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
            TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_REGISTERED);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        pcs_.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String propName, PropertyChangeListener l)
    {
        pcs_.removePropertyChangeListener(propName, l);
    }

	/**
	 * Persists only; listeners are not notified of banner changes.
	 */
	public void setBannerVisible(IFmkContext ctx,
								 boolean visible)
	{
		persistBooleanProperty(ctx, visible, BLOCKNAME, "isBannerVisible");
	}

	/**
	 * Updates the cache, then persists, then notifies, so listeners reading getColor from the
	 * event already see the new value.
	 */
	public void setColor(IFmkContext ctx,
						 String color)
	{
		prefColor_ = color;
		persistStringProperty(ctx, color, BLOCKNAME, "colorScheme");
		// Old value is null and new value is the service itself, so listeners must call getColor
		// to learn the scheme.
		pcs_.firePropertyChange(PROP_COLOR_CHANGED, null, this);
	}

	/**
	 * Stores width and height as Long properties under the labels that getConsoleSize reads; a
	 * null d raises NullPointerException before anything is written.
	 */
	public void setConsoleSize(IFmkContext ctx,
							   Dimension d)
	{
        McrProperty prop_w = new McrProperty(new McrPropertyName(
    			"consoleWidth", Long.class.getName()), new Long(d.width));
        McrProperty prop_h = new McrProperty(new McrPropertyName(
    			"consoleHeight", Long.class.getName()), new Long(d.height));

		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService(
				com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

        // The two writes are separate calls; if the second fails, only the width is stored and
        // getConsoleSize falls back to its defaults until both exist.
        pm.setPrivateProperty(ctx, BLOCKNAME, prop_w);
        pm.setPrivateProperty(ctx, BLOCKNAME, prop_h);
	}

	public void setFDAVisible(IFmkContext ctx,
							  boolean visible)
	{
		persistBooleanProperty(ctx, visible, BLOCKNAME, "isFDAVisible");
	}

	/**
	 * Listeners receive the service itself and must call getFontSize to read the new size.
	 */
	public void setFontSize(IFmkContext ctx,
							String fontSize)
	{
		persistStringProperty(ctx, fontSize, BLOCKNAME, "fontSize");
		pcs_.firePropertyChange(PROP_FONT_CHANGED, null, this);
	}

    /**
     * Saves both flags under the labels getHelpPrefs reads, then fires with the preferences object
     * itself as the new value rather than the service.
     */
    public void setHelpPrefs(IFmkContext ctx,
                             ScHelpPrefs preferences)
    {
        //Save values in Properties
        persistBooleanProperty(ctx, preferences.getAlwaysLarger(), BLOCKNAME, "alwaysLarger");
        // Notification follows both writes, so a listener calling getHelpPrefs sees both new
        // flags.
        persistBooleanProperty(ctx, preferences.getAlwaysOpen(), BLOCKNAME, "alwaysOpen");

        //Notify interested parties
        pcs_.firePropertyChange(PROP_HELP_PREFS_CHANGED, null, preferences);
    }

	/**
	 * Same two-write pattern as setConsoleSize, using the info-area labels.
	 */
	public void setInfoAreaSize(IFmkContext ctx,
							   	Dimension d)
	{
		McrProperty prop_w = new McrProperty(new McrPropertyName(
    			"infoAreaWidth", Long.class.getName()), new Long(d.width));
    	McrProperty prop_h = new McrProperty(new McrPropertyName(
    			"infoAreaHeight", Long.class.getName()), new Long(d.height));

		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService( 
				com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

    	pm.setPrivateProperty(ctx, BLOCKNAME, prop_w);
    	pm.setPrivateProperty(ctx, BLOCKNAME, prop_h);
	}

    /**
     * Method to set the current IntlPreferencesImpl implementation.
     */
    public void setIntlPreferencesImpl (IFmkContext ctx, IntlPreferencesImpl preferencesImpl)
    {
        FmkIntlService.setIntlPreferencesImpl(ctx, preferencesImpl);
    }

	/**
	 * A true value is read back by isDetachLaunchStyle as the detached style; listeners receive
	 * the service, not the flag.
	 */
	public void setLaunchStyle(IFmkContext ctx,
							   boolean detach)
	{
		persistBooleanProperty(ctx, detach, BLOCKNAME, "isDetachLaunchStyle");
		pcs_.firePropertyChange(PROP_LAUNCHED_STYLE_CHANGED, null, this);
	}

	/**
	 * Persists only; no event fires, so a listener must re-read isPortfolioLocked itself.
	 */
	public void setPortfolioLocked(IFmkContext ctx,
								   boolean locked)
	{
		persistBooleanProperty(ctx, locked, BLOCKNAME, "isPortfolioLocked");
	}

	/**
	 * Same two-write pattern as setConsoleSize, using the portfolio labels that getPortfolioSize
	 * reads.
	 */
	public void setPortfolioSize(IFmkContext ctx,
								 Dimension d)
	{
        McrProperty prop_w = new McrProperty(new McrPropertyName(
    			"portfolioWidth", Long.class.getName()), new Long(d.width));
        McrProperty prop_h = new McrProperty(new McrPropertyName(
    			"portfolioHeight", Long.class.getName()), new Long(d.height));

		FmkPropertyManager pm =
			(FmkPropertyManager) ctx.getService( 
				com.syrerio.pf.fmk.external.IFmkPropertyManagerService.class);

        pm.setPrivateProperty( ctx, BLOCKNAME, prop_w);
        pm.setPrivateProperty( ctx, BLOCKNAME, prop_h);
	}

    /**
     * Has nothing to release, since no state is taken when the service is registered.
     */
    public void unregistered()
    {
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
            TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_UNREGISTERED);

		// nothing to do

        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
            TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_UNREGISTERED);
    }
}
