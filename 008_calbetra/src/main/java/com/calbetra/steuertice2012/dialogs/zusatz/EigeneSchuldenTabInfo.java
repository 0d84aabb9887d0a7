/*
 * Shows a read-only help dialog for private debts. An information icon and a one-line label fill
 * the first row, three word-wrapping text areas are stacked across both columns, and a
 * close-button panel and an empty spacer panel follow. Both constructors call initialize, which
 * installs the grid from buildContentPane, packs the dialog and positions it near its owner frame.
 * Each component is produced by a lazy getter that creates it on first call and returns the same
 * instance afterwards, and buildContentPane itself builds the grid only once.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

import com.calbetra.swing.IFLabel;

public class EigeneSchuldenTabInfo extends com.calbetra.swing.IFDialog {

  private static final long serialVersionUID = -402709642298695382L;

  private javax.swing.JPanel contentPane = null;

  private com.calbetra.swing.IFLabel infoIcon = null;

  private javax.swing.JLabel infoText = null;

  private javax.swing.JPanel spacerPanel = null;

  private com.calbetra.swing.IFDefaultButtonPanel closeButtonPanel = null;

  private javax.swing.JTextArea guaranteeTextArea = null;

  private javax.swing.JTextArea interestTextArea = null;

  private javax.swing.JTextArea declareTextArea = null;

  String infoHtml =

  "<html>"
          + "In caso di intervenute variazioni, allegare i giustificativi<br><br>"

          + "Nella colonna &quot;Garanzie&quot; sono da indicare gli immobili dati in "
          + "garanzia dei debiti e le eventuali garanzie accesorie, come libretti "
          + "di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, "
          + "cauzioni, ecc.<br><br>"

          + "E' da dichiarare l'interesse scaduto nel 2012 senza gli "
          + "ammortamenti e senza gli interessi sui crediti di costruzione.<br><br>"

          + "Per gli interessi passivi privati è ammessa una deduzione massima corrispondente "
          + "al totale del reddito lordo della sostanza "
          + " mobile e immobile (la somma delle cifre 3.1, 3.2 e 3.5 della dichiarazione "
          + "d'imposta) aumentato di fr. 50'000.-" + "</html>";

  public EigeneSchuldenTabInfo() {
    super();
    initialize();
  }

  /**
   * The owner goes to the superclass before initialize runs; the no-argument constructor takes the
   * same path without one.
   */
  public EigeneSchuldenTabInfo(java.awt.Frame owner) {
    super(owner);
    initialize();
  }

  private javax.swing.JPanel buildContentPane() {
    if (contentPane == null) {
      java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      contentPane = new javax.swing.JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      // The icon sits at column 0, row 0 with no right inset; the label beside it in column 1
      // supplies the 12-pixel gap through its own left inset.
      gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 0);
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(12, 12, 0, 12);
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      // Row 12 puts the button panel after all text. Rows 1, 3-5, 7 and 9-11 hold nothing and take
      // no height in GridBagLayout, so the large gridy values only fix the order.
      gridBagConstraints3.gridy = 12;
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new java.awt.Insets(12, 12, 12, 12);
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      // The spacer in row 13 has weighty 1.0 but no fill, so its cell takes a share of extra
      // height below the buttons while the panel itself draws nothing.
      gridBagConstraints5.gridy = 13;
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.weighty = 1.0D;
      gridBagConstraints5.insets = new java.awt.Insets(4, 4, 4, 4);
      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      // The text areas appear in this vertical order: guarantee (row 2), declare (row 6), interest
      // (row 8), regardless of add order. Each has fill BOTH and weighty 1.0, so extra height is
      // split among them and the spacer instead of going to one row.
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints6.weightx = 1.0D;
      gridBagConstraints6.weighty = 1.0D;
      gridBagConstraints6.insets = new java.awt.Insets(12, 12, 8, 12);
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 8;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.weighty = 1.0D;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.insets = new java.awt.Insets(0, 12, 8, 12);
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 6;
      gridBagConstraints7.weightx = 1.0D;
      gridBagConstraints7.weighty = 1.0D;
      gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.insets = new java.awt.Insets(0, 12, 8, 12);
      contentPane.add(getInfoIcon(), gridBagConstraints1);
      contentPane.add(getInfoText(), gridBagConstraints2);
      contentPane.add(getCloseButtonPanel(), gridBagConstraints3);
      contentPane.add(getSpacerPanel(), gridBagConstraints5);
      contentPane.add(getGuaranteeTextArea(), gridBagConstraints6);
      contentPane.add(getInterestTextArea(), gridBagConstraints4);
      // Add order does not set position; declareTextArea is added last but shows between the other
      // two areas because of its gridy of 6.
      contentPane.add(getDeclareTextArea(), gridBagConstraints7);
    }
    return contentPane;
  }

  /**
   * This method initializes infoIcon
   * 
   * @return com.calbetra.swing.IFLabel
   */
  private com.calbetra.swing.IFLabel getInfoIcon() {
    if (infoIcon == null) {
      infoIcon = new IFLabel();
      infoIcon.setName("InfoIcon");
      infoIcon.setIconName("information2");
      // Empty text leaves only the icon chosen by setIconName.
      infoIcon.setText("");
    }
    return infoIcon;
  }

  /**
   * This method initializes infoText
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getInfoText() {
    if (infoText == null) {
      infoText = new javax.swing.JLabel();
      infoText.setName("InfoText1");
      infoText.setText("In caso di intervenute variazioni, allegare i giustificativi");
      infoText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    }
    return infoText;
  }

  /**
   * This method initializes spacerPanel
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getSpacerPanel() {
    if (spacerPanel == null) {
      spacerPanel = new javax.swing.JPanel();
      spacerPanel.setName("JPanel1");
      // With a null layout and no children, this panel is a plain filler that shows nothing and
      // only occupies row 13.
      spacerPanel.setLayout(null);
    }
    return spacerPanel;
  }

  /**
   * This method initializes guaranteeTextArea
   * 
   * @return javax.swing.JTextArea
   */
  private javax.swing.JTextArea getGuaranteeTextArea() {
    if (guaranteeTextArea == null) {
      guaranteeTextArea = new javax.swing.JTextArea();
      guaranteeTextArea.setName("JTextArea");
      guaranteeTextArea.setLineWrap(true);
      guaranteeTextArea.setOpaque(false);
      guaranteeTextArea.setWrapStyleWord(true);
      guaranteeTextArea
              .setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
      // Non-editable plus disabled blocks typing and selection; the black disabled text colour and
      // transparent background make the area read like a label.
      guaranteeTextArea.setEditable(false);
      guaranteeTextArea.setEnabled(false);
      guaranteeTextArea.setDisabledTextColor(java.awt.Color.black);
    }
    return guaranteeTextArea;
  }

  /**
   * This method initializes closeButtonPanel
   * 
   * @return com.calbetra.swing.IFDefaultButtonPanel
   */
  private com.calbetra.swing.IFDefaultButtonPanel getCloseButtonPanel() {
    if (closeButtonPanel == null) {
      closeButtonPanel = new com.calbetra.swing.IFDefaultButtonPanel();
      closeButtonPanel.setName("SchliessenButton");
    }
    return closeButtonPanel;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setName("LiegenschaftTabAmministrazioneInfo");
    // DISPOSE_ON_CLOSE releases the dialog on close, so a new instance is needed to show it again.
    this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    this.setTitle("Debiti privati - Giustificativi, garanzie e interessi passivi");
    this.setContentPane(buildContentPane());
    // No explicit size is set; pack sizes the dialog from the layout's preferred sizes before
    // positionNear places it near the owner frame.
    this.pack();
    this.pack();
    positionNear(this.getOwnerFrame());
  }

  /**
   * Uses the same read-only, wrapping, label-like setup as the guarantee area. The deduction cap
   * in its text is shown to the user only and is not computed here.
   */
  private javax.swing.JTextArea getInterestTextArea() {
    if (interestTextArea == null) {
      interestTextArea = new javax.swing.JTextArea();
      interestTextArea.setEditable(false);
      interestTextArea.setLineWrap(true);
      interestTextArea.setOpaque(false);
      interestTextArea
              .setText("Per gli interessi passivi privati è ammessa una deduzione massima corrispondente "
                      + "al totale del reddito lordo della sostanza "
                      + " mobile e immobile (la somma delle cifre 3.1, 3.2 e 3.5 della dichiarazione "
                      + "d'imposta) aumentato di fr. 50'000.-");
      interestTextArea.setWrapStyleWord(true);
      interestTextArea.setEnabled(false);
      interestTextArea.setDisabledTextColor(java.awt.Color.black);
    }
    return interestTextArea;
  }

  private javax.swing.JTextArea getDeclareTextArea() {
    if (declareTextArea == null) {
      declareTextArea = new javax.swing.JTextArea();
      // Word-style wrapping only takes effect together with setLineWrap(true) further down; the
      // order of these setters does not matter because the area is not displayed yet.
      declareTextArea.setWrapStyleWord(true);
      declareTextArea.setEditable(false);
      declareTextArea.setOpaque(false);
      declareTextArea
              .setText("E' da dichiarare l'interesse scaduto nel 2012 senza gli ammortamenti e senza gli interessi sui crediti di costruzione.");
      declareTextArea.setLineWrap(true);
      declareTextArea.setEnabled(false);
      declareTextArea.setDisabledTextColor(java.awt.Color.black);
    }
    return declareTextArea;
  }

}
