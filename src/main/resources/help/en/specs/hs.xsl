<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet): the JavaHelp help set (pf_<locale>.hs) from the main document:
     title, home id and map, and one view for each view it names. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/help_system">
    <helpset version="2.0">
      <title><xsl:value-of select="title"/></title>
      <maps>
        <homeID><xsl:value-of select="maps/@homeid"/></homeID>
        <mapref location="{maps/@location}"/>
      </maps>
      <xsl:for-each select="view">
        <view>
          <name><xsl:value-of select="@name"/></name>
          <label><xsl:value-of select="@label"/></label>
          <type><xsl:value-of select="@type"/></type>
          <data>
            <xsl:if test="@engine"><xsl:attribute name="engine"><xsl:value-of select="@engine"/></xsl:attribute></xsl:if>
            <xsl:value-of select="@data"/>
          </data>
        </view>
      </xsl:for-each>
    </helpset>
  </xsl:template>
</xsl:stylesheet>
