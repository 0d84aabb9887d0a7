/*
 * Builds a two-tab form panel of attachment checkboxes, count fields and place-and-date fields,
 * each bound to a model entry through its own setModelId string. Each control is created lazily by
 * its getter and cached in a field, so the page builders, initialize and the listener code all
 * work on the same instance. initialize builds the tabbed pane, which builds both pages and
 * through them every control, and then registers the panel as listener on the "Altro" checkbox.
 * Whenever that checkbox fires an input event or afterModelSet runs, updateOtherFields makes the
 * free-text field enabled and editable only while the box is checked.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Schlussbemerkungen
 */

public class AbschliessendeAngaben extends FormsMainPanel implements InputValueListener {

	private static final long serialVersionUID = -4368819935778721893L;

	/**
	 * Every control field stays null until its getter first runs. Read controls through the
	 * getters rather than the fields, or code may see null before the pages are built.
	 */
	private IFCheckBox securitiesListBox = null;
	private IFCheckBox salaryCertificateBox = null;
	private IFCheckBox balanceSheetBox = null;
	private IFCheckBox forms456Box = null;
	private IFCheckBox certificatesBox = null;
	private IFCheckBox statementsBox = null;
	private IFIntegerField salaryCertificateCount = null;
	/**
	 * Holds both pages. Building it through getTabbedPane is what first creates every control on
	 * both tabs.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel personsPage = null;
	private IFIntegerField forms456Count = null;
	private IFIntegerField certificatesCount = null;
	private IFIntegerField statementsCount = null;
	private IFTextField personsPlaceDateField = null;
	private JLabel personsPlaceDateLabel = null;
	private JPanel personsSignaturePanel = null;
	private IFCheckBox supplementarySheetsBox = null;
	private IFCheckBox attestationsBox = null;
	private IFCheckBox bankAttestationsBox = null;
	private IFCheckBox lotteryAttestationsBox = null;
	private IFCheckBox totoAttestationsBox = null;
	private IFIntegerField supplementarySheetsCount = null;
	private IFIntegerField totoAttestationsCount = null;
	private IFIntegerField lotteryAttestationsCount = null;
	private IFIntegerField attestationsCount = null;
	private IFIntegerField bankAttestationsCount = null;
	private IFTextField entityPlaceDateField = null;
	private JLabel entityPlaceDateLabel = null;
	private JPanel entitySignaturePanel = null;
	private JPanel tablesPage = null;
	/**
	 * This is the only control with a listener. Its selected state drives the enabled and editable
	 * state of otherTextField.
	 */
	private IFCheckBox otherCheckBox = null;
	private IFTextField otherTextField = null;
	
	/**
	 * Constructor
	 */
	public AbschliessendeAngaben() {
		super();
		// All components are created here through the lazy getters, so the panel is fully
		// assembled when the constructor returns.
		initialize();
	}

	/**
	 * Constructor
	 */
	public AbschliessendeAngaben(Frame owner) {
		super();
		// Runs the same build as the no-argument constructor.
		initialize();
	}

	/**
	 * Its enabled and editable state is set only by updateOtherFields, from the checkbox. The
	 * width of four columns only sets its preferred size, because the tables page stretches it
	 * horizontally.
	 */
	private IFTextField getOtherTextField() {
		if (otherTextField == null) {
			otherTextField = new IFTextField();
			otherTextField.setName("AltroText");
			// Uses the same update mode as every other bound control in this panel.
			otherTextField.setUpdateMode(3);
			// Its model id differs from the checkbox's, so the typed text and the checked state
			// are stored as separate values.
			otherTextField.setModelId("F24_AltriAllegatiText");
			otherTextField.setColumns(4);
		}
		return otherTextField;
	}

	/**
	 * Like all twelve checkboxes here, it gets a zero margin, which removes the button's built-in
	 * padding so the boxes line up in column 0.
	 */
	private IFCheckBox getOtherCheckBox() {
		if (otherCheckBox == null) {
			otherCheckBox = new IFCheckBox();
			otherCheckBox.setName("CheckAltro");
			otherCheckBox.setUpdateMode(3);
			otherCheckBox.setText("Altro:");
			otherCheckBox.setMargin(new Insets(0, 0, 0, 0));
			otherCheckBox.setModelId("F24_AltriAllegati");
		}
		return otherCheckBox;
	}

