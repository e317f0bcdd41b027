/*
 * Builds and runs a sign-on window with user name and password fields, an optional group field
 * kept hidden, Logon and Cancel buttons, a help view on the left and a status area at the bottom.
 * User actions become property change events that registered listeners handle: "signOn" carries a
 * new ScSignOnInfo built from the entered values, while "frameClosing" and "cancelSignOn" carry
 * nothing. The listeners then call showWorkInProgress, showWorkStopped, setVisible or close to
 * move the window between states. Each of these public methods re-posts itself to the Swing event
 * thread when called from another thread, so widget changes happen only there. close() nulls the
 * field references, so callers must not use the frame after it.
 */
package com.syrerio.pf.jc.session;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.indicator.JcStatusAreaService;
import com.syrerio.pf.jc.util.JcNoBlanksJPasswordField;
import com.syrerio.pf.jc.util.JcNoBlanksJTextField;
import com.syrerio.pf.sc.connection.ScSignOnInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;
import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilStatusLabelledComponent;
import com.syrerio.pfdk.uil.util.UilTitledPanel;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the sign-on dialog box.<br>
 * <p>
 * The following <b>Properties</b> are supported:<br>
 * <ul>
 * <li>signOn - event firing a sign-on command (style->logon):<br>
 * This action should occur only when <b>isValid()</b> is true.<br>
 * The <b>ScSignOnInfo</b> is the event.<br>
 * corresponds to a <b>Logon</b> button click<br>
 * <li>cancelSignOn - event firing a stop command (style->stop):<br>
 * This action may occur at any time disregarding the <b>isValid()</b> state of
 * the current <b>ScSignOnInfo</b>.<br>
 * corresponds to a stop request from the status area<br>
 * <li>frameClosing - event firing a close command (i. e. <b>Esc</b> or <b>Cancel</b> 
 * commands)
 * </ul><br>
 * <p>      
 */
