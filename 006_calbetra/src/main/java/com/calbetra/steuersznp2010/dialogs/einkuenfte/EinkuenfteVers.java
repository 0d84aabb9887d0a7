/*
 * Builds a fixed-size form dialog that collects pension and daily-allowance income in five titled
 * sections stacked in one column: AHV/IV pensions, second-pillar pensions, other annuities,
 * foreign pensions and income-loss compensation. Each component is created lazily by a private
 * getter that caches it in a field, so the panels and the later setup code always share one
 * instance. The constructor only builds the layout. afterModelSet then reads the form model and
 * marital data, hides the partner column for unmarried filers, wires the dialog buttons, marks
 * imported totals, disables IV combos by birth date and appends the supplement combo. Each
 * button's action command reaches handleCommand, which opens a sub-dialog on the same form model
 * and, on acceptance, refreshes the matching total field's imported flag.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every section uses the same column grid: column 0 holds the row label, column 2 the first
 * person's amount, column 3 that person's dialog button, column 4 the partner's amount and column
 * 5 the partner's button. Because of this shared grid, the partner components can be hidden as a
 * group without moving the first person's column.
 */
public class EinkuenfteVers extends FormDialog
{
	/**
	 * Section panels held for the life of the dialog. Each is built once by its getter and added
	 * to the dialog in initLayout. The foreign-pension panel is declared further down.
	 */
	private JPanel ahvPanel = null;
	private JPanel otherRentenPanel = null;
    private JPanel pensionPanel = null;
    private JPanel compensationPanel = null;
    
    /**
     * The only first-person amount field that is not set read-only. It shares update mode 6 with
     * ahvFrauField, while the read-only total fields use mode 3.
     */
    private IFIntegerField ahvMannField = null;
	/**
	 * Read-only total for the compensation row. Its value comes only through its model id, because
	 * the entries behind it are edited in the RentenEO sub-dialog.
	 */
	private IFIntegerField eorenteMannTotalField = null;
    private IFIntegerField leibrenteMannTotalField = null;
    /**
     * Each dialog button carries an action command string that handleCommand compares literally. A
     * renamed command in a getter must therefore be renamed in handleCommand as well.
     */
    private IFDialogButton renteMannButton = null;
    private IFDialogButton leibrenteMannButton = null;
    private IFDialogButton eorenteMannButton = null;
    private IFIntegerField renteSaeule2MannField = null;
    private JLabel supplementLabel = null;
    private JLabel singleLabel = null;
    private IFInfoButton infoButton = null;
    private JLabel pensionLabel = null;
    private JLabel otherRentenLabel = null;
    private JLabel ahvRenteLabel = null;
    /**
     * Yes/no combos filled in initLayout. This one is not placed in ahvPanel during construction;
     * addErgaenzungCombo adds it and binds it to the model later.
     */
    private IFComboBox ergaenzungAhvMannCombo = null;
    private IFComboBox vollrenteIvMannCombo = null;
    private JLabel erwerbsLabel = null;
    private IFPanel vollrentePanel = null;
    private JLabel vollrenteTextLabel = null;
    private JLabel ganzeLabel = null;
    private JLabel vollrenteIvLabel = null;
    /**
     * Sits in column 5, row 3 of the AHV panel, which is the partner's button column in the other
     * sections. It is given renteFrauButton as its placeholder component.
     */
    private IFPlaceholderPanel frauPlaceholder = null;
    private IFIntegerField ahvFrauField = null;
    private IFComboBox vollrenteIvFrauCombo = null;
    private IFIntegerField renteSaeule2FrauField = null;
    private IFDialogButton renteFrauButton = null;
	private IFIntegerField leibrenteFrauField = null;
	private IFDialogButton leibrenteFrauButton = null;
	private IFIntegerField eorenteFrauTotalField = null;
	private JLabel arbeitslosenLabel = null;
	private IFDialogButton eorenteFrauButton = null;
	private JPanel auslaenderPanel = null;
	private IFIntegerField auslRenteTotField = null;
	private JLabel auslRenteTotalLabel = null;
	private IFDialogButton auslRenteEinzelButton = null;
	private IFIntegerField efAuslRenteTotField = null;
	private IFDialogButton auslRentePartnerButton = null;
	private JLabel partnerLabel = null;
	/**
	 * Counterpart of frauPlaceholder in column 3, the first person's button column. It is given
	 * renteMannButton as its placeholder component.
	 */
	private IFPlaceholderPanel mannPlaceholder = null;
	private JLabel lebensversicherungLabel = null;

    /**
     * Only the model-independent layout is built here. Everything that reads the form model or the
     * marital data waits for afterModelSet.
     */
    public EinkuenfteVers()
    {
        super();    
        initLayout();
    }
    
