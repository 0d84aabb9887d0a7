package com.calbetra.swing.table;

import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor panel showing a table together with a title, editor buttons and an info button.
 */
public class IFTableEditorPanel extends JPanel implements CommandListener, CommandHandler {
	/**
	 * Created on first call to getTable(); every accessor goes through that method, so the field
	 * is never read directly.
	 */
	private IFTable table = null;
	private JScrollPane scroller = null;
	private JPanel topPanel = null;
	private JTextArea titleArea = null;
	private EditorButtons editorButtons = null;
	private IFInfoButton infoButton = null;

	/**
	 * Passed to both the editor buttons and the info button when they are first created; changing
	 * it after construction has no effect on them.
	 */
	private int buttonMode = 1;
	private boolean showBorder = false;
/**
 * Creates the panel with button mode 1 and without a border.
 */
public IFTableEditorPanel() {
	// Button mode 1 matches the field's default value.
	this(1, false);
}
/**
 * Creates the panel.
 * @param buttonMode int
 * @param showBorder boolean
 */
public IFTableEditorPanel(int buttonMode, boolean showBorder) {
	// Both fields must be set before initLayout(), because the lazy getters it calls read them.
	this.buttonMode = buttonMode;
	this.showBorder = showBorder;
	initLayout();
}
/**
 * Method addColumn.
 * @param col IFTableColumn
 */
public void addColumn(IFTableColumn col) {
	getTable().addColumn(col);
}
/**
 * Method addMandatoryColumn.
 * @param col IFTableColumn
 */
public void addMandatoryColumn(IFTableColumn col) {
	col.setMandatory(true);
	addColumn(col);
}
/**
 * Method addReadonlyColumn.
 * @param col IFTableColumn
 */
public void addReadonlyColumn(IFTableColumn col) {
	col.setReadonly(true);
	addColumn(col);
}
/**
 * Method getColumn.
 * @param idx int
 * @return IFTableColumn
 */
public IFTableColumn getColumn(int idx) {
	return getTable().getColumn(idx);
}
/**
 * Lazily creates the editor buttons.
 */
private EditorButtons getEditorButtons() {
	if (editorButtons == null) {
		editorButtons = new EditorButtons(buttonMode);
		editorButtons.setName("EditorButtons");
	}
	return editorButtons;
}
/**
 * Lazily creates the table.
 */
public IFTable getTable() {
	if (table == null) {
		table = new IFTable();
		table.setName("IFTable");
		table.setBounds(0, 0, 320, 240);
	}
	return table;
}
/**
 * @return boolean
 */
public boolean isButtonsEnabled() {
	return getEditorButtons().isAddRowVisible();
}
/**
 * @return int
 */
public int getSelectedRowIndex(){
	return getTable().getSelectedRowIndex();
}
/**
 * @return IFTableSelectionModel
 */
public IFTableSelectionModel getSelectionModel() {
	return getTable().getTableSelectionModel();
}
/**
 * @return IFTableModel
 */
public IFTableModel getModel() {
	return getTable().getTableModel();
}
/**
 * Method getColumnModel.
 * @return TableColumnModel
 */
public TableColumnModel getColumnModel() {
	return getTable().getTableColumnModel();
}
/**
 * Lazily creates the scroll pane around the table.
 */
private JScrollPane getScrollPane() {
	if (scroller == null) {
		scroller = new JScrollPane();
		scroller.setName("TableScroller");
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// Calls the getter rather than the field, which is safe only because scroller is assigned
		// before this line; moving it after would recurse without end.
		getScrollPane().setViewportView(getTable());
	}
	return scroller;
}
/**
 * @return java.lang.String
 */
public String getTitle() {
	return getTitleArea().getText();
}
/**
 * Lazily creates the read-only title area.
 */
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
		// The title is read-only and disabled so it cannot take focus or a caret; the disabled
		// text color keeps it from looking greyed out.
		titleArea.setEnabled(false);
	}
	return titleArea;
}
/**
 * @param font Font
 */
public void setTitleFont(Font font) {
	getTitleArea().setFont(font);
}
/**
 * @param color Color
 */
