/*
 * Lays out the permanent-burden and annuity deductions as labelled rows bound to model fields by
 * id: a transferred residence-right value, further permanent burdens, their subtotal, paid
 * annuities with a 40% share, and a grand total. The residence-right, 40%-share, subtotal and
 * total fields are set read-only, while the further-burden and paid-annuity fields are not. The
 * button on the residence-right row issues "WOHNRECHT", which sends "OK" through the superclass
 * handling, opens the property-entry dialog on the same data model, and then either continues the
 * hosting wizard or opens a fresh copy of this dialog. During that detour the wizard restart hint
 * preference and the wizard's dialog class are switched off and restored afterwards. afterModelSet
 * gives the heading rows the heading font and defaults the asset-management choice to "Pauschal".
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.swing.IFWizardRestartHint;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.liegenschaften.PrivLiegErfassung;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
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

  private JLabel totalLabel = null;

  private JPanel mainPanel = null;

  private JLabel annuityLabel = null;

  /**
   * Paid annuities at 100%, bound to K3_UNTLEIB02; the derived 40% share is shown separately by
   * fortyPercentAnnuityField.
   */
  private IFIntegerField annuityPaidField = null;

  private IFIntegerField totalLiabilitiesField = null;

  private IFLabel transferLabel = null;

  /**
   * Bound to K2_Wohnrecht; disabled as well as non-editable, with black disabled text so the
   * transferred value stays readable.
   */
  private IFIntegerField residenceRightField = null;

  private IFIntegerField fortyPercentAnnuityField = null;

  private JLabel hundredPercentLabel = null;

  private JLabel fortyPercentLabel = null;

  private IFLine firstSeparatorLine = null;

  private IFLine secondSeparatorLine = null;

  /**
   * subtotalLabel, combinedLabel, liabilitiesLabel, otherLiabilitiesLabel, transferLabel and the
   * two percentage labels have no lazy getter and are created only inside getMainPanel;
   * afterModelSet uses some of them directly, so getMainPanel must have run first, which
   * initialize ensures in the constructor.
   */
  private IFLabel subtotalLabel = null;

  private JLabel combinedLabel = null;

  private IFLabel otherLiabilitiesLabel = null;

  private JLabel liabilitiesLabel = null;

  private IFIntegerField liabilitiesField = null;

  private IFIntegerField liabilitiesSubtotalField = null;

  private IFDialogButton residenceRightButton = null;

  public DauerndeLasten() {
    super();
    initialize();
  }

  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel4");
      totalLabel.setText("Total dauernde Lasten und 40% der bezahlten Leibrenten");
    }
    return totalLabel;
  }

  private JLabel getAnnuityLabel() {
    if (annuityLabel == null) {
      annuityLabel = new JLabel();
      annuityLabel.setName("JLabel5");
      annuityLabel.setText("• Bezahlte Leibrenten");
    }
    return annuityLabel;
  }

  /**
   * Column 5 is the amount column for every row; the annuity row also uses column 1 for the "100%"
   * label, column 3 for the paid amount and column 4 for the "40%" label, and column 6 holds the
   * residence-right button. Rows run from the heading at 0 through burdens (1–3), a separator (4),
   * the subtotal (5), annuities (6), a second separator (8) and the total (9); row 7 is empty and
   * takes no height.
   */
  private JPanel getMainPanel() {
    if (mainPanel == null) {
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 6;
      gridBagConstraints19.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints19.gridy = 2;
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 6;
      constraints.insets = new Insets(0, 4, 0, 0);
      constraints.gridy = 2;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.gridy = 5;
      gridBagConstraints18.weightx = 1.0D;
      gridBagConstraints18.anchor = GridBagConstraints.EAST;
      gridBagConstraints18.insets = new Insets(0, 0, 8, 0);
      gridBagConstraints18.gridx = 5;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.weightx = 1.0D;
      gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints17.anchor = GridBagConstraints.EAST;
      gridBagConstraints17.gridx = 5;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridy = 1;
      liabilitiesLabel = new JLabel();
      liabilitiesLabel.setText("Dauernde Lasten");
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints15.gridy = 3;
      otherLiabilitiesLabel = new IFLabel();
      otherLiabilitiesLabel.setText("• Weitere dauernde Lasten");
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints14.gridy = 0;
      combinedLabel = new JLabel();
      combinedLabel.setText("Dauernde Lasten und bezahlte Leibrenten");
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new Insets(0, 0, 8, 0);
      gridBagConstraints13.gridy = 5;
      subtotalLabel = new IFLabel();
      subtotalLabel.setText("Zwischentotal der dauernden Lasten");
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 5;
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints12.gridy = 4;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 5;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints11.gridy = 8;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 4;
      gridBagConstraints9.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints9.gridy = 6;
      fortyPercentLabel = new JLabel();
      fortyPercentLabel.setText("40%");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints8.gridy = 6;
      hundredPercentLabel = new JLabel();
      hundredPercentLabel.setText("100%");
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.gridy = 6;
      gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.gridx = 5;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.gridx = 3;
      gridBagConstraints6.gridy = 6;
      gridBagConstraints6.insets = new Insets(0, 0, 4, 24);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 6;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.anchor = GridBagConstraints.EAST;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints4.gridx = 5;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridy = 2;
      transferLabel = new IFLabel();
      transferLabel.setText("• Übertrag Eigennutzungswert des gewährten Wohnrechtes");
      mainPanel = new JPanel();
      mainPanel.setName("JPanel2");
      mainPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 9;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      // These two settings come after the other constraints but before the add call below, and
      // GridBagLayout copies constraints when a component is added, so they still apply to the
      // total label.
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.gridwidth = 2;
      mainPanel.add(getTotalLabel(), gridBagConstraints1);
      mainPanel.add(getTotalLiabilitiesField(), gridBagConstraints);
      mainPanel.add(transferLabel, gridBagConstraints3);
      mainPanel.add(getResidenceRightField(), gridBagConstraints4);
      mainPanel.add(getAnnuityLabel(), gridBagConstraints5);
      mainPanel.add(getAnnuityPaidField(), gridBagConstraints6);
      mainPanel.add(getFortyPercentAnnuityField(), gridBagConstraints7);
      mainPanel.add(hundredPercentLabel, gridBagConstraints8);
      mainPanel.add(fortyPercentLabel, gridBagConstraints9);
      mainPanel.add(getFirstSeparatorLine(), gridBagConstraints11);
      mainPanel.add(getSecondSeparatorLine(), gridBagConstraints12);
      mainPanel.add(subtotalLabel, gridBagConstraints13);
      mainPanel.add(combinedLabel, gridBagConstraints14);
      mainPanel.add(otherLiabilitiesLabel, gridBagConstraints15);
      mainPanel.add(liabilitiesLabel, gridBagConstraints16);
      mainPanel.add(getLiabilitiesField(), gridBagConstraints17);
      mainPanel.add(getLiabilitiesSubtotalField(), gridBagConstraints18);
      mainPanel.add(getResidenceRightButton(), gridBagConstraints19);
    }
    return mainPanel;
  }

  private IFIntegerField getAnnuityPaidField() {
    if (annuityPaidField == null) {
      annuityPaidField = new IFIntegerField();
      annuityPaidField.setName("Leibrenten02");
      annuityPaidField.setUpdateMode(3);
      annuityPaidField.setModelId("K3_UNTLEIB02");
      annuityPaidField.setColumns(8);
    }
    return annuityPaidField;
  }

  private IFIntegerField getTotalLiabilitiesField() {
    if (totalLiabilitiesField == null) {
      totalLiabilitiesField = new IFIntegerField();
      totalLiabilitiesField.setName("TotalDL02");
      totalLiabilitiesField.setEditable(false);
      totalLiabilitiesField.setColumns(6);
      totalLiabilitiesField
          .setModelId("K3_DauerndeLastenUndWohnrecht02");
      totalLiabilitiesField.setUpdateMode(3);
    }
    return totalLiabilitiesField;
  }

  private void initialize() {
    setTitle("3.6  Dauernde Lasten und 40 % der bezahlten Leibrenten");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    this.setName("UnterhaltsBeitraege");
    this.setTitle("Dauernde Lasten und bezahlte Leibrenten");
    setNoteCategory("Hauptnotizen");
    setHelpTopic("K3_DLATOT01");
    this.setSize(605, 300);
    setFooterVisible(true);
    this.add(getMainPanel(), BorderLayout.CENTER);
    // The residence-right button's "WOHNRECHT" command reaches handleCommand through this
    // listener.
    getResidenceRightButton().addActionListener(this);
  }

  @Override
  public void onFormDataChanged(ExtendedFormData model) {
    // The superclass is updated first, then the two ids are marked cloned.
    super.onFormDataChanged(model);
    model.markCloned("K3_KVVW02");
    model.markCloned("AU1_BezahltKinderTotal");
  }

  @Override
  public void afterModelSet() {

    DialogUtilities.loadMaritalData(getEditModel());

    // take care of labels who just updated font
    DialogUtilities.applyHeadingStyle(combinedLabel);
    // Heading font goes to the burden heading, the subtotal row and the total row, both labels and
    // amounts, matching the combined heading styled just above.
    liabilitiesLabel.setFont(AppSettings.getHeadingFont());
    subtotalLabel.setFont(AppSettings.getHeadingFont());
    getLiabilitiesSubtotalField().setFont(AppSettings.getHeadingFont());
    getTotalLabel().setFont(AppSettings.getHeadingFont());
    getTotalLiabilitiesField().setFont(AppSettings.getHeadingFont());

    // set pauschal flag if nothing other filled in
    if (getEditModel().getValue("K3_VermoegVerwaltChoice02") == null) {
      // Only a null choice is replaced; any value already present, "Pauschal" or another, is kept.
      getEditModel()
        .setValue("K3_VermoegVerwaltChoice02",
          "Pauschal");
    }
  }

  private IFIntegerField getResidenceRightField() {
    if (residenceRightField == null) {
      residenceRightField = new IFIntegerField();
      residenceRightField
          .setModelId("K2_Wohnrecht");
      residenceRightField.setColumns(6);
      residenceRightField.setDisabledTextColor(Color.black);
      residenceRightField.setEditable(false);
      residenceRightField.setEnabled(false);
      residenceRightField.setUpdateMode(3);
    }
    return residenceRightField;
  }

  private IFIntegerField getFortyPercentAnnuityField() {
    if (fortyPercentAnnuityField == null) {
      fortyPercentAnnuityField = new IFIntegerField();
      fortyPercentAnnuityField.setUpdateMode(3);
      fortyPercentAnnuityField.setEditable(false);
      fortyPercentAnnuityField.setColumns(6);
      fortyPercentAnnuityField
          .setModelId("K3_40ProzLeibrente02");
    }
    return fortyPercentAnnuityField;
  }

  private IFLine getFirstSeparatorLine() {
    if (firstSeparatorLine == null) {
      firstSeparatorLine = new IFLine();
    }
    return firstSeparatorLine;
  }

  private IFLine getSecondSeparatorLine() {
    if (secondSeparatorLine == null) {
      secondSeparatorLine = new IFLine();
    }
    return secondSeparatorLine;
  }

  private IFIntegerField getLiabilitiesField() {
    if (liabilitiesField == null) {
      liabilitiesField = new IFIntegerField();
      liabilitiesField
          .setModelId("K3_DauerndeLasten02");
      liabilitiesField.setUpdateMode(3);
      liabilitiesField.setColumns(6);
    }
    return liabilitiesField;
  }

  private IFIntegerField getLiabilitiesSubtotalField() {
    if (liabilitiesSubtotalField == null) {
      liabilitiesSubtotalField = new IFIntegerField();
      liabilitiesSubtotalField.setEditable(false);
      liabilitiesSubtotalField
          .setModelId("K3_DauerndeLastenZT");
      liabilitiesSubtotalField.setUpdateMode(3);
      liabilitiesSubtotalField.setColumns(6);
    }
    return liabilitiesSubtotalField;
  }

  @Override
  public void handleCommand(Component source, String command, Object value) {
    if (command.equals("WOHNRECHT")) {
      // find the wizard hosting this dialog, if any
      IFDialog dialog = getHostDialog();
      Wizard wizard = null;
      if (dialog instanceof IFWizardDialog) {
        wizard = ((IFWizardDialog) dialog).getWizard();
      }

      // turn off the restart hint while the wizard is interrupted
      IFPreferencesModel prefs = BaseApplication.getInstance().getPreferences();
      // A missing preference counts as true, so the hint is treated as enabled unless explicitly
      // turned off.
      boolean showHint = prefs.getBoolean("hintwizardrestart", true);
      // Changes are made only when both a wizard is running and the hint is on; the original value
      // is kept in showHint for the restore step.
      if (wizard != null && showHint) {
        prefs.setBoolean("hintwizardrestart", false);
        wizard.setDialogClass((Class) null);
      }

      PrivLiegErfassung liegDialog = new PrivLiegErfassung();
      Frame frame = getOwnerFrame();

      // use current model while processing dialog
      ModelContext model = getDataModel();

      IFDialog liegIFDialog = DialogFactory.createDialog(liegDialog, frame);
      // "OK" is not "WOHNRECHT", so this call falls through to the superclass handling; the data
      // model was captured just before it and is reused for both follow-up dialogs.
      handleCommand(this, "OK", null);
      liegIFDialog.setModel2(model);
      liegIFDialog.setVisible(true);

      // restore wizard if currently running, re-open current dialog
      if (wizard != null) {
        // showHint is true here only if the preference was switched off above, so this writes true
        // back and sets the restart-hint class; with the hint off, nothing was changed and nothing
        // is restored.
        if (showHint) {
          wizard.setDialogClass(IFWizardRestartHint.class);
          prefs.setBoolean("hintwizardrestart", showHint);
        }
        // Like "OK" above, this command is handled by the superclass branch.
        handleCommand(this, "WIZARD_CONTINUE", null);
      }
      else {
        // Without a wizard a new instance of this dialog is opened on the same model so the user
        // returns to it after the property dialog.
        DauerndeLasten dl = new DauerndeLasten();
        IFDialog dialog2 = DialogFactory.createDialog(dl, frame);
        dialog2.setModel2(model);
        ((com.calbetra.forms.swing.WizardFormDialog) dialog2)
            .enableSaveButton();
        dialog2.setVisible(true);
      }
    }
    else super.handleCommand(source, command, value);
  }

  private IFDialogButton getResidenceRightButton() {
    if (residenceRightButton == null) {
      residenceRightButton = new IFDialogButton();
      // Must match the "WOHNRECHT" branch in handleCommand; a different string would fall through
      // to the superclass.
      residenceRightButton.setActionCommand("WOHNRECHT");
      residenceRightButton.setText("");
      residenceRightButton.setDefaultCapable(false);
      residenceRightButton.setButtonStyle(0);
      residenceRightButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return residenceRightButton;
  }
}
