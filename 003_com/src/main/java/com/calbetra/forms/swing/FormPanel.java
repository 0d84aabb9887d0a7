/*
 * Lays out form components on a transparent panel that has no layout manager and is sized to a
 * page extent times a scale factor. Scalable children are scaled when added and again whenever the
 * scale changes. In keyed mode, dynamic children are indexed by "modelId#index". A connected flag
 * guards connecting and disconnecting. Printing and export walk the children in reverse order and
 * store the current page coordinates, which getPageX and getPageY expose. Lazy dynamic components
 * are refreshed first.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.FormComponent;
import com.calbetra.forms.FormDebugger;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGText;
import com.calbetra.forms.Scalable;
import com.calbetra.forms.model.FormSupport;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Panel laying out the scalable components of a form page.
 */
public class FormPanel extends IFPanel {
	
	/**
	 * The constructor replaces this with 1.0 through setScale.
	 */
	protected double scale = 0.2;

	protected boolean connected = false;
	protected boolean keyed = false;
	
	// maps a dynamic component's key (model id#index) to the component
	protected Hashtable componentsByKey = new Hashtable();

	// the currently printed page:
	protected int pageX = -1;
	protected int pageY = -1;
    
    protected boolean editable = true;
	/**
	 * Unscaled page extent. At scale 1.0 the panel is 2975 by 4205; at 0.2 it is 595 by 841.
	 */
	protected Dimension pageSize = new Dimension(2975, 4205);
	
	public FormPanel() {
		this(false, false);
	}
	
	public FormPanel(boolean keyed, boolean editable) {
		super();
		this.keyed = keyed;
		this.editable = editable;
		// No layout manager, so children keep whatever bounds they are given.
		setLayout(null);
		setOpaque(false);
		setScale(1.0);
	}
	
	/**
	 * A model id "amount" with index 2 gives "amount#2". A second component with the same key
	 * replaces the first in componentsByKey.
	 */
	private String keyOf(FormDynamicComponent c) {
		return new StringBuffer().
				append(c.getModelId()).
				append("#").
				append(c.getIndex()).
				toString();
	}

	protected void addImpl(Component c, Object constraints, int index) {
		// Only Scalable children are scaled with the current scale and, when keyed, indexed. Any
		// other child is added unchanged.
		if (c instanceof Scalable) {
			((Scalable)c).scale(scale);
			if (keyed && c instanceof FormDynamicComponent)
				componentsByKey.put(keyOf((FormDynamicComponent) c), c);
		}
		super.addImpl(c, constraints, index);
	}
	
	public void connectComponentsTo(ModelContext model) {
		if (connected)
			return;
			
		connected = true;
		
		for (int i = 0; i < getComponentCount(); i++) {
			// Assumes every child is a FormInputComponent; any other child throws
			// ClassCastException here.
			FormInputComponent c = (FormInputComponent) getComponent(i);
            // On a non-editable panel, each component is disabled for good before it connects to
            // the model.
            if (!editable)
                c.permanentDisable();
			c.connect(model);
			c.reconnect();
		}
		FormDebugger.listMarks();
	}
	
	public void reconnectAll() {
		// Shares the connected flag with connectComponentsTo, so it runs only after a disconnect.
		// It reconnects children without passing a model.
		if (connected) return;
		connected = true;
		for (int i = 0; i < getComponentCount(); i++) 
			((FormInputComponent)getComponent(i)).reconnect();
	}
	public void disconnect() {
		if (!connected) return;
		// Clearing the flag lets connectComponentsTo or reconnectAll run again.
		connected = false;
		for (int i = 0; i < getComponentCount(); i++) 
			((FormInputComponent)getComponent(i)).disconnect();
	}
	
	
	public void applyParameters(String[] params) {
		// Runs only on unkeyed panels; visitInputs takes the opposite condition.
		if (!keyed)
			for (int i = 0; i < getComponentCount(); i++) {
				Component c = getComponent(i);
				if (c instanceof STGText)
					((STGText)c).paramText(params);
			}
	}
	
	public void visitInputs(FormSupport form) {
		if (keyed)
			for (int i = 0; i < getComponentCount(); i++) {
				Component c = getComponent(i);
				if (c instanceof FormInputComponent)
					form.onInputChanged((FormInputComponent) c);
			}
	}

	public void finalize() throws Throwable {
		super.finalize();
		Log.log(1, getClass().getName() + " finalized.");
	}

