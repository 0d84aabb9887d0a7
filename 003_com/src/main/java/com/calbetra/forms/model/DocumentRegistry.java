package com.calbetra.forms.model;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.analyse.RuleAnalyser;
import com.calbetra.forms.analyse.VoucherDocument;
import com.calbetra.forms.imports.FormImporter;
import com.calbetra.forms.mask.FormTitleFormatter;
import com.calbetra.swing.IFHelp;
import com.calbetra.template.TemplateLoader;

import java.awt.Color;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Stores configuration and helper objects for specific document types (bundles, name repositories,
 * rule and voucher managers, form documents).
 * <P>These objects are loaded and created on demand.
 */
public class DocumentRegistry implements ConfigKeys {
    private Hashtable documentBundles = new Hashtable();
    private Vector doctypes = new Vector();
    private Hashtable voucherManagers = new Hashtable();
    private Hashtable rulesManagers = new Hashtable();
    private Hashtable nameRepositories = new Hashtable();
    private Hashtable formDocuments = new Hashtable();
    private Vector fileExtensions = new Vector();

    private static Vector pdfExtensions = null;
    
    private static DocumentRegistry instance = null;
 
    public static final Color PALE_YELLOW = new Color(255, 255, 176);

    private DocumentRegistry() {}

    private String extensionOf(String file) {
        // The extension keeps its leading dot and is lowercased. Names whose only dot is the first
        // character, such as ".tax", count as having no extension.
        int sep = file.lastIndexOf('.');
        if (sep > 0) return file.substring(sep).toLowerCase();
        return "";
    }
    
    /** 
     * Returns true if the document type configures a forms manager class.
     */
    public boolean hasFormsManager(String doctype) {
        if (getDocumentProperty(doctype, "formsmanager.class") != null) return true;
        else return false;
    }

    /**
     * Returns true if the wizard should start automatically 
     */
        public boolean startsWizardAlways(String doctype) {
        if (getDocumentProperty(doctype, "wizard.start.always") != null 
         && "yes".equals(getDocumentProperty(doctype, "wizard.start.always"))) return true;
        else return false;
    }
    
    /** 
     * Returns the auxiliary extensions configured as doctype.auxextension0, doctype.auxextension1, ...
     * for the document type.
     */
    public Vector getAuxExtensions(String doctype) {
        
        Vector auxes = new Vector();

        // lookup table for auxillary extensions
        ResourceBundle bundle = getDocumentBundle(doctype);
        if (bundle == null) return auxes;

        // Count through the indexes until we run off the end of the bundle.
        int index = 0;
        try {
            for (;;) {
                auxes.addElement(bundle.getString("doctype.auxextension"+index));
                ++index;
            } 
        }
        catch (MissingResourceException e) {}
        
        return auxes;      
    }    

    public String getDocumentProperty(String doctype , String key) {
        String contents = null;

        // get bundle
        ResourceBundle bundle = getDocumentBundle(doctype);
        if (bundle == null) return null;

        // extract string
        try {
            contents = bundle.getString(key);
        }
        catch (MissingResourceException e) {}
        
        return contents;
    }
    
    public ResourceBundle getDocumentBundle(String doctype) {
        ResourceBundle bundle = null;
        if (doctype != null) {
            // A failed bundle load stores nothing, so the load is retried on every lookup for that
            // doctype, and null is returned each time.
            if (!documentBundles.containsKey(doctype))
                loadDocumentBundle(doctype);
            bundle = (ResourceBundle) documentBundles.get(doctype);
        }
        return bundle;
    }

    /**
     * Returns the name repository for the document type specified.
     */
    public TemplateLoader getNameRepository(String doctype) {
        try {
            // A failed construction leaves no entry, so the next call tries again and this call
            // returns null.
            if (!nameRepositories.containsKey(doctype)) {
                nameRepositories.put(doctype, new FormTitleFormatter("/config/names" + doctype + ".xml"));
            }
        } catch (Exception e) {
            Log.error("Could not create NameRepository for '"+doctype+"'");
        }
        return (TemplateLoader) nameRepositories.get(doctype);
    }

