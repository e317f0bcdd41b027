<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet): the JavaHelp contents (pftoc.xml) from the first pass. Each topic
     stands under the topic its parent attribute names, or at the top; message topics stand in
     the message tree at the end. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="msgtree1.xsl"/>
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:key name="topic" match="topic" use="@id"/>

  <xsl:template match="/helpdata">
    <toc version="2.0">
      <xsl:apply-templates select="topic[not(@type = 'message') and not(key('topic', @parent))]"/>
      <xsl:call-template name="messagetree"/>
    </toc>
  </xsl:template>

  <xsl:template match="topic">
    <tocitem text="{@title}" target="{@id}">
      <xsl:apply-templates select="../topic[@parent = current()/@id and not(@type = 'message')]"/>
    </tocitem>
  </xsl:template>
</xsl:stylesheet>
