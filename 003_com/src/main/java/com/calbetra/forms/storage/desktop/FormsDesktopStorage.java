/*
 * Builds the arrays of file filters that file dialogs use to create, open, list or import
 * documents. The doctypes, extensions and titles come from the shared DocumentRegistry singleton,
 * and files are wrapped as FormsDesktopStorageItem objects. getFilters(String, String) sends each
 * filter ID to one builder method, and IDs it does not recognise go to the superclass. The IFModel
 * overload ignores its filter ID and returns the import filters, or null when the model is not a
 * FormDocument. Each builder makes a new array on every call and keeps no state between calls.
 */
package com.calbetra.forms.storage.desktop;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.forms.model.DoctypeFileFilter;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.ExtensionFileFilter;
import com.calbetra.forms.model.FileExtensionFilter;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.forms.storage.StorageTypes;
import com.calbetra.model.IFModel;
import com.calbetra.storage.IFileItem;
import com.calbetra.storage.desktop.DesktopFileStorage;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DesktopFileStorage specialization for the Forms application.
 */
public class FormsDesktopStorage extends DesktopFileStorage implements StorageTypes {
    /**
     * Filter ID that maps to getAllFilters(true); the boolean becomes the grouped flag of the
     * resulting ExtensionFileFilter.
     */
    public static final String filterAll = "FILTER_ALL";

    /**
     * Filter ID that maps to getAllFilters(false), the ungrouped form of the same combined filter.
     */
    public static final String filterAllFlat = "FILTER_ALL_FLAT";

    public FormsDesktopStorage(String storagePath) {
        super(storagePath);
    }

    /**
     * Makes every item this storage creates a FormsDesktopStorageItem, so that items read Forms
     * meta tags and info files.
     */
    protected IFileItem createItem(File file) {
        return new FormsDesktopStorageItem(file);
    }

    /**
     * "FILTER_NEW" and "FILTER_OPEN" are compared as literals; a null filterID matches no branch
     * and is passed to the superclass.
     */
    public NameTransformFileFilter[] getFilters(String doctype, String filterID) {
        if ("FILTER_NEW".equals(filterID)) {
            return getNewFilters(doctype);
        } else if ("FILTER_OPEN".equals(filterID)) {
            return getOpenFilters(doctype);
        } else if (filterAll.equals(filterID)) {
            return getAllFilters(true);
        } else if (filterAllFlat.equals(filterID)) {
            return getAllFilters(false);
        } else {
            return super.getFilters(doctype, filterID);
        }
    }

    /**
     * Return array of filters to be used for 'new' selection. This array will
     * hold FileFilters for those registered doctypes that are writable.
     */
    private NameTransformFileFilter[] getNewFilters(String doctype) {
        DocumentRegistry registry = DocumentRegistry.getInstance();
        // With a doctype given, the result is one FileExtensionFilter for its main extension and
        // title, and writability is not checked.
        if (doctype != null) {
            String extension = registry.getDocumentExtension(doctype);
            String title = registry.getDocumentProperty(doctype, "doctype.title");
            FileExtensionFilter filter = new FileExtensionFilter(extension, doctype, title);
            return new NameTransformFileFilter[] { filter };
        } else {
            // Without a doctype there is one filter per writable doctype, in the order the
            // registry returns them; an empty vector yields an empty array.
            Vector doctypes = registry.getWritableDoctypes();
            NameTransformFileFilter[] filters = new NameTransformFileFilter[doctypes.size()];
            for (int i = 0; i < doctypes.size(); i++) {
                String d = (String) doctypes.get(i);
                String extension = registry.getDocumentExtension(d);
                String title = registry.getDocumentProperty(d, "doctype.title");
                filters[i] = new FileExtensionFilter(extension, d, title);
            }
            return filters;
        }
    }

