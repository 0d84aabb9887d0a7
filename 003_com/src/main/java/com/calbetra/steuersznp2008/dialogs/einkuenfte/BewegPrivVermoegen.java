/*
 * Builds a fixed-size form panel for movable private assets: integer fields bound to model ids,
 * their labels, and zoom, info and note buttons, laid out in a GridBagLayout. The constructor runs
 * initialize, which reaches every lazy getter through getContentPane, so each component is created
 * once and the same instance is reused afterwards. The three zoom buttons lead to executeCommand,
 * which opens a sub-dialog on this panel's model. When that sub-dialog is accepted,
 * updateImportedFlags sets the imported markers of the read-only total fields from the column
 * flags of their source tables. loadData does the same refresh after loading spouse data, and
 * onFormDataChanged registers one id on the shadow model.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form panel whose components are all created lazily by private getters and held in the fields
 * below, so the layout code and the listener setup work on the same instances.
 */
public class BewegPrivVermoegen extends FormMainPanel {

	private JLabel uebrigeVermoegenLabel = null;
	private JLabel motorfahrzeugeLabel = null;
	private JLabel lebensVersicherungLabel = null;
	private JLabel bargeldLabel = null;
	/**
	 * Holds every label, field and button of the form; it is built once in getContentPane and
	 * added to the centre of this panel.
	 */
	private JPanel contentPane = null;
	private IFInfoButton infoUebrigButton = null;
	private IFDialogButton zoomLebensVersButton = null;
	private IFDialogButton zoomMotorWohnButton = null;
	/**
	 * Amount field for cash and precious metals; its getter never calls setEditable, so it keeps
	 * the component's default editability.
	 */
	private IFIntegerField bargeldGold02Field = null;
	private JLabel unverteiltErbschaftLabel = null;
	/**
	 * The read-only total fields sit next to zoom buttons that open the sub-dialogs where the
	 * underlying rows are entered.
	 */
	private IFIntegerField lebensVers02Field = null;
	private IFIntegerField motorWohn02Field = null;
	private IFIntegerField uebrigeEinkuenfte02Field = null;
	/**
	 * Editable field for shares in undivided estates; it is the only field here with a lower bound
	 * set.
	 */
	private IFIntegerField unverteiltErb02Field = null;
	private JLabel wertschriftenLabel = null;
	private IFIntegerField wertschriften02Field = null;
	private IFDialogButton zoomUebrigeButton = null;
	private JLabel steuerwertLabel = null;
	private IFNoteButton hauptnotizenButton = null;
	
	/**
	 * initialize must run here, because the panel's content and the zoom button listeners are set
	 * up nowhere else in the shown code.
	 */
	public BewegPrivVermoegen() {
		super();
		initialize();
	}

    /**
	 * getBargeldGold02Field: Feld für Bargeld, Gold und andere Edelmetalle
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getBargeldGold02Field() {
    	// The null check makes creation happen once, so later calls from getContentPane and
    	// elsewhere return the component already placed in the layout.
    	if (bargeldGold02Field == null) {
    		bargeldGold02Field = new IFIntegerField();
    		bargeldGold02Field.setName("BargeldGold02");
    		bargeldGold02Field.setColumns(8);
    		bargeldGold02Field.setModelId("K4_BARGOLD02");
    		bargeldGold02Field.setUpdateMode(3);
    	}
        return bargeldGold02Field;
    }
	
    /**
    * getInfoUebrigButton
    * 
    * @return IFInfoButton
    */
    private IFInfoButton getInfoUebrigButton() {
    	if (infoUebrigButton == null) {
    		infoUebrigButton = new IFInfoButton();
    		infoUebrigButton.setName("InfoUebrig");
    		infoUebrigButton.setText("");
    		infoUebrigButton.setActionCommand("INFOUEBRIG");
    		infoUebrigButton.setMargin(new Insets(0, 0, 0, 0));
    		// The button has no text and zero margins, so it shows only its own look; the hint
    		// text is handed to the button through setInfoText.
    		infoUebrigButton.setInfoText(
				"Auch die übrigen Vermögenswerte wie Reitpferde, wertvolle Kunstgegenstände, Sammlungen usw. sind zum Verkehrswert steuerbar");
    	}
        return infoUebrigButton;
    }
	
