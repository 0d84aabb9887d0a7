package com.calbetra.forms.model;

/**
 * One condition of a case search, as the case list's filter reads it.
 */
public interface SearchCriterion {

    /**
     * The condition as column, operator and formatted value separated by tabs, or null when no
     * column or operator is chosen.
     */
    String getCriterion();
}
