/*
 * Builds the dialog for supplementary federal tax entries: integer fields for commercial real
 * estate trading for each spouse, a support deduction and other deviations, each bound to a model
 * key through setModelId. The constructor runs initialize, which builds the GridBag panel through
 * the lazy getters and routes the action events of both dialog buttons to handleCommand.
 * refreshContent reloads marital data from the model, puts the husband's and wife's names on their
 * rows, and passes the spouse row panel to DialogUtilities.setVisibleWhenMarried. handleCommand
 * opens BundessteuerAngabenSonstigeAbweichungen or UnterstuetztePersonen as child dialogs and
 * gives each of them this dialog's model.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.abzuege.UnterstuetztePersonen;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Relies on the FormDialog base for the model returned by getModel, for the parent frame, and for
 * the default command handling reached through super.handleCommand.
 */
public class BundessteuerAngaben extends FormDialog {
	/**
	 * Most components are created lazily by their getters and cached in these fields.
	 * realEstateTradeLabel, realEstateTradeLabel2, supportLabel, singleLabel and spouseLabel are
	 * instead created inline in getMainPanel or getSpousePanel, so they stay null until those
	 * panels are built.
	 */
	private JLabel titleLabel = null;
	private JPanel mainPanel = null;
	private IFDialogButton otherDeviationsButton = null;

	private JLabel realEstateTradeLabel = null;
	private JLabel realEstateTradeLabel2 = null;
	private IFIntegerField maleRealEstateField = null;
	private IFIntegerField femaleRealEstateField = null;
	private IFIntegerField otherDeviationsField = null;
	private JLabel supportLabel = null;
	private IFIntegerField supportDeductionField = null;
	private IFDialogButton supportButton = null;
	private JLabel singleLabel = null;
	private JLabel spouseLabel = null;
	private IFInfoButton infoButton = null;
	/**
	 * Holds the wife's real estate row as one component, which refreshContent passes to
	 * setVisibleWhenMarried.
	 */
	private JPanel spousePanel;
	/**
	 * All construction happens in initialize, so refreshContent can use singleLabel and
	 * spouseLabel only after the constructor has returned.
	 */
	public BundessteuerAngaben() {
		initialize();
	}

	/**
	 * getMainPanel places this label in row 12, spanning columns 0 and 1, as the caption of the
	 * row with otherDeviationsField and its button.
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel8");
			titleLabel.setText("Sonstige Einkünfte / Abzüge Bundessteuer oder Abweichungen zum Kanton");
			
		}
		return titleLabel;
	}

	/**
	 * Lays out a four-column grid: column 0 holds captions, column 1 the single or husband name
	 * label, column 2 the integer fields and column 3 the buttons. Row 9 is the husband's real
	 * estate entry, row 10 the full-width spouse panel, row 11 the support deduction and row 12
	 * the other deviations. The info button spans rows 9 and 10, so it sits beside both real
	 * estate rows.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints11.gridy = 9;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints8.gridy = 9;
			// Created here rather than by a getter; refreshContent later replaces this placeholder
			// text with the husband's name.
			singleLabel = new JLabel();
			singleLabel.setText("Alleinstehende(r)/Ehemann");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints7.gridy = 11;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 11;
			gridBagConstraints6.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints5.gridy = 11;
			supportLabel = new JLabel();
			supportLabel.setName("JLabel8");
			supportLabel.setText("Unterstützungsabzug");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 12;
			gridBagConstraints4.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints4.gridx = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 9;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints2.gridy = 9;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints1.gridy = 12;
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			// Spans columns 0 and 1 because row 12 has no name label, which gives the long caption
			// that extra width.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 12;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 6);
			// Spans columns 0 to 2 with weightx 1 and horizontal fill, so the nested spouse panel
			// takes the width of the caption, name and field columns while column 3 stays free for
			// the info button coming down from row 9.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridy = 10;
			gridBagConstraints13.gridwidth = 3;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridheight = 1;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;

			mainPanel.add(getTitleLabel(), gridBagConstraints12);
			mainPanel.add(getOtherDeviationsButton(), gridBagConstraints1);
			realEstateTradeLabel = new JLabel();
			realEstateTradeLabel.setName("JLabel1");
			realEstateTradeLabel.setText("Gewerbsmässiger Liegenschaftshandel");
			mainPanel.add(realEstateTradeLabel, gridBagConstraints2);
			mainPanel.add(getMaleRealEstateField(), gridBagConstraints3);
			mainPanel.add(getOtherDeviationsField(), gridBagConstraints4);
			mainPanel.add(supportLabel, gridBagConstraints5);
			mainPanel.add(getSupportDeductionField(), gridBagConstraints6);
			mainPanel.add(getSupportButton(), gridBagConstraints7);
			mainPanel.add(singleLabel, gridBagConstraints8);
			mainPanel.add(getInfoButton(), gridBagConstraints11);
			mainPanel.add(getSpousePanel(), gridBagConstraints13);
		}
		return mainPanel;
	}

	/**
	 * Puts the wife's row in a one-row grid of its own: caption, a stretching empty filler, her
	 * name label and her field. Because this is a separate grid, its columns are not tied to
	 * getMainPanel's columns.
	 */
	private JPanel getSpousePanel() {
		if (spousePanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.insets = new Insets(4, 2, 2, 2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints3.weightx = 1.0D;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 6);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(4, 0, 0, 6);
			gridBagConstraints1.gridy = 0;
			realEstateTradeLabel2 = new JLabel();
			realEstateTradeLabel2.setName("JLabel2");
			realEstateTradeLabel2.setText("Gewerbsmässiger Liegenschaftshandel");
			spouseLabel = new JLabel();
			spouseLabel.setText("Ehefrau");
			spousePanel = new JPanel();
			spousePanel.setLayout(new GridBagLayout());
			spousePanel.add(realEstateTradeLabel2, gridBagConstraints1);
			spousePanel.add(spouseLabel, gridBagConstraints2);
			// This empty panel has weightx 1 and horizontal fill, so it absorbs the spare width
			// and pushes the name label and the field to the right edge.
			spousePanel.add(new JPanel(), gridBagConstraints3);
			spousePanel.add(getFemaleRealEstateField(), gridBagConstraints4);
		}
		return spousePanel;
	}

