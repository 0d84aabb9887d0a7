/*
 * Deduction function for the cantonal child deduction. On its first setOperands call it keeps the
 * remapped operands as its expanded set. Later calls reuse that set, which loadExpandedOperands
 * may have replaced, and only pass the new column operands to setColumns. Column types live in a
 * static map, and the expanded size goes into a static counter. reexpand checks that counter and,
 * after any expansion, points operand 3 at the fixed child-deduction expression.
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

public class OpCantonDeductionChildren extends DeductionFunction
{
	// --- OPERAND TRANSFORMATION ===
	/** The operands after substitution and expansion, for evaluation */
	private IFExpression[] expandedOperands = null;
	/**
	 * Expression text that reexpand parses into operand 3; it is compared with the current
	 * operand's unparse() output to avoid reparsing.
	 */
	private static String childDeductionName = "K1_KinderAbzug";
	private static String cantonRuleSetName = "szc2011";
	
	@Override
	protected void setOperands(IFExpression[] operands, boolean reexpand)
	{
		setName(cantonRuleSetName);
		IFExpression[] renamedOps = remapOperands(operands);
				
		IFExpression[] opsToReturn;
		// The null check separates the first call from later ones; later calls ignore remapped
		// operand 0 and anything past index 2, keeping the earlier expanded array.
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
		// Every ValueModel operand is bound to m_model before the superclass processes the
		// operands.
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
	 * Static, so a column type recorded by one instance is seen by every instance of this class;
	 * nothing here removes entries.
	 */
	private static Map<Integer, Type> typeByIndex = new HashMap<Integer, Type>();
	/**
	 * Static and -1 until loadExpandedOperands first runs in any instance; while it is -1,
	 * reexpand returns the operands unchanged.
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
		// Type is compared by reference; a column never passed to setColumnType gives false.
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
		// Index 1 selects valueColumn and every other index selects keyColumn.
		return String.valueOf(i == 1 ? valueColumn : keyColumn);
	}

	@Override
	protected IFExpression[] getExpandedOperands()
	{
		return expandedOperands;
	}
	
	@Override
	protected boolean isFlagged()
	{
		return flagged;
	}

	@Override
	protected void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
	
	@Override
	public IFExpression[] reexpand(IFExpression[] operands)
	{
		if (expandedCount == -1) return operands;
		// If operand 3 already unparses to the target name, no new parser is built, so repeated
		// calls are cheap and keep the same expression object.
		if (childDeductionName.equals(operands[3].unparse())) return operands;

		ExpressionParser parser = new ExpressionParser(m_model, null);
		// The replacement is written into the caller's array, so the array is changed in place as
		// well as returned.
		operands[3] = parser.parse(childDeductionName, true);
		
		return operands;
	}
}
