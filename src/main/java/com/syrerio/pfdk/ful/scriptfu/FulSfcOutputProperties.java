package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;
import com.syrerio.pfdk.scriptharness.ClassSmith;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class is a container for the output properties of a command.
 * It does not represent the output properties that carry across a
 * command container, but rather a convenient way to store all of
 * the output properties in a Hashtable.  See the
 * <code>com.syrerio.pf.mcr.external.* </code> classes for details on
 * those.
 *
 * Most methods on this class do not throw exceptions.  Instead, they
 * catch the exceptions and log the exceptions with the logging service.
 * They also pop up error dialog boxes.
 */
public class FulSfcOutputProperties {

  private static final String COPYRIGHT = "\n" +
  "\nLicensed Materials - Property of Example Corp" +
  "\nExample Presentation Services" +
  "\nRelease 2.2" +
  "\n(C) Copyright Example Corp. 2001. All rights reserved." +
  "\n" +
  "\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
  "\n" +
  "\n";

  /**
   * Set of persistent output properties and their types.
   */
  private Hashtable persistentPropertyNameList_ = null;

  /**
   * Set of transient output properties and their types.
   */
  private Hashtable transientPropertyNameList_ = null;

  /**
   * Object properties and their values.
   */
  private Hashtable properties_ = null;

  /**
   * A handle to the Command
   */
  private IFmkFUCommand fuCommand_;

  /**
   * The action context.  Passed along when error messages are shown.
   */
  private IFmkContext actionContext_;

  /**
   * This string must be the fully qualified class name of this class.
   */
  private static final String RAS_CLASS_NAME =
    "com.syrerio.pfdk.ful.scriptfu.FulSfcOutputProperties";

  /**
   * Instance of the ClassSmith.  It is lazily created and necessary for
   * coercing values to the proper types, as well as validating that values
   * are the correct type.  A null value for this property indicates that
   * ClassSmith has not yet been initialized.
   */
  private ClassSmith smith_ = null;

  /**
   * Default constructor.
   */
  public FulSfcOutputProperties() {
    // This constructor leaves the command and context null and the name lists empty, so publish
    // finds no type for any stored property and skips it.
    properties_ = new Hashtable();
    persistentPropertyNameList_ = new Hashtable();
    transientPropertyNameList_ = new Hashtable();
  }

  /**
   * Creates an instance for the given command and action context.
   */
  public FulSfcOutputProperties(
    IFmkFUCommand command,
    IFmkContext actionContext) {
    fuCommand_ = command;
    actionContext_ = actionContext;
    properties_ = new Hashtable();
    // The name lists are built once here from the command, so outputs declared on the command
    // afterwards are unknown to publish. A null command throws NullPointerException.
    extractPropertyNames(command);
  }

  /**
   * This method extracts the property names and types from the command.
   * This is done once per FulSfcOutputProperties instance.  This way,
   * multiple calls to publish can find the proper types from their
   * PropertyName.  The persistent output properties and transient output
   * properties are kept in two different sets.
   */
  private void extractPropertyNames(IFmkFUCommand command) {

    // Step 1: Extract the persistent names and types
    // Step 2: Extract the transient names and types
    persistentPropertyNameList_ = new Hashtable();
    fillNameList(persistentPropertyNameList_, command.getOutputPropertyNames());

    transientPropertyNameList_ = new Hashtable();
    fillNameList(transientPropertyNameList_, command.getOutputTransientNames());

    return;

  }

  /**
   * This method takes a McrPropertyNameSet and fills a hashtable with
   * elements from that set.  Each element will have the name as its key
   * and the name of the type as its value.
   */
  private void fillNameList(Hashtable list, McrPropertyNameSet set) {

    // Step 1: Verify list and set are not null
    // Step 2: Extract the property names and types from the set
    if (list != null && set != null) {
      Iterator it = set.iterator();
      while (it.hasNext()) {
        McrPropertyName name = (McrPropertyName) it.next();
        // A null list or set is skipped, leaving the list empty. A repeated name keeps the last
        // type seen, and a null name or type would make Hashtable.put throw.
        list.put(name.getName(), name.getType());
      }
    }
    return;

  }

  /**
   * This method retrieves an Enumeration of the names of the properties
   * that have been set.
   */
  public Enumeration getProperties() {

    // Step 1: Get an enumeration of the properties that have been set
    return properties_.keys();

  }

