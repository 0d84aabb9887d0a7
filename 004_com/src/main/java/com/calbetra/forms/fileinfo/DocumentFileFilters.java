package com.calbetra.forms.fileinfo;

import com.calbetra.messages.Messages2;
import com.calbetra.filter.FileNameFilter;
import com.calbetra.document.DocumentEntry;
import com.calbetra.document.file.DocumentChooser;
import com.calbetra.core.DocTypes;
import com.calbetra.core.DocType;
import com.calbetra.forms.chooser.FileChooserProvider;
import com.calbetra.forms.dialogs2.ExtensionListFilter;
import com.calbetra.forms.dialogs2.SingleExtensionFilter;
import com.calbetra.forms.dialogs2.SupportedFilesFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Selects the right filter based on the document type.
 */
public class DocumentFileFilters extends DocumentChooser implements FileChooserProvider
{
    /**
     * Token for filters. Used in:
     * {@link FileChooserProvider#getFilters(String, String)}
     */
    public final static String FILTER_ALL = "FILTER_ALL";
    /**
     * Like FILTER_ALL, but the single filter is built with the all-supported-files flag set to
     * false.
     */
    public final static String FILTER_ALL_FLAT = "FILTER_ALL_FLAT";
    
    /**
     * Constructor.
     * 
     * @param newEntryText
     *            passed to the superclass.
     */
    public DocumentFileFilters(String newEntryText)
    {
        super(newEntryText);
    }
    
    /**
     * Creates the entry for a file.
     * 
     * @param folder
     *            the file.
     * @return the new entry.
     */
    protected DocumentEntry newEntry(File folder)
    {
        return new InfoFileAttributes(folder);
    }
    
    @Override
    public FileNameFilter[] getFilters(String docType, String kind)
    {
        // Unknown kinds fall through to the superclass.
        if ("FILTER_NEW".equals(kind))
        {
            return newDocumentFilters(docType);
        }
        else if ("FILTER_OPEN".equals(kind))
        {
            return openDocumentFilters(docType);
        }
        else if (FILTER_ALL.equals(kind))
        {
            return allDocumentFilters(true);
        }
        else if(FILTER_ALL_FLAT.equals(kind))
        {
            return allDocumentFilters(false);
        }
        return super.getFilters(docType, kind);
    }
    
    /*
     * Filters for creating documents of the given type, or of every writable type if none is given.
     */
    private FileNameFilter[] newDocumentFilters(String docType)
    {
        Locale loc = Locale.getDefault();
        if (docType != null)
        {
            // A given type yields one filter for its default extension only.
            DocType dt = DocTypes.getDocType(docType);
            String ext = dt.getDefaultExtension();
            String desc = dt.getText("doctype.title", loc);
            SingleExtensionFilter filter = new SingleExtensionFilter(ext,
                    docType, desc);
            return new FileNameFilter[] { filter };
        }
        
        // One filter per writable type, in the order getWritableTypes returns them; the chooser
        // treats the last as its default.
        List types = DocTypes.getWritableTypes();
        FileNameFilter[] filters = new FileNameFilter[types.size()];
        for (int i = 0; i < types.size(); i++)
        {
            String type = (String) types.get(i);
            DocType dt = DocTypes.getDocType(type);
            String ext = dt.getDefaultExtension();
            String desc = dt.getText("doctype.title", loc);
            filters[i] = new SingleExtensionFilter(ext, type, desc);
        }
        
        return filters;
    }
    
    /*
     * Filters for opening documents: a filter for all supported files, followed by one filter per
     * readable, not hidden document type.
     */
    protected FileNameFilter[] openDocumentFilters(String docType)
    {
        Locale loc = Locale.getDefault();
        // A given type yields only its default extension, without alternates.
        if (docType != null)
        {
            DocType dt = DocTypes.getDocType(docType);
            String ext = dt.getDefaultExtension();
            String desc = dt.getText("doctype.title", loc);
            List extensions = new ArrayList(1);
            extensions.add(ext);
            ExtensionListFilter filter = new ExtensionListFilter(extensions,
                    desc);
            return new FileNameFilter[] { filter };
        }
        
        List types = DocTypes.getReadableTypes();
        List filters = new ArrayList();
        List extList = new ArrayList(); // extensions of all supported file types
        
        for (Iterator it = types.iterator(); it.hasNext();)
        {
            String type = (String) it.next();
            // Hidden types get no filter of their own, and their extensions stay out of the
            // combined filter.
            if(DocTypes.isHidden(type))
            {
                continue;
            }
            DocType dt = DocTypes.getDocType(type);
            List extensions = new ArrayList();
            extensions.add(dt.getDefaultExtension());
            for (Iterator it2 = dt.getAlternateExtensions().iterator(); it2.hasNext();)
            {
                extensions.add(it2.next());
            }
            
            String desc = dt.getText("doctype.title", loc);
            ExtensionListFilter filter = new ExtensionListFilter(extensions,
                    desc);
            filters.add(filter);
            
            for (String ext : (List<String>) extensions)
            {
                // Extensions are collected without duplicates, in first-seen order.
                if (!extList.contains(ext))
                {
                    extList.add(ext);
                }
            }
        }
        
        // Slot 0 holds the combined filter, so on macOS, which uses filters[0], it is the one
        // applied. With no visible types the array holds only that filter.
        FileNameFilter[] result = new FileNameFilter[filters.size() + 1];
        result[0] = new SupportedFilesFilter(extList, true);
        for (int i = 0; i < filters.size(); i++)
        {
            result[i + 1] = (ExtensionListFilter) filters.get(i);
        }
        return result;
    }
    
    /*
     * A single filter covering the extensions of all readable document types.
     */
    public FileNameFilter[] allDocumentFilters(boolean withAllSupportedFilse)
    {
        List types = DocTypes.getReadableTypes();
        List extList = new ArrayList(); // extensions of all supported file types
        
        // Unlike openDocumentFilters, hidden types are included here.
        for (Iterator it = types.iterator(); it.hasNext();)
        {
            String type = (String) it.next();
            DocType dt = DocTypes.getDocType(type);
            String ext = dt.getDefaultExtension();
            if (!extList.contains(ext))
            {
                extList.add(ext);
            }
            for (Iterator it2 = dt.getAlternateExtensions().iterator(); it2.hasNext();)
            {
                ext = (String) it2.next();
                if (!extList.contains(ext))
                {
                    extList.add(ext);
                }
            }
        }
        SupportedFilesFilter sff = new SupportedFilesFilter(extList, withAllSupportedFilse);
        return new FileNameFilter[] { sff };
    }

    /**
     * Returns a array of FileNameFilters which filters for files of the given extensions
     * @param extensions the extensions; may be <code>null</code>.
     * @return the filters, or <code>null</code> if no extensions are given.
     */
    public FileNameFilter[] importFilters(List<String> extensions)
    {
        // A list given but empty still yields one filter.
        return extensions == null ? null : new FileNameFilter[]{new SupportedFilesFilter(extensions,  true, Messages2.getMessage(Locale.getDefault(), "import.importablefiles.title", new Object[] {}))};
    }
}
