/*
 * A form dialog for editing a table of other persons, where each row holds a name, a first name
 * and a place of residence, bound to the model entry F91_AllgAndere. The constructor builds the
 * layout once through lazily created getters and places it in the "Center" region. The three
 * columns are added in initFormContent after the form model has been prepared. The table takes the
 * upper grid cell with all spare space, and an empty spacer panel sits below it.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormDialog {
	private JPanel contentPanel = null;


	private TableEditorPanel andereTable = null;

	private JPanel spacerPanel = null;

	public AbzugKrankheitUnfallAndere() {
		super();
		initialize();
	}

	/**
	 * Built on the first call and cached in contentPanel, so later calls return the same panel.
	 * Row 0 holds the table with weight 1 in both directions, so it takes all resizing, and leaves
	 * a 12-pixel gap below. Row 1 holds the spacer panel with an 18-pixel right inset and no
	 * weight.
	 */
	private JPanel createContentPanel() {
		if (contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			
			java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 0;
			gridBagConstraints45.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints45.weightx = 1.0D;
			gridBagConstraints45.weighty = 1.0D;
			gridBagConstraints45.insets = new Insets(0, 0, 12, 0);
			
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			contentPanel.add(getAndereTable(),	gridBagConstraints45);
			contentPanel.add(createSpacerPanel(), gridBagConstraints6);
		}
		return contentPanel;
	}

	

	/**
	 * Creates the table editor once and binds it to the model identifier F91_AllgAndere. The
	 * update mode value 3 is passed through as it is.
	 */
	private TableEditorPanel getAndereTable() {
		if (andereTable == null) {
			andereTable = new TableEditorPanel();
			andereTable.setName("AndereTable");
			andereTable.setUpdateMode2(3);
			andereTable.setModelIdentifier("F91_AllgAndere");
		}
		return andereTable;
	}

	

	/**
	 * Called from the constructor: it marks the window as unmodified and fixes the size at 631 by
	 * 346.
	 */
	private void initialize() {
		setWindowModified(false);
		setName("anderePers");
		setSize(631, 346);
		setTitle("Andere Personen");
		add(createContentPanel(), "Center");

	}

	/**
	 * The model is prepared first, then the columns bind to F91_name, F91_vorname and F91_wohnort
	 * with widths 30, 15 and 15.
	 */
	public void initFormContent() {
		DialogUtilities.prepareModel(getFormModel());
		getAndereTable().addColumn(new TextFieldColumn("Name", "F91_name", 30));
		getAndereTable().addColumn(new TextFieldColumn("Vorname", "F91_vorname", 15));
		getAndereTable().addColumn(new TextFieldColumn("Wohnort", "F91_wohnort", 15));
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}
}
