/*
 * Builds a form dialog for maintenance payments received for minor children. It has the same
 * layout and lazy, cached getters as the dialog for one's own payments, but it binds to the table
 * "F12OV372Tab" and the total "F12_372Alimente". The constructor runs initialize, which adds the
 * inner panel and then attaches two mandatory columns for debtor details and amount. A Throwable
 * caught while building is passed to logError, overridden here with an empty body.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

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
import javax.swing.SwingConstants;

public class ESVAlimenteKinder extends FormsMainPanel {
	private IFIntegerField totalField = null;
	private JPanel panel = null;
	private JLabel totalLabel = null;
	private IFTableEditorPanel table = null;

	public ESVAlimenteKinder() {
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
				totalField.setModelId("F12_372Alimente");
				totalField.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	private JPanel getPanel() {
		if (panel == null) {
			try {
				panel = new JPanel();
				panel.setName("IFDialogPanel");
				panel.setLayout(new GridBagLayout());
				
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				// gridwidth 4 lets the table stretch over the label and total columns of row 1,
				// and weight 1 in both directions gives it all surplus space.
				c.gridwidth = 4;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 1.0d;
				c.weighty = 1.0d;
				c.insets = new Insets(0, 0, 4, 0);
				
				GridBagConstraints c1 = new GridBagConstraints();
				c1.gridx = 2;
				c1.gridy = 1;
				c1.anchor = GridBagConstraints.EAST;
				// The label cell alone has horizontal weight, so it absorbs extra width, and its
				// east anchor keeps the text right next to the total field.
				c1.weightx = 1.0d;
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
				table.setModelId4("F12OV372Tab");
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
			this.setName("EinkuenfteSV");
			this.setResizable(true);
			this.setSize(413, 269);
			this.setTitle("Dettagli sugli alimenti ricevuti per i figli minorenni");
			// This class does not set a layout itself; the panel is added with the
			// BorderLayout.CENTER constraint to whatever layout FormsMainPanel uses.
			this.add(getPanel(), BorderLayout.CENTER);
		} catch (Throwable e) {
			logError(e);
		}
		// These run after the try block, on the table instance that getPanel already placed. They
		// bind the text and number columns to "F12_372Bezeichnung" and "F12_372Betrag", and both
		// are marked mandatory.
		IFTableColumn col1 = new TextColumn("Generalità e indirizzo del debitore", "F12_372Bezeichnung", 40);
		col1.setMandatory(true);
		getTable().addColumn(col1);
		IFTableColumn col2 = new NumberColumn("Alimenti 2012", "F12_372Betrag", 9);
		col2.setMandatory(true);
		getTable().addColumn(col2);
	}

}
