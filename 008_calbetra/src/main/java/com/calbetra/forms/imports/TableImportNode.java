package com.calbetra.forms.imports;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * Copies table rows or list entries from the source model into the target model. It implements
 * IFIteration so that conditions can ask for the row currently being processed.
 */
public class TableImportNode extends ImportNodeBase implements IFIteration {
  public TableImportNode(Element node) {
    super(node);
  }

  public boolean isAppendMode() {
    return "yes".equals(getAttribute(APPEND_ATTR));
  }

  private String getRowCondition() {
    String condition = getAttribute(ROW_CONDITION_ATTR);
    return condition.length() > 0 ? condition : null;
  }

  /**
   * Placeholder ids are only resolved when this table sits inside a RepeatImportNode.
   */
  public boolean isReady() {
    return getParent() instanceof RepeatImportNode;
  }

  /**
   * These fields are set only while prepare2 runs and are reset to MINUS_ONE when it finishes
   * normally; an early return leaves them at their last values.
   */
  private int sourceRow = MINUS_ONE;  // temporarly used by getCurrentIndex()
  private int targetRow = MINUS_ONE;
  private boolean cellMatched = false;

  /**
   * Import ListNodes. The entries of each source list that match the row
   * condition are copied in order into the target list; in append mode
   * they are added after the existing entries. Without a row condition
   * each cell is imported as a whole.
   */
  public void importListRows() {
    if (!canImportItem(null)) {
      return;
    }
    String rowCondition = getRowCondition();
    Enumeration replacements = new ElementChildEnumeration(
            this.getElement().getChildNodes());
    while (replacements.hasMoreElements()) {
      CellImportNode replacement = (CellImportNode)replacements.nextElement();
      // without a row condition the cell is imported as a whole
      if (rowCondition == null) {
        replacement.prepare2();
        continue;
      }
      // replace rowNumber
      if (this.isReady()) {
          // The condition string is replaced in place, so the first cell's substitution is carried
          // into later cells.
          rowCondition = FormNode.replaceMarker(rowCondition,PLACEHOLDER,getImportMode());
      }
      IFList t = (IFList) replacement.getTargetNode();
      IFList s = (IFList) replacement.getSourceNode();
      // appending is not possible to lists with a minimum number of entries
      int tEntries = t.size();
      int currentRow = 0;
      // The min-entries check comes before the null-source check, so an invalid append setup
      // aborts the whole import, including the remaining cells.
      if (isAppendMode() && (t.getMinEntries()>0)) {
        Log.error("IFImportTableNode: Cannot import in append mode to ListNodes with MinEntries > 0.");
        return;
      }
      if (isAppendMode()) {
        currentRow = tEntries;
      }
      if (s == null) {
        continue;
      }
      int sEntries =  s.size();
      for (int i=0; i< sEntries; i++) {
        IFListElement sE = s.getEntry(i);
        if (!evaluate(rowCondition, getSourceModel(), sE)) {
          continue;
        }
        // The target list grows one entry at a time, so a matching source entry always has a
        // target slot.
        if (currentRow >= tEntries) {
          t.addEmptyEntry();
        }
        IFListElement tE = t.getEntry(currentRow++);
        // this is the actual import
        tE.configure(sE,false,
                replacement.isEmpty() || !replacement.canImportItem(null) || t.isHidden(),
                replacement.isMarked());
      } // the list-element
    }
  }

