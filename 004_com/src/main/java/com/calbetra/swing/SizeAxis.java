package com.calbetra.swing;

import java.awt.Dimension;

/**
 * One of the two extents of a size.
 */
public enum SizeAxis {
	HEIGHT, WIDTH;

	/** The size's extent along this axis. */
	public int extent(Dimension d) {
		return this == WIDTH ? d.width : d.height;
	}

	/** The size with its extent along this axis set to the value. */
	public Dimension resize(int value, Dimension d) {
		return this == WIDTH ? new Dimension(value, d.height) : new Dimension(d.width, value);
	}

	/** The size that takes the first size's extent along this axis and the second's across it. */
	public Dimension merge(Dimension along, Dimension across) {
		return resize(extent(along), across);
	}
}
