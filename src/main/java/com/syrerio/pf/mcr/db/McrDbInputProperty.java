package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Input-side property. It adds no state to McrDbProperty and is stored in MCR_INPUTPROP.
 */
public class McrDbInputProperty extends McrDbProperty implements IRdbPersistable, Cloneable 
{
static final private String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " +
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";

public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbInputProperty";
public static final String TABLE_NAME = "MCR_INPUTPROP";


public McrDbInputProperty() {
	super();
}

public McrDbInputProperty(McrDbProperty mp) {
	super(mp);
}

/**
 * Returns a copy of this object 
 *
 * Parameters: None
 *
 * Returns:
 *		 a copy of the object 
*/
public Object clone() {
  // The cast only narrows the type; how deep the copy goes is set by McrDbProperty.clone.
  return (McrDbInputProperty) super.clone();
}

/**
 * Registers the mapping of this class to the MCR_INPUTPROP table.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException 
{
  // No columns are added beyond what buildMapping derives for the class.
  RdbSchema schema = new RdbSchema(db, McrDbInputProperty.CLASS_NAME, McrDbInputProperty.TABLE_NAME);
  schema.buildMapping();
}
}
