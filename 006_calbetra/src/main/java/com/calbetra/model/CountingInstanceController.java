/*
 * Keeps an instance count that only grows through ensureInstanceCount, and reads an instance's
 * index from the two characters before the first underscore in its instance name; listener
 * registration is accepted but does nothing.
 */
package com.calbetra.model;

/**
 * Simple InstanceController that only counts instances.
 * 
 * This defaults to 100 as the maximum number of instances allowed.
 */
public class CountingInstanceController extends SimpleElement implements InstanceController {
    private int instanceCount = 0;

    /**
     * The model argument is not used; the base element is built with two nulls.
     */
    public CountingInstanceController(ModelContext model) {
        super(null, null);
    }
    
    public void addInstanceListener(InstanceListener listener) {
    }
    
    public void removeInstanceListener(InstanceListener listener) {
    }
    
    public int getMinInstances() {
        return 0;
    }

    public int getMaxInstances() {
        return 100;
    }

    public int getInstanceIndex(ValueModel instance) {
        String label = instance.getInstanceName();
        // extract index from label
        try {
            // Needs at least two characters before the first underscore, e.g. "ab12_x" parses "12"
            // to 12, while "a_x", a name without an underscore, or a non-numeric pair gives -1.
            if (label == null || label.indexOf('_') < 2) {
                return -1;
            }
            return Integer.parseInt(label.substring(
                    label.indexOf('_') - 2, label.indexOf('_')));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getInstanceCount() {
        return instanceCount;
    }
    
    public void ensureInstanceCount(int i) {
        // Raises the count to cover index i, e.g. i=4 gives at least 5; a smaller index never
        // lowers it.
        instanceCount = Math.max(instanceCount, i+1);
    }
    
    @Override
    public String toString() {
        return "(InstanceController) count=" + getInstanceCount();
    }

}
