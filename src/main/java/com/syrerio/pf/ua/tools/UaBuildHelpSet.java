/*
 * Builds JavaHelp help-set files from help sources unpacked from jars, an optional primer jar and
 * an optional backdoor directory into a working root. The constructor runs the whole job and ends
 * the process. It parses arguments, empties the working root and extracts help entries. Then, for
 * each JVM locale that has a work directory and a DTD, it builds one generated XML document and
 * runs XSL transforms over it to write index, TOC, map and helpset files and per-topic HTML.
 * Search databases are compiled after the locale loop, and the sandbox output is then copied to
 * the final root. Per-locale paths live in shared fields, so the steps must keep this order.
 */
package com.syrerio.pf.ua.tools;

import com.sun.java.help.search.Indexer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.xalan.xslt.XSLProcessorVersion;
import org.apache.xalan.xslt.XSLTProcessorFactory;
import org.xml.sax.SAXException;

public class UaBuildHelpSet {
	
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static UaBuildHelpSet builder_ = null;
		
	/**
	 * Set to false only by -verbose; while true, dump sends text to the log file and not to the
	 * console.
	 */
	private boolean quiet_ = true;
	private boolean debug_ = false;
			
	/**
	 * Relative paths of the XML sources for the current locale, rebuilt for each locale by
	 * drillDirectory; buildMainXML emits one document element per entry.
	 */
	private Vector xmlFileset_ = null;
	/**
	 * Generated help_system document for the current locale; every transform in transformFiles
	 * reads from it or from a result derived from it.
	 */
	private String mainXML_ = null;
	
	private UaTransform transformer_ = new UaTransform();
	private UaJarFilter	jarFilter_ = new UaJarFilter();
	private UaXmlFilter xmlFilter_ = new UaXmlFilter();
	private UaHtmlFilter htmlFilter_ = new UaHtmlFilter();
	private UaInvocationFilter invocationFilter_ = new UaInvocationFilter();
	private UaSymbolsFilter symbolsFilter_ = new UaSymbolsFilter();
	private UaUtilityFileFilter utilityFileFilter_ = new UaUtilityFileFilter();
	
	/**
	 * Per-locale directory names, all reassigned at the top of each locale iteration; each is
	 * built from rootDirName_, which always ends with "/".
	 */
	private String localeDirName_ = null;
	private String searchDirName_ = null;
	private String htmlDirName_ = null;
	private File htmlDir_ = null;
	private String xmlDirName_ = null;
	private File xmlDir_ = null;
	/**
	 * Working root: the -root_sandbox directory when one is given, otherwise the same File object
	 * as ultimateRootDir_.
	 */
	private File rootDir_ = null;
	/**
	 * The -ua_root directory, the final destination that finalMCRCheck copies the sandbox into.
	 */
	private File ultimateRootDir_ = null;
	private File backdoor_ = null;
	private String rootDirName_ = null;
	private String xslDir_ = null;
	
	/**
	 * One String[7] argument array per locale built while review_ is false; buildSearchDatabases
	 * hands them to Indexer.compile after every locale has been transformed.
	 */
	private Vector searchBranches_ = new Vector();
	
	/**
	 * Single string produced by html.xsl holding every topic, split into separate files by
	 * breakOutHtmlFiles; null when that transform could not run.
	 */
	private String htmlCluster_ = null;
	private Indexer indexer = new Indexer();	
	
	private String theLocale_ = null;
	private String doctype_ = null;
	private File logFile_ = null;
	private FileWriter logger_ = null;	
	
	/**
	 * Maps each help id to a Vector of HTML file names that carry it; dumpErrors turns ids with
	 * more than one file into error messages and then replaces the table.
	 */
	private Hashtable helpids_ = new Hashtable(); 
	 
	private boolean review_ = false;
	private FileWriter reviewFileWriter_ = null;
	
	/**
	 * Error messages gathered during a step; dumpErrors prints them, sets the exit code to 8 and
	 * starts a new Vector.
	 */
	private Vector miscErrors_ = new Vector();	

	private String jarDirName_ = null;
	
	private File sequencerFile_ = null;
	private FileWriter invocationSequencer_ = null;
		
	/**
	 * Compared as a string with the int read from the invocation file, so "7" matches a stored 7
	 * but "07" does not.
	 */
	private String myInvocation_ = null;
	private Vector jarFileNames_ = new Vector();
	private String mcrInvocationFileName_ = null;
	/**
	 * Absolute paths that prepEmptyDirectory collected while emptying a directory; reset before
	 * the ultimate root is emptied so only that pass is listed.
	 */
	private Vector undeletables_ = new Vector();
	/**
	 * Tokens of the -completecommand value after quoted pieces are rejoined; run by
	 * notifyMCRComplete.
	 */
	private Vector mcrCompleteCmd_ = null;
	private String[] argv_ = null;
	
	private boolean dumpSandbox_ = false;

	private boolean presignonOnly_ = false;
	
	/**
	 * Names of locales that had both a work directory and the DTD; finalpresignon receives the
	 * list, and an empty list ends the run with code 5.
	 */
	private Vector foundLocales_ = new Vector();
	
	private UaPreSignonFilter presignonFilter_ = null;
	
	/**
	 * Exit code passed to exitNow when the run completes; setReliabilityCode can only move it from
	 * 0 to 8.
	 */
	private int reliabilityCode_ = 0;
	
	private String helpPrimerName_ = null;
	
	/**
	 * Set to the work directory when the "en" locale is processed; locales other than en copy
	 * missing xml and images files from it.
	 */
	private File defaultLocaleDir_ = null;
	
	public static final String LOGFILE = "uabuildhs.log";

	/**
	 * Offsets and file names below are appended to a locale directory such as "/ua/fr_FR/" to
	 * reach each input stylesheet or output file.
	 */
	public static final String XSL_OFFSET = "specs/";
	public static final String SEARCH_DB_OFFSET = "JavaHelpSearch";
			
	public static final String SEARCH_CONFIG_FILE = "jhs.cfg";
	
    public static final String HTML_OFFSET = "html/";
   
	public static final String XML_OFFSET = "xml/";
		
    public static final String HOME_ID = "jc_intro";
	
    public static final String SYMBOL_ENTITY_FILE = "symbols.ent";    		
    
    public static final String TOC_XSL = "toc.xsl";
    public static final String TOC_FILE = "pftoc.xml";
    
    public static final String INDEX1_XSL = "index1.xsl";
    public static final String INDEX2_XSL = "index2.xsl";
    public static final String INDEX3_XSL = "index3.xsl";
    public static final String INDEX_FILE = "pfindex.xml";
    
    public static final String MSGINDEX_FILE = "pfmsgindex.xml";
    public static final String MSG_INDEX_XSL = "msgindex.xsl";
    
    public static final String MAP_XSL = "map.xsl";
    public static final String MAP_FILE = "pfmap.jhm";    
    public static final String MSG1_XSL = "msgtree1.xsl";
    public static final String MSG2_XSL = "msgtree2.xsl";
    
    public static final String HELPSET_XSL = "hs.xsl";
    public static final String HELPSET_FN = "pf";
    public static final String HELPSET_LOCAL_FN = "pflocal";
    public static final String HELPSET_FT = ".hs";
    
    public static final String DTD = "tivolipfua.dtd";
    
	public static final String HTML_XSL = "1-html.xsl";
	public static final String HTML_CLUSTER_XSL = "html.xsl";
	
	/**
	 * Each topic in htmlCluster_ begins with START_HTML_INDICATOR, a file name, and
	 * STOP_HTML_INDICATOR; breakOutHtmlFiles splits the cluster on these markers.
	 */
	public static final String START_HTML_INDICATOR =  "(-(-(";
	public static final String STOP_HTML_INDICATOR =  ")-)-)";
	
	public static final String DOCTYPE_INDICATOR =  "<!DOCTYPE";	
	/**
	 * Prefix of the HTML comment that carries a topic's help id, read by processHTMLFileContents.
	 */
	private static final String HELPID_INDICATOR =  "<!--helptopic id=";
	private static final String MSG_INDICATOR_CONTENTS =  ":MSGS:";
	private static final String MSG_INDICATOR_INSERT_START =  "<indexitem target=\"_messages_parking_lot_\"";
	private static final String TAG_TERMINATOR =  "/>";	
	
	/**
	 * Name of the file created in the ultimate root by goToGreen when this run's invocation number
	 * matches the invocation file.
	 */
	private static final String SEQUENCER_FILE = "invocation";
	
