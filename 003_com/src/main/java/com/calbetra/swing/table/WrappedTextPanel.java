/*
 * Wraps a header text into a vertical stack of JLabels that fit the panel's current width. A
 * FlowLayout on the panel holds one inner panel with a vertical BoxLayout. rebuildLabels measures
 * each candidate line by a label's preferred width and breaks at the last space, at a line break,
 * or before the character that overflows. reshape rebuilds the labels whenever the width changes
 * and validates the root pane. The color, font, enabled and alignment setters pass their values on
 * to the inner panel and every existing label.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/**
 * Displays text as a number of wrapped JLabels stacked vertically, like a JTextArea.
 */
public class WrappedTextPanel extends JPanel
{
    /**
     * Shown only once rebuildLabels runs, which setHeaderText and every width change do.
     */
    private String      headerText     = "Header";
    private JPanel      labelContainer = null;
    private FlowLayout  flowLayout     = null;
    private BoxLayout   boxLayout      = null;
    private int         alignment      = SwingConstants.LEFT;


    public WrappedTextPanel (int hgap, int vgap)
    {
        // The null layout is replaced by the FlowLayout set just below.
        super (null);
        setOpaque (false);
        flowLayout = new FlowLayout (FlowLayout.LEFT, hgap, vgap);
        setLayout (flowLayout);

        initLabelContainer();
    }


    public void initLabelContainer()
    {
        labelContainer = new JPanel (null);
        boxLayout = new BoxLayout (labelContainer, BoxLayout.Y_AXIS);
        labelContainer.setLayout (boxLayout);
        labelContainer.setOpaque (false);

        // add to this panel
        add (labelContainer);
    }


    /**
     * Takes effect at the next layout; the labels are not rebuilt here, although the wrap width
     * depends on the horizontal gap.
     */
    public void setGap (Dimension gap)
    {
        flowLayout.setHgap (gap.width);
        flowLayout.setVgap (gap.height);
    }


    public Dimension getGap()
    {
        return new Dimension (flowLayout.getHgap(), flowLayout.getVgap());
    }


    public void setHeaderText (String text)
    {
        headerText = text;
        rebuildLabels();
    }


    public String getHeaderText()
    {
        return headerText;
    }


    public void rebuildLabels()
    {
        if (labelContainer == null)
            return;

        labelContainer.removeAll ();

        if (headerText == null)
            return;

        // The usable width is the panel width minus the flow gap on both sides.
        int width = getSize().width;

        if (flowLayout != null)
            width -= (2 * flowLayout.getHgap());

        // if our components have not been laid out yet, use Maxint
        if (width <= getFontMetrics(getFont()).getMaxAdvance())
            width = Integer.MAX_VALUE;

        JLabel label = createLabel();
        String headerMain = new String (headerText);

        // Each pass emits one label and drops its text from the front of headerMain.
        while (headerMain.length() > 0)
        {
            int length = 0;
            int whiteSpaceLength = 0;

            // Grows the line one character at a time until the label is wider than width or the
            // text runs out, recording each space passed as a break point. Example: if "Total net
            // a" is the first prefix that is too wide, the last space was at length 10, so the
            // line becomes "Total net" and "amount" starts the next one.
            while (label.getPreferredSize().width <= width)
            {
                length++;

                // Running past the end leaves length at the whole remaining text.
                if (length > headerMain.length())
                {
                    length--;
                    break;
                }

                label.setText (headerMain.substring (0, length));

                if (headerMain.charAt (length - 1) == ' ')
                    whiteSpaceLength = length;
                else if (headerMain.charAt (length - 1) == '\r' || headerMain.charAt (length - 1) == '\n')
                {
                    // A CR, LF or CR LF pair ends the line right after itself, whatever width
                    // remains.
                    if (headerMain.charAt (length - 1) == '\r' && length < headerMain.length() && headerMain.charAt (length) == '\n')
                        length++;
                    whiteSpaceLength = length;
                    break;
                }
            }

            // Leaving the inner loop by overflow means length is one past what fits.
            if (label.getPreferredSize().width > width)
            {
                // With no space in the overflowing line, the overflowing character moves to the
                // next line, unless it is the only one.
                if (whiteSpaceLength > 0)
                    length = whiteSpaceLength;
                else if (length > 1)
                    length--;
            }

            // trim drops the space or line break that ended the line, along with any leading
            // spaces.
            label.setText (headerMain.substring (0, length).trim());
            // Caps the width so the vertical BoxLayout does not stretch the label beyond the wrap
            // width.
            label.setMaximumSize (new Dimension (width, label.getMaximumSize().height));
            labelContainer.add (label);
            label = createLabel();

            if (length < headerMain.length())
                headerMain = headerMain.substring (length, headerMain.length());
            else
                headerMain = "";
        }
    }


