/*
 * Wraps a rules XML element whose child elements are rule containers and answers every question by
 * asking those children. Broken-rule descriptions are gathered from all children, the whole set
 * counts as broken as soon as one child is, and a table row's status is worked out from the table
 * rules that match the table. The field title comes from an attribute; the column title comes from
 * an attribute, or from the message resources when that attribute is absent.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tooltip.TooltipSpec;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DocumentRules extends XmlDocumentModel implements
	RulesContainer
{

	public static final String DOCUMENT_RULES = "document-rules";

	public static final String FIELD_TITLE = "field-title";

	public static final String COLUMN_TITLE = "column-title";

	public DocumentRules(Element element, IFNodeFactory factory)
	{
		super(element, factory);
	}

	public String getFieldTitle()
	{
		return getAttribute(FIELD_TITLE);
	}

	public String getColumnTitle()
	{
		// The localized default is used only when the attribute is absent, not when it is present.
		if (hasAttribute(COLUMN_TITLE))
		{
			return getAttribute(COLUMN_TITLE);
		}
		else
		{
			return FormsMessages.getString("rules.column.title");
		}
	}

	public void collectBrokenRuleDescriptions(
		Vector ruleDescriptions,
		ModelContext ctx,
		PackageLoader loader)
	{
		RulesContainer rule;
		Enumeration en;

		NodeList list2 = this.element.getChildNodes();
		// Each child the enumeration yields is cast to RulesContainer, so a child of any other
		// kind throws ClassCastException. Descriptions are appended to the caller's vector in
		// child order.
		en = new ElementChildEnumeration(list2);

		for (; en.hasMoreElements();)
		{
			rule = (RulesContainer) en.nextElement();
			rule.collectBrokenRuleDescriptions(
				ruleDescriptions,
				ctx,
				loader);
		}

	}

	/**
	 * The rule is defined as broken if at least one child-rule is broken.
	 */
	public boolean isBroken(ModelContext ctx, PackageLoader loader)
	{
		Enumeration en;

		NodeList nl = this.element.getChildNodes();
		en = new ElementChildEnumeration(nl);

		// Stops at the first broken child, so later children are not evaluated. With no children
		// the result is false.
		while (en.hasMoreElements())
		{
			RulesContainer rule = (RulesContainer) en.nextElement();

			if (rule.isBroken(ctx, loader))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * @return -1
	 */
	@Override
	public int getInstanceIndex()
	{
		return -1;
	}

	/**
	 * Returns "error", "warn" or "ok.checked". Only TableRule children whose instance name equals
	 * tableName are examined, and an empty row at rowIndex gives "error" at once.
	 */
	public String checkRowStatus(
		ModelContext ctx,
		String tableName,
		int rowIndex)
	{
		RulesContainer rule;
		Enumeration en;

		NodeList nl = this.element.getChildNodes();
		en = new ElementChildEnumeration(nl);

		while (en.hasMoreElements())
		{
			rule = (RulesContainer) en.nextElement();

			if (rule instanceof TableRule)
			{
				TableRule tr = (TableRule) rule;

				if (((DomNode) rule).getInstanceName().equals(tableName))
				{
					IFTableModel tm =
						(IFTableModel) ctx.findElement(tr.getTableId());

					if (tm.rowEmpty(rowIndex))
					{
						return "error";
					}

					// Moves the rule to the row first so that the descriptions collected next
					// refer to this row. The undo manager is passed as the loader.
					tr.setCurrentIndex(rowIndex);

					Vector v = new Vector();
					rule.collectBrokenRuleDescriptions(
						v,
						ctx,
						ctx.getUndoManager());
					// Only specs whose column count equals rowIndex count, and the first error or
					// warn in vector order decides. Example: with rowIndex 2 and specs (column 1,
					// error) then (column 2, warn), the result is "warn".
					for (Iterator i = v.iterator(); i.hasNext();)
					{
						TooltipSpec ts = (TooltipSpec) i.next();

						if (ts.getColumnCount() == rowIndex)
						{
							if ("error".equals(ts.getColor()))
							{
								return "error";
							}

							if ("warn".equals(ts.getColor()))
							{
								return "warn";
							}
						}
					}
				}
			}
		}

		return "ok.checked";
	}
}
