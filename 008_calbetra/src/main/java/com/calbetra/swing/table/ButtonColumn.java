package com.calbetra.swing.table;

import com.calbetra.model.BaseApplication;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFocusBorder;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A table column showing a button.
 * This can be combined with another TableColumn to display
 * a label or editable field that goes with the button.
 */
public class ButtonColumn extends IFTableColumn {
    
    // Render modes: use the static values if you want to specify what
    // goes in the button
    /** Draw only a plain button */
    public static final int RENDER_PLAIN = 0;
    /** Draw a buttonwith text */
    public static final int RENDER_TEXT  = 1;
    /** Draw a button with an icon on it */
    public static final int RENDER_ICON = 2;
    
    /** Configuration key enabling the cell background color scheme */
    public static final String BACKGROUND_SCHEME_KEY = "cell.background.color.scheme";
    
    /** The Icon shown on the button */
    protected Icon  icon = null;
    
    /** Rendering mode. */
    protected int renderMode = RENDER_PLAIN;
    
    /** Optional column that this button acts upon:
     The column is needed to display a wrapped cell renderer.*/
    protected IFTableColumn fieldColumn = null;
    
    /** Field visible */
    protected boolean fieldVisible = true;
    
    /** Tooltip for the button */
    protected String tooltip = null;
    
    /** The listener for button clicks. */
    protected ITableButtonListener buttonListener = null;
    
    /** Whether to show the button's focus indicator */
    protected boolean showButtonFocus = false;

    /** Whether cells in this column are focusable */
    protected boolean cellFocusable = true;
    
    /** Whether a click on the cell activates the button action */
    protected boolean opaqueCells = false;
    
    /** Sync-action flag passed to the cells of this column */
    protected boolean cellLayoutFlag = true;
    
    /** Whether a key press on the cell activates the button action */
    protected boolean wrapped = false;
    
    /**
     * Create a new button column.
     * You need to specify a name and a Listener for button clicks.
     * Optionally, you may wrap a table column like a label or editor for
     * the button to act upon.
     *
     * Displayed icon is constant for the column.
     *
     */
    public ButtonColumn (Object id, int minWidth, Icon icon, ITableButtonListener buttonListener, IFTableColumn fieldColumn) {
        // The icon, field column and listener are set before refreshWidth, since each setter may
        // already recompute the width.
        super (id, minWidth);
        setIcon (icon);
        setFieldColumn (fieldColumn);
        setButtonListener (buttonListener);
        refreshWidth();
    }
    
    /**
     * Create a new button column.
     * You need to specify a name and a Listener for button clicks.
     * Optionally, you may wrap a table column like a label or editor for
     * the button to act upon.
     *
     * Displayed icon is constant for the column.
     *
     */
    public ButtonColumn (Object id, String headerTitle, Icon icon, ITableButtonListener buttonListener, IFTableColumn fieldColumn) {
        super (id, headerTitle);
        setIcon (icon);
        setFieldColumn (fieldColumn);
        setButtonListener (buttonListener);
        refreshWidth();
    }
    
    /**
     * Create a new button column without icon, listener or wrapped column.
     */
    public ButtonColumn (Object id, String headerTitle) {
        // This form leaves buttonListener null, so getCellRenderer fails until a listener is set.
        super (id, headerTitle);
    }
    
    /** Sets the listener for button clicks. */
    public void setButtonListener(ITableButtonListener listener) {
        buttonListener = listener;
    }

    /** Returns the listener for button clicks */
    public ITableButtonListener getButtonListener() {
        return buttonListener;
    }
    
    //--- configuration methods
    
    /** Sets the column to draw the incl. text with the button */
    public void setFieldColumn (IFTableColumn col) {
        fieldColumn = col;
        refreshWidth();
    }
    
