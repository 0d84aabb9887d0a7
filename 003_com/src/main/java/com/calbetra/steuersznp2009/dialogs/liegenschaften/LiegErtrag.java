/*
 * Builds and drives the Swing form page for the income from one property. It has a header with the
 * property number, municipality and designation, a self-used section, a rented section, a yes/no
 * choice about paying building-right interest with a panel that depends on it, and a
 * residence-right section. A private getter creates each component on first call and binds it to
 * the model through a model id with the prefix F5E1.._, so the layout builders and initialize can
 * call the same getter again and always get one shared instance. initialize assembles the tree,
 * fills the three combo boxes and registers this panel as listener on the radio panel, six amount
 * fields and the rent button. refreshData and setInstanceIndex both end in updateFieldStates,
 * which enables the interest panel from the radio value and shows two combos only for canton SZ;
 * onInputValueChanged re-enables on radio changes, and executeCommand opens the rent income
 * dialog.
 */
package com.calbetra.steuersznp2009.dialogs.liegenschaften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;


/**
 * Acts as its own InputValueListener, so a change of the building-right radio panel can switch the
 * dependent panel at once. It is also passed to the rent button's addActionListener in initialize.
 * executeCommand tests for the same MIETZINS string that the button carries as its action command.
 */
public class LiegErtrag extends FormMainPanel   implements InputValueListener{

  /**
   * One help text shared by two info buttons, one in the self-used section and one in the rented
   * section, so a change here alters both. The paired \n give a blank line between each of its
   * three paragraphs.
   */
  private String wohnrechtInfoText=new String("Zinszuschüsse der öffentlichen Hand zur Förderung des Wohnungsbaues (WEG-Zusatzverbilligung) sind steuerbar.\n"
                                +"\nDie Zusatzverbilligung ist immer beim Eigentümer, nie beim Mieter steuerbar.\n"
                                +"\nZu erfassen sind die vom Kanton und Bund ausbezahlten Beträge."
                                );
  /**
   * Root of the form layout, added to the centre of this panel in initialize; it stays null until
   * getPhttgMainPanel first runs.
   */
  private JPanel phttgMainPanel = null;

  private IFTextField phttgGemeindeField = null;

  private IFIntegerField phttgNummerField = null;

  private IFInfoButton phtHINweisWohnr = null;

  private IFInfoButton phttgWohnrechtInfoButton = null;

  private JPanel phttgAdressPanel = null;

  private JPanel phttgSelbstbewohntPanel = null;

  private JPanel phttgVermietetPanel = null;

  private JPanel phttgRahmenVermietetPanel = null;

  private JPanel phttgRahmenSelbstbewohntPanel = null;

  private JPanel phttgZuschlagPanel = null;

  private IFComboBox phttgZuschlagBundMietwertCombo = null;

  private IFTextField phttgBezeichnungField = null;

  private JLabel phttglStrasse = null;

  private JLabel lblphttlGemeinde = null;

  private JLabel lblphttNr = null;

  private JLabel phttlZuschlagBundMietwert = null;

  private JLabel phttwohnbaufoerderungsbeitraegeSelbstbewohnt = null;

  private JLabel phttlWohnrechtSelbstbewohntBescheinigt = null;

  private JLabel phttlMietPachtzinseinnahmen = null;

  private JLabel phttlWeitereErtraege = null;

  private JLabel phttlWohnrecht1VerGewaehrt = null;

  private JLabel phttwohnbaufoerderungsbeitraegeVermietet = null;

  /**
   * Amount bound to F5E1.._ERMietwertKanton02, shown in the self-used frame next to the
   * rental-value combo. The same instance is also handed to phttpanMietWert as that placeholder
   * panel's component.
   */
  private IFIntegerField phttDoubleField_132 = null;

  private IFIntegerField phttDoubleField_141 = null;

  /**
   * Net rent amount bound to F5E1.._MietenNetto; it cannot be typed into here, and refreshData
   * forces its mandatory display on each refresh.
   */
  private IFIntegerField phttDoubleField_15 = null;

  private IFIntegerField phttDoubleField_13 = null;

  private IFComboBox phttgVermietetCombo = null;

  private IFIntegerField phttDoubleField_18 = null;

  private IFIntegerField phttDoubleField_19 = null;

  private JPanel phttReceivedFromPanel = null;

  private JLabel phttlReceivedFrom = null;

  private IFTextField phttTextField_12 = null;

  /**
   * Button next to the rent income caption; its action command MIETZINS is the name executeCommand
   * matches to open the rent income dialog.
   */
  private IFDialogButton phttCmdMietzins = null;

  private JPanel phttgBaurechtzinsenPanel = null;

  /**
   * Yes/no radio panel bound to F5E1.._ERBezBaurechtJaNein; its value decides whether
   * phttgBaurechtzinsenPanel is enabled.
   */
  private IFRadioPanel phttrgBaurechtPanel = null;

  private IFRadioButton phttrbJa = null;

  private IFRadioButton phttrbNein = null;

  private JLabel phttlSiebezahlenBaurechtzinsen = null;

  private JLabel phttbezahlenBaurechtzinsenAn = null;

  private IFTextField phttTextField = null;

  private IFIntegerField phttDoubleField_12 = null;

  private JLabel phttdavonAbziehbar = null;

  private JPanel phttgRahmenPanel = null;

  private IFInfoButton phtInfoButtonBauT = null;

  private JLabel phttiRechurrendeKostenFuerBaurecht = null;

  private IFIntegerField phttDoubleField_11 = null;

  private JPanel phttgPanel9 = null;

  private JLabel phttlLandbesitzer = null;

  private JLabel phttlUndNutzenDarf = null;

  private JPanel phttgWohnrechtPanel = null;

  private JLabel phttlWohnrechtHinweis = null;

  private JPanel phttgValuePanel = null;

  private JLabel phttlValue = null;

  private IFComboBox phttgWohnrechtCombo = null;

  private IFIntegerField phttDoubleField_5 = null;

  private JPanel phttpnButtonPanel = null;

  /**
   * Placeholder panel in the button row that receives phttDoubleField_132 as its placeholder
   * component.
   */
  private IFPlaceholderPanel phttpanMietWert = null;
  /**
   * Second placeholder panel in the button row; it gets no placeholder component.
   */
  private IFPlaceholderPanel phttplacpanel = null;

  /**
   * Disabled, read-only text area used as a black caption in row 4 of the rented frame, beside
   * phttDoubleField_19.
   */
  private JTextArea phttTextArea1 = null;

  /**
   * Info button of the residence-right frame. It is a separate button from
   * phttgWohnrechtInfoButton, which sits in the rented frame and shows wohnrechtInfoText.
   */
  private IFInfoButton phttWohnrechtInfoButton = null;

  /**
   * Builds the complete component tree during construction. initialize only sets model ids and
   * never reads the model, so the states that depend on the model are applied later by refreshData
   * or setInstanceIndex.
   */
  public LiegErtrag() {
    super();
    initialize();
  }

  /**
   * This method initializes phttgGemeindeField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getPhttgGemeindeField() {
      // Created on first call and reused afterwards. The header fields are display only, so
      // editing is switched off and the field shows the value bound to F5E1.._GEMEINDE.
      if (phttgGemeindeField == null) {
          phttgGemeindeField = new IFTextField();
          phttgGemeindeField.setName("Gemeinde");
          phttgGemeindeField.setEditable(false);
          phttgGemeindeField.setColumns(14);
          phttgGemeindeField.setModelId("F5E1.._GEMEINDE");
          phttgGemeindeField.setUpdateMode(4);
      }
      return phttgGemeindeField;
  }


  /**
   * This method initializes phttgZuschlagBundMietwertCombo
   *
   * @return com.calbetra.swing.IFComboBox
   */
  private IFComboBox getPhttgZuschlagBundMietwertCombo() {
      // Only the construction is guarded by the null test; the update mode and model id below are
      // set again on every call.
      if (phttgZuschlagBundMietwertCombo == null) {
          phttgZuschlagBundMietwertCombo = new IFComboBox();
      }
      // These two setters run on each call, so initialize, getPhttgZuschlagPanel and
      // setComboBoxesVisible each write the same two values again.
      phttgZuschlagBundMietwertCombo.setUpdateMode(3);
      phttgZuschlagBundMietwertCombo.setModelId("F5E1.._ZuschlagBundMietwert");
      return phttgZuschlagBundMietwertCombo;
  }

