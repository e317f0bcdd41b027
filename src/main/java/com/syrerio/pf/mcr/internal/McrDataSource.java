/*
 * Serializable holder for database connection settings: driver, URL, user and password, each set
 * and read through its own accessor and null until its setter runs.
 */
package com.syrerio.pf.mcr.internal;

import java.io.Serializable;

public class McrDataSource
	implements Serializable 
	{
	/**
	 * Being static, it is not part of an instance's serialized state.
	 */
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
		"5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\n"  +
		"US Government Users Restricted Rights - Use, duplication, or\ndisclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	private String user_;
	private String password_;
	private String url_;
	private String driver_;

	public String getDriver()
	{
		return driver_;
	}
	
	public String getPassword()
	{
		return password_;
	}
	
	public String getUrl()
	{
		return url_;
	}
	
	public String getUser()
	{
		return user_;
	}
	
	public void setDriver(String driver)
	{
		driver_ = driver;
	}

	public void setPassword(String password)
	{
		password_ = password;
	}
	
	public void setUrl(String url)
	{
		url_ = url;
	}
	
	public void setUser(String user)
	{
		user_ = user;
	}	
}
