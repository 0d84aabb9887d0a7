package com.calbetra.viewer;

import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
 * Hands documents to the viewers that show them.
 */
public final class Dispatcher {

	private Dispatcher() {
	}

	/** Shows a document in the viewer the desktop associates with its type. */
	public static final class ExternalViewer {

		private static final ExternalViewer INSTANCE = new ExternalViewer();

		private ExternalViewer() {
		}

		public static ExternalViewer instance() {
			return INSTANCE;
		}

		/**
		 * Opens the file; the bookmark, title and owner are those of the document window, which the
		 * desktop's viewer chooses itself. A desktop without a viewer, or a viewer that fails, is
		 * logged.
		 */
		public void open(String path, String bookmark, String title, Frame owner) {
			try {
				if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
					throw new IOException("No viewer for " + path + " on this desktop");
				}
				Desktop.getDesktop().open(new File(path));
			} catch (IOException e) {
				org.slf4j.LoggerFactory.getLogger(Dispatcher.class).error("Can't show {}", path, e);
			}
		}
	}
}
