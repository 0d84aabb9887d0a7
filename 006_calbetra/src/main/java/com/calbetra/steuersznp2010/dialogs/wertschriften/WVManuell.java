/*
 * Builds and runs the manual-entry page for one asset record: a fixed column on the left
 * (classification, asset type, currency, DA-1 / R-US checkbox), a card area on the right with one
 * detail sub-panel per asset-type code, and a row of buttons below. Every child component is
 * created lazily by its getter and cached in a field, so each getter returns the same instance on
 * every call; initialize assembles them once. When initDataBinding attaches listeners to the data
 * model, changing the asset-type value switches the visible card, toggles the hint buttons and the
 * currency panel, and shows or hides the DA-1 checkbox. The selected card is remembered in
 * currentSubPanel, which validateEntry, findComponent and isInputComponent all consult, so these
 * only act on the panel the user currently sees.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.MessageBox;
import com.calbetra.i18n.Messages;
import com.calbetra.i18n.TaxResources;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuersznp2011.dialogs.wertschriften.AktienHinweisDialog;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuer.wv.WVPanel;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubAnlagefonds;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDARUS;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDarlehen;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDerivate;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubFestCallgeld;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubGrabfonds;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubKontokorrent;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubLiegenschaftsKonto;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubNixda;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubPostKonto;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubStammanteilGmbH;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubSteuerauszug;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubTeilbesteuerung;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubUebrige;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This panel shows all the Controls (fields etc...) of the WVManuell-Page
 *
 */
public class WVManuell extends WVPanel {

	private static final long serialVersionUID = 8598477777766081588L;

	/**
	 * The current SubPanel (used for validation etc.)
	 */
	private WVManuellSubIfc currentSubPanel = null;

	/**
	 * DynamicPanel used for the SubPanels
	 */
	private JPanel dynamicPanel = null;

	/**
	 * Static Panel that always stays the same
	 */
	private JPanel staticPanel = null;

	/**
	 * Label used to show Currency-Hints like USD etc
	 */
	private JLabel currencyHintLabel = null;

	/**
	 * The Field where the Currency can be set 
	 */
	private IFAutoCompleteField currencyField = null;

	/**
	 * Label of the Currency-Field
	 */
	private JLabel currencyLabel = null;

	/**
	 * ComboBox for classification of Entry
	 */
	private IFComboBox classCombo = null;

	/**
	 * Label to Classification-Combo
	 */
	private JLabel classLabel = null;

	/**
	 * Used on startup to show no Sub-Panel
	 */
	private WVManuellSubNixda nothingPanel = null;

	/**
	 * ComboBox for AssetType
	 */
	private IFComboBox assetTypeCombo = null;

	/**
	 * Label to assetTypeCombo
	 */
	private JLabel assetTypeLabel = null;

	/**
	 * Button to modify the current Entry
	 */
	private JButton changeButton = null;

	/**
	 * Part of the Bottom-ButtonPanel
	 */
	private JPanel buttonPanel = null;

	/**
	 * Button to add a new Entry
	 */
	private JButton newEntryButton = null;

	/**
	 * The SubPanel for account
	 */
	private WVManuellSubKontokorrent checkingAccountPanel = null;

	/**
	 * The SubPanel for realEstate-Account
	 */
	private WVManuellSubLiegenschaftsKonto realEstateAccountPanel = null;

	/**
	 * The SubPanel for postal Account
	 */
	private WVManuellSubPostKonto postAccountPanel = null;

	/**
	 * The SubPanel for private Account
	 */
	private WVManuellSubPrivatKonto privateAccountPanel = null;

	/**
	 * The SubPanel for savings-Account
	 */
	private WVManuellSubSparKonto savingsAccountPanel = null;

	/**
	 * The SubPanel for bonds
	 */
	private WVManuellSubAktien bondPanel = null;

	/**
	 * The SubPanel for cash-Bonds
	 */
	private WVManuellSubAktien cashBondPanel = null;

	/**
	 * The SubPanel for SavingsPlans
	 */
	private WVManuellSubSparKonto savingsPlanPanel = null;

	/**
	 * SubPanel for Funds
	 */
	private WVManuellSubGrabfonds fundPanel = null;

	/**
	 * The SubPanel for Call-Money
	 */
	private WVManuellSubFestCallgeld fixedCallMoneyPanel = null;

	/**
	 * The SubPanel for Loans
	 */
	private WVManuellSubDarlehen loanPanel = null;

	/**
	 * The SubPanel for Shares
	 */
	private WVManuellSubAktien sharesPanel = null;

	/**
	 * The SubPanel for investmentFonds
	 */
	private WVManuellSubAnlagefonds investmentFundPanel = null;

	/**
	 * The SubPanel for undividedShares.
	 */
	private WVManuellSubStammanteilGmbH gmbhSharePanel = null;

	/**
	 * The SubPanel for Share-Certificates
	 */
	private WVManuellSubAktien shareCertificatePanel = null;

	/**
	 * The SubPanel for genusscertificates
	 */
	private WVManuellSubAktien enjoymentCertPanel = null;

	/**
	 * The SubPanel for partialCertificates
	 */
	private WVManuellSubAktien partialCertPanel = null;

	/**
	 * The SubPanel for taxStatement
	 */
	private WVManuellSubSteuerauszug taxStatementPanel = null;

	/**
	 * The SubPanel for Options
	 */
	private WVManuellSubAktien optionsPanel = null;

	/**
	 * The SubPanel for miscelany objects
	 */
	private WVManuellSubUebrige miscPanel = null;

	/**
	 * The SubPanel for condominiums
	 */
	private WVManuellSubAnteilStockwerkEigenGem condominiumPanel = null;

	/**
	 * SubPanel for derivatives
	 */
	private WVManuellSubDerivate derivativesPanel = null;

	/**
	 * SubPanel for DA-1/R-US
	 */
	private WVManuellSubDARUS darusPanel = null;

	/**
	 * SubPanel for partial taxation
	 */
	private WVManuellSubTeilbesteuerung partialTaxationPanel = null;

	/**
	 * Button that shows hints about shares
	 */
	private IFNonFocussingButton sharesHintsButton = null;

	/**
	 * Hidden info button about other changes
	 */
	private IFNonFocussingButton otherChangesButton = null;

	/**
	 * Button to show information about the entry buttons
	 */
	private IFButton infoButton = null;

	/**
	 * Button to show information Dialog about Currencies
	 */
	private IFButton currencyInfoButton = null;

	/**
	 * Panel for all the Currency-relevant UI-Elements
	 */
	private JPanel currencyPanel = null;
	
	
	/**
	 * CheckBox that shows if a DA-1/R-US should be submitted 
	 */
	private IFCheckBox da1CheckBox = null;

