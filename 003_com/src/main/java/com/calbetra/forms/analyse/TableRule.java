/*
 * Applies column rules to every row of a table value in the model. The table is found by the
 * element's id, with index placeholders filled from the parent's instance index. It is checked
 * only if it exceeds its minimum row count or skip-min-entries is 'no', and only if a skip
 * expression does not hold. During the row loop currentRow holds the row being checked, which
 * getCurrentIndex reports through IFIteration; it returns to -1 after the loop.
 */
package com.calbetra.forms.analyse;

import com.calbetra.common.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.template.TemplateLoader;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TableRule extends BaseNode implements RulesContainer,
		IFIteration {
	public static final String TABLE_ATTR = "table";
	public static final String IGNORE_EMPTY_ATTR = "ignore-empty";
	public static final String COLUMN_TITLE_ATTR = "column-title";
	public static final String SKIP_ATTR = "skip";
	public static final String SKIP_MIN_ENTRIES_ATTR = "skip-min-entries";

	private int currentRow = -1;

	public TableRule(Element element) {
		super(element);
	}

	public int getCurrentIndex() {
		return currentRow;
	}

	public String getColumnTitle() {
		if (hasAttr(COLUMN_TITLE_ATTR))
			return getAttr(COLUMN_TITLE_ATTR);
		return ((RulesContainer) getParentNode2()).getColumnTitle();
	}

	public String getFieldTitle() {
		// A table rule has no field title of its own.
		return null;
	}

	public void collectBrokenRuleDescriptions(Vector entries, IFModel model,
			TemplateLoader templateLoader) {
		IFTableModel table = (IFTableModel) model.getValueContainer(
				getTableName());
		// Empty rows are skipped unless ignore-empty is exactly 'no', so a missing attribute means
		// skipping.
		boolean skipEmpty = !"no".equals(getAttr(IGNORE_EMPTY_ATTR));
		if (table != null) {
			// For example, with a minimum of 1 and one row the table is skipped, unless
			// skip-min-entries is 'no'.
			if (table.getRowCount() > table.getMinimumRowCount()
					|| !isSkipMinEntries()) {
				if (!isSkipped(model)) {
					for (currentRow = 0; currentRow < table.getRowCount(); ++currentRow) {
						if (!skipEmpty || !table.rowEmpty(currentRow)) {
							// The column elements are looked up again for each row, and each
							// ColumnRule receives the whole table along with the shared entries
							// vector.
							NodeList columnRuleNodes = element
									.getElementsByTagName("column");

							Enumeration e = new ChildNodeEnumeration(
									columnRuleNodes);
							while (e.hasMoreElements()) {
								ColumnRule node = (ColumnRule) e
										.nextElement();
								node.collectBrokenRules(entries, model,
										templateLoader, table);
							}
						}
					}
					currentRow = -1;
				}
			}
		} else {
			Log.error("TableRule: table " + getId() + " not found in model.");
		}
	}

	public String getTableName() {
		return RepeatedInstanceNode.expandIndexPlaceholders(getId(),
				getInstanceIndex());
	}

	private boolean isSkipped(IFModel model) {
		if (hasAttr(SKIP_ATTR)) {
			String expr = getAttr(SKIP_ATTR);
			expr = RepeatedInstanceNode.expandIndexPlaceholders(expr,
					getInstanceIndex());
			ExpressionParser parser = new ExpressionParser(model, this);
			IFExpression skipExpr = parser.parse(expr, false);
			// A skip expression that fails to parse causes the table to be skipped.
			if (skipExpr != null)
				return Boolean.TRUE.equals(skipExpr.eval());
			else {
				Log.error("TableRule: invalid skip expression " + expr);
				return true;
			}
		} else
			return false;
	}

	private boolean isSkipMinEntries() {
		return !"no".equals(getAttr(SKIP_MIN_ENTRIES_ATTR));
	}

	public int getInstanceIndex() {
		return ((RulesContainer) getParentNode2()).getInstanceIndex();
	}
}
