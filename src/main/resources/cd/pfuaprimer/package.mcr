<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE MCPackage SYSTEM "mcr.dtd">
<!-- The help primer: a help package whose jar (pfuaprimer@1.1.4.jar in the component depot) carries
     the help build's stylesheets and DTD under help/en/specs, the topics the console names under
     help/en/xml and help/TIVOLI/PFHelpSet.xml. -->
<MCPackage name="pfuaprimer" version="1.1.4" packageType="help"/>
