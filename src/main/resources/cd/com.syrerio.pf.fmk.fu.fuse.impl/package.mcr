<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The FU implementation that runs activity FUs (McrQueryActivityFUDefinition names it). -->
<MCPackage name="com.syrerio.pf.fmk.fu.fuse.impl" version="1.1.0">
  <FUImplDefinition name="FuseFUImpl">
    <FUImpl URL="com/syrerio/pf/fmk/fu/fuse/FmkFuse.class"/>
  </FUImplDefinition>
</MCPackage>
