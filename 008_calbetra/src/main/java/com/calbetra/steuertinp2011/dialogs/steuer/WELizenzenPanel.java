/*
 * Panel that lists income rows in an editable table with a read-only total under it. initialize
 * builds the button row, the scrolling table and the total row through lazy getters, ties the
 * header and editor buttons to the table, and adds a description column and an amount column.
 * afterModelSet attaches a ColumnTotalizer that fills the total field from the amount column's
 * key, so this class has no totalling code of its own.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WELizenzenPanel extends IFPanel {
	private static final long serialVersionUID = -7924535019089834787L;

	/**
	 * Each component field starts null and is filled once by its getter, which then returns that
	 * same instance on later calls.
	 */
	private EditorButtons editorButtons = null;
	private FormsManualButton formsManualButton = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private JPanel buttonPanel = null;
	private JTextArea notesArea = null;
	private IFTable table = null;
	private IFIntegerField totalField = null;
	private JScrollPane tableScroller = null;

	/**
	 * This is the default constructor
	 */
	public WELizenzenPanel() {
		super();
		initialize();
	}

	/**
	 * This constructor and the next do not call initialize, so the panel starts without children
	 * or table columns.
	 */
	public WELizenzenPanel(LayoutManager layout) {
		super(layout);
	}

	public WELizenzenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * This method initializes editorButtons
	 * 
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
	 * This method initializes formsManualButton
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getFormsManualButton() {
		if (formsManualButton == null) {
			formsManualButton = new FormsManualButton();
			formsManualButton.setName("FormsManualButton1");
			formsManualButton.setTopic("brevetti_diritti");
		}
		return formsManualButton;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Totale");
		}
		return totalLabel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			// The 18-pixel right inset keeps the total field away from the panel's right edge.
			gridBagConstraints3.insets = new Insets(0, 0, 0, 18);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			// The weighted label column takes all spare width, and the EAST anchor pushes the
			// label against the field, so both sit at the right.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			totalPanel.add(getTotalField(), gridBagConstraints3);
			totalPanel.add(getTotalLabel(), gridBagConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel2");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			// The notes area is the only weighted cell in the row, so it stretches between the
			// manual button on the left and the editor buttons on the right.
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			buttonPanel.add(getFormsManualButton(), gridBagConstraints7);
			buttonPanel.add(getEditorButtons(), gridBagConstraints9);
			buttonPanel.add(getNotesArea(), gridBagConstraints8);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes notesArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNotesArea() {
		if (notesArea == null) {
			notesArea = new JTextArea();
			notesArea.setName("JTextArea1");
			notesArea.setLineWrap(true);
			// Transparent, disabled and non-editable, the area shows text like a wrapping label.
			// The black disabled color keeps that text from being drawn greyed.
			notesArea.setOpaque(false);
			notesArea.setWrapStyleWord(true);
			// setColumns only sets the preferred width; line wrapping at word boundaries handles
			// longer text.
			notesArea.setColumns(20);
			notesArea.setDisabledTextColor(Color.black);
			notesArea.setEditable(false);
			notesArea.setEnabled(false);
		}
		return notesArea;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table");
			table.setLocation(0, 0);
			table.setModelId("F12OV71Tab");
			table.setUpdateMode(2);
		}
		return table;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// With the vertical scrollbar always shown, the viewport width does not change when
			// rows overflow, so column widths stay put.
			tableScroller
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			// The field is read-only because its value comes from the ColumnTotalizer attached in
			// afterModelSet.
			totalField.setEditable(false);
			totalField.setColumns(10);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("WEUrheberPanel");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		// Row 2 holds no component, so the total panel in row 3 sits directly under the table.
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		// The table cell is the only weighted one, so it takes all extra space when the panel is
		// resized.
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 0, 4, 0);
		this.setLayout(new GridBagLayout());
		this.setSize(508, 358);
		this.add(getTotalPanel(), gridBagConstraints2);
		this.add(getButtonPanel(), gridBagConstraints1);
		this.add(getTableScroller(), gridBagConstraints);
		// The header uses the table's column model, so it also shows the columns added below. It
		// is installed explicitly as the scroll pane's column header.
		IFTableHeader th = new IFTableHeader(
				getTable().getTableColumnModel(), getTable());
		getTableScroller().setColumnHeaderView(th);
		// Linking the editor buttons to this table makes their row operations act on it.
		getEditorButtons().setTable(getTable());
		getTable().addColumn(
				new TextColumn("Generalità", "F12_71LizenzenArt", 45));
		getTable()
				.addColumn(
						new NumberColumn("Redditi 2011", "F12_71LizenzenBetrag",
								10));
	}

	@Override
	public void afterModelSet() {
		// The totalizer needs the table model, so it is attached here, after a model is set, and
		// not in initialize. It is identified by column key, not by index.
		new ColumnTotalizer("F12_71LizenzenBetrag", getTotalField())
				.attach(getTable().getTableModel());
	}
}
