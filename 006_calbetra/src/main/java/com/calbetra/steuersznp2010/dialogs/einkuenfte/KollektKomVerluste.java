/*
 * Shows and edits the carried-forward business losses of one table row: seven years, each with a
 * Kanton and a Bund integer field. Every field carries a model id such as E1_VerlustKanton3.
 * loadComponent and saveComponent use that id to find the matching column of the shared
 * IFTableModel and read or write the cell at row m_index. The one-argument constructor supplies
 * the model and setRowIndex supplies the row; loadFromModel and saveToModel rely on both. Year
 * labels come from DialogUtilities.yearStringFromIndex with offsets -1 to -7, the latest year at
 * the top.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.Fonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.IFTableModel;

public class KollektKomVerluste extends FormDialog {
	/**
	 * Loss field N, Kanton or Bund, sits in the grid row of YearLabelN and holds the loss for the
	 * year at offset -N. For example, Kanton3 sits in row 7 next to the offset -3 label.
	 */
	private com.calbetra.swing.IFIntegerField ivjKanton1Field = null;
	private javax.swing.JLabel ivjTitleLabel = null;
	private javax.swing.JPanel ivjContentPanel = null;
	/**
	 * The seven year labels are created inside getContentPanel rather than by getters; label N
	 * names the year at offset -N.
	 */
	private javax.swing.JLabel ivjYearLabel1 = null;
	private javax.swing.JLabel ivjYearLabel2 = null;
	private javax.swing.JLabel ivjYearLabel3 = null;
	private javax.swing.JLabel ivjYearLabel4 = null;
	private javax.swing.JLabel ivjYearLabel5 = null;
	private javax.swing.JLabel ivjYearLabel6 = null;
	private javax.swing.JLabel ivjYearLabel7 = null;
	private com.calbetra.swing.IFIntegerField ivjKanton2Field = null;
	private com.calbetra.swing.IFIntegerField ivjKanton3Field = null;
	private com.calbetra.swing.IFIntegerField ivjKanton4Field = null;
	private com.calbetra.swing.IFIntegerField ivjKanton5Field = null;
	private com.calbetra.swing.IFIntegerField ivjKanton6Field = null;
	private com.calbetra.swing.IFIntegerField ivjKanton7Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund1Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund2Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund3Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund4Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund5Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund6Field = null;
	private com.calbetra.swing.IFIntegerField ivjBund7Field = null;
	/**
	 * These four labels also exist only after getContentPanel has run; loadFromModel uses them
	 * directly.
	 */
	private javax.swing.JLabel ivjKantonLabel = null;
	private javax.swing.JLabel ivjBundLabel = null;
	private javax.swing.JLabel ivjHeadingLabel = null;
	private javax.swing.JLabel ivjFirmLabel = null;

	/**
	 * Shared with the table dialog that opens this form. Both loadComponent and saveComponent
	 * dereference it, so it must be set.
	 */
	private com.calbetra.swing.table.IFTableModel tableModel;
	// row of the table model edited by this form
	private int m_index = -1;

/**
 * Leaves tableModel null, so a form built this way can be laid out but not loaded or saved.
 */
public KollektKomVerluste() {
	super();
	initialize();
}

/**
 * initialize runs before the model is stored; this order works because the layout code never reads
 * tableModel.
 */
public KollektKomVerluste(IFTableModel tabmodel) {
	super();
	initialize();
	tableModel = tabmodel;
}
/**
 * Every loadComponent and saveComponent call uses this row. For example, after setRowIndex(2) all
 * fourteen fields map to cells of row 2.
 */
