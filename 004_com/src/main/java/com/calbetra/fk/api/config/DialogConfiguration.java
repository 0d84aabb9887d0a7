package com.calbetra.fk.api.config;

public interface DialogConfiguration {

	java.lang.Object getTargetDialogId();

	java.util.Map<java.lang.String,java.lang.String> getComponentMapping();

	java.lang.Object getDescription(com.calbetra.fk.api.data.DataContext dataContext, java.util.Locale locale);

	com.calbetra.fk.api.data.DataValue getTitle(com.calbetra.fk.api.data.DataContext dataContext, java.util.Locale locale);
}
