/*
 * Renders each StateElementNode of a wizard list as a label showing its title, reusing one JLabel
 * for every row. Because the label is reused, every call resets the font, foreground, icon and
 * background. When mandatory marking is on, unselected states with variant 2 get a lightbulb icon
 * and a light red background.
 */
package com.calbetra.wizard;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * IF WizardCellRenderer
 */
public class WizardCellRenderer extends JLabel implements ListCellRenderer, Serializable {

    protected static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

    private ImageIcon emptyIcon = null;

    private ImageIcon lightbulbIcon = null;

    private Color selectionColor = Color.RED;

    /**
     * Turns on the mandatory marking and the icon loading.
     */
    protected boolean mandatory = false;

    public WizardCellRenderer(boolean showMandatory, Color color) {
        // The this(...) call runs first, so a colour passed here overrides the black that the
        // mandatory branch sets.
        this(showMandatory);
        selectionColor = color;
    }

    public WizardCellRenderer(boolean showMandatory) {
        super();
        mandatory = showMandatory;
        setOpaque(true);
        setBorder(emptyBorder);
        // Icons are loaded only in mandatory mode; otherwise both stay null and rows show no icon.
        if (mandatory) {
            emptyIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("empty"/* $NON-NLS-1$ */, 0, false)));
            lightbulbIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("lightbulb_on"/* $NON-NLS-1$ */, 0, false)));
            selectionColor = Color.BLACK;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int,
     *      boolean, boolean)
     */
    public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean isFocused) {
        try {
            // Values that are not StateElementNodes throw here; the catch then logs the error and
            // shows "-".
            StateElementNode state = (StateElementNode) value;

            setForeground(list.getForeground());
            setText(state.getTitle());
            // Enable only previously activated chapters
            setEnabled(isSelected || state.isVisited());

            if (isSelected) {
                setFont(PlatformUtils.getDefaultFont());
                setForeground(selectionColor);
                setIcon(emptyIcon);
                setBackground(list.getBackground());
            } else {
                setFont(PlatformUtils.getBodyFont());
                // Only non-selected rows are highlighted, in the (255,128,128) light red.
                if (mandatory && state.getVariant() == 2) {
                    setIcon(lightbulbIcon);
                    setBackground(new Color(255, 128, 128));
                } else {
                    setIcon(emptyIcon);
                    setBackground(list.getBackground());
                }
            }
        } catch (Throwable t) {
            Log.exception(t);
            setText("-" /* $NON-NLS-1$ */);
        }

        return this;
    }
}
