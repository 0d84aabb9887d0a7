/*
 * Builds a panel that shows an editable table in a scroll pane, under a header row holding a
 * wrapping read-only title, an info button and the table's editor buttons. Every child is created
 * lazily by its private getter and cached in its field, so a public method reaches the same
 * instances whether it runs before or after layout. Most public methods forward to the table or
 * the info button. initLayout wires the parts in order. It adds the scroller, which creates the
 * table, and the top panel, builds a header from the table's column model, and points the editor
 * buttons at the table. Row commands arriving through executeCommand become table row operations.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.CommandListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableSelectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class IFInfoTableEditorPanel extends IFPanel implements CommandListener {
	private static final long serialVersionUID = -1494879370902412879L;
/**
 * All child fields start null and are filled on the first call of their getter, and code in this
 * class always reads them through the getters rather than the fields.
 */
private IFTable table = null;
private JScrollPane tableScroller = null;
private JPanel topPanel = null;
private JTextArea titleArea = null;
private EditorButtons editorButtons = null;
private IFInfoButton infoButton = null;

/**
 * Builds the layout.
 */
public IFInfoTableEditorPanel() {
	super();
	initLayout();
}

/**
 * The layout manager passed here goes to the superclass, but initLayout then sets a BorderLayout
 * in its place.
 */
public IFInfoTableEditorPanel(LayoutManager p1, boolean p2) {
	super(p1, p2);
	initLayout();
}

public void addColumn(IFTableColumn col) {
	this.getTable().addColumn(col);
}
/**
 * Return the EditorButtons property value.
 * @return com.calbetra.swing.table.EditorButtons
 */
private EditorButtons getEditorButtons() {
	if (editorButtons == null) {
		editorButtons = new EditorButtons();
		editorButtons.setName("EditorButtons");
	}
	return editorButtons;
}
/**
 * Return the Table property value.
 * @return com.calbetra.swing.table.IFTable
 */
private IFTable getTable() {
	if (table == null) {
		table = new IFTable();
		table.setName("IFTable");
		table.setBounds(0, 0, 320, 240);
	}
	return table;
}
/**
 * Return the InfoButton property value.
 * @return com.calbetra.swing.IFInfoButton
 */
private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setName("InfoButton");
		infoButton.setToolTipText("Informazioni dettagliate...");
	}
	return infoButton;
}

public void setInfoActionCommand(String actionCommand) {
	this.getInfoButton().setActionCommand(actionCommand);
}

public void addInfoActionListener(ActionListener listener) {
	this.getInfoButton().addActionListener(listener);
}

public boolean isEditorButtonsEnabled() {
	return this.getEditorButtons().isNavigationFocusable();
}

public int getSelectedRow() {
	return this.getTable().getSelectedRowIndex();
}

public IFTableSelectionModel getSelectionModel() {
	return this.getTable().getTableSelectionModel();
}

public IFTableModel getTableModel() {
	return this.getTable().getModel();
}
/**
 * Return the TableScroller property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getTableScroller() {
	if (tableScroller == null) {
		tableScroller = new JScrollPane();
		tableScroller.setName("TableScroller");
		tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The nested getter call returns the field assigned just above, so it does not re-enter
		// this block; the table becomes the scrolled viewport view.
		this.getTableScroller().setViewportView(this.getTable());
	}
	return tableScroller;
}
/**
 * Return the text of the title area.
 * @return java.lang.String
 */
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
		// The area is disabled and not editable, so it only displays text. The black disabled
		// color keeps the text from being drawn greyed out, and being non-opaque lets the panel
		// background show through.
		titleArea.setDisabledTextColor(Color.black);
		titleArea.setEditable(false);
		titleArea.setEnabled(false);
	}
	return titleArea;
}

