package com.calbetra.deductions.children.functions;

import com.calbetra.deductions.children.DeductionRangeRepository;
import com.calbetra.dom.expressions.ColumnReference;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelField;
import com.calbetra.util.ErrorLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This function retrieves one single deduction value from the deduction ranges
 * of this function. Several operands are combined into the key to look up.
 * 
 * <pre>
 * General structure of the operands:
 * 
 *   (base,       <-- base used to combine the values into one key, 0 for boolean values
 *    column,     <-- column to return (as defined in DEDUCTION table)
 *    key column reference,
 *    obj1, obj2, .....
 *   )
 * </pre>
 * 
 */
public abstract class DeductionFunction extends OpFunction {

  /**
   * Index of the last operand list is operandCount - 1, which remapOperands scans for field names.
   */
  public int operandCount = 4;

  private IFExpression[] m_expandedOperands = null;

  public static Long ZERO = Long.valueOf(0);
  public static Long ONE = Long.valueOf(1);
  
  protected int valueColumn = -1;
  private Long m_base = Long.valueOf(3);
  protected int keyColumn = -1;
  private String m_key = null;
  private String m_constPrefix = "DC_";
  protected String m_name = "";
  private String SEPARATOR = "----";

  protected boolean flagged = false;
  
  // operand positions of constant and index columns
  private Map<Integer, Type> m_indexColumns = new HashMap<Integer, Type>();
  
  protected DataModel m_model = null;
  
  @Override
  public Object eval() {
    if (operands == null) {
      return null;
    }
    
    int nextRowToStart = -1;
    
    long index = 0;
    // Operand 0 is expected to evaluate to a Long; a base of 0 switches all values to boolean
    // digits.
    m_base = (Long) operands[0].eval();
    // Passing reset=false keeps value and key columns fixed after the first evaluation.
    setOperands(operands[1], operands[2], false);
    for (IFExpression m : operands) {
      if (m instanceof ModelField) {
        ((ModelField)m).setModel(m_model);
      }
    }
    int nFoundForIndex = 0;
    // Base 0 (boolean) packs digits in base 2, e.g. true,false,true gives index 1*4+0*2+1 = 5.
    long b = m_base == 0 ? 2 : m_base;
    // Operands from 3 on are the expanded fields registered by remapOperands.
    for (int i = 3; i < operands.length; i++) {
      Long tmpResult = ZERO;
      if (isIndexColumn(i, Type.CONST)) {
        tmpResult = getValue(operands[i].eval());
        index = index * b + (tmpResult != null ? tmpResult : 0);
      } else {
        IFList listModel = (IFList) operands[i];
        if (isIndexColumn(i, Type.INDEX_COLUMN)) {
          // Only the first index column resets the remembered key; later ones search rows for it.
          nextRowToStart = findIndex(listModel, ++nFoundForIndex == 1);
        } else {
          if (nextRowToStart != -1) {
            tmpResult = getValue(listModel.getValue(nextRowToStart));
            index = index * b + (tmpResult != null ? tmpResult : 0);
          } else {
            // A missing row still shifts the index by one digit so later digits keep their
            // positions.
            index = index * b;
          }
        }
      }
    }
    double[][] range = DeductionRangeRepository.getRange(getName());    
    // The range table is looked up by the function name, so setName must run before eval.
    Object retval = binarySearch(range, index);
    ErrorLog.debug(String.format("called %s.eval with %s and id %s %d %s", getClass().getName(), getReplacement(1), getReplacement(2), index, retval));
    return retval;
  }

  /**
   * Sets {@link DeductionFunction#valueColumn} and {@link DeductionFunction#keyColumn} from the operands
   * if they still equal -1.
   * @param valueOperand the operand giving the column of the value to return
   * @param keyOperand the operand which is related to column id
   * @param reset if true both indices will be set to the new value
   */
  protected void setOperands(IFExpression valueOperand, IFExpression keyOperand, boolean reset) {
    if (valueColumn == -1 || reset) {
      valueColumn = ((Number) valueOperand.eval()).intValue();
    }
    if (keyColumn == -1 || reset) {
      keyColumn = ((ColumnReference) keyOperand).getColumnIndex();
    }
    
  }

  @Override
  public int getOperandCount() {
    return operandCount;
  }
  
  private Long getValue(Object inObj) {
    Long tmpResult = ZERO;
    // with a base of zero the value is a boolean
    if (ZERO.equals(m_base)) {
      Boolean v = (Boolean) inObj;
      tmpResult = Boolean.TRUE.equals(v) ? ONE : ZERO;
    }
    else {
      // Non-boolean values must already be Long; any other type fails the cast.
      tmpResult = (Long) inObj;
    }
    return tmpResult;
  }
  
  private int findIndex(IFList listModel, boolean reset) {
    if (keyColumn < 0) {
      return -1;
    }

    int nextRowToStart = -1;
    
    // reset on first business id
    if (reset) {
      // On reset the key column index is also used as the starting row.
      m_key = (String) listModel.getValue(keyColumn);
      nextRowToStart = keyColumn;
    } else {
      if (m_key == null) {
        return -1;
      }
      int index = -1;
      boolean keyFound = true;
      // Scanning stops at the first row whose value equals m_key; if none matches, -1 is returned.
      while (index + 1 < listModel.size() && keyFound) {
        index++;
        keyFound = !m_key.equals(listModel.getValue(index));
      }
      // for debugging
      ErrorLog.debug(String.format("my index is %d", index));
      if (!keyFound) {
        nextRowToStart = index;
      }
    }
    
    return nextRowToStart;
  }

  protected boolean isCacheable() {
    return true;
  }
  
