package com.syrerio.pf.fmk.action;

import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;

/**
 * The FmkContext class is the base level implementation
 * of the IFmkContext interface. It provides user session specific context
 * information to functional units. 
 */
public class FmkContext 
    implements 
        IFmkContext, 
        IPfRASConstants
{
    /**
     * These names identify this class and constructor in its trace entry and exit records.
     */
    private static final String RAS_CLASS_NAME = "FmkContext";
    private static final String RAS_CTOR2 = "FmkContext( session, svcBroker, fuDefPlatform, guiPlatform)";
    
    
    
    private final FmkSession session_;
    private final IFmkServiceBroker svcBroker_;
    private final String fuDefGUIPlatform_;
    private final String fuGUIImplPlatform_;
    
    /**
     * Constructs a new context object, bound to a particular user session 
     * and service broker.  
     * 
     * @param session    The user session instance
     * @param svcBroker  The servie broker instance
     */
    public FmkContext(FmkSession session
                     ,IFmkServiceBroker svcBroker
                     ,String fuDefGUIPlatform
                     ,String fuGUIImplPlatform)
    {
        // Both checks must pass before an entry record is written, so no trace call is made while
        // tracing is off.
        if (FmkActionLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkActionLoggers.Trace, 18560L))
            FmkActionLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CTOR2);

        // The session and broker must be non-null. getSecurityContext, getService and the
        // dispatcher's context overloads use them without further checks.
        PfAssert.notNull(session);
        PfAssert.notNull(svcBroker);
        
        
        session_ = session;
        svcBroker_ = svcBroker;
        // The two platform strings are not checked and may be null; the getters return them
        // unchanged.
        fuDefGUIPlatform_ = fuDefGUIPlatform;
        fuGUIImplPlatform_ = fuGUIImplPlatform;
        
        if (FmkActionLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkActionLoggers.Trace, 18688L))
            FmkActionLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR2);
    }

    public String getFUDefGUIPlatform() {
        return fuDefGUIPlatform_;
    }
    
    public String getFUGUIImplPlatform() {
        return fuGUIImplPlatform_;
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.pf.fmk.external.IFmkContext#getSecurityContext()
     */
    public ISecurityContext getSecurityContext() {
        // The security context is fetched from the session on every call and is not cached here.
        return session_.getSecurityContext();
    }

    public Object getService(Class svcKey) {
        return svcBroker_.getService(svcKey);
    }
    
    /**
     * Return the IFmkServiceBroker instance for this context
     * 
     * @return IFmkServiceBroker the service broker instance
     */
    public IFmkServiceBroker getServiceBroker() {
        return svcBroker_;
    }
    
    /**
     * Return the FmkSession instance for this context
     * 
     * @return FmkSession the user session instance
     */
    public FmkSession getSession() {
        return session_;
    }
}
