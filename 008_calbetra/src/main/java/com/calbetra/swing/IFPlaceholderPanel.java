package com.calbetra.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * An empty panel that takes the size of a reference component shown elsewhere, so that rows or
 * columns of a form line up whether or not that component is shown. The reference component is
 * not added to this panel.
 */
public class IFPlaceholderPanel extends JPanel {

	/** Takes width and height of the reference component. */
	public static final int SIZE_BOTH = 0;
	/** Takes only the height of the reference component, so that a row lines up with the reference's row. */
	public static final int SIZE_HEIGHT = 1;

	private Component component;
	private int sizeMode = SIZE_BOTH;

	public IFPlaceholderPanel() {
		super();
	}

	public Component getComponent() {
		return component;
	}

	public void setComponent(Component component) {
		this.component = component;
		revalidate();
	}
	/** As setComponent. */
	public void setReferenceComponent(Component component) {
		setComponent(component);
	}

	/** As setComponent. */
	public void setPlaceholderFor(Component component) {
		setComponent(component);
	}

	/** As setComponent. */
	public void setReference(Component component) {
		setComponent(component);
	}

	/** As setComponent. */
	public void setPlaceholderComponent(Component component) {
		setComponent(component);
	}

	/** As setComponent. */
	public void setTemplateComponent(Component component) {
		setComponent(component);
	}

	public int getSizeMode() {
		return sizeMode;
	}

	public void setSizeMode(int sizeMode) {
		this.sizeMode = sizeMode;
		revalidate();
	}
	/** As setSizeMode. */
	public void setPlaceholderMode(int sizeMode) {
		setSizeMode(sizeMode);
	}

	/** As setSizeMode. */
	public void setMode(int sizeMode) {
		setSizeMode(sizeMode);
	}

	private Dimension referenceSize(Dimension size) {
		if (component == null)
			return new Dimension(0, 0);
		return new Dimension(sizeMode == SIZE_HEIGHT ? 0 : size.width, size.height);
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || component == null && getComponentCount() > 0)
			return super.getPreferredSize();
		return referenceSize(component != null ? component.getPreferredSize() : null);
	}

	public Dimension getMinimumSize() {
		if (isMinimumSizeSet() || component == null && getComponentCount() > 0)
			return super.getMinimumSize();
		return referenceSize(component != null ? component.getMinimumSize() : null);
	}
}
