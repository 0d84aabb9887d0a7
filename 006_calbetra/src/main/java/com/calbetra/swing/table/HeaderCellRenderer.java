package com.calbetra.swing.table;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A column header cell: a panel holding an icon label and a text label, which subclasses create
 * and lay out. The column shows the panel itself as its header.
 */
public class HeaderCellRenderer extends JPanel {

    private static final long serialVersionUID = 1L;

    protected JLabel iconLabel = null;
    protected JLabel textLabel = null;
    private int alignment = SwingConstants.LEFT;

    public HeaderCellRenderer(int hgap, int vgap) {
        super(new FlowLayout(FlowLayout.LEFT, hgap, vgap));
    }

    public void setText(String text) {
        if (textLabel != null) {
            textLabel.setText(text);
            refreshLayout();
        }
    }

    public String getText() {
        return textLabel == null ? null : textLabel.getText();
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** Lays the labels out again after their text or alignment changed. */
    public void refreshLayout() {
        revalidate();
        repaint();
    }
}
