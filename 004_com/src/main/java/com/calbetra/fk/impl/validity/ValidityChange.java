/*
 * Declares an interface with no members, usable only as a type.
 */
package com.calbetra.fk.impl.validity;

public interface ValidityChange {
}
