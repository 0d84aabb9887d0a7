/*
 * Builds descriptor objects for a parsed descriptor package. The document element gets a
 * RootDescriptor, then the tree is walked and each mask, field, page, table or column element gets
 * the matching descriptor as its user object.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class DescriptorFactory extends IFNodeFactory {
    
    public DescriptorFactory() {
        super(null);
    }

    @Override
    public void createUserObject(Element element) {
        setUserObject2 (element, new RootDescriptor(element, this));
        walkTree(element, false);
    }
    
    @Override
    protected void attachUserObject(Element element) { 
        String tag = element.getTagName();
        // Tags match exactly and case-sensitively. Elements with any other tag get no user object
        // from this method.
        if (MaskDescriptor.MASK_TAG.equals(tag))
            setUserObject2 (element, 
                           new MaskDescriptor(element));
        else if (FieldDescriptor.FIELD_TAG.equals(tag))
            setUserObject2 (element, 
                           new FieldDescriptor(element));
        else if (PageDescriptor.PAGE_TAG.equals(tag))
            setUserObject2 (element, 
                           new PageDescriptor(element));
        else if (TableDescriptor.TABLE_TAG.equals(tag))
            setUserObject2 (element, 
                           new TableDescriptor(element));
        else if (ColumnDescriptor.COLUMN_TAG.equals(tag))
            setUserObject2 (element, 
                           new ColumnDescriptor(element));
    }

}
