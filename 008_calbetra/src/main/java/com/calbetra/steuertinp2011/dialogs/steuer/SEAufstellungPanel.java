package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The list of one self-employed activity of the taxpayer (EM) or the spouse (EF): one row per
 * activity with its kind and its income, and the total, as UEAufstellung lists the employed
 * activities. The activity is 0 for the secondary activity, 1 for the main activity and 2 for the
 * partnerships; its table F12OV2&lt;1|2|3&gt;&lt;EM|EF&gt;Tab holds the lists
 * &lt;prefix&gt;Art and &lt;prefix&gt;Betrag, and the total is &lt;prefix&gt; (prefix
 * F12_21Hauptberuf, F12_22Nebenberuf or F12_23Gesellschaft, then EM or EF).
 */
public class SEAufstellungPanel extends IFPanel {

	private IFTableEditorPanel table = null;
	private IFIntegerField totalField = null;

	public SEAufstellungPanel() {
		super();
		setLayout(new GridBagLayout());
		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.gridx = 0;
		tableConstraints.gridy = 0;
		tableConstraints.gridwidth = 2;
		tableConstraints.weightx = 1.0;
		tableConstraints.weighty = 1.0;
		tableConstraints.fill = GridBagConstraints.BOTH;
		add(getTable(), tableConstraints);
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 1;
		labelConstraints.weightx = 1.0;
		labelConstraints.anchor = GridBagConstraints.EAST;
		labelConstraints.insets = new Insets(4, 0, 0, 4);
		add(new JLabel("Totale"), labelConstraints);
		GridBagConstraints totalConstraints = new GridBagConstraints();
		totalConstraints.gridx = 1;
		totalConstraints.gridy = 1;
		totalConstraints.insets = new Insets(4, 4, 0, 18);
		add(getTotalField(), totalConstraints);
	}

	/**
	 * Binds the table and the total to the activity's lists (see the class comment).
	 */
	public void configureTable(int activity, boolean ef) {
		IFTableColumn kind;
		IFTableColumn amount;
		if (activity == 0 && !ef) {
			getTable().setModelId("F12OV22EMTab");
			kind = new TextColumn("Tipo di attivit\u00e0", "F12_22NebenberufEMArt", 25);
			amount = new NumberColumn("Reddito", "F12_22NebenberufEMBetrag", 10);
			getTotalField().setModelId("F12_22NebenberufEM");
		}
		else if (activity == 0 && ef) {
			getTable().setModelId("F12OV22EFTab");
			kind = new TextColumn("Tipo di attivit\u00e0", "F12_22NebenberufEFArt", 25);
			amount = new NumberColumn("Reddito", "F12_22NebenberufEFBetrag", 10);
			getTotalField().setModelId("F12_22NebenberufEF");
		}
		else if (activity == 1 && !ef) {
			getTable().setModelId("F12OV21EMTab");
			kind = new TextColumn("Tipo di attivit\u00e0", "F12_21HauptberufEMArt", 25);
			amount = new NumberColumn("Reddito", "F12_21HauptberufEMBetrag", 10);
			getTotalField().setModelId("F12_21HauptberufEM");
		}
		else if (activity == 1 && ef) {
			getTable().setModelId("F12OV21EFTab");
			kind = new TextColumn("Tipo di attivit\u00e0", "F12_21HauptberufEFArt", 25);
			amount = new NumberColumn("Reddito", "F12_21HauptberufEFBetrag", 10);
			getTotalField().setModelId("F12_21HauptberufEF");
		}
		else if (activity == 2 && !ef) {
			getTable().setModelId("F12OV23EMTab");
			kind = new TextColumn("Societ\u00e0", "F12_23GesellschaftEMArt", 25);
			amount = new NumberColumn("Reddito", "F12_23GesellschaftEMBetrag", 10);
			getTotalField().setModelId("F12_23GesellschaftEM");
		}
		else if (activity == 2 && ef) {
			getTable().setModelId("F12OV23EFTab");
			kind = new TextColumn("Societ\u00e0", "F12_23GesellschaftEFArt", 25);
			amount = new NumberColumn("Reddito", "F12_23GesellschaftEFBetrag", 10);
			getTotalField().setModelId("F12_23GesellschaftEF");
		}
		else {
			throw new IllegalArgumentException("activity " + activity);
		}
		kind.setMandatory(true);
		getTable().addColumn(kind);
		amount.setMandatory(true);
		getTable().addColumn(amount);
	}

	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setName("Table");
			table.setUpdateMode(3);
		}
		return table;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("FieldTotal");
			totalField.setOpaque(false);
			totalField.setEditable(false);
			totalField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalField.setUpdateMode(3);
			totalField.setColumns(10);
		}
		return totalField;
	}
}
