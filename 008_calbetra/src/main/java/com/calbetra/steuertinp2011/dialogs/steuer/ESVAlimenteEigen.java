/*
 * Builds a resizable dialog that holds an editable table above a row with a "Totale" label and an
 * integer total field. The constructor calls initialize. initialize gets each component through a
 * lazy getter, which creates the component on the first call and caches it in its field. The two
 * table columns are added last, to the table the getter already created. Because logError is
 * overridden to do nothing, a failure inside any of the try blocks is dropped silently.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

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

public class ESVAlimenteEigen extends FormsMainPanel {
	private IFIntegerField totalField = null;
	private JPanel dialogPanel = null;
	private JLabel totalLabel = null;
	private IFTableEditorPanel table = null;

	/**
	 * This is the default constructor
	 */
	public ESVAlimenteEigen() {
		super();
		initialize();
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		// The field is created only on the first call. If the IFIntegerField constructor throws,
		// the empty logError swallows the error, the field stays null, this method returns null,
		// and the next call tries again.
		if (totalField == null) {
			try {
			
			totalField = new IFIntegerField();
			totalField.setName("FieldTotal");
			totalField.setOpaque(false);
			totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			totalField.setColumns(10);
			totalField.setModelId("F12_371Alimente");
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
			
			// The table goes in row 0, spans all four grid columns and takes all extra width and
			// height. The 4-pixel bottom inset keeps it apart from the total row.
			GridBagConstraints g1 = new GridBagConstraints();
			g1.gridx = 0;
			g1.gridy = 0;
			g1.gridwidth = 4;
			g1.fill=GridBagConstraints.BOTH;
			g1.weightx = 1;
			g1.weighty = 1;
			g1.insets = new Insets(0,0,4,0);

			// Despite its name, these constraints place the total label in column 2 of row 1.
			// weightx 1 gives the label the spare width of the row, and anchor EAST pushes its
			// text right, next to the field.
			GridBagConstraints buttonsConstraints = new GridBagConstraints();
			buttonsConstraints.gridx=2;
			buttonsConstraints.gridy = 1;
			buttonsConstraints.anchor=GridBagConstraints.EAST;
			buttonsConstraints.weightx = 1;
			buttonsConstraints.insets = new Insets(0,0,0,8);
			
			// The total field sits in the last column with an 18-pixel right margin. weightx stays
			// 0, so the field keeps its preferred width of 10 columns instead of stretching.
			GridBagConstraints totalConstraints = new GridBagConstraints();
			totalConstraints.gridx = 3;
			totalConstraints.gridy = 1;
			totalConstraints.anchor = GridBagConstraints.EAST;
			totalConstraints.insets = new Insets(0,0,0,18);

			// The table is added first, so getTable runs here. initialize can therefore add
			// columns to an instance that is already in the panel.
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
				table.setModelId4("F12OV371Tab");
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
			
			GridBagConstraints g10 = new GridBagConstraints();
			
			g10.gridx = 0;
			g10.gridy = 0;
			// ipady 120 adds 120 pixels to the dialog panel's minimum height. This leaves room for
			// table rows even when the window is made small.
			g10.ipady = 120;
			g10.weightx = 1.0;
			g10.weighty = 1.0;
			g10.fill = GridBagConstraints.BOTH;
			
			this.setLayout(new GridBagLayout());
			this.setName("EinkuenfteSV");
			this.setResizable(true);
			// The initial size is 431 by 297 pixels. setResizable(true) lets the user change it,
			// and the BOTH fill with weights of 1 passes the change on to the dialog panel.
			this.setSize(431, 297);
			this.setTitle("Dettagli sugli alimenti ricevuti per s\u00e9");
			this.add(getDialogPanel(), g10);
			
		} catch (Throwable th) {
			logError(th);
		}

		// The columns are added outside the try block, so an exception here is not swallowed and
		// leaves the constructor. The text column is 40 wide and the number column 9. Both are
		// marked mandatory.
		IFTableColumn col1 = new TextColumn("Generalit\u00e0 e indirizzo del debitore", "F12_371Bezeichnung",40);
		col1.setMandatory(true);
		getTable().addColumn(col1);		
		IFTableColumn col2 = new NumberColumn("Alimenti 2011", "F12_371Betrag",9);
		col2.setMandatory(true);
		getTable().addColumn(col2);		

	}

}
