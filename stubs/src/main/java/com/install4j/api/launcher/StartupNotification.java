// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.launcher;

/**
 * Lets the application be told about later starts (e.g. a file opened while it runs). The
 * stand-in keeps the registered listener and the quit-handling flag; no launcher calls them.
 */
public final class StartupNotification {
    private static volatile Listener listener;
    private static volatile boolean handleQuit = true;

    private StartupNotification() {
    }

    /** Replaces any listener registered before. */
    public static void registerStartupListener(Listener startupListener) {
        listener = startupListener;
    }

    public static void setHandleQuit(boolean handle) {
        handleQuit = handle;
    }

    /** Told the parameters of each later start. */
    public interface Listener {
        void startupPerformed(String parameters);
    }
}
