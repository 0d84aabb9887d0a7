/*
 * Font settings held as separate name, style and size parts; style and size are boxed Integers, so
 * they can hold null.
 */
package com.calbetra.swing;

public interface IPartialFontComponent {
	
	public void setFontName(String fontName);
	public String getFontName();
	
	public void setFontStyle(Integer fontStyle);
	public Integer getFontStyle();
	
	public void setFontSize(Integer fontSize);
	public Integer getFontSize();
	
}
