<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- Test package of FulWebTasksTest: a navigator task (a class of the test, as the warehouse
     navigators start the FU library's tree navigation) over the Item type of the NS test package,
     and the web preferences task (which opens the web property notebook) in the portfolio. -->
<MCPackage name="com.syrerio.pfdk.ful.webtest" version="1.1.0">
  <FUImplDefinition name="ItemNavigatorImpl">
    <FUImpl URL="com/syrerio/pfdk/ful/FulWebTasksTest$ItemNavigator.class"/>
  </FUImplDefinition>
  <FUDefinition name="ItemNavigatorFU">
    <FUImplDefinitionRef><Reference mcName="ItemNavigatorImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Viewer1"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <Action name="ItemNavigatorAction">
    <FUDefinitionRef><Reference mcName="ItemNavigatorFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Items"/></DisplayInfo>
  </Action>
  <Action name="ItemTableAction">
    <FUDefinitionRef><Reference mcName="ItemNavigatorFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Viewer1"><TextValue>com.syrerio.pfdk.ful.impl/2.2.0/TableViewerFUGUI</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Item table"/></DisplayInfo>
  </Action>
  <Action name="ItemTreeAction">
    <FUDefinitionRef><Reference mcName="ItemNavigatorFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Viewer1"><TextValue>com.syrerio.pfdk.ful.impl/2.2.0/ExpandableViewerFUGUI</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Item tree"/></DisplayInfo>
  </Action>
  <Action name="NotebookScriptAction">
    <FUDefinitionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="ScriptFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Script"><TextValue>/com/syrerio/pfdk/ful/scriptfu/test/Notebook.js</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Notebook script"/></DisplayInfo>
  </Action>
  <Action name="FramesScriptAction">
    <FUDefinitionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="ScriptFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Script"><TextValue>/com/syrerio/pfdk/ful/scriptfu/test/Frames.js</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Frames script"/></DisplayInfo>
  </Action>
  <Action name="DisabledScriptAction">
    <FUDefinitionRef><Reference package="com.syrerio.pfdk.ful.impl" version="2.2.0" mcName="ScriptFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="Script"><TextValue>/com/syrerio/pfdk/ful/scriptfu/test/Disabled.js</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Disabled fields script"/></DisplayInfo>
  </Action>
  <ActionGroup name="ItemTasks">
    <ActionRef><Reference mcName="ItemNavigatorAction"/></ActionRef>
    <ActionRef><Reference mcName="ItemTableAction"/></ActionRef>
    <ActionRef><Reference mcName="ItemTreeAction"/></ActionRef>
    <ActionRef><Reference mcName="NotebookScriptAction"/></ActionRef>
    <ActionRef><Reference mcName="FramesScriptAction"/></ActionRef>
    <ActionRef><Reference mcName="DisabledScriptAction"/></ActionRef>
    <ActionRef><Reference package="com.syrerio.pf.pfconsole.impl" version="2.2.0" mcName="WebPrefsAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Items"/></DisplayInfo>
  </ActionGroup>
  <Role name="ItemUsers">
    <Authorizations>
      <ActionRef><Reference mcName="ItemNavigatorAction"/></ActionRef>
      <ActionRef><Reference mcName="ItemTableAction"/></ActionRef>
      <ActionRef><Reference mcName="ItemTreeAction"/></ActionRef>
      <ActionRef><Reference mcName="NotebookScriptAction"/></ActionRef>
      <ActionRef><Reference mcName="FramesScriptAction"/></ActionRef>
      <ActionRef><Reference mcName="DisabledScriptAction"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="ItemTasks"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Item users"/></DisplayInfo>
  </Role>
</MCPackage>
