/*
 * Stand-in for an outside library that no registry serves (a Swing look-and-feel delegate for
 * labels). Written from the project's caller only
 * (com.calbetra.swing.table.IFTableLabelColumn in 008_calbetra, which installs labelUI).
 */
package sas.swing.plaf;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label UI that paints the label's text over several lines, split at '\n'. Each line is
 * placed by the label's horizontal alignment, the block of lines by its vertical alignment.
 * The label's icon is not painted.
 */
public class MultiLineLabelUI extends BasicLabelUI {

	/** The shared instance, for JLabel.setUI. */
	public static final MultiLineLabelUI labelUI = new MultiLineLabelUI();

	private static String[] lines(JLabel label) {
		String text = label.getText();
		return text == null || text.isEmpty() ? new String[0] : text.split("\n", -1);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		JLabel label = (JLabel) c;
		FontMetrics fm = label.getFontMetrics(label.getFont());
		String[] lines = lines(label);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, fm.stringWidth(line));
		}
		Insets insets = label.getInsets();
		return new Dimension(width + insets.left + insets.right,
				lines.length * fm.getHeight() + insets.top + insets.bottom);
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String[] lines = lines(label);
		if (lines.length == 0) {
			return;
		}
		g.setFont(label.getFont());
		FontMetrics fm = g.getFontMetrics();
		Insets insets = label.getInsets();
		int left = insets.left;
		int top = insets.top;
		int width = label.getWidth() - insets.left - insets.right;
		int height = label.getHeight() - insets.top - insets.bottom;
		int blockHeight = lines.length * fm.getHeight();

		int y;
		switch (label.getVerticalAlignment()) {
			case SwingConstants.TOP:
				y = top;
				break;
			case SwingConstants.BOTTOM:
				y = top + height - blockHeight;
				break;
			default:
				y = top + (height - blockHeight) / 2;
		}

		int alignment = label.getHorizontalAlignment();
		boolean leftToRight = label.getComponentOrientation().isLeftToRight();
		if (alignment == SwingConstants.LEADING) {
			alignment = leftToRight ? SwingConstants.LEFT : SwingConstants.RIGHT;
		} else if (alignment == SwingConstants.TRAILING) {
			alignment = leftToRight ? SwingConstants.RIGHT : SwingConstants.LEFT;
		}

		g.setColor(label.isEnabled() ? label.getForeground() : UIManager.getColor("Label.disabledForeground"));
		if (g.getColor() == null) {
			g.setColor(label.getForeground());
		}
		for (String line : lines) {
			int lineWidth = fm.stringWidth(line);
			int x;
			if (alignment == SwingConstants.RIGHT) {
				x = left + width - lineWidth;
			} else if (alignment == SwingConstants.CENTER) {
				x = left + (width - lineWidth) / 2;
			} else {
				x = left;
			}
			g.drawString(line, x, y + fm.getAscent());
			y += fm.getHeight();
		}
	}
}
