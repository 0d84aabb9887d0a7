/*
 * Document-model node for a voucher-list element; it adds only the tag-name constant to
 * XmlDocumentModel.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;

import org.w3c.dom.Element;

public class VoucherListNode extends XmlDocumentModel {

	public final static String TAG_VOUCHER_LIST = "voucher-list";

	public VoucherListNode(Element xmlElement, IFNodeFactory factory) {
		super(xmlElement, factory);
	}

}