	/**
	 * Stands alone on row 1 of the persons page, with no count field beside it, so only its
	 * checked state is stored.
	 */
	private IFCheckBox getSecuritiesListBox() {
		if (securitiesListBox == null) {
			securitiesListBox = new IFCheckBox();
			securitiesListBox.setName("IFCheckBox");
			securitiesListBox.setUpdateMode(3);
			securitiesListBox.setText("Elenco titoli");
			securitiesListBox.setMargin(new Insets(0, 0, 0, 0));
			securitiesListBox.setModelId("F14_XWertschrVerz");
		}
		return securitiesListBox;
	}

	/**
	 * Sits on row 0 of the persons page, paired with salaryCertificateCount in column 1.
	 */
	private IFCheckBox getSalaryCertificateBox() {
		if (salaryCertificateBox == null) {
			salaryCertificateBox = new IFCheckBox();
			salaryCertificateBox.setName("IFCheckBox1");
			salaryCertificateBox.setUpdateMode(3);
			salaryCertificateBox.setText("Certificati salario:");
			salaryCertificateBox.setMargin(new Insets(0, 0, 0, 0));
			salaryCertificateBox.setModelId("F14_XLohnausweis");
		}
		return salaryCertificateBox;
	}

	/**
	 * Sits on row 0 of the tables page, paired with supplementarySheetsCount.
	 */
	private IFCheckBox getSupplementarySheetsBox() {
		if (supplementarySheetsBox == null) {
			supplementarySheetsBox = new IFCheckBox();
			supplementarySheetsBox.setName("IFCheckBox11");
			supplementarySheetsBox.setUpdateMode(3);
			supplementarySheetsBox.setText("Fogli complementari:");
			supplementarySheetsBox.setMargin(new Insets(0, 0, 0, 0));
			supplementarySheetsBox.setModelId("F24_FogliComplementari");
		}
		return supplementarySheetsBox;
	}

	/**
	 * Stands alone on row 2 of the persons page, with no count beside it.
	 */
	private IFCheckBox getBalanceSheetBox() {
		if (balanceSheetBox == null) {
			balanceSheetBox = new IFCheckBox();
			balanceSheetBox.setName("IFCheckBox2");
			balanceSheetBox.setUpdateMode(3);
			balanceSheetBox.setText("Bilancio e conto economico");
			balanceSheetBox.setMargin(new Insets(0, 0, 0, 0));
			balanceSheetBox.setModelId("F14_XBilanz");
		}
		return balanceSheetBox;
	}

	/**
	 * Has the same visible label as certificatesBox but is bound to a different model id and shown
	 * on the other tab. Keep the two apart when editing.
	 */
	private IFCheckBox getAttestationsBox() {
		if (attestationsBox == null) {
			attestationsBox = new IFCheckBox();
			attestationsBox.setName("IFCheckBox21");
			attestationsBox.setUpdateMode(3);
			attestationsBox.setText("Attestazioni:");
			attestationsBox.setMargin(new Insets(0, 0, 0, 0));
			attestationsBox.setModelId("F24_Attestazioni");
		}
		return attestationsBox;
	}

	private IFCheckBox getBankAttestationsBox() {
		if (bankAttestationsBox == null) {
			bankAttestationsBox = new IFCheckBox();
			bankAttestationsBox.setName("IFCheckBox31");
			bankAttestationsBox.setUpdateMode(3);
			bankAttestationsBox.setText("Attestazioni bancarie:");
			bankAttestationsBox.setMargin(new Insets(0, 0, 0, 0));
			bankAttestationsBox.setModelId("F24_AttestazioniBancarie");
		}
		return bankAttestationsBox;
	}

	/**
	 * Sits on row 3 of the persons page, paired with forms456Count.
	 */
	private IFCheckBox getForms456Box() {
		if (forms456Box == null) {
			forms456Box = new IFCheckBox();
			forms456Box.setName("IFCheckBox4");
			forms456Box.setUpdateMode(3);
			forms456Box.setText("Moduli 3,4,5 ecc.:");
			forms456Box.setMargin(new Insets(0, 0, 0, 0));
			forms456Box.setModelId("F14_XForm456");
		}
		return forms456Box;
	}

