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
import com.calbetra.font.TableHolder;

/**
 * UI for IFComboBox that provides a more compact look.
 */
public class CompactComboBoxUI extends BasicComboBoxUI {

	/** Borderless text field used to measure the minimum height. */
	private static final JTextField EDITOR_FIELD = new JTextField();
	
	static {
	    // With no border, the field's preferred height is just the font's text height, so
	    // getMinimumSize can add the combo's own insets without counting a border twice.
	    EDITOR_FIELD.setBorder(null);
	}
	
	public static ComponentUI createUI(JComponent c) {
	    return new CompactComboBoxUI();
	}
	
    /**
     * Returns the bounds of the value area, leaving room for the arrow
     * button on the side given by the ComponentOrientation.
     * @see javax.swing.plaf.basic.BasicComboBoxUI#rectangleForCurrentValue()
     */
    protected Rectangle rectangleForCurrentValue() {
        int width = comboBox.getWidth();
        int height = comboBox.getHeight();
        Insets insets = getInsets();
        // Fallback width for the value area when no arrow button exists, a square as tall as the
        // inner height.
        int buttonSize = height - (insets.top + insets.bottom);
        if (arrowButton != null) {
            buttonSize = arrowButton.getWidth();
        }
        // The value area sits left of the button in left-to-right layouts and right of it
        // otherwise; the extra pixel in both branches leaves room for the separator line.
        if (comboBox.getComponentOrientation().isLeftToRight()) {
            return new Rectangle(insets.left, insets.top,
                width - (insets.left + insets.right + buttonSize) - 1,
                height - (insets.top + insets.bottom));
        }
        return new Rectangle(
            (insets.left + buttonSize) + 1,
            insets.top,
            width - (insets.left + insets.right + buttonSize) - 1,
            height - (insets.top + insets.bottom));
    }

    /**
     * This method paints the combo box separator between the arrow
     * button and the text field.<br>
     * The separator is painted with the right or left position
     * depending on the ComponentOrientation.
     */
    protected void paintArrowSeparator(Graphics g) {
        Insets insets = getInsets();

        int maxX = comboBox.getWidth();
        int maxY = comboBox.getHeight();
        
        // The separator position assumes a square button as tall as the inner height, matching
        // ComboLayout rather than the actual arrowButton width.
        int buttonSize = maxY - (insets.top + insets.bottom);
        if (comboBox.getComponentOrientation().isLeftToRight()) {
            // Example: width 100, right inset 2, inner height 18 gives x = 100 - 2 - 18 - 1 = 79,
            // one pixel left of the button.
            g.drawLine(
                maxX - insets.right - buttonSize - 1,
                insets.top,
                maxX - insets.right - buttonSize - 1,
                maxY - insets.bottom - 1);
        } else {
            g.drawLine(
                insets.left + buttonSize,
                insets.top,
                insets.left + buttonSize,
                maxY - insets.bottom - 1);
        }
    }
    
    /**
     * install the UI
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        comboBox.setRequestFocusEnabled(true);
    }
    
    @Override
	public Dimension getMinimumSize(JComponent c) {
        // The cached size is copied so callers cannot change the cache through the returned
        // object.
        if (!isMinimumSizeDirty) {
            return new Dimension(cachedMinimumSize);
        }
        Dimension size = getDisplaySize();
        Insets insets = getInsets();
        // With the default renderer, the height is measured from a borderless text field in the
        // combo's font, so editable and non-editable boxes get the same height.
        if (comboBox.getRenderer() instanceof UIResource) {
        	// set default font on editor					
        	EDITOR_FIELD.setFont(comboBox.getFont());					
            size.height = EDITOR_FIELD.getPreferredSize().height +
                    insets.top + insets.bottom;					
        } else {
            size.height += insets.top + insets.bottom;
        }
        // The arrow button is square, so its width equals the inner height added to the display
        // width.
        int buttonSize = size.height - (insets.top + insets.bottom);
        size.width += insets.left + insets.right + buttonSize;
        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;
        return size;
    }
    
	
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
    }
    
    
    /**
     * This method paints the currently selected value.<br>
     * When not focused, the background depends on whether the
     * combo box is enabled.
     * @see javax.swing.plaf.basic.BasicComboBoxUI
     */
    public void paintCurrentValue(
            Graphics g, Rectangle bounds, boolean hasFocus) {
        ListCellRenderer renderer = comboBox.getRenderer();
        // With nothing selected, no value is painted and the value area keeps only the background
        // painted by the base class.
        if (comboBox.getSelectedIndex() == -1) {
            return;
        }
        Component c;
        // The focused look applies only while the popup is closed; with the popup open, the list
        // shows the selection instead.
        if (hasFocus && !isPopupVisible(comboBox)) {
            c = renderer.getListCellRendererComponent(
                listBox,
                comboBox.getSelectedItem(),
                -1,
                true,
                false);
        } else {
            c = renderer.getListCellRendererComponent(
                listBox,
                comboBox.getSelectedItem(),
                -1,
                false,
                false);
            
                // This background is replaced below in every branch, so only the colours set there
                // take effect.
                c.setBackground(UIManager.getColor("ComboBox.background"));
        }
        c.setFont(comboBox.getFont());
        // The renderer's colours are overridden so the value area follows the combo's focus and
        // enabled state rather than the renderer's own choice.
        if (hasFocus && !isPopupVisible(comboBox)) {
            c.setForeground(listBox.getSelectionForeground());
            c.setBackground(listBox.getSelectionBackground());
        } else {
            // use plain background here ...
            if (comboBox.isEnabled()) {
                c.setForeground(comboBox.getForeground());
                c.setBackground(ColorUtils.getDefaultBackground());
            } else {
                c.setForeground(
                    UIManager.getColor("ComboBox.disabledForeground"));
                c.setBackground(
                    UIManager.getColor("ComboBox.disabledBackground"));
            }
        }
        currentValuePane.paintComponent(
            g,
            c,
            comboBox,
            bounds.x,
            bounds.y,
            bounds.width,
            bounds.height);
    }

    
    /**
     * Delegates to the base implementation.
     * @see javax.swing.plaf.basic.BasicComboBoxUI#selectNextPossibleValue()
     */
    protected void selectNextPossibleValue() {
        super.selectNextPossibleValue();
    }
    
    
    /**
     * Delegates to the base implementation.
     * @see javax.swing.plaf.basic.BasicComboBoxUI#selectPreviousPossibleValue()
     */
    protected void selectPreviousPossibleValue() {
        super.selectPreviousPossibleValue();
    }
    

