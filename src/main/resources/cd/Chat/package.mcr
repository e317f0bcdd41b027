<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The web console's chat sample (ChatFU names its action and GUI in this package): the task's
     page holds the chat applet, which talks to the others through WcAppletUtil. -->
<MCPackage name="Chat" version="1.0">
  <FUGUIDefinition name="ChatGUI">
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pf/wc/samples/fu/chat/ChatGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="ChatImpl">
    <FUImpl URL="com/syrerio/pf/wc/samples/fu/chat/ChatFU.class"/>
    <FUGUIDefinitionRef><Reference mcName="ChatGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="ChatFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="ChatImpl"/></FUImplDefinitionRef>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="Chat">
    <FUDefinitionRef><Reference mcName="ChatFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Chat"/></DisplayInfo>
  </Action>
</MCPackage>
