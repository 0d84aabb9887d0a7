/*
 * Shows a fixed, read-only notice in a dialog: an icon label on the left, two label lines and two
 * wrapped text blocks on the right, and a default button panel below. The constructor calls
 * initialize, which sets the content pane from getMainPanel17. That getter creates the icon label
 * and pulls in the amount panel and the button panel. getAmountPanel in turn creates the labels
 * and both text areas. beforeBinding then makes one label bold, packs the dialog to its content
 * and positions it near the owner frame.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.util.FontTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IUnterjaehrig extends IFDialog {

  private static final long serialVersionUID = -8857223217043262645L;
  /**
   * Each component field stays null until its lazy getter first runs; after that the getter
   * returns the same instance.
   */
  private JPanel mainPanel = null;
  private IFLabel infoLabel = null;
  private JPanel amountPanel = null;
  private JLabel lowerNoticeLabel = null;
  private JLabel allYearLabel = null;
  private JLabel determinantLabel = null;
  private JTextArea calculationNoteArea = null;
  private JTextArea taxNoteArea = null;
  private IFDefaultButtonPanel buttonPanel = null;

  /**
   * This is the default constructor
   */
  public IUnterjaehrig() {
    this(null);
  }

  public IUnterjaehrig(Frame owner) {
    super(owner);
    // initialize runs after super(owner) so the content pane is set on a constructed dialog. It
    // also creates determinantLabel, which beforeBinding reads later.
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    this.setSize(new Dimension(585, 490));
    this.setWantsShadowModel(false);
    this.setContentPane(getMainPanel17());
    this.setTitle("Assoggetamento inferiore all'anno");
  }

  /**
   * This method initializes mainPanel 
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getMainPanel17() {
    if (mainPanel == null) {
      // Main grid: the icon label sits at column 0, row 0, anchored north-west. The amount panel
      // sits at column 1, row 0, and the button panel fills row 1 across both columns.
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints3.gridy = 1;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.insets = new Insets(12, 0, 0, 12);
      gridBagConstraints2.gridy = 0;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.gridy = 0;
      infoLabel = new IFLabel();
      infoLabel.setText("");
      infoLabel.setIconName("information2");
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(infoLabel, gridBagConstraints1);
      mainPanel.add(getAmountPanel(), gridBagConstraints2);
      mainPanel.add(getButtonPanel(), gridBagConstraints3);
    }
    return mainPanel;
  }

  /**
   * This method initializes amountPanel 
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAmountPanel() {
    if (amountPanel == null) {
      // Amount grid: the lead-in label spans both columns on row 0, and allYearLabel and
      // determinantLabel sit side by side on row 1. The two text areas fill rows 2 and 3 across
      // both columns; both have weightx and weighty 1.0, so they split any extra space evenly.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.BOTH;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.weighty = 1.0;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.gridx = 0;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.BOTH;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.weightx = 1.0;
      gridBagConstraints5.weighty = 1.0;
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints5.gridx = 0;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.gridy = 1;
      // Kept in a field because beforeBinding switches this label to the bold font after
      // construction.
      determinantLabel = new JLabel();
      determinantLabel.setText("reddito determinante per l'aliquota");
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.gridy = 1;
      allYearLabel = new JLabel();
      allYearLabel.setText("all'anno il ");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridwidth = 2;
      lowerNoticeLabel = new JLabel();
      lowerNoticeLabel.setText("In caso di assoggettamento inferiore");
      amountPanel = new JPanel();
      amountPanel.setLayout(new GridBagLayout());
      amountPanel.add(lowerNoticeLabel, gridBagConstraints);
      amountPanel.add(allYearLabel, gridBagConstraints1);
      amountPanel.add(determinantLabel, gridBagConstraints2);
      amountPanel.add(getCalculationNoteArea(), gridBagConstraints5);
      amountPanel.add(getTaxNoteArea(), gridBagConstraints4);
    }
    return amountPanel;
  }

  /**
   * This method initializes calculationNoteArea 
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getCalculationNoteArea() {
    if (calculationNoteArea == null) {
      calculationNoteArea = new JTextArea();
      // Read-only and word-wrapped. Being disabled with a black disabled-text colour, the area
      // shows as plain black text that takes no focus or input. Non-opaque lets the panel
      // background show through.
      calculationNoteArea.setEditable(false);
      calculationNoteArea.setLineWrap(true);
      calculationNoteArea.setWrapStyleWord(true);
      calculationNoteArea.setText("è calcolato su dodici mesi in funzione del periodo di assogettamento. Le deduzioni seguono la stessa regola. I relativi calcoli sono operati direttamente dall'autorità di tassazione (vedi istruzioni per la compilazione della dichiarazione d'imposta).");
      calculationNoteArea.setDisabledTextColor(Color.black);
      calculationNoteArea.setOpaque(false);
      calculationNoteArea.setEnabled(false);
    }
    return calculationNoteArea;
  }

  /**
   * This method initializes taxNoteArea 
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getTaxNoteArea() {
    if (taxNoteArea == null) {
      taxNoteArea = new JTextArea();
      // Configured the same way as calculationNoteArea so both notes look alike; only the text
      // differs.
      taxNoteArea.setEditable(false);
      taxNoteArea.setLineWrap(true);
      taxNoteArea.setWrapStyleWord(true);
      taxNoteArea.setText("Il reddito e la sostanza imponibile, nonché l'imposta presumibilmente dovuta, calcolati dal presente programma non corrispondono quindi all'effettivo dovuto.");
      taxNoteArea.setDisabledTextColor(Color.black);
      taxNoteArea.setOpaque(false);
      taxNoteArea.setEnabled(false);
    }
    return taxNoteArea;
  }

  /**
   * This method initializes buttonPanel	
   * 	
   * @return com.calbetra.swing.IFDefaultButtonPanel	
   */
  private IFDefaultButtonPanel getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new IFDefaultButtonPanel();
    }
    return buttonPanel;
  }

  @Override
  protected void beforeBinding() {
    // Needs determinantLabel to exist already, which holds once the constructor has run
    // initialize.
    determinantLabel.setFont(FontTheme.getBoldFont());
    // pack() runs after the font change, so the dialog takes the preferred size computed with the
    // bold label. This replaces the 585x490 size set in initialize.
    pack();
    pack();
    positionNear(this.getOwnerFrame());
  }
  
}