public class JcSignOnFrame
  extends JFrame
  implements IJcSignOnFrame, IPfConstants, IPfRASConstants {

  private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of Example Vendor"  + "\n" +
    "5698-TKS"                              + "\n" +
    "(C) Copyright Example Vendor 2000. All rights reserved."        + "\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or" + "\n"    +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + "\n\n";

  /**
   * Class and method names passed to the trace entry and exit calls, so each trace record
   * identifies the method that wrote it.
   */
  private static final String CLASSNAME  = "JcSignOnFrame";
  private static final String CTOR1 = "JcSignOnFrame(ScSignOnInfo)";
  private static final String SET_FOCUS = "setFocusOnEmptyField()";
  private static final String SET_VISIBLE = "setVisible(isDisplay)";
  private static final String ADD_LISTENER = "addPropertyChangeListener(listener)";
  private static final String REMOVE_LISTENER = "removePropertyChangeListener(listener)";
  private static final String SHOW_WORK_PROGRESS = "showWorkInProgress(statusMgs, isStoppable)";
  private static final String SHOW_WORK_STOP = "showWorkStopped(statusMgs)";
  private static final String INDICATE_STATUS = "indicateStatus(msg)";
  private static final String ALLOW_INPUT = "allowInput()";
  private static final String DISALLOW_INPUT = "disallowInput()";
  private static final String DIWS = "disallowInputWithStop()";
  private static final String CLOSE = "close()";
  
  /**
   * Every trace call in this class is guarded by isLogging and isLoggable, so its arguments (for
   * example the Boolean in showWorkInProgress) are only built when that trace level is on.
   */
  private static final ILogger TRACELOG = JcSessionLogger.TraceLog;
  private static final ILogger MESSAGELOG = JcSessionLogger.MsgLog;

  /**
   * Fires the three events this frame publishes. It is created near the end of the constructor and
   * set to null by close(); the anonymous listeners read it only when an event occurs.
   */
  PropertyChangeSupport propSupport_ = null;

  JButton logonButton_     = null;
  JButton cancelButton_    = null;
  JTextField userField_    = null;
  private JTextField groupField_ = null;
  JPasswordField pwField_  = null;

  /**
   * Labelled wrappers that show each field's required marker; the document listener turns a marker
   * off once its field has text.
   */
  UilStatusLabelledComponent userStatus_ = null;
  private UilStatusLabelledComponent groupStatus_ = null;
  UilStatusLabelledComponent pwStatus_ = null;

  /**
   * Cursor saved by disallowInput before the wait cursor is set. allowInput restores it and clears
   * it, so null means no wait cursor is pending.
   */
  private Cursor oldCursor_;

  /**
   * Status area content: text, an activity indicator and an optional stop control. Its "Stop
   * requested" event is turned into cancelSignOn.
   */
  private JcStatusContribution statusContrib_ = null;

  /**
   * Working copy of the sign-on values, rebuilt from the fields on each Logon click. Listeners get
   * a new ScSignOnInfo built from it, not this object.
   */
  ScSignOnInfo signonInfo_ = null;
  
  private JcHelpService helpService_ = null;
  
  private IFmkInternalMessageService messageService_ = null;

  /**
   * Resource bundle names passed to ScUtils.getNLSString to look up every displayed string and
   * icon name.
   */
  private static final String SIGNON_RES  = "com.syrerio.pf.jc.nls.JcSignOnResources";
  private static final String MESSAGE_RES = "com.syrerio.pf.jc.nls.JcMessageResources";
  private static final String DESKTOP_RES = "com.syrerio.pf.jc.nls.JcDesktopResources";
  private static final String COMMON_ICON_RES = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
  
	/**
	 * Help id given to the help decorator that wraps the whole form.
	 */
	private static final String SIGNON_HELP_ID = "jc_signon";

	/**
	 * Action commands set on the buttons; the button listener compares incoming commands against
	 * these same constants.
	 */
	private static final String LOGON_ACTION = "logon";
	private static final String CANCEL_ACTION = "cancel";
	private static final String STOP_ACTION = "stop";

/**
 * Constructor with null signon information.
 *
 */
public JcSignOnFrame()
{
	// Delegates to the main constructor, which creates an empty ScSignOnInfo when given null.
	this(null);
}


/**
 * Constructor with previous signon information available.
 *
 * @param signonInfoArg ScSignOnInfo   previously utilized sign-on information to populate the dialog
 */
public JcSignOnFrame(ScSignOnInfo signonInfoArg)
{
  super();
  if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
    TRACELOG.entry(18560L, CLASSNAME, CTOR1, signonInfoArg);

  this.setTitle(ScUtils.getNLSString(null, SIGNON_RES, "SIGN_ON_TITLE"));

  final JPanel p = new JPanel(new BorderLayout());

  setIconImage(UilImageLoader.getImageIcon(ScUtils.getNLSString(null, DESKTOP_RES, "DESKTOP_ICON")).getImage());

  final JComponent signOnPanel = new UilTitledPanel(ScUtils.getNLSString(null, SIGNON_RES, "SIGN_ON_TITLE"));
  signOnPanel.setOpaque(false);

  // User name, group name and password fields

  userField_  = new JcNoBlanksJTextField(32);
  // Group uses a plain JTextField, while user name and password use the JcNoBlanks field types.
  groupField_ = new JTextField(32);
  pwField_    = new JcNoBlanksJPasswordField(32);
  pwField_.addKeyListener( new KeyAdapter()
  {
    // doClick is ignored while Logon is disabled, and the button listener also checks that Logon
    // is enabled before acting.
    public void keyReleased(KeyEvent e)
    {
      //Fire the action associated with the logon button when the ENTER key is
      //released in the password field
      if (e.getKeyCode() == KeyEvent.VK_ENTER)  logonButton_.doClick();
    }
  }
  );

  // Field labels
  userStatus_  = new UilStatusLabelledComponent(ScUtils.getNLSString(null, SIGNON_RES, "USER_NAME"), userField_);
  pwStatus_    = new UilStatusLabelledComponent(ScUtils.getNLSString(null, SIGNON_RES, "PASSWORD"), pwField_);
  groupStatus_ = new UilStatusLabelledComponent(ScUtils.getNLSString(null, SIGNON_RES, "NSGROUP"), groupField_);

  // Group is optional. User name and password start marked required, and the document listener
  // clears or restores these markers as their text changes.
  userStatus_.setRequired(true);
  groupStatus_.setRequired(false);
  pwStatus_.setRequired(true);

  // Arrange the components in the panel
  int gridY = 0;
  // Each row goes in column 0 and fills horizontally; gridY++ moves the next component down one
  // row.
  UilGridBagHelper.addComponent(signOnPanel, userStatus_, 0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
  UilGridBagHelper.addComponent(signOnPanel, pwStatus_, 0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
  UilGridBagHelper.addComponent(signOnPanel, groupStatus_, 0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
  // The group row stays in the layout but is hidden, and nothing in this class shows it again; the
  // strut below keeps the panel's height as if it were visible.
  groupStatus_.setVisible(false);
  // Reserve space of the same height as the hidden group field row
  UilGridBagHelper.addComponent(signOnPanel, Box.createVerticalStrut(groupStatus_.getPreferredSize().height),
    0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

  // Logon and Cancel buttons
  UilButtonPanel buttonPanel = new UilButtonPanel();
  buttonPanel.setOpaque(false);
  // A 20-pixel top gap separates the buttons from the fields.
  buttonPanel.setBorder(new EmptyBorder(20, 0, 0, 0));

  logonButton_  =  new JButton(ScUtils.getNLSString(null, SIGNON_RES, "LOGON"));
  cancelButton_ =  new JButton(ScUtils.getNLSString(null, SIGNON_RES, "CANCEL"));

  buttonPanel.add(logonButton_);
  buttonPanel.add(cancelButton_);
  // With Logon as the default button, Enter in any focused component of the frame triggers it, not
  // only in the password field.
  getRootPane().setDefaultButton(logonButton_);

  // Extra space below the buttons
  JComponent spaceBelow = new JPanel();
  spaceBelow.setOpaque(false);
  // Filler panel; it gets weighty 1.0 below, so it takes any extra height and keeps the form at
  // the top.
  spaceBelow.setBorder(new EmptyBorder(20, 10, 0, 10));

  // Sign on status area contribution
  statusContrib_ = new JcStatusContribution();
  // Starts as a blank text-style indicator with no stop control; showWorkInProgress switches it to
  // the working style.
  statusContrib_.setIndicatorStyleToText(" ");
  statusContrib_.setStoppable(false);
  statusContrib_.setIndicatorVisible(true);

  statusContrib_.addPropertyChangeListener( new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent ev)
    {
      // Stop requests count only while the contribution is started, that is between
      // showWorkInProgress and showWorkStopped. The stop control is switched off and the status
      // shows the stopping message before cancelSignOn goes to listeners.
      if (ev.getPropertyName() == "Stop requested" && statusContrib_.isStarted())
      {
        indicateStatus(ScUtils.getNLSString(null, SIGNON_RES,"STOPPING_SIGN_ON"));
        statusContrib_.setStoppable(false);
        propSupport_.firePropertyChange("cancelSignOn", null, null);
      }
    }
  }
  );

  // Status area for frame
  JComponent statusAreaComp = JcStatusAreaService.getStatusAreaService().createStatusAreaDecorator(statusContrib_);

  // Assemble the sign on panel
  JComponent signOnComp = new JPanel(new GridBagLayout());
  signOnComp.setOpaque(false);
  signOnComp.setBorder(new EmptyBorder(10, 20, 10, 20));

  gridY = 0;
  // Vertical stack: titled fields, then the buttons anchored east, then the filler, which is the
  // only row with weighty 1.0.
  UilGridBagHelper.addComponent(signOnComp, signOnPanel, 0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.BOTH, GridBagConstraints.CENTER);
  UilGridBagHelper.addComponent(signOnComp, buttonPanel, 0, gridY++, 1, 1, 1.0, 0.0,
    GridBagConstraints.BOTH, GridBagConstraints.EAST);
  UilGridBagHelper.addComponent(signOnComp, spaceBelow, 0, gridY++, 1, 1, 1.0, 1.0,
    GridBagConstraints.BOTH, GridBagConstraints.CENTER);

  ImageIcon fdaLockImage = UilImageLoader.getImageIcon(ScUtils.getNLSString(null, COMMON_ICON_RES, "ICON_FDA_LOCK_90"));         
  // Each field is registered with its label and help text, so the help view placed west of the
  // form can show help for that component.
  UilComponentLevelHelpData helpData = new UilComponentLevelHelpData(fdaLockImage);
  helpData.addComponentLevelHelpItem(userField_,
                                     ScUtils.getNLSString(null, SIGNON_RES, "USER_NAME"), 
                                     ScUtils.getNLSString(null, SIGNON_RES, "USER_NAME_HELP"));
  helpData.addComponentLevelHelpItem(pwField_,
                                     ScUtils.getNLSString(null, SIGNON_RES, "PASSWORD"), 
                                     ScUtils.getNLSString(null, SIGNON_RES, "PASSWORD_HELP"));
  helpData.addComponentLevelHelpItem(groupField_,
                                     ScUtils.getNLSString(null, SIGNON_RES, "NSGROUP"), 
                                     ScUtils.getNLSString(null, SIGNON_RES, "NSGROUP_HELP"));
  
  UilComponentLevelHelpView helpView = new UilComponentLevelHelpView();
  helpView.setComponentLevelHelpData(helpData);
  
  p.add(signOnComp, BorderLayout.CENTER);
  
  p.add(helpView, BorderLayout.WEST);
  
  // The message service shows the invalid-fields message; getService returns a general type, hence
  // the cast.
  messageService_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().
    getService(IFmkInternalMessageService.class);
  
  helpService_ = JcHelpService.getHelpService();  
  
  // The help decorator wraps both the form and the help view under SIGNON_HELP_ID; the status area
  // is added outside it.
  JComponent decoratedSignOnComp = helpService_.createHelpDecorator(p, SIGNON_HELP_ID, null);

  getContentPane().setLayout(new BorderLayout());
  getContentPane().add(decoratedSignOnComp,BorderLayout.CENTER);
  getContentPane().add(statusAreaComp,BorderLayout.SOUTH);
  
  // The window manager's close does nothing by itself. The listener below fires frameClosing only
  // while Cancel is enabled, so closing is ignored during disallowInput. The frame stays open
  // until a listener calls close() or setVisible(false).
  setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent ev)
      {
        if (cancelButton_.isEnabled())
        {
          // Clears the stored sign-on values before telling listeners the window is closing.
          signonInfo_.reset();
          propSupport_.firePropertyChange("frameClosing", null, null);
        }
      }
    }
  );

  // Escape clicks Cancel when pressed in the frame, the user field or the password field; the
  // group field has no such listener.
  KeyAdapter escapeListener = new KeyAdapter()
  {
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE)  cancelButton_.doClick();
    }
  }
  ;
  addKeyListener(escapeListener);
  userField_.addKeyListener(escapeListener);
  pwField_.addKeyListener(escapeListener);

  // One listener serves both buttons and branches on the action command.
  ActionListener buttonListener = new ActionListener()
  {
  	private static final String CLASSNAME2  = "JcSignOnFrame$ButtonActionListener";
	  private static final String ACTION_PERFORMED = "actionPerformed(ev)";

    public void actionPerformed(ActionEvent ev)
	  {
	    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
	      TRACELOG.entry(16544L, CLASSNAME2, ACTION_PERFORMED, ev);
	    String action = ev.getActionCommand();
	    // A Logon command is acted on only while Logon is enabled. Commands are compared by
	    // reference against the same constants passed to setActionCommand.
	    if (action != LOGON_ACTION || logonButton_.isEnabled())
	    {
	    	if (action == LOGON_ACTION)
	    	{
	        // Note that in order to remain current the signonInfo_ is always updated
	        signonInfo_.reset();
	        // reset() comes first, so nothing from an earlier attempt or the constructor argument
	        // survives in signonInfo_.
	        signonInfo_.setUserName(userField_.getText());
	        signonInfo_.setPassword(new String(pwField_.getPassword()));
	        signonInfo_.setNsGroup(groupField_.getText());
		      // If valid, input is locked with Cancel still enabled and a stop control shown, and
		      // then signOn is fired. The old value is null, so PropertyChangeSupport always
		      // delivers the event.
		      if (signonInfo_.isValid())
		      {
		        showWorkInProgress(ScUtils.getNLSString(null, SIGNON_RES, "SIGN_ON_IN_PROGRESS"), true);               
			      propSupport_.firePropertyChange("signOn", null, new ScSignOnInfo(signonInfo_));
		      }
		      else
		      {
		        // Signon info fields invalid - show message.
            messageService_.showMessage("JC_FIELDS_INVALID", MESSAGE_RES, JcSignOnFrame.this, true);
    	      // A single-space message makes showWorkStopped return the status to a blank text
    	      // indicator, re-enable input and focus the first empty field.
    	      showWorkStopped(" ");
		      	MESSAGELOG.msg(4L, CLASSNAME2, ACTION_PERFORMED, "JC_FIELDS_INVALID", MESSAGE_RES);
		      }
		    }
		    else if (action == CANCEL_ACTION)
		    {
		    	// Old and new values are both null, which PropertyChangeSupport still delivers to
		    	// listeners.
		    	propSupport_.firePropertyChange("frameClosing", null, null);
		    }
		    else if (action == STOP_ACTION)
		    {
		    	propSupport_.firePropertyChange("cancelSignOn", null, null);
		    }
	    }
	    
	    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
	      TRACELOG.exit(16672L, CLASSNAME2, ACTION_PERFORMED);
	  }
  }
  ;

  cancelButton_.setActionCommand(CANCEL_ACTION);
  cancelButton_.addActionListener(buttonListener);
  logonButton_.setActionCommand(LOGON_ACTION);
  logonButton_.addActionListener(buttonListener);

  // Shared by all three documents. Whichever field changed, both markers are recomputed from the
  // current user and password contents.
  DocumentListener dl = new DocumentListener()
  {
    private void handleTextEdit()
      {

        // Validity is read now and applied later on the event thread, after the current document
        // change has finished. For example, typing "a" into an empty user field gives userValid
        // true, so userStatus_.setRequired(false) removes its marker.
        final boolean pwValid = pwField_.getPassword().length != 0;
        final boolean userValid = userField_.getText().length() != 0;
        // Update the required markers while keeping the caret positions
        
         SwingUtilities.invokeLater( new Runnable(){
           public void run()
           {
              int pos = pwField_.getCaretPosition();
              pwStatus_.setRequired(!pwValid);
              pwField_.setCaretPosition(pos);
              pos = userField_.getCaretPosition();
              userStatus_.setRequired(!userValid);
              userField_.setCaretPosition(pos);
           }
         });
        
      }
    
    public void changedUpdate(DocumentEvent ev)
      {
        handleTextEdit();
      }
    public void insertUpdate(DocumentEvent ev)
      {
        handleTextEdit();
      }
    public void removeUpdate(DocumentEvent ev)
      {
        handleTextEdit();
      }
  }
  ;
  userField_.getDocument().addDocumentListener(dl);
  // Group edits also trigger a recomputation, although only the user and password markers depend
  // on field contents.
  groupField_.getDocument().addDocumentListener(dl);
  pwField_.getDocument().addDocumentListener(dl);

  // Created after the listeners that use it are set up; they read the field only when their events
  // happen.
  propSupport_ = new PropertyChangeSupport(this);

  // With an argument, signonInfo_ becomes a new ScSignOnInfo built from it, and all three fields,
  // the password included, are filled from it. Filling them also runs the document listener, so
  // the required markers match.
  if (signonInfoArg == null) signonInfo_ = new ScSignOnInfo();
  else
  {
    signonInfo_ = new ScSignOnInfo(signonInfoArg);
    userField_.setText(signonInfo_.getUserName());
    groupField_.setText(signonInfo_.getNsGroup());
    pwField_.setText(signonInfo_.getPassword());
  }
  // Sizes the frame to its preferred size; setVisible(true) later centres it on screen.
  pack();
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 18688L))
    TRACELOG.exit(18688L, CLASSNAME, CTOR1);
}

