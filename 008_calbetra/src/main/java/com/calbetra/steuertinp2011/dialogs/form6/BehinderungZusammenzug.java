/*
 * Shows the form 6 disability-expense summary as a table with one row per person, plus add and
 * remove buttons and an instruction line. The constructor lays out the panel. onModelChanged
 * installs the column model, the selection model and the button listeners. afterModelSet binds the
 * table to the F6Z1 lists of the model. Every column is read-only here, and a row's button opens a
 * Behinderung detail dialog for that row. executeCommand appends or deletes rows.
 * updateRemoveButton keeps the remove button in step with the row count and the selection.
 */
package com.calbetra.steuertinp2011.dialogs.form6;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.ColumnListTableModel;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.CommandListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modulo 6, Behinderung: Zusammenzug 
 */
public class BehinderungZusammenzug extends FormsMainPanel implements IFTableSelectionListener, CommandListener {
	private static final long serialVersionUID = -3575610933898481189L;
	/**
	 * Widgets start as null, and each getter creates its widget on first call and then returns
	 * that same instance.
	 */
	private JLabel instructionLabel = null;
	private JPanel textPanel = null;
	private JPanel jPanel = null;
	private IFLabel zoomIcon = null;
	private JButton addButton = null;
	private JPanel buttonsPanel = null;
	private JButton removeButton = null;
	private IFTable table = null;
	private JScrollPane tableScroller = null;

	public BehinderungZusammenzug() {
		super();
		initialize();
	}

