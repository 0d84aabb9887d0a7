/*
 * Closes and recreates the open form window for a given path, restoring the formset, page and
 * scroll position the user had. reopenForm walks the application's open frames and looks in each
 * forms desktop for an internal frame whose form name equals the path. For the first match, it
 * captures state from the desktop's selected frame, disposes the match, and issues CREATE,
 * ACTIVATE and NEXT_PAGE commands before a deferred scroll. It returns true after a match, and
 * false when nothing matches or an exception is logged.
 */
package com.calbetra.forms.model;

import com.calbetra.forms.swing.FormInternalFrame;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public class FormReopener {
	public boolean reopenForm(String absPath) {
		try {
			FormsDesktopFrame frame;
			Enumeration frames=DocumentApplication.getInstance().getOpenFrames();
			IFFrame iframe;

			// search for open frames of form type
			for(; frames.hasMoreElements();) {
				iframe=(IFFrame)frames.nextElement();
				if (iframe instanceof FormsDesktopFrame) {
					frame = (FormsDesktopFrame) iframe;
				} else {
					continue;
				}

				JInternalFrame[] mdiFrames=frame.getDesktop().getAllFrames();

				int i;
				// Stops at the first matching internal frame; i equals the array length when none
				// matches.
				for(i=0; i<mdiFrames.length; i++) {
					if(mdiFrames[i] instanceof FormInternalFrame &&
					   absPath.equals(((FormInternalFrame)mdiFrames[i]).getFormName())) break;
				}

				if(i<mdiFrames.length) {	// matched
					// State is captured from the desktop's selected frame, which may differ from
					// the matched one.
					FormInternalFrame oldFrame=(FormInternalFrame)frame.getSelectedFrame();
					String formsetId=null;
					int pageIndex=-1;

					String oldTitle=null;
				    Rectangle scrollRect=null;
					JComponent focusComp=null;
					if(oldFrame!=null) {
						formsetId=oldFrame.getName();
						pageIndex=oldFrame.getCurrentPage();
					}
					// The body and its visible rectangle are captured only when a current page
					// exists.
					if(pageIndex>=0) {
						focusComp=oldFrame.getPage(pageIndex).getBody();
						scrollRect=focusComp.getVisibleRect();
					}
					oldTitle=mdiFrames[i].getTitle();

					((FormInternalFrame)mdiFrames[i]).dispose();
					frame.onFrameClosed(mdiFrames[i]);
					Vector v=new Vector();
					v.add(absPath);
					v.add(oldTitle);
					// CREATE receives the path and the old title, so the recreated frame keeps
					// that title.
					frame.executeCommand(frame, "CREATE",
											 v);
					if(formsetId!=null) {
						frame.executeCommand(frame, "ACTIVATE", formsetId);
					}
					// The page position is replayed by stepping NEXT_PAGE pageIndex times, so page
					// 2 needs two steps; this happens only when the formset id equals the path.
					if(formsetId!=null &&
					   absPath.equals(formsetId)) { // one-formset page
						for(int k=0; k<pageIndex; k++) {
							frame.executeCommand(frame, "NEXT_PAGE", null);
						}
					}

					if (focusComp != null && scrollRect != null) {
						final FormsDesktopFrame desktop = frame;
						final Rectangle rect = scrollRect;
						// Scrolling is deferred until the recreated frame has been laid out; the
						// page body is taken from the frame that is active at that time.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								FormInternalFrame newFrame=(FormInternalFrame)desktop.getSelectedFrame();
								if(newFrame!=null && newFrame.getCurrentPage()>=0) {
									newFrame.getPage(newFrame.getCurrentPage()).getBody().scrollRectToVisible(rect);
								}
							}
						});
					}
					return true;
				}
			}
		} catch(Exception exc) {
			Log.errorWithCause(getClass().getName()+".reopenForm", exc);
		}
		return false;
	}
}
