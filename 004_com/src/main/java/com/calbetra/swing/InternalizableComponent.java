/*
 * Contract for a component that internalizes its value, returning a boolean, and carries an
 * inhibit-edition flag.
 */
package com.calbetra.swing;

public interface InternalizableComponent {

	boolean internalizeValue();

	void setInhibitEdition(boolean flag);

	boolean getInhibitEdition();
}
