/*
 * Enters securities and bank accounts into the securities directory dialog of new returns and
 * checks the values the directory computes and writes back into the return. start reuses
 * ReturnJobsTest.start, and each test opens a return through ReturnJobsTest.open, keeping its
 * window in the static frame that openDirectory, command and okWritesThePositions use. Component
 * work runs on the event thread through onEdt or runOnEdt, while actions that open dialogs are
 * queued with invokeLater and the test thread polls Window.getWindows for the dialog. enter,
 * buySell and addEntry fill the entry fields, record purchases and sales and add rows; a message
 * dialog shown after an add fails the test.
 */
package com.calbetra.steuersznp2009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.forms.FormDialogButton;
import com.calbetra.steuer.wv.CurrencyConverterDialog;
import com.calbetra.steuer.wv.DividendDialog;
import com.calbetra.steuer.wv.MutationsDialog;
import com.calbetra.steuer.wv.Valor;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The securities directory of a new Schwyz 2009 (and 2008) return, opened from its button on the
 * form: a listed share and a foreign share are entered, the foreign one is bought and partly sold
 * in the mutations dialog, the share's dividends come from the price list (kursliste2009) and the
 * currency converter opens on the position; OK writes the positions into the return. Needs a
 * display (xvfb-run), run from the repository root.
 */
public class SecuritiesJobTest extends WindowSupport {

