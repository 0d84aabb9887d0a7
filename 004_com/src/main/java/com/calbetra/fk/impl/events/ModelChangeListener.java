/*
 * A PageRenderer subtype; its toString declaration adds no obligation, because Object already
 * supplies toString.
 */
package com.calbetra.fk.impl.events;

public interface ModelChangeListener extends com.calbetra.render.PageRenderer {


	java.lang.String toString();
}
