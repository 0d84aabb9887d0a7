/*
 * Shows a form panel where a spouse's public transport subscriptions are entered in a table, with
 * a read-only field for the total next to it. The dip options passed to setDipData pick the
 * spouse, which sets the gender prefix that every model id and column id is built from.
 * initFields, called again from onModelChanged, adds the table columns and attaches the totalizer,
 * so it depends on the prefix already being set. If the type was never applied, gender is still
 * null and Java string concatenation produces ids beginning with "null".
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is displayed for the public transportation at the berufsauslagen.
 */
public class PanelBAOEV extends FormMainPanel {
	/**
	 * Panel types that applyType accepts; setDipData maps "oevMann" and "oevFrau" to them.
	 */
	public static final int MANN_TYPE = 0;

	public static final int FRAU_TYPE = 1;

	public static final int AMOUNT_COLUMN = 4;

	/**
	 * The type of the panel - is the file for the man or the women.
	 */
	private int type;

	/**
	 * The gender of the data.
	 */
	private String gender = null;

	private JPanel oevPanel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private TableEditorPanel oevTable = null;
	/**
	 * Set by the first initFields call, so the column ids keep the gender prefix that was current
	 * at that time, even if the type is applied again later.
	 */
	private boolean columnsAdded = false;

	private IFInfoButton infoButton = null;

	/**
	 * This is the default constructor.
	 */
	public PanelBAOEV() {
		super();
		initLayout();
	}

	private void initLayout() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 0.0;

		this.setLayout(new GridBagLayout());
		this.setBounds(new Rectangle(0, 0, 714, 162));

