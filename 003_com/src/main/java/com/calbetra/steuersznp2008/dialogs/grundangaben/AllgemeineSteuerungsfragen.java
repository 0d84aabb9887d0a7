/*
 * Builds a page of yes/no questions about the tax return: a grid of checkboxes, each bound by
 * model id to a Boolean answer, grouped under bold section labels, plus a final "none of the
 * above" box. Each component is created lazily by its getter. initialize() builds the grid through
 * getInputPanel(), registers this panel as listener on every box, then sets the label fonts.
 * applyDefaults() pre-answers flags that are still unset, using data found elsewhere in the model.
 * inputValueChanged() keeps the none answer consistent with the others through
 * resetAnswersIfNoneSelected() and updateNoneSelectedState(). validateInput() refuses to continue
 * while no box is ticked.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InputValueListener itself, so every box change comes back through inputValueChanged
 * on this same instance.
 */
public class AllgemeineSteuerungsfragen extends FormMainPanel implements InputValueListener {
  /**
   * Each component field starts null and is filled on the first call to its getter, so code should
   * reach the boxes through the getters rather than the fields.
   */
  private JPanel inputPanel = null;
  private IFCheckBox representativeBox = null;
  private IFCheckBox childrenBox = null;
  private IFCheckBox selfEmployedBox = null;
  private IFCheckBox employeeBox = null;
  private IFCheckBox noneBox = null;
  private JLabel spacerLabel = null;
  private IFCheckBox propertyBox = null;
  private IFCheckBox heirCommunityBox = null;
  private IFCheckBox inheritanceBox = null;
  private IFCheckBox capitalBox = null;
  private IFCheckBox retroTaxBox = null;
  /**
   * These section labels have no getters: getInputPanel creates them, so they stay null until that
   * method has run once.
   */
  private JLabel representativeLabel = null;
  private JLabel childrenLabel = null;
  private JLabel employmentIncomeLabel = null;
  private JLabel spouseLabel1 = null;
  private JLabel realEstateLabel = null;
  private JLabel specialDeclarationsLabel = null;
  private JLabel spouseLabel2 = null;
  private IFCheckBox disabilityBox = null;  
  private IFCheckBox partnershipBox = null;
  private JLabel alimonyLabel = null;
  private IFCheckBox alimonyBox = null;
  /**
   * This is the default constructor
   */
  public AllgemeineSteuerungsfragen() {
    // The superclass is set up first, then initialize builds and wires the components; no box
    // exists before that call.
    super();
    initialize();
  }    