  /**
   * Copies the rows of the source table that match the row condition into
   * the target table. The current row indices are kept for getCurrentIndex()
   * during the copy and set to MINUS_ONE at the end.
   */
  public void prepare2() {
    if (!canImportItem(null)) {
      return;
    }
    String rowCondition = this.getRowCondition();
    // Row condition and source id are indexed with the import mode, but the target id is indexed
    // with getStatus.
    if (isReady() && (rowCondition != null)) {
        rowCondition = ModelUtils.replaceIndex(rowCondition,getImportMode());
    }
    String sourceId = getAttribute(SOURCE_ATTR2);
    // Without a source id the table is treated as a set of plain list cells.
    if (sourceId.equals("")) {
      Log.info("source-id attribute not set");
      importListRows(); // at least something happens...
      return;
    }
    if (isReady()) {
        sourceId = ModelUtils.replaceIndex(sourceId,getImportMode());
    }
    String targetId = getAttribute(TARGET_ATTR);
    if (targetId.equals("")) {
      // If no target is given, source and target use the same id.
      targetId = sourceId;
    }
    if (isReady()) {
        targetId = ModelUtils.replaceIndex(targetId,getStatus());
    }
    ModelContext sourceModel = getSourceModel();
    ModelContext targetModel = getTargetTree();
    TableNode sourceNode = (TableNode)sourceModel.findElement(sourceId);
    if (sourceNode == null) {
      Log.error("source-table with id '" + sourceId + "' not found in source-model");
      return;
    }
    TableNode targetNode = (TableNode)targetModel.findElement(targetId);
    if (targetNode == null) {
      Log.error("target-table with id '" + targetId + "' not found in target-model");
      return;
    }

    IFList sourceList = null;
    IFList targetList = null;
    int sourceRows = sourceNode.getRowCount();
    int targetRows = targetNode.getRowCount();
    if (isAppendMode()) {
      // In append mode new rows start after the existing rows; otherwise existing target rows are
      // overwritten from row 0.
      targetRow = targetRows;
      if (targetNode.getMinimumRowCount()>0) {
        Log.error("IFImportTableNode: Cannot import in append mode to ListNodes with MinEntries > 0.");
        return;
      }
    } else {
      targetRow = 0;
    }
    // rowCount - the number of source rows to prepare
    for (sourceRow = 0; sourceRow<sourceRows; sourceRow++) {
      cellMatched = false;
      // evaluate receives this node as the value model, so the row condition can read the current
      // index through getCurrentIndex.
      if (!evaluate(rowCondition, sourceModel, this)) {
        continue;
      }
      // Empty source rows are skipped and consume no target row.
      if (sourceNode.rowEmpty(sourceRow)) {
        continue;
      }
      if (targetRow >= targetRows) {
        // Adds a row at the end and counts it, so later rows do not add it a second time.
        targetNode.addRowBefore(targetRow);
        targetRows +=1;
      }
      Enumeration replacements = new ElementChildEnumeration(
              this.getElement().getChildNodes());
      while (replacements.hasMoreElements()) {
        CellImportNode replacement = (CellImportNode)replacements.nextElement();
        String columnSourceId = replacement.getAttribute(SOURCE_ATTR2);
        if (this.isReady()) {
            columnSourceId = FormNode.replaceMarker(columnSourceId,PLACEHOLDER,getImportMode());
        }
        int sourceColumn = sourceNode.getColumnIndex(columnSourceId);
        Object value = null;
        String columnTargetId = replacement.getAttribute(TARGET_ATTR);
        if (sourceColumn<0) {
          // currently no sourceColumn found -
          // try to evaluate somewhat with an Evaluator
          value = evaluateSource(columnSourceId);
          if ((value == null) || columnTargetId.equals("")) {
            Log.error("source-column with id '" + columnSourceId + "' not found in source-table '" + sourceId + "'");
            // One unresolvable column aborts the remaining rows, and the row indices are not
            // reset.
            return;
          }
        }
        if (value == null) { // otherwise the evaluated value acts as the source
          sourceList = sourceNode.getColumn(sourceColumn);
        }
        // the source id is used as target column if no target is specified
        if (columnTargetId.equals("")) {
          columnTargetId = replacement.getAttribute(SOURCE_ATTR2);
        }
        if (this.isReady()) {
            columnTargetId = FormNode.replaceMarker(columnTargetId,PLACEHOLDER,getImportMode());
        }
        int targetColumn = targetNode.getColumnIndex(columnTargetId);
        if (targetColumn <0) {
            Log.error("target-column with id '" + columnTargetId + "' not found in target-table '" + targetId + "'");
            return;
        } else {
          targetList = targetNode.getColumn(targetColumn);
        }
        // While the source condition is tested, cellMatched is false, so getCurrentIndex yields
        // the source row. While the target condition is tested, it yields the target row.
        cellMatched =false;
        // condition for {sourceModel,this}
        if (replacement.canOverwrite(this)) {
          // does the target-cell fit the target-model and -condition
          cellMatched = true;
          if (replacement.canSkip(this)) {
            IFListElement tCell =targetList.getEntry(targetRow);
            if (value == null) {
              IFListElement sCell = sourceList.getEntry(sourceRow);
              if (tCell.isHidden()) {
                // we can only Warn
                Log.info("TableImport("+targetId+")["+columnTargetId+","+targetRow+" ]: target cell seems to have an expression.");
              }
              tCell.configure(sCell,false,replacement.isEmpty(),replacement.isMarked());
            } else {
              tCell.setValue2(value);
            }
          } // else do not do anything; the (target)condition is not fulfilled
        } // sourceCondition did not fit
      } // the cells of a row
      // Advances only for rows that passed both the row condition and the non-empty check.
      targetRow +=1;
    }
    sourceRow = MINUS_ONE;
    targetRow = MINUS_ONE;
  }

  /**
   * return the current row of the iteration: the target row once the
   * source condition of a cell has matched, otherwise the source row.
   */
  public int getCurrentIndex() {
    if (cellMatched) {
      return targetRow;
    }
    return sourceRow;
  }

  /**
   * Returns null when the expression cannot be parsed, which prepare2 treats as a missing column.
   */
  public Object evaluateSource(String expression) {
    ExpressionParser eval = new ExpressionParser(getSourceModel(), null);
        IFExpression expr = eval.parse(expression, false);
        if (expr == null) {
            return null;
        }
        return expr.eval();
  }
}
