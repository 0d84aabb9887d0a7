/*
 * Specialises DeductionFunction for one form: it names itself by a fixed form id, keeps the first
 * expanded operand array and reuses it for later setOperands calls, and makes reexpand put the
 * named deduction field into operand 3. Column types and the expanded count are static, so every
 * instance of the class shares them.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.deductions.children.functions.DeductionFunction;
import com.calbetra.deductions.children.functions.Type;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ValueModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpCantonDeductionChildren extends DeductionFunction {

    private IFExpression[] expandedOperands = null;
    private static String childrenDeductionName = "K1_KinderAbzug";
    private static String formId = "szc2012";
    static int expandedCount = -1;
    private static Map<Integer, Type> typesByIndex = new HashMap<Integer, Type>();
    @Override protected boolean hasColumnType(int adult, Type childType){
        // Matches only when a type was recorded for this adult index and it is the same instance
        // as childType, compared with ==.
        if (typesByIndex.containsKey(adult) && childType == typesByIndex.get(adult))
            return true;
        return false;
    }
    @Override protected void setColumnType(int adult, Type childType){
        typesByIndex.put(adult, childType);
    }

    @Override
    protected void setOperands (IFExpression[] operands, boolean isOrderFixed){
        setName(formId);
        IFExpression[] remapped = remapOperands(operands);
        IFExpression[] expanded = remapped;

        // On later calls the stored expansion wins, and the new remapped operands 1 and 2 only
        // reset the columns.
        if (expandedOperands != null) {
            expanded = expandedOperands;
            setColumns(remapped[1], remapped[2], true);
        } else
            expandedOperands = expanded;
        // bind the model values to this model
        for (IFExpression e:expanded)
            if (e instanceof ValueModel)
                ((ValueModel) e).setModel(m_model);

        super.setOperands(expanded, isOrderFixed);
    }


    @Override protected IFExpression[] loadExpandedOperands(List<IFExpression> exprs) {
        expandedOperands = new IFExpression[exprs.size()];
        exprs.toArray(expandedOperands);
        // Static, so once any instance loads expanded operands, reexpand in every instance starts
        // checking operand 3.
        expandedCount = exprs.size();
        return expandedOperands;
    }

    @Override protected String getReplacement(int adults){
        // One adult maps to valueColumn and any other count to keyColumn, returned as text.
        return String.valueOf(adults == 1 ? valueColumn : keyColumn);
    }

    @Override protected IFExpression[] getExpandedOperands() {
        return expandedOperands;
    }

    @Override protected boolean isFlagged() {
        return flagged;
    }

    @Override protected void setFlagged(boolean cloning) {
        this.flagged = cloning;
    }

    @Override
    public IFExpression[] reexpand(IFExpression[] ops){
        // make sure operand 3 is the deduction field parsed for this model
        if (expandedCount != -1 && !childrenDeductionName.equals(ops[3].unparse())) {
            ops[3] = new ExpressionParser(
                m_model, null).parse(childrenDeductionName, true);
        }
        return ops;
    }
}