public void setTitleColor(Color color) {
	getTitleArea().setForeground(color);
	// Both colors are set because the area is disabled and paints with its disabled text color.
	getTitleArea().setDisabledTextColor(color);
}
/**
 * @return Font
 */
public Font getTitleFont() {
	return getTitleArea().getFont();
}
/**
 * Lazily creates the panel holding the title, the editor buttons and the info button.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTopPanel() {
	if (topPanel == null) {
		// The constraints are named by role, not by column: gbc9 is column 1 (info button) and
		// gbc2 is column 2 (editor buttons).
		GridBagConstraints gbc9 = new GridBagConstraints();
		GridBagConstraints gbc1 = new GridBagConstraints();
		topPanel = new JPanel();
		topPanel.setName("TopPanel");
		topPanel.setLayout(new GridBagLayout());

		gbc1.gridx = 0; gbc1.gridy = 0;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.anchor = GridBagConstraints.WEST;
		// Only the title takes extra horizontal space, so the buttons stay packed at the right
		// edge.
		gbc1.weightx = 1.0d;
		gbc1.insets = new Insets(0,0,4,4);
		// Calls the getter, which is safe because topPanel is already assigned above.
		getTopPanel().add(getTitleArea(), gbc1);

		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 2; gbc2.gridy = 0;
		gbc2.insets = new Insets(0,4,4,0);
		gbc9.gridx = 1; gbc9.gridy = 0;
		gbc9.insets = new Insets(0,4,4,4);
		topPanel.add(getEditorButtons(), gbc2);
		topPanel.add(getInfoButton(), gbc9);
		
		// The border is applied only when the panel is first built, so showBorder must be set by
		// the constructor.
		if (showBorder) {
			(topPanel).setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
		}
	}
	return topPanel;
}
public int getRowHeight() {
	return getTable().getVisibleRowCount();
}
public String getModelId() {
	return getTable().getModelId();
}
/** As getModelId. */
public String getModelId4() {
    return getModelId();
}
public int getUpdateMode() {
	return getTable().getUpdateMode();
}
public boolean isSelectionEnabled() {
	return getTable().isSelfExtending2();
}
/**
 * Builds the panel layout.
 */
private void initLayout() {
	setName("IFTableEditorPanel");
	setLayout(new BorderLayout());
	setSize(438, 368);
	// The scroll pane is added before the header is installed; the header is put into the scroll
	// pane's column header, not into the table.
	add(getScrollPane(), BorderLayout.CENTER);
	add(getTopPanel(), BorderLayout.NORTH);
	IFTableHeader header = new IFTableHeader(getTable().getTableColumnModel(), getTable());
	getScrollPane().setColumnHeaderView(header);
	// The buttons are bound to the table once here and again whenever the row or cell source
	// changes.
	getEditorButtons().attachTable(getTable());
	// The editor buttons and info button start hidden; callers show them with
	// setEditorButtonsVisible or setInfoText.
	setEditorButtonsVisible(false);
	getInfoButton().setVisible(false);
}
public boolean isSortable() {
	return getEditorButtons().isNavigationFocusable();
}
/**
 * Handles the table commands; other commands are passed to the nearest parent command handler.
 * @param com java.awt.Component
 * @param command java.lang.String
 * @param source java.lang.Object
 */
public void executeCommand(Component com, String command, Object source) {
	// Throws NullPointerException if command is null.
	if (command.equals("TAB_DEL_ROW")) getTable().deleteRow();
	else if (command.equals("TAB_ADD_ROW")) getTable().addRow();
	else if (command.equals("TAB_MOVE_UP")) getTable().moveRowUp();
	else if (command.equals("TAB_MOVE_DOWN")) getTable().moveRowDown();
	else {
		// Unknown commands go up the component tree to the first CommandHandler ancestor; only
		// that one handler is called.
		Component c = getParent();
		while (c != null) {
			if (c instanceof CommandHandler) {
				((CommandHandler)c).executeCommand(com, command, source);
				return;
			}
			c = c.getParent();
		}
		// Only reached when no ancestor handles the command, including when the panel has no
		// parent yet.
		Log.info("IFTableEditorPanel: Unknown command " + command);
	}
}
/**
 * @param b boolean
 */
