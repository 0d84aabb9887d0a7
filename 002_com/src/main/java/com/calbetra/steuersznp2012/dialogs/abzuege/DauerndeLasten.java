/*
 * Builds the form page for permanent burdens and paid life annuities, binding each integer field
 * to a model id and placing it on one grid panel. Editable inputs for annuities and further
 * burdens sit beside read-only fields for the housing right, the 40 % share, the subtotal and the
 * total. After the model arrives, afterModelSet connects the fields, loads spouse data, bolds the
 * summary labels and defaults one choice value. The magnifier button next to the housing right
 * opens the property entry dialog on the same data model. While it runs, the wizard restart hint
 * is switched off. Afterwards the wizard continues, or, outside a wizard, a fresh copy of this
 * page reopens.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.IFWizardRestartHint;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelContext;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.PrivLiegErfassung;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.wizard.Wizard;
import com.calbetra.swing.IFWizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DauerndeLasten extends FormDialog {

	private static final long serialVersionUID = -3302990983820656641L;
	private JLabel totalLabel = null;
	private JPanel contentPanel = null;
	private JLabel leibrentenLabel = null;
	private IFIntegerField leibrentenField = null;
	private IFIntegerField totalDlField = null;
	private IFLabel wohnrechtLabel = null;
	private IFIntegerField wohnrechtField = null;
	private IFIntegerField fortyPercentField = null;
	private JLabel hundredPercentLabel = null;
	private JLabel fortyPercentLabel = null;
	private IFLine separatorLine1 = null;
	private IFLine separatorLine2 = null;
	private IFLabel subtotalLabel = null;
	private JLabel headerLabel = null;
	private IFLabel furtherLabel = null;
	private JLabel lastenLabel = null;
	private IFIntegerField furtherLastenField = null;
	private IFIntegerField subtotalField = null;
	private IFDialogButton wohnrechtButton = null;
	/**
	 * Set as the action command of wohnrechtButton and compared in handleAction, so the two must
	 * stay the same string.
	 */
	public static final String WOHNRECHT_COMMAND = "WOHNRECHT";
	
	/**
	 * initialize runs first, so the panel and the button listener are in place before the dip id
	 * is assigned.
	 */
	public DauerndeLasten() {
		super();
		initialize();
		setDipId("Dauernde_Lasten");
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel4");
			totalLabel.setText("Total dauernde Lasten und 40% der bezahlten Leibrenten");
		}
		return totalLabel;
	}

	/**
	 * This method initializes leibrentenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLeibrentenLabel() {
		if (leibrentenLabel == null) {
			leibrentenLabel = new JLabel();
			leibrentenLabel.setName("JLabel5");
			leibrentenLabel.setText("• Bezahlte Leibrenten");
		}
		return leibrentenLabel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Built once and cached, so later calls return the same panel. The grid rows are: 0
		// header, 1 "Dauernde Lasten", 2 housing right with the button in column 6, 3 further
		// burdens, 4 separator, 5 subtotal, 6 annuities, 8 separator and 9 total. Row 6 holds the
		// label in column 0, "100%" in column 1, the input in column 3, "40%" in column 4 and the
		// share in column 5. Column 5 carries every amount, so the figures line up right-aligned.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 6;
			gridBagConstraints35.insets = new Insets(0, 2, 2, 0);
			gridBagConstraints35.gridy = 2;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 6;
			gridBagConstraints37.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints37.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints9.gridx = 5;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 1;
			lastenLabel = new JLabel();
			lastenLabel.setText("Dauernde Lasten");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints6.gridy = 3;
			furtherLabel = new IFLabel();
			furtherLabel.setText("• Weitere dauernde Lasten");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 6, 0);
			gridBagConstraints5.gridy = 0;
			headerLabel = new JLabel();
			headerLabel.setText("Dauernde Lasten und bezahlte Leibrenten");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints4.gridy = 5;
			subtotalLabel = new IFLabel();
			subtotalLabel.setText("Zwischentotal der dauernden Lasten");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints3.gridy = 4;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 5;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints2.gridy = 8;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints20.gridy = 6;
			fortyPercentLabel = new JLabel();
			fortyPercentLabel.setText("40%");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints18.gridy = 6;
			hundredPercentLabel = new JLabel();
			hundredPercentLabel.setText("100%");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.gridx = 5;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 6;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 24);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints12.gridx = 5;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 2;
			wohnrechtLabel = new IFLabel();
			wohnrechtLabel.setText("• Übertrag Eigennutzungswert des gewährten Wohnrechtes");
			contentPanel = new JPanel();
			contentPanel.setName("JPanel2");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.gridx = 0;
			gridBagConstraints72.gridy = 9;
			gridBagConstraints72.anchor = GridBagConstraints.WEST;
			gridBagConstraints72.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 5;
			gridBagConstraints48.gridy = 9;
			gridBagConstraints48.anchor = GridBagConstraints.EAST;
			gridBagConstraints48.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints48.insets = new Insets(0, 0, 0, 0);
			// These two settings come after the constraint was created but before the add on the
			// next lines, which is what counts, because GridBagLayout copies the constraints at
			// add time. Moving them below the add would lose the span and the weight.
			gridBagConstraints72.weightx = 1.0;
			gridBagConstraints72.gridwidth = 2;
			contentPanel.add(getTotalLabel(), gridBagConstraints72);
			contentPanel.add(getTotalDlField(), gridBagConstraints48);
			// The label spans columns 0 and 1, so its long text does not push the "100%" column of
			// row 6 wider.
			contentPanel.add(wohnrechtLabel, gridBagConstraints11);
			contentPanel.add(getWohnrechtField(), gridBagConstraints12);
			contentPanel.add(getLeibrentenLabel(), gridBagConstraints13);
			// The constraint uses fill NONE, a right inset of 24 and column 3. The annuity input
			// therefore keeps its 8-column preferred width instead of stretching, and stands apart
			// from the "40%" label.
			contentPanel.add(getLeibrentenField(), gridBagConstraints14);
			contentPanel.add(getFortyPercentField(), gridBagConstraints16);
			contentPanel.add(hundredPercentLabel, gridBagConstraints18);
			contentPanel.add(fortyPercentLabel, gridBagConstraints20);
			contentPanel.add(getSeparatorLine1(), gridBagConstraints2);
			contentPanel.add(getSeparatorLine2(), gridBagConstraints3);
			contentPanel.add(subtotalLabel, gridBagConstraints4);
			contentPanel.add(headerLabel, gridBagConstraints5);
			contentPanel.add(furtherLabel, gridBagConstraints6);
			contentPanel.add(lastenLabel, gridBagConstraints7);
			contentPanel.add(getFurtherLastenField(), gridBagConstraints8);
			contentPanel.add(getSubtotalField(), gridBagConstraints9);
			contentPanel.add(getWohnrechtButton(), gridBagConstraints35);
		}
		return contentPanel;
	}

	/**
	 * This method initializes leibrentenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLeibrentenField() {
		// This is the only input in row 6 the user edits. The 40 % figure beside it comes from a
		// separate, read-only model id.
		if (leibrentenField == null) {
			leibrentenField = new IFIntegerField();
			leibrentenField.setName("Leibrenten02");
			leibrentenField.setUpdateMode(3);
			leibrentenField.setModelId("K3_UNTLEIB02");
			leibrentenField.setColumns(8);
			leibrentenField.setDipId("Leibrenten");
		}
		return leibrentenField;
	}

	/**
	 * This method initializes totalDlField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDlField() {
		// Read-only, it shows the page's bottom-line amount in row 9.
		if (totalDlField == null) {
			totalDlField = new IFIntegerField();
			totalDlField.setName("TotalDL02");
			totalDlField.setEditable(false);
			totalDlField.setColumns(6);
			totalDlField.setModelId("K3_DauerndeLastenUndWohnrecht02");
			totalDlField.setUpdateMode(3);
		}
		return totalDlField;
	}

	/**
	 * The content panel is added before the listener is registered. getWohnrechtButton returns the
	 * cached instance already placed in the panel, so the listener is attached to the visible
	 * button and not to a new one.
	 */
	private void initialize() {
		setSectionTitle(
				"3.6  Dauernde Lasten und 40 % der bezahlten Leibrenten");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP,
				this);
		setName("UnterhaltsBeitraege");
		setDialogTitle(
				"Dauernde Lasten und bezahlte Leibrenten");
		setNotesCategory("Hauptnotizen");
		setHelpTopic("K3_DLATOT01");
		setSize(605, 300);
		setScrollable(true);
		add(getContentPanel(), BorderLayout.CENTER);
		getWohnrechtButton().addActionListener(this);
	}

	@Override
	public void onFormDataChanged(ExtendedFormData modelSource) {
		super.onFormDataChanged(modelSource);
		modelSource.addModelId("K3_KVVW02");
		modelSource.addModelId("AU1_BezahltKinderTotal");
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Runs after connectComponents, so the spouse values are loaded into a model the fields
		// are already bound to.
		DialogUtilities.loadSpouseData(getModelValues());
		DialogUtilities.boldLabel(headerLabel);
		lastenLabel.setFont(AppFonts.boldFont());
		subtotalLabel.setFont(AppFonts.boldFont());
		getSubtotalField().setFont(AppFonts.boldFont());
		getTotalLabel().setFont(AppFonts.boldFont());
		getTotalDlField().setFont(AppFonts.boldFont());

		// default for the asset management choice
		if (getModelValues().getValue("K3_VermoegVerwaltChoice02") == null)
			getModelValues().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
	}

	/**
	 * This method initializes wohnrechtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWohnrechtField() {
		// The field is disabled as well as non-editable, so it can't take focus. The black
		// disabled text color keeps the carried-over value as readable as the other amounts
		// instead of the look-and-feel's disabled color.
		if (wohnrechtField == null) {
			wohnrechtField = new IFIntegerField();
			wohnrechtField.setModelId("K2_Wohnrecht");
			wohnrechtField.setColumns(6);
			wohnrechtField.setDisabledTextColor(Color.black);
			wohnrechtField.setEditable(false);
			wohnrechtField.setEnabled(false);
			wohnrechtField.setUpdateMode(3);

		}
		return wohnrechtField;
	}

	/**
	 * This method initializes fortyPercentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFortyPercentField() {
		// Read-only, it shows the 40 % share in column 5 next to the annuity input.
		if (fortyPercentField == null) {
			fortyPercentField = new IFIntegerField();
			fortyPercentField.setUpdateMode(3);
			fortyPercentField.setEditable(false);
			fortyPercentField.setColumns(6);
			fortyPercentField.setModelId("K3_40ProzLeibrente02");
		}
		return fortyPercentField;
	}

	/**
	 * This method initializes separatorLine1	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine1() {
		if (separatorLine1 == null) {
			separatorLine1 = new IFLine();
		}
		return separatorLine1;
	}

	/**
	 * This method initializes separatorLine2	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine2() {
		if (separatorLine2 == null) {
			separatorLine2 = new IFLine();
		}
		return separatorLine2;
	}

	/**
	 * This method initializes furtherLastenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFurtherLastenField() {
		// Editable, together with the annuity field. It takes the further burdens in row 3.
		if (furtherLastenField == null) {
			furtherLastenField = new IFIntegerField();
			furtherLastenField.setModelId("K3_DauerndeLasten02");
			furtherLastenField.setUpdateMode(3);
			furtherLastenField.setColumns(6);
			furtherLastenField.setDipId("WeitereDauerndeLasten");
		}
		return furtherLastenField;
	}

	/**
	 * This method initializes subtotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSubtotalField() {
		// Read-only, it shows the subtotal in row 5. afterModelSet sets it in bold.
		if (subtotalField == null) {
			subtotalField = new IFIntegerField();
			subtotalField.setEditable(false);
			subtotalField.setModelId("K3_DauerndeLastenZT");
			subtotalField.setUpdateMode(3);
			subtotalField.setColumns(6);
		}
		return subtotalField;
	}

	@Override
	public void handleAction(Component component, String actionCommand, Object param) {
		if (actionCommand.equals(WOHNRECHT_COMMAND)) {
			IFDialog dlg = this.getOwnerDialog();
			Wizard wizard = null;
			// The wizard is looked up only when the owner is a wizard dialog. Otherwise it stays
			// null and the page is reopened directly afterwards.
			if (dlg instanceof IFWizardDialog) {
				wizard = ((IFWizardDialog) dlg).getWizard();
			}
			// suppress the wizard restart hint while the property dialog is open
			IFPreferencesModel prefs = DocumentApplication.getInstance().getPreferences();
			// A missing preference counts as true.
			boolean showHint = prefs.getBoolean("hintwizardrestart", true);
			// The hint is switched off only when there is a wizard and the hint was on. showHint
			// keeps the old value so it can be restored later.
			if (wizard != null && showHint) {
				prefs.setBoolean("hintwizardrestart", false);
				wizard.setDialogClass((Class) null);
			}
			
			Frame frame = getOwnerFrame();

			PrivLiegErfassung dlg1 = new PrivLiegErfassung(frame);
			dlg1.setRepack(false);

			// The model is captured before the "OK" handling, so the same model can be given to
			// the property dialog and to any reopened page.
			ModelContext datamodel = getDataModel();
			// The recursive call takes the else branch and runs the base "OK" handling for this
			// page before the property dialog works on the shared model.
			handleAction(this, "OK", null);
			dlg1.setDataModel(datamodel);
			dlg1.setShowWizard(false);
			// The dialog is shown, then its wizard step is run, then it is disposed, in that fixed
			// order.
			dlg1.setVisible(true);
			dlg1.showWizardDialog();
			dlg1.dispose();
			if (wizard != null) {
				// The hint is restored only if it was on before. For example, with the preference
				// absent, showHint is true, the hint is off during the property dialog and is set
				// back to true here. A user who had already turned it off keeps it off.
				if (showHint) {
					wizard.setDialogClass(IFWizardRestartHint.class);
					prefs.setBoolean("hintwizardrestart", showHint);
				}
				handleAction(this, "WIZARD_CONTINUE", null);
			}
			else {
				// Without a wizard, this page was handled with "OK" above. A new DauerndeLasten is
				// created on the captured model, so the user returns to the page with the updated
				// housing right.
				IFDialog dialog  = DialogFactory.createDialog(new DauerndeLasten(), frame);
				dialog.setDataModel(datamodel);
				dialog.setVisible(true);
			}
		}
		else {
			super.handleAction(component, actionCommand, param);
		}
	}
	/**
	 * This method initializes wohnrechtButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getWohnrechtButton() {
		// The button has no text, no margins and is not default-capable, so it stays small next to
		// the housing-right field and Enter never triggers it.
		if (wohnrechtButton == null) {
			wohnrechtButton = new IFDialogButton();
			wohnrechtButton.setActionCommand(WOHNRECHT_COMMAND);
			wohnrechtButton.setText("");
			wohnrechtButton.setDefaultCapable(false);
			wohnrechtButton.setButtonStyle(0);
			wohnrechtButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			wohnrechtButton.setDipId("Wohnrecht-Lupe");
		}
		return wohnrechtButton;
	}

}
