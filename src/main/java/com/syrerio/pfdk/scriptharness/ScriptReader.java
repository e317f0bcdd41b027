package com.syrerio.pfdk.scriptharness;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Character-stream reader over the strings of an IScript.
 */
public class ScriptReader extends Reader {

    /**
     * Creates an instance of the character-stream reader for
     * the script held by an IScript instance.
     */
    public ScriptReader(IScript scriptParent) {
        // Strings are fetched lazily by index, so pieces added to the parent before the reader
        // reaches them are still read.
        scriptParent_ = scriptParent;
    }

    /**
     * Closes the stream, but doesn't dispose of the contents of
     * the parent. Stream can be reopened in its entirety
     * using reset.
     */
    public void close() throws IOException {
        currentReader_  = null;
        // -2 marks the reader closed, and verifyCurrentReader then throws. reset sets -1, which
        // reopens from the start.
        currentParentStringPosition_ = -2;
    }  // close method

    /**
     * Tests that currentReader_ is pointing to a reader. If the current
     * reader is not pointing to a valid location, then advance to the next
     * string if is available. If none is available, the variable will still be
     * null.
     * @return boolean Returns whether this is a readable reader.
     */
    protected boolean verifyCurrentReader() throws IOException {
        boolean retVal=false;
        if(currentParentStringPosition_ == -2) {
            throw new IOException("Stream has already been closed.");
        }  // if stream has been closed

        if(currentReader_ == null) {
            // Moves to the next string only when the previous one is used up. An empty string
            // yields a reader that returns -1 at once, and callers then move on again.
            currentParentStringPosition_++;
            String tempScript = scriptParent_.getScriptString(currentParentStringPosition_);
            if(tempScript != null) {
                currentReader_ = new StringReader(tempScript);
                retVal=true;
            }  // if we have a script string
        }  // if the current reader is invalid
        else {
            retVal=true;
        }
        return(retVal);
    }  // verifyCurrentReader method

    /**
     * Currently not implemented by a ScriptReader.
     */
    public void mark(int limit) throws IOException {
        throw new IOException("mark not supported in ScriptReader.");
    }  // mark method

    /**
     * mark is not supported.
     */
    public boolean markSupported() {
        return false;
    }  // markSupported method
    
    public int read() throws IOException {
        int retVal = -1;

        // Crosses string boundaries and skips empty strings, so one character is returned whenever
        // any remains.
        while ((retVal == -1) && verifyCurrentReader()) {
            retVal = currentReader_.read();
            if(retVal == -1) currentReader_ = null;
        }  // while result -1 and there is another readable string
        return(retVal);
    }  // read method

    public int read(char[] cb) throws IOException {
        return(read(cb, 0, cb.length));
    }  // read(cb) method

    /**
     * Reads the specified number of characters into an array from the first
     * readable point in the script.
     * @see java.io.InputStreamReader.
     * @param cb The array to read the characters into.
     * @param off The offset to start writing the characters at.
     * @param len The length of the read to perform.
     * @return int The number of characters read. -1 if unable to read any.
     */
    public int read(char[] cb, int off, int len) throws IOException {
        int retVal = 0;
        int totalRead=0, numStrRead=0, currentOff=off, currentLen=len;

        // -1 at once only when no further string exists.
        if(verifyCurrentReader() == false) retVal = -1;

        // Fills across strings. For example, strings of 3 and 5 characters read with len 6 give 3
        // from the first and 3 from the second.
        while((retVal != -1) && (totalRead < len) && verifyCurrentReader()) {
            numStrRead = currentReader_.read(cb, currentOff, currentLen);
            if(numStrRead == -1) {
                currentReader_ = null;
            }  // if we reached end of this string
            else {
                totalRead += numStrRead;
                currentOff += numStrRead;
                currentLen -= numStrRead;
            }  // if there is more to read
        }  // while not at the end of script strings
        if(retVal != -1) retVal = totalRead;  // done reading
        // Covers remaining strings that were all empty: nothing was read and the end is reached,
        // so -1 is returned. A len of 0 returns 0.
        if((retVal == 0) && (len > 0) && (verifyCurrentReader() == false)) retVal= -1;
        return(retVal);
    }  // read(char[], int, int) method


    /**
     * Returns whether the reader for the current script string is ready.
     * @return false if no script string is available.
     */
    public boolean ready() throws IOException {
        boolean retVal=false;

        verifyCurrentReader();
        // Reports only on the current string's reader, not on later strings.
        if(currentReader_ != null) retVal = currentReader_.ready();
        return(retVal);
    }  // ready method

    /**
     * Resets the reader to the beginning of the current script.
     */
    public void reset() throws IOException {
        currentReader_ = null;
        // -1 makes the next verifyCurrentReader start again at index 0.
        currentParentStringPosition_ = -1;
    }  // reset method

    /**
     * Skips the next n characters.
     * @return long The number of characters skipped. -1 if unable to skip anything.
     * @param n The number of characters to skip.
     */
    public long skip(long n) throws IOException {
        long retVal = 0;
        long totalRead=0, numStrRead=0, currentSkip=n;

        if(verifyCurrentReader() == false) retVal = -1;

        while((retVal != -1) && (totalRead < n) && verifyCurrentReader()) {
            numStrRead = currentReader_.skip(currentSkip);
            // StringReader.skip returns 0 at the end of its string, so that counts as used up.
            if(numStrRead <= 0) {
                currentReader_ = null;
            }  // if we reached end of this string
            else {
                totalRead += numStrRead;
                currentSkip -= numStrRead;
            }  // if there is more to read
        }  // while not at the end of script strings
        if(retVal != -1) retVal = totalRead;  // done reading
        // As in read, this gives -1 when only empty strings remained and nothing was skipped.
        if((retVal == 0) && (n > 0) && (verifyCurrentReader() == false)) retVal= -1;
        return(retVal);
    }  // skip method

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

    Reader currentReader_ = null;      // Reader for the current line
    /**
     * -1 before the first read, -2 after close.
     */
    int currentParentStringPosition_=-1;  // Vector index of the source of the current reader
    IScript scriptParent_;                              // The IScript object this reference is iterating through
}  // class ScriptReader
