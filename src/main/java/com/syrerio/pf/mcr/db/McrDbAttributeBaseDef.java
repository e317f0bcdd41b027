package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Provides a base class to hold the information
 * that is needed about any attribute definition.
 */

public class McrDbAttributeBaseDef 
	implements IRdbPersistable, Cloneable
{
  private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/** The class name */
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbAttributeBaseDef";

	/** The table name */
	public static final String TABLE_NAME = "MCR_BASEATTR";

	/** The length of the attribute name */
	public static final int NAME_LEN = 32;

	/** The text value length */
	public static final int TEXT_VALUE_LEN = 254;

	/** The length of the type text */
	public static final int TYPE_TEXT_LEN = 254;

	/** The Relational Database object id */
	protected RdbObjectID rdbObjectID_;

	/** The attribute name */
	protected String name_;

	/** The attribute type */
	protected String type_;

	/** The attribute default string type value */
	protected String defaultStringValue_;

	/** The attribute definition information initialization flag */
	protected boolean attributeDefInfoInitialized_ = false;

	/** The attribute definition information key */
	protected String attributeDefInfoKey_;

	/** The attribute definition information URL */
	protected String attributeDefInfoUrl_;

	/** The attribute definition information default value */
	protected String attributeDefInfoDefault_;

	/** The default NLS value initialization flag */
	protected boolean defaultNlsValueInitialized_ = false;

	/** The default NLS value key */
	protected String defaultNlsValueKey_;

	/** The default NLS value URL */
	protected String defaultNlsValueUrl_;

	/** The default NLS value default */
	protected String defaultNlsValueDefault_;

	/**
	 * Constructs an attribute definition with nothing set.
	 */

	public McrDbAttributeBaseDef()
	{
		super();
	}

	/**
	 * Constructs an attribute definition with integrity.
	 *
	 * @param anMcrDbAttributeBaseDef An instance of attribute definition.
	 */

	public McrDbAttributeBaseDef(
		McrDbAttributeBaseDef anMcrDbAttributeBaseDef)
	{
		super();

		// Copies every field except rdbObjectID_, so the copy starts with no object identifier.
		// The strings are shared, as String values cannot change.
		name_ =
			anMcrDbAttributeBaseDef.name_;
		type_ =
			anMcrDbAttributeBaseDef.type_;
		defaultStringValue_ =
			anMcrDbAttributeBaseDef.defaultStringValue_;
		attributeDefInfoInitialized_ =
			anMcrDbAttributeBaseDef.attributeDefInfoInitialized_;
		attributeDefInfoKey_ =
			anMcrDbAttributeBaseDef.attributeDefInfoKey_;
		attributeDefInfoUrl_ =
			anMcrDbAttributeBaseDef.attributeDefInfoUrl_;
		attributeDefInfoDefault_ =
			anMcrDbAttributeBaseDef.attributeDefInfoDefault_;
		defaultNlsValueInitialized_ =
			anMcrDbAttributeBaseDef.defaultNlsValueInitialized_;
		defaultNlsValueKey_ =
			anMcrDbAttributeBaseDef.defaultNlsValueKey_;
		defaultNlsValueUrl_ =
			anMcrDbAttributeBaseDef.defaultNlsValueUrl_;
		defaultNlsValueDefault_ =
			anMcrDbAttributeBaseDef.defaultNlsValueDefault_;
	}

	/**
	 * Constructs a copy of this attribute definition.
	 *
	 * @return An instance of a copied attribute definition.
	 */

	public Object clone()
	{
		Object copy = null;

		try
		{
			// A shallow field copy that, unlike the copying constructor, keeps rdbObjectID_. The
			// class is Cloneable, so the catch branch is not reached and null is not returned.
			copy =
				super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return copy;
	}

	/**
	 * Tells whether or not the default NLS value is defined.
	 *
	 * @return A <code>true</code> value if the default NLS 
	 * value is defined, a <code>false</code> value if it is not.
	 */

	public boolean defaultNLSValueDefined()
	{
		// Reports the flag only; the key, URL and default fields may still hold values from an
		// earlier entry.
		return defaultNlsValueInitialized_;
	}

	/**
	 * Tells if the supplied object is equal to the current object.
	 * Objects are equal if both names are the same.
	 * <p>
	 * <I>Note: Equal does not consider the contents of the class.  Two objects 
	 * can be the "same" if all of their elements have the same values.</I>
	 *
	 * @param anObject The object to compare.
	 *
	 * @return A <code>true</code> value if the objects are equal, a 
	 * <code>false</code> value if they are not.
	 */

	public boolean equals(Object anObject)
	{
		boolean r = false;
		McrDbAttributeBaseDef mcrDbAttributeBaseDef;

		// Equality rests on the name alone, and name_ must be set because it is dereferenced.
		// Type, defaults and identifier are not compared.
		if ((anObject != null) &&
			(anObject instanceof McrDbAttributeBaseDef))
		{
			mcrDbAttributeBaseDef =
				(McrDbAttributeBaseDef)anObject;
			r =
				name_.equals(
					mcrDbAttributeBaseDef.getName());
		}
		return r;
	}

	/**
	 * Returns a hash code based on the name, consistent with equals.
	 *
	 * @return The hash code.
	 */

	public int hashCode()
	{
		return (name_ == null) ? 0 : name_.hashCode();
	}

	/**
	 * Gets the attribute definition information.
	 *
	 * @return The attribute definition information.
	 */

	public McrDbCatalogEntry getAttributeDefInfo()
	{
		// Builds a new entry on every call, so changing the result leaves this definition alone.
		// Returns null while the flag is clear, whatever the three fields hold.
		if (attributeDefInfoInitialized_)
		{
			return
				new McrDbCatalogEntry(
					attributeDefInfoKey_,
					attributeDefInfoUrl_,
					attributeDefInfoDefault_);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the default NLS value.
	 *
	 * @return The default NLS value.
	 */

	public McrDbCatalogEntry getDefaultNLSValue()
	{
		// Same rule as getAttributeDefInfo: a fresh entry, or null when the flag is clear.
		if (defaultNlsValueInitialized_)
		{
			return
				new McrDbCatalogEntry(
					defaultNlsValueKey_,
					defaultNlsValueUrl_,
					defaultNlsValueDefault_);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the default value.
	 *
	 * @return The default value.
	 */

	public String getDefaultValue()
	{
		return defaultStringValue_;
	}

	/**
	 * Gets the name.
	 *
	 * @return The name.
	 */

	public String getName()
	{
		return name_;
	}

	/**
	 * Gets the object identifier.
	 *
	 * @return The object identifier.
	 */

	public RdbObjectID getOID()
	{
		return rdbObjectID_;
	}

	/**
	 * Gets the type.
	 *
	 * @return The type.
	 */

	public String getType()
	{
		return type_;
	}

	/**
	 * Register or update a schema with the relational database management 
	 * system for persisting an attribute definition.
	 *
	 * @param anRdbDatabase The database in which to register the schema.
	 *
	 * @exception RdbErrorException If an error occurs while registering 
	 * the schema.
	 */

	public void registerSchema(
		RdbDatabase anRdbDatabase)
		throws RdbErrorException
	{
		RdbSchema rdbSchema;

		rdbSchema =
			new RdbSchema(
				anRdbDatabase,
				CLASS_NAME,
				"MCRBASEATTRDEF");
		// Each first argument matches a member name and the second names its column; keep them in
		// step when renaming a field.
		rdbSchema.addString(
			"name_",
			"NAME",
			NAME_LEN);
		rdbSchema.addString(
			"type_",
			"TYPE",
			TYPE_TEXT_LEN);
		// Sized with TYPE_TEXT_LEN, which equals TEXT_VALUE_LEN; both are 254.
		rdbSchema.addString(
			"defaultStringValue_",
			"DEFAULT_STRING",
			TYPE_TEXT_LEN);
		// The flag is a column of its own, so whether the entry is set is kept with the values.
		rdbSchema.addBoolean(
			"attributeDefInfoInitialized_",
			"ATTR_INF_INIT");
		// Catalog columns take the McrDbCatalogEntry widths: key 32, URL and default text 255
		// each.
		rdbSchema.addString(
			"attributeDefInfoKey_",
			"ATTR_INF_KEY",
			McrDbCatalogEntry.KEY_LEN); 
		rdbSchema.addString(
			"attributeDefInfoUrl_",
			"ATTR_INF_URL",
			McrDbCatalogEntry.URL_LEN);
		rdbSchema.addString(
			"attributeDefInfoDefault_",
			"ATTR_INF_DEFAULT",
			McrDbCatalogEntry.DEFAULT_TEXT_LEN);
		rdbSchema.addBoolean(
			"defaultNlsValueInitialized_",
			"NLS_VAL_INIT");
		rdbSchema.addString(
			"defaultNlsValueKey_",
			"NLS_VAL_KEY",
			McrDbCatalogEntry.KEY_LEN); 
		rdbSchema.addString(
			"defaultNlsValueUrl_",
			"NLS_VAL_URL",
			McrDbCatalogEntry.URL_LEN);
		rdbSchema.addString(
			"defaultNlsValueDefault_",
			"NLS_VAL_DEFAULT",
			McrDbCatalogEntry.DEFAULT_TEXT_LEN); 
	}

	/**
	 * Sets the attribute definition information.
	 *
	 * @param anMcrDbCatalogEntry The new attribute definition information.
	 */

	public void setAttributeDefInfo(
		McrDbCatalogEntry anMcrDbCatalogEntry)
	{
		// Null only clears the flag; the previous key, URL and default stay in the fields and in
		// their columns. A given entry is copied field by field, so later changes to it are not
		// seen here.
		if (anMcrDbCatalogEntry == null)
		{
			attributeDefInfoInitialized_ = false;
		}
		else
		{
			attributeDefInfoInitialized_ = true;
			attributeDefInfoKey_ =
				anMcrDbCatalogEntry.getKey();
			attributeDefInfoUrl_ =
				anMcrDbCatalogEntry.getUrl();
			attributeDefInfoDefault_ =
				anMcrDbCatalogEntry.getDefaultText();
		}
	}

	/**
	 * Sets the default NLS value.
	 *
	 * @param anMcrDbCatalogEntry The new default NLS value.
	 */

	public void setDefaultNlsValue(
		McrDbCatalogEntry anMcrDbCatalogEntry)
	{
		// Same as setAttributeDefInfo: null clears only the flag, otherwise the three values are
		// copied.
		if (anMcrDbCatalogEntry == null)
		{
			defaultNlsValueInitialized_ = false;
		}
		else
		{
			defaultNlsValueInitialized_ = true;
			defaultNlsValueKey_ =
				anMcrDbCatalogEntry.getKey();
			defaultNlsValueUrl_ =
				anMcrDbCatalogEntry.getUrl();
			defaultNlsValueDefault_ =
				anMcrDbCatalogEntry.getDefaultText();
		}
	}

	/**
	 * Sets the default value.
	 *
	 * @param aDefaultValue The new default value to set.
	 */

	public void setDefaultStringValue(
		String aDefaultValue)
	{
		defaultStringValue_ = aDefaultValue;
	}

	/**
	 * Sets the attribute definition name.
	 *
	 * @param aName The new name to set.
	 */

	public void setName(
		String aName)
	{
		name_ = aName;
	}

	/**
	 * Sets the attribute definition type.
	 *
	 * @param aType The new attribute definition.
	 */

	public void setType(
		String aType)
	{
		type_ = aType;
	}

	/**
	 * Returns the attribute base definition represented 
	 * in a string format.
	 *
	 * @return The string representation of the attribute 
	 * base definition.
	 */

	public String toString()
	{
		StringBuffer stringBuffer;

		stringBuffer =
			new StringBuffer();

		// The name is always written, as "null" when unset; type, definition info and default
		// appear only when non-null. The default NLS value is left out.
		stringBuffer.append("Name: ");		
		stringBuffer.append(getName());
		if (getType() != null)
		{
			stringBuffer.append(", Type: ");
			stringBuffer.append(getType());
		}
		// getAttributeDefInfo builds a new entry on each call, so this test and the append below
		// make two.
		if (getAttributeDefInfo() != null)
		{
			stringBuffer.append(", AttributeDefInfo: ");
			stringBuffer.append(getAttributeDefInfo());
		}
		if (getDefaultValue() != null)
		{
			stringBuffer.append(", DefaultValue: ");
			stringBuffer.append(getDefaultValue());
		}

		return stringBuffer.toString();
	}
}