    /** Lazy init getter; Gibt das Label für die uebrigen Vermögenswerte zurück */
    private JLabel getUebrigeVermoegenLabel() {
    	if (uebrigeVermoegenLabel == null) {
    		uebrigeVermoegenLabel = new JLabel();
    		uebrigeVermoegenLabel.setName("JLabel1");
    		uebrigeVermoegenLabel.setText("Übrige Vermögenswerte");
    	}
        return uebrigeVermoegenLabel;
    }
	
    /** Lazy init getter; Gibt das Label für Motorfahrzeuge zurück */
    private JLabel getMotorfahrzeugeLabel() 
    {
    	if (motorfahrzeugeLabel == null) 
    	{
    		motorfahrzeugeLabel = new JLabel();
    		motorfahrzeugeLabel.setName("JLabel2");
    		motorfahrzeugeLabel.setText("Motorfahrzeuge, Wohnwagen, Boote");
    	}
        return motorfahrzeugeLabel;
    }
	
    /** @return Label für Lebens- und andere Rentenversicherungen */
    private JLabel getLebensVersicherungLabel() 
    {
    	if (lebensVersicherungLabel == null) 
    	{
    		lebensVersicherungLabel = new JLabel();
    		lebensVersicherungLabel.setName("JLabel3");
    		lebensVersicherungLabel.setText("Lebens- und andere Rentenversicherungen");
    	}
        return lebensVersicherungLabel;
    }

    /** @return Label für Bargeld, Gold und andere Edelmetalle */
    private JLabel getBargeldLabel()
    {
    	if (bargeldLabel == null) 
    	{
    		bargeldLabel = new JLabel();
    		bargeldLabel.setName("JLabel4");
    		bargeldLabel.setText("Bargeld, Gold und andere Edelmetalle");
    	}
        return bargeldLabel;
    }

    /** @return Titel der Anteile an unverteilter Erbschaft */
    private JLabel getUnverteiltErbschaftLabel()
    {
    	if (unverteiltErbschaftLabel == null) 
    	{
    		unverteiltErbschaftLabel = new JLabel();
    		unverteiltErbschaftLabel.setName("JLabel6");
    		unverteiltErbschaftLabel.setText("Anteile an unverteilten Erbschaften");
    	}
        return unverteiltErbschaftLabel;
    }

