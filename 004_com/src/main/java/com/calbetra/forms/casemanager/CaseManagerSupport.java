/*
 * Declares an interface with no members in the case manager package.
 */
package com.calbetra.forms.casemanager;

public interface CaseManagerSupport {
}
