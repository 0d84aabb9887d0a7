package com.calbetra.descriptor;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.TreeNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * This class provides the abstract definition for the descriptors read
 * from a descriptor package.
 */
public abstract class Descriptor extends DomNode {
    public static final String PARAGRAPH_TAG = "paragraph";
    public static final String NAME_TAG = "name";
    public static final String GENDER_TAG = "gender";
    public static final String NOTE_BARCODE_TAG = "note-barcode";

    public Descriptor(Element element) {
        super(element);
    }
    
    // NAME
    
    /**
     * Returns the descriptor name attribute.
     */
    public String getDescriptorName() {
        return getAttribute(NAME_TAG);
    }

    /**
     * Returns the paragraph value for the given context and row index, or
     * <code>null</code> if there is none.
     */
    public String getParagraph(ModelContext context, int index) {
        if (hasAttribute(PARAGRAPH_TAG)) {
            String paragraph = getAttribute(PARAGRAPH_TAG);
            
            if (paragraph.startsWith("=")) {
                // A non-negative index replaces the ".." placeholder in the expression with that
                // row index before parsing.
                if (index >= 0) 
                    paragraph = ModelUtils.replaceIndex(paragraph, "..", index);

                // substring(1) drops the leading "=" that marks an expression.
                IFExpression expression = new ExpressionParser(context, null).parse(paragraph.substring(1), false);
                if (expression != null) {
                    Object value = expression.eval();
                    // A null evaluation result becomes null, not the string "null".
                    return (value != null ? value.toString() : null);
                }
                else {
                    Log.error("Descriptor.getParagraph(): invalid " +
                              "paragraph expression '" + paragraph + "'.");
                    return null;
                }
            }
            else 
                return paragraph;
        }
        else
            return null;
    }
    
    /**
     * Returns the sort-index attribute, or -1 if it is not a number.
     */
    public int getSortIndex() {
        try {
            // A missing attribute is read as a non-number and gives -1 as well, so -1 means no
            // usable sort index.
            return Integer.parseInt(getAttribute("sort-index"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    // PARENT NODES
    
    public TableDescriptor getTable() {
        // Only tables and columns return a table here.
        return null;
    }
                                    
    public MaskDescriptor getMask() {
        // A descriptor placed inside a page takes the page's mask; otherwise its parent is taken
        // to be the mask itself.
        TreeNode parent = getParent();
        if (parent instanceof PageDescriptor)
            return ((PageDescriptor)parent).getMask();
        else
            return (MaskDescriptor)parent;
    }
    
    public PageDescriptor getPage() {
        TreeNode parent = getParent();
        if (parent instanceof PageDescriptor)
            return (PageDescriptor)parent;
        else
            return null;
    }
    
    // FIELD PROPERTIES
    
    /**
     * Returns the gender attribute. Table descriptors return an empty string
     * (they have no gender).
     */
    public String getGender() {
        return getAttribute(GENDER_TAG);
    }
    
    /**
     * Returns the value of the note-barcode attribute.
     */
    public String getNoteBarcode() {
        return getAttribute(NOTE_BARCODE_TAG);
    }
    
    /**
     * Returns a custom value for the given context; sub-classes may override
     * this method. The default returns <code>null</code>.
     */
    public String getCustomValue(ModelContext context, int index, int tab, String value) {
        return null;
    }
    
}
