package com.calbetra.forms.layout.swing;

public interface FormPageView {

	java.lang.Object s_manualButtonIcon = null;
}
