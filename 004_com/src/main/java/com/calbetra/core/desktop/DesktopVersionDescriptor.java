/*
 * Names the preference adapter class of the desktop version and its configuration.
 */
package com.calbetra.core.desktop;

public interface DesktopVersionDescriptor {

	java.lang.String getPreferenceAdapterClassName();

	java.lang.Object getPreferenceConfiguration();
}
