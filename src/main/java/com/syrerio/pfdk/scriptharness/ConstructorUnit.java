/*
 * Wraps one reflected Constructor as an ICodeUnit, so that constructors and methods can be
 * compared through getParameterTypes alike. CodeUnitFactory makes one per public constructor of a
 * class.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Constructor;

/**
 * A Code Unit for a Constructor method
 */
public class ConstructorUnit implements ICodeUnit
{
 
 private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                         "Example Presentation Services\n" +
			                             "Release 2.2\n" +
                                         "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
                                         "\nUS Government Users Restricted Rights - Use, duplication, or" +
                                         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
 private Constructor constructorUnit_;

 public ConstructorUnit(Constructor constructor_)
 {
  this.constructorUnit_ = constructor_;
 }

 /**
  * Exposes the wrapped constructor for invocation; getParameterTypes only describes it.
  */
 public Constructor getConstructor()
 {
  return constructorUnit_;
 }

 public Class[] getParameterTypes()
 {
  // Reflection returns a fresh copy of the array on each call, so changing it leaves the
  // constructor unaffected.
  return constructorUnit_.getParameterTypes();
 }
}
