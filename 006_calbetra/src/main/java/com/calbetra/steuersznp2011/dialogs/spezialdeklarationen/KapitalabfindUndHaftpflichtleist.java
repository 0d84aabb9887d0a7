/*
 * Builds a form dialog with eight integer entry rows for capital payouts and liability payments,
 * plus a subpanel for one further amount, on a two-column GridBagLayout. The constructor calls
 * initLayout once. initLayout creates the labels directly and gets every input field and the
 * subpanel from lazy getters, which build the component on the first call and return the same
 * instance afterwards. Column 0 holds the row labels and column 1 the right-aligned amount fields
 * under a header in row 0. Row 9 holds the subpanel across both columns. Every field gets ten
 * columns, update mode 3 and its own model id.
 */
package com.calbetra.steuersznp2011.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFIntegerField;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *	Dialog Kapitalabfindungen und Haftpflichtleistungen
 */
public class KapitalabfindUndHaftpflichtleist extends FormDialog {

	/**
	 * Row labels for grid rows 1 to 8 of column 0. Each is created and given its text in
	 * initLayout, not lazily, and sits on the same grid row as the field it describes.
	 */
	private JLabel labelEmployerPayout = null;
	private JLabel labelAhvPayout = null;
	private JLabel labelPensionPayout = null;
	private JLabel labelLifePeriodicPayout = null;
	private JLabel labelLifeSinglePayout = null;
	private JLabel labelRiskPayout = null;
	private JLabel labelLiabilityPayout = null;
	private JLabel labelEarlySurrender = null;

	/**
	 * The subpanel and its two labels are created only inside getPensionPanel, on its first call.
	 */
	private JPanel pensionPanel = null;
	private JLabel labelPensionReturn = null;
	private JLabel labelWefNote = null;
	
	/**
	 * Amount fields, each built by its own lazy getter. The first eight sit in column 1 of the
	 * dialog grid; fieldPensionReturn lives inside pensionPanel instead.
	 */
	private IFIntegerField fieldEmployerPayout = null;
	private IFIntegerField fieldAhvPayout = null;
	private IFIntegerField fieldPensionPayout = null;
	private IFIntegerField fieldLifePeriodicPayout = null;
	private IFIntegerField fieldLifeSinglePayout = null;
	private IFIntegerField fieldRiskPayout = null;
	private IFIntegerField fieldLiabilityPayout = null;
	private IFIntegerField fieldEarlySurrender = null;
	private IFIntegerField fieldPensionReturn = null;
	
	/**
	 * Column header for the amount fields, placed at grid cell (1, 0) directly above them.
	 */
	private JLabel labelAmount = null;

	/**
	 *	Constructor
	 */
	public KapitalabfindUndHaftpflichtleist() {
		// The superclass constructor runs before initLayout, so the components are added to a
		// dialog that FormDialog has already set up.
		super();
		initLayout();
	}
	
