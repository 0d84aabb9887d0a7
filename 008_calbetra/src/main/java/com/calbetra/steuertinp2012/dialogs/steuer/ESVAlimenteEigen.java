/*
 * Builds a form dialog for entering maintenance payments received for oneself. It shows a
 * two-column table of debtor rows bound to the model table "F12OV371Tab", with a right-aligned
 * total field bound to "F12_371Alimente" underneath. The constructor calls initialize, which lays
 * out the inner panel and then adds both mandatory columns to the table. Each getter creates its
 * component on first call and caches it in its field, so later calls return the same instance. A
 * Throwable raised while building goes to logError, which this class overrides with an empty body.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ESVAlimenteEigen extends FormsMainPanel {
	private IFIntegerField totalField = null;
	private JPanel panel = null;
	private JLabel totalLabel = null;
	private IFTableEditorPanel table = null;

	public ESVAlimenteEigen() {
		super();
		initialize();
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("FieldTotal");
				totalField.setOpaque(false);
				totalField.setHorizontalAlignment(SwingConstants.RIGHT);
				totalField.setColumns(10);
				totalField.setModelId("F12_371Alimente");
				totalField.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	/**
	 * The table spans all four columns of row 0 and takes all extra space. The label and total sit
	 * in columns 2 and 3 of row 1. Only the label cell has horizontal weight and both are anchored
	 * east, so extra width pushes the label and the field together against the right edge.
	 */
	private JPanel getPanel() {
		if (panel == null) {
			try {
				panel = new JPanel();
				panel.setName("IFDialogPanel");
				panel.setLayout(new GridBagLayout());
				
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 4;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 1.0d;
				c.weighty = 1.0d;
				// The 4-pixel bottom inset is the gap between the table and the total row below
				// it.
				c.insets = new Insets(0, 0, 4, 0);
				
				GridBagConstraints c1 = new GridBagConstraints();
				c1.gridx = 2;
				c1.gridy = 1;
				c1.anchor = GridBagConstraints.EAST;
				c1.weightx = 1.0d;
				// The 8-pixel right inset separates the label from the total field; the 18-pixel
				// inset on the field keeps it off the panel's right border.
				c1.insets = new Insets(0, 0, 0, 8);
				
				GridBagConstraints c2 = new GridBagConstraints();
				c2.gridx = 3;
				c2.gridy = 1;
				c2.anchor = GridBagConstraints.EAST;
				c2.insets = new Insets(0, 0, 0, 18);

				panel.add(getTable(), c);
				panel.add(getTotalLabel(), c1);
				panel.add(getTotalField(), c2);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return panel;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("LabelTotal");
				totalLabel.setText("Totale");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}
	
	private IFTableEditorPanel getTable() {
		if (table == null) {
			try {
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setTitle("");
				table.setModelId4("F12OV371Tab");
				table.setUpdateMode4(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return table;
	}

	@Override
	protected void logError(Throwable e) {
	}
	
	private void initialize() {
		try {
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			// ipady adds 120 pixels to the inner panel's minimum height, so the table row keeps
			// room even when the dialog is small.
			c.ipady = 120;
			c.weightx = 1.0d;
			c.weighty = 1.0d;
			c.fill = GridBagConstraints.BOTH;
			c.gridy = 0;
			this.setLayout(new GridBagLayout());
			this.setName("EinkuenfteSV");
			this.setResizable(true);
			this.setSize(431, 297);
			this.setTitle("Dettagli sugli alimenti ricevuti per sé");
			this.add(getPanel(), c);
		} catch (Throwable e) {
			logError(e);
		}
		// The columns are added outside the try block. getTable returns the instance already
		// placed in the panel by getPanel, so the columns land on the displayed table. Both
		// columns are mandatory and bind to the row fields "F12_371Bezeichnung" and
		// "F12_371Betrag".
		IFTableColumn col1 = new TextColumn("Generalità e indirizzo del debitore", "F12_371Bezeichnung", 40);
		col1.setMandatory(true);
		getTable().addColumn(col1);
		IFTableColumn col2 = new NumberColumn("Alimenti 2012", "F12_371Betrag", 9);
		col2.setMandatory(true);
		getTable().addColumn(col2);
	}

}