	private IFCheckBox getLotteryAttestationsBox() {
		if (lotteryAttestationsBox == null) {
			lotteryAttestationsBox = new IFCheckBox();
			lotteryAttestationsBox.setName("IFCheckBox41");
			lotteryAttestationsBox.setUpdateMode(3);
			lotteryAttestationsBox.setText("Attestazioni di vincite al lotto:");
			lotteryAttestationsBox.setMargin(new Insets(0, 0, 0, 0));
			lotteryAttestationsBox.setModelId("F24_AttestazioniVinciteLotto");
		}
		return lotteryAttestationsBox;
	}

	/**
	 * Sits on row 4 of the persons page, paired with certificatesCount.
	 */
	private IFCheckBox getCertificatesBox() {
		if (certificatesBox == null) {
			certificatesBox = new IFCheckBox();
			certificatesBox.setName("IFCheckBox5");
			certificatesBox.setUpdateMode(3);
			certificatesBox.setText("Attestazioni:");
			certificatesBox.setMargin(new Insets(0, 0, 0, 0));
			certificatesBox.setModelId("F14_XBescheinigungen");
		}
		return certificatesBox;
	}

	private IFCheckBox getTotoAttestationsBox() {
		if (totoAttestationsBox == null) {
			totoAttestationsBox = new IFCheckBox();
			totoAttestationsBox.setName("IFCheckBox51");
			totoAttestationsBox.setUpdateMode(3);
			totoAttestationsBox.setText("Attestazioni di vincite al toto:");
			totoAttestationsBox.setMargin(new Insets(0, 0, 0, 0));
			totoAttestationsBox.setModelId("F24_AttestazioniVinciteToto");
		}
		return totoAttestationsBox;
	}

	/**
	 * Sits on row 5 of the persons page, paired with statementsCount.
	 */
	private IFCheckBox getStatementsBox() {
		if (statementsBox == null) {
			statementsBox = new IFCheckBox();
			statementsBox.setName("IFCheckBox6");
			statementsBox.setUpdateMode(3);
			statementsBox.setText("Rendiconti:");
			statementsBox.setMargin(new Insets(0, 0, 0, 0));
			statementsBox.setModelId("F14_XAufstellungen");
		}
		return statementsBox;
	}

	/**
	 * This is the count beside forms456Box. It is stored under its own model id, separately from
	 * the checkbox value, and the four columns set only its preferred width.
	 */
	private IFIntegerField getForms456Count() {
		if (forms456Count == null) {
			forms456Count = new IFIntegerField();
			forms456Count.setName("IFIntegerField");
			forms456Count.setUpdateMode(3);
			forms456Count.setModelId("F14_Form456Anzahl");
			forms456Count.setColumns(4);
		}
		return forms456Count;
	}

	/**
	 * This is the count beside salaryCertificateBox on row 0 of the persons page.
	 */
	private IFIntegerField getSalaryCertificateCount() {
		if (salaryCertificateCount == null) {
			salaryCertificateCount = new IFIntegerField();
			salaryCertificateCount.setName("IFIntegerField1");
			salaryCertificateCount.setUpdateMode(3);
			salaryCertificateCount.setModelId("F14_LohnausweisAnzahl");
			salaryCertificateCount.setColumns(4);
		}
		return salaryCertificateCount;
	}

	/**
	 * This is the count beside supplementarySheetsBox on row 0 of the tables page.
	 */
	private IFIntegerField getSupplementarySheetsCount() {
		if (supplementarySheetsCount == null) {
			supplementarySheetsCount = new IFIntegerField();
			supplementarySheetsCount.setName("IFIntegerField11");
			supplementarySheetsCount.setUpdateMode(3);
			supplementarySheetsCount.setModelId("F24_NoFogliComplementari");
			supplementarySheetsCount.setColumns(4);
		}
		return supplementarySheetsCount;
	}

	private IFIntegerField getCertificatesCount() {
		if (certificatesCount == null) {
			certificatesCount = new IFIntegerField();
			certificatesCount.setName("IFIntegerField2");
			certificatesCount.setUpdateMode(3);
			certificatesCount.setModelId("F14_BescheinigungenAnzahl");
			certificatesCount.setColumns(4);
		}
		return certificatesCount;
	}

