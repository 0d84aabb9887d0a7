/*
 * Marker type for what a print covers, implemented by FormListSelection and PageSelection.
 */
package com.calbetra.forms.print.job;

public interface PrintSelection {
}
