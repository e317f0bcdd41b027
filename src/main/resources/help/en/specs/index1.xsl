<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build, first pass (UaBuildHelpSet): reads each help source the main document names and
     gathers its id, title, place in the contents, type and index terms. The index, the contents
     and the message index are made from this. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/help_system">
    <helpdata>
      <xsl:for-each select="document">
        <xsl:variable name="topic" select="document(@xmlPath)/topic"/>
        <topic id="{$topic/@id}" title="{normalize-space($topic/title)}"
               parent="{$topic/@parent}" type="{$topic/@type}">
          <xsl:for-each select="$topic/indexterm">
            <term><xsl:value-of select="normalize-space(.)"/></term>
          </xsl:for-each>
        </topic>
      </xsl:for-each>
    </helpdata>
  </xsl:template>
</xsl:stylesheet>
