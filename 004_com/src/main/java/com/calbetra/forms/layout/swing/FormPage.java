package com.calbetra.forms.layout.swing;

public interface FormPage {

	com.calbetra.core.context.ReleasableContext getPageForm();

	java.lang.String getPageId();

	com.calbetra.fk.api.data.DataContext getDefaultContext();
}
