/*
 * Turns view resources into presentation objects that a navigator displays, one object per
 * resource. init stores the framework context and loads the translated public and personal labels;
 * map then walks the resources, pairs each with the lock at the same index and fills its
 * attributes through setAllAttributes, which needs the stored context. Each view's timestamp is
 * shifted by a timezone offset before it is stored. term and dismiss only trace their calls.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.twh.rpi.AppPropHandler;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.Date;

/**
 *
 * ViewMapper is used to create a data structure that is consumed by navigator engine
 * to display nodes in the navigator view
 * <p>
 * 
 */

public class ViewMapper implements INsMapper {
    /* Revision information */
    private static final String sClassRevision = "$Revision: @(#) 49 1.11 src/com/syrerio/twh/rpi/repnav/ViewMapper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:26 $";

    /* Copyright and distribution limitation stmt */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

    // RAS class name and loggers
    private static final String RAS_CLASSNAME = "ViewMapper";

    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    /**
     * Set once from the trace gate in the static block and shared by every instance.
     */
    private static boolean _isLogging = false;
    static {
        // For optimized if-test branches
        _isLogging = ((IGate) (_logTrace)).isLogging();
    }

    /**
     * Stored by init and needed by setAllAttributes for every attribute call, so map must not be
     * called before init.
     */
    private IFmkContext _context = null;

    /**
     * Placeholders replaced by translated texts in init.
     */
    private String _lblPublic = "_public_"; //$NON-NLS-1$
    private String _lblPersonal = "_personal_"; //$NON-NLS-1$

    public ViewMapper() {

    }

    /**
     * Called during application startup
     */
    public void init(IFmkContext context, String initData) {
        if (_isLogging)
            _logTrace.entry(
                128L,
                RAS_CLASSNAME,
                "void init(IFmkContext fmkContext, String)", context, initData); //$NON-NLS-1$
        _context = context;

        IFmkIntlService i18nService =
            (IFmkIntlService) _context.getService(
			IFmkIntlService.class);
        // A missing translation service aborts init after the context has already been stored.
        if (null == i18nService)
            throw new IllegalStateException();

        _lblPublic =
            i18nService.getString(
                _context,
                IRepNavConstants.RV_RESOURCE_CLASS_NAME,
                "RV_TypePublic");
        _lblPersonal =
            i18nService.getString(
                _context,
                IRepNavConstants.RV_RESOURCE_CLASS_NAME,
                "RV_TypePersonal");

        if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext fmkContext, String)"); //$NON-NLS-1$
    }

    /**
     * @see com.syrerio.pf.ns.external.INsMapper#term(String)
     */
    public void term(String termData) {
        if (_isLogging) {
            _logTrace.entry(128L, RAS_CLASSNAME, "void term(String)", termData); //$NON-NLS-1$
        }

        if (_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME, "void term(String)"); //$NON-NLS-1$
        }
    }

    /**
     * @see com.syrerio.pf.ns.external.INsMapper#map(com.syrerio.pf.ns.external.INsResource[], com.syrerio.pf.ns.external.INsLock[])
     * @return array of INsPresentationObject that go with INsResource in the passed in array.
     */
    public INsPresentationObject[] map(INsResource[] nodes, INsLock[] locks) {

        if (_isLogging)
            _logTrace.entry(
                128L,
                RAS_CLASSNAME,
                "INsPresentationObject[] map(INsResource[],INsLock[])", nodes, locks); //$NON-NLS-1$

        // The result has one entry per resource, so locks must hold at least as many entries as
        // nodes.
        NsPresentationObject[] nsPO = new NsPresentationObject[nodes.length];

        for (int i = 0; i < nsPO.length; i++) {
            // display object is the same as the data object.
            if (false == (nodes[i] instanceof ViewResource)) {
                // A single non-view resource makes the whole call return null, discarding objects
                // already built: for [view, view, other] the caller gets null, not two objects.
                Debug.println("ERROR: not a reports node."); //$NON-NLS-1$
                if (_isLogging)
                    _logTrace.exit(
                        256L,
                        RAS_CLASSNAME,
                        "INsPresentationObject[] map(INsResource[],INsLock[])", null); //$NON-NLS-1$
                return null;
            }
            // The lock at the same index is paired with each resource.
            nsPO[i] = new NsPresentationObject(nodes[i], locks[i]);
            setAllAttributes(nsPO[i], (ViewResource) nodes[i]);
        }

        if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "INsPresentationObject[] map(INsResource[],INsLock[])", nsPO); //$NON-NLS-1$
        return nsPO;
    }

    /**
     * @see com.syrerio.pf.ns.external.INsMapper#dismiss(INsPresentationObject[]).
     */
    public void dismiss(INsPresentationObject[] nodes) {
        if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "void dismiss(INsPresentationObject[])", nodes); //$NON-NLS-1$

        if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void dismiss(INsPresentationObject[])"); //$NON-NLS-1$
    }

    /**
     * Sets all attributs for the passed in INsPresentationObject
     *
     * @param po presentation object to fill
     * @param view view resource supplying the values
     */
    private void setAllAttributes(NsPresentationObject po, ViewResource view) {
        if (_isLogging)
            _logTrace.entry(
                128L,
                RAS_CLASSNAME,
                "void setAllAttributes(NsPresentationObject,ViewResource)", po, view); //$NON-NLS-1$

        NsDisplayableText nsdTypePO = null;

        // The shared flag becomes displayable text built from the resource bundle name, a key and
        // an English word, rather than a boolean attribute.
        if (view.getShared() == true) {
            nsdTypePO = new NsDisplayableText(IRepNavConstants.RV_RESOURCE_CLASS_NAME, "RV_TypePublic", "Public"); //$NON-NLS-1$
        } else {
            nsdTypePO = new NsDisplayableText(IRepNavConstants.RV_RESOURCE_CLASS_NAME, "RV_TypePersonal", "Personal"); //$NON-NLS-1$
        }

        // convert the timestamp for the view to the proper timezone.
        long sec = view.getTimestamp().getTime();
        // The offset is added straight to the epoch milliseconds, so it must be in milliseconds:
        // an offset of 3600000 moves the stored time one hour later.
        int off = AppPropHandler.getTZOffset(_context);
        Date d = new Date(sec + off);

        // The view name serves as the display name and is also stored as the plain Name attribute.
        po.setDisplayNameAttributeValue(_context, new NsDisplayableText(view.getName()));
        po.setAttribute(_context, "Name", "java.lang.String", view.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        po.setAttribute(
            _context,
            "Description", //$NON-NLS-1$
            "java.lang.String", //$NON-NLS-1$
            view.getDescription());
        // Shared holds the displayable text chosen above, with its type given as
        // NsDisplayableText.
        po.setAttribute(_context, "Shared", "com.syrerio.pf.ns.external.NsDisplayableText", nsdTypePO); //$NON-NLS-1$ //$NON-NLS-2$
        po.setAttribute(
            _context,
            "SrcReport", //$NON-NLS-1$
            "java.lang.String", //$NON-NLS-1$
            view.getSrcReportName());

        // The stored Timestamp is the shifted Date, not the view's original timestamp.
        po.setAttribute(_context, "Timestamp", "java.util.Date", d); //$NON-NLS-1$ //$NON-NLS-2$
        po.setAttribute(_context, "ViewID_Hidden", "java.lang.String", view.getViewId()); //$NON-NLS-1$ //$NON-NLS-2$

        if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void setAllAttributes(NsPresentationObject,ViewResource)"); //$NON-NLS-1$
    }
}
