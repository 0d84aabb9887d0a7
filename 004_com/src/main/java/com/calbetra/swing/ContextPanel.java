/*
 * Holds a single public static flag that starts as true.
 */
package com.calbetra.swing;

public class ContextPanel {

	public static boolean s_useNullCard = true;
}
