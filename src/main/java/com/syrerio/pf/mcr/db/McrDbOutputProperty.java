/*
 * Persistable output-property variant of McrDbProperty, mapped to the MCR_OUTPUTPROP table. It
 * holds no state of its own: the constructors and clone defer to the superclass, and
 * registerSchema registers the table without adding columns.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbOutputProperty extends McrDbProperty implements IRdbPersistable, Cloneable 
{
static final private String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " +
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";

  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbOutputProperty";
  public static final String TABLE_NAME = "MCR_OUTPUTPROP";


public McrDbOutputProperty() {
	super();
}

public McrDbOutputProperty(McrDbProperty mp) {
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
  // The cast throws ClassCastException unless the superclass clone returns an McrDbOutputProperty,
  // so that clone must keep the runtime class of the copied object.
  return (McrDbOutputProperty) super.clone();
}
/**
 * Registers the mapping of this class to the MCR_OUTPUTPROP table.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException 
{
  RdbSchema schema = new RdbSchema(db, McrDbOutputProperty.CLASS_NAME, McrDbOutputProperty.TABLE_NAME);
  schema.buildMapping();
}
}
