package com.syrerio.pfdk.ful.cmdline;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class represents a command. The constructor takes the
 * executable name, the parameters, and the Environment variables.
 * The Environment variables are parsed by KEY=Value format. 
 * <p>
 * This class provides functionality for parsing Environment variables,
 * concatenating the command and its parameters to a single String. This class
 * also contains functionality for executing this command (the execute function).
 * <p>
 *
 */
public class FulCommand
{
		/**
		 * Command constructor with no parameters or environment.
		 * @param exec_file_name exectuable (command) to run.
		 */
		public FulCommand(String exec_file_name)
		{
				// Without an environment, execute passes null to Runtime.exec, so the child
				// inherits this process's environment.
				setCommand(exec_file_name, null, null);
		}

		/** 
		 * Command constructor with an environment but no parameters.
		 * @param exec_file_name executable (command) to run.
		 * @param environment environment to have set for the command.
		 */
		public FulCommand(String exec_file_name,
						String environment)
		{ 
				// setCommand resets envVars_, so the environment has to be added after it.
				setCommand(exec_file_name, null, null);
				addEnvString(environment);
		}

		/**
		 * Command constructor with a parameter vector but no environment.
		 * @param exec_file_name executable (command) to run.
		 * @param parameters vector containing the parameters.
		 */
		public FulCommand(String exec_file_name,
						Vector parameters)
		{
				setCommand(exec_file_name, parameters, null);
		}


		/**
		 * Command constructor with a parameter vector and an environment vector.
		 * @param exec_file_name executable (command) to run.
		 * @param parameters vector containing the parameters.
		 * @param environVector environment variables to have set for this 
		 * command. These must be in the form VAR=Value (i.e., equal signs
		 * separating variable and value).
		 */
		public FulCommand(String exec_file_name, Vector parameters, Vector environVector)
		{
				setCommand(exec_file_name, parameters, environVector);
		}

		/** 
		 * Command constructor with just a parameter vector and environment vector.
		 * @param paramVector the parameters.
		 * @param environVector the environment variables.
		 */

		public FulCommand(Vector paramVector, Vector environVector)
		{
				// With no command name the first parameter is run as the program, since
				// makeCmdArray prepends only a non-null name.
				setCommand(null, paramVector, environVector);
		}

		/**
		 * Command constructor with a parameter vector and environment string.
		 * @param paramVector vector containing the parameters.
		 * @param environString environment to have set for the command.
		 */
		public FulCommand(Vector paramVector, String environString)
		{
				setCommand(null, paramVector, null);
				addEnvString(environString);
		}



		/**
		 * Add environment variable to this command object.
		 * @param environment environment to have set for the command.
		 */
		public void addEnvString(String environment)
		{
				// When the constructor was given an environment vector, entries are appended to
				// that same vector, which the caller still holds.
				boolean createdVector = false;
				if (envVars_ == null)
				{
						envVars_ = new Vector();
						createdVector = true;
				}
				parseEnvironment(environment, envVars_);
				if (createdVector && envVars_.isEmpty())
				{
						envVars_ = null;
				}
		}



		/**
		 * Parse the environment string to determine the variable name and
		 * value.  Entries are separated by ';' and take the form KEY=Value.
		 * The method is tolerant to quotation marks around the value,
		 * not passing them on to be part of the final environment value.
		 * <p>  
		 * @param environment the Environment String.
		 * @param externVector vector to store the parsed environment.
		 */
		private void parseEnvironment(String environment, Vector externVector)
		{
				final String RAS_METHOD_NAME = RAS_METHOD_PARSEENVIRONMENT;
				final long RAS_TRACE_KEY = 8192L;

				// 0x80 enables the entry trace.
				if (FulCmdlineLoggers.traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME, environment, externVector );
				}
				char delimiterChar    = '=';
				char terminatorChar   = ';';
				char quoteChar				= '\"';
				char escapeChar       = '\\';
				// parseIndex_ is instance state shared with getSubString, so it is reset for every
				// string, and two parses running on one instance at the same time would disturb
				// each other.
				parseIndex_ = 0;

