/*
 * Lists one spouse's public transport subscriptions in a table of type, start month, end month and
 * amount, with a read-only total below it. setParameters must run before initPanel. setType fixes
 * the F41_M or F41_F prefix, and initPanel builds the columns with data keys made from that
 * prefix. initPanel then links a ColumnTotalizer on the amount key to the total field.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAOEV extends FormDialog{
	public static final int TYPE_HUSBAND = 0;
	public static final int TYPE_WIFE = 1;

	private int type;
	private String gender = null;
	private JPanel oevPanel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private ColumnTable oevTable = null;
	private IFInfoButton infoButton = null;

	public static final int COLUMN_AMOUNT = 4;

	public PanelBAOEV() {
		super();
		initComponents();
	}

	private void initComponents()
	{
		// Zero weights with horizontal fill keep the panel at its preferred height, stretched only
		// across the width.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 0.0;
		setLayout(new GridBagLayout());
		setBounds(new Rectangle(0, 0, 714, 162));
		add(getOeVPanel(), gridBagConstraints);
	}

	@Override
	public void initPanel()
	{
		DialogUtilities.prepareModel(getDataModel());
		// A missing prefix is only logged, and initialisation continues.
		if (gender == null)
			ErrorLog.error("Gender not set!");

		// Each key joins the prefix and a suffix; for the husband they are F41_MArtAbo,
		// F41_MOeVVon, F41_MOeVBis and F41_MOeVBetrag. Each call appends these four columns again.
		getOeVTable().addColumn(new TextColumn("Art des Abonnements", this.gender+"ArtAbo", 20));
		ComboColumn cc1 = new ComboColumn("Von\nMonat", this.gender+"OeVVon", 50);
		// Both month combos offer the values 1 to 12.
		ComboUtilities.fillNumberRangeTable(cc1, 1, 12);
		getOeVTable().addColumn(cc1);
		ComboColumn cc2 = new ComboColumn("Bis\nMonat", this.gender+"OeVBis", 50);
		ComboUtilities.fillNumberRangeTable(cc2, 1, 12);
		getOeVTable().addColumn(cc2);
		getOeVTable().addColumn(new NumberColumn("Betrag", this.gender+"OeVBetrag", 10));

		// The totalizer below is attached after all columns exist. It uses the same key as the
		// Betrag column and attaches to the model the table holds at that moment.
		getOeVTable().setImporter(SheetImporter.getInstance());

		(new ColumnTotalizer(this.gender+"OeVBetrag", getTotalField())).attach(getOeVTable().getTableModel());
	}

	@Override
	public void applyDefaultTexts()
	{
		String string = "";

		// Both cases use the same title pattern with different name keys. A null name leaves the
		// title unchanged, and an unknown type throws.
		switch (type) {
		case TYPE_HUSBAND:
			string = (String)this.getDataModel().getValue("K1_EhemannName");
			if (string != null)
				setPanelTitle("Öffentliche Verkehrsmittel "+string);
			break;

		case TYPE_WIFE:
			string = (String)this.getDataModel().getValue("K1_EhefrauName");
			if (string != null)
				setPanelTitle("Öffentliche Verkehrsmittel "+string);
			break;

		default:
			throw new UnsupportedOperationException("Type "+this.type+" is not supported!");
		}
	}

	@Override
	public void setParameters(Hashtable params)
	{
		super.setParameters(params);

		if (params != null)
		{
			// Only oevMann and oevFrau set a type. Other values leave the prefix as an earlier
			// call set it, or null.
			Object object = params.get("type");
			if ("oevMann".equals(object))
				setType(TYPE_HUSBAND);
			else if ("oevFrau".equals(object))
				setType(TYPE_WIFE);
		}
	}

	/**
	 * Both types build the table key as prefix plus OeVTab, F41_FOeVTab for the wife, and use the
	 * same caption.
	 */
	private void setType(int index)
	{
		type = index;
		switch (type) {
		case TYPE_HUSBAND:

			this.gender = "F41_M";
			
			getOeVTable().setTableKey(this.gender+"OeVTab");
			getOeVTable().setCaption("Öffentlicher Verkehr");
			break;

		case TYPE_WIFE:

			this.gender = "F41_F";
			
			getOeVTable().setTableKey(this.gender+"OeVTab");
			getOeVTable().setCaption("Öffentlicher Verkehr");
			break;

		default:
			throw new UnsupportedOperationException("Type "+index+" is not supported!");
		}
	}

	/**
	 * The info button sits top left. The table is to its right, spans six columns and takes all
	 * extra space. Below the table, the total label is anchored east in column 2, which carries
	 * the extra width, and the total field follows in column 3. The 26 pixel right inset keeps the
	 * field away from the edge.
	 */
	private JPanel getOeVPanel() {
		if (oevPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(8, 8, 4, 8);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 6, 0, 26);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(2, 8, 8, 6);
			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total Abonnementskosten für öffentliche Verkehrsmittel");
			oevPanel = new JPanel();
			oevPanel.setLayout(new GridBagLayout());
			oevPanel.setName("OeVPanel");
			oevPanel.add(totalLabel, gridBagConstraints3);
			oevPanel.add(getTotalField(), gridBagConstraints2);
			oevPanel.add(getOeVTable(), gridBagConstraints1);
			oevPanel.add(getInfoButton(), gridBagConstraints);
		}
		return oevPanel;
	}

	/**
	 * Display-only: disabled and non-editable, with black disabled text so the total stays
	 * readable. Eight columns set its preferred width.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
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
	 * This method initializes oevTable
	 *
	 * @return the public transport table
	 */
	private ColumnTable getOeVTable() {
		// Created once with five visible rows. The table key and caption are set later by setType.
		if (oevTable == null) {
			oevTable = new ColumnTable();
			oevTable.setName("OeVTable");
			oevTable.setVisibleRows(5);
			oevTable.setResizeMode(2);
		}
		return oevTable;
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return infoButton;
	}
}
