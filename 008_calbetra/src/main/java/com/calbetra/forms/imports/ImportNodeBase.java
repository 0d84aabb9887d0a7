package com.calbetra.forms.imports;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * Base class for all Nodes of the ImportModel.
 * Knows methods from IFImportOptions and provides evaluation of conditions
 * in and out of the source and target trees
 *
 */
public abstract class ImportNodeBase extends DomNode implements ImportConstants, ImportOptions {
  public ImportNodeBase(Element baseNode) {
    super(baseNode);
  }

  /**
   * User-Filter
   */
  public boolean canImportItem(ValueModel vn) {
    boolean importItem = true;
    importItem &= canOverwrite(vn);
    // The target condition is evaluated only when the source condition passed.
    importItem = importItem && canSkip(vn);
    return importItem;
  }


  /**
   * Default-Implementation
   * Delegates to Parent
   */
  public int getImportMode() {
    // Walks up the tree until an override is found; the root node must provide an override, or the
    // cast or getParent will fail.
    return ((ImportOptions)getParent()).getImportMode();
  }

  /**
   * Default-Implementation
   * Delegates to Parent
   */
  public int getStatus() {
    return ((ImportOptions)getParent()).getStatus();
  }

  public String getSourceCondition() {
    String sourceCondition = getAttribute(SOURCE_CONDITION_ATTR);
    if (sourceCondition.length()<=0) {
      return null;
    } else {
      // Placeholders need a current instance; without one the condition is dropped and always
      // matches.
      if ((getImportMode() == MINUS_ONE) && (sourceCondition.indexOf(PLACEHOLDER)>=0))  {
        // no relevant id...
        Log.error("IFImportManager: No Model-Id's with placeholder allowed in source-condition of "+toString());
        return null;
      }
      return FormNode.replaceMarker(sourceCondition, PLACEHOLDER,getImportMode());
    }
  }

  public IFDocumentModel getSourceModel(){
    return ((ImportModel)getModel()).getDocumentModel();
  }

  public String getTargetCondition() {
    String targetCondition = getAttribute(TARGET_CONDITION_ATTR);
    if (targetCondition.length()<=0) {
      return null;
    } else {
      // Both the check and the substitution use the status, the target instance.
      if ((getStatus() == MINUS_ONE) && (targetCondition.indexOf(PLACEHOLDER)>=0))  {
        // no relevant id...
        Log.error("IFImportManager: No Model-Id's with placeholder allowed in target-condition of "+toString());
        return null;
      }
      return FormNode.replaceMarker(targetCondition, PLACEHOLDER,getStatus());
    }
  }

  public XmlDocumentModel getTargetTree(){
    return ((ImportModel)getModel()).getSourceTree();
  }

  public boolean isReady() {
    return false;
  }

  public boolean isAvailable() {
    return false;
  }

  public void prepare2() {
  }

  /**
   * Decides if data from the node belonging to a certain (source)-importMode
   * can be imported depending on the sourceCondition
   */
  public boolean canOverwrite(ValueModel vn) {
    return evaluate(getSourceCondition(),getSourceModel(),vn);
  }

  /**
   * Decides if data has to be written to the target that belongs to a
   * certain targetMode depending on the targetCondition
   */
  public boolean canSkip(ValueModel vn) {
    // Target conditions are evaluated against the tree being written into.
    return evaluate(getTargetCondition(),getTargetTree(),vn);
  }

  /**
   * @param condition the expression to evaluate; null always matches
   * @param m the model within which the condition shall work
   */
  public boolean evaluate(String condition, ModelContext m, ValueModel vn) {
    if (condition == null) {
      return true;
    }
    ExpressionParser eval = new ExpressionParser(m, vn);
        IFExpression expr = eval.parse(condition, false);
        // An unparseable condition never matches; only Boolean.TRUE counts as a match.
        if (expr == null) {
            return false;
        }
        return Boolean.TRUE.equals(expr.eval());
  }
}
