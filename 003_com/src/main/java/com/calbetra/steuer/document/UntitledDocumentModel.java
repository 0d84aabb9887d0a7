package com.calbetra.steuer.document;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.forms.model.DocumentApplication;

/**
 * Forms model base class that supplies a localized untitled name.
 */
abstract public class UntitledDocumentModel extends DocumentApplication 
{

    /**
     * Returns the default untitled name.
     * <p>
     * This default implementation returns "untitled.name" from
     * the TaxBundle.
     * <p>
     * Subclasses should override this method to have their own name
     * mechanism.
     */
    protected String defaultUntitledName()
    {
        // The text is looked up in TaxBundle each time the method is called, so the result follows
        // that bundle's locale.
        return TaxBundle.getText("untitled.name");
    }

}
