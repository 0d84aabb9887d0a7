/*
 * Gathers broken-rule descriptions by running every child RulesContainer once for each instance of
 * the form named by the "master-form" attribute. The current pass number is kept in instanceIndex
 * and can be read through getInstanceIndex. Field and column titles come from this element's own
 * attribute, or else from the nearest ancestor that has one. isBroken reports whether such a
 * collection yields at least one description.
 */
package com.calbetra.forms.analyse;

import com.calbetra.util.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class RepeatedInstanceNode extends BaseNode implements RulesContainer {
	public static final String INSTANCE_TAG = "instance";
	public static final String MASTER_FORM_TAG = "master-form";
	public static final String FIELD_TITLE_TAG = "field-title";
	public static final String COLUMN_TITLE_TAG = "column-title";

	/**
	 * index of the master form instance currently being processed
	 */
	protected int instanceIndex = -1;

public RepeatedInstanceNode(Element element) {
	super(element);
}
protected int currentInstanceIndex() {
	return this.instanceIndex;
}
	public String getFieldTitle() {
		if (hasAttr(FIELD_TITLE_TAG)) { // gets first found title in the parent's DOM tree
			return getAttr(FIELD_TITLE_TAG);
		} else {
			// Walks up the parent chain, which requires each parent to be a RulesContainer, until
			// some ancestor has the attribute.
			return ((RulesContainer) getParentNode2()).getFieldTitle();
		}
	}
public String getColumnTitle() {
	if (hasAttr(COLUMN_TITLE_TAG)) { // gets first found title in the parent's DOM tree
		return getAttr(COLUMN_TITLE_TAG);
	} else {
		return ((RulesContainer) getParentNode2()).getColumnTitle();
	}
}
public void collectBrokenRuleDescriptions(Vector descriptions, ModelContext model, PackageLoader templateLoader) {
	String formSPath = getAttr(MASTER_FORM_TAG);
	FormNode masterForm = (FormNode) model.findElement(formSPath);
	int instances = masterForm.getInstanceCount();
	// With zero instances the loop never runs. Only a negative count is logged as not
	// instantiable.
	if (instances >= 0) {
		for (instanceIndex = 0; instanceIndex < instances; ++instanceIndex) {
			for (Enumeration e = new com.calbetra.dom.ChildNodeEnumeration(element.getChildNodes()); e.hasMoreElements(); ) {
				// Children must implement RulesContainer. Each one appends to the shared
				// descriptions vector on every pass, so three instances mean three calls per
				// child.
				RulesContainer rule = (RulesContainer) e.nextElement();
				rule.collectBrokenRuleDescriptions(descriptions, model, templateLoader);
			}
		}
	} else {
		Log.warn("instance rule: form " + formSPath + " is not instantiable.");
	}
}
/**
 * Same padding rule as InstanceRuleNode: index 5 turns "x..y" into "x05y".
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
public int getInstanceIndex() {
	return instanceIndex;
}

/**
 * Broken when collecting gives at least one broken rule description.
 */
public boolean isBroken(ModelContext model, PackageLoader loader) {
    // A fresh vector means that descriptions collected earlier do not count. Calling this also
    // re-runs the per-instance loop, which moves instanceIndex.
    Vector broken = new Vector();
    collectBrokenRuleDescriptions(broken, model, loader);
    return !broken.isEmpty();
}
}
