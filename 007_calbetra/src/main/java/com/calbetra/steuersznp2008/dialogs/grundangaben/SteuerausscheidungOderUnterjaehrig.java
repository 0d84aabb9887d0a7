/*
 * Builds a form dialog page for the taxable income and wealth that apply when taxation is split or
 * liability covers only part of the year. Four integer fields are bound to model ids: cantonal
 * income and cantonal rate-determining income (K2_), cantonal wealth (K3_), and federal income and
 * federal rate-determining income (DBS1_). The constructor lays everything out through lazily
 * created components. loadData only initializes the form model; no code here reads or writes the
 * field values directly.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SteuerausscheidungOderUnterjaehrig
    extends FormDialog {

  /**
   * Each component field is null until its getter first runs. The constructor calls
   * getAusscheidungPanel, which calls all the getters, so every field is set once the constructor
   * returns.
   */
  private IFIntegerField satzbestimmendUnterjaehrigField = null;
  private IFIntegerField einkommenField = null;
  private JLabel noticeLabel = null;
  private JLabel satzbestimmendLabel = null;
  private JLabel einkommenLabel = null;
  private JPanel ausscheidungPanel = null;
  /**
   * vermoegenLabel, kantonLabel and bundLabel have no getters; they are created directly inside
   * getAusscheidungPanel and are set only there.
   */
  private JLabel vermoegenLabel = null;
  private IFIntegerField vermoegenField = null;
  private JLabel kantonLabel = null;
  private JLabel bundLabel = null;
  private IFIntegerField einkommenBundField = null;
  private IFIntegerField satzbestimmendBundField = null;

  public SteuerausscheidungOderUnterjaehrig() {
    super();
    buildDialog();
  }

  /**
   * Cantonal rate-determining income field, placed in row 5, column 2.
   */
  private IFIntegerField getSatzbestimmendUnterjaehrigField() {
    if (satzbestimmendUnterjaehrigField == null) {
      satzbestimmendUnterjaehrigField = new IFIntegerField();
      satzbestimmendUnterjaehrigField.setName(
          "SatzbestimmendUnterjaehrig");
      // Update mode 3 and an 8-column width are used for all four integer fields in this class.
      satzbestimmendUnterjaehrigField.setUpdateMode(3);
      satzbestimmendUnterjaehrigField.setModelId("K2_SatzbestimmendWohnsitz");
      satzbestimmendUnterjaehrigField.setColumns(8);
    }
    return satzbestimmendUnterjaehrigField;
  }

  /**
   * Cantonal income field, shown in row 4, column 2, next to its federal counterpart in column 3.
   */
  private IFIntegerField getEinkommenField() {
    if (einkommenField == null) {
      einkommenField = new IFIntegerField();
      einkommenField.setName("Einkommen");
      einkommenField.setUpdateMode(3);
      einkommenField.setModelId("K2_EinkommenWohnsitzSteuerausscheidung");
      einkommenField.setColumns(8);
    }
    return einkommenField;
  }

  /**
   * This method initializes noticeLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getNoticeLabel() {
    // The notice text is fixed; the panel places it in row 2, above the value rows.
    if (noticeLabel == null) {
      noticeLabel = new JLabel();
      noticeLabel.setName("JLabel1");
      noticeLabel.setText(
          "Nur bei Steuerausscheidung oder unterjähriger Steuerpflicht auszufüllen.");
    }
    return noticeLabel;
  }

  /**
   * This method initializes ausscheidungPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getAusscheidungPanel() {
    // The grid is built once. Rows 0, 1 and 3 hold no component and so take no height. Row 2
    // carries the notice across columns 0 and 1, with the "Kanton" and "Bund" headers in columns 2
    // and 3. Rows 4 and 5 hold income and rate-determining income, each with a cantonal and a
    // federal field. Row 6 has only the cantonal wealth field.
    if (ausscheidungPanel == null) {
      // Federal rate-determining field, row 5, column 3. Its 2-pixel top inset matches the
      // cantonal field beside it, so both cells in the row keep the same spacing.
      GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
      gridBagConstraints49.fill= GridBagConstraints.NONE;
      gridBagConstraints49.gridy = 5;
      gridBagConstraints49.insets = new java.awt.Insets(2, 4, 0, 0);
      gridBagConstraints49.gridx = 3;
      // Federal income field, row 4, column 3. Like the cantonal income field, it has no top
      // inset.
      GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
      gridBagConstraints48.fill= GridBagConstraints.NONE;
      gridBagConstraints48.gridy = 4;
      gridBagConstraints48.insets = new java.awt.Insets(0, 4, 0, 0);
      gridBagConstraints48.gridx = 3;
      GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
      gridBagConstraints47.gridx = 3;
      gridBagConstraints47.gridy = 2;
      bundLabel = new JLabel();
      bundLabel.setName("LabelVermoegen");
      bundLabel.setText("Bund");
      GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
      gridBagConstraints46.gridx = 2;
      gridBagConstraints46.gridy = 2;
      kantonLabel = new JLabel();
      kantonLabel.setName("LabelVermoegen");
      kantonLabel.setText("Kanton");
      // Cantonal wealth field in row 6, column 2; column 3 of this row stays empty.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill= GridBagConstraints.NONE;
      gridBagConstraints4.gridy = 6;
      gridBagConstraints4.insets = new java.awt.Insets(2, 4, 0, 0);
      gridBagConstraints4.gridx = 2;
      // The wealth label has no weightx of its own. It sits in column 0, whose weight of 1 comes
      // from the two label constraints below, so it still lines up at the left edge of the widened
      // label column.
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridy = 6;
      vermoegenLabel = new JLabel();
      vermoegenLabel.setName("LabelVermoegen");
      vermoegenLabel.setText("Steuerbares Vermögen am Wohnsitz");
      ausscheidungPanel = new JPanel();
      ausscheidungPanel.setName("JPanel1");
      ausscheidungPanel.setLayout(new GridBagLayout());
      // Column 0 labels fill horizontally with weight 1, so this column takes all extra width and
      // the field columns keep their preferred size on the right.
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 4;
      gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.weightx = 1.0D;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 5;
      gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.weightx = 1.0D;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.gridy = 4;
      gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
      ausscheidungPanel.add(getEinkommenLabel(), gridBagConstraints22);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 2;
      gridBagConstraints5.gridy = 5;
      gridBagConstraints5.insets = new Insets(2, 4, 0, 0);
      ausscheidungPanel.add(getSatzbestimmendLabel(), gridBagConstraints21);
      // The notice spans columns 0 and 1 with weight 1. Its 6-pixel bottom gap separates it from
      // the income rows below.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new Insets(0, 0, 6, 0);
      ausscheidungPanel.add(getEinkommenField(), gridBagConstraints6);
      ausscheidungPanel.add(getSatzbestimmendUnterjaehrigField(),
                            gridBagConstraints5);
      // The order of these add calls does not change placement, since every component carries its
      // own gridx and gridy.
      ausscheidungPanel.add(getNoticeLabel(), gridBagConstraints2);
      ausscheidungPanel.add(vermoegenLabel, gridBagConstraints3);
      ausscheidungPanel.add(getVermoegenField(), gridBagConstraints4);
      ausscheidungPanel.add(kantonLabel, gridBagConstraints46);
      ausscheidungPanel.add(bundLabel, gridBagConstraints47);
      ausscheidungPanel.add(getEinkommenBundField(), gridBagConstraints48);
      ausscheidungPanel.add(getSatzbestimmendBundField(), gridBagConstraints49);
    }
    return ausscheidungPanel;
  }

  /**
   * This method initializes satzbestimmendLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getSatzbestimmendLabel() {
    if (satzbestimmendLabel == null) {
      satzbestimmendLabel = new JLabel();
      satzbestimmendLabel.setName("LabelSatzbestimmend");
      satzbestimmendLabel.setText(
          "Satzbestimmendes Einkommen bei unterjähriger Steuerpflicht");
    }
    return satzbestimmendLabel;
  }

  /**
   * This method initializes einkommenLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getEinkommenLabel() {
    if (einkommenLabel == null) {
      einkommenLabel = new JLabel();
      einkommenLabel.setName("LabelEinkommen");
      einkommenLabel.setText("Steuerbares Einkommen am Wohnsitz (Schwyz) / Schweiz (Bund)");
    }
    return einkommenLabel;
  }

  /**
   * Sets the help topic, the name, a fixed size of 572 by 142 and non-scrolling mode. It then adds
   * the panel in the CENTER region and sets the title shown for this card.
   */
  private void buildDialog() {
    setHelpTopic("berechnung_des_vermoegens_satzbestimmend");
    setName("SteuerausscheidungOderUnterjaehrig");
    setScrollable(false);
    setSize(572, 142);

    add(getAusscheidungPanel(), BorderLayout.CENTER);

    setCardTitle("Einkommen und Vermögen bei Steuerausscheidung oder unterj. Steuerpflicht");
  }

  public void loadData()
  {
    // Only the shared form model is initialized; no components are created here, since the
    // constructor already built them all.
    DialogUtilities.initModel(getFormModel());
  }


  /**
   * This method initializes vermoegenField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getVermoegenField() {
    // Cantonal wealth field bound to the K3_ model id; it is the only value in this dialog without
    // a federal counterpart.
    if (vermoegenField == null) {
      vermoegenField = new IFIntegerField();
      vermoegenField.setName("Vermoegen");
      vermoegenField.setModelId("K3_VermoegenWohnsitzSteuerausscheidung");
      vermoegenField.setUpdateMode(3);
      vermoegenField.setColumns(8);
    }
    return vermoegenField;
  }

  /**
   * This method initializes einkommenBundField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getEinkommenBundField() {
    // Federal income field. Its DBS1_ model id keeps its value separate from the cantonal K2_
    // income field in the same row.
    if (einkommenBundField == null) {
      einkommenBundField = new IFIntegerField();
      einkommenBundField.setName("EinkommenBund");
      einkommenBundField.setColumns(8);
      einkommenBundField.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund");
      einkommenBundField.setUpdateMode(3);
    }
    return einkommenBundField;
  }

  /**
   * This method initializes satzbestimmendBundField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getSatzbestimmendBundField() {
    // Federal rate-determining income field, paired with the cantonal one in row 5.
    if (satzbestimmendBundField == null) {
      satzbestimmendBundField = new IFIntegerField();
      satzbestimmendBundField.setName("SatzbestimmendUnterjaehrigBund");
      satzbestimmendBundField.setModelId("DBS1_SatzbestimmendWohnsitzBund");
      satzbestimmendBundField.setUpdateMode(3);
      satzbestimmendBundField.setColumns(8);
    }
    return satzbestimmendBundField;
  }

}
