/*
 * Builds a Swing form for the income from one piece of real estate and binds each input to a
 * data-model key through setModelId. The key sets it works on are a read-only header for the
 * parcel, a self-used section, a rented section, a yes/no choice that enables a lease-interest
 * deduction section, and a residence-right section. Every widget is created lazily by its getter
 * and cached in a field; initialize() builds the tree through getMainPanel, fills three combos and
 * registers this panel as listener. The lease yes/no value switches leaseDeductionPanel on or off,
 * both when the form is refreshed or re-indexed (updateLeaseFields) and when the user changes it
 * (onInputValueChanged). The canton value "SZ" shows or hides the two surcharge combos, and the
 * rent button opens a LiegMietEinnahmen dialog on the same data model and instance index.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Reine Einnahmen aus selbstbewohntem Wohneigentum, Vermietung, allerlei
 * Taetigkeit.
 */
public class LiegErtrag extends FormMainPanel implements InputValueListener {
	/**
	 * Info text read by both subsidy info buttons, getOwnUseInfoButton and getRentedInfoButton,
	 * when they are created, so a change here alters both notes at once.
	 */
	private String interestSubsidyNote = new String("Zinszuschüsse der öffentlichen Hand zur Förderung des Wohnungsbaues (WEG-Zusatzverbilligung) sind steuerbar.\n\nDie Zusatzverbilligung ist immer beim Eigentümer, nie beim Mieter steuerbar.\n\nZu erfassen sind die vom Kanton und Bund ausbezahlten Beträge.");

	/**
	 * Root of the form's layout, built once by getMainPanel and placed in this panel's center by
	 * initialize; every section below hangs off it.
	 */
	private JPanel mainPanel = null;
	/**
	 * Read-only header field; together with parcelNumberField and descriptionField it is one of
	 * the three fields that use update mode 4.
	 */
	private IFTextField municipalityField = null;
	private IFIntegerField parcelNumberField = null;
	private IFInfoButton ownUseInfoButton = null;
	private IFInfoButton rentedInfoButton = null;
	private JPanel parcelPanel = null;
	private JPanel ownUsePanel = null;
	private JPanel rentedPanel = null;
	private JPanel rentedSection = null;
	private JPanel ownUseSection = null;
	private JPanel surchargePanel = null;
	/**
	 * Shown only while the model's canton value is "SZ"; setSurchargeVisible toggles it together
	 * with usufructSurchargeCombo.
	 */
	private IFComboBox federalRentalSurchargeCombo = null;
	private IFTextField descriptionField = null;
	private JLabel streetLabel = null;
	private JLabel municipalityLabel = null;
	private JLabel numberLabel = null;
	private JLabel ownRentalValueLabel = null;
	private JLabel ownSubsidyLabel = null;
	private JLabel ownUseLabel = null;
	private JLabel rentIncomeLabel = null;
	private JLabel otherIncomeLabel = null;
	private JLabel rentedLabel = null;
	private JLabel rentedSubsidyLabel = null;
	private IFIntegerField ownRentalValueCantonField = null;
	private IFIntegerField subsidyField = null;
	/**
	 * Not editable in this form; refresh forces its mandatory marker on every call.
	 */
	private IFIntegerField netRentField = null;
	private IFIntegerField rentSubsidyField = null;
	/**
	 * Its entries come from ComboUtilities.fillRentModel, called once in initialize.
	 */
	private IFComboBox foreignUseCombo = null;
	private IFIntegerField foreignUseField = null;
	private IFIntegerField leaseholdField = null;
	private JPanel receivedFromPanel = null;
	private JLabel receivedFromLabel = null;
	private IFTextField receivedFromField = null;
	private IFDialogButton rentDialogButton = null;
	private JPanel leaseDeductionPanel = null;
	/**
	 * Bound to a yes/no model value that decides whether leaseDeductionPanel is enabled.
	 */
	private IFRadioPanel leaseYesNoPanel = null;
	private IFRadioButton yesButton = null;
	private IFRadioButton noButton = null;
	private JLabel payLeaseLabel = null;
	private JLabel paidLeaseToLabel = null;
	private IFTextField leasePayeeField = null;
	private IFIntegerField leasePaidField = null;
	private JLabel deductibleLabel = null;
	private JPanel recurringLeaseCostPanel = null;
	private IFInfoButton leaseInfoButton = null;
	private JLabel recurringCostLabel = null;
	/**
	 * Read-only amount shown beside the "davon abziehbar" label in the lease deduction section.
	 */
	private IFIntegerField deductibleCantonField = null;
	private JPanel leasePayeePanel = null;
	private JLabel buildingOnLandLabel = null;
	private JLabel useRightLabel = null;
	private JPanel usufructSection = null;
	private JLabel usufructNoteLabel = null;
	private JPanel grantedUsufructPanel = null;
	private JLabel grantedUsufructLabel = null;
	private IFComboBox usufructSurchargeCombo = null;
	private IFIntegerField usufructCantonField = null;
	private JPanel surchargeInputPanel = null;
	/**
	 * Placeholder that is given ownRentalValueCantonField as its reference component; it sits in
	 * the strip at row 1 of mainPanel.
	 */
	private IFPlaceholderPanel ownRentalPlaceholder = null;
	private IFPlaceholderPanel placeholderPanel = null;
	/**
	 * Non-editable text area used as a multi-word label in the rented section.
	 */
	private JTextArea leaseNoteArea = null;
	private IFInfoButton usufructInfoButton = null;

	/**
	 * This is the default constructor for the main form
	 */
	public LiegErtrag() {
		// initialize runs right after base construction, so every widget exists as soon as the
		// constructor returns; this constructor connects no model, which is left to
		// setInstanceIndex.
		super();
		initialize();
	}

