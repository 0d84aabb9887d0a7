/*
 * Builds a two-column input form: row 0 holds a "Betrag" heading over the right column, and rows 1
 * to 8 each pair a text label on the left with an IFIntegerField on the right. Row 9 holds a
 * nested panel that spans both columns and carries a two-line label plus one more field. The
 * constructor calls initialize() once, and initialize() calls the lazy getters, so every field
 * exists by the end of construction. Each field gets a width of 10 columns, update mode 3 and its
 * own model id string.
 */
package com.calbetra.steuersznp2010.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Its layout is replaced with a GridBagLayout in initialize(), so every add call in this class
 * places its component by gridx and gridy, not by the order of the add calls.
 */
public class KapitalabfindUndHaftpflichtleist extends FormDialog {

	/**
	 * The eight left-column row labels, the heading and the two lines of the nested panel; each is
	 * created inside initialize() or getWiedereinbringenPanel().
	 */
	private JLabel arbeitgeberLabel = null;
	private JLabel ahvIvLabel = null;
	private JLabel vorsorgeLabel = null;
	private JLabel lebensversPeriodLabel = null;
	private JLabel lebensversEinmalLabel = null;
	private JLabel risikoLabel = null;
	private JLabel haftpflichtLabel = null;
	private JLabel rueckkaufLabel = null;
	/**
	 * Stays null until the first call to getWiedereinbringenPanel(), which builds the panel and
	 * the two labels and field inside it.
	 */
	private JPanel wiedereinbringenPanel = null;
	private JLabel wiedereinbringenLabel = null;
	private JLabel wefLabel = null;
	/**
	 * Each field is null until its getter first runs; after that the getter returns the same
	 * instance every time.
	 */
	private IFIntegerField arbeitgeberField = null;
	private IFIntegerField ahvIvField = null;
	private IFIntegerField vorsorgeField = null;
	private IFIntegerField lebensversPeriodField = null;
	private IFIntegerField lebensversEinmalField = null;
	private IFIntegerField risikoField = null;
	private IFIntegerField haftpflichtField = null;
	private IFIntegerField rueckkaufField = null;
	private IFIntegerField wiedereinbrField = null;
	private JLabel betragLabel = null;

