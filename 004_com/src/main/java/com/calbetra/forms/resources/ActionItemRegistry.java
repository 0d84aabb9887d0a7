package com.calbetra.forms.resources;

import com.calbetra.core.DocTypes;

/** Registers action item resources for document types. */
public class ActionItemRegistry
{
    /** Registers the resources for the given document types. */
    public static void registerBundles(String... bundleIds) {
        // Each document type gets its own resources instance; a type without resources fails here
        // with MissingResourceException.
        for (String typeId : bundleIds) {
            DocTypes.register(null, typeId,
            	new ActionItemResources(typeId));
        }
    }
    /**
     * Retrieves the registered resources for a document type.
     *
     */
    public static ActionItemResources lookup(String doctypeId) {
        // Throws ClassCastException if the type was registered with resources of another class.
        return (ActionItemResources) DocTypes.get(doctypeId);
    }

}
