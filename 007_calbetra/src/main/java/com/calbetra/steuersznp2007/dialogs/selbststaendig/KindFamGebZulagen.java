/*
 * Builds a fixed-size dialog for entering family, birth and child allowances for the self-employed
 * as two integer amounts, each bound to its own model entry. One amount is for the husband or a
 * single person and one is for the wife. Components are created lazily by their getters and are
 * laid out once by initialize through getInputPanel. onModelChanged adapts the dialog to the
 * loaded model: it loads spouse information, passes the wife's row to the hide-unless-married
 * helper and swaps the default row labels for names stored as temporary model values.
 */
package com.calbetra.steuersznp2007.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KindFamGebZulagen extends FormDialog {

  /**
   * Both amount fields are built on first use by their getters and are ten columns wide.
   */
  private IFIntegerField wifeField = null;

  private IFIntegerField husbandField = null;

  private JLabel titleLabel = null;

  private JLabel wifeLabel = null;

  private JLabel husbandLabel = null;

  private JPanel inputPanel = null;

  /**
   * An empty panel whose only job is to reserve width in column 2 of the input grid.
   */
  private IFPanel spacerPanel = null;

  /**
   * This is the default constructor
   */
  public KindFamGebZulagen() {
    super();
    initialize();
  }

  /**
   * This method initializes wifeField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getWifeField() {
    if (wifeField == null) {
      wifeField = new IFIntegerField();
      wifeField.setName("Ehefrau");
      wifeField.setUpdateMode(3);
      wifeField.setModelId("E1_KindFamGebZulagenFrau");
      wifeField.setColumns(10);
    }
    return wifeField;
  }

  /**
   * This method initializes husbandField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHusbandField() {
    if (husbandField == null) {
      husbandField = new IFIntegerField();
      husbandField.setName("Ehemann");
      husbandField.setUpdateMode(3);
      husbandField.setModelId("E1_KindFamGebZulagenMann");
      husbandField.setColumns(10);
    }
    return husbandField;
  }

  /**
   * This method initializes titleLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel.setName("JLabel1");
      titleLabel
      .setText("Familien-, Geburts- und Kinderzulagen f\u00fcr Selbstst\u00e4ndigerwerbende");
    }
    return titleLabel;
  }

  /**
   * This method initializes inputPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getInputPanel() {
    if (inputPanel == null) {
      // The spacer goes into column 2 of the title row.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      // inputPanel is assigned before the nested getInputPanel calls below, so those calls return
      // this panel instead of building another one.
      inputPanel = new JPanel();
      inputPanel.setName("JPanel1");
      inputPanel.setLayout(new GridBagLayout());
      // The husband label goes in row 2 and the wife label in row 3, both in column 0 with weight
      // 1.0. The label column therefore absorbs extra width and pushes the fields to the right.
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0D;
      getInputPanel().add(getHusbandLabel(), gridBagConstraints5);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0D;
      getInputPanel().add(getWifeLabel(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      // The fields share column 2, right-aligned with a 4-pixel gap on the left. The wife field
      // also gets 2 pixels above it to separate it from the husband field.
      gridBagConstraints3.gridx = 2;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(2, 4, 0, 0);
      inputPanel.add(getHusbandField(), gridBagConstraints3);
      // The title goes in column 0 of row 0 with 6 pixels below it. Column 1 holds nothing, so it
      // collapses to zero width.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
      inputPanel.add(getWifeField(), gridBagConstraints2);
      inputPanel.add(getTitleLabel(), gridBagConstraints1);
      inputPanel.add(getSpacerPanel(), gridBagConstraints);
    }
    return inputPanel;
  }

  /**
   * This method initializes wifeLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getWifeLabel() {
    if (wifeLabel == null) {
      wifeLabel = new JLabel();
      wifeLabel.setName("LabelFrau");
      wifeLabel.setText("Ehefrau");
    }
    return wifeLabel;
  }

  /**
   * This method initializes husbandLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getHusbandLabel() {
    if (husbandLabel == null) {
      husbandLabel = new JLabel();
      husbandLabel.setName("LabelMann");
      husbandLabel.setText("Ehemann/Alleinstehende(r)");
    }
    return husbandLabel;
  }

  /**
   * Initializes the dialog's components
   */
  private void initialize() {
    setFormId("berufsauslagen_kommandit");
    this.setName("FamZulagen");
    // Resizing is switched off through setResizableForm, and the size is set explicitly to 572 by
    // 142 pixels.
    setResizableForm(false);
    this.setSize(572, 142);
    // The input panel is the only component added, so it fills the centre.
    this.add(getInputPanel(), java.awt.BorderLayout.CENTER);
    setDialogTitle("Familien-, Geburts- und Kinderzulagen f\u00fcr Selbstst\u00e4ndigerwerbende");
  }

  /*
  * (non-Javadoc)
  *
  * @see com.calbetra.forms.swing.FormDialog#initFormContent()
  */
  public void onModelChanged() {
    // Spouse information is loaded before the wife row is handled and before the stored names are
    // read.
    DialogUtilities.loadSpouseInfo(getModel());

    // The wife's label and field are each passed to hideUnlessMarried, so both follow the same
    // rule.
    DialogUtilities.hideUnlessMarried(getWifeLabel());
    DialogUtilities.hideUnlessMarried(getWifeField());

    // When a husband name is stored, it replaces the default label text; null leaves
    // "Ehemann/Alleinstehende(r)" in place. The cast throws ClassCastException if the stored value
    // is not a String.
    String husbandName = (String) getModel().getTempValue("K1_EhemannName");
    if (husbandName != null) {
      getHusbandLabel().setText(husbandName);
    }

    // The same rule applies to the wife: null keeps the text "Ehefrau".
    String wifeName = (String) getModel().getTempValue("K1_EhefrauName");
    if (wifeName != null) {
      getWifeLabel().setText(wifeName);
    }

  }

  /**
   * This method initializes spacerPanel
   *
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel getSpacerPanel() {
    if (spacerPanel == null) {
      spacerPanel = new IFPanel();
      // A preferred size of 120 by 1 keeps column 2 at least 120 pixels wide while adding almost
      // no height to the title row.
      spacerPanel.setPreferredSize(new Dimension(120, 1));
    }
    return spacerPanel;
  }

}
