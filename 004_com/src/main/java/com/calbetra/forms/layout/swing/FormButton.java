/*
 * A form button that opens a dialog. It records a dialog id and an optional form page from its XML
 * element. When activateAction runs, it finds the owning ActionWindow and binds that dialog's
 * action to itself. Each model update reads a value and, when it is Boolean.TRUE, switches the
 * standard zoom icons to their active variants; in ACTION_AND_MODEL mode the same value, together
 * with the bound action, decides isEnabled. The dialog id also sets the tooltip through the forms
 * metamodel, and it takes part in id remapping and the preferred prefix.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.data.ValueModel;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.meta.FormsMetaModel;
import com.calbetra.forms.swing.FormsetAction;
import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.ActionBindable;
import com.calbetra.swing.ActionWindow;
import com.calbetra.swing.EnablingMode;
import com.calbetra.swing.PrefixType;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.StringUtils;

import java.awt.Window;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class FormButton extends BaseButton implements ActionBindable {

    private static final long serialVersionUID = -778271182932946896L;
    public static final String TAGNAME = "form-button";
    /**
     * Icon paths are read from Preferences2 once, when the class loads. setActiveIcons swaps only
     * between these pairs, so a button with any other image keeps it.
     */
    public static final String ZOOM_BUTTON_ICON = Preferences2.getInstance().getProperty("form.button.standard");
    public static final String ZOOM_BUTTON_ACTIVE_ICON = Preferences2.getInstance().getProperty("form.button.add");
    public static final String ZOOM_BUTTON_ROLLOVER_ICON = Preferences2.getInstance().getProperty("form.button.edit");
    public static final String ZOOM_BUTTON_ACTIVE_ROLLOVER_ICON = Preferences2.getInstance().getProperty("form.button.addandedit");
    // this is the id of the dialog that this button opens
    protected String dialogId;
    protected String formPage;

    public FormButton() {
        super();
        // Starts on the standard zoom icon until another image is set.
        setImagePath(FormButton.ZOOM_BUTTON_ICON);
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getFormPage() {
        return formPage;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }

    @Override
    public void readFromDOM(Element element) {
        super.readFromDOM(element);
        // form-id names the dialog to open; form-page narrows the choice to one page of it.
        setDialogId(element.getAttribute("form-id"));
        if (element.hasAttribute("form-page")) {
            setFormPage(element.getAttribute("form-page"));
        }
        if (element.hasAttribute("rollover-icon")) {
            setRolloverIconName(element.getAttribute("rollover-icon"));
        } else {
            // Without a rollover-icon attribute the standard zoom rollover icon is used, and
            // setActiveIcons can later swap it for its active variant.
            setRolloverIconName(FormButton.ZOOM_BUTTON_ROLLOVER_ICON);
        }
        if (element.hasAttribute("tooltip")) {
            setToolTipText(element.getAttribute("tooltip"));
        }
        if (element.hasAttribute("display")) {
            setDisplayMode(FormDefaults.parseMode(element.getAttribute("display")));
        }
    }

    @Override
    protected void applyImageFromDOM(Element element) {
        // An explicit image wins. A caption without an image leaves the current image path alone.
        // With neither, the standard zoom icon is set.
        if (element.hasAttribute("image")) {
            setImagePath(element.getAttribute("image"));
        } else if (!element.hasAttribute("caption")) {
            setImagePath(FormButton.ZOOM_BUTTON_ICON);
        }
    }

    public void assignDialogId(String id) {
        this.dialogId = id;
    }

    protected void setActiveIcons(boolean activeState) {
        // Swaps only when the current image or rollover is one of the zoom pair, so custom icons
        // are never touched. Example: a button on ZOOM_BUTTON_ICON moves to
        // ZOOM_BUTTON_ACTIVE_ICON when activeState is true, and back when it is false.
        if (FormButton.ZOOM_BUTTON_ICON.equals(getImagePath()) || FormButton.ZOOM_BUTTON_ACTIVE_ICON.equals(getImagePath())) {
            if (activeState) {
                setImagePath(FormButton.ZOOM_BUTTON_ACTIVE_ICON);
            } else {
                setImagePath(FormButton.ZOOM_BUTTON_ICON);
            }
        }
        if (FormButton.ZOOM_BUTTON_ROLLOVER_ICON.equals(getRolloverIconName()) || FormButton.ZOOM_BUTTON_ACTIVE_ROLLOVER_ICON.equals(getRolloverIconName())) {
            if (activeState) {
                setRolloverIconName(FormButton.ZOOM_BUTTON_ACTIVE_ROLLOVER_ICON);
            } else {
                setRolloverIconName(FormButton.ZOOM_BUTTON_ROLLOVER_ICON);
            }
        }
    }

    @Override
    public void update(ModelEvent evt) {
        super.update(evt);
        try {
            // The event is used as a ValueModel. A Boolean.TRUE value selects the active icons and
            // any other value, null included, the standard ones. If the value cannot be read, the
            // error is logged and the icons stay as they were.
            ValueModel dataEvt = (ValueModel) evt;
            Object overflow = dataEvt.getValue();
            setActiveIcons(Boolean.TRUE.equals(overflow));
        } catch (InvalidContextException ex) {
            getLogger().error("Error getting overflow state.", ex);
        }
    }

    @Override
    public void activateAction(ActionContext context, Window window) {
        // With no ActionWindow among the window and its owners, or with no dialog id, the button
        // keeps its current action.
        ActionWindow dlg = getDialogOwner(window);
        if (dlg == null) {
            return;
        }
        if (getDialogId() != null) {
            ISwingAction action = null;
            // With a form page set, the first FormsetAction for this dialog whose page matches
            // wins. If none matches or no page is set, the dialog id's plain action is used, and
            // if that is also absent setAction is not called.
            if (getFormPage() != null) {
                for (ISwingAction dlgAction : (Set<ISwingAction>) (Set) dlg.getActions(getDialogId())) {
                    if (dlgAction instanceof FormsetAction) {
                        String formPage = ((FormsetAction) dlgAction).getFormPage();
                        if (getFormPage().equals(formPage)) {
                            action = dlgAction;
                            break;
                        }
                    }
                }
            }
            if (action == null) {
                action = dlg.getAction(getDialogId());
            }
            if (action != null) {
                setAction(action);
            }
        }
    }

    protected ActionWindow getDialogOwner(Window w) {
        // Checks the given window itself first, then follows getOwner upward; returns null when
        // the chain ends.
        Window current = w;
        while (current != null) {
            if (current instanceof ActionWindow) {
                return (ActionWindow) current;
            }
            current = current.getOwner();
        }
        return null;
    }

    @Override
    public void setAction(Action action) {
        // AbstractButton.setAction copies the action's icon and text onto the button. So the icon
        // is saved and restored around it, and the text is reset to the caption, or to empty when
        // there is none.
        Icon icon = getIcon();
        super.setAction(action);
        setIcon(icon);
        setText(getCaption() == null ? "" : getCaption());
        // A caption is drawn centred over the icon rather than beside it.
        if (getCaption() != null) {
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.CENTER);
        }
    }

    @Override
    public void setMetaModel(AccessibilityInfo meta) {
        try {
            // The tooltip becomes the dialog's title in the button's locale. Another metamodel
            // type, or a null dialog id, only logs an error.
            if (meta instanceof FormsMetaModel) {
                if (dialogId != null) {
                    setToolTipText(((FormsMetaModel) meta).getDialogTitle(getLocale(), dialogId));
                } else {
                    getLogger().error("Could not lookup dialog title for IFDialogButton's text because its dialog id is null");
                }
            } else {
                getLogger().error("Could not find metamodel with version:{}", meta);
            }
        } catch (MissingResourceException ex) {
            // a missing resource leaves the tooltip unchanged
        }
    }

    @Override
    public void remap(Map<String, String> map) {
        super.remap(map);
        // The dialog id and form page go through the same map as the inherited ids, each with its
        // current value also passed as the lookup's third argument.
        dialogId = (String) CollectionUtils.lookup(map, dialogId, dialogId);
        formPage = (String) CollectionUtils.lookup(map, formPage, formPage);
    }

    @Override
    public String getPreferredPrefix() {
        // With neither id set, the inherited prefix is used. Otherwise the prefix is the TARGET
        // prefix, an underscore, and the result of StringUtils.join over dialogId and formPage
        // with "_".
        if (StringUtils.isEmpty(dialogId) && StringUtils.isEmpty(formPage)) {
            return super.getPreferredPrefix();
        }
        return PrefixType.TARGET.getPrefix() + "_"
                + StringUtils.join("_", new Object[]{dialogId, formPage});
    }

    @Override
    public boolean isEnabled() {
        // In this mode a readable model and any bound action decide the state: enabled only when
        // the value is Boolean.TRUE and the action is enabled; if the value cannot be read, the
        // inherited state applies.
        if (getEnablingMode() == EnablingMode.ACTION_AND_MODEL
                && getDataModel() != null) {
            try {
                Object overflow = getDataModel().getValue();
                return Boolean.TRUE.equals(overflow)
                        && (getAction() == null || getAction().isEnabled());
            } catch (InvalidContextException ex) {
            }
        }
        return super.isEnabled();
    }
}
