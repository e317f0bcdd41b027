/*
 * Persists a named condition property with a string value and an optional catalog entry, in table
 * MCR_CONDITIONPROP through the ordb library. The catalog entry is flattened into key, URL and
 * default strings plus a flag that records whether an entry was supplied.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbConditionProperty implements IRdbPersistable {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

   public static final String CLASS_NAME = McrDbConditionProperty.class.getName();

   public static final String TABLE_NAME = "MCR_CONDITIONPROP";

// Variables

   private RdbObjectID rdbObjectID_;


   private String name_;

   private String value_;

   /**
    * This is true only while a catalog entry is set, and getPropertyInfo returns null when it is
    * false.
    */
   private boolean propertyInfoInitialized_ = false;
   private String propertyInfoKey_ ;
   private String propertyInfoUrl_ ;
   private String propertyInfoDefault_ ;


// Access Methods

  public boolean equals(Object compareObj) {
    boolean equal = false;
    if (null != compareObj && compareObj instanceof McrDbConditionProperty) {
      McrDbConditionProperty compareConditionProperty = (McrDbConditionProperty)compareObj;
      // Equality depends on the name alone, not the value. name_ must be set first, or this call
      // throws NullPointerException.
      equal = name_.equals(compareConditionProperty.getName());
    }  //  if McrDbConditionProperty
    return equal;
  }

  public String getName() {
    return name_;
  }

public McrDbCatalogEntry getPropertyInfo() {
   if(propertyInfoInitialized_){
      // Builds a new entry on each call, so changes to the returned object do not reach these
      // fields.
      return new McrDbCatalogEntry(propertyInfoKey_, propertyInfoUrl_,propertyInfoDefault_);
   }
   else {
      return null;
   }
}

  public String getValue() {
    return value_;
  }

  public void registerSchema(RdbDatabase database) throws RdbErrorException {
    RdbSchema schema = new RdbSchema(database, McrDbConditionProperty.CLASS_NAME,
      McrDbConditionProperty.TABLE_NAME);
    schema.addString("name_", "NAME", 255);
    schema.addString("value_", "VALUE", 255);

   schema.addBoolean("propertyInfoInitialized_", "PROP_INF_INIT");
   schema.addString("propertyInfoKey_", "PROP_INF_KEY", 255);
   schema.addString("propertyInfoUrl_", "PROP_INF_URL", 255);
   schema.addString("propertyInfoDefault_", "PROP_INF_DEFAULT", 255);


    schema.buildMapping();

  }

  public void setName(String name) {
    name_ = name;
  }

public void setPropertyInfo(McrDbCatalogEntry ce){
   if(ce == null){
      // Clearing keeps the old key, URL and default strings in the fields and in the stored row.
      // Only the flag hides them from getPropertyInfo.
      propertyInfoInitialized_ = false;
   }
   else{
      propertyInfoInitialized_ = true;
      propertyInfoKey_ = ce.getKey();
      propertyInfoUrl_ = ce.getUrl();
      propertyInfoDefault_ = ce.getDefaultText();
   }

}

  public void setValue(String value) {
    value_ = value;
  }

} /* End of McrDbConditionProperty */