	/**
	 * Builds one GridBagConstraints per component, fills in their values, then installs a
	 * GridBagLayout and adds every component with its constraints. GridBagLayout copies the
	 * constraints when a component is added, so every value must be set before the matching add
	 * call. Changing these local objects afterwards would have no effect on the layout.
	 */
	private void initLayout() {
		
		java.awt.GridBagConstraints constraintsLabelEmployerPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelAhvPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelPensionPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelLifePeriodicPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelLifeSinglePayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelRiskPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelLiabilityPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelEarlySurrender = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPensionPanel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldEmployerPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldAhvPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldPensionPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldLifePeriodicPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldLifeSinglePayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldRiskPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldLiabilityPayout = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFieldEarlySurrender = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabelAmount = new java.awt.GridBagConstraints();
		
		// Row 0 holds only this header, in column 1, so the fields below line up under it and
		// column 0 of row 0 stays empty.
		constraintsLabelAmount.gridx = 1;
		constraintsLabelAmount.insets = new java.awt.Insets(0,0,4,0);
		constraintsLabelAmount.gridy = 0;
		labelAmount = new JLabel();
		labelAmount.setText("Betrag");
		// All amount fields follow one pattern: column 1, anchor EAST so they sit against the
		// right edge of the column, VERTICAL fill, and a 4 pixel bottom inset that spaces the
		// rows. Only gridy differs, counting down here from row 8 to row 1.
		constraintsFieldEarlySurrender.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldEarlySurrender.gridy = 8;
		constraintsFieldEarlySurrender.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldEarlySurrender.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldEarlySurrender.gridx = 1;
		constraintsFieldLiabilityPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldLiabilityPayout.gridy = 7;
		constraintsFieldLiabilityPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldLiabilityPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldLiabilityPayout.gridx = 1;
		constraintsFieldRiskPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldRiskPayout.gridy = 6;
		constraintsFieldRiskPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldRiskPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldRiskPayout.gridx = 1;
		constraintsFieldLifeSinglePayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldLifeSinglePayout.gridy = 5;
		constraintsFieldLifeSinglePayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldLifeSinglePayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldLifeSinglePayout.gridx = 1;
		constraintsFieldLifePeriodicPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldLifePeriodicPayout.gridy = 4;
		constraintsFieldLifePeriodicPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldLifePeriodicPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldLifePeriodicPayout.gridx = 1;
		constraintsFieldPensionPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldPensionPayout.gridy = 3;
		constraintsFieldPensionPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldPensionPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldPensionPayout.gridx = 1;
		constraintsFieldAhvPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldAhvPayout.gridy = 2;
		constraintsFieldAhvPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldAhvPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldAhvPayout.gridx = 1;
		constraintsFieldEmployerPayout.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsFieldEmployerPayout.gridy = 1;
		constraintsFieldEmployerPayout.anchor = java.awt.GridBagConstraints.EAST;
		constraintsFieldEmployerPayout.insets = new java.awt.Insets(0,0,4,0);
		constraintsFieldEmployerPayout.gridx = 1;
		// The subpanel takes row 9, below the last amount row. It spans both columns with
		// HORIZONTAL fill, so it is as wide as labels plus fields, and gets an 8 pixel gap above
		// it.
		constraintsPensionPanel.gridx = 0;
		constraintsPensionPanel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPensionPanel.gridwidth = 2;
		constraintsPensionPanel.insets = new java.awt.Insets(8,0,0,0);
		constraintsPensionPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsPensionPanel.gridy = 9;
		// Label constraints mirror the fields: column 0, anchor WEST, 4 pixels left and bottom.
		// The right inset of 8 keeps the text off the field column; this row alone uses 12.
		constraintsLabelEarlySurrender.gridx = 0;
		constraintsLabelEarlySurrender.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelEarlySurrender.insets = new java.awt.Insets(0,4,4,12);
		constraintsLabelEarlySurrender.gridy = 8;
		labelEarlySurrender = new JLabel();
		// No constraint in this grid sets weightx, so column 0 is as wide as its widest label plus
		// insets. This long text therefore decides where the field column begins.
		labelEarlySurrender.setText("Vorzeitiger Rückkauf von Leibrenten und Lebensversicherungen mit Einmalprämie");
		constraintsLabelLiabilityPayout.gridx = 0;
		constraintsLabelLiabilityPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelLiabilityPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelLiabilityPayout.gridy = 7;
		labelLiabilityPayout = new JLabel();
		labelLiabilityPayout.setText("Auszahlungen von Haftpflichtleistungen");
		constraintsLabelRiskPayout.gridx = 0;
		constraintsLabelRiskPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelRiskPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelRiskPayout.gridy = 6;
		labelRiskPayout = new JLabel();
		labelRiskPayout.setText("Auszahlungen von Risikoversicherungen (Todesfallleistungen)");
		constraintsLabelLifeSinglePayout.gridx = 0;
		constraintsLabelLifeSinglePayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelLifeSinglePayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelLifeSinglePayout.gridy = 5;
		labelLifeSinglePayout = new JLabel();
		labelLifeSinglePayout.setText("Auszahlungen von Lebensversicherungen mit Einmalprämie (Säule 3b)");
		constraintsLabelLifePeriodicPayout.gridx = 0;
		constraintsLabelLifePeriodicPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelLifePeriodicPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelLifePeriodicPayout.gridy = 4;
		labelLifePeriodicPayout = new JLabel();
		labelLifePeriodicPayout.setText("Auszahlungen von Lebensversicherungen mit periodischer Prämie (Säule 3b)");
		constraintsLabelPensionPayout.gridx = 0;
		constraintsLabelPensionPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelPensionPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelPensionPayout.gridy = 3;
		labelPensionPayout = new JLabel();
		labelPensionPayout.setText("Kapitalleistungen aus Vorsorge (Pensionskasse, gebundene Vorsorge Säule 3a)");
		constraintsLabelAhvPayout.gridx = 0;
		constraintsLabelAhvPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelAhvPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelAhvPayout.gridy = 2;
		labelAhvPayout = new JLabel();
		labelAhvPayout.setText("Kapitalleistungen der AHV / IV");
		constraintsLabelEmployerPayout.gridx = 0;
		constraintsLabelEmployerPayout.anchor = java.awt.GridBagConstraints.WEST;
		constraintsLabelEmployerPayout.insets = new java.awt.Insets(0,4,4,8);
		constraintsLabelEmployerPayout.gridy = 1;
		labelEmployerPayout = new JLabel();
		labelEmployerPayout.setText("Kapitalleistungen Arbeitgeber (Abgangsentschädigungen)");
		// The layout is installed before the first add, so every constraints object passed below
		// is read by this GridBagLayout.
		this.setLayout(new java.awt.GridBagLayout());
		
		this.setTitle("Kapitalabfindungen und Haftpflichtleistungen");
		// The add order only sets the child order in the container. Grid positions come from the
		// constraints, which is why the pension panel is added before the fields but still appears
		// below them in row 9.
		this.add(labelEmployerPayout, constraintsLabelEmployerPayout);
		this.add(labelAhvPayout, constraintsLabelAhvPayout);
		this.add(labelPensionPayout, constraintsLabelPensionPayout);
		this.add(labelLifePeriodicPayout, constraintsLabelLifePeriodicPayout);
		this.add(labelLifeSinglePayout, constraintsLabelLifeSinglePayout);
		this.add(labelRiskPayout, constraintsLabelRiskPayout);
		this.add(labelLiabilityPayout, constraintsLabelLiabilityPayout);
		this.add(labelEarlySurrender, constraintsLabelEarlySurrender);
		// These getter calls are what create the subpanel and the eight amount fields. The ninth
		// field is created inside getPensionPanel during this same call.
		this.add(getPensionPanel(), constraintsPensionPanel);
		this.add(getEmployerField(), constraintsFieldEmployerPayout);
		this.add(getAhvField(), constraintsFieldAhvPayout);
		this.add(getPensionField(), constraintsFieldPensionPayout);
		this.add(getLifePeriodicField(), constraintsFieldLifePeriodicPayout);
		this.add(getLifeSingleField(), constraintsFieldLifeSinglePayout);
		this.add(getRiskField(), constraintsFieldRiskPayout);
		this.add(getLiabilityField(), constraintsFieldLiabilityPayout);
		this.add(getEarlySurrenderField(), constraintsFieldEarlySurrender);
		this.add(labelAmount, constraintsLabelAmount);
		
	}
	
