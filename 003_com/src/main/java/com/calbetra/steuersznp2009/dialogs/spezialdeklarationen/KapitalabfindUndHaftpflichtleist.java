/*
 * Lays out a form panel that lists kinds of capital payments and liability benefits, each as a
 * text label beside a whole-number amount field under a "Betrag" heading, followed by a two-line
 * entry for paying pension fund money back in. The constructor calls buildLayout once. buildLayout
 * creates every outer label directly, sets a GridBagLayout and adds labels and fields. Each field
 * comes from a lazy getter that builds it on the first call with 10 columns, update mode 3 and its
 * own model id. getWiedereinbringenPanel puts the last entry in its own sub-grid, so its caption
 * can run over two lines while its amount stays right-aligned with the amounts above.
 */
package com.calbetra.steuersznp2009.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Spezielle Deklarationen: Kapitalabfindungen u. Haftpflichtleistungen
 */
public class KapitalabfindUndHaftpflichtleist extends FormMainPanel {

	/**
	 * These labels are created eagerly in buildLayout, except the two in the sub-panel, which
	 * getWiedereinbringenPanel creates.
	 */
	private JLabel arbeitgeberKapitalLabel = null;
	private JLabel ahvIvLabel = null;
	private JLabel vorsorgeLabel = null;
	private JLabel lebensversPeriodLabel = null;
	private JLabel lebensversEinmalLabel = null;
	private JLabel risikoversLabel = null;
	private JLabel haftpflichtLabel = null;
	private JLabel rueckkaufLabel = null;
	private JPanel wiedereinbringenPanel = null;
	private JLabel wiedereinbringenLabel = null;
	private JLabel wefLabel = null;
	/**
	 * Each field stays null until its getter runs; buildLayout triggers all nine, the last one
	 * through the sub-panel getter.
	 */
	private IFIntegerField arbeitgeberKapitalField = null;
	private IFIntegerField ahvIvField = null;
	private IFIntegerField vorsorgeField = null;
	private IFIntegerField lebensversPeriodField = null;
	private IFIntegerField lebensversEinmalField = null;
	private IFIntegerField risikoversField = null;
	private IFIntegerField haftpflichtField = null;
	private IFIntegerField rueckkaufField = null;
	private IFIntegerField wiedereinbringenField = null;
	private JLabel betragLabel = null;

	public KapitalabfindUndHaftpflichtleist() {
		// Nothing else fills the panel, so every component exists once construction returns.
		buildLayout();
	}
	
