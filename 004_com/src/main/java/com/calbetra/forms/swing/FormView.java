/*
 * Shows one form page: a FormLayout's scaled page form, or a placeholder view when no layout is
 * set. setFormModel swaps the layout, loads the background PDF named by the layout, hands it to
 * the page form, and creates or reattaches the controller. It then moves focus to the top-left
 * field that accepts first focus. pdfName and backgroundPdf are kept together, so loading the same
 * name again is skipped and clearBackgroundPdf resets both. As a Scrollable, the view stretches to
 * the viewport only while the placeholder is shown.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.render.PageRenderer;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.layout.swing.FormElement2;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.swing.controller.FormDialogController;
import com.calbetra.swing.BasePanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Displays the actual form
 */
public class FormView extends JComponent implements Scrollable, com.calbetra.swing.DebugPopupProvider, PageRenderer {

    private static final long serialVersionUID = 5206984619739445738L;
    
    /**
     * Non-null exactly while no form layout is set; the scrollable tracking methods test it.
     */
    protected BasePanel emptyView = null;
    
    protected double scale;
    protected FormLayout formModel;
    private IcePdfRenderer backgroundPdf;
    private String pdfName;
    private FormsDocument pageContext;
    private FormDialogController formController;

    /**
     * Mouse events reach processMouseEvent without a listener only when debug output is enabled,
     * which is what the debug popup needs.
     */
    public FormView(double scale) {
        setLayout(new BorderLayout());
        
        this.scale = scale;

        if (ToStringBuilder.isDebugEnabled()) {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
    }

    /**
     * Changes the displayed scale and passes it on to the form layout.
     * 
     * @param scale
     */
    protected void setScale(double scale) {
        this.scale = scale;
        if(formModel != null)
            formModel.scale(this.scale);
    }

    /**
     * Loads the background pdf named by the form layout from the
     * pdfforms folder of the given config directory.
     * 
     * @param configDir config directory prefix
     */
    public void loadBackgroundPdf(String configDir) {
        // Does nothing without a layout. A layout without a PDF clears the current one, the same
        // name keeps the loaded renderer, and a new name clears the old one before loading.
        if (formModel != null) {
            String pdf = formModel.getBackgroundPdf();
            
            if (pdf == null) {
                clearBackgroundPdf();
            } else {
                if (pdf.equals(pdfName)) {
                    // same pdf, already loaded
                } else {
                    clearBackgroundPdf();
                    pdfName = pdf;
                    
                    // use configDir from parameter.
                    String path = "/config" + configDir + "/pdfforms/" + pdfName;
                    
                    // For configDir "/demo" and a PDF named "a.pdf" the path is
                    // "/config/demo/pdfforms/a.pdf", read from the classpath root. When the
                    // resource is absent pdfName still stays set, so that name is not looked up
                    // again.
                    InputStream stream = getClass().getResourceAsStream(path);
                    if(stream != null) {
                        BufferedInputStream bufferedStream = new BufferedInputStream(stream);
                        backgroundPdf = new IcePdfRenderer();
                        
                        // A failed load prints the trace and drops the renderer; pdfName stays
                        // set, so no new load is tried for that name.
                        try {
                            backgroundPdf.loadDocument(bufferedStream, pdfName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundPdf.disposeDocument();
                            backgroundPdf = null;
                        }
                    }
                    else
                        getLogger().debug("Failed loading the background pdf from path:{}", path);
                }
            }
        }
    }

    /**
     * Removes any loaded pdf resources.
     */
    public void clearBackgroundPdf() {
        // Clearing pdfName as well makes the next load read the PDF again even under the same
        // name.
        if (backgroundPdf != null) {
            backgroundPdf.disposeDocument();
        }
        backgroundPdf = null;
        pdfName = null;
    }

    /**
     * Creates the view shown when no form layout is set; its class
     * may be configured with "instance.emptyview.class".
     */
    private BasePanel createEmptyView() {
        // Falls back to EmptyFormView when there is no page context, no configured class, or
        // createInstance returns null.
        if (getPageContext() != null) {
            String emptyViewClassname = getPageContext().getModel().getProperties().getProperty("instance.emptyview.class");
            
            if(emptyViewClassname != null) {
                BasePanel p = BasePanel.createInstance(emptyViewClassname);

                if(p != null)
                    return p;
            }
        }

        return new EmptyFormView();
    }

    /**
     * The old page form or the old placeholder is removed first, and any existing controller is
     * released before the new layout is set.
     */
    protected void setFormModel(FormLayout formModel) {
        if(this.formModel != null) {
            remove(this.formModel.getPageForm());
        }
        else
            if(emptyView != null) {
                remove(emptyView);
                emptyView = null;
            }
        
        if(formController != null)
            formController.release();
        
    	this.formModel = formModel;
    	if(this.formModel == null)
    	{
            clearBackgroundPdf();
    		add(emptyView = createEmptyView(), BorderLayout.CENTER);
    	}
    	else
    	{
            ScaledLayeredPanel form = this.formModel.getPageForm();
            // A non-null layout needs the page context set, since its config dir and model are
            // read here; the PDF is loaded before setHighlighter so the form gets the renderer for
            // this layout, or null.
            loadBackgroundPdf(getPageContext().getConfigDir()); // pdf resources should be handled by background pdf renderer

            // hand the background pdf and its page index to the form
            form.setHighlighter(backgroundPdf);
            form.setHighlightIndex(formModel.getPdfPageIndex());

            form.setScale(scale);
            
    		add(form, BorderLayout.CENTER);
    		
    		//
    		// Event handling
    		if(formController == null) {
    			// The controller is created and started only once; later layouts attach the kept
    			// controller to their foreground panel instead. After releaseController it is
    			// created again.
    			formController = new FormDialogController(this.formModel.getDefaultContext(), pageContext.getModel(), getParentWindow(), 
    					form, this.formModel.getFormId(), this.formModel.getPageId());
    			formController.start();
    		} else
    			formController.attach(form.getForegroundPanel());
    		
    		form.setController(formController);
    		
    		updateFormState();

    		// Autofocus: find the component which looks like the initial tab stop
    		// and check if it can be focused.
    		try 
    		{
    			Component []c = form.getForegroundPanel().getComponents();
    			int count = c.length;
    			// Each focusable FormElement2 whose y is at or above the lowest y seen so far is
    			// pushed to the front of bestIndex, keeping up to four. Example: A at y 50, x 30,
    			// then B at y 40, x 100, then C at y 45, x 10 gives bestIndex B, A, and C is never
    			// kept.
    			int yMin = 100000;
    			int []bestIndex = {-1, -1, -1, -1 };
    			for(int i = 0; i < count; ++i) {
    				if( c[i] instanceof FormElement2 && ((FormElement2)c[i]).acceptsFirstFocus()) {
    					if( c[i].getLocation().y <= yMin ) {
    						yMin = c[i].getLocation().y;
    						for (int t = 3; t >= 1; t--) bestIndex[t] = bestIndex[t - 1]; 
    						bestIndex[0] = i;
    					}
    				}
    			}
    			// Now within "best" four components, find the one
    			// with minimal X coordinate (y is equal).
    			int xMin = 100000;
    			int focusIndex = -1;
    			// Limits the scan to the filled slots; with no components count is -1 and nothing
    			// is chosen.
    			count = Math.min(3, c.length - 1);
    			// Among kept candidates less than 8 pixels below the top y, the smallest x wins.
    			// In the example yMin is 40, so A at 50 fails and B is focused.
    			for (int t = count; t >= 0; t--)
    				if( bestIndex[t] >= 0 && c[bestIndex[t]].getLocation().x < xMin && c[bestIndex[t]].getLocation().y < yMin + 8 ) {
    					focusIndex = bestIndex[t];
    					xMin = c[bestIndex[t]].getLocation().x;
    				}
    			if( focusIndex >= 0 && focusIndex < c.length ) {
    				final Component focusTarget = c[focusIndex];
    				if(focusTarget instanceof FormElement2) {
    					if(((FormElement2)focusTarget).acceptsFirstFocus()) {    											
    						// Do the focus request in the EDT
    						SwingUtilities.invokeLater(new Runnable() { public void run() {														
    							// Deferred with invokeLater so the request runs after the new form
    							// is laid out.
    							focusTarget.requestFocus();
    						}});
    					}
    				}					
    			}
			}
    		catch ( Exception e ) { e.printStackTrace(); }
    	}
    	validate();
    	repaint();
    	System.gc();
    }

    /**
     * Frees the PDF renderer if the view is collected while a document is still loaded.
     */
    @Override
    public void finalize() throws Throwable {
        clearBackgroundPdf();
        super.finalize();
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle rect, int orient, int dir) {
        // A block scroll moves by one full visible height or width.
        return (orient == SwingConstants.VERTICAL) ? rect.height : rect.width;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        // Tracking the viewport only for the placeholder lets it fill the visible area, while a
        // form keeps its scaled size and scrolls; the width method below works the same way.
        return emptyView != null;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return emptyView != null;
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle rect, int orient, int dir) {
        // A unit scroll is always 16 pixels, whatever the scale.
        return 16;
    }

    /**
     * Returns quietly when there is no layout or no page form.
     */
    public void updateFormState() {
        if(formModel == null)
            return;
        
        ScaledLayeredPanel layer = formModel.getPageForm();
        
        if(layer == null)
            return;
        
        layer.setForegroundOpaque(true);
    }

    public FormsDocument getPageContext() {
        return pageContext;
    }

    public void setPageContext(FormsDocument pageContext) {
        this.pageContext = pageContext;
    }
    
    /**
     * Releases the controller but keeps the reference, so the next setFormModel attaches it rather
     * than creating a new one.
     */
    public void resetController() {
    	formController.release();
    }
    
    /** May return null */
    public Window getParentWindow() {
        Component parent = this;
        Window result = null;

        // Walks up from this component itself; returns null when the view is not inside any
        // window.
        do {
            if (parent instanceof Window) {
                result = (Window)parent;
                break;
            }

            parent = parent.getParent();
        }
        while (parent != null);

        return result;
    }

    /**
     * Releases control of the form controller and drops it.
     */
    public void releaseController() {
        // Dropping the reference makes the next setFormModel build and start a fresh controller.
        if(formController != null) {
        	formController.relinquishControl();
        	formController = null;
        }
    }
    
    public FormDialogController getController() {
    	return this.formController;
    }
    
	public void remap(Map<String, String> mapping) {
	}
	
	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Debug popup triggers open the debug popup; all other mouse events get the normal
		// handling.
		if(ActionScope.isDebugPopupTrigger(e))
			ActionScope.showDebugPopup(this, this, e.getX(), e.getY());
		else
			super.processMouseEvent(e);
	};
	
	public JPopupMenu populateDebugPopup(JPopupMenu menu) {
		// Form and page ids are null while no layout is set.
		ActionScope.addDebugItems(
				menu,
				new Object [] { 
						"Form id", formModel == null ? null : formModel.getFormId(),
						"Page id", formModel == null ? null : formModel.getPageId(),
						"PDF name", pdfName,
						"Scale", this.scale
				});
		return menu;
	}
	
	public String toString() {
		return ToStringBuilder.build(this, 
				new Object [] { 
						"formId", formModel == null ? null : formModel.getFormId(),
						"pageId", formModel == null ? null : formModel.getPageId(),
						"pdfName", pdfName,
						"scale", this.scale
				});
	}
}
