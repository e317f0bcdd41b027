<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- Warehouse security (web console): the user-group and data-mart navigators, their
     resource types with providers ("Contains") and mappers, the tasks on them (actions, FUs,
     GUIs; the notebooks run in com.syrerio.pfdk.ful.impl's web property notebook), the pages'
     help maps and the role of the security administrator. -->
<MCPackage name="com.syrerio.twh.rpi.security.impl" version="1.1.0">

  <!-- resource types of the two navigators: each pops up its action group; the attributes
       are those their mappers set -->
  <ResourceType name="RootResource">
    <DefaultPopActionGroupRef><Reference mcName="RootActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="User groups"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/RootResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="UserGroupResource">
    <DefaultPopActionGroupRef><Reference mcName="UserGroupActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="User group"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/UserGroupResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="UserResource">
    <DefaultPopActionGroupRef><Reference mcName="UsersActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Users"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/UserResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Number of Members"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
      <AttributeDef name="INUSERGROUP"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DataMartResource">
    <DefaultPopActionGroupRef><Reference mcName="DataMartsActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Data marts"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DataMartResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Number of Members"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
      <AttributeDef name="INUSERGROUP"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="IndividualUserResource">
    <DefaultPopActionGroupRef><Reference mcName="UserActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="User"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/IndividualUserResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlNameObject"/></AttributeType></AttributeDef>
      <AttributeDef name="User ID"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="INUSERGROUP"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="IndividualDataMartResource">
    <DefaultPopActionGroupRef><Reference mcName="GroupDataMartActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Data mart"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/IndividualDataMartResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
      <AttributeDef name="INUSERGROUP"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMRootResource">
    <DefaultPopActionGroupRef><Reference mcName="DMRootActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Data marts"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMRootResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMDataMartContainerResource">
    <DefaultPopActionGroupRef><Reference mcName="DataMartActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Data mart"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMDataMartContainerResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Number of Members"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMUserGroupContainerResource">
    <DefaultPopActionGroupRef><Reference mcName="DMUserGroupsActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="User groups"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMUserGroupContainerResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Number of Members"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
      <AttributeDef name="INDATAMART"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMSchemaContainerResource">
    <DefaultPopActionGroupRef><Reference mcName="SchemasActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Star schemas"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMSchemaContainerResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Number of Members"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Last Changed"><AttributeType><SerializableObjectType className="com.syrerio.twh.rpi.security.IntlDateObject"/></AttributeType></AttributeDef>
      <AttributeDef name="INDATAMART"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMIndividualUserGroupResource">
    <DefaultPopActionGroupRef><Reference mcName="DMUserGroupActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="User group"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMIndividualUserGroupResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="INDATAMART"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="DMIndividualSchemaResource">
    <DefaultPopActionGroupRef><Reference mcName="SchemaActions"/></DefaultPopActionGroupRef>
    <DisplayInfo><DisplayName defaultText="Star schema"/><Icon size="tiny" URL="com/syrerio/twh/rpi/security/images/DMIndividualSchemaResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
      <AttributeDef name="INDATAMART"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType></AttributeDef>
    </AttributeList>
  </ResourceType>

  <!-- navigation server plug-ins -->
  <ProviderDefinition name="RootProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="RootResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/RootProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="UserGroupProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="UserGroupResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/UserGroupProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="UserProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="UserResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/UserProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="DataMartProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="DataMartResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/DataMartProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="DMRootProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="DMRootResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/DMRootProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="DMDataMartContainerProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="DMDataMartContainerResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/DMDataMartContainerProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="DMUserGroupContainerProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="DMUserGroupContainerResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/DMUserGroupContainerProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="DMSchemaContainerProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="DMSchemaContainerResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/security/DMSchemaContainerProvider.class"/>
  </ProviderDefinition>
  <MapperDefinition name="SecNavigatorMapper">
    <ResourceTypeRef><Reference mcName="RootResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/SecNavigatorMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="UserGroupMapper">
    <ResourceTypeRef><Reference mcName="UserGroupResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/UserGroupMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="UserMapper">
    <ResourceTypeRef><Reference mcName="UserResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/UserMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DataMartMapper">
    <ResourceTypeRef><Reference mcName="DataMartResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DataMartMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="IndividualUserMapper">
    <ResourceTypeRef><Reference mcName="IndividualUserResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/IndividualUserMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="IndividualDataMartMapper">
    <ResourceTypeRef><Reference mcName="IndividualDataMartResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/IndividualDataMartMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="MartNavigatorMapper">
    <ResourceTypeRef><Reference mcName="DMRootResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/MartNavigatorMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DMDataMartContainerMapper">
    <ResourceTypeRef><Reference mcName="DMDataMartContainerResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DMDataMartContainerMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DMUserGroupContainerMapper">
    <ResourceTypeRef><Reference mcName="DMUserGroupContainerResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DMUserGroupContainerMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DMSchemaContainerMapper">
    <ResourceTypeRef><Reference mcName="DMSchemaContainerResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DMSchemaContainerMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DMIndividualUserGroupMapper">
    <ResourceTypeRef><Reference mcName="DMIndividualUserGroupResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DMIndividualUserGroupMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="DMIndividualSchemaMapper">
    <ResourceTypeRef><Reference mcName="DMIndividualSchemaResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/security/DMIndividualSchemaMapper.class"/>
  </MapperDefinition>

  <!-- the dialogs the tasks load by McrID -->
  <FUGUIDefinition name="AddUserFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/security/AddUserFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="AddDataMartFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/security/AddDataMartFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="AddUserGroupFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/security/AddUserGroupFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="AddSchemasFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/security/AddSchemasFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="PropertiesUserFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/security/PropertiesUserFUGUI.class"/>
  </FUGUIDefinition>

  <!-- the tasks' FUs (web console only) -->
  <FUImplDefinition name="SecNavigatorFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/SecNavigatorFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="SecNavigatorFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="SecNavigatorFUImpl"/></FUImplDefinitionRef>
  </FUDefinition>
  <FUImplDefinition name="MartNavigatorFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/MartNavigatorFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="MartNavigatorFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="MartNavigatorFUImpl"/></FUImplDefinitionRef>
  </FUDefinition>
  <FUImplDefinition name="CreateUserGroupActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/CreateUserGroupActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="CreateUserGroupActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="CreateUserGroupActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList><CompletionValue value="0"/></CompletionValueList>
  </FUDefinition>
  <FUImplDefinition name="PropertiesUserGroupActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/PropertiesUserGroupActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="PropertiesUserGroupActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="PropertiesUserGroupActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList><CompletionValue value="0"/></CompletionValueList>
  </FUDefinition>
  <FUImplDefinition name="DeleteUserGroupActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/DeleteUserGroupActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="DeleteUserGroupActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="DeleteUserGroupActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddUserActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddUserActionFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddUserFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddUserActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddUserActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddUserActionFUTwoImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddUserActionFUTwo.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddUserFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddUserActionFUTwo" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddUserActionFUTwoImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="INUSERGROUP"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="ALREADYASSIGNEDUSERSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
      <Property name="ALREADYREMOVEDUSERSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="ADDEDUSERSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="RemoveUserActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/RemoveUserActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="RemoveUserActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="RemoveUserActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="PropertiesUserActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/PropertiesUserActionFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="PropertiesUserFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="PropertiesUserActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="PropertiesUserActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddDataMartActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddDataMartActionFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddDataMartFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddDataMartActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddDataMartActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddDataMartActionFUTwoImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddDataMartActionFUTwo.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddDataMartFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddDataMartActionFUTwo" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddDataMartActionFUTwoImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="INUSERGROUP"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="ALREADYASSIGNEDDATAMARTSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
      <Property name="ALREADYREMOVEDDATAMARTSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="ADDEDDATAMARTSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="RemoveDataMartActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/RemoveDataMartActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="RemoveDataMartActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="RemoveDataMartActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="CreateDataMartActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/CreateDataMartActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="CreateDataMartActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="CreateDataMartActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList><CompletionValue value="0"/></CompletionValueList>
  </FUDefinition>
  <FUImplDefinition name="PropertiesDataMartActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/PropertiesDataMartActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="PropertiesDataMartActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="PropertiesDataMartActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList><CompletionValue value="0"/></CompletionValueList>
  </FUDefinition>
  <FUImplDefinition name="DMDeleteDataMartActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/DMDeleteDataMartActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="DMDeleteDataMartActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="DMDeleteDataMartActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddUserGroupActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddUserGroupActionFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddUserGroupFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddUserGroupActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddUserGroupActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddUserGroupActionFUTwoImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddUserGroupActionFUTwo.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddUserGroupFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddUserGroupActionFUTwo" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddUserGroupActionFUTwoImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="INDATAMART"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="ALREADYASSIGNEDUSERGROUPSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
      <Property name="ALREADYREMOVEDUSERGROUPSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="ADDEDUSERGROUPSLIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="RemoveUserGroupActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/RemoveUserGroupActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="RemoveUserGroupActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="RemoveUserGroupActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddSchemaActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddSchemaActionFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddSchemasFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddSchemaActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddSchemaActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="AddSchemaActionFUTwoImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/AddSchemaActionFUTwo.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddSchemasFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddSchemaActionFUTwo" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddSchemaActionFUTwoImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="INDATAMART"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="ALREADYASSIGNEDSTARSCHEMALIST"><Type><Transient type="java.util.Vector"/></Type></Property>
      <Property name="ALREADYREMOVEDSTARSCHEMALIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="ADDEDSTARSCHEMALIST"><Type><Transient type="java.util.Vector"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="RemoveSchemaActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/RemoveSchemaActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="RemoveSchemaActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="RemoveSchemaActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <FUImplDefinition name="PropertiesSchemaActionFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/security/PropertiesSchemaActionFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="PropertiesSchemaActionFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="PropertiesSchemaActionFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList><CompletionValue value="0"/></CompletionValueList>
  </FUDefinition>

  <!-- actions; the notebooks' pages take their help from the navigator window's help -->
  <Action name="ManageUserGroupsAction">
    <FUDefinitionRef><Reference mcName="SecNavigatorFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Manage User Groups"/></DisplayInfo>
  </Action>
  <Action name="ManageDataMartsAction">
    <FUDefinitionRef><Reference mcName="MartNavigatorFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Manage Data Marts"/></DisplayInfo>
  </Action>
  <Action name="CreateUserGroupAction">
    <FUDefinitionRef><Reference mcName="CreateUserGroupActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Create..."/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateUGGeneral"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateUGUsers"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateUGDataMarts"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
  <Action name="PropertiesUserGroupAction">
    <FUDefinitionRef><Reference mcName="PropertiesUserGroupActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties..."/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsUGGeneral"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsUGUsers"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsUGDataMarts"/><HelpID helpID="cdw_sec_win_managegrs"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
  <Action name="DeleteUserGroupAction">
    <FUDefinitionRef><Reference mcName="DeleteUserGroupActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Delete"/></DisplayInfo>
  </Action>
  <Action name="AddUserAction">
    <FUDefinitionRef><Reference mcName="AddUserActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="UserAddUserActionTwo">
    <FUDefinitionRef><Reference mcName="AddUserActionFUTwo"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="RemoveUserAction">
    <FUDefinitionRef><Reference mcName="RemoveUserActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Remove"/></DisplayInfo>
  </Action>
  <Action name="PropertiesUserAction">
    <FUDefinitionRef><Reference mcName="PropertiesUserActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties..."/></DisplayInfo>
  </Action>
  <Action name="AddDataMartAction">
    <FUDefinitionRef><Reference mcName="AddDataMartActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="DataMartAddDataMartActionTwo">
    <FUDefinitionRef><Reference mcName="AddDataMartActionFUTwo"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="RemoveDataMartAction">
    <FUDefinitionRef><Reference mcName="RemoveDataMartActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Remove"/></DisplayInfo>
  </Action>
  <Action name="CreateDataMartAction">
    <FUDefinitionRef><Reference mcName="CreateDataMartActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Create..."/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateDMGen"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateDMUGroups"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateDMSSchemas"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
  <Action name="PropertiesDataMartAction">
    <FUDefinitionRef><Reference mcName="PropertiesDataMartActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties..."/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsDMGen"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsDMUGroups"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsDMSSchemas"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
  <Action name="DeleteDataMartAction">
    <FUDefinitionRef><Reference mcName="DMDeleteDataMartActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Delete"/></DisplayInfo>
  </Action>
  <Action name="AddUserGroupAction">
    <FUDefinitionRef><Reference mcName="AddUserGroupActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="UserGroupAddUserGroupActionTwo">
    <FUDefinitionRef><Reference mcName="AddUserGroupActionFUTwo"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="RemoveUserGroupAction">
    <FUDefinitionRef><Reference mcName="RemoveUserGroupActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Remove"/></DisplayInfo>
  </Action>
  <Action name="AddSchemaAction">
    <FUDefinitionRef><Reference mcName="AddSchemaActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="DataMartAddSchemaActionTwo">
    <FUDefinitionRef><Reference mcName="AddSchemaActionFUTwo"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Add..."/></DisplayInfo>
  </Action>
  <Action name="RemoveSchemaAction">
    <FUDefinitionRef><Reference mcName="RemoveSchemaActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Remove"/></DisplayInfo>
  </Action>
  <Action name="PropertiesSchemaAction">
    <FUDefinitionRef><Reference mcName="PropertiesSchemaActionFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties..."/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyCreateSSGen"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyPropsSSGen"/><HelpID helpID="cdw_sec_win_managedms"/></HelpPagesMap>
    </DisplayInfo>
  </Action>

  <!-- pop-up menus of the resource types, and the portfolio group -->
  <ActionGroup name="RootActions">
    <ActionRef><Reference mcName="CreateUserGroupAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="User groups"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="UserGroupActions">
    <ActionRef><Reference mcName="CreateUserGroupAction"/></ActionRef>
    <ActionRef><Reference mcName="PropertiesUserGroupAction"/></ActionRef>
    <ActionRef><Reference mcName="DeleteUserGroupAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="User group"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="UsersActions">
    <ActionRef><Reference mcName="AddUserAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Users"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="UserActions">
    <ActionRef><Reference mcName="RemoveUserAction"/></ActionRef>
    <ActionRef><Reference mcName="PropertiesUserAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="User"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="DataMartsActions">
    <ActionRef><Reference mcName="AddDataMartAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Data marts"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="GroupDataMartActions">
    <ActionRef><Reference mcName="RemoveDataMartAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Data mart"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="DMRootActions">
    <ActionRef><Reference mcName="CreateDataMartAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Data marts"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="DataMartActions">
    <ActionRef><Reference mcName="CreateDataMartAction"/></ActionRef>
    <ActionRef><Reference mcName="PropertiesDataMartAction"/></ActionRef>
    <ActionRef><Reference mcName="DeleteDataMartAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Data mart"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="DMUserGroupsActions">
    <ActionRef><Reference mcName="AddUserGroupAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="User groups"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="DMUserGroupActions">
    <ActionRef><Reference mcName="RemoveUserGroupAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="User group"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="SchemasActions">
    <ActionRef><Reference mcName="AddSchemaAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Star schemas"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="SchemaActions">
    <ActionRef><Reference mcName="PropertiesSchemaAction"/></ActionRef>
    <ActionRef><Reference mcName="RemoveSchemaAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Star schema"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="SecurityTasks">
    <ActionRef><Reference mcName="ManageUserGroupsAction"/></ActionRef>
    <ActionRef><Reference mcName="ManageDataMartsAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Warehouse security"/></DisplayInfo>
  </ActionGroup>

  <!-- the security administrator -->
  <Role name="SecAdminRole">
    <Authorizations>
      <ActionRef><Reference mcName="ManageUserGroupsAction"/></ActionRef>
      <ActionRef><Reference mcName="ManageDataMartsAction"/></ActionRef>
      <ActionRef><Reference mcName="CreateUserGroupAction"/></ActionRef>
      <ActionRef><Reference mcName="PropertiesUserGroupAction"/></ActionRef>
      <ActionRef><Reference mcName="DeleteUserGroupAction"/></ActionRef>
      <ActionRef><Reference mcName="AddUserAction"/></ActionRef>
      <ActionRef><Reference mcName="UserAddUserActionTwo"/></ActionRef>
      <ActionRef><Reference mcName="RemoveUserAction"/></ActionRef>
      <ActionRef><Reference mcName="PropertiesUserAction"/></ActionRef>
      <ActionRef><Reference mcName="AddDataMartAction"/></ActionRef>
      <ActionRef><Reference mcName="DataMartAddDataMartActionTwo"/></ActionRef>
      <ActionRef><Reference mcName="RemoveDataMartAction"/></ActionRef>
      <ActionRef><Reference mcName="CreateDataMartAction"/></ActionRef>
      <ActionRef><Reference mcName="PropertiesDataMartAction"/></ActionRef>
      <ActionRef><Reference mcName="DeleteDataMartAction"/></ActionRef>
      <ActionRef><Reference mcName="AddUserGroupAction"/></ActionRef>
      <ActionRef><Reference mcName="UserGroupAddUserGroupActionTwo"/></ActionRef>
      <ActionRef><Reference mcName="RemoveUserGroupAction"/></ActionRef>
      <ActionRef><Reference mcName="AddSchemaAction"/></ActionRef>
      <ActionRef><Reference mcName="DataMartAddSchemaActionTwo"/></ActionRef>
      <ActionRef><Reference mcName="RemoveSchemaAction"/></ActionRef>
      <ActionRef><Reference mcName="PropertiesSchemaAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="SecurityTasks"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Warehouse security administrator"/></DisplayInfo>
  </Role>
</MCPackage>
