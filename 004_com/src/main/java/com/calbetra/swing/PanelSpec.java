package com.calbetra.swing;

public interface PanelSpec {

	java.lang.Object getSpecId();
}