	/**
	 * Runs the complete build and never returns normally: every path ends in exitNow, which calls
	 * System.exit. The final code is 0, or 8 when any step recorded errors; earlier exits use the
	 * codes listed by main's usage text.
	 */
	public UaBuildHelpSet (String[] args) {		
		
		Date execDate = new Date();
		
        // processArgs exits when no -ua_root is given, so rootDir_ is non-null from here on.
        processArgs(args);	        
        	
        if (rootDir_.exists()) {
        	
			// scrubFilename with extractRoot false yields an absolute, forward-slash path; the
			// trailing slash lets later code append locale names directly, as in rootDirName_ +
			// "fr_FR/".
			rootDirName_ = scrubFilename(rootDir_, false);
			if (!rootDirName_.endsWith("/")) {rootDirName_ = rootDirName_ + "/";}
			
			if (presignonOnly_) {
				presignonFilter_ = new UaPreSignonFilter(rootDir_, backdoor_);
			}
	    
			// Removes the previous build's contents of the working root, but keeps plain files
			// whose names match a file invocationFilter_ accepts in the same directory.
			prepEmptyDirectory (rootDir_, invocationFilter_, true);
			
			try {
				// Until this writer exists, dump prints each line to the console with a "NoLog:"
				// prefix.
				logger_ = new FileWriter(logFile_);
				}
			catch (IOException e) 	{System.out.println("Couldn't create log file writer.");}
										
			dump("Invocation count: " + myInvocation_ + "\n");
			dump("Parameters (" + argv_.length +  "):");
			
			for (int i = 0; i < argv_.length; i++) {
				dump("\t" + i + "\t" + argv_[i]);
				}
				
			if (undeletables_.size() > 0) {
				dump("**********************************************************************");
				dump("**************************  WARNING: *********************************");
				dump("******* Could not erase following old help files from UA_ROOT ********");
				dump("**********************************************************************");
				for(int i = 0; i < undeletables_.size(); i++) {
					dump((String) undeletables_.elementAt(i));
					}
				}
			else {
				dump("======================================================================");
				dump("================ Erased old help files from UA_ROOT ==================");
				dump("======================================================================");
				}
	
			flushlog();
			
			// redFlag checkpoints like this one stop the run with code 9 when the invocation file
			// has changed since processArgs matched it.
			redFlag("2");
	
			dump("======================================================================");
			dump("==================== Extract help files from jars ====================");
			dump("======================================================================");
			flushlog();
			
			Date startTime = null;
			Date endTime = null;
			float timeTaken = 0;
			
			if (debug_) {
				startTime = new Date();
				}
				
			// Jar sources are tried in order: the -jarfiles URL list, then the -ua_jardir
			// directory. With neither, the run continues only when a help primer was given.
			int numberOfJars = jarFileNames_.size();	
			
			Hashtable jarStreams = new Hashtable();
			String fileToObtain = null;
			
			File sourceJarDir = null;
			
			Vector allJars = new Vector();
			
			if (numberOfJars > 0) {
			
				for (int i = 0; i < numberOfJars; i++) {
		
					try {
						
						URL helpJar = new URL((String) jarFileNames_.elementAt(i));
						helpJar.openStream();
						
						// Streams are keyed by URL string in a Hashtable, so dumpJars visits them
						// in hash order, not in command-line order.
						jarStreams.put(jarFileNames_.elementAt(i), new ZipInputStream(helpJar.openStream()));
						}
						
					catch (MalformedURLException m) {	
						dump("Couldn't access jar " + jarFileNames_.elementAt(i) + "\n");
						dump(m.toString());
						flushlog();
						}
						
					catch (IOException e) {
						dump("Couldn't access jar " + jarFileNames_.elementAt(i) + "\n");
						dump(e.toString());
						flushlog();				
						}
					}
					
				}
				
			else if (jarDirName_ != null) {
				
				sourceJarDir = new File(jarDirName_);
		
				if (sourceJarDir.exists()) {
					// Only entries accepted by jarFilter_ are opened; each one is turned into a
					// file URL from its absolute path.
					Object[] fileList = sourceJarDir.listFiles(jarFilter_);
					
					for (int i = 0; i < fileList.length; i++) {
						fileToObtain = ((File) fileList [i]).getAbsolutePath();
							
						try {
							URL helpJar = new URL("file",null, fileToObtain);
							
							jarStreams.put(fileToObtain, new ZipInputStream(helpJar.openStream()));
							}
						
						catch (MalformedURLException m) {	
							dump("Couldn't access jar " + fileToObtain + "\n");
							dump(m.toString());
							flushlog();
							}
							
						catch (IOException e) {
							dump("Couldn't access jar " + fileToObtain + "\n");
							dump(e.toString());
							flushlog();				
							}
						}
					}
				else {
					dump("ERROR: No jars found containing help.  " + jarDirName_+ " does not exist.\n");
					dump("Exiting.");
					flushlog();
					
					exitNow(2, "No jar containing help found.");
					}
				}
			else if (helpPrimerName_ == null) {
				dump("ERROR: No jars found in containing help.\n");
				dump("Exiting.");
				flushlog();
				
				exitNow(2, "No jar containing help found.");
				}
				
			if (presignonOnly_) {
				// The presignon list is copied from the backdoor into the working root (sourceRoot
				// is backdoor_, so the file lands at rootDirName_ + "ua_presignon.lst") before the
				// filter reads it.
				File presignonListFile = new File(backdoor_ + "/" + "ua_presignon.lst");
				writeFile(presignonListFile, backdoor_, rootDirName_, true, true);
	
				presignonFilter_.processList();
				}
				
			// Returns the same Vector with the names of every jar that held at least one entry
			// under "help" added.
			allJars = dumpJars(jarStreams, allJars);

			
			dump("======================================================================");
			dump("================== Extract help files from help primer ===============");
			dump("======================================================================");
			
			flushlog();

			Hashtable helpPrimerJar = new Hashtable();

			if (helpPrimerName_ != null) {
				try {
					
					URL helpJar = new URL(helpPrimerName_);
					helpJar.openStream();
					
					helpPrimerJar.put(helpPrimerName_, new ZipInputStream(helpJar.openStream()));
					}
					
				catch (MalformedURLException m) {
					dump("Couldn't access primer jar " + helpPrimerName_ + "\n");
					dump(m.toString());
					flushlog();
					
					}
					
				catch (IOException e) {
					dump("Couldn't access primer jar " + helpPrimerName_ + "\n");
					dump(e.toString());
					flushlog();
					}
				}
				
			// The primer is extracted after the other jars, and FileOutputStream overwrites, so
			// primer entries replace same-named files from them.
			allJars = dumpJars(helpPrimerJar, allJars);
			
			if (debug_) {
				endTime = new Date();
				
				// Millisecond difference converted to seconds, for example 2500 ms gives 2.5.
				timeTaken = (endTime.getTime() - startTime.getTime()) / 1000f;
				dump("\nIt took " + timeTaken + " seconds to extract help files from jars\n");
				
				flushlog();				
				}	
					
			if ((backdoor_ != null) && (backdoor_.exists())) {
				dump("======================================================================");
				dump("=================== Looking for backdoor help files ==================");
				dump("======================================================================");
				flushlog();
	
				// Backdoor files are copied last with replace set to true, so they override
				// anything extracted from the jars.
				drillClone(backdoor_, backdoor_, rootDirName_, true, true);
				flushlog();
				}			
			
			redFlag("4");
			
			// A presignon build needs both the list file and the componentization XML under the
			// root; a missing one ends the run with code 1.
			if (presignonOnly_ && (!presignonFilter_.presignonListExists())) {
					System.out.println("\n" + rootDirName_ + "ua_presignon.lst" + " could not be found.\n");
					exitNow (1, "");
					}

			if (presignonOnly_ && (!presignonFilter_.ksComponentizationXMLExists())) {
					System.out.println("\n" + rootDirName_ + "TIVOLI/PFHelpSet.xml" + " could not be found.\n");
					exitNow (1, "");
					}
					
			dumpErrors();
	
			// Every locale the JVM knows is probed, but only those whose directory and specs DTD
			// exist are built. The root locale's empty name makes localeDirName_ equal the working
			// root itself.
			Locale[] localeList = Locale.getAvailableLocales();			
			int numberOfLocales = localeList.length;
			
			dump("\nThere are " + numberOfLocales + " locales to check.");	
	
			for (int l=0; l < numberOfLocales; l++) {
			
				theLocale_ = localeList[l].toString();
				
				// For rootDirName_ "/ua/" and locale "fr_FR" this gives "/ua/fr_FR/", xsl
				// "/ua/fr_FR/specs/", html "/ua/fr_FR/html/" and search "/ua/fr_FR/JavaHelpSearch"
				// (no trailing slash).
				localeDirName_ = rootDirName_ + theLocale_ + "/";
				
					xslDir_ = localeDirName_ + XSL_OFFSET;
					searchDirName_ = localeDirName_ + SEARCH_DB_OFFSET;
					htmlDirName_ = localeDirName_ + HTML_OFFSET;				
					xmlDirName_ = localeDirName_ + XML_OFFSET;
				
					File workArea = new File(localeDirName_);
									
					File dtdFile = new File(xslDir_, DTD);
					if (workArea.exists() && dtdFile.exists()) {
						foundLocales_.addElement(theLocale_);
				
						dump("\n\n");
						dump("======================================================================");
						dump("================= Establish directories and parameters ===============");
						dump("======================================================================");
						dump("PROCESSING LOCALE :     " + theLocale_ + "\n");
						
						if (myInvocation_ != null) {dump("invocation count:       " + myInvocation_);}
						if (mcrInvocationFileName_ != null) {dump("invocation file:        " + (new File(mcrInvocationFileName_).getAbsolutePath()).replace('\\','/'));}
						
						dump("working root directory: " + rootDirName_);	
						if (ultimateRootDir_ != null) 		 {dump("ultimate root dir:      " + (ultimateRootDir_).getAbsolutePath().replace('\\','/'));}						
						dump("locale directory:       " + localeDirName_);
						if (sourceJarDir != null) 			 {dump("jar directory:          " + sourceJarDir.getAbsolutePath().replace('\\','/'));}
																						
						dump("jar files:              " + ((String) allJars.elementAt(0)).replace('\\','/'));
						for (int i = 1; i < allJars.size(); i++) {					
							dump("                        " + ((String) allJars.elementAt(i)).replace('\\','/'));
							}			
						
						if (backdoor_ != null) {dump("backdoor directory:     " + (backdoor_).getAbsolutePath().replace('\\','/'));}
						
						dump("xml directory:          " + xmlDirName_);		
						dump("xsl directory:          " + xslDir_);		
						dump("html directory:         " + htmlDirName_);
						dump("search directory:       " + searchDirName_);
						
						if (logFile_ != null) {dump("log file:               " + logFile_.getAbsolutePath().replace('\\','/'));}
						
						if (mcrCompleteCmd_ != null) {						
							dump("completecommand tokens: " + mcrCompleteCmd_.elementAt(0));
							for (int i = 1; i < mcrCompleteCmd_.size(); i++) {
								dump("                        " + mcrCompleteCmd_.elementAt(i));
								}							
							}
							
						// replace is false here, so only files absent in this locale are copied
						// from the en directory, and translated files stay as they are.
						if (!theLocale_.equals("en")) {
							dump("\n");
							dump("======================================================================");
							dump("======== Copy any missing files for this locale from en locale =======");
							dump("======================================================================");
																		
							File defXMLDir = new File(defaultLocaleDir_.getAbsolutePath() + "/xml");
					
							drillClone(	defXMLDir,
										defaultLocaleDir_, 
										localeDirName_,
										false, quiet_);
										
							File defImageDir = new File(defaultLocaleDir_.getAbsolutePath() + "/images");
							
							drillClone(	defImageDir,
										defaultLocaleDir_, 
										localeDirName_,
										false, quiet_);
										
							}
								else {
									if (debug_) {
										dump("Set default locale directory to: " + workArea.getAbsolutePath());
										}
										
									// The en work area becomes the source that later non-en
									// locales fill their gaps from.
									defaultLocaleDir_ = workArea;
									}		
								
								if (debug_) {
									try {dump("parser:\t\t    " + XSLTProcessorFactory.getProcessor().getXMLProcessorLiaison().getParserDescription());}
									catch (SAXException s) {;}
									
									dump("transform:\t    LotusXSL Version Xalan " + XSLProcessorVersion.S_VERSION);
	
									dump("debug");
									}
									
								if (!quiet_) {dump("verbose");}
								
								if (review_) {dump("review");}							
		
								dump("\n");
								flushlog();
			
								redFlag("5");
			
								// Without an xml directory the locale is logged and skipped;
								// nothing else is written for it.
								xmlDir_ = new File (xmlDirName_);
								if (xmlDir_.exists()) {
	
									htmlDir_ = new File (htmlDirName_);
									// The html and search directories are emptied, or created when
									// missing, so stale topics and indexes do not survive a
									// rebuild.
									prepEmptyDirectory (htmlDir_, true);
									prepEmptyDirectory (new File (searchDirName_), true);
									
									xmlFileset_ = new Vector();
									
									// Writes specs/symbols.ent before any transform runs, using
									// the xml directory just checked.
									buildSymbolsEntityFile();
																
									File localMainXMLDir = new File(xmlDirName_);
									// Collects only the files that sit directly in the xml
									// directory and that xmlFilter_ accepts; subdirectories are
									// not searched.
									drillDirectory(new File(xmlDirName_));
									
									buildMainXML();
									
									redFlag("9");
									
									// Fills htmlCluster_ in addition to writing the index, TOC,
									// map and helpset files.
									transformFiles(theLocale_);
									
									if (debug_) {startTime = new Date();}
									
									// A failed cluster transform leaves htmlCluster_ null; an
									// error is recorded instead of splitting.
									if (htmlCluster_ != null) {breakOutHtmlFiles();}
									else miscErrors_.addElement("Couldn't generate HTML files since monster-html was not generated.");
									
									redFlag("10");
									
									if (debug_) {
										endTime = new Date();
								
										timeTaken = (endTime.getTime() - startTime.getTime()) / 1000f;
										dump("It took " + timeTaken + " seconds to break out monster html\n");
										}
																				
									if (!review_) {
										// Arguments for the JavaHelp Indexer: -db output
										// directory, -c config file, the html input directory, and
										// -locale with the locale name.
										String[] paramsArray = new String [7];
										
										FileWriter CFGWriter = null;
										
										try {
											// xslDir_ ends with "/", so the config lands at
											// specs/jhs.cfg; its IndexRemove line tells the
											// indexer to strip the root prefix from the paths it
											// records.
											CFGWriter = new FileWriter(new File (xslDir_ + SEARCH_CONFIG_FILE));
											String configRoot = null;
											
											// On Windows the root is written with backslashes so
											// the prefix matches the paths the indexer sees.
											if (File.separatorChar  == '\\')	{
												configRoot = rootDirName_.replace('/','\\');
												}
											else {
												configRoot = rootDirName_;
												}
											
											CFGWriter.write("IndexRemove " + configRoot);
											CFGWriter.close();
											}
										
										catch (IOException e) 	{
											dump("Trouble writing html file: " + xslDir_ + SEARCH_CONFIG_FILE +"\n" + e);
											flushlog();
											}
										
										
										paramsArray[0] = new String ("-db");
										paramsArray[1] = searchDirName_;
										paramsArray[2] = "-c";										
										paramsArray[3] = xslDir_ + SEARCH_CONFIG_FILE;
										// localeDirName_ is built with a trailing slash, so it is
										// trimmed before "/html" is added: "/ua/fr_FR/" gives
										// "/ua/fr_FR/html".
										paramsArray[4] = 
										((localeDirName_.endsWith("/")) ? 
											localeDirName_.substring(0,localeDirName_.length() - 1):
											rootDirName_)
											+ "/html";
										paramsArray[5] = "-locale";
										paramsArray[6] = theLocale_;
										
										// The arrays are compiled only after the locale loop, in
										// buildSearchDatabases.
										searchBranches_.addElement(paramsArray);
										}
									
									if (debug_) {
										dump("======================================================================");
										dump("============================= Monster html ===========================");
										dump("======================================================================");
										dump(htmlCluster_);
										}
										
									flushlog();
									// Errors and duplicate help ids are reported and cleared per
									// locale, so a duplicate is only detected within one locale.
									dumpErrors();
									}
								else  {
									dump("No xml files exist so I cannot continue.");
									dump("\tI am looking for " + xmlDirName_);
									flushlog();
									}
							}
						else {		
							// An existing locale directory without the DTD is recorded as an error
							// and sets return code 8. A missing directory is skipped silently, and
							// so is the root locale, whose empty name gives the working root itself.
							if (workArea.exists() && (theLocale_.length() > 0)) {
								miscErrors_.addElement(	"The core files are not available for " + theLocale_ +
														".  These files typically come from the pfuaprimer@<version>.jar file." +
														"\n\tHelp was not built for the " + theLocale_ +
														" environment.");
								setReliabilityCode(false);
								}
							dumpErrors();
							}
						}

					// No locale had a directory with the DTD, so nothing was built; the run ends
					// with code 5.
					if (foundLocales_.size() == 0) { 
						exitNow(5, "The helpset was not built.  No core files are available for any language.");
						}
																		
					// Search databases are built only when review_ is false, matching the branch
					// that queued their arguments.
					if (!review_) {
						redFlag("13");
						
						buildSearchDatabases();
						}
						
					setReliabilityCode(confirmOutputFiles());
						
					}
				else {
					exitNow(1, "The root " + rootDir_.getAbsolutePath() + " is not a valid directory.");
					}
					
			// A presignon run packs the local helpset into a jar; otherwise the sandbox output is
			// copied to the ultimate root.
			if (presignonOnly_) {
				finalpresignon();
				}
			else {
				finalMCRCheck();
				}
								
			Date completionDate = new Date();
		
			float elapsedTime = (completionDate.getTime() - execDate.getTime()) / 1000f;
			dump("======================================================================");
			dump("============================ Completed ===============================");
			dump("======================================================================");
			dump ("\n\nTOTAL TIME:  " + elapsedTime + " seconds \n");				

			// Normal completion: the exit code is 0, or 8 if any step called
			// setReliabilityCode(false).
			exitNow(reliabilityCode_, "Complete");
	}
	
