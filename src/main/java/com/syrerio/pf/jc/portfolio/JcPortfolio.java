package com.syrerio.pf.jc.portfolio;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.jc.util.JcException;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.navigator.ScPortfolioNavigator;

import javax.swing.JPanel;

/**
 * This is the JC epic component for the Policy Navigator.
 * Its purpose is to save the Portfolio Viewer instance
 * so that its GUI Implementation can be re-instated.
 */
public class JcPortfolio extends JPanel implements IJcPortfolio{
    
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    
    private static final String CLASSNAME = "JcPortfolio";       
    
    private static final String CTOR =
        "JcPortfolio(IFmkContext, IFmkServiceBroker)";
    private static final String GET_PUI_INSTANCE = 
        "getPortfolioUInstance( JPanel )";
    private static final String LOAD_PV = 
        "loadPortfolioViewer( IFmkContext context)";
    private static final String CLOSE =
        "close()";
    private static final String REQ_PV = "requestPortfolioViewerFor( IFmkContext context )";
    private static final String INT_RES = "interpretResults( IFmkActionResults results )";
    private static final String IND_ERROR = "indicateError()";
    
    // As this handle to the context is set upon construction of this instance 
    // and is reset from within the portfolio-viewer, IT IS UNIQUE TO THIS
    // INSTANCE OF THE PORTFOLIO VIEWER. 
    private IFmkContext context_ = null;
    private IFmkServiceBroker serviceBroker_ = null;
    private IFmkActionResults actionResults_ = null;
    
    
    private ScPortfolioNavigator portfolioFUImpl_ = null;

    
    /**
     * Runs CreatePortfolioAction at once. A JcException from loading propagates, so no instance is
     * built when the action reports a Throwable or a null navigator.
     */
    public JcPortfolio(IFmkContext context, IFmkServiceBroker serviceBroker)throws JcException {
        
        // isLogging is tested first, so when tracing is off neither isLoggable nor the trace call
        // runs. Every trace call below uses the same guard.
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 18560L)) {
            JcPortfolioLogger.TraceLog.entry( 18560L,
                    this, CTOR, context );
        }
        
        // Both fields must be set before loading, because requestPortfolioViewerFor reads context_
        // and serviceBroker_ rather than its parameter.
        context_ = context;
        serviceBroker_ = serviceBroker;
        
        // Get the instance of the FU implementation
        // from the frontend Portfolio bean instance.
        loadPortfolioViewer( context );
        
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 18688L)) {
            JcPortfolioLogger.TraceLog.exit( 18688L,
                    this, CTOR );
        }
    
    }// End Constructor    
    
    /**
     * Drops the viewer and the context. Later calls to getPortfolioUInstance find no viewer.
     */
    public void close(){        
        
        if( portfolioFUImpl_ != null ){
            portfolioFUImpl_ = null;
        }
        
        context_ = null;
        
    }// End close   
    
    
    private static final void debug(String msg){
    }

    // Same Action-Context instance as stored by the Portfolio-Viewer.
    public IFmkContext getPortfolioActionContext(){
        // Starts as the constructor's context. It is replaced by the viewer's action context once
        // getPortfolioUInstance finds a viewer.
        return context_;
    }
    
    
    /**
     * Returns null only when no navigator was loaded, after reporting
     * JC_PORTFOLIO_FU_IMPL_NOT_LOADED. A UI is still returned when the navigator yields no viewer,
     * and that case is only traced.
     */
    public JcPortfolioUI getPortfolioUInstance( 
            JcTitledConsolePane parentPanel ){
        
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16512L)) {
                JcPortfolioLogger.TraceLog.entry( 16512L,
                    this, GET_PUI_INSTANCE, parentPanel );
        }
        
        JcPortfolioUI rc = null;
        
        // A new JcPortfolioUI is created on every call. The FUGU instance is cast to
        // JcPortfolioViewer, so any other type throws ClassCastException.
        if( portfolioFUImpl_ != null ){
            // Create a new instance of the Portfolio UI
            rc = new JcPortfolioUI( 
                    parentPanel, serviceBroker_ );            
            // Obtain a working reference to the Portfolio Viewer FUGU instance
            JcPortfolioViewer tempViewer = 
                (JcPortfolioViewer)portfolioFUImpl_.getFUGUInstance();
           
            if( tempViewer == null ){
                if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                        PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 17408L)) {
                    JcPortfolioLogger.TraceLog.text(
                        17408L, this, 
                        GET_PUI_INSTANCE, "JC_ERROR_LOADING_VIEWER_INSTANCE", 
                            tempViewer );
                }
            } else {
                // The context is swapped only when a viewer exists, so later indicateError calls
                // go through the viewer's context.
                rc.setPortfolioViewer(tempViewer);
                // reset my context for use since I am now actually using the
                // GUI
                context_ = tempViewer.getActionContext();
            }
        } else {
            // Error out
            indicateError(GET_PUI_INSTANCE, 
                    "JC_PORTFOLIO_FU_IMPL_NOT_LOADED", null, null);
        }
        
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16640L)) {
            JcPortfolioLogger.TraceLog.exit( 16640L,
                    this, GET_PUI_INSTANCE, rc );
        }
        
        return rc;
        
    }// End getPortfolioUInstance
    
    // Used to inform a user about the encountered error and log any details
    public void indicateError( 
            String methodName, String msgKey, Object errParm, Throwable exc ){
        
        ((IFmkMessageService)context_.getService( IFmkMessageService.class))
            .showMessage(
            context_, msgKey, "com.syrerio.pf.jc.nls.JcMessageResources",
            true, errParm);
        
        // The dialog above needs a non-null context_. The log entry uses the same key, bundle and
        // parameter as the dialog.
        JcPortfolioLogger.MsgLog.msg(4L, this, 
                methodName, msgKey, "com.syrerio.pf.jc.nls.JcMessageResources", errParm);
        
        // A Throwable goes to the trace log only while tracing is on, but always to the message
        // log.
        if( exc != null ){
            if (((IGate)JcPortfolioLogger.TraceLog).isLogging() ) {
                JcPortfolioLogger.TraceLog.exception( 
                        512L, 
                        this, methodName, exc);
            }
            JcPortfolioLogger.MsgLog.exception( 1L, this, 
                    methodName, exc );
        }
        
    }// End indicateError
    
    // Parse the incoming action result and obtain a handle to the only thing
    // of interest to this API - the actual Portfolio Viewer instance.
    private void interpretResults( IFmkActionResults results ) throws JcException{

        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 8320L)) {
            JcPortfolioLogger.TraceLog.entry( 8320L,
                    this, INT_RES, results );
        }        
                
        // results is always actionResults_, as set by requestPortfolioViewerFor or by the
        // responder.
        if( results != null ){
            // There is something here
            FmkTransientMap tMap = results.getOutputTransients();            
            
            // Used only by the trace call below.
            Object[] objParms = new Object[]{
                    tMap,
                    results.getOutputProperties(),
                    results.getCompletionValue(),
                    results.getThrowable()
                };

            // find the thrown Throwable
            Throwable t = results.getThrowable();
            // A Throwable takes precedence over any output. It is shown to the user, then rethrown
            // as a JcException that carries only its message.
            if( t != null ){
                // Indicate the error 
                indicateError(INT_RES, 
                        "JC_PORTFOLIO_INIT_EXCEPTION", null, t);
                
                throw new JcException( t.getMessage() );
            }
            
            if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 9216L)) {
                JcPortfolioLogger.TraceLog.text( 9216L,
                this, INT_RES, "Action Results: {0}", objParms);
            }
                
            // With no transient map or no Navigator entry, portfolioFUImpl_ keeps its previous
            // value and no error is raised here. getPortfolioUInstance reports it later.
            if( tMap != null ){

                // The key pairs the name Navigator with the IScNavigator type. The stored value is
                // cast to ScPortfolioNavigator.
                McrPropertyName pName = new McrPropertyName("Navigator", "com.syrerio.pf.sc.external.IScNavigator");

                // The first thing is to obtain a reference to the Portfolio Viewer instance.
                // This instance will be stored in an FmkTransient managed by a transient map
                if( tMap.containsKey( pName ) ){
                    
                    // retrieve the property
                    FmkTransient tempProperty = tMap.get(pName);
                    
                    // retrieve the instance stored in the property
                    portfolioFUImpl_ = (ScPortfolioNavigator)tempProperty.getValue();
                    
                    // An entry that is present but holds null is an error: it is reported, then
                    // thrown.
                    if( portfolioFUImpl_ == null ){
                        // Indicate the error 
                        indicateError(INT_RES, 
                                "JC_PORTFOLIO_FU_IMPL_NOT_LOADED", null, null);
                        
                        throw new JcException("JC_PORTFOLIO_FU_IMPL_NOT_LOADED");
                    }           
                    
                }
                        
            } // if tMap != null
            
        } else {
            // Action result is null
            // Error out
            Throwable t = new JcException("JC_PORTFOLIO_INIT_EXCEPTION");
            // Indicate the error 
            indicateError(INT_RES, 
                    "JC_PORTFOLIO_INIT_EXCEPTION", null, t);
            
            throw new JcException( t.getMessage() );
        }

        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
            PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 8448L)) {
                JcPortfolioLogger.TraceLog.exit( 8448L,
                this, INT_RES );
        }
                
    }// End interpretResults

    /**
     * The request must come first, because interpretResults is handed the actionResults_ field
     * that the request sets.
     */
    public final void loadPortfolioViewer(IFmkContext context)throws 
        JcException{
        
        requestPortfolioViewerFor( context );
        
        interpretResults( actionResults_ );

    }// End loadPortfolioViewer
    
    /**
     * The context parameter appears only in the trace entry. performAction is given the context_
     * field.
     */
    private void requestPortfolioViewerFor( IFmkContext context ){
        
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 8320L)) {
            JcPortfolioLogger.TraceLog.entry( 8320L,
                    this, REQ_PV, context );
        }        
        
        // Obtain the handler for the specified action
        // fully qual name of the action handler
        
        String ahName = "com.syrerio.pf.pfconsole.impl";
        String ahVersion = "1.1.0";
        String ahCName = "CreatePortfolioAction";
        // Identifies the CreatePortfolioAction handler by package, version and class name.
        McrID ahi = new McrID( ahName , ahVersion, ahCName );
        
        // Construct the name of the relationship property
        String pName = "Relationship";
        String pType = "java.lang.String";
        boolean required = false;        
        // An optional String property named Relationship, passed in the map with the value java.
        McrPropertyName icName = new McrPropertyName(pName, pType, required);
        
        // Create a property and store a valid value in it
        McrProperty mProp = new McrProperty(icName, "java");
        McrPropertyMap mPMap = new McrPropertyMap();  
        mPMap.put(mProp);
        
        // Obtain the Action Results
        actionResults_ = ((IFmkActivationManagerService)serviceBroker_
                .getService( IFmkActivationManagerService.class ))
               .performAction( context_, ahi, true,
                      mPMap, null );
        
        
        if (((IGate)JcPortfolioLogger.TraceLog).isLogging() &&
                PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 8448L)) {
            JcPortfolioLogger.TraceLog.exit( 8448L,
                    this, REQ_PV );
        }
        
    }// End requestPortfolioViewerFor
    
    /**
     * This is a non-static inner class: it writes the enclosing instance's actionResults_ and
     * reports through its indicateError.
     */
    private class EJcPortfolioViewerResponder extends PfResponderAdapter{
                
        private static final String HANDLE_THROW = "handleThrowable()";

        public EJcPortfolioViewerResponder() {
            super();
        }

        protected void handleCancelled() {
        }

        protected void handleRespond() {
            
            actionResults_ = (IFmkActionResults) getResponse();
            // Interpret the result
            try {
                // interpretResults calls indicateError before each throw, so the exception is
                // dropped here.
                interpretResults( actionResults_ );
            } catch (JcException e) {
               
            }
        }

        protected void handleThrowable() {
            Throwable t = getThrowable();
            // No message is shown when the responder holds no Throwable.
            if ( t != null) {
                indicateError( HANDLE_THROW,
                    "JC_PORTFOLIO_INIT_EXCEPTION", null, t );
            }
        }

        
    } // End EJcPortfolioViewerResponder
    
}
