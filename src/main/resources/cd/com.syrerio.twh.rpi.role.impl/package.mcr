<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The warehouse report roles: report reader (run reports, open, keep and look at their output),
     report author (also personal reports), advanced report author (also public reports), with
     their portfolios, and the personal variants of the report tasks. Needs com.syrerio.pfdk.ful.impl,
     com.syrerio.twh.rpi.impl and com.syrerio.twh.rpi.repnav.impl. -->
<MCPackage name="com.syrerio.twh.rpi.role.impl" version="1.1.0">
  <Action name="CrtPersonalRepAction">
    <FUDefinitionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="CreateReportFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>personal</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName key="CrtPersonalRepAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Create a Report"/></DisplayInfo>
  </Action>
  <Action name="ReportNotebookPersonal">
    <FUDefinitionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportNotebookFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>personal</TextValue></PropertyValue>
      <PropertyValue name="Action"><TextValue>create</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName key="RepNBAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report Notebook"/></DisplayInfo>
  </Action>
  <Action name="ReportPersonalPropertiesAction">
    <FUDefinitionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportNotebookFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>personal</TextValue></PropertyValue>
      <PropertyValue name="Action"><TextValue>properties</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName key="ReportPersonalPropertiesAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Properties"/></DisplayInfo>
  </Action>

  <!-- portfolios -->
  <ActionGroup name="ReadReportsGroup">
    <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
    <DisplayInfo><DisplayName key="WWReportsGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Work with Reports"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="PersonalReportsGroup">
    <ActionRef><Reference mcName="CrtPersonalRepAction"/></ActionRef>
    <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
    <DisplayInfo><DisplayName key="WWReportsGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Work with Reports"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="WWReportsGroup">
    <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="CreateReport"/></ActionRef>
    <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
    <DisplayInfo><DisplayName key="WWReportsGroup" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Work with Reports"/></DisplayInfo>
  </ActionGroup>

  <!-- roles -->
  <Role name="RepReaderRole">
    <Authorizations>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportRunAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ReportViewSQLAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewOpenAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewNameAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewPropertiesAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="TreeNavigationAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="FulWebPropertyNotebookAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="ReadReportsGroup"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Report reader"/><LongDescription key="RepReaderRole" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report reader"/></DisplayInfo>
  </Role>
  <Role name="RepAuthRole">
    <Authorizations>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportRunAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ReportViewSQLAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewOpenAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewNameAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewPropertiesAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="TreeNavigationAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="FulWebPropertyNotebookAction"/></ActionRef>
      <ActionRef><Reference mcName="CrtPersonalRepAction"/></ActionRef>
      <ActionRef><Reference mcName="ReportNotebookPersonal"/></ActionRef>
      <ActionRef><Reference mcName="ReportPersonalPropertiesAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="AddMetric"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="MetricSummaryAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ReportDeleteAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ViewDeleteAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="PersonalReportsGroup"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Report author"/><LongDescription key="RepAuthRole" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report author"/></DisplayInfo>
  </Role>
  <Role name="AdvRepAuthRole">
    <Authorizations>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ManageReportsAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportRunAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ReportViewSQLAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewOpenAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewNameAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ViewPropertiesAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="TreeNavigationAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="FulWebPropertyNotebookAction"/></ActionRef>
      <ActionRef><Reference mcName="CrtPersonalRepAction"/></ActionRef>
      <ActionRef><Reference mcName="ReportNotebookPersonal"/></ActionRef>
      <ActionRef><Reference mcName="ReportPersonalPropertiesAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="AddMetric"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="MetricSummaryAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ReportDeleteAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.repnav.impl" version="1.1.0" mcName="ViewDeleteAction"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="CreateReport"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportNotebook"/></ActionRef>
      <ActionRef><Reference package="com.syrerio.twh.rpi.impl" version="1.1.0" mcName="ReportPropertiesAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="WWReportsGroup"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Advanced report author"/><LongDescription key="AdvRepAuthRole" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Advanced report author"/></DisplayInfo>
  </Role>
</MCPackage>
