/*
 * Shows a tax dialog page where work-related expenses are entered side by side for two people:
 * travel costs, extra costs for meals and weekly stays, and other expenses. The constructor builds
 * three titled panels once through lazy create methods, and each integer field is given a model
 * id. Each time the model changes, onModelChanged reads values from the model, relabels the two
 * person columns, and turns buttons on or off. Pressing a detail button opens a sub-dialog that
 * gets a type parameter and this page's model. A listener caps the two bicycle fields at 700.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.PanelBAWochenaufenthalt;
import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.PanelBAVerpflegung;
import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.PanelBAAuto;
import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAAndereMann;
import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAAndereFrau;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * Lays out a five-column grid in every panel: column 0 holds the row labels, column 1 the first
 * person's field, column 2 that person's detail button, column 3 the second person's field and
 * column 4 that person's detail button.
 */
public class MainPanelBA extends FormDialog implements InputValueListener {

  /**
   * Every component field below starts as null and is built only by its matching create method,
   * which caches it, so each later call returns the same instance.
   */
  private IFPanel fahrkostenPanel = null;
  private JLabel publicTransportLabel = null;
  private JLabel bicycleLabel = null;
  private JLabel carLabel = null;
  private IFIntegerField oevMannField = null;
  private IFIntegerField veloMannField = null;
  private IFIntegerField autoMannField = null;
  private IFDialogButton autoMannButton = null;
  private IFIntegerField oevFrauField = null;
  private IFIntegerField veloFrauField = null;
  private IFIntegerField autoFrauField = null;
  private IFDialogButton autoFrauButton = null;
  private IFPanel mehrkostenPanel = null;
  private JLabel verpflegungLabel = null;
  private JLabel wochenaufenthaltLabel = null;
  private IFIntegerField essenMannField = null;
  private IFIntegerField wochenaufenthaltMannField = null;
  private IFDialogButton verpflegungMannButton = null;
  private IFDialogButton wocheMannButton = null;
  private IFIntegerField essenFrauField = null;
  private IFDialogButton verpflegungFrauButton = null;
  private IFDialogButton wocheFrauButton = null;
  private IFIntegerField wochenaufenthaltFrauField = null;
  private IFPanel uebrigePanel = null;
  private JLabel uebrigeLabel = null;
  private IFIntegerField uebrigeMannField = null;
  private IFDialogButton uebrigeMannButton = null;
  private IFIntegerField uebrigeFrauField = null;
  private IFDialogButton uebrigeFrauButton = null;
  /**
   * The two column header labels are created only inside createFahrkostenPanel; onModelChanged
   * later replaces their default texts with names taken from the model.
   */
  private JLabel einzelLabel = null;
  private JLabel partnerLabel = null;
  /**
   * These flags are recomputed from the model on every onModelChanged call, and only that method
   * reads them.
   */
  private boolean istVerheiratet = false;
  private boolean hasEmployerMann = false;
  private boolean hasHaupterwerbMann = false;
  private boolean hasHaupterwerbFrau = false;
  private boolean hasEmployerFrau = false;

  public MainPanelBA() {
    super();
    // Building the whole layout in the constructor guarantees that einzelLabel and partnerLabel
    // exist before onModelChanged writes to them; if that method ran first, those two labels would
    // still be null.
    buildLayout();
  }

  private void buildLayout()
  {
    GridBagConstraints gridBagConstraints13;
    GridBagConstraints gridBagConstraints12;
    GridBagConstraints gridBagConstraints11;

    // The three constraint objects place the travel, extra-cost and other-expense panels in rows
    // 0, 1 and 2 of a single column.
    gridBagConstraints13 = new GridBagConstraints();
  gridBagConstraints13.gridx = 0;
  gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
	// Every weightx and weighty is zero, so GridBagLayout gives no row or column extra space and
	// centers the grid as a whole; HORIZONTAL fill then stretches each panel only to the width of
	// the widest panel.
	gridBagConstraints13.weighty = 0.0D;
  gridBagConstraints13.gridy = 2;
  gridBagConstraints13.anchor = GridBagConstraints.NORTH ;
  
    gridBagConstraints12 = new GridBagConstraints();
gridBagConstraints12.gridx = 0;
  gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints12.weighty = 0.0D;
gridBagConstraints12.gridy = 1;
  gridBagConstraints12.anchor = GridBagConstraints.NORTH ;

    gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.weightx = 0.0D;
    gridBagConstraints11.anchor = GridBagConstraints.NORTH;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints11.weighty = 0.0D;
    gridBagConstraints11.gridy = 0;

    // The layout must be set before the panels are added, so that the constraints passed to add
    // are used by this GridBagLayout.
    setLayout(new GridBagLayout());
    setBounds(new java.awt.Rectangle(0,0,607,379));
    setBorder(null);
    // Hides the footer that FormDialog provides for this page.
    setFooterVisible(false);
    add(createFahrkostenPanel(), gridBagConstraints11);
    add(createMehrkostenPanel(), gridBagConstraints12);
    add(createUebrigePanel(), gridBagConstraints13);
  }

