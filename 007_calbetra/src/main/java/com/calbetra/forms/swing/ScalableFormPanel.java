/*
 * Lays out form components with absolute positions on a page whose design size is multiplied by
 * the current scale. setScale casts every child to Scalable, and connecting, printing and
 * exporting cast them to the form component types, so each child must fit those types. The
 * connected flag makes connectModel, reconnectComponents and disconnect run only on a change of
 * state. Indexed panels keep their dynamic components by model id and index and refresh lazy ones
 * before printing, while non-indexed panels take parameter text instead. Printing and export walk
 * the children from last to first and give each a region at its print-scale bounds.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.FormComponent;
import com.calbetra.forms.FormDebugger;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGText;
import com.calbetra.forms.Scalable;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

public class ScalableFormPanel extends IFPanel {
	/**
	 * The constructor replaces this with 1.0 through setScale.
	 */
	protected double scale = 0.2;
	protected boolean connected = false;
	protected boolean indexed = false;
	protected Hashtable dynamicComponents = new Hashtable();
	protected int printRow = -1;
	protected int printColumn = -1;
	protected boolean editable = true;
	/**
	 * At scale 0.2 this page becomes 595 by 841 pixels.
	 */
	protected Dimension designSize = new Dimension(2975, 4205);

	public ScalableFormPanel() {
		this(false, false);
	}

	public ScalableFormPanel(boolean indexed, boolean editable) {
		this.indexed = indexed;
		this.editable = editable;
		setLayout(null);
		setOpaque(false);
		setScale(1.0);
	}
	
	/**
	 * For example, model id "x" with index 2 gives "x#2".
	 */
	private String keyFor(FormDynamicComponent dc) {
		return (new StringBuffer(String.valueOf(dc.getModelId())))
				.append("#").append(dc.getIndex()).toString();
	}
	/**
	 * Scaling before the add gives the component the panel's current scale. Two components with
	 * the same key leave only the later one in the map.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp instanceof Scalable) {
			((Scalable) comp).scale(scale);
			if (indexed) {
				if (comp instanceof FormDynamicComponent) {
					FormDynamicComponent dc = (FormDynamicComponent) comp;
					dynamicComponents.put(keyFor(dc), comp);
				}
			}
		}
		super.addImpl(comp, constraints, index);
	}
	/**
	 * Because reconnectComponents also sets connected, calling it first makes this method return
	 * without connecting until disconnect clears the flag. On a non-editable panel each component
	 * is disabled for good before it connects.
	 */
	public void connectModel(ModelContext model) {
		if (connected)
			return;
		connected = true;
		for (int i = 0; i < getComponentCount(); i++) {
			FormInputComponent comp = (FormInputComponent) getComponent(i);
			if (!editable) {
				comp.permanentDisable();
			}			
			comp.connect(model);
			comp.reconnect();
		}
		FormDebugger.listMarks();
	}
	public void reconnectComponents() {
		if (connected)
			return;
		connected = true;
		for (int i = 0; i < getComponentCount(); i++) {
			((FormInputComponent) getComponent(i)).reconnect();
		}
	}
	public void disconnect() {
		if (!connected)
			return;
		connected = false;
		for (int i = 0; i < getComponentCount(); i++) {
			((FormInputComponent) getComponent(i)).disconnect();
		}
	}

	/**
	 * Only non-indexed panels take parameter text.
	 */
	public void applyParamText(String parameters[]) {
		if (indexed)
			return;
		for (int i = 0; i < getComponentCount(); i++) {
			Component component = getComponent(i);
			if (component instanceof STGText)
				((STGText) component).paramText(parameters);
		}

	}

	/**
	 * Only indexed panels report their inputs, one onInputChanged call per input component.
	 */
	public void registerInputs(FormsDocumentSupport model) {
		if (!indexed)
			return;
		for (int i = 0; i < getComponentCount(); i++) {
			Component component = getComponent(i);
			if (component instanceof FormInputComponent)
				model.onInputChanged((FormInputComponent) component);
		}

	}

	public void finalize() throws Throwable {
		super.finalize();
		ErrorLog.log(1, (new StringBuffer("")).append(getClass().getName())
				.append(" finalized.").toString());
	}

	public void finishPrinting() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);
			if (comp instanceof FormDynamicComponent)
				((FormDynamicComponent) comp).finishedPrinting();
		}

	}

	public Hashtable getDynamicComponents() {
		return dynamicComponents;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Row 0 and column -1 are the values getPrintRow and getPrintColumn report for a whole-page
	 * print.
	 */
	public void print(Graphics g) {
		printRow = 0;
		printColumn = -1;
		if (indexed)
			updateLazyComponents(false);
		for (int i = getComponentCount() - 1; i >= 0; i--) {
			FormComponent formComponent = (FormComponent) getComponent(i);
			if (formComponent.isPrinted()) {
				Rectangle printBounds = formComponent.getBounds(PrintUtils
						.getPrintScale());
				// The new Graphics has its origin at the component's corner and is clipped to its
				// bounds, and it is disposed after each component.
				Graphics componentG = g.create(printBounds.x, printBounds.y,
						printBounds.width, printBounds.height);
				formComponent.printScaled(componentG);
				componentG.dispose();
			}
		}

	}

	/**
	 * Lazy components are refreshed only for page row 0; dynamic components get the page row and
	 * column to print their part.
	 */
	public void printPage(Graphics g, int pageRow, int pageColumn) {
		printRow = pageRow;
		printColumn = pageColumn;
		if (pageRow == 0)
			updateLazyComponents(false);
		for (int i = getComponentCount() - 1; i >= 0; i--) {
			FormComponent formComponent = (FormComponent) getComponent(i);
			if (formComponent.isPrinted()) {
				Rectangle printBounds = formComponent.getBounds(PrintUtils
						.getPrintScale());
				Graphics componentG = g.create(printBounds.x, printBounds.y,
						printBounds.width, printBounds.height);
				if (formComponent instanceof FormDynamicComponent)
					((FormDynamicComponent) formComponent).print(componentG,
							pageRow, pageColumn);
				else
					formComponent.printScaled(componentG);
				componentG.dispose();
			}
		}
	}


	public void setScale(double newScale) {
		scale = newScale;
		// At scale 0.5, 2975 by 4205 rounds to 1488 by 2103.
		int scaledWidth = (int) Math.round((double) designSize.width * scale);
		int scaledHeight = (int) Math.round((double) designSize.height * scale);
		setSize(new Dimension(scaledWidth, scaledHeight));
		setMinimumSize(new Dimension(scaledWidth, scaledHeight));
		setPreferredSize(new Dimension(scaledWidth, scaledHeight));
		for (int i = 0; i < getComponentCount(); i++)
			((Scalable) getComponent(i)).scale(scale);

	}

	public void updateLazyComponents(boolean force) {
		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);
			if (comp instanceof FormDynamicComponent) {
				FormDynamicComponent dynamicComp = (FormDynamicComponent) comp;
				if (dynamicComp.isLazy())
					dynamicComp.updateLazy(force);
			}
		}

	}

	public int getPrintRow() {
		return printRow;
	}
	public int getPrintColumn() {
		return printColumn;
	}

	public void exportPage(PrintSession exp) {
		printRow = 0;
		printColumn = -1;
		if (indexed)
			updateLazyComponents(false);
		for (int i = getComponentCount() - 1; i >= 0; i--) {
			FormComponent formComponent = (FormComponent) getComponent(i);
			if (formComponent.isPrinted()) {
				// endComponent runs in the finally block, so each beginComponent is closed even if
				// export throws.
				Rectangle printBounds = formComponent.getBounds(exp.getPrintScaleFactor());
				exp.beginComponent(printBounds.x, printBounds.y,
						printBounds.width, printBounds.height);
				try {
					formComponent.export(exp);
				} finally {
					exp.endComponent();
				}
			}
		}

	}

	public void exportPart(PrintSession exp, int pageRow, int pageColumn) {
		printRow = pageRow;
		printColumn = pageColumn;
		if (pageRow == 0)
			updateLazyComponents(false);
		for (int i = getComponentCount() - 1; i >= 0; i--) {
			FormComponent formComponent = (FormComponent) getComponent(i);
			if (formComponent.isPrinted()) {
				Rectangle printBounds = formComponent.getBounds(exp.getPrintScaleFactor());
				try {
					if (formComponent instanceof FormDynamicComponent) {
						FormDynamicComponent dynamicComp = (FormDynamicComponent) formComponent;
						// The region grows to the height the dynamic component needs for this page
						// part, but never shrinks below its bounds.
						printBounds.height = Math.max(printBounds.height, dynamicComp.getHeight(exp, pageRow, pageColumn));
						exp.beginComponent(printBounds.x, printBounds.y,
								printBounds.width, printBounds.height);
						dynamicComp.export(exp, pageRow, pageColumn);
					}
					else {
						exp.beginComponent(printBounds.x, printBounds.y,
								printBounds.width, printBounds.height);
						formComponent.export(exp);
					}
				} finally {
					exp.endComponent();
				}
			}
		}

	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean newEditable) {
		editable = newEditable;
	}

	/**
	 * A copy is returned, so changing it does not resize the panel.
	 */
	public Dimension getDesignSize() {
		return new Dimension(designSize);
	}

	public void setDesignSize(Dimension newDesignSize) {
		designSize = newDesignSize;
		// Resizes the panel and its children for the new design size at the current scale.
		setScale(scale);
	}
}
