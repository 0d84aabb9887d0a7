/*
 * Swing action whose name and tooltip both show the given description; when fired, it opens its
 * fixed URL in the browser through PlatformUtils, and the owner frame is only stored.
 */
package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class IFExternalURLAction extends AbstractAction {

    protected Frame frame;
    private String url;

    public IFExternalURLAction( String description, String u,
    Frame owner ) {
        putValue( SHORT_DESCRIPTION, description );
        putValue( NAME, description );
        frame = owner;
        url = u;
    }

    public void actionPerformed( ActionEvent ev ) {
	PlatformUtils.openUrlInBrowser( url );    
    }
}
