/*
 * A summary dialog for movable private assets, with one integer field per asset group, each bound
 * to a model id. Four zoom buttons open detail dialogs for life insurance, cash and precious
 * metals, vehicles and other assets. Each detail dialog is given this dialog's data model, so
 * edits made there land in the same model. When a detail dialog is accepted, and on loadData,
 * refreshFromTables sets the "imported" flag of the life-insurance, vehicle and other-assets
 * fields from the import state of columns in three model tables. configure marks the securities
 * total as a shadowed id.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The grid has five columns: columns 0–1 hold the labels, column 2 the note button, column 3 the
 * value fields and column 4 the zoom buttons. Rows run from the "Steuerwert" header on row 0 down
 * to other assets on row 7, and row 1 is left empty.
 */
public class BewegPrivVermoegen extends FormDialog {

	private JLabel labelOtherAssets = null;
	private JLabel labelVehicles = null;
	private JLabel labelInsurance = null;
	private JLabel labelCash = null;
	private JPanel contentPanel = null;
	private IFInfoButton infoButton = null;
	private IFDialogButton lifeInsuranceZoomButton = null;
	private IFDialogButton vehicleZoomButton = null;
	private IFIntegerField cashField = null;
	private JLabel labelInheritance = null;
	private IFIntegerField lifeInsuranceField = null;
	private IFIntegerField vehicleField = null;
	private IFIntegerField otherField = null;
	private IFIntegerField inheritanceField = null;
	private JLabel labelSecurities = null;
	private IFIntegerField securitiesField = null;
	private IFDialogButton otherZoomButton = null;
	private JLabel labelTaxValue = null;
	private IFNoteButton noteButton = null;
	private IFDialogButton cashZoomButton = null;

	public BewegPrivVermoegen() {
		super();
		initLayout();
	}
	
	