    /**
     * Returns the default file extension for the document type specified.
     */
    public String getDocumentExtension(String doctype) {
        ResourceBundle bundle= getDocumentBundle(doctype);
        if (bundle == null) {
            Log.error("FormsDocumentRegistry: no document bundle found for doctype "+doctype);
            // Both the missing-bundle case and the missing-key case fall back to ".tax".
            return ".tax";
        }
        
        try {
            return bundle.getString("doctype.extension");
        } 
        catch (MissingResourceException e) {
            Log.error("FormsDocumentRegistry: no file extension found in document bundle for doctype "+doctype);
            return ".tax";
        } 
    }

    /**
     * Get the singleton instance of this manager.
     */
    public static DocumentRegistry getInstance() {
        // Lazy creation is unsynchronized, so the first call is expected to happen on a single
        // thread.
        if (instance == null)
            instance = new DocumentRegistry();
        return instance;
    }
    
    public Vector getWritableDoctypes() {
        Vector writable = new Vector();
        
        for (Enumeration types = doctypes.elements(); types.hasMoreElements(); ) {
            String type = (String) types.nextElement();
            if (!"yes".equals(getDocumentProperty(type, "readonly")) && !"yes".equals(getDocumentProperty(type, "openonly")))
                writable.addElement(type);
        }
        
        return writable;
    }
    