    /**
     * Builds the grid once. Column 0 holds the labels, column 3 the value fields, column 4 the
     * zoom buttons, and row 0 has the column header over the values. Rows 2 to 7 run securities,
     * cash, life insurance, vehicles, undivided estates and other assets; row 1 stays empty.
     */
    private JPanel getContentPane() {
    	if (contentPane == null) {
    		GridBagConstraints constraintsLebensVersNotButton = new GridBagConstraints();
    		// contentPane is assigned before any constraints are used. The getContentPane() call
    		// further down therefore finds it non-null and returns this same panel instead of
    		// building a second one.
    		contentPane = new JPanel();
    		contentPane.setName("JWizardDialogContentPane");
    		contentPane.setLayout(new GridBagLayout());
    		GridBagConstraints constraintsWertschrift02Field = new GridBagConstraints();
    		constraintsWertschrift02Field.gridx = 3; constraintsWertschrift02Field.gridy = 2;
    		constraintsWertschrift02Field.anchor = GridBagConstraints.WEST;
    		constraintsWertschrift02Field.insets = new Insets(2, 4, 2, 0);
    		GridBagConstraints constraintsBargeldGold02Field = new GridBagConstraints();
    		constraintsBargeldGold02Field.gridx = 3; constraintsBargeldGold02Field.gridy = 3;
    		constraintsBargeldGold02Field.anchor = GridBagConstraints.WEST;
    		constraintsBargeldGold02Field.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsZoomLebensVersButton = new GridBagConstraints();
    		constraintsZoomLebensVersButton.gridx = 4; constraintsZoomLebensVersButton.gridy = 4;
    		constraintsZoomLebensVersButton.anchor = GridBagConstraints.EAST;
    		constraintsZoomLebensVersButton.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsUebrigVermWertLabel = new GridBagConstraints();
    		constraintsUebrigVermWertLabel.gridx = 0; constraintsUebrigVermWertLabel.gridy = 7;
    		constraintsUebrigVermWertLabel.anchor = GridBagConstraints.WEST;
    		constraintsUebrigVermWertLabel.insets = new Insets(0, 0, 0, 4);
    		GridBagConstraints constraintsLebensVers02Field = new GridBagConstraints();
    		constraintsLebensVers02Field.gridx = 3; constraintsLebensVers02Field.gridy = 4;
    		constraintsLebensVers02Field.anchor = GridBagConstraints.WEST;
    		constraintsLebensVers02Field.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsLebensVersBetragField = new GridBagConstraints();
    		constraintsLebensVersBetragField.gridx = 4; constraintsLebensVersBetragField.gridy = 5;
    		constraintsLebensVersBetragField.anchor = GridBagConstraints.EAST;
    		constraintsLebensVersBetragField.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsLebensVersWertField = new GridBagConstraints();
    		constraintsLebensVersWertField.gridx = 3; constraintsLebensVersWertField.gridy = 5;
    		constraintsLebensVersWertField.anchor = GridBagConstraints.WEST;
    		constraintsLebensVersWertField.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsInfoUebrigenVermoegen = new GridBagConstraints();
    		constraintsInfoUebrigenVermoegen.gridx = 1; constraintsInfoUebrigenVermoegen.gridy = 7;
    		constraintsInfoUebrigenVermoegen.anchor = GridBagConstraints.WEST;
    		// This add goes through the getter, but it reaches the panel created above, so the
    		// info button lands in column 1 of row 7, beside the other-assets label.
    		getContentPane().add(getInfoUebrigButton(), constraintsInfoUebrigenVermoegen);
    		GridBagConstraints constraintsAnteilEinerUnverteiltenErbschaftField = new GridBagConstraints();
    		constraintsAnteilEinerUnverteiltenErbschaftField.gridx = 3; constraintsAnteilEinerUnverteiltenErbschaftField.gridy = 6;
    		constraintsAnteilEinerUnverteiltenErbschaftField.anchor = GridBagConstraints.WEST;
    		constraintsAnteilEinerUnverteiltenErbschaftField.insets = new Insets(0, 4, 2, 0);
    		GridBagConstraints constraintsWertRueckstellButton = new GridBagConstraints();
    		constraintsWertRueckstellButton.gridx = 4; constraintsWertRueckstellButton.gridy = 7;
    		constraintsWertRueckstellButton.anchor = GridBagConstraints.EAST;
    		constraintsWertRueckstellButton.insets = new Insets(0, 4, 0, 0);
    		GridBagConstraints constraintsUebrigeEinkuenfte02Field = new GridBagConstraints();
    		constraintsUebrigeEinkuenfte02Field.gridx = 3; constraintsUebrigeEinkuenfte02Field.gridy = 7;
    		constraintsUebrigeEinkuenfte02Field.anchor = GridBagConstraints.WEST;
    		constraintsUebrigeEinkuenfte02Field.insets = new Insets(0, 4, 0, 0);
    		GridBagConstraints constraintsUebrigeVermoegenswerteLabel = new GridBagConstraints();
    		constraintsUebrigeVermoegenswerteLabel.gridx = 0; constraintsUebrigeVermoegenswerteLabel.gridy = 5;
    		// Labels in rows 2 to 6 span two columns, which pushes their fields to column 3. The
    		// row-7 label takes only column 0 so the info button can use column 1.
    		constraintsUebrigeVermoegenswerteLabel.gridwidth = 2;
    		constraintsUebrigeVermoegenswerteLabel.fill = GridBagConstraints.HORIZONTAL;
    		constraintsUebrigeVermoegenswerteLabel.anchor = GridBagConstraints.WEST;
    		constraintsUebrigeVermoegenswerteLabel.insets = new Insets(0, 0, 2, 4);
    		GridBagConstraints constraintsLebensVersicherung = new GridBagConstraints();
    		constraintsLebensVersicherung.gridx = 0; constraintsLebensVersicherung.gridy = 4;
    		constraintsLebensVersicherung.gridwidth = 2;
    		constraintsLebensVersicherung.fill = GridBagConstraints.HORIZONTAL;
    		constraintsLebensVersicherung.anchor = GridBagConstraints.WEST;
    		constraintsLebensVersicherung.insets = new Insets(0, 0, 2, 4);
    		GridBagConstraints constraintsBargeldLabel = new GridBagConstraints();
    		constraintsBargeldLabel.gridx = 0; constraintsBargeldLabel.gridy = 3;
    		constraintsBargeldLabel.gridwidth = 2;
    		constraintsBargeldLabel.fill = GridBagConstraints.HORIZONTAL;
    		constraintsBargeldLabel.anchor = GridBagConstraints.WEST;
    		constraintsBargeldLabel.insets = new Insets(0, 0, 2, 4);
    		GridBagConstraints constraintsWertschriftenLabel = new GridBagConstraints();
    		constraintsWertschriftenLabel.gridx = 0; constraintsWertschriftenLabel.gridy = 2;
    		constraintsWertschriftenLabel.gridwidth = 2;
    		constraintsWertschriftenLabel.anchor = GridBagConstraints.WEST;
    		constraintsWertschriftenLabel.insets = new Insets(2, 0, 2, 4);
    		GridBagConstraints constraintsSteuerwertLabel2 = new GridBagConstraints();
    		constraintsSteuerwertLabel2.gridx = 3; constraintsSteuerwertLabel2.gridy = 0;
    		constraintsSteuerwertLabel2.insets = new Insets(0, 4, 0, 0);
    		GridBagConstraints constraintsUnverteiltErbschaftLabel = new GridBagConstraints();
    		constraintsUnverteiltErbschaftLabel.gridx = 0; constraintsUnverteiltErbschaftLabel.gridy = 6;
    		constraintsUnverteiltErbschaftLabel.gridwidth = 2;
    		constraintsUnverteiltErbschaftLabel.anchor = GridBagConstraints.WEST;
    		constraintsUnverteiltErbschaftLabel.insets = new Insets(0, 0, 2, 4);
    		// Puts the note button in column 2 of row 6, between the estate label and its field.
    		// Its constraints object was created at the top of the method but is filled in only
    		// here.
    		constraintsLebensVersNotButton.gridx = 2; constraintsLebensVersNotButton.gridy = 6;
    		constraintsLebensVersNotButton.anchor = GridBagConstraints.EAST;
    		constraintsLebensVersNotButton.insets = new Insets(0, 4, 2, 0);
    		// The constraint variable names do not always match what they place. The add calls
    		// decide the pairing. For example, constraintsLebensVersBetragField puts the vehicle
    		// zoom button at column 4, row 5, and constraintsUebrigeVermoegenswerteLabel puts the
    		// vehicle label at row 5.
    		contentPane.add(getWertschriften02Field(), constraintsWertschrift02Field);
    		contentPane.add(getBargeldGold02Field(), constraintsBargeldGold02Field);
    		contentPane.add(getZoomLebensVersButton(), constraintsZoomLebensVersButton);
    		contentPane.add(getUebrigeVermoegenLabel(), constraintsUebrigVermWertLabel);
    		contentPane.add(getLebensVers02Field(), constraintsLebensVers02Field);
    		contentPane.add(getZoomMotorWohnButton(), constraintsLebensVersBetragField);
    		contentPane.add(getMotorWohn02Field(), constraintsLebensVersWertField);
    		contentPane.add(getUnverteiltErb02Field(), constraintsAnteilEinerUnverteiltenErbschaftField);
    		contentPane.add(getZoomUebrigeButton(), constraintsWertRueckstellButton);
    		contentPane.add(getUebrigeEinkuenfte02Field(), constraintsUebrigeEinkuenfte02Field);
    		// The vehicle label uses the two-column, horizontally filled constraints of row 5,
    		// which matches its field and zoom button placed on that row.
    		contentPane.add(getMotorfahrzeugeLabel(), constraintsUebrigeVermoegenswerteLabel);
    		contentPane.add(getLebensVersicherungLabel(), constraintsLebensVersicherung);
    		contentPane.add(getBargeldLabel(), constraintsBargeldLabel);
    		contentPane.add(getWertschriftenLabel(), constraintsWertschriftenLabel);
    		contentPane.add(getSteuerwertLabel(), constraintsSteuerwertLabel2);
    		contentPane.add(getUnverteiltErbschaftLabel(), constraintsUnverteiltErbschaftLabel);
    		contentPane.add(getHauptnotizenButton(), constraintsLebensVersNotButton);
    	}
        return contentPane;
    }

