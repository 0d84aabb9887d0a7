/*
 * Copies one value from a source model element to a target element, either on its own, under an
 * instance node, or as a column of an ImportTableNode. A ".." in the ids is replaced with getCount
 * for the source and getIndex for the target. When that index is -1, such an id cannot be resolved
 * and the import is skipped. reset configures the target from the source. If the source has its
 * else flag set, reset also registers pending entries with the importer context.
 */
package com.calbetra.forms.imports;

import com.calbetra.model.ModelUtils;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NumericNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;

import org.w3c.dom.Element;

public class ImportValueNode extends AbstractImportNode {
	public ImportValueNode(Element elem) {
		super(elem);
	}
	/**
	 * Called only to build error messages. It returns "ID unspecified" when no attribute is set,
	 * and returns null after logging when a placeholder has index -1. Otherwise it returns the id
	 * with ".." replaced. The target falls back to the source attribute.
	 */
	private String resolveModelId(String name) {
		// determine the id and replace the ".." placeholder with the current index
		String id = getAttr(name);
		if (id.length() <= 0 && "target".equals(name)) {
			id = getAttr("source");
		}
		if (id.length() <= 0)
			return "ID unspecified";
		int index;
		if ("target".equals(name)) {
			index = getIndex();
		} else {
			index = getCount();
		}
		if (index == -1 && (id.indexOf("..") >= 0)) {
			ErrorLog.logError(new StringBuffer("IFImportManager: No Model-Id's with placeholder allowed ").append(
					"if not within instance-node: ").append(toString()).toString());
			return null; // null indicates fatal error
		}
		id = ModelUtils.replaceIndex(id, "..", index);
		return id;
	}
	protected ValueModel getSourceContainer() {
		String id = getAttr("source");
		// -1 means no instance index; an id that still holds ".." then yields null.
		if (getCount() != -1) {
			id = ModelUtils.replaceIndex(id, "..", getCount());
		} else if (id.indexOf("..") != -1) {
			return null;
		}
		ValueModel source = getSourceDocument().findElement(id);
		return source;
	}
	protected IFAbstractNode getTargetNode() {
		String targetID = getAttr("target");
		if (targetID.length() <= 0)
			targetID = getAttr("source");
		if (getIndex() != -1) {
			targetID = ModelUtils.replaceIndex(targetID, "..", getIndex());
		} else if (targetID.indexOf("..") != -1) {
			return null;
		}
		IFAbstractNode target = (IFAbstractNode) getTargetModel().getValueContainer(targetID);
		return target;
	}
	public boolean isEmptyAllowed() {
		return "yes".equals(getAttr("empty"));
	}
	public boolean isMarked() {
		return "yes".equals(getAttr("mark"));
	}
	public boolean hasNext() {
		// As a table column, the node asks the table whether it sits in an instance node;
		// otherwise it checks its own parent.
		if (isReady())
			return ((ImportTableNode) getParentNode()).hasNext();
		return getParentNode() instanceof ImportInstanceNode;
	}
	/*
	 *  True if this node is a column of a table import
	 */
	public boolean isReady() {
		return (getParentNode() instanceof ImportTableNode);
	}
	/**
	 *  Main business logic: import value from source to target
	 */
	public void reset() {
		boolean doImportBlanks = false;
		// Holds the result of this node's own condition.
		boolean unconditionallyDo = acceptsValue(null);
		if (isEmptyAllowed())
			doImportBlanks = true; // explicitly import blank values

		if (isReady()) // columns of a table import
		{
			if (!unconditionallyDo) {
				// import even if the condition fails, including blank values
				unconditionallyDo = true;
				doImportBlanks = true;
			}
		}

		IFAbstractNode targetNode = null;

		if (unconditionallyDo) {
			targetNode = getTargetNode();
			// resolveModelId returns null when it has already logged the placeholder error, so
			// only other unresolved ids are logged here.
			if (targetNode == null) {
				String id = resolveModelId("target");
				if (id == null) // null means the error was already logged
					return;
				ErrorLog.logError("IFImportManager: invalid target model-id: " + resolveModelId("target") + " (target)");
				return;
			}
			ValueModel source = getSourceContainer();
			if (source == null) {
				String id = resolveModelId("source");
				if (id == null)
					return; // null means the error was already logged
				ErrorLog.logError("IFImportManager: invalid source model-id found: " + resolveModelId("source") + " (source)");
				return;
			}

			// The append flag is true only for a column whose table is in append mode.
			targetNode.configure(source, isReady() && ((ImportTableNode) getParent()).isAppendMode(), doImportBlanks, isMarked());

			// Example: an else-enabled list source with 4 entries adds 4 pending entries; any
			// other else-enabled source adds 1.
			if (source.isElseEnabled()) {
				int size = 1;
				if (source instanceof IFList)
					size = ((IFList) source).size();
				((ImportManager) getModel()).getContext().addPending(size);
			}
		} else {
			// When the condition fails outside a table, the source is not read; a numeric target
			// marked over-ridable is set to 0.
			targetNode = getTargetNode(); // reset overwritable nodes
			if (targetNode instanceof NumericNode && ((NumericNode) targetNode).getYesNoAttribute("over-ridable", false))
				targetNode.setValue2(new Long(0));

		}

	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints the raw attributes, so an unset target shows as empty even though it falls back
		// to the source.
		StringBuffer result = new StringBuffer("From ");
		result.append(getAttr("source"));
		result.append(" to ");
		result.append(getAttr("target"));
		result.append(" // empty = ");
		result.append(isEmptyAllowed());
		result.append(" // mark = ");
		result.append(isMarked());
		return result.toString();
	}
}
