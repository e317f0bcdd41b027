/*
 * Holds, as compile-time String constants, the element (tag) names of the Management Component XML
 * format, covering MCPackage, definitions and their references, display text, properties, state
 * and map elements, attribute types and help entries. The class has no state or logic. XML names
 * are case-sensitive, so each value matches only a tag spelled exactly the same way, and several
 * differ from attribute names in McrXMLAttListTags only by case, as with "HelpID" and "helpID" or
 * "Type" and "type". The fields are literal static final Strings, so Java inlines them into the
 * classes that use them, and those classes must be recompiled to see a changed value.
 */
package com.syrerio.pf.mcr.input;

/**
 * This class contains all the XML-legislated element names and element-related
 * constants.
 * There is no functionality to be found here, just static constants.
 */
public final class McrXMLElementTags {

    private static final String COPYRIGHT =
     "\n\nLicensed Materials - Property of ExampleSoft\n" +
     "5698-TKS\n" +
     "(C) Copyright ExampleSoft Inc. 2000. All rights reserved.\n\n" +
     "US Government Users Restricted Rights - Use, duplication, or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";
     
    /**
     * A private constructor in a final class allows no instances and no subclasses, so the fields
     * are reached only statically.
     */
    private McrXMLElementTags() {}

    /**
     * The value is spelled "MCPackage" with an upper-case MC, and REPLACES_MC_PACKAGE further down
     * contains the same text.
     */
    public static final String MC_PACKAGE   = "MCPackage";

    /**
     * Most definition elements below have a twin whose name is the same text plus "Ref", as with
     * "ProviderDefinition" and "ProviderDefinitionRef", so a rename of one of a pair should keep
     * the two in step.
     */
    public static final String PROVIDER_DEF   = "ProviderDefinition";
    public static final String PROVIDER_DEF_REF   = "ProviderDefinitionRef";
    public static final String MAPPER_DEF   = "MapperDefinition";
    public static final String MAPPER_DEF_REF   = "MapperDefinitionRef";
    public static final String VMMAPPER_DEF   = "VMMapperDefinition";

    public static final String ACTION   = "Action";
    public static final String ACTION_REF   = "ActionRef";
    public static final String ACTION_GROUP   = "ActionGroup";
    public static final String ACTION_GROUP_REF   = "ActionGroupRef";

    public static final String FU_DEF   = "FUDefinition";
    public static final String FU_DEF_REF   = "FUDefinitionRef";
    public static final String ACTIVITY_FU_DEF   = "ActivityFUDefinition";
    public static final String ACTIVITY_FU_DEF_REF   = "ActivityFUDefinitionRef";

    public static final String FU_IMPL_DEF   = "FUImplDefinition";
    public static final String FU_IMPL_DEF_REF   = "FUImplDefinitionRef";
    public static final String RESOURCE_TYPE   = "ResourceType";
    public static final String RESOURCE_TYPE_REF   = "ResourceTypeRef";

    public static final String FU_GUI_DEF   = "FUGUIDefinition";
    public static final String FU_GUI_DEF_REF   = "FUGUIDefinitionRef";

    public static final String ROLE   = "Role";
    public static final String ROLE_REF   = "RoleRef";
    /**
     * "ConnectionAdapter" is a tag of its own, distinct from the definition and its Ref twin, and
     * the implementation tag "ConnectionAdapterImpl" sits further down.
     */
    public static final String CONNECTION_ADAPTER_DEF   = "ConnectionAdapterDefinition";
    public static final String CONNECTION_ADAPTER   = "ConnectionAdapter";
    public static final String CONNECTION_ADAPTER_DEF_REF   = "ConnectionAdapterDefinitionRef";

    public static final String REFERENCE   = "Reference";

    /**
     * These are the display text elements: a name, short and long descriptions, an icon, a parent
     * and plain text.
     */
    public static final String DISPLAY_INFO   = "DisplayInfo";
    public static final String DISPLAY_NAME   = "DisplayName";
    public static final String SHORT_DESC   = "ShortDescription";
    public static final String LONG_DESC   = "LongDescription";
    public static final String ICON   = "Icon";
    public static final String PARENT   = "Parent";
    public static final String TEXT   = "Text";

    /**
     * "Persistent" and "Transient" are tags of their own here, not attribute values.
     */
    public static final String PROPERTY   = "Property";
    public static final String PROPERTY_VALUE   = "PropertyValue";
    public static final String TYPE   = "Type";
    public static final String PERSISTENT   = "Persistent";
    public static final String TRANSIENT   = "Transient";
    public static final String TEXT_VALUE   = "TextValue";

