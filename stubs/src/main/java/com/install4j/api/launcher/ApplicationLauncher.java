// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.launcher;

import java.io.IOException;

/** Starts another launcher of the installation, such as the updater. */
public final class ApplicationLauncher {
    private ApplicationLauncher() {
    }

    /**
     * No install4j launcher is present when the program runs without an installation, so the
     * stand-in starts nothing and always throws.
     *
     * @param launcherId the id of the launcher to start
     * @param arguments  arguments for the launched application, may be null
     * @param blocking   whether to wait for the launched application
     * @param callback   notified about the launched application, may be null
     * @throws IOException always, since there is no launcher to start
     */
    public static void launchApplication(String launcherId, String[] arguments, boolean blocking,
                                         Object callback) throws IOException {
        throw new IOException("No install4j launcher is present to start application " + launcherId);
    }
}
