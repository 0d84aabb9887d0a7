/*
 * A panel holding one row of icon buttons for editing a table: export, import, delete row, add
 * row, copy row, move up and move down, placed in grid columns 0 to 6 in that order. Each button
 * is built on its first getter call and cached in its field, and initLayout builds all seven and
 * hides copy, import and export. bindTableActions stores the table, hands the panel to
 * TableButtonBinder, shows import or export when the table offers those actions, and rotates icons
 * for transposed tables. The copy button calls duplicateRow on the stored table, so a table must
 * be bound before that button is used.
 */
package com.calbetra.swing.table;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.util.ImageRotator;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class EditorButtons extends JPanel implements TableButtonSet, ActionListener {

    /**
     * Icon size passed to PlatformUtils.getIconPath when the no-argument constructor is used.
     */
    private static final int DEFAULT_SIZE = 1;

    private static final boolean ENABLED_BY_DEFAULT = true;

    private TableButtonBinder buttonBinder = new TableButtonBinder();

    /**
     * Stays null until bindTableActions runs; actionPerformed and getTableActions read it.
     */
    private IFTable tableActions = null;

    private boolean addRowVisible = true;
    /**
     * Mirrors the copy button's visibility only as set through setCopyRowVisible; initLayout hides
     * the button without touching this flag, which starts out false.
     */
    private boolean copyRowVisible = false;


    private IFButton addRowButton = null;
    private IFButton deleteRowButton = null;
    private IFButton copyRowButton = null;
    private IFButton moveDownButton = null;
    private IFButton moveUpButton = null;
    private IFButton importDataButton = null;
    private IFButton exportDataButton = null;


    public final static String ADD_ROW_KEY = "row_add";
    /**
     * Static and not final, so the name can be changed, but it is read only when the button is
     * first built, so a change affects only panels whose add button is created afterwards.
     */
    public static String addRowIconName = "row_add";

    public final static String DELETE_ROW_KEY = "row_delete";
    public static String deleteRowIconName = "row_delete";

    private int iconSize = DEFAULT_SIZE;

    public EditorButtons() {
        this(DEFAULT_SIZE);
    }


    /**
     * The size is stored before initLayout because every button getter reads iconSize when it
     * loads its icon.
     */
    public EditorButtons(int size) {
        super();
        this.iconSize = size;
        initLayout();
    }


    /**
     * Skips initLayout, so no buttons are added, iconSize stays DEFAULT_SIZE, and each button is
     * built only when its getter is first called.
     */
    public EditorButtons(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }


    /**
     * Returns the add row button.
     *
     * @return a IFButton.
     */
    public IFButton getTertiaryButton() {
        // Built once and reused; the path from PlatformUtils.getIconPath must resolve through
        // getClass().getResource, or the icon cannot be loaded.
        if (addRowButton == null) {
            addRowButton = new IFButton();
            addRowButton.setText("");
            addRowButton.setName("AddRowButton");
            addRowButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(addRowIconName, iconSize, true))));
            addRowButton.setMargin(new Insets(0, 0, 0, 0));
            addRowButton.setBorderPainted(false);
            addRowButton.setContentAreaFilled(false);
        }
        return addRowButton;
    }


    /**
     * Lazily builds the delete row button, styled like the add row button.
     */
    public IFButton getQuaternaryButton() {
        if (deleteRowButton == null) {
            deleteRowButton = new IFButton();
            deleteRowButton.setText("");
            deleteRowButton.setName("DelRowButton");
            deleteRowButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(deleteRowIconName, iconSize, true))));
            deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
            deleteRowButton.setBorderPainted(false);
            deleteRowButton.setContentAreaFilled(false);
        }
        return deleteRowButton;
    }


    /**
     * Lazily builds the move down button, with the same flat, borderless style.
     */
    public IFButton getSecondaryButton() {
        if (moveDownButton == null) {
            moveDownButton = new IFButton();
            moveDownButton.setName("MoveDownButton");
            moveDownButton.setText("");
            moveDownButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("navigate_down",  iconSize, true))));
            moveDownButton.setMargin(new Insets(0, 0, 0, 0));
            moveDownButton.setBorderPainted(false);
            moveDownButton.setContentAreaFilled(false);
        }
        return moveDownButton;
    }


    /**
     * Lazily builds the move up button, with the same flat, borderless style.
     */
    public IFButton getPrimaryButton() {
        if (moveUpButton == null) {
            moveUpButton = new IFButton();
            moveUpButton.setName("MoveUpButton");
            moveUpButton.setText("");
            moveUpButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("navigate_up", iconSize ,true))));
            moveUpButton.setMargin(new Insets(0,0,0,0));
            moveUpButton.setBorderPainted(false);
            moveUpButton.setContentAreaFilled(false);
        }
        return moveUpButton;
    }


    private IFButton getImportDataButton() {
        if (importDataButton == null) {
            importDataButton = new IFButton();
            importDataButton.setName("ImportDataButton");
            importDataButton.setText("");
            importDataButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("import1", iconSize, true))));
            importDataButton.setMargin(new Insets(0, 0, 0, 0));
            importDataButton.setBorderPainted(false);
            importDataButton.setContentAreaFilled(false);
        }
        return importDataButton;
    }


    private IFButton getExportDataButton() {
        if (exportDataButton == null) {
            exportDataButton = new IFButton();
            exportDataButton.setName("ExportDataButton");
            exportDataButton.setText("");
            exportDataButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("export1", iconSize, true))));
            exportDataButton.setMargin(new Insets(0, 0, 0, 0));
            exportDataButton.setBorderPainted(false);
            exportDataButton.setContentAreaFilled(false);
        }
        return exportDataButton;
    }


    /**
     * Unlike the other buttons, this one gets no icon and keeps its border and content area; its
     * action command is the string actionPerformed matches.
     */
    private IFButton getCopyRowButton() {
        if (copyRowButton == null) {
            copyRowButton = new IFButton();
            copyRowButton.setName("CopyRowButton");
            copyRowButton.setToolTipText(CoreMessages.getString("table.tooltip.copyrow"));
            copyRowButton.setText("");
            copyRowButton.setActionCommand("TAB_COPY_ROW");
            copyRowButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return copyRowButton;
    }


    public boolean isAddRowVisible() {
        return addRowVisible;
    }


    public boolean isCopyRowVisible() {
        return copyRowVisible;
    }


    public IFTable getTableActions() {
        return tableActions;
    }


    private void initLayout() {
        setName("IFTableEditorPanel");
        setLayout(new GridBagLayout());
        // Only a starting size; the GridBagLayout of a parent container may resize the panel.
        setSize(128,38);

        // Each button gets a fresh constraints object so that no grid position leaks into the next
        // add call.
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 2;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getQuaternaryButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 3;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getTertiaryButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 4;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getCopyRowButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 5;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getPrimaryButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 6;
        constraint.gridy = 0;
        // No insets are set here, but GridBagConstraints already defaults to zero insets, matching
        // the other buttons.
        add(getSecondaryButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getExportDataButton(), constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.insets = new Insets(0, 0, 0, 0);
        add(getImportDataButton(), constraint);

        // The copy row button is handled by this panel.
        getCopyRowButton().addActionListener(this);

        // Icon buttons shouldn't become default capable.

        getTertiaryButton().setDefaultCapable(false);
        // Import and export are left with their default setting.
        getQuaternaryButton().setDefaultCapable(false);
        getCopyRowButton().setDefaultCapable(false);
        getPrimaryButton().setDefaultCapable(false);
        getSecondaryButton().setDefaultCapable(false);

        // Buttons start with their focusable flag off until a caller passes true.
        setButtonsEnabled(false);
        // The field can be used directly because getCopyRowButton has already created it above.
        copyRowButton.setVisible(false);
        getExportDataButton().setVisible(false);
        getImportDataButton().setVisible(false);
    }

    /**
     * Returns true only when all four row and navigation buttons are focus-traversable; copy,
     * import and export are not checked.
     */
    public boolean isNavigationFocusable() {
        if(!getQuaternaryButton().isFocusTraversable() || !getTertiaryButton().isFocusTraversable() || !getSecondaryButton().isFocusTraversable() || !getPrimaryButton().isFocusTraversable())
            return false;
        return true;
    }

    public void actionPerformed(ActionEvent ev) {
        // In the code shown, only the copy button registers this panel as a listener.
        if ("TAB_COPY_ROW".equals(ev.getActionCommand())) {
            getTableActions().duplicateRow();
        }
    }


    /**
     * Enables or disables the table editor buttons.
     *
     * @param status if true the buttons are enabled.
     */
    public void setButtonsEnabled(boolean status) {
        // Applies the same flag to all seven buttons, whether visible or not.
        getQuaternaryButton().setFocusableFlag(status);
        getTertiaryButton().setFocusableFlag(status);
        getCopyRowButton().setFocusableFlag(status);
        getSecondaryButton().setFocusableFlag(status);
        getPrimaryButton().setFocusableFlag(status);
        getExportDataButton().setFocusableFlag(status);
        getImportDataButton().setFocusableFlag(status);
    }

    public void setRowMoveVisible(boolean visible) {
        getPrimaryButton().setVisible(visible);
        getSecondaryButton().setVisible(visible);
    }


    public void setCopyRowVisible(boolean visible) {
        copyRowVisible = visible;
        // Keeps the stored flag and the button's visibility in step.
        getCopyRowButton().setVisible(visible);
    }


    public void bindTableActions(IFTable table) {
        tableActions = table;

        // Rotation runs before import and export can be shown below, so those two, hidden by
        // initLayout, keep their unrotated icons when they become visible.
        if (table.isTransposed()) {
            // Rotate the icons of all visible buttons.
            int angle = 270;

            for (int idx = 0; idx < this.getComponentCount(); ++idx) {
                // The cast needs every child of this panel to be an IFButton; any other component
                // added here would throw ClassCastException.
                IFButton btn = (IFButton)getComponent(idx);
                if (btn.isVisible()) {
                    btn.setIcon(ImageRotator.rotateIcon(btn, angle));
                }
            }
            repaint();
        }

        // The binder receives the panel as a TableButtonSet together with the table.
        buttonBinder.bindButtons(table, this);
        // Tracks whether import or export was made visible, so the panel repaints once at most.
        boolean dirty = false;
        if (tableActions.getAction("TAB_IMPORT_DATA") != null) {
            buttonBinder.setButtonAction(tableActions.getAction("TAB_IMPORT_DATA"), getImportDataButton());
            getImportDataButton().setVisible(true);
            dirty = true;
        }
        if (tableActions.getAction("TAB_EXPORT_DATA") != null) {
            buttonBinder.setButtonAction(tableActions.getAction("TAB_EXPORT_DATA"), getExportDataButton());
            getExportDataButton().setVisible(true);
            dirty = true;
        }
        if (dirty) {
            repaint();
        }


        // Runs last, so the table refreshes its action states after every button has been bound.
        tableActions.updateActionStates();
    }
    /** As bindTableActions. */
    public void setTable(IFTable table) {
        bindTableActions(table);
    }

    /** As bindTableActions. */
    public void setTab(IFTable table) {
        bindTableActions(table);
    }

    /** As bindTableActions. */
    public void attachTable(IFTable table) {
        bindTableActions(table);
    }
}
