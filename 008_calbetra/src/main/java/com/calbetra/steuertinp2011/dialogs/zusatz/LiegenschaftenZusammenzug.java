/*
 * Shows a summary table of properties: one row per property, with a numbered button that opens a
 * detail dialog for that row, read-only text and number columns and a note column. initialize
 * builds the Swing tree through lazy getters and wires the column model, header, selection model
 * and listeners, while loadData later builds the table model from lists found in the form model.
 * The add and remove buttons and row selection all end in updateRemoveButtonState, so the remove
 * button is only enabled when a row is selected and the row counts allow a deletion.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CommandListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class LiegenschaftenZusammenzug extends FormsMainPanel implements
		IFTableSelectionListener, CommandListener {

	/**
	 * Each component field stays null until its getter first runs, so the rest of the class
	 * reaches components only through the getters.
	 */
	private JLabel instructionLabel = null;
	private JPanel textPanel = null;
	private JPanel contentPane = null;
	private IFLabel zoomInIcon = null;
	private JButton addButton = null;
	private JPanel buttonPanel = null;
	private JButton removeButton = null;
	private IFTable table = null;
	private JScrollPane tableScroller = null;

	/**
	 * This is the default constructor
	 */
	public LiegenschaftenZusammenzug() {
		super();
		initialize();
	}

	/**
	 * This method initializes addButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getAddButton() {
		// Lazy creation: the first call builds and configures the button, and later calls return
		// the same instance.
		if (addButton == null) {
			addButton = new JButton();
			addButton.setName("AddButton");
			addButton.setText("Aggiungi immobile");
			// This action command is one of the strings that executeCommand compares against to
			// append a row.
			addButton.setActionCommand("TAB_ADD_ROW");
		}
		return addButton;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel1");
			buttonPanel.setLayout(createButtonLayout());
			// Calling getButtonPanel() again here is safe because buttonPanel was assigned above,
			// so the nested call returns the same panel instead of recursing.
			getButtonPanel().add(getAddButton(), getAddButton().getName());
			getButtonPanel()
					.add(getRemoveButton(), getRemoveButton().getName());
		}
		return buttonPanel;
	}

	/**
	 * GridLayout() starts with one row, and when rows is non-zero the column count is ignored, so
	 * the two buttons sit side by side in a single row with a 4-pixel gap between them.
	 */
	private GridLayout createButtonLayout() {
		GridLayout result = null;
		result = new GridLayout();
		result.setHgap(4);
		result.setColumns(2);
		return result;
	}

	/**
	 * This method initializes removeButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JButton();
			removeButton.setName("RemoveButton");
			removeButton.setText("Rimuovi immobile");
			// executeCommand matches this command and asks for confirmation before it deletes the
			// selected row.
			removeButton.setActionCommand("TAB_DEL_ROW");
		}
		return removeButton;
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
			table.setVisibleRowCount(5);
			table.setBounds(0, 0, 770, 302);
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
			tableScroller
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes instructionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInstructionLabel() {
		if (instructionLabel == null) {
			instructionLabel = new JLabel();
			instructionLabel.setName("textZeile1");
			instructionLabel
					.setText("Per compilare i dati per immobile, cliccare la vista di dettaglio");
		}
		return instructionLabel;
	}

	/**
	 * This method initializes textPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTextPanel() {
		if (textPanel == null) {
			textPanel = new JPanel();
			textPanel.setName("TextZusammenzug");
			textPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridheight = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(0, 8, 0, 2);
			// The icon sits in grid column 1 with weightx 1, so all extra width goes to it, and
			// the label in column 0 keeps its preferred width at the left edge.
			getTextPanel().add(getZoomInIcon(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(4, 2, 4, 4);
			getTextPanel().add(getInstructionLabel(), gridBagConstraints);
		}
		return textPanel;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("WizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// The content pane is laid out as three rows: text at row 0, buttons at row 1 aligned
			// right, and the table scroller at row 2, which takes all the extra height through
			// weighty 1.
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.gridx = 0;
			gridBagConstraints54.gridy = 0;
			gridBagConstraints54.fill = GridBagConstraints.BOTH;
			gridBagConstraints54.weightx = 1.0D;
			gridBagConstraints54.insets = new java.awt.Insets(12, 12, 4, 12);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.gridy = 1;
			gridBagConstraints42.anchor = GridBagConstraints.EAST;
			gridBagConstraints42.insets = new java.awt.Insets(4, 12, 4, 12);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.weighty = 1.0D;
			gridBagConstraints41.insets = new java.awt.Insets(4, 12, 4, 12);
			contentPane.add(getTextPanel(), gridBagConstraints54);
			contentPane.add(getButtonPanel(), gridBagConstraints42);
			contentPane.add(getTableScroller(), gridBagConstraints41);
		}
		return contentPane;
	}

	/**
	 * This method initializes zoomInIcon
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getZoomInIcon() {
		if (zoomInIcon == null) {
			zoomInIcon = new IFLabel();
			zoomInIcon.setName("ZoomInIcon");
			zoomInIcon.setIconName("view");
			zoomInIcon.setIconSize(0);
			zoomInIcon.setText("");
		}
		return zoomInIcon;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("LiegenschaftenZusammenzug");
		setWantsShadowModel(false);
		setResizable(true);
		this.setSize(644, 287);
		this.setDialogTitle("Immobili - Riepilogo");
		this.setFormTitle("sost_immob");
		// getContentPane() builds the whole component tree, so every later getter call in this
		// method returns an instance that already exists.
		this.add(getContentPane(), BorderLayout.CENTER);
		getAddButton().setDefaultCapable(false);
		getRemoveButton().setDefaultCapable(false);

		// beginning of column model...
		TableColumnModel model = new TableColumnModel();
		// The header and the table are given the same TableColumnModel, so the columns added below
		// show up in both.
		IFTableHeader header = new IFTableHeader(model, getTable());
		getTableScroller().setColumnHeaderView(header);
		getTable().setColumnModel(model);

		// beginning of selection model...
		IFTableSelectionModel selectionModel = new IFTableSelectionModel(false);
		getTable().setSelectionModel(selectionModel);
		// Each selection change calls selectionChanged, which re-evaluates whether the remove
		// button is enabled.
		selectionModel.addSelectionListener(this);
		// listeners:
		getAddButton().addActionListener(this);
		getRemoveButton().addActionListener(this);

		// This read-only number column is passed into the button column below rather than added to
		// the model on its own.
		IFTableColumn rowNumberColumn = new NumberColumn("", -1, 3);
		rowNumberColumn.setReadonly(true);

		ButtonColumn rowButtonColumn = new ButtonColumn(
				"No.",
				-1,
				new ImageIcon(getClass().getResource(
						PlatformUtils.getIconPath("view", 0, true))),
				new TableButtonListener() {

					@Override
					public void onButtonEvent(TableButtonEvent event) {

						// Clicking a row button opens a detail dialog for that row index, and it
						// receives this panel's own data model so that edits land in the same
						// model the table shows.
						LiegenschaftAngaben angaben = new LiegenschaftAngaben(
								getParentFrame());
						angaben.setShadowIndex(event.getRow());
						angaben.setDataModel(LiegenschaftenZusammenzug.this
								.getModel());
						angaben.setVisible(true);

					}
				}, rowNumberColumn);
		rowButtonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		rowButtonColumn.setReadonly(true);
		model.addColumn(rowButtonColumn);

		IFTableColumn col1 = new TextColumn("Comune", -1, 10);
		col1.setReadonly(true);
		model.addColumn(col1);

		IFTableColumn col2 = new TextColumn("Cantone/Stato", -1, 9);
		col2.setReadonly(true);
		model.addColumn(col2);

		IFTableColumn col3 = new TextColumn("No. registro fondiario", -1, 9);
		col3.setReadonly(true);
		model.addColumn(col3);

		IFTableColumn col4 = new NumberColumn(
				"Stima ufficiale al 31.12.2011", -1, 9);
		col4.setReadonly(true);
		model.addColumn(col4);

		IFTableColumn col5 = new NumberColumn("Valore locativo/\naffitti 2011",
				-1, 9);
		col5.setReadonly(true);
		model.addColumn(col5);

		IFTableColumn col6 = new NumberColumn(
				"Spese gestione e\nmanutenzione\n2011", -1, 12);
		col6.setReadonly(true);
		model.addColumn(col6);

		// The key "NotaImmobili" is the same one loadData passes to setExtraColumn, which ties
		// this note column to the table model's extra column.
		NoteButtonColumn noteButtonColumn = new NoteButtonColumn("", 7,
				"NotaImmobili", true);
		model.addColumn(noteButtonColumn);

		// In AWT a null background makes the component inherit its parent's background colour.
		getTable().setBackground(null);

	}

	@Override
	public void loadData() {

		// The list lookups must run after the form model is available. The seven lists are added
		// in the same order as the seven columns added in initialize before the note column: row
		// index, municipality, canton, register number, then the three amount lists.
		LiegenschaftenTableModel tableModel = new LiegenschaftenTableModel(
				(FormsetNode) getModel().findElement("F7"), "F71");
		tableModel.addList((IFList) getModel()
				.findElement("F71_INDEX"));
		tableModel.addList((IFList) getModel().findElement(
				"F71_1Comune"));
		tableModel.addList((IFList) getModel().findElement(
				"F71_1Cantone"));
		tableModel.addList((IFList) getModel().findElement(
				"F71_1NoRegistro"));
		tableModel.addList((IFList) getModel().findElement(
				"F71_2Tot"));
		tableModel.addList((IFList) getModel().findElement(
				"F71_3Tot"));
		tableModel.addList((IFList) getModel().findElement(
				"F72_Riporto"));
		tableModel.setExtraColumn("Note", "NotaImmobili");
		getTable().setTableModel(tableModel);

		// A new table model can change the row counts, so the remove button state is recomputed
		// straight away.
		updateRemoveButtonState();
	}

	@Override
	public void executeCommand(Component component, String actionCommand, Object param) {
		if (actionCommand.equals("TAB_DEL_ROW")) {

			// The row is deleted only when the confirmation call returns 0. Any other return value
			// leaves the table unchanged.
			if (Alert.showOkCancelText(getParentFrame(), "Rimuovi immobile",
					"È sicuro di voler rimuovere l'intero immobile e tutti i dati che lo riguardano?") == 0) {
				getTable().deleteRow();
			}
		} else if (actionCommand.equals("TAB_ADD_ROW")) {
			getTable().appendRow();
		} else {
			// Commands not handled here go to the superclass, and the remove button state is still
			// refreshed afterwards.
			super.executeCommand(component, actionCommand, param);
		}

		updateRemoveButtonState();
	}

	private void updateRemoveButtonState() {
		// The button is enabled only when getRowCount2() minus getWorkingRowCount2() is positive
		// and a row is selected. For example, 3 and 1 with row 0 selected gives 2 > 0 and enables
		// it, while the same counts with index -1 disable it.
		getRemoveButton().setEnabled(
				((getTable().getRowCount2() - getTable().getWorkingRowCount2()) > 0)
						&& getTable().getSelectedRowIndex() != -1);
	}

	// ====== IFTableSelectionListener ======

	public void selectionChanged(IFTableSelectionEvent e) {
		// This is the selection listener that initialize registered on the table's selection
		// model.
		updateRemoveButtonState();
	}
}