  /**
   * Returns the main panel of this dialog.
   * @return the dialog panel.
   */
  private JPanel getPhttgMainPanel() {
      // Only the first call builds the grid; later calls return the finished panel.
      if (phttgMainPanel == null) {
          GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
          GridBagConstraints spareConstraints = new GridBagConstraints();
          GridBagConstraints wohnrechtConstraints = new GridBagConstraints();
          GridBagConstraints baurechtRadioConstraints = new GridBagConstraints();
          GridBagConstraints baurechtzinsenConstraints = new GridBagConstraints();
          GridBagConstraints vermietetConstraints = new GridBagConstraints();
          GridBagConstraints selbstgenutztConstraints = new GridBagConstraints();
          phttgMainPanel = new JPanel();
          phttgMainPanel.setLayout(new GridBagLayout());
          GridBagConstraints adressConstraints = new GridBagConstraints();
          // The rows come from gridy, not from the order of the add calls below: 0 header, 1
          // button row, 2 self-used, 3 rented, 4 yes/no radio, 5 building-right interest, 6
          // residence right.
          adressConstraints.gridx = 0;
          adressConstraints.gridy = 0;
          adressConstraints.gridwidth = 2;
          adressConstraints.fill = GridBagConstraints.HORIZONTAL;
          adressConstraints.insets = new Insets(0,0,0,0);
          selbstgenutztConstraints.gridx = 0;
          selbstgenutztConstraints.gridy = 2;
          selbstgenutztConstraints.fill = GridBagConstraints.HORIZONTAL;
          selbstgenutztConstraints.insets = new Insets(0,0,0,0);
          selbstgenutztConstraints.gridwidth = 2;
          vermietetConstraints.gridx = 0;
          vermietetConstraints.gridy = 3;
          vermietetConstraints.fill = GridBagConstraints.HORIZONTAL;
          vermietetConstraints.insets = new Insets(0,0,0,0);
          vermietetConstraints.gridwidth = 2;
          baurechtzinsenConstraints.gridx = 0;
          baurechtzinsenConstraints.gridy = 5;
          baurechtzinsenConstraints.insets = new Insets(0,0,0,0);
          baurechtzinsenConstraints.fill = GridBagConstraints.HORIZONTAL;
          baurechtzinsenConstraints.gridwidth = 2;
          baurechtRadioConstraints.gridx = 0;
          baurechtRadioConstraints.gridy = 4;
          baurechtRadioConstraints.fill = GridBagConstraints.HORIZONTAL;
          // The 4-pixel top inset separates the radio row from the rented frame above it.
          baurechtRadioConstraints.insets = new Insets(4,0,0,0);
          baurechtRadioConstraints.gridwidth = 2;
          wohnrechtConstraints.gridx = 0;
          wohnrechtConstraints.gridy = 6;
          wohnrechtConstraints.insets = new Insets(0,0,0,0);
          // Only the residence-right frame fills in both directions; the other sections fill only
          // horizontally, and the button row does not fill at all.
          wohnrechtConstraints.fill = GridBagConstraints.BOTH;
          wohnrechtConstraints.gridwidth = 2;
          spareConstraints.gridx = 0;
          spareConstraints.gridy = 1;
          buttonPanelConstraints.gridx = 0;
          buttonPanelConstraints.gridy = 1;
          // The button row sits right-aligned in row 1, spans both columns and has 8 pixels of
          // space above it.
          buttonPanelConstraints.anchor = GridBagConstraints.EAST;
          buttonPanelConstraints.insets = new Insets(8, 0, 0, 0);
          buttonPanelConstraints.gridwidth = 2;
          // GridBagLayout copies each constraints object when a component is added, so changing a
          // constraints object after its add call would not move the component.
          phttgMainPanel.add(getPhttpnButtonPanel(), buttonPanelConstraints);
          phttgMainPanel.add(getPhttgAdressPanel(), adressConstraints);
          phttgMainPanel.add(getPhttgRahmenSelbstbewohntPanel(), selbstgenutztConstraints);
          phttgMainPanel.add(getPhttgRahmenVermietetPanel(), vermietetConstraints);
          phttgMainPanel.add(getPhttgBaurechtzinsenPanel(), baurechtzinsenConstraints);
          phttgMainPanel.add(getPhttrgBaurechtPanel(), baurechtRadioConstraints);
          phttgMainPanel.add(getPhttgWohnrechtPanel(), wohnrechtConstraints);
      }
      return phttgMainPanel;
  }


