/*
 * Layout-side page type passed to PrintTask, distinct from the print package's PageInfo interface;
 * it has no members.
 */
package com.calbetra.forms.print.layout;

public class PageInfo {
}