	private String addEntry (String level, String oneEntry) {
		return (level + " <indexitem target=\"" + oneEntry + "\" text=\"" + oneEntry + "\"/>\n");		
		}

	/**
	 * Splits htmlCluster_ into topic files. The first DOCTYPE declaration is captured and
	 * prepended to every file. Each topic's content runs from the end of its marker to the next
	 * START marker, or to the end of the cluster for the last topic. Every topic is scanned for
	 * its help id, but names containing "_def_" or "_dsc_" are not written. When review_ is set,
	 * topics are appended to review.html instead of becoming separate files.
	 */
	private void breakOutHtmlFiles() {
		boolean fileFound = true;
		
		int limiterPositionFirst = 0;
		int limiterPositionSecond = 0;
		String limiter = null;
		
		String fileName = null;
		String tempLimiter = null;
		
		int helpidStart = 1;
		
		// The doctype runs to the first ">" after "<!DOCTYPE"; with no doctype, fileFound starts
		// false and no topics are split.
		int indexOfDoctype = htmlCluster_.indexOf(DOCTYPE_INDICATOR);
		if (indexOfDoctype > -1) {			
			doctype_ = htmlCluster_.substring(indexOfDoctype, htmlCluster_.indexOf(">", indexOfDoctype) + 1);
			fileFound = true;
			}
		else {
			fileFound = false;
			dump ("No doctype was found so I can't generate html files properly.");
			flushlog();
			}
			
		// Any old review.html in the working root is deleted on every call, whatever review_ is.
		File reviewFile = new File(rootDir_, "review.html");	
		if (reviewFile.exists()) {reviewFile.delete();}
		
		if (review_ && (reviewFileWriter_ == null)) {
			
			try {
				reviewFileWriter_ = new FileWriter(reviewFile);
				reviewFileWriter_.write(doctype_);
				reviewFileWriter_.write("<title>User Assistance Review</title>");
				}
			
			catch (IOException e) 	{
				dump ("Trouble creating html file: " +fileName +"\n" + e);
				flushlog();
				}
			}
		

		while (fileFound) {
			
			// The first search starts at the doctype position; later ones start just past the
			// previous marker.
			indexOfDoctype = htmlCluster_.indexOf(START_HTML_INDICATOR, indexOfDoctype);
			
			if (indexOfDoctype > -1) {

				// limiterPositionFirst is 0 only before the first marker; afterwards it marks
				// where the pending topic's content begins, and this marker ends it.
				if (limiterPositionFirst>0) {
					String localContents = htmlCluster_.substring(limiterPositionFirst, indexOfDoctype);
						processHTMLFileContents(fileName, localContents);
	
						if ((fileName.indexOf("_def_") < 0) && (fileName.indexOf("_dsc_") < 0)) {
							writeHTMLFile(limiterPositionFirst, indexOfDoctype, fileName);
							}
					}
		
				// Takes the whole marker, START through STOP, for example "(-(-( topics/intro.xml
				// )-)-)".
				tempLimiter = htmlCluster_.substring(indexOfDoctype, htmlCluster_.indexOf(STOP_HTML_INDICATOR, indexOfDoctype)+STOP_HTML_INDICATOR.length());
											
				// The name is cut from after START to the last dot, trimmed, and given ".html":
				// the example marker yields "topics/intro.html".
				fileName = (tempLimiter.substring(START_HTML_INDICATOR.length(), tempLimiter.lastIndexOf(".")).trim() + ".html");
									
				// Moves past the marker so the next topic's content, and the next search, begin
				// right after it.
				indexOfDoctype = indexOfDoctype + tempLimiter.length();
				
				limiterPositionFirst = indexOfDoctype;			
			}
				
			else {
				
				fileFound = false;

				// The last topic has no following marker, so it takes everything to the end of the
				// cluster.
				if (fileName != null) {
					String localContents = htmlCluster_.substring(limiterPositionFirst, htmlCluster_.length());
					processHTMLFileContents(fileName, localContents);
	
					if ((fileName.indexOf("_def_") < 0) && (fileName.indexOf("_dsc_") < 0)) {
						writeHTMLFile(limiterPositionFirst, htmlCluster_.length(), fileName);
						}
					}
				}
		}
		
		if (review_) {
			try {
				reviewFileWriter_.close();		
				}
			catch (IOException e) 	{
				dump ("Trouble closing html file: " + fileName +"\n" + e);
				flushlog();
				}
			}
		}
	
