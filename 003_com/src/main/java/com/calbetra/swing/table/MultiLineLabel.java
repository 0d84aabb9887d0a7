package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Panel that word-wraps its text to its current width and shows the lines as HTML in a centre
 * label, with an empty label in the east slot.
 */
public class MultiLineLabel
    extends JPanel
{

    private String text;
    private JLabel textLabel;
    private JLabel eastLabel;
    private int alignment;
    private Vector lines;
    private int underlined;

    public MultiLineLabel(int hgap, int vgap)
    {
        super(new BorderLayout(hgap, vgap));
        text = "";
        textLabel = null;
        eastLabel = null;
        alignment = 0;
        lines = new Vector();
        underlined = 0;
        setOpaque(false);
        textLabel = new JLabel("");
        textLabel.setOpaque(false);
        add(textLabel, "Center");
        eastLabel = new JLabel("");
        eastLabel.setOpaque(false);
        add(eastLabel, "East");
    }

    public int getAlignment()
    {
        return alignment;
    }

    protected int getLineCount()
    {
        return lines.size();
    }

    protected String getLine(int i)
    {
        if(i >= 0 && i < lines.size())
            return (String)lines.get(i);
        else
            return null;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Wrapping depends on width, so text is re-wrapped only when the width really changes, and
     * then the root pane is validated to pick up the new height.
     */
    public void reshape(int i, int j, int k, int l)
    {
        Dimension dimension = getSize();
        super.reshape(i, j, k, l);
        if(k != dimension.width)
        {
            wrapText();
            JRootPane jrootpane = getRootPane();
            if(jrootpane != null)
                jrootpane.validate();
        }
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        // Super constructors may call these overrides before textLabel exists, hence the null
        // checks.
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setEnabled(flag);
            return;
        }
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setFont(font);
            return;
        }
    }

    public void setForeground(Color color)
    {
        super.setForeground(color);
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setForeground(color);
            return;
        }
    }

    public void setAlignment(int i)
    {
        alignment = i;
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setHorizontalAlignment(i);
            updateLabel();
            return;
        }
    }

    public void setText(String s)
    {
        text = s;
        wrapText();
    }

    /**
     * Splits the text into trimmed, non-blank lines. A width no wider than one character's max
     * advance counts as unlimited, so an unsized panel gives one line per hard break.
     */
    public void wrapText()
    {
        lines.clear();
        if(text == null)
        {
            if(textLabel != null)
                updateLabel();
            return;
        }
        int i = getSize().width;
        FontMetrics fontmetrics = getFontMetrics(getFont());
        if(i <= fontmetrics.getMaxAdvance())
            i = 0x7fffffff;
        String s = text;
        while(s.length() > 0)
        {
            int l = 0;
            int k = 0;
            String s1 = "";
            // Grows the candidate one character at a time until it is wider than the limit. k
            // remembers the last break point, just after a space or just after a CR/LF; a CR/LF
            // ends the line at once.
            while(fontmetrics.getStringBounds(s1, getGraphics()).getWidth() <= (double)i)
            {
                l++;
                if(l > s.length())
                {
                    l--;
                    break;
                }
                s1 = s.substring(0, l);
                if(s.charAt(l - 1) == ' ')
                {
                    k = l;
                    continue;
                }
                if(s.charAt(l - 1) == '\r' || s.charAt(l - 1) == '\n')
                {
                    k = l;
                    break;
                }
            }

            // An over-wide line falls back to the last space. With no space at all the word is cut
            // before the overflowing character, but each pass consumes at least one character.
            if(fontmetrics.getStringBounds(s1, getGraphics()).getWidth() > (double)i)
                l = k > 0 ? k : Math.max(1, l - 1);
            if(s.substring(0, l).trim().length() > 0)
                lines.add(s.substring(0, l).trim());
            s1 = "";
            if(l < s.length())
                s = s.substring(l, s.length());
            else
                s = "";
        }
        updateLabel();
    }

    public void updateLabel()
    {
        String s = "<html>";
        // Case 0 centres and case 4 right-aligns, which match SwingConstants CENTER and RIGHT.
        // Anything else uses the default div alignment.
        switch(alignment)
        {
        case 0: // '\0'
            s = String.valueOf(s).concat("<div align=\"center\">");
            break;

        case 4: // '\004'
            s = String.valueOf(s).concat("<div align=\"right\">");
            break;

        default:
            s = String.valueOf(s).concat("<div>");
            break;
        }
        if(underlined != 0)
            s = String.valueOf(s).concat("<u>");
        for(int i = 0; i < lines.size(); i++)
        {
            // The lines are inserted without escaping, so any markup characters in the text are
            // read as HTML.
            s = String.valueOf(s).concat((String)lines.get(i));
            if(i < lines.size() - 1)
                s = String.valueOf(s).concat("<br>");
        }

        if(underlined != 0)
            s = String.valueOf(s).concat("</u>");
        s = String.valueOf(s).concat("</div></html>");
        textLabel.setText(s);
    }

    /**
     * Any non-zero value wraps every line in <u>.
     */
    public void setUnderlined(int i)
    {
        underlined = i;
        updateLabel();
    }

}
