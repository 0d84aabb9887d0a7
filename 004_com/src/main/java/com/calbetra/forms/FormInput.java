/*
 * Declares an interface with no members in the forms package.
 */
package com.calbetra.forms;

public interface FormInput {
}