    /**
     * This method initializes ahvMannField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField ahvMannField()
    {
        // Lazy-init guard. The first call creates and configures the field, and every later call
        // returns the same instance. Callers must go through this getter rather than the field,
        // which stays null until the first call.
        if (ahvMannField == null)
        {
        	ahvMannField = new IFIntegerField();
        	ahvMannField.setName("AhvIvMann02");
        	// Mode 6 differs from the mode 3 used by every read-only total in this dialog. The two
        	// AHV amount fields are the only ones set to 6.
        	ahvMannField.setUpdateMode(6);
        	ahvMannField.setModelId("RE1_AHVMann");
        	ahvMannField.setColumns(9);
        }
        
        return ahvMannField;
    }
	/**
	 * This method initializes eorenteMannTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField eorenteMannTotalField()
    {
        if (eorenteMannTotalField == null)
        {
        	eorenteMannTotalField = new IFIntegerField();
        	eorenteMannTotalField.setUpdateMode(3);
        	eorenteMannTotalField.setModelId("RE1_EorenteMannBetragTotal");
        	eorenteMannTotalField.setColumns(9);
        	// Read-only because the total is filled from the model rather than typed in. The user
        	// changes the underlying entries through the button next to it.
        	eorenteMannTotalField.setEditable(false);
        }
        
        return eorenteMannTotalField;
    }
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton infoButton()
    {
        if (infoButton == null)
        {
        	infoButton = new IFInfoButton();
        	infoButton.setName("FormsInfoButton1");
        	// The text contains a line break, so the info popup shows two lines.
        	infoButton.setInfoText("Hier sind u.a. die Taggelder der Arbeitslosen- resp. bei Invalidität der Invaliden- und Krankenversicherung einzutragen\nDie Selbstständigerwerbenden müssen diese Einkünfte im Jahresabschluss aufführen.");
        }
        
        return infoButton;
    }
	/**
	 * This method initializes leibrenteMannButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton leibrenteMannButton()
    {
        if (leibrenteMannButton == null)
        {
        	leibrenteMannButton = new IFDialogButton();
        	// A zero margin keeps the small button compact in its grid cell.
        	// setDefaultCapable(false) stops it from becoming the root pane's default button, so
        	// pressing Enter in the dialog does not open the sub-dialog.
        	leibrenteMannButton.setMargin(new Insets(0, 0, 0, 0));
        	leibrenteMannButton.setActionCommand("LEIBRENTEMANN");
        	leibrenteMannButton.setDefaultCapable(false);
        }
        
        return leibrenteMannButton;
    }
	/**
	 * This method initializes supplementLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel supplementLabel()
    {
        if (supplementLabel == null)
        {
        	supplementLabel = new JLabel();
        	supplementLabel.setName("JLabel");
        	supplementLabel.setText("Beziehen Sie Ergänzungsleistungen der AHV");
        }
        
        return supplementLabel;
    }
	
    /**
     * This method initializes ahvPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel ahvPanel()
    {
        // Grid of this panel: row 0 holds the column headings, row 1 the AHV/IV amounts, row 3 the
        // full-IV-pension combos and their sentence, and row 4 the supplement question. Row 2
        // stays empty. Columns follow the shared layout, and the placeholders fill the button
        // columns 3 and 5 in row 3.
        if (ahvPanel == null)
        {
        	ahvPanel = new JPanel();
        	ahvPanel.setName("JPanel11");
        	ahvPanel.setLayout(new GridBagLayout());
        	ahvPanel.setBorder(BorderFactory.createTitledBorder("Rente(n) der AHV/IV (zu 100 %, inkl. Kinderrenten)"));
        	GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        	gridBagConstraints16.gridx = 2;
        	gridBagConstraints16.gridy = 0;
        	gridBagConstraints16.anchor = GridBagConstraints.WEST;
        	gridBagConstraints16.weightx = 0.0;
        	gridBagConstraints16.gridwidth = 2;
        	gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
        	GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        	gridBagConstraints17.gridx = 2;
        	gridBagConstraints17.gridy = 1;
        	gridBagConstraints17.fill = GridBagConstraints.NONE;
        	gridBagConstraints17.anchor = GridBagConstraints.WEST;
        	gridBagConstraints17.insets = new Insets(0, 0, 2, 4);
        	GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        	gridBagConstraints22.gridx = 0;
        	gridBagConstraints22.gridy = 4;
        	gridBagConstraints22.anchor = GridBagConstraints.WEST;
        	gridBagConstraints22.insets = new Insets(0, 4, 2, 8);
        	GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        	gridBagConstraints28.gridx = 0;
        	gridBagConstraints28.gridy = 1;
        	gridBagConstraints28.anchor = GridBagConstraints.WEST;
        	gridBagConstraints28.weightx = 1.0;
        	gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        	// This assignment comes after constraints 22 were first configured, but before they
        	// are used below, so the supplement label is added with fill NONE.
        	gridBagConstraints22.fill = GridBagConstraints.NONE;
        	GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        	gridBagConstraints39.gridx = 0;
        	gridBagConstraints39.gridy = 1;
        	gridBagConstraints39.anchor = GridBagConstraints.WEST;
        	gridBagConstraints39.weightx = 1.0;
        	gridBagConstraints39.insets = new Insets(0, 4, 0, 8);
        	gridBagConstraints39.fill = GridBagConstraints.NONE;
        	// Created directly rather than through a getter, so this field only exists after
        	// ahvPanel() has run.
        	ahvRenteLabel = new JLabel();
        	ahvRenteLabel.setText("AHV- / IV-Rente (ohne allfällige Ergänzungsleistungen)");
        	GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        	gridBagConstraints46.gridx = 2;
        	gridBagConstraints46.gridy = 3;
        	gridBagConstraints46.weightx = 0.0;
        	gridBagConstraints46.fill = GridBagConstraints.NONE;
        	gridBagConstraints46.insets = new Insets(0, 0, 2, 4);
        	gridBagConstraints46.anchor = GridBagConstraints.WEST;
        	GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
        	gridBagConstraints47.gridx = 0;
        	gridBagConstraints47.gridy = 3;
        	gridBagConstraints47.insets = new Insets(0, 4, 2, 8);
        	gridBagConstraints47.anchor = GridBagConstraints.WEST;
        	gridBagConstraints47.fill = GridBagConstraints.NONE;
        	// The first person's heading is placed at column 2, spanning columns 2 and 3, so it
        	// sits over the amount and the button column.
        	ahvPanel.add(singleLabel(), gridBagConstraints16);
        	ahvPanel.add(supplementLabel(), gridBagConstraints22);
        	ahvPanel.add(ahvMannField(), gridBagConstraints17);
        	ahvPanel.add(ahvRenteLabel, gridBagConstraints39);
        	// The first person's IV combo sits at column 2, row 3, directly under the AHV amount
        	// field in row 1.
        	ahvPanel.add(vollrenteIvMannCombo(), gridBagConstraints46);
        	ahvPanel.add(vollrentePanel(), gridBagConstraints47);
        	GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        	gridBagConstraints50.gridx = 5;
        	gridBagConstraints50.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints50.gridy = 3;
        	// Filling column 5 in row 3 gives the partner's button column a width here, although
        	// this section has no buttons.
        	ahvPanel.add(frauPlaceholder(), gridBagConstraints50);
        	GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        	gridBagConstraints51.fill = GridBagConstraints.NONE;
        	gridBagConstraints51.gridy = 1;
        	gridBagConstraints51.insets = new Insets(0, 0, 2, 4);
        	gridBagConstraints51.anchor = GridBagConstraints.WEST;
        	gridBagConstraints51.gridx = 4;
        	// The partner's AHV amount goes in column 4, row 1, under the "Ehefrau" heading in row
        	// 0.
        	ahvPanel.add(ahvFrauField(), gridBagConstraints51);
        	GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
        	gridBagConstraints52.fill = GridBagConstraints.NONE;
        	gridBagConstraints52.gridy = 3;
        	gridBagConstraints52.insets = new Insets(0, 0, 2, 4);
        	gridBagConstraints52.anchor = GridBagConstraints.WEST;
        	gridBagConstraints52.gridx = 4;
        	ahvPanel.add(vollrenteIvFrauCombo(), gridBagConstraints52);
        	GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        	gridBagConstraints57.gridx = 4;
        	gridBagConstraints57.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints57.anchor = GridBagConstraints.WEST;
        	gridBagConstraints57.gridwidth = 2;
        	gridBagConstraints57.gridy = 0;
        	// Created only here, yet hideNonApplicableFields and afterModelSet use the field
        	// directly. ahvPanel() must therefore have run first, which initLayout guarantees.
        	partnerLabel = new JLabel();
        	partnerLabel.setText("Ehefrau");
        	partnerLabel.setName("labelPartner");
        	ahvPanel.add(partnerLabel, gridBagConstraints57);
        	GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
        	gridBagConstraints53.gridx = 3;
        	gridBagConstraints53.gridy = 3;
        	// Fills column 3 in row 3 so the first person's button column keeps its width in this
        	// section too.
        	ahvPanel.add(mannPlaceholder(), gridBagConstraints53);
        }
        
        return ahvPanel;
    }

    /**
     * This method initializes otherRentenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel otherRentenPanel()
    {
        // One row: the label in column 0 takes all extra width through weightx 1.0, and the totals
        // and buttons follow in columns 2 to 5, as in the other sections.
        if (otherRentenPanel == null)
        {
        	otherRentenPanel = new JPanel();
        	otherRentenPanel.setName("JPanel121");
        	GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        	gridBagConstraints18.gridx = 5;
        	gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints18.gridy = 0;
        	GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        	gridBagConstraints19.fill = GridBagConstraints.NONE;
        	gridBagConstraints19.gridy = 0;
        	gridBagConstraints19.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints19.anchor = GridBagConstraints.EAST;
        	gridBagConstraints19.gridx = 4;
        	// Passing a null base border to createTitledBorder lets Swing use the look-and-feel's
        	// default border under the title.
        	otherRentenPanel.setBorder(BorderFactory.createTitledBorder(null, "Übrige Renten, Leibrenten, Verpfründung"));
        	otherRentenPanel.setLayout(new GridBagLayout());
        	GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        	gridBagConstraints20.gridx = 2;
        	gridBagConstraints20.gridy = 0;
        	gridBagConstraints20.fill = GridBagConstraints.NONE;
        	gridBagConstraints20.anchor = GridBagConstraints.EAST;
        	gridBagConstraints20.insets = new Insets(0, 0, 4, 4);
        	GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        	gridBagConstraints21.gridx = 0;
        	gridBagConstraints21.gridy = 0;
        	gridBagConstraints21.fill = GridBagConstraints.NONE;
        	gridBagConstraints21.weightx = 1.0;
        	gridBagConstraints21.anchor = GridBagConstraints.WEST;
        	otherRentenLabel = new JLabel();
        	otherRentenLabel.setText("Übrige Renten (inkl. Kinderrenten)");
        	GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        	gridBagConstraints24.gridx = 3;
        	gridBagConstraints24.gridy = 0;
        	gridBagConstraints24.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints21.insets = new Insets(0, 4, 4, 8);
        	// Both total fields are read-only. Their values change only when the RentenLeib
        	// sub-dialog opened by the adjacent button edits the model.
        	otherRentenPanel.add(leibrenteMannTotalField(), gridBagConstraints20);
        	otherRentenPanel.add(otherRentenLabel, gridBagConstraints21);
        	otherRentenPanel.add(leibrenteMannButton(), gridBagConstraints24);
        	otherRentenPanel.add(leibrenteFrauField(), gridBagConstraints19);
        	otherRentenPanel.add(leibrenteFrauButton(), gridBagConstraints18);
        }
        return otherRentenPanel;
    }
    
    /**
     * This method initializes pensionPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel pensionPanel()
    {
        // Same single-row layout as otherRentenPanel. The buttons open RentenPension for the first
        // person and the partner.
        if (pensionPanel == null)
        {
        	pensionPanel = new JPanel();
        	pensionPanel.setName("JPanel31");
        	pensionPanel.setLayout(new GridBagLayout());
        	pensionPanel.setBorder(BorderFactory.createTitledBorder(null, "Pensionen und IV-Renten aus 2. Säule"));
        	GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        	gridBagConstraints25.gridx = 5;
        	gridBagConstraints25.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints25.gridy = 0;
        	GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        	gridBagConstraints26.fill = GridBagConstraints.NONE;
        	gridBagConstraints26.gridy = 0;
        	gridBagConstraints26.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints26.anchor = GridBagConstraints.EAST;
        	gridBagConstraints26.gridx = 4;
        	// Created here and given its text further down. It must be a field so the panel can
        	// add the same instance.
        	pensionLabel = new JLabel();
        	GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        	GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        	gridBagConstraints29.gridx = 2;
        	gridBagConstraints29.gridy = 0;
        	gridBagConstraints29.fill = GridBagConstraints.NONE;
        	gridBagConstraints29.insets = new Insets(0, 0, 4, 4);
        	GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        	gridBagConstraints30.gridx = 3;
        	gridBagConstraints30.gridy = 0;
        	gridBagConstraints30.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints27.gridx = 0;
        	gridBagConstraints27.gridy = 0;
        	gridBagConstraints27.anchor = GridBagConstraints.WEST;
        	gridBagConstraints27.fill = GridBagConstraints.NONE;
        	gridBagConstraints27.weightx = 1.0;
        	gridBagConstraints27.insets = new Insets(0, 4, 4, 8);
        	// The label's constraints 27 give it weightx 1.0, so it absorbs the extra width and
        	// pushes the amount columns to the right edge.
        	pensionLabel.setText("Rente(n) der Pensionskasse (inkl. Kinderrenten)");
        	gridBagConstraints29.anchor = GridBagConstraints.EAST;
        	pensionPanel.add(renteSaeule2MannField(), gridBagConstraints29);
        	pensionPanel.add(renteMannButton(), gridBagConstraints30);
        	pensionPanel.add(pensionLabel, gridBagConstraints27);
        	pensionPanel.add(renteSaeule2FrauField(), gridBagConstraints26);
        	pensionPanel.add(renteFrauButton(), gridBagConstraints25);
        }
        
        return pensionPanel;
    }
    
    /**
     * This method initializes compensationPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel compensationPanel()
    {
        // Rows 1 to 3 hold one sentence split over three labels in column 1. The info button spans
        // all three rows in column 0. Each total and its button spans rows 2 and 3, and the
        // buttons are anchored SOUTH so they line up with the last text line.
        if (compensationPanel == null)
        {
        	compensationPanel = new JPanel();
        	compensationPanel.setName("JPanel51");
        	compensationPanel.setLayout(new GridBagLayout());
        	compensationPanel.setBorder(BorderFactory.createTitledBorder(null, "Erwerbsausfallentschädigung"));
        	GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        	gridBagConstraints31.gridx = 0;
        	gridBagConstraints31.gridy = 1;
        	gridBagConstraints31.insets = new Insets(0, 4, 4, 4);
        	GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        	gridBagConstraints32.gridx = 1;
        	gridBagConstraints32.gridy = 1;
        	gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints32.anchor = GridBagConstraints.WEST;
        	gridBagConstraints32.weightx = 1.0;
        	gridBagConstraints32.insets = new Insets(0, 4, 4, 8);
        	GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        	gridBagConstraints33.gridx = 2;
        	gridBagConstraints33.gridy = 2;
        	gridBagConstraints33.weightx = 0.0;
        	gridBagConstraints33.fill = GridBagConstraints.NONE;
        	gridBagConstraints33.anchor = GridBagConstraints.CENTER;
        	gridBagConstraints33.insets = new Insets(0, 0, 4, 4);
        	// With gridheight 2 the total field spans rows 2 and 3 and is centered vertically
        	// between the two continuation lines.
        	gridBagConstraints33.gridheight = 2;
        	GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        	gridBagConstraints34.gridx = 3;
        	gridBagConstraints34.anchor = GridBagConstraints.SOUTH;
        	gridBagConstraints34.gridy = 2;
        	gridBagConstraints34.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints34.gridheight = 2;
        	GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        	gridBagConstraints35.gridx = 1;
        	gridBagConstraints35.weightx = 1.0;
        	gridBagConstraints35.anchor = GridBagConstraints.WEST;
        	gridBagConstraints35.insets = new Insets(0, 4, 0, 8);
        	gridBagConstraints35.gridy = 1;
        	erwerbsLabel = new JLabel();
        	erwerbsLabel.setText("Erwerbsausfallentschädigungen und Taggelder:");
        	// Set late but before the add below, so the info button spans rows 1 to 3, next to all
        	// three text lines.
        	gridBagConstraints31.gridheight = 3;
        	compensationPanel.add(infoButton(), gridBagConstraints31);
        	compensationPanel.add(eorenteMannTotalField(), gridBagConstraints33);
        	compensationPanel.add(eorenteMannButton(), gridBagConstraints34);
        	compensationPanel.add(erwerbsLabel, gridBagConstraints35);
        	GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
        	gridBagConstraints58.fill = GridBagConstraints.NONE;
        	gridBagConstraints58.gridy = 2;
        	gridBagConstraints58.anchor = GridBagConstraints.CENTER;
        	gridBagConstraints58.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints58.gridheight = 2;
        	gridBagConstraints58.gridx = 4;
        	compensationPanel.add(eorenteFrauTotalField(), gridBagConstraints58);
        	GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
        	gridBagConstraints59.gridx = 1;
        	gridBagConstraints59.anchor = GridBagConstraints.WEST;
        	gridBagConstraints59.insets = new Insets(0, 4, 0, 8);
        	gridBagConstraints59.gridy = 2;
        	arbeitslosenLabel = new JLabel();
        	// The trailing "und " continues on lebensversicherungLabel in row 3. Editing either
        	// text changes the combined sentence.
        	arbeitslosenLabel.setText("Arbeitslosenkasse, AHV (Mutterschaft), Krankenkasse, Unfall- und ");
        	compensationPanel.add(arbeitslosenLabel, gridBagConstraints59);
        	GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
        	gridBagConstraints60.gridx = 5;
        	gridBagConstraints60.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints60.gridheight = 2;
        	gridBagConstraints60.anchor = GridBagConstraints.SOUTH;
        	gridBagConstraints60.gridy = 2;
        	compensationPanel.add(eorenteFrauButton(), gridBagConstraints60);
        	GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
        	gridBagConstraints61.gridx = 1;
        	gridBagConstraints61.anchor = GridBagConstraints.WEST;
        	gridBagConstraints61.insets = new Insets(0, 4, 4, 8);
        	gridBagConstraints61.gridy = 3;
        	lebensversicherungLabel = new JLabel();
        	lebensversicherungLabel.setText("Lebensversicherung usw. (soweit nicht im Lohnausweis enthalten)");
        	compensationPanel.add(lebensversicherungLabel, gridBagConstraints61);
        }
        
        return compensationPanel;
    }
    
    /**
     * This method initializes singleLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel singleLabel()
    {
        // The text set here is replaced in afterModelSet by DialogUtilities.getHusbandName(), so
        // it only shows before the model is set.
        if (singleLabel == null)
        {
        	singleLabel = new JLabel();
        	singleLabel.setName("labelEinzel");
        	singleLabel.setText("Ehemann / Alleinstehende(r)");
        }
        
        return singleLabel;
    }
    /**
     * This method initializes leibrenteMannTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField leibrenteMannTotalField()
    {
        // Read-only total shown in otherRentenPanel. Its imported marker is refreshed by
        // loadLeibrenteMann.
        if (leibrenteMannTotalField == null)
        {
        	leibrenteMannTotalField = new IFIntegerField();
        	leibrenteMannTotalField.setColumns(9);
        	leibrenteMannTotalField.setEditable(false);
        	leibrenteMannTotalField.setModelId("RE1_LeibrenteTotalMann");
        	leibrenteMannTotalField.setUpdateMode(3);
        }
        
        return leibrenteMannTotalField;
    }
    /**
     * This method initializes renteSaeule2MannField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField renteSaeule2MannField()
    {
        // Read-only total for the first person's second-pillar pensions. loadRenteSaeule2Mann sets
        // its imported flag from a different model element than the one bound here.
        if (renteSaeule2MannField == null)
        {
        	renteSaeule2MannField = new IFIntegerField();
        	renteSaeule2MannField.setName("");
        	renteSaeule2MannField.setEditable(false);
        	renteSaeule2MannField.setColumns(9);
        	renteSaeule2MannField.setModelId("RE1_RenteSaeule2TotalMann");
        	renteSaeule2MannField.setUpdateMode(3);
        }
        
        return renteSaeule2MannField;
    }
    /**
     * This method initializes renteMannButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton renteMannButton()
    {
        if (renteMannButton == null)
        {
        	renteMannButton = new IFDialogButton();
        	renteMannButton.setMargin(new Insets(0, 0, 0, 0));
        	renteMannButton.setActionCommand("RENTEMANN");
        	renteMannButton.setDefaultCapable(false);
        }
        
        return renteMannButton;
    }
    
    /**
     * The rule only ever disables a combo and never enables one. A combo left enabled by an
     * earlier state is simply not touched. The partner's combo is checked only for married filers,
     * since it is hidden otherwise.
     */
    private void applyBirthDateRules()
    {
		// The full IV pension choice is disabled for persons born before the K3_GEB6502 date
		boolean mannAASBV = false;
		// The cast requires the model value to be a Calendar or null. Any other type throws a
		// ClassCastException.
		Calendar gebDat = (Calendar)getFormModel().getValue("X_GEBDAT");
		if (gebDat != null) {
			Object K3_DaMannGeb6502 = getFormModel().getValue("K3_GEB6502");
			// Calendar.before returns false when its argument is not a Calendar, including null. A
			// missing K3_GEB6502 value therefore leaves the combo enabled.
			mannAASBV = gebDat.before(K3_DaMannGeb6502);
		}

		if (mannAASBV) {
			vollrenteIvMannCombo().setEnabled(false);
		}
		if (DialogUtilities.isMarried()) {
	    	boolean frauAASBV = false;
			Calendar efGebDat = (Calendar)getFormModel().getValue("X_EFGEBDAT");
			if (efGebDat != null) {
				// The partner's birth date is compared against the same model value, K3_GEB6502,
				// that is used for the first person.
				Object K12MannGeb6506 = getFormModel().getValue("K3_GEB6502");
				frauAASBV = efGebDat.before(K12MannGeb6506);
			}
	
			if (frauAASBV) {
				vollrenteIvFrauCombo().setEnabled(false);
			}

		}
    	
    }
    
