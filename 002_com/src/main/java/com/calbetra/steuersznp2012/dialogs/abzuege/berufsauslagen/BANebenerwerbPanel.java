/*
 * Builds the form dialog for professional expenses of a side income: a radio panel chooses either
 * a flat deduction, shown with read-only canton and federal amounts, or effective expenses listed
 * in a two-column table with a read-only total. Every control is created lazily by its getter and
 * bound to a base model id. setParameters appends the suffix "02" and prepends the partner prefix
 * to those ids, applyDefaultTexts sets the title and help suffix from partnerIndex, and
 * afterModelSet adds the table columns with the same prefix and suffix. Radio changes arrive in
 * inputValueChanged, which switches the table and total on or off through updateFieldStates.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;

import java.util.Hashtable;

public class BANebenerwerbPanel extends com.calbetra.ui.dialog.FormDialog implements com.calbetra.swing.event.InputValueListener {
	private static final long serialVersionUID = -3948591330885094071L;
	/**
	 * bereichPrefix starts empty, but partnerSuffix and dipSuffix start null. afterModelSet
	 * concatenates all three, and Java turns a null operand into the text "null", so setParameters
	 * and applyDefaultTexts are expected to have run before it.
	 */
	private java.lang.String bereichPrefix = "";
	private java.lang.String partnerSuffix = null;
	private java.lang.String dipSuffix = null;
	private javax.swing.JPanel nebenPanel = null;
	private javax.swing.JLabel kantonLabel = null;
	private com.calbetra.swing.IFRadioButton effektivRadio = null;
	private com.calbetra.swing.IFTextArea pauschalNoteArea = null;
	private com.calbetra.swing.IFTextArea effektivNoteArea = null;
	private javax.swing.JLabel bundLabel = null;
	private javax.swing.JPanel kantonBundPanel = null;
	private com.calbetra.swing.IFRadioButton pauschalRadio = null;
	private com.calbetra.swing.IFRadioPanel pauschalPanel = null;
	private com.calbetra.swing.table.TableView berufsTable = null;
	private com.calbetra.swing.IFIntegerField totalField = null;
	private javax.swing.JLabel totalLabel = null;
	private com.calbetra.swing.IFInfoButton infoButton = null;
	/**
	 * 0 selects the husband texts and 1 the wife texts; only setParameters sets it and only
	 * applyDefaultTexts reads it.
	 */
	private int partnerIndex = 0;
	private com.calbetra.swing.IFIntegerField bundField = null;
	private com.calbetra.swing.IFIntegerField kantonField = null;

public BANebenerwerbPanel() {
	super();
	initLayout();
}
/**
 * Return the AuszugNoteArea property value.
 * @return com.calbetra.swing.IFTextArea
 */
private com.calbetra.swing.IFTextArea getAuszugNoteArea() {
	if (pauschalNoteArea == null) {
		pauschalNoteArea = new com.calbetra.swing.IFTextArea();
		pauschalNoteArea.setName("IFTextArea");
		pauschalNoteArea.setLineWrap(true);
		pauschalNoteArea.setWrapStyleWord(true);
		pauschalNoteArea.setText("20% des Netto-Nebenerwerbseinkommens,\nsofern Abzug f\u00fcr allgemeine Berufsauslagen noch nicht ausgesch\u00f6pft");
		pauschalNoteArea.setColumns(30);
		// Disabled with a black disabled-text colour and an empty border, the note reads as plain
		// text but cannot be edited; the effective note does the same.
		pauschalNoteArea.setDisabledTextColor(java.awt.Color.black);
		pauschalNoteArea.setEditable(false);
		pauschalNoteArea.setEnabled(false);
		pauschalNoteArea.setBorder(javax.swing.BorderFactory.createEmptyBorder());
	}
	return pauschalNoteArea;
}
/**
 * Return the EffektivNoteArea property value.
 * @return com.calbetra.swing.IFTextArea
 */
