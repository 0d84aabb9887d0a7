/*
 * Builds the Swing form page for pensions and daily allowances. It is a grid with one row label
 * and one amount column per spouse, covering AHV/IV, second-pillar pensions, foreign pensions,
 * life annuities, daily allowances and a taxable total. Every component comes from a lazy getter
 * that binds it to a model id, and the constructor assembles the whole grid through formPanel().
 * afterModelSet() then wires the page to the model: it connects the components, loads spouse data,
 * hides the wife column for single filers, registers button listeners, refreshes imported flags,
 * applies birth-date restrictions and places the supplement combo. Each magnifier button's action
 * command is routed by handleAction() to a sub-dialog opened with an "ehefrau" yes/no parameter;
 * for three of the four kinds of sub-dialog, acceptance re-runs the matching import.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.Fonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Extends FormDialog and overrides two of its hooks: afterModelSet() for the model-dependent setup
 * and handleAction() for the button commands.
 */
public class EinkuenfteVers extends FormDialog
{

	private static final long	buildStamp			= 201210241427L;

	/**
	 * Built once by formPanel(). Nearly every component is placed on it; the exceptions are the
	 * supplement combo, which is added in afterModelSet(), and totalPanel.
	 */
	private JPanel				formPanel						= null;
	private IFIntegerField auslRenteEfField;

	private IFIntegerField auslRenteTotalField;

	private IFDialogButton husbandAuslRenteButton;
	private IFDialogButton wifeAuslRenteButton;
	private IFIntegerField	ahvHusbandField			= null;
	private IFIntegerField	husbandTaxableEorenteField	= null;
	private IFIntegerField	husbandLeibrenteTotalField	= null;
	private IFDialogButton	husbandPensionButton		= null;
	private IFDialogButton	husbandLeibrenteButton	= null;
	private IFDialogButton	husbandTaggelderButton	= null;
	private IFIntegerField	husbandSaeule2TotalField	= null;
	private JLabel				supplementQuestionLabel			= null;
	private JLabel				husbandNameLabel			= null;
	private JLabel				pensionsLabel						= null;
	private JLabel				otherRentenLabel						= null;
	private JLabel				ahvIvLabel						= null;
	private IFComboBox			ahvSupplementCombo				= null;
	private IFComboBox			husbandVollrenteCombo			= null;
	private IFPanel				ivVollrentePanel				= null;
	
	/**
	 * The three IV question labels are created only inside ivVollrentePanel(). They stay null
	 * until formPanel() has run, and afterModelSet() depends on that having happened.
	 */
	private JLabel ivPrefixLabel		= null;
	private JLabel ivGanzeLabel			= null;
	private JLabel ivSuffixLabel			= null;
	private IFPlaceholderPanel				wifePensionPanel				= null;
	private IFIntegerField	ahvWifeField					= null;
	private IFComboBox			wifeVollrenteCombo				= null;
	private IFIntegerField	wifeSaeule2TotalField		= null;
	private IFDialogButton	wifePensionButton				= null;
	private IFIntegerField	wifeLeibrenteTotalField		= null;
	private IFDialogButton	wifeLeibrenteButton			= null;
	private IFIntegerField	wifeTaxableEorenteField		= null;
	private JLabel				taggelderLabel						= null;
	private IFDialogButton	wifeTaggelderButton			= null;
	private JLabel				auslRentenLabel;
	/**
	 * Unlike most components, this label has no lazy getter. formPanel() creates it directly, so
	 * hideSpouseFields() and afterModelSet() can only use it after the constructor has built the
	 * grid.
	 */
	private JLabel partnerNameLabel;
	private IFPlaceholderPanel				husbandPensionPanel				= null;

	private IFTitledLine	rentenTitledLine	= null;
	private IFTitledLine	taggelderTitledLine	= null;
	private JLabel				lebensversicherungLabel	= null;
	private JLabel				rentenHeaderLabel				= null;

	private JLabel				wifeChfLabel						= null;
	private JLabel				husbandChfLabel					= null;

	/**
	 * An empty GridBag panel that initLayout() places below the form. No component is ever added
	 * to it here.
	 */
	private JPanel				totalPanel 							= null;
	private JLabel 				totalTaxableLabel 			= null;

	private IFIntegerField				husbandTotalField 					= null;
	private IFIntegerField				wifeTotalField			        = null;

	private IFLine 					husbandLine 						= null;
	private IFLine 					wifeLine  							= null;

	/**
	 * Lazily created wrapper that holds the husband's daily-allowance button in column 1 of the
	 * allowance row.
	 */
	private IFPlaceholderPanel taggelderButtonPanel;

	/**
	 * Left inset for the pension, foreign-pension and other-pension row labels. Other rows use
	 * literal insets of 20 or 25 instead.
	 */
	private static final int INDENT = 20;


	/**
	 * The constructor builds the full grid. All model-dependent work waits for afterModelSet().
	 */
	public EinkuenfteVers()
	{
		super();
		// The layout must exist before the titled lines are configured. Because the getters are
		// lazy, the calls below receive the same instances that formPanel() already placed.
		initLayout();

		setDipId("Renten_und_Taggelder");

		// set speaking labels
		DialogUtilities.configureTitledLine(rentenTitledLine());
		DialogUtilities.configureTitledLine(taggelderTitledLine());
	}