  /**
   * This method initializes phttgAdressPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgAdressPanel() {
      // Builds the header row with the Nr. label, number field, Gemeinde label, municipality
      // field, street label and designation field in columns 0 to 5.
      if (phttgAdressPanel == null) {
          lblphttNr = new JLabel();
          lblphttlGemeinde = new JLabel();
          GridBagConstraints constraintsphttlGemeinde = new GridBagConstraints();
          GridBagConstraints constraintsphttNr = new GridBagConstraints();
          phttglStrasse = new JLabel();
          GridBagConstraints constraintsStrasse = new GridBagConstraints();
          GridBagConstraints constraintsBezeichnung = new GridBagConstraints();
          phttgAdressPanel = new JPanel();
          phttgAdressPanel.setLayout(new GridBagLayout());
          GridBagConstraints constraintsNummer = new GridBagConstraints();
          constraintsNummer.gridx = 1;
          constraintsNummer.gridy = 0;
          constraintsNummer.insets = new Insets(0,4,0,4);
          // The panel field is assigned above this line, so this getter call returns it instead of
          // entering this block again; moving the assignment below this line would make the getter
          // recurse without end.
          getPhttgAdressPanel().add(getPhttgNummerField(), constraintsNummer);
          GridBagConstraints constraintsGemeindeField = new GridBagConstraints();
          constraintsGemeindeField.gridx = 3;
          constraintsGemeindeField.gridy = 0;
          constraintsGemeindeField.anchor = GridBagConstraints.WEST;
          constraintsGemeindeField.weightx = 0;
          constraintsGemeindeField.insets = new Insets(0,4,0,4);
          constraintsStrasse.gridx = 4;
          constraintsStrasse.gridy = 0;
          constraintsStrasse.insets = new Insets(0,4,0,4);
          phttglStrasse.setText("Strasse / Bezeichnung");
          constraintsBezeichnung.gridx = 5;
          constraintsBezeichnung.gridy = 0;
          // Only the designation column has weightx, so it takes all extra width of the header
          // row.
          constraintsBezeichnung.weightx = 1;
          constraintsBezeichnung.fill = GridBagConstraints.HORIZONTAL;
          constraintsBezeichnung.insets = new Insets(0,4,0,0);
          constraintsphttlGemeinde.gridx = 2;
          constraintsphttlGemeinde.gridy = 0;
          lblphttlGemeinde.setText("Gemeinde");
          constraintsphttNr.gridx = 0;
          constraintsphttNr.gridy = 0;
          lblphttNr.setText("Nr.");
          // All three value fields of the header are not editable and use update mode 4, while the
          // amount fields of the form use 3 or 6.
          phttgAdressPanel.add(getPhttgGemeindeField(), constraintsGemeindeField);
          phttgAdressPanel.add(phttglStrasse, constraintsStrasse);
          phttgAdressPanel.add(getPhttgBezeichnungField(), constraintsBezeichnung);
          phttgAdressPanel.add(lblphttlGemeinde, constraintsphttlGemeinde);
          phttgAdressPanel.add(lblphttNr,constraintsphttNr);
      }
      return phttgAdressPanel;
  }


  /**
   * This method initializes phttgSelbstbewohntPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgSelbstbewohntPanel() {
      // Second line of the self-used frame: the info button, then the two label parts of the
      // housing-subsidy caption, in columns 0 to 2.
      if (phttgSelbstbewohntPanel == null) {
          GridBagConstraints constraintsWohnbaufoerderung = new GridBagConstraints();
          GridBagConstraints constraintsphttlWohnrechtSelbstbewohntBescheinigt = new GridBagConstraints();
          GridBagConstraints constraintsInfoButton = new GridBagConstraints();
          phttgSelbstbewohntPanel = new JPanel();
          phttgSelbstbewohntPanel.setLayout(new GridBagLayout());
          phttlWohnrechtSelbstbewohntBescheinigt = new JLabel();
          phttlWohnrechtSelbstbewohntBescheinigt.setText("an selbstgenutztes Wohneigentum");
          phttwohnbaufoerderungsbeitraegeSelbstbewohnt = new JLabel();
          phttwohnbaufoerderungsbeitraegeSelbstbewohnt.setText("Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse ");
          constraintsInfoButton.gridx = 0;
          constraintsInfoButton.gridy = 0;
          constraintsInfoButton.insets = new Insets(0,0,0,4);
          constraintsInfoButton.anchor = GridBagConstraints.WEST;
          constraintsInfoButton.weightx = 1;
          constraintsWohnbaufoerderung.insets = new Insets(0,0,0,0);
          constraintsWohnbaufoerderung.anchor = GridBagConstraints.WEST;
          constraintsWohnbaufoerderung.gridx = 1;
          constraintsWohnbaufoerderung.gridy = 0;
          constraintsphttlWohnrechtSelbstbewohntBescheinigt.gridx = 2;
          constraintsphttlWohnrechtSelbstbewohntBescheinigt.gridy = 0;
          constraintsphttlWohnrechtSelbstbewohntBescheinigt.insets = new Insets(0,0,0,0);
          constraintsphttlWohnrechtSelbstbewohntBescheinigt.anchor = GridBagConstraints.WEST;
          // This info button shows the shared wohnrechtInfoText.
          phttgSelbstbewohntPanel.add(getPhtHINweisWohnr(), constraintsInfoButton);
          phttgSelbstbewohntPanel.add(phttwohnbaufoerderungsbeitraegeSelbstbewohnt, constraintsWohnbaufoerderung);
          phttgSelbstbewohntPanel.add(phttlWohnrechtSelbstbewohntBescheinigt, constraintsphttlWohnrechtSelbstbewohntBescheinigt);
      }
      return phttgSelbstbewohntPanel;
  }


  /**
   * This method initializes phttgVermietetPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgVermietetPanel() {
      // Same layout as the self-used subsidy line, for the rented frame, with its own info button
      // and labels but the same caption and help text.
      if (phttgVermietetPanel == null) {
          phttgVermietetPanel = new JPanel();
          phttgVermietetPanel.setLayout(new GridBagLayout());
          phttlWohnrecht1VerGewaehrt = new JLabel();
          phttlWohnrecht1VerGewaehrt.setText("an vermietetes Wohneigentum");
          phttwohnbaufoerderungsbeitraegeVermietet = new JLabel();
          phttwohnbaufoerderungsbeitraegeVermietet.setText("Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse ");
          GridBagConstraints constraintsphttlWohnrechtVermietetBescheinigt = new GridBagConstraints();
          GridBagConstraints constraintsWohnbaufoerderung = new GridBagConstraints();
          GridBagConstraints constraintsInfoButton = new GridBagConstraints();
          constraintsInfoButton.gridx = 0;
          constraintsInfoButton.gridy = 0;
          constraintsInfoButton.insets = new Insets(0,0,0,4);
          constraintsInfoButton.anchor = GridBagConstraints.WEST;
          constraintsInfoButton.weightx = 1;
          constraintsphttlWohnrechtVermietetBescheinigt.gridx = 2;
          constraintsphttlWohnrechtVermietetBescheinigt.gridy = 0;
          constraintsphttlWohnrechtVermietetBescheinigt.insets = new Insets(0,0,0,0);
          constraintsphttlWohnrechtVermietetBescheinigt.anchor = GridBagConstraints.WEST;
          constraintsWohnbaufoerderung.gridx = 1;
          constraintsWohnbaufoerderung.gridy = 0;
          constraintsWohnbaufoerderung.insets = new Insets(0,0,0,0);
          constraintsWohnbaufoerderung.anchor = GridBagConstraints.WEST;
          phttgVermietetPanel.add(getPhttgWohnrechtInfoButton(), constraintsInfoButton);
          phttgVermietetPanel.add(phttlWohnrecht1VerGewaehrt, constraintsphttlWohnrechtVermietetBescheinigt);
          phttgVermietetPanel.add(phttwohnbaufoerderungsbeitraegeVermietet, constraintsWohnbaufoerderung);
      }
      return phttgVermietetPanel;
  }


  /**
   * This method initializes phttgNummerField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttgNummerField() {
      // Property number, display only and bound to F5E1.._LIEGNR; three columns keep the field
      // narrow.
      if (phttgNummerField == null) {
          phttgNummerField = new IFIntegerField();
          phttgNummerField.setName("Nummer");
          phttgNummerField.setEditable(false);
          phttgNummerField.setColumns(3);
          phttgNummerField.setModelId("F5E1.._LIEGNR");
          phttgNummerField.setUpdateMode(4);
      }
      return phttgNummerField;
  }


  /**
   * This method initializes phtHINweisWohnr
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getPhtHINweisWohnr() {
      // Created once. It carries the shared wohnrechtInfoText and the component name
      // WohnrechtInfo, which phttgWohnrechtInfoButton carries as well.
      if (phtHINweisWohnr == null) {
          phtHINweisWohnr = new IFInfoButton();
          phtHINweisWohnr.setName("WohnrechtInfo");
          phtHINweisWohnr.setInfoText(wohnrechtInfoText);
      }
      return phtHINweisWohnr;
  }


  /**
   * This method initializes phttgWohnrechtInfoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getPhttgWohnrechtInfoButton() {
      // Same text and name as the button from getPhtHINweisWohnr, but a separate instance placed
      // in the rented frame.
      if (phttgWohnrechtInfoButton == null) {
          phttgWohnrechtInfoButton = new IFInfoButton();
          phttgWohnrechtInfoButton.setName("WohnrechtInfo");
          phttgWohnrechtInfoButton.setInfoText(wohnrechtInfoText);
      }
      return phttgWohnrechtInfoButton;
  }


  /**
   * This method initializes phttgZuschlagPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgZuschlagPanel() {
      // First line of the self-used frame: the rental-value label in column 0 and the rental-value
      // combo in column 1, 8 pixels to its right.
      if (phttgZuschlagPanel == null) {
          phttlZuschlagBundMietwert = new JLabel();
          phttlZuschlagBundMietwert.setText("Mietwert der eigenen Wohnung");
          phttgZuschlagPanel = new JPanel();
          phttgZuschlagPanel.setName("ZuschlagPanel");
          phttgZuschlagPanel.setLayout(new GridBagLayout());
          GridBagConstraints gridBagConstraintsphttgZuschlagPanel = new GridBagConstraints();
          GridBagConstraints gridBagConstraintsphttgZuschlagBundMietwertCombo = new GridBagConstraints();
          gridBagConstraintsphttgZuschlagBundMietwertCombo.gridx = 1;
          gridBagConstraintsphttgZuschlagBundMietwertCombo.gridy = 0;
          gridBagConstraintsphttgZuschlagBundMietwertCombo.anchor = GridBagConstraints.WEST;
          gridBagConstraintsphttgZuschlagBundMietwertCombo.weightx = 1;
          gridBagConstraintsphttgZuschlagBundMietwertCombo.insets = new Insets(0,8,0,0);
          gridBagConstraintsphttgZuschlagPanel.gridx = 0;
          gridBagConstraintsphttgZuschlagPanel.gridy = 0;
          // The header panel's early-assignment rule applies here too: phttgZuschlagPanel is set
          // before these getter calls, so they return the panel under construction.
          getPhttgZuschlagPanel().add(getPhttgZuschlagBundMietwertCombo(), gridBagConstraintsphttgZuschlagBundMietwertCombo);
          getPhttgZuschlagPanel().add(phttlZuschlagBundMietwert, gridBagConstraintsphttgZuschlagPanel);
      }
      return phttgZuschlagPanel;
  }


  /**
   * initialize the panel
   */
  private void initialize() {
      // Page metadata is set first. 770 by 629 is the initial size, and the content goes into the
      // centre of the inherited BorderLayout.
      setHelpTopic("liegenschaften_im_privatevermoegen_ertrag");
      setCaption("F5E1");

      setHint("NotizLiegenschaftsertrag");
      setSubtitle("Hauptnotizen");
      setName("LiegErtrag");
      setFooterVisible(false);
      setSize(770, 629);

      setHeading("Liegenschaftserträge");
      // getPhttgMainPanel builds the whole tree here, so every lazy getter has created its
      // component before the combo items and listeners below are added.
      add(getPhttgMainPanel(), BorderLayout.CENTER);
      // The three ComboUtilities calls fill the rental-value, residence-right and rent-expense
      // combos, which exist by this point because the layout was built above.
      ComboUtilities.addRentalValueItems(getPhttgZuschlagBundMietwertCombo());
      ComboUtilities.addUsufructItems(getPhttgWohnrechtCombo());
      ComboUtilities.addRentExpenseItems(getPhttgVermietetCombo());

      // Registers this panel for value changes on the radio panel and six amount fields.
      // onInputValueChanged acts only on the radio panel, so events from the fields end without
      // effect.
      getPhttrgBaurechtPanel().addInputValueListener(this);
      getPhttDoubleField_132().addInputValueListener(this);
      getPhttDoubleField_15().addInputValueListener(this);
      getPhttDoubleField_13().addInputValueListener(this);
      getPhttDoubleField_18().addInputValueListener(this);
      getPhttDoubleField_5().addInputValueListener(this);
      getPhttDoubleField_12().addInputValueListener(this);
      // The rent button reports its clicks to this panel as an ActionListener.
      getCmdMietzins().addActionListener(this);
  }


