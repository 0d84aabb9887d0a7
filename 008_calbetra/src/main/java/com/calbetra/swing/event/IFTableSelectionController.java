/*
 * A single query that lets an implementer allow or refuse table selection.
 */
package com.calbetra.swing.event;

import java.util.EventListener;

public interface IFTableSelectionController
    extends EventListener
{
    public boolean isSelectionAllowed();

}
