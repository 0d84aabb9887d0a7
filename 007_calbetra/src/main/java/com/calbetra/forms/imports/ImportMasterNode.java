/*
 * An import node bound to one repeating master form in the target model. It sums the matches of
 * its ImportInstanceNode children and, before importing, calls applyToMasterGroup once for each
 * source row beyond the target's row count. reset then sets targetIndex to 0 and resets every
 * child; instance children move the index forward with nextInstance.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class ImportMasterNode extends AbstractImportNode {
	private int extraRows = -1;
	private int targetIndex = -1;
	public ImportMasterNode(Element elem) {
		super(elem);
	}
	// Remove rows in target, if the sum of source rows exceeds the master forms present in target
	protected void removeExtraRows() {
		int extraRows = getExtraRows();
		FormNode targetNode = (FormNode) getTargetModel().getValueContainer(getTargetMasterId());
		for (; extraRows > 0; --extraRows) {
			((FormsetNode) targetNode.getParent()).applyToMasterGroup(getTargetMasterId());
		}
	}

	public int getIndex() {
		return targetIndex;
	}

	protected DocumentImportNode getParentGroup() {
		return (DocumentImportNode) getParent().getParent();
	}

	public String getTargetMasterId() {
		return getAttr("target-master-id");
	}

	public void nextInstance() {
		targetIndex++;
	}

	public int getExtraRows() {
		// Cached after the first call. Example: 3 target instances with an index increment of 2
		// give 6 rows; children matching 4 and 5 give 9, so extraRows is 3. A negative difference
		// becomes 0.
		if (extraRows < 0) {
			FormNode targetNode = (FormNode) getTargetModel().getValueContainer(getTargetMasterId());
			int targetRows = targetNode.getInstanceCount() * targetNode.getIndexIncrement();
			int sourceRows = 0;

			Enumeration children = new ChildNodeEnumeration(getElement().getChildNodes());
			while (children.hasMoreElements()) {
				ImportInstanceNode field = (ImportInstanceNode) children.nextElement();
				sourceRows += field.countMatches();
			}
			extraRows = sourceRows - targetRows;
			if (extraRows < 0)
				extraRows = 0;
		}
		return extraRows;
	}

	public void reset() {
		removeExtraRows();
		targetIndex = 0;
		Enumeration children = new ChildNodeEnumeration(getElement().getChildNodes());
		while (children.hasMoreElements()) {
			ImportCallbacks field = (ImportCallbacks) children.nextElement();
			field.reset();
		}
	}
}