    /**
     * The window of the return the current test works on; open sets it, the accounts test replaces
     * it after reopening, and openDirectory, command and okWritesThePositions read it.
     */
    private static IFFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        // Starts the program and its first document exactly as ReturnJobsTest does, so
        // ReturnJobsTest.open works on the same application.
        ReturnJobsTest.start();
    }

    /** Opens a new return of the year in the document window and its securities directory. */
    private static IFDialog open(String doctype, String year) throws Exception {
        // The file name is w. plus the lower-cased type, e.g. w.sznp2009 for SZnP2009.
        frame = ReturnJobsTest.open(doctype, new File(Files.createTempDirectory("securities").toFile(), "w." + doctype.toLowerCase()));
        assertNotNull(frame);
        // Each year has its own directory class, named by the year, e.g.
        // steuersznp2009.dialogs.wertschriften.Wertschriften.
        IFDialog dialog = openDirectory("com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Wertschriften");
        assertNotNull("the securities directory opens", dialog);
        return dialog;
    }

    @AfterClass
    public static void close() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    @Test
    public void twoPositionsPurchaseSaleDividendAndCurrency() throws Exception {
        IFDialog dialog = open("SZnP2009", "2009");
        // Found by its class's simple name, so the same lookup serves each year's class.
        final FormDialog directory = (FormDialog) find(dialog.getContentPane(), "Wertschriften");
        // The first table in the dialog holds the entered positions, one row per position in the
        // order they were added.
        final IFTable table = (IFTable) first(dialog.getContentPane(), IFTable.class);
        final IFTableModel rows = table.getModel();

        // first position: a listed Swiss share, 100 pieces
        enter(dialog, "AK", "1234567", "100");
        assertEquals("1234567", String.valueOf(rows.getValue(0, rows.getColumnIndex("WX2_ValorNumber"))));
        // Only the first 21 characters are compared, so anything after the name in that column
        // does not matter.
        assertEquals("the price list's name", "Beispiel Industrie AG", String.valueOf(rows.getValue(0, rows.getColumnIndex("WX2_ValorName"))).substring(0, 21));
        // Taxable values are kept per tax class in a Hashtable; class A holds this share's 100 ×
        // 52 = 5200 francs.
        Hashtable taxable = (Hashtable) rows.getValue(0, rows.getColumnIndex("WX2_TaxableCHF"));
        assertEquals("100 pieces at 52 francs", 5200.0, ((Number) taxable.get("A")).doubleValue(), 0.5);

        // second position: a US share, 50 bought in March, 20 sold in September
        final Valor data = buySell(dialog, directory, rows);

        // the first position's dividends from the price list
        onEdt(new Callable<Object>() {
            public Object call() {
                // Selecting row 0 makes the entry panel's model, the same Valor object buySell
                // returned, hold the first position, as the next assertion checks.
                table.selectRow(0);
                return null;
            }
        });
        assertEquals("1234567", String.valueOf(data.getValorNumber()));
        // DIVIDENDS is run on the position's model as its button would; the dialog is found by its
        // class.
        IFDialog dividends = command(data, "DIVIDENDS", DividendDialog.class);
        assertNotNull("the dividends dialog opens", dividends);
        IFTableModel payments = ((IFTable) first(dividends.getContentPane(), IFTable.class)).getModel();
        assertTrue("the dividend of the price list is shown", payments.getRowCount() >= 1);
        DialogJobsTest.cancel(dividends);

        // the currency converter opens from its button on the US position's return and closes
        onEdt(new Callable<Object>() {
            public Object call() {
                // Row 1 is the US position, the one convert needs an enabled converter button for.
                table.selectRow(1);
                return null;
            }
        });
        IFDialog converter = convert(dialog);
        // Compared by identity: the converter's model must be the very position object, not a
        // copy.
        assertTrue("it is bound to the position", converter.getModel() == data);
        assertEquals("the converter closes", null, DialogJobsTest.ok(converter));
        // the converted position taken with "Eintrag ändern" (OK would ask about it)
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                directory.executeCommand(null, "MODIFY_ENTRY", null);
            }
        });
        // Both positions are in the table at this point, so OK must write exactly two rows.
        okWritesThePositions(dialog);
    }


    /**
     * The same two positions in a new 2008 return: the Swiss share's dividend fills the class A
     * return total; the US share is valued in francs from the price list, goes to class D (DA-1)
     * with its dividend in francs as return, and its converter turns 100 dollars into francs at
     * the price list's middle rate.
     */
    @Test
    public void twoPositionsPurchaseSaleAndConverter2008() throws Exception {
        final IFDialog dialog = open("SZnP2008", "2008");
        final FormDialog directory = (FormDialog) find(dialog.getContentPane(), "Wertschriften");
        final IFTable table = (IFTable) first(dialog.getContentPane(), IFTable.class);
        final IFTableModel rows = table.getModel();
        enter(dialog, "AK", "1234567", "100");
        Hashtable taxable = (Hashtable) rows.getValue(0, rows.getColumnIndex("WX2_TaxableCHF"));
        // total adds all classes, so the 5200 francs count in whichever class the 2008 directory
        // files them.
        assertEquals("100 pieces at 52 francs", 5200.0, total(taxable), 0.5);
        // 100 × 1.80 = 180 francs, read from the component named TotalErtragA.
        assertEquals("100 dividends of 1.80 francs", 180.0, ((Number) ((IFComponent) named(dialog.getContentPane(), "TotalErtragA")).getValue()).doubleValue(), 0.5);
        buySell(dialog, directory, rows);
        final int column = rows.getColumnIndex("WX2_ReturnCHF");
        // Row 1 is the US share; its tax classes must be D.
        assertEquals("DA-1", "D", rows.getValue(1, rows.getColumnIndex("WX2_TaxClasses")));
        // All 50 pieces were still held on the dividend's day, the 20 being sold only in
        // September: 50 × 1.08 = 54 francs under class D.
        assertEquals("50 held on the dividend's day at 1.08 francs", 54.0, ((Number) ((Hashtable) rows.getValue(1, column)).get("D")).doubleValue(), 0.5);

        onEdt(new Callable<Object>() {
            public Object call() {
                table.selectRow(1);
                return null;
            }
        });
        final IFDialog converter = convert(dialog);
        onEdt(new Callable<Object>() {
            public Object call() {
                // USD is selected by scanning the static model's values; if no value is USD the
                // selection stays and the assertion fails.
                IFComboBox currencies = (IFComboBox) first(converter.getContentPane(), IFComboBox.class);
                IFStaticComboModel items = (IFStaticComboModel) currencies.getModel();
                for (int i = 0; i < items.getSize(); i++)
                    if ("USD".equals(items.getValueAt(i)))
                        currencies.setSelectedIndex(i);
                assertEquals("the price list's currencies are offered", "USD", currencies.getValue());
                // The first float field in the converter is taken as the foreign amount and passed
                // to the model with internalizeValue.
                JTextComponent foreign = (JTextComponent) first(converter.getContentPane(), com.calbetra.swing.IFFloatField.class);
                foreign.setText("100");
                ((IFComponent) foreign).internalizeValue();
                return null;
            }
        });
        assertEquals("the converter closes", null, DialogJobsTest.ok(converter));
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // The converted value is taken into the position with MODIFY_ENTRY before it is
                // read from the table.
                directory.executeCommand(null, "MODIFY_ENTRY", null);
            }
        });
        // The converted amount lands under the key D-ovr of the return column: 100 × 1.08 = 108
        // francs.
        assertEquals("100 dollars at 1.08", 108.0, ((Number) ((Hashtable) rows.getValue(1, column)).get("D-ovr")).doubleValue(), 0.5);
        okWritesThePositions(dialog);
    }

    /** 2009: a position of class 1 with a return of 50 centimes keeps its class; a return of 0 moves it to class 2. */
    @Test
    public void aReturnBelowOneFrancKeepsTheClass() throws Exception {
        // Works on the position model alone, with no window involved.
        com.calbetra.steuersznp2009.dialogs.wertschriften.SZnPWVData position = new com.calbetra.steuersznp2009.dialogs.wertschriften.SZnPWVData(2009);
        position.setMainTaxClass(1);
        // The return of 0.50 francs is given for class key A.
        position.setReturnValue(Double.valueOf(0.5), "A");
        assertEquals("a return of 0.50 stays in class 1", 1, position.getMainTaxClass());
        position.setReturnValue(Double.valueOf(0), "A");
        assertEquals("a return of 0 goes to class 2", 2, position.getMainTaxClass());
    }

    /**
     * 2008 and 2009: two accounts of 20'000 and 5'000, with interest of 200 and 50, entered in the securities directory: the
     * movable assets show their total on the securities line and the premiums the interest on savings, kept after save and reopen.
     */
    @Test
    public void movableAssetsAndPremiumsShowTheAccountsTotals() throws Exception {
        // Both years run in one test, each with its own file; frame is replaced by each year's
        // window and by the reopened one.
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("securities").toFile(), "total.sznp" + year);
            frame = ReturnJobsTest.open("SZnP" + year, file);
            IFDialog dialog = openDirectory("com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Wertschriften");
            // Each row holds account number, label, taxable value and interest; 20000 + 5000 =
            // 25000 and 200 + 50 = 250 are the totals checked below.
            for (String[] account : new String[][] { { "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "20000", "200" }, { "CH56 0483 5012 3456 7800 9", "Privatkonto Post", "5000", "50" } }) {
                final String[] typed = account;
                final Container pane = dialog.getContentPane();
                onEdt(new Callable<Object>() {
                    public Object call() {
                        IFComboBox kinds = (IFComboBox) ReturnJobsTest.find(pane, "ValorKind");
                        IFStaticComboModel items = (IFStaticComboModel) kinds.getModel();
                        for (int i = 0; i < items.getSize(); i++)
                            if ("SK".equals(items.getValueAt(i)))
                                kinds.setSelectedIndex(i);
                        // The chosen kind is passed to the model before the fields are typed, as
                        // enter does.
                        kinds.internalizeValue();
                        type(pane, "ValorNumber", typed[0]);
                        type(pane, "ValorInfo", typed[1]);
                        type(pane, "TaxableCHF", typed[2]);
                        type(pane, "ReturnCHF", typed[3]);
                        // withholding tax deducted: yes
                        for (Component c : all(pane))
                            if (c instanceof com.calbetra.swing.IFRadioPanel && c.isShowing() && "Rubrik".equals(((IFComponent) c).getModelId()))
                                for (Component b : all((Container) c))
                                    if (b instanceof javax.swing.AbstractButton && "Ja".equals(((javax.swing.AbstractButton) b).getText()))
                                        ((javax.swing.AbstractButton) b).doClick();
                        // Only a showing radio panel with model id Rubrik is used, and in it every
                        // button labelled Ja is clicked.
                        return null;
                    }
                });
                // Each account is added on its own; a message the directory shows instead fails
                // the test.
                addEntry((FormDialog) find(pane, "Wertschriften"));
            }
            assertEquals("the directory closes", null, DialogJobsTest.ok(dialog));
            String assets = "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.BewegPrivVermoegen";
            IFDialog shown = DialogJobsTest.openDialog(frame, assets);
            // W1_PWTOT02 must hold the accounts' total, 20000 + 5000 = 25000.
            assertEquals(year, 25000, ToolJobsTest.value(shown, "W1_PWTOT02").intValue());
            DialogJobsTest.cancel(shown);
            // The same total must come back after the return is saved, closed and opened from its
            // file.
            frame = ReturnJobsTest.saveCloseAndReopen(frame, file);
            shown = DialogJobsTest.openDialog(frame, assets);
            assertEquals(year, 25000, ToolJobsTest.value(shown, "W1_PWTOT02").intValue());
            DialogJobsTest.cancel(shown);
            shown = DialogJobsTest.openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.abzuege.AbzugVersichBeitrag");
            // F81_ZINSENSPAR02 must hold the interest, 200 + 50 = 250.
            assertEquals(year, 250, ToolJobsTest.value(shown, "F81_ZINSENSPAR02").intValue());
            DialogJobsTest.cancel(shown);
        }
    }

    /** OK on the directory writes both positions into the return, with no error logged on the way. */
    private static void okWritesThePositions(IFDialog dialog) throws Exception {
        // System.err is swapped for an in-memory stream while OK runs so anything logged can be
        // searched afterwards; finally restores it and replays the log even when OK's assertion
        // fails.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(log, true));
        try {
            assertEquals("the directory closes", null, DialogJobsTest.ok(dialog));
        } finally {
            System.setErr(err);
            err.print(log);
        }
        // Any logged text containing EXCEPTION fails the test, with the whole log as the message.
        assertFalse(log.toString(), log.toString().contains("EXCEPTION"));
        // The written table is read from the document by WX2_TABLE: two rows, the Swiss share
        // first.
        IFTableModel written = (IFTableModel) ((com.calbetra.forms.model.FormsDocument) frame.getDocumentModel()).findElement("WX2_TABLE");
        assertEquals(2, written.getRowCount());
        assertEquals("1234567", String.valueOf(written.getValue(0, written.getColumnIndex("WX2_ValorNumber"))));
    }

    /** Clicks the currency converter's button beside the position's return and waits for the converter. */
    private static IFDialog convert(final IFDialog dialog) throws Exception {
        // The first showing ConvertButton in the dialog is taken; null fails the assertion below.
        final javax.swing.AbstractButton button = onEdt(new Callable<javax.swing.AbstractButton>() {
            public javax.swing.AbstractButton call() {
                for (Component c : all(dialog.getContentPane()))
                    if (c instanceof com.calbetra.steuer.wv.ConvertButton && c.isShowing())
                        return (javax.swing.AbstractButton) c;
                return null;
            }
        });
        assertNotNull("the return has the converter's button", button);
        assertTrue("it is offered for a foreign position", button.isEnabled());
        // The click is queued rather than waited for, so the test thread can look for the
        // converter while it shows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Up to 50 rounds of 100 ms, about five seconds; an AssertionError ends the test when no
        // converter shows.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof CurrencyConverterDialog)
                    return (IFDialog) w;
        }
        throw new AssertionError("the currency converter opens");
    }

    /** Second position: a US share, 50 bought in March, 20 sold in September; returns the position edited. */
    private static Valor buySell(IFDialog dialog, FormDialog directory, IFTableModel rows) throws Exception {
        final Container content = dialog.getContentPane();
        // The entry panel's model is fetched before the US share is entered; this same object is
        // edited and returned, so later steps see its state.
        final Valor data = onEdt(new Callable<Valor>() {
            public Valor call() {
                return (Valor) findModel(content);
            }
        });
        // The mutation dates use the return's own year.
        final int year = data.getYear();
        // No amount: the pieces come from the mutations, and enter does not add the row yet.
        enter(dialog, "AK", "2345678", null);
        IFDialog mutations = command(data, "MUTATIONS", MutationsDialog.class);
        assertNotNull("the mutations dialog opens", mutations);
        assertEquals("K\u00e4ufe und Verk\u00e4ufe", mutations.getTitle());
        final IFTableModel kinds = ((IFTable) first(mutations.getContentPane(), IFTable.class)).getModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                // Rows 0 and 1 of the mutations table: buy 50 on 10 March, sell 20 on 10
                // September, leaving 50 − 20 = 30.
                mutation(kinds, 0, new GregorianCalendar(year, Calendar.MARCH, 10), "buy", 50);
                mutation(kinds, 1, new GregorianCalendar(year, Calendar.SEPTEMBER, 10), "sell", 20);
                return null;
            }
        });
        assertEquals("the mutations are accepted", null, DialogJobsTest.ok(mutations));
        assertEquals("30 at the end of the year", 30.0, data.effectiveAmount().doubleValue(), 0.001);
        // Only now, with the mutations accepted, is the position added as row 1.
        addEntry(directory);
        assertEquals("USD", String.valueOf(rows.getValue(1, rows.getColumnIndex("WX2_Currency"))));
        Hashtable usTaxable = (Hashtable) rows.getValue(1, rows.getColumnIndex("WX2_TaxableCHF"));
        // 30 × 41.20 = 1236 francs, summed over all classes.
        assertEquals("30 pieces at the price list's tax value of 41.20 francs", 1236.0, total(usTaxable), 0.5);

        return data;
    }

    /** Shows the securities form and clicks its button of the securities directory. */
    private static IFDialog openDirectory(final String className) throws Exception {
        final FormDialogButton button = onEdt(new Callable<FormDialogButton>() {
            public FormDialogButton call() {
                // The securities form is shown first in the same event call, so the directory's
                // button exists when it is looked up.
                frame.executeCommand(null, "FORM_F8", null);
                return DialogJobsTest.findButton(frame, className);
            }
        });
        assertNotNull("the securities form has the directory's button", button);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Up to 100 rounds of 100 ms, about ten seconds; the first showing IFDialog found is
        // answered, null if none shows.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof IFDialog)
                    return (IFDialog) w;
        }
        return null;
    }

    /**
     * Selects the kind by its value, types the valor number and, when given, the amount; only with
     * an amount is the entry added, so buySell can add it after the mutations.
     */
    private static void enter(final IFDialog dialog, final String kind, final String valor, final String amount) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                Container pane = dialog.getContentPane();
                IFComboBox kinds = (IFComboBox) ReturnJobsTest.find(pane, "ValorKind");
                IFStaticComboModel items = (IFStaticComboModel) kinds.getModel();
                for (int i = 0; i < items.getSize(); i++)
                    if (kind.equals(items.getValueAt(i)))
                        kinds.setSelectedIndex(i);
                kinds.internalizeValue();
                type(pane, "ValorNumber", valor);
                if (amount != null)
                    type(pane, "Amount", amount);
                return null;
            }
        });
        if (amount != null)
            addEntry((FormDialog) find(dialog.getContentPane(), "Wertschriften"));
    }

    /** Writes the entry into the table; a message the directory shows instead fails the test. */
    private static void addEntry(final FormDialog directory) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                directory.executeCommand(null, "ADD_ENTRY", null);
            }
        });
        // Watches about two seconds, the full time even when no message comes; a showing plain
        // JDialog, not one of the program's IFDialogs, is read, disposed and reported as the
        // refusal.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && !(w instanceof IFDialog)) {
                    String text = DialogJobsTest.texts((Container) w);
                    w.dispose();
                    throw new AssertionError("the entry is refused: " + text);
                }
        }
    }

    /**
     * Keeps the last showing component with the model id, so hidden fields with the same id are
     * passed over; the text is set and then passed to the model.
     */
    private static void type(Container pane, String id, String text) {
        IFComponent field = null;
        for (Component c : all(pane))
            if (c instanceof IFComponent && c.isShowing() && id.equals(((IFComponent) c).getModelId()))
                field = (IFComponent) c;
        assertNotNull(id + " is shown", field);
        ((JTextComponent) field).setText(text);
        field.internalizeValue();
    }

    /** The taxable value of a position over its tax classes. */
    private static double total(Hashtable byClass) {
        // Values that are not numbers are skipped; an empty table gives 0.
        double total = 0;
        for (Object value : byClass.values())
            if (value instanceof Number)
                total += ((Number) value).doubleValue();
        return total;
    }

    /**
     * Fills the date, what and amount columns of one row; the amount is stored as a Long.
     */
    private static void mutation(IFTableModel model, int row, Calendar date, String kind, int amount) {
        model.setValue(row, model.getColumnIndex("date"), date);
        model.setValue(row, model.getColumnIndex("what"), kind);
        model.setValue(row, model.getColumnIndex("amount"), new Long(amount));
    }

    /** Runs the command of the position as its buttons do and waits for the dialog it opens. */
    private static IFDialog command(final Valor data, final String command, Class<?> type) throws Exception {
        // Queued so a dialog the command opens does not hold the test thread; then up to five
        // seconds are spent polling for a showing window of the given class, null if none appears.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                data.executeCommand(frame, command, null);
            }
        });
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w))
                    return (IFDialog) w;
        }
        return null;
    }

    private static Object findModel(Container pane) {
        // The model of the panel whose class is simply named WVManuell; buySell casts it to Valor.
        return ((IFPanel) find(pane, "WVManuell")).getModel();
    }

    /** The component of the class of that simple name (each year has its own). */
    private static Component find(Container pane, String simpleName) {
        // First match in the order all lists the components; null when none has that simple name.
        for (Component c : all(pane))
            if (c.getClass().getSimpleName().equals(simpleName))
                return c;
        return null;
    }
}