/**
 * Add this PropertyChangeListener to the listener list.
 * 
 * @param listener  PropertyChangeListener   listener for Property change events
 */
public void addPropertyChangeListener(PropertyChangeListener listener)
{
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16512L))
    TRACELOG.entry(16512L, CLASSNAME, ADD_LISTENER, listener);
  // Listeners added here receive signOn, cancelSignOn and frameClosing events from this frame.
  propSupport_.addPropertyChangeListener(listener);
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16640L))
    TRACELOG.exit(16640L, CLASSNAME, ADD_LISTENER);
}

/**
 * Returns the window to its editable state: restores a saved cursor, enables every control,
 * restores the password colours and focuses the first empty field. setVisible(true) and
 * showWorkStopped call it on the event thread.
 */
private void allowInput()
{
  if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    TRACELOG.entry(8320L, CLASSNAME, ALLOW_INPUT);
  // oldCursor_ is null when disallowInput has not run since the last allowInput, and then the
  // cursor is left as it is.
  if (oldCursor_ != null)
  {
    this.setCursor(oldCursor_);
    oldCursor_ = null;
  }
  cancelButton_.setEnabled(true);
  logonButton_.setEnabled(true);
  userField_.setEnabled(true);
  pwField_.setEnabled(true);
  // Undoes the inactive colours that disallowInput and disallowInputWithStop set.
  pwField_.setForeground(UIManager.getDefaults().getColor("PasswordField.foreground"));
  pwField_.setSelectedTextColor(UIManager.getDefaults().getColor("PasswordField.selectionForeground"));
  groupField_.setEnabled(true);
  setFocusOnEmptyField();
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 8448L))
    TRACELOG.exit(8448L, CLASSNAME, ALLOW_INPUT);  
}
      
