package com.calbetra.model;

/**
 * A list or table that is iterated over row by row; expressions read the current row index.
 */
public interface IFIteration {
	public int getCurrentIndex();
}
