/*
 * Shows the movable private assets section of the tax form as a fixed-size dialog. Each asset kind
 * gets one row, with a label on the left and an integer field on the right under a "Steuerwert"
 * header. Widgets are created lazily by their getters, and the constructor's call to initialize
 * assembles them once through getContentPanel. Three zoom buttons send action commands to
 * executeCommand. It opens a sub-dialog on the same form model and, when that dialog is accepted,
 * calls refreshImported to copy the import state of the sub-tables' columns onto the read-only
 * total fields. refreshImported also runs on every new model through onModelChanged.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.steuersznp2008.dialogs.einkuenfte.LebensVersicherung;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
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
 * Each widget field stays null until its getter first runs, so code inside the class goes through
 * the getters to get the single shared instance.
 */
public class BewegPrivVermoegen extends FormDialog {

	/**
	 * Returned by getUebrigeLabel and placed in the last row (gridy 7), next to the info button.
	 */
	private JLabel utilityValueLabel = null;
	private JLabel vehicleLabel = null;
	private JLabel pensionLabel = null;
	private JLabel cashLabel = null;
	private JPanel contentPanel = null;
	private IFInfoButton infoUebrigButton = null;
	private IFDialogButton zoomLebensVersButton = null;
	private IFDialogButton zoomMotorWohnButton = null;
	private IFIntegerField cashGoldField = null;
	private JLabel inheritanceLabel = null;
	private IFIntegerField lebensVersField = null;
	private IFIntegerField motorWohnField = null;
	private IFIntegerField uebrigeEinkuenfteField = null;
	private IFIntegerField unverteiltErbField = null;
	private JLabel securitiesLabel = null;
	private IFIntegerField wertschriften02Field = null;
	private IFDialogButton zoomUebrigeButton = null;
	private JLabel taxValueLabel = null;

	private IFNoteButton noteButton = null;

	public BewegPrivVermoegen() {
		super();
		initialize();
	}

