/*
 * Receives FormEvent notifications; as an EventListener it fits in standard listener lists.
 */
package com.calbetra.forms.model;

import java.util.EventListener;

public interface FormListener extends EventListener {

    void onFormEvent(FormEvent event);
}
