/*
 * Caches reflected public constructors and same-named public methods of a class as ICodeUnit
 * arrays, with one shared factory per class and method name. getFactory looks the factory up in
 * one of two static tables, creating and registering it on a miss: constructors are keyed by
 * class, and methods by class and then by name. A null method name selects constructors. getUnits
 * builds the array on its first successful call and returns that same array afterwards. cleanUp
 * empties both tables, so later getFactory calls create new factories, while factories already
 * handed out keep their cached arrays.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Caching for reflection
 */
public class CodeUnitFactory
{
 private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                         "Example Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Example Corp. 2001. All rights reserved." +
                                         "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                         "\n\n";
 
 /**
  * Filled on the first getUnits call. It stays null when a method name has no public match, so
  * that lookup is repeated on every call.
  */
 private ICodeUnit[] codeUnits_ = null;
 private Class class_ = null;
 private String methodName_;
  
 /**
  * Maps a class to its constructor factory.
  */
 private static Hashtable constructorUnits_ = new Hashtable();
 /**
  * Maps a class to a Hashtable that maps method name to factory.
  */
 private static Hashtable methodUnits_ = new Hashtable();

 private CodeUnitFactory(Class class_, String methodName_)
 {
  this.class_ = class_;
  this.methodName_ = methodName_;
 }

 public static CodeUnitFactory getFactory(Class class_,
					  String methodName_)
 {            
  CodeUnitFactory cuFactory = null;
  Hashtable methodTable = null;

  // A null name always means constructors, so no method factory can be keyed by a null name.
  if (methodName_ == null)
  {
   // constructors
   cuFactory 
    = (CodeUnitFactory) constructorUnits_.get(class_);
  }
  else
  {
   // methods
   methodTable 
    = (Hashtable) methodUnits_.get(class_);

   if (methodTable != null)
   {
    cuFactory 
     = (CodeUnitFactory) methodTable.get(methodName_);
   }
  }

  if (cuFactory == null)
  {
   // no factory found, make one
   cuFactory = 
    new CodeUnitFactory(class_, methodName_);

   // add the factory to the appropriate table
   if (methodName_ == null)
   {
    // constructors
    constructorUnits_.put(class_, cuFactory);
   }
   else
   {
    // methods
    if (methodTable == null)
    {
     // make up a place holder if we need to
     methodTable = new Hashtable();
     // The inner table is registered before it holds anything, and later names on the same class
     // are added to it.
     methodUnits_.put(class_, methodTable);
    }

    // now set the factory
    methodTable.put(methodName_, cuFactory);
   }
  }

  return cuFactory;
 }

 public static void cleanUp()
 {
  methodUnits_.clear();
  constructorUnits_.clear();
 }
 
 public ICodeUnit[] getUnits()
 {
  ICodeUnit[] units = null;
  
  if (codeUnits_ == null)
  {
   // the code units have not been made
   // check if it is constructors or methods
   // that we need to get
   if (methodName_ != null)
   {
    // getMethods returns null when nothing matches, so a caller of getUnits must handle a null
    // array.
    codeUnits_ = this.getMethods(class_,
				 methodName_);
   }
   else
   {
    // Class.getConstructors returns only public constructors. An interface, or a class without
    // public constructors, gives an empty array rather than null.
    codeUnits_ = this.getConstructors(class_);
   }
  }

  units = codeUnits_;
  
  return units;
 }


 public Class getFactoryClass()
 {
  return class_;
 }

 public String getMethodName()
 {
  return methodName_;
 }

 private ICodeUnit[] getMethods(Class class_,
				String methodName_)
 {
  ICodeUnit[] units = null;
  Method[] methods;
  Vector methodVec;
  Method method;
  
  methodVec = new Vector();

  // Every overload is kept. For example, a name with three public overloads yields three
  // MethodUnits in the order the array lists them.
  methods
   = ClassSmith.getPublicMethods(class_);

  if (methods != null)
  {
   // loop through and find all with the given name
   for (int loop=0;
	loop < methods.length;
	loop++)
   {
    method = methods[loop];

    if (method.getName().equals(methodName_))
    {
     // found a good one
     methodVec.add(method);
    }
   }
   
   // Zero matches return null rather than an empty array.
   if (methodVec.size() > 0)
   {
    units = new ICodeUnit[methodVec.size()];

    for (int loop1 = 0;
	 loop1 < methodVec.size();
	 loop1++)
    {
     units[loop1] 
      = new MethodUnit((Method) methodVec.elementAt(loop1));
    }
   }
  }

  return units;
 }
 
 private ICodeUnit[] getConstructors(Class class_)
 {
  ICodeUnit[] units = null;
  Constructor[] constructors;
  

  constructors = class_.getConstructors();

  if (constructors != null)
  {
   units = new ICodeUnit[constructors.length];

   for (int loop = 0;
	loop < constructors.length;
	loop++)
   {
    units[loop] 
     = new ConstructorUnit(constructors[loop]);
   }
  }

  return units;
 }
}
