/*
 * A fixed-size dialog with one editable table of other persons, bound to the model list
 * F91_AllgAndere. The table sits above an empty panel. The dialog has no columns until
 * onModelChanged runs. That method loads spouse information from the model and then adds the name,
 * first-name and place-of-residence columns.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormDialog {

	private JPanel contentPane = null;

	private TableEditorPanel table = null;

	private JPanel emptyPanel = null;

	public AbzugKrankheitUnfallAndere() {
		super();
		initComponents();
	}

	/**
	 * Built once and cached. The table is in row 0 with weight 1 on both axes, so it takes all
	 * extra space and has a 12-pixel gap below it. The empty panel is in row 1 with no weight and
	 * an 18-pixel right inset, so it only gets its preferred size.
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
			contentPane.add(getEmptyPanel(), constraints);
		}
		return contentPane;
	}

	/**
	 * Created on first use. The model identifier ties the table's rows to the F91_AllgAndere list
	 * in the model.
	 */
	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("AndereTable");
			table.setUpdateMode(3);
			table.setModelIdentifier("F91_AllgAndere");
		}
		return table;
	}

	private void initComponents() {

		this.setResizable(false);
		this.setName("anderePers");
		this.setSize(631, 346);
		this.setTitle("Andere Personen");
		this.add(buildContentPane(), java.awt.BorderLayout.CENTER);

	}

	/**
	 * The three columns read F91_name, F91_vorname and F91_wohnort from each row of the table's
	 * model list. Their last argument is 30 for the name and 15 for the other two.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());

		getTable().addColumn(new TextFieldColumn("Name", "F91_name", 30));
		getTable().addColumn(new TextFieldColumn("Vorname", "F91_vorname", 15));
		getTable().addColumn(new TextFieldColumn("Wohnort", "F91_wohnort", 15));
	}

	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());

		}
		return emptyPanel;
	}

}
