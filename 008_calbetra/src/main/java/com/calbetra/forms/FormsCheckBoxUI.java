package com.calbetra.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Check box look of form fields outside the native look and feel: a plain square box, crossed
 * when selected, sized by the form scale of a ScalableCheckBox.
 */
public class FormsCheckBoxUI extends BasicCheckBoxUI {

    /** Box size at scale 1.0, in form units (as the printed box). */
    private static final int BOX_SIZE = 30;

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        ((AbstractButton) c).setIcon(new BoxIcon((AbstractButton) c));
    }

    @Override
    public void uninstallUI(JComponent c) {
        ((AbstractButton) c).setIcon(null);
        super.uninstallUI(c);
    }

    private static class BoxIcon implements Icon {
        private final AbstractButton button;

        BoxIcon(AbstractButton button) {
            this.button = button;
        }

        private int size() {
            double scale = 0.2d;
            if (button instanceof ScalableCheckBox) {
                scale = ((ScalableCheckBox) button).getScale();
            }
            return Math.max(6, (int) Math.round(BOX_SIZE * scale * 2));
        }

        public int getIconWidth() {
            return size();
        }

        public int getIconHeight() {
            return size();
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            int s = size() - 1;
            Color old = g.getColor();
            if (button.isEnabled()) {
                g.setColor(Color.white);
                g.fillRect(x, y, s, s);
            }
            g.setColor(button.isEnabled() ? Color.black : Color.gray);
            g.drawRect(x, y, s, s);
            if (button.isSelected()) {
                g.drawLine(x + 2, y + 2, x + s - 2, y + s - 2);
                g.drawLine(x + 2, y + s - 2, x + s - 2, y + 2);
            }
            g.setColor(old);
        }
    }
}
