/*
 * Supplies proxy credentials to Java networking by showing an AuthenticationDialog over the
 * application's active frame, with the requesting prompt as its host text.
 */
package com.calbetra.auth;

import com.calbetra.model.IFApplication;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator extends Authenticator {

	private IFApplication application;
	
	public ProxyAuthenticator(IFApplication application) {
		super();
		this.application = application;
	}

	/* (non-Javadoc)
	 * @see java.net.Authenticator#getPasswordAuthentication()
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		AuthenticationDialog dialog = new AuthenticationDialog(application.getActiveFrame());
		dialog.setHostText(getRequestingPrompt());
		dialog.setVisible(true);
		// Returning null when the dialog was not accepted tells the Authenticator that no
		// credentials are available.
		if (dialog.getAccepted()) {
			PasswordAuthentication result = (PasswordAuthentication)dialog.getValue2();
			dialog.setValue3(null);
			return result;
		} else {
			return null;
		}
	}

}
