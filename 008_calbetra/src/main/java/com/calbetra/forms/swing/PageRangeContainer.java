/*
 * Holds the form components of one page in a null-layout panel sized from pageSize times scale.
 * Children are scaled when added and again on each setScale; in dynamic mode, dynamic components
 * are also indexed by model id and index. The connected flag makes connect, reconnect and
 * disconnect act once per state change, and they cast every child to FormInputComponent. Printing
 * and export visit children last to first, giving each the area of its bounds at the print scale.
 * The part variants record step, total and index and refresh lazy components only at step 0.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.FormComponent;
import com.calbetra.forms.FormDebugger;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGText;
import com.calbetra.forms.Scalable;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

public class PageRangeContainer extends IFPanel implements PrintModeAware
{
	protected double scale = 0.2;
	protected boolean connected = false;
	protected boolean dynamicMode = false;
	protected Hashtable componentsByKey;
	/**
	 * These stay -1 outside part printing; print and exportPage reset them to 0, -1, -1.
	 */
	protected int printStep, printTotal, printIndex;
	protected boolean inputEnabled = true;
	/**
	 * Unscaled page size: at the default scale 0.2, setScale sizes the panel to 595 x 841.
	 */
	protected Dimension pageSize = new Dimension(2975,4205);
	/**
	 * Holds the last printing state passed to setPrinting.
	 */
	protected boolean finished;
	
	public PageRangeContainer()
	{
		this(false, false);
	}	
	
	public PageRangeContainer(boolean dynamicMode, boolean inputEnabled)
	{
		componentsByKey = new Hashtable();
		printStep = -1;
		printTotal = -1;
		printIndex = -1;
		finished = false;
		
		this.dynamicMode = dynamicMode;
		this.inputEnabled = inputEnabled;
		setLayout(null);
		setOpaque(false);
		setScale(scale);
	}
	
	/**
	 * Key is the model id, "#" and the index, e.g. "x#3"; a later component with the same key
	 * replaces the earlier one in the map.
	 */
	private String componentKey(FormDynamicComponent child)
	{
		return child.getModelId() + "#" + child.getIndex();
	}
	
	/**
	 * @see java.awt.Container#addImpl(Component, Object, int)
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index)
	{
		// Non-Scalable components are added unscaled and never keyed, yet setScale casts every
		// child to Scalable.
		if (comp instanceof Scalable)
		{
			((Scalable)comp).scale(scale);
			if (dynamicMode && comp instanceof FormDynamicComponent)
				componentsByKey.put(componentKey((FormDynamicComponent)comp), comp);
		}
		super.addImpl(comp, constraints, index);
	}
	
	@Override
	public void connectModel(ModelContext model)
	{
		// Runs once until disconnect. When input is off, each component is disabled permanently
		// before connecting. reconnectComponents also sets connected, so connectModel does nothing
		// after it.
		if (connected)
			return;
		connected = true;
		
		for (int i = 0; i < getComponentCount(); i++)
		{
			FormInputComponent comp = (FormInputComponent)getComponent(i);
			if (!inputEnabled)
				comp.permanentDisable();
			comp.connect(model);
			comp.reconnect();
		}
		FormDebugger.listMarks();
	}
	
	@Override
	public void reconnectComponents()
	{
		if (connected)
			return;
		connected = true;
		
		for (int i = 0; i < getComponentCount(); i++)
		{
			FormInputComponent comp = (FormInputComponent)getComponent(i);
			comp.reconnect();
		}
	}
	
	@Override
	public void disconnect()
	{
		if (!connected)
			return;
		connected = false;
		
		for (int i = 0; i < getComponentCount(); i++)
		{
			FormInputComponent comp = (FormInputComponent)getComponent(i);
			comp.disconnect();
		}
	}
	
	/**
	 * Fills parameter text only in static mode.
	 */
	public void applyParams(String[] params)
	{
		if (!dynamicMode)
		{
			for (int i = 0; i < getComponentCount(); i++)
			{
				Component comp = getComponent(i);
				if (comp instanceof STGText)
					((STGText)comp).paramText(params);
			}		
		}
	}
	
	/**
	 * Only in dynamic mode, reports each input component to docSupport.
	 */
	public void registerInputs(FormsDocumentSupport docSupport)
	{
		if (dynamicMode)
		{
			for (int i = 0; i < getComponentCount(); i++)
			{
				Component comp = getComponent(i);
				if (comp instanceof FormInputComponent)
					docSupport.onInputChanged((FormInputComponent)comp);
			}					
		}
	}
	
	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		Log.log(1, getClass().getName() + " finalized.");
	}

	/**
	 * Clears the printing state first, then tells each dynamic child that printing ended.
	 */
	public void finishPrinting()
	{
		setPrinting(false);
		for (int i = 0; i < getComponentCount(); i++)
		{
			Component comp = getComponent(i);
			if (comp instanceof FormDynamicComponent)
				((FormDynamicComponent)comp).finishedPrinting();
		}
	}
	
	public Hashtable getComponentsByKey()
	{
		return componentsByKey;
	}
	
	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * @see javax.swing.JComponent#print(Graphics)
	 */
	@Override
	public void print(Graphics g)
	{
		printStep = 0;
		printTotal = -1;
		printIndex = -1;
		if (dynamicMode)
			updateLazyComponents(false);
		// draw components in reversed order
		for (int i = getComponentCount() - 1; i >= 0; i--)
		{
			FormComponent comp = (FormComponent)getComponent(i);
			if (comp.isPrinted())
			{
				// Each printed child draws into a graphics context limited to its bounds at print
				// scale; that context is disposed after each child.
				Rectangle b = comp.getBounds(PrintUtils.getPrintScale());
				Graphics g2 = g.create(b.x, b.y, b.width, b.height);
				comp.printScaled(g2);
				g2.dispose();
			}
		}
	}
	
	/**
	 * Dynamic components get step and total to print their share of the content; other components
	 * print in full on every call.
	 */
	public void printPart(Graphics g, int step, int total, int idx)
	{
		printStep = step;
		printTotal = total;
		printIndex = idx;
		if (step == 0)
			updateLazyComponents(false);
		// draw components in reversed order
		for (int i = getComponentCount() - 1; i >= 0; i--)
		{
			FormComponent comp = (FormComponent)getComponent(i);
			if (comp.isPrinted())
			{
				Rectangle b = comp.getBounds(PrintUtils.getPrintScale());
				Graphics g2 = g.create(b.x, b.y, b.width, b.height);
				if (comp instanceof FormDynamicComponent)
					((FormDynamicComponent)comp).print(g2, step, total);
				else
					comp.printScaled(g2);
				g2.dispose();
			}
		}
	}
	
	/**
	 * Resizes the panel and rescales every child, which must be Scalable or the cast fails.
	 */
	public void setScale(double scale)
	{
		this.scale = scale;
		int width = (int)Math.round(pageSize.width * scale);
		int height = (int)Math.round(pageSize.height * scale);
		setSize(new Dimension(width, height));
		setMinimumSize(new Dimension(width, height));
		setPreferredSize(new Dimension(width, height));
		for (int i = 0; i < getComponentCount(); i++)
		{
			Scalable comp = (Scalable)getComponent(i);
			comp.scale(scale);
		}
	}
	
	public void updateLazyComponents(boolean lazyUpdatedEvent)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			Component comp = getComponent(i);
			if (comp instanceof FormDynamicComponent && 
						(((FormDynamicComponent)comp).isLazy()))
				((FormDynamicComponent)comp).updateLazy(lazyUpdatedEvent);
		}
	}
	
	public int getPrintStep()
	{
		return printStep;
	}

	public int getPrintTotal() 
	{
		return printTotal;
	}

	public int getPrintIndex() 
	{
		return printIndex;
	}
	
	/**
	 * ScalableElement children get the page height and width first. clearOverlay is in a finally
	 * block, so the overlay is reset even when an export throws.
	 */
	public void exportPage(com.calbetra.forms.print.PrintSession psession)
	{
		printStep = 0;
		printTotal = -1;
		printIndex = -1;
		if (dynamicMode)
			updateLazyComponents(false);
		// draw components in reversed order
		for (int i = getComponentCount() - 1; i >= 0; i--)
		{
			FormComponent comp = (FormComponent)getComponent(i);
			if (comp.isPrinted())
			{
				if (comp instanceof ScalableElement)
					((ScalableElement)comp).setContextSize(psession.getPageHeight(), psession.getPageWidth());
				Rectangle b = comp.getBounds(psession.getPrintScaleFactor());
				psession.drawFrame(b.x, b.y, b.width, b.height);
				try
				{
					comp.export(psession);				
				}
				finally
				{
					psession.clearOverlay();
				}
			}
		}
	}
	
	public void exportPart(com.calbetra.forms.print.PrintSession psession, int step, int total, int idx)
	{
		printStep = step;
		printTotal = total;
		printIndex = idx;
		if (step == 0)
			updateLazyComponents(false);
		// draw components in reversed order
		for (int i = getComponentCount() - 1; i >= 0; i--)
		{
			FormComponent comp = (FormComponent)getComponent(i);
			if (comp.isPrinted())
			{
				Rectangle b = comp.getBounds(psession.getPrintScaleFactor());
				try
				{
					if (comp instanceof FormDynamicComponent)
					{
						FormDynamicComponent comp2 = (FormDynamicComponent)comp;
						// The frame height grows to the height the component reports for this step
						// and never shrinks below its bounds.
						b.height = Math.max(b.height, 
								comp2.getHeight(psession, step, total));
						psession.drawFrame(b.x, b.y, b.width, b.height);
						comp2.export(psession, step, total);				
					}
					else
					{
						psession.drawFrame(b.x, b.y, b.width, b.height);
						comp.export(psession);				
					}
				}
				finally
				{
					psession.clearOverlay();
				}
			}
		}		
	}

	public boolean isInputEnabled()
	{
		return inputEnabled;
	}

	public void setInputEnabled(boolean b)
	{
		inputEnabled = b;
	}

	/**
	 * Returns a copy; setPageSize stores the given object and rescales at once.
	 */
	public Dimension getPageSize()
	{
		return new Dimension(pageSize);
	}

	public void setPageSize(Dimension dimension)
	{
		pageSize = dimension;
		setScale(scale);
	}

	
	
	public void setPrinting(boolean printing)
	{
		// only propagate a change of the printing state
		if (printing != finished)
		{
			finished = printing;
			for (int i = 0; i < getComponentCount(); i++)
			{
				Component comp = getComponent(i);
				// Only PrintModeAware children are told of the new state.
				if (comp instanceof PrintModeAware)
					((PrintModeAware)comp).setPrinting(printing);
			}				
		}
	}

}
