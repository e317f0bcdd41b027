package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Compass Framework preference page base class.
 *
 */
public abstract class AJcPreferencePage
implements IFmkFUGUILoadable, IScAsyncFUGUI, IJcUIContext, IPfConstants, IPfRASConstants {

	private IFmkContext context_ = null;
	private IFmkFUGUIInitializer guiInit_ = null;
	private IFmkFUImpl prefImpl_ = null;
	private Object prefModel_ = null;
	private String titleText_ = null; 

	private JcButtonContribution buttonContrib_ = null;
	private JcTitleContribution titleContrib_ = null;
 

	/**
	 * ActionListener for the Button selection events
	 */
	private ActionListener uiActionListener_ = new ActionListener() 
	{
		private static final String ACTION_PERFORMED = "actionPerformed(actionEvent)";
		public void actionPerformed(ActionEvent actionEvent) 
		{
			String cmd = actionEvent.getActionCommand();
			// The lookup sits outside the try, so a failure here is not turned into the save-error
			// dialog.
			IFmkInvokableService service = (IFmkInvokableService)context_.getService(IFmkInvokableService.class);
			try
			{
				// Commands are matched against the same constants given to the JcButtonInfo
				// entries. Any other command is ignored.
				if (cmd.equals(OK_COMMAND))
				{
					// Instant the invokable handler for saving the preferences
					EJcPreferenceHandler handler = new EJcPreferenceHandler(true);
					// The handler is passed as both the invokable and the responder. Its invoke()
					// runs applyPreferenceChanges(), and its handle methods then react to the
					// outcome.
					service.execute(context_, handler, handler);
				}
				else if (cmd.equals(APPLY_COMMAND))
				{
					// Instant the invokable handler for saving the preferences
					EJcPreferenceHandler handler = new EJcPreferenceHandler(false);
					service.execute(context_, handler, handler);
				}
				else if (cmd.equals(CANCEL_COMMAND))
				{
					close();
				}
			}
			catch (Exception ex)
			{
				// If exception from sync notification action or from execute() call, 
				// show an error message and do not close the PreferenceView.
				present();
				// Brings the page to the front first, so the message appears over it and the page
				// stays open for another attempt.
				showErrorMessage("com.syrerio.pf.jc.nls.JcMessageResources", "JC_SAVE_PREFERENCE_EXCEPTION", this, ACTION_PERFORMED, titleText_, null, null);
			}
		}
	};

	// Private instances values for button text
	private final String OK_COMMAND = "BUTTON_OK";
	/**
	 * These command strings are also the keys looked up in the common resource bundle in init().
	 * Changing one changes both the action match and the label lookup.
	 */
	private final String APPLY_COMMAND = "BUTTON_APPLY";
	private final String CANCEL_COMMAND = "BUTTON_CANCEL";
	
	// NLS attributes for buttons from common resources
	private String NLS_OK = "OK";
	/**
	 * These English labels are used only if the buttons are built before init() replaces them.
	 */
	private String NLS_APPLY = "Apply";
	private String NLS_CANCEL = "Cancel";

	private static final String CLASSNAME = "AJcPreferencePage";
	private static final String CTOR = "AJcPreferencePage()";
	private static final String INIT = "init(prefPageImpl, prefModel, guiInit)";

	private static final String SHOW_ERROR_MESSAGE = "showErrorMessage(res,msgkey)";

	private static final String PRESENT = "present()";
	private static final String CLOSE = "close()";

	private static final String NOTIFY_CLOSED = "notifyClosed()";
	private static final String JC_MESSAGE_BUNDLE = "com.syrerio.pf.jc.nls.JcMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";


	/**
	 * Creates an UI context.
	 */
	private final void buildUIContext () 
	{
		// Return values are discarded. The calls run for their lazy creation, so the contributions
		// and the subclass component exist once init() returns.
		getMenuContribution();
		getToolbarContribution();
		getButtonContribution();
		getStatusContribution();
		getJComponent();
		
	}

   /**
   * Closes the page.
   *
   */
	public void close()
	{
	  if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) 
	  { 
	   JcServicesLogger.TraceLog.entry(16512L, this, CLOSE); 
	  }
	  
	  // close() does not need init(). Once notifyClosed() has cleared context_, the work area
	  // manager is taken from the global service broker. If neither source yields a manager,
	  // nothing is closed.
	  IJcWorkAreaManager wam  = null;
	  if (context_ != null)
		{
		   wam = (IJcWorkAreaManager)context_.getService(IJcWorkAreaManager.class);
		}
		else
		{
		  wam = (IJcWorkAreaManager)FmkBaseServicesLocator.getServiceBroker().getService(IJcWorkAreaManager.class);
		}
	
	  if (wam != null)
	  {
		wam.close(this);
	  }

	  if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, CLOSE); }
	}
	
	/**
	 * Called by Compass Framework just before the GUI is closed.  This method should
	 * release all resources (e.g: listeners, cached data, AWT subcomponents) of the GUI.
	 */
	protected abstract void destroyGUI();

	/**
	 * Returns the action listener which is responsible for processing the Compass Framework defined Ok, Apply and Cancel actions
	 *
	 * @return the action listener
	 */
	public ActionListener getActionListener() 
	{
		return uiActionListener_;
	}

	/**
	* Returns the UI context for populating the button area of Compass Application Framework UI.
	*
	* @return the button contribution for the preference window. <code>null</code> means
	*		no buttons will be shown in the button area.
	*/
  public JcButtonContribution getButtonContribution() 
  {
		// Built once and cached, so the labels are fixed at the first call. A call before init()
		// keeps the English defaults. notifyClosed() clears the cache, so a later call rebuilds
		// it.
		if (buttonContrib_ == null)
		{

			// Use the Ok, Apply and Cancel defined for the common resource bundle
			JcButtonInfo[] buttonInfo = { new JcButtonInfo(NLS_OK, OK_COMMAND, uiActionListener_),
																		new JcButtonInfo(NLS_APPLY, APPLY_COMMAND, uiActionListener_),
																		new JcButtonInfo(NLS_CANCEL, CANCEL_COMMAND, uiActionListener_) };
			 buttonContrib_ = new JcButtonContribution(buttonInfo);
		}
		return buttonContrib_;
	}


 /**
	* Returns the component level help item that's associated with this page.
	* 
	* @return the help item 
	*/
	public UilComponentLevelHelpItem getComponentLevelHelpItem() 
	{
		return null;
	}
	
 /**
	* Gets the Context.
	*
	* @return the Framework context supplied for this preference page.
	*/
	public final IFmkContext getContext() 
	{
		return context_;
	}
		
	/**
	* Gets the FUGUI Initializer.
	*
	* @return the FUGUI Initializer supplied for this preference page.
	*/
	public final IFmkFUGUIInitializer getFUGUIInitializer() 
	{
		return guiInit_;
	}
		
   /**
	* Returns the UI context for populating the help area of Compass Application Framework UI.
	*
	* @return the help contribution for the preference page.
	*/
	public JcHelpContribution getHelpContribution() 
	{
		return null;
	}
	
   /**
	* Returns the UI context for populating the info area of Compass Application Framework UI.
	*
	* @return the info contribution for the preference page.
	*/
	public JcInfoContribution getInfoContribution() 
	{
		return null;
	}

	/**
	* Returns the Swing JComponent which represents the preference page UI.  Must not
	* return <code>null<code>.
	*
	* @return the Swing JComponent which represents the preference page UI.
	*/
	public abstract JComponent getJComponent();

   /**
	* Returns the UI context for populating the menu area of Compass Application Framework UI.
	*
	* @return the menu contribution for the preference page.
	*/
	public JcMenuContribution getMenuContribution() 
	{
		return null;
	}


	/**
	* Returns the preference page instance that was loaded for this preference page.
	*
	* @return The preference page instance that was loaded for this preference page.
	*/
	protected final IFmkFUImpl getPreferenceFUImpl()
	{
		return prefImpl_;
	}

	/**
	* Returns an instance of the Model delegate for this PreferenceView.
	*
	* @return The Model delegate for this PreferenceView
	*/
	protected final Object getPreferenceModel()
	{
		return prefModel_;
	}

   /**
	* Returns the UI context for populating the status area of Compass Application Framework UI. 
	*
	* @return the status contribution for the preference page.
	*/
	public JcStatusContribution getStatusContribution() 
	{
		return null;
	}

	/**
	* Returns the UI context for populating the task button area of Compass Application Framework UI.
	*
	* @return the task button contribution for the preference page.
	*/
	public JcTaskButtonContribution getTaskButtonContribution() 
	{
		return null;
	}

	/**
	* Returns the UI context for populating the Compass Application Framework UI window title.
	*
	* @return the title contribution for the preference page.  This instance will usually
	*					 be initialized using an FUGUIInitializer.
	*/
	public JcTitleContribution getTitleContribution() 
	{
		// Cached on first call and not cleared by notifyClosed(). A call made before init() fixes
		// a null title for the life of the page.
		if (titleContrib_ == null)
		{
			String pageTitle = null;
			if (guiInit_ != null)
			{
				pageTitle = guiInit_.getDisplayName();
			}
			titleContrib_ = new JcTitleContribution(pageTitle);
		}

		 return titleContrib_;
	}

   /**
	* Returns the UI context for populating the toolbar area of Compass Application Framework UI.
	*
	* @return the toolbar contribution for the preference page.
	*/
	public JcToolbarContribution getToolbarContribution() 
	{
		return null;
	}


	/**
	 * Will be invoked when the page should be initialized.
	 *
	 * @param context	the context for the IFmkFUImpl that was loaded for this preference page.
	 * @param prefPageImpl the preference page instance that was loaded for this preference page.  This
	 *										 is cached and accessable via the getPreferenceFUImpl() method 
	 * @param prefModel the preference instance that was loaded for this preference page.  This
	 *										 is cached and accessable via the getPreferenceModel() method 
	 * @param guiInit the FUGUIInitializer instance that was loaded for this preference page.  This
	 *										 is cached and accessable via the getFUGUIInitializer() method  
	 */
	public void init(IFmkContext context, IFmkFUImpl prefPageImpl, Object prefModel, IFmkFUGUIInitializer guiInit) 
	{
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, INIT, prefPageImpl, prefModel); }

		// prefPageImpl and guiInit must be non-null. context and prefModel are not checked and may
		// be null.
		PfCheck.notNull(prefPageImpl);
		PfCheck.isInstanceOf(prefPageImpl, IFmkFUImpl.class);
		PfCheck.notNull(guiInit);
		PfCheck.isInstanceOf(guiInit, IFmkFUGUIInitializer.class);

		// Cache the instance objects
		prefImpl_ = prefPageImpl;
		prefModel_ = prefModel;
		guiInit_ = guiInit;
		context_ = context;
		titleText_ = guiInit.getDisplayName();
				
		// Retrieve the Strings for the Ok, Apply and Cancel buttons from Common NLS resource bundle
		NLS_OK = ScUtils.getNLSString(context_, COMMON_RES_BUNDLE, OK_COMMAND, NLS_OK);
		NLS_APPLY = ScUtils.getNLSString(context_, COMMON_RES_BUNDLE, APPLY_COMMAND, NLS_APPLY);
		NLS_CANCEL = ScUtils.getNLSString(context_, COMMON_RES_BUNDLE, CANCEL_COMMAND, NLS_CANCEL);

		// Must follow the NLS lookups above, because getButtonContribution() captures the label
		// strings when it first builds the buttons.
		buildUIContext();
		
    if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) 
    { JcServicesLogger.TraceLog.exit(16640L, this, INIT); }
	}
		
	
	/**
	* Determines whether the page scrolls itself.
	*
	* @return <code>true</code> if the component scrolls itself or  <code>false</code> 
	*  if framework provided container is to handle the scroll
  *
	*/
	public boolean isSelfScrolling() {
		return false;
	}

	
	/**
	 * Will be invoked when the page closed.
	 */
	public void notifyClosed() 
	{
		// The order matters. destroyGUI() runs while context_ and the other fields are still set,
		// so subclasses can still use them while releasing resources. The fields are cleared only
		// afterwards.
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, NOTIFY_CLOSED); }

		// Hide the JComponent
		getJComponent().setVisible(false);
		
		// Allow last chance to free resources
		destroyGUI();
		
		// Clear out any instance values
		context_ = null;
		guiInit_ = null;
		prefImpl_ = null;
		prefModel_ = null;
		// titleContrib_ is deliberately left as it is; only the button contribution is rebuilt on
		// reuse.
		buttonContrib_ = null;
		
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, NOTIFY_CLOSED); }
	}


	/**
	 * Will be invoked when the page about to closed.  If the page can't be closed
	 * then this method should throw JcCloseVetoException.  This must be defined,
	 * but can be ignored by preference pages.
	 * 
	 * @exception JcCloseVetoException thrown if the preference page does not want 
	 *												 to be closed at this time (non-resumable error)
	 */
	public void notifyClosing() throws JcCloseVetoException 
	{
	}

	/**
	 * Presents the preference page so it is exposed to the user.
	 */
	public final void present()
	{
		boolean isTrace = ((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16768L);
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, PRESENT); }
	
		((IJcWorkAreaManager)context_.getService(IJcWorkAreaManager.class)).present(this);
	
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, PRESENT); }
	}

	/**
	* Show an error message for the specified message key on the specified resource
	*	bundle and a supplied known Exception instance.  All messages use the
	* Compass Framework message service to present the error. Each of
	* the message arguments should either be a String or an object that implements
	* the IPfLocalizable interface.
	*
	* @param messageBundle the resource bundle to localize the message with the key
	* @param messageKey the message string key
	* @param source source reference to be used by the RASLogger
	* @param methodInfo method information to be used by the RASLogger
	* @param messageArg1 text string or Framework IPfLocalizable implementing object to replace the 
	*										first %1 variable in the resource string
	* @param messageArg2 text string or Framework IPfLocalizable implementing object to replace the 
	*										second %2 variable in the resource string
	* @param ex optional Exception to be used for exception logging; if null, not logged
	*/
	protected final void showErrorMessage(String messageBundle, String messageKey, Object source, String methodInfo,
																		 Object messageArg1, Object messageArg2, Throwable ex) 
  {		
		// A null or blank key shows and logs no message, but a non-null ex below is still logged.
		if (messageKey != null && !messageKey.trim().equals(""))
		{
		 // Show an error message using the Framework message service
		 IFmkMessageService mService = (IFmkMessageService)context_.getService(IFmkMessageService.class);
		 // The dialog is parented on the window holding the page component. The argument array
		 // always has two slots, and null arguments are passed as they are.
		 mService.showMessage(context_, messageKey, messageBundle, SwingUtilities.windowForComponent(getJComponent()), true, new Object[] {messageArg1, messageArg2});  
	
		 // Log the information about the error
		 JcServicesLogger.MsgLog.msg(4L, source, methodInfo, messageKey, messageBundle, messageArg1, messageArg2);
		}
		
		if (ex != null)
		{
			if (((IGate) JcServicesLogger.TraceLog).isLogging()) JcServicesLogger.TraceLog.exception(512L, source, methodInfo, ex);
			JcServicesLogger.MsgLog.exception(1L, source, methodInfo, ex);
		}
	}
	
	/**
	* Commits any changes made to the preferences. The framework invokes this method via
  * an <code>IFmkInvokableService</code> to allow 
  * potentially long running save operations to take place off the dispatch
  * thread. Subclasses should throw a JcSavePrefsException if a failure occurs
  * while attempting to apply the changes
	*/
	protected abstract void applyPreferenceChanges() throws JcSavePrefsException;


	 private class EJcPreferenceHandler extends APfResponder implements IPfInvokable
   {
	 private boolean isOk_;
		
	 private static final String CLASSNAME =  "AJcPreferencePage$EJcPreferenceHandler";
	 private static final String CTOR = "AJcPreferencePage$EJcPreferenceHandler(isOK)";
	 private static final String INVOKE = "invoke()";
	 private static final String HANDLE_RESPOND = "handleRespond()";
	 private static final String HANDLE_CANCELLED = "handleCancelled()";
	 private static final String HANDLE_THROWABLE = "handleThrowable()";
				
	 /**
	  * isOk true means OK, so the page closes after a successful save. false means Apply, and the
	  * page stays open.
	  */
	 public EJcPreferenceHandler(boolean isOk) {
	 	super();
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, CLASSNAME); }
		isOk_ = isOk;
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, CLASSNAME); }
	 }
	
	 /**
	 * Will be invoked when handler's handleRespond method is invoked.
	 */
	 protected void handleRespond()
	 {
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, HANDLE_RESPOND); }
		
		// Restore the cursor
		getJComponent().getCursor();
		// Undoes the wait cursor set in invoke() once the save has succeeded.
		getJComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
		// If the Ok button is pushed, close the preference view
		if (isOk_)
		{
		  // Closing happens only on the success path. On a failed save, handleThrowable() keeps
		  // the page open.
		  close();
		}
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, HANDLE_RESPOND); }
	 }
	
	 /**
	 * Will be invoked when handler's handleThrowable is invoked.
	 */
	protected void handleThrowable()
	{
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, HANDLE_THROWABLE); }
		// Restore the cursor
		getJComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		try
		{
		  // Rethrows the stored failure so the catch clauses below can sort it by type. The
		  // clauses run from the most specific type to the most general, and the final Throwable
		  // clause also catches Errors raised by the save.
		  throw getThrowable();
		}
		catch (JcSavePrefsException ex)
		{
		  // Log the message and exception information for RAS
		  JcServicesLogger.MsgLog.exception(1L, CLASSNAME, HANDLE_THROWABLE, ex);
		  if (((IGate) JcServicesLogger.TraceLog).isLogging()) JcServicesLogger.TraceLog.exception(512L, CLASSNAME, HANDLE_THROWABLE, ex);
	
		  // A subclass that already told the user sets this flag, which prevents a second dialog.
		  // The failure is logged either way.
		  if (!(ex.isMessageAlreadyDisplayed()))
		  {
		     // Re-presents the page so the error appears over it and the user can retry.
		     present();
		     // Show the exception message based on the valid bundle, message key and source values
		     showErrorMessage(JC_MESSAGE_BUNDLE, "JC_SAVE_PREFERENCE_EXCEPTION", this, null, titleText_, null, null);
		  }
		}
		catch (Exception ex)
		{
		  // Log the message and exception information for RAS
		  JcServicesLogger.MsgLog.exception(1L, "AJcPreferencePage$EJcPreferenceHandler", HANDLE_THROWABLE, ex);
		  if (((IGate) JcServicesLogger.TraceLog).isLogging()) JcServicesLogger.TraceLog.exception(512L, "AJcPreferencePage$EJcPreferenceHandler", HANDLE_THROWABLE, ex);
	
		  present();
		
		  // Show an unexpected exception message based on the valid bundle, message key and source value
		  showErrorMessage(JC_MESSAGE_BUNDLE, "JC_SAVE_PREFERENCE_EXCEPTION", this, null, titleText_, null, null);
		}
		catch (Throwable ex)
		{
		  // Log the message and exception information for RAS
		  JcServicesLogger.MsgLog.exception(1L, "AJcPreferencePage$EJcPreferenceHandler", HANDLE_THROWABLE, ex);
		  if (((IGate) JcServicesLogger.TraceLog).isLogging()) JcServicesLogger.TraceLog.exception(512L, "AJcPreferencePage$EJcPreferenceHandler", HANDLE_THROWABLE, ex);
	
		  present();

		  // Show an unexpected exception message based on the valid bundle, message key and source value
		  showErrorMessage(JC_MESSAGE_BUNDLE, "JC_SAVE_PREFERENCE_EXCEPTION", this, null, titleText_, null, null);
		}
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, HANDLE_THROWABLE); }
	}
		
	/**
	 * Will be invoked when handler's handleCancelled method is invoked.
	 */
	protected void handleCancelled()
	 {
		// Restore the cursor
		getJComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 }
		
	/**
	 * Applies the preference changes while the wait cursor is shown.
	 *
	 * @return <code>null</code> as no object is returned to sender.
	 * @exception Throwable an error occurred while applying the changes
	 */
	public Object invoke()
	throws Throwable
	{
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16512L)) { JcServicesLogger.TraceLog.entry(16512L, this, INVOKE); }
		
		// Show the wait cursor until the save completes 
		getJComponent().getCursor();
		// The cursor is set before the save starts so it shows for the whole call. handleRespond()
		// restores it after success.
		getJComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		applyPreferenceChanges();
		
		if (((IGate) JcServicesLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcServicesLogger.TraceLog, 16640L)) { JcServicesLogger.TraceLog.exit(16640L, this, INVOKE); }
		
		// The responder receives no result. Success is signalled only by returning without
		// throwing.
		return null;
	}
}

 
// end class EJcPreferenceHandler

}
// end of AJcPreferencePage
