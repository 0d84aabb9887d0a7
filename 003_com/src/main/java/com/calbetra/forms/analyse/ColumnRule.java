/*
 * Checks one column of a table row against a rule element and, when the rule is broken, appends a
 * CellMark describing it. The rule is decided in order by a valid expression, then an invalid
 * expression, and failing both by whether the table model holds a non-null value in the column
 * named by the id. Instance and row indices come from the parent node, which is cast both to
 * TableRule and to RulesContainer. These indices are used to expand placeholders in expressions
 * and ids and to format titles and messages.
 */
package com.calbetra.forms.analyse;

import com.calbetra.common.Log;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.mask.FormTitleFormatter;
import com.calbetra.model.IFModel;
import com.calbetra.marks.CellMark;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.template.Column;
import com.calbetra.template.TemplateLoader;

import java.util.Vector;

import org.w3c.dom.Element;

public class ColumnRule extends BaseNode {

	public final static String TAG_COLUMN = "column";
	public final static String VALID_ATTR = "valid";
	public final static String INVALID_ATTR = "invalid";
	public final static String TYPE_ATTR = "type";
	public final static String ID_ATTR = "id";
	public final static String TITLE_ATTR = "title";

	public ColumnRule(Element xmlElement) {
		super(xmlElement);
	}

	public String getColumnText(IFModel dataSet, Column column) {
		String title = null;

		// The element's own title attribute wins; otherwise the parent table's column title is
		// used. A null title from either source yields the literal text "error".
		if (hasAttr(TITLE_ATTR)) {
			title = getAttr(TITLE_ATTR);
		}
		else {
			// Assumes the parent is a TableRule; any other parent throws ClassCastException here.
			TableRule parentTable = (TableRule)getParentNode2();
			title = parentTable.getColumnTitle();
		}

		if (title != null) {
			return FormTitleFormatter.formatColumnText(dataSet, column, getInstanceIndex(), getCurrentRowIndex(), title);
		}

		return "error";
	}

	public int getInstanceIndex() {
		RulesContainer parentNode = (RulesContainer)getParentNode2();
		return parentNode.getInstanceIndex();
	}

	protected int getCurrentRowIndex() {
		return getTableRule().getCurrentIndex();
	}

	protected TableRule getTableRule() {
		return (TableRule)getParentNode2();
	}

	public String getEmptyMessage(IFModel dataSet, Column column) {
		String msg;
		String text = getText(element);
		// Element text, when present, is trimmed and used as the message. Otherwise a bundle
		// message is chosen by whether the column's gender is non-empty, so getGender must not
		// return null.
		if (text == null) {
			if (column.getGender().length() > 0) {
				msg = FormsBundle.getText("rules.emptycolumn.message");
			}
			else {
				msg = FormsBundle.getText("rules.emptycolumn.message.nogender");
			}
		}
		else {
			msg = text.trim();
		}
		return FormTitleFormatter.formatColumnText(dataSet, column, getInstanceIndex(), getCurrentRowIndex(), msg);
	}

	public void collectBrokenRules(Vector table, IFModel dataSet, TemplateLoader template, IFTableModel tableModel) {
		boolean valid;

		// Both indices are computed once, so the expressions, the id lookup and the mark all refer
		// to the same instance and row.
		int instance = getInstanceIndex();
		int row = getCurrentRowIndex();

		if (hasAttr(VALID_ATTR)) {
			String expressionText = RepeatedInstanceNode.expandIndexPlaceholders(getAttr(VALID_ATTR), instance);
			IFExpression expression = new ExpressionParser(dataSet, getTableRule()).parse(expressionText,false);
			// An expression the parser could not build (null) counts as broken, so a mark is
			// recorded.
			if (expression != null) {
				// Only Boolean.TRUE passes. A null or non-Boolean result makes the column invalid.
				valid = Boolean.TRUE.equals(expression.eval());
			}
			else {
				valid = false;
			}
		}
		else if (hasAttr(INVALID_ATTR)) {
			String expressionText = RepeatedInstanceNode.expandIndexPlaceholders(getAttr(INVALID_ATTR), instance);
			IFExpression expression = new ExpressionParser(dataSet, getTableRule()).parse(expressionText,false);
			if (expression != null) {
				// Inverted: the column is broken when the expression gives Boolean.TRUE, and also
				// when no expression could be parsed.
				valid = !Boolean.TRUE.equals(expression.eval());
			}
			else {
				valid = false;
			}
		}
		else {
			// With neither expression present, the column is required: it is valid only when the
			// cell at the current row holds a non-null value.
			String id_attr = getId();
			String id = RepeatedInstanceNode.expandIndexPlaceholders(id_attr, instance);
			int column_index = tableModel.getColumnIndex(id);
			// A negative index means the expanded id is not a column of this table. That case is
			// logged and treated as broken.
			if (column_index >= 0) {
				valid = (tableModel.getValue(row, column_index) != null);
			}
			else {
				valid = false;
				Log.warn("ColumnRule: column '" + id + "' is not part of table '" + getTableRule().getTableName() + "'.");
			}
		}

		if (!valid) {
			CellMark mark = new CellMark();
			// The mark stores the unexpanded id, while the value lookup above used the id with
			// placeholders expanded.
			mark.setId(getId());
			mark.setInstanceIndex(instance);
			mark.setRowIndex(row);
			mark.setType(getType());

			// Title, message, pattern and format are filled only when the template knows the id.
			// Otherwise the mark is still added, carrying just the id, indices and type.
			Column column = template.findColumn(getId());
			if (column != null) {
				mark.setTitle(getColumnText(dataSet , column));
				mark.setMessage(getEmptyMessage(dataSet, column));
				mark.setPattern(column.getMask().getPattern());
				mark.setFormat(column.getMask().getFormat());
			}
			else {
				Log.warn("ColumnRule: id " + getId() + " not found in name repository.");
			}
			table.addElement(mark);
		}
	}

	public String getType() {
		return getAttr(TYPE_ATTR);
	}
}
