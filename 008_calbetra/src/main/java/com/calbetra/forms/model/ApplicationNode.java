package com.calbetra.forms.model;

import com.calbetra.model.IFApplication;

/**
 * The application as the parent of the form nodes of its documents.
 */
public interface ApplicationNode extends IFApplication {
}
