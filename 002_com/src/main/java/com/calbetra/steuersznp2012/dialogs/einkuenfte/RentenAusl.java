/*
 * Shows a Swing form dialog for foreign pensions: a table whose rows are bound to model lists, and
 * a footer with two read-only totals. The constructor builds only the empty table and footer.
 * setParameters then picks the husband or wife prefix that every model id is built from, so it has
 * to run before afterModelSet, or the ids begin with "null". afterModelSet adds the columns and
 * fills the country combo from static resource-bundle maps that all instances share. It also binds
 * the totalizers and registers a listener that turns each chosen country into an exchange rate
 * stored in the same row.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.font.Dialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.ComparatorQuickSortVector;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuer.database.ExchangeRates;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.CellLayout;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog's state is split between instance fields, which are set per person by setParameters,
 * and the two static country maps, which are loaded once for all dialogs.
 */
public class RentenAusl extends FormDialog {

    private JPanel contentPane = null;

    private ColumnTable rentenTable = null;

    private IFTableBinder summaryPanel = null;

    private JPanel panel = null;

    private IFIntegerField totalField = null;

    private IFIntegerField convertedField = null;

    private JLabel totalLabel = null;

    private String rentePrefix;

    /**
     * Handed as the first argument to the ColumnTotalizer that writes into totalField.
     */
    private static final int TOTAL_FIELD_ID = 6;

    /**
     * Handed as the first argument to the ColumnTotalizer that writes into convertedField.
     */
    private static final int SECOND_FIELD_ID = 8;

    private String dipSuffix = null;

    private IFLine topLine = null;

    private IFLine bottomLine = null;

    // ***
    // prevent repeated loading of country/alpha3 bundles
    //
    private static ResourceBundle alpha3Bundle;

    /**
     * Maps an alpha-3 code to an alpha-2 code by matching the country name text of the two
     * bundles. For example, if "CHE" and "CH" carry the identical name, then CHE maps to CH. Codes
     * whose names differ in any way get no entry.
     */
    private static Map<String, String> alpha3ToAlpha2;