private JPanel getTopPanel() {
	if (topPanel == null) {
		topPanel = new JPanel();
		topPanel.setName("TopPanel");
		topPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraintsTextArea = new GridBagConstraints();
		constraintsTextArea.gridx = 0;constraintsTextArea.gridy = 0;
		constraintsTextArea.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsTextArea.anchor = java.awt.GridBagConstraints.WEST;
		// Only the title cell has horizontal weight, so it takes all spare width. The info button
		// in column 1 and the editor buttons in column 2, anchored east, stay at the right.
		constraintsTextArea.weightx = 1;
		constraintsTextArea.insets = new Insets(0, 0, 4, 4);
		// getTopPanel returns the field already assigned at the top of this block, so these nested
		// calls add to the same panel without recursing.
		getTopPanel().add(getTitleArea(), constraintsTextArea);
		
		GridBagConstraints constraintsEditorButtons = new GridBagConstraints();
		constraintsEditorButtons.gridx = 2;
		constraintsEditorButtons.gridy = 0;
		constraintsEditorButtons.anchor = java.awt.GridBagConstraints.EAST;
		constraintsEditorButtons.insets = new Insets(0, 4, 4, 0);
		getTopPanel().add(getEditorButtons(), constraintsEditorButtons);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;c.gridy = 0;
		c.fill = java.awt.GridBagConstraints.HORIZONTAL;
		c.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The 100-pixel right inset keeps a gap between the info button and the editor buttons.
		c.insets = new Insets(0, 8, 4, 100);
		getTopPanel().add(getInfoButton(), c);
	}
	return topPanel;
}

public int getRowCount() {
	// Reads the table's visible row count, the same property that setRowSpacing writes.
	return this.getTable().getVisibleRowCount();
}

private void initLayout() {
	setName("IFTableEditorPanel");
	setLayout(new BorderLayout());
	setSize(438, 368);
	// Building the scroller first also creates the table and installs it as the view, so the
	// header and editor buttons below attach to that same table.
	add(getTableScroller(), "Center");
	add(getTopPanel(), "North");
	IFTableHeader th = new IFTableHeader(getTable().getColumnModel(), getTable());
	// Placed in the scroller's column-header slot, the header stays in place while rows scroll
	// vertically.
	getTableScroller().setColumnHeaderView(th);
	getEditorButtons().setTable(getTable());
}

public void setInfoText(String text) {
	this.getInfoButton().setInfo(text);
}
/**
 * Handles the row commands of the editor buttons; any other command
 * is passed on to the superclass.
 */
@Override
public void executeCommand(Component source, String name, Object param)
{				
	// Names are matched exactly and case-sensitively, and a null name throws NullPointerException.
	// source and param are passed on only when the command falls through to the superclass.
	if (name.equals("TAB_DEL_ROW")) {
		getTable().deleteRow();
	}
	else if (name.equals("TAB_ADD_ROW")) {
		getTable().insertRow();
	}
	else if (name.equals("TAB_MOVE_UP")) {
		getTable().moveRowUp();
	}
	else if (name.equals("TAB_MOVE_DOWN")) {
		getTable().moveRowDown();
	}
	else {
		super.executeCommand(source,name,param);
	}
}
@Override
public void setEnabled(boolean en)
{
	// Applies the flag to the table and the editor buttons only; the info button and title area
	// keep their own state.
	this.getTable().setEnabled(en);
	this.getEditorButtons().setEnabled(en);
}

public void setEditorButtonsEnabled(boolean on) {
	this.getEditorButtons().setButtonsEnabled(on);
}

public void setRowHeight(int newHeight) {
	this.getTable().setRowHeight(newHeight);
}

public void setTableBackground(Color bg) {
	this.getTable().setBackground(bg);
}

public void setTableModel(IFTableModel m) {
	this.getTable().setTableModel(m);
	// A non-null model gets its first row selected at once, so the selection starts at row 0.
	// Passing null sets the model with no selection call.
	if (m != null)
		this.getTable().selectFirstRow();
}
/**
 * Set the Title property value.
 * @param newValue The new value for the property.
 * @see #getTitle
 */
public void setTitle(String newValue) {
	getTitleArea().setText(newValue);
}

public void setRowSpacing(int newSpace) {
	// The value is handed to the table as its visible row count.
	this.getTable().setVisibleRowCount(newSpace);
}

public TableColumnModel getColumnModel() {
	return this.getTable().getColumnModel();
}

public String getTableModelId() {
	return this.getTable().getModelId();
}

public void setTableModelId(String id) {
	this.getTable().setModelId(id);
}

public void setTableUpdateMode(int mode) {
	this.getTable().setUpdateMode(mode);
}
}
