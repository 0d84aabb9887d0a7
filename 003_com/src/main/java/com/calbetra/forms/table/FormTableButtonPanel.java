/*
 * Shows a column of four borderless icon buttons (delete row, add row, move up, move down) next to
 * a form table, and ties them to that table. The constructor builds the buttons through lazy
 * getters and stacks them in a GridLayout. setTable hands the table and this panel to a
 * TableButtonBinder and then calls the table's updateActionStates. scale swaps in icons of a
 * matching size, resizes the panel and asks an enclosing FormTablePanel to reposition it. The
 * panel carries no value, so its FormInputComponent methods are empty or return fixed results.
 */
package com.calbetra.forms.table;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.marks.CellMark;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableButtonBinder;
import com.calbetra.swing.table.TableButtonSet;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * This class implements the operator toolkit for use with table forms
 */
public class FormTableButtonPanel extends JPanel
    implements FormInputComponent, TableButtonSet
{
    /**
     * Set only by setTable; scale checks it for null before walking up from the table to find the
     * enclosing panel.
     */
    private FormTable table = null;
    /**
     * Holds the last value passed to setMoveButtonsVisible; reading it does not show or hide
     * anything.
     */
    private boolean moveButtonsVisible = false;

    /**
     * The four buttons are created on the first call to their getter and reused after that;
     * buildButtons makes the first calls during construction.
     */
    private IFButton addRowButton = null;
    private IFButton deleteRowButton = null;
    private IFButton moveDownButton = null;
    private IFButton moveUpButton = null;

    public static final String ROW_ADD_ICON = "row_add";
    /**
     * Mutable static icon name, read when the add-row button is created and again on every scale
     * call, so a change affects buttons created or rescaled afterwards.
     */
    public static String addRowIcon = ROW_ADD_ICON;
    public static final String ROW_DELETE_ICON = "row_delete";
    public static String deleteRowIcon = ROW_DELETE_ICON;

    /**
     * Wires the buttons to a table; used only in setTable.
     */
    private TableButtonBinder binder = new TableButtonBinder();
    
    /**
     * Creates the button panel.
     */
    public FormTableButtonPanel()
    {
        super();
        // Building here means all four buttons exist and are laid out before any caller can reach
        // them.
        buildButtons();
    }

    public void connect(IFModel parent)
    {
    }

    public void disconnect()
    {
    }

    /**
     * Add-row button, created on the first call with its icon name taken from addRowIcon at that
     * moment.
     */
    public IFButton getTertiaryButton()
    {
        if (addRowButton == null)
        {
            addRowButton = new IFButton();
            addRowButton.setName("AddRowButton");
            // Zero margin with no border and no filled content area leaves only the icon visible;
            // disabling focus requests keeps a mouse click from pulling focus out of the table.
            addRowButton.setMargin(new Insets(0, 0, 0, 0));
            addRowButton.setContentAreaFilled(false);
            addRowButton.setBorderPainted(false);
            addRowButton.setIconName(addRowIcon);
            addRowButton.setRequestFocusEnabled(false);
        }

        return addRowButton;
    }

    /**
     * Delete-row button, created on the first call; it carries the action command TAB_DEL_ROW and
     * a tooltip looked up in CoreBundle.
     */
    public IFButton getQuaternaryButton()
    {
        if (deleteRowButton == null)
        {
            deleteRowButton = new IFButton();
            deleteRowButton.setName("DelRowButton");
            deleteRowButton.setToolTipText(CoreBundle.getText("table.tooltip.deleterow"));
            deleteRowButton.setText("");
            deleteRowButton.setActionCommand("TAB_DEL_ROW");
            deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
            deleteRowButton.setBorderPainted(false);
            deleteRowButton.setContentAreaFilled(false);
            deleteRowButton.setIconName(deleteRowIcon);
            deleteRowButton.setRequestFocusEnabled(false);
        }

        return deleteRowButton;
    }

    public String getModelId()
    {
        return null;
    }

    /**
     * Move-down button; its icon name is fixed, unlike the add and delete icons, which come from
     * the static fields.
     */
    public IFButton getSecondaryButton()
    {

        if (moveDownButton == null)
        {
            moveDownButton = new IFButton();
            moveDownButton.setName("MoveDownButton");
            moveDownButton.setToolTipText(CoreBundle.getText("table.tooltip.moverowdown"));
            moveDownButton.setText("");
            moveDownButton.setActionCommand("TAB_MOVE_DOWN");
            moveDownButton.setMargin(new Insets(0, 0, 0, 0));
            moveDownButton.setBorderPainted(false);
            moveDownButton.setContentAreaFilled(false);
            moveDownButton.setIconName("navigate_down");
            moveDownButton.setRequestFocusEnabled(false);
        }

        return moveDownButton;
    }

    /**
     * Move-up button, with action command TAB_MOVE_UP and a fixed icon name.
     */
    public IFButton getPrimaryButton()
    {
        if (moveUpButton == null)
        {
            moveUpButton = new IFButton();
            moveUpButton.setName("MoveUpButton");
            moveUpButton.setToolTipText(CoreBundle.getText("table.tooltip.moverowup"));
            moveUpButton.setText("");
            moveUpButton.setActionCommand("TAB_MOVE_UP");
            moveUpButton.setMargin(new Insets(0, 0, 0, 0));
            moveUpButton.setBorderPainted(false);
            moveUpButton.setContentAreaFilled(false);
            moveUpButton.setIconName("navigate_up");
            moveUpButton.setRequestFocusEnabled(false);
        }

        return moveUpButton;
    }

    /**
     * Ignores scale and returns an empty rectangle.
     */
    public java.awt.Rectangle getBounds(double scale)
    {
        return new java.awt.Rectangle();
    }

    public boolean getMoveButtonsVisible()
    {
        return moveButtonsVisible;
    }

    public FormTable getTable()
    {
        return table;
    }

    /**
     *  Creates the set of buttons and lays them out in a four-row panel.
     */
    private void buildButtons()
    {
        // One column by four rows stacks the buttons vertically; setHorizontal can later switch
        // this to one row by four columns.
        GridLayout gridLayout = new GridLayout();
        gridLayout.setColumns(1);
        gridLayout.setRows(4);

        this.setName("FormTableButtons");
        this.setLayout(gridLayout);
        // The order of the add calls sets the order on screen: delete, add, move up, move down.
        this.add(getQuaternaryButton(), null);
        this.add(getTertiaryButton(), null);
        this.add(getPrimaryButton(), null);
        this.add(getSecondaryButton(), null);
        // Starting size before any scaling; scale and setHorizontal replace it with the preferred
        // size.
        this.setBounds(0, 0, 23, 92);
        this.setBackground(FormUtils.getFormBackground());

        // None of the buttons may become a root pane's default button, so pressing Enter in the
        // form never fires a row action.
        getTertiaryButton().setDefaultCapable(false);
        getQuaternaryButton().setDefaultCapable(false);
        getPrimaryButton().setDefaultCapable(false);
        getSecondaryButton().setDefaultCapable(false);

        this.validate();
    }

    public boolean isPrinted()
    {
        return false;
    }

    public void readV1Attributes(org.w3c.dom.Element e)
    {
    }

    public void readFromDOM(Element x, String exportDescription) {  }

    /**
     * scale - picks the icon size for the given scale and resizes the panel.
     * @param scale - a double used to scale the toolkit
     */
    public void scale(double scale)
    {
        // Picks an icon size index from the scale: scale 1.0 gives 88 and index 2, scale 0.3 gives
        // 26 and index 1, and scale 0.25 gives 22 and index 0.
        int kebbbSize = (int)(scale * 88);
        int iconSize = 0;

        if (kebbbSize >= 32)
            iconSize = 2;
        else if (kebbbSize >= 24)
            iconSize = 1;

        // Reloads every icon as a class resource, using the icon-size index and the current static
        // icon names.
        getQuaternaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath(deleteRowIcon, iconSize, true))));
        getTertiaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath(addRowIcon, iconSize, true))));
        getPrimaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("navigate_up", iconSize, true))));
        getSecondaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("navigate_down", iconSize, true))));

        // Resizes to the preferred size, which follows the size of the newly loaded icons.
        setSize(getPreferredSize());

        // Let the enclosing table panel reposition this panel.
        if (getTable() != null)
        {
            // Goes three container levels up from the table; only a FormTablePanel found there is
            // asked to reposition this panel.
            Container c = getTable().getParent().getParent().getParent();
            if (c instanceof FormTablePanel) {
                ((FormTablePanel) c).positionButtonPanel();
            }
        }
    }

    /**
     * - set the toolkit orientation
     * @param horizontal true if set horizontal, false if vertical
     */
    public void setHorizontal(boolean horizontal)
    {
        // Switches between one row by four columns and four rows by one column, then revalidates
        // and resizes to fit the new arrangement.
        if (horizontal)
        {
            ((GridLayout) this.getLayout()).setRows(1);
            ((GridLayout) this.getLayout()).setColumns(4);
        }
        else
        {
            ((GridLayout) this.getLayout()).setColumns(1);
            ((GridLayout) this.getLayout()).setRows(4);
        }
        this.validate();
        setSize(getPreferredSize());
    }

    public void setModelId(String modelId) {  }

    /**
     * - set whether or not the up/down row navigation buttons are
     * visible.
     * @param moveButtonsVisible
     */
    public void setMoveButtonsVisible(boolean moveButtonsVisible)
    {
        // Only the up and down buttons are affected; the add and delete buttons keep their
        // visibility.
        this.moveButtonsVisible = moveButtonsVisible;
        getPrimaryButton().setVisible(moveButtonsVisible);
        getSecondaryButton().setVisible(moveButtonsVisible);
    }

    /**
     * setTable - connect this operator toolkit state to the attached table
     * @param table
     */
    public void setTable(FormTable table)
    {
        // The table is stored and bound before updateActionStates is called on it; a null table
        // fails at that call with a NullPointerException.
        this.table = table;
        binder.bindButtons(table, this);
        this.table.updateActionStates();
    }
    public void printScaled(Graphics g) {  }
    public void export(PrintRenderer r) {  }
    public void addInputValueListener(InputValueListener listener) {  }
    public void reconnect() {  }
    public Object getValue() { return null; }
    public boolean inputValid() { return true; }
    public void internalizeValue() {  }
    public boolean isImported() { return false;  }
    public boolean isMandatory() { return false;  }
    public void removeInputValueListener(InputValueListener listener) {  }
    public void setImported(boolean imported) {  }
    public void setMandatory(boolean mandatory) {  }
    public void setValue(java.lang.Object value) {  }
    /**
     * Returns a fixed mode code regardless of setDisplayMode.
     */
    public int getDisplayMode() { return 1; }
    public void setDisplayMode(int displayModeCode) {  }
    public void showAsMarked(CellMark mark) {  }
    public void showAsUnmarked() {  }
    public int getUpdateMode() { return 0; }
    public void setUpdateMode(int updateModeCode) {  }
    public void save() {  }
    /**
     * Unscaled bounds map directly onto the component bounds, with no scaling applied.
     */
    public java.awt.Rectangle getUnscaledBounds() { return getBounds(); }
    public void setUnscaledBounds(java.awt.Rectangle bounds) { setBounds(bounds); }
    public void permanentDisable() {  }
}