private com.calbetra.swing.IFTextArea getEffektivNoteArea() {
	if (effektivNoteArea == null) {
		effektivNoteArea = new com.calbetra.swing.IFTextArea();
		effektivNoteArea.setName("IFTextArea1");
		effektivNoteArea.setLineWrap(true);
		effektivNoteArea.setWrapStyleWord(true);
		effektivNoteArea.setText("20% des Netto-Nebenerwerbseinkommens (min. CHF 800.-, max. CHF 2400.-)");
		effektivNoteArea.setColumns(20);
		effektivNoteArea.setDisabledTextColor(java.awt.Color.black);
		effektivNoteArea.setEnabled(false);
		effektivNoteArea.setEditable(false);
		effektivNoteArea.setBackground(this.getBackground());
		effektivNoteArea.setBorder(javax.swing.BorderFactory.createEmptyBorder());
	}
	return effektivNoteArea;
}
/**
 * Return the KantonLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getKantonLabel() {
	if (kantonLabel == null) {
		kantonLabel = new javax.swing.JLabel();
		kantonLabel.setName("JLabel");
		kantonLabel.setText("Kanton:");
	}
	return kantonLabel;
}
/**
 * Return the BundLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getBundLabel() {
	if (bundLabel == null) {
		bundLabel = new javax.swing.JLabel();
		bundLabel.setName("JLabel1");
		bundLabel.setText("Bund:");
	}
	return bundLabel;
}
/**
 * Return the KantonBundPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getKantonBundPanel() {
	if (kantonBundPanel == null) {
		// Labels go in column 0, explanatory notes in column 1 and the read-only amounts in column
		// 2, with the canton in row 0 and the federal amount in row 1; the notes stretch
		// horizontally while the fields keep their size.
		java.awt.GridBagConstraints constraintsCantonField = new java.awt.GridBagConstraints();
		constraintsCantonField.fill = java.awt.GridBagConstraints.NONE;
		constraintsCantonField.gridy = 0;
		constraintsCantonField.weightx = 1.0;
		constraintsCantonField.insets = new java.awt.Insets(0, 0, 2, 20);
		constraintsCantonField.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		constraintsCantonField.gridx = 2;
		java.awt.GridBagConstraints constraintsBundAmountField = new java.awt.GridBagConstraints();
		constraintsBundAmountField.fill = java.awt.GridBagConstraints.NONE;
		constraintsBundAmountField.gridy = 1;
		constraintsBundAmountField.weightx = 1.0;
		constraintsBundAmountField.insets = new java.awt.Insets(0, 0, 0, 20);
		constraintsBundAmountField.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		constraintsBundAmountField.gridx = 2;
		// The field is assigned before the getKantonBundPanel() calls below, so those calls return
		// this panel instead of recursing into creation again.
		kantonBundPanel = new javax.swing.JPanel();
		kantonBundPanel.setName("JPanel1");
		kantonBundPanel.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints constraintsCantonLabel = new java.awt.GridBagConstraints();
		constraintsCantonLabel.gridx = 0;
		constraintsCantonLabel.gridy = 0;
		constraintsCantonLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCantonLabel.weighty = 1.0;
		constraintsCantonLabel.insets = new java.awt.Insets(0, 0, 2, 8);
		getKantonBundPanel().add(getKantonLabel(), constraintsCantonLabel);
		java.awt.GridBagConstraints constraintsBundAmountLabel = new java.awt.GridBagConstraints();
		constraintsBundAmountLabel.gridx = 0;
		constraintsBundAmountLabel.gridy = 1;
		constraintsBundAmountLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsBundAmountLabel.weighty = 1.0;
		constraintsBundAmountLabel.insets = new java.awt.Insets(0, 0, 0, 8);
		getKantonBundPanel().add(getBundLabel(), constraintsBundAmountLabel);
		java.awt.GridBagConstraints constraintsCantonMaxAuszug = new java.awt.GridBagConstraints();
		constraintsCantonMaxAuszug.gridx = 1;
		constraintsCantonMaxAuszug.gridy = 0;
		constraintsCantonMaxAuszug.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsCantonMaxAuszug.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCantonMaxAuszug.weightx = 1.0;
		constraintsCantonMaxAuszug.insets = new java.awt.Insets(0, 0, 2, 0);
		getKantonBundPanel().add(getAuszugNoteArea(), constraintsCantonMaxAuszug);
		java.awt.GridBagConstraints constraintsBundMaxAuszug = new java.awt.GridBagConstraints();
		constraintsBundMaxAuszug.gridx = 1;
		constraintsBundMaxAuszug.gridy = 1;
		constraintsBundMaxAuszug.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsBundMaxAuszug.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsBundMaxAuszug.weightx = 1.0;
		getKantonBundPanel().add(getEffektivNoteArea(), constraintsBundMaxAuszug);
		kantonBundPanel.add(getBundField(), constraintsBundAmountField);
		kantonBundPanel.add(getKantonField(), constraintsCantonField);
	}
	return kantonBundPanel;
}
/**
 * Return the NebenPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getNebenPanel() {
	if (nebenPanel == null) {
		// As in getKantonBundPanel, the field is set before getNebenPanel() is called again below,
		// which keeps that call from recursing.
		nebenPanel = new javax.swing.JPanel();
		nebenPanel.setName("NebenPanel");
		nebenPanel.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints constraintsTotalLabel = new java.awt.GridBagConstraints();
		constraintsTotalLabel.gridx = 0;
		constraintsTotalLabel.gridy = 1;
		constraintsTotalLabel.anchor = java.awt.GridBagConstraints.EAST;
		constraintsTotalLabel.weightx = 1.0;
		constraintsTotalLabel.insets = new java.awt.Insets(0, 0, 0, 8);
		getNebenPanel().add(getTotalLabel(), constraintsTotalLabel);
		java.awt.GridBagConstraints constraintsTotalField = new java.awt.GridBagConstraints();
		constraintsTotalField.gridx = 1;
		constraintsTotalField.gridy = 1;
		constraintsTotalField.anchor = java.awt.GridBagConstraints.EAST;
		constraintsTotalField.insets = new java.awt.Insets(0, 4, 0, 20);
		getNebenPanel().add(getTotalField(), constraintsTotalField);
		// The table sits in row 0 across both columns and takes all spare space; the total label
		// in row 1 is pushed right by its weight so it sits next to the total field.
		java.awt.GridBagConstraints constraintsBerufsTable = new java.awt.GridBagConstraints();
		constraintsBerufsTable.gridx = 0;
		constraintsBerufsTable.gridy = 0;
		constraintsBerufsTable.gridwidth = 2;
		constraintsBerufsTable.fill = java.awt.GridBagConstraints.BOTH;
		constraintsBerufsTable.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsBerufsTable.weightx = 1.0;
		constraintsBerufsTable.weighty = 1.0;
		constraintsBerufsTable.insets = new java.awt.Insets(4, 0, 4, 0);
		nebenPanel.add(getBerufsTable(), constraintsBerufsTable);
	}
	return nebenPanel;
}
/**
 * Return the PauschalPanel property value.
 * @return com.calbetra.swing.IFRadioPanel
 */
