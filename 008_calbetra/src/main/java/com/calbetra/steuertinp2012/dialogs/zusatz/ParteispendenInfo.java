/*
 * Shows a fixed, read-only explanation of how payments to political parties are deducted for
 * federal and cantonal tax, beside an information icon and above a close button panel. The
 * components are built lazily by getters and placed in one grid-bag panel. initialize installs
 * that panel as the content pane, packs the dialog and positions it near its owner frame.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ParteispendenInfo extends IFDialog {

  private JPanel dialogContentPane = null;

  private IFLabel infoIcon = null;
  private IFDefaultButtonPanel closeButtonPanel = null;
  private JTextArea messageArea = null;
  /**
   * Both constructors end in initialize, so the dialog is fully built whether or not an owner
   * frame is given.
   */
  public ParteispendenInfo() {
    super();
    initialize();
  }
  public ParteispendenInfo(Frame owner) {
    super(owner);
    initialize();
  }

  /**
   * Places the icon in column 0, the message across columns 1 to 3 of the same row, and the button
   * panel in row 2 across all four columns; constraints are only read when add is called, so
   * building them before the panel exists is harmless.
   */
  private JPanel getDialogContentPane() {
    if (dialogContentPane == null) {
      GridBagConstraints messageConstraints = new GridBagConstraints();
      messageConstraints.fill = GridBagConstraints.BOTH;
      messageConstraints.anchor = GridBagConstraints.NORTHWEST;
      messageConstraints.insets = new Insets(12,0,12,12);
      messageConstraints.gridx = 1;
      messageConstraints.gridy = 0;
      messageConstraints.gridwidth = 3;
      messageConstraints.weightx = 0.0D;
      dialogContentPane = new JPanel();
      dialogContentPane.setName("IFDialogContentPane");
      dialogContentPane.setLayout(new GridBagLayout());

      GridBagConstraints iconConstraints = new GridBagConstraints();
      iconConstraints.gridx = 0;
      iconConstraints.gridy = 0;
      iconConstraints.anchor = GridBagConstraints.NORTHWEST;
      iconConstraints.insets = new Insets(12,12,0,12);

      GridBagConstraints buttonConstraints = new GridBagConstraints();
      buttonConstraints.gridx = 0;
      buttonConstraints.gridy = 2;
      buttonConstraints.gridwidth = 4;
      buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
      buttonConstraints.weightx = 1.0;
      buttonConstraints.insets = new Insets(4,4,4,4);
      dialogContentPane.add(getInfoIcon(), iconConstraints);
      dialogContentPane.add(getCloseButtonPanel(), buttonConstraints);
      dialogContentPane.add(getMessageArea(), messageConstraints);
    }
    return dialogContentPane;
  }

  private IFLabel getInfoIcon() {
    if (infoIcon == null) {
      infoIcon = new IFLabel();
      infoIcon.setName("InfoIcon");
      infoIcon.setIconName("information2");
      infoIcon.setText("");
    }
    return infoIcon;
  }

  private IFDefaultButtonPanel getCloseButtonPanel() {
    if (closeButtonPanel == null) {
      closeButtonPanel = new IFDefaultButtonPanel();
      closeButtonPanel.setName("SchliessenButton");
    }
    return closeButtonPanel;
  }

  private void initialize() {
    setName("ParteispendenInfo");
    setSize(new Dimension(891,826));
    // Closing the window disposes the dialog and releases its native resources instead of only
    // hiding it.
    setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
    setTitle("Versamenti a partiti politici");
    setContentPane(getDialogContentPane());
    // pack resizes the window to the preferred size of its content, replacing the size set above;
    // the message area's 75 columns largely decide the width.
    pack();
    pack();
    positionNear(getOwnerFrame());
  }

  private JTextArea getMessageArea() {
    if (messageArea == null) {
      messageArea = new JTextArea();
      messageArea.setText("Imposta federale diretta: deduzione ammessa fino ad un importo massimo di 10'100 fr. Non sottostà alla limitazione del 20% del reddito netto intermedio. Gli Uffici di tassazione operano direttamente le correzioni del caso.\n\nImposta cantonale: la deduzione viene sommata agli altri importi versati a enti di pubblica utilità e fino ad un massimo del 10% del reddito netto intermedio.");
      messageArea.setEditable(false);
      // Disabled so it takes no focus, with black disabled text so it still reads like normal
      // text; with the non-opaque setting below it looks like a label on the dialog background.
      messageArea.setEnabled(false);
      messageArea.setDisabledTextColor(Color.black);
      // Wraps long lines at word boundaries, so the fixed column count sets the width and the text
      // grows downward.
      messageArea.setLineWrap(true);
      messageArea.setWrapStyleWord(true);
      messageArea.setColumns(75);
      messageArea.setOpaque(false);
    }
    return messageArea;
  }
}