	private void buildLayout() {
		// Grid plan: column 0 holds labels on rows 1 to 8 and column 1 holds amounts on the same
		// rows. The Betrag heading sits above the amounts on row 0, and the pension-fund sub-panel
		// spans both columns on row 9.
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 1;
		gridBagConstraints25.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints25.gridy = 0;
		betragLabel = new JLabel();
		betragLabel.setText("Betrag");
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		// Amount cells from row 1 to row 8 share these settings and differ only in gridy. The EAST
		// anchor keeps amounts flush right in column 1, and VERTICAL fill stretches each field to
		// the height of its row.
		gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints18.gridy = 8;
		gridBagConstraints18.anchor = GridBagConstraints.EAST;
		gridBagConstraints18.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints18.gridx = 1;
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints17.gridy = 7;
		gridBagConstraints17.anchor = GridBagConstraints.EAST;
		gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints17.gridx = 1;
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints16.gridy = 6;
		gridBagConstraints16.anchor = GridBagConstraints.EAST;
		gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints16.gridx = 1;
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints15.gridy = 5;
		gridBagConstraints15.anchor = GridBagConstraints.EAST;
		gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints15.gridx = 1;
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints14.gridy = 4;
		gridBagConstraints14.anchor = GridBagConstraints.EAST;
		gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints14.gridx = 1;
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints13.gridy = 3;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints13.gridx = 1;
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints12.gridy = 2;
		gridBagConstraints12.anchor = GridBagConstraints.EAST;
		gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints12.gridx = 1;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.anchor = GridBagConstraints.EAST;
		gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints11.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The sub-panel spans both columns and fills them horizontally, so its right edge is the
		// right edge of column 1. The 8-pixel top inset separates it from the list above.
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(8, 0, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 9;
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		// This label uses a 12-pixel right inset where the other labels use 8. Because column 0
		// widens to fit its widest cell, this can widen the gap before the amounts.
		gridBagConstraints10.insets = new Insets(0, 4, 4, 12);
		gridBagConstraints10.gridy = 8;
		rueckkaufLabel = new JLabel();
		rueckkaufLabel.setText("Vorzeitiger Rückkauf von Leibrenten und Lebensversicherungen mit Einmalprämie");
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		// Labels are anchored WEST with a 4-pixel left inset. The sub-panel labels use the same
		// inset inside a sub-panel with no left inset, so all label text starts at one edge.
		gridBagConstraints9.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints9.gridy = 7;
		haftpflichtLabel = new JLabel();
		haftpflichtLabel.setText("Auszahlungen von Haftpflichtleistungen");
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints8.gridy = 6;
		risikoversLabel = new JLabel();
		risikoversLabel.setText("Auszahlungen von Risikoversicherungen (Todesfallleistungen)");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints7.gridy = 5;
		lebensversEinmalLabel = new JLabel();
		lebensversEinmalLabel.setText("Auszahlungen von Lebensversicherungen mit Einmalprämie (Säule 3b)");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints6.gridy = 4;
		lebensversPeriodLabel = new JLabel();
		lebensversPeriodLabel.setText("Auszahlungen von Lebensversicherungen mit periodischer Prämie (Säule 3b)");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints5.gridy = 3;
		vorsorgeLabel = new JLabel();
		vorsorgeLabel.setText("Kapitalleistungen aus Vorsorge (Pensionskasse, gebundene Vorsorge Säule 3a)");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints4.gridy = 2;
		ahvIvLabel = new JLabel();
		ahvIvLabel.setText("Kapitalleistungen der AHV / IV");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(0, 4, 4, 8);
		gridBagConstraints3.gridy = 1;
		arbeitgeberKapitalLabel = new JLabel();
		arbeitgeberKapitalLabel.setText("Kapitalleistungen Arbeitgeber (Abgangsentschädigungen)");
		// The layout is set before any add, because the GridBagConstraints passed below only apply
		// under a GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.setTitle("Kapitalabfindungen und Haftpflichtleistungen");
		// The add order does not matter for placement; for example, betragLabel is added last yet
		// appears on row 0 because of its constraints.
		this.add(arbeitgeberKapitalLabel, gridBagConstraints3);
		this.add(ahvIvLabel, gridBagConstraints4);
		this.add(vorsorgeLabel, gridBagConstraints5);
		this.add(lebensversPeriodLabel, gridBagConstraints6);
		this.add(lebensversEinmalLabel, gridBagConstraints7);
		this.add(risikoversLabel, gridBagConstraints8);
		this.add(haftpflichtLabel, gridBagConstraints9);
		this.add(rueckkaufLabel, gridBagConstraints10);
		// Getting the sub-panel here also creates wiedereinbringenField through the sub-panel
		// getter.
		this.add(getWiedereinbringenPanel(), gridBagConstraints);
		this.add(getArbeitgeberKapitalField(), gridBagConstraints11);
		this.add(getAhvIvField(), gridBagConstraints12);
		this.add(getVorsorgeField(), gridBagConstraints13);
		this.add(getLebensversPeriodField(), gridBagConstraints14);
		this.add(getLebensversEinmalField(), gridBagConstraints15);
		this.add(getRisikoversField(), gridBagConstraints16);
		this.add(getHaftpflichtField(), gridBagConstraints17);
		this.add(getRueckkaufField(), gridBagConstraints18);
		this.add(betragLabel, gridBagConstraints25);
	}

	/**
	 * This method initializes wiedereinbringenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWiedereinbringenPanel() {
		// The sub-panel is built on the first call only, and buildLayout is the only caller.
		if (wiedereinbringenPanel == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			// With no fill, weightx 1 and an EAST anchor, the field keeps its preferred width
			// while its cell takes all extra width, which pushes the field to the sub-panel's
			// right edge. The outer cells have no right inset, so this matches the amounts above.
			// gridheight 2 centres the field vertically across both caption lines.
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.gridheight = 2;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.gridx = 1;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			// The 2-pixel bottom gap separates the first caption line from the second.
			gridBagConstraints23.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			wefLabel = new JLabel();
			// Together with wiedereinbringenLabel, this forms one caption split over rows 0 and 1
			// of the sub-panel.
			wefLabel.setText("nach früherem Bezug für Wohneigentum (WEF)");
			wiedereinbringenLabel = new JLabel();
			wiedereinbringenLabel.setText("Wiedereinbringen von Pensionskassengeldern");
			wiedereinbringenPanel = new JPanel();
			wiedereinbringenPanel.setLayout(new GridBagLayout());
			wiedereinbringenPanel.add(wiedereinbringenLabel, gridBagConstraints23);
			wiedereinbringenPanel.add(wefLabel, gridBagConstraints2);
			wiedereinbringenPanel.add(getWiedereinbringenField(), gridBagConstraints24);
		}
		return wiedereinbringenPanel;
	}

	/**
	 * This method initializes arbeitgeberKapitalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getArbeitgeberKapitalField() {
		// Every amount getter in this class follows this pattern: build once, use 10 columns and
		// update mode 3, and set a model id under the F71 prefix. Only the model id differs.
		if (arbeitgeberKapitalField == null) {
			arbeitgeberKapitalField = new IFIntegerField();
			arbeitgeberKapitalField.setColumns(10);
			arbeitgeberKapitalField.setUpdateMode(3);
			arbeitgeberKapitalField.setModelId("F71_KapleistArbeitgeber");
		}
		return arbeitgeberKapitalField;
	}

	/**
	 * This method initializes ahvIvField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvIvField() {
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
		if (lebensversEinmalField == null) {
			lebensversEinmalField = new IFIntegerField();
			lebensversEinmalField.setColumns(10);
			// Here the model id is set before the update mode; the other getters mostly set the
			// update mode first.
			lebensversEinmalField.setModelId("F71_AuszahlLebensversEinmal");
			lebensversEinmalField.setUpdateMode(3);
		}
		return lebensversEinmalField;
	}

	/**
	 * This method initializes risikoversField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRisikoversField() {
		if (risikoversField == null) {
			risikoversField = new IFIntegerField();
			risikoversField.setColumns(10);
			risikoversField.setUpdateMode(3);
			risikoversField.setModelId("F71_AuszahlRisikovers");
		}
		return risikoversField;
	}

	/**
	 * This method initializes haftpflichtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHaftpflichtField() {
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
		if (rueckkaufField == null) {
			rueckkaufField = new IFIntegerField();
			rueckkaufField.setColumns(10);
			rueckkaufField.setUpdateMode(3);
			// This field sits on row 8, beside the label whose right inset is 12 pixels.
			rueckkaufField.setModelId("F71_RueckkaufLeibrente");
		}
		return rueckkaufField;
	}

	/**
	 * This method initializes wiedereinbringenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWiedereinbringenField() {
		if (wiedereinbringenField == null) {
			wiedereinbringenField = new IFIntegerField();
			wiedereinbringenField.setColumns(10);
			// This is the only amount field placed in the sub-panel rather than in the outer grid.
			wiedereinbringenField.setModelId("F71_WiedereinbrPensionskasse");
			wiedereinbringenField.setUpdateMode(3);
		}
		return wiedereinbringenField;
	}

}
