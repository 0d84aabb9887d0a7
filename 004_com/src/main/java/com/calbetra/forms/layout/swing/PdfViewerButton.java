/*
 * A button that hands its help-target state to a PdfViewerHelper created in the constructor.
 * readFromDOM reads the help-target attribute into the helper. remap and applyModel pass the id
 * mapping or the model source and locale to it. The popup menu and the preferred id prefix are
 * extended or replaced from the helper's results.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.swing.Labeled;

import java.util.Locale;
import java.util.Map;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

public class PdfViewerButton extends BaseButton implements Labeled {
    private static final long serialVersionUID = -6590264895890147542L;

    public static final String TAGNAME = "pdf-viewer-button";

    private com.calbetra.forms.swing.PdfViewerHelper viewerHelper;

    public PdfViewerButton() {
        super();
        viewerHelper = new com.calbetra.forms.swing.PdfViewerHelper(this); // delegate
    }

    public String getHelpTarget() {
        return viewerHelper.getHelpTargetId();
    }

    public void setHelpTarget(final String helpTarget) {
        viewerHelper.setHelpTargetId(helpTarget);
    }


    /**
     * The element argument is not used; only the model source and locale reach the helper.
     */
    public void setTransientModel(com.calbetra.fk.api.model.ModelSource modelSource, com.calbetra.fk.api.data.DataValue element, Locale locale) {
        applyModel(modelSource, locale);
    }

    public void applyModel(com.calbetra.fk.api.model.ModelSource modelSource, Locale locale) {
        viewerHelper.loadHelpInfo(modelSource, locale);
    }

    @Override
    public void readFromDOM(final Element elem) {
        super.readFromDOM(elem);
        setHelpTarget(elem.getAttribute("help-target"));
    }


    @Override
    public void remap(final Map<String, String> idMapping) {
        super.remap(idMapping);

        // Runs after the base remap so the button's own ids are updated before the helper handles
        // the same mapping.
        viewerHelper.loadState(idMapping);
    }


    @Override
    protected void fillPopupMenu(final JPopupMenu menu) {
        super.fillPopupMenu(menu);
        // The helper's entries come after those added by the base class.
        viewerHelper.addHelpInfoToMenu(menu);
    }


    @Override
    public String getPreferredPrefix() {
        String result = viewerHelper.buildHelpId();
        // When the helper cannot build an id, the base class prefix is used.
        if (result == null) {
            result = super.getPreferredPrefix();
        }
        return result;
    }
}
