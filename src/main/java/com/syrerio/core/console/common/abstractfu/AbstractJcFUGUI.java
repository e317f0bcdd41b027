/*
 * Supplies the work area manager with what a console task's GUI shows, and records whether the
 * user accepted it. A subclass makes the panel, title and buttons; the getters make each one on
 * the first call and reuse it after that. present clears fCommitted and then waits in the work
 * area manager until close is called. OK sets fCommitted before closing, Cancel only closes, and
 * the owning task reads the flag once present returns.
 */
package com.syrerio.core.console.common.abstractfu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The Java console GUI of a console task: the subclass makes the panel, title and buttons;
 * present() shows them through the console's work area manager and returns when they are
 * closed, OK (handleOK) or Cancel (handleCancel) close them.
 */
public abstract class AbstractJcFUGUI extends AbstractFUGUI implements IJcUIContext, IAbstractJcFUGUI
{
    /**
     * Client property key under which the panel stores its GUI; it is this class's name, so it is
     * the same for every subclass.
     */
    private static final String FUGUI_KEY = AbstractJcFUGUI.class.getName();

    private JComponent fJComponent;
    private JcTitleContribution fTitle;
    private JcButtonContribution fButtons;

    protected AbstractJcFUGUI(Class target)
    {
        super(target);
    }

    public abstract JComponent createJComponent();

    public abstract JcTitleContribution createTitleContribution();

    public abstract JcButtonContribution createButtonContribution();

    /** The GUI whose panel holds the component, or null. */
    public static AbstractJcFUGUI getFUGUIFor(Component comp)
    {
        // Walks from the component up through its parents and returns the first JComponent that
        // carries the key. A component outside any GUI panel, or one whose panel has not been made
        // yet, gives null.
        for (Component c = comp; c != null; c = c.getParent())
        {
            if (c instanceof JComponent && ((JComponent)c).getClientProperty(FUGUI_KEY) != null)
                return (AbstractJcFUGUI)((JComponent)c).getClientProperty(FUGUI_KEY);
        }
        return null;
    }

    public PresentType getPresentMode()
    {
        // A subclass overrides this to return PRESENT_MODAL and be shown as a modal dialog
        // instead.
        return PRESENT_AND_WAIT;
    }

    private IJcWorkAreaManager getWorkAreaManager()
    {
        return (IJcWorkAreaManager)getContext().getService(IJcWorkAreaManager.class);
    }

    /** Shows the GUI and returns when it is closed. */
    public void present()
    {
        // Cleared first so that a GUI presented again does not report an earlier OK.
        fCommitted = false;
        if (getPresentMode() == PRESENT_MODAL)
            getWorkAreaManager().presentModal(this);
        else
            getWorkAreaManager().presentAndWait(this);
    }

    public void close()
    {
        getWorkAreaManager().close(this);
    }

    public void handleOK()
    {
        // Set before close so the flag is already true when present returns to the task.
        fCommitted = true;
        close();
    }

    public void handleCancel()
    {
        close();
    }

    public JcButtonInfo createOKButton()
    {
        JcButtonInfo ok = JcButtonInfo.getPredefinedButton(JcButtonInfo.OK);
        // The listener calls the overridable handleOK, so a subclass that copies its fields into
        // the task there does so before the GUI closes.
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleOK();
            }
        });
        return ok;
    }

    public JcButtonInfo createCancelButton()
    {
        JcButtonInfo cancel = JcButtonInfo.getPredefinedButton(JcButtonInfo.CANCEL);
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleCancel();
            }
        });
        return cancel;
    }

    public void showThrowable(Throwable t)
    {
        // The panel is the dialog's parent; while createJComponent is still running it is null,
        // and the dialog has no parent component.
        JOptionPane.showMessageDialog(fJComponent, t.getLocalizedMessage(), t.getClass().getName(), JOptionPane.ERROR_MESSAGE);
    }

    public IntlPreferences getIntlPreferences()
    {
        return ((IFmkIntlService)getContext().getService(IFmkIntlService.class)).getIntlPreferences(getContext());
    }

    public JComponent getJComponent()
    {
        if (fJComponent == null)
        {
            // Made once; the client property ties every component inside the panel back to this
            // GUI for getFUGUIFor.
            fJComponent = createJComponent();
            fJComponent.putClientProperty(FUGUI_KEY, this);
        }
        return fJComponent;
    }

    public JcTitleContribution getTitleContribution()
    {
        if (fTitle == null)
            fTitle = createTitleContribution();
        return fTitle;
    }

    public JcButtonContribution getButtonContribution()
    {
        if (fButtons == null)
            fButtons = createButtonContribution();
        return fButtons;
    }

    /**
     * These contributions are absent by default; a subclass overrides a getter to supply one.
     */
    public JcHelpContribution getHelpContribution()
    {
        return null;
    }

    public JcTaskButtonContribution getTaskButtonContribution()
    {
        return null;
    }

    public JcInfoContribution getInfoContribution()
    {
        return null;
    }

    public JcStatusContribution getStatusContribution()
    {
        return null;
    }

    public JcMenuContribution getMenuContribution()
    {
        return null;
    }

    public JcToolbarContribution getToolbarContribution()
    {
        return null;
    }

    public boolean isSelfScrolling()
    {
        return false;
    }

    public void notifyClosing() throws JcCloseVetoException
    {
    }

    public void notifyClosed()
    {
    }
}
