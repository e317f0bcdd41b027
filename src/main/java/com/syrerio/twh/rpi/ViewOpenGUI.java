package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;

import java.util.ArrayList;

/**
 * The loadable GUI for creating ViewOpenUIContexts.
 * 
 */

public final class ViewOpenGUI implements IFmkFUGUILoadable,IScFUGUI,ITwhRpiConstants
{

    // +-------------------------------------------------------------------+
    // | Class and Version IDs                                             |
    // +-------------------------------------------------------------------+

    
    private static final String sClassRevision = "$Revision: @(#) 97 1.5 src/com/syrerio/twh/rpi/ViewOpenGUI.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:36 $"; //$NON-NLS-1$
    
    
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n"; //$NON-NLS-2$
    
    
    
    // +-------------------------------------------------------------------+
    // | Data Members                                                      |
    // +-------------------------------------------------------------------+
    
    private IFmkContext _fmkContext = null;
    /**
     * Only init assigns this field, always with a ViewOpenUIContext, which the cast in close()
     * relies on.
     */
    private IWcUIContext _uiContext = null;
    
    private static final String RAS_CLASSNAME = "ViewOpenGUI"; //$NON-NLS-1$
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    private static boolean _isLogging = false;
   
    
    
    static {
        // Read once at class load, so trace entry and exit calls follow the gate state at that
        // moment, not later changes. _logTrace must implement IGate or class initialization fails.
        _isLogging = ((IGate)_logTrace).isLogging();
    }
    
    
    
    // +-------------------------------------------------------------------+
    // | Public Interface                                                  |
    // +-------------------------------------------------------------------+
    
    
    
    // +-------------------------------------------------------------------+
    // | init                                                              |
    // +-------------------------------------------------------------------+
    
    /**
     * Initialize the contexts
     * @param fmkContext Context in which this instance is running.
     * @param impl The service implementation which instantiated this loadable GUI.
     * @param uiCreateArg List holding the close listener, the view and the boolean flag.
     * @param initializer Initializer handed on to the created UI context.
     * @throws IllegalArgumentException if uiCreateArg is not an ArrayList.
     */
    public void init(IFmkContext fmkContext, IFmkFUImpl impl, Object uiCreateArg, IFmkFUGUIInitializer initializer)
	{
	    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)", new Object[] {fmkContext, impl, uiCreateArg, initializer}); //$NON-NLS-1$
	    
	    //set members
	    boolean res = true;
	    
	    // Only an ArrayList is accepted; null or any other List type (even another List
	    // implementation) takes the IllegalArgumentException path below.
	    if (uiCreateArg == null || uiCreateArg instanceof ArrayList == false)
	        res = false;
	    else {
	        // The framework context is stored only for valid arguments; present() depends on it.
	        _fmkContext = fmkContext;
	        // The list must hold at least three elements in this order: close listener, View,
	        // Boolean. A wrong type throws ClassCastException, a shorter list
	        // IndexOutOfBoundsException and a null flag NullPointerException, none of them the
	        // IllegalArgumentException below.
	        ICloseListener closeListener = (ICloseListener)((ArrayList)uiCreateArg).get(0);
	        View runView = (View)((ArrayList)uiCreateArg).get(1);
	        boolean isSymbos = ((Boolean)((ArrayList)uiCreateArg).get(2)).booleanValue();
	        // The UI context takes its name from the view.
	        _uiContext = new ViewOpenUIContext(runView.getName(), _fmkContext, initializer, closeListener, runView, isSymbos);
	    }
	    
	    // The message is logged first because the thrown exception carries no text. The trace exit
	    // below is then never written.
	    if (res == false) {
	        Debug.println("Invalid arguments passed into Run Report GUI."); //$NON-NLS-1$
	        _logMsg.msg(4L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)", "eRRGUIBadArgs", CR_MESSAGE_CLASS_NAME); //$NON-NLS-1$ //$NON-NLS-2$
	        throw new IllegalArgumentException();
	    }
	    
	    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)"); //$NON-NLS-1$
	}

	
	
	// +-------------------------------------------------------------------+
	// | present                                                           |
	// +-------------------------------------------------------------------+
	
	/**
	 * Present the UI context through the work area manager.
	 */
	public void present()
	{
	    // Requires a successful init and no close() since, or the context fields are null.
	    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void present()"); //$NON-NLS-1$
	    
	    //retrieve the workareamanager service
	    IWcWorkAreaManager waMgr = (IWcWorkAreaManager)_fmkContext.getService(IWcWorkAreaManager.class);
	    
	    //tell the workareamanager to present this context it manages
	    waMgr.present(_uiContext);
	    
	    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void present()"); //$NON-NLS-1$
	}
	 
	
	
	// +-------------------------------------------------------------------+
	// | close                                                             |
	// +-------------------------------------------------------------------+
	
	/**
	 * Close this object and clean up any resources it might be holding on to.
	 */
	public void close()
	{
	    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void close()"); //$NON-NLS-1$
	    
	    ((ViewOpenUIContext)_uiContext).cleanUp();
	    // After this, present() and close() must not be called again.
	    _uiContext = null;
	    
	    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void close()"); //$NON-NLS-1$
	}
    
}
