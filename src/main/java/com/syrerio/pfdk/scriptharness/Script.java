package com.syrerio.pfdk.scriptharness;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class that loads text of a script into memory. Used by ScriptEngine.
 */
public class Script implements IScript {

    //---------------------//
    //--  PUBLIC METHODS --//
    //---------------------//

    /**
     * Default public constructor for Script objects.
     * Script text is set either by calling one of the 
     * loadScript variants or by calling setScriptText.
     * The script name defaults to 'Undefined'.
     */
    public Script() {
        // Starts empty. The load and set methods fill it before the first-line language scan reads
        // element 0.
        super();
        scriptText_ = new Vector();
    }

    /**
     * Sets the text for a script.
     * @param scriptText The string containing the text of the script.
     * @param scriptName The name of the script.
     */
    public void setScriptText(String scriptText, String scriptName) throws IOException {
        // Replaces any earlier text with one string. The name is set before the scan, so a name
        // suffix can give a language first and a first-line tag can still override it.
        scriptText_.removeAllElements();
        scriptText_.add(scriptText);
        setName(scriptName);
        setLanguageFromScriptInfo();
    }

    /**
     * Loads script contents from a reader.
     * @param reader the reader for the script.
     * @return the number of characters loaded.
     */
    protected int loadScriptFromStream(InputStreamReader reader) throws IOException {
        // Reads in chunks of at most 1000 characters, and each chunk becomes its own vector
        // element. For example, a 2500-character file gives elements of 1000, 1000 and 500 (a read
        // may return fewer).
        int numLoaded=0;
        int lenreq=1000, loaded;
        char[] scriptPortion = new char[lenreq];

        // Only -1 ends the loop. Chunks are appended, never replaced, so callers that need fresh
        // text clear the vector first.
        while((loaded = reader.read(scriptPortion, 0, lenreq)) >-1) {
            numLoaded += loaded;
            scriptText_.add(String.copyValueOf(scriptPortion, 0, loaded));
        }
         
        // This counts characters decoded by the reader, not bytes. With multi-byte encodings it
        // can be smaller than the file size.
        return numLoaded;
    }

    /**
     * Loads script contents from a file.
     * @param fileName The name of the file being loaded, possibly with full path.
     * @return the number of bytes loaded.
     * @exception FileNotFoundException Couldn't open the file.
     * @exception IOException Error reading from the file.
     */
    public int loadScriptFile(String fileName) throws FileNotFoundException, IOException {
        int bytesLoaded = 0;
        // Cleared first because addScriptletFile appends. The name is then set before the language
        // scan.
        scriptText_.removeAllElements();
        bytesLoaded = addScriptletFile(fileName);
        setName(fileName);
        setLanguageFromScriptInfo();
        return bytesLoaded;
    }

    /**
     * Loads script contents from a file.
     * @param inp The file being loaded.
     * @return the number of bytes loaded.
     * @exception FileNotFoundException Couldn't open the file.
     * @exception IOException Error reading from the file.
     */
    public int loadScriptFile(File inp) throws FileNotFoundException, IOException {
        int bytesLoaded = 0;
        scriptText_.removeAllElements();
        bytesLoaded = addScriptletFile(inp);
        // The name is the file name without its directory, so only its suffix affects the
        // language.
        setName(inp.getName());
        setLanguageFromScriptInfo();
        return bytesLoaded;
    }

    /**
     * Loads script contents from a file descriptor.
     * @param inpDesc The file descriptor being loaded.
     * @param scriptName The name to give the script.
     * @return the number of bytes loaded.
     * @exception IOException Error reading from the file.
     */
    public int loadScriptFile(FileDescriptor inpDesc, String scriptName) throws IOException {
        int bytesLoaded = 0;
        // Cleared first because addScriptletFile appends to whatever is already held.
        scriptText_.removeAllElements();
        bytesLoaded = addScriptletFile(inpDesc);
        setName(scriptName);
        setLanguageFromScriptInfo();
        return bytesLoaded;
    }

    /**
     * Loads script contents from an input stream.
     * @param inpStream The stream being loaded.
     * @param scriptName The name to give the script.
     * @return the number of bytes loaded.
     * @exception IOException Error reading from the file.
     */
    public int loadScriptFromStream(InputStream inpStream, String scriptName) throws IOException {
        int bytesLoaded = 0;
        // Cleared first because loadScriptFromStream appends rather than replaces.
        scriptText_.removeAllElements();
        bytesLoaded = loadScriptFromStream(new InputStreamReader(inpStream));
        setName(scriptName);
        setLanguageFromScriptInfo();
        return bytesLoaded;
    }


