package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.tooltip.TooltipHelper;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

/**
 * Markable buttons can turn red when they have been identified as containing the next invalid value.
 * 
 * 
 *
 */
public class IFMarkableButton
	extends IFButton
	implements XmlWritable
{
	protected boolean marked = false;			// whether this component is currently marked
	protected Color originalForeground = null;

	// when a button is disabled, so should all of its children, which
	// will handle MouseListeners on their own. This applies to dropdown menu buttons, for example.
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		// Children are disabled too because, as in dropdown buttons, they handle mouse events
		// themselves.
		Enumeration e = new DescendantComponentsEnumeration(this, false);
		while (e.hasMoreElements())
		{
			Component comp = (Component)e.nextElement();
			comp.setEnabled(flag);
		}
	}
	
	/**
	 * If this field is not already marked, turns it red and makes a 
	 * tooltip appear near it. 
	 * @return whether this component is marked
	 */
	public boolean showAsMarked(final TooltipSpec spec)
	{
		if (! marked)
		{
			marked = true;
			// The colour is saved only on the first mark, so repeated calls cannot overwrite it
			// with red.
			originalForeground = this.getForeground();
			this.setForeground(Color.red);
			
			// add a tooltip
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() 
				{
					TooltipHelper.showTooltip(IFMarkableButton.this, spec);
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
			// Hides whichever tooltip is shown, not necessarily the one this button opened.
			TooltipHelper.hideTooltip();
			this.setForeground(originalForeground);
		}
	}
	
	/**
	 * Write the XML for this tag to an exporter.
	 * @param xml XML exporter
	 */
	public void writeXML(XmlExporter xml) 
	{
		xml.startTag("markable-button");
		writeAttributes(xml);
		xml.endEmptyTag();
	}
}
