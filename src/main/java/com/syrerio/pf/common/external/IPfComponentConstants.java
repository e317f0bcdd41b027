/*
 * Holds only String constants, in pairs of a component's name and its version, for any class that
 * implements or names this interface; being interface fields, all of them are implicitly public,
 * static and final. The pairing is by prefix, but not every prefix matches: three names end in
 * _NLS while their versions drop that part, and one version has no name at all. Values take two
 * forms, short Ps- or lowercase identifiers and dotted package-style names, so callers should not
 * expect one format.
 */
package com.syrerio.pf.common.external;

/*******************************************************************************
 * Component names and versions.
 *******************************************************************************/
public interface IPfComponentConstants
{
  /**
   * Implicitly public like every field here, so it is inherited by each implementer along with the
   * component constants.
   */
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * A name's prefix is the key for finding its version below, for example COMMON_COMPONENT_NAME
   * pairs with COMMON_COMPONENT_VERSION.
   */
  static final String COMMON_COMPONENT_NAME = "PsCommonInt";
  static final String DBI_COMPONENT_NAME = "PsDbiImpl";
  static final String FUL_IMPL_COMPONENT_NAME = "com.syrerio.pfdk.ful.impl";
  static final String FUL_INT_COMPONENT_NAME = "com.syrerio.pfdk.ful.if";
  static final String FUL_NLS_COMPONENT_NAME = "com.syrerio.pfdk.ful.nls";
  static final String FUL_UTIL_COMPONENT_NAME = "com.syrerio.pfdk.ful.util";
  static final String FUSE_COMPONENT_NAME = "com.syrerio.pf.fmk.fu.fuse.impl";
  static final String JC_COMPONENT_NAME = "PsJcImpl";
  static final String JC_LAUNCH_IMPL_COMPONENT_NAME = "PsJcLauncherService";
  static final String JC_LAUNCH_INT_COMPONENT_NAME = "PsJcLauncherInt";
  static final String MCR_COMPONENT_NAME = "PsMcrImpl";
  static final String MCR_INST_PARTICIPANT_COMPONENT_NAME = "PsInstallParticipant";
  static final String MCVIEW_COMPONENT_NAME = "PsMcViewImpl";
  static final String NS_COMPONENT_NAME = "PsNsImpl";
  static final String NS_IMPLEMENTATION_COMPONENT_NAME = "com.syrerio.pf.ns.implementation.impl";
  static final String PF_CONSOLE_COMPONENT_NAME = "com.syrerio.pf.pfconsole.impl";
  static final String PF_HELPSET_NLS_COMPONENT_NAME = "PFHelpSet";
  static final String PF_NLS_COMPONENT_NAME = "com.syrerio.pf.nls_en.nls";
  static final String UA_PRIMER_NLS_COMPONENT_NAME = "pfuaprimer";
  static final String WC_COMPONENT_NAME = "PsWcImpl";
  static final String WC_HELP_NLS_COMPONENT_NAME = "PsWcHelp";
  
  /* Third party components */
  
  static final String IB5PROJS_COMPONENT_NAME = "ib5projs";
  /**
   * Third-party names are plain lowercase words, unlike the Ps-prefixed or dotted names above.
   */
  static final String JHALL_COMPONENT_NAME = "jhall";
  static final String XALAN_COMPONENT_NAME = "xalan";
  static final String XERCES_COMPONENT_NAME = "xerces";

  /**
   * Versions are Strings, not numbers, so a caller that orders two versions has to parse them
   * itself.
   */
  static final String COMMON_COMPONENT_VERSION = "1.1.4";
  static final String DBI_COMPONENT_VERSION = "1.1.0";
  static final String FUL_IMPL_COMPONENT_VERSION = "1.1.4";
  static final String FUL_INT_COMPONENT_VERSION = "1.1.4";
  static final String FUL_NLS_COMPONENT_VERSION = "1.1.4";
  static final String FUL_UTIL_COMPONENT_VERSION = "1.1.4";
  static final String FUSE_COMPONENT_VERSION = "1.1.0";
  static final String JC_COMPONENT_VERSION = "1.1.4";
  static final String JC_LAUNCH_IMPL_COMPONENT_VERSION = "1.1.4";
  static final String JC_LAUNCH_INT_COMPONENT_VERSION = "1.1.0";
  static final String MCR_COMPONENT_VERSION = "1.1.4";
  static final String MCR_INST_PARTICIPANT_COMPONENT_VERSION = "1.1.0";
  static final String MCVIEW_COMPONENT_VERSION = "1.1.0";
  static final String NS_COMPONENT_VERSION = "1.1.4";
  static final String NS_IMPLEMENTATION_COMPONENT_VERSION = "1.1.4";
  static final String PF_CONSOLE_COMPONENT_VERSION = "1.1.4";
  /**
   * Matches PF_HELPSET_NLS_COMPONENT_NAME, whose prefix carries _NLS while this one does not.
   */
  static final String PF_HELPSET_COMPONENT_VERSION = "1.1.0";
  static final String PF_NLS_COMPONENT_VERSION = "1.1.4";
  /**
   * The one version with no name constant of the same prefix in this interface.
   */
  static final String SAMPLE_COMPONENT_VERSION = "1.1.0";
  /**
   * Matches UA_PRIMER_NLS_COMPONENT_NAME, again without the _NLS part; WC_HELP below pairs with
   * WC_HELP_NLS the same way.
   */
  static final String UA_PRIMER_COMPONENT_VERSION = "1.1.0";
  static final String WC_COMPONENT_VERSION = "1.1.4";
  static final String WC_HELP_COMPONENT_VERSION = "1.1.0";

  /* Third party components */

  static final String IB5PROJS_COMPONENT_VERSION = "1.1.1";
  /**
   * Third-party versions keep the same prefix as their names.
   */
  static final String JHALL_COMPONENT_VERSION = "1.1.0";
  static final String XALAN_COMPONENT_VERSION = "1.1.0";
  static final String XERCES_COMPONENT_VERSION = "1.1.0";

}
