package com.calbetra.forms.imports;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * A MasterInstanceNode matches the instances of a MasterNode in the
 * target-Model with the instances of the source-Model selected by its
 * RepeatImportNode children. Missing target instances are added before
 * the children are imported.
 *
 */
public class MasterInstanceNode extends ImportNodeBase {
  /**
   * Both fields start at MINUS_ONE, meaning the value has not been computed or started yet.
   */
  private int excessCount = MINUS_ONE;
  private int instanceIndex = MINUS_ONE;
  public MasterInstanceNode(Element baseNode) {
    super(baseNode);
  }

  /**
   * Creates nullfilled instances to fit all imported instances
   */
  protected void fillExcessInstances() {
    // Adds one target instance per excess source instance by applying the master group again.
    int excessInstances = getExcessCount();
    FormNode targetMaster = (FormNode)getTargetTree().findElement(getTargetMasterId());
    while (excessInstances>0) {
      FormsetNode formset= (FormsetNode)targetMaster.getParent();
      formset.applyToMasterGroup(getTargetMasterId());
      excessInstances -=1;
    }
  }

  /**
   * The current status (offset) within a master which is being replicated.
   */
  public int getStatus() {
    return instanceIndex;
  }

  protected DocumentImportNode getDocumentNode() {
    return (DocumentImportNode)getParent().getParent();
  }

  public String getTargetMasterId() {
    return getAttribute(TARGET_MASTER_ID_ATTR);
  }

  /**
   * Advances the number of the instance currently imported.
   */
  public void advanceInstance() {
    instanceIndex+=1;
  }

  /**
   * returns the number of additional instances put on the targetMaster
   */
  public int getExcessCount() {
    // Computed once and cached, so later changes to the instance counts are not picked up.
    if (excessCount <0) {
      FormNode targetMaster = (FormNode)getTargetTree().findElement(getTargetMasterId());
      // The target capacity is instances times the index increment. For example, 2 instances with
      // increment 3 give 6; with 8 matching source instances, 2 extra instances are added.
      int targetCount = targetMaster.getInstanceCount() * targetMaster.getIndexIncrement();
      int sourceCount = 0;
      Enumeration sourceInstances = new ElementChildEnumeration(
              this.getElement().getChildNodes());
      while(sourceInstances.hasMoreElements()){
        RepeatImportNode repeat= (RepeatImportNode)sourceInstances.nextElement();
        sourceCount += repeat.countMatches();
      }
      excessCount = sourceCount-targetCount;
      if (excessCount<0) {
        excessCount = 0;
      }
    }
    return excessCount;
  }

  /**
   * Recursive preparation for a master
   * 0. install all instances to fit the master
   * 1. go through all contained child imports
   */
  public void prepare2() {
    // Instances must exist before the children import into them, and the index restarts at 0 on
    // each run.
    fillExcessInstances();
    instanceIndex= 0;
    Enumeration myImports = new ElementChildEnumeration(
            this.getElement().getChildNodes());
    while(myImports.hasMoreElements()){
      ImportOptions importNode= (ImportOptions)myImports.nextElement();
      importNode.prepare2();
    }
  }
}
