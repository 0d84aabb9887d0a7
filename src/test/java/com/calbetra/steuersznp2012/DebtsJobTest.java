package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.s.ImportDialog2;
import com.calbetra.steuersznp2012.dialogs.schulden.AnderePrivSchulden;
import com.calbetra.steuersznp2012.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2012.dialogs.wertschriften.Wertschriften;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.Test;

/**
 * Private debts in a new Schwyz 2012 return: the debts form opens the dialog of the other private
 * debts, whose rows and their totals go into the return, as does the securities directory's debts
 * button. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class DebtsJobTest extends ReturnWindowSupport {

    @Test
    public void theOtherPrivateDebtsGoIntoTheReturn() throws Exception {
        IFFrame frame = newReturn("FORM_S");
        final IFDialog dialog = openDialog(frame, "F31_ANDEREPRIVSCHULD02Tot", AnderePrivSchulden.class);
        final IFTable table = (IFTable) find(dialog, "F31_ANDEREPRIV", IFTable.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                owe(table, "Muster Bank, Schwyz", 20000, 400);
                return null;
            }
        });
        // the dialog shows the second row, where the next creditor is typed
        assertTrue(inSight(cell(table, 1, table.getModel().getColumnIndex("F31_ANDEREPRIVNAME"))));
        onEdt(new Callable<Object>() {
            public Object call() {
                owe(table, "Meier Hans, Brunnen", 5000, 100);
                return null;
            }
        });
        ok(dialog);
        // the creditors typed are saved with the return and come back
        IFTableModel rows = (IFTableModel) saveAndReopen(frame).findElement("F31_ANDEREPRIV");
        assertEquals(2, rows.getRowCount() - rows.getWorkingRowCount());
        assertEquals("Muster Bank, Schwyz", rows.getValue(0, rows.getColumnIndex("F31_ANDEREPRIVNAME")));
        assertEquals("Meier Hans, Brunnen", rows.getValue(1, rows.getColumnIndex("F31_ANDEREPRIVNAME")));
        assertEquals(5000L, ((Number) rows.getValue(1, rows.getColumnIndex("F31_ANDEREPRIVSCHULD02"))).longValue());
        assertEquals(400L, ((Number) rows.getValue(0, rows.getColumnIndex("F31_ANDEREPRIVZINS02"))).longValue());
        // the totals follow the rows
        assertEquals(25000L, ((Number) document(frame).getValue("F31_ANDEREPRIVSCHULD02Tot")).longValue());
        assertEquals(500L, ((Number) document(frame).getValue("F31_ANDEREPRIVZINS02Tot")).longValue());
        // opened again, the dialog opened and cancelled: nothing to save, the window closes without a question
        IFFrame again = reopen(frame, "FORM_S");
        cancel(openDialog(again, "F31_ANDEREPRIVSCHULD02Tot", AnderePrivSchulden.class));
        assertClosesUnchanged(again);
    }

    @Test
    public void theSecuritiesDirectorysDebtsButtonOpensTheReturnsDebts() throws Exception {
        IFFrame frame = newReturn("FORM_W");
        IFDialog securities = openDialog(frame, "W22_TotalBetraege", Wertschriften.class);
        AbstractButton debts = null;
        for (Component c : all(securities))
            if (c instanceof AbstractButton && "SCHULDEN".equals(((AbstractButton) c).getActionCommand()))
                debts = (AbstractButton) c;
        later(debts);
        final IFDialog dialog = waitForDialog(AnderePrivSchulden.class);
        assertEquals("Private Schulden", dialog.getTitle());
        final IFTable table = (IFTable) find(dialog, "F31_ANDEREPRIV", IFTable.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                owe(table, "Muster Bank, Schwyz", 20000, 400);
                return null;
            }
        });
        // its mortgage debts open from it as from the debts form
        later((AbstractButton) waitFor(new Finder() {
            public Component find() {
                for (Component c : all(dialog))
                    if (c instanceof AbstractButton && "GRUNDPFANDSCHULDEN".equals(((AbstractButton) c).getActionCommand()))
                        return c;
                return null;
            }
        }));
        cancel(waitForDialog(PrivGrundpfandSchulden.class));
        ok(dialog);
        // the directory's empty entry is left as it is
        okPastWarnings(securities);
        assertEquals(20000L, ((Number) saveAndReopen(frame).getValue("F31_ANDEREPRIVSCHULD02Tot")).longValue());
    }

    /**
     * The mortgage debts' table, right-clicked on its first row, imports a sheet of three debts: the
     * first row, which stays selected, shows its own interest as the mortgage's total below the table.
     */
    @Test
    public void aSheetImportedIntoTheMortgageDebtsLeavesTheSelectedRowsInterestShown() throws Exception {
        // the sheet, laid out as the table: property number (none), creditor, debt, interest
        File xls = File.createTempFile("schulden", ".xls");
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Schulden");
        Object[][] debts = { { "Kantonalbank", 300000, 4500 }, { "Raiffeisen", 150000, 2000 }, { "Bank X", 50000, 100 } };
        for (int r = 0; r < debts.length; r++) {
            HSSFRow row = sheet.createRow(r);
            row.createCell(0);
            row.createCell(1).setCellValue((String) debts[r][0]);
            row.createCell(2).setCellValue((Integer) debts[r][1]);
            row.createCell(3).setCellValue((Integer) debts[r][2]);
        }
        try (FileOutputStream out = new FileOutputStream(xls)) {
            workbook.write(out);
        }
        IFFrame frame = newReturn("FORM_S");
        IFDialog other = openDialog(frame, "F31_ANDEREPRIVSCHULD02Tot", AnderePrivSchulden.class);
        later(findButton(other, "GRUNDPFANDSCHULDEN"));
        final IFDialog dialog = waitForDialog(PrivGrundpfandSchulden.class);
        final IFTable table = (IFTable) find(dialog, "F31_PRIVGRUND", IFTable.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                Component row = (Component) table.getRow(0);
                row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
                return null;
            }
        });
        final Action importAction = ((TableView) table).getTableAction("TAB_IMPORT_DATA");
        later((AbstractButton) waitFor(new Finder() {
            public Component find() {
                for (Window w : Window.getWindows())
                    for (Component c : all(w))
                        if (c instanceof JMenuItem && c.isShowing() && ((JMenuItem) c).getAction() == importAction)
                            return c;
                return null;
            }
        }));
        approve(chooser(), xls);
        final ImportDialog2 importDialog = shown(ImportDialog2.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                importDialog.executeCommand(importDialog, "OK", null);
                return null;
            }
        });
        final IFTableModel rows = table.getModel();
        waitFor(new Callable<Object>() {
            public Object call() {
                return rows.getRowCount() - rows.getWorkingRowCount() == 3 ? rows : null;
            }
        });
        assertEquals("0 4500", onEdt(new Callable<String>() {
            public String call() {
                // the field stands in the table's footer after the panel of its label
                for (Component c : all(dialog))
                    if (c instanceof JLabel && "Total Schuldzinsen dieser Hypothek".equals(((JLabel) c).getText())) {
                        Container footer = c.getParent().getParent();
                        for (int i = 0; i < footer.getComponentCount() - 1; i++)
                            if (footer.getComponent(i) == c.getParent())
                                return table.getSelectedRowIndex() + " " + ((JTextComponent) footer.getComponent(i + 1)).getText().replaceAll("\\D", "");
                    }
                return null;
            }
        }));
        ok(dialog);
        ok(other);
    }

    /**
     * Two mortgages typed in the mortgage debts opened from the other private debts, both dialogs
     * confirmed: the return keeps their rows, their totals and their interest through save and reopen.
     */
    @Test
    public void mortgagesTypedStayInTheReturn() throws Exception {
        IFFrame frame = newReturn("FORM_S");
        IFDialog other = openDialog(frame, "F31_ANDEREPRIVSCHULD02Tot", AnderePrivSchulden.class);
        later(findButton(other, "GRUNDPFANDSCHULDEN"));
        IFDialog dialog = waitForDialog(PrivGrundpfandSchulden.class);
        final IFTable table = (IFTable) find(dialog, "F31_PRIVGRUND", IFTable.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                mortgage(table, "Kantonalbank", "300000", "4500");
                mortgage(table, "Raiffeisen", "150000", "2000");
                return null;
            }
        });
        ok(dialog);
        ok(other);
        FormsDocument saved = saveAndReopen(frame);
        assertEquals("Raiffeisen", saved.getValue("F31_PRIVGRUNDNAME.1"));
        assertEquals(150000L, ((Number) saved.getValue("F31_PRIVGRUNDSCHULD02.1")).longValue());
        assertEquals(4500L, ((Number) saved.getValue("F31_PRIVGRUNDZINS02.0")).longValue());
        assertEquals(450000L, ((Number) saved.getValue("F31_ZWTOTPVTSCHULD02")).longValue());
        assertEquals(6500L, ((Number) saved.getValue("F31_ZwischenTotInklBaukredit02")).longValue());
    }

    /** Types a mortgage into the table's empty last row, as the user types it. */
    private static void mortgage(IFTable table, String creditor, String debt, String interest) {
        IFTableModel rows = table.getModel();
        int row = rows.getRowCount() - rows.getWorkingRowCount();
        typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDNAME"), creditor);
        typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), debt);
        typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), interest);
    }

    /** Types a debt into the table's empty last row, which extends the table. */
    private static void owe(IFTable table, String creditor, long debt, long interest) {
        IFTableModel rows = table.getModel();
        int row = rows.getRowCount() - rows.getWorkingRowCount();
        typeCell(table, row, rows.getColumnIndex("F31_ANDEREPRIVNAME"), creditor);
        rows.setValue(row, rows.getColumnIndex("F31_ANDEREPRIVSCHULD02"), Long.valueOf(debt));
        rows.setValue(row, rows.getColumnIndex("F31_ANDEREPRIVZINS02"), Long.valueOf(interest));
    }
}
