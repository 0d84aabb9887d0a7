package com.calbetra.swing.table;

import com.calbetra.util.Log;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFInfoButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * This is an editor panel based on IFTable.
 */
public class TableEditorPanel extends JPanel implements CommandListener, 
    CommandHandler {

    private IFTable table = null;
    private JScrollPane scroller = null;
    private JPanel topPanel = null;
    private JTextArea titleArea = null;
    private TableEditorPanel2 buttonPanel = null;
    private IFInfoButton infoButton = null;

    /**
     * Constructs the panel and builds its layout.
     */
    public TableEditorPanel() {
        super();
        buildLayout();
    }

    
    /**
     * Adds a column to this editor.
     */
    public void addColumn(IFTableColumn column) {
        getTable().addColumn(column);
    }


    /**
     * Add a mandatory column to this editor.
     *
     * @param column column to add
     */
    public void addMandatoryColumn(IFTableColumn column) {
        column.setMandatory(true);
        addColumn(column);
    }

    
    /** 
     * Add a readonly column to this editor.
     * 
     * @param column column to add
     */
    public void addReadonlyColumn(IFTableColumn column) {
        column.setReadonly(true);
        addColumn(column);
    }

    /**
     * Returns the editor button panel.
     */
    private TableEditorPanel2 getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new TableEditorPanel2();
            buttonPanel.setName("EditorButtons");
        }
        return buttonPanel;
    }
    
    
    /**
     * Return the IFTable property value.
     *
     * @return table
     */
    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
            table.setName("IFTable");
            // Initial bounds only; the scroll pane's viewport resizes the table once laid out.
            table.setBounds(0, 0, 320, 240);
        }
        return table;
    }
    
    /**
     * Editable status from the button panel.
     *
     * @return true when editable
     */
    public boolean isEditable() {
        // Editability is read from whether the move buttons are enabled.
        return getButtonPanel().isMoveEnabled();
    }

    public int getSelectedRow() {
        return getTable().getSelectedRowIndex();
    }
    
    
    public IFTableSelectionModel getSelectionModel() {
        return getTable().getSelectionModel();
    }
    
    public IFTableModel getModel() {
        return getTable().getModel();
    }
    
    public TableColumnModel getTableContext() {
        return getTable().getColumnModel();
    }
    
    private JScrollPane getScroller() {
        if (scroller == null) {
            scroller = new JScrollPane();
            scroller.setName("TableScroller");
            scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // Runs only after scroller is assigned, so the recursive getScroller call returns the
            // same instance instead of looping.
            getScroller().setViewportView(getTable());
        }
        return scroller;
    }
    
    
    public String getTitle() {
        return getTitleArea().getText();
    }
    
    private JTextArea getTitleArea() {
        if (titleArea == null) {
            titleArea = new JTextArea();
            titleArea.setName("TitleArea");
            titleArea.setLineWrap(true);
            titleArea.setOpaque(false);
            titleArea.setWrapStyleWord(true);
            titleArea.setText("");
            titleArea.setDisabledTextColor(SystemColor.textText);
            titleArea.setEditable(false);
            // Disabled so the title cannot take focus or be selected; the disabled text colour is
            // set so it still reads like normal text.
            titleArea.setEnabled(false);
        }
        return titleArea;
    }
    
    
    /**
     * Sets the font of the title area.
     *
     * @param font font
     */
    public void setTitleFont(java.awt.Font font) {
        getTitleArea().setFont(font);
    }

    
    /**
     * Sets the color of the title area.
     *
     * @param color new title area color
     */
    public void setTitleColor(java.awt.Color color) {
        getTitleArea().setForeground(color);
        getTitleArea().setDisabledTextColor(color);
    }

    /**
     * Returns the font of the title area.
     *
     * @return title area font
     */
    public java.awt.Font getTitleFont() {
        return getTitleArea().getFont();
    }
    
    private JPanel getTopPanel() {
        if (topPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            topPanel = new JPanel();
            topPanel.setName("TopPanel");
            topPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 4);
            // Title is at column 0 and takes all spare width; the info button goes in column 1 and
            // the buttons in column 2.
            getTopPanel().add(getTitleArea(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 4);
            topPanel.add(getButtonPanel(), gridBagConstraints3);
            topPanel.add(getInfoButton(), gridBagConstraints1);
        }
        return topPanel;
    }
    
    public int getColumnCount() {
        // Despite the name, this returns the table's visible row count; setColumnIndex sets the
        // same value.
        return getTable().getVisibleRowCount();
    }
    
    public String getModelId2() {
        return getTable().getModelId();
    }
    
    public int getUpdateMode2() {
        return getTable().getUpdateMode();
    }

    /**
     * Gets the changesAllowed status of underlying table.
     *
     * @return true when changes are allowed
     */
    public boolean isAllowingChanges() {
        return getTable().isSelfExtending2();
    }
    
    
    private void buildLayout() {
        setName("IFTableEditorPanel");
        setLayout(new BorderLayout());
        setSize(438, 368);
        // The scroller must exist before the header view is set on it below.
        add(getScroller(), BorderLayout.CENTER);
        add(getTopPanel(), BorderLayout.NORTH);
        TableHeaderPanel hdr = new TableHeaderPanel(getTable().getColumnModel(),
                getTable());
        // The header is put into the scroll pane's column header so it stays fixed while rows
        // scroll.
        getScroller().setColumnHeaderView(hdr);
        getButtonPanel().bindTab(getTable());
        // Buttons start disabled and the info button hidden until showInfo is called.
        setButtonsEnabled(false);
        getInfoButton().setVisible(false);
    }
    
    
    /**
     * Checks abstract buttons are shown.
     *
     * @return true when buttons are shown
     */
    public boolean areButtonsShown() {
        return getButtonPanel().hasFocusableButtons();
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.model.CommandHandler#handleCommand(java.awt.Component, java.lang.String, java.lang.Object)
     */
    public void executeCommand(Component source, String command, Object arg) {
        // Table commands are handled here; anything else goes to the nearest CommandHandler
        // ancestor, and only when none exists is it logged.
        if (command.equals("TAB_DEL_ROW")) {
            getTable().deleteSelectedRow();
        } else if (command.equals("TAB_ADD_ROW")) {
            getTable().insertRow();
        } else if (command.equals("TAB_MOVE_UP")) {
            getTable().moveSelectedRowUp();
        } else if (command.equals("TAB_MOVE_DOWN")) {
            getTable().moveSelectedRowDown();
        } else { // delegate to parent
            Component parent = getParent();
            while (parent != null) {
                if (parent instanceof CommandHandler) {
                    ((CommandHandler)parent).executeCommand(source, command, arg);
                    return;
                }
                parent = parent.getParent();
            }
            Log.warn("IFTableEditorPanel: Unknown command " + command);
        }
    }

    /**
     * Enables/disabled buttons.
     *
     * @param enable true to enable, false to disable
     */
    public void setButtonsEnabled(boolean enable) {
        getButtonPanel().setButtonsEnabled(enable);
    }
    
    
    /**
     * Sets enabled status of this editor.
     *
     * @param enable enable if true
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        getTable().setEnabled(enable);
        getButtonPanel().setEnabled(enable);
    }
    
    public void setRowFactory(IFTableRowFactory factory) {
        getTable().setRowFactory(factory);
    }
    
    /**
     * Makes buttons readonly.
     * @param readonly new readonly status
     */
    public void setButtonsReadonly(boolean readonly) {
        // Move buttons are hidden when readonly.
        getButtonPanel().setMoveVisible(!readonly);
    }
    
    public void setSelectedRow(int rowIndex) {
        getTable().selectRow(rowIndex);
    }
    
    
    /**
     * Sets table background.
     *
     * @param color color
     */
    public void setTableBackground(Color color) {
        getTable().setBackground(color);
    }
    
    
    /**
     * Sets the model for this table editor.
     *
     * @param model model
     */
    public void setModel(IFTableModel model) {
        getTable().setModel2(model);
        // Selecting a row is skipped for a null model, but action states are always refreshed so
        // buttons match the new model.
        if (model != null) {
            // ensure we have a selected row on the table
            getTable().ensureRowSelected();
        }
        getTable().updateActionStates();
    }
    
    public void setTitle(String title) {
        getTitleArea().setText(title);
    }
    
    public void setColumnIndex(int columnCount) {
        getTable().setVisibleRowCount(columnCount);
    }
    /** As setColumnIndex. */
    public void setMinimumRows(int columnCount) {
        setColumnIndex(columnCount);
    }
    
    public void setModelId2(String modelId) {
        getTable().setModelId(modelId);
    }
    /** As setModelId2. */
    public void setTableModelId(String modelId) {
        setModelId2(modelId);
    }

    /** As setModelId2. */
    public void setModelId(String modelId) {
        setModelId2(modelId);
    }

    /** As setModelId2. */
    public void setModelIdentifier(String modelId) {
        setModelId2(modelId);
    }
    
    public void setUpdateMode2(int updateMode) {
        getTable().setUpdateMode(updateMode);
    }
    /** As setUpdateMode2. */
    public void setTableUpdateMode(int updateMode) {
        setUpdateMode2(updateMode);
    }

    /** As setUpdateMode2. */
    public void setUpdateMode(int updateMode) {
        setUpdateMode2(updateMode);
    }
    
    /**
     * Controls the ability of the underlying table to extend
     * itself. False disallows creation and deletion of table rows.
     *
     * @param allow when false disallows row manipulation
     */
    public void setChangesAllowed(boolean allow) {
        getTable().setSelfExtending(allow);
    }
    
    /**
     * Sets the information text for this table editor.
     *
     * @param text information text
     */
    public void showInfo(String text) {
        getInfoButton().setInfoText(text);
        getInfoButton().setVisible(true);
    }
    /** As showInfo. */
    public void setInfoText(String text) {
        showInfo(text);
    }
    
    /**
     * Gets the information text for this table editor.
     *
     * @return information text
     */
    public String getInfoTitle() {
        return getInfoButton().getInfoText();
    }
    
    /**
     * Sets the dialog title of the info button.
     *
     * @param text dialog title
     */
    public void setInfoTip(String text) {
        getInfoButton().setDialogTitle(text);
    }

    /**
     * Gets the dialog title of the info button.
     *
     * @return popup dialog title
     */
    public String getInfoTip() {
        return getInfoButton().getDialogTitle();
    }
    
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
        }
        return infoButton;
    }

    public void setSettings(IFImportSource settings) {
        getTable().addImportAction(settings);
        // The button panel is bound again so it picks up the import action just added to the
        // table.
        getButtonPanel().bindTab(getTable());
    }
}
