package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;

/**
 * The key used to identify a virtual mapper definition.
 * <p>
 * This key includes the following information:
 * <ul>
 * <li>Virtual mapper definition id.
 * </ul>
 */
public class NsVMMapperDefKey implements INsInternalConstants, IPfRASConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsVMMapperDefKey";

	/**
	 * The virtual mapper definition id.
	 */
	McrID vmmDefId_ = null;
	
	/**
	 * Constructs an instance of the class.
	 * 
	 * @param vmmDefId The virtual mapper definition id.
	 */
	public NsVMMapperDefKey(final McrID vmmDefId) {
		// Entry and exit traces are both skipped when the gate reports that logging is off.
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsVMMapperDefKey", vmmDefId);
		}
		
		vmmDefId_ = vmmDefId;
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsVMMapperDefKey");
		}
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
		if (key != null && key instanceof NsVMMapperDefKey) {
			NsVMMapperDefKey thatKey = (NsVMMapperDefKey) key;
			// The definition id on this key must not be null, or a NullPointerException is thrown.
			// A null id on the other key gives false.
			return vmmDefId_.equals(thatKey.vmmDefId_);
		}
		
		return false;
	}

	/**
	 * Computes a hash code.
	 * 
	 * @return The hash code.
	 */
	public int hashCode() {
		// Hashes only the id, which is the same field equals compares, so equal keys always hash
		// alike, as hash-based lookups need.
		return vmmDefId_.hashCode();
	}
	
	/**
	 * Returns a string representation of the object.
	 * 
	 * @return The string representation.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(200);
		
		// The output is "NsVMMapperDefKey=[", a newline, the id, then "\n ]". A null id prints as
		// "null".
		buf.append("NsVMMapperDefKey=[");
		
		StringBuffer kBuff = new StringBuffer("\n");
		kBuff.append(vmmDefId_);
		buf.append(kBuff.toString());
		
		buf.append("\n ]");

		return buf.toString();
	}	
	

}
