/*
 * Builds a fixed-size form dialog whose integer fields are bound to model ids. The fields cover
 * commercial real-estate trading for each spouse, child-care costs, the support deduction, and
 * other federal-tax deviations. The constructor calls initialize, which builds the content panel
 * through lazy getters, so every component exists before any model is attached. Once a model is
 * set, afterModelSet loads the marital data and writes the spouses' names into the column headers.
 * The two dialog buttons send their commands to handleAction, which opens a sub-dialog and hands
 * it this dialog's model. The child-care button runs its own ExternalCareAction.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.abzuege.UnterstuetztePersonen;
import com.calbetra.steuersznp2011.dialogs.kinder.ExternalCareAction;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.steuersznp2011.utils.ParamsHelper;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.wizard.Wizard;
import com.calbetra.swing.IFWizardDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * BundessteuerAngaben: Dialog für ergänzende Angaben zur direkten Bundessteuer.
 *
 */
public class BundessteuerAngaben extends FormDialog {
	private static final long serialVersionUID = -4402025611121726241L;


    private JLabel otherIncomeLabel = null;

    private JPanel contentPanel = null;

    private IFDialogButton sonstigeAbweichungenButton = null;

    private JLabel liegenschaftLabel = null;

    private JLabel liegenschaftHandelLabel = null;

    private IFIntegerField liegenschaftHandelMannField = null;

    private IFIntegerField liegenschaftshandelFrauField = null;

    private IFIntegerField sonstigeAbweichungenField = null;

    private JLabel unterstuetzungsabzugLabel = null;

    private IFIntegerField unterstuetzungsabzugField = null;

    private IFDialogButton unterstuetzungsabzugButton = null;

    /**
     * Column header for the first person, placed above the husband's field. It is created in
     * getContentPanel, and afterModelSet replaces its placeholder text with the husband name from
     * DialogUtilities.
     */
    private JLabel alleinstehendeLabel = null;

    /**
     * Column header inside the wife's row. It is created in getLiegenschaftPanel and only renamed
     * in afterModelSet when DialogUtilities reports a marriage.
     */
    private JLabel ehefrauLabel = null;

    private IFInfoButton infoButton = null;

    /**
     * Row panel holding the wife's real-estate field and header, passed as a whole to
     * DialogUtilities.showIfMarried after each model change.
     */
    private JPanel liegenschaftPanel;

    private JLabel kinderbetreuungLabel = null;

    private IFDialogButton kinderbetreuungButton = null;

    private IFIntegerField kinderbetreuungTotalField = null;

    /**
     * Action behind the child-care button. It is created once, lazily, with a null argument.
     */
    private ExternalCareAction externalCareAction = null;

    /**
     * No-Args Konstruktor.
     */
    public BundessteuerAngaben() {
        super();
        // Must run here, because afterModelSet dereferences the header labels without a null
        // check, and those labels only exist after getContentPanel has run.
        initialize();
    }

