package com.calbetra.fk.api;

public interface TextResolvers {

	com.calbetra.fk.api.form.TextResolver forDefinition(java.lang.Object value);
}
