/*
 * A group that hands out the containers it holds as a list.
 */
package com.calbetra.swing;

public interface ContainerGroup {

	java.util.List<java.awt.Container> getSubContainers();
}
