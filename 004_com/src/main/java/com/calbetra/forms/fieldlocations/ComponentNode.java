package com.calbetra.forms.fieldlocations;

/**
 * An element of a form page, dialog or panel in the field locations, known by its id.
 */
public interface ComponentNode {

	String getId();
}
