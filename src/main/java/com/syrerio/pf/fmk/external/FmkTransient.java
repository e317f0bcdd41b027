package com.syrerio.pf.fmk.external;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.mcr.external.McrPropertyName;

/**
 * Description: A transient property, holding a name and a value.
 * <br><br>
 * 
 * This object is NOT Serializable.
 * <br><br>
 */
public class FmkTransient {


	/** <b>Description</b>: contains copyright notice *
	 */
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

//
// This is the data that is contained within this class.
//
	
	/**
	 * Contains name attribute in McrPropertyName form
	 */
	private McrPropertyName name_;
	
	/**
	 * The transient object itself.  
	 */
	private Object value_;
	
    /**
     * Creates a transient with the given name and value; neither may be null.
     */
	public FmkTransient(final McrPropertyName name, final Object value) {

		// Both name and value are checked with PfAssert.notNull, so a transient always holds both.
		PfAssert.notNull(name);
		PfAssert.notNull(value);
		name_ = name;
		value_ = value;
	}

	public McrPropertyName getTransientName() {

		// The stored reference itself is returned; changes made through it show in this transient.
		return name_;
	}

	public Object getValue() {
		
		return value_;
	}
}