/**
 * Close the sign-on dialog.<br>
 * Make it disappear immediately without performing any other tasks.
 * <p>
 * Releases the references to the dialog's resources and disposes the frame.
 */
public final void close()
{
  // On the event thread this hides, drops the field references and disposes the frame. From
  // another thread it re-posts itself with invokeLater and returns at once, so the frame may still
  // be showing when the call returns.
  if (TRACELOG.isLogging() && 
      PfisLoggable.isLoggable(TRACELOG, 20608L))
    TRACELOG.entry(20608L, CLASSNAME, CLOSE);
  if (SwingUtilities.isEventDispatchThread() == true)
  {
    setVisible(false);
    propSupport_ = null;
    logonButton_ = null;
    cancelButton_ = null;
    userField_ = null;
    pwField_ = null;
    groupField_ = null;
    signonInfo_ = null;
    oldCursor_ = null;
    dispose();
  }
  else
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public final void run()     { close(); }
    }
    );
  }
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 20736L))
      TRACELOG.exit(20736L, CLASSNAME, CLOSE);
}
                 
/**
 * Locks every control, Cancel included, so Escape and window close have no effect. Shows the wait
 * cursor.
 */
private void disallowInput()
{
  if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    TRACELOG.entry(8320L, CLASSNAME, DISALLOW_INPUT);
  cancelButton_.setEnabled(false);
  logonButton_.setEnabled(false);
  userField_.setEnabled(false);
  groupField_.setEnabled(false);
  pwField_.setEnabled(false);
  pwField_.setForeground(UIManager.getDefaults().getColor("PasswordField.inactiveForeground"));
  pwField_.setSelectedTextColor(UIManager.getDefaults().getColor("PasswordField.inactiveForeground"));
  // The cursor is saved only if none is saved yet, so two calls in a row keep the original cursor
  // rather than saving the wait cursor.
  if (oldCursor_ == null) oldCursor_ = getCursor();
  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 8448L))
    TRACELOG.exit(8448L, CLASSNAME, DISALLOW_INPUT);
}
                     
