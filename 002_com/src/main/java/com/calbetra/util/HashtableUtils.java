package com.calbetra.util;

/**
 * Reads the values of a table of values by tax class, where an entry under name + "-ovr"
 * overrides the entry under name; the securities dialogs' name for {@link OverrideUtils}.
 */
public class HashtableUtils extends OverrideUtils {
}
