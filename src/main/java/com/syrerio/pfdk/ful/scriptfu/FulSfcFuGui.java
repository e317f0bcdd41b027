/*
 * Shows a script's fuGUI component. show() caches the script control in scriptControl_, which the
 * private methods read, so they only work after show() has set it. It sets presentation type 1 and
 * calls runScriptFuGui. That method asks the script harness whether the routine named by
 * getFUGUIRoutineName exists. If it does and the script has not requested an exit, it takes the
 * web or Java path by isWebConsole, installs a fresh close listener, and lets showFuGui load the
 * component through the context's IFmkFUGUILoaderService and present it. Each step reports SUCCESS
 * (0) or FAILED (1), and show() turns any nonzero code into false.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.scriptharness.BadScriptStateException;

import java.lang.reflect.InvocationTargetException;

public class FulSfcFuGui extends FulSfcScriptExe {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
			"Sample Presentation Services\n" +
			"Release 2.2\n" +
			"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	//Class specific vars
	private FulScriptControl scriptControl_ = null;
	private String name_ = null;
	/**
	 * Optional McrID string; when non-null, showFuGui builds the McrID from it and ignores the
	 * package, version and component defaults.
	 */
	private String guiMcrId_=null;
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcFuGui";
	/**
	 * Constructor for FulSfcFuGui
	 * @param name
	 */
	public FulSfcFuGui(String name, FulSfcScriptExe parent)
	{
		super(parent);
		name_ = name;
	}

	public boolean show()
	{
		// Starts true and becomes false only when there is no script or the fuGUI run returns a
		// nonzero code.
		boolean SUCCEEDED = true;
		// With no script, nothing is loaded and scriptControl_ keeps its previous value, which may
		// be null.
		if(getScript() == null)
			SUCCEEDED = false;
		else
		{
			// Must be assigned before runScriptFuGui, because that method, showJavaGui, showWebGui
			// and showFuGui all read the field rather than take it as a parameter.
			scriptControl_ = getScriptControl();
			scriptControl_.setPresentationType(1);
			int command = runScriptFuGui(scriptControl_.getFUCommand(),scriptControl_.getActionContext());
			if(command != SUCCESS)
				SUCCEEDED = false;
		}
		return SUCCEEDED;
	}

	/**
	 * Setting mcr ID of GUI.
	 * The mcr ID overrides the default package/version/name.
	 */
	public void setFuGuiMcrId(String mcrId){
		guiMcrId_ = mcrId;
	}


	/**
	 * Getting mcr ID of GUI
	 */
	public String getFuGuiMcrId(){
		return guiMcrId_;
	}

	/**
	 * Check if a routine fuGUI is defined. If so dynamically load and show the
	 * defined component.
	 * If the fuGUI is not defined, exit the command without problems.
	 * @param fuCommand IFmkFUCommand
	 * @param context IFmkContext
	 * @return int success or not
	 */
	private int runScriptFuGui(IFmkFUCommand fuCommand, IFmkContext context)
	{
		final String METHODNAME="runScriptFuGui";
		final long TRACE_TYPE = 8192L;
		// Entry is traced only when tracing is enabled for the combined mask; the exit trace below
		// uses its own mask.
		if (FulScriptFuLog.traceEnabled(TRACE_TYPE | 0x80L)){
	        FulScriptFuLog.Trace.entry(TRACE_TYPE, RAS_CLASS_NAME, METHODNAME);
        }

		int rc = SUCCESS;
		boolean hasFuGUIRoutine = false;
		// First of all check if a fuGuiName was defined else immediately exit.
		try{
			// A missing routine is not an error: hasFuGUIRoutine stays false and rc stays SUCCESS.
			if (scriptControl_.getScriptHarness().has(scriptControl_.getFUGUIRoutineName())){
				hasFuGUIRoutine = true;
			}
		}
		catch(BadScriptStateException e){
			// On a harness state failure hasFuGUIRoutine also stays false, so nothing is shown and
			// the method returns FAILED.
			rc = FAILED;
			FulScriptFuLog.logException(RAS_CLASS_NAME,
										METHODNAME,
										TRACE_TYPE,
										"Call to find FuGUI routine failed because " +
										"harness was in the wrong state.",
										null,
										null,
										e);
		}

		// Show the fuGUI only if one is defined and the script has not requested an exit.
		if (hasFuGUIRoutine && !scriptControl_.getScriptFuExit()) {
			// Both branches set a new close listener and load from the same package and version
			// defaults; they differ only in the default component name.
			if (scriptControl_.getScriptObjectFU().isWebConsole()) {
				rc = showWebGui(fuCommand, context);
			}
			else {
				rc = showJavaGui(fuCommand, context);
			}
		}
		if (FulScriptFuLog.traceEnabled(TRACE_TYPE | 0x100L)){
	    	FulScriptFuLog.Trace.exit(TRACE_TYPE, RAS_CLASS_NAME, METHODNAME, rc);
	    }

		// The result is SUCCESS when no routine exists or the script asked to exit, or the
		// showFuGui result otherwise.
		return rc;
	} //runScriptFuGui

	private int showJavaGui(IFmkFUCommand fuCommand, IFmkContext context) {
		// Replaces any listener left on the shared script control by an earlier show, before the
		// component is loaded.
		FulGuiCloseListener closeListener = new FulGuiCloseListener();
    	//now set the GUI listener
    	scriptControl_.setFuGuiCloseListener(closeListener);

    	// Load up the JcScriptFuGui component and show it
		return showFuGui(fuCommand, context, "com.syrerio.pfdk.ful.impl", "2.2.0", "JcScriptFuGui", scriptControl_);

	}

	private int showWebGui(IFmkFUCommand fuCommand, IFmkContext context) {
    	FulGuiCloseListener closeListener = new FulGuiCloseListener();
    	//now set the GUI listener
    	scriptControl_.setFuGuiCloseListener(closeListener);
    	// Load up the WcScriptFuGui component and show it
    	return showFuGui(fuCommand, context, "com.syrerio.pfdk.ful.impl", "2.2.0", "WcScriptFuGui", scriptControl_);
	}
	/**
	 * Dynamically load up a fuGUI component and show it.
	 * @param fuCommand IFmkFUCommand
	 * @param context IFmkContext
	 * @return int success
	 */
	private int showFuGui(IFmkFUCommand fuCommand, IFmkContext context, String defaultPackage, String defaultVersion, String defaultComponent, Object scriptControl)
	{
		final String METHODNAME="showFuGui";
		final long TRACE_TYPE = 8192L;
		if (FulScriptFuLog.traceEnabled(TRACE_TYPE | 0x80L)){
	    	Object[] objs = {defaultPackage, defaultVersion, defaultComponent};

	        FulScriptFuLog.Trace.entry(TRACE_TYPE, RAS_CLASS_NAME, METHODNAME, objs);
        }
        int rc = SUCCESS;
		// Load the needed fuGUI component with option defaults
		McrID mcrId=null;
	    // The loader is looked up from the context on every call rather than cached.
	    IFmkFUGUILoaderService fuGuiLoader = (IFmkFUGUILoaderService)context.getService(IFmkFUGUILoaderService.class);
	    try {
	    	// An explicit id from setFuGuiMcrId wins; otherwise the parent's script control
	    	// resolves the id from the command, the context and the three defaults.
	    	if(getFuGuiMcrId()!=null){
	    		mcrId = new McrID(getFuGuiMcrId());
	    	}else{
	    		mcrId = getParent().getScriptControl().getFUGUIMcrID(fuCommand, context, defaultPackage, defaultVersion, defaultComponent);
	    	}
	    	// The chosen id is recorded on the script control before loading, so it stays set even
	    	// when the load below throws.
	    	scriptControl_.setFUGUIMcrID(mcrId);
	    	// The component receives the caller's scriptControl object and getFuImpl(); present()
	    	// runs only if loading returned without an exception.
	    	IScFUGUI scDropinFuGui = (IScFUGUI)fuGuiLoader.load(context, mcrId, getFuImpl(), scriptControl);
	    	scDropinFuGui.present();
		} catch (InstantiationException instExc) {
			// Each catch shows a message with its own code naming the real package, version and
			// component from mcrId. The log entry instead uses the default arguments, so the two
			// can name different components when an override id is set.
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME , METHODNAME,
												"FWP1816",
												new Object[] {mcrId.getRealPackageName() + "/" + mcrId.getRealPackageVersion() + "/" + mcrId.getRealComponentName()},
												null,
												context);

			FulScriptFuLog.logException(RAS_CLASS_NAME,
										METHODNAME,
										TRACE_TYPE,
										"Error when loading fuGUI. Package:" + defaultPackage + " Version:" + defaultVersion + " Name:" + defaultComponent,
										null,
										null,
										instExc);

			// Only these four checked exceptions are turned into FAILED; anything else propagates
			// out of show().
			rc = FAILED;
	    } catch (ClassNotFoundException cnfe) {
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME , METHODNAME,
												"FWP1817",
												new Object[] {mcrId.getRealPackageName() + "/" + mcrId.getRealPackageVersion() + "/" + mcrId.getRealComponentName()},
												null,
												context);

			FulScriptFuLog.logException(RAS_CLASS_NAME,
										METHODNAME,
										TRACE_TYPE,
										"Error when loading fuGUI. Package:" + defaultPackage + " Version:" + defaultVersion + " Name:" + defaultComponent,
										null,
										null,
										cnfe);

			rc = FAILED;
		} catch (IllegalAccessException iae) {
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME , METHODNAME,
												"FWP1818",
												new Object[] {mcrId.getRealPackageName() + "/" + mcrId.getRealPackageVersion() + "/" + mcrId.getRealComponentName()},
												null,
												context);

			FulScriptFuLog.logException(RAS_CLASS_NAME,
										METHODNAME,
										TRACE_TYPE,
										"Error when loading fuGUI. Package:" + defaultPackage + " Version:" + defaultVersion + " Name:" + defaultComponent,
										null,
										null,
										iae);

			rc = FAILED;
		} catch (InvocationTargetException ive) {
			FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME , METHODNAME,
												"FWP1819",
												new Object[] {mcrId.getRealPackageName() + "/" + mcrId.getRealPackageVersion() + "/" + mcrId.getRealComponentName()},
												null,
												context);

			FulScriptFuLog.logException(RAS_CLASS_NAME,
										METHODNAME,
										TRACE_TYPE,
										"Error when loading fuGUI. Package:" + defaultPackage + " Version:" + defaultVersion + " Name:" + defaultComponent,
										null,
										null,
										ive);
			rc = FAILED;
	    }
		if (FulScriptFuLog.traceEnabled(TRACE_TYPE | 0x100L)){
	    	FulScriptFuLog.Trace.exit(TRACE_TYPE, RAS_CLASS_NAME, METHODNAME, rc);
	    }
        return rc;
	}

	protected void destroy()
	{
		// Drops the cached control before the parent's cleanup; show() must run again before the
		// private methods can be used.
		scriptControl_ = null;
		super.destroy();
	}
}
