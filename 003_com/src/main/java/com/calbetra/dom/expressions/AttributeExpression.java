package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.IStorageItemListener;

/** Returns the value of the container attribute named by the operand.
  * Returns null if no container is set or the operand evaluates to null.
  * <p>
  * <blockquote><pre>
  * \attribute 4
  * </pre></blockquote>
 */
public class AttributeExpression 
	extends OperatorExpression 
	implements IStorageItemListener
{
	public static final String ATTRIBUTE_NAME = "attribute"; 
	
	private IStorageItem container;
	
	/** Creates an attribute expression for the specified container. */
	public AttributeExpression(IStorageItem container) {
		this.container = container;

		if (container == null) {
			Log.warn("\\attribute may only be " +
				"used in an IFDocumentModel! Target container must be declared " +
				"constant for IFShadowModel.");
		}
	}

	/** Returns the value of the named attribute. */
	public Object eval() {
		if (container != null) {
			Object attrName = operands[0].eval();
			if (attrName != null) {
				// The operand may evaluate to any object; its toString is taken as the attribute
				// name, so 4 looks up "4".
				return container.getAttribute(attrName.toString());				
			}
		}
		return null;
	}

	public int getArity() {
		return 1;
	}
	
	public String getName2() {
		return ATTRIBUTE_NAME;
	}
	
	public void disconnectOperands() {
		super.disconnectOperands();
		if (container != null) {
			container.removeListener(this);
		}
	}
	
	protected void setOperands(IFExpression[] operands, boolean interconnect) {
		super.setOperands(operands, interconnect);
		// The listener is added only when operands are interconnected, matching the removal in
		// disconnectOperands.
		if (interconnect && (container != null)) {
			container.addListener(this);
		}
	}
	
	/** Notification of changes in underlying container. */
	public void onItemChanged(IStorageItem item) {
		// The container is replaced by the notifying item, then the parent is told to re-evaluate.
		this.container = item;
		onModelChanged(null);
	}
}
