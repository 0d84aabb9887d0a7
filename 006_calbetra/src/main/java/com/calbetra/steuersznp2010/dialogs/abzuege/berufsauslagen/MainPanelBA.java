/*
 * Builds and runs the occupational-expenses entry form, with one column for the husband or single
 * filer and, for married filers, one for the wife. Each column binds amount fields to model ids
 * for travel, meals, weekly stay, other costs, flat rate, further training and side income. The
 * constructor builds the layout, updateTitle wires the detail buttons, and initData reads marital,
 * employer and income data to set up the car entries. Button commands reach handleCommand, which
 * opens a matching detail dialog. Bicycle amounts are clamped to 700, and the flat-rate rows
 * follow a model flag that valueChanged re-reads whenever it changes.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.PanelBAVerpflegung;
import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Eingabemaske der Berufsauslagen f&uuml;r Ehemann / Alleinstehende(r) und Ehefrau.
 */

public class MainPanelBA extends FormDialog implements InputValueListener, ValueChangedListener {
  /**
   * The section and row captions are created inside getPanelMehrkosten, and the last three
   * captions inside getPanelMann, rather than by getters. Every field and button below is created
   * lazily by its getter, which returns the same instance on each later call.
   */
  private JLabel labelOev = null;
  private JLabel labelFahrrad = null;
  private JLabel labelAuto = null;
  /**
   * Names ending in Mann belong to the husband or single column and names ending in Frau to the
   * wife column; each pair binds to parallel model ids, with the wife's ids carrying an EF or F
   * marker.
   */
  private IFIntegerField oevMann = null;
  private IFIntegerField veloMann = null;
  private IFIntegerField autoMann = null;
  private IFDialogButton buttonAutoMann = null;
  private IFIntegerField oevFrau = null;
  private IFIntegerField veloFrau = null;
  private IFIntegerField autoFrau = null;
  private IFDialogButton buttonAutoFrau = null;
    
  private IFPanel panelMehrkosten = null;
  private JLabel labelVerpflegung = null;
  private JLabel labelWochenaufenthalt = null;
  private IFIntegerField essenMann = null;
  private IFIntegerField wochenaufenthaltMann = null;
  private IFDialogButton buttonVerpflegungMann = null;
  private IFDialogButton buttonWocheMann = null;
  private IFIntegerField essenFrau = null;
  private IFDialogButton buttonVerpflegungFrau = null;
  private IFDialogButton buttonWocheFrau = null;
  private IFIntegerField wochenaufenthaltFrau = null;
  private JLabel labelUebrigeKosten = null;
  private IFIntegerField uebrigeMann = null;
  private IFDialogButton buttonUebrigeMann = null;
  private IFIntegerField uebrigeFrau = null;
  private IFDialogButton buttonUebrigeFrau = null;
  private JLabel labelEhemann = null;
  private JLabel labelEhefrau = null;
  /**
   * Set in initData to true when the model holds a non-null value under the husband's first
   * indexed employer key. Together with the income flag and the statement table's row count, it
   * decides whether the husband's car button stays enabled.
   */
  private boolean hasEmployerHusband = false;
    /**
     * The wife's counterpart of the employer flag; initData sets it only inside the married
     * branch, so for single filers it keeps its previous value.
     */
    private boolean hasEmployerWife = false;
    /**
     * True when the husband's main net income converts through BooleanUtil.toInt to a positive
     * number; a zero or negative result leaves it false.
     */
    private boolean hasMainIncomeHusband = false;
    private boolean hasMainIncomeWife = false;
    /**
     * False only while initData runs its own updateVisibility pass, so that isPauschalspesen
     * attaches the value listeners during that pass. Later passes started by valueChanged find it
     * true and only read the flags.
     */
    private boolean pauschalListenersRegistered = false;

  private JPanel panelMann = null;
  private JPanel panelFrau = null;
  private JLabel labelMehrkosten = null;
  private JLabel labelUebrige = null;
  private JLabel labelFahrkosten = null;
  /**
   * The three placeholders sit in the wife column's heading rows 1, 5 and 8 and wrap the matching
   * heading labels of panelMann, so the wife column keeps the same row indices as the husband
   * column.
   */
  private IFPlaceholderPanel placeholderFahrkosten = null;
  private IFPlaceholderPanel placeholderMehrkosten = null;
  private IFPlaceholderPanel placeholderUebrige = null;
  private JLabel labelPauschal = null;
  private IFIntegerField pauschalMann = null;
  private IFDialogButton buttonPauschalMann = null;
  private IFIntegerField pauschalFrau = null;
  private IFDialogButton buttonPauschalFrau = null;
  private JLabel labelWeiterbildung = null;
  private JLabel labelNebenerwerb = null;
  private IFIntegerField abzugsfaehigMann = null;
  private IFIntegerField nebenkostenMann = null;
  private IFDialogButton buttonWeiterbildungMann = null;
  private IFDialogButton buttonNebenerwerbMann = null;
  private IFIntegerField abzugsfaehigFrau = null;
  private IFDialogButton buttonWeiterbildungFrau = null;
  private IFIntegerField nebenkostenFrau = null;
  private IFDialogButton buttonNebenerwerbFrau = null;

  /**
   * Holds the action commands this form handles itself; handleCommand passes every other command
   * to FormDialog. Each entry has its own branch in handleCommand, and an entry without a branch
   * would leave the dialog variable null when it is used. Arrays.asList returns a fixed-size list,
   * so entries cannot be added at run time.
   */
  private static Collection commands = Arrays.asList(
      new String[] {
        "OEVMANN",
        "OEVFRAU",
        "AUTOMANN",
        "AUTOFRAU",
        "VERPF_MANN",
        "VERPF_FRAU",
        "WOCH_MANN",
        "WOCH_FRAU",
        "UEBRIGEMANN",
        "UEBRIGEFRAU",
        "PAUSCHALSPESENABZUG",
        "PAUSCHALSPESENABZUGFRAU",
        "NEBENERWERB",
        "NEBENERWERBFRAU",
        "WEITERBILDUNG",
        "WEITERBILDUNGFRAU",
        });

  /**
   * Builds the whole component tree at once through initLayout, so the header and caption labels
   * that updateTitle and initData use already exist when construction returns.
   */
  public MainPanelBA() {
    super();
    initLayout();
  }

  /**
   * Sets a GridBagLayout on the form, fixes its bounds at 661 by 379 pixels, names the help topic,
   * and marks the form disabled and non-scrollable before adding content.
   */
  private void initLayout() {
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.weighty = 0.0;
    gridBagConstraints17.anchor = GridBagConstraints.NORTH;
    gridBagConstraints17.gridy = 2;
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.weighty = 0.0;
    gridBagConstraints16.anchor = GridBagConstraints.NORTH;
    gridBagConstraints16.gridy = 1;
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.weightx = 0.0;
    gridBagConstraints15.anchor = GridBagConstraints.NORTH;
    gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints15.weighty = 0.0;
    gridBagConstraints15.gridy = 0;
    setLayout(new GridBagLayout());
    this.setBounds(new Rectangle(0, 0, 661, 379));
    this.setHelpTopic("berufsauslagen");
    this.setEnabled(false);
    this.setScrollable(false);
    // The only child added is the panel that holds both partner columns, placed in row 1, column 0
    // with horizontal fill and top anchor. Its getter also creates the captions that the columns
    // use.
    this.add(getPanelMehrkosten(), gridBagConstraints16);
  }