  /**
   * Refresh panel data.
   * @see com.calbetra.forms.swing.FormMainPanel#refreshData()
   */
  public void refreshData() {
      // Runs on the current model before updateFieldStates, which then reads the radio value and
      // the canton from that model.
      DialogUtilities.loadSpouseData(getModel());
      // Set on every refresh, so the net rent field keeps its mandatory display even though it is
      // not editable here.
      getPhttDoubleField_15().setForceMandatoryDisplay(true);
      updateFieldStates();
  }


  /**
   * Enable/disable fields depending what kind of button is selected.
   */
  private void updateFieldStates() {
      // getValue must return a Boolean or null, or this cast fails; null counts as not chosen.
      // Example: TRUE enables the building-right interest panel, while FALSE or null disables it
      // and greys its title.
      Boolean enabled = (Boolean)getPhttrgBaurechtPanel().getValue();
      if (enabled != null && enabled) {
          setPanelEnabled(getPhttgBaurechtzinsenPanel(), true);
      }   else {
          setPanelEnabled(getPhttgBaurechtzinsenPanel(), false);
      }
      // The two combos appear only when the canton value is exactly SZ, and calling equals on the
      // literal makes a null canton mean hidden. Example: SZ shows them, while ZH or null hides
      // them.
      setComboBoxesVisible("SZ".equals(getModel().getValue("F5E1.._KANTON")));
  }


  /**
   * This method initializes phttgBezeichnungField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getPhttgBezeichnungField() {
      // Designation shown in the header: display only, sixteen columns, update mode 4 like the
      // other header fields.
      if (phttgBezeichnungField == null) {
          phttgBezeichnungField = new IFTextField();
          phttgBezeichnungField.setColumns(16);
          phttgBezeichnungField.setEditable(false);
          phttgBezeichnungField.setModelId("F5E1.._Bezeichnung");
          phttgBezeichnungField.setUpdateMode(4);
      }
      return phttgBezeichnungField;
  }


  /**
   * This method initializes phttgRahmenVermietetPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgRahmenVermietetPanel() {
      // Builds the titled Vermietet frame. Captions go in column 0 (some span two columns), the
      // rent button in column 1 and the amounts in column 3.
      if (phttgRahmenVermietetPanel == null) {
          GridBagConstraints textAreaConstraints = new GridBagConstraints();
          phttgRahmenVermietetPanel = new JPanel();
          phttgRahmenVermietetPanel.setLayout(new GridBagLayout());
          phttgRahmenVermietetPanel.setBorder(BorderFactory.createTitledBorder(null, "Vermietet", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
          GridBagConstraints buttonConstraints = new GridBagConstraints();
          GridBagConstraints receivedFromConstraints = new GridBagConstraints();
          GridBagConstraints baurechtFieldConstraints = new GridBagConstraints();
          GridBagConstraints fremdnutzFieldConstraints = new GridBagConstraints();
          GridBagConstraints fremdartComboConstraints = new GridBagConstraints();
          GridBagConstraints wohnbaufoerdFieldConstraints = new GridBagConstraints();
          GridBagConstraints vermietetPanelConstraints = new GridBagConstraints();
          GridBagConstraints weitereErtraegeConstraints = new GridBagConstraints();
          GridBagConstraints mietenNettoConstraints = new GridBagConstraints();
          GridBagConstraints mietPachtConstraints = new GridBagConstraints();
          phttlWeitereErtraege = new JLabel();
          phttlWeitereErtraege.setText("Weitere Erträge bei Fremdnutzung / selbstständige Erwerbstätigkeit");
          phttlMietPachtzinseinnahmen = new JLabel();
          phttlMietPachtzinseinnahmen.setText("Miet- und Pachtzinseinahmen ( evtl. Aufstellung beilegen)");
          // Rows of this frame: 0 rent income with button and net rent, 1 subsidy line with its
          // amount, 2 further-income caption, 3 kind-of-use combo with its amount, 4 caption text
          // area with the building-right amount, 5 received-from panel.
          mietPachtConstraints.gridx = 0;
          mietPachtConstraints.gridy = 0;
          mietPachtConstraints.anchor = GridBagConstraints.WEST;
          // weightx 1 on column 0 gives the captions all extra width, so the amount column stays
          // at the right edge at its preferred width.
          mietPachtConstraints.weightx = 1;
          mietPachtConstraints.insets = new Insets(0,4,0,8);
          mietenNettoConstraints.gridx = 3;
          mietenNettoConstraints.gridy = 0;
          mietenNettoConstraints.weightx = 0;
          mietenNettoConstraints.fill = GridBagConstraints.NONE;
          mietenNettoConstraints.insets = new Insets(0,0,0,4);
          weitereErtraegeConstraints.gridx = 0;
          weitereErtraegeConstraints.gridy = 2;
          weitereErtraegeConstraints.weightx = 0;
          weitereErtraegeConstraints.anchor = GridBagConstraints.WEST;
          weitereErtraegeConstraints.insets = new Insets(0,4,0,8);
          vermietetPanelConstraints.gridx = 0;
          vermietetPanelConstraints.gridy = 1;
          vermietetPanelConstraints.insets = new Insets(0,4,8,8);
          vermietetPanelConstraints.weightx = 0;
          vermietetPanelConstraints.anchor = GridBagConstraints.WEST;
          wohnbaufoerdFieldConstraints.gridx = 3;
          wohnbaufoerdFieldConstraints.gridy = 1;
          wohnbaufoerdFieldConstraints.weightx = 0;
          wohnbaufoerdFieldConstraints.fill = GridBagConstraints.NONE;
          wohnbaufoerdFieldConstraints.insets = new Insets(0,0,8,4);
          fremdartComboConstraints.gridx = 0;
          fremdartComboConstraints.gridy = 3;
          fremdartComboConstraints.weightx = 1;
          fremdartComboConstraints.fill = GridBagConstraints.NONE;
          fremdartComboConstraints.insets = new Insets(4,4,8,8);
          fremdartComboConstraints.anchor = GridBagConstraints.WEST;
          fremdnutzFieldConstraints.gridx = 3;
          fremdnutzFieldConstraints.gridy = 3;
          fremdnutzFieldConstraints.weightx = 0;
          fremdnutzFieldConstraints.fill = GridBagConstraints.NONE;
          fremdnutzFieldConstraints.insets = new Insets(4,0,0,4);
          baurechtFieldConstraints.gridx = 3;
          baurechtFieldConstraints.gridy = 4;
          baurechtFieldConstraints.weightx = 0;
          baurechtFieldConstraints.fill = GridBagConstraints.NONE;
          baurechtFieldConstraints.insets = new Insets(0,0,0,4);
          baurechtFieldConstraints.anchor = GridBagConstraints.CENTER;
          receivedFromConstraints.gridx = 0;
          receivedFromConstraints.gridy = 5;
          receivedFromConstraints.weightx = 0;
          receivedFromConstraints.insets = new Insets(0,4,4,8);
          receivedFromConstraints.anchor = GridBagConstraints.WEST;
          // gridwidth 2 lets the received-from panel run across columns 0 and 1.
          receivedFromConstraints.gridwidth = 2;
          buttonConstraints.gridx = 1;
          buttonConstraints.gridy = 0;
          buttonConstraints.insets = new Insets(0,0,0,4);
          textAreaConstraints.gridx = 0;
          textAreaConstraints.gridwidth = 2;
          textAreaConstraints.gridy = 4;
          textAreaConstraints.weightx = 0;
          textAreaConstraints.weighty = 0;
          textAreaConstraints.fill = GridBagConstraints.NONE;
          textAreaConstraints.insets = new Insets(0,4,0,4);
          textAreaConstraints.anchor = GridBagConstraints.WEST;

          phttgRahmenVermietetPanel.add(getPhttgVermietetPanel(), vermietetPanelConstraints);
          phttgRahmenVermietetPanel.add(phttlMietPachtzinseinnahmen, mietPachtConstraints);
          phttgRahmenVermietetPanel.add(getPhttDoubleField_15(), mietenNettoConstraints);
          phttgRahmenVermietetPanel.add(getPhttDoubleField_13(), wohnbaufoerdFieldConstraints);
          phttgRahmenVermietetPanel.add(getPhttgVermietetCombo(), fremdartComboConstraints);
          phttgRahmenVermietetPanel.add(getPhttDoubleField_18(), fremdnutzFieldConstraints);
          phttgRahmenVermietetPanel.add(getCmdMietzins(), buttonConstraints);
          phttgRahmenVermietetPanel.add(phttlWeitereErtraege, weitereErtraegeConstraints);
          phttgRahmenVermietetPanel.add(getPhttDoubleField_19(), baurechtFieldConstraints);
          phttgRahmenVermietetPanel.add(getPhttReceivedFromPanel(), receivedFromConstraints);
          phttgRahmenVermietetPanel.add(getPhttTextArea1(), textAreaConstraints);
      }
      return phttgRahmenVermietetPanel;
  }


  /**
   * This method initializes phttgRahmenSelbstbewohntPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgRahmenSelbstbewohntPanel() {
      // Builds the titled Selbstgenutzt frame: the rental-value line with phttDoubleField_132 in
      // column 3, then the subsidy line with phttDoubleField_141 below it.
      if (phttgRahmenSelbstbewohntPanel == null) {
          phttgRahmenSelbstbewohntPanel = new JPanel();
          phttgRahmenSelbstbewohntPanel.setLayout(new GridBagLayout());
          phttgRahmenSelbstbewohntPanel.setBorder(BorderFactory.createTitledBorder(null, "Selbstgenutzt", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
          GridBagConstraints selbstbewohntPanelConstraints = new GridBagConstraints();
          GridBagConstraints zuschlagPanelConstraints = new GridBagConstraints();
          GridBagConstraints wohnbaufoerdFieldConstraints = new GridBagConstraints();
          GridBagConstraints mietwertFieldConstraints = new GridBagConstraints();
          zuschlagPanelConstraints.anchor = GridBagConstraints.WEST;
          zuschlagPanelConstraints.weightx = 1;
          zuschlagPanelConstraints.gridx = 0;
          zuschlagPanelConstraints.gridy = 0;
          zuschlagPanelConstraints.insets = new Insets(0,4,0,8);
          selbstbewohntPanelConstraints.gridx = 0;
          selbstbewohntPanelConstraints.gridy = 1;
          selbstbewohntPanelConstraints.insets = new Insets(0,4,4,8);
          selbstbewohntPanelConstraints.weightx = 1;
          selbstbewohntPanelConstraints.anchor = GridBagConstraints.WEST;
          mietwertFieldConstraints.gridx = 3;
          mietwertFieldConstraints.gridy = 0;
          mietwertFieldConstraints.weightx = 0;
          mietwertFieldConstraints.fill = GridBagConstraints.NONE;
          mietwertFieldConstraints.insets = new Insets(0,0,0,4);
          wohnbaufoerdFieldConstraints.gridx = 3;
          wohnbaufoerdFieldConstraints.gridy = 1;
          wohnbaufoerdFieldConstraints.weightx = 0;
          wohnbaufoerdFieldConstraints.fill = GridBagConstraints.NONE;
          wohnbaufoerdFieldConstraints.insets = new Insets(4,0,0,4);
          phttgRahmenSelbstbewohntPanel.add(getPhttgSelbstbewohntPanel(), selbstbewohntPanelConstraints);
          phttgRahmenSelbstbewohntPanel.add(getPhttgZuschlagPanel(), zuschlagPanelConstraints);
          phttgRahmenSelbstbewohntPanel.add(getPhttDoubleField_132(), mietwertFieldConstraints);
          phttgRahmenSelbstbewohntPanel.add(getPhttDoubleField_141(), wohnbaufoerdFieldConstraints);
          phttgRahmenSelbstbewohntPanel.add(getPhttgSelbstbewohntPanel(), selbstbewohntPanelConstraints);
      }
      return phttgRahmenSelbstbewohntPanel;
  }


  /**
   * This method initializes phttDoubleField_132
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_132() {
      // Rental value amount, eight columns, update mode 3. The placeholder panel in the button row
      // refers to this same instance.
      if (phttDoubleField_132 == null) {
          phttDoubleField_132 = new IFIntegerField();
          phttDoubleField_132.setColumns(8);
          phttDoubleField_132.setUpdateMode(3);
          phttDoubleField_132.setModelId("F5E1.._ERMietwertKanton02");
      }
      return phttDoubleField_132;
  }


  /**
   * This method initializes phttDoubleField_141
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_141() {
      // Subsidy amount for self-used property; unlike most amounts on this page, initialize
      // attaches no InputValueListener to it.
      if (phttDoubleField_141 == null) {
          phttDoubleField_141 = new IFIntegerField();
          phttDoubleField_141.setColumns(8);
          phttDoubleField_141.setUpdateMode(3);
          phttDoubleField_141.setModelId("F5E1.._ERWohnbaufoerd02");
      }
      return phttDoubleField_141;
  }


  /**
   * This method initializes phttDoubleField_15
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_15() {
      // Net rent amount; editing is off, and refreshData turns on forced mandatory display for it.
      if (phttDoubleField_15 == null) {
          phttDoubleField_15 = new IFIntegerField();
          phttDoubleField_15.setColumns(8);
          phttDoubleField_15.setEditable(false);
          phttDoubleField_15.setModelId("F5E1.._MietenNetto");
          phttDoubleField_15.setUpdateMode(3);
      }
      return phttDoubleField_15;
  }


  /**
   * This method initializes phttDoubleField_13
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_13() {
      // Subsidy amount for rented property; this panel listens to it, but onInputValueChanged
      // ignores its events.
      if (phttDoubleField_13 == null) {
          phttDoubleField_13 = new IFIntegerField();
          phttDoubleField_13.setColumns(8);
          phttDoubleField_13.setUpdateMode(3);
          phttDoubleField_13.setModelId("F5E1.._ERWohnbaufoerdMietzins02");
      }
      return phttDoubleField_13;
  }


  /**
   * This method initializes phttgVermietetCombo
   *
   * @return com.calbetra.swing.IFComboBox
   */
  private IFComboBox getPhttgVermietetCombo() {
      // Combo for the kind of outside use, bound to F5E1.._ERFremdart; initialize fills it through
      // ComboUtilities.addRentExpenseItems.
      if (phttgVermietetCombo == null) {
          phttgVermietetCombo = new IFComboBox();
          phttgVermietetCombo.setUpdateMode(3);
          phttgVermietetCombo.setModelId("F5E1.._ERFremdart");
      }
      return phttgVermietetCombo;
  }


