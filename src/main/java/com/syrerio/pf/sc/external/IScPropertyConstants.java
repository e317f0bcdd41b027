package com.syrerio.pf.sc.external;

/**
 * The public constants for property access.
 */
public interface IScPropertyConstants 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * The type constants hold fully qualified class names as plain strings, so renaming or moving
   * one of those classes does not update them. Several share a value: STRING_PROPERTY_TYPE,
   * RESOURCE_TYPE_PROPERTY_TYPE and the ResourceType, Relationship, ViewModelType and
   * NavigationType input types are all "java.lang.String". A type value alone therefore cannot
   * tell these properties apart; the property name constant must be used for that. Names such as
   * "POList" and "ViewModelType" are exact, case-sensitive strings.
   */
  public static final String CLASSNAME = "IScPropertyConstants";

  /**
   * Constant denoting a String property type
   */
  public static final String STRING_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting a resource type property type, represented
   * by a String.
   */
  public static final String RESOURCE_TYPE_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting an INsResource property type
   */
  public static final String INSRESOURCE_PROPERTY_TYPE = "com.syrerio.pf.ns.external.INsResource";


  /**
   * Constant denoting a PfTypeSafeList property type
   */
  public static final String TYPE_SAFE_LIST_PROPERTY_TYPE = "com.syrerio.pf.common.external.PfTypeSafeList";


  /**
   * Constant denoting an IScFUGUI property type
   */
  public static final String FUGUI_PROPERTY_TYPE = "com.syrerio.pf.sc.external.IScFUGUI";


  /**
   * Constant denoting an IScNavigator property type
   */
  public static final String NAVIGATOR_PROPERTY_TYPE = "com.syrerio.pf.sc.external.IScNavigator";


  /**
   * Constant denoting an INsSelectionCriteria property type
   */
  public static final String INSSELCRIT_PROPERTY_TYPE = "com.syrerio.pf.ns.external.INsSelectionCriteria";


  /**
   * Constant denoting a Boolean property type
   */
  public static final String BOOLEAN_PROPERTY_TYPE = "java.lang.Boolean";


  /**
   * Constant denoting a Long property type
   */
  public static final String LONG_PROPERTY_TYPE = "java.lang.Long";


  /**
   * Constant denoting a Double property type
   */
  public static final String DOUBLE_PROPERTY_TYPE = "java.lang.Double";


  /**
   * Constant denoting a PfOID property type
   */
  public static final String OID_PROPERTY_TYPE = "com.syrerio.pf.common.external.PfOID";


  /**
   * Constant denoting the name of the resource type input property.
   */
  public static final String RESOURCE_TYPE_INPUT_PROPERTY_NAME = "ResourceType";


  /**
   * Constant denoting the type of the resource type input property.
   */
  public static final String RESOURCE_TYPE_INPUT_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting the name of the resource input property.
   */
  public static final String RESOURCE_INPUT_PROPERTY_NAME = "Resource";


  /**
   * Constant denoting the type of the resource input property.
   */
  public static final String RESOURCE_INPUT_PROPERTY_TYPE = "com.syrerio.pf.ns.external.INsResource";


  /**
   * Constant denoting the name of the PO list input property.
   */
  public static final String PO_LIST_INPUT_PROPERTY_NAME = "POList";


  /**
   * Constant denoting the type of the PO list input property.
   */
  public static final String PO_LIST_INPUT_PROPERTY_TYPE = "com.syrerio.pf.common.external.PfTypeSafeList";


  /**
   * Constant denoting the name of the relationship input property.
   */
  public static final String RELATIONSHIP_INPUT_PROPERTY_NAME = "Relationship";


  /**
   * Constant denoting the type of the relationship input property.
   */
  public static final String RELATIONSHIP_INPUT_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting the name of the ViewModelType input property.
   */
  public static final String VIEW_MODEL_TYPE_INPUT_PROPERTY_NAME = "ViewModelType";


  /**
   * Constant denoting the type of the ViewModelType input property.
   */
  public static final String VIEW_MODEL_TYPE_INPUT_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting the name of the NavigationType input property.
   */
  public static final String NAVIGATION_TYPE_INPUT_PROPERTY_NAME = "NavigationType";


  /**
   * Constant denoting the type of the NavigationType input property.
   */
  public static final String NAVIGATION_TYPE_INPUT_PROPERTY_TYPE = "java.lang.String";


  /**
   * Constant denoting the name of the PublishSelection input property.
   */
  public static final String PUBLISH_SELECTION_INPUT_PROPERTY_NAME = "PublishSelection";


  /**
   * Constant denoting the name of the Viewer input property.
   */
  public static final String VIEWER_INPUT_PROPERTY_NAME = "Viewer";


  /**
   * Constant denoting the name of the DefaultViewer input property.
   */
  public static final String DEFAULT_VIEWER_INPUT_PROPERTY_NAME = "DefaultViewer";


  /**
   * Constant denoting the name of the ViewerTitle input property.
   */
  public static final String VIEWER_TITLE_INPUT_PROPERTY_NAME = "ViewerTitle";


  /**
   * Constant denoting the name of the SelectionCriteria input property.
   */
  public static final String SELECTION_CRITERIA_INPUT_PROPERTY_NAME = "SelectionCriteria";


  /**
   * Constant denoting the type of the SelectionCriteria input property.
   */
  public static final String SELECTION_CRITERIA_INPUT_PROPERTY_TYPE = "com.syrerio.pf.ns.external.INsSelectionCriteria";


  /**
   * Constant denoting the name of the Navigator output property.
   */
  public static final String NAVIGATOR_OUTPUT_PROPERTY_NAME = "Navigator";


  /**
   * Constant denoting the type of the Navigator output property.
   */
  public static final String NAVIGATOR_OUTPUT_PROPERTY_TYPE = "com.syrerio.pf.sc.external.IScNavigator";


  /**
   * Constant denoting the name of the PO Selection output property.
   */
  public static final String PO_SELECTION_OUTPUT_PROPERTY_NAME = "POSelection";


  /**
   * Constant denoting the type of the PO Selection output property.
   */
  public static final String PO_SELECTION_OUTPUT_PROPERTY_TYPE = "com.syrerio.pf.common.external.PfTypeSafeList";


}
