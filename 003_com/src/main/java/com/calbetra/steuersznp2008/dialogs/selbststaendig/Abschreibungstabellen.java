/*
 * Builds a depreciation form: a description field on top, then eight rows from the opening value
 * through additions, revaluations and disposals to the value before depreciation, the depreciation
 * in francs, the closing value and the percentage. Each row has one field under the
 * Betriebs-/einrichtung heading and one under the Fahrzeuge heading. Every component is created
 * lazily by its own getter and bound to a model id. The constructor calls initDialog, which pulls
 * in the content pane; that builds the page panel, which calls every field and label getter once.
 * Ten amount fields accept input, six are read-only, and this class does no arithmetic.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * All components are held in fields that start as null and are filled on first access by the
 * matching getter. Each getter therefore returns the same instance on every later call, and the
 * layout code can call the getters in any order.
 */
public class Abschreibungstabellen extends FormMainPanel {
	/**
	 * Sixteen integer fields, one per grid cell: each table row has a ...Betrieb field in grid
	 * column 3 and a ...Fahr field in grid column 4.
	 */
	private IFIntegerField m_ivjAbgangBetrieb = null;
	private IFIntegerField m_ivjAbgangFahr = null;
	private IFIntegerField m_ivjAbschreibFrBetrieb = null;
	private IFIntegerField m_ivjAbschreibFrFahr = null;
	private IFIntegerField m_ivjAbschreibProzBetrieb = null;
	private IFIntegerField m_ivjAbschreibProzFahr = null;
	private IFIntegerField m_ivjAufwertungBetrieb = null;
	private IFIntegerField m_ivjAufwertungFahr = null;
	/**
	 * Outer panel added to the form; it holds the grid panel and the page panel.
	 */
	private JPanel m_ivjWizardContentPane = null;
	private JLabel m_ivjEinrichtungLabel = null;
	private JLabel m_ivjFahrzeugeLabel = null;
	private JLabel m_ivjWertAnfangLabel = null;
	private JLabel m_ivjZugaengeLabel = null;
	private JLabel m_ivjAufwertungenLabel = null;
	private JLabel m_ivjAbgaengeLabel = null;
	private JLabel m_ivjWertVorAbschreibungLabel = null;
	private JLabel m_ivjAbschreibungFrLabel = null;
	private JLabel m_ivjWertEndeLabel = null;
	private JLabel m_ivjAbschreibungProzLabel = null;
	private JLabel m_ivjBetriebsLabel = null;
	private JPanel m_ivjPage1Panel = null;
	private IFIntegerField m_ivjWertBetrieb = null;
	private IFIntegerField m_ivjWertEndeBetrieb = null;
	private IFIntegerField m_ivjWertEndeFahr = null;
	private IFIntegerField m_ivjWertFahr = null;
	private IFIntegerField m_ivjWertVorBetrieb = null;
	private IFIntegerField m_ivjWertVorFahr = null;
	private IFIntegerField m_ivjZugangBetrieb = null;
	private IFIntegerField m_ivjZugangFahr = null;
	private JLabel m_ivjGeschaeftLabel = null;
	private JPanel m_ivjGridPanel = null;
	/**
	 * Description text field placed on the top row beside the "Geschaeft" label.
	 */
	private IFTextField m_ivjBezeichnungField = null;
/**
 * Everything is built inside initDialog, so the form is complete once the constructor returns.
 */
public Abschreibungstabellen() {
	super();
	initDialog();
}
/**
 * Disposals field of the Betriebs- column, grid row 9. Like every getter here, it builds the
 * component only while its field is still null. It gives the field a width of 8 text columns,
 * binds it through the model id and sets update mode 3, the mode used by every bound field of this
 * form.
 */
private IFIntegerField getAbgangBetrieb() {
	if (m_ivjAbgangBetrieb == null) {
		m_ivjAbgangBetrieb = new IFIntegerField();
		m_ivjAbgangBetrieb.setName("AbgangBetrieb02");
		m_ivjAbgangBetrieb.setColumns(8);
		m_ivjAbgangBetrieb.setModelId("F102.._BETRIEBABGANG02");
		m_ivjAbgangBetrieb.setUpdateMode(3);
	}
	return m_ivjAbgangBetrieb;
}
/**
 * Vehicle counterpart of the disposals field, in grid column 4 of row 9. The setter order differs
 * from getAbgangBetrieb, but the same four properties are set.
 */
private IFIntegerField getAbgangFahr() {
	if (m_ivjAbgangFahr == null) {
		m_ivjAbgangFahr = new IFIntegerField();
		m_ivjAbgangFahr.setName("AbgangFahr02");
		m_ivjAbgangFahr.setModelId("F102.._FAHRZEUGABGANG02");
		m_ivjAbgangFahr.setUpdateMode(3);
		m_ivjAbgangFahr.setColumns(8);
	}
	return m_ivjAbgangFahr;
}
/**
 * Depreciation amount in francs for the Betriebs- column, row 11. It stays editable, unlike the
 * percentage field two rows below it.
 */
private IFIntegerField getAbschreibFrBetrieb() {
	if (m_ivjAbschreibFrBetrieb == null) {
		m_ivjAbschreibFrBetrieb = new IFIntegerField();
		m_ivjAbschreibFrBetrieb.setName("AbschreibFrBetrieb02");
		m_ivjAbschreibFrBetrieb.setColumns(8);
		m_ivjAbschreibFrBetrieb.setModelId("F102.._BETRIEBABS02");
		m_ivjAbschreibFrBetrieb.setUpdateMode(3);
	}
	return m_ivjAbschreibFrBetrieb;
}
/**
 * Vehicle depreciation amount, row 11 column 4, also editable.
 */
private IFIntegerField getAbschreibFrFahr() {
	if (m_ivjAbschreibFrFahr == null) {
		m_ivjAbschreibFrFahr = new IFIntegerField();
		m_ivjAbschreibFrFahr.setName("AbschreibFrFahr02");
		m_ivjAbschreibFrFahr.setColumns(8);
		m_ivjAbschreibFrFahr.setModelId("F102.._FAHRZEUGABS02");
		m_ivjAbschreibFrFahr.setUpdateMode(3);
	}
	return m_ivjAbschreibFrFahr;
}
/**
 * Percentage field for the Betriebs- column, row 13. setEditable(false) keeps the user from typing
 * into it, and this class never writes a value to it.
 */
private IFIntegerField getAbschreibProzBetrieb() {
	if (m_ivjAbschreibProzBetrieb == null) {
		m_ivjAbschreibProzBetrieb = new IFIntegerField();
		m_ivjAbschreibProzBetrieb.setName("AbschreibProzBetrieb02");
		m_ivjAbschreibProzBetrieb.setEditable(false);
		m_ivjAbschreibProzBetrieb.setColumns(8);
		m_ivjAbschreibProzBetrieb.setModelId("F102.._BETRIEBABSPROZ02");
		m_ivjAbschreibProzBetrieb.setUpdateMode(3);
	}
	return m_ivjAbschreibProzBetrieb;
}
/**
 * Read-only vehicle percentage field, row 13 column 4.
 */
private IFIntegerField getAbschreibProzFahr() {
	if (m_ivjAbschreibProzFahr == null) {
		m_ivjAbschreibProzFahr = new IFIntegerField();
		m_ivjAbschreibProzFahr.setName("AbschreibProzFahr02");
		m_ivjAbschreibProzFahr.setEditable(false);
		m_ivjAbschreibProzFahr.setColumns(8);
		m_ivjAbschreibProzFahr.setModelId("F102.._FAHRZEUGABSPROZ02");
		m_ivjAbschreibProzFahr.setUpdateMode(3);
	}
	return m_ivjAbschreibProzFahr;
}
/**
 * Editable revaluation field for the Betriebs- column, row 8.
 */
private IFIntegerField getAufwertungBetrieb() {
	if (m_ivjAufwertungBetrieb == null) {
		m_ivjAufwertungBetrieb = new IFIntegerField();
		m_ivjAufwertungBetrieb.setName("AufwertungBetrieb02");
		m_ivjAufwertungBetrieb.setColumns(8);
		m_ivjAufwertungBetrieb.setModelId("F102.._BETRIEBAUFWERT02");
		m_ivjAufwertungBetrieb.setUpdateMode(3);
	}
	return m_ivjAufwertungBetrieb;
}
/**
 * Vehicle revaluation field, row 8 column 4.
 */
private IFIntegerField getAufwertungFahr() {
	if (m_ivjAufwertungFahr == null) {
		m_ivjAufwertungFahr = new IFIntegerField();
		m_ivjAufwertungFahr.setName("AufwertungFahr02");
		m_ivjAufwertungFahr.setColumns(8);
		m_ivjAufwertungFahr.setModelId("F102.._FAHRZEUGAUFWERT02");
		m_ivjAufwertungFahr.setUpdateMode(3);
	}
	return m_ivjAufwertungFahr;
}
/**
 * Builds the outer panel with a GridBagLayout and places the grid panel and the page panel in it.
 * The first call triggers construction of every other component through getPage1Panel.
 */
private JPanel getWizardContentPane() {
	if (m_ivjWizardContentPane == null) {
		m_ivjWizardContentPane = new JPanel();
		m_ivjWizardContentPane.setName("IFWizardDialogContentPane");
		m_ivjWizardContentPane.setLayout(new GridBagLayout());

		// The grid panel sits at row 1 spanning 6 columns, stretches horizontally with weightx 1
		// and keeps a 4-pixel gap below it.
		java.awt.GridBagConstraints constraintsGridPanel = new java.awt.GridBagConstraints();
		constraintsGridPanel.gridx = 0; constraintsGridPanel.gridy = 1;
		constraintsGridPanel.gridwidth = 6;
		constraintsGridPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsGridPanel.weightx = 1.0;
		constraintsGridPanel.weighty = 0.0;
		constraintsGridPanel.insets = new Insets(0, 0, 4, 0);
		m_ivjWizardContentPane.add(getGridPanel(), constraintsGridPanel);

		// Default constraints mean no fill, zero weights and a centre anchor, so the page panel
		// keeps its preferred size inside its cell.
		java.awt.GridBagConstraints constraintsPage1Panel = new java.awt.GridBagConstraints();
		m_ivjWizardContentPane.add(getPage1Panel(), constraintsPage1Panel);
	}
	return m_ivjWizardContentPane;
}
/**
 * Second line of a heading: it sits at row 5 of column 3, two rows below "Betriebs-", so together
 * they head the Betriebs- column.
 */
private JLabel getEinrichtungLabel() {
	if (m_ivjEinrichtungLabel == null) {
		m_ivjEinrichtungLabel = new JLabel();
		m_ivjEinrichtungLabel.setName("JLabel101");
		m_ivjEinrichtungLabel.setText("einrichtung");
	}
	return m_ivjEinrichtungLabel;
}
/**
 * Heading of the vehicle column; in the grid it spans rows 3 and 4 of column 4.
 */
private JLabel getFahrzeugeLabel() {
	if (m_ivjFahrzeugeLabel == null) {
		m_ivjFahrzeugeLabel = new JLabel();
		m_ivjFahrzeugeLabel.setName("JLabel111");
		m_ivjFahrzeugeLabel.setText("Fahrzeuge");
	}
	return m_ivjFahrzeugeLabel;
}
/**
 * This label and the seven below sit in grid rows 6 to 13 of column 0, each spanning two columns.
 * Their leading + and - signs present the rows as a running tally from the opening value down to
 * the closing value.
 */
private JLabel getWertAnfangLabel() {
	if (m_ivjWertAnfangLabel == null) {
		m_ivjWertAnfangLabel = new JLabel();
		m_ivjWertAnfangLabel.setName("JLabel12");
		m_ivjWertAnfangLabel.setText("Wert am Anfang des Gesch\u00e4ftsjahres");
	}
	return m_ivjWertAnfangLabel;
}
private JLabel getZugaengeLabel() {
	if (m_ivjZugaengeLabel == null) {
		m_ivjZugaengeLabel = new JLabel();
		m_ivjZugaengeLabel.setName("JLabel21");
		m_ivjZugaengeLabel.setText("+ Zug\u00e4nge");
	}
	return m_ivjZugaengeLabel;
}
private JLabel getAufwertungenLabel() {
	if (m_ivjAufwertungenLabel == null) {
		m_ivjAufwertungenLabel = new JLabel();
		m_ivjAufwertungenLabel.setName("JLabel31");
		m_ivjAufwertungenLabel.setText("+ Aufwertungen");
	}
	return m_ivjAufwertungenLabel;
}
private JLabel getAbgaengeLabel() {
	if (m_ivjAbgaengeLabel == null) {
		m_ivjAbgaengeLabel = new JLabel();
		m_ivjAbgaengeLabel.setName("JLabel41");
		m_ivjAbgaengeLabel.setText("- Abg\u00e4nge");
	}
	return m_ivjAbgaengeLabel;
}
/**
 * Label of the subtotal row 10, whose two fields are read-only.
 */
private JLabel getWertVorAbschreibungLabel() {
	if (m_ivjWertVorAbschreibungLabel == null) {
		m_ivjWertVorAbschreibungLabel = new JLabel();
		m_ivjWertVorAbschreibungLabel.setName("JLabel51");
		m_ivjWertVorAbschreibungLabel.setText("Wert vor Abschreibung");
	}
	return m_ivjWertVorAbschreibungLabel;
}
private JLabel getAbschreibungFrLabel() {
	if (m_ivjAbschreibungFrLabel == null) {
		m_ivjAbschreibungFrLabel = new JLabel();
		m_ivjAbschreibungFrLabel.setName("JLabel61");
		m_ivjAbschreibungFrLabel.setText("- Abschreibung in Fr.");
	}
	return m_ivjAbschreibungFrLabel;
}
/**
 * Label of row 12; its fields, like the subtotal's, cannot be edited.
 */
private JLabel getWertEndeLabel() {
	if (m_ivjWertEndeLabel == null) {
		m_ivjWertEndeLabel = new JLabel();
		m_ivjWertEndeLabel.setName("JLabel71");
		m_ivjWertEndeLabel.setText("Wert am Ende des Gesch\u00e4ftsjahres");
	}
	return m_ivjWertEndeLabel;
}
/**
 * Label of the last row, 13, which gets a larger bottom inset than the rows above it.
 */
private JLabel getAbschreibungProzLabel() {
	if (m_ivjAbschreibungProzLabel == null) {
		m_ivjAbschreibungProzLabel = new JLabel();
		m_ivjAbschreibungProzLabel.setName("JLabel81");
		m_ivjAbschreibungProzLabel.setText("Abschreibung in %");
	}
	return m_ivjAbschreibungProzLabel;
}
/**
 * Label on row 1, column 0, to the left of the description field.
 */
private JLabel getGeschaeftLabel() {
	if (m_ivjGeschaeftLabel == null) {
		m_ivjGeschaeftLabel = new JLabel();
		m_ivjGeschaeftLabel.setName("JLabel82");
		m_ivjGeschaeftLabel.setText("Geschaeft");
	}
	return m_ivjGeschaeftLabel;
}
/**
 * First half of the Betriebs- column heading, at row 3 column 3, with "einrichtung" below it.
 */
private JLabel getBetriebsLabel() {
	if (m_ivjBetriebsLabel == null) {
		m_ivjBetriebsLabel = new JLabel();
		m_ivjBetriebsLabel.setName("JLabel91");
		m_ivjBetriebsLabel.setText("Betriebs-");
	}
	return m_ivjBetriebsLabel;
}
/**
 * Panel with its own GridBagLayout; this class adds no children to it.
 */
private JPanel getGridPanel() {
	if (m_ivjGridPanel == null) {
		m_ivjGridPanel = new JPanel();
		m_ivjGridPanel.setName("JPanel");
		m_ivjGridPanel.setLayout(new GridBagLayout());
	}
	return m_ivjGridPanel;
}
/**
 * Lays out the whole table in one GridBagLayout. Row 1 holds the label and the description field,
 * and rows 3 to 5 hold the column headings. Rows 6 to 13 hold the eight data rows, with labels in
 * columns 0-1, Betriebs- fields in column 3 and Fahrzeuge fields in column 4. Every component gets
 * an explicit gridx and gridy, so the order of the add calls does not change placement. Row 2
 * holds nothing, and GridBagLayout gives an empty row no height.
 */
private JPanel getPage1Panel() {
	if (m_ivjPage1Panel == null) {
		// These two constraint objects are made before the panel exists and are used only in the
		// last two add calls.
		java.awt.GridBagConstraints constraintsBezeichnungField = new GridBagConstraints();
		constraintsBezeichnungField.fill = GridBagConstraints.HORIZONTAL;
		constraintsBezeichnungField.gridy = 1;
		constraintsBezeichnungField.weightx = 1.0;
		// Spanning columns 1 to 4 with horizontal fill and weightx 1, the description field
		// reaches across both value columns and takes any width the page panel has beyond its
		// preferred size.
		constraintsBezeichnungField.gridwidth = 4;
		constraintsBezeichnungField.gridx = 1;

		java.awt.GridBagConstraints constraintsGeschaeftLabel = new GridBagConstraints();
		constraintsGeschaeftLabel.anchor = GridBagConstraints.WEST;
		constraintsGeschaeftLabel.gridy = 1;
		// Right inset 8 keeps the label 8 pixels away from the description field.
		constraintsGeschaeftLabel.insets = new Insets(0, 0, 0, 8);
		constraintsGeschaeftLabel.gridx = 0;

		m_ivjPage1Panel = new JPanel();
		m_ivjPage1Panel.setName("Page1");
		m_ivjPage1Panel.setLayout(new GridBagLayout());

		java.awt.GridBagConstraints constraintsWertAnfangLabel = new java.awt.GridBagConstraints();
		constraintsWertAnfangLabel.gridx = 0; constraintsWertAnfangLabel.gridy = 6;
		constraintsWertAnfangLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsWertAnfangLabel.gridwidth = 2;
		// Row labels share inset (0, 8, 2, 4): an 8-pixel left margin, 2 pixels below between rows
		// and 4 pixels before the value columns.
		constraintsWertAnfangLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getWertAnfangLabel(), constraintsWertAnfangLabel);

		java.awt.GridBagConstraints constraintsZugaengeLabel = new java.awt.GridBagConstraints();
		constraintsZugaengeLabel.gridx = 0; constraintsZugaengeLabel.gridy = 7;
		constraintsZugaengeLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsZugaengeLabel.gridwidth = 2;
		constraintsZugaengeLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getZugaengeLabel(), constraintsZugaengeLabel);

