package com.calbetra.model;

/**
 * Default instance manager for non-repeating value models.
 */
public class DefaultInstanceController extends SimpleElement implements InstanceController {
    /**
     * Only grows, through ensureInstanceCount. Nothing shown decreases it.
     */
    private int instanceCount = 0;

    /**
     * Constructs default instance controller field for parent model.
     * 
     * @param parent parent model
     */
    public DefaultInstanceController(ModelContext parent) {
        // The parent argument is not stored.
        super(null, null);
    }

    /**
     * Adds a instance change listener. 
     * 
     * @param listener the listener to add
     */
    @Override
    public void addInstanceListener(InstanceListener listener) {
    }

    /**
     * Removes a instance change listener. 
     * 
     * @param listener the listener to remove
     */
    @Override
    public void removeInstanceListener(InstanceListener listener) {
    }

    /**
     * Minimum number of instances.
     */
    @Override
    public int getMinInstances() {
        return 0;
    }

    /**
     * Maximum number of instances.
     */
    @Override
    public int getMaxInstances() {
        // A fixed upper bound of 100 instances.
        return 100;
    }
    
    /**
     * Returns the instance index parsed from the two characters preceding
     * the underscore of the instance name.
     * 
     * @param instance instance to return index for
     * 
     * @return index of instance, -1 if it cannot be determined
     */
    @Override
    public int getInstanceIndex(ValueModel instance) {
        String instanceName = instance.getInstanceName();
        try {
            if (instanceName == null)
                return -1;
            // Names without two characters before an underscore carry no index
            if (instanceName.indexOf('_') < 2)
                return -1;
            else
                return Integer.parseInt(instanceName.substring(instanceName.indexOf('_') - 2, instanceName.indexOf('_')));
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Return number of instances of current value model (no ValueModels created, count instances with values).
     */
    @Override
    public int getInstanceCount() {
        return instanceCount;
    }

    /**
     * Ensure existence of instances up to index (no instances actually created, just set count).
     * 
     * @param index highest instance index to cover
     */
    public void ensureInstanceCount(int index) {
        // Index is zero-based, so covering index 4 needs a count of 5.
        instanceCount = Math.max(instanceCount, index+1);
    }
    
    /**
     * Returns a string representation of this object. Used mainly for
     * console output or error logging.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("(InstanceController) count=").append(getInstanceCount()).toString();
    }
}
