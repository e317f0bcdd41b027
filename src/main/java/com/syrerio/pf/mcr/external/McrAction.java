/*
 * Action component that refers to an FU definition by ID and owns default and condition property
 * maps plus optional display info. generateDOM builds a complete Action element before attaching
 * it to the parent. hasAccess asks the security facade about a single key built from the action's
 * package, version and name. On a security failure it logs the error and returns false.
 */
package com.syrerio.pf.mcr.external;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityException;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class McrAction
    extends McrComponent
    implements IPfRASConstants
{
    private static final String RAS_CLASS_NAME = "McrAction";
    private static final String RAS_HAS_ACCESS = "hasAccess";

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Serialized under one of two element names, depending on isActivityFU_.
     */
    private McrID                   fuDefID_;
    private boolean                 isActivityFU_;
    private McrPropertyMap          defaultProperties_;
    private McrDisplayInfo          displayInfo_;
    private McrConditionPropertyMap conditionProperties_;

    
    /**
     * isActivityFU defaults to false here; both constructors create empty property maps, so their
     * getters do not return null.
     */
    public McrAction(
            McrID id,
            McrID fuDefID)
    {
        super(id);

        defaultProperties_ = new McrPropertyMap();

        conditionProperties_ = new McrConditionPropertyMap();

        fuDefID_ = fuDefID;
        isActivityFU_ = false;
    }

    public McrAction(
            McrID id,
            McrID fuDefID,
            boolean isActivityFU)
    {
        super(id);

        defaultProperties_ = new McrPropertyMap();

        conditionProperties_ = new McrConditionPropertyMap();

        fuDefID_ = fuDefID;
        isActivityFU_ = isActivityFU;
    }

    protected void generateDOM(Document doc, Element parent)
    {
        // Children are added in this order: info attributes, the definition reference, default
        // properties, condition properties, display info, then the replaces list. The element
        // joins the parent only at the end.
        Element action = doc.createElement("Action");

        generateDOMInfo(doc, action);

        // The flag chooses the reference element name: true gives ActivityFUDefinitionRef, false
        // gives FUDefinitionRef.
        if (isActivityFU())
        {
            getFUDefinitionID().generateDOM(
                doc, action, "ActivityFUDefinitionRef");
        }
        else
        {
            getFUDefinitionID().generateDOM(
                doc, action, "FUDefinitionRef");
        }

        getDefaultProperties().generateDOM(doc, action);

        getConditionProperties().generateDOM(doc, action);

        if (getDisplayInfo() != null)
            getDisplayInfo().generateDOM(doc, action);

        generateDOMReplacesList(doc, action);

        parent.appendChild(action);
    }

    public McrConditionPropertyMap getConditionProperties()
    {
        return conditionProperties_;
    }

    public McrPropertyMap getDefaultProperties()
    {
        return defaultProperties_;
    }

    public McrDisplayInfo getDisplayInfo()
    {
        return displayInfo_;
    }

    public McrID getFUDefinitionID()
    {
        return fuDefID_;
    }
    
    public boolean hasAccess()
    {
        boolean hasAccess = false;

        try
        {
            List accessActions = new ArrayList();
                
            // The key joins package, version and component name with slashes: package "pkg",
            // version "1.0" and name "act" give "pkg/1.0/act".
            McrID thisActionID = getID();
            accessActions.add(
                thisActionID.getPackageName() 
                + "/" + thisActionID.getPackageVersion()
                + "/" + thisActionID.getComponentName());
            boolean[] permissions = new boolean[accessActions.size()];
            permissions =
                PfKsSecurityFacade.checkAccess(accessActions);
            
            // The list holds one key, so index 0 is its answer.
            hasAccess = permissions[0];
        }
        catch (PfKsSecurityException e)
        {
            // On a security failure access stays denied; the trace entry is written only when
            // tracing is on at that level, while the message log always records the exception and
            // a message.
            String method = "hasAccess";
            if ( McrLoggers.Trace.isLogging()  &&
                    PfisLoggable.isLoggable(
                        McrLoggers.Trace, 16896L))
            {
            McrLoggers.Trace.exception(
                16896L,
                RAS_CLASS_NAME,
                method,
                e);
            }

            McrLoggers.Msg.exception(4L,
                          RAS_CLASS_NAME,
                          method,
                          e);

            McrLoggers.Msg.msg(4L,
                        RAS_CLASS_NAME,
                        method,
                        "MCR_UNEXPECTED_THROWABLE_MSG",
                        "com.syrerio.pf.mcr.nls.McrMessageResources");
        }
        
        // False unless the facade returned true for this action.
        return hasAccess;
    }
    
    public boolean isActivityFU()
    {
        return isActivityFU_;
    }

    public void setDisplayInfo(McrDisplayInfo displayInfo)
    {
        displayInfo_ = displayInfo;
    }

    public String toString()
    {
        // Delegates to the ID, so two actions with equal IDs print the same.
        return getID().toString();
    }


}