	/**
	 * The fixed 625x204 size is set before the main panel goes into BorderLayout.CENTER. Listeners
	 * are attached last, after the getters have created the buttons with their action commands.
	 */
	private void initialize() {
		this.setNotesTitle("Hauptnotizen");
		this.setNoteKey("NotizAngabenBundessteuer");
		this.setHelpTopic("direkte_bundessteuer");
		this.setName("Ergänzende Bundessteuerangaben");
		this.setCancelable(false);
		this.setSize(625, 204);
		this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
		this.setTitle("Ergänzende Bundessteuerangaben");
		getOtherDeviationsButton().setDefaultCapable(false);
		// Both dialog buttons report to this dialog, and handleCommand matches their action
		// commands. The info button gets no listener here.
		getOtherDeviationsButton().addActionListener(this);
		getSupportButton().addActionListener(this);
	}

	/**
	 * Loads marital data from the current model first, ahead of the name and married-state queries
	 * below. If the person is not married, spouseLabel keeps its previous text, which starts as
	 * "Ehefrau", and the visibility of the spouse panel is left to setVisibleWhenMarried.
	 */
	public void refreshContent() {
		DialogUtilities.loadMaritalData(this.getModel());
		singleLabel.setFont(AppFonts.getLabelFont());
		spouseLabel.setFont(AppFonts.getLabelFont());
		singleLabel.setText(DialogUtilities.getHusbandName());
		if (DialogUtilities.isMarried()) {
			spouseLabel.setText(DialogUtilities.getWifeName());
		}
		DialogUtilities.setVisibleWhenMarried(getSpousePanel());
	}

	/**
	 * Matches the exact command strings set in getOtherDeviationsButton and getSupportButton; a
	 * changed string would fall through to super.handleCommand. Each click creates a new child
	 * dialog through DialogFactory, with the parent frame as owner.
	 */
	public void handleCommand(Component source, String command, Object arg) {
		if (command.equals("SonstigeAbweichungen")) {
			final IFDialog dlg = DialogFactory.create(new BundessteuerAngabenSonstigeAbweichungen(), this.getParentFrame());
			// The model is set before setVisible, so it is in place when the child dialog is
			// shown.
			dlg.setModel2(this.getModel());
			dlg.setVisible(true);
		}
		else if (command.equals("Unterstuetzungsabzug")) {
			final IFDialog dlg = DialogFactory.create(new UnterstuetztePersonen(), this.getParentFrame());
			dlg.setModel2(this.getModel());
			dlg.setVisible(true);
		}
		else {
			super.handleCommand(source, command, arg);
		}
	}

