package com.syrerio.pf.wc;

import javax.servlet.http.HttpSession;

/**
 * This interface defines the WcUserSession public API methods for accessing
 * the user-specific context, which holds name/value pairs and the servlet
 * sessions associated with the user.
 */
public interface IWcUserSession {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 
	
	
	/**
	 * Returns whether this user session is still valid.
	 */
	public boolean isValid();

	/**
	 * returns the username of the associated user
	 */
	public String getUserName();
	
	/**
	 * returns the value for the given name
	 */
	public Object getValue(String name);
	
	/**
	 * puts the name/value pair into the context
	 */
	public void putValue(String name, Object value);
	
	/**
	 * Remove the value identified by the name.
	 */
	public Object removeValue(String name);
	
	/**
	 * Adds the given servlet session to this object
	 * @param session
	 */
	public void addSession(HttpSession session);
	
}
