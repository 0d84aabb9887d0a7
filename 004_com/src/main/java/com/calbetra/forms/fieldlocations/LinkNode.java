package com.calbetra.forms.fieldlocations;

/**
 * An element that leads to another dialog or wizard, known by that one's id.
 */
public interface LinkNode extends ComponentNode {
}
