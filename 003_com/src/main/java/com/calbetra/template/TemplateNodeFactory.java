/*
 * Builds the template object tree. The root element gets a PackageRoot, and mask, field, page,
 * table and column elements each get the matching node class. Elements with any other tag get no
 * object from attachUserObject.
 */
package com.calbetra.template;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * Node factory.
 */
public class TemplateNodeFactory extends IFNodeFactory {

    public TemplateNodeFactory() {
        super(null);
    }

    public void createUserObject(Element root) {
        setUserObject2(root, new PackageRoot(root, this));
        // The PackageRoot is attached before the tree walk starts.
        walkTree(root, false);
    }

    protected void attachUserObject(Element childElement) {
        String tag = childElement.getTagName();
        if (Mask.MASK_TAG.equals(tag)) {
            setUserObject2(childElement, new Mask(childElement));
        } else if (Field.FIELD_TAG.equals(tag)) {
            setUserObject2(childElement, new Field(childElement));
        } else if (Page.PAGE_TAG.equals(tag)) {
            setUserObject2(childElement, new Page(childElement));
        } else if (Table.TABLE_TAG.equals(tag)) {
            setUserObject2(childElement, new Table(childElement));
        } else if (Column.COLUMN_TAG.equals(tag)) {
            setUserObject2(childElement, new Column(childElement));
        }
    }
}
