/*
 * Evaluates a two-operand expression node chosen by an integer operator code. eval does the
 * arithmetic codes itself through NumberMath. Every other code goes to compareOperands, which
 * calls compareValues once, or once per element when the left value is an Enumeration. The
 * constructor can make this node the owner of both operand expressions, and disconnectOperands
 * undoes that down the whole tree. getSymbol maps the code back to its operator text, which
 * toString uses in a bracketed prefix form and unparse in a space-separated prefix form.
 */
package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.Log;

import java.util.Calendar;
import java.util.Enumeration;

public class BinaryOp extends NumericExpression {

    public static final int ADD = 1;
    public static final int SUBTRACT = 2;
    public static final int MULTIPLY = 3;
    public static final int DIVIDE = 4;
    public static final int EQUAL = 5;
    public static final int NOT_EQUAL = 6;
    public static final int GREATER = 7;
    public static final int LESS = 8;
    public static final int GREATER_EQUAL = 9;
    public static final int LESS_EQUAL = 10;
    public static final int AND = 11;
    public static final int OR = 12;


    /**
     * Holds one of the twelve constants above; any other value makes getSymbol return null and
     * makes compareValues throw IllegalArgumentException.
     */
    private int operator;
    private IFExpression left = null;
    private IFExpression right = null;

    public BinaryOp(int operator, IFExpression leftExpr, IFExpression rightExpr, boolean bIncludeModelListeners) {
		this.operator = operator;
		left = leftExpr;
		right = rightExpr;
		// When requested, passes this node to each operand's onModelChanged so the operands record
		// it as their owner; both operands must then be non-null.
		if (bIncludeModelListeners) {
			leftExpr.onModelChanged(this);
			rightExpr.onModelChanged(this);
		}
	}
	
	/**
	 * Returns a Boolean for plain values. When left is an Enumeration, it consumes it and returns
	 * an Integer count of the elements that satisfy the operator against right; for example,
	 * elements 1, 2, 3 with GREATER and right 1 give 2.
	 */
	private Object compareOperands(Object left, Object right){
		/* If left is an enumeration, the number of matching elements is returned */
		if(left instanceof Enumeration){
			int matches = 0;
			Enumeration iter = (Enumeration)left;
			while(iter.hasMoreElements()){
				if(compareValues(iter.nextElement(), right)){
					matches++;
				}
			}
			return new Integer(matches);
		/* Normal case - probing the expression as boolean and return the value */
		}else{
			return new Boolean(compareValues(left, right));
		}
	}
	