		java.awt.GridBagConstraints constraintsAufwertungenLabel = new java.awt.GridBagConstraints();
		constraintsAufwertungenLabel.gridx = 0; constraintsAufwertungenLabel.gridy = 8;
		constraintsAufwertungenLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsAufwertungenLabel.gridwidth = 2;
		constraintsAufwertungenLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getAufwertungenLabel(), constraintsAufwertungenLabel);

		java.awt.GridBagConstraints constraintsAbgaengeLabel = new java.awt.GridBagConstraints();
		constraintsAbgaengeLabel.gridx = 0; constraintsAbgaengeLabel.gridy = 9;
		constraintsAbgaengeLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsAbgaengeLabel.gridwidth = 2;
		constraintsAbgaengeLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getAbgaengeLabel(), constraintsAbgaengeLabel);

		java.awt.GridBagConstraints constraintsWertVorAbschreibungLabel = new java.awt.GridBagConstraints();
		constraintsWertVorAbschreibungLabel.gridx = 0; constraintsWertVorAbschreibungLabel.gridy = 10;
		constraintsWertVorAbschreibungLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsWertVorAbschreibungLabel.gridwidth = 2;
		constraintsWertVorAbschreibungLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getWertVorAbschreibungLabel(), constraintsWertVorAbschreibungLabel);

		java.awt.GridBagConstraints constraintsAbschreibungFrLabel = new java.awt.GridBagConstraints();
		constraintsAbschreibungFrLabel.gridx = 0; constraintsAbschreibungFrLabel.gridy = 11;
		constraintsAbschreibungFrLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsAbschreibungFrLabel.gridwidth = 2;
		constraintsAbschreibungFrLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getAbschreibungFrLabel(), constraintsAbschreibungFrLabel);

		java.awt.GridBagConstraints constraintsWertEndeLabel = new java.awt.GridBagConstraints();
		constraintsWertEndeLabel.gridx = 0; constraintsWertEndeLabel.gridy = 12;
		constraintsWertEndeLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsWertEndeLabel.gridwidth = 2;
		constraintsWertEndeLabel.insets = new java.awt.Insets(0, 8, 2, 4);
		m_ivjPage1Panel.add(getWertEndeLabel(), constraintsWertEndeLabel);

		java.awt.GridBagConstraints constraintsAbschreibungProzLabel = new java.awt.GridBagConstraints();
		constraintsAbschreibungProzLabel.gridx = 0; constraintsAbschreibungProzLabel.gridy = 13;
		constraintsAbschreibungProzLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsAbschreibungProzLabel.gridwidth = 2;
		// A bottom inset of 8 instead of 2 leaves extra space under the last row; the two
		// percentage fields use the same 8.
		constraintsAbschreibungProzLabel.insets = new java.awt.Insets(0, 8, 8, 4);
		m_ivjPage1Panel.add(getAbschreibungProzLabel(), constraintsAbschreibungProzLabel);

		java.awt.GridBagConstraints constraintsWertBetrieb = new java.awt.GridBagConstraints();
		constraintsWertBetrieb.gridx = 3; constraintsWertBetrieb.gridy = 6;
		// Betriebs- fields use insets (0, 4, 2, 4) in column 3.
		constraintsWertBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getWertBetrieb(), constraintsWertBetrieb);

		java.awt.GridBagConstraints constraintsWertFahr = new java.awt.GridBagConstraints();
		constraintsWertFahr.gridx = 4; constraintsWertFahr.gridy = 6;
		// Fahrzeuge fields have no left inset, so the gap to the Betriebs- field is that field's
		// 4-pixel right inset. Their right inset of 8 mirrors the labels' 8-pixel left margin.
		constraintsWertFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getWertFahr(), constraintsWertFahr);

		java.awt.GridBagConstraints constraintsZugangBetrieb = new java.awt.GridBagConstraints();
		constraintsZugangBetrieb.gridx = 3; constraintsZugangBetrieb.gridy = 7;
		constraintsZugangBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getZugangBetrieb(), constraintsZugangBetrieb);

		java.awt.GridBagConstraints constraintsZugangFahr = new java.awt.GridBagConstraints();
		constraintsZugangFahr.gridx = 4; constraintsZugangFahr.gridy = 7;
		constraintsZugangFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getZugangFahr(), constraintsZugangFahr);

		java.awt.GridBagConstraints constraintsAufwertungBetrieb = new java.awt.GridBagConstraints();
		constraintsAufwertungBetrieb.gridx = 3; constraintsAufwertungBetrieb.gridy = 8;
		constraintsAufwertungBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getAufwertungBetrieb(), constraintsAufwertungBetrieb);

		java.awt.GridBagConstraints constraintsAufwertungFahr = new java.awt.GridBagConstraints();
		constraintsAufwertungFahr.gridx = 4; constraintsAufwertungFahr.gridy = 8;
		constraintsAufwertungFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getAufwertungFahr(), constraintsAufwertungFahr);

		java.awt.GridBagConstraints constraintsAbgangBetrieb = new java.awt.GridBagConstraints();
		constraintsAbgangBetrieb.gridx = 3; constraintsAbgangBetrieb.gridy = 9;
		constraintsAbgangBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getAbgangBetrieb(), constraintsAbgangBetrieb);

		java.awt.GridBagConstraints constraintsAbgangFahr = new java.awt.GridBagConstraints();
		constraintsAbgangFahr.gridx = 4; constraintsAbgangFahr.gridy = 9;
		constraintsAbgangFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getAbgangFahr(), constraintsAbgangFahr);

		java.awt.GridBagConstraints constraintsWertVorBetrieb = new java.awt.GridBagConstraints();
		constraintsWertVorBetrieb.gridx = 3; constraintsWertVorBetrieb.gridy = 10;
		constraintsWertVorBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getWertVorBetrieb(), constraintsWertVorBetrieb);

		java.awt.GridBagConstraints constraintsWertVorFahr = new java.awt.GridBagConstraints();
		constraintsWertVorFahr.gridx = 4; constraintsWertVorFahr.gridy = 10;
		constraintsWertVorFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getWertVorFahr(), constraintsWertVorFahr);

		java.awt.GridBagConstraints constraintsAbschreibFrBetrieb = new java.awt.GridBagConstraints();
		constraintsAbschreibFrBetrieb.gridx = 3; constraintsAbschreibFrBetrieb.gridy = 11;
		constraintsAbschreibFrBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getAbschreibFrBetrieb(), constraintsAbschreibFrBetrieb);

		java.awt.GridBagConstraints constraintsAbschreibFrFahr = new java.awt.GridBagConstraints();
		constraintsAbschreibFrFahr.gridx = 4; constraintsAbschreibFrFahr.gridy = 11;
		constraintsAbschreibFrFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getAbschreibFrFahr(), constraintsAbschreibFrFahr);

		java.awt.GridBagConstraints constraintsWertEndeBetrieb = new java.awt.GridBagConstraints();
		constraintsWertEndeBetrieb.gridx = 3; constraintsWertEndeBetrieb.gridy = 12;
		constraintsWertEndeBetrieb.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getWertEndeBetrieb(), constraintsWertEndeBetrieb);

		java.awt.GridBagConstraints constraintsWertEndeFahr = new java.awt.GridBagConstraints();
		constraintsWertEndeFahr.gridx = 4; constraintsWertEndeFahr.gridy = 12;
		constraintsWertEndeFahr.insets = new java.awt.Insets(0, 0, 2, 8);
		m_ivjPage1Panel.add(getWertEndeFahr(), constraintsWertEndeFahr);

		java.awt.GridBagConstraints constraintsAbschreibProzBetrieb = new java.awt.GridBagConstraints();
		constraintsAbschreibProzBetrieb.gridx = 3; constraintsAbschreibProzBetrieb.gridy = 13;
		constraintsAbschreibProzBetrieb.insets = new java.awt.Insets(0, 4, 8, 4);
		m_ivjPage1Panel.add(getAbschreibProzBetrieb(), constraintsAbschreibProzBetrieb);

		java.awt.GridBagConstraints constraintsAbschreibProzFahr = new java.awt.GridBagConstraints();
		constraintsAbschreibProzFahr.gridx = 4; constraintsAbschreibProzFahr.gridy = 13;
		constraintsAbschreibProzFahr.insets = new java.awt.Insets(0, 0, 8, 8);
		m_ivjPage1Panel.add(getAbschreibProzFahr(), constraintsAbschreibProzFahr);

		java.awt.GridBagConstraints constraintsBetriebsLabel = new java.awt.GridBagConstraints();
		constraintsBetriebsLabel.gridx = 3; constraintsBetriebsLabel.gridy = 3;
		// A top inset of 8 on both headings provides the space between the description row and the
		// table, since empty row 2 has no height.
		constraintsBetriebsLabel.insets = new java.awt.Insets(8, 4, 0, 4);
		m_ivjPage1Panel.add(getBetriebsLabel(), constraintsBetriebsLabel);

		java.awt.GridBagConstraints constraintsEinrichtungLabel = new java.awt.GridBagConstraints();
		constraintsEinrichtungLabel.gridx = 3; constraintsEinrichtungLabel.gridy = 5;
		constraintsEinrichtungLabel.insets = new java.awt.Insets(0, 4, 2, 4);
		m_ivjPage1Panel.add(getEinrichtungLabel(), constraintsEinrichtungLabel);

		java.awt.GridBagConstraints constraintsFahrzeugeLabel = new java.awt.GridBagConstraints();
		constraintsFahrzeugeLabel.gridx = 4; constraintsFahrzeugeLabel.gridy = 3;
		// gridheight 2 lets the one-word vehicle heading cover rows 3 and 4, while the Betriebs-
		// heading is split across rows 3 and 5.
		constraintsFahrzeugeLabel.gridheight = 2;
		constraintsFahrzeugeLabel.insets = new java.awt.Insets(8, 4, 0, 4);
		m_ivjPage1Panel.add(getFahrzeugeLabel(), constraintsFahrzeugeLabel);

		m_ivjPage1Panel.add(getGeschaeftLabel(), constraintsGeschaeftLabel);

		m_ivjPage1Panel.add(getBezeichnungField(), constraintsBezeichnungField);
	}
	return m_ivjPage1Panel;
}
/**
 * Opening value of the Betriebs- column, row 6, editable.
 */
