/*
 * Defines a class with no fields and only the default constructor.
 */
package com.calbetra.fk.impl.validity;

public class ValidityTracker {
}
