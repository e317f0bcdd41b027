<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet), included by toc.xsl: the message tree, one contents entry named
     Messages holding the message topics in the order of their ids. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="msgtree2.xsl"/>

  <xsl:template name="messagetree">
    <xsl:if test="/helpdata/topic[@type = 'message']">
      <tocitem text="Messages">
        <xsl:for-each select="/helpdata/topic[@type = 'message']">
          <xsl:sort select="@id"/>
          <tocitem target="{@id}">
            <xsl:attribute name="text"><xsl:call-template name="messagetext"/></xsl:attribute>
          </tocitem>
        </xsl:for-each>
      </tocitem>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
