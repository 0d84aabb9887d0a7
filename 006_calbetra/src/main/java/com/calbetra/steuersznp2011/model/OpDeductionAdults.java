/*
 * Deduction function for the full adult deduction. The first setOperands call stores the remapped
 * operands as the expanded set. Each later call keeps that set, possibly replaced by
 * loadExpandedOperands, and only hands remapped operands 1 and 2 to setColumns. Column types sit
 * in a static map and the expanded size in a static counter. Once that counter is set, reexpand
 * makes operand 3 the parsed fixed adult-deduction expression.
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

public class OpDeductionAdults extends DeductionFunction
{
	// --- OPERAND TRANSFORMATION ===
	/** The operands after substitution and expansion, for evaluation */
	private IFExpression[] expandedOperands = null;
	/**
	 * Parsed into operand 3 by reexpand unless that operand already unparses to this text.
	 */
	private static String fullDeductionName = "K1_VollAbzugBund";
	private static String adultsRuleSetName = "szfa2011";
	
	@Override
	protected void setOperands(IFExpression[] operands, boolean reexpand)
	{
		setName(adultsRuleSetName);
		IFExpression[] renamedOps = remapOperands(operands);
				
		IFExpression[] opsToReturn;
		// Only the first call adopts the remapped operands; afterwards remapped operand 0 and any
		// operand past index 2 are not used.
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
		// Each ValueModel among the operands is bound to m_model before super.applyOperands runs.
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
	 * Static: shared by all instances of this class and never cleared in this class.
	 */
	private static Map<Integer, Type> typeByIndex = new HashMap<Integer, Type>();
	/**
	 * Set by any instance's loadExpandedOperands; until then it stays -1 and reexpand does
	 * nothing.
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
		// Type equality is by reference; an unrecorded column yields false.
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
		// Returns valueColumn for index 1 and keyColumn for any other index.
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
		// Avoids building a parser when operand 3 already matches the target text.
		if (fullDeductionName.equals(operands[3].unparse())) return operands;

		ExpressionParser parser = new ExpressionParser(m_model, null);
		// Overwrites operand 3 in the caller's array, so the change is visible through the
		// argument too.
		operands[3] = parser.parse(fullDeductionName, true);
		
		return operands;
	}
}
