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

    private static File folder;

    @BeforeClass
    public static void start() throws Exception {
        ReturnJobsTest.start();
        folder = Files.createTempDirectory("totals").toFile();
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    private static final String[] YEARS = { "2007", "2008" };

    /** The income formset of the year (2007 form 2, 2008 form 3). */
    private static String income(String year) {
        return "2007".equals(year) ? "F2" : "F3";
    }

    /** The deductions formset of the year (2007 form 3, 2008 form 4). */
    private static String deductions(String year) {
        return "2007".equals(year) ? "F3" : "F4";
    }

    private static String dialogs(String year) {
        return "com.calbetra.steuersznp" + year + ".dialogs.";
    }

    /** Types the rows into a table, each into the empty row at its end, cell by cell as the user does. */
    static void typeRows(final IFTable table, final String[] columns, final String[]... rows) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel model = table.getModel();
                for (String[] typed : rows) {
                    if (model.getWorkingRowCount() == 0)
                        model.addRowBefore(model.getRowCount());
                    int row = model.getRowCount() - model.getWorkingRowCount();
                    for (int i = 0; i < columns.length; i++)
                        if (typed[i] != null)
                            ReturnWindowSupport.typeCell(table, row, model.getColumnIndex(columns[i]), typed[i]);
                }
                return null;
            }
        });
    }

    /** The total a dialog shows under the id, read-only. */
    static int shown(Window dialog, String id) throws Exception {
        final Component field = field(dialog, id);
        assertFalse(id + " is read-only", onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return ((JTextComponent) field).isEditable();
            }
        }));
        return value(field).intValue();
    }

    /** Personal data: Muster Hans, born 15.04.1960, married to Anna, born 20.06.1962. */
    static void marry(IFFrame frame, String year) throws Exception {
        final Window personal = openDialog(frame, "F1", dialogs(year) + "personalien.Personalien");
        final Component status = field(personal, "X_ZIVST02");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.JComboBox) status).setSelectedItem("Verheiratet");
                ((com.calbetra.swing.IFComponent) status).internalizeValue();
                return null;
            }
        });
        type(field(personal, "X_GEBDAT"), "15.04.1960");
        type(field(personal, "K1_Nachname"), "Muster");
        type(field(personal, "K1_Vorname"), "Hans");
        onEdt(new Callable<Object>() {
            public Object call() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) first(personal, javax.swing.JTabbedPane.class);
                if (tabs != null && tabs.indexOfTab("Ehefrau") >= 0)
                    tabs.setSelectedIndex(tabs.indexOfTab("Ehefrau"));
                return null;
            }
        });
        type(field(personal, "K1_VornameEF"), "Anna");
        type(field(personal, "X_EFGEBDAT"), "20.06.1962");
        ok(personal);
    }

    /** Saves and closes the return and opens it again with the main window's Open button. */
    static IFFrame reopen(IFFrame frame, File file) throws Exception {
        close(frame);
        later((AbstractButton) WindowSupport.named(DocumentApplication.getInstance().getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        return documentFrame(file.getName());
    }

    static int saved(IFFrame frame, String id) {
        return ((Number) ((FormsDocument) frame.getDocumentModel()).getValue(id)).intValue();
    }

    /** The pensions (2007 form 2, 2008 form 3): daily allowances 5'000 and 3'000 for him, 2'000 for her, foreign pensions 12'000 and 6'000 for him, 4'000 for her give the lines' totals 8'000, 2'000, 18'000 and 4'000, kept after reopen. */
    @Test
    public void pensionsShowTheirAllowancesAndForeignPensions() throws Exception {
        String[][] cases = { { "EORENTEMANN", "RE1_EorenteBetragMann", "RE1_EorenteMannBetragTotal", "5000", "3000", "8000" },
                { "EORENTEFRAU", "RE1_EorenteBetragFrau", "RE1_EorenteFrauBetragTotal", "2000", null, "2000" },
                { "AuslRenteEinzel", "RE1_AuslrenteBetrag", "RE1_AuslRenteTot", "12000", "6000", "18000" },
                { "AuslRentePartner", "RE1_EFAuslrenteBetrag", "RE1_EFAuslRenteTot", "4000", null, "4000" } };
        for (String year : YEARS) {
            File file = new File(folder, "renten.sznp" + year);
            IFFrame frame = newReturn(file, "SZnP" + year);
            marry(frame, year);
            String pensions = dialogs(year) + "einkuenfte.EinkuenfteVers";
            Window dialog = openDialog(frame, income(year), pensions);
            for (String[] c : cases) {
                Window zoom = opened(dialog, c[0]);
                typeRows(table(zoom), new String[] { c[1] }, new String[] { c[3] });
                if (c[4] != null)
                    typeRows(table(zoom), new String[] { c[1] }, new String[] { c[4] });
                ok(zoom);
                assertEquals(year + " " + c[2], Integer.parseInt(c[5]), shown(dialog, c[2]));
            }
            ok(dialog);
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
}
