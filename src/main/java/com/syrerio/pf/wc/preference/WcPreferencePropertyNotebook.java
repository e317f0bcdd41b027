package com.syrerio.pf.wc.preference;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.WcUserSession;
import com.syrerio.pf.wc.WcUserSessionManager;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;

/**
 * The web console's preferences as a web property notebook: which panes of the console
 * frameset are shown (portfolio, assistant, banner), kept in the user's console session where
 * WcFrameManager reads them.
 */
public class WcPreferencePropertyNotebook implements IUilWebPropertyNotebook {

    private static final String[][] PANES = {
        // session value, form field, label, shown when the value is missing
        { "portfolio_visibility", "portfolio", "Show the portfolio", "true" },
        { "ua_visibility", "assistant", "Show the assistant", "false" },
        { "banner_visibility", "banner", "Show the banner", "true" },
    };

    private final IFmkContext context_;
    private IUilHelpDataProvider helpDataProvider_;
    private final boolean[] shown_ = new boolean[PANES.length];
    private final IUilWebPropertySheet[] sheets_ = { new EWcConsoleSheet() };

    public WcPreferencePropertyNotebook(IFmkContext context, IUilHelpDataProvider helpDataProvider) {
        context_ = context;
        helpDataProvider_ = helpDataProvider;
    }

    private WcUserSession getUserSession() {
        return WcUserSessionManager.getSingleton().getSession(context_.getSession().getLoginName());
    }

    /** Reads the current choices from the user's console session. */
    public void init(IUilWebComponentUser user) {
        WcUserSession session = getUserSession();
        for (int i = 0; i < PANES.length; i++) {
            String value = (session == null) ? null : (String) session.getValue(PANES[i][0]);
            shown_[i] = (value == null) ? "true".equals(PANES[i][3]) : "visible".equals(value);
        }
    }

    public IUilWebPropertySheet[] getPropertySheets() {
        return sheets_;
    }

    public String getTitle() {
        return "Preferences";
    }

    public String getDefaultSelectedTabName() {
        return sheets_[0].getTabName();
    }

    public IUilHelpDataProvider getHelpDataProvider() {
        return helpDataProvider_;
    }

    public void setHelpDataProvider(IUilHelpDataProvider helpDataProvider) {
        helpDataProvider_ = helpDataProvider;
    }

    /** Stores the choices in the user's console session; the frameset shows them when it is built again. */
    public void doApply(IUilServletContext context) {
        WcUserSession session = getUserSession();
        if (session == null)
            return;
        for (int i = 0; i < PANES.length; i++)
            session.putValue(PANES[i][0], shown_[i] ? "visible" : "hidden");
    }

    public void doOk(IUilServletContext context) {
        doApply(context);
    }

    public void doCancel(IUilServletContext context) {
        init(null);
    }

    /** The one sheet: a check box per pane. */
    private final class EWcConsoleSheet implements IUilWebPropertySheet {

        public String getTabName() {
            return "Console";
        }

        public UilHeadContribution getHeadContribution(IUilServletContext context) {
            return new UilHeadContribution();
        }

        public UilBodyContribution getBodyContribution(IUilServletContext context) {
            StringBuffer b = new StringBuffer();
            // the notebook posts the form named userForm; this field tells a posted form from none
            b.append("<form method=\"post\" name=\"userForm\">\n");
            b.append("<input type=hidden name=\"wcPrefsSheet\" value=\"console\">\n");
            for (int i = 0; i < PANES.length; i++) {
                b.append("<input type=checkbox name=\"" + PANES[i][1] + "\" value=\"on\""
                         + (shown_[i] ? " checked" : "") + "> <span class=normal>" + PANES[i][2] + "</span><br>\n");
            }
            b.append("</form>\n");
            return new UilBodyContribution(b.toString());
        }

        public void handleUserFormSubmit(IUilServletContext context) {
            if (context.getParameter("wcPrefsSheet") == null)
                return;
            for (int i = 0; i < PANES.length; i++)
                shown_[i] = context.getParameter(PANES[i][1]) != null;
        }

        public Object getHelpKey() {
            return getTabName();
        }
    }
}
