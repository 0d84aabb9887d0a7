/*
 * Imports rows from a source table into a target table, or, when no source attribute is set,
 * imports list entries filtered by a row condition through importEntries. When nested in an
 * ImportInstanceNode, ids take the instance count and the target table id takes the target index.
 * reset walks every source row and skips rows that fail the row condition or are empty. It adds
 * target rows as needed and lets each ImportValueNode child copy its cell. During the walk,
 * sourceRow, targetRow and cellMatched are shared state that getCurrentIndex exposes to condition
 * evaluation and to the children's canApply and applyTo calls.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.TableNode;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class ImportTableNode extends AbstractImportNode implements IFIteration {
	/**
	 * True while a child's canApply has accepted the current cell; it switches getCurrentIndex
	 * from the source row to the target row.
	 */
	private boolean cellMatched = false;
	private int sourceRow = -1;
	private int targetRow = -1;
	public ImportTableNode(Element elem) {
		super(elem);
	}
	public boolean isAppendMode() {
		return "yes".equals(getAttr("append"));
	}
	private String getRowCondition() {
		String rc = getAttr("row-condition");
		return rc.length() > 0 ? rc : null;
	}
	public boolean hasNext() {
		return getParentNode() instanceof ImportInstanceNode;
	}
	public void importEntries() {
		if (!acceptsValue(null))
			return;
		String rowCond = getRowCondition();
		Enumeration children = new ChildNodeEnumeration(getElement().getChildNodes());
		while (children.hasMoreElements()) {
			ImportValueNode valueNode = (ImportValueNode) children.nextElement();
			if (rowCond == null) {
				valueNode.reset();
			} else {
				if (hasNext())
					rowCond = ModelUtils.replaceIndex(rowCond, "..", getCount());
				IFList target = (IFList) valueNode.getTargetNode();
				IFList source = (IFList) valueNode.getSourceContainer();

				// Example: a target list with 2 entries in append mode writes to entries 2, 3 and
				// so on, adding an empty entry for each match. Otherwise writing starts at entry
				// 0, and entries are added only after the existing 2 are used.
				int targetRow = target.size(); // currently target entries
				int firstInsert = 0; // row to write next value to
				if (isAppendMode()) { // append needs to adjust target row = first row to be inserted
					firstInsert = targetRow;
					if (target.getMinEntries() > 0) { //min-entries > 0 && append cannot work together
						ErrorLog.logError("IFImportTableNode: Cannot import in append mode to ListNodes with MinEntries > 0.");
						return;
					}
				}
				if (source == null)
					return;
				int nsourceEntries = source.size();
				for (int i = 0; i < nsourceEntries; i++) {
					IFListElement srcEl = source.getEntry(i);
					if (evaluateCondition(rowCond, getSourceDocument(), srcEl)) {
						if (firstInsert >= targetRow)
							target.addEmptyEntry();
						IFListElement targetEl = target.getEntry(firstInsert++);
						// Blanks are imported when the child allows empty values, when its own
						// condition fails, or when the target list is hidden.
						targetEl.configure(srcEl, false, valueNode.isEmptyAllowed() || !valueNode.acceptsValue(null) || target.isHidden(), valueNode
								.isMarked());
					}
				}
			}

		}
	}
	public void reset() {
		if (!acceptsValue(null))
			return;
		String rowCondition = getRowCondition();
		if (hasNext() && rowCondition != null)
			rowCondition = ModelUtils.replaceIndex(rowCondition, getCount());

		String source = getAttr("source");

		// Without a source id, list entries are imported child by child instead of table rows.
		if (source.equals("")) {
			ErrorLog.logWarning("source-id attribute not set");
			importEntries();
			return;
		} else {
			if (hasNext())
				source = ModelUtils.replaceIndex(source, getCount());
		}
		String target = getAttr("target");
		if (target.equals(""))
			target = source;
		if (hasNext())
			target = ModelUtils.replaceIndex(target, getIndex());

		ModelContext sourceModel = getSourceDocument();
		ModelContext targetModel = getTargetModel();

		TableNode sourceTable = (TableNode) sourceModel.findElement(source);
		if (sourceTable == null) {
			ErrorLog.logError("source-table with id '" + source + "' not found in source-model");
			return;
		}

		TableNode targetTable = (TableNode) targetModel.findElement(target);
		if (targetTable == null) {
			ErrorLog.logError("target-table with id '" + target + "' not found in target-model");
			return;
		}

		IFList sourceList = null;
		IFList targetList = null;
		IFListElement sourceEl = null;
		IFListElement targetEl = null;

		int nRowsInSource = sourceTable.getRowCount();
		int nRowsInTarget = targetTable.getRowCount();
		// Append mode writes after the existing target rows; otherwise rows are overwritten from
		// row 0.
		if (isAppendMode()) {
			targetRow = nRowsInTarget; // currently target entries
			if (targetTable.getMinimumRowCount() > 0) { //min-entries > 0 && append cannot work together
				ErrorLog.logError("IFImportTableNode: Cannot import in append mode to ListNodes with MinEntries > 0.");
				return;
			}
		} else {
			targetRow = 0;
		}

		for (sourceRow = 0; sourceRow < nRowsInSource; sourceRow++) {
			cellMatched = false;
			// cellMatched is false here, so the row condition sees sourceRow through
			// getCurrentIndex.
			if (evaluateCondition(rowCondition, sourceModel, this)) {

				/*
				 * Check rows		
				 */
				if (sourceTable.rowEmpty(sourceRow)) {
					continue;
				}
				/*
				 * Add one row to target 
				 */
				if (targetRow >= nRowsInTarget) {
					// Counting the insertion keeps later comparisons correct. Example: with 2
					// target rows and 3 matching non-empty source rows in overwrite mode, rows 0
					// and 1 are reused and a row is inserted at index 2.
					targetTable.addRowBefore(targetRow);
					nRowsInTarget++;
				}

				Enumeration children = new ChildNodeEnumeration(getElement().getChildNodes());
				while (children.hasMoreElements()) {
					ImportValueNode field = (ImportValueNode) children.nextElement();

					/*
					 * Check source column					
					 */
					String colSource = field.getAttribute("source");
					if (hasNext())
						colSource = ModelUtils.replaceIndex(colSource, "..", getCount());

					// A column id missing from either table ends the whole table import here, and
					// rows already written stay in place.
					int si = sourceTable.getColumnIndex(colSource);
					if (si < 0) {
						ErrorLog.logError("source-column with id '" + colSource + "' not found in source-table '" + source + "'");
						return;
					}
					sourceList = sourceTable.getColumn(si);

					/*
					 * Check target column					
					 */
					String targetCol = field.getAttribute("target");
					// A missing target column id reuses the source column id.
					if (targetCol.equals(""))
						targetCol = field.getAttribute("source");
					if (hasNext())
						targetCol = ModelUtils.replaceIndex(targetCol, "..", getCount());

					int ti = targetTable.getColumnIndex(targetCol);
					if (ti < 0) {
						ErrorLog.logError("target-column with id '" + targetCol + "' not found in target-table '" + target + "'");
						return;
					}
					targetList = targetTable.getColumn(ti);
					// canApply is asked while getCurrentIndex returns the source row; once it
					// accepts, applyTo sees the target row.
					cellMatched = false;
					if (field.canApply(this)) {
						cellMatched = true;
						if (field.applyTo(this)) {

							sourceEl = sourceList.getEntry(sourceRow);
							targetEl = targetList.getEntry(targetRow);
							// A hidden target cell only triggers a warning; the value is still
							// written.
							if (targetEl.isHidden()) {
								ErrorLog.logWarning("TableImport(" + target + ")[" + targetCol + "," + targetRow + " ]: target cell "
										+ "seems to have an expression.");
							}

							targetEl.configure(sourceEl, false, field.isEmptyAllowed(), field.isMarked());
						}
					}
				}
				// Advances once for each matching non-empty row, whether or not any column was
				// written.
				targetRow++;
			}
		}
		// -1 marks that no row walk is in progress.
		sourceRow = -1;
		targetRow = -1;
		return;
	}
	/* (non-Javadoc)
	 * @see com.calbetra.model.IFIteration#getCurrentIndex()
	 */
	public int getCurrentIndex() {
		return cellMatched ? targetRow : sourceRow;
	}
}
