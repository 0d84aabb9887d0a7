/*
 * Header panel showing a bold title on the left and a bold italic subtitle on the right in one
 * row. Setters wrap the given text in HTML; setRawTitle passes markup through unchanged.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SEHeader extends JPanel 
{

    private static final long serialVersionUID = 1L;
    private JLabel titleLabel = null;
    private JLabel subtitleLabel = null;
    /**
     * Fixed at construction; it changes how the extra width is shared between the two labels.
     */
    private boolean rightAligned;

    public SEHeader() 
    {
        // The default header has the title at its preferred width, with the subtitle pushed to the
        // right edge.
        this(false);
    }

    public SEHeader(boolean rightAligned) 
    {
        this.rightAligned = rightAligned;
        buildLayout();
    }

    private void buildLayout() 
    {
        this.setLayout(new GridBagLayout());

        titleLabel = new JLabel();
        subtitleLabel = new JLabel();

        GridBagConstraints gbc1 = new GridBagConstraints();
        GridBagConstraints gbc2 = new GridBagConstraints();

        // Here both columns get weightx 1 and fill horizontally, so the extra width is split
        // between them and the subtitle text is right-aligned inside its cell. Without this, only
        // the subtitle column has weight and the label sits at its east anchor.
        if (rightAligned) 
        {
            subtitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            gbc1.weightx = 1.0;
            gbc1.fill = GridBagConstraints.HORIZONTAL;

            gbc2.fill = GridBagConstraints.HORIZONTAL;						
        }

        gbc1.gridx = 0;
        gbc1.gridy = 0;
        // gridheight 2 with a SOUTHWEST anchor keeps the title at the bottom left if it is shorter
        // than the row.
        gbc1.gridheight = 2;
        gbc1.anchor = GridBagConstraints.SOUTHWEST;
        gbc1.insets = new Insets(2, 0, 8, 0);
        this.add(titleLabel, gbc1);

        gbc2.gridx = 1;
        gbc2.gridy = 0;
        gbc2.weightx = 1.0;
        gbc2.anchor = GridBagConstraints.EAST;
        gbc2.insets = new Insets(6, 0, 8, 0);
        this.add(subtitleLabel, gbc2);
    }

    public void setSubtitle(String text) 
    {
        // The text is inserted as HTML without escaping, so markup characters in it take effect.
        subtitleLabel.setText("<html><b><i>" + text + "</i></b></html>");
    }

    public void setTitle(String text) 
    {
        titleLabel.setText("<html><b><font size=4>" + text + "</font></b></html>");
    }

    public void setTitleColor(Color color) 
    {
        titleLabel.setForeground(color);
    }

    public String getSubtitle() 
    {
        // Returns the wrapped HTML, not the plain text. After setSubtitle("Geschäft"), it returns
        // "<html><b><i>Geschäft</i></b></html>".
        return subtitleLabel.getText();
    }

    public String getTitle() 
    {
        // Like getSubtitle, this returns the label text with whatever markup setTitle or
        // setRawTitle put there.
        return titleLabel.getText();
    }

    public void setRawTitle(String s) {
        // Uses the string as given with no wrapping. BesondereLeistungen passes full HTML here,
        // including its own font size.
        titleLabel.setText(s);
    }
}
