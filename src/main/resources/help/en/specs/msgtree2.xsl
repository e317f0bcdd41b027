<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet), included by msgtree1.xsl and msgindex.xsl: the text that stands
     for a message topic, its id and its title. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="messagetext">
    <xsl:value-of select="concat(@id, ' - ', @title)"/>
  </xsl:template>
</xsl:stylesheet>
