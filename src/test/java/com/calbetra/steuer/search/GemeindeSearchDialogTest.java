/*
 * Drives GemeindeSearchDialog on the event thread as a user would: a text in InputField, the
 * SEARCH command to fill the Table, the first row selected, then OK, after which getParam returns
 * the chosen values. The values are copied into AtomicReferences inside the Runnable and asserted
 * afterwards on the test thread, where a failed assertion reports normally instead of being thrown
 * on the event thread.
 */
package com.calbetra.steuer.search;

import static com.calbetra.WindowSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTable;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.atomic.AtomicReference;


import org.junit.Test;

/**
 * The commune search: a name typed into the dialog finds the communes of the BFS database
 * (BFS/BFS.script in the working folder); OK hands the chosen commune, its canton and BFS number
 * back to the caller. Needs a display (xvfb-run).
 */
public class GemeindeSearchDialogTest {

    @Test
    public void searchFindsTheCommuneAndOkReturnsItsData() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final AtomicReference<String[]> result = new AtomicReference<String[]>();
        final AtomicReference<Integer> rows = new AtomicReference<Integer>();
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                GemeindeSearchDialog dialog = new GemeindeSearchDialog();
                ((IFTextField) named(dialog, "InputField")).setValue("einsied*");
                dialog.executeCommand(dialog, "SEARCH", null);
                IFTable table = (IFTable) named(dialog, "Table");
                rows.set(table.getModel().getRowCount());
                table.selectRow(0);
                dialog.executeCommand(dialog, "OK", null);
                result.set(new String[] { dialog.getParam(GemeindeSearchDialog.gemeindeKey),
                        dialog.getParam(GemeindeSearchDialog.kantonKey),
                        dialog.getParam(GemeindeSearchDialog.bfsNummerKey),
                        dialog.getParam(GemeindeSearchDialog.landCodeKey) });
                // Disposed within the same event-thread task, so no dialog is left showing
                // whatever the asserts find.
                dialog.dispose();
            }
        });
        // Integer.valueOf keeps both sides objects, so assertEquals compares them with equals.
        assertEquals(Integer.valueOf(1), rows.get());
        assertEquals("Einsiedeln", result.get()[0]);
        assertEquals("Schwyz", result.get()[1]);
        assertEquals("1301", result.get()[2]);
        assertEquals("CH", result.get()[3]);
    }

    @Test
    public void aNameThatIsNoCommuneFindsAForeignCountry() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final AtomicReference<String[]> result = new AtomicReference<String[]>();
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                GemeindeSearchDialog dialog = new GemeindeSearchDialog();
                ((IFTextField) named(dialog, "InputField")).setValue("deutsch");
                dialog.executeCommand(dialog, "SEARCH", null);
                IFTable table = (IFTable) named(dialog, "Table");
                table.selectRow(0);
                dialog.executeCommand(dialog, "OK", null);
                result.set(new String[] { dialog.getParam(GemeindeSearchDialog.landKey),
                        dialog.getParam(GemeindeSearchDialog.landCodeKey),
                        dialog.getParam(GemeindeSearchDialog.gemeindeKey) });
                dialog.dispose();
            }
        });
        assertEquals("Deutschland", result.get()[0]);
        assertEquals("DE", result.get()[1]);
        // Passes only when no commune came back: the commune key stays null for a country.
        assertFalse(result.get()[2] != null);
    }
}
