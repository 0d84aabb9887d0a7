package com.calbetra.forms.fileinfo;

import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.Platform;
import com.calbetra.messages.Messages2;
import com.calbetra.document.DocumentEntry;
import com.calbetra.document.FileDocument;
import com.calbetra.document.file.DocumentFileDialog;
import com.calbetra.storage.file.FileBackedDocument;
import com.calbetra.filter.FileNameFilter;
import com.calbetra.prefs.Preferences2;
import com.calbetra.core.DocTypes;
import com.calbetra.core.DocType;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.dialogs.DocumentTypeDialog;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.swing.IFDialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser for new documents and for files to save. Settings read from the Preferences are:
 * <ul>
 * <li><code>document.type.dialog.path</code>. Identifies a <code>FormsDialog</code> to use for selecting a new
 * document type. If the value is <code>null</code> or no dialog can be created, a default dialog is used.</li>
 * <li><code>application.skipnewdialog</code>. If <code>yes</code>, and a document is passed in the
 * <code>{@link #newDocument(java.awt.Frame, String, String, FileDocument)}</code> method which is associated with an
 * existing <code>File</code> object, then no file chooser is shown. Instead, an untitled file name is created by the
 * <code>FormsApplication</code>, and the folder of the existing file is used as the folder. Otherwise, a file dialog
 * is shown, using an AWT file dialog on MacOS and the Swing file chooser elsewhere.</li>
 * </ul>
 */
public class DocumentFileChooser extends DocumentFileDialog
{
    /**
     * Choose a new document. If the document type is <code>null</code>, the only writable document type is used, or,
     * if there are several, the user chooses one in a <code>FormsDialog</code>. If <code>folder</code> denotes an
     * existing file or folder, its folder is used as the folder of the new file.
     * If the user cancels, <code>null</code> is returned.
     * @param parent the parent window; may be <code>null</code>.
     * @param title the dialog title; may be <code>null</code>.
     * @param docType the document type; may be <code>null</code>.
     * @param folder the folder; may be <code>null</code>.
     * @return the file which was created; may be <code>null</code>.
     */
    public FileDocument newDocument(Frame parent, String title, String docType, FileDocument folder)
    {
        // With no type given: several writable types mean the user picks one, a single type is
        // taken as is, and with none the method fails below.
        if (docType == null)
        {
            List<String> types = DocTypes.getWritableTypes();
            if (types.size() > 1)
            {
                IFDialog dialog = null;
                // A configured dialog class that cannot be created falls back to the default
                // DocumentTypeDialog.
                String dialogClass = Preferences2.getInstance().get("document.type.dialog.path");
                if (dialogClass != null)
                {
                    dialog = FormsDialog.createDialogByClass(dialogClass, parent);
                }
                
                if (dialog == null)
                {
                    dialog = new DocumentTypeDialog(parent);
                }
                
                dialog.setVisible(true);
                if (!dialog.isAccepted())
                {
                    return null;
                }
                // The dialog value must be a type name String, or this cast fails.
                docType = (String) dialog.getValue();
            }
            else if (types.size() == 1)
            {
                docType = types.get(0);
            }
        }
        // Reached when no writable type exists, or when the dialog returned null.
        if (docType == null)
        {
            getLogger().error("No writeable doctype found!");
            return null;
        }
        
        boolean noNewDialog = "yes".equals(Preferences2.getInstance().get("application.skipnewdialog"));
        File folderFile = null;
        // Only a file-backed folder that exists is used; a file stands for its parent folder.
        if (folder instanceof FileBackedDocument)
        {
            File f = ((FileBackedDocument)folder).getFile();
            if (f.exists())
            {
                if (f.isDirectory())
                {
                    folderFile = f;
                }
                else
                {
                    folderFile = f.getParentFile();
                }
            }
        }
        DocType dt = DocTypes.getDocType(docType);
        // With skipnewdialog set, no chooser is shown. The document is created at a temporary name
        // made unique by the current time, then pointed at an untitled name in the same folder.
        if (noNewDialog && folderFile != null)
        {
            File file = new File(folderFile, "_UNSAVED_" + System.currentTimeMillis() + dt.getDefaultExtension());
            InfoFileAttributes result = (InfoFileAttributes)fileFactory.createDocument(file);
            result.setDocType(docType);
            // The parent's locale is used when there is one, otherwise the default locale.
            String filename = ((FormsApplication)FormsApplication.getInstance()).createUntitledName(docType,
                                                                                                   dt.getDefaultExtension(),
                                                                                                   parent == null
                                                                                                           ? Locale.getDefault()
                                                                                                           : parent.getLocale());
            result.setFile(new File(folderFile, filename));
            return result;
        }
        else if (folderFile != null)
        {
            // Without the skip setting, a suggested untitled file in the folder becomes the
            // chooser's starting point.
            String filename = ((FormsApplication)FormsApplication.getInstance()).createUntitledName(docType,
                                                                                                   dt.getDefaultExtension(),
                                                                                                   parent == null
                                                                                                           ? Locale.getDefault()
                                                                                                           : parent.getLocale());
            File file = new File(folderFile, filename);
            folder = fileFactory.createDocument(file);
        }
        
        // A null result means the user cancelled.
        InfoFileAttributes result = (InfoFileAttributes)chooseFile(parent, title, docType, "FILTER_NEW", folder);
        if (result != null)
        {
            result.setDocType(docType);
        }
        return result;
    }
    
    /** {@inheritDoc} **/
    public FileDocument chooseFileToSave(Frame parent, String title, String docType, String filterName, FileDocument folder, String fileName)
    {
        // macOS uses the native AWT dialog, which can take just one filename filter, so only the
        // first filter applies.
        if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS)
        {
            FileDialog fd = new FileDialog(parent);
            fd.setMode(FileDialog.SAVE);
            if (title != null)
            {
                fd.setTitle(title);
            }
            
            FileNameFilter[] filters = fileFactory.getFilters(docType, filterName);
            FileNameFilter fileNameFilter = null;
            if (filters != null && filters.length > 0)
            {
                fileNameFilter = filters[0];
            }
            else
            {
                fileNameFilter = null;
            }
            if (fileNameFilter != null)
            {
                fd.setFilenameFilter(fileNameFilter);
            }
            
            if (folder instanceof FileBackedDocument)
            {
                File f = ((FileBackedDocument)folder).getFile();
                if (f.isDirectory())
                {
                    fd.setDirectory(f.getPath());
                    if (fileName != null)
                    {
                        // Given a folder, a name is suggested only when one was passed; given a
                        // file, a name is always set, even if fileName is null.
                        fd.setFile(getInitialFileName(fileNameFilter, fileName));
                    }
                }
                else
                {
                    fd.setDirectory(f.getParent());
                    fd.setFile(getInitialFileName(fileNameFilter, fileName));
                }
            }
            
            // The dialog reopens until the user cancels or checkNewFile accepts a file, so
            // existing files or folders without write access prompt a new choice.
            while (true)
            {
                fd.setVisible(true);
                String file = fd.getFile();
                if (file == null)
                {
                    return null;
                }
                String location = fd.getDirectory();
                file = adjustFileName(file, parent);
                if (fileNameFilter != null)
                {
                    // Adds the filter's extension to the chosen name as needed.
                    file = fileNameFilter.withExtension(file);
                }
                DocumentEntry result = checkNewFile(parent, new File(location, file));
                if (result != null)
                {
                    return result;
                }
            }
        }
        else
        {
            JFileChooser fc = Platform.createFileChooser();
            fc.setMultiSelectionEnabled(false);
            if (title != null)
            {
                fc.setDialogTitle(title);
            }
            
            FileNameFilter[] filters = fileFactory.getFilters(docType, filterName);
            FileNameFilter fileNameFilter = null;
            // The last filter becomes the one used for the suggested name. An empty array leaves
            // the chooser's filters as they are.
            if (filters != null && filters.length > 0)
            {
                clearFileFilters(fc);
                for (int i = 0; i < filters.length; ++i)
                {
                    fc.addChoosableFileFilter(filters[i]);
                }
                fileNameFilter = filters[filters.length - 1];
            }
            
            if (folder instanceof FileBackedDocument)
            {
                File f = ((FileBackedDocument)folder).getFile();
                if (f.isDirectory())
                {
                    fc.setCurrentDirectory(f);
                    if (fileName != null)
                    {
                        fc.setSelectedFile(new File(f, getInitialFileName(fileNameFilter, fileName)));
                    }
                }
                else
                {
                    fc.setCurrentDirectory(f.getParentFile());
                    fc.setSelectedFile(new File(f.getParentFile(), getInitialFileName(fileNameFilter, fileName)));
                }
            }
            
            // Reopens after each rejected choice; cancelling ends the loop and the method returns
            // null.
            while (fc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
            {
                File file = fc.getSelectedFile();
                if (file == null)
                {
                    return null;
                }
                FileFilter filter = fc.getFileFilter();
                // An empty name shows an error and reopens the chooser.
                if (file.getName().length() == 0)
                {
                    DialogUtil.showError(parent,
                                         Messages2.getMessage(Locale.getDefault(), "error.illegalname", new Object[] {}));
                    continue;
                }
                String name = adjustFileName(file.getName(), parent);
                // The extension comes from the filter selected in the chooser, not from
                // fileNameFilter.
                if (filter instanceof FileNameFilter)
                {
                    name = ((FileNameFilter)filter).withExtension(name);
                }
                DocumentEntry result = checkNewFile(parent, new File(file.getParentFile(), name));
                if (result != null)
                {
                    return result;
                }
            }
        }
        return null;
    }
    
    /**
     * Called when the user has specified a new file. Rejects existing files and folders without write access.
     * @param parent the parent window; may be <code>null</code>.
     * @param file a file; not <code>null</code>.
     * @return the file, or if the file was rejected, <code>null</code>.
     */
    protected DocumentEntry checkNewFile(Frame parent, File file)
    {
        // Existing files are never overwritten; the user is told and null is returned.
        if (file.exists())
        {
            DialogUtil.showError(parent,
                                 Messages2.getMessage(Locale.getDefault(), "error.fileexists", new Object[] {}));
        }
        else
        {
            // Write access is checked on the parent folder, because the file does not exist yet.
            if (FileWriteAccess.hasWriteAccess(file.getParentFile()))
            {
                return fileFactory.createDocument(file);
            }
            else
            {
                DialogUtil.showError(parent, Messages2.getMessage(Locale.getDefault(),
                                                                  "error.foldernowriteaccess",
                                                                  new Object[] {}));
            }
        }
        return null;
    }
    
    /**
     * Adjust a new file name. The default implementation returns the name unmodified.
     * @param fileName a file name; not <code>null</code>.
     * @param parent the parent window; may be <code>null</code>.
     * @return the adjusted file name; not <code>null</code>.
     */
    protected String adjustFileName(String fileName, Frame parent)
    {
        // Subclasses may override this to normalize names before the extension is added.
        return fileName;
    }
}
