<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build, last index pass (UaBuildHelpSet): the JavaHelp index (pfindex.xml). A term found
     in one topic leads to it; a term found in several lists their titles under it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/terms">
    <index version="2.0">
      <xsl:for-each select="term[not(@text = preceding-sibling::term[1]/@text)]">
        <xsl:variable name="same" select=". | following-sibling::term[@text = current()/@text]"/>
        <xsl:choose>
          <xsl:when test="count($same) = 1">
            <indexitem text="{@text}" target="{@target}"/>
          </xsl:when>
          <xsl:otherwise>
            <indexitem text="{@text}">
              <xsl:for-each select="$same">
                <indexitem text="{@title}" target="{@target}"/>
              </xsl:for-each>
            </indexitem>
          </xsl:otherwise>
        </xsl:choose>
      </xsl:for-each>
    </index>
  </xsl:template>
</xsl:stylesheet>