	/**
	 * Builds the help_system document that every transform reads. Map, view and search locations
	 * are made relative to the working root, for example "/ua/fr_FR/pfmap.jhm" becomes
	 * "fr_FR/pfmap.jhm". For a source entry "fr_FR/xml/b.xml", each document element gets
	 * htmlPathFromRoot "fr_FR/html/", htmlPathFromLang "html/" and fnroot "b". xmlFileset_ and
	 * localeDirName_ must already be set for the current locale.
	 */
	private void buildMainXML() {
		
		mainXML_ = new String();
		mainXML_ = mainXML_.concat("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		mainXML_ = mainXML_.concat("<help_system>\n");
		mainXML_ = mainXML_.concat("\t<title>Tivoli Presentation Services</title>\n");
		
		mainXML_ = mainXML_.concat("\t<maps homeid=\"" + HOME_ID + "\" location=\"" + stripPathPrefix(localeDirName_ + MAP_FILE, rootDir_) + "\"/>\n");
		mainXML_ = mainXML_.concat("\t<view name=\"TOC\" label=\"Table of Contents\"\n");	
		mainXML_ = mainXML_.concat("\t      type=\"javax.help.TOCView\" data=\"" + stripPathPrefix(localeDirName_ + TOC_FILE, rootDir_) + "\"/>\n");
		mainXML_ = mainXML_.concat("\t<view name=\"Index\" label=\"Index\"\n");
		mainXML_ = mainXML_.concat("\t      type=\"javax.help.IndexView\" data=\"" + stripPathPrefix(localeDirName_ + INDEX_FILE, rootDir_) + "\"/>\n");
		mainXML_ = mainXML_.concat("\t<view name=\"MessageIndex\" label=\"Message Index\"\n");
		mainXML_ = mainXML_.concat("\t      type=\"javax.help.IndexView\" data=\"" + stripPathPrefix(localeDirName_ + MSGINDEX_FILE, rootDir_) + "\"/>\n");
		mainXML_ = mainXML_.concat("\t<view name=\"Search\" label=\"Search\"\n");
				
		mainXML_ = mainXML_.concat("\t      type=\"javax.help.SearchView\" data=\"" + stripPathPrefix(localeDirName_ + SEARCH_DB_OFFSET, rootDir_) + "\"\n");
		mainXML_ = mainXML_.concat("\t      engine=\"com.sun.java.help.search.DefaultSearchEngine\"/>\n");
		
		String oneEntry = null;
				
		for (int i=0; i < xmlFileset_.size(); i++) {
			oneEntry = (String) xmlFileset_.elementAt(i);
			// xmlPath rebuilds an absolute file URL by putting rootDirName_ back in front of the
			// relative entry.
			mainXML_ = mainXML_.concat(	"\t<document \n" +
								"\t  xmlPath=\"file:///" + rootDirName_ + oneEntry + "\"\n" +
								"\t  htmlPathFromRoot=\"" + stripFilename(xmlPathToHtmlPath(oneEntry, false)) + "/\"\n" +
								"\t  htmlPathFromLang=\"" + stripFilename(xmlPathToHtmlPath(oneEntry, true)) + "/\"\n" +
								"\t  fnroot=\"" + stripPathname(xmlPathToHtmlPath(oneEntry, false)) + "\"\n" +
								"\t/>\n"
								);
			}
			 	
		mainXML_ = mainXML_.concat("</help_system>");


		dump("======================================================================");
		dump("================== Generated MAIN XML content ========================");
		dump("======================================================================");
		dump(mainXML_);
		dump("======================================================================");
		flushlog();	
	}
	
	/**
	 * Compiles one search database per queued argument array, one after another. A failure is
	 * logged, and the remaining locales are still compiled.
	 */
	private void buildSearchDatabases() {
		ThreadGroup threads;
		dump("======================================================================");
		dump("==================== Generate search databases =======================");
		dump("======================================================================");
		flushlog();
		
		for (int i = 0; i < searchBranches_.size(); i++) {
			threads = new ThreadGroup("tg" + i);
	
			String[] tempParams = (String[]) searchBranches_.elementAt(i);
			 
			dump("Launching search database builder with:");
			// Logs the arguments in their option and value pairs, with the input directory at
			// index 4 listed last.
			dump("\t" + tempParams[0] + " " + tempParams[1]);
			dump("\t" + tempParams[2] + " " + tempParams[3]);			
			dump("\t" + tempParams[5] + " " + tempParams[6]);
			dump("\tInput directory: " + tempParams[4]);
			dump("\t\tat " + new Date().getTime());
			flushlog();
						
			try {
				indexer.compile(tempParams);
				}
					
			catch (  Exception e) 	{
				dump("Couldn't compile search database:\n" + e );	
				flushlog();
				}
					
			dump("Finished search database at " + new Date().getTime());
			flushlog();
			}		
	}  
	
	private void buildSymbolsEntityFile () {

		try { // prevents security exceptions from stopping program
			
			File[] symbolList = xmlDir_.listFiles(symbolsFilter_);
			File xslDirFile = new File(xslDir_);
			
			FileWriter EntWriter = new FileWriter(new File (xslDirFile, SYMBOL_ENTITY_FILE));
			
			String entityRef = new String();
			String entityLabel = null;
			
			for (int i = 0; i < symbolList.length; i++) {
				if (symbolList[i].isFile()) {
					entityLabel = symbolList[i].getName(); 			

					// xmlDirName_ already ends with "/", so the file name is appended directly to
					// form the system URL.
					entityRef = entityRef.concat ("<!ENTITY % " + entityLabel.replace('.', '_') + " SYSTEM \"" + "file:///" + xmlDirName_ + entityLabel +	"\">\n %" + entityLabel.replace('.', '_')+";");
					}
				}

			dump("======================================================================");
			dump("================= Generate Entify File Contents ======================");
			dump("======================================================================");
			dump(entityRef);			

			flushlog();
			
			EntWriter.write(entityRef);
			EntWriter.close();
			}
			
		catch (SecurityException s) {
			dump("Problem building entities file: " + s );	
			flushlog();
			}

		catch ( IOException e) 	{
			dump("Problem building entities file: " + e );	
			flushlog();
			}
	
	}
	
	private boolean confirmOutputFiles() {
		boolean result = true;
		
		for (int i=0; i < foundLocales_.size(); i++) {
			}
		
		return result;
		}
			
	/**
	 * Recursively copies the tree under file to targetRoot, keeping each path relative to
	 * sourceRoot. Directories are created before recursing into them. In presignon mode only files
	 * presignonFilter_ accepts are copied. A SecurityException while listing, or any writeFile
	 * failure, ends the run with code 2.
	 */
	private void drillClone(File file, File sourceRoot, String targetRoot, boolean replace, boolean echo) {
		
		File[] list = null;
		
		try {list = file.listFiles(); }
		catch (SecurityException e) {
			dump (e.toString());
			flushlog();
			exitNow(2, "Trouble with initializing sourceRoot directory.");
			}	
		File workFile = null;
		
		for (int i=0; i< list.length; i++) {
			
			if ((workFile = list[i]).isFile()) {
				if (presignonOnly_) {
					if (presignonFilter_.accept(workFile)) {
						writeFile (workFile, sourceRoot, targetRoot, replace, echo);
						}
					}
					
				else {writeFile (workFile, sourceRoot, targetRoot, replace, echo);}
				}	
			
			else {
				dump("Looking in cloneable directory " + workFile);
				
				// With sourceRoot "/bd", workFile "/bd/en/xml" and targetRoot "/ua/", the created
				// directory is "/ua/en/xml".
				File outputDirectory = new File(targetRoot + stripPathPrefix(workFile, sourceRoot));
				outputDirectory.mkdirs();
				
				drillClone(workFile, sourceRoot, targetRoot, replace, echo);
				}
		}
	}
	
	/**
	 * Adds each plain file accepted by xmlFilter_ directly inside the given directory to
	 * xmlFileset_, as a path relative to the working root; it does not recurse.
	 */
	private void drillDirectory(File file) {
		
		File workFile = null;
		String workFileString = null;
		File[] list = null;

		try {list = file.listFiles(xmlFilter_); }		
		catch (SecurityException e) {
			dump (e.toString());
			flushlog();
			}	
		
		for (int i=0; i< list.length; i++) {
			if ((workFile = list[i]).isFile()) {
				// build file list
				workFileString = scrubFilename(list[i], true);
				xmlFileset_.addElement(workFileString);		
				}			
			}
	}

	/**
	 * Sends one line to the console when verbose, and to the log file once it is open. Writes are
	 * not flushed here; callers call flushlog at step boundaries.
	 */
	private void dump(String txt) {
		if (!quiet_) {
			System.out.println(txt); 
			}
		if (logger_ != null) {
			try { logger_.write(txt+"\n");}
			catch (IOException e) {System.out.println("Trouble writing to log file: " + logFile_.getName() + "\n" + e);}
			}
		else {
			System.out.println("NoLog: " + txt);
			}
		}
		
	/**
	 * First turns every help id seen in more than one file into error lines. If any errors exist,
	 * it sets the exit code to 8, logs the list, points the console at the log file, and clears
	 * the list. The help-id table is replaced on every call, so duplicates are counted again from
	 * scratch afterwards.
	 */
	private void dumpErrors() {
		Enumeration keys = helpids_.keys();
		String helpid = null;
		Vector files = null;
		while (keys.hasMoreElements()) {
			helpid = (String) keys.nextElement();
			files = (Vector) helpids_.get(helpid);
			if (files.size()>1) {
				miscErrors_.addElement("Duplicate entry for " + helpid + " in:");
				for (int i=0; i < files.size(); i++) {
					miscErrors_.addElement("\t" + files.elementAt(i));
					}
				}
			}
		if (miscErrors_.size() > 0) {
			setReliabilityCode(false);
			dump("\n**********************************************************************");
        	dump("************************** ERROR LIST ********************************");
			dump("**********************************************************************");
			Enumeration e = miscErrors_.elements();
			while (e.hasMoreElements()){
				dump((String)e.nextElement());
				}		
        	dump("\n");
        	flushlog();
   
			if (miscErrors_.size() > 0) {
				if (logFile_ != null) {
					// The locale is named only when one is set and at least one locale was found;
					// otherwise a general message is printed.
					if ((theLocale_ != null) && (foundLocales_.size()!=0)) {
					System.out.println("\nThere were errors processing the " + theLocale_ + " locale.\n" +
												"\tSee " + logFile_.getAbsolutePath() + " for details.");
						}
					else {
						System.out.println("\nThere were errors.\n" +
												"\tSee " + logFile_.getAbsolutePath() + " for details.");
						}
					}
				else {
					System.out.println("\nThere were errors.  No additional information is available.");
					}
			
				miscErrors_ = new Vector();
				}
			
			}
		helpids_ = new Hashtable();
	}
	
	/**
	 * Reads each zip stream entry by entry and extracts entries whose names start with "help".
	 * Extraction must happen while the entry is current, because ZipInputStream only reads
	 * forward. A jar's name is added to allJars only when it had at least one such entry. An
	 * IOException stops that jar and moves on to the next one.
	 */
	private Vector dumpJars(Hashtable streams, Vector allJars) {

		String aFile = null;
		boolean someHelpFound = false;
				
		ZipEntry entry = null;  
		Enumeration key = null;
		ZipInputStream Jin = null;
		
		for (key = streams.keys(); key.hasMoreElements();) {
			aFile = (String) key.nextElement();
			
			Jin = (ZipInputStream) streams.get(aFile);
			
			someHelpFound = false;
			
			try { 
				String dirPrefix = "help";
				
				while ((entry = Jin.getNextEntry()) != null) {
					String fileName = entry.getName();
					if (fileName.startsWith(dirPrefix)) {
						someHelpFound = true;
						if (presignonOnly_) {
							if (presignonFilter_.accept(new File(fileName))) {

								dump("Unjar from (presignon) " + aFile + " -> " + fileName);
								extractFromJarFile(entry, Jin);
								}
							}
						else {
							dump("Unjar from " + aFile + " -> " + fileName);
							extractFromJarFile(entry, Jin);
							}
						}
					flushlog();
					}
				}
				
			catch (IOException e) {
				dump("Couldn't extract from jar: " + e);
				flushlog();
				}
			
			if (someHelpFound) {allJars.addElement(aFile);}
			}
		return allJars;
		}
		
	private String endLevel (String txt) {
		return (txt + "</indexitem>\n");		
		}
	
	/**
	 * Never returns. It reports pending errors first; their code 8 does not change rc. Nonzero
	 * codes are also printed to the console. The log and sequencer writers are closed before
	 * System.exit.
	 */
	private void exitNow(int rc, String message) {
		dumpErrors();

		if (rc != 0) {
			System.out.println("Exiting <" + rc + ">:  " + message);
			}
		dump("Exiting <" + rc + ">:  " + message);
		
		try {			
			if (logger_ != null) {logger_.close();}
			}
		catch (IOException e){
			dump("Couldn't close log file writer.");		
			flushlog();
			}
		
		if (invocationSequencer_ != null) {
			try {invocationSequencer_.close();}
				catch (IOException i) {}
			}
		
		System.exit(rc);
		}		

	/**
	 * Writes a jar entry to the parent of the working root: with rootDirName_ "/w/ua/" and entry
	 * "help/en/a.xml", the target is "/w/help/en/a.xml". Directory entries are skipped, since
	 * parents are created from file entries. Entries that resolve outside that parent are skipped,
	 * and read or write failures are logged, not fatal. The copy reads byte by byte until read
	 * returns -1 at the end of the current entry.
	 */
	private void extractFromJarFile(ZipEntry entry, ZipInputStream in) {

		File outFile = new File (rootDirName_ + "../" + entry.getName());
		
		File outFilePath = null;
		
		if (!entry.isDirectory()) {

			try {
				if (!isWithinDirectory(new File(rootDirName_ + "../"), outFile)) {
					dump("Skipping jar entry outside target directory: " + entry.getName());
					flushlog();
					return;
					}
				}
			catch (IOException e) {
				dump("Trouble resolving path for jar entry: " + entry.getName() + "\n" + e);
				flushlog();
				return;
				}

			outFilePath = new File(outFile.getParent());

			if (outFilePath != null) {outFilePath.mkdirs();}

			try {
				FileOutputStream out = new FileOutputStream (outFile);
			
				int b;
			
				while ((b = in.read()) != -1) {out.write(b);}
							
				out.close();		
				}
			
			catch (IOException e) {
				dump("Trouble extraction or writing file: " + outFile.getPath() +"\n" + e);
				flushlog();
				}
			}	
	
		}

	/**
	 * Compares canonical paths. The base gets a trailing separator, so "/w/helpers/x" is not taken
	 * as lying inside "/w/help".
	 */
	private boolean isWithinDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {base = base + File.separator;}
		return file.getCanonicalPath().startsWith(base);
		}

