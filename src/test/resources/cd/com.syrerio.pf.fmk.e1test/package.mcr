<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- Test package of FmkEmbeddingTest: an action whose FU implementation loads its FU GUI and
     answers "Greeting" with the published output property "Reply", and an activity of it. -->
<MCPackage name="com.syrerio.pf.fmk.e1test" version="1.1.0">
  <FUGUIDefinition name="EchoFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/fmk/FmkEmbeddingTest$EchoFUGUI.class"/>
    <DisplayInfo><DisplayName defaultText="Echo"/></DisplayInfo>
  </FUGUIDefinition>
  <FUImplDefinition name="EchoFUImpl">
    <FUImpl URL="com/syrerio/pf/fmk/FmkEmbeddingTest$EchoFUImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="EchoFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="EchoFU" GUIPlatform="none">
    <FUImplDefinitionRef><Reference mcName="EchoFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Greeting"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="Reply"><Type><Persistent type="string"/></Type></Property>
    </OutputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="EchoAction">
    <FUDefinitionRef><Reference mcName="EchoFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Echo"/></DisplayInfo>
  </Action>
  <!-- An activity of EchoAction that has a branch only for the echo's completion value 1 (the echo
       completes with 0). -->
  <ActivityFUDefinition name="EchoActivityFU" GUIPlatform="none">
    <InputPropertyList>
      <Property name="Greeting"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
    <CompletionValueList>
      <CompletionValue value="0"/>
    </CompletionValueList>
    <EntryState startState="echo" startResourceMap="greeting"/>
    <ActivityState name="echo">
      <ActionRef><Reference mcName="EchoAction"/></ActionRef>
      <ResourceMap name="greeting">
        <ResourceMapElement sourceProperty="Greeting" targetProperty="Greeting"/>
      </ResourceMap>
    </ActivityState>
    <Branch lastState="echo" lastValue="1"/>
    <ExitState>
      <CompletionMap>
        <CompletionMapElement finalState="echo" finalValue="1" resultValue="0"/>
      </CompletionMap>
    </ExitState>
  </ActivityFUDefinition>
  <Action name="EchoActivity">
    <ActivityFUDefinitionRef><Reference mcName="EchoActivityFU"/></ActivityFUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Echo activity"/></DisplayInfo>
  </Action>
</MCPackage>
