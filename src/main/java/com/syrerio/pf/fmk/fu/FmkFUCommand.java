/*
 * Holds the data for one FU run: the action ID and FU definition ID given to the constructor,
 * input and output persistent properties and transients, the names that could not be resolved, the
 * declared output names and the allowed completion values. Callers fill it through the put and add
 * methods, which skip a null argument and null elements; the FU implementation then reads inputs,
 * writes outputs and sets a completion value. setCompletionValue checks against the allowed set,
 * so putAllCompletionValues has to run first. Getters return the internal maps and sets
 * themselves, so changes made through them reach this command.
 */
package com.syrerio.pf.fmk.fu;

import com.syrerio.pf.fmk.external.FmkInvalidCompletionValueException;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrCompletionValue;
import com.syrerio.pf.mcr.external.McrCompletionValueSet;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;

public final class FmkFUCommand implements IFmkFUCommand
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" +
    "5698-TKS\n" +
    "(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Input and output maps start empty and only grow through the put methods; each entry is keyed
   * by its McrPropertyName.
   */
  private McrPropertyMap inputProperties_ = new McrPropertyMap();
  private McrPropertyMap outputProperties_ = new McrPropertyMap();
  private FmkTransientMap inputTransients_ = new FmkTransientMap();
  private FmkTransientMap outputTransients_ = new FmkTransientMap();
  /**
   * Filled only by the two addAll methods below and read by the isUnresolved checks; nothing here
   * removes a name.
   */
  private McrPropertyNameSet unresolvedPropertyNames_ = new McrPropertyNameSet();
  private McrPropertyNameSet unresolvedTransientNames_ = new McrPropertyNameSet();
  /**
   * The allowed completion values that setCompletionValue checks against.
   */
  private McrCompletionValueSet completionValues_ = new McrCompletionValueSet();
  /**
   * Unlike the sets above, these two are replaced wholesale by putAllOutputNames rather than
   * merged into.
   */
  private McrPropertyNameSet outputPropertyNames_ = new McrPropertyNameSet();
  private McrPropertyNameSet outputTransientNames_ = new McrPropertyNameSet();

  private McrID actionID_;
  private McrID fuDefID_;

  /**
   * Stays null until setCompletionValue accepts a value, so callers must handle a null result from
   * getCompletionValue.
   */
  private Integer completionValue_ = null;

  public FmkFUCommand(McrID actionID, McrID fuDefID)
  {
    actionID_ = actionID;
    fuDefID_ = fuDefID;
  }

  /**
   * Adds each non-null name from names to the existing unresolved set, keeping earlier entries; a
   * null set is ignored rather than clearing anything.
   */
  public void addAllUnresolvedPropertyNames(McrPropertyNameSet names)
  {
    if (names == null)
    {
      return;
    }

    McrPropertyName name = null;
    java.util.Iterator iterator = names.iterator();
    while (iterator.hasNext())
    {
      name = (McrPropertyName) iterator.next();
      if (name != null)
      {
        unresolvedPropertyNames_.add(name);
      }
    }
  }

  /**
   * Same merge as addAllUnresolvedPropertyNames, but into the transient set.
   */
  public void addAllUnresolvedTransientNames(McrPropertyNameSet names)
  {
    if (names == null)
    {
      return;
    }

    McrPropertyName name = null;
    java.util.Iterator iterator = names.iterator();
    while (iterator.hasNext())
    {
      name = (McrPropertyName) iterator.next();
      if (name != null)
      {
        unresolvedTransientNames_.add(name);
      }
    }
  }

  /**
   * Wraps the int in a new McrCompletionValue and asks the allowed set for it, so the match rests
   * on that set's contains.
   */
  private boolean checkCompletionValue(int completionValue)
  {
    return completionValues_.contains(new McrCompletionValue(completionValue));
  }

  public McrID getActionID()
  {
    return actionID_;
  }

  public Integer getCompletionValue()
  {
    return completionValue_;
  }

  public McrID getFUDefinitionID()
  {
    return fuDefID_;
  }

  public McrPropertyMap getInputProperties()
  {
    return inputProperties_;
  }

  /**
   * Looks up by a name built from key with an empty second part; for example getInputProperty("x")
   * searches for McrPropertyName("x", "").
   */
  public McrProperty getInputProperty(String key)
  {
    return inputProperties_.get(new McrPropertyName(key, ""));
  }

  /**
   * The extra true argument sets transient names apart from the two-argument property names built
   * in getInputProperty.
   */
  public FmkTransient getInputTransient(String key)
  {
    return inputTransients_.get(new McrPropertyName(key, "", true));
  }

  public FmkTransientMap getInputTransients()
  {
    return inputTransients_;
  }

  /**
   * The persistent output property names that the FU definition declares.
   */
  public McrPropertyNameSet getOutputPropertyNames()
  {
    return outputPropertyNames_;
  }

  /**
   * The transient output names that the FU definition declares.
   */
  public McrPropertyNameSet getOutputTransientNames()
  {
    return outputTransientNames_;
  }

  /**
   * No saved work state travels with a command that the activation manager builds, so this is
   * null; a restorable FU implementation then starts afresh.
   */
  public IFmkWorkStateMemento getWorkStateMemento()
  {
    return null;
  }

  public McrPropertyMap getOutputProperties()
  {
    return outputProperties_;
  }

  public McrProperty getOutputProperty(String key)
  {
    return outputProperties_.get(new McrPropertyName(key, ""));
  }

  public FmkTransient getOutputTransient(String key)
  {
    return outputTransients_.get(new McrPropertyName(key, "", true));
  }

  public FmkTransientMap getOutputTransients()
  {
    return outputTransients_;
  }

  public McrPropertyNameSet getUnresolvedPropertyNames()
  {
    return unresolvedPropertyNames_;
  }

  public McrPropertyNameSet getUnresolvedTransientNames()
  {
    return unresolvedTransientNames_;
  }

  /**
   * Builds the name the same way as getInputProperty, so a key matches here only if it was added
   * with an empty second part.
   */
  public boolean isUnresolvedProperty(String key)
  {
    return unresolvedPropertyNames_.contains(new McrPropertyName(key, ""));
  }

  /**
   * Uses the three-argument transient form, matching getInputTransient.
   */
  public boolean isUnresolvedTransient(String key)
  {
    return unresolvedTransientNames_.contains(new McrPropertyName(key, "", true));
  }

  /**
   * Adds each non-null value to the allowed set without clearing earlier ones, so repeated calls
   * widen the set.
   */
  public void putAllCompletionValues(McrCompletionValueSet completionValues)
  {
    if (completionValues == null)
    {
      return;
    }
    McrCompletionValue completionValue = null;
    java.util.Iterator iterator = completionValues.iterator();
    while (iterator.hasNext())
    {
      completionValue = (McrCompletionValue) iterator.next();
      if (completionValue != null)
      {
        completionValues_.add(completionValue);
      }
    }
  }

  /**
   * Takes the output names the FU definition declares (persistent properties and transients).
   * The sets are held by reference; a null set leaves the matching names empty.
   */
  public void putAllOutputNames(McrPropertyNameSet propertyNames, McrPropertyNameSet transientNames)
  {
    if (propertyNames != null)
    {
      // Replaces rather than merges, so a second call drops the names passed in by the first.
      outputPropertyNames_ = propertyNames;
    }
    if (transientNames != null)
    {
      outputTransientNames_ = transientNames;
    }
  }

  /**
   * Copies entries one at a time into the existing input map; props itself is not kept.
   */
  public void putAllInputProperties(McrPropertyMap props)
  {
    putAllProperties(inputProperties_, props);
  }

  public void putAllInputTransients(FmkTransientMap transients)
  {
    putAllTransients(inputTransients_, transients);
  }

  public void putAllOutputProperties(McrPropertyMap props)
  {
    putAllProperties(outputProperties_, props);
  }

  public void putAllOutputTransients(FmkTransientMap transients)
  {
    putAllTransients(outputTransients_, transients);
  }

  /**
   * Puts each non-null entry of source into target through target.put, so target keeps its own
   * entries and later changes to source do not reach it; a null source leaves target unchanged.
   */
  private void putAllProperties(McrPropertyMap target, McrPropertyMap source)
  {
    if (source == null)
    {
      return;
    }

    McrProperty mcrProperty = null;
    java.util.Iterator iterator = source.iterator();
    while (iterator.hasNext())
    {
      mcrProperty = (McrProperty) iterator.next();
      if (mcrProperty != null)
      {
        target.put(mcrProperty);
      }
    }
  }

  /**
   * Same copy loop as putAllProperties, for transient maps.
   */
  private void putAllTransients(FmkTransientMap target, FmkTransientMap source)
  {
    if (source == null)
    {
      return;
    }

    FmkTransient fmkTransient = null;
    java.util.Iterator iterator = source.iterator();
    while (iterator.hasNext())
    {
      fmkTransient = (FmkTransient) iterator.next();
      if (fmkTransient != null)
      {
        target.put(fmkTransient);
      }
    }
  }

  /**
   * A null property is ignored instead of being stored; the three single-item put methods below
   * follow the same rule.
   */
  public void putInputProperty(McrProperty property)
  {
    if (property != null)
    {
      inputProperties_.put(property);
    }
  }

  public void putInputTransient(FmkTransient fmkTransient)
  {
    if (fmkTransient != null)
    {
      inputTransients_.put(fmkTransient);
    }
  }

  public void putOutputProperty(McrProperty property)
  {
    if (property != null)
    {
      outputProperties_.put(property);
    }
  }

  public void putOutputTransient(FmkTransient fmkTransient)
  {
    if (fmkTransient != null)
    {
      outputTransients_.put(fmkTransient);
    }
  }

  /**
   * Accepts only a value in the allowed set; for example with allowed values {0, 1},
   * setCompletionValue(2) throws FmkInvalidCompletionValueException with message "2" and any
   * earlier completion value is kept.
   */
  public void setCompletionValue(int completionValue)
  {
    if (checkCompletionValue(completionValue))
    {
      completionValue_ = new Integer(completionValue);
    }
    else
    {
      throw new FmkInvalidCompletionValueException(String.valueOf(completionValue));
    }
  }

  /**
   * Appends one indented line per field after Object's toString, using the platform line separator
   * or "\n" when it is not set.
   */
  public String toString()
  {
    String newline = System.getProperty("line.separator", "\n");
    String toString = super.toString();
    if (actionID_ != null)
    {
      toString = toString.concat(newline + "    Action ID : " + actionID_);
    }
    else
    {
      // Null IDs and a null completion value print "(null)" so every line appears in the same
      // order whatever is set.
      toString = toString.concat(newline + "    Action ID : (null)");
    }
    if (fuDefID_ != null)
    {
      toString = toString.concat(newline + "    FUDefinition ID : " + fuDefID_);
    }
    else
    {
      toString = toString.concat(newline + "    FUDefinition ID : (null)");
    }
    toString = toString.concat(newline + "    Input Props     : " + inputProperties_);
    toString = toString.concat(newline + "    Unresolved Props: " + unresolvedPropertyNames_);
    toString = toString.concat(newline + "    Input Trans     : " + inputTransients_);
    toString = toString.concat(newline + "    Unresolved Trans: " + unresolvedTransientNames_);
    toString = toString.concat(newline + "    Completion Value list: " + completionValues_);
    if (completionValue_ != null)
    {
      toString = toString.concat(newline + "    Completion Value: " + completionValue_);
    }
    else
    {
      toString = toString.concat(newline + "    Completion Value: (null)");
    }

    toString = toString.concat(newline + "    Output Props: " + outputProperties_);
    toString = toString.concat(newline + "    Output Trans: " + outputTransients_);
    return toString;
  }
}