  /**
   * Sets the window title and registers this form as action listener on each of the fourteen
   * detail buttons. The action commands set in the button getters are the strings that
   * handleCommand looks up in commands. Every call registers the listeners again, and the method
   * relies on the labels created during construction.
   */
  public void updateTitle(){
      setTitle("Berufsauslagen");
      getButtonAutoMann().addActionListener(this);;
      getButtonAutoFrau().addActionListener(this);;
      getButtonVerpflegungMann().addActionListener(this);;
      getButtonVerpflegungFrau().addActionListener(this);;
      getButtonWocheMann().addActionListener(this);
      getButtonWocheFrau().addActionListener(this);
      getButtonUebrigeMann().addActionListener(this);
      getButtonUebrigeFrau().addActionListener(this);
      getButtonPauschalMann().addActionListener(this);
      getButtonPauschalFrau().addActionListener(this);
      getButtonNebenerwerbMann().addActionListener(this);
      getButtonNebenerwerbFrau().addActionListener(this); 
      getButtonWeiterbildungMann().addActionListener(this); 
      getButtonWeiterbildungFrau().addActionListener(this); 
       // The two column headers get the application's default font here, and initData sets it
       // again after changing their texts.
       labelEhemann.setFont(AppFonts.getDefaultFont());
      labelEhefrau.setFont(AppFonts.getDefaultFont());

  }

  /** Once the fields are bound: binding shows each field again, the flat-rate expenses' row too. */
  protected void onLoad(){
    // Delegates to initData, so loading the form and an explicit initData call take the same setup
    // path, including the listener registrations that initData performs each time it runs.
    initData();
  }

  /**
   * Refreshes the form from the model. It loads marital data, sets header fonts and names,
   * disables the car totals, and decides whether each car detail button stays available. It also
   * attaches the bicycle clamping listeners and sets the flat-rate rows' visibility, and the wife
   * part runs only when DialogUtilities.isMarried returns true.
   */
  public void initData(){
    // Runs first, before the DialogUtilities name and marital-status reads that follow in this
    // method.
    DialogUtilities.loadMaritalData(getModel());
    labelEhemann.setFont(AppFonts.getDefaultFont());
    labelFahrkosten.setFont(AppFonts.getDefaultFont());
    labelMehrkosten.setFont(AppFonts.getDefaultFont());
    labelUebrige.setFont(AppFonts.getDefaultFont());
    labelEhemann.setText(DialogUtilities.getHusbandName());
    // initData always disables the husband's car total here, and the black disabled-text colour
    // set in its getter keeps the bound value legible.
    getAutoMann().setEnabled(false);
    // The wife column's visibility is handed to DialogUtilities.setVisibleWhenMarried; the
    // wife-specific reads further down are guarded by isMarried on their own.
    DialogUtilities.setVisibleWhenMarried(getPanelFrau());
    hasEmployerHusband = getModel().getValue("K2_HEARBGEBER.0")!=null;
    hasMainIncomeHusband = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoMann"))>0;
    // The cast requires the model element to be an IFTableModel.
    IFTableModel aufstellung = (IFTableModel) getModel().findElement("K2_HEAufstellung");
    // The car button is disabled only when all three conditions hold: no employer entry, no
    // positive main income, and exactly one row in the statement table. For example, no employer,
    // income 0 and one row disables it, while the same data with two rows keeps it enabled.
    // Because && short-circuits, getRowCount is read only when both flags are false.
    if(!hasEmployerHusband && !hasMainIncomeHusband && aufstellung.getRowCount()==1){
      disableAutoMannButton();
    }
    // Attaches the 700 clamp in onInputValueChanged to the husband's bicycle field; the wife's
    // field gets the same listener only inside the married branch.
    getVeloMann().addInputValueListener(this);
    if(DialogUtilities.isMarried()){
      // The wife's car total is disabled at the start of the married branch, matching the
      // husband's, before her own availability rule is applied.
      getAutoFrau().setEnabled(false);
      labelEhefrau.setText(DialogUtilities.getWifeName());
      labelEhefrau.setFont(AppFonts.getDefaultFont());
      // Reads the wife's employer entry under her own key; as for the husband, any non-null value
      // counts as present.
      hasEmployerWife = getModel().getValue("K2_EFHEARBGEBER.0")!=null;
      hasMainIncomeWife = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoFrau"))>0;
      IFTableModel mandatModel = (IFTableModel) getModel().findElement("K2_EFHEAufstellung");
      // Applies the same three-part rule as for the husband, using the wife's employer,
      // main-income and statement keys. disableAutoFrau also disables her car total field, which
      // was already disabled just above.
      if(!hasEmployerWife &&!hasMainIncomeWife && mandatModel.getRowCount()==1){
        disableAutoFrau();
      }
      getVeloFrau().addInputValueListener(this);
    }
      // Clearing the flag makes this updateVisibility pass register the value listeners in
      // isPauschalspesen, and setting it afterwards stops later passes from valueChanged from
      // registering. Each call of initData repeats the registration once.
      pauschalListenersRegistered = false;
      updateVisibility();
      pauschalListenersRegistered = true;
  }

    /**
     * Disables only the button; initData disables the husband's car total separately.
     */
    private void disableAutoMannButton(){
      getButtonAutoMann().setEnabled(false);
    }

    /**
     * Disables both the wife's car button and her car total field.
     */
    private void disableAutoFrau(){
      getButtonAutoFrau().setEnabled(false);
      getAutoFrau().setEnabled(false);
    }

  /**
   * Lazily creates the husband's public-transport total. Unlike the other amount fields, its
   * getter also sets it enabled, editable and transparent explicitly.
   */
  private IFIntegerField getOevMann() {
    if (oevMann == null) {
      oevMann = new IFIntegerField();
      oevMann.setEnabled(true);
      oevMann.setOpaque(false);
      oevMann.setDisabledTextColor(java.awt.Color.black);
      oevMann.setEditable(true);
      oevMann.setColumns(8);
      oevMann.setUpdateMode(3);
      oevMann.setModelId("F41_MOeVTot");
      // Every amount field in this form has the component name TotKostenBund, so only the model id
      // tells the fields apart.
      oevMann.setName("TotKostenBund");
    }
    return oevMann;
  }

  /**
   * The field's own bounds limit the husband's bicycle amount to the range 0 to 700, and
   * onInputValueChanged applies the 700 upper limit again when the value changes.
   */
  private IFIntegerField getVeloMann() {
    if (veloMann == null) {
      veloMann = new IFIntegerField();
      veloMann.setColumns(8);
      veloMann.setUpdateMode(3);
      veloMann.setModelId("F41_MVeloTot");
      veloMann.setMinimum(0.0);
      veloMann.setMaximum(700.0);
      veloMann.setName("TotKostenBund");
    }
    return veloMann;
  }

