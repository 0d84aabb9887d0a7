// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.actions;

/** An action run by the installer; the project's scripts only receive it. */
public interface InstallAction {
}
