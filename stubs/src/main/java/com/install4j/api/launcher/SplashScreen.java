// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.launcher;

/** The launcher's splash screen, to which status messages can be written. */
public final class SplashScreen {
    private SplashScreen() {
    }

    /**
     * No launcher splash screen is connected when the program runs without an install4j launcher,
     * so the stand-in always throws.
     *
     * @throws ConnectionException always, since there is no splash screen to write to
     */
    public static void writeMessage(String message) throws ConnectionException {
        throw new ConnectionException("No launcher splash screen is connected; message dropped: " + message);
    }

    /** Thrown when the splash screen cannot be reached. */
    public static class ConnectionException extends Exception {
        private static final long serialVersionUID = 1L;

        public ConnectionException(String message) {
            super(message);
        }
    }
}
