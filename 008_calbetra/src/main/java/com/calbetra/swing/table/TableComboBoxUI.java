/*
 * A combo box look for table cell editors. The arrow button is a square as wide as the inner
 * height, at the right end, or at the left in right-to-left orientation. The value area or editor
 * fills the rest, less one pixel. The minimum size adds that square to the display size and is
 * cached until marked dirty. Replacement key handlers and actions limit up/down stepping and let
 * F4 or Alt+Up/Down toggle the popup. Selection colors are used for the current value only while
 * it is focused with the popup closed.
 */
package com.calbetra.swing.table;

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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

import com.calbetra.util.ColorUtils;
import com.calbetra.util.PlatformUtils;

/**
 * Combo box UI used for table cell editors.
 */
public class TableComboBoxUI extends BasicComboBoxUI {
	public static ComponentUI createUI(JComponent c) {
		return new TableComboBoxUI();
	}
	
	@Override
    protected Rectangle rectangleForCurrentValue() {
        // The button width defaults to the inner height, and a present arrow button's real width
        // replaces it. Example: a 100x20 combo with insets of 2 and no button gives a button width
        // of 16, so the rectangle has x 2, width 100-(2+2+16)-1=79 and height 16.
        int width = comboBox.getWidth();
        int height = comboBox.getHeight();
        Insets insets = this.getInsets();
        int buttonWidth = height - (insets.top + insets.bottom);
        if (arrowButton != null) {
            buttonWidth = arrowButton.getWidth();
        }
        if ( comboBox.getComponentOrientation().isLeftToRight() ) {
        	return new Rectangle(insets.left, insets.top,
        			width - (insets.left + insets.right + buttonWidth) - 1,
        			height - (insets.top + insets.bottom));
        }
        // In right-to-left orientation the button sits at the left, so the value area starts after
        // the button and a one-pixel gap.
        return new Rectangle(insets.left + buttonWidth + 1, insets.top,
        		width - (insets.left + insets.right + buttonWidth) - 1,
        		height - (insets.top + insets.bottom));
    }
	
	/**
	 * Uses the inner height as the button width, whatever the real arrow button's size. Example:
	 * width 100, right inset 2 and button width 16 put the line at x 100-2-16-1=81.
	 */
	protected void paintArrowDivider(Graphics g) {
		Insets i = getInsets();
		int w = comboBox.getWidth();
		int h = comboBox.getHeight();
		int buttonWidth = h - (i.top + i.bottom);
		if ( comboBox.getComponentOrientation().isLeftToRight() ) {
			g.drawLine(w - i.right - buttonWidth - 1, i.top, w - i.right - buttonWidth - 1, h - i.bottom - 1);
		} else {
			g.drawLine(i.left + buttonWidth, i.top, i.left + buttonWidth, h - i.bottom - 1);
		}
	}
	
	@Override
	protected LayoutManager createLayoutManager() {
		return new ComboBoxLayout();
	}
	
