/*
 * A view context that its holder can release once done with it.
 */
package com.calbetra.core.context;

public interface ReleasableContext extends com.calbetra.core.context.ViewContext {

	void release();
}