    /** Sets the icon shown on the button */
    public void setIcon (Icon newicon) {
        icon = newicon;
        refreshWidth();
    }
    

    
    //--- Width configuration
    /**
     * Update column width for the assigned icon.
     * Uses a dummy button and the width of the wrapped column.
     *
     * Call this after all variable properties of the column are set
     */
    public void updateWidth () {
        // A throwaway button with the same margin and icon as the real cell button measures the
        // icon's preferred width.
        JButton button = new IFNonFocussingButton("");
        button.setMargin(new Insets (0, 0, 0, 0));
        button.setBorderPainted(false);
        button.setContentAreaFilled(false); // transparent button background
        button.setFocusPainted(true); // draw "armed" marker ...
        button.setIcon(icon);
        int prefWidth = button.getPreferredSize().width;
        
        // A hidden field column adds no width, so only the button counts.
        if (fieldColumn != null && fieldVisible) {
            // get field width
            prefWidth += fieldColumn.getWidth();
        }
        // The column may grow to twice its computed width.
        setMaxWidth(2 * prefWidth);
        setWidth(prefWidth);
    }
    
    /**
     * Refresh width if possible.
     * The width is updated once an icon is set and the column wraps a field
     * column, has an empty id or has no model index.
     */
    private void refreshWidth () {
        
        // Width is only computed once an icon exists; without a field column it also requires an
        // empty id or model index -1.
        if ((fieldColumn != null || "".equals (getId())
        || modelIndex == -1
        ) && icon != null) {
            updateWidth();
        }
        
    }
    
    //--- IFTableColumn interface
    
    /**
     * Build a cell holding the button and the optional wrapped cell.
     */
    public IFTableCell getCellRenderer() {
        TableButtonPanel panel = new TableButtonPanel (new ButtonCellLayout (renderMode));
        // buttonListener must not be null here; the action is only bound while the listener
        // reports the button as enabled.
        if (buttonListener.isButtonEnabled()) {
            panel.setAction(buttonListener.getButtonAction());
        }
        // opaqueCells controls click activation and wrapped controls key activation, despite their
        // names.
        panel.setClickActivates (opaqueCells);
        panel.setKeyActivates (wrapped);
        panel.setOpaque (false); // cell color is painted by laidout components only
        
        IFButton button = new IFButton("");
        button.setDefaultCapable(false);
        button.setMargin(new Insets (0, 0, 0, 0));
        button.setContentAreaFilled(false); // transparent button background
        button.setIcon(icon);
        button.setFocusPainted(true); // draw "armed" marker ...
        button.setBorder(new IFFocusBorder());
        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }
        // The "BUTTON" and "CELL" constraint strings are what ButtonCellLayout is given to place
        // the parts.
        panel.add(button, "BUTTON");
        
