package com.calbetra.viewer.pdf;

import com.calbetra.viewer.Dispatcher;

import java.awt.Frame;
import java.awt.Window;

/**
 * Opens documents in the viewer the desktop associates with their type.
 */
public final class PdfViewers {

	private static final PdfViewers INSTANCE = new PdfViewers();

	/** A viewer that shows nothing. */
	public static final PdfViewer NONE = new PdfViewer() {
		@Override
		public void close() {
		}

		@Override
		public void show(Object value) {
		}

		@Override
		public void gotoBookmark(String text) {
		}

		@Override
		public Object goToBookmark(String text) {
			return null;
		}
	};

	private PdfViewers() {
	}

	public static com.calbetra.viewer.pdf.PdfViewers getInstance() {
		return INSTANCE;
	}

	/**
	 * A viewer of the document; it opens the document when shown, at the bookmark where the
	 * desktop's viewer supports one.
	 *
	 * @param path the document
	 * @param settings the viewer's settings
	 * @param title the title of the viewer's window
	 * @param bookmark the bookmark to show, or null
	 * @param owner the window the viewer is opened from
	 */
	public static com.calbetra.viewer.pdf.PdfViewer openViewer(final java.lang.String path, java.lang.Object settings,
			final java.lang.String title, final java.lang.Object bookmark, final java.awt.Window owner) {
		if (path == null) {
			return NONE;
		}
		return new PdfViewer() {
			@Override
			public void close() {
			}

			@Override
			public void show(Object value) {
				Dispatcher.ExternalViewer.instance().open(path, bookmark == null ? null : bookmark.toString(), title,
						owner instanceof Frame ? (Frame) owner : null);
			}

			@Override
			public void gotoBookmark(String text) {
			}

			@Override
			public Object goToBookmark(String text) {
				return null;
			}
		};
	}
}
