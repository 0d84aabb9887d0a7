/*
 * Answers Java networking authentication requests by showing an AuthenticationDialog over the
 * application's active frame, with the requesting prompt as its host text. It returns the entered
 * credentials when the dialog is accepted, and otherwise null.
 */
package com.calbetra.auth;

import com.calbetra.model.IFApplication;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class DialogAuthenticator extends Authenticator
{
    private IFApplication application;
    
    public DialogAuthenticator(IFApplication app)
    {
        super();
        this.application = app;
    }
    
    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        // If the dialog is not accepted, this null is returned, which gives the networking layer
        // no credentials for the request.
        PasswordAuthentication result = null;
        
        AuthenticationDialog dlg = new AuthenticationDialog(
            application.getActiveFrame());
        
        dlg.setHostText(getRequestingPrompt());
        dlg.setVisible(true);
        
        if (dlg.getAccepted())
        {
            result = (PasswordAuthentication) dlg.getValue2();
            dlg.setValue3(null); // clear the credentials held by the dialog
        }
            
        return result;
    }
}
