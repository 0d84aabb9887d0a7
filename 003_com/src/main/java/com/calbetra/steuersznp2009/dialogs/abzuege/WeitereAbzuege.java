/*
 * Builds a form panel for further income deductions and binds each input widget to a model id. It
 * stacks two blocks: a contributions block with per-spouse contribution fields, asset-management
 * cost choice and amount, and other deductions, and a titled block for cantonally non-taxable
 * income. Each widget is created lazily by its getter, and init, run from the constructor,
 * assembles the whole tree at once. initFromModel then fills labels and defaults from the shared
 * model and enables or disables the wife field. executeCommand turns action commands into
 * sub-dialogs that get this panel's model, or passes them on to the superclass.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;

import javax.swing.JPanel;

public class WeitereAbzuege extends FormMainPanel
{

	private javax.swing.JPanel panelContributions = null;
	private javax.swing.JPanel contentPane = null;
	private javax.swing.JLabel lblAssetManagement = null;
	private javax.swing.JLabel lblOtherDeductions = null;
	private javax.swing.JPanel panelNonTaxable = null;
	private IFInfoButton btnInfoRealEstate = null;
	private IFIntegerField fieldAssetMgmt = null;

	private IFIntegerField fieldOther = null;
	private IFDialogButton btnOther = null;
	private IFComboBox comboAssetMgmt = null;
	private IFNoteButton btnNotes = null;
	private IFIntegerField fieldAhvHusband = null;
	private IFIntegerField fieldAhvWife = null;
	/**
	 * Unlike most widgets, these two labels have no lazy getter; getContributionsPanel creates
	 * them. initFromModel dereferences them, so the panel must have been built by init first.
	 */
	private javax.swing.JLabel lblWife = null;
	private javax.swing.JLabel lblHusband = null;
	
	/**
	 * Holds the result of the last initFromModel call and is read only there, right after it is
	 * set.
	 */
	private boolean married = false;
	/**
	 * Created inside getNonTaxablePanel's null guard, so each label is built once together with
	 * its panel.
	 */
	private javax.swing.JLabel lblRealEstateTrade = null;
	private javax.swing.JLabel lblFreeShares = null;
	private IFIntegerField fieldRealEstate = null;
	private IFIntegerField fieldFreeShares = null;
	private IFInfoButton btnInfoFreeShares = null;
	private IFPlaceholderPanel placeholderPanel = null;
	private JPanel panelAhvNote = null;
	private IFLabel lblNote1 = null;
	private IFLabel lblNote2 = null;

	/**
	 * init must run after super() so that all components exist before the form machinery calls
	 * initFromModel or executeCommand.
	 */
	public WeitereAbzuege()
	{
		super();
		init();
	}
	/**
	 * This method initializes btnInfoRealEstate
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoRealEstateButton()
	{
		// This button has the same component name and action command as the free-shares info
		// button. executeCommand has no branch for INFOAHV, so that command falls through to the
		// superclass if it arrives there.
		if (btnInfoRealEstate == null)
		{
			btnInfoRealEstate = new IFInfoButton();
			btnInfoRealEstate.setName("InfoAhv");
			btnInfoRealEstate.setActionCommand("INFOAHV");
			btnInfoRealEstate.setMargin(new java.awt.Insets(0,0,0,0));
			btnInfoRealEstate.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet." +
				"\n\nDer Erfolg aus gewerbsmässigem Liegenschaftshandel können Sie hier kantonal wieder in Abzug bringen, "+
				"sofern Sie diesen bereits als Einkommen aus selbstständiger Erwerbstätigkeit (Formular 4, Ziffer C1 resp. C2) "+
				" deklariert haben.");
		}
		return btnInfoRealEstate;
	}

	/**
	 * This method initializes lblAssetManagement
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getAssetMgmtLabel()
	{
		if (lblAssetManagement == null)
		{
			lblAssetManagement = new javax.swing.JLabel();
			lblAssetManagement.setName("JLabel21");
			lblAssetManagement.setText("Vermögensverwaltungskosten");
		}
		return lblAssetManagement;
	}

	/**
	 * This method initializes lblOtherDeductions
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getOtherDeductionsLabel()
	{
		if (lblOtherDeductions == null)
		{
			lblOtherDeductions = new javax.swing.JLabel();
			lblOtherDeductions.setName("JLabel31");
			lblOtherDeductions.setText("Weitere Abzüge");
		}
		return lblOtherDeductions;
	}

	/**
	 * This method initializes panelNonTaxable
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getNonTaxablePanel()
	{
		if (panelNonTaxable == null)
		{
			
			// Row 3 holds the real-estate label across columns 0 and 1, its info button in column
			// 2 and its field in column 5. Row 4 holds the free-shares label in column 0, its info
			// button in column 1 and its field in column 5. GridBagLayout gives empty rows and
			// columns no space, so columns 3 and 4 collapse. Together with the EAST anchor and
			// weightx 1.0, this pushes both amount fields to the right edge.
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0,2,1,4);
			gridBagConstraints17.gridy = 4;
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 4;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.insets = new java.awt.Insets(0,8,2,4);
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints16.gridx = 5;
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new java.awt.Insets(0,8,4,4);
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints15.gridx = 5;
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints14.gridy = 4;
			lblFreeShares = new javax.swing.JLabel();
			lblFreeShares.setText("Gratisaktien");
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0,4,4,4);
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 3;
			lblRealEstateTrade = new javax.swing.JLabel();
			lblRealEstateTrade.setText("Gewerbsmässiger Liegenschaftshandel");
			IFTitledBorder border6 = new IFTitledBorder();
			border6.setTitle("Kantonal nicht steuerbare Einkünfte");
			// The panel is created after its two labels but before any add call. All components
			// must exist before they are placed.
			panelNonTaxable = new javax.swing.JPanel();
			panelNonTaxable.setName("JPanel");
			panelNonTaxable.setBorder(border6);
			panelNonTaxable.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0,2,1,4);
			panelNonTaxable.add(getInfoRealEstateButton(), gridBagConstraints);
			panelNonTaxable.add(lblRealEstateTrade, gridBagConstraints11);
			panelNonTaxable.add(lblFreeShares, gridBagConstraints14);
			panelNonTaxable.add(getRealEstateField(), gridBagConstraints15);
			panelNonTaxable.add(getFreeSharesField(), gridBagConstraints16);
			panelNonTaxable.add(getFreeSharesInfoButton(), gridBagConstraints17);
		}
		return panelNonTaxable;
	}

	/**
	 * This method initializes panelContributions
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContributionsPanel()
	{
		if (panelContributions == null)
		{
			// Layout grid: the two-line note panel fills column 0 over rows 0 and 1. The husband
			// label and field take columns 1 and 2 of row 0, and the wife label and field the same
			// columns of row 1. In row 2, the asset-management label, combo, amount and notes
			// button fill columns 0 to 3. Row 3 has the other-deductions label in column 0, its
			// field in column 2 and its button in column 3.
			java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridheight = 2;
			gridBagConstraints31.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints31.insets = new java.awt.Insets(4,4,0,0);
			gridBagConstraints31.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 3;
			java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
			gridBagConstraints27.insets = new java.awt.Insets(4,6,0,0);
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.gridx = 3;
			java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
			gridBagConstraints26.insets = new java.awt.Insets(8,8,4,4);
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.insets = new java.awt.Insets(8,4,4,4);
			java.awt.GridBagConstraints gridBagConstraints114 = new java.awt.GridBagConstraints();
			gridBagConstraints114.gridx = 3;
			gridBagConstraints114.insets = new java.awt.Insets(4,6,0,0);
			gridBagConstraints114.gridy = 2;
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.insets = new java.awt.Insets(8,8,4,4);
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			// Only the combo stretches horizontally, so extra width in column 1 goes to it and not
			// to the amount fields.
			gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new java.awt.Insets(8,4,0,0);
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.insets = new java.awt.Insets(8,4,2,4);
			java.awt.GridBagConstraints gridBagConstraints112 = new java.awt.GridBagConstraints();
			gridBagConstraints112.gridx = 1;
			gridBagConstraints112.insets = new java.awt.Insets(4,14,4,0);
			gridBagConstraints112.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints112.gridy = 0;
			// This default caption stays in place when the model has no husband name;
			// initFromModel replaces it otherwise.
			lblHusband = new javax.swing.JLabel();
			lblHusband.setName("JLabel2");
			lblHusband.setText("Ehemann / Alleinstehende(r)");
			java.awt.GridBagConstraints gridBagConstraints111 = new java.awt.GridBagConstraints();
			gridBagConstraints111.gridx = 1;
			gridBagConstraints111.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints111.weightx = 1.0;
			gridBagConstraints111.insets = new java.awt.Insets(0,4,4,0);
			gridBagConstraints111.gridy = 1;
			lblWife = new javax.swing.JLabel();
			lblWife.setName("JLabel2");
			lblWife.setText("Ehefrau");
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new java.awt.Insets(0,8,4,4);
			gridBagConstraints10.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new java.awt.Insets(0,8,4,4);
			gridBagConstraints9.gridx = 2;
			panelContributions = new javax.swing.JPanel();
			panelContributions.setName("JPanel1");
			panelContributions.setLayout(new java.awt.GridBagLayout());
			panelContributions.add(getAhvHusbandField(), gridBagConstraints9);
			panelContributions.add(getAhvWifeField(), gridBagConstraints10);
			panelContributions.add(lblWife, gridBagConstraints111);
			panelContributions.add(lblHusband, gridBagConstraints112);
			panelContributions.add(getAssetMgmtLabel(), gridBagConstraints12);
			panelContributions.add(getAssetMgmtCombo(), gridBagConstraints13);
			panelContributions.add(getAssetMgmtField(), gridBagConstraints19);
			panelContributions.add(getNotesButton(), gridBagConstraints114);
			panelContributions.add(getOtherDeductionsLabel(), gridBagConstraints15);
			panelContributions.add(getOtherField(), gridBagConstraints26);
			panelContributions.add(getOtherButton(), gridBagConstraints27);
			panelContributions.add(getAhvNotePanel(), gridBagConstraints31);
		}
		return panelContributions;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPane()
	{
		if (contentPane == null)
		{
			// Both blocks span the full width: the contributions panel in row 2 across three
			// columns, and the non-taxable panel in row 3, column 0. The placeholder sits beside
			// the non-taxable panel in column 1.
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 3;
			java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridy = 2;
			gridBagConstraints37.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints37.weightx = 1.0;
			gridBagConstraints37.gridwidth = 3;
			gridBagConstraints37.insets = new java.awt.Insets(0,0,4,0);
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new java.awt.Insets(0,0,0,0);
			contentPane = new javax.swing.JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new java.awt.GridBagLayout());
			contentPane.add(getContributionsPanel(), gridBagConstraints37);
			contentPane.add(getNonTaxablePanel(), gridBagConstraints18);
			contentPane.add(getPlaceholderPanel(), gridBagConstraints13);
		}
		return contentPane;
	}

	/**
	 * This method initializes fieldAssetMgmt
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAssetMgmtField()
	{
		if (fieldAssetMgmt == null)
		{
			// The amount is bound to its own model id, separate from the combo's choice id. The
			// choice and the amount are stored independently.
			fieldAssetMgmt = new IFIntegerField();
			fieldAssetMgmt.setName("VermVerwaltung02");
			fieldAssetMgmt.setColumns(8);
			fieldAssetMgmt.setModelId("K3_VermVerwEff02");
			fieldAssetMgmt.setUpdateMode(3);
		}
		return fieldAssetMgmt;
	}

	/**
	 * This method initializes fieldOther
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherField()
	{
		if (fieldOther == null)
		{
			fieldOther = new IFIntegerField();
			fieldOther.setName("Weitere02");
			// The amount cannot be typed here. The button next to it fires WEITERE, which opens a
			// sub-dialog sharing this panel's model.
			fieldOther.setEditable(false);
			fieldOther.setColumns(8);
			fieldOther.setUpdateMode(3);
			fieldOther.setModelId("K3_WABZ02");
		}
		return fieldOther;
	}

	/**
	 * This method initializes btnOther
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherButton()
	{
		if (btnOther == null)
		{
			btnOther = new IFDialogButton();
			btnOther.setName("WeitereButton");
			btnOther.setText("");
			btnOther.setMargin(new java.awt.Insets(0,0,0,0));
			// executeCommand matches this string. The button reaches executeCommand only through
			// the listener that init adds, and it is the only component in this file registered
			// that way.
			btnOther.setActionCommand("WEITERE");
			btnOther.setDefaultCapable(false);
		}
		return btnOther;
	}

	/**
	 * This method initializes UnterhaltsBeitraege
	 * 
	 */
	private void init()
	{
		// Building the content pane first constructs every lazily created widget, including the
		// combo and the other button. The calls that follow therefore act on the same instances
		// that were placed in the layout.
		this.setHelpTopic("berechnung_des_einkommens_nicht_steuerbare_einkuenfte");
		this.setName("UnterhaltsBeitraege");
		setHeading("Weitere Abzüge");
		this.setSize(646, 324);
		this.setResizable(true);
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		getOtherButton().addActionListener(this);
		// The item order matters: "Pauschal" is first and is also the value initFromModel writes
		// when the model holds no choice. A fresh model therefore shows the first item.
		getAssetMgmtCombo().addItem("Pauschal");
		getAssetMgmtCombo().addItem("Effektiv");
	}

	
	/**
	 * Once the superclass has handled the new model, two ids are registered on it as special ids.
	 * This happens on every data change, not just once.
	 */
	public void onFormDataChanged(ExtendedFormData model)
	{
		super.onFormDataChanged(model);
		model.addSpecialId("K3_KVVW02");
		model.addSpecialId("AU1_BezahltKinderTotal"); 
		
	}
	/**
	 * Spouse data is loaded before any K1_ value is read below. The bold font is applied on every
	 * call, independent of the model.
	 */
	public void initFromModel()
	{
		DialogUtilities.loadSpouseData(getModel());
		
		lblHusband.setFont(BoldFonts.getBoldFont());
		lblWife.setFont(BoldFonts.getBoldFont());
		
		// Default for an unset choice. For example, a new return has null here, gets "Pauschal",
		// and the combo bound to this id then shows the first item.
		if (getModel().getValue("K3_VermoegVerwaltChoice02") == null)
			getModel().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
		
		// The value is cast directly to String, so a non-String value in the model throws
		// ClassCastException. A null value keeps the previous caption.
		String sHusband = (String) getModel().getValue("K1_EhemannName");
		if (sHusband != null)
			lblHusband.setText(sHusband);
		
		String sWife = (String) getModel().getValue("K1_EhefrauName");
		if (sWife != null)
			lblWife.setText(sWife);
		
		// The flag is recomputed on every call, and the wife field is disabled or re-enabled to
		// match it.
		married = NumberMath.toBoolean(getModel().getValue("K1_IstVerheiratet"));
		if (!married)
			disableWifeContribution();
		else
			getAhvWifeField().setEnabled(true);
		
		
		
	}
	/**
	 * Only the input field is disabled. The wife label stays enabled, and this method does not
	 * touch the field's model value.
	 */
	private void disableWifeContribution()
	{		
		this.getAhvWifeField().setEnabled(false);		
	}
	
	

	/**
	 * command must not be null, because equals is called on it first. Every dialog branch follows
	 * the same pattern: create the dialog owned by this panel's window, give it this panel's model
	 * through setModel4 so that edits land in the same data, then show it.
	 */
	public void executeCommand(Component component, String command, Object data)
	{
		if (command.equals("EHETEIL")) 
		{
			IFDialog dlg = DialogFactory.createDialog(new BezahlteAlimenteEltern(), this.getOwnerWindow());
			dlg.setModel4(getModel());
			dlg.setVisible(true);			
		}
		else if (command.equals("KINDER"))
		{
			// The dialog opens only if the children table has at least one non-empty row. For
			// example, with three rows where row 0 is empty and row 1 is filled, the loop stops at
			// i = 1 with bValidData true. A table with zero rows or only empty rows leads to the
			// info alert instead.
			IFTableModel model = (IFTableModel) getModel().findElement("K1_KinderTable");
			boolean bValidData = false;
			for (int i = 0; i < model.getRowCount(); i++)
				if (!model.rowEmpty(i))
				{
					bValidData = true;
					break;
				}
			if (bValidData)
			{
				IFDialog dlg = DialogFactory.createDialog(new com.calbetra.steuersznp2008.dialogs.abzuege.BezahlteAlimenteKinder(), this.getOwnerWindow());
				dlg.setModel4(getModel());
				dlg.setVisible(true);
			}
			else
			{
				// The message tells the user that no children are recorded and where to enter
				// them. No dialog is created in this case.
				Alert.showInfo(this, "Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
			}
		}
		else if (command.equals("WEITERE"))
		{
			IFDialog dlg = DialogFactory.createDialog(new UnterhaltZoomWeitere(), this.getOwnerWindow());
			dlg.setModel4(getModel());
			dlg.setVisible(true);
		}
		else
			super.executeCommand(component, command, data);
	}
	/**
	 * This method initializes comboAssetMgmt
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getAssetMgmtCombo()
	{
		if (comboAssetMgmt == null)
		{
			comboAssetMgmt = new IFComboBox();
			// The combo uses update mode 6, while the numeric fields and the notes button use 3.
			comboAssetMgmt.setUpdateMode(6);
			comboAssetMgmt.setModelId("K3_VermoegVerwaltChoice02");
		}
		return comboAssetMgmt;
	}
	/**
	 * This method initializes btnNotes
	 * 
	 * @return com.calbetra.swing.IFNoteButton
	 */
	private IFNoteButton getNotesButton()
	{
		if (btnNotes == null)
		{
			btnNotes = new IFNoteButton();
			// The note is stored under its own model id, separate from the amounts in the same
			// row.
			btnNotes.setNoteTitle("Hauptnotizen");
			btnNotes.setNoteModelId("K3_KVVW01");
			btnNotes.setUpdateMode(3);
		}
		return btnNotes;
	}
	/**
	 * This method initializes fieldAhvHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvHusbandField()
	{
		if (fieldAhvHusband == null)
		{
			fieldAhvHusband = new IFIntegerField();
			// Both contribution fields share the component name "AHVBetrag", so only their model
			// ids tell husband and wife apart.
			fieldAhvHusband.setName("AHVBetrag");
			fieldAhvHusband.setModelId("K2_BeitraegeAHVMann");
			fieldAhvHusband.setUpdateMode(3);
			fieldAhvHusband.setColumns(8);
		}
		return fieldAhvHusband;
	}
	/**
	 * This method initializes fieldAhvWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvWifeField()
	{
		if (fieldAhvWife == null)
		{
			fieldAhvWife = new IFIntegerField();
			fieldAhvWife.setName("AHVBetrag");
			fieldAhvWife.setModelId("K2_BeitraegeAHVFrau");
			fieldAhvWife.setUpdateMode(3);
			fieldAhvWife.setColumns(8);
		}
		return fieldAhvWife;
	}
	/**
	 * This method initializes fieldRealEstate	
	 * 
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRealEstateField()
	{
		if (fieldRealEstate == null)
		{
			// Unlike most fields here, this one and the free-shares field get no component name,
			// only a model id.
			fieldRealEstate = new IFIntegerField();
			fieldRealEstate.setColumns(8);
			fieldRealEstate.setUpdateMode(3);
			fieldRealEstate.setModelId("K3_KNSTBARLIEG");
		}
		return fieldRealEstate;
	}
	/**
	 * This method initializes fieldFreeShares	
	 * 
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFreeSharesField()
	{
		if (fieldFreeShares == null)
		{
			fieldFreeShares = new IFIntegerField();
			fieldFreeShares.setColumns(8);
			fieldFreeShares.setUpdateMode(3);
			fieldFreeShares.setModelId("K3_KNSTBARGRATISAKTIE");
		}
		return fieldFreeShares;
	}
	/**
	 * This method initializes btnInfoFreeShares	
	 * 
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getFreeSharesInfoButton()
	{
		if (btnInfoFreeShares == null)
		{
			// The info text differs from the real-estate button's, but the name and action command
			// are the same. Code that must tell the two info buttons apart cannot use either of
			// these.
			btnInfoFreeShares = new IFInfoButton();
			btnInfoFreeShares.setName("InfoAhv");
			btnInfoFreeShares.setMargin(new java.awt.Insets(0,0,0,0));
			btnInfoFreeShares.setText("");
			btnInfoFreeShares.setInfoText("Im Wertschriftenverzeichnis aufgeführte geldwerte Leistungen aus Zuteilung von Gratisaktien sind hier wieder abziehbar.");
			btnInfoFreeShares.setActionCommand("INFOAHV");
		}
		return btnInfoFreeShares;
	}
	/**
	 * This method initializes placeholderPanel	
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPlaceholderPanel()
	{
		if (placeholderPanel == null)
		{
			// Because the getter is lazy, the reference is the same notes-button instance that
			// sits in the contributions panel.
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel.setReferenceComponent(getNotesButton());
		}
		return placeholderPanel;
	}
	/**
	 * This method initializes panelAhvNote	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAhvNotePanel()
	{
		if (panelAhvNote == null)
		{
			// The labels are placed against their names: lblNote2 goes in row 0 and lblNote1 in
			// row 1. The visible text therefore reads lblNote2's line first and lblNote1's line
			// second, forming one sentence that continues across the two lines.
			java.awt.GridBagConstraints gridBagConstraints141 = new java.awt.GridBagConstraints();
			gridBagConstraints141.gridx = 0;
			gridBagConstraints141.insets = new java.awt.Insets(0,0,4,0);
			gridBagConstraints141.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints141.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
			gridBagConstraints28.gridy = 1;
			gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints28.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints28.gridx = 0;
			lblNote2 = new IFLabel();
			lblNote2.setText("AHV-Beiträge von Nichterwerbstätigen, Selbstständigerwerbenden oder");
			lblNote1 = new IFLabel();
			lblNote1.setText("aus gewerbsmässigem Liegenschaftenhandel (soweit nicht bereits berücksichtigt)");
			panelAhvNote = new JPanel();
			panelAhvNote.setLayout(new java.awt.GridBagLayout());
			panelAhvNote.add(lblNote1, gridBagConstraints28);
			panelAhvNote.add(lblNote2, gridBagConstraints141);
		}
		return panelAhvNote;
	}
	
}
