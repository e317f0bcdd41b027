<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The report navigator: its resource types (root, the reports and views nodes, a report, a
     view) with their navigation-server providers (relationship Contains) and mappers, the context
     menus of reports and views, and the tasks delete report, delete view and show SQL. Needs
     com.syrerio.twh.rpi.impl (the report and view tasks of the menus). -->
<MCPackage name="com.syrerio.twh.rpi.repnav.impl" version="1.1.0">
  <ResourceType name="RootResource">
    <DisplayInfo><DisplayName defaultText="Reports"/><Icon size="tiny" URL="com/syrerio/twh/rpi/repnav/images/RootResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="ReportsNodeResource">
    <DisplayInfo><DisplayName defaultText="Reports"/><Icon size="tiny" URL="com/syrerio/twh/rpi/repnav/images/ReportsNodeResource.gif"/></DisplayInfo>
    <DefaultPopActionGroupRef><Reference mcName="ReportNodeActionGroup"/></DefaultPopActionGroupRef>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="NoOfEntries"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Entries"/></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="ViewsNodeResource">
    <DisplayInfo><DisplayName defaultText="Report output"/><Icon size="tiny" URL="com/syrerio/twh/rpi/repnav/images/ViewsNodeResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="NoOfEntries"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Entries"/></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="ReportResource">
    <DisplayInfo><DisplayName defaultText="Report"/><Icon size="tiny" URL="com/syrerio/twh/rpi/repnav/images/ReportResource.gif"/></DisplayInfo>
    <DefaultPopActionGroupRef><Reference mcName="ReportActionGroup"/></DefaultPopActionGroupRef>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Description"/></AttributeDef>
      <AttributeDef name="Shared"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Shared"/></AttributeDef>
      <AttributeDef name="Type"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Type"/></AttributeDef>
      <AttributeDef name="ReportID_Hidden"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Report ID"/></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="ViewResource">
    <DisplayInfo><DisplayName defaultText="Report output"/><Icon size="tiny" URL="com/syrerio/twh/rpi/repnav/images/ViewResource.gif"/></DisplayInfo>
    <DefaultPopActionGroupRef><Reference mcName="ViewActionGroup"/></DefaultPopActionGroupRef>
    <AttributeList>
      <AttributeDef name="DisplayName"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Name"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Name"/></AttributeDef>
      <AttributeDef name="Description"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Description"/></AttributeDef>
      <AttributeDef name="Shared"><AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType><AttributeDefInfo defaultText="Shared"/></AttributeDef>
      <AttributeDef name="SrcReport"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="Source report"/></AttributeDef>
      <AttributeDef name="Timestamp"><AttributeType><SerializableObjectType className="java.util.Date"/></AttributeType><AttributeDefInfo defaultText="Timestamp"/></AttributeDef>
      <AttributeDef name="ViewID_Hidden"><AttributeType><SerializableObjectType className="java.lang.String"/></AttributeType><AttributeDefInfo defaultText="View ID"/></AttributeDef>
    </AttributeList>
  </ResourceType>
  <ProviderDefinition name="RootProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="RootResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/repnav/RootProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="ReportsNodeProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="ReportsNodeResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/repnav/ReportsNodeProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="ViewsNodeProvider" relationship="Contains">
    <ResourceTypeRef><Reference mcName="ViewsNodeResource"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/twh/rpi/repnav/ViewsNodeProvider.class"/>
  </ProviderDefinition>
  <MapperDefinition name="RootMapper">
    <ResourceTypeRef><Reference mcName="RootResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/repnav/RootMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="ReportsNodeMapper">
    <ResourceTypeRef><Reference mcName="ReportsNodeResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/repnav/ReportsNodeMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="ViewsNodeMapper">
    <ResourceTypeRef><Reference mcName="ViewsNodeResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/repnav/ViewsNodeMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="ReportMapper">
    <ResourceTypeRef><Reference mcName="ReportResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/repnav/ReportMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="ViewMapper">
    <ResourceTypeRef><Reference mcName="ViewResource"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/twh/rpi/repnav/ViewMapper.class"/>
  </MapperDefinition>

  <!-- the navigator: root, reports and views in the explorer viewer of the FU library -->
  <FUImplDefinition name="ReportNavigatorFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/repnav/ReportNavigatorFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="ReportNavigatorFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ReportNavigatorFUImpl"/></FUImplDefinitionRef>
  </FUDefinition>
  <Action name="ManageReportsAction">
    <FUDefinitionRef><Reference mcName="ReportNavigatorFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ManageReportsAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Manage Reports and Report Output"/>
      <HelpID helpID="cdw_rep_win_root"/>
    </DisplayInfo>
  </Action>
  <FUImplDefinition name="DeleteReportFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/repnav/DeleteReportFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="DeleteReportFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="DeleteReportFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ReportDeleteAction">
    <FUDefinitionRef><Reference mcName="DeleteReportFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ReportDeleteAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Delete"/>
    </DisplayInfo>
  </Action>
  <FUImplDefinition name="DeleteViewFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/repnav/DeleteViewFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="DeleteViewFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="DeleteViewFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ViewDeleteAction">
    <FUDefinitionRef><Reference mcName="DeleteViewFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ViewDeleteAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Delete"/>
    </DisplayInfo>
  </Action>
  <!-- ShowSQLFU loads its GUI by the name ViewReportSQLFUGUI -->
  <FUGUIDefinition name="ViewReportSQLFUGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/repnav/ShowSQLGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="ShowSQLFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/repnav/ShowSQLFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="ViewReportSQLFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="ShowSQLFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ShowSQLFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ReportViewSQLAction">
    <FUDefinitionRef><Reference mcName="ShowSQLFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ReportViewSQLAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Show SQL..."/>
      <HelpID helpID="cdw_rep_dlg_sqlsummary"/>
    </DisplayInfo>
  </Action>

  <!-- context menus of the reports node, a report and a view -->
  <ActionGroup name="ReportNodeActionGroup">
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="CreateReport"/></ActionRef>
    <DisplayInfo><DisplayName key="ReportNodeActionGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Reports"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="ReportActionGroup">
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportRunAction"/></ActionRef>
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportPropertiesAction"/></ActionRef>
    <ActionRef><Reference mcName="ReportViewSQLAction"/></ActionRef>
    <ActionRef><Reference mcName="ReportDeleteAction"/></ActionRef>
    <DisplayInfo><DisplayName key="ReportActionGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="ViewActionGroup">
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewOpenAction"/></ActionRef>
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewPropertiesAction"/></ActionRef>
    <ActionRef><Reference mcName="ViewDeleteAction"/></ActionRef>
    <DisplayInfo><DisplayName key="ViewActionGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report output"/></DisplayInfo>
  </ActionGroup>
</MCPackage>
