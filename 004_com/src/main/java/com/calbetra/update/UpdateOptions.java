/*
 * Declares an empty public class; its instances hold no state.
 */
package com.calbetra.update;

public class UpdateOptions {
}
