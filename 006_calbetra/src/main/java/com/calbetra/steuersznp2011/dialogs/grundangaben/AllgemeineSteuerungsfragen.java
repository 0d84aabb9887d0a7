/*
 * Shows the general steering questions of the tax return as a fixed-size dialog of thirteen
 * checkboxes, each bound through its model id to a boolean flag in the form model. initialize
 * builds the grid panel through lazily created getters, registers the dialog as input listener on
 * every box and applies the label fonts. loadData pre-answers flags that are still unset, using
 * data already in the model. validateMandatory refuses the page unless at least one box is ticked.
 * inputValueChanged keeps the "none applies" box and the other twelve consistent: ticking it
 * resets the other flags, and changing any other box recomputes the none flag.
 */
package com.calbetra.steuersznp2011.dialogs.grundangaben;

import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Acts as its own InputValueListener, so every checkbox change goes to inputValueChanged. All
 * child components are fields created once and then reused by the layout, the listener setup,
 * loadData and the validation checks.
 */
public class AllgemeineSteuerungsfragen extends FormDialog implements InputValueListener {
    
    /**
     * Grid that holds all labels and checkboxes. getContentPanel builds it on its first call, and
     * initialize adds it to the dialog centre.
     */
    private JPanel contentPanel = null;
    private IFCheckBox representativeBox = null;
    private IFCheckBox childrenBox = null;
    private IFCheckBox selfEmployedBox = null;
    private IFCheckBox employedBox = null;
    /**
     * Box for the "none of the above applies" answer, bound to NichtsTrifftZu. Unlike the other
     * twelve boxes, a change to it triggers clearing instead of recomputing the none flag.
     */
    private IFCheckBox noneBox = null;
    private JLabel spacerLabel = null;
    private IFCheckBox propertyBox = null;
    private IFCheckBox heirCommunityBox = null;
    private IFCheckBox inheritanceBox = null;
    private IFCheckBox capitalBox = null;
    private IFCheckBox backTaxBox = null;
    /**
     * The section labels have no getters. They stay null until getContentPanel creates them, so
     * initialize must lay out the panel before it assigns their fonts.
     */
    private JLabel representativeLabel = null;
    private JLabel childrenLabel = null;
    private JLabel earnedIncomeLabel = null;
    private JLabel spouseLabel = null;
    private JLabel propertyLabel = null;
    private JLabel specialDeclarationsLabel = null;
    private JLabel spouseSecondLabel = null;
    private IFCheckBox disabilityBox = null;
    private IFCheckBox partnershipBox = null;
    private JLabel maintenanceLabel = null;
    private IFCheckBox maintenanceBox = null;
    
	/**
	 * This is the default constructor
	 */
	public AllgemeineSteuerungsfragen() {
		super();
		// The superclass is constructed first. initialize then adds the panel, texts, listeners
		// and fonts, so every component exists once the constructor returns.
		initialize();
	}
	
    /**
     * Reagiert auf Eingabeänderungen der Checkboxen
     */
    public void inputValueChanged(InputValueEvent e) {
        
        // Comparing by identity with the lazily created none box works because each getter returns
        // the same instance every time. For example, ticking the none box writes FALSE to all
        // other answer flags. Ticking the children box instead writes FALSE to NichtsTrifftZu.
        if (e.getSource() == getNoneBox()) {
            // lösche alle nachfolgenden Antworten
            clearAnswersIfNone();
            
        } else {
            // setzte Flag auf nichts, es wurde irgendetwas anderes (!) selektiert
            updateNoneFlag();
        }
        
    }
    