	/**
	 * This method initializes cashGoldField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCashGoldField() {
		// Editable is never set here, so this field keeps its default and the amount is typed
		// directly in this dialog, unlike the read-only totals.
		if (cashGoldField == null) {
			cashGoldField = new IFIntegerField();
			cashGoldField.setName("BargeldGold02");
			cashGoldField.setColumns(8);			
			cashGoldField.setModelId("K4_BARGOLD02");
			cashGoldField.setUpdateMode(3);
		}
		return cashGoldField;
	}

	/**
	 * This method initializes infoUebrigButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getInfoUebrigButton() {
		// Empty text and zero margin keep the button small beside the row 7 label. initialize does
		// not add this dialog as its listener, and executeCommand has no INFOUEBRIG branch.
		if (infoUebrigButton == null) {
			infoUebrigButton = new  IFInfoButton();
			infoUebrigButton.setName("InfoUebrig");
			infoUebrigButton.setText("");
			infoUebrigButton.setActionCommand("INFOUEBRIG");
			infoUebrigButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			infoUebrigButton.setInfoText("Auch die übrigen Vermögenswerte wie Reitpferde, wertvolle Kunstgegenstände, Sammlungen usw. sind zum Verkehrswert steuerbar");
		}
		return infoUebrigButton;
	}

	private JLabel getUebrigeLabel() {
		if (utilityValueLabel == null) {
			utilityValueLabel = new JLabel();
			utilityValueLabel.setName("JLabel1");
			utilityValueLabel.setText("Übrige Vermögenswerte");
		}
		return utilityValueLabel;
	}

	private JLabel getVehicleLabel() {
		if (vehicleLabel == null) {
			vehicleLabel = new JLabel();
			vehicleLabel.setName("JLabel2");
			vehicleLabel.setText("Motorfahrzeuge, Wohnwagen, Boote");
		}
		return vehicleLabel;
	}

	private JLabel getPensionLabel() {
		if (pensionLabel == null) {
			pensionLabel = new JLabel();
			pensionLabel.setName("JLabel3");
			pensionLabel.setText("Lebens- und andere Rentenversicherungen");
		}
		return pensionLabel;
	}

	private JLabel getCashLabel() {
		if (cashLabel == null) {
			cashLabel = new JLabel();
			cashLabel.setName("JLabel4");
			cashLabel.setText("Bargeld, Gold und andere Edelmetalle");
		}
		return cashLabel;
	}


	private JLabel getInheritanceLabel() {
		if (inheritanceLabel == null) {
			inheritanceLabel = new JLabel();
			inheritanceLabel.setName("JLabel6");
			inheritanceLabel.setText("Anteile an unverteilten Erbschaften");
		}
		return inheritanceLabel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Row 0 holds only the header, in column 5. Rows 2 to 7 each have a label in column 0,
			// an optional button in column 3 and the value field in column 5, so every value lines
			// up under the header. Row 1 and columns 2 and 4 have no components, so GridBagLayout
			// gives them no size.
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 5;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
			// Row 2 is the first data row, so its field and label get a top inset of 2 as a gap
			// below the header; the later rows pad only below.
			gridBagConstraints27.insets = new Insets(2, 4, 2, 0);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 5;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 3;
			constraints13.gridy = 4;
			constraints13.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1.0 on the column 3 buttons gives column 3 all spare width, because no label
			// or field sets a weight. Anchored EAST, each button stays against the field column
			// instead of drifting toward the labels.
			constraints13.weightx = 1.0D;
			constraints13.insets = new java.awt.Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			// The last row's label spans only column 0, while the labels in rows 3 to 6 span two
			// columns and row 2's spans two as well. This leaves column 1 free for the info button
			// placed by constraints42.
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 7;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 5;
			constraints7.gridy = 4;
			constraints7.anchor = java.awt.GridBagConstraints.WEST;
			constraints7.insets = new java.awt.Insets(0, 4, 2, 0);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 3;
			constraints6.gridy = 5;
			constraints6.anchor = java.awt.GridBagConstraints.EAST;
			constraints6.weightx = 1.0D;
			constraints6.insets = new java.awt.Insets(0, 4, 2, 0);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 5;
			constraints5.gridy = 5;
			constraints5.anchor = java.awt.GridBagConstraints.WEST;
			constraints5.insets = new java.awt.Insets(0, 4, 2, 0);
			GridBagConstraints constraints42 = new GridBagConstraints();
			constraints42.gridx = 1;
			constraints42.gridy = 7;
			constraints42.anchor = java.awt.GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 5;
			gridBagConstraints18.gridy = 6;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 7;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints14.weightx = 1.0D;
			// Bottom inset 0 on row 7's button and field, since nothing follows below them.
			gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 5;
			gridBagConstraints7.gridy = 7;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 5;
			constraints4.gridwidth = 2;
			constraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints4.anchor = java.awt.GridBagConstraints.WEST;
			constraints4.insets = new java.awt.Insets(0, 0, 2, 4);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 4;
			constraints3.gridwidth = 2;
			constraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints3.anchor = java.awt.GridBagConstraints.WEST;
			constraints3.insets = new java.awt.Insets(0, 0, 2, 4);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 3;
			constraints2.gridwidth = 2;
			constraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints2.anchor = java.awt.GridBagConstraints.WEST;
			constraints2.insets = new java.awt.Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 0;
			// No anchor is set, so the header stays centered in column 5 above the fields.
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 4);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 3;
			constraints.gridy = 6;
			constraints.anchor = java.awt.GridBagConstraints.EAST;
			// The note button fills the button slot of the inheritance row (gridy 6), the row of
			// unverteiltErbField.
			constraints.insets = new java.awt.Insets(0, 4, 2, 0);
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Add order does not affect placement; each cell comes from its constraints object. To
			// move a row, change gridy on the label, button and field constraints together.
			contentPanel.add(getInfoUebrigButton(), constraints42);
			contentPanel.add(getWertschriften02Field(), gridBagConstraints27);
			contentPanel.add(getCashGoldField(), gridBagConstraints26);
			contentPanel.add(getZoomLebensVersButton(), constraints13);
			contentPanel.add(getUebrigeLabel(), gridBagConstraints19);
			contentPanel.add(getLebensVersField(), constraints7);
			contentPanel.add(getZoomMotorWohnButton(), constraints6);
			contentPanel.add(getMotorWohnField(), constraints5);
			contentPanel.add(getUnverteiltErbField(), gridBagConstraints18);
			contentPanel.add(getZoomUebrigeButton(), gridBagConstraints14);
			contentPanel.add(getUebrigeEinkuenfteField(), gridBagConstraints7);
			contentPanel.add(getVehicleLabel(), constraints4);
			contentPanel.add(getPensionLabel(), constraints3);
			contentPanel.add(getCashLabel(), constraints2);
			contentPanel.add(getSecuritiesLabel(), gridBagConstraints);
			contentPanel.add(getTaxValueLabel(), gridBagConstraints3);
			contentPanel.add(getInheritanceLabel(), gridBagConstraints4);
			contentPanel.add(getNoteButton(), constraints);
		}
		return contentPanel;
	}

	private JLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new JLabel();
			taxValueLabel.setName("LabelSteuer02");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes lebensVersField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getLebensVersField() {
		if (lebensVersField == null) {
			lebensVersField = new IFIntegerField();
			lebensVersField.setName("LebensVers02");
			// Read-only here. The ZOOMLEBENSVERS button in the same row opens a sub-dialog on the
			// same model, and refreshImported sets this field's imported flag from table ZK41T.
			lebensVersField.setEditable(false);
			lebensVersField.setColumns(8);
			lebensVersField.setModelId("K4_LR_Total02");
			lebensVersField.setUpdateMode(3);
		}
		return lebensVersField;
	}

	/**
	 * This method initializes motorWohnField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getMotorWohnField() {
		if (motorWohnField == null) {
			motorWohnField = new IFIntegerField();
			motorWohnField.setName("MotorWohn02");
			// Read-only like the other totals. Its imported flag comes from three columns of table
			// ZK42T in refreshImported.
			motorWohnField.setEditable(false);
			motorWohnField.setColumns(8);
			motorWohnField.setModelId("K4_MFSTW_Total02");
			motorWohnField.setUpdateMode(3);
		}
		return motorWohnField;
	}

	/**
	 * This method initializes uebrigeEinkuenfteField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getUebrigeEinkuenfteField() {
		if (uebrigeEinkuenfteField == null) {
			uebrigeEinkuenfteField = new IFIntegerField();
			uebrigeEinkuenfteField.setName("UebrigeEinkuenfte02");
			// Read-only. Its imported flag follows column K4_UEVW02 of table ZK4UEVTAB.
			uebrigeEinkuenfteField.setEditable(false);
			uebrigeEinkuenfteField.setColumns(8);			
			uebrigeEinkuenfteField.setModelId("K4_UEVWTOT02");
			uebrigeEinkuenfteField.setUpdateMode(3);
		}
		return uebrigeEinkuenfteField;
	}

	/**
	 * This method initializes unverteiltErbField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getUnverteiltErbField() {
		if (unverteiltErbField == null) {
			unverteiltErbField = new IFIntegerField();
			unverteiltErbField.setName("UnverteiltErb02");
			unverteiltErbField.setColumns(8);			
			// This is the only field set editable explicitly and the only one with update mode 6.
			unverteiltErbField.setEditable(true);
			unverteiltErbField.setModelId("K4_UVERBANTEIL02");
			unverteiltErbField.setUpdateMode(6);
			// The minimum is Integer.MIN_VALUE widened to double, so the lower bound is
			// -2147483648.
			unverteiltErbField.setMinValue((double) Integer.MIN_VALUE);
		}
		return unverteiltErbField;
	}

	/**
	 * This method initializes securitiesLabel	
	 * 	
	 * @return JLabel	
	 */
	private JLabel getSecuritiesLabel() {
		if (securitiesLabel == null) {
			securitiesLabel = new JLabel();
			securitiesLabel.setName("Wertschriften");
			securitiesLabel.setText("Wertschriften und Guthaben");
		}
		return securitiesLabel;
	}

