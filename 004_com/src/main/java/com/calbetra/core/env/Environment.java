/*
 * A marker type with no methods, which EventContext extends.
 */
package com.calbetra.core.env;

public interface Environment {
}
