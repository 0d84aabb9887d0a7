/*
 * Builds a dialog for foreign pensions that serves either spouse. applyParameters picks a field
 * prefix from the "ehefrau" parameter and binds the table and total field to prefixed model ids.
 * addColumns, run through setupTable, builds every column key from that prefix, so applyParameters
 * has to run first or the keys begin with the text "null". The country column is filled from a
 * resource bundle that is cached statically and sorted by display name. Two ColumnTotalizers keep
 * the read-only total fields below the table in step with the table's data model, and updateTitle
 * appends the owner's name from the form model.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.StringComparator;
import com.calbetra.util.FileListModel;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for Auslaendische Renten - foreign pensions
 */
public class RentenAusl extends FormDialog {
  
  // column indexes
  private static final int TOTAL_COLUMN_INDEX = 4;
  /**
   * These indexes are passed to the two ColumnTotalizers in addColumns, so they must stay in line
   * with the order in which addColumns adds its columns.
   */
  private static final int TAXABLE_COLUMN_INDEX = 6;

  /**
   * This field is static, so every instance shares the bundle once the first addColumns call has
   * loaded it.
   */
  private static ResourceBundle countryBundle;

  private JPanel contentPane = null;
  private ColumnTable rentenTable = null;
  private JPanel totalsPanel = null;
  private IFIntegerField totalField = null;
  private IFIntegerField taxableField = null;
  private JLabel totalLabel = null;
  private JLabel taxableLabel = null;

  /**
   * The prefix stays null until applyParameters receives a non-null map.
   */
  private String fieldPrefix; // set from applyParameters()

  /**
   * Create new dialog for auslaendische Renten
   */
  public RentenAusl() {
    super();
    initComponents();
  }

  /**
   * Dialog Content Panel 
   */
  private JPanel getRentenContentPane() {
    if (contentPane == null) {

      GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = 0;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.weightx = 1.0;
      gridbagconstraints.weighty = 1.0;
      // The 12-pixel bottom inset keeps the table apart from the totals row beneath it.
      gridbagconstraints.insets = new Insets(0, 0, 12, 0); // separate from totals
      gridbagconstraints1.gridx = 0;
      gridbagconstraints1.gridy = 1;
      // The totals row fills its cell but has no weight, so its height does not grow; the 18-pixel
      // right inset keeps the fields away from the edge.
      gridbagconstraints1.insets = new Insets(0, 0, 0, 18);
      gridbagconstraints1.fill = GridBagConstraints.BOTH;
      contentPane.add(getRentenTable(), gridbagconstraints);
      contentPane.add(getTotalsPanel(), gridbagconstraints1);
    }
    return contentPane;
  }

  /**
   * ColumnTable 
   */
  private ColumnTable getRentenTable() {
    if (rentenTable == null) {
      rentenTable = new ColumnTable();
      rentenTable.setName("RentenTable");
      rentenTable.setUpdateMode(3);
    }
    return rentenTable;
  }

  /** Initializes the dialog. */
  private void initComponents() {
    // The help text comes from getHelpText, so changing that method changes what the dialog shows.
    this.setHelpText(getHelpText());
    this.setName("RentenAusl");
    this.setSize(496, 347);
    this.setDialogTitle("Ausländische Renten");
    this.add(getRentenContentPane(), java.awt.BorderLayout.CENTER);
  }

  /**
   * Returns a fixed German text that explains which foreign pensions are taxed in Switzerland and
   * the usual taxable percentages for several countries.
   */
  public String getHelpText() {
    return "Ausländische Renten aus Vorsorgeeinrichtungen, welche einer schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n"
        + "Im internationalen Verhältnis werden ausländische "
        + "Renten aus der gesetzlichen Sozialversicherung grundsätzlich in der Schweiz (Wohnsitzstaat) besteuert.\n"
        + "Ruhegehälter für eine frühere Dienstleistung im öffentlichen Dienst können grundsätzlich nur im Ausland (Schuldnerstaat) besteuert werden (in der Schweiz zum Steuersatz).\n"
        + "Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden Prozentsätzen steuerbar:\n\n"
        + "Deutschland\n"
        + "- Renten der Deutschen Bundesversicherungsanstallt 100%\n"
        + "- Deutsche Beamtenpension 0%\n\n"
        + "Frankreich\n"
        + "- Renten der Sécurité sociale   100%\n"
        + "- Renten aus staatlichem Dienstverhältnis an französische \n  Staatsbürger 0%\n\n" + "Italien\n" + "- Renten I.N.P.S. 100%\n\n" + "Österreich\n"
        + "- alle Renten 100%\n\n" + "USA\n"
        + "- Renten der Social Security  55.66% (2/3 des Nettobetrages der Renten nach Abzug der in den USA einbehaltenen Quellensteuer von 15%, das heisst 2/3 von 85%)";
  }

