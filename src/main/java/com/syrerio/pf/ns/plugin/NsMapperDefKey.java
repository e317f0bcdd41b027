package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;

/**
 * The key used to identify a mapper definition.
 * <p>
 * This key includes the following information: Resource type id.
 */
public class NsMapperDefKey implements INsInternalConstants, IPfRASConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsMapperDefKey";

	/**
	 * The resource type id.
	 */
	McrID resourceTypeID_ = null;
	
	/**
	 * Constructs an instance of the class.
	 * 
	 * @param resourceTypeID The resource type id.
	 */
	public NsMapperDefKey(final McrID resourceTypeID) {
		// The gate is read once and reused for both the entry trace and the exit trace, so both
		// are skipped together when logging is off.
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsMapperDefKey", resourceTypeID);
		}
		
		resourceTypeID_ = resourceTypeID;
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsMapperDefKey");
		}
	}

	/**
	 * Compares this object against the key.
	 * 
	 * @param object The key to compare.
	 * 
	 * @return true The keys are the same.
	 * @return false The keys are NOT the same.
	 */
	public boolean equals(Object object) {
		if (object != null && object instanceof NsMapperDefKey) {
			NsMapperDefKey thatKey = (NsMapperDefKey) object;
			// The id on this key must not be null, or a NullPointerException is thrown. A null id
			// on the other key just gives false.
			return resourceTypeID_.equals(thatKey.resourceTypeID_);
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
		// alike. A null id throws here too.
		return resourceTypeID_.hashCode();
	}
	
	/**
	 * Returns a string representation of the object.
	 * 
	 * @return The string representation.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(200);
		
		// The output is "NsMapperDefKey=[", a newline, the id, then "\n ]". A null id prints as
		// "null".
		buf.append("NsMapperDefKey=[");
		
		StringBuffer kBuff = new StringBuffer("\n");
		kBuff.append(resourceTypeID_);
		buf.append(kBuff.toString());
		
		buf.append("\n ]");

		return buf.toString();
	}	
	

}