  /**
   * Holds the husband's car total; initData always disables it, and the black disabled text keeps
   * the bound value legible.
   */
  private IFIntegerField getAutoMann() {
    if (autoMann == null) {
      autoMann = new IFIntegerField();
      autoMann.setDisabledTextColor(java.awt.Color.black);
      autoMann.setColumns(8);
      autoMann.setUpdateMode(3);
      autoMann.setModelId("F41_MAutoTot");
      autoMann.setName("TotKostenBund");
    }
    return autoMann;
  }

  /**
   * Its action command AUTOMANN makes handleCommand open a PanelBAAuto dialog with type autoMann.
   * The empty text and zero margin keep the button compact next to its field.
   */
  private IFDialogButton getButtonAutoMann() {
    if (buttonAutoMann == null) {
      buttonAutoMann = new IFDialogButton();
      buttonAutoMann.setName("AutoMann");
      buttonAutoMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonAutoMann.setText("");
      buttonAutoMann.setDefaultCapable(false);
      buttonAutoMann.setActionCommand("AUTOMANN");
    }
    return buttonAutoMann;
  }

  /**
   * Holds the wife's public-transport total, bound to its own model id in the wife column's row 2.
   */
  private IFIntegerField getOevFrau() {
    if (oevFrau == null) {
      oevFrau = new IFIntegerField();
      oevFrau.setDisabledTextColor(java.awt.Color.black);
      oevFrau.setColumns(8);
      oevFrau.setUpdateMode(3);
      oevFrau.setModelId("F41_FOeVTot");
      oevFrau.setName("TotKostenBund");
    }
    return oevFrau;
  }

  /**
   * Limits the wife's bicycle amount to 0 to 700 with the same bounds as the husband's field; the
   * clamp listener is attached only for married filers.
   */
  private IFIntegerField getVeloFrau() {
    if (veloFrau == null) {
      veloFrau = new IFIntegerField();
      veloFrau.setDisabledTextColor(java.awt.Color.black);
      veloFrau.setColumns(8);
      veloFrau.setUpdateMode(3);
      veloFrau.setModelId("F41_FVeloTot");
      veloFrau.setMinimum(0.0);
      veloFrau.setMaximum(700.0);
      veloFrau.setName("TotKostenBund");
    }
    return veloFrau;
  }

  /**
   * Holds the wife's car total; initData disables it inside the married branch.
   */
  private IFIntegerField getAutoFrau() {
    if (autoFrau == null) {
      autoFrau = new IFIntegerField();
      autoFrau.setDisabledTextColor(java.awt.Color.black);
      autoFrau.setColumns(8);
      autoFrau.setUpdateMode(3);
      autoFrau.setModelId("F41_FAutoTot");
      autoFrau.setName("TotKostenBund");
    }
    return autoFrau;
  }

  /**
   * AUTOFRAU opens a PanelBAAuto dialog with type autoFrau; initData disables this button under
   * the same three-part rule used for the husband.
   */
  private IFDialogButton getButtonAutoFrau() {
    if (buttonAutoFrau == null) {
      buttonAutoFrau = new IFDialogButton();
      buttonAutoFrau.setName("AutoFrau");
      buttonAutoFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonAutoFrau.setText("");
      buttonAutoFrau.setDefaultCapable(false);
      buttonAutoFrau.setActionCommand("AUTOFRAU");
    }
    return buttonAutoFrau;
  }

  /**
   * Creates every section and row caption before building panelMann and panelFrau, because those
   * getters add these labels and the placeholders wrap them; built earlier, they would find the
   * labels still null. panelMann takes column 2 and panelFrau column 3 of row 0, and the wife
   * column fills in both directions.
   */
  private IFPanel getPanelMehrkosten() {
    if (panelMehrkosten == null) {

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.gridx = 3;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridheight = 1;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.gridx = 2;
      labelFahrkosten = new JLabel();
      labelFahrkosten.setText("Fahrkosten");
      labelUebrige = new JLabel();
      labelUebrige.setText("\u00dcbrige Berufsauslagen");
      labelMehrkosten = new JLabel();
      labelMehrkosten.setText("Mehrkosten bei ausw\u00e4rtiger Verpflegung/Schichtarbeit und Wochenaufenthalt");
      // Both column headers get default texts here; initData replaces them with the names from
      // DialogUtilities, the wife's only for married filers.
      labelEhefrau = new JLabel();
      labelEhefrau.setName("labelPartner");
      labelEhefrau.setText("Ehefrau");
      labelEhefrau.setHorizontalAlignment(SwingConstants.LEADING);
      labelEhemann = new JLabel();
      labelEhemann.setName("labelEinzel");
      labelEhemann.setText("Ehemann / Alleinstehende(r)");
      labelEhemann.setHorizontalAlignment(SwingConstants.LEADING);
      labelAuto = new JLabel();
      labelAuto.setText("Auto/Motorrad \u00fcber 50ccm");
      labelFahrrad = new JLabel();
      // The caption names the same 700 limit that the bicycle fields' bounds and
      // onInputValueChanged apply.
      labelFahrrad.setText("Fahrrad/Motorfahrrad (max. 700CHF)");
      labelOev = new JLabel();
      labelOev.setText("\u00d6ffentliche Verkehrsmittel");
      labelUebrigeKosten = new JLabel();
      labelUebrigeKosten.setText("\u00dcbrige Berufskosten");
      labelWochenaufenthalt = new JLabel();
      labelWochenaufenthalt.setText("Wochenaufenthalt");
      labelVerpflegung = new JLabel();
      labelVerpflegung.setText("Ausw\u00e4rtige Verpflegung");
      panelMehrkosten = new IFPanel();
      panelMehrkosten.setLayout(new GridBagLayout());
      panelMehrkosten.setName("Mehrkosten");
      panelMehrkosten.setBorder(null);

      panelMehrkosten.add(getPanelMann(), gridBagConstraints12);
      panelMehrkosten.add(getPanelFrau(), gridBagConstraints);
    }
    return panelMehrkosten;
  }

 

  /**
   * Holds the husband's total for meals away from home, bound in row 6 next to the button that
   * opens the meal detail dialog.
   */
  private IFIntegerField getEssenMann() {
    if (essenMann == null) {
      essenMann = new IFIntegerField();
      essenMann.setDisabledTextColor(java.awt.Color.black);
      essenMann.setColumns(8);
      essenMann.setUpdateMode(3);
      essenMann.setModelId("F41_AbzugEssen02");
      essenMann.setName("TotKostenBund");
    }
    return essenMann;
  }


  /**
   * Holds the husband's weekly-stay total in row 7; the larger bottom inset of that row separates
   * it from the other-costs section.
   */
  private IFIntegerField getWochenaufenthaltMann() {
    if (wochenaufenthaltMann == null) {
      wochenaufenthaltMann = new IFIntegerField();
      wochenaufenthaltMann.setDisabledTextColor(java.awt.Color.black);
      wochenaufenthaltMann.setColumns(8);
      wochenaufenthaltMann.setUpdateMode(3);
      wochenaufenthaltMann.setModelId("F41_WATotal02");
      wochenaufenthaltMann.setName("TotKostenBund");
    }
    return wochenaufenthaltMann;
  }