        if (fieldColumn != null) {
            // get field
            IFTableCell cell = fieldColumn.getCellRenderer();
            // Background is applied before the cell is added so its color is set from the start.
            applyBackground (panel, cell);
            cell.setFocusable(cellFocusable);
            cell.setVisible(fieldVisible);
            panel.add((JComponent)cell, "CELL");
            
            button.setFocusPainted(showButtonFocus);
            panel.setSyncActionEnabled(cellLayoutFlag);
            
            // Text-field cells also get icon anchors so they line up with the button.
            if (cell instanceof AbstractTextField) {
                applyIconAnchors ((AbstractTextField) cell);
            }
        }
        panel.setDipId(dipId);
        panel.setFocusable(focusable);
        addCellListeners(panel);
        return panel;
    }
    
    /** Apply background color to button and wrapped cells */    
    public void applyBackground(TableButtonPanel panel, IFTableCell cell) {
        // The scheme applies only to visible fields and only when the configuration value is
        // exactly "yes".
        if (fieldVisible && "yes".equals(BaseApplication.getConfigString(BACKGROUND_SCHEME_KEY))) {
            panel.setOpaque(true);
            // The enabled color is compared with the string "no"; any other value, or null, uses
            // the enabled background.
            if (getEnabledColor() != null && getEnabledColor().equals("no")) {
                // get disabled textfield color for cell
                cell.setCellBackground((Color)UIManager.get("TextField.disabledBackground"));
            } else {
                // get enabled textfield color for cell
                cell.setCellBackground((Color)UIManager.get("TextField.background"));
            }
        }

    }
    
    /**
     * Get the wrapped column.
     * @return wrapped column, or null if there is none.
     */
    public IFTableColumn getFieldColumn () {
        return fieldColumn;
    }
    
    /** Returns the mandatory flag of the wrapped column, or false if there is none */
    public boolean isMandatory() {
        if (fieldColumn != null) {
            return fieldColumn.isMandatory();
        } else {
            return false;
        }
    }
    
    /**
     * Setting columns background always changes the field renderers background
     */
    public void setBackground(Color c) {
        // The wrapped column follows so the button and field cell share one color.
        super.setBackground(c);
        if (fieldColumn != null) {
            fieldColumn.setBackground(c);
        }
    }
    
    //-- specific ButtonColumn methods
    
    /**
     * Sets what to display in the button.
     * Only supports RENDER_XXX constants inside this class.
     */
    public void setRenderMode(int newmode) {
        // Only 0, 1 and 2 are accepted; any other value throws and keeps the previous mode.
        if (newmode >= RENDER_PLAIN && newmode <= RENDER_ICON) {
            renderMode = newmode;
        } else {
            throw new IllegalArgumentException();
        }
    }
    /** As setRenderMode. */
    public void setMode(int newmode) {
        setRenderMode(newmode);
    }
    
    /**
     * Sets the "mandatory" flag on the wrapped column.
     * The method will only work if a wrapped column exist.
     */
    public void setMandatory(boolean b) {
        if (fieldColumn != null) {
            fieldColumn.setMandatory(b);
        }
    }
    /** As setMandatory. */
    public void setMandatoryEnabled(boolean b) {
        setMandatory(b);
    }
    
    /**
     * Compare cells by inner value
     * We dispatch legal values to the wrapped column
     */
    public int compareValues(Object a, Object b) {
        // Without a wrapped column all rows compare equal, so sorting leaves the order unchanged.
        if (fieldColumn != null) {
            return fieldColumn.compareValues(a,b);
        } else {
            return 0;
        }
    }
    
    //--- Table XML support
    
    /**
     * Write this column in an XML byte stream.
     */
    public void writeXML(XmlExporter xp) {
        xp.startTag("button-column");
        writeAttributes(xp);
        // The start tag is left open because a nested field-column element may follow.
        xp.endStartTag();
        if (getFieldColumn() != null) {
            xp.startTag("field-column");
            // Only the wrapped column's class name is written, not its settings.
            xp.writeAttribute("class", getFieldColumn().getClass().getName());
            xp.endEmptyTag();
        }
        xp.endElement("button-column");
    }
    
    //--- accessors
    
    /**
     * Gets the button tooltip
     */
    public String getTooltip() {
        return tooltip;
    }
    
    /**
     * Sets the button tooltip
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
    
    public void setShowButtonFocus(boolean showButtonFocus) {
        this.showButtonFocus = showButtonFocus;
    }

    /** As setShowButtonFocus. */
    public void setButtonFocusable(boolean focusable) { setShowButtonFocus(focusable); }
    
    public void setCellFocusable(boolean focusable) {
        this.cellFocusable = focusable;
    }
    /** As setCellFocusable. */
    public void setFieldFocusable(boolean focusable) {
        setCellFocusable(focusable);
    }
    
    public void setOpaqueCells(boolean opaque) {
        this.opaqueCells = opaque;
    }
    
    public void setCellLayoutFlag(boolean layoutFlag) {
        this.cellLayoutFlag = layoutFlag;
    }
    
    /**
     * Visibility is read when widths and cells are built, so set it before updateWidth and
     * getCellRenderer.
     */
    public void setFieldVisible(boolean visible) {
        fieldVisible = visible;
    }
    
    /** Set whether a key press on the cell activates the button action */
    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }
}
