package com.calbetra.dom.expressions;

/** Base class for all n-ary basic operator expressions: an OpFunction, which the parser loads by class name. */
public abstract class OperatorExpression extends OpFunction {

	protected IFExpression[] operands;

	public abstract Object eval();

	/** Returns the number of operands the operator handles. */
	public abstract int getArity();

	public int arity() {
		return getArity();
	}

	/** Returns the name of the operator. */
	public String getName2() {
		// Subclasses override this with the short name used by unparse; this default gives the
		// fully qualified class name.
		return getClass().getName();
	}

	public void disconnectOperands() {
		if (operands != null) {
			for (int i = 0; i < operands.length; i++) {
				// Each operand is detached from this parent before its own subtree is
				// disconnected, recursively down the tree.
				IFExpression expr = (IFExpression) operands[i];
				expr.onModelRemoved(this);
				expr.disconnectOperands();
			}
		}
	}

	protected void setOperands(IFExpression[] operands, boolean interconnect) {
		this.operands = operands;

		if (interconnect) {
			// Parents are only linked when interconnect is true, so disconnectOperands on an
			// unlinked tree still calls onModelRemoved.
			for (int i = 0; i < this.operands.length; i++)
				this.operands[i].onModelChanged(this);
		}
	}

	public String toString() {
		// Unlike unparse, this uses the class name, so its output is for logs and not for parsing
		// back.
		String ret = "\\" + getClass().getName();

		for (int i = 0; i < operands.length; i++)
			ret += " " + operands[i];

		return ret;
	}

    public String unparse() {
    	// Expressions always start with a "\"
        String ret = "\\" + getName2();
        
        for (int i = 0; i < operands.length; i++)
            ret += " " + operands[i].unparse();
            
        return ret;
    }
}
