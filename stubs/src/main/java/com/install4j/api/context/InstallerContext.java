// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.context;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The installer's state as seen by scripts: its mode, its variables, and the position in the
 * sequence of wizard screens. A wizard context exists only in GUI mode (neither unattended nor
 * console), so getWizardContext returns null otherwise.
 */
public class InstallerContext {
    private final boolean updateInstallation;
    private final boolean unattended;
    private final boolean console;
    private final WizardContext wizardContext;
    private final Map<String, Object> variables = new HashMap<>();
    private int screenIndex;
    private final Deque<Integer> history = new ArrayDeque<>();

    public InstallerContext(boolean updateInstallation, boolean unattended, boolean console) {
        this.updateInstallation = updateInstallation;
        this.unattended = unattended;
        this.console = console;
        this.wizardContext = (unattended || console) ? null : new WizardContext();
    }

    public boolean isUpdateInstallation() {
        return updateInstallation;
    }

    public boolean isUnattended() {
        return unattended;
    }

    public boolean isConsole() {
        return console;
    }

    public WizardContext getWizardContext() {
        return wizardContext;
    }

    public synchronized void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    /** The variable's value, or null if it was never set. */
    public synchronized Object getVariable(String name) {
        return variables.get(name);
    }

    /** True if the variable holds Boolean.TRUE or a string equal to "true", ignoring case. */
    public synchronized boolean getBooleanVariable(String name) {
        Object value = variables.get(name);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return value instanceof String && Boolean.parseBoolean(((String) value).trim());
    }

    /** The position in the sequence of wizard screens, 0 for the first screen. */
    public synchronized int getScreenIndex() {
        return screenIndex;
    }

    /**
     * Moves forward by the given number of screens and records the screen left in the history.
     * The stand-in has no screens of its own, so the condition and action flags change nothing.
     */
    public synchronized void goForward(int screenCount, boolean checkCondition, boolean executeActions) {
        history.push(Integer.valueOf(screenIndex));
        screenIndex += screenCount;
    }

    /**
     * Goes back the given number of steps in the history of visited screens.
     *
     * @return false, without moving, if the history holds fewer steps
     */
    public synchronized boolean goBackInHistory(int steps) {
        if (steps < 1 || steps > history.size()) {
            return false;
        }
        for (int i = 1; i < steps; i++) {
            history.pop();
        }
        screenIndex = history.pop().intValue();
        return true;
    }
}
