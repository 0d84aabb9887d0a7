/*
 * Lays out one person's self-employed income in three numbered sections: 2.1 main activity, 2.2
 * ancillary activity and 2.3 partnership income with a company name. Each section has a caption
 * with an info button, an amount field and a dialog button. setFemale binds the four input fields
 * to the EF model ids when true and to the EM ids when false; no model ids are assigned before
 * that call. The three buttons are registered with this panel as action listener, and their
 * command strings are the ones executeCommand matches. For each match, executeCommand opens the EF
 * or EM detail dialog, chosen by the same flag, on the current model.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SelbstaendigerErwerbPanel
	extends IFPanel {
	/**
	 * Picks the EF or EM variant in both setFemale and executeCommand; stays false until setFemale
	 * is called.
	 */
	private boolean  female  = false;
	private JLabel mainActivityLabel;
	private JLabel ancillaryActivityLabel;
	private JLabel sectionNumberLabel1;
	private JLabel sectionNumberLabel2;
	private JLabel sectionNumberLabel3;
	private JLabel partnershipLabel;
	private IFInfoButton incomeInfoButton;
	private IFInfoButton mainActivityInfoButton;
	private IFInfoButton partnershipInfoButton;
	private JPanel mainActivityPanel;
	private JPanel ancillaryActivityPanel;
	private JPanel partnershipPanel;
	private JLabel partnershipNameLabel;
	private JLabel partnershipIncomeLabel;
	private IFIntegerField accessoryIncomeField;
	private IFIntegerField mainIncomeField;
	private IFTextField partnershipNameField;
	private IFIntegerField partnershipIncomeField;
	private IFDialogButton mainActivityButton;
	private IFDialogButton ancillaryActivityButton;
	private IFDialogButton partnershipButton;
 
	public SelbstaendigerErwerbPanel() {
		initialize();
	}
	
	/**
	 * Lazy pattern used by most getters here: the component is built once and cached. If
	 * construction throws, the Throwable goes to logError, null is returned and a later call
	 * retries. Update mode 3 is shared by all four input fields.
	 */
	private IFIntegerField getAccessoryIncomeField() {
		if ( accessoryIncomeField  == null ) {
			try {
				accessoryIncomeField  = new IFIntegerField();
				accessoryIncomeField.setName("FieldAttAccessReddito");
				accessoryIncomeField.setHorizontalAlignment(SwingConstants.RIGHT);
				accessoryIncomeField.setColumns(12);
				accessoryIncomeField.setUpdateMode(3);
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  accessoryIncomeField;
	}
	
	private IFIntegerField getMainIncomeField() {
		if ( mainIncomeField  == null ) {
			try {
				mainIncomeField  = new IFIntegerField();
				mainIncomeField.setName("FieldAttPrincipReddito");
				mainIncomeField.setHorizontalAlignment(SwingConstants.RIGHT);
				mainIncomeField.setColumns(12);
				mainIncomeField.setUpdateMode(3);
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  mainIncomeField;
	}
		
	/**
	 * The only text input: left-aligned and 20 columns wide, where the amount fields are
	 * right-aligned at 12.
	 */
	private IFTextField getPartnershipNameField() {
		if ( partnershipNameField  == null ) {
			try {
				partnershipNameField  = new IFTextField();
				partnershipNameField.setName("FieldColletNome");
				partnershipNameField.setHorizontalAlignment(SwingConstants.LEFT);
				partnershipNameField.setColumns(20);
				partnershipNameField.setUpdateMode(3);
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  partnershipNameField;
	}
	
	private IFIntegerField getPartnershipIncomeField() {
		if ( partnershipIncomeField  == null ) {
			try {
				partnershipIncomeField  = new IFIntegerField();
				partnershipIncomeField.setName("FieldColletReddito");
				partnershipIncomeField.setHorizontalAlignment(SwingConstants.RIGHT);
				partnershipIncomeField.setColumns(12);
				partnershipIncomeField.setUpdateMode(3);
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  partnershipIncomeField;
	}

	/**
	 * Same title and text as the main activity info button, but this one is placed in the
	 * ancillary row by getAncillaryActivityPanel.
	 */
	private IFInfoButton getIncomeInfoButton() {
		if ( incomeInfoButton  == null ) {
			try {
				incomeInfoButton  = new IFInfoButton();
				incomeInfoButton.setName("IFInfoButton");
				incomeInfoButton.setTitle("Reddito da attività indipendente");
				incomeInfoButton.setInfo("Redditi da attività industriali, commerciali, artistiche, agricole e liberi professionisti.\nPer inserire i redditi cliccare sulla lente a destra del campo d'immissione.\nAllegare rendiconti.");
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  incomeInfoButton;
	}
	
	private IFInfoButton getMainActivityInfoButton() {
		if ( mainActivityInfoButton  == null ) {
			try {
				mainActivityInfoButton  = new IFInfoButton();
				mainActivityInfoButton.setName("FormsInfoButton1");
				mainActivityInfoButton.setTitle("Reddito da attività indipendente");
				mainActivityInfoButton.setInfo("Redditi da attività industriali, commerciali, artistiche, agricole e liberi professionisti.\nPer inserire i redditi cliccare sulla lente a destra del campo d'immissione.\nAllegare rendiconti.");
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  mainActivityInfoButton;
	}
	
	/**
	 * Shown next to the section 2.3 caption; its text refers to form 30.
	 */
	private IFInfoButton getPartnershipInfoButton() {
		if ( partnershipInfoButton  == null ) {
			try {
				partnershipInfoButton  = new IFInfoButton();
				partnershipInfoButton.setName("FormsInfoButton2");
				partnershipInfoButton.setTitle("Reddito da società in nome collettivo, ecc.");
				partnershipInfoButton.setInfo("Riportare quota parte da modulo 30");
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  partnershipInfoButton;
	}
		
	private javax.swing.JLabel getSectionNumberLabel1() {
		if(sectionNumberLabel1 == null) {
			try {
				sectionNumberLabel1 = new javax.swing.JLabel();
				sectionNumberLabel1.setName("JLabel1");
				sectionNumberLabel1.setText("2.1");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return sectionNumberLabel1;
	}
	
	private javax.swing.JLabel getSectionNumberLabel2() {
		if(sectionNumberLabel2 == null) {
			try {
				sectionNumberLabel2 = new javax.swing.JLabel();
				sectionNumberLabel2.setName("JLabel2");
				sectionNumberLabel2.setText("2.2");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return sectionNumberLabel2;
	}
	
	private javax.swing.JLabel getSectionNumberLabel3() {
		if(sectionNumberLabel3 == null) {
			try {
				sectionNumberLabel3 = new javax.swing.JLabel();
				sectionNumberLabel3.setName("JLabel3");
				sectionNumberLabel3.setText("2.3");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return sectionNumberLabel3;
	}

	/**
	 * Nested one-row panel: caption on the left, info button in column 1 with weight 1 and
	 * anchored east, so the button sits at the right edge of the caption span.
	 */
	private javax.swing.JPanel getMainActivityPanel() {
		if (mainActivityPanel == null) {
			try {
				mainActivityPanel = new javax.swing.JPanel();
				mainActivityPanel.setName("JPanel1");
				mainActivityPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.insets = new Insets(0, 0, 0, 4);
				// The field was assigned a few lines above, so this nested getter call returns the
				// same panel instead of recursing.
				getMainActivityPanel().add(getMainActivityLabel(), gbc);
				gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 0;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.weightx = 1d;
				gbc.insets = new Insets(0, 4, 0, 0);
				getMainActivityPanel().add(getMainActivityInfoButton(), gbc);
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return mainActivityPanel;
	}
			
	private javax.swing.JPanel getAncillaryActivityPanel() {
		if (ancillaryActivityPanel == null) {
			try {
				ancillaryActivityPanel = new javax.swing.JPanel();
				ancillaryActivityPanel.setName("JPanel2");
				ancillaryActivityPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				// gridy 1 applies inside this nested panel, which has only this one row, so it
				// lays out like row 0.
				gbc.gridy = 1;
				gbc.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx = 1;
				gbc2.gridy = 1;
				gbc2.anchor = GridBagConstraints.EAST;
				gbc2.weightx = 1d;
				gbc2.insets = new Insets(0, 4, 0, 0);
				ancillaryActivityPanel.add(getAncillaryActivityLabel(), gbc);
				ancillaryActivityPanel.add(getIncomeInfoButton(), gbc2);
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ancillaryActivityPanel;
	}
	
	private javax.swing.JPanel getPartnershipPanel() {
		if (partnershipPanel == null) {
			try {
				partnershipPanel = new javax.swing.JPanel();
				partnershipPanel.setName("JPanel3");
				partnershipPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.insets = new Insets(0, 0, 0, 4);
				getPartnershipPanel().add(getPartnershipLabel(), gbc);
				gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 0;
				// The width of 2 counts columns of this nested panel only; it has no effect on the
				// outer grid.
				gbc.gridwidth = 2;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.weightx = 1d;
				gbc.insets = new Insets(0, 4, 0, 0);
				getPartnershipPanel().add(getPartnershipInfoButton(), gbc);
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return partnershipPanel;
	}
	
	private javax.swing.JLabel getMainActivityLabel() {
		if(mainActivityLabel == null) {
			try {
				mainActivityLabel = new javax.swing.JLabel();
				mainActivityLabel.setName("LabelText1");
				mainActivityLabel.setText("Attività principale");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return mainActivityLabel;
	}
	
	private javax.swing.JLabel getAncillaryActivityLabel() {
		if(ancillaryActivityLabel == null) {
			try {
				ancillaryActivityLabel = new javax.swing.JLabel();
				ancillaryActivityLabel.setName("LabelText2");
				ancillaryActivityLabel.setText("Attività accessoria");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ancillaryActivityLabel;
	}
	
	private javax.swing.JLabel getPartnershipLabel() {
		if(partnershipLabel == null) {
			try {
				partnershipLabel = new javax.swing.JLabel();
				partnershipLabel.setName("LabelText3");
				partnershipLabel.setText("Da società in nome collettivo, in accomandita o semplici");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return partnershipLabel;
	}

	private javax.swing.JLabel getPartnershipNameLabel() {
		if(partnershipNameLabel == null) {
			try {
				partnershipNameLabel = new javax.swing.JLabel();
				partnershipNameLabel.setName("LabelText3NomeSocieta");
				partnershipNameLabel.setText("Nome società");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return partnershipNameLabel;
	}

	private javax.swing.JLabel getPartnershipIncomeLabel() {
		if(partnershipIncomeLabel == null) {
			try {
				partnershipIncomeLabel = new javax.swing.JLabel();
				partnershipIncomeLabel.setName("LabelText3Reddito");
				partnershipIncomeLabel.setText("Reddito");
			}
			catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return partnershipIncomeLabel;
	}

	/**
	 * The outer grid uses column 0 for section numbers, columns 1–3 for captions, columns 4–5 for
	 * amounts and column 6 for the dialog buttons. Rows 0, 2 and 4 start sections 2.1, 2.2 and
	 * 2.3, and row 5 carries the partnership details.
	 */
	private void initialize() {
		try {
			GridBagConstraints gbc16 = new GridBagConstraints();
			GridBagConstraints gbc1 = new GridBagConstraints();
			GridBagConstraints gbc = new GridBagConstraints();
			this.setName("SelbstaendigerErwerbPanel");
			this.setOpaque(true);
			this.setLayout(new GridBagLayout());
			this.setEnabled(false);
			// Amount fields span columns 4–5 in rows 0, 2 and 5. For section 2.3 the amount is on
			// row 5 beside the company name, not on the caption row 4.
			GridBagConstraints gbc15 = new GridBagConstraints();
			gbc15.gridx = 4;
			gbc15.gridy = 0;
			gbc15.gridwidth = 2;
			gbc15.fill = GridBagConstraints.HORIZONTAL;
			gbc15.anchor = GridBagConstraints.EAST;
			gbc15.insets = new Insets(8, 8, 4, 0);
			GridBagConstraints gbc14 = new GridBagConstraints();
			gbc14.gridx = 4;
			gbc14.gridy = 2;
			gbc14.gridwidth = 2;
			gbc14.fill = GridBagConstraints.HORIZONTAL;
			gbc14.anchor = GridBagConstraints.EAST;
			gbc14.insets = new Insets(0, 8, 4, 0);
			GridBagConstraints gbc13 = new GridBagConstraints();
			gbc13.gridx = 4;
			gbc13.gridy = 5;
			gbc13.gridwidth = 2;
			gbc13.fill = GridBagConstraints.HORIZONTAL;
			gbc13.anchor = GridBagConstraints.EAST;
			gbc13.insets = new Insets(0, 8, 8, 0);
			// Section numbers sit in rows 0, 2 and 4. Rows 1 and 3 hold no components, so
			// GridBagLayout gives them no height.
			GridBagConstraints gbc12 = new GridBagConstraints();
			gbc12.gridx = 0;
			gbc12.gridy = 0;
			gbc12.insets = new Insets(8, 8, 4, 4);
			GridBagConstraints gbc11 = new GridBagConstraints();
			gbc11.gridx = 0;
			gbc11.gridy = 2;
			gbc11.insets = new Insets(0, 8, 4, 4);
			GridBagConstraints gbc10 = new GridBagConstraints();
			gbc10.gridx = 0;
			gbc10.gridy = 4;
			gbc10.insets = new Insets(0, 8, 4, 4);
			// Row 5 of section 2.3: the name label in column 1 with weight 1, the name field in
			// column 2 and the income label in column 3, followed by the amount and the button.
			GridBagConstraints gbc9 = new GridBagConstraints();
			gbc9.gridx = 1;
			gbc9.gridy = 5;
			gbc9.anchor = GridBagConstraints.WEST;
			gbc9.weightx = 1d;
			gbc9.insets = new Insets(0, 4, 8, 8);
			GridBagConstraints gbc8 = new GridBagConstraints();
			gbc8.gridx = 2;
			gbc8.gridy = 5;
			gbc8.fill = GridBagConstraints.HORIZONTAL;
			gbc8.anchor = GridBagConstraints.EAST;
			gbc8.insets = new Insets(0, 8, 8, 0);
			// Caption panels span columns 1–3 with horizontal weight 1, so they absorb extra width
			// and keep the amounts and buttons at the right.
			GridBagConstraints gbc7 = new GridBagConstraints();
			gbc7.gridx = 1;
			gbc7.gridy = 0;
			gbc7.gridwidth = 3;
			gbc7.fill = GridBagConstraints.HORIZONTAL;
			gbc7.weightx = 1d;
			gbc7.insets = new Insets(8, 4, 4, 0);
			GridBagConstraints gbc6 = new GridBagConstraints();
			gbc6.gridx = 1;
			gbc6.gridy = 2;
			gbc6.gridwidth = 3;
			gbc6.fill = GridBagConstraints.HORIZONTAL;
			gbc6.weightx = 1d;
			gbc6.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 1;
			gbc5.gridy = 4;
			gbc5.gridwidth = 3;
			gbc5.fill = GridBagConstraints.HORIZONTAL;
			gbc5.weightx = 1d;
			gbc5.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 3;
			gbc4.gridy = 5;
			gbc4.anchor = GridBagConstraints.EAST;
			gbc4.insets = new Insets(0, 8, 8, 0);
			// Column 6 holds one dialog button per section, on rows 0, 2 and 5, with an 8-pixel
			// right margin at the panel edge.
			gbc16.gridx = 6;
			gbc16.gridy = 0;
			gbc16.insets = new Insets(8, 8, 4, 8);
			gbc1.gridx = 6;
			gbc1.gridy = 2;
			gbc1.insets = new Insets(0, 8, 4, 8);
			gbc.gridx = 6;
			gbc.gridy = 5;
			gbc.insets = new Insets(0, 8, 8, 8);
			// Each component has explicit gridx and gridy, so the order of these add calls does
			// not change where they appear.
			this.add(getSectionNumberLabel1(), gbc12);
			this.add(getMainActivityPanel(), gbc7);
			this.add(getMainIncomeField(), gbc15);
			this.add(getAccessoryIncomeField(), gbc14);
			this.add(getPartnershipIncomeField(), gbc13);
			this.add(getSectionNumberLabel2(), gbc11);
			this.add(getSectionNumberLabel3(), gbc10);
			this.add(getPartnershipNameLabel(), gbc9);
			this.add(getPartnershipNameField(), gbc8);
			this.add(getAncillaryActivityPanel(), gbc6);
			this.add(getPartnershipPanel(), gbc5);
			this.add(getPartnershipIncomeLabel(), gbc4);
			this.add(getMainActivityButton(), gbc16);
			this.add(getAncillaryActivityButton(), gbc1);
			this.add(getPartnershipButton(), gbc);
		}
		catch(Throwable e) {
			logError(e);
		}
		// Registered after the try block, so the buttons get a listener even if the layout code
		// threw; the getters create them on demand.
		getMainActivityButton().addActionListener(this);
		getAncillaryActivityButton().addActionListener(this);
		getPartnershipButton().addActionListener(this);
		// Only the partnership amount field gets this minimum; the other amount fields keep
		// whatever IFIntegerField uses by default.
		getPartnershipIncomeField().setMinValue(Double.NaN);
	}
	
	@Override
	public void afterModelSet() {
		//do nothing
	}

	@Override
	public void executeCommand(Component obj, String command, Object param) {
		// Each branch builds a fresh detail panel, wraps it with WizardFormDialog.createFromPanel
		// under the parent frame, hands over this panel's model through setModel2 and only then
		// shows it. Example: female false with NEBENERWERB opens SEEMNebenerwerb; female true
		// opens SEEFNebenerwerb.
		if ( command.equals("HAUPTERWERB") ) {
			if ( female ) {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEFHaupterwerb(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			} else {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEMHaupterwerb(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			}
		} else if ( command.equals("NEBENERWERB") ) {
			if ( female ) {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEFNebenerwerb(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			} else {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEMNebenerwerb(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			}
		} else if ( command.equals("GESELLSCHAFT") ) {
			if ( female ) {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEFGesellschaften(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			} else {
				IFDialog hd = WizardFormDialog.createFromPanel(new SEEMGesellschaften(), getParentFrame());
				hd.setModel2(getModel());
				hd.setVisible(true);
			}
		}
		
		else {
			// Any command other than the three button commands goes to IFPanel's handling.
			super.executeCommand(obj, command, param);
		}
	}
		
	/**
	 * @param female The female to set.
	 */
	public void setFemale(boolean female) {
		// The flag is stored before rebinding, and executeCommand reads it at click time, so the
		// latest call decides both the bound model ids and which dialogs open.
		this.female = female;
		if ( female ) {
			getMainIncomeField().setModelId("F12_21HauptberufEF");
			getAccessoryIncomeField().setModelId("F12_22NebenberufEF");
			// Only the partnership ids carry the .0 suffix; the main and ancillary ids do not.
			getPartnershipIncomeField().setModelId("F12_23GesellschaftEFBetrag.0");
			getPartnershipNameField().setModelId("F12_23GesellschaftEFArt.0");
		} else {
			getMainIncomeField().setModelId("F12_21HauptberufEM");
			getAccessoryIncomeField().setModelId("F12_22NebenberufEM");
			getPartnershipIncomeField().setModelId("F12_23GesellschaftEMBetrag.0");
			getPartnershipNameField().setModelId("F12_23GesellschaftEMArt.0");
		}
	}
	
	/**
	 * This method initializes ancillaryActivityButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAncillaryActivityButton() {
		// The button getters have no try block, so construction errors reach the caller. The
		// action command string must match the one executeCommand tests.
		if (ancillaryActivityButton == null) {
			ancillaryActivityButton = new IFDialogButton();
			ancillaryActivityButton.setMargin(new Insets(0, 0, 0, 0));
			ancillaryActivityButton.setAddMode(false);
			ancillaryActivityButton.setActionCommand("NEBENERWERB");
		}
		return ancillaryActivityButton;
	}
	/**
	 * This method initializes partnershipButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPartnershipButton() {
		if (partnershipButton == null) {
			partnershipButton = new IFDialogButton();
			partnershipButton.setMargin(new Insets(0, 0, 0, 0));
			partnershipButton.setAddMode(false);
			partnershipButton.setActionCommand("GESELLSCHAFT");
		}
		return partnershipButton;
	}
	/**
	 * This method initializes mainActivityButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getMainActivityButton() {
		if (mainActivityButton == null) {
			mainActivityButton = new IFDialogButton();
			mainActivityButton.setMargin(new Insets(0, 0, 0, 0));
			mainActivityButton.setAddMode(false);
			mainActivityButton.setActionCommand("HAUPTERWERB");
		}
		return mainActivityButton;
	}

}
