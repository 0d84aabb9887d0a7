package com.calbetra.forms.model;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.analyse.VoucherDocument;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.names.NameRepository;
import com.calbetra.swing.IFHelp;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * FormsDocumentRegistry provides static access to all information
 * about the registered document types.
 * 
 * A document type is described by the files
 * 
 *   -- document*.properties,
 *      rules*.xml,
 *      names*.xml,
 *      vouchers*.xml,
 *      imports*.xml and
 *      wizard*.xml
 *  in the config folder, where '*' is the name of the document type.
 *  Document types are added with registerDocument().
 */
public class FormsDocumentRegistry implements ConfigKeys {
    /* map from document type to ResourceBundle */
    private Hashtable bundles = new Hashtable();
    private Vector doctypes = new Vector();
    private Hashtable voucherManagers = new Hashtable();
    private Hashtable rulesManagers = new Hashtable();
    private Hashtable nameRepositories = new Hashtable();

    private Hashtable /*String => Document*/ formDocuments = new Hashtable();

    private Vector auxExtensions = new Vector();
    private static Vector registeredExtensions;
    
    private static FormsDocumentRegistry instance;
    private FormsDocumentRegistry() {}

    /**
     * Returns the text from the last dot on, lower-cased and including the dot, so "Report.PDF"
     * gives ".pdf". A name without a dot, or whose only dot is its first character, gives "".
     */
    private String getExtension(String filename) {
        int ix = filename.lastIndexOf('.');
        if (ix > 0) {
            return filename.substring(ix).toLowerCase();
        } else {
            return "";
        }
    }
    /**
     * Return true, iff the bundle of the given doctype
     * names a forms manager class.
     * @param doctype an instance of String
     * @return a boolean
     */
    public boolean hasFormsManagerClass(String doctype) {
    	// Only the presence of the key counts; its value is never examined.
    	if(getDocumentString(doctype,"formsmanager.class")!=null) return true;
    	else return false;
    }
    
    public boolean startsWizardAlways(String doctype) {
        
    	// Only the exact value "yes" turns this on; a missing key, "Yes" or "true" leave it off.
    	if(getDocumentString(doctype,"wizard.start.always")!=null 
    			&& "yes".equals(getDocumentString(doctype,"wizard.start.always"))) return true;
        else return false;
    }
    
    /**
     * getAuxExtensions returns a Vector of Strings, each of them
     * a file extension that the module needs.
     *
     * @return a Vector of Strings
     */
    public Vector getAuxExtensions(String doctype) {
        // Reads doctype.auxextension0, doctype.auxextension1, and so on, stopping at the first
        // missing index, so a gap in the numbering hides every later entry. The result is an empty
        // vector when the doctype has no bundle.
        Vector result = new Vector();
        ResourceBundle bundle = getBundle(doctype);
        if (bundle != null) {
            int index = 0;
            try {
                // read doctype.auxextension0, 1, ... until a key is missing
                while (true) {
                    String extension =
                        bundle.getString("doctype.auxextension" + index);
                    result.addElement(extension);
                    index += 1;
                }
            } catch (MissingResourceException ex) {}
        }
        return result;
    }

