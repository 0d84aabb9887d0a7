/*
 * Document model node for a voucher-list element, built by the base class from the element and a
 * node factory.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;

import org.w3c.dom.Element;

public class VoucherListNode extends XmlDocumentModel {

    public static final String VOUCHER_LIST_TAG = "voucher-list";
    
    public VoucherListNode(Element element, IFNodeFactory factory) {
        super(element, factory);
    }
}
