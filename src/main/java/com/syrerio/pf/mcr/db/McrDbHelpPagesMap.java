package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Maps a help key to a help ID. Each instance is one row of MCR_HELPPAGES.
 */
public class McrDbHelpPagesMap implements IRdbPersistable {
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " +
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";


  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbHelpPagesMap";
  public static final String TABLE_NAME = "MCR_HELPPAGES";

// Do not change any of the following instance variable definitions.
// They are required by RDB.
  protected RdbObjectID rdbObjectID_;
  protected String helpKey_;
  protected String helpID_;

public McrDbHelpPagesMap() 
{
	super();
}

/**
 * nameIn becomes the help key and urlIn the help ID, despite the parameter names.
 */
public McrDbHelpPagesMap(String nameIn, String urlIn) 
{
	super();
	helpKey_  = nameIn;
  helpID_   = urlIn;
}
/**
 * This method is used to supply the mapping between the
 * instance variables in this class and the columns in
 * the MCR_HELPPAGES table in the database.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException 
  {
  // The first argument of each addString must match an instance variable name exactly, which is
  // why those declarations must not change.
  RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
  // HELP_KEY is declared 64 characters wide and HELP_ID 128.
  schema.addString("helpKey_", "HELP_KEY", 64);
  schema.addString("helpID_", "HELP_ID", 128);
  schema.buildMapping();
  }


public String getHelpID()
{
  return (helpID_);
}

public String getHelpKey()
{
  return (helpKey_);
}

public void setHelpID(String urlIn)
{
  helpID_ = urlIn;
}

public void setHelpKey(String tmpIn)
{
  helpKey_ = tmpIn;
}
}
