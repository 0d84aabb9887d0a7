/*
 * Builds the movable private assets form: six labelled integer fields bound to model ids, a tax
 * value header, a note button and four zoom buttons that open detail dialogs working on the same
 * model. Each component is created lazily by its getter, so the constructor, the layout code and
 * handleAction all reach the same instance. initialize lays out the grid and routes the zoom
 * buttons' clicks to this dialog. Once a model is set, afterModelSet binds the fields, loads
 * spouse data and copies the imported flag of three detail tables onto the matching totals. An
 * accepted zoom dialog triggers the same refresh, and for the cash and other assets fields it
 * first rebinds the field to the model.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.Fahrzeuge;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.LebensVersicherung;

/**
 * Form dialog whose fields read and write the model handed in after construction; getModel is only
 * used once afterModelSet or a zoom action runs.
 */
public class BewegPrivVermoegen extends FormDialog {
	private static final long serialVersionUID = 1969624800485870230L;
	private javax.swing.JLabel labelOtherAssets = null;
	private javax.swing.JLabel labelVehicles = null;
	private javax.swing.JLabel labelLifeInsurance = null;
	private javax.swing.JLabel labelCash = null;
	private javax.swing.JPanel contentPane = null;
	private com.calbetra.swing.IFDialogButton zoomLifeInsuranceButton = null;
	private com.calbetra.swing.IFDialogButton zoomVehiclesButton = null;
	/**
	 * Editable cash total; like otherAssetsField its model id ends in ".0", and these two are the
	 * fields rebound after their zoom dialogs are accepted.
	 */
	private com.calbetra.swing.IFIntegerField cashGoldField = null;
	private javax.swing.JLabel labelInheritance = null;
	/**
	 * Read-only total whose imported flag follows the life insurance table column checked in
	 * refreshImportedValues.
	 */
	private com.calbetra.swing.IFIntegerField lifeInsuranceField = null;
	/**
	 * Read-only total whose imported flag is set if any of three vehicle table columns is
	 * imported.
	 */
	private com.calbetra.swing.IFIntegerField vehiclesField = null;
	private com.calbetra.swing.IFIntegerField otherAssetsField = null;
	/**
	 * Only field with update mode 6 and an explicit minimum; all other fields use mode 3.
	 */
	private com.calbetra.swing.IFIntegerField undistributedInheritanceField = null;
	private javax.swing.JLabel labelSecurities = null;
	private com.calbetra.swing.IFIntegerField securitiesField = null;
	private com.calbetra.swing.IFDialogButton zoomOtherAssetsButton = null;
	private javax.swing.JLabel labelTaxValue = null;
	private com.calbetra.swing.IFNoteButton noteButton = null;
	private com.calbetra.swing.IFDialogButton zoomCashButton = null;

public BewegPrivVermoegen()
{
	// The whole component tree is built here, before any model exists; fields are bound later in
	// afterModelSet.
	super();
	initialize();
	// Runs after initialize, so this id is set once the content pane and listeners are in place.
	setDipId("Bewegliches_Privatvermögen");
}
/**
 * This method initializes cashGoldField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getCashGoldField() {
	// Lazy getter: the field is built on the first call and the same instance is returned
	// afterwards, which handleAction relies on when it rebinds the field.
	if (cashGoldField == null) {
		cashGoldField = new IFIntegerField();
		cashGoldField.setName("BargeldGold02");
		// All six amount fields use 8 columns, so the value column in the grid keeps one width.
		cashGoldField.setColumns(8);
		// Unlike lifeInsuranceField and vehiclesField this field stays editable, so the amount can
		// be typed here as well as set through the cash zoom dialog.
		cashGoldField.setModelId("K4_BargeldBetrag.0");
		cashGoldField.setDipId("Bargeld_Gold_Edelmetalle");
		cashGoldField.setUpdateMode(3);
	}
	return cashGoldField;
}
/**
 *  This method initializes labelOtherAssets	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelOtherAssets()
{
	if (labelOtherAssets == null)
	{
		labelOtherAssets = new javax.swing.JLabel();
		labelOtherAssets.setName("JLabel1");
		labelOtherAssets.setText("Übrige Vermögenswerte");
	}
	return labelOtherAssets;
}
/**
 *  This method initializes labelVehicles	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelVehicles()
{
	if (labelVehicles == null)
	{
		labelVehicles = new javax.swing.JLabel();
		labelVehicles.setName("JLabel2");
		labelVehicles.setText("Motorfahrzeuge, Wohnwagen, Boote");
	}
	return labelVehicles;
}
/**
 *  This method initializes labelLifeInsurance	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelLifeInsurance()
{
	if (labelLifeInsurance == null)
	{
		labelLifeInsurance = new javax.swing.JLabel();
		labelLifeInsurance.setName("JLabel3");
		labelLifeInsurance.setText("Lebens- und Rentenversicherungen");
	}
	return labelLifeInsurance;
}
/**
 *  This method initializes labelCash	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelCash()
{
	if (labelCash == null)
	{
		labelCash = new javax.swing.JLabel();
		labelCash.setName("JLabel4");
		labelCash.setText("Bargeld, Gold und andere Edelmetalle");
	}
	return labelCash;
}
/**
 *  This method initializes labelInheritance	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelInheritance()
{
	if (labelInheritance == null)
	{
		labelInheritance = new javax.swing.JLabel();
		labelInheritance.setName("JLabel6");
		labelInheritance.setText("Anteile an unverteilten Erbschaften");
	}
	return labelInheritance;
}
/**
 *  This method initializes contentPane	
 *
 *  @return javax.swing.JPanel
 */
private javax.swing.JPanel getContentPane()
{
    // Lays the grid out as labels in column 0, amount fields in column 3 and zoom buttons in
    // column 4. Row 0 holds the tax value header, row 1 is empty, and rows 2 to 7 hold securities,
    // cash, life insurance, vehicles, inheritance and other assets. The panel is only built on the
    // first call.
    if (contentPane == null) {
        java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();
        gridBagConstraints42.gridx = 4;
        gridBagConstraints42.insets = new java.awt.Insets(0, 4, 2, 0);
        gridBagConstraints42.gridy = 3;
        // Created here but configured only further down, just before the note button is added with
        // it.
        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        contentPane = new javax.swing.JPanel();
        contentPane.setName("JWizardDialogContentPane");
        contentPane.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 3;
        gridBagConstraints22.gridy = 2;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
        // Row 2 gets a top inset of 2 where later rows use 0, which puts a little space between
        // the header and the first amount.
        gridBagConstraints22.insets = new java.awt.Insets(2, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.insets = new java.awt.Insets(0, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
        gridBagConstraints45.gridx = 4;
        gridBagConstraints45.gridy = 4;
        gridBagConstraints45.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints45.insets = new java.awt.Insets(0, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints62 = new java.awt.GridBagConstraints();
        gridBagConstraints62.gridx = 0;
        gridBagConstraints62.gridy = 7;
        gridBagConstraints62.anchor = java.awt.GridBagConstraints.WEST;
        // The other assets label in row 7 has no gridwidth of 2 and a bottom inset of 0, unlike
        // the labels in rows 2 to 6, because it is the last row.
        gridBagConstraints62.insets = new java.awt.Insets(0, 0, 0, 4);
        java.awt.GridBagConstraints gridBagConstraints52 = new java.awt.GridBagConstraints();
        gridBagConstraints52.gridx = 3;
        gridBagConstraints52.gridy = 4;
        gridBagConstraints52.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints52.insets = new java.awt.Insets(0, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();
        gridBagConstraints44.gridx = 4;
        gridBagConstraints44.gridy = 5;
        gridBagConstraints44.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints44.insets = new java.awt.Insets(0, 4, 2, 0);
        // Named 42a to keep it apart from gridBagConstraints42, which places the cash zoom button
        // in row 3.
        java.awt.GridBagConstraints gridBagConstraints42a = new java.awt.GridBagConstraints();
        gridBagConstraints42a.gridx = 3;
        gridBagConstraints42a.gridy = 5;
        gridBagConstraints42a.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints42a.insets = new java.awt.Insets(0, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 3;
        gridBagConstraints25.gridy = 6;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints25.insets = new java.awt.Insets(0, 4, 2, 0);
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 4;
        gridBagConstraints27.gridy = 7;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints27.insets = new java.awt.Insets(0, 4, 0, 0);
        java.awt.GridBagConstraints gridBagConstraints72 = new java.awt.GridBagConstraints();
        gridBagConstraints72.gridx = 3;
        gridBagConstraints72.gridy = 7;
        gridBagConstraints72.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints72.insets = new java.awt.Insets(0, 4, 0, 0);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 5;
        // Labels in rows 2 to 6 span columns 0 and 1; those in rows 3 to 5 also fill that span
        // horizontally.
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 4);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 4);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 4);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(2, 0, 2, 4);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
        // Column 2 of row 6 puts the note button directly left of the inheritance field; this is
        // the only component in column 2.
        gridBagConstraints32.gridx = 2;
        gridBagConstraints32.gridy = 6;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints32.insets = new java.awt.Insets(0, 4, 2, 0);
        // The order of these add calls does not decide placement, since every component carries
        // its own gridx and gridy. Securities and inheritance get no zoom button.
        contentPane.add(getSecuritiesField(), gridBagConstraints22);
        contentPane.add(getCashGoldField(), gridBagConstraints12);
        contentPane.add(getZoomLifeInsuranceButton(), gridBagConstraints45);
        contentPane.add(getLabelOtherAssets(), gridBagConstraints62);
        contentPane.add(getLifeInsuranceField(), gridBagConstraints52);
        contentPane.add(getZoomVehiclesButton(), gridBagConstraints44);
        contentPane.add(getVehiclesField(), gridBagConstraints42a);
        contentPane.add(getUndistributedInheritanceField(), gridBagConstraints25);
        contentPane.add(getZoomOtherAssetsButton(), gridBagConstraints27);
        contentPane.add(getOtherAssetsField(), gridBagConstraints72);
        contentPane.add(getLabelVehicles(), gridBagConstraints7);
        contentPane.add(getLabelLifeInsurance(), gridBagConstraints6);
        contentPane.add(getLabelCash(), gridBagConstraints5);
        contentPane.add(getLabelSecurities(), gridBagConstraints4);
        contentPane.add(getLabelTaxValue(), gridBagConstraints2);
        contentPane.add(getLabelInheritance(), gridBagConstraints);
        contentPane.add(getNoteButton(), gridBagConstraints32);
        contentPane.add(getZoomCashButton(), gridBagConstraints42);
    }
    return contentPane;
}
/**
 *  This method initializes labelTaxValue
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelTaxValue()
{
	if (labelTaxValue == null)
	{
		// Column header placed in row 0, column 3, above the amount fields.
		labelTaxValue = new javax.swing.JLabel();
		labelTaxValue.setName("LabelSteuer02");
		labelTaxValue.setText("Steuerwert");
	}
	return labelTaxValue;
}
/**
 * This method initializes lifeInsuranceField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getLifeInsuranceField() {
	if (lifeInsuranceField == null) {
		lifeInsuranceField = new IFIntegerField();
		lifeInsuranceField.setName("LebensVers02");
		// Read-only here; its value comes from the model id below and can change through the life
		// insurance zoom dialog, which shares this model.
		lifeInsuranceField.setEditable(false);
		lifeInsuranceField.setColumns(8);
		lifeInsuranceField.setModelId("K4_LR_Total02");
		lifeInsuranceField.setDipId("Lebens_und_Rentenversicherungen");
		lifeInsuranceField.setUpdateMode(3);
	}
	return lifeInsuranceField;
}
/**
 * This method initializes vehiclesField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getVehiclesField() {
	if (vehiclesField == null) {
		vehiclesField = new IFIntegerField();
		vehiclesField.setName("MotorWohn02");
		// Read-only like the life insurance total; the vehicle zoom dialog works on the same
		// model.
		vehiclesField.setEditable(false);
		vehiclesField.setColumns(8);
		vehiclesField.setModelId("K4_MFSTW_Total02");
		vehiclesField.setDipId("Motorfahrzeuge_Wohnwagen_Boote");
		vehiclesField.setUpdateMode(3);
	}
	return vehiclesField;
}
/**
 * This method initializes otherAssetsField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getOtherAssetsField() {
	if (otherAssetsField == null) {
		otherAssetsField = new IFIntegerField();
		otherAssetsField.setName("UebrigeEinkuenfte02");
		// Editable, with no setEditable call, like the cash field; rebound after the other assets
		// zoom dialog is accepted.
		otherAssetsField.setColumns(8);
		otherAssetsField.setModelId("K4_UEVW02.0");
		otherAssetsField.setDipId("Uebrige_Vermoegenswerte");
		otherAssetsField.setUpdateMode(3);
	}
	return otherAssetsField;
}
/**
 * This method initializes undistributedInheritanceField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getUndistributedInheritanceField() {
    if (undistributedInheritanceField == null) {
        undistributedInheritanceField = new IFIntegerField();
        undistributedInheritanceField.setName("UnverteiltErb02");
        undistributedInheritanceField.setColumns(8);
        // Explicitly editable, and it has no zoom button, so this amount can only be typed here.
        undistributedInheritanceField.setEditable(true);
        undistributedInheritanceField.setModelId("K4_UVERBANTEIL02");
        undistributedInheritanceField.setDipId("Anteile_an_unverteilten_Erbschaften");
        undistributedInheritanceField.setUpdateMode(6);
        // This value equals Integer.MIN_VALUE, so the field accepts negative amounts down to the
        // lowest int value.
        undistributedInheritanceField.setMinimum(-2.147483648E9);
    }
    return undistributedInheritanceField;
}
/**
 *  This method initializes labelSecurities	
 *
 *  @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelSecurities()
{
	if (labelSecurities == null)
	{
		labelSecurities = new javax.swing.JLabel();
		labelSecurities.setName("Wertschriften");
		labelSecurities.setText("Wertschriften und Guthaben");
	}
	return labelSecurities;
}
/**
 * This method initializes securitiesField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getSecuritiesField()
{
	if (securitiesField == null)
	{
		securitiesField = new IFIntegerField();
		securitiesField.setName("Wertschriften02");
		securitiesField.setUpdateMode(3);
		// Read-only and without a zoom button or imported refresh; its model id is the one
		// registered in onFormDataChanged.
		securitiesField.setEditable(false);
		securitiesField.setModelId("W1_PWTOT02");
		securitiesField.setDipId("Wertschriften_und_Guthaben");
		securitiesField.setColumns(8);
	}
	return securitiesField;
}
/**
 *  This method initializes zoomLifeInsuranceButton
 *
 *  @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getZoomLifeInsuranceButton()
{
	if (zoomLifeInsuranceButton == null)
	{
		zoomLifeInsuranceButton = 
			new com.calbetra.swing.IFDialogButton();
		zoomLifeInsuranceButton.setName("ZoomLebensVers");
		zoomLifeInsuranceButton.setText("");
		// The action command must match the string tested in handleAction, otherwise the click
		// falls through to FormDialog.handleAction.
		zoomLifeInsuranceButton.setActionCommand("ZOOMLEBENSVERS");
		zoomLifeInsuranceButton.setDipId("Lebens_und_Rentenversicherungen-Lupe");
		// Zero margin and empty text keep the zoom button as small as its icon allows in column 4.
		zoomLifeInsuranceButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		zoomLifeInsuranceButton.setDefaultCapable(false);
	}
	return zoomLifeInsuranceButton;
}
/**
 *  This method initializes zoomVehiclesButton
 *
 *  @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getZoomVehiclesButton()
{
	if (zoomVehiclesButton == null)
	{
		zoomVehiclesButton = new com.calbetra.swing.IFDialogButton();
		zoomVehiclesButton.setName("ZoomMotorWohn");
		zoomVehiclesButton.setText("");
		zoomVehiclesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		// Must equal the command tested in handleAction for the vehicle zoom.
		zoomVehiclesButton.setActionCommand("ZOOMMOTORWOHN");
		zoomVehiclesButton.setDipId("Motorfahrzeuge_Wohnwagen_Boote-Lupe");
		zoomVehiclesButton.setDefaultCapable(false);
	}
	return zoomVehiclesButton;
}
/**
 *  This method initializes zoomOtherAssetsButton	
 *
 *  @return com.calbetra.swing.IFDialogButton
 */
private IFDialogButton getZoomOtherAssetsButton()
{
	if (zoomOtherAssetsButton == null)
	{
		zoomOtherAssetsButton = new com.calbetra.swing.IFDialogButton();
		zoomOtherAssetsButton.setName("ZoomUebrige");
		zoomOtherAssetsButton.setText("");
		zoomOtherAssetsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		// Must equal the command tested in handleAction for the other assets zoom.
		zoomOtherAssetsButton.setActionCommand("ZOOMUEBRIGE");
		zoomOtherAssetsButton.setDipId("Uebrige_Vermoegenswerte-Lupe");
		zoomOtherAssetsButton.setDefaultCapable(false);
	}
	return zoomOtherAssetsButton;
}
/**
 *  This method initializes this
 *
 *  @return void
 */
private void initialize()
{
	setTitleText("8.  Bewegliches Vermögen");

	HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP,this);
	
	this.setName("BewegVermoegen");
	this.setDialogTitle("Bewegliches Privatvermögen");    
	// Fixed size of 520 by 277 with resizing turned off, so the grid is sized for this one window.
	this.setSize(520,277);
	this.setResizable(false);
	// getContentPane creates every field, label and button through their getters, so the listener
	// calls below reuse those instances.
	this.add(getContentPane(),java.awt.BorderLayout.CENTER);	
	// Only the four zoom buttons get this dialog as listener; the note button is not registered
	// here.
	getZoomOtherAssetsButton().addActionListener(this);
	getZoomCashButton().addActionListener(this);
	getZoomLifeInsuranceButton().addActionListener(this);
	getZoomVehiclesButton().addActionListener(this);

}
/**
 *  This method was overwritten in order to load the spouse data
 *  and to refresh the imported status of the fields.
 *
 *  @return void
 */
@Override
public void afterModelSet()
{
    // the dialog hands the model over unconnected; the fields bind to it first
    connectComponents();
	// Runs after connectComponents, so the loaded spouse data goes into a model the fields are
	// already bound to.
	DialogUtilities.loadSpouseData(this.getModel());
	// Runs last so the imported flags reflect the model after spouse data has been loaded.
	refreshImportedValues();
}
/**
 *  This method was overwritten in order to implement
 *  additional actions for the buttons.
 *
 *  @return void
 */
@Override
public void handleAction(java.awt.Component source,java.lang.String command,java.lang.Object details)
{
	// Commands are compared with equals on the command itself, so a null command would throw here
	// before reaching the other branches.
	if (command.equals("ZOOMLEBENSVERS"))
	{
		// A new detail dialog is built on every click and given this dialog's model, so its edits
		// land in the same data the totals read.
		IFDialog zoomLebensVersicherungDialog =
			DialogFactory.createDialog(new LebensVersicherung(),this.getOwnerWindow());
		zoomLebensVersicherungDialog.setModel2(getModel());	
		zoomLebensVersicherungDialog.setVisible(true);
		// getAccepted is read as soon as setVisible returns. Only an accepted dialog triggers the
		// refresh; a cancelled one leaves the imported flags as they were.
		if (zoomLebensVersicherungDialog.getAccepted())
		{
			refreshImportedValues();
		}
	}	
	else if (command.equals("ZOOMGOLDBARGELDEDELMETALLE"))
	{
		// BargeldGoldEdelmetalle and UebrigeVermoegen come from this package, while
		// LebensVersicherung and Fahrzeuge come from the steuersznp2011 package.
		IFDialog zoomBargeldDialog = DialogFactory.createDialog(new BargeldGoldEdelmetalle(),
				this.getOwnerWindow());
		zoomBargeldDialog.setModel2(getModel());	
		zoomBargeldDialog.setVisible(true);
		if (zoomBargeldDialog.getAccepted())
		{
			// the cash line is the first row, which the zoom may have added since the line was bound
			getCashGoldField().disconnect();
			getCashGoldField().connect(getModel());
			getCashGoldField().reconnect();
			// The refresh follows the rebinding, so flags are set on the newly bound field.
			refreshImportedValues();
		}
	}
	else if (command.equals("ZOOMMOTORWOHN"))
	{
		IFDialog zoomFahrzeugeDialog = 
			DialogFactory.createDialog(new Fahrzeuge(),this.getOwnerWindow());
		zoomFahrzeugeDialog.setModel2(getModel());	
		zoomFahrzeugeDialog.setVisible(true);
		if (zoomFahrzeugeDialog.getAccepted())
		{
			// The vehicle total is not rebound, unlike the cash and other assets fields; only its
			// imported flag is refreshed.
			refreshImportedValues();
		}
	}
	else if (command.equals("ZOOMUEBRIGE"))
	{
		IFDialog zoomUebrigeVermoegenDialog = 
			DialogFactory.createDialog(new UebrigeVermoegen(),this.getOwnerWindow());
		zoomUebrigeVermoegenDialog.setModel2(getModel());	
		zoomUebrigeVermoegenDialog.setVisible(true);
		if (zoomUebrigeVermoegenDialog.getAccepted())
		{
			// the other assets' line is the first row, which the zoom may have added since the line was bound
			getOtherAssetsField().disconnect();
			getOtherAssetsField().connect(getModel());
			// Same disconnect, connect and reconnect order as the cash branch, done before the
			// imported flags are refreshed.
			getOtherAssetsField().reconnect();
			refreshImportedValues();
		}
	}
	else
	{
		// Any command not matched above goes to FormDialog unchanged.
		super.handleAction(source,command,details);
	}
}
/**
 * This method initializes noteButton	
 * 	
 * @return com.calbetra.swing.IFNoteButton	
 */
private IFNoteButton getNoteButton()
{
	if (noteButton == null) {
		noteButton = new com.calbetra.swing.IFNoteButton();
		noteButton.setNoteTitle("Hauptnotizen");
		// The note uses model id K4_UVERBANTEIL01, not the inheritance field's K4_UVERBANTEIL02.
		noteButton.setNoteModelId("K4_UVERBANTEIL01");
		noteButton.setUpdateMode(3);
	}
	return noteButton;
}
/**
 *  This method refreshes the imported status of all properties.
 *
 *  @return void
 */
private void refreshImportedValues()
{
	// Needs a model holding the tables ZK41T, ZK42T and ZK4UEVTAB. A missing element leads to a
	// NullPointerException on getColumnIndex, and a non-table element leads to a
	// ClassCastException. Flags are set only on the life insurance, vehicles and other assets
	// fields.
	IFTableModel tableModel =
		(IFTableModel)getModel().findElement("ZK41T");
	// The total is marked imported when its table's tax value column is marked imported.
	boolean isImported =
		(tableModel.getColumn(tableModel.getColumnIndex("K4_LR_Steuerwert02")).isImported());
	getLifeInsuranceField().setImported(isImported);
	tableModel = (IFTableModel)getModel().findElement("ZK42T");
	isImported =
		(tableModel.getColumn(tableModel.getColumnIndex("K4_MFArt")).isImported());
	boolean isImported2 = 
		(tableModel.getColumn(tableModel.getColumnIndex("K4_MFKontrollschild")).isImported());
	boolean isImported3 = 
		(tableModel.getColumn(tableModel.getColumnIndex("K4_MFSTW02")).isImported());
	// The vehicle total is marked imported if any of the three columns is. For example, only
	// K4_MFKontrollschild imported gives false | true | false, which is true.
	getVehiclesField().setImported(isImported | isImported2 | isImported3);
	tableModel = (IFTableModel)getModel().findElement("ZK4UEVTAB");
	isImported =
		(tableModel.getColumn(tableModel.getColumnIndex("K4_UEVW02")).isImported());
	getOtherAssetsField().setImported(isImported);
}
/**
 * This method was overwritten in order to register the model id
 * of each property to the given model source.
 *
 * @param modelSource com.calbetra.model.source.ModelSource
 * @return void
 */
@Override
public void onFormDataChanged(ExtendedFormData modelSource) {
	// Only the securities total's model id is registered; the other fields' ids are not added
	// here.
	modelSource.addModelId("W1_PWTOT02");
}
/**
 * This method initializes zoomCashButton	
 * 	
 * @return com.calbetra.swing.IFDialogButton	
 */
private IFDialogButton getZoomCashButton() {
	if (zoomCashButton == null) {
		zoomCashButton = new com.calbetra.swing.IFDialogButton();
		// This button has the same component name as the life insurance zoom button; handleAction
		// tells them apart only by action command.
		zoomCashButton.setName("ZoomLebensVers");
		zoomCashButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		zoomCashButton.setText("");
		zoomCashButton.setDipId("Bargeld_Gold_Edelmetalle-Lupe");
		zoomCashButton.setDefaultCapable(false);
		// Must equal the command tested in handleAction, which opens the cash dialog and then
		// rebinds the cash field.
		zoomCashButton.setActionCommand("ZOOMGOLDBARGELDEDELMETALLE");
	}
	return zoomCashButton;
}
}
