/*
 * An import node that runs its child import rules once for each source master instance that passes
 * its condition, or once when its type is "fix". reset stores each instance index in
 * currentInstance, which getCount exposes. It runs the children for each accepted instance and
 * then advances the parent ImportMasterNode's target index.
 */
package com.calbetra.forms.imports;

import com.calbetra.model.ModelUtils;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.InstanceController;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class ImportInstanceNode extends AbstractImportNode {
	private int matchCount = -1;
	private int currentInstance = -1;

	public ImportInstanceNode(Element elem) {
		super(elem);
	}

	public int getCount() {
		return isFixed() ? -1 : currentInstance;
	}

	public int countMatches() {
		// Computed on the first call and cached. A fixed node counts 1 or 0, depending on
		// acceptsValue(null).
		if (matchCount < 0) {
			matchCount = 0;
			if (!isFixed()) {
				int instances = getSourceInstanceCount();
				for (int i = 0; i < instances; i++) {
					String cond = getSourceCondition(i);
					if (evaluateCondition(cond, getSourceDocument(), null))
						++matchCount;
				}
			} else { // fixed instance
				if (acceptsValue(null))
					matchCount++;
			}
		}
		return matchCount;
	}

	public String getSourceCondition(int i) {
		String cond = getAttr("source-condition");
		if (cond.length() <= 0)
			return null;
		return ModelUtils.replaceIndex(cond, "..", i);
	}

	public String getSourceMasterId() {
		String id = getAttr("source-master-id");
		if (id.length() <= 0)
			id = ((ImportMasterNode) getParentNode()).getTargetMasterId();
		return id;
	}

	public void advanceTarget() {
		((ImportMasterNode) getParentNode()).nextInstance();
	}

	private boolean isFixed() {
		return "fix".equals(getAttr("type"));
	}

	public int getSourceInstanceCount() {
		if (isFixed())
			return 1;
		InstanceController i = (InstanceController) getSourceDocument().getValueContainer(getSourceMasterId());
		return i.getInstanceCount();
	}

	public void reset() {
		// For a fixed node getSourceInstanceCount is 1, so its children run at most once.
		for (int inst = 0; inst < getSourceInstanceCount(); inst++) {
			currentInstance = inst;
			if (!acceptsValue(null)) // could have variable replaced in condition
				continue;
			Enumeration children = new ChildNodeEnumeration(getElement().getChildNodes());
			while (children.hasMoreElements()) {
				ImportCallbacks child = (ImportCallbacks) children.nextElement();
				child.reset();
			}
			advanceTarget();
		}
	}

}