    /**
     * This is the default constructor
     */
    public RentenAusl() {
        super();

        // Only the layout is built here; columns need rentePrefix and the model, so they are added
        // later in afterModelSet.
        initialize();
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(0, 0, 12, 0);
            contentPane.add(getRentenTable(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(0, 0, 0, 18);
            constraints.fill = GridBagConstraints.BOTH;
            contentPane.add(getSummaryPanel(), constraints);
        }
        return contentPane;
    }

    /**
     * This method initializes rentenTable
     * 
     * @return com.calbetra.swing.table.TablePanel
     */
    private ColumnTable getRentenTable() {
        if (rentenTable == null) {
            rentenTable = new ColumnTable();
            rentenTable.setName("RentenTable");
            // the table edits the return's rows
            rentenTable.setUpdateMode(3);
            rentenTable.setMinRowCount(3);
            rentenTable.setVisibleRowCount(10);
        }
        return rentenTable;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setName("RentenAusl");
        this.setSize(496, 347);
        setTitleText("Ausländische Renten");
        add(buildContentPane(), java.awt.BorderLayout.CENTER);
    }

    protected void loadCountryMaps() {
        // alpha3Bundle doubles as the "already loaded" flag, so the bundles are read and matched
        // only for the first dialog that gets here.
        if (alpha3Bundle == null) {

            alpha3Bundle = ResourceBundle.getBundle("config/iso-3166-alpha-3");

            ResourceBundle alpha3To2Bundle = ResourceBundle.getBundle("config/iso-3166-alpha-2");
            // Created before the null check, so later lookups in the listener find an empty map
            // rather than null.
            alpha3ToAlpha2 = new HashMap<String, String>();

            if (alpha3Bundle == null || alpha3To2Bundle == null) {
                return;
            }

            // Inverts the alpha-2 bundle into name to alpha-2 key. If two keys share a name, the
            // one enumerated last wins.
            Map<String, String> name2Alpha2 = new HashMap<String, String>();

            Enumeration a2keys = alpha3To2Bundle.getKeys();
            while (a2keys.hasMoreElements()) {
                String key = String.valueOf(a2keys.nextElement());
                name2Alpha2.put(alpha3To2Bundle.getString(key), key);
            }

            Enumeration keys = alpha3Bundle.getKeys();
            while (keys.hasMoreElements()) {
                String alpha3Code = String.valueOf(keys.nextElement());

                String name = alpha3Bundle.getString(alpha3Code);

                // The join happens on the exact name string. An alpha-3 code without a match is
                // simply skipped here, and the listener later logs "no ISO2 mapping" for it.
                String alpha2Code = name2Alpha2.get(name);

                if (alpha2Code != null) {
                    alpha3ToAlpha2.put(alpha3Code, alpha2Code);
                }

            }
        }
    }

    @Override
    public void afterModelSet() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        DialogUtilities.loadSpouseData(getModel());

        // dipSuffix comes from setParameters and becomes, for example, "Ausländische_Renten_" plus
        // the husband or wife key.
        this.setDipId("Ausländische_Renten_" + dipSuffix);

        getTotalField().setFont(AppFonts.getTotalFont());
        getConvertedField().setFont(AppFonts.getTotalFont());

        // Every column's model id is rentePrefix plus a fixed name, so the same dialog serves both
        // persons' lists.
        TextColumn stc = new TextColumn("Art der Rente", rentePrefix + "AuslrenteBezeichnung", 15);
        stc.setDipId("Bezeichnung");
        getRentenTable().addColumn(stc);
        stc = new TextColumn("Vorsorgeeinrichtung", rentePrefix + "AuslrenteVorsorge", 20);
        stc.setDipId("Vorsorgeeinrichtung");
        getRentenTable().addColumn(stc);

        // Combo column for the country.
        ComboColumn ctc = new ComboColumn("Land", rentePrefix + "AuslrenteLand", 260);
        ctc.setDipId("Land");

        // The combo shows the country names and stores their alpha-3 ISO codes.
        // The maps loaded here are also used to look up the currency of the
        // selected country.

        loadCountryMaps();

        // If getString throws while the first loop is reading names, nothing has been added yet,
        // so the Land column is still added but with no entries.
        try {
            // ***
            // the combo entries are sorted by country name
            // instead of by alpha-3 code.
            //
            ComparatorQuickSortVector names = new ComparatorQuickSortVector(new com.calbetra.util.StringComparator());

            // Maps a displayed name back to its alpha-3 code, so the combo shows names but stores
            // codes. A name that appears twice is listed twice, and both entries store the last
            // code read.
            Hashtable hash = new Hashtable();

            Enumeration keys = alpha3Bundle.getKeys();

            // set all combo values here
            while (keys.hasMoreElements()) {
                String alpha3Code = String.valueOf(keys.nextElement());

                String name = alpha3Bundle.getString(alpha3Code);
                names.add(name);
                hash.put(name, alpha3Code);
            }

            // Sorting only the names with the StringComparator gives the display order. The stored
            // codes follow through the hash lookup below.
            names.sort();

            Enumeration values = names.elements();

            while (values.hasMoreElements()) {
                String name = (String) values.nextElement();

                ctc.addItem(name, hash.get(name));

            }
        }
        catch (MissingResourceException e) {
        }
        getRentenTable().addColumn(ctc);

        NumberColumn amnt = new NumberColumn("Bruttobetrag Fremdwährung",
                rentePrefix + "AuslrenteFremdwaehrung", 10);
        amnt.setDipId("BruttoFremdwährung");
        getRentenTable().addInputColumn(amnt);
        amnt = new NumberColumn("Bruttobetrag CHF", rentePrefix + "AuslrenteBetrag", 10);
        amnt.setDipId("BruttoCHF");
        getRentenTable().addColumn(amnt);
        FloatColumn flc = new FloatColumn("...davon\nsteuerbar in %", rentePrefix + "AuslrenteProzent", 10);
        flc.setDipId("SteuerPflichtProzent");
        // Caps the taxable percentage at 100.
        flc.setMaxValue(100.0);
        getRentenTable().addInputColumn(flc);
        amnt = new NumberColumn("Betrag steuerbar", rentePrefix + "AuslrenteSteuerbar", 10);
        amnt.setDipId("BetragSteuerbar");
        amnt.setReadonly(true);
        getRentenTable().addResultColumn(amnt);

        getRentenTable().setImporter(ExcelImporter.getInstance());

        // Both totalizers observe the same table model. totalField is also bound to the model id
        // that setParameters assigned, while convertedField has no model id and only displays its
        // value.
        ColumnTotalizer fm = new ColumnTotalizer(TOTAL_FIELD_ID, getTotalField());
        fm.bind(getRentenTable().getTableModel());
        fm = new ColumnTotalizer(SECOND_FIELD_ID, getConvertedField());
        fm.bind(getRentenTable().getTableModel());
        getRentenTable().setFooterPanel(getSummaryPanel());

        ComponentHelper.constrainDialogSize(this, true, false, true);

        // ***
        // we listen for changed values in the 'land' column to
        // determine the mean rate (mittelkurs) for the selected
        // currency in order to display the conversion to chf
        try {
            // If the list is missing or of another type, the failure is logged by the outer catch
            // and the dialog runs without automatic rates.
            final IFList landList = (IFList) getModel().findElement(rentePrefix + "AuslrenteLand");

            landList.addListChangedListener(new ListChangedListener() {
                public void listChanged(ListChangedEvent ev) {

                    try {

                        // only value changes (event type 3) are handled
                        if (ev.getType() != 3) {
                            return;
                        }

                        IFList list = (IFList) ev.getSource();

                        // The event index is the table row whose country changed, and the same
                        // index is used below to write the rate into the parallel Mittelkurs list.
                        int index = ev.getIndex();

                        if (index < 0 || index >= list.size()) {
                            return;
                        }

                        // The value is the alpha-3 code that the combo stored, which is why it is
                        // looked up in alpha3ToAlpha2 directly.
                        Object o = list.getValue(ev.getIndex());

                        Number mean = null;

                        // A cleared country (null) skips every lookup, so mean stays null, the
                        // warning appears, and the row's rate is cleared.
                        if (o != null) {

                            String alpha2Code = alpha3ToAlpha2.get(o);

                            if (alpha2Code != null) {

                                // A new connection is opened for every country change. The finally
                                // block closes it even if a currency or price query throws.
                                Connection connection = KurslisteQueries.openConnection(String.valueOf(2012));
                                try {

                                String currency = ExchangeRates.getCurrency(connection, alpha2Code);

                                if (currency != null) {

                                    // The middle price is tried first. A null or zero result falls
                                    // back to the denomination price, and if that also gives null
                                    // or zero, the warning below is shown.
                                    mean = KurslisteQueries.getCurrencyMiddlePrice(connection, currency);

                                    // if no mean rate found for this currency
                                    // fall back to the alternative rate
                                    if (mean == null || mean.doubleValue() == 0) {
                                        mean = KurslisteQueries.getCurrencyDenomPrice(connection, currency);
                                    }
                                }
                                else {

                                    // Inside the anonymous listener, this refers to the listener
                                    // itself, so these log messages carry the listener's class
                                    // name and not the dialog's.
                                    ErrorLog.warn(this.getClass().getName() + ".listChanged: "
                                            + "no currency found for country " + alpha2Code);
                                }
                                }
                                finally {
                                    if (connection != null) {
                                        connection.close();
                                    }
                                }
                            }
                            else {

                                ErrorLog.warn(this.getClass().getName() + ".listChanged: "
                                        + "no ISO2 mapping found for country " + o);
                            }
                        }

                        // The same check covers every failure path (no mapping, no currency, no
                        // price), so the user is told to type the CHF amount in by hand.
                        if (mean == null || mean.doubleValue() == 0) {

                            Dialogs
                                    .showWarning(
                                            getParent(),
                                            "Für dieses Land ist kein Wechselkurs vorhanden. \nBitte geben Sie den Bruttoertrag CHF manuell ein!");
                        }

                        // set the rate for the current row
                        IFList rateList = (IFList) getModel().findElement(rentePrefix + "AuslrenteMittelkurs");
                        // The rate is written even when it is null, which replaces any rate left
                        // in this row from an earlier country.
                        rateList.setValue(mean, index);
                    }
                    catch (Exception e) {

                        // Exceptions are logged and swallowed here, so a failed lookup never
                        // reaches the list that fired the event.
                        ErrorLog.error(this.getClass().getName() + ".listChanged: "
                                + "error translating land into currency or obtaining mean rate (Mittelkurs) for currency", e);
                    }
                }
            });
        }
        catch (Exception ex) {
            ErrorLog.error(this.getClass().getName() + ".load: " + "error setting up change listener for "
                    + rentePrefix + "AuslrenteLand", ex);
        }
    }

