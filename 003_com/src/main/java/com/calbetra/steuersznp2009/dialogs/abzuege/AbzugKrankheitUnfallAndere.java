/*
 * Shows an editable table of other persons (name, first name and place of residence) bound to the
 * model list F91_AllgAndere, with an empty filler panel beneath it. The constructor only lays out
 * the lazily created content panel, table and filler. Columns are attached later in
 * onModelChanged, once a model is present, and the columnsAdded flag limits that to one time.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormMainPanel {

	private JPanel contentPanel = null;
	private TableEditorPanel table = null;
	private JPanel emptyPanel = null;
	/**
	 * Set on the first onModelChanged and never cleared, so the columns are added at most once for
	 * each panel instance.
	 */
	private boolean columnsAdded = false;

	public AbzugKrankheitUnfallAndere() {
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
			// The table row takes all extra width and height (weights 1.0) and keeps a 12-pixel
			// gap above the filler in row 1, which has no weight and so gets only its preferred
			// height.
			bagConstraints1.insets = new Insets(0, 0, 12, 0);
			bagConstraints2.gridx = 0;
			bagConstraints2.gridy = 1;
			bagConstraints2.insets = new Insets(0, 0, 0, 18);
			bagConstraints2.fill = GridBagConstraints.BOTH;
			contentPanel.add(getTable(), bagConstraints1);
			contentPanel.add(getEmptyPanel(), bagConstraints2);
		}
		return contentPanel;
	}

	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("AndereTable");
			table.setUpdateMode2(3);
			table.setModelId2("F91_AllgAndere");
		}
		return table;
	}

	private void initialize() {
		setValidated(false);
		this.setName("anderePers");
		this.setSize(631, 346);
		this.setCaption("Andere Personen");
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * The three columns are added on the first model change only, so later changes do not
	 * repeat them.
	 */
	public void onModelChanged() {
		// Spouse data is loaded on every model change, before the early return, so later calls
		// skip only the column setup.
		DialogUtilities.loadSpouseData(getModel3());
		if (columnsAdded) return;
		columnsAdded = true;
		getTable().addColumn(new TextColumn("Name", "F91_name", 30));
		getTable().addColumn(new TextColumn("Vorname", "F91_vorname", 15));
		getTable().addColumn(new TextColumn("Wohnort", "F91_wohnort", 15));
	}

	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
		}
		return emptyPanel;
	}

}