/**
 * Like disallowInput, but Cancel stays enabled, so Escape and window close still fire
 * frameClosing. The cursor and oldCursor_ are left unchanged.
 */
private void disallowInputWithStop()
{
  if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
    TRACELOG.entry(8320L, CLASSNAME, DIWS);
  cancelButton_.setEnabled(true);
  logonButton_.setEnabled(false);
  userField_.setEnabled(false);
  groupField_.setEnabled(false);
  pwField_.setEnabled(false);
  pwField_.setForeground(UIManager.getDefaults().getColor("PasswordField.inactiveForeground"));
  pwField_.setSelectedTextColor(UIManager.getDefaults().getColor("PasswordField.inactiveForeground"));
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 8448L))
    TRACELOG.exit(8448L, CLASSNAME, DIWS);
}
                     
/**
 * Sets the status area text; callers in this class run it on the event thread.
 */
private final void indicateStatus(String msg)
{
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 8320L))
    TRACELOG.entry(8320L, CLASSNAME, INDICATE_STATUS, msg);
  statusContrib_.setText(msg);
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 8448L))
    TRACELOG.exit(8448L, CLASSNAME, INDICATE_STATUS);
}
              
/**
 * Removes this PropertyChangeListener from the listener list.
 * 
 * @param listener  PropertyChangeListener   listener for Property change events
 */
