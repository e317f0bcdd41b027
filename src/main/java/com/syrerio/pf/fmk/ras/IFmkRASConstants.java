package com.syrerio.pf.fmk.ras;

import com.ibm.logging.IRecordType;

/**
 * Interface that defines constants that are used for logging.
 */
public interface IFmkRASConstants extends IRecordType {
  /**
   * Composite values are PUBLIC, PRIVATE or STATIC ORed with category bits and a low entry or exit
   * bit. For example, PUBLIC_ENTRY 0x4080 is PUBLIC 0x4000 plus 0x80; PUBLIC_CTOR_API_ENTRY 0x4890
   * adds OBJ_CREATE 0x800 and API 0x10; PUBLIC_STATIC_ENTRY 0xC080 is STATIC 0x8000 plus PUBLIC
   * 0x4000 plus 0x80.
   */
  public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of ExampleSoft Ltd.\n5698-TKS\n" + "(C) Copyright ExampleSoft Ltd. 2000. All rights reserved." + "\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Ltd."
      + "\n\n";

  // ENTRY/EXIT
  // public entry / protected entry
  public static final long PUBLIC_ENTRY = 0x00004080L;

  // public exit / protected exit
  public static final long PUBLIC_EXIT = 0x00004100L;

  // protected entry
  public static final long PROTECTED_ENTRY = 0x00004080L;

  // protected exit
  public static final long PROTECTED_EXIT = 0x00004100L;

  // package entry
  public static final long PACKAGE_ENTRY = 0x00004080L;

  // package exit
  public static final long PACKAGE_EXIT = 0x00004100L;

  // private entry
  public static final long PRIVATE_ENTRY = 0x00002080L;

  // private exit
  public static final long PRIVATE_EXIT = 0x00002100L;

  // public ctor_entry
  public static final long PUBLIC_CTOR_ENTRY = 0x00004880L;

  // public ctor_exit
  public static final long PUBLIC_CTOR_EXIT = 0x00004880L;

  // protected ctor_entry
  public static final long PROTECTED_CTOR_ENTRY = 0x00004880L;

  // protected ctor_exit
  public static final long PROTECTED_CTOR_EXIT = 0x00004880L;

  // package ctor_entry
  public static final long PACKAGE_CTOR_ENTRY = 0x00004880L;

  // package ctor_exit
  public static final long PACKAGE_CTOR_EXIT = 0x00004880L;

  // private ctor_entry
  public static final long PRIVATE_CTOR_ENTRY = 0x00002880L;

  // private ctor_exit
  public static final long PRIVATE_CTOR_EXIT = 0x00002880L;

  // public ctor_api_entry
  public static final long PUBLIC_CTOR_API_ENTRY = 0x00004890L;

  // public ctor_api_exit
  public static final long PUBLIC_CTOR_API_EXIT = 0x00004890L;

  // public dtor_entry
  public static final long PUBLIC_DTOR_ENTRY = 0x00005080L;

  // public dtor_exit
  public static final long PUBLIC_DTOR_EXIT = 0x00005080L;

  // private dtor_entry
  public static final long PRIVATE_DTOR_ENTRY = 0x00005080L;

  // private dtor_exit
  public static final long PRIVATE_DTOR_EXIT = 0x00005080L;

  // public dtor_api_entry
  public static final long PUBLIC_DTOR_API_ENTRY = 0x00005090L;

  // public dtor_api_exit
  public static final long PUBLIC_DTOR_API_EXIT = 0x00005090L;

  // public static_entry
  public static final long PUBLIC_STATIC_ENTRY = 0x0000C080L;

  // public static_exit
  public static final long PUBLIC_STATIC_EXIT = 0x0000C080L;

  // public callback_entry
  public static final long PUBLIC_CALLBACK_ENTRY = 0x000040A0L;

  // public callback_exit
  public static final long PUBLIC_CALLBACK_EXIT = 0x000040A0L;

  // protected callback_entry
  public static final long PROTECTED_CALLBACK_ENTRY = 0x000040A0L;

  // protected callback_exit
  public static final long PROTECTED_CALLBACK_EXIT = 0x000040A0L;

  // public method_api_entry
  public static final long PUBLIC_API_ENTRY = 0x00004090L;

  // public method_api_exit
  public static final long PUBLIC_API_EXIT = 0x00004090L;

  // private method_api_entry
  public static final long PRIVATE_API_ENTRY = 0x00002090L;

  // private method_api_exit
  public static final long PRIVATE_API_EXIT = 0x00002090L;

  // API
  public static final long API = 0x00000010L;

  // CALLBACK
  public static final long CALLBACK = 0x00000020L;

  // ERROR_EXC
  public static final long ERROR_EXC = 0x00000200L;

  // MISC_DATA
  public static final long MISC_DATA = 0x00000400L;

  // OBJ_CREATE
  public static final long OBJ_CREATE = 0x00000800L;

  // OBJ_DELETE
  public static final long OBJ_DELETE = 0x00001000L;

  // PUBLIC
  public static final long PUBLIC = 0x00004000L;

  // PRIVATE
  public static final long PRIVATE = 0x00002000L;

  // STATIC
  public static final long STATIC = 0x00008000L;

  // MSG: ERROR
  public static final long MSG_ERROR = 0x00000004L;

  // MSG: INFO
  public static final long MSG_INFO = 0x00000001L;

  // MSG: INFORMATION
  public static final long MSG_INFORMATION = 0x00000001L;

  // MSG: WARNING
  public static final long MSG_WARNING = 0x00000002L;
}