    private void hideNonApplicableFields()
    {
    	// Only the partner column's components are hidden. Their layout cells stay in the grid,
    	// and the first person's column is unaffected. Nothing here makes them visible again for
    	// married filers.
    	if (!DialogUtilities.isMarried())
    	{
    		// Direct field access is fine here because ahvPanel() created partnerLabel during
    		// construction.
    		partnerLabel.setVisible(false);    		
    		renteSaeule2FrauField().setVisible(false);
        	renteFrauButton().setVisible(false);
        	leibrenteFrauField().setVisible(false);
        	leibrenteFrauButton().setVisible(false);
        	efAuslRenteTotField().setVisible(false);
        	auslRentePartnerButton().setVisible(false);
        	eorenteFrauTotalField().setVisible(false);
        	eorenteFrauButton().setVisible(false);
        	ahvFrauField().setVisible(false);
        	vollrenteIvFrauCombo().setVisible(false);
        	// Hiding the placeholder as well leaves column 5 of the AHV panel empty, matching the
        	// hidden partner buttons in the other sections.
        	frauPlaceholder().setVisible(false);
    	}
    }
    
    /**
     * Places the supplement combo in row 4 of the AHV panel after the model is known. It needs
     * isMarried() to choose the anchor, and the model for its binding.
     */
    private void addErgaenzungCombo()
    {
    	GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    	gridBagConstraints17.gridx = 2;
    	// A span of three columns, 2 to 4, reaches into the partner's amount column. The combo is
    	// not duplicated per person.
    	gridBagConstraints17.gridwidth = 3;
    	gridBagConstraints17.gridy = 4;
    	gridBagConstraints17.fill = GridBagConstraints.NONE;
    	gridBagConstraints17.insets = new Insets(0, 0, 2, 0);
    	// For married filers the combo is centered across the first person's and partner's
    	// columns. Otherwise it aligns left in column 2, under the single column of amounts.
    	if (DialogUtilities.isMarried())
    		gridBagConstraints17.anchor = GridBagConstraints.CENTER;
    	else
    		gridBagConstraints17.anchor = GridBagConstraints.WEST;
    	
    	ahvPanel().add(ergaenzungAhvMannCombo(), gridBagConstraints17);

    	// The panel is already laid out when this runs, so revalidate is needed for the new
    	// component to get a size and position.
    	ahvPanel().revalidate();
    	// The combo is added after the other components, so it is connected to the model here
    	ergaenzungAhvMannCombo().disconnect();
    	ergaenzungAhvMannCombo().connect(getFormModel());
    	ergaenzungAhvMannCombo().reconnect();
    	
    }
 