    private JLabel getSteuerwertLabel() {
    	if (steuerwertLabel == null) {
    		steuerwertLabel = new JLabel();
            steuerwertLabel.setName("LabelSteuer02");
            steuerwertLabel.setText("Steuerwert");
    	}
        return steuerwertLabel;
    }

    /**
     * getLebensVers02Field
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getLebensVers02Field() {
    	if (lebensVers02Field == null) {
    		lebensVers02Field = new IFIntegerField();
    		lebensVers02Field.setName("LebensVers02");
    		// Read-only total. Its imported marker is set by updateImportedFlags from the
    		// life-insurance table, and its contents change through the sub-dialog behind the
    		// life-insurance zoom button.
    		lebensVers02Field.setEditable(false);
    		lebensVers02Field.setColumns(8);
    		lebensVers02Field.setModelId("K4_LR_Total02");
    		lebensVers02Field.setUpdateMode(3);
    	}
        return lebensVers02Field;
    }

    /**
     * getMotorWohn02Field
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getMotorWohn02Field() {
    	if (motorWohn02Field == null) {
    		motorWohn02Field = new IFIntegerField();
    		motorWohn02Field.setName("MotorWohn02");
    		motorWohn02Field.setEditable(false);
    		motorWohn02Field.setColumns(8);
    		// Read-only total for vehicles. Its imported marker combines three columns of the
    		// vehicle table in updateImportedFlags.
    		motorWohn02Field.setModelId("K4_MFSTW_Total02");
    		motorWohn02Field.setUpdateMode(3);
    	}
        return motorWohn02Field;
    }

    /**
     * getUebrigeEinkuenfte02Field
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getUebrigeEinkuenfte02Field() {
    	if (uebrigeEinkuenfte02Field == null) {
    		uebrigeEinkuenfte02Field = new IFIntegerField();
    		uebrigeEinkuenfte02Field.setName("UebrigeEinkuenfte02");
    		uebrigeEinkuenfte02Field.setEditable(false);
    		uebrigeEinkuenfte02Field.setColumns(8);
    		// Read-only total for other assets. Its imported marker follows a single column of the
    		// other-assets table.
    		uebrigeEinkuenfte02Field.setModelId("K4_UEVWTOT02");
    		uebrigeEinkuenfte02Field.setUpdateMode(3);
    	}
        return uebrigeEinkuenfte02Field;
    }

    /**
     * getUnverteiltErb02Field
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getUnverteiltErb02Field() {
    	if (unverteiltErb02Field == null) {
    		unverteiltErb02Field = new IFIntegerField();
    		unverteiltErb02Field.setName("UnverteiltErb02");
    		unverteiltErb02Field.setColumns(8);
    		// Unlike the totals, this field is editable and uses update mode 6 rather than 3.
    		unverteiltErb02Field.setEditable(true);
    		unverteiltErb02Field.setModelId("K4_UVERBANTEIL02");
    		unverteiltErb02Field.setUpdateMode(6);
            // negative Werte bis zum kleinsten int-Wert zulassen
            unverteiltErb02Field.setMinValue(-2.147483648E09);
    	}
        return unverteiltErb02Field;
    }

    /**
	 * getWertschriftenLabel
	 * 
	 * @return JLabel
	 */
    private JLabel getWertschriftenLabel() {
    	if (wertschriftenLabel == null) {
    		wertschriftenLabel = new JLabel();
    		wertschriftenLabel.setName("Wertschriften");
    		wertschriftenLabel.setText("Wertschriften und Guthaben");
    	}
        return wertschriftenLabel;
    }

