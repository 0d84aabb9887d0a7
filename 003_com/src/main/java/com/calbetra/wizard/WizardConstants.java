/*
 * String identifiers for wizard steps; each value is its constant name, with "WIZARD_" in front
 * for all but PREWIZARD_START.
 */
package com.calbetra.wizard;

/**
 * IF WizardConstants
 */
public interface WizardConstants {
    public static final String START = "WIZARD_START";

    public static final String CONTINUE = "WIZARD_CONTINUE";

    public static final String NEXT = "WIZARD_NEXT";

    public static final String PREVIOUS = "WIZARD_PREVIOUS";

    public static final String PROGRESS = "WIZARD_PROGRESS";

    public static final String PREWIZARD_START = "PREWIZARD_START";

}
