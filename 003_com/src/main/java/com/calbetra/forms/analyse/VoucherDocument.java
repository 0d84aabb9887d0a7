package com.calbetra.forms.analyse;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.model.IFModel;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads a voucher XML file as a class resource and queries its voucher elements.
 */
public class VoucherDocument {

	private Document document;
	private Element rootElement;

	public VoucherDocument(String voucherFileName) throws IOException, SAXException {
		AnalysisNodeFactory factory = new AnalysisNodeFactory();
		XmlDocumentIO xmlHelper = new XmlDocumentIO(factory);
		document = xmlHelper.parseUri(getClass().getResource(voucherFileName).toString(), true);
		rootElement = document.getDocumentElement();
	}

	public Vector findValidVouchers(IFModel data) {
		Vector res = new Vector();
		NodeList vouchers = rootElement.getElementsByTagName("voucher");
		ChildNodeEnumeration e = new ChildNodeEnumeration(vouchers);
		while (e.hasMoreElements()) {
			VoucherNode voucher = (VoucherNode)e.nextElement();
			// Instance index -1 asks for a check that is not tied to one instance; only read-only
			// vouchers count as valid.
			if (voucher.isReadOnly(data, -1)) {
				res.addElement(voucher);
			}
		}
		return res;
	}

	public Vector getAllVouchers(IFModel data) {
		Vector res = new Vector();
		NodeList vouchers = rootElement.getElementsByTagName("voucher");
		ChildNodeEnumeration e = new ChildNodeEnumeration(vouchers);
		while (e.hasMoreElements()) {
			VoucherNode voucher = (VoucherNode)e.nextElement();
			res.addElement(voucher);
		}
		return res;
	}

	/**
	 * Every direct child of the root must be Evaluable; all of their results go into one shared
	 * vector and the returned bindings are not used.
	 */
	public Vector evaluateChildren(IFModel dataSet, boolean firstOnly) {
		Vector table = new Vector();
		NodeList nodes = rootElement.getChildNodes();
		Enumeration nodeEnum = new ChildNodeEnumeration(nodes);
		while (nodeEnum.hasMoreElements()) {
			Evaluable e = (Evaluable)nodeEnum.nextElement();
			e.evaluate(table, dataSet, firstOnly);
		}
		return table;
	}

}
