package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Provides a class to hold the information that is needed to 
 * hold information about an attribute definition.
 */

public class McrDbAttributeDef 
	extends McrDbAttributeBaseDef
	implements IRdbPersistable, Cloneable
{
  private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/** The class name */
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbAttributeDef";

	/** The table name */
	public static final String TABLE_NAME = "MCR_ATTRDEF";

	/** The customized attribute initialization flag */
	private boolean isCustomizable_ = false;

	/**
	 * Constructs a customized attribute with nothing set.
	 */

	public McrDbAttributeDef()
	{
		// Leaves every field unset and isCustomizable_ false.
		super();
	}

	/**
	 * Constructs a copy of this attribute definition.
	 *
	 * @return An instance of a copied attribute definition.
	 */

	public Object clone()
	{
		// Object.clone keeps the runtime class, so the cast holds; the result is a shallow copy
		// that includes the inherited fields.
		McrDbAttributeDef mcrDbAttributeDef = (McrDbAttributeDef)super.clone();

		mcrDbAttributeDef.isCustomizable_ = isCustomizable_;

		return mcrDbAttributeDef;
	}

	/**
	 * Tells whether or not the attribute is customizable.
	 *
	 * @return A <code>true</code> value if the attribute is customizable,
	 * a <code>false</code> value if it is not.
	 */

	public boolean isCustomizable()
	{
		// False until setCustomizable(true) is called.
		return isCustomizable_;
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

		// Registers only the CUSTOMIZABLE column of MCR_ATTRDEF; the inherited fields are not
		// added here, since McrDbAttributeBaseDef.registerSchema is not called.
		rdbSchema =
			new RdbSchema(
				anRdbDatabase,
				CLASS_NAME,
				TABLE_NAME);

		rdbSchema.addBoolean(
			"isCustomizable_",
			"CUSTOMIZABLE");

		rdbSchema.buildMapping();
	}

	/**
	 * Sets whether or not the attribute is customizable.
	 *
	 * @param aBoolean The customization flag.
	 */

	public void setCustomizable(
		boolean aBoolean)
	{
		isCustomizable_ = aBoolean;
	}
}