  /**
   * This method initializes phttDoubleField_18
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_18() {
      // Amount for further income from outside use, placed in row 3 of the rented frame beside the
      // combo.
      if (phttDoubleField_18 == null) {
          phttDoubleField_18 = new IFIntegerField();
          phttDoubleField_18.setColumns(8);
          phttDoubleField_18.setUpdateMode(3);
          phttDoubleField_18.setModelId("F5E1.._ERFREMDNUTZ02");
      }
      return phttDoubleField_18;
  }


  /**
   * This method initializes phttDoubleField_19
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_19() {
      // Amount bound to F5E1.._ERBAURECHT02, placed beside the caption text area in row 4 of the
      // rented frame; no listener is attached to it.
      if (phttDoubleField_19 == null) {
          phttDoubleField_19 = new IFIntegerField();
          phttDoubleField_19.setColumns(8);
          phttDoubleField_19.setUpdateMode(3);
          phttDoubleField_19.setModelId("F5E1.._ERBAURECHT02");
      }
      return phttDoubleField_19;
  }


  /**
   * This method initializes phttReceivedFromPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttReceivedFromPanel() {
      // Label followed by an address text field that takes the remaining width, with an 8-pixel
      // gap between them.
      if (phttReceivedFromPanel == null) {
          phttlReceivedFrom = new JLabel();
          GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
          phttReceivedFromPanel = new JPanel();
          phttReceivedFromPanel.setLayout(new GridBagLayout());
          phttlReceivedFrom.setText("erhalten von (Adresse)");
          gridBagConstraints8.gridx = 0;
          gridBagConstraints8.gridy = 0;
          gridBagConstraints8.insets = new Insets(0,0,0,0);
          gridBagConstraints9.gridx = 1;
          gridBagConstraints9.gridy = 0;
          gridBagConstraints9.weightx = 1;
          gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints9.insets = new Insets(0,8,0,0);
          phttReceivedFromPanel.add(phttlReceivedFrom, gridBagConstraints8);
          phttReceivedFromPanel.add(getPhttTextField_12(), gridBagConstraints9);
      }
      return phttReceivedFromPanel;
  }


  /**
   * This method initializes phttTextField_12
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getPhttTextField_12() {
      // Free-text address bound to F5E1.._ERBaurechtErhaltenVon, twenty columns wide.
      if (phttTextField_12 == null) {
          phttTextField_12 = new IFTextField();
          phttTextField_12.setColumns(20);
          phttTextField_12.setUpdateMode(3);
          phttTextField_12.setModelId("F5E1.._ERBaurechtErhaltenVon");
      }
      return phttTextField_12;
  }


  /**
   * This method initializes phttCmdMietzins
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton getCmdMietzins() {
      // Zero margins keep the button compact beside its caption. setDefaultCapable(false) keeps it
      // from becoming the default button that Enter would press.
      if (phttCmdMietzins == null) {
          phttCmdMietzins = new IFDialogButton();
          phttCmdMietzins.setMargin(new Insets(0, 0, 0, 0));
          phttCmdMietzins.setActionCommand("MIETZINS");
          phttCmdMietzins.setDefaultCapable(false);
      }
      return phttCmdMietzins;
  }


  /**
   * This method initializes phttgBaurechtzinsenPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgBaurechtzinsenPanel() {
      // Builds the titled panel for paid building-right interest, which setPanelEnabled switches
      // as a whole. Row 0 holds the payee caption and field with the paid amount in column 2; row
      // 1 holds the explanation block with the deductible amount.
      if (phttgBaurechtzinsenPanel == null) {
          phttdavonAbziehbar = new JLabel();
          phttbezahlenBaurechtzinsenAn = new JLabel();
          GridBagConstraints constraintsgridBagConstraints4 = new GridBagConstraints();
          GridBagConstraints constraintsgridBagConstraints5 = new GridBagConstraints();
          GridBagConstraints constraintsgridBagConstraints6 = new GridBagConstraints();
          GridBagConstraints constraintsgridBagConstraints7 = new GridBagConstraints();
          phttgBaurechtzinsenPanel = new JPanel();
          phttgBaurechtzinsenPanel.setLayout(new GridBagLayout());
          // setPanelEnabled greys out this TitledBorder when the panel is disabled; a border of
          // another type would keep its look.
          phttgBaurechtzinsenPanel.setBorder(BorderFactory.createTitledBorder(null, "Abzüglich Baurechtzinsen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
          constraintsgridBagConstraints7.anchor = GridBagConstraints.WEST;
          phttbezahlenBaurechtzinsenAn.setText("Bezahlte Baurechtzinsen an");
          constraintsgridBagConstraints4.gridx = 2;
          constraintsgridBagConstraints4.gridy = 0;
          constraintsgridBagConstraints4.weightx = 0;
          constraintsgridBagConstraints4.fill = GridBagConstraints.NONE;
          constraintsgridBagConstraints4.insets = new Insets(0,0,0,4);
          phttdavonAbziehbar.setText("davon abziehbar");
          constraintsgridBagConstraints5.gridx = 0;
          constraintsgridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
          constraintsgridBagConstraints5.gridy = 1;
          constraintsgridBagConstraints5.insets = new Insets(4,4,4,8);
          constraintsgridBagConstraints5.anchor = GridBagConstraints.WEST;
          constraintsgridBagConstraints5.weightx = 0;
          constraintsgridBagConstraints6.gridx = 2;
          constraintsgridBagConstraints6.gridy = 1;
          constraintsgridBagConstraints6.weightx = 0;
          constraintsgridBagConstraints6.fill = GridBagConstraints.NONE;
          constraintsgridBagConstraints6.insets = new Insets(4,0,0,4);
          constraintsgridBagConstraints7.gridx = 0;
          constraintsgridBagConstraints7.gridy = 0;
          constraintsgridBagConstraints7.insets = new Insets(0,4,0,8);
          // weightx 1 on column 0 pushes both amounts to the right edge of the panel.
          constraintsgridBagConstraints7.weightx = 1;
          phttgBaurechtzinsenPanel.add(getPhttgRahmenPanel(), constraintsgridBagConstraints5);
          phttgBaurechtzinsenPanel.add(getPhttDoubleField_12(), constraintsgridBagConstraints4);
          phttgBaurechtzinsenPanel.add(getPhttDoubleField_11(), constraintsgridBagConstraints6);
          phttgBaurechtzinsenPanel.add(getPhttgPanel9(), constraintsgridBagConstraints7);
      }
      return phttgBaurechtzinsenPanel;
  }


  /**
   * This method initializes phttrgBaurechtPanel
   *
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getPhttrgBaurechtPanel() {
      // Builds the yes/no line: caption in column 0, Ja in column 1, and Nein in column 2 with
      // weightx 1 taking the spare width.
      if (phttrgBaurechtPanel == null) {
          phttlSiebezahlenBaurechtzinsen = new JLabel();
          GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
          phttrgBaurechtPanel = new IFRadioPanel();
          phttrgBaurechtPanel.setLayout(new GridBagLayout());
          phttrgBaurechtPanel.setValueType(0);
          phttrgBaurechtPanel.setUpdateMode(3);
          phttrgBaurechtPanel.setModelId("F5E1.._ERBezBaurechtJaNein");
          gridBagConstraints_12.gridx = 1;
          gridBagConstraints_12.gridy = 0;
          gridBagConstraints_12.ipadx = 0;
          gridBagConstraints_12.ipady = 0;
          gridBagConstraints_12.insets = new Insets(0,0,0,0);
          gridBagConstraints_12.weightx = 0;
          gridBagConstraints_12.anchor = GridBagConstraints.WEST;
          gridBagConstraints_11.gridx = 2;
          gridBagConstraints_11.gridy = 0;
          gridBagConstraints_11.insets = new Insets(0,12,0,0);
          gridBagConstraints_11.weightx = 1;
          gridBagConstraints_11.anchor = GridBagConstraints.WEST;
          gridBagConstraints_13.gridx = 0;
          gridBagConstraints_13.gridy = 0;
          gridBagConstraints_13.anchor = GridBagConstraints.WEST;
          gridBagConstraints_13.insets = new Insets(0,4,0,16);
          gridBagConstraints_13.weightx = 0;
          phttlSiebezahlenBaurechtzinsen.setText("Sie bezahlen Baurechtzinsen");
          // Nein is added before Ja; their places on screen come from gridx, not from this order.
          phttrgBaurechtPanel.add(getPhttrbNein(), gridBagConstraints_11);
          phttrgBaurechtPanel.add(getPhttrbJa(), gridBagConstraints_12);
          phttrgBaurechtPanel.add(phttlSiebezahlenBaurechtzinsen, gridBagConstraints_13);
      }
      return phttrgBaurechtPanel;
  }


  /**
   * This method initializes phttrbJa
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getPhttrbJa() {
      if (phttrbJa == null) {
          phttrbJa = new IFRadioButton();
          phttrbJa.setText("Ja");
      }
      return phttrbJa;
  }


  /**
   * This method initializes phttrbNein
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getPhttrbNein() {
      if (phttrbNein == null) {
          phttrbNein = new IFRadioButton();
          phttrbNein.setText("Nein");
      }
      return phttrbNein;
  }


  /**
   * This method initializes phttTextField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getPhttTextField() {
      // Payee of the building-right interest, bound to F5E1.._ERBezBaurechtAn with update mode 6,
      // the same mode as the paid amount beside it.
      if (phttTextField == null) {
          phttTextField = new IFTextField();
          phttTextField.setColumns(18);
          phttTextField.setUpdateMode(6);
          phttTextField.setModelId("F5E1.._ERBezBaurechtAn");
      }
      return phttTextField;
  }


  /**
   * This method initializes phttDoubleField_12
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_12() {
      // Paid building-right interest amount; its value changes reach onInputValueChanged, which
      // takes no action on them.
      if (phttDoubleField_12 == null) {
          phttDoubleField_12 = new IFIntegerField();
          phttDoubleField_12.setColumns(8);
          phttDoubleField_12.setUpdateMode(6);
          phttDoubleField_12.setModelId("F5E1.._ERBezBaurecht02");
      }
      return phttDoubleField_12;
  }


  /**
   * This method initializes phttgRahmenPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgRahmenPanel() {
      // Three-line caption in column 0, with the info button spanning all three lines in column 1
      // and the davon abziehbar label at the right of the middle line.
      if (phttgRahmenPanel == null) {
          phttlUndNutzenDarf = new JLabel();
          phttlLandbesitzer = new JLabel();
          phttiRechurrendeKostenFuerBaurecht = new JLabel();
          GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
          phttgRahmenPanel = new JPanel();
          phttgRahmenPanel.setLayout(new GridBagLayout());
          phttiRechurrendeKostenFuerBaurecht.setText("Wiederkehrende Kosten für das Recht auf ");
          gridBagConstraints_14.gridx = 0;
          gridBagConstraints_14.gridy = 0;
          gridBagConstraints_14.insets = new Insets(0,0,0,8);
          gridBagConstraints_14.anchor = GridBagConstraints.WEST;
          gridBagConstraints_15.gridx = 1;
          gridBagConstraints_15.gridy = 0;
          gridBagConstraints_15.insets = new Insets(0,0,0,0);
          gridBagConstraints_15.gridwidth = 1;
          // gridheight 3 lets the info button stand beside all three caption lines.
          gridBagConstraints_15.gridheight = 3;
          gridBagConstraints_16.gridx = 2;
          gridBagConstraints_16.gridy = 1;
          gridBagConstraints_16.insets = new Insets(0,8,0,0);
          gridBagConstraints_16.anchor = GridBagConstraints.EAST;
          gridBagConstraints_17.gridx = 0;
          gridBagConstraints_17.weightx = 1;
          gridBagConstraints_17.gridy = 1;
          gridBagConstraints_17.anchor = GridBagConstraints.WEST;
          phttlLandbesitzer.setText("fremden Grundstücken Bauten zu erstellen");
          gridBagConstraints_18.gridx = 0;
          gridBagConstraints_18.gridy = 2;
          gridBagConstraints_18.anchor = GridBagConstraints.WEST;
          phttlUndNutzenDarf.setText("und nutzen zu dürfen");
          phttgRahmenPanel.add(phttiRechurrendeKostenFuerBaurecht, gridBagConstraints_14);
          phttgRahmenPanel.add(getPhtInfoButtonBauT(), gridBagConstraints_15);
          // phttdavonAbziehbar is created in getPhttgBaurechtzinsenPanel before that method calls
          // this getter; calling this getter first would pass a null label to add and fail.
          phttgRahmenPanel.add(phttdavonAbziehbar, gridBagConstraints_16);
          phttgRahmenPanel.add(phttlLandbesitzer, gridBagConstraints_17);
          phttgRahmenPanel.add(phttlUndNutzenDarf, gridBagConstraints_18);
      }
      return phttgRahmenPanel;
  }


  /**
   * This method initializes phtInfoButtonBauT
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getPhtInfoButtonBauT() {
      // Explains building-right interest in the info popup beside the caption.
      if (phtInfoButtonBauT == null) {
          phtInfoButtonBauT = new IFInfoButton();
          phtInfoButtonBauT.setInfoText("Wird ein Grundstück auf eine bestimmte Zeit zur Erstellung und Benützung einer Baute dem Baurechtsnehmer überlassen, hat dieser dem Grundstücksbesitzer während der Vertragszeit eine regelmässige Entschädigung auszurichten.\n\nDiese Entschädigung nennt man Baurechtzins");
      }
      return phtInfoButtonBauT;
  }


  /**
   * This method initializes phttDoubleField_11
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_11() {
      // Deductible share of the building-right interest; display only, and no listener is attached
      // to it.
      if (phttDoubleField_11 == null) {
          phttDoubleField_11 = new IFIntegerField();
          phttDoubleField_11.setColumns(8);
          phttDoubleField_11.setEditable(false);
          phttDoubleField_11.setUpdateMode(3);
          phttDoubleField_11.setModelId("F5E1.._ERBezBaurechtAbziehbarKanton02");
      }
      return phttDoubleField_11;
  }


  /**
   * This method initializes phttgPanel9
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgPanel9() {
      // Row 0 of the building-right interest panel: the payee label and the payee field stretched
      // over the rest of the width.
      if (phttgPanel9 == null) {
          GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
          phttgPanel9 = new JPanel();
          phttgPanel9.setLayout(new GridBagLayout());
          gridBagConstraints_20.gridx = 0;
          gridBagConstraints_20.gridy = 0;
          gridBagConstraints_20.insets = new Insets(0,0,0,0);
          gridBagConstraints_20.anchor = GridBagConstraints.WEST;
          gridBagConstraints_19.gridx = 1;
          gridBagConstraints_19.gridy = 0;
          gridBagConstraints_19.weightx = 1;
          gridBagConstraints_19.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints_19.insets = new Insets(0,8,0,0);
          // phttbezahlenBaurechtzinsenAn is created in getPhttgBaurechtzinsenPanel, so the same
          // order rule as for the davon abziehbar label applies: that method must run before this
          // add.
          phttgPanel9.add(phttbezahlenBaurechtzinsenAn, gridBagConstraints_20);
          phttgPanel9.add(getPhttTextField(), gridBagConstraints_19);
      }
      return phttgPanel9;
  }


  /**
   * This method initializes phttgWohnrechtPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgWohnrechtPanel() {
      // Builds the titled Wohnrecht frame. Row 0 holds the value panel, the info button in column
      // 1 and the amount in column 3; row 1 holds the hint across three columns.
      if (phttgWohnrechtPanel == null) {
          GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
          gridBagConstraints_21.gridx = 1;
          gridBagConstraints_21.gridy = 0;
          phttlWohnrechtHinweis = new JLabel();
          GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
          phttgWohnrechtPanel = new JPanel();
          phttgWohnrechtPanel.setLayout(new GridBagLayout());
          phttgWohnrechtPanel.setBorder(BorderFactory.createTitledBorder(null, "Wohnrecht", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
          phttlWohnrechtHinweis.setText("Dieser Wert wird nur für die Berechnung des pauschalen Liegenschaftunterhaltes benötigt");
          gridBagConstraints_22.gridx = 0;
          gridBagConstraints_22.gridy = 0;
          gridBagConstraints_22.insets = new Insets(0,4,0,8);
          // The value panel takes all extra width, which keeps the amount at the right edge of the
          // frame.
          gridBagConstraints_22.weightx = 1;
          gridBagConstraints_22.anchor = GridBagConstraints.WEST;
          gridBagConstraints_23.gridx = 0;
          gridBagConstraints_23.gridy = 1;
          gridBagConstraints_23.insets = new Insets(4,4,4,8);
          gridBagConstraints_23.anchor = GridBagConstraints.WEST;
          gridBagConstraints_23.gridheight = 1;
          gridBagConstraints_23.gridwidth = 3;
          gridBagConstraints_24.gridx = 3;
          gridBagConstraints_24.gridy = 0;
          gridBagConstraints_24.weightx = 0;
          gridBagConstraints_24.fill = GridBagConstraints.NONE;
          gridBagConstraints_24.insets = new Insets(0,0,0,4);
          phttgWohnrechtPanel.add(phttlWohnrechtHinweis, gridBagConstraints_23);
          phttgWohnrechtPanel.add(getPhttgValuePanel(), gridBagConstraints_22);
          phttgWohnrechtPanel.add(getPhttDoubleField_5(), gridBagConstraints_24);
          phttgWohnrechtPanel.add(getPhttWohnrechtInfoButton(), gridBagConstraints_21);
      }
      return phttgWohnrechtPanel;
  }


  /**
   * This method initializes phttgValuePanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttgValuePanel() {
      // Label followed by the residence-right combo stretched over the remaining width.
      // setComboBoxesVisible hides that combo outside SZ while the label stays.
      if (phttgValuePanel == null) {
          phttlValue = new JLabel();
          GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
          phttgValuePanel = new JPanel();
          phttgValuePanel.setLayout(new GridBagLayout());
          phttlValue.setText("Gewährtes Wohnrecht");
          gridBagConstraints_25.gridx = 0;
          gridBagConstraints_25.gridy = 0;
          gridBagConstraints_25.insets = new Insets(0,0,0,8);
          gridBagConstraints_25.anchor = GridBagConstraints.WEST;
          gridBagConstraints_26.gridx = 1;
          gridBagConstraints_26.gridy = 0;
          gridBagConstraints_26.weightx = 1;
          gridBagConstraints_26.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints_26.insets = new Insets(0,0,0,0);
          phttgValuePanel.add(phttlValue, gridBagConstraints_25);
          phttgValuePanel.add(getPhttgWohnrechtCombo(), gridBagConstraints_26);
      }
      return phttgValuePanel;
  }


  /**
   * This method initializes phttgWohnrechtCombo
   *
   * @return com.calbetra.swing.IFComboBox
   */
  private IFComboBox getPhttgWohnrechtCombo() {
      // Residence-right combo filled by ComboUtilities.addUsufructItems; its visibility follows
      // the canton check in updateFieldStates.
      if (phttgWohnrechtCombo == null) {
          phttgWohnrechtCombo = new IFComboBox();
          phttgWohnrechtCombo.setUpdateMode(3);
          phttgWohnrechtCombo.setModelId("F5E1.._ZuschlagBundWohnrecht");
      }
      return phttgWohnrechtCombo;
  }


