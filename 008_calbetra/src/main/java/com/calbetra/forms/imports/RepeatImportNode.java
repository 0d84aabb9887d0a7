package com.calbetra.forms.imports;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.InstanceController;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class RepeatImportNode extends ImportNodeBase {
  private int matchCount = MINUS_ONE;
  private int instanceIndex = MINUS_ONE;
  public RepeatImportNode(Element baseNode) {
    super(baseNode);
  }

  /**
   * The source instance currently imported, or MINUS_ONE for a fixed repeat.
   */
  public int getImportMode()  {
    // A fixed repeat has no instance index, so placeholders in its children stay unresolved.
    return (isFixed()) ? MINUS_ONE : instanceIndex;
  }

  /**
   * Returns the count of source instances matching the source condition;
   * it is computed only once.
   * The parenting MasterInstanceNode uses it to possibly generate further
   * instances!
   */
  public int countMatches() {
    // Cached after the first call, so repeated calls do not evaluate again.
    if (matchCount<0) {
      matchCount =0;
      if (!isFixed()){
        int instances = getInstanceCount2();
        for(int i=0;i<instances;i++){
          // A null condition, meaning no source condition is set, counts every instance.
          if (evaluate(sourceConditionAt(i),getSourceModel(),null)) {
            matchCount++;
          }
        }
      } else {
        if (canImportItem(null)) {
          matchCount = matchCount+1;
        }
      }
    }
    return matchCount;
  }

  public String sourceConditionAt(int instance) {
    String sourceCondition = getAttribute(SOURCE_CONDITION_ATTR);
    if (sourceCondition.length()<=0) {
      return null;
    } else {
      return FormNode.replaceMarker(sourceCondition, PLACEHOLDER, instance);
    }
  }

  public String getSourceMasterId() {
    String id = getAttribute(SOURCE_MASTER_ID_ATTR);
    if (id.length() <=0) {
      // Without a source master id, the parent's target master id is used for the source as well.
      id = ((MasterInstanceNode)getParent()).getTargetMasterId();
    }
    return id;
  }

  /**
   * Advance one instance in the Master being replicated that is always the
   * Master of the parent
   */
  public void advanceMaster() {
    ((MasterInstanceNode)getParent()).advanceInstance();
  }

  /**
   * Does a repeatImport copy all instances or only the current instance
   * depending on the type?
   */
  private boolean isFixed() {
    return "fix".equals(getAttribute("type"));
  }

  /**
   * copy all or 1 instance depending on the type
   */
  public int getInstanceCount2() {
    if (isFixed()) {
      return 1;
    } else {
      InstanceController source = (InstanceController)getSourceModel().findElement(getSourceMasterId());
      // Fails if the source master id does not name an InstanceController.
      return source.getInstanceCount();
    }
  }

  /**
   * Recursive preparation for a master
   */
  public void prepare2() {
    // The instance count is re-read on each pass of the loop.
    for (int i=0; i<getInstanceCount2(); i++) {
      instanceIndex = i;
      // check wether this instance should be imported or not
      if (canImportItem(null)) {
        Enumeration myImports = new ElementChildEnumeration(
                this.getElement().getChildNodes());
        while(myImports.hasMoreElements()){
          ImportOptions importNode= (ImportOptions)myImports.nextElement();
          importNode.prepare2();
        }
        // The master advances only for imported instances, so target instances stay consecutive
        // even when source instances are skipped.
        advanceMaster();
      }
    }
  }
}
