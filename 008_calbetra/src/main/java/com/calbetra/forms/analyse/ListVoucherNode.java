/*
 * For the instance of its parent node, finds a table in the model by the "table-id" attribute with
 * that instance index substituted, picks one list column by the "dict-column-id" attribute, and
 * for every table row runs each "voucher" element below this node through a VoucherIteration. The
 * instance index is the parent's instance index, cast to IFAbstractNode. While collect runs,
 * currentIndex holds the row being processed; otherwise it is -1. countVouchers, getVoucherAt and
 * getMarkAttribute read the chain of ancestor ChapterNode, InstanceRule and VoucherListNode nodes.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TreeNode;
import com.calbetra.forms.table.VoucherIteration;
import com.calbetra.util.Log;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Node that iterates the rows of a table and collects the broken rules of
 * its voucher children for every row.
 */
public class ListVoucherNode extends DomNode implements BrokenRuleCollector, IFIteration {
    public static final String TABLE_ELEMENT = "table";
    public static final String TABLE_ID_ATTRIBUTE = "table-id";

    public static final String DICT_COLUMN_ID_ATTRIBUTE = "dict-column-id";

    private int currentIndex = -1;
    private int instanceIndex = -1;

    public ListVoucherNode(Element e) {
        super(e);
    }

    /**
     * Returns false both when no element has the substituted table id and when that table has zero
     * rows; only a table with at least one row gives true.
     */
    public boolean hasRows(ModelContext model) {
        String tableId = getAttribute(TABLE_ID_ATTRIBUTE);
        int index = getNodeInstanceIndex();
        String realTableId = InstanceRule.substituteIndex(tableId, index);
        TableNode tableNode = (TableNode) model.findElement(realTableId);
        if (tableNode == null) {
            return false;
        }
        if (tableNode.getRowCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public RuleColumn collect(
        Vector dataInterfaces,
        ModelContext context,
        boolean doRepair) {
        // A missing or empty table ends collection with null and no log entry, before the same
        // lookup is repeated below as an IFTableModel.
        if (!hasRows(context)) {
            return null;
        }
        // Kept in a field so each VoucherIteration built in the loop gets the same instance index
        // that was used to resolve the table and column ids.
        instanceIndex = getNodeInstanceIndex();

        RuleColumn firstResult = null;
        String tableId = getAttribute(TABLE_ID_ATTRIBUTE);
        String realTableId = InstanceRule.substituteIndex(tableId, instanceIndex);

        IFTableModel model = (IFTableModel) context.findElement(realTableId);
        if (model == null) {
            Log.error(
                "ListVoucherNode, colectActiveVouchers: table with id '"
                    + realTableId
                    + "' not found in model");
            return null;
        }

        String columnId = getAttribute(DICT_COLUMN_ID_ATTRIBUTE);

        String realColumnId = InstanceRule.substituteIndex(columnId, instanceIndex);
        // getColumnIndex may give a negative value, so the check below rejects anything outside 0
        // to getColumnCount() - 1 before getColumn is called.
        int index = model.getColumnIndex(realColumnId);

        if (index < 0 || index >= model.getColumnCount()) {
            Log.error(
                "ListVoucherNode, colectActiveVouchers: List with ID: '"
                    + realColumnId
                    + "' not found in Model.");
            return null;
        }
        IFList list = model.getColumn(index);
        if (list == null) {
            Log.error(
                "ListVoucherNode, colectActiveVouchers: list with id '"
                    + realColumnId
                    + "' not found in model.");
            return null;
        }
        // The loop uses the field rather than a local, so getCurrentIndex on this node reports the
        // row being processed while collect runs.
        for(currentIndex = 0; currentIndex < model.getRowCount(); currentIndex++) {
            // The list cell for this row is cast to String and passed to every voucher's iteration
            // as the list element id for that row.
            String listElementId = (String) list.getValue(currentIndex);

            // getElementsByTagName matches "voucher" elements at any depth under this element, and
            // the lookup is repeated for each row.
            NodeList voucherNodes = element.getElementsByTagName("voucher");
            Enumeration voucherEnum = new ElementChildEnumeration(voucherNodes);
            while (voucherEnum.hasMoreElements()) {
                VoucherNode voucher = (VoucherNode) voucherEnum.nextElement();

                VoucherIteration itarator =
                    new VoucherIteration(this, voucher, listElementId, currentIndex, instanceIndex, context);

                RuleColumn result = itarator.collect(dataInterfaces, context, doRepair);
                // Only the first non-null result is returned; results from later vouchers and rows
                // are still collected but dropped.
                if (firstResult == null) {
                    firstResult = result;
                }
            }
        }
        // Reset after the loop so getCurrentIndex reports -1 once no row is being processed.
        currentIndex = -1;
        return firstResult;
    }

    /**
     * Counts ChapterNode ancestors, passing over InstanceRule ancestors, and stops at the first
     * ancestor of any other type; for a parent chain InstanceRule, ChapterNode, ChapterNode, then
     * another node type, the count is 2.
     */
    public int countVouchers() {
        int count = 0;
        TreeNode parent = getParent();
        while (parent instanceof ChapterNode || parent instanceof InstanceRule) {
            if (parent instanceof ChapterNode) {
                count++;
            }
            parent = parent.getParent();
        }

        return count;

    }

    /**
     * Index 0 is the outermost counted chapter: with two chapters, index 0 gives y = 2, so the
     * walk passes both and returns the outer one, and index 1 gives y = 1 and returns the nearest;
     * an index equal to or above the count returns null.
     */
    public ChapterNode getVoucherAt(int index) {
        int x = countVouchers();
        if (index < x) {
            TreeNode parent = getParent();
            int y = x - index;
            ChapterNode inToReturn = null;
            while (y > 0) {
                if (parent instanceof ChapterNode) {
                    y--;
                    inToReturn = (ChapterNode) parent;
                }
                parent = parent.getParent();
            }
            return inToReturn;
        } else {
            return null;
        }

    }

    /**
     * Walks up to the nearest ChapterNode or VoucherListNode; only a ChapterNode that has a "mark"
     * attribute replaces the default name "mark", so stopping at a VoucherListNode keeps the
     * default.
     */
    public String getMarkAttribute() {
        String attrName = "mark";
        TreeNode parent = getParent();
        while (!(parent instanceof ChapterNode || parent instanceof VoucherListNode)) {
            parent = parent.getParent();
        }
        if ((parent instanceof ChapterNode) && parent.hasAttribute("mark")) {
            attrName = parent.getAttribute("mark");
        }
        return attrName;
    }
    
    public int getCurrentIndex() {
    	return this.currentIndex;
    }
    
    /**
     * The parent is cast to IFAbstractNode, so this node must sit under such a node.
     */
    public int getNodeInstanceIndex(){
    	TreeNode parent = this.getParent();
    	int parentInstanceIndex = ((IFAbstractNode)parent).getInstanceIndex();
    	return parentInstanceIndex;
    }
}
