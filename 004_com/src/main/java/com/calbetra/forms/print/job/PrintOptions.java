/*
 * Declares no members; PrintOperation receives an instance of it with each print.
 */
package com.calbetra.forms.print.job;

public class PrintOptions {
}