	/**
	 * Each getter follows one pattern: the first call creates and configures the component, and
	 * every later call returns that same instance. As a result, the layout, the listener setup and
	 * the hide logic all act on one shared object.
	 */
	private IFIntegerField ahvHusbandField()
	{
		if (ahvHusbandField == null) {
			ahvHusbandField = new IFIntegerField();
			ahvHusbandField.setName("AhvIvMann02");
			ahvHusbandField.setUpdateMode(6);
			ahvHusbandField.setModelId("RE1_AHVMann");
			ahvHusbandField.setDipId("AHV_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			ahvHusbandField.setColumns(9);
		}
		return ahvHusbandField;
	}


	private IFIntegerField husbandTaxableEorenteField()
	{
		if (husbandTaxableEorenteField == null) {
			husbandTaxableEorenteField = new IFIntegerField();
			husbandTaxableEorenteField.setUpdateMode(3);
			husbandTaxableEorenteField.setModelId("RE1_EorenteMannSteuerbarTotal");
			husbandTaxableEorenteField.setColumns(9);
			husbandTaxableEorenteField.setEditable(false);
		}
		return husbandTaxableEorenteField;
	}


	private IFDialogButton husbandLeibrenteButton()
	{
		if (husbandLeibrenteButton == null) {
			husbandLeibrenteButton = new IFDialogButton();
			husbandLeibrenteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			husbandLeibrenteButton.setActionCommand("LEIBRENTEMANN");
			husbandLeibrenteButton.setDipId("Leibrenten-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandLeibrenteButton.setDefaultCapable(false);
		}
		return husbandLeibrenteButton;
	}


	private JLabel supplementQuestionLabel()
	{
		if (supplementQuestionLabel == null) {
			supplementQuestionLabel = new JLabel();
			supplementQuestionLabel.setName("JLabel");
			supplementQuestionLabel.setText("• Beziehen Sie Ergänzungsleistungen zur AHV/IV-Rente?");
		}
		return supplementQuestionLabel;
	}


	/**
	 * Header label for the husband's column. Its text here is only an initial value, because
	 * afterModelSet() overwrites it with DialogUtilities.getHusbandName().
	 */
	private JLabel husbandNameLabel()
	{
		if (husbandNameLabel == null) {
			husbandNameLabel = new JLabel();
			husbandNameLabel.setHorizontalAlignment(SwingConstants.CENTER);

			// Use the name from the model, or a default label if it is empty

			IFTextField ehemannTextField = new IFTextField();
			ehemannTextField.setModelId("K1_Name");
			String hN = ehemannTextField.getText();

			// "".equals(hN) returns false for null rather than throwing, so the test covers both
			// empty and null and falls back to the default caption in either case.
			if (("".equals(hN)) || (hN == null)) {
				hN = "Ehemann / Alleinstehende(r)";
			}
			husbandNameLabel.setText(hN);

			// The label is given the total field's preferred width so that the column header
			// matches the width of the amount fields below it.
			husbandNameLabel.setPreferredSize(new java.awt.Dimension(husbandTotalField().getPreferredSize().width, husbandNameLabel.getPreferredSize().height));

			DialogUtilities.styleLabelWithSize(husbandNameLabel, 3, true, false);

			husbandNameLabel.setName("labelEinzel");

		}
		return husbandNameLabel;
	}


	private IFIntegerField husbandLeibrenteTotalField()
	{
		if (husbandLeibrenteTotalField == null) {
			husbandLeibrenteTotalField = new IFIntegerField();
			husbandLeibrenteTotalField.setColumns(9);
			husbandLeibrenteTotalField.setEditable(false);
			husbandLeibrenteTotalField.setModelId("RE1_LeibrenteTotalMann");
			husbandLeibrenteTotalField.setUpdateMode(3);
		}
		return husbandLeibrenteTotalField;
	}


	/**
	 * Read-only total shown in the husband's pension row. importHusbandSaeule2() later sets its
	 * imported flag from a different model id, RE1_RenteSaeule2Betrag02.
	 */
	private IFIntegerField husbandSaeule2TotalField()
	{
		if (husbandSaeule2TotalField == null) {
			husbandSaeule2TotalField = new IFIntegerField();
			husbandSaeule2TotalField.setName("");
			husbandSaeule2TotalField.setEditable(false);
			husbandSaeule2TotalField.setColumns(9);
			husbandSaeule2TotalField.setModelId("RE1_RenteSaeule2TotalMann");
			husbandSaeule2TotalField.setUpdateMode(3);
		}
		return husbandSaeule2TotalField;
	}


	private IFDialogButton husbandPensionButton()
	{
		if (husbandPensionButton == null) {
			husbandPensionButton = new IFDialogButton();
			husbandPensionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			husbandPensionButton.setActionCommand("RENTEMANN");
			husbandPensionButton.setDipId("Pensionskasse-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandPensionButton.setDefaultCapable(false);
		}
		return husbandPensionButton;
	}


	/**
	 * Compares each person's birth date with the model value K3_GEB6502. When the birth date is
	 * earlier, that person's IV full-pension combo is disabled. Nothing here ever re-enables a
	 * combo, so a combo disabled once stays disabled for the life of the dialog.
	 */
	private void restrictByBirthDate()
	{

		// husband
		boolean enableZusatzLeistungMann = false;
		Calendar xgebdat = (Calendar) getModel().getValue("X_GEBDAT");
		if (xgebdat != null) {
			// Calendar.before() returns false when its argument is not a Calendar, which includes
			// null. A missing K3_GEB6502 value therefore leaves the combo enabled, and so does a
			// missing X_GEBDAT, which skips the comparison entirely.
			enableZusatzLeistungMann = xgebdat.before(getModel().getValue("K3_GEB6502"));
		}
		if (enableZusatzLeistungMann) {
			husbandVollrenteCombo().setEnabled(false);
		}

		// wife
		if (DialogUtilities.isMarried()) {
			boolean enableZusatzLeistungFrau = false;
			Calendar xefgebdat = (Calendar) getModel().getValue("X_EFGEBDAT");
			if (xefgebdat != null) {
				enableZusatzLeistungFrau = xefgebdat.before(getModel().getValue("K3_GEB6502"));
			}
			if (enableZusatzLeistungFrau) {
				wifeVollrenteCombo().setEnabled(false);
			}
		}

	}


	/**
	 * Hides only and never shows. A dialog that was single at afterModelSet() keeps the wife
	 * column hidden, and for married filers nothing is changed.
	 */
	private void hideSpouseFields()
	{

		// if single, hide relevant spouse fields
		if (!DialogUtilities.isMarried()) {
			// Accessed as the field rather than through a getter, because formPanel() is the only
			// place that creates it.
			partnerNameLabel.setVisible(false);
			wifeChfLabel().setVisible(false);
			wifeSaeule2TotalField().setVisible(false);
			wifePensionButton().setVisible(false);
			wifeLeibrenteTotalField().setVisible(false);
			wifeLeibrenteButton().setVisible(false);
			auslRenteEfField().setVisible(false);
			wifeAuslRenteButton().setVisible(false);
			wifeTaxableEorenteField().setVisible(false);
			wifeTaggelderButton().setVisible(false);
			ahvWifeField().setVisible(false);
			wifeVollrenteCombo().setVisible(false);
			wifePensionPanel().setVisible(false);
			wifeTotalField().setVisible(false);
			wifeLine().setVisible(false);
		}

	}

	/**
	 * Places the AHV supplement combo in row 6 and binds it. The placement uses the married state,
	 * so this runs at the end of afterModelSet(), after loadSpouseData(), and not while
	 * formPanel() builds the grid.
	 */
	private void attachSupplementCombo() {
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		java.awt.GridBagConstraints gridBagConstraints18 = gridBagConstraints26;
		gridBagConstraints18.gridx = 2;
		gridBagConstraints18.gridy = 6;
		gridBagConstraints18.fill = GridBagConstraints.NONE;
		gridBagConstraints18.insets = new java.awt.Insets(0, 0, 5, 5);
		gridBagConstraints18.anchor = GridBagConstraints.CENTER;
		// For married filers the combo spans columns 2 to 4, the husband amount, the husband
		// button and the wife amount, so a single combo centres across both spouse columns. For
		// single filers it sits in column 2 only.
		if (DialogUtilities.isMarried()) {
			gridBagConstraints18.gridwidth = 3;
		}
			// If afterModelSet() runs again, re-adding is harmless: AWT removes a component from
			// its current parent before adding it, so the combo is moved rather than duplicated.
			formPanel().add(ahvSupplementCombo(), gridBagConstraints18);
			formPanel().revalidate();			
			// The combo is added to the panel only here, after connectComponents() has already run
			// at the top of afterModelSet(). It is therefore bound by hand: any earlier connection
			// is dropped, it is connected to the current model, and then reconnected.
			ahvSupplementCombo().disconnect();
			ahvSupplementCombo().connect(getModel());
			ahvSupplementCombo().reconnect();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout()
	{

		// Sets the dialog's notes, help and title metadata, then lays out the outer grid: the form
		// panel in row 1 and the empty totals panel in row 4.
		setNoteCategory("Hauptnotizen");
		setNotesKey("NotizSozialVersicherungen");
		setNamedDestination("Formular 3 Renten / Pensionen / Private Taggeldversicherungen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setName("EinkuenfteVers");
		setDialogTitle("Renten und Taggelder");
		setScrollable(false);
		java.awt.GridBagConstraints gridBagConstraints;
		setLayout(new java.awt.GridBagLayout());
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// Calling formPanel() here builds every component of the grid during construction.
		this.add(formPanel(), gridBagConstraints);

		// The yes/no items are filled during construction, so all three combos already have their
		// entries before afterModelSet() binds them to the model.
		ComboUtilities.populateYesNoCombo(ahvSupplementCombo());
		ComboUtilities.populateYesNoCombo(husbandVollrenteCombo());
		ComboUtilities.populateYesNoCombo(wifeVollrenteCombo());

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		java.awt.GridBagConstraints gridBagConstraints12 = gridBagConstraints21;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.insets = new java.awt.Insets(0, 0, 5, 0);
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 4;
		add(totalPanel(), gridBagConstraints12);

	}


	/**
	 * Performs all setup that needs the model, in a fixed order. Spouse data is loaded before any
	 * married check. The imports run before the birth-date restriction. The supplement combo is
	 * attached last, once the married state is known.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();

	// hideSpouseFields(), the married branch below and attachSupplementCombo() all consult
	// DialogUtilities.isMarried(), so spouse data is loaded before any of them runs.
	DialogUtilities.loadSpouseData(getModel());
	hideSpouseFields();
	// Listeners are registered on the husband buttons for every filer. The wife buttons get theirs
	// only in the married branch below, so a single filer's hidden wife buttons never reach
	// handleAction().
	husbandPensionButton().addActionListener(this);
	husbandLeibrenteButton().addActionListener(this);
	husbandTaggelderButton().addActionListener(this);
	husbandAuslRenteButton().addActionListener(this);
	husbandChfLabel().setFont(Fonts.labelFont());
	wifeChfLabel().setFont(Fonts.labelFont());
	
	// These set the imported flag on the husband's pension, annuity and foreign-pension totals.
	// The same methods are called again from handleAction() after a sub-dialog is accepted.
	importHusbandSaeule2();
	importHusbandLeibrente();
	importAuslRente();
	restrictByBirthDate();


	// This replaces the caption that husbandNameLabel() derived from K1_Name during construction.
	husbandNameLabel().setText(DialogUtilities.getHusbandName());

	// Everything for the wife's column runs only for married filers: her four button listeners,
	// her three imports and her column caption.
	if (DialogUtilities.isMarried()) {
		wifePensionButton().addActionListener(this);
		wifeLeibrenteButton().addActionListener(this);
		wifeTaggelderButton().addActionListener(this);
		wifeAuslRenteButton().addActionListener(this);
		importWifeSaeule2();
		importWifeLeibrente();
		importEfAuslRente();
		partnerNameLabel.setText(DialogUtilities.getWifeName());
		partnerNameLabel.setFont(Fonts.labelFont());
	}
	// ivGanzeLabel exists only because formPanel() already built ivVollrentePanel(). It gets the
	// label font on its own, apart from the prefix and suffix labels.
	ivGanzeLabel.setFont(Fonts.labelFont());
	husbandNameLabel().setFont(Fonts.labelFont());
	
	attachSupplementCombo();
}


	/**
	 * Maps each button's action command to a sub-dialog. RENTE opens RentenPension, LEIBRENTE
	 * opens RentenLeib, EORENTE opens RentenEO and AuslRente opens RentenAusl. The husband variant
	 * passes ehefrau=no and the wife variant ehefrau=yes, and each sub-dialog shares this dialog's
	 * model. Unknown commands go to the superclass. Because action.equals() is called on the
	 * argument, the action must be non-null.
	 */
	@Override
	public void handleAction(Component component, String action, Object payload)
	{
		if (action.equals("RENTEMANN")) {
			// The sub-dialog gets its parameters and the shared model before it is made visible.
			// setVisible(true) returns before getAccepted() is read, so the import below runs only
			// after the user has closed the sub-dialog.
			IFDialog dialog = DialogFactory.createDialog(new RentenPension(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "no");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			// Accepting re-reads the persistence of the pension model field into the husband's
			// total's imported flag. Cancelling leaves the flag as it was.
			if (dialog.getAccepted()) {
				importHusbandSaeule2();
			}
		} else if (action.equals("RENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenPension(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "yes");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				importWifeSaeule2();
			}
		} else if (action.equals("LEIBRENTEMANN")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenLeib(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "no");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);

			if (dialog.getAccepted()) {
				importHusbandLeibrente();
			}
		} else if (action.equals("LEIBRENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenLeib(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "yes");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);

			if (dialog.getAccepted()) {
				importWifeLeibrente();
			}
		} else if (action.equals("EORENTEMANN")) {
			// Unlike the other three sub-dialogs, the daily-allowance dialog triggers no import
			// afterwards, in either variant.
			IFDialog dialog = DialogFactory.createDialog(new RentenEO(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "no");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else if (action.equals("EORENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenEO(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "yes");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else if (action.equals("AuslRenteEinzel")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenAusl(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "no");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				importAuslRente();
			}
		} else if (action.equals("AuslRentePartner")) {
			IFDialog dialog = DialogFactory.createDialog(new RentenAusl(), getOwnerFrame());
			Hashtable<String, String> filter2 = new Hashtable<String, String>();
			filter2.put("ehefrau", "yes");
			dialog.applyParameters(filter2);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				importEfAuslRente();
			}
		} else {
			super.handleAction(component, action, payload);
		}
	}





	/**
	 * Although this is the daily-allowance button, its command is EORENTEMANN, which
	 * handleAction() maps to the RentenEO dialog.
	 */
	private IFDialogButton husbandTaggelderButton()
	{
		if (husbandTaggelderButton == null) {
			husbandTaggelderButton = new IFDialogButton();
			husbandTaggelderButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			husbandTaggelderButton.setActionCommand("EORENTEMANN");
			husbandTaggelderButton.setDipId("Taggelder-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandTaggelderButton.setDefaultCapable(false);
		}
		return husbandTaggelderButton;
	}


	/**
	 * A single combo bound to RE1_ErgaenzungAHVMann, with no wife counterpart.
	 * attachSupplementCombo() widens it across both columns for married filers.
	 */
	private IFComboBox ahvSupplementCombo()
	{
		if (ahvSupplementCombo == null) {
			ahvSupplementCombo = new IFComboBox();
			ahvSupplementCombo.setUpdateMode(3);
			ahvSupplementCombo.setModelId("RE1_ErgaenzungAHVMann");
			ahvSupplementCombo.setDipId("Ergaenzung-Combo");
			ahvSupplementCombo.setEditable(false);
			ahvSupplementCombo.setPreferredSize(husbandTotalField().getPreferredSize());
		}
		return ahvSupplementCombo;
	}


	private IFComboBox husbandVollrenteCombo()
	{
		if (husbandVollrenteCombo == null) {
			husbandVollrenteCombo = new IFComboBox();
			husbandVollrenteCombo.setModelId("RE1_VollrenteIVMann");
			husbandVollrenteCombo.setDipId("Vollrente-Combo_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandVollrenteCombo.setUpdateMode(3);
			husbandVollrenteCombo.setEditable(false);
			husbandVollrenteCombo.setPreferredSize(husbandTotalField().getPreferredSize());
		}
		return husbandVollrenteCombo;
	}


	/**
	 * Each import method pairs one amount model id with the total field shown on the page. Only
	 * the component's imported flag changes; no value is copied.
	 */
	private void importHusbandSaeule2()
	{
		bindModel("RE1_RenteSaeule2Betrag02", husbandSaeule2TotalField());
	}


	private void importWifeSaeule2()
	{
		bindModel("RE1_RenteSaeule2Betrag02Frau", wifeSaeule2TotalField());
	}


	private void importHusbandLeibrente()
	{
		bindModel("RE1_LeibrenteBetrag02", husbandLeibrenteTotalField());
	}


	private void importWifeLeibrente()
	{
		bindModel("RE1_LeibrenteBetrag02Frau", wifeLeibrenteTotalField());
	}


	private void importAuslRente()
	{
		bindModel("RE1_AuslrenteBetrag", auslRenteTotalField());
	}

	private void importEfAuslRente()
	{
		bindModel("RE1_EFAuslrenteBetrag", auslRenteEfField());
	}


	/**
	 * Sets the component's imported flag to whether the model field named by modelId is
	 * persistent. If the lookup or the call fails, for example because no such model field exists,
	 * the Throwable is logged with the id and component and then swallowed, and the flag keeps its
	 * previous value.
	 */
	protected void bindModel(String modelId, IFComponent comp)
	{
		try {
			comp.setImported(getModel().getField(modelId).isPersistent());
		} catch (Throwable exception) {
			ErrorLog.log(com.calbetra.util.Log.callerSignature(this, "modelId", modelId, "component", comp), exception);
		}
	}


	/**
	 * Builds the IV question as three labels in one row, holding the prefix, "ganze" and the
	 * suffix. This lets afterModelSet() give "ganze" its own font without affecting the rest of
	 * the sentence.
	 */
	private IFPanel ivVollrentePanel(){

			
		if(ivVollrentePanel == null){
		
			ivSuffixLabel		= new JLabel();
			ivGanzeLabel		= new JLabel();
			ivPrefixLabel		= new JLabel();		

			GridBagConstraints gridBagConstraints		= new GridBagConstraints();			
			GridBagConstraints gridBagConstraints1		= new GridBagConstraints();			
			GridBagConstraints gridBagConstraints31		= new GridBagConstraints();			

			ivVollrentePanel		= new IFPanel();
			ivVollrentePanel.setLayout(new GridBagLayout());		
			
			ivPrefixLabel.setText("• Beziehen Sie eine ");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
				
			// Column 1 is for "ganze"; gridBagConstraints31, column 2, is used by the suffix.
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;				

			ivGanzeLabel.setText("ganze");
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;

			ivSuffixLabel.setText(" Vollrente der IV?");	
	
			ivVollrentePanel.add(ivPrefixLabel, gridBagConstraints);
			ivVollrentePanel.add(ivGanzeLabel, gridBagConstraints1);
			ivVollrentePanel.add(ivSuffixLabel, gridBagConstraints31);
		}
	 return ivVollrentePanel;
	}


	/**
	 * Wraps the wife's pension button. This wrapper is not placed in the grid, but
	 * hideSpouseFields() still hides it.
	 */
	private IFPlaceholderPanel wifePensionPanel()
	{
		if (wifePensionPanel == null) {
			wifePensionPanel = new IFPlaceholderPanel();
			wifePensionPanel.setSizeMode(0);
			wifePensionPanel.setComponent(wifePensionButton());
		}
		return wifePensionPanel;
	}


	/**
	 * Editable AHV/IV amount for the wife, in column 4 of row 4. hideSpouseFields() hides it for
	 * single filers.
	 */
	private IFIntegerField ahvWifeField()
	{
		if (ahvWifeField == null) {
			ahvWifeField = new IFIntegerField();
			ahvWifeField.setName("AhvIvFrau02");
			ahvWifeField.setModelId("RE1_AHVFrau");
			ahvWifeField.setDipId("AHV_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			ahvWifeField.setUpdateMode(6);
			ahvWifeField.setColumns(9);
		}
		return ahvWifeField;
	}


	/**
	 * Its width comes from husbandTotalField() rather than wifeTotalField(). Both fields are
	 * configured alike, so the two combo columns end up the same width.
	 */
	private IFComboBox wifeVollrenteCombo()
	{
		if (wifeVollrenteCombo == null) {
			wifeVollrenteCombo = new IFComboBox();
			wifeVollrenteCombo.setModelId("RE1_VollrenteIVFrau");
			wifeVollrenteCombo.setDipId("Vollrente-Combo_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifeVollrenteCombo.setUpdateMode(3);
			wifeVollrenteCombo.setEditable(false);
			wifeVollrenteCombo.setPreferredSize(husbandTotalField().getPreferredSize());
		}
		return wifeVollrenteCombo;
	}


	private IFIntegerField wifeSaeule2TotalField()
	{
		if (wifeSaeule2TotalField == null) {
			wifeSaeule2TotalField = new IFIntegerField();
			wifeSaeule2TotalField.setName("");
			wifeSaeule2TotalField.setColumns(9);
			wifeSaeule2TotalField.setModelId("RE1_RenteSaeule2TotalFrau");
			wifeSaeule2TotalField.setUpdateMode(3);
			wifeSaeule2TotalField.setEditable(false);
		}
		return wifeSaeule2TotalField;
	}


	private IFDialogButton wifePensionButton()
	{
		if (wifePensionButton == null) {
			wifePensionButton = new IFDialogButton();
			wifePensionButton.setActionCommand("RENTEFRAU");
			wifePensionButton.setDefaultCapable(false);
			wifePensionButton.setDipId("Pensionskasse-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifePensionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return wifePensionButton;
	}


	private IFIntegerField wifeLeibrenteTotalField()
	{
		if (wifeLeibrenteTotalField == null) {
			wifeLeibrenteTotalField = new IFIntegerField();
			wifeLeibrenteTotalField.setEditable(false);
			wifeLeibrenteTotalField.setModelId("RE1_LeibrenteTotalFrau");
			wifeLeibrenteTotalField.setUpdateMode(3);
			wifeLeibrenteTotalField.setColumns(9);
		}
		return wifeLeibrenteTotalField;
	}


	private IFDialogButton wifeLeibrenteButton()
	{
		if (wifeLeibrenteButton == null) {
			wifeLeibrenteButton = new IFDialogButton();
			wifeLeibrenteButton.setActionCommand("LEIBRENTEFRAU");
			wifeLeibrenteButton.setDipId("Leibrenten-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifeLeibrenteButton.setDefaultCapable(false);
			wifeLeibrenteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return wifeLeibrenteButton;
	}


	private IFIntegerField wifeTaxableEorenteField()
	{
		if (wifeTaxableEorenteField == null) {
			wifeTaxableEorenteField = new IFIntegerField();
			wifeTaxableEorenteField.setEditable(false);
			wifeTaxableEorenteField.setModelId("RE1_EorenteFrauSteuerbarTotal");
			wifeTaxableEorenteField.setUpdateMode(3);
			wifeTaxableEorenteField.setColumns(9);
		}
		return wifeTaxableEorenteField;
	}


	private IFDialogButton wifeTaggelderButton()
	{
		if (wifeTaggelderButton == null) {
			wifeTaggelderButton = new IFDialogButton();
			wifeTaggelderButton.setActionCommand("EORENTEFRAU");
			wifeTaggelderButton.setDefaultCapable(false);
			wifeTaggelderButton.setDipId("Taggelder-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifeTaggelderButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return wifeTaggelderButton;
	}

	/**
	 * Foreign-pension total shown in the husband's column (column 2, row 8), even though its name
	 * has no spouse part. importAuslRente() sets its imported flag.
	 */
	private IFIntegerField auslRenteTotalField() {
		if (auslRenteTotalField == null) {
			auslRenteTotalField = new IFIntegerField();
			auslRenteTotalField.setEditable(false);
			auslRenteTotalField.setModelId("RE1_AuslRenteTot");
			auslRenteTotalField.setUpdateMode(3);
			auslRenteTotalField.setColumns(9);
		}
		return auslRenteTotalField;
	}

	private IFDialogButton husbandAuslRenteButton() {
		if (husbandAuslRenteButton == null) {
			husbandAuslRenteButton = new IFDialogButton();
			husbandAuslRenteButton.setActionCommand("AuslRenteEinzel");
			husbandAuslRenteButton.setDefaultCapable(false);
			husbandAuslRenteButton.setDipId("Ausländische_Renten-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandAuslRenteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return husbandAuslRenteButton;
	}


	/**
	 * Foreign-pension total for the wife's column (column 4, row 8). It is hidden for single
	 * filers and importEfAuslRente() sets its imported flag.
	 */
	private IFIntegerField auslRenteEfField() {
		if (auslRenteEfField == null) {
			auslRenteEfField = new IFIntegerField();
			auslRenteEfField.setEditable(false);
			auslRenteEfField.setModelId("RE1_EFAuslRenteTot");
			auslRenteEfField.setUpdateMode(3);
			auslRenteEfField.setColumns(9);
		}
		return auslRenteEfField;
	}


	private IFDialogButton wifeAuslRenteButton() {
		if (wifeAuslRenteButton == null) {
			wifeAuslRenteButton = new IFDialogButton();
			wifeAuslRenteButton.setActionCommand("AuslRentePartner");
			wifeAuslRenteButton.setDefaultCapable(false);
			wifeAuslRenteButton.setDipId("Ausländische_Renten-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifeAuslRenteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return wifeAuslRenteButton;
	}


	/**
	 * Wraps the husband's pension button. Like the wife's wrapper, it is not placed in the grid.
	 */
	private IFPlaceholderPanel husbandPensionPanel()
	{
		if (husbandPensionPanel == null) {
			husbandPensionPanel = new IFPlaceholderPanel();
			husbandPensionPanel.setSizeMode(0);
			husbandPensionPanel.setComponent(husbandPensionButton());
		}
		return husbandPensionPanel;
	}


	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel formPanel()
	{
		// Column map: 0 holds row labels, 1 the allowance button panel, 2 husband amounts, 3
		// husband buttons, 4 wife amounts and 5 wife buttons. Row map: 0 holds names, 1 the
		// header, 2 CHF, 3 the Renten line, 4 AHV/IV, 5 the IV question, 6 the supplement
		// question, 7 pensions, 8 foreign pensions, 9 other pensions, 10 the Taggelder line, 11
		// and 12 allowances, 13 the rule lines and 14 totals.
		if (formPanel == null)
		{
			
			formPanel = new JPanel();
			GridBagLayout formPanelLayout = new GridBagLayout();
			formPanel.setLayout(formPanelLayout);			
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The aliased constraint variables all point at the same new instance. The alias is
			// only a second name for it.
			java.awt.GridBagConstraints gridBagConstraints = gridBagConstraints3;
			gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 5);
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			formPanel.add(husbandNameLabel(), gridBagConstraints3);

			// Its text is set below from K1_NameEF, falling back to "Ehefrau" when that is empty
			// or null. afterModelSet() later replaces it with DialogUtilities.getWifeName() for
			// married filers.
			partnerNameLabel = new JLabel();
			partnerNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints20 = gridBagConstraints28;
			gridBagConstraints20.insets = new java.awt.Insets(5, 0, 0, 5);
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.gridy = 0;
			formPanel.add(partnerNameLabel, gridBagConstraints28);


			IFTextField ehefrauTextField = new IFTextField();
			ehefrauTextField.setModelId("K1_NameEF");
			String wN = ehefrauTextField.getText();

			if (("".equals(wN)) || (wN == null)) {
				wN = "Ehefrau";
			}
			partnerNameLabel.setText(wN);
			
			partnerNameLabel.setName("labelPartner");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints4 = gridBagConstraints1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// The negative top inset on rows 1 and 2 pulls the header and the CHF labels up toward
			// the name row above.
			gridBagConstraints4.insets = new java.awt.Insets(-5, 0, 0, 5);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			formPanel.add(rentenHeaderLabel(), gridBagConstraints1);
			
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints5 = gridBagConstraints16;
			gridBagConstraints5.insets = new java.awt.Insets(-5, 0, 0, 5);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			formPanel.add(husbandChfLabel(), gridBagConstraints16);
			
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints6 = gridBagConstraints14;
			gridBagConstraints6.insets = new java.awt.Insets(-5, 0, 0, 5);
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 2;
			formPanel.add(wifeChfLabel(), gridBagConstraints14);

		
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints19 = gridBagConstraints22;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new java.awt.Insets(10, 0, 5, 5);
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 3;
			// HORIZONTAL fill stretches the titled line across column 0, the widest column, since
			// its gridwidth is left at 1.
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			
			formPanel.add(rentenTitledLine(), gridBagConstraints22);
			
			
			ahvIvLabel = new JLabel();
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints32 = gridBagConstraints37;		
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.insets = new java.awt.Insets(0, 20, 5, 5);
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 4;
			formPanel.add(ahvIvLabel, gridBagConstraints37);
			ahvIvLabel.setText("AHV/IV");
			
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints7 = gridBagConstraints17;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			formPanel.add(ahvHusbandField(), gridBagConstraints17);
			
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints21 = gridBagConstraints27;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints21.gridx = 4;
			gridBagConstraints21.gridy = 4;
			formPanel.add(ahvWifeField(), gridBagConstraints27);

			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints34 = gridBagConstraints42;
			gridBagConstraints34.anchor = GridBagConstraints.WEST;				
			gridBagConstraints34.insets = new java.awt.Insets(0, 25, 5, 5);
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 5;
			formPanel.add(ivVollrentePanel(), gridBagConstraints42);
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints8 = gridBagConstraints18;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 5;
			formPanel.add(husbandVollrenteCombo(), gridBagConstraints18);

			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints9 = gridBagConstraints15;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints9.gridx = 4;
			gridBagConstraints9.gridy = 5;
			formPanel.add(wifeVollrenteCombo(), gridBagConstraints15);

			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints10 = gridBagConstraints26;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(0, 25, 5, 5);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 6;
			// Row 6 gets only its question label here. The matching combo is added by
			// attachSupplementCombo() once the married state is known.
			formPanel.add(supplementQuestionLabel(), gridBagConstraints26);			

			pensionsLabel = new JLabel();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints11 = gridBagConstraints24;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0, INDENT, 5, 5);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 7;
			formPanel.add(pensionsLabel, gridBagConstraints24);
			pensionsLabel.setText("Pensionskassen, Pensionen und IV-Renten aus 2. Säule");
			
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints12 = gridBagConstraints25;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 7;
			formPanel.add(husbandSaeule2TotalField(), gridBagConstraints25);			

			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints33 = gridBagConstraints38;
			gridBagConstraints33.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints33.gridx = 3;
			gridBagConstraints33.gridy = 7;
			formPanel.add(husbandPensionButton(), gridBagConstraints38);
			
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints29 = gridBagConstraints30;
			gridBagConstraints29.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints29.gridx = 4;
			gridBagConstraints29.gridy = 7;
			formPanel.add(wifeSaeule2TotalField(), gridBagConstraints30);			

			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints35 = gridBagConstraints31;
			gridBagConstraints35.insets = new java.awt.Insets(0, 0, 5, 0);
			gridBagConstraints35.gridx = 5;
			gridBagConstraints35.gridy = 7;
			formPanel.add(wifePensionButton(), gridBagConstraints31);

			auslRentenLabel = new JLabel();
			GridBagConstraints gridBagConstraints24b = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints15b = gridBagConstraints24b;
			gridBagConstraints15b.anchor = GridBagConstraints.WEST;
			gridBagConstraints15b.insets = new java.awt.Insets(0, INDENT, 5, 5);
			gridBagConstraints15b.gridx = 0;
			gridBagConstraints15b.gridy = 8;
			formPanel.add(auslRentenLabel, gridBagConstraints24b);
			auslRentenLabel.setText("Ausländische Renten");
			
			GridBagConstraints gridBagConstraints27b = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints161 = gridBagConstraints27b;
			gridBagConstraints161.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161.gridx = 2;
			gridBagConstraints161.gridy = 8;
			formPanel.add(auslRenteTotalField(), gridBagConstraints27b);			

			GridBagConstraints gridBagConstraints29b = new GridBagConstraints();
			GridBagConstraints gridBagConstraints161a = gridBagConstraints29b;
			gridBagConstraints161a.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161a.gridx = 3;
			gridBagConstraints161a.gridy = 8;			
			formPanel.add(husbandAuslRenteButton(), gridBagConstraints29b);
			
			GridBagConstraints gridBagConstraints29c = new GridBagConstraints();
			GridBagConstraints gridBagConstraints161c = gridBagConstraints29c;
			gridBagConstraints161c.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161c.gridx = 4;
			gridBagConstraints161c.gridy = 8;			
			formPanel.add(auslRenteEfField(), gridBagConstraints29c);
			
			GridBagConstraints gridBagConstraints29d = new GridBagConstraints();
			GridBagConstraints gridBagConstraints161d = gridBagConstraints29d;
			gridBagConstraints161d.insets = new java.awt.Insets(0, 0, 5, 0);
			gridBagConstraints161d.gridx = 5;
			gridBagConstraints161d.gridy = 8;			
			formPanel.add(wifeAuslRenteButton(), gridBagConstraints29d);
			

			otherRentenLabel = new JLabel();
			GridBagConstraints gridBagConstraints25b = new GridBagConstraints();
			gridBagConstraints15b = gridBagConstraints25b;
			gridBagConstraints15b.anchor = GridBagConstraints.WEST;
			gridBagConstraints15b.insets = new java.awt.Insets(0, INDENT, 5, 5);
			gridBagConstraints15b.gridx = 0;
			gridBagConstraints15b.gridy = 9;
			formPanel.add(otherRentenLabel, gridBagConstraints25b);
			otherRentenLabel.setText("Übrige Renten, Leibrenten, Verpfründung");
			
			GridBagConstraints gridBagConstraints133 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints133a = gridBagConstraints133;
			gridBagConstraints133a.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints133a.gridx = 2;
			gridBagConstraints133a.gridy = 9;
			formPanel.add(husbandLeibrenteTotalField(), gridBagConstraints133);			

			// Reusing the variable for another component is harmless, because GridBagLayout stores
			// a copy of the constraints when a component is added.
			gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints38.gridx = 3;
			gridBagConstraints38.gridy = 9;
			formPanel.add(husbandLeibrenteButton(), gridBagConstraints38);

			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints13a = gridBagConstraints36;
			gridBagConstraints13a.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints13a.gridx = 4;
			gridBagConstraints13a.gridy = 9;
			formPanel.add(wifeLeibrenteTotalField(), gridBagConstraints36);			

			GridBagConstraints gridBagConstraints22b = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints19b = gridBagConstraints22b;
			gridBagConstraints19b.insets = new java.awt.Insets(0, 0, 5, 0);
			gridBagConstraints19b.gridx = 5;
			gridBagConstraints19b.gridy = 9;
			formPanel.add(wifeLeibrenteButton(), gridBagConstraints22b);

		
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints40 = gridBagConstraints39;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.insets = new java.awt.Insets(15, 0, 5, 5);
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.gridy = 10;
			gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
			formPanel.add(taggelderTitledLine(), gridBagConstraints39);
			
			
			taggelderLabel = new JLabel();
			GridBagConstraints gridBagConstraints37b = new GridBagConstraints();
			GridBagConstraints gridBagConstraints32b = gridBagConstraints37b;
			gridBagConstraints32b.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints32b.insets = new java.awt.Insets(0, 20, 5, 5);
			gridBagConstraints32b.gridx = 0;
			gridBagConstraints32b.gridy = 11;
			formPanel.add(taggelderLabel, gridBagConstraints37b);
			taggelderLabel.setText("Arbeitslosenkasse, AHV (Mutterschaft), Krankenkasse, Unfall- und ");
		
			GridBagConstraints gridBagConstraints137a = new GridBagConstraints();
			GridBagConstraints gridBagConstraints133ab = gridBagConstraints137a;
			gridBagConstraints133ab.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints133ab.gridx = 1;
			gridBagConstraints133ab.gridy = 11;
			// The wrapped husband allowance button sits in column 1 next to the first allowance
			// label.
			formPanel.add(taggelderButtonPanel(), gridBagConstraints137a);						
			
			GridBagConstraints gridBagConstraints27b1 = new GridBagConstraints();
			gridBagConstraints161 = gridBagConstraints27b1;
			// gridheight 2 lets the allowance amount span rows 11 and 12, so one field sits beside
			// both lines of the two-line label text.
			gridBagConstraints161.gridheight = 2;
			gridBagConstraints161.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161.gridx = 2;	
			gridBagConstraints161.gridy = 11;
			formPanel.add(husbandTaxableEorenteField(), gridBagConstraints27b1);			
			
			GridBagConstraints gridBagConstraints137 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints133ap = gridBagConstraints137;
			gridBagConstraints133ap.gridheight = 2;
			gridBagConstraints133ap.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints133ap.gridx = 3;
			gridBagConstraints133ap.gridy = 11;
			formPanel.add(husbandTaggelderButton(), gridBagConstraints137);

			
			GridBagConstraints gridBagConstraints27f = new GridBagConstraints();
			gridBagConstraints161 = gridBagConstraints27f;
			gridBagConstraints161.gridheight = 2;
			gridBagConstraints161.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161.gridx = 4;
			gridBagConstraints161.gridy = 11;
			formPanel.add(wifeTaxableEorenteField(), gridBagConstraints27f);			

			GridBagConstraints gridBagConstraints30b = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16b = gridBagConstraints30b;
			gridBagConstraints16b.gridheight = 2;	
			gridBagConstraints16b.insets = new java.awt.Insets(0, 0, 5, 0);
			gridBagConstraints16b.gridx = 5; 
			gridBagConstraints16b.gridy = 11;
			formPanel.add(wifeTaggelderButton(), gridBagConstraints30b);
			
			lebensversicherungLabel = new JLabel();
			GridBagConstraints gridBagConstraints24c = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints15c = gridBagConstraints24c;
			gridBagConstraints15c.anchor = GridBagConstraints.WEST;
			gridBagConstraints15c.insets = new java.awt.Insets(0, 20, 5, 5);
			gridBagConstraints15c.gridx = 0;
			gridBagConstraints15c.gridy = 12;
			formPanel.add(lebensversicherungLabel, gridBagConstraints24c);
			lebensversicherungLabel
					.setText("Lebensversicherung usw. (soweit nicht im Lohnausweis enthalten)");	

			GridBagConstraints gridBagConstraints25a1 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints161a1 = gridBagConstraints25a1;
			gridBagConstraints161a1.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161a1.gridx = 2;
			gridBagConstraints161a1.gridy = 13;
			gridBagConstraints161a1.fill = GridBagConstraints.NONE;
			// The rule lines in row 13 are sized like the total fields in row 14, so each line
			// spans exactly the width of the sum beneath it.
			formPanel.add(husbandLine(), gridBagConstraints25a1);
			
			GridBagConstraints gridBagConstraints25a2 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints161a2 = gridBagConstraints25a2;
			gridBagConstraints161a2.anchor = GridBagConstraints.WEST;
			gridBagConstraints161a2.insets = new java.awt.Insets(0, 0, 5, 5);
			gridBagConstraints161a2.gridx = 4;
			gridBagConstraints161a2.gridy = 13;
			gridBagConstraints161a2.fill = GridBagConstraints.NONE;
			formPanel.add(wifeLine(), gridBagConstraints25a2);

			GridBagConstraints gridBagConstraints22c = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints161b = gridBagConstraints22c;
			gridBagConstraints161b.anchor = GridBagConstraints.WEST;
			gridBagConstraints161b.insets = new java.awt.Insets(0, 0, 0, 5);
			gridBagConstraints161b.gridx = 0;
			gridBagConstraints161b.gridy = 14;
			formPanel.add(totalTaxableLabel(), gridBagConstraints22c);	
			
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints13x = gridBagConstraints23;
			gridBagConstraints13x.insets = new java.awt.Insets(0, 0, 0, 5);
			gridBagConstraints13x.gridx = 2;
			gridBagConstraints13x.gridy = 14;
			formPanel.add(husbandTotalField(), gridBagConstraints23);		
			
			GridBagConstraints gridBagConstraints30a = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16a = gridBagConstraints30a;
			gridBagConstraints16a.insets = new java.awt.Insets(0, 0, 0, 5);
			gridBagConstraints16a.gridx = 4;
			gridBagConstraints16a.gridy = 14;
			
			formPanel.add(wifeTotalField(), gridBagConstraints30a);										
		}

		return formPanel;
	}
	
	private JLabel rentenHeaderLabel() {
		if (rentenHeaderLabel == null) {
			// Created with bold HTML text and then styled through DialogUtilities.styleLabel().
			rentenHeaderLabel = new JLabel("<HTML><b>Renten und Taggelder</b></HTML>"); //$NON-NLS-1$
			DialogUtilities.styleLabel(rentenHeaderLabel, true, false);
		}
		return rentenHeaderLabel;
	}

	private JLabel wifeChfLabel() {
			if (wifeChfLabel == null) {
				wifeChfLabel = new JLabel();
				wifeChfLabel.setText("CHF");
				wifeChfLabel.setName("labelEinzel");
			}
			return wifeChfLabel;
	}

	private IFTitledLine rentenTitledLine() {
		if (rentenTitledLine == null) {
			rentenTitledLine = new IFTitledLine();
			// Only this titled line receives the application title font; the allowance line keeps
			// its default title font.
			rentenTitledLine.setTitle("<html><b><font size=3>Renten</font></b><font size=3> (inkl. Kinderrenten)</font></html>");
			rentenTitledLine.setName("titledLineRenten");
			rentenTitledLine.setTitleFont(AppFonts.getTitleFont());
		}
		return rentenTitledLine;
	}

	private IFTitledLine taggelderTitledLine() {
		if (taggelderTitledLine == null) {
			taggelderTitledLine = new IFTitledLine();
			taggelderTitledLine.setTitle("<html><b><font size=3>Taggelder und Erwerbsausfallentschädigungen</font></b></html>");
			taggelderTitledLine.setName("titledLineTaggelder");
		}
		return taggelderTitledLine;
	}


	private JLabel husbandChfLabel() {
		if (husbandChfLabel == null) {
			husbandChfLabel = new JLabel();
			husbandChfLabel.setText("CHF");
			husbandChfLabel.setName("labelCHF1");
		}
		return husbandChfLabel;
	}

	/**
	 * Lazily creates the empty totals panel that initLayout() places in row 4 of the dialog.
	 */
	private JPanel totalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			GridBagLayout layoutFlags2 = new GridBagLayout();
			totalPanel.setLayout(layoutFlags2);
		}
		return totalPanel;		
	}
	
	private JLabel totalTaxableLabel() {
		if (totalTaxableLabel == null) {
			totalTaxableLabel = new JLabel("<html><b>Total steuerbare Renten und Taggelder</b></html>");
		}
		return totalTaxableLabel;
	}
	
	/**
	 * Besides showing the husband's total, this field is the size template for the name label,
	 * both vollrente combos, the supplement combo and the husband's rule line.
	 */
	private IFIntegerField husbandTotalField() {
		if (husbandTotalField == null) {
			husbandTotalField = new IFIntegerField();
			husbandTotalField.setUpdateMode(3);
			husbandTotalField.setModelId("RE1_TotMannDialog");	
			husbandTotalField.setEditable(false);
			husbandTotalField.setColumns(9);
			husbandTotalField.setEditable(false);
		}
		return husbandTotalField;
	}
	
	private IFIntegerField wifeTotalField() {
		if (wifeTotalField == null) {
			wifeTotalField = new IFIntegerField();
			wifeTotalField.setUpdateMode(3);
			wifeTotalField.setModelId("RE1_TotFrauDialog");	
			wifeTotalField.setEditable(false);
			wifeTotalField.setColumns(9);
			wifeTotalField.setEditable(false);
		}
		return wifeTotalField;
	}

	/**
	 * Rule line above the husband's total, with its preferred size copied from
	 * husbandTotalField().
	 */
	private IFLine husbandLine(){
		if(husbandLine == null){
			husbandLine = new IFLine();
			husbandLine.setOrientation(0);
			
			husbandLine.setPreferredSize(husbandTotalField().getPreferredSize());	
		}
		return husbandLine;	
	}
	
	/**
	 * Rule line above the wife's total, sized from wifeTotalField(). hideSpouseFields() hides it
	 * for single filers.
	 */
	private IFLine wifeLine(){
		if(wifeLine == null){
			wifeLine = new IFLine();
			wifeLine.setOrientation(0);
			
			wifeLine.setPreferredSize(wifeTotalField().getPreferredSize());
		}
		return wifeLine;	
	}
	
	/**
	 * Placeholder panel wrapping the husband's allowance button, used for column 1 of row 11.
	 */
	private IFPlaceholderPanel taggelderButtonPanel() {
		if (taggelderButtonPanel == null) {
			taggelderButtonPanel = new IFPlaceholderPanel();
			taggelderButtonPanel.setComponent(husbandTaggelderButton());
		}
		return taggelderButtonPanel;
		
	}
	

	}
