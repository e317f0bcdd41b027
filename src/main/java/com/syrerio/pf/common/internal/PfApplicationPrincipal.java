package com.syrerio.pf.common.internal;

import com.ibm.logging.IGate;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.CredentialsInvalidException;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;

/**
 * Static-only holder for the security context of the PS principal; the private constructor keeps
 * it from being instantiated.
 */
public class PfApplicationPrincipal implements IPfConstants, IPfRASConstants {
	/**
	* The copyright notice to be placed into the class files.
	*/
	
	public final static String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Acmeworks\n" +
			"5698-TKS\n" +
			"(C) Copyright Acmeworks 2000. All rights reserved.\n" + 
			"\n" +
			"US Government Users Restricted Rights - " +
			"Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule " +
			"Contract with Acmeworks.\n" +
			"\n";
	
	/**
	* The name of the Message File
	*/
	
	public final static String MESSAGE_FILE =
			"com.syrerio.pf.common.nls.PfMessageResources";
			
	// private variables
	
	private final static String CLASS_NAME = "PfApplicationPrincipal";
	/**
	 * Cached PS context. It stays null until a login succeeds and goes back to null when one
	 * fails, so the next caller tries again.
	 */
	private static volatile ISecurityContext sc_ = null;
	/**
	 * Kept only alongside sc_; both are set to null together when login fails.
	 */
	private static AuthenticationContext ac_ = null;
	private final static boolean DEBUG = false;
			
	
	// private constructor to prevent instantiation of the class
	
	private PfApplicationPrincipal() {
	}
			
	/**
	* Authenticate as the PS principal and cache its security context. <P>
	*
	*@return ISecurityContext the security context associated with this code path - PS,
	* or null if the authentication failed
	*/
				 
	private synchronized static  ISecurityContext authenticatePS() {

		final String METHOD_NAME = "authenticatePS";
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 8320L) )
				PfInternalLoggers.Trace.entry(8320L, CLASS_NAME, METHOD_NAME);
				
		// Checked again inside the synchronized method, so callers that both saw null in
		// getPsSecurityContext wait for each other and log in only once.
		if (sc_ == null ) {
			ac_ = new AuthenticationContext();
		
			if (ac_ != null) {
				try {
					// The initialize step runs with this class's own permissions, so callers
					// higher on the stack need none of their own.
					AccessController.doPrivileged(new AcnInitializeAction(ac_,"system/services/principals/PS/PSService"));
				
					ac_.loginNoThread();
					sc_ = ac_.getSecurityContext();
				}
				catch (Exception e){
					// Any failure, including one from the initialize step, leaves both fields
					// null. The caller gets null rather than an exception.
					ac_ = null;
					sc_ = null;
					
					PfInternalLoggers.Msg.exception(
						4L, CLASS_NAME, METHOD_NAME, e);
					
					}
			} 
		}
		
		// end trace
	
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 8448L) )
				PfInternalLoggers.Trace.exit(8448L, CLASS_NAME, METHOD_NAME);
		return sc_;		
		}
	
	/**
	* Return the security context associated with the PS.  This is to be called when a method is to be 
	* executed and it is unclear what security context is associated with the invoking thread. <P>
	*
	*@return ISecurityContext the security context associated with the code path - PS
	*/
		 
	public static ISecurityContext getPsSecurityContext() {

		//Declare method name
		
		final String METHOD_NAME = "getPsSecurityContext";

		//Entry trace
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) )
				PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);
		
		// May still return null when authentication fails; callers must handle that.
		if (sc_ == null)
			authenticatePS();
		

		// Exit trace
	
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) )
				PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);
		
		return sc_;
		
	}
	
	
	/**
	* Set the security context of the PS.  This is a synonym for setSecurityContextToPs();
	*
	*@return ISecurityContext the security context associated with this code path - PS
	*/
		 
	  public static ISecurityContext login() {

		final String METHOD_NAME = "login";

		// log entry
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) )
				PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);

		
		// The thread's context is replaced only when a PS context exists; otherwise the current
		// context stays and null is returned.
		ISecurityContext sc = getPsSecurityContext();
		if (sc != null) {
			SecurityContextUtils.setCurrentSecurityContext(sc);
		}
		
		// log exit
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) )
				PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);

		//Exit the method	

		return sc;
	}
	
	/**
	* Run the named method on the passed in object as PS.  If no PS security context
	* is available the current security context is used.
	*
	*@param cl the class declaring the method
	*@param name the name of the method to run
	*@param pclass the class of the parameters
	*@param obj the object to run the method on
	*@param params the actual parameters to pass to the request
	*
	*@return Object the result of the method, or null if the credentials were invalid
	*/
		
	 public static Object runAs (Class cl, String name, Class pclass[], Object obj, Object[] params) 
	 	throws InvocationTargetException {

		final String METHOD_NAME = "runAs";
		
		// log entry
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) )
				PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);

		Method meth = null;
		Object retVal = null;
		
		try {
			// Falls back to the thread's current context when PS authentication failed.
			ISecurityContext  sc = getPsSecurityContext();
			if ( sc == null) {	    
				sc = SecurityContextUtils.getCurrentSecurityContext();
			}

			// getMethod finds only public methods, inherited ones included, so the target must be
			// public.
			meth =  cl.getMethod(name, pclass);
			retVal =  SecurityContextUtils.runAs (obj, meth, params, sc);
		
			}
		 catch ( CredentialsInvalidException cie ) {
			// Invalid credentials are logged and give null instead of an exception.
			PfInternalLoggers.Msg.exception(4L, CLASS_NAME, METHOD_NAME, cie);
			retVal = null;
		}
		catch (IllegalAccessException iae) {
			// The rethrown exception carries only the class name; the detail is in the logged
			// message.
			PfInternalLoggers.Msg.exception(1L, CLASS_NAME, METHOD_NAME, iae);
			meth = null;
			throw new RuntimeException(iae.getClass().getName());
		}
		 catch (NoSuchMethodException nsme) {
			PfInternalLoggers.Msg.exception(1L, CLASS_NAME, METHOD_NAME, nsme);
			meth = null;
			throw new RuntimeException(nsme.getClass().getName());
		}
		
		// log exit
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) )
				PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);

			
		return retVal;
	 }
	
	
	/**
	* Set the security context of the PS.  This is a synonym for login.
	*
	*@return ISecurityContext the security context associated with this code path - PS
	*/
		 
	public static ISecurityContext  setSecurityContextToPs() {
		final String METHOD_NAME = "setSecurityContextToPs";
		

		// log entry
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) )
				PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);
		// Delegates entirely to login, so both give the same result.
		ISecurityContext sc = PfApplicationPrincipal.login();
			
		// log exit
		
		if ( ((IGate)PfInternalLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) )
				PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);

		//Exit the method	

		return sc;
	}
	
	
}
