package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A component whose printed content can be split across pages by repetition index ranges.
 */
public interface FormDynamicComponent extends FormInputComponent {
	//info for markup algorithm (outputDynamicComponent & Co.)
	public abstract int computeStopIndex(double minHeight, int index,Dimension requiredSize);
	public abstract int computeStopIndex(PrintSession session,int index,Dimension requiredSize, boolean checkLast);
	public abstract int getRealStopIndex(int index);
	public abstract void finishedPrinting();
	public abstract int getFinalStopIndex();
	//these two can be called even if lazyCreaton() has not been done.
	public abstract int getMinimumHeight(double width, int startIndex);
	public abstract int getMinimumHeight(PrintSession session, int startIndex);
	//(perhaps estimated) height of startIndex...stopIndex
	public abstract int getHeight(double width, int startIndex, int stopIndex);
	public abstract int getHeight(PrintSession session, int startIndex, int stopIndex);

	public abstract boolean isConnected();
	/**
	 * True while a placeholder panel stands in for the real contents; see updateLazy.
	 */
	public abstract boolean isLazy();
	
	//Arte des Markup-Algorithmus feststellen:
	public abstract void print(Graphics g, int startIndex, int stopIndex);
	public abstract void export(PrintSession session, int startIndex, int stopIndex);
	//markup-"muss"-Zugriffe:
	//toggle between real contents and placeholder panel, if this is print or preview session
	public abstract void updateLazy(boolean lazy);
	//get parent field's real (not -1) repetition index.
	public abstract int getIndex();
}
