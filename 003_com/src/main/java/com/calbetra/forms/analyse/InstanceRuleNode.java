/*
 * Evaluates the child rules once for each instance of the form named by the "master-form"
 * attribute. While the loop runs, the current instance number can be read through
 * getInstanceIndex. The result is the first non-null FieldBinding produced by any child in any
 * pass. If the master form is missing or has no instances, nothing is evaluated and null is
 * returned.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.ModelContext;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class InstanceRuleNode extends BaseNode implements Evaluable {
	public static final String INSTANCE_TAG = "instance";
	public static final String MASTER_FORM_TAG = "master-form";

	/**
	 * index of the master form instance currently being evaluated,
	 * -1 when no evaluation is running
	 */
	private int instanceIndex = -1;

public InstanceRuleNode(Element element) {
	super(element);
}
public boolean hasInstances(ModelContext model) {
	FormNode masterForm = (FormNode) model.findElement(getAttr(MASTER_FORM_TAG));
	if (masterForm == null) {
		return false;
	}
	if (masterForm.getInstanceCount() > 0) {
		return true;
	} else {
		return false;
	}
}
/**
 * Replaces every ".." with the index padded to at least two digits, so ("a..b", 3) gives "a03b"
 * and ("a..b", 12) gives "a12b". A negative index leaves the path unchanged.
 */
public static String expandIndexPlaceholders(String sPath, int idx) {
	if (idx >= 0) {
		String sIdx = (idx > 9) ?
			String.valueOf(idx) : ("0" + idx);
		for (int pos = sPath.indexOf(".."); pos >= 0; pos = sPath.indexOf("..", pos + 2)) {
			sPath = sPath.substring(0, pos) + sIdx + sPath.substring(pos + 2);
		}
	}
	return sPath;
}
public FieldBinding evaluate(Vector ruleMarks, ModelContext model, boolean render) {
	if (hasInstances(model)) {
		FormNode masterForm = (FormNode) model.findElement(getAttr(MASTER_FORM_TAG));
		int instances = masterForm.getInstanceCount();
		FieldBinding arg1 = null;
		for (instanceIndex = 0; instanceIndex < instances; ++instanceIndex) {
			for (Enumeration e = new com.calbetra.dom.ChildNodeEnumeration(element.getChildNodes()); e.hasMoreElements(); ) {
				// Every child must implement Evaluable, or this cast fails.
				Evaluable rule = (Evaluable) e.nextElement();
				FieldBinding result = rule.evaluate(ruleMarks, model, render);
				if (arg1 == null) {
					arg1 = result;
				}
			}
		}
		// Restores the value that means no evaluation is running.
		instanceIndex = -1;
		return arg1;
	}
	return null;
}
public int getInstanceIndex() {
	return instanceIndex;
}
}
