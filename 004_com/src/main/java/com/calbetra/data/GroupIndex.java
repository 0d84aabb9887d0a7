/*
 * A marker type for a group index; it declares no methods.
 */
package com.calbetra.data;

public interface GroupIndex {
}
