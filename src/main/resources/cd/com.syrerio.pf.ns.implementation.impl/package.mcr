<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The navigation server's portfolio plug-in: action groups and actions of the catalog as
     resources, provided per GUI platform (relationship java or html) and mapped to tree nodes. -->
<MCPackage name="com.syrerio.pf.ns.implementation.impl" version="1.1.0">
  <ResourceType name="ActionGroup">
    <DisplayInfo><DisplayName defaultText="Action group"/><Icon size="tiny" URL="com/syrerio/pf/ns/implementation/images/ActionGroup.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName">
        <AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType>
        <AttributeDefInfo defaultText="Name"/>
      </AttributeDef>
    </AttributeList>
  </ResourceType>
  <ResourceType name="Action">
    <DisplayInfo><DisplayName defaultText="Action"/><Icon size="tiny" URL="com/syrerio/pf/ns/implementation/images/Action.gif"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName">
        <AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType>
        <AttributeDefInfo defaultText="Name"/>
      </AttributeDef>
    </AttributeList>
  </ResourceType>
  <ProviderDefinition name="NsActionProviderJava" relationship="java">
    <ResourceTypeRef><Reference mcName="ActionGroup"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/pf/ns/implementation/NsActionProvider.class"/>
  </ProviderDefinition>
  <ProviderDefinition name="NsActionProviderHtml" relationship="html">
    <ResourceTypeRef><Reference mcName="ActionGroup"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/pf/ns/implementation/NsActionProvider.class"/>
  </ProviderDefinition>
  <MapperDefinition name="NsActionGroupMapper">
    <ResourceTypeRef><Reference mcName="ActionGroup"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/pf/ns/implementation/NsActionMapper.class"/>
  </MapperDefinition>
  <MapperDefinition name="NsActionMapper">
    <ResourceTypeRef><Reference mcName="Action"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/pf/ns/implementation/NsActionMapper.class"/>
  </MapperDefinition>
</MCPackage>
