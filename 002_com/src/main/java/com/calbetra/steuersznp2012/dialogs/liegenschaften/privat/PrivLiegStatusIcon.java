/*
 * getName lowercases each constant into a key such as privLieg.not_checked, which
 * ValidationResultType uses as its values.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

/**
 * Real estate status icons.
 */
public enum PrivLiegStatusIcon {

    OK,
    ERROR,
    NOT_CHECKED;

    private static final String NAME_PATTERN = "privLieg.%s";

    public String getName() {
        return String.format(NAME_PATTERN, name().toLowerCase());
        }

    }