	/**
	 * Just a Button that shows a Hintbox about private-Dividend-Taxation
	 */
	private IFNonFocussingButton privateDividendHintButton = null;

	/**
	 * Creates the panel and initializes its components
	 */
	public WVManuell() {
		// Builds the full component tree and registers this panel as action listener on its
		// buttons; no data-model listeners are added here, those come from initDataBinding, which
		// reads getDataModel.
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuell(LayoutManager layout) {
		// Only sets the layout; initialize is not called, so no children, combo models or button
		// listeners exist until a getter is first called.
		setLayout(layout);
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuell(LayoutManager layout, boolean isDoubleBuffered) {
		// Like the one-argument constructor, this only sets layout and buffering and does not call
		// initialize.
		setLayout(layout);
		setDoubleBuffered(isDoubleBuffered);
	}

	/**
	 * Returns <code>true</code> when the data on the packet is valid, otherwise
	 * <code>false</code>.
	 * 
	 * @return <code>true</code> when the data on the packet is valid, otherwise
	 *         <code>false</code>.
	 */
	public boolean validateEntry() {

		// The result starts true and can only be lowered to false. If the asset type is missing,
		// the error is shown but the method still reaches the empty-entry check, which then
		// returns false without running any sub-panel checks.
		boolean ok = true;
		if (getAssetTypeCombo().getValue() == null) {
			MessageBox.showError(getMessageParent(), "Die Vermögensart muss zwingend ausgefüllt werden.");
			ok = false;
		}

		// An empty entry skips the sub-panel and model checks. Example: asset type blank and entry
		// empty gives an error message and false; asset type set and entry empty gives true
		// without any further checks.
		if (this.getModel().isEmptyEntry()) {
			return ok;
		}
		// The sub-panel's mandatory-field check runs before the model's checkInput, and checkInput
		// is only reached if the sub-panel check passes. No checks run when no sub-panel has been
		// selected yet.
		if (ok && this.currentSubPanel != null) {
			ok = this.currentSubPanel.checkMandatoryFields();
			if (ok) {

				ok = this.getModel().checkInput(getMessageParent());
			}
		}
		return ok;
	}

	/**
	 * This method initializes AendernButton
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getChangeButton() {
		// Every getX method in this class follows this lazy pattern: it creates the component on
		// the first call and returns the cached field afterwards. getDynamicPanel, getSubPanel and
		// showSubPanel compare panels by identity, so this caching is required.
		if (changeButton == null) {
			changeButton = new JButton();
			changeButton.setName("AendernButton");
			changeButton.setText(TaxResources.getString("changeentry.label"));
			// The placeholder command is overwritten with MODIFY_ENTRY in initialize;
			// handleCommand does not handle it itself, so it is passed on to the superclass.
			changeButton.setActionCommand("replaced in initialize");
		}
		return changeButton;
	}

	/**
	 * This method initializes AktienSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getSharesPanel() {
		if (sharesPanel == null) {
			// The shares panel is one of several cards that share the WVManuellSubAktien class;
			// each card gets its own instance, so their field values stay separate.
			sharesPanel = new WVManuellSubAktien();
			// The name set here is also the CardLayout key: getDynamicPanel registers the card
			// under getName() and showSubPanel shows it by the same getName(), so each card name
			// must be unique.
			sharesPanel.setName("AktienSubPanel");
		}
		return sharesPanel;
	}

	/**
	 * This method initializes DARUSSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubDARUS
	 */
	private WVManuellSubDARUS getDarusPanel() {
		// This panel is selected by the code "US" directly, and also by updateSubPanel when "AK"
		// or "AF" is chosen while the model's DA1 value is Boolean.TRUE.
		if (darusPanel == null) {
			darusPanel = new WVManuellSubDARUS();
			darusPanel.setName("DARUSSubPanel");
		}
		return darusPanel;
	}

	/**
	 * This method initializes the SubPanel for partial taxation
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubTeilbesteuerung
	 */
	private WVManuellSubTeilbesteuerung getPartialTaxationPanel() {
		// Selected by code "TB", which is also one of the three codes for which needsCurrency
		// returns true, so the DA-1 checkbox is visible with this card.
		if (partialTaxationPanel == null) {
			partialTaxationPanel = new WVManuellSubTeilbesteuerung();
			partialTaxationPanel.setName("TeilBesteuerungPanel");
		}
		return partialTaxationPanel;
	}

	/**
	 * This method initializes the SubPanel for Investment Funds
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAnlagefonds
	 */
	private WVManuellSubAnlagefonds getInvestmentFundPanel() {
		// Selected by code "AF" unless the DA1 value is Boolean.TRUE, in which case updateSubPanel
		// shows the DARUS card instead.
		if (investmentFundPanel == null) {
			investmentFundPanel = new WVManuellSubAnlagefonds();
			investmentFundPanel.setName("AnlagefondsSubPanel");
		}
		return investmentFundPanel;
	}

	/**
	 * This method initializes the SubPanel for undivided parts of GmbHs
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubStammanteilGmbH
	 */
	private WVManuellSubStammanteilGmbH getGmbhSharePanel() {
		// Selected by code "ST" in getSubPanel.
		if (gmbhSharePanel == null) {
			gmbhSharePanel = new WVManuellSubStammanteilGmbH();
			gmbhSharePanel.setName("StammanteilGmbHSubPanel");
		}
		return gmbhSharePanel;
	}

	/**
	 * This method initializes AnteilscheineSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getShareCertificatePanel() {
		// Selected by code "AS"; it uses the same class as the shares panel but is a separate
		// card.
		if (shareCertificatePanel == null) {
			shareCertificatePanel = new WVManuellSubAktien();
			shareCertificatePanel.setName("AnteilscheineSubPanel");
		}
		return shareCertificatePanel;
	}

	/**
	 * This method initializes GenussscheineSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getEnjoymentCertPanel() {
		// Selected by code "GS"; a separate WVManuellSubAktien instance and card.
		if (enjoymentCertPanel == null) {
			enjoymentCertPanel = new WVManuellSubAktien();
			enjoymentCertPanel.setName("GenussscheineSubPanel");
		}
		return enjoymentCertPanel;
	}

	/**
	 * This method initializes PartizipationsscheineSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getPartialCertPanel() {
		// Selected by code "PS"; a separate WVManuellSubAktien instance and card.
		if (partialCertPanel == null) {
			partialCertPanel = new WVManuellSubAktien();
			partialCertPanel.setName("PartizipationsscheineSubPanel");
		}
		return partialCertPanel;
	}

	/**
	 * This method initializes ButtonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// These constraints place the private-dividend hint button at column 0, row 0, the
			// same cell as the shares hint button. The two are never visible together: the shares
			// hint needs "AK" and the dividend hint needs "PA" or "PG".
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Column order in the single button row: 0 hint buttons, 1 the hidden other-changes
			// button, 3 the info button, 4 new entry, 5 change. Column 2 is never filled.
			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTH;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 12);
			buttonPanel.add(getChangeButton(), gridBagConstraints);
			buttonPanel.add(getNewEntryButton(), gridBagConstraints8);
			buttonPanel.add(getSharesHintsButton(), gridBagConstraints10);
			// The recursive getButtonPanel() call only returns the field, because buttonPanel has
			// already been assigned a few lines above.
			getButtonPanel().add(getOtherChangesButton(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			// Only this cell has a horizontal weight, so all extra width goes to column 3. With
			// the EAST anchor, this pushes the info button and the two entry buttons to the right
			// edge while the hint buttons stay on the left.
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 4);
			buttonPanel.add(getInfoButton(), gridBagConstraints12);
			buttonPanel.add(getPrivateDividendHintButton(), gridBagConstraints9);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes InfoButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFButton();
			// The zero margin, no border and no content fill make the button draw only its icon.
			infoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			infoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			infoButton.setDefaultCapable(false);
			infoButton.setRequestFocusEnabled(false);
			infoButton.setHoverEffect(false);
			infoButton.setToolTipText(Messages.getString("infodialog.tooltip"));
			infoButton.setBorderPainted(false);
			infoButton.setContentAreaFilled(false);
			infoButton.setIconName("information2");
			infoButton.setIconAlignment(javax.swing.SwingConstants.CENTER);
			infoButton.setName("ButtonsInfoButton");
			// BUTTONINFO is handled in handleCommand, which opens a dialog showing the current
			// texts of the two entry buttons.
			infoButton.setActionCommand("BUTTONINFO");
		}
		return infoButton;
	}

	/**
	 * Gets the Hash-Table for the Text of the Neu-/Aendern-Erfassen Buttons
	 * which is shown on Information hint
	 * 
	 * @return the texts
	 */
	public Hashtable getButtonTexts() {
		// The keys are the same strings that initialize sets as action commands on the two entry
		// buttons, and the values are the buttons' current texts, so a relabel by
		// setEntryButtonLabel shows up here.
		Hashtable texts = new Hashtable();
		texts.put("ADD_ENTRY", getNewEntryButton().getText());
		texts.put("MODIFY_ENTRY", getChangeButton().getText());
		return texts;
	}

	/**
	 * This method initializes DarlehenSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubDarlehen
	 */
	private WVManuellSubDarlehen getLoanPanel() {
		if (loanPanel == null) {
			loanPanel = new WVManuellSubDarlehen();
			loanPanel.setName("DarlehenSubPanel");
		}
		return loanPanel;
	}

	/**
	 * This method initializes DynamischesPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDynamicPanel() {
		if (dynamicPanel == null) {
			// The titled border gives the card area the heading "Details".
			IFTitledBorder iF_TitledBorder1;
			iF_TitledBorder1 = new IFTitledBorder();
			iF_TitledBorder1.setTitle("Details");
			dynamicPanel = new JPanel();
			dynamicPanel.setName("DynamischesPanel");
			dynamicPanel.setBorder(iF_TitledBorder1);
			// With CardLayout, the first card added is the one shown at first, which is the
			// nothing panel added next.
			dynamicPanel.setLayout(new CardLayout());
			// Each card is registered under its component name; getSubPanel returns one of these
			// same instances, and showSubPanel shows it by that name. A sub-panel added to
			// getSubPanel must also be added here, or show() would find no card with that name.
			getDynamicPanel().add(getNothingPanel(), getNothingPanel().getName());
			getDynamicPanel().add(getCheckingAccountPanel(), getCheckingAccountPanel().getName());
			getDynamicPanel().add(getRealEstateAccountPanel(), getRealEstateAccountPanel().getName());
			getDynamicPanel().add(getPostAccountPanel(), getPostAccountPanel().getName());
			getDynamicPanel().add(getPrivateAccountPanel(), getPrivateAccountPanel().getName());
			getDynamicPanel().add(getSavingsAccountPanel(), getSavingsAccountPanel().getName());
			getDynamicPanel().add(getBondPanel(), getBondPanel().getName());
			getDynamicPanel().add(getCashBondPanel(), getCashBondPanel().getName());
			getDynamicPanel().add(getSavingsPlanPanel(), getSavingsPlanPanel().getName());
			getDynamicPanel().add(getFixedCallMoneyPanel(), getFixedCallMoneyPanel().getName());
			getDynamicPanel().add(getFundPanel(), getFundPanel().getName());
			getDynamicPanel().add(getLoanPanel(), getLoanPanel().getName());
			getDynamicPanel().add(getSharesPanel(), getSharesPanel().getName());
			getDynamicPanel().add(getInvestmentFundPanel(), getInvestmentFundPanel().getName());
			getDynamicPanel().add(getShareCertificatePanel(), getShareCertificatePanel().getName());
			getDynamicPanel().add(getEnjoymentCertPanel(), getEnjoymentCertPanel().getName());
			getDynamicPanel().add(getPartialCertPanel(), getPartialCertPanel().getName());
			getDynamicPanel().add(getTaxStatementPanel(), getTaxStatementPanel().getName());
			getDynamicPanel().add(getOptionsPanel(), getOptionsPanel().getName());
			getDynamicPanel().add(getMiscPanel(), getMiscPanel().getName());
			getDynamicPanel().add(getCondominiumPanel(), getCondominiumPanel().getName());
			getDynamicPanel().add(getDerivativesPanel(), getDerivativesPanel().getName());
			getDynamicPanel().add(getGmbhSharePanel(), getGmbhSharePanel().getName());
			getDynamicPanel().add(getDarusPanel(), getDarusPanel().getName());
			getDynamicPanel().add(getPartialTaxationPanel(), getPartialTaxationPanel().getName());
		}
		return dynamicPanel;
	}

	/**
	 * Note the mapping: true sets the text "Kopieren" and false restores "Neu erfassen", the text
	 * the button is created with. The action command stays ADD_ENTRY in both cases.
	 */
	void setEntryButtonLabel(boolean isNeuErfassen) {
		if (isNeuErfassen) {
			getNewEntryButton().setText("Kopieren");
		} else {
			getNewEntryButton().setText("Neu erfassen");
		}
	}

	/**
	 * This method initializes FremdwaehrungBSPLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyHintLabel() {
		if (currencyHintLabel == null) {
			currencyHintLabel = new JLabel();
			currencyHintLabel.setName("FremdwaehrungBSPLabel");
			// Static example text shown next to the currency field.
			currencyHintLabel.setText("(EUR, USD etc)");
		}
		return currencyHintLabel;
	}

	/**
	 * This method initializes FremdwaehrungFeld
	 * 
	 * @return com.calbetra.swing.IFAutoCompleteField
	 */
	private IFAutoCompleteField getCurrencyField() {
		if (currencyField == null) {
			currencyField = new IFAutoCompleteField();
			currencyField.setName("FremdwaehrungFeld");
			// Four visible columns for an entry of at most three characters.
			currencyField.setColumns(4);
			// The model id "Currency" is the same name findComponent uses to return this field.
			currencyField.setModelId("Currency");
			currencyField.setUpdateMode(3);
			currencyField.setMaxChars(3);
		}
		return currencyField;
	}

	/**
	 * This method initializes FremdwaehrungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("FremdwaehrungLabel");
			currencyLabel.setText("Währung");
		}
		return currencyLabel;
	}

	/**
	 * This method initializes GrabfondsSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubGrabfonds
	 */
	private WVManuellSubGrabfonds getFundPanel() {
		if (fundPanel == null) {
			fundPanel = new WVManuellSubGrabfonds();
			fundPanel.setName("GrabfondsSubPanel");
		}
		return fundPanel;
	}

	/**
	 * This method initializes FestCallgeldSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubFestCallgeld
	 */
	private WVManuellSubFestCallgeld getFixedCallMoneyPanel() {
		if (fixedCallMoneyPanel == null) {
			fixedCallMoneyPanel = new WVManuellSubFestCallgeld();
			fixedCallMoneyPanel.setName("FestCallgeldSubPanel");
		}
		return fixedCallMoneyPanel;
	}

	/**
	 * This method initializes HinweiseAktienButton
	 * 
	 * @return com.calbetra.swing.IFNonFocussingButton
	 */
	private IFNonFocussingButton getSharesHintsButton() {
		if (sharesHintsButton == null) {
			sharesHintsButton = new IFNonFocussingButton();
			sharesHintsButton.setName("HinweiseAktienButton");
			sharesHintsButton.setText(TaxResources.getString("shareshints.label"));
			// The extra right margin of 14 leaves room next to the text; the same margin is used
			// on the other two hint buttons.
			sharesHintsButton.setMargin(new java.awt.Insets(1, 1, 1, 14));
			sharesHintsButton.setIconName("information2");
			sharesHintsButton.setIconAlignment(javax.swing.SwingConstants.CENTER);
			// HINWEISAKTIEN opens the shares hint dialog in handleCommand. initialize hides this
			// button, and it is only shown again for code "AK".
			sharesHintsButton.setActionCommand("HINWEISAKTIEN");
		}
		return sharesHintsButton;
	}

	/**
	 * This method initializes KlassierungCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getClassCombo() {
		if (classCombo == null) {
			classCombo = new IFComboBox();
			classCombo.setName("KlassierungCombo");
			// Bound to model field "Code", which findComponent also maps to this combo.
			classCombo.setModelId("Code");
			classCombo.setUpdateMode(3);
		}
		return classCombo;
	}

	/**
	 * This method initializes KlassierungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getClassLabel() {
		if (classLabel == null) {
			classLabel = new JLabel();
			classLabel.setName("KlassierungLabel");
			classLabel.setText("Klassierung");
		}
		return classLabel;
	}

	/**
	 * This method initializes KontokorrentSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubKontokorrent
	 */
	private WVManuellSubKontokorrent getCheckingAccountPanel() {
		if (checkingAccountPanel == null) {
			// Selected by code "KK" in getSubPanel.
			checkingAccountPanel = new WVManuellSubKontokorrent();
			checkingAccountPanel.setName("KontokorrentSubPanel");
		}
		return checkingAccountPanel;
	}

	/**
	 * This method initializes LiegenschaftsKontoSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubLiegenschaftsKonto
	 */
	private WVManuellSubLiegenschaftsKonto getRealEstateAccountPanel() {
		if (realEstateAccountPanel == null) {
			// Selected by code "LK".
			realEstateAccountPanel = new WVManuellSubLiegenschaftsKonto();
			realEstateAccountPanel.setName("LiegenschaftsKontoSubPanel");
		}
		return realEstateAccountPanel;
	}

	/**
	 * This method initializes PostKontoSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubPostKonto
	 */
	private WVManuellSubPostKonto getPostAccountPanel() {
		if (postAccountPanel == null) {
			// Selected by code "PC".
			postAccountPanel = new WVManuellSubPostKonto();
			postAccountPanel.setName("PostKontoSubPanel");
		}
		return postAccountPanel;
	}

	/**
	 * This method initializes PivatKontoSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubPrivatKonto
	 */
	private WVManuellSubPrivatKonto getPrivateAccountPanel() {
		if (privateAccountPanel == null) {
			// Selected by code "PK". The card name is used as it stands, both for registering the
			// card and for showing it.
			privateAccountPanel = new WVManuellSubPrivatKonto();
			privateAccountPanel.setName("PivatKontoSubPanel");
		}
		return privateAccountPanel;
	}

	/**
	 * This method initializes KontoSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubSparKonto
	 */
	private WVManuellSubSparKonto getSavingsAccountPanel() {
		if (savingsAccountPanel == null) {
			// Selected by code "SK"; the same class also backs the savings-plan card under a
			// different name.
			savingsAccountPanel = new WVManuellSubSparKonto();
			savingsAccountPanel.setName("KontoSubPanel");
		}
		return savingsAccountPanel;
	}

	/**
	 * This method initializes NeuerEintragButton
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getNewEntryButton() {
		if (newEntryButton == null) {
			newEntryButton = new JButton();
			newEntryButton.setName("NeuerEintragButton");
			// The initial text matches setEntryButtonLabel(false).
			newEntryButton.setText("Neu erfassen");
			newEntryButton.setActionCommand("replaced in initialize");
		}
		return newEntryButton;
	}

	/**
	 * This method initializes NichtsDaPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubNixda
	 */
	private WVManuellSubNixda getNothingPanel() {
		if (nothingPanel == null) {
			// Fallback card: getSubPanel returns it for null and for any code it does not list.
			// isInputComponent treats it as holding no input.
			nothingPanel = new WVManuellSubNixda();
			nothingPanel.setName("NichtsDaPanel");
		}
		return nothingPanel;
	}

	/**
	 * This method initializes ObligationenSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getBondPanel() {
		if (bondPanel == null) {
			bondPanel = new WVManuellSubAktien();
			bondPanel.setName("ObligationenSubPanel");
		}
		return bondPanel;
	}

	/**
	 * This method initializes KassenObligationenSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getCashBondPanel() {
		if (cashBondPanel == null) {
			cashBondPanel = new WVManuellSubAktien();
			cashBondPanel.setName("KassenObligationenSubPanel");
		}
		return cashBondPanel;
	}

	/**
	 * This method initializes OptionenSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAktien
	 */
	private WVManuellSubAktien getOptionsPanel() {
		if (optionsPanel == null) {
			optionsPanel = new WVManuellSubAktien();
			optionsPanel.setName("OptionenSubPanel");
		}
		return optionsPanel;
	}

	/**
	 * This method initializes UebrigeSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubUebrige
	 */
	private WVManuellSubUebrige getMiscPanel() {
		if (miscPanel == null) {
			miscPanel = new WVManuellSubUebrige();
			miscPanel.setName("UebrigeSubPanel");
		}
		return miscPanel;
	}

	/**
	 * This method initializes AnteilStockwerkEigenGemSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubAnteilStockwerkEigenGem
	 */
	private WVManuellSubAnteilStockwerkEigenGem getCondominiumPanel() {
		if (condominiumPanel == null) {
			condominiumPanel = new WVManuellSubAnteilStockwerkEigenGem();
			condominiumPanel.setName("AnteilStockwerkEigenGemSubPanel");
		}
		return condominiumPanel;
	}

	/**
	 * This method initializes the Derivatives SubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubDerivate
	 */
	private WVManuellSubDerivate getDerivativesPanel() {
		if (derivativesPanel == null) {
			derivativesPanel = new WVManuellSubDerivate();
			derivativesPanel.setName("DerivateSubPanel");
		}
		return derivativesPanel;
	}

	/**
	 * Returns the SubPanel that shows the fields for the given Value (valorKind) in
	 * the Combo Box
	 * 
	 * @param valorKind
	 * @return the corresponding SubPanel
	 */
	private WVManuellSubIfc getSubPanel(Object valorKind) {
		// Starts with the nothing panel, so any value that no branch matches falls through to it.
		// Comparisons use "code".equals(valorKind), so a null valorKind is allowed. Codes such as
		// "PA" and "PG", which the data-binding listener checks, are not listed and show the
		// nothing panel.
		WVManuellSubIfc result = getNothingPanel();
		if ("KK".equals(valorKind)) {
			result = getCheckingAccountPanel();
		} else if ("LK".equals(valorKind)) {
			result = getRealEstateAccountPanel();
		} else if ("PC".equals(valorKind)) {
			result = getPostAccountPanel();
		} else if ("PK".equals(valorKind)) {
			result = getPrivateAccountPanel();
		} else if ("SK".equals(valorKind)) {
			result = getSavingsAccountPanel();
		} else if ("FG".equals(valorKind)) {
			result = getFixedCallMoneyPanel();
		} else if ("OB".equals(valorKind)) {
			result = getBondPanel();
		} else if ("KO".equals(valorKind)) {
			result = getCashBondPanel();
		} else if ("SP".equals(valorKind)) {
			result = getSavingsPlanPanel();
		} else if ("GF".equals(valorKind)) {
			result = getFundPanel();
		} else if ("DA".equals(valorKind)) {
			result = getLoanPanel();
		} else if ("AK".equals(valorKind)) {
			result = getSharesPanel();
		} else if ("US".equals(valorKind)) {
			// "US" is also the code that updateSubPanel substitutes for "AK" and "AF" when DA1 is
			// set.
			result = getDarusPanel();
		} else if ("AF".equals(valorKind)) {
			result = getInvestmentFundPanel();
		} else if ("ST".equals(valorKind)) {
			result = getGmbhSharePanel();
		} else if ("AS".equals(valorKind)) {
			result = getShareCertificatePanel();
		} else if ("GS".equals(valorKind)) {
			result = getEnjoymentCertPanel();
		} else if ("PS".equals(valorKind)) {
			result = getPartialCertPanel();
		} else if ("DV".equals(valorKind)) {
			result = getTaxStatementPanel();
		} else if ("DF".equals(valorKind)) {
			result = getDerivativesPanel();
		} else if ("OP".equals(valorKind)) {
			result = getOptionsPanel();
		} else if ("EG".equals(valorKind)) {
			result = getCondominiumPanel();
		} else if ("UE".equals(valorKind)) {
			result = getMiscPanel();
		} else if ("TB".equals(valorKind)) {
			result = getPartialTaxationPanel();
		}
		return result;
	}

	/**
	 * This method initializes SparplanSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubSparKonto
	 */
	private WVManuellSubSparKonto getSavingsPlanPanel() {
		// Selected by code "SP"; it is a second WVManuellSubSparKonto instance, separate from the
		// savings-account card.
		if (savingsPlanPanel == null) {
			savingsPlanPanel = new WVManuellSubSparKonto();
			savingsPlanPanel.setName("SparplanSubPanel");
		}
		return savingsPlanPanel;
	}

	/**
	 * This method initializes the panel for the static elements
	 * 
	 * @return the panel for the static elements
	 */
	private JPanel getStaticPanel() {
		if (staticPanel == null) {
			// The DA-1 checkbox goes into row 8 and the currency panel into row 6. Rows 4, 5 and 7
			// hold nothing; in GridBagLayout an empty row takes no height, so the gaps add no
			// space.
			GridBagConstraints gridBagConstraints19_4 = new GridBagConstraints();
			gridBagConstraints19_4.gridx = 0;
			gridBagConstraints19_4.anchor = GridBagConstraints.WEST;
			gridBagConstraints19_4.gridy = 8;
			GridBagConstraints gridBagConstraints19_3 = new GridBagConstraints();
			gridBagConstraints19_3.gridx = 2;
			gridBagConstraints19_3.gridy = 8;
			GridBagConstraints gridBagConstraints19_2 = new GridBagConstraints();
			gridBagConstraints19_2.gridx = 0;
			gridBagConstraints19_2.insets = new java.awt.Insets(4, 0, 0, 0);
			gridBagConstraints19_2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19_2.gridwidth = 2;
			gridBagConstraints19_2.gridy = 6;
			staticPanel = new JPanel();
			staticPanel.setName("StatischesPanel");
			staticPanel.setLayout(new GridBagLayout());
			GridBagConstraints c;
			// Classification label in row 0. Only the label, combo and asset-type combo cells
			// carry horizontal weight, so these stretch with the column.
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 2;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.weightx = 1.0D;
			c.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(4, 0, 4, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.weightx = 1.0D;
			// Resulting vertical order: classification label, classification combo, asset-type
			// label, asset-type combo, currency panel, DA-1 checkbox.
			staticPanel.add(getClassLabel(), c);
			staticPanel.add(getClassCombo(), gridBagConstraints2);
			staticPanel.add(getAssetTypeLabel(), gridBagConstraints3);
			staticPanel.add(getAssetTypeCombo(), gridBagConstraints4);
			staticPanel.add(getCurrencyPanel(), gridBagConstraints19_2);
			// Visibility of this checkbox is controlled later by updateCurrencyPanel, which shows
			// it only for "AK", "AF" and "TB".
			staticPanel.add(getDa1CheckBox(), gridBagConstraints19_4);
		}
		return staticPanel;
	}

	/**
	 * This method initializes SteuerauszugSubPanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubSteuerauszug
	 */
	private WVManuellSubSteuerauszug getTaxStatementPanel() {
		if (taxStatementPanel == null) {
			taxStatementPanel = new WVManuellSubSteuerauszug();
			taxStatementPanel.setName("SteuerauszugSubPanel");
		}
		return taxStatementPanel;
	}

	/**
	 * This method initializes VermoegensartCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getAssetTypeCombo() {
		if (assetTypeCombo == null) {
			assetTypeCombo = new IFComboBox();
			assetTypeCombo.setName("VermoegensartCombo");

			// The drop-down shows up to 27 rows before it needs a scroll bar.
			assetTypeCombo.setMaximumRowCount(27);
			// Bound to model field "ValorKind". initDataBinding listens on the same field to
			// switch cards, and findComponent maps that name back to this combo.
			assetTypeCombo.setModelId("ValorKind");
			assetTypeCombo.setUpdateMode(3);
			// Marked mandatory, which matches the check at the start of validateEntry, where a
			// null value fails with an error message.
			assetTypeCombo.setMandatory(true);
		}
		return assetTypeCombo;
	}

	/**
	 * This method initializes VermoegensartLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAssetTypeLabel() {
		if (assetTypeLabel == null) {
			assetTypeLabel = new JLabel();
			assetTypeLabel.setName("VermoegensartLabel");
			assetTypeLabel.setText("Vermögensart");
		}
		return assetTypeLabel;
	}

	private IFNonFocussingButton getOtherChangesButton() {
		// Created hidden. Its ZUKAUFTEILVERKAUF command is not handled in handleCommand, so a
		// click is passed to the superclass.
		if (otherChangesButton == null) {
			otherChangesButton = new IFNonFocussingButton();
			otherChangesButton.setName("ZukaufInfoButton");
			otherChangesButton.setText(TaxResources.getString("otherchanges.label"));
			otherChangesButton.setMargin(new java.awt.Insets(1, 1, 1, 14));
			otherChangesButton.setIconName("information2");
			otherChangesButton.setIconAlignment(javax.swing.SwingConstants.CENTER);
			otherChangesButton.setActionCommand("ZUKAUFTEILVERKAUF");
			otherChangesButton.setVisible(false);
		}
		return otherChangesButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Order matters here: the three areas are added first, then the combo models are filled,
		// then the real action commands and listeners replace the placeholders, and finally the
		// start card is chosen.
		setName("WVManuell");
		setLayout(new GridBagLayout());
		// Initial size only; a parent layout manager may resize the panel.
		setSize(792, 346);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 1.0D;
		// The right inset of 12 separates the left column from the card area.
		gridBagConstraints1.insets = new java.awt.Insets(1, 1, 1, 12);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		// The card area has the only horizontal weight in row 0, so it takes all extra width. Both
		// areas share the extra height.
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.weighty = 1.0D;

		add(getStaticPanel(), gridBagConstraints1);
		add(getDynamicPanel(), gridBagConstraints7);

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;

		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.weightx = 1.0D;
		// The button row spans both columns and stretches across the full width, 6 pixels below
		// the two areas.
		gridBagConstraints6.insets = new java.awt.Insets(6, 0, 0, 0);

		add(getButtonPanel(), gridBagConstraints6);

		IFStaticComboModel model = new IFStaticComboModel();
		// The classification combo gets its item list from ComboUtilities.addOwnershipTypes.
		ComboUtilities.addOwnershipTypes(model);
		getClassCombo().setModel(model);

		IFStaticComboModel am = new IFStaticComboModel();
		// A blank item is inserted before the asset types, so the list starts with an empty
		// choice.
		am.addItem(" ");
		ComboUtilities.addAssetTypes(am);
		getAssetTypeCombo().setModel(am);

		// These commands replace the placeholders set in the getters. getButtonTexts and
		// updateDefaultButton use the same two strings.
		getChangeButton().setActionCommand("MODIFY_ENTRY");
		getChangeButton().addActionListener(this);
		getNewEntryButton().setActionCommand("ADD_ENTRY");
		getNewEntryButton().addActionListener(this);
		getInfoButton().addActionListener(this);
		getSharesHintsButton().addActionListener(this);
		// Both hint buttons start hidden; the ValorKind listener in initDataBinding makes one of
		// them visible for a matching code.
		getSharesHintsButton().setVisible(false);
		getPrivateDividendHintButton().addActionListener(this);
		getPrivateDividendHintButton().setVisible(false);
		getOtherChangesButton().addActionListener(this);
		getCurrencyInfoButton().addActionListener(this);

		// With null, the "AK"/"AF" test fails before the DA1 lookup, so no data model is read
		// during construction. getSubPanel(null) returns the nothing panel, which differs from the
		// initial null currentSubPanel, so it is shown and stored.
		updateSubPanel(null);
	}

	/**
	 * Returns <code>true</code> when the component is used to change the data of
	 * the dialog, otherwise <code>false</code>.
	 * 
	 * @param component
	 *            A SWING component to be tested.
	 * @return <code>true</code> when the component is used to change the data of
	 *         the dialog, otherwise <code>false</code>.
	 */
	public boolean isInputComponent(Component component) {
		// Returns false for null, before any card has been selected, and while the nothing panel
		// is showing. Otherwise it returns true only for components inside the current card and
		// for the two entry buttons.
		if (component == null)
			return false;

		if (getCurrentSubPanel() == null)
			return false;

		if (getCurrentSubPanel() == getNothingPanel())
			return false;

		// The cast relies on every WVManuellSubIfc stored here also being a Component, which holds
		// for the cards added in getDynamicPanel.
		if (SwingUtilities.isDescendingFrom(component, (Component) getCurrentSubPanel()))
			return true;
		if (component == getNewEntryButton())
			return true;
		if (component == getChangeButton())
			return true;
		return false;
	}

	/**
	 * Overrides the <code>handleAction</code> method to handle the Buttons
	 * 
	 * @param c
	 *            The Component (most likely the Button that references this
	 *            action)
	 * @param command
	 *            The action command. It denotes which button was pushed.
	 * @param parameter
	 *            A parameter, eventually <code>null</code>
	 */
	public void handleCommand(Component c, String command, Object parameter) {
		// The command must be non-null because equals is called on it. Four commands open dialogs
		// here, and any other command goes to the superclass.
		if (command.equals("HINWEISAKTIEN")) {
			AktienHinweisDialog infoDialog = new AktienHinweisDialog(getOwnerFrame());
			infoDialog.setVisible(true);
		} else if (command.equals("HINWEISPRIVDIV")) {
			// Fixed information text shown for HINWEISPRIVDIV; this button is only visible for
			// codes "PA" and "PG".
			String message = "Die privilegierte Dividendenbesteuerung können Sie nur für in der Schweiz domizilierte \n"
					+ "Kapitalgesellschaften beantragen, wenn Ihre Beteiligung mindestens 5 % (Stimmrechte) \nbeträgt.\n"
					+ "Andernfalls wählen Sie bitte die Vermögensart der Aktien oder Stammanteile.";
			MessageBox.showInformation(getOwnerFrame(), message);
		} else if (command.equals("BUTTONINFO")) {
			// The dialog receives the buttons' current texts, so after setEntryButtonLabel(true)
			// it shows "Kopieren" rather than "Neu erfassen".
			WVManuellButtonInfo infoDialog = new WVManuellButtonInfo(getOwnerFrame(),
					getNewEntryButton().getText(), getChangeButton().getText());
			infoDialog.setVisible(true);
		} else if (command.equals("WAEHRUNG")) {
			// The currency dialog is given the current data model as returned by getModel.
			IWaehrungen iwaehrung = new IWaehrungen(getOwnerFrame(), getModel());
			iwaehrung.setVisible(true);
		} else {
			super.handleCommand(c, command, parameter);
		}
	}

	/**
	 * Gives the focus to the classification combo.
	 */
	public void requestFocus() {
		// Overrides the default focus request so that focus lands on the classification combo at
		// the top of the left column.
		getClassCombo().requestFocus();
	}

	/**
	 * Creates the component (IFComponent) that corresponds to the component
	 * request
	 * 
	 * @param componentRequest
	 *            The Fieldname to create the Component for in
	 * @return The Component matching the field. If no field matches, return null
	 */
	public IFComponent findComponent(TooltipSpec componentRequest) {
		// The request's key is first translated through the model's getMissingField and written
		// back into the request before dispatch, so a sub-panel receives the translated name.
		String id = componentRequest.getKey();
		String name = getModel().getMissingField(id);
		componentRequest.setKey(name);

		// The three fixed fields are matched here by their model ids. Any other name is passed to
		// the current card, and null is returned only when no card has been selected.
		if ("Currency".equals(name))
			return getCurrencyField();
		else if ("Code".equals(name))
			return getClassCombo();
		else if ("ValorKind".equals(name))
			return getAssetTypeCombo();
		else if (currentSubPanel != null)
			return currentSubPanel.findComponent(componentRequest);
		return null;
	}

	/**
	 * The data model must be an SZnPWVData, or this cast fails. The ValorContext cast in
	 * initDataBinding relies on the same object.
	 */
	public SZnPWVData getModel() {
		return (SZnPWVData) getDataModel();
	}

	public void initDataBinding() {
		// Call after the data model is set. The listeners added here close over this model, and
		// the currency list is read from its connection.
		final ValorContext lWVModel = (ValorContext) getDataModel();
		// Uses the value carried by the event source to toggle the DA-1 checkbox.
		lWVModel.getField("ValorKind").addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				ValueModel field = (ValueModel) event.getSource();
				updateCurrencyPanel(field.getCurrentValue());
			}
		});
		// This second listener reads the value back from the model instead of from the event. It
		// switches the card, shows the shares hint only for "AK" and the dividend hint only for
		// "PA" or "PG", and hides the currency panel for those two codes.
		lWVModel.getField("ValorKind").addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				Object valorKind = getModel().getValue("ValorKind");
				// The new-entry button is made non-focusable while the card and visibilities
				// change, then made focusable again at the end of the listener.
				getNewEntryButton().setFocusable(false);
				updateSubPanel(valorKind);
				getSharesHintsButton().setVisible("AK".equals(valorKind));
				getPrivateDividendHintButton().setVisible(
						"PA".equals(valorKind) ||
						"PG".equals(valorKind));
				getCurrencyPanel().setVisible(!"PA".equals(valorKind) && 
				    !"PG".equals(valorKind));
				getNewEntryButton().setFocusable(true);
			}
		});

		// The currency field is filled once per call: "CHF" first, then each non-null entry that
		// KurslisteDb.listCurrencies returns, in list order.
		Vector kinds = KurslisteDb.listCurrencies(lWVModel.getConnection());
		IFAutoCompleteField currencyComboModel = getCurrencyField();
		currencyComboModel.addEntry("CHF");
		int s = kinds.size();
		for (int i = 0; i < s; i++) {
			final String kind = (String) kinds.elementAt(i);
			// Null entries in the returned list are skipped and never reach the field.
			if (null != kind) {
				currencyComboModel.addEntry(kind);
			}
		}
		// Resets the lump sum and the US retention when no refund is left for a DA-1 entry
		ValueChangedListener returnChfListener = new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				// DA1 is read as a Boolean and unboxed, so the model must hold a Boolean here.
				boolean daOne = ((Boolean) lWVModel.getValue("DA1"));
				Object returnChfNum = lWVModel.getValue("ReturnCHF");
				// All four conditions must hold. Example: code "AK", DA1 true and ReturnCHF 0
				// resets both fields to 0; ReturnCHF 12.5, a null ReturnCHF, or code "OB" leaves
				// them unchanged. The zero test is an exact double comparison.
				if ((returnChfNum != null) && needsCurrency(lWVModel.getValorKind()) && daOne
						&& 0.0D == ((Number) returnChfNum).doubleValue()) {
					lWVModel.setValue("Pauschal", new Integer(0));
					lWVModel.setValue("BehaltUSA", new Integer(0));
				}
			}
		};
		// Registered on both DA1 and ReturnCHF, so the reset runs whichever of the two changes
		// last.
		lWVModel.getField("DA1").addValueChangedListener(returnChfListener);
		lWVModel.getField("ReturnCHF").addValueChangedListener(returnChfListener);
	}

	public void updateDefaultButton(String actionCommand) {
		// Makes the matching entry button the root pane's default button. In add mode the change
		// button is disabled as well. Any other command leaves both buttons as they are.
		if ("ADD_ENTRY".equals(actionCommand)) {
			// Add mode
			getChangeButton().setEnabled(false);
			getRootPane().setDefaultButton(getNewEntryButton());
		} else if ("MODIFY_ENTRY".equals(actionCommand)) {
			// Mod mode
			getChangeButton().setEnabled(true);
			getRootPane().setDefaultButton(getChangeButton());
		}
	}

	
	
	/**
	 * Updates the SubPanel that shows the fields of the given Valor-Kind  
	 * 
	 * @param valorKind
	 */
	protected void updateSubPanel(Object valorKind) {
		// Substitution example: "AK" or "AF" with DA1 set to Boolean.TRUE shows the DARUS card.
		// With DA1 false or null, "AK" shows the shares card. Any other code is passed on
		// unchanged.
		if (("AK".equals(valorKind) ||
			  "AF".equals(valorKind)) && 
			  Boolean.TRUE.equals(getDataModel().getValue("DA1"))) {
			valorKind = "US";
		} 
		// The code is mapped to its card here, and showSubPanel then shows it by the card's name.
		showSubPanel(valorKind, getSubPanel(valorKind));
	}

	/**
	 * Shows the SubPanel for the given Valor-Kind
	 * 
	 * @param valorKind
	 * @param targetPanel
	 */
	protected void showSubPanel(Object valorKind, WVManuellSubIfc targetPanel) {

		// Compared by identity, so asking for the card already showing does nothing. The target
		// must be a card registered in the dynamic panel under its getName().
		if (targetPanel != this.currentSubPanel) {
			((CardLayout) getDynamicPanel().getLayout()).show(getDynamicPanel(), targetPanel
					.getName());
			// Stored after switching, so validateEntry, findComponent and isInputComponent work on
			// the card that is now visible.
			this.currentSubPanel = targetPanel;
		}

	}

	/**
	 * Shows the DA-1 / R-US CheckBox only for the Valor-Kinds that support it
	 * 
	 * @param valorKind
	 */
	private void updateCurrencyPanel(Object valorKind) {
		// The checkbox is visible only when needsCurrency is true, that is for "AK", "AF" and
		// "TB".
		getDa1CheckBox().setVisible(this.needsCurrency(valorKind));
	}

	private boolean needsCurrency(Object valorKind) {
		// Returns true for exactly the three codes "AK", "AF" and "TB", and false for everything
		// else, null included. It controls both the DA-1 checkbox visibility and the ReturnCHF
		// reset.
		if ("AK".equals(valorKind)
				|| "AF".equals(valorKind)
				|| "TB".equals(valorKind)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method initializes FremdwaehrungsInfoButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getCurrencyInfoButton() {
		if (currencyInfoButton == null) {
			currencyInfoButton = new IFButton();
			// Same icon-only look as the info button in the button row.
			currencyInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			currencyInfoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			currencyInfoButton.setDefaultCapable(false);
			currencyInfoButton.setRequestFocusEnabled(false);
			currencyInfoButton.setHoverEffect(false);
			currencyInfoButton.setToolTipText(Messages.getString("infodialog.tooltip"));
			currencyInfoButton.setBorderPainted(false);
			currencyInfoButton.setContentAreaFilled(false);
			currencyInfoButton.setIconName("information2");
			// WAEHRUNG is handled in handleCommand, which opens the currency dialog.
			currencyInfoButton.setActionCommand("WAEHRUNG");
			currencyInfoButton.setIconAlignment(javax.swing.SwingConstants.CENTER);
		}
		return currencyInfoButton;
	}

	/**
	 * This method initializes the Currency Panel
	 * 
	 * @return the panel with the currency elements
	 */
	private JPanel getCurrencyPanel() {
		if (currencyPanel == null) {
			// Layout inside the currency panel: row 0 holds the label across three columns; row 1
			// holds the info button, the field and the example text. The text cell has the only
			// horizontal weight, so it takes any extra width.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new java.awt.Insets(1, 4, 0, 0);
			constraints1.gridx = 2;
			constraints1.gridy = 1;
			constraints1.weightx = 1.0;
			constraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.gridy = 1;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.gridx = 1;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridheight = 1;
			constraints3.gridy = 1;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new java.awt.Insets(0, 0, 4, 0);
			constraints4.gridwidth = 3;
			constraints4.gridx = 0;
			constraints4.gridy = 0;
			constraints4.weightx = 1.0;
			constraints4.fill = GridBagConstraints.HORIZONTAL;

			// The whole panel is hidden by the ValorKind listener for codes "PA" and "PG".
			currencyPanel = new JPanel();
			currencyPanel.setLayout(new GridBagLayout());
			// The info button sits in column 0 to the left of the field.
			currencyPanel.add(getCurrencyInfoButton(), constraints3);
			currencyPanel.add(getCurrencyField(), constraints2);
			currencyPanel.add(getCurrencyHintLabel(), constraints1);
			currencyPanel.add(getCurrencyLabel(), constraints4);
		}
		return currencyPanel;
	}

	/**
	 * This method initializes DA1CheckBox and returns it
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDa1CheckBox() {
		if (da1CheckBox == null) {
			da1CheckBox = new IFCheckBox();
			// Bound to model field "DA1", which updateSubPanel reads to choose the DARUS card and
			// the reset listener reads to decide whether to clear the two fields.
			da1CheckBox.setUpdateMode(3);
			da1CheckBox.setText("DA-1 / R-US");
			da1CheckBox.setModelId("DA1");
		}
		return da1CheckBox;
	}

	/**
	 * This method initializes HinweisePrivDiv and returns it
	 * 
	 * @return com.calbetra.swing.IFNonFocussingButton
	 */
	private IFNonFocussingButton getPrivateDividendHintButton() {
		if (privateDividendHintButton == null) {
			privateDividendHintButton = new IFNonFocussingButton();
			// Created visible but hidden in initialize. Only the ValorKind listener shows it, for
			// "PA" or "PG".
			privateDividendHintButton.setName("hinweisePrivDiv");
			privateDividendHintButton.setMargin(new java.awt.Insets(1, 1, 1, 14));
			privateDividendHintButton.setText("Hinweise Priv. Dividendenbest.");
			privateDividendHintButton.setIconName("information2");
			privateDividendHintButton.setIconAlignment(javax.swing.SwingConstants.CENTER);
			// HINWEISPRIVDIV shows the fixed information message in handleCommand.
			privateDividendHintButton.setActionCommand("HINWEISPRIVDIV");
		}
		return privateDividendHintButton;
	}

	/**
	 * Returns null until the first updateSubPanel call; after that it returns the card currently
	 * on show.
	 */
	public WVManuellSubIfc getCurrentSubPanel() {
		return currentSubPanel;
	}
}