    /**
     * Sets the language of script to be parsed and executed.
     * The call is ignored if the language was specified in the script text itself.
     * @param scriptLanguage_ The language to assign as the active language for the
     * parser.
     */
    public void setScriptLanguage(int scriptLanguage_) {
        // Once a first-line tag has set the language, calls are ignored until a later load finds
        // no tag.
        if(!scriptLanguageSetInScript_) {
            this.scriptLanguage_ = scriptLanguage_;
        }  // if scriptlanguage not set in script itself
    }

    /**
     * Returns the current script language that the parser was initialized with.
     * @return int The language code: 0 undefined, 1 JavaScript, 2 VBScript, 3 JScript.
     */
    public int getScriptLanguage() {
        // 0 undefined, 1 JavaScript, 2 VBScript, 3 JScript, as assigned in
        // setLanguageFromScriptInfo and setLanguageFromName.
        return scriptLanguage_;
    }

    /**
     * Returns the specified part of the script. To support large scripts, the script is
     * maintained in a vector of strings. 
     * @param stringNum The index of the string being retrieved. This number needs to be
     * at least 0. If it is not less than the count of strings contained in the script,
     * a null is returned. The number of strings can be requested using the method
     * getStringCount.
     * @return The indicated portion of th script. Null if unable to return the requested
     * portion.
     */
    public String getScriptString(int stringNum) {
        String retVal=null;
        // Callers pass 0 or more. Past the end this returns null, which ScriptReader uses to
        // detect the end of the script.
        if(stringNum < scriptText_.size()) {
            retVal = (String)scriptText_.elementAt(stringNum);
        }  // if can comply
        return retVal;
    }

    /**
     * Returns the number of strings in the script.
     * @return The number of strings in the script.
     */
    public int getStringCount() {
        return scriptText_.size();
    }

    /**
     * Returns a reader object that can be used to read this script.
     * @return The reader object.
     */
    public ScriptReader getScriptReader() {
        return new ScriptReader(this);
    }

    /**
     * Returns the first line number for this object in the file the object resides in.
     * @return The first line number where this script resides in the file its
     * stored in, where the first line of the file is line 0. Defaults to 0.  
     */
    public int getScriptStartLine() {
        // Always 0 here, since the held text starts at the first line.
        return 0;
    }

    /**
     * Determines the language indicated in the script, if any. If the language
     * is indicated in a SCRIPTINFO tag on the first line, that line is blanked out.
     * @return The language identified in the script, or the current language
     * if none is identified or if it cannot be determined.
     */
    protected int setLanguageFromScriptInfo() throws IOException {
        LineNumberReader reader=null;
        String fullFirstLine="";
        int retLang = getScriptLanguage();
        String firstLine = null;
        boolean foundInScript=false;
        // Only the first vector element is scanned. A first line longer than the first
        // 1000-character chunk is cut at the chunk end.
        String firstString=scriptText_.isEmpty() ? "" : (String)scriptText_.firstElement();
        reader = new LineNumberReader(new StringReader(firstString));
        // readLine stops at the first line break, so only line one can carry the tag.
        fullFirstLine = reader.readLine();  // returns null if empty or rest of string if at end

        if(fullFirstLine == null) {
           // An empty first line makes charAt(0) below throw, which is then treated as no tag.
           firstLine = "";
        }  // if first line blank
        else {
            firstLine = fullFirstLine;
        }  // else not blank
        try {
            // Upper-casing makes the tag case-insensitive. For example, <scriptinfo language =
            // "vbscript"> yields VBSCRIPT, which is 2.
            firstLine = firstLine.toUpperCase().trim();
            // Any malformed piece (empty line, no LANGUAGE, no closing quote) raises
            // IndexOutOfBoundsException, which the catch below turns into "no tag".
            if(firstLine.charAt(0) == '<') {
                firstLine=firstLine.substring(1).trim();
                if(firstLine.startsWith("SCRIPTINFO")) {
                    // Skips to the text after the first LANGUAGE anywhere in the line, so other
                    // attributes before it are ignored.
                    firstLine = firstLine.substring(firstLine.indexOf("LANGUAGE")).substring("LANGUAGE".length()).trim();
                    if(firstLine.charAt(0) == '=') {
                        firstLine = firstLine.substring(1).trim();
                        if(firstLine.charAt(0) == '"') {
                            // Takes the text between the first pair of double quotes, trimmed.
                            firstLine = firstLine.substring(1, firstLine.indexOf('"', 1)).trim();
                            if(firstLine.equals("JAVASCRIPT"))
                                retLang=1;
                            else if(firstLine.equals("VBSCRIPT"))
                                retLang=2;  
                            else if(firstLine.equals("JSCRIPT"))
                                retLang=3;  
                            // This is set even for an unknown language name. The check below drops
                            // it if the language is still 0.
                            foundInScript=true;
                        }  // if language in quotes
                    }  // if = after language
                }  // if has correct scriptinfo syntax
            }  // if first char is <
        }  // try block to catch index of exceptions
        catch(IndexOutOfBoundsException e) {
        }  // catch index of exceptions
        // A tag naming no known language, with no language set before, leaves retLang at 0. The
        // tag is then ignored and the line kept.
        if(!foundInScript || (retLang == 0)) {
            foundInScript=false;
        } // if didn't find in script or result is 0

        if(foundInScript) {
            scriptLanguageSetInScript_ = true;
            if(fullFirstLine != null) {
                // The tag line is overwritten with spaces of the same length, so the interpreter
                // never sees it. The line break and all later character offsets stay unchanged.
                StringBuffer sb = new StringBuffer(firstString);
                for(int i=0; i<fullFirstLine.length(); i++) {
                    sb.setCharAt(i, ' ');
                }  // fore each char
                String replacementLine = sb.toString();
                scriptText_.setElementAt(replacementLine, 0);
            }  // if valid first line
        }  // if found in script
        else {
            // Reset so that, after a load without a tag, setScriptLanguage takes effect again.
            scriptLanguageSetInScript_ = false;
        }
        // Always written. Without a tag this just rewrites the value already held.
        scriptLanguage_ = retLang;
        return retLang;
    }

