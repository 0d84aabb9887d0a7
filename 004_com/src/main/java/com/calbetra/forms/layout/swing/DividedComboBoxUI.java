/*
 * A Swing combo box look that draws a one-pixel vertical line between the value area and a square
 * arrow button. The layout manager, rectangleForCurrentValue and drawArrowDivider each work out
 * the button size and the value area from the combo's width, height and insets, so together they
 * leave a one-pixel gap where the line is painted. Keyboard handling replaces the select previous
 * and select next actions and adds a key listener. On macOS that listener moves the selection with
 * the up and down keys. A popup subclass toggles itself on F4 and Alt+Up/Down.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.util.Platform;
import com.calbetra.render.PageRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Adds a vertical divider line between the arrow and the combo box value
 */
public class DividedComboBoxUI extends BasicComboBoxUI {

	/**
	 * Borderless text field shared by every instance and used only to measure text height; its
	 * font is set to the combo's font each time before it is measured.
	 */
	private static final JTextField measureField = new JTextField();

	static {
		measureField.setBorder(null);
	}

	public static ComponentUI createUI(final JComponent c) {
		return new DividedComboBoxUI();
	}

	@Override
	/**
	 * Will return a Rectangle that can be used to render the current
	 * value of this JCombo box. The returned rectangle fills the bounds
	 * of the UI beside the arrow button.
	 */
	protected Rectangle rectangleForCurrentValue() {
		// Example: width 100, height 24, insets 2 all round, arrow width 20 gives (2, 2, 75, 20)
		// left to right, or x = 23 right to left. In both cases one pixel between the value and
		// the button is left for the divider.
		final int width = comboBox.getWidth();
		final int height = comboBox.getHeight();
		final Insets insets = getInsets();
		// Without an arrow button the button is taken as a square as tall as the inner height.
		int buttonSize = height - (insets.top + insets.bottom);

		if (arrowButton != null) {
			buttonSize = arrowButton.getWidth();
		}
		if (comboBox.getComponentOrientation().isLeftToRight()) {
			return new Rectangle(insets.left, insets.top, width - (insets.left + insets.right + buttonSize) - 1, height
				- (insets.top + insets.bottom));
		} else {
			return new Rectangle(insets.left + buttonSize + 1, insets.top, width - (insets.left + insets.right + buttonSize)
				- 1, height - (insets.top + insets.bottom));
		}
	}

	protected void drawArrowDivider(final Graphics g) {

		// The button size here always comes from the height, not from the button's own width, so
		// it lines up with the square button placed by ComboLayoutManager.
		final Insets insets = getInsets();
		final int width = comboBox.getWidth();
		final int height = comboBox.getHeight();
		final int buttonSize = height - (insets.top + insets.bottom);

		if (comboBox.getComponentOrientation().isLeftToRight()) {
			// With width 100, insets 2 and a button size of 20, the line is at x = 77, which is
			// the gap between the value area (ending before 77) and the button (starting at 78).
			g.drawLine(width - (insets.right) - buttonSize - 1, insets.top, width - (insets.right) - buttonSize - 1, height
				- (insets.bottom) - 1);
		} else {
			// Right to left the button covers x 2 to 21, so the line at x = 22 sits just before
			// the value area that starts at 23.
			g.drawLine(insets.left + buttonSize, insets.top, insets.left + buttonSize, height - (insets.bottom) - 1);
		}

	}

	@Override
	/**
	 * Create the arrow button that will be placed
	 * inside this combobox.
	 */
	protected JButton createArrowButton() {
		return new ComboArrowButton(SwingConstants.SOUTH, comboBox);
	}

	@Override
	public void installUI(final JComponent c) {
		super.installUI(c);

		// Lets the combo take focus when clicked.
		comboBox.setRequestFocusEnabled(true);
	}

	@Override
	/**
	 * This method returns the minimum size of this combo box.
	 * With the default renderer the height is taken from a borderless text field
	 * using the combo box font.
	 */
	public Dimension getMinimumSize(final JComponent c) {
		// Returns a copy so callers cannot change the cached size.
		if (!isMinimumSizeDirty) {
			return new Dimension(cachedMinimumSize);
		} 
			final Dimension size = getDisplaySize();
			final Insets insets = getInsets();
			// A UIResource renderer is the look's default, so its height is taken from the
			// borderless text field to match a text field. Custom renderers keep the display
			// height.
			if (comboBox.getRenderer() instanceof UIResource) {
				measureField.setFont(comboBox.getFont());
				size.height = measureField.getPreferredSize().height + (insets.top + insets.bottom);
			} else {
				size.height += (insets.top + insets.bottom);
			}
			// The arrow button is square, so its width equals the inner height. Example: a text
			// height of 20 and insets of 2 give a height of 24 and add 4 + 20 to the display
			// width.
			final int buttonSize = size.height - (insets.top + insets.bottom);
			size.width += insets.left + insets.right + buttonSize;
			cachedMinimumSize.setSize(size.width, size.height);
			isMinimumSizeDirty = false;
			return size;
	}

