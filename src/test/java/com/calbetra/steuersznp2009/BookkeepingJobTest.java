package com.calbetra.steuersznp2009;

import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.steuersznp2009.DialogJobsTest.cancel;
import static com.calbetra.steuersznp2009.DialogJobsTest.ok;
import static com.calbetra.steuersznp2009.DialogJobsTest.openDialog;
import static com.calbetra.steuersznp2009.DialogJobsTest.openSub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The self-employed's bookkeeping (Schwyz 2007-2009): the totals its dialogs show read-only follow
 * the lines the user types, and form 10's pages show them, after save and reopen. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class BookkeepingJobTest {

    private static final String[] YEARS = { "2008", "2009" };

    @BeforeClass
    public static void start() throws Exception {
        ReturnJobsTest.start();
    }

    @AfterClass
    public static void close() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    /**
     * The income statement: profit 73'000 and own salaries 5'000, two non-allowable provisions (1'000, 500), two unbooked
     * revenues (2'000, 1'000) and two deductions (3'000, 1'000) give the totals 1'500, 3'000, 4'000 and the taxable income
     * 78'500.
     */
    @Test
    public void incomeStatementGivesTheTaxableIncome() throws Exception {
        String[] totals = { "F101.._AbschreibungenNichtSteuerzulaessig", "F101.._TOTALERTRAG02", "F101.._TOTALABZUG02", "F101.._EinkommenMitBuha" };
        for (String year : YEARS) {
            File file = file("erfolg", year);
            IFFrame f = business(year, file);
            String dialog = dialog(year, "ErmittlungEinkommen");
            IFDialog d = openDialog(f, dialog);
            type(d, "F101.._REINGEWVERL02", "73000", "F101.._EIGENSALAER02", "5000");
            rows(d, "Abschreibungen / Rückstellungen", "AbschreibTable", "Delkredere", "1000", "Maschine", "500");
            rows(d, "Ertragsrechnung", "NichtVerbuchtTable", "Provision", "2000", "Miete", "1000");
            rows(d, "Abzüge", "AbzugTable", "Beteiligungsertrag", "3000", "Zinsertrag", "1000");
            assertEquals(year, "1500 3000 4000 78500", shown(d, totals));
            // a model bound again (another return) keeps the tables' two columns
            assertEquals(year, 2, (int) onEdt(() -> {
                Object panel = com.calbetra.WindowSupport.first(d.getContentPane(), com.calbetra.forms.swing.FormMainPanel.class);
                panel.getClass().getMethod("onModelChanged").invoke(panel);
                return ((IFTable) com.calbetra.WindowSupport.first((Container) named(d.getContentPane(), "AbzugTable"), IFTable.class)).getColumnCount();
            }));
            assertNull(year, ok(d));
            IFFrame again = ReturnJobsTest.saveCloseAndReopen(f, file);
            assertKept(again, dialog, "1500 3000 4000 78500", totals);
        }
    }

    /**
     * The capital account: opening capital 50'000, deposits 10'000, withdrawals 30'000. 2007 has no private account nor
     * income statement: the closing balance is 30'000. 2008/2009: the profit 73'000 typed in the income statement, the
     * private account's cash withdrawals 20'000 and taxes 4'000 less its benefits in kind for staff 1'000 (its balance
     * 23'000) transfer 73'000 and -23'000: closing balance 80'000. The liquidation's gains on properties 40'000 and on
     * other assets 15'000 less direct costs 5'000 give 50'000.
     */
    @Test
    public void capitalAccountTakesProfitAndPrivateAccount() throws Exception {
        File file7 = file("kapital", "2007");
        IFFrame f7 = ReturnJobsTest.open("SZnP2007", file7);
        String capital7 = "com.calbetra.steuersznp2007.dialogs.selbststaendig.AngabenKapitalkonto";
        IFDialog k7 = openDialog(f7, capital7);
        type(k7, "F103.._KAPITALANFANG02", "50000", "F103.._KAPITALEINLAGE02", "10000", "F103.._KAPITALBEZ02", "30000");
        assertEquals("30000", shown(k7, "F103.._BESTANDENDE02"));
        assertNull(ok(k7));
        IFFrame again7 = ReturnJobsTest.saveCloseAndReopen(f7, file7);
        IFDialog kept7 = openDialog(again7, capital7);
        assertEquals("30000", shown(kept7, "F103.._BESTANDENDE02"));
        cancel(kept7);
        // 2007 shows the capital account on form 1's page
        assertShownOnPage(again7, "F1", "30000", "F103.._BESTANDENDE02");
        for (String year : YEARS) {
            File file = file("kapital", year);
            IFFrame f = business(year, file);
            IFDialog income = openDialog(f, dialog(year, "ErmittlungEinkommen"));
            type(income, "F101.._REINGEWVERL02", "73000");
            assertNull(year, ok(income));
            IFDialog privat = openDialog(f, dialog(year, "AngabenPrivatkonto"));
            type(privat, "F103.._PVTBARBEZ02", "20000", "F103.._PVTSTEUERN02", "4000", "F103.._PVTNATLOEHNE02", "1000");
            assertEquals(year, "23000", shown(privat, "F103.._SALDOPVTKONT02"));
            assertNull(year, ok(privat));
            IFDialog liquidation = openDialog(f, dialog(year, "AngabenLiquidation"));
            type(liquidation, "F103.._LiquidationsgewinnLiegenschaften", "40000", "F103.._UebrigeAktivenPassiven", "15000", "F103.._AbzueglichDirekterAufwand", "5000");
            assertEquals(year, "50000", shown(liquidation, "F103.._TotalLiquiditaetsgewinn"));
            assertNull(year, ok(liquidation));
            IFDialog k = openDialog(f, dialog(year, "AngabenKapitalkonto"));
            type(k, "F103.._KAPITALANFANG02", "50000", "F103.._KAPITALEINLAGE02", "10000", "F103.._KAPITALBEZ02", "30000");
            String[] transfers = { "F103.._UEBSALDOPVTKONT02", "F103.._UEBSALDOERFOLG02", "F103.._BESTANDENDE02" };
            assertEquals(year, "-23000 73000 80000", shown(k, transfers));
            assertNull(year, ok(k));
            IFFrame again = ReturnJobsTest.saveCloseAndReopen(f, file);
            assertShownOnPage(again, "F10", "23000", "F103.._SALDOPVTKONT02");
            assertShownOnPage(again, "F10", "50000", "F103.._TotalLiquiditaetsgewinn");
            assertKept(again, dialog(year, "AngabenKapitalkonto"), "-23000 73000 80000", transfers);
        }
    }

    /**
     * Stock, provisions and the business assets: the depreciation tables' equipment (10'000 less 2'000) and vehicles
     * (6'000 less 1'000), a business property booked at 200'000 less 5'000 depreciation, the stock at inventory value
     * 20'000 and book value 14'000 (undervaluation 6'000, 30%), two provisions (8'000, 4'000: 12'000), securities 30'000,
     * receivables 12'000 and liabilities 40'000 give the assets 30'000 + 12'000 + 14'000 + 8'000 + 195'000 = 259'000 and
     * the equity 219'000; the income without bookkeeping counts the year's depreciation 8'000, and the summary the
     * property's book value 195'000.
     */
    @Test
    public void stockProvisionsAndBusinessAssetsAddUp() throws Exception {
        for (String year : YEARS) {
            File file = file("vermoegen", year);
            IFFrame f = business(year, file);
            IFDialog tables = openDialog(f, dialog(year, "Abschreibungstabellen"));
            type(tables, "F102.._BETRIEBANFANG02", "10000", "F102.._BETRIEBABS02", "2000", "F102.._FAHRZEUGANFANG02", "6000", "F102.._FAHRZEUGABS02", "1000");
            assertNull(year, ok(tables));
            addBookedProperty(f, year);
            IFDialog stock = openDialog(f, dialog(year, "AngabenWarenlager"));
            type(stock, "F102.._WLINVENTAR02", "20000", "F102.._WLBUCHWERT02", "14000");
            assertEquals(year, "6000 30", shown(stock, "F102.._UNTERBEWERTUNG02", "F102.._WLUNTERBEWPROZ02"));
            assertNull(year, ok(stock));
            IFDialog provisions = openDialog(f, dialog(year, "DetailRueckstellung"));
            type(provisions, "F102.._BESCHREIBRUECK1", "Garantie", "F102.._BESCHREIBRUECKBET1_02", "8000", "F102.._BESCHREIBRUECK2", "Prozess", "F102.._BESCHREIBRUECKBET2_02", "4000");
            assertEquals(year, "12000", shown(provisions, "F102.._DETAILRUECKTOT02"));
            assertNull(year, ok(provisions));
            IFDialog assets = openDialog(f, dialog(year, "GeschaeftVermoegen"));
            type(assets, "F104.._WERTSCHRIFT02", "30000", "F104.._GUTHABEN02", "12000", "F104.._GSPASSIV02", "40000");
            String[] assetTotals = { "F104.._WARENBEST02", "F104.._BETRIEBSEINR02", "F104.._GSLIEGENS02", "F104.._TOTALAKT02", "F104.._EIGENKAP02" };
            assertEquals(year, "14000 8000 195000 259000 219000", shown(assets, assetTotals));
            assertNull(year, ok(assets));
            IFFrame again = ReturnJobsTest.saveCloseAndReopen(f, file);
            assertKept(again, dialog(year, "GeschaeftVermoegen"), "14000 8000 195000 259000 219000", assetTotals);
            assertKept(again, dialog(year, "AngabenWarenlager"), "6000 30", "F102.._UNTERBEWERTUNG02", "F102.._WLUNTERBEWPROZ02");
            assertKept(again, dialog(year, "DetailRueckstellung"), "12000", "F102.._DETAILRUECKTOT02");
            assertKept(again, dialog(year, "EinkommenSelbststaendig"), "8000 8000", "F102.._AbschreibungenTotal", "F104.._TOTALGSUNKOST02");
            assertKept(again, dialog(year, "Zusammenfassung"), "195000", "F102.._LiegWertNachAbschreibung");
        }
    }

    /** 2009: two business mortgage debts (300'000 at 6'000, 100'000 at 2'500) give the totals 400'000 and 8'500. */
    @Test
    public void businessMortgageDebtsGiveTheirTotals() throws Exception {
        File file = file("grundpfand", "2009");
        IFFrame f = business("2009", file);
        String dialog = dialog("2009", "GrundpfandGeschSchulden");
        IFDialog d = openDialog(f, dialog);
        IFTable table = (IFTable) named(d.getContentPane(), "SchuldTable");
        String[] columns = { "F104.._GRUNDGESNAME", "F104.._GRUNDGESSCHULD02", "F104.._GRUNDGESZINS02" };
        DialogJobsTest.typeRow(d, table, columns, "Kantonalbank", "300000", "6000");
        DialogJobsTest.typeRow(d, table, columns, "Raiffeisen", "100000", "2500");
        assertEquals("400000 8500", shown(d, "F104.._GrundpfandSchuldenTotal", "F104.._GrundpfandSchuldZinsenTotal"));
        assertNull(ok(d));
        assertKept(ReturnJobsTest.saveCloseAndReopen(f, file), dialog, "400000 8500", "F104.._GrundpfandSchuldenTotal", "F104.._GrundpfandSchuldZinsenTotal");
    }

    private static File file(String name, String year) throws Exception {
        return new File(Files.createTempDirectory("buchhaltung").toFile(), name + ".sznp" + year);
    }

    private static String dialog(String year, String name) {
        return "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig." + name;
    }

    /** A new return of the year with a business with bookkeeping. */
    private static IFFrame business(String year, File file) throws Exception {
        IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
        DialogJobsTest.addBusiness(f, year);
        return f;
    }

    /** Types the texts into the dialog's fields of the model ids, given in pairs. */
    private static void type(final IFDialog d, final String... idsAndTexts) throws Exception {
        // the dialog binds its fields as it shows
        ToolJobsTest.waitFor(() -> ReturnJobsTest.find(d.getContentPane(), idsAndTexts[0]));
        onEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < idsAndTexts.length; i += 2)
                    DialogJobsTest.type(d, idsAndTexts[i], idsAndTexts[i + 1]);
                return null;
            }
        });
    }

    /** The values the dialog's fields of the model ids show, each checked read-only. */
    private static String shown(final IFDialog d, final String... ids) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                StringBuilder b = new StringBuilder();
                for (String id : ids) {
                    IFComponent c = ReturnJobsTest.find(d.getContentPane(), id);
                    assertNotNull(id, c);
                    assertEquals(id + " is read-only", false, ((JTextComponent) c).isEditable());
                    b.append(b.length() == 0 ? "" : " ").append(c.getValue() == null ? null : ((Number) c.getValue()).longValue());
                }
                return b.toString();
            }
        });
    }

    /** The dialog opened again in the reopened return shows the totals; form 10's pages show them too. */
    private static void assertKept(IFFrame f, String dialog, String expected, String... ids) throws Exception {
        IFDialog d = openDialog(f, dialog);
        assertEquals(dialog, expected, shown(d, ids));
        cancel(d);
        String[] values = expected.split(" ");
        for (int i = 0; i < ids.length; i++)
            assertShownOnPage(f, "F10", values[i], ids[i]);
    }

    /** A page of the formset shows the business's total. */
    private static void assertShownOnPage(IFFrame f, String formset, String expected, String id) throws Exception {
        final String pageId = id.replace("..", "00");
        IFComponent shown = null;
        for (int page = 0; page < 8 && shown == null; page++) {
            try {
                ReturnJobsTest.command(f, "FORM_" + formset + "|" + page);
            } catch (Exception noSuchPage) {
                continue;
            }
            shown = ReturnJobsTest.find(f, pageId);
        }
        assertNotNull(pageId + " on " + formset, shown);
        final IFComponent field = shown;
        assertEquals(pageId, expected, onEdt(new Callable<String>() {
            public String call() {
                return String.valueOf(((Number) field.getValue()).longValue());
            }
        }));
    }

    /** Picks the dialog's tab and adds rows to the table of the name with its add-row button, typing a text and an amount into each. */
    private static void rows(final IFDialog d, final String tab, final String name, final String... textsAndAmounts) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                JTabbedPane tabs = (JTabbedPane) com.calbetra.WindowSupport.first(d.getContentPane(), JTabbedPane.class);
                tabs.setSelectedIndex(tabs.indexOfTab(tab));
                Container panel = (Container) named(d.getContentPane(), name);
                IFTable table = (IFTable) com.calbetra.WindowSupport.first(panel, IFTable.class);
                for (int i = 0; i < textsAndAmounts.length; i += 2) {
                    ((javax.swing.AbstractButton) named(panel, "AddRowButton")).doClick();
                    int row = table.getSelectedRowIndex() < 0 ? table.getRowCount() - 1 : table.getSelectedRowIndex();
                    for (int c = 0; c < table.getColumnCount(); c++)
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, table.getColumn(c).getModelIndex(),
                                textsAndAmounts[i + (table.getColumn(c) instanceof com.calbetra.swing.table.IntegerColumn ? 1 : 0)]);
                }
                return null;
            }
        });
    }

    /** Adds a business property in Arth in the register, its book value typed in the book value dialog: 200'000 at the start, 5'000 depreciation. */
    private static void addBookedProperty(IFFrame f, String year) throws Exception {
        final IFDialog register = openDialog(f, dialog(year, "GeschaeftsLiegenschaften"));
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.AbstractButton) named(register.getContentPane(), "NeueLiegButton")).doClick();
                ((IFComponent) named(register.getContentPane(), "KantonCombo")).setValue("SZ");
                DialogJobsTest.setText(register.getContentPane(), "GemeindeField", "Arth");
                DialogJobsTest.setText(register.getContentPane(), "Steuerwert02", "250000");
                return null;
            }
        });
        final IFDialog book = openSub(register, "BuchwertButton");
        assertNotNull(year + ": the book value dialog opens", book);
        onEdt(new Callable<Object>() {
            public Object call() {
                DialogJobsTest.setText(book.getContentPane(), "BuchwertAnfangJahr02", "200000");
                DialogJobsTest.setText(book.getContentPane(), "Abschreibung02", "5000");
                return null;
            }
        });
        assertNull(year, ok(book));
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.AbstractButton) named(register.getContentPane(), "ErfassenButton")).doClick();
                return null;
            }
        });
        assertNull(year + ": the property is accepted", ok(register));
    }
}
