/*
 * Gives a help document's named destinations as ICEpdf Destination objects, keyed by name.
 */
package com.calbetra.viewer.pdf;

public interface HelpDocument {

	java.util.Map<java.lang.String, org.icepdf.core.pobjects.Destination> getNamedDestinations();
}
