/*
 * Supplies a Swing look-and-feel delegate for combo boxes on forms. It draws a square arrow button
 * at the end of the reading direction, a one-pixel separator line beside it, and the selected
 * value in form colours. The layout manager, rectangleForCurrentValue and paintSeparator each take
 * the button size from the inner height, or from the arrow button's width once it exists. Button,
 * separator and value area therefore stay in step only while those calculations agree. Keyboard
 * handling is layered: installKeyboardActions swaps in UpAction and DownAction for the selection
 * actions, and KeyHandler adds up/down selection on macOS. FormsComboPopup defines a popup whose
 * key handler toggles the list with F4 or Alt+Up/Down.
 */
package com.calbetra.forms;

import com.calbetra.common.PlatformUtils;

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
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box UI for forms, based on javax.swing.plaf.basic.BasicComboBoxUI.
 */
public class FormsComboBoxUI extends BasicComboBoxUI
{    
    /**
     * Borderless text field shared by every instance and used only to measure the height a text
     * field needs for a font. It is set to each combo box's font just before it is measured.
     */
    private static final JTextField heightProbe = new JTextField();

    static
    {
        // Without a border the probe's preferred height reflects only the font, and getMinimumSize
        // adds the combo box's own insets separately.
        heightProbe.setBorder(null);
    }
    
    /******************************************************************************************/

    public FormsComboBoxUI()
    {
    }

    /******************************************************************************************/

    public static ComponentUI createUI(JComponent c)
    {
        // Returns a new delegate per component, because the delegate keeps per-box state such as
        // the cached minimum size and the arrow button.
        return new FormsComboBoxUI();
    }

    /******************************************************************************************/

    protected Rectangle rectangleForCurrentValue()
    {
        // Area where the selected value is painted: the inner area minus the arrow button, minus
        // one more pixel for the separator. For width 100, height 18, insets of 1 and an arrow 16
        // wide, left-to-right gives x=1 and width 100-(1+1+16)-1=81, so the value ends at x=82,
        // where paintSeparator draws. Right-to-left starts at x=1+16+1=18.
        int width = comboBox.getWidth();
        int height = comboBox.getHeight();
        Insets insets = getInsets();
        int buttonHeight = height - (insets.top + insets.bottom);
        // Once the arrow button exists its laid-out width is used; before that the button is taken
        // as square, as wide as the inner height.
        if (arrowButton != null) buttonHeight = arrowButton.getWidth();

        if (comboBox.getComponentOrientation().isLeftToRight())
        {
            return new Rectangle(insets.left, insets.top,
                                 width - (insets.left + insets.right + buttonHeight) - 1,
                                 height - (insets.top + insets.bottom));
        }
        else
        {
            return new Rectangle(insets.left + buttonHeight + 1, insets.top,
                                 width - (insets.left + insets.right + buttonHeight) - 1,
                                 height - (insets.top + insets.bottom));
        }
    }

    /******************************************************************************************/

    protected void paintSeparator(Graphics g)
    {
        // Draws the one-pixel line between value and button in the colour set by paint. The button
        // size here always comes from the inner height, matching ComboBoxLayoutManager. For
        // example, width 100, height 18 and insets 1 put the left-to-right line at
        // x=100-1-16-1=82, one pixel left of the button, which starts at x=83.
        Insets insets = getInsets();
        int width = comboBox.getWidth();
        int height = comboBox.getHeight();

        int buttonHeight = height - (insets.top + insets.bottom);
        if (comboBox.getComponentOrientation().isLeftToRight())
        {
            g.drawLine(width - insets.right - buttonHeight - 1, insets.top,
                       width - insets.right - buttonHeight - 1, height - insets.bottom - 1);
        }
        else
        {
            // Right-to-left, the button covers x=insets.left up to insets.left+buttonHeight-1, so
            // the line sits on the first pixel after it.
            g.drawLine(insets.left + buttonHeight, insets.top,
                       insets.left + buttonHeight, height - insets.bottom - 1);
        }
    }

    /******************************************************************************************/

    protected JButton createArrowButton()
    {
        return new FormsArrowButton(SwingConstants.SOUTH, comboBox);
    }

    /******************************************************************************************/

