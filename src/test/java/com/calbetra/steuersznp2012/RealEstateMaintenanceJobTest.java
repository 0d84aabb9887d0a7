package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2012.dialogs.liegenschaften.LiegUnterhaltKosten;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Maintenance costs of a property in a new Schwyz 2012 return: the property form opens the
 * maintenance costs dialog, whose invoice rows go into the return. Needs a display (xvfb-run), run
 * from the repository root.
 */
public class RealEstateMaintenanceJobTest extends ReturnWindowSupport {

    @Test
    public void theInvoicesOfTheYearGoIntoTheReturn() throws Exception {
        IFFrame frame = newReturn("FORM_F5");
        final IFDialog dialog = openDialog(frame, "F5E1.._UnterhaltEffektivKanton02", LiegUnterhaltKosten.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = ((IFTable) find(dialog, "F5E1.._UnterhaltEffTable", IFTable.class)).getModel();
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), "Maler Muster AG");
                rows.setValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"), Long.valueOf(4000));
                return null;
            }
        });
        okPastWarnings(dialog);
        IFTableModel rows = (IFTableModel) document(frame).findElement("F5E1.._UnterhaltEffTable");
        assertEquals("Maler Muster AG", rows.getValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller")));
        assertEquals(4000L, ((Number) rows.getValue(0, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotalManual"))).longValue());
    }
}
