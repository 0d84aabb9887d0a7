package com.calbetra.deductions.children.gui;

import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This is utility class.
 * Holds settings of a view that are not described in the XML mapping,
 * like its {@link DialogCode}, which views should be updated after changes
 * in the current view (dialog), its listeners and the canton configurator.
 *
 */
public class DialogConfiguration {
    /**
     * Listeners keyed by name; the first listener registered under a key is kept and later ones
     * are ignored.
     */
    private Map<String, EventListener> m_listeners = new HashMap<String, EventListener>();

    /**
     * This code defines which table or dialog is currently displayed.
     */
    private DialogCode m_creator = null;

    /**
     * Codes of tables, reciving information from current table.
     */
    private Set<DialogCode> m_callers = null;

    private CustomCantonConfigurator m_configurator = null;

    public DialogConfiguration(DialogCode creator) {
        m_creator = creator;
    }

    /**
     * The set is stored, not copied, so later changes to it by the caller affect isCaller.
     */
    public DialogConfiguration(DialogCode creator, Set<DialogCode> callers) {
        m_creator = creator;
        m_callers = callers;
    }

    public DialogConfiguration(DialogCode creator, CustomCantonConfigurator configurator) {
        this(creator);
        m_configurator = configurator;
    }

    /**
     * Callers are assigned through the two-argument constructor before the configurator is set.
     */
    public DialogConfiguration(DialogCode creator, CustomCantonConfigurator configurator, Set<DialogCode> callers) {
        this(creator, callers);
        m_configurator = configurator;
    }

    public EventListener getListener(String key) {
        return m_listeners.get(key);
    }

    public void addListener(String key, EventListener listener) {
        if (!m_listeners.containsKey(key)) {
            m_listeners.put(key, listener);
        }
    }

    public DialogCode getCreator() {
        return m_creator;
    }

    public void setCreator(DialogCode creator) {
        m_creator = creator;
    }

    public CustomCantonConfigurator getConfigurator() {
        return m_configurator;
    }

    public void setConfigurator(CustomCantonConfigurator configurator) {
        this.m_configurator = configurator;
    }

    /**
     * Determine if given dialog (or object) should be updated after changing current one.
     */
    public boolean isCaller(DialogCode caller) {
        // With no callers set, every code reports false.
        if (m_callers != null && m_callers.contains(caller)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the callers together with the creator.
     */
    public Set<DialogCode> getCallers() {
        // Always returns a new set that includes the creator, even when there are no callers; the
        // creator may be null.
        Set<DialogCode> set = new HashSet<DialogCode>();
        if (m_callers != null) {
            set.addAll(m_callers);
        }
        set.add(m_creator);

        return set;
    }
}
