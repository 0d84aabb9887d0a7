/*
 * Builds and runs the "Renten und Taggelder" form panel, which shows AHV/IV pensions, pension-fund
 * pensions, other and life annuities, foreign pensions and income-loss compensation in two
 * columns: one for the husband or single person and one for the wife. The constructor lays out
 * five titled sections. Their fields and combos carry model ids, and all amounts except the two
 * AHV/IV inputs are read-only totals. Each of the eight dialog buttons carries an action command
 * that executeCommand matches to open a detail dialog on model 3, and for six of them an accepted
 * dialog refreshes the matching total's imported marker. populateFromData runs on every model
 * change: it registers the button listeners once, resets enabled states, reapplies the birth-date
 * and marital-status restrictions, syncs imported markers and writes the spouses' names into the
 * column headers.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Child components are created lazily by private getters and cached in the fields below, so the
 * layout code and populateFromData always get the same instance from a getter.
 */
public class EinkuenfteVers extends FormMainPanel {

	/**
	 * Together with pensionPanel, uebrigeRentenPanel, auslandPanel and erwerbsausfallPanel, this
	 * is one of the five sections that buildLayout stacks in rows 0 to 4.
	 */
	private JPanel ahvRentenPanel = null;

	private JPanel uebrigeRentenPanel = null;

	private JPanel pensionPanel = null;

	private JPanel erwerbsausfallPanel = null;

	/**
	 * Editable AHV/IV amount for the first column; one of only two amount fields in this panel
	 * that are not read-only.
	 */
	private IFIntegerField ahvIvMannField = null;

	/**
	 * Read-only income-loss total for the first column; its entries are reached through
	 * eorenteMannButton.
	 */
	private IFIntegerField eorenteMannTotalField = null;

	private IFIntegerField leibrenteTotalMannField = null;

	private IFDialogButton renteMannButton = null;

	private IFDialogButton leibrenteMannButton = null;

	private IFDialogButton eorenteMannButton = null;

	private IFIntegerField renteSaeule2MannField = null;

	private JLabel ergaenzungLabel = null;

	private JLabel einzelLabel = null;

	private IFInfoButton infoButton = null;

	/**
	 * Like the other labels that have no getter, this stays null until the panel getter that
	 * creates it has run.
	 */
	private JLabel pensionskasseLabel = null;

	private JLabel uebrigeRentenLabel = null;

	private JLabel ahvRenteLabel = null;

	private IFComboBox ergaenzungAhvMannCombo = null;

	private IFComboBox vollrenteIvMannCombo = null;

	private JLabel erwerbsausfallLabel = null;

	private IFPanel ivVollrentePanel = null;

	private JLabel beziehenLabel = null;

	/**
	 * Middle word of the "Beziehen Sie eine ganze Vollrente der IV" caption. It is created in
	 * getIvVollrentePanel, and populateFromData dereferences it directly to make it bold.
	 */
	private JLabel ganzeLabel = null;

	private JLabel vollrenteIvLabel = null;

	/**
	 * Occupies the wife's button column (gridx 5) in the IV row of the AHV section.
	 */
	private IFPlaceholderPanel frauPlaceholderPanel = null;

	private IFIntegerField ahvIvFrauField = null;

	private IFComboBox vollrenteIvFrauCombo = null;

	private IFIntegerField renteSaeule2FrauField = null;

	private IFDialogButton renteFrauButton = null;

	private IFIntegerField leibrenteTotalFrauField = null;

	private IFDialogButton leibrenteFrauButton = null;

	private IFIntegerField eorenteFrauTotalField = null;

	private JLabel arbeitslosenLabel = null;

	private IFDialogButton eorenteFrauButton = null;

	private JPanel auslandPanel = null;

	private IFIntegerField auslRenteTotField = null;

	private JLabel auslRenteTotalLabel = null;

	private IFDialogButton auslRenteEinzelButton = null;

	private IFIntegerField efAuslRenteTotField = null;

	private IFDialogButton auslRentePartnerButton = null;

	/**
	 * Wife column header. It is created inside getAhvRentenPanel without a getter and read
	 * directly by populateFromData, which relies on the constructor having built that section. The
	 * default text "Ehefrau" is replaced whenever the model holds a wife name.
	 */
	private JLabel ehefrauLabel = null;

	/**
	 * Occupies the first column's button position (gridx 3) in the IV row of the AHV section.
	 */
	private IFPlaceholderPanel mannPlaceholderPanel = null;

	/**
	 * Marital state read from K1_IstVerheiratet on each populateFromData run; false leads to
	 * disableForUnmarried.
	 */
	private boolean verheiratet = false;

	/**
	 * Set after the first populateFromData has registered the eight button listeners. It keeps
	 * later runs from adding this panel to a button again, which would deliver each click to it
	 * more than once.
	 */
	private boolean listenersAdded = false;

	private JLabel lebensversicherungLabel = null;

    /**
     * Builds the entire component tree at once; no model values are read here, since that is done
     * by populateFromData.
     */
    public EinkuenfteVers() {
    	super();
    	buildLayout();
    }

    /**
     * Uses update mode 6, the same as the wife's AHV field, while the read-only totals and the
     * combos use 3.
     */
    private IFIntegerField getAhvIvMannField() {
    	if (ahvIvMannField == null) {
    		ahvIvMannField = new IFIntegerField();
    		ahvIvMannField.setName("AhvIvMann02");
    		ahvIvMannField.setUpdateMode(6);
    		ahvIvMannField.setModelId("RE1_AHVMann");
    		ahvIvMannField.setColumns(9);
    	}
    	return ahvIvMannField;
    }

    /**
     * Not editable; the value shown is whatever the model holds under RE1_EorenteMannBetragTotal.
     */
    private IFIntegerField getEorenteMannTotalField() {
    	if (eorenteMannTotalField == null) {
    		eorenteMannTotalField = new IFIntegerField();
    		eorenteMannTotalField.setUpdateMode(3);
    		eorenteMannTotalField.setModelId("RE1_EorenteMannBetragTotal");
    		eorenteMannTotalField.setColumns(9);
    		eorenteMannTotalField.setEditable(false);
    	}
    	return eorenteMannTotalField;
    }

    /**
     * Spans the three caption rows of the income-loss section. Its text says that daily allowances
     * from unemployment, disability and health insurance go here, and that self-employed persons
     * report them in their annual accounts.
     */
    private IFInfoButton getInfoButton() {
    	if (infoButton == null) {
    		infoButton = new IFInfoButton();
    		infoButton.setName("FormsInfoButton1");
    		infoButton.setInfoText("Hier sind u.a. die Taggelder der Arbeitslosen- resp. bei Invalidität der Invaliden- und Krankenversicherung einzutragen\nDie Selbstständigerwerbenden müssen diese Einkünfte im Jahresabschluss aufführen.");
    	}
    	return infoButton;
    }

