package com.calbetra.forms.analyse;

/**
 * A row of an entry source's table, which decides whether an analysis entry applies to it.
 */
public interface TableRowNode {

    public boolean isEnabled(AnalysisEntry entry);
}
