package com.syrerio.pf.common.util;

import com.ibm.distman.voyagerx.security.ssl.sslite.SSLToken;
import com.syrerio.core.ns.Vault;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;

import java.io.File;
import java.io.IOException;

public final class PfVault implements IPfConstants, IPfRASConstants {

  private static final String CLASS_NAME = "PfVault";

  private static final String DBURL = "DBURL";
  private static final String DBUSER = "DBUSER";
  private static final String DBPASS = "DBPASS";
  private static final String DBDRIVER = "DBDRIVER";
  private static final String DBPORT = "DBPORT";
  private static final String DBDATASOURCE = "DBDATASOURCE";

  Vault vault;

  /**
   * Private constructor.
   */
  private PfVault()
  {
  }

  /**
   * Constructor. Opens the named vault in the "private" directory under orb.baseDir,
   * using the matching ".sth" stash file.
   */
  public PfVault(String vaultName) throws PfVaultException
  {
	  // If orb.baseDir is unset, string concatenation makes the path begin with "null".
	  String orbhome = System.getProperty("orb.baseDir");
	  String vaultDirectory = orbhome + File.separator + "private" + File.separator;
	  String vaultLocation = vaultDirectory + vaultName;
	  vault = new Vault(vaultLocation, vaultLocation+".sth");

	 try {

	      vault.open();

	  }
	  catch (IOException e) {
		  System.out.println ("Vault file not opened/found");
		  throw new PfVaultException("Unable to read Data source info",e);
	}


  }

  /**
   * Retrieves the value stored under the given name.
   *
   * @return the stored value, or an empty string if none
   */
  public String get(String name) {

	  String methodName = "get";
	  String value = null;
	  // The vault must also be an SSLToken for this cast to work. A missing name yields an empty
	  // string, the same as a stored empty value.
	  byte data[] = ((SSLToken) vault).getData(name);
	  if (data == null)
		  value = "";
	  else
	  value = new String(data);
	  try
	  {

	 // Save failures are only printed, and the value is still returned.
	 vault.save();
	  } catch (Exception e)
	  {
		  System.out.println("vault not closed");
	  }
	  return value;
  }

public String getDriverKey() {

	return DBDRIVER;
}



public String getPasswordKey() {
	return DBPASS;
}



public String getUrlKey() {
return DBURL;
}

 public String getUserKey() {

	return DBUSER;
}



public void put(String name,String value) {

	  String methodName = "set";
	  // A null value throws NullPointerException. Save failures below are printed and rethrown
	  // as an unchecked exception, so the caller knows the value was not stored.
	  byte acl[] = value.getBytes();
	  byte encAcl[] = acl;
	  ((SSLToken) vault).addData(name, acl, encAcl);

	  try {
		 System.out.println("Save File");
		 vault.save();
	  }
	  catch (Exception e) {
			  System.out.println("vault not closed");
			  throw new IllegalStateException("Unable to save vault", e);
	  }

	  String temp = get(name);

}


}