  /**
   * This method initializes phttDoubleField_5
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPhttDoubleField_5() {
      // Residence-right amount bound to F5E1.._ERWohnrechtKanton02.
      if (phttDoubleField_5 == null) {
          phttDoubleField_5 = new IFIntegerField();
          phttDoubleField_5.setColumns(8);
          phttDoubleField_5.setUpdateMode(3);
          phttDoubleField_5.setModelId("F5E1.._ERWohnrechtKanton02");
      }
      return phttDoubleField_5;
  }


  /**
   * Only the building-right radio panel is handled, and every other registered source falls
   * through without action. Selected index 1 enables the dependent panel; 0, -1 or any other index
   * disables it. This method tests the index while updateFieldStates tests the Boolean value, so
   * both must agree on which choice means yes.
   */
  public void onInputValueChanged(InputValueEvent evt) {
      if (evt.getSource() == getPhttrgBaurechtPanel()) {
          if (getPhttrgBaurechtPanel().getSelectedIndex() == 1) {
              setPanelEnabled(getPhttgBaurechtzinsenPanel(), true);
          } else {
              setPanelEnabled(getPhttgBaurechtzinsenPanel(), false);
          }
      }
  }


  /**
   * Enable/Disable panel.
   * @param panel the panel.
   * @param enabled true if panel should be enabled.
   */
  private void setPanelEnabled(JPanel panel, boolean enabled) {
      // Only a TitledBorder has a title to recolour; panels without one go straight to their
      // children. Enabling restores the panel's foreground colour, and disabling uses light grey.
      if (panel.getBorder() != null && panel.getBorder() instanceof TitledBorder) {
          if (enabled) {
              ((TitledBorder)panel.getBorder()).setTitleColor(panel.getForeground());
          } else {
              ((TitledBorder)panel.getBorder()).setTitleColor(Color.lightGray);
          }
      }
      // Swing's setEnabled on a container does not reach its children, so the descendants are
      // walked and switched one by one.
      DescendantComponentsEnumeration enm = new DescendantComponentsEnumeration(panel,false);
      while (enm.hasMoreElements()) {
          Component cmp = (Component) enm.nextElement();
          cmp.setEnabled(enabled);
      }
      // Changing a border's title colour does not repaint anything by itself, so the panel is
      // repainted to show the new colour.
      panel.repaint();
  }