    /**
	 * getWertschriften02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getWertschriften02Field() {
    	if (wertschriften02Field == null) {
    		wertschriften02Field = new IFIntegerField();
    		wertschriften02Field.setName("Wertschriften02");
    		wertschriften02Field.setUpdateMode(3);
    		// Read-only and with no zoom button or imported marker on this form. Its model id is
    		// the one registered as a special id in onFormDataChanged.
    		wertschriften02Field.setEditable(false);
    		wertschriften02Field.setModelId("W1_PWTOT02");
    		wertschriften02Field.setColumns(8);
    	}
        return wertschriften02Field;
    }

    /**
	 * getZoomLebensVersButton
	 * 
	 * @return IFDialogButton
	 */
    private IFDialogButton getZoomLebensVersButton() {
    	if (zoomLebensVersButton == null) {
    		zoomLebensVersButton = new IFDialogButton();
    		zoomLebensVersButton.setName("ZoomLebensVers");
    		zoomLebensVersButton.setText("");
    		zoomLebensVersButton.setActionCommand("ZOOMLEBENSVERS");
    		zoomLebensVersButton.setMargin(new Insets(0, 0, 0, 0));
    		// Each zoom button is made non-default-capable and given an action command that
    		// executeCommand compares against to pick the sub-dialog.
    		zoomLebensVersButton.setDefaultCapable(false);
    	}
        return zoomLebensVersButton;
    }

