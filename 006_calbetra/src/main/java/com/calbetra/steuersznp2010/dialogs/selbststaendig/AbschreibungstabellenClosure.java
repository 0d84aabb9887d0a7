package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import java.awt.Graphics;

import javax.swing.JLabel;

class AbschreibungstabellenClosure extends JLabel  {

	private static final long serialVersionUID = 1L;
	final Abschreibungstabellen owner;

	AbschreibungstabellenClosure(Abschreibungstabellen owner) {
		this.owner = owner;
	}

	// draws the label shifted one pixel to the right
	public void paint(Graphics g) {
		// The one-pixel shift applies to everything the label paints, text, icon and border alike.
		g.translate(1,0);
		super.paint(g);
	}
}