    public void installUI(JComponent c)
    {
        super.installUI(c);
        // Runs after the basic install so the basic defaults cannot override it, letting the combo
        // box take focus when clicked.
        comboBox.setRequestFocusEnabled(true);
    }

    /******************************************************************************************/
    /**
     * The minimum size is computed by finding the maximum size of the
     * elements in the list, adding that to the size of the text field (or button
     * height), and adding in the size for the insets.
     */
    public Dimension getMinimumSize(JComponent c)
    {
        // Returns a copy of the cached size so a caller changing the returned Dimension cannot
        // alter the cache.
        if (!isMinimumSizeDirty)
        {
            return new Dimension(cachedMinimumSize);
        }

        Dimension size = getDisplaySize();
        Insets insets = getInsets();
        // calculate the height of the text component
        if (comboBox.getRenderer() instanceof UIResource)
        {
            // With the default renderer, the height is that of a borderless text field in the
            // box's font plus the insets; a custom renderer keeps the height from getDisplaySize.
            // Example: a probe height of 16 with insets of 1 gives a height of 18.
            heightProbe.setFont(comboBox.getFont());
            size.height = heightProbe.getPreferredSize().height + insets.top + insets.bottom;
        }
        else
        {
            size.height += insets.top + insets.bottom;
        }
        
        // The button is square, as wide as the inner height. With display width 60, inner height
        // 16 and insets of 1, the minimum width is 60+1+1+16=78.
        int buttonWidth = size.height - (insets.top + insets.bottom);
        size.width += insets.left + insets.right + buttonWidth;
        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;
        return size;
    }

    /******************************************************************************************/

    public void paint(Graphics g, JComponent c)
    {
        // After the basic painting, the separator is drawn dark grey when enabled and light grey
        // when disabled; paintSeparator draws with the colour set here.
        super.paint(g, c);
        if (comboBox.isEnabled())
        {
            g.setColor(Color.darkGray);
        }
        else
        {
            g.setColor(Color.lightGray);
        }
        paintSeparator(g);
    }

    /******************************************************************************************/

