/*
 * Lists the public-transport subscriptions of the husband or wife: type, from month, to month and
 * amount, with a read-only field showing the sum of the amounts. setParameters maps "oevMann" or
 * "oevFrau" to a prefix, "F41_M" or "F41_F". initModel uses that prefix to build the data-model
 * keys of every column and of the totalizer, so setParameters must run first. All widgets are
 * created lazily but already exist after the constructor, because initLayout builds the whole
 * panel.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.font.ErrorLog;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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

    public static final int PERSON_HUSBAND = 0;
	public static final int PERSON_WIFE = 1;
	public static final int COL_AMOUNT = 4;

	private int panelType;
	private String gender = null;
	
	private JPanel panel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private TableEditorPanel oevTable = null;
	private IFInfoButton infoButton = null;
	
	public PanelBAOEV() {
		super();
		initLayout();
	}

	/**
	 * Sets up the layout of this panel.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Zero weights with horizontal fill keep the inner panel at its preferred height and
		// stretch it only in width.
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 0.0;
		this.setLayout(new GridBagLayout());
		this.setBounds(new Rectangle(0, 0, 714, 162));
		JPanel panel = getPanel();
		this.add(panel, gridBagConstraints);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#initModel()
	 */
	public void initModel() {

	    DialogUtilities.setupDialog(getDataModel());
	    // Only logged. With a null prefix the concatenations below produce keys that begin with
	    // the text "null".
	    if (gender == null) {
	    	ErrorLog.error("Gender not set!");
	    }
		// With prefix "F41_M" the keys become "F41_MArtAbo", "F41_MOeVVon", "F41_MOeVBis" and
		// "F41_MOeVBetrag".
		getOeVTable().addColumn(new TextFieldColumn("Art des Abonnements", gender+"ArtAbo", 20));
		LookupColumn fromMonth = new LookupColumn("Von\nMonat", gender+"OeVVon", 50);
		// Both month columns offer the range 1 to 12 as choices.
		ComboUtilities.fillRange(fromMonth, 1, 12);
		getOeVTable().addColumn(fromMonth);
		LookupColumn toMonth = new LookupColumn("Bis\nMonat", gender+"OeVBis", 50);
		ComboUtilities.fillRange(toMonth, 1, 12);
		getOeVTable().addColumn(toMonth);
		getOeVTable().addColumn(new NumberColumn3("Betrag", gender+"OeVBetrag", 10));
		// Must use the same key as the amount column above; the totalizer sums that column into
		// the total field and listens on the table's JTable.
		ColumnTotalizer totalizer = new ColumnTotalizer(gender+"OeVBetrag", getTotalField());
		totalizer.attach(getOeVTable().getTable());
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#updateTitle()
	 */
	public void updateTitle() {
		String mess = "";
		// panelType defaults to 0, the husband, when no type matched. A null name leaves the title
		// unchanged.
		switch (panelType) {
			case PERSON_HUSBAND:
				String name = (String)getDataModel().getValue("K1_EhemannName");
				if (name != null) {
					mess = "Öffentliche Verkehrsmittel "+name;
					setDialogTitle(mess);
				}
				break;
			case PERSON_WIFE:
				String nameFrau = (String)getDataModel().getValue("K1_EhefrauName");
				if (nameFrau != null) {
					mess = "Öffentliche Verkehrsmittel "+nameFrau;
					setDialogTitle(mess);
				}
				break;
			default:
				throw new UnsupportedOperationException("Type "+panelType+" is not supported!");
		}
		
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#setParameters(java.util.Hashtable)
	 */
	public void setParameters(Hashtable params) {
		super.setParameters(params);

		// A missing or unrecognised "type" leaves panelType and the prefix as they were.
		if (params != null) {
		    Object param = params.get("type");
		    if ("oevMann".equals(param)) {
		        setPanelType(PERSON_HUSBAND);
		    }
		    else if ("oevFrau".equals(param)) {
		        setPanelType(PERSON_WIFE);
		    }
		}
	}
	
	private void setPanelType(int _type) {	    
		this.panelType = _type;
		
		switch (_type) {
		case PERSON_HUSBAND:
			gender = "F41_M";
			// Gives "F41_MOeVTab" for the husband and "F41_FOeVTab" for the wife.
			getOeVTable().setModelIdentifier(gender+"OeVTab");
			getOeVTable().setTitle("Öffentlicher Verkehr");
			break;
		case PERSON_WIFE:
			gender = "F41_F";
			getOeVTable().setModelIdentifier(gender+"OeVTab");
			getOeVTable().setTitle("Öffentlicher Verkehr");
			break;
		default:
			throw new UnsupportedOperationException("Type "+_type+" is not supported!");
		}
	}

	/**
	 * Lazily creates the panel with the table, the total and the info button.
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel() {
		if (panel == null) {
			// Grid: the info button sits top-left at (1,1), the table at (2,1) spanning six cells,
			// and the label and total field on row 2 below the table, aligned to the right.
			GridBagConstraints i = new GridBagConstraints();
			i.gridx = 1;
			i.anchor = java.awt.GridBagConstraints.NORTHWEST;
			i.gridy = 1;
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// Only the table has both weights and fill BOTH, so it takes all the extra space.
			gridBagConstraints4.insets = new java.awt.Insets(8,8,4,8);
			gridBagConstraints4.gridwidth = 6;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new java.awt.Insets(0,6,0,26);
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(2,8,8,6);

			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total Abonnementskosten für öffentliche Verkehrsmittel");

			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setName("OeVPanel");
			panel.add(totalLabel, gridBagConstraints);
			panel.add(getTotalField(), gridBagConstraints3);
			panel.add(getOeVTable(), gridBagConstraints4);
			panel.add(getInfoButton(), i);
		}
		return panel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			// Disabled and not editable, so only the totalizer changes it; a black disabled colour
			// keeps the sum readable.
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

	private TableEditorPanel getOeVTable() {
		// Created once and shared by setPanelType, initModel and getPanel, so each of them
		// configures the same table.
		if (oevTable == null) {
			oevTable = new TableEditorPanel();
			oevTable.setName("OeVTable");
			oevTable.setMinimumRows(5);
			oevTable.setUpdateMode2(2);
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