public void setEditorButtonsVisible(boolean b) {
	getEditorButtons().setButtonsEnabled(b);
}
/**
 * setEnabled method comment.
 * We need to override this to disable the other stuff in this panel.
 * @param b boolean
 */
@Override
public void setEnabled(boolean b) {
	super.setEnabled(b);
	// The table and buttons are disabled with the panel; the title and info button are left as
	// they are.
	getTable().setEnabled(b);
	getEditorButtons().setEnabled(b);
}
/**
 * @param tableRowFactory IFTableRowFactory
 */
public void setRowFactory(IFTableRowFactory tableRowFactory) {
	getTable().setRowFactory(tableRowFactory);
}
/**
 * Method setAddButtonsVisible.
 * @param visible boolean
 */
public void setAddButtonsVisible(boolean visible) {
	getEditorButtons().setRowMoveVisible(visible);
}
/**
 * Method setRowHeightLimit.
 * @param i int
 */
public void setRowHeightLimit(int i) {
	getTable().selectRow(i);
}
/**
 * Sets the background of the table.
 * @param color Color
 */
public void setTableBackground(Color color) {
	getTable().setBackground(color);
}
/**
 * @param newModel IFTableModel
 */
public void setModel(IFTableModel newModel) {
	getTable().setTableModel(newModel);
	// A null model is stored and the view is refreshed without building rows.
	if (newModel != null) getTable().selectFirstRow();
	getTable().updateActionStates();
}
/**
 * @param title java.lang.String
 */
public void setTitle(String title) {
	getTitleArea().setText(title);
}
public void setRowGap(int gap) {
	getTable().setVisibleRowCount(gap);
}
public void setModelId(String id) {
	getTable().setModelId(id);
}
/** As setModelId. */
public void setModelId4(String id) {
    setModelId(id);
}

/** As setModelId. */
public void setTableModelId(String id) {
    setModelId(id);
}

/** As setModelId. */
public void setDataModelId(String id) {
    setModelId(id);
}
public void setUpdateMode(int n) {
	getTable().setUpdateMode(n);
}
/** As setUpdateMode. */
public void setUpdateMode4(int n) {
    setUpdateMode(n);
}

/** As setUpdateMode. */
public void setEditMode(int n) {
    setUpdateMode(n);
}

/** As setUpdateMode. */
public void setTableUpdateMode(int n) {
    setUpdateMode(n);
}

/** As setUpdateMode. */
public void setDataUpdateMode(int n) {
    setUpdateMode(n);
}
public void setSortable(boolean b) {
	getTable().setSelfExtending(b);
}
/**
 * Sets the info text and shows the info button.
 * @param text The infotext to set
 */
public void setInfoText(String text) {
	getInfoButton().setInfoText(text);
	// Setting any info text, including an empty one, makes the button visible; nothing here hides
	// it again.
	getInfoButton().setVisible(true);
}
/**
 * @return The infotext
 */
public String getInfoText() {
	return getInfoButton().getInfoText();
}
/**
 * @param title The info title to set
 */
public void setInfoTitle(String title) {
	getInfoButton().setInfoTitle(title);
}
/**
 * @return The info title
 */
public String getInfoTitle() {
	return getInfoButton().getInfoTitle();
}
/**
 * @return com.calbetra.swing.IFInfoButton
 */
private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		// The info button uses the same mode as the editor buttons.
		infoButton.setButtonMode(buttonMode);
	}
	return infoButton;
}
public void setRowSource(IFImportSource src) {
	getTable().setRowSource(src);
	// Rebinds the buttons after the source changes so they see the table's new state.
	getEditorButtons().attachTable(getTable());
}
public void setCellSource(ComponentWriter src) {
	getTable().installExportAction(src);
	getEditorButtons().attachTable(getTable());
}
public void setValidator(IFTableBinder bdr) {
	getTable().setBinder(bdr);
}
}