    /**
     * This method initializes this dialog.
     *
     */
    private void initialize() {
		// Notes category, notes key and form reference are plain strings passed to the FormDialog
		// base; changing them changes which notes and form this dialog is linked to.
		setNotesCategory("Hauptnotizen");
		setNotesKey("NotizAngabenBundessteuer");
		setFormReference("Formular 12 Direkte Bundessteuer");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP,this);
        setName("Ergänzende Bundessteuerangaben");
        setResizable(false);
        // The size is fixed and resizing is disabled, so the five grid rows built in
        // getContentPanel must fit into 625 by 204 pixels; adding rows needs a larger size here.
        setSize(625,204);
        add(getContentPanel(), BorderLayout.CENTER);
        setDialogTitle("Ergänzende Bundessteuerangaben");
        // The two buttons registered below are the only ones routed to handleAction; the
        // child-care button is driven by its Action instead and is not registered with this
        // dialog.
        getSonstigeAbweichungenButton().setDefaultCapable(false);
        getSonstigeAbweichungenButton().addActionListener(this);
        getUnterstuetzungsabzugButton().addActionListener(this);
    }

    /**
     * Aktualisiert die Anzeige des Dialogs.
     */
    @Override
    public void afterModelSet() {
        // Loads the marital data into DialogUtilities first, because the name and married queries
        // below read from it.
        DialogUtilities.loadMaritalData(getModel());
        alleinstehendeLabel.setFont(AppFonts.getHeaderFont());
        ehefrauLabel.setFont(AppFonts.getHeaderFont());
        alleinstehendeLabel.setText(DialogUtilities.getHusbandName());
        // When not married, the wife's header keeps whatever text it already had, "Ehefrau" on
        // first use.
        if(DialogUtilities.isMarried()){
            ehefrauLabel.setText(DialogUtilities.getWifeName());
        }
        DialogUtilities.showIfMarried(getLiegenschaftPanel());
    }

    /**
     * Abarbeiten der Aktionen des Dialogs.
     */
	@Override
	public void handleAction(Component sender, String command, Object context) {
		// Dispatch goes by the action command string, so these literals must match the
		// setActionCommand values in the button getters.
		if (command.equals("SonstigeAbweichungen")) {
			// A new sub-dialog panel is built on every click; nothing is cached between openings.
			BundessteuerAngabenSonstigeAbweichungen sonstigeAbweichungenTafAngabenPan = new BundessteuerAngabenSonstigeAbweichungen();
			// The result of ParamsHelper.addOpenPanel is assigned back to the inherited dipData,
			// so the same parameter map, extended with this panel, is what the sub-dialog
			// receives.
			dipData = ParamsHelper.addOpenPanel(dipData, this, "SonstigeAbweichungen");
			IFDialog parent = getParentDialog();
			Wizard h = null;

			// The wizard is only looked up when the parent is an IFWizardDialog. Otherwise h stays
			// null and no "WIZARD" entry is put into dipData.
			if (parent instanceof IFWizardDialog) {
				h = ((IFWizardDialog)parent).getWizard();
			}
			if (h != null) {
				dipData.put("WIZARD", h);
			}
			// Parameters are set on the panel before DialogFactory wraps it, so they are in place
			// when the dialog is built.
			sonstigeAbweichungenTafAngabenPan.setParameters(dipData);

			IFDialog sonstigeAbweichungenTafAngabenPanDan =
				DialogFactory.createDialog(sonstigeAbweichungenTafAngabenPan,
				getOwnerWindow());
			// The sub-dialog receives this dialog's model through setModel2 before it is shown, so
			// both dialogs read and write through the same model reference.
			sonstigeAbweichungenTafAngabenPanDan.setModel2(getModel());
			sonstigeAbweichungenTafAngabenPanDan.setVisible(true);
		} else if (command.equals("Unterstuetzungsabzug")) {
            // The support-deduction sub-dialog gets no parameters, only the model, unlike the
            // other-deviations branch above.
            IFDialog dan = DialogFactory.createDialog(new UnterstuetztePersonen(),getOwnerWindow());
            dan.setModel2(getModel());
            dan.setVisible(true);
		} else {
			// Every other command, including unknown ones, is left to FormDialog.
			super.handleAction(sender,command, context);
		}
	}

    /**
     * This method initializes sonstigeAbweichungenButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getSonstigeAbweichungenButton() {
        // Lazy getter, shared by initialize and getContentPanel; the null check ensures both refer
        // to one button instance.
        if (sonstigeAbweichungenButton == null) {
            sonstigeAbweichungenButton = new IFDialogButton();
            sonstigeAbweichungenButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            sonstigeAbweichungenButton.setActionCommand("SonstigeAbweichungen");
            sonstigeAbweichungenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            // Not default-capable, so the root pane cannot make this button its default button.
            sonstigeAbweichungenButton.setDefaultCapable(false);
            sonstigeAbweichungenButton.setName("SonstigeAbweichungenButton");
        }
        return sonstigeAbweichungenButton;
    }

    /**
     * This method initializes liegenschaftHandelMannField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegenschaftHandelMannField() {
        if (liegenschaftHandelMannField == null) {
            liegenschaftHandelMannField = new IFIntegerField();
            liegenschaftHandelMannField.setName("LiegenschaftsHandelMann");
            // Binds the husband's real-estate trading amount to model key K2_LiegHandel. The
            // wife's counterpart, further down, uses K2_EFLiegHandel.
            liegenschaftHandelMannField.setModelId("K2_LiegHandel");
            liegenschaftHandelMannField.setUpdateMode(3);
            liegenschaftHandelMannField.setColumns(8);
            // NaN rather than 0 is configured as the empty value, so a blank field is kept apart
            // from an entered zero; the other integer fields use the same setting.
            liegenschaftHandelMannField.setEmptyValue(Double.NaN);
        }
        return liegenschaftHandelMannField;
    }

    /**
     * Lazy getter for the wife's real-estate field. It is placed in liegenschaftPanel, not
     * directly in the content panel, so it is shown or hidden together with that row.
     */
    private IFIntegerField getLiegenschaftshandelFrauField() {
        if (liegenschaftshandelFrauField == null) {
            liegenschaftshandelFrauField = new IFIntegerField();
            liegenschaftshandelFrauField.setName("LiegenschaftshandelFrau");
            liegenschaftshandelFrauField.setModelId("K2_EFLiegHandel");
            liegenschaftshandelFrauField.setUpdateMode(3);
            liegenschaftshandelFrauField.setColumns(8);
            liegenschaftshandelFrauField.setEmptyValue(Double.NaN);
        }
        return liegenschaftshandelFrauField;
    }

    /**
     * This method initializes sonstigeAbweichungenField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSonstigeAbweichungenField() {
        if (sonstigeAbweichungenField == null) {
            sonstigeAbweichungenField = new IFIntegerField();
            sonstigeAbweichungenField.setName("SonstigeAbweichungen");
            // Amount entered here sits beside the button that opens
            // BundessteuerAngabenSonstigeAbweichungen.
            sonstigeAbweichungenField.setModelId("DBS1_BetragSonstigeAbweichungen");
            sonstigeAbweichungenField.setEmptyValue(Double.NaN);
            sonstigeAbweichungenField.setUpdateMode(3);
            sonstigeAbweichungenField.setColumns(8);
        }
        return sonstigeAbweichungenField;
    }

    /**
     * This method initializes unterstuetzungsabzugField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUnterstuetzungsabzugField() {
        if (unterstuetzungsabzugField == null) {
            unterstuetzungsabzugField = new IFIntegerField();
            unterstuetzungsabzugField.setName("Unterstuetzungsabzug");
            // Support-deduction total, next to the button that opens UnterstuetztePersonen for the
            // details.
            unterstuetzungsabzugField.setModelId("K4_UnterstuetzungsabzugMinus");
            unterstuetzungsabzugField.setEmptyValue(Double.NaN);
            unterstuetzungsabzugField.setUpdateMode(3);
            unterstuetzungsabzugField.setColumns(8);
        }
        return unterstuetzungsabzugField;
    }

    /**
     * This method initializes unterstuetzungsabzugButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getUnterstuetzungsabzugButton() {
        if (unterstuetzungsabzugButton == null) {
            unterstuetzungsabzugButton = new IFDialogButton();
            unterstuetzungsabzugButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The command "Unterstuetzungsabzug" is what handleAction matches to open the support
            // sub-dialog.
            unterstuetzungsabzugButton.setActionCommand("Unterstuetzungsabzug");
            unterstuetzungsabzugButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            unterstuetzungsabzugButton.setDefaultCapable(false);
            unterstuetzungsabzugButton.setName("Unterstuetzungsabzug");
        }
        return unterstuetzungsabzugButton;
    }

    /**
     * This method initializes infoButton.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            // Explanatory text shown by the info button, which sits at the right of the two
            // real-estate rows.
            infoButton.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n\n" +
                "Falls Sie den Erfolg aus gewerbsmässigem Liegenschaftshandel nicht bereits als selbstständiges Einkommen erfasst haben, " +
                "können Sie diesen hier für die Bundessteuer erfassen. ");
        }
        return infoButton;
    }

    /**
     * Registriert zusätzliche Modellfelder dieses Dialogs.
     */
    @Override
    public void onFormDataChanged(ExtendedFormData shadowModel) {
        // Registers four extra keys on the shadow model on every form-data change. None of them is
        // bound to a field of this dialog.
        shadowModel.registerField("DBS1_BaurechtDifferenz");
        shadowModel.registerField("DBS1_EigenmietZuschlagWohnrecht");
        shadowModel.registerField("DBS1_KorrekturSchuldenzinsenAbzug");
        shadowModel.registerField("DBS1_KorrekturGeschaeftsverluste");
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // The grid has five rows and four columns. Column 0 holds the labels, column 1 the
            // husband header, column 2 the fields and column 3 the buttons. Rows run in this
            // order: real estate (husband), wife row panel, child care, support deduction, other
            // deviations.
            java.awt.GridBagConstraints constraints70 = new GridBagConstraints();
            constraints70.gridx = 3;
            constraints70.insets = new Insets(0, 0, 2, 2);
            constraints70.gridy = 4;
            java.awt.GridBagConstraints constraints111 = new GridBagConstraints();
            constraints111.fill = GridBagConstraints.NONE;
            constraints111.gridy = 4;
            constraints111.insets = new Insets(2, 2, 0, 2);
            constraints111.gridx = 2;
            java.awt.GridBagConstraints constraints91 = new GridBagConstraints();
            constraints91.gridx = 0;
            constraints91.gridy = 4;
            constraints91.fill = GridBagConstraints.HORIZONTAL;
            constraints91.anchor = GridBagConstraints.WEST;
            // The other-deviations label spans columns 0 and 1 and fills horizontally, so its long
            // text can use the header column's width.
            constraints91.gridwidth = 2;
            constraints91.insets = new Insets(0, 0, 2, 6);
            java.awt.GridBagConstraints constraints17 = new GridBagConstraints();
            constraints17.gridx = 0;
            constraints17.anchor = GridBagConstraints.WEST;
            constraints17.insets = new Insets(0, 0, 0, 6);
            constraints17.gridy = 3;

            java.awt.GridBagConstraints constraints121 = new GridBagConstraints();
            constraints121.fill = GridBagConstraints.NONE;
            constraints121.gridy = 3;
            constraints121.insets = new Insets(2, 2, 0, 2);
            constraints121.gridx = 2;
            java.awt.GridBagConstraints constraints101 = new GridBagConstraints();
            constraints101.gridx = 3;
            constraints101.insets = new Insets(0, 0, 2, 2);
            constraints101.gridy = 3;
            java.awt.GridBagConstraints constraints62 = new GridBagConstraints();
            constraints62.gridx = 0;
            constraints62.insets = new Insets(0, 0, 0, 6);
            constraints62.gridwidth = 2;
            constraints62.anchor = GridBagConstraints.WEST;
            constraints62.gridy = 2;
            java.awt.GridBagConstraints constraints90 = new GridBagConstraints();
            constraints90.gridx = 3;
            constraints90.insets = new Insets(0, 0, 2, 2);
            constraints90.gridy = 2;
            java.awt.GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.fill = GridBagConstraints.NONE;
            constraints13.gridy = 2;
            // Gives the field column of row 2 weight 1.0, so spare width goes to column 2; the
            // field itself is not stretched, since fill is NONE.
            constraints13.weightx = 1.0;
            constraints13.insets = new Insets(2, 2, 0, 2);
            constraints13.gridx = 2;

            java.awt.GridBagConstraints constraints31 = new GridBagConstraints();
            constraints31.gridx = 0;
            constraints31.gridy = 1;
            // The wife row panel spans columns 0 to 2 and fills horizontally, so its internal
            // filler can push her field to the right.
            constraints31.gridwidth = 3;
            constraints31.fill = GridBagConstraints.HORIZONTAL;
            constraints31.weightx = 1.0;

            java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 3;
            // The info button spans rows 0 and 1, so it sits beside both the husband and the wife
            // real-estate rows.
            constraints3.gridheight = 2;
            constraints3.insets = new Insets(0, 0, 0, 2);
            constraints3.gridy = 0;
            java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.fill = GridBagConstraints.NONE;
            constraints2.gridx = 2;
            constraints2.gridy = 0;
            constraints2.insets = new Insets(2, 2, 2, 2);
            java.awt.GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.gridx = 1;
            // Husband header in column 1, right-aligned, so it sits directly left of his field in
            // column 2.
            constraints11.anchor = GridBagConstraints.EAST;
            constraints11.insets = new Insets(0, 0, 0, 6);
            constraints11.gridy = 0;
            java.awt.GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 6);
            constraints.gridy = 0;

            // The labels are created here, not in getters, so getContentPanel must run before
            // afterModelSet uses them.
            kinderbetreuungLabel = new JLabel();
            kinderbetreuungLabel.setName("kinderbetreuungLabel");
            kinderbetreuungLabel.setText("Kinderbetreuungskosten (Fremdbetreuung)");
            unterstuetzungsabzugLabel = new JLabel();
            unterstuetzungsabzugLabel.setName("unterstuetzungsabzugLabel");
            unterstuetzungsabzugLabel.setText("Unterstützungsabzug (Summe der Beiträge)");
            contentPanel = new JPanel();
            // The component names ("JPanel1", "labelLiegenschaft" and so on) are only set as
            // strings; nothing in this class looks components up by name.
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());

            liegenschaftLabel = new JLabel();
            liegenschaftLabel.setName("labelLiegenschaft");
            liegenschaftLabel.setText("Gewerbsmässiger Liegenschaftshandel");
            alleinstehendeLabel = new JLabel();
            alleinstehendeLabel.setText("Alleinstehende(r)/Ehemann");

            contentPanel.add(liegenschaftLabel, constraints);
            contentPanel.add(getLiegenschaftHandelMannField(), constraints2);
            contentPanel.add(alleinstehendeLabel, constraints11);
            // getLiegenschaftPanel also creates ehefrauLabel, which afterModelSet needs, so this
            // call must stay in the build path.
            contentPanel.add(getLiegenschaftPanel(), constraints31);
            contentPanel.add(getInfoButton(), constraints3);
            contentPanel.add(kinderbetreuungLabel, constraints62);
            // getKinderbetreuungButton also creates the ExternalCareAction through
            // getExternalCareAction.
            contentPanel.add(getKinderbetreuungButton(), constraints90);
            contentPanel.add(getKinderbetreuungTotalField(), constraints13);
            contentPanel.add(unterstuetzungsabzugLabel, constraints17);
            contentPanel.add(getUnterstuetzungsabzugField(), constraints121);
            contentPanel.add(getUnterstuetzungsabzugButton(), constraints101);
            contentPanel.add(getOtherIncomeLabel(), constraints91);
            contentPanel.add(getSonstigeAbweichungenField(), constraints111);
            contentPanel.add(getSonstigeAbweichungenButton(), constraints70);

        }
        return contentPanel;
    }

    private JPanel getLiegenschaftPanel() {
        if (liegenschaftPanel == null) {
            // Inner grid of one row: label in column 0, filler in column 1, wife header in column
            // 2, wife field in column 3.
            java.awt.GridBagConstraints labelGridBagConstraints = new GridBagConstraints();
            labelGridBagConstraints.gridx = 0;
            labelGridBagConstraints.anchor = GridBagConstraints.WEST;
            labelGridBagConstraints.insets = new Insets(4, 0, 0, 6);
            labelGridBagConstraints.gridy = 0;
            liegenschaftHandelLabel = new JLabel();
            liegenschaftHandelLabel.setName("JLabel2");
            liegenschaftHandelLabel.setText("Gewerbsmässiger Liegenschaftshandel");
            java.awt.GridBagConstraints labelFrauGridBagConstraints = new GridBagConstraints();
            labelFrauGridBagConstraints.gridx = 2;
            labelFrauGridBagConstraints.anchor = GridBagConstraints.EAST;
            labelFrauGridBagConstraints.insets = new Insets(4, 0, 0, 6);
            labelFrauGridBagConstraints.gridy = 0;
            ehefrauLabel = new JLabel();
            ehefrauLabel.setText("Ehefrau");

            liegenschaftPanel = new JPanel();
            liegenschaftPanel.setLayout(new GridBagLayout());
            liegenschaftPanel.add(liegenschaftHandelLabel, labelGridBagConstraints);
            liegenschaftPanel.add(ehefrauLabel, labelFrauGridBagConstraints);

            //Filler
            java.awt.GridBagConstraints fillerGridBagConstraints = new GridBagConstraints();
            fillerGridBagConstraints.gridx = 1;
            fillerGridBagConstraints.gridy = 0;
            fillerGridBagConstraints.weightx = 1.0;
            fillerGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            liegenschaftPanel.add(new JPanel(), fillerGridBagConstraints);

            java.awt.GridBagConstraints fieldFrauGridBagConstraints = new GridBagConstraints();
            fieldFrauGridBagConstraints.fill = GridBagConstraints.NONE;
            fieldFrauGridBagConstraints.gridx = 3;
            fieldFrauGridBagConstraints.gridy = 0;
            // A top inset of 4 matches the label insets, so the field and labels in this row line
            // up vertically.
            fieldFrauGridBagConstraints.insets = new Insets(4, 2, 2, 2);
            liegenschaftPanel.add(getLiegenschaftshandelFrauField(), fieldFrauGridBagConstraints);
        }
        return liegenschaftPanel;
    }

    private IFDialogButton getKinderbetreuungButton() {
        if (kinderbetreuungButton == null) {
            kinderbetreuungButton = new IFDialogButton();
            kinderbetreuungButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            kinderbetreuungButton.setActionCommand("Kinderbetreuung");
            kinderbetreuungButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            kinderbetreuungButton.setDefaultCapable(false);
            // Assigning the Action makes ExternalCareAction handle clicks; this button is not
            // added as a listener to this dialog in initialize.
            kinderbetreuungButton.setAction(getExternalCareAction());
        }
        return kinderbetreuungButton;
    }

    private ExternalCareAction getExternalCareAction() {
        if (externalCareAction == null) {
            // Created with a null argument and cached, so repeated getter calls reuse one action
            // object.
            externalCareAction = new ExternalCareAction(null);
        }
        return externalCareAction;
    }

    private IFIntegerField getKinderbetreuungTotalField() {
        if (kinderbetreuungTotalField == null) {
            kinderbetreuungTotalField = new IFIntegerField();
            kinderbetreuungTotalField.setName("KinderbetreuungTotal");
            // Total child-care amount bound to K1_DrittEffektivTotalDialog, placed beside the
            // button that runs ExternalCareAction.
            kinderbetreuungTotalField.setModelId("K1_DrittEffektivTotalDialog");
            kinderbetreuungTotalField.setEmptyValue(Double.NaN);
            kinderbetreuungTotalField.setUpdateMode(3);
            kinderbetreuungTotalField.setColumns(8);
        }
        return kinderbetreuungTotalField;
    }

    /**
     * Lazy getter for the other-deviations label. It is used only in getContentPanel, where the
     * label is added to row 4.
     */
    private JLabel getOtherIncomeLabel() {
        if (otherIncomeLabel == null) {
            otherIncomeLabel = new JLabel();
            otherIncomeLabel.setName("JLabel8");
            otherIncomeLabel.setText("Sonstige Einkünfte / Abzüge Bundessteuer oder Abweichungen zum Kanton");
        }
        return otherIncomeLabel;
    }
}
