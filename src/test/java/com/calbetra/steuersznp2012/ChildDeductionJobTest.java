package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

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
 * child-deduction table (deductions/deductions.script, function szc, 2012) and the total follows,
 * in the session and when the saved return is opened again. Needs a display (xvfb-run), run from
 * the repository root.
 */
public class ChildDeductionJobTest extends ReturnWindowSupport {

    @Test
    public void twoEntitledChildrenGiveTwiceTheDeductionAlsoAfterReopening() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the base table of the dialog, as the user fills it in
                IFTable table = (IFTable) find(dialog, "K1_KinderTable", IFTable.class);
                IFTableModel children = table.getModel();
                typeChild(children, "Anna", true);
                typeChild(children, "Beat", true);
                // a child without entitlement adds nothing
                typeChild(children, "Carla", false);
                return null;
            }
        });
        ok(dialog);
        IFTableModel children = (IFTableModel) document(frame).findElement("K1_KinderTable");
        assertEquals(3, children.getRowCount());
        assertEquals("Anna", children.getValue(0, children.getColumnIndex("K1_KindName")));
        assertEquals("Beat", children.getValue(1, children.getColumnIndex("K1_KindName")));
        assertEquals(Boolean.TRUE, children.getValue(1, children.getColumnIndex("K1_KindAbzugsberechtigt")));
        assertEquals(12000L, ((Number) document(frame).getValue("K1_KinderAbzugTotal")).longValue());
        assertEquals(12000L, ((Number) saveAndReopen(frame).getValue("K1_KinderAbzugTotal")).longValue());
    }

    /** Types a child into the table's empty last row, which extends the table. */
    private static void typeChild(IFTableModel children, String name, boolean entitled) {
        int row = children.getRowCount() - children.getWorkingRowCount();
        children.setValue(row, children.getColumnIndex("K1_KindName"), name);
        children.setValue(row, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.valueOf(entitled));
    }
}
