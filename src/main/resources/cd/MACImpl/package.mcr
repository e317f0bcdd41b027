<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The kernel console tasks: component tasks (input transients Orb, Resource, Version; completion
     value 0 done, 1 failed or ORB not running, 2 component not found), orbset create and filter, the
     person directory with the dialogs the directory tasks load (select members, select object
     classes, implied rights), and the role MACSelfSecurityUser that reaches them. -->
<MCPackage name="MACImpl" version="5.1.1">
  <FUImplDefinition name="ComponentInstallImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentInstallFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentInstallFU">
    <FUImplDefinitionRef><Reference mcName="ComponentInstallImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentInstall">
    <FUDefinitionRef><Reference mcName="ComponentInstallFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Install a component"/></DisplayInfo>
  </Action>
  <FUImplDefinition name="ComponentUninstallImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentUninstallFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentUninstallFU">
    <FUImplDefinitionRef><Reference mcName="ComponentUninstallImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentUninstall">
    <FUDefinitionRef><Reference mcName="ComponentUninstallFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Uninstall a component"/></DisplayInfo>
  </Action>
  <FUImplDefinition name="ComponentStartupImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentStartupFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentStartupFU">
    <FUImplDefinitionRef><Reference mcName="ComponentStartupImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentStartup">
    <FUDefinitionRef><Reference mcName="ComponentStartupFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Start a component"/></DisplayInfo>
  </Action>
  <FUImplDefinition name="ComponentShutdownImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentShutdownFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentShutdownFU">
    <FUImplDefinitionRef><Reference mcName="ComponentShutdownImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentShutdown">
    <FUDefinitionRef><Reference mcName="ComponentShutdownFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Shut down a component"/></DisplayInfo>
  </Action>
  <FUImplDefinition name="ComponentBackoffImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentBackoffFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentBackoffFU">
    <FUImplDefinitionRef><Reference mcName="ComponentBackoffImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentBackoff">
    <FUDefinitionRef><Reference mcName="ComponentBackoffFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Back off a component"/></DisplayInfo>
  </Action>
  <FUImplDefinition name="ComponentRestoreImpl">
    <FUImpl URL="com/syrerio/core/console/component/ComponentRestoreFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="ComponentRestoreFU">
    <FUImplDefinitionRef><Reference mcName="ComponentRestoreImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Orb"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="Version"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
      <CompletionValue value="2"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ComponentRestore">
    <FUDefinitionRef><Reference mcName="ComponentRestoreFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Restore a component"/></DisplayInfo>
  </Action>
  <FUGUIDefinition name="OrbsetCreateFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/orb/orbset/OrbsetCreateFUGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="OrbsetCreateImpl">
    <FUImpl URL="com/syrerio/core/console/orb/orbset/OrbsetCreateFUImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="OrbsetCreateFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="OrbsetCreateFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="OrbsetCreateImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Resource"><Type><Transient type="java.lang.Object"/></Type></Property>
      <Property name="SuggestedName"><Type><Transient type="java.lang.String"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="NewOrbsetOid"><Type><Transient type="com.syrerio.core.orb.info.OrbsetOid"/></Type></Property>
    </OutputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="OrbsetCreate">
    <FUDefinitionRef><Reference mcName="OrbsetCreateFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Create an orbset"/></DisplayInfo>
  </Action>
  <FUGUIDefinition name="FilterFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/filter/FilterFUGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="OrbsetFilterImpl">
    <FUImpl URL="com/syrerio/core/console/orb/orbset/filter/OrbsetFilterFUImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="FilterFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="OrbsetFilterFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="OrbsetFilterImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="FilterObjectHolder"><Type><Transient type="com.syrerio.core.console.filter.FilterObjectHolder"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="IteratorOfOrbsetOIDs"><Type><Transient type="java.util.Iterator"/></Type></Property>
      <Property name="SelectedFilterObjectHolder"><Type><Transient type="com.syrerio.core.console.filter.FilterObjectHolder"/></Type></Property>
    </OutputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="OrbsetFilter">
    <FUDefinitionRef><Reference mcName="OrbsetFilterFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Find orbsets"/></DisplayInfo>
  </Action>
  <FUGUIDefinition name="TMDDirectoryFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/sec/fu/TMDDirectoryFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="FilterAssignmentFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/sec/gui/FilterAssignmentJcFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="ObjClassSelectionFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/sec/gui/ObjClassSelectionJcFUGUI.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="RightInfoFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/sec/gui/RightInfoJcFUGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="PersonDirectoryImpl">
    <FUImpl URL="com/syrerio/core/console/sec/fu/TMDPersonDirectoryFUImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="TMDDirectoryFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="PersonDirectoryFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="PersonDirectoryImpl"/></FUImplDefinitionRef>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="PersonDirectory">
    <FUDefinitionRef><Reference mcName="PersonDirectoryFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Person directory"/></DisplayInfo>
  </Action>
  <FUGUIDefinition name="PersonEditorFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/core/console/sec/fu/PersonEditorFUGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="PersonEditorImpl">
    <FUImpl URL="com/syrerio/core/console/sec/fu/PersonEditorFUImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="PersonEditorFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="PersonEditorFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="PersonEditorImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="EditMode"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="DN"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="DirContext"><Type><Transient type="javax.naming.directory.DirContext"/></Type></Property>
      <Property name="ObjClass"><Type><Transient type="java.lang.String"/></Type></Property>
      <Property name="Parent"><Type><Transient type="java.awt.Component"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="PersonEditorEX">
    <FUDefinitionRef><Reference mcName="PersonEditorFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Edit a person"/></DisplayInfo>
  </Action>
  <Action name="CreatePerson">
    <FUDefinitionRef><Reference mcName="PersonEditorFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="New person"/></DisplayInfo>
  </Action>

  <ActionGroup name="MACTasks">
    <ActionRef><Reference mcName="PersonDirectory"/></ActionRef>
    <ActionRef><Reference mcName="OrbsetCreate"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Directory and orbsets"/></DisplayInfo>
  </ActionGroup>
  <Role name="MACSelfSecurityUser">
    <Authorizations>
      <ActionRef><Reference mcName="PersonDirectory"/></ActionRef>
      <ActionRef><Reference mcName="OrbsetCreate"/></ActionRef>
      <ActionRef><Reference mcName="OrbsetFilter"/></ActionRef>
      <ActionRef><Reference mcName="ComponentInstall"/></ActionRef>
      <ActionRef><Reference mcName="ComponentUninstall"/></ActionRef>
      <ActionRef><Reference mcName="ComponentStartup"/></ActionRef>
      <ActionRef><Reference mcName="ComponentShutdown"/></ActionRef>
      <ActionRef><Reference mcName="ComponentBackoff"/></ActionRef>
      <ActionRef><Reference mcName="ComponentRestore"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="MACTasks"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Kernel console users"/></DisplayInfo>
  </Role>
</MCPackage>
