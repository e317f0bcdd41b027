package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.scriptharness.BadScriptStateException;
import com.syrerio.pfdk.scriptharness.ScriptHarness;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The RoutineManager manages algorithm customization in the execution of the FUL script.
 * The FUL script can call routinePrepend() or routineAppend() to insert a routine before
 * or after any routines called by the FUCommand. The FUL script can call routineReplace()
 * to replace any FUCommand routine. The FUL script can designate a routine to be not
 * modifiable, in which case any attempts to prepend or append to the routine are ignored.
 * Also, the FUL script can designate a routine to be not replaceable, in which case any attempts
 * to replace the routine are ignored.
 *
 */
public class FulSfcRoutineManager
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /** The script control used to look up routines.*/
  private FulScriptControl scriptControl_ = null;

  //-----------------------------------------------------------------------------
  /**
   * Constructor.
   *
   * @param FulScriptControl scriptControl the script control class.
   */
  public FulSfcRoutineManager(FulScriptControl scriptControl_)
  {
    this.scriptControl_ = scriptControl_;
    mainList_ = new Hashtable();
    notModifiable_ = new Vector();
    notReplaceable_ = new Vector();
  }

  //-----------------------------------------------------------------------------
  /**
   * Check that the routine exists in the script.
   *
   * @param String routineName the routine being checked.
   * @param String callingMethodName the method that called checkRoutine(),
   * for use in constructing the exception message.
   * @throws NoSuchMethodException if the routine does not exist in the script.
   */
  private void checkRoutine(String routineName, String callingMethodName) throws NoSuchMethodException
  {
    String methodName = "checkRoutine"; //$NON-NLS-1$
    long debugFlag = 8192L;

    ScriptHarness scriptHarness = scriptControl_.getScriptHarness();

    boolean bNotImplemented = false;
    try
    {
      // A missing harness counts as a missing routine. A BadScriptStateException counts as
      // present, so no exception is thrown in that case.
      if ((scriptHarness == null) || (! scriptHarness.has(routineName)))
        bNotImplemented = true;
    }
    catch (BadScriptStateException ex)
    {
      // The script belongs to another script harness
      bNotImplemented = false;
    }
    //--- If the routine not implemented, log to trace and throw exception ------------
    if (bNotImplemented)
    {
      long temp =  debugFlag|0x400L;
      if (FulScriptFuLog.traceEnabled(temp))
        FulScriptFuLog.Trace.text(temp,
          RAS_CLASS_NAME,
          methodName,
          "The script called " + callingMethodName +
          " and specified " + routineName + " but the routine is not found in the script."); //$NON-NLS-1$ //$NON-NLS-2$
      // The message is the routine name followed by "()", for example "init()".
      throw new NoSuchMethodException(routineName + "()"); //$NON-NLS-1$
    }
  }

  //-----------------------------------------------------------------------------
  /**
   * Make an array of 3 lists for holding prepends, appends, and replacement,
   * which will be the new value associated with routineName.
   *
   * @param String routineName the name of the routine the lists are associated with.
   */
  private Object[] makeRoutineData(String routineName)
  {
    // The layout is [prepend Vector, append Vector, replacement name or null]. The array is stored
    // in mainList_ before it is returned, so callers modify the shared entry.
    Object[] routineData = new Object[3];

    routineData[PREPEND_INDEX] = new Vector();
    routineData[APPEND_INDEX] = new Vector();
    routineData[REPLACEMENT_INDEX] = null;

    mainList_.put(routineName, routineData);
    return routineData;
  }

  //-----------------------------------------------------------------------------
  /**
   * The replacement routine is stored in routineData.
   * The replacement routine is called in place of the routine designated by
   * the FUCommand, whenever that routine is called.
   * If the newRoutine does not exist, this throws a NoSuchMethodException.
   * If the routine is not replaceable, this method does nothing.
   *
   * @param String routineName the name of the routine to be replaced.
   * @param String newRoutine the name of the new routine to use.
   * @throws NoSuchMethodException if either of the routines does not exist in the script.
   */
  public void routineReplace(String routineName, String newRoutine) throws NoSuchMethodException
  {
    String methodName = "routineReplace"; //$NON-NLS-1$
    long debugFlag = 16384L;

    Object[] routineData = null;
    // When the routine is marked not replaceable, or customizations are disabled, only a trace is
    // written. checkRoutine is not reached, so no exception is thrown even for unknown names.
    if (routineIsReplaceable(routineName))
    {
      //--- New routine must exist in the script -------------------------------
      checkRoutine(routineName, methodName);
      // Both names are checked before any state changes, so a failing check leaves mainList_
      // untouched.
      checkRoutine(newRoutine, methodName);

      routineData = (Object[])mainList_.get(routineName);
      if (routineData == null)
        routineData = makeRoutineData(routineName);
      // A later replace overwrites an earlier one for the same routine. Chains across routines are
      // followed by getReplacementRoutine.
      routineData[REPLACEMENT_INDEX] = newRoutine;
    }
    else
    {
      long temp =  debugFlag|0x400L;
      if (FulScriptFuLog.traceEnabled(temp))
        FulScriptFuLog.Trace.text(temp,
          RAS_CLASS_NAME,
          methodName,
          "An attempt was made to replace to routine " + routineName +
          " but it is marked as not replaceable."); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  //-----------------------------------------------------------------------------
  /**
   * The prepended routine is added to the prepend list in routineData.
   * The prepended routine is called immediately before the routine designated by
   * the FUCommand, whenever that routine is called.
   * If the prependRoutine does not exist, this throws a NoSuchMethodException.
   * If the routine is not modifiable, this method does nothing.
   *
   * @param String routineName the name of the routine to use.
   * @param String prependRoutine the name of the routine to be added as a prepend.
   * @throws NoSuchMethodException if either of the routines does not exist in the script.
   */
  public void routinePrepend(String routineName, String prependRoutine) throws NoSuchMethodException
  {
    String methodName = "routinePrepend"; //$NON-NLS-1$
    long debugFlag = 16384L;

    Object[] routineData = null;
    // When the routine is not modifiable or customizations are disabled, the call is ignored
    // without checking either name.
    if (routineIsModifiable(routineName))
    {
      //--- Prepend routine must exist in the script ---------------------------
      checkRoutine(routineName, methodName);
      checkRoutine(prependRoutine, methodName);

      // Duplicates are not filtered. Prepending the same routine twice lists it twice, in call
      // order.
      routineData = (Object[])mainList_.get(routineName);
      if (routineData == null)
        routineData = makeRoutineData(routineName);
      ((Vector)routineData[PREPEND_INDEX]).add(prependRoutine);
    }
    else
    {
      long temp =  debugFlag|0x400L;
      if (FulScriptFuLog.traceEnabled(temp))
        FulScriptFuLog.Trace.text(temp,
          RAS_CLASS_NAME,
          methodName,
          "An attempt was made to prepend to routine " + routineName +
          " but it is marked as not modifiable."); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  //-----------------------------------------------------------------------------
  /**
   * The appended routine is added to the append list in routineData.
   * The appended routine is called immediately after the routine designated by
   * the FUCommand, whenever that routine is called.
   * If the appendRoutine does not exist, this throws a NoSuchMethodException.
   * If the routine is not modifiable, this method does nothing.
   *
   * @param String routineName the name of the routine to use.
   * @param String appendRoutine the name of the routine to be added as an append.
   * @throws NoSuchMethodException if either of the routines does not exist in the script.
   */
  public void routineAppend(String routineName, String appendRoutine) throws NoSuchMethodException
  {
    String methodName = "routineAppend"; //$NON-NLS-1$
    long debugFlag = 16384L;

    Object[] routineData = null;
    if (routineIsModifiable(routineName))
    {
      //--- Append routine must exist in the script -------------------------------
      checkRoutine(routineName, methodName);
      checkRoutine(appendRoutine, methodName);

      // Appends keep the order of the calls, and duplicates are kept as well.
      routineData = (Object[])mainList_.get(routineName);
      if (routineData == null)
        routineData = makeRoutineData(routineName);
      ((Vector)routineData[APPEND_INDEX]).add(appendRoutine);
    }
    else
    {
      long temp =  debugFlag|0x400L;
      if (FulScriptFuLog.traceEnabled(temp))
        FulScriptFuLog.Trace.text(temp,
          RAS_CLASS_NAME,
          methodName,
          "An attempt was made to append to routine " + routineName +
          " but it is marked as not modifiable."); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  //-----------------------------------------------------------------------------
  /**
   * The routineName is recorded as an item not to be replaced.
   * The replacement field in routineData is set to null.
   * If the routineName does not exist, this throws a NoSuchMethodException.
   *
   * @param String routineName the name of the routine to be flagged as not replaceable.
   * @throws NoSuchMethodException if the routine does not exist in the script.
   */
  public void routineNotReplaceable(String routineName) throws NoSuchMethodException
  {
    String methodName = "routineNotReplaceable"; //$NON-NLS-1$
    long debugFlag = 16384L;

    //--- Routine must exist in the script -------------------------------
    checkRoutine(routineName, methodName);

    // The mark affects only later replace calls. An existing replacement is cleared just below.
    // Repeated calls add duplicate entries, which is harmless because only presence is tested.
    notReplaceable_.add(routineName);

    Object[] routineData = (Object[])mainList_.get(routineName);
    if (routineData != null)
      routineData[REPLACEMENT_INDEX] = null;
  }

  //-----------------------------------------------------------------------------
  /**
   * The routineName is recorded as an item not to be modifiable.
   * All items in routineData associated with routineName are cleared.
   * If the routineName does not exist, this throws a NoSuchMethodException.
   *
   * @param String routineName the name of the routine to be flagged as not modifiable.
   * @throws NoSuchMethodException if the routine does not exist in the script.
   */
  public void routineNotModifiable(String routineName) throws NoSuchMethodException
  {
    String methodName = "routineNotModifiable"; //$NON-NLS-1$
    long debugFlag = 16384L;

    //--- Routine must exist in the script -------------------------------
    checkRoutine(routineName, methodName);

    // Existing prepends and appends are cleared in place. The replacement is kept, since
    // replaceability is tracked separately.
    notModifiable_.add(routineName);

    Object[] routineData = (Object[])mainList_.get(routineName);
    if (routineData != null)
    {
      ((Vector)routineData[PREPEND_INDEX]).removeAllElements();
      ((Vector)routineData[APPEND_INDEX]).removeAllElements();
    }
  }

  //-----------------------------------------------------------------------------
  /**
   * Return an array of strings representing the routines in the
   * specified list index for routineName. If the list is empty, the array
   * length is 0.
   *
   * @param String routineName the name of the routine for which a list is wanted.
   * @param int listIndex the index of the desired list.
   * @return String[] the list of strings associated with the indexed list.
   */
  private String[] makeList(String routineName, int listIndex)
  {
    String[] names = null;

    Object[] routineData = (Object[])mainList_.get(routineName);
    if (routineData != null)
    {
      Vector list = (Vector)routineData[listIndex];
      if (list != null)
      {
        // A copy is returned, so callers cannot alter the stored Vector. A missing entry or an
        // empty list gives a zero-length array, never null.
        if (list.size() > 0)
          names = (String[])list.toArray(new String[list.size()]);
      }
    }
    if (names == null)
      names = new String[0];
    return names;
  }

  //-----------------------------------------------------------------------------
  /**
   * Get routines in the prepend list for routineName.
   * If the list is empty, return a 0-length array.
   *
   * @param String routineName the name of the routine for which the prepend list is wanted.
   * @return String[] the prepend list of strings.
   */
  public String[] getPrependList(String routineName)
  {
    return makeList(routineName, PREPEND_INDEX);
  }

  //-----------------------------------------------------------------------------
  /**
   * Get routines in the append list for routineName.
   * If the list is empty, return a 0-length array.
   *
   * @param String routineName the name of the routine for which the append list is wanted.
   * @return String[] the append list of strings.
   */
  public String[] getAppendList(String routineName)
  {
    return makeList(routineName, APPEND_INDEX);
  }

  //-----------------------------------------------------------------------------
  /**
   * Set the routines from the specified array as prepend items for routineName.
   * The original prepend list is completely replaced.
   * No checking is done for existence of the methods.
   *
   * @param String routineName the name of the routine for which the prepend list is set.
   * @param String[] prepend list the list of prepend routine names.
   */
  public void setPrependList(String routineName, String[] prependList)
  {
    setList(routineName, PREPEND_INDEX, prependList);
  }

  //-----------------------------------------------------------------------------
  /**
   * Set the routines from the specified array as append items for routineName.
   * The original append list is completely replaced.
   * No checking is done for existence of the methods.
   *
   * @param String routineName the name of the routine for which the append list is set.
   * @param String[] appendList the list of append routine names.
   */
  public void setAppendList(String routineName, String[] appendList)
  {
    setList(routineName, APPEND_INDEX, appendList);
  }

  //-----------------------------------------------------------------------------
  /**
   * Set the routines from the specified array as items in the indexed list for routineName.
   * The original list is completely replaced.
   * No checking is done for existence of the methods.
   *
   * @param String routineName the name of the routine for which the list is set.
   * @param int listIndex the index of the list desired, either PREPEND_INDEX or APPEND_INDEX.
   * @param String[] list the list of routine names.
   */
  private void setList(String routineName, int listIndex, String[] list)
  {
    // A null list is treated as empty. This path does not consult notModifiable_ or
    // customizationsEnabled_.
    if ((list == null) || (list.length == 0))
      list = new String[0];

    Object[] routineData = (Object[])mainList_.get(routineName);
    if (routineData == null)
      routineData = makeRoutineData(routineName);

    // A new Vector replaces the old one instead of being filled in place.
    Vector theList = new Vector();
    for (int i=0; i<list.length; i++)
      theList.add(list[i]);
    routineData[listIndex] = theList;
  }

  //-----------------------------------------------------------------------------
  /**
   * Return the replacement routine associated with routineName, if there is one.
   * Otherwise, return null.
   *
   * @param String routineName the name of the original routine for which a replacement is wanted.
   * @return String the name of the replacement or null if there is no replacement.
   */
  private String getReplacement(String routineName)
  {
    String replacement = null;

    Object[] routineData = (Object[])mainList_.get(routineName);
    if (routineData != null)
      replacement = (String)routineData[REPLACEMENT_INDEX];

    return replacement;
  }

  //-----------------------------------------------------------------------------
  /**
   * Return the replacement routine associated with routineName, if there is one.
   * The script can replace a routine with a replacement and then replace that
   * replacement, etc. This method will continue to return replacements until
   * it runs out of replacements or it detects a loop. In a loop, it returns the
   * method which caused the loop.
   * Otherwise, return null.
   *
   * @param String routineName the name of the original routine for which a replacement is wanted.
   * @return String the name of the replacement or null if there is no replacement.
   */
  public String getReplacementRoutine(String routineName)
  {
    String finalReplacement = null;

    // The replacement chain is followed to its end. With A to B and B to C, asking for A gives C.
    // With A to B, B to C, and C to B, it stops at C because B was already seen. With A to B and B
    // to A, it returns A, because the starting name is not put into the seen list.
    String thisReplacement = getReplacement(routineName);
    Vector replacements = new Vector(); // in case of a loop caused by a replacement
    while (thisReplacement != null)
    {
      finalReplacement = thisReplacement;
      replacements.add(thisReplacement);
      thisReplacement = getReplacement(finalReplacement);
      if ((thisReplacement != null) && (replacements.indexOf(thisReplacement) > -1))
        thisReplacement = null;
    }
    return finalReplacement;
  }

  //-----------------------------------------------------------------------------
  /**
   * Disable customizations by setting customizationsEnabled_ to false.
   */
  public void disableCustomizations()
  {
    // No method here sets customizations back to true. Existing entries stay in mainList_ and are
    // still returned by the getters.
    customizationsEnabled_ = false;
  }

  //-----------------------------------------------------------------------------
  /**
   * Returns true if the specified routine can be prepended or appended to,
   * and false otherwise.
   * Customizations enabled is used to override routine severals. That is, no
   * routine is either modifiable or replaceable if customizationsEnabled_ is
   * false.
   *
   *
   * @param String routineName the name of the routine to be tested.
   * @return boolean true if routineName is modifiable.
   */
  private boolean routineIsModifiable(String routineName)
  {
    boolean isModifiable = false;

    // When customizations are disabled, this overrides the per-routine lists.
    if (customizationsEnabled_ == false)
      isModifiable = false;
    else if (notModifiable_.indexOf(routineName) == -1)
      isModifiable = true;

    return isModifiable;
  }

  //-----------------------------------------------------------------------------
  /**
   * Returns true if the specified routine can be replaced,
   * and false otherwise.
   * Customizations enabled is used to override routine severals. That is, no
   * routine is either modifiable or replaceable if customizationsEnabled_ is
   * false.
   *
   * @param String routineName the name of the routine to be tested.
   * @return boolean true if routineName is replaceable.
   */
  private boolean routineIsReplaceable(String routineName)
  {
    boolean isReplaceable = false;

    if (customizationsEnabled_ == false)
      isReplaceable = false;
    else if (notReplaceable_.indexOf(routineName) == -1)
      isReplaceable = true;

    return isReplaceable;
  }

  //-----------------------------------------------------------------------------
  // instance data
  //-----------------------------------------------------------------------------

  // False if customizations are disabled; this overrides any notReplaceable_ or notModifiable_ designations.
  private boolean customizationsEnabled_ = true;

  // Hashtable of key=routineName; value=Object[3] (prepend, append, replacement routine)
  private Hashtable mainList_ = null;

  /** Class name used in trace output. */
  private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcRoutineManager"; //$NON-NLS-1$

  /**
   * These are the slot indices of the Object[3] held per routine in mainList_.
   */
  private static final int REPLACEMENT_INDEX = 2;
  private static final int PREPEND_INDEX = 0;
  private static final int APPEND_INDEX = 1;

  /**
   * These Vectors hold routine names and are searched with indexOf, so only presence matters.
   */
  private Vector notModifiable_ = null;
  private Vector notReplaceable_ = null;
}