				// For example, A=1;B="x;y";C yields A=1 and B=x;y: the quoted ';' stays in the
				// value, the quotes are dropped, and the trailing C, having no '=', is discarded.
				while ( (environment != null) &&
								(parseIndex_ < environment.length()) )
				{
						// Key scanning stops only at an unquoted, unescaped '='; with no '=' left
						// it returns null and the rest of the string is skipped.
						String entry = 
										getSubString(environment, false, delimiterChar, escapeChar, quoteChar);

						// Only a non-empty key followed by a delimiter makes an entry.
						if (entry != null && !(entry.length() <=0))
						{
								// Step past the delimiter and read the value up to the terminator
								// (or to the end of the string).
								parseIndex_++;
								// The value runs to the next ';' or to the end of the string; an
								// empty value still makes an entry, so A=; gives A=.
								String valuePart = getSubString(environment, true, terminatorChar, escapeChar, quoteChar);
								if (valuePart != null)
								{
										externVector.add(entry + "=" + valuePart);
								}
						} // ENDOF - if a non-empty entry string could be found.
						// This steps past the terminator, or past the last character when the scan
						// reached the end. Each pass advances at least one character, so the loop
						// always ends.
						parseIndex_++;
				} // ENDOF - while environment string has ";" separators

				// 0x100 enables the exit trace.
				if (FulCmdlineLoggers.traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}
		} // private method parseEnvironment.


		/** Scan the environment string, starting at parseIndex_, for the next logical
		 * substring: all characters up to (not including) the first terminator char
		 * that is neither quoted nor escaped.  Quote chars toggle quoting and are dropped;
		 * an escape char outside of quotes is dropped and makes the next char literal.
		 * On return parseIndex_ is positioned on the last character examined.
		 *
		 * @param environment the environment string.
		 * @param getlastString accept the rest of the string if no terminator is found.
		 * @param terminatorChar the char that marks the end of the substring.
		 * @param escapeChar the char that makes the next char literal.
		 * @param quoteChar the char that marks quotes
		 *
		 * @return the trimmed substring found before the terminator character.
		 * Null if no terminator was found and getlastString is false.
		 */
		private String getSubString(String environment,
						boolean getlastString,
						char terminatorChar,
						char escapeChar,
						char quoteChar)
		{
				final String RAS_METHOD_NAME = RAS_METHOD_GETSUBSTRING;
				final long RAS_TRACE_KEY = 8192L;

				// 0x80 enables the entry trace.
				if (FulCmdlineLoggers.traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}
				// Variables used for determining what to return on this substring.
				boolean terminatorFound = false;      // logical string, return up-to-terminator.
				boolean doublequoteHandling = false;  // true: scanning inside double-quotes.
				boolean escapeCharMode = false;       // true: the next char is taken literally.

				int i = parseIndex_; 

				char tempChar;
				String desiredString = "";

				// Keep scanning the given string until we find the end of the string or a terminator char.
				while (   (i < environment.length())
								&& (!terminatorFound) )
				{
						tempChar = environment.charAt(i);		
						if (   (tempChar == terminatorChar)
										&& (!doublequoteHandling) 
										&& !escapeCharMode )
						{
								// The terminator is not added, and parseIndex_ is left on it.
								terminatorFound = true;
						}


						// Handle quotation marks
						else if (tempChar == quoteChar && !escapeCharMode) 
						{
								// Quote chars are dropped; inside quotes the terminator and the
								// escape char are taken literally.
								doublequoteHandling = !doublequoteHandling;
						}

						else if ( (tempChar == escapeChar) && !escapeCharMode && !doublequoteHandling )
						{
								// The escape char is dropped and the next char is added as is, so
								// \; gives ; and an escaped quote stays in the text. A trailing
								// backslash is simply dropped.
								escapeCharMode = true;
						}

						// Any other char (or an escaped one) is part of the substring.
						else
						{
								desiredString += tempChar;
								escapeCharMode = false;
						}
						// Keep parseIndex_ on the last character examined.
						parseIndex_ = i;
						i++;
				} // ENDOF - while keep scanning for proper stuff to return.


				// The last part of the substring
				// is only allowed if we hit a terminator character or
				// the caller said we can go to the end and there is no
				// terminator.
				if (!terminatorFound && !getlastString)
				{
						// Without a terminator the remaining text is discarded unless the caller
						// asked for it.
						desiredString = null;
				} // endif.

				// Remove extra blanks around the key and value substrings if they exist.
				if (desiredString != null)
				{
						// Trimming also removes blanks that were inside quotes at either end, so "
						// a " becomes a.
						desiredString = desiredString.trim();
				}

				// 0x100 enables the exit trace.
				if (FulCmdlineLoggers.traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}

				// Now return what we've scanned to the caller
				return desiredString;
		} // method getSubString that parsed the environment.

		/**
		 * Set the command, its parameters and its environment.
		 */
		private void setCommand(String cmd, Vector parameters, Vector envVars)
		{
				cmd_ = cmd;
				parameters_ = parameters;
				envVars_ = envVars;
		}

    /**
     * Concatenate the parameters into a single String.
     * <p>
     * @return a parameter string consisting of all parameters.
     */
    public String toString()
    {
        // Parameters are joined with single spaces and no quoting, so a parameter containing
        // blanks can't be told apart. This string is for display only; execute passes an argument
        // array.
        String tempString;
        if (cmd_ == null)
        {
            tempString = "";
        }
        else
        {
            tempString= cmd_;
        }

        if (parameters_ == null)
        {
            return tempString;
        }

        for (int i = 0; i < parameters_.size(); i++)
        {
            // put a space in between the two parameters
            tempString += " " + (String)parameters_.elementAt(i);
        }
        return tempString;
    }


		/**
		 * Print the command name and the parameters.
		 * <p>
		 * @return a parameter string consisting of the command name and 
		 * all the parameters.
		 */
		public String cmdString()
		{
				String tempString;
				if (cmd_ == null)
				{
						tempString = "";
				}
				else
				{
						tempString = cmd_;
				}

				if (parameters_ == null)
				{
						return tempString;
				}

				for (int i = 0; i < parameters_.size(); i++)
				{
						// put a space in between the two parameters
						tempString += " " + (String)parameters_.elementAt(i);
				}
				return tempString;
		} // method cmdString;


		/**
		 * Set the initial input to be passed to the process.
		 * <p>
		 * @param initialInput String to be written to initial input after the
		 * process is started.  If null or empty String, the initial input is left unchanged.
		 */
		public void setInitialInput(String initialInput)
		{
				// A null or empty value leaves any earlier initial input in place, so it can't be
				// cleared here.
				if (initialInput != null &&
								(initialInput.length() > 0) )
				{
						initialInput_ = initialInput;
				}
		} // method setInitialInput.

    /**
     * Execute this command under Java using the environment variables.
     * <p>
     * @exception IOException if the Exec Call fails.
     * @return the running process.
     */
    public Process execute() throws IOException
    {
				final String RAS_METHOD_NAME = RAS_METHOD_EXECUTE;
				final long RAS_TRACE_KEY = 16384L;

				// 0x80 enables the entry trace.
				if (FulCmdlineLoggers.traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}
        Process execProcess = null;
        // With parameters, each element becomes one argv entry; without them, exec(String) splits
        // cmd_ at whitespace. A null environment makes the child inherit this process's
        // environment, and a non-null one replaces it entirely.
        Runtime run = Runtime.getRuntime();

        // exec the command with environment variables
        try
        {
          	// 0x400 enables the text trace.
          	if (FulCmdlineLoggers.traceEnabled(0x400L | RAS_TRACE_KEY))
          	{
          			FulCmdlineLoggers.Trace.text(
														0x400L | RAS_TRACE_KEY, 
														RAS_CLASS_NAME,
														RAS_METHOD_NAME,
														"Command that we are about to execute " + cmdString());
          	}
        
            // If there are parameters to this command
            if ((null != parameters_) && (parameters_.size() > 0))
            {
                // make an array of the command and the parameters
                // and exec this with the environment.
                execProcess = run.exec(makeCmdArray(cmd_,  parameters_), 
                								toStringArray(envVars_));
            }
            else
            {
                // we have no parameter so we wrap the command and environment together
                execProcess = run.exec(cmd_,  toStringArray(envVars_));
            }
        }
        catch (IOException e)
        {
						Object[] msgArgs = {
										cmdString() };
						FulCmdlineLoggers.logException(
										RAS_CLASS_NAME,
										RAS_METHOD_NAME,
										RAS_TRACE_KEY,
										"IOException during Runtime.exec of " + cmdString(),
										"FWP1820",
										msgArgs,
										e);

            // throw an IOException to the caller of the execute function. 
            // The message of this exception carries the details.
            throw new IOException(e.getMessage() + " : error during Runtime.exec of " + cmdString());
        }

				// If we have initial input to pass to this process, do it.
				if (initialInput_ != null)
				{
						// The stream is flushed but not closed, so the child's standard input
						// stays open after the initial input.
						BufferedOutputStream processStdin = new BufferedOutputStream(execProcess.getOutputStream());
						// The input is encoded with the platform default charset.
						byte[] initialInputBytes = initialInput_.getBytes();
						// The platform line separator follows the input so the child sees a
						// complete line.
						byte[] initialInputEndBytes = System.getProperty("line.separator").getBytes();
						try
						{
								processStdin.write( initialInputBytes, 0, initialInputBytes.length );
								processStdin.write( initialInputEndBytes, 0, initialInputEndBytes.length );
								processStdin.flush();
						}
						catch (IOException ioe)
						{
								FulCmdlineLoggers.logException(
												RAS_CLASS_NAME,
												RAS_METHOD_NAME,
												RAS_TRACE_KEY,
												"IOException while trying to write initialInput " + initialInput_,
												"FWP1822",
												null,
												ioe);

								throw new IOException(ioe.getMessage() + " : error while trying to write initialInput " + initialInput_);
						}
				} // endif we have initial input to write to the stream.

				
				// 0x100 enables the exit trace.
				if (FulCmdlineLoggers.traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME, execProcess );
				}

        return execProcess;
    }  // method execute.

    /**
     * Put the parameters together into a String array.
     * <p>
     * @param commandName  the name of the Command.
     * @param paramsVect vector of parameters to be appended to the command Name.
     *
     * @return the string array that contains both the command name
     * and the parameters.
     */
    private String[] makeCmdArray(String commandName, Vector paramsVect)
    {
        // The vector is copied so that inserting the command name leaves parameters_ unchanged.
        Vector retVect = new Vector(paramsVect);

        // if the command name is not null, use it as the first element.
        if (null != commandName)
        {
            // add the command as first parameter in vector
            retVect.add(0, commandName);
        }
        return toStringArray(retVect);
    }

    /**
     * Convert the vector given to an array of strings.
     * <p>
     * @param vect the vector to stringify.
     * @return the String array.
     */
    private String[] toStringArray(Vector vect)
    {
        String[] retStr = null;
    
        // Only stringify if we are passed a non-null vector.
        if (vect != null)
        {
            // Every element must be a String; any other type throws ArrayStoreException here.
            retStr = (String[]) vect.toArray(new String [vect.size()]);
        }    
        return retStr;
    }


    //----------------------------------------------------------
    //          Protected Fields
    //----------------------------------------------------------
    protected String cmd_ = null;
    protected Vector parameters_ = null;
		protected Vector envVars_ = null;

    //----------------------------------------------------------
    //          Private Fields
    //----------------------------------------------------------

		/**
		 * Arbitrary initial input String to pass to the process
		 * before it handles anything else.
		 */
		private String initialInput_ = null;

		// parseIndex is set up as a field so that it is easily accessed from the
		// parseEnvironment method as well as the getSubString Method.
		// Otherwise, these methods' params would need to contain the current
		// parseIndex, and be updated each time getSubString was invoked from the
		// parseEnvironment method.
		private int parseIndex_ = 0;

    //----------------------------------------------------------
    //          Private Constants
    //----------------------------------------------------------
    
    /** Traceability constants. */
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommand";

		// RAS Method names used in this function.
		static final private String RAS_METHOD_PARSEENVIRONMENT = "parseEnvironment";
		static final private String RAS_METHOD_GETSUBSTRING = "getSubString";
		static final private String RAS_METHOD_EXECUTE = "execute";
} // class FulCommand.
