<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build (UaBuildHelpSet): all HTML pages in one text. It starts with the DOCTYPE each page
     gets; then, for each help source, a line "(-(-( <html path>.xml )-)-)" naming the page,
     followed by the page (1-html.xsl). The build cuts the pages apart at these lines. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="1-html.xsl"/>
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/help_system">
    <xsl:text disable-output-escaping="yes">&lt;!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN"&gt;</xsl:text>
    <xsl:for-each select="document">
      <xsl:value-of select="concat('&#10;(-(-( ', @htmlPathFromRoot, @fnroot, '.xml )-)-)&#10;')"/>
      <xsl:apply-templates select="document(@xmlPath)/topic"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
