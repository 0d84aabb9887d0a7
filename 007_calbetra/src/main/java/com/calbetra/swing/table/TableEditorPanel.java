/*
 * Builds a panel with a scrollable table in the centre and a top strip holding a wrapped title, an
 * info button and the row editor buttons. Each child is created on first use by a private getter,
 * and the constructor wires them together once through initLayout. Most public methods just
 * delegate to the table, the editor buttons or the info button. Row commands reaching
 * handleCommand change the table's rows, and any other command is passed up to the nearest
 * enclosing command handler.
 */
package com.calbetra.swing.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFInfoButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel holding a table and table editor buttons.
 */
 
public class TableEditorPanel
		extends JPanel
		implements TableActionKeys, CommandHandler {

	/**
	 * Created lazily by getTableView and shared by the scroll pane, the column header, the editor
	 * buttons and every delegating accessor.
	 */
	private IFTable tableView = null;
	private JScrollPane scrollPane = null;
	private JPanel topPanel = null;
	private JTextArea titleArea = null;
	private TableRowEditorPanel editorButtons = null;
	private IFInfoButton infoButton = null;

	/**
	 * Constructs a default table view and a table editor control panel.
	 */
	public TableEditorPanel() {
		super();
		// Creates every child through the lazy getters and links the header and editor buttons to
		// the same table.
		initLayout();
	}

	public void addColumn(IFTableColumn column) {
		getTableView().addColumn(column);
	}

	public void addMandatoryColumn(IFTableColumn column) {
		// The flag is set before the column is handed to the table, so the table receives an
		// already mandatory column.
		column.setMandatory(true);
		addColumn(column);
	}

	public void addReadonlyColumn(IFTableColumn column) {
		column.setReadonly(true);
		addColumn(column);
	}

	private TableRowEditorPanel getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new TableRowEditorPanel();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	private IFTable getTableView() {
		if (tableView == null) {
			tableView = new IFTable();
			tableView.setName("IFTable");
			tableView.setBounds(0, 0, 320, 240);
		}
		return tableView;
	}

	public boolean isEditingEnabled() {
		// Editing counts as enabled only while the editor's move buttons are visible.
		return getEditorButtons().isMoveButtonsVisible();
	}

	public int getSelectedRow() {
		return getTableView().getSelectedRowIndex();
	}

	public ListSelectionModel getTableSelection() {
		return getTableView().getSelectionModel();
	}

	public IFTableModel getModel() {
		return getTableView().getTableModel();
	}

	public TableColumnModel getColumns() {
		return getTableView().getColumnModel();
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setName("TableScroller");
			scrollPane.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The inner getScrollPane call returns the field assigned just above, so it does not
			// create a second scroll pane or recurse.
			getScrollPane().setViewportView(getTableView());
		}
		return scrollPane;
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
			// The area is disabled and not editable. Its disabled text colour is set to the normal
			// text colour so the title still reads as ordinary text.
			titleArea.setDisabledTextColor(SystemColor.textText);
			titleArea.setEditable(false);
			titleArea.setEnabled(false);
		}
		return titleArea;
	}

	public void setTitleFont(Font font) {
		getTitleArea().setFont(font);
	}

	public Font getTitleFont() {
		return getTitleArea().getFont();
	}

	private JPanel getTopPanel() {
		if (topPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			topPanel = new JPanel();
			topPanel.setName("TopPanel");
			topPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraintsJTextArea1 =
					new GridBagConstraints();
			constraintsJTextArea1.gridx = 0;
			constraintsJTextArea1.gridy = 0;
			constraintsJTextArea1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextArea1.anchor = GridBagConstraints.WEST;
			constraintsJTextArea1.weightx = 1.0D;
			constraintsJTextArea1.insets = new Insets(0, 0, 4, 4);
			// getTopPanel here returns the panel assigned above rather than building another.
			getTopPanel().add(getTitleArea(), constraintsJTextArea1);
			GridBagConstraints constraints1 = new GridBagConstraints();
			// All three children share row 0: the title sits at column 0, the info button at 1 and
			// the editor buttons at 2. Only the title has weightx 1.0, so it takes any extra
			// width.
			constraints1.gridx = 2;
			constraints1.gridy = 0;
			constraints1.insets = new Insets(0, 4, 4, 0);
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 4, 4, 4);
			topPanel.add(getEditorButtons(), constraints1);
			topPanel.add(getInfoButton(), constraints);
		}
		return topPanel;
	}

	public int getVisibleRowCount() {
		return getTableView().getVisibleRowCount();
	}

	public String getModelIdentifier() {
		return getTableView().getModelId();
	}

	public int getUpdateMode2() {
		return getTableView().getUpdateMode();
	}

	public boolean isSortingEnabled() {
		// Reports the table's self-extending flag, which is the same flag setSortingEnabled
		// writes.
		return getTableView().isSelfExtending();
	}

	private void initLayout() {
		setName("IFTableEditorPanel");
		setLayout(new BorderLayout());
		setSize(438, 368);
		add(getScrollPane(), BorderLayout.CENTER);
		add(getTopPanel(), BorderLayout.NORTH);
		// The header is built from the table held in the scroll pane and its column model, so the
		// header and the rows share one column model.
		ColumnHeader ch = new ColumnHeader(getTableView().getColumnModel(),
	                                   getTableView());
		getScrollPane().setColumnHeaderView(ch);
		getEditorButtons().setTableModel(getTableView());
		// Both the editor buttons and the info button start hidden; setEditorButtonsVisible and
		// showInfo reveal them.
		setEditorButtonsVisible(false);
		getInfoButton().setVisible(false);
	}

	public boolean isShowingButtons() {
		return getEditorButtons().allButtonsFocusable();
	}

	//
	// command handler interface
	//
	public void handleCommand(Component source, String cmd, Object object) {
		// cmd must not be null, since equals is called on it directly.
		if (cmd.equals("TAB_DEL_ROW")) {
			getTableView().deleteRow();
		} else if (cmd.equals("TAB_ADD_ROW")) {
			getTableView().insertRow();
		} else if (cmd.equals("TAB_MOVE_UP")) {
			getTableView().moveRowUp();
		} else if (cmd.equals("TAB_MOVE_DOWN")) {
			getTableView().moveRowDown();
		} else {
			//
			// Forward unknown commands to first CommandHandler ancestor
			//
			for (Component ancestor = getParent(); ancestor != null;
			     ancestor = ancestor.getParent()) {
				if (ancestor instanceof CommandHandler) {
					((CommandHandler)ancestor).handleCommand(
							source, cmd, object);
					return;
				}
			}
			ErrorLog.warning(
				"IFTableEditorPanel: Unknown command " + cmd);
		}
	}

	public void setEditorButtonsVisible(boolean on) {
		getEditorButtons().setButtonsVisible(on);
	}

	public void setEnabled(boolean on) {
		// The enabled state reaches the table and the editor buttons, but not the title or the
		// info button.
		super.setEnabled(on);
		getTableView().setEnabled(on);
		getEditorButtons().setEnabled(on);
	}

	public void setRowFactory(IFTableRowFactory factory) {
		getTableView().setRowFactory(factory);
	}

	public void setEditorButtonsEnabled(boolean on) {
		getEditorButtons().setButtonsEnabled(on);
	}

	public void setMaxVisibleRows(int n) {
		// The value is used as the visible row count of the table.
		getTableView().setVisibleRowCount(n);
	}

	public void setTableBackground(Color color) {
		getTableView().setBackground(color);
	}

	public void setModel(IFTableModel model) {
		getTableView().setTableModel(model);
		// A null model skips first-row selection. The buttons are refreshed in both cases so they
		// reflect the new model.
		if (model != null)
			getTableView().selectFirstRow();
		getEditorButtons().refresh();
	}

	public void setTitle(String title) {
		getTitleArea().setText(title);
	}

	/**
	 * Writes the same visible row count as setMaxVisibleRows, so whichever of the two is called
	 * last decides the value.
	 */
	public void setMinimumRows(int n) {
		getTableView().setVisibleRowCount(n);
	}

	public void setModelIdentifier(String modelId) {
		getTableView().setModelId(modelId);
	}

	public void setUpdateMode2(int mode) {
		getTableView().setUpdateMode(mode);
	}

	public void setSortingEnabled(boolean on) {
		getTableView().setSelfExtending(on);
	}

	public void showInfo(String s) {
		getInfoButton().setInfo(s);
		// Setting the info also shows the button, whereas setInfoTextOnly changes the text without
		// touching visibility.
		getInfoButton().setVisible(true);
	}

	public String getInfoText() {
		return getInfoButton().getInfo();
	}

	public void setInfoTextOnly(String info) {
		getInfoButton().setInfoText(info);
	}

	public String getInfoTextValue() {
		return getInfoButton().getInfoText();
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return (infoButton);
	}
}
