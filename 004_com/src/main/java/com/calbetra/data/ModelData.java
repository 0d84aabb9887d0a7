/*
 * A marker type for a model's data; ValueFormatter's voucher builder takes it as input.
 */
package com.calbetra.data;

public interface ModelData {
}
