/*
 * Builds a Swing form for entering self-employment income, turnover, business costs and year-end
 * corrections, and ties each input to a model entry through a model id string. The constructor
 * calls initializeDialog, which asks for the content panel. Every getX method creates its
 * component on first call, stores it in its field and returns that same instance afterwards, so
 * asking for the content panel builds the whole tree. The tree is a business name row, a three-tab
 * pane (Umsatz, Geschäftsunkosten, Korrekturen/Abgrenzungen) and a total income row. setDipData
 * can switch the visible tab before it passes its table on to FormMainPanel.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Extends FormMainPanel, whose help topic, heading, scroll flag, size and data-table methods are
 * the only inherited calls made here.
 */
public class EinkommenSelbststaendig extends FormMainPanel {
	/**
	 * Each component field stays null until its getter first runs. The getters only test for null,
	 * so setting a field back to null would make the next call build a fresh component that is not
	 * in any panel, while the old one stays on screen.
	 */
	private JPanel wizardContentPanel = null;
	private JLabel erwachsenLabel = null;
	private JLabel kinderLabel = null;
	private JLabel umsatzBerechnungLabel = null;
	private JLabel barLabel = null;
	private JLabel postkontoLabel = null;
	private JLabel bankkontoLabel = null;
	private JLabel verrechnungLabel = null;
	private JLabel naturalbezugLabel = null;
	private JLabel geschaeftLabel = null;
	private JLabel familienLabel = null;
	private JPanel geschaeftRowPanel = null;
	private JPanel personenPanel = null;
	private JTabbedPane mainTabbedPane = null;
	private JPanel umsatzPage = null;
	private JLabel angestellteLabel = null;
	private JLabel personenLabel = null;
	private JLabel totalUmsatzLabel = null;
	private JLabel warenverkaufLabel = null;
	private JLabel selbststaendigLabel = null;
	private JPanel angestelltePanel = null;
	private JPanel einkommenPanel = null;
	private JLabel vorraeteEndeLabel = null;
	private JLabel korrekturenLabel = null;
	private JLabel vorraeteAnfangLabel = null;
	private JLabel kreditorenAnfangLabel = null;
	private JLabel kreditorenEndeLabel = null;
	private JPanel korrekturenPanel = null;
	private JPanel geschaeftsunkostenPanel = null;
	private JPanel fuellPanel = null;
	/**
	 * The two radio buttons have no model id of their own; mietzinsRadioPanel holds them side by
	 * side and carries the binding for the choice.
	 */
	private IFRadioButton mietzinsRadio = null;
	private IFRadioButton mietwerteRadio = null;
	private JLabel nettoloehneLabel = null;
	private JLabel ahvPersonalLabel = null;
	private JLabel ahvInhaberLabel = null;
	private JLabel saeule2InhaberLabel = null;
	private JLabel verwaltungLabel = null;
	private JLabel fahrzeugLabel = null;
	private JLabel abschreibungenLabel = null;
	private JLabel uebrigGeschaeftLabel = null;
	private JLabel privatanteilLabel = null;
	private JLabel totalGeschaeftsunkostenLabel = null;
	private JPanel spacerPanel = null;
	/**
	 * Of the integer fields, only abschreibungTotalField, einkommenTotalField, totalGeschaeftField
	 * and totalUmsatzField call setEditable(false) in their getters; none of the others do.
	 */
	private IFIntegerField abschreibungTotalField = null;
	private IFIntegerField abzugPrivatField = null;
	private IFIntegerField ahvInhaberField = null;
	private IFIntegerField ahvPersonalField = null;
	private IFIntegerField anzErwachsenField = null;
	private IFIntegerField anzKinderField = null;
	private IFIntegerField anzPersonenField = null;
	private IFIntegerField aufwandField = null;
	private IFIntegerField bankField = null;
	private IFIntegerField barField = null;
	private IFIntegerField einkommenTotalField = null;
	private IFIntegerField einzahlungField = null;
	private IFIntegerField geschaeftField = null;
	private IFIntegerField materialSchuldenAnfangField = null;
	private IFIntegerField materialSchuldenEndeField = null;
	private IFIntegerField mieteField = null;
	private IFIntegerField nettolohnField = null;
	private IFIntegerField postField = null;
	private IFRadioPanel mietzinsRadioPanel = null;
	private IFIntegerField steuerPflichtField = null;
	private IFIntegerField totalGeschaeftField = null;
	private IFIntegerField totalUmsatzField = null;
	private IFIntegerField uebrigField = null;
	private IFIntegerField verrechnungField = null;
	private IFIntegerField verwaltungField = null;
	private IFIntegerField warenVorratAnfangField = null;
	private IFIntegerField warenVorratEndeField = null;
	private IFTextField bezeichnungField = null;
	/**
	 * guthabenEndeLabel, guthabenAnfangLabel and abzuglichWarenLabel have no getters.
	 * getKorrekturenPanel and getUmsatzPage create them directly, so they stay null until those
	 * panels have been built.
	 */
	private JLabel guthabenEndeLabel = null;
	private IFIntegerField guthabenEndeField = null;
	private JLabel guthabenAnfangLabel = null;
	private IFIntegerField guthabenAnfangField = null;
	private JLabel abzuglichWarenLabel = null;
	private IFIntegerField zahlungField = null;

	/**
	 * This method initializes the dialog
	 * 
	 */
	public EinkommenSelbststaendig() {
		// super() finishes before any component exists; initializeDialog then builds and adds the
		// entire component tree, so a newly constructed instance is already fully populated.
		super();
		initializeDialog();
	}

