package com.calbetra.swing;

import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.xml.LayoutWriter;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Base class for content panels that are the sole component of a tab, dialog, or left bar panel. 
 * 
 */
public class IFMainPanel 
	extends IFPanel
	implements IFDipComponent, XmlWritable
{
	private String title;
	private boolean cancelable = true;			// whether user can cancel out of this dialog
	private boolean resizable = true;
	private boolean autoCenter = true;
	protected boolean wantsShadowModel = true;
	protected int instanceIndex = -1;
	protected boolean changed = false;
	protected Hashtable dipData;			// extra parameters of the dialog
	protected String dipId;					// DIP id of this dialog
	protected boolean ready = true;
	
	public IFMainPanel() 
	{
		super(new BorderLayout());
		// The debugging popup is only wired up when logging is enabled at construction time;
		// enabling logging later does not add it.
		if (Log.isEnabled())
		{
			this.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent event)
				{
					if (ComponentHelper.isAltRightClick(event))
					{
						createContextMenu().show(IFMainPanel.this, event.getX(), event.getY());
					}
				}
			});
		}
	}

	/** Whether the user is allowed to cancel the dialog this panel is a 
	 * part of. 
	 * @return
	 */
	public boolean isCancelable()
	{
		return cancelable;
	}
	
	/**
	 * Overrides super class in order to get the correct instance index 
	 * of this panel.
	 */
	public ModelContext getModelAdapter()
	{
		ModelContext context = super.getModelAdapter();
		if (context instanceof ExtendedFormData)
		{
			// Only an ExtendedFormData carries an instance index; any other
			// type is returned as is.
			ExtendedFormData efd = (ExtendedFormData)context;
			// The index is pushed into the context on every call because the context may be shared
			// with panels for other instances.
			efd.setInstanceIndex(instanceIndex);
		}
		return context;
	}
	
	/**
	 * Called when the dialog that shows the panel is cancelled (its cancel button or the window's
	 * close button), before the dialog asks about unsaved changes.
	 */
	public void onClose()
	{
	}

	/**
	 * Whether this form can be closed. 
	 * @return
	 */
	public boolean canClose()
	{
		return true;
	}

	public boolean canProceed()
	{
		return canClose();
	}
	
	/**
	 * Sets the current value of the component that owns the focus in this panel's window
	 * using internalizeValue().
	 */
	public void internalizeFocusedValue()
	{
		Window w = getParentWindow();
		if (w != null)
		{
			Component comp = w.getFocusOwner();
			if (comp instanceof IFComponent)
			{
				((IFComponent)comp).internalizeValue();
			}
		}
	}
	
	/**
	 * Allows or prevents canceling out of this dialog. 
	 * @param can
	 */
	public void setCancelable(boolean can)
	{
		this.cancelable = can;
	}

	/**
	 * Whether this dialog being displayed can be resized. 
	 * @return
	 */
	public boolean isResizable()
	{
		return resizable;
	}
	
	/**
	 * Sets the extra params data of the dialog. 
	 * @param data
	 */
	public void setDipData(Hashtable data)
	{
		this.dipData = data;
	}

	/**
	 * The properties its dialog is given: as setDipData; a panel that takes them under this name
	 * overrides it.
	 * @param properties
	 */
	public void setProperties(Hashtable properties)
	{
		setDipData(properties);
	}
	
	/** 
	 * Whether this dialog should be resizable. 
	 * @param resizable
	 */
	public void setResizable(boolean resizable)
	{
		this.resizable = resizable;
	}

	/** Whether its dialog places itself over its window again when it fits its size. */
	public void setAutoCenter(boolean autoCenter)
	{
		this.autoCenter = autoCenter;
	}

	public boolean isAutoCenter()
	{
		return autoCenter;
	}

	/** As setResizable. */
	public void setResizableDialog(boolean resizable)
	{
		setResizable(resizable);
	}

	/** Whether its fields are marked as its dialog's DIP says: they always are. */
	public void setMarkingEnabled(boolean enabled)
	{
	}

	/** How its dialog lays out its buttons: the dialog lays them out itself. */
	public void setButtonLayout(int layout)
	{
	}

	/** Its dialog has no print button of its own: nothing to enable. */
	public void setPrintEnabled(boolean enabled)
	{
	}

	/** As setResizable. */
	public void setResizableForm(boolean resizable) { setResizable(resizable); }
	
	/** 
	 * Subclasses should override. 
	 * @param index
	 */
	public void onInstanceIndexChanged(int index) {}
	
	/** Records which instance index this panel is for. 
	 * @param index
	 */
	public void setInstanceIndex(int index)
	{
		// The index is kept even when the model is not yet an ExtendedFormData; getModelAdapter
		// applies it later.
		instanceIndex = index;
		// model may be null or another ModelContext type, in which case only the field is updated.
		if ( model instanceof ExtendedFormData )
		{
			ExtendedFormData efd = (ExtendedFormData)model;
			efd.setInstanceIndex(index);
		}		
	}
	
	/**
	 * @return
	 */
	public String getTitle()
	{
		return title;
	}
	
	// DipComponent implementation
	public Frame getFrame()
	{
		return this.getParentFrame();
	}
	
	/**
	 * Sets the title text of the window that will display this panel. 
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * Whether this panel wants a model that includes shadow records. 
	 * @return
	 */
	public boolean isWantsShadowModel()
	{
		return this.wantsShadowModel;
	}
	
	/**
	 * Flags/unflags this panel to get a model that includes 
	 * shadow records. 
	 * @param wants
	 */
	public void setWantsShadowModel(boolean wants)
	{
		this.wantsShadowModel = wants;
	}

	/** As setWantsShadowModel. */
	public void setUseShadowModel(boolean use)
	{
		setWantsShadowModel(use);
	}
	
	/** Allows buttonPanel subclass to know whether 
	 * it should enable a Save button. 
	 * 
	 * @return
	 */
	public boolean canSave()
	{
		return true;
	}

	
	/** Allows buttonPanel subclass to know whether 
	 * it should enable a Revert button. 
	 * @return
	 */
	public boolean canRevert()
	{
		return true;
	}
	
	/**
	 * Override as needed. 
	 */
	public void onFormDataChanged(ExtendedFormData data)
	{}

	/**
	 * The dialog hands its model over before binding: a shadow model first takes the fields the
	 * panel registers (onFormDataChanged), so they are shadowed once the fields connect.
	 */
	public void applyModel(ModelContext context)
	{
		if (context instanceof ExtendedFormData)
			onFormDataChanged((ExtendedFormData)context);
	}

	public void applyShadowModel(ExtendedFormData data)
	{
		onFormDataChanged(data);
	}
	
	/**
	 * Called after the model has been set. Override as needed. 
	 */
	public void onModelChanged() {};
	
	/**
	 * Sets the model and notifies onModelChanged().
	 */
	public void setModel(ModelContext context)
	{
		// Assigns the field directly; the model's instance index is not updated here, only through
		// getModelAdapter or setInstanceIndex.
		model = context;
		onModelChanged();
		// the model the dialog attached, the fields connected to it: the panel's hook, once a model
		if (context != null && context == attachedModel && context != hookedModel)
		{
			hookedModel = context;
			afterModelAttached();
		}
	}
	
	/**
	 * If preferenceChanged() is called, this just means that an instance has been
	 * changed, so set the instanceIndex of this main panel with the value of the 
	 * TooltipSpec's order value. 
	 * 
	 * @param spec
	 */
	public IFComponent findComponent(TooltipSpec spec)
	{
		// A negative order means no instance was selected, so the current index is left as is.
		if ( spec.getOrder() >= 0 )
		{
			this.setInstanceIndex(spec.getOrder());
		}
		return super.findComponent(spec);
	}

	public IFComponent preferenceChanged(TooltipSpec spec)
	{
		return findComponent(spec);
	}
	
	/** Whether any of this main panel's 
	 * fields have changed. 
	 * @return
	 */
	public boolean isChanged()
	{
		return changed;
	}
	
	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}
	
	/**
	 * Gets the dip id associated with this panel.
	 * @return
	 */
	public String getDipId()
	{
		return dipId;
	}
	
	/* Sets the DIP id of this Main Panel.
	 * 
	 */
	public void setDipId(String dipId)
	{
		this.dipId = dipId;
		
		// also find its dialog parent and set that
		Container parent = this.getParent();
		while (parent != null)
		{
			if (parent instanceof IFDialog)
			{
				IFDialog dialog = (IFDialog)parent;
				dialog.setDipId(dipId);
				break;
			}
			else
				parent = parent.getParent();
		}
	}
	
	// IFDipComponent interface
	
	/**
	 * Propagates the change to all DIP-enabled subcomponents. 
	 * @param entry
	 * @param dipId
	 * @param types list of acceptable field types. Null means all. 
	 */
	public void updateDip(Object entry, String dipId, List<String> types)
	{
		ComponentHelper.updateDipTree(this, entry, dipId, types);
	}
	
	/**
	 * Override as needed. 
	 */
	public void handleFocus(int status) 
	{
	}
	
	/**
	 * Sets whether this panel is ready to take focus.
	 */
	public void setReady(boolean isReady)
	{
		this.ready = isReady;
	}

	/** 
	 * Whether this panel is ready to take focus. 
	 * @return
	 */
	public boolean isReady()
	{
		return ready;
	}
	
	/**
	 * Write the attributes of a main panel to XML.
	 * @param xml XML exporter
	 */
	public void writeAttributes(XmlExporter xml) 
	{
		// Only non-default values are written, so absent attributes mean the defaults set in the
		// field declarations.
		super.writeAttributes(xml);
		if (!isWantsShadowModel())
		{
			xml.writeAttribute("wants-shadowmodel", "no");
		}
		if (!this.isCancelable()) {
			xml.writeAttribute("cancel", "no");
		}
		if (!this.isResizable()) {
			xml.writeAttribute("resizable", "no");
		}
		if (this.getTitle() != null) {
			xml.writeAttribute("title", this.getTitle());
		}
	}
	
	/**
	 * Write the XML for this tag to an exporter.
	 * @param xml XML exporter
	 */
	public void writeXML(XmlExporter xml) 
	{
		xml.startTag("main-panel");
		writeAttributes(xml);
		// Child layout is written between the start and end tags, so endStartTag must precede it
		// and endElement follow it.
		xml.endStartTag();
		// a layout without a writer is left out
		LayoutWriter layoutWriter = xml.layoutWriterFor(this.getLayout());
		if (layoutWriter != null)
			layoutWriter.writeLayout(xml, this);
		xml.endElement("main-panel");
	}
	
	/**
	 * Returns a popup menu for this panel, containing debugging and informational items. 
	 * @return
	 */
	protected JPopupMenu createContextMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(ComponentHelper.createLabeledCopyItem("Dialog title: ", (Object)title));
		menu.add(ComponentHelper.createLabeledCopyItem("Dialog DIP id: ", (Object)ComponentHelper.getDialogDipId(this)));
		menu.add(ComponentHelper.createLabeledCopyItem("Class: ", (Object)this.getClass().getName()));

		// JMenuItem renders text starting with <html> as HTML, which allows a table of state in
		// one item.
		StringBuffer buffer = new StringBuffer("<html>");
		buffer.append("<br>State:<table>");
		buffer.append("<tr><td>Instance index</td><td>").append(instanceIndex).append("</td></tr>");
		buffer.append("<tr><td>Can cancel</td><td>").append(cancelable).append("</td></tr>");
		buffer.append("<tr><td>Changed</td><td>").append(changed).append("</td></tr>");
		buffer.append("<tr><td>Resizable</td><td>").append(resizable).append("</td></tr>");
		buffer.append("</table></html>");
		menu.add(new JMenuItem(buffer.toString()));
		
		return menu;
	}
	
	/**
	 * Returns true if this panel or any descendant has imported data. 
	 * @return
	 */
	public boolean containsImported()
	{
		DescendantComponentsEnumeration e = new DescendantComponentsEnumeration(this, false);
		Component comp;
		boolean importPresent = false;
		while (e.hasMoreElements())
		{
			comp = (Component)e.nextElement();
			// A table is checked for imported display first; it can also be an IFComponent and is
			// then checked again below.
			if (comp instanceof IFTable)
			{
				IFTable table = (IFTable)comp;
				if (table.isDisplayingImported())
					return true;
			}
			if (comp instanceof IFComponent)
			{
				IFComponent ifComp = (IFComponent)comp;
				if (ifComp.isImported())
					return true;
			}
		}
		// Reached only when nothing imported was found, so this is always false.
		return importPresent;
	}
	
	/**
	 * Returns true if this panel contains any components displaying as mandatory. 
	 * @return
	 */
	public boolean containsMandatory()
	{
		DescendantComponentsEnumeration e = new DescendantComponentsEnumeration(this, false);
		Component comp;
		boolean mandatory = false;
		while (e.hasMoreElements())
		{
			comp = (Component)e.nextElement();
			if (comp instanceof IFComponent)
			{
				IFComponent ifComp = (IFComponent)comp;
				if (ifComp.isDisplayingMandatory())
					return true;
			}
		}
		// Reached only when no mandatory component was found, so this is always false.
		return mandatory;
	}
	
	/** The model attachModel connected the fields to, and the one the panel's hook has run for. */
	private ModelContext attachedModel;
	private ModelContext hookedModel;

	/**
	 * Attaches the dialog's model before the dialog binds: sets it and connects the panel's fields
	 * and tables to it (setModel alone does not). The dialog then hands the panel the model through
	 * setModel, which runs onModelChanged() and then, once a model, afterModelSet, as
	 * IFPanel.setModel does for the panels inside. Attached, the panel loads itself from the model
	 * (loadModel).
	 */
	public void attachModel(ModelContext context)
	{
		model = context;
		attachedModel = context;
		if (context != null && autoLoad)
			connectComponents();
		if (context != null)
			loadModel(context);
	}

	/**
	 * Run by setModel once a model that the dialog has attached: the panel's afterModelSet.
	 */
	protected void afterModelAttached()
	{
		afterModelSet();
	}

}
