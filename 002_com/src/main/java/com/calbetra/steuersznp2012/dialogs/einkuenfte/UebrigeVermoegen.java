/*
 * Builds the dialog for the remaining asset items: a table whose rows hold a description and a tax
 * value, with a non-editable total field below it. The constructor lays out the widgets, each
 * created once by a lazy getter, and sets the dialog id. The table columns, the importer and the
 * model listener are only added later in afterModelSet, once a model exists. That listener watches
 * the total's model element and copies the imported flag of the tax-value column onto the total
 * field, so both show the same import state.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormDialog {

	/**
	 * Each component field stays null until its getter first runs; from then on the getter returns
	 * that single instance.
	 */
	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private ColumnTable vermoegenTable = null;
	private IFIntegerField totalField = null;
	private JPanel totalPanel = null;

	public UebrigeVermoegen() {
		super();
		initialize();
		setDipId("Übrige_Vermögenswerte");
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
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * Wraps the total field in its own GridBag panel at column 1, so the main panel places this
	 * panel, not the bare field, in its total cell.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints totalFieldConstraints = new GridBagConstraints();
			totalFieldConstraints.gridx = 1;
			totalFieldConstraints.gridy = 0;
			// The inner getTotalPanel call returns the panel assigned above, because totalPanel is
			// no longer null, so it does not recurse again.
			getTotalPanel().add(getTotalField(), totalFieldConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes the main content panel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		// Two-row grid: row 0 holds the table across three columns and takes all spare space
		// (weights 1.0, fill BOTH); row 1 holds the label at column 0 and the total panel at
		// column 1, whose weightx 1.0 and EAST anchor push it right, 18 pixels from the edge.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints tableConstraints = new GridBagConstraints();
			tableConstraints.gridx = 0;
			tableConstraints.gridy = 0;
			tableConstraints.gridwidth = 3;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.anchor = GridBagConstraints.EAST;
			tableConstraints.weightx = 1.0D;
			tableConstraints.weighty = 1.0D;
			tableConstraints.insets = new Insets(0, 0, 0, 0);
			contentPane.add(getVermoegenTable(), tableConstraints);

			GridBagConstraints totalLabelConstraints = new GridBagConstraints();
			totalLabelConstraints.gridx = 0;
			totalLabelConstraints.gridy = 1;
			totalLabelConstraints.anchor = GridBagConstraints.WEST;
			totalLabelConstraints.insets = new Insets(4, 0, 0, 4);

			GridBagConstraints totalConstraints = new GridBagConstraints();
			totalConstraints.gridx = 1;
			totalConstraints.gridy = 1;
			totalConstraints.anchor = GridBagConstraints.EAST;
			totalConstraints.weightx = 1.0D;
			totalConstraints.insets = new Insets(4, 4, 0, 18);
			contentPane.add(getTotalLabel(), totalLabelConstraints);
			contentPane.add(getTotalPanel(), totalConstraints);
		}
		return contentPane;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		// The total is bound to model id K4_UEVWTOT02 and cannot be typed into; 8 columns set its
		// preferred width.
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

	/**
	 * This method initializes vermoegenTable
	 * 
	 * @return com.calbetra.swing.table.TablePanel
	 */
	private ColumnTable getVermoegenTable() {
		if (vermoegenTable == null) {
			vermoegenTable = new ColumnTable();
			vermoegenTable.setName("VermoegenTable");
			vermoegenTable.setTableId("ZK4UEVTAB");
			// the table edits the return's rows
			vermoegenTable.setUpdateMode(3);
			vermoegenTable.setVisibleRows(3);
			vermoegenTable.setToolTipText("");
		}
		return vermoegenTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("LebensVersicherung");
		this.setSize(521, 340);
		this.setDialogTitle("Übrige Vermögenswerte");
		// Added to the CENTER region, so the main panel fills the 521 by 340 dialog.
		this.add(getMainPanel(), BorderLayout.CENTER);
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(getModel());
		// Columns are added here, not in the getter, so they exist only once a model is set; the
		// description column is 40 wide and the value column 10.
		getVermoegenTable().addColumn(new TextColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 40));
		// The importer is set between the two addColumn calls, so at that point the table has only
		// the description column.
		getVermoegenTable().setImporter(ExcelImporter.getInstance());
		getVermoegenTable().addColumn(new NumberColumn("Steuerwert", "K4_UEVW02", 10));
		// Refresh the total field from the values of the Steuerwert column
		getModel().findElement(getTotalField().getModelId()).addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				IFTableModel tableModel = getVermoegenTable().getTableModel();
				// The index is looked up by model id on each event, so it finds the K4_UEVW02
				// column added above wherever it sits; no cell value is read, only the column's
				// imported flag is passed on.
				int columnIndex = tableModel.getColumnIndex("K4_UEVW02");
				getTotalField().setImported(tableModel.getColumn(columnIndex).isImported());
			}
		});

	}

}
