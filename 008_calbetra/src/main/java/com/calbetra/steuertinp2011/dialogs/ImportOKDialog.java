/*
 * Shows a fixed notice, with no cancel option, that imported data has arrived and must be checked
 * and completed. Each constructor runs initialize. It first builds the content panel, because that
 * step creates the labels that then receive the icon and fonts. It then packs the dialog and
 * places it near its owner frame. The content is a grid with the icon in the left column, three
 * text lines to its right and an OK-only button panel along the bottom.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImportOKDialog extends IFDialog
{
  private static final long serialVersionUID = 1738173445056887245L;
  private JPanel contentPanel = null;
  private JLabel titleLabel = null;
  private JLabel firstLineLabel = null;
  private JLabel secondLineLabel = null;
  private JLabel iconLabel = null;
  private IFOKCancelPanel okCancelPanel = null;

  /**
   * This is the default constructor
   */
  public ImportOKDialog ()
  {
    super();
    initialize();
  }

  /**
   * @param owner
   */
  public ImportOKDialog (Frame owner)
  {
    super(owner);
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize ()
  {
    this.setTitle("Import completato");
    this.setContentPane(getContentPanel());
    // iconLabel and the two line labels stay null until getContentPanel has run, so the content
    // pane must be set before these calls.
    iconLabel.setIcon(PlatformUtils.getInfoIcon());
    firstLineLabel.setFont(PlatformUtils.getDefaultFont());
    secondLineLabel.setFont(PlatformUtils.getDefaultFont());
    // Packing runs after the fonts are applied, so the computed size includes them. Positioning
    // follows the pack.
    this.pack();
    this.positionNear(getOwnerFrame());
  }

  /**
   * This method initializes contentPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel ()
  {
    if (contentPanel == null)
    {
      iconLabel = new JLabel();
      secondLineLabel = new JLabel();
      firstLineLabel = new JLabel();
      titleLabel = new JLabel();
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      contentPanel = new JPanel();
      contentPanel.setLayout(new GridBagLayout());
      titleLabel.setText("I dati sono stati importati.");
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(12, 4, 4, 12);
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.insets = new Insets(0, 4, 0, 12);
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      firstLineLabel.setText("I dati importati devono essere verificati e");
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.insets = new Insets(0, 4, 4, 12);
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      secondLineLabel.setText("completati.");
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 0;
      gridBagConstraints31.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints31.insets = new Insets(12, 12, 4, 0);
      // The icon sits in column 0 from row 0 down, to the left of the title and both text lines in
      // column 1.
      gridBagConstraints31.gridheight = 4;
      iconLabel.setText("");
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 3;
      // The button panel starts in column 0 on row 3 and spans three columns, below the icon and
      // the text.
      gridBagConstraints11.gridwidth = 3;
      gridBagConstraints11.insets = new Insets(4, 12, 12, 12);
      contentPanel.add(titleLabel, gridBagConstraints);
      contentPanel.add(firstLineLabel, gridBagConstraints1);
      contentPanel.add(secondLineLabel, gridBagConstraints2);
      contentPanel.add(iconLabel, gridBagConstraints31);
      contentPanel.add(getOkCancelPanel(), gridBagConstraints11);
    }
    return contentPanel;
  }

  /**
   * This method initializes okCancelPanel
   * 
   * @return com.calbetra.swing.IFOKCancelPanel
   */
  private IFOKCancelPanel getOkCancelPanel ()
  {
    if (okCancelPanel == null)
    {
      okCancelPanel = new IFOKCancelPanel();
      // Hiding cancel leaves OK as the only button, so the dialog can only be acknowledged.
      okCancelPanel.setCancelShown(false);
      okCancelPanel.setOkText("Ok");
    }
    return okCancelPanel;
  }

}
