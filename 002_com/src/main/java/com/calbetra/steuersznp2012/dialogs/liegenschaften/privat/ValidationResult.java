/*
 * Holds a validity flag and a ValidationResultType, both set in the constructor and never changed
 * afterwards, as there are no setters.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

public class ValidationResult {

    private boolean valid;
    private ValidationResultType type;

    public ValidationResult(boolean valid, ValidationResultType type) {
        this.valid = valid;
        this.type = type;
    }

    public boolean isValid() {
        return valid;
    }

    public ValidationResultType getType() {
        return type;
    }
}