	/**
	 * This method initializes addButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setName("AddButton");
			addButton.setText("Aggiungi persona");
			// This action command is the string executeCommand tests to append a row, and the
			// remove button's TAB_DEL_ROW is tested the same way.
			addButton.setActionCommand("TAB_ADD_ROW");
		}
		return addButton;
	}

	/**
	 * This method initializes buttonsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			// A single-row GridLayout gives the add and remove buttons equal width side by side,
			// with a 2-pixel gap.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setHgap(2);
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(gridLayout);
			buttonsPanel.setName("JPanel1");
			buttonsPanel.add(getAddButton(), null);
			buttonsPanel.add(getRemoveButton(), null);
		}
		return buttonsPanel;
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
			removeButton.setText("Rimuovi persona...");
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
			tableScroller.setVerticalScrollBarPolicy(22);
			// getTableScroller() returns the scroll pane just assigned, so this makes the table
			// its viewport view.
			getTableScroller().setViewportView(getTable());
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
			instructionLabel.setName("textZeile1"); //$NON-NLS-1$
			instructionLabel.setText("Per compilare i dati per persona, cliccare la vista di dettaglio"); //$NON-NLS-1$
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
			textPanel.setName("TextZusammenzug"); //$NON-NLS-1$

			textPanel.setLayout(new GridBagLayout());
			GridBagConstraints cnsIcon = new GridBagConstraints();
			cnsIcon.gridx = 1;
			cnsIcon.gridy = 0;
			cnsIcon.gridheight = 0;
			cnsIcon.anchor = GridBagConstraints.WEST;
			// The icon column takes all extra width, and the west anchor keeps the icon just right
			// of the label in column 0.
			cnsIcon.weightx = 1.0D;
			cnsIcon.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints cnsText = new GridBagConstraints();
			cnsText.gridx = 0;
			cnsText.gridy = 0;
			cnsText.anchor = GridBagConstraints.WEST;
			cnsText.insets = new Insets(0, 0, 0, 12);
			textPanel.add(getZoomIcon(), cnsIcon);
			textPanel.add(getInstructionLabel(), cnsText);
		}
		return textPanel;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setName("WizardDialogContentPane"); //$NON-NLS-1$

			jPanel.setLayout(new GridBagLayout());
			GridBagConstraints cnsText = new GridBagConstraints();
			cnsText.gridx = 0;
			cnsText.gridy = 0;
			cnsText.fill = GridBagConstraints.BOTH;
			cnsText.anchor = GridBagConstraints.WEST;
			cnsText.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints cnsButtons = new GridBagConstraints();
			cnsButtons.gridx = 0;
			cnsButtons.gridy = 1;
			cnsButtons.anchor = GridBagConstraints.EAST;
			cnsButtons.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints cnsTable = new GridBagConstraints();
			cnsTable.gridy = 2;
			cnsTable.fill = GridBagConstraints.BOTH;
			cnsTable.gridx = 0;
			cnsTable.insets = new Insets(0, 0, 0, 0);

			// Placement follows gridy, not add order: the text panel goes on row 0, the
			// right-aligned buttons on row 1 and the table scroller on row 2.
			jPanel.add(getTableScroller(), cnsTable);
			jPanel.add(getButtonsPanel(), cnsButtons);
			jPanel.add(getTextPanel(), cnsText);
		}
		return jPanel;
	}

	/**
	 * This method initializes zoomIcon	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getZoomIcon() {
		if (zoomIcon == null) {
			zoomIcon = new IFLabel();
			zoomIcon.setName("ZoomInIcon");
			zoomIcon.setIconName("view");
			zoomIcon.setIconSize(0);
			zoomIcon.setText("");
		}
		return zoomIcon;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("LiegenschaftenZusammenzug"); //$NON-NLS-1$
		this.setCancelable(false);
		this.setWantsShadowModel(false);
		this.setResizable(true);
		this.setSize(644, 287);
		this.setTitle("Spese per disabilit\u00e0 - Riepilogo"); //$NON-NLS-1$
		this.add(getContentPane(), "Center"); //$NON-NLS-1$
	}

	@Override
	public void onModelChanged() {
		// Neither button can become the root pane's default button. Both send their action events
		// to this panel, whose executeCommand handles their commands.
		getAddButton().setDefaultCapable(false);
		getAddButton().addActionListener(this);
		getRemoveButton().setDefaultCapable(false);
		getRemoveButton().addActionListener(this);

		// One column model feeds both the header in the scroll pane and the table, so header cells
		// line up with the columns added below.
		TableColumnModel columnModel = new TableColumnModel();
		IFTableHeader iFTableHeader = new IFTableHeader(columnModel, getTable());
		getTableScroller().setColumnHeaderView(iFTableHeader);
		getTable().installColumnModel(columnModel);

		IFTableSelectionModel iFTableSelectionModel = new IFTableSelectionModel(
				false);
		getTable().installSelectionModel(iFTableSelectionModel);
		// Each selection change calls selectionChanged, which refreshes the remove button.
		iFTableSelectionModel.addSelectionListener(this);

		// The index column is not added to the column model itself; it is handed to the button
		// column below, which carries the header "No.".
		IFTableColumn indexColumn = new NumberColumn(
				"", "F6Z1_Index", 3); //$NON-NLS-1$ //$NON-NLS-2$
		indexColumn.setReadonly(true);

		// Button column opening the detail dialog of the clicked person
		ButtonColumn zoomColumn = new ButtonColumn(
				"No.", //$NON-NLS-1$
				-1,
				new ImageIcon(
						this.getClass().getResource(
								PlatformUtils.getIconPath(
										"view",
										0, true))),
				new TableButtonListener() {
					@Override
					public void onButtonEvent(TableButtonEvent e) {
						// Each click builds a new Behinderung panel inside a wizard dialog.
						// setShadowIndex points the dialog at the clicked row, and setModel2 gives
						// it this panel's model.
						IFDialog dialog = WizardFormDialog
								.createFromPanel(new Behinderung(),
										getFrame());
						dialog.setShadowIndex(e.getRowIndex());
						dialog.setModel2(BehinderungZusammenzug.this.getModel());
						dialog.setVisible(true);
					}
				}, indexColumn);
		zoomColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		zoomColumn.setReadonly(true);
		columnModel.addColumn(zoomColumn);

		IFTableColumn bezeichnungColumn = new TextColumn(
				"Persone", "F6Z1_Bezeichnung", 30); //$NON-NLS-1$ //$NON-NLS-2$
		bezeichnungColumn.setReadonly(true);
		columnModel.addColumn(bezeichnungColumn);

		IFTableColumn totalColumn = new NumberColumn(
				"Spese 2011", "F6Z1_Total", 10); //$NON-NLS-1$ //$NON-NLS-2$
		totalColumn.setReadonly(true);
		columnModel.addColumn(totalColumn);

		getTable().setBackground(null);
	}

	@Override
	public void afterModelSet() {
		// The table model reads node F6Z with list name F6Z1. Its three lists are added as index,
		// name, total, the same field names the columns built in onModelChanged use.
		FormsetNode tabModel = (FormsetNode) getModel().findElement("F6Z"); //$NON-NLS-1$
		ColumnListTableModel listModel = new ColumnListTableModel(
				tabModel, "F6Z1"); //$NON-NLS-1$

		listModel.addColumn((IFList) getModel().findElement("F6Z1_Index")); //$NON-NLS-1$
		listModel.addColumn((IFList) getModel().findElement("F6Z1_Bezeichnung")); //$NON-NLS-1$
		listModel.addColumn((IFList) getModel().findElement("F6Z1_Total")); //$NON-NLS-1$
		getTable().setModel3(listModel);
		// Brings the remove button's state in line with the newly bound rows.
		updateRemoveButton();
	}

	@Override
	public void executeCommand(Component sender, String command, Object args) {
	
		if (command.equals("TAB_DEL_ROW")) {
			// Ask for confirmation before deleting the selected row
			int res = Alert.showOkCancelText(
					getFrame(),
					"Rimuovi modulo",
					"È sicuro di voler rimuovere l'intero modulo e tutti i dati che lo riguardano?"); //$NON-NLS-1$
			
			// Only a result of 0 from the confirmation deletes the row. Any other result leaves
			// the table unchanged.
			if (res == 0) {
				getTable().deleteRow();
			}
		} else if (command.equals("TAB_ADD_ROW")) {
			getTable().appendRow();
		} else {
			// Commands other than the two table commands go to the base class.
			super.executeCommand(sender, command, args);
		}
		// Runs after every branch, including a cancelled delete and passed-on commands, so the
		// button follows the current row count.
		updateRemoveButton();
	}
	
	private void updateRemoveButton() {
		// Enabled only when rows exist and one is selected. With 3 rows and no selection the index
		// is -1, so the button stays disabled. With 0 rows it is disabled whatever the index.
		getRemoveButton().setEnabled(getTable().getRowCount2() > 0 && getTable().getSelectedRowIndex() != -1);
	}

	/**
	 * Called by the selection model registered in onModelChanged.
	 */
	public void selectionChanged(IFTableSelectionEvent e) {
		updateRemoveButton();
	}

}
