/*
 * Builds the form for paid life annuities: a table editor with one row per beneficiary, and below
 * it a help button, a caption and an integer total field. The no-argument constructor calls
 * initialize, which lays out the inner panel from getPanel and then appends the table columns.
 * Each getter creates its component on the first call and caches it in its ivj field, so later
 * calls return the same instance. The table and the total field are tied to data through the model
 * ids passed to them.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ABezahlteRentenPanel extends IFPanel {
	private FormsManualButton ivjFormsManualButton1 = null;
	private JLabel ivjJLabel1 = null;
	private JPanel ivjJPanel1 = null;
	private IFIntegerField ivjTotal = null;
	private IFTableEditorPanel ivjTable = null;
	
	public ABezahlteRentenPanel() {
		super();
		initialize();
	}

	/**
	 * This constructor and the next skip initialize, so the panel they make has no table, caption,
	 * total or button.
	 */
	public ABezahlteRentenPanel(LayoutManager arg1) {
		super(arg1);
	}

	public ABezahlteRentenPanel(LayoutManager arg1, boolean arg2) {
		super(arg1, arg2);
	}
	/**
	 * Return the FormsManualButton1 property value.
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private com.calbetra.forms.swing.FormsManualButton getButton() {
		if (ivjFormsManualButton1 == null) {
			try {
				ivjFormsManualButton1 = new com.calbetra.forms.swing.FormsManualButton();
				ivjFormsManualButton1.setName("FormsManualButton1");
				ivjFormsManualButton1.setHelpText("rendite_vitalizie");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjFormsManualButton1;
	}
	/**
	 * Return the JLabel1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabel() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Totale rendite vitalizie pagate deducibili al 40%");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	/**
	 * Return the JPanel1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanel() {
		if (ivjJPanel1 == null) {
			try {
				java.awt.GridBagConstraints constraintsFormsManualButton1 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints constraintsLabel_1 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints constraintsTotal = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints constraintsTable = new java.awt.GridBagConstraints();
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());

				// Row 1 holds the button, caption and total from left to right. Only the caption
				// has weightx, so it takes the extra width and the total stays at the right edge,
				// 39 pixels in from it.
				constraintsTotal.gridx = 2; constraintsTotal.gridy = 1;
				constraintsTotal.insets = new java.awt.Insets(0, 0, 0, 39);
				constraintsLabel_1.gridx = 1; constraintsLabel_1.gridy = 1;
				constraintsLabel_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel_1.weightx = 1.0;
				constraintsLabel_1.insets = new java.awt.Insets(0, 0, 0, 8);
				constraintsFormsManualButton1.gridx = 0; constraintsFormsManualButton1.gridy = 1;
				constraintsFormsManualButton1.insets = new java.awt.Insets(0, 0, 0, 8);
				// Row 0 is the table. It spans all three columns and takes all spare height and
				// width, so resizing grows only the table.
				constraintsTable.gridx = 0; constraintsTable.gridy = 0;
				constraintsTable.gridwidth = 3;
				constraintsTable.weightx = 1.0;
				constraintsTable.weighty = 1.0;
				constraintsTable.fill = java.awt.GridBagConstraints.BOTH;
				// Placement comes only from each constraints object, not from the order of the add
				// calls. getTable is first reached here, so the editor exists before initialize
				// adds its columns.
				ivjJPanel1.add(getLabel(), constraintsLabel_1);
				ivjJPanel1.add(getTotal(), constraintsTotal);
				ivjJPanel1.add(getButton(), constraintsFormsManualButton1);
				ivjJPanel1.add(getTable(), constraintsTable);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the Total property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotal() {
		if (ivjTotal == null) {
			try {
				ivjTotal = new com.calbetra.swing.IFIntegerField();
				ivjTotal.setName("Total");
				ivjTotal.setColumns(10);
				
				ivjTotal.setUpdateMode(3);
				
				ivjTotal.setModelId("F13_154Renten");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjTotal;
	}
	/**
	 * Passes exceptions on to the superclass.
	 * 
	 * @param ivjExc
	 *            java.lang.Throwable
	 */
	@Override
	protected void logError(java.lang.Throwable ivjExc) {
	  super.logError(ivjExc);
	}
	/**
	 * Initializes the panel and the table columns.
	 */
	private void initialize() {
		try {
			setName("WEUrheberPanel");
			setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints gbcMainPanel = new java.awt.GridBagConstraints();
			gbcMainPanel.fill = java.awt.GridBagConstraints.BOTH;
			gbcMainPanel.gridx = 0; gbcMainPanel.weighty = 1.0; gbcMainPanel.weightx = 1.0; gbcMainPanel.gridy = 0;
			add(this.getPanel(), gbcMainPanel);
		} catch (java.lang.Throwable ivjExc) {
			logError(ivjExc);
		}
		
		// Table Editor
		getTable().addColumn(new TextColumn("Generalit\u00e0 e indirizzo dei benificiari", "F13_154RentenAdresse", 40));
		
		// Columns show in the order they are added: beneficiary text 40 wide, the full amount, the
		// deductible amount, then the note button. These calls sit outside the try, so an
		// exception here leaves the constructor instead of being logged.
		getTable().addColumn(new NumberColumn("Importi 2011", "F13_154RentenVollbetrag", 10));
		IFTableColumn deductible = new NumberColumn("Deducibile 40%", "F13_154RentenBetrag", 10);
		// Read-only, so its cells cannot be typed into in the table.
		deductible.setReadonly(true);
		getTable().addColumn(deductible);

		// The note column takes the same id that getTable passes to setModelId4.
		getTable().addColumn(new NoteButtonColumn("", "F13OV154Tab"));
		
	}
	/**
	 * Return the table editor.
	 * 
	 * @return IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable() {
		// Unlike the other getters, this one has no try, so an exception while building the editor
		// reaches the caller. The info title and text are the same fixed strings as in
		// AUnterstuetzungPanel.
		if (ivjTable == null) {
			ivjTable = new IFTableEditorPanel();
			ivjTable.setModelId4("F13OV154Tab");
			ivjTable.setUpdateMode4(3);
			ivjTable.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
			ivjTable.setInfoText("Se versati per la prima volta o in caso di modifica allegare "
			+ "la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");

		}
		return ivjTable;
	}
}