	/**
	 * This method initializes cashField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCashField() {
		// Unlike the life-insurance, vehicle and securities fields, this one is not made
		// read-only. It binds to the id of the amount column in the cash detail dialog, with a
		// ".0" suffix.
		if (cashField == null) {
			cashField = new IFIntegerField();
			cashField.setName("BargeldGold02");
			cashField.setColumns(8);
			cashField.setModelId("K4_BargeldBetrag.0");
			cashField.setUpdateMode(3);
		}
		return cashField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoUebrig");
			infoButton.setText("");
			infoButton.setActionCommand("INFOUEBRIG");
			infoButton.setMargin(new Insets(0, 0, 0, 0));
			// The info button carries a fixed help text about other valuables and is placed on row
			// 7, beside the "other assets" label.
			infoButton.setInfoText("Auch die übrigen Vermögenswerte wie Reitpferde, wertvolle Kunstgegenstände, Sammlungen usw. sind zum Verkehrswert steuerbar");
		}
		return infoButton;
	}

	/**
	 * This method initializes labelOtherAssets	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelOtherAssets() {
		if (labelOtherAssets == null) {
			labelOtherAssets = new JLabel();
			labelOtherAssets.setName("JLabel1");
			labelOtherAssets.setText("Übrige Vermögenswerte");
		}
		return labelOtherAssets;
	}

	/**
	 * This method initializes labelVehicles	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelVehicles() {
		if (labelVehicles == null) {
			labelVehicles = new JLabel();
			labelVehicles.setName("JLabel2");
			labelVehicles.setText("Motorfahrzeuge, Wohnwagen, Boote");
		}
		return labelVehicles;
	}

	/**
	 * This method initializes labelInsurance	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelInsurance() {
		if (labelInsurance == null) {
			labelInsurance = new JLabel();
			labelInsurance.setName("JLabel3");
			labelInsurance.setText("Lebens- und andere Rentenversicherungen");
		}
		return labelInsurance;
	}

	/**
	 * This method initializes labelCash	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelCash() {
		if (labelCash == null) {
			labelCash = new JLabel();
			labelCash.setName("JLabel4");
			labelCash.setText("Bargeld, Gold und andere Edelmetalle");
		}
		return labelCash;
	}

	/**
	 * This method initializes labelInheritance	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelInheritance() {
		if (labelInheritance == null) {
			labelInheritance = new JLabel();
			labelInheritance.setName("JLabel6");
			labelInheritance.setText("Anteile an unverteilten Erbschaften");
		}
		return labelInheritance;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// These constraints place the cash zoom button on row 3, column 4, level with the cash
			// field.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints6.gridy = 3;
			// This is created here but only filled in near the end of the method, where it puts
			// the note button on row 6, column 2.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagColIFIntegerField0 = new GridBagConstraints();
			gridBagColIFIntegerField0.gridx = 3;
			gridBagColIFIntegerField0.gridy = 2;
			gridBagColIFIntegerField0.anchor = GridBagConstraints.WEST;
			gridBagColIFIntegerField0.insets = new Insets(2, 4, 2, 0);

			GridBagConstraints gridBagColIFIntegerField1 = new GridBagConstraints();
			gridBagColIFIntegerField1.gridx = 3;
			gridBagColIFIntegerField1.gridy = 3;
			gridBagColIFIntegerField1.anchor = GridBagConstraints.WEST;
			gridBagColIFIntegerField1.insets = new Insets(0, 4, 2, 0);

			GridBagConstraints gridBagColIFIconButton2 = new GridBagConstraints();
			gridBagColIFIconButton2.gridx = 4;
			gridBagColIFIconButton2.gridy = 4;
			gridBagColIFIconButton2.anchor = GridBagConstraints.EAST;
			gridBagColIFIconButton2.insets = new Insets(0, 4, 2, 0);

			GridBagConstraints JLabel1 = new GridBagConstraints();
			JLabel1.gridx = 0;
			JLabel1.gridy = 7;
			JLabel1.anchor = GridBagConstraints.WEST;
			JLabel1.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagColIFIconButton4 = new GridBagConstraints();
			gridBagColIFIconButton4.gridx = 3;
			gridBagColIFIconButton4.gridy = 4;
			gridBagColIFIconButton4.anchor = GridBagConstraints.WEST;
			gridBagColIFIconButton4.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagColIFIconButton1 = new GridBagConstraints();
			gridBagColIFIconButton1.gridx = 4;
			gridBagColIFIconButton1.gridy = 5;
			gridBagColIFIconButton1.anchor = GridBagConstraints.EAST;
			gridBagColIFIconButton1.insets = new Insets(0, 4, 2, 0);

			GridBagConstraints gridBagColIFIconButton3 = new GridBagConstraints();
			gridBagColIFIconButton3.gridx = 3;
			gridBagColIFIconButton3.gridy = 5;
			gridBagColIFIconButton3.anchor = GridBagConstraints.WEST;
			gridBagColIFIconButton3.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 7;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			// This calls getContentPanel from inside itself; it works only because contentPanel
			// was already assigned above, so the inner call returns at once. Moving this before
			// the assignment would recurse without end.
			getContentPanel().add(getInfoButton(), gridBagConstraints5)
			;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 0);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 7;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagColIFIconButton8 = new GridBagConstraints();
			gridBagColIFIconButton8.gridx = 3;
			gridBagColIFIconButton8.gridy = 7;
			gridBagColIFIconButton8.anchor = GridBagConstraints.WEST;
			gridBagColIFIconButton8.insets = new Insets(0, 4, 0, 0);
			// The label constraints span two columns, fill horizontally and leave a 4-pixel right
			// gap before the value column.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagColIFIconButton7 = new GridBagConstraints();
			gridBagColIFIconButton7.gridx = 0;
			gridBagColIFIconButton7.gridy = 4;
			gridBagColIFIconButton7.gridwidth = 2;
			gridBagColIFIconButton7.fill = GridBagConstraints.HORIZONTAL;
			gridBagColIFIconButton7.anchor = GridBagConstraints.WEST;
			gridBagColIFIconButton7.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagColIFIconButton6 = new GridBagConstraints();
			gridBagColIFIconButton6.gridx = 0;
			gridBagColIFIconButton6.gridy = 3;
			gridBagColIFIconButton6.gridwidth = 2;
			gridBagColIFIconButton6.fill = GridBagConstraints.HORIZONTAL;
			gridBagColIFIconButton6.anchor = GridBagConstraints.WEST;
			gridBagColIFIconButton6.insets = new Insets(0, 0, 2, 4);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 0, 2, 4);
			// Column 3 of row 0 holds the "Steuerwert" header, which sits above the value fields.
			GridBagConstraints gridBagColIFIconButton5 = new GridBagConstraints();
			gridBagColIFIconButton5.gridx = 3;
			gridBagColIFIconButton5.gridy = 0;
			gridBagColIFIconButton5.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
			// The order in which the components are added does not matter for the grid; each
			// position comes only from the constraints object passed with it.
			contentPanel.add(getSecuritiesField(), gridBagColIFIntegerField0);
			contentPanel.add(getCashField(), gridBagColIFIntegerField1);
			contentPanel.add(getLifeInsuranceZoomButton(), gridBagColIFIconButton2);
			contentPanel.add(getLabelOtherAssets(), JLabel1);
			contentPanel.add(getLifeInsuranceField(), gridBagColIFIconButton4);
			contentPanel.add(getVehicleZoomButton(), gridBagColIFIconButton1);
			contentPanel.add(getVehicleField(), gridBagColIFIconButton3);
			contentPanel.add(getInheritanceField(), gridBagConstraints7);
			contentPanel.add(getOtherZoomButton(), gridBagConstraints8);
			contentPanel.add(getOtherField(), gridBagColIFIconButton8);
			contentPanel.add(getLabelVehicles(), gridBagConstraints);
			contentPanel.add(getLabelInsurance(), gridBagColIFIconButton7);
			contentPanel.add(getLabelCash(), gridBagColIFIconButton6);
			contentPanel.add(getLabelSecurities(), gridBagConstraints1);
			contentPanel.add(getLabelTaxValue(), gridBagColIFIconButton5);
			contentPanel.add(getLabelInheritance(), gridBagConstraints4);
			contentPanel.add(getNoteButton(), gridBagConstraints2);
			contentPanel.add(getCashZoomButton(), gridBagConstraints6);

		}
		return contentPanel;
	}

	/**
	 * This method initializes labelTaxValue	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelTaxValue() {
		if (labelTaxValue == null) {
			labelTaxValue = new JLabel();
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
			// This field is read-only because its total comes from the life-insurance detail
			// dialog's model id; import marking is set in refreshFromTables.
			lifeInsuranceField.setEditable(false);
			lifeInsuranceField.setColumns(8);
			lifeInsuranceField.setModelId("K4_LR_Total02");
			lifeInsuranceField.setUpdateMode(3);
		}
		return lifeInsuranceField;
	}

	/**
	 * This method initializes vehicleField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVehicleField() {
		if (vehicleField == null) {
			vehicleField = new IFIntegerField();
			vehicleField.setName("MotorWohn02");
			vehicleField.setEditable(false);
			vehicleField.setColumns(8);
			// This field shows the vehicle total. refreshFromTables marks it imported when any of
			// three vehicle columns is imported.
			vehicleField.setModelId("K4_MFSTW_Total02");
			vehicleField.setUpdateMode(3);
		}
		return vehicleField;
	}

	/**
	 * This method initializes otherField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherField() {
		if (otherField == null) {
			otherField = new IFIntegerField();
			otherField.setName("UebrigeEinkuenfte02");
			otherField.setColumns(8);
			// This field stays editable and binds with a ".0" suffix. Its imported flag follows
			// the "K4_UEVW02" column of the other-assets table.
			otherField.setModelId("K4_UEVW02.0");
			otherField.setUpdateMode(3);
		}
		return otherField;
	}


	/**
	 * This method initializes inheritanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInheritanceField() {
		if (inheritanceField == null) {
			inheritanceField = new IFIntegerField();
			inheritanceField.setName("UnverteiltErb02");
			inheritanceField.setColumns(8);
			// This is the only field set to update mode 6 rather than 3, and it accepts negative
			// values down to Integer.MIN_VALUE.
			inheritanceField.setEditable(true);
			inheritanceField.setModelId("K4_UVERBANTEIL02");
			inheritanceField.setUpdateMode(6);
			inheritanceField.setMinValue(-2147483648.0);
		}
		return inheritanceField;
	}


	/**
	 * This method initializes labelSecurities	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelSecurities() {
		if (labelSecurities == null) {
			labelSecurities = new JLabel();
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
	private IFIntegerField getSecuritiesField() {
		if (securitiesField == null) {
			securitiesField = new IFIntegerField();
			securitiesField.setName("Wertschriften02");
			securitiesField.setUpdateMode(3);
			securitiesField.setEditable(false);
			// This id is also registered as shadowed in configure.
			securitiesField.setModelId("W1_PWTOT02");
			securitiesField.setColumns(8);
		}
		return securitiesField;
	}
	
	private IFDialogButton getLifeInsuranceZoomButton() {
		if (lifeInsuranceZoomButton == null) {
			lifeInsuranceZoomButton = new IFDialogButton();
			lifeInsuranceZoomButton.setName("ZoomLebensVers");
			lifeInsuranceZoomButton.setText("");
			lifeInsuranceZoomButton.setActionCommand("ZOOMLEBENSVERS");
			lifeInsuranceZoomButton.setMargin(new Insets(0, 0, 0, 0));
			// The zoom buttons are not default-capable, so pressing Enter in the dialog does not
			// open a detail dialog.
			lifeInsuranceZoomButton.setDefaultCapable(false);
		}
		return lifeInsuranceZoomButton;
	}
	
	private IFDialogButton getVehicleZoomButton() {
		if (vehicleZoomButton == null) {
			vehicleZoomButton = new IFDialogButton();
			vehicleZoomButton.setName("ZoomMotorWohn");
			vehicleZoomButton.setText("");
			vehicleZoomButton.setMargin(new Insets(0, 0, 0, 0));
			vehicleZoomButton.setActionCommand("ZOOMMOTORWOHN");
			vehicleZoomButton.setDefaultCapable(false);
		}
		return vehicleZoomButton;
	}
	
	private IFDialogButton getOtherZoomButton() {
		if (otherZoomButton == null) {
			otherZoomButton = new IFDialogButton();
			otherZoomButton.setName("ZoomUebrige");
			otherZoomButton.setText("");
			otherZoomButton.setMargin(new Insets(0, 0, 0, 0));
			otherZoomButton.setActionCommand("ZOOMUEBRIGE");
			otherZoomButton.setDefaultCapable(false);
		}
		return otherZoomButton;
	}
	/**
	 * This method initializes this dialog	
	 */
	private void initLayout() {
		this.setHelpTopic("berechnung_des_vermoegens_bewegliches_privatvermoegen");
        this.setName("BewegVermoegen");
        this.setDialogTitle("Bewegliches Privatvermögen");
		this.setSize(520, 277);
		// The dialog is fixed at 520×277 and cannot be resized, so the grid keeps the layout set
		// up above.
		this.setResizable(false);
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER)
		;
		// The dialog itself listens to the four zoom buttons, and their action commands match the
		// branches of handleCommand. The info button is not registered here.
		getOtherZoomButton().addActionListener(this);
		getCashZoomButton().addActionListener(this);
		getLifeInsuranceZoomButton().addActionListener(this);
		getVehicleZoomButton().addActionListener(this);
	}
	
	public void loadData() {
		DialogUtilities.loadMaritalData(getDataModel());
		// This sets the import flags once as soon as data is loaded, before any detail dialog has
		// been opened.
		refreshFromTables();
	}
	
	/**
	 * Each zoom command follows the same steps: create the detail dialog, hand it this dialog's
	 * data model, show it, then read getAccepted once setVisible returns. The import flags are
	 * refreshed only if the dialog was accepted, so a cancelled dialog leaves them as they were.
	 * Any other command goes to the superclass.
	 */
	public void handleCommand(Component source, String command, Object extra) {
		if (command.equals("ZOOMLEBENSVERS")) {
			IFDialog dialog = DialogFactory.createDialog(new LebensVersicherung(), getOwnerFrame());
			dialog.setModel2(getDataModel());
			dialog.setVisible(true);			
			if (dialog.getAccepted()) {
				refreshFromTables(); 
			} 
		} else if (command.equals("ZOOMGOLDBARGELDEDELMETALLE")) {
			IFDialog dialog = DialogFactory.createDialog(new BargeldGoldEdelmetalle(), getOwnerFrame());
			dialog.setModel2(getDataModel());
			dialog.setVisible(true);			
			if (dialog.getAccepted()) {
				refreshFromTables(); 
			} 
		} else if (command.equals("ZOOMMOTORWOHN")) {
			IFDialog dialog = DialogFactory.createDialog(new Fahrzeuge(), getOwnerFrame());
			dialog.setModel2(getDataModel());
			dialog.setVisible(true);			
			if (dialog.getAccepted()) {
				refreshFromTables(); 
			} 
		} else if (command.equals("ZOOMUEBRIGE")) {
			IFDialog dialog = DialogFactory.createDialog(new UebrigeVermoegen(), getOwnerFrame());
			dialog.setModel2(getDataModel());
			dialog.setVisible(true);			
			if (dialog.getAccepted()) {
				refreshFromTables(); 
			} 
		} else {
			super.handleCommand(source,command,extra);
		}
	}

	/**
	 * This method initializes noteButton	
	 * 	
	 * @return com.calbetra.swing.IFNoteButton	
	 */
	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			noteButton.setNoteTitle("Hauptnotizen");
			// This note is tied to the "01" id that sits beside the inheritance field's
			// "K4_UVERBANTEIL02", and the button is placed on the same row.
			noteButton.setNoteModelId("K4_UVERBANTEIL01");
			noteButton.setUpdateMode(3);
		}
		return noteButton;
	}
	
	/**
	 * Each flag is read by looking up a table in the data model, finding a column by its id and
	 * asking whether that column is imported. The cash field is not touched here.
	 */
	private void refreshFromTables() {
		IFTableModel zk41t = (IFTableModel)getDataModel().findElement("ZK41T");
		getLifeInsuranceField().setImported(zk41t.getColumn
				(zk41t.getColumnIndex("K4_LR_Steuerwert02")).isImported());
		IFTableModel zk42t = (IFTableModel)getDataModel().findElement("ZK42T");
		// For vehicles, any one of the three columns being imported is enough. For example, if
		// only "K4_MFKontrollschild" is imported, MOT | BOA | STW is true and the vehicle field is
		// marked imported.
		boolean MOT = zk42t.getColumn(zk42t.getColumnIndex("K4_MFArt")).isImported();
		boolean BOA = zk42t.getColumn(zk42t.getColumnIndex("K4_MFKontrollschild")).isImported();
		boolean STW = zk42t.getColumn(zk42t.getColumnIndex("K4_MFSTW02")).isImported();
		getVehicleField().setImported(MOT | BOA | STW);
		IFTableModel zk4ueTab = (IFTableModel)getDataModel().findElement("ZK4UEVTAB");
		getOtherField().setImported(zk4ueTab.getColumn(zk4ueTab.getColumnIndex("K4_UEVW02")).isImported());
	}
	
	/**
	 * The securities total "W1_PWTOT02", which the read-only securities field displays, is
	 * registered as a shadowed id in the given model.
	 */
	public void configure(ExtendedFormData shadowModel) {
		shadowModel.addShadowedId("W1_PWTOT02");
	} 

	/**
	 * This method initializes cashZoomButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getCashZoomButton() {
		if (cashZoomButton == null) {
			cashZoomButton = new IFDialogButton();
			// This button has the same component name as the life-insurance zoom button;
			// handleCommand tells them apart only by action command.
			cashZoomButton.setName("ZoomLebensVers");
			cashZoomButton.setMargin(new Insets(0, 0, 0, 0));
			cashZoomButton.setText("");
			cashZoomButton.setDefaultCapable(false);
			cashZoomButton.setActionCommand("ZOOMGOLDBARGELDEDELMETALLE");
		}
		return cashZoomButton;
	}

}