    /**
     * Return the property named by "key" (a String) from
     * the properties file associated with "doctype".
     * @param doctype a String
     * @param key a String
     * @return a String or null if the property for the given key
     * and doctype doesn't exist
     */
    public String getDocumentString(String doctype, String key) {
        // Returns null both when the doctype has no bundle and when the key is missing, so callers
        // cannot tell these cases apart.
        ResourceBundle bundle = getBundle(doctype);
        if (bundle == null) return null;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException ex) {}
        return null;
    }
    /**
     * Return the ResourceBundle associated with document type 'doctype'
     */
    public ResourceBundle getBundle(String doctype) {
    	// A null doctype returns null without trying to load a bundle. A doctype whose bundle
    	// cannot be loaded also yields null.
    	if (doctype != null){	
	        if (! bundles.contains(doctype)) {
	            loadBundle(doctype);
	        } 	       
	        	return (ResourceBundle) bundles.get(doctype);
    	}	else	return null;
    }
    
    /**
     * Return the NameRepository associated with document type 'doctype'.
     */
    public PackageLoader getNameRepository(String doctype) {
        // Each repository is built once per doctype and then reused. If construction throws,
        // nothing is stored, null is returned, and the next call tries again.
        try {
            if (!nameRepositories.containsKey(doctype)) {
                nameRepositories.put(doctype, new NameRepository("/config/names" 
                        + doctype + ".xml"));
            }
        } catch (Exception ex) {
            Log.error("Could not create NameRepository for '"+doctype+"'");
        }
        return (PackageLoader) nameRepositories.get(doctype);
    }
    
    public String getFileExtension(String doctype) {

    	// Falls back to ".tax" when there is no bundle or no doctype.extension key, and logs an
    	// error in both cases.
    	ResourceBundle bundle = getBundle(doctype);
        if (bundle == null) {
            Log.error("FormsDocumentRegistry: no document bundle found for doctype "+doctype);
            return ".tax";
        } else {
            try {
                return bundle.getString("doctype.extension");
            } catch (MissingResourceException ex) {}
            Log.error("FormsDocumentRegistry: no file extension found in document bundle for doctype "+doctype);
            return ".tax";
        }
    }
    /**
     * The single instance is created lazily on the first call.
     */
    public static FormsDocumentRegistry getInstance() {
        if (instance == null) {
            instance = new FormsDocumentRegistry();
            
        }
        return instance;
    }


    
    /**
     * Keeps the registration order, leaving out doctypes whose readonly or openonly key is "yes".
     */
    public Vector getEditableDoctypes() {
        Vector result = new Vector();
        for (Enumeration e = doctypes.elements(); e.hasMoreElements(); ) {
            String doctype = (String) e.nextElement();
            String readOnly = getDocumentString(doctype, "readonly");
            String openOnly = getDocumentString(doctype, "openonly");
            if (!"yes".equals(readOnly) && !"yes".equals(openOnly)) {
                result.addElement(doctype);
            }
        }
        return result;
    }
    
    /**
     * Return a RulesManager or null, if no rules exist for
     * the given doctype.
     * @param doctype a String
     * @return a RulesManager or null
     */
    public RulesManager getRulesManager(String doctype) {
        // A manager is built only when rules<doctype>.xml exists on the classpath; otherwise, or
        // when construction throws, null is returned.
        try {
            if (! rulesManagers.contains(doctype)) {
                if (hasRules(doctype))
                    rulesManagers.put(doctype, new RulesManager("/config/rules" 
                                      + doctype + ".xml"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.error("Could not create RulesManager for '"+doctype+"'");
        }
        return (RulesManager) rulesManagers.get(doctype);
    }

    public Vector getDoctypes() {
        // Returns a copy, so callers cannot change the registered list.
        Vector result = new Vector();
        Enumeration e = doctypes.elements();
        while (e.hasMoreElements()) {
            result.addElement(e.nextElement());
        }
        return result;
    }

    /**
     *  returns the list of extension Strings (.abc)
     */
    public Vector getExtensions() {
        // Every entry starts with a dot and is lower-case, as stored by addExtension.
        return (Vector) auxExtensions.clone();
    }
    
    /**
     * Return the VoucherManager associated with the given 'doctype'
     * (a String) or null, if no voucherManager could be created for
     * the given doctype. This may be the case, if e.g. no
     * file vouchers+doctype.xml exists.
     * @param doctype a String
     * @return an instance of VoucherManager or null
     */
    public VoucherDocument getVoucherManager(String doctype) {
        // If construction throws, no entry is stored, null is returned and the next call tries
        // again.
        try {
            if (! voucherManagers.contains(doctype)) {
                voucherManagers.put(doctype,
                                    new VoucherDocument("/config/vouchers" 
                                                     + doctype + ".xml"));
            }
        } catch (Exception ex) {
            Log.error("Could not create VoucherManager for '"+doctype+"'");
        }
        return (VoucherDocument) voucherManagers.get(doctype);
    }

    public boolean isComplexRulesEnabled(String doctype) {
        // Complex rules are on by default; only the exact value "no" turns them off.
        return !"no".equals(getDocumentString(doctype, "rules.complex"));
    }
    
    public boolean isFormColumnVisible(String doctype) {
        // The form column stays hidden unless the key is exactly "yes".
        return "yes".equals(getDocumentString(doctype, 
                                              "rules.formcol.visible"));
    }
    
    /**
     * Return true, iff the given doctype comes with an 'imports*.xml' file.
     * @return a boolean
     */
    public boolean hasImports(String doctype) {
        try {
            // The file is looked up as a classpath resource below the root /config folder.
            URL url = getClass().getResource("/config/imports"
                                             + doctype + ".xml");
            if (url != null) return true;
        } catch (Throwable ex) {}
        return false;
    }

    /**
     * Return true, iff the given doctype comes with a 'rules*.xml' file.
     * @return a boolean
     */
    public boolean hasRules(String doctype) {
        URL url = getClass().getResource("/config/rules" 
                                         + doctype + ".xml");
        if (url != null) return true;
        return false;
    }
    
    /**
     * A cached form counts even if its resource can no longer be found.
     */
    public boolean hasForm(String formName) {
        // we must return true also, if we did not yet cache the document!
        if (formDocuments.containsKey(formName)) return true;
        
        // check whether file exists or not:
        URL url = getClass().getResource("/config/forms" + formName + ".xml");
        if (url != null) return true;
        
        return false;
    }
    
    public Document getForm(String formName) {
        // Each form is parsed once and cached by name. A failed parse is logged and not cached, so
        // it is retried on the next call.
        if (! formDocuments.containsKey(formName)) {
            URL url = getClass().getResource("/config/forms" + formName + ".xml");
            if (url == null) return null;
            XmlDocumentIO parser = new XmlDocumentIO(null);
            try {
                Document doc = parser.parseUri(url.toString());
                formDocuments.put(formName, doc);
            } catch (Throwable th) {
                Log.errorThrowable(th);
                return null;
            }
        }
        
        return (Document) formDocuments.get(formName);
    }
    
    /**
     * Return true, iff the given doctype comes with a 'wizard*.xml' file.
     * @return a boolean
     */
    public boolean hasWizard(String doctype) {
        try {
            URL url = getClass().getResource("/config/wizard"
                                             + doctype + ".xml");
            if (url != null) return true;
        } catch (Throwable ex) {}
        return false;
    }

    /**
     * Return true, iff the given file is read-only in 'doctype' mode.
     */
    public boolean isFileReadOnly(String doctype, String filename) {
        // When usesGifIcons is true the extension must match case-sensitively; otherwise "a.TAX"
        // matches ".tax". A name without a dot, or with its only dot first, skips this test and
        // depends on the readonly key alone.
        int index = filename.lastIndexOf('.');
        if (index > 0) { 
            String extension = filename.substring(index);
            if (PlatformUtils.usesGifIcons()) {
                if (! extension.equals(getFileExtension(doctype))) {
                    return true;
                }
            } else {
            	if (! extension.equalsIgnoreCase(getFileExtension(doctype))) {
            		return true;
            	}
            }
        }
        return "yes".equals(getDocumentString(doctype, "readonly"));
    }
    
    /**
     * Return true, iff the document type is marked as external.
     * @return a boolean
     */
    public boolean isExternal(String doctype) {
        return "yes".equals(getDocumentString(doctype, "external"));
    }

    public boolean isAuxiliaryFile(String filename) {
        // Works only because getExtension lower-cases, matching the lower-case entries stored by
        // addExtension.
        String extension = getExtension(filename);
        return auxExtensions.contains(extension);
    }
    
    public boolean isEncrypted(String doctype) {
        return "yes".equals(getDocumentString(doctype, "encrypted"));
    }
    
    /*
     * Loads the ResourceBundle config/document<doctype> into the cache.
     */
    private void loadBundle(String doctype) {
        try {
        	// Looks up the base name config/document<doctype> for the default locale. On failure
        	// it logs at info level and stores nothing, so later calls try again.
        	bundles.put(doctype, ResourceBundle.getBundle("config/document"+doctype));
        } catch (Throwable ex) {
            Log.info("No document config for "+doctype);
        }
    }
    
    /**
     * Registration order is kept for getDoctypes. An encrypted doctype's file extension goes into
     * the shared static list, and a helppath key registers a help set.
     */
    public void registerDocument(String doctype) {
        doctypes.addElement(doctype);
        if (isEncrypted(doctype)) {
            addRegisteredExtension(getFileExtension(doctype));
        }
        String path = getDocumentString(doctype, "helppath");
        if (path != null) {
            IFHelp.registerHelpSet(path, doctype);
        }
    }
    
    public void addExtension(String extension) {
        // Stores the extension with a leading dot and in lower case: "PDF" becomes ".pdf".
        auxExtensions.addElement('.'+extension.toLowerCase());
    }
    
    public final static Color LIGHT_YELLOW = new Color(255, 255, 176);

    /**
     * Stored without the leading dot, so ".tax" becomes "tax", and duplicates are skipped. The
     * list is static and shared by every instance.
     */
    private static void addRegisteredExtension(String extension) {
        if (registeredExtensions == null)
            registeredExtensions = new Vector();
        if (! registeredExtensions.contains(extension.substring(1))) {
            registeredExtensions.addElement(extension.substring(1));
        }
    }
    
    /**
     * Expects the extension without its dot. Always false when usesGifIcons is true or nothing has
     * been registered.
     */
    public static boolean isRegisteredExtension(String extension) {
        if (! PlatformUtils.usesGifIcons()
              && registeredExtensions != null)
            return registeredExtensions.contains(extension);
        return false;
    }
    /**
     * Return a DataImporter and 'null' if import file could not be loaded.
     * @return a DataImporter or null
     */
    public static DataImporter createImportManager(FormsDocument model) {
        // Returns null if construction fails, printing the URL to standard error.
        String url = "/config/imports" + model.getDocType() + ".xml";
        try {
            return new DataImporter(model, url);
        } catch (Exception ex) {
            System.err.println("ERROR: Cannot instantiate import manager with " + url);
        }
        return null;
    }
}