  /**
   * VERPF_MANN opens PanelBAVerpflegung with type verpflegungMann. That panel class is imported
   * from the 2011 package, while the other detail panels are referenced from this package.
   */
  private IFDialogButton getButtonVerpflegungMann() {
    if (buttonVerpflegungMann == null) {
      buttonVerpflegungMann = new IFDialogButton();
      buttonVerpflegungMann.setName("VerpflegungMann");
      buttonVerpflegungMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonVerpflegungMann.setText("");
      buttonVerpflegungMann.setDefaultCapable(false);
      buttonVerpflegungMann.setActionCommand("VERPF_MANN");
    }
    return buttonVerpflegungMann;
  }

  /**
   * WOCH_MANN opens PanelBAWochenaufenthalt with type wochenaufenthaltMann.
   */
  private IFDialogButton getButtonWocheMann() {
    if (buttonWocheMann == null) {
      buttonWocheMann = new IFDialogButton();
      buttonWocheMann.setName("WocheMann");
      buttonWocheMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonWocheMann.setText("");
      buttonWocheMann.setDefaultCapable(false);
      buttonWocheMann.setActionCommand("WOCH_MANN");
    }
    return buttonWocheMann;
  }

  /**
   * Holds the wife's meal total, in the same row as the husband's meal total.
   */
  private IFIntegerField getEssenFrau() {
    if (essenFrau == null) {
      essenFrau = new IFIntegerField();
      essenFrau.setDisabledTextColor(java.awt.Color.black);
      essenFrau.setColumns(8);
      essenFrau.setUpdateMode(3);
      essenFrau.setModelId("F41_EFAbzugEssen02");
      essenFrau.setName("TotKostenBund");
    }
    return essenFrau;
  }

  /**
   * VERPF_FRAU opens the same PanelBAVerpflegung class as the husband's button, told apart only by
   * the type value verpflegungFrau.
   */
  private IFDialogButton getButtonVerpflegungFrau() {
    if (buttonVerpflegungFrau == null) {
      buttonVerpflegungFrau = new IFDialogButton();
      buttonVerpflegungFrau.setName("VerpflegungFrau");
      buttonVerpflegungFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonVerpflegungFrau.setText("");
      buttonVerpflegungFrau.setDefaultCapable(false);
      buttonVerpflegungFrau.setActionCommand("VERPF_FRAU");
    }
    return buttonVerpflegungFrau;
  }

  /**
   * WOCH_FRAU opens PanelBAWochenaufenthalt with type wochenaufenthaltFrau.
   */
  private IFDialogButton getButtonWocheFrau() {
    if (buttonWocheFrau == null) {
      buttonWocheFrau = new IFDialogButton();
      buttonWocheFrau.setName("WocheFrau");
      buttonWocheFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonWocheFrau.setText("");
      buttonWocheFrau.setDefaultCapable(false);
      buttonWocheFrau.setActionCommand("WOCH_FRAU");
    }
    return buttonWocheFrau;
  }

  /**
   * Holds the wife's weekly-stay total in row 7 of her column.
   */
  private IFIntegerField getWochenaufenthaltFrau() {
    if (wochenaufenthaltFrau == null) {
      wochenaufenthaltFrau = new IFIntegerField();
      wochenaufenthaltFrau.setDisabledTextColor(java.awt.Color.black);
      wochenaufenthaltFrau.setColumns(8);
      wochenaufenthaltFrau.setUpdateMode(3);
      wochenaufenthaltFrau.setModelId("F41_EFWATotal02");
      wochenaufenthaltFrau.setName("TotKostenBund");
    }
    return wochenaufenthaltFrau;
  }

  /**
   * Holds the husband's total of other occupational costs in row 9.
   */
  private IFIntegerField getUebrigeMann() {
    if (uebrigeMann == null) {
      uebrigeMann = new IFIntegerField();
      uebrigeMann.setDisabledTextColor(java.awt.Color.black);
      uebrigeMann.setColumns(8);
      uebrigeMann.setUpdateMode(3);
      uebrigeMann.setModelId("F41_BAUebrigeTotal02");
      uebrigeMann.setName("TotKostenBund");
    }
    return uebrigeMann;
  }

  /**
   * UEBRIGEMANN opens BAUebrigePanel with partner HUSBAND; the component name UebrigeMann is also
   * given to the husband's side-income button.
   */
  private IFDialogButton getButtonUebrigeMann() {
    if (buttonUebrigeMann == null) {
      buttonUebrigeMann = new IFDialogButton();
      buttonUebrigeMann.setName("UebrigeMann");
      buttonUebrigeMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonUebrigeMann.setText("");
      buttonUebrigeMann.setDefaultCapable(false);
      buttonUebrigeMann.setActionCommand("UEBRIGEMANN");
    }
    return buttonUebrigeMann;
  }

  /**
   * Holds the wife's total of other occupational costs in row 9 of her column.
   */
  private IFIntegerField getUebrigeFrau() {
    if (uebrigeFrau == null) {
      uebrigeFrau = new IFIntegerField();
      uebrigeFrau.setDisabledTextColor(java.awt.Color.black);
      uebrigeFrau.setColumns(8);
      uebrigeFrau.setUpdateMode(3);
      uebrigeFrau.setModelId("F41_EFBAUebrigeTotal02");
      uebrigeFrau.setName("TotKostenBund");
    }
    return uebrigeFrau;
  }

  /**
   * UEBRIGEFRAU opens BAUebrigePanel with partner WIFE; the side-income button in her column has
   * the same component name.
   */
  private IFDialogButton getButtonUebrigeFrau() {
    if (buttonUebrigeFrau == null) {
      buttonUebrigeFrau = new IFDialogButton();
      buttonUebrigeFrau.setName("UebrigeFrau");
      buttonUebrigeFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonUebrigeFrau.setText("");
      buttonUebrigeFrau.setDefaultCapable(false);
      buttonUebrigeFrau.setActionCommand("UEBRIGEFRAU");
    }
    return buttonUebrigeFrau;
  }

