<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The consoles' own tasks: welcome page, portfolio, preferences notebook and its pages, and the
     role every console user holds. Needs com.syrerio.pfdk.ful.impl (DisplayWebFile) imported first. -->
<MCPackage name="com.syrerio.pf.pfconsole.impl" version="2.2.0">
  <CompatibleUpgradeOf version="1.1.0"/>
  <CompatibleUpgradeOf version="2.1.0"/>

  <!-- welcome page -->
  <FUImplDefinition name="WelcomeFUImpl">
    <FUImpl URL="com/syrerio/pf/sc/welcome/ScWelcomeFUImpl.class"/>
  </FUImplDefinition>
  <FUDefinition name="WelcomeFU">
    <FUImplDefinitionRef><Reference mcName="WelcomeFUImpl"/></FUImplDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Welcome"/></DisplayInfo>
  </FUDefinition>
  <Action name="Welcome">
    <FUDefinitionRef><Reference mcName="WelcomeFU"/></FUDefinitionRef>
    <DisplayInfo>
      <DisplayName key="WELCOME" URL="welcome/WelcomeResources.class" defaultText="Welcome"/>
    </DisplayInfo>
  </Action>
  <Action name="WelcomeDefault">
    <FUDefinitionRef>
      <Reference package="com.syrerio.pfdk.ful.impl" version="2.1.0" mcName="DisplayWebFile"/>
    </FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="FILE_RESOURCE_KEY"><TextValue>WELCOME_HTML</TextValue></PropertyValue>
      <PropertyValue name="RESOURCE_BUNDLE_NAME"><TextValue>welcome.WelcomeResources</TextValue></PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo>
      <DisplayName key="WELCOME_DEFAULT" URL="welcome/WelcomeResources.class" defaultText="Default Welcome"/>
    </DisplayInfo>
  </Action>

  <!-- portfolio: the navigator asks the navigation server for the action groups of the user's
       roles (Relationship java or html) and shows them in the portfolio viewer -->
  <FUGUIDefinition name="PortfolioViewerFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/portfolio/JcPortfolioViewer.class"/>
    <FUGUIImpl platform="html4.0" URL="com/syrerio/pf/wc/portfolio/WcPortfolioViewer.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="PortfolioNavigatorFUImpl">
    <FUImpl URL="com/syrerio/pf/sc/navigator/ScPortfolioNavigator.class"/>
    <FUGUIDefinitionRef><Reference mcName="PortfolioViewerFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="CreatePortfolioFU">
    <FUImplDefinitionRef><Reference mcName="PortfolioNavigatorFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="Relationship"><Type><Persistent type="string"/></Type></Property>
      <Property name="SelectionCriteria">
        <Type><Transient type="com.syrerio.pf.ns.external.INsSelectionCriteria"/></Type>
      </Property>
    </InputPropertyList>
    <OutputPropertyList>
      <Property name="Navigator"><Type><Transient type="com.syrerio.pf.sc.external.IScNavigator"/></Type></Property>
    </OutputPropertyList>
  </FUDefinition>
  <Action name="CreatePortfolioAction">
    <FUDefinitionRef><Reference mcName="CreatePortfolioFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Portfolio"/></DisplayInfo>
  </Action>

  <!-- preferences notebook and its pages -->
  <FUGUIDefinition name="UserPreferenceFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/preference/JcPreferenceNotebook.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="UserPreferenceFUImpl">
    <FUImpl URL="com/syrerio/pf/sc/preference/ScPreferenceNotebookImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="UserPreferenceFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="UserPreferenceFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="UserPreferenceFUImpl"/></FUImplDefinitionRef>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="UserPreferenceAction">
    <FUDefinitionRef><Reference mcName="UserPreferenceFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Preferences"/></DisplayInfo>
  </Action>

  <FUGUIDefinition name="ConsolePrefsFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/preference/JcPreferenceConsolePrefsGUI.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="ConsolePrefsFUImpl">
    <FUImpl URL="com/syrerio/pf/jc/preference/JcPreferenceConsolePrefs.class"/>
    <FUGUIDefinitionRef><Reference mcName="ConsolePrefsFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="ConsolePrefsFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="ConsolePrefsFUImpl"/></FUImplDefinitionRef>
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="ConsolePrefsAction">
    <FUDefinitionRef><Reference mcName="ConsolePrefsFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Console"/></DisplayInfo>
  </Action>

  <FUGUIDefinition name="ColorsFontsPrefsFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/preference/JcColorsFontsPrefsPage.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="ConsoleOptionsFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/preference/JcConsolePrefsPage.class"/>
  </FUGUIDefinition>
  <FUGUIDefinition name="IntlPrefsFUGUI">
    <FUGUIImpl platform="java2" URL="com/syrerio/pf/jc/preference/JcIntlPrefsPage.class"/>
  </FUGUIDefinition>
  <FUImplDefinition name="PreferencePageFUImpl">
    <FUImpl URL="com/syrerio/pf/sc/preference/ScPreferencePageImpl.class"/>
    <FUGUIDefinitionRef><Reference mcName="ColorsFontsPrefsFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="IntlPrefsFUGUI"/></FUGUIDefinitionRef>
    <FUGUIDefinitionRef><Reference mcName="ConsoleOptionsFUGUI"/></FUGUIDefinitionRef>
  </FUImplDefinition>
  <FUDefinition name="PreferencePageFU" GUIPlatform="java">
    <FUImplDefinitionRef><Reference mcName="PreferencePageFUImpl"/></FUImplDefinitionRef>
    <InputPropertyList>
      <Property name="PAGE_FUGUI_NAME"><Type><Persistent type="string"/></Type></Property>
    </InputPropertyList>
  </FUDefinition>
  <Action name="ColorsFontsPrefsAction">
    <FUDefinitionRef><Reference mcName="PreferencePageFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="PAGE_FUGUI_NAME">
        <TextValue>com.syrerio.pf.pfconsole.impl/2.2.0/ColorsFontsPrefsFUGUI</TextValue>
      </PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Colors and fonts"/></DisplayInfo>
  </Action>
  <Action name="IntlPrefsAction">
    <FUDefinitionRef><Reference mcName="PreferencePageFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="PAGE_FUGUI_NAME">
        <TextValue>com.syrerio.pf.pfconsole.impl/2.2.0/IntlPrefsFUGUI</TextValue>
      </PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="International"/></DisplayInfo>
  </Action>

  <Action name="ConsoleOptionsAction">
    <FUDefinitionRef><Reference mcName="PreferencePageFU"/></FUDefinitionRef>
    <DefaultPropertyList>
      <PropertyValue name="PAGE_FUGUI_NAME">
        <TextValue>com.syrerio.pf.pfconsole.impl/2.2.0/ConsoleOptionsFUGUI</TextValue>
      </PropertyValue>
    </DefaultPropertyList>
    <DisplayInfo><DisplayName defaultText="Options"/></DisplayInfo>
  </Action>

  <FUImplDefinition name="WebPrefsFUImpl">
    <FUImpl URL="com/syrerio/pf/wc/preference/WcPreferenceFU.class"/>
  </FUImplDefinition>
  <FUDefinition name="WebPrefsFU" GUIPlatform="html">
    <FUImplDefinitionRef><Reference mcName="WebPrefsFUImpl"/></FUImplDefinitionRef>
    <!-- WcPreferenceFU passes on the notebook action's completion value -->
    <CompletionValueList>
      <CompletionValue value="0"/>
      <CompletionValue value="1"/>
    </CompletionValueList>
  </FUDefinition>
  <Action name="WebPrefsAction">
    <FUDefinitionRef><Reference mcName="WebPrefsFU"/></FUDefinitionRef>
    <DisplayInfo><DisplayName defaultText="Preferences"/></DisplayInfo>
  </Action>

  <!-- the role of every console user: its portfolio and preferences -->
  <ActionGroup name="ConsolePortfolio">
    <ActionRef><Reference mcName="Welcome"/></ActionRef>
    <ActionRef><Reference package="Chat" version="1.0" mcName="Chat"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Portfolio"/></DisplayInfo>
  </ActionGroup>
  <ActionGroup name="ConsolePreferences">
    <ActionRef><Reference mcName="ConsolePrefsAction"/></ActionRef>
    <ActionRef><Reference mcName="ColorsFontsPrefsAction"/></ActionRef>
    <ActionRef><Reference mcName="IntlPrefsAction"/></ActionRef>
    <ActionRef><Reference mcName="ConsoleOptionsAction"/></ActionRef>
    <ActionRef><Reference mcName="WebPrefsAction"/></ActionRef>
    <DisplayInfo><DisplayName defaultText="Preferences"/></DisplayInfo>
  </ActionGroup>
  <Role name="ConsoleUsers">
    <Authorizations>
      <ActionRef><Reference mcName="Welcome"/></ActionRef>
      <ActionRef><Reference mcName="WelcomeDefault"/></ActionRef>
      <ActionRef><Reference mcName="CreatePortfolioAction"/></ActionRef>
      <ActionRef><Reference mcName="UserPreferenceAction"/></ActionRef>
      <ActionRef><Reference mcName="ConsolePrefsAction"/></ActionRef>
      <ActionRef><Reference mcName="ColorsFontsPrefsAction"/></ActionRef>
      <ActionRef><Reference mcName="IntlPrefsAction"/></ActionRef>
      <ActionRef><Reference mcName="ConsoleOptionsAction"/></ActionRef>
      <ActionRef><Reference mcName="WebPrefsAction"/></ActionRef>
      <ActionRef><Reference package="Chat" version="1.0" mcName="Chat"/></ActionRef>
    </Authorizations>
    <Portfolio>
      <ActionGroupRef><Reference mcName="ConsolePortfolio"/></ActionGroupRef>
    </Portfolio>
    <DisplayInfo><DisplayName defaultText="Console users"/></DisplayInfo>
    <UserPreferences>
      <ActionGroupRef><Reference mcName="ConsolePreferences"/></ActionGroupRef>
    </UserPreferences>
  </Role>
</MCPackage>