public void removePropertyChangeListener(PropertyChangeListener listener)
{
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16512L))
    TRACELOG.entry(16512L, CLASSNAME, REMOVE_LISTENER, listener);
  // Listeners added through addPropertyChangeListener are held in propSupport_, so they are
  // removed from there.
  propSupport_.removePropertyChangeListener(listener);
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16640L))
    TRACELOG.exit(16640L, CLASSNAME, REMOVE_LISTENER);
}
                 
/**
 * Chooses focus in this order: the user field if it is empty, else the password field if it is
 * empty, else the user field. For example, user "x" with an empty password focuses the password
 * field.
 */
private void setFocusOnEmptyField()
{
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 73856L))
    TRACELOG.entry(73856L, CLASSNAME, SET_FOCUS);
  if (userField_.getText().length() == 0)
    userField_.requestFocus();
  else if (pwField_.getPassword().length == 0)
    pwField_.requestFocus();
  else
    userField_.requestFocus();
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 73984L))
    TRACELOG.exit(73984L, CLASSNAME, SET_FOCUS);
}
                     
/**
 * Displays the sign-on dialog with input allowed, or hides it.
 * 
 * @param isDisplay  boolean    toggle for visible or invisible sign-on box
 */
public final void setVisible(final boolean isDisplay)
{
  // Overrides JFrame.setVisible. true enables input, centres the window, shows it and makes the
  // focus choice again after showing. false only hides the window and leaves the input state as it
  // is. Off the event thread, the call is re-posted with invokeLater.
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16512L))
    TRACELOG.entry(16512L, CLASSNAME, SET_VISIBLE);
  if (SwingUtilities.isEventDispatchThread() == true)
  {
    if (isDisplay == true)
    {
      allowInput();
      UilWindowUtils.centerOnScreen(this);
      show();
      SwingUtilities.invokeLater( new Runnable()
      {
        public final void run()     { setFocusOnEmptyField(); }
      }
      );
    }
    else super.setVisible(false);
  }
  else
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public final void run()     { setVisible(isDisplay); }
    }
    );
  }
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16640L))
    TRACELOG.exit(16640L, CLASSNAME, SET_VISIBLE);
}
                 
