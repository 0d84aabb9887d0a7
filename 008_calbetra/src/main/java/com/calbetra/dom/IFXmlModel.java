package com.calbetra.dom;

import com.calbetra.model.IFDocumentModel;

/**
 * A document model held in an XML DOM; its node factory creates the user objects of the
 * elements.
 */
public interface IFXmlModel extends IFDocumentModel {
	public IFNodeFactory getNodeFactory();
}
