/*
 * Persists one completion value, an integer plus display texts, icons and help data, in table
 * MCR_COMPVALUE through the ordb library. registerSchema maps each field by its exact name to a
 * column, so renaming a field means changing its string there too. setDisplayInfo flattens a
 * McrDbDisplayInfo into key, URL and default triples. getDisplayInfo rebuilds those triples into
 * catalog entries. Identity for equals and hashCode is the integer value alone.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

import java.util.Vector;

public class McrDbCompletionValue implements IRdbPersistable, Cloneable  {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

   public static final String CLASS_NAME = McrDbCompletionValue.class.getName();

   public static final String TABLE_NAME = "MCR_COMPVALUE";

// Variables

   private RdbObjectID rdbObjectID_;

   /**
    * setDisplayInfo sets this to true once a display name entry is supplied, and this class never
    * resets it. It is persisted as DSP_INIT, but getDisplayInfo does not read it. The short and
    * long description groups below work the same way.
    */
   private boolean displayNameInitialized_ = false;
   private String displayNameKey_ ;
   private String displayNameUrl_ ;
   private String displayNameDefault_ ;

   private boolean shortDescriptionInitialized_ = false;
   private String shortDescriptionKey_ ;
   private String shortDescriptionUrl_ ;
   private String shortDescriptionDefault_ ;

   private boolean longDescriptionInitialized_ = false;
   private String longDescriptionKey_ ;
   private String longDescriptionUrl_ ;
   private String longDescriptionDefault_ ;

   private String tinyIconUrl_ ;
   private String smallIconUrl_ ;
   private String mediumIconUrl_ ;

   private String helpID_ ;
   /**
    * Holds the Vector that getHelpPagesVector returned. registerSchema maps it as an aggregate of
    * McrDbHelpPagesMap elements.
    */
   private Vector helpPagesMap_ = null;

   /**
    * This is the only input to equals and hashCode, so two instances with the same number compare
    * equal whatever their display data.
    */
   private int value_;

// Access Methods

public Object clone() {
	// Object.clone makes a shallow copy, so the strings and the helpPagesMap_ Vector are shared
	// with the original. A change to that Vector through one instance is seen through the other.
	// The class implements Cloneable, so the null branch is not expected to run.
	try {
	  return (McrDbCompletionValue)super.clone() ;
	} catch (CloneNotSupportedException e) {
		return null;
	}
}

public boolean equals(Object compareObj) {
	boolean equal = false;
	if (null != compareObj && compareObj instanceof McrDbCompletionValue) {
		McrDbCompletionValue compareCompletionValue = (McrDbCompletionValue)compareObj;
		if (this.value_ == compareCompletionValue.getValue()) {
			equal = true;
		}
	}
	return equal;
}

public int hashCode() {
	// Returning the value itself keeps hashCode consistent with equals: values 3 and 3 give hash 3
	// and compare equal.
	return value_;
}

public McrDbDisplayInfo getDisplayInfo() {
   McrDbDisplayInfo displayInfo = new McrDbDisplayInfo();

   // Each triple is wrapped in a new catalog entry whether or not its Initialized flag is set, so
   // an entry built from three null fields is still passed on.
   McrDbCatalogEntry displayName = new McrDbCatalogEntry(displayNameKey_, displayNameUrl_, displayNameDefault_);
   if(displayName != null) {
      displayInfo.setDisplayName(displayName);
   }

   McrDbCatalogEntry shortDescription = new McrDbCatalogEntry(shortDescriptionKey_, shortDescriptionUrl_, shortDescriptionDefault_);
   if(shortDescription != null) {
      displayInfo.setShortDescription(shortDescription);
   }

   McrDbCatalogEntry longDescription = new McrDbCatalogEntry(longDescriptionKey_, longDescriptionUrl_, longDescriptionDefault_);
   if(longDescription != null) {
      displayInfo.setLongDescription(longDescription);
   }

   displayInfo.setTinyIcon(tinyIconUrl_);
   displayInfo.setSmallIcon(smallIconUrl_);
   displayInfo.setMediumIcon(mediumIconUrl_);
   displayInfo.setHelpID(helpID_);
   displayInfo.setHelpPagesMap(helpPagesMap_);

   return displayInfo;
}

  public RdbObjectID getOID() {
    return rdbObjectID_;
  }