	/**
	 * This method initializes municipalityField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getMunicipalityField() {
		// Lazy creation: the first call creates and configures the field, later calls return the
		// same instance, so layout code and listeners can call the getter freely without making
		// duplicates.
		if (municipalityField == null) {
			municipalityField = new IFTextField();
			municipalityField.setName("Gemeinde"); //$NON-NLS-1$
			// The value is only displayed, so the user cannot change the municipality from this
			// form; the same holds for the parcel number and description.
			municipalityField.setEditable(false);
			municipalityField.setColumns(14);
			municipalityField.setModelId("F5E1.._GEMEINDE"); //$NON-NLS-1$
			municipalityField.setUpdateMode(4);
		}
		return municipalityField;
	}

	/**
	 * Unlike the other getters, this one re-applies update mode and model id on every call, not
	 * only at creation; it is called from getSurchargePanel, initialize and setSurchargeVisible,
	 * each time with the same values.
	 */
	private IFComboBox getFederalRentalSurchargeCombo() {
		if (federalRentalSurchargeCombo == null) {
			federalRentalSurchargeCombo = new IFComboBox();
		}
		federalRentalSurchargeCombo.setUpdateMode(3);
		federalRentalSurchargeCombo.setModelId("F5E1.._ZuschlagBundMietwert"); //$NON-NLS-1$
		return federalRentalSurchargeCombo;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		// mainPanel stacks the sections in one column by gridy: 0 parcel header, 1 placeholder
		// strip, 2 self-used, 3 rented, 4 lease yes/no, 5 lease deduction, 6 residence right.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 2;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints61.gridwidth = 2;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			// The residence-right section is the only row filled in both directions, so it takes
			// any extra height and width the form gets.
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			// Row 1 holds the placeholder strip, anchored EAST with an 8-pixel top gap, so it
			// lines up with the amount column on the right.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(8, 0, 0, 0);
			gridBagConstraints.gridwidth = 2;
			// GridBagLayout places components by their constraints, not by add order, so the
			// yes/no panel ends up at row 4 above the deduction panel at row 5 even though it is
			// added after it.
			mainPanel.add(getSurchargeInputPanel(), gridBagConstraints);
			mainPanel.add(getParcelPanel(), gridBagConstraints7);
			mainPanel.add(getOwnUseSection(), gridBagConstraints61);
			mainPanel.add(getRentedSection(), gridBagConstraints5);
			mainPanel.add(getLeaseDeductionPanel(), gridBagConstraints4);
			mainPanel.add(getLeaseYesNoPanel(), gridBagConstraints3);
			mainPanel.add(getUsufructSection(), gridBagConstraints6);
		}
		return mainPanel;
	}

	/**
	 * This method initializes parcelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getParcelPanel() {
		// The parcel header is one row: column 0 "Nr.", 1 number field, 2 "Gemeinde", 3
		// municipality field, 4 street label, 5 description field, which alone has weightx 1 and
		// fills all spare width.
		if (parcelPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			streetLabel = new JLabel();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			municipalityLabel = new JLabel();
			numberLabel = new JLabel();
			parcelPanel = new JPanel();
			parcelPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 4, 0, 4);
			// Calling getParcelPanel() inside its own lazy block does not recurse, because
			// parcelPanel was assigned just above and the null check now fails.
			getParcelPanel().add(getParcelNumberField(), constraints);
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			streetLabel.setText("Strasse / Bezeichnung"); //$NON-NLS-1$
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			municipalityLabel.setText("Gemeinde"); //$NON-NLS-1$
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			numberLabel.setText("Nr."); //$NON-NLS-1$
			parcelPanel.add(getMunicipalityField(), gridBagConstraints5);
			parcelPanel.add(streetLabel, gridBagConstraints2);
			parcelPanel.add(getDescriptionField(), gridBagConstraints3);
			parcelPanel.add(municipalityLabel, gridBagConstraints);
			parcelPanel.add(numberLabel, gridBagConstraints1);
		}
		return parcelPanel;
	}

	/**
	 * This method initializes ownUsePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOwnUsePanel() {
		// Column 0 holds the info button with weightx 1, so that column takes all spare width and
		// the two labels in columns 1 and 2 sit together on the right.
		if (ownUsePanel == null) {
			GridBagConstraints constraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			ownUsePanel = new JPanel();
			ownUsePanel.setLayout(new GridBagLayout());
			ownUseLabel = new JLabel();
			ownUseLabel.setText("an selbstgenutztes Wohneigentum"); //$NON-NLS-1$
			ownSubsidyLabel = new JLabel();
			ownSubsidyLabel
					.setText("Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse "); //$NON-NLS-1$
			// Inset 4 on the right of the info button keeps a small gap before the subsidy label.
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			constraints1.gridx = 2;
			constraints1.gridy = 0;
			constraints1.insets = new Insets(0, 0, 0, 0);
			constraints1.anchor = GridBagConstraints.WEST;
			ownUsePanel.add(getOwnUseInfoButton(), gridBagConstraints22);
			ownUsePanel.add(ownSubsidyLabel, gridBagConstraints);
			ownUsePanel.add(ownUseLabel, constraints1);
		}
		return ownUsePanel;
	}

	/**
	 * This method initializes rentedPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRentedPanel() {
		// Same three-column arrangement as getOwnUsePanel: info button in column 0 taking spare
		// width, subsidy label in column 1, "vermietet" label in column 2.
		if (rentedPanel == null) {
			rentedPanel = new JPanel();
			rentedPanel.setLayout(new GridBagLayout());
			rentedLabel = new JLabel();
			rentedLabel.setText("an vermietetes Wohneigentum"); //$NON-NLS-1$
			rentedSubsidyLabel = new JLabel();
			rentedSubsidyLabel
					.setText("Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse "); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.weightx = 1.0D;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			// Labels are added in column order 2 then 1; placement follows gridx, not add order.
			rentedPanel.add(getRentedInfoButton(), gridBagConstraints52);
			rentedPanel.add(rentedLabel, gridBagConstraints13);
			rentedPanel.add(rentedSubsidyLabel, gridBagConstraints11);
		}
		return rentedPanel;
	}

	/**
	 * This method initializes parcelNumberField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getParcelNumberField() {
		// Read-only three-column field showing the parcel number taken from the model.
		if (parcelNumberField == null) {
			parcelNumberField = new IFIntegerField();
			parcelNumberField.setName("Nummer"); //$NON-NLS-1$
			parcelNumberField.setEditable(false);
			parcelNumberField.setColumns(3);
			parcelNumberField.setModelId("F5E1.._LIEGNR"); //$NON-NLS-1$
			parcelNumberField.setUpdateMode(4);
		}
		return parcelNumberField;
	}

	/**
	 * This method initializes ownUseInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getOwnUseInfoButton() {
		// Info button for the self-used subsidy line; it shows interestSubsidyNote.
		if (ownUseInfoButton == null) {
			ownUseInfoButton = new IFInfoButton();
			ownUseInfoButton.setName("WohnrechtInfo"); //$NON-NLS-1$
			ownUseInfoButton.setInfoText(interestSubsidyNote);			
		}
		return ownUseInfoButton;
	}

	/**
	 * This method initializes rentedInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getRentedInfoButton() {
		// Info button for the rented subsidy line, showing the same interestSubsidyNote text as
		// the self-used one.
		if (rentedInfoButton == null) {
			rentedInfoButton = new IFInfoButton();
			rentedInfoButton.setName("WohnrechtInfo"); //$NON-NLS-1$
			rentedInfoButton.setInfoText(interestSubsidyNote);
		}
		return rentedInfoButton;
	}

	/**
	 * This method initializes surchargePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSurchargePanel() {
		// The label for the own rental value is created inside the lazy block, so
		// ownRentalValueLabel stays null until this getter has run once.
		if (surchargePanel == null) {
			ownRentalValueLabel = new JLabel();
			ownRentalValueLabel.setText("Mietwert der eigenen Wohnung"); //$NON-NLS-1$
			surchargePanel = new JPanel();
			surchargePanel.setName("ZuschlagPanel"); //$NON-NLS-1$
			surchargePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints2 = new GridBagConstraints();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			// The combo gets weightx 1 and an 8-pixel left gap, so it sits just right of the label
			// and the spare width lies behind it.
			constraints.weightx = 1.0d;
			constraints.insets = new Insets(0, 8, 0, 0);			
			constraints2.gridx = 0;
			constraints2.gridy = 0;
			// getSurchargePanel() here returns the panel assigned a few lines above, so the nested
			// calls add to the same instance.
			getSurchargePanel().add(getFederalRentalSurchargeCombo(), constraints);
			getSurchargePanel().add(ownRentalValueLabel, constraints2);
		}
		return surchargePanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Sets the form's metadata through inherited setters before any widget is built.
		setHelpTopic("liegenschaften_im_privatevermoegen_ertrag"); //$NON-NLS-1$
		setCaption("F5E1"); //$NON-NLS-1$
		setHint("NotizLiegenschaftsertrag"); //$NON-NLS-1$
		setSubtitle("Hauptnotizen"); //$NON-NLS-1$
		setName("LiegErtrag"); //$NON-NLS-1$
		setFooterVisible(false);
		// Fixed preferred size of the form in pixels, 770 wide and 629 high.
		setSize(770, 629);
		setHeading("Liegenschaftserträge"); //$NON-NLS-1$
		// Building the main panel creates every section and field through the lazy getters, so the
		// later getter calls in this method only return existing instances.
		this.add(getMainPanel(), BorderLayout.CENTER);
		// The three combos are filled once here; refresh and setInstanceIndex do not refill them.
		ComboUtilities.fillRentalValueBox(getFederalRentalSurchargeCombo());
		ComboUtilities.fillUsufructBox(getUsufructSurchargeCombo());
		ComboUtilities.fillRentModel(getForeignUseCombo());
		
		// Seven input fields report to onInputValueChanged, but that method reacts only to events
		// from the lease yes/no panel; the others pass through without effect.
		getLeaseYesNoPanel().addInputValueListener(this);
		getOwnRentalValueCantonField().addInputValueListener(this);
		getNetRentField().addInputValueListener(this);
		getRentSubsidyField().addInputValueListener(this);
		getForeignUseField().addInputValueListener(this);
		getUsufructCantonField().addInputValueListener(this);
		getLeasePaidField().addInputValueListener(this);
		// The rent button's action command is "MIETZINS", the command executeCommand matches to
		// open the rent dialog.
		getRentDialogButton().addActionListener(this);
	}

	/**
	 * Updates the dependent fields.
	 */
	public void refresh() {
		// Loads spouse information from the model, marks net rent as mandatory, then derives lease
		// enablement and surcharge visibility again from current model values.
		DialogUtilities.loadSpouseInfo(getModel());
		getNetRentField().setForceMandatoryDisplay(true);
		updateLeaseFields();
	}

	/**
	 * Re-derives state from the model rather than from an event, so it is used after refresh and
	 * after the instance index changes.
	 */
	private void updateLeaseFields() {
		Boolean lease = (Boolean) getLeaseYesNoPanel().getValue();
		// Only Boolean.TRUE enables the deduction section; a missing value (null, nothing chosen)
		// and false both disable it.
		if (lease != null && lease.booleanValue())
			setSectionEnabled(getLeaseDeductionPanel(), true);
		else
			setSectionEnabled(getLeaseDeductionPanel(), false);
		
		// Calling equals on the literal keeps a missing canton value from throwing; for example
		// "SZ" makes both surcharge combos visible, while any other value or null hides them.
		setSurchargeVisible("SZ".equals(getDataModel().getValue("F5E1.._KANTON"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This method initializes descriptionField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getDescriptionField() {
		// Read-only 16-column field that shows the property description from the model.
		if (descriptionField == null) {
			descriptionField = new IFTextField();
			descriptionField.setColumns(16);
			descriptionField.setEditable(false);
			descriptionField.setModelId("F5E1.._Bezeichnung"); //$NON-NLS-1$
			descriptionField.setUpdateMode(4);
		}
		return descriptionField;
	}

	/**
	 * This method initializes rentedSection
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRentedSection() {
		// The rented section is a grid whose column 3 holds every amount so they line up: row 0
		// rent label, rent button (column 1) and net rent; row 1 subsidy panel and subsidy amount;
		// row 2 other-income label; row 3 use-type combo and its amount; row 4 note area and
		// leasehold amount; row 5 the "erhalten von" panel across two columns.
		if (rentedSection == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			rentedSection = new JPanel();
			rentedSection.setLayout(new GridBagLayout());
			// The titled border is what setSectionEnabled would grey out if this panel were passed
			// to it; only leaseDeductionPanel is passed in the shown code.
			rentedSection.setBorder(BorderFactory.createTitledBorder(null,
					"Vermietet", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints712 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			otherIncomeLabel = new JLabel();
			otherIncomeLabel
					.setText("Weitere Erträge bei Fremdnutzung / selbstständige Erwerbstätigkeit"); //$NON-NLS-1$
			rentIncomeLabel = new JLabel();
			rentIncomeLabel
					.setText("Miet- und Pachtzinseinahmen ( evtl. Aufstellung beilegen)"); //$NON-NLS-1$
			// Only the rent label row gets weightx 1, which pushes the columns to its right,
			// including the amounts in column 3, toward the right edge.
			gridBagConstraints12111.gridx = 0;
			gridBagConstraints12111.gridy = 0;
			gridBagConstraints12111.anchor = GridBagConstraints.WEST;
			gridBagConstraints12111.weightx = 1.0D;
			gridBagConstraints12111.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 0.0D;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints122.gridx = 0;
			gridBagConstraints122.gridy = 2;
			gridBagConstraints122.weightx = 0.0D;
			gridBagConstraints122.anchor = GridBagConstraints.WEST;
			gridBagConstraints122.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints712.gridx = 0;
			gridBagConstraints712.gridy = 1;
			gridBagConstraints712.insets = new Insets(0, 4, 8, 8);
			gridBagConstraints712.weightx = 0.0D;
			gridBagConstraints712.anchor = GridBagConstraints.WEST;
			gridBagConstraints7111.gridx = 3;
			gridBagConstraints7111.gridy = 1;
			gridBagConstraints7111.weightx = 0.0D;
			gridBagConstraints7111.fill = GridBagConstraints.NONE;
			gridBagConstraints7111.insets = new Insets(0, 0, 8, 4);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.insets = new Insets(4, 4, 8, 8);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.gridx = 3;
			gridBagConstraints71.gridy = 3;
			gridBagConstraints71.weightx = 0.0D;
			gridBagConstraints71.fill = GridBagConstraints.NONE;
			gridBagConstraints71.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints111.gridx = 3;
			gridBagConstraints111.gridy = 4;
			gridBagConstraints111.weightx = 0.0D;
			gridBagConstraints111.fill = GridBagConstraints.NONE;
			gridBagConstraints111.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints111.anchor = GridBagConstraints.CENTER;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.weightx = 0.0D;
			gridBagConstraints12.weighty = 0.0D;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			rentedSection.add(getRentedPanel(), gridBagConstraints712);
			rentedSection.add(rentIncomeLabel, gridBagConstraints12111);
			rentedSection.add(getNetRentField(), gridBagConstraints4);
			rentedSection.add(getRentSubsidyField(), gridBagConstraints7111);
			rentedSection.add(getForeignUseCombo(), gridBagConstraints8);
			rentedSection.add(getForeignUseField(), gridBagConstraints71);
			rentedSection.add(getRentDialogButton(), gridBagConstraints1);
			rentedSection.add(otherIncomeLabel, gridBagConstraints122);
			rentedSection.add(getLeaseholdField(), gridBagConstraints111);
			rentedSection.add(getReceivedFromPanel(), gridBagConstraints11);
			rentedSection.add(getLeaseNoteArea(), gridBagConstraints12);
		}
		return rentedSection;
	}

	/**
	 * This method initializes ownUseSection
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOwnUseSection() {
		// The self-used section has two rows: row 0 the rental-value label and surcharge combo
		// with the canton rental value in column 3; row 1 the subsidy panel with the subsidy
		// amount in column 3.
		if (ownUseSection == null) {
			ownUseSection = new JPanel();
			ownUseSection.setLayout(new GridBagLayout());
			ownUseSection.setBorder(BorderFactory.createTitledBorder(null,
					"Selbstgenutzt", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints gridBagConstraints712 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7112 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7111 = new GridBagConstraints();
			gridBagConstraints7112.anchor = GridBagConstraints.WEST;
			gridBagConstraints7112.weightx = 1.0D;
			gridBagConstraints7112.gridx = 0;
			gridBagConstraints7112.gridy = 0;
			gridBagConstraints7112.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 1;
			gridBagConstraints71.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints71.weightx = 1.0D;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints7111.gridx = 3;
			gridBagConstraints7111.gridy = 0;
			gridBagConstraints7111.weightx = 0.0D;
			gridBagConstraints7111.fill = GridBagConstraints.NONE;
			gridBagConstraints7111.insets = new Insets(0, 0, 0, 4);
			// The subsidy amount gets a 4-pixel top gap so it lines up with the subsidy label row
			// beneath the rental value field.
			gridBagConstraints712.gridx = 3;
			gridBagConstraints712.gridy = 1;
			gridBagConstraints712.weightx = 0.0D;
			gridBagConstraints712.fill = GridBagConstraints.NONE;
			gridBagConstraints712.insets = new Insets(4, 0, 0, 4);
			ownUseSection.add(getOwnUsePanel(), gridBagConstraints71);
			ownUseSection.add(getSurchargePanel(), gridBagConstraints7112);
			ownUseSection.add(getOwnRentalValueCantonField(),
					gridBagConstraints7111);
			ownUseSection.add(getSubsidyField(), gridBagConstraints712);
			ownUseSection.add(getOwnUsePanel(), gridBagConstraints71);
		}
		return ownUseSection;
	}

	/**
	 * This method initializes ownRentalValueCantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOwnRentalValueCantonField() {
		// Editable 8-column amount; it also serves as the reference component of
		// ownRentalPlaceholder.
		if (ownRentalValueCantonField == null) {
			ownRentalValueCantonField = new IFIntegerField();
			ownRentalValueCantonField.setColumns(8);
			ownRentalValueCantonField.setUpdateMode(3);
			ownRentalValueCantonField
					.setModelId("F5E1.._ERMietwertKanton02"); //$NON-NLS-1$
		}
		return ownRentalValueCantonField;
	}

	/**
	 * This method initializes subsidyField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSubsidyField() {
		// Editable 8-column amount for the housing subsidies on the self-used property.
		if (subsidyField == null) {
			subsidyField = new IFIntegerField();
			subsidyField.setColumns(8);
			subsidyField.setUpdateMode(3);
			subsidyField.setModelId("F5E1.._ERWohnbaufoerd02"); //$NON-NLS-1$
		}
		return subsidyField;
	}

	/**
	 * This method initializes netRentField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNetRentField() {
		// Shown but not editable here; refresh sets its mandatory display, and the MIETZINS dialog
		// works on the same data model.
		if (netRentField == null) {
			netRentField = new IFIntegerField();
			netRentField.setColumns(8);
			netRentField.setEditable(false);
			netRentField.setModelId("F5E1.._MietenNetto"); //$NON-NLS-1$
			netRentField.setUpdateMode(3);
		}
		return netRentField;
	}

	/**
	 * This method initializes rentSubsidyField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRentSubsidyField() {
		// Editable 8-column amount for subsidies on the rented property.
		if (rentSubsidyField == null) {
			rentSubsidyField = new IFIntegerField();
			rentSubsidyField.setColumns(8);
			rentSubsidyField.setUpdateMode(3);
			rentSubsidyField
					.setModelId("F5E1.._ERWohnbaufoerdMietzins02"); //$NON-NLS-1$
		}
		return rentSubsidyField;
	}

	/**
	 * This method initializes foreignUseCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getForeignUseCombo() {
		// Its options are added by ComboUtilities.fillRentModel in initialize, after the combo has
		// been placed in the rented section.
		if (foreignUseCombo == null) {
			foreignUseCombo = new IFComboBox();
			foreignUseCombo.setUpdateMode(3);
			foreignUseCombo.setModelId("F5E1.._ERFremdart"); //$NON-NLS-1$
		}	
		return foreignUseCombo;
	}

	/**
	 * This method initializes foreignUseField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getForeignUseField() {
		// Editable amount beside foreignUseCombo in column 3 of the rented section.
		if (foreignUseField == null) {
			foreignUseField = new IFIntegerField();
			foreignUseField.setColumns(8);
			foreignUseField.setUpdateMode(3);
			foreignUseField.setModelId("F5E1.._ERFREMDNUTZ02"); //$NON-NLS-1$
		}
		return foreignUseField;
	}

	/**
	 * This method initializes leaseholdField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getLeaseholdField() {
		// Editable amount in row 4 of the rented section, next to the note area.
		if (leaseholdField == null) {
			leaseholdField = new IFIntegerField();
			leaseholdField.setColumns(8);
			leaseholdField.setUpdateMode(3);
			leaseholdField.setModelId("F5E1.._ERBAURECHT02"); //$NON-NLS-1$
		}
		return leaseholdField;
	}

	/**
	 * This method initializes receivedFromPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getReceivedFromPanel() {
		// The label sits in column 0 at its natural size, and the text field in column 1 takes the
		// rest of the row with an 8-pixel gap.
		if (receivedFromPanel == null) {
			receivedFromLabel = new JLabel();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			receivedFromPanel = new JPanel();
			receivedFromPanel.setLayout(new GridBagLayout());
			receivedFromLabel.setText("erhalten von (Adresse)"); //$NON-NLS-1$
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(0, 8, 0, 0);
			receivedFromPanel.add(receivedFromLabel, gridBagConstraints9);
			receivedFromPanel.add(getReceivedFromField(), gridBagConstraints10);
		}
		return receivedFromPanel;
	}

	/**
	 * This method initializes receivedFromField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getReceivedFromField() {
		// Editable 20-column text field bound to its model key; it sits inside receivedFromPanel.
		if (receivedFromField == null) {
			receivedFromField = new IFTextField();
			receivedFromField.setColumns(20);
			receivedFromField.setUpdateMode(3);
			receivedFromField.setModelId("F5E1.._ERBaurechtErhaltenVon"); //$NON-NLS-1$
		}
		return receivedFromField;
	}

	/**
	 * This method initializes rentDialogButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getRentDialogButton() {
		// Zero margin keeps the button small in its grid cell; setDefaultCapable(false) keeps it
		// from becoming the root pane's default button.
		if (rentDialogButton == null) {
			rentDialogButton = new IFDialogButton();			
			rentDialogButton.setMargin(new Insets(0, 0, 0, 0));
			rentDialogButton.setActionCommand("MIETZINS"); //$NON-NLS-1$
			rentDialogButton.setDefaultCapable(false);
		}
		return rentDialogButton;
	}

	/**
	 * This method initializes leaseDeductionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeaseDeductionPanel() {
		// deductibleLabel and paidLeaseToLabel are created here even though they are placed by
		// getRecurringLeaseCostPanel and getLeasePayeePanel; those getters run later in this
		// block, so the labels already exist when they are added, and calling those getters first
		// would pass null to Container.add, which throws.
		if (leaseDeductionPanel == null) {
			deductibleLabel = new JLabel();
			paidLeaseToLabel = new JLabel();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			leaseDeductionPanel = new JPanel();
			leaseDeductionPanel.setLayout(new GridBagLayout());
			leaseDeductionPanel.setBorder(BorderFactory.createTitledBorder(
					null, "Abzüglich Baurechtzinsen",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			paidLeaseToLabel.setText("Bezahlte Baurechtzinsen an"); //$NON-NLS-1$
			// Row 0 is the payee panel with the paid amount in column 2; row 1 is the cost
			// description with the deductible amount in column 2, so both amounts share one
			// column.
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			deductibleLabel.setText("davon abziehbar"); //$NON-NLS-1$
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.insets = new Insets(4, 4, 4, 8);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0.0D;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints41.weightx = 1.0D;
			leaseDeductionPanel.add(getRecurringLeaseCostPanel(),
					gridBagConstraints21);
			leaseDeductionPanel.add(getLeasePaidField(), gridBagConstraints5);
			leaseDeductionPanel.add(getDeductibleCantonField(),
					gridBagConstraints6);
			leaseDeductionPanel.add(getLeasePayeePanel(), gridBagConstraints41);
		}
		return leaseDeductionPanel;
	}

	/**
	 * This method initializes leaseYesNoPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getLeaseYesNoPanel() {
		// The label sits in column 0, the yes button in column 1, and the no button in column 2
		// with weightx 1, so the buttons stay left and spare width trails behind them.
		if (leaseYesNoPanel == null) {
			payLeaseLabel = new JLabel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			leaseYesNoPanel = new IFRadioPanel();
			leaseYesNoPanel.setLayout(new GridBagLayout());
			// Selection mode and update mode are set before the model id, as in the other bound
			// widgets.
			leaseYesNoPanel.setSelectionMode(0);
			leaseYesNoPanel.setUpdateMode(3);
			leaseYesNoPanel.setModelId("F5E1.._ERBezBaurechtJaNein"); //$NON-NLS-1$
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.ipadx = 0;
			gridBagConstraints31.ipady = 0;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 12, 0, 0);
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 16);
			gridBagConstraints2.weightx = 0.0D;
			payLeaseLabel.setText("Sie bezahlen Baurechtzinsen"); //$NON-NLS-1$
			// The buttons are added no first, then yes; onInputValueChanged treats selected index
			// 1 as the choice that enables the deduction section.
			leaseYesNoPanel.add(getNoButton(), gridBagConstraints);
			leaseYesNoPanel.add(getYesButton(), gridBagConstraints31);
			leaseYesNoPanel.add(payLeaseLabel, gridBagConstraints2);
		}
		return leaseYesNoPanel;
	}

	/**
	 * This method initializes yesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesButton() {
		// Radio button labelled "Ja", created once and placed in leaseYesNoPanel.
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setText("Ja"); //$NON-NLS-1$
		}
		return yesButton;
	}

	/**
	 * This method initializes noButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoButton() {
		// Radio button labelled "Nein", created once and placed in leaseYesNoPanel.
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setText("Nein"); //$NON-NLS-1$
		}
		return noButton;
	}

	/**
	 * This method initializes leasePayeeField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getLeasePayeeField() {
		// Uses update mode 6, which it shares only with leasePaidField; the other bound inputs use
		// 3 or 4.
		if (leasePayeeField == null) {
			leasePayeeField = new IFTextField();
			leasePayeeField.setColumns(18);
			leasePayeeField.setUpdateMode(6);
			leasePayeeField.setModelId("F5E1.._ERBezBaurechtAn"); //$NON-NLS-1$
		}
		return leasePayeeField;
	}

	/**
	 * This method initializes leasePaidField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getLeasePaidField() {
		// Paid lease interest amount with update mode 6; its changes reach onInputValueChanged,
		// which ignores them.
		if (leasePaidField == null) {
			leasePaidField = new IFIntegerField();
			leasePaidField.setColumns(8);
			leasePaidField.setUpdateMode(6);
			leasePaidField.setModelId("F5E1.._ERBezBaurecht02"); //$NON-NLS-1$
		}
		return leasePaidField;
	}

	/**
	 * This method initializes recurringLeaseCostPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRecurringLeaseCostPanel() {
		// Three label lines in column 0 (rows 0 to 2), the info button in column 1 spanning all
		// three rows, and deductibleLabel in column 2, row 1, anchored east next to the deductible
		// amount of the parent row.
		if (recurringLeaseCostPanel == null) {
			useRightLabel = new JLabel();
			buildingOnLandLabel = new JLabel();
			recurringCostLabel = new JLabel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints_infoButton = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			recurringLeaseCostPanel = new JPanel();
			recurringLeaseCostPanel.setLayout(new GridBagLayout());
			recurringCostLabel
					.setText("Wiederkehrende Kosten für das Recht auf "); //$NON-NLS-1$
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints_infoButton.gridx = 1;
			gridBagConstraints_infoButton.gridy = 0;
			gridBagConstraints_infoButton.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints_infoButton.gridwidth = 1;
			gridBagConstraints_infoButton.gridheight = 3;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			buildingOnLandLabel
					.setText("fremden Grundstücken Bauten zu erstellen"); //$NON-NLS-1$
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			useRightLabel.setText("und nutzen zu dürfen"); //$NON-NLS-1$
			recurringLeaseCostPanel.add(recurringCostLabel,
					gridBagConstraints);
			recurringLeaseCostPanel.add(getLeaseInfoButton(),
					gridBagConstraints_infoButton);
			// deductibleLabel must already be created by getLeaseDeductionPanel, the only caller
			// of this getter.
			recurringLeaseCostPanel.add(deductibleLabel, gridBagConstraints1);
			recurringLeaseCostPanel.add(buildingOnLandLabel,
					gridBagConstraints3);
			recurringLeaseCostPanel.add(useRightLabel, gridBagConstraints11);
		}
		return recurringLeaseCostPanel;
	}

	/**
	 * This method initializes leaseInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getLeaseInfoButton() {
		// Info button beside the three-line description of recurring lease costs.
		if (leaseInfoButton == null) {
			leaseInfoButton = new IFInfoButton();
			leaseInfoButton
					.setInfoText("Wird ein Grundstück auf eine bestimmte Zeit zur Erstellung und Benützung einer Baute dem Baurechtsnehmer überlassen, hat dieser dem Grundstücksbesitzer während der Vertragszeit eine regelmässige Entschädigung auszurichten.\n\nDiese Entschädigung nennt man Baurechtzins"); //$NON-NLS-1$
		}
		return leaseInfoButton;
	}

	/**
	 * This method initializes deductibleCantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDeductibleCantonField() {
		// Read-only 8-column amount; the user cannot type into it, and setSectionEnabled still
		// toggles its enabled state with the rest of the section.
		if (deductibleCantonField == null) {
			deductibleCantonField = new IFIntegerField();
			deductibleCantonField.setColumns(8);
			deductibleCantonField.setEditable(false);
			deductibleCantonField.setUpdateMode(3);
			deductibleCantonField
					.setModelId("F5E1.._ERBezBaurechtAbziehbarKanton02"); //$NON-NLS-1$
		}
		return deductibleCantonField;
	}

	/**
	 * This method initializes leasePayeePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeasePayeePanel() {
		// Payee label in column 0 and the payee text field in column 1 taking spare width;
		// paidLeaseToLabel comes from getLeaseDeductionPanel.
		if (leasePayeePanel == null) {
			GridBagConstraints gridBagConstraints9a = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10a = new GridBagConstraints();
			leasePayeePanel = new JPanel();
			leasePayeePanel.setLayout(new GridBagLayout());
			gridBagConstraints10a.gridx = 0;
			gridBagConstraints10a.gridy = 0;
			gridBagConstraints10a.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints10a.anchor = GridBagConstraints.WEST;
			gridBagConstraints9a.gridx = 1;
			gridBagConstraints9a.gridy = 0;
			gridBagConstraints9a.weightx = 1.0D;
			gridBagConstraints9a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9a.insets = new Insets(0, 8, 0, 0);
			leasePayeePanel.add(paidLeaseToLabel, gridBagConstraints10a);
			leasePayeePanel.add(getLeasePayeeField(), gridBagConstraints9a);
		}
		return leasePayeePanel;
	}

	/**
	 * This method initializes usufructSection
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUsufructSection() {
		// Row 0 holds the granted-right panel (column 0, weightx 1), the info button (column 1)
		// and the canton amount (column 3); row 1 holds the note label spanning three columns.
		if (usufructSection == null) {
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 0;
			usufructNoteLabel = new JLabel();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			usufructSection = new JPanel();
			usufructSection.setLayout(new GridBagLayout());
			usufructSection.setBorder(BorderFactory.createTitledBorder(null,
					"Wohnrecht", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			usufructNoteLabel
					.setText("Dieser Wert wird nur für die Berechnung des pauschalen Liegenschaftunterhaltes benötigt"); //$NON-NLS-1$
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.gridy = 1;
			gridBagConstraints42.insets = new Insets(4, 4, 4, 8);
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridheight = 1;
			gridBagConstraints42.gridwidth = 3;
			gridBagConstraints72.gridx = 3;
			gridBagConstraints72.gridy = 0;
			gridBagConstraints72.weightx = 0.0D;
			gridBagConstraints72.fill = GridBagConstraints.NONE;
			gridBagConstraints72.insets = new Insets(0, 0, 0, 4);
			usufructSection.add(usufructNoteLabel, gridBagConstraints42);
			usufructSection.add(getGrantedUsufructPanel(), gridBagConstraints23);
			usufructSection.add(getUsufructCantonField(), gridBagConstraints72);
			usufructSection.add(getUsufructInfoButton(),
					gridBagConstraints44);
		}
		return usufructSection;
	}

	/**
	 * This method initializes grantedUsufructPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGrantedUsufructPanel() {
		// The label keeps its natural width, and the surcharge combo stretches over the rest of
		// the row.
		if (grantedUsufructPanel == null) {
			grantedUsufructLabel = new JLabel();
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			grantedUsufructPanel = new JPanel();
			grantedUsufructPanel.setLayout(new GridBagLayout());
			grantedUsufructLabel.setText("Gewährtes Wohnrecht"); //$NON-NLS-1$
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.gridy = 0;
			gridBagConstraints81.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints91.gridx = 1;
			gridBagConstraints91.gridy = 0;
			gridBagConstraints91.weightx = 1.0D;
			gridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints91.insets = new Insets(0, 0, 0, 0);
			grantedUsufructPanel.add(grantedUsufructLabel, gridBagConstraints81);
			grantedUsufructPanel.add(getUsufructSurchargeCombo(),
					gridBagConstraints91);
		}
		return grantedUsufructPanel;
	}

	/**
	 * This method initializes usufructSurchargeCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getUsufructSurchargeCombo() {
		// Filled by ComboUtilities.fillUsufructBox; its visibility follows the canton check
		// together with federalRentalSurchargeCombo.
		if (usufructSurchargeCombo == null) {
			usufructSurchargeCombo = new IFComboBox();
			usufructSurchargeCombo.setUpdateMode(3);
			usufructSurchargeCombo.setModelId("F5E1.._ZuschlagBundWohnrecht"); //$NON-NLS-1$			
		}
		return usufructSurchargeCombo;
	}

	/**
	 * This method initializes usufructCantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getUsufructCantonField() {
		// Editable canton amount for the granted residence right, in column 3 like the other
		// amounts.
		if (usufructCantonField == null) {
			usufructCantonField = new IFIntegerField();
			usufructCantonField.setColumns(8);
			usufructCantonField.setUpdateMode(3);
			usufructCantonField
					.setModelId("F5E1.._ERWohnrechtKanton02"); //$NON-NLS-1$
		}
		return usufructCantonField;
	}

	// ------------------ Implement Listener Interface
	// -------------------------

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.event.InputValueListener#onInputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void onInputValueChanged(InputValueEvent evt) {
		// Comparing by identity works because the getter always returns the one cached panel.
		if (evt.getSource() == getLeaseYesNoPanel()) {
			// This path decides from the selected index, while updateLeaseFields decides from the
			// Boolean value, so both must agree on which choice means yes for the section to
			// behave the same after a refresh.
			if (getLeaseYesNoPanel().getSelectedIndex() == 1)
				setSectionEnabled(getLeaseDeductionPanel(), true);
			else
				setSectionEnabled(getLeaseDeductionPanel(), false);
		}	
	}

	/**
	 * Greys or restores a section: if the panel has a titled border, its title takes the panel's
	 * foreground color when enabled or light gray when disabled, then each descendant's enabled
	 * flag is set.
	 */
	private void setSectionEnabled(JPanel p, boolean enabled) {
		if (p.getBorder() != null && p.getBorder() instanceof TitledBorder) {
			if (enabled)
				((TitledBorder) p.getBorder()).setTitleColor(p.getForeground());
			else
				((TitledBorder) p.getBorder()).setTitleColor(Color.lightGray);
		}
		// Walks the panel's descendants rather than only its direct children, so fields inside
		// nested panels such as leasePayeePanel are switched too.
		DescendantComponentsEnumeration it = new DescendantComponentsEnumeration(
				p, false);
		while (it.hasMoreElements()) {
			Component c = (Component) it.nextElement();
			c.setEnabled(enabled);
		}
		// Changing the border's title color does not repaint by itself, so the panel is repainted
		// to show the new title color.
		p.repaint();
	}

	/**
	 * Shows or hides both surcharge combos together; the labels beside them stay visible.
	 */
	private void setSurchargeVisible(boolean b) {
		getFederalRentalSurchargeCombo().setVisible(b);
		getUsufructSurchargeCombo().setVisible(b); 
	}

	// ------------- Implement Action Listener Interface
	// ----------------------------
	public void executeCommand(Component sender, String command, Object data) {
		// Handles only the rent button's command itself and passes every other command to the base
		// class.
		IFDialog dialog;
		if (command.equals("MIETZINS")) { //$NON-NLS-1$
			// The dialog gets this form's instance index as its shadow index and the same data
			// model, so it works on the same record as this form.
			dialog = DialogFactory.createDialog(new LiegMietEinnahmen(),
					getOwnerFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel4(getDataModel());
			dialog.setVisible(true);
		} else
			super.executeCommand(sender, command, data);
	}

	/**
	 * This method initializes surchargeInputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSurchargeInputPanel() {
		// Two placeholders in row 1: placeholderPanel in column 0 with a 4-pixel right gap,
		// ownRentalPlaceholder in column 1 with a 10-pixel right gap.
		if (surchargeInputPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			surchargeInputPanel = new JPanel();
			surchargeInputPanel.setLayout(new GridBagLayout());
			constraints1.gridx = 1;
			constraints1.gridy = 1;
			constraints1.insets = new Insets(0, 0, 0, 10);
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 0, 0, 4);
			surchargeInputPanel.add(getOwnRentalPlaceholder(), constraints1);
			surchargeInputPanel.add(getPlaceholderPanel(), constraints);
		}
		return surchargeInputPanel;
	}

	/**
	 * This method initializes ownRentalPlaceholder
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getOwnRentalPlaceholder() {
		// Uses no layout manager and is given ownRentalValueCantonField as its reference
		// component, with size mode 0.
		if (ownRentalPlaceholder == null) {
			ownRentalPlaceholder = new IFPlaceholderPanel();
			ownRentalPlaceholder.setLayout(null);
			ownRentalPlaceholder.setReferenceComponent(getOwnRentalValueCantonField());
			ownRentalPlaceholder
					.setSizeMode(0);
		}
		return ownRentalPlaceholder;
	}

	/**
	 * This method initializes placeholderPanel
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getPlaceholderPanel() {
		// Second placeholder in the strip; unlike ownRentalPlaceholder it has no reference
		// component set here.
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel
					.setSizeMode(0);
		}
		return placeholderPanel;
	}

	/**
	 * This method initializes leaseNoteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getLeaseNoteArea() {
		// Disabled and non-editable so the user cannot focus or change it; the disabled text color
		// is set to black so it does not look greyed, and non-opaque so the section background
		// shows through.
		if (leaseNoteArea == null) {
			leaseNoteArea = new JTextArea();
			leaseNoteArea.setEditable(false);
			leaseNoteArea.setEnabled(false);
			leaseNoteArea.setDisabledTextColor(Color.black);
			leaseNoteArea.setLineWrap(false);
			leaseNoteArea.setOpaque(false);
			leaseNoteArea.setWrapStyleWord(false);
			leaseNoteArea
					.setText("Erhaltene Baurechtszinsen, Erträge aus Pachtland, Entsch. für Ausbeutungsrechte"); //$NON-NLS-1$
			leaseNoteArea.setColumns(20);
		}
		return leaseNoteArea;
	}

	/**
	 * This method initializes usufructInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getUsufructInfoButton() {
		// Info button placed between the granted-right panel and the canton amount in the
		// residence-right section.
		if (usufructInfoButton == null) {
			usufructInfoButton = new IFInfoButton();
			usufructInfoButton
					.setInfoText("Der Eigenmietwert des gewährten Wohnrechts wird unter Ziffer 1.6 des Hauptbogens aufgerechnet und in Ziffer 3.6 wieder kostenneutral in Abzug gebracht.\nDie Information dient der Steuerverwaltung zur Ermittlung des pauschalen Liegenschaftsunterhaltes."); //$NON-NLS-1$
		}
		return usufructInfoButton;
	}

	/**
	 * Detaches the widgets from the current model before the index changes, binds them again
	 * afterwards, and then lets updateLeaseFields re-derive lease enablement and surcharge
	 * visibility from the values now visible; with no model, only the index is stored.
	 */
	public void setInstanceIndex(int index) {
		if (model != null)
			disconnect();
		super.setInstanceIndex(index);
		if (model != null) {
			connectModel(getModel());
			updateLeaseFields();
		}
	}

}