private IFIntegerField getWertBetrieb() {
	if (m_ivjWertBetrieb == null) {
		m_ivjWertBetrieb = new IFIntegerField();
		m_ivjWertBetrieb.setName("WertBetrieb02");
		m_ivjWertBetrieb.setColumns(8);
		m_ivjWertBetrieb.setModelId("F102.._BETRIEBANFANG02");
		m_ivjWertBetrieb.setUpdateMode(3);
	}
	return m_ivjWertBetrieb;
}
/**
 * Closing value for the Betriebs- column, row 12, read-only like the subtotal and percentage
 * fields.
 */
private IFIntegerField getWertEndeBetrieb() {
	if (m_ivjWertEndeBetrieb == null) {
		m_ivjWertEndeBetrieb = new IFIntegerField();
		m_ivjWertEndeBetrieb.setName("WertEndeBetrieb02");
		m_ivjWertEndeBetrieb.setEditable(false);
		m_ivjWertEndeBetrieb.setColumns(8);
		m_ivjWertEndeBetrieb.setModelId("F102.._BETRIEBENDE02");
		m_ivjWertEndeBetrieb.setUpdateMode(3);
	}
	return m_ivjWertEndeBetrieb;
}
/**
 * Vehicle closing value, row 12 column 4, read-only.
 */
