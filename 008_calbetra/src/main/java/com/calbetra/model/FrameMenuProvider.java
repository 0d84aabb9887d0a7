package com.calbetra.model;

import com.calbetra.swing.IFFrame;

import javax.swing.JMenu;

/**
 * Interface to be implemented by clients that wish to have menu entries displayed in IFFrame menu
 */

public interface FrameMenuProvider
	extends IFModelSupport
{
	/**
	 * Returns true when the provider handled the command.
	 */
	boolean handleMenuCommand( IFFrame frame, String key );
	void updateMenuState( IFFrame frame );
	JMenu createMenu( IFFrame frame );
	/**
	 * Lets the provider drop anything it holds for a frame that is going away.
	 */
	void releaseFrame( IFFrame frame );
	void populateMenu( IFFrame frame, JMenu menu );
}