    /**
     * Return array of filters to be used for 'open' selection. This array will
     * hold a combined filter first, followed by FileFilters for those
     * registered doctypes that are not external.
     */
    protected NameTransformFileFilter[] getOpenFilters(String doctype) {
        DocumentRegistry registry = DocumentRegistry.getInstance();
        // A given doctype yields one DoctypeFileFilter holding only its main extension; its
        // auxiliary extensions are added only in the all-doctypes branch below.
        if (doctype != null) {
            String extension = registry.getDocumentExtension(doctype);
            String title = registry.getDocumentProperty(doctype, "doctype.title");
            Vector extensions = new Vector();
            extensions.addElement(extension);
            DoctypeFileFilter filter = new DoctypeFileFilter(extensions, doctype, title);
            return new NameTransformFileFilter[] { filter };
        } else {
            Vector doctypes = registry.getAllDoctypes();
            Vector doctypeFilters = new Vector();
            Vector allExtensions = new Vector();
            for (Enumeration e = doctypes.elements(); e.hasMoreElements();) {
                String d = (String) e.nextElement();
                // External doctypes get no filter of their own and add no extensions to the
                // combined filter.
                if (!registry.isExternal(d)) {
                    Vector extensions = new Vector();
                    extensions.addElement(registry.getDocumentExtension(d));
                    for (Enumeration e2 = registry.getAuxExtensions(d).elements(); e2.hasMoreElements();) {
                        extensions.addElement(e2.nextElement());
                    }
                    String title = registry.getDocumentProperty(d, "doctype.title");
                    doctypeFilters.addElement(new DoctypeFileFilter(extensions, d, title));
                    // Merges this doctype's extensions into allExtensions without duplicates, so
                    // two doctypes sharing an extension add it only once.
                    for (Enumeration e2 = extensions.elements(); e2.hasMoreElements();) {
                        Object ext = e2.nextElement();
                        if (!allExtensions.contains(ext)) {
                            allExtensions.addElement(ext);
                        }
                    }
                }
            }
            // One extra slot at index 0 holds the combined filter; with no non-external doctypes,
            // the array holds only that filter.
            NameTransformFileFilter[] filters = new NameTransformFileFilter[doctypeFilters.size() + 1];
            // The combined filter is given the full doctype vector, external ones included, while
            // its extensions come only from non-external doctypes.
            filters[0] = new ExtensionFileFilter(allExtensions, doctypes, true);
            for (int i = 0; i < doctypeFilters.size(); i++) {
                filters[i + 1] = (DoctypeFileFilter) doctypeFilters.get(i);
            }
            return filters;
        }
    }

    /**
     * Return a single filter for the extensions of all registered doctypes,
     * additionally the supported file extensions will be added.
     */
    public NameTransformFileFilter[] getAllFilters(boolean grouped) {
        DocumentRegistry registry = DocumentRegistry.getInstance();
        Vector doctypes = registry.getAllDoctypes();
        Vector allExtensions = new Vector();
        // Unlike getOpenFilters, external doctypes are included here.
        for (Enumeration e = doctypes.elements(); e.hasMoreElements();) {
            String d = (String) e.nextElement();
            Vector extensions = new Vector();
            extensions.addElement(registry.getDocumentExtension(d));
            for (Enumeration e2 = registry.getAuxExtensions(d).elements(); e2.hasMoreElements();) {
                extensions.addElement(e2.nextElement());
            }
            for (Enumeration e2 = extensions.elements(); e2.hasMoreElements();) {
                Object ext = e2.nextElement();
                if (!allExtensions.contains(ext)) {
                    allExtensions.addElement(ext);
                }
            }
        }
        // The registry's general file extensions are appended without the duplicate check, so an
        // extension already taken from a doctype can appear twice.
        for (Enumeration e = registry.getFileExtensions().elements(); e.hasMoreElements();) {
            allExtensions.addElement(e.nextElement());

        }
        ExtensionFileFilter filter = new ExtensionFileFilter(allExtensions, doctypes, grouped);
        return new NameTransformFileFilter[] { filter };
    }

    /**
     * filterID is not used; every call returns the import filters for the model.
     */
    public NameTransformFileFilter[] getFilters(IFModel problem, String filterID) {
        return getImportFilters(problem);
    }

    private NameTransformFileFilter[] getImportFilters(IFModel model) {
        // Models that are not a FormDocument get null rather than an empty array, so callers must
        // check for null.
        if (model instanceof FormDocument) {
            DocumentRegistry registry = DocumentRegistry.getInstance();
            // The importable doctypes come from an import manager built for this document, so the
            // result depends on the document passed in.
            Vector doctypes = DocumentRegistry.createImportManager((FormDocument)model).getImportableDoctypes();
            Vector names = new Vector();
            for (Enumeration e = doctypes.elements(); e.hasMoreElements();) {
                String d = (String) e.nextElement();
                String extension = registry.getDocumentExtension(d);
                // A null main extension is skipped and duplicates are dropped, but auxiliary
                // extensions are added without either check.
                if (extension != null && !names.contains(extension)) {
                    names.addElement(extension);
                }
                for (Enumeration e2 = registry.getAuxExtensions(d).elements(); e2.hasMoreElements();) {
                    names.addElement(e2.nextElement());
                }
            }
            // A single grouped filter covers all importable doctypes and uses the bundle's import
            // title.
            ExtensionFileFilter filter = new ExtensionFileFilter(names, doctypes, true, FormsBundle.getText("import.importablefiles.title"));
            return new NameTransformFileFilter[] { filter };
        }
        return null;
    }
}
