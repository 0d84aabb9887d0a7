package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2012.dialogs.kinder.ChildrenDataDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Children in a new Schwyz 2012 return: the children dialog (opened from form K) writes the
 * children it is given into the return; each entitled child's canton deduction is read from the
 * child-deduction table (deductions/deductions.script, function szc, 2012) and the total follows.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class ChildDeductionJobTest extends ReturnWindowSupport {

    @Test
    public void twoEntitledChildrenGiveTwoDeductions() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        Object total = onEdt(new Callable<Object>() {
            public Object call() {
                FormsDocument document = document(frame);
                IFTableModel children = (IFTableModel) document.findElement("K1_KinderTable");
                addChild(children, "1", "Anna");
                addChild(children, "2", "Beat");
                // a third child without entitlement adds nothing
                addChild(children, "3", "Carla");
                children.setValue(2, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.FALSE);
                return document.getValue("K1_KinderAbzugTotal");
            }
        });
        assertEquals(12000L, ((Number) total).longValue());
    }

    @Test
    public void theChildrenDialogWritesTwoChildrenIntoTheReturn() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the base table of the dialog, as the user fills it in
                IFTable table = (IFTable) find(dialog, "K1_KinderTable", IFTable.class);
                IFTableModel children = table.getModel();
                typeChild(children, "Anna");
                typeChild(children, "Beat");
                return null;
            }
        });
        ok(dialog);
        IFTableModel children = (IFTableModel) document(frame).findElement("K1_KinderTable");
        assertEquals(2, children.getRowCount());
        assertEquals("Anna", children.getValue(0, children.getColumnIndex("K1_KindName")));
        assertEquals("Beat", children.getValue(1, children.getColumnIndex("K1_KindName")));
        assertEquals(Boolean.TRUE, children.getValue(1, children.getColumnIndex("K1_KindAbzugsberechtigt")));
    }

    /** Types a child into the table's empty last row, which extends the table. */
    private static void typeChild(IFTableModel children, String name) {
        int row = children.getRowCount() - children.getWorkingRowCount();
        children.setValue(row, children.getColumnIndex("K1_KindName"), name);
        children.setValue(row, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.TRUE);
    }

    private static void addChild(IFTableModel children, String id, String name) {
        int row = children.getRowCount();
        children.addRowBefore(row);
        if (id != null)
            children.setValue(row, children.getColumnIndex("K1_KindID"), id);
        children.setValue(row, children.getColumnIndex("K1_KindName"), name);
        children.setValue(row, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.TRUE);
    }
}
