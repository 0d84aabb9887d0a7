/*
 * Default form support: most hooks do nothing, every action and store is allowed, and no menus,
 * required fields, or save, print or general dialogs are supplied. The methods with behaviour
 * build node titles from fixed patterns, derive print options from the print.copies.marked
 * setting, show a message when an import brings no data, and resolve keys as import paths through
 * the application. FormDocument falls back to this class when no doctype.support.class is
 * configured, or when loading that class fails and no support exists yet.
 */
package com.calbetra.forms.model;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.Alert;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.imports.ColoredWizardDialog;
import com.calbetra.forms.imports.FormImporter;
import com.calbetra.forms.imports.ImportDialog2;
import com.calbetra.forms.mask.NodeTitleFormatter;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.storage.IStorageItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.descriptor.Descriptor;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JMenu;

import org.w3c.dom.Document;

/**
 *         Application specific methods for form models.
 */
public class FormSupport implements IFModelSupport
{
	public FormSupport()
	{
		super();
	}
	
	public void appendFormNodes(BaseApplication appModel, Document doc, IFNodeFactory factory)
	{
		// do nothing
	}
	
	public boolean allowsAction(IFFrame frame, String action)
	{
		return true;
	}


	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#confirmAction(com.calbetra.swing.IFFrame, java.lang.String)
	 */
	public boolean confirmAction(IFFrame frame, String action)
	{
		// Returns false whatever the action, while allowsAction returns true for every action.
		return false;
	}

	public JMenu createFormMenu(IFFrame frame)
	{
		return null;
	}
	
	
	public void onFrameOpened(IFFrame frame)
	{
		// nothing to do
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#onFrameClosed(com.calbetra.swing.IFFrame)
	 */
	public void onFrameClosed(IFFrame frame)
	{
		// nothing to do
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#onFormLoaded(com.calbetra.model.AppModel, com.calbetra.forms.model.FormDocument)
	 */
	public void onFormLoaded(BaseApplication appModel, FormDocument document)
	{
		// nothing to do
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#onFormSaved(com.calbetra.model.AppModel, com.calbetra.forms.model.FormDocument)
	 */
	public void onFormSaved(BaseApplication appModel, FormDocument document)
	{
		// nothing to do
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#getNodeTitle(com.calbetra.template.Descriptor, com.calbetra.model.IFModel, int, int)
	 */
	public String getNodeTitle(Descriptor descriptor, ModelContext model, int instance, int paragraph)
	{
		// The pattern, with form, instance, name and paragraph placeholders inside bracketed
		// groups, goes to NodeTitleFormatter together with the instance and paragraph numbers.
		return NodeTitleFormatter.format(model, descriptor, instance, paragraph,
			        "[Formular {form}, ][Nr. {instance} ]{name} [, Ziffer {paragraph}, ]");
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#getNoteDialogTitle(com.calbetra.template.Descriptor, com.calbetra.model.IFModel)
	 */
	public String getNoteDialogTitle(Descriptor descriptor, ModelContext model)
	{
		// -1 is passed for both instance and paragraph, and the pattern holds only the name.
		return NodeTitleFormatter.format(model, descriptor, -1, -1, "[{name}]");
	}

	public int getVersion()
	{
		return 2;
	}

	public void addMenuItems(IFFrame frame, JMenu menu)
	{
		// nothing to do
	}

	public IFDialog createSaveDialog(IFFrame frame)
	{
		return null;
	}
	public IFDialog createPrintDialog(IFFrame frame)
	{
		return null;
	}
	public IFDialog createDialog(Frame frame)
	{
		return null;
	}
	public String getPrintCopiesTitle()
	{
		return null;
	}
	
	public ColoredWizardDialog createImportDialog(Frame frame)
	{
		// The only dialog factory here that returns a dialog; the save, print and general ones
		// return null.
		return new ImportDialog2(frame);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#readPrintSettings(com.calbetra.forms.model.ElementFactory)
	 */
	public PrintOptions readPrintSettings(FormSet settings)
	{
		// A missing setting or "no" gives null. "yes" and "horizontal" give 1 copy and "vertical"
		// gives 2; any other value leaves copies at the PrintOptions default.
		String printSetting = settings.getOption("print.copies.marked");
		if (printSetting == null || "no".equals(printSetting))
		{
			return null;
		}
		PrintOptions options = new PrintOptions();
		// The copy label is replaced only when getPrintCopiesTitle returns non-null, which this
		// class's version does not.
		String label = getPrintCopiesTitle();
		if (label != null)
		{
			options.copyLabel = label;
		}
		if ("yes".equals(printSetting))
		{
			options.copies = 1;
		}
		else if ("horizontal".equals(printSetting))
		{
			options.copies = 1;
		}
		else if ("vertical".equals(printSetting))
		{
			options.copies = 2;
		}
		return options;
	}


	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#createPrintSettings(com.calbetra.forms.model.ElementFactory)
	 */
	public PrintOptions createPrintSettings(FormSet settings)
	{
		// Gives the same result as readPrintSettings for the same settings.
		return readPrintSettings(settings); 
	}


	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#getRequiredFields(com.calbetra.model.IFModel)
	 */
	public String[] getRequiredFields(ModelContext model)
	{
		return null;
	}
	
	public boolean isReadOnly(ModelContext model)
	{
		return false;
	}
	
	/**
	 * Called when the user has changed a field in the form.
	 */
	public void onInputChanged(FormInputComponent component)
	{	
		// nothing to do
	}
	
	public void onReset()
	{
		// nothing to do
	}
	
	
	public void collectModelErrors(ModelContext model, Vector errors)
	{
		// nothing to do
	}
	
	


	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#canStore(com.calbetra.swing.IFFrame, com.calbetra.model.IFModel, com.calbetra.storage.IStorageItem)
	 */
	public boolean canStore(IFFrame frame, ModelContext model, IStorageItem storageItem)
	{
		return true;
	}
	
	/**
	 * Called when an import returns no data.
	 */
	public boolean onNoDataImported(IFFrame frame, FormImporter importer)
	{
		// The nodataimported message from the forms bundle is shown with no arguments before false
		// is returned.
		Alert.showMessageDialog(FormsBundle.getBundle(), frame, "nodataimported", null);
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFModelSupport#translate(java.lang.String)
	 */
	public String translate(String key)
	{
		// The application instance is cast to DocumentApplication, and the key is resolved as an
		// import path.
		return ((DocumentApplication)DocumentApplication.getInstance()).resolveImportPath(key);
	}

}
