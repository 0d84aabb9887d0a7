/*
 * A value context that redeclares toString, making it part of the type's contract.
 */
package com.calbetra.data;

public interface ValueContext {

	java.lang.String toString();
}
