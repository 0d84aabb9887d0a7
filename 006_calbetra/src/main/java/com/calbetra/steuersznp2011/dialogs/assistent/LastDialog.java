/*
 * Builds the closing page of the tax return assistant as a modal wizard dialog. The top row holds
 * an information icon and a fixed congratulation text, and the row below holds Zurück and Weiter
 * buttons. Both constructors run initialize, which assembles the content pane from lazily created
 * components and registers the dialog itself as action listener on both buttons. The buttons carry
 * the action commands WIZARD_PREVIOUS and WIZARD_NEXT, which let one shared listener tell them
 * apart.
 */
package com.calbetra.steuersznp2011.dialogs.assistent;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LastDialog extends IFWizardDialog {

  private JPanel ivjContentPane = null;

  public LastDialog() {
    super();
    initialize();
  }
  
  /**
  * @param owner java.awt.Frame
  */
  public LastDialog(Frame owner) {
    super(owner);
    initialize();
    
  }
  /**
  * Return the content panel of the dialog.
  * @return javax.swing.JPanel
  */
  private JPanel getContentPanel() {
    // Built only once; later calls return the cached panel.
    if (ivjContentPane == null) {
      GridBagConstraints constraintsJTextArea1 = new GridBagConstraints();
      GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
      ivjContentPane = new JPanel();
      ivjContentPane.setName("IFDialogContentPane");
      ivjContentPane.setLayout(new java.awt.GridBagLayout());
      
      constraintsJTextArea1.gridx = 1;
      constraintsJTextArea1.gridy = 0;
      constraintsJTextArea1.anchor = java.awt.GridBagConstraints.WEST;
      constraintsJTextArea1.weightx = 1.0D;
      constraintsJTextArea1.insets = new Insets(12, 8, 0, 12);
      GridBagConstraints constraintsSummenblattArea = new GridBagConstraints();

      // This nested call returns the panel assigned above instead of recursing again, because the
      // field is no longer null.
      getContentPanel().add(getTextArea(), constraintsJTextArea1);

      constraintsJLabel1.gridx = 0;
      constraintsJLabel1.gridy = 0;
      constraintsJLabel1.anchor = java.awt.GridBagConstraints.NORTH;
      constraintsJLabel1.insets = new Insets(12, 12, 4, 4);

      // Row 1 holds the button panel across both columns and fills the free space in both
      // directions.
      constraintsSummenblattArea.gridx = 0;
      constraintsSummenblattArea.gridy = 1;
      constraintsSummenblattArea.gridwidth = 2;
      constraintsSummenblattArea.fill = GridBagConstraints.BOTH;
      constraintsSummenblattArea.insets = new Insets(12, 12, 12, 12);
      getContentPanel().add(getLabel(), constraintsJLabel1);
      
      ivjContentPane.add(getButtonPanel(), constraintsSummenblattArea);
    }
    return ivjContentPane;
  }

  private IFLabel label = null;
  private JTextArea textArea = null;
  /**
  * @return com.calbetra.swing.IFLabel
  */
  private IFLabel getLabel() {
    if (label == null) {
      label = new IFLabel();
      label.setName("JLabel1");
      label.setIconName("information2");
      label.setText("");
    }
    return label;
  }
  /**
  * @return javax.swing.JTextArea
  */
  private JTextArea getTextArea() {
    if (textArea == null) {
      textArea = new JTextArea();
      textArea.setName("JTextArea1");
      // Not opaque and not editable, so the text reads as part of the dialog rather than as an
      // input field.
      textArea.setOpaque(false);
      textArea.setText(
        "Hiermit haben Sie den Assistenten zum Ausfüllen der Steuererklärung beendet.\n\n" +
        "Herzliche Gratulation!\n\n" +
        "Bitte die Datei für das nächste Steuerjahr aufbewahren."
      );
      textArea.setColumns(1);
      textArea.setRows(3);
      textArea.setEditable(false);
    }
    return textArea;
  }




  /**
  * Builds the dialog and connects the navigation buttons.
  */
  private void initialize() {
    setName("EinkuenfteUnselbstInfoNeben");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setResizable(false);
    setSize(598, 240);
    // Modal, so showing the dialog blocks the caller until this page is closed.
    setModal(true);
    setTitle("Information");
    setContentPane(getContentPanel());
    // The dialog handles both buttons itself; the action commands set in the button getters
    // distinguish them.
    getBackButton().addActionListener(this);
    getNextButton().addActionListener(this);
    // Pressing Enter triggers Weiter.
    getRootPane().setDefaultButton(getNextButton());
    // pack recomputes the size from the components' preferred sizes, so it runs before the dialog
    // is positioned near its owner frame.
    pack();
    positionNear(getOwnerFrame());
  }

  private JPanel buttonPanel = null;
  /**
  * @return javax.swing.JPanel
  */
  private JPanel getButtonPanel() {
    if (buttonPanel == null) {      
      GridBagConstraints constraints2 = null;
      GridBagConstraints constraints1 = null;
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      constraints2 = new java.awt.GridBagConstraints();
      constraints2.gridx = 2;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.EAST;
      constraints1 = new GridBagConstraints();
      constraints1.gridx = 1;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 0, 4);
      constraints1.anchor = GridBagConstraints.EAST;
      // Weight 1.0 gives column 1 all spare width, and the EAST anchor pushes Zurück against
      // Weiter, so both buttons sit at the right edge.
      constraints1.weightx = 1.0;
      buttonPanel.add(getBackButton(), constraints1);
      buttonPanel.add(getNextButton(), constraints2);     
    }
    return buttonPanel;
  }

  
  private IFButton backButton = null;
/**
 * Return the back button.
 * @return com.calbetra.swing.IFButton
 */
  private IFButton getBackButton() {
    if (backButton == null) {
      backButton = new IFButton();
      backButton.setText("Zurück");
      // Kept from becoming the root pane's default button, which is reserved for Weiter.
      backButton.setDefaultCapable(false);
      backButton.setActionCommand("WIZARD_PREVIOUS");
    }
    return backButton;
  }    

  private IFButton nextButton = null;

private IFButton getNextButton() {
	if (nextButton == null) {
		nextButton = new IFButton();
		nextButton.setText("Weiter");
		nextButton.setActionCommand("WIZARD_NEXT");
	}
	return nextButton;
}

}