    /**
     * Returns True if the script language for this script is case 
     * sensitive. This is generally true if the scripting language is 
     * JavaScript or JScript, but false for VBScript. The result is 
     * determined by the value returned by getScriptLanguage().
     * @return boolean True if case sensitive.
     */
    public boolean isCaseSensitive() {
        boolean retVal=true;
        // Only VBScript (2) is treated as case-insensitive. Undefined (0) counts as case
        // sensitive.
        if(scriptLanguage_ == 2) retVal=false;
        return retVal;
    }

    public void setName(String scriptName) {
        scriptName_ = scriptName;
        // This only acts while the language is 0, so a name never overrides a language already
        // set. The language is not reset between loads, so a second load keeps the earlier one
        // unless its tag changes it.
        setLanguageFromName(scriptName);
    }

    private void setLanguageFromName(String scriptName) {
        if(scriptLanguage_ == 0) {
            if(scriptName != null) {
                String lcscriptName = scriptName.toLowerCase();
                // Suffixes are compared in lower case. For example, "Test.JS" gives 1.
                if(lcscriptName.endsWith(".js")) scriptLanguage_=1;
                else if(lcscriptName.endsWith(".vbs")) scriptLanguage_=2;
                else if(lcscriptName.endsWith(".jss")) scriptLanguage_=3;
            }  // if name isn't null              
        }  // if language not already set
    }

    public String getName() {
        return scriptName_;
    }

    /**
     * Adds text from a file to the current script. Can be used to add script
     * text to one that has already been loaded.
     * @param fileName The name of the file being loaded, possibly with full path.
     * @return the number of bytes added.
     * @exception FileNotFoundException Couldn't open the file.
     * @exception IOException Error reading from the file.
     */
    public int addScriptletFile(String fileName) throws FileNotFoundException, IOException {
        int bytesLoaded=0;
        Reader scriptReader = null;

        // FileReader decodes with the platform default encoding. The cast below holds because
        // FileReader extends InputStreamReader.
        scriptReader = new FileReader(fileName);
        try {
            bytesLoaded = loadScriptFromStream((InputStreamReader)scriptReader);
        } finally {
            scriptReader.close();
        }
        return bytesLoaded;
    }

    /**
     * Adds text from a file to the current script. Can be used to add script
     * text to one that has already been loaded.
     * @param fileName The file being loaded.
     * @return the number of bytes added.
     * @exception FileNotFoundException Couldn't open the file.
     * @exception IOException Error reading from the file.
     */
    public int addScriptletFile(File fileName) throws FileNotFoundException, IOException {
        int bytesLoaded=0;
        Reader scriptReader = null;

        scriptReader = new FileReader(fileName);
        try {
            bytesLoaded = loadScriptFromStream((InputStreamReader)scriptReader);
        } finally {
            scriptReader.close();
        }
        return bytesLoaded;
    }

