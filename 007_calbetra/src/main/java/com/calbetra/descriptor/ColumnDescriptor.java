/*
 * Descriptor for a column element whose parent node is its table. Page, mask, sort index and a
 * missing paragraph all resolve through that table.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

public class ColumnDescriptor extends BaseDescriptor {

	public static final String COLUMN_TAG = "column";

	public ColumnDescriptor(Element element) {
		super(element);
	}

	/**
	 * Unlike the base version, an expression here is parsed without index substitution. With no
	 * paragraph attribute, the table's paragraph for the same index is used instead.
	 */
	public String getParagraph(ModelContext model, int index) {
		if (hasAttribute(PARAGRAPH_ATTR)) {
			String paragraphAttr = getAttribute(PARAGRAPH_ATTR);
			if (paragraphAttr.startsWith("=")) {
				IFExpression expression = new ExpressionParser(model, null).parse(paragraphAttr.substring(1), false);
				if (expression != null) {
					Object value = expression.eval();
					return value != null ? value.toString() : null;
				}
				// An invalid expression is reported, and null is then returned.
				ErrorLog.report("FieldDescriptor.getParagraph(): invalid paragraph expression '" + paragraphAttr + "'.");
			}
			else
				return paragraphAttr;
		}
		else
			return getTable().getParagraph(model, index);

		return null;
	}

	public TableDescriptor getTable() {
		return (TableDescriptor) getParentNode();
	}

	public PageDescriptor getPage() {
		return getTable().getPage();
	}
	
	public MaskDescriptor getMask() {
		return getTable().getMask();
	}

	public int getSortIndex() { 
		return getTable().getSortIndex();
	}

}