public void setRowIndex(int index) {
	m_index = index;
}
/**
 * Return the Kanton1Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton1Field() {
	// Offset -1, Kanton column, bound to E1_VerlustKanton1. Like every loss field, it is eight
	// columns wide.
	if (ivjKanton1Field == null) {
		ivjKanton1Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton1Field.setUpdateMode(3);
		ivjKanton1Field.setModelId("E1_VerlustKanton1");
		ivjKanton1Field.setColumns(8);
	}
	return ivjKanton1Field;
}


/**
 * Return the TitleLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getTitleLabel() {
	// Offset -7 is the earliest year and -1 the latest. The title therefore reads oldest to
	// newest, even though the rows below run newest first.
	if (ivjTitleLabel == null) {
		ivjTitleLabel = new javax.swing.JLabel();
		ivjTitleLabel.setName("JLabel1");
		ivjTitleLabel.setText("Geschäftsverluste für die Jahre " + DialogUtilities.yearStringFromIndex(-7) + " bis " + DialogUtilities.yearStringFromIndex(-1));
	}
	return ivjTitleLabel;
}

/**
 * Return the ContentPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getContentPanel() {
	// Grid columns: 0 holds labels, 2 the Kanton fields, 3 the Bund fields, and column 1 has no
	// component so it takes no width. Grid rows: 0 heading, 1 firm name, 2 title and column
	// headers, then year rows 4, 6, 7, 8, 9, 10 and 12. Rows 3, 5 and 11 hold nothing and collapse
	// to zero height.
	if (ivjContentPanel == null) {
		java.awt.GridBagConstraints constraintsFirmLabel = new java.awt.GridBagConstraints();
		constraintsFirmLabel.gridx = 0; constraintsFirmLabel.gridy = 1;
		constraintsFirmLabel.insets = new java.awt.Insets(4, 4, 20, 0);
		constraintsFirmLabel.anchor = java.awt.GridBagConstraints.WEST;
		// Starts without text; loadFromModel fills it from the row's E1_KommanditFirma cell.
		ivjFirmLabel = new javax.swing.JLabel();
		java.awt.GridBagConstraints constraintsHeadingLabel = new java.awt.GridBagConstraints();
		constraintsHeadingLabel.gridx = 0; constraintsHeadingLabel.gridy = 0;
		constraintsHeadingLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsHeadingLabel.insets = new java.awt.Insets(0, 0, 4, 0);
		ivjHeadingLabel = new javax.swing.JLabel();
		ivjHeadingLabel.setText("Aufstellung der Verlustvorträge");
		java.awt.GridBagConstraints constraintsBundLabel = new java.awt.GridBagConstraints();
		constraintsBundLabel.gridx = 3; constraintsBundLabel.gridy = 2;
		// Columns 0, 2 and 3 each hold components with weightx 1.0, so GridBagLayout splits extra
		// width evenly among them.
		constraintsBundLabel.weightx = 1.0;
		constraintsBundLabel.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBundLabel.insets = new java.awt.Insets(0, 0, 6, 0);
		ivjBundLabel = new javax.swing.JLabel();
		ivjBundLabel.setName("LabelFrau");
		ivjBundLabel.setText("Bund");
		java.awt.GridBagConstraints constraintsKantonLabel = new java.awt.GridBagConstraints();
		constraintsKantonLabel.gridx = 2; constraintsKantonLabel.gridy = 2;
		constraintsKantonLabel.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsKantonLabel.insets = new java.awt.Insets(0, 0, 6, 0);
		ivjKantonLabel = new javax.swing.JLabel();
		ivjKantonLabel.setName("LabelMann");
		ivjKantonLabel.setText("Kanton");
		java.awt.GridBagConstraints constraintsBund7Field = new java.awt.GridBagConstraints();
		// Row 12 holds offset -7, the oldest year. Skipping row 11 adds no gap, because an empty
		// row has zero height.
		constraintsBund7Field.gridx = 3; constraintsBund7Field.gridy = 12;
		constraintsBund7Field.weightx = 1.0;
		constraintsBund7Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund7Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund7Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund6Field = new java.awt.GridBagConstraints();
		constraintsBund6Field.gridx = 3; constraintsBund6Field.gridy = 10;
		constraintsBund6Field.weightx = 1.0;
		constraintsBund6Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund6Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund6Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund5Field = new java.awt.GridBagConstraints();
		constraintsBund5Field.gridx = 3; constraintsBund5Field.gridy = 9;
		constraintsBund5Field.weightx = 1.0;
		constraintsBund5Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund5Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund5Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund4Field = new java.awt.GridBagConstraints();
		constraintsBund4Field.gridx = 3; constraintsBund4Field.gridy = 8;
		constraintsBund4Field.weightx = 1.0;
		constraintsBund4Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund4Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund4Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund3Field = new java.awt.GridBagConstraints();
		constraintsBund3Field.gridx = 3; constraintsBund3Field.gridy = 7;
		constraintsBund3Field.weightx = 1.0;
		constraintsBund3Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund3Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund3Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund2Field = new java.awt.GridBagConstraints();
		constraintsBund2Field.gridx = 3; constraintsBund2Field.gridy = 6;
		constraintsBund2Field.weightx = 1.0;
		constraintsBund2Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund2Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund2Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsBund1Field = new java.awt.GridBagConstraints();
		constraintsBund1Field.gridx = 3; constraintsBund1Field.gridy = 4;
		constraintsBund1Field.weightx = 1.0;
		constraintsBund1Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsBund1Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsBund1Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsKanton7Field = new java.awt.GridBagConstraints();
		// The Kanton fields mirror the Bund ones row for row, but sit in column 2.
		constraintsKanton7Field.gridx = 2; constraintsKanton7Field.gridy = 12;
		constraintsKanton7Field.weightx = 1.0;
		constraintsKanton7Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton7Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton7Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsKanton6Field = new java.awt.GridBagConstraints();
		constraintsKanton6Field.gridx = 2; constraintsKanton6Field.gridy = 10;
		constraintsKanton6Field.weightx = 1.0;
		constraintsKanton6Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton6Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton6Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsKanton5Field = new java.awt.GridBagConstraints();
		constraintsKanton5Field.gridx = 2; constraintsKanton5Field.gridy = 9;
		constraintsKanton5Field.weightx = 1.0;
		constraintsKanton5Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton5Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton5Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsKanton4Field = new java.awt.GridBagConstraints();
		constraintsKanton4Field.gridx = 2; constraintsKanton4Field.gridy = 8;
		constraintsKanton4Field.weightx = 1.0;
		constraintsKanton4Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton4Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton4Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsKanton3Field = new java.awt.GridBagConstraints();
		constraintsKanton3Field.gridx = 2; constraintsKanton3Field.gridy = 7;
		constraintsKanton3Field.weightx = 1.0;
		constraintsKanton3Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton3Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton3Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsKanton2Field = new java.awt.GridBagConstraints();
		constraintsKanton2Field.gridx = 2; constraintsKanton2Field.gridy = 6;
		constraintsKanton2Field.weightx = 1.0;
		constraintsKanton2Field.fill = java.awt.GridBagConstraints.NONE;
		constraintsKanton2Field.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsKanton2Field.anchor = java.awt.GridBagConstraints.CENTER;
		java.awt.GridBagConstraints constraintsYearLabel7 = new java.awt.GridBagConstraints();
		// Year labels have insets of 4 on every side. These insets, not the skipped grid rows,
		// space the data rows apart.
		constraintsYearLabel7.gridx = 0; constraintsYearLabel7.gridy = 12;
		constraintsYearLabel7.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel7.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel7 = new javax.swing.JLabel();
		ivjYearLabel7.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-7));
		java.awt.GridBagConstraints constraintsYearLabel6 = new java.awt.GridBagConstraints();
		constraintsYearLabel6.gridx = 0; constraintsYearLabel6.gridy = 10;
		constraintsYearLabel6.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel6.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel6 = new javax.swing.JLabel();
		ivjYearLabel6.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-6));
		java.awt.GridBagConstraints constraintsYearLabel5 = new java.awt.GridBagConstraints();
		constraintsYearLabel5.gridx = 0; constraintsYearLabel5.gridy = 9;
		constraintsYearLabel5.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel5.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel5 = new javax.swing.JLabel();
		ivjYearLabel5.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-5));
		java.awt.GridBagConstraints constraintsYearLabel4 = new java.awt.GridBagConstraints();
		constraintsYearLabel4.gridx = 0; constraintsYearLabel4.gridy = 8;
		constraintsYearLabel4.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel4.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel4 = new javax.swing.JLabel();
		ivjYearLabel4.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-4));
		java.awt.GridBagConstraints constraintsYearLabel3 = new java.awt.GridBagConstraints();
		constraintsYearLabel3.gridx = 0; constraintsYearLabel3.gridy = 7;
		constraintsYearLabel3.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel3.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel3 = new javax.swing.JLabel();
		ivjYearLabel3.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-3));
		java.awt.GridBagConstraints constraintsYearLabel2 = new java.awt.GridBagConstraints();
		constraintsYearLabel2.gridx = 0; constraintsYearLabel2.gridy = 6;
		constraintsYearLabel2.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel2.insets = new java.awt.Insets(4, 4, 4, 4);
		ivjYearLabel2 = new javax.swing.JLabel();
		ivjYearLabel2.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-2));
		java.awt.GridBagConstraints constraintsYearLabel1 = new java.awt.GridBagConstraints();
		// Offset -1, the most recent prior year, is the first data row, at gridy 4.
		constraintsYearLabel1.gridx = 0; constraintsYearLabel1.gridy = 4;
		constraintsYearLabel1.fill = java.awt.GridBagConstraints.NONE;
		constraintsYearLabel1.anchor = java.awt.GridBagConstraints.WEST;
		constraintsYearLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
		constraintsYearLabel1.weightx = 1.0;
		ivjYearLabel1 = new javax.swing.JLabel();
		ivjYearLabel1.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.yearStringFromIndex(-1));
		ivjContentPanel = new javax.swing.JPanel();
		ivjContentPanel.setName("JPanel1");
		ivjContentPanel.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints constraintsKanton1Field = new java.awt.GridBagConstraints();
		// Kanton1 is the only loss field without weightx, but column 2 still gets weight from
		// Kanton2 to Kanton7.
		constraintsKanton1Field.gridx = 2; constraintsKanton1Field.gridy = 4;
		constraintsKanton1Field.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsKanton1Field.insets = new java.awt.Insets(0, 0, 0, 0);
		java.awt.GridBagConstraints constraintsTitleLabel = new java.awt.GridBagConstraints();
		constraintsTitleLabel.gridx = 0; constraintsTitleLabel.gridy = 2;
		constraintsTitleLabel.gridwidth = 1;
		constraintsTitleLabel.fill = java.awt.GridBagConstraints.NONE;
		constraintsTitleLabel.weightx = 1.0;
		constraintsTitleLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsTitleLabel.insets = new java.awt.Insets(0, 0, 6, 0);
		// The add order does not affect placement, since every component has an explicit gridx and
		// gridy.
		ivjContentPanel.add(getTitleLabel(), constraintsTitleLabel);
		ivjContentPanel.add(ivjYearLabel1, constraintsYearLabel1);
		ivjContentPanel.add(ivjYearLabel2, constraintsYearLabel2);
		ivjContentPanel.add(ivjYearLabel3, constraintsYearLabel3);
		ivjContentPanel.add(ivjYearLabel4, constraintsYearLabel4);
		ivjContentPanel.add(ivjYearLabel5, constraintsYearLabel5);
		ivjContentPanel.add(ivjYearLabel6, constraintsYearLabel6);
		ivjContentPanel.add(ivjYearLabel7, constraintsYearLabel7);
		ivjContentPanel.add(getKanton1Field(), constraintsKanton1Field);
		ivjContentPanel.add(getKanton2Field(), constraintsKanton2Field);
		ivjContentPanel.add(getKanton3Field(), constraintsKanton3Field);
		ivjContentPanel.add(getKanton4Field(), constraintsKanton4Field);
		ivjContentPanel.add(getKanton5Field(), constraintsKanton5Field);
		ivjContentPanel.add(getKanton6Field(), constraintsKanton6Field);
		ivjContentPanel.add(getKanton7Field(), constraintsKanton7Field);
		ivjContentPanel.add(getBund1Field(), constraintsBund1Field);
		ivjContentPanel.add(getBund2Field(), constraintsBund2Field);
		ivjContentPanel.add(getBund3Field(), constraintsBund3Field);
		ivjContentPanel.add(getBund4Field(), constraintsBund4Field);
		ivjContentPanel.add(getBund5Field(), constraintsBund5Field);
		ivjContentPanel.add(getBund6Field(), constraintsBund6Field);
		ivjContentPanel.add(getBund7Field(), constraintsBund7Field);
		ivjContentPanel.add(ivjKantonLabel, constraintsKantonLabel);
		ivjContentPanel.add(ivjBundLabel, constraintsBundLabel);
		ivjContentPanel.add(ivjHeadingLabel, constraintsHeadingLabel);
		ivjContentPanel.add(ivjFirmLabel, constraintsFirmLabel);
	}
	return ivjContentPanel;
}

/**
 * Initializes the form.
 */
