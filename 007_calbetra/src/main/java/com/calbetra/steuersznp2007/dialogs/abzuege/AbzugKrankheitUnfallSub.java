/*
 * A dialog for the cost items of one medical-cost category, with a description and an amount per
 * row, and a read-only total below the table. applyCostCategory picks the category from a table of
 * "yes" flags. It sets the title and the key prefix costKey, and binds the table to
 * prefix+"Tabelle" and the total to prefix+"Tot". onModelChanged builds the two columns from the
 * same prefix. applyCostCategory must therefore run first: otherwise costKey is still null and the
 * column ids become "nullBez" and "nullBetrag".
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugKrankheitUnfallSub extends FormDialog {

	private JPanel contentPane = null;

	private TableEditorPanel table = null;

	private JPanel totalPanel = null;

	private IFIntegerField totalField = null;

	private JLabel totalLabel = null;

	/**
	 * Prefix shared by every model id in this dialog. It is assigned only in applyCostCategory and
	 * stays null until one of the flags there is "yes".
	 */
	private String costKey;

	public AbzugKrankheitUnfallSub() {
		super();
		initComponents();
	}

	/**
	 * Built once: the table fills row 0 with a 12-pixel gap below it, and the total panel sits in
	 * row 1 with an 18-pixel right inset and no weight.
	 */
	private JPanel buildContentPane() {
		if (contentPane == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.weightx = 1.0D;
			constraints1.weighty = 1.0D;
			constraints1.insets = new Insets(0, 0, 12, 0);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 0, 0, 18);
			constraints.fill = java.awt.GridBagConstraints.BOTH;

			contentPane.add(getTable(), constraints1);
			contentPane.add(buildTotalPanel(), constraints);
		}
		return contentPane;
	}

	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("KostenTable");
			table.setUpdateMode(3);
		}
		return table;
	}

	private void initComponents() {

		this.setName("RentenAusl");
		this.setSize(631, 346);
		this.add(buildContentPane(), java.awt.BorderLayout.CENTER);

	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());

		getTable().addColumn(new TextFieldColumn("Bezeichnung", costKey + "Bez", 30));
		getTable().addColumn(new NumberColumn3("Betrag", costKey + "Betrag", 15));
	}

	/**
	 * The "Total" label is in column 0 with weightx 1, anchored west, and has a 50-pixel right
	 * inset. It absorbs all spare width, which pushes the total field in column 2 against the east
	 * edge with a 4-pixel gap. Column 1 stays empty.
	 */
	private JPanel buildTotalPanel() {
		if (totalPanel == null) {
			totalLabel = new JLabel();
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());

			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.weightx = 0.0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.insets = new Insets(0, 4, 0, 0);

			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.insets = new java.awt.Insets(0, 0, 0, 50);

			totalLabel.setText("Total");

			constraints.anchor = GridBagConstraints.EAST;
			constraints1.weightx = 1.0D;
			constraints1.anchor = GridBagConstraints.WEST;

			totalPanel.add(getTotalField(), constraints);
			totalPanel.add(totalLabel, constraints1);
		}
		return totalPanel;
	}

	/**
	 * Eight columns wide and not editable, so it only shows the value stored under the "Tot" id
	 * that applyCostCategory assigns.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * A null table or one with no "yes" flag leaves the title, costKey and bindings unchanged.
	 * Each flag is compared with "yes".equals, so a missing key counts as false. Flags are tested
	 * in the order selbst, heim, zahnarzt, uebrige, dritte, and the first true one wins. For
	 * example, {zahnarzt=yes, heim=yes} gives the title for hospital stays, costKey F91_Heim,
	 * table F91_HeimTabelle and total F91_HeimTot.
	 */
	public void applyCostCategory(Hashtable hashtable) {
		if (hashtable != null) {
			boolean selbst = "yes".equals(hashtable.get("selbst"));
			boolean zahnarzt = "yes".equals(hashtable.get("zahnarzt"));
			boolean heim = "yes".equals(hashtable.get("heim"));
			boolean uebrige = "yes".equals(hashtable.get("uebrige"));
			boolean dritte = "yes".equals(hashtable.get("dritte"));

			if (selbst) {
				this.setTitle("Kosten Selbstbehalt");
				costKey = "F91_Selbstbehalt";
				getTable().setModelIdentifier(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			} else if (heim) {
				this.setTitle("Kosten für Aufenthalte in Spitälern, Heilstätten usw.");
				costKey = "F91_Heim";
				getTable().setModelIdentifier(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			} else if (zahnarzt) {
				this.setTitle("Zahnarztkosten");
				costKey = "F91_Zahnarzt";
				getTable().setModelIdentifier(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			} else if (uebrige) {
				this.setTitle("Übrige Kosten");
				costKey = "F91_Uebrige";
				getTable().setModelIdentifier(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			} else if (dritte) {
				this.setTitle("Kostenbeteiligung Dritter");
				costKey = "F91_Dritte";
				getTable().setModelIdentifier(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}

		}
	}
}
