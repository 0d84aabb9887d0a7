/*
 * Binds a table to per-row field bindings and exposes its cells through the indexed form value
 * interface. The table is found in the model context by this element's id attribute. evaluate must
 * run first: it stores the table in a field that isReadOnly, getDisplayText and getCellValue read,
 * and until then those return false or null. The column getters draw on the chain of ChapterNode
 * ancestors, one column per ancestor. Cell values come from table column 0 and display text from
 * table column 1.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.TreeNode;
import com.calbetra.forms.model.IndexedFormValues;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTableModel;

import java.util.Vector;

import org.w3c.dom.Element;

public class OwnVouchersNode extends BaseNode implements Evaluable, IndexedFormValues
{

    public static final String OWN_VOUCHERS_TAG = "own-vouchers";
    public static final String ID_ATTR = "id";
    /**
     * Set only by evaluate and kept until the next evaluate. It is null before that, or when the
     * model has no element with the id; the node then reports itself writable and returns no cell
     * values.
     */
    private IFTableModel table = null;

    public OwnVouchersNode(Element elem)
    {
        super(elem);
    }

    /**
     * The index argument is not consulted: the answer depends only on the cached table, and is
     * true exactly when the table exists and has at least one row.
     */
    public boolean isReadOnly(ModelContext model, int index)
    {
        if (table == null)
        {
            return false;
        }
        else if (table.getRowCount() > 0)
        {
            return true;
        }
        return false;
    }

    public IFTableModel getTable(ModelContext m)
    {
        return (IFTableModel) m.findElement(getAttr(ID_ATTR));
    }

    public FieldBinding evaluate(Vector result, ModelContext m, boolean computeMarks)
    {
        // Refreshes the cached table on every call, so a later evaluate against another context
        // replaces it.
        table = getTable(m);
        FieldBinding firstBinding = null;
        // Bindings are produced only when marks are requested and the table has rows. With three
        // rows, bindings for indexes 0, 1 and 2 are appended to result and the one for index 0 is
        // returned; otherwise null is returned and result is untouched.
        if (isReadOnly(m, -1) && computeMarks && table != null)
        {
            // one binding per table row
            for (int i = 0; i < table.getRowCount(); i++)
            {
                FieldBinding fb = new FieldBinding(this, i);
                result.add(fb);

                if (firstBinding == null)
                {
                    firstBinding = fb;
                }
            }

            return firstBinding;
        }
        return null;
    }

    /**
     * Counts the chapter nodes among the direct ancestors.
     * 
     * @return int
     */
    public int getColumnCount()
    {
        int count = 0;
        TreeNode nextParent = getParent();
        while (nextParent instanceof ChapterNode)
        {
            count++;
            nextParent = nextParent.getParent();
        }
        return count;
    }

    /**
     * Search through the parents to find the rule that belongs to a column
     * 
     * @return the chapter node of the column, or null if the column is out of range
     */
    public ChapterNode getRuleAt(int col)
    {
        int colCount = getColumnCount();
        if (col < colCount)
        {
            // walk up the ancestors to the one belonging to the column

            TreeNode nextParent = getParent();
            // Column 0 is the outermost chapter ancestor and column colCount - 1 is the direct
            // parent. With three chapter ancestors and col 0, diff is 2 and the walk climbs two
            // levels past the parent; with col 2, diff is 0 and the parent itself is returned.
            int diff = colCount - col - 1;
            while (diff > 0)
            {
                nextParent = nextParent.getParent();
                diff--;
            }
            return (ChapterNode) nextParent;
        }
        return null;
    }

    public String getTitle()
    {
        String title = "mark";
        TreeNode nextParent = getParent();
        if (nextParent instanceof ChapterNode)
        {
            ChapterNode rule = (ChapterNode) nextParent;
            title = rule.getMark();
        }
        return title;
    }

    /**
     * col must be below getColumnCount, because getRuleAt returns null otherwise and the call
     * would then throw; the same holds for getMinValue and getDefaultValue.
     */
    public Object getMaxValue(int col)
    {
        return getRuleAt(col).getTitle();
    }

    public Object getMinValue(int col)
    {
        return getRuleAt(col).getReference();
    }

    public Object getDefaultValue(int col)
    {
        return getRuleAt(col).getRemark();
    }

    public String getTooltipText(ModelContext model, int index)
    {
        return null;
    }

    public String getDisplayText(ModelContext model, int col)
    {
        if (table != null)
        {
            // The int argument serves as a row index into the second table column, whose entries
            // are cast to String.
            IFList column = table.getColumn(1);
            return (String) column.getValue(col);
        }
        return null;
    }

    public Object getCellValue(DictionaryNode field, int column)
    {
        if (table != null)
        {
            // The column argument is used as a row index into the first table column, and the
            // field argument is not consulted.
            IFList list = table.getColumn(0);
            return list.getValue(column);
        }
        return null;
    }

    public void setCellValue(DictionaryNode field, Object value, int col)
    {
    }

}