    private void initLayout()
    {
		// Constraints for the five sections: row 0 holds the AHV panel, row 1 pensions, row 2
		// other annuities, row 3 foreign pensions and row 4 compensation. Each fills horizontally,
		// so all sections share the dialog's width.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 3;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 4;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 2;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		// Only row 0 carries a horizontal weight. That is enough, because all sections share
		// column 0 and each stretches to the column's width.
		gridBagConstraints8.weightx = 1.0;
		
		this.setLayout(new GridBagLayout());
		setMainNotesKey("Hauptnotizen");
		setNotesKey("NotizSozialVersicherungen");
		setHelpTopic("renten_pensionen_private_taggeldversicherungen");
        this.setName("EinkuenfteVers");
        this.setTitleText("Renten und Taggelder");
        // Fixed and non-resizable, so the section grids are laid out at this width.
        this.setSize(654, 407);
        this.setResizable(false);
    	
        // Calling the panel getters here builds every component, including partnerLabel,
        // ganzeLabel and both placeholders that later code uses directly.
        this.add(ahvPanel(), gridBagConstraints8);
        this.add(pensionPanel(), gridBagConstraints7);
        this.add(otherRentenPanel(), gridBagConstraints6);
        this.add(auslaenderPanel(), gridBagConstraints4);
        this.add(compensationPanel(), gridBagConstraints5);
        
        // The supplement combo is filled here even though it joins the panel only in
        // addErgaenzungCombo. Its yes/no items already exist when it is connected to the model.
        ComboUtilities.fillYesNoCombo(ergaenzungAhvMannCombo());
        ComboUtilities.fillYesNoCombo(vollrenteIvMannCombo());
        ComboUtilities.fillYesNoCombo(vollrenteIvFrauCombo());

    }

