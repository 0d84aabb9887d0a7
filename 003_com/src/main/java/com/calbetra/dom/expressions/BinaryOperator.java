/*
 * Evaluates a two-operand node of an expression tree. The four arithmetic operators are handed to
 * NumberMath in eval. Comparisons and AND/OR go through evaluateOrCount and compare, which yield a
 * Boolean, or an Integer count of matching elements when the left value is an Enumeration. The int
 * operator code chosen at construction selects every behaviour, including the symbol printed by
 * toString and unparse. The constructor can register this node as parent of both operands, and
 * disconnectOperands undoes those links recursively down the tree.
 */
package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.Log;

import java.util.Calendar;
import java.util.Enumeration;

/**
 * <b>OpBinary</b> is an expression that represents a binary operation, such
 * as addition, subtraction or equality check.
 *
 */
public class BinaryOperator extends NumericExpression {

        /**
         * Holds one of the constants ADD through OR. Any other value reaches compare through
         * eval's default branch and throws IllegalArgumentException there, while getSymbol returns
         * null for it.
         */
        private int operator;

        /**
         * Both operands are evaluated afresh on every eval call; no result is cached in this node.
         */
        private IFExpression left = null;
        private IFExpression right = null;

        /**
         * Codes 1 to 4 are arithmetic and are handled directly in eval. Codes 5 to 12 fall to
         * eval's default branch and are decided by compare.
         */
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

        public BinaryOperator(int operator, IFExpression left,
                IFExpression right, boolean updateReferences) {
                this.operator = operator;
                this.left = left;
                this.right = right;

                // When updateReferences is true both operands must be non-null, because addParent
                // is called on each. With false, the parent links are left as they are.
                if (updateReferences) {
                        left.addParent(this);
                        right.addParent(this);
                }
        }

        /**
         * If the left operand is an <b>Enumeration</b>, counts the elements
         * for which the operator holds against the right operand.
         * Otherwise the result of applying the operator to the two operands
         * is returned.
         */
        private Object evaluateOrCount(Object op1, Object op2) {
                // The loop consumes the Enumeration, so the same Enumeration object yields a count
                // only once. For example, elements 1, 5 and 7 with GREATER against a right value
                // of 4 give Integer 2.
                if (op1 instanceof Enumeration) {
                        int count = 0;
                        Enumeration en = (Enumeration) op1;
                        while (en.hasMoreElements()) {
                                if (compare(en.nextElement(), op2)) {
                                        count++;
                                }
                        }
                        return new Integer(count);
                } else {
                        // A plain left value gives a single Boolean result instead of a count.
                        return new Boolean(compare(op1, op2));
                }
        }

