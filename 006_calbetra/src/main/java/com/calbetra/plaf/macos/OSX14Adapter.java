/*
 * Bridges Apple eawt application events to an ApplicationHandler through one lazily created
 * Application and one listener instance. Calling register installs the listener. Each callback
 * forwards to the handler, marks the event as handled where it applies, and throws
 * IllegalStateException when no handler is attached. setPreferencesEnabled shares the same
 * Application, creating it if register has not yet run.
 */
package com.calbetra.plaf.macos;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.calbetra.launch.ApplicationHandler;

import java.io.File;

public class OSX14Adapter extends ApplicationAdapter {
    /**
     * Created on the first register call. Later calls keep the first handler.
     */
    private static OSX14Adapter instance;
    /**
     * Created lazily by whichever static method runs first.
     */
    private static Application eawtApplication;

    private ApplicationHandler appHandler;

    private OSX14Adapter(ApplicationHandler application) {
        appHandler = application;
    }
    
    
    public void handleAbout(ApplicationEvent event) {
        if (appHandler != null) {
            event.setHandled(true);
            appHandler.showAbout();
        } else {
            throw new IllegalStateException("handleAbout: m_application instance detached from listener");
        }
    }
    
    public void handlePreferences(ApplicationEvent event) {
        if (appHandler != null) {
            appHandler.showPreferences();
            event.setHandled(true);
        } else {
            throw new IllegalStateException(
		"handlePreferences: m_application instance detached from listener"
	    );
        }
    }
    
    public void handleQuit(ApplicationEvent event) {
        if (appHandler != null) {
            // Under eawt, an unhandled quit event does not end the process by itself, so
            // appHandler.quit() decides whether and how to exit.
            event.setHandled(false);
            appHandler.quit();
        } else {
            throw new IllegalStateException("handleQuit: m_application instance detached from listener");
        }
    }
    
    public void handleOpenApplication(ApplicationEvent event) {
        if (appHandler != null) {
            event.setHandled(true);
            appHandler.openApplication();
        } else {
            throw new IllegalStateException("handleOpenApplication: m_application instance detached from listener");
        }
    }
    
    public void handleOpenFile(ApplicationEvent event) {
        if (appHandler != null) {
            event.setHandled(true);
            // The event's filename string is wrapped in a File before it is passed on.
            appHandler.openFile(new File(event.getFilename()));
        } else {
            throw new IllegalStateException("handleOpenFile: m_application instance detached from listener");
        }
    }

    
    public static void register(ApplicationHandler appHandler) {
        if (eawtApplication == null) {
            eawtApplication = new Application();
        }
        if (instance == null) {
            instance = new OSX14Adapter(appHandler);
        }
        // This runs on every call, so calling register more than once adds the same listener
        // again.
        eawtApplication.addApplicationListener(instance);
    }
    
    public static void setPreferencesEnabled(boolean enabled) {
        if (eawtApplication == null) {
            eawtApplication = new Application();
        }
        eawtApplication.setEnabledPreferencesMenu(enabled);
    }
}