    /**
     * Order matters here. Marital data is loaded first because isMarried(), getHusbandName() and
     * getWifeName() take no model argument, and the hiding, listener wiring and combo anchor all
     * depend on them. The supplement combo is added last, once the rest of the AHV panel is final.
     */
    public void afterModelSet()
    {
    	DialogUtilities.loadMaritalData(getFormModel());
    	
    	// Runs before listeners are added, so hidden partner buttons never get this dialog as a
    	// listener.
    	hideNonApplicableFields();
    	// This dialog is registered as listener, so a click reaches handleCommand with the
    	// button's action command. The compensation and foreign-pension buttons are included.
    	renteMannButton().addActionListener(this);
		leibrenteMannButton().addActionListener(this);
		eorenteMannButton().addActionListener(this);
    	auslRenteEinzelButton().addActionListener(this);
    	
    	// Sets the initial imported flags of the first person's totals. The same load methods run
    	// again after an accepted sub-dialog.
    	loadRenteSaeule2Mann();
    	loadLeibrenteMann();
    	loadAuslrenteEinzel();
		// Runs after the combos are bound to the model and filled, so disabling cannot be
		// overridden by the fill.
		applyBirthDateRules();
		singleLabel().setText(DialogUtilities.getHusbandName());
		
		// Partner buttons get listeners and partner totals are loaded only for married filers. For
		// others these components are hidden and inert.
		if (DialogUtilities.isMarried()) 
	    {
			renteFrauButton().addActionListener(this);
			leibrenteFrauButton().addActionListener(this);
			eorenteFrauButton().addActionListener(this);
			auslRentePartnerButton().addActionListener(this);
	    	loadRenteSaeule2Frau();
	    	loadLeibrenteFrau();
	    	loadEfAuslrentePartner();
			partnerLabel.setText(DialogUtilities.getWifeName());
			partnerLabel.setFont(AppFonts.getEmphasisFont());
	    }

		// ganzeLabel was created inside vollrentePanel() during construction. Emphasising it
		// highlights the middle word of the three-label sentence.
		ganzeLabel.setFont(AppFonts.getEmphasisFont());
		singleLabel().setFont(AppFonts.getEmphasisFont());

		addErgaenzungCombo();
    }
    
