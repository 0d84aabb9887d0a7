/*
 * Takes a value and an index at construction; the class declares no other members.
 */
package com.calbetra.swing;

public class BackgroundTextPainter {

	public BackgroundTextPainter(java.lang.Object value, int index) {
	}
}
