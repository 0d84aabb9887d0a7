/*
 * Base for template nodes that wrap an XML element and read its attributes. The paragraph
 * attribute is either literal text or an expression marked by a leading "=", which is evaluated
 * against a ModelContext. Subclasses override getTable, getPage and getMask to follow their own
 * parent chain.
 */
package com.calbetra.template;

import com.calbetra.util.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.TreeNode;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;

import org.w3c.dom.Element;

/**
 * The class Descriptor.
 */
public abstract class Descriptor extends BaseNode {

    public static final String PARAGRAPH_TAG = "paragraph";
    public static final String NAME_TAG = "name";
    public static final String GENDER_TAG = "gender";
    public static final String NOTE_BARCODE_TAG = "note-barcode";

    public Descriptor(Element element) {
        super(element);
    }

    public String getName3() {
        return getAttr(NAME_TAG);
    }

    /**
     * A negative row skips placeholder substitution, so an expression with no row context is
     * evaluated as written.
     */
    public String getParagraphText(ModelContext model, int row) {
        if (hasAttr(PARAGRAPH_TAG)) {
            String prg = getAttr(PARAGRAPH_TAG);
            if (prg.startsWith("=")) {
                // substitute the row index for the ".." placeholder
                if (row >= 0) prg = ModelUtils.replaceIndex(prg, "..", row);
                ExpressionParser ep = new ExpressionParser(model, null);
                IFExpression expression = ep.parse(prg.substring(1), false);
                if (expression != null) {
                    Object value = expression.eval();
                    // An expression that evaluates to null yields null, not the string "null".
                    return value != null ? value.toString() : null;
                } else {
                    Log.error("Descriptor.getParagraph(): invalid paragraph expression '" + prg + "'.");
                }
            } else {
                return prg;
            }
        }
        // Reached when the attribute is absent or the expression failed to parse.
        return null;
    }

    public int getSortIndex() {
        try {
            String idx = getAttr("sort-index");
            // "12" gives 12. Any value Integer.parseInt rejects, null included, falls through to
            // -1.
            return Integer.parseInt(idx);
        } catch (NumberFormatException nfe) {
        }
        return -1;
    }

    public Table getTable() {
        // The base node has no table. Table returns itself and Column returns its parent.
        return null;
    }

    public Mask getMask() {
        // A descriptor sits either on a page, and reaches the mask through it, or directly under
        // the mask itself.
        TreeNode pp = getParentNode2();
        if (pp instanceof Page) {
            return ((Page)pp).getMask();
        }
        return (Mask) pp;
    }
    
    public Page getPage() {
        TreeNode pp = getParentNode2();
        if (pp instanceof Page) {
            return (Page) pp;
        }
        // Null when the parent is not a Page, for example a descriptor placed directly under a
        // mask.
        return null;
    }

    public String getGender() {
        return getAttr(GENDER_TAG);
    }

    public String getNoteBarcode() {
        return getAttr(NOTE_BARCODE_TAG);
    }

    public String formatValue(ModelContext model, int row, int column, String originalValue) {
        // The base gives no formatted value and returns null.
        return null;
    }
}