private com.calbetra.swing.IFRadioPanel getPauschalPanel() {
	if (pauschalPanel == null) {
		// The grid holds the flat radio in row 0 across two columns, the canton and federal panel
		// in row 1 indented by 40 pixels, and the effective radio in row 2 with the info button to
		// its right.
		java.awt.GridBagConstraints constraintsInfoButton = new java.awt.GridBagConstraints();
		constraintsInfoButton.gridx = 1;
		constraintsInfoButton.anchor = java.awt.GridBagConstraints.WEST;
		constraintsInfoButton.gridy = 2;
		pauschalPanel = new com.calbetra.swing.IFRadioPanel();
		pauschalPanel.setName("Pauschal");
		pauschalPanel.setDefaultIndex(0);
		pauschalPanel.setLayout(new java.awt.GridBagLayout());
		// BANEBENPAUSCHAL is only the base id; setPartnerSuffix and setBereichPrefix extend it in
		// place, for example to F41_BANEBENPAUSCHAL02 for the husband.
		pauschalPanel.setUpdateMode(3);
		pauschalPanel.setModelId("BANEBENPAUSCHAL");
		pauschalPanel.setDipId("Radio_Nebenerwerb_Art");

		java.awt.GridBagConstraints constraintsRadioUebrige = new java.awt.GridBagConstraints();
		constraintsRadioUebrige.gridx = 0;
		constraintsRadioUebrige.gridy = 2;
		constraintsRadioUebrige.anchor = java.awt.GridBagConstraints.WEST;

		java.awt.GridBagConstraints constraintsRadioMaxAuszug = new java.awt.GridBagConstraints();
		constraintsRadioMaxAuszug.gridx = 0;
		constraintsRadioMaxAuszug.gridy = 0;
		constraintsRadioMaxAuszug.anchor = java.awt.GridBagConstraints.WEST;
		constraintsRadioMaxAuszug.gridwidth = 2;
		constraintsRadioMaxAuszug.weightx = 1.0;

		// The effective radio uses the row-2 constraints, so it appears below the canton and
		// federal panel although it is added first.
		pauschalPanel.add(getEffektivRadio(), constraintsRadioUebrige);
		
		java.awt.GridBagConstraints constraintsKantonBundPanel = new java.awt.GridBagConstraints();
		constraintsKantonBundPanel.gridx = 0;
		constraintsKantonBundPanel.gridy = 1;
		constraintsKantonBundPanel.gridwidth = 2;
		constraintsKantonBundPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsKantonBundPanel.weightx = 1.0;
		constraintsKantonBundPanel.insets = new java.awt.Insets(0, 40, 4, 0);
		pauschalPanel.add(getPauschalRadio(), constraintsRadioMaxAuszug);
		getPauschalPanel().add(getKantonBundPanel(), constraintsKantonBundPanel);
		pauschalPanel.add(getInfoButton(), constraintsInfoButton);
	}
	return pauschalPanel;
}
/**
 * Return the PauschalRadio property value.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getPauschalRadio() {
	if (pauschalRadio == null) {
		pauschalRadio = new com.calbetra.swing.IFRadioButton();
		pauschalRadio.setName("PauschalRadio");
		pauschalRadio.setText("pauschal");
	}
	return pauschalRadio;
}
/**
 * Return the EffektivRadio property value.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getEffektivRadio() {
	if (effektivRadio == null) {
		effektivRadio = new com.calbetra.swing.IFRadioButton();
		effektivRadio.setName("RadioUebrigeEf1");
		effektivRadio.setText("effektiv gem\u00e4ss folgender Liste oder Beh\u00f6rdenabzug f\u00fcr nicht vollamtliche Mitglieder von Beh\u00f6rden");
	}
	return effektivRadio;
}
/**
 * Return the BerufsTable property value.
 * @return com.calbetra.swing.table.TableView
 */
