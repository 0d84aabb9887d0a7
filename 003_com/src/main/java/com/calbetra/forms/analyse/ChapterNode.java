/*
 * Wraps a chapter element of a rules document. Evaluation walks the element's child nodes, each
 * treated as Evaluable, and caches the first non-null FieldBinding any of them returns.
 * isFirstResult later compares a binding against that cached value by identity. The four getters
 * read optional attributes and give null when the attribute is absent.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.model.IFModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChapterNode extends BaseNode implements Evaluable {

	public final static String TAG_CHAPTER = "chapter";
	public final static String TITLE_ATTR = "title";
	public final static String REFERENCE_ATTR = "reference";
	public final static String REMARK_ATTR = "remark";
	public final static String MARK_ATTR = "mark";

	/**
	 * Set by evaluate and read by isFirstResult. It is null before any evaluation and after an
	 * evaluation in which every child returned null.
	 */
	private FieldBinding firstResult = null;

	/**
	 * Every child is evaluated even after a result is found; the first result stays cached until
	 * the next call, which starts afresh.
	 */
	public FieldBinding evaluate(Vector table, IFModel dataSet, boolean stopOnFirst) {
		firstResult = null;
		NodeList nodes = getElement().getChildNodes();
		Enumeration nodeEnum = new ChildNodeEnumeration(nodes);
		while (nodeEnum.hasMoreElements()) {
			// Every item the enumeration yields is cast to Evaluable, so a child of any other type
			// throws ClassCastException.
			Evaluable e = (Evaluable)nodeEnum.nextElement();
			FieldBinding res = e.evaluate(table, dataSet, stopOnFirst);
			// Only the first non-null result is kept. For example, children returning null, A and
			// B leave firstResult as A, while B is computed and then dropped.
			if (firstResult == null) {
				firstResult = res;
			}
		}
		return firstResult;
	}

	public boolean isFirstResult(FieldBinding mark) {
		// This is a reference comparison, not equals, so only the exact object cached by the last
		// evaluate matches. A null mark also matches when that evaluation found nothing.
		if (mark == firstResult) {
			return true;
		}
		return false;
	}

	public ChapterNode(Element xmlElement) {
		super(xmlElement);
	}

	public String getMark() {
		if (!hasAttr(MARK_ATTR)) {
			return null;
		}
		return getAttr(MARK_ATTR);
	}

	public String getTitle() {
		if (!hasAttr(TITLE_ATTR)) {
			return null;
		}
		return getAttr(TITLE_ATTR);
	}

	public String getReference() {
		if (!hasAttr(REFERENCE_ATTR)) {
			return null;
		}
		return getAttr(REFERENCE_ATTR);
	}

	public String getRemark() {
		if (!hasAttr(REMARK_ATTR)) {
			return null;
		}
		return getAttr(REMARK_ATTR);
	}
}