    /**
	 * getZoomMotorWohnButton
	 * 
	 * @return IFDialogButton
	 */
    private IFDialogButton getZoomMotorWohnButton() {
    	if (zoomMotorWohnButton == null) {
    		zoomMotorWohnButton = new IFDialogButton();
    		zoomMotorWohnButton.setName("ZoomMotorWohn");
    		zoomMotorWohnButton.setText("");
    		zoomMotorWohnButton.setMargin(new Insets(0, 0, 0, 0));
    		zoomMotorWohnButton.setActionCommand("ZOOMMOTORWOHN");
    		// The action command must stay equal to the string tested in executeCommand, or the
    		// click falls through to the superclass handler.
    		zoomMotorWohnButton.setDefaultCapable(false);
    	}
        return zoomMotorWohnButton;
    }

    /**
	 * getZoomUebrigeButton
	 * 
	 * @return IFDialogButton
	 */
    private IFDialogButton getZoomUebrigeButton() {
    	if (zoomUebrigeButton == null) {
    		zoomUebrigeButton = new IFDialogButton();
    		zoomUebrigeButton.setName("ZoomUebrige");
    		zoomUebrigeButton.setText("");
    		zoomUebrigeButton.setMargin(new Insets(0, 0, 0, 0));
    		// Same pattern as the other zoom buttons; "ZOOMUEBRIGE" opens the other-assets dialog.
    		zoomUebrigeButton.setActionCommand("ZOOMUEBRIGE");
    		zoomUebrigeButton.setDefaultCapable(false);
    	}
        return zoomUebrigeButton;
    }

    /** Initialisiert das Formular */
    private void initialize() {
    	setHelpTopic("berechnung_des_vermoegens_bewegliches_privatvermoegen");
    	setName("BewegVermoegen");
    	setCaption("Bewegliches Privatvermögen");
        // Fixed size of 520 by 277 pixels with resizing turned off, so the grid above has to fit
        // this area.
        setSize(520, 277);
        setResizable(false);
        // Calling getContentPane here builds all components and the layout in one pass.
        add(getContentPane(), BorderLayout.CENTER);
        // Only the three zoom buttons get this panel as their action listener here. Their clicks
        // reach executeCommand with the action commands set in their getters.
        getZoomUebrigeButton().addActionListener(this);
        getZoomLebensVersButton().addActionListener(this);
        getZoomMotorWohnButton().addActionListener(this);
    }

    /**
	 * loadData
	 */
	public void loadData() {
		// Spouse data is loaded into the model first. The imported markers are then taken from the
		// model's tables in their loaded state.
		DialogUtilities.loadSpouseInfo(getModel());
		updateImportedFlags();
	}