	/**
	 * This method initializes wertschriften02Field	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getWertschriften02Field() {
		if (wertschriften02Field == null) {
			wertschriften02Field = new IFIntegerField();
			wertschriften02Field.setName("Wertschriften02");
			wertschriften02Field.setUpdateMode(3);
			// Read-only with no zoom button in this dialog. Its model id W1_PWTOT02 is the same id
			// onFormDataChanged passes to markId.
			wertschriften02Field.setEditable(false);
			wertschriften02Field.setModelId("W1_PWTOT02");
			wertschriften02Field.setColumns(8);
		}
		return wertschriften02Field;
	}


	/**
	 * This method initializes zoomLebensVersButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getZoomLebensVersButton() {
		if (zoomLebensVersButton == null) {
			zoomLebensVersButton = new IFDialogButton();
			zoomLebensVersButton.setName("ZoomLebensVers");
			zoomLebensVersButton.setText("");
			// This string must match the ZOOMLEBENSVERS branch in executeCommand; if they differ,
			// the click falls through to FormDialog.
			zoomLebensVersButton.setActionCommand("ZOOMLEBENSVERS");
			zoomLebensVersButton.setMargin(new Insets(0, 0, 0, 0));			
			// Not default-capable, so this button can never become the root pane's default button
			// that Enter activates. The same applies to the other two zoom buttons.
			zoomLebensVersButton.setDefaultCapable(false);
		}
		return zoomLebensVersButton;
	}

	/**
	 * This method initializes zoomMotorWohnButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getZoomMotorWohnButton() {
		if (zoomMotorWohnButton == null) {
			zoomMotorWohnButton = new IFDialogButton();
			zoomMotorWohnButton.setName("ZoomMotorWohn");
			zoomMotorWohnButton.setText("");
			zoomMotorWohnButton.setMargin(new Insets(0, 0, 0, 0));
			// Must equal the ZOOMMOTORWOHN branch string in executeCommand.
			zoomMotorWohnButton.setActionCommand("ZOOMMOTORWOHN");
			zoomMotorWohnButton.setDefaultCapable(false);
		}
		return zoomMotorWohnButton;
	}
	/**
	 * This method initializes zoomUebrigeButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getZoomUebrigeButton() {
		if (zoomUebrigeButton == null) {
			zoomUebrigeButton = new IFDialogButton();
			zoomUebrigeButton.setName("ZoomUebrige");
			zoomUebrigeButton.setText("");
			zoomUebrigeButton.setMargin(new Insets(0, 0, 0, 0));
			// Must equal the ZOOMUEBRIGE branch string in executeCommand.
			zoomUebrigeButton.setActionCommand("ZOOMUEBRIGE");
			zoomUebrigeButton.setDefaultCapable(false);
		}
		return zoomUebrigeButton;
	}


	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setFormId("berechnung_des_vermoegens_bewegliches_privatvermoegen");
		this.setName("BewegVermoegen");
		this.setDialogTitle("Bewegliches Privatvermögen");
		// Size is fixed at 520 by 277 and resizing is turned off, so the layout weights only share
		// space within that fixed area.
		this.setSize(520, 277);
		this.setResizable(false);
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		// Listeners are attached through the getters, so they reach the same instances already
		// placed in the panel. Only the three zoom buttons report back to this dialog.
		getZoomUebrigeButton().addActionListener(this);
		getZoomLebensVersButton().addActionListener(this);
		getZoomMotorWohnButton().addActionListener(this);
	}

	public void onModelChanged() {
		// Spouse info is loaded into the model first, then refreshImported reads the import flags.
		// Both run on every model change, so the flags always match the current model.
		DialogUtilities.loadSpouseInfo(getModel());
		refreshImported();
	}
	
	public void executeCommand(Component source, String command, Object args) {
		// Each zoom branch wraps a fresh panel with FormWizardDialog.wrapPanel on the parent frame
		// and hands it this dialog's model, so the sub-dialog works on the same data. getAccepted
		// is read after setVisible returns. Only an accepted dialog triggers refreshImported;
		// cancelling leaves the flags unchanged.
		if (command.equals("ZOOMLEBENSVERS")) {
			IFDialog dlg = FormWizardDialog.wrapPanel(new LebensVersicherung(), getParentFrame());
			dlg.setFormModel(getModel());
			dlg.setVisible(true);
			if (dlg.getAccepted()) {
				refreshImported();
			}
		} else if (command.equals("ZOOMMOTORWOHN")) {
			IFDialog dlg = FormWizardDialog.wrapPanel(new Fahrzeuge(), getParentFrame());
			dlg.setFormModel(getModel());
			dlg.setVisible(true);
			if (dlg.getAccepted()) {
				refreshImported();
			}						
		} else if (command.equals("ZOOMUEBRIGE")) {
			IFDialog dlg = FormWizardDialog.wrapPanel(new UebrigeVermoegen(), getParentFrame());
			dlg.setFormModel(getModel());
			dlg.setVisible(true);
			if (dlg.getAccepted()) {
				refreshImported();
			}						
		} else {
			// Any command not matched above is passed to FormDialog.
			super.executeCommand(source,command,args);
		}


	}

	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			noteButton.setNoteTitle("Hauptnotizen");
			// The note button sits in the inheritance row and stores its note under model id
			// K4_UVERBANTEIL01, titled "Hauptnotizen".
			noteButton.setNoteModelId("K4_UVERBANTEIL01");
			noteButton.setUpdateMode(3);
		}
		return noteButton;
	}
	
	/** Marks the total fields as imported if any of their source table columns were imported. */
	private void refreshImported() {
		// Each table is looked up by element id and cast to IFTableModel, and its column is then
		// found by name. Renaming a table or column id in the model means changing the matching
		// string here too.
		IFTableModel t = (IFTableModel) getModel().findElement("ZK41T");
		getLebensVersField().setImported(t.getColumn(t.getColumnIndex("K4_LR_Steuerwert02")).isImported());

		t = (IFTableModel) getModel().findElement("ZK42T");
		boolean imp1 = t.getColumn(t.getColumnIndex("K4_MFArt")).isImported();
		boolean imp2 = t.getColumn(t.getColumnIndex("K4_MFKontrollschild")).isImported();
		boolean imp3 = t.getColumn(t.getColumnIndex("K4_MFSTW02")).isImported();
		// The non-short-circuit | evaluates all three lookups, and the field counts as imported if
		// any one column is. For example, if only K4_MFKontrollschild is imported, the result is
		// false | true | false, which is true.
		getMotorWohnField().setImported(imp1 | imp2 | imp3);

		t = (IFTableModel) getModel().findElement("ZK4UEVTAB");
		getUebrigeEinkuenfteField().setImported(t.getColumn(t.getColumnIndex("K4_UEVW02")).isImported());
	}

	public void onFormDataChanged(ExtendedFormData model) {
		// The passed data is not inspected. Each call marks W1_PWTOT02, the id shown by the
		// read-only securities field.
		model.markId("W1_PWTOT02");
	}
	
}
