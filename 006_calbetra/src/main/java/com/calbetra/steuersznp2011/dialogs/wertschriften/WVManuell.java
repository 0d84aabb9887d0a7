/*
 * Builds a two-column entry form for one securities-list position: a fixed column with the
 * classification combo, the asset-type combo, the currency group and the DA-1 check box, and a
 * card area that shows one detail panel per asset-type code. The detail panels are created lazily
 * by their getters and registered once as cards under their component names in getDynamicPanel.
 * updateSubPanel, backed by getSubPanelFor and showSubPanel, switches between them. initialize
 * must run first, because it builds the layout, fills the combo models, wires the buttons and
 * shows the empty card. initDataBinding then listens on the ValorKind, DA1 and ReturnCHF fields of
 * the data model, so each change there switches the card, toggles hint buttons and the DA-1 check
 * box, and may reset two amounts. validateEntry, findComponent and isInDetailArea all work through
 * the card held in currentSubPanel.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.MessageBox;
import com.calbetra.i18n.Messages;
import com.calbetra.i18n.TaxResources;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuer.wv.WVPanel;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubAnlagefonds;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubAnteilStockwerkEigenGem;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDARUS;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDarlehen;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubDerivate;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubFestCallgeld;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubGrabfonds;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubPrivatKonto;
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
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel zum manuellen Erfassen eines Wertschriftenverzeichnis-Eintrags.
 */
public class WVManuell extends WVPanel {
	
	private static final long serialVersionUID = 8598477777766081588L;
	/**
	 * Card that showSubPanel last displayed. It stays null until initialize calls
	 * updateSubPanel(null), which sets it to the empty card. validateEntry, isInDetailArea and
	 * findComponent read it, and updateSubPanel compares against it so that an unchanged card is
	 * not shown again.
	 */
	private WVManuellSubIfc currentSubPanel=null;
	/**
	 * Container with a CardLayout. Each detail panel is added under its own component name, so
	 * those names must stay unique or show() would pick the wrong card.
	 */
	private JPanel dynamicPanel = null;
	/**
	 * Left column holding the controls that stay visible for every asset type.
	 */
	private JPanel staticPanel = null;
	private JLabel fremdwaehrungBSPLabel = null;
	private IFAutoCompleteField fremdwaehrungField = null;
	private JLabel fremdwaehrungLabel = null;
	private IFComboBox klassierungCombo = null;
	private JLabel klassierungLabel = null;
	/**
	 * Empty card, shown for a null, blank or unmapped asset-type code. isInDetailArea treats it as
	 * having no detail area.
	 */
	private WVManuellSubNixda nichtsDaPanel = null;
	private IFComboBox vermoegensartCombo = null;
	private JLabel vermoegensartLabel = null;
	private JButton modifyButton = null;
	private JPanel buttonPanel = null;
	private JButton newEntryButton = null;
	
	/**
	 * Fields typed as JPanel are filled through createSubPanel, so a subclass may substitute its
	 * own panel classes. Fields with concrete panel types are built directly in their getters.
	 */
	private JPanel kontokorrentPanel = null;

	private JPanel liegenschaftsKontoPanel = null;
	private JPanel postKontoPanel = null;
	private JPanel privatKontoPanel = null;
	private JPanel sparKontoPanel = null;

	private JPanel obligationenPanel = null;
	private JPanel kassenObligationenPanel = null;
	private JPanel sparplanPanel = null;
	private WVManuellSubGrabfonds grabfondsPanel = null;
	private WVManuellSubFestCallgeld festCallgeldPanel = null;
	private WVManuellSubDarlehen darlehenPanel = null;

	private JPanel aktienPanel = null;
	private JPanel anlagefondsPanel = null;
	private WVManuellSubStammanteilGmbH stammanteilGmbHPanel = null;
	private JPanel anteilscheinePanel = null;
	private JPanel genussscheinePanel = null;
	private JPanel partizipationsscheinePanel = null;
	private WVManuellSubSteuerauszug steuerauszugPanel = null;
	private JPanel optionenPanel = null;
	private JPanel uebrigePanel = null;
	private WVManuellSubAnteilStockwerkEigenGem anteilStockwerkEigenGemPanel = null;
	private JPanel derivatePanel = null;
	private WVManuellSubDARUS darusPanel = null;
	private WVManuellSubTeilbesteuerung teilbesteuerungPanel = null;
	/**
	 * Hint and info buttons of the bottom row and the currency group. They reach handleCommand
	 * through their action commands once initialize has registered this panel as their listener.
	 */
	private IFNonFocussingButton hinweiseAktienButton = null;
	private IFNonFocussingButton zukaufInfoButton = null;
	private IFButton buttonsInfoButton = null;
	private IFButton waehrungInfoButton = null;
	private JPanel currencyPanel = null;
	private IFCheckBox da1CheckBox = null;
	private IFNonFocussingButton hinweisePrivDivButton = null;

	/**
	 * Only this constructor calls initialize, so only it builds the layout and the combo models
	 * and shows the empty card.
	 */
	public WVManuell() {
		super();
		initialize();
	}

	/**
	 * Sets the given layout but builds no child components; each one comes into being only when
	 * its getter is first called.
	 */
	public WVManuell(LayoutManager arg0) {
		super();
		setLayout(arg0);
	}
	
	/**
	 * Like the constructor above, and additionally sets double buffering; initialize is not called
	 * here.
	 */
	public WVManuell(LayoutManager arg0, boolean arg1) {
		super();
		setLayout(arg0);
		setDoubleBuffered(arg1);
	}
	
	/**
	 * Checks the entry in up to three stages and stops at the first failing one: the asset type
	 * must be set, then the current card's mandatory fields must be filled, then the data model's
	 * own validation must pass. An empty entry skips the last two stages, so it is accepted
	 * exactly when an asset type is set. Example: asset type AK with a blank mandatory field in
	 * the shares card gives false from checkMandatoryFields, and validateInput is never called.
	 */
	public boolean validateEntry()
	{
		boolean valid = true;
		
		// Vermögensart MUSS ausgefüllt werden
		if(getVermoegensartCombo().getValue()==null)
		{
	      	// getMessageParent supplies the owner of the error box. valid is cleared but the
	      	// method goes on, so the empty-entry check below still runs and returns this false.
	      	MessageBox.showError(getMessageParent(),
	      		"Die Vermögensart muss zwingend ausgefüllt werden.");
	     	valid = false;
		}

		// Bei einem Leereintrag braucht bei der Vermögensart nichts gespeichert
		// zu werden
		if(isEmptyEntry())
		    return valid;

		// currentSubPanel is null only if initialize never ran. In that case the card and model
		// checks are skipped, and the result reflects the asset-type check alone.
		if(valid && currentSubPanel!=null)
		{
			/* Prüfen, ob die Eingabe-Controls im SubPanel korrekt gefüllt
			   sind. */
			valid = currentSubPanel.checkMandatoryFields();
			// Model validation runs only after the card's own checks pass, so a failing card check
			// prevents validateInput and whatever it reports.
			if(valid)
			{
				// Prüfen, ob die Datenfelder korrekt gefüllt sind.
				valid = validateInput(getMessageParent());
			}
		}

		return valid;
	}