	/**
	 * This is the default constructor
	 */
	public KapitalabfindUndHaftpflichtleist() {
		super();
		// Has to run after super(), because it calls setLayout and add on the dialog the base
		// constructor has already set up.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Constraints for the right-hand field column (gridx 1). Their numbers do not follow row
		// order: 18 to 23 are rows 1 to 6, 34 is row 7 and 16 is row 8. All of them anchor EAST,
		// fill vertically and keep a 4-pixel bottom gap, the same as the labels.
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints34.gridy = 7;
		gridBagConstraints34.anchor = GridBagConstraints.EAST;
		gridBagConstraints34.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints34.gridx = 1;
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints23.gridy = 6;
		gridBagConstraints23.anchor = GridBagConstraints.EAST;
		gridBagConstraints23.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints23.gridx = 1;
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints22.gridy = 5;
		gridBagConstraints22.anchor = GridBagConstraints.EAST;
		gridBagConstraints22.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints22.gridx = 1;
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints21.gridy = 4;
		gridBagConstraints21.anchor = GridBagConstraints.EAST;
		gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints21.gridx = 1;
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints20.gridy = 3;
		gridBagConstraints20.anchor = GridBagConstraints.EAST;
		gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints20.gridx = 1;
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints19.gridy = 2;
		gridBagConstraints19.anchor = GridBagConstraints.EAST;
		gridBagConstraints19.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints19.gridx = 1;
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints18.gridy = 1;
		gridBagConstraints18.anchor = GridBagConstraints.EAST;
		gridBagConstraints18.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints18.gridx = 1;
		// Although it is numbered 16, this constraint is for row 8 and is used by the last single
		// field, rueckkaufField.
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints16.gridy = 8;
		gridBagConstraints16.anchor = GridBagConstraints.EAST;
		gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints16.gridx = 1;
		// Used for the nested panel in row 9. Because gridwidth is 2 it spans the label and field
		// columns, and fill HORIZONTAL stretches it to the full form width. That stretch lets its
		// field line up with the right edge of the fields above. The 8-pixel top inset sets it
		// apart from row 8.
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(8, 0, 0, 0);
		gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints17.gridwidth = 2;
		gridBagConstraints17.gridy = 9;
		// Left-column label for row 8. Its right inset is 12 pixels, while the labels in rows 1 to
		// 7 use 8.
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(0, 4, 4, 12);
		gridBagConstraints15.gridy = 8;
		rueckkaufLabel = new JLabel();
		rueckkaufLabel.setText("Vorzeitiger Rückkauf von Leibrenten und Lebensversicherungen mit Einmalprämie");
		// Constraints 14 down to 8 put the labels in rows 7 down to 1 of column 0, anchored WEST.
		// Each has a 4-pixel left margin and an 8-pixel right gap before the field column.
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints14.gridy = 7;
		haftpflichtLabel = new JLabel();
		haftpflichtLabel.setText("Auszahlungen von Haftpflichtleistungen");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints13.gridy = 6;
		risikoLabel = new JLabel();
		risikoLabel.setText("Auszahlungen von Risikoversicherungen (Todesfallleistungen)");
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints12.gridy = 5;
		lebensversEinmalLabel = new JLabel();
		lebensversEinmalLabel.setText("Auszahlungen von Lebensversicherungen mit Einmalprämie (Säule 3b)");
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints11.gridy = 4;
		lebensversPeriodLabel = new JLabel();
		lebensversPeriodLabel.setText("Auszahlungen von Lebensversicherungen mit periodischer Prämie (Säule 3b)");
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints10.gridy = 3;
		vorsorgeLabel = new JLabel();
		vorsorgeLabel.setText("Kapitalleistungen aus Vorsorge (Pensionskasse, gebundene Vorsorge Säule 3a)");
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints9.gridy = 2;
		ahvIvLabel = new JLabel();
		ahvIvLabel.setText("Kapitalleistungen der AHV / IV");
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints8.gridy = 1;
		arbeitgeberLabel = new JLabel();
		arbeitgeberLabel.setText("Kapitalleistungen Arbeitgeber (Abgangsentschädigungen)");
		// The layout is set before any add call, so the GridBagConstraints passed to add are read
		// by a GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.setFormTitle("Kapitalabfindungen und Haftpflichtleistungen");
		// Adds the labels to column 0, rows 1 to 8, from top to bottom.
		this.add(arbeitgeberLabel, gridBagConstraints8);
		this.add(ahvIvLabel, gridBagConstraints9);
		this.add(vorsorgeLabel, gridBagConstraints10);
		this.add(lebensversPeriodLabel, gridBagConstraints11);
		this.add(lebensversEinmalLabel, gridBagConstraints12);
		this.add(risikoLabel, gridBagConstraints13);
		this.add(haftpflichtLabel, gridBagConstraints14);
		this.add(rueckkaufLabel, gridBagConstraints15);
		// The nested panel is added before the fields. It still appears in row 9, below them,
		// because its constraint sets gridy 9.
		this.add(getWiedereinbringenPanel(), gridBagConstraints17);
		// Adds the fields to column 1, rows 1 to 8. getHaftpflichtField uses constraint 34 (row 7)
		// and getRueckkaufField uses constraint 16 (row 8).
		this.add(getArbeitgeberField(), gridBagConstraints18);
		this.add(getAhvIvField(), gridBagConstraints19);
		this.add(getVorsorgeField(), gridBagConstraints20);
		this.add(getLebensversPeriodField(), gridBagConstraints21);
		this.add(getLebensversEinmalField(), gridBagConstraints22);
		this.add(getRisikoField(), gridBagConstraints23);
		this.add(getHaftpflichtField(), gridBagConstraints34);
		this.add(getRueckkaufField(), gridBagConstraints16);
		// The heading is added last but appears at the top, because gridy is 0. No anchor is set,
		// so the default CENTER centers it over the field column.
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints5.gridy = 0;
		betragLabel = new JLabel();
		betragLabel.setText("Betrag");
		this.add(betragLabel, gridBagConstraints5);
	}

