/*
 * Ties a help area to a JcHelpBroker: builds the help menu and toolbar contributions, shows the
 * topic of whichever UI context is active, and keeps the menu items, toolbar item and help button
 * in step with the broker's displayed and detached states. Construction runs initialize, which
 * registers with the shared JcHelpService, picks a help set, creates the broker, builds both
 * contributions, starts HelpPresentationThread and applies the service's preferences.
 * propertyChange receives service events (preferences, help set) and events from any other source
 * (contribution help IDs, broker display changes). The package's listener classes read and write
 * helpBroker_, helpService_ and the two listener flags directly.
 */
package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcHelpResources;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.jc.wam.JcBaseFrame;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;
import com.syrerio.pf.sc.preference.ScHelpPrefs;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class JcHelpAreaManager implements JcHelpArea.IHelpControler, IJcFrameServices.IUIContextListener, IUilPropertyChangeListenerOnAWTThread {
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All rights reserved.\n\n";
   private JcHelpArea helpArea_ = null;
   /**
    * Package-visible because HelpPresentationThread configures it from another thread.
    */
   JcHelpBroker helpBroker_ = null;
   /**
    * Package-visible so HelpWindowCloseListener can unregister this manager from it.
    */
   JcHelpService helpService_ = null;
   private IJcFrameServices frameServices_ = null;
   private JcBaseFrame frame_ = null;
   /**
    * Check box that is created disabled; propertyChange enables it only while help is displayed.
    */
   private JcMenuItemInfo detachMenuItem_ = null;
   /**
    * Kept so propertyChange can switch its text between open and close help and move the F1
    * accelerator.
    */
   private JcMenuItemInfo openMenuItem_ = null;
   private JcToolbarItemInfo helpButtonItem_ = null;
   /**
    * Set only by setHelpButton; propertyChange dereferences it on Displayed events, so the button
    * must be set before help is first shown or hidden.
    */
   private AbstractButton helpButton_ = null;
   private JcMenuContribution helpMenuContrib_ = null;
   private JcToolbarContribution helpToolbarContrib_ = null;
   private ScHelpPrefs helpPrefs_ = null;
   /**
    * Set once by HelpButtonAncestorListener; the shown code never resets it, so at most one window
    * close listener is added per manager.
    */
   boolean closeListenerAdded_ = false;
   /**
    * True once initialize registers with the help service, false again after
    * HelpWindowCloseListener unregisters.
    */
   boolean helpListenerAdded_ = false;
   private IFmkContext fmkContext_ = null;
   /**
    * Bundle name for every NLS lookup here; the static block sets it to the class name of
    * JcHelpResources.
    */
   private static final String HELPRES_;
   private static final String CLASSNAME_ = "JcHelpAreaManager";
   private static final String JHAM_ = "initialize(JcHelpArea,IJcFrameServices,HelpSet)";
   private static final String GHTC_ = "getHelpToolbarContribution()";
   private static final String GHMC_ = "getHelpMenuContribution()";
   private static final String CAD_ = "contextAdded(IJcUIContext)";
   private static final String CR_ = "contextRemoved(IJcUIContext)";
   private static final String CA_ = "contextActivated(IJcUIContext)";
   private static final String CD_ = "contextDeactivated(IJcUIContext)";
   private static final String PC_ = "propertyChange(PropertyChangeEvent)";
   private static final String CH_ = "closeHelp()";
   private static final String DH_ = "detachHelp()";
   private static final String UH_ = "updateHelp(JcHelpContribution)";
   private static final String SHB_ = "setHelpButton(AbstractButton)";
   private static final String SHI_ = "setHelpID(String)";
   private static final ILogger TRACELOG_;
   private static final ILogger MSGLOG_;
   private final boolean debug = false;

   /**
    * Uses JcUserUtils' base context for NLS lookups and the broker.
    */
   public JcHelpAreaManager(JcHelpArea helpArea, IJcFrameServices frameServices, HelpSet helpSet) {
      this.initialize(helpArea, frameServices, helpSet, JcUserUtils.getBaseContext());
   }

   /**
    * Without frame services there is no UI context listener and the broker's view layout is left
    * unchanged, so topics change only through setHelpID, updateHelp or contribution events.
    */
   public JcHelpAreaManager(JcHelpArea helpArea, HelpSet helpSet, IFmkContext context) {
      this.initialize(helpArea, (IJcFrameServices)null, helpSet, context);
   }

   /**
    * frame_ is set only when the parent is a JcBaseFrame, and the About menu item acts only when
    * frame_ is set.
    */
   public JcHelpAreaManager(JcTitledConsolePane pane, IJcHelpAreaParent parent, IJcFrameServices frameServices, HelpSet helpSet) {
      JcHelpArea area = new JcHelpArea(parent, pane);
      if (parent instanceof JcBaseFrame) {
         this.frame_ = (JcBaseFrame)parent;
      }

      this.initialize(area, frameServices, helpSet, JcUserUtils.getBaseContext());
   }

   /**
    * Removes only the broker display listener added in getHelpMenuContribution; the service
    * listener is removed by HelpWindowCloseListener.
    */
   public void cleanup() {
      this.helpBroker_.removeDisplayChangeListener(this);
      this.helpArea_ = null;
   }

   /**
    * Hides help by clearing the broker's displayed state.
    */
   public void closeHelp() {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "closeHelp()");
      }

      this.helpBroker_.setDisplayed(false);
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "closeHelp()");
      }

   }

   /**
    * Shows the activated context's topic, then subscribes to its contribution so later HelpID
    * changes reach propertyChange. With neither a contribution nor an initializer,
    * updateHelp(null) shows jc_nohelp.
    */
   public void contextActivated(IJcUIContext context) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "contextActivated(IJcUIContext)", context);
      }

      this.debug("FU activated");
      JcHelpContribution contribution = context.getHelpContribution();
      // Falls back to a contribution built from the initializer's help ID and seeded with the
      // always-open preference; it is not stored on the context.
      if (contribution == null && context.getFUGUIInitializer() != null) {
         contribution = new JcHelpContribution(context.getFUGUIInitializer().getHelpID());
         if (this.helpPrefs_ != null) {
            contribution.setHelpDisplayed(this.helpPrefs_.getAlwaysOpen());
         }
      }

      this.updateHelp(contribution);
      if (contribution != null) {
         contribution.addContributionListener(this);
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "contextActivated(IJcUIContext)");
      }

   }

   /**
    * Only seeds a new context's contribution with the always-open preference; nothing is displayed
    * until activation.
    */
   public void contextAdded(IJcUIContext context) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "contextAdded(IJcUIContext)", context);
      }

      this.debug("FU added");
      JcHelpContribution contribution = context.getHelpContribution();
      if (contribution != null && this.helpPrefs_ != null) {
         contribution.setHelpDisplayed(this.helpPrefs_.getAlwaysOpen());
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "contextAdded(IJcUIContext)");
      }

   }

   /**
    * Unsubscribing keeps an inactive context's help ID changes from replacing the displayed topic.
    */
   public void contextDeactivated(IJcUIContext context) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "contextDeactivated(IJcUIContext)", context);
      }

      JcHelpContribution contribution = context.getHelpContribution();
      if (contribution != null) {
         contribution.removeContributionListener(this);
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "contextDeactivated(IJcUIContext)");
      }

   }

   /**
    * Clears the removed context's current help ID on its contribution.
    */
   public void contextRemoved(IJcUIContext context) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "contextRemoved(IJcUIContext)", context);
      }

      JcHelpContribution contribution = context.getHelpContribution();
      if (contribution != null) {
         contribution.setCurrentHelpID((String)null);
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "contextRemoved(IJcUIContext)");
      }

   }

   /**
    * Has an empty body, so the messages passed here produce no output.
    */
   final void debug(String message) {
   }

   /**
    * Unlike the Detach check box, this sets detached only to true.
    */
   public void detachHelp() {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "detachHelp()");
      }

      this.helpBroker_.setDetached(true);
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "detachHelp()");
      }

   }

   public JcHelpBroker getHelpBroker() {
      return this.helpBroker_;
   }

   /**
    * Builds the Help menu once and returns the cached contribution on later calls. Each help item
    * has its own JcHelpListener on the broker, and its action command picks what the listener
    * opens. Registering as the broker's display listener here is what routes Displayed and
    * Detached events into propertyChange; initialize calls this during construction.
    */
   public JcMenuContribution getHelpMenuContribution() {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
         TRACELOG_.entry(16512L, "JcHelpAreaManager", "getHelpMenuContribution()");
      }

      if (this.helpMenuContrib_ == null) {
         this.helpMenuContrib_ = new JcMenuContribution();
         // charAt(0) takes the first character of each mnemonic resource, so every mnemonic string
         // must be non-empty or an index exception is thrown.
         JcMenuInfo helpMenu = new JcMenuInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "HELP_MNEMONIC").charAt(0));
         JcMenuItemInfo openItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP_MNEMONIC").charAt(0));
         openItem.addActionListener(new JcHelpListener(this.helpBroker_));
         openItem.setActionCommand("No Navigator");
         // F1 with no modifiers, firing on press; propertyChange removes and restores this
         // accelerator as help closes and opens.
         openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));
         helpMenu.add(openItem);
         this.openMenuItem_ = openItem;
         JcMenuItemInfo tocItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "TOC_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "TOC_HELP_MNEMONIC").charAt(0));
         tocItem.addActionListener(new JcHelpListener(this.helpBroker_));
         tocItem.setActionCommand("TOC");
         helpMenu.add(tocItem);
         JcMenuItemInfo indexItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "INDEX_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "INDEX_HELP_MNEMONIC").charAt(0));
         indexItem.addActionListener(new JcHelpListener(this.helpBroker_));
         indexItem.setActionCommand("Index");
         helpMenu.add(indexItem);
         JcMenuItemInfo messageIndexItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "MESSAGEINDEX_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "MESSAGEINDEX_HELP_MNEMONIC").charAt(0));
         messageIndexItem.addActionListener(new JcHelpListener(this.helpBroker_));
         messageIndexItem.setActionCommand("MessageIndex");
         helpMenu.add(messageIndexItem);
         JcMenuItemInfo searchItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "SEARCH_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "SEARCH_HELP_MNEMONIC").charAt(0));
         searchItem.addActionListener(new JcHelpListener(this.helpBroker_));
         searchItem.setActionCommand("Search");
         // 3 is CTRL_MASK | SHIFT_MASK, giving Ctrl+Shift+F.
         searchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 3, false));
         helpMenu.add(searchItem);
         JcMenuItemInfo detachItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "DETACH_HELP"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "DETACH_HELP_MNEMONIC").charAt(0));
         detachItem.addItemListener(new ItemListener(  ) {
            public void itemStateChanged(ItemEvent event) {
               // The check box drives the broker's detached state directly.
               if (event.getStateChange() == ItemEvent.SELECTED) {
                  JcHelpAreaManager.this.helpBroker_.setDetached(true);
               } else if (event.getStateChange() == ItemEvent.DESELECTED) {
                  JcHelpAreaManager.this.helpBroker_.setDetached(false);
               }

            }
         });
         // Starts disabled because help is not yet displayed; propertyChange enables it on a
         // Displayed event.
         detachItem.setCheckBox(true);
         detachItem.setEnabled(false);
         this.detachMenuItem_ = detachItem;
         this.helpBroker_.addDisplayChangeListener(this);
         helpMenu.add(this.detachMenuItem_);
         JcMenuItemInfo separatorItem = new JcMenuItemInfo();
         separatorItem.setSeparator(true);
         helpMenu.add(separatorItem);
         JcMenuItemInfo aboutItem = new JcMenuItemInfo(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "ABOUT_CONSOLE"), ScUtils.getNLSString(this.fmkContext_, HELPRES_, "ABOUT_CONSOLE_MNEMONIC").charAt(0));
         // Does nothing when frame_ is null, which holds unless the pane constructor received a
         // JcBaseFrame parent.
         aboutItem.addActionListener(new ActionListener(  ) {
            public void actionPerformed(ActionEvent event) {
               if (JcHelpAreaManager.this.frame_ != null) {
                  JcAboutDialog aboutDialog = new JcAboutDialog(JcHelpAreaManager.this.frame_.getJFrame());
                  ((Dialog)aboutDialog).show();
               }

            }
         });
         helpMenu.add(aboutItem);
         this.helpMenuContrib_.add(helpMenu);
         this.helpMenuContrib_.setActivated(true);
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
         TRACELOG_.exit(16640L, "JcHelpAreaManager", "getHelpMenuContribution()", this.helpMenuContrib_);
      }

      return this.helpMenuContrib_;
   }

   /**
    * Builds the single toolbar button item once, with normal, rollover, pressed and disabled icons
    * looked up through getImageIcon. Its DISPLAY_HELP tooltip lasts until the first Displayed
    * event, when propertyChange switches it to OPEN_HELP_TIP.
    */
   public JcToolbarContribution getHelpToolbarContribution() {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
         TRACELOG_.entry(16512L, "JcHelpAreaManager", "getHelpToolbarContribution()");
      }

      if (this.helpToolbarContrib_ == null) {
         this.helpToolbarContrib_ = new JcToolbarContribution();
         this.helpButtonItem_ = new JcToolbarItemInfo(this.getImageIcon("HELP_BTN_ICON"));
         this.helpButtonItem_.setRolloverIcon(this.getImageIcon("HELP_BTN_ICON_R"));
         this.helpButtonItem_.setPressedIcon(this.getImageIcon("HELP_BTN_ICON_P"));
         this.helpButtonItem_.setDisabledIcon(this.getImageIcon("HELP_BTN_ICON_D"));
         this.helpButtonItem_.addActionListener(new JcHelpListener(this.helpBroker_));
         Object unused = null;
         Object unused2 = null;
         this.helpButtonItem_.setEnabled(true);
         String actionCommand = "OpenHelp";
         String tooltip = ScUtils.getNLSString(this.fmkContext_, HELPRES_, "DISPLAY_HELP");
         this.helpButtonItem_.setActionCommand(actionCommand);
         this.helpButtonItem_.setTooltipText(tooltip);
         this.helpToolbarContrib_.add(this.helpButtonItem_);
         this.helpToolbarContrib_.setActivated(true);
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
         TRACELOG_.exit(16640L, "JcHelpAreaManager", "getHelpToolbarContribution()", this.helpToolbarContrib_);
      }

      return this.helpToolbarContrib_;
   }

   /**
    * Resolves the key through the help resource bundle and passes the resulting string to
    * UilImageLoader.
    */
   protected ImageIcon getImageIcon(String key) {
      return UilImageLoader.getImageIcon(ScUtils.getNLSString(this.fmkContext_, HELPRES_, key));
   }

   /**
    * Runs the shared construction steps in a fixed order; the comments below give the reasons.
    */
   private void initialize(JcHelpArea helpArea, IJcFrameServices frameServices, HelpSet helpSet, IFmkContext context) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18560L)) {
         TRACELOG_.entry(18560L, "JcHelpAreaManager", "initialize(JcHelpArea,IJcFrameServices,HelpSet)", new Object[]{helpArea, frameServices, helpSet});
      }

      this.helpService_ = JcHelpService.getHelpService();
      // Registers before the broker exists, so service events can reach propertyChange early.
      this.helpService_.addHelpChangeListener(this);
      this.helpListenerAdded_ = true;
      // Help set priority: the argument, then the service's current set, then the default set.
      if (helpSet == null) {
         helpSet = this.helpService_.getCurrentHelpSet();
         if (helpSet == null) {
            helpSet = JcHelpService.getDefaultHelpSet();
         }
      }
      this.helpArea_ = helpArea;
      this.helpBroker_ = new JcHelpBroker(helpSet, this.helpArea_, context);
      // Only managers given frame services get view layout 2 and follow UI context activation.
      if (frameServices != null) {
         this.frameServices_ = frameServices;
         this.helpBroker_.setHelpViewLayout(2);
         frameServices.addUIContextListener(this);
      }

      // Must come before the two contribution calls, whose NLS lookups read fmkContext_.
      this.fmkContext_ = context;
      this.getHelpMenuContribution();
      // After this, a HelpPresentationThread finishes the broker setup in the background, so the
      // constructor can return before the error URL and no-help ID are set.
      this.getHelpToolbarContribution();
      (new HelpPresentationThread(this)).start();
      this.helpArea_.setControler(this);
      // Preferences are applied last; an always-open preference shows help right away.
      ScHelpPrefs helpPrefs = this.helpService_.getHelpPrefs();
      if (helpPrefs != null) {
         this.setHelpPrefs_(helpPrefs);
      } else {
         this.debug("init helpPrefs is null");
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 18688L)) {
         TRACELOG_.exit(18688L, "JcHelpAreaManager", "initialize(JcHelpArea,IJcFrameServices,HelpSet)");
      }

   }

   /**
    * Events whose source is the service carry preferences or a new help set. Any other source is
    * treated as a contribution (HelpID) or the broker (Displayed, Detached), and the source is
    * cast on that basis.
    */
   public void propertyChange(PropertyChangeEvent evt) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16544L)) {
         TRACELOG_.entry(16544L, "JcHelpAreaManager", "propertyChange(PropertyChangeEvent)", evt);
      }

      if (evt.getSource() instanceof JcHelpService) {
         if (evt.getPropertyName().equals("helpServicePrefs")) {
            this.setHelpPrefs_((ScHelpPrefs)evt.getNewValue());
         } else if (evt.getPropertyName().equals("HelpSet")) {
            this.debug("HelpSet change detected for " + evt.getNewValue());
            this.helpBroker_.setHelpSet((HelpSet)evt.getNewValue());
         }
      } else {
         if (evt.getPropertyName().equals("HelpID")) {
            this.updateHelp((JcHelpContribution)evt.getSource());
         }

         // The event's value only enables the detach item; the button and menu states follow the
         // broker's own isDisplayed and isDetached. Shown and docked: the toolbar item and button
         // are disabled. Shown and detached: both stay ready to open help.
         if (evt.getPropertyName().equals("Displayed")) {
            Boolean displayed = (Boolean)evt.getNewValue();
            this.detachMenuItem_.setEnabled(displayed);
            if (this.helpBroker_.isDisplayed()) {
               if (!this.helpBroker_.isDetached()) {
                  this.helpButtonItem_.setEnabled(false);
                  this.helpButton_.setEnabled(false);
               } else {
                  this.helpButtonItem_.setEnabled(true);
                  this.helpButtonItem_.setActionCommand("OpenHelp");
                  this.helpButtonItem_.setTooltipText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP_TIP"));
                  this.helpButton_.setEnabled(true);
                  this.helpButton_.setActionCommand("OpenHelp");
                  this.helpButton_.setToolTipText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP_TIP"));
                  // Registering F1 again on the same button replaces its earlier binding, so
                  // repeated events do not stack actions.
                  this.helpButton_.registerKeyboardAction(new JcHelpListener(this.helpBroker_, true), "OpenHelp", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
               }

               // While help is shown, the menu item becomes Close Help and loses its accelerator,
               // so F1 is handled only by the button's window-wide binding.
               this.openMenuItem_.setText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "CLOSE_HELP"));
               this.openMenuItem_.setActionCommand("CloseHelp");
               this.openMenuItem_.setAccelerator((KeyStroke)null);
            } else {
               this.helpButtonItem_.setEnabled(true);
               this.helpButtonItem_.setActionCommand("OpenHelp");
               this.helpButtonItem_.setTooltipText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP_TIP"));
               this.helpButton_.setEnabled(true);
               this.helpButton_.setActionCommand("OpenHelp");
               this.helpButton_.setToolTipText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP_TIP"));
               this.helpButton_.registerKeyboardAction(new JcHelpListener(this.helpBroker_, true), "OpenHelp", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
               this.openMenuItem_.setText(ScUtils.getNLSString(this.fmkContext_, HELPRES_, "OPEN_HELP"));
               this.openMenuItem_.setActionCommand("OpenHelp");
               this.openMenuItem_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));
            }
         } else if (evt.getPropertyName().equals("Detached")) {
            this.debug("listen to PROP_DETACHED");
            Boolean detached = (Boolean)evt.getNewValue();
            this.detachMenuItem_.setChecked(detached.booleanValue());
            if (this.helpBroker_.isDisplayed() && !this.helpBroker_.isDetached()) {
               this.helpButtonItem_.setEnabled(false);
            } else {
               this.helpButtonItem_.setEnabled(true);
               this.helpButtonItem_.setActionCommand("OpenHelp");
            }
         }
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16672L)) {
         TRACELOG_.exit(16672L, "JcHelpAreaManager", "propertyChange(PropertyChangeEvent)");
      }

   }

   /**
    * Hands the button to the broker and binds F1 anywhere in the focused window to open help. The
    * ancestor listener hooks the window close listener once the button is placed in a window. Call
    * this before help is first displayed.
    */
   public void setHelpButton(AbstractButton button) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
         TRACELOG_.entry(16512L, "JcHelpAreaManager", "setHelpButton(AbstractButton)");
      }

      this.helpButton_ = button;
      this.helpBroker_.setHelpButton(button);
      Object unused = null;
      this.helpButton_.setEnabled(true);
      String actionCommand = "OpenHelp";
      button.registerKeyboardAction(new JcHelpListener(this.helpBroker_, true), actionCommand, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
      button.setActionCommand(actionCommand);
      button.addAncestorListener(new HelpButtonAncestorListener(button, this));
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
         TRACELOG_.exit(16640L, "JcHelpAreaManager", "setHelpButton(AbstractButton)");
      }

   }

   /**
    * A null ID, or one the broker rejects with BadIDException, shows jc_nohelp instead. For
    * example, an ID missing from the help set is logged with the help set and then replaced by
    * jc_nohelp. That fallback call sits outside the try, so an error from it would propagate.
    */
   public void setHelpID(String helpID) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
         TRACELOG_.entry(16512L, "JcHelpAreaManager", "setHelpID(String)");
      }

      this.debug("SetHelpID called for " + helpID);
      if (helpID != null) {
         try {
            this.helpBroker_.setCurrentID(helpID);
         } catch (BadIDException e) {
            if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16896L)) {
               TRACELOG_.text(16896L, "JcHelpAreaManager", "setHelpID(String)", "Exception for invalid Help ID, Help ID={0}, HelpSet={1}", helpID, e.getHelpSet());
               TRACELOG_.exception(16896L, "JcHelpAreaManager", "setHelpID(String)", e);
            }

            this.debug("trouble displaying " + helpID);
            this.helpBroker_.setCurrentID("jc_nohelp");
         }
      } else {
         this.debug("helpID is null, display noHelp instead!");
         this.helpBroker_.setCurrentID("jc_nohelp");
      }

      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
         TRACELOG_.exit(16640L, "JcHelpAreaManager", "setHelpID(String)");
      }

   }

   /**
    * prefs must be non-null. Always-open true opens help, but false leaves the current display
    * state unchanged; the larger setting is always applied.
    */
   private void setHelpPrefs_(ScHelpPrefs prefs) {
      this.helpPrefs_ = prefs;
      if (prefs.getAlwaysOpen()) {
         this.helpBroker_.setDisplayed(prefs.getAlwaysOpen());
      }

      this.helpBroker_.setLarger(prefs.getAlwaysLarger());
   }

   public String toString() {
      return "JcHelpAreaManager[helpBroker=[" + this.helpBroker_ + "], " + "frameServices=[" + this.frameServices_ + "] ]";
   }

   /**
    * A null contribution, or one whose current ID is null, passes null to setHelpID, which shows
    * jc_nohelp.
    */
   public void updateHelp(JcHelpContribution contribution) {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
         TRACELOG_.entry(16512L, "JcHelpAreaManager", "updateHelp(JcHelpContribution)");
      }

      String helpID = null;
      if (contribution != null) {
         helpID = contribution.getCurrentHelpID();
         this.debug("display help: " + contribution.getCurrentHelpID());
      }

      this.setHelpID(helpID);
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
         TRACELOG_.exit(16640L, "JcHelpAreaManager", "updateHelp(JcHelpContribution)");
      }

   }

   static {
      // Both loggers come from JcHelpLogger; every trace call first checks TRACELOG_ is logging at
      // the requested level.
      HELPRES_ = JcHelpResources.class.getName();
      TRACELOG_ = JcHelpLogger.TraceLog;
      MSGLOG_ = JcHelpLogger.MsgLog;
   }
}
