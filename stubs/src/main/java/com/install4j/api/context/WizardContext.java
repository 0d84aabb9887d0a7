// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.context;

/** The wizard's button state; both buttons start visible. */
public class WizardContext {
    private boolean nextButtonVisible = true;
    private boolean cancelButtonVisible = true;

    public void setNextButtonVisible(boolean visible) {
        nextButtonVisible = visible;
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButtonVisible = visible;
    }

    public boolean isNextButtonVisible() {
        return nextButtonVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
