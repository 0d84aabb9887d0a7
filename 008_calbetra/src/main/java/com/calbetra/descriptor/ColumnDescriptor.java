/*
 * Descriptor for a "column" element under a table. It takes its paragraph from its own attribute
 * when present and otherwise from the owning table. Page, mask and sort index always come from
 * that table.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

public class ColumnDescriptor extends Descriptor {
    public static final String COLUMN_TAG = "column";
    
    public ColumnDescriptor(Element element) {
        super(element);
    }
    
    @Override
    public String getParagraph(ModelContext context, int index) {
        // With no paragraph attribute, the table's paragraph is used for the same context and
        // index.
        if (hasAttribute(PARAGRAPH_TAG)) {
            String paragraph = getAttribute(PARAGRAPH_TAG);
            if (paragraph.startsWith("=")) {
                // As in Descriptor.getParagraph, a non-negative index replaces the ".." placeholder
                // in the expression before parsing.
                paragraph = ModelUtils.replaceIndex(paragraph, "..", index);
                // The leading '=' marks an expression and is stripped before parsing. The result
                // becomes a string, or null when it evaluates to null.
                IFExpression expression = new ExpressionParser(context, null).parse(paragraph.substring(1), false);
                if (expression != null) {
                    Object value = expression.eval();
                    return (value != null ? value.toString() : null);
                }
                else {
                    Log.error("FieldDescriptor.getParagraph(): invalid paragraph expression '" + 
                              paragraph + "'.");
                    return null;
                }
            }
            else 
                return paragraph;
        }
        else {
            return getTable().getParagraph(context, index);
        }
    }

    @Override
    public TableDescriptor getTable() { 
        // Casts the parent, so a parent that is not a TableDescriptor throws ClassCastException.
        return (TableDescriptor)getParent(); 
    }
    @Override
    public PageDescriptor getPage() { 
        return getTable().getPage(); 
    }
    @Override
    public MaskDescriptor getMask() {
        return getTable().getMask();
    }
    @Override
    public int getSortIndex() {
        // A sort-index attribute on the column itself is not read.
        return getTable().getSortIndex();
    }
}