	/**
	 *	Subpanel Wiedereinbringen von Pensionskassengeldern
	 */
	private JPanel getPensionPanel() {
		// Builds the subpanel only on the first call. A second call returns the same panel, so its
		// children are never created or added twice.
		if (pensionPanel == null) {
			java.awt.GridBagConstraints constraintsLabelPensionReturn = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints constraintsLabelWefNote = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints constraintsFieldPensionReturn = new java.awt.GridBagConstraints();
			// The field spans both label rows (gridheight 2) in column 1. Its weightx of 1.0 gives
			// that column all extra width, and anchor EAST with NONE fill keeps the field at its
			// preferred size against the right edge.
			constraintsFieldPensionReturn.fill = java.awt.GridBagConstraints.NONE;
			constraintsFieldPensionReturn.gridy = 0;
			constraintsFieldPensionReturn.gridheight = 2;
			constraintsFieldPensionReturn.anchor = java.awt.GridBagConstraints.EAST;
			constraintsFieldPensionReturn.weightx = 1.0;
			constraintsFieldPensionReturn.gridx = 1;
			// The two labels stack in column 0: the main text in row 0 with a 2 pixel gap below
			// it, and the follow-up line in row 1. Both keep the 4 pixel left inset used by the
			// dialog's row labels.
			constraintsLabelPensionReturn.insets = new java.awt.Insets(0,4,2,0);
			constraintsLabelPensionReturn.gridx = 0;
			constraintsLabelPensionReturn.gridy = 0;
			constraintsLabelPensionReturn.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelWefNote.gridx = 0;
			constraintsLabelWefNote.insets = new java.awt.Insets(0,4,0,0);
			constraintsLabelWefNote.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelWefNote.gridy = 1;
			labelWefNote = new JLabel();
			labelWefNote.setText("nach früherem Bezug für Wohneigentum (WEF)");
			labelPensionReturn = new JLabel();
			labelPensionReturn.setText("Wiedereinbringen von Pensionskassengeldern");
			// The panel is assigned before its children are added. getPensionReturnField creates
			// the field on this first pass.
			pensionPanel = new JPanel();
			pensionPanel.setLayout(new java.awt.GridBagLayout());
			pensionPanel.add(labelPensionReturn, constraintsLabelPensionReturn);
			pensionPanel.add(labelWefNote, constraintsLabelWefNote);
			pensionPanel.add(getPensionReturnField(), constraintsFieldPensionReturn);
		}
		return pensionPanel;
	}
	
