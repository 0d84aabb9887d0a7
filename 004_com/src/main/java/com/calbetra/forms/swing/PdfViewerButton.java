/*
 * Turns a supplied button into a flat help button that opens a PDF viewer using a file, named
 * destination and title held in this object. loadHelpInfo fills those three values from the
 * model's accessibility info, either for an explicit help target id or for the enclosing dialog's
 * help target. The button's action reads the values when clicked. Each click runs in its own
 * action scope and keeps the created viewer so that closeViewer can close it later. buildHelpId
 * and addHelpInfoToMenu expose the same values for identification and debugging.
 */
package com.calbetra.forms.swing;

import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.DefaultModelSource;
import com.calbetra.forms.FormsApplication;
import com.calbetra.pdf.viewer.PdfViewer;
import com.calbetra.pdf.viewer.PdfViewerManager;
import com.calbetra.prefs.Preferences;
import com.calbetra.messages.Messages2;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.support.PageRenderer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IdPrefix;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.StringUtils;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class PdfViewerButton implements PageRenderer {

    private IdentifiedButton button;
    /**
     * Help target used by loadHelpInfo; when null, the enclosing dialog's target is used instead.
     */
    private String helpTargetId = null;
    private String pdfFileName = null;
    private String title = null;
    private String namedDestination = null;

    public static final String MANUAL_BUTTON_ICON = "signpost";
    public static String s_manualButtonIcon = MANUAL_BUTTON_ICON;

    
    public PdfViewerButton(final IdentifiedButton button) {
        this.button = button;
        //setup the border 
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setDefaultCapable(false);
        button.setRequestFocusEnabled(false);
        button.setFocusTraversable(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        // setAction configures the button from the action, whose getValue returns null for every
        // key, so the icon and tooltip are applied after it.
        initAction();
        ActionScope.bindKeyStroke(button, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), null);
        button.setIconName(s_manualButtonIcon);
        button.setIconSize(1);
        button.setToolTipText(Messages2.getMessage(button.getLocale(), "manualbutton.tooltip"));
    }

    protected void initAction() {
        button.setAction(new Action() {
        
            @Override
            public void actionPerformed(ActionEvent e) {
                // Make sure this action runs in a new scope
                ScopeHandle scope = ActionScope.begin(button);
                // The scope is opened and activated before any lookup and ended in the finally
                // block, even when viewer creation fails.
                ActionScope.activate(scope);
                try {
                    
                    Window ancestor = (Window) ActionScope.findAncestor(Window.class,
                            button);
                    // A missing owner window is only logged at debug level; the viewer is still
                    // created with a null owner.
                    if (ancestor == null) {
                        getLogger().debug(
                                "No owner found for FormsPdfViewerButton");
                    }

                    try {
                        // Each click replaces the stored viewer, so closeViewer reaches only the
                        // most recent one.
                        viewer = PdfViewerManager.getInstance().create(getPdfFileName(),
                                FormsApplication.loadPdfViewerProperties(),
                                getTitle(),
                                FormsApplication.getFormsApplication().getSettings(), ancestor);
                        viewer.open(getNamedDestination());
                    } catch (Throwable t) {
                        // Throwable is caught so a failing viewer does not escape the click
                        // handler, and the scope is still ended.
                        getLogger().error("Failed setting up action.", t);
                    }

                } finally {
                    ActionScope.end(scope);
                }
            }


            // Property values and listeners are ignored; the enabled state comes from the button
            // itself, and setEnabled has no effect.
            @Override
            public void putValue(String key, Object value) {
            }

            @Override
            public boolean isEnabled() {
                return button.isEnabled();
            }

            @Override
            public Object getValue(String key) {
                return null;
            }

            @Override
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }

            @Override
            public void setEnabled(boolean b) {
            }

            @Override
            public void removePropertyChangeListener(
                    PropertyChangeListener listener) {

            }


        });
    }

    public String getHelpTargetId() {
        return helpTargetId;
    }

    public void setHelpTargetId(String helpTargetId) {
        this.helpTargetId = helpTargetId;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNamedDestination() {
        return namedDestination;
    }

    public void setNamedDestination(String namedDestination) {
        this.namedDestination = namedDestination;
    }

    /**
     * All three values are overwritten on every call, with null where nothing is found, and the
     * file name passes through the preferences normalisation first.
     */
    public void loadHelpInfo(ModelSource modelSrc, Locale locale)
    {
        // Might be null
        AccessibilityInfo info = modelSrc.getAccessibilityInfo();

        String fileName = null;
        String namedDest = null;
        // This local title hides the field until setTitle at the end.
        String title = null;

        if (info != null) {
            if (helpTargetId != null) {
                 namedDest = info.namedDestinationFor(helpTargetId, locale);
                 fileName = info.pdfFileNameFor(helpTargetId, locale);
                 title = info.titleFor(helpTargetId, locale);                
            } else {
                // Fall back to the help target of the enclosing dialog
                IFDialog dialog = (IFDialog) ActionScope.findAncestor(IFDialog.class, button);
                // Without an enclosing IFDialog, or when that dialog has no help target id,
                // nothing is looked up and all values stay null.
                if (dialog != null) {
                    String dialogId = dialog.getHelpTargetId();
                    if (dialogId != null) { 
                        namedDest = info.namedDestinationForDialog(dialogId, locale);
                        fileName = info.pdfFileNameForDialog(dialogId, locale);
                        title = info.titleForDialog(dialogId, locale);
                    }
                }
            }
        }

        // The fallback title is tried only when accessibility info exists: first the model's own
        // help.title resource, then the info's message.
        if (title == null && info != null) {
            try {
                // Look up the title property directly, then through the accessibility info
                if (modelSrc instanceof DefaultModelSource) {
                    title = ((DefaultModelSource)modelSrc).getResources().getString("help.title", locale);
                }
                if (title == null) {
                    title = info.getMessage(locale, "help.title");
                }
            } catch (MissingResourceException e) {
                // A missing resource is logged and the title stays null.
                getLogger().error("Failed retrieving title from properties from model:{} with locale:{}", modelSrc, locale, e);
            }               
        }

        setPdfFileName(Preferences.getInstance().normalizeFileName(fileName));
        setNamedDestination(namedDest);
        setTitle(title);        
    }

    public void addHelpInfoToMenu(JPopupMenu popup) {
        ActionScope.addDebugInfo(popup, "Help target id", getHelpTargetId(),
                             "Pdf file name", getPdfFileName(),
                             "Pdf named destination", getNamedDestination(),
                             "Title", getTitle());        
    }
    
    public void loadState(Map<String, String> state) {
        // Each lookup uses the current value as both key and default, so a value changes only when
        // the map has an entry keyed by that value.
        pdfFileName = (String) CollectionUtils.getOrDefault(state, pdfFileName, pdfFileName);
        namedDestination = (String) CollectionUtils.getOrDefault(state, namedDestination, namedDestination);
    }
    
    public String buildHelpId() {
        // When both the file name and the destination are blank, no id is built; when either is
        // set, the id is the HELP prefix and an underscore followed by the joined values.
        if (StringUtils.isBlank(pdfFileName) && StringUtils.isBlank(namedDestination)) {
            return null;
        }
        
        return IdPrefix.HELP.getPrefix() + "_" + StringUtils.join("_", pdfFileName, namedDestination);        
    }

    private PdfViewer viewer;
    
    /**
     * The viewer reference is kept after closing, so a second call hands the same viewer to the
     * manager again.
     */
    public void closeViewer() {
        if (viewer  != null) {
            PdfViewerManager.getInstance().close(viewer);
        }
    }
}
