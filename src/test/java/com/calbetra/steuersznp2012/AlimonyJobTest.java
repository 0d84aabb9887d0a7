/*
 * Drives the 2012 return's windows through ReturnWindowSupport helpers. Clicks that open dialogs
 * run later on the event thread while the test waits for the dialog by class. Table cells are
 * typed into the row at rowCount - workingRowCount, and results are read back from the document
 * model and again after save and reopen. The second test first adds a child in the children dialog
 * so that the child support dialog lists it.
 */
package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.steuersznp2012.dialogs.abzuege.BezahlteAlimenteUndUnterhaltsleistungen;
import com.calbetra.steuersznp2012.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2012.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2012.dialogs.kinder.ChildrenDataDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Alimony paid in a new Schwyz 2012 return: the deduction dialog of form 6 opens the dialog of the
 * payments to the former partner, whose rows go into the return; their total is the deduction. Its
 * children button opens the support paid for each child, whose amounts paid while a minor are deducted.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class AlimonyJobTest extends ReturnWindowSupport {

    @Test
    public void thePaymentsToTheFormerPartnerGiveTheDeduction() throws Exception {
        IFFrame frame = newReturn("FORM_F6");
        // Opens the deduction dialog from the field AU1_BezahltPartner and waits for it as that
        // class.
        final IFDialog deduction = openDialog(frame, "AU1_BezahltPartner", BezahlteAlimenteUndUnterhaltsleistungen.class);
        // The button is looked up on the event thread, as Swing components are.
        final AbstractButton partner = (AbstractButton) onEdt(new Callable<Component>() {
            public Component call() {
                return named(deduction, "EheteilButton");
            }
        });
        // Clicked later on the event thread, so the test thread is free to wait for the dialog the
        // click opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                partner.doClick();
            }
        });
        final IFDialog payments = waitForDialog(AlimenteEltern.class);
        assertNotNull("the partner button opens the payments dialog", payments);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable rows = (IFTable) find(payments, "AU1_BezahltTable", IFTable.class);
                // Both payments go to the same name; each call types into the then-empty working
                // row, so they become two rows.
                pay(rows, "Muster Anna", "12000");
                pay(rows, "Muster Anna", "6000");
                return null;
            }
        });
        ok(payments);
        ok(deduction);
        IFTableModel rows = (IFTableModel) document(frame).findElement("AU1_BezahltTable");
        assertEquals(2, rows.getRowCount());
        assertEquals("Muster Anna", rows.getValue(0, rows.getColumnIndex("AU1_BezahltName")));
        // 12000 + 6000 = 18000.
        assertEquals(18000L, ((Number) document(frame).getValue("AU1_BezahltPartner")).longValue());
        // saved and opened again, the dialogs opened and cancelled: nothing to save, the window closes without a question
        saveAndReopen(frame);
        // Reopens the saved file showing form F6.
        IFFrame again = reopen(frame, "FORM_F6");
        IFDialog looked = openDialog(again, "AU1_BezahltPartner", BezahlteAlimenteUndUnterhaltsleistungen.class);
        later((AbstractButton) named(looked, "EheteilButton"));
        cancel(waitForDialog(AlimenteEltern.class));
        cancel(looked);
        // Opening and cancelling the dialogs must leave nothing changed, so closing asks no
        // question.
        assertClosesUnchanged(again);
    }

    @Test
    public void theSupportPaidForAChildWhileAMinorIsTheDeduction() throws Exception {
        IFFrame frame = newReturn("FORM_K");
        final IFDialog children = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable table = (IFTable) find(children, "K1_KinderTable", IFTable.class);
                IFTableModel rows = table.getModel();
                // Index of the first working row: with 2 rows of which 1 is working, index 1.
                int row = rows.getRowCount() - rows.getWorkingRowCount();
                typeCell(table, row, rows.getColumnIndex("K1_KindName"), "Anna");
                // The birth date decides which amounts count as paid while a minor.
                typeCell(table, row, rows.getColumnIndex("K1_KindGeburtsdatum"), "01.03.2004");
                return null;
            }
        });
        ok(children);
        // Switches the window to form F6, where the deduction dialog opens.
        command(frame, "FORM_F6");
        final IFDialog deduction = openDialog(frame, "AU1_BezahltPartner", BezahlteAlimenteUndUnterhaltsleistungen.class);
        later((AbstractButton) named(deduction, "KinderButton"));
        final IFDialog support = waitForDialog(AlimenteKinder.class);
        assertNotNull("the children button opens the child support dialog", support);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the payments' tab lists the child: 6000 paid while a minor
                Component tab = named(support, "Unterhaltsleistungen 2012");
                ((JTabbedPane) tab.getParent()).setSelectedComponent(tab);
                for (Component c : all(support))
                    if (c instanceof TableView) {
                        TableView table = (TableView) c;
                        int till = table.getModel().getColumnIndex("K1_BezahlteAlimenteBis");
                        // Only a table whose view has the K1_BezahlteAlimenteBis column is checked
                        // and typed into; any other table is skipped.
                        if (table.findColumnIndex(till, 0) >= 0) {
                            assertEquals("Anna", table.getModel().getValue(0, table.getModel().getColumnIndex("K1_BezahlteAlimenteName")));
                            typeCell(table, 0, till, "6000");
                        }
                    }
                return null;
            }
        });
        ok(support);
        // the deduction dialog shows the children's support paid
        assertEquals("6000", ((JTextComponent) named(deduction, "Kinder02")).getText().replaceAll("\\D", ""));
        ok(deduction);
        // The child's 6000 becomes the children's support deduction K3_UNTKIN02.
        assertEquals(6000L, ((Number) document(frame).getValue("K3_UNTKIN02")).longValue());
        // After save and reopen, the table keeps the amount in the child's row.
        IFTableModel paid = (IFTableModel) saveAndReopen(frame).findElement("K1_BezahlteAlimenteTable");
        assertEquals(6000L, ((Number) paid.getValue(0, paid.getColumnIndex("K1_BezahlteAlimenteBis"))).longValue());
    }

    /** Types a payment into the table's empty last row, which extends the table. */
    private static void pay(IFTable table, String name, String amount) {
        IFTableModel rows = table.getModel();
        // Same working-row index as above, so each payment adds one row.
        int row = rows.getRowCount() - rows.getWorkingRowCount();
        typeCell(table, row, rows.getColumnIndex("AU1_BezahltName"), name);
        typeCell(table, row, rows.getColumnIndex("AU1_BezahltBetrag"), amount);
    }
}