	@Override
	/**
	 * Paint the background of the current value area.
	 */
	public void paintCurrentValueBackground(final Graphics g, final Rectangle bounds, final boolean hasFocus) {
		final Color c = g.getColor();
		if (comboBox.isEnabled()) {
			g.setColor(comboBox.getBackground());
		} else {
			// A disabled combo always gets a white value background, whatever its own background
			// color is.
			g.setColor(Color.WHITE);
		}
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(c);
	}

	@Override
	/**
	 * Run through all the drawing. Will invoke the supers paint method and then
	 * draw the divider line next to the arrow button on top of it.
	 */
	public void paint(final Graphics g, final JComponent c) {

		// The divider is drawn after the standard painting so that it stays on top of the value
		// and the button.
		super.paint(g, c);
		if (comboBox.isEnabled()) {
			g.setColor(Color.darkGray);
		} else {
			g.setColor(Color.lightGray);
		}
		drawArrowDivider(g);
	}

	@Override
	/**
	 * Will paint the current value of the combo box in disabled or
	 * enabled status depending on the state.
	 */
	public void paintCurrentValue(final Graphics g, final Rectangle bounds, final boolean hasFocus) {

		final ListCellRenderer renderer = comboBox.getRenderer();
		// With no selection nothing is painted, and only the background from
		// paintCurrentValueBackground shows.
		if (comboBox.getSelectedIndex() == -1) {
			return;
		}

		java.awt.Component c;

		// Focus with the popup closed draws the value in the list's selection colors. Otherwise it
		// uses the combo's own colors, or the look's disabled colors when the combo is disabled.
		if (hasFocus && !isPopupVisible(comboBox)) {
			c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
		} else {
			c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
			c.setBackground(comboBox.getBackground());
		}
		c.setFont(comboBox.getFont());
		if (hasFocus && !isPopupVisible(comboBox)) {
			c.setForeground(listBox.getSelectionForeground());
			c.setBackground(listBox.getSelectionBackground());
		} else {
			if (comboBox.isEnabled()) {
				c.setForeground(comboBox.getForeground());
				c.setBackground(comboBox.getBackground());
			} else {
				c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
				c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
			}
		}
		currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	@Override
	protected void selectNextPossibleValue() {
		super.selectNextPossibleValue();
	}

	@Override
	protected void selectPreviousPossibleValue() {
		super.selectPreviousPossibleValue();
	}

	/**
	 * Performs much the same functions as the parent class BasicComboBoxUI and
	 * replaces the previous and next selection actions with our own.
	 */
	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
		// The new map takes the shared map as its parent, so only these two keys are overridden
		// and every other action is still found through the shared map, which itself is left
		// unchanged. Without a shared map nothing is replaced.
		final ActionMap shared = SwingUtilities.getUIActionMap(comboBox);
		if (shared != null) {
			final ActionMap map = new ActionMapUIResource();
			map.setParent(shared);
			map.put("selectPrevious", new PreviousItemAction());
			map.put("selectNext", new NextItemAction());
			SwingUtilities.replaceUIActionMap(comboBox, map);
		}
	}

	/**
	 * Selects the previous item of the combo box.
	 */
	static class PreviousItemAction extends AbstractAction implements PageRenderer {

		private static final long serialVersionUID = 4708300104074063623L;

		@Override
		public void actionPerformed(final ActionEvent e) {
			final JComboBox comboBox = (JComboBox) e.getSource();
			if (comboBox.isEnabled()) {
				final ComboBoxUI ui = comboBox.getUI();
				// Editable combos move the selection only while the popup is open. Non-editable
				// combos move it at any time. Disabled combos ignore the action.
				if ((!comboBox.isEditable()) || (comboBox.isEditable() && ui.isPopupVisible(comboBox))) {
					if (ui instanceof DividedComboBoxUI) {
						((DividedComboBoxUI) ui).selectPreviousPossibleValue();
					} else {
						getLogger().debug("The UI of this combobox is not a {}", DividedComboBoxUI.class.getName());
					}
				}
			}
		}
	}

	/**
	 * Selects the next item of the combo box.
	 */
	static class NextItemAction extends AbstractAction implements PageRenderer {

		private static final long serialVersionUID = 980985142712565078L;

		@Override
		public void actionPerformed(final ActionEvent e) {
			final JComboBox comboBox = (JComboBox) e.getSource();
			if (comboBox.isEnabled()) {
				final ComboBoxUI ui = comboBox.getUI();
				// Same condition as PreviousItemAction: an editable combo needs its popup open,
				// and a disabled combo ignores the key.
				if ((!comboBox.isEditable()) || (comboBox.isEditable() && ui.isPopupVisible(comboBox))) {
					if (ui instanceof DividedComboBoxUI) {
						((DividedComboBoxUI) ui).selectNextPossibleValue();
					} else {
						getLogger().debug("The UI of this combobox is not a {}", DividedComboBoxUI.class.getName());
					}
				}
			}
		}
	}

