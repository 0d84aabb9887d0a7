/*
 * Shows a dialog that lists other assets in a two-column table (a description and a tax value)
 * with a read-only total below it. The constructor places the table and the total in a content
 * panel. The table's columns and the sheet importer are only attached in afterModelSet.
 * afterModelSet also registers a listener that writes the tax-value column total into the total
 * field whenever the total's model field changes.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormDialog {
	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private ColumnTable vermoegenTable = null;
	private IFIntegerField totalField = null;
	private JPanel totalPanel = null;
	
	public UebrigeVermoegen() {
		super();
		initLayout();
	}
	
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}
	
	/**
	 * The nested getTotalPanel() call inside the null check returns the field that has just been
	 * assigned, so it does not recurse again. The panel's only child is the total field.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			getTotalPanel().add(getTotalField(), gridBagConstraints1);
		}
		return totalPanel;
	}
	
	/**
	 * Row 0 holds the table, spanning three columns and getting all the extra width and height.
	 * Row 1 holds the Total label on the left and the total panel on the right.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			contentPanel.add(getVermoegenTable(), gridBagConstraints);
		
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4, 4, 0, 18);
			contentPanel.add(getTotalLabel(), gridBagConstraints1);
			contentPanel.add(getTotalPanel(), gridBagConstraints2);

		}
		return contentPanel;
	}
	
	
	/**
	 * A read-only total, eight columns wide, bound to the model id that the value listener in
	 * afterModelSet watches.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("K4_UEVWTOT02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	
	private ColumnTable getVermoegenTable() {
		if (vermoegenTable == null) {
			vermoegenTable = new ColumnTable();
			vermoegenTable.setName("VermoegenTable");
			vermoegenTable.setTableModelId("ZK4UEVTAB");
			vermoegenTable.setUpdateMode(3);
			vermoegenTable.setToolTipText("");
		}
		return vermoegenTable;
	}
	
	/**
	 * The content panel is the only component the dialog adds, placed under the
	 * BorderLayout.CENTER constraint.
	 */
	private void initLayout() {
		setName("LebensVersicherung");
		setSize(521, 340);
		setFormTitle("Übrige Vermögenswerte");
		add(getContentPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Builds the table columns after the marital data has been loaded from the model. The
	 * description column is added before the importer is set, and the tax-value column after it.
	 */
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());

		getVermoegenTable().addColumn(new TextColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 40));
		getVermoegenTable().setImporter(
				SheetImporter.getInstance());

		getVermoegenTable().addColumn(new NumberColumn("Steuerwert", "K4_UEVW02", 10));
		
		// keep the total field in sync with the sum of the tax value column
		getFormModel().getField(getTotalField().getModelId()).addValueChangedListener(new ValueChangedListener() {
			// The listener looks up the tax-value column by its id, asks it for its total and
			// passes that number to setImportValue. For example, rows of 1000 and 2500 give a
			// total of 3500.
			public void valueChanged(ValueChangedEvent e) {
				IFTableModel m = getVermoegenTable().getTableModel();
				int k4uevw02Index = m.getColumnIndex("K4_UEVW02"); 
				getTotalField().setImportValue(m.getColumn(k4uevw02Index)
						.getTotal());
			}
		});
		

	}
}
