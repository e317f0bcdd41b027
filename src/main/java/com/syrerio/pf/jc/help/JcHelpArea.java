package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcHelpResources;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilHelpView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that shows a help view, either inside a console pane of the
 * workspace, inside its own titled console pane attached to a parent,
 * or detached without a parent.
 */
public class JcHelpArea extends JPanel
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                              "5698-TKS\n" +
                              "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                              "US Government Users Restricted Rights - Use, duplication, or\n" +
                              "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    private IJcHelpAreaParent parent_;
    private JcTitledConsolePane pane_ = null;
    private IHelpControler controler_ = null;
    private boolean isInWorkspace_ = false;
    private ActionListener closeActionListener_ = null;
    private ActionListener detachActionListener_ = null;

    private static final String HELPRES_ = JcHelpResources.class.getName();
    private static final String CLASSNAME_ = "JcHelpArea";
    private static final String JHA0_ =	"JcHelpArea()";
    private static final String JHA1_ =	"JcHelpArea(IJcHelpAreaParent)";
    private static final String DH_ = "displayHelp(UilHelpView)";
    private static final String RH_ = "removeHelp(UilHelpView)";
    private static final String UD_ = "updateDisplay()";
    private static final ILogger TRACELOG_ = JcHelpLogger.TraceLog;
    private static final ILogger MSGLOG_ = JcHelpLogger.MsgLog;
    private final boolean debug = false;

    /**
     * Handles the close and detach actions of the help pane.
     */
    public static abstract interface IHelpControler {

        public void closeHelp();
        public void detachHelp();
    }

    /**
     * Creates a help area shown inside the given console pane of the workspace.
     * @param parent The hosting UI item
     * @param cp The console pane to show the help in
     */
    public JcHelpArea(IJcHelpAreaParent parent, JcTitledConsolePane cp) {
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,18560L))
            TRACELOG_.entry(18560L, CLASSNAME_, JHA1_);

        setLayout(new BorderLayout());
        parent_ = parent;
        // Only this constructor sets the workspace flag. Areas built with their own pane take the
        // attached or detached path in displayHelp.
        isInWorkspace_ = true;
        initialize(cp, JcUserUtils.getBaseContext());
        
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,18688L))
            TRACELOG_.exit(18688L, CLASSNAME_, JHA1_);
    }

    /**
     * Creates a help area with its own titled console pane.
     * @param parent The hosting UI item, or null for the detached case
     * @param context The context used for the console pane and resources
     */
    public JcHelpArea(IJcHelpAreaParent parent, IFmkContext context) {
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,18560L))
            TRACELOG_.entry(18560L, CLASSNAME_, JHA0_);

        setLayout(new BorderLayout());
        parent_ = parent;
        JcTitledConsolePane cp = new JcTitledConsolePane(context);
        // This pane belongs to this area alone. It is shown in the attached case and made visible
        // in the detached case.
        cp.setFocusShown(true);
        initialize(cp, context);
          
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,18688L))
            TRACELOG_.exit(18688L, CLASSNAME_, JHA0_);
        
        
    }

    /**
     * Removes the pane listeners and releases the pane, controler and parent.
     */
    public void cleanup() {
        // Call this once, after construction. Afterwards pane_ is null, so displayHelp and
        // removeHelp must not be called.
        pane_.removeActionListener("close",closeActionListener_);
        pane_.removeActionListener("detach",detachActionListener_);
        pane_.cleanup();
        pane_ = null;
        controler_ = null;
        parent_ = null;
    }

    private void debug(String s) {
        if (debug)
            System.out.println("\t"+CLASSNAME_+" "+s);
    }

    /**
     * Shows the given help view.
     * In the workspace case the view is added to this area inside the workspace pane.
     * In the attached case the view is put in the own console pane shown by this area.
     * In the detached case this area is added to the own console pane, which is made visible.
    **/
    public void displayHelp(final UilHelpView helpView) {
        String S0 = DH_;
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16512L))
            TRACELOG_.entry(16512L, CLASSNAME_, S0, helpView);

        // Remove the current components
        removeAll();

        // The mode is decided on every call. The workspace path needs both the flag and a parent.
        // A workspace area without a parent takes the detached path.
        if (isInWorkspace_ && parent_!=null) {
            // Workspace case
            add(helpView);
            // In the workspace and detached cases, this area goes inside the pane. In the attached
            // case it is the other way round: the view goes into the pane and the pane's console
            // goes into this area.
            pane_.getContentPane().add(this);
            parent_.setHelpDisplayed(true);
        } else if (parent_!=null) {
            // Attached case
            pane_.getContentPane().add(helpView);
            add(pane_.getConsolePane());
            parent_.setHelpDisplayed(true);
        } else {
            // Detached case
            add(helpView);
            pane_.getContentPane().add(this);
            // Only the detached case shows the pane itself. When there is a parent, the parent is
            // told through setHelpDisplayed.
            pane_.setVisible(true);
        }

        debug("helpview preferred size "+helpView.getPreferredSize());
        debug("my preferred size "+this.getPreferredSize());
        debug("pane size "+pane_.getConsolePane().getPreferredSize());


        // Lay out and repaint the help view later on the event thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              helpView.revalidate();
              helpView.repaint();
            }
        });

        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16640L))
            TRACELOG_.exit(16640L, CLASSNAME_, S0);
    }

    public IHelpControler getControler() {
        return controler_;
    }

    private void initialize(JcTitledConsolePane cp, IFmkContext context){
        pane_ = cp;
        pane_.setTitle(ScUtils.getNLSString(context,HELPRES_,"HELP_TITLE_TEXT"));
        // The listeners read controler_ only when an event arrives, so setControler must be called
        // before the user presses close or detach. They are kept in fields so that cleanup can
        // remove the same instances.
        closeActionListener_ = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controler_.closeHelp();
            }
        };
        pane_.addActionListener("close",closeActionListener_);
        detachActionListener_ = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controler_.detachHelp();
            }
        };
        pane_.addActionListener("detach",detachActionListener_);
        // This gives the same class name as HELPRES_.
        String hrs = JcHelpResources.class.getName();
        String tipText = ScUtils.getNLSString(context,hrs,"CLOSE_HELP_TIP");
        pane_.setToolTipText("close",tipText);
        tipText = ScUtils.getNLSString(context,hrs,"DETACH_HELP_TIP");
        pane_.setToolTipText("detach",tipText);
    }

    /**
     * Removes the shown help.
     * With a parent, the parent is told that no help is displayed;
     * in the detached case the own console pane is hidden.
    **/
    public void removeHelp(UilHelpView helpView) {
        String S0 = RH_;
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16512L))
            TRACELOG_.entry(16512L, CLASSNAME_, S0, helpView);
        removeAll();

        debug("helpview preferred size "+helpView.getPreferredSize());
        debug("my preferred size "+this.getPreferredSize());
        debug("pane size "+pane_.getConsolePane().getPreferredSize());

        // This mirrors displayHelp. A parent is told that no help is shown, and only the detached
        // case hides its own pane.
        if (parent_!=null) {
            parent_.setHelpDisplayed(false);
        } else {
            pane_.setVisible(false);
        }
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16640L))
            TRACELOG_.exit(16640L, CLASSNAME_, S0);
    }

    public void setControler(IHelpControler controler) {
        this.controler_ = controler;
    }

    public String toString() {
      return "JcHelpArea[preferredWidth=["+getPreferredSize().width+"], "+
             "actualWidth=["+getSize().width+"] ]";
    }

    /**
     * This re-asserts the displayed state and lays the area out again. In the detached case it
     * only revalidates and does not make the pane visible.
     */
    public void updateDisplay() {
        String S0 = UD_;
        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16512L))
            TRACELOG_.entry(16512L, CLASSNAME_, S0);

        if (parent_!=null)
            parent_.setHelpDisplayed(true);
        this.revalidate();

        if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_,16640L))
            TRACELOG_.exit(16640L, CLASSNAME_, S0);
    }

}
