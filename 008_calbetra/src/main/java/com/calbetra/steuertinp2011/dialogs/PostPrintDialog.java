/*
 * Builds an information dialog with one OK button. It shows an information icon, a wrapping
 * read-only paragraph of fixed text and one further line below it. Each constructor runs
 * initialize. That sets the window properties and installs a content pane whose only child is the
 * bottom panel holding every component. afterBinding then makes the extra line bold, packs the
 * dialog and positions it near its owner frame. It relies on initialize having already created
 * that label.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.util.FontTheme;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog
{
  private static final long serialVersionUID = -4254118629601429772L;
  private JPanel contentPane = null;
  private IFOKCancelPanel okCancelPanel = null;
  private IFTextArea infoArea = null;
  private IFLabel infoIcon = null;
  private JPanel bottomPanel = null;
  private JLabel messageLabel = null;

  public PostPrintDialog ()
  {
    super();
    initialize();
  }

  public PostPrintDialog (Frame owner)
  {
    super(owner);
    initialize();
  }

  private JPanel getDialogContentPane ()
  {
    if (contentPane == null)
    {
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      // The single child fills the pane and leaves a 12-pixel margin on every side.
      gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
      // getDialogContentPane returns the field already assigned above, so this call does not
      // re-enter the build block.
      getDialogContentPane().add(getBottomPanel(), gridBagConstraints1);
    }
    return contentPane;
  }

  private IFOKCancelPanel getOkCancelPanel ()
  {
    if (okCancelPanel == null)
    {
      okCancelPanel = new IFOKCancelPanel();
      okCancelPanel.setName("IFOKCancelPanel1");
      okCancelPanel.setCancelShown(false);
      okCancelPanel.setOkText("OK");
    }
    return okCancelPanel;
  }

  private IFTextArea getInfoArea ()
  {
    if (infoArea == null)
    {
      infoArea = new IFTextArea();
      infoArea.setName("IFTextArea1");
      infoArea.setLineWrap(true);
      infoArea.setWrapStyleWord(true);
      infoArea.setText("I moduli sono da inviare all'Ufficio di tassazione con il modulo 1 originale " + "della dichiarazione d'imposta datato e firmato, in cui sono da riportare, alla cifra 25 il reddito imponibile, " + "alla cifra 34 la sostanza imponibile e, a pagina 1 in fondo, la pretesa di rimborso dell'imposta preventiva.");
      // Thirty-five columns set the preferred width at which the paragraph wraps.
      infoArea.setColumns(35);
      // Disabled, the area takes no focus or input, and the black disabled color keeps its text
      // from being drawn greyed out.
      infoArea.setDisabledTextColor(Color.black);
      infoArea.setRawValue(true);
      infoArea.setEnabled(false);
      infoArea.setEditable(false);
    }
    return infoArea;
  }

  private IFLabel getInfoIcon ()
  {
    if (infoIcon == null)
    {
      infoIcon = new IFLabel();
      infoIcon.setName("JLabel1");
      infoIcon.setIconName("information2");
      infoIcon.setIconSize(1);
      infoIcon.setText("");
    }
    return infoIcon;
  }

  private JPanel getBottomPanel ()
  {
    if (bottomPanel == null)
    {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints.weightx = 0.0D;
      gridBagConstraints.weighty = 0.0D;
      gridBagConstraints.insets = new Insets(0, 0, 8, 0);
      gridBagConstraints.gridy = 1;
      // messageLabel is created only here, inside the lazy build, and afterBinding reads the field
      // directly.
      messageLabel = new JLabel();
      messageLabel.setText("Allegare anche la pagina dei dati riassuntivi con codice a barre.");
      bottomPanel = new JPanel();
      bottomPanel.setName("JPanel1");
      bottomPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 6);
      // Inside this panel the icon sits at column 0 row 0, the text area at column 1 row 0, the
      // message label at column 1 row 1, and the OK panel on row 2 across both columns. The nested
      // getter returns the already-assigned field.
      getBottomPanel().add(getInfoIcon(), gridBagConstraints2);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints3.weightx = 0.0D;
      gridBagConstraints3.weighty = 0.0D;
      gridBagConstraints3.insets = new Insets(0, 0, 8, 0);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.gridwidth = 2;
      // Only the OK panel's cell has horizontal weight, so it absorbs any spare width in the
      // panel.
      gridBagConstraints4.weightx = 1.0D;
      bottomPanel.add(getInfoArea(), gridBagConstraints3);
      bottomPanel.add(getOkCancelPanel(), gridBagConstraints4);
      bottomPanel.add(messageLabel, gridBagConstraints);
    }
    return bottomPanel;
  }

  private void initialize ()
  {
    this.setName("PostPrintDialog");
    // Closing the window disposes the dialog instead of only hiding it.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.setResizable(false);
    // This size holds only until afterBinding packs the dialog to its preferred size.
    this.setSize(426, 240);
    this.setTitle("Informazione importante");
    this.setContentPane(getDialogContentPane());
  }

  @Override
  protected void afterBinding ()
  {
    // The label turns bold before packing, so the packed size allows for the wider bold text.
    // Positioning comes after the packs.
    messageLabel.setFont(FontTheme.getBoldFont());
    this.pack();
    this.pack();
    this.positionNear(this.getOwnerFrame());
  }

}
