package com.calbetra.steuersznp2009;

import static com.calbetra.WindowSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2011.SchwyzReturnsJobsTest;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Illness and accident costs (Krankheits- und Unfallkosten), Schwyz 2007-2011: two doctor bills
 * 300 and 450 typed into the list of the health insurer's costs, a pharmacy bill 120 into the
 * other costs, with a net income of 20'000 typed on form 4's page; the flat rates of disability.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class IllnessCostsJobTest {

    @BeforeClass
    public static void start() throws Exception {
        ReturnJobsTest.start();
    }

    @AfterClass
    public static void close() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    /**
     * 2008-2011: the dialog's buttons open the bills lists; the lists' totals stand on the dialog's
     * lines, the subtotal is their sum (870), less 3% of the net income (600) the total is 270 (never below 0),
     * which form 4's page shows after save and reopen, and the file holds the bills.
     */
    @Test
    public void billsGiveTheLinesAndTheDeduction() throws Exception {
        for (String year : new String[] {"2008", "2009", "2010", "2011"}) {
            File file = new File(Files.createTempDirectory("illness").toFile(), "k.sznp" + year);
            IFFrame frame = open(year, file);
            // the net income (Ziffer 4, Formular 1) the dialog reads, typed on form 4's page
            typeOnPage(frame, "K3_KENETTO02", "20000");
            IFDialog illness = DialogJobsTest.openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.abzuege.AbzugKrankheitUnfall");
            assertNotNull(year, illness);
            bills(DialogJobsTest.openSub(illness, "selbstbehalt"), "F91_Selbstbehalt", year, "Arzt A", "300", "Arzt B", "450");
            bills(DialogJobsTest.openSub(illness, "uebrige"), "F91_Uebrige", year, "Apotheke", "120");
            if (year.equals("2008"))
                // the person box names the taxpayer as the dialog's initialize loads him (none typed)
                assertEquals(com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities.husbandLabel,
                        ((AbstractButton) ReturnJobsTest.find(illness.getContentPane(), "F91_Einzel")).getText());
            // the first bill stands on the insurer's line, the other costs' total on theirs
            assertEquals(year, "300 120", shown(illness, "F91_SelbstbehaltBetrag.0", true) + " " + shown(illness, "F91_UebrigeTot"));
            assertEquals(year, "870 600 270", shown(illness, "F91_Selbstgetragen") + " " + shown(illness, "F91_Selbstbehalt") + " " + shown(illness, "F91_Abziehbar"));
            assertNull(year, DialogJobsTest.ok(illness));
            frame = reopen(frame, file, year);
            FormsDocument saved = (FormsDocument) frame.getDocumentModel();
            assertEquals(year, "750 120 870 270", saved.getValue("F91_SelbstbehaltTot") + " " + saved.getValue("F91_UebrigeTot") + " "
                    + saved.getValue("F91_Selbstgetragen") + " " + saved.getValue("F91_Abziehbar"));
            assertEquals(year, "270", page(frame, "F91_Abziehbar"));
            illness = DialogJobsTest.openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.abzuege.AbzugKrankheitUnfall");
            assertEquals(year, "300 120 870 270", shown(illness, "F91_SelbstbehaltBetrag.0", true) + " " + shown(illness, "F91_UebrigeTot")
                    + " " + shown(illness, "F91_Selbstgetragen") + " " + shown(illness, "F91_Abziehbar"));
            DialogJobsTest.cancel(illness);
            com.calbetra.WindowSupport.command(frame, "CLOSE");
        }
    }

    /**
     * 2008-2011, a married couple with a child: the flat rates chosen in their dialog, the husband
     * "mittleren Grades" and deaf 7'500, the wife "schweren Grades" 7'500, the child "leichten
     * Grades" 2'500, show on form 4's page, 17'500 whole on their own line, outside the illness
     * costs and their share: the net income of 60'000 typed there gives the share 1'800, which
     * leaves the costs' deduction 0, kept after save and reopen. The minimum share of the
     * uncovered costs follows the net incomes.
     */
    @Test
    public void flatRatesAndTheNetIncomeGiveTheDeduction() throws Exception {
        for (String year : new String[] {"2008", "2009", "2010", "2011"}) {
            File file = new File(Files.createTempDirectory("pauschal").toFile(), "p.sznp" + year);
            IFFrame frame = open(year, file);
            if (year.compareTo("2010") < 0)
                DialogJobsTest.married(frame, year);
            else
                com.calbetra.steuersznp2011.Schwyz2010TotalsJobTest.married(frame, year);
            DialogJobsTest.child(frame, year);
            String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.";
            // 2008 and 2009 open the flat rates from form 4, 2010 and 2011 from the illness costs
            IFDialog illness = year.compareTo("2010") < 0 ? null : DialogJobsTest.openDialog(frame, dialogs + "AbzugKrankheitUnfall");
            IFDialog flat = illness == null ? DialogJobsTest.openDialog(frame, dialogs + "AbzugKrankheitPauschal") : DialogJobsTest.openSub(illness, "pk");
            assertNotNull(year, flat);
            choose(flat, "F62_hilflos02", 2);
            tick(flat, "F62_Gehoerlos02");
            choose(flat, "F62_hilflosEF02", 3);
            final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) com.calbetra.WindowSupport.first(flat, javax.swing.JTabbedPane.class);
            com.calbetra.WindowSupport.runOnEdt(() -> tabs.setSelectedIndex(1));
            choose(flat, "K1_KindPauschHilflos", 1);
            assertNull(year, DialogJobsTest.ok(flat));
            if (illness != null) {
                // no bills: the costs' lines stay empty, the flat deductions stand on none of them
                assertEquals(year, "null null", shown(illness, "F91_Selbstgetragen") + " " + shown(illness, "F91_Abziehbar"));
                assertNull(year, DialogJobsTest.ok(illness));
            }
            assertEquals(year, "7500 7500 2500 17500", page(frame, "F62_PauschalAbzug02") + " " + page(frame, "F62_PauschalAbzugEF02") + " "
                    + page(frame, "K1_KindPauschAbzugTotal") + " " + page(frame, "F62_PauschalAbzugTotal"));
            typeOnPage(frame, "K3_KENETTO02", "60000");
            typeOnPage(frame, "K3_BENETTO02", "30000");
            assertEquals(year, "1800", page(frame, "F91_Selbstbehalt"));
            frame = reopen(frame, file, year);
            FormsDocument saved = (FormsDocument) frame.getDocumentModel();
            assertEquals(year, "60000 17500 1800 0", saved.getValue("K3_Nettoeinkommen") + " " + saved.getValue("F62_PauschalAbzugTotal") + " "
                    + saved.getValue("F91_Selbstbehalt") + " " + saved.getValue("F91_Abziehbar"));
            // the uncovered costs' minimum share: 3 % of the canton's and 5 % of the federal net income, 1'800 and 1'500 (2009: the smaller)
            final String minimum = "Minimum CHF" + (year.equals("2009") ? "1500" : "3300");
            final IFDialog uncovered = DialogJobsTest.openDialog(frame, dialogs + "AbzugUngedecktKrankUnfall");
            assertNotNull(year, com.calbetra.WindowSupport.waitFor(() -> DialogJobsTest.texts(uncovered.getContentPane()).contains(minimum) ? uncovered : null));
            DialogJobsTest.cancel(uncovered);
            // the reopened return, only looked at, has nothing to save
            org.junit.Assert.assertFalse(year, frame.getAction("SAVE").isEnabled());
            com.calbetra.WindowSupport.command(frame, "CLOSE");
        }
    }

    /** Chooses the entry of the dialog's combo box of the model id (the first one showing), as the user does. */
    static void choose(final IFDialog dialog, final String modelId, final int index) throws Exception {
        final javax.swing.JComboBox<?> combo = (javax.swing.JComboBox<?>) com.calbetra.WindowSupport.waitFor(() -> {
            for (Component c : com.calbetra.WindowSupport.all(dialog))
                if (c instanceof javax.swing.JComboBox && c.isShowing() && modelId.equals(com.calbetra.WindowSupport.modelIdOf(c)))
                    return c;
            return null;
        });
        com.calbetra.WindowSupport.runOnEdt(() -> {
            combo.setSelectedIndex(index);
            ((IFComponent) combo).internalizeValue();
        });
    }

    /** Ticks the dialog's check box of the model id, as the user does. */
    static void tick(final IFDialog dialog, final String modelId) throws Exception {
        final AbstractButton box = (AbstractButton) com.calbetra.WindowSupport.waitFor(() -> {
            for (Component c : com.calbetra.WindowSupport.all(dialog))
                if (c instanceof AbstractButton && c.isShowing() && modelId.equals(com.calbetra.WindowSupport.modelIdOf(c)))
                    return c;
            return null;
        });
        com.calbetra.WindowSupport.runOnEdt(() -> {
            box.doClick();
            ((IFComponent) box).internalizeValue();
        });
    }

    /**
     * 2007 has no illness costs dialog: the deductions page opens each bills list beside its total;
     * the totals stand on the page and are kept after save and reopen.
     */
    @Test
    public void bills2007GiveTheirTotals() throws Exception {
        File file = new File(Files.createTempDirectory("illness").toFile(), "k.sznp2007");
        IFFrame frame = open("2007", file);
        bills(pageList(frame, "F91_SelbstbehaltTot"), "F91_Selbstbehalt", "2007", "Arzt A", "300", "Arzt B", "450");
        bills(pageList(frame, "F91_UebrigeTot"), "F91_Uebrige", "2007", "Apotheke", "120");
        assertEquals("750 120", page(frame, "F91_SelbstbehaltTot") + " " + page(frame, "F91_UebrigeTot"));
        frame = reopen(frame, file, "2007");
        FormsDocument saved = (FormsDocument) frame.getDocumentModel();
        assertEquals("750 120", saved.getValue("F91_SelbstbehaltTot") + " " + saved.getValue("F91_UebrigeTot"));
        assertEquals("750 120", page(frame, "F91_SelbstbehaltTot") + " " + page(frame, "F91_UebrigeTot"));
        com.calbetra.WindowSupport.command(frame, "CLOSE");
    }

    /** Clicks the page's button beside the total (the page shown first) and waits for the list it opens. */
    static IFDialog pageList(final IFFrame frame, final String total) throws Exception {
        assertNotNull(total, page(frame, total));
        final AbstractButton button = onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Component c : com.calbetra.WindowSupport.all(frame))
                    if (c instanceof FormDialogButton && c.isShowing() && total.equals(com.calbetra.WindowSupport.modelIdOf(c)))
                        return (AbstractButton) c;
                return null;
            }
        });
        assertNotNull(total, button);
        com.calbetra.WindowSupport.later(button);
        return (IFDialog) com.calbetra.WindowSupport.waitFor(new com.calbetra.WindowSupport.Finder() {
            public Component find() {
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w instanceof IFDialog && w.isShowing())
                        return w;
                return null;
            }
        });
    }

    /** Types the bills into the list, checks its total and confirms it. */
    static void bills(final IFDialog list, final String kind, String year, final String... namesAndAmounts) throws Exception {
        assertNotNull(year + " " + kind, list);
        final IFTable table = (IFTable) com.calbetra.WindowSupport.first(list.getContentPane(), IFTable.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < namesAndAmounts.length; i += 2) {
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, i / 2, table.getModel().getColumnIndex(kind + "Bez"), namesAndAmounts[i]);
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, i / 2, table.getModel().getColumnIndex(kind + "Betrag"), namesAndAmounts[i + 1]);
                }
                return null;
            }
        });
        int total = 0;
        for (int i = 1; i < namesAndAmounts.length; i += 2)
            total += Integer.parseInt(namesAndAmounts[i]);
        assertEquals(year + " " + kind, String.valueOf(total), shown(list, kind + "Tot"));
        assertNull(year + " " + kind, DialogJobsTest.ok(list));
    }

    /** The value the dialog's read-only field of the model id shows. */
    static String shown(final IFDialog dialog, final String modelId) throws Exception {
        return shown(dialog, modelId, false);
    }

    static String shown(final IFDialog dialog, final String modelId, final boolean editable) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                IFComponent field = ReturnJobsTest.find(dialog.getContentPane(), modelId);
                assertNotNull(modelId, field);
                assertEquals(modelId + " editable", editable, ((javax.swing.text.JTextComponent) field).isEditable());
                return String.valueOf(field.getValue());
            }
        });
    }

    static IFFrame open(String year, File file) throws Exception {
        if (year.compareTo("2010") < 0)
            return ReturnJobsTest.open("SZnP" + year, file);
        IFFrame frame = ReturnJobsTest.openNew("SZnP" + year, file);
        SchwyzReturnsJobsTest.declineImport();
        return frame;
    }

    static IFFrame reopen(IFFrame frame, File file, String year) throws Exception {
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame, file);
        if (year.compareTo("2010") >= 0)
            SchwyzReturnsJobsTest.declineImport();
        return reopened;
    }

    /** What the field of the model id shows on the form page that holds it (each formset's pages in turn). */
    static String page(final IFFrame frame, final String modelId) throws Exception {
        return page(frame, modelId, null);
    }

    /** Types the text into the field of the model id on the form page that holds it, as the user does. */
    static void typeOnPage(final IFFrame frame, final String modelId, String text) throws Exception {
        assertEquals(modelId, text, page(frame, modelId, text));
    }

    /** What the field shows on its page, after the text (unless null) is typed into it. */
    private static String page(final IFFrame frame, final String modelId, final String text) throws Exception {
        for (int i = 0; i < 14 * 6; i++) {
            final String command = "FORM_F" + (i % 14 + 1) + "|" + (i / 14);
            String shown = onEdt(new Callable<String>() {
                public String call() {
                    try {
                        frame.executeCommand(null, command, null);
                    } catch (RuntimeException noSuchPage) {
                        return null;
                    }
                    for (Component c : com.calbetra.WindowSupport.all(frame))
                        if (c instanceof IFComponent && c.isShowing() && modelId.equals(((IFComponent) c).getModelId())) {
                            if (text != null) {
                                ((javax.swing.text.JTextComponent) c).setText(text);
                                ((IFComponent) c).internalizeValue();
                            }
                            return ((javax.swing.text.JTextComponent) c).getText().replaceAll("[^-0-9]", "");
                        }
                    return null;
                }
            });
            if (shown != null)
                return shown;
        }
        return null;
    }
}