  /**
   * Set the zuschlagBundMietwertCombo and the wohnrechtCombo visible or invisible.
   * @param visible visible or not.
   */
  private void setComboBoxesVisible(boolean visible) {
      // Only the two combos are hidden; their labels stay visible. Each getter call here also sets
      // the rental-value combo's model id and update mode again.
      getPhttgZuschlagBundMietwertCombo().setVisible(visible);
      getPhttgWohnrechtCombo().setVisible(visible);
  }


  /**
   * Opens the rental income dialog for the "MIETZINS" action.
   */
  public void executeCommand(Component inComponent, String inActionName, Object inTag) {
      // inActionName is dereferenced, so it must not be null. Any name other than MIETZINS goes to
      // the superclass handler unchanged.
      if (inActionName.equals("MIETZINS")) {
          // Each click creates a new LiegMietEinnahmen page and wraps it in a dialog owned by this
          // panel's parent frame.
          IFDialog dlg = DialogFactory.createDialog(new LiegMietEinnahmen(), getParentFrame());
          // The instance index and model are handed over before setVisible, so both are in place
          // when the dialog appears.
          dlg.setShadowIndex(instanceIndex);
          dlg.setModel4(getModel());
          dlg.setVisible(true);
      } else {
          super.executeCommand(inComponent, inActionName, inTag);
      }
  }

