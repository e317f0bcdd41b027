/*
 * Manages the console's desktop of UI contexts. Each UI is shown in the main frame, in a detached
 * frame of its own, as a modal UI or as a non-modal dialog, and the code tracks which holder owns
 * which. Requests to present, move, detach, reattach and close come from callers and from frame
 * managers through the listener callbacks, and calls made off the event thread are moved onto it.
 * UIFrameMap records the UI-to-frame pairing and UIMenuManager keeps the numbered Window menu in
 * step with it, while internalCloseUI, removeUIFromFrame and closeApplication remove entries,
 * asking each UI first when a veto is allowed. User preferences set the auto-detach launch style
 * and field help visibility, and exit or sign-off is announced through property change events.
 */
package com.syrerio.pf.jc.wam;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfPendingResponse;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcMessageResources;
import com.syrerio.pf.jc.portfolio.JcPortfolio;
import com.syrerio.pf.jc.util.JcCursorUtils;
import com.syrerio.pf.jc.util.JcException;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScActivationListener;
import com.syrerio.pf.sc.external.ScActivationEvent;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The constructor registers this object as the global IJcWorkAreaManager service. The public
 * present and close entry points move themselves onto the event thread. uiListeners_ and
 * activationListeners_ are also locked, because Presenter threads and other callers add and remove
 * listeners from outside it.
 */
