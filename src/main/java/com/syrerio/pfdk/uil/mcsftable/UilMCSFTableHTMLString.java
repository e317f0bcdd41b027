package com.syrerio.pfdk.uil.mcsftable;

/**
 * A table cell value given as HTML. The web table writes the markup as it is; elsewhere (the
 * Swing table, sorting, filtering) the value stands for its text without the tags.
 */
public class UilMCSFTableHTMLString
{
    private String html_;

    public UilMCSFTableHTMLString(String html)
    {
        html_ = (html == null) ? "" : html;
    }

    public String getHTMLString()
    {
        return html_;
    }

    /** The text of the markup: the tags left out. */
    public String toString()
    {
        return html_.replaceAll("<[^>]*>", "");
    }
}
