package com.syrerio.pf.jc.wam;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcFieldDescriptionAreaManager;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpDecorator;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.indicator.JcStatusAreaService;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.util.JcWorkspaceScrollPane;
import com.syrerio.pf.jc.workspace.JcButtonManager;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The <code>JcNonModalDialog</code> subclass of <code>JDialog</code>
 * hosts a JC user interface.
 */
public class JcNonModalDialog extends JDialog {
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Systems\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Systems 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Systems.\n" +
      "\n";

   /* all instances will share this empty frame */
   final static JFrame parentFrame_ = new JFrame();

   /* resource bundle for desktop strings */
   final static String DT_RES = JcDesktopResources.class.getName();

   private IJcUIContext ui_ = null;
   JcFrameManager frameMgr_ = null;

   /**
    * isHelpVisible_ records the requested state even when there is no help data. The help view is
    * shown only when it and isHelpDataPresent_ are both true.
    */
   private boolean
      isHelpVisible_ = true,
      isHelpDataPresent_ = false,
      isEmbeddedFDA_ = false;  // true when the UI's JComponent is itself an IJcFieldDescriptionAreaManager

   private JPanel contentPanel_;
   private UilComponentLevelHelpView helpView_ = null;

   /* this listener will update the frame title when necessary */
   PropertyChangeListener titleListener_ = null;

   /* listener for closing window */
   private WindowAdapter windowListener_ = null;

   /* the help contribution the help decorator was created with */
   private JcHelpContribution helpContrib_ = null;

   /**
    * Create a <CODE>JcNonModalDialog</CODE> instance.
    * @param      ui the <CODE>IJcUIContext</CODE> for the UI to be displayed
    * @param      frameMgr the manager for the frame
    * @param      isHelpVisible true indicates the component-level help should be shown
    */
   public JcNonModalDialog(IJcUIContext ui, JcFrameManager frameMgr, boolean isHelpVisible) {
      // Every dialog is owned by the one shared, never-shown parentFrame_ and is non-modal. The
      // icon is set on that shared frame, so setting it here changes the icon for every dialog
      // that frame owns.
      super(parentFrame_, "", false);

      /* set the little dialog icon */
      parentFrame_.setIconImage(UilImageLoader.getImageIcon(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
                                                                                 DT_RES,
                                                                                 "DESKTOP_ICON")).getImage());

      /* set the title, which may come from one of several sources */
      if (ui.getTitleContribution() != null) {
         /* get initial title */
         setTitle(ui.getTitleContribution().getText());
      } else if (ui.getFUGUIInitializer() != null) {
         // The title contribution takes priority over the FUGUI display name. If neither exists,
         // the title stays the empty string passed to super.
         setTitle(ui.getFUGUIInitializer().getDisplayName());
      }

      frameMgr_ = frameMgr;
      ui_ = ui;

      /* create a button manager for the button contribution */
      JcButtonManager btnMgr = new JcButtonManager();
      btnMgr.setButtons(ui.getButtonContribution(), ui.getContext());

      /* create the panel that will go inside decorators before the JComponent */
      JPanel decoratorPanel = new JPanel(new BorderLayout());

      /* put the UI's JComponent into a container */
      JComponent compArea = new JPanel(new BorderLayout());
      // Transparent so that the decorator panel's background shows through.
      compArea.setOpaque(false);
      if (ui.getJComponent() != null) {
         compArea.add(ui.getJComponent(), BorderLayout.CENTER);
      }

      /* if not self-scrolling, use a scroll pane instead */
      if (!ui.isSelfScrolling() && ui.getJComponent() != null) {
         // compArea is replaced here, so the panel built above is not added to the dialog in this
         // case.
         compArea = new JcWorkspaceScrollPane(ui) {
                        /* pad the preferred size */
                        public Dimension getPreferredSize() {
                           Dimension d = super.getPreferredSize();
                           // Pads the scroll pane's preferred size; for example, a 300x200
                           // preferred size is reported as 302x222, which is the size pack() then
                           // uses.
                           d.width += 2;
                           d.height += 22;
                           return d;
                        }
                     };
         compArea.setBorder(null);
      }

      /* put all the decorator stuff on the decorator panel */
      decoratorPanel.add(compArea, BorderLayout.CENTER);
      // The button panel is added whether or not the UI supplied a button contribution.
      decoratorPanel.add(btnMgr.getButtonPanel(), BorderLayout.SOUTH); // everybody gets buttons
      decoratorPanel.setOpaque(false);
      btnMgr.getButtonPanel().setOpaque(false);