        /**
         * Applies the comparison or logical operator defined earlier to the
         * two values.
         */
        private boolean compare(Object op1, Object op2) {
                // Every branch of every case returns, so no case falls through into the next one.
                switch (operator) {
                case EQUAL:
                        // Two nulls are equal, and a single null is unequal to any non-null value.
                        if (op1 == null) {
                                if (op2 == null)
                                        return true;
                                else
                                        return false;
                        } else if (op2 == null) {
                                return false;
                        } else if (op1 instanceof Number
                                && op2 instanceof Number) {
                                // Numbers are compared by their double values, so Integer 3 equals
                                // Double 3.0 and Long 3 equals Integer 3.
                                return ((Number) op1).doubleValue() == ((Number) op2)
                                        .doubleValue();
                        } else if (op1.getClass() == op2.getClass()) {
                                // Values of the same class use equals. Values of different classes
                                // fall back to comparing their toString output, so the String
                                // "true" equals Boolean.TRUE.
                                return op1.equals(op2);
                        } else {
                                return op1.toString().equals(op2.toString());
                        }
                // Each branch mirrors EQUAL with the result negated: null against non-null is
                // unequal, and mixed classes compare their strings.
                case NOT_EQUAL:

                        if (op1 == null) {
                                if (op2 != null)
                                        return true;
                                else
                                        return false;
                        } else if (op2 == null) {
                                return true;
                        } else if (op1 instanceof Number
                                && op2 instanceof Number) {
                                return ((Number) op1).doubleValue() != ((Number) op2)
                                        .doubleValue();
                        } else if (op1.getClass() == op2.getClass()) {
                                return !op1.equals(op2);
                        } else {
                                return !op1.toString().equals(op2.toString());
                        }

                case GREATER:
                        // A null left value is never greater, while any non-null left value counts
                        // as greater than a null right value.
                        if (op1 == null) {
                                return false;
                        } else if (op2 == null) {
                                return op1 != null;
                        } else if (op1 instanceof Calendar) {
                                // Calendar.after returns false when the right value is not a
                                // Calendar, so a date never compares greater than a number.
                                return ((Calendar) op1).after(op2);
                        } else {
                                try {
                                        // Non-Calendar values must both be Number. Any other type
                                        // raises ClassCastException, which is logged with both
                                        // class names and treated as false.
                                        return ((Number) op1).doubleValue() > ((Number) op2)
                                                .doubleValue();
                                } catch (ClassCastException cce) {
                                        Log.error("Types not comparable (>): "
                                                + op1.getClass().getName()
                                                + ", "
                                                + op2.getClass().getName());
                                        return false;
                                }
                        }

                case LESS:
                        // Unlike GREATER, a null on either side makes LESS false.
                        if (op1 == null) {
                                return false;
                        } else if (op2 == null) {
                                return false;
                        } else if (op1 instanceof Calendar) {
                                return ((Calendar) op1).before(op2);
                        } else {
                                try {
                                        return ((Number) op1).doubleValue() < ((Number) op2)
                                                .doubleValue();
                                } catch (ClassCastException cce) {
                                        Log.error("Types not comparable (<): "
                                                + op1.getClass().getName()
                                                + ", "
                                                + op2.getClass().getName());
                                        return false;
                                }
                        }

                case GREATER_EQUAL:
                        if (op1 == null) {
                                return false;
                        } else if (op2 == null) {
                                return op1 != null;
                        } else if (op1 instanceof Calendar) {
                                // Calendar.equals requires the same instant and the same calendar
                                // parameters, so two equal instants in different time zones pass
                                // only through the after check, which fails for them.
                                return ((Calendar) op1).equals(op2)
                                        || ((Calendar) op1).after(op2);
                        } else {
                                try {
                                        return ((Number) op1).doubleValue() >= ((Number) op2)
                                                .doubleValue();
                                } catch (ClassCastException cce) {
                                        Log.error("Types not comparable (>=): "
                                                + op1.getClass().getName()
                                                + ", "
                                                + op2.getClass().getName());
                                        return false;
                                }
                        }

                case LESS_EQUAL:
                        // As with LESS, a null on either side gives false, so null <= null is
                        // false even though null == null is true.
                        if (op1 == null) {
                                return false;
                        } else if (op2 == null) {
                                return false;
                        } else if (op1 instanceof Calendar) {
                                return ((Calendar) op1).equals(op2)
                                        || ((Calendar) op1).before(op2);
                        } else {
                                try {
                                        return ((Number) op1).doubleValue() <= ((Number) op2)
                                                .doubleValue();
                                } catch (ClassCastException cce) {
                                        Log.error("Types not comparable (<=): "
                                                + op1.getClass().getName()
                                                + ", "
                                                + op2.getClass().getName());
                                        return false;
                                }
                        }

                case AND:
                        // AND is false when either side is null. Otherwise both sides must be
                        // Boolean: TRUE and TRUE give true, while TRUE and a Long give a logged
                        // error and false.
                        if (op1 == null || op2 == null) {
                                return false;
                        } else
                                try {
                                        return ((Boolean) op1).booleanValue()
                                                && ((Boolean) op2)
                                                        .booleanValue();
                                } catch (ClassCastException cce) {
                                        Log.error("Types must be boolean (&): "
                                                + op1.getClass().getName()
                                                + ", "
                                                + op2.getClass().getName());
                                        return false;
                                }
                case OR:
                        try {
                                // OR treats a null operand as false and returns the other side's
                                // value, so null | TRUE is true and null | null is false.
                                if (op1 == null) {
                                        if (op2 == null)
                                                return false;
                                        else
                                                return ((Boolean) op2)
                                                        .booleanValue();
                                } else if (op2 == null) {
                                        return ((Boolean) op1).booleanValue();
                                } else
                                        return ((Boolean) op1).booleanValue()
                                                || ((Boolean) op2)
                                                        .booleanValue();
                        } catch (ClassCastException cce) {
                                // The null checks are needed because a cast can fail while the
                                // other side is null, for example null | "x".
                                Log.error("Types must be boolean (|): "
                                        + (op1 == null
                                                ? "null"
                                                : op1.getClass().getName())
                                        + ", "
                                        + (op2 == null
                                                ? "null"
                                                : op2.getClass().getName()));
                                return false;
                        }

                default:
                        // Reached for any code outside 1 to 12, since eval handles 1 to 4 itself
                        // and only 5 to 12 have cases here.
                        throw new java.lang.IllegalArgumentException(
                                "Unknown operator " + operator + " used in OpBinary.");
                }
        }

