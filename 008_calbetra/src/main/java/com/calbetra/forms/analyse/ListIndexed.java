package com.calbetra.forms.analyse;

/**
 * A rule node that is evaluated for one row of a list at a time; the row is its list index.
 */
public interface ListIndexed {

    /**
     * The list row the node currently stands for, -1 when none.
     */
    public int getListIndex();
}
