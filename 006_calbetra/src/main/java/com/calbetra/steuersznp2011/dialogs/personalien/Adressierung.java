/*
 * Builds a fixed-size form dialog in which the user picks how a couple's names are combined for
 * addressing, and shows the resulting names read-only beneath. A radio panel bound to
 * K1_Adressierung holds five radio buttons plus one indented checkbox bound to K1_EMZuerst, and
 * the text area below is bound to K1_AdressierungNames. The constructor runs initialize, which
 * pulls each part through its lazy getter, so every widget is created once and cached. Two
 * anonymous subclasses change widget behaviour: the checkbox decides its own enabled state from
 * the data model, and the text area turns "###" markers into line breaks.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Adressierung extends FormDialog {

  private IFRadioPanel addressingPanel = null;

  private IFRadioButton standardRadio = null;

  private IFRadioButton husbandNameRadio = null;

  private IFRadioButton wifePrefixRadio = null;

  private IFRadioButton ignoreHusbandRadio = null;

  private IFCheckBox husbandFirstCheckBox = null;

  private IFRadioButton wifeNameRadio = null;

  private IFTextArea namesArea = null;
  
  public Adressierung() {
    initialize();
  }

  private void initialize() {
    // The dialog's own GridBagLayout has two rows: the radio panel in row 0 and the names area in
    // row 1, with 30 pixels below the area.
    java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.insets = new Insets(0, 0, 30, 0);
    gridBagConstraints3.gridx = 0;
    java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.insets = new Insets(0, 0, 15, 0);
    // ipadx and ipady grow the radio panel's minimum size by 20 pixels in each direction, giving
    // the options room inside the 433 × 397 dialog.
    gridBagConstraints2.ipadx = 20;
    gridBagConstraints2.ipady = 20;
    gridBagConstraints2.gridx = 0;
    this.setLayout(new GridBagLayout());
    this.setName("Adressierung");
    this.setDialogTitle("Adressierung");
    this.setSize(433, 397);
    this.setResizable(false);
    this.add(getAddressingPanel(), gridBagConstraints2);
    this.add(getNamesArea(), gridBagConstraints3);
  }

  /**
   * This method initializes addressingPanel
   */
  private IFRadioPanel getAddressingPanel() {
    if (addressingPanel == null) {
      // Rows from top to bottom are standard, husband's name, wife prefix, wife's name, then the
      // checkbox (row 4, indented 16 pixels under the wife's-name option), and ignore-husband
      // last. The add calls below follow a different order, but gridy decides placement.
      java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.gridy = 3;
      java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(0, 16, 4, 0);
      gridBagConstraints7.gridy = 4;
      java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.gridy = 5;
      java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints5.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints4.gridy = 1;
      java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints1.gridx = 0;
      addressingPanel = new IFRadioPanel();
      addressingPanel.setLayout(new GridBagLayout());
      // Only the panel carries a model id and update mode; none of the radio buttons sets its own.
      addressingPanel.setModelId("K1_Adressierung");
      addressingPanel.setUpdateMode(3);
      addressingPanel.add(getStandardRadio(), gridBagConstraints1);
      addressingPanel.add(getHusbandNameRadio(), gridBagConstraints4);
      addressingPanel.add(getWifePrefixRadio(), gridBagConstraints5);
      addressingPanel.add(getWifeNameRadio(), gridBagConstraints8);
      addressingPanel.add(getHusbandFirstCheckBox(), gridBagConstraints7);
      addressingPanel.add(getIgnoreHusbandRadio(), gridBagConstraints6);
    }
    return addressingPanel;
  }

  /**
   * This method initializes standardRadio
   */
  private IFRadioButton getStandardRadio() {
    if (standardRadio == null) {
      standardRadio = new IFRadioButton();
      // The HTML markup renders the standard option in bold so it stands out from the
      // alternatives.
      standardRadio.setText("<html><b>Standard-Adressierung</b></html>");
    }
    return standardRadio;
  }

  /**
   * This method initializes husbandNameRadio
   */
  private IFRadioButton getHusbandNameRadio() {
    if (husbandNameRadio == null) {
      husbandNameRadio = new IFRadioButton();
      husbandNameRadio.setText("Der Nachname des Ehemannes / P1 ist der gemeinsame Familienname");
    }
    return husbandNameRadio;
  }

  /**
   * This method initializes wifePrefixRadio
   */
  private IFRadioButton getWifePrefixRadio() {
    if (wifePrefixRadio == null) {
      wifePrefixRadio = new IFRadioButton();
      wifePrefixRadio.setText("Nachname der Ehefrau / P2 voranstellen");
    }
    return wifePrefixRadio;
  }

  /**
   * This method initializes ignoreHusbandRadio
   */
  private IFRadioButton getIgnoreHusbandRadio() {
    if (ignoreHusbandRadio == null) {
      ignoreHusbandRadio = new IFRadioButton();
      ignoreHusbandRadio.setText("Name des Ehemannes / P1 bei der Ehefrau / P2 nicht berücksichtigen");
    }
    return ignoreHusbandRadio;
  }

  /**
   * This method initializes husbandFirstCheckBox
   */
  private IFCheckBox getHusbandFirstCheckBox() {
    if (husbandFirstCheckBox == null) {
      // The override ignores the requested flag b. With no data model the checkbox is always
      // disabled; otherwise it is enabled exactly when the K1_EMZuerst element reports itself
      // editable. A caller asking to enable the box therefore only succeeds if the model allows
      // it.
      husbandFirstCheckBox = new IFCheckBox() {
        @Override
        public void setEnabled(boolean b) {
          ModelContext dm = Adressierung.this.getDataModel();
          if (dm == null) {
            super.setEnabled(false);
            return;
          }
          super.setEnabled(dm.findElement("K1_EMZuerst").isEditable());
        }
      };
      husbandFirstCheckBox.setText("Nachname des Ehemannes / P1 voranstellen");
      husbandFirstCheckBox.setUpdateMode(3);
      // This is the same id that setEnabled checks, so the box is bound to the very element that
      // decides whether it can be used.
      husbandFirstCheckBox.setModelId("K1_EMZuerst");
    }
    return husbandFirstCheckBox;
  }

  /**
   * This method initializes wifeNameRadio
   */
  private IFRadioButton getWifeNameRadio() {
    if (wifeNameRadio == null) {
      wifeNameRadio = new IFRadioButton();
      wifeNameRadio.setText("Der Nachname der Ehefrau / P2 ist der gemeinsame Familienname");
    }
    return wifeNameRadio;
  }

  /**
   * This method initializes namesArea
   */
  private IFTextArea getNamesArea() {
    if (namesArea == null) {
      // Every setText call on this area goes through the replacement below. For example, "Anna
      // Muster###Beat Muster" becomes two lines, which fits the two rows set further down.
      namesArea = new IFTextArea() {
        // used for setting a String with "###" sequences to a multi-line
        // String
        @Override
        public void setText(String t) {
          // replaceAll takes a regular expression, but "###" contains no special characters, so it
          // matches literally and each occurrence becomes a newline.
          super.setText(t.replaceAll("###", "\n"));
        }
      };
      namesArea.setRows(2);
      namesArea.setModelId("K1_AdressierungNames");
      // The area is not editable, so it only displays the text it receives through
      // K1_AdressierungNames.
      namesArea.setEditable(false);
      namesArea.setUpdateMode(3);
      namesArea.setOpaqueLocked(true);
      // Two rows by 35 columns sets the area's preferred size within the dialog's second grid row.
      namesArea.setColumns(35);
    }
    return namesArea;
  }
}