        /**
         * Removes this node from each operand's parents, then recurses so the whole subtree is
         * detached. Both operands must be non-null.
         */
        public void disconnectOperands() {
                left.removeParent(this);
                left.disconnectOperands();
                right.removeParent(this);
                right.disconnectOperands();
        }

        /**
         * @see com.calbetra.dom.expressions.IFExpression#eval()
         */
        public Object eval() {

                // Arithmetic operands are cast to Number, so a non-numeric operand throws
                // ClassCastException to the caller instead of being logged.
                switch (operator) {
                case ADD:
                        return NumberMath.addNumbers(
                                (Number) left.eval(),
                                (Number) right.eval());
                case SUBTRACT: {
                        Object leftVal = left.eval();
                        Object rightVal = right.eval();
                        // If either side is a Calendar, the subtraction becomes date arithmetic
                        // with Calendar.DAY_OF_YEAR passed as the field. The left value must then
                        // be a Calendar or the cast fails, while the right value may be any
                        // object.
                        if (leftVal instanceof Calendar
                                || rightVal instanceof Calendar) {
                                return NumberMath.dateArithmetic(
                                        (Calendar) leftVal,
                                        rightVal,
                                        Calendar.DAY_OF_YEAR);
                        } else {
                                return NumberMath.subtractNumbers(
                                        (Number) leftVal,
                                        (Number) rightVal);
                        }
                }

                case MULTIPLY:
                        return NumberMath.multiplyNumbers(
                                (Number) left.eval(),
                                (Number) right.eval());
                case DIVIDE:
                        return NumberMath.divideNumbers(
                                (Number) left.eval(),
                                (Number) right.eval());
                default:
                        // Both operands are evaluated before compare runs, so AND and OR never
                        // skip evaluating the right side.
                        return evaluateOrCount(left.eval(), right.eval());
                }
        }

        public String getSymbol() {
                switch (operator) {
                case ADD:
                        return "+";
                case SUBTRACT:
                        return "-";
                case MULTIPLY:
                        return "*";
                case DIVIDE:
                        return "/";
                case EQUAL:
                        return "==";
                case NOT_EQUAL:
                        return "!=";
                case GREATER:
                        return ">";
                case LESS:
                        return "<";
                case GREATER_EQUAL:
                        return ">=";
                case LESS_EQUAL:
                        return "<=";
                case AND:
                        return "&";
                case OR:
                        return "|";
                }
                // Reached only for an unknown operator code. toString and unparse then print the
                // text null as the symbol.
                return null;
        }

        public String toString() {
                StringBuffer buffer = new StringBuffer();
                String symbol = getSymbol();
                // Prefix form using the operands' toString, for example +(a,b).
                buffer.append(symbol).append("(").append(left).append(",").append(
                        right).append(")");
                return buffer.toString();
        }

        public String unparse() {
                StringBuffer buffer = new StringBuffer();
                String symbol = getSymbol();
                // Prefix form separated by spaces, built from the operands' unparse. A GREATER
                // node over operands that unparse to x and 3 gives "> x 3".
                buffer.append(symbol).append(' ').append(
                        left.unparse()).append(' ').append(right.unparse());
                return buffer.toString();
        }

}
