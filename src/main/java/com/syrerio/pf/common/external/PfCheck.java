package com.syrerio.pf.common.external;

import com.syrerio.pf.common.IPfConstants;

/*******************************************************************************
 * Utility class for validating method arguments.
 *******************************************************************************/
public final class PfCheck implements IPfConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /*****************************************************************************
   * Not instantiable.
   *****************************************************************************/
  private PfCheck() { }
  
  /**
   * Every failed check comes through here. The stack trace goes to System.err before the throw, so
   * failures are logged even when a caller catches the exception.
   */
  private static void badAssertion(String message)
  {
    IllegalArgumentException e = new IllegalArgumentException(message);
    e.printStackTrace(System.err);
    throw e;
  }

  /*****************************************************************************
   * Validate that the passed object is assignment-compatible with the passed
   * class.  Throws an <code>IllegalArgumentException</code> if not.
   * @param object is the object to test.
   * @param type is the <code>Class</code> to test against.
   *****************************************************************************/
  public static void isInstanceOf(Object object, Class type)
  {
    // A null object or type fails with "null argument" instead of the instance message.
    PfCheck.notNull(object);
    PfCheck.notNull(type);
    // Subclasses and implementers pass; for example, an Integer passes a check against Number.
    if (!type.isInstance(object))
      badAssertion("Argument is not an instance of "+type.getName());
  }

  /*****************************************************************************
   * Validate the boolean expression is <code>true</code>.  Throws an
   * <code>IllegalArgumentException</code> if not.
   * @param expression is the expression to test.
   *****************************************************************************/
  public static void isTrue(boolean expression)
  {
    // Callers without their own message get this fixed text.
    isTrue(expression, "boolean expression false");
  }

  /*****************************************************************************
   * Validate the boolean expression is <code>true</code>.  Throws an
   * <code>IllegalArgumentException</code> with the passed message if not.
   * @param expression is the expression to test.
   * @param message is the message of the new exception.
   *****************************************************************************/
  public static void isTrue(boolean expression, String message)
  {
    // A null message yields an exception with no message.
    if (!expression)
      badAssertion(message);
  }
  
  /*****************************************************************************
   * Validate the passed object is not <code>null</code>.  Throws an
   * <code>IllegalArgumentException</code> if not.
   * @param object is the object to check.
   *****************************************************************************/
  public static void notNull(Object object)
  {
    // Uses the same text that isInstanceOf reports for a null argument.
    notNull(object, "null argument");
  }

  /*****************************************************************************
   * Validate the passed object is not <code>null</code>.  Throws an
   * <code>IllegalArgumentException</code> with the passed message if not.
   * @param object is the object to check.
   * @param message is the message of the new exception.
   *****************************************************************************/
  public static void notNull(Object object, String message)
  {
    // Only null fails; empty strings and other empty values pass.
    if (object == null)
      badAssertion(message);
  }

  /*****************************************************************************
   * Validate the passed object is not <code>null</code>.  Throws an
   * <code>IllegalArgumentException</code> with the concatenated passed message if not.
   * @param object is the object to check.
   * @param message is the message of the new exception.
   * @param detail is appended directly to message.
   *****************************************************************************/
  public static void notNull(Object object, String message, String detail)
  {
    // The strings are joined only on failure. A null detail appends the text "null".
    if (object == null)
      badAssertion(message + detail);
  }

}
