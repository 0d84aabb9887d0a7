/*
 * Event listener notified of FormsEvent instances through its single onFormEvent method.
 */
package com.calbetra.forms.model;

import java.util.EventListener;

public interface FormListener extends EventListener  {

    public void onFormEvent(FormsEvent event);

}