	/**
	 * This is the count beside totoAttestationsBox on row 4 of the tables page.
	 */
	private IFIntegerField getTotoAttestationsCount() {
		if (totoAttestationsCount == null) {
			totoAttestationsCount = new IFIntegerField();
			totoAttestationsCount.setName("IFIntegerField21");
			totoAttestationsCount.setUpdateMode(3);
			totoAttestationsCount.setModelId("F24_NoAttestazioniVinciteToto");
			totoAttestationsCount.setColumns(4);
		}
		return totoAttestationsCount;
	}

	private IFIntegerField getStatementsCount() {
		if (statementsCount == null) {
			statementsCount = new IFIntegerField();
			statementsCount.setName("IFIntegerField3");
			statementsCount.setUpdateMode(3);
			statementsCount.setModelId("F14_AufstellungenAnzahl");
			statementsCount.setColumns(4);
		}
		return statementsCount;
	}

	private IFIntegerField getLotteryAttestationsCount() {
		if (lotteryAttestationsCount == null) {
			lotteryAttestationsCount = new IFIntegerField();
			lotteryAttestationsCount.setName("IFIntegerField4");
			lotteryAttestationsCount.setUpdateMode(3);
			lotteryAttestationsCount.setModelId("F24_NoAttestazioniVinciteLotto");
			lotteryAttestationsCount.setColumns(4);
		}
		return lotteryAttestationsCount;
	}

	/**
	 * This is the count beside attestationsBox on row 1 of the tables page, although it is added
	 * to the page last.
	 */
	private IFIntegerField getAttestationsCount() {
		if (attestationsCount == null) {
			attestationsCount = new IFIntegerField();
			attestationsCount.setName("IFIntegerField5");
			attestationsCount.setUpdateMode(3);
			attestationsCount.setModelId("F24_NoAttestazioni");
			attestationsCount.setColumns(4);
		}
		return attestationsCount;
	}

	private IFIntegerField getBankAttestationsCount() {
		if (bankAttestationsCount == null) {
			bankAttestationsCount = new IFIntegerField();
			bankAttestationsCount.setName("IFIntegerField6");
			bankAttestationsCount.setUpdateMode(3);
			bankAttestationsCount.setModelId("F24_NoAttestazioniBancarie");
			bankAttestationsCount.setColumns(4);
		}
		return bankAttestationsCount;
	}

	/**
	 * The 30 columns set only the preferred width; the signature panel's constraints stretch the
	 * field to the panel's full width.
	 */
	private IFTextField getPersonsPlaceDateField() {
		if (personsPlaceDateField == null) {
			personsPlaceDateField = new IFTextField();
			personsPlaceDateField.setName("IFTextField1");
			personsPlaceDateField.setUpdateMode(3);
			personsPlaceDateField.setModelId("F14_LuogoData");
			personsPlaceDateField.setColumns(30);
		}
		return personsPlaceDateField;
	}

	/**
	 * Laid out like the persons field but bound to a separate model id, so each tab keeps its own
	 * place and date.
	 */
	private IFTextField getEntityPlaceDateField() {
		if (entityPlaceDateField == null) {
			entityPlaceDateField = new IFTextField();
			entityPlaceDateField.setName("IFTextField11");
			entityPlaceDateField.setUpdateMode(3);
			entityPlaceDateField.setModelId("F24_LuogoData");
			entityPlaceDateField.setColumns(30);
		}
		return entityPlaceDateField;
	}

	private JLabel getPersonsPlaceDateLabel() {
		if (personsPlaceDateLabel == null) {
			personsPlaceDateLabel = new JLabel();
			personsPlaceDateLabel.setName("JLabel1");
			personsPlaceDateLabel.setText("Luogo e data");
		}
		return personsPlaceDateLabel;
	}

	/**
	 * This is a separate label instance from the persons tab, because a Swing component can have
	 * only one parent.
	 */
	private JLabel getEntityPlaceDateLabel() {
		if (entityPlaceDateLabel == null) {
			entityPlaceDateLabel = new JLabel();
			entityPlaceDateLabel.setName("JLabel11");
			entityPlaceDateLabel.setText("Luogo e data");
		}
		return entityPlaceDateLabel;
	}

