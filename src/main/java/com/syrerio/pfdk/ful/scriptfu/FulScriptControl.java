package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.ns.util.NsFIFOMutex;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.scriptharness.BadScriptStateException;
import com.syrerio.pfdk.scriptharness.DefaultObjectFactory;
import com.syrerio.pfdk.scriptharness.LineNumberScript;
import com.syrerio.pfdk.scriptharness.Script;
import com.syrerio.pfdk.scriptharness.ScriptExecutionException;
import com.syrerio.pfdk.scriptharness.ScriptHarness;
import com.syrerio.pfdk.scriptharness.ScriptLanguageNotFoundException;
import com.syrerio.pfdk.scriptharness.ScriptLanguageNotSupportedException;
import com.syrerio.pfdk.scriptharness.ScriptRoutineNotFoundException;
import com.syrerio.pfdk.scriptharness.ScriptTools;
import com.syrerio.pfdk.uil.web.IUilServletContext;

import java.awt.Window;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

public class FulScriptControl
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nPresentation Services\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	 // fields for synchronizing
	private NsFIFOMutex launchFifo_ = new NsFIFOMutex(new Object());
	/**
	 * Locks of waiting new-thread routines, oldest first.
	 */
	private ArrayList<Object> lockList_ = new ArrayList<Object>();
	private Object newThreadLock_ = new Object();
	/**
	 * Guarded by newThreadLock_.
	 */
	private int countThreads_ = 0;
	
	/** The UA def of the GUI as set by the script, if any.
	 * Setting this value takes precedence over the defintion of the GUI in the input properties,
	 * the MCR lookup and the default value.
	 */
	private String fuGuiDefFromScript_ = null;
	
	/**
	 * True if the User Interface has been presented, false otherwise.
	 */
	private boolean bPresented_ = false;
	
	/**
	 * Message holder that receives global messages from the object model.
	 */
	private FulScriptGlobalMsg globalMessenger_ = null;
	
	/**
	 * URL service for gaining access to resources referenced by URLs.
	 */
	private FulScriptUrlService urlService_ = null;
	
	/**
	 * Once set, getFUGUIMcrID returns this without looking again.
	 */
	private McrID guiMcrId_ = null; // lookup cache for FUGUI mcr ID
	
	private FulSfcScriptExe scriptExe_ = null;
	
	/**
	 * Provides services of the user interface implementation 
	 */
	private IFulScriptUIContext uiContext_ = null;
	
	private IUilServletContext servletContext_ = null;
	
	/**
	 * Listener notified when script routines start and finish.
	 */
	private FulGuiCloseListener closeListener_ = null;
	
	/**
	 * The output properties requested by the running script.
	 */
	private FulSfcOutputProperties outputProperties_ = null;
		
	/**
	 * The input properties provided by the framework to driver.
	 */
	private FulSfcInputProperties inputProperties_ = null;
	
	/** Set to true when the script indicates that it wishes to exit. */
	private boolean scriptFuExit_ = false;

	/**
	 * The context associated with the FU.
	 */
	private IFmkContext actionContext_ = null;

	/**
	 * The FU command that initiated this script.
	 */
	private IFmkFUCommand fuCommand_ = null;
	
	/**
	 * The script harness for this script.
	 */
	private ScriptHarness harness_ = null;
	
	/**
	 * Utility class for higher level routines such as settings properties
	 * on the script, etc.
	 */
	private FulScriptFuUtil fuUtil_ = null;
	
	/**
	 * Our representation of the script.  This object is our Script interface and is passed
	 * to the harness.
	 */
	private LineNumberScript script_ = null;
	
	/**
	 * The single global object, exposed as FU.
	 */
	private FulScriptObject globalObject_ = null;

	private static final String globalName_ = "FU";
	private static final String javaToolsName_ = "Java";
	
	/**
	 * ISfcGui reference.  This is set when the FuGui routine is run.
	 */
	private ISfcGui scriptGui_ = null;
	
	/**
	 * The level of trace used when executing the script.
	 */
	private String traceLevel_ = null;
	
	String language_ = null;
	IScFUGUI fuGUI_ = null;
		
	//TRACE LEVEL OPTIONS
	public static final String PROPERTY_TRACELEVEL_FULL = "full";
	public static final String PROPERTY_TRACELEVEL_CALL = "call";
	public static final String PROPERTY_TRACELEVEL_NONE = "none";

	//SCRIPT ROUTINE NAMES
	public static final String FU_GUI_ROUTINE = "FuGui";  //name of func in script to call to present dialog
	public static final String FU_IMPL_ROUTINE = "FuImpl";  //name of func in script to call to run action
	
	/** Java class name for trace and logging */
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptControl";
	
	public static final int PRESENTTYPE_PRESENTANDWAIT = 0;
	public static final int PRESENTTYPE_PRESENT = 1;
	public static final int PRESENTTYPE_MODAL = 2;
	public static final int PRESENTTYPE_NONMODAL = 3;
	/**
	 * One of the PRESENTTYPE_ values; present without waiting by default.
	 */
	private int presentGuiType_ = PRESENTTYPE_PRESENT;

	/**
	 * Constructor for FulScriptControl
	 */
	private FulScriptControl(IFmkFUCommand fuCommand, IFmkContext actionContext, 
			FulSfcInputProperties inputProperties, FulSfcOutputProperties outputProperties,
			FulSfcScriptExe scriptExe)
	{
		actionContext_ = actionContext;
		fuCommand_ = fuCommand;
		scriptExe_ = scriptExe;
		globalMessenger_= new FulScriptGlobalMsg(this);
		fuUtil_ = new FulScriptFuUtil(fuCommand, actionContext);
		inputProperties_ = inputProperties;
		outputProperties_ = outputProperties;
		// HTML is the platform unless the context names "java" or "java2", in any case.
		String fuguiplatform = "html";
		String impl = actionContext.getFUGUIImplPlatform();
		
		if (impl.compareToIgnoreCase("java") == 0)
		{
			fuguiplatform = "java";
		}
		else if (impl.compareToIgnoreCase("java2") == 0)
		{
			fuguiplatform = "java";
		}
		else if (impl.compareToIgnoreCase("java2") == 0) //default is HTML
		{
			fuguiplatform = "java";
		}
		
		globalObject_ = new FulScriptObject(this, fuguiplatform);
		
	}  //FulScriptControl
	
	
	/**
	 * Cleans up the script harness and releases all references
	 * held by this object.
	 */
	
	public void destroy()
	{
		// The harness is cleaned up first, then the destroy event is fired while the messenger
		// still exists. After this, getGlobalMessenger returns null, so destroy must run only
		// once. Afterwards callScriptRoutine returns false.
		if (harness_ != null)
		{
			harness_.cleanUp();
			harness_ = null;
		}

		// Notify everybody
		getGlobalMessenger().firePropertyChange("FulScriptGlobalMsg_DESTROY", null, null);
		globalMessenger_ = null;

		urlService_ = null;
		guiMcrId_ = null;
		scriptExe_ = null;
		uiContext_ = null;
		servletContext_ = null;
		closeListener_ = null;
		outputProperties_ = null;
		inputProperties_ = null;
		scriptFuExit_ = false;
		actionContext_ = null;
		fuCommand_ = null;
		harness_ = null;
		fuUtil_ = null;
		script_ = null;
		scriptGui_ = null;
		traceLevel_ = null;
		fuGUI_ = null;
		globalObject_ = null;
	}
	
	
	/**
	 * Gets an instance of this class. Returns the instance if it
	 * was created and could initialize a script harness, or
	 * null if it could not load the script.
	 */
	public static FulScriptControl getScriptControl(IFmkFUCommand fuCommand, IFmkContext actionContext, 
			FulSfcInputProperties inputProperties, FulSfcOutputProperties outputProperties, 
			String scriptName, String scriptletNames, String language, String traceLevel, FulSfcScriptExe scriptExe)
	{
		// Passes null streams, so the script and scriptlets are loaded by name.
		return getScriptControl(fuCommand, actionContext, inputProperties, outputProperties, scriptName, null, scriptletNames, null, language, traceLevel, scriptExe);
	}
	public static FulScriptControl getScriptControl(IFmkFUCommand fuCommand, IFmkContext actionContext, 
			FulSfcInputProperties inputProperties, FulSfcOutputProperties outputProperties, 
			String scriptName, InputStream scriptStream, String scriptletNames, InputStream scriptletStream, 
			String language, String traceLevel, FulSfcScriptExe scriptExe)
	{
		// Returns null when the script could not be loaded or its global code failed, so callers
		// must check the result.
		FulScriptControl scriptControl = new FulScriptControl(fuCommand, actionContext, inputProperties, outputProperties, scriptExe);
		if (!scriptControl.initialize(scriptName, scriptletNames, scriptStream, scriptletStream, language, traceLevel)) {
			scriptControl = null;
		}
		return scriptControl;
	}
	
	/**
	 * Initializes the FulScriptControl object and sets up the script harness
	 * for execution.
	 */
	private boolean initialize(String scriptName, String scriptletNames, InputStream scriptStream, InputStream scriptletStream,
			String language, String traceLevel)
	{
		final boolean bSuccess = true;
		boolean returnValue = !bSuccess;
		
		// Stored first because setupScriptHarness reads them through these fields.
		language_ = language;
		traceLevel_ = traceLevel;
		
		returnValue = setupScriptHarness(fuCommand_, actionContext_, scriptName, scriptletNames, scriptStream, scriptletStream); 
		
		return returnValue;
	}
	
	
	public void setIScFUGUI(IScFUGUI scFUGUI)
	{
		fuGUI_ = scFUGUI;
	}

	/**
	 * set the UI context
	 */
	public void setUIContext(IFulScriptUIContext uiContext)
	{
		uiContext_ = uiContext;
	}
	
	/**
	 *  get the UI context.   
	 */
	public IFulScriptUIContext getUIContext()
	{
		return uiContext_;
	}
	
	/**
	 * Returns true if the script has requested that the FU be terminated.
	 */
	public boolean getScriptFuExit()
	{
		return scriptFuExit_; 
	}
	
	
	public void onScriptFuExit()
	{
		scriptFuExit_ = true;
	
		// close the GUI window if possible
		if (fuGUI_!=null)
		{
			fuGUI_.close();
		}
	}

	/**
	 *  Runs the script's FuGui routine, if present.
	 *  
	 *  @return false if the FuGui routine failed, true otherwise
	 */
	public boolean runScriptFuGui( FulSfcGui objectGui )
	{
		// Returns true when the script has no FuGui routine. In that case the script GUI is left
		// unset.
		final String ROUTINE_NAME = "runScriptFuGui";  //for logging
		final long TRACE_CODE = 0x00002000;
		final String message = "Call to FuGui failed because harness was in the wrong state.";
		
		boolean bSuccess = true; 
		
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME);
		}
			
		try
		{
			// call the routine if present
			if (harness_.has(getFUGUIRoutineName()) )
			{
				// setup the script gui
				scriptGui_ = objectGui;
				
				// invoke the FuGui() routine
				bSuccess = callScriptRoutine(getFUGUIRoutineName(), null);
			}
		}
		catch (BadScriptStateException bsse)
		{
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					TRACE_CODE, message, null, null, bsse);
			bSuccess = false;
		} 
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME, bSuccess);
		}
		
		return bSuccess; 
	}
	
	
	/**
	 * Loads and executes the script to initialize it for execution.
	 * @param scriptName The name of the script, optionally followed by ;scriptlets.
	 * @param scriptletNames Semicolon separated scriptlet names, or null.
	 */
	private boolean setupScriptHarness(IFmkFUCommand fuCommand, IFmkContext actionContext, String scriptName, String scriptletNames, InputStream scriptStream, InputStream scriptletStream)
	{
		// Order matters here. The source and its language must be set before the harness loads the
		// script. FU and Java must be exposed before execute(), because execute() runs the
		// script's global code, which may refer to them.
		final String ROUTINE_NAME = "setupScriptHarness";
		
		final long TRACE_CODE = 0x00002000;
		
		final long LOG_CODE = 0x00002000; 
		final String FILE_NOT_FOUND_MESSAGE = "Could not find script file name: ";
		final String IO_EXCEPTION_MESSAGE = "An IO error occurred when accessing script file name: ";
		final String EXECUTE_GLOBAL_MESSAGE = "Error executing global code in script ";
		final String EXECUTE_BADSTATE_MESSAGE = "The script harness was in the wrong state for execution ";
		
		boolean bSuccess = false; 
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, scriptName);
		}

		script_ = new LineNumberScript();
		
		try  //load source code
		{
			loadScriptSource(script_, scriptName, scriptletNames, scriptStream, scriptletStream);
			//set the language specified in the properties file
			setLanguageFromProperty(fuCommand, script_);
			bSuccess = true; 
		}
		catch (FileNotFoundException e)
		{
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1834", new Object[]{e.getMessage()},
					getOwningWindow(), actionContext);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, FILE_NOT_FOUND_MESSAGE + e.getMessage(), null, null, e);
			bSuccess = false;
		}
		catch (IOException e)
		{
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1835", new Object[]{scriptName},
					getOwningWindow(), actionContext);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, IO_EXCEPTION_MESSAGE + scriptName, null, null, e);
			bSuccess = false;
		} 

		if (bSuccess)  // create the harness
		{
			bSuccess = false;
			// On a later failure the harness stays assigned; destroy is what cleans it up.
			harness_ = createNewScriptHarness(fuCommand, actionContext, script_);
		
			// load the script
			if (loadScript(actionContext, script_))
			{
					try
					{
						// expose the script object as "FU"
						harness_.exposeObject(globalObject_, "FU");
						harness_.exposeObject(new ScriptTools(harness_.getHarnessTrace(), harness_.getScriptTrace(), harness_), javaToolsName_); 
						harness_.registerObjectFactory(new DefaultObjectFactory(harness_.getHarnessTrace(), harness_.getScriptTrace(), harness_));
						// execute the global code
						harness_.execute();
						bSuccess = true;
					}
					catch (ScriptExecutionException see)
					{
						logExecutionException(actionContext, RAS_CLASS_NAME,
								ROUTINE_NAME, LOG_CODE, EXECUTE_GLOBAL_MESSAGE + scriptName, see);
						bSuccess = false;
					} 
					
					catch (BadScriptStateException bsse)
					{
						FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
								LOG_CODE, EXECUTE_BADSTATE_MESSAGE + scriptName, null, null, bsse);
						bSuccess = false;
					} 

			}  // end loadScript successful
		} // end load source was successful
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME, bSuccess);
		}
		
		return bSuccess; 
	}
	
	/*
	 *  Gets a URL for a name, either as an absolute URL or
	 *  as a resource relative to this class or the class path root.
	 */
	private URL urlForName(String name) throws FileNotFoundException {
		// Resolves a name as an absolute URL first, then as a class resource. "scripts/a.js" is
		// tried relative to this class's package and then as "/scripts/a.js" from the class path
		// root. "/a.js" is tried from the root and then as "a.js" relative to the package.
		URL url = null;
		
		name = name.trim();
		
		try {
			url = new URL(name);
		}
		catch (Exception e) {
			url = null;
		}

		if (url == null) {
			url = getClass().getResource(name);
			// The length check keeps a bare "/" from being retried as an empty name.
			if ((url==null) && (name.startsWith("/")) && (name.length()>1)) {
				url = getClass().getResource(name.substring(1));
			}
			else if ((url==null) && (!name.startsWith("/"))) {
				url = getClass().getResource("/"+name);
			}
		}
		
		if (url == null) {
			// The message carries the trimmed name.
			throw new FileNotFoundException((name!=null?name:"null"));
		}
		
		return url;
	}

	/* 
	 * Loads the script source from the cache if enabled, otherwise from
	 * the given stream or named resource, followed by any scriptlets.
	 */
	private void loadScriptSource(LineNumberScript script, String scriptName, String scriptletNames, InputStream scriptStream, InputStream scriptletStream) throws IOException, FileNotFoundException
	{
		final String ROUTINE_NAME = "loadScriptSource";
		
		final long TRACE_CODE = 0x00002000;
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, scriptName);
		}
		
		boolean scriptLoaded = false;

		// With CacheScript on, the cache key is the script name followed directly by the scriptlet
		// names. For example, "main.js" and "a.js;b.js" give "main.jsa.js;b.js". A cache hit skips
		// loading the source and the scriptlets.
		if (inputProperties_.getBooleanPropertyValue("CacheScript", false)) {
			String cacheName = null;
			if (scriptName != null) {
				cacheName = scriptName;
				if (scriptletNames != null) {
					cacheName = cacheName + scriptletNames;
				}
			}
			if (cacheName != null) {
				script_.enableCache(cacheName);
				if (script_.loadFromCache(cacheName)) {
					scriptLoaded = true;
				}
			}
		}
		
		if (!scriptLoaded) {
			
			String scriptletsBuiltIn = null;
			
			// A supplied stream is loaded as is, and its name is not split on ';'.
			if (scriptStream != null) {
				script.loadScriptFromStream(scriptStream, scriptName);
			}
			else {
				// Check if scriptName ends with ;scriptlets
				int pos = scriptName.indexOf(";");
				// "main.js;a.js;b.js" loads "main.js" and keeps "a.js;b.js" as built-in
				// scriptlets. A leading ';' (pos 0) is not treated as a separator.
				if (pos > 0) {
					scriptletsBuiltIn = scriptName.substring(pos + 1);
					scriptName = scriptName.substring(0,pos);
				}
				
				// Load from stream
				InputStream is = urlForName(scriptName).openStream();
				try {
					script.loadScriptFromStream(is, scriptName);
				}
				finally {
					is.close();
				}
			}
			
			// Mark script
			script.mark(scriptName);
			
			// Add scriptlets
			if (scriptletsBuiltIn != null) {
				// Scriptlets embedded in the script name are added before those passed in
				// scriptletNames.
				loadScriptlets(script,scriptletsBuiltIn,null);
			}
			
			// Add scriptlets
			if (scriptletNames != null) {
				loadScriptlets(script,scriptletNames,scriptletStream);
			}
		}
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME);
		}
	}

	private void loadScriptlets(LineNumberScript script,String scriptletNames,InputStream is) throws IOException,FileNotFoundException {
		final String ROUTINE_NAME = "loadScriptlets";
		
		final long TRACE_CODE = 0x00002000;
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, scriptletNames);
		}
		
		// Without a stream, each semicolon-separated name is resolved and loaded in turn. With a
		// stream, the whole scriptletNames string is treated as one scriptlet and used as its mark
		// name.
		if (is == null) {	
			Enumeration en = FulScriptFuUtil.breakSemicolonString(scriptletNames).elements();
			while (en.hasMoreElements()) {
				String scriptletName = en.nextElement().toString();
				is = urlForName(scriptletName).openStream();
				try {
					script.addScriptletFromStream(is);
				}
				finally {
					is.close();
				}
				
				script.mark(scriptletName);
			}
		}
		else {
			script.addScriptletFromStream(is);
			script.mark(scriptletNames);
		}

		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME);
		}
	}

	/**
	 * Displays an error message with error, line and column information relative to the script.
	 */
	private void showExtendedErrorMessage(IFmkContext context, ScriptHarness harness, String className, String methodName, long logCode) {
		// Picks the most specific message the harness details allow. Line plus description comes
		// first, as FWP1839 with a column or FWP1838 without. Next is source and symbol (FWP1840),
		// then symbol alone (FWP1841), then source alone (FWP1842). Finally comes description
		// alone, which uses FWP1842 with the script name as the source. Without a description no
		// dialog is shown, only the trace.
		String errorCode = null;
		String line = null;
		String column = null;
		String source = null;
		String symbol = null;
		String description = null;
		String name = script_.getName();

		// Extract extended error information
		if (harness.getExtendedErrorCode() != 0) {
			errorCode = Integer.toString(harness.getExtendedErrorCode());
		}
		if (harness.getExtendedErrorLine() != -1) {
			// The harness line is zero-based and counts across the combined script. It is mapped
			// to a line within the part that contains it and reported one-based, and the name
			// switches to that part's name.
			line = Integer.toString(script_.getRelativeLineNumber(harness.getExtendedErrorLine())+1);
			name = script_.getRelativeName(harness.getExtendedErrorLine());
		}
		if (harness.getExtendedErrorColumn() != -1) {
			// Converted from zero-based to one-based, so harness column 0 is reported as 1.
			column = Integer.toString(harness.getExtendedErrorColumn()+1);
		}
		if (harness.getExtendedErrorSource() != null) {
			source = harness.getExtendedErrorSource();
		}
		if (harness.getExtendedErrorSymbol() != null) {
			symbol = harness.getExtendedErrorSymbol();
		}
		if (harness.getExtendedErrorDescription() != null) {
			description = harness.getExtendedErrorDescription();
		}
		
		// Showing error message with extended error information where possible
		if ((line != null) && (description != null)) {
			if (column != null) {
				FulScriptFuLog.showFUErrorMessage(className, methodName,
						"FWP1839", new Object[]{name, description, line, column},
						getOwningWindow(), context);
			}
			else {
				FulScriptFuLog.showFUErrorMessage(className, methodName,
						"FWP1838", new Object[]{name, description, line},
						getOwningWindow(), context);
			}
		}
		else if ((source != null) && (symbol != null) && (description != null)) {
			FulScriptFuLog.showFUErrorMessage(className, methodName,
					"FWP1840", new Object[]{name, description, symbol, source},
					getOwningWindow(), context);
		}
		else if ((source == null) && (symbol != null) && (description != null)) {
			FulScriptFuLog.showFUErrorMessage(className, methodName,
					"FWP1841", new Object[]{name, description, symbol},
					getOwningWindow(), context);
		}
		else if ((source != null) && (symbol == null) && (description != null)) {
			FulScriptFuLog.showFUErrorMessage(className, methodName,
					"FWP1842", new Object[]{name, description, source},
					getOwningWindow(), context);
		}
		else if (description != null) {
			FulScriptFuLog.showFUErrorMessage(className, methodName,
					"FWP1842", new Object[]{name, description, name},
					getOwningWindow(), context);
		}

		// Trace extended error information
		if (FulScriptFuLog.traceEnabled(logCode | 0x00000400))  // significant value
		{
			FulScriptFuLog.Trace.text(logCode | 0x00000400, className,
					methodName, "Extended error information: " +
					"Description:[" + (description == null ? "Not available" : description) + "] " +
					"Line:[" + (line == null ? "Not available" : line) + "] " +
					"Column:[" + (column == null ? "Not available" : column) + "] " +
					"Source:[" + (source == null ? "Not available" : source) + "] " +
					"Symbol:[" + (symbol == null ? "Not available" : symbol) + "] " +
					"ErrorCode:[" + (errorCode == null ? "Not available" : errorCode) + "]");
		}
	}
	
	/**
	 * Called when a script fails to execute for some reason.
	 * Logs the exception and shows the extended error message.
	 */
	private void logExecutionException(IFmkContext context, String className, String methodName, long logCode, String message, ScriptExecutionException e)
	{
		// Exception details are logged only when exception tracing is on, but the dialog is always
		// shown.
		Throwable throwable = null;
		String exceptionMessage = message;
		
		if (FulScriptFuLog.traceEnabled(logCode | 0x00000200))  // exception
		{
			throwable = e;
		
			// check for an exception within an exception
			
			Object value = e.getValue();
			if ((value != null) && (value instanceof Exception))
			{
				InvocationTargetException exceptionInError = null;
				
				// an InvocationTargetException wraps the exception thrown by java code
				if (value instanceof InvocationTargetException)
				{
					exceptionInError = (InvocationTargetException)value;
					// Reports the Java exception thrown by the called code rather than its
					// reflection wrapper.
					throwable = exceptionInError.getTargetException(); 
				}
				else
				{
					throwable = (Exception)(value);
				}
			}
			else if (value != null)
			{
				// A value that is not an exception is appended to the message. For example, a
				// value of 5 gives "Error executing script routine FuImpl (5)".
				exceptionMessage += " (" + value.toString() + ")";
			}
			
			FulScriptFuLog.logException(className, methodName, logCode | 0x00000200, exceptionMessage, null, null, throwable);
		}
		showExtendedErrorMessage(context, harness_, className, methodName, logCode);
	}

	/**
	 * Creates a new script harness.
	 */
	private ScriptHarness createNewScriptHarness(IFmkFUCommand fuCommand, IFmkContext actionContext, LineNumberScript script)
	{
		// A null trace level keeps full tracing. The level is case-insensitive, and anything other
		// than "none" or "call" also means full.
		boolean internalTrace = true;
		boolean harnessTrace = true;
		
		// figure out the property trace level
		
		String traceLevel = null;
		traceLevel = traceLevel_;
		
		if (traceLevel != null)
		{
			traceLevel = traceLevel.toLowerCase();
			if (traceLevel.equals(FulScriptControl.PROPERTY_TRACELEVEL_NONE))
			{
				internalTrace = false;
				harnessTrace = false;
			}
			else if (traceLevel.equals(FulScriptControl.PROPERTY_TRACELEVEL_CALL))
			{
				internalTrace = true;
				harnessTrace = false;
			}
			else // full trace level
			{
				internalTrace = true;
				harnessTrace = true;
			}
		}
		
		ScriptHarness scriptHarness = null;
		
		if (internalTrace && harnessTrace)  // both types
		{
			FulHarnessTrace trace = new FulHarnessTrace(script);
			scriptHarness = new ScriptHarness(trace, trace);
		}
		else if (internalTrace && (harnessTrace == false))
		{
			FulHarnessTrace trace = new FulHarnessTrace(script);
			// "call" level passes null as the first argument and the trace as the second. "none"
			// uses the no-argument harness.
			scriptHarness = new ScriptHarness(null, trace);
		}
		else
		{
			scriptHarness = new ScriptHarness();
		}
 		
		if (scriptHarness != null)
		{
			// create a new thread factory for the harness, but only if it's not a fake FU context
			if (!(actionContext instanceof FulScriptDriverInit.fakeFmkContext))
			{
				// Skipped for the fake context, which has nothing to start threads with.
				scriptHarness.registerThreadFactory(new FulScriptThreadFactory(actionContext));
			}
		}
        
		return scriptHarness;
	}
	
	/**
	 * Loads the script into the harness. 
	 */
	private boolean loadScript(IFmkContext actionContext, LineNumberScript script)
	{
		// Language problems are shown and logged; a bad harness state is only logged.
		final String ROUTINE_NAME = "loadScript";

		final long TRACE_CODE = 0x00002000;
		final long LOG_CODE = 0x00002000;
		
		boolean bSuccess = true;
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, script.getName());
		}
		
		
		try
		{
			harness_.loadScript(script);
		} 
		catch (ScriptLanguageNotFoundException e)
		{
			bSuccess = false;
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1836", new Object[]{script.getName()},
					getOwningWindow(), actionContext);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, "Could not determine the language to use for: " + script.getName(), null, null, e);
		}
		catch (ScriptLanguageNotSupportedException e)
		{
			bSuccess = false;
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1837", new Object[]{script.getName()},
					getOwningWindow(), actionContext);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, "The specified language is not supported for script " + script.getName(), null, null, e);
		}
		catch (BadScriptStateException e)
		{
			bSuccess = false;
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, "The script harness was in the wrong state to load script " + script.getName(), null, null, e);	
		}

		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME, bSuccess);
		}
		
		return bSuccess;
	}
	
	/*
	 *  internal routine used as a thread creation point
	 */
	public boolean internalNewThreadRoutine( String routineName, Object parms[] )
	{
		// Runs one script routine on a thread started by callScriptRoutineOnNewThread, allowing
		// only one such routine to run at a time. Later arrivals wait in arrival order, and each
		// finishing routine wakes the oldest waiter.
		boolean mustWait = false;
		Object objectLock = new Object();
		
		// this entire next critical block is to make sure only one thread is launched at a time,
		// and that the next block which blocks on live threads is properly synchronized

		synchronized(objectLock)
		{
			synchronized( newThreadLock_ )
			{
				// Releasing the launch mutex here lets the launching thread, blocked in
				// callScriptRoutineOnNewThread, return now that this thread has started.
				launchFifo_.release();
				// The count includes the routine that is running and every routine still waiting,
				// so any value above 1 means this thread must queue.
				countThreads_++;
			
				// check the count of threads
				if( countThreads_ > 1 )
				{
					mustWait = true;
					// This thread's own lock is queued while objectLock is still held, and it
					// stays held until wait() releases it. A finishing thread must take objectLock
					// before it can notify, so the notify cannot arrive before this thread is
					// waiting.
					lockList_.add(objectLock);
				}
				
			}
		
			if( mustWait )  //another thread is running so need to wait
			{
				synchronized(objectLock)
				{
					boolean notified = false;
					while (!notified)
					{
						try
						{
							objectLock.wait();
							notified = true;
						}
						catch (InterruptedException ie)
						{
						}
					}
				}
			}
		}
		
		// execute the routine (blocks the thread)
		boolean b = callScriptRoutine( routineName, parms );
		
		// clean up
		synchronized( newThreadLock_ )
		{
			// Decrementing and handing over to the oldest waiter happen under one lock, so a new
			// arrival cannot slip in between. The waiter's count was already added when it
			// arrived, so the next routine is already counted as running.
			countThreads_--;
			
			if( lockList_.size()>0 )
			{
				Object lock = lockList_.get(0);
				lockList_.remove(0);
					
				synchronized(lock)
				{
					lock.notify();
				}
			}
		}
		
		// Notify done
		if (getFuGuiCloseListener()!=null) {
			// Balances the addRef done in callScriptRoutineOnNewThread before this thread was
			// spawned.
			getFuGuiCloseListener().guiClosed();
		}
		
		return b;
	}
	
	/**
	 * Use this function to call "new thread" routines.
	 * Acquires the launch lock before starting internalNewThreadRoutine
	 * on a new thread.
	 */
	public void callScriptRoutineOnNewThread( String routineName, Object params[] )
	{
		// The spawner calls internalNewThreadRoutine by name with (String, Object[]) parameter
		// types, so that method's name and signature must stay in step with the arrays built
		// below.
		final String ROUTINE_NAME = "callScriptRoutineOnNewThread";
		final long TRACE_CODE = 0x00004000;

		// Increment reference count on FuGuiCloseListener
		if (getFuGuiCloseListener() != null) {
			getFuGuiCloseListener().addRef();
		}
		
		// setup our arguments
		Object[] objectArray = new Object[]{ routineName, params };
		Class[] classArray = new Class[]{ String.class, Object[].class };
		FulThreadSpawner spawner = new FulThreadSpawner( this, "internalNewThreadRoutine", objectArray, classArray );
		
		// released by the new thread once it has started
		launchFifo_.acquire();
		
		IFmkInvokableService invokeService = (IFmkInvokableService)actionContext_.getService(IFmkInvokableService.class);
		if( invokeService != null )
		{
			invokeService.execute(actionContext_, spawner);
		}
		else
		{
			// No thread will be started, so nothing else would release the mutex. Releasing it
			// here keeps the next launch from blocking forever.
			launchFifo_.release();
			if (getFuGuiCloseListener() != null) {
				getFuGuiCloseListener().guiClosed();
			}
			if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000400 | 0x00000004))  //can't find service to start thread 
			{
				FulScriptFuLog.Trace.text( TRACE_CODE | 0x00000400 | 0x00000004, RAS_CLASS_NAME, ROUTINE_NAME, "Unable to find IFmkInvokableService" );
			}
		}
	}
	
	/**
	 * Calls a script routine through the harness on the current thread,
	 * reporting any failure.
	 */
	private boolean callRoutine(String routineName, Object params[])
	{
		// Runs only the named routine. A missing routine shows message FWP1843. A bad harness
		// state is only logged, and an execution error is logged and shown with extended details.
		final String ROUTINE_NAME = "callRoutine";
		final long TRACE_CODE = 0x00002000;
		final long LOG_CODE = 0x00002000; 
		final String ERROR_NOTFOUND_MESSAGE = "Tried to execute script routine " + routineName + " but it was not found.";
		final String ERROR_BADSTATE_MESSAGE = "Call to script routine " + routineName + " failed because harness was in the wrong state.";
		final String ERROR_EXECUTION_MESSAGE = "Error executing script routine " + routineName;
		
		boolean bSuccess = false; 
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, routineName, params);
		}
		
		try
		{
				harness_.callScriptRoutine(routineName, params);
				bSuccess = true; 
		}
		catch (ScriptRoutineNotFoundException se)  
		{
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1843", new Object[]{routineName},
					getOwningWindow(), actionContext_);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, ERROR_NOTFOUND_MESSAGE, null, null, se);
			bSuccess = false;
		}	
		catch (BadScriptStateException bsse)  
		{
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, ERROR_BADSTATE_MESSAGE, null, null, bsse);
			bSuccess = false;
		}	
		catch (ScriptExecutionException see)  
		{
			logExecutionException(actionContext_, RAS_CLASS_NAME, ROUTINE_NAME, 
							LOG_CODE, ERROR_EXECUTION_MESSAGE, see);
			bSuccess = false;
		}

		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME, bSuccess);
		}
		
		return bSuccess;
	}
	
	
	/**
	 * Calls a list of routines, stopping if any routine fails.
	 */
	private boolean callRoutineList(String[] routineList, Object params[]) {
		// A null or empty list counts as success. Each entry goes back through callScriptRoutine,
		// so its own replacement, prepend and append lists are applied too.
		boolean bSuccess = true;
		
		if ((routineList != null) && (routineList.length > 0)) {
			for (int i = 0; (bSuccess) && (i < routineList.length); i++) {
				bSuccess = callScriptRoutine(routineList[i],params);
			}
		}
		return bSuccess;
	}


	/**
	 * Calls an internal script routine on the current thread.
	 * 
	 * This wrapper routine applies prepend and append lists.
	 * 
	 */
	public boolean callScriptRoutine(String routineName, Object params[])
	{
		// Applies the routine manager's mapping, then runs the prepend list, the routine itself
		// and the append list in that order. It stops at the first failure. Returns false without
		// calling anything once destroy has cleared the global object.
		final String ROUTINE_NAME = "callScriptRoutine";
		final long TRACE_CODE = 0x00004000;
		
		boolean bSuccess = true;
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, routineName, params);
		}
		
		if ((globalObject_ == null) || (globalObject_.getRoutineManager() == null)) {
			bSuccess = false;
		}
		else {
			
			// Increment reference count on FuGuiCloseListener
			if (getFuGuiCloseListener() != null) {
				// Paired with the guiClosed call at the end of this branch, so the listener's
				// count is unchanged after each call.
				getFuGuiCloseListener().addRef();
			}
	
			// Map routine name
			String newRoutine = globalObject_.getRoutineManager().getReplacementRoutine(routineName);
			if (newRoutine == null) {
				newRoutine = routineName;
			}
			
			// Call prepend routines
			bSuccess = callRoutineList(globalObject_.getRoutineManager().getPrependList(newRoutine), params);
			
			// Call routine
			if (bSuccess) {
				bSuccess = callRoutine(newRoutine,params);
			}
			
			// Call append routines
			if (bSuccess) {
				bSuccess = callRoutineList(globalObject_.getRoutineManager().getAppendList(newRoutine), params);
			}
			
			if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
			{
				FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
						ROUTINE_NAME, bSuccess);
			}

			// Notify done
			if (getFuGuiCloseListener()!=null) {
				getFuGuiCloseListener().guiClosed();
			}
		}
		
		return bSuccess;
	}

	
	/**
	 * Version of callScriptRoutine that returns the value of the script routine.
	 */
	protected Object callScriptMethod(String routineName, Object params[])
	{
		// Calls the routine directly, without replacement or prepend and append lists. On any
		// failure it returns null, which callers cannot tell apart from a routine that returned
		// null.
		final String ROUTINE_NAME = "callScriptMethod";
		final long TRACE_CODE = 0x00004000;
		final long LOG_CODE = 0x00004000; 
		final String ERROR_NOTFOUND_MESSAGE = "Tried to execute script routine " + routineName + " but it was not found.";
		final String ERROR_BADSTATE_MESSAGE = "Call to script routine " + routineName + " failed because harness was in the wrong state.";
		final String ERROR_EXECUTION_MESSAGE = "Error executing script routine " + routineName;
		
		Object value = null;
		
		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000080))  // entering method
		{
			FulScriptFuLog.Trace.entry(TRACE_CODE, RAS_CLASS_NAME, ROUTINE_NAME, routineName, params);
		}
		
		try
		{
			value = harness_.callScriptRoutine(routineName, params);
		}
		catch (ScriptRoutineNotFoundException se)  
		{
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, ROUTINE_NAME,
					"FWP1843", new Object[]{routineName},
					getOwningWindow(), actionContext_);
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, ERROR_NOTFOUND_MESSAGE, null, null, se);
		}	
		catch (BadScriptStateException bsse)  
		{
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					LOG_CODE, ERROR_BADSTATE_MESSAGE, null, null, bsse);
		}	
		catch (ScriptExecutionException see)  
		{
			logExecutionException(actionContext_, RAS_CLASS_NAME, ROUTINE_NAME, 
							LOG_CODE, ERROR_EXECUTION_MESSAGE, see);
		}

		if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000100))  //leaving
		{
			FulScriptFuLog.Trace.exit(TRACE_CODE, RAS_CLASS_NAME,
					ROUTINE_NAME, value);
		}
		
		return value;
	}

	
	/**
	 * Sets the script language from the property, if any.
	 */
	private void setLanguageFromProperty(IFmkFUCommand command, Script script)
	{
		// These codes are what setScriptLanguage receives. A null or unrecognised language,
		// matched case-insensitively, leaves the script's language unchanged.
		final int LANG_JAVASCRIPT = 1;
		final int LANG_VBSCRIPT = 2;
		final int LANG_JSCRIPT = 3;
		
		String propertyString = null;
		
		propertyString = language_;
		
		// Set language if we have a string
		if (propertyString != null)
		{
			propertyString = propertyString.toUpperCase();
			if (propertyString.equals("JAVASCRIPT"))
			{
				script.setScriptLanguage(LANG_JAVASCRIPT);
			}
			else if (propertyString.equals("VBSCRIPT"))
			{
				script.setScriptLanguage(LANG_VBSCRIPT);
			}
			else if (propertyString.equals("JSCRIPT"))
			{
				script.setScriptLanguage(LANG_JSCRIPT);
			}
		}
	}
	
	/**
	 * Gets the FUGUI MCR ID.  This first uses the definition set by the script,
	 * then the SFC <code>GUIDefinition</code> property, then searches the MCR
	 * for the proper one.  If the GUI can't be determined successfully, then
	 * the default MCRID is used. 
	 */
	protected McrID getFUGUIMcrID(IFmkFUCommand fuCommand, IFmkContext actionContext, 
			String defPackageName, String defPackageVersion, String defComponentName)
	{
		final String ROUTINE_NAME = "getFUGUIMcrID";
		final long TRACE_CODE = 0x00002000;  //low significance

		// The result is cached after the first call. A definition set by the script later has no
		// effect unless setFUGUIMcrID(null) clears the cache first.
		if (guiMcrId_ == null) {
			IMcrInternalServices mcrService = null;
			IFmkServiceBroker broker = actionContext.getServiceBroker();
			
			String mcrSuffix = "GUI";
			
			// Check if we are using a fudef from the script
			if (getFuGuiDefFromScript()!=null) {
				guiMcrId_ = new McrID(getFuGuiDefFromScript());
			}
			
			// Lookup via GUIDefinition property
			if (guiMcrId_ == null) {
				String guiDef = inputProperties_.getStringPropertyValue("GUIDefinition", null);
				if (guiDef != null) {
					guiMcrId_ = new McrID(guiDef);
				}
			}
	
			// Lookup via action
			if (guiMcrId_ == null) {
				if (broker != null) {
					mcrService = (IMcrInternalServices) (broker.getService(IMcrInternalServices.class));
				}
				
				if (mcrService != null) {
					
					// Looks up the FU definition's component name with "GUI" appended. For
					// example, component "Foo" is looked up as "FooGUI".
					guiMcrId_ = mcrLookup(mcrService, fuCommand.getFUDefinitionID(), mcrSuffix);
					
					if (guiMcrId_ == null) {
						// Lookup via CustomizedAction property
						String customAction = inputProperties_.getStringPropertyValue("CustomizedAction", null);
						if (customAction != null) {
							McrID mcrId = new McrID(customAction); 
							try {
								// Any failure while resolving the customized action is ignored,
								// and the lookup falls through to the default.
								guiMcrId_ = mcrLookup(mcrService, mcrService.getAction(mcrId).getFUDefinitionID(), mcrSuffix);
							}
							catch (Throwable e) {
							}
						}
					}
				}
			}
			
			// Use default
			if (guiMcrId_ == null) {
				guiMcrId_ = new McrID(defPackageName, defPackageVersion, defComponentName);
				if (FulScriptFuLog.traceEnabled(TRACE_CODE | 0x00000400))  // significant value
				{
					FulScriptFuLog.Trace.text(TRACE_CODE | 0x00000400, RAS_CLASS_NAME,
							ROUTINE_NAME,
							"Using default FUGUIDef " + defPackageName + "/" + defPackageVersion + "/" + defComponentName);
				}
			}
		}
		
		return guiMcrId_;
	}
	
	
	/*
	 * Mechanism for overriding guiMcrId_
	 */
	protected void setFUGUIMcrID(McrID mcrID)
	{
		guiMcrId_ = mcrID;
	}
	
	/*
	 * Helper routine to lookup the FUGUI def for an FU definition ID,
	 * with the extension appended to the component name
	 */
	protected McrID mcrLookup(IMcrInternalServices mcrService, McrID defaultFUDefID, String extension) {
		final String ROUTINE_NAME = "mcrLookup";
		final long TRACE_CODE = 0x00002000;  //low significance
		
		McrID guiMcrId = null;
		McrID lookupMcrId = null;
		
		// With a null extension the given ID is looked up unchanged.
		if (extension==null) {
			lookupMcrId = defaultFUDefID;
		}
		else {
			lookupMcrId = new McrID(defaultFUDefID.getRealPackageName(),defaultFUDefID.getRealPackageVersion(),defaultFUDefID.getRealComponentName()+extension);
		}
		
		try
		{
			// Not found yields null quietly. Connect and access failures are logged and also yield
			// null.
			McrComponent c = mcrService.getFUGUIDefinition(lookupMcrId);
			guiMcrId = c.getID();
		}
        catch (McrComponentNotFoundException cnfe)
        {
			// ignored, not found yields null
        }
        catch (McrConnectException mce)
        {
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					TRACE_CODE, "Cannot connect to MCR", null, null, mce);
        }
        catch (McrAccessException mae)
        {
			FulScriptFuLog.logException(RAS_CLASS_NAME, ROUTINE_NAME,
					TRACE_CODE, "Cannot access MCR", null, null, mae);
        }
			
		return guiMcrId;
	}
	
	/**
	 * Gets the ScriptGui set when the FuGui routine is run.
	 */
	public ISfcGui getScriptGui()
	{
		return scriptGui_; 
	}
	
	/**
	 * Displays an error message.
	 * @param className
	 * @param methodName
	 * @param messageKey The message key.
	 */
	public void showErrorMessage(String className, String methodName, String messageKey, Object[] args)
	{
		FulScriptFuLog.showFUErrorMessage(className, methodName,
				messageKey, args,
				getOwningWindow(), actionContext_);
	}

	/**
	 * Displays a warning message.
	 * @param className
	 * @param methodName
	 * @param messageKey The message key.
	 */
	public void showWarningMessage(String className, String methodName, String messageKey, Object[] args)
	{
		FulScriptFuLog.showFUWarningMessage(className, methodName,
				messageKey, args,
				getOwningWindow(), actionContext_);
	}

	/**
	 * Displays an information message.
	 * @param className
	 * @param methodName
	 * @param messageKey The message key.
	 */
	public void showInfoMessage(String className, String methodName, String messageKey, Object[] args)
	{
		FulScriptFuLog.showFUInfoMessage(className, methodName, 
				messageKey, args,
				getOwningWindow(), actionContext_);
	}

	/**
	 * Gets the context associated with the current FU.
	 */
	public IFmkContext getActionContext() {
		return actionContext_;
	}

	/**
	 * Gets the FUCommand object associated with the FU.
	 */
	public IFmkFUCommand getFUCommand() {
		return fuCommand_;
	}

	/**
	 * Gets the linked script object.
	 */
	public LineNumberScript getScript() {
		return script_;
	}

	/**
	 * Gets the script harness.
	 */
	public ScriptHarness getScriptHarness()
	{
		return harness_;
	}

	/**
	 * Gets the input properties object.
	 */
	public FulSfcInputProperties getInputProperties()
	{
		return inputProperties_;
	}

	/**
	 * Gets the output properties object for the script.
	 */
	public FulSfcOutputProperties getOutputProperties()
	{
		return outputProperties_;
	}
	
    /*
     * Returns the FU (script) object 
     */
    public FulScriptObject getScriptObjectFU() {
    	return globalObject_;
    }
    
    /*
     * Returns FuImpl routine name
     */
    public String getFUImplRoutineName() {
    	return FU_IMPL_ROUTINE;
    }
    
    /*
     * Returns FuGui routine name
     */
    public String getFUGUIRoutineName() {
    	return FU_GUI_ROUTINE;
    }
    
    /*
     * Sets the Close Listener
     */
    public void setFuGuiCloseListener(FulGuiCloseListener listener) {
    	closeListener_ = listener;
    }
    
    /*
     * Gets the Close Listener
     */
    public FulGuiCloseListener getFuGuiCloseListener() {
    	return closeListener_;
    }

    /*
     * Set/get the servlet context.
     */
    protected void setServletContext(IUilServletContext servletContext) {
    	servletContext_ = servletContext;
    }
    
    protected IUilServletContext getServletContext() {
    	return servletContext_;
    }
    
    /*
     * Gets the script exe.
     */
    protected FulSfcScriptExe getScriptExe() {
    	return scriptExe_;
    }
    
    
    /**
     * Get the present type for showing the ui
     */
    public int getPresentationType()
	{
		return presentGuiType_;
	}
    
    /**
     * Set the present type for showing the ui
     */
    public void setPresentationType(int presentType)
    {
		presentGuiType_ = presentType;
    }
    
    /**
     *  get the url service for this running script
     */
    public FulScriptUrlService getUrlService()
	{
		// create the UrlService.
		if (urlService_==null && getActionContext()!=null && getUIContext()!=null)
		{
			urlService_ = getUIContext().getUrlService(getActionContext());
		}
		return urlService_;
	}
    
    /**
     *  get the global messenger for this running script
     */
    public FulScriptGlobalMsg getGlobalMessenger() {
    	return globalMessenger_;
    }

    /**
     * Returns true if the User Interface has been presented.
     */
    public boolean isUIPresented()
	{
		return bPresented_;
	}

    /**
     * Sets the flag that indicates that the User Interface has been presented.
     */
    public void setUIPresented(boolean bPresented)
	{
		this.bPresented_ = bPresented;
	}
    
    /**
     * Gets the Window that owns any popup windows.
     */
    public Window getOwningWindow()
    {
        Window owningWindow = null;
        
        // Popups have no owner until the UI is presented. A UI context must be set before the
        // presented flag is set to true.
        if (isUIPresented())
            owningWindow = getUIContext().getOwningWindow();

        return owningWindow;
    }
    
    /**
     * Sets the action GUI definition from the script.
     * The next time this script is asked for the FU GUI, this
     * definition will be used.
     * 
     * @param guiDef The FU GUI definition, 
     *   or null to use the default.
     */
    public void setFuGuiDefFromScript(String guiDef) 
    {
    	fuGuiDefFromScript_ = guiDef;
    }
    
    /**
     * Gets the action GUI definition as set by the script
     * or null if not set.
     * 
     * @return The definition as set by the script
     * or null if not set.
     */
    public String getFuGuiDefFromScript()
    {
    	return fuGuiDefFromScript_;
    }
}