    /**
     * Paints the currently selected item in the combo box display area.
     *
     * @param g  the <code>Graphics</code> context in which to paint
     * @param bounds  the location and size of the drawing area
     * @param hasFocus  true if the JComboBox has the focus
     */
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus)
    {
        ListCellRenderer renderer = comboBox.getRenderer();
        Component c;
        // With no selection, nothing is painted into the value area.
        if (comboBox.getSelectedIndex() == -1)
        {
            return;
        }

        // The value is drawn as selected only while the box has focus and the list is closed; with
        // the list open the highlight stays in the list.
        if (hasFocus && !isPopupVisible(comboBox))
        {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
        }
        else
        {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
            c.setBackground(UIManager.getColor("ComboBox.background"));
        }
        // Font and colours are set after the renderer returns its component, so they override
        // whatever the renderer chose.
        c.setFont(comboBox.getFont());

        // apply fore- and background colors for the current state
        if (hasFocus && !isPopupVisible(comboBox))
        {
            c.setForeground(listBox.getSelectionForeground());
            c.setBackground(listBox.getSelectionBackground());
        }
        else
        {
            // Enabled boxes use the form background from FormUtils instead of a look-and-feel
            // colour. Disabled ones use the ComboBox.disabledForeground and
            // ComboBox.disabledBackground UIManager colours.
            if (comboBox.isEnabled())
            {
                c.setForeground(comboBox.getForeground());
                c.setBackground(FormUtils.getFormBackground());
            }
            else
            {
                c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
                c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
            }
        }

        // currentValuePane stamps the renderer component into bounds without adding it to the
        // visible component tree.
        currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
    }
    
    /******************************************************************************************/

    protected void selectNextPossibleValue()
    {
        super.selectNextPossibleValue();
    }

    protected void selectPreviousPossibleValue()
    {
        super.selectPreviousPossibleValue();
    }

    /******************************************************************************************/

    protected void installKeyboardActions()
    {
        super.installKeyboardActions();

        // A new ActionMapUIResource is put in front of the installed map, with that map as its
        // parent. Only selectPrevious and selectNext are replaced; every other action still
        // resolves through the parent.
        ActionMap am = SwingUtilities.getUIActionMap(comboBox);
        if (am != null)
        {
            am = new ActionMapUIResource();
            am.setParent(SwingUtilities.getUIActionMap(comboBox));
            SwingUtilities.replaceUIActionMap(comboBox, am);
            am.put("selectPrevious", new UpAction());
            am.put("selectNext", new DownAction());
        }
    }

    /******************************************************************************************/

    void updatePopupVisibility(boolean v)
    {
        // Package-level entry point for showing or hiding the list of this delegate's combo box.
        setPopupVisible(comboBox, v);
    }
    
    /******************************************************************************************/

    protected LayoutManager createLayoutManager()
    {
        // Replaces the basic layout so the arrow button and editor follow the square-button
        // geometry used by rectangleForCurrentValue and paintSeparator.
        return new ComboBoxLayoutManager();
    }

    /******************************************************************************************/

    /**
     * ComboPopup subclass that shows the listbox by pressing alt-up/down or F4 keys.
     */
    protected static class FormsComboPopup extends BasicComboPopup
    {
        final FormsComboBoxUI ui;

        public FormsComboPopup(FormsComboBoxUI ui, JComboBox c)
        {
            super(c);
            this.ui = ui;
        }
        
        protected KeyListener createKeyListener()
        {
            // Replaces the basic key listener with one that opens and closes the list by its own
            // key rules.
            return new InvocationKeyHandler(this);
        }
        
        protected static class InvocationKeyHandler extends BasicComboPopup.InvocationKeyHandler
        {
            final FormsComboPopup popup;

            protected InvocationKeyHandler(FormsComboPopup popup)
            {
                // popup.super() makes this popup the enclosing instance of the inherited inner
                // handler, which a static nested class needs in order to extend it.
                popup.super();
                this.popup = popup;
            }

            public void keyReleased(KeyEvent e)
            {
                // Keys are handled on release. F4 toggles the list whatever other keys are held.
                if (e.getKeyCode() == KeyEvent.VK_F4)
                {
                    if (popup.isVisible())
                    {
                        popup.hide();
                    }
                    else
                    {
                        popup.show();
                    }
                }
                // handle alt-up/down keys to toggle the combo list
                else if (e.isAltDown() && (e.getKeyCode() != KeyEvent.VK_ALT))
                {
                    // Releasing Alt itself is excluded above. Alt with any key other than Up or
                    // Down is ignored and does not reach the basic handler.
                    if ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN))
                    {
                        if (popup.isVisible())
                        {
                            popup.hide();
                        }
                        else
                        {
                            popup.show();
                        }
                    }
                }
                // the up/down keys open the list of an editable combo box
                else if (popup.comboBox.isEditable() && !popup.isVisible()
                    && ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN)))
                {
                    popup.show();
                }
                // only a non-editable combo box with a visible list passes the event on
                else if (!popup.comboBox.isEditable() && popup.isVisible())
                {
                    // Any other release on an editable box, or on a non-editable box with its list
                    // closed, is dropped without reaching the basic handler.
                    super.keyReleased(e);
                }
            }
        }
    }

    /******************************************************************************************/
    // Inner Class
    /******************************************************************************************/

    public class ComboBoxLayoutManager implements LayoutManager
    {
        /**
         * Components are placed purely by position in layoutContainer, so nothing is tracked on
         * add or remove.
         */
        public void addLayoutComponent(String name, Component comp)
        {
        }

        public void removeLayoutComponent(Component comp)
        {
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            // Defers to the combo box, which asks its UI delegate, so sizes come from
            // getMinimumSize and the basic preferred-size logic.
            return parent.getPreferredSize();
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return parent.getMinimumSize();
        }

        public void layoutContainer(Container parent)
        {
            JComboBox cb = (JComboBox) parent;
            int width = cb.getWidth();
            int height = cb.getHeight();

            Insets insets = getInsets();
            // The button is always square, with its side equal to the inner height. It sits at the
            // right edge left-to-right and at the left edge right-to-left. For example, width 100,
            // height 18 and insets 1 place it at x=83, y=1, 16×16.
            int buttonHeight = height - (insets.top + insets.bottom);
            if (arrowButton != null)
            {
                if (cb.getComponentOrientation().isLeftToRight())
                {
                    arrowButton.setBounds(width - (insets.right + buttonHeight), insets.top,
                                          buttonHeight, buttonHeight);
                }
                else
                {
                    arrowButton.setBounds(insets.left, insets.top, buttonHeight, buttonHeight);
                }
            }
            if (editor != null)
            {
                Rectangle cvb = new Rectangle();

                // The editor gets the value area minus one pixel for the separator. With the
                // numbers above that is width 100-(1+1+16+1)=81 at x=1, or at x=18 right-to-left,
                // matching rectangleForCurrentValue once the button is laid out.
                cvb.width = width - (insets.left + insets.right + buttonHeight + 1);
                cvb.height = buttonHeight;
                cvb.y = insets.top;

                if (cb.getComponentOrientation().isLeftToRight())
                {
                    cvb.x = insets.left;
                }
                else
                {
                    cvb.x = insets.left + buttonHeight + 1;
                }

                editor.setBounds(cvb);
            }
        }
    }

    /**
     * Default key handling, plus moving the selection with the up and down keys
     * when PlatformUtils.isMacOS() holds and the event was not consumed yet.
     */
    public static class KeyHandler extends BasicComboBoxUI.KeyHandler
    {
        final FormsComboBoxUI ui;
        
        public KeyHandler(FormsComboBoxUI ui)
        {
            // ui.super() makes the delegate the enclosing instance of the inherited inner handler,
            // which a static nested class needs in order to extend it.
            ui.super();
            this.ui = ui;
        }

        public void keyPressed(KeyEvent e)
        {
            super.keyPressed(e);
            
            // On macOS, after the basic handling, Up and Down change the selection directly unless
            // the key was already consumed. The key is consumed even when the selection cannot
            // move.
            if (PlatformUtils.isMacOS() &&
                        !e.isConsumed() && 
                        ui.comboBox.isEnabled() && 
                        ui.isNavigationKey(e.getKeyCode()))
            {
                if (e.getKeyCode() == KeyEvent.VK_UP)
                {
                    int selectedIndex = ui.comboBox.getSelectedIndex() - 1;
                    // Up from index 0 gives -1, and the selection stays unchanged.
                    if (selectedIndex >= 0)
                    {
                        ui.comboBox.setSelectedIndex(selectedIndex);
                    }
                    e.consume();
                }
                else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    int selectedIndex = ui.comboBox.getSelectedIndex() + 1;
                    // Down from the last item gives getItemCount(), which is refused. With no
                    // selection, -1+1=0 fails the > 0 test, so Down does not select the first
                    // item.
                    if ((selectedIndex > 0) && (selectedIndex < ui.comboBox.getItemCount()))
                    {
                        ui.comboBox.setSelectedIndex(selectedIndex);
                    }                    
                    e.consume();
                }
            }
        }
    }

    protected KeyListener createKeyListener()
    {
        // Installs the macOS-aware handler in place of the basic one.
        return new FormsComboBoxUI.KeyHandler(this);
    }

    /******************************************************************************************/

    static class UpAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Bound to selectPrevious by installKeyboardActions. The source must be a combo box
            // whose UI is this class, or a cast fails. A non-editable box always moves the
            // selection; an editable one moves it only while its list is shown.
            JComboBox comboBox = (JComboBox)e.getSource();
            if (comboBox.isEnabled())
            {
                FormsComboBoxUI ui = (FormsComboBoxUI)comboBox.getUI();
                if (!comboBox.isEditable() || (comboBox.isEditable() && ui.isPopupVisible(comboBox)))
                {
                    ui.selectPreviousPossibleValue();
                }
            }
        }
    }

    /******************************************************************************************/

    static class DownAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Mirrors UpAction for selectNext, with the same enabled and editable rules.
            JComboBox comboBox = (JComboBox)e.getSource();
            if (comboBox.isEnabled())
            {
                FormsComboBoxUI ui = (FormsComboBoxUI)comboBox.getUI();
                if (!comboBox.isEditable() || (comboBox.isEditable() && ui.isPopupVisible(comboBox)))
                {
                    ui.selectNextPossibleValue();
                }
            }
        }
    }

    /******************************************************************************************/

}