	/**
	 * Builds a two-row grid: the label sits in row 0, anchored left, and the field sits in row 1,
	 * filling horizontally with weightx 1.0 so it takes all extra width.
	 */
	private JPanel getPersonsSignaturePanel() {
		if (personsSignaturePanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// The label has zero top and bottom insets and the field has 4 on every side, so the
			// field sits 4 pixels below the label.
			gridBagConstraints12.insets = new Insets(0, 4, 0, 4);
			IFTitledBorder titledBorder3;
			titledBorder3 = new IFTitledBorder();
			titledBorder3.setTitle("Firma del/della contribuente");
			personsSignaturePanel = new JPanel();
			personsSignaturePanel.setName("JPanel2");
			personsSignaturePanel.setBorder(titledBorder3);
			personsSignaturePanel.setLayout(new GridBagLayout());
			personsSignaturePanel.add(getPersonsPlaceDateLabel(), gridBagConstraints12);
			personsSignaturePanel.add(getPersonsPlaceDateField(), gridBagConstraints13);
		}
		return personsSignaturePanel;
	}

	/**
	 * Mirrors getPersonsSignaturePanel for the second tab, using its own label and field because a
	 * component cannot sit in two parents.
	 */
	private JPanel getEntitySignaturePanel() {
		if (entitySignaturePanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 4, 0, 4);
			IFTitledBorder titledBorder4 = new IFTitledBorder();
			titledBorder4.setTitle("Firma del/della contribuente");
			entitySignaturePanel = new JPanel();
			entitySignaturePanel.setName("JPanel21");
			entitySignaturePanel.setBorder(titledBorder4);
			entitySignaturePanel.setLayout(new GridBagLayout());
			entitySignaturePanel.add(getEntityPlaceDateLabel(), gridBagConstraints15);
			entitySignaturePanel.add(getEntityPlaceDateField(), gridBagConstraints16);
		}
		return entitySignaturePanel;
	}

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// The explicit insert indexes 0 and 1 fix the tab order. Calling the page getters here
			// is what builds each page.
			tabbedPane.insertTab("Allegati persone fisiche", null, getPersonsPage(), null, 0);
			tabbedPane.insertTab("Allegati elenco titoli", null, getTablesPage(), null, 1);
		}
		return tabbedPane;
	}

	private JPanel getPersonsPage() {
		if (personsPage == null) {
			// Builds a two-column grid: checkboxes fill column 0 in rows 0–5, counts sit in column
			// 1 only on rows 0, 3, 4 and 5, and the signature panel spans both columns in row 6.
			// The grid cell comes from gridx/gridy, not from the order of the add calls.
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridy = 6;
			gridBagConstraints37.gridwidth = 2;
			gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints37.anchor = GridBagConstraints.NORTH;
			// The signature row has no weighty, and no other cell on this page has one. With all
			// row weights zero, GridBagLayout keeps the grid at its preferred height and centres
			// it vertically.
			gridBagConstraints37.weightx = 1.0D;
			gridBagConstraints37.insets = new Insets(4, 6, 6, 6);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 5;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			// Column 1 uses left/right insets of 4/8 and column 0 uses 8/4. Together they give an
			// 8-pixel outer margin on each side and an 8-pixel gap between the columns (4 + 4).
			gridBagConstraints31.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 4;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			// Row 0 gets 8 pixels of top inset in both columns to clear the tab edge; lower rows
			// use 0 at the top and 2 at the bottom.
			gridBagConstraints26.insets = new Insets(8, 4, 2, 8);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 5;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 4;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(8, 8, 2, 4);
			personsPage = new JPanel();
			personsPage.setName("Page");
			personsPage.setLayout(new GridBagLayout());
			personsPage.add(getSalaryCertificateBox(), gridBagConstraints17);
			personsPage.add(getSecuritiesListBox(), gridBagConstraints21);
			personsPage.add(getBalanceSheetBox(), gridBagConstraints22);
			personsPage.add(getForms456Box(), gridBagConstraints23);
			personsPage.add(getCertificatesBox(), gridBagConstraints24);
			personsPage.add(getStatementsBox(), gridBagConstraints25);
			personsPage.add(getSalaryCertificateCount(), gridBagConstraints26);
			personsPage.add(getForms456Count(), gridBagConstraints29);
			personsPage.add(getCertificatesCount(), gridBagConstraints30);
			personsPage.add(getStatementsCount(), gridBagConstraints31);
			personsPage.add(getPersonsSignaturePanel(), gridBagConstraints37);
		}
		return personsPage;
	}

	private JPanel getTablesPage() {
		if (tablesPage == null) {
			// Uses the same two-column scheme as the persons page, but every checkbox in rows 0–5
			// has a partner in column 1. The partner on row 5 is the "Altro" text field rather
			// than a count.
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 2;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 1;
			gridBagConstraints50.gridy = 1;
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 0;
			gridBagConstraints49.gridy = 6;
			gridBagConstraints49.gridwidth = 2;
			gridBagConstraints49.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints49.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints49.weightx = 1.0D;
			// weighty 1.0 hands all extra height to row 6, and anchor SOUTH pushes the signature
			// panel to the bottom of the tab. On the persons page the grid is centred instead.
			gridBagConstraints49.weighty = 1.0D;
			gridBagConstraints49.insets = new Insets(4, 6, 6, 6);
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 1;
			gridBagConstraints48.gridy = 5;
			// Only this cell fills horizontally, so the text field widens to the column width
			// while the count fields keep their four-column preferred width.
			gridBagConstraints48.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints48.anchor = GridBagConstraints.WEST;
			gridBagConstraints48.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 1;
			gridBagConstraints47.gridy = 4;
			gridBagConstraints47.anchor = GridBagConstraints.WEST;
			gridBagConstraints47.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 1;
			gridBagConstraints46.gridy = 3;
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 1;
			gridBagConstraints42.gridy = 0;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.insets = new Insets(8, 4, 2, 8);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 5;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.gridy = 4;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridy = 3;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 0;
			gridBagConstraints38.gridy = 2;
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(8, 8, 2, 4);
			tablesPage = new JPanel();
			tablesPage.setName("Page1");
			tablesPage.setLayout(new GridBagLayout());
			tablesPage.add(getSupplementarySheetsBox(), gridBagConstraints19);
			tablesPage.add(getAttestationsBox(), gridBagConstraints20);
			tablesPage.add(getBankAttestationsBox(), gridBagConstraints38);
			tablesPage.add(getLotteryAttestationsBox(), gridBagConstraints39);
			tablesPage.add(getTotoAttestationsBox(), gridBagConstraints40);
			tablesPage.add(getOtherCheckBox(), gridBagConstraints41);
			tablesPage.add(getSupplementarySheetsCount(), gridBagConstraints42);
			tablesPage.add(getLotteryAttestationsCount(), gridBagConstraints46);
			tablesPage.add(getTotoAttestationsCount(), gridBagConstraints47);
			tablesPage.add(getOtherTextField(), gridBagConstraints48);
			tablesPage.add(getEntitySignaturePanel(), gridBagConstraints49);
			// These two are added last but still appear on rows 1 and 2, because their
			// constraints, not the add order, fix the cell.
			tablesPage.add(getAttestationsCount(), gridBagConstraints50);
			tablesPage.add(getBankAttestationsCount(), gridBagConstraints51);
		}
		return tablesPage;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("AbschliessendeAngaben");
		this.setResizable(false);
		// Sets a size of 725 by 323 pixels and passes false to the inherited setResizable.
		this.setSize(725, 323);
		this.setTitle("Allegati");
		// In a BorderLayout, NORTH gives the tabbed pane its preferred height and the full width
		// rather than the remaining space.
		this.add(getTabbedPane(), BorderLayout.NORTH);
		// Registration comes after the tabbed pane is built. getOtherCheckBox returns the cached
		// box already placed on the tables page, so the listener watches the visible control.
		getOtherCheckBox().addInputValueListener(this);
	}

	@Override
	public void inputValueChanged(InputValueEvent e) {
		// Input events reach this panel only from otherCheckBox, the one source it registers with,
		// so every event resyncs the text field.
		updateOtherFields();
	}

	@Override
	public void afterModelSet() {
		// Reapplies the checkbox rule whenever this hook runs, so the text field matches a
		// checkbox state that did not come from a click.
		updateOtherFields();
	}

	private void updateOtherFields() {
		// Checked gives an enabled, editable field. Unchecked disables the field and blocks
		// typing, but nothing here clears text already entered.
		getOtherTextField().setEnabled(getOtherCheckBox().isSelected());
		getOtherTextField().setEditable(getOtherCheckBox().isSelected());
	}
}