    /**
     * Adds text from a file descriptor to the current script. Can be used to add script
     * text to one that has already been loaded.
     * @param fileDescriptor The descriptor of the file being loaded.
     * @return the number of bytes added.
     * @exception IOException Error reading from the file.
     */
    public int addScriptletFile(FileDescriptor fileDescriptor) throws IOException {
        int bytesLoaded=0;
        Reader scriptReader = null;

        scriptReader = new FileReader(fileDescriptor);
        bytesLoaded = loadScriptFromStream((InputStreamReader)scriptReader);
        return bytesLoaded;
    }

    /**
     * Adds text from an input stream to the current script. Can be used to add script
     * text to one that has already been loaded.
     * @param scriptStream The stream being loaded.
     * @return the number of bytes added.
     * @exception IOException Error reading from the stream.
     */
    public int addScriptletFromStream(InputStream scriptStream) throws IOException {
        int bytesLoaded=0;

        bytesLoaded = loadScriptFromStream(new InputStreamReader(scriptStream));
        return bytesLoaded;
    }

    /**
     * Adds the specified text to the current script. Can be used to add script
     * text to one that has already been loaded.
     * @param scriptToAdd The text to add.
     */
    public void addScriptlet(String scriptToAdd) {
        // Added as a separate element, with no separator and no language rescan. The new text
        // continues directly after the previous piece when read.
        scriptText_.add(scriptToAdd);
    }

    /**
     * Returns the current contents of the object as a string.
     * @return The current contents of the object as a string. Useful for debugging.
     */
    public String toString() {
        String key = super.toString();
        // Identity string of the object, followed by the script name.
        return key + ":" + getName();
    }

    /**
     * Enables the use of the script caching mechanism.
     * @param key_ An object that uniquely identifies this script. This key must be
     * an object with a proper equals method implementation. The equals method must
     * be able to compare determine match without the
     * rest of the object. In other words if the script has a FileName property, comparing
     * objects of type name would be a better choice for the key than the IScript
     * object.
     */
    public void enableCache(Object key_) {
        // The key is used in a Hashtable, so its equals and hashCode must agree. Null disables
        // caching.
        cacheKey_ = key_;
    }

    /**
     * Disables the use of the caching mechanism intially enabled with a call to
     * the enableCache method.
     */
    public void disableCache() {
        cacheKey_ = null;
    }

    /**
     * Returns the size of the array that needs to be allocated by the
     * subclass implementation of the storeCacheData and
     * restoreFromCacheData methods. Base implementation always return 4. 
     * @return The number of cache elements required to store. Base class
     * returns 4. 
     */
    protected int getCacheObjectArraySize() {
        // Subclasses that store more state raise this and keep indices 0 to 3 as laid out here.
        return 4;
    }

    /**
     * Stores the class state into the array of objects
     * that is written to the cache. This is called internally
     * if the cache has been enabled for this object. It is important that a
     * subclass method call super.storeCacheData if overriding.
     * @param cacheData The array of Objects that the state is being stored to.
     * Index zero always contains a String representing the name the script. Index 1
     * always contains an Integer() indicating the language code for the script. Index 2
     * always contains a Boolean indicating whether the language code discovered by the
     * script harness  was set in the script or not. Index 3 is always the object that
     * the caller set in the call to setCacheObject.
     * @param cacheObject The object being stored with the script.
     */
    protected void storeCacheData(Object[] cacheData, Object cacheObject) {
        // The index layout must match restoreFromCacheData exactly.
        cacheData[0] = scriptName_;
        cacheData[1] = new Integer(scriptLanguage_);
        cacheData[2] = new Boolean(scriptLanguageSetInScript_);
        cacheData[3] = cacheObject;
    }

    /**
     * Restores the class state from the array of objects
     * that is read from cache. This method is called internally
     * when a cache entry is retrieved. It is important that a
     * subclass method call super.restoreFromCacheData if overriding.
     * @param cacheData The array of Objects the state is being restored from.
     * Index zero always contains a String representing the name the script. Index 1
     * always contains an Integer() indicating the language code for the script. Index 2
     * always contains a Boolean indicating whether the language code discovered by the
     * script harness  was set in the script or not. Index 3 is always the object that
     * the caller set in the call to setCacheObject.
     */
    protected void restoreFromCacheData(Object[] cacheData) {
        // This expects exactly the types written by storeCacheData. Any other layout causes a
        // ClassCastException.
        scriptName_ = cacheData[0].toString();
        scriptLanguage_ = ((Integer)cacheData[1]).intValue();
        scriptLanguageSetInScript_ = ((Boolean)cacheData[2]).booleanValue();
        retrievedCacheObj_ = cacheData[3];
    }

