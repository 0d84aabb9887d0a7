/*
 * Builds the dependent-employment income page: a tab pane with one UnselbstaendigerErwerbPanel for
 * the taxpayer and one for the wife or registered partner, and below it a strip for administrator
 * fees with company name, amount, total, an overflow indicator and an "Altri..." button. The lazy
 * getters build each component on the first call and cache it in a field. initialize assembles
 * everything through getJWizardDialogContentPane, then switches the partner panel to its own
 * models and wires the button. The button's "WEITERE" command is handled in executeCommand, which
 * opens a Sitzungsgelder panel in a new WizardFormDialog on this panel's model. setModel always
 * gives the model to the taxpayer panel, but gives it to the partner panel only when the temp
 * value Married is true, and otherwise disables the partner tab. afterSave follows the same
 * married flag, so setModel has to run before afterSave.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOverflowIndicator;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class UnselbstaendigerErwerb extends FormsMainPanel
{
	private static final long serialVersionUID = 9097893069278407261L;

	private javax.swing.JTabbedPane jTabbedPane = null;
	private javax.swing.JPanel jWizardDialogContentPane = null;
	private javax.swing.JPanel jPage1 = null;
	private javax.swing.JPanel jPage2 = null;
	private FormsManualButton mbAdminInc = null;
	private javax.swing.JLabel jLabelDescription = null;
	private javax.swing.JPanel jPanel1 = null;
	/**
	 * Taxpayer panel on tab 0; it receives the model and afterSave without condition.
	 */
	private UnselbstaendigerErwerbPanel ueMannStandPanel = null;
	/**
	 * Partner panel on tab 1; it receives the model and afterSave only when married is true.
	 */
	private UnselbstaendigerErwerbPanel ueFrauPanel = null;
	private javax.swing.JButton btnWeitere = null;
	private IFOverflowIndicator ofWeitere = null;
	private IFInfoButton infoSitzung = null;
	private javax.swing.JLabel jLabelTotal = null;
	private IFTextField tfNome = null;
	private IFIntegerField tfReddito = null;
	private IFIntegerField tfTotal = null;
	private javax.swing.JLabel jLabelAmministr = null;
	private javax.swing.JLabel jLabelReddito = null;
    /**
     * Set only in setModel from the temp value Married. It stays false until then, so an afterSave
     * before any setModel skips the partner panel.
     */
    private boolean married;

    /**
	 * This is the default constructor
	 */
	public UnselbstaendigerErwerb()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes ueMannStandPanel
	 * 
	 * @return UnselbstaendigerErwerbPanel
	 */
	private UnselbstaendigerErwerbPanel getUeMannStandPanel()
	{
		if (ueMannStandPanel == null){
			try{
			ueMannStandPanel = new UnselbstaendigerErwerbPanel();
			ueMannStandPanel.setName("AlleinMannPanel");
			}catch(Throwable t){
			logError(t);
			}
		}
		return ueMannStandPanel;
	}

	/**
	 * This method initializes ueFrauPanel
	 * 
	 * @return UnselbstaendigerErwerbPanel
	 */
	private UnselbstaendigerErwerbPanel getUeFrauPanel()
	{
		if (ueFrauPanel == null){
			try{
			ueFrauPanel = new UnselbstaendigerErwerbPanel();
			ueFrauPanel.setName("EhefrauPanel");
			}catch(Throwable t){
			logError(t);
			}
		}
		return ueFrauPanel;
	}

	/**
	 * This method initializes tfCompanyName
	 * 
	 * @return an IFTextField
	 */
	private IFTextField getTfCompanyName()
	{
		if (tfNome == null){
			try{
			tfNome = new IFTextField();
			tfNome.setName("FieldNomeSocieta");
			tfNome.setColumns(20);
			tfNome.setUpdateMode(3);
			// Bound to the model id of the Sitzungsgelder name column with a .0 suffix; the
			// Sitzungsgelder table binds the same id without the suffix.
			tfNome.setModelId("F12_13SitzungsgelderBezeichnung.0");
			}catch(Throwable t){
			logError(t);
			}
		}
		return tfNome;
	}

	/**
	 * This method initializes tfAmount
	 * 
	 * @return an IFIntegerField
	 */
	private IFIntegerField getTfAmount()
	{
			if (tfReddito == null){
				try{
				tfReddito = new IFIntegerField();
				tfReddito.setName("FieldReddito");
				tfReddito.setColumns(12);
				// Same pattern as the company name: the Sitzungsgelder amount column id with a .0
				// suffix.
				tfReddito.setModelId("F12_13SitzungsgelderBetrag.0");
	            tfReddito.setUpdateMode(3);
				}catch(Throwable t){
				logError(t);
				}
			}
		return tfReddito;
	}

	/**
	 * This method initializes tfTotal
	 * 
	 * @return an IFIntegerField
	 */
	private IFIntegerField getTfTotal()
	{
			if (tfTotal == null){
				try{
				tfTotal = new IFIntegerField();
				tfTotal.setName("FieldTotal");
				// Disabled and non-editable, so the user cannot type here. The black disabled-text
				// colour makes the value show in black instead of the greyed colour Swing uses for
				// disabled text.
				tfTotal.setOpaque(false);
				tfTotal.setColumns(12);
				tfTotal.setDisabledTextColor(java.awt.Color.black);
				tfTotal.setEditable(false);
				tfTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
				tfTotal.setEnabled(false);
	            tfTotal.setUpdateMode(3);
	            // Same model id as the total field in the Sitzungsgelder sub-dialog.
	            tfTotal.setModelId("F12_13Sitzungsgelder");
				}catch(Throwable t){
				logError(t);
				}
			}
		return tfTotal;
	}

	/**
	 * Diese Methode initialisiert infoSitzung
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoSitzung()
	{
		if (infoSitzung == null){
			try{
				infoSitzung = new IFInfoButton();
				infoSitzung.setName("FormsInfoButton1");
				infoSitzung.setTitle("Amministratore PG");
				infoSitzung.setInfo("Indennità di qualsiasi tipo, per esempio tantièmes, diarie, gettoni di presenza, ecc.");
			}catch(Throwable t){
			logError(t);
			}
		}
		return infoSitzung;
	}

	/**
	 * This method initializes mbAdminInc
	 * 
	 * @return an FormsManualButton
	 */
	private FormsManualButton getMbAdminInc()
	{
		if (mbAdminInc == null){
			try{
			mbAdminInc = new FormsManualButton();
			mbAdminInc.setName("JButton1");
			mbAdminInc.setHelpText("reddito_dip_amministratore");
			}catch(Throwable t){
			logError(t);
			}
		}
		return mbAdminInc;
	}

	/**
	 * This method initializes jLabelDescription
	 * 
	 * @return an javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelDescription()
	{
		if (jLabelDescription == null){
			try{
				jLabelDescription = new JLabel();
				jLabelDescription.setName("JLabel1");
				jLabelDescription.setText("Quale amministratore di persone giuridiche  (allegare certificato di salario)");
				}catch(Throwable t){
				logError(t);
				}
		}
		return jLabelDescription;
	}

	
	/**
	 * This method initializes jPanel1
	 * 
	 * @return an javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1()
	{
		// Builds the administrator-fee strip on a grid of six columns. Row 0 holds the manual
		// button (column 0), the description (columns 1 to 3) and the info button (4). Row 1 holds
		// the name label (1), the name field (2 to 3), the amount label (4) and the amount field
		// (5). Row 2 holds the Altri button (2), the overflow indicator (3), the total label (4)
		// and the total field (5).
		if (jPanel1 == null){
			try{
				jPanel1 = new JPanel();
				jPanel1.setName("JPanel1");
				jPanel1.setLayout(new GridBagLayout());
			
			GridBagConstraints gridControlLabelDescription = new GridBagConstraints();
			gridControlLabelDescription.gridx = 1;
			gridControlLabelDescription.gridy = 0;
			gridControlLabelDescription.gridwidth = 3;
			gridControlLabelDescription.fill = GridBagConstraints.HORIZONTAL;
			gridControlLabelDescription.anchor = GridBagConstraints.WEST;
			gridControlLabelDescription.weightx = 1.0;
			gridControlLabelDescription.ipadx = 8;
			gridControlLabelDescription.insets = new Insets(0, 4, 0,4);
			// Calling getJPanel1 inside its own builder returns the panel assigned above instead
			// of building it again, because jPanel1 is no longer null.
			getJPanel1().add(getJLabelDescription(), gridControlLabelDescription);


			
			GridBagConstraints gridControlAdminInc = new GridBagConstraints();
			gridControlAdminInc.gridx = 0;
			gridControlAdminInc.gridy = 0;
			gridControlAdminInc.anchor = GridBagConstraints.WEST;
			gridControlAdminInc.ipadx = 2;
			gridControlAdminInc.ipady = 2;
			gridControlAdminInc.insets = new Insets(0, 8,0,4);
			getJPanel1().add(getMbAdminInc(), gridControlAdminInc);
			
			
			GridBagConstraints gridControlTotal = new GridBagConstraints();
			gridControlTotal.gridx = 5;
			gridControlTotal.gridy = 1;
			gridControlTotal.anchor = GridBagConstraints.EAST;
			gridControlTotal.insets = new Insets(0,4,4,0);
			// Places the amount field, not the total: column 5 of row 1, straight above the total
			// field in column 5 of row 2, both anchored east.
			getJPanel1().add(getTfAmount(), gridControlTotal);

			GridBagConstraints gridControlWeitereBtn = new GridBagConstraints();
			gridControlWeitereBtn.gridx = 2;
			gridControlWeitereBtn.gridy = 2;
			gridControlWeitereBtn.insets = new Insets(4,4,0,4);
			getJPanel1().add(getBtnWeitere(), gridControlWeitereBtn);
			
			GridBagConstraints gridControlWeitereChk = new GridBagConstraints();
			gridControlWeitereChk.gridx = 3;
			gridControlWeitereChk.gridy = 2;
			gridControlWeitereChk.anchor = GridBagConstraints.WEST;
			gridControlWeitereChk.insets = new Insets(4,0,0,4);
			
			GridBagConstraints gridControllInfoSitzung = new GridBagConstraints();
			gridControllInfoSitzung.gridx = 4;
			gridControllInfoSitzung.gridy = 0;
			gridControllInfoSitzung.anchor = GridBagConstraints.EAST;
			gridControllInfoSitzung.insets = new Insets(0,4,0,4);
			// Adds through the field directly; this is the same panel the getJPanel1 calls return.
			jPanel1.add(getOfWeitere(), gridControlWeitereChk);
			getJPanel1().add(getInfoSitzung(), gridControllInfoSitzung);


			GridBagConstraints gridControlNome = new GridBagConstraints();
			gridControlNome.gridx = 1;
			gridControlNome.gridy = 1;
			gridControlNome.insets = new Insets(4,4,4,4);			
			getJPanel1().add(getJLabelAmministr(), gridControlNome);
			
			GridBagConstraints gridcontrolNome = new GridBagConstraints();
			gridcontrolNome.gridx = 2;
			gridcontrolNome.gridy = 1;
			gridcontrolNome.gridwidth = 2;
			gridcontrolNome.fill = GridBagConstraints.HORIZONTAL;
			gridcontrolNome.weightx = 1.0;
			gridcontrolNome.insets = new Insets(4,4,4,4);			
			getJPanel1().add(getTfCompanyName(), gridcontrolNome);
			
			GridBagConstraints gridControlReddito = new GridBagConstraints();
			gridControlReddito.gridx = 4;
			gridControlReddito.gridy = 1;
			gridControlReddito.insets = new Insets(4,4,4,4);			
			getJPanel1().add(getJLabelReddito(), gridControlReddito);
			
			GridBagConstraints gridlabelTotalControl = new GridBagConstraints();
			gridlabelTotalControl.gridx = 4;
			gridlabelTotalControl.gridy = 2;
			gridlabelTotalControl.insets = new Insets(4,4,4,4);			
			getJPanel1().add(getJLabelTotal(), gridlabelTotalControl);
			
			GridBagConstraints gridtfTotalControl = new GridBagConstraints();
			gridtfTotalControl.gridx = 5;
			gridtfTotalControl.gridy = 2;
			gridtfTotalControl.anchor = GridBagConstraints.EAST;
			gridtfTotalControl.insets = new Insets(0,4,0,0);			
			getJPanel1().add(getTfTotal(), gridtfTotalControl);
			}
			catch(Throwable t){
			// A throw here leaves jPanel1 non-null with only the children added so far, and later
			// calls return that panel without building it again.
			logError(t);
			}
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return a javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null){
			try{
				jTabbedPane = new JTabbedPane();
				jTabbedPane.setName("JTabbedPane1");
				// The tab order matters: setModel disables index 1 when not married, so the
				// partner page must stay second.
				jTabbedPane.insertTab("Contribuente", null, getJPage1(), null, 0);
				jTabbedPane.insertTab("Moglie/ Partner registrato", null, getJPage2(), null, 1);
			}catch(Throwable t){
				logError(t);
			}
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jWizardDialogContentPane
	 * 
	 * @return an javax.swing.JPanel
	 */
	private javax.swing.JPanel getJWizardDialogContentPane()
	{
		if (jWizardDialogContentPane == null){
		try
		{
			jWizardDialogContentPane = new JPanel();
			jWizardDialogContentPane.setName("JWizardDialogContentPane");
			jWizardDialogContentPane.setLayout(new GridBagLayout());
			//---------------------------------------------- Controllo JTabbedPane
			GridBagConstraints gridTabbedPaneControl = new GridBagConstraints();
			gridTabbedPaneControl.gridx = 0;
			gridTabbedPaneControl.gridy = 0;
			gridTabbedPaneControl.fill = GridBagConstraints.BOTH;
			gridTabbedPaneControl.weightx = 1.0D;
			// The tab pane and jPanel1 each have weighty 1, so extra height is split evenly
			// between the two rows.
			gridTabbedPaneControl.weighty = 1.0D;
			gridTabbedPaneControl.insets = new java.awt.Insets(0, 0, 4, 0);			
			//---------------------------------------------- Controllo JPanel1
			GridBagConstraints gridPanel1Control = new GridBagConstraints();
			gridPanel1Control.gridx = 0;
			gridPanel1Control.gridy = 1;
			gridPanel1Control.fill = GridBagConstraints.BOTH;
			gridPanel1Control.weightx = 1.0D;
			gridPanel1Control.insets = new Insets(4, 0, 0, 0);
			gridPanel1Control.gridwidth = 2;
			gridPanel1Control.weighty = 1.0D;
			gridTabbedPaneControl.gridwidth = 1;
			
			jWizardDialogContentPane.add(getJTabbedPane(), gridTabbedPaneControl);
			jWizardDialogContentPane.add(getJPanel1(), gridPanel1Control);
		}catch(Throwable t){
			logError(t);
		}
		}
		return jWizardDialogContentPane;
	}


	/**
	 * This method initializes jLabelAmministr
	 * 
	 * @return an javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelAmministr()
	{
		if (jLabelAmministr == null){
			try{
				jLabelAmministr = new JLabel();
				jLabelAmministr.setName("LabelNomeSocieta");
				jLabelAmministr.setText("Nome società");
				}catch(Throwable t){
				logError(t);
				}
		}
		return jLabelAmministr;
	}

	/**
	 * This method initializes jLabelReddito
	 * 
	 * @return an javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelReddito()
	{
		if (jLabelReddito == null){
			try{
				jLabelReddito = new JLabel();
				jLabelReddito.setName("LabelReddito");
				jLabelReddito.setText("Reddito");
				}catch(Throwable t){
				logError(t);
				}
		}
		return jLabelReddito;
	}

	/**
	 * This method initializes jLabelTotal
	 * 
	 * @return an javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelTotal()
	{
		if (jLabelTotal == null){
			try{
			jLabelTotal = new JLabel();
			jLabelTotal.setName("LabelText8");
			jLabelTotal.setText("Totale");
			}catch(Throwable t){
			logError(t);
			}
		}
		return jLabelTotal;
	}

	/**
	 * This method initializes jPage1
	 * 
	 * @return a javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPage1()
	{
		if (jPage1 == null){
		try{
			//---------------------------------------------- Controllo jPage1
			jPage1 = new JPanel();
			jPage1.setName("Page1");
			jPage1.setLayout(new GridBagLayout());

			GridBagConstraints gridSoloPanelControl = new GridBagConstraints();
			gridSoloPanelControl.gridx = 0;
			gridSoloPanelControl.gridy = 0;
			gridSoloPanelControl.fill = GridBagConstraints.BOTH;
			gridSoloPanelControl.weightx = 1.0D;
			gridSoloPanelControl.weighty = 1.0D;
			gridSoloPanelControl.insets = new java.awt.Insets(8, 8, 8, 8);
			
			
			getJPage1().add(getUeMannStandPanel(), gridSoloPanelControl);
			}
		catch(Throwable t){
			logError(t);
		}
		}
		return jPage1;
	}

	/**
	 * This method initializes jPage2
	 * 
	 * @return an javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPage2()
	{
		if (jPage2 == null){
		try
		{
			//---------------------------------------------- Controllo jPage2
			jPage2 = new JPanel();
			jPage2.setName("Page2");
			jPage2.setLayout(new GridBagLayout());
			
			GridBagConstraints gridWifePanelControl = new GridBagConstraints();
			gridWifePanelControl.gridx = 0;
			gridWifePanelControl.gridy = 0;
			gridWifePanelControl.fill = GridBagConstraints.BOTH;
			gridWifePanelControl.weightx = 1.0D;
			gridWifePanelControl.weighty = 1.0D;
			gridWifePanelControl.insets = new java.awt.Insets(8, 8, 8, 8);
			
			
			getJPage2().add(getUeFrauPanel(), gridWifePanelControl);
		}catch(Throwable t){
		logError(t);
		}
		}
		return jPage2;
	}

	/**
	 * This method initializes btnWeitere
	 * 
	 * @return an javax.swing.JButton
	 */
	private javax.swing.JButton getBtnWeitere()
	{
		if (btnWeitere == null){
		try
		{
			btnWeitere = new JButton();
			btnWeitere.setName("WeitereButton");
			btnWeitere.setText("Altri...");
			// The command string that executeCommand checks in order to open the Sitzungsgelder
			// dialog.
			btnWeitere.setActionCommand("WEITERE");
		}
		catch(Throwable t){
		logError(t);
		}
		}
		return btnWeitere;
	}

	/**
	 * This method initializes ofWeitere
	 * 
	 * @return an IFOverflowIndicator
	 */
	private IFOverflowIndicator getOfWeitere()
	{
		if (ofWeitere == null){
		try
		{
			ofWeitere = new IFOverflowIndicator();
			ofWeitere.setName("WeitereCheck");
			// Bound to F12OV13Tab, the same table model id as the Sitzungsgelder table; it is
			// disabled below, so the user cannot toggle it.
			ofWeitere.setModelId("F12OV13Tab");
			ofWeitere.setLeftArrow(true);
			ofWeitere.setEnabled(false);
		}
		catch(Throwable t){
		logError(t);
		}
		}
		return ofWeitere;
	}

	@Override
	protected void logError(Throwable t) {
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
	    try
		{
		this.setHelpText("Note");
		this.setSize(new java.awt.Dimension(640,288));
		this.setFooterText("UnselbstErwerbDialog");
		this.setName("UnselbstaendigerErwerb");
		this.setResizable(false);
		this.setTitle("Reddito da attività dipendente");
		
		this.add(getJWizardDialogContentPane(), BorderLayout.CENTER);
		}
		catch(Throwable t){
		logError(t);
		}
		// Runs outside the try, so it runs even if the layout failed, and an exception here
		// escapes the constructor. Only the partner panel gets this call; the taxpayer panel keeps
		// its initial models.
		getUeFrauPanel().switchToEfModels();
		// Not default-capable, so this button cannot become the root pane's default button that
		// Enter triggers.
		getBtnWeitere().setDefaultCapable(false);
		// Registers this panel as the button's listener; clicks carry the "WEITERE" command set in
		// getBtnWeitere.
		getBtnWeitere().addActionListener(this);
	}

	@Override
	public void executeCommand(java.awt.Component comp, java.lang.String cmd, java.lang.Object data)
	{
		// Each press builds a new Sitzungsgelder panel and dialog, hands it this panel's current
		// model before making it visible, and shows it. Any other command goes to the base class.
		if (cmd.equals("WEITERE")){
			IFDialog dialog = WizardFormDialog.createFromPanel(new Sitzungsgelder(), getFrame());
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			}
	        else{
	        super.executeCommand(comp, cmd, data);}
		}


	@Override
	public void afterSave()
	{
		// The taxpayer panel always saves; the partner panel saves only when setModel found
		// Married true, which matches the panels that received the model.
		getUeMannStandPanel().afterSave();
		if(married)
		{
			getUeFrauPanel().afterSave();
		}
	}
	
	@Override
	public void setModel(com.calbetra.model.ModelContext model)
	{
		// super.setModel runs before the Married lookup, which reads through getModel instead of
		// the model argument.
		super.setModel(model);
		getUeMannStandPanel().setModel(model);

		// IFDialog.asBoolean turns the temp value into the flag that afterSave also uses.
		married = IFDialog.asBoolean(getModel().getTempValue("Married"));
		if(married)
		{
			getUeFrauPanel().setModel(model);
		}
		else
		{
			// Not married: the partner panel never receives the model, and its tab at index 1 is
			// disabled.
			getJTabbedPane().setEnabledAt(1, false);
		}
	}
}
