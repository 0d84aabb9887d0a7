/*
 * An operator that evaluates a deduction by packing its operands into one number and finding the
 * range row that contains it. remapOperands expands a list operand of element names into separate
 * operands and marks each position as CONST (DC_ prefix) or INDEX_COLUMN. eval folds the values
 * from position 3 onward into a sum in the base given by operand 0. It then binary-searches the
 * table stored under getName() in DeductionRangeRepository and returns the value column given by
 * operand 1. Column types, the key string and the chosen columns are kept in fields between calls.
 */
package com.calbetra.deductions.children.functions;

import com.calbetra.deductions.children.DeductionRangeRepository;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ListElementExpression;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.Log;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class DeductionFunction extends OpFunction {
    /**
     * arity() returns this value, and remapOperands expects the name list at position arity()-1,
     * which is 3 by default.
     */
    public int operandCount = 4;
    private IFExpression[] m_expandedOperands = null;
    public static Long ZERO = 0L;
    public static Long ONE = 1L;
    protected int valueColumn = -1;
    /**
     * Digit base for the packed sum. A value of 0 means the operands are booleans, folded in base
     * 2.
     */
    private Long m_base = 3L;
    protected int keyColumn = -1;
    private String m_key = null;
    private String m_constPrefix = "DC_";
    protected String m_name = "";
    private String SEPARATOR = "----";
    protected boolean flagged = false;
    /**
     * Maps operand position to its Type. Positions without an entry are read out of an IFList at
     * the row found through the key.
     */
    private Map<Integer, Type> m_indexColumns = new HashMap<Integer, Type>();
    protected ModelContext m_model = null;

    @Override
    public Object eval() {
        if (operands == null) {
            return null;
        }
        int keyIndex = -1;
        long sum = 0;
        // Operand 0 must evaluate to a Long, or the cast fails.
        m_base = (Long) operands[0].eval();
        setColumns(operands[1], operands[2], false);

        for (IFExpression operand : operands) {
            if (operand instanceof ValueModel)
                ((ValueModel) operand).setModel(m_model);
        }

        int keyCount = 0;
        // Example with base 0 and the operands true, false, true: sum = ((0*2+1)*2+0)*2+1 = 5.
        long base = (m_base == 0) ? 2 : m_base;

        // Positions 0 to 2 hold the base, the value column and the key column, so digits start at
        // 3.
        for (int i = 3; i < operands.length; i++) {
            Long indexVal = ZERO;
            if (hasColumnType(i, Type.CONST)) {
                Object valueO = operands[i].eval();
                indexVal = getValue(valueO);
                sum = sum * base + (indexVal != null ? indexVal : 0);
            } else {
                IFList indexList = (IFList) operands[i];
                if (hasColumnType(i, Type.INDEX_COLUMN)) {
                    // The first INDEX_COLUMN reads the key string and keeps keyColumn as the row.
                    // Each later one searches its own list for that key.
                    keyIndex = resolveIndex(indexList, ++keyCount == 1);
                } else if (keyIndex != -1) {
                    Object valueO = indexList.getValue(keyIndex);
                    indexVal = getValue(valueO);
                    sum = sum * base + (indexVal != null ? indexVal : 0);
                } else {
                    // With no row found, the position still shifts the sum but adds a zero digit.
                    sum = sum * base;
                }
            }
        }

        // getName() must equal a key already preloaded into the repository, such as one made by
        // createKey, or the search gets null.
        double[][] ranges = DeductionRangeRepository.getRanges(getName());

        Object ret = binarySearch(ranges, sum);
        Log.info(String.format("called %s.eval with %s and id %s %d %s", getClass().getName(), getReplacement(1), getReplacement(2), sum, ret));
        return ret;
    }

    protected void setColumns( IFExpression operandA, IFExpression operandB, boolean override ) {
        // Once set, both columns are kept on later evaluations unless override is true.
        valueColumn = (valueColumn != -1 && !override) ? valueColumn : ((Number) operandA.eval()).intValue();
        keyColumn = (keyColumn != -1 && !override) ? keyColumn : ((ListElementExpression) operandB).getIndex();
    }

    @Override
    public int arity() {
        return operandCount;
    }

    /**
     * With base 0 the value must be a Boolean; otherwise it must be a Long. A null Boolean counts
     * as false.
     */
    private Long getValue(Object valueO) {
        Long indexVal = ZERO;
        if (ZERO.equals(m_base)) {
            Boolean indexBool = (Boolean) valueO;
            indexVal = Boolean.TRUE.equals(indexBool) ? ONE : ZERO;
        } else {
            indexVal = (Long) valueO;
        }

        return indexVal;
    }

    /**
     * With setKey, reads the key string from keyColumn of the list and returns keyColumn.
     * Otherwise it returns the first position holding that key, or -1 when no key is stored or the
     * key is not found.
     */
    private int resolveIndex(IFList indexList, boolean setKey) {
        if (keyColumn < 0)
            return -1;
        int i = -1;
        boolean notFound = true;
        if (setKey) {
            m_key = (String) indexList.getValue(keyColumn);
            return keyColumn;
        } else if (m_key == null)
            return -1;

        // i is incremented before each comparison, so on a match it already holds the matching
        // position. A key at position 2 ends the loop with i == 2.
        for (; i + 1 < indexList.size() && notFound; i++, notFound = !m_key.equals(indexList.getValue(i))) {
        }
        Log.info(String.format("my index is %d", i));
        return !notFound ? i : -1;
    }

    protected boolean supportsRanges() {
        return true;
    }

    private boolean hasConstPrefix(String name) {
        return name.startsWith(m_constPrefix);
    }

    /**
     * Keeps the operands before the list, replaces each name in it with the model element of that
     * name, and then appends the operands after it. A "----" or null name starts a new group. The
     * first name of a group becomes INDEX_COLUMN, or CONST if it has the DC_ prefix; later names
     * are typed only when prefixed. With names A, B, ----, DC_X the result is A at 3
     * (INDEX_COLUMN), B at 4 (untyped) and DC_X at 5 (CONST).
     */
    protected IFExpression[] remapOperands(IFExpression[] operands) {
        IFExpression[] expandedOperands = reexpand(operands);
        int nos = arity() - 1;
        IFList listOperand = (IFList) expandedOperands[nos];
        Enumeration elements = listOperand.getEntries();

        List<IFExpression> newOperands = new ArrayList<IFExpression>();
        for (int i = 0; i < nos; i++) {
            expandedOperands[i].onModelChanged(this);
            newOperands.add(expandedOperands[i]);
        }
        int index1 = 0;
        int colCount = nos;
        boolean hasMoreElements = true;
        while (hasMoreElements) {
            // nextElement is called before hasMoreElements, so the list must hold at least one
            // entry.
            String name = (String) ((IFExpression) elements.nextElement()).eval();
            boolean separator = SEPARATOR.equals(name);
            boolean preceded = index1 != 0;
            if (separator || name == null) {
                index1 = 0;
            } else {
                IFExpression exp = (IFExpression) listOperand.getModel().findElement(name);
                exp.onModelChanged(this);
                newOperands.add(exp);
                if (!preceded || hasConstPrefix(name)) {
                    setColumnType(colCount, hasConstPrefix(name) ? Type.CONST : Type.INDEX_COLUMN);
                }
                index1++;

            }
            hasMoreElements = elements.hasMoreElements();
            // Separators take no operand slot, so colCount stays equal to the index of the next
            // entry added to newOperands.
            colCount += (separator || name == null) ? 0 : 1;

        }

        for (int i = nos + 1; i < arity(); i++) {
            newOperands.add(expandedOperands[i]);

        }

        return loadExpandedOperands(newOperands);
    }

    public abstract IFExpression[] reexpand(IFExpression[] operands);

    @Override
    protected void attach(ModelContext model) {
        m_model = model;
    }

    protected IFExpression[] loadExpandedOperands(List<IFExpression> newOperands) {
        IFExpression[] wrappedOperands = new IFExpression[newOperands.size()];
        newOperands.toArray(wrappedOperands);
        return wrappedOperands;
    }

    protected void setColumnType(int col, Type type) {
        m_indexColumns.put(col, type);
    }
    protected boolean hasColumnType(int col, Type type) {
        if (m_indexColumns.containsKey(col) && type == m_indexColumns.get(col)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rows are [LOWER, UPPER, ...] sorted by LOWER, and both bounds are inclusive. Values outside
     * the table's span go to returnZeroOrNull. The first and last rows are tested directly before
     * the loop. For rows 0..10, 11..20 and 21..30 and the value 15, mid = (0+2+1)/2 = 1, which
     * matches. The value 10.5 falls in a gap: high drops to 0 and the result is zero or null.
     */
    protected Object binarySearch(double[][] inputArray, double val) {
        int high;
        int low = 0;
        int mid;



        if (inputArray == null || inputArray.length == 0) { // check for null values
            Log.info("Leere Tabelle! BinarySearch returns null");
            return null;
        }

        high = inputArray.length - 1;

        if (inputArray[low][0] > val || inputArray[high][1] < val) {
            return returnZeroOrNull();
        } else if (inputArray[low][0] <= val && inputArray[low][1] >= val) {
            return returnValue(inputArray, low);
        } else if (inputArray[high][0] == val && inputArray[high][1] >= val) {
            return returnValue(inputArray, high);
        }

        while (low < high) {
            // Rounding mid up keeps low = mid moving forward, so the loop ends.
            mid = (low + high + 1) / 2; // find the midpoint of the array

            if (inputArray[mid][0] <= val && inputArray[mid][1] >= val) {
                return returnValue(inputArray, mid);
            } else if (inputArray[mid][1] <= val) {
                low = mid;              // search the upper part next
            } else {
                high = mid - 1; // next iteration between low to the mid - 1.
            }
        }
        return returnZeroOrNull();
    }

    protected Object returnZeroOrNull() {
        // Column 2 is COEFF, so a miss there counts as a zero coefficient. Other columns give
        // null.
        return valueColumn == 2 ? 0 : null;
    }

    /**
     * Outside the COEFF column, the value is rounded to a character. A word character (letter,
     * digit or underscore) is returned as a one-letter String, so 65.0 read from text returns "A".
     * Other values stay double: 5.0 returns 5.0.
     */
    protected Object returnValue(double[][] inputArray, int index) {
        double value = inputArray[index][valueColumn];
        String valString = String.valueOf((char)Math.round(value));
        return (valueColumn != 2 && Pattern.matches("\\w",valString)?
                valString : value);
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /**
     * Used only in the eval log line: 1 gives the value column, any other number the key column.
     */
    protected String getReplacement(int which) {
        return String.valueOf(which == 1 ? valueColumn : keyColumn);
    }

    protected IFExpression[] getExpandedOperands() {
        return m_expandedOperands;
    }

    protected boolean isFlagged() {
        return flagged;
    }

    protected void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
