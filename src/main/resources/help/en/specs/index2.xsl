<?xml version="1.0" encoding="UTF-8"?>
<!-- Help build, second index pass (UaBuildHelpSet): one term for each index term of each topic,
     sorted by its text without regard to case. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/helpdata">
    <terms>
      <xsl:for-each select="topic/term">
        <xsl:sort select="translate(., 'abcdefghijklmnopqrstuvwxyz', 'ABCDEFGHIJKLMNOPQRSTUVWXYZ')"/>
        <term text="{.}" target="{../@id}" title="{../@title}"/>
      </xsl:for-each>
    </terms>
  </xsl:template>
</xsl:stylesheet>
