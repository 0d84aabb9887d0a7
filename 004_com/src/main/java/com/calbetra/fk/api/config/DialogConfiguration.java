package com.calbetra.fk.api.config;

/**
 * How a configurable dialog is shown in a context: the dialog it opens, its texts, the context it
 * works on and the names its components are shown under.
 */
public interface DialogConfiguration extends ControllerConfiguration {

	String getTargetDialogId();

	java.util.Map<java.lang.String,java.lang.String> getComponentMapping();

	String getDescription(com.calbetra.fk.api.data.DataContext dataContext, java.util.Locale locale);

	String getTitle(com.calbetra.fk.api.data.DataContext dataContext, java.util.Locale locale);

	com.calbetra.fk.api.data.DataContext adaptContext(com.calbetra.fk.api.data.DataContext dataContext);
}
