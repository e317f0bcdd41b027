/*
 * Records named marks against the script's line count and maps an absolute line number back to a
 * mark name and a line offset within that mark. Each call to mark stores a name with the line
 * count that countAllLines returns at that moment. getRelativeLineNumber and getRelativeName both
 * look up the first mark whose count exceeds the given line. The mark list also gets one extra
 * slot after the superclass's slots in the cached object array, so it is saved and restored with
 * the rest of the cache.
 */
package com.syrerio.pfdk.scriptharness;

import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Vector;

public class LineNumberScript extends Script {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nSample Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    public LineNumberScript() {
	markData_ = new Vector();
    }

    /**
     * Appends a two-element vector of name and line count; marks are kept and later scanned in
     * call order.
     */
    public void mark(String name) {
	int lineNumber;
	Vector markEntry = new Vector();

	lineNumber = countAllLines();

	Integer lineObj = new Integer(lineNumber);
	markEntry.add(name);
	markEntry.add(lineObj);
	markData_.add(markEntry);
    }

    private Vector getDataVector(int lineNumber) {
	Enumeration markIt;
	boolean found = false;
	Vector markMark = null;

	markIt = markData_.elements();
	while (markIt.hasMoreElements() && found == false) {
	    markMark = ((Vector) markIt.nextElement());
	    if (((Integer)markMark.elementAt(1)).intValue() > lineNumber) {
		found = true;
	    }
	}

	if (!found)
	    markMark = null;

	return markMark;

    }

    public int getRelativeLineNumber(int lineNumber) {
	Vector markMark;
	int rval = lineNumber;

	markMark = getDataVector(lineNumber);
	if (markMark != null) {
	    int index = markData_.indexOf(markMark);
	    int lineOffset = 0;
	    if (index > 0) {
		lineOffset = ((Integer)((Vector)markData_.elementAt(index - 1)).elementAt(1)).intValue();
	    }
	    rval = lineNumber - lineOffset;
	}

	return rval;
    }

    /**
     * Past the last mark there is no name, so the result is an empty string, never null.
     */
    public String getRelativeName(int lineNumber) {
	Vector markMark;
	String rval = "";

	markMark = getDataVector(lineNumber);
	if (null != markMark) {
	    rval = markMark.elementAt(0).toString();
	}
	return rval;
    }

    /**
     * Counts lines until the reader ends; any exception silently stops counting and returns the
     * count so far.
     */
    public int countAllLines() {
	int numLines = 0;
	ScriptReader reader = getScriptReader();
	LineNumberReader numReader = new LineNumberReader(reader);
	try {
	    while (null != numReader.readLine()) {
		numLines++;
	    }
	} catch (Exception e) {
	}
	return numLines;
    }

    protected int getCacheObjectArraySize() {
	return super.getCacheObjectArraySize() + 1;
    }

    protected void storeCacheData(Object[] array, Object data) {
	super.storeCacheData(array, data);
	// The extra slot is at index super.getCacheObjectArraySize(), just after the superclass's
	// slots.
	array[super.getCacheObjectArraySize()] = markData_;
    }

    protected void restoreFromCacheData(Object[] array) {
	super.restoreFromCacheData(array);
	markData_ = (Vector) array[super.getCacheObjectArraySize()];
    }

    private Vector markData_ = null;
}
