package com.calbetra.swing.table;

import javax.swing.border.Border;

/** Label used for table column headers. */
public interface HeaderLabel {
	/**
	 * These signatures match JLabel's, so a JLabel subclass needs no extra code.
	 */
	void setText( String text );
	
	String getText();

	void setHorizontalAlignment( int alignment );
	
	void setOpaque( boolean opaque );
	
	void setBorder( Border border );
}