  @Override
  public void inputValueChanged(InputValueEvent ae) {
    // A reference comparison is enough because getNoneBox returns the same cached instance on
    // every call after the first.
    if (ae.getSource() == getNoneBox()) {
      // Ticking or unticking the none box itself goes here, and only the ticked state has an
      // effect.
      resetAnswersIfNoneSelected();
    } else {
      // Any other registered box recomputes the none flag; ticking childrenBox, for example,
      // writes FALSE to NichtsTrifftZu.
      updateNoneSelectedState();
    }
  }
  /**
   * This method initializes heirCommunityBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getHeirCommunityBox() {
    // Built once and then cached; the model id set below is the key the box is tied to, and the
    // same key is written in resetAnswersIfNoneSelected.
    if (heirCommunityBox == null) {
      heirCommunityBox = new IFCheckBox();
      heirCommunityBox.setName("Erbengemeinschaft");
      heirCommunityBox.setText("... sind an einer Erbengemeinschaft beteiligt");
      heirCommunityBox.setMargin(new java.awt.Insets(0,0,0,0));
      heirCommunityBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      heirCommunityBox.setUpdateMode(3);
      // The key is used with exactly this spelling in resetAnswersIfNoneSelected, so both places
      // must change together.
      heirCommunityBox.setModelId("IstBeiteiligtErbenGem");
    }
    return heirCommunityBox;
  }
  /**
   * This method initializes inheritanceBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getInheritanceBox() {
    // Bound to HatErbschaft, which resetAnswersIfNoneSelected also clears when the none box is
    // ticked.
    if (inheritanceBox == null) {
      inheritanceBox = new IFCheckBox();
      inheritanceBox.setName("Erbschaft");
      inheritanceBox.setText("... haben eine Erbschaft, Schenkung oder einen Erbvorzug erhalten oder ausgerichtet");
      inheritanceBox.setMargin(new java.awt.Insets(0,0,0,0));
      inheritanceBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      inheritanceBox.setUpdateMode(3);
      inheritanceBox.setModelId("HatErbschaft");
    }
    return inheritanceBox;
  }
  /**
   * This method initializes spacerLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getSpacerLabel() {
    if (spacerLabel == null) {
      spacerLabel = new JLabel();
      spacerLabel.setName("JLabel1");
      // The empty text gives a label with no visible content, placed in the grid only to take up a
      // cell.
      spacerLabel.setText("");
    }
    return spacerLabel;
  }
  /**
   * This method initializes inputPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getInputPanel() {
    if (inputPanel == null) {
      // Each GridBagConstraints object is used for exactly one add call below. GridBagLayout
      // copies the constraints when a component is added, so every field, including insets
      // assigned further down, must be set before the add calls at the end of this block.
      java.awt.GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints22.gridy = 16;
      java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.insets = new java.awt.Insets(15,18,0,0);
      gridBagConstraints21.gridy = 15;
      // Heads the alimony section at row 15, with the same 15-pixel top and 18-pixel left insets
      // as the other section headings.
      alimonyLabel = new JLabel();
      alimonyLabel.setText("Alimente/Unterhaltsleistungen:");
      java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.gridy = 10;
      java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      // The labels are created here and not in getters; initialize sets their fonts only after
      // this block has run.
      spouseLabel2 = new JLabel();
      specialDeclarationsLabel = new JLabel();
      realEstateLabel = new JLabel();
      spouseLabel1 = new JLabel();
      employmentIncomeLabel = new JLabel();
      childrenLabel = new JLabel();
      representativeLabel = new JLabel();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      inputPanel = new JPanel();
      inputPanel.setName("JPanel1");
      inputPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 1;
      // Boxes fill their cell and get horizontal weight 1.0, so they stretch to the panel width;
      // headings are only anchored to the west.
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints7.weightx = 1.0D;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 3;
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.fill = GridBagConstraints.BOTH;
      gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints8.weightx = 1.0D;
      gridBagConstraints8.insets = new java.awt.Insets(0,0,0,0);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 7;
      gridBagConstraints9.gridwidth = 2;
      gridBagConstraints9.fill = GridBagConstraints.BOTH;
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints9.weightx = 1.0D;
      gridBagConstraints9.insets = new java.awt.Insets(0,0,0,0);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 9;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints10.fill = GridBagConstraints.BOTH;
      gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints10.weightx = 1.0D;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      // Row 26 puts the none box last, below every question it excludes.
      gridBagConstraints11.gridy = 26;
      gridBagConstraints11.gridwidth = 2;
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints11.weightx = 1.0D;
      // The 10-pixel top inset separates the none box from the list above it.
      gridBagConstraints11.insets = new java.awt.Insets(10,0,0,0);
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 14;
      gridBagConstraints12.gridwidth = 2;
      gridBagConstraints12.fill = GridBagConstraints.BOTH;
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints12.weightx = 1.0D;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      // Same row and column as propertyBox, with 4-pixel insets on every side; this is where the
      // spacer label goes.
      gridBagConstraints13.gridy = 14;
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets(4,4,4,4);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 19;
      gridBagConstraints14.gridwidth = 2;
      gridBagConstraints14.fill = GridBagConstraints.BOTH;
      gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints14.weightx = 1.0D;
      gridBagConstraints14.insets = new java.awt.Insets(0,0,0,0);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 23;
      gridBagConstraints15.gridwidth = 2;
      gridBagConstraints15.fill = GridBagConstraints.BOTH;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints15.weightx = 1.0D;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 21;
      gridBagConstraints16.gridwidth = 2;
      gridBagConstraints16.fill = GridBagConstraints.BOTH;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints16.weightx = 1.0D;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 22;
      gridBagConstraints17.gridwidth = 2;
      gridBagConstraints17.fill = GridBagConstraints.BOTH;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.weightx = 1.0D;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // The 18-pixel left inset indents the headings against the boxes, which have zero insets.
      gridBagConstraints.insets = new java.awt.Insets(0,18,0,0);
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      representativeLabel.setText("Vertreter:");
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.insets = new java.awt.Insets(15,18,0,0);
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.gridwidth = 2;
      childrenLabel.setText("Kinder:");
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.insets = new java.awt.Insets(15,18,0,0);
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.gridwidth = 2;
      employmentIncomeLabel.setText("Erwerbseinkommen:");
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 6;
      gridBagConstraints3.insets = new java.awt.Insets(0,18,0,0);
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      spouseLabel1.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 12;
      gridBagConstraints4.insets = new java.awt.Insets(15,18,0,0);
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints4.gridwidth = 2;
      realEstateLabel.setText("Grundstücke, Liegenschaften:");
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 17;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.insets = new java.awt.Insets(15,18,0,0);
      gridBagConstraints5.gridwidth = 2;
      specialDeclarationsLabel.setText("Sonderdeklarationen:");
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 18;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(0,18,0,0);
      gridBagConstraints6.gridwidth = 2;
      spouseLabel2.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
      // Insets for representativeBox and selfEmployedBox are set this late, which still works
      // because the add calls come after.
      gridBagConstraints7.insets = new java.awt.Insets(0,0,0,0);
      gridBagConstraints10.insets = new java.awt.Insets(0,0,0,0);
      // The representative heading spans two columns, like the other headings; this is set here,
      // away from its other fields, but before the add.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 24;
      gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints19.fill = GridBagConstraints.BOTH;
      gridBagConstraints19.weightx = 1.0D;
      gridBagConstraints19.gridwidth = 2;
      // From top to bottom the rows are: representative heading and box, children heading and box,
      // income headings, employee, self-employed, partnership, real-estate heading, property,
      // alimony heading and box, special-declarations headings, capital, inheritance, heir
      // community, retro tax, disability, none. Row indices 4, 8, 11, 13, 20 and 25 are unused.
      // GridBagLayout gives empty rows no height, so the visible gaps come only from the insets.
      inputPanel.add(getRepresentativeBox(), gridBagConstraints7);
      inputPanel.add(getChildrenBox(), gridBagConstraints8);
      inputPanel.add(getEmployeeBox(), gridBagConstraints9);
      inputPanel.add(getSelfEmployedBox(), gridBagConstraints10);
      inputPanel.add(getNoneBox(), gridBagConstraints11);
      inputPanel.add(getPropertyBox(), gridBagConstraints12);
      inputPanel.add(getSpacerLabel(), gridBagConstraints13);
      inputPanel.add(getCapitalBox(), gridBagConstraints14);
      inputPanel.add(getRetroTaxBox(), gridBagConstraints15);
      inputPanel.add(getInheritanceBox(), gridBagConstraints16);
      inputPanel.add(getHeirCommunityBox(), gridBagConstraints17);
      inputPanel.add(representativeLabel, gridBagConstraints);
      inputPanel.add(childrenLabel, gridBagConstraints1);
      inputPanel.add(employmentIncomeLabel, gridBagConstraints2);
      inputPanel.add(spouseLabel1, gridBagConstraints3);
      inputPanel.add(realEstateLabel, gridBagConstraints4);
      inputPanel.add(specialDeclarationsLabel, gridBagConstraints5);
      inputPanel.add(spouseLabel2, gridBagConstraints6);
      inputPanel.add(getDisabilityBox(), gridBagConstraints19);
      // partnershipBox and alimonyBox use constraints without fill, weight or gridwidth, so they
      // keep their preferred width in column 0.
      inputPanel.add(getPartnershipBox(), gridBagConstraints20);
      inputPanel.add(alimonyLabel, gridBagConstraints21);
      inputPanel.add(getAlimonyBox(), gridBagConstraints22);
    }
    return inputPanel;
  }
  /**
   * This method initializes capitalBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getCapitalBox() {
    // Bound to HatKapitalleistungen; it is one of the boxes checked by both validateInput and
    // updateNoneSelectedState.
    if (capitalBox == null) {
      capitalBox = new IFCheckBox();
      capitalBox.setName("Kapital");
      capitalBox.setText("... haben Kapital- oder Haftplichtleistungen erhalten oder Wohnbauförderungsbeiträge zurückbezahlt");
      capitalBox.setMargin(new java.awt.Insets(0,0,0,0));
      capitalBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      capitalBox.setUpdateMode(3);
      capitalBox.setModelId("HatKapitalleistungen");
    }
    return capitalBox;
  }
  /**
   * This method initializes noneBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getNoneBox() {
    if (noneBox == null) {
      // This box's model key NichtsTrifftZu is the flag updateNoneSelectedState writes. Its own
      // changes are handled by resetAnswersIfNoneSelected instead.
      noneBox = new IFCheckBox();
      noneBox.setName("KeineAngaben");
      noneBox.setText("Keine der obigen Angaben trifft zu");
      noneBox.setMargin(new java.awt.Insets(0,0,0,0));
      noneBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      // updateNoneSelectedState writes to this key directly, so it must match the string used
      // there.
      noneBox.setModelId("NichtsTrifftZu");
      noneBox.setUpdateMode(3);
    }
    return noneBox;
  }
  /**
   * This method initializes childrenBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getChildrenBox() {
    if (childrenBox == null) {
      childrenBox = new IFCheckBox();
      childrenBox.setName("Kinder");
      // Bound to HatKinder, which applyDefaults may preset to TRUE from the child count.
      childrenBox.setText("Am 31.12. des Steuerjahres haben Sie minderjährige Kinder oder volljährige Kinder in Ausbildung");
      childrenBox.setMargin(new java.awt.Insets(0,0,0,0));
      childrenBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      childrenBox.setUpdateMode(3);
      childrenBox.setModelId("HatKinder");
    }
    return childrenBox;
  }
  /**
   * This method initializes propertyBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getPropertyBox() {
    if (propertyBox == null) {
      propertyBox = new IFCheckBox();
      propertyBox.setName("Liegenschaften");
      propertyBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
      propertyBox.setMargin(new java.awt.Insets(0,0,0,0));
      propertyBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      propertyBox.setUpdateMode(3);
      // The action command carries the same text as the visible label.
      propertyBox.setActionCommand("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
      // HatLiegenschaften can be preset by applyDefaults when the property list in the model is
      // not empty.
      propertyBox.setModelId("HatLiegenschaften");
    }
    return propertyBox;
  }
  /**
   * This method initializes retroTaxBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getRetroTaxBox() {
    if (retroTaxBox == null) {
      retroTaxBox = new IFCheckBox();
      retroTaxBox.setName("Nachbesteuerung");
      retroTaxBox.setText("... wollen eine Nachbesteuerung anmelden");
      retroTaxBox.setMargin(new java.awt.Insets(0,0,0,0));
      retroTaxBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      retroTaxBox.setUpdateMode(3);
      retroTaxBox.setModelId("MitNachbesteuerung");
    }
    return retroTaxBox;
  }
  /**
   * This method initializes selfEmployedBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getSelfEmployedBox() {
    if (selfEmployedBox == null) {
      selfEmployedBox = new IFCheckBox();
      selfEmployedBox.setName("SelbstSt");
      selfEmployedBox.setText("... sind selbstständigerwerbend (inkl. Landwirtschaft)");
      selfEmployedBox.setMargin(new java.awt.Insets(0,0,0,0));
      selfEmployedBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      selfEmployedBox.setUpdateMode(3);
      // applyDefaults presets IstSelbstaendig when the F101_GESNAME list has entries.
      selfEmployedBox.setModelId("IstSelbstaendig");
    }
    return selfEmployedBox;
  }
  /**
   * This method initializes employeeBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getEmployeeBox() {
    if (employeeBox == null) {
      employeeBox = new IFCheckBox();
      employeeBox.setName("UnselbstSt");
      employeeBox.setText("... sind unselbstständig erwerbstätig");
      employeeBox.setMargin(new java.awt.Insets(0,0,0,0));
      employeeBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      employeeBox.setUpdateMode(3);
      // applyDefaults presets IstUnselbstaendig when either employer entry is present.
      employeeBox.setModelId("IstUnselbstaendig");
    }
    return employeeBox;
  }
  /**
   * This method initializes representativeBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getRepresentativeBox() {
    if (representativeBox == null) {
      representativeBox = new IFCheckBox();
      representativeBox.setName("Vertreten");
      representativeBox.setText("Sie werden durch eine andere Person vertreten");
      representativeBox.setMargin(new java.awt.Insets(0,0,0,0));
      representativeBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      representativeBox.setUpdateMode(3);
      // applyDefaults presets HatVertreter to TRUE when X_VFIRMA holds a non-empty string.
      representativeBox.setModelId("HatVertreter");
    }
    return representativeBox;
  }
  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    this.setName("AllgemeineSteuerungsfragen");
    // The page is marked not cancelable, so the answers here must be given before the user moves
    // on.
    this.setCancelable(false);
    this.setSize(684, 554);
    this.setTitle("Allgemeine Angaben zur Steuererklärung");
    this.setFooter("Je nach Auswahl führt Sie der Assistent durch die nötigen Eingabemasken.");
    // Adding the input panel first is what creates the heading labels; the font code further down
    // depends on them existing.
    this.add(getInputPanel(), BorderLayout.CENTER);
    // Every box is registered, the none box included. A box left out here would not change the
    // none flag when it is toggled.
    getRepresentativeBox().addInputValueListener(this);
    getChildrenBox().addInputValueListener(this);
    getEmployeeBox().addInputValueListener(this);
    getSelfEmployedBox().addInputValueListener(this);
    getPropertyBox().addInputValueListener(this);
    getCapitalBox().addInputValueListener(this);
    getRetroTaxBox().addInputValueListener(this);
    getInheritanceBox().addInputValueListener(this);
    getHeirCommunityBox().addInputValueListener(this);
    getPartnershipBox().addInputValueListener(this);
    getAlimonyBox().addInputValueListener(this);
    getDisabilityBox().addInputValueListener(this);
    getNoneBox().addInputValueListener(this);
    // The none box gets a smaller bold font, separate from the heading fonts below.
    getNoneBox().setFont(PlatformUtils.smallBoldFont);
    try {
      Font boldFont = PlatformUtils.getSubtitleFont();
      // Bold is ORed into the subtitle style and the other properties are kept. A plain style (0)
      // becomes bold (1), and an italic one (2) becomes bold italic (3).
      Font normalBoldFont = new Font(boldFont.getName(), boldFont.getStyle() | Font.BOLD, boldFont.getSize());
      representativeLabel.setFont(normalBoldFont);
      childrenLabel.setFont(normalBoldFont);
      employmentIncomeLabel.setFont(normalBoldFont);
      // Both spouse lines keep the plain subtitle font, which sets them apart from the bold
      // headings.
      spouseLabel1.setFont(PlatformUtils.getSubtitleFont());
      realEstateLabel.setFont(normalBoldFont);
      spouseLabel2.setFont(PlatformUtils.getSubtitleFont());
      specialDeclarationsLabel.setFont(normalBoldFont);
      alimonyLabel.setFont(normalBoldFont);
    } catch (Exception e) {
      Log.error("AllgemeineSteuerungsfragen - Initialize(): faild to create Font!");
      e.printStackTrace();
    }    
  }
  /**
   * Fills each answer flag only while it is still null, that is, not yet answered. It only ever
   * writes TRUE and never overwrites an existing TRUE or FALSE.
   */
  protected void applyDefaults() {
    Object o = null;
    // A representative is assumed when the X_VFIRMA value is a non-empty string; null or "" leaves
    // the flag unanswered.
    if (getModel3().getValue("HatVertreter") == null) {
      String fname = (String) getModel3().getValue("X_VFIRMA");
      if (fname != null && !"".equals(fname)) {
        getModel3().setValue("HatVertreter",Boolean.TRUE);
      }
    }
    if (getModel3().getValue("HatKinder") == null) {
      if (getModel3().getValue("K1_AnzKinder") != null) {
        if (NumberMath.toDoubleOrNaN(getModel().getValue("K1_AnzKinder")) > 0)
          getModel3().setValue("HatKinder",Boolean.TRUE);
      }
    }
    if (getModel3().getValue("IstUnselbstaendig") == null) {
      // Only the entries with the ".0" suffix are read, one for each person; either one being
      // non-null is enough to set TRUE.
      Object employer = getModel3().getValue("K2_HEARBGEBER.0");
      Object spouseEmployer = getModel3().getValue("K2_EFHEARBGEBER.0");
      if (employer != null || spouseEmployer != null) 
        getModel3().setValue("IstUnselbstaendig",Boolean.TRUE);
    }
    if (getModel3().getValue("IstSelbstaendig") == null) {
      // The element must be an IFList or the cast fails. A missing list or an empty one leaves the
      // flag unanswered.
      IFList tmpList = (IFList)getModel().findElement("F101_GESNAME");
      if (tmpList != null) {
        if (tmpList.size() > 0)
          getModel3().setValue("IstSelbstaendig",Boolean.TRUE);
      }
    }
    if (getModel3().getValue("HatLandwirtschaft") == null) {
      // The value must be a String for the cast. It is trimmed first, so a value made only of
      // blanks counts as empty and sets nothing.
      if (getModel3().getValue("F121_INHABER") != null && !"".equals(((String)getModel3().getValue("F121_INHABER")).trim())) 
        getModel3().setValue("HatLandwirtschaft",Boolean.TRUE);
    }
    if (getModel3().getValue("HatLiegenschaften") == null) {
      // Property ownership is assumed as soon as the F52_Index list holds at least one entry.
      IFList tmpList = (IFList)getModel().findElement("F52_Index");
      if (tmpList != null) {
        if (tmpList.size() > 0)
          getModel3().setValue("HatLiegenschaften",Boolean.TRUE);
      }
    }
  }
  public boolean validateInput() {
    // Passes as soon as any one of the thirteen boxes is ticked, the none box included. Only an
    // entirely empty page is rejected.
    if(!this.getNoneBox().isSelected() 
        && !this.getRepresentativeBox().isSelected()
        && !this.getChildrenBox().isSelected()
        && !this.getAlimonyBox().isSelected()
        && !this.getEmployeeBox().isSelected()
        && !this.getSelfEmployedBox().isSelected()
        && !this.getPartnershipBox().isSelected()
        && !this.getPropertyBox().isSelected()
        && !this.getCapitalBox().isSelected()
        && !this.getRetroTaxBox().isSelected()
        && !this.getInheritanceBox().isSelected()
        && !this.getHeirCommunityBox().isSelected()
        && ! this.getDisabilityBox().isSelected()) {
      // The message asks for at least one line to be chosen; returning false keeps the user on
      // this page.
      Alert.showInfo(this, "Ungültige Eingabe.\nMindestens eine Zeile muss ausgewählt sein." );
      return false;
    }
    // No further consistency check is made here. For example, having the none box and another box
    // both ticked still passes.
    return true;
  }
  public void resetAnswersIfNoneSelected() {
    // Acts only when the none box is ticked; unticking it leaves every other answer as it was. It
    // writes FALSE into the model keys, not into the boxes.
    if (this.getNoneBox().isSelected()) {
      // reset all models
      this.getModel3().setValue(new StringBuilder().append("HatVertreter").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("HatKinder").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("HatAlimenteErhaltenBezahlt").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("IstUnselbstaendig").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("IstSelbstaendig").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("IstBeteiligtKollektivGesell").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("HatLiegenschaften").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("HatKapitalleistungen").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("HatErbschaft").toString(), Boolean.FALSE);
      // This key belongs to no box on this panel but is cleared along with the others.
      this.getModel3().setValue(new StringBuilder().append("K1_SpezLeistungenHaftpflicht").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("IstBeiteiligtErbenGem").toString(), Boolean.FALSE);
      this.getModel3().setValue(new StringBuilder().append("MitNachbesteuerung").toString(), Boolean.FALSE);
      // MitBehinderung is the key of the disability box, and is the last key cleared.
      this.getModel3().setValue(new StringBuilder().append("MitBehinderung").toString(), Boolean.FALSE);
    }
  }
  /**
   * Sets the none flag to TRUE exactly when none of the listed boxes is selected.
   */
  public void updateNoneSelectedState() {
    // Reads the boxes' selection state, not the model. All twelve boxes other than the none box
    // are checked, and one ticked box is enough to write FALSE. With nothing ticked, TRUE is
    // written.
    if (this.getRepresentativeBox().isSelected() 
        || this.getChildrenBox().isSelected()
        || this.getAlimonyBox().isSelected()
        || this.getEmployeeBox().isSelected()
        || this.getSelfEmployedBox().isSelected()
        || this.getPartnershipBox().isSelected()
        || this.getPropertyBox().isSelected()
        || this.getCapitalBox().isSelected()
        || this.getDisabilityBox().isSelected()
        || this.getRetroTaxBox().isSelected()
        || this.getInheritanceBox().isSelected()
        || this.getHeirCommunityBox().isSelected()) {
      this.getModel3().setValue("NichtsTrifftZu", Boolean.FALSE);
    } else {
      this.getModel3().setValue("NichtsTrifftZu", Boolean.TRUE);
    }
  }
  private IFCheckBox getDisabilityBox() {
    // Created lazily like the other boxes and bound to MitBehinderung; both validateInput and
    // updateNoneSelectedState check it.
    if (disabilityBox == null) {
      disabilityBox = new IFCheckBox();
      disabilityBox.setText("... machen behinderungsbedingte Kosten geltend");
      disabilityBox.setMargin(new java.awt.Insets(0,0,0,0));
      disabilityBox.setUpdateMode(3);
      disabilityBox.setModelId("MitBehinderung");
    }
    return disabilityBox;
  }
  /**
   * This method initializes partnershipBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getPartnershipBox() {
    if (partnershipBox == null) {
      partnershipBox = new IFCheckBox();
      partnershipBox.setName("KollektivGesBeteiligt");
      partnershipBox.setMargin(new java.awt.Insets(0,0,0,0));
      partnershipBox.setText("... sind an einer Kollektiv- oder Kommanditgesellschaft beteiligt ");
      // Bound to IstBeteiligtKollektivGesell, one of the keys cleared when the none box is ticked.
      partnershipBox.setModelId("IstBeteiligtKollektivGesell");
      partnershipBox.setUpdateMode(3);
      partnershipBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    }
    return partnershipBox;
  }
  /**
   * This method initializes alimonyBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getAlimonyBox() {
    if (alimonyBox == null) {
      alimonyBox = new IFCheckBox();
      alimonyBox.setName("Kinder");
      alimonyBox.setMargin(new java.awt.Insets(0,0,0,0));
      alimonyBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte haben Alimente oder Unterhaltsleistungen erhalten / bezahlt");
      // Bound to HatAlimenteErhaltenBezahlt; it sits alone under the alimony heading.
      alimonyBox.setModelId("HatAlimenteErhaltenBezahlt");
      alimonyBox.setUpdateMode(3);
      alimonyBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    }
    return alimonyBox;
  }

}  //  @jve:decl-index=0:visual-constraint="10,10"