private com.calbetra.swing.table.TableView getBerufsTable() {
	// Only the base table model id BANEBTAB is set here; prefix and suffix are added later, and
	// the two columns are added in afterModelSet once both are known.
	if (berufsTable == null) {
		berufsTable = new com.calbetra.swing.table.TableView();
		berufsTable.setName("Table");
		berufsTable.setVisibleRows(5);
		berufsTable.setTableModelId("BANEBTAB");
		berufsTable.setTableUpdateMode(3);
	}
	return berufsTable;
}
/**
 * Return the Total field value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getTotalField() {
	if (totalField == null) {
		totalField = new com.calbetra.swing.IFIntegerField();
		totalField.setName("Total");
		// The read-only total is bound to BANEBTOT; updateFieldStates enables it only when the
		// radio value is not true.
		totalField.setEditable(false);
		totalField.setColumns(8);
		totalField.setModelId("BANEBTOT");
		totalField.setUpdateMode(3);
	}
	return totalField;
}
/**
 * Return the TotalLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getTotalLabel() {
	if (totalLabel == null) {
		totalLabel = new javax.swing.JLabel();
		totalLabel.setName("TotalLabel");
		totalLabel.setText("Total der Berufsauslagen");
	}
	return totalLabel;
}
/**
 * Initializes the layout and registers the radio panel listener.
 */
