package com.syrerio.pfdk.uil.util;

import com.syrerio.intl.IntlPreferences;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Label whose text wraps onto as many lines as its width needs, breaking between words as the
 * user's language does. The lines are justified left, centred or right. The wrapping width is the
 * one given, or else the label's current width.
 */
public class UilWrappingLabel extends JComponent
{
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private String text_;
    private int wrapWidth_;
    private int justification_ = LEFT;
    private Locale locale_;

    public UilWrappingLabel(IntlPreferences intlPreferences, String text)
    {
        this(intlPreferences, text, 0);
    }

    /**
     * @param wrapWidth the text width in pixels to wrap at; 0 wraps at the label's width
     */
    public UilWrappingLabel(IntlPreferences intlPreferences, String text, int wrapWidth)
    {
        locale_ = (intlPreferences != null) ? intlPreferences.getLanguageLocale() : Locale.getDefault();
        text_ = (text == null) ? "" : text;
        wrapWidth_ = wrapWidth;
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }

    public void setText(String text)
    {
        text_ = (text == null) ? "" : text;
        revalidate();
        repaint();
    }

    public String getText()
    {
        return text_;
    }

    public void setJustification(int justification)
    {
        justification_ = justification;
        repaint();
    }

    public int getJustification()
    {
        return justification_;
    }

    /** The text width to wrap at. */
    private int textWidth()
    {
        if (wrapWidth_ > 0)
            return wrapWidth_;
        Insets in = getInsets();
        int width = getWidth() - in.left - in.right;
        return (width > 0) ? width : Integer.MAX_VALUE;
    }

    /**
     * Breaks the text into lines no wider than width; a word wider than the width stands alone.
     * Line breaks in the text are kept.
     */
    private Vector getLines(FontMetrics fm, int width)
    {
        Vector lines = new Vector();
        String[] paragraphs = text_.split("\n", -1);

        for (int p = 0; p < paragraphs.length; p++)
        {
            String paragraph = paragraphs[p];
            BreakIterator words = BreakIterator.getLineInstance(locale_);
            words.setText(paragraph);
            int lineStart = 0;
            int lastFit = 0;
            for (int end = words.next(); end != BreakIterator.DONE; end = words.next())
            {
                String candidate = paragraph.substring(lineStart, end).trim();
                if (fm.stringWidth(candidate) > width && lastFit > lineStart)
                {
                    lines.addElement(paragraph.substring(lineStart, lastFit).trim());
                    lineStart = lastFit;
                }
                lastFit = end;
            }
            lines.addElement(paragraph.substring(lineStart).trim());
        }
        return lines;
    }

    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        FontMetrics fm = getFontMetrics(getFont());
        Insets in = getInsets();
        Vector lines = getLines(fm, textWidth());
        int width = 0;
        for (int i = 0; i < lines.size(); i++)
            width = Math.max(width, fm.stringWidth((String)lines.elementAt(i)));
        if (wrapWidth_ > 0)
            width = wrapWidth_;
        return new Dimension(width + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
    }

    protected void paintComponent(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics(getFont());
        Insets in = getInsets();
        int width = getWidth() - in.left - in.right;
        Vector lines = getLines(fm, textWidth());
        int y = in.top + fm.getAscent();

        g.setFont(getFont());
        g.setColor(getForeground());
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String)lines.elementAt(i);
            int x = in.left;
            if (justification_ == CENTER)
                x += (width - fm.stringWidth(line)) / 2;
            else if (justification_ == RIGHT)
                x += width - fm.stringWidth(line);
            g.drawString(line, x, y);
            y += fm.getHeight();
        }
    }
}
