/*
 * Shows a table of cost entries (description and amount) with a read-only total field beneath it,
 * for one of five cost kinds chosen through setDipData. setDipData sets the caption and a key
 * prefix, and from that prefix the table's model id ("<prefix>Tabelle") and the total's model id
 * ("<prefix>Tot"). onModelChanged then adds two columns whose keys use the same prefix. So
 * setDipData must run before onModelChanged for the column keys to share the table's prefix. The
 * getters create the panels and fields lazily on first use.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugKrankheitUnfallSub extends FormMainPanel {

	private JPanel contentPanel = null;
	private TableEditorPanel table = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	/**
	 * Prefix for every model key of the chosen cost kind, e.g. "F91_Heim"; stays null until
	 * setDipData matches one of the five flags.
	 */
	private String keyPrefix;

	public AbzugKrankheitUnfallSub() {
		super();
		this.initialize();
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints bagConstraints2 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints bagConstraints1 = new GridBagConstraints();
			bagConstraints1.gridx = 0;
			bagConstraints1.gridy = 0;
			bagConstraints1.fill = GridBagConstraints.BOTH;
			bagConstraints1.weightx = 1.0;
			bagConstraints1.weighty = 1.0;
			bagConstraints1.insets = new Insets(0, 0, 12, 0);
			bagConstraints2.gridx = 0;
			bagConstraints2.gridy = 1;
			bagConstraints2.insets = new Insets(0, 0, 0, 18);
			bagConstraints2.fill = GridBagConstraints.BOTH;
			contentPanel.add(getTable(), bagConstraints1);
			contentPanel.add(getTotalPanel(), bagConstraints2);
		}
		return contentPanel;
	}

	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("KostenTable");
			table.setUpdateMode2(3);
		}
		return table;
	}

	private void initialize() {
		this.setName("RentenAusl");
		this.setSize(631, 346);
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseData(getModel3());
		// Builds the keys from keyPrefix, e.g. "F91_ZahnarztBez" and "F91_ZahnarztBetrag"; the
		// columns are added on every call of this method.
		getTable().addColumn(new TextColumn("Bezeichnung", keyPrefix+"Bez", 30));
		getTable().addColumn(new IntegerColumn("Betrag", keyPrefix+"Betrag", 15));
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalLabel = new JLabel();
			GridBagConstraints bagConstraints1 = new GridBagConstraints();
			GridBagConstraints bagConstraints = new GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			bagConstraints.gridx = 2;
			bagConstraints.gridy = 0;
			bagConstraints.weightx = 0.0D;
			bagConstraints.fill = GridBagConstraints.NONE;
			bagConstraints.insets = new Insets(0, 4, 0, 0);
			bagConstraints1.gridx = 0;
			bagConstraints1.gridy = 0;
			bagConstraints1.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total");
			// The label sits in column 0 with weightx 1.0 and is anchored west, so it takes all
			// spare width. The field in column 2 has no weight and a 4-pixel left inset, so it
			// stays at the right edge.
			bagConstraints.anchor = GridBagConstraints.EAST;
			bagConstraints1.weightx = 1.0D;
			bagConstraints1.anchor = GridBagConstraints.WEST;
			totalPanel.add(getTotalField(), bagConstraints);
			totalPanel.add(totalLabel, bagConstraints1);
		}
		return totalPanel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// Read-only; its model id is set in setDipData to the prefix plus "Tot".
			totalField.setEditable(false);
		}
		return totalField;
	}

	public void setDipData(Hashtable params) {
		if(params!=null) {
			// Each flag is true only for the exact string "yes"; a missing key, any other value or
			// a different letter case gives false.
			boolean selbst = "yes".equals(params.get("selbst"));
			boolean zahnarzt = "yes".equals(params.get("zahnarzt"));
			boolean heim = "yes".equals(params.get("heim"));
			boolean uebrige = "yes".equals(params.get("uebrige"));
			boolean dritte = "yes".equals(params.get("dritte"));
			// The first true flag wins, tested in the order selbst, heim, zahnarzt, uebrige,
			// dritte, so heim is checked before zahnarzt. If no flag is true, or params is null,
			// the caption, prefix and model ids stay unchanged. Example: {"zahnarzt"="yes"} gives
			// keyPrefix "F91_Zahnarzt", table id "F91_ZahnarztTabelle" and total id
			// "F91_ZahnarztTot".
			if(selbst) {
				setCaption("Kosten Selbstbehalt");
				keyPrefix = "F91_Selbstbehalt";
				getTable().setModelId2(keyPrefix + "Tabelle");
				getTotalField().setModelId(keyPrefix + "Tot");
			} else if(heim) {
				setCaption("Kosten für Aufenthalte in Spitälern, Heilstätten usw.");
				keyPrefix = "F91_Heim";
				getTable().setModelId2(keyPrefix + "Tabelle");
				getTotalField().setModelId(keyPrefix + "Tot");
			} else if(zahnarzt) {
				setCaption("Zahnarztkosten");
				keyPrefix = "F91_Zahnarzt";
				getTable().setModelId2(keyPrefix + "Tabelle");
				getTotalField().setModelId(keyPrefix + "Tot");
			} else if(uebrige) {
				setCaption("Übrige Kosten");
				keyPrefix = "F91_Uebrige";
				getTable().setModelId2(keyPrefix + "Tabelle");
				getTotalField().setModelId(keyPrefix + "Tot");
			} else if(dritte) {
				setCaption("Kostenbeteiligung Dritter");
				keyPrefix = "F91_Dritte";
				getTable().setModelId2(keyPrefix + "Tabelle");
				getTotalField().setModelId(keyPrefix + "Tot");
			}
		}
	}

}
