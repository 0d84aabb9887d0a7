/*
 * Shows an AWT startup window with an image above a status message while the program loads.
 * Components are created lazily by getters that catch every Throwable and pass it to
 * handleException. initialize() builds them from the constructor, then packs and centres the
 * window. Callers replace the status text through setMessage.
 */
package com.calbetra.steuertinp.dialogs;

import com.calbetra.awt.ImageCanvas;
import com.calbetra.awt.SplashScreen2;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;

public class SplashScreen extends SplashScreen2 {
	private static final long serialVersionUID = -7123709882307267737L;

   private Label messageLabel = null;
   private Panel mainPanel = null;
   private ImageCanvas splashImage = null;
   
   public SplashScreen() {
	   super();
	   initialize();
   }

	@Override
	public void centerOnScreen() {
		// Uses the current size, so the position is right only after pack(). Example: a 360 by 250
		// window on a 1280 by 1024 screen goes to (640 - 180, 512 - 125) = (460, 387).
		int width = getSize().width;
		int height = getSize().height;
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width / 2) - (width / 2), (screenSize.height / 2) - (height / 2));
	}
	
	private Panel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new java.awt.Panel();
				mainPanel.setName("MainPanel");
				mainPanel.setLayout(new java.awt.GridBagLayout());
				mainPanel.setBackground(java.awt.Color.white);
				GridBagConstraints constraintsMessageLabel = new GridBagConstraints();
				constraintsMessageLabel.gridx = 1;
				constraintsMessageLabel.gridy = 2;
				constraintsMessageLabel.insets = new java.awt.Insets(0, 0, 12, 0);
				// This works because mainPanel was assigned first. The message label sits in row
				// 2, below the image in row 1.
				getMainPanel().add(getMessageLabel(), constraintsMessageLabel);
				GridBagConstraints constraintsSplashImage = new GridBagConstraints();
				constraintsSplashImage.gridx = 1;
				constraintsSplashImage.gridy = 1;
				constraintsSplashImage.insets = new java.awt.Insets(32, 32, 16, 32);
				getMainPanel().add(getSplashImage(), constraintsSplashImage);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return mainPanel;
	}

	private java.awt.Label getMessageLabel() {
		if (messageLabel == null) {
			try {
				messageLabel = new java.awt.Label();
				messageLabel.setName("MessageLabel");
				messageLabel.setAlignment(java.awt.Label.CENTER);
				messageLabel.setText("Caricamento in corso...");
				messageLabel.setBackground(java.awt.Color.white);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return messageLabel;
	}

	private com.calbetra.awt.ImageCanvas getSplashImage() {
		if (splashImage == null) {
			// On any failure the exception is swallowed, and the getter returns whatever was built
			// so far, possibly null.
			try {
				splashImage = new com.calbetra.awt.ImageCanvas();
				splashImage.setName("SplashImage");
				splashImage.loadImage("/images/splash300x160.gif");
				splashImage.setBackground(java.awt.Color.white);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return splashImage;
	}

	// Errors while building the splash screen are ignored
	private void handleException(Throwable aException) {}

	private void initialize() {
		try {
			setName("SplashScreen");
			setResizable(false);
			setLayout(new BorderLayout());
			setBackground(java.awt.Color.lightGray);
			// Toolkit.getImage with a plain path reads a file relative to the working directory,
			// not a classpath resource.
			setIconImage(java.awt.Toolkit.getDefaultToolkit().getImage("images/window_icon.gif"));
			setSize(400, 300);
			setTitle("Dichiarazione 2012"); 
			add(getMainPanel(), "Center");
		} catch (Throwable e) {
			handleException(e);
		}
		// Kept outside the try, so the window is still sized and centred when building its
		// contents failed.
		pack();
		centerOnScreen();
	}

	@Override
	public void setMessage(String m) {
		// Replaces the initial loading text shown under the image.
		getMessageLabel().setText(m);
	}
	
}
