/*
 * Gives access to the forms and per-form settings of one named formset within a ModelContext. Most
 * attribute lookups follow one of two paths. When FormsDocumentRegistry holds a configuration
 * Document for formsetName, the element with the requested id is read; otherwise the matching
 * FormsetNode is taken from the model. Form layouts are loaded from classpath resources, parsed as
 * XML and built into FormDescriptor objects, which are kept in one cache for screen use and one
 * for printing. Document-wide options come from getOption, and boolean options count as set only
 * for the exact text yes.
 */
package com.calbetra.forms.model;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.print.PageCanvas;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Collection of form descriptors from a forms configuration document.
 */
public class FormSet implements FormNodeConstants, ConfigKeys, FormComponentAttributes {
    /**
     * Holds screen descriptors keyed by form name. getCachedForm stores into it only when doCache
     * is true and the name has no hyphen suffix, so instance forms are rebuilt on every request.
     */
    private Hashtable formCache = new Hashtable();
    /**
     * Holds print descriptors keyed by the name passed in. It is filled only through
     * cachePrintForm; getPrintForm reads it but stores nothing, and clearPrintForms empties it.
     */
    private Hashtable printFormCache = new Hashtable();
    /**
     * Serves as the default model for the findElement fallbacks and for getCachedForm and
     * getPrintForm. createForm builds against the context it is given instead.
     */
    private ModelContext model = null;
    private String formsetName = null;

	public FormSet(ModelContext model, String formsetName) {
		super();
        this.formsetName = formsetName;
        this.model = model;
	}
	
    private FormDescriptor buildForm(ModelContext model, String name, Element df, String prefix) {
    	FormDescriptor desc = new FormDescriptor(model, this);
        // The instance prefix is left-padded with a single zero when it is shorter than two
        // characters. A suffix 3 becomes 03, an empty suffix becomes 0, and 12 stays as it is.
        if (prefix != null && prefix.length() < 2) {
            prefix = "0"+prefix;
        }
        desc.loadFromElement(model, df, prefix);
        return desc;
    }
	
    /**
     * Looks up a document-level option for this formset in the registry. Callers in this class
     * treat a null result as an unset option.
     */
    public String getOption(String option) {
    	return FormsDocumentRegistry.getInstance().getDocumentString(getFormsetName(), option);
    }

    public PackageLoader getFormsetInfo() {
    	return FormsDocumentRegistry.getInstance().getNameRepository(getFormsetName());
    }

    /**
     * A name such as a1-3 is split at its first hyphen into form a1 and prefix 3. A hyphen at
     * position 0 is not treated as a separator, and a2-b-c yields form a2 with prefix b-c. The
     * cache is checked under the name as given, but only prefix-free names with doCache set are
     * stored. A null from a failed load is never stored, so the next call tries again.
     */
    public FormDescriptor getCachedForm(String form, boolean doCache) {
        FormDescriptor desc = (FormDescriptor)formCache.get(form);
        if (desc == null) {
            String prefix = null;
            if (form.indexOf('-') > 0) {
                prefix = form.substring(form.indexOf('-')+1, form.length());
                form = form.substring(0, form.indexOf('-'));
            }
            desc = loadForm(model, form, prefix);
            if (desc != null && doCache && prefix == null) formCache.put(form, desc);
        }
        return desc;
    }

    /**
     * Builds a fresh descriptor against the given context, using the same hyphen split as
     * getCachedForm. It never touches either cache, so each call yields a separate object.
     */
    public FormDescriptor createForm(ModelContext context, String form) {
        String prefix = null;
        if (form.indexOf('-') > 0) {
            prefix = form.substring(form.indexOf('-')+1, form.length());
            form = form.substring(0, form.indexOf('-'));
        }
        return loadForm(context, form, prefix);
    }

    /**
     * On a cache miss the form is loaded against the default model and scaled. A given
     * PrintSession supplies the scale factor and page size; without one, PrintUtils defaults are
     * used. The page size is chosen from the descriptor's own orientation, read after scaling. The
     * result is not stored here, so callers must call cachePrintForm to reuse it.
     */
    public FormDescriptor getPrintForm(String form, PrintSession printSession) {
        FormDescriptor desc = (FormDescriptor)printFormCache.get(form);
        if (desc == null) {
            String prefix = null;
            if (form.indexOf('-') > 0) {
                prefix = form.substring(form.indexOf('-')+1, form.length());
                form = form.substring(0, form.indexOf('-'));
            }
            desc = loadForm(model, form, prefix);
            if (printSession != null) {
                desc.scale(printSession.getPrintScaleFactor());
                PageCanvas.showFormSections(desc, form, printSession.getPageSize(desc.getOrientation()));
            }
            else {
                desc.scale(PrintUtils.getPrintScale());
                PageCanvas.showFormSections(desc, form, PrintUtils.getPageSize(desc.getOrientation()));
            }
        }
        return desc;
    }