	@Override
	protected KeyListener createKeyListener() {
		return new ComboKeyHandler();
	}
	
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// keep the combo box focusable for keyboard navigation
		comboBox.setRequestFocusEnabled(true);
	}
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
		if ( !isMinimumSizeDirty ) {
			// Returns a copy, so a caller that changes the result does not alter the cache.
			return new Dimension(cachedMinimumSize);
		}
		Dimension display = getDisplaySize();
		Insets insets = getInsets();
		if ( comboBox.getRenderer() instanceof UIResource ) {
			// default renderer: use the height of a borderless text field in the combo box font
			measureField.setFont(comboBox.getFont());
			// This replaces the display height rather than adding to it, so the measured field
			// height plus the insets is all that counts.
			display.height = measureField.getPreferredSize().height + insets.top + insets.bottom;
		} else {
			display.height += insets.top + insets.bottom;
		}
		
		// The arrow square is as wide as the inner height. Example: a display of 60 by 16 with
		// insets of 2 on every side gives height 20, button 16 and width 60+2+2+16=80.
		int buttonWidth = display.height - (insets.top + insets.bottom);
		display.width += insets.left + insets.right + buttonWidth;
		
		cachedMinimumSize.setSize(display.width, display.height);
		// Later calls return a copy of this cache until isMinimumSizeDirty is set again.
		isMinimumSizeDirty = false;
		return display;
	}
	
	//--------------------------------------------------------------------------
	// UI events
	//--------------------------------------------------------------------------
	
	public class ComboKeyHandler extends BasicComboBoxUI.KeyHandler {

		@Override
		public void keyPressed(KeyEvent e) {
			super.keyPressed(e);
			// simulate up/down arrow navigation
			if ( PlatformUtils.isMacAppBundle() && !e.isConsumed() && comboBox.isEnabled() && isNavigationKey(e.getKeyCode()) ) {
				// Up at the first item computes -1 and keeps the selection, but the key is still
				// consumed. Down at the last item does the same.
				if ( e.getKeyCode() == KeyEvent.VK_UP ) {
					int index = comboBox.getSelectedIndex() - 1;
					if ( index >= 0 ) {
						comboBox.setSelectedIndex(index);
					}
					e.consume();
				} else if ( e.getKeyCode() == KeyEvent.VK_DOWN ) {
					int index = comboBox.getSelectedIndex() + 1;
					// A combo with no selection (index -1) gives 0, so down selects the first
					// item from an empty selection.
					if ( index >= 0 && index < comboBox.getItemCount() ) {
						comboBox.setSelectedIndex(index);
					}
					e.consume();
				}
			}
		}
		
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
	}
	
	@Override
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		
		ListCellRenderer renderer = comboBox.getRenderer();
		Component c;
		
		// With no selection the method returns before any renderer call.
		if(comboBox.getSelectedIndex() == -1) {
			return; 		// no selection, don't paint
		}
		
		// A focused combo with a closed popup renders as selected. Otherwise the UI default
		// background is applied here and then overwritten by the branch below.
		if(hasFocus && !isPopupVisible(comboBox)) {
			c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
		}
		else {
			c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
			c.setBackground(UIManager.getColor("ComboBox.background"));
		}
		
		c.setFont(comboBox.getFont());
		if(hasFocus && !isPopupVisible(comboBox)) {
			c.setForeground(listBox.getSelectionForeground());
			c.setBackground(listBox.getSelectionBackground());
		} else {
			if(comboBox.isEnabled()) {
				c.setForeground(comboBox.getForeground());
				c.setBackground(ColorUtils.getDefaultBackground());
			} else {
				c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
				c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
			}
		}
		// The configured renderer is drawn through the shared value pane into the bounds given by
		// the caller.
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
	
	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
		
		// use our subclass of these actions
		ActionMap aMap = SwingUtilities.getUIActionMap(comboBox);
		// Runs only when the base class installed a UI action map. A new map is put in front of
		// it, so only the two entries below are overridden and other keys fall through to the old
		// map.
		if(aMap != null) {
			aMap = new ActionMapUIResource();
			// The old map is fetched before the replace call; fetched afterwards, the new map
			// would become its own parent.
			aMap.setParent(SwingUtilities.getUIActionMap(comboBox));
			SwingUtilities.replaceUIActionMap(comboBox, aMap);
			aMap.put("selectPrevious", new PreviousValueAction());
			aMap.put("selectNext", new NextValueAction());
		}
	}
	
	/**
	 * Shows or hides the popup of the combo this UI is installed on.
	 */
	void setPopupShown(boolean shown) {
		setPopupVisible(comboBox, shown);
	}
	
	static class NextValueAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			JComboBox comboBox = (JComboBox)e.getSource();
			if ( comboBox.isEnabled() ) {
				// The combo's UI must be this class, or the cast fails.
				TableComboBoxUI ui = (TableComboBoxUI)comboBox.getUI();
				// Steps when the combo is not editable, or when it is editable with the popup
				// open. An editable combo with a closed popup ignores the key.
				if ( !comboBox.isEditable() ||
						(comboBox.isEditable() && ui.isPopupVisible(comboBox)) ) {
					ui.selectNextPossibleValue();
				}
			}
		}
	}
	
	static class PreviousValueAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			JComboBox comboBox = (JComboBox)e.getSource();
			if ( comboBox.isEnabled() ) {
				TableComboBoxUI ui = (TableComboBoxUI)comboBox.getUI();
				if ( !comboBox.isEditable() ||
						(comboBox.isEditable() && ui.isPopupVisible(comboBox)) ) {
					// Mirrors the next-value action, stepping backwards under the same conditions.
					ui.selectPreviousPossibleValue();
				}
			}
		}
	}
	
	protected class ComboPopup extends BasicComboPopup {
		public ComboPopup(JComboBox cBox) {
			super(cBox);
		}
		
		@Override
		protected KeyListener createKeyListener() {
			return new PopupKeyHandler();
		}
		
		// F4 or Alt+Up/Down toggles the popup
		protected class PopupKeyHandler extends BasicComboPopup.InvocationKeyHandler {
			@Override
			public void keyReleased( KeyEvent e ) {
				if ( e.getKeyCode() == KeyEvent.VK_F4 ) {
					if ( isVisible() ) {
						hide();
					} else {
						show();
					}
				} else if ( e.isAltDown() && e.getKeyCode() != KeyEvent.VK_ALT ) {
					// Alt with any other key does nothing, and because of the else-if chain the
					// branches below are skipped while Alt is held.
					if ( e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN ) {
						if ( isVisible() ) {
							hide();
						} else {
							show();
						}
					}
				} else if ( comboBox.isEditable() && !isVisible() && (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)) {
					//	if the combobox is editable then up and down arrows without the alt key
					//	show the popup list
					show();		
				} else if ( !comboBox.isEditable() && isVisible() ) {
					// Other keys reach the base handler only for a non-editable combo whose popup
					// is open.
					super.keyReleased(e);
				}
			}
		}
	}
	
	/**
	 * One borderless text field is shared by all instances and given the combo's font on each
	 * minimum size computation, so only text height is measured.
	 */
	private static final JTextField measureField;
	
	static {
		measureField = new JTextField();
		measureField.setBorder(null);
	}
	
	public class ComboBoxLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {}

		public void removeLayoutComponent(Component comp) {}

		public Dimension preferredLayoutSize(Container cont) {
			// Delegates to the container, so the sizes come from the component and its UI rather
			// than from this layout.
			return cont.getPreferredSize();
		}

		public Dimension minimumLayoutSize(Container cont) {
			return cont.getMinimumSize();
		}
		
		public void layoutContainer(Container cont) {
			JComboBox cBox = (JComboBox)cont;
			int width = cBox.getWidth();
			int height = cBox.getHeight();
			Insets insets = getInsets();
			// The arrow button is an inner-height square, and the editor gets the remaining width
			// less a one-pixel divider. Example: a 100x20 combo with insets of 2 puts a 16x16
			// button at x 82 and an editor at x 2 with width 100-(2+2+16+1)=79.
			int buttonWidth = height - (insets.top + insets.bottom);
			if (arrowButton != null) {
				if ( cBox.getComponentOrientation().isLeftToRight() ) {
					arrowButton.setBounds(width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonWidth);
				} else {
					arrowButton.setBounds(insets.left, insets.top, buttonWidth, buttonWidth);
				}
			}
			if (editor != null) {
				Rectangle cvb = new Rectangle();
				cvb.width = width - (insets.left + insets.right + buttonWidth + 1);
				cvb.height = buttonWidth;
				cvb.y = insets.top;
				if ( cBox.getComponentOrientation().isLeftToRight() ) {
					cvb.x = insets.left;
				} else {
					cvb.x = insets.left + buttonWidth + 1;
				}
				editor.setBounds(cvb);
			}
		}
		
	}
}
