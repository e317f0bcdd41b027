package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;

/**
 * The key used to identify plugins.
 * <p>
 * This key includes the following information:
 * <ul>
 * <li>Plugin class.
 * <li>Plugin initialization data.
 * <li>Plugin termination data.
 * </ul>
 */
public class NsPlugInKey implements INsInternalConstants, IPfRASConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsPlugInKey";

	/**
	 * The plugin class name.
	 */
	String plugInClass_ = null;

	/**
	 * The plugin initialization data, which may be null.
	 */
	String initData_ = null;

	/**
	 * The plugin termination data, which may be null.
	 */
	String termData_ = null;

	/**
	 * Constructs an instance of the class.
	 * 
	 * @param plugInClass The name of the plugin class.
	 * @param initData The plugin initialization data.
	 * @param termData The plugin termination data.
	 */
	public NsPlugInKey(
			final String plugInClass, final String initData, final String termData) {
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsPlugInKey", 
					new String[] { plugInClass, initData, termData });
		}
		
		plugInClass_ = plugInClass;
		initData_ = initData;
		termData_ = termData;
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsPlugInKey");
		}
	}

	/**
	 * Compares two possibly null strings.
	 * 
	 * @param that The first string to compare.
	 * @param those The second string to compare.
	 * 
	 * @return true The strings are the same.
	 * @return false The strings are different.
	 */
	private boolean compareOptionalData(String that, String those) {
		// Two nulls count as equal, and a null never equals a string. Absent data and given data
		// therefore never match.
		boolean equals = false;
		
		/*
		 * Both null.
		 */
		if (that == null && those == null) {
			equals = true;
		/*
		 * One is null and the other one is not!
		 */
		} else if (that == null || those == null) {
			equals = false;
		} else {
			equals = that.equals(those);
		}
		
		return equals;
	}

	/**
	 * Compares this object against the key.
	 * 
	 * @param key The key to compare.
	 * 
	 * @return true The keys are the same.
	 * @return false The keys are NOT the same.
	 */
	public boolean equals(Object key) {
		boolean equals = false;
		
		if (key != null && key instanceof NsPlugInKey) {
			NsPlugInKey thatKey = (NsPlugInKey) key;
			// The class name is compared first and must not be null on this key, or a
			// NullPointerException is thrown.
			equals = plugInClass_.equals(thatKey.plugInClass_);
			if (equals) {
				equals = compareOptionalData(initData_, thatKey.initData_);
				if (equals) {
					equals = compareOptionalData(termData_, thatKey.termData_);
				}
			}
		}
		
		return equals;
	}

	/**
	 * Computes a hash code.
	 * 
	 * @return The hash code.
	 */
	public int hashCode() {
		// Combines the fields with bitwise OR, which only sets bits and never clears them. For
		// example, a class hash of 0101 and a data hash of 0011 give 0111. Keys that differ only
		// in their data can therefore share a hash, and equals still tells them apart. Null fields
		// add nothing to the hash.
		int hash = plugInClass_.hashCode();
		
		if (initData_ != null) {
			hash |= initData_.hashCode();
		}
		
		if (termData_ != null) {
			hash |= termData_.hashCode();
		}
		
		return hash;
	}
	
	/**
	 * Returns a string representation of the object.
	 * 
	 * @return The string representation.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(200);
		
		buf.append("NsPlugInKey=[").append(plugInClass_);
		// Null data is left out of the output. A key with only initialization data therefore
		// prints the same as a key with only termination data holding the same text.
		if (initData_ != null) {
			buf.append("\n");
			buf.append(initData_);
		}
		if (termData_ != null) {
			buf.append("\n");
			buf.append(termData_);
		}
		buf.append("\n ]");

		return buf.toString();
	}	
}
