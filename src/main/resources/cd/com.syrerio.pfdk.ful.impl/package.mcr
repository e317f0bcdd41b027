<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The FU library: script tasks, the command-line task, the display-HTML task, the navigation
     viewers and their view-model mappers, and the web property notebook. -->
<MCPackage name="com.syrerio.pfdk.ful.impl" version="2.2.0">
  <CompatibleUpgradeOf version="1.1.0"/>
  <CompatibleUpgradeOf version="2.1.0"/>

  <!-- script FU: runs the script named by Script; its GUI is JcScriptFuGui or WcScriptFuGui -->
  <FUGUIDefinition name="JcScriptFuGui">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/scriptfu/FulScriptFuGuiJc.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="WcScriptFuGui">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/scriptfu/FulScriptFuGuiWc.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="ScriptFUImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/scriptfu/FulScriptFuImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="JcScriptFuGui"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="WcScriptFuGui"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="ScriptFU">
    <FUImplDefinitionRef><Reference mcName="ScriptFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Script"><Type><Persistent type="string"/></Type></Property>
      <Property name="Scriptlet"><Type><Persistent type="string"/></Type></Property>
      <Property name="ScriptLanguage"><Type><Persistent type="string"/></Type></Property>
      <Property name="TraceLevel"><Type><Persistent type="string"/></Type></Property>
      <Property name="CacheScript"><Type><Persistent type="boolean"/></Type></Property>
      <Property name="GUIDefinition"><Type><Persistent type="string"/></Type></Property>
      <Property name="CustomizedAction"><Type><Persistent type="string"/></Type></Property>
      <Property name="ScriptStream"><Type><Transient type="java.io.InputStream"/></Type></Property>
      <Property name="ScriptletStream"><Type><Transient type="java.io.InputStream"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ScriptSampleAction">
    <FUDefinitionRef><Reference mcName="ScriptFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Script"><TextValue>scripts/ScriptSample.js</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Script task"/></DisplayInfo>
  </Action>

  <!-- command-line FU with its console window -->
  <FUGUIDefinition name="FulCommandLineImplGui">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/cmdline/FulCommandLineImplGui.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="CommandLineImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/cmdline/FulCommandLineImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="FulCommandLineImplGui"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="CommandLine" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="CommandLineImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Commandline"><Type><Persistent type="string"/></Type></Property>
      <Property name="Command"><Type><Persistent type="string"/></Type></Property>
      <Property name="EnvironmentVariables"><Type><Persistent type="string"/></Type></Property>
      <Property name="EchoInput"><Type><Persistent type="boolean"/></Type></Property>
      <Property name="InitialInput"><Type><Persistent type="string"/></Type></Property>
      <Property name="ShowConsoleGui"><Type><Persistent type="boolean"/></Type></Property>
      <Property name="POList"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="CommandLineAction">
    <FUDefinitionRef><Reference mcName="CommandLine"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Commandline"><TextValue>sh</TextValue></PropertyValue>
      <PropertyValue name="ShowConsoleGui"><TextValue>true</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Command line"/></DisplayInfo>
  </Action>

  <!-- display-HTML FU: a page by URL, or by a path kept in a resource bundle -->
  <FUGUIDefinition name="DisplayHTMLGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/displayhtml/FulDisplayHTMLGUI.class"/>
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/displayhtml/FulDisplayHTMLWebGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="DisplayHTMLImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/displayhtml/FulDisplayHTML.class"/>
    <FUGUIDefinitionRef><Reference mcName="DisplayHTMLGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="DisplayWebURL">
    <FUImplDefinitionRef><Reference mcName="DisplayHTMLImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="URL"><Type><Persistent type="string"/></Type></Property>
      <Property name="TITLE"><Type><Persistent type="string"/></Type></Property>
      <Property name="HELPID"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <FUDefinition name="DisplayWebFile">
    <FUImplDefinitionRef><Reference mcName="DisplayHTMLImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="FILE_RESOURCE_KEY"><Type><Persistent type="string"/></Type></Property>
      <Property name="RESOURCE_BUNDLE_NAME"><Type><Persistent type="string"/></Type></Property>
      <Property name="TITLE"><Type><Persistent type="string"/></Type></Property>
      <Property name="HELPID"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="DisplayWebURLAction">
    <FUDefinitionRef><Reference mcName="DisplayWebURL"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Web page"/></DisplayInfo>
  </Action>

  <!-- welcome task of the web console's frame manager -->
  <FUImplDefinition name="WelcomeImpl">
    <FUImpl URL="com/syrerio/pf/sc/welcome/ScWelcomeFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="WelcomeFU">
    <FUImplDefinitionRef><Reference mcName="WelcomeImpl"/></FUImplDefinitionRef>
  </FUDefinition>
  <Action name="Welcome">
    <FUDefinitionRef><Reference mcName="WelcomeFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Welcome"/></DisplayInfo>
  </Action>

  <!-- web property notebook -->
  <FUGUIDefinition name="FulWebPropertyNotebookGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/web/propnotebook/FulWebPropertyNotebookGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="FulWebPropertyNotebookImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/web/propnotebook/FulWebPropertyNotebookFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="FulWebPropertyNotebookGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="FulWebPropertyNotebookFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="FulWebPropertyNotebookImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="notebook">
        <Type><Transient type="com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook"/></Type>
      </Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <FUDefinition name="FulWebCustPropertyNotebookFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="FulWebPropertyNotebookImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="customnotebook">
        <Type><Transient type="com.syrerio.pfdk.uil.web.propnotebook.IUilWebCustomizablePropertyNotebook"/></Type>
      </Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="FulWebPropertyNotebookAction">
    <FUDefinitionRef><Reference mcName="FulWebPropertyNotebookFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties"/></DisplayInfo>
  </Action>
  <Action name="FulWebCustPropertyNotebookAction">
    <FUDefinitionRef><Reference mcName="FulWebCustPropertyNotebookFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Properties"/></DisplayInfo>
  </Action>

  <!-- navigation: the simple navigator asks the navigation server for a view model and shows it
       in the viewers registered in its navigation context -->
  <FUGUIDefinition name="ExplorerViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulExplorerViewer.class"/>
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/navigation/webviewer/FulExplorerWebViewer.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="TableViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulDefaultTableViewer.class"/>
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/navigation/webviewer/FulTableWebViewer.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="ExpandableViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulExpandableTreeViewer.class"/>
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pfdk/ful/navigation/webviewer/FulTreeWebViewer.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="DefaultTreeViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulDefaultTreeViewer.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="SelectionTreeViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulSelectionTreeViewer.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="HyperbolicViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pfdk/ful/navigation/viewer/FulHyperbolicViewer.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="SimpleNavigatorImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/navigation/navigator/FulSimpleNavigator.class"/>
    <FUGUIDefinitionRef><Reference mcName="ExplorerViewerFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="TableViewerFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="ExpandableViewerFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="DefaultTreeViewerFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="SelectionTreeViewerFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="HyperbolicViewerFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="TreeNavigationFU">
    <FUImplDefinitionRef><Reference mcName="SimpleNavigatorImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Relationship"><Type><Persistent type="string"/></Type></Property>
      <Property name="NavigationType"><Type><Persistent type="string"/></Type></Property>
      <Property name="ViewModelType"><Type><Persistent type="string"/></Type></Property>
      <Property name="PublishSelection"><Type><Persistent type="boolean"/></Type></Property>
      <Property name="DefaultViewer"><Type><Persistent type="string"/></Type></Property>
      <Property name="Viewer1"><Type><Persistent type="string"/></Type></Property>
      <Property name="Viewer2"><Type><Persistent type="string"/></Type></Property>
      <Property name="Viewer3"><Type><Persistent type="string"/></Type></Property>
      <Property name="NavigationContext">
        <Type><Transient type="com.syrerio.pf.sc.external.IScNavigationContext"/></Type>
      </Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="POSelection"><Type><Transient type="com.syrerio.pf.common.external.PfTypeSafeList"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <!-- the navigators that start it register the explorer viewer in their navigation context -->
  <Action name="TreeNavigationAction">
    <FUDefinitionRef><Reference mcName="TreeNavigationFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Viewer1"><TextValue>com.syrerio.pfdk.ful.impl/2.2.0/ExplorerViewerFUGUI</TextValue></PropertyValue>
      <PropertyValue name="NavigationType"><TextValue>Resource Based</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Navigator"/></DisplayInfo>
  </Action>

  <!-- view-model mappers run by the navigation server, and the fallback resource type -->
  <VMMapperDefinition name="FulTreeViewModelMapper">
    <VMMapperImpl URL="com/syrerio/pfdk/ful/navigation/viewmodelmapper/FulTreeViewModelMapper.class"/>
  </VMMapperDefinition>
  <VMMapperDefinition name="FulListViewModelMapper">
    <VMMapperImpl URL="com/syrerio/pfdk/ful/navigation/viewmodelmapper/FulListViewModelMapper.class"/>
  </VMMapperDefinition>
  <ResourceType name="FulResource">
    <DisplayInfo><DisplayName defaultText="Resource"/><Icon size="tiny" URL="com/syrerio/pfdk/ful/navigation/images/FulResource.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName">
        <AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType>
        <AttributeDefInfo defaultText="Name"/>
      </AttributeDef>
    </AttributeList>
  </ResourceType>

  <!-- the library's tasks in a portfolio -->
  <ActionGroup name="FulTasks">
    <ActionRef><Reference mcName="ScriptSampleAction"/></ActionRef>
    <ActionRef><Reference mcName="CommandLineAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Tasks"/></DisplayInfo>
  </ActionGroup>
  <Role name="MCFulRole">
    <Authorizations>
      <ActionRef><Reference mcName="ScriptSampleAction"/></ActionRef>
      <ActionRef><Reference mcName="CommandLineAction"/></ActionRef>
      <ActionRef><Reference mcName="DisplayWebURLAction"/></ActionRef>
      <ActionRef><Reference mcName="Welcome"/></ActionRef>
      <ActionRef><Reference mcName="FulWebPropertyNotebookAction"/></ActionRef>
      <ActionRef><Reference mcName="FulWebCustPropertyNotebookAction"/></ActionRef>
      <ActionRef><Reference mcName="TreeNavigationAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="FulTasks"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="FU library users"/></DisplayInfo>
  </Role>
</MCPackage>
