package com.syrerio.pfdk.scriptharness;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** 
 * The Script provides access for methods
 * script manipulation.
 *
 * <p>This is the file or text that is actually run 
 * by the Scripting Engine (ScriptHarnessEngine).
 *
 */
public interface IScript 
{
   static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
								   "Example Presentation Services\n" +
								   "Release 2.2\n" +
								   "(C) Copyright Example Corp. 2001. All rights reserved." +
								   "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
								   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
								   "\n\n";
   
	/**
	* The script language identifiers.
	*/
   static final int NO_LANGUAGE = 0;
   /**
    * These are the codes setScriptLanguage takes and getScriptLanguage returns. NO_LANGUAGE, 0, is
    * the one code that names no language.
    */
   static final int JAVASCRIPT_LANGUAGE = 1;
   static final int VBSCRIPT_LANGUAGE = 2;
   static final int JSCRIPT_LANGUAGE = 3;
   
   /**
    * Names used to state a script's language within its text. The three values share their
    * prefixes with the int codes above.
    */
   static final String SCRIPTINFO_TAG = "SCRIPTINFO";
   static final String LANGUAGE_PROPERTY = "LANGUAGE";
   static final String JAVASCRIPT_VALUE = "JAVASCRIPT" ;
   static final String VBSCRIPT_VALUE = "VBSCRIPT";
   static final String JSCRIPT_VALUE = "JSCRIPT";
	
	
	/**
	 * The file pointed to by fileName_ is loaded 
	 * into the script.
	 * 
	 * <p>Use this when you want the 
	 * script associated with this instance of IScript
	 * to be the given file.
	 *
	 * <p>This method will return the number of bytes 
	 * successfully read into the script.
	 *
	 * @param fileName_  The fully qualified filename of the 
	 *                   file to be read,
	 *
	 * @return            The number of bytes read into 
	 *                    the script.
	 */
	public abstract int loadScriptFile
	  (String fileName_)
	  throws FileNotFoundException, IOException ;

	/**
	 * The file pointed to by file_ is loaded into the script.
	 * 
	 * Use this when you want the script associated with 
	 * this instance of IScript to be the given file.
	 *
	 * This method will return the number of bytes 
	 * successfully read into the script.
	 *
	 * @param file_       The file to be read.
	 *
	 * @return             The number of bytes read into the script.	 
	 */
	public abstract int loadScriptFile(File file_) 
	  throws FileNotFoundException, IOException ;

	/**
	 * The contents of the file descriptor file_ is loaded 
	 * into the script.
	 * 
	 * <p>Use this when you want the script associated with 
	 * this instance of IScript to be the given file.
	 *
	 * <p>This method will return the number of bytes 
	 * successfully read into the script.
	 * 
	 * @param file_       The file descriptor pointer of the 
	 *                    file to be read.   
	 *
	 * @return             The number of bytes read into the script.	 
	 */
    public abstract int loadScriptFile
	  (FileDescriptor file_, String state_) throws IOException ;


	/**
	 * Reads the contents of the InputStream stream_
	 * into the script.
	 * 
	 * <p>Use this when you want the script associated with 
	 * this instance of IScript to be the given input stream.
	 * 
	 * <p>This method will return the number of bytes 
	 * successfully read into the script.
	 * 
	 * @param stream_         The stream to read from.
     *
	 * @return                 The number of bytes successfully 
	 *                         read into the script. 
	 */
    public abstract int loadScriptFromStream
      (InputStream stream_, String state_) throws IOException;
	
		   
	/**
	  * Parses text_ into the contents 
	  * of the script.
	  * 
	  * <p>Use this when you want the script associated with 
	  * this instance of IScript to be the given text.
	  * 
	  * @param text_ The text to be parsed.
	  * @exception IOException Thrown if text_ is null or empty.
	  * 
	  */
    public void setScriptText(String name_, String text_)
	throws IOException;
	
	/**
	  * Adds the file to the list of scriptlet files 
	  * to load before the main script file 
	  * is loaded. 
	  * <p>Use this method if the file pointed to by
	  * fileName_ has the contents of a .h file.

	  * <p>This will create a scriptref tag 
	  * for the script engine to use.
	  * <p>
	  * <pre>
	  * &lt;scriptref file="./scriptlet.txt"/&gt;
	  * </pre>
	  *
	  * @param fileName_ This is the fully qualified
	  * file name of the file to be read.
	  * @return This is the number of bytes read.
	  * 
	  */
    public int addScriptletFile
                (String fileName_)
                throws FileNotFoundException, IOException;
	
