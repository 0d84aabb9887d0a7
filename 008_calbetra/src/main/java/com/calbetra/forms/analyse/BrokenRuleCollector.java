/*
 * Contract for nodes that add broken rules to a shared vector and return a RuleColumn.
 */
package com.calbetra.forms.analyse;

import com.calbetra.model.ModelContext;

import java.util.Vector;

public interface BrokenRuleCollector {
    public RuleColumn collect(Vector messages, ModelContext model, boolean undo);
}