  /**
   * Maps each listed command to a detail dialog, passes it a property naming the field or partner,
   * attaches this form's model, and shows it. Commands outside the list go to the superclass.
   */
  public void handleCommand(Component source, String command, Object argument) {
    IFDialog dialog = null;

    if (commands.contains(command)) {
      // The travel, meal and weekly-stay dialogs get a type key that names both the field and the
      // partner, while the remaining dialogs get a partner key of HUSBAND or WIFE.
      Hashtable properties = new Hashtable();

      // For example, AUTOFRAU builds a PanelBAAuto dialog and stores type autoFrau, and
      // UEBRIGEFRAU builds a BAUebrigePanel dialog and stores partner WIFE.
      if (command.equals("OEVMANN")) {
        // Each dialog is created against the owner model, and this form's own model is attached
        // below as the second model.
        dialog = DialogFactory.create(new PanelBAOEV(), getOwnerModel());
        properties.put("type", "oevMann");

      } else if (command.equals("OEVFRAU")) {
        dialog = DialogFactory.create(new PanelBAOEV(), getOwnerModel());
        properties.put("type", "oevFrau");

      } else if (command.equals("AUTOMANN")) {
        dialog = DialogFactory.create(new PanelBAAuto(), getOwnerModel());
        properties.put("type", "autoMann");

      } else if (command.equals("AUTOFRAU")) {
        dialog = DialogFactory.create(new PanelBAAuto(), getOwnerModel());
        properties.put("type", "autoFrau");

      } else if (command.equals("VERPF_MANN")) {
        dialog = DialogFactory.create(new PanelBAVerpflegung(), getOwnerModel());
        properties.put("type", "verpflegungMann");

      } else if (command.equals("VERPF_FRAU")) {
        dialog = DialogFactory.create(new PanelBAVerpflegung(), getOwnerModel());
        properties.put("type", "verpflegungFrau");

      } else if (command.equals("WOCH_MANN")) {
        dialog = DialogFactory.create(new PanelBAWochenaufenthalt(), getOwnerModel());
        properties.put("type", "wochenaufenthaltMann");
      } else if (command.equals("WOCH_FRAU")) {
        dialog = DialogFactory.create(new PanelBAWochenaufenthalt(), getOwnerModel());
        properties.put("type", "wochenaufenthaltFrau");
      } else if (command.equals("UEBRIGEMANN")) {
        dialog = DialogFactory.create(new BAUebrigePanel(), getOwnerModel());
        properties.put("partner", "HUSBAND");
      } else if (command.equals("UEBRIGEFRAU")) {
        // Creating the panel before or after putting the property makes no difference here,
        // because the properties reach the dialog only after the branch has run.
        BAUebrigePanel panel = new BAUebrigePanel();
        properties.put("partner", "WIFE");
        dialog = DialogFactory.create(panel, getOwnerModel());
      } else if(command.equals("PAUSCHALSPESENABZUG")) {
        dialog = DialogFactory.create(new BAPauschalPanel(), getOwnerModel());
        properties.put("partner", "HUSBAND");
      } else if(command.equals("PAUSCHALSPESENABZUGFRAU")) {
        dialog = DialogFactory.create(new BAPauschalPanel(), getOwnerModel());
        properties.put("partner", "WIFE");
      } else if(command.equals("NEBENERWERB")) {
        BANebenerwerbPanel panel = new BANebenerwerbPanel();
        properties.put("partner", "HUSBAND");
        dialog = DialogFactory.create(panel, getOwnerModel());
      } else if(command.equals("NEBENERWERBFRAU")) {
        BANebenerwerbPanel panel = new BANebenerwerbPanel();
        properties.put("partner", "WIFE");
        dialog = DialogFactory.create(panel, getOwnerModel());
      } else if(command.equals("WEITERBILDUNG")) {
        WeiterbildungPanel panel = new WeiterbildungPanel();
        properties.put("partner", "HUSBAND");
        dialog = DialogFactory.create(panel, getOwnerModel());
      } else if(command.equals("WEITERBILDUNGFRAU")) {
        WeiterbildungPanel panel = new WeiterbildungPanel();
        properties.put("partner", "WIFE");
        dialog = DialogFactory.create(panel, getOwnerModel());
      }

      // Properties and the second model are set before setVisible, so the detail panel already has
      // them when it is shown. Every command in the list reaches this point with a dialog
      // assigned.
      dialog.setProperties(properties);
      dialog.setModel2(this.getModel());
      dialog.setVisible(true);
      dialog.getAccepted();

    } else {
      // Any command not in the list goes unchanged to FormDialog.
      super.handleCommand(source, command, argument);
    }
  }

  /**
   * Clamps the amount of whichever bicycle field raised the event back to 700 when it exceeds 700.
   * For example, 850 in the husband's field becomes 700, while 700 or 650 stays as it is. The
   * value is read through BooleanUtil.toInt before the comparison, and the two checks run
   * independently of each other.
   */
  public void onInputValueChanged(InputValueEvent event) {
    // Fahrradkosten auf 700 begrenzen
    if(event.getSource()==getVeloMann() && BooleanUtil.toInt(getVeloMann().getValue())>700)
      getVeloMann().setValue(new Integer(700));
    // This check can only fire for married filers, because initData attaches the listener to the
    // wife's bicycle field only inside its married branch.
    if(event.getSource()==getVeloFrau() && BooleanUtil.toInt(getVeloFrau().getValue())>700)
      getVeloFrau().setValue(new Integer(700));
  }