	/**
	 * When a sandbox was used, empties the ultimate root except files utilityFileFilter_ keeps. It
	 * then copies the sandbox into it, optionally empties the sandbox, and runs the completion
	 * command. With an invocation file, this happens only while the stored number still matches;
	 * otherwise an obsolete warning is logged and nothing is copied. rootDir_ and ultimateRootDir_
	 * are the same object unless processArgs replaced rootDir_ with the sandbox, so the identity
	 * test detects a sandbox run.
	 */
	private void finalMCRCheck() {
		
			ObjectInputStream invocationCountFile = null;

			String mcrInvocation = null;
			
			undeletables_ = new Vector();
			
			try {
				
				if (mcrInvocationFileName_ != null) {
			
					invocationCountFile = new ObjectInputStream(new FileInputStream(mcrInvocationFileName_));
					// The invocation file holds an int written by an ObjectOutputStream; it is
					// turned into a string to compare with myInvocation_.
					mcrInvocation = String.valueOf(invocationCountFile.readInt());

					if (!mcrInvocation.equals(myInvocation_)) {
						dump("  ********************************************************");
						dump("  *******************   WARNING   ************************");
						dump("  ********************************************************");
						dump("  *** This helpset is obsolete.  You should rebuild it ***");
						dump("  *** to obtain the latest helpset modifications.      ***");
						dump("  ********************************************************");
									
						}
					else if ((ultimateRootDir_ != null) && (ultimateRootDir_ != rootDir_)) {
						
						if (!ultimateRootDir_.exists()) {ultimateRootDir_.mkdirs();}
						
						prepEmptyDirectory (ultimateRootDir_, utilityFileFilter_, true);
	
						if (undeletables_.size() > 0) {
							dump("======================================================================");
							dump("==========================  WARNING: =================================");
							dump("==== Could not erase following old help files from ultimate root. ====");
							dump("=======    They may remain obsolete.                          ========");
							dump("======================================================================");
							
							for(int i = 0; i < undeletables_.size(); i++) {
								dump((String) undeletables_.elementAt(i));
								}
							}
							
						dump("======================================================================");
						dump("================ Moving files from sandbox to ua_root ================");
						dump("======================================================================");
						
						flushlog();
							
						drillClone (
							rootDir_, rootDir_,
							ultimateRootDir_.getAbsolutePath() + "/",
							true,
							debug_);
								
						flushlog();

						if (dumpSandbox_) {
							dump("======================================================================");
							dump("=========================== Dumping sandbox ==========================");
							dump("======================================================================");
							prepEmptyDirectory (rootDir_, true);
							flushlog();
							}

						if (mcrCompleteCmd_ != null) {
							notifyMCRComplete();
							}
						}
					}
					
				else {
					if ((ultimateRootDir_ != null) && (ultimateRootDir_ != rootDir_)) {
												
						if (!ultimateRootDir_.exists()) {ultimateRootDir_.mkdirs();}

						prepEmptyDirectory (ultimateRootDir_, utilityFileFilter_, true);						

						if (undeletables_.size() > 0) {
							dump("======================================================================");
							dump("==========================  WARNING: =================================");
							dump("==== Could not erase following old help files from ultimate root. ====");
							dump("=======    They may remain obsolete.                          ========");
							dump("======================================================================");
							for(int i = 0; i < undeletables_.size(); i++) {
								dump((String) undeletables_.elementAt(i));
								}
							}
							
						dump("======================================================================");
						dump("================ Moving files from sandbox to ua_root ================");
						dump("======================================================================");
						
						flushlog();									
									
						drillClone (
							rootDir_, rootDir_,
							ultimateRootDir_.getAbsolutePath() + "/",
							true,
							debug_);
							
						flushlog();

						if (dumpSandbox_) {
							dump("======================================================================");
							dump("=========================== Dumping sandbox ==========================");
							dump("======================================================================");
							prepEmptyDirectory (rootDir_, true);
							flushlog();
							}
						
						if (mcrCompleteCmd_ != null) {
							notifyMCRComplete();
							}			
						}					
					}
				}
				
			catch (FileNotFoundException e) {
				dump("MCR invocation file doesn't exist.\n" + e);
				}
			catch (IOException e) {
				dump("Couldn't access MCR invocation file.(3)\n" + e);
				}
			
			flushlog();
		}
		
	/**
	 * Runs the jar command that presignonFilter_ builds for the found locales. A nonzero return
	 * code or any text on the error stream ends the run with code 4. Index 2 of the command is
	 * reported as the jar that was produced.
	 */
	private void finalpresignon() {
		
		String failMessage = "Unsuccessful jaring local helpset files.\n";
		
		String[] localJarParms = presignonFilter_.getLocalJarParms(foundLocales_);
		
		UaExCmd jarCommand = new UaExCmd(localJarParms);
		
		dump("======================================================================");
		dump("================== Build local hs jar complete =======================");
		dump("======================================================================");
			
		dump("Invoking command: " + jarCommand);
		flushlog();
		
		String errorData = null;
		int rc = 0;

		if (((rc = jarCommand.execute()) != 0) || (!(jarCommand.getErrorData()).equals(""))) {
			dump(jarCommand.dumpLog());
			exitNow(4,jarCommand.getErrorData()+"\n\trc="+rc +"\n\n" + failMessage + "\tCheck details above.\n\tAlso make sure directory structure exists\n\t\tand target jar file has write permission.");
			}
		else {
			if ((errorData = jarCommand.dumpLog()) != null) {dump(jarCommand.dumpLog());}							
			dump("Command executed successfully: " + jarCommand);
			System.out.println("\nComplete.  Be sure to:");
			System.out.println("\tverify " + localJarParms[2] + " is a viable jar.");
			System.out.println("\tcheck " + logFile_ + " to");
			System.out.println("\t   be sure all desired files were included.");
			System.out.println("\tREMEMBER TO CHECK IT INTO CMVC!!!");
			}
	
		flushlog();
	}

	private void flushlog() {
		if (logger_ != null) {
			try { logger_.flush();}
			catch (IOException e) {dump("Problem flushing log: "+e);}
			}
		}
	
	/**
	 * Returns true once this run holds the sequencer file. It deletes any existing file and opens
	 * a new writer, which stays open until exitNow. A failed delete or a SecurityException sleeps
	 * 2 seconds and returns false, so processArgs loops and tries again. A stale invocation number
	 * ends the run with 9; an unreadable invocation file ends it with 2.
	 */
	private boolean goToGreen() {
		boolean done = false;
		
		String mcrInvocation = null;
		ObjectInputStream invocationCountFile = null;
		
		try {
			invocationCountFile = new ObjectInputStream(new FileInputStream(mcrInvocationFileName_));
			mcrInvocation = String.valueOf(invocationCountFile.readInt());
			}
		catch (FileNotFoundException e) {
			exitNow(2, "MCR invocation file doesn't exist");
			}
		catch (IOException e) {
			exitNow(2, "Couldn't access MCR invocation file (1)");
			}
		
		if (myInvocation_.equals(mcrInvocation)) {
			try {
				if (sequencerFile_.exists()) {
					if(sequencerFile_.delete()) {
						invocationSequencer_ = new FileWriter(sequencerFile_);
						done = true;
						}
					else {sleep();}
					}
					
				else {
					invocationSequencer_ = new FileWriter(sequencerFile_);
					done = true;
					}
				}
			catch(IOException i) {exitNow(2, "Cannot obtain lock to sequencer file.\n" + i);}
			catch(SecurityException s) {sleep();}
			}
		else {
			exitNow(9, "My invocation (" + myInvocation_ + ") is obsolete");
			}
			
		return done;
		}
	
