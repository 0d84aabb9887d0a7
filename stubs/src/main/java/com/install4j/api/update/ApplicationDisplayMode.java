// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.update;

/** How an update check presents itself: with dialogs, or silently. */
public enum ApplicationDisplayMode {
    GUI,
    UNATTENDED
}