  /**
   * Since getProperties() is to be used in scripts, a method to get
   * the number of properties is necessary.
   */
  public int getPropertyCount() {

    // Step 1: Return the number of elements in properties_
    return properties_.size();

  }

  /**
   * Retrieves the value of a the given property name.  The retrieved
   * value will need to be cast to the appropriate type.
   */
  public Object getPropertyValue(String name) {

    // Step 1: Verify that a name was specified
    // Step 2: Retrieve the value for the specified name
    // Step 3: Return the value
    Object value = null;

    // The null check is needed because Hashtable.get throws on a null key.
    if (name != null) {
      value = properties_.get(name);
    }
    return value;

  }

  /**
   * Store the value of a property on the internal list of properties.
   * The method only stores the value in the internal list and does not
   * place the property on the command.
   */
  public void putProperty(String name, Object value) {

    // Step 1: Verify that a name was specified
    // Step 2: Store the name and value
    if (name != null && name.length() > 0) {
      // Null or empty names are dropped silently. A null value makes Hashtable.put throw
      // NullPointerException, so stored values are never null.
      properties_.put(name, value);
    }
    return;

  }

  /**
   * Remove a property with the specified name from the internal list.
   * The method only removes the value from the internal list, but does
   * not affect the properties on the output set for the command.
   */
  public void removeProperty(String name) {

    // Step 1: Verify that a name was specified
    // Step 2: Remove the property with the specified name
    if (name != null) {
      properties_.remove(name);
    }
    return;

  }

  /**
   * Publish all of the properties in this object to the Command's
   * output set.  Because this method iterates through all properties,
   * it may result in multiple error messages.
   */
  public void publish() {

    // Step 1: Get an enumeration of all of the properties
    // Step 2: Loop through the enumeration
    //            a) Retrieve the name from the enumeration
    //            b) Publish a property with that name and its value
    Enumeration properties = getProperties();
    // Each property is published on its own. A type or coercion failure on one is logged or shown,
    // and the loop moves on. The order is the Hashtable's, not insertion order.
    while (properties.hasMoreElements()) {
      String name = (String) properties.nextElement();
      publishProperty(name, getPropertyValue(name));
    }
    return;

  }

  /**
   * Publish a given property to the Command's output set.  This method
   * will only work if the property is a correct named property, has a
   * correct type, and has a valid value.  If the property is invalid or
   * the type the property and the value do not match, then the set
   * will not be modified.
   *
   * Shows message FWP1845 when the value cannot be coerced to the
   * property's type.
   */
  private void publishProperty(String name, Object value) {

    // Step 1: Retrieve the type for the property
    // Step 2: If the type can be found, then
    //           a) Verify and modify the value if necessary
    //           b) Otherwise, give an error message
    // Step 3: Publish as a persistent or transient value
    Class valueType = getPropertyType(name);
    String methodName = "publishProperty";
    long flags = 16384L;

    // A name in neither output list gives a null type and is skipped with no message. A type that
    // could not be loaded has already shown FWP1817.
    if (valueType != null) {
      try {
        // Coercion happens before the persistent/transient choice, so both paths receive a value
        // of valueType.
        value = checkValueClass(value, valueType);
        if (isPersistent(name)) {
          publishPersistent(name, value, valueType);
        }
        else {
          publishTransient(name, value, valueType);
        }
      }
      catch (IllegalArgumentException iae) {
        String details = "The value does not have the correct type.  It " +
          "should be " + valueType.getName();
        showErrorMessage(methodName, "FWP1845", new Object[] { name });
        logException(methodName, flags, details, iae);
      }
    }
    return;

  }

  /**
   * Verifies that a given object can be coerced into the correct type.
   * If the object can not be coerced, then an IllegalArgumentException
   * will be thrown.  Otherwise, the coerced value is returned.
   */
  private Object checkValueClass(
    Object value,
    Class type)
    throws IllegalArgumentException {

    // Step 1: Initialize to the provided object
    // Step 2: Create a smith if one has not yet been created
    // Step 3: Determine if the object can be coerced to the correct type
    //           a) Set the return value to a coerced value if possible
    //           b) Throw exception when unable to coerce
    Object returnValue = value;
    // Created on first use and reused for every later coercion on this instance.
    if (smith_ == null) {
      smith_ = new ClassSmith(null);
    }

    // value cannot be null here because putProperty never stores a null value.
    if (smith_.canCoerce(value.getClass(), type)) {
      returnValue = smith_.coerceType(value, type);
    }
    else {
      throw new IllegalArgumentException("Cannot coerce " +
        value.getClass().getName() + " to " + type.getName());
    }
    return returnValue;

  }