  /**
   * Besides setting the title, this registers the page as action listener on all eight detail
   * buttons; the action command strings set on those buttons are the ones executeCommand matches.
   */
  public void updateTitle()
  {
    setTitle("Berufsauslagen");
    // The create methods return the buttons already built by the constructor, so no new buttons
    // are made here.
    createAutoMannButton().addActionListener(this);
    createAutoFrauButton().addActionListener(this);
    createVerpflegungMannButton().addActionListener(this);
    createVerpflegungFrauButton().addActionListener(this);
    createWocheMannButton().addActionListener(this);
    createWocheFrauButton().addActionListener(this);
    createUebrigeMannButton().addActionListener(this);
    createUebrigeFrauButton().addActionListener(this);

  }

  /**
   * Runs each time the form model changes. It renames the column headers, locks the car totals and
   * disables buttons that do not apply. Buttons are enabled again once their condition no longer
   * holds.
   */
  public void onModelChanged()
  {
    // The spouse data must be loaded first, because the temp values read in the next lines come
    // from it.
    DialogUtilities.loadSpouseInfo(getModel());
    String ehemannName = (String)getModel().getTempValue("K1_EhemannName");
    String ehefrauName = (String) getModel().getTempValue("K1_EhefrauName");
    // A null name leaves the label as it was, either its default text or the name set by an
    // earlier call.
    if(ehemannName != null)
        einzelLabel.setText(ehemannName);
    if(ehefrauName != null)
        partnerLabel.setText(ehefrauName);

    // the car totals are read-only here

    createAutoMannField().setEnabled(false);
    // These two fields are disabled on every model change, so the user cannot type into them here;
    // setDisabledTextColor keeps their values readable in black.
    createAutoFrauField().setEnabled(false);

    // check if married
    istVerheiratet = BooleanUtil.toBoolean(getModel().getTempValue("K1_IstVerheiratet"));
    if(!istVerheiratet)
    {
      // Not married: the second person's car, meals, weekly-stay and other-expense buttons are all
      // disabled.
      disableFrauButtons();
    }
    else
    {
      // Married: all four buttons are enabled. This has to run before the car check below, so that
      // the check can still disable the car button afterward.
      enableFrauButtons();
    }

    // A first person counts as having an employer when the temp value for the first employer entry
    // is not null.
    hasEmployerMann = getModel().getTempValue("K2_HEARBGEBER.0") != null;
    // The main-job net income counts only if it converts to an integer above zero; zero or a
    // negative value counts as none.
    hasHaupterwerbMann = BooleanUtil.toInt(getModel().getTempValue("E1_HaupterwerbNettoMann")) > 0;			
    IFTableModel mannTable = (IFTableModel) getModel().findElement("K2_HEAufstellung");
    // All three conditions must hold to disable the button. Example: employer null, income 0 and
    // exactly one table row disable it; the same data with two rows enables it.
    if(!hasEmployerMann && !hasHaupterwerbMann && mannTable.getRowCount() == 1)
    {
      // disable mann auto button
      disableAutoMannButton();
    }
    else
    {
      // The first person's car button is re-enabled on each call where the condition fails, so an
      // earlier disable does not persist.
      createAutoMannButton().setEnabled(true);
    }

    // The same three-part test as for the first person, using the second person's employer, income
    // and table entries.
    hasEmployerFrau = getModel().getTempValue("K2_EFHEARBGEBER.0") != null;
    hasHaupterwerbFrau = BooleanUtil.toInt(getModel().getTempValue("E1_HaupterwerbNettoFrau")) > 0;			
    IFTableModel frauTable = (IFTableModel) getModel().findElement("K2_EFHEAufstellung");
    // There is no else branch, so this check can only disable the car button; only
    // enableFrauButtons above turns it back on, and only when married.
    if(!hasEmployerFrau && !hasHaupterwerbFrau && frauTable.getRowCount() == 1)
    {
      // disable frau auto button and field
      disableFrauAuto();
    }

	// Registers this page for value changes on both bicycle fields, so inputValueChanged can clamp
	// what is entered.
	createVeloMannField().addInputValueListener(this);
	createVeloFrauField().addInputValueListener(this);
  }