public class JcWorkAreaManager
        implements IJcWorkAreaManager, IFmkService, IJcWorkAreaManagerAdministration,
        JcFrameManager.IListener, IJcWorkAreaManagerServices {
    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n"
            + "5698-TKS\n"
            + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Bundle for the menu labels and mnemonics used only here; COMMON_RES_NAME supplies the shared
     * Console, View, Window, Exit and button labels.
     */
    private static final String MENU_RES_NAME =
            "com.syrerio.pf.jc.nls.JcMenuResources";
    private static final String COMMON_RES_NAME =
            "com.syrerio.pfdk.uil.resources.UilCommonResources";

    /**
     * Whether field-level help is shown. setComponentLevelHelpVisible copies it into every frame
     * manager, every non-modal dialog and the check box of fieldHelpMenuItem_, and
     * saveUserPrefFDAStatus writes it back to the preferences.
     */
    private boolean isHelpVisible_ = true;

    /**
     * Copy of the detach launch-style preference, refreshed by applyUserPrefAutoDetach when that
     * preference changes; when true, present opens a new UI in its own frame instead of the main
     * frame.
     */
    boolean isAutoDetach_ = false;

    private PropertyChangeListener autoDetachListener_;

    private IFmkServiceRegistrar globalServices_;

    private IFmkContext context_;

    private IFmkMessageService msgsvc_;

    IScInternalPreferenceService userPrefService_;

    /**
     * Supplies the action context used for NLS lookups and actions; it must exist before
     * UIMenuManager is built, because that constructor reads it.
     */
    private JcPortfolio portfolio_;

    /**
     * The main frame. It leaves the frame map only when the whole application closes, and UIs with
     * no frame mapping, such as non-modal dialogs, fall back to it for Window menu bookkeeping.
     */
    private JcFrameManager mainFrameMgr_;

    /**
     * Carries the exitProperty and signOffProperty events that closeApplication fires once the
     * main frame has closed.
     */
    private final PropertyChangeSupport pcs_ =
            new PropertyChangeSupport(this);

    /**
     * Two-way map between UI contexts and the frame managers holding them; presentModal and
     * presentNonModal do not enter their UIs here.
     */
    private final UIFrameMap uiFrameMap_ = new UIFrameMap();

    /**
     * Listeners that internalCloseUI tells after a UI closes; the set has its own lock because
     * Presenter threads add and remove themselves from outside the event thread.
     */
    private final HashSet uiListeners_ = new HashSet();

    /**
     * UIs shown through presentModal; closing one goes to mainFrameMgr_.closeModal alone, without
     * notifyClosed and without telling the UI context listeners.
     */
    private final HashSet modalUIs_ = new HashSet();

    /**
     * UIs shown through presentNonModal; they have no frame mapping, and their Window menu items
     * are filed under the main frame's listener.
     */
    private final HashSet nonmodalUIs_ = new HashSet();

    /**
     * Activation listeners by UI context (IJcUIContext -> ArrayList of IScActivationListener), and
     * the UI context last reported active.
     */
    private final Hashtable activationListeners_ = new Hashtable();
    private IJcUIContext activeUI_ = null;

    /**
     * Maps each non-modal UI context to the JcNonModalDialog that presentNonModal returned. The
     * dialog is disposed when its UI closes, and setComponentLevelHelpVisible also updates it.
     */
    private final Hashtable nonmodalDialogs_ = new Hashtable();

    /**
     * One handler is reused for every lost session; sessionLost stores the host name on it before
     * running it.
     */
    private final SessionLostHandler sessionLostHandler_ =
            new SessionLostHandler();

    private final TerminationHandler terminationHandler_ =
            new TerminationHandler();

    /**
     * Built in the constructor after portfolio_, since its constructor reads the portfolio's
     * action context.
     */
    private UIMenuManager uiMenuMgr_ = null;

    /**
     * The Window menu built by getWindowMenuContribution. Its first WINDOW_ALL_MENU_COUNT entries
     * are the detach-all, reattach-all and close-all items, and the per-UI entries follow them.
     */
    private JcMenuInfo windowMenu_ = null;

    private JcMenuContribution menuContribution_;

    private JcMenuContribution windowMenuContribution_;

    /**
     * The View > Show field help check box; getMenuContribution creates it and
     * setComponentLevelHelpVisible updates it.
     */
    private JcMenuItemInfo fieldHelpMenuItem_;

    /**
     * Number of fixed items at the top of windowMenu_, used as the base index when per-UI items
     * are inserted. Example: the first UI of the first frame goes in at index 3 + 1 = 4, after its
     * separator at 3.
     */
    private static final int WINDOW_ALL_MENU_COUNT = 3;

    /**
     * These three items are kept so updateMenuItems can enable them and rebuildMenuItems can put
     * them back after clearing the menu.
     */
    private JcMenuItemInfo detachAllMenuItem_;

    private JcMenuItemInfo reattachAllMenuItem_;

    private JcMenuItemInfo closeAllMenuItem_;

    /**
     * Fetches the message and preference services, builds the portfolio, menu manager and main
     * frame, applies the saved preferences and registers the service. It then shows the main frame
     * from a background thread. Any failure is reported through the message service, logged, and
     * rethrown as InitializationException carrying the cause's text.
     */
    public JcWorkAreaManager(IFmkServiceRegistrar globalServices,
                             IFmkContext context) throws InitializationException {

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 18560
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 18560)) {
                JcWAMLogger.TraceLog.entry(18560L,
                        this, "ctor");
            }
        }

        globalServices_ = globalServices;
        context_ = context;

        // Fetched before the try block so the catch block can report failures with it.
        msgsvc_ = (IFmkMessageService) context_.getService(IFmkMessageService.class);

        userPrefService_ =
                (IScInternalPreferenceService) context.getService(IScInternalPreferenceService.class);

        try {
            // portfolio_ must come before UIMenuManager, whose constructor uses the portfolio's
            // action context.
            portfolio_ = new JcPortfolio(context, globalServices_);

            uiMenuMgr_ = new UIMenuManager();

            mainFrameMgr_ = new JcFrameManager(this, this, true);
            // Registers the main frame with an empty UI set so it appears in getFrameManagers
            // before any UI is shown.
            uiFrameMap_.add(mainFrameMgr_);

            autoDetachListener_ = new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {

                    if ("Launch Style Changed".equals(evt.getPropertyName())) {
                        applyUserPrefAutoDetach();
                    }

                }

            };

            // Only launch-style changes are delivered; each one reads the detach preference into
            // isAutoDetach_ again.
            userPrefService_.addPropertyChangeListener("Launch Style Changed",
                    autoDetachListener_);
            // Reads the saved field help visibility and pushes it to every frame and non-modal
            // dialog; at this point the main frame is the only one.
            applyUserPrefFDAStatus();
            applyUserPrefAutoDetach();

            globalServices_.registerService(IJcWorkAreaManager.class, this);

            // The wait cursor is drawn on the main frame's glass pane, so the indicators started
            // by the pointer methods below cover the main window.
            JcCursorUtils.init(mainFrameMgr_.getJFrame().getRootPane().getGlassPane(),
                    JcUserUtils.getBaseContext());

            // The welcome action is awaited off the calling thread. displayWelcome_ blocks until
            // that action responds, and only after it answers or fails does this thread show the
            // main frame and stop the wait cursor.
            new Thread(new Runnable() {

                public void run() {
                    JcCursorUtils.startWaitIndicator();

                    displayWelcome_(portfolio_.getPortfolioActionContext());

                    mainFrameMgr_.show();

                    JcCursorUtils.stopWaitIndicator();
                }

            }).start();

        } catch (Throwable throwable) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                JcWAMLogger.TraceLog.exception(512L,
                        this,
                        "ctor",
                        throwable);
            }

            // The user sees a generic desktop error; the detail goes to the message log and,
            // through throwable.toString(), into the exception text.
            String msgKey = "JC_ERROR_CREATING_DESKTOP";
            String notUsed = "com.syrerio.pf.jc.nls.JcMessageResources";

            msgsvc_.showMessage(context_, msgKey, notUsed, true);
            JcWAMLogger.MsgLog.msg(4L, this,
                    "ctor",
                    msgKey,
                    notUsed);
            JcWAMLogger.MsgLog.exception(1L,
                    this,
                    "ctor",
                    throwable);

            throw new InitializationException(this, throwable.toString());
        }

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 18688
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 18688)) {
                JcWAMLogger.TraceLog.exit(18688L,
                        this, "ctor");
            }
        }
    }

    /**
     * Detaches a UI into a new frame placed 30 pixels right and down from its current window, or
     * at the screen origin when its component is not in a window. Example: a window at (100, 50)
     * gives a new frame at (130, 80).
     */
    public void AutoDetachUI(IJcUIContext uiContext) {
        Point newLocation = null;
        Component c = SwingUtilities.windowForComponent(uiContext.getJComponent());

        if (c != null) {
            newLocation = c.getLocationOnScreen();
            newLocation.x += 30;
            newLocation.y += 30;
        } else {
            newLocation = new Point(0, 0);
        }

        uiDetachRequestedByUser(uiContext, newLocation);

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs_.addPropertyChangeListener(listener);
    }

    /**
     * The listeners are kept in a set, so adding the same listener twice registers it once.
     */
    public void addUIContextListener(IJcUIContextListener listener) {
        synchronized (uiListeners_) {
            uiListeners_.add(listener);
        }
    }

    public void applyUserPrefAutoDetach() {
        isAutoDetach_ = userPrefService_.isDetachLaunchStyle(context_);
    }

    public void applyUserPrefFDAStatus() {
        boolean fdaStatus = userPrefService_.isFDAShown(context_);
        setComponentLevelHelpVisible(fdaStatus);
    }

    /**
     * Closes a UI without asking it. The path depends on how the UI was shown: modal, non-modal
     * dialog or framed; an unknown UI is only traced. Off the event thread the call is queued with
     * invokeLater and returns at once, so the UI may still be open when this method returns.
     */
    public void close(final IJcUIContext uiContext) {

        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16528
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                    JcWAMLogger.TraceLog.entry(16528L,
                            this,
                            "close",
                            JcUIContextUtils.getText(uiContext));
                }
            }

            // A null context is reported to the user through the base context's message service
            // when one exists, and is logged in every case.
            if (uiContext == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_CLOSE_UICONTEXT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "close", "JC_WAM_CLOSE_UICONTEXT_NULL", JcMessageResources.class.getName());
            } else if (modalUIs_.contains(uiContext)) {
                mainFrameMgr_.closeModal(uiContext);
                modalUIs_.remove(uiContext);
            } else if (nonmodalUIs_.contains(uiContext)) {
                // internalCloseUI without asking cannot be vetoed, so the set entry and the dialog
                // are removed unconditionally; that call also removes the UI's Window menu item.
                internalCloseUI(uiContext, false);
                nonmodalUIs_.remove(uiContext);
                JDialog dialog = (JDialog) nonmodalDialogs_.remove(uiContext);
                if (dialog != null) {
                    dialog.dispose();
                }
            } else if (uiFrameMap_.contains(uiContext)) {
                // A framed UI leaves its frame, and removeUIFromFrame also closes a detached frame
                // that this leaves empty.
                internalCloseUI(uiContext, false);
            } else {
                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    JcWAMLogger.TraceLog.text(512L,
                            this,
                            "close",
                            "unknown ui: {0}",
                            JcUIContextUtils.getText(uiContext));
                }
            }


            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16656
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                    JcWAMLogger.TraceLog.exit(16656L,
                            this,
                            "close",
                            JcUIContextUtils.getText(uiContext));
                }
            }

        } else {
            // The instance initializer posts the runnable itself, so creating it is enough to
            // schedule the retry on the event thread.
            new Runnable() {

                {
                    SwingUtilities.invokeLater(this);
                }

                public void run() {
                    close(uiContext);
                }

            };
        }
    }

    /**
     * Closes every non-modal dialog, then every detached frame, then the main frame's UIs; when
     * askingUIs is true each framed UI may veto. The main frame itself and the exit event follow
     * only if no UI vetoed anywhere. A null exitPropertyName, as used on session loss, closes
     * without firing any event.
     */
    private void closeApplication(boolean askingUIs, String exitPropertyName) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17536
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17536)) {
                JcWAMLogger.TraceLog.entry(17536L,
                        this, "closeApplication", "askingUIs=" + askingUIs + ", closeReason=" + exitPropertyName);
            }
        }

        // The live key set is copied to an array, because closing the last UI of a detached frame
        // removes that frame from uiFrameMap_ during the loop.
        Set frameMgrs = uiFrameMap_.getFrameManagers();

        JcFrameManager frameMgrArray[] =
                (JcFrameManager[]) frameMgrs.toArray(new JcFrameManager[frameMgrs.size()]);

        boolean allFramesClosed = true;

        // Non-modal dialogs go through close, which never asks, whatever askingUIs says.
        Enumeration en = nonmodalDialogs_.keys();
        while (en.hasMoreElements()) {
            close((IJcUIContext) en.nextElement());
        }

        for (int i = 0; i < frameMgrArray.length; i++) {
            // The main frame is skipped here and handled after the loop.
            if (frameMgrArray[i] == mainFrameMgr_) {
                continue;
            }

            // closeFrame comes before the && so every frame is still processed after an earlier
            // veto; the flag only records that some UI refused. Example: frames A and B with a
            // veto in A: A returns false, B is still closed, and allFramesClosed stays false.
            allFramesClosed = closeFrame(frameMgrArray[i],
                    askingUIs) && allFramesClosed;
        }

        // The main frame's UIs are closed even after a veto elsewhere, but mainFrameClosed is true
        // only if every frame, this one included, closed all its UIs.
        boolean mainFrameClosed = closeFrame(mainFrameMgr_, askingUIs) &&
                allFramesClosed;

        if (mainFrameClosed) {
            // Only now does the main frame itself close and leave the map.
            mainFrameMgr_.close();
            uiFrameMap_.remove(mainFrameMgr_);
        }

        if (mainFrameClosed) {
            if (exitPropertyName != null) {
                pcs_.firePropertyChange(exitPropertyName,
                        null,
                        null);
            }
        }

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17664
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17664)) {
                JcWAMLogger.TraceLog.exit(17664L,
                        this, "closeApplication");
            }
        }
    }

    /**
     * Asks or tells each UI of the frame to close, working on a copy because each successful close
     * removes the UI from the set. Returns false if any UI vetoed, but the others are still
     * closed. An unknown frame manager is entered into the map with an empty set by this lookup
     * and gives true.
     */
    private boolean closeFrame(JcFrameManager frameMgr, boolean askingUIs) {
        Set uis = uiFrameMap_.get(frameMgr);

        IJcUIContext uiArray[] = (IJcUIContext[]) uis.toArray(new IJcUIContext[uis.size()]);

        boolean allUIsClosed = true;

        for (int i = 0; i < uiArray.length; i++) {
            allUIsClosed = internalCloseUI(uiArray[i], askingUIs) &&
                    allUIsClosed;
        }

        return allUIsClosed;
    }

    /**
     * Called when a UI becomes active. createMenuItem adds the UI's Window menu entry if it is
     * missing and marks it as its frame's checked entry before listeners hear of the change.
     * Reporting the same UI again fires nothing.
     */
    public void contextActivated(IJcUIContext uiContext) {
        uiMenuMgr_.createMenuItem(uiContext);
        // The UI context that was active before is told first that it no longer is.
        if (uiContext != activeUI_) {
            IJcUIContext previous = activeUI_;
            activeUI_ = uiContext;
            fireActivation(previous, false);
            fireActivation(uiContext, true);
        }
    }

    /**
     * Does nothing for a null context, such as when no UI was active before, or for a UI with no
     * listeners. The list is copied to an array so a listener can add or remove itself during its
     * callback.
     */
    private void fireActivation(IJcUIContext uiContext, boolean activated) {
        ArrayList listeners = (uiContext == null) ? null : (ArrayList) activationListeners_.get(uiContext);
        if (listeners == null) {
            return;
        }
        ScActivationEvent event = new ScActivationEvent(this, uiContext);
        Object[] each = listeners.toArray();
        for (int i = 0; i < each.length; i++) {
            if (activated) {
                ((IScActivationListener) each[i]).activated(event);
            } else {
                ((IScActivationListener) each[i]).deactivated(event);
            }
        }
    }

    /**
     * A list is created for a UI when its first listener is added. A listener added twice is
     * called twice, because ArrayList keeps duplicates.
     */
    public void addActivationListener(IScActivationListener listener, IJcUIContext uiContext) {
        synchronized (activationListeners_) {
            ArrayList listeners = (ArrayList) activationListeners_.get(uiContext);
            if (listeners == null) {
                listeners = new ArrayList();
                activationListeners_.put(uiContext, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Removing the last listener drops the UI's entry, so fireActivation then returns early and
     * the table does not keep UIs without listeners.
     */
    public void removeActivationListener(IScActivationListener listener, IJcUIContext uiContext) {
        synchronized (activationListeners_) {
            ArrayList listeners = (ArrayList) activationListeners_.get(uiContext);
            if (listeners != null) {
                listeners.remove(listener);
                if (listeners.isEmpty()) {
                    activationListeners_.remove(uiContext);
                }
            }
        }
    }

    /**
     * Runs the preferences action through the activation manager and blocks the calling thread
     * until the action responds. Failures are logged and go no further.
     */
    private void displayPreferencesDialog(IFmkContext callerContext) {
        String consoleCustomizerPlugin = "com.syrerio.pf.pfconsole.impl";
        String consoleCustomizerVersion = "1.1.0";
        String preferencesActionId = "UserPreferenceAction";

        // The action is named by plugin id, version and action id together.
        McrID actionId = new McrID(consoleCustomizerPlugin,
                consoleCustomizerVersion,
                preferencesActionId);

        IFmkActivationManagerService actmgr =
                (IFmkActivationManagerService) callerContext.getService(IFmkActivationManagerService.class);


        PfPendingResponse response = new PfPendingResponse();
        actmgr.performAsyncAction(callerContext,
                actionId,
                true,
                null,
                null,
                response);

        try {
            // getResult blocks until the action responds; any throwable it raises is logged here
            // and not rethrown.
            response.getResult();

        } catch (Throwable t) {
            JcWAMLogger.MsgLog.text(4L,
                    this, "displayPreferencesDialog, exception message={0}",
                    t.getMessage());
            JcWAMLogger.MsgLog.exception(1L,
                    this, "displayPreferencesDialog", t);

            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                JcWAMLogger.TraceLog.exception(512L,
                        this, "displayPreferencesDialog", t);
            }
        }
    }

    /**
     * Uses the same pattern as displayPreferencesDialog, with the welcome action and false as the
     * third performAsyncAction argument. The constructor's background thread waits here before the
     * main frame is shown. A failure is logged and does not stop the startup.
     */
    private void displayWelcome_(IFmkContext callerContext) {
        String consoleCustomizerPlugin = "com.syrerio.pf.pfconsole.impl";
        String consoleCustomizerVersion = "1.1.0";
        String welcomeActionId =
                "Welcome";

        McrID actionId = new McrID(consoleCustomizerPlugin,
                consoleCustomizerVersion,
                welcomeActionId);

        IFmkActivationManagerService actmgr =
                (IFmkActivationManagerService) callerContext.getService(IFmkActivationManagerService.class);


        PfPendingResponse response = new PfPendingResponse();
        actmgr.performAsyncAction(callerContext,
                actionId,
                false,
                null,
                null,
                response);

        try {
            response.getResult();

        } catch (Throwable t) {
            JcWAMLogger.MsgLog.text(2L,
                    this, "displayWelcome_, exception message={0}",
                    t.getMessage());
            JcWAMLogger.MsgLog.exception(1L,
                    this, "displayWelcome_", t);

            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                JcWAMLogger.TraceLog.exception(512L,
                        this, "displayWelcome_", t);
            }
        }

    }

    /**
     * When a detached frame closes and other frames remain, only that frame's UIs are closed, and
     * each of them may veto. Closing the main frame, or the last frame left, saves the field help
     * preference and asks to close the whole application. Example: the main frame plus one
     * detached frame gives a size of 2, so closing the detached one takes the first branch.
     */
    public void frameClosing(JcFrameManager sender) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17536
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17536)) {
                JcWAMLogger.TraceLog.entry(17536L,
                        this, "frameClosing");
            }
        }

        if ((sender != mainFrameMgr_) &&
                (uiFrameMap_.getFrameManagers().size() != 1)) {
            closeFrame(sender, true);
        } else {
            saveUserPrefFDAStatus();
            closeApplication(true, "exitProperty");
        }


        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17664
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17664)) {
                JcWAMLogger.TraceLog.exit(17664L,
                        this, "frameClosing");
            }
        }
    }

    public IFmkContext getContext() {
        return context_;
    }

    public IFmkServiceRegistrar getGlobalServices() {
        return globalServices_;
    }

    /**
     * Built once and cached. The Console menu holds a separator, Preferences, another separator
     * and Exit (Ctrl+Q), and the View > Show menu holds the field help check box. Every item sends
     * a named action command to a UIMenuListener that has no UIs, so the command fails to parse as
     * a number and is dispatched by name in its catch branch.
     */
    public JcMenuContribution getMenuContribution() {
        if (menuContribution_ == null) {
            // This listener never lists UIs; every command it receives is a named one.
            UIMenuListener uiMenuListener = new UIMenuListener();

            menuContribution_ = new JcMenuContribution();
            menuContribution_.setActivated(true);

            IFmkContext context = portfolio_.getPortfolioActionContext();

            JcMenuInfo topLevelConsole = new JcMenuInfo(ScUtils.getNLSString(context,
                    COMMON_RES_NAME,
                    "CONSOLE_MENU"));

            JcMenuItemInfo sep = new JcMenuItemInfo();
            sep.setSeparator(true);
            sep.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            topLevelConsole.add(sep);

            // The mnemonic is the first character of a separate mnemonic string from the same
            // bundle.
            JcMenuItemInfo prefsMenuItem = new JcMenuItemInfo(ScUtils.getNLSString(context,
                    MENU_RES_NAME,
                    "PREFS_MENU"),
                    ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "PREFS_MENU_MNEMONIC").charAt(0));

            prefsMenuItem.setActionCommand("PREFS_MENU");
            prefsMenuItem.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            prefsMenuItem.setEnabled(true);
            prefsMenuItem.addActionListener(uiMenuListener);
            topLevelConsole.add(prefsMenuItem);

            JcMenuItemInfo sep2 = new JcMenuItemInfo();
            sep2.setSeparator(true);
            sep2.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            topLevelConsole.add(sep2);

            JcMenuItemInfo exitMenuItem = new JcMenuItemInfo(ScUtils.getNLSString(context,
                    COMMON_RES_NAME,
                    "EXIT_MENU"),
                    ScUtils.getNLSString(context,
                            COMMON_RES_NAME,
                            "EXIT_MENU_MNEMONIC").charAt(0),
                    KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));

            exitMenuItem.setActionCommand("EXIT_MENU");
            exitMenuItem.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            exitMenuItem.addActionListener(uiMenuListener);
            topLevelConsole.add(exitMenuItem);
            menuContribution_.add(topLevelConsole);


            JcMenuInfo topLevelView = new JcMenuInfo(ScUtils.getNLSString(context,
                    COMMON_RES_NAME,
                    "VIEW_MENU"));

            JcMenuInfo showMenu = new JcMenuInfo(ScUtils.getNLSString(context,
                    COMMON_RES_NAME,
                    "SHOW_MENU"));

            topLevelView.add(showMenu);

            fieldHelpMenuItem_ =
                    new JcMenuItemInfo(ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "COMPONENT_HELP_MENU"),
                            ScUtils.getNLSString(context,
                                    MENU_RES_NAME,
                                    "COMPONENT_HELP_MENU_MNEMONIC").charAt(0));

            fieldHelpMenuItem_.setCheckBox(true);
            // The check box starts in step with isHelpVisible_; later changes go through
            // setComponentLevelHelpVisible.
            fieldHelpMenuItem_.setChecked(isHelpVisible_);
            fieldHelpMenuItem_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            fieldHelpMenuItem_.setActionCommand("COMPONENT_HELP_MENU");
            fieldHelpMenuItem_.addActionListener(uiMenuListener);


            showMenu.add(fieldHelpMenuItem_);


            menuContribution_.add(topLevelView);
        }

        return menuContribution_;
    }

    public JcPortfolio getPortfolio() {
        return portfolio_;
    }

    /**
     * Returns null when the manager has no context.
     */
    public FmkSession getSession() {

        FmkSession session = null;
        if (context_ != null) {
            session = context_.getSession();
        }

        return session;
    }

    /**
     * Built once: the Window menu gets the detach-all, reattach-all and close-all items, all
     * disabled until updateMenuItems sees UIs. UIMenuManager.createMenuItem and removeMenuItem use
     * windowMenuContribution_ directly, so this must have run before the first UI is presented.
     */
    public JcMenuContribution getWindowMenuContribution() {
        if (windowMenuContribution_ == null) {
            UIMenuListener uiMenuListener = new UIMenuListener();

            windowMenuContribution_ = new JcMenuContribution();
            windowMenuContribution_.setActivated(true);

            IFmkContext context = portfolio_.getPortfolioActionContext();

            if (windowMenu_ == null) {
                windowMenu_ =
                        new JcMenuInfo(ScUtils.getNLSString(context,
                                COMMON_RES_NAME,
                                "WINDOW_MENU"),
                                ScUtils.getNLSString(context,
                                        COMMON_RES_NAME,
                                        "WINDOW_MENU_MNEMONIC").charAt(0));
            }

            windowMenu_.setActionCommand("WINDOW_MENU");
            windowMenu_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);

            JcMenuItemInfo detachAll =
                    new JcMenuItemInfo(ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "WINDOW_DETACH_ALL_MENU"),
                            ScUtils.getNLSString(context,
                                    MENU_RES_NAME,
                                    "WINDOW_DETACH_ALL_MENU_MNEMONIC").charAt(0));

            detachAll.setActionCommand("WINDOW_DETACH_ALL_MENU");
            detachAll.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            detachAll.addActionListener(uiMenuListener);
            detachAll.setEnabled(false);
            windowMenu_.add(detachAll);
            detachAllMenuItem_ = detachAll;

            JcMenuItemInfo reattachAll =
                    new JcMenuItemInfo(ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "WINDOW_REATTACH_ALL_MENU"),
                            ScUtils.getNLSString(context,
                                    MENU_RES_NAME,
                                    "WINDOW_REATTACH_ALL_MENU_MNEMONIC").charAt(0));
            reattachAll.setActionCommand("WINDOW_REATTACH_ALL_MENU");
            reattachAll.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            reattachAll.addActionListener(uiMenuListener);
            reattachAll.setEnabled(false);
            windowMenu_.add(reattachAll);
            reattachAllMenuItem_ = reattachAll;

            JcMenuItemInfo closeAll =
                    new JcMenuItemInfo(ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "WINDOW_CLOSE_ALL_MENU"),
                            ScUtils.getNLSString(context,
                                    MENU_RES_NAME,
                                    "WINDOW_CLOSE_ALL_MENU_MNEMONIC").charAt(0));
            closeAll.setActionCommand("WINDOW_CLOSE_ALL_MENU");
            closeAll.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            closeAll.addActionListener(uiMenuListener);
            closeAll.setEnabled(false);
            windowMenu_.add(closeAll);
            closeAllMenuItem_ = closeAll;

            windowMenuContribution_.add(windowMenu_);
        }

        return windowMenuContribution_;
    }

    /**
     * Closes one UI. With askUser, the UI may refuse by throwing JcCloseVetoException from
     * notifyClosing, and then nothing else happens. Otherwise the UI is told it closed, every UI
     * context listener hears of it, its Window menu item is removed and it leaves its frame.
     * Returns true when the UI closed.
     */
    private boolean internalCloseUI(IJcUIContext uiContext, boolean askUser) {
        boolean closeVetoed = false;

        if (askUser) {
            try {
                uiContext.notifyClosing();
            } catch (JcCloseVetoException jcVetoEx) {
                closeVetoed = true;

                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    // EP DEBUG 9216
                    if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 9216)) {
                        JcWAMLogger.TraceLog.text(9216L,
                                this,
                                "internalCloseUI",
                                "close vetoed by ui: {0}",
                                JcUIContextUtils.getText(uiContext));
                    }
                }
            }
        }

        if (!closeVetoed) {
            uiContext.notifyClosed();

            IJcUIContextListener uiListenerArray[];

            // The listeners are copied under the lock and called outside it, so no lock is held
            // during callbacks and listeners added or removed meanwhile do not disturb the loop.
            synchronized (uiListeners_) {
                uiListenerArray =
                        (IJcUIContextListener[]) uiListeners_.toArray(new IJcUIContextListener[uiListeners_.size()]);
            }

            for (int i = 0; i < uiListenerArray.length; i++) {
                uiListenerArray[i].uiClosed(uiContext);
            }

            // The menu item is removed before the frame mapping, because
            // UIMenuManager.removeMenuItem uses the mapping to find the frame's listener; after
            // unmapping it would fall back to the main frame's listener.
            uiMenuMgr_.removeMenuItem(uiContext);

            removeUIFromFrame(uiContext);
        }

        return !closeVetoed;
    }

    /**
     * Runs code on the event thread and waits for it; on that thread it runs the code directly,
     * since EventQueue.invokeAndWait refuses calls from it. An interrupt is logged and the method
     * returns, possibly before the code ran. A RuntimeException or Error thrown by the code is
     * logged and rethrown to the caller; other causes are only logged.
     */
    private void invokeAndWait(Runnable code) {
        if (SwingUtilities.isEventDispatchThread()) {
            code.run();

        } else {
            try {
                EventQueue.invokeAndWait(code);
            } catch (InterruptedException interruptEx) {
                JcWAMLogger.MsgLog.exception(4L,
                        this,
                        "invokeAndWait",
                        interruptEx);

                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    JcWAMLogger.TraceLog.exception(512L,
                            this,
                            "invokeAndWait",
                            interruptEx);
                }
            } catch (InvocationTargetException invokeTargetEx) {
                Throwable wrappedEx = invokeTargetEx.getTargetException();

                JcWAMLogger.MsgLog.exception(1L,
                        this,
                        "invokeAndWait",
                        invokeTargetEx);

                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    JcWAMLogger.TraceLog.exception(512L,
                            this,
                            "invokeAndWait",
                            invokeTargetEx);
                }

                if (wrappedEx instanceof RuntimeException) {
                    throw (RuntimeException) wrappedEx;
                } else if (wrappedEx instanceof Error) {
                    throw (Error) wrappedEx;
                }
            }
        }
    }

    /**
     * Shows a UI, or brings it forward if it already has a frame. A new UI goes to a new detached
     * frame when the auto-detach preference is on; otherwise it goes to the main frame and gets a
     * Window menu item. Off the event thread the call is queued and returns at once.
     */
    public void present(final IJcUIContext uiContext) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16528
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                    JcWAMLogger.TraceLog.entry(16528L,
                            this,
                            "present",
                            JcUIContextUtils.getText(uiContext));
                }
            }

            if (uiContext == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "present", "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName());
            } else if (uiContext.getJComponent() == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "present", "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName());
            } else {
                JcFrameManager frameMgr = uiFrameMap_.get(uiContext);

                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    // EP DEBUG 17408
                    if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17408)) {
                        JcWAMLogger.TraceLog.text(17408L,
                                this,
                                "present",
                                (frameMgr == null) ?
                                "adding ui to main frame, ui={0}" :
                                "moving ui to front, ui={0}",
                                JcUIContextUtils.getText(uiContext));
                    }
                }

                if (frameMgr == null) {
                    // uiDetachRequestedByUser places the new frame at the main frame's own
                    // location and creates the menu item itself.
                    if (isAutoDetach_) {
                        uiDetachRequestedByUser(uiContext, mainFrameMgr_.getJFrame().getLocation());
                    } else {
                        // The mapping is made before createMenuItem, which files the item under
                        // the frame found in uiFrameMap_.
                        uiFrameMap_.add(uiContext, mainFrameMgr_);
                        frameMgr = mainFrameMgr_;
                        uiMenuMgr_.createMenuItem(uiContext);
                        frameMgr.present(uiContext);
                    }
                }

                else {
                    // For a UI already in a frame, createMenuItem adds no second item; it only
                    // marks the existing entry as the checked one.
                    if (!isAutoDetach_) {
                        uiMenuMgr_.createMenuItem(uiContext);
                    }
                    frameMgr.present(uiContext);
                }

                // Ends the working pointer started through showWorkingPointer once the UI has been
                // handed to its frame.
                JcCursorUtils.stopWaitReadyIndicator();
            }

            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16656
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                    JcWAMLogger.TraceLog.exit(16656L,
                            this,
                            "present",
                            JcUIContextUtils.getText(uiContext));
                }
            }

        } else {
            new Runnable() {

                {
                    SwingUtilities.invokeLater(this);
                }

                public void run() {
                    present(uiContext);
                }

            };
        }
    }

    /**
     * A pending close holds back input to the console (wait pointer) until the UI context closes
     * or the close is cancelled.
     */
    public void closePending(IJcUIContext uiContext) {
        JcCursorUtils.startWaitIndicator();
    }

    public void cancelClosePending(IJcUIContext uiContext) {
        JcCursorUtils.stopWaitIndicator();
    }

    /**
     * The pointers are those of the console's main frame, whichever UI context asks.
     */
    public void showWaitPointer(IJcUIContext uiContext, boolean show) {
        if (show) {
            JcCursorUtils.startWaitIndicator();
        } else {
            JcCursorUtils.stopWaitIndicator();
        }
    }

    /**
     * The working pointer uses the wait-ready indicator, which is separate from the wait indicator
     * of showWaitPointer; present stops it once a UI has been handed to its frame.
     */
    public void showWorkingPointer(IJcUIContext uiContext, boolean show) {
        if (show) {
            JcCursorUtils.startWaitReadyIndicator();
        } else {
            JcCursorUtils.stopWaitReadyIndicator();
        }
    }

    /**
     * Presents a UI and blocks the caller until that UI closes through internalCloseUI. It refuses
     * to run on the event thread, which must stay free to show and close the UI.
     */
    public void presentAndWait(IJcUIContext uiContext) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16528
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                JcWAMLogger.TraceLog.entry(16528L,
                        this, "presentAndWait", JcUIContextUtils.getText(uiContext));
            }
        }

        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                JcWAMLogger.TraceLog.text(512L,
                        this,
                        "presentAndWait",
                        "called from AWT event dispatch thread: {0}",
                        JcUIContextUtils.getText(uiContext));
            }

            throw new IllegalStateException("would block AWT event thread");
        }

        // The Presenter registers as a UI context listener in its constructor, before its thread
        // starts, so a close that follows at once is not missed.
        Presenter presenter = new Presenter(this, uiContext);
        presenter.start();

        presenter.waitUntilClosed();

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16656
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                JcWAMLogger.TraceLog.exit(16656L, this,
                        "presentAndWait", JcUIContextUtils.getText(uiContext));
            }
        }
    }

    public void presentModal(IJcUIContext uiContext) {
        presentModal(uiContext,
                (IJcUIContext) null);
    }

    /**
     * Modal UIs are handed to the main frame's modal presentation and kept in modalUIs_; they get
     * no frame mapping and no Window menu item. Off the event thread, invokeAndWait blocks the
     * caller until the call has run there.
     */
    public void presentModal(final IJcUIContext uiContext,
                             final IJcUIContext parentUIContext) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16528
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                    JcWAMLogger.TraceLog.entry(16528L,
                            this,
                            "presentModal",
                            JcUIContextUtils.getText(uiContext));
                }
            }

            if (uiContext == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "presentModal", "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName());
            } else if (uiContext.getJComponent() == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "presentModal", "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName());
            } else {
                modalUIs_.add(uiContext);
                mainFrameMgr_.presentModal(uiContext, parentUIContext);
            }

            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16656
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                    JcWAMLogger.TraceLog.exit(16656L,
                            this,
                            "presentModal",
                            JcUIContextUtils.getText(uiContext));
                }
            }
        } else {
            // invokeAndWait is called from the instance initializer, so the caller waits here,
            // unlike close and present, which only queue the call.
            new Runnable() {

                {
                    invokeAndWait(this);
                }

                public void run() {
                    presentModal(uiContext, parentUIContext);
                }

            };
        }
    }

    /**
     * Opens the UI in a JcNonModalDialog from the main frame and keeps the dialog for close and
     * field help updates. The UI is listed in the Window menu under the main frame's listener
     * because it has no frame mapping. Off the event thread the call is queued and returns at
     * once.
     */
    public void presentNonModal(final IJcUIContext uiContext) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16528
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                    JcWAMLogger.TraceLog.entry(16528L,
                            this,
                            "presentNonModal",
                            JcUIContextUtils.getText(uiContext));
                }
            }

            if (uiContext == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "presentNonModal", "JC_WAM_PRESENT_UICONTEXT_NULL", JcMessageResources.class.getName());
            } else if (uiContext.getJComponent() == null) {
                IFmkContext baseContext = JcUserUtils.getBaseContext();
                if (baseContext != null) {
                    IFmkMessageService msgsvc = (IFmkMessageService) baseContext.getService(IFmkMessageService.class);
                    if (msgsvc != null) {
                        msgsvc.showMessage(baseContext, "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName(), null, true);
                    }
                }
                JcWAMLogger.MsgLog.msg(2L,
                        this, "presentNonModal", "JC_WAM_UICONTEXT_JCOMPONENT_NULL", JcMessageResources.class.getName());
            } else {
                nonmodalUIs_.add(uiContext);
                JcNonModalDialog dialog = mainFrameMgr_.presentNonModal(uiContext);
                nonmodalDialogs_.put(uiContext, dialog);
                uiMenuMgr_.createMenuItem(uiContext);
            }

            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16656
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                    JcWAMLogger.TraceLog.exit(16656L,
                            this,
                            "presentNonModal",
                            JcUIContextUtils.getText(uiContext));
                }
            }
        } else {
            new Runnable() {

                {
                    SwingUtilities.invokeLater(this);
                }

                public void run() {
                    presentNonModal(uiContext);
                }

            };
        }
    }

    public void registered(IFmkServiceBroker broker) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs_.removePropertyChangeListener(listener);
    }

    public void removeUIContextListener(IJcUIContextListener listener) {
        synchronized (uiListeners_) {
            uiListeners_.remove(listener);
        }
    }

    /**
     * Takes a UI out of its holder. A UI without a frame mapping is tried as a non-modal dialog of
     * the main frame. A framed UI is closed in its frame and unmapped, and a detached frame left
     * with no UIs is closed and dropped; the main frame stays even when empty.
     */
    private void removeUIFromFrame(IJcUIContext uiContext) {
        JcFrameManager frameMgr = uiFrameMap_.get(uiContext);

        if (frameMgr == null) {
            // it might be a non-modal dialog...

            if (mainFrameMgr_.closeNonModal(uiContext)) {
                // When reached from internalCloseUI the item is already gone, and
                // UIMenuManager.removeMenuItem then changes nothing because it first checks that
                // the listener still holds the UI.
                uiMenuMgr_.removeMenuItem(uiContext);
            } else {
                if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                    JcWAMLogger.TraceLog.text(512L,
                            this,
                            "removeUIFromFrame",
                            "unknown ui: {0}",
                            JcUIContextUtils.getText(uiContext));
                }
            }
        } else {
            frameMgr.close(uiContext);

            uiFrameMap_.remove(uiContext);

            if (frameMgr != mainFrameMgr_) {
                // uiFrameMap_.remove(uiContext) leaves the frame's set in place, so the frame is
                // checked for emptiness here.
                if (uiFrameMap_.get(frameMgr).size() == 0) {
                    if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                        JcWAMLogger.TraceLog.text(1024L,
                                this,
                                "removeUIFromFrame",
                                "last ui in frame, closing the frame: {0}",
                                JcUIContextUtils.getText(uiContext));
                    }

                    frameMgr.close();

                    uiFrameMap_.remove(frameMgr);
                }
            }
        }
    }

    /**
     * Stores the current field help state; frameClosing calls it before closing the application.
     */
    public void saveUserPrefFDAStatus() {
        userPrefService_.setFDAVisible(context_, isHelpVisible_);
    }

    /**
     * Shows the lost host to the user and closes every UI without asking, on the event thread, and
     * waits for that to finish. No exit event is fired, because closeApplication gets a null
     * property name.
     */
    public void sessionLost(String hostname) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17536
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17536)) {
                JcWAMLogger.TraceLog.entry(17536L, this,
                        "sessionLost", hostname);
            }
        }

        sessionLostHandler_.setHostname(hostname);

        invokeAndWait(sessionLostHandler_);

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 17664
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 17664)) {
                JcWAMLogger.TraceLog.exit(17664L, this,
                        "sessionLost", hostname);
            }
        }
    }

    /**
     * Applies the field help state to the View menu check box, every frame manager and every
     * non-modal dialog. fieldHelpMenuItem_ is used without a null check, so getMenuContribution
     * must have built it first.
     */
    public void setComponentLevelHelpVisible(boolean isVisible) {
        isHelpVisible_ = isVisible;
        fieldHelpMenuItem_.setChecked(isHelpVisible_);

        Set frameMgrs = uiFrameMap_.getFrameManagers();

        // The frame set is copied to an array before the calls, as in closeApplication.
        JcFrameManager frameMgrArray[] = (JcFrameManager[])
                frameMgrs.toArray(new JcFrameManager[frameMgrs.size()]);

        for (int i = 0; i < frameMgrArray.length; i++) {
            frameMgrArray[i].setComponentLevelHelpVisible(isVisible);
        }

        Iterator it = nonmodalDialogs_.values().iterator();
        while (it.hasNext()) {
            JcNonModalDialog dialog = (JcNonModalDialog) it.next();
            dialog.setComponentLevelHelpVisible(isVisible);

        }
    }

    /**
     * Closes the application on the event thread and waits for it; each UI is asked, and
     * exitProperty fires only if none vetoes.
     */
    public void terminateNow() {
        invokeAndWait(terminationHandler_);
    }

    /**
     * Handles a user's close request. Modal UIs close without asking, while non-modal and framed
     * UIs are asked first and stay open on a veto. A non-modal dialog is disposed only when its UI
     * agreed.
     */
    public void uiCloseRequestedByUser(IJcUIContext uiContext) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16528
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                JcWAMLogger.TraceLog.entry(16528L, this,
                        "uiCloseRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }

        if (modalUIs_.contains(uiContext)) {
            mainFrameMgr_.closeModal(uiContext);
            modalUIs_.remove(uiContext);
        } else if (nonmodalUIs_.contains(uiContext)) {
            if (internalCloseUI(uiContext, true)) {
                nonmodalUIs_.remove(uiContext);
                JDialog dialog = (JDialog) nonmodalDialogs_.remove(uiContext);
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        } else {
            internalCloseUI(uiContext, true);
        }

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16656
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                JcWAMLogger.TraceLog.exit(16656L, this,
                        "uiCloseRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }
    }

    /**
     * Moves a UI into a new 950 by 700 frame at location, in a fixed order. The menu item is
     * removed while the old mapping still names the old frame. The UI then leaves that frame,
     * which is closed if it was a detached frame now empty. The menu item is created only after
     * the new mapping exists, so it is filed under the new frame.
     */
    public void uiDetachRequestedByUser(IJcUIContext uiContext,
                                        Point location) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16528
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                JcWAMLogger.TraceLog.entry(16528L, this,
                        "uiDetachRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }

        Dimension defaultSize = new Dimension(950, 700);

        JcFrameManager frameMgr = new JcFrameManager(this,
                this,
                false,
                defaultSize,
                location);

        uiMenuMgr_.removeMenuItem(uiContext);

        removeUIFromFrame(uiContext);

        uiFrameMap_.add(uiContext, frameMgr);

        uiMenuMgr_.createMenuItem(uiContext);

        frameMgr.present(uiContext);

        // The frame is shown only after it already holds the UI.
        frameMgr.show();

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16656
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                JcWAMLogger.TraceLog.exit(16656L, this,
                        "uiDetachRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }
    }

    /**
     * Follows the same steps as uiDetachRequestedByUser, but into an existing frame; a UI already
     * in target is left as it is.
     */
    public void uiMoveRequestedByUser(IJcUIContext uiContext,
                                      JcFrameManager target) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16528
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                JcWAMLogger.TraceLog.entry(16528L, this,
                        "uiMoveRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }

        if (uiFrameMap_.get(uiContext) != target) {
            uiMenuMgr_.removeMenuItem(uiContext);
            removeUIFromFrame(uiContext);
            uiFrameMap_.add(uiContext, target);
            uiMenuMgr_.createMenuItem(uiContext);
            target.present(uiContext);
        }

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16656
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                JcWAMLogger.TraceLog.exit(16656L, this,
                        "uiMoveRequestedByUser", JcUIContextUtils.getText(uiContext));
            }
        }
    }

    /**
     * Same as present, including the queuing when called off the event thread.
     */
    public void uiPresentRequestedByUser(IJcUIContext uiContext) {
        present(uiContext);
    }

    /**
     * Moves the listed UIs back to the main frame, skipping non-modal ones, then closes whatever
     * is left in detachedFrame without asking.
     */
    public void uiReattachRequestedByUser(Iterator uis,
                                          JcFrameManager detachedFrame) {
        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16528
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16528)) {
                JcWAMLogger.TraceLog.entry(16528L, this,
                        "uiReattachRequestedByUser", "");
            }
        }

        // The iterator is drained first because it can come from a UIMenuListener's own list,
        // which each move changes through removeMenuItem.
        ArrayList uiList = new ArrayList();

        while (uis.hasNext()) {
            uiList.add((IJcUIContext) uis.next());
        }

        for (int i = 0; i < uiList.size(); i++) {
            IJcUIContext ui = (IJcUIContext) uiList.get(i);
            if (!nonmodalUIs_.contains(ui)) {
                uiMoveRequestedByUser((IJcUIContext) uiList.get(i), mainFrameMgr_);
            }
        }

        // When the last UI moves out, removeUIFromFrame already closes and unmaps an empty
        // detached frame; this call closes any UIs that remain there.
        closeFrame(detachedFrame, false);

        if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
            // EP DEBUG 16656
            if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16656)) {
                JcWAMLogger.TraceLog.exit(16656L, this,
                        "uiReattachRequestedByUser", "");
            }
        }
    }

    public void unregistered() {
    }

    /**
     * Holds the host name that sessionLost sets for the next run.
     */
    private final class SessionLostHandler implements Runnable {
        private String hostname_;

        SessionLostHandler() {
        }

        public void run() {
            if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
                // EP DEBUG 16896
                if (PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 16896)) {
                    JcWAMLogger.TraceLog.text(16896L,
                            this,
                            "SessionLostHandler",
                            "Session " + hostname_ + " was lost");
                }
            }

            String notUsed = "com.syrerio.pf.jc.nls.JcMessageResources";

            String msgKey = "FWP_SESSION_LOST";
            // The host name is passed as the message's insert, and the close that follows asks no
            // UI.
            msgsvc_.showMessage(context_, msgKey, notUsed, true, hostname_);
            JcWAMLogger.MsgLog.msg(4L,
                    this, "SessionLostHandler", msgKey, notUsed, hostname_);
            closeApplication(false, null);
        }

        public void setHostname(String hostname) {
            hostname_ = hostname;
        }

    }

    /**
     * Runs the same full close as the Exit menu item: every UI is asked, and exitProperty fires if
     * none vetoes.
     */
    private final class TerminationHandler implements Runnable {
        TerminationHandler() {
        }

        public void run() {
            closeApplication(true,
                    "exitProperty");
        }

    }

    /**
     * On a response, or on a failure that carries a throwable, shows the main frame on the event
     * thread; a cancel does nothing.
     */
    private class EDisplayWelcomeResponder extends PfResponderAdapter {

        public EDisplayWelcomeResponder() {
            super();
        }

        protected void handleCancelled() {
        }

        protected void handleRespond() {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    mainFrameMgr_.show();
                }

            });
        }

        protected void handleThrowable() {
            Throwable throwable = this.getThrowable();
            if (throwable != null) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        mainFrameMgr_.show();
                    }

                });

                JcWAMLogger.MsgLog.text(2L,
                        this, "EDisplayWelcomeResponder, exception message={0}",
                        throwable.getMessage());

            }
        }

    }

    /**
     * Thrown by the constructor with the text of the failure that stopped the desktop from being
     * built.
     */
    public static class InitializationException extends JcException {
        private final JcWorkAreaManager owner;

        public InitializationException(JcWorkAreaManager owner, String msg) {
            super(msg);
            this.owner = owner;
        }

    }

    /**
     * Presents one UI and lets another thread block until that UI closes; the wait and the close
     * notification meet on this object's monitor.
     */
    private static class Presenter extends Thread
            implements IJcUIContextListener {
        private final JcWorkAreaManager owner;

        private final IJcUIContext ui_;

        /**
         * Cleared only by uiClosed for ui_, and read and written only while holding this object's
         * monitor.
         */
        private boolean stillWaiting_;

        public Presenter(final JcWorkAreaManager owner,
                         final IJcUIContext ui) {

            this.owner = owner;
            stillWaiting_ = true;
            this.ui_ = ui;

            owner.addUIContextListener(this);
        }

        public void run() {
            // present hands the work to the event thread, so this thread ends soon after queuing
            // it.
            owner.present(ui_);
        }

        public synchronized void uiClosed(IJcUIContext uiContext) {
            // Closes of other UIs are ignored; the identity comparison matches only the exact
            // context presented.
            if (uiContext == ui_) {
                stillWaiting_ = false;
                notifyAll();
            }
        }

        /**
         * Interrupts are ignored and the wait goes on until the UI closes; only then is the
         * listener removed.
         */
        public synchronized void waitUntilClosed() {
            while (stillWaiting_) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }

            owner.removeUIContextListener(this);
        }

    }

    /**
     * Keeps uiToFrameMap_ (UI to frame manager) and frameToUISetMap_ (frame manager to set of UIs)
     * in step. A frame can stay registered with an empty set; removeUIFromFrame and
     * closeApplication decide when a frame leaves.
     */
    private class UIFrameMap {
        private Hashtable uiToFrameMap_;

        private Hashtable frameToUISetMap_;

        UIFrameMap() {
            uiToFrameMap_ = new Hashtable();
            frameToUISetMap_ = new Hashtable();
        }

        /**
         * Registers a frame with no UIs and leaves an existing set untouched; used for the main
         * frame.
         */
        public void add(JcFrameManager frameMgr) {
            if (!frameToUISetMap_.containsKey(frameMgr)) {
                frameToUISetMap_.put(frameMgr, new HashSet());
            }
        }

        /**
         * Only adds: a UI still mapped to another frame stays in that frame's set, so callers
         * unmap it first, as uiDetachRequestedByUser does.
         */
        public void add(IJcUIContext uiContext, JcFrameManager frameMgr) {
            uiToFrameMap_.put(uiContext, frameMgr);

            get(frameMgr).add(uiContext);
        }

        public boolean contains(IJcUIContext uiContext) {
            return uiToFrameMap_.containsKey(uiContext);
        }

        public JcFrameManager get(IJcUIContext uiContext) {
            return (JcFrameManager) uiToFrameMap_.get(uiContext);
        }

        /**
         * Never returns null; an unknown frame manager is registered on the spot with a new empty
         * set.
         */
        public Set get(JcFrameManager frameMgr) {
            Set uis = (Set) frameToUISetMap_.get(frameMgr);

            if (uis == null) {
                uis = new HashSet();
                frameToUISetMap_.put(frameMgr, uis);
            }

            return uis;
        }

        /**
         * Live view of the registered frames; callers copy it before closing frames.
         */
        public Set getFrameManagers() {
            return frameToUISetMap_.keySet();
        }

        public Set getUIs() {
            return uiToFrameMap_.keySet();
        }

        /**
         * The frame stays registered even when this leaves its set empty.
         */
        public void remove(IJcUIContext uiContext) {
            JcFrameManager frameMgr = get(uiContext);
            if (frameMgr != null) {
                get(frameMgr).remove(uiContext);
            }

            uiToFrameMap_.remove(uiContext);
        }

        /**
         * Unmaps every UI of the frame, then drops the frame.
         */
        public void remove(JcFrameManager frameMgr) {
            Set uis = get(frameMgr);

            if (uis != null) {
                Iterator it = uis.iterator();
                while (it.hasNext()) {
                    uiToFrameMap_.remove(it.next());
                }
            }

            frameToUISetMap_.remove(frameMgr);
        }

    }

    /**
     * UIMenuManager keeps one instance per frame, holding that frame's UIs in Window menu order
     * with their menu items. Each UI item's action command is its index in uis_, which
     * actionPerformed parses back. Named commands from the fixed menus fail to parse and are
     * dispatched by name instead.
     */
    private class UIMenuListener implements ActionListener, PropertyChangeListener {

        private LinkedList uis_;

        private HashMap uimenus_;

        /**
         * Separator placed before this frame's first item in the Window menu.
         */
        private JcMenuItemInfo separator_;

        /**
         * The single checked entry among this frame's items.
         */
        private JcMenuItemInfo checkedItem_;

        public UIMenuListener() {
            uis_ = new LinkedList();
            uimenus_ = new HashMap();
            separator_ = new JcMenuItemInfo();
            separator_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            separator_.setSeparator(true);
        }

        /**
         * Example: the third UI in uis_ has the command "2", and uis_.get(2) is presented.
         */
        public void actionPerformed(ActionEvent evt) {
            try {
                int index = Integer.parseInt(evt.getActionCommand());

                IJcUIContext uiContext = (IJcUIContext) uis_.get(index);
                if (uiContext != null) {
                    present(uiContext);
                }
            } catch (NumberFormatException e) {
                // Commands are compared by reference. The ones set in this class come from
                // identical string literals, which Java interns to one object, so any new command
                // must be set and tested with the same literal.
                if (evt.getActionCommand() == "EXIT_MENU") {
                    closeApplication(true,
                            "exitProperty");
                } else if (evt.getActionCommand() == "PREFS_MENU") {
                    // displayPreferencesDialog blocks on the action's result, so it runs off the
                    // event thread.
                    new Thread(new Runnable() {

                        public void run() {
                            displayPreferencesDialog(portfolio_.getPortfolioActionContext());
                        }

                    }).start();
                } else if (evt.getActionCommand() == "SIGNOFF_MENU") {
                    closeApplication(true,
                            "signOffProperty");
                } else if (evt.getActionCommand() == "COMPONENT_HELP_MENU") {
                    // Toggles field help everywhere; the state reaches the preferences only when
                    // the application closes through frameClosing.
                    setComponentLevelHelpVisible(!isHelpVisible_);
                } else if (evt.getActionCommand() == "WINDOW_MORE_WINDOWS_MENU") {
                    uiMenuMgr_.moreWindows();
                } else if (evt.getActionCommand() == "WINDOW_DETACH_ALL_MENU") {
                    uiMenuMgr_.detachAll();
                } else if (evt.getActionCommand() == "WINDOW_REATTACH_ALL_MENU") {
                    uiMenuMgr_.reattachAll();
                } else if (evt.getActionCommand() == "WINDOW_CLOSE_ALL_MENU") {
                    uiMenuMgr_.closeAll();
                }
            }
        }

        public boolean contains(IJcUIContext uiContext) {
            return uis_.contains(uiContext);
        }

        /**
         * Returns the existing item for a known UI. A new item is named from the UI's title
         * contribution when it has one, and this listener then follows that title's changes. The
         * new item starts checked, and its command is the index it takes at the end of uis_.
         */
        public JcMenuItemInfo createMenuItem(IJcUIContext uiContext) {

            JcMenuItemInfo menuItem = getMenuItem(uiContext);

            if (menuItem == null) {

                String name = JcUIContextUtils.getText(uiContext);
                if (uiContext.getTitleContribution() != null) {
                    uiContext.getTitleContribution().addPropertyChangeListener(this);
                    name = uiContext.getTitleContribution().getText();
                }

                menuItem = new JcMenuItemInfo(name);
                menuItem.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
                menuItem.setCheckBox(true);
                menuItem.setChecked(true);
                menuItem.addActionListener(this);
                menuItem.setActionCommand(String.valueOf(uis_.size()));

                uis_.add(uiContext);
                uimenus_.put(uiContext, menuItem);
            }

            return menuItem;
        }

        public JcMenuItemInfo getMenuItem(IJcUIContext uiContext) {
            return (JcMenuItemInfo) uimenus_.get(uiContext);
        }

        public JcMenuItemInfo getSeparator() {
            return separator_;
        }

        public Iterator getUIs() {
            return uis_.iterator();
        }

        /**
         * On a title change, the event's new value is the JcTitleContribution. The UI owning that
         * exact object gets the new text and the menu is renumbered. The window menu contribution
         * is then told that an item changed, so displayed menus can update.
         */
        public void propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName() == "Text changed") {
                JcTitleContribution src = (JcTitleContribution) e.getNewValue();
                int i = 0;

                for (i = 0; i < uis_.size(); i++) {
                    IJcUIContext uiContext = (IJcUIContext) uis_.get(i);

                    if (src == uiContext.getTitleContribution()) {

                        ((JcMenuItemInfo) uimenus_.get(uiContext)).setText(src.getText());

                        // renumberMenuItems rewrites numbered texts from JcUIContextUtils.getText,
                        // so items among the first nine end up in the numbered pattern.
                        uiMenuMgr_.renumberMenuItems();

                        JcMenuContribution mc = JcWorkAreaManager.this.windowMenuContribution_;

                        PropertyChangeEvent evt = new PropertyChangeEvent(JcWorkAreaManager.this.windowMenuContribution_, "Menu or toolbar item changed", null, null);
                        mc.propertyChange(evt);

                        return;
                    }
                }
            }
        }

        /**
         * Drops the UI's item and title listener, then gives each remaining item its new position
         * as its command, so the indices in actionPerformed stay aligned. Example: removing the UI
         * at index 1 of three makes the former index 2 item answer to "1". The UI must be listed,
         * because the removed item is used without a check.
         */
        public void removeMenuItem(IJcUIContext uiContext) {

            if (uiContext.getTitleContribution() != null) {
                uiContext.getTitleContribution().removePropertyChangeListener(this);
            }

            ((JcMenuItemInfo) uimenus_.remove(uiContext)).removeActionListener(this);

            uis_.remove(uiContext);

            int seqno = 0;
            for (int i = 0; i < uis_.size(); i++) {
                IJcUIContext ctx = (IJcUIContext) uis_.get(i);
                if (ctx != uiContext) {
                    ((JcMenuItemInfo) uimenus_.get(ctx)).setActionCommand(String.valueOf(seqno));
                    seqno++;
                }
            }
        }

        /**
         * Moves the check mark to the UI's item; a UI with no item just clears it.
         */
        public void setCheckedItem(IJcUIContext uiContext) {

            JcMenuItemInfo menuItem = getMenuItem(uiContext);

            if (checkedItem_ != menuItem) {
                if (checkedItem_ != null) {
                    checkedItem_.setChecked(false);
                }

                checkedItem_ = menuItem;

                if (checkedItem_ != null) {
                    checkedItem_.setChecked(true);
                }
            }
        }

        public int size() {
            return uis_.size();
        }
    }

    /**
     * Keeps windowMenu_ matching the frames. frames_ holds frame managers in the order their first
     * UI was listed, and listeners_ holds each frame's UIMenuListener. After the three fixed
     * items, each frame's UIs follow a separator; at most nine UIs are listed by number, and from
     * the tenth on a More Windows item opens a dialog listing all of them. uiCount_ counts listed
     * UIs across all frames.
     */
    private class UIMenuManager {
        private final LinkedList frames_;

        private final HashMap listeners_;

        private JcMenuItemInfo moreWindowsMenuItem_;

        private JcMenuItemInfo separator_;

        private boolean moreWindows_ = false;

        private int uiCount_;

        public UIMenuManager() {

            frames_ = new LinkedList();

            listeners_ = new HashMap();

            uiCount_ = 0;

            IFmkContext context = portfolio_.getPortfolioActionContext();
            moreWindowsMenuItem_ = new JcMenuItemInfo(ScUtils.getNLSString(context,
                    MENU_RES_NAME,
                    "WINDOW_MORE_WINDOWS_MENU"),
                    ScUtils.getNLSString(context,
                            MENU_RES_NAME,
                            "WINDOW_MORE_WINDOWS_MNEMONIC_MENU").charAt(0));
            moreWindowsMenuItem_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
            moreWindowsMenuItem_.setActionCommand("WINDOW_MORE_WINDOWS_MENU");
            // This item has a listener of its own with no UIs, so its named command reaches
            // moreWindows.
            moreWindowsMenuItem_.addActionListener(new UIMenuListener());

            separator_ = new JcMenuItemInfo();
            separator_.setSeparator(true);
            separator_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
        }

        /**
         * Gathers every listed UI first, then asks each one to close, since each close edits the
         * listeners' lists; UIs that veto stay open.
         */
        public void closeAll() {
            ArrayList uiList = new ArrayList();

            for (int i = 0; i < frames_.size(); i++) {
                JcFrameManager frame = (JcFrameManager) frames_.get(i);
                UIMenuListener listener = (UIMenuListener) listeners_.get(frame);

                if (listener != null) {
                    Iterator it = listener.getUIs();

                    while (it.hasNext()) {
                        uiList.add((IJcUIContext) it.next());
                    }
                }
            }

            for (int i = 0; i < uiList.size(); i++) {
                IJcUIContext uiContext = (IJcUIContext) uiList.get(i);
                uiCloseRequestedByUser(uiContext);
            }
        }

        /**
         * Lists a UI under its frame's listener, or the main frame's when the UI is unmapped, and
         * marks it checked; a UI already listed gets no second item. windowMenuContribution_ is
         * used directly, so getWindowMenuContribution must have run first.
         */
        public void createMenuItem(IJcUIContext uiContext) {
            JcFrameManager frameMgr = uiFrameMap_.get(uiContext);

            if (frameMgr == null) {
                frameMgr = mainFrameMgr_;
            }

            int frameIndex = frames_.indexOf(frameMgr);

            UIMenuListener listener =
                    (UIMenuListener) listeners_.get(frameMgr);

            if (listener == null) {
                frames_.add(frameMgr);
                frameIndex = frames_.size() - 1;

                listener = new UIMenuListener();
                listeners_.put(frameMgr, listener);
            }

            if (!listener.contains(uiContext)) {

                // The menu is taken out of its contribution while it is edited and put back at the
                // end.
                windowMenuContribution_.remove(windowMenu_);

                uiCount_++;

                JcMenuItemInfo frameSeparator = null;
                // A frame's separator goes in with its first UI only.
                if (listener.size() == 0) {
                    frameSeparator = listener.getSeparator();
                }

                JcMenuItemInfo uiMenuItem = listener.createMenuItem(uiContext);

                // Up to nine listed UIs, the item is inserted in place; at the tenth, the menu is
                // rebuilt so the More Windows entry appears.
                if (uiCount_ < 10) {
                    // listener.size() already counts the new item, so this is its position among
                    // the fixed items and its own frame's items; the loop then adds each earlier
                    // frame's items plus one for that frame's separator. Example: the main frame
                    // has two UIs and a detached frame at frameIndex 1 gets its first UI: 3 + 1 +
                    // (2 + 1) = 7, with its separator at 6.
                    int index = WINDOW_ALL_MENU_COUNT + listener.size();

                    for (int i = frameIndex; i > 0; i--) {
                        JcFrameManager prev = (JcFrameManager) frames_.get(i - 1);
                        UIMenuListener prevListener = (UIMenuListener) listeners_.get(prev);
                        index += prevListener.size();

                        if (prevListener.size() > 0) {
                            index++;
                        }
                    }

                    if (frameSeparator != null) {
                        windowMenu_.insert(frameSeparator, index - 1);
                    }

                    windowMenu_.insert(uiMenuItem, index);

                    renumberMenuItems();

                } else {
                    rebuildMenuItems();
                }

                windowMenuContribution_.add(windowMenu_);
            }

            // Also runs for an existing UI, so the fixed items' enabled state and the checked mark
            // stay current.
            updateMenuItems();

            listener.setCheckedItem(uiContext);
        }

        /**
         * Detaches each main-frame UI except non-modal ones into its own new frame. All new frames
         * share one location: the first UI's window plus 30 pixels each way, or the screen origin
         * when that UI is in no window.
         */
        public void detachAll() {
            UIMenuListener listener =
                    (UIMenuListener) listeners_.get(mainFrameMgr_);

            if (listener != null) {
                // The UIs are collected first because each detach removes a UI from the main
                // frame's list that is being iterated.
                ArrayList uilist = new ArrayList();
                Point newLocation = null;

                Iterator i = listener.getUIs();
                while (i.hasNext()) {
                    IJcUIContext ui = (IJcUIContext) i.next();
                    if (!nonmodalUIs_.contains(ui)) {
                        uilist.add(ui);
                    }
                }

                for (int j = 0; j < uilist.size(); j++) {
                    IJcUIContext ui = (IJcUIContext) uilist.get(j);

                    if (newLocation == null) {

                        Component c = SwingUtilities.windowForComponent(ui.getJComponent());

                        if (c != null) {
                            newLocation = c.getLocationOnScreen();
                            newLocation.x += 30;
                            newLocation.y += 30;
                        } else {
                            newLocation = new Point(0, 0);
                        }
                    }

                    uiDetachRequestedByUser(ui, newLocation);
                }
            }
        }

        private int getFrameIndex(IJcUIContext uiContext) {
            JcFrameManager frameMgr = uiFrameMap_.get(uiContext);

            if (frameMgr == null) {
                frameMgr = mainFrameMgr_;
            }

            return frames_.indexOf(frameMgr);
        }

        /**
         * Lists every UI across frames, in menu order, in a modal dialog; the UIMoreWindowsDialog
         * constructor shows the dialog itself.
         */
        public void moreWindows() {
            Vector winList = new Vector(10, 10);

            for (int i = 0; i < frames_.size(); i++) {
                JcFrameManager frame = (JcFrameManager) frames_.get(i);
                UIMenuListener listener = (UIMenuListener) listeners_.get(frame);

                if (listener != null) {
                    Iterator it = listener.getUIs();
                    while (it.hasNext()) winList.add((IJcUIContext) it.next());
                }
            }

            new UIMoreWindowsDialog(JcWorkAreaManager.this,
                    mainFrameMgr_.getJFrame(), winList);
        }

        /**
         * Sends each detached frame's UIs back to the main frame through
         * uiReattachRequestedByUser, which also closes any UIs left in that frame.
         */
        public void reattachAll() {
            int frameCount = frames_.size();

            ArrayList frames = new ArrayList(frameCount - 1);
            for (int i = 0; i < frameCount; i++) {
                frames.add(frames_.get(i));  // copy the list to avoid a concurrent modification exception
            }


            for (int i = 0; i < frameCount; i++) {
                JcFrameManager frame = (JcFrameManager) frames.get(i);

                if (frame != mainFrameMgr_) {

                    UIMenuListener listener =
                            (UIMenuListener) listeners_.get(frame);

                    if (listener != null) {
                        uiReattachRequestedByUser(listener.getUIs(), frame);
                    }
                }
            }
        }

        /**
         * Clears windowMenu_ and fills it again with the three fixed items, then each frame's
         * separator and numbered items. On reaching the tenth UI it appends a separator and the
         * More Windows item, sets moreWindows_ and stops, so at most nine numbered entries are
         * listed.
         */
        private void rebuildMenuItems() {
            int count = 0;
            Object msgParms[] = new Object[2];
            moreWindows_ = false;
            windowMenu_.clear();
            windowMenu_.add(detachAllMenuItem_);
            windowMenu_.add(reattachAllMenuItem_);
            windowMenu_.add(closeAllMenuItem_);
            for (int i = 0; i < frames_.size(); i++) {
                JcFrameManager frame = (JcFrameManager) frames_.get(i);
                UIMenuListener listener = (UIMenuListener)
                        listeners_.get(frame);

                if (listener != null) {
                    JcMenuItemInfo separator = listener.getSeparator();
                    Iterator it = listener.getUIs();
                    while (it.hasNext()) {
                        IJcUIContext uiContext = (IJcUIContext) it.next();
                        count++;

                        if (count >= 10) {
                            windowMenu_.add(separator_);
                            windowMenu_.add(moreWindowsMenuItem_);
                            moreWindows_ = true;
                            return;
                        }

                        // The separator is added once per frame, before its first item, and only
                        // if that frame has an item shown before the cut-off.
                        if (separator != null) {
                            windowMenu_.add(separator);
                            separator = null;
                        }

                        JcMenuItemInfo menuItem = listener.getMenuItem(uiContext);
                        String uiName = JcUIContextUtils.getText(uiContext);

                        // The item text is the NLS pattern filled with the number and the UI's
                        // text, and the mnemonic is the number's first digit. Example: count 3
                        // gives the mnemonic '3'.
                        msgParms[0] = new Integer(count);
                        msgParms[1] = uiName;

                        menuItem.setText(ScUtils.getNLSString(portfolio_.getPortfolioActionContext(),
                                MENU_RES_NAME, "WINDOW_MENU_ITEM_PATTERN", msgParms));

                        menuItem.setMnemonic(msgParms[0].toString().charAt(0));

                        windowMenu_.add(menuItem);
                    }
                }
            }
        }

        /**
         * Removes a UI's entry. When a frame runs out of items its separator goes, and a detached
         * frame leaves frames_ and listeners_ while the main frame keeps its place. While More
         * Windows is showing, the menu is rebuilt so a hidden UI can move up into the numbered
         * list; otherwise the remaining items are renumbered. A UI not listed under its frame
         * changes only the enabled states.
         */
        public void removeMenuItem(IJcUIContext uiContext) {
            JcFrameManager frameMgr = uiFrameMap_.get(uiContext);

            if (frameMgr == null) {
                frameMgr = mainFrameMgr_;
            }

            UIMenuListener listener = (UIMenuListener) listeners_.get(frameMgr);

            if (listener != null && listener.contains(uiContext)) {
                uiCount_--;

                JcMenuItemInfo menuItem = listener.getMenuItem(uiContext);

                windowMenuContribution_.remove(windowMenu_);
                listener.removeMenuItem(uiContext);
                windowMenu_.remove(menuItem);

                if (listener.size() == 0) {
                    windowMenu_.remove(listener.getSeparator());
                    if (frameMgr != mainFrameMgr_) {
                        frames_.remove(frameMgr);
                        listeners_.remove(frameMgr);
                    }
                }

                if (moreWindows_) {
                    rebuildMenuItems();
                } else {
                    renumberMenuItems();
                }

                windowMenuContribution_.add(windowMenu_);
            }

            updateMenuItems();
        }

        /**
         * Renumbers items 1 to 9 in frame and list order without moving them; items from the tenth
         * on are left untouched.
         */
        public void renumberMenuItems() {
            int count = 0;
            Object msgParms[] = new Object[2];

            for (int i = 0; i < frames_.size(); i++) {
                JcFrameManager frame = (JcFrameManager) frames_.get(i);
                UIMenuListener listener = (UIMenuListener)
                        listeners_.get(frame);

                if (listener != null) {
                    Iterator it = listener.getUIs();
                    while (it.hasNext()) {
                        IJcUIContext uiContext = (IJcUIContext) it.next();
                        count++;

                        if (count >= 10) {
                            return;
                        }

                        JcMenuItemInfo menuItem =
                                listener.getMenuItem(uiContext);
                        String uiName = JcUIContextUtils.getText(uiContext);

                        msgParms[0] = new Integer(count);
                        msgParms[1] = uiName;

                        menuItem.setText(ScUtils.getNLSString(portfolio_.getPortfolioActionContext(),
                                MENU_RES_NAME, "WINDOW_MENU_ITEM_PATTERN", msgParms));

                        menuItem.setMnemonic(msgParms[0].toString().charAt(0));

                    }
                }
            }
        }

        /**
         * Sets the enabled state of the three fixed items. Detach all needs more items under the
         * main frame than there are non-modal UIs, since those are listed there but not detached.
         * Example: three main-frame items and one non-modal UI enables it, while a single item
         * that is the non-modal UI does not. Reattach all needs a second frame in frames_, and
         * close all needs any listed UI.
         */
        private void updateMenuItems() {
            if (uiCount_ > 0) {
                UIMenuListener listener =
                        (UIMenuListener) listeners_.get(mainFrameMgr_);

                detachAllMenuItem_.setEnabled(
                        (listener != null) &&
                        (listener.size() > 0) &&
                        (listener.size() > nonmodalUIs_.size()));

                reattachAllMenuItem_.setEnabled(frames_.size() > 1);

                closeAllMenuItem_.setEnabled(true);
            } else {
                detachAllMenuItem_.setEnabled(false);
                reattachAllMenuItem_.setEnabled(false);
                closeAllMenuItem_.setEnabled(false);
            }
        }

    }

    /**
     * Modal list of UIs. Choosing one with OK or a double click closes the dialog and presents
     * that UI; cancel only closes the dialog.
     */
    static class UIMoreWindowsDialog extends JDialog implements ActionListener {
        final JcWorkAreaManager owner;

        JList winList_;

        JButton okButton_;

        private JButton cancelButton_;

        public UIMoreWindowsDialog(JcWorkAreaManager owner,
                                   Frame parentFrame, Vector winList) {
            super(parentFrame,
                    true);

            this.owner = owner;

            IFmkContext ctx = owner.portfolio_.getPortfolioActionContext();

            this.setTitle(ScUtils.getNLSString(ctx,
                    MENU_RES_NAME,
                    "WINDOW_MORE_WINDOWS_MENU"));

            okButton_ = new JButton(ScUtils.getNLSString(ctx,
                    COMMON_RES_NAME,
                    "BUTTON_OK"));
            okButton_.addActionListener(this);
            // OK stays disabled until a row is selected; the selection listener keeps it in step
            // after that.
            okButton_.setEnabled(false);

            cancelButton_ = new JButton(ScUtils.getNLSString(ctx,
                    COMMON_RES_NAME,
                    "BUTTON_CANCEL"));
            cancelButton_.addActionListener(this);

            winList_ = new JList(winList);
            winList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Rows show each UI's text instead of the object's toString.
            winList_.setCellRenderer(new DefaultListCellRenderer() {

                public Component getListCellRendererComponent(
                        JList list,
                        Object value,
                        int index,
                        boolean isSelected,
                        boolean cellHasFocus) {
                    Object shown = value;
                    if (value instanceof IJcUIContext) {
                        shown = JcUIContextUtils.getText((IJcUIContext) value);
                    }

                    return super.getListCellRendererComponent(list,
                            shown,
                            index,
                            isSelected,
                            cellHasFocus);
                }

            });
            winList_.addListSelectionListener(
                    new ListSelectionListener() {

                        public void valueChanged(ListSelectionEvent evt) {
                            // Events sent while the selection is still changing are skipped.
                            if (evt.getValueIsAdjusting()) {
                                return;
                            }

                            okButton_.setEnabled(!winList_.isSelectionEmpty());
                        }

                    });

            winList_.addMouseListener(
                    new MouseAdapter() {

                        public void mousePressed(MouseEvent evt) {
                            // A double click on a selected row acts as OK.
                            if (evt.getClickCount() == 2) {
                                if (!winList_.isSelectionEmpty()) {
                                    actionPerformed(new ActionEvent(okButton_,
                                            ActionEvent.ACTION_PERFORMED,
                                            okButton_.getText()));
                                }
                            }
                        }

                    });

            Container buttonPanel = new UilButtonPanel();
            buttonPanel.add(okButton_);
            buttonPanel.add(cancelButton_);

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
            panel.add(new JScrollPane(winList_), BorderLayout.CENTER);
            panel.add(buttonPanel, BorderLayout.SOUTH);

            this.getContentPane().setLayout(new BorderLayout());
            this.getContentPane().add(panel, BorderLayout.CENTER);

            this.pack();

            // The fixed 400 by 400 size replaces the packed size.
            this.setSize(400, 400);

            UilWindowUtils.centerOnScreen(this);

            // The dialog is modal, so show returns only after it is disposed, and whoever built it
            // waits until then.
            this.show();
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == okButton_) {
                IJcUIContext uiContext =
                        (IJcUIContext) winList_.getSelectedValue();
                // This runs on the event thread, so present shows the chosen UI directly instead
                // of queuing it.
                this.dispose();

                if (uiContext != null) {
                    owner.present(uiContext);
                }
            } else if (evt.getSource() == cancelButton_) {
                this.dispose();
            }
        }

    }

}
