/*
 * The root of an import description. It lists the "document" elements whose condition holds and
 * reaches the frame, target document and form model through the FormImporter context.
 * getDocumentValues returns their titles and getDocumentNames their versions, in document order.
 * getDocumentNames returns null instead of an empty vector. setContext must be called before the
 * context getters are used.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.model.IFDocumentModel;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class ImportManager extends XmlDocumentModel implements ImportConstants, IFXmlModel {
	protected FormImporter context = null;

	public ImportManager(Element elem, IFNodeFactory factory) {
		super(elem, factory);
	}

	public Enumeration getDocumentEnumeration() {
		Vector v = new Vector();
		// getElementsByTagName matches all descendants, not only direct children.
		Enumeration i = new ChildNodeEnumeration(getElement().getElementsByTagName("document"));
		while (i.hasMoreElements()) {
			DocumentImportNode dn = (DocumentImportNode) i.nextElement();
			if (dn.isConditionMet())
				v.addElement(dn);
		}
		return v.elements();
	}
	public Vector getDocumentValues() {
		Vector v = new Vector();
		Enumeration e = getDocumentEnumeration();
		while (e.hasMoreElements()) {
			v.addElement(((DocumentImportNode) e.nextElement()).getTitle());
		}
		return v;
	}
	public Vector getDocumentNames() {
		Vector v = new Vector();
		Enumeration e = getDocumentEnumeration();
		while (e.hasMoreElements()) {
			v.addElement(((DocumentImportNode) e.nextElement()).getVersion());
		}
		if (v.size() == 0)
			v = null;
		return v;
	}
	public Frame getFrame() {
		return getContext().getApplication().getActiveFrame();
	}
	public FormImporter getContext() {
		return context;
	}
	public IFDocumentModel getDocumentModel() {
		return getContext().getDocument();
	}
	public XmlDocumentModel getRootNode() {
		return getContext().getFormModel();
	}
	public void setContext(FormImporter context) {
		this.context = context;
	}
}
