/*
 * End-to-end GUI tests of the Schwyz 2007 and 2008 returns, built on the start, dialog and field
 * helpers of ReturnJobsTest. Each test creates a return in a temporary folder and opens a dialog
 * by formset and dialog class. It types table rows cell by cell with typeRows, then reads each
 * computed total with shown, which also requires the field to be read-only. reopen saves, closes
 * and reopens the file, after which the same totals are checked again in the dialog and in the
 * document model through saved. All Swing access is funnelled through onEdt, so the test thread
 * itself never touches components.
 */
package com.calbetra.steuersznp2007;

import static com.calbetra.steuersznp2007.ReturnJobsTest.close;
import static com.calbetra.steuersznp2007.ReturnJobsTest.field;
import static com.calbetra.steuersznp2007.ReturnJobsTest.newReturn;
import static com.calbetra.steuersznp2007.ReturnJobsTest.ok;
import static com.calbetra.steuersznp2007.ReturnJobsTest.openDialog;
import static com.calbetra.steuersznp2007.ReturnJobsTest.opened;
import static com.calbetra.steuersznp2007.ReturnJobsTest.table;
import static com.calbetra.steuersznp2007.ReturnJobsTest.type;
import static com.calbetra.steuersznp2007.ReturnJobsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2012.ReturnWindowSupport;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The read-only totals of the Schwyz 2007 and 2008 dialogs, from the Schwyz start (as
 * ReturnJobsTest): the rows typed into a dialog give its total, shown read-only, kept after save
 * and reopen. Needs a display (xvfb-run), run from the repository root.
 */
public class TotalsJobTest extends WindowSupport {

    /**
     * Shared by every test; each test writes its own differently named file here, so the tests do
     * not overwrite one another's returns.
     */
    private static File folder;

    /**
     * Must run ReturnJobsTest.start first, so that the application and main window exist before
     * any return is created in the folder.
     */
    @BeforeClass
    public static void start() throws Exception {
        ReturnJobsTest.start();
        folder = Files.createTempDirectory("totals").toFile();
    }

    /**
     * Closing is delegated to ReturnJobsTest, so both test classes tear the application down the
     * same way.
     */
    @AfterClass
    public static void closeWindows() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    /**
     * Tests that loop over these run 2007 first, then 2008, each with a fresh return and file name
     * suffixed by the year.
     */
    private static final String[] YEARS = { "2007", "2008" };

    /** The income formset of the year (2007 form 2, 2008 form 3). */
    private static String income(String year) {
        // Any year other than "2007" falls to the 2008 formset, so only these two values are
        // meaningful.
        return "2007".equals(year) ? "F2" : "F3";
    }

    /** The deductions formset of the year (2007 form 3, 2008 form 4). */
    private static String deductions(String year) {
        // Same two-way choice as income: any other year gets the 2008 formset.
        return "2007".equals(year) ? "F3" : "F4";
    }

    /**
     * Package prefix of the year's dialog classes; callers append a subpackage and class name,
     * e.g. "einkuenfte.EinkuenfteVers".
     */
    private static String dialogs(String year) {
        return "com.calbetra.steuersznp" + year + ".dialogs.";
    }

