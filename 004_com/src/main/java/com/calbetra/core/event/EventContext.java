package com.calbetra.core.event;

public interface EventContext {

	boolean acquire();

	void release();
}
