package com.calbetra.model;

/**
 * Instance controller for a model. Instance indexes are read from the ids of
 * the value containers.
 */

public class ModelInstanceController extends SimpleElement implements
    InstanceController {
  private int instanceCount = 0;

  /** Create a ModelInstanceController.
   * @param parent Model of this ModelInstanceController (not used).
   */
  public ModelInstanceController(ModelContext parent) {
    // The parent argument is ignored; the container is built with null arguments.
    super(null, null);
  }

  /** We are going to ignore this. */
  public void addInstanceListener(InstanceListener listener) {
  }

  /** We are going to ignore this. */
  public void removeInstanceListener(InstanceListener listener) {
  }

  /** Always returns 0. */
  public int getMinInstances() {
    return 0;
  }

  public int getMaxInstances() {
    return 100;
  }

  public int getInstanceIndex(ValueModel container) {
    String id = container.getInstanceName();
    try {
      if (id != null && id.indexOf('_') >= 2) {
        // The index is the two characters before the first '_'.
        int begin = id.indexOf('_') - 2;
        int end = id.indexOf('_');
        return Integer.parseInt(id.substring(begin, end));
      } else {
        return -1;
      }
    } catch (NumberFormatException e) { // there is no instance
      return -1;
    }
  }

  public int getInstanceCount() {
    return this.instanceCount;
  }

  /**
   * Raises the instance count so that the given index is covered.
   */
  public void ensureInstanceCount(int minInstances) {
    // The count is one more than the largest index seen, e.g. index 4 -> count 5. It never
    // decreases.
    instanceCount = Math.max(instanceCount, (minInstances + 1));
  }

  /** Return a string representation of my state for debugging purposes.
   * @return a string describing instance controller
   */
  public String toString() {
    return new StringBuffer().append("(InstanceController) ").append(
        ("count=" + this.getInstanceCount())).toString();
  }

}
