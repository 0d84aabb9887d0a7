/*
 * Input verifier that flags numbers below a fixed negative limit and shows an info alert saying
 * negative amounts belong in the debt register.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFInputVerifier;

import java.awt.Component;

public class WVNotToSmallChecker implements IFInputVerifier {
    public static final IFInputVerifier smallLimitChecker = new WVNotToSmallChecker(-100);
    public static final IFInputVerifier bigLimitChecker = new WVNotToSmallChecker(-1000);
    private int threshold;

    public WVNotToSmallChecker(int threshold) {
        this.threshold = threshold;
    }

    public void markComponent(Component component, int severity) {
        Alert.showInfo(component, "Minus-Beträge sind im Schuldenverzeichnis zu deklarieren");
    }

    // Returns -1 for numbers below the threshold, 0 otherwise.
    public int validate(Object object) {
        if (object == null) {
            return 0;
        }

        if (!(object instanceof Number)) {
            return 0;
        }

        // longValue truncates toward zero, so -100.9 becomes -100 and passes the -100 limit, while
        // a NaN Double becomes 0.
        if (((Number) object).longValue() < threshold) {
            return -1;
        }

        return 0;
    }
}