public int getValue() {
	return value_;
}

  public void registerSchema(RdbDatabase database) throws RdbErrorException {
    
		RdbSchema schema = new RdbSchema(database, McrDbCompletionValue.CLASS_NAME,
		    McrDbCompletionValue.TABLE_NAME);
    // Each call pairs a Java field name with a column name, and the field strings must match the
    // declarations exactly. 255 is the column length handed to the library for each string column.
    schema.addInteger("value_", "VALUE");

   schema.addBoolean("displayNameInitialized_", "DSP_INIT");
   schema.addString("displayNameKey_", "DSP_KEY", 255);
   schema.addString("displayNameUrl_", "DSP_URL", 255);
   schema.addString("displayNameDefault_", "DSP_DEFAULT", 255);

   schema.addBoolean("shortDescriptionInitialized_", "SHT_INIT");
   schema.addString("shortDescriptionKey_", "SHT_KEY", 255);
   schema.addString("shortDescriptionUrl_", "SHT_URL", 255);
   schema.addString("shortDescriptionDefault_", "SHT_DEFAULT", 255);

   schema.addBoolean("longDescriptionInitialized_", "LNG_INIT");
   schema.addString("longDescriptionKey_", "LNG_KEY", 255);
   schema.addString("longDescriptionUrl_", "LNG_URL", 255);
   schema.addString("longDescriptionDefault_", "LNG_DEFAULT", 255);

   schema.addString("tinyIconUrl_", "LG_ICON_URL", 255);
   schema.addString("smallIconUrl_", "SM_ICON_URL", 255);
   schema.addString("mediumIconUrl_", "MD_ICON_URL", 255);

   schema.addString("helpID_", "HLP_ID", 255);
   schema.addAggregate("helpPagesMap_", "com.syrerio.pf.mcr.db.McrDbHelpPagesMap");

   schema.buildMapping();
 }



public void setDisplayInfo(McrDbDisplayInfo displayInfo) {
   McrDbCatalogEntry ce;

   ce = new McrDbCatalogEntry();
   ce = displayInfo.getDisplayName();
   // A missing display name leaves the earlier key, URL, default and flag untouched rather than
   // clearing them. The two description blocks below behave the same way.
   if(ce != null) {
      displayNameInitialized_ = true;
      displayNameKey_ = ce.getKey();
      displayNameUrl_ = ce.getUrl();
      displayNameDefault_ = ce.getDefaultText();
   }

   ce = displayInfo.getShortDescription();
   if(ce != null) {
      shortDescriptionInitialized_ = true;
      shortDescriptionKey_ = ce.getKey();
      shortDescriptionUrl_ = ce.getUrl();
      shortDescriptionDefault_ = ce.getDefaultText();
   }

   ce = displayInfo.getLongDescription();
   if(ce != null) {
      longDescriptionInitialized_ = true;
      longDescriptionKey_ = ce.getKey();
      longDescriptionUrl_ = ce.getUrl();
      longDescriptionDefault_ = ce.getDefaultText();
   }

   // Unlike the catalog entries, the icons and help data are always overwritten, even when the
   // source holds null.
   tinyIconUrl_ = displayInfo.getTinyIcon();
   smallIconUrl_ = displayInfo.getSmallIcon();
   mediumIconUrl_ = displayInfo.getMediumIcon();
   helpID_ = displayInfo.getHelpID();
   helpPagesMap_ = displayInfo.getHelpPagesVector();
}

public void setValue(int value) {
	value_ = value;
}

} /* End of McrDbCompletionValue */
