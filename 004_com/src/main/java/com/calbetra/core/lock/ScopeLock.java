package com.calbetra.core.lock;

/**
 * A lock the work of one object holds, so that a second run is refused while the first goes on;
 * it is the event context of the dialogs that work opens.
 */
public interface ScopeLock extends com.calbetra.core.event.EventContext {

	boolean tryAcquire();

	void release();

	void setController(java.lang.Object formsProgressWizardTMController);

	@Override
	default boolean acquire() {
		return tryAcquire();
	}

	@Override
	default void attach(Object controller) {
		setController(controller);
	}
}
