/*
 * Attaches a MaskDescriptor to each "mask" element as its user object and leaves every other
 * element to the parent factory's handling.
 */
package com.calbetra.forms.mask;

import com.calbetra.descriptor.DescriptorFactory;

import org.w3c.dom.Element;

public class MaskNodeFactory extends DescriptorFactory {

	public MaskNodeFactory() {
		super();
	}

	@Override
	protected void attachUserObject(Element e) {
		if ("mask".equals(e.getTagName()))
		{
			MaskDescriptor mask = new MaskDescriptor(e);
			setUserObject2(e, mask);
		}
		else
			super.attachUserObject(e);
	}

}