	/**
	 *	Feld für Eingabe Kapitalleistungen Arbeitgeber
	 */
	private IFIntegerField getEmployerField() {
		// Every amount field uses 10 columns and update mode 3, so the fields match one another;
		// only the model id differs between them.
		if (fieldEmployerPayout == null) {
			fieldEmployerPayout = new IFIntegerField();
			fieldEmployerPayout.setColumns(10);
			fieldEmployerPayout.setUpdateMode(3);
			fieldEmployerPayout.setModelId("F71_KapleistArbeitgeber");
		}
		return fieldEmployerPayout;
	}
 
	/**
	 *	Feld für Eingabe Kapitalleistungen AHV/IV
	 */
	private IFIntegerField getAhvField() {
		// Same construction as getEmployerField but with its own model id; this getter is called
		// only from initLayout.
		if (fieldAhvPayout == null) {
			fieldAhvPayout = new IFIntegerField();
			fieldAhvPayout.setColumns(10);
			fieldAhvPayout.setUpdateMode(3);
			fieldAhvPayout.setModelId("F71_KapleistAHVIV");
		}
		return fieldAhvPayout;
	}

	/**
	 *	Feld für Eingabe Kapitalleistungen Vorsorge
	 */
	private IFIntegerField getPensionField() {
		// The null check makes repeated calls return the field built on the first call.
		if (fieldPensionPayout == null) {
			fieldPensionPayout = new IFIntegerField();
			fieldPensionPayout.setColumns(10);
			fieldPensionPayout.setUpdateMode(3);
			fieldPensionPayout.setModelId("F71_KapleistVorsorge");
		}
		return fieldPensionPayout;
	}	
	
	/**
	 *	Feld für Eingabe Auszahlungen von periodischen LVs
	 */
	private IFIntegerField getLifePeriodicField() {
		// Built the same way as the fields above, with a model id of its own.
		if (fieldLifePeriodicPayout == null) {
			fieldLifePeriodicPayout = new IFIntegerField();
			fieldLifePeriodicPayout.setColumns(10);
			fieldLifePeriodicPayout.setUpdateMode(3);
			fieldLifePeriodicPayout.setModelId("F71_AuszahlLebensversPeriod");
		}
		return fieldLifePeriodicPayout;
	}
	
	/**
	 *	Feld für Eingabe Auszahlungen von LVs mit Einmalprämie
	 */
	private IFIntegerField getLifeSingleField() {
		if (fieldLifeSinglePayout == null) {
			fieldLifeSinglePayout = new IFIntegerField();
			fieldLifeSinglePayout.setColumns(10);
			fieldLifeSinglePayout.setModelId("F71_AuszahlLebensversEinmal");
			fieldLifeSinglePayout.setUpdateMode(3);
		}
		return fieldLifeSinglePayout;
	}
	
	/**
	 *	Feld für Eingabe Auszahlungen von Risikoversicherungen
	 */
	private IFIntegerField getRiskField() {
		// Created once, on the call from initLayout that adds it at row 6.
		if (fieldRiskPayout == null) {
			fieldRiskPayout = new IFIntegerField();
			fieldRiskPayout.setColumns(10);
			fieldRiskPayout.setUpdateMode(3);
			fieldRiskPayout.setModelId("F71_AuszahlRisikovers");
		}
		return fieldRiskPayout;
	}

	/**
	 *	Feld für Eingabe Auszahlungen von Haftpflichtleistungen
	 */
	private IFIntegerField getLiabilityField() {
		// Created once, on the call from initLayout that adds it at row 7.
		if (fieldLiabilityPayout == null) {
			fieldLiabilityPayout = new IFIntegerField();
			fieldLiabilityPayout.setColumns(10);
			fieldLiabilityPayout.setUpdateMode(3);
			fieldLiabilityPayout.setModelId("F71_AuszahlHaftpfl");
		}
		return fieldLiabilityPayout;
	}
	
	/**
	 *	Feld für Eingabe Rückkauf von Leibrenten
	 */
	private IFIntegerField getEarlySurrenderField() {
		// Created once, on the call from initLayout that adds it at row 8, the last amount row.
		if (fieldEarlySurrender == null) {
			fieldEarlySurrender = new IFIntegerField();
			fieldEarlySurrender.setColumns(10);
			fieldEarlySurrender.setUpdateMode(3);
			fieldEarlySurrender.setModelId("F71_RueckkaufLeibrente");
		}
		return fieldEarlySurrender;
	}

	/**
	 * This method initializes fieldPensionReturn	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionReturnField() {
		// Called only from getPensionPanel, so this field is created when the subpanel is first
		// built and lives inside it, not in the dialog's own grid.
		if (fieldPensionReturn == null) {
			fieldPensionReturn = new IFIntegerField();
			fieldPensionReturn.setColumns(10);
			fieldPensionReturn.setModelId("F71_WiedereinbrPensionskasse");
			fieldPensionReturn.setUpdateMode(3);
		}
		return fieldPensionReturn;
	}

}
