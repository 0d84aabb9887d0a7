/*
 * Types a 2007 Schwyz return into its dialogs and saves it, makes and saves a new 2008 return,
 * imports the 2007 file from the 2008 window's file menu, and then opens the 2008 dialogs to check
 * that each piece of data arrived. onEdt, later, waitFor, named and the other window helpers come
 * from WindowSupport, which the class extends. newReturn, openDialog, field, type and ok come from
 * ReturnJobsTest, whose setup and teardown this class runs. Cells, combos and text fields set
 * directly are changed inside onEdt; clicks that open further windows go through later, and the
 * test then waits for the window it expects.
 */
package com.calbetra.steuersznp2007;

import static com.calbetra.steuersznp2007.ReturnJobsTest.field;
import static com.calbetra.steuersznp2007.ReturnJobsTest.ok;
import static com.calbetra.steuersznp2007.ReturnJobsTest.openDialog;
import static com.calbetra.steuersznp2007.ReturnJobsTest.table;
import static com.calbetra.steuersznp2007.ReturnJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A saved 2007 return taken over into a new 2008 return through the 2008 window's file menu import
 * (config/importsSZnP2008.xml, steuersznp2008.model.ImportProcessor), from the Schwyz start, under a
 * display (xvfb-run), from the repository root.
 */
public class ImportInto2008JobTest extends WindowSupport {

