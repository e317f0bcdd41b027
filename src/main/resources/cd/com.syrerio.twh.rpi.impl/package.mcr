<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The warehouse report tasks of the web console: create a report, the report notebook with
     add metric and metric summary, run a report, open a report output (view) as chart or
     summary, the view notebook. Needs com.syrerio.pfdk.ful.impl (the web property notebook). -->
<MCPackage name="com.syrerio.twh.rpi.impl" version="1.1.0">

  <!-- create a report: pick a data mart and a report type, then the report notebook -->
  <FUGUIDefinition name="CreateReportGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/CreateReportGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="CreateReportFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/CreateReportFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="CreateReportGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="CreateReportFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="CreateReportFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Access"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="CreateReport">
    <FUDefinitionRef><Reference mcName="CreateReportFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>public</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo>
      <DisplayName key="CrtRepAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Create a Report"/>
      <HelpID helpID="cdw_rep_dlg_createreport"/>
    </DisplayInfo>
  </Action>

  <!-- the report notebook (create or properties; Access public, personal or readonly) -->
  <FUImplDefinition name="ReportNotebookFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/ReportNotebookFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="ReportNotebookFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ReportNotebookFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Access"><Type><Persistent type="string"/></Type></Property>
      <Property name="Action"><Type><Persistent type="string"/></Type></Property>
      <Property name="Report"><Type><Transient type="com.syrerio.twh.rpi.Report"/></Type></Property>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ReportNotebook">
    <FUDefinitionRef><Reference mcName="ReportNotebookFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>public</TextValue></PropertyValue>
      <PropertyValue name="Action"><TextValue>create</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo>
      <DisplayName key="RepNBAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Report Notebook"/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyGeneral"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyMetrics"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeySchedule"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyTime"/><HelpID helpID="cdw_rep_dlg_runreporttimeprop"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
  <Action name="ReportPropertiesAction">
    <FUDefinitionRef><Reference mcName="ReportNotebookFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Access"><TextValue>public</TextValue></PropertyValue>
      <PropertyValue name="Action"><TextValue>properties</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo>
      <DisplayName key="ReportPropertiesAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Properties"/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyChangeGeneral"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyChangeMetrics"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyChangeSchedule"/><HelpID helpID="cdw_rep_dlg_createreport"/></HelpPagesMap>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyTime"/><HelpID helpID="cdw_rep_dlg_runreporttimeprop"/></HelpPagesMap>
    </DisplayInfo>
  </Action>

  <!-- add metric (from the notebook): star schemas of the data mart and their metrics -->
  <FUGUIDefinition name="AddMetricGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/AddMetricGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="AddMetricFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/AddMetricFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="AddMetricGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="AddMetricFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="AddMetricFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Datamart"><Type><Transient type="com.syrerio.twh.rpi.DataMart"/></Type></Property>
      <Property name="ReportType"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="Iterations_in"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="Iterations_out"><Type><Transient type="java.util.Vector"/></Type></Property>
    </OutputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="AddMetric">
    <FUDefinitionRef><Reference mcName="AddMetricFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="AddMetricAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Add Metric"/>
    </DisplayInfo>
  </Action>

  <!-- metric summary (from the notebook): the selected metrics and their star schemas -->
  <FUGUIDefinition name="MetricSummaryGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/MetricSummaryGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="MetricSummaryFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/MetricSummaryFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="MetricSummaryGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="MetricSummaryFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="MetricSummaryFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Metric"><Type><Transient type="java.util.Vector"/></Type></Property>
      <Property name="SSID"><Type><Transient type="java.util.Vector"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="MetricSummaryAction">
    <FUDefinitionRef><Reference mcName="MetricSummaryFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Metric Summary"/></DisplayInfo>
  </Action>

  <!-- run a report: time selection, then the view it makes is opened (ViewNameAction) -->
  <FUGUIDefinition name="RunReportGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/RunReportGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="RunReportFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/RunReportFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="RunReportGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="RunReportFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="RunReportFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
      <Property name="View"><Type><Transient type="com.syrerio.twh.rpi.View"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ReportRunAction">
    <FUDefinitionRef><Reference mcName="RunReportFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ReportRunAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Run"/>
      <HelpID helpID="cdw_rep_dlg_runreporttimeprop"/>
    </DisplayInfo>
  </Action>

  <!-- open a view: the report output as chart (worst case, health check) or summary -->
  <FUGUIDefinition name="ViewOpenGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/twh/rpi/ViewOpenGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="ViewOpenFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/ViewOpenFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="ViewOpenGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="ViewOpenFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ViewOpenFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
      <Property name="View"><Type><Transient type="com.syrerio.twh.rpi.View"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ViewOpenAction">
    <FUDefinitionRef><Reference mcName="ViewOpenFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ViewOpenAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Open..."/>
      <HelpID helpID="cdw_rep_dlg_reportoutput"/>
    </DisplayInfo>
  </Action>
  <Action name="ViewNameAction">
    <FUDefinitionRef><Reference mcName="ViewOpenFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ViewNameAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="View name"/>
      <HelpID helpID="cdw_rep_dlg_reportoutput"/>
    </DisplayInfo>
  </Action>

  <!-- the view notebook (description of a saved view) -->
  <FUImplDefinition name="ViewNotebookFUImpl">
    <FUImpl URL="com/syrerio/twh/rpi/ViewNotebookFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="ViewNotebookFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ViewNotebookFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ViewPropertiesAction">
    <FUDefinitionRef><Reference mcName="ViewNotebookFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="ViewPropertiesAction" URL="com/syrerio/twh/rpi/nls/RPIResources.class" defaultText="Properties"/>
      <HelpPagesMap><HelpKey helpKey="pageHelpKeyViewGeneral"/><HelpID helpID="cdw_rep_dlg_reportoutput"/></HelpPagesMap>
    </DisplayInfo>
  </Action>
</MCPackage>