    /**
     * This method initializes summaryPanel
     * 
     * @return com.calbetra.swing.table.IFTableBinder
     */
    private IFTableBinder getSummaryPanel() {
        // Also creates totalLabel as a side effect. The constructor reaches this through
        // buildContentPane, which is why applyDefaultTexts can use the label without a null check.
        if (summaryPanel == null) {
            totalLabel = new JLabel();
            totalLabel.setText("Total");
            summaryPanel = new IFTableBinder();
            summaryPanel.setLayout(new TableFooterLayout(2));
            summaryPanel.add(getTopLine(), new TableFooterLayout.Constraints(0, 4, 1));
            summaryPanel.add(getBottomLine(), new TableFooterLayout.Constraints(0, 6, 1));
            summaryPanel.add(totalLabel, new TableFooterLayout.Constraints(1, 0, 2));
            // Both totals sit in footer row 1, one under each separator line, which they share
            // column positions with.
            summaryPanel.add(getTotalField(), new TableFooterLayout.Constraints(1, 4));
            summaryPanel.add(getConvertedField(), new TableFooterLayout.Constraints(1, 6));
        }
        return summaryPanel;
    }

    /**
     * This method initializes totalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setColumns(10);
            // Not editable because the value comes only from its ColumnTotalizer.
            totalField.setEditable(false);
        }
        return totalField;
    }

    /**
     * This method initializes convertedField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getConvertedField() {
        if (convertedField == null) {
            convertedField = new IFIntegerField();
            convertedField.setColumns(10);
            // Read-only for the same reason as totalField: its ColumnTotalizer is the only source
            // of its value.
            convertedField.setEditable(false);
        }
        return convertedField;
    }

    /**
     * This method initializes topLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getTopLine() {
        if (topLine == null) {
            topLine = new IFLine();
            topLine.setName("IFLine1");
            // A 310 by 1 pixel line that separates the footer above the total.
            topLine.setPreferredSize(new Dimension(310, 1));
        }
        return topLine;
    }

    /**
     * This method initializes bottomLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getBottomLine() {
        if (bottomLine == null) {
            bottomLine = new IFLine();
            bottomLine.setName("IFLine2");
            // A 310 by 1 pixel line placed above convertedField.
            bottomLine.setPreferredSize(new Dimension(310, 1));
        }
        return bottomLine;

    }

    @Override
    public void setParameters(Hashtable params) {

        // With null params, nothing is set: rentePrefix and dipSuffix stay null, and the ids built
        // later start with "null".
        if (params != null) {

            // Only the exact value "yes" selects the wife. A missing key or any other value
            // selects the husband. For example, the wife gives the list id "RE1_EFAuslRente" and
            // the total id "RE1_EFAuslRenteTot".
            if ("yes".equals(params.get("ehefrau"))) {
                this.rentePrefix = "RE1_EF";
                this.getRentenTable().setListId(rentePrefix + "AuslRente");
                this.getTotalField().setModelId(rentePrefix + "AuslRenteTot");
                this.dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
            }
            else {
                this.rentePrefix = "RE1_";
                this.getRentenTable().setListId(rentePrefix + "AuslRente");
                this.getTotalField().setModelId(rentePrefix + "AuslRenteTot");
                this.dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
            }
        }
    }

    @Override
    public void applyDefaultTexts() {
        totalLabel.setFont(AppFonts.getLabelFont());
        String selectedPerson = "";
        // The name field is chosen by comparing against the two prefixes setParameters can set. If
        // neither matches, selectedPerson stays empty and the title only gains a trailing space.
        if ("RE1_".equals(rentePrefix)) {
            selectedPerson = (String) this.getDataMask().getValue("K1_EhemannName");
        }
        else if ("RE1_EF".equals(rentePrefix)) {
            selectedPerson = (String) this.getDataMask().getValue("K1_EhefrauName");
        }

        // Appends the person's name to the title that was set earlier, so each call adds the name
        // again.
        setDialogTitle(getDialogTitle() + " " + selectedPerson);
    }
}