      /* create the component-level help view */
      
      // try to get locale info through the service
      IntlPreferences prefs = null;
      IFmkContext baseContext = JcUserUtils.getBaseContext();
      if (baseContext != null) {
         IFmkIntlService service = (IFmkIntlService) baseContext.getService(
                  IFmkIntlService.class);
         if(service != null) {
            prefs = service.getIntlPreferences(baseContext);
         }
      }

      // This is reached when there is no base context, no intl service, or the service returned no
      // preferences.
      if (prefs == null) {
         /* fall back to the default preferences */
         prefs = IntlPreferencesImpl.getDefault();
      }

      // The help view is always created, even if it is never shown, so that
      // setComponentLevelHelpVisible can add it later.
      helpView_ = new UilComponentLevelHelpView(prefs, null, null, null);
      helpView_.setOpaque(false);

      /* create the main content panel which will hold decoratorPanel (ie bottom part of decorator)
       * and may have the help view on the left if we are installing the fda ourself;
       * horizontal gap is 5 pixels
       */
      contentPanel_ = new JPanel(new BorderLayout(5, 0));
      contentPanel_.add(decoratorPanel, BorderLayout.CENTER);

      /* add help icons on the left if there is data and we are not embedding an fda */
      UilComponentLevelHelpData helpData = null;
      if (ui.getHelpContribution() != null) {
         helpData = ui.getHelpContribution().getComponentLevelHelpData();
      }
      // Null help data is passed through as is; help data counts as present only with an icon or
      // at least one component.
      helpView_.setComponentLevelHelpData(helpData);

      // find out if we have help data and set whether the help view is visible
      isHelpDataPresent_ = helpData != null &&
                           (helpData.getHelpIcon() != null ||
                            helpData.getComponentLevelHelpComponents().length > 0);

      isHelpVisible_ = isHelpVisible;

      // When the UI's component manages its own field description area, visibility is delegated to
      // it and helpView_ is never added to contentPanel_.
      if (ui.getJComponent() != null && (ui.getJComponent() instanceof IJcFieldDescriptionAreaManager)) {
         isEmbeddedFDA_ = true;
         // set its initial visibility state
         ((IJcFieldDescriptionAreaManager) ui.getJComponent()).setComponentLevelHelpVisible(isHelpVisible_);
      } else {
         // we set up the help view ourself
         isEmbeddedFDA_ = false;
         // Same rule as setComponentLevelHelpVisible: the help view is shown only when it is
         // requested and help data is present.
         if (isHelpVisible_ && isHelpDataPresent_) {
            contentPanel_.add(helpView_, BorderLayout.WEST);
         }
      }

      // set content panel background to match the component
      if (ui.getJComponent() != null) {
         // The background is copied once here; later background changes on the UI component are
         // not followed.
         contentPanel_.setBackground(ui.getJComponent().getBackground());
      }

      /* get the help contribution from the UI context; if there isn't one,
       * make one from the FUGUI initializer, if any
       */
      JcHelpContribution hc = ui.getHelpContribution();
      // A fallback help contribution is built from the FUGUI initializer. hc may still be null
      // when it reaches createHelpDecorator.
      if (hc == null) {
         IFmkFUGUIInitializer fugui = ui.getFUGUIInitializer();
         hc = fugui != null ? new JcHelpContribution(fugui) : null;
      }
      helpContrib_ = hc;

      /* create help decorator on top of decorator panel */
      JComponent helpDecorator = JcHelpService.getHelpService().createHelpDecorator(contentPanel_, hc,
                                                                                    null, // helpId
                                                                                    ui.getContext());

      /* create status decorator, if necessary */
      JPanel decoratorContainer = new JPanel(new BorderLayout());
      // The help decorator wraps contentPanel_. The status decorator is added below it only when
      // there is a status contribution.
      decoratorContainer.add(helpDecorator, BorderLayout.CENTER);

      if (ui.getStatusContribution() != null) {
         Component statusDecorator = JcStatusAreaService.getStatusAreaService().createStatusAreaDecorator(ui.getStatusContribution());
         decoratorContainer.add(statusDecorator, BorderLayout.SOUTH);
      }

      // The window never closes itself; windowClosing hands the request to frameMgr_, which
      // decides what happens.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      getContentPane().add(decoratorContainer);

      /* create and register listener for closing window */
      windowListener_ = new WindowAdapter() {
                           // titleListener_ is read when the event fires, so this listener sees
                           // the title listener assigned later in this constructor.
                           public void windowClosing(WindowEvent evt) {
                              frameMgr_.uiCloseRequestedByUser(ui);

                              if (ui.getTitleContribution() != null) {
                                 ui.getTitleContribution().removePropertyChangeListener(titleListener_);
                              }
                           }
                        };
      addWindowListener(windowListener_);

