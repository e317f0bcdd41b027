/*
 * Common signature view of a reflected constructor or method, so that CodeUnitFactory's results
 * can be matched by parameter types whatever their kind. ConstructorUnit and MethodUnit implement
 * it.
 */
package com.syrerio.pfdk.scriptharness;

public interface ICodeUnit
{

  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                   "Example Presentation Services\n" +
                                   "Release 2.2\n" +
                                   "(C) Copyright Example Corp. 2001. All rights reserved." +
                                   "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                   "\n\n";

 public abstract Class[] getParameterTypes();

}