/**
 * Shows work in progress through provided status message and display 
 * "Activity Working" icon in status line.<br>
 * Disallows input.<br>
 * Depending on the <b>isStoppable</b> setting,
 * enables or disables the stop button.
 * 
 * @param statusMgs         String    the string to display in the status area next to the working icon
 * @param isStoppable       boolean   the working icon displayed is animated and stoppable via some user interaction
 */
public final void showWorkInProgress(final String statusMgs, final boolean isStoppable)
{
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16512L))
    TRACELOG.entry(16512L, CLASSNAME, SHOW_WORK_PROGRESS, statusMgs, new Boolean(isStoppable));
  // On the event thread: stoppable work leaves Cancel enabled and offers the stop control, while
  // other work locks all controls and shows the wait cursor.
  if (SwingUtilities.isEventDispatchThread() == true)
  {
  	if (isStoppable)
  	{
  		statusContrib_.setStoppable(true);
			disallowInputWithStop();
  	}
  	else
  	{
      statusContrib_.setStoppable(false);
      disallowInput();
  	}
		// Switches to the working indicator only if it is not already in that style.
		if (statusContrib_.getIndicatorStyle() != "Style Working")
		{
			statusContrib_.setIndicatorStyleToWorking(" ");
		}
    // Starting the contribution is what lets the constructor's stop-request listener act.
    statusContrib_.start();
    // A null message keeps the current status text.
    if (statusMgs != null)
    {
      indicateStatus(statusMgs);
    }
  }
  else
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public final void run()     { showWorkInProgress(statusMgs, isStoppable); }
    }
    );
  }
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16640L))
      TRACELOG.exit(16640L, CLASSNAME, SHOW_WORK_PROGRESS);
}