	private String insertMessageTree(String tOC, String messageTree) {
		String result = tOC; 
		
		int startPosn = 0;
		int endPosn = 0;
		String part1 = null;
		String part2 = null;
		String part3 = null;
		
		if (tOC.indexOf(MSG_INDICATOR_INSERT_START) > -1) {
			startPosn = tOC.indexOf(MSG_INDICATOR_INSERT_START);
			part1 = tOC.substring(0, startPosn);
			part2 = part1 + messageTree;
			part3 = tOC.substring(tOC.indexOf(TAG_TERMINATOR,startPosn+TAG_TERMINATOR.length()));
			result =  part2 + part3;
			}
		
		return result;
		}
		
	/**
	 * With no arguments, or with "-?" anywhere, only the usage text is printed; otherwise the
	 * constructor runs the build and exits the JVM itself.
	 */
	public static void main(String[] args) {
		boolean displayHelp = false;
		
		if (args.length >= 1) {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("-?")) {displayHelp = true;}
				}
			}
		else {displayHelp = true;}
		
		if (displayHelp) {
			System.out.println("\n");
			System.out.println("uabuildhs is a utility which builds all the necessary files for a fully    ");
			System.out.println("functional Presentation Services User Assistant.  This includes:           ");
			System.out.println("     - table of contents                                                   ");
			System.out.println("     - index                                                               ");
			System.out.println("     - message index                                                       ");
			System.out.println("     - search database                                                     ");
			System.out.println("     - html files                                                          ");
			System.out.println("     - mapping files                                                       ");
			System.out.println("     - etc.                                                                ");
			System.out.println("                                                                           ");
			System.out.println("Following is a list of parameters which can be specified and a brief       ");
			System.out.println("description of each:                                                       ");
			System.out.println("PARAMETER         VALUE        DESCRIPTION                                 ");
			System.out.println("----------------  -----------  --------------------------------------------");
			System.out.println("-ua_root          <directory>  Top help directory (typically %UA_ROOT%)    ");
			System.out.println("-ua_root_backdoor <directory>  Local directory tree with working files     ");
			System.out.println("-root_sandbox     <directory>  Top working directory for building help     ");
			System.out.println("-dumpsandbox      <none>       Empties the sandbox directory when complete ");
			System.out.println("-invocation       <number>     Identifies invocation count (# times run)   ");
			System.out.println("-invocationfile   <filename>   File containing official invocation count   ");
			System.out.println("-completecommand  <command>    Command to issue if successful completion   ");
			System.out.println("-logfile          <filename>   File for logging this utility               ");
			System.out.println("-debug            <none>       Performance and other logging details       ");
			System.out.println("-verbose          <none>       Dump log to screen as well as logfile       ");
			System.out.println("-presignon        <none>       Builds pre-signon jar (used only by UA team)");
			System.out.println("-ua_jardir        <directory>  Directory where fu jars are located         ");
			System.out.println("-jarfiles         <filenames>  List of urls (files) containing help        ");
			System.out.println("                               Note: If used, it must be the last specified");			
			System.out.println("-?                <none>       Help: uabuildhs instructions                ");
			System.out.println("\n                                                                         ");
			System.out.println("Notes:                                                                     ");
			System.out.println("* All parameters are optional (default values are provided) but if the     ");
			System.out.println("  -ua_root parameter key is NOT provided, a UA_ROOT value must be specified");
			System.out.println("as THE FIRST PARAMETER to the utility.                                     ");
			System.out.println("* The -ua_jardir and -jarfiles parameters are mutually exclusive.  If the  ");
			System.out.println("  -jarfiles parameter is specified, it may only be followed by a set of    ");
			System.out.println("  url qualified jar files.                                                 ");
			System.out.println("* If either the -invocation or -invocationfile parameters are used they    ");
			System.out.println("  must BOTH be used.                                                       ");
			System.out.println("* If used, the -invocation value must match the value in the               ");
			System.out.println("  -invocationfile to allow the helpset to be built.                        ");
			System.out.println("* Any parameters preceeded by ua_ may be specified as environment variables");
			System.out.println("                                                                           ");			
			System.out.println("Return Codes:                                                              ");
			System.out.println("      0 = Apparently successful                                            ");			
			System.out.println("      1 = Incorrect parameter specification                                ");
			System.out.println("      2 = File I/O problem                                                 ");
			System.out.println("      3 = Failure notifying MCR of completion                              ");
			System.out.println("      4 = Problem building presignon jar file                              ");
			System.out.println("      5 = No language built.  Core files are not available.                ");
			System.out.println("      8 = Apparently successful, but some problems encountered. Check log. ");
			System.out.println("      9 = Invocation has become obsolete                                   ");
			
			}	
			
		else {			
			builder_ = new UaBuildHelpSet(args);
			}
        
    	}	
	
	/**
	 * Runs the completion command built from the parsed tokens; a nonzero return code ends the run
	 * with code 3.
	 */
	private void notifyMCRComplete() {
		
		String failMessage = "Unsuccessful notifying MCR that process is complete.\n";
		
		String[] commandParams = new String[mcrCompleteCmd_.size()];
		
		for (int i = 0; i < mcrCompleteCmd_.size(); i++) {
			commandParams[i] = (String) mcrCompleteCmd_.elementAt(i);
			}
		
		UaExCmd jarCommand = null;
		
		jarCommand = new UaExCmd(commandParams);
		
		String errorData = null;
			
		dump("======================================================================");
		dump("==================== Invoke completecommand ==========================");
		dump("======================================================================");
			
		dump("Invoking command: " + jarCommand);
		flushlog();
		
		if (jarCommand.execute() != 0) {
			dump(jarCommand.dumpLog());
			exitNow(3, failMessage);
			}
		else {
			if ((errorData = jarCommand.dumpLog()) != null) {dump(jarCommand.dumpLog());}			
			dump("Command executed successfully: " + jarCommand);
			}

		flushlog();
		}
		
		
	/**
	 * Empties targetDir but keeps the directory itself, creating it when it does not exist.
	 * Subdirectories are always emptied recursively and then deleted. A plain file survives only
	 * when its name equals a file the filter accepts in the same directory, so a directory holding
	 * a kept file cannot be deleted. Delete failures are logged when reportFailures is true and
	 * collected in undeletables_; the result is false once any item remains.
	 */
	private boolean prepEmptyDirectory(File targetDir, FileFilter filter, boolean reportFailures) {
		
		boolean successfulDelete = true;
		boolean permanent = false;
		String workName = null;
		
		if (targetDir.exists()) {
			try {
				File[] fileList = targetDir.listFiles();
				File[] cloneGroup = null;
				
				if (filter != null){
					// The filter is applied per directory, so a kept name protects a file only in
					// the directory where the filter matched it.
					cloneGroup = targetDir.listFiles(filter);
					}
					
				if (fileList != null) {
					boolean deleted = false;
					
					for (int i=0; i< fileList.length; i++) {
						if (fileList[i].isDirectory()) {
							// directory
							successfulDelete = prepEmptyDirectory(fileList[i], filter, reportFailures);
							// Deleting only after the recursive call matters, because File.delete
							// removes a directory only when it is empty.
							deleted = fileList[i].delete();
							if (reportFailures && !deleted) {dump("Couldn't delete: " + fileList[i]);}
							if ((!successfulDelete) || (!deleted)){  // one of the items did not delete
							successfulDelete = false;
								undeletables_.addElement(fileList[i].getAbsolutePath());
								}
							}
						else { // plain file
							permanent = false;
							if (cloneGroup != null){								
								workName = fileList[i].getName();
								for (int j = 0; j< cloneGroup.length ; j++) {
									if (workName.equals(cloneGroup[j].getName())) {
										permanent = true;
										}
									}
								}
							if (!permanent) {
								deleted = fileList[i].delete();
								if (reportFailures && !deleted) {dump("Couldn't delete: " + fileList[i]);}
								if ((!successfulDelete) || (!deleted)){  // one of the items did not delete
									successfulDelete = false;
									undeletables_.addElement(fileList[i].getAbsolutePath());
									}
								}															
							}
						}
					}
				}
		
			catch (SecurityException e) {
					dump ("Could not erase file/directory: " + e );
					flushlog();			
				}
			}
		else {
			targetDir.mkdirs();
			}
		
		return successfulDelete;
		}
	
	private boolean prepEmptyDirectory(File targetDir, boolean reportFailures) {
		return prepEmptyDirectory(targetDir, null, reportFailures);
		}
		
	/**
	 * Scans every argument. Flags match case-insensitively, and value options read the following
	 * argument. -jarfiles takes every remaining argument as a jar URL, so it must come last. After
	 * the scan, the working and ultimate roots are set, invocation options are checked as a pair,
	 * the sequencer file is claimed, and the log file is chosen. exitNow ends the run with code 1
	 * for each rule broken.
	 */
	private void processArgs(String[] args) {
		String tempLogFileName = null;
		argv_ = args;
		
		File sandbox_ = null;
	  
		Vector mcrCompleteCmdTemp = new Vector();
		int concatCount = 0;
		String nextToken = null;
		String concatToken = null;
		
        for (int i=0; i < args.length; i++) {
          if (args[i].toLowerCase().equals("-verbose"))
            {quiet_ = false;}
            
          if (args[i].toLowerCase().equals("-review"))
            {review_ = true;}

          if (args[i].toLowerCase().equals("-presignon"))
            {presignonOnly_ = true;}
            
          if (args[i].toLowerCase().equals("-dumpsandbox"))
            {dumpSandbox_ = true;}
            
		  if (args[i].toLowerCase().equals("-completecommand")) {   
			mcrCompleteCmdTemp = new Vector();
			mcrCompleteCmd_ = new Vector();				
			concatCount = 0;
			boolean tokensFound = false;
			boolean foundTerminator = false;
			
			String workString = args[i+1].trim();
			
			// A value containing spaces is split on single spaces; quoted pieces are rejoined
			// after the scan.
			if (workString.indexOf(" ") > -1) { // a space was found
				tokensFound = true;
				}
			
			if (tokensFound) {				
				concatCount = -1;
				foundTerminator = false;
				while (!foundTerminator) {					
					int dumpPosn = workString.indexOf(" ");
		
					if (dumpPosn > -1)	{		
						nextToken = workString.substring(0,dumpPosn);
						workString = workString.substring(dumpPosn+1);
						mcrCompleteCmdTemp.addElement(nextToken);
						}							
					else {            
						foundTerminator = true;
						mcrCompleteCmdTemp.addElement(workString);
						}
					}
				}
			else {
				// A single-token command is accepted only when it is the last argument or is
				// followed by an option starting with "-"; anything else ends the run asking for
				// quotes.
				if ((i+2) == args.length) {	// the command is the last argument
					mcrCompleteCmdTemp.addElement(workString); // this is a single token command
					}
				else if (args[i+2].startsWith("-")) {		// make sure next token is a keyword
					mcrCompleteCmdTemp.addElement(workString); // this is a single token command
					}
				else {
					exitNow(1, "completecommand cannot be processed.\n  You may need to wrap it in double quotes.");
					}
				}
			}				
            
          if (args[i].toLowerCase().equals("-ua_root"))
            {rootDir_ = new File(args[i+1]);}
            
          if (args[i].toLowerCase().equals("-root_sandbox"))
            {sandbox_ = new File(args[i+1]);}
            
          if (args[i].toLowerCase().equals("-ua_root_backdoor"))
          	{backdoor_ = new File(args[i+1]);
          	System.out.println("*** Using UA_ROOT_BACKDOOR directory " + backdoor_.getAbsolutePath() + " ***");
          	}
           
          if (args[i].toLowerCase().equals("-logfile")) 
            {tempLogFileName = args[i+1];}
            
          if (args[i].toLowerCase().equals("-debug"))
            {debug_ = true;}
            
           if (args[i].toLowerCase().equals("-ua_jardir")) {
               jarDirName_ = args[i+1]; 

					if (jarFileNames_.size() > 0) {
						dump("-ua_jardir is: " + jarDirName_);
						dump("-jarFiles are: " + jarFileNames_);
						exitNow(1, "You must specify either -jarfiles or -jardir.  Not both.");
						}
               
               }

           if (args[i].toLowerCase().equals("-jarfiles")) {
           	   // Every later argument becomes a jar URL, including anything that looks like an
           	   // option.
           	   for (int j = i+1; j < args.length; j++) {
           	   		jarFileNames_.addElement(args[j]);
           	   		}
           	   	if (jarDirName_ != null) {
						dump("-ua_jardir is: " + jarDirName_);
						dump("-jarFiles are: " + jarFileNames_);
						exitNow(1, "You must specify either -jarfiles or -jardir.  Not both.");
						}
               }
 
           if (args[i].toLowerCase().equals("-invocation"))            
                {            
					myInvocation_ = args [i+1];
                	}

           if (args[i].toLowerCase().equals("-invocationfile"))
				{            
					mcrInvocationFileName_ = args [i+1];             	
					if (!(new File (mcrInvocationFileName_).exists())) {
						exitNow(1, "The invocation file (" + args[i+1] + ") does note exist.");
						}
               }

           if (args[i].toLowerCase().equals("-helpprimer")) {
           	  File tempHelpPrimer = new File(args[i+1]);
           	  // The primer path is turned into a file URI string, so the later URL and openStream
           	  // calls can treat it like the -jarfiles entries.
           	  helpPrimerName_ = tempHelpPrimer.toURI().toString();
               }
          }

		if (rootDir_ == null) {
			exitNow(1,	"No target (UA_ROOT) directory was specified.\n\t" + 
						"Set a UA_ROOT environment variable or use the \n\t\"-ua_root\" parameter.\n" +
						"Note that if you use the parameter that the log file will be\n\twritten to the current directory by default.\n"
					   );

          }
		else {
			// -ua_root names the final destination; -root_sandbox, when given, replaces only the
			// working root.
			ultimateRootDir_ = rootDir_;
			if (sandbox_ != null) {rootDir_ = sandbox_;}
			rootDir_.mkdirs();
			ultimateRootDir_.mkdirs();
			}

        for (int j = 0; j < mcrCompleteCmdTemp.size(); j++) {
			// Tokens from an opening double quote to the token ending with one are joined with
			// spaces and the quotes are kept: "run \"a b\" x" becomes run, "a b", x.
			if ((((String) mcrCompleteCmdTemp.elementAt(j))).startsWith("\"")) { // string begins with double quote
				concatToken = "";
				while(!((String) mcrCompleteCmdTemp.elementAt(j)).endsWith("\"")) { // gather tokens up to the closing double quote
					concatToken = concatToken + " " + (String) mcrCompleteCmdTemp.elementAt(j);
					j++;
					}
				
					concatToken = concatToken + " " + (String) mcrCompleteCmdTemp.elementAt(j);
				
				mcrCompleteCmd_.addElement(concatToken.trim());
				}
			else {
				mcrCompleteCmd_.addElement((String) mcrCompleteCmdTemp.elementAt(j));
				}
			}		  
 				
		// -invocation and -invocationfile must be given together; the sequencer file lives in the
		// ultimate root.
		if (myInvocation_ != null) {

			if (mcrInvocationFileName_ == null) {
				exitNow(1, "An -invocationfile parameter must be specified.");
				}
			sequencerFile_ = new File(ultimateRootDir_, SEQUENCER_FILE);
			}		
		
		if (mcrInvocationFileName_ != null) {
			if (myInvocation_ == null) {
			exitNow(1, "An -invocation parameter must be specified.");
				}
			}
		
		if ((myInvocation_ != null) || (mcrInvocationFileName_ != null)) {	
			boolean success = false;
			// Blocks until goToGreen claims the sequencer file, retrying every 2 seconds.
			while (!success) {				
				success = goToGreen();
				}
			}

			// No -logfile puts uabuildhs.log in the ultimate root; a bare name also goes there; a
			// name containing "/" or "\" is used as given.
			if (tempLogFileName == null) {
				logFile_ = new File (ultimateRootDir_, LOGFILE);
				}
			else if ((tempLogFileName.indexOf('/') <= -1) && (tempLogFileName.indexOf('\\') <= -1)) {
				logFile_ = new File (ultimateRootDir_, tempLogFileName);
				}
			else {
				logFile_ = new File (tempLogFileName);
				} 
	}
		
	/**
	 * Records which file carries which help id, for dumpErrors to report duplicates. For
	 * "<!--helptopic id=jc_intro -->" the text before "-->" is "jc_intro ", and the id is cut at
	 * the first space, giving "jc_intro". If that text is exactly one space, a "No helpid" error
	 * is added instead.
	 */
	private void processHTMLFileContents(String fileName, String htmlContents) {
		int startPos = htmlContents.indexOf(HELPID_INDICATOR) + HELPID_INDICATOR.length();
		int endPos = htmlContents.indexOf("-->", startPos);
		String helpid = htmlContents.substring(startPos, endPos);
				
		if (helpid.equals(" ")) {miscErrors_.addElement("No helpid found for " + fileName);}
			else {
				helpid = htmlContents.substring(startPos, htmlContents.indexOf(" ", startPos));

				if (helpids_.containsKey(helpid)) {
					Vector existingVector = (Vector) helpids_.get(helpid);
					existingVector.addElement(fileName);
					}
				else {
					Vector newVector = new Vector();
					newVector.add(fileName);
					helpids_.put(helpid, newVector);
					}
				}
		}
	
	/**
	 * Checkpoint used between build steps; it does nothing unless invocation options were given.
	 * It rereads the invocation file every time and ends the run with 9 when the stored number no
	 * longer equals this run's number, or with 2 when the file cannot be read.
	 */
	private void redFlag(String stepID) {
		String mcrInvocation = null;
		ObjectInputStream invocationCountFile = null;
					
		if ((myInvocation_ != null) || (mcrInvocationFileName_ != null)) {
			try {
				invocationCountFile = new ObjectInputStream(new FileInputStream(mcrInvocationFileName_));
				mcrInvocation = String.valueOf(invocationCountFile.readInt());
				}
			catch (FileNotFoundException f) {
				exitNow(2, "MCR invocation file doesn't exist");
				}
			catch (IOException e) {
				exitNow(2, "Couldn't access MCR invocation file (2)");
				}
				
			if(!myInvocation_.equals(mcrInvocation)) {			
					exitNow(9, "My invocation (" + myInvocation_ + ") is obsolete");
				}
			}
		}
		
	/**
	 * Normalizes a file to an absolute forward-slash path and removes "/./" segments: "/a/./b"
	 * becomes "/a/b". A trailing "." is dropped, so "/cwd/." becomes "/cwd/". When extractRoot is
	 * true and the root name is known, the result is made relative to the working root.
	 */
	private String scrubFilename(File aFile, boolean extractRoot) {
		String strippedFilename = null;
		int helpStart=0;
		
		strippedFilename = aFile.getAbsolutePath().replace('\\', '/');		
		
		while ((helpStart = strippedFilename.indexOf("/./")) > -1) {
			strippedFilename = strippedFilename.substring(0,helpStart) + strippedFilename.substring(helpStart + 2);
			}
		
		if (strippedFilename.endsWith(".")) {strippedFilename = strippedFilename.substring(0, strippedFilename.length() - 1);}

		if ((rootDirName_ != null) && (extractRoot)) {
			
			strippedFilename = stripPathPrefix(strippedFilename, rootDir_);
			}
			
		return strippedFilename;
	}

	/**
	 * Only lowers the outcome: false sets 8, true leaves the current code, so one failure stays
	 * recorded for the rest of the run.
	 */
	private void setReliabilityCode(boolean goodBuild) {
		if (!goodBuild) {reliabilityCode_ = 8;}
		}
		
	/**
	 * Waits 2 seconds between attempts to claim the sequencer file.
	 */
	private void sleep() {
		try {
			Thread.currentThread().sleep(2000L);
			}
				
		catch (InterruptedException i) {}		
	}
	
	private String startLevel (String level, String newEntry) {
		return (level + "<indexitem text=\"" + newEntry + "\">\n");		
	}
	
	/**
	 * Keeps everything before the last "/": "fr_FR/html/b" gives "fr_FR/html"; a path without a
	 * slash is returned unchanged.
	 */
	private String stripFilename(String pathname) {
		String result = pathname;
		int slashPosn = 0;
		
		if ((slashPosn = pathname.lastIndexOf(0x2F)) > -1) {
			result = pathname.substring(0, slashPosn);
			}
		return result;
		}
			
	private String stripPathPrefix(File desiredTarget, File sandbox) {		
		return stripPathPrefix(desiredTarget.getAbsolutePath(), sandbox.getAbsolutePath());
		}
		
	private String stripPathPrefix(String desiredTarget, File sandbox) {		
		return stripPathPrefix(desiredTarget, sandbox.getAbsolutePath());
		}

	/**
	 * Converts both paths to forward slashes and removes the sandbox prefix plus its slash,
	 * comparing case-insensitively: "/UA/fr/pfmap.jhm" with sandbox "/ua" gives "fr/pfmap.jhm". A
	 * path outside the sandbox comes back normalized but otherwise unchanged.
	 */
	private String stripPathPrefix(String desiredTarget, String sandbox) {
		String result = null;

		result = desiredTarget.replace('\\', '/');
		String workSandbox = sandbox.replace('\\', '/') + "/";
		
		if (result.toLowerCase().startsWith(workSandbox.toLowerCase())) {
			result = result.substring(workSandbox.length());
			}
		
		return result;
		}
	
	/**
	 * Keeps everything after the last "/": "fr_FR/html/b" gives "b".
	 */
	private String stripPathname(String pathname) {
		String result = pathname;
		int slashPosn = 0;
		
		if ((slashPosn = pathname.lastIndexOf(0x2F)) > -1) {
			result = result.substring(slashPosn + 1);
			}
		return result;
		}		

	/**
	 * Runs the stylesheets in dependency order. Index pass one reads the main XML; pass two reads
	 * pass one's result, and pass three writes the index file. The TOC and message index are built
	 * from pass one, while the map and helpset come from the main XML. When review_ is set, only
	 * the HTML cluster is produced, and it is built in every mode. A missing stylesheet yields a
	 * null string, which later transforms record as a missing source.
	 */
	private void transformFiles(String locale) {
		
		String index1 = null;
		String index2 = null;
		
		if (!review_) {
		
			index1 = transformToString(mainXML_, xslDir_ + INDEX1_XSL, "Index (first pass)");
			
			redFlag("16");
			
			index2 = transformToString(index1, xslDir_ + INDEX2_XSL, "Index (second pass)");						
			
			transformToFile(index2, xslDir_ + INDEX3_XSL, localeDirName_ + INDEX_FILE);
        
			redFlag("17");
			transformToFile(index1, xslDir_ + TOC_XSL, localeDirName_ + TOC_FILE);
	
			redFlag("18");
			transformToFile(index1, xslDir_ + MSG_INDEX_XSL, localeDirName_ + MSGINDEX_FILE);
			
			transformToFile(mainXML_, xslDir_ + MAP_XSL, localeDirName_ + MAP_FILE);
	
			redFlag("20");
	
						
			String helpsetPFX = null;
			String helpsetPFX_basic = null;
			
			// For locale "fr_FR" this names rootDirName_ + "pf_fr_FR.hs", or "pflocal_fr_FR.hs"
			// for a presignon build.
			if (presignonOnly_) {
				helpsetPFX = rootDirName_ + HELPSET_LOCAL_FN + "_" + locale + HELPSET_FT;
				helpsetPFX_basic = rootDirName_ + HELPSET_LOCAL_FN + HELPSET_FT;
				}
			else {
				helpsetPFX = rootDirName_ + HELPSET_FN + "_" + locale + HELPSET_FT;
				helpsetPFX_basic = rootDirName_ + HELPSET_FN + HELPSET_FT;
				}			
	
					
			transformToFile(mainXML_, xslDir_ + HELPSET_XSL, helpsetPFX);
			
			// The en and en_US helpsets are also copied to the plain pf.hs or pflocal.hs, so
			// whichever of the two runs later leaves its copy there.
			if (locale.equals("en") || locale.equals("en_US")) {
				try {
					char[] helpsetData = null;
					
					File defaultHelpsetFile = new File (helpsetPFX);
					
					Reader defaultHelpsetReader = 
						new InputStreamReader(new FileInputStream(defaultHelpsetFile), "UTF-8"); 
					
					// The buffer is sized from the file's byte count, which is at least its UTF-8
					// character count.
					helpsetData = new char[(int) defaultHelpsetFile.length()];
				
					defaultHelpsetReader.read(helpsetData, 0, helpsetData.length);
					defaultHelpsetReader.close();
										
					File target = new File(helpsetPFX_basic);
					
					Writer targetWriter = new OutputStreamWriter(new FileOutputStream(target), "UTF-8");
					targetWriter.write(helpsetData);
					targetWriter.close();
					}
					
				catch (UnsupportedEncodingException u) {
					miscErrors_.addElement("Invalid encoding specified for reading the helpset file " + helpsetPFX);
					miscErrors_.addElement("  Couldn't create default helpset file.");
					flushlog();
					}
				
				catch (FileNotFoundException e) {
					miscErrors_.addElement("Couldn't find the helpset file " + helpsetPFX);
					miscErrors_.addElement("  Couldn't create default helpset file.");
					flushlog();
					}
			
				catch ( IOException e) 	{
					miscErrors_.addElement("Problem writing default helpset file from " + helpsetPFX +"\n"+ e );	
					flushlog();
				}
		}	
			
			}	
		htmlCluster_ = transformToString(mainXML_, xslDir_ + HTML_CLUSTER_XSL, "Monster-html");
		redFlag("22");
		 
	}

	  /**
	   * Applies xslSheet to the XML string and writes the result to target through transformer_. A
	   * missing stylesheet or a null source is added to miscErrors_ without running, and any
	   * problem text is logged.
	   */
	  private void transformToFile(String XMLDoc, String xslSheet, String target) {
		
	  	String problems = null;
	  	
	  	dump("Transforming against " + xslSheet + " to " + target);
	  	flushlog();
	  	
	  	if (new File(xslSheet).exists()) {
	  		
		  	if (XMLDoc != null) {
		  		
				StringReader reader = new StringReader(XMLDoc);
			
				problems = transformer_.transform(reader, xslSheet, target, !debug_);
				}
			else {
				problems = "Transform source does not exist.\n\t" + target + " was not built.";
				miscErrors_.addElement(problems);				
				}				
			}		
		else {
			problems = "Couldn't access file " + xslSheet + ".\n\t" + target + " was not built.";
			miscErrors_.addElement(problems);
			}

		if (problems != null) {	
			dump(problems +"\n");
			flushlog();
			}
			
		}
		
	 /**
	  * Same checks as transformToFile, but the result is returned as a string. It returns null
	  * when the stylesheet is missing or the source is null, and logs the full result only when
	  * debug_ is set.
	  */
	 private String transformToString(String XMLDoc, String xslSheet, String target) {

		 	String problems = null;
		 	
		 	dump("Transforming against "+xslSheet+" to a StringWriter");
			flushlog();
		 	
		 	StringWriter writer = null;
		 	StringReader reader = null;
		 	
		 	String result = null;
		 	
		  	if (new File(xslSheet).exists()) {
		  	
		  		if (XMLDoc != null) {
					reader = new StringReader(XMLDoc);
					writer = new StringWriter();
				
					problems = transformer_.transform(reader, xslSheet, writer, !debug_);
					result = writer.toString();
					
					if (debug_) {
						dump(result);
						flushlog();
						}
					}
				else {
					problems = "Transform source does not exist.\n\t" + target + " was not built.";
					miscErrors_.addElement(problems);				
					}
				}		
			else {
				problems = "Couldn't access file " + xslSheet + ".\n\t" + target + " was not built.";
				miscErrors_.addElement(problems);
				}

			if (problems != null) {				
				dump(problems +"\n");
				flushlog();
				}
			return result;
			}												
	 	
	/**
	 * Copies one file to targetRoot plus its path relative to sourceRoot, reading the whole file
	 * into a single buffer. With replaceExisting false, an existing target is left untouched.
	 * Parent directories must already exist, which drillClone ensures. Any I/O failure ends the
	 * run with code 2.
	 */
	private void writeFile(File cloneableFile, File sourceRoot, String targetRoot, boolean replaceExisting, boolean echo) {
		try {
			String tempFile = stripPathPrefix(cloneableFile,sourceRoot);
			File outputFile = new File(targetRoot + tempFile);
			
			if (replaceExisting || (!outputFile.exists())) {

				FileInputStream in = new FileInputStream (cloneableFile);
				byte[] buffer = new byte[(int) cloneableFile.length()];
				in.read(buffer);
	
				if (echo) {
					dump("\t- found file " + cloneableFile);
					dump("\t   outputing " + outputFile.getAbsolutePath());
					}

				FileOutputStream outputBuffer = new FileOutputStream(outputFile);
				outputBuffer.write(buffer);
				
				in.close();
				outputBuffer.close(); 					
				}
			}
		 
		catch (FileNotFoundException f) {
			dump("Clone file not found: " + f);
			exitNow(2, "Trouble with initializing UA_ROOT help directory.");
			}
		catch (IOException e) {
			dump("Clone io exception: " + e);
			exitNow(2, "Trouble with initializing UA_ROOT help directory.");
			}
		}

	/**
	 * Writes the doctype and one slice of the cluster to rootDir_/fileName in UTF-8; the name
	 * keeps the relative path from the marker. When review_ is set, the slice is appended to
	 * review.html under a heading with the file name.
	 */
	private void writeHTMLFile(int limiterPositionFirst, int limiterPositionLast, String fileName) {
		 
		if (!review_) {
			try {
				Writer finalWriter = 
					new OutputStreamWriter(new FileOutputStream(new File(rootDir_, fileName)), "UTF-8");
		 
				finalWriter.write(doctype_);
				finalWriter.write(htmlCluster_.substring(limiterPositionFirst, limiterPositionLast));
				
				finalWriter.close();
				}
			catch (IOException e) 	{
				dump ("Trouble writing html file: " +fileName +"\n" + e);
				flushlog();
				}
			}
			
		else {
			try {
				reviewFileWriter_.write("\n<hr><h3><font face=\"Comic Sans MS\" color=\"008080\">----- " +
										fileName+
										" -----</font></h3><hr>"
										);
				reviewFileWriter_.write(htmlCluster_.substring(limiterPositionFirst, limiterPositionLast));
				}
			
			catch (IOException e) 	{
				dump ("Trouble writing html file: " +fileName +"\n" + e);
				flushlog();
				}
			}
		}
	
	/**
	 * Maps an XML source path to its HTML path: "fr_FR/xml/b.xml" drops ".xml", and its first
	 * "xml/" becomes "html/", giving "fr_FR/html/b". With respectLocale, everything through the
	 * locale name and the character after it is removed as well, giving "html/b".
	 */
	private String xmlPathToHtmlPath(String path, boolean respectLocale) {
		String convertedPath = path;
		String keyPosn = "xml/";
		int keyStringPosn = 0;
		
		if (convertedPath.toLowerCase().endsWith(".xml")) {
			convertedPath = convertedPath.substring(0, convertedPath.length() - ".xml".length());
			}		 
		
		if ((keyStringPosn = convertedPath.indexOf(keyPosn)) > -1) {
			convertedPath = convertedPath.substring(0,keyStringPosn) + "html/" + convertedPath.substring(keyStringPosn+keyPosn.length());
			}
		// here is where the locale needs to be stripped
		
		if (respectLocale) {
			int localePosn = -1;
			
			if ((localePosn = convertedPath.toLowerCase().indexOf(theLocale_.toLowerCase())) > -1) {
				convertedPath = convertedPath.substring(localePosn + theLocale_.length() + 1);
				}
			}
		
		return convertedPath;
		}
		
}
