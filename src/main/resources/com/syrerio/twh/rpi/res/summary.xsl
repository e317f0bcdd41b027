<?xml version="1.0"?>
<!-- The output of a Summary report (TWHReportOutput, written by DBHandlerXML) as HTML tables:
     one row per innermost group of the measurements, then the averages; a column for each
     group-by attribute of the header, then one for each metric. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>

  <xsl:template match="/TWHReportOutput">
    <xsl:apply-templates select="measurements|averages"/>
  </xsl:template>

  <xsl:template match="measurements|averages">
    <table class="summary" border="1" cellpadding="3" align="center">
      <xsl:if test="@name"><caption><xsl:value-of select="@name"/></caption></xsl:if>
      <tr>
        <xsl:for-each select="/TWHReportOutput/header/attrName">
          <th><xsl:value-of select="@name"/></th>
        </xsl:for-each>
        <xsl:for-each select="/TWHReportOutput/header/metric">
          <th><xsl:value-of select="@name"/> (<xsl:value-of select="@type"/>)</th>
        </xsl:for-each>
      </tr>
      <xsl:for-each select=".//attrValue[value]">
        <tr>
          <xsl:for-each select="ancestor-or-self::attrValue">
            <td><xsl:value-of select="@value"/></td>
          </xsl:for-each>
          <xsl:for-each select="value">
            <td align="right"><xsl:value-of select="."/></td>
          </xsl:for-each>
        </tr>
      </xsl:for-each>
    </table>
    <br/>
  </xsl:template>
</xsl:stylesheet>
