<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- Test package of NsProxyServiceTest: a resource type whose provider (written against the
     key-based provider API, with a refresh command) and bulk mapper are classes of the test. -->
<MCPackage name="com.syrerio.pf.ns.nstest" version="1.1.0">
  <ResourceType name="Item">
    <DisplayInfo><DisplayName defaultText="Item"/></DisplayInfo>
    <AttributeList>
      <AttributeDef name="DisplayName">
        <AttributeType><SerializableObjectType className="com.syrerio.pf.ns.external.NsDisplayableText"/></AttributeType>
        <AttributeDefInfo defaultText="Name"/>
      </AttributeDef>
    </AttributeList>
  </ResourceType>
  <ProviderDefinition name="ItemProvider">
    <ResourceTypeRef><Reference mcName="Item"/></ResourceTypeRef>
    <ProviderImpl URL="com/syrerio/pf/ns/client/NsProxyServiceTest$ItemProvider.class"/>
  </ProviderDefinition>
  <MapperDefinition name="ItemMapper">
    <ResourceTypeRef><Reference mcName="Item"/></ResourceTypeRef>
    <MapperImpl URL="com/syrerio/pf/ns/client/NsProxyServiceTest$ItemMapper.class"/>
  </MapperDefinition>
</MCPackage>