    /** 
     * Returns the rule analyser for the document type specified 
     */
    public RuleAnalyser getRulesManager(String doctype)  {
        try {
            // Without a rules file no analyser is created and null is returned, without logging an
            // error.
            if (!rulesManagers.containsKey(doctype) && hasRulesConfig(doctype)) {
                rulesManagers.put(doctype, new RuleAnalyser("/config/rules" + doctype + ".xml"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.error("Could not create RulesManager for '"+doctype+"'");
        }
        return (RuleAnalyser)rulesManagers.get(doctype);
    }
    
    /**
     * Returns the doctypes as a Vector
     * 
     */
    public Vector getAllDoctypes() {
        Vector allDoctypes = new Vector();
        
        for (Enumeration types = doctypes.elements(); types.hasMoreElements(); )
            allDoctypes.addElement(types.nextElement());
        
        return allDoctypes;
    }
    
    public Vector getFileExtensions() {
        return (Vector)fileExtensions.clone();
    }
    
    /**
     * Returns the voucher manager for the document type specified.
     */
    public VoucherDocument getVoucherManager(String doctype) {
        try {
            if (!voucherManagers.containsKey(doctype)) {
                voucherManagers.put(doctype, new VoucherDocument("/config/vouchers" + doctype + ".xml"));
            }
        } catch (Exception e) {
            Log.error("Could not create VoucherManager for '"+doctype+"'");
        }
        return (VoucherDocument) voucherManagers.get(doctype); 
    }
    
    /**
     * Returns true if the document type specified uses complex rules.
     */
    public boolean hasComplexRules(String doctype) {
        // Complex rules are the default; only an explicit "no" turns them off, including when the
        // bundle is missing.
        return !"no".equals(getDocumentProperty(doctype, "rules.complex"));
    }
    
    /** 
     * Checks if a document has an import configuration file 
     */
    public boolean hasImportConfig(String doctype) {
        try {
            URL url = getClass().getResource("/config/imports" + doctype + ".xml");
            if (url != null) return true;
        }
        catch (Throwable error) {}
        return false;
    }
    
    /** 
     * Checks if a document has a rules configuration file 
     */
    public boolean hasRulesConfig(String doctype) {
        URL url = getClass().getResource("/config/rules" + doctype + ".xml");
        if (url != null) return true;
        return false;
    }
    
    /**
     * Return true if form document config is available
     */
    public boolean hasFormConfig(String doctype) {
        // A parsed document in the cache counts as available even if its resource is later gone.
        if (formDocuments.containsKey(doctype))
            return true;
        
        else {
            URL url = getClass().getResource("/config/forms" + doctype + ".xml");
            if (url != null) return true;
        }
        return false;
    }
    
    /**
     * Get form document config
     */
    public Document getFormDocument(String doctype) {
        if (!formDocuments.containsKey(doctype)) {
            URL url = getClass().getResource("/config/forms" + doctype + ".xml");
            if (url == null) return null;
            
            XmlDocumentIO xmlIO = new XmlDocumentIO(null);
            try {
                Document doc = xmlIO.parseUri(url.toString());
                formDocuments.put(doctype, doc);
            }
            catch (Throwable e) {
                Log.exception(e);
                return null;
            }
        }
        
        return (Document) formDocuments.get(doctype);
    }
    
    /** 
     * Checks if a document has a wizard configuration file 
     */
    public boolean hasWizardConfig(String doctype) {
        try {
            URL url = getClass().getResource("/config/wizard" + doctype + ".xml");
            if (url != null) return true;
        }
        catch (Throwable error) {}
        return false;
    }
    
    /**
     * Returns true if the specified document is read only
     */
    public boolean isReadOnlyFile(String doctype, String path) {
        // path has an extension different from the one of the document type
        
        int sep = path.lastIndexOf('.');
        if (sep > 0) {
            if (PlatformUtils.useGifIcons()) {
                if (!path.substring(sep).equals(getDocumentExtension(doctype)))
                    return true;                 
            }
            else {
                if (!path.substring(sep).equalsIgnoreCase(getDocumentExtension(doctype)))
                    return true;
            }
        }
        
        // document type is readonly            
        return "yes".equals(getDocumentProperty(doctype, "readonly"));
    }
    
    /**
     * Returns true if the document type is marked as external.
     */
    public boolean isExternal(String doctype) {
        return "yes".equals(getDocumentProperty(doctype, "external"));
    }

    /**
     * Returns true if a file has a registered file extension
     */
    public boolean isSupportedFile(String file) {
        String ext = extensionOf(file);
        return fileExtensions.contains(ext);
    }

    /**
     * Return true for document types that are stored encrypted
     */
    public boolean isEncrypted(String doctype) {
        return "yes".equals(getDocumentProperty(doctype, "encrypted"));
    }

    private void loadDocumentBundle(String doctype) {
        try {
            documentBundles.put(doctype, ResourceBundle.getBundle("config/document"+doctype));
        } catch (Throwable e) {
            Log.warning("No document config for "+doctype);
            // Not having a bundle is an error, but will not keep us from
            // continuing to operate.
        }
    }
    
    /**
     * Register document type
     */

    public void registerDoctype(String doctype) {
        // Duplicate doctypes are not filtered, so registering one twice lists it twice in
        // getAllDoctypes.
        doctypes.addElement(doctype);
        if (this.isEncrypted(doctype)) {
            registerPdfExtension(this.getDocumentExtension(doctype));
        }
        String helpLoc = getDocumentProperty(doctype, "helppath");
        if (helpLoc != null) {
            IFHelp.registerHelpSet(helpLoc, doctype);
        }
    }
    
    /**
     * Register a file extension that is handled by this application.
     */
    public void registerFileExtension(String ext) {
        // Stored with a leading dot and lowercased, matching extensionOf, so "PDF" is stored as
        // ".pdf".
        fileExtensions.addElement("." + ext.toLowerCase());
    }
    
    /**
     * The leading dot is stripped before storing, so lookups in isPdfDoctype must pass the
     * extension without its dot. Duplicates are ignored.
     */
    private static void registerPdfExtension(String ext) {
        if (pdfExtensions == null) 
            pdfExtensions = new Vector();
        if (pdfExtensions.contains(ext.substring(1)))
            return;
        pdfExtensions.addElement(ext.substring(1));
    }
      
    /**
     * Returns true if the given extension (without its leading dot) belongs to an
     * encrypted document type
     */
    public static boolean isPdfDoctype(String doctype) {
        // This is always false while gif icons are in use, or before any encrypted doctype has
        // been registered.
        if (!PlatformUtils.useGifIcons() && pdfExtensions != null && pdfExtensions.contains(doctype)) return true;
        return false;
    } 
    
    /**
     * Create a form import manager.
     * @return FormImporter import manager for the document type, or null if it cannot be created.
     */
    public static FormImporter createImportManager(FormsDocument document) {
        String doctype = document.getDocType();
        String importConfig = "/config/imports"+doctype+".xml";
        try {
            FormImporter importer = new FormImporter(document, importConfig);
            return importer;
        }
        catch (Exception e) {
        	System.err.println("ERROR: Cannot instantiate import manager with "+importConfig);
            return null;
        }
    }

    
}
