/*
 * Holds, as compile-time String constants, the attribute names used on the Management Component
 * XML elements, along with the fixed values some of those attributes take: sizes, yes/no flags,
 * platform names and data type keywords. The class has no state and no logic, and other code
 * refers to the fields by name. Each field is a static final String set from a literal, so Java
 * copies its value into every class that uses it, and a changed value takes effect there only
 * after that class is recompiled.
 */
package com.syrerio.pf.mcr.input;

/**
 * This class contains all the XML-legislated attribute names and attribute-related
 * constants.
 * There is no functionality to be found here, just static constants.
 */
public final class McrXMLAttListTags {

    private static final String COPYRIGHT =
     "\n\nLicensed Materials - Property of ExampleSoft\n" +
     "5698-TKS\n" +
     "(C) Copyright ExampleSoft Inc. 2000. All rights reserved.\n\n" +
     "US Government Users Restricted Rights - Use, duplication, or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";
      
    /**
     * The private constructor, together with the final class, stops the type from being
     * instantiated or subclassed, so it serves only as a holder of constants.
     */
    private McrXMLAttListTags() {}

    /**
     * These are attribute names, and XML matches them case-sensitively, so mixed-case values such
     * as "URL", "GUIPlatform" and "helpID" must keep their exact spelling. A field name does not
     * always echo its text: INACTIVE_TIMEOUT, for example, holds "inactivityTimeOut".
     */
    public static final String NAME    = "name";
    public static final String VALUE   = "value";
    public static final String PACKAGE   = "package";
    public static final String MCNAME   = "mcName";
    public static final String VERSION   = "version";
    public static final String URL   = "URL";
    public static final String KEY   = "key";
    public static final String DEF_TEXT   = "defaultText";
    public static final String SIZE   = "size";
    public static final String PATH   = "path";
    public static final String ALIAS   = "alias";
    public static final String DAEMON   = "daemon";
    public static final String INACTIVE_TIMEOUT   = "inactivityTimeOut";
    public static final String PLATFORM   = "platform";
    public static final String GUI_PLATFORM   = "GUIPlatform";
    public static final String START_STATE   = "startState";
    public static final String START_RESOURCE_MAP   = "startResourceMap";
    public static final String SOURCE_STATE   = "sourceState";
    public static final String SOURCE_PROP   = "sourceProperty";
    public static final String TARGET_PROP   = "targetProperty";
    public static final String FINAL_STATE   = "finalState";
    public static final String FINAL_VALUE   = "finalValue";
    public static final String RESULT_VALUE   = "resultValue";
    public static final String X   = "x";
    public static final String Y   = "y";
    public static final String LAST_STATE   = "lastState";
    public static final String LAST_VALUE   = "lastValue";
    public static final String NEXT_STATE   = "nextState";
    public static final String NEXT_RESOURCE_MAP   = "nextResourceMap";
    public static final String VISIBLE   = "visible";
    public static final String RELATION   = "relationship";
    public static final String HELP_ID   = "helpID";
    public static final String HELP_KEY   = "helpKey";
    public static final String INIT_DATA   = "initData";
    public static final String TERM_DATA   = "termData";
    public static final String TYPE   = "type";
    public static final String CLASSNAME   = "className";
    public static final String CUSTOMIZABLE   = "customizable";
    public static final String MAPPED_CLASS_NAME   = "mappedClassName";
    public static final String RESOLVE_FROM_PUB_VALUES   = "resolveFromPublishedValues";
    public static final String ACTION_EMBEDDER   = "actionEmbedder";
    public static final String PACKAGE_TYPE   = "packageType";
    public static final String HELP_DEFINED   = "helpDefined";
    public static final String CONFIG_XML   = "configXML";

    /**
     * From here down the constants are values, not attribute names: three size words, then yes/no
     * flags, platform names and type keywords.
     */
    public static final String TINY   = "tiny";
    public static final String SMALL   = "small";
    public static final String MEDIUM   = "medium";

    public static final String YES   = "yes";
    public static final String NO   = "no";

    public static final String JAVA2   = "java2";
    public static final String HTML32   = "html3.2";
    public static final String HTML40   = "html4.0";

    public static final String JAVA   = "java";
    public static final String HTML   = "html";

    public static final String ALL   = "all";
    public static final String NONE   = "none";

    public static final String STRING   = "string";
    public static final String LONG   = "long";
    public static final String BOOLEAN   = "boolean";
    public static final String DOUBLE   = "double";
    public static final String OID  = "oid";
    public static final String NLS_STRING  = "nlsString";
    public static final String SERIAL_OBJECT = "serialObject";

    /**
     * These Java class names are listed in the same order as the type keywords from STRING to
     * NLS_STRING, and OID_CLASS repeats the keyword "oid".
     */
    public static final String STRING_CLASS   = "java.lang.String";
    public static final String LONG_CLASS   = "java.lang.Long";
    public static final String BOOLEAN_CLASS   = "java.lang.Boolean";
    public static final String DOUBLE_CLASS   = "java.lang.Double";
    public static final String OID_CLASS  = "oid";
    public static final String NLS_STRING_CLASS  = "com.syrerio.pf.mcr.external.McrCatalogEntry";

    /**
     * Two more attribute names, placed after the value groups rather than with the names at the
     * top.
     */
    public static final String APPLICATION_NAME   = "applicationName";
    public static final String CONNECTION_TYPE   = "connectionType";
}
