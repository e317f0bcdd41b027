package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.util.Enumeration;

/**
 * Represents an interface argument which takes data and can have its
 * value accessed as either a string or a numeric.
 */
public class PfNumericDataArg extends PfRequiredDataArg implements IPfConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  private static final String CLASS_NAME = "PfNumericDataArg";
  private int numeric_;
  
  /**
   * Constructs <code>PfNumericDataArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param numeric is the argument's numeric value.
   */
  public PfNumericDataArg(String name, PfArgUsage usage, int numeric)
  {
    this(name, usage, numeric, false);
  }
  
  /**
   * Constructs <code>PfNumericDataArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param numeric is the argument's numeric value.
   * @param allow_abbrev true if abbreviations are allowed.
   */
  public PfNumericDataArg(String name, PfArgUsage usage, int numeric,
                          boolean allow_abbrev)
  {
    // The superclass keeps the default as text, so getValue and toString agree with getNumeric
    // before any token is parsed.
    super(name, usage, Integer.toString(numeric), allow_abbrev);
    numeric_ = numeric;
  }
  
  /**
   * @return the argument value as a string
   */
  public String argValueToString()
  {
    // Reports the stored number, not the raw token text that getValue returns.
    return String.valueOf(numeric_);
  }
  
  /**
   * @return the argument's numeric value.
   */
  public int getNumeric()
  {
    return numeric_;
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
    buf.append(",num=");
    buf.append(getNumeric());
    buf.append("]");
    
    return new String(buf);
  }

  /**
   * Informs user that command-line argument was specified, and checks
   * for and processes extra "data" token.
   * @param tokens are the extra "data" tokens.
   * @exception PfBadArgDataException is thrown if argument's data is not numeric.
   * @exception PfMissingArgDataException is thrown if argument's data is not specified.
   */
  public void wasSpecified(Enumeration tokens)
    throws APfArgException
  {
    // The superclass consumes the data token and marks the argument assigned, or throws if none is
    // left. This happens before parsing.
    super.wasSpecified(tokens);
    try
      {
        numeric_ = PfNumeric.parse(super.getValue());
      }
    catch (NumberFormatException e)
      {
        // On a parse failure the argument stays assigned, getValue holds the rejected text and
        // numeric_ keeps its earlier value.
        throw new PfBadArgDataException(getFullName(), super.getValue());
      }
  }

}
