/*
 * Displays one form at a zoom factor, or a placeholder panel when no form is set, as the centre
 * child of a scrollable component. setModel swaps that child: it removes the previous form body or
 * placeholder, loads the form's background PDF from a classpath resource (reusing the loaded one
 * when the name is unchanged), hands the renderer, page and scale to the form's container, enables
 * its foreground and schedules focus on the top-left enabled input field. When logging is enabled,
 * an alt-right-click opens a context menu listing formset and form attributes read from their XML
 * elements.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class FormsetPane extends JComponent implements Scrollable {

	private static final long serialVersionUID = 3042485446545123267L;
	
	/**
	 * Set only while no form model is shown; setModel keeps at most one of contentPanel and model
	 * non-null.
	 */
	protected IFPanel contentPanel = null;
	
	/**
	 * Some variables that we need to retain between calls to setModel.
	 */
	protected double zoom;
	protected FormDescriptor model;
	/**
	 * pdfRenderer and currentPdfName describe the loaded background PDF; loadPdf compares the name
	 * to skip reloading, and clearPdf resets both together.
	 */
	private IcePdfRenderer pdfRenderer;
	private String currentPdfName;
    
    /**
     * Used only to build the placeholder panel and to give it its model.
     */
    private FormsDocument formset;
    
	public FormsetPane(double zoom) {
		super();
		this.setLayout(new BorderLayout());
		this.zoom = zoom;
        if (Log.isEnabled()) {
            // The alt-right-click context menu in processMouseEvent relies on these events, so it
            // appears only when logging is enabled.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
	}
	
	protected void setZoom(double zoom) {
		this.zoom = zoom;
		
		if (this.model != null) {
			// Rescales the current form only; a form set later gets the zoom through setModel.
			this.model.scale(this.zoom);
		}
	}

	/**
	 * Checks if the current loaded pdf is the correct one, and reloads if needed. 
	 * 
	 * @param doc
	 */
	public void loadPdf(FormsDocument doc) {
		if (this.model == null) {
			return;
		}
		String newPdfName = this.model.evaluateBackgroundPdf(doc);
		if (newPdfName == null) {
			// A form with no background PDF drops any previously loaded one.
			clearPdf();
			return;
		}
		
		// currentPdfName is null after clearPdf, so the first load always takes this branch.
		if (!newPdfName.equals(currentPdfName)) { // load new pdf
			clearPdf();
			currentPdfName = newPdfName;
			// For example a doc type "X" and PDF name "a.pdf" give "/config/pdfX/a.pdf"; the
			// leading slash resolves it from the classpath root.
			String pdfResName = "/config/pdf" + doc.getDocType() + "/" + currentPdfName;
			InputStream pdfStream = getClass().getResourceAsStream(pdfResName);
			
			if (pdfStream != null) {
				BufferedInputStream bis = new BufferedInputStream(pdfStream);
				
				pdfRenderer = new IcePdfRenderer();
			    try {
			      pdfRenderer.loadDocument(bis, currentPdfName);
			    }
			    catch (Exception ex) {
			      ex.printStackTrace();
			      // On a load failure both fields are cleared, so the form shows without a
			      // background and the next call tries the load again.
			      pdfRenderer = null;
			      currentPdfName = null;
			    }
			} else {
				// Here currentPdfName keeps the new name while pdfRenderer stays null, so later
				// calls with the same name skip the lookup.
				Log.info("FormsetPane - paint(): " + pdfResName + " not found");
			}
		} // else use the same pdf
	}
	
	public void clearPdf() {
		// disposing of PDF
		if (pdfRenderer != null) {
			pdfRenderer.disposeDocument();
		}
		pdfRenderer = null;
		currentPdfName = null;
	}

	/**
	 * Builds the placeholder from the class named by the formset config option
	 * "instance.emptyview.class", falling back to EmptyFormPanel when there is no formset, no
	 * option, or createPanel returns null.
	 */
	private IFPanel createEmptyPanel() {
		IFPanel emptyPanel = null;
	    String emptyPanelClass = null;
	        if (getFormset() != null) {
	            emptyPanelClass = getFormset().getConfig().getOption("instance.emptyview.class");
	            if (emptyPanelClass != null) // try instantiating it.
	            {
	                emptyPanel = IFPanel.createPanel(emptyPanelClass);
	                if (emptyPanel != null)
	                    emptyPanel.setModel(getFormset());
	            }
	        }
	        if (emptyPanel == null) {
	            emptyPanel = new EmptyFormPanel();
	        }
	    return emptyPanel;
	}

	protected void setModel(FormDescriptor fd) {
		if (this.model != null) {
			// Removes whichever child the previous state added.
			this.remove(this.model.getBody());
		} else if (this.contentPanel != null) {
			this.remove(this.contentPanel);
			this.contentPanel.disconnect();
			this.contentPanel = null;
		}
		
		this.model = fd;
		
		if (this.model == null) {
			clearPdf();
			this.contentPanel = createEmptyPanel();
			add(this.contentPanel, BorderLayout.CENTER);
		} else {
			FormContainer fc = this.model.getBody();

			// load the pdf for this doc
			loadPdf((FormsDocument) fc.getModel());
						
			// The renderer may be null when no PDF was loaded.
			fc.setPdfRenderer(pdfRenderer);
			fc.setPdfPage(this.model.getBackgroundPdfPage());
			fc.setScale(this.zoom);
			
			add(fc, BorderLayout.CENTER);
			
			refreshPanel();
			
			try {
				// selecting the first available field 
				Component [] panelFields =	fc.getForegroundPanel().getComponents();

				int numComponents = panelFields.length;
				int firstFocusIndex = -1;
				
				// currentY starts above any expected y so the first eligible field is always
				// taken.
				int currentY=100000;
				int []upperLeftFields = {-1, -1, -1, -1};
				
				// collect up to four of the topmost input fields
				for(int i = 0; (i < numComponents); i++) {
					//
					// don't set focus on any non-enabled controls
					//
					if(panelFields[i].isEnabled() == false) {
						continue;
					}
					
					//
					// don't set focus on any non-form input controls
					//
					if((panelFields[i] instanceof FormInputComponent) == false) {
						continue;
					}
					
					// Each enabled input field at or above the topmost y seen so far is pushed to
					// the front, keeping the last four such indexes; unused slots hold -1.
					if(panelFields[i].getLocation().y <= currentY) {
						currentY = panelFields[i].getLocation().y;
						
						for(int j = 3; (j >= 1); j--) {
							upperLeftFields[j] = upperLeftFields[j - 1];
						}
						
						upperLeftFields[0] = i;
					}
				}
				
				int currentX = 100000;
				// Example: fields with index 2 at y=50, index 5 at y=30 and index 7 at y=30 leave
				// the slots as [7,5,2,-1] with currentY=30; index 2 fails the y < 38 test, and
				// whichever of 5 and 7 has the smaller x wins, the earlier-pushed one on a tie.
				for(int i = Math.min(3, (numComponents - 1)); (i >= 0); i--) {
					//
					// We've got the Y position. Take the one with the lower x that's within 8 pixels
					//
					if (upperLeftFields[i] < 0) {
						continue;
					}
					if(panelFields[upperLeftFields[i]].getLocation().x < currentX) {
						if (panelFields[upperLeftFields[i]].getLocation().y < (currentY + 8)) {
							firstFocusIndex = upperLeftFields[i];
							currentX = panelFields[upperLeftFields[i]].getLocation().x;
						}
					}
				}
				
				// firstFocusIndex stays -1 when no enabled input field was found.
				if(firstFocusIndex >= 0 && firstFocusIndex < numComponents) {
					final Component firstFocus = panelFields[firstFocusIndex];
					if(firstFocus.isEnabled() == true) {
						// The focus request is deferred to the event queue so it runs after this
						// method has added and validated the form.
						SwingUtilities.invokeLater(new Runnable()	{
							public void run() {
								firstFocus.requestFocus();
							}
						});
					}
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
        validate();
        repaint();
        System.gc();
	}   
    
	/**
	 * Disposes of the loaded PDF before this object is collected.
	 */
	@Override
	public void finalize() throws Throwable {
    	// Releases the PDF renderer if the pane is collected while a PDF is still loaded.
    	clearPdf();
		super.finalize();
		Log.log(1, this.getClass().getName() + " finalized.");
	}

	/**
	 * Implementation of the Scrollable interface.
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// One block scroll moves a full visible height or width.
		if (orientation == SwingConstants.VERTICAL)
			return visibleRect.height;
		else
			return visibleRect.width;
	}

	public boolean getScrollableTracksViewportHeight() {
		// The placeholder stretches to fill the viewport, while a form keeps its own size and
		// scrolls.
		if(this.contentPanel != null)
			return true;
		else 
			return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		if(this.contentPanel != null)
			return true;
		else 
			return false;

	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// Each unit scroll moves 16 pixels in either direction.
		return 16;
	}

	public void refreshPanel() {
		if(this.model == null)
			return;
		
		FormContainer fc = this.model.getBody();		
		if (fc != null) {
			fc.setForegroundEnabled(true);
		}				
	}
	
	public FormsDocument getFormset() {
		return formset;
	}
	
	public void setFormset(FormsDocument formset) {
		this.formset = formset;
	}
	
    ///////////////////////////////////////////////////////////////////////////////
    //
    // Method to support right-click pop menu
    //
    ///////////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void processMouseEvent(MouseEvent mev) {
        if (ComponentHelper.isAltRightClick(mev)) {
            JPopupMenu menu = createContextMenu(); 
            menu.show(this, mev.getX(),mev.getY());
        }
        else {
            super.processMouseEvent(mev);
        }
    }

    protected JPopupMenu createContextMenu() {
        JPopupMenu menu = new JPopupMenu();
        // The enclosing frame's name is the formset id used to look up its node; no frame gives
        // the single fallback item.
        FormInternalFrame fif = ComponentHelper.findAncestor(FormInternalFrame.class, this);
        if (fif != null) {
            String fsName = fif.getName();
            FormsetNode fn = fif.getFormsModel().getFormComponent(fsName);
            String formName = null;
            // A negative current page means no form, so only the formset section is shown.
            if (fif.getCurrentPage() >= 0) {
                formName = fn.getFormNameAt(fif.getCurrentPage());
            }
            
            menu.add(ComponentHelper.createLabeledCopyItem("Formset: ", (Object) fsName));
            StringBuffer html = new StringBuffer("<html><br><table>");
            String[] fmKeys = { "enable", "print", "done"};
            boolean hasText = appendAttributes(html, fn.getElement(), fmKeys);
            html.append("</table></html>");
            // The formset attribute block is added only when at least one of its keys is present.
            if (hasText) {
                menu.add(new JMenuItem(html.toString()));                
            }
            if (formName != null) {
                // A negative instance index means the form name has no instance part, so one copy
                // item is enough; otherwise both the base name and the full name are offered.
                int inx = FormNode.parseInstanceIndex(formName);
                String baseFormName = FormNode.getBaseId(formName);
                if (inx < 0) {
                    menu.add(ComponentHelper.createLabeledCopyItem("Form: ", (Object) formName));                    
                }
                else {
                    menu.add(ComponentHelper.createLabeledCopyItem("Form (without instance index): ", (Object) baseFormName));
                    menu.add(ComponentHelper.createLabeledCopyItem("Form (with instance index): ", (Object) formName));
                    
                }

                FormNode node = fn.getForm(formName);
                if (node != null) {
                    html = new StringBuffer("<html><table>");
                    // The instance index is shown as parsed, including a negative value.
                    html.append("<tr><td><b>Instance index</b></td><td>").append(inx).append("</td></tr>");
                    String[] keys = { "instantiation", "master", "index-start", "print-condition", "print-filled-include", "enable"};
                    appendAttributes(html, node.getElement(), keys);
                    html.append("<tr><td><b>Min instances</b></td><td>").append(node.getMinInstances()).append("</td></tr>");
                    html.append("<tr><td><b>Max instances</b></td><td>").append(node.getMaxInstances()).append("</td></tr>");
                    html.append("</table></html>");
                    menu.add(new JMenuItem(html.toString()));
                }
            }
        }
        else {
            menu.add("No available information. Could not find formset for this form");
        }
        return menu;
    }

    /**
     * Appends one table row per key present on the element, with the capitalized key and its raw
     * value, and reports whether any row was added.
     */
    protected boolean appendAttributes(StringBuffer mb, Element ele, String[] keys) {
        boolean hasAttribs = false;
        for (String key : keys) {
            if (ele.hasAttribute(key)) {
                mb.append("<tr><td><b>").append(StringUtils.capitalize(key)).append("</b></td><td>");
                mb.append(ele.getAttribute(key)).append("</td></tr>");
                hasAttribs = true;
            }
        }
        return hasAttribs;
    }
}