  /**
   * Add a property to the persistent output set in the command.
   */
  private void publishPersistent(
    String name,
    Object value,
    Class type) {

    // Step 1: Create a PropertyName for the MCR object
    // Step 2: Format the array for creating the MCR
    // Step 3: Create the MCR property
    //          a) Get the constructor method from the MCR class
    //          b) Invoke the constructor with the property name and value
    McrPropertyName propertyName = new McrPropertyName(name, type.getName());
    try {
      // getConstructor needs a public constructor taking exactly (McrPropertyName, type). If there
      // is none for this type, the exception is logged under 8192L and the property is not
      // published, with no dialog.
      Class [] classParm = new Class[] {
        propertyName.getClass(),
        type
      };
      McrProperty property =
        McrProperty.class
             .getConstructor(classParm) // Get Constructor(MCRPropertyName, type)
             .newInstance(new Object[] { propertyName, value });  // new MCRProperty(McrPropertyName, value)

      fuCommand_.putOutputProperty(property);
    }
    catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME,
        "publishPersistent", 8192L,
        "Could not create persistent output property.",
        null, null, e);
    }

    return;

  }

  /**
   * Add a property to the transient output set in the command.
   */
  private void publishTransient(
    String name,
    Object value,
    Class type) {

    // Step 1: Create a MCRPropertyName for the MCR object
    // Step 2: Create the MCR transient
    // Step 3: Add transient to output
    McrPropertyName propertyName =
      new McrPropertyName(name, type.getName(), true);
    FmkTransient outputTransient = new FmkTransient(propertyName, value);
    fuCommand_.putOutputTransient(outputTransient);
    return;

  }

  /**
   * Determine if a property is persistent or transient.  A property that
   * is not in the persistent output list is treated as transient.
   */
  private boolean isPersistent(String name) {

    // Step 1: Look for the name in the persistent outputs list
    // Step 2: If the name is in the list, then it is persistent
    //          a) Set persistent to true
    // Step 3: Otherwise, assume that it is transient
    boolean persistent = false;
    // The persistent list is checked first, as in getPropertyType, so a name in both lists is
    // published as persistent with its persistent type.
    if (persistentPropertyNameList_.get(name) != null) {
      persistent = true;
    }
    return persistent;

  }

  /**
   * Return a Class object that represents the type of a property.
   *
   * Shows message FWP1817 when the type cannot be loaded.
   */
  private Class getPropertyType(String name) {

    // Step 1: Look for the type in the persistent output list
    // Step 2: If the type list did not contain a value, then
    //            a) Look for the type in the transient output list
    // Step 3: Locate a class to represent the type
    // Step 4: If an exception occurs while looking for the class, then
    //            a) Log the exception
    //            b) Pop up an error dialog
    // Step 5: Return the type
    Class type = null;
    String typename = (String) persistentPropertyNameList_.get(name);
    if (typename == null) {
      typename = (String) transientPropertyNameList_.get(name);
    }
    if (typename != null) {
      try {
        // Class.forName needs a fully qualified class name. A primitive name such as "int" throws
        // ClassNotFoundException, leaving type null so the property is skipped.
        type = Class.forName(typename);
      }
      catch (ClassNotFoundException cnfe) {
        logException(
          "getPropertyType", 8192L,
          "Output property type " + typename + " could not be located " +
          "for property " + name + ".", cnfe);
        showErrorMessage("getPropertyType", "FWP1817", new Object[] { typename });
      }
    }
    return type;

  }

  /**
   * A convenience method used for logging exceptions.  Pass in the correct
   * information and the correct classname is automatically filled in.
   */
  private void logException(
    String methodName,
    long category,
    String description,
    Throwable e) {

    FulScriptFuLog.logException(RAS_CLASS_NAME, methodName, category,
      description, null, null, e);

  }

  /**
   * A convenience method used for showing error messages.  Pass in
   * the correct information and the correct classname and action
   * context are automatically filled in.
   */
  private void showErrorMessage(
    String methodName,
    String messageId,
    Object [] arguments) {

    FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, methodName,
      messageId, arguments, null, actionContext_);
  }
}
