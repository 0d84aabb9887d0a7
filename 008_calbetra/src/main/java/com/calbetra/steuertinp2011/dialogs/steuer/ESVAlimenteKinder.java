/*
 * Builds a dialog with the same parts and layout as ESVAlimenteEigen: a lazily built editable
 * table over a "Totale" label and an integer total field. It differs in its model ids, title and
 * size, and in how the dialog panel is attached. initialize sets no layout of its own and adds the
 * panel with the BorderLayout.CENTER constraint. The empty logError drops any error caught in the
 * getters or in initialize.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ESVAlimenteKinder extends FormsMainPanel {
	private IFIntegerField totalField = null;
	private JPanel dialogPanel = null;
	private JLabel totalLabel = null;
	private IFTableEditorPanel table = null;

	/**
	 * This is the default constructor
	 */
	public ESVAlimenteKinder() {
		super();
		initialize();
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		// The field is built once. If construction throws, the error is dropped, the field stays
		// null and null is returned, so the next call tries again.
		if (totalField == null) {
			try {
			
			totalField = new IFIntegerField();
			totalField.setName("FieldTotal");
			totalField.setOpaque(false);
			totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			totalField.setColumns(10);
			totalField.setModelId("F12_372Alimente");
			totalField.setUpdateMode(3);
			} catch (Throwable th) {
				logError(th);
			}
			
		}
		return totalField;
	}

	/**
	 * This method initializes dialogPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {		
			try {
			dialogPanel = new JPanel(); 
			dialogPanel.setName("IFDialogPanel");
			dialogPanel.setLayout(new GridBagLayout());
			
			// Row 0 holds the table, which spans four columns and takes all spare space. There is
			// a 4-pixel gap below it.
			GridBagConstraints g1 = new GridBagConstraints();
			g1.gridx = 0;
			g1.gridy = 0;
			g1.gridwidth = 4;
			g1.fill=GridBagConstraints.BOTH;
			g1.weightx = 1;
			g1.weighty = 1;
			g1.insets = new Insets(0,0,4,0);

			// These constraints are for the total label in column 2 of row 1, not for buttons.
			// With weightx 1 and anchor EAST, the label takes the free width and sits flush
			// against the field.
			GridBagConstraints buttonsConstraints = new GridBagConstraints();
			buttonsConstraints.gridx=2;
			buttonsConstraints.gridy = 1;
			buttonsConstraints.anchor=GridBagConstraints.EAST;
			buttonsConstraints.weightx = 1;
			buttonsConstraints.insets = new Insets(0,0,0,8);
			
			// The total field goes in column 3 with an 18-pixel right inset. weightx 0 keeps it at
			// its preferred 10-column width.
			GridBagConstraints totalConstraints = new GridBagConstraints();
			totalConstraints.gridx = 3;
			totalConstraints.gridy = 1;
			totalConstraints.anchor = GridBagConstraints.EAST;
			totalConstraints.insets = new Insets(0,0,0,18);

			dialogPanel.add(getTable(),g1);
			dialogPanel.add(getTotalLabel(), buttonsConstraints);
			dialogPanel.add(getTotalField(), totalConstraints);
			} catch (Throwable th) {
				logError(th);
			}
		}
		return dialogPanel;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("LabelTotal");
				totalLabel.setText("Totale");
			} catch (Throwable th) {
				logError(th);
			}
		}
		return totalLabel;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			try {
				
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setTitle("");
				table.setModelId4("F12OV372Tab");
				table.setUpdateMode4(3);
				
			} catch (Throwable th) {
				logError(th);
			} 
		}
		return table;
	}

	@Override
	protected void logError(Throwable th) {
		// errors during initialization are ignored
	}

	private void initialize() {
		try {
			
			
			// Unlike ESVAlimenteEigen, this method calls no setLayout and sets no ipady. The
			// dialog panel is added with a BorderLayout constraint to whatever layout
			// FormsMainPanel already has, and the initial size is 413 by 269.
			this.setName("EinkuenfteSV");
			this.setResizable(true);
			this.setSize(413, 269);
			this.setTitle("Dettagli sugli alimenti ricevuti per i figli minorenni");
			this.add(getDialogPanel(), BorderLayout.CENTER);

		} catch (Throwable th) {
			logError(th);
		}
		
		// This is outside the try block, so a failure while building or adding the columns leaves
		// the constructor instead of being ignored. The text column is 40 wide and the number
		// column 9, and both are mandatory.
		IFTableColumn col1 = new TextColumn("Generalit\u00e0 e indirizzo del debitore", "F12_372Bezeichnung",40);
		col1.setMandatory(true);
		getTable().addColumn(col1);		
		IFTableColumn col2 = new NumberColumn("Alimenti 2011", "F12_372Betrag",9);
		col2.setMandatory(true);
		getTable().addColumn(col2);		

	}

}
