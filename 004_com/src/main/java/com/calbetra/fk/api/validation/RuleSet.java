/*
 * A rule set that yields another RuleSet for a value, counts entries of a Severity in a list, and
 * lists rule ids.
 */
package com.calbetra.fk.api.validation;

public interface RuleSet {

	com.calbetra.fk.api.validation.RuleSet getResults(java.lang.Object value);

	int count(com.calbetra.fk.api.validation.Severity severity, java.util.List list);

	java.util.List getRuleIds();
}
