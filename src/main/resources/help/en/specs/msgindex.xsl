<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet): the JavaHelp message index (pfmsgindex.xml), one entry for each
     message topic in the order of their ids. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="msgtree2.xsl"/>
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/helpdata">
    <index version="2.0">
      <xsl:for-each select="topic[@type = 'message']">
        <xsl:sort select="@id"/>
        <indexitem target="{@id}">
          <xsl:attribute name="text"><xsl:call-template name="messagetext"/></xsl:attribute>
        </indexitem>
      </xsl:for-each>
    </index>
  </xsl:template>
</xsl:stylesheet>
