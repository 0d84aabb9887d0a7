/*
 * Checks, against Schwyz 2009 (and one 2008) returns, that read-only total fields add up the table
 * rows typed into dialogs opened from the forms. Each test opens a return in a fresh temporary
 * directory through ReturnJobsTest, then reaches a dialog with openDialog and a sub dialog with
 * openSub. It fills rows with typeRows and reads totals with shown, confirms the dialogs, saves,
 * closes and reopens. It then checks the stored model value with number and the redisplayed field
 * with shown. All Swing work runs on the event dispatch thread, and the class depends on
 * ReturnJobsTest.start running before any test.
 */
package com.calbetra.steuersznp2009;

import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.steuersznp2009.DialogJobsTest.cancel;
import static com.calbetra.steuersznp2009.DialogJobsTest.ok;
import static com.calbetra.steuersznp2009.DialogJobsTest.openDialog;
import static com.calbetra.steuersznp2009.DialogJobsTest.openSub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2012.ReturnWindowSupport;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Schwyz 2009: the read-only totals of the dialogs show what their rows add up to, typed by the
 * user into the dialogs opened from the forms, and are kept after save and reopen. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class TotalsJobTest {

    /**
     * Package prefix of the 2009 dialog classes, to which a relative name such as
     * "einkuenfte.BewegPrivVermoegen" is appended to identify the dialog to open.
     */
    private static final String DIALOGS = "com.calbetra.steuersznp2009.dialogs.";

    @BeforeClass
    public static void start() throws Exception {
        // Reuses ReturnJobsTest's startup, so the application is running before the first test
        // opens a return.
        ReturnJobsTest.start();
    }

    @AfterClass
    public static void close() throws Exception {
        // Closes whatever windows the tests left open, once after the last test.
        ReturnJobsTest.closeWindows();
    }

    /** Two life insurances (tax values 40'000 and 30'000) give the movable assets' line 70'000. */
    @Test
    public void lifeInsurancesGiveTheMovableAssetsLine() throws Exception {
        // Each call of file makes a new temporary directory, so saving and reopening never meets a
        // file from an earlier run.
        File file = file("leben");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        IFDialog assets = openDialog(f, DIALOGS + "einkuenfte.BewegPrivVermoegen");
        // typeRows without a flag confirms the sub dialog, so the parent's total is read after the
        // rows were accepted: 40000 + 30000 = 70000.
        typeRows(openSub(assets, "ZOOMLEBENSVERS"), new String[] { "K4_LRGES", "K4_LR_Steuerwert02" },
                new String[] { "Vita", "40000" }, new String[] { "Rentenanstalt", "30000" });
        // shown keeps only digits and minus signs, so any grouping characters in the displayed
        // total do not matter.
        assertEquals("70000", shown(assets, "K4_LR_Total02"));
        assertNull(ok(assets));
        // The reopened return is a new frame, so f is replaced and every later lookup goes to the
        // reloaded window.
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        // Checks the stored document value, independent of how the field formats it.
        assertEquals(70000, number(f, "K4_LR_Total02"));
        assets = openDialog(f, DIALOGS + "einkuenfte.BewegPrivVermoegen");
        assertEquals("70000", shown(assets, "K4_LR_Total02"));
        cancel(assets);
    }

    /** Other income: lottery wins 5'000 (with withholding tax) and 1'200 give form 3's line 6'200; free shares 500 and 300 (husband), 200 (wife) their totals. */
    @Test
    public void otherIncomeLinesFollowTheirDialogs() throws Exception {
        File file = file("uebrige");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        IFDialog income = openDialog(f, DIALOGS + "einkuenfte.UebrigeEinkuenfte");
        // Only the amounts count toward the total: 5000 + 1200 = 6200, whatever the
        // withholding-tax column says.
        typeRows(openSub(income, "LOTTO"), new String[] { "W1_VST", "W1_NAMEGESELL", "W1_BRUTGEWINN02" },
                new String[] { "Ja", "Swisslos", "5000" }, new String[] { "Nein", "Loterie Romande", "1200" });
        assertEquals("6200", shown(income, "K2_ELOTTO02"));
        assertNull(ok(income));
        IFDialog shares = openDialog(f, DIALOGS + "einkuenfte.ZoomWeitereGA");
        // Roche's empty wife value is left untyped, so the totals are husband 500 + 300 = 800 and
        // wife 200 alone.
        typeRows(shares, new String[] { "K2_GABezeichnung", "K2_GAMann", "K2_GAFrau" },
                new String[] { "Nestle", "500", "200" }, new String[] { "Roche", "300", "" });
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        assertEquals(6200, number(f, "K2_ELOTTO02"));
        income = openDialog(f, DIALOGS + "einkuenfte.UebrigeEinkuenfte");
        assertEquals("6200", shown(income, "K2_ELOTTO02"));
        cancel(income);
        shares = openDialog(f, DIALOGS + "einkuenfte.ZoomWeitereGA");
        // Both totals joined with a space, giving "800 200" in one comparison.
        assertEquals("800 200", shown(shares, "K2_GAMannTot") + " " + shown(shares, "K2_GAFrauTot"));
        cancel(shares);
    }

    /**
     * A married couple's pensions: second pillar 30'000 + 10'000 (husband) and 12'000 (wife), foreign 8'000 + 2'000 (husband) and
     * 5'000 (wife) give the pensions dialog's totals; the foreign pensions' windows are titled with the person's name.
     */
    @Test
    public void pensionsGiveTheirTotals() throws Exception {
        File file = file("renten");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        final IFDialog personal = openDialog(f, DIALOGS + "personalien.Personalien");
        // The couple's status and names are typed before the pensions dialog opens; the assertions
        // on the foreign pension windows show them again as "Hans M." and "Anna M.".
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((JComboBox) ReturnJobsTest.find(personal.getContentPane(), "X_ZIVST02")).setSelectedItem("Verheiratet");
                DialogJobsTest.type(personal, "K1_Nachname", "Muster");
                DialogJobsTest.type(personal, "K1_Vorname", "Hans");
                DialogJobsTest.type(personal, "K1_NachnameEF", "Muster");
                DialogJobsTest.type(personal, "K1_VornameEF", "Anna");
                DialogJobsTest.type(personal, "X_GEBDAT", "15.03.1950");
                DialogJobsTest.type(personal, "X_EFGEBDAT", "02.07.1952");
            }
        });
        assertNull(ok(personal));
        IFDialog pensions = openDialog(f, DIALOGS + "einkuenfte.EinkuenfteVers");
        // Husband's second pillar: 30000 + 10000 = 40000, the first value of totals.
        typeRows(openSub(pensions, "RENTEMANN"), new String[] { "RE1_RenteSaeule2Bezeichnung", "RE1_RenteSaeule2Beginn", "RE1_RenteSaeule2Betrag02" },
                new String[] { "Pensionskasse", "01.01.2005", "30000" }, new String[] { "Sammelstiftung", "01.07.2006", "10000" });
        typeRows(openSub(pensions, "RENTEFRAU"), new String[] { "RE1_RenteSaeule2BezeichnungFrau", "RE1_RenteSaeule2BeginnFrau", "RE1_RenteSaeule2Betrag02Frau" },
                new String[] { "Pensionskasse", "01.01.2007", "12000" });
        // The foreign pensions window is checked for its title before typeRows types into it and
        // confirms it.
        IFDialog foreign = openSub(pensions, "AuslRenteEinzel");
        assertEquals("Ausl\u00e4ndische Renten Hans M.", foreign.getTitle());
        typeRows(foreign, new String[] { "RE1_AuslrenteBezeichnung", "RE1_AuslrenteBetrag", "RE1_AuslrenteProzent" },
                new String[] { "Deutsche Rentenversicherung", "8000", "100" }, new String[] { "INPS", "2000", "100" });
        foreign = openSub(pensions, "AuslRentePartner");
        assertEquals("Ausl\u00e4ndische Renten Anna M.", foreign.getTitle());
        typeRows(foreign, new String[] { "RE1_EFAuslrenteBezeichnung", "RE1_EFAuslrenteBetrag", "RE1_EFAuslrenteProzent" },
                new String[] { "Securite sociale", "5000", "100" });
        // Order as pensionTotals builds it: husband's and wife's second pillar, then husband's
        // foreign 8000 + 2000 = 10000 and wife's foreign 5000.
        String totals = "40000 12000 10000 5000";
        assertEquals(totals, pensionTotals(pensions));
        assertNull(ok(pensions));
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        // Only the husband's foreign total is checked in the model; the other three are compared
        // as displayed at the next assertion.
        assertEquals(10000, number(f, "RE1_AuslRenteTot"));
        pensions = openDialog(f, DIALOGS + "einkuenfte.EinkuenfteVers");
        assertEquals(totals, pensionTotals(pensions));
        cancel(pensions);
    }

    /**
     * Joins the four pension totals in a fixed order, separated by spaces, so one string compares
     * all of them.
     */
    private static String pensionTotals(IFDialog pensions) throws Exception {
        return shown(pensions, "RE1_RenteSaeule2TotalMann") + " " + shown(pensions, "RE1_RenteSaeule2TotalFrau") + " "
                + shown(pensions, "RE1_AuslRenteTot") + " " + shown(pensions, "RE1_EFAuslRenteTot");
    }

    /** The federal tax's other deviations: 700 and -200 give the subtotal and the total 500, which the federal tax dialog shows. */
    @Test
    public void federalDeviationsGiveTheirTotal() throws Exception {
        File file = file("bund");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        IFDialog federal = openDialog(f, DIALOGS + "einkuenfte.BundessteuerAngaben");
        IFDialog deviations = openSub(federal, "SonstigeAbweichungen");
        // With false the sub dialog stays open, so its subtotal and the carried value can be read
        // before it is confirmed: 700 + (-200) = 500, the minus sign surviving shown.
        typeRows(deviations, false, new String[] { "DBS1_SonstigeBezeichnung", "DBS1_SonstigeBetrag" },
                new String[] { "Korrektur Spesen", "700" }, new String[] { "Korrektur Zinsen", "-200" });
        assertEquals("500 500", shown(deviations, "DBS1_SonstigeBetragTotal") + " " + shown(deviations, "DBS1_BetragSonstigeAbweichungen"));
        assertNull(ok(deviations));
        // The parent dialog shows the carried value once the sub dialog was accepted.
        assertEquals("500", shown(federal, "DBS1_BetragSonstigeAbweichungen"));
        assertNull(ok(federal));
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        assertEquals(500, number(f, "DBS1_BetragSonstigeAbweichungen"));
        federal = openDialog(f, DIALOGS + "einkuenfte.BundessteuerAngaben");
        assertEquals("500", shown(federal, "DBS1_BetragSonstigeAbweichungen"));
        cancel(federal);
    }

    /** Deductions: donations 200 and 300; permanent charges 1'200 with life annuities of 10'000 (40%: 4'000); cantonal-only deductions 700. */
    @Test
    public void deductionTotalsFollowTheirRows() throws Exception {
        File file = file("abzuege");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        // Donations 200 + 300 = 500; this dialog is confirmed by typeRows and its total is checked
        // only after reopening.
        typeRows(openDialog(f, DIALOGS + "abzuege.AbzugFreiBeitrag"), new String[] { "F81_FREIWBINST", "F81_FREIWBEIT02" },
                new String[] { "Rotes Kreuz", "200" }, new String[] { "Caritas", "300" });
        // Final, so the anonymous Runnable may read it.
        final IFDialog typed = openDialog(f, DIALOGS + "abzuege.DauerndeLasten");
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // The life annuity is typed before the rows: 40 % of 10000 gives 4000, and with
                // the row's 1200 the charges total 5200.
                DialogJobsTest.type(typed, "K3_UNTLEIB02", "10000");
            }
        });
        // A non-final alias, because the reopened dialog is assigned to it later.
        IFDialog charges = typed;
        typeRows(charges, false, new String[] { "K3_DLAADR", "K3_DL_02" }, new String[] { "Hans Muster, Schwyz", "1200" });
        assertEquals("4000 5200", shown(charges, "K3_40ProzLeibrente02") + " " + shown(charges, "K3_DauerndeLastenUndWohnrecht02"));
        assertNull(ok(charges));
        // One row of 700, which the cantonal total shows after reopening.
        typeRows(openDialog(f, DIALOGS + "abzuege.UnterhaltZoomKantonal"), new String[] { "K3_KNSTBARBET02" }, new String[] { "700" });
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        IFDialog donations = openDialog(f, DIALOGS + "abzuege.AbzugFreiBeitrag");
        assertEquals("500", shown(donations, "F81_ZuwendungenTotal"));
        cancel(donations);
        charges = openDialog(f, DIALOGS + "abzuege.DauerndeLasten");
        assertEquals("4000 5200", shown(charges, "K3_40ProzLeibrente02") + " " + shown(charges, "K3_DauerndeLastenUndWohnrecht02"));
        cancel(charges);
        IFDialog cantonal = openDialog(f, DIALOGS + "abzuege.UnterhaltZoomKantonal");
        assertEquals("700", shown(cantonal, "K3_KNSTBAR02"));
        cancel(cantonal);
    }

    /** Gifts of 10'000 and 5'000 give the gifts' total 15'000. */
    @Test
    public void giftsGiveTheirTotal() throws Exception {
        File file = file("schenkung");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        IFDialog gifts = openDialog(f, DIALOGS + "spezialdeklarationen.SpezSchenkung");
        typeRows(gifts, false, new String[] { "F71_SCHENKAN", "F71_SCHENKBET" }, new String[] { "Anna Muster", "10000" }, new String[] { "Max Muster", "5000" });
        assertEquals("15000", shown(gifts, "F71_SCHENKUNGTOT"));
        assertNull(ok(gifts));
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        assertEquals(15000, number(f, "F71_SCHENKUNGTOT"));
        gifts = openDialog(f, DIALOGS + "spezialdeklarationen.SpezSchenkung");
        assertEquals("15000", shown(gifts, "F71_SCHENKUNGTOT"));
        cancel(gifts);
    }

    /**
     * 2008 and 2009, a married couple, the husband's wage 50'000 typed in his employment, the wife
     * without wage: the other professional costs' flat rates are his federal 3 %, at least 1'900
     * (2008) or 2'000 (2009), and cantonal 20 %, at most 6'600; hers are 0.
     */
    @Test
    public void noWageGivesNoFlatRates() throws Exception {
        // Each year uses its own template "SZnP" + year and its own dialog package.
        for (String year : new String[] { "2008", "2009" }) {
            IFFrame f = ReturnJobsTest.open("SZnP" + year, new File(Files.createTempDirectory("totals").toFile(), "ohnelohn.sznp" + year));
            DialogJobsTest.married(f, year);
            String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.";
            IFDialog income = openDialog(f, dialogs + "einkuenfte.EinkuenfteUnselbst");
            // The employment sub dialog is opened by a button named "HAUPT" in 2008 and
            // "ErfassungH" in 2009.
            final IFDialog employers = openSub(income, year.equals("2008") ? "HAUPT" : "ErfassungH");
            // The jobs table is taken from inside the component named EinkuenfteTable, not from
            // the whole dialog.
            final IFTable jobs = (IFTable) first((java.awt.Container) named(employers.getContentPane(), "EinkuenfteTable"), IFTable.class);
            // Employer and wage 50000 go into row 0, and IFRadioButton1 is clicked, all in one
            // event-thread run before the dialog is confirmed.
            com.calbetra.WindowSupport.runOnEdt(() -> {
                ReturnWindowSupport.typeCell(jobs, 0, jobs.getModel().getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                ReturnWindowSupport.typeCell(jobs, 0, jobs.getModel().getColumnIndex("K2_HEBET02"), "50000");
                ((AbstractButton) named(employers.getContentPane(), "IFRadioButton1")).doClick();
            });
            assertNull(ok(employers));
            assertNull(ok(income));
            IFDialog costs = openDialog(f, dialogs + "abzuege.berufsauslagen.MainPanelBA");
            // Per partner: sub dialog button, field prefix and expected federal and cantonal flat
            // rates; his 3 % of 50000 is 1500, raised to the minimum 1900 or 2000, and his 20 % is
            // 10000, capped at 6600; hers are "0 0".
            String[][] partners = { { "UEBRIGEMANN", "F41_", (year.equals("2008") ? "1900" : "2000") + " 6600" }, { "UEBRIGEFRAU", "F41_EF", "0 0" } };
            for (String[] partner : partners) {
                IFDialog other = openSub(costs, partner[0]);
                // The year as message tells which iteration failed.
                assertEquals(year, partner[2], shown(other, partner[1] + "BBAUEBRIGPA02") + " " + shown(other, partner[1] + "KBAUEBRIGPA02"));
                cancel(other);
            }
            cancel(costs);
            // Saves and closes through frame commands; this test does not reopen the file.
            com.calbetra.WindowSupport.command(f, "SAVE");
            com.calbetra.WindowSupport.command(f, "CLOSE");
        }
    }

    /**
     * Returns name + ".sznp2009" inside a new temporary directory, for example leben.sznp2009.
     */
    private static File file(String name) throws Exception {
        return new File(Files.createTempDirectory("totals").toFile(), name + ".sznp2009");
    }

    /** Types the rows into the dialog's table under the columns, and confirms it. */
    private static void typeRows(IFDialog d, String[] columns, String[]... rows) throws Exception {
        // Delegates with confirmation switched on.
        typeRows(d, true, columns, rows);
    }

    /** Types the rows into the dialog's table under the columns (an empty value is left untyped); confirms the dialog if asked. */
    private static void typeRows(final IFDialog d, boolean confirm, final String[] columns, final String[]... rows) throws Exception {
        // A missing dialog fails here as an assertion rather than later on getContentPane.
        assertNotNull(d);
        // Takes the first IFTable in the content pane, so each dialog passed in is expected to
        // have its rows in that table.
        final IFTable table = (IFTable) first(d.getContentPane(), IFTable.class);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // All rows are typed in a single run on the event dispatch thread; each row must
                // have at least as many values as there are columns.
                for (int row = 0; row < rows.length; row++) {
                    // a table without an empty row at its end takes a new one from its add-row button
                    if (row >= table.getModel().getRowCount()) {
                        // Climbs the ancestors from the table's parent until one contains a
                        // component named AddRowButton, whose click appends the missing row.
                        java.awt.Container editor = table.getParent();
                        while (named(editor, "AddRowButton") == null)
                            editor = editor.getParent();
                        ((AbstractButton) named(editor, "AddRowButton")).doClick();
                    }
                    // Columns are matched by model id through the table model, so their order in
                    // the array need not follow the table's.
                    for (int column = 0; column < columns.length; column++)
                        if (!rows[row][column].isEmpty())
                            ReturnWindowSupport.typeCell(table, row, table.getModel().getColumnIndex(columns[column]), rows[row][column]);
                }
            }
        });
        // Confirmation happens after the typing run has finished.
        if (confirm)
            assertNull(ok(d));
    }

    /** The text the dialog's field of the model id shows, digits only; the field takes no typing. */
    private static String shown(final Window d, final String modelId) throws Exception {
        // Reads the field on the event dispatch thread and returns its text to the test thread.
        return onEdt(new Callable<String>() {
            public String call() {
                IFComponent field = ReturnJobsTest.find(d, modelId);
                assertNotNull(modelId, field);
                // A total field must be read-only; an editable one fails with the model id in the
                // message.
                assertFalse(modelId + " is read-only", ((JTextComponent) field).isEditable());
                // Removes every character except digits and minus, so a decimal point vanishes
                // too: "12.50" would read "1250".
                return ((JTextComponent) field).getText().replaceAll("[^\\d-]", "");
            }
        });
    }

    /**
     * Reads the stored value of the id and returns its int part; the id must hold a Number.
     */
    private static int number(IFFrame f, final String id) throws Exception {
        // The document is taken once from the frame, and its value is read on the event dispatch
        // thread.
        final FormsDocument document = (FormsDocument) f.getDocumentModel();
        return onEdt(new Callable<Integer>() {
            public Integer call() {
                return ((Number) document.getValue(id)).intValue();
            }
        });
    }
}
