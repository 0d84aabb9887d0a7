/*
 * Shows a read-only help dialog with an information icon at the top left, six short labels stacked
 * in column 1, a word-wrapping text area spanning both columns, and a close-button panel at the
 * bottom. Both constructors call initialize, which installs the grid panel from buildContentPane,
 * gives two of the labels the platform default font, packs the dialog and positions it near its
 * owner frame. Every component comes from a lazy getter that creates it once and then returns the
 * same instance. This is why the font calls in initialize reach the labels already placed in the
 * grid.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

import com.calbetra.util.PlatformUtils;
import com.calbetra.swing.IFLabel;

public class BetriebsSchuldenTabInfo extends com.calbetra.swing.IFDialog {

  private static final long serialVersionUID = -8166497432676569234L;

  private javax.swing.JPanel contentPane = null;

  private com.calbetra.swing.IFLabel infoIcon = null;

  private com.calbetra.swing.IFDefaultButtonPanel closeButtonPanel = null;

  private javax.swing.JLabel interestLabel = null;

  private javax.swing.JLabel declareLabel = null;

  private javax.swing.JLabel attachmentLabel = null;

  private javax.swing.JLabel declarationLabel = null;

  private javax.swing.JLabel depreciationLabel = null;

  private javax.swing.JLabel constructionLabel = null;

  private javax.swing.JTextArea guaranteeTextArea = null;

  public BetriebsSchuldenTabInfo() {
    super();
    initialize();
  }

  /**
   * The owner goes to the superclass first, then initialize runs; the no-argument constructor
   * follows the same order without an owner.
   */
  public BetriebsSchuldenTabInfo(java.awt.Frame owner) {
    super(owner);
    initialize();
  }

  private javax.swing.JPanel buildContentPane() {
    // Built once; later calls return the same panel without adding the components a second time.
    if (contentPane == null) {
      contentPane = new javax.swing.JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      // The icon takes column 0 of row 0, anchored NORTHWEST within its cell so it stays at the
      // top-left beside the first label.
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      // Row 8 puts the button panel below everything else. Row 7 holds nothing, and GridBagLayout
      // gives empty rows no height, so no gap appears there. gridwidth 2 and horizontal fill
      // stretch the panel under both columns.
      gridBagConstraints2.gridy = 8;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      // Labels occupy column 1, rows 0 to 5. Bottom insets of 8 on rows 0, 2 and 5 close each text
      // group: row 0 alone, rows 1-2 as one sentence and rows 3-5 as another. The rows must keep
      // this order for the sentences to read correctly.
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(12, 0, 8, 12);
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 12);
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.insets = new java.awt.Insets(0, 0, 8, 12);
      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 12);
      java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 12);
      java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 5;
      gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints8.insets = new java.awt.Insets(0, 0, 8, 12);
      java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      // Row 6 places the text area below the labels and across both columns; horizontal fill with
      // weightx 1.0 gives it the dialog's width, and the text wraps within that width.
      gridBagConstraints10.gridy = 6;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.weightx = 1.0D;
      gridBagConstraints10.weighty = 0.0D;
      gridBagConstraints10.insets = new java.awt.Insets(0, 12, 0, 12);
      contentPane.add(getInfoIcon(), gridBagConstraints1);
      contentPane.add(getCloseButtonPanel(), gridBagConstraints2);
      // Add order does not set position; the gridy values above decide it. For example,
      // attachmentLabel is added third yet shows first, in row 0.
      contentPane.add(getAttachmentLabel(), gridBagConstraints3);
      contentPane.add(getInterestLabel(), gridBagConstraints4);
      contentPane.add(getDeclarationLabel(), gridBagConstraints5);
      contentPane.add(getDeclareLabel(), gridBagConstraints6);
      contentPane.add(getDepreciationLabel(), gridBagConstraints7);
      contentPane.add(getConstructionLabel(), gridBagConstraints8);
      contentPane.add(getGuaranteeTextArea(), gridBagConstraints10);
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
      // Empty text leaves the label showing only the icon chosen by setIconName.
      infoIcon.setText("");
    }
    return infoIcon;
  }

  /**
   * This method initializes interestLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getInterestLabel() {
    if (interestLabel == null) {
      interestLabel = new javax.swing.JLabel();
      interestLabel.setName("JLabel2");
      // The sentence continues on the next row in declarationLabel.
      interestLabel.setText("Interessi passivi se non già dedotti alla cifra 3.3");
    }
    return interestLabel;
  }

  /**
   * This method initializes declareLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getDeclareLabel() {
    if (declareLabel == null) {
      declareLabel = new javax.swing.JLabel();
      declareLabel.setName("JLabel3");
      // This text stops mid-sentence; it continues in depreciationLabel (row 4) and
      // constructionLabel (row 5).
      declareLabel.setText("E' da dichiarare l'interesse scaduto nel 2012 (risp. dell'anno");
    }
    return declareLabel;
  }

  /**
   * This method initializes attachmentLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getAttachmentLabel() {
    if (attachmentLabel == null) {
      attachmentLabel = new javax.swing.JLabel();
      attachmentLabel.setName("JLabel4");
      attachmentLabel.setText("In caso di intervenute variazioni, allegare i giustificativi");
    }
    return attachmentLabel;
  }

  /**
   * This method initializes declarationLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getDeclarationLabel() {
    if (declarationLabel == null) {
      declarationLabel = new javax.swing.JLabel();
      declarationLabel.setName("JLabel5");
      declarationLabel.setText("della dichiarazione");
    }
    return declarationLabel;
  }

  /**
   * This method initializes depreciationLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getDepreciationLabel() {
    if (depreciationLabel == null) {
      depreciationLabel = new javax.swing.JLabel();
      depreciationLabel.setName("JLabel6");
      depreciationLabel.setText("contabile) senza gli ammortamenti e senza gli interesssi");
    }
    return depreciationLabel;
  }

  /**
   * This method initializes constructionLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getConstructionLabel() {
    if (constructionLabel == null) {
      constructionLabel = new javax.swing.JLabel();
      constructionLabel.setName("JLabel7");
      constructionLabel.setText("sui crediti di costruzione");
    }
    return constructionLabel;
  }

  /**
   * This method initializes guaranteeTextArea
   * 
   * @return javax.swing.JTextArea
   */
  private javax.swing.JTextArea getGuaranteeTextArea() {
    if (guaranteeTextArea == null) {
      guaranteeTextArea = new javax.swing.JTextArea();
      guaranteeTextArea.setName("JTextArea1");
      // Word-style line wrapping breaks the long text between words at the width the layout gives
      // the area.
      guaranteeTextArea.setLineWrap(true);
      guaranteeTextArea.setOpaque(false);
      guaranteeTextArea.setWrapStyleWord(true);
      guaranteeTextArea
              .setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
      guaranteeTextArea.setColumns(20);
      // Non-editable and disabled, the area cannot be typed into or selected, while the black
      // disabled colour and transparent background make it read like a label.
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

  private void initialize() {
    // This fixed size is overwritten by pack below, which resizes the dialog to the layout's
    // preferred size.
    this.setSize(395, 303);
    this.setName("LiegenschaftTabAmministrazioneInfo");
    // DISPOSE_ON_CLOSE releases the dialog when it is closed, so showing it again needs a new
    // instance.
    this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    this.setTitle("Debiti aziendali - Giustificativi, garanzie e interessi passivi");
    this.setContentPane(buildContentPane());
    // Only the two labels of the row 1-2 sentence get the platform default font. These calls run
    // after buildContentPane, so the getters return the labels already in the grid rather than new
    // ones.
    getInterestLabel().setFont(PlatformUtils.getDefaultFont());
    getDeclarationLabel().setFont(PlatformUtils.getDefaultFont());
    pack();
    this.pack();
    // Runs after pack, so the dialog already has its final size when it is placed near the owner
    // frame.
    positionNear(this.getOwnerFrame());
  }
}