	/**
	 * This method initializes otherDeviationsButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherDeviationsButton() {
		if (otherDeviationsButton == null) {
			otherDeviationsButton = new IFDialogButton();
			// The default cursor and zero margin leave the small button without padding next to
			// its field. The action command must stay equal to the string that handleCommand
			// tests.
			otherDeviationsButton.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			otherDeviationsButton.setActionCommand("SonstigeAbweichungen");
			otherDeviationsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherDeviationsButton.setDefaultCapable(false);
			otherDeviationsButton.setName("SonstigeAbweichungenButton");
		}
		return otherDeviationsButton;
	}

	/**
	 * This method initializes maleRealEstateField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMaleRealEstateField() {
		if (maleRealEstateField == null) {
			maleRealEstateField = new IFIntegerField();
			maleRealEstateField.setName("LiegenschaftsHandelMann");
			// Binds the field to model key K2_LiegHandel; the wife's field uses K2_EFLiegHandel.
			// All four integer fields in this dialog share update mode 3 and the NaN start value.
			maleRealEstateField.setModelId("K2_LiegHandel");
			maleRealEstateField.setUpdateMode(3);
			maleRealEstateField.setColumns(8);
			maleRealEstateField.setValue(Double.NaN);
		}
		return maleRealEstateField;
	}

	/**
	 * This method initializes femaleRealEstateField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFemaleRealEstateField() {
		if (femaleRealEstateField == null) {
			femaleRealEstateField = new IFIntegerField();
			femaleRealEstateField.setName("LiegenschaftshandelFrau");
			femaleRealEstateField.setModelId("K2_EFLiegHandel");
			femaleRealEstateField.setUpdateMode(3);
			femaleRealEstateField.setColumns(8);
			femaleRealEstateField.setValue(Double.NaN);
		}
		return femaleRealEstateField;
	}

	/**
	 * This method initializes otherDeviationsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherDeviationsField() {
		if (otherDeviationsField == null) {
			otherDeviationsField = new IFIntegerField();
			otherDeviationsField.setName("SonstigeAbweichungen");
			// Uses the same model id as the read-only total field in
			// BundessteuerAngabenSonstigeAbweichungen, so both dialogs display the value stored
			// under this one key.
			otherDeviationsField.setModelId("DBS1_BetragSonstigeAbweichungen");
			otherDeviationsField.setValue(Double.NaN);
			otherDeviationsField.setUpdateMode(3);
			otherDeviationsField.setColumns(8);
		}
		return otherDeviationsField;
	}

	/**
	 * This method initializes supportDeductionField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSupportDeductionField() {
		if (supportDeductionField == null) {
			supportDeductionField = new IFIntegerField();
			supportDeductionField.setName("Unterstuetzungsabzug");
			// This is the only amount field for the support deduction; the button beside it opens
			// UnterstuetztePersonen.
			supportDeductionField.setModelId("K4_Unterstuetzungsabzug");
			supportDeductionField.setValue(Double.NaN);
			supportDeductionField.setUpdateMode(3);
			supportDeductionField.setColumns(8);
		}
		return supportDeductionField;
	}

	/**
	 * This method initializes supportButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getSupportButton() {
		if (supportButton == null) {
			supportButton = new IFDialogButton();
			supportButton.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			supportButton.setActionCommand("Unterstuetzungsabzug");
			supportButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			supportButton.setDefaultCapable(false);
			supportButton.setName("Unterstuetzungsabzug");
		}
		return supportButton;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The text says that real estate trading income is settled cantonally through property
			// gains tax, and that it may be entered here for federal tax if it was not already
			// recorded as self-employment income.
			infoButton
					.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n\nFalls Sie den Erfolg aus gewerbsmässigem Liegenschaftshandel nicht bereits als selbstständiges Einkommen erfasst haben, können Sie diesen hier für die Bundessteuer erfassen. ");
		}
		return infoButton;
	}

	/**
	 * Registers the model ids of the four read-only correction fields in
	 * BundessteuerAngabenSonstigeAbweichungen, none of which this dialog displays. The child
	 * dialog registers the same list, and changing one list without the other makes the two
	 * dialogs register different ids.
	 */
	public void registerFieldKeys(ExtendedFormData model) {
		model.addShadowedId("DBS1_BaurechtDifferenz");
		model.addShadowedId("DBS1_EigenmietZuschlagWohnrecht");
		model.addShadowedId("DBS1_KorrekturSchuldenzinsenAbzug");
		model.addShadowedId("DBS1_KorrekturGeschaeftsverluste");
	}
}
