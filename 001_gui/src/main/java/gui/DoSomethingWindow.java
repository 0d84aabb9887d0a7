/*
 * Shows a small always-on-top window with an icon and a line of text whose trailing dots cycle
 * while the caller works. show makes the window visible and starts a thread that queues the next
 * text onto the Swing event thread every 500 ms. The volatile animation field names the current
 * thread, so an older loop and its queued updates stop once a newer show replaces it.
 */
package gui;

import gui.utils.AliSPICostants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class DoSomethingWindow extends JWindow implements AliSPICostants {

	private MainFrame mainFrame;
	private DoSomethingPanel mainPanel;
	/**
	 * Written by show and read by every animation loop and every queued update; it is volatile so
	 * that each thread sees a replacement at once.
	 */
	private volatile Thread animation;
	
	public DoSomethingWindow (MainFrame mainFrame) {
		this.mainFrame = mainFrame;
		init ();
	}
	
	private void init () {
		mainPanel = new DoSomethingPanel ();
		mainPanel.setOpaque(false);
		mainPanel.setBorder(new LineBorder(Color.blue));
		setContentPane(mainPanel);
		setSize(232,32);
		// pack replaces the size just set with the content pane's preferred size, which the
		// panel's 32- and 200-pixel columns and 32-pixel row bound from below.
		pack ();
	}
	
	public void show (String text) {
		
		String mess = text;
				
		setVisible(true);
		setAlwaysOnTop(true);
		// Runs for 100 steps of 500 ms, about 50 seconds, then leaves the last text shown; only a
		// later show stops it early, and its own animation takes over the label.
		animation = new Thread () {
			public void run () {
				final Thread self = this;
				String state = "";
				for (int i=0;i<100 && animation == self;i++) {					
					// The suffix follows i mod 4: steps 0 to 3 give no dots, one, two and three,
					// and step 4 starts over, so step 6 shows the text plus ". . ".
					if ((i%4) == 0)			state = "";
					else if ((i%4) == 1)	state = ". ";
					else if ((i%4) == 2)	state = ". . ";
					else if ((i%4) == 3)	state = ". . .";
					final String message = mess + state;
					// The label changes on the event thread, and only for the latest show.
					SwingUtilities.invokeLater(new Runnable () {
						public void run () {
							if (animation == self)
								mainPanel.setMessage (message);
						}
					});
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		animation.start();
	
		// Blocks the calling thread for half a second after the animation starts; an interrupt
		// during this wait is swallowed.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
	}
	
	private class DoSomethingPanel extends JPanel {	

		private JLabel textLabel;
		
		public DoSomethingPanel () {
			init ();
		}
		
		private void init () {
			
			setOpaque(false);

			GridBagLayout gbl = new GridBagLayout();
			gbl.columnWidths  = new int [] {32, 200};
			gbl.rowHeights    = new int [] {32};			
			setLayout(gbl);

			GridBagConstraints gbc = new GridBagConstraints();

			ImageIcon icon = new ImageIcon (AliSPICostants.DO_SOMETHING_IMAGE_PATH);
			
			JLabel iconLabel = new JLabel ();
			iconLabel.setOpaque(false);
			iconLabel.setIcon(icon);
			
			textLabel = new JLabel ();
			textLabel.setOpaque(false);
			textLabel.setFont(new Font ("Book Antiqua",Font.PLAIN,10));
			textLabel.setAlignmentX(2);
			
			gbc.gridx  = 0; gbc.gridy  = 0;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			add (iconLabel,gbc);
			
			gbc.gridx  = 1; gbc.gridy  = 0;		
			add (textLabel,gbc);
			
			setVisible(true);
		}
		
		public void setMessage (String message) {
			textLabel.setText(message);
		}
	}
}
