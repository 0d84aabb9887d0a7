/*
 * Supplies the file-name filters that the desktop new, open, save and import dialogs offer for
 * form documents, building each filter from the doctypes, extensions and titles held by the
 * FormsDocumentRegistry singleton. getFileFilters(doctype, filterType) dispatches on the
 * filter-type string to newFilters, openFilters or allFilters and passes any other type to
 * DesktopFileStorage. The ModelContext overload goes to importFilters. Every entry is created as a
 * FormsDesktopStorageItem, so items from this storage carry form metadata.
 */
package com.calbetra.forms.storage.desktop;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.model.ExtensionFileFilter;
import com.calbetra.forms.model.FileExtensionFilter;
import com.calbetra.forms.model.FileTypeFilter;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.storage.FormsStorage;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.desktop.DesktopFileStorage;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FormsDesktopStorage extends DesktopFileStorage implements FormsStorage
{
	/**
	 * Filter-type keys accepted by getFileFilters; ALL_FILTER yields the combined filter with its
	 * third constructor argument set to true, and ALL_FLAT_FILTER yields the same filter with it
	 * set to false.
	 */
	public static final String ALL_FILTER = "FILTER_ALL";
	public static final String ALL_FLAT_FILTER = "FILTER_ALL_FLAT";
	
	public FormsDesktopStorage(String name)
	{
		super(name);
	}

	/**
	 * Every file entry of this storage is a FormsDesktopStorageItem, and the item chooser relies
	 * on that when it casts entries.
	 */
	@Override
	protected FileStorageItem createEntry(File file)
	{
		return new FormsDesktopStorageItem(file);
	}

	@Override
	public BaseFileFilter[] getFileFilters(String doctype, String filterType)
	{
		if ("FILTER_NEW".equals(filterType))
			return newFilters(doctype);
		else if ("FILTER_OPEN".equals(filterType))
			return openFilters(doctype);
		else if (ALL_FILTER.equals(filterType)) {
			return allFilters(true);
		} else if (ALL_FLAT_FILTER.equals(filterType)) {
			return allFilters(false);
		}

		// Any filter type other than the four handled above, including an unknown or null one,
		// falls back to the base storage.
		return super.getFileFilters(doctype, filterType);
	}
	
	/**
	 * With a doctype, returns one FileExtensionFilter for that doctype's main extension. Without
	 * one, returns one filter per editable doctype in registry order, so an empty editable list
	 * gives an empty array rather than null.
	 */
	private BaseFileFilter[] newFilters(String doctype){
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
				
		if (doctype != null) {
			String extension = registry.getFileExtension(doctype);
			String typename = registry.getDocumentString(doctype, "doctype.title");
			FileExtensionFilter filter = new FileExtensionFilter(extension, doctype, typename);
			return new BaseFileFilter[] { filter };
		} else {
			
			//Insert to the dialog only the writable docTypes.
			//Ignoring the read only ones...
			
			Vector choices = registry.getEditableDoctypes();		
	
			BaseFileFilter filters[] = new BaseFileFilter[choices.size()];
			for (int i = 0; i < choices.size(); i+= 1) {
				String type = (String)choices.get(i);
				String extension = registry.getFileExtension(type);
				String typename = registry.getDocumentString(type, "doctype.title");
				filters[i] = new FileExtensionFilter(extension, type, typename);
			}
			
			return filters;
		}
	}
	
	/**
	 * With a doctype, returns a single filter for its main extension only. Without one, element 0
	 * is a combined FileTypeFilter over every extension of the non-external doctypes. Elements 1
	 * to n are one filter per doctype, each listing the main extension followed by its auxiliary
	 * ones.
	 */
	protected BaseFileFilter[] openFilters(String doctype){
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
		if (doctype != null) {
			String extension = registry.getFileExtension(doctype);
			String typename = registry.getDocumentString(doctype, "doctype.title");
			Vector fileExtensions = new Vector();
			fileExtensions.addElement(extension);
			ExtensionFileFilter filter = new ExtensionFileFilter(fileExtensions, doctype, typename);
			return new BaseFileFilter[] { filter };
		} else {
			Vector doctypes = registry.getDoctypes();
			Vector tempFilters = new Vector();
			Vector tempExt = new Vector();
			Enumeration docEnum = doctypes.elements();
			while (docEnum.hasMoreElements()) {
				String docType = (String) docEnum.nextElement();
				// External doctypes get no filter of their own and contribute no extensions,
				// although the full doctype list is still passed to the combined filter below.
				if(!registry.isExternal(docType)){
					Vector fileExtensions = new Vector();
					fileExtensions.addElement(registry.getFileExtension(docType));
					Enumeration otherExt = registry.getAuxExtensions(docType).elements();
					while (otherExt.hasMoreElements()) {
						fileExtensions.addElement(otherExt.nextElement());
					}
					
					String typeName = registry.getDocumentString(docType, "doctype.title");
					ExtensionFileFilter filter = new ExtensionFileFilter(fileExtensions, docType, typeName);
					tempFilters.addElement(filter);
					Enumeration fileExtEnum = fileExtensions.elements();
					while (fileExtEnum.hasMoreElements()) {
						Object object = fileExtEnum.nextElement();
						// Each extension enters the combined list only once, even when several
						// doctypes share it.
						if (!tempExt.contains(object)) {
							tempExt.addElement(object);
						}
					}
				}
			}
			
			// One extra slot holds the combined filter: for example, three non-external doctypes
			// give an array of four with the combined filter at index 0.
			BaseFileFilter filters[] = new BaseFileFilter[tempFilters.size() + 1];
			filters[0] = new FileTypeFilter(tempExt, doctypes, true);
			for (int i = 0; i < tempFilters.size(); i+= 1) {
				filters[(i+1)] = (ExtensionFileFilter) tempFilters.get(i);
			}
			
			return filters;
		}		
	}

	/**
	 * Builds one combined FileTypeFilter over the main and auxiliary extensions of every doctype,
	 * external ones included, plus the registry's extra extensions. The encrypted argument is
	 * passed straight through as the filter's third constructor argument.
	 */
	public BaseFileFilter[] allFilters(boolean encrypted){
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
		Vector doctypes = registry.getDoctypes();
		Vector tempExt = new Vector();
		Enumeration docEnum = doctypes.elements();
		while (docEnum.hasMoreElements()) {
			String docType = (String) docEnum.nextElement();
			Vector fileExtensions = new Vector();
			fileExtensions.addElement(registry.getFileExtension(docType));
			Enumeration otherExt = registry.getAuxExtensions(docType).elements();
			while (otherExt.hasMoreElements()) {
				fileExtensions.addElement(otherExt.nextElement());
			}
			Enumeration fileExtEnum = fileExtensions.elements();
			while (fileExtEnum.hasMoreElements()) {
				Object object = fileExtEnum.nextElement();
				if (!tempExt.contains(object)) {
					tempExt.addElement(object);
				}
			}
		}
		
		// Also accept the registry's additional extensions
		Enumeration otherExt = registry.getExtensions().elements();
		while (otherExt.hasMoreElements()) {
			tempExt.addElement(otherExt.nextElement());
		}
				
		BaseFileFilter filters[] = new BaseFileFilter[1];
		filters[0] = new FileTypeFilter(tempExt, doctypes, encrypted);
		return filters;
	}
	
	/**
	 * The doctype argument is ignored; the result depends only on the context.
	 */
	@Override
	public BaseFileFilter[] getFileFilters(ModelContext context, String doctype) {
		return importFilters(context);
	}
	
	/**
	 * Returns one FileTypeFilter, titled with the "import.importablefiles.title" message, that
	 * covers the extensions of the doctypes in the import manager's secondary list for this
	 * document. A context that is not a FormsDocument, including null, yields null instead of an
	 * array.
	 */
	private BaseFileFilter[] importFilters(ModelContext context){
		if (context instanceof FormsDocument) {
			FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
			FormsDocument formsDocument = (FormsDocument) context;
			Vector doctypes = FormsDocumentRegistry.createImportManager(formsDocument).getSecondaryList();
			Vector tempExt = new Vector();
			Enumeration docEnum = doctypes.elements();
			while (docEnum.hasMoreElements()) {
				String docType = (String) docEnum.nextElement();
				String extension = registry.getFileExtension(docType);
				// A doctype without a main extension contributes only its auxiliary extensions.
				if ((extension != null) && (!tempExt.contains(extension))) {
					tempExt.addElement(extension);
				}
				Enumeration otherExt = registry.getAuxExtensions(docType).elements();
				while (otherExt.hasMoreElements()) {
					tempExt.addElement(otherExt.nextElement());
				}
			}
			
			FileTypeFilter filter = new FileTypeFilter(tempExt, doctypes, true, 
				FormsMessages.getString("import.importablefiles.title"));
			
			BaseFileFilter filters[] = new BaseFileFilter[1];
			filters[0] = filter;
			return filters;
		}
		return null;
	}
}
