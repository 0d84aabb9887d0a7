/*
 * Edits one list of medical or accident cost items in a two-column table, with a read-only total
 * below it; the list shown is one of five kinds. setParameters picks the kind, sets the form title
 * and stores a model-id prefix, then binds the table to prefix + "Tabelle" and the total field to
 * prefix + "Tot". afterModelSet later appends the Bezeichnung and Betrag columns, whose ids also
 * start with that prefix, so setParameters has to run before the model is set. setDataSource lets
 * an outside listener follow changes in the table's model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.common.InputTableListener;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.util.DialogHost;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugKrankheitUnfallSub extends FormDialog implements
		DialogHost {
	private static final long serialVersionUID = -7364411195431471386L;
	private JPanel contentPane = null;
	private ColumnTable kostenTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;

	/**
	 * Model-id stem such as F91_Zahnarzt, set only by setParameters and reused by afterModelSet to
	 * build the column ids.
	 */
	private String prefix;

	/**
	 * This is the default constructor
	 */
	public AbzugKrankheitUnfallSub() {
		super();
		initialize();
	}

	/**
	 * Stacks the table in row 0 above the total panel in row 1; only the table has weights of 1.0,
	 * so it takes all spare space. The 12-pixel bottom inset separates the two, and the 18-pixel
	 * right inset pulls the total in from the right edge.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			contentPane.add(getKostenTable(), gridBagConstraints);
			contentPane.add(getTotalPanel(), gridBagConstraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes kostenTable
	 *
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getKostenTable() {
		if (kostenTable == null) {
			kostenTable = new ColumnTable();
			kostenTable.setName("KostenTable");
			kostenTable.setVisibleRows(11);
			kostenTable.setEditMode(3);
		}

		return kostenTable;
	}

	/**
	 * Called once from the constructor, so the panel tree exists before setParameters or
	 * afterModelSet reach the table and the total field.
	 */
	private void initialize() {
		this.setName("RentenAusl");
		this.setSize(631, 346);
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	@Override
	public void afterModelSet() {

		DialogUtilities.prepareModel(getModel());

		// Column ids depend on prefix: with the selbst kind chosen, the columns read
		// F91_SelbstbehaltBez and F91_SelbstbehaltBetrag.
		getKostenTable().appendColumn(
				new com.calbetra.swing.table.TextColumn("Bezeichnung",
						prefix + "Bez", 30));
		getKostenTable().appendColumn(
				new com.calbetra.swing.table.NumberColumn("Betrag", prefix
						+ "Betrag", 15));
		getKostenTable().setImporter(SheetImporter.getInstance());
	}

	/**
	 * This method initializes totalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total");
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			totalPanel.add(getTotalField(), gridBagConstraints5);
			totalPanel.add(totalLabel, gridBagConstraints4);
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// The user sees the total but cannot type into it.
			totalField.setEditable(false);
		}
		return totalField;
	}

	@Override
	public void setParameters(Hashtable ht) {

		if (ht != null) {

			// Only the exact string "yes" counts; a missing key, any other string or a non-String
			// value gives false.
			boolean selbstBehalt = "yes".equals(ht.get("selbst"));
			boolean zahnarzt = "yes".equals(ht.get("zahnarzt"));
			boolean heim = "yes".equals(ht.get("heim"));
			boolean uebrige = "yes".equals(ht.get("uebrige"));
			boolean dritte = "yes".equals(ht.get("dritte"));

			// The first true flag wins, in the order selbst, heim, zahnarzt, uebrige, dritte; for
			// example, selbst and zahnarzt both "yes" give F91_Selbstbehalt. If no flag is true,
			// the title, prefix and bindings stay as they were.
			if (selbstBehalt) {
				this.setFormTitle("Kosten Selbstbehalt");
				prefix = "F91_Selbstbehalt";
				getKostenTable().setTableModelId(prefix + "Tabelle");
				getTotalField().setModelId(prefix + "Tot");
			} else if (heim) {
				this.setFormTitle("Kosten für Aufenthalte in Spitälern, Heilstätten usw.");
				prefix = "F91_Heim";
				getKostenTable().setTableModelId(prefix + "Tabelle");
				getTotalField().setModelId(prefix + "Tot");
			} else if (zahnarzt) {
				this.setFormTitle("Zahnarztkosten");
				prefix = "F91_Zahnarzt";
				getKostenTable().setTableModelId(prefix + "Tabelle");
				getTotalField().setModelId(prefix + "Tot");
			} else if (uebrige) {
				this.setFormTitle("Übrige Kosten");
				prefix = "F91_Uebrige";
				getKostenTable().setTableModelId(prefix + "Tabelle");
				getTotalField().setModelId(prefix + "Tot");
			} else if (dritte) {
				this.setFormTitle("Kostenbeteiligung Dritter");
				prefix = "F91_Dritte";
				getKostenTable().setTableModelId(prefix + "Tabelle");
				getTotalField().setModelId(prefix + "Tot");
			}

		}

	}

	public void setDataSource(InputTableListener lst) {
		// Registers the listener on whatever model the table holds at the moment of the call.
		getKostenTable().getTableModel().addModelListener(lst);
	}

}
