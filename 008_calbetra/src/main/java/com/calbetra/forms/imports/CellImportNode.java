package com.calbetra.forms.imports;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.ImportedValueNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

public class CellImportNode extends ImportNodeBase {
  public CellImportNode(Element node) {
    super(node);
  }

  /**
   * Resolves an attribute id for log messages only. Returns null when a placeholder cannot be
   * resolved; a null result suppresses the error log in prepare2.
   */
  private String resolveModelId(String target) {
    String source = getAttribute(target);
    if ((source.length()<=0) && TARGET_ATTR.equals(target)) {
      source =getAttribute(SOURCE_ATTR2);
    }
    if (source.length()<=0) {
      return "ID unspecified";
    }
    int status = NONE;
    if (TARGET_ATTR.equals(target)) {
      status = getStatus();
    } else {
      status = getImportMode();
    }
    if ((status == NONE) && (source.indexOf(PLACEHOLDER)>=0))  {
      // no relevant id...
      Log.error("IFImportManager: No Model-Id's with placeholder allowed if not within instance-node: "+toString());
      return null;
    }
    return FormNode.replaceMarker(source,PLACEHOLDER,status);
  }

  protected ValueModel getSourceNode() {
    String source = getAttribute(SOURCE_ATTR2);
    if (getImportMode() != MINUS_ONE) {
      source = FormNode.replaceMarker(source, PLACEHOLDER, getImportMode());
    } else {
      if (source.indexOf(PLACEHOLDER) != MINUS_ONE) {
        // no relevant id...
        return null;
      }
    }
    return getSourceModel().findElement(source);
  }

  /**
   *@return the target node, or null if the id has a placeholder outside of an instance
   */
  protected IFAbstractNode getTargetNode() {
    // this is the basic copy
    String target = getAttribute(TARGET_ATTR);
    if (target.length()<=0) {
      target = getAttribute(SOURCE_ATTR2);
    }
    // Substitutes even when the id has no placeholder, as the comment notes.
    if (getStatus() != NONE) {
      // replace at any time with the current status - no matter if matches the Marker or not
      target = FormNode.replaceMarker(target, PLACEHOLDER, getStatus());
    } else {
      if (target.indexOf(PLACEHOLDER) != MINUS_ONE) {
        // no relevant id...
        return null;
      }
    }
    return (IFAbstractNode)getTargetTree().findElement(target);
  }

  public boolean isEmpty() {
    return "yes".equals(getAttribute(EMPTY_ATTR));
  }

  public boolean isMarked() {
    return "yes".equals(getAttribute(MARK_ATTR));
  }

  /**
   * Inside a table, readiness depends on the table's parent; otherwise on this node's own parent.
   */
  public boolean isReady() {
    if (isAvailable()) {
      return ((TableImportNode)getParent()).isReady();
    } else {
      return getParent() instanceof RepeatImportNode;
    }
  }

  /**
   * True if the parent of this node is a TableImportNode.
   */
  public boolean isAvailable() {
    return getParent() instanceof TableImportNode;
  }

  /**
   * find the targetTree-node and the sourceTree-node and copy the source
   * into the target. Within a table an unmatched cell is imported as empty.
   * Otherwise an over-ridable target is reset.
   */
  public void prepare2() {
    boolean ok = canImportItem(null);
    boolean emptyCell = isEmpty();
    // Inside a table, a cell that fails its conditions is still imported, but as empty.
    if (isAvailable() && !ok) {
      // no source -> take emptyCell
      ok = true;
      emptyCell = true;
    }
    if (ok) {
      IFAbstractNode target = getTargetNode();
      if (target == null) {
        // mismatch
        String name = resolveModelId(TARGET_ATTR);
        if (name == null) {
          return ;
        }
        Log.error("IFImportManager: invalid target model-id: "+resolveModelId(TARGET_ATTR)+" ("+TARGET_ATTR+")");
        return ;
      }
      ValueModel source = getSourceNode();
      if (source == null) {
        // mismatch
        String name = resolveModelId(SOURCE_ATTR2);
        if (name == null) {
          return ;
        }
        Log.error("IFImportManager: invalid source model-id found: "+resolveModelId(SOURCE_ATTR2)+" ("+SOURCE_ATTR2+")");
        return ;
      }
      // Append mode only applies to cells inside a table.
      target.configure(source,isAvailable() &&
                       ((TableImportNode)getParent()).isAppendMode(),
                       emptyCell,isMarked());
      // A list counts one pending item per entry; any other source counts as one.
      if (source.isElseEnabled()) {
        int pending = 1;
        if (source instanceof IFList) {
          pending = ((IFList)source).size();
        }
        ((ImportModel)getModel()).getManager().addPending(pending);
      }
    } else {
      // Outside a table, a rejected cell resets an over-ridable imported target to 0.
      IFAbstractNode target = getTargetNode();
      if ((target != null) && (target instanceof ImportedValueNode)
           && ((ImportedValueNode)target).getBooleanAttribute("over-ridable", false)) {
          target.setValue2(new Long(0));
      }
    }
  }

  public String toString() {
    return "From "+getAttribute(SOURCE_ATTR2)+" to "+getAttribute(TARGET_ATTR)+" // empty = "+isEmpty()+" // mark = "+isMarked();
  }
}
