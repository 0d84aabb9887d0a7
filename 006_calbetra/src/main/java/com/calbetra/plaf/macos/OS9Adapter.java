/*
 * Bridges MRJ application events to an ApplicationHandler. The static registration creates a
 * single adapter and registers it for about, quit, open-document, open-application and print
 * events. Each handle method forwards to the matching handler call and throws
 * IllegalStateException when no handler is attached. The instance field is static and declared
 * here, so it is shared with the subclass.
 */
package com.calbetra.plaf.macos;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJOpenApplicationHandler;
import com.apple.mrj.MRJOpenDocumentHandler;
import com.apple.mrj.MRJPrintDocumentHandler;
import com.apple.mrj.MRJQuitHandler;
import com.calbetra.launch.ApplicationHandler;

import java.io.File;

public class OS9Adapter implements MRJQuitHandler,MRJOpenApplicationHandler,MRJPrintDocumentHandler,MRJOpenDocumentHandler,MRJAboutHandler {

  	/**
  	 * Protected so that a subclass can reuse the field setup and the forwarding methods.
  	 */
  	protected OS9Adapter(ApplicationHandler application) {
	    this.application = application;
  	}

	protected ApplicationHandler application;

  	/**
  	 * The single field behind both this class and OSX13Adapter. Whichever class registers first
  	 * fills it, and every later registration call from either class does nothing.
  	 */
  	protected static OS9Adapter instance;

  	// Register the application to handle MacOS system events
  	public static void registerMacOSApplication(ApplicationHandler application) {
        // The guard keeps the handlers from being registered twice.
        if(instance == null) {
	        instance = new OS9Adapter(application);
	        MRJApplicationUtils.registerAboutHandler(instance);
	        MRJApplicationUtils.registerQuitHandler(instance);
	        MRJApplicationUtils.registerOpenDocumentHandler(instance);
	        MRJApplicationUtils.registerOpenApplicationHandler(instance);
	        MRJApplicationUtils.registerPrintDocumentHandler(instance);
    	}
  	}

  	public void handleQuit() {
        if(application != null) {
	        application.quit();
    	}
    	else throw new IllegalStateException("handleQuit: m_application instance detached from listener");
  	}

	public void handleOpenApplication() {
	    if(application != null) {
	        application.openApplication();
	    }
	    else throw new IllegalStateException("handleOpenApplication: m_application instance detached from listener");
	}

  	/**
  	 * The MRJ print request is passed to ApplicationHandler.print with the same file.
  	 */
  	public void handlePrintFile(File file) {
        if(application != null) {
	        application.print(file);
	    }
	    else throw new IllegalStateException("handlePrintFile: m_application instance detached from listener");
 	}

  	public void handleOpenFile(File file) {
        if(application != null) {
	        application.openFile(file);
	    }
	    else throw new IllegalStateException("handleOpenFile: m_application instance detached from listener");
 	}


  	public void handleAbout() {
        if(application != null) {
	        application.showAbout();
	    }
	    else throw new IllegalStateException("handleAbout: m_application instance detached from listener");
  	}
}