private IFIntegerField getWertEndeFahr() {
	if (m_ivjWertEndeFahr == null) {
		m_ivjWertEndeFahr = new IFIntegerField();
		m_ivjWertEndeFahr.setName("WertEndeFahr02");
		m_ivjWertEndeFahr.setEditable(false);
		m_ivjWertEndeFahr.setColumns(8);
		m_ivjWertEndeFahr.setModelId("F102.._FAHRZEUGENDE02");
		m_ivjWertEndeFahr.setUpdateMode(3);
	}
	return m_ivjWertEndeFahr;
}
/**
 * Vehicle opening value, row 6 column 4, editable.
 */
private IFIntegerField getWertFahr() {
	if (m_ivjWertFahr == null) {
		m_ivjWertFahr = new IFIntegerField();
		m_ivjWertFahr.setName("WertFahr02");
		m_ivjWertFahr.setColumns(8);
		m_ivjWertFahr.setModelId("F102.._FAHRZEUGANFANG02");
		m_ivjWertFahr.setUpdateMode(3);
	}
	return m_ivjWertFahr;
}
/**
 * Subtotal before depreciation for the Betriebs- column, row 10, read-only.
 */
private IFIntegerField getWertVorBetrieb() {
	if (m_ivjWertVorBetrieb == null) {
		m_ivjWertVorBetrieb = new IFIntegerField();
		m_ivjWertVorBetrieb.setName("WertVorBetrieb02");
		m_ivjWertVorBetrieb.setEditable(false);
		m_ivjWertVorBetrieb.setColumns(8);
		m_ivjWertVorBetrieb.setModelId("F102.._BETRIEBWERTVOR02");
		m_ivjWertVorBetrieb.setUpdateMode(3);
	}
	return m_ivjWertVorBetrieb;
}
/**
 * Vehicle subtotal, row 10 column 4, read-only.
 */
