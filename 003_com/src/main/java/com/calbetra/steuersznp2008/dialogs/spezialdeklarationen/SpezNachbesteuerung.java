/*
 * Builds a form panel for declaring previously untaxed income and assets for subsequent taxation.
 * It places two editable tables side by side: income by year, bound to F71_NachEinkommenTabelle,
 * and assets by reference date, bound to F71_NachVermoegenTabelle. The constructor creates every
 * widget through the lazy getters. Each model change calls populateTables, which passes the model
 * to DialogUtilities.loadSpouseInfo every time and adds the combo and amount columns only on the
 * first call.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SpezNachbesteuerung extends FormMainPanel {

  private JPanel incomePanel = null;

  private TableEditorPanel incomeTable = null;

  private IFInfoButton infoButton = null;

  private JPanel contentPane = null;

  private JLabel titleLabel = null;

  private JPanel assetsPanel = null;

  private TableEditorPanel assetsTable = null;

  /**
   * Set on the first populateTables call so repeated model changes do not append the columns
   * again; it is never reset.
   */
  private boolean columnsAdded = false;

  /**
   * This is the default constructor
   */
  public SpezNachbesteuerung() {
    super();
    // initialize builds the full widget tree through getContentPane, so both tables exist before
    // any model arrives.
    initialize();
  }

  /**
   * This method initializes incomePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getIncomePanel() {
    if (incomePanel == null) {
      incomePanel = new JPanel();
      incomePanel.setName("EinkommenPanel");
      // Passing null for the border and font to the standard BorderFactory call uses the
      // look-and-feel defaults, leaving only the caption set.
      incomePanel.setBorder(BorderFactory.createTitledBorder(null, "Einkommen",
          TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
      incomePanel.setLayout(new GridBagLayout());
      GridBagConstraints gc_IncomeTable = new GridBagConstraints();
      gc_IncomeTable.gridx = 0;
      gc_IncomeTable.gridy = 0;
      gc_IncomeTable.fill = GridBagConstraints.BOTH;
      gc_IncomeTable.weightx = 1.0D;
      gc_IncomeTable.weighty = 1.0D;
      gc_IncomeTable.insets = new Insets(0, 4, 4, 4);
      // incomePanel is already assigned, so the nested getter returns it rather than building a
      // second panel.
      getIncomePanel().add(getIncomeTable(), gc_IncomeTable);
    }
    return incomePanel;
  }

  /**
   * This method initializes incomeTable
   * 
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getIncomeTable() {
    if (incomeTable == null) {
      incomeTable = new TableEditorPanel();
      incomeTable.setName("EinkommenTable");
      // Rows come from F71_NachEinkommenTabelle; populateTables adds the year and amount columns
      // later.
      incomeTable.setModelId2("F71_NachEinkommenTabelle");
      incomeTable.setUpdateMode2(3);
    }
    return incomeTable;
  }

  /**
   * This method initializes infoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("FormsInfoButton1");
      infoButton.setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankauszüge der Steuererklärung bei.");
    }
    return infoButton;
  }

  /**
   * This method initializes contentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPane() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("IFWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      // Grid: row 0 the info button, row 1 the title across both columns, row 2 the income panel
      // (column 0) and the assets panel (column 1); both have weightx and weighty of 1, so they
      // split spare width evenly and fill the height, with an 8-pixel gap from the income panel's
      // right inset.
      GridBagConstraints gc_InputIndPanel = new GridBagConstraints();
      gc_InputIndPanel.gridx = 0;
      gc_InputIndPanel.gridy = 1;
      gc_InputIndPanel.gridwidth = 2;
      gc_InputIndPanel.anchor = GridBagConstraints.WEST;
      gc_InputIndPanel.insets = new Insets(0, 0, 8, 0);
      GridBagConstraints gc_IncomePanel = new GridBagConstraints();
      gc_IncomePanel.gridx = 0;
      gc_IncomePanel.gridy = 2;
      gc_IncomePanel.fill = GridBagConstraints.BOTH;
      gc_IncomePanel.weightx = 1.0D;
      gc_IncomePanel.weighty = 1.0D;
      gc_IncomePanel.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gc_AssetsPanel = new GridBagConstraints();
      gc_AssetsPanel.gridx = 1;
      gc_AssetsPanel.gridy = 2;
      gc_AssetsPanel.fill = GridBagConstraints.BOTH;
      gc_AssetsPanel.weightx = 1.0D;
      gc_AssetsPanel.weighty = 1.0D;
      gc_AssetsPanel.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gc_infoButton = new GridBagConstraints();
      gc_infoButton.gridx = 0;
      gc_infoButton.gridy = 0;
      gc_infoButton.anchor = GridBagConstraints.WEST;
      gc_infoButton.insets = new Insets(0, 0, 4, 0);
      contentPane.add(getTitleLabel(), gc_InputIndPanel);
      contentPane.add(getIncomePanel(), gc_IncomePanel);
      contentPane.add(getAssetsPanel(), gc_AssetsPanel);
      contentPane.add(getInfoButton(), gc_infoButton);
    }
    return contentPane;
  }

  /**
   * This method initializes titleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel.setName("JLabel1");
      titleLabel
          .setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Vermögen");
    }
    return titleLabel;
  }

  /**
   * This method initializes assetsPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAssetsPanel() {
    if (assetsPanel == null) {
      assetsPanel = new JPanel();
      assetsPanel.setName("VermoegenPanel");
      assetsPanel.setBorder(BorderFactory.createTitledBorder(null, "Vermögen",
          TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
      assetsPanel.setLayout(new GridBagLayout());
      GridBagConstraints gc_AssetsTable = new GridBagConstraints();
      gc_AssetsTable.gridx = 0;
      gc_AssetsTable.gridy = 0;
      gc_AssetsTable.fill = GridBagConstraints.BOTH;
      gc_AssetsTable.weightx = 1.0D;
      gc_AssetsTable.weighty = 1.0D;
      gc_AssetsTable.insets = new Insets(0, 4, 4, 4);
      // assetsPanel is already assigned, so the nested getter returns the same panel.
      getAssetsPanel().add(getAssetsTable(), gc_AssetsTable);
    }
    return assetsPanel;
  }

  /**
   * This method initializes assetsTable
   * 
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getAssetsTable() {
    if (assetsTable == null) {
      assetsTable = new TableEditorPanel();
      assetsTable.setName("VermoegenTable");
      assetsTable.setModelId2("F71_NachVermoegenTabelle");
      assetsTable.setUpdateMode2(3);
    }
    return assetsTable;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setHelpTopic("spezialdeklarationen");
    this.setName("SpezNachbesteuerung");
    this.setSize(619, 316);
    this.setDescription("Anmeldung zur Nachbesteuerung");
    this.add(getContentPane(), BorderLayout.CENTER);
  }

  /**
   * Adds the table columns.
   */
  public void populateTables() {
    // Placed before the guard, so this runs on every model change, even after the columns already
    // exist.
    DialogUtilities.loadSpouseInfo(getModel());
    if (columnsAdded) {
      return;
    }
    columnsAdded = true;
    // Year choices are eleven consecutive years with no empty first entry, unlike the type combos
    // in the other dialogs.
    ComboColumn cc_year = new ComboColumn("Aus dem Jahr", "F71_NachEinkommenJahr", 80);
    cc_year.addEntry("1997");
    cc_year.addEntry("1998");
    cc_year.addEntry("1999");
    cc_year.addEntry("2000");
    cc_year.addEntry("2001");
    cc_year.addEntry("2002");
    cc_year.addEntry("2003");
    cc_year.addEntry("2004");
    cc_year.addEntry("2005");
    cc_year.addEntry("2006");
    cc_year.addEntry("2007");
    getIncomeTable().addColumn(cc_year);
    getIncomeTable().addColumn(new IntegerColumn("Betrag in Fr.", "F71_NachEinkommenBetrag", 15));
    // The asset rows pick their reference date from eight fixed entries, the first at the start of
    // a year and the rest at year ends.
    ComboColumn cc_assetsYear = new ComboColumn("Bestand am", "F71_NachVermoegenDatum", 80);
    cc_assetsYear.addEntry("01.01.1999");
    cc_assetsYear.addEntry("31.12.2001");
    cc_assetsYear.addEntry("31.12.2002");
    cc_assetsYear.addEntry("31.12.2003");
    cc_assetsYear.addEntry("31.12.2004");
    cc_assetsYear.addEntry("31.12.2005");
    cc_assetsYear.addEntry("31.12.2006");
    cc_assetsYear.addEntry("31.12.2007");
    getAssetsTable().addColumn(cc_assetsYear);
    getAssetsTable().addColumn(new IntegerColumn("Betrag in Fr.", "F71_NachVermoegenBetrag", 15));
  }


	/**
	 * The base class handles the new model first, and then populateTables runs against it.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
