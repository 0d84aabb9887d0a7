package com.calbetra.forms.analyse;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFIteration;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Validation rule for one table in the model; each nested column rule is evaluated once per
 * checked row, and currentIndex tells those rules which row is being checked.
 */
public class TableRule extends DomNode implements RulesContainer, IFIteration {

	/** Constant for the table tag name */
	public static final String TABLE_TAG= "table";

    /** Constant for the ignore-empty attribute */
    public static final String IGNORE_EMPTY_ATTR= "ignore-empty";

    /** Constant for the column-title attribute */
    public static final String COLUMN_TITLE_ATTR= "column-title";

	/** Constant for the skip attribute */
	public static final String SKIP_ATTR= "skip";

	/** Constant for the skip minimum entries attribute */
	public static final String SKIP_MIN_ENTRIES_ATTR2= "skip-min-entries";

	/** Constant for the transposed attribute */
	public static final String TRANSPOSED_ATTR= "transposed";

	/**
	 * Stays -1 except while a collect or check loop runs; the loops reset it to -1 on the way out.
	 */
	private int currentIndex= -1;

    public void setCurrentIndex(int index) {
        currentIndex= index;
    }

    /**
     * Create new instance of table rule element.
     *
     * @param element the corresponding DOM node.
     */
    public TableRule(Element element) {
        super(element);
    }

    /**
     * Get the current row index while processing, or -1 outside of processing.
     *
     * @return int
     */
    public int getCurrentIndex() {
    	return currentIndex;
    }

	/**
	 * Get the column title
	 *
	 * @return String
	 */
	public String getColumnTitle()
	{
		// Without its own column-title attribute the title comes from the parent, which must be a
		// RulesContainer, or the cast fails.
		if (hasAttribute(COLUMN_TITLE_ATTR))
			return getAttribute(COLUMN_TITLE_ATTR);
		else return ((RulesContainer) getParent()).getColumnTitle();
	}

	/**
	 * Is table transposed?
	 *
	 * @return boolean
	 */
	public boolean isTransposed()
	{
		// Only the exact value "yes" counts; any other value or a missing attribute means not
		// transposed.
		return "yes".equals(getAttribute(TRANSPOSED_ATTR));
	}

	/**
	 * Will not return the field title.
	 *
	 * @see RulesContainer#getFieldTitle()
	 */
	public String getFieldTitle()
	{
		return null;
	}

	/**
	 * Collect the broken rules
	 *
	 * @param brokenRules the result container
	 * @param context the model used for evaluation
	 * @param loader the package context
	 */
	public void collectBrokenRuleDescriptions(Vector brokenRules, ModelContext context, PackageLoader loader)
	{
		IFTableModel table= (IFTableModel) context.findElement(getTableId());
		// Empty rows are skipped unless ignore-empty is exactly "no"; a missing attribute means
		// they are skipped.
		boolean ignoreEmpty= !"no".equals(getAttribute(IGNORE_EMPTY_ATTR));
		
		if (table != null)
		{		
			// Nothing is collected when the table holds no more than its minimum rows and
			// skip-min-entries is on, or when the skip expression is true.
			if (!(table.getRowCount() <= table.getMinimumRowCount() && isSkipMinEntries()) &&
				!isSkipped(context))
			{
		        try
				{
		        // Row count is read again on every pass, so rows added or removed during
		        // evaluation change the number of passes.
		        for (currentIndex= 0; currentIndex < table.getRowCount(); ++currentIndex)
		        {
					if (!ignoreEmpty || !table.rowEmpty(currentIndex))
					{
						NodeList childColumns= element.getElementsByTagName("column");
						Enumeration columns= new ElementChildEnumeration(childColumns);
						while (columns.hasMoreElements())
						{
							((ColumnRule) columns.nextElement()).collectBrokenRules(brokenRules, context, loader, table);
						}
					}
		        }

				}
		        finally
				{
					// Reset in a finally block, so an exception thrown by a column rule does not
					// leave currentIndex at the failed row.
					currentIndex= -1;
				}
			}
		}
        else Log.error("TableRule: table " + getInstanceName() + " not found in model.");
	}

