/*
 * Builds the panel for supplementary federal tax entries: a four-column grid with per-spouse
 * amounts for commercial real-estate trading, the support deduction and the total of other
 * deviations, each amount field bound to a data-model id. The constructor runs initialize, which
 * builds the grid through lazily created getters and registers the panel on its two dialog
 * buttons. refreshData copies the spouse names and the marital flag from the model into the name
 * labels and enables or disables the wife's field. executeCommand opens a child dialog on the same
 * data model, either for the other-deviations breakdown or for the supported persons.
 * onFormDataChanged registers four DBS1 ids with the model as special ids.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.abzuege.UnterstuetztePersonen;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Haupt-Panel für die Definition von
 * * Geschäftsverlusten Bund
 * * Korrekturen Bund für den
 *     * Abzug der Schuldenzinsen
 *     * Eigenmietwertzuschlag
 * * Liegenschaftshandel
 * * sonstigen Abweichungen
 *
 */

public class BundessteuerAngaben extends FormMainPanel {

	private JLabel titleLabel = null;
	private JPanel mainPanel = null;
	private IFDialogButton sonstigeAbweichungenButton = null;
	private JLabel husbandLiegenschaftLabel = null;
	private JLabel wifeLiegenschaftLabel = null;
	/**
	 * Amount fields for the husband or single person and for the wife, bound to K2_LiegHandel and
	 * K2_EFLiegHandel; refreshData switches the wife's field on or off.
	 */
	private IFIntegerField liegenschaftsHandelMannField = null;
	private IFIntegerField liegenschaftshandelFrauField = null;
        
    /**
     * These hold copies that refreshData takes from the model on every call.
     */
    private String ehemannName = null;
    private String ehefrauName = null;
    private boolean istVerheiratet = false;
	private IFIntegerField sonstigeAbweichungenField = null;
	private JLabel unterstuetzungsabzugLabel = null;
	private IFIntegerField unterstuetzungsabzugField = null;
	private IFDialogButton unterstuetzungsabzugButton = null;
	/**
	 * These two labels are created inside getMainPanel rather than by a getter, so refreshData
	 * needs the panel built first, which the constructor ensures through initialize.
	 */
	private JLabel ehemannNameLabel = null;
	private JLabel ehefrauNameLabel = null;
	private IFInfoButton infoButton = null;

	/**
	 * This is the default constructor
	 */
	public BundessteuerAngaben() {
		super();
		// initialize runs once per instance, so each lazy getter below has built its component
		// before any refresh.
		initialize();
	}
        
