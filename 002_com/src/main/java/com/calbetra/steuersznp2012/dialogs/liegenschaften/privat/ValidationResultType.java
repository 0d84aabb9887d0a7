/*
 * Validation outcomes, each tied to a PrivLiegStatusIcon name; WARNING reuses the ERROR icon, so
 * parse, which returns the first constant whose value equals the argument null-safely, maps
 * privLieg.error to ERROR, never yields WARNING and gives null on no match.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

import com.calbetra.util.ObjectUtils;

public enum ValidationResultType {

    ERROR(PrivLiegStatusIcon.ERROR.getName()),
    WARNING(PrivLiegStatusIcon.ERROR.getName()),
    OK(PrivLiegStatusIcon.OK.getName());

    public static final String DIRTY = "dirty";

    private String value;

    private ValidationResultType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ValidationResultType parse(Object value) {
        for (ValidationResultType type : ValidationResultType.values()) {
            if (ObjectUtils.equalsNullSafe(value, type.getValue())) {
                return type;
            }
        }

        return null;
    }

    public static boolean isDirty(Object value) {
        return DIRTY.equals(value);
    }
}
