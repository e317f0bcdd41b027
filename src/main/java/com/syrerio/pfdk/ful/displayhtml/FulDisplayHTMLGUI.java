package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.jc.external.JcHTMLBrowser;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;

/**
 * Display an HTML URL in the viewer
 */
public class FulDisplayHTMLGUI extends JcHTMLBrowser implements IFmkFUGUILoadable, IScAsyncFUGUI {
    
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Acme Software 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    /**
     * Constructs a new FulDisplayHTMLGUI.
     */
    public FulDisplayHTMLGUI() { }
    
    /**
     * Constructs a new FulDisplayHTMLGUI.
     * @param  viewPortName  the name of the viewport that this contentviewer is to be associated with
     * @param  initialURL    the url that is to be viewed by default in this contentviewer
     */
    public FulDisplayHTMLGUI(String viewPortName, String initialURL) {
        super(viewPortName, initialURL);
    }

    public void init(IFmkContext context, IFmkFUImpl implementation, Object initObject, IFmkFUGUIInitializer initializable) {
        
        if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16512L))) 
            TRACELOG_.entry(16512L, 
                            CLASSNAME_, INIT_, implementation, initObject);
        
        // A null init object is accepted. url_ then stays null, and present shows nothing new.
        if( initObject != null ) {
            // Any other object type is rejected before any state is changed.
            if (! (initObject instanceof FulDisplayHTMLModel) )
            {
                throw new IllegalArgumentException(NLS_INITOBJ_BAD);
            }
            
            displayHTMLModel_ = (FulDisplayHTMLModel)initObject;
            // Only the URL is taken from the model in this class.
            url_ = displayHTMLModel_.getURL();
        }
        
        
        // A null initializer leaves any previously set initializer in place.
        if( initializable != null )
            setFUGUIInitializer( initializable ); 
        
        // The context is set on every call, even when it is null.
        setContext( context );
        
        if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16640L))) 
            TRACELOG_.exit(16640L, CLASSNAME_, INIT_);

    }
    
    /**
     * Display the <code>IFmkFUGUILoadable</code>.
     * This method will be called after the <code>init</code> method.
     */
    public void present() {
        
        if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16512L))) 
            TRACELOG_.entry(16512L, 
                            CLASSNAME_, PRST_);
        
        // Relies on init having run with a model whose URL is not null. Otherwise the browser
        // keeps whatever URL it was constructed with.
        if (url_ != null ) {
            this.setCurrentURL(url_);
            debug("setCurrentURL:"+url_+" in "+this.getViewPortName());
        }

        
        if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16640L))) 
            TRACELOG_.exit(16640L, CLASSNAME_, PRST_);
        
    }
    
    /**
     * Clean up any remaining content of this <code>IFmkFUGUILoadable</code>.
     */
    public void close() {
        
        // Nothing for this to do        
        
    }
    
	/**
	 * Get a String representation of this view.  This is the title of the
	 * current document, or the URL if there is no title.
	 * @return A String
	 */
	public String getText() {
		String text = getDocumentTitle();
		// Falls back to the model URL when the document has no title. The result is null if
		// neither is set.
		return (text == null ? url_ : text);
	}

    private FulDisplayHTMLModel displayHTMLModel_ = null;
    private String url_ = null;
    private static final String NLS_INITOBJ_BAD		= "initObject must be of type FulDisplayHTMLModel";


    //////////////////////////////////////////////////////////////////////////////
    // DEBUG / TRACING
    //////////////////////////////////////////////////////////////////////////////
    private static final String CLASSNAME_  = "FulDisplayHTMLGUI";
    private static final String FDHG_    = "FulDisplayHTMLGUI()";
    private static final String INIT_    = "init(IFmkFUImpl, initObject, IFmkFUGUIInitializer)";
    private static final String PRST_    = "present(IFmkContext)";
    private static final ILogger TRACELOG_  = FulDisplayHTMLLogger.TraceLog;
    private static final ILogger MSGLOG_    = FulDisplayHTMLLogger.MsgLog;
    private static final boolean debug_     = false;


    /** Debug functionality. */
    private static void debug( String arg )
    {
        if( debug_ )
            System.out.println( CLASSNAME_+"> "+arg );
    }
}
