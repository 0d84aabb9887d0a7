/*
 * Extends the MRJ bridge with a preferences handler and adds quit handling that guards against
 * re-entry. The quit path depends on the mrj.version property. Versions at or above 3.3 quit
 * synchronously through the superclass. Older versions defer application.quit() to the Swing event
 * queue. The quitDepth counter blocks a second quit while one is in progress.
 */
package com.calbetra.plaf.macos;

import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJPrefsHandler;
import com.calbetra.launch.ApplicationHandler;

import javax.swing.SwingUtilities;

public class OSX13Adapter extends OS9Adapter implements MRJPrefsHandler {
  	/**
  	 * The count of quits in progress. It is raised before quitting and lowered in a finally block
  	 * on both paths.
  	 */
  	private int quitDepth;

    private OSX13Adapter(ApplicationHandler application) {
        super(application);
    }

    public static void registerMacOSApplication(ApplicationHandler application) {
    	if(instance == null) {
    	    instance = new OSX13Adapter(application);

    	    MRJApplicationUtils.registerAboutHandler(instance);
    	    MRJApplicationUtils.registerQuitHandler(instance);
    	    MRJApplicationUtils.registerOpenDocumentHandler(instance);
    	    MRJApplicationUtils.registerOpenApplicationHandler(instance);
    	    MRJApplicationUtils.registerPrintDocumentHandler(instance);
    	    // The cast is needed because the shared instance field is typed as OS9Adapter.
    	    MRJApplicationUtils.registerPrefsHandler((OSX13Adapter) instance);
    	}
  }

  	@Override
  	public void handleQuit() {
	    if(application != null) {
	        // A nested or repeated quit request is dropped while the counter is above zero.
	        if(quitDepth > 0) return;
	        quitDepth++;
	        // Versions are compared by their numeric dot-separated parts.
	        // For example, "10.0" sorts above "3.3".
	        if(compareVersions("3.3", System.getProperty("mrj.version")) <= 0) {
	            try {
		    		super.handleQuit();
					throw new IllegalStateException();
		        }
		        finally {
    	        	quitDepth--;
            	}
	        }
	        else {
	            // quit later from the event queue
    		    SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		                try {
		                    application.quit();
		                }
		                finally {
    		            	quitDepth--;
		                }
    		        }

		      });
	        }
    	}
    	else throw new IllegalStateException("handleQuit: m_application instance detached from listener");
  	}

  	public void handlePrefs() throws IllegalStateException {
        if(application != null) {
	        application.showPreferences();
    	}
    	else throw new IllegalStateException("handlePrefs: m_application instance detached from listener");
  	}

  	/**
  	 * Missing parts count as 0, so "3.3" and "3.3.0" compare as equal. The result is only ever -1,
  	 * 0 or 1.
  	 */
  	private static int compareVersions(String a, String b) {
  	    String[] pa = a.split("\\."), pb = b.split("\\.");
  	    for(int i = 0; i < Math.max(pa.length, pb.length); i++) {
  	        int x = i < pa.length ? leadingInt(pa[i]) : 0;
  	        int y = i < pb.length ? leadingInt(pb[i]) : 0;
  	        if(x != y) return x < y ? -1 : 1;
  	    }
  	    return 0;
  	}

  	/**
  	 * Reads digits up to the first non-digit, so "3b" gives 3 and "" or "b3" gives 0. No overflow
  	 * check is made.
  	 */
  	private static int leadingInt(String s) {
  	    int n = 0;
  	    for(int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) n = n * 10 + (s.charAt(i) - '0');
  	    return n;
  	}
}
