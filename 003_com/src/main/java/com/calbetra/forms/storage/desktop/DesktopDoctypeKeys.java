package com.calbetra.forms.storage.desktop;

/**
 * Interface to host the doctype key.
 */
public interface DesktopDoctypeKeys {
    /**
     * Key under which a doctype is stored or looked up.
     */
    public static final String doctypeKey = "doctype";
}
