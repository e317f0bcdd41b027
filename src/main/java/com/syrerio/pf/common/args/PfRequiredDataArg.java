package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Enumeration;

/**
 * Represents an interface command-line argument which takes data.
 */
public class PfRequiredDataArg extends APfArg implements IPfConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  private static final String CLASS_NAME = "PfRequiredDataArg";

  private String value_;
  
  /**
   * Constructs <code>PfRequiredDataArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   */
  public PfRequiredDataArg(String name, PfArgUsage usage)
  {
    // With no default, the value is the empty string until a token is supplied.
    this(name, usage, "", false);
  }
  
  /**
   * Constructs <code>PfRequiredDataArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param value is the argument's default value.
   */
  public PfRequiredDataArg(String name, PfArgUsage usage, String value)
  {
    this(name, usage, value, false);
  }
  
  /**
   * Constructs <code>PfRequiredDataArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param value is the argument's default value.
   * @param allow_abbrev true if abbreviations are allowed.
   */
  public PfRequiredDataArg(String name, PfArgUsage usage,
                           String value, boolean allow_abbrev)
  {
    super(name, usage, allow_abbrev);
    // A null default becomes the empty string, so getValue never returns null.
    value_ = (value == null) ? "" : value;
  }
  
  /**
   * @return the argument value as a string
   */
  public String argValueToString()
  {
    return getValue();
  }

  /**
   * @return the argument's value.
   */
  public String getValue()
  {
    return value_;
  }

  /**
   * Prints formatted usage to <code>PrintStream</code> object.
   * @param stream is the destination output stream.
   * @param arg_max_length is the maximum length of the argument names.
   * @param value_max_length is the maximum length of the argument values
   *        (default or example or whatever).
   */
  public void printUsage(PrintStream stream, int arg_max_length, int value_max_length)
  {
    // The flag tells the shared printer which cast to apply to the destination.
    printUsage(stream, arg_max_length, value_max_length, true);
  }

  /**
   * Prints formatted usage to <code>Writer</code> object.
   * @param writer is the destination output writer.
   * @param arg_max_length is the maximum length of the argument names.
   * @param value_max_length is the maximum length of the argument values
   *        (default or example or whatever).
   */
  public void printUsage(Writer writer, int arg_max_length, int value_max_length)
  {
    printUsage(writer, arg_max_length, value_max_length, false);
  }
  
  /**
   * Prints formatted usage to <code>PrintStream</code> or
   * <code>Writer</code>.
   * @param stream is the destination output stream.
   * @param arg_max_length is the maximum length of the argument names.
   * @param value_max_length is the maximum length of the argument values
   *        (default or example or whatever).
   * @param is_printstream is true if stream is a PrintStream, else stream
   *        is a Writer.
   */
  private void printUsage(Object stream, int arg_max_length, int value_max_length, boolean is_printstream)
  {
    Enumeration e;
    String s;
    StringBuffer arg, extra;

    // Each usage element is cast to String, so the usage must hold only strings.
    e = getUsage().elements();
    // Capacities are only hints; the buffers grow if a name or value is longer.
    arg = new StringBuffer(arg_max_length + 16);
    extra = new StringBuffer(value_max_length + 16);

    arg.append(getFullName());
    // The first usage element fills the value column. The second is the text on the first line.
    // Each later element gets a line of its own under blank name and value columns. For example,
    // elements "n", "count", "more" print the name, "n" and "count", then a line with "more".
    boolean is_first_usage = true;
    while (e.hasMoreElements())
      {
        s = (String)e.nextElement();
        if (is_first_usage)
          {
            extra.append(s);
            // With a single usage element, the text column of the first line is empty.
            if (e.hasMoreElements())
              s = (String)e.nextElement();
            else
              s = "";
            is_first_usage = false;
          }
        // Widths are the longest name and value plus one, so every line keeps the same column
        // positions.
        APfArg.padToWidth(arg, arg_max_length+1);
        APfArg.padToWidth(extra, value_max_length+1);
        if (is_printstream)
          {
            ((PrintStream)stream).print(arg);
            ((PrintStream)stream).print(extra);
            ((PrintStream)stream).println(s);
          }
        else
          {
            try
              {
                ((Writer)stream).write(arg.toString());
                ((Writer)stream).write(extra.toString());
                ((Writer)stream).write(s);
                ((Writer)stream).write("\n");
              }
            catch (IOException ioe)
              {
                // A write error is printed to standard output and the loop goes on with the next
                // line. No exception reaches the caller.
                System.out.println(ioe);
              }
          }
        // The buffers are cleared so continuation lines print blank name and value columns.
        arg.setLength(0);
        extra.setLength(0);
      }
  }

  /**
   * Formats the argument suitable for tracing.
   * @return the traced argument.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(100);

    buf.append(CLASS_NAME).append("[");
    buf.append(super.toString());
    buf.append(",val=\"");
    buf.append(getValue());
    buf.append("\"]");
    
    return new String(buf);
  }

  /**
   * Informs user that command-line argument was specified, and checks
   * for and processes extra "data" token.
   * @param tokens are the extra "data" tokens.
   * @exception PfMissingArgDataException is thrown if argument's data is not specified.
   */
  public void wasSpecified(Enumeration tokens) throws APfArgException
  {
    // A data-taking argument given as the last token throws instead of keeping its default.
    if (!tokens.hasMoreElements())
      throw new PfMissingArgDataException(getFullName());
    // Exactly one token is consumed, and it replaces the default.
    value_ = (String)tokens.nextElement();
    setAssigned();
  }

}
