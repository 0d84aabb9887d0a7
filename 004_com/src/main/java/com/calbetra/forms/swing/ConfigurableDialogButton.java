/*
 * Defines a button whose action opens a dialog chosen by a configuration id plus a map of string
 * parameters. attachDialogAction finds the enclosing ActionDialog and looks up the dialog action
 * stored under a key combined from id and parameters. If there is none, it creates and stores a
 * ConfigurableDialogAction, then binds the action to this button. setAction keeps the attach and
 * detach registration of ISwingAction instances in step with the current action. The id and
 * parameters are also written to XML, remapped, and shown in debug info and toString.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.fk.api.model.ActionTarget;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.forms.dialogs.AbstractOpenLocationAction;
import com.calbetra.forms.dialogs.ConfigurableDialogAction;
import com.calbetra.swing.ConfigurableComponent;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.ActionDialog;
import com.calbetra.swing.BaseAction;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.swing.xml.XMLWriter;
import com.calbetra.lang.ToStringBuilder;

import java.awt.Window;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Button that opens a dialog described by a configuration id and
 * configuration parameters.
 * 
 * @see ConfigurableDialogAction
 */
public class ConfigurableDialogButton extends BaseAction implements ConfigurableComponent {

    private static final long serialVersionUID = 5939434045629155947L;

    /**
     * While null, attachDialogAction returns early and no configuration-id attribute is written.
     */
    private String configurationId;
    /**
     * May stay null until one of the setters below runs. setConfigurationParams keeps the caller's
     * map itself, so later changes the caller makes to that map show through here.
     */
    private Map<String,String> configurationParams;

    public void setConfigurationId(String confId) {
        this.configurationId = confId;
    }

    public void putConfigurationParam(String key, String val) {
        // The field is replaced by whatever CollectionUtils.put returns, so later reads see that
        // result rather than necessarily the map held before.
        this.configurationParams = CollectionUtils.put(
                configurationParams, key, val);
    }
    
    public void setConfigurationParams(Map<String,String> params) {
        this.configurationParams = params;
    }
    
    /**
     * True only when both values are set, so an id with a null map still counts as not configured.
     */
    protected boolean isConfigured() {
        return this.configurationId != null && this.configurationParams != null;
    }

    @Override
    public void writeXMLElements(
            XMLWriter out) {
        super.writeXMLElements(out);
        // Parameters are written only together with an id, so a map without an id produces no
        // output. For id "x" and map {a=1}, one param element is written with key "a" and value
        // "1".
        if (configurationId != null && configurationParams != null) {
            for (Map.Entry<String, String> cp : configurationParams.entrySet()) {
                out.startElement("param");
                out.addAttribute("key", cp.getKey());
                out.addAttribute("value", cp.getValue());
                out.endElement();
            }
        }
    }
    
    @Override
    public void writeXMLAttributes(
            XMLWriter context) {
        super.writeXMLAttributes(context);
        // Unlike the parameters, the id attribute is written even when the map is null.
        if (configurationId != null) {
            context.addAttribute("configuration-id", configurationId);
        }
    }
    
    protected String getXmlElementName() {
        return "configurable-dialog-button";
    }
    
    /**
     * The context target is cast to ActionTarget when a new action has to be created, so a target
     * of another type fails with ClassCastException.
     */
    protected void attachDialogAction(ActionContext uiContext,
                                      Window dialog)
    {
        ActionDialog dlg = findDialog(dialog);
        // cannot attach yet...
        if (dlg == null || configurationId == null)
            return;

        // Buttons with equal id and parameters get the same key, so they share one dialog action
        // per dialog instead of each creating its own.
        String dialogActionKey = this.getActionKey();
        
        // An action already stored under the key is reused. Only a miss creates and registers a
        // new ConfigurableDialogAction.
        ISwingAction act = dlg.getDialogAction(dialogActionKey);
        if (act == null) {
            // need to attach a new action to the dialog
            ConfigurableDialogAction cda = 
                new ConfigurableDialogAction(dlg, 
                                             (ActionTarget) uiContext.getTarget(),
                                             configurationId,
                                             configurationParams); 
            dlg.putDialogAction(dialogActionKey, cda);
            act = cda;
        }

        if (act != null) {
            super.bindAction(act, uiContext);
        }
    }
    
    protected String getActionKey() {
        return ConfigurableDialogAction.combineKey(configurationId,
                                                   configurationParams);
    }
    
    /**
     * Moves the registration of this button from the previous action to the
     * new one.
     */
    @Override
    public void setAction(Action a) {
        // Detaching comes before super.setAction and attaching after it. Setting the same action
        // again neither detaches nor reattaches this button.
        final Action old = getAction();
        if (old != a && old instanceof ISwingAction)
            ((ISwingAction) old).detachComponent(this);
        
        super.setAction(a);
        
        if (old != a && a instanceof ISwingAction) 
            ((ISwingAction) a).attachComponent(this);
    }

    /**
     * Takes over the target location of the passed in action.
     * 
     * @see AbstractOpenLocationAction
     */
    public void configureFromAction(Action act) {
        // Any other kind of action leaves the target location unchanged.
        if (act instanceof AbstractOpenLocationAction) {
            setTargetLocation(((AbstractOpenLocationAction) act).getTargetLocation());
        }
    }

    public void updateTooltipText(AccessibilityInfo rd) {
    }

    @Override
    public void remap(Map<String,String> mapping) {
        super.remap(mapping);
        // Only the configuration id goes through the mapping; the parameter keys and values are
        // left as they are.
        configurationId = (String) CollectionUtils.get(mapping, configurationId, configurationId);
    }
    
    @Override
    protected void addDebugInfo(JPopupMenu manager) {
        super.addDebugInfo(manager);
        // The array alternates a label and its value.
        ActionScope.addInfoItems(manager,
                    new Object[] { "Configuration id", this.configurationId,
                        "Configuration parameters", this.configurationParams});
    }

    /** Describes the configuration of this button. */
    @Override
    public String toString() {
        return ToStringBuilder.format(this,
                new Object[] { "configurationId", this.configurationId,
                    "configurationParams", this.configurationParams });
    }

}
