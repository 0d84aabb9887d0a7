/*
 * Builds a Swing form page that shows professional expense totals in two columns, one for the man
 * or single filer and one for the wife, with each total field linked to a model entry through its
 * model id. Components are created lazily by their getters, and buildLayout nests them as
 * panelIncreasedCosts holding panelMale on the left and panelFemale on the right. On every model
 * change onModelChanged calls setupPanel, which hooks the dialog buttons once, and then
 * refreshValues. refreshValues copies the names from the model and enables or disables buttons
 * from the married flag, employer entries, main income and table row counts. executeCommand maps
 * each button's action command to a new input dialog for that expense kind and person on the same
 * model, and onInputValueChanged caps the two bicycle totals at 700.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Main panel of the professional expenses (Berufsauslagen) page.
 */
public class MainPanelBA extends FormMainPanel implements InputValueListener {
	/**
	 * Row captions of the man's column; like every label here, they are created inside
	 * getPanelIncreasedCosts and not by a getter of their own.
	 */
	private JLabel labelPublicTransport = null;
	private JLabel labelBicycle = null;
	private JLabel labelCar = null;
	
	/**
	 * Totals of the man's column; each is built by its getter, and the car total is disabled again
	 * on every refreshValues call so it cannot be typed into.
	 */
	private IFIntegerField fieldMaleOevTotal = null;
	
	private IFIntegerField fieldMaleVeloTotal = null;
	private IFIntegerField fieldMaleAutoTotal = null;
	/**
	 * Opens the man's car dialog; refreshValues turns it on at every refresh and then off when he
	 * has no employer entry, no main income and exactly one table row.
	 */
	private IFDialogButton buttonMaleCar = null;
	
	/**
	 * Totals and dialog buttons of the wife's column, laid out in panelFemale in the same rows as
	 * the man's counterparts.
	 */
	private IFIntegerField fieldFemaleOevTotal = null;
	private IFIntegerField fieldFemaleVeloTotal = null;
	private IFIntegerField fieldFemaleAutoTotal = null;
	private IFDialogButton buttonFemaleCar = null;
	
	/**
	 * Outer panel holding both columns; it is the only component that buildLayout adds to this
	 * page.
	 */
	private IFPanel panelIncreasedCosts = null;
	private JLabel labelForeignMeals = null;
	private JLabel labelWeekStay = null;
	private IFIntegerField fieldMaleMealDeduction = null;
	private IFIntegerField fieldMaleWeekTotal = null;
	private IFDialogButton buttonMaleMeals = null;
	private IFDialogButton buttonMaleWeekStay = null;
	private IFIntegerField fieldFemaleMealDeduction = null;
	private IFDialogButton buttonFemaleMeals = null;
	private IFDialogButton buttonFemaleWeekStay = null;
	private IFIntegerField fieldFemaleWeekTotal = null;
	
	/**
	 * Caption of the "other" row, plus the man's and wife's other-expenses totals and buttons;
	 * labelSingle and labelPartner head the two columns and get their text from the model names.
	 */
	private JLabel labelOther = null;
	private IFIntegerField fieldMaleOtherTotal = null;
	private IFDialogButton buttonMaleOther = null;
	private IFIntegerField fieldFemaleOtherTotal = null;
	private IFDialogButton buttonFemaleOther = null;
	private JLabel labelSingle = null;
	private JLabel labelPartner = null;
	