private void initLayout() {
	setName("BAAnderePanel");
	setLayout(new java.awt.GridBagLayout());
	setSize(628, 557);

	java.awt.GridBagConstraints dialogConstraints = new java.awt.GridBagConstraints();
	dialogConstraints.gridx = 0;
	dialogConstraints.gridy = 0;
	dialogConstraints.fill = java.awt.GridBagConstraints.BOTH;
	dialogConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	dialogConstraints.weightx = 1.0;
	// The radio panel in row 0 has no vertical weight and keeps its height, while the expense
	// panel in row 1 gets weighty 1 and takes all extra height.
	add(getPauschalPanel(), dialogConstraints);

	java.awt.GridBagConstraints constraintsNebenPanel = new java.awt.GridBagConstraints();
	constraintsNebenPanel.gridx = 0;
	constraintsNebenPanel.gridy = 1;
	constraintsNebenPanel.fill = java.awt.GridBagConstraints.BOTH;
	constraintsNebenPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
	constraintsNebenPanel.weighty = 1.0;
	constraintsNebenPanel.insets = new java.awt.Insets(4, 0, 0, 0);
	add(getNebenPanel(), constraintsNebenPanel);
	// Registering this dialog as a listener routes every radio change to inputValueChanged.
	getPauschalPanel().addInputValueListener(this);
}
public void inputValueChanged(com.calbetra.swing.event.InputValueEvent e) {
	// User changes pass true so that the reminder about a private share can be shown;
	// afterModelSet passes false.
	updateFieldStates(true);
}
@Override
public void afterModelSet() {
	// The help id ends with the husband or wife key stored by applyDefaultTexts.
	setDipId("Nebenerwerb_Berufsauslagen_" + dipSuffix);

	// Column model ids are the prefix, base and suffix joined, for example "F41_BANEBART02" for
	// the husband and "F41_EFBANEBART02" for the wife, and the amount column likewise
	// "F41_BANEBENBET02".
	com.calbetra.swing.table.TextColumn artColumn = new com.calbetra.swing.table.TextColumn(
						"Art der Berufsauslagen",
						bereichPrefix + "BANEBART" + partnerSuffix,
						65);
	artColumn.setDipId("Art_Berufsauslagen");
	getBerufsTable().addColumn(artColumn);

	com.calbetra.swing.table.AmountColumn betragColumn = new com.calbetra.swing.table.AmountColumn(
						"Betrag",
						bereichPrefix + "BANEBENBET" + partnerSuffix, 10);
	betragColumn.setDipId("Betrag");
	getBerufsTable().addColumn(betragColumn);
	getBerufsTable().setImporter(com.calbetra.s.ExcelImporter.getInstance());

	// Passing false sets the initial enabled state from the loaded value without showing the
	// reminder dialog while the model is being applied.
	updateFieldStates(false);
}
/**
 * Appends the suffix to the model ids of all bound fields.
 */
public void setPartnerSuffix(String newPartnerSuffix) { 
	// Appends to the current ids, so each call adds the suffix again: one call turns BANEBTOT into
	// BANEBTOT02, and a second into BANEBTOT0202. The table columns are not covered here;
	// afterModelSet builds their ids from partnerSuffix.
	partnerSuffix = newPartnerSuffix;
	getPauschalPanel().setModelId(getPauschalPanel().getModelId() + partnerSuffix);
	getBerufsTable().setTableModelId(getBerufsTable().getTableModelId() + partnerSuffix);
	getTotalField().setModelId(getTotalField().getModelId() + partnerSuffix);
	getKantonField().setModelId(getKantonField().getModelId() + partnerSuffix);
	getBundField().setModelId(getBundField().getModelId() + partnerSuffix);
}
/**
 * Prepends the prefix to the model ids of all bound fields.
 */
public void setBereichPrefix(String newBereichPrefix) {
	// Prepends to the current ids and, like setPartnerSuffix, stacks on repeated calls. Prefix and
	// suffix touch opposite ends, so their order does not matter: "F41_EF" with "02" turns
	// KNEBENBEGRENZT into F41_EFKNEBENBEGRENZT02.
	bereichPrefix = newBereichPrefix;
	getPauschalPanel().setModelId(bereichPrefix + getPauschalPanel().getModelId());
	getBerufsTable().setTableModelId(bereichPrefix + getBerufsTable().getTableModelId());
	getTotalField().setModelId(bereichPrefix + getTotalField().getModelId());
	getKantonField().setModelId(bereichPrefix + getKantonField().getModelId());
	getBundField().setModelId(bereichPrefix + getBundField().getModelId());
}
/**
 * Enables the list of expenses only when the effective deduction is chosen.
 */
