<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet), included by html.xsl: one help source as an HTML page. The page
     carries its help id in a comment "helptopic id=<id> ", which the build checks for doubles. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="topic">
    <html>
      <head><title><xsl:value-of select="title"/></title></head>
      <body>
        <xsl:comment>helptopic id=<xsl:value-of select="@id"/><xsl:text> </xsl:text></xsl:comment>
        <h1><xsl:value-of select="title"/></h1>
        <xsl:copy-of select="body/node()"/>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
