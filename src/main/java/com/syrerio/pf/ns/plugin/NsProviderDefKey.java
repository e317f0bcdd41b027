package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;

/**
 * The key used to identify provider definitions.
 * <p>
 * This key includes the following information:
 * <ul>
 * <li>Resource type id.
 * <li>Relationship
 * </ul>
 */
public class NsProviderDefKey implements INsInternalConstants, IPfRASConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsProviderDefKey";

	/**
	 * The resource type id.
	 */
	McrID resourceTypeID_ = null;
	
	/**
	 * The relationship, which may be null. When set, it also takes part
	 * in equality and hashing.
	 */
	String relationship_ = null;
	
	/**
	 * Constructs an instance of the class.
	 * 
	 * @param resourceTypeID The resource type id.
	 */
	public NsProviderDefKey(final McrID resourceTypeID) {
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsProviderDefKey", resourceTypeID);
		}
		
		resourceTypeID_ = resourceTypeID;
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsProviderDefKey");
		}
	}
	
	/**
	 * Constructs an instance of the class.
	 * 
	 * @param resourceTypeID The resource type id.
	 * @param relationship The relationship.
	 */
	public NsProviderDefKey(final McrID resourceTypeID, final String relationship) {
		// Unlike the one-argument constructor, this one also traces the relationship.
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsProviderDefKey", resourceTypeID, relationship);
		}
		
		resourceTypeID_ = resourceTypeID;
		relationship_ = relationship;

		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsProviderDefKey");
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
		if (object != null && object instanceof NsProviderDefKey) {
			NsProviderDefKey thatKey = (NsProviderDefKey) object;
			// With no relationship on this key, the other key must hold no relationship either.
			// With one set, the other key must hold an equal relationship.
			if (relationship_ != null) {
				// The id on this key must not be null, or a NullPointerException is thrown.
				return resourceTypeID_.equals(thatKey.resourceTypeID_)
				&& relationship_.equals(thatKey.relationship_);
			} else {
				return resourceTypeID_.equals(thatKey.resourceTypeID_)
				&& thatKey.relationship_ == null;
			}
		}
		
		return false;
	}

	/**
	 * Computes a hash code.
	 * 
	 * @return The hash code.
	 */
	public int hashCode() {
		// The relationship hash is ORed into the id hash only when a relationship is set. For
		// example, an id hash of 1000 and a relationship hash of 0011 give 1011.
		int hash = resourceTypeID_.hashCode();
		if (relationship_ != null) {
			hash |= relationship_.hashCode();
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
		
		buf.append("NsProviderDefKey=[");
		
		StringBuffer kBuff = new StringBuffer("\n");
		kBuff.append(resourceTypeID_);
		buf.append(kBuff.toString());
		
		// The relationship gets its own line only when it is set, giving
		// "NsProviderDefKey=[\n<id>\n<relationship>\n ]".
		if (relationship_ != null) {
			StringBuffer hBuff = new StringBuffer("\n");
			hBuff.append(relationship_);
			buf.append(hBuff.toString());
		}

		buf.append("\n ]");

		return buf.toString();
	}	
	

}