	/**
	 * Filled from the model on each refreshValues call and read only there, so these flags
	 * describe the state of the last refresh.
	 */
	private boolean isMarried = false;
	private boolean hasEmployerMale = false;
	private boolean hasEmployerFemale = false;
	private boolean hasMainIncomeMale = false;
	private boolean hasMainIncomeFemale = false;
	/**
	 * Column panels; panelMale holds the captions, fields and buttons, panelFemale only fields,
	 * buttons and placeholders.
	 */
	private JPanel panelMale = null;
	private JPanel panelFemale = null;
	private JLabel labelIncreasedCost = null;
	private JLabel labelOtherProfessional = null;
	private JLabel labelTravelCosts = null;
	/**
	 * Fill the heading rows of the wife's column, where the man's column shows its three group
	 * headings.
	 */
	private IFPlaceholderPanel placeholderTravel = null;
	private IFPlaceholderPanel placeholderIncrease = null;
	private IFPlaceholderPanel placeholderOther = null;
	/**
	 * Guards that keep setupPanel and refreshValues from registering listeners again, since
	 * onModelChanged calls both on every model change.
	 */
	private boolean buttonsConnected = false;
	private boolean veloListenersAdded = false;

/**
 * The layout is built at once, so all labels exist before setupPanel or refreshValues set their
 * fonts and text.
 */
public MainPanelBA() {
	super();
	buildLayout();
}
/**
 * Builds the layout of the page.
 */
private void buildLayout() {
	GridBagConstraints c;
	
	c = new GridBagConstraints();
	c.gridx = 0;
	c.fill = java.awt.GridBagConstraints.HORIZONTAL;
	c.weighty = 0.0D;
	c.anchor = java.awt.GridBagConstraints.NORTH;
	c.gridy = 2;
	
	// Constraints for panelIncreasedCosts: grid row 1, horizontal fill, north anchor and no
	// vertical weight, so it widens across its cell and sits at the cell's top.
	GridBagConstraints constraint0Panel = new GridBagConstraints();
	constraint0Panel.gridx = 0;
	constraint0Panel.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraint0Panel.weighty = 0.0D;
	constraint0Panel.anchor = java.awt.GridBagConstraints.NORTH;
	constraint0Panel.gridy = 1;
	
	GridBagConstraints constraint0 = new GridBagConstraints();
	constraint0.gridx = 0;
	constraint0.weightx = 0.0D;
	constraint0.anchor = java.awt.GridBagConstraints.NORTH;
	constraint0.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraint0.weighty = 0.0D;
	constraint0.gridy = 0;
	
	setLayout(new java.awt.GridBagLayout());
	// Gives the page an initial size of 607 by 379 pixels.
	setBounds(new java.awt.Rectangle(0,0,607,379));
	// The help topic key is "berufsauslagen", and the form's header and footer are hidden for this
	// page.
	setHelpTopic("berufsauslagen");
	setHeaderVisible(false);
	setFooterVisible(false);
	// Creating panelIncreasedCosts here also creates every label, field, button and placeholder,
	// through the getters it calls.
	add(getPanelIncreasedCosts(), constraint0Panel);
}
/**
 * Connects the dialog buttons and sets the label fonts.
 */
public void setupPanel() {
	// the page's caption
	setCaption("Berufsauslagen");
	// connect the buttons with the dialogs
	if ( !buttonsConnected ) {
	// The flag is set before the listeners are added; without this guard each model change would
	// add the panel again to all eight buttons, so one click would be handled several times.
	buttonsConnected = true;
	// Each button's action command, set in its getter, is one of the strings that executeCommand
	// matches.
	getButtonMaleCar().addActionListener(this);
	getButtonFemaleCar().addActionListener(this);
	getButtonMaleMeals().addActionListener(this);
	getButtonFemaleMeals().addActionListener(this);
	getButtonMaleWeekStay().addActionListener(this);
	getButtonFemaleWeekStay().addActionListener(this);
	getButtonFemaleOther().addActionListener(this);
	getButtonMaleOther().addActionListener(this);
	}
	
	// make the two label in the frame bold
	labelSingle.setFont(BoldFonts.getBoldFont());
	// These labels exist from the constructor on; refreshValues sets the same bold font again
	// together with the three group headings.
	labelPartner.setFont(BoldFonts.getBoldFont());
}
/**
 * Refreshes the labels and the enabled state of the controls from the model.
 */
public void refreshValues() {
	// retrieves the name of the man and
	// the name of the woman. If the man
	// is not married, then the woman's
	// buttons are disabled
	DialogUtilities.loadSpouseData(getModel());
	// The names are read after loadSpouseData has run on the model; a null name leaves the label's
	// current text, so on first display the defaults "Ehemann / Alleinstehende(r)" and "Ehefrau"
	// stay.
	String strName = (String)getModel().getValue("K1_EhemannName");
	String strFrau = (String)getModel().getValue("K1_EhefrauName");
	labelSingle.setFont(BoldFonts.getBoldFont());
	labelPartner.setFont(BoldFonts.getBoldFont());
	labelTravelCosts.setFont(BoldFonts.getBoldFont());
	labelIncreasedCost.setFont(BoldFonts.getBoldFont());
	labelOtherProfessional.setFont(BoldFonts.getBoldFont());
	if ( strName != null) 
		labelSingle.setText(strName);
	if ( strFrau != null) 
		labelPartner.setText(strFrau);
		
	// prevent the user changing the car totals directly
	getFieldMaleAutoTotal().setEnabled(false);
	getFieldFemaleAutoTotal().setEnabled(false);
	
	// check if we have a married customer. if not, then disable
	// all buttons related to the woman
	isMarried = NumberMath.toBoolean(getModel().getValue("K1_IstVerheiratet"));
	if ( !isMarried ) {
		disableSpouseControls();
	} else {
		getButtonFemaleCar().setEnabled(true);
		getButtonFemaleMeals().setEnabled(true);
		getButtonFemaleWeekStay().setEnabled(true);
		getButtonFemaleOther().setEnabled(true);
	}
		
	// check if the man has an employer. or a main income. and if we have
	// any employee-records
	hasEmployerMale = ( getModel().getValue("K2_HEARBGEBER.0") != null );
	// An employer counts as present when the entry K2_HEARBGEBER.0 is non-null; main income counts
	// only when its value as int is above zero, so 0 or a negative amount gives false.
	hasMainIncomeMale = NumberMath.toInt(getModel().getValue("E1_HaupterwerbNettoMann")) > 0;
	IFTableModel tmEinzel = (IFTableModel)getModel().findElement("K2_HEAufstellung");
	// The man's car button is switched on first at every refresh, so the check below alone decides
	// whether it ends up disabled.
	getButtonMaleCar().setEnabled(true);
		
	// if there is no employer / main income for the man, and
	// we only have one tax-position in the customer form, then
	// disable the car button for the man
	if ( !hasEmployerMale && !hasMainIncomeMale && tmEinzel.getRowCount() == 1 ) {
		disableMaleCarButton();
	}
		
	// check if the woman has an employer. or a main income. and if we have
	// any employee-records
	hasEmployerFemale = getModel().getValue("K2_EFHEARBGEBER.0") != null;
	// The same test as for the man, on the wife's employer entry, her main income and her own
	// table K2_EFHEAufstellung.
	hasMainIncomeFemale = NumberMath.toInt(getModel().getValue("E1_HaupterwerbNettoFrau")) > 0;
	IFTableModel tmPartner = (IFTableModel)getModel().findElement("K2_EFHEAufstellung");
		
	// if there is no employer / main income for the woman, and
	// we only have one tax-position in the customer form, then
	// disable the car button and car total for the woman
	if ( !hasEmployerFemale && !hasMainIncomeFemale && tmPartner.getRowCount() == 1 ) {
		disableFemaleCarControls();
	}
		
	// Only the two bicycle fields get the listener, since onInputValueChanged acts only on them;
	// the flag stops repeated refreshes from adding it again, which would run the check several
	// times per change.
	if ( !veloListenersAdded ) {
		veloListenersAdded = true;
		getFieldMaleVeloTotal().addInputValueListener(this);
		getFieldFemaleVeloTotal().addInputValueListener(this);
	}
}
/**
 * Disables the dialog buttons of the woman.
 */
private void disableSpouseControls() {
	// Only the four dialog buttons are turned off; the wife's total fields keep their state.
	getButtonFemaleCar().setEnabled(false);
	getButtonFemaleMeals().setEnabled(false);
	getButtonFemaleWeekStay().setEnabled(false);
	getButtonFemaleOther().setEnabled(false);
}
/**
 * Disables the car button of the man.
 */
private void disableMaleCarButton() {
	// Called from refreshValues only when the man has no employer entry, no positive main income
	// and a single table row.
	getButtonMaleCar().setEnabled(false);
}
/**
 * Disables the car button and the car total of the woman.
 */
private void disableFemaleCarControls() {
	// Turns off her car button and her car total together.
	getButtonFemaleCar().setEnabled(false);
	getFieldFemaleAutoTotal().setEnabled(false);
}
/**
 * Return the FieldMaleOevTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleOevTotal() {
	// Created on the first call and reused afterwards; the panel builders and refreshValues all go
	// through these getters, so each field exists as a single instance.
	if (fieldMaleOevTotal == null) {
		fieldMaleOevTotal = new IFIntegerField();
		fieldMaleOevTotal.setEnabled(true);
		// This is the only field made non-opaque, so the panel background shows through it; it is
		// also the only one set explicitly enabled and editable.
		fieldMaleOevTotal.setOpaque(false);
		fieldMaleOevTotal.setDisabledTextColor(Color.black);
		fieldMaleOevTotal.setEditable(true);
		fieldMaleOevTotal.setColumns(8);
		fieldMaleOevTotal.setUpdateMode(3);
		// Links this field to the model entry F41_MOeVTot; the wife's public transport total uses
		// F41_FOeVTot.
		fieldMaleOevTotal.setModelId("F41_MOeVTot");
		fieldMaleOevTotal.setName("TotKostenBund");
	}
	return fieldMaleOevTotal;
}
/**
 * Return the FieldMaleVeloTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleVeloTotal() {
	if (fieldMaleVeloTotal == null) {
		fieldMaleVeloTotal = new IFIntegerField();
		fieldMaleVeloTotal.setColumns(8);
		fieldMaleVeloTotal.setUpdateMode(3);
		fieldMaleVeloTotal.setModelId("F41_MVeloTot");
		// The field itself accepts 0 to 700, which matches the caption "max. 700CHF";
		// onInputValueChanged also clamps anything above 700 back to 700.
		fieldMaleVeloTotal.setMinimumValue(0.0D);
		fieldMaleVeloTotal.setMaximumValue(700.0D);
		fieldMaleVeloTotal.setName("TotKostenBund");
	}
	return fieldMaleVeloTotal;
}
/**
 * Return the FieldMaleAutoTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleAutoTotal() {
	if (fieldMaleAutoTotal == null) {
		fieldMaleAutoTotal = new IFIntegerField();
		// Keeps the text black when refreshValues disables this field, so the car total stays
		// readable.
		fieldMaleAutoTotal.setDisabledTextColor(Color.black);
		fieldMaleAutoTotal.setColumns(8);
		fieldMaleAutoTotal.setUpdateMode(3);
		// The man's car total is F41_MAutoTot and the wife's is F41_FAutoTot; neither field can be
		// edited, because refreshValues disables both.
		fieldMaleAutoTotal.setModelId("F41_MAutoTot");
		fieldMaleAutoTotal.setName("TotKostenBund");
	}
	return fieldMaleAutoTotal;
}
/**
 * Return the ButtonMaleCar property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonMaleCar() {
	if (buttonMaleCar == null) {
		buttonMaleCar = new IFDialogButton();
		buttonMaleCar.setName("AutoMann");
		// Zero margin and empty text keep the button small. It cannot become the root pane's
		// default button, so Enter does not press it, and its command AUTOMANN selects the man's
		// car dialog in executeCommand.
		buttonMaleCar.setMargin(new Insets(0, 0, 0, 0));
		buttonMaleCar.setText("");
		buttonMaleCar.setDefaultCapable(false);
		buttonMaleCar.setActionCommand("AUTOMANN");
	}
	return buttonMaleCar;
}
/**
 * Return the FieldFemaleOevTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleOevTotal() {
	if (fieldFemaleOevTotal == null) {
		fieldFemaleOevTotal = new IFIntegerField();
		fieldFemaleOevTotal.setDisabledTextColor(Color.black);
		fieldFemaleOevTotal.setColumns(8);
		fieldFemaleOevTotal.setUpdateMode(3);
		fieldFemaleOevTotal.setModelId("F41_FOeVTot");
		fieldFemaleOevTotal.setName("TotKostenBund");
	}
	return fieldFemaleOevTotal;
}
/**
 * Return the FieldFemaleVeloTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleVeloTotal() {
	if (fieldFemaleVeloTotal == null) {
		fieldFemaleVeloTotal = new IFIntegerField();
		fieldFemaleVeloTotal.setDisabledTextColor(Color.black);
		fieldFemaleVeloTotal.setColumns(8);
		fieldFemaleVeloTotal.setUpdateMode(3);
		fieldFemaleVeloTotal.setModelId("F41_FVeloTot");
		// Same range of 0 to 700 as the man's bicycle field, backed by the same clamp in
		// onInputValueChanged.
		fieldFemaleVeloTotal.setMinimumValue(0.0D);
		fieldFemaleVeloTotal.setMaximumValue(700.0D);
		fieldFemaleVeloTotal.setName("TotKostenBund");
	}
	return fieldFemaleVeloTotal;
}
/**
 * Return the FieldFemaleAutoTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleAutoTotal() {
	if (fieldFemaleAutoTotal == null) {
		fieldFemaleAutoTotal = new IFIntegerField();
		fieldFemaleAutoTotal.setDisabledTextColor(Color.black);
		fieldFemaleAutoTotal.setColumns(8);
		fieldFemaleAutoTotal.setUpdateMode(3);
		fieldFemaleAutoTotal.setModelId("F41_FAutoTot");
		fieldFemaleAutoTotal.setName("TotKostenBund");
	}
	return fieldFemaleAutoTotal;
}
/**
 * Return the ButtonFemaleCar property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonFemaleCar() {
	if (buttonFemaleCar == null) {
		buttonFemaleCar = new IFDialogButton();
		buttonFemaleCar.setName("AutoFrau");
		buttonFemaleCar.setMargin(new Insets(0, 0, 0, 0));
		buttonFemaleCar.setText("");
		buttonFemaleCar.setDefaultCapable(false);
		// AUTOFRAU opens the same car dialog panel as the man's button, with the type autoFrau.
		buttonFemaleCar.setActionCommand("AUTOFRAU");
	}
	return buttonFemaleCar;
}
/**
 * Return the PanelIncreasedCosts property value.
 * @return com.calbetra.swing.IFPanel
 */
private IFPanel getPanelIncreasedCosts() {
	if (panelIncreasedCosts == null) {
		// The wife's panel goes in grid column 3 and fills its cell, while the man's goes in
		// column 2; both sit in row 0, so the columns appear side by side with the man on the
		// left.
		GridBagConstraints gridBagConstraintsFrau = new GridBagConstraints();
		gridBagConstraintsFrau.gridheight = 1;
		gridBagConstraintsFrau.gridy = 0;
		gridBagConstraintsFrau.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsFrau.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraintsFrau.gridx = 3;
		
		GridBagConstraints gridBagConstraintsPanelOther = new GridBagConstraints();
		gridBagConstraintsPanelOther.gridheight = 1;
		gridBagConstraintsPanelOther.gridy = 0;
		gridBagConstraintsPanelOther.gridx = 2;
		
		
		// All labels must be created before getPanelMale and getPanelFemale are called below,
		// because those add the label fields directly and the placeholders take heading labels as
		// references; creating them afterwards would hand those calls null.
		labelTravelCosts = new JLabel();
		labelTravelCosts.setText("Fahrkosten");
		labelOtherProfessional = new JLabel();
		labelOtherProfessional.setText("Übrige Berufsauslagen");
		labelIncreasedCost = new JLabel();
		labelIncreasedCost.setText("Mehrkosten");
		labelPartner = new JLabel();
		labelPartner.setName("labelPartner");
		labelPartner.setText("Ehefrau");
		labelPartner.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		labelSingle = new JLabel();
		labelSingle.setName("labelEinzel");
		// labelSingle's default text stays when the model has no man's name, and the same holds
		// for labelPartner with the wife's name.
		labelSingle.setText("Ehemann / Alleinstehende(r)");
		labelSingle.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		labelCar = new JLabel();
		labelCar.setText("Auto/Motorrad über 50ccm");
		labelBicycle = new JLabel();
		labelBicycle.setText("Fahrrad/Motorfahrrad (max. 700CHF)");
		labelPublicTransport = new JLabel();
		labelPublicTransport.setText("Öffentliche Verkehrsmittel");
		labelOther = new JLabel();
		labelOther.setText("Übrige Berufsauslagen");
		labelWeekStay = new JLabel();
		labelWeekStay.setText("Wochenaufenthalt");
		labelForeignMeals = new JLabel();
		labelForeignMeals.setText("Auswärtige Verpflegung");
		panelIncreasedCosts = new IFPanel();
		panelIncreasedCosts.setLayout(new java.awt.GridBagLayout());
		panelIncreasedCosts.setName("Mehrkosten");
		panelIncreasedCosts.setBorder(null);
		// getPanelMale and getPanelFemale also create their fields and buttons through the
		// getters.
		panelIncreasedCosts.add(getPanelMale(), gridBagConstraintsPanelOther);
		panelIncreasedCosts.add(getPanelFemale(), gridBagConstraintsFrau);
	}
	return panelIncreasedCosts;
}
/**
 * Return the FieldMaleMealDeduction property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleMealDeduction() {
	if (fieldMaleMealDeduction == null) {
		fieldMaleMealDeduction = new IFIntegerField();
		fieldMaleMealDeduction.setDisabledTextColor(Color.black);
		fieldMaleMealDeduction.setColumns(8);
		fieldMaleMealDeduction.setUpdateMode(3);
		// The man's meal total is F41_AbzugEssen02 and the wife's is F41_EFAbzugEssen02.
		fieldMaleMealDeduction.setModelId("F41_AbzugEssen02");
		fieldMaleMealDeduction.setName("TotKostenBund");
	}
	return fieldMaleMealDeduction;
}
/**
 * Return the FieldMaleWeekTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleWeekTotal() {
	if (fieldMaleWeekTotal == null) {
		fieldMaleWeekTotal = new IFIntegerField();
		fieldMaleWeekTotal.setDisabledTextColor(Color.black);
		fieldMaleWeekTotal.setColumns(8);
		fieldMaleWeekTotal.setUpdateMode(3);
		// The man's week stay total is F41_WATotal02 and the wife's is F41_EFWATotal02.
		fieldMaleWeekTotal.setModelId("F41_WATotal02");
		fieldMaleWeekTotal.setName("TotKostenBund");
	}
	return fieldMaleWeekTotal;
}
/**
 * Return the ButtonMaleMeals property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonMaleMeals() {
	if (buttonMaleMeals == null) {
		buttonMaleMeals = new IFDialogButton();
		buttonMaleMeals.setName("VerpflegungMann");
		buttonMaleMeals.setMargin(new Insets(0, 0, 0, 0));
		buttonMaleMeals.setText("");
		buttonMaleMeals.setDefaultCapable(false);
		// VERPF_MANN and VERPF_FRAU both open PanelBAVerpflegung and differ only in the type
		// parameter.
		buttonMaleMeals.setActionCommand("VERPF_MANN");
	}
	return buttonMaleMeals;
}
/**
 * Return the ButtonMaleWeekStay property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonMaleWeekStay() {
	if (buttonMaleWeekStay == null) {
		buttonMaleWeekStay = new IFDialogButton();
		buttonMaleWeekStay.setName("WocheMann");
		buttonMaleWeekStay.setMargin(new Insets(0, 0, 0, 0));
		buttonMaleWeekStay.setText("");
		buttonMaleWeekStay.setDefaultCapable(false);
		// WOCH_MANN and WOCH_FRAU both open PanelBAWochenaufenthalt and differ only in the type
		// parameter.
		buttonMaleWeekStay.setActionCommand("WOCH_MANN");
	}
	return buttonMaleWeekStay;
}
/**
 * Return the FieldFemaleMealDeduction property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleMealDeduction() {
	if (fieldFemaleMealDeduction == null) {
		fieldFemaleMealDeduction = new IFIntegerField();
		fieldFemaleMealDeduction.setDisabledTextColor(Color.black);
		fieldFemaleMealDeduction.setColumns(8);
		fieldFemaleMealDeduction.setUpdateMode(3);
		fieldFemaleMealDeduction.setModelId("F41_EFAbzugEssen02");
		fieldFemaleMealDeduction.setName("TotKostenBund");
	}
	return fieldFemaleMealDeduction;
}
/**
 * Return the ButtonFemaleMeals property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonFemaleMeals() {
	if (buttonFemaleMeals == null) {
		buttonFemaleMeals = new IFDialogButton();
		buttonFemaleMeals.setName("VerpflegungFrau");
		buttonFemaleMeals.setMargin(new Insets(0, 0, 0, 0));
		buttonFemaleMeals.setText("");
		buttonFemaleMeals.setDefaultCapable(false);
		buttonFemaleMeals.setActionCommand("VERPF_FRAU");
	}
	return buttonFemaleMeals;
}
/**
 * Return the ButtonFemaleWeekStay property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonFemaleWeekStay() {
	if (buttonFemaleWeekStay == null) {
		buttonFemaleWeekStay = new IFDialogButton();
		buttonFemaleWeekStay.setName("WocheFrau");
		buttonFemaleWeekStay.setMargin(new Insets(0, 0, 0, 0));
		buttonFemaleWeekStay.setText("");
		buttonFemaleWeekStay.setDefaultCapable(false);
		buttonFemaleWeekStay.setActionCommand("WOCH_FRAU");
	}
	return buttonFemaleWeekStay;
}
/**
 * Return the FieldFemaleWeekTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleWeekTotal() {
	if (fieldFemaleWeekTotal == null) {
		fieldFemaleWeekTotal = new IFIntegerField();
		fieldFemaleWeekTotal.setDisabledTextColor(Color.black);
		fieldFemaleWeekTotal.setColumns(8);
		fieldFemaleWeekTotal.setUpdateMode(3);
		fieldFemaleWeekTotal.setModelId("F41_EFWATotal02");
		fieldFemaleWeekTotal.setName("TotKostenBund");
	}
	return fieldFemaleWeekTotal;
}
/**
 * Return the FieldMaleOtherTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldMaleOtherTotal() {
	if (fieldMaleOtherTotal == null) {
		fieldMaleOtherTotal = new IFIntegerField();
		fieldMaleOtherTotal.setDisabledTextColor(Color.black);
		fieldMaleOtherTotal.setColumns(8);
		fieldMaleOtherTotal.setUpdateMode(3);
		// The man's other total is F41_MUeTotMain and the wife's is F41_FUeTotMain.
		fieldMaleOtherTotal.setModelId("F41_MUeTotMain");
		fieldMaleOtherTotal.setName("TotKostenBund");
	}
	return fieldMaleOtherTotal;
}
/**
 * Return the ButtonMaleOther property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonMaleOther() {
	if (buttonMaleOther == null) {
		buttonMaleOther = new IFDialogButton();
		buttonMaleOther.setName("UebrigeMann");
		buttonMaleOther.setMargin(new Insets(0, 0, 0, 0));
		buttonMaleOther.setText("");
		buttonMaleOther.setDefaultCapable(false);
		// UEBRIGEMANN opens BAAndereMann, a different panel class from the wife's BAAndereFrau.
		buttonMaleOther.setActionCommand("UEBRIGEMANN");
	}
	return buttonMaleOther;
}
/**
 * Return the FieldFemaleOtherTotal property value.
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getFieldFemaleOtherTotal() {
	if (fieldFemaleOtherTotal == null) {
		fieldFemaleOtherTotal = new IFIntegerField();
		fieldFemaleOtherTotal.setDisabledTextColor(Color.black);
		fieldFemaleOtherTotal.setColumns(8);
		fieldFemaleOtherTotal.setUpdateMode(3);
		fieldFemaleOtherTotal.setModelId("F41_FUeTotMain");
		fieldFemaleOtherTotal.setName("TotKostenBund");
	}
	return fieldFemaleOtherTotal;
}
/**
 * Return the ButtonFemaleOther property value.
 * @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getButtonFemaleOther() {
	if (buttonFemaleOther == null) {
		buttonFemaleOther = new IFDialogButton();
		buttonFemaleOther.setName("UebrigeFrau");
		buttonFemaleOther.setMargin(new Insets(0, 0, 0, 0));
		buttonFemaleOther.setText("");
		buttonFemaleOther.setDefaultCapable(false);
		buttonFemaleOther.setActionCommand("UEBRIGEFRAU");
	}
	return buttonFemaleOther;
}
/**
 * Opens the input dialog that belongs to the given command.
 * @param caller java.awt.Component
 * @param command java.lang.String
 * @param commandObject java.lang.Object
 */
public void executeCommand(java.awt.Component caller,String command, Object commandObject) {
	// Both variables stay null only when no branch matches, and that case returns early through
	// the superclass, so the steps after the chain always have a dialog.
	IFDialog dlg = null;
	Hashtable htParams = null;
	// Each command pairs a dialog panel with a type key. OEVMANN and OEVFRAU, for example, both
	// build PanelBAOEV and differ only in the types oevMann and oevFrau, while the two "other"
	// commands use a separate panel class for each person.
	if ( command.equals("OEVMANN") ) {
		// A new panel and dialog are built on every call, parented to this page's frame.
		dlg = DialogAction.createDialogForPanel(new PanelBAOEV(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","oevMann");		
	} else if ( command.equals("OEVFRAU") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAOEV(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","oevFrau");		
	} else if ( command.equals("AUTOMANN") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAAuto(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","autoMann");		
	} else if ( command.equals("AUTOFRAU") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAAuto(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","autoFrau");		
	} else if ( command.equals("VERPF_MANN") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAVerpflegung(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","verpflegungMann");		
	} else if ( command.equals("VERPF_FRAU") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAVerpflegung(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","verpflegungFrau");		
	} else if ( command.equals("WOCH_MANN") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAWochenaufenthalt(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","wochenaufenthaltMann");		
	} else if ( command.equals("WOCH_FRAU") ) {
		dlg = DialogAction.createDialogForPanel(new PanelBAWochenaufenthalt(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","wochenaufenthaltFrau");		
	} else if ( command.equals("UEBRIGEMANN") ) {
		dlg = DialogAction.createDialogForPanel(new BAAndereMann(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","uebrigeMann");		
	} else if ( command.equals("UEBRIGEFRAU") ) {
		dlg = DialogAction.createDialogForPanel(new BAAndereFrau(),getParentFrame());
		htParams = new Hashtable();
		htParams.put("type","uebrigeFrau");		
	}  else {
		// Commands not handled here go to the superclass, and the return skips the dialog steps
		// below.
		super.executeCommand(caller,command,commandObject);
		return;
	}
	
	// The type key is the only parameter passed, and it is applied before the model is set and the
	// dialog is shown.
	dlg.applyParameters(htParams);
		
	// The dialog works on the same model object that this page's fields are linked to.
	dlg.setModel2(getModel());
	dlg.setVisible(true);
	dlg.getAccepted();
}
/**
 * Called when the value of a given component
 * has changed.
 *
 * @param event reference to the input event
 */
public void onInputValueChanged(InputValueEvent event) {
	// make sure that we don't receive more than 700 in the
	// field for male and female velos
	if (event.getSource() == getFieldMaleVeloTotal()) {
		// The source is compared by identity with the field getter. For example 850 becomes 700,
		// while 700 or less is left alone; only the upper bound is enforced here, and the lower
		// bound of 0 rests on the field's own minimum. If setValue raises a new event, the value
		// is then 700 and does not change again.
		if (NumberMath.toInt(getFieldMaleVeloTotal().getValue()) > 700) {
			getFieldMaleVeloTotal().setValue(new Integer(700));
		}
	}
	// A separate check rather than an else, and written the same way, for the wife's bicycle
	// field.
	if (event.getSource() == getFieldFemaleVeloTotal()) {
		if (NumberMath.toInt(getFieldFemaleVeloTotal().getValue()) > 700) {
			getFieldFemaleVeloTotal().setValue(new Integer(700));
		}
	}
	
}
/**
 * Return the PanelMale property value.
 * @return javax.swing.JPanel
 */
private JPanel getPanelMale() {
	if (panelMale == null) {
		// Three columns: captions in column 0, fields in column 1 anchored east with weightx 1 so
		// spare width goes there, and dialog buttons in column 2. Rows: 0 name, 1 travel heading,
		// 2 to 4 public transport, bicycle and car, 5 increased-cost heading, 6 and 7 meals and
		// week stay, 8 other heading, 9 other.
		GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
		gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints37.gridx = 0;
		gridBagConstraints37.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints37.gridy = 1;
		GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		gridBagConstraints36.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints36.gridx = 0;
		gridBagConstraints36.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints36.gridy = 8;
		GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
		gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints35.gridx = 0;
		gridBagConstraints35.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints35.gridy = 5;
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 9;
		gridBagConstraints34.insets = new java.awt.Insets(0, 4, 2, 8);
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 7;
		gridBagConstraints33.insets = new java.awt.Insets(0, 4, 2, 8);
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints32.gridx = 0;
		gridBagConstraints32.gridy = 6;
		gridBagConstraints32.insets = new java.awt.Insets(0, 4, 4, 8);
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints31.gridx = 2;
		gridBagConstraints31.gridy = 9;
		gridBagConstraints31.insets = new java.awt.Insets(0, 0, 2, 8);
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints30.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints30.gridx = 1;
		gridBagConstraints30.gridy = 9;
		gridBagConstraints30.weightx = 1.0;
		gridBagConstraints30.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints29.gridx = 2;
		gridBagConstraints29.gridy = 7;
		gridBagConstraints29.insets = new java.awt.Insets(0, 0, 2, 8);
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints28.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints28.gridx = 1;
		gridBagConstraints28.gridy = 7;
		gridBagConstraints28.weightx = 1.0;
		gridBagConstraints28.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints27.gridx = 2;
		gridBagConstraints27.gridy = 6;
		gridBagConstraints27.insets = new java.awt.Insets(0, 0, 4, 8);
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints26.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints26.gridx = 1;
		gridBagConstraints26.gridy = 6;
		gridBagConstraints26.weightx = 1.0;
		gridBagConstraints26.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints25.gridx = 0;
		gridBagConstraints25.gridy = 4;
		gridBagConstraints25.insets = new java.awt.Insets(0, 4, 2, 8);
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 3;
		gridBagConstraints24.insets = new java.awt.Insets(0, 4, 4, 8);
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 2;
		gridBagConstraints23.insets = new java.awt.Insets(0, 4, 4, 8);
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints22.gridx = 2;
		gridBagConstraints22.gridy = 4;
		gridBagConstraints22.insets = new java.awt.Insets(0, 0, 2, 8);
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints21.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints21.gridx = 1;
		gridBagConstraints21.gridy = 4;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints20.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.gridy = 3;
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints19.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints19.gridx = 1;
		gridBagConstraints19.gridy = 2;
		gridBagConstraints19.weightx = 1.0;
		gridBagConstraints19.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.insets = new java.awt.Insets(0, 0, 4, 0);
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.gridx = 1;
		panelMale = new javax.swing.JPanel();
		panelMale.setLayout(new java.awt.GridBagLayout());
		// labelSingle sits in row 0 of the field column, above the totals; it and the captions
		// already exist because getPanelIncreasedCosts created them before calling this method.
		panelMale.add(labelSingle, gridBagConstraints18);
		panelMale.add(getFieldMaleOevTotal(), gridBagConstraints19);
		panelMale.add(getFieldMaleVeloTotal(), gridBagConstraints20);
		panelMale.add(getFieldMaleAutoTotal(), gridBagConstraints21);
		panelMale.add(getButtonMaleCar(), gridBagConstraints22);
		// Public transport and bicycle have only a caption and a field in their rows; only the car
		// row and rows 6, 7 and 9 get dialog buttons.
		panelMale.add(labelPublicTransport, gridBagConstraints23);
		panelMale.add(labelBicycle, gridBagConstraints24);
		panelMale.add(labelCar, gridBagConstraints25);
		panelMale.add(getFieldMaleMealDeduction(), gridBagConstraints26);
		panelMale.add(getButtonMaleMeals(), gridBagConstraints27);
		panelMale.add(getFieldMaleWeekTotal(), gridBagConstraints28);
		panelMale.add(getButtonMaleWeekStay(), gridBagConstraints29);
		panelMale.add(getFieldMaleOtherTotal(), gridBagConstraints30);
		panelMale.add(getButtonMaleOther(), gridBagConstraints31);
		panelMale.add(labelForeignMeals, gridBagConstraints32);
		panelMale.add(labelWeekStay, gridBagConstraints33);
		panelMale.add(labelOther, gridBagConstraints34);
		panelMale.add(labelIncreasedCost, gridBagConstraints35);
		panelMale.add(labelOtherProfessional, gridBagConstraints36);
		panelMale.add(labelTravelCosts, gridBagConstraints37);
	}
	return panelMale;
}
/**
 * Return the PanelFemale property value.
 * @return javax.swing.JPanel
 */
private JPanel getPanelFemale() {
	if (panelFemale == null) {
		// Two columns: fields in column 0 and buttons in column 1, using the same row numbers as
		// the man's panel; rows 1, 5 and 8 hold placeholders where the man's panel has its group
		// headings.
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.gridx = 0;
		gridBagConstraints45.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints45.gridy = 8;
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.gridx = 0;
		gridBagConstraints44.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints44.gridy = 5;
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 0;
		gridBagConstraints43.insets = new java.awt.Insets(0, 4, 4, 8);
		gridBagConstraints43.gridy = 1;
		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints42.gridx = 1;
		gridBagConstraints42.gridy = 9;
		gridBagConstraints42.insets = new java.awt.Insets(0, 0, 2, 4);
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints41.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints41.gridx = 0;
		gridBagConstraints41.gridy = 9;
		gridBagConstraints41.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints40.gridx = 1;
		gridBagConstraints40.gridy = 7;
		gridBagConstraints40.insets = new java.awt.Insets(0, 0, 2, 4);
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints39.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints39.gridx = 0;
		gridBagConstraints39.gridy = 7;
		gridBagConstraints39.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints38.gridx = 1;
		gridBagConstraints38.gridy = 6;
		gridBagConstraints38.insets = new java.awt.Insets(0, 0, 4, 4);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 6;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 4;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 4);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 4);
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridx = 0;
		panelFemale = new javax.swing.JPanel();
		panelFemale.setLayout(new java.awt.GridBagLayout());
		// labelPartner heads the column in row 0, matching labelSingle in the man's panel.
		panelFemale.add(labelPartner, gridBagConstraints4);
		panelFemale.add(getFieldFemaleOevTotal(), gridBagConstraints11);
		panelFemale.add(getFieldFemaleVeloTotal(), gridBagConstraints);
		panelFemale.add(getFieldFemaleAutoTotal(), gridBagConstraints1);
		panelFemale.add(getButtonFemaleCar(), gridBagConstraints2);
		panelFemale.add(getFieldFemaleMealDeduction(), gridBagConstraints3);
		panelFemale.add(getButtonFemaleMeals(), gridBagConstraints38);
		panelFemale.add(getFieldFemaleWeekTotal(), gridBagConstraints39);
		panelFemale.add(getButtonFemaleWeekStay(), gridBagConstraints40);
		panelFemale.add(getFieldFemaleOtherTotal(), gridBagConstraints41);
		panelFemale.add(getButtonFemaleOther(), gridBagConstraints42);
		// Each placeholder is placed in the row of the man's heading label it references: travel
		// in row 1, increased costs in row 5, other in row 8.
		panelFemale.add(getPlaceholderTravel(), gridBagConstraints43);
		panelFemale.add(getPlaceholderIncrease(), gridBagConstraints44);
		panelFemale.add(getPlaceholderOther(), gridBagConstraints45);
	}
	return panelFemale;
}
/**
 * Return the PlaceholderTravel property value.
 * @return com.calbetra.swing.IFPlaceholderPanel
 */
private IFPlaceholderPanel getPlaceholderTravel() {
	if (placeholderTravel == null) {
		placeholderTravel = new IFPlaceholderPanel();
		// setReference takes the travel heading created in getPanelIncreasedCosts, so this getter
		// must not run before those labels exist; size mode is 1, as for the other two
		// placeholders.
		placeholderTravel.setSizeMode(1);
		placeholderTravel.setReference(labelTravelCosts);
	}
	return placeholderTravel;
}
/**
 * Return the PlaceholderIncrease property value.
 * @return com.calbetra.swing.IFPlaceholderPanel
 */
private IFPlaceholderPanel getPlaceholderIncrease() {
	if (placeholderIncrease == null) {
		placeholderIncrease = new IFPlaceholderPanel();
		placeholderIncrease.setSizeMode(1);
		// References the increased-cost heading of the man's row 5.
		placeholderIncrease.setReference(labelIncreasedCost);
	}
	return placeholderIncrease;
}
/**
 * Return the PlaceholderOther property value.
 * @return com.calbetra.swing.IFPlaceholderPanel
 */
private IFPlaceholderPanel getPlaceholderOther() {
	if (placeholderOther == null) {
		placeholderOther = new IFPlaceholderPanel();
		placeholderOther.setSizeMode(1);
		// References the other-expenses heading of the man's row 8.
		placeholderOther.setReference(labelOtherProfessional);
	}
	return placeholderOther;
}

	/**
	 * After the superclass handling, setupPanel and then refreshValues run on every model change;
	 * the two guard flags stop these repeated calls from adding listeners again.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		setupPanel();
		refreshValues();
	}
}
