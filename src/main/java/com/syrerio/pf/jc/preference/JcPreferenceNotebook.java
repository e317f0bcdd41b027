/*
 * Hosts a non-modal preferences notebook: a tree of preference actions beside a panel that embeds
 * the page of each chosen action, with one shared set of OK, Apply and Cancel buttons. init must
 * run first to store the context, the action tree, the notebook implementation and the GUI
 * initializer. presentNonModal then fetches the work area manager, builds the panel, the adapter
 * and an embedded work area manager, dispatches the initial action and shows the notebook. Each
 * dispatch gets a context whose work area manager is the embedded one, and pages presented there
 * are cached in pages_ by key. Selecting a tree node dispatches that node's action and fires a
 * page change event; a successful embedded close removes its page, and the notebook itself closes
 * once pages_ is empty.
 */
package com.syrerio.pf.jc.preference;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.jc.external.AJcPreferencePage;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcEmbeddedWorkAreaManager;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcUIContextAdapter;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.sc.external.IScNonModalFUGUI;
import com.syrerio.pf.sc.preference.ScPreferenceNotebookImpl;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeListener;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * As a TreeSelectionListener it receives tree selections in valueChanged. As an
 * IUilPageChangeSource it lets listeners follow page switches, among them the help contribution
 * registered in setupEmbeddedEnvironment.
 */