	/**
	 * Erbengemeinschaft
	 *
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getHeirCommunityBox() {
		// The box is created on the first call only. Later calls from the layout, listener setup,
		// validateMandatory and updateNoneFlag all get this same instance. Its model id ties it to
		// IstBeiteiligtErbenGem, which clearAnswersIfNone resets.
		if(heirCommunityBox == null) {
			heirCommunityBox = new IFCheckBox();
			heirCommunityBox.setName("Erbengemeinschaft");
			heirCommunityBox.setText("... sind an einer Erbengemeinschaft beteiligt");
			heirCommunityBox.setMargin(new Insets(0, 0, 0, 0));
			heirCommunityBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			heirCommunityBox.setUpdateMode(3);
			heirCommunityBox.setModelId("IstBeiteiligtErbenGem");
		}
		return heirCommunityBox;
	}
     
	/**
	 * Schenkungen / Erbschaften / Erbvorbezug
	 *
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getInheritanceBox() {
		// Bound to HatErbschaft and placed at row 21 of the grid, inside the special-declarations
		// section.
		if(inheritanceBox == null) {
			inheritanceBox = new IFCheckBox();
			inheritanceBox.setName("Erbschaft");
			inheritanceBox.setText("... haben eine Erbschaft, Schenkung oder einen Erbvorzug erhalten oder ausgerichtet");
			inheritanceBox.setMargin(new Insets(0, 0, 0, 0));
			inheritanceBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			inheritanceBox.setUpdateMode(3);
			inheritanceBox.setModelId("HatErbschaft");
		}
		return inheritanceBox;
	}
    
    /**
     * This method initializes JLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSpacerLabel() {
        // Label with empty text placed in row 14 of the grid. It has no model binding and no
        // listener.
        if (spacerLabel == null) {
            spacerLabel = new JLabel();
            spacerLabel.setName("JLabel1");
            spacerLabel.setText("");
        }
        return spacerLabel;
    }
    
    /**
     * This method initializes JPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Builds the whole form on first use. Placement follows gridy, not the order of the add
        // calls. Rows with no component (4, 8, 11, 13, 20 and 25) take no height in a
        // GridBagLayout, so those gaps only leave numbering room. Section labels get an 18-pixel
        // left indent and most get 15 pixels above them. Most answer boxes span two columns and
        // stretch horizontally through fill BOTH and weightx 1.0.
        if(contentPanel == null) {
            // The maintenance box goes to row 16, directly under its label in row 15. It keeps the
            // default fill, so it does not stretch like most other boxes.
            GridBagConstraints gbcTN3 = new GridBagConstraints();
            gbcTN3.gridx = 0;
            gbcTN3.anchor = GridBagConstraints.WEST;
            gbcTN3.gridy = 16;
            GridBagConstraints gbcTN2 = new GridBagConstraints();
            gbcTN2.gridx = 0;
            gbcTN2.anchor = GridBagConstraints.WEST;
            gbcTN2.insets = new Insets(15, 18, 0, 0);
            gbcTN2.gridy = 15;
            maintenanceLabel = new JLabel();
            maintenanceLabel.setText("Alimente/Unterhaltsleistungen:");
            // The partnership box sits at row 10, just after the self-employed box in row 9.
            GridBagConstraints gbcTN1 = new GridBagConstraints();
            gbcTN1.gridx = 0;
            gbcTN1.anchor = GridBagConstraints.WEST;
            gbcTN1.gridy = 10;
            // Declared here but configured only further down, where it places the disability box
            // at row 24.
            GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
            spouseSecondLabel = new JLabel();
            specialDeclarationsLabel = new JLabel();
            propertyLabel = new JLabel();
            spouseLabel = new JLabel();
            earnedIncomeLabel = new JLabel();
            childrenLabel = new JLabel();
            representativeLabel = new JLabel();
            GridBagConstraints gbcSpouseSecondLabel = new GridBagConstraints();
            GridBagConstraints gbcSpecialDeclarationsLabel = new GridBagConstraints();
            GridBagConstraints gbcPropertyLabel = new GridBagConstraints();
            GridBagConstraints gbcSpouseLabel = new GridBagConstraints();
            GridBagConstraints gbcEarnedIncomeLabel = new GridBagConstraints();
            GridBagConstraints gbcChildrenLabel = new GridBagConstraints();
            GridBagConstraints gbcRepresentativeLabel = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());
            // The representative box goes to row 1, under the Vertreter label in row 0. Unlike
            // most boxes it spans only one column.
            GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
            gridBagConstraints341.gridx = 0;
            gridBagConstraints341.gridy = 1;
            gridBagConstraints341.fill = GridBagConstraints.BOTH;
            gridBagConstraints341.anchor = GridBagConstraints.WEST;
            gridBagConstraints341.weightx = 1.0;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 3;
            gridBagConstraints31.gridwidth = 2;
            gridBagConstraints31.fill = GridBagConstraints.BOTH;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.weightx = 1.0;
            gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 0;
            gridBagConstraints61.gridy = 7;
            gridBagConstraints61.gridwidth = 2;
            gridBagConstraints61.fill = GridBagConstraints.BOTH;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.weightx = 1.0;
            gridBagConstraints61.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 0;
            gridBagConstraints51.gridy = 9;
            gridBagConstraints51.gridwidth = 2;
            gridBagConstraints51.fill = GridBagConstraints.BOTH;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.weightx = 1.0;
            // The none box is last, at row 26, with a 10-pixel gap above it that separates it from
            // all other answers.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 26;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(10, 0, 0, 0);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 14;
            gridBagConstraints22.gridwidth = 2;
            gridBagConstraints22.fill = GridBagConstraints.BOTH;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.weightx = 1.0;
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 14;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(4, 4, 4, 4);
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 0;
            gridBagConstraints71.gridy = 19;
            gridBagConstraints71.gridwidth = 2;
            gridBagConstraints71.fill = GridBagConstraints.BOTH;
            gridBagConstraints71.anchor = GridBagConstraints.WEST;
            gridBagConstraints71.weightx = 1.0;
            gridBagConstraints71.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.gridy = 23;
            gridBagConstraints81.gridwidth = 2;
            gridBagConstraints81.fill = GridBagConstraints.BOTH;
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            gridBagConstraints81.weightx = 1.0;
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 0;
            gridBagConstraints91.gridy = 21;
            gridBagConstraints91.gridwidth = 2;
            gridBagConstraints91.fill = GridBagConstraints.BOTH;
            gridBagConstraints91.anchor = GridBagConstraints.WEST;
            gridBagConstraints91.weightx = 1.0;
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.gridx = 0;
            gridBagConstraints101.gridy = 22;
            gridBagConstraints101.gridwidth = 2;
            gridBagConstraints101.fill = GridBagConstraints.BOTH;
            gridBagConstraints101.anchor = GridBagConstraints.WEST;
            gridBagConstraints101.weightx = 1.0;
            gbcRepresentativeLabel.gridx = 0;
            gbcRepresentativeLabel.gridy = 0;
            gbcRepresentativeLabel.insets = new Insets(0, 18, 0, 0);
            gbcRepresentativeLabel.anchor = GridBagConstraints.WEST;
            representativeLabel.setText("Vertreter:");
            gbcChildrenLabel.gridx = 0;
            gbcChildrenLabel.gridy = 2;
            gbcChildrenLabel.insets = new Insets(15, 18, 0, 0);
            gbcChildrenLabel.anchor = GridBagConstraints.WEST;
            gbcChildrenLabel.gridwidth = 2;
            childrenLabel.setText("Kinder:");
            gbcEarnedIncomeLabel.gridx = 0;
            gbcEarnedIncomeLabel.gridy = 5;
            gbcEarnedIncomeLabel.insets = new Insets(15, 18, 0, 0);
            gbcEarnedIncomeLabel.anchor = GridBagConstraints.WEST;
            gbcEarnedIncomeLabel.gridwidth = 2;
            earnedIncomeLabel.setText("Erwerbseinkommen:");
            gbcSpouseLabel.gridx = 0;
            gbcSpouseLabel.gridy = 6;
            gbcSpouseLabel.insets = new Insets(0, 18, 0, 0);
            gbcSpouseLabel.gridwidth = 2;
            gbcSpouseLabel.anchor = GridBagConstraints.WEST;
            spouseLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
            gbcPropertyLabel.gridx = 0;
            gbcPropertyLabel.gridy = 12;
            gbcPropertyLabel.insets = new Insets(15, 18, 0, 0);
            gbcPropertyLabel.anchor = GridBagConstraints.WEST;
            gbcPropertyLabel.gridwidth = 2;
            propertyLabel.setText("Grundstücke, Liegenschaften:");
            gbcSpecialDeclarationsLabel.gridx = 0;
            gbcSpecialDeclarationsLabel.gridy = 17;
            gbcSpecialDeclarationsLabel.anchor = GridBagConstraints.WEST;
            gbcSpecialDeclarationsLabel.insets = new Insets(15, 18, 0, 0);
            gbcSpecialDeclarationsLabel.gridwidth = 2;
            specialDeclarationsLabel.setText("Sonderdeklarationen:");
            gbcSpouseSecondLabel.gridx = 0;
            gbcSpouseSecondLabel.gridy = 18;
            gbcSpouseSecondLabel.anchor = GridBagConstraints.WEST;
            gbcSpouseSecondLabel.insets = new Insets(0, 18, 0, 0);
            gbcSpouseSecondLabel.gridwidth = 2;
            spouseSecondLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
            // These insets and the representative label's width are set after the constraint
            // objects were created but before the add calls below. GridBagLayout copies the
            // constraints when a component is added, so changes made after the add would have no
            // effect.
            gridBagConstraints341.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints51.insets = new Insets(0, 0, 0, 0);
            gbcRepresentativeLabel.gridwidth = 2;
            gridBagConstraints241.gridx = 0;
            gridBagConstraints241.gridy = 24;
            gridBagConstraints241.anchor = GridBagConstraints.WEST;
            gridBagConstraints241.fill = GridBagConstraints.BOTH;
            gridBagConstraints241.weightx = 1.0;
            gridBagConstraints241.gridwidth = 2;
            // Each getter called here creates its checkbox for the first time. initialize asks for
            // the panel before it touches any box.
            contentPanel.add(getRepresentativeBox(), gridBagConstraints341);
            contentPanel.add(getChildrenBox(), gridBagConstraints31);
            contentPanel.add(getEmployedBox(), gridBagConstraints61);
            contentPanel.add(getSelfEmployedBox(), gridBagConstraints51);
            contentPanel.add(getNoneBox(), gridBagConstraints11);
            contentPanel.add(getPropertyBox(), gridBagConstraints22);
            contentPanel.add(getSpacerLabel(), gridBagConstraints41);
            contentPanel.add(getCapitalBox(), gridBagConstraints71);
            contentPanel.add(getBackTaxBox(), gridBagConstraints81);
            contentPanel.add(getInheritanceBox(), gridBagConstraints91);
            contentPanel.add(getHeirCommunityBox(), gridBagConstraints101);
            // The labels are added through their fields because they were created directly above,
            // not through getters.
            contentPanel.add(representativeLabel, gbcRepresentativeLabel);
            contentPanel.add(childrenLabel, gbcChildrenLabel);
            contentPanel.add(earnedIncomeLabel, gbcEarnedIncomeLabel);
            contentPanel.add(spouseLabel, gbcSpouseLabel);
            contentPanel.add(propertyLabel, gbcPropertyLabel);
            contentPanel.add(specialDeclarationsLabel, gbcSpecialDeclarationsLabel);
            contentPanel.add(spouseSecondLabel, gbcSpouseSecondLabel);
            contentPanel.add(getDisabilityBox(), gridBagConstraints241);
            contentPanel.add(getPartnershipBox(), gbcTN1);
            contentPanel.add(maintenanceLabel, gbcTN2);
            contentPanel.add(getMaintenanceBox(), gbcTN3);
        }
        return contentPanel;
    }
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getCapitalBox() {
		// Bound to HatKapitalleistungen and placed at row 19, the first answer under the
		// special-declarations heading.
		if(capitalBox == null) {
			capitalBox = new IFCheckBox();
			capitalBox.setName("Kapital");
			capitalBox.setText("... haben Kapital- oder Haftplichtleistungen erhalten oder Wohnbauförderungsbeiträge zurückbezahlt");
			capitalBox.setMargin(new Insets(0, 0, 0, 0));
			capitalBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			capitalBox.setUpdateMode(3);
			capitalBox.setModelId("HatKapitalleistungen");
		}
		return capitalBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getNoneBox() {
		// Bound to NichtsTrifftZu, the flag that updateNoneFlag writes. initialize later gives it
		// the emphasis font.
		if(noneBox == null) {
			noneBox = new IFCheckBox();
			noneBox.setName("KeineAngaben");
			noneBox.setText("Keine der obigen Angaben trifft zu");
			noneBox.setMargin(new Insets(0, 0, 0, 0));
			noneBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			noneBox.setModelId("NichtsTrifftZu");
			noneBox.setUpdateMode(3);
		}
		return noneBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getChildrenBox() {
		// Bound to HatKinder, which loadData may pre-set from the K1_AnzKinder count.
		if(childrenBox == null) {
			childrenBox = new IFCheckBox();
			childrenBox.setName("Kinder");
			childrenBox.setText("Am 31.12. des Steuerjahres haben Sie minderjährige Kinder oder volljährige Kinder in Ausbildung");
			childrenBox.setMargin(new Insets(0, 0, 0, 0));
			childrenBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			childrenBox.setUpdateMode(3);
			childrenBox.setModelId("HatKinder");
		}
		return childrenBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPropertyBox() {
		if(propertyBox == null) {
			propertyBox = new IFCheckBox();
			propertyBox.setName("Liegenschaften");
			propertyBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
			propertyBox.setMargin(new Insets(0, 0, 0, 0));
			propertyBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			propertyBox.setUpdateMode(3);
			// The action command repeats the visible label text. No code in this class reads it.
			propertyBox.setActionCommand("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
			propertyBox.setModelId("HatLiegenschaften");
		}
		return propertyBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getBackTaxBox() {
		// Bound to MitNachbesteuerung and placed at row 23, the last box before disability.
		if(backTaxBox == null) {
			backTaxBox = new IFCheckBox();
			backTaxBox.setName("Nachbesteuerung");
			backTaxBox.setText("... wollen eine Nachbesteuerung anmelden");
			backTaxBox.setMargin(new Insets(0, 0, 0, 0));
			backTaxBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			backTaxBox.setUpdateMode(3);
			backTaxBox.setModelId("MitNachbesteuerung");
		}
		return backTaxBox;
	}

	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getSelfEmployedBox() {
		// Bound to IstSelbstaendig, which loadData may pre-set when the F101_GESNAME list has
		// entries.
		if(selfEmployedBox == null) {
			selfEmployedBox = new IFCheckBox();
			selfEmployedBox.setName("SelbstSt");
			selfEmployedBox.setText("... sind selbstständigerwerbend (inkl. Landwirtschaft)");
			selfEmployedBox.setMargin(new Insets(0, 0, 0, 0));
			selfEmployedBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			selfEmployedBox.setUpdateMode(3);
			selfEmployedBox.setModelId("IstSelbstaendig");
		}
		return selfEmployedBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getEmployedBox() {
		// Bound to IstUnselbstaendig, which loadData may pre-set from the first entries of the
		// employer keys.
		if(employedBox == null) {
			employedBox = new IFCheckBox();
			employedBox.setName("UnselbstSt");
			employedBox.setText("... sind unselbstständig erwerbstätig");
			employedBox.setMargin(new Insets(0, 0, 0, 0));
			employedBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			employedBox.setUpdateMode(3);
			employedBox.setModelId("IstUnselbstaendig");
		}
		return employedBox;
	}
    
	/**
	 * This method initializes IFCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getRepresentativeBox() {
		// Bound to HatVertreter, which loadData may pre-set when X_VFIRMA holds text.
		if(representativeBox == null) {
			representativeBox = new IFCheckBox();
			representativeBox.setName("Vertreten");
			representativeBox.setText("Sie werden durch eine andere Person vertreten");
			representativeBox.setMargin(new Insets(0, 0, 0, 0));
			representativeBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			representativeBox.setUpdateMode(3);
			representativeBox.setModelId("HatVertreter");
		}
		return representativeBox;
	}
    
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("AllgemeineSteuerungsfragen");
		this.setResizable(false);
		this.setSize(684, 554);
		this.setTitleText("Allgemeine Angaben zur Steuererklärung");
		this.setDescription("Je nach Auswahl führt Sie der Assistent durch die nötigen Eingabemasken.");
		// The content panel must be added before the listener and font steps below, because
		// getContentPanel is what creates the section labels those steps use.
		this.add(getContentPanel(), BorderLayout.CENTER);
		// Registers on all thirteen boxes, the none box included, so every tick or untick reaches
		// inputValueChanged. A box left out here would not update the none flag.
		this.getRepresentativeBox().addInputValueListener(this);
		this.getChildrenBox().addInputValueListener(this);
        this.getMaintenanceBox().addInputValueListener(this);
		this.getEmployedBox().addInputValueListener(this);
		this.getSelfEmployedBox().addInputValueListener(this);
		this.getPropertyBox().addInputValueListener(this);
		this.getCapitalBox().addInputValueListener(this);
		this.getBackTaxBox().addInputValueListener(this);
		this.getInheritanceBox().addInputValueListener(this);
		this.getHeirCommunityBox().addInputValueListener(this);
        this.getDisabilityBox().addInputValueListener(this);
        this.getPartnershipBox().addInputValueListener(this);
		this.getNoneBox().addInputValueListener(this);
		this.getNoneBox().setFont(AppSettings.emphasisFont());
		// Any exception while deriving or applying the fonts is caught, so construction still
		// completes. Labels updated before the failure keep their new font.
		try {
			Font defaultFont = AppSettings.getDefaultFont();
			// Derives a bold version of the default font. OR-ing Font.BOLD into the existing style
			// keeps italic if the default font is italic. For example, a plain 12-point default
			// yields bold 12-point headings.
			Font tempFont = new Font(defaultFont.getName(),
						(defaultFont.getStyle() | Font.BOLD),
						defaultFont.getSize());
			representativeLabel.setFont(tempFont);
			childrenLabel.setFont(tempFont);
			earnedIncomeLabel.setFont(tempFont);
			// The two "Sie oder Ihre Ehegattin" lines keep the plain default font instead of the
			// bold heading font.
			spouseLabel.setFont(AppSettings.getDefaultFont());
			propertyLabel.setFont(tempFont);
			spouseSecondLabel.setFont(AppSettings.getDefaultFont());
			specialDeclarationsLabel.setFont(tempFont);
            maintenanceLabel.setFont(tempFont);
		} catch (Exception e) {
			ErrorLog.log("AllgemeineSteuerungsfragen - Initialize(): faild to create Font!");
			e.printStackTrace();
		}
        
	}

	/* (non-Javadoc)
	 * @see com.calbetra.ui.dialog.FormDialog#loadData()
	 */
	@Override
	protected void loadData() {
        // Pre-answers questions from data already in the model. Each flag is touched only while it
        // is still null, so an earlier answer, even FALSE, is never overwritten. The method only
        // ever sets TRUE.
        Object temp = null;
        if (getModel().getValue("HatVertreter") == null) {
            // Vertreter
            temp = (String) getModel().getValue("X_VFIRMA");
            // The value is compared without trimming, so a string of spaces still sets
            // HatVertreter.
            if (temp != null && !"".equals(temp)) {
                getModel().setValue("HatVertreter", Boolean.TRUE);
            }
        }
        if (getModel().getValue("HatKinder") == null) {
            // Kinder
            if (getModel().getValue("K1_AnzKinder") != null && BooleanUtil.toInt(getModel().getValue("K1_AnzKinder")) > 0) {
                getModel().setValue("HatKinder", Boolean.TRUE);
            }
        }
        if (getModel().getValue("IstUnselbstaendig") == null) {
            // Unselbst. Erwerstätig
            temp = getModel().getValue("K2_HEARBGEBER.0");
            Object temp2 = getModel().getValue("K2_EFHEARBGEBER.0");
            // A value at index 0 under either employer key is enough to mark the person as
            // employed.
            if (temp != null || temp2 != null) {
                getModel().setValue("IstUnselbstaendig", Boolean.TRUE);
            }
        }
        if (getModel().getValue("IstSelbstaendig") == null) {
            // Selbst. Erwerstätig
            IFList gesName = (IFList) getModel().tryGet("F101_GESNAME");
            // If the list is null or empty, IstSelbstaendig stays unset.
            if (gesName != null && gesName.size() > 0) {
                getModel().setValue("IstSelbstaendig", Boolean.TRUE);
            }
        }
        // HatLandwirtschaft is bound to none of this dialog's checkboxes. It is set only when
        // F121_INHABER holds text after trimming, so "  " leaves it unset.
        if (getModel().getValue("HatLandwirtschaft") == null) {
            // Landwirtschaft
            temp = getModel().getValue("F121_INHABER");
            if (temp != null && !"".equals(((String) temp).trim())) {
                getModel().setValue("HatLandwirtschaft", Boolean.TRUE);
            }
        }
        if (getModel().getValue("HatLiegenschaften") == null) {
            // Liegenschaften
            IFList list = (IFList) getModel().tryGet("F52_Index");
            // A non-empty F52_Index list pre-ticks the property box through its HatLiegenschaften
            // flag.
            if (list != null && list.size() > 0) {
                getModel().setValue("HatLiegenschaften", Boolean.TRUE);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.ui.dialog.FormDialog#validateMandatory()
     */
    @Override
    public boolean validateMandatory() {
        // Mindestens eine Zeile muss ausgewählt sein
        if (getNoneBox().isSelected() || getRepresentativeBox().isSelected() 
                || getChildrenBox().isSelected() || getMaintenanceBox().isSelected() 
                || getEmployedBox().isSelected() || getSelfEmployedBox().isSelected()
                || getPartnershipBox().isSelected() 
                || getPropertyBox().isSelected() || getCapitalBox().isSelected()
                || getBackTaxBox().isSelected() || getInheritanceBox().isSelected()
                || getHeirCommunityBox().isSelected() || getDisabilityBox().isSelected()) {
            return true;
        } else {
            MessageBox.showWarning(this, "Ungültige Eingabe.\nMindestens eine Zeile muss ausgewählt sein.");
            return false;
        }
    }
    
    /**
     * Clear Answers, If Nothing Applies
     */
    public void clearAnswersIfNone() {
        // Acts only while the none box is ticked, so unticking it leaves all answers unchanged. It
        // writes FALSE to the model flag of each of the twelve other boxes.
        if (getNoneBox().isSelected()) {
            getModel().setValue("HatVertreter", Boolean.FALSE);
            getModel().setValue("HatKinder", Boolean.FALSE);
            getModel().setValue("HatAlimenteErhaltenBezahlt", Boolean.FALSE);
            getModel().setValue("IstUnselbstaendig", Boolean.FALSE);
            getModel().setValue("IstSelbstaendig", Boolean.FALSE);
            getModel().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
            getModel().setValue("HatLiegenschaften", Boolean.FALSE);
            getModel().setValue("HatKapitalleistungen", Boolean.FALSE);
            getModel().setValue("HatErbschaft", Boolean.FALSE);
            // K1_SpezLeistungenHaftpflicht is bound to no checkbox in this dialog, but it is reset
            // along with the others.
            getModel().setValue("K1_SpezLeistungenHaftpflicht", Boolean.FALSE);
            getModel().setValue("IstBeiteiligtErbenGem", Boolean.FALSE);
            getModel().setValue("MitNachbesteuerung", Boolean.FALSE);
            getModel().setValue("MitBehinderung", Boolean.FALSE);
            getModel().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
        }
    }
    
    /**
     * Update Flag für Keine Zutreffenden.
     */
    public void updateNoneFlag() {
        // Recomputes NichtsTrifftZu from the twelve other boxes. For example, with only the
        // children box ticked, unticking it leaves nothing selected, so the flag becomes TRUE.
        // Ticking the capital box then sets it back to FALSE.
        if (getRepresentativeBox().isSelected() || getChildrenBox().isSelected() 
                || getMaintenanceBox().isSelected() || getEmployedBox().isSelected() 
                || getSelfEmployedBox().isSelected() ||  getPropertyBox().isSelected() 
                || getCapitalBox().isSelected() || getDisabilityBox().isSelected()
                || getBackTaxBox().isSelected() || getInheritanceBox().isSelected() 
                || getHeirCommunityBox().isSelected() || getPartnershipBox().isSelected() ) {
            // Mindestens eine Angabe ausgewählt, NichtsTrifftZu wird zurückgesetzt
            getModel().setValue("NichtsTrifftZu", Boolean.FALSE);
        } else {
            // Keine Angabe ausgewählt, NichtsTrifftZu wird gesetzt
            getModel().setValue("NichtsTrifftZu", Boolean.TRUE);
        }
    }

	/**
	 * This method initializes disabilityBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDisabilityBox() {
		// Bound to MitBehinderung. It is the only box here given no component name, and it keeps
		// the default text position.
		if(disabilityBox == null) {
			disabilityBox = new IFCheckBox();
			disabilityBox.setText("... machen behinderungsbedingte Kosten geltend");
			disabilityBox.setMargin(new Insets(0, 0, 0, 0));
            disabilityBox.setUpdateMode(3);
            disabilityBox.setModelId("MitBehinderung");
		}
		return disabilityBox;
	}

    /**
     * This method initializes partnershipBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getPartnershipBox() {
        // Bound to IstBeteiligtKollektivGesell and placed at row 10 in the earned-income section.
        if (partnershipBox == null) {
            partnershipBox = new IFCheckBox();
            partnershipBox.setName("KollektivGesBeteiligt");
            partnershipBox.setMargin(new Insets(0, 0, 0, 0));
            partnershipBox.setText("... sind an einer Kollektiv- oder Kommanditgesellschaft beteiligt ");
            partnershipBox.setModelId("IstBeteiligtKollektivGesell");
            partnershipBox.setUpdateMode(3);
            partnershipBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        return partnershipBox;
    }

    /**
     * This method initializes maintenanceBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getMaintenanceBox() {
        // Bound to HatAlimenteErhaltenBezahlt and placed at row 16, under the maintenance label
        // that getContentPanel creates.
        if (maintenanceBox == null) {
            maintenanceBox = new IFCheckBox();
            maintenanceBox.setName("Kinder");
            maintenanceBox.setMargin(new Insets(0, 0, 0, 0));
            maintenanceBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte haben Alimente oder Unterhaltsleistungen erhalten / bezahlt");
            maintenanceBox.setModelId("HatAlimenteErhaltenBezahlt");
            maintenanceBox.setUpdateMode(3);
            maintenanceBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        return maintenanceBox;
    }
    
}