  private boolean hasConstPrefix(String s) {
    return s.startsWith(m_constPrefix);
  }
  
  /**
   * Generates and returns a new array of IFExpressions: the re-expanded operands before the last list,
   * the model fields named by the entries of that list and the remaining operands.
   * The positions of the fields are registered as constant or index columns.
   * 
   * @param currentOperands must be the current operand list. Usually this is {@link DeductionFunction#operands}.
   * @return an array of IFExpressions where the entries of the last list are replaced by model fields.
   */
  protected IFExpression[] remapOperands(IFExpression[] currentOperands) {
    IFExpression[] reexpandedCurrentOperands = reexpand(currentOperands);
    int d = getOperandCount()-1;
    
    // scan the last IFList
    IFList listModel = (IFList) reexpandedCurrentOperands[d];

    Enumeration values = listModel.getEntries();
    
    List<IFExpression> someOperands = new ArrayList<IFExpression>();
    
    for (int i=0;i<d;i++) {
      reexpandedCurrentOperands[i].setParent(this);
      someOperands.add(reexpandedCurrentOperands[i]);
    }
    
    boolean moreElements;
    // number of fields since the start or the last separator
    int fieldsInGroup = 0;
    int size = d;
    do {
      // The list must hold at least one entry, since nextElement is called before hasMoreElements
      // is checked.
      String k = (String) ((IFExpression)values.nextElement()).eval();
      boolean isSeparator = SEPARATOR.equals(k);
      boolean followsField = fieldsInGroup != 0;
      if (!isSeparator && k != null) {
        IFExpression aField = (IFExpression) listModel.getModel().getField(k);
        aField.setParent(this);
        someOperands.add(aField);
        
        // The first field after the start or a separator marks an index column; fields with the
        // DC_ prefix are always marked as constants.
        if (!followsField || hasConstPrefix(k)) {
          addIndexColumn(size, hasConstPrefix(k) ? Type.CONST : Type.INDEX_COLUMN);
        }
        fieldsInGroup++;
      } else {
        fieldsInGroup = 0;
      }
      moreElements = values.hasMoreElements();
      // Separators do not occupy an operand slot, so recorded positions match the final operand
      // array.
      size += isSeparator ? 0 : 1;
    } while (moreElements); 
    
    // copy the rest of arguments
    for ( int i = d + 1; i < getOperandCount(); i++) {
      someOperands.add(reexpandedCurrentOperands[i]);
    }
    
    return loadExpandedOperands(someOperands);
  }

  public abstract IFExpression[] reexpand(IFExpression[] currentOperands);
  
  @Override
  protected void setModel(DataModel aModel) {
    m_model = aModel;
  }
  
  /**
   * Copies the list of operands to an IFExpression array and returns the new array.
   * 
   * @param operands operand list
   * @return operands list as IFExpression array
   */
  protected IFExpression[] loadExpandedOperands(List<IFExpression> operands) {
    IFExpression[] expressionsArray = new IFExpression[operands.size()];
    operands.toArray(expressionsArray);
    return expressionsArray;
  }

  protected void addIndexColumn(int index, Type type) {
    m_indexColumns.put(index, type);
  }
  
  protected boolean isIndexColumn(int index, Type type) {
    return m_indexColumns.containsKey(index) && type == m_indexColumns.get(index);
  }

  protected Object binarySearch(double[][] a, double x) {
    if (a == null) {
      ErrorLog.debug("Leere Tabelle! BinarySearch returns null");
      return null;
    }
    int low = 0;
    int high = a.length - 1;

    // Rows must be sorted by LOWER, as the query orders them; x outside the whole table gives zero
    // or null.
    if (a[low][0] > x || a[high][1] < x) {
      return returnZeroOrNull();
    }
    if (a[low][0] <= x && a[low][1] >= x) {
      return returnValue(a, low);
    }
    if (a[high][0] == x && a[high][1] >= x) {
      return returnValue(a, high);
    }
    while (low < high) {
      // Rounds mid up so that low = mid always makes progress and the loop ends.
      int mid = (low + high +1) / 2;
      if (a[mid][0] <= x && a[mid][1] >= x) {
        return returnValue(a, mid);
      }
      if (a[mid][1] <= x) {
        low = mid;
      } else {
        high = mid - 1;
      }
    }
    return returnZeroOrNull();
  }

  protected Object returnZeroOrNull() {
    if (valueColumn == 2) {
      // Column 2 is COEFF, which defaults to 0 instead of null when nothing matches.
      return 0;
    }
    return null;
  }

  protected Object returnValue(double[][] a, int nIndex) {
    double d = a[nIndex][valueColumn];
    // Values outside COEFF that round to a word character are returned as that one-character
    // string, e.g. 65.0 becomes "A".
    String s = String.valueOf((char) Math.round(d));
    return valueColumn != 2 && Pattern.matches("\\w", s) ? s : d;
  }
  
  public String getName() {
    return m_name;
  }
  
  public void setName(String aName) {
    m_name = aName;
  }
  
  /**
   * @param index defines which replacement value to get. 1: first replacement 2: second replacement.
   * @return the requested replacement value
   */
  protected String getReplacement(int index) {
    // Any index other than 1 returns the key column.
    return String.valueOf(index == 1 ? valueColumn : keyColumn);
  }

  /**
   * @return the expanded operands
   */
  protected IFExpression[] getExpandedOperands() {
    return this.m_expandedOperands;
  }

  protected boolean isFlagged() {
    return flagged;
  }
  
  protected void setFlagged(boolean isFlagged) {
    this.flagged = isFlagged;
  }
}