      /* register listener for ESCAPE */
      helpDecorator.registerKeyboardAction(new ActionListener() {
                                             public void actionPerformed(ActionEvent e) {
                                                // ESC behaves like the window's close button.
                                                // WHEN_IN_FOCUSED_WINDOW makes it fire wherever
                                                // focus is inside the dialog.
                                                frameMgr_.uiCloseRequestedByUser(ui);
                                             }
                                           },
                                           KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                           JComponent.WHEN_IN_FOCUSED_WINDOW);

      /* create and register listener for changes in the title */
      titleListener_ = new PropertyChangeListener() {
                           public void propertyChange(PropertyChangeEvent e) {
                              if (e.getPropertyName() == "Text changed") {
                                 setTitle(ui.getTitleContribution().getText());
                              }
                           }
                        };
      
      if (ui.getTitleContribution() != null) {
         ui.getTitleContribution().addPropertyChangeListener(titleListener_);
      }

      btnMgr.setDefaultButton();

      // Packing comes after all content and the default button are in place, and centering uses
      // the packed size.
      pack();

      UilWindowUtils.centerOnScreen(this);
   }

   public void dispose() {
      System.out.println("\nDEBUG: dispose() has been called");

      super.dispose();

      removeWindowListener(windowListener_);
      windowListener_ = null;

      if (ui_.getTitleContribution() != null) {
         ui_.getTitleContribution().removePropertyChangeListener(titleListener_);
      }

      // ui_ is passed so that the recursion does not descend into the UI's own component.
      removeComponents(getContentPane(), ui_);
   
      System.out.println("DEBUG: dispose() is returning");
   }

   /** Recurse through the component hierarchy and remove all components. Perform specific cleanup on
    * certain component types.
    */
   private void removeComponents(Container container, IJcUIContext ui) {
      System.out.println("\nDEBUG: removeComponents() has been called");

      // getComponents returns an array snapshot, so removing children inside the loop does not
      // disturb the iteration.
      Component[] comps = container.getComponents();
      for (int propIndex=0; propIndex < comps.length; propIndex++) {
         Component component = comps[propIndex];
         if (component != null) {
            // The UI's own component is not descended into, but it still gets the type-specific
            // cleanup below and is still removed from its parent.
            if (component instanceof Container && component != ui.getJComponent()) {
               // Children are cleaned up before their parent is removed.
               removeComponents((Container) component, ui);
            }

            /* cleanup for various component types */
            if (component instanceof JcWorkspaceScrollPane) {
               ((JcWorkspaceScrollPane) component).cleanup();
            }

            // The decorator is destroyed with the help contribution it was created with: the UI's,
            // or the fallback built from the FUGUI initializer in the constructor.
            if (component instanceof JcHelpDecorator) {
               JcHelpService.getHelpService().destroyHelpDecorator(((JcHelpDecorator) component),
                                                                   helpContrib_);
               ((JcHelpDecorator) component).cleanup();
            }

            if (component instanceof UilComponentLevelHelpView) {
               ((UilComponentLevelHelpView) component).setComponentLevelHelpData(null);
            }

            /* remove and de-reference component */
            container.remove(component);
            component = null;
         }
      }
      System.out.println("DEBUG: removeComponents() is returning\n");
   }

   /**
    * Set whether the component-level help is visible.
    *
    * @param      isHelpVisible true indicates the component-level help should be shown
    */
   public void setComponentLevelHelpVisible(boolean isHelpVisible) {
      isHelpVisible_ = isHelpVisible;

      // isEmbeddedFDA_ is true only when the constructor found the UI component implementing
      // IJcFieldDescriptionAreaManager, so this cast holds.
      if (isEmbeddedFDA_) {
         ((IJcFieldDescriptionAreaManager) ui_.getJComponent()).setComponentLevelHelpVisible(isHelpVisible_);
      } else {
         /* update GUI if necessary */
         if (isHelpVisible_ && isHelpDataPresent_) {
            // Adding a component that is already in contentPanel_ moves it, and removing one that
            // is absent does nothing, so repeated calls are harmless.
            contentPanel_.add(helpView_, BorderLayout.WEST);
         } else {
            contentPanel_.remove(helpView_);
         }
      }

      // The container's children may have changed, so the layout must be redone before repainting.
      contentPanel_.revalidate();
      contentPanel_.repaint();
   }
}
