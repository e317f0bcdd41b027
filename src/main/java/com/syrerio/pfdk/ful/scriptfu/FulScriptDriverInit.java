/*
 * Warms up the script framework by building a throwaway JavaScript script in memory and running it
 * through a script executor inside a stubbed framework context. Each static entry point makes a
 * fresh instance, switches off FulScriptFuLog logging, sets the instance's IntlPreferences from
 * the default locale and calls runFakeScript with a GUI platform string. runFakeScript wires a
 * fakeFmkContext, empty property holders and the generated script into FulSfcScriptExe, calls the
 * script's FuImpl routine, runs its GUI with the Java or Web GUI class, then destroys the script
 * control. The context's only service is a fakeIntlService that returns the shared preferences and
 * answers null or false elsewhere, and any Throwable from the run is swallowed.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.intl.IntlDisplayableText;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrCatalogEntry;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.BreakIterator;
import java.text.Collator;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class FulScriptDriverInit 
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Runs the initialization the JavaConsole needs by running a fake script
	 * with the Java GUI.
	 *
	 * @summary	Driver initialization for JavaConsole
	 */
	static public void scriptDriverInitJc()
	{
		// A new instance per call keeps intlPrefs_ private to this run; the only state shared
		// between calls is the static logging flag.
		new FulScriptDriverInit().jcInitialization();
	}
	
	/**
	 * Runs the fake script for the Java platform with logging switched off.
	 */
	private void jcInitialization()
	{
		// The flag is a static field, so logging is off for every reader of it until the reset
		// below, not just for this run.
		FulScriptFuLog.loggingDisabled_ = true;
		// Must be set before runFakeScript, because fakeFmkContext.getService reads this field of
		// the enclosing instance when it builds the fakeIntlService.
		intlPrefs_ = new IntlPreferencesImpl( Locale.getDefault() );
		// "java2" is the one value that makes runFakeScript pick FulSfcGuiJava, and it is what the
		// context's getFUGUIImplPlatform reports.
		runFakeScript( "java2" );
		// runFakeScript catches every Throwable, so this reset is reached even when the script run
		// fails.
		FulScriptFuLog.loggingDisabled_ = false;
	}

	/**
	 * Runs the initialization the WebConsole needs by running a fake script
	 * with the Web GUI.
	 *
	 * @summary	Driver initialization for WebConsole
	 */
	static public void scriptDriverInitWc()
	{
		// Same pattern as the Java entry point: a fresh instance, so no preferences carry over
		// from an earlier run.
		new FulScriptDriverInit().wcInitialization();
	}

	/**
	 * Runs the fake script for the Web platform with logging switched off.
	 */
	private void wcInitialization()
	{
		FulScriptFuLog.loggingDisabled_ = true;
		intlPrefs_ = new IntlPreferencesImpl( Locale.getDefault() );
		// Any value other than "java2" selects FulSfcGuiWeb in runFakeScript; "html4.0" is also
		// what getFUGUIImplPlatform returns for this run.
		runFakeScript( "html4.0" );
		FulScriptFuLog.loggingDisabled_ = false;
	}

	
	
	/**
	 * Create a script driver like structure and run a fake script in it.
	 */
	private void runFakeScript( String env )
	{
		// The outer try covers building the context, properties, script stream and executor, the
		// script calls and destroy, so no failure leaves this method.
		try
		{
			// Obtain a fake context.
			//
			IFmkContext ctx_ = new fakeFmkContext( env );
			
			// Build up the needed objects to launch the script
			//
			FulSfcInputProperties  inputProps_  = new FulSfcInputProperties();
			FulSfcOutputProperties outputProps_ = new FulSfcOutputProperties();
			// The script text is generated in memory by getScript; nothing is read from disk.
			InputStream scrStr_ = getScript();

			// The generated text is JavaScript, so this id must stay in step with getScript's
			// content.
			String langExtId   = "JavaScript";
			// Only the context, the two property holders, the script name, the script stream and
			// the language are supplied; every other argument slot is passed as null.
			FulSfcScriptExe sse = new FulSfcScriptExe(
				null,
				null,
				ctx_,			//Fm context.
				inputProps_,	//Input Properties for script.
				outputProps_,	//Output Properties for the script.
				"sdInitializationScript", 	//Name of the script.
				scrStr_, 		//Input stream of the script.
				null,
				null,
				langExtId,		//Script language.
				null,
				null
			);
			// This control is the single handle used for the routine call, the GUI run and the
			// final destroy.
			FulScriptControl scrCtrl_ = sse.getScriptControl();
			// The inner try starts only once a control exists, so destroy is never called on a
			// missing control; failures before this point go straight to the outer catch.
			try
			{

			// FuImpl is an empty function in the generated script, so this call only runs the
			// routine-call path; no arguments are passed.
			scrCtrl_.callScriptRoutine( "FuImpl", null );
			
			// The match is exact and case-sensitive: "java2" gets the Java GUI, and every other
			// string, including "html4.0", gets the Web GUI. env is never null here because both
			// callers pass literals.
			if( env.equals( "java2" ) )
			{
				// The GUI object is built on the same control that then runs it, so both refer to
				// one script instance.
				scrCtrl_.runScriptFuGui( new FulSfcGuiJava( scrCtrl_ ) );
			}
			else
			{
				scrCtrl_.runScriptFuGui( new FulSfcGuiWeb( scrCtrl_ ) );
			}

			}
			finally
			{
				// Reached whether or not the script calls above throw.
				scrCtrl_.destroy();
			}
		}
		catch( Throwable th )
		{
			// Initialization failures are silently ignored.
		}
	}


	/**
	 * Minimal context that only supplies the fake IntlService and the GUI platform.
	 */
	public class fakeFmkContext implements IFmkContext
	{
		/**
		 * Construct a fake context object that records the GUI platform.
		 */
		public fakeFmkContext( String guiPlatform )
		{
			// Stored only to be handed back by getFUGUIImplPlatform; the context keeps no other
			// state.
			platform_ = guiPlatform;
		}


		/**
		 * Always return null.
		 */
		public FmkSession getSession()
		{
			return null;
		}


		/**
		 * Return an FmkIntlService object when one is asked for, otherwise null.
		 */
		public Object getService( Class feature )
		{
			// Each matching request creates a new fakeIntlService, so two calls return two
			// distinct objects that share one IntlPreferences.
			IFmkIntlService retval = null;			
			// Only a request equal to the IFmkIntlService Class gets a service. A null feature
			// throws NullPointerException.
			if( feature.equals( IFmkIntlService.class  ) )
			{
				// intlPrefs_ here is the enclosing FulScriptDriverInit's field, reachable because
				// fakeFmkContext is a non-static inner class; the value read is whatever the field
				// holds at call time.
				retval = new fakeIntlService( intlPrefs_ );
			}
			// Any other class yields null; for example getService(ISecurityContext.class) returns
			// null, and so does a class that merely extends IFmkIntlService, since equals compares
			// the exact Class object.
			return retval;
		}


		/**
		 * Always return null since there is no service broker.
		 */
		public IFmkServiceBroker getServiceBroker()
		{
			return null;
		}


		/**
		 * Always return null since we don't have or need one in this fake object.
		 */
		public ISecurityContext getSecurityContext()
		{
			return null;
		}


		/**
		 * Not supported; always returns null.
		 */
		public String getFUDefGUIPlatform()
		{
			// Callers asking for the default platform get null, while getFUGUIImplPlatform gives
			// the platform string passed in.
			return null;
		}


		/**
		 * Return the GUI platform this context was created for.
		 */
		public String getFUGUIImplPlatform()
		{
			// Returns "java2" for the JavaConsole run and "html4.0" for the WebConsole run.
			return platform_;
		}
		
	
		/**
		 * Field for stowing what platform we're running on (Java or Web).
		 */
		private String platform_ = null;
		
		
	}


	/**
	 * Fake internationalization service that only supplies the IntlPreferences.
	 */
	public class fakeIntlService implements IFmkIntlService
	{
		/**
		 * Built only by fakeFmkContext.getService, which passes the enclosing instance's
		 * preferences.
		 */
		public fakeIntlService( IntlPreferences ipds )
		{
			// This class's own intlPrefs_ field shadows the outer field of the same name, so
			// inside fakeIntlService the name always means the value given here.
			intlPrefs_ = ipds ;
		}

		
		/**
		 * This and every date, time and date-time method below ignore their arguments and return
		 * null; the parse variants declare ParseException but never throw it.
		 */
		public String formatDate(IFmkContext context, Date value)
		{
			return null;
		}


		public String formatDate(IFmkContext context, Date value, int formatStyle)
		{
			return null;
		}


		public Date parseDate(IFmkContext context, String source) throws ParseException
		{
			return null;
		}


		public Date parseDate(IFmkContext context, String source,
				int formatStyle) throws ParseException
		{
			return null;
		}


		public String formatTime(IFmkContext context, Date value)
		{
			return null;
		}


		public String formatTime(IFmkContext context, Date value, int formatStyle)
		{
			return null;
		}


		public Date parseTime(IFmkContext context, String source)
				throws ParseException
		{
			return null;
		}


		public Date parseTime(IFmkContext context, String source,
				int formatStyle) throws ParseException
		{
			return null;
		}


		public String formatDateTime(IFmkContext context, Date value)
		{
			return null;
		}


		public String formatDateTime(IFmkContext context, Date value,
				int formatStyle)
		{
			return null;
		}


		public String formatDateTime(IFmkContext context, Date value,
				int dateStyle, int timeStyle)
		{
			return null;
		}


		public String formatDateTime(IFmkContext context, Date value,
				int dateStyle, int timeStyle, int amPmStyle, String timeZoneId)
		{
			return null;
		}


		public Date parseDateTime(IFmkContext context, String source)
				throws ParseException
		{
			return null;
		}


		public Date parseDateTime(IFmkContext context, String source,
				int formatStyle) throws ParseException
		{
			return null;
		}


		public Date parseDateTime(IFmkContext context, String source,
				int dateStyle, int timeStyle) throws ParseException
		{
			return null;
		}


		public Date parseDateTime(IFmkContext context, String source,
				int dateStyle, int timeStyle, int amPmStyle, String timeZoneId)
				throws ParseException
		{
			return null;
		}


		public String formatDate(IFmkContext context, Date value, String pattern)
		{
			return null;
		}


		public Date parseDate(IFmkContext context, String source, String pattern)
				throws ParseException
		{
			return null;
		}


		/**
		 * The number, currency and percent methods, with or without a pattern, return null for any
		 * value, including zero or a pattern string.
		 */
		public String formatNumber(IFmkContext context, Number value)
		{
			return null;
		}


		public String formatNumber(IFmkContext context, double value)
		{
			return null;
		}


		public String formatNumber(IFmkContext context, long value)
		{
			return null;
		}


		public Number parseNumber(IFmkContext context, String source)
				throws ParseException
		{
			return null;
		}


		public String formatCurrency(IFmkContext context, Number value)
		{
			return null;
		}


		public String formatCurrency(IFmkContext context, double value)
		{
			return null;
		}


		public String formatCurrency(IFmkContext context, long value)
		{
			return null;
		}


		public Number parseCurrency(IFmkContext context, String source)
				throws ParseException
		{
			return null;
		}


		public String formatPercent(IFmkContext context, Number value)
		{
			return null;
		}


		public String formatPercent(IFmkContext context, double value)
		{
			return null;
		}


		public String formatPercent(IFmkContext context, long value)
		{
			return null;
		}


		public Number parsePercent(IFmkContext context, String source)
				throws ParseException
		{
			return null;
		}


		public String formatNumber(IFmkContext context, Number number,
				String pattern)
		{
			return null;
		}


		public String formatNumber(IFmkContext context, double value,
				String pattern)
		{
			return null;
		}


		public String formatNumber(IFmkContext context, long value,
				String pattern)
		{
			return null;
		}


		public Number parseNumber(IFmkContext context, String source,
				String pattern) throws ParseException
		{
			return null;
		}


		/**
		 * Message formatting and parsing give null instead of a String or an Object array,
		 * whatever the pattern and arguments.
		 */
		public String formatMessage(IFmkContext context, String pattern,
				Object[] arguments)
		{
			return null;
		}


		public Object[] parseMessage(IFmkContext context, String pattern, String source)
				throws ParseException
		{
			return null;
		}


		/**
		 * Bundle and catalog lookups return null for every key, bundle name and argument array.
		 */
		public ResourceBundle getBundle(IFmkContext context, String bundleName)
		{
			return null;
		}


		public String getString(IFmkContext context, McrCatalogEntry entry)
		{
			return null;
		}


		public String getString(IFmkContext context, McrCatalogEntry entry,
				Object[] arguments)
		{
			return null;
		}


		public String getString(IFmkContext context, String bundleName, String key)
		{
			return null;
		}


		public String getString(IFmkContext context, String bundleName, String key,
				Object[] arguments)
		{
			return null;
		}


		public String getString(IFmkContext context, ResourceBundle bundle,
				String key)
		{
			return null;
		}


		public String getString(IFmkContext context, ResourceBundle bundle,
				String key, Object[] arguments)
		{
			return null;
		}


		public Object getObject(IFmkContext context, String bundleName, String key)
		{
			return null;
		}


		public Object getObject(IFmkContext context, ResourceBundle bundle, String key)
		{
			return null;
		}


		/**
		 * Case conversion yields null rather than the converted string, for example
		 * toUpperCase(ctx, "abc") returns null.
		 */
		public String toLowerCase(IFmkContext context, String source)
		{
			return null;
		}


		public String toUpperCase(IFmkContext context, String source)
		{
			return null;
		}


		/**
		 * Answers false for every pair, even two identical strings such as "a" and "a".
		 */
		public boolean equalsIgnoreCase(IFmkContext context, String first, String second)
		{
			return false;
		}


		/**
		 * No collator or break iterator is ever created; each accessor here and below returns null
		 * regardless of strength or style.
		 */
		public Collator getCollator(IFmkContext context)
		{
			return null;
		}


		public Collator getCollator(IFmkContext context, int strength)
		{
			return null;
		}


		public BreakIterator getCharacterBreakIterator(IFmkContext context)
		{
			return null;
		}


		public BreakIterator getCharacterBreakIterator(IFmkContext context, int style)
		{
			return null;
		}


		public BreakIterator getWordBreakIterator(IFmkContext context)
		{
			return null;
		}


		public BreakIterator getWordBreakIterator(IFmkContext context, int style)
		{
			return null;
		}


		public BreakIterator getLineBreakIterator(IFmkContext context)
		{
			return null;
		}


		public BreakIterator getLineBreakIterator(IFmkContext context, int style)
		{
			return null;
		}


		public BreakIterator getSentenceBreakIterator(IFmkContext context)
		{
			return null;
		}


		public BreakIterator getSentenceBreakIterator(IFmkContext context, int style)
		{
			return null;
		}


		/**
		 * Displayable text is never resolved; null comes back for any input.
		 */
		public String getDisplayText(IFmkContext context, IntlDisplayableText text)
		{
			return null;
		}


		/**
		 * The one method that hands back real data: the preferences built from Locale.getDefault()
		 * before the fake script ran.
		 */
		public IntlPreferences getIntlPreferences(IFmkContext context)
		{
			return intlPrefs_;
		}
		
		/**
		 * Holds exactly what the constructor was given and is never reassigned afterwards.
		 */
		private IntlPreferences intlPrefs_ = null;
	}
	

	/**
	 * Generate an InputStream containing the script we'd like to run in the fake framework.
	 */
	private InputStream getScript()
	{
		// 2300 is only the initial capacity; StringBuffer grows on its own if the script text is
		// longer.
		StringBuffer buf = new StringBuffer(2300);
		
		// Line separator taken from the JVM property, falling back to "\n" when the property is
		// absent.
		String lineSep = System.getProperty("line.separator");
		if( lineSep==null ) lineSep = "\n";

		// Header of the script: a global nlsHelper variable, the empty FuImpl that runFakeScript
		// calls by name, and the opening of FuGui, whose body runs up to the closing brace
		// appended near the end.
		buf.append( "var nlsHelper;"+lineSep+
				"function FuImpl() {}"+lineSep+
				"function FuGui() {"+					lineSep );
		// The FuGui body calls a wide range of FU methods and component methods once each with
		// literal arguments; each variable must be created by an earlier statement before a later
		// one uses it, so reordering has to keep creation first.
		buf.append("FU.setRightInset(0);"+lineSep);
		buf.append("FU.setLeftInset(0);"+lineSep);
		buf.append( "var notebook = FU.createPropertyNotebookGUI(\"notebook\");"+lineSep);
		buf.append( "FU.getWebFormName();"+lineSep);
		buf.append( "FU.setCloseListener(\"on\");"+lineSep);
		buf.append( "FU.setPresentationStyle(\"MODAL\");"+lineSep);
		buf.append( "var pscr = FU.getParentScript();"+lineSep);
		buf.append( "FU.getTaskButtonContribution();"+lineSep);
		buf.append( "var outputProps = FU.getOutputProperties();"+lineSep);
		buf.append( "var inputProps = FU.getInputProperties();"+lineSep);
		// The new text field is added to the "north" area and the component returned by add is
		// what receives focus.
		buf.append( "FU.setFocus(FU.add(FU.createTextField(\"foo\"),\"north\"));"+lineSep);
		buf.append( "var rm = FU.getRoutineManager();"+lineSep);
		buf.append( "var al = FU.createActionListener(\"foobar\", \"onBar\");"+lineSep);
		buf.append( "var bb = FU.getBottomButtons();"+lineSep);
		buf.append( "var nls = FU.getNlsHelper();"+lineSep);
		buf.append( "FU.addStatusIndicator();"+lineSep);
		buf.append( "var status = FU.getStatusIndicator();"+lineSep);
		buf.append( "FU.getInfoText();"+lineSep);
		buf.append( "FU.setInfoText(\"foo\");"+lineSep);
		buf.append( "var ctxtmenu = FU.createContextMenu(\"ctxmenu\");"+lineSep);
		buf.append( "var menuCon = FU.getMenuContribution();"+lineSep);
		buf.append( "var toolCon = FU.getToolbarContribution();"+lineSep);
		buf.append( "FU.addFieldDescriptionArea();"+lineSep);
		buf.append( "FU.getFieldDescriptionArea();"+lineSep);
		buf.append( "FU.setTitle(\"foo\");"+lineSep);
		buf.append("var btlyt = FU.createButtonLayout(\"foo1\");"+lineSep);
		buf.append("FU.isJavaConsole();"+lineSep);
		buf.append("FU.isWebConsole();"+lineSep);
		buf.append("FU.enableScrollBar(true);"+lineSep);
		buf.append( "var rbg = FU.createRadioButtonGroup(\"rbg\");"+lineSep);
		buf.append( "var stbl = FU.createSelectionTable(\"stbl\");"+lineSep);
		// Helper calls such as this are appended without a line separator, so each shares a line
		// with the next statement; the semicolons keep the JavaScript statements apart.
		buf.append( "initSfcComp(stbl);");
		buf.append( "var tree = FU.createTree(\"tree\");"+lineSep);
		buf.append( "initSfcComp(tree);");
		buf.append( "var table = FU.createTable(\"table\");"+lineSep);
		buf.append( "initSfcComp(table);");
		buf.append( "var password = FU.createPasswordField(\"passwrd\");"+lineSep);
		buf.append( "initSfcComp(password);");
		buf.append( "var textField = FU.createTextField(\"txtfield2\");"+lineSep);
		buf.append( "initSfcComp(textField);");
		buf.append( "var txtarea = FU.createTextArea(\"txtarea2\");"+lineSep);
		buf.append( "initSfcComp(txtarea);");
		buf.append( "var custWeb = FU.createWebComponent(\"webcomp\", \"html\");"+lineSep);
		// The Java component wraps a javax.swing.JTextArea built by the script's MakeNewObject
		// from its class name.
		buf.append("var custJava = FU.createJavaComponent(\"javacomp\", MakeNewObject(\"javax.swing.JTextArea\"));"+lineSep);
		buf.append( "var anchor = FU.createAnchor(\"name1\", \"name2\", \"name3\");"+lineSep);
		buf.append( "var wst = FU.createWrappingStaticText(\"name4\", \"name5\");"+lineSep);
		buf.append( "initSfcComp(wst);");
		buf.append( "var sst = FU.createStaticText(\"name6\", \"name7\");"+lineSep);
		buf.append( "initSfcComp(sst);");
		buf.append( "var rbb = FU.createRadioButton(\"name8\");"+lineSep);
		buf.append( "initSfcComp(rbb);");
		buf.append( "initSfcToggle(rbb);");
		buf.append( "var lb = FU.createListBox(\"name9\");"+lineSep);
		buf.append( "initSfcComp(lb);");
		buf.append( "initSfcList(lb);");
		buf.append( "var cb = FU.createComboBox(\"name10\");"+lineSep);
		buf.append( "initSfcComp(cb);");
		buf.append( "initSfcList(cb);");
		buf.append( "var ccb = FU.createCheckBox(\"name11\");"+lineSep);
		buf.append( "initSfcComp(ccb);");
		buf.append( "initSfcToggle(ccb);");
		buf.append( "var gdl = FU.createGridLayout(\"name12\");"+lineSep);
		buf.append( "initSfcComp(gdl);");
		buf.append( "initSfcLayout(gdl);");
		buf.append( "var bdl = FU.createBorderLayout(\"name13\");"+lineSep);
		buf.append( "initSfcComp(bdl);");
		buf.append( "initSfcLayout(bdl);");
		buf.append( "var button = FU.createButton(\"name14\", \"name15\");"+lineSep);
		buf.append( "initSfcComp(button);");
		// From here on the FuGui body configures components created above, for example bdl and
		// button, and adds button to the bottom buttons and to the button layout.
		buf.append( "bdl.enableLabel(false);"+lineSep);
		buf.append( "bdl.enableLabel(false, 0);"+lineSep);
		buf.append( "bdl.setVerticalGap(5);"+lineSep);
		buf.append( "bdl.setHorizontalGap(4);"+lineSep);
		buf.append( "bb.addButton(button);"+lineSep);
		buf.append( "button.setMnemonicChar(\"C\");"+lineSep);
		buf.append( "button.setMnemonic(0);"+lineSep);
		buf.append( "button.setEnabled(true);"+lineSep);
		buf.append( "button.enableLayoutSizing(true);"+lineSep);
		buf.append( "button.setHeight(10);"+lineSep);
		buf.append( "button.setWidth(10);"+lineSep);
		buf.append( "btlyt.setColumns(3);"+lineSep);
		buf.append( "btlyt.add(button, 0);"+lineSep);
		buf.append( "btlyt.setRows(1);"+lineSep);
		buf.append( "btlyt.setOrientation(0);"+lineSep);
		buf.append( "cb.setMnemonicChar(\"c\");"+lineSep);
		buf.append( "cb.setMnemonic(0);"+lineSep);
		buf.append( "cb.setEnabled(false);"+lineSep);
		buf.append( "cb.enableLayoutSizing(true);"+lineSep);
		buf.append( "cb.setFieldWidth(10);"+lineSep);
		buf.append( "ctxtmenu.addMenu(ctxtmenu.createMenu(\"menu1\"));"+lineSep);
		buf.append( "ctxtmenu.add(ctxtmenu.createMenu(\"menu2\"));"+lineSep);
		buf.append( "gdl.enableLabel(false);"+lineSep);
		buf.append( "gdl.enableLabel(false, 0);"+lineSep);
		buf.append( "gdl.setVerticalGap(10);"+lineSep);
		buf.append( "gdl.setHorizontalGap(10);"+lineSep);
		buf.append( "gdl.setColumns(2);"+lineSep);
		buf.append( "gdl.setRows(2);"+lineSep);
		buf.append( "gdl.add(wst);"+lineSep);
		buf.append( "inputProps.getProperties();"+lineSep);
		buf.append( "inputProps.getPropertyCount();"+lineSep);
		buf.append( "inputProps.getStringPropertyValue(\"name1\", \"name1\");"+lineSep);
		buf.append( "inputProps.getPropertyValue(\"name1\");"+lineSep);
		buf.append( "lb.setMnemonicChar(\"c\");"+lineSep);
		buf.append( "lb.setMnemonic(0);"+lineSep);
		buf.append( "lb.setEnabled(true);"+lineSep);
		buf.append( "lb.setSelectionListener(\"OnSelect\");"+lineSep);
		buf.append( "lb.enableLayoutSizing(true);"+lineSep);
		buf.append( "lb.setFieldWidth(10);"+lineSep);
		buf.append( "lb.setFieldHeight(10);"+lineSep);
		// Also appended without a line separator, so menu3's declaration shares a line with its
		// setLabel call.
		buf.append( "var menu3 = ctxtmenu.createMenu(\"menu3\");");
		buf.append( "menu3.setLabel(\"name1\");"+lineSep);
		buf.append( "menu3.setEnabled(true);"+lineSep);
		buf.append( "menu3.setMnemonicChar(\"c\");"+lineSep);
		buf.append( "menu3.setMnemonic(0);"+lineSep);
		buf.append( "menu3.add(ctxtmenu.createMenu(\"menu4\"));"+lineSep);
		buf.append( "menu3.addMenu(ctxtmenu.createMenu(\"menu5\"));"+lineSep);
		buf.append( "menu3.createSeparator(\"name1\");"+lineSep);
		// nls comes from FU.getNlsHelper earlier in FuGui; its preferences are the ones the fake
		// IntlService hands out.
		buf.append( "var prefs = nls.getIntlPreferences();"+lineSep);
		buf.append( "nls.getMsgString(\"foo\",\"bar\",null);"+lineSep);
		buf.append( "nls.getString(\"foo\", \"name1\");"+lineSep);
		buf.append( "outputProps.putProperty(\"name1\", \"name12\");"+lineSep);
		buf.append( "var sheet = notebook.createPropertySheet(\"sheet\");"+lineSep);
		buf.append( "notebook.setSelectedPropertySheet(sheet);"+lineSep);
		buf.append( "notebook.setPageChangeListener(\"OnCHange\");"+lineSep);
		buf.append( "notebook.setCancelRoutine(\"OnCHange\");"+lineSep);
		buf.append( "notebook.setApplyRoutine(\"OnCHange\");"+lineSep);
		buf.append( "notebook.setOkRoutine(\"OnCHange\");"+lineSep);
		buf.append( "notebook.addPropertySheet(\"sheet12\");"+lineSep);
		buf.append( "sheet.setFieldDescription(\"name1\");"+lineSep);
		buf.append( "sheet.setToolTipText(\"name1\");"+lineSep);
		buf.append( "sheet.setLabel(\"name1\");"+lineSep);
		buf.append( "sheet.add(ccb, \"north\");"+lineSep);
		buf.append( "rbb.setButtonGroup(rbg);"+lineSep);
		buf.append( "rbg.add(rbb);"+lineSep);
		buf.append( "rbg.addButton(rbb);"+lineSep);
		buf.append( "sst.setFontSize(10);"+lineSep);
		buf.append( "sst.addAttribute(\"bold\");"+lineSep);
		buf.append( "sst.setText(\"OnCHange\");"+lineSep);
		// One formatted column plus nine plain ones gives the table ten columns, so addRow10 below
		// supplies one string per column: "name", name12 to name19, and name10.
		buf.append( "table.addFormattedColumn(\"name\", \"string\");"+lineSep);
		buf.append( "table.addColumn(\"name12\");"+lineSep);
		buf.append( "table.addColumn(\"name13\");"+lineSep);
		buf.append( "table.addColumn(\"name14\");"+lineSep);
		buf.append( "table.addColumn(\"name15\");"+lineSep);
		buf.append( "table.addColumn(\"name16\");"+lineSep);
		buf.append( "table.addColumn(\"name17\");"+lineSep);
		buf.append( "table.addColumn(\"name18\");"+lineSep);
		buf.append( "table.addColumn(\"name19\");"+lineSep);
		buf.append( "table.addColumn(\"name10\");"+lineSep);
		buf.append( "table.setColumnSort(0, \"ascending\");"+lineSep);
		buf.append( "table.setRowsPerPage(5);"+lineSep);
		buf.append( "table.setColumnResizeMode(\"none\");"+lineSep);
		// The argument is a JavaScript array literal holding the single row index 1.
		buf.append( "table.selectRows([1], true);"+lineSep);
		buf.append( "table.selectRow(1, true);"+lineSep);
		buf.append( "table.setRowSelectionListener(\"ONtbl\");"+lineSep);
		buf.append( "table.enableMultiIntervalSelection(true);"+lineSep);
		buf.append( "table.enableMultiRowSelection(true);"+lineSep);
		// Rows are added with ten, then nine and so on down to one string, and finally through the
		// array form addRow.
		buf.append( "table.addRow10(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\", \"str6\", \"str7\", \"str8\", \"str9\", \"str10\");"+lineSep);
		buf.append( "table.addRow9(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\", \"str6\", \"str7\", \"str8\", \"str9\");"+lineSep);
		buf.append( "table.addRow8(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\", \"str6\", \"str7\", \"str8\");"+lineSep);
		buf.append( "table.addRow7(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\", \"str6\", \"str7\");"+lineSep);
		buf.append( "table.addRow6(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\", \"str6\");"+lineSep);
		buf.append( "table.addRow5(\"str1\", \"str2\", \"str3\", \"str4\", \"str5\");"+lineSep);
		buf.append( "table.addRow4(\"str1\", \"str2\", \"str3\", \"str4\");"+lineSep);
		buf.append( "table.addRow3(\"str1\", \"str2\", \"str3\");"+lineSep);
		buf.append( "table.addRow2(\"str1\", \"str2\");"+lineSep);
		buf.append( "table.addRow1(\"str1\");"+lineSep);
		buf.append( "table.addRow([\"str1\"]);"+lineSep);
		buf.append( "table.setValueAt(0,0,\"str1\");"+lineSep);
		buf.append( "txtarea.setMnemonicChar(\"n\");"+lineSep);
		buf.append( "txtarea.setMnemonic(0);"+lineSep);
		buf.append( "txtarea.setRequiredUpdate(true);"+lineSep);
		buf.append( "txtarea.setError(false);"+lineSep);
		buf.append( "txtarea.setRequired(true);"+lineSep);
		buf.append( "txtarea.setEnabled(true);"+lineSep);
		buf.append( "txtarea.setReadonly(false);"+lineSep);
		buf.append( "txtarea.enableLayoutSizing(true);"+lineSep);
		buf.append( "txtarea.setFieldHeight(10);"+lineSep);
		buf.append( "txtarea.setFieldWidth(10);"+lineSep);
		buf.append( "txtarea.setText(\"str1\");"+lineSep);
		buf.append( "textField.setMnemonicChar(\"n\");"+lineSep);
		buf.append( "textField.setMnemonic(0);"+lineSep);
		buf.append( "textField.setError(true);"+lineSep);
		buf.append( "textField.setRequired(false);"+lineSep);
		buf.append( "textField.setRequiredUpdate(false);"+lineSep);
		buf.append( "textField.setEnabled(true);"+lineSep);
		buf.append( "textField.setReadonly(false);"+lineSep);
		buf.append( "textField.enableLayoutSizing(true);"+lineSep);
		buf.append( "textField.setFieldWidth(10);"+lineSep);
		buf.append( "textField.setText(\"str1\");"+lineSep);
		buf.append( "tree.setSelectionListener(\"str1\");"+lineSep);
		buf.append( "var node = tree.createRoot(\"root\", \"Root\");"+lineSep);
		buf.append( "node.setExpanded(false);"+lineSep);
		buf.append( "node.setLabel(\"str1\");"+lineSep);
		buf.append( "var treeItem = node.addItem();"+lineSep);
		buf.append( "var node1 = node.addNode(\"node1\");"+lineSep);
		buf.append( "node.setData(\"str1\");"+lineSep);
		// Closes FuGui; the helper functions below sit outside it.
		buf.append( "}"+lineSep);
		
		
		// JavaScript hoists function declarations, so FuGui can call these helpers even though
		// they are appended after it.
		buf.append( "function initSfcComp(comp) {"+lineSep);
			buf.append( "comp.setToolTipText(\"str1\");"+lineSep);
			buf.append( "comp.setFieldDescription(\"field description\");"+lineSep);
			buf.append( "comp.setAlignment(\"left\");"+lineSep);
			buf.append( "comp.enableLabel(true);"+lineSep);
			buf.append( "comp.setLabel(\"Component label\");"+lineSep);
		buf.append( "}"+lineSep);
		// Layout helper: sets all four insets to 10 and turns on layout sizing; used for the grid
		// and border layouts.
		buf.append( "function initSfcLayout(comp) {"+lineSep);
			buf.append( "comp.setBottomInset(10);"+lineSep);
			buf.append( "comp.setTopInset(10);"+lineSep);
			buf.append( "comp.setRightInset(10);"+lineSep);
			buf.append( "comp.setLeftInset(10);"+lineSep);
			buf.append( "comp.enableLayoutSizing(true);"+lineSep);
		buf.append( "}"+lineSep);
		// List helper used for the list box and combo box: sets a data item, reads the count, sets
		// a value and adds one element.
		buf.append( "function initSfcList(comp) {"+lineSep);
			buf.append( "comp.setDataItem(\"foo\", \"bar\");"+lineSep);
			buf.append( "comp.getElementCount();"+lineSep);
			buf.append( "comp.setValue(\"foo\");"+lineSep);
			buf.append( "comp.addElement(\"str1\");"+lineSep);
		buf.append( "}"+lineSep);
		// Toggle helper used for the radio button and check box: mnemonic, enabled and an
		// unselected state.
		buf.append( "function initSfcToggle(comp) {"+lineSep);
			buf.append( "comp.setMnemonicChar(\"c\");"+lineSep);
			buf.append( "comp.setMnemonic(0);"+lineSep);
			buf.append( "comp.setEnabled(true);"+lineSep);
			buf.append( "comp.setSelected(false);"+lineSep);
		buf.append( "}"+lineSep);
		
		String script = buf.toString();
		
		// getBytes() encodes with the platform default charset; the script text contains only
		// ASCII characters, so its bytes are identical under any ASCII-compatible default.
		return( new ByteArrayInputStream( script.getBytes() ));
	}

	
	/**
	 * IntlPreferences handed to the fake IntlService.
	 */
	private IntlPreferences intlPrefs_ = null;
}