    /**
     * Every branch follows one pattern. It creates a new sub-dialog through DialogFactory with
     * this dialog's parent window, passes "ehefrau" as "no" for the first person or "yes" for the
     * partner, shares the same form model via setModel2, and shows the dialog. After setVisible
     * returns, an accepted dialog triggers a reload of that total's imported flag.
     */
    public void handleCommand(Component actSource, String actCommand, Object actValue)
    {		   
    	if (actCommand.equals("RENTEMANN"))
        {
            IFDialog dialog = DialogFactory.createDialog(new RentenPension(), this.getParentWindow());
            Hashtable props = new Hashtable();
            // The sub-dialog receives the person it edits only through this property. The value is
            // "no" here and "yes" in the partner branches.
            props.put("ehefrau", "no"); //$NON-NLS-2$
            dialog.setProperties(props);
            // The sub-dialog works on this dialog's form model itself, so its accepted changes
            // reach the bound total fields here.
            dialog.setModel2(getFormModel());
            dialog.setVisible(true);
            
            // getAccepted is read right after setVisible(true) returns. The imported flag is
            // refreshed only when the user accepted.
            if (dialog.getAccepted())
            	loadRenteSaeule2Mann();
        }
    	else if (actCommand.equals("RENTEFRAU"))
        {
            IFDialog dialog = DialogFactory.createDialog(new RentenPension(), this.getParentWindow());
            Hashtable props = new Hashtable();
            props.put("ehefrau", "yes"); //$NON-NLS-2$
            dialog.setProperties(props);
            dialog.setModel2(getFormModel());
            dialog.setVisible(true);
            
            if (dialog.getAccepted())
            	loadRenteSaeule2Frau();
        }
    	else if (actCommand.equals("LEIBRENTEMANN")) 
    	{
    		 IFDialog dialog = DialogFactory.createDialog(new RentenLeib(), this.getParentWindow());
    		 Hashtable props = new Hashtable();
    		 props.put("ehefrau", "no"); //$NON-NLS-2$
    		 dialog.setProperties(props);
    		 dialog.setModel2(getFormModel());
    		 dialog.setVisible(true);
    		 
    		 if (dialog.getAccepted())
    			 loadLeibrenteMann();
		} 
    	else if (actCommand.equals("LEIBRENTEFRAU")) 
    	{
   		 	IFDialog dialog = DialogFactory.createDialog(new RentenLeib(), this.getParentWindow());
   		 	Hashtable props = new Hashtable();
   		 	props.put("ehefrau", "yes"); //$NON-NLS-2$
   		 	dialog.setProperties(props);
   		 	dialog.setModel2(getFormModel());
   		 	dialog.setVisible(true);
   		 	 
   		 	if (dialog.getAccepted())
   		 		loadLeibrenteFrau();
    	} 
    	else if (actCommand.equals("EORENTEMANN")) 
    	{
       		// Unlike the other branches, the compensation branches reload nothing after the dialog
       		// closes. The total field shows whatever its model binding provides.
       		IFDialog dialog = DialogFactory.createDialog(new RentenEO(), this.getParentWindow());
      		Hashtable props = new Hashtable();
       		props.put("ehefrau", "no"); //$NON-NLS-2$
       		dialog.setProperties(props);
       		dialog.setModel2(getFormModel());
       		dialog.setVisible(true);
    	} 
    	else if (actCommand.equals("EORENTEFRAU")) 
    	{
    		IFDialog dialog = DialogFactory.createDialog(new RentenEO(), this.getParentWindow());
      		Hashtable props = new Hashtable();
       		props.put("ehefrau", "yes"); //$NON-NLS-2$
       		dialog.setProperties(props);
      		dialog.setModel2(getFormModel());
      		dialog.setVisible(true);
		} 
    	else if (actCommand.equals("AuslRenteEinzel")) 
        {
    		IFDialog dialog = DialogFactory.createDialog(new RentenAusl(), this.getParentWindow());
            Hashtable props = new Hashtable();
            props.put("ehefrau", "no"); //$NON-NLS-2$
            dialog.setProperties(props);
            dialog.setModel2(getFormModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
            	loadAuslrenteEinzel();
    	}
    	else if (actCommand.equals("AuslRentePartner")) 
        {
    		IFDialog dialog = DialogFactory.createDialog(new RentenAusl(), this.getParentWindow());
            Hashtable props = new Hashtable();
            props.put("ehefrau", "yes"); //$NON-NLS-2$
            dialog.setProperties(props);
            dialog.setModel2(getFormModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
            	loadEfAuslrentePartner();
    	}
    	else
			super.handleCommand(actSource, actCommand, actValue);
    }
    /**
     * This method initializes eorenteMannButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton eorenteMannButton()
    {
        if (eorenteMannButton == null)
        {
        	eorenteMannButton = new IFDialogButton();
        	eorenteMannButton.setMargin(new Insets(0, 0, 0, 0));
        	eorenteMannButton.setActionCommand("EORENTEMANN");
        	eorenteMannButton.setDefaultCapable(false);
        }
        
        return eorenteMannButton;
    }
    /**
     * This method initializes ergaenzungAhvMannCombo	
     * 	
     * @return com.calbetra.swing.IFComboBox	
     */
    private IFComboBox ergaenzungAhvMannCombo()
    {
        // Bound to "RE1_ErgaenzungAHVMann" only. No partner counterpart exists, and
        // addErgaenzungCombo connects it explicitly after placing it.
        if (ergaenzungAhvMannCombo == null)
        {
        	ergaenzungAhvMannCombo = new IFComboBox();
        	ergaenzungAhvMannCombo.setUpdateMode(3);
        	ergaenzungAhvMannCombo.setModelId("RE1_ErgaenzungAHVMann");
        	ergaenzungAhvMannCombo.setEditable(false);
        }
        
        return ergaenzungAhvMannCombo;
    }
    /**
     * This method initializes vollrenteIvMannCombo	
     * 	
     * @return com.calbetra.swing.IFComboBox	
     */
    private IFComboBox vollrenteIvMannCombo()
    {
        if (vollrenteIvMannCombo == null)
        {
        	vollrenteIvMannCombo = new IFComboBox();
        	vollrenteIvMannCombo.setModelId("RE1_VollrenteIVMann");
        	vollrenteIvMannCombo.setUpdateMode(3);
        	vollrenteIvMannCombo.setEditable(false);
        }
        
        return vollrenteIvMannCombo;
    }
    /**
     * Marks the total as imported when the model element behind the individual entries reports
     * isPersistent(). The element must exist, since the result of findElement is used without a
     * check.
     */
    private void loadRenteSaeule2Mann()
    {
    	boolean imported = getFormModel().findElement("RE1_RenteSaeule2Betrag02").isPersistent();
		renteSaeule2MannField().setImported(imported);
    }
    
    /**
     * Partner version of loadRenteSaeule2Mann, reading the element with the "Frau" suffix.
     * afterModelSet calls it only for married filers.
     */
    private void loadRenteSaeule2Frau()
    {
        boolean imported = getFormModel().findElement("RE1_RenteSaeule2Betrag02Frau").isPersistent();
		renteSaeule2FrauField().setImported(imported);
    }

    /**
     * Reads "RE1_LeibrenteBetrag02" and applies the result to the read-only total bound to
     * "RE1_LeibrenteTotalMann".
     */
    private void loadLeibrenteMann()
    {
    	boolean imported = getFormModel().findElement("RE1_LeibrenteBetrag02").isPersistent();
		leibrenteMannTotalField().setImported(imported);
    }
    
    private void loadLeibrenteFrau()
    {
    	boolean imported = getFormModel().findElement("RE1_LeibrenteBetrag02Frau").isPersistent();
		leibrenteFrauField().setImported(imported);
    }
    
    /**
     * Reads "RE1_AuslrenteBetrag" and applies the result to the total bound to "RE1_AuslRenteTot".
     */
    private void loadAuslrenteEinzel()
    {
    	boolean imported = getFormModel().findElement("RE1_AuslrenteBetrag").isPersistent();
		auslRenteTotField().setImported(imported);
    }

    /**
     * Partner version for foreign pensions. It runs at setup only for married filers, and after an
     * accepted "AuslRentePartner" dialog.
     */
    private void loadEfAuslrentePartner()
    {
    	boolean imported = getFormModel().findElement("RE1_EFAuslrenteBetrag").isPersistent();
		efAuslRenteTotField().setImported(imported);
    }


	/**
	 * This method initializes vollrentePanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel vollrentePanel()
    {
        // Builds the row-3 question from three labels in one row, so the middle word "ganze" can
        // get its own font in afterModelSet. The leading and trailing spaces inside the texts
        // provide the word gaps.
        if (vollrentePanel == null)
        {
        	vollrentePanel = new IFPanel();
        	vollrentePanel.setLayout(new GridBagLayout());
        	vollrenteTextLabel = new JLabel();
        	vollrenteTextLabel.setText("Beziehen Sie eine ");
        	GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        	gridBagConstraints36.gridx = 0;
        	gridBagConstraints36.insets = new Insets(0, 0, 0, 0);
        	gridBagConstraints36.gridy = 0;
        	gridBagConstraints36.anchor = GridBagConstraints.WEST;
        	ganzeLabel = new JLabel();
        	GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        	gridBagConstraints37.gridx = 1;
        	gridBagConstraints37.gridy = 0;
        	gridBagConstraints37.anchor = GridBagConstraints.WEST;
        	ganzeLabel.setText("ganze");
        	vollrenteIvLabel = new JLabel();
        	GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        	gridBagConstraints38.gridx = 2;
        	gridBagConstraints38.insets = new Insets(0, 0, 0, 0);
        	gridBagConstraints38.gridy = 0;
        	gridBagConstraints38.anchor = GridBagConstraints.WEST;
        	vollrenteIvLabel.setText(" Vollrente der IV");
        	vollrentePanel.add(vollrenteTextLabel, gridBagConstraints36);
        	vollrentePanel.add(ganzeLabel, gridBagConstraints37);
        	vollrentePanel.add(vollrenteIvLabel, gridBagConstraints38);
        }
        
        return vollrentePanel;
    }

	/**
	 * This method initializes frauPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel frauPlaceholder()
    {
        if (frauPlaceholder == null)
        {
        	frauPlaceholder = new IFPlaceholderPanel();
        	// Both placeholders use mode 0 and a button from their own column as the placeholder
        	// component.
        	frauPlaceholder.setPlaceholderMode(0);
        	frauPlaceholder.setPlaceholderComponent(renteFrauButton());
        }
        
        return frauPlaceholder;
    }

	/**
	 * This method initializes ahvFrauField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField ahvFrauField()
    {
        if (ahvFrauField == null)
        {
        	// Partner counterpart of ahvMannField, with the same mode 6 and width. It is hidden
        	// for unmarried filers.
        	ahvFrauField = new IFIntegerField();
        	ahvFrauField.setName("AhvIvFrau02");
        	ahvFrauField.setModelId("RE1_AHVFrau");
        	ahvFrauField.setUpdateMode(6);
        	ahvFrauField.setColumns(9);
        }
        
        return ahvFrauField;
    }

	/**
	 * This method initializes vollrenteIvFrauCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox vollrenteIvFrauCombo()
    {
        if (vollrenteIvFrauCombo == null)
        {
        	// Partner combo bound to "RE1_VollrenteIVFrau". It is disabled by applyBirthDateRules
        	// and hidden by hideNonApplicableFields.
        	vollrenteIvFrauCombo = new IFComboBox();
        	vollrenteIvFrauCombo.setModelId("RE1_VollrenteIVFrau");
        	vollrenteIvFrauCombo.setUpdateMode(3);
        }
        
        return vollrenteIvFrauCombo;
    }
	/**
	 * This method initializes renteSaeule2FrauField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField renteSaeule2FrauField()
    {
        if (renteSaeule2FrauField == null)
        {
        	renteSaeule2FrauField = new IFIntegerField();
        	renteSaeule2FrauField.setName("");
        	renteSaeule2FrauField.setColumns(9);
        	renteSaeule2FrauField.setModelId("RE1_RenteSaeule2TotalFrau");
        	renteSaeule2FrauField.setUpdateMode(3);
        	renteSaeule2FrauField.setEditable(false);
        }
        
        return renteSaeule2FrauField;
    }

	/**
	 * This method initializes renteFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton renteFrauButton()
    {
        if (renteFrauButton == null)
        {
        	renteFrauButton = new IFDialogButton();
        	renteFrauButton.setActionCommand("RENTEFRAU");
        	renteFrauButton.setDefaultCapable(false);
        	renteFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        
        return renteFrauButton;
    }

	/**
	 * This method initializes leibrenteFrauField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField leibrenteFrauField()
    {
        if (leibrenteFrauField == null)
        {
        	leibrenteFrauField = new IFIntegerField();
        	leibrenteFrauField.setEditable(false);
        	leibrenteFrauField.setModelId("RE1_LeibrenteTotalFrau");
        	leibrenteFrauField.setUpdateMode(3);
        	leibrenteFrauField.setColumns(9);
        }
        
        return leibrenteFrauField;
    }

	/**
	 * This method initializes leibrenteFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton leibrenteFrauButton()
    {
        if (leibrenteFrauButton == null)
        {
        	leibrenteFrauButton = new IFDialogButton();
        	leibrenteFrauButton.setActionCommand("LEIBRENTEFRAU");
        	leibrenteFrauButton.setDefaultCapable(false);
        	leibrenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        
        return leibrenteFrauButton;
    }

	/**
	 * This method initializes eorenteFrauTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField eorenteFrauTotalField()
    {
        if (eorenteFrauTotalField == null)
        {
        	eorenteFrauTotalField = new IFIntegerField();
        	eorenteFrauTotalField.setEditable(false);
        	eorenteFrauTotalField.setModelId("RE1_EorenteFrauBetragTotal");
        	eorenteFrauTotalField.setUpdateMode(3);
        	eorenteFrauTotalField.setColumns(9);
        }
        
        return eorenteFrauTotalField;
    }

	/**
	 * This method initializes eorenteFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton eorenteFrauButton()
    {
        if (eorenteFrauButton == null)
        {
        	eorenteFrauButton = new IFDialogButton();
        	eorenteFrauButton.setActionCommand("EORENTEFRAU");
        	eorenteFrauButton.setDefaultCapable(false);
        	eorenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        
        return eorenteFrauButton;
    }

	/**
	 * This method initializes auslaenderPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel auslaenderPanel()
    {
        // Uses the shared column layout in one row. This section's buttons carry mixed-case
        // commands, "AuslRenteEinzel" and "AuslRentePartner", which handleCommand matches exactly.
        if (auslaenderPanel == null)
        {
        	auslaenderPanel = new JPanel();
        	auslaenderPanel.setLayout(new GridBagLayout());
        	auslaenderPanel.setName("jPanelAuslRenten");
        	auslaenderPanel.setBorder(BorderFactory.createTitledBorder(null, "Ausländische Renten"));
        	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        	gridBagConstraints9.anchor = GridBagConstraints.EAST;
        	gridBagConstraints9.fill = GridBagConstraints.NONE;
        	gridBagConstraints9.gridy = 0;
        	gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints9.gridx = 2;
        	auslaenderPanel.add(auslRenteTotField(), gridBagConstraints9);
        	GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        	gridBagConstraints11.gridx = 0;
        	gridBagConstraints11.anchor = GridBagConstraints.WEST;
        	gridBagConstraints11.insets = new Insets(0, 4, 4, 8);
        	gridBagConstraints11.weightx = 1.0;
        	gridBagConstraints11.gridy = 0;
        	gridBagConstraints11.fill = GridBagConstraints.NONE;
        	auslRenteTotalLabel = new JLabel();
        	// The double space inside the text is displayed as is.
        	auslRenteTotalLabel.setText("Ausländische  Renten Total");
        	auslaenderPanel.add(auslRenteTotalLabel, gridBagConstraints11);
        	GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        	gridBagConstraints12.gridx = 3;
        	gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints12.gridy = 0;
        	auslaenderPanel.add(auslRenteEinzelButton(), gridBagConstraints12);
        	GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        	gridBagConstraints13.anchor = GridBagConstraints.EAST;
        	gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints13.gridx = 4;
        	gridBagConstraints13.gridy = 0;
        	gridBagConstraints13.fill = GridBagConstraints.NONE;
        	auslaenderPanel.add(efAuslRenteTotField(), gridBagConstraints13);
        	GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        	gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
        	gridBagConstraints14.gridy = 0;
        	gridBagConstraints14.gridx = 5;
        	auslaenderPanel.add(auslRentePartnerButton(), gridBagConstraints14);
        }
        
        return auslaenderPanel;
    }

	/**
	 * This method initializes auslRenteTotField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField auslRenteTotField()
    {
        if (auslRenteTotField == null)
        {
        	auslRenteTotField = new IFIntegerField();
        	// Read-only total refreshed through loadAuslrenteEinzel. The entries behind it are
        	// edited in RentenAusl.
        	auslRenteTotField.setEditable(false);
        	auslRenteTotField.setModelId("RE1_AuslRenteTot");
        	auslRenteTotField.setUpdateMode(3);
        	auslRenteTotField.setColumns(9);
        }
        
        return auslRenteTotField;
    }

	/**
	 * This method initializes auslRenteEinzelButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton auslRenteEinzelButton()
    {
        if (auslRenteEinzelButton == null)
        {
        	auslRenteEinzelButton = new IFDialogButton();
        	// Must equal the string compared in handleCommand, including case, or clicks fall
        	// through to the base handler.
        	auslRenteEinzelButton.setActionCommand("AuslRenteEinzel");
        	auslRenteEinzelButton.setDefaultCapable(false);
        	auslRenteEinzelButton.setMargin(new Insets(0, 0, 0, 0));
        }
        
        return auslRenteEinzelButton;
    }

	/**
	 * This method initializes efAuslRenteTotField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField efAuslRenteTotField()
    {
        if (efAuslRenteTotField == null)
        {
        	efAuslRenteTotField = new IFIntegerField();
        	// Partner foreign-pension total. It is hidden together with its button when the filer
        	// is not married.
        	efAuslRenteTotField.setEditable(false);
        	efAuslRenteTotField.setModelId("RE1_EFAuslRenteTot");
        	efAuslRenteTotField.setUpdateMode(3);
        	efAuslRenteTotField.setColumns(9);
        }
        
        return efAuslRenteTotField;
    }

	/**
	 * This method initializes auslRentePartnerButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton auslRentePartnerButton()
    {
        if (auslRentePartnerButton == null)
        {
        	auslRentePartnerButton = new IFDialogButton();
        	auslRentePartnerButton.setActionCommand("AuslRentePartner");
        	auslRentePartnerButton.setDefaultCapable(false);
        	auslRentePartnerButton.setMargin(new Insets(0, 0, 0, 0));
        }
        
        return auslRentePartnerButton;
    }

	/**
	 * This method initializes mannPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel mannPlaceholder()
    {
        if (mannPlaceholder == null)
        {
        	// Built the first time ahvPanel() runs. Its placeholder component is renteMannButton,
        	// which is also placed in pensionPanel.
        	mannPlaceholder = new IFPlaceholderPanel();
        	mannPlaceholder.setPlaceholderMode(0);
        	mannPlaceholder.setPlaceholderComponent(renteMannButton());
        }
        
        return mannPlaceholder;
    }

}