	/**
	 * This method initializes titleLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		// The label is created on the first call and cached. Although it reads as a title, it sits
		// to the left of the other-deviations field on row 12.
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel8");
			titleLabel.setText("Sonstige Einkünfte / Abzüge Bundessteuer oder Abweichungen zum Kanton");
		}
		return titleLabel;
	}
        
	/**
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			// The grid has four columns: 0 holds the row label, 1 the spouse name, 2 the amount
			// field and 3 the button. Rows 9 and 10 hold the husband's and the wife's trading
			// amounts, row 11 the support deduction and row 12 the other deviations. GridBagLayout
			// gives empty rows no height, so starting at row 9 leaves no gap.
			GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
			// The info button in column 3 spans rows 9 and 10, so it sits beside both trading
			// fields.
			gridBagConstraints241.gridx = 3;
			gridBagConstraints241.gridheight = 2;
			gridBagConstraints241.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints241.gridy = 9;
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			gridBagConstraints122.gridx = 1;
			gridBagConstraints122.anchor = GridBagConstraints.EAST;
			gridBagConstraints122.insets = new Insets(4, 0, 0, 6);
			gridBagConstraints122.gridy = 10;
			// This is placeholder text until refreshData replaces it with the wife's name from the
			// model.
			ehefrauNameLabel = new JLabel();
			ehefrauNameLabel.setText("Ehefrau");
			GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
			gridBagConstraints119.gridx = 1;
			gridBagConstraints119.anchor = GridBagConstraints.EAST;
			gridBagConstraints119.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints119.gridy = 9;
			// This is placeholder text until refreshData replaces it with the husband's or single
			// person's name.
			ehemannNameLabel = new JLabel();
			ehemannNameLabel.setText("Alleinstehende(r)/Ehemann");
			GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
			gridBagConstraints116.gridx = 3;
			gridBagConstraints116.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints116.gridy = 11;
			GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
			gridBagConstraints113.fill = GridBagConstraints.NONE;
			gridBagConstraints113.gridy = 11;
			gridBagConstraints113.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints113.gridx = 2;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints27.gridy = 11;
			unterstuetzungsabzugLabel = new JLabel();
			unterstuetzungsabzugLabel.setName("JLabel8");
			unterstuetzungsabzugLabel.setText("Unterstützungsabzug");
			GridBagConstraints gridBagConstraints251 = new GridBagConstraints();
			gridBagConstraints251.fill = GridBagConstraints.NONE;
			gridBagConstraints251.gridy = 12;
			gridBagConstraints251.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints251.gridx = 2;
			GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
			gridBagConstraints231.fill = GridBagConstraints.NONE;
			gridBagConstraints231.gridx = 2;
			gridBagConstraints231.gridy = 10;
			gridBagConstraints231.insets = new Insets(4, 2, 2, 2);
			GridBagConstraints gridBagConstraints200 = new GridBagConstraints();
			gridBagConstraints200.fill = GridBagConstraints.NONE;
			gridBagConstraints200.gridx = 2;
			gridBagConstraints200.gridy = 9;
			gridBagConstraints200.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 0, 0, 6);
			gridBagConstraints5.gridy = 10;
			// Both trading rows use the same label text; the name labels in column 1 tell the two
			// rows apart.
			wifeLiegenschaftLabel = new JLabel();
			wifeLiegenschaftLabel.setName("JLabel2");
			wifeLiegenschaftLabel.setText("Gewerbsmässiger Liegenschaftshandel");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 6);
			gridBagConstraints3.gridy = 9;
			husbandLiegenschaftLabel = new JLabel();
			husbandLiegenschaftLabel.setName("JLabel2");
			husbandLiegenschaftLabel.setText("Gewerbsmässiger Liegenschaftshandel");
			GridBagConstraints sonstigeAbweichungenButtonConstraints = new GridBagConstraints();
			sonstigeAbweichungenButtonConstraints.gridx = 3;
			sonstigeAbweichungenButtonConstraints.insets = new Insets(0, 0, 2, 2);
			sonstigeAbweichungenButtonConstraints.gridy = 12;
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			// The title label spans columns 0 and 1 on row 12 and serves as the row label of the
			// other-deviations field.
			GridBagConstraints titleLabelConstraints = new GridBagConstraints();
			titleLabelConstraints.gridx = 0;
			titleLabelConstraints.gridy = 12;
			titleLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			titleLabelConstraints.anchor = GridBagConstraints.WEST;
			titleLabelConstraints.gridwidth = 2;
			titleLabelConstraints.insets = new Insets(0, 0, 2, 6);
			// Each getter called here creates its component on first use, so every field and
			// button exists once this block has run.
			mainPanel.add(getTitleLabel(), titleLabelConstraints);
			mainPanel.add(getSonstigeAbweichungenButton(), sonstigeAbweichungenButtonConstraints);
			mainPanel.add(husbandLiegenschaftLabel, gridBagConstraints3);
			mainPanel.add(wifeLiegenschaftLabel, gridBagConstraints5);
			mainPanel.add(getLiegenschaftsHandelMannField(), gridBagConstraints200);
			mainPanel.add(getLiegenschaftshandelFrauField(), gridBagConstraints231);
			mainPanel.add(getSonstigeAbweichungenField(), gridBagConstraints251);
			mainPanel.add(unterstuetzungsabzugLabel, gridBagConstraints27);
			mainPanel.add(getUnterstuetzungsabzugField(), gridBagConstraints113);
			mainPanel.add(getUnterstuetzungsabzugButton(), gridBagConstraints116);
			mainPanel.add(ehemannNameLabel, gridBagConstraints119);
			mainPanel.add(ehefrauNameLabel, gridBagConstraints122);
			mainPanel.add(getInfoButton(), gridBagConstraints241);
		}
		return mainPanel;
	}
        
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizAngabenBundessteuer");
		this.setHelpTopic("direkte_bundessteuer");
		this.setName("Ergänzende Bundessteuerangaben");
		setScrollable(false);
		// The panel is 625 by 204 and does not scroll; the grid panel fills the centre of the
		// BorderLayout.
		this.setSize(625, 204);
		this.add(getMainPanel(), BorderLayout.CENTER);
		setDialogTitle("Ergänzende Bundessteuerangaben");
		getSonstigeAbweichungenButton().setDefaultCapable(false);
        // The panel listens to both dialog buttons. Their action commands, SonstigeAbweichungen
        // and Unterstuetzungsabzug, are the strings executeCommand checks for.
        getSonstigeAbweichungenButton().addActionListener(this);
        getUnterstuetzungsabzugButton().addActionListener(this);
        
	}
        
	public void refreshData() {
        // This is called first on every refresh, before any K1_ value is read from the same model.
        DialogUtilities.loadSpouseData(getDataModel());		
		ehemannNameLabel.setFont(BoldFonts.getBoldFont());
		ehefrauNameLabel.setFont(BoldFonts.getBoldFont());

		// The casts throw ClassCastException if the model holds something other than a String. A
		// null name leaves the label empty.
		ehemannName = (String) getDataModel().getValue("K1_EhemannName");
		ehefrauName = (String) getDataModel().getValue("K1_EhefrauName");
		ehemannNameLabel.setText(ehemannName);
		ehefrauNameLabel.setText(ehefrauName);
		istVerheiratet = NumberMath.toBoolean(getDataModel().getValue("K1_IstVerheiratet"));
		// The wife's field is disabled while the taxpayer is unmarried and enabled again on a
		// later refresh that finds them married.
		if (!istVerheiratet){
			disableLiegenschaftshandelFrau();
		} else {
			getLiegenschaftshandelFrauField().setEnabled(true);
		}
		
	}

    private void disableLiegenschaftshandelFrau() {
    	getLiegenschaftshandelFrauField().setEnabled(false);
    	
    }
	
	public void executeCommand(Component sender, String command, 
			Object value) {
		// Each branch creates a new panel and dialog, hands it this panel's data model and shows
		// it. Any other command, including an unknown one, goes to the superclass.
		if (command.equals("SonstigeAbweichungen")) {
			IFDialog sonstigesFensterBund = DialogAction.createDialogForPanel(new BundessteuerAngabenSonstigeAbweichungen(), getParentFrame());
			// The child dialog works on this panel's own model, so values it changes land in the
			// model this panel's fields are bound to.
			sonstigesFensterBund.setModel4(getDataModel());
			sonstigesFensterBund.setVisible(true);
		} else if (command.equals("Unterstuetzungsabzug")) {
			IFDialog unterstuetzungsFensterBund = DialogAction.createDialogForPanel(new UnterstuetztePersonen(), getParentFrame());
			unterstuetzungsFensterBund.setModel4(getDataModel());
			unterstuetzungsFensterBund.setVisible(true);
		} else {
			super.executeCommand(sender, command, value);
		}
	}
	/**
	 * This method initializes sonstigeAbweichungenButton
	 *
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getSonstigeAbweichungenButton() {
		if (sonstigeAbweichungenButton == null) {
			sonstigeAbweichungenButton = new IFDialogButton();
			sonstigeAbweichungenButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			sonstigeAbweichungenButton.setActionCommand("SonstigeAbweichungen");
			sonstigeAbweichungenButton.setMargin(new Insets(0, 0, 0, 0));
			// setDefaultCapable(false) stops the button from becoming the root pane's default
			// button, which Enter would trigger.
			sonstigeAbweichungenButton.setDefaultCapable(false);
			sonstigeAbweichungenButton.setName("SonstigeAbweichungenButton");
		}
		return sonstigeAbweichungenButton;
	}
        
	/**
	 * This method initializes liegenschaftsHandelMannField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLiegenschaftsHandelMannField() {
		if (liegenschaftsHandelMannField == null) {
			liegenschaftsHandelMannField = new IFIntegerField();
			liegenschaftsHandelMannField.setName("LiegenschaftsHandelMann");
			// The field is bound to K2_LiegHandel with its minimum value set to NaN; the other
			// amount fields on this panel use the same settings.
			liegenschaftsHandelMannField.setModelId("K2_LiegHandel");
			liegenschaftsHandelMannField.setUpdateMode(3);
			liegenschaftsHandelMannField.setColumns(8);
			liegenschaftsHandelMannField.setMinValue(Double.NaN);
		}
		return liegenschaftsHandelMannField;
	}
        
	/**
	 * This method initializes liegenschaftshandelFrauField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLiegenschaftshandelFrauField() {
		if (liegenschaftshandelFrauField == null) {
			liegenschaftshandelFrauField = new IFIntegerField();
			liegenschaftshandelFrauField.setName("LiegenschaftshandelFrau");
			// The setup matches the husband's field but binds K2_EFLiegHandel; refreshData toggles
			// whether it is enabled.
			liegenschaftshandelFrauField.setModelId("K2_EFLiegHandel");
			liegenschaftshandelFrauField.setUpdateMode(3);
			liegenschaftshandelFrauField.setColumns(8);
			liegenschaftshandelFrauField.setMinValue(Double.NaN);
		}
		return liegenschaftshandelFrauField;
	}
	/**
	 * This method initializes sonstigeAbweichungenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSonstigeAbweichungenField() {
		if (sonstigeAbweichungenField == null) {
			sonstigeAbweichungenField = new IFIntegerField();
			sonstigeAbweichungenField.setName("SonstigeAbweichungen");
			// It shares the id DBS1_BetragSonstigeAbweichungen with the read-only total field in
			// the other-deviations dialog, so both show the one model value.
			sonstigeAbweichungenField.setModelId("DBS1_BetragSonstigeAbweichungen");
			sonstigeAbweichungenField.setMinValue(Double.NaN);
			sonstigeAbweichungenField.setUpdateMode(3);
			sonstigeAbweichungenField.setColumns(8);
		}
		return sonstigeAbweichungenField;
	}
	/**
	 * This method initializes unterstuetzungsabzugField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnterstuetzungsabzugField() {
		if (unterstuetzungsabzugField == null) {
			unterstuetzungsabzugField = new IFIntegerField();
			unterstuetzungsabzugField.setName("Unterstuetzungsabzug");
			// It is bound to K4_Unterstuetzungsabzug; the button beside it opens the
			// supported-persons dialog on the same model.
			unterstuetzungsabzugField.setModelId("K4_Unterstuetzungsabzug");
			unterstuetzungsabzugField.setMinValue(Double.NaN);
			unterstuetzungsabzugField.setUpdateMode(3);
			unterstuetzungsabzugField.setColumns(8);
		}
		return unterstuetzungsabzugField;
	}
	/**
	 * This method initializes unterstuetzungsabzugButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getUnterstuetzungsabzugButton() {
		if (unterstuetzungsabzugButton == null) {
			unterstuetzungsabzugButton = new IFDialogButton();
			unterstuetzungsabzugButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			unterstuetzungsabzugButton.setActionCommand("Unterstuetzungsabzug");
			unterstuetzungsabzugButton.setMargin(new Insets(0, 0, 0, 0));
			unterstuetzungsabzugButton.setDefaultCapable(false);
			unterstuetzungsabzugButton.setName("Unterstuetzungsabzug");
		}
		return unterstuetzungsabzugButton;
	}
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The info text is made of concatenated literals with an empty line between its two
			// paragraphs.
			infoButton.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n"+
			"\n" +
			"Falls Sie den Erfolg aus gewerbsmässigem Liegenschaftshandel nicht bereits als selbstständiges Einkommen erfasst haben, können Sie diesen hier für die Bundessteuer erfassen. ");
		}
		return infoButton;
	}

	/**
	 * The four DBS1 ids registered here are the model ids of the read-only correction fields in
	 * the other-deviations dialog, and that dialog makes the same four calls.
	 */
	public void onFormDataChanged(ExtendedFormData model_) {
        model_.addSpecialId("DBS1_BaurechtDifferenz");
        model_.addSpecialId("DBS1_EigenmietZuschlagWohnrecht");
        model_.addSpecialId("DBS1_KorrekturSchuldenzinsenAbzug");
        model_.addSpecialId("DBS1_KorrekturGeschaeftsverluste");
	}
}