    /**
     * Zero margin and not default-capable, like every dialog button here. The command
     * LEIBRENTEMANN must equal the string tested in executeCommand exactly.
     */
    private IFDialogButton getLeibrenteMannButton() {
    	if (leibrenteMannButton == null) {
    		leibrenteMannButton = new IFDialogButton();
    		leibrenteMannButton.setMargin(new java.awt.Insets(0,0,0,0));
    		leibrenteMannButton.setActionCommand("LEIBRENTEMANN");
    		leibrenteMannButton.setDefaultCapable(false);
    	}
    	return leibrenteMannButton;
    }

    /**
     * Caption of the supplementary-benefits question, placed at row 4, column 0 of the AHV
     * section.
     */
    private JLabel getErgaenzungLabel() {
    	if (ergaenzungLabel == null) {
    		ergaenzungLabel = new JLabel();
    		ergaenzungLabel.setName("JLabel");
    		ergaenzungLabel.setText("Beziehen Sie Ergänzungsleistungen der AHV");
    	}
    	return ergaenzungLabel;
    }

    /**
     * Builds the AHV/IV section as a grid. Column 0 holds captions, columns 2 and 3 the first
     * column's amount and button, and columns 4 and 5 the wife's. Row 0 holds the two headers, row
     * 1 the AHV/IV amounts, row 3 the full-IV-pension question with both combos and both
     * placeholders, and row 4 the supplementary-benefits question. Row 2 stays empty.
     */
    private JPanel getAhvRentenPanel() {
    	if (ahvRentenPanel == null) {
    		GridBagConstraints constraintsMannPlaceholder = new GridBagConstraints();
    		constraintsMannPlaceholder.gridx = 3;
    		constraintsMannPlaceholder.gridy = 3;
    		GridBagConstraints constraintsPartnerLabel1 = new GridBagConstraints();
    		constraintsPartnerLabel1.gridx = 4;
    		constraintsPartnerLabel1.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsPartnerLabel1.anchor = GridBagConstraints.WEST;
    		constraintsPartnerLabel1.gridwidth = 2;
    		constraintsPartnerLabel1.gridy = 0;
    		// Created here, with no getter of its own, so ehefrauLabel exists only once this
    		// section is built.
    		ehefrauLabel = new JLabel();
    		ehefrauLabel.setText("Ehefrau");
    		ehefrauLabel.setName("labelPartner");
    		GridBagConstraints constraintsVolIvFrauCombo = new GridBagConstraints();
    		constraintsVolIvFrauCombo.fill = GridBagConstraints.NONE;
    		constraintsVolIvFrauCombo.gridy = 3;
    		constraintsVolIvFrauCombo.insets = new java.awt.Insets(0, 0, 2, 4);
    		constraintsVolIvFrauCombo.anchor = GridBagConstraints.WEST;
    		constraintsVolIvFrauCombo.gridx = 4;
    		GridBagConstraints constraintsAhvIvFrauField = new GridBagConstraints();
    		constraintsAhvIvFrauField.fill = GridBagConstraints.NONE;
    		constraintsAhvIvFrauField.gridy = 1;
    		constraintsAhvIvFrauField.insets = new java.awt.Insets(0, 0, 2, 4);
    		constraintsAhvIvFrauField.anchor = GridBagConstraints.WEST;
    		constraintsAhvIvFrauField.gridx = 4;
    		GridBagConstraints constraintsFrauButton = new GridBagConstraints();
    		constraintsFrauButton.gridx = 5;
    		constraintsFrauButton.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsFrauButton.gridy = 3;
    		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    		ahvRenteLabel = new JLabel();
    		GridBagConstraints constraintsErgAhvCombo = new GridBagConstraints();
    		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    		GridBagConstraints constraintsAhvMannBtn = new GridBagConstraints();
    		GridBagConstraints constraintsVolIvMannCombo = new GridBagConstraints();
    		GridBagConstraints constraintsAhvRenteLabel = new GridBagConstraints();
    		ahvRentenPanel = new JPanel();
    		ahvRentenPanel.setName("JPanel11");
    		ahvRentenPanel.setLayout(new GridBagLayout());
    		ahvRentenPanel.setBorder(BorderFactory.createTitledBorder("Rente(n) der AHV/IV (zu 100 %, inkl. Kinderrenten)"));
    		GridBagConstraints constraintsEinzelLabel = new GridBagConstraints();
    		constraintsEinzelLabel.gridx = 2;
    		constraintsEinzelLabel.gridy = 0;
    		constraintsEinzelLabel.anchor = GridBagConstraints.WEST;
    		constraintsEinzelLabel.weightx = 0.0D;
    		constraintsEinzelLabel.gridwidth = 2;
    		constraintsEinzelLabel.insets = new java.awt.Insets(0, 0, 2, 4);
    		GridBagConstraints constraintsAhvIvMannField = new GridBagConstraints();
    		constraintsAhvIvMannField.gridx = 2;
    		constraintsAhvIvMannField.gridy = 1;
    		constraintsAhvIvMannField.fill = GridBagConstraints.NONE;
    		constraintsAhvIvMannField.anchor = GridBagConstraints.WEST;
    		constraintsAhvIvMannField.insets = new java.awt.Insets(0, 0, 2, 4);
    		constraintsErgAhvCombo.gridx = 0;
    		constraintsErgAhvCombo.gridy = 4;
    		constraintsErgAhvCombo.anchor = GridBagConstraints.WEST;
    		constraintsErgAhvCombo.insets = new java.awt.Insets(0, 4, 2, 8);
    		gridBagConstraints7.gridx = 0;
    		gridBagConstraints7.gridy = 1;
    		gridBagConstraints7.anchor = GridBagConstraints.WEST;
    		gridBagConstraints7.weightx = 1.0;
    		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    		// GridBagLayout copies the constraints when add is called, so these assignments may
    		// come in any order as long as they come before the add calls below.
    		constraintsErgAhvCombo.fill = GridBagConstraints.NONE;
    		constraintsAhvRenteLabel.gridx = 0;
    		constraintsAhvRenteLabel.gridy = 1;
    		constraintsAhvRenteLabel.anchor = GridBagConstraints.WEST;
    		// The caption column is the only one in this grid with weightx 1.0, so it takes all
    		// spare width and keeps the amounts toward the right edge.
    		constraintsAhvRenteLabel.weightx = 1.0;
    		constraintsAhvRenteLabel.insets = new java.awt.Insets(0, 4, 0, 8);
    		constraintsAhvRenteLabel.fill = GridBagConstraints.NONE;
    		ahvRenteLabel.setText("AHV- / IV-Rente (ohne allfällige Ergänzungsleistungen)");
    		constraintsAhvMannBtn.gridx = 2;
    		// Spans columns 2 to 4 and is centred across them, because row 4 has just one combo
    		// for both people.
    		constraintsAhvMannBtn.gridwidth = 3;
    		constraintsAhvMannBtn.gridy = 4;
    		constraintsAhvMannBtn.fill = GridBagConstraints.NONE;
    		constraintsAhvMannBtn.insets = new java.awt.Insets(0, 0, 2, 0);
    		constraintsAhvMannBtn.anchor = GridBagConstraints.CENTER;
    		constraintsVolIvMannCombo.gridx = 2;
    		constraintsVolIvMannCombo.gridy = 3;
    		constraintsVolIvMannCombo.weightx = 0.0D;
    		constraintsVolIvMannCombo.fill = GridBagConstraints.NONE;
    		constraintsVolIvMannCombo.insets = new java.awt.Insets(0, 0, 2, 4);
    		constraintsVolIvMannCombo.anchor = GridBagConstraints.WEST;
    		gridBagConstraints2.gridx = 0;
    		gridBagConstraints2.gridy = 3;
    		gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 8);
    		gridBagConstraints2.anchor = GridBagConstraints.WEST;
    		gridBagConstraints2.fill = GridBagConstraints.NONE;
    		ahvRentenPanel.add(getEinzelLabel(), constraintsEinzelLabel);
    		// Grid values decide placement here: constraintsErgAhvCombo puts the caption at row 4,
    		// column 0, and constraintsAhvMannBtn puts the combo at row 4, columns 2 to 4.
    		ahvRentenPanel.add(getErgaenzungLabel(), constraintsErgAhvCombo);
    		ahvRentenPanel.add(getAhvIvMannField(), constraintsAhvIvMannField);
    		ahvRentenPanel.add(ahvRenteLabel, constraintsAhvRenteLabel);
    		ahvRentenPanel.add(getErgaenzungAhvMannCombo(), constraintsAhvMannBtn);
    		ahvRentenPanel.add(getVollrenteIvMannCombo(), constraintsVolIvMannCombo);
    		ahvRentenPanel.add(getIvVollrentePanel(), gridBagConstraints2);
    		// Both placeholders share row 3 with the IV combos: the wife's sits at column 5 here
    		// and the first column's at column 3 below.
    		ahvRentenPanel.add(getFrauPlaceholderPanel(), constraintsFrauButton);
    		ahvRentenPanel.add(getAhvIvFrauField(), constraintsAhvIvFrauField);
    		ahvRentenPanel.add(getVollrenteIvFrauCombo(), constraintsVolIvFrauCombo);
    		ahvRentenPanel.add(ehefrauLabel, constraintsPartnerLabel1);
    		ahvRentenPanel.add(getMannPlaceholderPanel(), constraintsMannPlaceholder);
            
    	}
    	return ahvRentenPanel;
    }

    /**
     * Single-row section built on the same column plan. The caption at column 0 takes the spare
     * width, then come the read-only totals and buttons at columns 2 and 3 and at 4 and 5, with
     * the totals anchored east.
     */
    private JPanel getUebrigeRentenPanel() {
    	if (uebrigeRentenPanel == null) {
    		GridBagConstraints constraintsLeibrenteFrauButton = new GridBagConstraints();
    		constraintsLeibrenteFrauButton.gridx = 5;
    		constraintsLeibrenteFrauButton.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsLeibrenteFrauButton.gridy = 0;
    		GridBagConstraints constraintsLeibrenteTotalFrauField = new GridBagConstraints();
    		constraintsLeibrenteTotalFrauField.fill = GridBagConstraints.NONE;
    		constraintsLeibrenteTotalFrauField.gridy = 0;
    		constraintsLeibrenteTotalFrauField.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsLeibrenteTotalFrauField.anchor = GridBagConstraints.EAST;
    		constraintsLeibrenteTotalFrauField.gridx = 4;
    		GridBagConstraints constraintsLeibrenteTotalMannField = new GridBagConstraints();
    		constraintsLeibrenteTotalMannField.fill = GridBagConstraints.NONE;
    		constraintsLeibrenteTotalMannField.gridy = 0;
    		constraintsLeibrenteTotalMannField.anchor = GridBagConstraints.EAST;
    		constraintsLeibrenteTotalMannField.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsLeibrenteTotalMannField.gridx = 2;
    		GridBagConstraints constraintsUebrigeRentenLabel = new GridBagConstraints();
    		constraintsUebrigeRentenLabel.gridx = 0;
    		constraintsUebrigeRentenLabel.gridy = 0;
    		constraintsUebrigeRentenLabel.fill = GridBagConstraints.NONE;
    		constraintsUebrigeRentenLabel.weightx = 1.0;
    		constraintsUebrigeRentenLabel.anchor = GridBagConstraints.WEST;
    		uebrigeRentenLabel = new JLabel();
    		uebrigeRentenLabel.setText("Übrige Renten (inkl. Kinderrenten)");
    		GridBagConstraints constraintsLeibrenteMannButton = new GridBagConstraints();
    		constraintsLeibrenteMannButton.gridx = 3;
    		constraintsLeibrenteMannButton.gridy = 0;
    		constraintsLeibrenteMannButton.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsUebrigeRentenLabel.insets = new java.awt.Insets(0, 4, 4, 8);
    		uebrigeRentenPanel = new JPanel();
    		uebrigeRentenPanel.setName("JPanel121");
    		// With a null border argument, TitledBorder draws the look-and-feel's default titled
    		// border around the caption.
    		uebrigeRentenPanel.setBorder(BorderFactory.createTitledBorder(
    			null, 
    			"Übrige Renten, Leibrenten, Verpfründung"
    		));
    		uebrigeRentenPanel.setLayout(new GridBagLayout());
    		uebrigeRentenPanel.add(getLeibrenteTotalMannField(), constraintsLeibrenteTotalMannField);
    		uebrigeRentenPanel.add(uebrigeRentenLabel, constraintsUebrigeRentenLabel);
    		uebrigeRentenPanel.add(getLeibrenteMannButton(), constraintsLeibrenteMannButton);
    		uebrigeRentenPanel.add(getLeibrenteTotalFrauField(), constraintsLeibrenteTotalFrauField);
    		uebrigeRentenPanel.add(getLeibrenteFrauButton(), constraintsLeibrenteFrauButton);
            
    	}
    	return uebrigeRentenPanel;
    }

    /**
     * Pension-fund section with the same single-row plan: caption at column 0, first column's
     * total and button at 2 and 3, wife's at 4 and 5.
     */
    private JPanel getPensionPanel() {
    	if (pensionPanel == null) {
    		GridBagConstraints constraintsRenteFrauButton = new GridBagConstraints();
    		constraintsRenteFrauButton.gridx = 5;
    		constraintsRenteFrauButton.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsRenteFrauButton.gridy = 0;
    		GridBagConstraints constraintsRenteSaule2FrauField = new GridBagConstraints();
    		constraintsRenteSaule2FrauField.fill = GridBagConstraints.NONE;
    		constraintsRenteSaule2FrauField.gridy = 0;
    		constraintsRenteSaule2FrauField.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsRenteSaule2FrauField.anchor = GridBagConstraints.EAST;
    		constraintsRenteSaule2FrauField.gridx = 4;
    		GridBagConstraints constraintsPensionskasseLabel = new GridBagConstraints();
    		pensionskasseLabel = new JLabel();
    		GridBagConstraints constraintsRenteSaeule2MannField = new GridBagConstraints();
    		GridBagConstraints constraintsRenteMannButton = new GridBagConstraints();
    		pensionPanel = new JPanel();
    		pensionPanel.setName("JPanel31");
    		pensionPanel.setLayout(new GridBagLayout());
    		pensionPanel.setBorder(BorderFactory.createTitledBorder(
    			null, 
    			"Pensionen und IV-Renten aus 2. Säule"
    		));
    		constraintsRenteSaeule2MannField.gridx = 2;
    		constraintsRenteSaeule2MannField.gridy = 0;
    		constraintsRenteSaeule2MannField.fill = GridBagConstraints.NONE;
    		constraintsRenteSaeule2MannField.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsRenteMannButton.gridx = 3;
    		constraintsRenteMannButton.gridy = 0;
    		constraintsRenteMannButton.insets = new java.awt.Insets(0, 0, 4, 4);
    		constraintsPensionskasseLabel.gridx = 0;
    		constraintsPensionskasseLabel.gridy = 0;
    		constraintsPensionskasseLabel.anchor = GridBagConstraints.WEST;
    		constraintsPensionskasseLabel.fill = GridBagConstraints.NONE;
    		constraintsPensionskasseLabel.weightx = 1.0;
    		constraintsPensionskasseLabel.insets = new java.awt.Insets(0, 4, 4, 8);
    		pensionskasseLabel.setText("Rente(n) der Pensionskasse (inkl. Kinderrenten)");
    		// Set after the other values but before add, so it still applies.
    		constraintsRenteSaeule2MannField.anchor = GridBagConstraints.EAST;
    		pensionPanel.add(getRenteSaeule2MannField(), constraintsRenteSaeule2MannField);
    		pensionPanel.add(getRenteMannButton(), constraintsRenteMannButton);
    		pensionPanel.add(pensionskasseLabel, constraintsPensionskasseLabel);
    		pensionPanel.add(getRenteSaeule2FrauField(), constraintsRenteSaule2FrauField);
    		pensionPanel.add(getRenteFrauButton(), constraintsRenteFrauButton);
            
    	}
    	return pensionPanel;
    }

    /**
     * Lays out a caption split over several rows. The info button spans rows 1 to 3 in column 0.
     * Column 1 carries the heading on row 1 and a caption broken over rows 2 and 3, whose first
     * line ends mid-phrase. Totals and buttons each span rows 2 and 3: totals are centred and
     * buttons anchored south, so the buttons sit at the bottom of that two-row band.
     */
    private JPanel getErwerbsausfallPanel() {
    	if (erwerbsausfallPanel == null) {
    		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    		gridBagConstraints8.gridx = 1;
    		gridBagConstraints8.anchor = GridBagConstraints.WEST;
    		gridBagConstraints8.insets = new java.awt.Insets(0, 4, 4, 8);
    		gridBagConstraints8.gridy = 3;
    		lebensversicherungLabel = new JLabel();
    		lebensversicherungLabel.setText("Lebensversicherung usw. (soweit nicht im Lohnausweis enthalten)");
    		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    		gridBagConstraints7.gridx = 5;
    		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints7.gridheight = 2;
    		gridBagConstraints7.anchor = GridBagConstraints.SOUTH;
    		gridBagConstraints7.gridy = 2;
    		GridBagConstraints constraintsArbLabel = new GridBagConstraints();
    		constraintsArbLabel.gridx = 1;
    		constraintsArbLabel.anchor = GridBagConstraints.WEST;
    		constraintsArbLabel.insets = new java.awt.Insets(0, 4, 0, 8);
    		constraintsArbLabel.gridy = 2;
    		arbeitslosenLabel = new JLabel();
    		arbeitslosenLabel.setText("Arbeitslosenkasse, AHV (Mutterschaft), Krankenkasse, Unfall- und ");
    		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    		gridBagConstraints5.fill = GridBagConstraints.NONE;
    		gridBagConstraints5.gridy = 2;
    		gridBagConstraints5.anchor = GridBagConstraints.CENTER;
    		gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints5.gridheight = 2;
    		gridBagConstraints5.gridx = 4;
    		erwerbsausfallLabel = new JLabel();
    		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    		erwerbsausfallPanel = new JPanel();
    		erwerbsausfallPanel.setName("JPanel51");
    		erwerbsausfallPanel.setLayout(new GridBagLayout());
    		erwerbsausfallPanel.setBorder(BorderFactory.createTitledBorder(
    			null, 
    			"Erwerbsausfallentschädigung"
    		));
    		GridBagConstraints constraintsInfoButton = new GridBagConstraints();
    		constraintsInfoButton.gridx = 0;
    		constraintsInfoButton.gridy = 1;
    		constraintsInfoButton.insets = new java.awt.Insets(0, 4, 4, 4);
    		GridBagConstraints constraintsErwLabel1 = new GridBagConstraints();
    		constraintsErwLabel1.gridx = 1;
    		constraintsErwLabel1.gridy = 1;
    		constraintsErwLabel1.fill = GridBagConstraints.HORIZONTAL;
    		constraintsErwLabel1.anchor = GridBagConstraints.WEST;
    		constraintsErwLabel1.weightx = 1.0;
    		constraintsErwLabel1.insets = new java.awt.Insets(0, 4, 4, 8);
    		gridBagConstraints3.gridx = 2;
    		gridBagConstraints3.gridy = 2;
    		gridBagConstraints3.weightx = 0.0;
    		gridBagConstraints3.fill = GridBagConstraints.NONE;
    		gridBagConstraints3.anchor = GridBagConstraints.CENTER;
    		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints3.gridheight = 2;
    		gridBagConstraints4.gridx = 3;
    		gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
    		gridBagConstraints4.gridy = 2;
    		gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints4.gridheight = 2;
    		gridBagConstraints2.gridx = 1;
    		gridBagConstraints2.weightx = 1.0;
    		gridBagConstraints2.anchor = GridBagConstraints.WEST;
    		gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 8);
    		gridBagConstraints2.gridy = 1;
    		erwerbsausfallLabel.setText("Erwerbsausfallentschädigungen und Taggelder:");
    		constraintsInfoButton.gridheight = 3;
    		erwerbsausfallPanel.add(getInfoButton(), constraintsInfoButton);
    		erwerbsausfallPanel.add(getEorenteMannTotalField(), gridBagConstraints3);
    		erwerbsausfallPanel.add(getEorenteMannButton(), gridBagConstraints4);
    		erwerbsausfallPanel.add(erwerbsausfallLabel, gridBagConstraints2);
    		erwerbsausfallPanel.add(getEorenteFrauTotalField(), gridBagConstraints5);
    		erwerbsausfallPanel.add(arbeitslosenLabel, constraintsArbLabel);
    		erwerbsausfallPanel.add(getEorenteFrauButton(), gridBagConstraints7);
    		erwerbsausfallPanel.add(lebensversicherungLabel, gridBagConstraints8);
            
    	}
    	return erwerbsausfallPanel;
    }

    /**
     * Header of the first column. Its default text covers both husband and single person, and
     * populateFromData replaces it with K1_EhemannName when that value is not null.
     */
    private JLabel getEinzelLabel() {
    	if (einzelLabel == null) {
    		einzelLabel = new JLabel();
    		einzelLabel.setName("labelEinzel");
    		einzelLabel.setText("Ehemann / Alleinstehende(r)");
    	}
    	return einzelLabel;
    }

    private IFIntegerField getLeibrenteTotalMannField() {
    	if (leibrenteTotalMannField == null) {
    		leibrenteTotalMannField = new IFIntegerField();
    		leibrenteTotalMannField.setColumns(9);
    		leibrenteTotalMannField.setEditable(false);
    		leibrenteTotalMannField.setModelId("RE1_LeibrenteTotalMann");
    		leibrenteTotalMannField.setUpdateMode(3);
    	}
    	return leibrenteTotalMannField;
    }

    /**
     * Read-only pension-fund total under RE1_RenteSaeule2TotalMann. Its imported marker comes from
     * a different element, RE1_RenteSaeule2Betrag02, in syncRenteSaeule2MannImported.
     */
    private IFIntegerField getRenteSaeule2MannField() {
    	if (renteSaeule2MannField == null) {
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
     * Registered as an action listener source in populateFromData; its command RENTEMANN opens
     * RentenPension with ehefrau=no.
     */
    private IFDialogButton getRenteMannButton() {
    	if (renteMannButton == null) {
    		renteMannButton = new IFDialogButton();
    		renteMannButton.setMargin(new java.awt.Insets(0,0,0,0));
    		renteMannButton.setActionCommand("RENTEMANN");
    		renteMannButton.setDefaultCapable(false);
    	}
    	return renteMannButton;
    }

    /**
     * Disables the "ganze Vollrente der IV" combo for each person born before the cutoff date
     * stored under "K3_GEB6502". This method only ever disables; populateFromData re-enables the
     * combos before calling it. If a birth date is
     * missing, the person counts as not older and that combo is left alone.
     */
    private void applyBirthDateRules() {
    	boolean isOlder = false;
    	boolean isOlderFrau = false;
    	// The cast throws ClassCastException if the model holds anything other than a Calendar or
    	// null under this id.
    	Calendar gebDat = (Calendar) getModel3().getValue("X_GEBDAT");
    	if (gebDat != null) {
    		// Calendar.before returns false when its argument is not a Calendar, null included, so
    		// a missing cutoff keeps the combo enabled. Example: a birth date one day earlier than
    		// the cutoff gives true and disables the combo, while an identical date gives false.
    		isOlder = gebDat.before(getModel3().getValue("K3_GEB6502"));
    	}
    	if (isOlder) {
    		getVollrenteIvMannCombo().setEnabled(false);
    	}
    	// The same variable is reused for the wife's birth date, and the comparison runs against
    	// the same cutoff.
    	gebDat = (Calendar) getModel3().getValue("X_EFGEBDAT");
    	if (gebDat != null) {
    		isOlderFrau = gebDat.before(getModel3().getValue("K3_GEB6502"));
    	}
    	if (isOlderFrau) {
    		getVollrenteIvFrauCombo().setEnabled(false);
    	}
    }

    /**
     * Calls DialogUtilities.isMarried() and ignores the result; this panel decides marital state
     * from K1_IstVerheiratet in populateFromData.
     */
    private void initDialogUtilities() {
    	DialogUtilities.isMarried();
    }

    /**
     * Stacks the five sections in one column, rows 0 to 4, each filling horizontally; only the AHV
     * section at row 0 carries weightx 1.0. Calling the section getters creates every component,
     * so after the constructor even labels without getters, such as ganzeLabel and ehefrauLabel,
     * exist.
     */
    private void buildLayout() {
    	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints2.gridx = 0;
    	gridBagConstraints2.gridy = 3;
    	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    	gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints5.gridx = 0;
    	gridBagConstraints5.gridy = 4;
    	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    	gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints1.gridx = 0;
    	gridBagConstraints1.gridy = 2;
    	GridBagConstraints gridBagConstraints = new GridBagConstraints();
    	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.gridy = 1;
    	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    	gridBagConstraints6.gridx = 0;
    	gridBagConstraints6.gridy = 0;
    	gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints6.weightx = 1.0D;
    	setLayout(new GridBagLayout());
    	setSubtitle("Hauptnotizen");
    	setHint("NotizSozialVersicherungen");
    	setHelpTopic("renten_pensionen_private_taggeldversicherungen");
    	setName("EinkuenfteVers");
    	setTitle("Renten und Taggelder");
    	setSize(654, 407);
    	setCancelable(false);
    	// The order of these calls does not matter for placement, because each section's gridy
    	// fixes its row.
    	add(getAhvRentenPanel(), gridBagConstraints6);
    	add(getPensionPanel(), gridBagConstraints);
    	add(getUebrigeRentenPanel(), gridBagConstraints1);
    	add(getAuslandPanel(), gridBagConstraints2);
    	add(getErwerbsausfallPanel(), gridBagConstraints5);
    	// Items are added here, once per panel instance, rather than on every populateFromData
    	// run. Only the supplementary-benefits combo and the two IV combos receive them.
    	ComboUtilities.addYesNoItems(getErgaenzungAhvMannCombo());
    	ComboUtilities.addYesNoItems(getVollrenteIvMannCombo());
    	ComboUtilities.addYesNoItems(getVollrenteIvFrauCombo());
        
    }

    /**
     * Refreshes the panel from the current model. Because onModelChanged calls it after every
     * change, each step must tolerate repeated runs. Controls are re-enabled before
     * applyBirthDateRules and disableForUnmarried run, because those two only ever disable.
     */
    public void populateFromData() {

    	// Runs before any value is read from model 3 below.
    	DialogUtilities.loadSpouseData(getModel3());
    	
    	initDialogUtilities();
    	
    	// Guarded by listenersAdded, so only the first run attaches this panel to the eight dialog
    	// buttons.
    	if (!listenersAdded) {
    	getRenteMannButton().addActionListener(this);
    	getRenteFrauButton().addActionListener(this);
    	getLeibrenteMannButton().addActionListener(this);
    	getLeibrenteFrauButton().addActionListener(this);
    	getEorenteMannButton().addActionListener(this);
    	getEorenteFrauButton().addActionListener(this);
    	getAuslRentePartnerButton().addActionListener(this);
    	getAuslRenteEinzelButton().addActionListener(this);
    	listenersAdded = true;
    	}
    	
    	initDialogUtilities();
    	
    	// Resets every control that the two rules below can disable. Without this, a combo or
    	// spouse control disabled for an earlier data set, such as an older birth date or a single
    	// person, would stay disabled after the model switches to one that qualifies.
    	getVollrenteIvMannCombo().setEnabled(true);
    	getVollrenteIvFrauCombo().setEnabled(true);
    	getAhvIvFrauField().setEnabled(true);
    	getRenteFrauButton().setEnabled(true);
    	getLeibrenteFrauButton().setEnabled(true);
    	getEorenteFrauButton().setEnabled(true);
    	getAuslRentePartnerButton().setEnabled(true);
    	// Must come after the reset above, or its disabling would be undone at once.
    	applyBirthDateRules();
    	
    	// Recomputes the imported marker of the pension-fund, life-annuity and foreign-pension
    	// totals for both columns from the persistence of their model elements.
    	syncRenteSaeule2MannImported();
    	syncRenteSaeule2FrauImported();
	syncLeibrenteMannImported();
	syncLeibrenteFrauImported();
	syncAuslRenteEinzelImported();
	syncEfAuslRenteImported();

    	// Reapplied on every run. ganzeLabel and ehefrauLabel are dereferenced without getters and
    	// are non-null only because the constructor built their sections.
    	ganzeLabel.setFont(BoldFonts.getBoldFont());
    	getEinzelLabel().setFont(BoldFonts.getBoldFont());
    	ehefrauLabel.setFont(BoldFonts.getBoldFont());
    	
    	// A null name leaves the header with the text it already has, either the default or a name
    	// set by an earlier run.
    	String husbName = (String) getModel3().getValue("K1_EhemannName");
    	if (husbName != null) {
    		getEinzelLabel().setText(husbName);
    	}
    	String wifeName = (String) getModel3().getValue("K1_EhefrauName");
    	if (wifeName != null) {
    		ehefrauLabel.setText(wifeName);
    	}
    	
    	// Stored for this run; a false result switches the wife's controls off below.
    	verheiratet = NumberMath.toBoolean(
    		getModel3().getValue("K1_IstVerheiratet")
    	);
    	
    	// Comes after the re-enable block, so a married couple keeps the wife's controls enabled,
    	// while for an unmarried person they are switched off again on every refresh.
    	if (!verheiratet) {
    		disableForUnmarried();
    	}
    }

    /**
     * Disables only the spouse's editable field, combo and dialog buttons. The spouse's read-only
     * total fields stay visible. populateFromData re-enables them before the marital status is
     * checked again.
     */
    private void disableForUnmarried() {
    	getAhvIvFrauField().setEnabled(false);
    	getVollrenteIvFrauCombo().setEnabled(false);
    	getRenteFrauButton().setEnabled(false);
    	getLeibrenteFrauButton().setEnabled(false);
    	getEorenteFrauButton().setEnabled(false);
    	getAuslRentePartnerButton().setEnabled(false);
    }

    /**
     * Dispatches on an exact, case-sensitive match with the commands set in the button getters;
     * the two foreign-pension commands are mixed case. Each branch creates a fresh dialog through
     * DialogFactory, passes ehefrau=no for the first column or yes for the wife, hands over model
     * 3 through setModel4 and shows it. Commands that match no branch go on to
     * FormMainPanel.executeCommand.
     */
    public void executeCommand(Component C, String commandName, Object tag) {

    	// commandName is dereferenced here, so it must not be null.
    	if (commandName.equals("RENTEMANN")) {
    		
    		// A new RentenPension is built on every click; no dialog instance is kept between
    		// clicks.
    		IFDialog D = DialogFactory.createDialog(
    			new RentenPension(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "no");
    		D.applyParameters(params);
    		
    		// Gives the dialog this panel's model 3 as its model 4.
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
    		
    		// getAccepted is read as soon as setVisible returns. On acceptance only the imported
    		// marker is refreshed; this branch does not set the total's value.
    		if (D.getAccepted()) {
    			syncRenteSaeule2MannImported();
    		}
    		
	} else if (commandName.equals("RENTEFRAU")) {

    		IFDialog D = DialogFactory.createDialog(
    			new RentenPension(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		// The only difference from the RENTEMANN branch is ehefrau=yes and the wife's marker
    		// refresh.
    		params.put("ehefrau", "yes");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
    		
    		if (D.getAccepted()) {
    			syncRenteSaeule2FrauImported();
    		}

	} else if (commandName.equals("LEIBRENTEMANN")) {

    		// Same steps as the pension-fund branches, but with a RentenLeib dialog and the
    		// life-annuity totals.
    		IFDialog D = DialogFactory.createDialog(
    			new RentenLeib(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "no");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
    		
    		if (D.getAccepted()) {
    			syncLeibrenteMannImported();
    		}
    		
	} else if (commandName.equals("LEIBRENTEFRAU")) {

    		IFDialog D = DialogFactory.createDialog(
    			new RentenLeib(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "yes");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
    		
    		if (D.getAccepted()) {
    			syncLeibrenteFrauImported();
    		}

	} else if (commandName.equals("EORENTEMANN")) {

    		// Income-loss dialog for the first column; this branch does not read the accepted
    		// flag.
    		IFDialog D = DialogFactory.createDialog(
    			new RentenEO(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "no");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);

	} else if (commandName.equals("EORENTEFRAU")) {

		    // Income-loss dialog for the wife; as in the branch above, the accepted flag is not
		    // read.
		    IFDialog D = DialogFactory.createDialog(
		    	new RentenEO(),
		    	getParentFrame()
		    );
	    		
		    java.util.Hashtable params = new java.util.Hashtable();
		    params.put("ehefrau", "yes");
		    D.applyParameters(params);
	    		
		    D.setModel4(getModel3());
	    		
		    D.setVisible(true); 

	} else if (commandName.equals("AuslRenteEinzel")) {

    		// "AuslRenteEinzel" matches the mixed-case command of auslRenteEinzelButton; changing
    		// the case on either side breaks the dispatch.
    		IFDialog D = DialogFactory.createDialog(
    			new RentenAusl(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "no");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
	  	
    		if (D.getAccepted()) {
    			syncAuslRenteEinzelImported();
    		}

	} else if (commandName.equals("AuslRentePartner")) {

    		// Foreign-pension dialog for the wife; on acceptance the marker of efAuslRenteTotField
    		// is refreshed.
    		IFDialog D = DialogFactory.createDialog(
    			new RentenAusl(),
    			getParentFrame()
    		);
    		
    		java.util.Hashtable params = new java.util.Hashtable();
    		params.put("ehefrau", "yes");
    		D.applyParameters(params);
    		
    		D.setModel4(getModel3());
    		
    		D.setVisible(true);
	  	
    		if (D.getAccepted()) {
    			syncEfAuslRenteImported();
    		}

    	} else {
    		// Any other command, including those from components this class does not create, is
    		// left to the base class.
    		super.executeCommand(C, commandName, tag);
    	}

    }

    /**
     * Command EORENTEMANN; placed in the income-loss section at column 3, anchored to the bottom
     * of rows 2 and 3.
     */
    private IFDialogButton getEorenteMannButton() {
    	if (eorenteMannButton == null) {
    		eorenteMannButton = new IFDialogButton();
    		eorenteMannButton.setMargin(new java.awt.Insets(0,0,0,0));
    		eorenteMannButton.setActionCommand("EORENTEMANN");
    		eorenteMannButton.setDefaultCapable(false);
    	}
    	return eorenteMannButton;
    }

    /**
     * Exists only for the first column, at row 4 of the AHV section, under model id
     * RE1_ErgaenzungAHVMann.
     */
    private IFComboBox getErgaenzungAhvMannCombo() {
    	if (ergaenzungAhvMannCombo == null) {
    		ergaenzungAhvMannCombo = new IFComboBox();
    		ergaenzungAhvMannCombo.setUpdateMode(3);
    		ergaenzungAhvMannCombo.setModelId("RE1_ErgaenzungAHVMann");
    		ergaenzungAhvMannCombo.setEditable(false);
    	}
    	return ergaenzungAhvMannCombo;
    }

    /**
     * Re-enabled on each populateFromData run and disabled again when the first column's birth
     * date lies before the cutoff.
     */
    private IFComboBox getVollrenteIvMannCombo() {
    	if (vollrenteIvMannCombo == null) {
    		vollrenteIvMannCombo = new IFComboBox();
    		vollrenteIvMannCombo.setModelId("RE1_VollrenteIVMann");
    		vollrenteIvMannCombo.setUpdateMode(3);
    		vollrenteIvMannCombo.setEditable(false);
    	}
    	return vollrenteIvMannCombo;
    }

    /**
     * Marks the read-only total as imported when the model element RE1_RenteSaeule2Betrag02 is
     * persistent. Like the other sync methods, it reads getModel() rather than getModel3(), and it
     * dereferences findElement's result directly, so the element must exist in that model.
     */
    private void syncRenteSaeule2MannImported() {
    	boolean imported = getModel().findElement(
    		"RE1_RenteSaeule2Betrag02"
    	).isPersistent();
    	getRenteSaeule2MannField().setImported(imported);
    }

    /**
     * Same rule for the wife's pension-fund total, using RE1_RenteSaeule2Betrag02Frau.
     */
    private void syncRenteSaeule2FrauImported() {
    	boolean imported = getModel().findElement(
    		"RE1_RenteSaeule2Betrag02Frau"
    	).isPersistent();
    	getRenteSaeule2FrauField().setImported(imported);
    }

    /**
     * Same rule for the first column's life-annuity total, using RE1_LeibrenteBetrag02.
     */
    private void syncLeibrenteMannImported() {
    	boolean imported = getModel().findElement(
    		"RE1_LeibrenteBetrag02"
    	).isPersistent();
    	getLeibrenteTotalMannField().setImported(imported);
    }

    /**
     * Same rule for the wife's life-annuity total, using RE1_LeibrenteBetrag02Frau.
     */
    private void syncLeibrenteFrauImported() {
    	boolean imported = getModel().findElement(
    		"RE1_LeibrenteBetrag02Frau"
    	).isPersistent();
    	getLeibrenteTotalFrauField().setImported(imported);
    }

    /**
     * Same rule for the first column's foreign-pension total, using RE1_AuslrenteBetrag.
     */
    private void syncAuslRenteEinzelImported() {
    	boolean imported = getModel().findElement(
    		"RE1_AuslrenteBetrag"
    	).isPersistent();
    	getAuslRenteTotField().setImported(imported);
    }

    /**
     * Same rule for the wife's foreign-pension total, using RE1_EFAuslrenteBetrag.
     */
    private void syncEfAuslRenteImported() {
    	boolean imported = getModel().findElement(
    		"RE1_EFAuslrenteBetrag"
    	).isPersistent();
    	getEfAuslRenteTotField().setImported(imported);
    }

    /**
     * Places three labels in one row with zero insets to read "Beziehen Sie eine ganze Vollrente
     * der IV". The spaces are part of the outer labels, and the separate middle label lets
     * populateFromData make only that word bold.
     */
    private IFPanel getIvVollrentePanel() {
    	if (ivVollrentePanel == null) {
    		vollrenteIvLabel = new JLabel();
    		ganzeLabel = new JLabel();
    		beziehenLabel = new JLabel();
    		GridBagConstraints gridBagConstraints = new GridBagConstraints();
    		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    		ivVollrentePanel = new IFPanel();
    		ivVollrentePanel.setLayout(new GridBagLayout());
    		beziehenLabel.setText("Beziehen Sie eine ");
    		gridBagConstraints.gridx = 0;
    		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
    		gridBagConstraints.gridy = 0;
    		gridBagConstraints.anchor = GridBagConstraints.WEST;
    		gridBagConstraints1.gridx = 1;
    		gridBagConstraints1.gridy = 0;
    		gridBagConstraints1.anchor = GridBagConstraints.WEST;
    		ganzeLabel.setText("ganze");
    		gridBagConstraints2.gridx = 2;
    		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
    		gridBagConstraints2.gridy = 0;
    		gridBagConstraints2.anchor = GridBagConstraints.WEST;
    		vollrenteIvLabel.setText(" Vollrente der IV");
    		ivVollrentePanel.add(beziehenLabel, gridBagConstraints);
    		ivVollrentePanel.add(ganzeLabel, gridBagConstraints1);
    		ivVollrentePanel.add(vollrenteIvLabel, gridBagConstraints2);
    	}
    	return ivVollrentePanel;
    }

    /**
     * Placeholder mode 0, wrapping renteFrauButton; placed at row 3, column 5 of the AHV section.
     */
    private IFPlaceholderPanel getFrauPlaceholderPanel() {
    	if (frauPlaceholderPanel == null) {
    		frauPlaceholderPanel = new IFPlaceholderPanel();
    		frauPlaceholderPanel.setPlaceholderMode(0);
    		frauPlaceholderPanel.setComponent(getRenteFrauButton());
    	}
    	return frauPlaceholderPanel;
    }

    /**
     * The wife's only editable amount. It is disabled by disableForUnmarried and re-enabled on
     * every populateFromData run.
     */
    private IFIntegerField getAhvIvFrauField() {
    	if (ahvIvFrauField == null) {
    		ahvIvFrauField = new IFIntegerField();
    		ahvIvFrauField.setName("AhvIvFrau02");
    		ahvIvFrauField.setModelId("RE1_AHVFrau");
    		ahvIvFrauField.setUpdateMode(6);
    		ahvIvFrauField.setColumns(9);
    	}
    	return ahvIvFrauField;
    }

    /**
     * Disabled either by the wife's birth date in applyBirthDateRules or by disableForUnmarried;
     * either rule is enough.
     */
    private IFComboBox getVollrenteIvFrauCombo() {
    	if (vollrenteIvFrauCombo == null) {
    		vollrenteIvFrauCombo = new IFComboBox();
    		vollrenteIvFrauCombo.setModelId("RE1_VollrenteIVFrau");
    		vollrenteIvFrauCombo.setUpdateMode(3);
    	}
    	return vollrenteIvFrauCombo;
    }

    /**
     * Read-only pension-fund total for the wife under RE1_RenteSaeule2TotalFrau; its imported
     * marker is synced from RE1_RenteSaeule2Betrag02Frau.
     */
    private IFIntegerField getRenteSaeule2FrauField() {
    	if (renteSaeule2FrauField == null) {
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
     * Command RENTEFRAU; disabled for unmarried persons.
     */
    private IFDialogButton getRenteFrauButton() {
    	if (renteFrauButton == null) {
    		renteFrauButton = new IFDialogButton();
    		renteFrauButton.setActionCommand("RENTEFRAU");
    		renteFrauButton.setDefaultCapable(false);
    		renteFrauButton.setMargin(new java.awt.Insets(0,0,0,0));
    	}
    	return renteFrauButton;
    }

    /**
     * Read-only life-annuity total for the wife; its marker comes from RE1_LeibrenteBetrag02Frau.
     */
    private IFIntegerField getLeibrenteTotalFrauField() {
    	if (leibrenteTotalFrauField == null) {
    		leibrenteTotalFrauField = new IFIntegerField();
    		leibrenteTotalFrauField.setEditable(false);
    		leibrenteTotalFrauField.setModelId("RE1_LeibrenteTotalFrau");
    		leibrenteTotalFrauField.setUpdateMode(3);
    		leibrenteTotalFrauField.setColumns(9);
    	}
    	return leibrenteTotalFrauField;
    }

    /**
     * Command LEIBRENTEFRAU; opens RentenLeib with ehefrau=yes.
     */
    private IFDialogButton getLeibrenteFrauButton() {
    	if (leibrenteFrauButton == null) {
    		leibrenteFrauButton = new IFDialogButton();
    		leibrenteFrauButton.setActionCommand("LEIBRENTEFRAU");
    		leibrenteFrauButton.setDefaultCapable(false);
    		leibrenteFrauButton.setMargin(new java.awt.Insets(0,0,0,0));
    	}
    	return leibrenteFrauButton;
    }

    /**
     * Read-only income-loss total for the wife, spanning rows 2 and 3 at column 4 of its section;
     * it stays enabled for unmarried persons.
     */
    private IFIntegerField getEorenteFrauTotalField() {
    	if (eorenteFrauTotalField == null) {
    		eorenteFrauTotalField = new IFIntegerField();
    		eorenteFrauTotalField.setEditable(false);
    		eorenteFrauTotalField.setModelId("RE1_EorenteFrauBetragTotal");
    		eorenteFrauTotalField.setUpdateMode(3);
    		eorenteFrauTotalField.setColumns(9);
    	}
    	return eorenteFrauTotalField;
    }

    /**
     * Command EORENTEFRAU; disabled for unmarried persons.
     */
    private IFDialogButton getEorenteFrauButton() {
    	if (eorenteFrauButton == null) {
    		eorenteFrauButton = new IFDialogButton();
    		eorenteFrauButton.setActionCommand("EORENTEFRAU");
    		eorenteFrauButton.setDefaultCapable(false);
    		eorenteFrauButton.setMargin(new java.awt.Insets(0,0,0,0));
    	}
    	return eorenteFrauButton;
    }

    /**
     * Single-row foreign-pension section with the same column plan: caption at column 0 with all
     * spare width, then the first column's total and button at 2 and 3 and the wife's at 4 and 5.
     */
    private JPanel getAuslandPanel() {
    	if (auslandPanel == null) {
    		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    		gridBagConstraints12.insets = new java.awt.Insets(0, 0, 4, 4);
	    	gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridx = 5;
    		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.anchor = GridBagConstraints.EAST;
    		gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints11.gridx = 4;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = GridBagConstraints.NONE;
    		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    		gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints10.gridy = 0;
    		gridBagConstraints10.gridx = 3;
    		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
    		gridBagConstraints9.insets = new java.awt.Insets(0, 4, 4, 8);
    		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 0;
    		gridBagConstraints9.weightx = 1.0D;
    		gridBagConstraints9.fill = GridBagConstraints.NONE;
    		auslRenteTotalLabel = new JLabel();
    		auslRenteTotalLabel.setText("Ausländische  Renten Total");
    		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    		gridBagConstraints8.anchor = GridBagConstraints.EAST;
    		gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 4);
    		gridBagConstraints8.gridx = 2;
    		gridBagConstraints8.gridy = 0;
    		gridBagConstraints8.fill = GridBagConstraints.NONE;
    		auslandPanel = new JPanel();
    		auslandPanel.setLayout(new GridBagLayout());
    		auslandPanel.setName("jPanelAuslRenten");
    		auslandPanel.setBorder(BorderFactory.createTitledBorder(
    			null, 
    			"Ausländische Renten"
    		));
    		auslandPanel.add(getAuslRenteTotField(), gridBagConstraints8);
    		auslandPanel.add(auslRenteTotalLabel, gridBagConstraints9);
    		auslandPanel.add(getAuslRenteEinzelButton(), gridBagConstraints10);
    		auslandPanel.add(getEfAuslRenteTotField(), gridBagConstraints11);
    		auslandPanel.add(getAuslRentePartnerButton(), gridBagConstraints12);
    	}
    	return auslandPanel;
    }

    /**
     * Read-only foreign-pension total for the first column under RE1_AuslRenteTot; its marker is
     * synced from RE1_AuslrenteBetrag.
     */
    private IFIntegerField getAuslRenteTotField() {
    	if (auslRenteTotField == null) {
    		auslRenteTotField = new IFIntegerField();
    		auslRenteTotField.setEditable(false);
    		auslRenteTotField.setModelId("RE1_AuslRenteTot");
    		auslRenteTotField.setUpdateMode(3);
    		auslRenteTotField.setColumns(9);
    	}
    	return auslRenteTotField;
    }

    /**
     * Its mixed-case command AuslRenteEinzel is matched exactly in executeCommand.
     */
    private IFDialogButton getAuslRenteEinzelButton() {
    	if (auslRenteEinzelButton == null) {
    		auslRenteEinzelButton = new IFDialogButton();
    		auslRenteEinzelButton.setActionCommand("AuslRenteEinzel");
    		auslRenteEinzelButton.setDefaultCapable(false);
    		auslRenteEinzelButton.setMargin(new java.awt.Insets(0,0,0,0));
    	}
    	return auslRenteEinzelButton;
    }

    /**
     * Read-only foreign-pension total for the wife under RE1_EFAuslRenteTot; its marker is synced
     * from RE1_EFAuslrenteBetrag.
     */
    private IFIntegerField getEfAuslRenteTotField() {
    	if (efAuslRenteTotField == null) {
    		efAuslRenteTotField = new IFIntegerField();
    		efAuslRenteTotField.setEditable(false);
    		efAuslRenteTotField.setModelId("RE1_EFAuslRenteTot");
    		efAuslRenteTotField.setUpdateMode(3);
	    	efAuslRenteTotField.setColumns(9);
    	}
    	return efAuslRenteTotField;
    }

    /**
     * Command AuslRentePartner; among the controls disabled for unmarried persons.
     */
    private IFDialogButton getAuslRentePartnerButton() {
    	if (auslRentePartnerButton == null) {
    		auslRentePartnerButton = new IFDialogButton();
    		auslRentePartnerButton.setActionCommand("AuslRentePartner");
    		auslRentePartnerButton.setDefaultCapable(false);
		auslRentePartnerButton.setMargin(new java.awt.Insets(0,0,0,0));
    	}
    	return auslRentePartnerButton;
    }

    /**
     * Placeholder mode 0, wrapping renteMannButton; placed at row 3, column 3 of the AHV section.
     */
    private IFPlaceholderPanel getMannPlaceholderPanel() {
    	if (mannPlaceholderPanel == null) {
    		mannPlaceholderPanel = new IFPlaceholderPanel();
    		mannPlaceholderPanel.setPlaceholderMode(0);
    		mannPlaceholderPanel.setComponent(getRenteMannButton());
    	}
    	return mannPlaceholderPanel;
    }
	
 
	/**
	 * Lets FormMainPanel handle the change first, then re-reads everything from the new model
	 * through populateFromData.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateFromData();
	}
}
