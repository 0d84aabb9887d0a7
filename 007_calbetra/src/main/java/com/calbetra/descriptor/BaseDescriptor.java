/*
 * Base for descriptors that wrap XML elements. Plain attribute reads give the name, gender,
 * barcode note and sort index, and walks up the parent chain find the owning page and mask.
 * Subclasses override the table, mask, page and paragraph lookups to change how these resolve.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;

import org.w3c.dom.Element;

public abstract class BaseDescriptor extends DomNode {

	public static final String PARAGRAPH_ATTR = "paragraph";
	public static final String NAME_ATTR = "name";
	public static final String GENDER_ATTR = "gender";
	public static final String NOTE_BARCODE_ATTR = "note-barcode";

	public BaseDescriptor(Element element) {
		super(element);
	}
	
	public String getName2() {
		return getAttribute(NAME_ATTR);
	}

	/**
	 * A paragraph starting with '=' is an expression. When index is zero or more, the text first
	 * goes through ModelUtils.replaceIndex with the '..' marker; the part after '=' is then parsed
	 * against the model and evaluated, giving the value's string or null. Any other text is
	 * returned as it is.
	 */
	public String getParagraph(ModelContext model, int index) {
		if (hasAttribute(PARAGRAPH_ATTR)) {
			String paragraphAttr = getAttribute(PARAGRAPH_ATTR);
			if (paragraphAttr.startsWith("=")) {
				if (index >= 0)
					paragraphAttr = ModelUtils.replaceIndex(paragraphAttr, "..", index);
				IFExpression expression = new ExpressionParser(model, null).parse(paragraphAttr.substring(1), false);
				if (expression != null) {
					Object value = expression.eval();
					return value != null ? value.toString() : null;
				}
				// An expression that cannot be parsed is logged, and the method then falls through
				// to return null.
				ErrorLog.error("Descriptor.getParagraph(): invalid paragraph expression '" + paragraphAttr + "'.");
			}
			else
				return paragraphAttr;
		}
		return null;
	}
	
	public String getValue3(ModelContext model, int index, int type, String genderSuffix) {
		return null;
	}

	/**
	 * A missing or non-numeric sort-index attribute yields -1.
	 */
	public int getSortIndex() {
		try {
			return Integer.parseInt(getAttribute("sort-index"));
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	public TableDescriptor getTable() {
		return null;
	}

	/**
	 * When the parent is a page, the page supplies the mask; otherwise the parent itself is taken
	 * as the mask.
	 */
	public MaskDescriptor getMask() {
		IFAbstractNode parent = (IFAbstractNode) getParent();
		if (parent instanceof PageDescriptor) {
			return ((PageDescriptor) parent).getMask();
		}
		return (MaskDescriptor) parent;
	}

	public PageDescriptor getPage() {
		IFAbstractNode parent = (IFAbstractNode) getParent();
		if (parent instanceof PageDescriptor)
			return (PageDescriptor) parent;
		return null;
	}

	public String getGender() {
		return getAttribute(GENDER_ATTR);
	}
	
	public String getNoteBarcode() {
		return getAttribute(NOTE_BARCODE_ATTR);
	}
}