    /**
     * Each label copies the panel's alignment, colors and font and is transparent.
     */
    public JLabel createLabel()
    {
        JLabel label = new JLabel();
        label.setHorizontalAlignment (alignment);
        label.setForeground (getForeground());
        label.setBackground (getBackground());
        label.setOpaque (false);
        label.setFont (getFont());
        return label;
    }


    /**
     * Only a width change rebuilds the labels; a move or a height-only change does not.
     */
    public void reshape (int x, int y, int w, int h)
    {
        Dimension prevSize = getSize();
        super.reshape (x, y, w, h);

        if (w != prevSize.width)
        {
            rebuildLabels();
            JRootPane rootPane = getRootPane();

            // Validates from the root so the changed label count is laid out at once.
            if (rootPane != null)
                rootPane.validate();
        }
    }


    public void setBackground (Color c)
    {
        super.setBackground (c);

        // The null check covers calls made before initLabelContainer has run, such as during
        // JPanel construction.
        if (labelContainer == null)
            return;

        labelContainer.setBackground (c);
        for (int i = 0; i < labelContainer.getComponentCount(); i++)
            labelContainer.getComponent (i).setBackground (c);
    }


    public void setEnabled (boolean enabled)
    {
        super.setEnabled (enabled);
        labelContainer.setEnabled (enabled);
        for (int i = 0; i < labelContainer.getComponentCount(); i++)
            labelContainer.getComponent (i).setEnabled (enabled);
    }


    public void setFont (Font f)
    {
        super.setFont (f);

        if (labelContainer == null)
            return;

        labelContainer.setFont (f);
        for (int i = 0; i < labelContainer.getComponentCount(); i++)
            ((JLabel) labelContainer.getComponent (i)).setFont (f);
    }


    public void setForeground (Color c)
    {
        super.setForeground (c);

        if (labelContainer == null)
            return;

        labelContainer.setForeground (c);
        for (int i = 0; i < labelContainer.getComponentCount(); i++)
            labelContainer.getComponent (i).setForeground (c);
    }


    public void setAlignment (int alignment)
    {
        this.alignment = alignment;

        if (labelContainer == null)
            return;

        for (int i = 0; i < labelContainer.getComponentCount(); i++)
            ((JLabel) labelContainer.getComponent (i)).setHorizontalAlignment (alignment);

        // Maps SwingConstants alignment to FlowLayout. Any other value leaves the flow at LEFT
        // while the labels still receive the value as given.
        int a = FlowLayout.LEFT;

        switch (alignment)
        {
        case SwingConstants.LEFT:
            a = FlowLayout.LEFT;
            break;
        case SwingConstants.RIGHT:
            a = FlowLayout.RIGHT;
            break;
        case SwingConstants.CENTER:
            a = FlowLayout.CENTER;
            break;
        }

        flowLayout.setAlignment (a);
    }


    public int getAlignment()
    {
        return alignment;
    }


    protected int getLabelCount()
    {
        if (labelContainer != null)
            return labelContainer.getComponentCount();

        return 0;
    }


    /**
     * Returns null for an index outside the current labels.
     */
    protected String getLabelText (int i)
    {
        if (labelContainer != null && i >= 0 && i < labelContainer.getComponentCount())
            return ((JLabel) labelContainer.getComponent (i)).getText();

        return null;
    }
}