    /**
     * Stores the current script and its properties in the cache.
     * @param cacheObject The object associated with the script to store as well.
     * Can be retrieved through the getCacheObject method if you call loadFromCache
     * and it the cache is successfully read. 
     */
    private void storeIntoCache(Object cacheObject) {
        // Sized by an overridable method so an overriding storeCacheData can fill its extra slots.
        Object[] cacheData = new Object[getCacheObjectArraySize()];
        storeCacheData(cacheData, cacheObject);
        // The table is static and shared by every Script instance. Entries stay until
        // removeFromCache.
        scriptCache_.put(cacheKey_, cacheData);
    }

    /**
     * Restores the script state from the cache if an entry exists for the key.
     * @param key An object that uniquely identifies this script. The equals
     * method of the object needs to be able to compare name only without the
     * rest of the object. In other words if the script has a FileName property, comparing
     * objects of type name would be a better choice for the key than the IScript
     * object. 
     * @return True if a cache entry was found for this script, and it was loaded
     * from cache, false if the key is null or no entry was found.
     */
    public boolean loadFromCache(Object key) {
        if(key == null) return false;
        
        boolean loaded=false;

        // Only a matching key (by equals and hashCode) finds an entry. A cached entry holds no
        // script text.
        Object[] cacheData = (Object[])scriptCache_.get(key);
        if(cacheData != null) {
            loaded=true;
            restoreFromCacheData(cacheData);
            // After a hit the held text is a single placeholder string, so a ScriptReader returns
            // that rather than the script.
            scriptText_=new Vector();
            scriptText_.add("Loaded from script");
        }  // if row from cache
        return loaded;
    }

    /**
     * Returns a Boolean indicating whether the cache has been enabled
     * for this class. 
     * @return True if cache has been enabled, false otherwise.
     */
    public boolean isCacheEnabled() {
        return cacheKey_ != null;
    }

    /**
     * If the caching mechanism is enabled, stores the script state together
     * with the given object in the cache.
     * @param cacheObject The caller defined cache object to store with this entry.
     * The getCacheObject method can be used to retrieve it later. */
    public void setCacheObject(Object cacheObject) {
        // Stores only while caching is enabled. A null object is never stored.
        if((cacheKey_ != null) && (cacheObject != null))
          storeIntoCache(cacheObject);
    }

    /**
     * Returns the cache object associated with this script. The first call
     * with caching enabled searches the cache for the entry.
     * @return The object cached into the cache with the script when storeIntoCache
     * is called. If no object was associated with the cache, this will return null.
     */
    public Object getCacheObject() {
        // The cache is searched at most once per instance. A miss is remembered, so an entry
        // stored later is not seen here.
        if((!cacheSearched_) && (cacheKey_ != null)) {
            loadFromCache(cacheKey_);
            cacheSearched_ = true;
        }  // if cache load not yet attempted
        return retrievedCacheObj_;
    }

    /**
     * Removes a script entry from the cache.
     * @param key The object set as the key when the script was initially stored to the cache.
     */
    public static void removeFromCache(Object key) {
        // Static, so it affects all instances. A null key makes Hashtable throw
        // NullPointerException.
        scriptCache_.remove(key);
    }

    //------------------------//
    //-- PRIVATE INFORMATION --//
    //------------------------//
    
    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp."+
    "\n\n";
    // end of COPYRIGHT

    private boolean cacheSearched_=false;    // Set to true once the cache has been searched for the entry.
    private Object retrievedCacheObj_ = null;  // The stored object retrieved by the cache mechanism.
    protected Object cacheKey_ = null;  // The key for the cache entry. Caching is disabled if null.
    /**
     * The value for each key is the Object[] built by storeCacheData.
     */
    protected static Hashtable scriptCache_ = new Hashtable();

    /**
     * Holds one element per loaded piece or chunk. ScriptReader reads them in index order.
     */
    protected Vector scriptText_ = null;
    protected int scriptLanguage_ = 0;  // 0 means undefined
    protected boolean scriptLanguageSetInScript_ = false;  // Set to true if script language is specified in the first line of the script itself.
    protected String scriptName_ = "Undefined";

}  // public class Script