    @BeforeClass
    public static void start() throws Exception {
        // Runs ReturnJobsTest's own start, so the application comes up the same way.
        ReturnJobsTest.start();
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    /**
     * A 2007 return of a married couple with a child, a property, a share and the post account for
     * the refund, typed into its dialogs and saved; a new 2008 return, saved, imports it from the
     * file menu: the 2008 dialogs show the couple, the child, the property, the share and the post
     * account (2008 lists the IBAN first, the processor moves the choice on).
     */
    @Test
    public void a2007ReturnIsTakenOverIntoANew2008Return() throws Exception {
        File folder = Files.createTempDirectory("import2008").toFile();
        File old = new File(folder, "muster.sznp2007");
        IFFrame frame = ReturnJobsTest.newReturn(old);
        ReturnJobsTest.marry(frame);
        final Window children = openDialog(frame, "F1", "com.calbetra.steuersznp2007.dialogs.personalien.Kinder");
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable kinder = table(children);
                // Adds a row at the end only when the working row count is zero, so row 0 can be
                // typed into either way.
                if (kinder.getModel().getWorkingRowCount() == 0)
                    kinder.getModel().addRowBefore(kinder.getModel().getRowCount());
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(kinder, 0, kinder.getModel().getColumnIndex("K1_KINAM"), "Lisa");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(kinder, 0, kinder.getModel().getColumnIndex("K1_KIGEB"), "14.03.2000");
                return null;
            }
        });
        ok(children);
        final Window register = openDialog(frame, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(register, "NeueLiegButton")).doClick();
                ((javax.swing.JComboBox) named(register, "KantonCombo")).setSelectedItem("SZ");
                ((javax.swing.JComboBox) named(register, "GemeindeField")).setSelectedItem("Arth");
                // Each value is set and then internalized, and only after all four does
                // ErfassenButton register the property.
                for (String name : new String[] { "KantonCombo", "GemeindeField" })
                    ((IFComponent) named(register, name)).internalizeValue();
                for (String[] f : new String[][] { { "Baujahr", "1985" }, { "Steuerwert02", "400000" } }) {
                    ((JTextComponent) named(register, f[0])).setText(f[1]);
                    ((IFComponent) named(register, f[0])).internalizeValue();
                }
                ((AbstractButton) named(register, "ErfassenButton")).doClick();
                return null;
            }
        });
        ok(register);
        // a mortgage on the property
        final Window debts = openDialog(frame, "F6", "com.calbetra.steuersznp2007.dialogs.schulden.PrivGrundpfandSchulden");
        final IFTable mortgages = (IFTable) field(debts, "F31_PRIVGRUND");
        onEdt(() -> {
            // in the table's blank working row, the property picked in its "Lieg.-Nr." column and the amounts typed, as the user does
            com.calbetra.swing.table.IFTableModel rows = mortgages.getModel();
            // "1" is picked in the Lieg.-Nr. column to tie the mortgage to the property registered
            // above, the only one in this return.
            com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(mortgages, 0, rows.getColumnIndex("F31_PRIVGRUNDLIEGNR"), "1");
            // This 300000 is what the 2008 properties dialog must later show in HypothekField02.
            com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(mortgages, 0, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), "300000");
            com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(mortgages, 0, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "6000");
            return null;
        });
        ok(debts);
        Window securities = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.Wertschriften");
        type(field(securities, "ValorNumber"), "1234567");
        type(field(securities, "Amount"), "100");
        // ADD_ENTRY adds the typed valor, which the 2008 check then looks for in WX2_TABLE.
        ReturnJobsTest.click(securities, "ADD_ENTRY");
        ok(securities);
        Window account = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.KontoAngaben");
        // The post button is clicked through later; typable then waits until W1_POSTKNR is enabled
        // and editable before the account number is typed.
        later((AbstractButton) named(account, "PostRadioButton"));
        type(typable(account, "W1_POSTKNR"), "80-151-4");
        ok(account);
        ReturnJobsTest.close(frame);

        // The type SZnP2008 makes the new file a 2008 return.
        final IFFrame frame2008 = ReturnJobsTest.newReturn(new File(folder, "muster.sznp2008"), "SZnP2008");
        // the file menu's import is offered once the new return has its file
        command(frame2008, "SAVE");
        later(waitFor(new Callable<JMenuItem>() {
            public JMenuItem call() {
                // Searches every menu for an enabled item with action command IMPORT; the Callable
                // returns null until one exists, which waitFor keeps retrying.
                for (int i = 0; i < frame2008.getJMenuBar().getMenuCount(); i++)
                    for (Component c : frame2008.getJMenuBar().getMenu(i).getMenuComponents())
                        if (c instanceof JMenuItem && "IMPORT".equals(((JMenuItem) c).getActionCommand()) && c.isEnabled())
                            return (JMenuItem) c;
                return null;
            }
        }));
        final com.calbetra.forms.imports.ImportDialog importer = shown(com.calbetra.forms.imports.ImportDialog.class);
        // SEARCH opens a file chooser, in which approve picks the saved 2007 file.
        later(findButton(importer, "SEARCH"));
        approve(chooser(), old);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A showing Liegenschaften checkbox tells that the importer has read the file;
                // Fertig is clicked only after that.
                for (Component c : all(importer))
                    if (c instanceof com.calbetra.swing.IFCheckBox && c.isShowing() && "Liegenschaften".equals(((AbstractButton) c).getText()))
                        return Boolean.TRUE;
                return null;
            }
        }));
        later(buttonLabelled(importer, "Fertig"));
        // the import's report is closed with its button
        later(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                // The report is the showing JDialog that is neither the importer nor an IFDialog;
                // its OK button is handed back for later to click.
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w != importer && w instanceof javax.swing.JDialog && !(w instanceof com.calbetra.swing.IFDialog))
                        return buttonLabelled(w, "OK");
                return null;
            }
        }));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the importer to close, so the 2008 dialogs are opened after the
                // import.
                return importer.isShowing() ? null : Boolean.TRUE;
            }
        });

        String dialogs = "com.calbetra.steuersznp2008.dialogs.";
        // Each check opens a 2008 dialog by class name, reads one imported value and closes it
        // with ok.
        Window personal = openDialog(frame2008, "K", dialogs + "personalien.Personalien");
        assertEquals("Muster", text(field(personal, "K1_Nachname")));
        // The wife's first name is on the Ehefrau tab.
        ReturnJobsTest.tab(personal, "Ehefrau");
        assertEquals("Anna", text(field(personal, "K1_VornameEF")));
        ok(personal);
        Window kids = openDialog(frame2008, "K", dialogs + "personalien.Kinder");
        assertEquals("Lisa", cell(table(kids), "K1_KINAM"));
        ok(kids);
        Window properties = openDialog(frame2008, "F5", dialogs + "liegenschaften.PrivLiegErfassung");
        // Column 2 of the first row of LiegTable is expected to hold Arth.
        assertEquals("Arth", onEdt(() -> ((IFTable) named(properties, "LiegTable")).getModel().getValue(0, 2)));
        assertEquals(300000, ReturnJobsTest.value(named(properties, "HypothekField02")).intValue());
        ok(properties);
        // 2008 opens the securities with F8, where 2007 used F9.
        Window positions = openDialog(frame2008, "F8", dialogs + "wertschriften.Wertschriften");
        assertEquals("1234567", cell((IFTable) field(positions, "WX2_TABLE"), "WX2_ValorNumber"));
        ok(positions);
        Window refund = openDialog(frame2008, "F8", dialogs + "wertschriften.KontoAngaben");
        assertTrue("the post account is chosen", ((AbstractButton) named(refund, "PostRadioButton")).isSelected());
        assertEquals("80-151-4", text(field(refund, "W1_POSTKNR")));
        ok(refund);
    }

    /** The showing field of the model id, once the user can type into it. */
    static Component typable(final Window dialog, String modelId) throws Exception {
        final Component field = field(dialog, modelId);
        return waitFor(new Callable<Component>() {
            public Component call() {
                // null keeps waitFor trying; the cast assumes the model id names a text component.
                return field.isEnabled() && ((JTextComponent) field).isEditable() ? field : null;
            }
        });
    }

    private static String text(final Component field) throws Exception {
        // Read on the event thread, like other Swing state.
        return onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) field).getText();
            }
        });
    }

    /** The first row's value of a table's column, as the table shows it. */
    private static Object cell(final IFTable table, final String column) throws Exception {
        return onEdt(new Callable<Object>() {
            public Object call() {
                // Reads row 0 from the table's model, the column looked up by its id.
                return table.getModel().getValue(0, table.getModel().getColumnIndex(column));
            }
        });
    }
}
