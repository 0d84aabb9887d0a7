package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Two children in a new Schwyz 2012 return: each entitled child's canton deduction is read from
 * the child-deduction table (deductions/deductions.script, function szc, 2012) and the total
 * follows. Needs a display (xvfb-run), run from the repository root.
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

    private static void addChild(IFTableModel children, String id, String name) {
        int row = children.getRowCount();
        children.addRowBefore(row);
        children.setValue(row, children.getColumnIndex("K1_KindID"), id);
        children.setValue(row, children.getColumnIndex("K1_KindName"), name);
        children.setValue(row, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.TRUE);
    }
}