	/**
	 * This method initializes abschreibungTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAbschreibungTotalField() {
		// Read-only amount in row 8 of the cost tab, beside the Abschreibungen label. The user
		// cannot type into it, so what it shows comes through its model binding.
		if (abschreibungTotalField == null) {
			abschreibungTotalField = new IFIntegerField();
			abschreibungTotalField.setName("Abschreib02");
			abschreibungTotalField.setEditable(false);
			abschreibungTotalField.setColumns(8);
			abschreibungTotalField.setModelId("F102.._AbschreibungenTotal");
			abschreibungTotalField.setUpdateMode(3);
		}
		return abschreibungTotalField;
	}

	/**
	 * This method initializes abzugPrivatField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAbzugPrivatField() {
		// Editable amount in row 10 of the cost tab, beside the label for private shares deducted
		// from business costs.
		if (abzugPrivatField == null) {
			abzugPrivatField = new IFIntegerField();
			abzugPrivatField.setName("AbzugPrivat02");
			abzugPrivatField.setColumns(8);
			abzugPrivatField.setModelId("F104.._PVTUNKOST02");
			abzugPrivatField.setUpdateMode(3);
		}
		return abzugPrivatField;
	}

	/**
	 * This method initializes ahvInhaberField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvInhaberField() {
		// Row 3 of the cost tab, paired with the owner's social insurance label. Update mode 3 is
		// the mode set on every model-bound component in this class.
		if (ahvInhaberField == null) {
			ahvInhaberField = new IFIntegerField();
			ahvInhaberField.setName("AHVInhaber02");
			ahvInhaberField.setColumns(8);
			ahvInhaberField.setModelId("F104.._AHVINHAB02");
			ahvInhaberField.setUpdateMode(3);
		}
		return ahvInhaberField;
	}

	/**
	 * This method initializes ahvPersonalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvPersonalField() {
		// Row 2 of the cost tab, next to the label for staff social insurance, pension and
		// accident cover.
		if (ahvPersonalField == null) {
			ahvPersonalField = new IFIntegerField();
			ahvPersonalField.setName("AHVPersonal02");
			ahvPersonalField.setColumns(8);
			ahvPersonalField.setModelId("F104.._AHVPERS02");
			ahvPersonalField.setUpdateMode(3);
		}
		return ahvPersonalField;
	}

	/**
	 * This method initializes anzErwachsenField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAnzErwachsenField() {
		// Count field, 4 columns wide instead of the 8 used for amounts. It sits in column 1 of
		// personenPanel, between the family label and the Erwachsen label.
		if (anzErwachsenField == null) {
			anzErwachsenField = new IFIntegerField();
			anzErwachsenField.setName("AnzErw");
			anzErwachsenField.setColumns(4);
			anzErwachsenField.setModelId("F104.._ANZERWACHSEN");
			anzErwachsenField.setUpdateMode(3);
		}
		return anzErwachsenField;
	}

	/**
	 * This method initializes anzKinderField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAnzKinderField() {
		// Column 3 of personenPanel, followed by the Kinder label in column 4. Like the adult
		// count it has weightx 1, so the two count columns share any extra width equally.
		if (anzKinderField == null) {
			anzKinderField = new IFIntegerField();
			anzKinderField.setName("AnzKinder");
			anzKinderField.setColumns(4);
			anzKinderField.setModelId("F104.._ANZKINDER");
			anzKinderField.setUpdateMode(3);
		}
		return anzKinderField;
	}

	/**
	 * This method initializes anzPersonenField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAnzPersonenField() {
		// Column 1 of angestelltePanel, so the number appears between the text that ends in an
		// open parenthesis and the closing "Personen)" label. Unlike the two family counts it has
		// no weightx.
		if (anzPersonenField == null) {
			anzPersonenField = new IFIntegerField();
			anzPersonenField.setName("AnzPersonen");
			anzPersonenField.setColumns(4);
			anzPersonenField.setModelId("F104.._ANZPERS");
			anzPersonenField.setUpdateMode(3);
		}
		return anzPersonenField;
	}

	/**
	 * This method initializes aufwandField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAufwandField() {
		// Row 7 of the cost tab, next to the label for vehicle upkeep and repair.
		if (aufwandField == null) {
			aufwandField = new IFIntegerField();
			aufwandField.setName("Aufwand02");
			aufwandField.setColumns(8);
			aufwandField.setModelId("F104.._GSUNKOSTREPARATUR02");
			aufwandField.setUpdateMode(3);
		}
		return aufwandField;
	}

	/**
	 * This method initializes bankField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBankField() {
		// Row 4 of the turnover tab, next to the "c) auf Bankkonto" label.
		if (bankField == null) {
			bankField = new IFIntegerField();
			bankField.setName("Bank02");
			bankField.setColumns(8);
			bankField.setModelId("F104.._UMSATZBANKKONT02");
			bankField.setUpdateMode(3);
		}
		return bankField;
	}

	/**
	 * This method initializes barField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBarField() {
		// Row 2 of the turnover tab, next to "a) in bar", the first of the four payment-channel
		// rows.
		if (barField == null) {
			barField = new IFIntegerField();
			barField.setName("Bar02");
			barField.setColumns(8);
			barField.setModelId("F104.._UMSATZBAR02");
			barField.setUpdateMode(3);
		}
		return barField;
	}

	/**
	 * This method initializes einkommenTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommenTotalField() {
		// Read-only total in einkommenPanel. That panel is outside the tab pane, so this value
		// stays visible whichever tab is selected.
		if (einkommenTotalField == null) {
			einkommenTotalField = new IFIntegerField();
			einkommenTotalField.setName("EinkommenTot02");
			einkommenTotalField.setEditable(false);
			einkommenTotalField.setColumns(8);
			einkommenTotalField.setModelId("F102.._EinkommenOhneBuha");
			einkommenTotalField.setUpdateMode(3);
		}
		return einkommenTotalField;
	}

	/**
	 * This method initializes einzahlungField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinzahlungField() {
		// Row 4 of the cost tab, beside the label for half of the owner's second-pillar payments.
		if (einzahlungField == null) {
			einzahlungField = new IFIntegerField();
			einzahlungField.setName("Einzahlung02");
			einzahlungField.setColumns(8);
			einzahlungField.setModelId("F104.._SAEULE2INHABER02");
			einzahlungField.setUpdateMode(3);
		}
		return einzahlungField;
	}

	/**
	 * This method initializes fuellPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFuellPanel() {
		// Empty filler with no layout manager. getKorrekturenPanel puts it in row 10 with weighty
		// 1 and fill BOTH, so it takes all spare height and the correction rows stay packed at the
		// top of the tab.
		if (fuellPanel == null) {
			fuellPanel = new JPanel();
			fuellPanel.setName("Fuellpanel");
			fuellPanel.setLayout(null);
		}
		return fuellPanel;
	}

	/**
	 * This method initializes geschaeftField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGeschaeftField() {
		// Row 9 of the turnover tab, beside angestelltePanel, so it holds the amount for the
		// employees line. Its bottom inset of 8 separates it from the purchase-payment row below.
		if (geschaeftField == null) {
			geschaeftField = new IFIntegerField();
			geschaeftField.setName("Geschaeft02");
			geschaeftField.setColumns(8);
			geschaeftField.setModelId("F104.._NATBEZUGANG02");
			geschaeftField.setUpdateMode(3);
		}
		return geschaeftField;
	}

	/**
	 * This method initializes mietzinsRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMietzinsRadio() {
		// First of the two rent options, added to mietzinsRadioPanel at gridx 0. The zero margin
		// keeps the pair compact, since it shares column 0 of the cost tab with the labels.
		if (mietzinsRadio == null) {
			mietzinsRadio = new IFRadioButton();
			mietzinsRadio.setName("IFRadioButton2");
			mietzinsRadio.setText("Mietzins für Betrieb");
			mietzinsRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return mietzinsRadio;
	}

	/**
	 * This method initializes mietwerteRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMietwerteRadio() {
		// Second rent option, placed at gridx 1 in mietzinsRadioPanel with a 5 pixel gap to its
		// left.
		if (mietwerteRadio == null) {
			mietwerteRadio = new IFRadioButton();
			mietwerteRadio.setName("IFRadioButton3");
			mietwerteRadio.setText("Mietwerte Betrieb im eigenen Haus");
			mietwerteRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return mietwerteRadio;
	}

	/**
	 * This method initializes wizardContentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getWizardContentPanel() {
		// The business name row spans columns 0 to 2 in grid row 1. The tab pane and the income
		// total row are stacked beneath it in column 2. Grid row 0 holds nothing, and
		// GridBagLayout gives empty rows no height, so the gaps come only from the insets: 8
		// pixels below the name row, 4 above and below the tabs. Only the name row and the total
		// row carry weightx 1. The tab pane has fill BOTH without weights, so it fills its cell
		// but claims no extra height.
		if (wizardContentPanel == null) {
			wizardContentPanel = new JPanel();
			wizardContentPanel.setName("IFWizardDialogContentPane");
			wizardContentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c00 = new GridBagConstraints();
			c00.gridx = 0;
			c00.gridy = 1;
			c00.gridwidth = 3;
			c00.fill = GridBagConstraints.HORIZONTAL;
			c00.weightx = 1.0;
			c00.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints c01 = new GridBagConstraints();
			c01.gridx = 2;
			c01.gridy = 2;
			c01.fill = GridBagConstraints.BOTH;
			c01.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints c02 = new GridBagConstraints();
			c02.gridx = 2;
			c02.gridy = 3;
			c02.fill = GridBagConstraints.HORIZONTAL;
			c02.weightx = 1.0;
			c02.insets = new Insets(4, 0, 0, 0);
			wizardContentPanel.add(getGeschaeftRowPanel(), c00);
			wizardContentPanel.add(getMainTabbedPane(), c01);
			wizardContentPanel.add(getEinkommenPanel(), c02);
		}
		return wizardContentPanel;
	}

	/**
	 * This method initializes vorraeteEndeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVorraeteEndeLabel() {
		// Row 7 of the Korrekturen tab, next to warenVorratEndeField. The plus and minus signs
		// that open the correction labels are text only; no code here computes with them.
		if (vorraeteEndeLabel == null) {
			vorraeteEndeLabel = new JLabel();
			vorraeteEndeLabel.setName("JLabel");
			vorraeteEndeLabel
					.setText("+ Vorräte / Tierbestand am Ende des Geschäftsjahres");
		}
		return vorraeteEndeLabel;
	}

	/**
	 * This method initializes erwachsenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getErwachsenLabel() {
		// Column 2 of personenPanel, right after the adult count, so the row reads as one
		// sentence.
		if (erwachsenLabel == null) {
			erwachsenLabel = new JLabel();
			erwachsenLabel.setName("JLabel10");
			erwachsenLabel.setText("Erwachsen");
		}
		return erwachsenLabel;
	}

	/**
	 * This method initializes kinderLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKinderLabel() {
		// Column 4 of personenPanel, the last cell, after the child count in column 3.
		if (kinderLabel == null) {
			kinderLabel = new JLabel();
			kinderLabel.setName("JLabel11");
			kinderLabel.setText("Kinder");
		}
		return kinderLabel;
	}

	/**
	 * This method initializes angestellteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAngestellteLabel() {
		// The text ends in an open parenthesis that personenLabel closes after anzPersonenField.
		// Keep the three components in this column order if either text changes.
		if (angestellteLabel == null) {
			angestellteLabel = new JLabel();
			angestellteLabel.setName("JLabel15");
			angestellteLabel
					.setText("b) für im Geschäft tätige Angestellte (");
		}
		return angestellteLabel;
	}

	/**
	 * This method initializes personenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPersonenLabel() {
		// Column 2 of angestelltePanel, closing the parenthesis opened by angestellteLabel.
		if (personenLabel == null) {
			personenLabel = new JLabel();
			personenLabel.setName("JLabel16");
			personenLabel.setText("Personen)");
		}
		return personenLabel;
	}

	/**
	 * This method initializes totalUmsatzLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalUmsatzLabel() {
		// Row 13 of the turnover tab, the last row, paired with the read-only totalUmsatzField.
		if (totalUmsatzLabel == null) {
			totalUmsatzLabel = new JLabel();
			totalUmsatzLabel.setName("JLabel17");
			totalUmsatzLabel.setText("Total Umsatz");
		}
		return totalUmsatzLabel;
	}

	/**
	 * This method initializes umsatzBerechnungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUmsatzBerechnungLabel() {
		// Row 0 heading of the turnover tab, with a larger top inset than the rows below it.
		if (umsatzBerechnungLabel == null) {
			umsatzBerechnungLabel = new JLabel();
			umsatzBerechnungLabel.setName("JLabel2");
			umsatzBerechnungLabel.setText("Berechnung des Umsatzes");
		}
		return umsatzBerechnungLabel;
	}

	/**
	 * This method initializes warenverkaufLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getWarenverkaufLabel() {
		// Row 1 subheading, placed above the four payment rows a) to d).
		if (warenverkaufLabel == null) {
			warenverkaufLabel = new JLabel();
			warenverkaufLabel.setName("JLabel20");
			warenverkaufLabel
					.setText("Einnahmen aus Warenverkauf und für geleistete Arbeiten");
		}
		return warenverkaufLabel;
	}

	/**
	 * This method initializes selbststaendigLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSelbststaendigLabel() {
		// Left cell of einkommenPanel. With weightx 1 and a WEST anchor it takes the spare width,
		// which pushes the total field to the right edge.
		if (selbststaendigLabel == null) {
			selbststaendigLabel = new JLabel();
			selbststaendigLabel.setName("JLabel21");
			selbststaendigLabel
					.setText("Einkommen aus selbstständiger Erwerbstätigkeit");
		}
		return selbststaendigLabel;
	}

	/**
	 * This method initializes korrekturenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKorrekturenLabel() {
		// Row 2 heading of the Korrekturen tab. Its weightx of 1 is the only horizontal weight in
		// that tab, so column 0 takes the extra width and the fields stay right.
		if (korrekturenLabel == null) {
			korrekturenLabel = new JLabel();
			korrekturenLabel.setName("JLabel25");
			korrekturenLabel
					.setText("Korrekturen bei Abrechnung nach der Soll-Methode:");
		}
		return korrekturenLabel;
	}

	/**
	 * This method initializes vorraeteAnfangLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVorraeteAnfangLabel() {
		// Row 6 of the Korrekturen tab, paired with warenVorratAnfangField.
		if (vorraeteAnfangLabel == null) {
			vorraeteAnfangLabel = new JLabel();
			vorraeteAnfangLabel.setName("JLabel26");
			vorraeteAnfangLabel
					.setText("- Vorräte / Tierbestand am Anfang des Geschäftsjahres");
		}
		return vorraeteAnfangLabel;
	}

	/**
	 * This method initializes kreditorenAnfangLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKreditorenAnfangLabel() {
		// Row 8 of the Korrekturen tab, paired with materialSchuldenEndeField, whose model id ends
		// in WARENSCHULDENANFANG02.
		if (kreditorenAnfangLabel == null) {
			kreditorenAnfangLabel = new JLabel();
			kreditorenAnfangLabel.setName("JLabel28");
			kreditorenAnfangLabel
					.setText("+ Kreditoren am Anfang des Geschäftsjahres");
		}
		return kreditorenAnfangLabel;
	}

	/**
	 * This method initializes kreditorenEndeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKreditorenEndeLabel() {
		// Row 9 of the Korrekturen tab, paired with materialSchuldenAnfangField, whose model id
		// ends in WARENSCHULDENENDE02.
		if (kreditorenEndeLabel == null) {
			kreditorenEndeLabel = new JLabel();
			kreditorenEndeLabel.setName("JLabel29");
			kreditorenEndeLabel
					.setText("- Kreditoren am Ende des Geschäftsjahres");
		}
		return kreditorenEndeLabel;
	}

	/**
	 * This method initializes barLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBarLabel() {
		// Row 2 of the turnover tab, the label for barField.
		if (barLabel == null) {
			barLabel = new JLabel();
			barLabel.setName("JLabel3");
			barLabel.setText("a) in bar");
		}
		return barLabel;
	}

	/**
	 * This method initializes nettoloehneLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNettoloehneLabel() {
		// Row 1 of the cost tab. Its top inset of 8 matches nettolohnField, so the first cost line
		// starts lower than the tab edge.
		if (nettoloehneLabel == null) {
			nettoloehneLabel = new JLabel();
			nettoloehneLabel.setName("JLabel32");
			nettoloehneLabel.setText("Nettolöhne an Personal");
		}
		return nettoloehneLabel;
	}

	/**
	 * This method initializes ahvPersonalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAhvPersonalLabel() {
		// Row 2 of the cost tab, the label for ahvPersonalField.
		if (ahvPersonalLabel == null) {
			ahvPersonalLabel = new JLabel();
			ahvPersonalLabel.setName("JLabel33");
			ahvPersonalLabel
					.setText("AHV / IV / ALV / FAK, 2.Säule, Unfallversicherung für Personal");
		}
		return ahvPersonalLabel;
	}

	/**
	 * This method initializes ahvInhaberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAhvInhaberLabel() {
		// Row 3 of the cost tab, the label for ahvInhaberField.
		if (ahvInhaberLabel == null) {
			ahvInhaberLabel = new JLabel();
			ahvInhaberLabel.setName("JLabel34");
			ahvInhaberLabel
					.setText("AHV / IV / EO / ALV / FAK für den Inhaber oder die Inhaberin");
		}
		return ahvInhaberLabel;
	}

	/**
	 * This method initializes saeule2InhaberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSaeule2InhaberLabel() {
		// Row 4 of the cost tab, the label for einzahlungField.
		if (saeule2InhaberLabel == null) {
			saeule2InhaberLabel = new JLabel();
			saeule2InhaberLabel.setName("JLabel35");
			saeule2InhaberLabel
					.setText("50% der Einzahlungen 2.Säule für den Inhaber oder die Inhaberin");
		}
		return saeule2InhaberLabel;
	}

	/**
	 * This method initializes verwaltungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVerwaltungLabel() {
		// Row 5 of the cost tab, the label for verwaltungField.
		if (verwaltungLabel == null) {
			verwaltungLabel = new JLabel();
			verwaltungLabel.setName("JLabel36");
			verwaltungLabel
					.setText("Verwaltungsaufwand inkl. Sachversicherung");
		}
		return verwaltungLabel;
	}

	/**
	 * This method initializes fahrzeugLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFahrzeugLabel() {
		// Row 7 of the cost tab, the label for aufwandField.
		if (fahrzeugLabel == null) {
			fahrzeugLabel = new JLabel();
			fahrzeugLabel.setName("JLabel37");
			fahrzeugLabel
					.setText("Aufwand für Unterhalt und Reparatur Fahrzeuge");
		}
		return fahrzeugLabel;
	}

	/**
	 * This method initializes abschreibungenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAbschreibungenLabel() {
		// Row 8 of the cost tab, the label for the read-only abschreibungTotalField.
		if (abschreibungenLabel == null) {
			abschreibungenLabel = new JLabel();
			abschreibungenLabel.setName("JLabel38");
			abschreibungenLabel.setText("Abschreibungen");
		}
		return abschreibungenLabel;
	}

	/**
	 * This method initializes uebrigGeschaeftLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUebrigGeschaeftLabel() {
		// Row 9 of the cost tab, the label for uebrigField.
		if (uebrigGeschaeftLabel == null) {
			uebrigGeschaeftLabel = new JLabel();
			uebrigGeschaeftLabel.setName("JLabel39");
			uebrigGeschaeftLabel.setText("Übriger Geschäftsaufwand");
		}
		return uebrigGeschaeftLabel;
	}

	/**
	 * This method initializes postkontoLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPostkontoLabel() {
		// Row 3 of the turnover tab, the label for postField.
		if (postkontoLabel == null) {
			postkontoLabel = new JLabel();
			postkontoLabel.setName("JLabel4");
			postkontoLabel.setText("b) auf Postkonto");
		}
		return postkontoLabel;
	}

	/**
	 * This method initializes privatanteilLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPrivatanteilLabel() {
		// Row 10 of the cost tab, the last line before the spacer row, the label for
		// abzugPrivatField.
		if (privatanteilLabel == null) {
			privatanteilLabel = new JLabel();
			privatanteilLabel.setName("JLabel40");
			privatanteilLabel
					.setText("Abzüglich Privatanteile an Geschäftsunkosten");
		}
		return privatanteilLabel;
	}

	/**
	 * This method initializes totalGeschaeftsunkostenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalGeschaeftsunkostenLabel() {
		// Row 12 of the cost tab, below the spacer. Its extra top and bottom insets set the total
		// apart from the cost lines.
		if (totalGeschaeftsunkostenLabel == null) {
			totalGeschaeftsunkostenLabel = new JLabel();
			totalGeschaeftsunkostenLabel.setName("JLabel41");
			totalGeschaeftsunkostenLabel.setText("Total Geschäftsunkosten");
		}
		return totalGeschaeftsunkostenLabel;
	}

	/**
	 * This method initializes bankkontoLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBankkontoLabel() {
		// Row 4 of the turnover tab, the label for bankField.
		if (bankkontoLabel == null) {
			bankkontoLabel = new JLabel();
			bankkontoLabel.setName("JLabel5");
			bankkontoLabel.setText("c) auf Bankkonto");
		}
		return bankkontoLabel;
	}

	/**
	 * This method initializes verrechnungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVerrechnungLabel() {
		// Row 5 of the turnover tab, the label for verrechnungField.
		if (verrechnungLabel == null) {
			verrechnungLabel = new JLabel();
			verrechnungLabel.setName("JLabel6");
			verrechnungLabel.setText("d) durch Verrechnung");
		}
		return verrechnungLabel;
	}

	/**
	 * This method initializes naturalbezugLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNaturalbezugLabel() {
		// Row 7 heading of the turnover tab, which introduces the two inline count rows 8 and 9.
		if (naturalbezugLabel == null) {
			naturalbezugLabel = new JLabel();
			naturalbezugLabel.setName("JLabel7");
			naturalbezugLabel.setText("Naturalbezüge aus dem eigenen Geschäft");
		}
		return naturalbezugLabel;
	}

	/**
	 * This method initializes geschaeftLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGeschaeftLabel() {
		// Column 0 of geschaeftRowPanel, anchored WEST with an 8 pixel gap before the name field.
		if (geschaeftLabel == null) {
			geschaeftLabel = new JLabel();
			geschaeftLabel.setName("JLabel8");
			geschaeftLabel.setText("Geschäft");
		}
		return geschaeftLabel;
	}

	/**
	 * This method initializes familienLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFamilienLabel() {
		// Column 0 of personenPanel; it has no weight, so it keeps its natural width.
		if (familienLabel == null) {
			familienLabel = new JLabel();
			familienLabel.setName("JLabel9");
			familienLabel
					.setText("a) für den Steuerpflichtigen und seine Familie");
		}
		return familienLabel;
	}

	/**
	 * This method initializes geschaeftRowPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGeschaeftRowPanel() {
		// Only bezeichnungField's constraint has weightx 1 and horizontal fill, so the label keeps
		// its preferred width and the field fills the rest of the row. c01 is created before the
		// panel, which does not matter because constraints are only read when a component is
		// added.
		if (geschaeftRowPanel == null) {
			GridBagConstraints c01 = new GridBagConstraints();
			c01.fill = GridBagConstraints.HORIZONTAL;
			c01.gridy = 0;
			c01.weightx = 1.0;
			c01.gridx = 1;
			geschaeftRowPanel = new JPanel();
			geschaeftRowPanel.setName("JPanel");
			geschaeftRowPanel.setLayout(new GridBagLayout());
			GridBagConstraints c00 = new GridBagConstraints();
			c00.gridx = 0;
			c00.gridy = 0;
			c00.insets = new Insets(0, 0, 0, 8);
			c00.anchor = GridBagConstraints.WEST;
			geschaeftRowPanel.add(getGeschaeftLabel(), c00);
			geschaeftRowPanel.add(getBezeichnungField(), c01);
		}
		return geschaeftRowPanel;
	}

	/**
	 * This method initializes personenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonenPanel() {
		// Builds one row of five cells in grid columns 0 to 4: family label, adult count,
		// Erwachsen, child count, Kinder. The Kinder label is added before its field; only each
		// constraint's gridx decides the placement, not the add order.
		if (personenPanel == null) {
			personenPanel = new JPanel();
			personenPanel.setName("JPanel2");
			personenPanel.setLayout(new GridBagLayout());
			GridBagConstraints cerwl = new GridBagConstraints();
			cerwl.gridx = 0;
			cerwl.gridy = 0;
			// personenPanel was assigned just above, so this nested getter call returns it at once
			// instead of recursing. Moving the assignment below the adds would make the getter
			// call itself without end.
			getPersonenPanel().add(getFamilienLabel(), cerwl);
			GridBagConstraints cerwf = new GridBagConstraints();
			cerwf.gridx = 1;
			cerwf.gridy = 0;
			cerwf.weightx = 1.0;
			cerwf.insets = new Insets(0, 4, 0, 0);
			getPersonenPanel().add(getAnzErwachsenField(), cerwf);
			GridBagConstraints cerwe = new GridBagConstraints();
			cerwe.gridx = 2;
			cerwe.gridy = 0;
			cerwe.insets = new Insets(0, 4, 0, 0);
			getPersonenPanel().add(getErwachsenLabel(), cerwe);
			GridBagConstraints c05e = new GridBagConstraints();
			c05e.gridx = 4;
			c05e.gridy = 0;
			c05e.insets = new Insets(0, 4, 0, 0);
			getPersonenPanel().add(getKinderLabel(), c05e);
			GridBagConstraints c05f = new GridBagConstraints();
			c05f.gridx = 3;
			c05f.gridy = 0;
			c05f.weightx = 1.0;
			c05f.insets = new Insets(0, 4, 0, 0);
			getPersonenPanel().add(getAnzKinderField(), c05f);
		}
		return personenPanel;
	}

	/**
	 * This method initializes angestelltePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAngestelltePanel() {
		// Builds one row: the employees text in column 0, the head count in column 1, the closing
		// "Personen)" in column 2. The nested getter calls return the field assigned just above.
		if (angestelltePanel == null) {
			angestelltePanel = new JPanel();
			angestelltePanel.setName("JPanel3");
			angestelltePanel.setLayout(new GridBagLayout());
			GridBagConstraints cangl = new GridBagConstraints();
			cangl.gridx = 0;
			cangl.gridy = 0;
			getAngestelltePanel().add(getAngestellteLabel(), cangl);
			GridBagConstraints cangf = new GridBagConstraints();
			cangf.gridx = 1;
			cangf.gridy = 0;
			cangf.insets = new Insets(0, 4, 0, 0);
			getAngestelltePanel().add(getAnzPersonenField(), cangf);
			GridBagConstraints cange = new GridBagConstraints();
			cange.gridx = 2;
			cange.gridy = 0;
			cange.insets = new Insets(0, 4, 0, 0);
			getAngestelltePanel().add(getPersonenLabel(), cange);
		}
		return angestelltePanel;
	}

	/**
	 * This method initializes einkommenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEinkommenPanel() {
		// The label sits in column 0 and the total field at gridx 4. Columns 1 to 3 hold nothing
		// and take no width, so the field sits right after the stretched label, with 4 pixels
		// before it and 12 after.
		if (einkommenPanel == null) {
			einkommenPanel = new JPanel();
			einkommenPanel.setName("JPanel4");
			einkommenPanel.setLayout(new GridBagLayout());
			GridBagConstraints ceink = new GridBagConstraints();
			ceink.gridx = 0;
			ceink.gridy = 0;
			ceink.anchor = GridBagConstraints.WEST;
			ceink.weightx = 1.0;
			getEinkommenPanel().add(getSelbststaendigLabel(), ceink);
			GridBagConstraints cenk = new GridBagConstraints();
			cenk.gridx = 4;
			cenk.gridy = 0;
			cenk.insets = new Insets(0, 4, 0, 12);
			getEinkommenPanel().add(getEinkommenTotalField(), cenk);
		}
		return einkommenPanel;
	}

	/**
	 * This method initializes korrekturenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getKorrekturenPanel() {
		// Lays out the Korrekturen tab with labels in column 0 (8 pixel left inset) and amount
		// fields in column 2. Rows used: 2 heading, 3 and 4 credits and work in progress at start
		// and end, 6 and 7 stocks, 8 and 9 creditors, 10 filler. Rows 0, 1 and 5 hold nothing and
		// collapse to zero height.
		if (korrekturenPanel == null) {

			GridBagConstraints c619 = new GridBagConstraints();
			// The two work-in-progress fields use vertical fill, so they stretch to the height of
			// their row.
			c619.fill = GridBagConstraints.VERTICAL;
			c619.gridy = 3;
			c619.insets = new Insets(0, 0, 2, 8);
			c619.gridx = 2;
			GridBagConstraints c623 = new GridBagConstraints();
			c623.gridx = 0;
			c623.insets = new Insets(0, 8, 2, 12);
			c623.anchor = GridBagConstraints.WEST;
			c623.gridy = 3;
			// This label and guthabenEndeLabel below are created here rather than by getters, so
			// they exist only once this panel has been built.
			guthabenAnfangLabel = new JLabel();
			guthabenAnfangLabel.setName("JLabel14");
			guthabenAnfangLabel.setText("- Guthaben und angefangene Arbeiten am Anfang des Geschäftsjahres");

			GridBagConstraints c718 = new GridBagConstraints();
			c718.fill = GridBagConstraints.VERTICAL;
			c718.gridy = 4;
			c718.insets = new Insets(0, 0, 2, 8);
			c718.gridx = 2;
			GridBagConstraints c813 = new GridBagConstraints();
			c813.gridx = 0;
			c813.insets = new Insets(0, 8, 2, 12);
			c813.anchor = GridBagConstraints.WEST;
			c813.gridy = 4;
			guthabenEndeLabel = new JLabel();
			guthabenEndeLabel.setName("JLabel13");
			guthabenEndeLabel
					.setText("+ Guthaben und angefangene Arbeiten am Ende des Geschäftsjahres");

			korrekturenPanel = new JPanel();
			korrekturenPanel.setName("JPanel5");
			korrekturenPanel.setLayout(new GridBagLayout());
			GridBagConstraints c108 = new GridBagConstraints();
			c108.gridx = 0;
			c108.gridy = 2;
			c108.anchor = GridBagConstraints.WEST;
			c108.weightx = 1.0;
			c108.insets = new Insets(8, 8, 4, 12);
			GridBagConstraints c208 = new GridBagConstraints();
			c208.gridx = 0;
			c208.gridy = 6;
			c208.anchor = GridBagConstraints.WEST;
			c208.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c207 = new GridBagConstraints();
			c207.gridx = 0;
			c207.gridy = 7;
			c207.anchor = GridBagConstraints.WEST;
			c207.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c206 = new GridBagConstraints();
			c206.gridx = 0;
			c206.gridy = 8;
			c206.anchor = GridBagConstraints.WEST;
			c206.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c205 = new GridBagConstraints();
			c205.gridx = 0;
			c205.gridy = 9;
			c205.anchor = GridBagConstraints.WEST;
			c205.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c305 = new GridBagConstraints();
			c305.gridx = 1;
			c305.gridy = 5;
			c305.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c419 = new GridBagConstraints();
			c419.gridx = 2;
			c419.gridy = 6;
			c419.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints c518 = new GridBagConstraints();
			c518.gridx = 2;
			c518.gridy = 7;
			c518.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints c617 = new GridBagConstraints();
			c617.gridx = 2;
			c617.gridy = 8;
			c617.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints c304 = new GridBagConstraints();
			c304.gridx = 1;
			c304.gridy = 6;
			c304.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c716 = new GridBagConstraints();
			c716.gridx = 2;
			c716.gridy = 9;
			c716.insets = new Insets(0, 0, 2, 8);
			// Components are added out of row order. The gridy in each constraint, not the add
			// order or the variable name, fixes the row; c419, for example, is row 6.
			korrekturenPanel.add(getWarenVorratAnfangField(), c419);
			GridBagConstraints c010 = new GridBagConstraints();
			c010.gridx = 0;
			c010.gridy = 10;
			c010.fill = GridBagConstraints.BOTH;
			c010.weighty = 1.0;
			korrekturenPanel.add(getWarenVorratEndeField(), c518);
			// Row 8 gets materialSchuldenEndeField, bound to the ANFANG02 id, beside the
			// creditors-at-start label. Row 9 gets materialSchuldenAnfangField, bound to the
			// ENDE02 id, beside the creditors-at-end label. The model id decides which value a
			// field edits, whatever its name.
			korrekturenPanel.add(getMaterialSchuldenEndeField(), c617);
			korrekturenPanel.add(getMaterialSchuldenAnfangField(), c716);
			korrekturenPanel.add(getKorrekturenLabel(), c108);
			korrekturenPanel.add(getVorraeteAnfangLabel(), c208);
			korrekturenPanel.add(getVorraeteEndeLabel(), c207);
			korrekturenPanel.add(getKreditorenAnfangLabel(), c206);
			korrekturenPanel.add(getKreditorenEndeLabel(), c205);
			// The filler in row 10 carries the only vertical weight in this tab, so it soaks up
			// all spare height.
			korrekturenPanel.add(getFuellPanel(), c010);
			korrekturenPanel.add(guthabenEndeLabel, c813);
			korrekturenPanel.add(getGuthabenEndeField(), c718);
			korrekturenPanel.add(guthabenAnfangLabel, c623);
			korrekturenPanel.add(getGuthabenAnfangField(), c619);
		}
		return korrekturenPanel;
	}

	/**
	 * This method initializes geschaeftsunkostenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGeschaeftsunkostenPanel() {
		// Lays out the cost tab: labels, or the rent choice, in column 0 and amounts in column 2.
		// Rows 1 to 10 hold cost lines, row 11 a spacer and row 12 the read-only total. Constraint
		// names do not match their rows, and each field add below uses the constraint declared one
		// block earlier. nettolohnField, for example, goes in with c201c at row 1 and
		// ahvPersonalField with c201d at row 2, so check gridy when moving a line.
		if (geschaeftsunkostenPanel == null) {

			GridBagConstraints c200 = new GridBagConstraints();
			c200.gridx = 0;
			c200.gridy = 1;
			c200.anchor = GridBagConstraints.WEST;
			c200.insets = new Insets(8, 8, 2, 12);
			GridBagConstraints c201 = new GridBagConstraints();
			c201.gridx = 0;
			c201.gridy = 2;
			c201.anchor = GridBagConstraints.WEST;
			c201.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c203 = new GridBagConstraints();
			c203.gridx = 0;
			c203.gridy = 3;
			c203.anchor = GridBagConstraints.WEST;
			c203.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c202 = new GridBagConstraints();
			c202.gridx = 0;
			c202.gridy = 4;
			c202.anchor = GridBagConstraints.WEST;
			c202.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c303 = new GridBagConstraints();
			c303.gridx = 0;
			c303.gridy = 5;
			c303.anchor = GridBagConstraints.WEST;
			c303.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c403 = new GridBagConstraints();
			c403.gridx = 0;
			c403.gridy = 6;
			c403.anchor = GridBagConstraints.WEST;
			// Row 6 holds the rent radio panel instead of a label. This constraint carries the
			// tab's only weightx, so column 0 takes all extra width and the amounts stay at the
			// right edge.
			c403.weightx = 1.0;
			c403.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c204 = new GridBagConstraints();
			c204.gridx = 0;
			c204.gridy = 7;
			c204.anchor = GridBagConstraints.WEST;
			c204.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c303a = new GridBagConstraints();
			c303a.gridx = 0;
			c303a.gridy = 8;
			c303a.anchor = GridBagConstraints.WEST;
			c303a.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c402 = new GridBagConstraints();
			c402.gridx = 0;
			c402.gridy = 9;
			c402.anchor = GridBagConstraints.WEST;
			c402.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c502 = new GridBagConstraints();
			c502.gridx = 0;
			c502.gridy = 10;
			c502.anchor = GridBagConstraints.WEST;
			c502.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c512 = new GridBagConstraints();
			c512.gridx = 0;
			c512.gridy = 12;
			c512.anchor = GridBagConstraints.WEST;
			c512.insets = new Insets(4, 8, 8, 4);
			GridBagConstraints c201a = new GridBagConstraints();
			c201a.gridx = 1;
			c201a.gridy = 1;
			c201a.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c201b = new GridBagConstraints();
			c201b.gridx = 1;
			c201b.gridy = 2;
			c201b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c202a = new GridBagConstraints();
			c202a.gridx = 1;
			c202a.gridy = 3;
			c202a.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c202b = new GridBagConstraints();
			c202b.gridx = 1;
			c202b.gridy = 4;
			c202b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c203a = new GridBagConstraints();
			c203a.gridx = 1;
			c203a.gridy = 5;
			c203a.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c203b = new GridBagConstraints();
			c203b.gridx = 1;
			c203b.gridy = 6;
			c203b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c204a = new GridBagConstraints();
			c204a.gridx = 1;
			c204a.gridy = 7;
			c204a.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c204b = new GridBagConstraints();
			c204b.gridx = 1;
			c204b.gridy = 8;
			c204b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c205a = new GridBagConstraints();
			c205a.gridx = 1;
			c205a.gridy = 9;
			c205a.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c205b = new GridBagConstraints();
			c205b.gridx = 1;
			c205b.gridy = 10;
			c205b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints c502a = new GridBagConstraints();
			c502a.gridx = 1;
			c502a.gridy = 12;
			c502a.insets = new Insets(4, 0, 8, 4);
			GridBagConstraints c502b = new GridBagConstraints();
			c502b.gridx = 0;
			c502b.gridy = 11;
			c502b.fill = GridBagConstraints.BOTH;
			// The spacer in row 11 has the only vertical weight in this tab, so spare height opens
			// between the private-share row and the total, which keeps the total at the bottom.
			c502b.weighty = 1.0;
			geschaeftsunkostenPanel = new JPanel();
			geschaeftsunkostenPanel.setName("JPanel6");
			geschaeftsunkostenPanel.setLayout(new GridBagLayout());
			// The getter returns the panel assigned just above, not a new one.
			getGeschaeftsunkostenPanel().add(getTotalGeschaeftsunkostenLabel(),
					c512);
			getGeschaeftsunkostenPanel().add(getSpacerPanel(), c502b);
			GridBagConstraints c201c = new GridBagConstraints();
			c201c.gridx = 2;
			c201c.gridy = 1;
			c201c.insets = new Insets(8, 0, 2, 8);
			GridBagConstraints c201d = new GridBagConstraints();
			c201d.gridx = 2;
			c201d.gridy = 2;
			c201d.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getNettolohnField(), c201c);
			GridBagConstraints c202c = new GridBagConstraints();
			c202c.gridx = 2;
			c202c.gridy = 3;
			c202c.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getAhvPersonalField(), c201d);
			GridBagConstraints c202d = new GridBagConstraints();
			c202d.gridx = 2;
			c202d.gridy = 4;
			c202d.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getAhvInhaberField(), c202c);
			GridBagConstraints c203c = new GridBagConstraints();
			c203c.gridx = 2;
			c203c.gridy = 5;
			c203c.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getEinzahlungField(), c202d);
			GridBagConstraints c203d = new GridBagConstraints();
			c203d.gridx = 2;
			c203d.gridy = 6;
			c203d.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getVerwaltungField(), c203c);
			GridBagConstraints c204c = new GridBagConstraints();
			c204c.gridx = 2;
			c204c.gridy = 7;
			c204c.insets = new Insets(0, 0, 2, 8);
			// mieteField lands in row 6 through c203d, so the rent amount shares its row with the
			// two rent options.
			geschaeftsunkostenPanel.add(getMieteField(), c203d);
			GridBagConstraints c204d = new GridBagConstraints();
			c204d.gridx = 2;
			c204d.gridy = 8;
			c204d.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getAufwandField(), c204c);
			GridBagConstraints c205c = new GridBagConstraints();
			c205c.gridx = 2;
			c205c.gridy = 9;
			c205c.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getAbschreibungTotalField(), c204d);
			GridBagConstraints c205d = new GridBagConstraints();
			c205d.gridx = 2;
			c205d.gridy = 10;
			c205d.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getUebrigField(), c205c);
			GridBagConstraints c502c = new GridBagConstraints();
			c502c.gridx = 2;
			c502c.gridy = 12;
			c502c.insets = new Insets(0, 0, 2, 8);
			geschaeftsunkostenPanel.add(getAbzugPrivatField(), c205d);
			geschaeftsunkostenPanel.add(getTotalGeschaeftField(), c502c);
			geschaeftsunkostenPanel.add(getNettoloehneLabel(), c200);
			geschaeftsunkostenPanel.add(getAhvPersonalLabel(), c201);
			geschaeftsunkostenPanel.add(getAhvInhaberLabel(), c203);
			geschaeftsunkostenPanel.add(getSaeule2InhaberLabel(), c202);
			geschaeftsunkostenPanel.add(getVerwaltungLabel(), c303);
			geschaeftsunkostenPanel.add(getMietzinsRadioPanel(), c403);
			geschaeftsunkostenPanel.add(getFahrzeugLabel(), c204);
			geschaeftsunkostenPanel.add(getAbschreibungenLabel(), c303a);
			geschaeftsunkostenPanel.add(getUebrigGeschaeftLabel(), c402);
			geschaeftsunkostenPanel.add(getPrivatanteilLabel(), c502);
		}
		return geschaeftsunkostenPanel;
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpacerPanel() {
		// Empty panel with no layout manager; its only use is to take up the spare height in row
		// 11 of the cost tab.
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel7");
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * This method initializes mainTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getMainTabbedPane() {
		// Tabs are inserted at fixed indices 0, 1 and 2, and setDipData selects tabs by those
		// numbers, so reordering or adding a tab here needs the same change there. Building the
		// pane also builds all three tab pages through their getters.
		if (mainTabbedPane == null) {
			mainTabbedPane = new JTabbedPane();
			mainTabbedPane.setName("JTabbedPane1");
			mainTabbedPane.insertTab("Umsatz", null, getUmsatzPage(), null, 0);
			mainTabbedPane.insertTab("Geschäftsunkosten", null, getGeschaeftsunkostenPanel(), null, 1);
			mainTabbedPane.insertTab("Korrekturen/Abgrenzungen", null, getKorrekturenPanel(), null, 2);
		}
		return mainTabbedPane;
	}

	/**
	 * This method initializes materialSchuldenAnfangField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMaterialSchuldenAnfangField() {
		// Placed in row 9 of the Korrekturen tab by c716. Its model id, not its name, decides
		// which value it shows and edits.
		if (materialSchuldenAnfangField == null) {
			materialSchuldenAnfangField = new IFIntegerField();
			materialSchuldenAnfangField.setName("MaterialSchuldenAnfang02");
			materialSchuldenAnfangField.setColumns(8);
			materialSchuldenAnfangField.setModelId("F104.._WARENSCHULDENENDE02");
			materialSchuldenAnfangField.setUpdateMode(3);
		}
		return materialSchuldenAnfangField;
	}

	/**
	 * This method initializes materialSchuldenEndeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMaterialSchuldenEndeField() {
		// Placed in row 8 of the Korrekturen tab by c617, beside the creditors-at-start label.
		if (materialSchuldenEndeField == null) {
			materialSchuldenEndeField = new IFIntegerField();
			materialSchuldenEndeField.setName("MaterialSchuldenEnde02");
			materialSchuldenEndeField.setColumns(8);
			materialSchuldenEndeField.setModelId("F104.._WARENSCHULDENANFANG02");
			materialSchuldenEndeField.setUpdateMode(3);
		}
		return materialSchuldenEndeField;
	}

	/**
	 * This method initializes mieteField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMieteField() {
		// Row 6 of the cost tab, next to the rent radio panel instead of a text label.
		if (mieteField == null) {
			mieteField = new IFIntegerField();
			mieteField.setName("Miete02");
			mieteField.setColumns(8);
			mieteField.setModelId("F104.._MIETBETRIEB02");
			mieteField.setUpdateMode(3);
		}
		return mieteField;
	}

	/**
	 * This method initializes nettolohnField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNettolohnField() {
		// Row 1 of the cost tab, the first cost line. Its constraint adds an 8 pixel top inset.
		if (nettolohnField == null) {
			nettolohnField = new IFIntegerField();
			nettolohnField.setName("Nettolohn02");
			nettolohnField.setColumns(8);
			nettolohnField.setModelId("F104.._LOEHNEPERS02");
			nettolohnField.setUpdateMode(3);
		}
		return nettolohnField;
	}

	/**
	 * This method initializes umsatzPage
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUmsatzPage() {
		// Lays out the turnover tab with labels in column 0 and amounts in column 2. Rows: 0
		// heading, 1 subheading, 2 to 5 the four payment channels, 7 the heading for goods taken
		// from the business, 8 family and 9 employees as inline panels with counts, 11 purchase
		// payments, 13 the read-only total. Rows 6, 10 and 12 are empty and collapse, so the
		// spacing comes only from insets.
		if (umsatzPage == null) {

			GridBagConstraints c215 = new GridBagConstraints();
			c215.fill = GridBagConstraints.VERTICAL;
			c215.gridy = 11;
			c215.insets = new Insets(0, 0, 2, 8);
			c215.gridx = 2;
			GridBagConstraints c214 = new GridBagConstraints();
			c214.gridx = 0;
			c214.insets = new Insets(0, 8, 2, 12);
			c214.anchor = GridBagConstraints.WEST;
			c214.gridy = 11;
			// Created here rather than by a getter, so this label exists only after the page is
			// built.
			abzuglichWarenLabel = new JLabel();
			abzuglichWarenLabel.setName("JLabel24");
			abzuglichWarenLabel
					.setText("Abzüglich Zahlungen für Waren- und Materialeinkäufe/Tiereinkäufe");
			umsatzPage = new JPanel();
			umsatzPage.setName("Page");
			umsatzPage.setLayout(new GridBagLayout());
			GridBagConstraints c10 = new GridBagConstraints();
			c10.gridx = 0;
			c10.gridy = 0;
			c10.anchor = GridBagConstraints.WEST;
			c10.insets = new Insets(8, 8, 4, 12);
			GridBagConstraints c20 = new GridBagConstraints();
			c20.gridx = 0;
			c20.gridy = 2;
			c20.anchor = GridBagConstraints.WEST;
			c20.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c30 = new GridBagConstraints();
			c30.gridx = 0;
			c30.gridy = 3;
			c30.anchor = GridBagConstraints.WEST;
			c30.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c40 = new GridBagConstraints();
			c40.gridx = 0;
			c40.gridy = 4;
			c40.anchor = GridBagConstraints.WEST;
			c40.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c50 = new GridBagConstraints();
			c50.gridx = 0;
			c50.gridy = 5;
			c50.anchor = GridBagConstraints.WEST;
			c50.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c60 = new GridBagConstraints();
			c60.gridx = 0;
			c60.gridy = 7;
			c60.anchor = GridBagConstraints.WEST;
			c60.insets = new Insets(4, 8, 4, 12);
			GridBagConstraints c70 = new GridBagConstraints();
			c70.gridx = 0;
			c70.gridy = 8;
			c70.anchor = GridBagConstraints.NORTHWEST;
			// The two inline count panels are anchored NORTHWEST with weightx 1. These are the
			// only horizontal weights in the tab, so column 0 takes the extra width.
			c70.weightx = 1.0;
			c70.insets = new Insets(4, 8, 2, 12);
			GridBagConstraints c80 = new GridBagConstraints();
			c80.gridx = 0;
			c80.gridy = 9;
			c80.anchor = GridBagConstraints.NORTHWEST;
			c80.weightx = 1.0;
			c80.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints c90 = new GridBagConstraints();
			c90.gridx = 0;
			c90.gridy = 13;
			c90.anchor = GridBagConstraints.WEST;
			c90.insets = new Insets(4, 8, 8, 12);
			GridBagConstraints c100 = new GridBagConstraints();
			c100.gridx = 0;
			c100.gridy = 1;
			c100.anchor = GridBagConstraints.WEST;
			c100.insets = new Insets(4, 8, 4, 12);
			GridBagConstraints c110 = new GridBagConstraints();
			c110.gridx = 2;
			c110.gridy = 2;
			c110.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints c120 = new GridBagConstraints();
			c120.gridx = 2;
			c120.gridy = 3;
			c120.insets = new Insets(0, 0, 2, 8);
			// Here too each add uses the constraint declared one block before it: c110 puts
			// barField in row 2, and c120 puts postField in row 3.
			umsatzPage.add(getBarField(), c110);
			GridBagConstraints c130 = new GridBagConstraints();
			c130.gridx = 2;
			c130.gridy = 4;
			c130.insets = new Insets(0, 0, 2, 8);
			umsatzPage.add(getPostField(), c120);
			GridBagConstraints c140 = new GridBagConstraints();
			c140.gridx = 2;
			c140.gridy = 5;
			c140.insets = new Insets(0, 0, 2, 8);
			umsatzPage.add(getBankField(), c130);
			GridBagConstraints c160 = new GridBagConstraints();
			c160.gridx = 2;
			c160.gridy = 8;
			c160.insets = new Insets(4, 0, 2, 8);
			GridBagConstraints c170 = new GridBagConstraints();
			c170.gridx = 2;
			c170.gridy = 9;
			c170.insets = new Insets(0, 0, 8, 8);
			umsatzPage.add(getVerrechnungField(), c140);
			GridBagConstraints c190 = new GridBagConstraints();
			c190.gridx = 2;
			c190.gridy = 13;
			c190.insets = new Insets(4, 0, 8, 8);
			// steuerPflichtField goes in row 8 beside personenPanel, and geschaeftField in row 9
			// beside angestelltePanel.
			umsatzPage.add(getSteuerPflichtField(), c160);
			umsatzPage.add(getGeschaeftField(), c170);
			umsatzPage.add(getUmsatzBerechnungLabel(), c10);
			umsatzPage.add(getBarLabel(), c20);
			umsatzPage.add(getPostkontoLabel(), c30);
			umsatzPage.add(getBankkontoLabel(), c40);
			umsatzPage.add(getVerrechnungLabel(), c50);
			umsatzPage.add(getNaturalbezugLabel(), c60);
			umsatzPage.add(getPersonenPanel(), c70);
			umsatzPage.add(getAngestelltePanel(), c80);
			umsatzPage.add(getTotalUmsatzLabel(), c90);
			umsatzPage.add(getWarenverkaufLabel(), c100);
			umsatzPage.add(getTotalUmsatzField(), c190);
			umsatzPage.add(abzuglichWarenLabel, c214);
			umsatzPage.add(getZahlungField(), c215);
		}
		return umsatzPage;
	}

	/**
	 * This method initializes postField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPostField() {
		// Row 3 of the turnover tab, next to "b) auf Postkonto".
		if (postField == null) {
			postField = new IFIntegerField();
			postField.setName("Post02");
			postField.setColumns(8);
			postField.setModelId("F104.._UMSATZPOSTKONT02");
			postField.setUpdateMode(3);
		}
		return postField;
	}

	/**
	 * This method initializes mietzinsRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getMietzinsRadioPanel() {
		// Holds the two rent options in one row and carries the model binding for the choice, with
		// default index 0. mietzinsRadio is added first, at gridx 0. The nested getter call below
		// returns the panel assigned here rather than recursing.
		if (mietzinsRadioPanel == null) {
			mietzinsRadioPanel = new IFRadioPanel();
			mietzinsRadioPanel.setName("RadioPanelMiete");
			mietzinsRadioPanel.setDefaultIndex(0);
			mietzinsRadioPanel.setLayout(new GridBagLayout());
			mietzinsRadioPanel.setModelId("F104.._MIETZINS");
			mietzinsRadioPanel.setUpdateMode(3);
			GridBagConstraints c01 = new GridBagConstraints();
			c01.gridx = 0;
			c01.gridy = 0;
			getMietzinsRadioPanel().add(getMietzinsRadio(), c01);
			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx = 1;
			c11.insets = new Insets(0, 5, 0, 0);
			c11.gridy = 0;
			mietzinsRadioPanel.add(getMietwerteRadio(), c11);
		}
		return mietzinsRadioPanel;
	}

	/**
	 * This method initializes steuerPflichtField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSteuerPflichtField() {
		// Row 8 of the turnover tab: the amount for goods from the business used by the taxpayer
		// and family.
		if (steuerPflichtField == null) {
			steuerPflichtField = new IFIntegerField();
			steuerPflichtField.setName("SteuerPflicht02");
			steuerPflichtField.setColumns(8);
			steuerPflichtField.setModelId("F104.._NATBEZUGFAM02");
			steuerPflichtField.setUpdateMode(3);
		}
		return steuerPflichtField;
	}

	/**
	 * This method initializes totalGeschaeftField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalGeschaeftField() {
		// Read-only total in row 12 of the cost tab, under the spacer. The user cannot edit it;
		// its content comes through its binding.
		if (totalGeschaeftField == null) {
			totalGeschaeftField = new IFIntegerField();
			totalGeschaeftField.setName("TotalGeschaeft02");
			totalGeschaeftField.setEditable(false);
			totalGeschaeftField.setColumns(8);
			totalGeschaeftField.setModelId("F104.._TOTALGSUNKOST02");
			totalGeschaeftField.setUpdateMode(3);
		}
		return totalGeschaeftField;
	}

	/**
	 * This method initializes totalUmsatzField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalUmsatzField() {
		// Read-only total in row 13, the last row of the turnover tab.
		if (totalUmsatzField == null) {
			totalUmsatzField = new IFIntegerField();
			totalUmsatzField.setName("TotalUmsatz02");
			totalUmsatzField.setEditable(false);
			totalUmsatzField.setColumns(8);
			totalUmsatzField.setModelId("F104.._NettoUmsatz");
			totalUmsatzField.setUpdateMode(3);
		}
		return totalUmsatzField;
	}

	/**
	 * This method initializes uebrigField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getUebrigField() {
		// Row 9 of the cost tab, the other business expenses line.
		if (uebrigField == null) {
			uebrigField = new IFIntegerField();
			uebrigField.setName("Uebrig02");
			uebrigField.setColumns(8);
			uebrigField.setModelId("F104.._UEBRIGGSAUF02");
			uebrigField.setUpdateMode(3);
		}
		return uebrigField;
	}

	/**
	 * This method initializes verrechnungField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerrechnungField() {
		// Row 5 of the turnover tab, the last of the four payment channels.
		if (verrechnungField == null) {
			verrechnungField = new IFIntegerField();
			verrechnungField.setName("Verrechnung02");
			verrechnungField.setColumns(8);
			verrechnungField.setModelId("F104.._UMSATZVERR02");
			verrechnungField.setUpdateMode(3);
		}
		return verrechnungField;
	}

	/**
	 * This method initializes verwaltungField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerwaltungField() {
		// Row 5 of the cost tab, the administration and property insurance line.
		if (verwaltungField == null) {
			verwaltungField = new IFIntegerField();
			verwaltungField.setName("Verwaltung02");
			verwaltungField.setColumns(8);
			verwaltungField.setModelId("F104.._VERWALTUNG02");
			verwaltungField.setUpdateMode(3);
		}
		return verwaltungField;
	}

	/**
	 * This method initializes warenVorratAnfangField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWarenVorratAnfangField() {
		// Row 6 of the Korrekturen tab, the stock at the start of the year.
		if (warenVorratAnfangField == null) {
			warenVorratAnfangField = new IFIntegerField();
			warenVorratAnfangField.setName("WarenVorratAnfang02");
			warenVorratAnfangField.setColumns(8);
			warenVorratAnfangField.setModelId("F104.._WARENVORRATANFANG02");
			warenVorratAnfangField.setUpdateMode(3);
		}
		return warenVorratAnfangField;
	}

	/**
	 * This method initializes warenVorratEndeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWarenVorratEndeField() {
		// Row 7 of the Korrekturen tab, the stock at the end of the year.
		if (warenVorratEndeField == null) {
			warenVorratEndeField = new IFIntegerField();
			warenVorratEndeField.setName("WarenVorratEnde02");
			warenVorratEndeField.setColumns(8);
			warenVorratEndeField.setModelId("F104.._WARENVORRATENDE02");
			warenVorratEndeField.setUpdateMode(3);
		}
		return warenVorratEndeField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initializeDialog() {
		// Sets the help topic key, component name, a fixed size of 633 by 517 pixels and the
		// heading, then adds the content panel in the centre. The getWizardContentPanel call is
		// the one that builds every component. setScrollable(false) is a FormMainPanel setting
		// whose effect is defined there.
		setHelpTopic("nach_obligationenrecht_nicht_zur_buchfuehrung");
		setName("AngabenSelbststaendig");
		setScrollable(false);
		setSize(633, 517);
		setHeading("Einkommen aus selbstständiger Erwerbstätigkeit");
		add(getWizardContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * Selects the tab named by the "tab" parameter ("korrekturen" or
	 * "unkosten") before passing the parameters on.
	 */
	@Override
	public void setDipData(Hashtable model) {
		// Only the exact lowercase values "korrekturen" and "unkosten" switch tabs, to index 2 and
		// 1. Any other value, a missing key or a null table leaves the current tab as it is. No
		// value selects index 0; Umsatz is shown by default only because it was the first tab
		// inserted.
		if (model != null && "korrekturen".equals(model.get("tab"))) {
			this.getMainTabbedPane().setSelectedIndex(2);
		} else if (model != null && "unkosten".equals(model.get("tab"))) {
			this.getMainTabbedPane().setSelectedIndex(1);
		}
		// Runs whether or not a tab matched, and passes on the same table it received, null
		// included.
		super.setDipData(model);
	}

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		// Free-text business name in the top row, 30 columns wide, stretched by geschaeftRowPanel
		// to fill the row's remaining width.
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(30);
			bezeichnungField.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungField;
	}

	/**
	 * This method initializes guthabenEndeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGuthabenEndeField() {
		// Row 4 of the Korrekturen tab, with vertical fill, beside the credits and
		// work-in-progress label for the end of the year.
		if (guthabenEndeField == null) {
			guthabenEndeField = new IFIntegerField();
			guthabenEndeField.setName("GuthabenEnde02");
			guthabenEndeField.setModelId("F104.._KORRENDE02");
			guthabenEndeField.setUpdateMode(3);
			guthabenEndeField.setColumns(8);
		}
		return guthabenEndeField;
	}

	/**
	 * This method initializes guthabenAnfangField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGuthabenAnfangField() {
		// Row 3 of the Korrekturen tab, with vertical fill, beside the matching label for the
		// start of the year.
		if (guthabenAnfangField == null) {
			guthabenAnfangField = new IFIntegerField();
			guthabenAnfangField.setName("GuthabenAnfang02");
			guthabenAnfangField.setModelId("F104.._KORRANFANG02");
			guthabenAnfangField.setUpdateMode(3);
			guthabenAnfangField.setColumns(8);
		}
		return guthabenAnfangField;
	}

	/**
	 * This method initializes zahlungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getZahlungField() {
		// Row 11 of the turnover tab, beside abzuglichWarenLabel, between the employees row and
		// the total. Its cell constraint fills vertically.
		if (zahlungField == null) {
			zahlungField = new IFIntegerField();
			zahlungField.setName("Zahlung02");
			zahlungField.setModelId("F104.._AbzugZahlungen");
			zahlungField.setUpdateMode(3);
			zahlungField.setColumns(8);
		}
		return zahlungField;
	}
}
