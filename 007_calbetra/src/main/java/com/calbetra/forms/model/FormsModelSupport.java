package com.calbetra.forms.model;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.ImportDialog;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.mask.NodeTitleFormatter;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenu;

import org.w3c.dom.Document;

/**
 * Support class for handling document specific hooks and features.
 * This default implementation does nothing for most hooks.
 */
public class FormsModelSupport implements IFModelSupport
{
	public FormsModelSupport()
	{
	}
	
	
	/**
	 * Creates a configuration dialog for the given frame. Returns null.
	 */
	public IFDialog createDialog(IFFrame frame)
	{
		return null;
	}


	/**
	 * Creates an optional dialog for the given frame. Returns null.
	 */
	public IFDialog createOptionsDialog(IFFrame frame)
	{
		return null;
	}

	/**
	 * Gets the support version of this model.
	 */
	public int getSupportVersion()
	{
		// Reports support version 2 to callers that check which hooks this class provides.
		return 2;
	}
	
	/**
	 * Called when the given document has been loaded.
	 */
	public void onNodeLoaded(BaseApplication app, FormsDocument doc)
	{
	}
	

	/**
	 * Called when the given document is being saved.
	 */
	public void onNodeSaved(BaseApplication app, FormsDocument doc)
	{
	}
	
	/**
	 * Handle the import of a file. This implementation accepts every file.
	 *
	 * @param parent Owner of this import action.
	 * @param doc Model describing the form to fill with the imported content.
	 * @param file File to import.
	 */
	public boolean importFile(IFFrame parent, ModelContext doc, File file)
	{
		return true;
	}

	/**
	 * Called after no imported data could be found. Shows a message
	 * and returns false.
	 */
	public boolean handleNoData(IFFrame frame, DataImporter importer)
	{
		// Shows the "nodataimported" message owned by the given frame before reporting
		// failure.
		Dialogs.showMessage(FormsMessages.getBundle(), frame, "nodataimported", null);
		return false;
	}
	
	/**
	 * Creates the import handler for this document. This implementation returns
	 * an instance of ImportDialog. Override this method to provide custom
	 * import handlers.
	 */
	public ColorWizardDialog createImportHandler(Frame parent)
	{
		return new ImportDialog(parent);
	}
	
	/**
	 * Called after the given form input has been modified.
	 * Override this method to update linked fields on the form or
	 * other misc actions.
	 */
	public void onInputChanged(FormInputComponent comp)
	{
		// do nothing.
	}
	
	
	/**
	 * The default support claims no model; subclasses return true for the models they handle.
	 */
	public boolean isModelSupported(ModelContext doc)
	{
		return false;
	}

	/**
	 * Adds the menu items for this support class to the given menu.
	 */
	public void addMenuItems(IFFrame frame, JMenu menu)
	{
	}

	/**
	 * Formats the title of the given node.
	 */
	public String getNodeTitle(Descriptor desc, ModelContext frame, int paragraph, int instance)
	{
	    // Bracketed parts are optional segments of the title pattern, each holding a placeholder
	    // such as {form}, {instance}, {name} or {paragraph}.
	    return NodeTitleFormatter.format(frame, desc, paragraph, instance, "[Formular {form}, ][Nr. {instance} ]{name} [, Ziffer {paragraph}, ]");
	}

	/**
	 * Formats the title of the dialog used to edit notes. Defaults to
	 * <code>"[{name}]"</code>
	 */
	public String getNoteDialogTitle(Descriptor desc, ModelContext frame)
	{
		// Passes -1 for paragraph and instance because a note title uses only the name.
		return NodeTitleFormatter.format(frame, desc, -1, -1, "[{name}]");
	}

	/**
	 * Creates a special dialog for this document. Returns null.
	 */
	public IFDialog createCustomDialog(Frame frame)
	{
		return null;
	}

	/**
	 * Handles the given menu command. Returns false.
	 */
	public boolean handleMenuCommand(IFFrame frame, String command)
	{
		return false;
	}

	/**
	 * Reimplement this method to disable menu items for this
	 * document. Returns true.
	 */
	public boolean canHandleCommand(IFFrame frame, String command)
	{
		return true;
	}

	/**
	 * Called after the given frame has been opened.
	 */
	public void onFrameOpened(IFFrame frame)
	{
	}
	
	/**
	 * Called after this support object has been attached to the frame.
	 */
	public void attachFrame(IFFrame frame)
	{
	}
	
	/**
	 * Creates a new menu for the given frame instance. This method may
	 * return null.
	 */
	public JMenu createMenu(IFFrame frame)
	{
		return null;
	}
	
	/**
	 * Initializes a new form.
	 * @param app The BaseApplication instance.
	 * @param doc The new form document.
	 * @param factory A document "local" node factory.
	 */
	public void initFromDocument(BaseApplication app, Document doc,
		IFNodeFactory factory)
	{
	}
	
	/**
	 * Gets the print title for the current document.
	 */
	public String getPrintTitle()
	{
		return null;
	}
	
	/**
	 * Gets the print settings currently used.
	 */
	public PrintOptions getPrintSettings(FormSet r)
	{
		// Delegates on every call, so the settings are rebuilt from the resolver each time and
		// reflect its current values.
		return createPrintSettings(r);
	}
	
	/**
	 * Creates the print settings for this document, or null if
	 * marked copies are not printed.
	 */
	public PrintOptions createPrintSettings(FormSet r)
	{
		String orientation = r.getOption("print.copies.marked");
		
		// A missing setting or "no" means no marked copies are printed, so callers must handle a
		// null result.
		if ((orientation == null) || "no".equals(orientation))
		{
			return null;
		}

		PrintOptions opts = new PrintOptions();

		String title = getPrintTitle();

		// A null title from getPrintTitle leaves the default title of PrintOptions in place, so
		// subclasses return null to keep it.
		if (title != null)
		{
			opts.copyLabel = title;
		}
		
		// "yes" and "horizontal" both map to orientation 1 and "vertical" to 2; any other non-null
		// value keeps the PrintOptions default orientation.
		if ("yes".equals(orientation))
		{
			opts.copies = 1;
		}
		else if ("horizontal".equals(orientation))
		{
			opts.copies = 1;
		}
		else if ("vertical".equals(orientation))
		{
			opts.copies = 2;
		}

		return opts;
	}
	
	/**
	 * Collects items of the given model into the given vector.
	 *
	 * @param doc The document to collect the items from.
	 * @param result Vector to collect items into.
	 */
	public void collectItems(ModelContext doc, Vector result)
	{
	}
	
	/**
	 * Returns the keys of the given model. Returns null.
	 */
	public String[] getModelKeys(ModelContext doc)
	{
		return null;
	}

	/**
	 * Translates a resource key name to a path.
	 */
	public String translate(String key)
	{
		// Assumes the current application is a DocumentApplication; any other application
		// type makes the cast throw.
		return DocumentApplication.getInstance().resolveImportPath(key);
	}

	/**
	 * Resets the state of the import handler. Override
	 * to provide support for this feature.
	 */
	public void resetState()
	{
	}
}
