package com.calbetra.swing.util;

/**
 * Finds the nearest ancestor of a given type of a component or of an event's source; the
 * children dialogs' name for {@link ComponentFinder}.
 */
public class ComponentLocator extends ComponentFinder {
}