	/**
	 * Selects the next value unless the combo box is editable with a hidden popup.
	 */
	static class NextValueAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			JComboBox comboBox = (JComboBox) e.getSource();
			if ( !comboBox.isEnabled() ) {
			    return;
			}
			CompactComboBoxUI ui = 
				(CompactComboBoxUI) comboBox.getUI();
			// On an editable box with the popup closed, up and down are left to the editor; the
			// popup-opening key handling in ComboPopup covers that case.
			if (!comboBox.isEditable() || ( comboBox.isEditable() && ui.isPopupVisible(comboBox))) {
				ui.selectNextPossibleValue();
			}
		}
	}
	/**
	 * Selects the previous value unless the combo box is editable with a hidden popup.
	 */
	static class PreviousValueAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			JComboBox comboBox = (JComboBox) e.getSource();
			if ( !comboBox.isEnabled() ) {
			    return;
			}
			CompactComboBoxUI ui = 
				(CompactComboBoxUI) comboBox.getUI();
			if (!comboBox.isEditable() || ( comboBox.isEditable() && ui.isPopupVisible(comboBox))) {
				ui.selectPreviousPossibleValue();
			}					
		}
	}

	/**
     * install the keyboard actions
     * this method is called during installUI()
     */
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        ActionMap map = SwingUtilities.getUIActionMap(comboBox);
        // Without a UI action map there is nothing to override, so the base actions stay in place.
        if ( map == null ) {
            return;
        }
        map = new ActionMapUIResource();
        map.setParent(SwingUtilities.getUIActionMap(comboBox));
        SwingUtilities.replaceUIActionMap(comboBox, map);
        // These replace the base actions under the same keys, so bindings installed by the base
        // class now reach this class's actions.
        map.put("selectPrevious", new PreviousValueAction());
        map.put("selectNext", new NextValueAction());
	}

    /**
     * Shows or hides the popup of the combo box.
     */
    void showPopup(boolean show) {
        setPopupVisible(comboBox, show);
    }

    protected ComboPopup createPopup() {
        return new ComboPopup(this, comboBox);
    }

    protected LayoutManager createLayoutManager() {
        return new ComboLayout();
    }

    protected KeyListener createKeyListener() {
        return new ComboKeyHandler(this);
    }

    /**
     * Lays out a square arrow button and the editor on the side given
     * by the ComponentOrientation.
     */
    public class ComboLayout implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return parent.getPreferredSize();
        }

        public Dimension minimumLayoutSize(Container parent) {
            return parent.getMinimumSize();
        }

        public void layoutContainer(Container parent) {
            JComboBox box = (JComboBox) parent;
            int width = box.getWidth();
            int height = box.getHeight();
            Insets insets = getInsets();
            // The button is square, with a side equal to the inner height, whatever its preferred
            // size.
            int buttonSize = height - (insets.top + insets.bottom);
            if (arrowButton != null) {
                if (box.getComponentOrientation().isLeftToRight()) {
                    arrowButton.setBounds(width - (insets.right + buttonSize), insets.top, buttonSize, buttonSize);
                } else {
                    arrowButton.setBounds(insets.left, insets.top, buttonSize, buttonSize);
                }
            }
            if (editor != null) {
                Rectangle bounds = new Rectangle();
                // One pixel is left between the editor and the button for the separator painted by
                // paintArrowSeparator.
                bounds.width = width - (insets.left + insets.right + buttonSize + 1);
                bounds.height = buttonSize;
                bounds.y = insets.top;
                if (box.getComponentOrientation().isLeftToRight()) {
                    bounds.x = insets.left;
                } else {
                    bounds.x = insets.left + buttonSize + 1;
                }
                editor.setBounds(bounds);
            }
        }
    }

	/**
     * A subclass of BasicComboPopup with its own key handling.
     */
    protected static class ComboPopup extends BasicComboPopup {
    	
    	final CompactComboBoxUI ui;
    	
        /**
         * Constructor
         * @param ui the owning UI
         * @param combo the associated combobox
         */ 
        public ComboPopup(CompactComboBoxUI ui, JComboBox combo) {
            super(combo);
            this.ui = ui;
        }
        
        /**
         * Install listeners
         */
        protected KeyListener createKeyListener() {
            return new PopupKeyHandler(this);
        }
        
        /**
         * KeyListener for the combobox.
         */
        protected static class PopupKeyHandler extends InvocationKeyHandler {
        	
        	final ComboPopup popup;
        	
        	/**
             * Constructor.
             * @param ui a ComboPopup
             */ 
            protected PopupKeyHandler(ComboPopup ui) {
                // Qualified super call: the handler is an inner class of the popup instance passed
                // in.
                ui.super();
                popup = ui;
            }
            
        	public void keyReleased(KeyEvent e) {
                // F4 toggles the popup on key release, whatever the editable state.
                if ( e.getKeyCode() == KeyEvent.VK_F4 ) {
                    if ( popup.isVisible() ) {
                        popup.hide();
                    }
                    else {
                        popup.show();
                    }
        	    }
                else if ( ( e.isAltDown() ) && 
                          ( e.getKeyCode() != KeyEvent.VK_ALT ) ) {
                    // additions so that a combo box doesn't "eat" modifier
                    // letters. 
                    // The alt key is treated separately.
                    if ( ( e.getKeyCode() == KeyEvent.VK_UP ) || 
                         ( e.getKeyCode() == KeyEvent.VK_DOWN ) ) {
                        if ( popup.isVisible() ) {
                            popup.hide();
                        }
                        else {
                            popup.show();
                        }
                    }
                }
                
                else if ( ( popup.comboBox.isEditable() ) &&
                		  ( !popup.isVisible() ) &&
                		  ( ( e.getKeyCode() == KeyEvent.VK_UP ) ||
                		    ( e.getKeyCode() == KeyEvent.VK_DOWN ) ) ) {
                	// Open popup when arrow key released
                	popup.show();
                }
                
        		else if ( ( !popup.comboBox.isEditable() ) && ( popup.isVisible() ) ) {
        			// The base release handling runs only for non-editable boxes with the popup
        			// open.
        			super.keyReleased(e);
        		}
        	}
        }
    }
    
    
    /**
     * KeyListener for the combobox.  Subclass to provide special behavior.
     */
    public static class ComboKeyHandler extends BasicComboBoxUI.KeyHandler {
    	
    	final CompactComboBoxUI ui;

    	/**
     * Constructor
     * @param ui a CompactComboBoxUI
     */ 
    public ComboKeyHandler(CompactComboBoxUI ui) {
        // Qualified super call because KeyHandler is an inner class of BasicComboBoxUI.
        ui.super();
        this.ui = ui;
    }
        
        /**
         * KeyListener for keypresses.  If on a Macintosh, handle up/down key presses.
         */
        public void keyPressed(KeyEvent e) {

            super.keyPressed(e);
            // The extra up and down stepping applies only on macOS; elsewhere the base handling
            // alone decides.
            if ( !TableHolder.isMacOS() ) return;
            
            // A key already consumed by the base handler is not moved a second time.
            if ( ( !e.isConsumed() ) && 
                 ( ui.comboBox.isEnabled() ) ) {
                
                // Move the selection one step up or down and
                // consume the event.
                
                if ( ui.isNavigationKey(e.getKeyCode()) ) {
                    if ( e.getKeyCode() == KeyEvent.VK_UP ) {
                        int newIdx = ui.comboBox.getSelectedIndex() - 1;
                        // Don't wrap around and select the last item:
                        if ( newIdx >= 0 ) 
                            ui.comboBox.setSelectedIndex(newIdx);
                        // The key is consumed even at the first item, so that press moves nothing.
                        e.consume();
                    }
                    else if ( e.getKeyCode() == KeyEvent.VK_DOWN ) {
                        int newIdx = ui.comboBox.getSelectedIndex() + 1;
                        // Don't wrap around and select the first item:
                        if ( ( newIdx > 0 ) && ( newIdx < ui.comboBox.getItemCount() ) ) 
                            ui.comboBox.setSelectedIndex(newIdx);
                        e.consume();
                    }
                }
            }
        }
    }
}