    /**
     * Lays out the husband column in three grid columns: captions in column 0, amounts in column 1
     * with weight 1.0 and anchored east, and detail buttons in column 2. The public-transport and
     * bicycle rows have no button.
     */
    private JPanel getPanelMann() {
    if (panelMann == null) {

      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 2;
      gridBagConstraints31.anchor = GridBagConstraints.EAST;
      gridBagConstraints31.insets = new java.awt.Insets(0, 0, 2, 8);
      gridBagConstraints31.gridy = 12;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 2;
      gridBagConstraints30.anchor = GridBagConstraints.EAST;
      gridBagConstraints30.insets = new java.awt.Insets(0, 0, 2, 8);
      gridBagConstraints30.gridy = 11;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.fill = GridBagConstraints.NONE;
      gridBagConstraints29.gridy = 12;
      gridBagConstraints29.weightx = 1.0;
      gridBagConstraints29.anchor = GridBagConstraints.EAST;
      gridBagConstraints29.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints29.gridx = 1;
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.fill = GridBagConstraints.NONE;
      gridBagConstraints28.gridy = 11;
      gridBagConstraints28.weightx = 1.0;
      gridBagConstraints28.anchor = GridBagConstraints.EAST;
      gridBagConstraints28.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints28.gridx = 1;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.insets = new java.awt.Insets(0, 4, 2, 8);
      gridBagConstraints27.gridy = 12;
      labelNebenerwerb = new JLabel();
      labelNebenerwerb.setText("Nebenerwerb");
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.insets = new java.awt.Insets(0, 4, 2, 8);
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.gridy = 11;
      labelWeiterbildung = new JLabel();
      labelWeiterbildung.setText("Weiterbildung");
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 2;
      gridBagConstraints25.anchor = GridBagConstraints.EAST;
      gridBagConstraints25.insets = new java.awt.Insets(0, 0, 2, 8);
      gridBagConstraints25.gridy = 10;
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.fill = GridBagConstraints.NONE;
      gridBagConstraints24.gridy = 10;
      gridBagConstraints24.weightx = 1.0;
      gridBagConstraints24.anchor = GridBagConstraints.EAST;
      gridBagConstraints24.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints24.gridx = 1;
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.insets = new java.awt.Insets(0, 4, 2, 8);
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.gridy = 10;
      labelPauschal = new JLabel();
      labelPauschal.setText("Pauschalspesenabzug");
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints22.gridy = 1;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints21.gridy = 8;
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints20.gridwidth = 1;
      gridBagConstraints20.gridy = 5;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 9;
      gridBagConstraints19.insets = new java.awt.Insets(0, 4, 2, 8);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.gridy = 7;
      gridBagConstraints18.insets = new java.awt.Insets(0, 4, 12, 8);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 6;
      gridBagConstraints17.insets = new java.awt.Insets(0, 4, 2, 8);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.anchor = GridBagConstraints.EAST;
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.gridy = 9;
      gridBagConstraints11.insets = new java.awt.Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.anchor = GridBagConstraints.EAST;
      gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 9;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.anchor = GridBagConstraints.EAST;
      gridBagConstraints9.gridx = 2;
      gridBagConstraints9.gridy = 7;
      gridBagConstraints9.insets = new java.awt.Insets(0, 0, 12, 8);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.anchor = GridBagConstraints.EAST;
      gridBagConstraints8.insets = new java.awt.Insets(0, 0, 12, 4);
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 7;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.gridy = 6;
      gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 6;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 4;
      // A 12-pixel bottom inset on the car row and on the weekly-stay row separates the travel,
      // meal and other-costs sections.
      gridBagConstraints5.insets = new java.awt.Insets(0, 4, 12, 8);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.insets = new java.awt.Insets(0, 4, 4, 8);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.insets = new java.awt.Insets(0, 4, 4, 8);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 8);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 4);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.anchor = GridBagConstraints.EAST;
      gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.fill = GridBagConstraints.NONE;
      // The column header sits above the amounts in column 1, not above the captions.
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.gridx = 1;
      panelMann = new JPanel();
      panelMann.setLayout(new GridBagLayout());
      // Rows: 0 header; 1 travel heading; 2 to 4 public transport, bicycle and car; 5 meals
      // heading; 6 and 7 meals and weekly stay; 8 other-costs heading; 9 to 12 other costs, flat
      // rate, further training and side income.
      panelMann.add(labelEhemann, gridBagConstraints14);
      panelMann.add(getOevMann(), gridBagConstraints13);
      panelMann.add(getVeloMann(), gridBagConstraints);
      panelMann.add(getAutoMann(), gridBagConstraints1);
      panelMann.add(getButtonAutoMann(), gridBagConstraints2);
      panelMann.add(labelOev, gridBagConstraints3);
      panelMann.add(labelFahrrad, gridBagConstraints4);
      panelMann.add(labelAuto, gridBagConstraints5);
      panelMann.add(getEssenMann(), gridBagConstraints6);
      panelMann.add(getButtonVerpflegungMann(), gridBagConstraints7);
      panelMann.add(getWochenaufenthaltMann(), gridBagConstraints8);
      panelMann.add(getButtonWocheMann(), gridBagConstraints9);
      panelMann.add(getUebrigeMann(), gridBagConstraints10);
      panelMann.add(getButtonUebrigeMann(), gridBagConstraints11);
      panelMann.add(labelVerpflegung, gridBagConstraints17);
      panelMann.add(labelWochenaufenthalt, gridBagConstraints18);
      panelMann.add(labelUebrigeKosten, gridBagConstraints19);
      panelMann.add(labelMehrkosten, gridBagConstraints20);
      panelMann.add(labelUebrige, gridBagConstraints21);
      panelMann.add(labelFahrkosten, gridBagConstraints22);
      // The flat-rate caption, field and button start out visible, and updateVisibility then sets
      // their visibility from the partners' flat-rate flags.
      panelMann.add(labelPauschal, gridBagConstraints23);
      panelMann.add(getPauschalMann(), gridBagConstraints24);
      panelMann.add(getButtonPauschalMann(), gridBagConstraints25);
      panelMann.add(labelWeiterbildung, gridBagConstraints26);
      panelMann.add(labelNebenerwerb, gridBagConstraints27);
      panelMann.add(getAbzugsfaehigMann(), gridBagConstraints28);
      panelMann.add(getNebenkostenMann(), gridBagConstraints29);
      panelMann.add(getButtonWeiterbildungMann(), gridBagConstraints30);
      panelMann.add(getButtonNebenerwerbMann(), gridBagConstraints31);
    }
    return panelMann;
  }

  /**
   * Builds the wife column with the same row indices as panelMann but one grid column to the left:
   * amounts in column 0 and buttons in column 1. No captions are repeated; the heading rows 1, 5
   * and 8 hold placeholders instead.
   */
  private JPanel getPanelFrau() {
    if (panelFrau == null) {

      GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
      gridBagConstraints44.gridx = 1;
      gridBagConstraints44.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints44.anchor = GridBagConstraints.EAST;
      gridBagConstraints44.gridy = 12;
      GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
      gridBagConstraints43.fill = GridBagConstraints.NONE;
      gridBagConstraints43.gridy = 12;
      gridBagConstraints43.weightx = 1.0;
      gridBagConstraints43.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints43.gridx = 0;
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.gridx = 1;
      gridBagConstraints42.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints42.anchor = GridBagConstraints.EAST;
      gridBagConstraints42.gridy = 11;
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.NONE;
      gridBagConstraints41.gridy = 11;
      gridBagConstraints41.weightx = 1.0;
      gridBagConstraints41.anchor = GridBagConstraints.EAST;
      gridBagConstraints41.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints41.gridx = 0;
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 1;
      gridBagConstraints40.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints40.anchor = GridBagConstraints.EAST;
      gridBagConstraints40.gridy = 10;
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      gridBagConstraints39.fill = GridBagConstraints.NONE;
      gridBagConstraints39.gridy = 10;
      gridBagConstraints39.weightx = 1.0;
      gridBagConstraints39.anchor = GridBagConstraints.EAST;
      gridBagConstraints39.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints39.gridx = 0;
      GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
      gridBagConstraints38.gridx = 0;
      gridBagConstraints38.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints38.gridy = 8;
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      gridBagConstraints37.gridx = 0;
      gridBagConstraints37.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints37.gridy = 5;
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      gridBagConstraints36.gridx = 0;
      gridBagConstraints36.insets = new java.awt.Insets(0, 4, 4, 8);
      gridBagConstraints36.gridy = 1;
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.anchor = GridBagConstraints.EAST;
      gridBagConstraints35.gridx = 1;
      gridBagConstraints35.gridy = 9;
      gridBagConstraints35.insets = new java.awt.Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.anchor = GridBagConstraints.EAST;
      gridBagConstraints34.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.gridy = 9;
      gridBagConstraints34.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.anchor = GridBagConstraints.EAST;
      gridBagConstraints33.gridx = 1;
      gridBagConstraints33.gridy = 7;
      gridBagConstraints33.insets = new java.awt.Insets(0, 0, 12, 4);
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.anchor = GridBagConstraints.EAST;
      gridBagConstraints32.insets = new java.awt.Insets(0, 0, 12, 4);
      gridBagConstraints32.gridx = 0;
      gridBagConstraints32.gridy = 7;
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.anchor = GridBagConstraints.EAST;
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.gridy = 6;
      gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.anchor = GridBagConstraints.EAST;
      gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 6;
      gridBagConstraints15.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.anchor = GridBagConstraints.EAST;
      gridBagConstraints14.gridx = 1;
      gridBagConstraints14.gridy = 4;
      gridBagConstraints14.insets = new java.awt.Insets(0, 0, 12, 4);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.anchor = GridBagConstraints.EAST;
      gridBagConstraints13.insets = new java.awt.Insets(0, 0, 12, 4);
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 4;
      gridBagConstraints13.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.anchor = GridBagConstraints.EAST;
      gridBagConstraints12.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 3;
      gridBagConstraints12.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.anchor = GridBagConstraints.EAST;
      gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.gridx = 0;
      panelFrau = new JPanel();
      panelFrau.setLayout(new GridBagLayout());
      // labelEhefrau must already exist, which getPanelMehrkosten ensures by creating it before
      // calling this getter.
      panelFrau.add(labelEhefrau, gridBagConstraints10);
      panelFrau.add(getOevFrau(), gridBagConstraints11);
      panelFrau.add(getVeloFrau(), gridBagConstraints12);
      panelFrau.add(getAutoFrau(), gridBagConstraints13);
      panelFrau.add(getButtonAutoFrau(), gridBagConstraints14);
      panelFrau.add(getEssenFrau(), gridBagConstraints15);
      panelFrau.add(getButtonVerpflegungFrau(), gridBagConstraints16);
      panelFrau.add(getWochenaufenthaltFrau(), gridBagConstraints32);
      panelFrau.add(getButtonWocheFrau(), gridBagConstraints33);
      panelFrau.add(getUebrigeFrau(), gridBagConstraints34);
      panelFrau.add(getButtonUebrigeFrau(), gridBagConstraints35);
      // Each placeholder takes the heading row of its section, wrapping the same heading label
      // that panelMann shows in that row.
      panelFrau.add(getPlaceholderFahrkosten(), gridBagConstraints36);
      panelFrau.add(getPlaceholderMehrkosten(), gridBagConstraints37);
      panelFrau.add(getPlaceholderUebrige(), gridBagConstraints38);
      panelFrau.add(getPauschalFrau(), gridBagConstraints39);
      panelFrau.add(getButtonPauschalFrau(), gridBagConstraints40);
      panelFrau.add(getAbzugsfaehigFrau(), gridBagConstraints41);
      panelFrau.add(getButtonWeiterbildungFrau(), gridBagConstraints42);
      panelFrau.add(getNebenkostenFrau(), gridBagConstraints43);
      panelFrau.add(getButtonNebenerwerbFrau(), gridBagConstraints44);
    }
    return panelFrau;
  }

  /**
   * Wraps labelFahrkosten, the same label object that panelMann shows in row 1, so
   * getPanelMehrkosten must have created that label before this getter runs.
   */
  private IFPlaceholderPanel getPlaceholderFahrkosten() {
    if (placeholderFahrkosten == null) {
      placeholderFahrkosten = new IFPlaceholderPanel();
      placeholderFahrkosten.setSizeMode(1);
      placeholderFahrkosten.setComponent(labelFahrkosten);
    }
    return placeholderFahrkosten;
  }

  /**
   * Wraps labelMehrkosten, the heading that panelMann shows in row 5; the same ordering
   * requirement applies.
   */
  private IFPlaceholderPanel getPlaceholderMehrkosten() {
    if (placeholderMehrkosten == null) {
      placeholderMehrkosten = new IFPlaceholderPanel();
      placeholderMehrkosten.setSizeMode(1);
      placeholderMehrkosten.setComponent(labelMehrkosten);
    }
    return placeholderMehrkosten;
  }

  /**
   * Wraps labelUebrige, the heading that panelMann shows in row 8; the same ordering requirement
   * applies.
   */
  private IFPlaceholderPanel getPlaceholderUebrige() {
    if (placeholderUebrige == null) {
      placeholderUebrige = new IFPlaceholderPanel();
      placeholderUebrige.setSizeMode(1);
      placeholderUebrige.setComponent(labelUebrige);
    }
    return placeholderUebrige;
  }

  /**
   * Holds the husband's flat-rate total. updateVisibility enables and shows it, together with its
   * button, only while the husband's flat-rate flag is true.
   */
  private IFIntegerField getPauschalMann() {
    if (pauschalMann == null) {
      pauschalMann = new IFIntegerField();
      pauschalMann.setName("TotKostenBund");
      pauschalMann.setColumns(8);
      pauschalMann.setModelId("F41_KPAUSCHABZ02");
      pauschalMann.setUpdateMode(3);
      pauschalMann.setDisabledTextColor(java.awt.Color.black);
    }
    return pauschalMann;
  }

  /**
   * PAUSCHALSPESENABZUG opens BAPauschalPanel with partner HUSBAND; updateVisibility hides and
   * disables the button unless the husband's flat-rate flag is true.
   */
  private IFDialogButton getButtonPauschalMann() {
    if (buttonPauschalMann == null) {
      buttonPauschalMann = new IFDialogButton();
      buttonPauschalMann.setName("PauschalSpesenAbzug");
      buttonPauschalMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonPauschalMann.setText("");
      buttonPauschalMann.setDefaultCapable(false);
      buttonPauschalMann.setActionCommand("PAUSCHALSPESENABZUG");
    }
    return buttonPauschalMann;
  }

  /**
   * Holds the wife's flat-rate total; it is shown only when she is married and her flat-rate flag
   * is true.
   */
  private IFIntegerField getPauschalFrau() {
    if (pauschalFrau == null) {
      pauschalFrau = new IFIntegerField();
      pauschalFrau.setName("TotKostenBund");
      pauschalFrau.setColumns(8);
      pauschalFrau.setModelId("F41_EFKPAUSCHABZ02");
      pauschalFrau.setUpdateMode(3);
      pauschalFrau.setDisabledTextColor(java.awt.Color.black);
    }
    return pauschalFrau;
  }

  /**
   * PAUSCHALSPESENABZUGFRAU opens BAPauschalPanel with partner WIFE, and this button follows the
   * wife's flat-rate visibility.
   */
  private IFDialogButton getButtonPauschalFrau() {
    if (buttonPauschalFrau == null) {
      buttonPauschalFrau = new IFDialogButton();
      buttonPauschalFrau.setName("PauschalSpesenAbzugFrau");
      buttonPauschalFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonPauschalFrau.setText("");
      buttonPauschalFrau.setDefaultCapable(false);
      buttonPauschalFrau.setActionCommand("PAUSCHALSPESENABZUGFRAU");
    }
    return buttonPauschalFrau;
  }

  /**
   * Holds the husband's further-training amount in row 11; its model id starts with F42, while the
   * other amounts in this form use F41.
   */
  private IFIntegerField getAbzugsfaehigMann() {
    if (abzugsfaehigMann == null) {
      abzugsfaehigMann = new IFIntegerField();
      abzugsfaehigMann.setName("TotKostenBund");
      abzugsfaehigMann.setColumns(8);
      abzugsfaehigMann.setModelId("F42_totalAbzugsfaehig02");
      abzugsfaehigMann.setUpdateMode(3);
      abzugsfaehigMann.setDisabledTextColor(java.awt.Color.black);
    }
    return abzugsfaehigMann;
  }

  /**
   * Holds the husband's side-income costs in row 12, next to the button that opens
   * BANebenerwerbPanel.
   */
  private IFIntegerField getNebenkostenMann() {
    if (nebenkostenMann == null) {
      nebenkostenMann = new IFIntegerField();
      nebenkostenMann.setName("TotKostenBund");
      nebenkostenMann.setColumns(8);
      nebenkostenMann.setModelId("F41_NebenkostenMann");
      nebenkostenMann.setUpdateMode(3);
      nebenkostenMann.setDisabledTextColor(java.awt.Color.black);
    }
    return nebenkostenMann;
  }

  /**
   * WEITERBILDUNG opens WeiterbildungPanel with partner HUSBAND.
   */
  private IFDialogButton getButtonWeiterbildungMann() {
    if (buttonWeiterbildungMann == null) {
      buttonWeiterbildungMann = new IFDialogButton();
      buttonWeiterbildungMann.setName("WeiterbildungLupe");
      buttonWeiterbildungMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonWeiterbildungMann.setText("");
      buttonWeiterbildungMann.setDefaultCapable(false);
      buttonWeiterbildungMann.setActionCommand("WEITERBILDUNG");
    }
    return buttonWeiterbildungMann;
  }

  /**
   * Shares the component name UebrigeMann with the other-costs button; handleCommand tells the two
   * apart only by the action command NEBENERWERB.
   */
  private IFDialogButton getButtonNebenerwerbMann() {
    if (buttonNebenerwerbMann == null) {
      buttonNebenerwerbMann = new IFDialogButton();
      buttonNebenerwerbMann.setName("UebrigeMann");
      buttonNebenerwerbMann.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonNebenerwerbMann.setText("");
      buttonNebenerwerbMann.setDefaultCapable(false);
      buttonNebenerwerbMann.setActionCommand("NEBENERWERB");
    }
    return buttonNebenerwerbMann;
  }

  /**
   * Holds the wife's further-training amount in row 11 of her column, bound to the F42 model id
   * with the EF marker.
   */
  private IFIntegerField getAbzugsfaehigFrau() {
    if (abzugsfaehigFrau == null) {
      abzugsfaehigFrau = new IFIntegerField();
      abzugsfaehigFrau.setName("TotKostenBund");
      abzugsfaehigFrau.setColumns(8);
      abzugsfaehigFrau.setModelId("F42_EFtotalAbzugsfaehig02");
      abzugsfaehigFrau.setUpdateMode(3);
      abzugsfaehigFrau.setDisabledTextColor(java.awt.Color.black);
    }
    return abzugsfaehigFrau;
  }

  /**
   * WEITERBILDUNGFRAU opens WeiterbildungPanel with partner WIFE.
   */
  private IFDialogButton getButtonWeiterbildungFrau() {
    if (buttonWeiterbildungFrau == null) {
      buttonWeiterbildungFrau = new IFDialogButton();
      buttonWeiterbildungFrau.setName("WeiterbildungLupeFrau");
      buttonWeiterbildungFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonWeiterbildungFrau.setText("");
      buttonWeiterbildungFrau.setDefaultCapable(false);
      buttonWeiterbildungFrau.setActionCommand("WEITERBILDUNGFRAU");
    }
    return buttonWeiterbildungFrau;
  }

  /**
   * Holds the wife's side-income costs in row 12; its constraints set no anchor, so it uses the
   * GridBag default of centre.
   */
  private IFIntegerField getNebenkostenFrau() {
    if (nebenkostenFrau == null) {
      nebenkostenFrau = new IFIntegerField();
      nebenkostenFrau.setName("TotKostenBund");
      nebenkostenFrau.setColumns(8);
      nebenkostenFrau.setModelId("F41_NebenkostenFrau");
      nebenkostenFrau.setUpdateMode(3);
      nebenkostenFrau.setDisabledTextColor(java.awt.Color.black);
    }
    return nebenkostenFrau;
  }

  /**
   * Shares the component name UebrigeFrau with the wife's other-costs button; only the action
   * command NEBENERWERBFRAU separates them in handleCommand.
   */
  private IFDialogButton getButtonNebenerwerbFrau() {
    if (buttonNebenerwerbFrau == null) {
      buttonNebenerwerbFrau = new IFDialogButton();
      buttonNebenerwerbFrau.setName("UebrigeFrau");
      buttonNebenerwerbFrau.setMargin(new java.awt.Insets(0, 0, 0, 0));
      buttonNebenerwerbFrau.setText("");
      buttonNebenerwerbFrau.setDefaultCapable(false);
      buttonNebenerwerbFrau.setActionCommand("NEBENERWERBFRAU");
    }
    return buttonNebenerwerbFrau;
  }

  /**
   * Reads whether the partner's flat-rate option is set, with partner being the model-id prefix
   * F41_ for the husband or F41_EF for the wife. While the registration flag is false, it first
   * subscribes this form to changes of the partner's BAUEBRIGPAUSCHAL02 element.
   */
  private boolean isPauschalspesen(String partner) {
    if (!pauschalListenersRegistered) {
      // The listener watches the BAUEBRIGPAUSCHAL02 element, while the method returns the
      // PAUSCHSPESEN02 value; a change on the watched element makes valueChanged re-read the
      // returned value.
      getModel().findElement(partner+"BAUEBRIGPAUSCHAL02").addValueChangedListener(this);
    }
    // Only a stored Boolean.TRUE counts; null, false or a value of any other type gives false. For
    // example, prefix F41_EF reads the key F41_EFPAUSCHSPESEN02.
    return Boolean.TRUE.equals(getModel().getValue(partner+"PAUSCHSPESEN02"));
  }

  /**
   * Registered in isPauschalspesen on the flat-rate elements; it ignores the event details and
   * recomputes both columns from the model.
   */
  public void valueChanged(ValueChangedEvent changedEvent) {
    updateVisibility();
  }

  /**
   * Derives both flat-rate flags and applies them: the caption follows either flag, while each
   * partner's field and button are enabled and shown together only for their own flag.
   */
  private void updateVisibility(){
    boolean husbandPauschal = isPauschalspesen("F41_");
    // The wife is checked only for married filers; because && short-circuits, no wife listener is
    // registered and her flat-rate row stays hidden for single filers.
    boolean wifePauschal = DialogUtilities.isMarried() && isPauschalspesen("F41_EF");
    // The shared caption stays visible while either partner qualifies. For example, husband false
    // and wife true shows the caption and the wife's field and button, and hides and disables the
    // husband's.
    labelPauschal.setVisible(husbandPauschal||wifePauschal);
    getButtonPauschalMann().setEnabled(husbandPauschal);
    getButtonPauschalMann().setVisible(husbandPauschal);
    getButtonPauschalFrau().setEnabled(wifePauschal);
    getButtonPauschalFrau().setVisible(wifePauschal);
    getPauschalMann().setEnabled(husbandPauschal);
    getPauschalMann().setVisible(husbandPauschal);
    getPauschalFrau().setEnabled(wifePauschal);
    getPauschalFrau().setVisible(wifePauschal);
  }

}
