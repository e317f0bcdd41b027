/*
 * An unchecked exception that names the class of a lock being acquired or released and the class
 * of a lower-level lock already held. toString renders both classes into one message. Both
 * constructors trace entry and exit; the no-argument form leaves both classes null.
 */
package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.PfisLoggable;

public class NsLockOrderException extends RuntimeException implements IRecordType
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Software" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Software 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software." +
    "\n\n";
  private static final String CLASS_NAME = "NsLockOrderException";


  public NsLockOrderException()
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18560L)   ) {
      NsUtilRAS.Tracer.entry(18560L, CLASS_NAME, "NsLockOrderException");
    }

    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18688L)   ) {
      NsUtilRAS.Tracer.exit(18688L, CLASS_NAME, "NsLockOrderException");
    }
  }


  public NsLockOrderException(Class inLockClass, Class lowerOrderLockClassIn)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18560L)   ) {
      // The trace passes the lower-level class first, the reverse of the parameter order.
      NsUtilRAS.Tracer.entry(18560L, CLASS_NAME, "NsLockOrderException", lowerOrderLockClassIn, inLockClass);
    }

    // The field initializers further down run before this constructor body, so these assignments
    // are not overwritten by the null defaults.
    lowerLevelClass_ = lowerOrderLockClassIn;
    aClass_ = inLockClass;

    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18688L)   ) {
      NsUtilRAS.Tracer.exit(18688L, CLASS_NAME, "NsLockOrderException");
    }
  }
  public String toString()
  {
    StringBuffer aBuffer = new StringBuffer(200);
    // String.valueOf turns a missing class into the text "null", so this does not fail after the
    // no-argument constructor.
    aBuffer.append("An attempt was made to acquire or release a lock ")
          .append(new StringBuffer("(").append(String.valueOf(aClass_)).append(")").toString())
          .append(" when a lower level lock was already held ")
          .append(new StringBuffer("(").append(String.valueOf(lowerLevelClass_)).append(").").toString());
    return aBuffer.toString();
  }


  private Class lowerLevelClass_ = null;
  private Class aClass_ = null;
}
