/*
 * Maps one named property row of the MCR_PROPERTY table: a name, a transient flag, type text, a
 * text value, two optional catalog entries and a pair of resolve flags. Each catalog entry is
 * stored flattened as an initialized flag plus key, URL and default-text fields. The getters
 * rebuild these into a new McrDbCatalogEntry and the setters split an entry apart. registerSchema
 * lists each mapped field with its column. Equality uses the name alone.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbProperty implements IRdbPersistable, Cloneable {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbProperty";
	public static final String TABLE_NAME = "MCR_PROPERTY";

	/**
	 * Column widths used by registerSchema; the catalog-entry key and URL columns use literal
	 * widths 32 and 255 instead.
	 */
	public static final int NAME_LEN = 32;
	public static final int TEXT_VALUE_LEN = 254;
	public static final int TYPE_TEXT_LEN = 254;

	/**
	 * Neither mapped by registerSchema nor copied by the copy constructor, so a copy made that way
	 * starts with a null object ID.
	 */
	protected RdbObjectID rdbObjectID_;
	protected String name_;
	protected boolean transient_;
	protected String typeText_;
	protected String textValue_;
	/**
	 * While false, getPropertyInfo returns null whatever the key, URL and default fields hold.
	 */
	protected boolean propertyInfoInitialized_ = false;
	protected String propertyInfoKey_;
	protected String propertyInfoUrl_;
	protected String propertyInfoDefault_;
	protected boolean nlsTextValueInitialized_ = false;
	protected String nlsTextValueKey_;
	protected String nlsTextValueUrl_;
	protected String nlsTextValueDefault_;
	/**
	 * resolveFromPublishedValues_ carries the value, and the Specified flag records whether
	 * setResolveFromPublishedValues ever stored one, so an explicit false can be told apart from
	 * an unset one.
	 */
	protected boolean resolveFromPublishedValues_ = false;
	protected boolean resolveFromPublishedValuesSpecified_ = false;

	public McrDbProperty() {}

	/**
	 * Copy constructor
	 *
	 * @param defaultProperty McrDbProperty
	 */
	public McrDbProperty(McrDbProperty defaultProperty) {
		name_ = defaultProperty.name_;
		transient_ = defaultProperty.transient_;
		typeText_ = defaultProperty.typeText_;
		textValue_ = defaultProperty.textValue_;
		nlsTextValueInitialized_ = defaultProperty.nlsTextValueInitialized_;
		nlsTextValueKey_ = defaultProperty.nlsTextValueKey_;
		nlsTextValueUrl_ = defaultProperty.nlsTextValueUrl_;
		nlsTextValueDefault_ = defaultProperty.nlsTextValueDefault_;
		propertyInfoInitialized_ = defaultProperty.propertyInfoInitialized_;
		propertyInfoKey_ = defaultProperty.propertyInfoKey_;
		propertyInfoUrl_ = defaultProperty.propertyInfoUrl_;
		propertyInfoDefault_ = defaultProperty.propertyInfoDefault_;
		resolveFromPublishedValues_ = defaultProperty.resolveFromPublishedValues_;
		resolveFromPublishedValuesSpecified_ = defaultProperty.resolveFromPublishedValuesSpecified_;
	}

	/**
	 * Object.clone gives a shallow field copy that keeps rdbObjectID_, unlike the copy
	 * constructor. The catch only satisfies the checked exception, since this class implements
	 * Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return  null;
		}
	}

	public boolean equals(Object object) {
		boolean result = false;

		if (object != null) {
			if (object instanceof McrDbProperty) {
				McrDbProperty property = (McrDbProperty)object;
				// Compares names only, so two properties with the same name but different values
				// or flags are equal.
				result = name_.equals(property.getName());
			}
		}

		return result;
  }

	///////////////////////////////////////////////////////////////////////////
	//
	// Get function(s)
	//
	///////////////////////////////////////////////////////////////////////////

  public String getName() {
    return name_;
  }

	public McrDbCatalogEntry getNlsTextValue() {
    McrDbCatalogEntry nlsTextValue;

    // Builds a fresh McrDbCatalogEntry on each call from the three stored strings, so changing the
    // returned entry does not change this property.
    if (nlsTextValueInitialized_) {
      nlsTextValue = new McrDbCatalogEntry(nlsTextValueKey_, nlsTextValueUrl_, nlsTextValueDefault_);
    }
    else {
      nlsTextValue = null;
    }

    return nlsTextValue;
  }

	public RdbObjectID getOID() {
		return rdbObjectID_;
	}

	public McrDbCatalogEntry getPropertyInfo() {
    McrDbCatalogEntry propertyInfo;

    if (propertyInfoInitialized_) {
      propertyInfo = new McrDbCatalogEntry(propertyInfoKey_, propertyInfoUrl_, propertyInfoDefault_);
    }
    else {
      propertyInfo = null;
    }

    return propertyInfo;
  }

	public String getText() {
    return typeText_;
  }

	public String getTextValue() {
    return textValue_;
  }

	public boolean getTransient() {
    return transient_;
  }

	public void registerSchema (RdbDatabase database) throws RdbErrorException {
		RdbSchema rdbSchema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);

		// Each call pairs a field name, given as a string, with a column name and, for strings, a
		// width; for example, name_ goes to NAME with up to 32 characters.
		rdbSchema.addString("name_", "NAME", NAME_LEN);
		rdbSchema.addBoolean("transient_", "TRANS_FLAG");
		rdbSchema.addString("typeText_", "TYPE_TEXT", TYPE_TEXT_LEN);
		rdbSchema.addString("textValue_", "TEXT_VAL", TEXT_VALUE_LEN);

		// Each catalog entry takes four columns, the initialized flag and then key, URL and
		// default text, mirroring the flattened fields.
		rdbSchema.addBoolean("nlsTextValueInitialized_", "NLS_VAL_INIT");
		rdbSchema.addString("nlsTextValueKey_", "NLS_VAL_KEY", 32);
		rdbSchema.addString("nlsTextValueUrl_", "NLS_VAL_URL", 255);
		rdbSchema.addString("nlsTextValueDefault_", "NLS_VAL_DEFAULT", 255);

		rdbSchema.addBoolean("propertyInfoInitialized_", "PROP_INF_INIT");
		rdbSchema.addString("propertyInfoKey_", "PROP_INF_KEY", 32);
		rdbSchema.addString("propertyInfoUrl_", "PROP_INF_URL", 255);
		rdbSchema.addString("propertyInfoDefault_", "PROP_INF_DEFAULT", 255);

		rdbSchema.addBoolean("resolveFromPublishedValuesSpecified_", "RESOLVE_PUB_SPEC");
		rdbSchema.addBoolean("resolveFromPublishedValues_", "RESOLVE_PUB");
	}

  /**
   * Returns the value of the resolveFromPublishedValues_ flag of this property
	 * @see resolveFromPublishedValuesSpecified
   * @return boolean
   */
  public boolean resolveFromPublishedValues() {
    return resolveFromPublishedValues_;
  }
  /**
   * Returns whether or not the resolveFromPublsihedValues flag was explicitly specified
   * for this property
   * @return boolean
   */
  public boolean resolveFromPublishedValuesSpecified() {
    return resolveFromPublishedValuesSpecified_;
  }

	///////////////////////////////////////////////////////////////////////////
	//
	// Set function(s)
	//
	///////////////////////////////////////////////////////////////////////////

  public void setName(String name) {
    name_ = name;
  }

	public void setNlsTextValue(McrDbCatalogEntry nlsTextValue) {
    // A null entry only clears the flag; the earlier key, URL and default stay in the fields, but
    // getNlsTextValue returns null until a new entry is set.
    if (nlsTextValue == null) {
      nlsTextValueInitialized_ = false;
    }
    else {
      nlsTextValueInitialized_ = true;
      nlsTextValueKey_ = nlsTextValue.getKey();
      nlsTextValueUrl_ = nlsTextValue.getUrl();
      nlsTextValueDefault_ = nlsTextValue.getDefaultText();
    }
  }

	public void setPropertyInfo(McrDbCatalogEntry propertyInfo) {
    if (propertyInfo == null) {
      propertyInfoInitialized_ = false;
    }
    else {
      propertyInfoInitialized_ = true;
      propertyInfoKey_ = propertyInfo.getKey();
      propertyInfoUrl_ = propertyInfo.getUrl();
      propertyInfoDefault_ = propertyInfo.getDefaultText();
    }
  }


  /**
   * Sets the value of the resolveFromPublishedValues_ flag of this property
   * and marks it as explicitly specified. Has no effect on a transient property.
	 * @see resolveFromPublishedValuesSpecified
   * @param value boolean
   */
  public void setResolveFromPublishedValues(boolean value) {
    // The check reads transient_ at call time, so setTransient(true) must come first to block the
    // flag; setting transient later leaves any stored flag as it is.
    if(!this.transient_) {
      resolveFromPublishedValues_ = value;
      resolveFromPublishedValuesSpecified_ = true;
    }
  }

  public void setText(String text) {
    // getText and setText work on typeText_, the TYPE_TEXT column, not on textValue_.
    typeText_ = text;
  }

	public void setTextValue(String textValue) {
    textValue_ = textValue;
  }

	public void setTransient(boolean transientFlag) {
    transient_ = transientFlag;
  }
}