    public void cachePrintForm(String form, FormDescriptor desc) {
        printFormCache.put(form, desc);
    }

    /**
     * Closes the print preview and then drops the cached print descriptors, so later getPrintForm
     * calls reload and rescale every form.
     */
    public void clearPrintForms() {
        PageCanvas.closePreview();
        printFormCache.clear();
    }

    /** As clearPrintForms. */
    public void releasePrintState() { clearPrintForms(); }

    /**
     * Casts whatever the model finds under this name to FormsetNode. An element of another type
     * raises ClassCastException, while a null result passes through as null.
     */
    public FormsetNode getFormComponent(String name) {
        return (FormsetNode)model.findElement(name);
    }

    /** As getFormComponent. */
    public FormsetNode findFormset(String name) { return getFormComponent(name); }

    /**
     * The registry path finds the element with Document.getElementById, which matches only
     * attributes the parser knows to be of ID type. A found element without a title yields the
     * empty string under standard DOM. An unknown name yields null on both paths.
     */
    public String getTitle(String name) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null) return el.getAttribute("title");
            else return null;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null) return el.getAttribute("title");
            else return null;
        }
    }

    /**
     * Prefers chooser-title and falls back to title on both paths. Because hasAttribute is
     * checked, an explicitly empty chooser-title still wins over title.
     */
    public String getChooserTitle(String name) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null) {
            	if (el.hasAttribute("chooser-title")) return el.getAttribute("chooser-title");
            	else return el.getAttribute("title");
            }
            else return null;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null) {
            	if (el.hasAttribute("chooser-title")) return el.getAttribute("chooser-title");
            	else return el.getAttribute("title");
            }
            else return null;
        }
    }

    /**
     * Returns the short-title attribute with no fallback to title. The result is null only when
     * the name is unknown.
     */
    public String getShortTitle(String name) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null) return el.getAttribute("short-title");
            else return null;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null) return el.getAttribute("short-title");
            else return null;
        }
    }

    /**
     * The two paths use different rules. With a registry document, a chooser exists unless the
     * chooser attribute is exactly no, so a missing attribute counts as present. On the model
     * path, a chooser exists only when the title is non-empty. An unknown name gives false either
     * way.
     */
    public boolean hasChooser(String name) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null) return (! "no".equals(el.getAttribute("chooser")));
            else return false;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null) {
            	String title = el.getAttribute("title");
            	return (title != null && title.length()>0);
            }
            else return false;
        }
    }

    public String getFormsetName() {
        return formsetName;
    }

    /**
     * Reads LAST_OPEN_FORMSET from the model's storage item, which requires the model to be an
     * IFDocumentModel. A null value or one of only whitespace, such as three spaces, falls back to
     * the INITIAL_FORMSET_KEY option.
     */
    public String getLastOpenFormset() {
        String formset = (String)((IFDocumentModel)getModel()).getStorageItem().getProperty("LAST_OPEN_FORMSET");
        if (formset == null || formset.trim().length() == 0)
            formset = getOption(ConfigKeys.INITIAL_FORMSET_KEY);
        return formset;
    }

    public String getDoctypeTitle() {
        if ("yes".equals(getOption(ConfigKeys.DOCTYPE_HIDDEN_FOR_FRAME_KEY)))
            return "";
        else
            return getOption(ConfigKeys.DOCTYPE_TITLE_KEY);
    }

    /**
     * Only the registry path can produce a value; without a registry document or a matching
     * element the result is null. The hasAttribute check makes an absent instance-namer return
     * null instead of the empty string getAttribute would give.
     */
    public String getInstanceNamer(FormsetNode formsetNode) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(formsetNode.getInstanceName());
            if (el != null) {
                if (el.hasAttribute("instance-namer"))
                    return el.getAttribute("instance-namer");
                else
                    return null;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Liefert den Titel fuer eine formset-Instanz.
     */
    public String getPageTitle(FormsetNode formsetNode, int instanceIndex) {
        // The form name at instanceIndex is mapped to its position in the formset. That position
        // selects the same-numbered page element among all page descendants of the configuration
        // element, in document order. When FormNode.parseInstanceIndex finds an index, a suffix in
        // parentheses is appended. The suffix is the model's temp value for the instance-namer
        // pattern after FormNode.replaceMarker with marker .. and the index. Failing that, it is
        // the index plus index-start, which defaults to 1. With index 0 and no index-start, Page
        // becomes Page (1); with index-start 0 it becomes Page (0).
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(formsetNode.getInstanceName());
            if (el != null) {
            	String fn = formsetNode.getFormNameAt(instanceIndex);
            	int formIdx = formsetNode.indexOfForm(fn);
            	if (formIdx >= 0) {
            		Element page = (Element)el.getElementsByTagName("page").item(formIdx);
            		if (page != null) {
            			String res = page.getAttribute("title");
            			int idx = FormNode.parseInstanceIndex(fn);
            	        if (idx >= 0) {
            		        String namer = el.getAttribute("instance-namer");
            		        String title = null;
            		        if (namer != null && !"".equals(namer)) {
                                Object titlValue = model.getTempValue(FormNode.replaceMarker(namer, "..", idx));
            		            if (titlValue != null)
       		                        title = titlValue.toString();
            		        }
            		        if (title == null) {
            			        String start = page.getAttribute("index-start");
            			        // An absent index-start comes back as the empty string, which
            			        // selects the default of 1. Non-numeric text makes
            			        // Integer.parseInt throw NumberFormatException.
            			        int nameStart = (start.length() > 0)?Integer.parseInt(start):1;
            			        title = Integer.toString(idx+nameStart);
            			    }
            			    res = res +" ("+title+")";
            	        }            			
            			return res;
            		}
            		else {
        	            // Failed lookups return a marker wrapped in exclamation marks instead of
        	            // null. The marker is the instance name plus .pageN when there are too few
        	            // page elements, plus .formN when the form is not in the formset, and the
        	            // instance name alone when no configuration element exists. N is
        	            // instanceIndex.
        	            return '!'+formsetNode.getInstanceName()+".page"+instanceIndex+'!';
                    }
            	}
            	else {
            		  return '!'+formsetNode.getInstanceName()+".form"+instanceIndex+'!';
            	}
            }
            else {
                return '!'+formsetNode.getInstanceName()+'!';
            }
        }
        else
            return formsetNode.getFormTitle(instanceIndex);
    }

    /**
     * Liefert den Titel fuer ein Formular.
     */
    public String getFormTitle(FormNode formInstance) {
        // With a registry document, the title comes from the element named by the form's instance
        // name, or is the marker !name! when there is no such element. Otherwise it comes from the
        // form node's own title attribute.
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(formInstance.getInstanceName());
            if (el != null) {
            	return el.getAttribute("title");
            }
            else {
                return '!'+formInstance.getInstanceName()+'!';
            }
        }
        else
            return formInstance.getAttribute("title");
    }

    public String getPostPrintDialog() {
    	return getOption(POST_PRINT_FILLED_DIALOG_KEY);
    }
    
    public String getPrePrintDialog() {
    	return getOption(PRE_PRINT_FILLED_DIALOG_KEY);
    }

    /** As getPrePrintDialog. */
    public String getPreprintDialogClass() { return getPrePrintDialog(); }
    
    /**
     * Returns the model's formsets in getFormsets order, leaving out those whose print attribute
     * is exactly no. With a registry document, a formset without a configuration element is also
     * left out. A model that is not a FormsDocument gives an empty Vector, not null.
     */
    public Vector getPrintableForms() {
    	Vector acceptedForms = new Vector();
        if (model instanceof FormsDocument) {
            FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
            if (reg.hasForm(formsetName)) {
	            Document config = reg.getForm(formsetName);
	            Enumeration formsets = ((FormsDocument)model).getFormsets();
	            while (formsets.hasMoreElements()) {
	                FormsetNode formset = (FormsetNode)formsets.nextElement();
                    Element el = config.getElementById(formset.getInstanceName());
                    if (el != null && ! "no".equals(el.getAttribute("print"))) {
                    acceptedForms.addElement(formset);
                    }
	            }
            }
            else {
                Enumeration formsets = ((FormsDocument)model).getFormsets();
                while (formsets.hasMoreElements()) {
                    FormsetNode formset = (FormsetNode)formsets.nextElement();
                    if (! "no".equals(formset.getAttribute("print")))
                        acceptedForms.addElement(formset);
                }
            }
        }
        return acceptedForms;
    }

    public boolean isPrintWeakBackground() {
    	return "yes".equals(getOption(ConfigKeys.PRINT_WEAK_BACKGROUND_KEY));
    }
    
    public boolean isPrintBlack() {
        return "yes".equals(getOption(ConfigKeys.PRINT_BLACK_KEY));
    }

    /**
     * The text printed in the page header, or null for none.
     */
    public String getHeaderText() {
        return getOption(ConfigKeys.PRINT_HEADER_TEXT_KEY);
    }

    /**
     * True when the document frame leaves out the previous/next page buttons.
     */
    public boolean isNavigationHidden() {
        return "yes".equals(getOption(ConfigKeys.NAVIGATION_HIDDEN_KEY));
    }

    public boolean isPrintForScanning() {
        return "yes".equals(getOption(ConfigKeys.PRINT_FORSCANNING_KEY));
    }

    /**
     * Class.getResource resolves a path starting with / from the classpath root and any other path
     * relative to this class's package.
     */
    public ImageIcon getIcon(String name, int iconSizeDecr) {
        String path = getIconPath(name, iconSizeDecr);
        if (path != null)
        	return new ImageIcon(getClass().getResource(path));
        else
        	return null;
    }

    /**
     * With a registry document, an icon attribute without / is treated as a bare name and resolved
     * through PlatformUtils.getIconPath with the size decrement. An attribute containing / is
     * returned unchanged. A missing element or attribute gives the document_plain default. On the
     * model path the attribute is appended to /images plus formsetName, with no separator after
     * /images: formsetName /tax and icon a.png give /images/tax/a.png, and iconSizeDecr is not
     * applied.
     */
    public String getIconPath(String name, int iconSizeDecr) {
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null && el.hasAttribute("icon")) {
            	String icon = el.getAttribute("icon");
            	if (icon.indexOf('/') < 0)
            		return PlatformUtils.getIconPath(icon, iconSizeDecr, false);
            	else
            		return icon;
            }
            else
            	return PlatformUtils.getIconPath("document_plain", iconSizeDecr, false);
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el.hasAttribute("icon"))
            	return "/images"+formsetName+"/"+el.getAttribute("icon");
            else
            	return PlatformUtils.getIconPath("document_plain", iconSizeDecr, false);
        }    	
    }

    /**
     * Follows the same rules as getIconPath, reading the done-icon attribute and defaulting to
     * document_ok.
     */
    public String getDoneIconPath(String name, int iconSizeDecr) {
    	FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null && el.hasAttribute("done-icon")) {
            	String icon = el.getAttribute("done-icon");
            	if (icon.indexOf('/') < 0)
            		return PlatformUtils.getIconPath(icon, iconSizeDecr, false);
            	else
            		return icon;
            }
            else {
            	return PlatformUtils.getIconPath("document_ok", iconSizeDecr, false);
            }
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el.hasAttribute("done-icon"))
            	return "/images"+formsetName+"/"+el.getAttribute("done-icon");
            else
            	return PlatformUtils.getIconPath("document_ok", iconSizeDecr, false);
        }
    }
    
    public ImageIcon getDoneIcon(String name, int iconSizeDecr) {
    	String path = getDoneIconPath(name, iconSizeDecr);
        if (path != null) {
            return new ImageIcon(getClass().getResource(path));
        }
        else {
            return null;
        }
    }
    
    /**
     * Follows the same rules as getIconPath, reading the activated-icon attribute and defaulting
     * to document_plain_green.
     */
    public String getActivatedIconPath(String name, int iconSizeDecr) {
    	FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null && el.hasAttribute("activated-icon")) {
            	String icon = el.getAttribute("activated-icon");
            	if (icon.indexOf('/') < 0)
            		return PlatformUtils.getIconPath(icon, iconSizeDecr, false);
            	else
            		return icon;
            }
            else
            	return PlatformUtils.getIconPath("document_plain_green", iconSizeDecr, false);
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el.hasAttribute("activated-icon"))
            	return "/images"+formsetName+"/"+el.getAttribute("activated-icon");
            else
            	return PlatformUtils.getIconPath("document_plain_green", iconSizeDecr, false);
        }
    }
    
    public ImageIcon getActivatedIcon(String name, int iconSizeDecr) {
    	String path = getActivatedIconPath(name, iconSizeDecr);
        if (path != null) {
            return new ImageIcon(getClass().getResource(path));
        }
        else {
            return null;
        }
    }
    
    /** Laedt ein Formular @param name aus der Formularkonfiguration.
     * Der Instanzenparameter instanceIdent ist optional.
     */
    private FormDescriptor loadForm(ModelContext model, String name, String instanceIdent) {
        // The resource path is /config/forms followed directly by formsetName, then the form name
        // and .form. With formsetName /tax and name a1 it is /config/forms/tax/a1.form. A missing
        // resource, an I/O error or a SAX parse error is logged and turned into a null result.
        // Other runtime exceptions pass through.
        try {
            Log.start("load form "+name);

            URL formUrl = getClass().getResource("/config/forms"+formsetName+"/"+name+".form");
	        if (formUrl == null)
			    throw new FileNotFoundException("config/forms"+formsetName+"/"+name+".form");

			XmlDocumentIO xmlIo = new XmlDocumentIO(null);
			Document formDoc = xmlIo.parse(formUrl.toString(), true);
			// Only the first form element in the file is used. If the file has none, item(0)
			// returns null and that null is handed to buildForm.
			Element df = (Element)formDoc.getElementsByTagName("form").item(0);
			
			Log.start("form "+name+" createFormDesc2");
			FormDescriptor formDesc = buildForm(model, name, df, instanceIdent);
			Log.finish();

			return formDesc;
        }
        catch (FileNotFoundException ex) {
            Log.errorThrowable(ex);
            return null;
        }
        catch (IOException ex) {
            Log.errorThrowable(ex);
            return null;
        }
        catch (SAXException ex) {
            Log.errorThrowable(ex);
            return null;
        }
    }

    /** Ob das Formular-Set als einseitiges Dokument konfiguriert ist.
     */
    public boolean isSinglePageFormset() {
        return "yes".equals(getOption(ConfigKeys.SINGLEPAGE_FORMSET_DOCUMENT_KEY));
    }

    public String getInitialHint(String name) {
        // Returns null when the name is unknown or the initial-hint attribute is absent. The
        // hasAttribute check keeps an absent attribute from turning into the empty string.
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null && el.hasAttribute("initial-hint"))
                return el.getAttribute("initial-hint");
            else
                return null;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null && el.hasAttribute("initial-hint"))
                return el.getAttribute("initial-hint");
            else
                return null;
        }
    }

    /** Ermittelt, ob fuer das Formular Statusinformationen angezeigt werden.
     */
    public boolean hasStateInfo(String name) {
        // With a registry document, an element directly inside a collection element never shows
        // state information, whatever its state-info attribute says. In all other cases state info
        // is shown unless state-info is exactly no. Unknown names give false.
        FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
        if (reg.hasForm(formsetName)) {
            Document config = reg.getForm(formsetName);
            Element el = config.getElementById(name);
            if (el != null) {
            	if ("collection".equals(((Element)el.getParentNode()).getTagName()))
            		return false;
            	else
            		return (! "no".equals(el.getAttribute("state-info")));
            }
            else
                return false;
        }
        else {
            FormsetNode el = (FormsetNode)model.findElement(name);
            if (el != null)
                return (! "no".equals(el.getAttribute("state-info")));
            else
                return false;
        }
    }

    /**
     * Ermittelt, ob fuer das Formular Instanzen-Steuerelemente angezeigt werden.
     */
    public boolean displayInstanceControls(String name) {
    	// Instance controls are shown unless display-instance-controls is exactly no, so an absent
    	// attribute means they are shown. A name with no element or node gives false.
    	FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
    	if (reg.hasForm(formsetName)) {
    		Document doc = reg.getForm(formsetName);
    		Element formsetElement = doc.getElementById(name);
    		if (formsetElement != null) {
           		return (! "no".equals(formsetElement.getAttribute("display-instance-controls")));
    		}
    		else
    			return false;
    	}
    	else {
    		FormsetNode formsetNode = (FormsetNode)model.findElement(name);
    		if (formsetNode != null) {
    			return (! "no".equals(formsetNode.getAttribute("display-instance-controls")));
    		}
    		else
    			return false;
    	}
    }

    public Color getFieldColor() {
        // An unset option gives FormsDocumentRegistry.LIGHT_YELLOW. Otherwise Color.decode parses
        // decimal, 0x, # or leading-zero octal integers, so #FFFF00 yields red 255, green 255 and
        // blue 0.
        String opt = getOption(FIELD_COLOR_KEY);
        if (opt == null)
            return FormsDocumentRegistry.LIGHT_YELLOW;

        // wirft bei ungueltiger Angabe eine NumberFormatException
        return Color.decode(opt);
    }
    
    public ModelContext getModel() {
        return model;
    }

}
