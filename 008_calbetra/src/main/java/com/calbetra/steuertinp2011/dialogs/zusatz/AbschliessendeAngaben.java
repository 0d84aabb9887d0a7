/*
 * Builds the fixed-size "Allegati" panel: a two-tab form where each tab holds a column of check
 * boxes, a column of count fields beside some of them, and a place-and-date field framed as a
 * signature block. Every component is made lazily by its own getter, which caches it in a field,
 * so the page getters build the tree just by calling the component getters, and initialize()
 * starts the whole chain through getTabbedPane(). Inputs on the first tab carry model ids starting
 * with "F14_", those on the second "F24_". The one piece of behaviour beyond layout ties the
 * "Altro:" check box to its text field, which is enabled and editable only while the box is
 * selected.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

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
 * Acts as its own InputValueListener so the "Altro:" check box can report changes straight back to
 * this panel without a separate listener object.
 */
public class AbschliessendeAngaben extends FormsMainPanel implements
		InputValueListener {

	private static final long serialVersionUID = -4368819935778721893L;
	private IFCheckBox elencoTitoliCheck = null;
	private IFCheckBox certificatiSalarioCheck = null;
	private IFCheckBox bilancioCheck = null;
	private IFCheckBox moduli456Check = null;
	private IFCheckBox attestazioniCheck = null;
	private IFCheckBox rendicontiCheck = null;
	/**
	 * Count fields sit in column 1 beside the check box of the same row; each has its own model
	 * id, distinct from the check box's.
	 */
	private IFIntegerField lohnausweisCountField = null;
	/**
	 * Root of the component tree; the constructors hand it to the panel's north region, and it
	 * owns both tab pages.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel personePage = null;
	private IFIntegerField form456CountField = null;
	private IFIntegerField bescheinigungenCountField = null;
	private IFIntegerField aufstellungenCountField = null;
	/**
	 * Place-and-date input on the first tab; luogoDataF24Field below is the matching input on the
	 * second tab with a different model id.
	 */
	private IFTextField luogoDataField = null;
	private JLabel luogoDataLabel = null;
	private JPanel firmaPanel = null;
	private IFCheckBox fogliComplementariCheck = null;
	private IFCheckBox attestazioniModuloCheck = null;
	private IFCheckBox attestazioniBancarieCheck = null;
	private IFCheckBox attestazioniVinciteLottoCheck = null;
	private IFCheckBox attestazioniVinciteTotoCheck = null;
	private IFIntegerField fogliCountField = null;
	private IFIntegerField vinciteTotoCountField = null;
	private IFIntegerField vinciteLottoCountField = null;
	private IFIntegerField attestazioniCountField = null;
	private IFIntegerField attestazioniBancarieCountField = null;
	private IFTextField luogoDataF24Field = null;
	private JLabel luogoDataF24Label = null;
	private JPanel firmaPanel2 = null;
	private JPanel elencoTitoliPage = null;
	/**
	 * The only component this class listens to; its selection state drives whether altroText can
	 * be used.
	 */
	private IFCheckBox altroCheck = null;
	/**
	 * Free-text companion of altroCheck, disabled and read-only whenever the box is unchecked.
	 */
	private IFTextField altroText = null;

	/**
	 * Builds the complete component tree at once, so every lazy getter has already run by the time
	 * the constructor returns.
	 */
	public AbschliessendeAngaben() {
		super();
		initialize();
	}

	public AbschliessendeAngaben(Frame owner) {
		super();
		initialize();
	}
	
	/**
	 * This method initializes altroText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAltroText() {
		// Lazy-init pattern shared by every getter here: create and configure once, then keep
		// returning the cached instance, so repeated calls from layout code never create
		// duplicates.
		if (altroText == null) {
			altroText = new IFTextField();
			altroText.setName("AltroText");
			// All inputs on both pages are given this same update mode, so a change to it should
			// usually be made everywhere.
			altroText.setUpdateMode(3);
			altroText.setModelId("F24_AltriAllegatiText");
			// Only four columns wide by preference, but its grid cell fills horizontally, so it
			// stretches to the width of column 1.
			altroText.setColumns(4);
		}
		return altroText;
	}

	/**
	 * This method initializes altroCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAltroCheck() {
		if (altroCheck == null) {
			altroCheck = new IFCheckBox();
			altroCheck.setName("CheckAltro");
			altroCheck.setUpdateMode(3);
			altroCheck.setText("Altro:");
			// A zero margin drops the button's default padding so the check boxes stack closely in
			// their column.
			altroCheck.setMargin(new Insets(0,0,0,0));
			altroCheck.setModelId("F24_AltriAllegati");
		}
		return altroCheck;
	}

	/**
	 * This method initializes elencoTitoliCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getElencoTitoliCheck() {
		if (elencoTitoliCheck == null){
			elencoTitoliCheck = new IFCheckBox();
			elencoTitoliCheck.setName("IFCheckBox");
			elencoTitoliCheck.setUpdateMode(3);
			elencoTitoliCheck.setText("Elenco titoli");
			elencoTitoliCheck.setMargin(new Insets(0,0,0,0));
			// The first-tab check boxes use "F14_X..." ids, while the count fields beside them use
			// "F14_...Anzahl" ids, so the check and the count are stored separately.
			elencoTitoliCheck.setModelId("F14_XWertschrVerz");
		}
		return elencoTitoliCheck;
	}

	/**
	 * This method initializes certificatiSalarioCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getCertificatiSalarioCheck() {
		if (certificatiSalarioCheck == null){
			certificatiSalarioCheck = new IFCheckBox();
			certificatiSalarioCheck.setName("IFCheckBox1");
			certificatiSalarioCheck.setUpdateMode(3);
			certificatiSalarioCheck.setText("Certificati salario:");
			certificatiSalarioCheck.setMargin(new Insets(0,0,0,0));
			certificatiSalarioCheck.setModelId("F14_XLohnausweis");
		}
		return certificatiSalarioCheck;
	}

	/**
	 * This method initializes fogliComplementariCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getFogliComplementariCheck() {
		if (fogliComplementariCheck == null){
			fogliComplementariCheck = new IFCheckBox();
			fogliComplementariCheck.setName("IFCheckBox11");
			fogliComplementariCheck.setUpdateMode(3);
			fogliComplementariCheck.setText("Fogli complementari:");
			fogliComplementariCheck.setMargin(new Insets(0,0,0,0));
			fogliComplementariCheck.setModelId("F24_FogliComplementari");
		}
		return fogliComplementariCheck;
	}

	/**
	 * This method initializes bilancioCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getBilancioCheck() {
		if (bilancioCheck == null){
			bilancioCheck = new IFCheckBox();
			bilancioCheck.setName("IFCheckBox2");
			bilancioCheck.setUpdateMode(3);
			bilancioCheck.setText("Bilancio e conto economico");
			bilancioCheck.setMargin(new Insets(0,0,0,0));
			bilancioCheck.setModelId("F14_XBilanz");
		}
		return bilancioCheck;
	}

	/**
	 * This method initializes attestazioniModuloCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAttestazioniModuloCheck() {
		if (attestazioniModuloCheck == null){
			attestazioniModuloCheck = new IFCheckBox();
			attestazioniModuloCheck.setName("IFCheckBox21");
			attestazioniModuloCheck.setUpdateMode(3);
			attestazioniModuloCheck.setText("Attestazioni:");
			attestazioniModuloCheck.setMargin(new Insets(0,0,0,0));
			// Shows the same label "Attestazioni:" as attestazioniCheck on the first tab but
			// writes to a different model id, so the two boxes are independent.
			attestazioniModuloCheck.setModelId("F24_Attestazioni");
		}
		return attestazioniModuloCheck;
	}

	/**
	 * This method initializes attestazioniBancarieCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAttestazioniBancarieCheck() {
		if (attestazioniBancarieCheck == null){
			attestazioniBancarieCheck = new IFCheckBox();
			attestazioniBancarieCheck.setName("IFCheckBox31");
			attestazioniBancarieCheck.setUpdateMode(3);
			attestazioniBancarieCheck.setText("Attestazioni bancarie:");
			attestazioniBancarieCheck.setMargin(new Insets(0,0,0,0));
			attestazioniBancarieCheck.setModelId("F24_AttestazioniBancarie");
		}
		return attestazioniBancarieCheck;
	}

	/**
	 * This method initializes moduli456Check	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getModuli456Check() {
		if (moduli456Check == null){
			moduli456Check = new IFCheckBox();
			moduli456Check.setName("IFCheckBox4");
			moduli456Check.setUpdateMode(3);
			// Label text and model id name different sets of forms ("3,4,5" vs "456"); the text
			// shown to the user can change without touching the id.
			moduli456Check.setText("Moduli 3,4,5 ecc.:");
			moduli456Check.setMargin(new Insets(0,0,0,0));
			moduli456Check.setModelId("F14_XForm456");
		}
		return moduli456Check;
	}

	/**
	 * This method initializes attestazioniVinciteLottoCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAttestazioniVinciteLottoCheck() {
		if (attestazioniVinciteLottoCheck == null){
			attestazioniVinciteLottoCheck = new IFCheckBox();
			attestazioniVinciteLottoCheck.setName("IFCheckBox41");
			attestazioniVinciteLottoCheck.setUpdateMode(3);
			attestazioniVinciteLottoCheck.setText("Attestazioni di vincite al lotto:");
			attestazioniVinciteLottoCheck.setMargin(new Insets(0,0,0,0));
			attestazioniVinciteLottoCheck.setModelId("F24_AttestazioniVinciteLotto");
		}
		return attestazioniVinciteLottoCheck;
	}

	/**
	 * This method initializes attestazioniCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAttestazioniCheck() {
		if (attestazioniCheck == null){
			attestazioniCheck = new IFCheckBox();
			attestazioniCheck.setName("IFCheckBox5");
			attestazioniCheck.setUpdateMode(3);
			attestazioniCheck.setText("Attestazioni:");
			attestazioniCheck.setMargin(new Insets(0,0,0,0));
			attestazioniCheck.setModelId("F14_XBescheinigungen");
		}
		return attestazioniCheck;
	}

	/**
	 * This method initializes attestazioniVinciteTotoCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAttestazioniVinciteTotoCheck() {
		if (attestazioniVinciteTotoCheck == null){
			attestazioniVinciteTotoCheck = new IFCheckBox();
			attestazioniVinciteTotoCheck.setName("IFCheckBox51");
			attestazioniVinciteTotoCheck.setUpdateMode(3);
			attestazioniVinciteTotoCheck.setText("Attestazioni di vincite al toto:");
			attestazioniVinciteTotoCheck.setMargin(new Insets(0,0,0,0));
			attestazioniVinciteTotoCheck.setModelId("F24_AttestazioniVinciteToto");
		}
		return attestazioniVinciteTotoCheck;
	}

	/**
	 * This method initializes rendicontiCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getRendicontiCheck() {
		if (rendicontiCheck == null){
			rendicontiCheck = new IFCheckBox();
			rendicontiCheck.setName("IFCheckBox6");
			rendicontiCheck.setUpdateMode(3);
			rendicontiCheck.setText("Rendiconti:");
			rendicontiCheck.setMargin(new Insets(0,0,0,0));
			rendicontiCheck.setModelId("F14_XAufstellungen");
		}
		return rendicontiCheck;
	}

	/**
	 * This method initializes form456CountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForm456CountField() {
		if (form456CountField == null) {
			form456CountField = new IFIntegerField();
			form456CountField.setName("IFIntegerField");
			form456CountField.setUpdateMode(3);
			// Paired with moduli456Check in row 3 of the first tab.
			form456CountField.setModelId("F14_Form456Anzahl");
			form456CountField.setColumns(4);
		}
		return form456CountField;
	}

	/**
	 * This method initializes lohnausweisCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLohnausweisCountField() {
		if (lohnausweisCountField == null) {
			lohnausweisCountField = new IFIntegerField();
			lohnausweisCountField.setName("IFIntegerField1");
			lohnausweisCountField.setUpdateMode(3);
			lohnausweisCountField.setModelId("F14_LohnausweisAnzahl");
			lohnausweisCountField.setColumns(4);
		}
		return lohnausweisCountField;
	}

	/**
	 * This method initializes fogliCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFogliCountField() {
		if (fogliCountField == null) {
			fogliCountField = new IFIntegerField();
			fogliCountField.setName("IFIntegerField11");
			fogliCountField.setUpdateMode(3);
			// Second-tab count ids follow the pattern "F24_No..." instead of the first tab's
			// "...Anzahl" suffix.
			fogliCountField.setModelId("F24_NoFogliComplementari");
			fogliCountField.setColumns(4);
		}
		return fogliCountField;
	}

	/**
	 * This method initializes bescheinigungenCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBescheinigungenCountField() {
		if (bescheinigungenCountField == null) {
			bescheinigungenCountField = new IFIntegerField();
			bescheinigungenCountField.setName("IFIntegerField2");
			bescheinigungenCountField.setUpdateMode(3);
			bescheinigungenCountField.setModelId("F14_BescheinigungenAnzahl");
			bescheinigungenCountField.setColumns(4);
		}
		return bescheinigungenCountField;
	}

	/**
	 * This method initializes vinciteTotoCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVinciteTotoCountField() {
		if (vinciteTotoCountField == null) {
			vinciteTotoCountField = new IFIntegerField();
			vinciteTotoCountField.setName("IFIntegerField21");
			vinciteTotoCountField.setUpdateMode(3);
			vinciteTotoCountField.setModelId("F24_NoAttestazioniVinciteToto");
			vinciteTotoCountField.setColumns(4);
		}
		return vinciteTotoCountField;
	}

	/**
	 * This method initializes aufstellungenCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAufstellungenCountField() {
		if (aufstellungenCountField == null) {
			aufstellungenCountField = new IFIntegerField();
			aufstellungenCountField.setName("IFIntegerField3");
			aufstellungenCountField.setUpdateMode(3);
			aufstellungenCountField.setModelId("F14_AufstellungenAnzahl");
			aufstellungenCountField.setColumns(4);
		}
		return aufstellungenCountField;
	}

	/**
	 * This method initializes vinciteLottoCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVinciteLottoCountField() {
		if (vinciteLottoCountField == null) {
			vinciteLottoCountField = new IFIntegerField();
			vinciteLottoCountField.setName("IFIntegerField4");
			vinciteLottoCountField.setUpdateMode(3);
			vinciteLottoCountField.setModelId("F24_NoAttestazioniVinciteLotto");
			vinciteLottoCountField.setColumns(4);
		}
		return vinciteLottoCountField;
	}

	/**
	 * This method initializes attestazioniCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAttestazioniCountField() {
		if (attestazioniCountField == null) {
			attestazioniCountField = new IFIntegerField();
			attestazioniCountField.setName("IFIntegerField5");
			attestazioniCountField.setUpdateMode(3);
			attestazioniCountField.setModelId("F24_NoAttestazioni");
			attestazioniCountField.setColumns(4);
		}
		return attestazioniCountField;
	}

	/**
	 * This method initializes attestazioniBancarieCountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAttestazioniBancarieCountField() {
		if (attestazioniBancarieCountField == null) {
			attestazioniBancarieCountField = new IFIntegerField();
			attestazioniBancarieCountField.setName("IFIntegerField6");
			attestazioniBancarieCountField.setUpdateMode(3);
			attestazioniBancarieCountField.setModelId("F24_NoAttestazioniBancarie");
			attestazioniBancarieCountField.setColumns(4);
		}
		return attestazioniBancarieCountField;
	}

	/**
	 * This method initializes luogoDataField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getLuogoDataField() {
		if (luogoDataField == null) {
			luogoDataField = new IFTextField();
			luogoDataField.setName("IFTextField1");
			luogoDataField.setUpdateMode(3);
			luogoDataField.setModelId("F14_LuogoData");
			// A 30-column preferred width, though the layout stretches it across the signature
			// panel because its cell fills horizontally with weightx 1.
			luogoDataField.setColumns(30);
		}
		return luogoDataField;
	}

	/**
	 * This method initializes luogoDataF24Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getLuogoDataF24Field() {
		if (luogoDataF24Field == null) {
			luogoDataF24Field = new IFTextField();
			luogoDataF24Field.setName("IFTextField11");
			luogoDataF24Field.setUpdateMode(3);
			// Same setup as luogoDataField but bound to the second tab's id, so each tab keeps its
			// own place and date.
			luogoDataF24Field.setModelId("F24_LuogoData");
			luogoDataF24Field.setColumns(30);
		}
		return luogoDataF24Field;
	}

	/**
	 * This method initializes luogoDataLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLuogoDataLabel() {
		if (luogoDataLabel == null) {
			luogoDataLabel = new JLabel();
			luogoDataLabel.setName("JLabel1");
			// Each tab needs its own label, field and panel because a Swing component can belong
			// to only one parent container at a time.
			luogoDataLabel.setText("Luogo e data");
		}
		return luogoDataLabel;
	}

	/**
	 * This method initializes luogoDataF24Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLuogoDataF24Label() {
		if (luogoDataF24Label == null) {
			luogoDataF24Label = new JLabel();
			luogoDataF24Label.setName("JLabel11");
			luogoDataF24Label.setText("Luogo e data");
		}
		return luogoDataF24Label;
	}

	/**
	 * This method initializes firmaPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFirmaPanel() {
		if (firmaPanel == null) {
			// Each signature panel gets a fresh border instance rather than sharing one with the
			// other tab.
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Firma del/della contribuente");
			// The field must be assigned before the add calls below, because they go through
			// this.getFirmaPanel(); with the field still null that call would re-enter this branch
			// and recurse without end.
			firmaPanel = new JPanel();
			firmaPanel.setName("JPanel2");
			firmaPanel.setBorder(border);
			firmaPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,0,4);
			// Returns the panel just stored in firmaPanel; the null check is already false, so no
			// second panel is made.
			this.getFirmaPanel().add(getLuogoDataLabel(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			// Row 1 holds the input stretched to the full panel width, under the label
			// left-aligned in row 0.
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(4,4,4,4);
			this.getFirmaPanel().add(getLuogoDataField(), constraints);
		}
		return firmaPanel;
	}

	/**
	 * This method initializes firmaPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFirmaPanel2() {
		// Copy of getFirmaPanel() for the second tab, wired to the F24 label and field; the same
		// assign-before-add ordering keeps its self-call from recursing.
		if (firmaPanel2 == null) {
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Firma del/della contribuente");
			firmaPanel2 = new JPanel();
			firmaPanel2.setName("JPanel21");
			firmaPanel2.setBorder(border);
			firmaPanel2.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,0,4);
			this.getFirmaPanel2().add(getLuogoDataF24Label(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(4,4,4,4);
			this.getFirmaPanel2().add(getLuogoDataF24Field(), constraints);
		}
		return firmaPanel2;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// The explicit indices 0 and 1 fix the tab order: the personal attachments page comes
			// first, the securities-list page second.
			tabbedPane.insertTab("Allegati persone fisiche", null, getPersonePage(),
					null, 0);
			tabbedPane.insertTab("Allegati elenco titoli", null, getElencoTitoliPage(),
					null, 1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes personePage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPersonePage() {
		if (personePage == null) {
			// Assigned before any getPersonePage() call below so those calls return this instance
			// instead of recursing.
			personePage = new JPanel();
			personePage.setName("Page");
			personePage.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			// Only the first row gets an 8-pixel top inset, which separates the grid from the tab
			// edge; the lower rows use 0 for tight spacing.
			constraints.insets = new Insets(8,8,2,4);
			getPersonePage().add(getCertificatiSalarioCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getPersonePage().add(getElencoTitoliCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getPersonePage().add(getBilancioCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getPersonePage().add(getModuli456Check(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getPersonePage().add(getAttestazioniCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getPersonePage().add(getRendicontiCheck(), constraints);
			constraints = new GridBagConstraints();
			// Column 1 has count fields only in rows 0, 3, 4 and 5; the check boxes in rows 1 and
			// 2 have no count beside them.
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(8,4,2,8);
			getPersonePage().add(getLohnausweisCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getPersonePage().add(getForm456CountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 4;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getPersonePage().add(getBescheinigungenCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 5;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getPersonePage().add(getAufstellungenCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 6;
			// Spans both columns under the check boxes. With no vertical weight on any cell of
			// this page, the grid keeps its preferred height rather than stretching.
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTH;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(4,6,6,6);
			getPersonePage().add(getFirmaPanel(), constraints);
		}
		return personePage;
	}

	/**
	 * This method initializes elencoTitoliPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getElencoTitoliPage() {
		// Builds the second tab in the same two-column pattern as the first, with the F24 check
		// boxes in column 0 and every row of column 1 filled.
		if (elencoTitoliPage == null) {
			elencoTitoliPage = new JPanel();
			elencoTitoliPage.setName("Page1");
			elencoTitoliPage.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(8,8,2,4);
			getElencoTitoliPage().add(getFogliComplementariCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getElencoTitoliPage().add(getAttestazioniModuloCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getElencoTitoliPage().add(getAttestazioniBancarieCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getElencoTitoliPage().add(getAttestazioniVinciteLottoCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getElencoTitoliPage().add(getAttestazioniVinciteTotoCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,8,2,4);
			getElencoTitoliPage().add(getAltroCheck(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(8,4,2,8);
			getElencoTitoliPage().add(getFogliCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getElencoTitoliPage().add(getVinciteLottoCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 4;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getElencoTitoliPage().add(getVinciteTotoCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 5;
			// Unlike the count fields, the "Altro" text field fills its cell horizontally, so it
			// grows to the width of column 1.
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getElencoTitoliPage().add(getAltroText(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 6;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			// weighty 1.0 gives this row all spare vertical space and SOUTH pins the signature
			// panel to the bottom of the tab, unlike the first tab's layout.
			constraints.anchor = GridBagConstraints.SOUTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.insets = new Insets(4,6,6,6);
			getElencoTitoliPage().add(getFirmaPanel2(), constraints);
			// Added after the signature panel, yet it still lands in row 1 because GridBagLayout
			// places each component by its gridx/gridy, not by the order it was added.
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getElencoTitoliPage().add(getAttestazioniCountField(), constraints);
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0,4,2,8);
			getElencoTitoliPage().add(getAttestazioniBancarieCountField(), constraints);
		}
		return elencoTitoliPage;
	}

	/**
	 * Sets the fixed 725 by 323 size and title through the FormsMainPanel setters, places the
	 * tabbed pane at BorderLayout.NORTH, and only then registers the listener, once altroCheck
	 * exists.
	 */
	private void initialize() {
		this.setName("AbschliessendeAngaben");
		this.setResizable(false);
		this.setSize(725, 323);
		this.setTitle("Allegati");
		this.add(getTabbedPane(), BorderLayout.NORTH);
		// Add listener
		getAltroCheck().addInputValueListener(this);
	}

	
	@Override
	public void inputValueChanged(InputValueEvent event) {
		updateAltroState();
	}
	
	@Override
	public void afterModelSet () {
         updateAltroState();
	}

	/**
	 * Enables the "Altro" text field only while its check box is selected.
	 */
	private void updateAltroState () {
		getAltroText().setEnabled(getAltroCheck().isSelected());
		// Setting editable as well as enabled means text cannot be typed while unchecked even if
		// the field is enabled again elsewhere; for example, an unchecked box gives a field that
		// is both disabled and read-only.
		getAltroText().setEditable(getAltroCheck().isSelected());
	}
}
