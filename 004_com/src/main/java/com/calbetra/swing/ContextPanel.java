package com.calbetra.swing;

public interface ContextPanel {

	java.lang.Object s_useNullCard = null;
}