  /**
   * Turns off the four detail buttons of the second person; the fields in that column are not
   * touched.
   */
  private void disableFrauButtons() {
    createAutoFrauButton().setEnabled(false);
    createVerpflegungFrauButton().setEnabled(false);
    createWocheFrauButton().setEnabled(false);
    createUebrigeFrauButton().setEnabled(false);
  }

  /**
   * The counterpart of disableFrauButtons: turns the same four buttons back on.
   */
  private void enableFrauButtons() {
    createAutoFrauButton().setEnabled(true);
    createVerpflegungFrauButton().setEnabled(true);
    createWocheFrauButton().setEnabled(true);
    createUebrigeFrauButton().setEnabled(true);
  }

  private void disableAutoMannButton() {
    createAutoMannButton().setEnabled(false);
  }

  /**
   * Disables both the car button and the car field of the second person; the field is disabled on
   * every model change anyway.
   */
  private void disableFrauAuto() {
    createAutoFrauButton().setEnabled(false);
    createAutoFrauField().setEnabled(false);
  }

  /**
   * This method initializes fahrkostenPanel
   *
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel createFahrkostenPanel() {
    // Builds the travel cost panel once: a header row with the two person labels, then rows for
    // public transport, bicycle and car. Only the car row gets detail buttons.
    if (fahrkostenPanel == null) {
      // Header label of the second person column, in row 0 above column 3.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints2.gridy = 0;
      partnerLabel = new JLabel();
      partnerLabel.setName("labelPartner");
      partnerLabel.setText("Ehefrau");
      partnerLabel.setHorizontalAlignment(JLabel.LEADING);
      // Header label of the first person column, in row 0 above column 1.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints.gridy = 0;
      einzelLabel = new JLabel();
      einzelLabel.setName("labelEinzel");
      einzelLabel.setText("Ehemann / Alleinstehende(r)");
      einzelLabel.setHorizontalAlignment(JLabel.LEADING);
      // The second person's car button sits in column 4 of the last row; the last row uses a
      // bottom inset of 2 instead of 4.
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 4;
      gridBagConstraints24.anchor = GridBagConstraints.EAST;
      gridBagConstraints24.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints24.gridy = 3;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.fill = GridBagConstraints.NONE;
      gridBagConstraints22.gridy = 3;
      gridBagConstraints22.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints22.anchor = GridBagConstraints.EAST;
      gridBagConstraints22.gridx = 3;
      // The second person's fields fill column 3, rows 1 to 3, and are anchored east so they line
      // up on the right.
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.fill = GridBagConstraints.NONE;
      gridBagConstraints21.gridy = 2;
      gridBagConstraints21.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints21.anchor = GridBagConstraints.EAST;
      gridBagConstraints21.gridx = 3;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.NONE;
      gridBagConstraints18.gridy = 1;
      gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints18.anchor = GridBagConstraints.EAST;
      gridBagConstraints18.gridx = 3;
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 2;
      gridBagConstraints23.anchor = GridBagConstraints.EAST;
      gridBagConstraints23.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints23.gridy = 3;
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      gridBagConstraints20.gridy = 3;
      // Only the first person's fields in column 1 have weightx 1.0, so any extra width in this
      // panel goes to that column.
      gridBagConstraints20.weightx = 1.0;
      gridBagConstraints20.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints20.anchor = GridBagConstraints.EAST;
      gridBagConstraints20.gridx = 1;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.fill = GridBagConstraints.NONE;
      gridBagConstraints19.gridy = 2;
      gridBagConstraints19.weightx = 1.0;
      gridBagConstraints19.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints19.anchor = GridBagConstraints.EAST;
      gridBagConstraints19.gridx = 1;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = GridBagConstraints.NONE;
      gridBagConstraints17.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints17.anchor = GridBagConstraints.EAST;
      gridBagConstraints17.gridy = 1;
      gridBagConstraints17.gridx = 1;
      gridBagConstraints17.weightx = 1.0;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      // Row labels sit in column 0, anchored west, with 4 pixels on the left and 8 on the right
      // before the first field.
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(0, 4, 2, 8);
      gridBagConstraints16.gridy = 3;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(0, 4, 4, 8);
      gridBagConstraints15.gridy = 2;
      carLabel = new JLabel();
      // The row labels are shown in German, like the rest of the dialog.
      carLabel.setText("Auto/Motorrad über 50ccm");
      bicycleLabel = new JLabel();
      // The cap of 700 in this label matches the maximum set on both bicycle fields and the limit
      // in inputValueChanged.
      bicycleLabel.setText("Fahrrad/Motorfahrrad (max. 700CHF)");
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 4, 4, 8);
      gridBagConstraints14.gridy = 1;
      publicTransportLabel = new JLabel();
      publicTransportLabel.setText("Öffentliche Verkehrsmittel");
      // The panel gets a titled border named "Fahrkosten", like the other two panels, each with
      // its own title.
      IFTitledBorder border = new IFTitledBorder();
      border.setTitle("Fahrkosten");
      fahrkostenPanel = new IFPanel();
      fahrkostenPanel.setLayout(new GridBagLayout());
      fahrkostenPanel.setName("Fahrkosten");
      fahrkostenPanel.setBorder(border);
      // Each component is added with the constraints built above; swapping two constraint objects
      // moves the components to other cells.
      fahrkostenPanel.add(publicTransportLabel, gridBagConstraints14);
      fahrkostenPanel.add(bicycleLabel, gridBagConstraints15);
      fahrkostenPanel.add(carLabel, gridBagConstraints16);
      fahrkostenPanel.add(createOevMannField(), gridBagConstraints17);
      fahrkostenPanel.add(createVeloMannField(), gridBagConstraints19);
      fahrkostenPanel.add(createAutoMannField(), gridBagConstraints20);
      fahrkostenPanel.add(createAutoMannButton(), gridBagConstraints23);
      fahrkostenPanel.add(createOevFrauField(), gridBagConstraints18);
      fahrkostenPanel.add(createVeloFrauField(), gridBagConstraints21);
      fahrkostenPanel.add(createAutoFrauField(), gridBagConstraints22);
      fahrkostenPanel.add(createAutoFrauButton(), gridBagConstraints24);
      // The header labels are added last, but their place comes from gridx and gridy, not from the
      // order in which they are added.
      fahrkostenPanel.add(einzelLabel, gridBagConstraints);
      fahrkostenPanel.add(partnerLabel, gridBagConstraints2);
    }
    return fahrkostenPanel;
  }

  /**
   * This method initializes oevMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createOevMannField() {
    // The first person's public transport total; unlike the other fields it is set to non-opaque
    // and is made enabled and editable explicitly.
    if (oevMannField == null) {
      oevMannField = new IFIntegerField();
      oevMannField.setEnabled(true);
      oevMannField.setOpaque(false);
      oevMannField.setDisabledTextColor(Color.black);
      oevMannField.setEditable(true);
      oevMannField.setColumns(8);
      oevMannField.setUpdateMode(3);
      // Ties the field to this model id, which is also what makes fields of the same person
      // differ; all twelve integer fields share one component name.
      oevMannField.setModelId("F41_MOeVTot");
      // Every integer field on this page gets the same component name, so a lookup by name cannot
      // tell them apart.
      oevMannField.setName("TotKostenBund");
    }
    return oevMannField;
  }

  /**
   * This method initializes veloMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createVeloMannField() {
    // The first person's bicycle field, limited to the range 0 to 700; inputValueChanged also sets
    // any value above 700 to 700.
    if (veloMannField == null) {
      veloMannField = new IFIntegerField();
      veloMannField.setColumns(8);
      veloMannField.setUpdateMode(3);
      veloMannField.setModelId("F41_MVeloTot");
      veloMannField.setMinimum(0.0);
	  veloMannField.setMaximum(700.0);
      veloMannField.setName("TotKostenBund");
    }
    return veloMannField;
  }

  /**
   * This method initializes autoMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createAutoMannField() {
    // The first person's car total; onModelChanged always disables it, and the black disabled text
    // color keeps the value readable.
    if (autoMannField == null) {
      autoMannField = new IFIntegerField();
      autoMannField.setDisabledTextColor(Color.black);
      autoMannField.setColumns(8);
      autoMannField.setUpdateMode(3);
      autoMannField.setModelId("F41_MAutoTot");
      autoMannField.setName("TotKostenBund");
    }
    return autoMannField;
  }

  /**
   * This method initializes autoMannButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createAutoMannButton() {
    // The detail button for the first person's car costs, placed in column 2 of the car row.
    if (autoMannButton == null) {
      autoMannButton = new IFDialogButton();
      autoMannButton.setName("AutoMann");
      autoMannButton.setMargin(new Insets(0, 0, 0, 0));
      // An empty text with zero margins keeps the button small next to its field.
      autoMannButton.setText("");
      // Not default-capable, so the button cannot become the dialog's default button that is
      // pressed with Enter.
      autoMannButton.setDefaultCapable(false);
      // executeCommand matches this string to open the car sub-dialog for the first person.
      autoMannButton.setActionCommand("AUTOMANN");
    }
    return autoMannButton;
  }

  /**
   * This method initializes oevFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createOevFrauField() {
    // The second person's public transport total; it has no detail button.
    if (oevFrauField == null) {
      oevFrauField = new IFIntegerField();
      oevFrauField.setDisabledTextColor(Color.black);
      oevFrauField.setColumns(8);
      oevFrauField.setUpdateMode(3);
      oevFrauField.setModelId("F41_FOeVTot");
      oevFrauField.setName("TotKostenBund");
    }
    return oevFrauField;
  }

  /**
   * This method initializes veloFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createVeloFrauField() {
    // The second person's bicycle field, with the same limits from 0 to 700 as the first person's.
    if (veloFrauField == null) {
      veloFrauField = new IFIntegerField();
      veloFrauField.setDisabledTextColor(Color.black);
      veloFrauField.setColumns(8);
      veloFrauField.setUpdateMode(3);
      veloFrauField.setModelId("F41_FVeloTot");
      veloFrauField.setMinimum(0.0);
	  veloFrauField.setMaximum(700.0);
      veloFrauField.setName("TotKostenBund");
    }
    return veloFrauField;
  }

  /**
   * This method initializes autoFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createAutoFrauField() {
    // The second person's car total; onModelChanged always disables it, and disableFrauAuto does
    // too.
    if (autoFrauField == null) {
      autoFrauField = new IFIntegerField();
      autoFrauField.setDisabledTextColor(Color.black);
      autoFrauField.setColumns(8);
      autoFrauField.setUpdateMode(3);
      autoFrauField.setModelId("F41_FAutoTot");
      autoFrauField.setName("TotKostenBund");
    }
    return autoFrauField;
  }

  /**
   * This method initializes autoFrauButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createAutoFrauButton() {
    // The detail button for the second person's car costs; onModelChanged may disable it because
    // of marital status or missing job data.
    if (autoFrauButton == null) {
      autoFrauButton = new IFDialogButton();
      autoFrauButton.setName("AutoFrau");
      autoFrauButton.setMargin(new Insets(0, 0, 0, 0));
      autoFrauButton.setText("");
      autoFrauButton.setDefaultCapable(false);
      autoFrauButton.setActionCommand("AUTOFRAU");
    }
    return autoFrauButton;
  }

  /**
   * This method initializes mehrkostenPanel
   *
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel createMehrkostenPanel() {
    // Builds the extra-costs panel once: row 0 for meals away from home and row 1 for weekly
    // stays, each with a field and a detail button for both people.
    if (mehrkostenPanel == null) {
      IFTitledBorder border = new IFTitledBorder();
      border.setTitle("Mehrkosten");
      // The second person's weekly-stay field goes in column 3 of row 1; the constraints below
      // fill the other cells of the two rows the same way.
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.anchor = GridBagConstraints.EAST;
      gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints31.gridx = 3;
      gridBagConstraints31.gridy = 1;
      gridBagConstraints31.fill = GridBagConstraints.NONE;

      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.anchor = GridBagConstraints.EAST;
      gridBagConstraints30.gridy = 1;
      gridBagConstraints30.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints30.gridx = 4;

      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.anchor = GridBagConstraints.EAST;
      gridBagConstraints29.gridy = 0;
      gridBagConstraints29.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints29.gridx = 4;

      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.anchor = GridBagConstraints.EAST;
      gridBagConstraints28.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints28.gridx = 3;
      gridBagConstraints28.gridy = 0;
      gridBagConstraints28.fill = GridBagConstraints.NONE;
      
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 2;
      gridBagConstraints27.anchor = GridBagConstraints.EAST;
      gridBagConstraints27.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints27.gridy = 1;
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 2;
      gridBagConstraints26.anchor = GridBagConstraints.EAST;
      gridBagConstraints26.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints26.gridy = 0;
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.fill = GridBagConstraints.NONE;
      gridBagConstraints25.gridx = 1;
      gridBagConstraints25.gridy = 1;
      // As in the travel panel, only column 1 has weightx 1.0, so that column takes any extra
      // width.
      gridBagConstraints25.weightx = 1.0;
      gridBagConstraints25.anchor = GridBagConstraints.EAST;
      gridBagConstraints25.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.insets = new Insets(0, 4, 2, 8);
      gridBagConstraints6.gridx = 0;
      wochenaufenthaltLabel = new JLabel();
      wochenaufenthaltLabel.setText("Wochenaufenthalt");
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new Insets(0, 4, 4, 8);
      gridBagConstraints5.gridx = 0;
      verpflegungLabel = new JLabel();
      verpflegungLabel.setText("Auswärtige Verpflegung");
      // The panel uses its own GridBagLayout, so its columns are sized apart from those in the
      // other two panels.
      mehrkostenPanel = new IFPanel();
      mehrkostenPanel.setLayout(new GridBagLayout());
      mehrkostenPanel.setName("Mehrkosten");
      mehrkostenPanel.setBorder(border);
      mehrkostenPanel.add(verpflegungLabel, gridBagConstraints5);
      mehrkostenPanel.add(wochenaufenthaltLabel, gridBagConstraints6);
      mehrkostenPanel.add(createEssenMannField(), gridBagConstraints);
      mehrkostenPanel.add(createWochenaufenthaltMannField(), gridBagConstraints25);
      mehrkostenPanel.add(createVerpflegungMannButton(), gridBagConstraints26);
      mehrkostenPanel.add(createWocheMannButton(), gridBagConstraints27);
      mehrkostenPanel.add(createEssenFrauField(), gridBagConstraints28);
      mehrkostenPanel.add(createVerpflegungFrauButton(), gridBagConstraints29);
      mehrkostenPanel.add(createWocheFrauButton(), gridBagConstraints30);
      mehrkostenPanel.add(createWochenaufenthaltFrauField(), gridBagConstraints31);
    }
    return mehrkostenPanel;
  }

  /**
   * This method initializes essenMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createEssenMannField() {
    // The first person's meal costs total, filled in through the meals sub-dialog opened by the
    // button next to it.
    if (essenMannField == null) {
      essenMannField = new IFIntegerField();

      essenMannField.setDisabledTextColor(Color.black);
      essenMannField.setColumns(8);
      essenMannField.setUpdateMode(3);
      essenMannField.setModelId("F41_AbzugEssen02");
      essenMannField.setName("TotKostenBund");

    }
    return essenMannField;
  }

  /**
   * This method initializes wochenaufenthaltMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createWochenaufenthaltMannField() {
    // The first person's weekly-stay total, in row 1 of the extra-costs panel.
    if (wochenaufenthaltMannField == null) {
      wochenaufenthaltMannField = new IFIntegerField();

      wochenaufenthaltMannField.setDisabledTextColor(Color.black);
      wochenaufenthaltMannField.setColumns(8);
      wochenaufenthaltMannField.setUpdateMode(3);
      wochenaufenthaltMannField.setModelId("F41_WATotal02");
      wochenaufenthaltMannField.setName("TotKostenBund");
    }
    return wochenaufenthaltMannField;
  }

  /**
   * This method initializes verpflegungMannButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createVerpflegungMannButton() {
    // Opens the meals sub-dialog for the first person through the command VERPF_MANN.
    if (verpflegungMannButton == null) {
      verpflegungMannButton = new IFDialogButton();
      verpflegungMannButton.setName("VerpflegungMann");
      verpflegungMannButton.setMargin(new Insets(0, 0, 0, 0));
      verpflegungMannButton.setText("");
      verpflegungMannButton.setDefaultCapable(false);
      verpflegungMannButton.setActionCommand("VERPF_MANN");
    }
    return verpflegungMannButton;
  }

  /**
   * This method initializes wocheMannButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createWocheMannButton() {
    // Opens the weekly-stay sub-dialog for the first person through the command WOCH_MANN.
    if (wocheMannButton == null) {
      wocheMannButton = new IFDialogButton();
      wocheMannButton.setName("WocheMann");
      wocheMannButton.setMargin(new Insets(0, 0, 0, 0));
      wocheMannButton.setText("");
      wocheMannButton.setDefaultCapable(false);
      wocheMannButton.setActionCommand("WOCH_MANN");
    }
    return wocheMannButton;
  }

  /**
   * This method initializes essenFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createEssenFrauField() {
    // The second person's meal costs total; its model id differs from the first person's by the
    // added EF.
    if (essenFrauField == null) {
      essenFrauField = new IFIntegerField();

      essenFrauField.setDisabledTextColor(Color.black);
      essenFrauField.setColumns(8);
      essenFrauField.setUpdateMode(3);
      essenFrauField.setModelId("F41_EFAbzugEssen02");
      essenFrauField.setName("TotKostenBund");
    }
    return essenFrauField;
  }

  /**
   * This method initializes verpflegungFrauButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createVerpflegungFrauButton() {
    // The second person's meals button; disableFrauButtons turns it off when not married.
    if (verpflegungFrauButton == null) {
      verpflegungFrauButton = new IFDialogButton();
      verpflegungFrauButton.setName("VerpflegungFrau");
      verpflegungFrauButton.setMargin(new Insets(0, 0, 0, 0));
      verpflegungFrauButton.setText("");
      verpflegungFrauButton.setDefaultCapable(false);
      verpflegungFrauButton.setActionCommand("VERPF_FRAU");
    }
    return verpflegungFrauButton;
  }

  /**
   * This method initializes wocheFrauButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createWocheFrauButton() {
    // The second person's weekly-stay button, toggled along with the other second-person buttons
    // by marital status.
    if (wocheFrauButton == null) {
      wocheFrauButton = new IFDialogButton();
      wocheFrauButton.setName("WocheFrau");
      wocheFrauButton.setMargin(new Insets(0, 0, 0, 0));
      wocheFrauButton.setText("");
      wocheFrauButton.setDefaultCapable(false);
      wocheFrauButton.setActionCommand("WOCH_FRAU");
    }
    return wocheFrauButton;
  }

  /**
   * This method initializes wochenaufenthaltFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createWochenaufenthaltFrauField() {
    // The second person's weekly-stay total, in column 3 of row 1.
    if (wochenaufenthaltFrauField == null) {
      wochenaufenthaltFrauField = new IFIntegerField();

      wochenaufenthaltFrauField.setDisabledTextColor(Color.black);
      wochenaufenthaltFrauField.setColumns(8);
      wochenaufenthaltFrauField.setUpdateMode(3);
      wochenaufenthaltFrauField.setModelId("F41_EFWATotal02");
      wochenaufenthaltFrauField.setName("TotKostenBund");
    }
    return wochenaufenthaltFrauField;
  }

  /**
   * This method initializes uebrigePanel
   *
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel createUebrigePanel() {
    // Builds the panel for other work expenses once, as a single row with a field and a button for
    // each person.
    if (uebrigePanel == null) {
      IFTitledBorder border = new IFTitledBorder();
      border.setTitle("Übrige Berufsauslagen");
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.anchor = GridBagConstraints.EAST;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints4.gridx = 4;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints3.gridx = 3;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.fill = GridBagConstraints.NONE;

      // The first person's button goes in column 2 of row 0, between the two fields.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints.gridy = 0;

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new Insets(0, 4, 2, 8);
      gridBagConstraints2.gridx = 0;
      uebrigeLabel = new JLabel();
      uebrigeLabel.setText("Übrige Berufsauslagen");
      uebrigePanel = new IFPanel();
      uebrigePanel.setLayout(new GridBagLayout());
      uebrigePanel.setName("Verpflegung");
      uebrigePanel.setBorder(border);
      uebrigePanel.add(uebrigeLabel, gridBagConstraints2);
      uebrigePanel.add(createUebrigeMannField(), gridBagConstraints1);
      uebrigePanel.add(createUebrigeMannButton(), gridBagConstraints);
      uebrigePanel.add(createUebrigeFrauField(), gridBagConstraints3);
      uebrigePanel.add(createUebrigeFrauButton(), gridBagConstraints4);
    }
    return uebrigePanel;
  }

  /**
   * This method initializes uebrigeMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createUebrigeMannField() {
    // The first person's total of other work expenses, filled in through the button next to it.
    if (uebrigeMannField == null) {
      uebrigeMannField = new IFIntegerField();
      uebrigeMannField.setDisabledTextColor(Color.black);
      uebrigeMannField.setColumns(8);
      uebrigeMannField.setUpdateMode(3);
      uebrigeMannField.setModelId("F41_MUeTotMain");
      uebrigeMannField.setName("TotKostenBund");
    }
    return uebrigeMannField;
  }

  /**
   * This method initializes uebrigeMannButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createUebrigeMannButton() {
    // Opens the other-expenses sub-dialog for the first person through the command UEBRIGEMANN.
    if (uebrigeMannButton == null) {
      uebrigeMannButton = new IFDialogButton();
      uebrigeMannButton.setName("UebrigeMann");
      uebrigeMannButton.setMargin(new Insets(0, 0, 0, 0));
      uebrigeMannButton.setText("");
      uebrigeMannButton.setDefaultCapable(false);
      uebrigeMannButton.setActionCommand("UEBRIGEMANN");
    }
    return uebrigeMannButton;
  }

  /**
   * This method initializes uebrigeFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField createUebrigeFrauField() {
    // The second person's total of other work expenses, in column 3.
    if (uebrigeFrauField == null) {
      uebrigeFrauField = new IFIntegerField();
      uebrigeFrauField.setDisabledTextColor(Color.black);
      uebrigeFrauField.setColumns(8);
      uebrigeFrauField.setUpdateMode(3);
      uebrigeFrauField.setModelId("F41_FUeTotMain");
      uebrigeFrauField.setName("TotKostenBund");
    }
    return uebrigeFrauField;
  }

  /**
   * This method initializes uebrigeFrauButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton createUebrigeFrauButton() {
    // The second person's other-expenses button; disabled together with the other second-person
    // buttons when not married.
    if (uebrigeFrauButton == null) {
      uebrigeFrauButton = new IFDialogButton();
      uebrigeFrauButton.setName("UebrigeFrau");
      uebrigeFrauButton.setMargin(new Insets(0, 0, 0, 0));
      uebrigeFrauButton.setText("");
      uebrigeFrauButton.setDefaultCapable(false);
      uebrigeFrauButton.setActionCommand("UEBRIGEFRAU");
    }
    return uebrigeFrauButton;
  }

  /**
   * Maps the action command of a pressed button to a sub-dialog. actionCommand must not be null,
   * because equals is called on it; any command not listed goes to FormDialog.executeCommand.
   */
  public void executeCommand(Component trigger, String actionCommand, Object context) {
    Object result = null;

    if (actionCommand.equals("OEVMANN")) {
      // Each branch follows the same steps: build a new panel and its dialog, set the type
      // parameter, attach this page's model, show the dialog, then call cleanup.
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAOEV(), getParentFrame());
      // The value under "type" tells the same panel class which variant to show; the car, meals
      // and weekly-stay panels are each used for both people.
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "oevMann");
      dialog.applyParameters(modeTable);
      // Attaches the model returned by getModel(), so the sub-dialog works on this page's form
      // model.
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      // cleanup runs right after setVisible(true) returns, and a fresh panel and dialog are built
      // on the next click.
      dialog.cleanup();
    } else if (actionCommand.equals("OEVFRAU")) {
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAOEV(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "oevFrau");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("AUTOMANN")) {
      // Both car commands use PanelBAAuto and differ only in the type value, autoMann or autoFrau.
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAAuto(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "autoMann");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("AUTOFRAU")) {
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAAuto(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "autoFrau");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("VERPF_MANN")) {
      // The meals panel gets verpflegungMann here and verpflegungFrau in the next branch.
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAVerpflegung(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "verpflegungMann");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("VERPF_FRAU")) {
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAVerpflegung(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "verpflegungFrau");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("WOCH_MANN")) {
      // The weekly-stay panel is likewise shared, with the type value wochenaufenthaltMann or
      // wochenaufenthaltFrau.
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAWochenaufenthalt(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "wochenaufenthaltMann");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("WOCH_FRAU")) {
      IFDialog dialog = DialogAction.createDialogForPanel(new PanelBAWochenaufenthalt(),  getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "wochenaufenthaltFrau");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("UEBRIGEMANN")) {
      // Other expenses use a separate panel class per person, yet each still passes its own type
      // value.
      IFDialog dialog = DialogAction.createDialogForPanel(new BAAndereMann(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "uebrigeMann");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else if (actionCommand.equals("UEBRIGEFRAU")) {
      IFDialog dialog = DialogAction.createDialogForPanel(new BAAndereFrau(), getParentFrame());
      Hashtable modeTable = new Hashtable();
      modeTable.put("type", "uebrigeFrau");
      dialog.applyParameters(modeTable);
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.cleanup();
    } else
      super.executeCommand(trigger, actionCommand, context);
  }

	/**
	 * Clamps both bicycle fields: a value entered above 700 is replaced by 700. Example: 850
	 * becomes 700, while 700 or 450 stays unchanged.
	 */
	public void inputValueChanged(InputValueEvent iFInputValueEvent) {
  		
		// bicycle costs are capped at 700 CHF
		if (iFInputValueEvent.getSource() == createVeloMannField())
  		{
	   		// The identity check works because createVeloMannField returns the cached field; the
	   		// value is converted with BooleanUtil.toInt before it is compared.
	   		if (BooleanUtil.toInt(createVeloMannField().getValue())>700)
   			{
	    		// Writes exactly 700, so if this change fires the listener again, the value is no
	    		// longer above 700 and nothing more is changed.
	    		createVeloMannField().setValue(new Integer(700));
    		}
  		}

		// The same clamp for the second person's field, checked on its own, so an event changes at
		// most the field that raised it.
		if (iFInputValueEvent.getSource() == createVeloFrauField())
  		{
		   	if (BooleanUtil.toInt(createVeloFrauField().getValue())>700)
   			{
	    		createVeloFrauField().setValue(new Integer(700));
    		}
  		}
	}

}