  /**
   * This method initializes phttpnButtonPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPhttpnButtonPanel() {
      // Button row: the empty placeholder panel in column 0, then the rental-value placeholder in
      // column 1 with a 10-pixel gap to its right.
      if (phttpnButtonPanel == null) {
          GridBagConstraints placeholderConstraints = new GridBagConstraints();
          GridBagConstraints gridBagConstraints_27 = new GridBagConstraints();
          phttpnButtonPanel = new JPanel();
          phttpnButtonPanel.setLayout(new GridBagLayout());
          gridBagConstraints_27.gridx = 1;
          gridBagConstraints_27.gridy = 1;
          gridBagConstraints_27.insets = new Insets(0,0,0,10);
          placeholderConstraints.gridx = 0;
          placeholderConstraints.gridy = 1;
          placeholderConstraints.insets = new Insets(0,0,0,4);
          phttpnButtonPanel.add(getphttpanMietWert(), gridBagConstraints_27);
          phttpnButtonPanel.add(getphttplacpanel(), placeholderConstraints);
      }
      return phttpnButtonPanel;
  }


  /**
   * This method initializes phttpanMietWert
   *
   * @return com.calbetra.swing.IFPlaceholderPanel
   */
  private IFPlaceholderPanel getphttpanMietWert() {
      // With its layout manager removed, this panel does not arrange its children itself. The
      // placeholder component is the rental-value field instance that also sits in the self-used
      // frame.
      if (phttpanMietWert == null) {
          phttpanMietWert = new IFPlaceholderPanel();
          phttpanMietWert.setLayout(null);
          phttpanMietWert.setPlaceholderComponent(getPhttDoubleField_132());
          phttpanMietWert.setSizeMode(0);
      }
      return phttpanMietWert;
  }


  /**
   * This method initializes phttplacpanel
   *
   * @return com.calbetra.swing.IFPlaceholderPanel
   */
  private IFPlaceholderPanel getphttplacpanel() {
      // Created without a placeholder component, unlike phttpanMietWert.
      if (phttplacpanel == null) {
          phttplacpanel = new IFPlaceholderPanel();
          phttplacpanel.setSizeMode(0);
      }
      return phttplacpanel;
  }

  /**
   * This method initializes phttTextArea1
   *
   * @return javax.swing.JTextArea
   */
  private JTextArea getPhttTextArea1() {
      // Editing and enabling are both off, with black disabled text and no opaque background, so
      // the text area reads like a label. setPanelEnabled never reaches it, because it belongs to
      // the rented frame rather than the building-right interest panel.
      if (phttTextArea1 == null) {
          phttTextArea1 = new JTextArea();
          phttTextArea1.setEditable(false);
          phttTextArea1.setEnabled(false);
          phttTextArea1.setDisabledTextColor(Color.black);
          // Line wrap is off, so the caption stays on a single line and sets the area's width
          // beyond the 20 columns when the text is longer.
          phttTextArea1.setLineWrap(false);
          phttTextArea1.setOpaque(false);
          phttTextArea1.setWrapStyleWord(false);
          phttTextArea1.setText("Erhaltene Baurechtszinsen, Erträge aus Pachtland, Entsch. für Ausbeutungsrechte");
          phttTextArea1.setColumns(20);
      }
      return phttTextArea1;
  }

  /**
   * This method initializes phttWohnrechtInfoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getPhttWohnrechtInfoButton() {
      // Info text for the residence-right amount, set once when the button is created.
      if (phttWohnrechtInfoButton == null) {
          phttWohnrechtInfoButton = new IFInfoButton();
          phttWohnrechtInfoButton.setInfoText("Der Eigenmietwert des gewährten Wohnrechts wird unter Ziffer 1.6 des Hauptbogens aufgerechnet und in Ziffer 3.6 wieder kostenneutral in Abzug gebracht.\nDie Information dient der Steuerverwaltung zur Ermittlung des pauschalen Liegenschaftsunterhaltes.");
      }
      return phttWohnrechtInfoButton;
  }

  /**
   * Reconnects the panel to the model after changing the index.
   */
  public void setInstanceIndex(int anIndex) {
      // When model is still null, the panel only stores the new index and neither disconnects nor
      // reconnects.
      if (model != null) {
          // The disconnect happens under the old index, before super changes it, so the fields are
          // released from the bindings they were made with.
          disconnect();
      }
      super.setInstanceIndex(anIndex);
      if (model != null) {
          // Reconnects to the model under the new index, then recomputes the enabled state and
          // combo visibility from those values.
          connectModel(getModel());
          updateFieldStates();
      }
  }
}