  /** The table gets its columns once bound to the model. */
  protected void setupTable() {
    addColumns();
  }

  /**
   * Order matters here: marital data is loaded first, then the prefixed columns are added, then
   * the importer is set, and the totalizers are attached last, once the data model holds all
   * columns.
   */
  public void addColumns() {
    DialogUtilities.loadMaritalData(getFormModel());
    getRentenTable().addColumn(
        new TextColumn("Bezeichnung", this.fieldPrefix + "AuslrenteBezeichnung", 15));
    getRentenTable().addColumn(
        new TextColumn("Vorsorgeeinrichtung", this.fieldPrefix + "AuslrenteVorsorge", 15));
    ComboColumn landColumn = new ComboColumn("Land", this.fieldPrefix + "AuslrenteLand", 160);
    if (countryBundle == null) {
      // getBundle sits outside the try block, so a missing bundle throws MissingResourceException
      // out of addColumns instead of being ignored.
      countryBundle = ResourceBundle.getBundle("config/laenderKuerzelIso2010");
    }
    // If getString fails partway through, the catch is reached before the second loop runs, so the
    // Land column is added with no items at all.
    try {
      FileListModel sortedModel = new FileListModel(new StringComparator());
      String key;
      String country;
      // Maps each display name back to its bundle key. If two keys share a name, the key
      // enumerated later overwrites the earlier one.
      Hashtable<String, String> converter = new Hashtable<String, String>();
      Enumeration<?> e = countryBundle.getKeys();
      while (e.hasMoreElements()) {
        key = String.valueOf(e.nextElement());
        country = countryBundle.getString(key);
        sortedModel.add(country);
        converter.put(country, key);
      }
      // Names are sorted with StringComparator, so the dropdown lists countries by name rather
      // than in bundle key order.
      sortedModel.sort();
      e = sortedModel.elements();
      while (e.hasMoreElements()) {
        key = (String) e.nextElement();
        // Each item pairs the shown country name with its bundle key, which is taken from the
        // converter map.
        landColumn.addItem(key, converter.get(key));
      }

    } catch (MissingResourceException mre) {
      // do nothing
    }
    getRentenTable().addColumn(landColumn);
    // Only the amount and percentage columns are added as recalculating columns; the other columns
    // are added as plain ones.
    getRentenTable().addRecalculatingColumn(new NumberColumn("Betrag", this.fieldPrefix + "AuslrenteBetrag", 10));
    getRentenTable().addRecalculatingColumn(
        new NumberColumn("Davon steuer-\npflichtig in %", this.fieldPrefix + "AuslrenteProzent", 15));
    getRentenTable().addColumn(new NumberColumn("Betrag steuerbar", this.fieldPrefix + "AuslrenteSteuerbar", 10));
    getRentenTable().setImporter(SheetImporter.getInstance());
    // Each totalizer is attached to the table's data model and writes the sum of its column into a
    // read-only field.
    new ColumnTotalizer(TOTAL_COLUMN_INDEX, getTotalField()).attach(getRentenTable().getDataModel());
    new ColumnTotalizer(TAXABLE_COLUMN_INDEX, getTaxableField()).attach(getRentenTable().getDataModel());
  }

