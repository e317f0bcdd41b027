package com.syrerio.pf.jc.session;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.args.APfArgException;
import com.syrerio.pf.common.args.PfArgProcessor;
import com.syrerio.pf.common.args.PfArgUsage;
import com.syrerio.pf.common.args.PfFlagArg;
import com.syrerio.pf.common.args.PfNumericDataArg;
import com.syrerio.pf.common.args.PfRequiredDataArg;
import com.syrerio.pf.common.args.PfWordArg;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * This class is used to extract and display command line parameters for 
 * the Product Framework console (JcConsole).
 */
public class JcConsoleArgs implements IPfConstants, IPfRASConstants  
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	
	private static final String CLASSNAME = "JcConsoleArgs";

	private static final String USAGE = 
	    "usage: java -classpath %PF_CLASSPATH% -DPF_ROOT=%PF_ROOT% com.syrerio.pf.jc.JcConsole [args]";        
	private static final String SVC_PAGE =
	    "; see \"Service\" page for values";	    		    
	private static final String CTOR =
		CLASSNAME + "(args)";
	private static final String PROCESS_ARGS =
		"processArgs()";
	private static final String USER_REQ =
		"; requires -user";
	private static final String NUM_VALUE =
		"<[0x]nnnn>";
	
	/**
	 * The two help arguments are static and shared by all instances, unlike the other arguments,
	 * which belong to each instance.
	 */
	private static PfWordArg help_ = 
		new PfWordArg( 
			"?", 
			new PfArgUsage( 
	    		"display command line usage" ), 
			false);

	private static PfWordArg devHelp_ = 
		new PfWordArg( 
			PfArgProcessor.getArgPrefix()+ "?", 
			new PfArgUsage( 
	    		"display complete command line usage" ), 
			false);

	private PfRequiredDataArg locale_ = 
		new PfRequiredDataArg( 
			"locale", 
			new PfArgUsage( 
				"<locale>",
	    		"override default locale",
				"- format:  "+ "langCode[_countryCode]",
				"- example: "+ "ja, ja_JP, en_US" ), 
			"");

	private PfRequiredDataArg password_ = 
		new PfRequiredDataArg( 
			"password", 
			new PfArgUsage( 
				"<password>", 
	    		"specify sign on "+ "\"password\""), 
			"");

	private PfRequiredDataArg name_ = 
			new PfRequiredDataArg( 
				"user", 
				new PfArgUsage( 
					"<user>", 
		    		"specify sign on "+ "\"user name\""), 
				"");

	/**
	 * A port of 0 means no port was given; getPort reports it as null.
	 */
	private PfNumericDataArg port_ = 
			new PfNumericDataArg(
				"port", 
				new PfArgUsage( 
					NUM_VALUE, 
		    		"specify sign on "+ "\"port\" to override default port"), 
				0);

	private PfFlagArg autoSignon_ = 
		new PfFlagArg( 
			's', 
			new PfArgUsage( 
	    		"automatically sign on using arg(s) and/or previously saved values" ),
			false);
	
	private static final ILogger TRACELOG = JcSessionLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcSessionLogger.MsgLog;
	
	private PfArgProcessor processor_ = null;

	/**
	 * Default constructor
	 */
	public JcConsoleArgs(String[] args)
	{
		super();
		  	
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 18560L))
		{
			TRACELOG.entry( 18560L, 
				JcConsoleArgs.CLASSNAME, 
				JcConsoleArgs.CTOR,
				args );		
		}
		
		// The arguments are defined and parsed only in processArgs, which must run before
		// checkForUsage or the getters.
		this.processor_ = new PfArgProcessor( 
			args );
	
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 18688L))
        {
            TRACELOG.exit( 18688L, 
                JcConsoleArgs.CLASSNAME, 
                JcConsoleArgs.CTOR );
        }                
			
		return;		
	}

	/**
	 * Allows for printing of the "usage" string when needed
	 * @return true if the message is shown 
	 */
	public boolean checkForUsage()
	{
		// Define return parameter 
		boolean isUsageShown = false;
		
		// Show usage when help was requested or positional args were given
		if( help_.getValue() || devHelp_.getValue() || 
				!this.processor_.getPositionalArgs().isEmpty() )
		{
			// Any positional argument also lands here, since none are accepted.
			this.processor_.provideUsage( 
				new PfArgUsage( 
					"", 
					USAGE, 
					"" 
				), 
				devHelp_.getValue() 
			);	
			isUsageShown = true;
		}
				
		return( isUsageShown );
		
	}
	
	/**
	 * Dump a pretty list of our arguments
	 */
	public void debugArgs()
	{
		if ( this.processor_ == null )
		{
			System.out.println( "Args processor not created yet..." );
		}
		else
		{
			System.out.println( this.processor_.toString() );
		}
	}

	public boolean getAutoSignon()
	{
		return this.autoSignon_.getValue();
	}

	/**
	 * Method to get the locale string from the command line parameters
	 * (locale indicator may take on just one or one and two values, 
	 * i.e., <langCode> or <langCode_countryCode>);
	 * An empty value is returned as null
	 * @return String - the passed-in locale string
	 */
	public String getLocale()
	{
	    String v = this.locale_.getValue();
	    // The empty default becomes null, so callers test only for null; the name and password
	    // getters do the same.
	    if ( v.equals( "" ) )
	    {
	    	v = null;
	    }
		return( v );
	}

	/**
	 * Method to get the user name from the command line parameters
	 * @return String - the passed-in user name
	 */
	public String getName()
	{
	    String v = this.name_.getValue();
	    if ( v.equals( "" ) )
	    {
	    	v = null;
	    }
		return( v );
	}
	
	/**
	 * Method to get the password from the command line parameters
	 * @return String - the passed-in password 
	 */
	public String getPassword()
	{
	    String v = this.password_.getValue();
	    if ( v.equals( "" ) )
	    {
	    	v = null;
	    }
		return( v );
	}

	/**
	 * Method to get the port from the command line parameters
	 * @return String - the passed-in port number
	 */
	public String getPort()
	{
	    String v = this.port_.getValue();
	    // The decision uses the parsed number, so any spelling of zero counts as no port.
	    if ( this.port_.getNumeric() == 0 )
	    {
	    	v = null;
	    }
		return( v );
	}

	/**
	 * Method to provide the usage string when needed.
	 * @param args the passed-in parameters
	 */
	public void main(String[] args)
	{
		
		// Errors are printed, not rethrown; this is an instance method, not the JVM entry point.
		try
		{
	    	
			// Parse the constructor arguments
			JcConsoleArgs jcArgs = new JcConsoleArgs(args );
			jcArgs.processArgs();
			
			// Print the usage if it was asked for
			jcArgs.checkForUsage();

        }
	    catch ( Exception e )
	    {
	    	System.out.println( 
	    		e.toString() );
	    }
		
		return;
		
	}

	/**
	 * Define the accepted arguments and process the command line
	 */
	public void processArgs()
		throws APfArgException
	{
				  	
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L))
		{
			TRACELOG.entry( 16512L, 
				JcConsoleArgs.CLASSNAME, 
				JcConsoleArgs.PROCESS_ARGS );		
		}
		
		// Indicate that the special help entry is hidden
		//   and should not be "normal" displayed
		JcConsoleArgs.help_.setHidden();
		// setHidden changes the shared static help arguments, so every instance sees it.
		JcConsoleArgs.devHelp_.setHidden();
		
		this.processor_.defineArg( this.name_ );
		this.processor_.defineArg( this.password_ );
		this.processor_.defineArg( this.port_ );
		this.processor_.defineArg( this.autoSignon_ );
		this.processor_.defineArg( this.locale_ );
		
		this.processor_.defineArg( help_ );
		this.processor_.defineArg( devHelp_ );			
		
		// Must come after all defineArg calls; command line errors reach the caller as
		// APfArgException.
		this.processor_.processCommandLine();

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L))
        {
            TRACELOG.exit( 16640L, 
                JcConsoleArgs.CLASSNAME, 
                JcConsoleArgs.PROCESS_ARGS );
        }                

		return;
		
	}

	/**
	 * Show the usage string
	 */ 
	public void provideUsage()
	{
		
		// Unlike checkForUsage, no blank lines surround the usage text.
		this.processor_.provideUsage( 
			new PfArgUsage( 
				USAGE, 
				"" 
			), 
			devHelp_.getValue() 
		);
        	
		return;
		
	}

}