public void updateFieldStates(boolean showWarnung) {
	// Only the table, total label and total field are switched; the canton and federal fields stay
	// non-editable either way. When BooleanUtil.isTrue holds for the radio value they are
	// disabled, otherwise enabled.
	if (com.calbetra.util.BooleanUtil.isTrue(getPauschalPanel().getValue())) {
		getBerufsTable().setEnabled(false);
		getTotalLabel().setEnabled(false);
		getTotalField().setEnabled(false);
	} else {
		getBerufsTable().setEnabled(true);
		getTotalLabel().setEnabled(true);
		getTotalField().setEnabled(true);
		// The reminder appears on every radio change that leaves a value not counted as true, and
		// never during afterModelSet.
		if (showWarnung) {
			com.calbetra.font.Dialogs.showInfo(getOwnerWindow(), "Wenn Sie die effektiven Berufskosten geltend machen,\nist ein angemessener Privatanteil zu ber\u00fccksichtigen.\n\nDie detaillierten Rechnungen sind der Steuererkl\u00e4rung beizulegen.");
		}
	}
}
private com.calbetra.swing.IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new com.calbetra.swing.IFInfoButton();
		infoButton.setInfoText("Nicht vollamtliche Beh\u00f6rdenmitglieder des Kantons, der politischen Gemeinden und der Kirchgemeinden (Kantonsrat, Gerichte, Exekutivbeh\u00f6rden und Kommissionen) k\u00f6nnen die Eink\u00fcnfte aus dieser T\u00e4tigkeit bis max. CHF 5'000.-- in Abzug bringen (Weisung StB 60.10).");
	}
	return infoButton;
}

@Override
public void setParameters(Hashtable elements) {
	// The suffix "02" always applies. "HUSBAND" gives prefix "F41_" and partnerIndex 0; any other
	// partner value gives "F41_EF" and partnerIndex 1. Without a "partner" entry the prefix stays
	// empty and partnerIndex stays 0.
	this.setPartnerSuffix("02");
	// For "HUSBAND" the radio panel id becomes F41_BANEBENPAUSCHAL02; for any other partner the
	// table id becomes F41_EFBANEBTAB02.
	if (elements.containsKey("partner")) {
		if ("HUSBAND".equals(elements.get("partner"))) {
			this.setBereichPrefix("F41_");
		} else {
			this.setBereichPrefix("F41_EF");
			this.partnerIndex = 1;
		}
	}
}

@Override
public void applyDefaultTexts() {
	// Spouse data is loaded from the model before the static husband and wife names are read for
	// the title.
	DialogUtilities.loadSpouseData(getModel());
	// partnerIndex is 0 both for "HUSBAND" and when setParameters saw no "partner" entry, so both
	// cases get the husband title and help suffix.
	if (this.partnerIndex == 0) {
		this.setDialogTitle("Nebenerwerb" +" - "+ DialogUtilities.husbandName);
		this.dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
	} else {
		this.setDialogTitle("Nebenerwerb" + " - "+ DialogUtilities.wifeName);
		this.dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
	}
	this.setSectionTitle("B. Berufsauslagen");
	HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
}
/**
 * Return the BundField property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getBundField() {
	if (bundField == null) {
		bundField = new com.calbetra.swing.IFIntegerField();
		bundField.setName("Bund");
		bundField.setColumns(8);
		// The read-only federal amount is bound to BUNDNEBENZW and extended by prefix and suffix
		// like the other ids; updateFieldStates never changes it.
		bundField.setModelId("BUNDNEBENZW");
		bundField.setUpdateMode(6);
		bundField.setEditable(false);
	}
	return bundField;
}
/**
 * Return the KantonField property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getKantonField() {
	if (kantonField == null) {
		kantonField = new com.calbetra.swing.IFIntegerField();
		kantonField.setName("Kanton");
		kantonField.setColumns(8);
		// The read-only canton amount is bound to KNEBENBEGRENZT; it is extended and left
		// untouched by updateFieldStates in the same way as the federal field.
		kantonField.setModelId("KNEBENBEGRENZT");
		kantonField.setUpdateMode(6);
		kantonField.setEditable(false);
	}
	return kantonField;
}
}
