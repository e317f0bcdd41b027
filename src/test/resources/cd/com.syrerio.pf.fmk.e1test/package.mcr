<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- Test package of FmkEmbeddingTest: one action whose FU implementation loads its FU GUI and
     answers "Greeting" with the published output property "Reply". -->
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
    </CompletionValueList>
  </FUDefinition>
  <Action name="EchoAction">
    <FUDefinitionRef><Reference mcName="EchoFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Echo"/></DisplayInfo>
  </Action>
</MCPackage>