	/**
	 * This method initializes wiedereinbringenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWiedereinbringenPanel() {
		// Builds the panel on the first call only; later calls return the same panel.
		if (wiedereinbringenPanel == null) {
			// The field cell sits in column 1 with gridheight 2, so it runs beside both label
			// lines. weightx 1 gives this column the spare width of the stretched panel, and
			// anchor EAST pushes the field to the right edge, where it lines up with the fields in
			// rows 1 to 8.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridheight = 2;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridx = 1;
			// Constraint 4 puts the first label line in row 0 with a 2-pixel gap below it;
			// constraint 3 puts the second line in row 1. Both lines are indented by 4 pixels,
			// like the outer labels.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			wefLabel = new JLabel();
			wefLabel.setText("nach früherem Bezug für Wohneigentum (WEF)");
			wiedereinbringenLabel = new JLabel();
			wiedereinbringenLabel.setText("Wiedereinbringen von Pensionskassengeldern");
			wiedereinbringenPanel = new JPanel();
			wiedereinbringenPanel.setLayout(new GridBagLayout());
			wiedereinbringenPanel.add(wiedereinbringenLabel, gridBagConstraints4);
			wiedereinbringenPanel.add(wefLabel, gridBagConstraints3);
			// Calling the getter here means wiedereinbrField is created when this panel is built,
			// not directly in initialize().
			wiedereinbringenPanel.add(getWiedereinbrField(), gridBagConstraints5);
		}
		return wiedereinbringenPanel;
	}

	/**
	 * This method initializes arbeitgeberField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getArbeitgeberField() {
		// The field for row 1 (arbeitgeberLabel). Every getter below follows the same lazy
		// pattern: create on the first call, then return the cached instance.
		if (arbeitgeberField == null) {
			arbeitgeberField = new IFIntegerField();
			// 10 columns, the same width as every field in this form, so the right-hand column is
			// even.
			arbeitgeberField.setColumns(10);
			arbeitgeberField.setUpdateMode(3);
			// The model id is the only setting that differs between these getters.
			arbeitgeberField.setModelId("F71_KapleistArbeitgeber");
		}
		return arbeitgeberField;
	}

	/**
	 * This method initializes ahvIvField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvIvField() {
		// The field for row 2 (ahvIvLabel).
		if (ahvIvField == null) {
			ahvIvField = new IFIntegerField();
			ahvIvField.setColumns(10);
			ahvIvField.setUpdateMode(3);
			ahvIvField.setModelId("F71_KapleistAHVIV");
		}
		return ahvIvField;
	}

	/**
	 * This method initializes vorsorgeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVorsorgeField() {
		// The field for row 3 (vorsorgeLabel).
		if (vorsorgeField == null) {
			vorsorgeField = new IFIntegerField();
			vorsorgeField.setColumns(10);
			vorsorgeField.setUpdateMode(3);
			vorsorgeField.setModelId("F71_KapleistVorsorge");
		}
		return vorsorgeField;
	}

	/**
	 * This method initializes lebensversPeriodField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLebensversPeriodField() {
		// The field for row 4 (lebensversPeriodLabel).
		if (lebensversPeriodField == null) {
			lebensversPeriodField = new IFIntegerField();
			lebensversPeriodField.setColumns(10);
			lebensversPeriodField.setUpdateMode(3);
			lebensversPeriodField.setModelId("F71_AuszahlLebensversPeriod");
		}
		return lebensversPeriodField;
	}

	/**
	 * This method initializes lebensversEinmalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLebensversEinmalField() {
		// The field for row 5 (lebensversEinmalLabel). Its settings are the same as the other
		// fields, but the model id is set before the update mode.
		if (lebensversEinmalField == null) {
			lebensversEinmalField = new IFIntegerField();
			lebensversEinmalField.setColumns(10);
			lebensversEinmalField.setModelId("F71_AuszahlLebensversEinmal");
			lebensversEinmalField.setUpdateMode(3);
		}
		return lebensversEinmalField;
	}

	/**
	 * This method initializes risikoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRisikoField() {
		// The field for row 6 (risikoLabel).
		if (risikoField == null) {
			risikoField = new IFIntegerField();
			risikoField.setColumns(10);
			risikoField.setUpdateMode(3);
			risikoField.setModelId("F71_AuszahlRisikovers");
		}
		return risikoField;
	}

	/**
	 * This method initializes haftpflichtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHaftpflichtField() {
		// The field for row 7 (haftpflichtLabel), placed with constraint 34.
		if (haftpflichtField == null) {
			haftpflichtField = new IFIntegerField();
			haftpflichtField.setColumns(10);
			haftpflichtField.setUpdateMode(3);
			haftpflichtField.setModelId("F71_AuszahlHaftpfl");
		}
		return haftpflichtField;
	}

	/**
	 * This method initializes rueckkaufField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRueckkaufField() {
		// The field for row 8 (rueckkaufLabel), placed with constraint 16.
		if (rueckkaufField == null) {
			rueckkaufField = new IFIntegerField();
			rueckkaufField.setColumns(10);
			rueckkaufField.setUpdateMode(3);
			rueckkaufField.setModelId("F71_RueckkaufLeibrente");
		}
		return rueckkaufField;
	}

	/**
	 * This method initializes wiedereinbrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWiedereinbrField() {
		// The field inside the row-9 nested panel. It is only reached through
		// getWiedereinbringenPanel(), and like the field in row 5 it sets the model id before the
		// update mode.
		if (wiedereinbrField == null) {
			wiedereinbrField = new IFIntegerField();
			wiedereinbrField.setColumns(10);
			wiedereinbrField.setModelId("F71_WiedereinbrPensionskasse");
			wiedereinbrField.setUpdateMode(3);
		}
		return wiedereinbrField;
	}

}