    // We could optimize this a bit. Compare first with pattern match:
    // operator ... left ... right ...
    private boolean compareValues(Object left, Object right) {
        // Null handling differs per operator: EQUAL treats two nulls as equal, the ordering
        // operators return false for a null left, AND returns false for any null, and OR treats
        // null as false.
        switch (operator) {
           case EQUAL:
              if (left == null) {
                  return (right == null) ? true : false;
              }
              if (right == null) {
                 return false;
              }
              // Numbers of different classes compare by double value, so Integer 3 equals Double
              // 3.0.
              if ((left instanceof Number) && (right instanceof Number)) {
                 return (((Number) left).doubleValue() == ((Number) right).doubleValue());
              }
              // Values of different classes fall back to their string forms, so the String "3"
              // equals the Integer 3 here.
              return (left.getClass() == right.getClass()) ? left.equals(right) :
                 left.toString().equals(right.toString());
           case NOT_EQUAL:
              if (left == null) {
                 return (right != null);
              }
              if (right == null) {
                 return true;
              }
              if ((left instanceof Number) && (right instanceof Number)) {
                 return (((Number) left).doubleValue() != ((Number) right).doubleValue());
              }
              // NOT_EQUAL gives the exact negation of EQUAL in every case, nulls included.
              return (left.getClass() == right.getClass()) ? !left.equals(right) :
                 !left.toString().equals(right.toString());
           case GREATER:
              if (left == null) return false;
              // A non-null left counts as greater than a null right, while LESS below returns
              // false for a null right.
              if (right == null) return (left != null);
               // if only left or right is a date...
              if (left instanceof java.util.Calendar) {
                  // Calendar.after returns false when right is not a Calendar, so a date compared
                  // with a number is never greater.
                  return ((java.util.Calendar)left).after(right);
              }
              // try as Number
              try {
                  // Non-Calendar operands are cast to Number. Any other type, including a Calendar
                  // on the right only, lands in the catch, is logged with the unparsed expression
                  // and yields false.
                  return (((Number) left).doubleValue() > ((Number) right).doubleValue());
              } catch (ClassCastException e) {
                  Log.error("Types not comparable (>): " + left.getClass().getName()
                          + ", " + right.getClass().getName()
                          + "; expression: " + unparse());
                  return false;
              }
          case LESS:
              if (left == null) return false;
              if (right == null) return false;
               // if only left or right is a date...
              if (left instanceof java.util.Calendar) {
                  return ((java.util.Calendar)left).before(right);
              }
              // try as Number
              try {
                  return (((Number) left).doubleValue() < ((Number) right).doubleValue());
              } catch (ClassCastException e) {
                  Log.error("Types not comparable (<): " + left.getClass().getName()
                      + ", " + right.getClass().getName()
                      + "; expression: " + unparse());
                  return false;
              }
          case GREATER_EQUAL:
              if (left == null) return false;
              if (right == null) return (left != null);
               // if only left or right is a date...
               if (left instanceof java.util.Calendar) {
                  // Equality is tested first because after alone is false for equal times.
                  if (((java.util.Calendar)left).equals(right)) return true;
                  return ((java.util.Calendar)left).after(right);
               }
              // try as Number
              try {
                  return (((Number) left).doubleValue() >= ((Number) right).doubleValue());
              } catch (ClassCastException e) {
                  Log.error("Types not comparable (>=): " + left.getClass().getName()
                      + ", " + right.getClass().getName()
                      + "; expression: " + unparse());
                  return false;
              }
          case LESS_EQUAL:
              if (left == null) return false;
              if (right == null) return false;
               // if only left or right is a date...
               if (left instanceof java.util.Calendar) {
                  if (((java.util.Calendar)left).equals(right)) return true;
                  return ((java.util.Calendar)left).before(right);
               }
              // try as Number
              try {
                  return (((Number) left).doubleValue() <= ((Number) right).doubleValue());
              } catch (ClassCastException e) {
                  Log.error("Types not comparable (<=): " + left.getClass().getName()
                      + ", " + right.getClass().getName()
                      + "; expression: " + unparse());
                  return false;
              }
          case AND:
              // Any null operand makes AND false before the casts; non-Boolean operands are logged
              // and give false.
              if ((left == null) || (right == null)) return false;
              try {
                  return (Boolean) left && (Boolean) right;
              } catch (ClassCastException e) {
                  Log.error("Types must be boolean (&): "
                            + left.getClass().getName()
                            + ", " + right.getClass().getName()
                            + "; expression: " + unparse());
                  return false;
              }
          case OR:
              try {
                  // OR treats a null side as false and returns the other side's value, so null |
                  // true is true and null | null is false. The log message guards against null
                  // because one side may be null when a cast fails.
                  if (left == null) {
                      if (right == null) return false;
                      return (Boolean) right;
                  }
                  if (right == null) {
                      return (Boolean) left;
                  }
                  return ((Boolean) left) || ((Boolean) right);
              } catch (ClassCastException e) {
                  Log.error("Types must be boolean (|): "
                            + ((left == null) ? "null" : left.getClass().getName())
                            + ", " + ((right == null) ? "null" : right.getClass().getName())
                            + "; expression: " + unparse());
                  return false;
              }
          default:
              throw new IllegalArgumentException("Unknown operator "
                    + operator + " used in OpBinary.");
        }
    }


	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#disconnectOperands()
	 */
	public void disconnectOperands() {
		// Each operand first drops this node as owner, then recurses into its own operands,
		// releasing the whole subtree that the constructor registered.
		left.onModelRemoved(this);
		left.disconnectOperands();
		right.onModelRemoved(this);
		right.disconnectOperands();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#eval()
	 */
	public Object eval() {
		switch (operator) {
			case ADD:
			  // Operands are cast to Number before NumberMath sees them, so a non-numeric operand
			  // raises ClassCastException from eval itself.
			  return NumberMath.addNumbers((Number) left.eval(), (Number) right.eval());
			case SUBTRACT:
			  {
			    Object leftValue = left.eval();
			    Object rightValue = right.eval();
			    // Plain subtraction is used only when neither side is a Calendar. If either side
			    // is, left is cast to Calendar and right is passed unchanged together with the
			    // day-of-year field.
			    if (!(leftValue instanceof Calendar) && !(rightValue instanceof Calendar)) {
			      return NumberMath.subtractNumbers((Number) leftValue, (Number) rightValue);
			    }
			    // date arithmetic is done in days
			    return NumberMath.dateArithmetic((Calendar) leftValue, rightValue, Calendar.DAY_OF_YEAR);
			  }
			case MULTIPLY:
			  return NumberMath.multiplyNumbers((Number) left.eval(), (Number) right.eval());
			case DIVIDE:
			  return NumberMath.divideNumbers((Number) left.eval(), (Number) right.eval());
			default:
			  // Codes 5 to 12 and any unknown code go through compareOperands. Both operands are
			  // evaluated first, so AND and OR never short-circuit.
			  return compareOperands(left.eval(), right.eval());
		}
	
	}

	
	public String getSymbol(){
		switch(operator){
		case ADD: return "+";
		case SUBTRACT: return "-";
		case MULTIPLY: return "*";
		case DIVIDE: return "/";
		case EQUAL: return "==";
		case NOT_EQUAL: return "!=";
		case GREATER: return ">";
		case LESS: return "<";
		case GREATER_EQUAL: return ">=";
		case LESS_EQUAL: return "<=";
		case AND: return "&";
		case OR: return "|";
		default: return null;
		}
	}

	public String toString(){
		StringBuilder buf = new StringBuilder();
		// Renders nested prefix form from the children's toString values, for example +(a,b); an
		// unknown operator prints null as its symbol.
		buf.append(getSymbol()).append("(");
		buf.append(left);
		buf.append(",");
		buf.append(right);
		buf.append(")");
		return buf.toString();
	}

	
	public String unparse(){
		StringBuilder buf = new StringBuilder();
		// Gives the bracketless prefix form, for example "> a b", which is the text embedded in
		// the error messages of compareValues.
		buf.append(getSymbol()).append(" ").append(left.unparse()).append(" ").append(right.unparse());
		return buf.toString();
	}
}