private void initialize() {
	// Runs from both constructors and builds the content panel, so every label field exists before
	// loadFromModel runs.
	this.setName("VorjaehrigeGeschaeftsVerluste");
	this.setDescription("Es können Verluste aus den der Steuerperiode vorangegangenen sieben Geschäftsjahren abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens dieser Jahre nicht berücksichtigt wurden.");
	this.setResizable(false);
	// The dialog is fixed at 495 by 269 and cannot be resized by the user.
	this.setSize(495, 269);
	this.add(getContentPanel(), "Center");
		setHeading("Verrechenbare Verluste aus Vorjahren");
}
/**
 * Loads the firm name and the loss values of the current row from the table model.
 */
public void loadFromModel() {
	//labels
	ivjKantonLabel.setFont(Fonts.getLabelFont());
	// Fonts are applied at load time, not during layout; the year labels and the title keep their
	// default font.
	ivjBundLabel.setFont(Fonts.getLabelFont());
	ivjFirmLabel.setFont(Fonts.getLabelFont());
	
	// The firm label changes only when a row was chosen and the cell is non-null; otherwise it
	// keeps its previous text. A non-String value in that cell would throw ClassCastException at
	// the cast.
	if (m_index != -1) {
		String firm = (String)tableModel.getValue(m_index, tableModel.getColumnIndex("E1_KommanditFirma"));
		if (firm != null)
			ivjFirmLabel.setText(firm);
	}
	// input fields
	loadComponent(getKanton1Field());
	// Loads fields in pairs, Kanton then Bund, for each offset from -1 to -7.
	loadComponent(getBund1Field());
	loadComponent(getKanton2Field());
	loadComponent(getBund2Field());
	loadComponent(getKanton3Field());
	loadComponent(getBund3Field());
	loadComponent(getKanton4Field());
	loadComponent(getBund4Field());
	loadComponent(getKanton5Field());
	loadComponent(getBund5Field());
	loadComponent(getKanton6Field());
	loadComponent(getBund6Field());
	loadComponent(getKanton7Field());
	loadComponent(getBund7Field());
}

