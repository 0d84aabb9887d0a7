/*
 * Builds a non-optional form page of four checkboxes stacked in one column, each bound to a model
 * entry through setModelId. The constructor calls initialize, which sets the page's name and title
 * and adds the grid panel from buildContentPane. That method pulls each checkbox through its lazy
 * getter, so every widget is created on first request and the same instance is returned
 * afterwards. On-screen order comes from each constraint's gridy, not from the order of the add
 * calls.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

public class AllgemeineAngaben extends FormsMainPanel {

  private static final long serialVersionUID = 9201246326063324581L;

  /**
   * Stays null until buildContentPane first runs; after that it is the single panel returned on
   * every call.
   */
  private javax.swing.JPanel contentPane = null;

  private com.calbetra.swing.IFCheckBox representativeBox = null;

  private com.calbetra.swing.IFCheckBox propertyBox = null;

  private com.calbetra.swing.IFCheckBox debtsBox = null;

  private com.calbetra.swing.IFCheckBox donationsBox = null;

  public AllgemeineAngaben() {
    initialize();
  }

  private javax.swing.JPanel buildContentPane() {
    // The null check means the grid is assembled once; a second call returns the finished panel
    // instead of adding the checkboxes again.
    if (null == contentPane) {
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      contentPane = new javax.swing.JPanel();
      contentPane.setName("IFWizardDialogContentPane");
      contentPane.setLayout(new java.awt.GridBagLayout());
      // All four constraints share column 0, weightx 1.0 and horizontal fill, so each box spans
      // the full width with its text held at the left; only gridy differs between them.
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // Rows come from gridy, so the display order is representative (0), property (1), debts (2),
      // donations (3), even though property is added last; to reorder, change gridy rather than
      // these calls.
      contentPane.add(getRepresentativeBox(), gridBagConstraints3);
      contentPane.add(getDebtsBox(), gridBagConstraints1);
      contentPane.add(getDonationsBox(), gridBagConstraints2);
      contentPane.add(getPropertyBox(), gridBagConstraints);
    }
    return contentPane;
  }

  private com.calbetra.swing.IFCheckBox getRepresentativeBox() {
    if (representativeBox == null) {
      representativeBox = new IFCheckBox();
      representativeBox.setName("Rappresentante");
      representativeBox.setText("Agisce in qualità di rappresentante dell'indivisa ?");
      representativeBox.setUpdateMode(3);
      // Zero margin insets, set on all four boxes, keep them flush so their texts line up in the
      // single column.
      representativeBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
      representativeBox.setModelId("HatVertreter");
    }
    return representativeBox;
  }

  /**
   * buildContentPane here is the first caller of the checkbox getters, so all four boxes are
   * created while the constructor runs.
   */
  private void initialize() {
    this.setName("ErbschaftSchenkungKollektiv");
    this.setOptional(false);
    this.setTitle("Indicazioni generali");
    this.add(buildContentPane(), java.awt.BorderLayout.CENTER);
  }

  private com.calbetra.swing.IFCheckBox getPropertyBox() {
    if (propertyBox == null) {
      propertyBox = new IFCheckBox();
      propertyBox.setText("Possiede  terreni o immobili?");
      propertyBox.setModelId("HatLiegenschaften");
      propertyBox.setUpdateMode(3);
      propertyBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return propertyBox;
  }

  private com.calbetra.swing.IFCheckBox getDebtsBox() {
    if (debtsBox == null) {
      debtsBox = new IFCheckBox();
      debtsBox.setText("Deduce debiti e interessi passivi (privati o aziendali)?");
      debtsBox.setModelId("HatSchulden");
      debtsBox.setUpdateMode(3);
      debtsBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return debtsBox;
  }

  private com.calbetra.swing.IFCheckBox getDonationsBox() {
    if (donationsBox == null) {
      donationsBox = new IFCheckBox();
      donationsBox.setText("Deduce liberalità ad enti di pubblica utilità ?");
      donationsBox.setUpdateMode(3);
      donationsBox.setModelId("HatFreiwZuwend");
      donationsBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return donationsBox;
  }
}
