/*
 * Shows a non-resizable information dialog with two read-only notes, numbered 5.1 and 5.2, on the
 * flat-rate deduction for professional expenses and how employer allowances reduce it. It has a
 * "Correggi" and a "Chiudi" button. applyParameters decides whether "Correggi" is visible and
 * stores a prefix. When "Correggi" fires, executeCommand closes this dialog and opens a wizard
 * dialog chosen by that prefix, handing over the owner frame and the model. All other commands,
 * including the "OK" from "Chiudi", go to the superclass.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BKUebrigeInfoDialog extends IFDialog implements InputValueListener {

  private JPanel mainPanel = null;

  private JLabel infoIconLabel = null;

  private JLabel label51 = null;

  private IFTextArea deductionNoteArea = null;

  private JLabel label52 = null;

  private IFTextArea excessNoteArea = null;

  private IFButton correctButton = null;

  private IFButton closeButton = null;

  private JPanel buttonPanel = null;

  /**
   * Held per instance. The last applyParameters call on this instance decides which dialog
   * "Correggi" opens.
   */
  private String dialogPrefix = null;

  /**
   * Default constructor
   */
  public BKUebrigeInfoDialog() {
    super();
    initDialog();
  }

  /**
   * Creates the dialog with the given owner frame.
   * 
   * @param owner
   *          The owner frame
   * 
   */
  public BKUebrigeInfoDialog(Frame owner) {
    super(owner);
    initDialog();
  }

  /**
   * This method initializes UI related stuff for the dialog.
   */
  private void initDialog() {
    // This explicit size does not last, because beforeBinding() calls pack(), which resizes the
    // window to its preferred layout size.
    this.setSize(new Dimension(511, 465));
    this.setContentPane(getMainPanel13());
    this.setTitle("Altre spese professionali");
    this.setWantsShadowModel(false);
    this.setResizable(false);
    // This dialog listens to both buttons; their action commands "OK" and "OPEN_DIALOG" are the
    // values executeCommand tests.
    this.getCloseButton().addActionListener(this);
    this.getCorrectButton().addActionListener(this);
  }

  /**
   * This method initializes mainPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getMainPanel13() {
    if (mainPanel == null) {
      // Row 0 holds the icon (column 0), the label "5.1" (column 1) and the first note (column 2).
      // Row 1 holds "5.2" and the second note. Row 2 holds the button panel across all three
      // columns. The constraint objects are created in a different order from the adds, so match
      // them by variable, not by position.
      GridBagConstraints constraints16 = new GridBagConstraints();
      constraints16.gridx = 0;
      constraints16.gridwidth = 3;
      constraints16.insets = new Insets(12, 16, 16, 16);
      constraints16.gridy = 2;
      GridBagConstraints constraints7 = new GridBagConstraints();
      // Both notes get weightx and weighty 1 with fill NONE, so their cells take the extra space
      // while the areas keep their preferred size at the top left.
      constraints7.fill = GridBagConstraints.NONE;
      constraints7.weighty = 1.0;
      constraints7.gridy = 1;
      constraints7.gridx = 2;
      constraints7.gridwidth = 1;
      constraints7.anchor = GridBagConstraints.NORTHWEST;
      constraints7.insets = new Insets(16, 4, 0, 16);
      constraints7.weightx = 1.0;
      GridBagConstraints constraints17 = new GridBagConstraints();
      constraints17.gridy = 0;
      constraints17.anchor = GridBagConstraints.NORTHWEST;
      constraints17.insets = new Insets(16, 4, 0, 16);
      constraints17.gridx = 1;
      GridBagConstraints constraints18 = new GridBagConstraints();
      constraints18.gridx = 0;
      constraints18.anchor = GridBagConstraints.NORTH;
      constraints18.insets = new Insets(18, 16, 4, 16);
      constraints18.gridy = 0;
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridy = 1;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(16, 4, 0, 16);
      constraints.gridx = 1;
      label52 = new JLabel();
      label52.setText("5.2");
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.fill = GridBagConstraints.NONE;
      constraints4.weighty = 1.0;
      constraints4.gridx = 2;
      constraints4.gridy = 0;
      constraints4.gridwidth = 1;
      constraints4.anchor = GridBagConstraints.NORTHWEST;
      constraints4.insets = new Insets(16, 4, 0, 16);
      constraints4.weightx = 1.0;
      label51 = new JLabel();
      label51.setText("5.1");
      infoIconLabel = new JLabel();
      infoIconLabel.setIcon(new ImageIcon(getClass().getResource(
          PlatformUtils.getIconPath("information2", 2, false))));
      infoIconLabel.setText("");
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(infoIconLabel, constraints18);
      mainPanel.add(label51, constraints17);
      mainPanel.add(getDeductionNoteArea(), constraints4);
      mainPanel.add(label52, constraints);
      mainPanel.add(getExcessNoteArea(), constraints7);
      mainPanel.add(getButtonPanel(), constraints16);
    }
    return mainPanel;
  }

  /**
   * This method initializes deductionNoteArea
   * 
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getDeductionNoteArea() {
    if (deductionNoteArea == null) {
      deductionNoteArea = new IFTextArea();
      // The note areas act as labels: wrapped at word boundaries, transparent, and disabled so
      // they take no input. Their disabled text colour is the system text colour, so they do not
      // look greyed out.
      deductionNoteArea.setLineWrap(true);
      deductionNoteArea.setOpaque(false);
      deductionNoteArea.setWrapStyleWord(true);
      deductionNoteArea.setColumns(40);
      deductionNoteArea.setDisabledTextColor(SystemColor.textText);
      deductionNoteArea.setEnabled(false);
      deductionNoteArea
          .setText(
              "La deduzione forfetaria viene negata in presenza di rifusione spese di " +
                  "rappresentanza versata forfetariamente dal datore di lavoro" +
                  " (es. attraverso regolamento spese approvato " +
                "dall'autorit\u00e0 fiscale) pari o superiore all'ammontare della deduzione.\n" +
                "Qualora invece l'indennit\u00e0 forfetaria versata dal datore di lavoro " +
            "fosse inferiore, potr\u00e0 essere dedotta la differenza.");
    }
    return deductionNoteArea;
  }

  /**
   * This method initializes excessNoteArea
   * 
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getExcessNoteArea() {
    if (excessNoteArea == null) {
      excessNoteArea = new IFTextArea();
      excessNoteArea.setLineWrap(true);
      excessNoteArea.setOpaque(false);
      excessNoteArea.setWrapStyleWord(true);
      excessNoteArea.setColumns(40);
      excessNoteArea.setDisabledTextColor(SystemColor.textText);
      excessNoteArea.setEnabled(false);
      excessNoteArea.setText("Se viene comprovato che le spese effettive sopportate superano l'indennit\u00e0 forfetaria ricevuta"
          + " dal datore di lavoro, potr\u00e0 essere dedotta unicamente la parte che eccede tale indennit\u00e0.");
    }
    return excessNoteArea;
  }

  /**
   * This method initializes correctButton
   * 
   * @return com.calbetra.swing.IFButton
   */
  private IFButton getCorrectButton() {
    if (correctButton == null) {
      correctButton = new IFButton();
      correctButton.setText("Correggi");
      correctButton.setActionCommand("OPEN_DIALOG");
    }
    return correctButton;
  }

  /**
   * This method initializes closeButton
   * 
   * @return com.calbetra.swing.IFButton
   */
  private IFButton getCloseButton() {
    if (closeButton == null) {
      closeButton = new IFButton();
      closeButton.setText("Chiudi");
      closeButton.setActionCommand("OK");
    }
    return closeButton;
  }

  /**
   * This method initializes buttonPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
      // A value of -1 is GridBagConstraints.RELATIVE, so each button goes right after the previous
      // one: "Correggi" first, then "Chiudi". With equal weightx, "Correggi" anchored EAST and
      // "Chiudi" anchored WEST, the two meet near the middle of the panel.
      GridBagConstraints constraints19 = new GridBagConstraints();
      constraints19.anchor = GridBagConstraints.WEST;
      constraints19.gridy = -1;
      constraints19.weightx = 1.0;
      constraints19.gridx = -1;
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.anchor = GridBagConstraints.EAST;
      constraints8.gridy = -1;
      constraints8.weightx = 1.0;
      constraints8.gridx = -1;
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.add(getCorrectButton(), constraints8);
      buttonPanel.add(getCloseButton(), constraints19);
    }
    return buttonPanel;
  }

  @Override
  public void executeCommand(Component source, String command, Object parameter) {
    // Command from the "Correggi" button. The owner frame and model are read into locals before
    // dispose(), and those locals are what the new dialog receives. Precondition: dialogPrefix is
    // "EM" or "EF", the only two values that assign correctDialog before it is used.
    if (command.equals("OPEN_DIALOG")) {
      IFDialog correctDialog = null;
      Frame mainFrame = this.getOwnerFrame();
      ModelContext modelContext = this.getModel();
      this.dispose();
      String prefix = this.dialogPrefix;
      if ("EM".equals(prefix)) {
        correctDialog = WizardFormDialog.createFromPanel(new EMBKUebrige(), mainFrame);
      } else if ("EF".equals(prefix)) {
        correctDialog = WizardFormDialog.createFromPanel(new EFBKUebrige(), mainFrame);
      }
      // The new dialog gets this dialog's model context before it is shown.
      correctDialog.setModel2(modelContext);
      correctDialog.setVisible(true);
    } else {
      // Any other command, such as "OK" from "Chiudi", is left to the superclass.
      super.executeCommand(source, command, parameter);
    }
  }

  @Override
  public void applyParameters(Hashtable params) {
    // When the caller passes source "dialog", the "Correggi" button is hidden, so the jump to the
    // correction wizard is offered only in other cases.
    if ("dialog".equals(params.get("source"))) {
      this.getCorrectButton().setVisible(false);
    }
    // Always overwrites the prefix, with null when the "prefix" parameter is missing.
    this.setDialogPrefix((String) params.get("prefix"));
    // The superclass receives the full parameter table after the local settings are made.
    super.applyParameters(params);
  }

  private void setDialogPrefix(String prefix) {
    dialogPrefix = prefix;
  }

  @Override
  protected void beforeBinding() {
    // pack() sizes the dialog to its preferred layout size, replacing the 511 by 465 set in
    // initDialog, before positionNear is called with the owner frame.
    this.pack();
    this.pack();
    this.positionNear(this.getOwnerFrame());
    super.beforeBinding();
  }

  @Override
  public void inputValueChanged(InputValueEvent event) {
  }

}