	/**
	 * Determine whether the table is in error. Evaluates the column rules
	 * on each cell in the table, and returns <code>true</code> if any of 
	 * them is not OK.
	 *
	 * @param context the model used for evaluation
	 * @param loader the package context
	 * @return boolean if the table is in error condition
	 */
	public boolean isBroken(ModelContext context, PackageLoader loader)
	{
		IFTableModel table= (IFTableModel) context.findElement(getTableId());
		boolean ignoreEmpty= !"no".equals(getAttribute(IGNORE_EMPTY_ATTR));

		if (table != null)
		{		
			// Same skip conditions as collectBrokenRuleDescriptions, so a skipped table is never
			// reported as broken.
			if (!(table.getRowCount() <= table.getMinimumRowCount() && isSkipMinEntries()) &&
				!isSkipped(context))
			{
		        try
				{
					for (currentIndex= 0; currentIndex < table.getRowCount(); ++currentIndex)
					{
						if (!ignoreEmpty || !table.rowEmpty(currentIndex))
						{
							NodeList childColumns = element.getElementsByTagName("column");
							Enumeration columns = new ElementChildEnumeration(childColumns);
							while (columns.hasMoreElements()) {
								// Returns at the first broken cell; the finally block still resets
								// currentIndex to -1.
								if (((ColumnRule) columns.nextElement()).isBroken(context, loader, table))
									return true;
							}
						}
					}
				}
		        finally
				{
					currentIndex= -1;
				}
			}
		}		
        else Log.error("TableRule: table " + getInstanceName() + " not found in model.");

		return false;
	}

	/**
	 * Determine whether the table is in error. Evaluates the column rules
	 * on each cell in the rows given in the collection.
	 *
	 * @param context the model used for evaluation
	 * @param loader the package context
	 * @param rows the list of row indexes to check
	 * @return boolean if the table is in error condition
	 */
	public boolean isBrokenInRows(ModelContext context, PackageLoader loader, List rows)
	{
		IFTableModel table= (IFTableModel) context.findElement(getTableId());
		boolean ignoreEmpty= !"no".equals(getAttribute(IGNORE_EMPTY_ATTR));
		
		if (table != null)
		{		
			// The minimum-row test uses the whole table's row count, not the size of the given row
			// list.
			if (!(table.getRowCount() <= table.getMinimumRowCount() && isSkipMinEntries()) &&
				!isSkipped(context))
			{
		        try
				{
					for (Iterator i = rows.iterator(); i.hasNext(); )
					{
						// Each list entry must be an Integer row index; an index that is not a
						// valid row is passed straight to rowEmpty and the column rules.
						currentIndex = ((Integer)i.next()).intValue();
						if (!ignoreEmpty || !table.rowEmpty(currentIndex))
						{
							NodeList childColumns = element.getElementsByTagName("column");
							Enumeration columns = new ElementChildEnumeration(childColumns);
							while (columns.hasMoreElements()) {
								if (((ColumnRule) columns.nextElement()).isBroken(context, loader, table))
									return true;
							}
						}
					}
				}
		        finally
				{
					currentIndex= -1;
				}
			}
		}		
        else Log.error("TableRule: table " + getInstanceName() + " not found in model.");

		return false;
	}

    /**
     * Get the id of the table.
     *
     * @return String
     */
    public String getTableId()
    {
    	// Builds the table id from the instance name and the parent's instance index.
    	return InstanceRuleContainer.substituteIndex(getInstanceName(), getInstanceIndex());
    }

	/**
	 * Evaluates the <i>skip</i> attribute and return whether the table rule should be skipped
	 *
	 * @param context the model used for evaluation
	 * @return boolean
	 */
	private boolean isSkipped(ModelContext context)
	{
		if (hasAttribute(SKIP_ATTR))
		{
			String ruleExpr= InstanceRuleContainer.substituteIndex(getAttribute(SKIP_ATTR), getInstanceIndex());
			ExpressionParser parser= new ExpressionParser(context, this);
			IFExpression rule= parser.parse(ruleExpr, false);
			if (rule != null)
			{
				// Only a Boolean TRUE result skips the rule; any other value, null included, lets
				// it run.
				return Boolean.TRUE.equals(rule.eval());
			}
			else
			{
				Log.error("TableRule: invalid skip expression " + ruleExpr);
				// An expression that does not parse causes the table to be skipped, so its rules
				// are never checked.
				return true;
			}
		}
		else return false;
	}

	/**
	 * Return whether this table rule should be skipped if there are less than the minimum entry count.
	 *
	 * @return boolean
	 */
	private boolean isSkipMinEntries()
	{
		// Defaults to on: only the exact value "no" turns it off.
		return !"no".equals(getAttribute(SKIP_MIN_ENTRIES_ATTR2));
	}

	/**
	 * Get the instance-index from the parent container.<br>
	 * {@link #getCurrentIndex()} is something different:
	 * it will return the current index in the table while processing 
	 * (see {@link #collectBrokenRuleDescriptions(Vector, ModelContext, PackageLoader)}).
	 */
	@Override
	public int getInstanceIndex()
	{
		// The parent must be a RulesContainer; the cast fails otherwise.
		return ((RulesContainer)getParent()).getInstanceIndex();
	}
}
