/*
 * Shows the political-party donations section of the deductions: a membership fee paid to a named
 * party, other contributions with a free-text kind, their total and the deductible share. Each
 * input field is bound to an F81_ model id with update mode 3. The constructor calls initialize,
 * which builds the whole panel tree through lazy getters, so every component exists before the
 * model is set. The main grid uses column 0 for labels and text panels and column 2 for CHF
 * amounts, and leaves column 1 empty. afterModelSet prepares the model and applies the heading
 * style to the section title.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.util.AppFonts;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AbzugParteispenden extends FormDialog {
  /**
   * Each component is created once, on first use, either by its getter or inside getMainPanel; the
   * labels made inside getMainPanel stay null until that method runs.
   */
  private JLabel mitgliederLabel = null;
  private IFTextField parteinameField = null;
  private JPanel mainPanel = null;
  private JLabel uebrigeLabel = null;
  private IFTextField zuwendungsArtField = null;
  private IFIntegerField mitgliederBeitragField = null;
  private IFIntegerField uebrigeZuwendungenField = null;
  private JLabel totalParteienLabel = null;
  private IFIntegerField totalZuwendungenField = null;
  private IFLine line = null;
  private IFIntegerField totalAbziehbarField = null;
  private JLabel abziehbarLabel = null;
  private JPanel mitgliederPanel = null;
  private JPanel uebrigePanel = null;
  private JPanel mitgliederSpacerPanel = null;
  private JPanel uebrigeSpacerPanel = null;
  private JLabel parteienLabel = null;
  private JLabel chfLabel = null;
  /**
   * Holds the two image labels shown in the bottom row of the main grid.
   */
  private JPanel postitPanel = null;
  private JLabel postitLeftLabel = null;
  private JLabel postitRightLabel = null;

  /**
   * This is the default constructor
   */
  public AbzugParteispenden() {
    super();
    initialize();
  }

  /**
   * This method initializes mitgliederLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getMitgliederLabel() {
    if (mitgliederLabel == null) {
      mitgliederLabel = new JLabel();
      mitgliederLabel.setText("Mitgliederbeitrag an");
    }
    return mitgliederLabel;
  }

  /**
   * This method initializes mainPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getMainPanel() {
    // Rows from the top: 0 heading, 1 the CHF caption over the amount column, 2 membership fee, 3
    // other contributions, 5 the rule line above the total, 6 total, 7 deductible share, 8 the
    // image panel; row 4 holds nothing.
    if (mainPanel == null) {
      // Row 8 spans all three columns and carries both weights of 1.0, so it takes every spare
      // pixel and keeps the rows above it packed at the top.
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.fill = GridBagConstraints.BOTH;
      gridBagConstraints27.weightx = 1.0D;
      gridBagConstraints27.weighty = 1.0D;
      gridBagConstraints27.gridwidth = 3;
      gridBagConstraints27.gridy = 8;
      GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
      gridBagConstraints122.gridx = 2;
      gridBagConstraints122.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints122.gridy = 1;
      // These labels are made here rather than through getters. afterModelSet reads parteienLabel,
      // which works only because initialize already ran this method.
      chfLabel = new JLabel();
      chfLabel.setText("CHF");
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 0;
      gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints28.weightx = 1.0D;
      gridBagConstraints28.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints28.gridy = 0;
      parteienLabel = new JLabel();
      parteienLabel.setText("Zuwendungen an politische Parteien");
      GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
      gridBagConstraints131.gridx = 0;
      gridBagConstraints131.fill = GridBagConstraints.BOTH;
      gridBagConstraints131.weightx = 1.0D;
      gridBagConstraints131.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints131.gridy = 3;
      GridBagConstraints gridBagConstraints130 = new GridBagConstraints();
      gridBagConstraints130.gridx = 0;
      gridBagConstraints130.fill = GridBagConstraints.BOTH;
      gridBagConstraints130.weightx = 1.0D;
      gridBagConstraints130.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints130.gridy = 2;
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.gridx = 0;
      gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints52.weightx = 1.0D;
      // The 18-pixel bottom gap on both row-7 cells separates the deductible line from the images
      // below it.
      gridBagConstraints52.insets = new Insets(0, 0, 18, 8);
      gridBagConstraints52.gridy = 7;
      abziehbarLabel = new JLabel();
      abziehbarLabel.setText("... davon steuerlich abziehbar (max. 10'000)");
      // TRAILING aligns the text to the right side of its wide cell, next to the amount it labels.
      abziehbarLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      GridBagConstraints gridBagConstraints134 = new GridBagConstraints();
      gridBagConstraints134.gridy = 7;
      gridBagConstraints134.insets = new Insets(0, 0, 18, 0);
      gridBagConstraints134.gridx = 2;
      GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
      gridBagConstraints123.gridx = 2;
      // The rule line stretches across the width of the amount column, forming a sum line above
      // the total in row 6.
      gridBagConstraints123.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints123.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints123.gridy = 5;
      GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
      gridBagConstraints121.gridy = 6;
      gridBagConstraints121.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints121.gridx = 2;
      GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
      gridBagConstraints54.gridx = 0;
      gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints54.weightx = 1.0D;
      gridBagConstraints54.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints54.gridy = 6;
      totalParteienLabel = new JLabel();
      totalParteienLabel.setText("Total Zuwendungen an politische Parteien");
      // The emphasis font from AppFonts sets the total label apart from the item rows.
      totalParteienLabel.setFont(AppFonts.getEmphasisFont());
      GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
      gridBagConstraints118.gridy = 3;
      gridBagConstraints118.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints118.gridx = 2;
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridy = 2;
      gridBagConstraints26.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints26.gridx = 2;
      // uebrigeLabel has to exist before getUebrigePanel runs further down, because that panel
      // adds the field directly rather than through a getter.
      uebrigeLabel = new JLabel();
      uebrigeLabel.setText("Übrige Zuwendungen an politische Parteien");
      GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
      gridBagConstraints119.gridx = 0;
      gridBagConstraints119.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints119.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints119.weightx = 1.0D;
      gridBagConstraints119.gridy = 0;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 0;
      gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints29.weightx = 1.0D;
      gridBagConstraints29.insets = new Insets(0, 0, 6, 8);
      gridBagConstraints29.gridy = 0;
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      // The add order does not decide placement; each cell is fixed by the gridx and gridy of its
      // constraints.
      mainPanel.add(getMitgliederPanel(), gridBagConstraints130);
      mainPanel.add(getMitgliederBeitragField(), gridBagConstraints26);
      mainPanel.add(getUebrigeZuwendungenField(), gridBagConstraints118);
      mainPanel.add(totalParteienLabel, gridBagConstraints54);
      mainPanel.add(getTotalZuwendungenField(), gridBagConstraints121);
      mainPanel.add(getLine(), gridBagConstraints123);
      mainPanel.add(getTotalAbziehbarField(), gridBagConstraints134);
      mainPanel.add(abziehbarLabel, gridBagConstraints52);
      mainPanel.add(getUebrigePanel(), gridBagConstraints131);
      mainPanel.add(parteienLabel, gridBagConstraints28);
      mainPanel.add(chfLabel, gridBagConstraints122);
      mainPanel.add(getPostitPanel(), gridBagConstraints27);
    }
    return mainPanel;
  }

  /**
   * This method initializes parteinameField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getParteinameField() {
    // Holds the party name, bound to F81_Parteiname; 23 columns sets its preferred width.
    if (parteinameField == null) {
      parteinameField = new IFTextField();
      parteinameField.setUpdateMode(3);
      parteinameField.setModelId("F81_Parteiname");
      parteinameField.setColumns(23);
    }
    return parteinameField;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // Runs once from the constructor. The main panel goes into the CENTER slot, and a form title
    // is set even though the header is hidden.
    this.setHeaderVisible(false);
    this.setSize(676, 306);
    this.add(getMainPanel(), BorderLayout.CENTER);

    this.setFormTitle("Parteispenden");
  }

  /**
   * This method initializes zuwendungsArtField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getZuwendungsArtField() {
    if (zuwendungsArtField == null) {
      zuwendungsArtField = new IFTextField();
      zuwendungsArtField.setColumns(26);
      zuwendungsArtField.setUpdateMode(3);
      zuwendungsArtField.setModelId("F81_PolitischeZuwendungArt");
    }
    return zuwendungsArtField;
  }

  /**
   * This method initializes mitgliederBeitragField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getMitgliederBeitragField() {
    // Membership-fee amount, placed in column 2 of row 2 beside the party-name panel.
    if (mitgliederBeitragField == null) {
      mitgliederBeitragField = new IFIntegerField();
      mitgliederBeitragField.setColumns(11);
      mitgliederBeitragField.setUpdateMode(3);
      mitgliederBeitragField.setModelId("F81_MitgliederBeitrag");
    }
    return mitgliederBeitragField;
  }

  /**
   * This method initializes uebrigeZuwendungenField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getUebrigeZuwendungenField() {
    // Amount for other contributions, placed in column 2 of row 3 beside the contribution-kind
    // panel.
    if (uebrigeZuwendungenField == null) {
      uebrigeZuwendungenField = new IFIntegerField();
      uebrigeZuwendungenField.setColumns(11);
      uebrigeZuwendungenField.setUpdateMode(3);
      uebrigeZuwendungenField.setModelId("F81_UebrigePolitischeZuwendungen");
    }
    return uebrigeZuwendungenField;
  }

  /**
   * This method initializes totalZuwendungenField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalZuwendungenField() {
    // Shows the value the model holds under F81_TotalPolitischeZuwendungen; this class does not
    // compute it from the two amounts above.
    if (totalZuwendungenField == null) {
      totalZuwendungenField = new IFIntegerField();
      totalZuwendungenField.setColumns(11);
      totalZuwendungenField.setUpdateMode(3);
      totalZuwendungenField.setModelId("F81_TotalPolitischeZuwendungen");
    }
    return totalZuwendungenField;
  }

  /**
   * This method initializes line
   *
   * @return com.calbetra.swing.IFLine
   */
  private IFLine getLine() {
    if (line == null) {
      line = new IFLine();
    }
    return line;
  }

  /**
   * This method initializes totalAbziehbarField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalAbziehbarField() {
    // The max. 10'000 in the matching label is only text; this field shows whatever the model
    // holds for F81_TotalAbziehbarPolitischeZuwendungen.
    if (totalAbziehbarField == null) {
      totalAbziehbarField = new IFIntegerField();
      totalAbziehbarField.setColumns(11);
      totalAbziehbarField.setUpdateMode(3);
      totalAbziehbarField
          .setModelId("F81_TotalAbziehbarPolitischeZuwendungen");
    }
    return totalAbziehbarField;
  }

  /**
   * This method initializes mitgliederPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getMitgliederPanel() {
    // The label sits in column 0, the party name in column 1, and an empty spacer in column 2. The
    // spacer's weightx of 1 takes all spare width, so the first two stay packed at the left
    // instead of spreading out.
    if (mitgliederPanel == null) {
      GridBagConstraints gridBagConstraints117 = new GridBagConstraints();
      gridBagConstraints117.gridx = 2;
      gridBagConstraints117.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints117.weightx = 1.0D;
      gridBagConstraints117.gridy = 0;
      GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
      gridBagConstraints116.gridy = 0;
      gridBagConstraints116.anchor = GridBagConstraints.WEST;
      gridBagConstraints116.gridx = 1;
      GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
      gridBagConstraints115.gridx = 0;
      gridBagConstraints115.gridy = 0;
      gridBagConstraints115.anchor = GridBagConstraints.WEST;
      gridBagConstraints115.insets = new Insets(0, 0, 0, 8);
      mitgliederPanel = new JPanel();
      mitgliederPanel.setLayout(new GridBagLayout());
      mitgliederPanel.add(getMitgliederLabel(), gridBagConstraints115);
      mitgliederPanel.add(getParteinameField(), gridBagConstraints116);
      mitgliederPanel.add(getMitgliederSpacerPanel(), gridBagConstraints117);
    }
    return mitgliederPanel;
  }

  /**
   * This method initializes uebrigePanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getUebrigePanel() {
    // Uses the same three-cell pattern as the membership panel, with the contribution-kind field
    // in column 1 and the spacer absorbing the rest.
    if (uebrigePanel == null) {
      GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
      gridBagConstraints120.gridx = 2;
      gridBagConstraints120.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints120.weightx = 1.0D;
      gridBagConstraints120.gridy = 0;
      GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
      gridBagConstraints53.gridy = 0;
      gridBagConstraints53.anchor = GridBagConstraints.WEST;
      gridBagConstraints53.gridx = 1;
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.gridx = 0;
      gridBagConstraints51.gridy = 0;
      gridBagConstraints51.anchor = GridBagConstraints.WEST;
      gridBagConstraints51.insets = new Insets(0, 0, 0, 8);
      uebrigePanel = new JPanel();
      uebrigePanel.setLayout(new GridBagLayout());
      uebrigePanel.add(uebrigeLabel, gridBagConstraints51);
      uebrigePanel.add(getZuwendungsArtField(), gridBagConstraints53);
      uebrigePanel.add(getUebrigeSpacerPanel(), gridBagConstraints120);
    }
    return uebrigePanel;
  }

  /**
   * This method initializes mitgliederSpacerPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getMitgliederSpacerPanel() {
    // Empty panel whose only role is to absorb spare width in column 2 of its row panel; the
    // uebrige spacer below serves the same purpose.
    if (mitgliederSpacerPanel == null) {
      mitgliederSpacerPanel = new JPanel();
      mitgliederSpacerPanel.setLayout(new GridBagLayout());
    }
    return mitgliederSpacerPanel;
  }

  /**
   * This method initializes uebrigeSpacerPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getUebrigeSpacerPanel() {
    if (uebrigeSpacerPanel == null) {
      uebrigeSpacerPanel = new JPanel();
      uebrigeSpacerPanel.setLayout(new GridBagLayout());
    }
    return uebrigeSpacerPanel;
  }

  @Override
  public void afterModelSet() {
    // The heading style is applied after the model is prepared; parteienLabel was already created
    // by getMainPanel during construction.
    DialogUtilities.prepareModel(getModel());
    DialogUtilities.applyHeadingStyle(parteienLabel);

  }

  /**
   * This method initializes postitPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPostitPanel() {
    // Places the left image in column 0 and the right image in column 1. Neither cell has any
    // weight, so the pair sits together in the middle of the full-width row 8.
    if (postitPanel == null) {
      GridBagConstraints gridBagConstraints132 = new GridBagConstraints();
      gridBagConstraints132.gridx = 1;
      gridBagConstraints132.anchor = GridBagConstraints.EAST;
      gridBagConstraints132.gridy = 0;
      postitRightLabel = new JLabel();
      // The {Jahr02} placeholder in the path goes through DialogUtilities.resolvePath before the
      // classpath lookup. getResource returns null for a path it cannot find, so an image has to
      // exist under each resolved name.
      postitRightLabel.setIcon(new ImageIcon(getClass().getResource(
          DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_ParteispendenRechts.png"))));
      GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
      gridBagConstraints45.gridx = 0;
      gridBagConstraints45.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints45.anchor = GridBagConstraints.WEST;
      gridBagConstraints45.gridy = 0;
      postitLeftLabel = new JLabel();
      postitLeftLabel.setIcon(new ImageIcon(getClass().getResource(
          DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_ParteispendenLinks.png"))));
      postitPanel = new JPanel();
      postitPanel.setLayout(new GridBagLayout());
      postitPanel.add(postitLeftLabel, gridBagConstraints45);
      postitPanel.add(postitRightLabel, gridBagConstraints132);
    }
    return postitPanel;
  }

}
