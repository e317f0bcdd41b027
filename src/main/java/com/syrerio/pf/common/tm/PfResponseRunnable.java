package com.syrerio.pf.common.tm;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfResponderAdapter;

/**
 * Allows a response to be completed asynchronously to the invocation.  This is the runnable used
 * by TM when performing asynchronous requests.
 */
final class PfResponseRunnable implements IPfConstants, Runnable
  {
	/**
	 * Keep this string as it is; it is part of the distributed class file.
	 */
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String CLASS_NAME = "PfResponseRunnable";


	//========================================================================
	//
	//		Instance Variables
	//
	//========================================================================
	private IPfInvokable theInvokable_ = null;

	private APfResponder theResponder_ = null;


	//========================================================================
	//
	//		Constructors
	//
	//========================================================================
	/**
	 * Creates a Runnable type that allows a response to be completed asynchronously
	 * to the invocation.
	 *
	 * @throws     AssertionViolatedException  if invokable is null.
	 */
	PfResponseRunnable( IPfInvokable invokable )
	  {
		// With no responder supplied, a fresh PfResponderAdapter receives the outcome.
		this( invokable, new PfResponderAdapter() );
	  }


	/**
	 * Creates a Runnable type that allows a response to be completed asynchronously
	 * to the invocation.
	 *
	 * @throws     AssertionViolatedException  when either invokable or responder are null.
	 */
	PfResponseRunnable( IPfInvokable invokable, APfResponder responder )
	  {
		super();

		PfAssert.notNull( invokable );
		PfAssert.notNull( responder );

		theInvokable_ = invokable;
		theResponder_ = responder;
	  }


	//========================================================================
	//
	//		Public
	//
	//========================================================================
	/**
	 * Cancels the responder.
	 */
	public void cancel()
	  {
		if( theResponder_ != null )
			theResponder_.cancel();
	  }


	/**
	 * Run the invokable.
	 */
	public void run()
	  {
		// Cancelled work is never invoked, but respond() below is still reached, so the responder
		// always finishes.
		if( ! theResponder_.isCancelled() )
		  {
			Object response = null;
			try
			  {
				response = theInvokable_.invoke();
				theResponder_.setResponse( response );
			  }
			catch( Throwable t )
			  {
				theResponder_.setThrowable( t );
			  }
		  }

		theResponder_.respond();

		// Drops the invokable once the response is delivered so this runnable no longer keeps it
		// reachable.
		theInvokable_ = null;
	  }

  }
