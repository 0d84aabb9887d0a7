package com.calbetra.util;

/**
 * The platform settings, fonts and icons under the name some dialogs use: see {@link AppSettings}.
 */
public class AppFonts extends AppSettings {

    private AppFonts() {
    }
}
