package com.syrerio.pf.ns.external;

import java.io.Serializable;

/**
 * NsDynamicAttributeChangeEvent records a change made to a dynamic attribute:
 * its name, type, old value and new value.
 */
public class NsDynamicAttributeChangeEvent implements INsEventConstants, Serializable
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n" +
		"5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final String CLASS_NAME = "NsDynamicAttributeChangeEvent";


	/**
	 * The constructor is the only code in this class that sets these fields. No argument is
	 * checked, so null names, types or values are stored as given.
	 */
	String name_ = null;
	String type_ = null;
	Object old_ = null;
	Object new_ = null;

	/**
	 * NsDynamicAttributeChangeEvent constructor.
	 * 
	 * @param name attribute name
	 * @param type attribute type
	 * @param old value before the change
	 * @param current value after the change
	 */
	public NsDynamicAttributeChangeEvent(String name, String type, Object old, Object current)
	{
		 super();
		 name_ = name;
		 type_ = type;
		 // Whether old_ holds the value read before the change depends on the caller;
		 // NsDynamicPresentationObject passes the value it read under its lock.
		 old_ = old;
		 new_ = current;
	}

	public java.lang.String getName()
	{
		return name_;
	}

	public java.lang.Object getNewValue()
	{
		return new_;
	}

	public java.lang.Object getOldValue()
	{
		return old_;
	}

	public java.lang.String getType()
	{
		return type_;
	}

}