	/**
	 * The file path is added to the list of scriptlet files to load 
	 * before the main script file is loaded.
	 * <p>Use this method if the file pointed to by file_ 
	 * has the contents of a .h file.
	 * 
     *
	 * <p>This will create a scriptref tag, and insert it
	 * into the xml script.
	 *
	 * <pre>
	 * &lt;scriptref file="./scriptlet.txt"/&gt;
	 * </pre>
	 * 
	 * @param file_ This is the file to be read.
	 * @return This is the number of bytes read.
	 */
    public int addScriptletFile(File file_) 
                throws FileNotFoundException, IOException;
	
	/**
	 * The file pointed to by file_ is added to the list of scriptlet 
	 * files to load before the main script file is loaded.
	 * <p>Use this method if the file pointed to by fileDescriptor_ 
	 * has the contents of a .h file.
	 * <p>This will create a scriptref tag in the xml, 
	 * and insert it
	 *
	 * <pre>
	 * &lt;scriptref file="./scriptlet.txt"/&gt;
	 * </pre>
	 * 
	 * @param fileDescriptor_ This is the file descriptor pointer 
	 *                        of the file to be read.
	 * @return This is the number of bytes read.
	 */
    public int addScriptletFile(FileDescriptor fileDescriptor_) 
	throws IOException;
	
	/**
	 * The string scriptlet_ is added to the list of 
	 * scriptlet strings to use 
	 * before the main script text.
	 * <p>Use this when will pass
	 * the scriptlet_ to the script harness itself.
	 * <p>Be sure to properly escape the characters in the text
	 * that are invalid for pasting into xml files.
	 * <p>This will create a scriptlet tag.
	 * <pre>
	 * &lt;scriptlet&gt;This is the code&lt;/scriptlet&gt;
	 * </pre>
	 * @param scriptlet_ This is the string you
	 * want to pass to the script harness
	 * with this scriptlet file.
	 */
    public void addScriptlet(String scriptlet_);
	
	/**
	 * This reads in the contents of the input stream_ 
	 * and adds them to the list of scriptlets 
	 * to use before the main script text.
	 * <p>Use this when will read the scriptlet from an input stream.
	 * <p>Be sure to properly escape the characters in the text
	 * that are invalid for pasting into xml files.
	 * <p>This will create a scriptlet tag.
	 * <pre>
	 * &lt;scriptlet&gt;This is the code&lt;/scriptlet&gt;
	 * </pre>
	 * @param stream_ This is the stream to read
	 * the scriptlet from.
	 */
    public int addScriptletFromStream(InputStream stream_) throws IOException;

    int getScriptStartLine();
	
	// Methods for supporting script languages
	/**
	 * Set the script language to one of
	 * the pre-determined choices.
	 * 
	 * @param scriptlangauge_ the script language
	 */
	public void setScriptLanguage(int scriptlangauge_);
	
	/**
	 * Returns the language of the script.
	 * @return the script language
	 */
	public int getScriptLanguage();
	
	/**
	  * Scripting engine uses this to determine
	  * whether or not the script should be 
	  * interpreted case-sensitively or not.
	  */
	public boolean isCaseSensitive();
	
	/**
	 * The script is made up of strings.
	 * Sometimes it is beneficial to just access
	 * the text in the strings by index.
	 * This is useful for un-bundling the script
	 * in text form.
	 *
	 * @return The script string contained in this IScript
	 */
	public String getScriptString(int index_);
	
	/**
	 * The file/text is made up of strings.
	 * When the script reads through the file to 
	 * parse strategy and object creation and initialization
	 * tags, you may want to know how many strings 
	 * are contained in this file.
	 *
	 * @return The number of strings in the script
	 */
	public int getStringCount();

	/**
	 * The scriptreader will read through text to provide 
	 * quick methods for isolating the strings that make 
	 * up a given script.  Calling this method will allow 
	 * you to access the ScriptReader object used to 
	 * read through the script.
	 *
	 * @return  The scriptreader associated 
	 *          with this project file.
	 */
	public abstract ScriptReader getScriptReader();
	
	/**
	 * Name of the script. setScriptText also takes a name together with the text.
	 */
	public void setName(String name_);
	public String getName();

	/**
	 * The cache is passed as a plain Object, so its type and contents are left to each
	 * implementation.
	 */
	public abstract void enableCache(Object cacheObject_);
	public abstract boolean isCacheEnabled();
	public abstract boolean loadFromCache(Object cacheObject_);
	public abstract void disableCache();
	
	public void setCacheObject(Object cacheObject_);
	public Object getCacheObject();
	
}
