package com.calbetra.swing;

public enum SizeAxis {
	HEIGHT,
	WIDTH;

	public int extent(java.awt.Dimension dimension) {
		return 0;
	}

	public java.awt.Dimension resize(int index, java.awt.Dimension dimension) {
		return null;
	}

	public java.awt.Dimension merge(java.awt.Dimension dimension, java.awt.Dimension dimension2) {
		return null;
	}
}