    /**
     * The three list tags share the "PropertyList" ending and differ only in their Input, Output
     * or Default prefix.
     */
    public static final String PROP_INFO   = "PropertyInfo";
    public static final String INPUT_PROP_LIST   = "InputPropertyList";
    public static final String OUTPUT_PROP_LIST   = "OutputPropertyList";
    public static final String DEFAULT_PROP_LIST   = "DefaultPropertyList";

    public static final String PROC_INFO   = "ProcessInfo";

    public static final String FU_GUI_DEF_LIST   = "FUGUIDefinitionList";
    public static final String FU_GUI_IMPL   = "FUGUIImpl";
    public static final String FU_DRIVER_IMPL   = "FUDriverImpl";
    public static final String FU_IMPL   = "FUImpl";
    public static final String DEF_POP_ACTION_GRP   = "DefaultPopActionGroupRef";

    /**
     * State tags, whose related attribute names such as "startState" and "nextState" live in
     * McrXMLAttListTags.
     */
    public static final String ENTRY_STATE   = "EntryState";
    public static final String EXIT_STATE   = "ExitState";
    public static final String ACTIVITY_STATE   = "ActivityState";

    /**
     * ResourceMap and CompletionMap both pair a map tag with a per-entry tag ending in "Element".
     */
    public static final String RESOURCE_MAP   = "ResourceMap";
    public static final String RESOURCE_MAP_ELEM   = "ResourceMapElement";

    public static final String COMP_MAP   = "CompletionMap";
    public static final String COMP_MAP_ELEM   = "CompletionMapElement";
    public static final String POSITION   = "Position";
    public static final String BRANCH   = "Branch";
    public static final String COMP_VALUE   = "CompletionValue";
    public static final String COMP_VALUE_LIST   = "CompletionValueList";
    public static final String COND_PROPERTY   = "ConditionProperty";
    public static final String COND_PROP_LIST   = "ConditionPropertyList";
    /**
     * This value is spelled out in full as "Relationship", whereas the attribute constant RELATION
     * holds "relationship" in lower case.
     */
    public static final String RELATIONSHIP   = "Relationship";
    public static final String PROVIDER_IMPL   = "ProviderImpl";
    public static final String MAPPER_IMPL   = "MapperImpl";
    public static final String VMMAPPER_IMPL   = "VMMapperImpl";
    public static final String BANNER_NAME   = "BannerName";
    public static final String WELCOME_PAGE   = "WelcomePage";

    public static final String AUTHORIZATIONS   = "Authorizations";
    public static final String PORTFOLIO   = "Portfolio";

    public static final String CONNECTION_ADAPTER_IMPL   = "ConnectionAdapterImpl";

    public static final String NLS_TEXT_VALUE   = "NLSTextValue";

    /**
     * Attribute typing elements; "SerializableObjectType" differs from the attribute value
     * "serialObject" in McrXMLAttListTags, so the two strings cannot stand in for each other.
     */
    public static final String BASE_DATA_TYPES = "BaseDataTypes";    
    public static final String ATTRIBUTE_TYPE = "AttributeType";
    public static final String SERIAL_OBJECT_TYPE = "SerializableObjectType";    
    public static final String ATTRIBUTE_DEF = "AttributeDef";    
    public static final String ATTRIBUTE_DEF_INFO   = "AttributeDefInfo";
    public static final String ATTRIBUTE_LIST = "AttributeList";
    public static final String DEFAULT_ATTRIBUTE_LIST = "DefaultAttributeList";
    public static final String ATTRIBUTE_VALUE = "AttributeValue";

    public static final String ACTION_GROUPADD   = "ActionGroupAdd";
    public static final String TARGET_ACTION_GROUP   = "TargetActionGroup";
    public static final String ADDED_ACTION_GROUP_REF   = "AddedActionGroupRef";
    public static final String ADDED_ACTION_REF   = "AddedActionRef";

    public static final String USER_PREFERENCES   = "UserPreferences";
    public static final String REPLACES   = "Replaces";
    public static final String HIDE_ACTION   = "HideAction";
    public static final String PARENT_ACTION   = "ParentAction";
    public static final String REPLACES_MC_PACKAGE   = "ReplacesMCPackage";

    public static final String DEPENDENCY   = "Dependency";

    /**
     * These use the same words as the HELP_ID and HELP_KEY attribute names but start with a
     * capital letter, so neither set can replace the other.
     */
    public static final String HELP_ID   = "HelpID";
    public static final String HELP_KEY   = "HelpKey";

    public static final String HELP_PAGESMAP   = "HelpPagesMap";
    
    public static final String COMPATIBLE_UPGRADE_OF = "CompatibleUpgradeOf";
}
