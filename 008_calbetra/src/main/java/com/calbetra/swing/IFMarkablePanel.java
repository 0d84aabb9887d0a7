package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.tooltip.TooltipHelper;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Markable panels change their background color when they have been identified as containing
 * the next invalid value.
 * 
 *
 */
public class IFMarkablePanel extends JPanel implements IFComponent
{
	protected boolean marked = false;			// whether this component is currently marked
	protected Color originalBackground = null;
	private Map originalChildBackgrounds = new HashMap();
	

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#connect(com.calbetra.model.ModelContext)
	 */
	public void connect(ModelContext modelContext) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#disconnect()
	 */
	public void disconnect() {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#getModelId()
	 */
	public String getModelId() {
		// modelId is only stored for the IFComponent contract; this panel does not connect to a
		// model.
		return modelId;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#getUpdateMode()
	 */
	public int getUpdateMode() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#getValue()
	 */
	public Object getValue() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#inputValid()
	 */
	public boolean inputValid() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#internalizeValue()
	 */
	public void internalizeValue() {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#isMandatory()
	 */
	public boolean isMandatory() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#isDisplayingMandatory()
	 */
	public boolean isDisplayingMandatory() 
	{
		// Always false, because isMandatory is fixed to false here.
		return isMandatory();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#save()
	 */
	public void save() {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#setMandatory(boolean)
	 */
	public void setMandatory(boolean flag) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#setModelId(java.lang.String)
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#setUpdateMode(int)
	 */
	public void setUpdateMode(int mode) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFComponent#setValue(java.lang.Object)
	 */
	public void setValue(Object val) {
	}
	
	public void reconnect() {
		// unneeded here
	}
	
	// when a panel is disabled, so should all of its children, which
	// will handle MouseListeners on their own.
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		// Descendants are changed as well because they handle their own mouse listeners.
		Enumeration e = new DescendantComponentsEnumeration(this, false);
		while (e.hasMoreElements())
		{
			Component comp = (Component)e.nextElement();
			comp.setEnabled(flag);
		}
	}
	
	// IFComponent interface
	public boolean isImported()
	{
		return false;
	}
	
	public void setImported(boolean flag)
	{
		// no op
	}

	/**
	 * If this field is not already marked, gives it and its children the marked 
	 * background color and makes a tooltip appear near it. 
	 * @return whether this component is marked
	 */
	public boolean showAsMarked(final TooltipSpec spec)
	{
		if (! marked)
		{
			marked = true;
			// Saved only when first marked, so showAsUnmarked restores the background from before
			// marking.
			originalBackground = this.getBackground();
			Color color = BaseApplication.getMarkedIfColor(spec.getColor());
			this.setBackground(color);
			// Every descendant gets the marked colour; their own original backgrounds are
			// saved first.
			originalChildBackgrounds.clear();
			Enumeration e = new DescendantComponentsEnumeration(this, false);
			while (e.hasMoreElements())
			{
				Component comp = (Component)e.nextElement();
				originalChildBackgrounds.put(comp, comp.isBackgroundSet() ? comp.getBackground() : null);
				comp.setBackground(color);
			}
			
			// add a tooltip
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() 
				{
					TooltipHelper.showTooltip(IFMarkablePanel.this, spec);
					// Focus is requested after the tooltip so the marked panel becomes the input
					// target.
					IFMarkablePanel.this.requestFocus();
				}
			});
		}
		return marked;
	}
	
	/**
	 * Restores to a non-marked state. See showAsMarked().
	 */
	public void showAsUnmarked()
	{
		if (marked)
		{
			marked = false;
			TooltipHelper.hideTooltip();
			this.setBackground(originalBackground);
			Enumeration e = new DescendantComponentsEnumeration(this, false);
			while (e.hasMoreElements())
			{
				Component comp = (Component)e.nextElement();
				// Children get their own earlier colours back.
				if (originalChildBackgrounds.containsKey(comp))
					comp.setBackground((Color)originalChildBackgrounds.remove(comp));
				else
					comp.setBackground(originalBackground);
			}
		}
	}

	public void addInputValueListener(InputValueListener l) {
		// n/a for panels
	}
	public void removeInputValueListener(InputValueListener l) {
		// n/a for panels
	}
	
	protected String modelId;

}