private void loadComponent(IFComponent comp) {
	// Finds the column by the field's model id (for example, Bund4 uses E1_VerlustBund4), reads
	// that cell of row m_index, and passes the Object to the field unchanged.
	int colidx = tableModel.getColumnIndex(comp.getModelId());
	Object obj = tableModel.getValue(m_index, colidx);
	comp.setValue(obj);
}
/**
 * The saveToModel method is supposed to save the data to the model
 */
public void saveToModel() {
	// Writes all fourteen fields back in the same order loadFromModel reads them. No check is made
	// here, so whatever getValue returns goes into the model.
	saveComponent(getKanton1Field());
	saveComponent(getBund1Field());
	saveComponent(getKanton2Field());
	saveComponent(getBund2Field());
	saveComponent(getKanton3Field());
	saveComponent(getBund3Field());
	saveComponent(getKanton4Field());
	saveComponent(getBund4Field());
	saveComponent(getKanton5Field());
	saveComponent(getBund5Field());
	saveComponent(getKanton6Field());
	saveComponent(getBund6Field());
	saveComponent(getKanton7Field());
	saveComponent(getBund7Field());
}

private void saveComponent(IFComponent comp) {
	// Mirror of loadComponent: same column lookup by model id, same row m_index, with the field's
	// value written exactly as returned.
	int colidx = tableModel.getColumnIndex(comp.getModelId());
	Object sVal = comp.getValue();
	tableModel.setValue(m_index, colidx, sVal);
}