public class JcPreferenceNotebook implements IFmkFUGUILoadable, IScNonModalFUGUI,
    TreeSelectionListener, IPfConstants, IPfRASConstants, IUilPageChangeSource {	
    
  /**
   * Class and method names passed to the trace entry and exit calls below.
   */
  private static final String RAS_CLASS_NAME = "JcPreferenceNotebook";

  private static final String RAS_CONSTRUCTOR = "JcPreferenceNotebook()";

  private static final String RAS_INIT = "init( fuImpl, obj, guiInit)";

  private static final String RAS_PRESENT_NONMODAL = "presentNonModal( )";

  private static final String RAS_CLOSE = "close()";

  private static final String RAS_GET_TEXT = "getText()";

  private static final String RAS_VALUE_CHANGED = "valueChanged( tse )";

  private static final String RAS_GET_BUTTON_CONTRIBUTION = "getButtonContribution()";

  private static final String RAS_SETUP_EMBEDDED = "setupEmbeddedEnvironment()";

  private static final String RAS_CONSTRUCT_MAIN_PANEL = "constructMainPanel()";

  private static final String RAS_MERGE_BUTTON_CONTRIBUTION = "mergeButtonContribution( embeddedUI )";

  private static final String RAS_DISPLAY_PAGE = "displayPage( actionID )";
  
  private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
  
  private static final String PREFERENCE_RES = "com.syrerio.pf.jc.nls.JcPreferenceResources";

  /**
   * Each method writes trace output only when this logger is logging and PfisLoggable accepts the
   * given level for it.
   */
  private static final ILogger TRACELOG = JcPreferenceLogger.TraceLog;

  private static final ILogger MESSAGELOG = JcPreferenceLogger.MsgLog;

  /**
   * All three notebook buttons share this listener. OK closes with close vetoes honoured, while
   * Cancel hides the panel and makes embedded closes ignore vetoes. Apply is not handled here, so
   * only listeners merged from pages react to it.
   */
  private ActionListener uiActionListener_ = new ActionListener()
  {
    private static final String ACTION_PERFORMED = "actionPerformed(actionEvent)";


    public void actionPerformed(ActionEvent actionEvent)
    {
      String strAction = actionEvent.getActionCommand();
      if (strAction.equals(OK_COMMAND))
      {
        // The flag stays set after this call, and every later embedded close passes it to
        // closeEmbedded.
        ignoreCloseVeto_ = false;
        close();
      }
      else if (strAction.equals(CANCEL_COMMAND))
      {
        ignoreCloseVeto_ = true;
        // mainPanel_ is null before presentNonModal and after a completed close.
        if (mainPanel_ != null)
        {
          mainPanel_.setVisible(false);
        }
        close();
      }
    }
  };

  private IFmkFUGUIInitializer guiInit_ = null;
  private JcHelpContribution helpContribution_ = null;
  private DefaultMutableTreeNode preferenceActions_ = null;
  private IFmkContext actionContext_ = null;
  private IJcWorkAreaManager wam_ = null;
  private JcEmbeddedWorkAreaManager embeddedWAM_ = null;
  private JcUIContextAdapter contextAdapter_ = null;
  private ScPreferenceNotebookImpl fuImpl_ = null;
  private JcPreferenceNotebookTreePanel mainPanel_ = null;
  private JcButtonContribution buttonContrib_;
  private JcTitleContribution titleContrib_;
  private McrPropertyMap propertyMap_;
  private IFmkServiceRegistrar globalServices_;
  /**
   * Maps each key from getKey to the embedded UI context shown under it; close tears the notebook
   * down only when this map is empty.
   */
  private Hashtable pages_ = new Hashtable();
  /**
   * False after OK, true after Cancel; read by each embedded close.
   */
  private boolean ignoreCloseVeto_ = false;
  /**
   * Set to the initial page ID by presentNonModal.
   */
  private McrID currentActionID_;
  /**
   * Holds the listeners added through add/removePageChangeListener; valueChanged fires its events.
   */
  private UilPageChangeSupport pageChangeSupp_ = new UilPageChangeSupport(this);

  /**
   * Compared with the action command of events that reach uiActionListener_.
   */
  private final String OK_COMMAND = "BUTTON_OK";
  private final String APPLY_COMMAND = "BUTTON_APPLY";
  private final String CANCEL_COMMAND = "BUTTON_CANCEL";

  /**
   * Create a new instance of the JcPreferenceNotebook.
   */
  public JcPreferenceNotebook()
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
    {
      TRACELOG.entry(18560L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
    }

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
    {
      TRACELOG.exit(18688L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
    }
  }

  /**
   * Adds a listener to the list of listeners which will receive page change events.
   * 
   * @param listener
   *          the listener to add
   */
  public void addPageChangeListener(IUilPageChangeListener listener)
  {
    pageChangeSupp_.addPageChangeListener(listener);
  }

  /**
   * Tears down only when pages_ is empty: it closes the outer work area with the adapter, drops
   * the panel and destroys the notebook implementation. While pages remain open it does nothing,
   * and each successful embedded close calls it again. It needs presentNonModal to have run first,
   * since wam_ and contextAdapter_ are set there.
   */
  public void close()
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_CLOSE);
    }
    if (pages_.isEmpty())
    {
      wam_.close(contextAdapter_);

      mainPanel_ = null;
      fuImpl_.destroy();
    }
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_CLOSE);
    }
  }

  /**
   * Builds the tree panel from the action tree stored by init and passes this notebook to it. The
   * panel is kept in mainPanel_ for presentEmbedded and the button listener.
   */
  private JComponent constructMainPanel()
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    {
      TRACELOG.entry(8320L, RAS_CLASS_NAME,
          RAS_CONSTRUCT_MAIN_PANEL);
    }
    mainPanel_ = new JcPreferenceNotebookTreePanel(preferenceActions_, this);
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
    {
      TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_CONSTRUCT_MAIN_PANEL);
    }
    return mainPanel_;
  }

  /**
   * Always names the same console preferences action as the first page, whatever tree init
   * received.
   */
  private McrID determineCurrentPage()
  {
    return new McrID("com.syrerio.pf.pfconsole.impl", "1.1.0", "ConsolePrefsAction");
  }

  /**
   * Wraps the action context so that, for this dispatch only, IJcWorkAreaManager resolves to
   * embeddedWAM_. A page that the action presents through that service therefore reaches the
   * embedded manager and not the outer work area.
   */
  private void displayPage(McrID actionID)
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    {
      TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_DISPLAY_PAGE, actionID);
    }
  
    FmkCustomizableContext customContext = new FmkCustomizableContext(actionContext_);

    customContext.registerService(IJcWorkAreaManager.class,
        embeddedWAM_);
    fuImpl_.dispatchEmbeddedGUIAction(actionID, customContext);
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
    {
      TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_DISPLAY_PAGE);
    }
  }

  /**
   * Built once and cached. The listeners that pages merge later all pile up on these same three
   * buttons, which the adapter also shows.
   */
  public JcButtonContribution getButtonContribution()
  {
    if (buttonContrib_ == null)
    {
      JcButtonInfo[] buttons = new JcButtonInfo[3];
      buttons[0] = JcButtonInfo.getPredefinedButton("BUTTON_OK");
      buttons[0].addActionListener(uiActionListener_);
      buttons[1] = JcButtonInfo.getPredefinedButton("BUTTON_APPLY");
      buttons[1].addActionListener(uiActionListener_);
      buttons[2] = JcButtonInfo.getPredefinedButton("BUTTON_CANCEL");
      buttons[2].addActionListener(uiActionListener_);

      buttonContrib_ = new JcButtonContribution(buttons);
    }

    return buttonContrib_;
  }

  /**
   * Returns a string value representing the key used to access the preference page associated
   * with the specified UI context.
   * 
   * @param context the context for which the page key is retrieved
   * @return the key used as the page identifier
   * 
   */
  private String getKey(IJcUIContext context)
  {
    // A null context maps to an empty key, so all null contexts share one pages_ entry.
    if (context == null)
    {
      return "";
    }
    
    String key = null;
    // Prefers the string form of the definition ID, then the display name. If the initializer is
    // null or both values are null, it falls back to the context's hashCode in decimal, so a
    // hashCode of 12345 becomes the key "12345".
    if (context.getFUGUIInitializer() != null)
    {
      if (context.getFUGUIInitializer().getFUGUIDefinitionID() != null)
      {
        key = context.getFUGUIInitializer().getFUGUIDefinitionID().toString();
      }
      else if (context.getFUGUIInitializer().getDisplayName() != null)
      {
        key = context.getFUGUIInitializer().getDisplayName();
      }
    }
                 
    if (key == null)
    {
      key = new Integer(context.hashCode()).toString();   
    }

    return key;          
  }

  /**
   * Reads the same TITLE resource as the title contribution, but fresh on each call.
   */
  public String getText()
  {
    return ScUtils.getNLSString(actionContext_, PREFERENCE_RES, "TITLE");
  }

  /**
   * Created once from the TITLE resource, then reused by the adapter built in
   * setupEmbeddedEnvironment.
   */
  public JcTitleContribution getTitleContribution()
  {
    if (titleContrib_ == null)
    {
      titleContrib_ = new JcTitleContribution(ScUtils.getNLSString(actionContext_,
          PREFERENCE_RES, "TITLE"));
    }

    return titleContrib_;
  }

  /**
   * @see com.syrerio.pf.fmk.external.IFmkFUGUILoadable#init(com.syrerio.pf.fmk.external.IFmkContext,
   *      com.syrerio.pf.fmk.external.IFmkFUImpl, java.lang.Object,
   *      com.syrerio.pf.fmk.external.IFmkFUGUIInitializer)
   */
  public void init(IFmkContext context, IFmkFUImpl fuImpl, Object data,
      IFmkFUGUIInitializer guiInit)
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_INIT);
    }

    // Stored before the type check so the error message can be read through this context.
    actionContext_ = context;

    // data must be the tree of preference actions, or an IllegalArgumentException is thrown.
    // fuImpl must be an ScPreferenceNotebookImpl, or the cast fails with ClassCastException.
    if (data instanceof DefaultMutableTreeNode)
    {
      preferenceActions_ = (DefaultMutableTreeNode) data;
      fuImpl_ = (ScPreferenceNotebookImpl) fuImpl;
      guiInit_ = guiInit;
    }
    else
    {
      throw new IllegalArgumentException(ScUtils.getNLSString(actionContext_,
          PREFERENCE_RES, "MISSING_ARGUMENT"));
    }
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_INIT);
    }
  }

  public boolean isSelfScrolling()
  {
    return false;
  }

  /**
   * Adds the page's action listener to each shared button, so a press reaches uiActionListener_
   * and every merged page. The context must be an AJcPreferencePage or the cast throws
   * ClassCastException. buttonContrib_ must already exist, which setupEmbeddedEnvironment ensures
   * through getButtonContribution. presentEmbedded calls this only for a new key, so a given key
   * never merges twice.
   */
  private void mergeButtonContribution(IJcUIContext embeddedUI)
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    {
      TRACELOG.entry(8320L, RAS_CLASS_NAME,
          RAS_MERGE_BUTTON_CONTRIBUTION, embeddedUI);
    }

    AJcPreferencePage embeddedPage = (AJcPreferencePage)embeddedUI;
    
    buttonContrib_.getButton("BUTTON_OK").addActionListener(embeddedPage.getActionListener());
    buttonContrib_.getButton("BUTTON_APPLY").addActionListener(embeddedPage.getActionListener());
    buttonContrib_.getButton("BUTTON_CANCEL").addActionListener(embeddedPage.getActionListener());

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
    {
      TRACELOG.exit(8448L, RAS_CLASS_NAME,
          RAS_MERGE_BUTTON_CONTRIBUTION);
    }
  }

  /**
   * @see com.syrerio.pf.sc.external.IScNonModalFUGUI#presentNonModal()
   */
  public void presentNonModal()
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_PRESENT_NONMODAL);
    }

    // get work area manager
    wam_ = (IJcWorkAreaManager) actionContext_.getService(IJcWorkAreaManager.class);
    // Without a work area manager service nothing can be shown, so presenting fails with
    // IllegalStateException before any panel or adapter is built.
    if (wam_ == null)
    {
      throw new IllegalStateException(ScUtils.getNLSString(actionContext_,
          PREFERENCE_RES, "MISSING_SERVICE"));
    }
    
    // Must come before displayPage, because it creates embeddedWAM_, mainPanel_ and
    // contextAdapter_, which the dispatch and presentEmbedded use.
    setupEmbeddedEnvironment();
    
    // perform initial display
    currentActionID_ = determineCurrentPage();
    displayPage(currentActionID_);
    // Shows the notebook in the outer work area through the adapter that wraps the tree panel,
    // title, buttons and help.
    wam_.presentNonModal(contextAdapter_);

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_PRESENT_NONMODAL);
    }
  }

  /**
   * Removes a listener from the list of listeners which will receive page change events.
   * 
   * @param listener
   *          the listener to remove
   */
  public void removePageChangeListener(IUilPageChangeListener listener)
  {
    pageChangeSupp_.removePageChangeListener(listener);
  }

  /**
   * Builds the objects that all pages share: the help contribution, the adapter around the main
   * panel, and an embedded work area manager whose overrides keep pages_ and the panel in step.
   */
  private void setupEmbeddedEnvironment()
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    {
      TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_SETUP_EMBEDDED);
    }
    
    // construct a help contribution
    helpContribution_ = new JcHelpContribution(guiInit_,
        "ConsolePrefsAction");
    // Registering help as a page change listener lets the events from valueChanged reach it.
    addPageChangeListener(helpContribution_);

    // construct a UI context adapter
    contextAdapter_ = new JcUIContextAdapter(constructMainPanel(),
        getTitleContribution(), actionContext_, guiInit_, false,
        getButtonContribution(), null, null, null, null, helpContribution_, null);

    // construct an embedded work area manager (EWAM)
    embeddedWAM_ = new JcEmbeddedWorkAreaManager(wam_)
    {
      // Closes one embedded page, passing the veto flag left by the last OK or Cancel. Only when
      // closeEmbedded returns true is the page's key removed and the notebook asked to close,
      // which proceeds once pages_ is empty.
      public void close(IJcUIContext embeddedUI)
      {
        String key = getKey(embeddedUI);
        if (super.closeEmbedded(embeddedUI, ignoreCloseVeto_))
        {
          pages_.remove(key);
          JcPreferenceNotebook.this.close();
        }
      }

      // On the first presentation of a key, it adds the page to pages_ and the panel and merges
      // its button listeners. In every case it then shows the page under that key.
      protected void presentEmbedded(IJcUIContext embeddedUI)
      {
        String key = getKey(embeddedUI);
        // For a known key the cached context is kept, and the new embeddedUI is neither stored,
        // added nor merged.
        IJcUIContext oldContext = (IJcUIContext)pages_.get(key);
        if (oldContext == null)
        {
          pages_.put(key, embeddedUI);
          mainPanel_.addPreferencePage(embeddedUI.getJComponent(), key);
          mergeButtonContribution(embeddedUI);
        }
        mainPanel_.showPreferencePage(key);
        
        // update the component level help data
        UilComponentLevelHelpData data = null;
        UilComponentLevelHelpItem item = null;
        // Help comes from the cached context when the key was known, else from the new one, and
        // that context must be an AJcPreferencePage. If it has no help contribution, both values
        // stay null and nulls go to the panel.
        if (oldContext != null)
        {
          if (oldContext.getHelpContribution() != null)
          {
            data = oldContext.getHelpContribution().getComponentLevelHelpData();
            item = ((AJcPreferencePage) oldContext).getComponentLevelHelpItem();
          }
        }
        else if (embeddedUI.getHelpContribution() != null)
        {
          data = embeddedUI.getHelpContribution().getComponentLevelHelpData();
          item = ((AJcPreferencePage) embeddedUI).getComponentLevelHelpItem();
        }
        
        mainPanel_.setComponentLevelHelpData(data);
        mainPanel_.showComponentLevelHelpItem(item);
      }
    };

    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
    {
      TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_SETUP_EMBEDDED);
    }
  }

  /**
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged(TreeSelectionEvent tse)
  {
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    {
      TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_VALUE_CHANGED, tse);
    }

    
    // Only a node whose user object is an McrAction opens a page; any other node is ignored.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tse.getPath()
        .getLastPathComponent();
    if (node != null)
    {
      Object nodeInfo = node.getUserObject();
      if (nodeInfo instanceof McrAction)
      {
        // Display the selected page and notify any page change listener
        displayPage(((McrAction) nodeInfo).getID());
        // Fires with null and the action's component name, which lets the help contribution follow
        // the newly shown page.
        pageChangeSupp_.firePageChange(null, ((McrAction)nodeInfo).getID().getComponentName());
      }
    }
    if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
    {
      TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_VALUE_CHANGED);
    }

  }

}
