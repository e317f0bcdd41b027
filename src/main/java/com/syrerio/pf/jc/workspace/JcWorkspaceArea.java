package com.syrerio.pf.jc.workspace;

import com.ibm.logging.IGate;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcFieldDescriptionAreaManager;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.util.JcWorkspaceScrollPane;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * <code>JcWorkspaceArea</code> is a panel that displays
 * a component from an <code>IJcUIContext</code> in a WAM JcTitledConsolePane.
 * 
 * <p/>
 * A <code>JcTitledConsolePane</code> has an instance of a <code>JcWorkspaceArea</code>
 * installed in it.  The <code>JcWorkspaceArea</code> contains an instance of
 * a <code>JcButtonManager</code> to manager the buttons associated with a panel
 * and contains an <code>IJcUIContext</code> component to display the panel.  
 */
   public class JcWorkspaceArea extends javax.swing.JPanel implements IPfRASConstants
   {
      private static final String COPYRIGHT_NOTICE = "\n" +
                                                     "\n" +
                                                     "Licensed Materials - Property of Example Vendor\n" +
                                                     "5698-TKS\n" +
                                                     "(C) Copyright Example Vendor Ltd 2000. All rights reserved.\n" +
                                                     "\n" +
                                                     "US Government Users Restricted Rights - Use, duplication, or\n" +
                                                     "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n" +
                                                     "\n";

   /**
    * Listener that is alerted to drag state changes and to close and detach
    * requests made by the user.
    */
      public interface IListener
      {
         /**
          * The drag state has changed.
          */
         public void notifyDragStateChange(boolean on);

         /**
          * The user has clicked on the 'close' icon in the title bar
          */
         public void uiCloseRequestedByUser(IJcUIContext uiContext);

         /**
          * The user has clicked on the 'detach' icon in the title bar.
          *
          * @param uiContext the context that is associated with this area
          * @param dropLocation the location of the detach, to use when the detach is dropped
          */
         public void uiDetachRequestedByUser(IJcUIContext uiContext, Point dropLocation);
      }

      private final JcTitledConsolePane pane_;     // The pane used to display this area
      /**
       * Notified of close and detach clicks only when the area was built with detachPossible.
       */
      final IListener listener_;               // The listener to alert for events
      private final PropertyChangeListener titleListener_;
      IJcUIContext ui_;                         // The interface to the UI to display

      private boolean isHelpVisible_ = true; // user preference for visibility of help view
      private boolean isHelpDataPresent_ = false; // is there a help icon or help component present?
      private boolean isEmbeddedFDA_ = false; // embedded FDA stuff implm. IJcFieldDesVis...
      
      private final JPanel contentPanel_ = new JPanel(new BorderLayout());  // The panel used to 
                                                             //  inset the displayed JComponent to
                                                             //  get the proper border around it
      private final JPanel buttonPanel_ = new JPanel(new BorderLayout());
      private final JcButtonManager buttonManager_ = new JcButtonManager();      // The button manager

      private final UilComponentLevelHelpView helpView_;

   /**
    * Create a JcWorkspaceArea to display comopnents.
    *
    * @param pane Jcpanel where this is contained
    * @param listener Listener to notify of events: close, detach.
    */
      public JcWorkspaceArea(JcTitledConsolePane pane, IListener listener, boolean detachPossible)
      {
         // 5-pixel horizontal gap between the help view on the west and the content.
         super(new BorderLayout(5,0));
         pane_ = pane;
         listener_ = listener;
         titleListener_ = new PropertyChangeListener()
            {
               // The title is read from the current context rather than from the event, so the
               // context and its title contribution are checked first.
               public void propertyChange(PropertyChangeEvent evt) {
                  if ((evt.getPropertyName() == "Text changed") && 
                      (ui_ != null) && 
                      (ui_.getTitleContribution() != null)) 
                  {
                     pane_.setTitle(ui_.getTitleContribution().getText());
                  }
               }
            };
         
         // Preferences come from the base context's intl service when both exist; otherwise the
         // default preferences are used.
         IntlPreferences intlPrefs = null;
  	     IFmkContext baseContext = JcUserUtils.getBaseContext();
  	     if (baseContext != null)
  	     {
  		    IFmkIntlService intlService = (IFmkIntlService)baseContext.getService(IFmkIntlService.class);
  		    if (intlService != null)
  		    {
  			   intlPrefs = intlService.getIntlPreferences(baseContext);
  		    }
  	     }
  	
  	     if (intlPrefs == null)
  	     {
  		    intlPrefs = IntlPreferencesImpl.getDefault();
  	     }
         
         helpView_ = new UilComponentLevelHelpView(intlPrefs, null, null, null);
         
         initialize(detachPossible);
      }

   /**
    * Initialize the layout of the contained components, add listeners
    * to the titled pane.
    */
      private void initialize(boolean detachPossible)
      {
         // set up listeners, if required
         if (detachPossible)
         {
            // JcPanel closeEvent
            pane_.addActionListener("close", new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     listener_.uiCloseRequestedByUser(ui_);
                  }
               });

            // JcPanel detachEvent
            pane_.addActionListener("detach", new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     // The area must be inside a window when detach is clicked, since that
                     // window's cursor and location are used directly.
                     final Window win = SwingUtilities.windowForComponent(JcWorkspaceArea.this);
                     final Cursor waitCursor = win.getCursor();
                     win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                     
                     // The drop point is 30 pixels right of and below the window's top-left corner
                     // on screen; a window at (100, 200) drops at (130, 230).
                     final Point dropPoint = win.getLocationOnScreen();
                     dropPoint.x+=30;
                     dropPoint.y+=30;

                     // The detach is deferred so the wait cursor can be painted before the
                     // listener runs; the saved cursor is restored only after the listener
                     // returns.
                     SwingUtilities.invokeLater(new Runnable()
                        {
                           public void run()
                           {	
                              listener_.uiDetachRequestedByUser(ui_, dropPoint);
                              win.setCursor(waitCursor);
                           }
                        });
                  }
               });

            // intialize tooltips for title buttons
            String titleTaskNLSBundleClassName = ("com.syrerio.pf.jc.nls.JcDesktopResources");   
            // Tooltips are set only when the close and detach controls are wired up.
            String toolTipText = ScUtils.getNLSString(JcUserUtils.getBaseContext(), titleTaskNLSBundleClassName, "CLOSE_TASK_BTN_TIP");
            pane_.setToolTipText("close", toolTipText);
            toolTipText = ScUtils.getNLSString(JcUserUtils.getBaseContext(), titleTaskNLSBundleClassName, "DETACH_TASK_BTN_TIP");
            pane_.setToolTipText("detach", toolTipText);
         }

         JPanel top = new JPanel(new BorderLayout());

         contentPanel_.setOpaque(false);
         buttonPanel_.setOpaque(false);
         helpView_.setOpaque(false);
         
         top.add(contentPanel_, BorderLayout.CENTER);
         // The buttons sit below the content in the same panel.
         top.add(buttonPanel_, BorderLayout.SOUTH);

         add(top, BorderLayout.CENTER);
      }

   /**
    * Can this instance of a <code>JcWorkspaceArea</code> be detached?
    */
      public boolean isDetachable()
      {
        // Detachability is the enabled state of the pane's "detach" control, as set by
        // setDetachable.
        return pane_.isEnabled("detach");
      }

   /**
    * Make this <code>JcWorkspaceArea</code> current -- set it up to display 
    * a component.
    * 
    * @param ui UI interface to the component to display
    */
      public void makeCurrent(IJcUIContext ui)
      {
         // makeCurrent twice without removeCurrent is tolerated: the old context is cleaned up
         // first so its title listener and buttons are released.
         if (ui_ != null)
         {
            if (((IGate) JcWorkspaceLogger.TraceLog).isLogging()) {
               if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17408L))
               {
                  JcWorkspaceLogger.TraceLog.text(17408L, this, "makeCurrent", "removeCurrent not called, cleaning up");
               }
            }
            removeCurrent();
         }

         this.ui_ = ui;

         // remove the old buttons
         buttonPanel_.removeAll();

         // Set up the buttons for the current component
         JcButtonContribution buttons = ui.getButtonContribution();
         // Called even when buttons is null, so the manager drops the previous component's
         // buttons.
         buttonManager_.setButtons(buttons, ui.getContext());
         if (buttons!=null)
         {
           // The button panel is attached only for a non-empty list; if every button is hidden for
           // lack of access, the attached panel is empty and borderless.
           if ((buttons.getButtons()!=null) && (buttons.getButtons().length >0))
           {		   
              JComponent btnPanel = buttonManager_.getButtonPanel();
              btnPanel.setOpaque(false);
              buttonPanel_.add(btnPanel, BorderLayout.CENTER);
           } 
         } 
         

         // Add the component to the area.  The component is wrapped
         // in a scroll pane unless the UI provider indicates that it
         // scrolls itself.
         JComponent comp = ui.getJComponent();
         // The component is wrapped in a scroll pane unless it scrolls itself; a null component
         // adds nothing to the content panel.
         if (!ui.isSelfScrolling() && ui.getJComponent() != null)
         {
            comp = new JcWorkspaceScrollPane(ui);
            comp.setBorder(null);      // The component likely has a border around it,
                                       //  don't paint 2 borders
         }
         if (ui.getJComponent() !=null) 
         {
           contentPanel_.add(comp, BorderLayout.CENTER);
         } 

         // A title contribution takes precedence and is followed for later changes; otherwise the
         // initializer's display name is used once, and with neither the title is left unchanged.
         if (ui.getTitleContribution() != null) {
            ui.getTitleContribution().addPropertyChangeListener(titleListener_);
            pane_.setTitle(ui.getTitleContribution().getText());
         } else if (ui.getFUGUIInitializer() != null) {
            pane_.setTitle(ui.getFUGUIInitializer().getDisplayName());
         }

         // grab help data. This may contain nothing at all, which is okay.
         UilComponentLevelHelpData helpData = null;
         if (ui.getHelpContribution() != null) {
            helpData = ui.getHelpContribution().getComponentLevelHelpData();
         }
         // Null help data is passed on too; help counts as present only with an icon or at least
         // one help component.
         helpView_.setComponentLevelHelpData(helpData);

         // determine if we have help data to actually use
         isHelpDataPresent_ = 
            (helpData != null && (helpData.getHelpIcon() != null || 
                                  helpData.getComponentLevelHelpComponents().length > 0));

         // embedded FDA stuff: if comp is a field descr panel, turn off
         // our FDA UI code, it will be done internally.
         if ((ui.getJComponent() != null) && (ui.getJComponent() instanceof IJcFieldDescriptionAreaManager)) {
            // A field description panel shows its own help, so this area's help view is removed
            // and only the visibility preference is passed on.
            isEmbeddedFDA_ = true;
            remove(helpView_);   // remove anyway, in case it is on...
            ((IJcFieldDescriptionAreaManager)ui.getJComponent()).setComponentLevelHelpVisible(isHelpVisible_);
                                 
         } else {  // no, not an embedded FDA

            isEmbeddedFDA_ = false;
            // do the hookup. if the user has the help hidden via the view menu
            // option, no action is taken. otherwise, we place it in the panel.
            if (isHelpVisible_ && isHelpDataPresent_) {
               add(helpView_, BorderLayout.WEST);
            }
            else {
               remove(helpView_);
            }
         }
         
         // Added before the default button is set, so the button manager can find a root pane if
         // the pane already has one. removeCurrent undoes this and hides the pane.
         pane_.getContentPane().add(this);
         pane_.setVisible(true);
         if (ui.getJComponent() != null) {
            setBackground(ui.getJComponent().getBackground());
         }
         
         //Check if a default button was specified, and set it into the root pane
         buttonManager_.setDefaultButton();
         
         pane_.getContentPane().revalidate();
         pane_.getContentPane().repaint();
      }

   /**
    * Stop having this area display a component.  Disconnect from the component
    * and remove anything that the <code>JcWorkspaceArea</code> adds.  This causes
    * the <code>JcWorkspaceArea</code> to be empty again.
    *
    * @see #makeCurrent(IJcUIContext)
    */
      public void removeCurrent()
      {
         if (ui_ != null)
         {
            if (ui_.getTitleContribution() != null) {
               ui_.getTitleContribution().removePropertyChangeListener(titleListener_);
            }
            // Once ui_ is null, further removeCurrent calls do nothing.
            ui_ = null;
            contentPanel_.setBorder(null);
            buttonPanel_.setBorder(null);
            buttonManager_.removeButtons();
            contentPanel_.removeAll(); 
            pane_.setTitle("");
            pane_.getContentPane().remove(this);  // When no data is displaying, don't show empty pane
            pane_.setVisible(false);
            pane_.getContentPane().revalidate();
            pane_.getContentPane().repaint();
         }
      }

      /**
       * Tell the work area of changes in the component level help visibility.
       * 
       * @param visible true to show the help, false to hide it.
       */
      public void setComponentLevelHelpVisible(boolean visible) {
         // The preference is kept even when nothing is shown and is applied by the next
         // makeCurrent.
         isHelpVisible_ = visible;
         // isEmbeddedFDA_ reflects the component set by the last makeCurrent.
         if (isEmbeddedFDA_) {
            // pass on to the embedded UI
            if (ui_ != null) {
               ((IJcFieldDescriptionAreaManager)ui_.getJComponent()).setComponentLevelHelpVisible(isHelpVisible_);
            }
         } else {
            if(isHelpVisible_ && isHelpDataPresent_) {
               // Adding the help view again does not duplicate it; Swing moves a component already
               // in this container.
               add(helpView_, BorderLayout.WEST);
            }
            else {
               remove(helpView_);
            }
         }
         pane_.getContentPane().revalidate();
         pane_.getContentPane().repaint();
      }
      
      /**
       * Set whether this area can be detached.
       * @param isDetach
       */
      public void setDetachable(boolean isDetach){
        pane_.setEnabled("detach",isDetach);
      }
   }
