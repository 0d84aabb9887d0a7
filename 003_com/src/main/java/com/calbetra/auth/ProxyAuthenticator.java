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
		dialog.setHost(getRequestingPrompt());
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			PasswordAuthentication result = (PasswordAuthentication)dialog.getUserData();
			// Cleared so the dialog no longer holds the credentials after handing them over.
			dialog.setUserData(null);
			return result;
		} else {
			return null;
		}
	}

}
