package com.calbetra.core.lock;

public interface ScopeLock {

	boolean tryAcquire();

	void release();

	void setController(java.lang.Object formsProgressWizardTMController);
}
