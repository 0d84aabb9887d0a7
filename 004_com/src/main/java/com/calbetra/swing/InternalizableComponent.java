package com.calbetra.swing;

public interface InternalizableComponent {

	java.lang.Object internalizeValue();

	void setInhibitEdition(boolean flag);

	boolean getInhibitEdition();
}