/**
 * Return the Bund1Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund1Field() {
	// Bund counterpart of Kanton1: offset -1, grid column 3, row 4, model id E1_VerlustBund1.
	if (ivjBund1Field == null) {
		ivjBund1Field = new com.calbetra.swing.IFIntegerField();
		ivjBund1Field.setColumns(8);
		ivjBund1Field.setModelId("E1_VerlustBund1");
		ivjBund1Field.setUpdateMode(3);
	}
	return ivjBund1Field;
}

/**
 * Return the Kanton2Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton2Field() {
	// Offset -2, grid row 6. Its model id must match a column of the table model for loading and
	// saving to find a cell.
	if (ivjKanton2Field == null) {
		ivjKanton2Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton2Field.setColumns(8);
		ivjKanton2Field.setModelId("E1_VerlustKanton2");
		ivjKanton2Field.setUpdateMode(3);
	}
	return ivjKanton2Field;
}


/**
 * Return the Kanton3Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton3Field() {
	// Offset -3, grid row 7, Kanton column, id E1_VerlustKanton3.
	if (ivjKanton3Field == null) {
		ivjKanton3Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton3Field.setColumns(8);
		ivjKanton3Field.setModelId("E1_VerlustKanton3");
		ivjKanton3Field.setUpdateMode(3);
	}
	return ivjKanton3Field;
}


/**
 * Return the Kanton4Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton4Field() {
	// Offset -4, grid row 8, Kanton column, id E1_VerlustKanton4.
	if (ivjKanton4Field == null) {
		ivjKanton4Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton4Field.setColumns(8);
		ivjKanton4Field.setModelId("E1_VerlustKanton4");
		ivjKanton4Field.setUpdateMode(3);
	}
	return ivjKanton4Field;
}


/**
 * Return the Kanton5Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton5Field() {
	// Offset -5, grid row 9, Kanton column, id E1_VerlustKanton5.
	if (ivjKanton5Field == null) {
		ivjKanton5Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton5Field.setColumns(8);
		ivjKanton5Field.setModelId("E1_VerlustKanton5");
		ivjKanton5Field.setUpdateMode(3);
	}
	return ivjKanton5Field;
}


/**
 * Return the Kanton6Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton6Field() {
	// Offset -6, grid row 10, Kanton column, id E1_VerlustKanton6.
	if (ivjKanton6Field == null) {
		ivjKanton6Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton6Field.setColumns(8);
		ivjKanton6Field.setModelId("E1_VerlustKanton6");
		ivjKanton6Field.setUpdateMode(3);
	}
	return ivjKanton6Field;
}


/**
 * Return the Kanton7Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKanton7Field() {
	// Offset -7, the oldest year, on the bottom grid row 12 in the Kanton column.
	if (ivjKanton7Field == null) {
		ivjKanton7Field = new com.calbetra.swing.IFIntegerField();
		ivjKanton7Field.setColumns(8);
		ivjKanton7Field.setModelId("E1_VerlustKanton7");
		ivjKanton7Field.setUpdateMode(3);
	}
	return ivjKanton7Field;
}


/**
 * Return the Bund2Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund2Field() {
	// Bund column for offset -2, sharing grid row 6 with Kanton2.
	if (ivjBund2Field == null) {
		ivjBund2Field = new com.calbetra.swing.IFIntegerField();
		ivjBund2Field.setColumns(8);
		ivjBund2Field.setModelId("E1_VerlustBund2");
		ivjBund2Field.setUpdateMode(3);
	}
	return ivjBund2Field;
}


/**
 * Return the Bund3Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund3Field() {
	// Bund column for offset -3, sharing grid row 7 with Kanton3.
	if (ivjBund3Field == null) {
		ivjBund3Field = new com.calbetra.swing.IFIntegerField();
		ivjBund3Field.setColumns(8);
		ivjBund3Field.setModelId("E1_VerlustBund3");
		ivjBund3Field.setUpdateMode(3);
	}
	return ivjBund3Field;
}


/**
 * Return the Bund4Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund4Field() {
	// Bund column for offset -4, sharing grid row 8 with Kanton4.
	if (ivjBund4Field == null) {
		ivjBund4Field = new com.calbetra.swing.IFIntegerField();
		ivjBund4Field.setColumns(8);
		ivjBund4Field.setModelId("E1_VerlustBund4");
		ivjBund4Field.setUpdateMode(3);
	}
	return ivjBund4Field;
}


/**
 * Return the Bund5Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund5Field() {
	// Bund column for offset -5, sharing grid row 9 with Kanton5.
	if (ivjBund5Field == null) {
		ivjBund5Field = new com.calbetra.swing.IFIntegerField();
		ivjBund5Field.setColumns(8);
		ivjBund5Field.setModelId("E1_VerlustBund5");
		ivjBund5Field.setUpdateMode(3);
	}
	return ivjBund5Field;
}


/**
 * Return the Bund6Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund6Field() {
	// Bund column for offset -6, sharing grid row 10 with Kanton6.
	if (ivjBund6Field == null) {
		ivjBund6Field = new com.calbetra.swing.IFIntegerField();
		ivjBund6Field.setColumns(8);
		ivjBund6Field.setModelId("E1_VerlustBund6");
		ivjBund6Field.setUpdateMode(3);
	}
	return ivjBund6Field;
}


/**
 * Return the Bund7Field property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBund7Field() {
	// Bund column for offset -7, the last field both loaded and saved, on grid row 12 beside
	// Kanton7.
	if (ivjBund7Field == null) {
		ivjBund7Field = new com.calbetra.swing.IFIntegerField();
		ivjBund7Field.setColumns(8);
		ivjBund7Field.setModelId("E1_VerlustBund7");
		ivjBund7Field.setUpdateMode(3);
	}
	return ivjBund7Field;
}
}
