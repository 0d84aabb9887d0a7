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

/**
 * Read-only information dialog about the deduction of payments to political parties, with an icon,
 * text and a close button.
 */
public class ParteispendenInfo extends IFDialog {

  private JPanel dialogContentPane = null;

  private IFLabel infoIcon = null;
  private IFDefaultButtonPanel closeButtonPanel = null;
  private JTextArea messageArea = null;
  public ParteispendenInfo() {
    super();
    initialize();
  }
  public ParteispendenInfo(Frame paramFrame) {
    super(paramFrame);
    initialize();
  }

  private JPanel getDialogContentPane() {
    if (dialogContentPane == null) {
      // Message constraints: column 1 beside the icon, spanning 3 columns, with no right-side
      // weight so the text width comes from its column count.
      GridBagConstraints localGridBagConstraints = new GridBagConstraints();
      localGridBagConstraints.fill = GridBagConstraints.BOTH;
      localGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      localGridBagConstraints.insets = new Insets(12,0,12,12);
      localGridBagConstraints.gridx = 1;
      localGridBagConstraints.gridy = 0;
      localGridBagConstraints.gridwidth = 3;
      localGridBagConstraints.weightx = 0.0D;
      dialogContentPane = new JPanel();
      dialogContentPane.setName("IFDialogContentPane");
      dialogContentPane.setLayout(new GridBagLayout());

      GridBagConstraints localGridBagConstraints1 = new GridBagConstraints();
      localGridBagConstraints1.gridx = 0;
      localGridBagConstraints1.gridy = 0;
      localGridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      localGridBagConstraints1.insets = new Insets(12,12,0,12);

      // The button panel sits on row 2 across all 4 columns and stretches horizontally below the
      // icon and text.
      GridBagConstraints localGridBagConstraints2 = new GridBagConstraints();
      localGridBagConstraints2.gridx = 0;
      localGridBagConstraints2.gridy = 2;
      localGridBagConstraints2.gridwidth = 4;
      localGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      localGridBagConstraints2.weightx = 1.0;
      localGridBagConstraints2.insets = new Insets(4,4,4,4);
      dialogContentPane.add(getInfoIcon(), localGridBagConstraints1);
      dialogContentPane.add(getCloseButtonPanel(), localGridBagConstraints2);
      dialogContentPane.add(getMessageArea(), localGridBagConstraints);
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
    // The fixed size is overridden by pack(), which sizes the dialog to its content.
    setSize(new Dimension(891,826));
    setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
    setTitle("Versamenti a partiti politici");
    setContentPane(getDialogContentPane());
    // pack() runs twice because the wrapped text area only knows its height once a width is set,
    // so the second pass picks up the correct height.
    pack();
    pack();
    // Positioned after packing so placement uses the final size.
    positionNear(getOwnerFrame());
  }

  private JTextArea getMessageArea() {
    if (messageArea == null) {
      messageArea = new JTextArea();
      messageArea.setText("Imposta federale diretta: deduzione ammessa fino ad un importo massimo di 10'100 fr. Non sottostà alla limitazione del 20% del reddito netto intermedio. Gli Uffici di tassazione operano direttamente le correzioni del caso.\n\nImposta cantonale: la deduzione viene sommata agli altri importi versati a enti di pubblica utilità e fino ad un massimo del 10% del reddito netto intermedio.");
      // Disabled as well as non-editable so the text cannot be focused or selected; the black
      // disabled colour keeps it readable instead of greyed.
      messageArea.setEditable(false);
      messageArea.setEnabled(false);
      messageArea.setDisabledTextColor(Color.black);
      messageArea.setLineWrap(true);
      messageArea.setWrapStyleWord(true);
      // 75 columns give the preferred width that word wrapping and pack() use to lay out the text.
      messageArea.setColumns(75);
      messageArea.setOpaque(false);
    }
    return messageArea;
  }
}
