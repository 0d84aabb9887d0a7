/*
 * A dialog for foreign pensions. It shows a table of rows with a name, a pension provider, a
 * country, an amount, a taxable percentage and a taxable amount, and below it two read-only
 * totals. The constructor builds the layout. setDipData picks the model prefix for the taxpayer or
 * the wife. onModelChanged reads that prefix, adds the columns and fills the country choices from
 * a resource bundle. It then attaches column totalizers that keep both total fields in step with
 * the table model. getHelpText supplies the fixed German help text.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.util.ComparatorQuickSortVector;
import com.calbetra.util.StringComparator;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenAusl
  extends FormDialog
{
  //
  // Constants
  //
  private static final int TOTAL_FIELD_INDEX    = 4;
  /**
   * Model column indices that the two ColumnTotalizers in onModelChanged sum into the total field
   * and the taxable field. They must match the column layout of the table model bound through
   * setModelIdentifier.
   */
  private static final int TAXABLE_FIELD_INDEX  = 6;

  //
  // Fields
  //
  private static ResourceBundle countryBundle;

  /**
   * Each UI field below is created on first use by its create or get method and reused afterwards.
   * The layout code, onModelChanged and setDipData therefore all work on the same instances.
   */
  private JPanel contentPane = null;
  private TableEditorPanel rentenTable = null;
  private JPanel totalsPanel = null;
  private IFIntegerField totalField = null;
  private IFIntegerField taxableField = null;
  private JLabel totalLabel = null;
  private JLabel taxableLabel = null;
  /**
   * Holds RE1_ or RE1_EF, set by setDipData, and prefixes every column model id in onModelChanged.
   * If setDipData has not run first, Java string concatenation puts the text null in front
   * instead, e.g. nullAuslrenteLand.
   */
  private String modelPrefix;

  public RentenAusl()
  {
    initializeDialog();
  }

  private JPanel createContentPane()
  {
    // Built only once; later calls return the same panel.
    if (contentPane == null)
    {
      //
      // Create UI components
      //
      GridBagConstraints constraints = new GridBagConstraints();
      
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());

      //
      // Place UI components
      //
      GridBagConstraints tableConstraints = new GridBagConstraints();
      // The table sits in row 0 and, with weights of 1 in both directions, takes all spare space,
      // with 12 pixels below it. The totals panel goes in row 1 with no weights, so it keeps its
      // preferred height.
      tableConstraints.gridx = 0;
      tableConstraints.gridy = 0;
      tableConstraints.fill = GridBagConstraints.BOTH;
      tableConstraints.weightx = 1.0;
      tableConstraints.weighty = 1.0;
      tableConstraints.insets = new Insets(0, 0, 12, 0);
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.insets = new Insets(0, 0, 0, 18);
      constraints.fill = GridBagConstraints.BOTH;
      contentPane.add(getRentenTable(), tableConstraints);
      // Building the totals panel here also creates the total fields that the totalizers in
      // onModelChanged write to.
      contentPane.add(createTotalsPanel(), constraints);
    }
    
    return contentPane;
  }

  private TableEditorPanel getRentenTable()
  {
    if ( rentenTable == null )
    {
      
      rentenTable = new TableEditorPanel();
      rentenTable.setName("RentenTable");
      rentenTable.setUpdateMode2(3);
    }
    return rentenTable;
  }

  // This method is called from within the constructor to
  // initialize the form.
  private void initializeDialog()
  {
    setHelpText(getHelpText());
    setName("RentenAusl");
    setSize(496, 347);
    setTitle("Ausländische Renten");
    // The content pane fills the CENTER area of the dialog's BorderLayout, so it takes the whole
    // 496 by 347 size.
    add(createContentPane(), BorderLayout.CENTER);
  }

  public String getHelpText()
  {
    // Within this class the text only reaches setHelpText; none of the percentages in it are
    // applied to the percentage column.
    return "Ausländische Renten aus Vorsorgeeinrichtungen, welche einer schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n"
      + "Im internationalen Verhältnis werden ausländische Renten aus der gesetzlichen Sozialversicherung grundsätzlich in der Schweiz (Wohnsitzstaat) besteuert.\n"
      + "Ruhegehälter für eine frühere Dienstleistung im öffentlichen Dienst können grundsätzlich nur im Ausland (Schuldnerstaat) besteuert werden (in der Schweiz zum Steuersatz).\n"
      + "Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden Prozentsätzen steuerbar:\n" + "\n"
      + "Deutschland\n" + "- Renten der Deutschen Bundesversicherungsanstallt 100%\n"
      + "- Deutsche Beamtenpension 0%\n" + "\n"
      + "Frankreich\n" + "- Renten der Sécurité sociale   100%\n"
      + "- Renten aus staatlichem Dienstverhältnis an französische \n" + "  Staatsbürger 0%\n" + "\n"
      + "Italien\n" + "- Renten I.N.P.S. 100%\n" + "\n"
      + "Österreich\n" + "- alle Renten 100%\n" + "\n"
      + "USA\n"
      + "- Renten der Social Security  55.66% (2/3 des Nettobetrages der Renten nach Abzug der in den USA einbehaltenen Quellensteuer von 15%, das heisst 2/3 von 85%)";
  }


  // -- Table Handling ------------------------------------------------

  public void onModelChanged()
  {
    DialogUtilities.loadSpouseInfo(getModel());
    
    // Basic columns
    getRentenTable().addColumn(
      new TextFieldColumn("Bezeichnung", 
        modelPrefix+"AuslrenteBezeichnung", 15));
    getRentenTable().addColumn(
      new TextFieldColumn("Vorsorgeeinrichtung", 
        modelPrefix+"AuslrenteVorsorge", 15) );
        
    // Country lookup 
    LookupColumn countryColumn = 
      new LookupColumn("Land", 
        modelPrefix+"AuslrenteLand", 160);
    // The bundle is static, so it is loaded on the first onModelChanged of any instance and shared
    // by all later ones. getBundle lies outside the try, so the empty handler below does not catch
    // a missing bundle.
    if ( countryBundle == null )
      countryBundle = 
        ResourceBundle.getBundle("config/LaenderKuerzel2007");
    try
    {
      // Bundle keys are paired with their values: the values are collected into a list sorted by
      // StringComparator and mapped back to their keys. Each sorted value is then passed to
      // putLookupValue together with its key, so the choices follow the sorted value order.
      ComparatorQuickSortVector listCountries = 
        new ComparatorQuickSortVector(new StringComparator());
      Hashtable countriesHash = new Hashtable();
      Enumeration keys = countryBundle.getKeys();
      while ( keys.hasMoreElements() )
      {
        String key = String.valueOf(keys.nextElement());
        String value = countryBundle.getString(key);
        listCountries.add(value);
        // If two keys share one value, the later key overwrites the earlier one in the hash while
        // the value stays twice in the list. Both lookup entries then get the same key.
        countriesHash.put(value, key);
      }
      listCountries.sort();
      for ( Enumeration enum1 = listCountries.elements();
            enum1.hasMoreElements(); )
      {
        String key = (String) enum1.nextElement();
        countryColumn.putLookupValue(key, countriesHash.get(key));
      }
    }
    catch ( MissingResourceException e )
    {
    }
    // A MissingResourceException from getString ends the first loop and is swallowed. The column
    // is still added but without lookup values, since they are only put after the whole bundle has
    // been read.
    getRentenTable().addColumn(countryColumn);
        
    // More basic columns
    getRentenTable().addColumn(
      new NumberColumn3("Betrag", 
        modelPrefix+"AuslrenteBetrag", 10));
    getRentenTable().addColumn(
      new NumberColumn3("Davon steuer-\npflichtig in %", 
        modelPrefix+"AuslrenteProzent", 15));
    getRentenTable().addColumn(
      new NumberColumn3("Betrag steuerbar", 
        modelPrefix+"AuslrenteSteuerbar", 10));

    // Each totalizer listens on the table model and writes the sum of its column into a read-only
    // field. setDipData also binds the total field to a model id; the taxable field gets none.
    new ColumnTotalizer(TOTAL_FIELD_INDEX, getTotalField()).
      attach(getRentenTable().getModel());
    new ColumnTotalizer(TAXABLE_FIELD_INDEX, getTaxableField()).
      attach(getRentenTable().getModel());
  }

  // -- Totals panel ------------------------------------------------


  private JPanel createTotalsPanel()
  {
    // Two rows, each a label in column 0 and a field in column 2. The labels take the spare width
    // (weightx 1) and sit left; the fields keep their size and sit right, so the amounts line up
    // on the right edge.
    if (totalsPanel == null)
    {
      taxableLabel = new JLabel();
      totalLabel = new JLabel();
      totalsPanel = new JPanel();
      GridBagConstraints constraints17 = new GridBagConstraints();
      GridBagConstraints constraints16 = new GridBagConstraints();
      GridBagConstraints constraints15 = new GridBagConstraints();
      GridBagConstraints constraints13 = new GridBagConstraints();
      totalsPanel.setLayout(new GridBagLayout());
      constraints13.gridx = 2;
      constraints13.gridy = 0;
      constraints13.weightx = 0.0D;
      constraints13.fill = GridBagConstraints.NONE;
      constraints13.insets = new Insets(0, 4, 0, 0);
      constraints16.gridx = 2;
      constraints16.gridy = 1;
      constraints16.weightx = 0.0D;
      constraints16.fill = GridBagConstraints.NONE;
      constraints16.insets = new Insets(2, 4, 0, 0);
      constraints15.gridx = 0;
      constraints15.gridy = 0;
      constraints15.insets = new Insets(0, 0, 0, 50);
      totalLabel.setText("Total Auszahlungsbetrag");
      constraints17.gridx = 0;
      constraints17.gridy = 1;
      constraints17.anchor = GridBagConstraints.WEST;
      constraints17.insets = new Insets(2, 0, 0, 50);
      taxableLabel.setText("davon steuerbar");
      constraints13.anchor = GridBagConstraints.EAST;
      constraints16.anchor = GridBagConstraints.EAST;
      constraints15.weightx = 1.0D;
      constraints15.anchor = GridBagConstraints.WEST;
      constraints17.weightx = 1.0D;
      totalsPanel.add(getTotalField(), constraints13);
      totalsPanel.add(getTaxableField(), constraints16);
      totalsPanel.add(totalLabel, constraints15);
      totalsPanel.add(taxableLabel, constraints17);
    }
    return totalsPanel;
  }

  private IFIntegerField getTotalField()
  {
    if (totalField == null)
    {
      // Read-only and eight columns wide; its value comes from the totalizer, not from typing.
      totalField = new IFIntegerField();
      totalField.setColumns(8);
      totalField.setEditable(false);
    }
    return totalField;
  }

  private IFIntegerField getTaxableField()
  {
    if (taxableField == null)
    {
      // Built like the total field and filled by the second totalizer.
      taxableField = new IFIntegerField();
      taxableField.setColumns(8);
      taxableField.setEditable(false);
    }
    return taxableField;
  }


  public void setDipData(Hashtable parameters)
  {
    // A null map leaves modelPrefix unset. Only the string yes under ehefrau selects the wife, and
    // any other value or none selects RE1_. Example: for the wife the table is bound to
    // RE1_EFAuslRente and the total to RE1_EFAuslRenteTot.
    if ( parameters != null )
    {
      if ("yes".equals(parameters.get("ehefrau")))
      {
        // Only the wife variant changes the title; the suffix is appended to the current title.
        setTitle(getTitle() + " (Ehefrau)");
        modelPrefix = "RE1_EF";
        getRentenTable().setModelIdentifier(modelPrefix+"AuslRente");
        getTotalField().setModelId(modelPrefix+"AuslRenteTot");
      }
      else
      {
        modelPrefix = "RE1_";
        getRentenTable().setModelIdentifier(modelPrefix+"AuslRente");
        getTotalField().setModelId(modelPrefix+"AuslRenteTot");
      }
    }
  }

}
