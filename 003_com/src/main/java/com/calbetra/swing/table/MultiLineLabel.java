/*
 * Displays text word-wrapped to the panel's current width by building an HTML label, one wrapped
 * piece per line, joined with line breaks. wrapText splits the text into the lines list, and
 * updateLabel turns that list, the alignment and the underline flag into HTML. reshape reruns the
 * wrap whenever the width changes and revalidates the root pane, so the new line count can change
 * the layout.
 */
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
import javax.swing.SwingConstants;

public class MultiLineLabel
    extends JPanel
{

    private String text;
    private JLabel textLabel;
    private JLabel eastLabel;
    /**
     * Holds a SwingConstants value; the default 0 equals SwingConstants.CENTER, so lines are
     * centred until another alignment is set.
     */
    private int alignment;
    private Vector lines;
    /**
     * Any non-zero value wraps all lines in an underline tag.
     */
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
     * The old size is read before super.reshape so only a real width change triggers rewrapping;
     * moves and height changes do not.
     */
    public void reshape(int x, int y, int width, int height)
    {
        Dimension dimension = getSize();
        super.reshape(x, y, width, height);
        if(width != dimension.width)
        {
            wrapText();
            JRootPane jrootpane = getRootPane();
            if(jrootpane != null)
                jrootpane.validate();
        }
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // These forwarding setters can run before textLabel is assigned, which the null check
        // tolerates.
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setEnabled(enabled);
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

    public void setAlignment(int newAlignment)
    {
        alignment = newAlignment;
        if(textLabel == null)
        {
            return;
        } else
        {
            textLabel.setHorizontalAlignment(newAlignment);
            updateLabel();
            return;
        }
    }

    public void setText(String newText)
    {
        text = newText;
        wrapText();
    }

    public void wrapText()
    {
        lines.clear();
        if(text == null)
        {
            if(textLabel != null)
                updateLabel();
            return;
        }
        int maxWidth = getSize().width;
        FontMetrics fontmetrics = getFontMetrics(getFont());
        // Before layout, the width may be zero or narrower than one character; the width is then
        // treated as unbounded and only line breaks split the text.
        if(maxWidth <= fontmetrics.getMaxAdvance())
            maxWidth = Integer.MAX_VALUE;
        String rest = text;
        while(rest.length() > 0)
        {
            int l = 0;
            int k = 0;
            String line = "";
            // Grows the prefix one character at a time until it is too wide or the text ends. k
            // records the position just after the last space, and a carriage return or line feed
            // ends the line at once.
            while(fontmetrics.getStringBounds(line, getGraphics()).getWidth() <= maxWidth)
            {
                l++;
                if(l > rest.length())
                {
                    l--;
                    break;
                }
                line = rest.substring(0, l);
                if(rest.charAt(l - 1) == ' ')
                {
                    k = l;
                    continue;
                }
                if(rest.charAt(l - 1) == '\r' || rest.charAt(l - 1) == '\n')
                {
                    k = l;
                    break;
                }
            }

            // An over-wide line falls back to the last space. With no space at all the word is cut
            // before the overflowing character, but each pass consumes at least one character.
            if(fontmetrics.getStringBounds(line, getGraphics()).getWidth() > maxWidth)
                l = k > 0 ? k : Math.max(1, l - 1);
            // Trimming drops the break character and surrounding spaces, and blank pieces add no
            // line. For example, if "ab c" is too wide in "ab cd", k is 3, "ab" is stored and "cd"
            // is wrapped next.
            if(rest.substring(0, l).trim().length() > 0)
                lines.add(rest.substring(0, l).trim());
            line = "";
            if(l < rest.length())
                rest = rest.substring(l, rest.length());
            else
                rest = "";
        }
        updateLabel();
    }

    public void updateLabel()
    {
        String html = "<html>";
        // Anything but centre and right alignment uses the default div alignment.
        switch(alignment)
        {
        case SwingConstants.CENTER:
            html = String.valueOf(html).concat("<div align=\"center\">");
            break;

        case SwingConstants.RIGHT:
            html = String.valueOf(html).concat("<div align=\"right\">");
            break;

        default:
            html = String.valueOf(html).concat("<div>");
            break;
        }
        if(underlined != 0)
            html = String.valueOf(html).concat("<u>");
        // Lines are joined with <br>, and no break follows the last line.
        for(int i = 0; i < lines.size(); i++)
        {
            html = String.valueOf(html).concat((String)lines.get(i));
            if(i < lines.size() - 1)
                html = String.valueOf(html).concat("<br>");
        }

        if(underlined != 0)
            html = String.valueOf(html).concat("</u>");
        html = String.valueOf(html).concat("</div></html>");
        textLabel.setText(html);
    }

    public void setUnderlined(int newUnderlined)
    {
        underlined = newUnderlined;
        updateLabel();
    }

}
