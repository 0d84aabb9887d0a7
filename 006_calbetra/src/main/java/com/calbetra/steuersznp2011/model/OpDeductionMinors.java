/*
 * Deduction function for the minor deduction. The first setOperands call sets the remapped
 * operands as the expanded set. Later calls reuse that set, as last loaded by
 * loadExpandedOperands, and update only the column operands through setColumns. A static map holds
 * column types and a static counter holds the expanded size. reexpand uses the counter to decide
 * whether operand 3 becomes the parsed minor-deduction expression.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.deductions.children.functions.DeductionFunction;
import com.calbetra.deductions.children.functions.Type;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ValueModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpDeductionMinors extends DeductionFunction
{
	// --- OPERAND TRANSFORMATION ===
	/** The operands after substitution and expansion, for evaluation */
	private IFExpression[] expandedOperands = null;
	/**
	 * Target text for operand 3 in reexpand, checked against unparse() before parsing.
	 */
	private static String minorDeductionName = "K1_MinderAbzugBund";
	private static String minorsRuleSetName = "szfm2011";
	
	@Override
	protected void setOperands(IFExpression[] operands, boolean reexpand)
	{
		setName(minorsRuleSetName);
		IFExpression[] renamedOps = remapOperands(operands);
				
		IFExpression[] opsToReturn;
		// The branch runs only once per instance; on later calls remapped operand 0 and operands
		// past index 2 are dropped.
		if (expandedOperands == null)
		{
			expandedOperands = renamedOps;
			opsToReturn = renamedOps;
		}
		else
		{
			// reuse the operands expanded earlier and only switch the column operands
			opsToReturn = expandedOperands;
			setColumns(renamedOps[1], renamedOps[2], true);
		}
		// Binds every ValueModel operand to m_model before handing the operands to the superclass.
		for (IFExpression e: opsToReturn)
		{
			if (e instanceof ValueModel)
			{
				((ValueModel)e).setModel(m_model);				
			}
		}
		
		super.setOperands(opsToReturn, reexpand);
	}

	/**
	 * Static map, so column types are shared across all instances and persist for the life of the
	 * class.
	 */
	private static Map<Integer, Type> typeByIndex = new HashMap<Integer, Type>();
	/**
	 * Stays -1 until loadExpandedOperands runs in some instance; reexpand is a no-op before then.
	 */
	static int expandedCount = -1;

	@Override
	protected void setColumnType(int columnNumber, Type type)
	{
		typeByIndex.put(columnNumber, type);
	}

	@Override
	protected boolean hasColumnType(int c, Type tableType)
	{
		// Matches Type by reference; columns without a recorded type give false.
		if (typeByIndex.containsKey(c) && tableType == typeByIndex.get(c)) return true;
		return false;
	}

	@Override
	protected IFExpression[] loadExpandedOperands(List<IFExpression> toExpandedOperand)
	{
		expandedOperands = new IFExpression[toExpandedOperand.size()];
		toExpandedOperand.toArray(expandedOperands);
		expandedCount = toExpandedOperand.size();
		return expandedOperands;
	}

	@Override
	protected String getReplacement(int i)
	{
		// Index 1 gives valueColumn; all other indexes give keyColumn.
		return String.valueOf(i == 1 ? valueColumn : keyColumn);
	}

	@Override
	protected IFExpression[] getExpandedOperands()
	{
		return expandedOperands;
	}

	@Override
	public IFExpression[] reexpand(IFExpression[] operands)
	{
		if (expandedCount == -1) return operands;
		// No reparse when operand 3 already unparses to the target name.
		if (minorDeductionName.equals(operands[3].unparse())) return operands;

		ExpressionParser parser = new ExpressionParser(m_model, null);
		// The caller's array is modified in place before being returned.
		operands[3] = parser.parse(minorDeductionName, true);
		
		return operands;
	}
}
