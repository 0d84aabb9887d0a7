package com.calbetra.swing;

/**
 * A panel of the forms, known by its id.
 */
public interface FormsPanel {

	String getId();
}