	/**
	 * handleCommand
	 * 
	 * @param source
	 *            java.awt.Component
	 * @param command
	 *            java.lang.String
	 * @param event
	 *            java.lang.Object
	 */
	public void executeCommand(Component source, String command, Object event) {
		// Each branch creates a new sub-dialog and shares this panel's model with it. It reads
		// getAccepted once setVisible has returned, and refreshes the imported markers only when
		// the result is accepted. A dialog that is not accepted leaves the markers as they were.
		if (command.equals("ZOOMLEBENSVERS")) {
			// Lebensversicherungen-Dialog
			IFDialog dialog = DialogFactory.createDialog(new LebensVersicherung(), getParentFrame());
			// Passing the same model means rows edited in the sub-dialog land in the tables that
			// updateImportedFlags reads afterwards.
			dialog.setModel4(getModel());
			dialog.setVisible(true);
		    if (dialog.getAccepted()){
				updateImportedFlags();
			}
		} else if (command.equals("ZOOMMOTORWOHN")) {
			// Motorfahrzeuge-Dialog
			IFDialog dialog = DialogFactory.createDialog(new Fahrzeuge(), getParentFrame());
			dialog.setModel4(getModel());
			dialog.setVisible(true);
		    if (dialog.getAccepted()){
				updateImportedFlags();
			}
		} else if (command.equals("ZOOMUEBRIGE")) {
			// Übrige Vermögenswerte- Dialog
			IFDialog dialog = DialogFactory.createDialog(new UebrigeVermoegen(), getParentFrame());
			dialog.setModel4(getModel());
			dialog.setVisible(true);
		    if (dialog.getAccepted()){
				updateImportedFlags();
			}
		} else {
			// Any command other than the three zoom commands is handed to the superclass
			// unchanged.
			super.executeCommand(source, command, event);
		}
	}

    /**
	 * getHauptnotizenButton: Notiz-Button für die Hauptnotizen. Als Notiz-ID
	 * dient das Feld der Anteile an einer unverteilten Erbschaft.
	 * 
	 * @return IFNoteButton
	 */
    private IFNoteButton getHauptnotizenButton() {
    	if (hauptnotizenButton == null) {
    		hauptnotizenButton = new IFNoteButton();
    		hauptnotizenButton.setNoteTitle("Hauptnotizen");
    		// Unlike the value fields, this button gets no component name, only a note title, a
    		// note id and update mode 3.
    		hauptnotizenButton.setNoteId("K4_UVERBANTEIL01");
    		hauptnotizenButton.setUpdateMode(3);
    	}
        return hauptnotizenButton;
    }

	/**
	 * Setzt die Import-Markierung der Totalfelder, je nachdem ob die
	 * zugehörigen Spalten der Tabellen importiert worden sind.
	 */
	private void updateImportedFlags()
	{
		// Lebensvers.total
		IFTableModel tm = (IFTableModel)getModel().findElement("ZK41T");
		// Looks up the column by its id and copies that column's imported flag to the matching
		// total field.
		boolean imported = tm.getColumn(tm.getColumnIndex("K4_LR_Steuerwert02")).isImported();
		getLebensVers02Field().setImported(imported);
		// Motorfahrzeug.total
		tm = (IFTableModel)getModel().findElement("ZK42T");
		// The non-short-circuit | queries all three columns, and the total is marked imported if
		// any of them is. Example: type false, plate true, tax value false gives true.
		imported = tm.getColumn(tm.getColumnIndex("K4_MFArt")).isImported() |
		 tm.getColumn(tm.getColumnIndex("K4_MFKontrollschild")).isImported() |
		 tm.getColumn(tm.getColumnIndex("K4_MFSTW02")).isImported();
		getMotorWohn02Field().setImported(imported);
		// UebrigeEinkuenfte.total
		tm = (IFTableModel)getModel().findElement("ZK4UEVTAB");
		// The other-assets total is marked imported from one column only. Each call rewrites all
		// three markers, so a marker can also go back to false.
		imported = tm.getColumn(tm.getColumnIndex("K4_UEVW02")).isImported();
		getUebrigeEinkuenfte02Field().setImported(imported);
	}

    /**
     * Registriert W1_PWTOT02 als spezielle ID im Shadow-Model.
     */
    public void onFormDataChanged(ExtendedFormData smodel){
        // Registers the securities total id on the model passed in, each time this method is
        // called.
        smodel.addSpecialId("W1_PWTOT02");
    }
}
