/*
 * Lets the user list public transport subscriptions for husband or wife, each with a type, a from
 * month, a to month and an amount, and shows their total. setDipData must run before
 * onModelChanged. It sets the prefix "F41_M" or "F41_F" and names the table, and onModelChanged
 * puts that prefix in front of every column field name. onModelChanged then adds the four columns
 * and attaches a ColumnTotalizer that links the Betrag column to the read-only total field.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAOEV extends FormDialog {

	/**
	 * personType defaults to 0, so updateTitle uses the husband's name until setDipData selects
	 * FEMALE.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	
	public static final int ITEM_COUNT = 4;
	
	private int personType;

	private String gender = null;
	private JPanel panel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private TableEditorPanel table = null;
	private IFInfoButton infoButton = null;

	/**
	 * Creates the panel for public transport costs.
	 */
	public PanelBAOEV() {
		super();
		initLayout();
	}
	/**
	 * Initialize the lyaout.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 0.0;		
		setLayout(new GridBagLayout());
		setBounds(new Rectangle(0, 0, 714, 162));
		add(getPanel(), gridBagConstraints);
	}
	/**
	 * Initialzie the dialog
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		// The columns are still built; with a null gender the concatenations below yield field
		// names starting with "null".
		if (gender == null) {
			ErrorLog.log("Gender not set!");
		}

		/* COLUMNS */
		getTable().addColumn(new TextFieldColumn(
			"Art des Abonnements",
			gender + "ArtAbo",
			20));
		LookupColumn lc = new LookupColumn(
			"Von\nMonat",
			gender + "OeVVon",
			50);
		// Both month columns get their choices from ComboUtilities.fillRangeChoices over 1 to 12.
		ComboUtilities.fillRangeChoices(lc, 1, 12);
		getTable().addColumn(lc);
		lc = new LookupColumn(
			"Bis\nMonat",
			gender + "OeVBis",
			50);
		ComboUtilities.fillRangeChoices(lc, 1, 12);
		getTable().addColumn(lc);
		getTable().addColumn(new NumberColumn3(
			"Betrag",
			gender + "OeVBetrag",
			10));

		// The totalizer receives the same field name as the Betrag column, for example
		// "F41_FOeVBetrag", together with the total field. It is attached to the table's model
		// after the columns are added.
		ColumnTotalizer ct = new ColumnTotalizer(gender + "OeVBetrag", getTotalField());
		ct.attach(getTable().getModel());
	}

	/**
	 * Update the dialog title.
	 */
	public void updateTitle() {
		String name = "";
		// A null name leaves the title unchanged; any type other than MALE or FEMALE throws.
		switch (personType) {
			case MALE :
				name = (String) getModel().getTempValue("K1_EhemannName");
				if (name != null) {
					setTitle("Öffentliche Verkehrsmittel " + name);
				}
				break;
			case FEMALE :
				name = (String) getModel().getTempValue("K1_EhefrauName");
				if (name != null) {
					setTitle("Öffentliche Verkehrsmittel " + name);
				}
				break;
			default :
				throw new UnsupportedOperationException("Type " + personType + " is not supported!");
		}
	}
	/**
	 * Set the parameters
	 */
	public void setDipData(Hashtable parameters) {
		super.setDipData(parameters);
		// Missing parameters or an unknown "type" leave gender and personType unchanged, so
		// onModelChanged then logs the missing gender if nothing set it earlier.
		if (parameters != null) {
			Object t = parameters.get("type");
			if ("oevMann".equals(t)) {
				setPersonType(MALE);
			} else if ("oevFrau".equals(t)) {
				setPersonType(FEMALE);
			}
		}
	}
	/**
	 * Set the person type
	 *
	 * @param type MALE or FEMALE
	 */
	private void setPersonType(int type) {
		this.personType = type;
		// The prefix becomes part of the table identifier, for example "F41_MOeVTab", and of every
		// column field name built later.
		switch (type) {
			case MALE :
				gender = "F41_M";
				getTable().setModelIdentifier(gender + "OeVTab");
				getTable().setTitle("Öffentlicher Verkehr");
				break;
			case FEMALE :
				gender = "F41_F";
				getTable().setModelIdentifier(gender + "OeVTab");
				getTable().setTitle("Öffentlicher Verkehr");
				break;
			default :
				throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}
	/**
	 * Get the main panel
	 *
	 * @return JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			GridBagConstraints gridBagConstraints1;
			GridBagConstraints gc0;
			GridBagConstraints gc2;
			GridBagConstraints gc1;
			// In the grid, the info button sits at column 1, row 1. The table starts at column 2
			// in row 1, spans six columns and takes all spare space. The total label and field sit
			// below it in row 2, in columns 2 and 3.
			gc0 = new GridBagConstraints();
			gc0.gridx = 1;
			gc0.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gc0.gridy = 1;
			
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(8, 8, 4, 8);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gc2 = new GridBagConstraints();
			gc2.anchor = java.awt.GridBagConstraints.EAST;
			gc2.gridx = 3;
			gc2.gridy = 2;
			gc2.insets = new java.awt.Insets(0, 6, 0, 26);
			gc1 = new GridBagConstraints();
			gc1.anchor = java.awt.GridBagConstraints.EAST;
			gc1.gridx = 2;
			gc1.gridy = 2;
			gc1.weightx = 1.0;
			gc1.insets = new java.awt.Insets(2, 8, 8, 6);
			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total Abonnementskosten für öffentliche Verkehrsmittel");
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setName("OeVPanel");
			panel.add(totalLabel, gc1);
			panel.add(getTotalField(), gc2);
			panel.add(getTable(), gridBagConstraints1);
			panel.add(getInfoButton(), gc0);
		}
		return panel;
	}
	/**
	 * Get the total field.
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			// The field is disabled and not editable, so the user cannot type in it; black
			// disabled text keeps the sum readable.
			totalField.setEnabled(false);
			totalField.setOpaque(false);
			totalField.setDisabledTextColor(Color.black);
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setUpdateMode(0);
			totalField.setName("TotAboKostenOeV");

		}
		return totalField;
	}
	/**
	 * Get the table
	 *
	 * @return TableEditorPanel
	 */
	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("OeVTable");
			table.setMinimumRows(5);
			table.setUpdateMode2(2);
		}
		return table;
	}
	/**
	 * Get the info button.
	 *
	 * @return IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return infoButton;
	}
}
