package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * SEHeader ist ein Header fuer SE-Dialogs. Er besteht aus einem
 * "Titel" links und einem "Untertitel" rechts.
 * 
 */
public class SEHeader extends JPanel {

	/**
	 * Title sits on the left across two rows, and the subtitle is pushed right by weightx 1.
	 */
	private static final long serialVersionUID = 1L;

	private JLabel titleLabel = null;
	private JLabel subtitleLabel = null;
	/**
	 * Der Default-Konstruktor initialisiert nur die Komponents
	 */
	public SEHeader() {
		super();
		initLayout();
	}


	/**
	 * Diese Methode initialisiert dieses Panel
	 */
	private void initLayout() {

		this.setLayout(new GridBagLayout());
		titleLabel = new JLabel();
		subtitleLabel = new JLabel();
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// The title spans two rows and is anchored bottom-left; its top inset is 2 against 6 for
		// the subtitle, so the baselines line up.
		c.gridheight = 2;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets(2, 0, 8, 0);
		add(titleLabel, c);
		
		GridBagConstraints c2 =  new GridBagConstraints();
		c2.gridx = 1;
		c2.gridy = 0;
		c2.weightx = 1.0;
		c2.anchor = GridBagConstraints.EAST;
		c2.insets = new Insets(6,0, 8, 0);
		add(subtitleLabel, c2);
	}

	/**
	 * Setzt den "Untertitel" dieses Panels (fett und kursiv, rechts)
	 * 
	 * @param subtitle Der neue Untertitel dieses Panels
	 */
	public void setSubtitle(String subtitle) {
		// The text is wrapped in HTML without escaping, so getSubtitle returns the markup, not the
		// plain text.
		subtitleLabel.setText("<html><b><i>" + subtitle + "</i></b></html>"); 
	}
	
	/**
	 * Setzt den "Titel" dieses Panels als fette, grosse Ueberschrift
	 * 
	 * @param title Der neue Titel dieses Panels
	 */
	public void setTitle(String title) {
		// Wraps the text in bold size-4 HTML; use setTitleHtml to supply your own markup.
		titleLabel.setText("<html><b><font size=4>" + title + "</font></b></html>"); 	
	}
	
	/**
	 * Setzt die Farbe in der der Titel gefuehrt wird
	 * 
	 * @param titleColor
	 */
	public void setTitleColor (Color titleColor) {
		titleLabel.setForeground(titleColor);
	}
	
	public String getSubtitle() {
		return subtitleLabel.getText();
	}
	public String getTitle() {
		return titleLabel.getText();
	}
	/**
	 * Setzt den "Titel" dieses Panels unveraendert, ohne Formatierung
	 * 
	 * @param title Der neue Titel dieses Panels
	 */
	public void setTitleHtml(String title) {
		titleLabel.setText(title); 	
	}

}
