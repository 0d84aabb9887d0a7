package com.calbetra.core.context;

public interface ViewContext {

	java.lang.Object getFormBase();
}