  /**
   * Panel containing the two totals TextFields
   * +---------------------------+ 
   * | Totaltext     TotalField   |
   * | Taxabletext   TaxableField |
   * +---------------------------+
   */
  private JPanel getTotalsPanel() {
    // Labels sit in column 0 with weight 1.0 and are anchored west, while the fields sit in column
    // 2 with no weight and are anchored east, so extra width goes between them. The second row has
    // a 2-pixel top inset.
    if (totalsPanel == null) {
      taxableLabel = new JLabel();
      totalLabel = new JLabel();
      GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
      GridBagConstraints gridbagconstraints = new GridBagConstraints();
      GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
      GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
      totalsPanel = new JPanel();
      totalsPanel.setLayout(new GridBagLayout());
      gridbagconstraints1.gridx = 2;
      gridbagconstraints1.gridy = 0;
      gridbagconstraints1.weightx = 0.0;
      gridbagconstraints1.fill = GridBagConstraints.NONE;
      gridbagconstraints1.insets = new Insets(0, 4, 0, 0);
      gridbagconstraints.gridx = 2;
      gridbagconstraints.gridy = 1;
      gridbagconstraints.weightx = 0.0;
      gridbagconstraints.fill = GridBagConstraints.NONE;
      gridbagconstraints.insets = new Insets(2, 4, 0, 0);
      gridbagconstraints2.gridx = 0;
      gridbagconstraints2.gridy = 0;
      gridbagconstraints2.insets = new Insets(0, 0, 0, 50);
      totalLabel.setText("Total Auszahlungsbetrag");
      gridbagconstraints3.gridx = 0;
      gridbagconstraints3.gridy = 1;
      gridbagconstraints3.anchor = GridBagConstraints.WEST;
      gridbagconstraints3.insets = new Insets(2, 0, 0, 50);
      taxableLabel.setText("davon steuerbar");
      gridbagconstraints1.anchor = GridBagConstraints.EAST;
      gridbagconstraints.anchor = GridBagConstraints.EAST;
      gridbagconstraints2.weightx = 1.0;
      gridbagconstraints2.anchor = GridBagConstraints.WEST;
      gridbagconstraints3.weightx = 1.0;
      totalsPanel.add(getTotalField(), gridbagconstraints1);
      totalsPanel.add(getTaxableField(), gridbagconstraints);
      totalsPanel.add(totalLabel, gridbagconstraints2);
      totalsPanel.add(taxableLabel, gridbagconstraints3);
    }
    return totalsPanel;
  }

  /* Field for total amount */
  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setColumns(8);
      // The field is read-only because its value comes from the totalizer and not from typing.
      totalField.setEditable(false);
    }
    return totalField;
  }

  /* Field for taxable amount */
  private IFIntegerField getTaxableField() {
    if (taxableField == null) {
      taxableField = new IFIntegerField();
      taxableField.setColumns(8);
      taxableField.setEditable(false);
    }
    return taxableField;
  }

  /**
   * Use prams to setup either husband or wife totals field and table model. Used to keep this
   * dialog generic for both husband and wife. 
   */
  public void applyParameters(Hashtable h) {
    // A null map leaves the prefix and the model ids untouched.
    if (h != null) {
      // Only the exact string "yes" selects the wife's prefix "RE1_EF". Any other value, including
      // a missing key, falls through to the husband's prefix "RE1_".
      if ("yes".equals(h.get("ehefrau"))) {
        this.fieldPrefix = "RE1_EF";
        // The table id is built from the prefix, for example "RE1_EF" becomes "RE1_EFAuslRente".
        getRentenTable().setModelId(this.fieldPrefix + "AuslRente");
        getTotalField().setModelId(this.fieldPrefix + "AuslRenteTot");
      } else {
        this.fieldPrefix = "RE1_";
        getRentenTable().setModelId(this.fieldPrefix + "AuslRente");
        getTotalField().setModelId(this.fieldPrefix + "AuslRenteTot");
      }

    }
  }

  /**
   * Update dialog title with person name
   */
  public void updateTitle() {
    // If the prefix is neither known value, owner stays empty and only a trailing space is added
    // to the title.
    String owner = "";
    if ("RE1_".equals(this.fieldPrefix)) {
      // The name is read from the form model under a fixed key and cast to String.
      owner = (String) getFormModel().getValue("K1_EhemannName");
    } else if ("RE1_EF".equals(this.fieldPrefix)) {
      owner = (String) getFormModel().getValue("K1_EhefrauName");
    }
    this.setDialogTitle(this.getDialogTitle() + " " + owner);
  }

}
