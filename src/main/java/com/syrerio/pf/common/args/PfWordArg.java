package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.util.Enumeration;

/**
 * Represents an interface command-line argument which takes no data.
 */
public class PfWordArg extends APfArg implements IPfConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  private static final String CLASS_NAME = "PfWordArg";
  private boolean value_;
  
  /**
   * Constructs <code>PfWordArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param value is the argument's default value.
   */
  public PfWordArg(String name, PfArgUsage usage, boolean value)
  {
    // By default abbreviations are not allowed.
    this(name, usage, value, false);
  }
  
  /**
   * Constructs <code>PfWordArg</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage argument usage.
   * @param value is the argument's default value.
   * @param allow_abbrev true if abbreviations are allowed.
   */
  public PfWordArg(String name, PfArgUsage usage,
                   boolean value, boolean allow_abbrev)
  {
    // The allow_abbrev parameter has no effect here, because the base class always receives false.
    super(name, usage, /*allow_abbrev*/false);
    value_ = value;
  }

  /**
   * @return the argument value as a string
   */
  public String argValueToString()
  {
    return String.valueOf(value_);
  }

  /**
   * @return the argument's value.
   */
  public boolean getValue()
  {
    return value_;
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
    buf.append(",val=");
    buf.append(getValue());
    buf.append("]");
    
    return new String(buf);
  }

  /**
   * Called when the command-line argument was specified; inverts the
   * default value the first time.
   * @param tokens are extra command tokens.
   */
  public void wasSpecified(Enumeration tokens)
  {
    // Word arguments take no data, so the tokens are left untouched. Only the first occurrence
    // changes the value. Repeating the word does not toggle it back.
    if (!isAssigned())
      {
        // For example, a default of false becomes true, and a default of true becomes false.
        value_ = !value_;
        setAssigned();
      }
  }

}
