/*
 * Defines long record types for trace and message loggers, built as bitwise ORs of the single-bit
 * flags lower in the file; extending IRecordType brings that interface's constants to every
 * implementer too. APfResponder passes PROTECTED_CALLBACK_ENTRY and EXIT to the loggability check
 * and to the trace entry and exit calls.
 */
package com.syrerio.pf.common.external;

import com.ibm.logging.IRecordType;

/**
 * Record type constants used for tracing and logging.
 */
public interface IPfRASConstants extends IRecordType
{
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  // Method entry and exit types.

  static final long PUBLIC_ENTRY = 0x4080;
  /**
   * PUBLIC, PROTECTED and PACKAGE all equal 0x4000, so their entry and exit types share values and
   * a record cannot tell them apart. Entry types carry 0x0080, exit types 0x0100.
   */
  static final long PUBLIC_EXIT = 0x4100;
  static final long PROTECTED_ENTRY = 0x4080;
  static final long PROTECTED_EXIT = 0x4100;
  static final long PACKAGE_ENTRY = 0x4080;
  static final long PACKAGE_EXIT = 0x4100;
  /**
   * PRIVATE (0x2000) in place of PUBLIC: 0x2000|0x0080 = 0x2080.
   */
  static final long PRIVATE_ENTRY = 0x2080;
  static final long PRIVATE_EXIT = 0x2100;
  /**
   * Adds OBJ_CREATE: 0x4080|0x0800 = 0x4880.
   */
  static final long PUBLIC_CTOR_ENTRY = 0x4880;
  static final long PUBLIC_CTOR_EXIT = 0x4900;
  static final long PROTECTED_CTOR_ENTRY = 0x4880;
  static final long PROTECTED_CTOR_EXIT = 0x4900;
  static final long PACKAGE_CTOR_ENTRY = 0x4880;
  static final long PACKAGE_CTOR_EXIT = 0x4900;
  static final long PRIVATE_CTOR_ENTRY = 0x2880;
  static final long PRIVATE_CTOR_EXIT = 0x2900;
  static final long PUBLIC_CTOR_API_ENTRY = 0x4890;
  static final long PUBLIC_CTOR_API_EXIT = 0x4910;
  /**
   * Adds OBJ_DELETE: 0x4080|0x1000 = 0x5080.
   */
  static final long PUBLIC_DTOR_ENTRY = 0x5080;
  static final long PUBLIC_DTOR_EXIT = 0x5100;
  static final long PRIVATE_DTOR_ENTRY = 0x3080;
  static final long PRIVATE_DTOR_EXIT = 0x3100;
  static final long PUBLIC_DTOR_API_ENTRY = 0x5090;
  static final long PUBLIC_DTOR_API_EXIT = 0x5110;
  /**
   * STATIC|PUBLIC = 0xc000, plus the entry bit gives 0xc080.
   */
  static final long PUBLIC_STATIC_ENTRY = 0xc080;
  static final long PUBLIC_STATIC_EXIT = 0xc100;

  // Callback types.

  static final long PUBLIC_CALLBACK_ENTRY = 0x40a0;
  static final long PUBLIC_CALLBACK_EXIT = 0x4120;
  /**
   * PUBLIC|CALLBACK|0x0080 = 0x40a0, identical to the public callback entry.
   */
  static final long PROTECTED_CALLBACK_ENTRY = 0x40a0;
  static final long PROTECTED_CALLBACK_EXIT = 0x4120;
  
  static final long PUBLIC_CALLBACK = 0x4020;

  // API and service types.

  static final long PUBLIC_API_ENTRY = 0x4090;
  static final long PUBLIC_API_EXIT = 0x4110;
  static final long PROTECTED_API_ENTRY = 0x4090;
  static final long PROTECTED_API_EXIT = 0x4110;
  /**
   * Same value as PUBLIC_LOGGING, so the two are interchangeable.
   */
  static final long PUBLIC_SVC = 0x14000;
  static final long PRIVATE_SVC_ENTRY = 0x12080;
  static final long PRIVATE_SVC_EXIT = 0x12100;
  static final long PRIVATE_API_ENTRY = 0x2090;
  static final long PRIVATE_API_EXIT = 0x2110;
  static final long PUBLIC_API = 0x4010;
  static final long PUBLIC_SVC_ENTRY = 0x14080;
  static final long PUBLIC_SVC_EXIT = 0x14100;

  static final long PRIVATE_CTOR = 0x2800;
  static final long PUBLIC_LOGGING = 0x14000;
  
  // The API, callback and error flags.

  static final long API = 0x0010;
  /**
   * Each flag below is one bit, so they combine with | without overlap within a group.
   */
  static final long CALLBACK = 0x0020;
  static final long ERROR_EXC = 0x0200;

  // Data and object lifecycle flags.

  static final long MISC_DATA = 0x0400;
  static final long OBJ_CREATE = 0x0800;
  static final long OBJ_DELETE = 0x1000;

  // Method access flags.

  static final long PUBLIC = 0x4000;
  static final long PRIVATE = 0x2000;
  static final long STATIC = 0x8000;
  static final long PROTECTED = 0x4000;
  static final long PACKAGE = 0x4000;
  
  // Message types.

  static final long MSG_ERROR = 0x0004;
  /**
   * MSG_INFO and MSG_INFORMATION are equal.
   */
  static final long MSG_INFO = 0x0001;
  static final long MSG_INFORMATION = 0x0001;
  static final long MSG_WARNING = 0x0002;

}
