// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.launcher;

import java.io.IOException;

/** Starts another launcher of the installation, such as the updater. */
public final class ApplicationLauncher {
    private ApplicationLauncher() {
    }

    /**
     * Starts the installation's launcher with the given id, as the host does when the program asks
     * for its updater. The stand-in has no installation to start a launcher from: it takes the id,
     * says which launcher it starts and returns. Without an id there is no launcher to start.
     *
     * @param launcherId the id of the launcher to start
     * @param arguments  arguments for the launched application, may be null
     * @param blocking   whether to wait for the launched application
     * @param callback   notified about the launched application, may be null
     * @throws IOException if no launcher id is given
     */
    public static void launchApplication(String launcherId, String[] arguments, boolean blocking,
                                         Object callback) throws IOException {
        if (launcherId == null || launcherId.trim().isEmpty()) {
            throw new IOException("No launcher id given: there is no application to start");
        }
        System.out.println("Starting the updater (launcher " + launcherId + ")"
                + (arguments != null ? " with " + String.join(" ", arguments) : ""));
    }
}
