/*
 * Template node for a column element whose parent node is a Table. Its table, page, mask and sort
 * index all come from that parent. Paragraph text comes from its own paragraph attribute when it
 * has one, and otherwise from the table.
 */
package com.calbetra.template;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;

import org.w3c.dom.Element;

/**
 * The class Column.
 */
public class Column extends Descriptor {

    public static final String COLUMN_TAG = "column";

    public Column(Element element) {
        super(element);
    }

    /**
     * Unlike Descriptor, it replaces the placeholder for any row value, including negative ones,
     * and does so after dropping the leading "=".
     */
    public String getParagraphText(ModelContext model, int row) {
        if (hasAttr(PARAGRAPH_TAG)) {
            String prg = getAttr(PARAGRAPH_TAG);
            if (prg.startsWith("=")) {
                ExpressionParser ep = new ExpressionParser(model, null);
                // The leading "=" is stripped and the ".." placeholder is replaced by the row
                // index, as in Descriptor.
                IFExpression expression = ep.parse(ModelUtils.replaceIndex(prg.substring(1), "..", row), false);
                if (expression != null) {
                    Object value = expression.eval();
                    return value != null ? value.toString() : null;
                } else {
                    // An expression that fails to parse is logged, and the method falls through to
                    // return null.
                    Log.error("FieldDescriptor.getParagraph(): invalid paragraph expression '" + prg + "'.");
                }
            } else {
                return prg;
            }
        } else {
            // need to look up in table
            Table tab = getTable();
            // With no paragraph attribute, the table's Descriptor logic is used, which returns
            // null if the table has none either.
            return tab.getParagraphText(model, row);
        }
        return null;
    }

    /**
     * @see com.calbetra.template.Descriptor#getTable()
     */
    public Table getTable() {
        // The cast fails with ClassCastException if the column's parent node is not a Table.
        return (Table) getParentNode2();
    }

    /**
     * @see com.calbetra.template.Descriptor#getPage()
     */
    public Page getPage() {
        return getTable().getPage();
    }

    /**
     * @see com.calbetra.template.Descriptor#getMask()
     */
    public Mask getMask() {
        return getTable().getMask();
    }

    /**
     * @see com.calbetra.template.Descriptor#getSortIndex()
     */
    public int getSortIndex() {
        // Every column of a table reports that table's sort-index.
        return getTable().getSortIndex();
    }
}