private IFIntegerField getWertVorFahr() {
	if (m_ivjWertVorFahr == null) {
		m_ivjWertVorFahr = new IFIntegerField();
		m_ivjWertVorFahr.setName("WertVorFahr02");
		m_ivjWertVorFahr.setEditable(false);
		m_ivjWertVorFahr.setColumns(8);
		m_ivjWertVorFahr.setModelId("F102.._FAHRZEUGWERTVOR02");
		m_ivjWertVorFahr.setUpdateMode(3);
	}
	return m_ivjWertVorFahr;
}
/**
 * Additions for the Betriebs- column, row 7, editable.
 */
private IFIntegerField getZugangBetrieb() {
	if (m_ivjZugangBetrieb == null) {
		m_ivjZugangBetrieb = new IFIntegerField();
		m_ivjZugangBetrieb.setName("ZugangBetrieb02");
		m_ivjZugangBetrieb.setColumns(8);
		m_ivjZugangBetrieb.setModelId("F102.._BETRIEBZUGANG02");
		m_ivjZugangBetrieb.setUpdateMode(3);
	}
	return m_ivjZugangBetrieb;
}
/**
 * Vehicle additions, row 7 column 4, editable.
 */
private IFIntegerField getZugangFahr() {
	if (m_ivjZugangFahr == null) {
		m_ivjZugangFahr = new IFIntegerField();
		m_ivjZugangFahr.setName("ZugangFahr02");
		m_ivjZugangFahr.setColumns(8);
		m_ivjZugangFahr.setModelId("F102.._FAHRZEUGZUGANG02");
		m_ivjZugangFahr.setUpdateMode(3);
	}
	return m_ivjZugangFahr;
}
/**
 * Sets the help topic, name, size and caption, then adds the content pane at the centre. That last
 * call is what builds all child components through the lazy getters.
 */
private void initDialog() {
	setHelpTopic("allgemeine_erlaeuterungen_abschreibungen");
	this.setName("Abschreibungstabellen");
	setResizable(false);
	this.setSize(360, 298);

	setCaption("Abschreibungstabellen");

	this.add(getWizardContentPane(), BorderLayout.CENTER);
}
/**
 * Description field, 30 text columns wide, bound with update mode 3 like the integer fields, but
 * to a model id with the F101 prefix instead of F102.
 */
private IFTextField getBezeichnungField() {
	if (m_ivjBezeichnungField == null) {
		m_ivjBezeichnungField = new IFTextField();
		m_ivjBezeichnungField.setColumns(30);
		m_ivjBezeichnungField.setUpdateMode(3);
		m_ivjBezeichnungField.setModelId("F101.._Bezeichnung");
	}
	return m_ivjBezeichnungField;
}
}
