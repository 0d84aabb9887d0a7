/*
 * Loads a voucher XML resource, parsed with VoucherNodeFactory so that its elements carry node
 * objects, and answers queries over it. The two voucher methods collect the node object of every
 * voucher element in the tree: one returns all of them, the other only those whose isVisible is
 * true for the model. collectRules asks each direct child of the root to add broken rules to one
 * shared vector.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.model.ModelContext;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class VoucherDocument {

	private Document document;
	private Element rootElement;

	public VoucherDocument(String voucherFileName) throws IOException, SAXException {
		VoucherNodeFactory factory = new VoucherNodeFactory();
		XmlDocumentIO xmlHelper = new XmlDocumentIO(factory);
		// A missing resource makes getResource return null, and the toString call then throws
		// NullPointerException.
		document = xmlHelper.parse(getClass().getResource(voucherFileName).toString(), true);
		rootElement = document.getDocumentElement();
	}

	public Vector findValidVouchers(ModelContext data) {
		Vector res = new Vector();
		// getElementsByTagName reaches voucher elements at any depth, in document order.
		NodeList vouchers = rootElement.getElementsByTagName("voucher");
		ChildNodeEnumeration e = new ChildNodeEnumeration(vouchers);
		while (e.hasMoreElements()) {
			VoucherNode voucher = (VoucherNode)e.nextElement();
			if (voucher.isVisible(data, -1)) {
				res.addElement(voucher);
			}
		}
		return res;
	}

	public Vector getAllVouchers(ModelContext data) {
		Vector res = new Vector();
		NodeList vouchers = rootElement.getElementsByTagName("voucher");
		ChildNodeEnumeration e = new ChildNodeEnumeration(vouchers);
		while (e.hasMoreElements()) {
			VoucherNode voucher = (VoucherNode)e.nextElement();
			res.addElement(voucher);
		}
		return res;
	}

	public Vector collectRules(ModelContext dataSet, boolean firstOnly) {
		Vector table = new Vector();
		NodeList nodes = rootElement.getChildNodes();
		Enumeration nodeEnum = new ChildNodeEnumeration(nodes);
		while (nodeEnum.hasMoreElements()) {
			// Every direct child of the root must be a BrokenRuleCollector. Results accumulate in
			// child order, and firstOnly is passed through unchanged, so each child decides
			// whether to stop early.
			BrokenRuleCollector e = (BrokenRuleCollector)nodeEnum.nextElement();
			e.collect(table, dataSet, firstOnly);
		}
		return table;
	}

}
