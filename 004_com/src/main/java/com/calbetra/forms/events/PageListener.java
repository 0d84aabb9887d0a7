package com.calbetra.forms.events;

/**
 * Listens to the page a paged form view shows.
 */
public interface PageListener extends PageChangeListener {
}
