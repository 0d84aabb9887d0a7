/*
 * Reports instance counts, instance bounds and the index of a given instance, and registers
 * instance listeners.
 */
package com.calbetra.model;

public interface InstanceController {
	void addInstanceListener( InstanceListener listener );
	void removeInstanceListener( InstanceListener listener );
	int getMinInstances();
	int getMaxInstances();
	int getInstanceIndex( ValueModel instance );
	int getInstanceCount();
}
