/*
 * Builds the descriptor tree over a parsed XML document. The root element gets a RootDescriptor
 * tied to this factory, then walkTree attaches a descriptor to each element according to its tag.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class DescriptorFactory extends IFNodeFactory {

	public DescriptorFactory() {
		super(null);
	}

	public void createUserObjects(Element root) {
		setUserObject2(root, new RootDescriptor(root, this));
		walkTree(root, false);
	}

	protected void attachUserObject(Element element) {
		String tagName = element.getTagName();
		
		// Elements whose tag matches none of these five get no user object.
		if (MaskDescriptor.MASK_TAG.equals(tagName))
			setUserObject2(element, new MaskDescriptor(element));

		else if (FieldDescriptor.FIELD_TAG.equals(tagName))
			setUserObject2(element, new FieldDescriptor(element));
		
		else if (PageDescriptor.PAGE_TAG.equals(tagName))
			setUserObject2(element, new PageDescriptor(element));
		
		else if (TableDescriptor.TABLE_TAG.equals(tagName))
			setUserObject2(element, new TableDescriptor(element));
		
		else if (ColumnDescriptor.COLUMN_TAG.equals(tagName))
			setUserObject2(element, new ColumnDescriptor(element));
		
	}
}