		// Weights of zero with horizontal fill keep the content panel at its preferred height
		// while it stretches to the panel's width.
		this.add(getContentPanel(), gridBagConstraints);
	}

	/**
	 * Init all required values at activate.
	 */
	public void initFields() {
		// Loads the spouse data into the data model first, so updateTitle can read the name
		// attributes.
		DialogUtilities.loadSpouseData(getDataModel());

		// Only logs and carries on, so the columns below are still built with a "null" prefix.
		if (gender == null) {
			Log.error("Gender not set!");
		}

		// Columns are added only on the first run. The oevTable instance is created lazily
		// and kept, so later calls leave its columns as they are.
		if (!this.columnsAdded) {
			this.getOevTable().addColumn(
					new TextColumn("Art des Abonnements", this.gender
							+ "ArtAbo", 20));

			ComboColumn von;
			von = new ComboColumn("Von\nMonat", this.gender
					+ "OeVVon", 50);
			// Both month combos get options for the range 1 to 12.
			ComboUtilities.addNumberRangeOptions(von, 1, 12);
			this.getOevTable().addColumn(von);

			ComboColumn bis;
			bis = new ComboColumn("Bis\nMonat", this.gender
					+ "OeVBis", 50);
			ComboUtilities.addNumberRangeOptions(bis, 1, 12);
			this.getOevTable().addColumn(bis);

			this.getOevTable().addColumn(
					new IntegerColumn("Betrag",
							this.gender + "OeVBetrag", 10));
			this.columnsAdded = true;
		}

		// Runs on every call, so each model change attaches a new totalizer to the table model
		// that is current then. It links the "OeVBetrag" column id with the read-only total field.
		new TableColumnTotalizer(this.gender + "OeVBetrag", this
				.getTotalField()).attach(this.getOevTable().getModel());
	}

	/**
	 * Update the window titel.
	 * 
	 * @see com.calbetra.forms.swing.FormMainPanel#updateTitle()
	 */
	public void updateTitle() {
		String title = "";
		// If the name attribute is null, the title is left as it was rather than set to an empty
		// string.
		switch (this.type) {
		case MANN_TYPE:
			String nameAttribute = "K1_EhemannName";
			String name = (String) getDataModel().getValue(nameAttribute);
			if (name != null) {
				title = "Öffentliche Verkehrsmittel " + name;
				setPanelTitle(title);
			}
			break;
		case FRAU_TYPE:
			nameAttribute = "K1_EhefrauName";
			name = (String) getDataModel().getValue(nameAttribute);
			if (name != null) {
				title = "Öffentliche Verkehrsmittel " + name;
				setPanelTitle(title);
			}
			break;
		// Only reachable if type holds a value other than 0 or 1, which the shown callers never
		// pass to applyType.
		default:
			throw new UnsupportedOperationException("Type " + this.type
					+ " is not supported!");
		}
	}

	/**
	 * Apply the type of the forms.
	 * 
	 * @see com.calbetra.forms.swing.FormMainPanel#setDipData(java.util.Hashtable)
	 */
	public void setDipData(Hashtable newOpts) {
		super.setDipData(newOpts);
		// Any other or missing "type" value leaves both the type and the gender unchanged.
		if (newOpts != null) {
			Object t = newOpts.get("type");
			if ("oevMann".equals(t)) {
				this.applyType(MANN_TYPE);
			} else if ("oevFrau".equals(t)) {
				this.applyType(FRAU_TYPE);
			}
		}
	}

	/**
	 * Apply the type from the argument list to this instance.
	 * 
	 * @param type
	 *            The type.
	 */
	private void applyType(final int type) {
		// Stored before the switch, so a value the switch rejects stays in type after the
		// exception.
		this.type = type;

		switch (type) {
		case MANN_TYPE:
			this.gender = "F41_M";
			// The model id has the form prefix plus "OeVTab", for example "F41_M" gives
			// "F41_MOeVTab".
			this.getOevTable().setModelId2(
					this.gender + "OeVTab");
			this.getOevTable().setTitle(
					"Öffentlicher Verkehr");
			break;
		case FRAU_TYPE:
			this.gender = "F41_F";
			this.getOevTable().setModelId2(
					this.gender + "OeVTab");
			this.getOevTable().setTitle(
					"Öffentlicher Verkehr");
			break;
		default:
			throw new UnsupportedOperationException("Type " + type
					+ " is not supported!");
		}
	}

	/**
	 * This method initializes the contentPanel.
	 * 
	 * @return The contentPanel.
	 */
	private JPanel getContentPanel() {
		// Built lazily once; later calls return the same panel with the same child components.
		if (this.oevPanel == null) {
			GridBagConstraints infoCons = new GridBagConstraints();
			infoCons.gridx = 1;
			infoCons.anchor = GridBagConstraints.NORTHWEST;
			infoCons.gridy = 1;

			GridBagConstraints tableCons = new GridBagConstraints();
			tableCons.anchor = GridBagConstraints.WEST;
			tableCons.insets = new Insets(8, 8, 4, 8);
			tableCons.gridwidth = 6;
			// The table sits at column 2, to the right of the info button at column 1, and its
			// weights on both axes let it take up the free space.
			tableCons.gridx = 2;
			tableCons.gridy = 1;
			tableCons.weighty = 1;
			tableCons.weightx = 1.0;
			tableCons.fill = GridBagConstraints.BOTH;

			GridBagConstraints totalFieldCons = new GridBagConstraints();
			totalFieldCons.anchor = GridBagConstraints.EAST;
			totalFieldCons.gridx = 3;
			totalFieldCons.gridy = 2;
			totalFieldCons.insets = new Insets(0, 6, 0, 26);

			// The label's horizontal weight with an east anchor pushes it to the right, next to
			// the total field in column 3 of the same row.
			GridBagConstraints totalCons = new GridBagConstraints();
			totalCons.anchor = GridBagConstraints.EAST;
			totalCons.gridx = 2;
			totalCons.gridy = 2;
			totalCons.weightx = 1.0;
			totalCons.insets = new Insets(2, 8, 8, 6);

			this.totalLabel = new JLabel();
			this.totalLabel.setName("JLabel2");
			this.totalLabel.setText("Total Abonnementskosten für "
					+ "öffentliche Verkehrsmittel");

			this.oevPanel = new JPanel();
			this.oevPanel.setLayout(new GridBagLayout());
			this.oevPanel.setName("OeVPanel");
			this.oevPanel.add(this.totalLabel, totalCons);
			this.oevPanel.add(this.getTotalField(), totalFieldCons);
			this.oevPanel.add(this.getOevTable(), tableCons);
			this.oevPanel.add(this.getInfoButton(), infoCons);
		}
		return this.oevPanel;
	}

	/**
	 * This method initializes the totalField.
	 * 
	 * @return The totalField.
	 */
	private IFIntegerField getTotalField() {
		if (this.totalField == null) {
			this.totalField = new IFIntegerField();
			// Disabled and not editable so the user cannot type a total; the black disabled text
			// colour keeps it readable.
			this.totalField.setEnabled(false);
			this.totalField.setOpaque(false);
			this.totalField.setDisabledTextColor(Color.black);
			this.totalField.setEditable(false);
			this.totalField.setColumns(8);
			this.totalField.setUpdateMode(0);
			this.totalField.setName("TotAboKostenOeV");
		}
		return this.totalField;
	}

	/**
	 * This method initializes the oevTable.
	 * 
	 * @return The oevTable.
	 */
	private TableEditorPanel getOevTable() {
		if (this.oevTable == null) {
			this.oevTable = new TableEditorPanel();
			this.oevTable.setName("OeVTable");
			this.oevTable.setColumnIndex(5);
			this.oevTable.setUpdateMode2(2);
		}
		return this.oevTable;
	}

	/**
	 * This method initializes the infoButton.
	 * 
	 * @return The infoButton.
	 */
	private IFInfoButton getInfoButton() {
		if (this.infoButton == null) {
			this.infoButton = new IFInfoButton();
		}
		return this.infoButton;
	}

	/**
	 * Rebuilds the fields after the parent has handled the change; columnsAdded stops the table's
	 * columns from being added twice.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initFields();
	}
}