	/**
	 * This method initializes modifyButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getModifyButton() {
		if (modifyButton == null) {
			modifyButton = new JButton();
			modifyButton.setName("AendernButton");
			modifyButton.setText(TaxResources.getString("changeentry.label"));
			// The placeholder command is replaced in initialize by MODIFY_ENTRY. getEntryTexts and
			// updateDefaultButton use that same string as their key.
			modifyButton.setActionCommand("replaced in initialize");
		}
		return modifyButton;
	}
	/**
	 * This method initializes aktienPanel
	 * 
	 * @return WVManuellSubAktien
	 */
	private JPanel getAktienPanel() {
		if (aktienPanel == null) {
			// The card comes from createSubPanel, so a subclass that overrides it can supply a
			// different shares panel, while this name, used as the card key, stays the same.
			aktienPanel = createSubPanel("AK");
			aktienPanel.setName("AktienSubPanel");
		}
		return aktienPanel;
	}
	/**
	 * This method initializes darusPanel
	 * 
	 * @return WVManuellSubDARUS
	 */
	private WVManuellSubDARUS getDarusPanel() {
		if (darusPanel == null) {
			darusPanel = new WVManuellSubDARUS();
			darusPanel.setName("DARUSSubPanel");
		}
		return darusPanel;
	}
	
