<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet): the JavaHelp map (pfmap.jhm), each topic's help id to its HTML
     page, relative to the map in the locale directory. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/help_system">
    <map version="2.0">
      <xsl:for-each select="document">
        <mapID target="{document(@xmlPath)/topic/@id}" url="{@htmlPathFromLang}{@fnroot}.html"/>
      </xsl:for-each>
    </map>
  </xsl:template>
</xsl:stylesheet>
