/*
 * Drives the Schwyz 2012 return's real-estate dialogs through the Swing interface, as a user
 * would, and checks the values they leave in the form document, both at once and after a save and
 * reopen. Each test starts a new return on form 5 and adds properties in the register dialog. It
 * then opens the dialogs of a row (yields, rents, maintenance costs) from the row's button cells,
 * or the mortgage table from the debts form, and closes nested dialogs inner first. Component work
 * runs on the event thread through onEdt. Clicks that open a modal dialog or a message are queued
 * with invokeLater or handed to later, and the test then waits for the next window. waitForFocus
 * polls until a register row is both selected and holds the keyboard focus, and the tests wait for
 * it before typing into a new row.
 */
package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.LiegUnterhaltKosten;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.PrivLiegErfassungDialog;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.ColumnDescriptor;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltPrintDialog;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltPrintModel;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableButtonPanel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * Real estate of a new Schwyz 2012 return: a property entered in the register of the property
 * form set becomes an instance of the property form, whose maintenance costs dialog writes its
 * invoice rows into the return. Needs a display (xvfb-run), run from the repository root.
 */
public class RealEstateMaintenanceJobTest extends ReturnWindowSupport {

    /**
     * One property, one maintenance dialog: invoice shares split three ways, an export of the past
     * years' invoices, a printout, and the rows written back into the return.
     */
    @Test
    public void aPropertyOfTheRegisterAndItsInvoicesGoIntoTheReturn() throws Exception {
        // A new return opened on form 5, where the register of private properties is reached.
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        // The new property's row must hold the focus before its cells are set, so the add click is
        // followed by waitForFocus on row 0.
        later((AbstractButton) waitForNamed(register, "NeueLiegButton"));
        waitForFocus((IFTable) named(register, "LiegTable"), 0);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = ((IFTable) named(register, "LiegTable")).getModel();
                // Set straight on the model rather than typed, so no cell editor is involved; the
                // other tests type the same columns with typeCell.
                rows.setValue(0, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                rows.setValue(0, ColumnDescriptor.MUNICIPALITY.getModelIndex(), "Schwyz");
                rows.setValue(0, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), Long.valueOf(400000));
                return null;
            }
        });
        // Closing the register makes the property an instance of the property form, whose values
        // the two assertions below read.
        okPastWarnings(register);
        // The register's lists hold one entry per property in register order, so index 0 is this
        // first property.
        assertEquals("Schwyz", ((IFList) document(frame).findElement("F52_Gemeinde")).getValue(0));
        // F5E100 is the first property's instance: its taxable value is the 400000 set in the
        // register row.
        assertEquals(400000L, ((Number) document(frame).getValue("F5E100_STEUER02")).longValue());

        // The maintenance dialog is opened from the first property's effective-costs field.
        final IFDialog dialog = openDialog(frame, "F5E100_UnterhaltEffektivKanton02", LiegUnterhaltKosten.class);
        // the read-only totals show the gray the dialog gives the way not chosen
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return ((Component) find(dialog, "F5E1.._UnterhaltPauschalKanton02", JTextComponent.class)).isOpaque()
                        && ((Component) find(dialog, "F5E1.._UnterhaltEffektivKanton02", JTextComponent.class)).isOpaque();
            }
        }));
        onEdt(new Callable<Object>() {
            public Object call() {
                // Inside the dialog the columns are found by the F5E1.._ ids; the document's own
                // table uses F5E100_ for the same columns, as the final assertions read them.
                IFTableModel rows = ((IFTable) find(dialog, "F5E1.._UnterhaltEffTable", IFTable.class)).getModel();
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Maler Muster AG");
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(4000));
                // the whole invoice is maintenance: the dialog works out its share
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltAnteilProz"), "100");
                return null;
            }
        });
        // a second invoice split by amount: a quarter for maintenance, the rest is living costs
        final IFTableModel typed = ((IFTable) find(dialog, "F5E1.._UnterhaltEffTable", IFTable.class)).getModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                typed.setValue(1, typed.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Dach AG");
                typed.setValue(1, typed.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(1000));
                return null;
            }
        });
        // later: an error message about the shares would block the event thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Setting 250 as the maintenance share of a 1000 invoice; the dialog derives the
                // living-cost share from it.
                typed.setValue(1, typed.getColumnIndex("F5E1.._UnterhaltAnteilTotalManual"), Long.valueOf(250));
            }
        });
        // Read on the event thread after the queued change, so the derived column can be checked.
        Object living = onEdt(new Callable<Object>() {
            public Object call() {
                return typed.getValue(1, typed.getColumnIndex("F5E1.._LebenAnteilManual"));
            }
        });
        // 1000 invoice minus the 250 maintenance share leaves 750 for living costs, with nothing
        // assigned to the investment share.
        assertEquals(750L, ((Number) living).longValue());
        // a third split by percentages whose amounts round up (2.5 and 7.5): the shares still make the total
        Object shares = onEdt(new Callable<Object>() {
            public Object call() {
                // Total 10, maintenance 25 % and investment 75 %: the exact shares would be 2.5
                // and 7.5, so rounding each share on its own could miss the total.
                typed.setValue(2, typed.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Garten AG");
                typed.setValue(2, typed.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(10));
                typed.setValue(2, typed.getColumnIndex("F5E1.._UnterhaltAnteilProz"), "25");
                typed.setValue(2, typed.getColumnIndex("F5E1.._AnlageAnteilProz"), "75");
                // The three share columns summed on the event thread, so the assertion checks the
                // rounded shares together against the invoice total of 10.
                long sum = 0;
                for (String share : new String[] { "F5E1.._UnterhaltAnteilTotalManual", "F5E1.._AnlageAnteilManual", "F5E1.._LebenAnteilManual" })
                    sum += ((Number) typed.getValue(2, typed.getColumnIndex(share))).longValue();
                return sum;
            }
        });
        assertEquals(10L, shares);
        // the past years' tab: an invoice of 2010, exported with its table's export button
        final File xls = new File(Files.createTempDirectory("export").toFile(), "unterhalt.xls");
        // the notice the first switch shows is turned off, as its own box does
        app.getPreferences().setBoolean(DialogUtilities.propertyChangeMessageName, false);
        final AbstractButton export = onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                ((JTabbedPane) first(dialog, JTabbedPane.class)).setSelectedIndex(1);
                // The past years' invoice table is only reached once the second tab is selected.
                IFTable pastTable = (IFTable) find(dialog, "F5E1.._UnterhaltEffTableVergangen", IFTable.class);
                IFTableModel past = pastTable.getModel();
                typeCell(pastTable, 0, past.getColumnIndex("F5E1.._UnterhaltRechnungsstellerVergangen"), "Sanitär AG");
                past.setValue(0, past.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManualVergangen"), Long.valueOf(3000));
                // isShowing keeps the search to an export button that is on screen, that is, on
                // the selected tab.
                for (Component c : all(dialog))
                    if ("ExportDataButton".equals(c.getName()) && c.isShowing())
                        return (AbstractButton) c;
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Queued, because the click opens a file chooser that would hold the event thread
                // if run inside onEdt.
                export.doClick();
            }
        });
        // the file chooser: the file typed, then saved
        for (int i = 0; i < 100 && !xls.isFile(); i++) {
            Thread.sleep(100);
            onEdt(new Callable<Object>() {
                public Object call() {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && first(w, JFileChooser.class) != null) {
                            JFileChooser chooser = (JFileChooser) first(w, JFileChooser.class);
                            chooser.setSelectedFile(xls);
                            chooser.approveSelection();
                        }
                    return null;
                }
            });
        }
        // the exporter may still be writing: read once the whole workbook is there
        HSSFSheet sheet = null;
        // isFile can already be true while the workbook is incomplete, so reading is retried every
        // 100 ms and the error is rethrown on the attempt where i reaches 50.
        for (int i = 0; sheet == null; i++) {
            try {
                sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0);
            } catch (Exception notYetWritten) {
                if (i == 50)
                    throw notYetWritten;
                Thread.sleep(100);
            }
        }
        // The sheet holds exactly one row: the single past-years invoice typed above; its third
        // cell carries the invoicing company.
        assertEquals(1, sheet.getPhysicalNumberOfRows());
        assertTrue(sheet.getRow(0).getCell(2).getStringCellValue().contains("Sanitär AG"));
        // the past years' costs printed: the report is laid out, then the printer is asked for
        // (the system's printer dialog, or its message that there is none)
        later(onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                return buttonLabelled(dialog, "Drucken");
            }
        }));
        final LiegUnterhaltPrintDialog options = shown(LiegUnterhaltPrintDialog.class);
        later(onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                return buttonLabelled(options, "OK");
            }
        }));
        // null means none of the expected windows is showing yet; an application message dialog
        // means the report failed, a system print dialog is cancelled, and a message naming the
        // print service is acknowledged.
        later(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().equals("MessageDialog"))
                        throw new AssertionError("the report failed");
                    else if (w.isShowing() && w.getClass().getName().startsWith("sun.print"))
                        return buttonLabelled(w, "Abbrechen");
                    else if (w.isShowing() && containsText(w, "Druckservice"))
                        return buttonLabelled(w, "OK");
                return null;
            }
        }));
        // Closing the maintenance dialog with OK writes its rows into the document under the
        // F5E100_ ids read below.
        okPastWarnings(dialog);
        IFTableModel rows = (IFTableModel) document(frame).findElement("F5E100_UnterhaltEffTable");
        assertEquals("Maler Muster AG", rows.getValue(0, rows.getColumnIndex("F5E100_UnterhaltRechnungssteller")));
        assertEquals(4000L, ((Number) rows.getValue(0, rows.getColumnIndex("F5E100_UnterhaltRechnungsTotalManual"))).longValue());
        // The first invoice is 100 % maintenance, so its maintenance share equals its 4000 total.
        assertEquals(4000L, ((Number) rows.getValue(0, rows.getColumnIndex("F5E100_UnterhaltAnteilTotalManual"))).longValue());
        // the shares add up to the invoice total: nothing is left for living costs
        assertEquals(0L, ((Number) rows.getValue(0, rows.getColumnIndex("F5E100_LebenAnteilManual"))).longValue());
        // the past years' invoice counts in their total
        assertEquals(3000L, ((Number) document(frame).getValue("F5E100_RechnungCHFTotalVergangen")).longValue());
    }

    /**
     * Two properties in the register, then the mortgage debts, opened from the private debts, with
     * a mortgage of 300000 on the first and of 150000 on the second, chosen by their numbers: the
     * register shows each property's mortgage total, also in the reopened return, which, only
     * looked at, closes without a question.
     */
    @Test
    public void eachPropertyShowsItsMortgages() throws Exception {
        // Two properties, each added, focused and typed in turn; the mortgage table later picks
        // them by the number the register gives them.
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        for (final int row : new int[] { 0, 1 }) {
            // Looked up again on each pass, after the previous row has been typed.
            final AbstractButton add = (AbstractButton) waitForNamed(register, "NeueLiegButton");
            onEdt(new Callable<Object>() {
                public Object call() {
                    add.doClick();
                    return null;
                }
            });
            final IFTable table = (IFTable) named(register, "LiegTable");
            // Row 0 on the first pass and row 1 on the second: typing starts only once the new row
            // is selected and focused.
            waitForFocus(table, row);
            onEdt(new Callable<Object>() {
                public Object call() {
                    typeCell(table, row, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                    typeCell(table, row, ColumnDescriptor.MUNICIPALITY.getModelIndex(), "Schwyz");
                    // The description differs per row so the mortgage picker can tell the two
                    // properties apart.
                    typeCell(table, row, ColumnDescriptor.STREET_OR_DESCRIPTION.getModelIndex(), "Haus " + row);
                    typeCell(table, row, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), "400000");
                    typeCell(table, row, ColumnDescriptor.CONSTRUCTION_YEAR.getModelIndex(), "1990");
                    return null;
                }
            });
            type(register, "F5E1.._AntrittDat", "01.01.2000");
        }
        okPastWarnings(register);
        // The private debts are on another form, so the frame switches to it before the other
        // debts dialog is opened.
        command(frame, "FORM_S");
        IFDialog other = openDialog(frame, "F31_ANDEREPRIVSCHULD02Tot", com.calbetra.steuersznp2012.dialogs.schulden.AnderePrivSchulden.class);
        // The mortgage debts are a sub-dialog of the other private debts, opened through its own
        // button.
        later(findButton(other, "GRUNDPFANDSCHULDEN"));
        final IFDialog debts = waitForDialog(com.calbetra.steuersznp2012.dialogs.schulden.PrivGrundpfandSchulden.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The mortgage table is found by the id of the private properties, whose rows it
                // refers to.
                IFTable table = (IFTable) find(debts, "F31_PRIVGRUND", IFTable.class);
                IFTableModel rows = table.getModel();
                // each in the table's blank working row: the property picked in its column by the number and description
                // it shows, the creditor and the amounts typed, as the user does
                for (int row = 0; row < 2; row++) {
                    // Properties are numbered from 1 while rows count from 0: row 0 picks "1,
                    // Haus 0" and row 1 picks "2,  Haus 1".
                    pickCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDLIEGNR"), (row + 1) + ",  Haus " + row);
                    typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDNAME"), "Bank " + row);
                    // 300000 / (row + 1): 300000 for the first property and 150000 for the second.
                    typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), String.valueOf(300000 / (row + 1)));
                    typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "3000");
                }
                return null;
            }
        });
        // The mortgage dialog closes before the other debts dialog that opened it.
        okPastWarnings(debts);
        okPastWarnings(other);
        // The document returned here is not needed; the test goes on with a frame reopened from
        // the saved return.
        saveAndReopen(frame);
        IFFrame again = reopen(frame, "FORM_F5");
        // The reopened return shows a navigation hint first, which is confirmed before the
        // register can be opened.
        ok(shown(com.calbetra.forms.swing.FormsNavigationHintDialog.class));
        IFDialog registerAgain = openDialog(again, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        // Row 0's mortgages, then row 1's, joined by a space as mortgages builds the string.
        assertEquals("300000 150000", mortgages(registerAgain));
        cancel(registerAgain);
        // Only looking at the register must leave the reopened return with nothing to save.
        assertClosesUnchanged(again);
    }

    /** The mortgage totals the register's rows show. */
    private static String mortgages(final IFDialog register) throws Exception {
        // Read on the event thread; string concatenation turns each cell value into its toString
        // form, without any formatting the table shows.
        return onEdt(new Callable<String>() {
            public String call() {
                IFTableModel rows = ((IFTable) named(register, "LiegTable")).getModel();
                return rows.getValue(0, ColumnDescriptor.MORTGAGES.getModelIndex()) + " " + rows.getValue(1, ColumnDescriptor.MORTGAGES.getModelIndex());
            }
        });
    }

    /**
     * Two properties, each with its own maintenance invoice opened from its row's button cell,
     * then checked in the saved and reopened return.
     */
    @Test
    public void twoPropertiesWithTheirInvoicesAreSavedAndComeBack() throws Exception {
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        for (final String commune : new String[] { "Schwyz", "Arth" }) {
            final AbstractButton add = (AbstractButton) waitForNamed(register, "NeueLiegButton");
            // Schwyz goes into row 0 and Arth into row 1, the order the add button creates them
            // in.
            final int row = "Schwyz".equals(commune) ? 0 : 1;
            onEdt(new Callable<Object>() {
                public Object call() {
                    add.doClick();
                    return null;
                }
            });
            // the new row, once it is selected and has the focus, typed into its cells as the user does
            final IFTable table = (IFTable) named(register, "LiegTable");
            waitForFocus(table, row);
            onEdt(new Callable<Object>() {
                public Object call() {
                    typeCell(table, row, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                    typeCell(table, row, ColumnDescriptor.MUNICIPALITY.getModelIndex(), commune);
                    typeCell(table, row, ColumnDescriptor.STREET_OR_DESCRIPTION.getModelIndex(), "Haus " + commune);
                    // 400000 + row keeps the two values apart: the second property, Arth, has
                    // 400001, checked after reopen.
                    typeCell(table, row, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), String.valueOf(400000 + row));
                    typeCell(table, row, ColumnDescriptor.CONSTRUCTION_YEAR.getModelIndex(), "1990");
                    return null;
                }
            });
            type(register, "F5E1.._AntrittDat", "01.01.2000");
            // the row's maintenance costs: an invoice of 10000, three quarters maintenance
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // the row's own button at the click: a cell's button panel serves the row it stands in
                    ((TableButtonPanel) cell(table, row, ColumnDescriptor.MAINTENANCE_COSTS.getModelIndex())).getButton().doClick();
                }
            });
            // The maintenance dialog of the row whose button was clicked.
            final IFDialog dialog = waitForDialog(LiegUnterhaltKosten.class);
            onEdt(new Callable<Object>() {
                public Object call() {
                    IFTable invoices = (IFTable) find(dialog, "F5E1.._UnterhaltEffTable", IFTable.class);
                    IFTableModel rows = invoices.getModel();
                    typeCell(invoices, 0, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Maler " + commune);
                    rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(10000));
                    // A payment date is set on the invoice as well.
                    rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltZahlDatum"), new GregorianCalendar(2012, 4, 1));
                    // 75 % maintenance and 25 % investment of 10000: 7500 and 2500, the totals
                    // asserted after reopen.
                    rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltAnteilProz"), "75");
                    rows.setValue(0, rows.getColumnIndex("F5E1.._AnlageAnteilProz"), "25");
                    return null;
                }
            });
            // Closed before the next property is added, so the register is the active dialog
            // again.
            okPastWarnings(dialog);
            // back in the register, a click into the row: the register has the focus again
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    table.getRow(row).requestFirstCellFocus();
                }
            });
            // The next add click only happens once the register row holds the focus again.
            waitForFocus(table, row);
        }
        // both complete properties are selected in turn, as a click into a row does, each row complete
        // (a row that fails its check keeps the selection, and shows why in an interactive session)
        final IFTable table = (IFTable) named(register, "LiegTable");
        for (final int row : new int[] { 0, 1 }) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    table.getRow(row).requestFirstCellFocus();
                }
            });
            // Each row must become selected and focused; a row that failed its check would keep
            // the selection on the other row and this wait would fail.
            waitForFocus(table, row);
        }
        // Both rows carry the ok status once each has been selected.
        for (int row : new int[] { 0, 1 })
            assertEquals("privLieg.ok", table.getModel().getValue(row, ColumnDescriptor.STATUS.getModelIndex()));
        okPastWarnings(register);
        FormsDocument reopened = saveAndReopen(frame);
        // The register's lists keep the order of entry: index 0 Schwyz, index 1 Arth.
        IFList communes = (IFList) reopened.findElement("F52_Gemeinde");
        assertEquals("Schwyz", communes.getValue(0));
        assertEquals("Arth", communes.getValue(1));
        assertEquals("Haus Arth", ((IFList) reopened.findElement("F52_Bezeichnung")).getValue(1));
        // F5E101 is the second property's instance, holding Arth's taxable value 400001.
        assertEquals(400001L, ((Number) reopened.getValue("F5E101_STEUER02")).longValue());
        IFTableModel invoices = (IFTableModel) reopened.findElement("F5E101_UnterhaltEffTable");
        assertEquals("Maler Arth", invoices.getValue(0, invoices.getColumnIndex("F5E101_UnterhaltRechnungssteller")));
        // the shares' totals, and the maintenance costs the register lists
        assertEquals(7500L, ((Number) reopened.getValue("F5E100_UnterhaltCHFTotal")).longValue());
        // 25 % of the second property's 10000 invoice.
        assertEquals(2500L, ((Number) reopened.getValue("F5E101_AnlageCHFTotal")).longValue());
        // The register's maintenance list holds the second property's 7500 at index 1.
        assertEquals(7500L, ((Number) ((IFList) reopened.findElement("F52_UnterhaltKanton")).getValue(1)).longValue());
    }

    /**
     * A property built in 2005 with an own rental value of 20000 typed in its yields: its
     * maintenance "effektiv", one invoice of 1000; at OK the dialog offers the higher flat rate,
     * 10 % of the yield (2000), which the user takes; the register and the saved return keep it.
     */
    @Test
    public void theHigherFlatRateOfANewBuildingIsOffered() throws Exception {
        // One property built in 2005, its yields typed before its maintenance costs, so the flat
        // rate can be derived from them.
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        final AbstractButton add = (AbstractButton) waitForNamed(register, "NeueLiegButton");
        later(add);
        final IFTable table = (IFTable) named(register, "LiegTable");
        waitForFocus(table, 0);
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 0, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                typeCell(table, 0, ColumnDescriptor.MUNICIPALITY.getModelIndex(), "Schwyz");
                typeCell(table, 0, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), "400000");
                // The construction year is what the higher flat rate depends on in this test.
                typeCell(table, 0, ColumnDescriptor.CONSTRUCTION_YEAR.getModelIndex(), "2005");
                return null;
            }
        });
        // The row's yields dialog, a class of the 2011 package, opened from the earnings button
        // cell.
        later(((TableButtonPanel) cell(table, 0, ColumnDescriptor.EARNINGS.getModelIndex())).getButton());
        IFDialog yields = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
        // The own rental value of 20000 is the base of the 10 % flat rate checked below.
        type(yields, "F5E1.._ERMietwertKanton02", "20000");
        okPastWarnings(yields);
        later(((TableButtonPanel) cell(table, 0, ColumnDescriptor.MAINTENANCE_COSTS.getModelIndex())).getButton());
        final IFDialog dialog = waitForDialog(LiegUnterhaltKosten.class);
        // The effective way is chosen, so OK can compare its 1000 with the flat rate.
        later(buttonLabelled(dialog, "effektiv gem\u00e4ss folgender Tabelle, "));
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable invoices = (IFTable) find(dialog, "F5E1.._UnterhaltEffTable", IFTable.class);
                IFTableModel rows = invoices.getModel();
                typeCell(invoices, 0, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Maler AG");
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(1000));
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltAnteilProz"), "100");
                return null;
            }
        });
        // The flat-rate percentage as shown, then the flat amount as digits: 10 % of 20000 is
        // 2000, above the 1000 invoice.
        assertEquals("10 2000", onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) find(dialog, "F5E1.._UNTERPROZ02", JTextComponent.class)).getText() + " "
                        + ((JTextComponent) find(dialog, "F5E1.._UnterhaltPauschalKanton02", JTextComponent.class)).getText().replaceAll("\\D", "");
            }
        }));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Queued, so the test thread is free to wait for the message that OK raises.
                dialog.executeCommand(dialog, "OK", null);
            }
        });
        // Accepting the offered higher deduction replaces the 1000 invoice total with the flat
        // 2000.
        later(buttonLabelled(waitForMessage("h\u00f6here Abzugsvariante"), "Ja, h\u00f6herer Abzug"));
        okPastWarnings(dialog);
        // The register's maintenance list already holds the flat 2000 before the register closes.
        assertEquals(2000L, ((Number) ((IFList) document(frame).findElement("F52_UnterhaltKanton")).getValue(0)).longValue());
        okPastWarnings(register);
        FormsDocument reopened = saveAndReopen(frame);
        assertEquals(20000L, ((Number) reopened.getValue("F5E100_ERTRAGTOT02")).longValue());
        // The saved return keeps the chosen 2000, not the 1000 invoice.
        assertEquals(2000L, ((Number) reopened.getValue("F5E100_UnterhaltTotKanton02")).longValue());
    }

    /**
     * A property built in 2005, own rental value 20000, its rents list opened by the yields' rents
     * button: two tenants 12000 + 6000, utilities included at the flat 20 %: net rent 14400, yield
     * 34400; maintenance "pauschal" 10 % of 38000; kept after save and reopen, the choice too;
     * then "Ja" to the rental mostly to companies warns and sets the maintenance to effektiv.
     */
    @Test
    public void rentsWithFlatUtilitiesGiveTheYieldAndTheFlatMaintenance() throws Exception {
        // One property built in 2005 with an own rental value; its rents list is opened from the
        // yields dialog.
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        later((AbstractButton) waitForNamed(register, "NeueLiegButton"));
        final IFTable table = (IFTable) named(register, "LiegTable");
        waitForFocus(table, 0);
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 0, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                typeCell(table, 0, ColumnDescriptor.MUNICIPALITY.getModelIndex(), "Schwyz");
                typeCell(table, 0, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), "400000");
                typeCell(table, 0, ColumnDescriptor.CONSTRUCTION_YEAR.getModelIndex(), "2005");
                return null;
            }
        });
        later(((TableButtonPanel) cell(table, 0, ColumnDescriptor.EARNINGS.getModelIndex())).getButton());
        final IFDialog yields = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
        type(yields, "F5E1.._ERMietwertKanton02", "20000");
        later(findButton(yields, "MIETZINS"));
        final IFDialog rents = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegMietEinnahmen.class);
        // Rents including utilities, with the utilities taken at the flat rate.
        later(buttonLabelled(rents, "inkl. Nebenkosten"));
        later(buttonLabelled(rents, "pauschal (max. 20%)"));
        // Gross 12000 + 6000 = 18000; 20 % flat utilities off leaves a net rent of 14400.
        assertEquals("18000 14400", onEdt(new Callable<String>() {
            public String call() {
                IFTable list = (IFTable) find(rents, "F5E1.._MieteinnahmenTable", IFTable.class);
                IFTableModel rows = list.getModel();
                // typed into the table's empty last row, which extends the table
                for (String[] rent : new String[][] { { "Meier", "12000" }, { "Huber", "6000" } }) {
                    // Worked out again for each tenant, since each typed row extends the table and
                    // moves its first empty row.
                    int row = rows.getRowCount() - rows.getWorkingRowCount();
                    typeCell(list, row, rows.getColumnIndex("F5E1.._MietenMieter"), rent[0]);
                    typeCell(list, row, rows.getColumnIndex("F5E1.._Mieten02"), rent[1]);
                }
                return ((JTextComponent) find(rents, "F5E1.._MietenBrutto", JTextComponent.class)).getText().replaceAll("\\D", "") + " "
                        + ((JTextComponent) find(rents, "F5E1.._MietenNetto", JTextComponent.class)).getText().replaceAll("\\D", "");
            }
        }));
        okPastWarnings(rents);
        // The yields dialog takes over the net rent of the rents list.
        assertEquals("14400", ((JTextComponent) find(yields, "F5E1.._MietenNetto", JTextComponent.class)).getText().replaceAll("\\D", ""));
        okPastWarnings(yields);
        // The yield is the own rental value 20000 plus the net rent 14400.
        assertEquals(34400L, ((Number) ((IFList) document(frame).findElement("F52_Ertrag")).getValue(0)).longValue());
        later(((TableButtonPanel) cell(table, 0, ColumnDescriptor.MAINTENANCE_COSTS.getModelIndex())).getButton());
        IFDialog maintenance = waitForDialog(LiegUnterhaltKosten.class);
        later(buttonLabelled(maintenance, "pauschal"));
        okPastWarnings(maintenance);
        // 10 % of 38000, which is the own rental value 20000 plus the gross rents 18000, not the
        // net 14400.
        assertEquals(3800L, ((Number) ((IFList) document(frame).findElement("F52_UnterhaltKanton")).getValue(0)).longValue());
        okPastWarnings(register);
        FormsDocument reopened = saveAndReopen(frame);
        assertEquals(14400L, ((Number) reopened.getValue("F5E100_MietenNetto")).longValue());
        assertEquals(34400L, ((Number) reopened.getValue("F5E100_ERTRAGTOT02")).longValue());
        assertEquals(3800L, ((Number) reopened.getValue("F5E100_UnterhaltTotKanton02")).longValue());
        // the return opened again from the start window: the rents list shows the choices made
        IFFrame again = reopen(frame, "FORM_F5");
        // The reopened return's navigation hint is confirmed first.
        ok(shown(com.calbetra.forms.swing.FormsNavigationHintDialog.class));
        IFDialog registerAgain = openDialog(again, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        final IFTable properties = (IFTable) named(registerAgain, "LiegTable");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The row is focused as a click would, before its earnings button is used.
                properties.getRow(0).requestFirstCellFocus();
            }
        });
        waitForFocus(properties, 0);
        later(((TableButtonPanel) cell(properties, 0, ColumnDescriptor.EARNINGS.getModelIndex())).getButton());
        IFDialog yieldsAgain = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
        later(findButton(yieldsAgain, "MIETZINS"));
        IFDialog shown = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegMietEinnahmen.class);
        // Both choices made before the save are selected again after reopen.
        assertTrue(buttonLabelled(shown, "inkl. Nebenkosten").isSelected() && buttonLabelled(shown, "pauschal (max. 20%)").isSelected());
        // rented mostly to companies: warned, the maintenance goes back to effektiv
        later(buttonLabelled(shown, "Ja"));
        // The warning is answered with its first button.
        later((AbstractButton) first(waitForMessage("nur die effektiven Unterhaltskosten"), javax.swing.JButton.class));
        // Closed inner first: rents list, yields, register.
        for (IFDialog open : new IFDialog[] { shown, yieldsAgain, registerAgain })
            okPastWarnings(open);
        // After the warning the flat-rate maintenance flag holds 0.
        assertEquals(0L, ((Number) document(again).getValue("F5E100_UNTERPAUSCH02")).longValue());
    }

    /** Two tenants, Meier 12000 and Huber 6000, saved; reopened, the yields closed with "Schliessen", nothing typed: the return is unchanged. */
    @Test
    public void yieldsLookedAtOnlyLeaveAReopenedReturnUnchanged() throws Exception {
        // One property with two tenants, saved; then the reopened return's yields are only looked
        // at.
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog register = openDialog(frame, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        later((AbstractButton) waitForNamed(register, "NeueLiegButton"));
        final IFTable table = (IFTable) named(register, "LiegTable");
        waitForFocus(table, 0);
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 0, ColumnDescriptor.CANTON.getModelIndex(), "SZ");
                typeCell(table, 0, ColumnDescriptor.MUNICIPALITY.getModelIndex(), "Schwyz");
                typeCell(table, 0, ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), "400000");
                typeCell(table, 0, ColumnDescriptor.CONSTRUCTION_YEAR.getModelIndex(), "2005");
                return null;
            }
        });
        later(((TableButtonPanel) cell(table, 0, ColumnDescriptor.EARNINGS.getModelIndex())).getButton());
        final IFDialog yields = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
        later(findButton(yields, "MIETZINS"));
        final IFDialog rents = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegMietEinnahmen.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable list = (IFTable) find(rents, "F5E1.._MieteinnahmenTable", IFTable.class);
                IFTableModel rows = list.getModel();
                for (String[] rent : new String[][] { { "Meier", "12000" }, { "Huber", "6000" } }) {
                    int row = rows.getRowCount() - rows.getWorkingRowCount();
                    typeCell(list, row, rows.getColumnIndex("F5E1.._MietenMieter"), rent[0]);
                    typeCell(list, row, rows.getColumnIndex("F5E1.._Mieten02"), rent[1]);
                }
                return null;
            }
        });
        for (IFDialog open : new IFDialog[] { rents, yields, register })
            okPastWarnings(open);
        saveAndReopen(frame);
        // The file the return was saved to; its bytes are read before reopening, so they can be
        // compared after closing.
        File file = new File(document(frame).getStorageItem().getAbsolutePath());
        byte[] saved = Files.readAllBytes(file.toPath());
        IFFrame again = reopen(frame, "FORM_F5");
        ok(shown(com.calbetra.forms.swing.FormsNavigationHintDialog.class));
        IFDialog registerAgain = openDialog(again, "F31_PRIVGRUND", PrivLiegErfassungDialog.class);
        final IFTable properties = (IFTable) named(registerAgain, "LiegTable");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                properties.getRow(0).requestFirstCellFocus();
            }
        });
        waitForFocus(properties, 0);
        later(((TableButtonPanel) cell(properties, 0, ColumnDescriptor.EARNINGS.getModelIndex())).getButton());
        IFDialog yieldsAgain = waitForDialog(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
        // Closed with "Schliessen", not OK, so nothing is taken over from the dialog.
        later(buttonLabelled(yieldsAgain, "Schliessen"));
        // Up to 50 checks at 100 ms each for the yields dialog to close before the save action is
        // checked.
        for (int i = 0; i < 50 && yieldsAgain.isShowing(); i++)
            Thread.sleep(100);
        // The save action stays disabled, so looking at the yields marked nothing as changed.
        assertFalse("Speichern stays off", again.getAction("SAVE").isEnabled());
        okPastWarnings(registerAgain);
        assertClosesUnchanged(again);
        // The saved file's bytes are equal before and after, so closing wrote nothing new.
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
    }

    /** The maintenance printout's model answers the footer line and the column totals it holds by their ids, as a print form asks for them. */
    @Test
    public void printModelAnswersItsValuesById() {
        // Built with four null arguments and no window; the test only sets a temporary value and
        // looks elements up by id.
        LiegUnterhaltPrintModel model = new LiegUnterhaltPrintModel(null, null, null, null);
        model.setTempValue("K1_Fusszeile", "Muster Hans");
        // The value set under the footer's id comes back as that element's current value.
        assertEquals("Muster Hans", model.findElement("K1_Fusszeile").getCurrentValue());
        // The column total is found by its id without any rows having been added.
        assertNotNull(model.findElement("total_total"));
    }

    /** Waits until the register's row is selected and holds the focus, as the user sees it. */
    private static void waitForFocus(final IFTable table, final int row) throws Exception {
        // Checked on the event thread: the focus owner must lie inside the row's component, and
        // the table's first selected row must be that same row.
        Callable<Boolean> focused = new Callable<Boolean>() {
            public Boolean call() {
                // getFocusOwner returns null while no component of this application holds the
                // focus, hence the null check.
                Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                return owner != null && SwingUtilities.isDescendingFrom(owner, (Component) table.getRow(row))
                        && table.getSelectionModel().getFirstSelectedRow() == table.getRow(row);
            }
        };
        // Polled up to 100 times at 100 ms each, then checked once more so a timeout fails with
        // the row's number.
        for (int i = 0; i < 100 && !onEdt(focused); i++)
            Thread.sleep(100);
        assertTrue("row " + row + " selected, with the focus", onEdt(focused));
    }

}