	/**
	 * This method initializes teilbesteuerungPanel
	 * 
	 * @return WVManuellSubTeilbesteuerung
	 */
	private WVManuellSubTeilbesteuerung getTeilbesteuerungPanel() {
		if (teilbesteuerungPanel == null) {
			teilbesteuerungPanel = new WVManuellSubTeilbesteuerung();
			teilbesteuerungPanel.setName("TeilBesteuerungPanel");
		}
		return teilbesteuerungPanel;
	}
	/**
	 * This method initializes anlagefondsPanel
	 * 
	 * @return WVManuellSubAnlagefonds
	 */
	private JPanel getAnlagefondsPanel() {
		if (anlagefondsPanel == null) {
			anlagefondsPanel = createSubPanel("AF");
			anlagefondsPanel.setName("AnlagefondsSubPanel");
		}
		return anlagefondsPanel;
	}
	/**
	 * This method initializes stammanteilGmbHPanel	
	 * 	
	 * @return WVManuellSubStammanteilGmbH	
	 */
	private WVManuellSubStammanteilGmbH getStammanteilGmbHPanel() {
		if (stammanteilGmbHPanel == null) {
			stammanteilGmbHPanel = new WVManuellSubStammanteilGmbH();
			stammanteilGmbHPanel.setName("StammanteilGmbHSubPanel");
		}
		return stammanteilGmbHPanel;
	}
	/**
	 * This method initializes anteilscheinePanel	
	 * 	
	 * @return WVManuellSubAktien	
	 */
	private JPanel getAnteilscheinePanel() {
		if (anteilscheinePanel == null) {
			anteilscheinePanel = createSubPanel("AS");
			anteilscheinePanel.setName("AnteilscheineSubPanel");
		}
		return anteilscheinePanel;
	}
	/**
	 * This method initializes genussscheinePanel	
	 * 	
	 * @return WVManuellSubAktien	
	 */
	private JPanel getGenussscheinePanel() {
		if (genussscheinePanel == null) {
			genussscheinePanel = createSubPanel("GS");
			genussscheinePanel.setName("GenussscheineSubPanel");
		}
		return genussscheinePanel;
	}
	/**
	 * This method initializes partizipationsscheinePanel
	 * 
	 * @return WVManuellSubAktien
	 */
	private JPanel getPartizipationsscheinePanel() {
		if (partizipationsscheinePanel == null) {
			partizipationsscheinePanel = createSubPanel("PS");
			partizipationsscheinePanel.setName("PartizipationsscheineSubPanel");
		}
		return partizipationsscheinePanel;
	}
	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Lays the buttons out in one row. Column 0 holds both hint buttons and column 1 the
			// purchase-info button. Column 3 holds the info button; it takes all spare width and
			// anchors at its east edge, so it and the new-entry and modify buttons in columns 4
			// and 5 end up at the right. Column 2 stays empty.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 5;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
			buttonPanel.add(getModifyButton(), gridBagConstraints1);
			buttonPanel.add(getNewEntryButton(), gridBagConstraints6);
			buttonPanel.add(getHinweiseAktienButton(), gridBagConstraints);
			// The getter returns the panel under construction here without recursing, because
			// buttonPanel was already assigned above.
			getButtonPanel().add(getZukaufInfoButton(),gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
			buttonPanel.add(getButtonsInfoButton(), gridBagConstraints13);
			// This shares cell 0,0 with the shares hint button. The ValorKind listener shows the
			// shares hint only for AK and this one only for PA or PG, and both start hidden, so
			// the two are never visible at once.
			buttonPanel.add(getHinweisePrivDivButton(), gridBagConstraints11);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes buttonsInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getButtonsInfoButton()
	{
		if(buttonsInfoButton==null)
		{
			buttonsInfoButton = new IFButton();
			// Drawn as a bare icon: zero margin, no border and no filled area. It neither takes
			// focus on click nor can become the default button.
			buttonsInfoButton.setMargin(new Insets(0,0,0,0));
			buttonsInfoButton.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonsInfoButton.setDefaultCapable(false);
			buttonsInfoButton.setRequestFocusEnabled(false);
			buttonsInfoButton.setHoverEffect(false);
			buttonsInfoButton.setToolTipText(Messages.getString("infodialog.tooltip"));
			buttonsInfoButton.setBorderPainted(false);
			buttonsInfoButton.setContentAreaFilled(false);
			buttonsInfoButton.setIconName("information2");
			buttonsInfoButton.setIconAlignment(SwingConstants.CENTER);
			buttonsInfoButton.setName("ButtonsInfoButton");
			// handleCommand opens the dialog that explains the entry buttons for this command.
			buttonsInfoButton.setActionCommand("BUTTONINFO");
		}
		return buttonsInfoButton;
	}

	/**
	 * Returns a table containing the current texts of the "add" and "modify"
	 * buttons.
	 */
	public Hashtable getEntryTexts()
	{
		// The keys are the same command strings that initialize gives the two buttons. The values
		// follow setCopyMode, so after setCopyMode(true) ADD_ENTRY maps to Kopieren.
		Hashtable hashtable = new Hashtable();
		
		hashtable.put("ADD_ENTRY",getNewEntryButton().getText());
		hashtable.put("MODIFY_ENTRY",getModifyButton().getText());
		
		return hashtable;
	}
	/**
	 * This method initializes darlehenPanel	
	 * 	
	 * @return WVManuellSubDarlehen	
	 */
	private WVManuellSubDarlehen getDarlehenPanel() {
		if (darlehenPanel == null) {
			darlehenPanel = new WVManuellSubDarlehen();
			darlehenPanel.setName("DarlehenSubPanel");
		}
		return darlehenPanel;
	}
	/**
	 * This method initializes dynamicPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDynamicPanel() {
		if (dynamicPanel == null) {
			// The titled border frames whichever card is showing.
			IFTitledBorder dynamicPanelLoweredEtchedBorder = new IFTitledBorder();
			dynamicPanelLoweredEtchedBorder.setTitle("Details");
			dynamicPanel = new JPanel();
			dynamicPanel.setName("DynamischesPanel");
			dynamicPanel.setBorder(dynamicPanelLoweredEtchedBorder);
			// CardLayout shows the first card added until show() is called. The empty card is
			// therefore added first and is visible even before updateSubPanel runs.
			dynamicPanel.setLayout(new CardLayout());
			// Calling the getter inside its own construction returns the field assigned above
			// rather than recursing. Every card needs a distinct name, because showSubPanel looks
			// cards up by getName().
			getDynamicPanel().add(getNichtsDaPanel(),
								  getNichtsDaPanel().getName());
			getDynamicPanel().add(getKontokorrentPanel(),
								  getKontokorrentPanel().getName());
			getDynamicPanel().add(getLiegenschaftsKontoPanel(),
								  getLiegenschaftsKontoPanel().getName());
			getDynamicPanel().add(getPostKontoPanel(),
								  getPostKontoPanel().getName());
			getDynamicPanel().add(getPrivatKontoPanel(),
								  getPrivatKontoPanel().getName());
			getDynamicPanel().add(getSparKontoPanel(),
								  getSparKontoPanel().getName());
			getDynamicPanel().add(getObligationenPanel(),
								  getObligationenPanel().getName());
			getDynamicPanel().add(getKassenObligationenPanel(),
								  getKassenObligationenPanel().getName());
			getDynamicPanel().add(getSparplanPanel(),
								  getSparplanPanel().getName());
			getDynamicPanel().add(getFestCallgeldPanel(),
								  getFestCallgeldPanel().getName());
			getDynamicPanel().add(getGrabfondsPanel(),
								  getGrabfondsPanel().getName());
			getDynamicPanel().add(getDarlehenPanel(),
								  getDarlehenPanel().getName());
			getDynamicPanel().add(getAktienPanel(),
								  getAktienPanel().getName());
			getDynamicPanel().add(getAnlagefondsPanel(), 
							      getAnlagefondsPanel().getName());
			getDynamicPanel().add(getAnteilscheinePanel(), 
				                  getAnteilscheinePanel().getName());
			getDynamicPanel().add(getGenussscheinePanel(), 
					              getGenussscheinePanel().getName());
			getDynamicPanel().add(getPartizipationsscheinePanel(), 
		                          getPartizipationsscheinePanel().getName());
			getDynamicPanel().add(getSteuerauszugPanel(), 
			                      getSteuerauszugPanel().getName());
			getDynamicPanel().add(getOptionenPanel(), 
							      getOptionenPanel().getName());
			getDynamicPanel().add(getUebrigePanel(), 
							      getUebrigePanel().getName());
			getDynamicPanel().add(getAnteilStockwerkEigenGemPanel(), 
							      getAnteilStockwerkEigenGemPanel().getName());
			getDynamicPanel().add(getDerivatePanel(), 
				                  getDerivatePanel().getName());
			getDynamicPanel().add(getStammanteilGmbHPanel(), 
			    				  getStammanteilGmbHPanel().getName());
			getDynamicPanel().add(getDarusPanel(), 
			    	                getDarusPanel().getName());
			getDynamicPanel().add(getTeilbesteuerungPanel(), 
		    	                  getTeilbesteuerungPanel().getName());
		}
		return dynamicPanel;
	}
	/**
	 * Switches the text of the new entry button between copy and new entry mode.
	 */
	public void setCopyMode(boolean copyMode)
	{
		// Only the label changes and the action command stays ADD_ENTRY. getEntryTexts and the
		// button info dialog read the label at call time, so they follow this switch.
		if(copyMode)
			getNewEntryButton().setText("Kopieren");
		else
			getNewEntryButton().setText("Neu erfassen");
	}
	/**
	 * This method initializes fremdwaehrungBSPLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFremdwaehrungBSPLabel() {
		if (fremdwaehrungBSPLabel == null) {
			fremdwaehrungBSPLabel = new JLabel();
			fremdwaehrungBSPLabel.setName("FremdwaehrungBSPLabel");
			fremdwaehrungBSPLabel.setText("(EUR, USD etc.)");
		}
		return fremdwaehrungBSPLabel;
	}
	/**
	 * This method initializes fremdwaehrungField	
	 * 	
	 * @return com.calbetra.swing.IFAutoCompleteField	
	 */
	private IFAutoCompleteField getFremdwaehrungField() {
		if (fremdwaehrungField == null) {
			fremdwaehrungField = new IFAutoCompleteField();
			fremdwaehrungField.setName("FremdwaehrungFeld");
			// Four visible columns and at most three characters fit a three-letter code such as
			// EUR. Currency is also the field name that findComponent maps to this control.
			fremdwaehrungField.setColumns(4);
			fremdwaehrungField.setModelId("Currency");
			fremdwaehrungField.setUpdateMode(3);
			fremdwaehrungField.setMaxChars(3);
		}
		return fremdwaehrungField;
	}
	/**
	 * This method initializes fremdwaehrungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFremdwaehrungLabel() {
		if (fremdwaehrungLabel == null) {
			fremdwaehrungLabel = new JLabel();
			fremdwaehrungLabel.setName("FremdwaehrungLabel");
			fremdwaehrungLabel.setText("Währung");
		}
		return fremdwaehrungLabel;
	}
	/**
	 * This method initializes grabfondsPanel	
	 * 	
	 * @return WVManuellSubGrabfonds	
	 */
	private WVManuellSubGrabfonds getGrabfondsPanel() {
		if (grabfondsPanel == null) {
			grabfondsPanel = new WVManuellSubGrabfonds();
			grabfondsPanel.setName("GrabfondsSubPanel");
		}
		return grabfondsPanel;
	}
	/**
	 * This method initializes festCallgeldPanel	
	 * 	
	 * @return WVManuellSubFestCallgeld	
	 */
	private WVManuellSubFestCallgeld getFestCallgeldPanel() {
		if (festCallgeldPanel == null) {
			festCallgeldPanel = new WVManuellSubFestCallgeld();
			festCallgeldPanel.setName("FestCallgeldSubPanel");
		}
		return festCallgeldPanel;
	}

	/**
	 * This method initializes hinweiseAktienButton	
	 * 	
	 * @return com.calbetra.swing.IFNonFocussingButton	
	 */
	private IFNonFocussingButton getHinweiseAktienButton() {
		if (hinweiseAktienButton == null) {
			hinweiseAktienButton = new IFNonFocussingButton();
			hinweiseAktienButton.setName("HinweiseAktienButton");
			hinweiseAktienButton.setText(TaxResources.getString("shareshints.label"));
			hinweiseAktienButton.setMargin(new Insets(1, 1, 1, 14));
			hinweiseAktienButton.setIconName("information2");
			hinweiseAktienButton.setIconAlignment(SwingConstants.CENTER);
			hinweiseAktienButton.setActionCommand("HINWEISAKTIEN");
		}
		return hinweiseAktienButton;
	}

	/**
	 * This method initializes klassierungCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getKlassierungCombo() {
		if (klassierungCombo == null) {
			klassierungCombo = new IFComboBox();
			klassierungCombo.setName("KlassierungCombo");
			// Code is the field name that findComponent maps to this combo.
			klassierungCombo.setModelId("Code");
			klassierungCombo.setUpdateMode(3);
		}
		return klassierungCombo;
	}
	/**
	 * This method initializes klassierungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKlassierungLabel() {
		if (klassierungLabel == null) {
			klassierungLabel = new JLabel();
			klassierungLabel.setName("KlassierungLabel");
			klassierungLabel.setText("Klassierung");
		}
		return klassierungLabel;
	}
	/**
	 * This method initializes kontokorrentPanel	
	 * 	
	 * @return WVManuellSubKontokorrent	
	 */
	private JPanel getKontokorrentPanel() {
		if (kontokorrentPanel == null) {
			kontokorrentPanel = createSubPanel("KK");
			kontokorrentPanel.setName("KontokorrentSubPanel");
		}
		return kontokorrentPanel;
	}
	/**
	 * This method initializes liegenschaftsKontoPanel	
	 * 	
	 * @return WVManuellSubLiegenschaftsKonto	
	 */
	private JPanel getLiegenschaftsKontoPanel() {
		if (liegenschaftsKontoPanel == null) {
			liegenschaftsKontoPanel = createSubPanel("LK");
			liegenschaftsKontoPanel.setName("LiegenschaftsKontoSubPanel");
		}
		return liegenschaftsKontoPanel;
	}
	/**
	 * This method initializes postKontoPanel	
	 * 	
	 * @return WVManuellSubPostKonto	
	 */
	private JPanel getPostKontoPanel() {
		if (postKontoPanel == null) {
			postKontoPanel = createSubPanel("PC");
			postKontoPanel.setName("PostKontoSubPanel");
		}
		return postKontoPanel;
	}
	/**
	 * This method initializes privatKontoPanel	
	 * 	
	 * @return WVManuellSubPrivatKonto	
	 */
	private JPanel getPrivatKontoPanel() {
		if (privatKontoPanel == null) {
			privatKontoPanel = createSubPanel("PK");
			privatKontoPanel.setName("PivatKontoSubPanel");
		}
		return privatKontoPanel;
	}
	/**
	 * This method initializes sparKontoPanel	
	 * 	
	 * @return WVManuellSubSparKonto	
	 */
	private JPanel getSparKontoPanel() {
		if (sparKontoPanel == null) {
			sparKontoPanel = createSubPanel("SK");
			// The card name differs from the field name; showSubPanel needs only that it is unique
			// among the cards.
			sparKontoPanel.setName("KontoSubPanel");
		}
		return sparKontoPanel;
	}
	/**
	 * This method initializes newEntryButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNewEntryButton() {
		if (newEntryButton == null) {
			newEntryButton = new JButton();
			newEntryButton.setName("NeuerEintragButton");
			// Default label; setCopyMode switches between this text and Kopieren.
			newEntryButton.setText("Neu erfassen");
			newEntryButton.setActionCommand("replaced in initialize");
		}
		return newEntryButton;
	}

	/**
	 * This method initializes nichtsDaPanel	
	 * 	
	 * @return WVManuellSubNixda	
	 */
	private WVManuellSubNixda getNichtsDaPanel() {
		if (nichtsDaPanel == null) {
			nichtsDaPanel = new WVManuellSubNixda();
			nichtsDaPanel.setName("NichtsDaPanel");
		}
		return nichtsDaPanel;
	}
	/**
	 * This method initializes obligationenPanel	
	 * 	
	 * @return WVManuellSubAktien	
	 */
	private JPanel getObligationenPanel() {
		if (obligationenPanel == null) {
			obligationenPanel = createSubPanel("OB");
			obligationenPanel.setName("ObligationenSubPanel");
		}
		return obligationenPanel;
	}
	
	/**
	 * This method initializes kassenObligationenPanel	
	 * 	
	 * @return WVManuellSubAktien	
	 */
	private JPanel getKassenObligationenPanel() {
		if (kassenObligationenPanel == null) {
			kassenObligationenPanel = createSubPanel("KO");
			kassenObligationenPanel.setName("KassenObligationenSubPanel");
		}
		return kassenObligationenPanel;
	}
	/**
	 * This method initializes optionenPanel	
	 * 	
	 * @return WVManuellSubAktien	
	 */
	private JPanel getOptionenPanel() {
		if (optionenPanel == null) {
			optionenPanel = createSubPanel("OP");
			optionenPanel.setName("OptionenSubPanel");
		}
		return optionenPanel;
	}
	/**
	 * This method initializes uebrigePanel	
	 * 	
	 * @return WVManuellSubUebrige	
	 */
	private JPanel getUebrigePanel() {
		if (uebrigePanel == null) {
			uebrigePanel = createSubPanel("UE");
			uebrigePanel.setName("UebrigeSubPanel");
		}
		return uebrigePanel;
	}
	/**
	 * This method initializes anteilStockwerkEigenGemPanel	
	 * 	
	 * @return WVManuellSubAnteilStockwerkEigenGem	
	 */
	private WVManuellSubAnteilStockwerkEigenGem getAnteilStockwerkEigenGemPanel() {
		if (anteilStockwerkEigenGemPanel == null) {
			anteilStockwerkEigenGemPanel = new WVManuellSubAnteilStockwerkEigenGem();
			anteilStockwerkEigenGemPanel.setName("AnteilStockwerkEigenGemSubPanel");
		}
		return anteilStockwerkEigenGemPanel;
	}
	/**
	 * This method initializes derivatePanel	
	 * 	
	 * @return WVManuellSubDerivate	
	 */
	private JPanel getDerivatePanel() {
		if (derivatePanel == null) {
			derivatePanel = createSubPanel("DF");
			derivatePanel.setName("DerivateSubPanel");
		}
		return derivatePanel;
	}
	/**
	 * Creates the detail panel of an asset type whose panel a later year replaces with its own:
	 * the accounts, bonds, shares, funds, options, derivatives and other assets.
	 */
	protected JPanel createSubPanel(String valorKind)
	{
		// Dispatches on the asset-type code by string equality, so null or an unlisted code falls
		// through to the shares panel. SK and SP both get a savings-account panel, but
		// getSparKontoPanel and getSparplanPanel each call this method separately and so receive
		// two distinct instances with distinct card names. Codes with their own panel classes,
		// such as FG, DA or ST, are built in their own getters and are not passed here by this
		// class.
		if("KK".equals(valorKind))
			return new WVManuellSubKontokorrent();
		else if("LK".equals(valorKind))
			return new WVManuellSubLiegenschaftsKonto();
		else if("PC".equals(valorKind))
			return new WVManuellSubPostKonto();
		else if("PK".equals(valorKind))
			return new WVManuellSubPrivatKonto();
		else if("SK".equals(valorKind) || "SP".equals(valorKind))
			return new WVManuellSubSparKonto();
		else if("AF".equals(valorKind))
			return new WVManuellSubAnlagefonds();
		else if("DF".equals(valorKind))
			return new WVManuellSubDerivate();
		else if("UE".equals(valorKind))
			return new WVManuellSubUebrige();
		// OB, KO, OP, AK, AS, GS and PS
		return new WVManuellSubAktien();
	}
	/**
	 * This method returns the sub panel corresponding to the given id.
	 * 
	 * @param valorKind The id (code) of the selected valor kind.
	 * @return The sub panel to show for the given id.
	 */
	private WVManuellSubIfc getSubPanelFor(Object valorKind)
	{
		// Maps a code to its card through an explicit chain. The empty card is the starting value,
		// so null, the blank combo entry and codes without a branch, for example PA and PG, all
		// end on it. US is reached through updateSubPanel, which rewrites AK and AF to US when DA1
		// is set. Each branch calls a lazy getter, so it returns the panel already registered as a
		// card, never a new one.
		Component subPnl=getNichtsDaPanel();

		if("KK".equals(valorKind))
			subPnl=getKontokorrentPanel();
		else if("LK".equals(valorKind))
			subPnl=getLiegenschaftsKontoPanel();
		else if("PC".equals(valorKind))
			subPnl=getPostKontoPanel();
		else if("PK".equals(valorKind))
			subPnl=getPrivatKontoPanel();
		else if("SK".equals(valorKind))
			subPnl=getSparKontoPanel();
		else if("FG".equals(valorKind))
			subPnl=getFestCallgeldPanel();
		else if("OB".equals(valorKind))
			subPnl=getObligationenPanel();
		else if("KO".equals(valorKind))
			subPnl=getKassenObligationenPanel();
		else if("SP".equals(valorKind))
			subPnl=getSparplanPanel();
		else if("GF".equals(valorKind))
			subPnl=getGrabfondsPanel();
		else if("DA".equals(valorKind))
			subPnl=getDarlehenPanel();
		else if("AK".equals(valorKind))
			subPnl=getAktienPanel();
		else if("US".equals(valorKind))
			subPnl=getDarusPanel();
		else if("AF".equals(valorKind))
			subPnl=getAnlagefondsPanel();
		else if("ST".equals(valorKind))
			subPnl=getStammanteilGmbHPanel();
		else if("AS".equals(valorKind))
			subPnl=getAnteilscheinePanel();
		else if("GS".equals(valorKind)) // Genuss- und Genussrechtsscheine
			subPnl=getGenussscheinePanel();
		else if("PS".equals(valorKind))
			subPnl=getPartizipationsscheinePanel();
		else if("DV".equals(valorKind))
			subPnl=getSteuerauszugPanel();
		else if("DF".equals(valorKind))
			subPnl=getDerivatePanel();
		else if("OP".equals(valorKind))
			subPnl=getOptionenPanel();
		else if("EG".equals(valorKind))
			subPnl=getAnteilStockwerkEigenGemPanel();
		else if("UE".equals(valorKind))
			subPnl=getUebrigePanel();
		else if("TB".equals(valorKind))
            subPnl=getTeilbesteuerungPanel();

		// The cast requires every card returned above to implement WVManuellSubIfc; a panel from
		// createSubPanel that does not would raise ClassCastException here.
		return (WVManuellSubIfc)subPnl;
	}
	/**
	 * This method initializes sparplanPanel	
	 * 	
	 * @return WVManuellSubSparKonto	
	 */
	private JPanel getSparplanPanel() {
		if (sparplanPanel == null) {
			// Built from code SP, which createSubPanel maps to the same class as SK, yet this
			// panel is stored and registered as a card of its own.
			sparplanPanel = createSubPanel("SP");
			sparplanPanel.setName("SparplanSubPanel");
		}
		return sparplanPanel;
	}
	/**
	 * This method initializes staticPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStaticPanel() {
		if (staticPanel == null) {
			// The rows in use are 0 and 1 for classification, 2 and 3 for asset type, 6 for the
			// currency panel and 8 for the DA-1 check box. GridBagLayout gives empty rows no
			// height, so the unused indices between them take no space.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 8;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 8;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridy = 6;
			staticPanel = new JPanel();
			staticPanel.setName("StatischesPanel");
			staticPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0,0,4,0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.weightx = 1.0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 0, 4, 0);	
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.weightx = 1.0;
			// The gridy values, not the order of these calls, decide the vertical placement.
			staticPanel.add(getKlassierungLabel(), gridBagConstraints7);
			staticPanel.add(getKlassierungCombo(), gridBagConstraints4);
			staticPanel.add(getVermoegensartLabel(), gridBagConstraints5);
			staticPanel.add(getVermoegensartCombo(), gridBagConstraints6);
			staticPanel.add(getCurrencyPanel(), gridBagConstraints);
			staticPanel.add(getDa1CheckBox(),gridBagConstraints3);
		}
		return staticPanel;
	}
	/**
	 * This method initializes steuerauszugPanel
	 * 
	 * @return WVManuellSubSteuerauszug
	 */
	private WVManuellSubSteuerauszug getSteuerauszugPanel() {
		if (steuerauszugPanel == null) {
			steuerauszugPanel = new WVManuellSubSteuerauszug();
			steuerauszugPanel.setName("SteuerauszugSubPanel");
		}
		return steuerauszugPanel;
	}
	/**
	 * This method initializes vermoegensartCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getVermoegensartCombo() {
		if (vermoegensartCombo == null) {
			vermoegensartCombo = new IFComboBox();
			vermoegensartCombo.setName("VermoegensartCombo");
			// Shows up to 27 entries before the drop-down scrolls.
			vermoegensartCombo.setMaximumRowCount(27);
			vermoegensartCombo.setModelId("ValorKind");
			vermoegensartCombo.setUpdateMode(3);
			// validateEntry still checks for a null value itself and shows its own message,
			// whatever this mandatory marking does.
			vermoegensartCombo.setMandatory(true);
		}
		return vermoegensartCombo;
	}
	/**
	 * This method initializes vermoegensartLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVermoegensartLabel() {
		if (vermoegensartLabel == null) {
			vermoegensartLabel = new JLabel();
			vermoegensartLabel.setName("VermoegensartLabel");
			vermoegensartLabel.setText("Vermögensart");
		}
		return vermoegensartLabel;
	}
	
	/**
	 * This method initializes zukaufInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFNonFocussingButton	
	 */
	private IFNonFocussingButton getZukaufInfoButton() {
		if (zukaufInfoButton == null) {
			zukaufInfoButton = new IFNonFocussingButton();
			zukaufInfoButton.setName("ZukaufInfoButton");
			zukaufInfoButton.setText(TaxResources.getString("otherchanges.label"));
			zukaufInfoButton.setMargin(new Insets(1, 1, 1, 14));
			zukaufInfoButton.setIconName("information2");
			zukaufInfoButton.setIconAlignment(SwingConstants.CENTER);
			zukaufInfoButton.setActionCommand("ZUKAUFTEILVERKAUF");
			// Starts hidden. It still gets this panel as its listener in initialize.
			zukaufInfoButton.setVisible(false);
		}
		return zukaufInfoButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Builds everything in a fixed order. The layout comes first, which triggers every lazy
		// getter and registers every card. Then come the combo models, then the real action
		// commands and listeners, and last the empty card as the current panel.
		// updateSubPanel(null) has to come after the cards are registered, because showSubPanel
		// looks them up by name in the card area.
		setName("WVManuell");
		setLayout(new GridBagLayout());
		this.setSize(792, 346);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(1, 1, 1, 12);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		// The static column takes only vertical weight, while the card area also takes all
		// horizontal weight, so extra width goes to the detail panels.
		this.add(getStaticPanel(), gridBagConstraints);
		this.add(getDynamicPanel(), gridBagConstraints1);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new Insets(6, 0, 0, 0);
		this.add(getButtonPanel(), gridBagConstraints9);
		
		// Classification model, filled by ComboUtilities with no blank entry added here.
		IFStaticComboModel cmbModel = new IFStaticComboModel();
		ComboUtilities.fillWealthTypeModel(cmbModel);
		getKlassierungCombo().setModel(cmbModel);
		
		cmbModel = new IFStaticComboModel();
		// A blank first entry lets the asset type stay unset. No branch in getSubPanelFor matches
		// it, so it shows the empty card.
		cmbModel.addEntry(" ");
		ComboUtilities.fillAssetTypeModel(cmbModel);
		getVermoegensartCombo().setModel(cmbModel);
		
		// The placeholder commands are replaced here, and this panel is registered to receive both
		// buttons' actions.
		getModifyButton().setActionCommand("MODIFY_ENTRY");
		getModifyButton().addActionListener(this);
		getNewEntryButton().setActionCommand("ADD_ENTRY");
		getNewEntryButton().addActionListener(this);
		getButtonsInfoButton().addActionListener(this);
		getHinweiseAktienButton().addActionListener(this);
		// Both hint buttons start hidden; the ValorKind listener in initDataBinding shows them for
		// the matching asset types.
		getHinweiseAktienButton().setVisible(false);
		getHinweisePrivDivButton().addActionListener(this);
		getHinweisePrivDivButton().setVisible(false);
		getZukaufInfoButton().addActionListener(this);
		getWaehrungInfoButton().addActionListener(this);
		// Set initial sub panel:
		updateSubPanel(null);
	}
	
	/**
	 * Tells whether a component belongs to the detail area: anything inside the current card, or
	 * either entry button. It answers false while no card is set or while the empty card is shown,
	 * so the entry buttons count only when a real detail panel is visible. Example: the new-entry
	 * button gives true while the shares card is showing and false while the empty card is
	 * showing.
	 */
	public boolean isInDetailArea(Component source)
	{
		if(source==null)
			return false;
		if(getCurrentSubPanel()==null)
			return false;
		if(getCurrentSubPanel()==getNichtsDaPanel())
			return false;
		// isDescendingFrom also returns true when source is the card itself.
		if(SwingUtilities.isDescendingFrom(source,(Component)getCurrentSubPanel()))
			return true;
		else if(source==getNewEntryButton())
			return true;
		else if(source==getModifyButton())
			return true;
		return false;
	}
	@Override
	public void handleCommand(Component from,String command,Object data)
	{
		// Handles the four commands of this panel's own hint and info buttons and passes every
		// other command to the base class.
		if(command.equals("HINWEISAKTIEN"))
		{
			AktienHinweisDialog hinweisDialog = new AktienHinweisDialog(getOwnerFrame());
			hinweisDialog.setVisible(true);
		}
		else if(command.equals("HINWEISPRIVDIV"))
		{
			MessageBox.showInfo(getOwnerFrame(),"Die privilegierte Dividendenbesteuerung können Sie "+
					"nur für in der Schweiz domizilierte \n"+
					"Kapitalgesellschaften beantragen, wenn Ihre Beteiligung mindestens 5 % "+			
					"(Stimmrechte) \nbeträgt.\n"+
					"Andernfalls wählen Sie bitte die "+
					"Vermögensart der Aktien oder Stammanteile.");
		}
		else if(command.equals("BUTTONINFO"))
		{
			// The dialog receives the current button labels, so it reflects setCopyMode.
			WVManuellButtonInfo buttonInfoDialog = 
				new WVManuellButtonInfo(getOwnerFrame(),getNewEntryButton().getText(),getModifyButton().getText());
			buttonInfoDialog.setVisible(true);
		}
		else if(command.equals("WAEHRUNG"))
		{
			// The currency dialog gets the data model as ValorContext, the same cast that
			// initDataBinding uses.
			IWaehrungen wahrDialog = 
				new IWaehrungen(getOwnerFrame(),(ValorContext)getDataModel());
			wahrDialog.setVisible(true);
		}
		else
		    super.handleCommand(from,command,data);
	}

	@Override
	public void requestFocus() {
		// Focus goes to the classification combo, the top control of the static column, instead of
		// to this container.
		getKlassierungCombo().requestFocus();
	}
	
	public SZnPWVData getPwvData()
	{
		// The cast fails with ClassCastException if the data model set on this panel is of another
		// class; the three protected helpers below depend on it.
		return (SZnPWVData)getDataModel();
	}

	// The position's members that another year's position names differently; a later year's
	// panel overrides these with its own position's members.
	protected boolean isEmptyEntry()
	{
		// Decides whether validateEntry stops after the asset-type check.
		return getPwvData().isEmptyEntry();
	}

	protected boolean validateInput(Component parent)
	{
		return getPwvData().validateInput(parent);
	}

	protected String getRequiredProperty(String name)
	{
		// Translates a tooltip key into a field name for findComponent.
		return getPwvData().getRequiredProperty(name);
	}
	
	@Override
	public void initDataBinding() {
		// The data model is read as ValorContext, the class that each year's position extends.
		final ValorContext valorContext = (ValorContext)getDataModel();

        // Two listeners are registered on the same ValorKind field. This one only keeps the DA-1
        // check box visible for AK, AF and TB and hides it otherwise.
        valorContext.getField("ValorKind").addValueChangedListener(
                new ValueChangedListener() {
                    public void valueChanged(ValueChangedEvent event) {
                        ValueModel f = (ValueModel) event.getSource();
                        // This sets the DA-1 check box visibility from the value the changed field
                        // reports through getDefaultValue(). The second listener reads the value
                        // through valorContext.getValue() instead.
                        updateDa1Visibility(f.getCurrentValue());
                    }
                });

        // Second ValorKind listener: switches the card and adjusts the hint buttons and the
        // currency group for the new asset type.
        valorContext.getField("ValorKind").addValueChangedListener(
            new ValueChangedListener()
            {
				public void valueChanged(ValueChangedEvent event) 
                {
                	Object valueKindSelection = valorContext.getValue("ValorKind");
                	
                	// Keep the sub panel from taking the focus while the sub panel is switched.
                	getNewEntryButton().setFocusable(false);
                	// Only move the focus into the new sub panel if the asset type
                	// combo did not have the focus.
                	boolean selectionHasFocus =
                	    (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()==
                	     getVermoegensartCombo());
                	// updateSubPanel returns true only if a different card was shown, and focus
                	// moves into the card only then. A value change that keeps the same card
                	// leaves the focus where it is.
                	if(updateSubPanel(valueKindSelection))
                	{
                	    // transferFocusDownCycle moves focus down into the new card's own focus
                	    // cycle.
                	    if(!selectionHasFocus)
                	        ((java.awt.Container) currentSubPanel).transferFocusDownCycle();
                	}
                	// AK shows the shares hint, while PA or PG show the privileged-dividend hint.
                	// No code satisfies both tests, so the two buttons that share one grid cell
                	// never appear together.
                	getHinweiseAktienButton().setVisible("AK".equals(valueKindSelection));
                	getHinweisePrivDivButton().setVisible("PA".equals(valueKindSelection) || 
                	                                      "PG".equals(valueKindSelection));
                	// PA and PG hide the whole currency group, that is the label, field, info
                	// button and example text. Every other code, blank included, shows it.
                	getCurrencyPanel().setVisible(!"PA".equals(valueKindSelection) && 
                	                              !"PG".equals(valueKindSelection));
                	// Restores the focusability cleared at the start of this listener, after the
                	// card switch and any focus move are done.
                	getNewEntryButton().setFocusable(true);                	
                }
            });
        
		// CHF is always offered first, followed by the known currency codes.
		Vector tmpCurrencyCodes = KurslisteDb.listCurrencies(valorContext.getConnection());
		// The entries come from the context's database connection; null elements in that list are
		// skipped.
		IFAutoCompleteField testCombo = getFremdwaehrungField();
		testCombo.addEntry("CHF");
		int currCount = tmpCurrencyCodes.size();
		for(int i=0; i<currCount; i++)
		{
			String currCode = (String)tmpCurrencyCodes.elementAt(i);
			if(currCode!=null)
				testCombo.addEntry(currCode);
		}
		
		// Shared by the DA1 and ReturnCHF fields. It re-runs the card choice, because DA1 decides
		// whether AK and AF use the DA/R-US card, and then zeroes two amounts in one case.
		// Example: asset type AK, DA1 ticked and ReturnCHF 0 shows the DA/R-US card and sets
		// Pauschal and BehaltUSA to 0; with ReturnCHF 150 only the card switch happens. The return
		// value of updateSubPanel is ignored, so focus is not moved here.
		ValueChangedListener vcl = new ValueChangedListener()
        {
            public void valueChanged(ValueChangedEvent event)
            {
                // Boolean.TRUE.equals treats null, and any value that is not a Boolean, as not
                // ticked.
                boolean da1 = Boolean.TRUE.equals(valorContext.getValue("DA1"));
                updateSubPanel(valorContext.getValue("ValorKind"));
                Object returnCHF = valorContext.getValue("ReturnCHF");
                // All four conditions must hold: a ReturnCHF value exists, the asset type is AK,
                // AF or TB, DA1 is ticked, and the value is exactly zero. TB keeps its own card
                // even with DA1 ticked, yet it can still trigger the reset. The kind is read
                // through getValorKind here, while the card choice above uses getValue of
                // ValorKind.
                if(returnCHF!=null && isSpecialValor(valorContext.getValorKind()) &&
                   da1 && 0.0==((Number)returnCHF).doubleValue())
                {
                    valorContext.setValue("Pauschal",new Integer(0));
                    valorContext.setValue("BehaltUSA",new Integer(0));
                }
            }
        };
        // Registered on both fields, so ticking DA1 or editing ReturnCHF each re-evaluates the
        // card and the reset.
        valorContext.getField("DA1").addValueChangedListener(vcl);
        valorContext.getField("ReturnCHF").addValueChangedListener(vcl);
	}
	/**
	 * Updates the modify button and the default button of the root pane
	 * for the given entry mode.
	 */
	public void updateDefaultButton(String entryMode)
	{
		// Any other mode, null included, changes neither the modify button nor the default button.
		// getRootPane is dereferenced, so this must run only once the panel sits inside a root
		// pane.
		if("ADD_ENTRY".equals(entryMode))
		{
			getModifyButton().setEnabled(false);
			// In add mode Enter triggers the new-entry button, and modifying is disabled.
			getRootPane().setDefaultButton(getNewEntryButton());				
		}
		else if("MODIFY_ENTRY".equals(entryMode))
		{
		    getModifyButton().setEnabled(true);
			getRootPane().setDefaultButton(getModifyButton());				
		}		
	}
	/**
	 * Shows the sub panel belonging to the given valor kind value.
	 * Shares and investment funds with DA-1 use the DA/R-US sub panel.
	 * 
	 * @param valorKindValue The valor kind value determining the actual sub panel.
	 * @return true if another sub panel was shown, false otherwise.
	 */
	protected boolean updateSubPanel(Object valorKindValue) 
    {
    	
    	// AK and AF with DA1 ticked are redirected to the US code, which maps to the DA/R-US card.
    	// The data model is read only for AK and AF, so the call with null from initialize never
    	// reads it.
    	if (("AK".equals(valorKindValue) || "AF".equals(valorKindValue)) && Boolean.TRUE.equals(getDataModel().getValue("DA1")))
    	{
    		valorKindValue = "US";
    	}
        
        // Example: AF with DA1 unticked gives the investment-fund card; with DA1 ticked it gives
        // the DA/R-US card.
        WVManuellSubIfc subPanel = getSubPanelFor(valorKindValue);
		// Comparing by identity works because every getter returns its one cached instance.
		if(subPanel!=currentSubPanel) {
			return showSubPanel(valorKindValue,subPanel);
		} else {
			return false;
		}
	}
    /**
     * Displays the given sub panel in the card layout and sets currentSubPanel to it.
     * 
     * @param valorKindValue The valor kind value.
     * @param subPanel The sub panel to display.
     * @return true if another sub panel was shown, false otherwise.
     */
	protected boolean showSubPanel(Object valorKindValue,WVManuellSubIfc subPanel)
	{
		// Repeats the identity test, so a subclass that calls this directly gets the same
		// change-only behaviour. CardLayout keeps the name each card had when it was added, so
		// renaming a panel afterwards would make this lookup miss.
		if (subPanel!=currentSubPanel)
		{
            ((CardLayout)getDynamicPanel().getLayout()).show(getDynamicPanel(), 
            												  subPanel.getName());
            // Set only after show(), so currentSubPanel names the card on screen.
            currentSubPanel = subPanel;
			return true;
		}
		return false;
	}
	private void updateDa1Visibility(Object value)
	{
	    // Called from the first ValorKind listener with the field's new value.
	    getDa1CheckBox().setVisible(isSpecialValor(value));
	}

	private boolean isSpecialValor(Object value)
	{
	    // These are the three codes that can carry DA-1. The check box visibility and the
	    // zero-reset in initDataBinding use this set, while updateSubPanel redirects only AK and
	    // AF.
	    return ("AK".equals(value) || "AF".equals(value) || "TB".equals(value) ? true : false);
	}
    
    @Override
    public IFComponent findComponent(TooltipSpec request)
    {
    	// Resolves the tooltip key to a field name and writes that name back into the request, so
    	// a card receives the field name rather than the component name. Currency, Code and
    	// ValorKind map to the three static controls. All other names go to the current card, and
    	// the result is null when no card is set.
    	String cmpName = request.getKey();
    	String fieldName = getRequiredProperty(cmpName);
    	request.setKey(fieldName);
        if("Currency".equals(fieldName))
            return getFremdwaehrungField();
        else if("Code".equals(fieldName))
            return getKlassierungCombo();
        else if("ValorKind".equals(fieldName))
            return getVermoegensartCombo();
        else
        {
            if(currentSubPanel!=null)
                return currentSubPanel.findComponent(request);
            else
                return null;
        }
    }
    
	/**
	 * This method initializes waehrungInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getWaehrungInfoButton() {
		if (waehrungInfoButton == null) {
			// Same bare-icon style as the buttons info button. Its WAEHRUNG command opens the
			// currency dialog in handleCommand.
			waehrungInfoButton = new IFButton();
			waehrungInfoButton.setMargin(new Insets(0,0,0,0));
			waehrungInfoButton.setHorizontalTextPosition(SwingConstants.CENTER);
			waehrungInfoButton.setDefaultCapable(false);
			waehrungInfoButton.setRequestFocusEnabled(false);
			waehrungInfoButton.setHoverEffect(false);
			waehrungInfoButton.setToolTipText(Messages.getString("infodialog.tooltip"));
			waehrungInfoButton.setBorderPainted(false);
			waehrungInfoButton.setContentAreaFilled(false);
			waehrungInfoButton.setIconName("information2");
			waehrungInfoButton.setActionCommand("WAEHRUNG");
			waehrungInfoButton.setIconAlignment(SwingConstants.CENTER);
		}
		return waehrungInfoButton;
	}
	/**
	 * This method initializes currencyPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCurrencyPanel() {
		if (currencyPanel == null) {
			// Row 0 holds the Währung label across all three columns. Row 1 holds the info button,
			// the currency field and the example text; the example text's column takes the spare
			// width, so the field keeps its preferred size.
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.anchor = GridBagConstraints.WEST;
			gbc4.insets = new Insets(1,4,0,0);
			gbc4.gridx=2;
			gbc4.gridy=1;
			gbc4.weightx=1.0;
			gbc4.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.anchor = GridBagConstraints.WEST;
			gbc3.gridy = 1;
			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.gridx = 1;
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.gridheight = 1;
			gbc2.gridy = 1;
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.insets = new Insets(0,0,4,0);
			gbc1.gridwidth = 3;
			gbc1.gridx=0;
			gbc1.gridy=0;
			gbc1.weightx = 1.0;
			gbc1.fill = GridBagConstraints.HORIZONTAL;
			currencyPanel = new JPanel();
			currencyPanel.setLayout(new GridBagLayout());
			currencyPanel.add(getWaehrungInfoButton(), gbc2);
			currencyPanel.add(getFremdwaehrungField(), gbc3);
			currencyPanel.add(getFremdwaehrungBSPLabel(), gbc4);
			currencyPanel.add(getFremdwaehrungLabel(), gbc1);
		}
		return currencyPanel;
	}
	/**
	 * This method initializes da1CheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDa1CheckBox() {
		if (da1CheckBox == null) {
			da1CheckBox = new IFCheckBox();
			// DA1 ties the check box to the field whose listeners in initDataBinding switch the
			// card and may reset amounts.
			da1CheckBox.setUpdateMode(3);
			da1CheckBox.setText("DA-1 / R-US");
			da1CheckBox.setModelId("DA1");
		}
		return da1CheckBox;
	}
	/**
	 * This method initializes hinweisePrivDivButton	
	 * 	
	 * @return com.calbetra.swing.IFNonFocussingButton	
	 */
	private IFNonFocussingButton getHinweisePrivDivButton() {
		if (hinweisePrivDivButton == null) {
			hinweisePrivDivButton = new IFNonFocussingButton();
			hinweisePrivDivButton.setName("hinweisePrivDiv");
			hinweisePrivDivButton.setMargin(new Insets(1, 1, 1, 14));
			hinweisePrivDivButton.setText("Hinweise Priv. Dividendenbest.");
			hinweisePrivDivButton.setIconName("information2");
			hinweisePrivDivButton.setIconAlignment(SwingConstants.CENTER);
			hinweisePrivDivButton.setActionCommand("HINWEISPRIVDIV");
		}
		return hinweisePrivDivButton;
	}
	/**
	 * Returns the currently shown sub panel.
	 */
	public WVManuellSubIfc getCurrentSubPanel()
	{
	    // Null until initialize has run; afterwards it is one of the registered cards.
	    return currentSubPanel;
	}
}