/**
 * Allows input when work stopped.<br>
 * Shows work stopped by providing status message and display
 * "Activity Idle" icon in status line.<br>
 * 
 * @param statusMgs         String    the string to display in the status area next to the working icon
 */
public final void showWorkStopped(final String statusMgs)
{
  // Stops the activity indicator, sets the message and re-enables input. Like the other public
  // methods, it re-posts itself when called off the event thread.
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16512L))
    TRACELOG.entry(16512L, CLASSNAME, SHOW_WORK_STOP, statusMgs);
  if (SwingUtilities.isEventDispatchThread() == true)
  {
    statusContrib_.stop();
    // A null or single-space message also resets the indicator to blank text with no stop control.
    // Any other message keeps the current style and stop setting, and null is shown as a single
    // space. For example, showWorkStopped(" ") from the invalid-fields path gives a blank status
    // and editable fields.
    if (statusMgs == null || " ".equals(statusMgs))
    {
    	statusContrib_.setIndicatorStyleToText(" ");
    	statusContrib_.setStoppable(false);
    }
    indicateStatus((statusMgs == null) ? " " : statusMgs);
    allowInput();
  }
  else
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public final void run()     { showWorkStopped(statusMgs); }
    }
    );
  }
  if (TRACELOG.isLogging() &&
      PfisLoggable.isLoggable(TRACELOG, 16640L))
    TRACELOG.exit(16640L, CLASSNAME, SHOW_WORK_STOP);
}
              
}