	public void finishPrinting() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof FormDynamicComponent)
				((FormDynamicComponent)c).finishedPrinting();
		}
	}

	public Hashtable getComponentsByKey() {
		return componentsByKey;
	}

	public boolean isConnected() {
		return connected;
	}
	
	public void print(Graphics g) {
		// pageX 0 with pageY -1 marks a whole-panel print rather than a single page.
		pageX = 0;
		pageY = -1;
		if (keyed) updateLazy(false);
		// Drawing from the highest index down means child 0, which Swing treats as topmost, is
		// drawn over the others.
		for (int i = getComponentCount()-1; i >= 0; --i) {
			FormComponent c = (FormComponent) getComponent(i);
			if (c.isPrinted()) {
				Rectangle pr = c.getBounds(PrintUtils.getPrintScale());
				// Each child draws into a graphics context translated to its print-scale bounds;
				// the context is disposed right after.
				Graphics cg = g.create(pr.x, pr.y, pr.width, pr.height);
				c.printScaled(cg);
				cg.dispose();
			}
		}
	}

	/**
	 * Prints the given page; lazy components are updated when pageX is 0.
	 */
	public void printPage(Graphics g, int pageX, int pageY) {
		this.pageX = pageX;
		this.pageY = pageY;
		// Unlike print, this refresh does not depend on keyed: it runs for every page with pageX
		// 0, whatever pageY is.
		if (pageX == 0) updateLazy(false);

		for (int i = getComponentCount()-1; i >= 0; --i) {
			FormComponent c = (FormComponent) getComponent(i);
			if (c.isPrinted()) {
				Rectangle pr = c.getBounds(PrintUtils.getPrintScale());
				Graphics cg = g.create(pr.x, pr.y, pr.width, pr.height);
				// Only dynamic components receive the page coordinates; other components print
				// whole on each page.
				if (c instanceof FormDynamicComponent)
					((FormDynamicComponent)c).print(cg, pageX, pageY);
				else
					c.printScaled(cg);
				 
				cg.dispose();
			}
		}
	}
	
	public void setScale(double scale) {
		this.scale = scale;
		// With scale 0.5, 2975 * 0.5 = 1487.5 rounds to 1488.
		int width = (int) Math.round(pageSize.width * scale);
		int height = (int) Math.round(pageSize.height * scale);

		this.setSize(new Dimension(width, height));
		this.setMinimumSize(new Dimension(width, height));
		this.setPreferredSize(new Dimension(width, height));
		
		// Unlike addImpl, this cast requires every child to be Scalable.
		for (int i = 0; i < getComponentCount(); i++)
			((Scalable) getComponent(i)).scale(scale);
	}

	// notifies all lazy FormDynamicComponents to update themselves
	public void updateLazy(boolean refresh) {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof FormDynamicComponent) {
				FormDynamicComponent dc = (FormDynamicComponent) c;
				if (dc.isLazy())
					dc.updateLazy(refresh);
			}
		}
	}

	public int getPageX() {
		return pageX;
	}
	
	public int getPageY() {
		return pageY;
	}
	
	public void exportTo(PrintSession r) {
		pageX = 0;
		pageY = -1;
		if (keyed) updateLazy(false);
		for (int i = getComponentCount()-1; i >= 0; --i) {
			FormComponent c = (FormComponent) getComponent(i);
			if (c.isPrinted()) {
				Rectangle pr = c.getBounds(r.getPrintScaleFactor());
				r.drawFrame(pr.x, pr.y, pr.width, pr.height);
				// clearOverlay in finally resets the session even when a component's export
				// throws.
				try {
					c.export(r);
				} finally {
					r.clearOverlay();
				}
			}
		}
	}
	
	public void exportPage(PrintSession r, int pageX, int pageY) {
		this.pageX = pageX;
		this.pageY = pageY;
		if (pageX == 0) updateLazy(false);
	
		for (int i = getComponentCount()-1; i >= 0; --i) {
			FormComponent c = (FormComponent) getComponent(i);
			if (c.isPrinted()) {
				Rectangle pr = c.getBounds(r.getPrintScaleFactor()); 
				try {
					if (c instanceof FormDynamicComponent) {
						FormDynamicComponent dc = (FormDynamicComponent) c;
						// The frame grows to the dynamic component's height on this page but never
						// shrinks below its bounds. Bounds height 40 with a page height of 120
						// frames 120.
						pr.height = Math.max(pr.height, dc.getHeight(r, pageX, pageY));
						r.drawFrame(pr.x, pr.y, pr.width, pr.height);
						dc.export(r, pageX, pageY);
					} else {
						r.drawFrame(pr.x, pr.y, pr.width, pr.height);
						c.export(r);
					}
				} finally {
					r.clearOverlay();
				}
			}
		}
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public Dimension getPageSize() {
		// Returns a copy, but setPageSize stores the caller's object itself.
		return new Dimension(pageSize);
	}

	public void setPageSize(Dimension pageSize) {
		this.pageSize = pageSize;
		setScale(scale); // resizes the panel to the new page size
	}

}