	/**
	 * Package-level entry for opening or closing the popup of this UI's combo.
	 */
	void setPopupShown(final boolean b) {
		setPopupVisible(comboBox, b);
	}

	/**
	 * Places a square arrow button at the trailing edge and gives the editor the remaining width
	 * less one pixel for the divider. Its sizes come straight from the container's own preferred
	 * and minimum sizes.
	 */
	public class ComboLayoutManager implements LayoutManager {

		@Override
		public void addLayoutComponent(final String name, final Component comp) {}

		@Override
		public void removeLayoutComponent(final Component comp) {}

		@Override
		public Dimension preferredLayoutSize(final Container parent) {
			return parent.getPreferredSize();
		}

		@Override
		public Dimension minimumLayoutSize(final Container parent) {
			return parent.getMinimumSize();
		}

		@Override
		public void layoutContainer(final Container parent) {
			final JComboBox cb = (JComboBox) parent;
			final int width = cb.getWidth();
			final int height = cb.getHeight();
			final Insets insets = getInsets();
			final int buttonSize = height - (insets.top + insets.bottom);
			if (arrowButton != null) {
				if (cb.getComponentOrientation().isLeftToRight()) {
					arrowButton.setBounds(width - (insets.right + buttonSize), insets.top, buttonSize, buttonSize);
				} else {
					arrowButton.setBounds(insets.left, insets.top, buttonSize, buttonSize);
				}
			}
			if (editor != null) {
				final Rectangle cvb = new Rectangle();
				// Same width and x as rectangleForCurrentValue uses when the button is square, so
				// an editor covers exactly the value area.
				cvb.width = width - (insets.left + insets.right + buttonSize + 1);
				cvb.height = buttonSize;
				cvb.y = insets.top;
				if (cb.getComponentOrientation().isLeftToRight()) {
					cvb.x = insets.left;
				} else {
					cvb.x = insets.left + buttonSize + 1;
				}
				editor.setBounds(cvb);
			}
		}
	}

	@Override
	protected LayoutManager createLayoutManager() {
		return new ComboLayoutManager();
	}

	public class ArrowKeyHandler extends KeyHandler {
		@Override
		public void keyPressed(final KeyEvent e) {
			super.keyPressed(e);
			// on macOS the up and down keys change the selection directly
			if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS) {
				if (!e.isConsumed() && comboBox.isEnabled()) {
					if (isNavigationKey(e.getKeyCode())) {
						if (e.getKeyCode() == KeyEvent.VK_UP) {
							// With no selection (-1) up gives -2 and is ignored, while down gives
							// 0 and selects the first item. At either end the selection stays put,
							// but the key is still consumed.
							final int index = comboBox.getSelectedIndex() - 1;
							if (index >= 0) {
								comboBox.setSelectedIndex(index);
							}
							e.consume();
						} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
							final int index = comboBox.getSelectedIndex() + 1;
							if (index >= 0 && index < comboBox.getItemCount()) {
								comboBox.setSelectedIndex(index);
							}
							e.consume();
						}
					}
				}
			}
		}
	}

	@Override
	protected KeyListener createKeyListener() {
		return new ArrowKeyHandler();
	}

	/**
	 * Popup whose key listener reacts on key release rather than key press.
	 */
	protected class KeyAwarePopup extends BasicComboPopup {

		private static final long serialVersionUID = -4085194167044980528L;

		protected class PopupKeyHandler extends InvocationKeyHandler {
			protected PopupKeyHandler() {
				super();
			}

			@Override
			public void keyReleased(final KeyEvent e) {
				// The checks run in order: F4 toggles the popup, then Alt with up or down toggles
				// it, then up or down opens a hidden popup of an editable combo. Other keys go to
				// the standard handling only while a non-editable combo's popup is visible.
				if (e.getKeyCode() == KeyEvent.VK_F4) {
					if (isVisible()) {
						hide();
					} else {
						show();
					}
				} else if (e.isAltDown() && e.getKeyCode() != KeyEvent.VK_ALT) {
					if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
						if (isVisible()) {
							hide();
						} else {
							show();
						}
					}
				} else if (comboBox.isEditable() && !isVisible()) {
					if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
						show();
					}
				} else if (!comboBox.isEditable() && isVisible()) {
					super.keyReleased(e);
				}
			}
		}

		public KeyAwarePopup(final JComboBox box) {
			super(box);
		}

		@Override
		protected KeyListener createKeyListener() {
			return new PopupKeyHandler();
		}
	}

}