    /** Types the rows into a table, each into the empty row at its end, cell by cell as the user does. */
    static void typeRows(final IFTable table, final String[] columns, final String[]... rows) throws Exception {
        // All rows are typed inside one event-thread call, so no other event interleaves between
        // the cells of a row.
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel model = table.getModel();
                for (String[] typed : rows) {
                    // When the model reports no working row, one is appended at the end (before
                    // index getRowCount()), so there is always a row to type into.
                    if (model.getWorkingRowCount() == 0)
                        model.addRowBefore(model.getRowCount());
                    // The first working row follows the data rows: with 2 data rows and 1 working
                    // row, getRowCount() is 3 and row is 3 - 1 = 2. It is recomputed for each
                    // typed row, so each one lands in the working row the model reports after the
                    // previous row was typed.
                    int row = model.getRowCount() - model.getWorkingRowCount();
                    // Columns are given by id and resolved with getColumnIndex, so the order of
                    // columns in the table does not matter; a null cell is skipped and stays
                    // empty.
                    for (int i = 0; i < columns.length; i++)
                        if (typed[i] != null)
                            ReturnWindowSupport.typeCell(table, row, model.getColumnIndex(columns[i]), typed[i]);
                }
                // A Callable must return something; null marks that only the side effects matter.
                return null;
            }
        });
    }

    /** The total a dialog shows under the id, read-only. */
    static int shown(Window dialog, String id) throws Exception {
        // The field is fetched off the event thread; only the editable check below runs on it.
        final Component field = field(dialog, id);
        // A total must not be editable; an editable field fails the test before its value is read.
        // The cast assumes the field is a text component, otherwise the call throws.
        assertFalse(id + " is read-only", onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return ((JTextComponent) field).isEditable();
            }
        }));
        // Reads the number shown through the value helper and truncates it to int for comparison
        // with the expected totals.
        return value(field).intValue();
    }

    /** Personal data: Muster Hans, born 15.04.1960, married to Anna, born 20.06.1962. */
    static void marry(IFFrame frame, String year) throws Exception {
        // The personal data dialog lives in form one, whose formset id comes from another year's
        // test helper for the given year.
        final Window personal = openDialog(frame, com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.formOne(year), dialogs(year) + "personalien.Personalien");
        // The civil status is set first so that the married-only fields and the spouse tab are
        // offered before they are typed.
        final Component status = field(personal, "X_ZIVST02");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.JComboBox) status).setSelectedItem("Verheiratet");
                ((com.calbetra.swing.IFComponent) status).internalizeValue();
                return null;
            }
        });
        // His birth date and names are typed on the tab shown first.
        type(field(personal, "X_GEBDAT"), "15.04.1960");
        type(field(personal, "K1_Nachname"), "Muster");
        type(field(personal, "K1_Vorname"), "Hans");
        onEdt(new Callable<Object>() {
            public Object call() {
                // The spouse tab is selected only when the dialog has one; otherwise her fields
                // are typed without switching.
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) first(personal, javax.swing.JTabbedPane.class);
                if (tabs != null && tabs.indexOfTab("Ehefrau") >= 0)
                    tabs.setSelectedIndex(tabs.indexOfTab("Ehefrau"));
                return null;
            }
        });
        // Her first name and birth date go into the spouse tab's fields selected just above.
        type(field(personal, "K1_VornameEF"), "Anna");
        type(field(personal, "X_EFGEBDAT"), "20.06.1962");
        // Confirming the dialog stores the married status, which the tests then rely on for her
        // rows and totals.
        ok(personal);
    }

    /** Saves and closes the return and opens it again with the main window's Open button. */
    static IFFrame reopen(IFFrame frame, File file) throws Exception {
        // close saves the return before the frame goes, so the file holds what was typed.
        close(frame);
        // The Open click is queued through later rather than run here, and the file chooser it
        // shows is then found and approved with the same file.
        later((AbstractButton) WindowSupport.named(DocumentApplication.getInstance().getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        // The reopened return's frame is found by the file name, so callers must carry on with
        // this new frame, not the closed one.
        return documentFrame(file.getName());
    }

    /**
     * Reads the stored value straight from the document model, independent of any dialog, to prove
     * the total itself was saved. A missing value would fail on the unboxing.
     */
    static int saved(IFFrame frame, String id) {
        return ((Number) ((FormsDocument) frame.getDocumentModel()).getValue(id)).intValue();
    }

    /** The pensions (2007 form 2, 2008 form 3): daily allowances 5'000 and 3'000 for him, 2'000 for her, foreign pensions 12'000 and 6'000 for him, 4'000 for her give the lines' totals 8'000, 2'000, 18'000 and 4'000, kept after reopen. */
    @Test
    public void pensionsShowTheirAllowancesAndForeignPensions() throws Exception {
        // Each case is zoom id, amount column, total id, first amount, second amount or null, and
        // expected total. Her cases have only one row, so the null skips the second typeRows call.
        String[][] cases = { { "EORENTEMANN", "RE1_EorenteBetragMann", "RE1_EorenteMannBetragTotal", "5000", "3000", "8000" },
                { "EORENTEFRAU", "RE1_EorenteBetragFrau", "RE1_EorenteFrauBetragTotal", "2000", null, "2000" },
                { "AuslRenteEinzel", "RE1_AuslrenteBetrag", "RE1_AuslRenteTot", "12000", "6000", "18000" },
                { "AuslRentePartner", "RE1_EFAuslrenteBetrag", "RE1_EFAuslRenteTot", "4000", null, "4000" } };
        for (String year : YEARS) {
            File file = new File(folder, "renten.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            // Marrying first makes the spouse's zooms and totals available in the pensions dialog.
            marry(frame, year);
            String pensions = dialogs(year) + "einkuenfte.EinkuenfteVers";
            Window dialog = openDialog(frame, income(year), pensions);
            for (String[] c : cases) {
                Window zoom = opened(dialog, c[0]);
                // The two amounts are typed in separate typeRows calls, so the second one lands in
                // the working row left after the first.
                typeRows(table(zoom), new String[] { c[1] }, new String[] { c[3] });
                if (c[4] != null)
                    typeRows(table(zoom), new String[] { c[1] }, new String[] { c[4] });
                ok(zoom);
                // The total is checked in the parent dialog right after the zoom is confirmed,
                // before the next case is typed.
                assertEquals(year + " " + c[2], Integer.parseInt(c[5]), shown(dialog, c[2]));
            }
            ok(dialog);
            // After reopening, every total is checked twice: as shown in the dialog and as stored
            // in the document model.
            frame = reopen(frame, file);
            dialog = openDialog(frame, income(year), pensions);
            for (String[] c : cases) {
                assertEquals(year + " " + c[2], Integer.parseInt(c[5]), shown(dialog, c[2]));
                assertEquals(year + " " + c[2], Integer.parseInt(c[5]), saved(frame, c[2]));
            }
            ok(dialog);
            close(frame);
        }
    }

    /** The movable assets' life insurances, tax values 40'000 and 30'000 typed in their zoom: the assets' line shows 70'000, kept after reopen. */
    @Test
    public void lifeInsurancesGiveTheAssetsLine() throws Exception {
        for (String year : YEARS) {
            File file = new File(folder, "leben.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            String assets = dialogs(year) + "einkuenfte.BewegPrivVermoegen";
            Window dialog = openDialog(frame, income(year), assets);
            Window insurances = opened(dialog, "ZOOMLEBENSVERS");
            // Two rows in one typeRows call: 40'000 + 30'000 = 70'000 is expected in the assets
            // line once the zoom is confirmed.
            typeRows(table(insurances), new String[] { "K4_LR_Steuerwert02" }, new String[] { "40000" }, new String[] { "30000" });
            ok(insurances);
            assertEquals(year, 70000, shown(dialog, "K4_LR_Total02"));
            ok(dialog);
            frame = reopen(frame, file);
            dialog = openDialog(frame, income(year), assets);
            assertEquals(year, 70000, shown(dialog, "K4_LR_Total02"));
            assertEquals(year, 70000, saved(frame, "K4_LR_Total02"));
            ok(dialog);
            close(frame);
        }
    }

    /** The other income: lottery wins 5'000 with and 1'200 without withholding tax give form 3's lottery line their gross 6'200; further income 2'000 (him) and 500 (her), corporation benefits 300 and family allowances 4'800 give the line 7'600; free shares 1'000 (him) and 400 (her) their totals; kept after reopen. */
    @Test
    public void otherIncomeGivesItsLines() throws Exception {
        // Parallel arrays: ids[i] must hold expected[i] in the saved document after reopen.
        String[] ids = { "K2_ELOTTO02", "K2_WeitereEinkuenfteEM02", "K2_WeitereEinkuenfteEF02", "K2_WeitereEinkuenfte02", "K2_GAMannTot", "K2_GAFrauTot" };
        int[] expected = { 6200, 2000, 500, 7600, 1000, 400 };
        for (String year : YEARS) {
            File file = new File(folder, "uebrige.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            String other = dialogs(year) + "einkuenfte.UebrigeEinkuenfte";
            Window dialog = openDialog(frame, income(year), other);
            Window lottery = opened(dialog, "LOTTO");
            // The withholding answer differs between the rows, yet both gross wins count: 5'000 +
            // 1'200 = 6'200.
            typeRows(table(lottery), new String[] { "W1_VST", "W1_NAMEGESELL", "W1_BRUTGEWINN02" }, new String[] { "Ja", "Swisslos", "5000" },
                    new String[] { "Nein", "Loterie Romande", "1200" });
            ok(lottery);
            assertEquals(year, 6200, shown(dialog, "K2_ELOTTO02"));
            Window further = opened(dialog, "WEITERE");
            typeRows(table(further), new String[] { "K2_WeitereBezeichnung", "K2_WeitereBetragEM", "K2_WeitereBetragEF" }, new String[] { "Verwaltungsrat", "2000", "500" });
            // The line sums the table and these single fields: 2'000 + 500 + 300 + 4'800 = 7'600.
            type(field(further, "K2_KorporationsNutzen"), "300");
            type(field(further, "K2_KindFamGebZulagen"), "4800");
            // Her and his subtotals are read-only fields inside the zoom itself, checked before it
            // is confirmed.
            assertEquals(year, 2000, shown(further, "K2_WeitereEinkuenfteEM02"));
            assertEquals(year, 500, shown(further, "K2_WeitereEinkuenfteEF02"));
            ok(further);
            assertEquals(year, 7600, shown(dialog, "K2_WeitereEinkuenfte02"));
            ok(dialog);
            // The free shares are their own dialog, opened from the frame rather than as a zoom of
            // the other income dialog.
            Window shares = openDialog(frame, income(year), dialogs(year) + "einkuenfte.ZoomWeitereGA");
            typeRows(table(shares), new String[] { "K2_GABezeichnung", "K2_GAMann", "K2_GAFrau" }, new String[] { "Muster AG", "1000", "400" });
            assertEquals(year, 1000, shown(shares, "K2_GAMannTot"));
            assertEquals(year, 400, shown(shares, "K2_GAFrauTot"));
            ok(shares);
            frame = reopen(frame, file);
            // After reopening, only the two lines of the other income dialog are checked on
            // screen; all six totals are checked in the saved model below.
            dialog = openDialog(frame, income(year), other);
            assertEquals(year, 6200, shown(dialog, "K2_ELOTTO02"));
            assertEquals(year, 7600, shown(dialog, "K2_WeitereEinkuenfte02"));
            ok(dialog);
            for (int i = 0; i < ids.length; i++)
                assertEquals(year + " " + ids[i], expected[i], saved(frame, ids[i]));
            close(frame);
        }
    }

    /** The donations to charities, 500 and 250: their total 750, kept after reopen. */
    @Test
    public void donationsShowTheirTotal() throws Exception {
        for (String year : YEARS) {
            File file = new File(folder, "spenden.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            String donations = dialogs(year) + "abzuege.AbzugFreiBeitrag";
            Window dialog = openDialog(frame, deductions(year), donations);
            // The donations are typed into the dialog's own table, with no zoom, and the total 500
            // + 250 = 750 appears in the same dialog.
            typeRows(table(dialog), new String[] { "F81_FREIWBINST", "F81_FREIWBEIT02" }, new String[] { "Rotes Kreuz", "500" }, new String[] { "Caritas", "250" });
            assertEquals(year, 750, shown(dialog, "F81_ZuwendungenTotal"));
            ok(dialog);
            frame = reopen(frame, file);
            dialog = openDialog(frame, deductions(year), donations);
            assertEquals(year, 750, shown(dialog, "F81_ZuwendungenTotal"));
            assertEquals(year, 750, saved(frame, "F81_ZuwendungenTotal"));
            ok(dialog);
            close(frame);
        }
    }

    /** The federal deviations: rows 1'000 and -200 give the total 800 (2008 also the subtotal), which the federal data's line shows, kept after reopen. */
    @Test
    public void federalDeviationsShowTheirTotal() throws Exception {
        for (String year : YEARS) {
            File file = new File(folder, "bund.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            String federal = dialogs(year) + "einkuenfte.BundessteuerAngaben";
            Window dialog = openDialog(frame, income(year), federal);
            Window deviations = opened(dialog, "SonstigeAbweichungen");
            // A negative row is accepted and subtracts: 1'000 + (-200) = 800.
            typeRows(table(deviations), new String[] { "DBS1_SonstigeBezeichnung", "DBS1_SonstigeBetrag" }, new String[] { "Liquidationsgewinn", "1000" },
                    new String[] { "Korrektur", "-200" });
            // Only the 2008 zoom has its own subtotal field; both years show the total in the zoom
            // and in the federal dialog.
            if ("2008".equals(year))
                assertEquals(year, 800, shown(deviations, "DBS1_SonstigeBetragTotal"));
            assertEquals(year, 800, shown(deviations, "DBS1_BetragSonstigeAbweichungen"));
            ok(deviations);
            assertEquals(year, 800, shown(dialog, "DBS1_BetragSonstigeAbweichungen"));
            ok(dialog);
            frame = reopen(frame, file);
            dialog = openDialog(frame, income(year), federal);
            assertEquals(year, 800, shown(dialog, "DBS1_BetragSonstigeAbweichungen"));
            assertEquals(year, 800, saved(frame, "DBS1_BetragSonstigeAbweichungen"));
            ok(dialog);
            close(frame);
        }
    }

    /**
     * 2007, married: his main wage 60'000 with flat expenses 1'000 and benefits 200 gives his main income 61'200, his side job's wage
     * 8'000 with flat expenses 500 and benefits 300 his side income 8'800, her wage 4'000 hers, kept after reopen.
     */
    @Test
    public void sideIncomeShowsItsTotal2007() throws Exception {
        File file = new File(folder, "neben.sznp2007");
        IFFrame frame = newReturn(file, "SZnP2007");
        marry(frame, "2007");
        String employment = dialogs("2007") + "einkuenfte.EinkuenfteUnselbst";
        Window dialog = openDialog(frame, "F2", employment);
        Window main = opened(dialog, "HAUPT");
        // His main wage 60'000 plus the flat expenses 1'000 and benefits 200 typed below is
        // expected as 61'200.
        typeRows(table(main), new String[] { "K2_HEARBGEBER", "K2_HEBET02" }, new String[] { "Muster AG", "60000" });
        type(field(main, "K2_PauschalspesenHaupterwerb"), "1000");
        type(field(main, "K2_HaupterwerbGeldwerteLeistungenMann"), "200");
        ok(main);
        assertEquals(61200, shown(dialog, "K2_NETTOII02"));
        Window his = opened(dialog, "NEBEN");
        // The side job follows the same pattern: 8'000 + 500 + 300 = 8'800.
        typeRows(table(his), new String[] { "K2_NEARBGEBER", "K2_NEBET02" }, new String[] { "Muster AG", "8000" });
        type(field(his, "K2_NPAUSCHALSP02"), "500");
        type(field(his, "K2_NebenerwerbGeldwerteLeistungenMann"), "300");
        ok(his);
        assertEquals(8800, shown(dialog, "K2_NEBENUS02"));
        Window hers = opened(dialog, "EFNEBEN");
        // Her side job has a wage row only, so her total equals the 4'000 typed.
        typeRows(table(hers), new String[] { "K2_EFNEARBGEBER", "K2_EFNEBET02" }, new String[] { "Beispiel GmbH", "4000" });
        ok(hers);
        assertEquals(4000, shown(dialog, "K2_EFNEBENUS02"));
        ok(dialog);
        frame = reopen(frame, file);
        dialog = openDialog(frame, "F2", employment);
        assertEquals(61200, shown(dialog, "K2_NETTOII02"));
        assertEquals(8800, shown(dialog, "K2_NEBENUS02"));
        assertEquals(4000, shown(dialog, "K2_EFNEBENUS02"));
        // The typed benefit inputs are checked as saved too, not only the totals derived from
        // them.
        assertEquals(200, saved(frame, "K2_HaupterwerbGeldwerteLeistungenMann"));
        assertEquals(300, saved(frame, "K2_NebenerwerbGeldwerteLeistungenMann"));
        ok(dialog);
        close(frame);
    }

    /** 2007, married: the weekly stay's rents, 6'000 and 3'000 typed into his weekly stay and 4'000 into hers: their rent totals 9'000 and 4'000, kept after reopen. */
    @Test
    public void weeklyStayShowsTheRents2007() throws Exception {
        File file = new File(folder, "woche.sznp2007");
        IFFrame frame = newReturn(file, "SZnP2007");
        marry(frame, "2007");
        String costs = dialogs("2007") + "abzuege.berufsauslagen.MainPanelBA";
        Window main = openDialog(frame, "F3", costs);
        Window stay = opened(main, "WOCH_MANN");
        // His two rents, 6'000 + 3'000, give 9'000 in the zoom's own total field.
        typeRows(table(stay), new String[] { "F41_WAAdresse", "F41_WAMiete02" }, new String[] { "Bahnhofstrasse 1, Zürich", "6000" }, new String[] { "Seestrasse 5, Zug", "3000" });
        assertEquals(9000, shown(stay, "F41_WAMieteTotal02"));
        ok(stay);
        stay = opened(main, "WOCH_FRAU");
        typeRows(table(stay), new String[] { "F41_EFWAAdresse", "F41_EFWAMiete02" }, new String[] { "Hauptstrasse 3, Luzern", "4000" });
        assertEquals(4000, shown(stay, "F41_EFWAMieteTotal02"));
        ok(stay);
        ok(main);
        frame = reopen(frame, file);
        main = openDialog(frame, "F3", costs);
        // After reopening, only his zoom is opened to check the shown total; both rent totals are
        // then checked in the saved model.
        stay = opened(main, "WOCH_MANN");
        assertEquals(9000, shown(stay, "F41_WAMieteTotal02"));
        ok(stay);
        assertEquals(9000, saved(frame, "F41_WAMieteTotal02"));
        assertEquals(4000, saved(frame, "F41_EFWAMieteTotal02"));
        ok(main);
        close(frame);
    }

    /** 2007: further deductions 700 and 300 typed in their zoom give their total 1'000, kept after reopen. */
    @Test
    public void furtherDeductionsShowTheirTotal2007() throws Exception {
        File file = new File(folder, "abzuege.sznp2007");
        IFFrame frame = newReturn(file, "SZnP2007");
        String further = dialogs("2007") + "abzuege.UnterhaltZoomWeitere";
        Window dialog = openDialog(frame, "F3", further);
        // The table is the dialog's own; 700 + 300 = 1'000 appears in the same dialog.
        typeRows(table(dialog), new String[] { "K3_WABZNAME", "K3_WABZBET02" }, new String[] { "Kinderbetreuung", "700" }, new String[] { "Weiterbildung", "300" });
        assertEquals(1000, shown(dialog, "K3_WABZ02"));
        ok(dialog);
        frame = reopen(frame, file);
        dialog = openDialog(frame, "F3", further);
        assertEquals(1000, shown(dialog, "K3_WABZ02"));
        assertEquals(1000, saved(frame, "K3_WABZ02"));
        ok(dialog);
        close(frame);
    }

    /** 2008: a permanent charge of 1'000 and paid life annuities of 5'000 (40 % of them, 2'000) give the further deductions' total 3'000, kept after reopen. */
    @Test
    public void permanentChargesShowTheirTotal2008() throws Exception {
        File file = new File(folder, "lasten.sznp2008");
        IFFrame frame = newReturn(file, "SZnP2008");
        String further = dialogs("2008") + "abzuege.WeitereAbzuege";
        Window dialog = openDialog(frame, "F4", further);
        // This dialog's table is looked up by its field id and cast, instead of through the table
        // helper.
        typeRows((IFTable) field(dialog, "K3_DLTAB"), new String[] { "K3_DLAADR", "K3_DL_02" }, new String[] { "Muster Eva, Einsiedeln", "1000" });
        type(field(dialog, "K3_UNTLEIB02"), "5000");
        // The 1'000 charge plus 2'000, the 40 % of the 5'000 annuities, gives 3'000.
        assertEquals(3000, shown(dialog, "K3_DauerndeLastenUndWohnrecht02"));
        ok(dialog);
        frame = reopen(frame, file);
        dialog = openDialog(frame, "F4", further);
        assertEquals(3000, shown(dialog, "K3_DauerndeLastenUndWohnrecht02"));
        assertEquals(3000, saved(frame, "K3_DauerndeLastenUndWohnrecht02"));
        ok(dialog);
        close(frame);
    }

    /** A savings account with 150 interest typed into the securities directory: the premiums' savings interest shows 150, counted in their total, kept after reopen. */
    @Test
    public void premiumsTakeTheSavingsInterest() throws Exception {
        for (String year : YEARS) {
            File file = new File(folder, "zinsen.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            // The securities directory sits in a different formset in each year, 2007 in F9 and
            // 2008 in F8.
            Window securities = openDialog(frame, "2007".equals(year) ? "F9" : "F8", dialogs(year) + "wertschriften.Wertschriften");
            if ("2008".equals(year)) {
                // 2008 needs the kind of entry chosen; the loop selects the model entry whose
                // value is "SK", the last one if several match, and leaves the selection as it was
                // if none does.
                final com.calbetra.swing.IFComboBox kinds = (com.calbetra.swing.IFComboBox) field(securities, "ValorKind");
                onEdt(new Callable<Object>() {
                    public Object call() {
                        for (int i = 0; i < kinds.getModel().getSize(); i++)
                            if ("SK".equals(((com.calbetra.swing.IFStaticComboModel) kinds.getModel()).getValueAt(i)))
                                kinds.setSelectedIndex(i);
                        // internalizeValue is called even when nothing matched, handing the
                        // current selection to the field.
                        kinds.internalizeValue();
                        return null;
                    }
                });
            }
            type(field(securities, "ValorNumber"), "Sparkonto 4711");
            type(field(securities, "ValorInfo"), "Sparkonto Muster");
            // The taxable value is typed only for 2008; 2007 gets its entry from the number,
            // description and return alone.
            if ("2008".equals(year))
                type(field(securities, "TaxableCHF"), "20000");
            type(field(securities, "ReturnCHF"), "150");
            if ("2008".equals(year)) {
                // withholding tax deducted: yes
                final AbstractButton withheld = ReturnJobsTest.answerButton(securities, "Rubrik", "Ja");
                onEdt(new Callable<Object>() {
                    public Object call() {
                        withheld.doClick();
                        return null;
                    }
                });
            }
            // The typed entry is added to the directory before the dialog is confirmed; without
            // this the interest would not reach the premiums.
            ReturnJobsTest.click(securities, "ADD_ENTRY");
            ok(securities);
            String premiums = dialogs(year) + "abzuege.AbzugVersichBeitrag";
            Window dialog = openDialog(frame, deductions(year), premiums);
            assertEquals(year, 150, shown(dialog, "F81_ZINSENSPAR02"));
            // No other premiums are typed, so the total equals the 150 interest alone.
            assertEquals(year, 150, shown(dialog, "F81_TOTPRAEMZINS02"));
            ok(dialog);
            frame = reopen(frame, file);
            dialog = openDialog(frame, deductions(year), premiums);
            assertEquals(year, 150, shown(dialog, "F81_ZINSENSPAR02"));
            assertEquals(year, 150, saved(frame, "F81_ZINSENSPAR02"));
            ok(dialog);
            close(frame);
        }
    }

    /** 2007's daily allowances 5'000 and 3'000 (unemployment, taxable in form 4): the first row deleted, the taxable total is the 3'000 left. */
    @Test
    public void deletedAllowanceLeavesItsTaxableTotal2007() throws Exception {
        // Unmarried and never reopened: this test checks only the live total before and after a
        // row is deleted.
        IFFrame frame = newReturn(new File(folder, "taggeld.sznp2007"), "SZnP2007");
        Window dialog = openDialog(frame, income("2007"), dialogs("2007") + "einkuenfte.EinkuenfteVers");
        Window zoom = opened(dialog, "EORENTEMANN");
        final IFTable table = table(zoom);
        typeRows(table, new String[] { "RE1_EorenteBetragMann" }, new String[] { "5000" }, new String[] { "3000" });
        // Both rows count before the deletion: 5'000 + 3'000 = 8'000.
        assertEquals(8000, shown(zoom, "K2_SteuerbarForm4Mann"));
        onEdt(new Callable<Object>() {
            public Object call() {
                // Removes the first data row on the event thread and returns whatever removeRow
                // reports, since only the effect on the total is checked.
                return table.getModel().removeRow(0);
            }
        });
        // Only the 3'000 row remains, so the total follows the deletion without retyping.
        assertEquals(3000, shown(zoom, "K2_SteuerbarForm4Mann"));
        ok(zoom);
        ok(dialog);
        close(frame);
    }
}
