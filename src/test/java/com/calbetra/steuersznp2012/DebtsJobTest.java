package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.steuersznp2012.dialogs.schulden.AnderePrivSchulden;
import com.calbetra.steuersznp2012.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2012.dialogs.wertschriften.Wertschriften;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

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

    /** Types a debt into the table's empty last row, which extends the table. */
    private static void owe(IFTable table, String creditor, long debt, long interest) {
        IFTableModel rows = table.getModel();
        int row = rows.getRowCount() - rows.getWorkingRowCount();
        typeCell(table, row, rows.getColumnIndex("F31_ANDEREPRIVNAME"), creditor);
        rows.setValue(row, rows.getColumnIndex("F31_ANDEREPRIVSCHULD02"), Long.valueOf(debt));
        rows.setValue(row, rows.getColumnIndex("F31_ANDEREPRIVZINS02"), Long.valueOf(interest));
    }
}
