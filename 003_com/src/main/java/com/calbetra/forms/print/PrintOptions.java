package com.calbetra.forms.print;

/**
 * The print options a document's support class hands to printing and PDF export, as the forms
 * framework's PrintSettings: copies gives the watermark style, copyLabel its text.
 */
public class PrintOptions extends PrintSettings {
}
