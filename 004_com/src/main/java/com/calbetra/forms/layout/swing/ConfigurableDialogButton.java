/*
 * A dialog button whose action is a ConfigurableDialogAction built from a configuration id and a
 * map of string parameters, both read from its XML element. When invoked, it finds the owning
 * ActionDialog and reuses the action cached there under a key combined from the id and the
 * parameters. If no action is cached, it creates one and caches it, then performs it. setAction
 * keeps ISwingAction registration in step, so a replaced action drops this button and the new one
 * adds it. The configuration id also sets the preferred prefix, the popup info items and toString.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.pdf.PdfOptions;
import com.calbetra.forms.dialogs.AbstractOpenLocationAction;
import com.calbetra.forms.dialogs.ConfigurableDialogAction;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.swing.ActionDialog;
import com.calbetra.swing.ComponentPrefix;
import com.calbetra.swing.ConfigurableComponent;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.StringUtils;

import java.awt.Window;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurableDialogButton extends DialogButton implements ConfigurableComponent {

  private static final long serialVersionUID = -6799789092516607073L;

  public static final String TAGNAME = "configurable-dialog-button";

  private String configurationId;
  /**
   * Starts as null. Together with configurationId it forms the cache key from getActionId, so
   * buttons with equal id and parameters share one action per dialog.
   */
  private Map<String, String> configurationParams;

  public ConfigurableDialogButton() {
  }

  public void setConfigurationId(String configurationId) {
    this.configurationId = configurationId;
  }

  public void putConfigurationParam(String key, String value) {
    configurationParams = CollectionUtils.put(configurationParams, key, value);
  }

  public void setConfigurationParams(Map<String, String> aMap) {
    configurationParams = aMap;
  }

  @Override
  protected void invokeAction(ActionContext actionContext, Window locationWindow) {
    // Actions are cached in the dialog that owns the location window.
    ActionDialog parentDialog = findDialog(locationWindow);
    // Does nothing without an owning dialog or with a null id. A missing configuration-id
    // attribute is read as an empty string, not null, so that case still goes ahead.
    if (parentDialog != null && configurationId != null) {

      String actionId = getActionId();
      ISwingAction configDialogAction = parentDialog.getAction(actionId);
      // The first invocation creates and caches the action, and later invocations with the same
      // key reuse it. The model is cast to PdfOptions, so a context holding any other model type
      // throws ClassCastException here.
      if (configDialogAction == null) {
        configDialogAction = new ConfigurableDialogAction(parentDialog, (PdfOptions)actionContext.getModel(),
            configurationId, configurationParams);
        parentDialog.putAction(actionId, configDialogAction);
      }

      if (configDialogAction != null) {
        performAction(configDialogAction, actionContext);
      }
    }
  }

  @Override
  public String getActionId() {
    return ConfigurableDialogAction.combineKey(configurationId, configurationParams);
  }

  @Override
  public void setAction(Action aAction) {
    // Registration changes only when the action really changes, so setting the same action again
    // leaves it registered. The old action is detached before super.setAction and the new one is
    // attached after it.
    Action old = getAction();
    if (old != aAction) {
      if (old instanceof ISwingAction) {
        ((ISwingAction)old).removeComponent(this);
      }
    }
    super.setAction(aAction);
    if (old != aAction) {
      if (aAction instanceof ISwingAction) {
        ((ISwingAction)aAction).addComponent(this);
      }
    }
  }

  public void setDialogIdFromAction(Action aAction) {
    // Only an AbstractOpenLocationAction supplies a dialog id. Any other action leaves the current
    // id unchanged.
    if (aAction instanceof AbstractOpenLocationAction) {
      setDialogId(((AbstractOpenLocationAction)aAction).getActionId());
    }
  }

  @Override
  public void updateTooltipText(AccessibilityInfo info) {
    // Ignore tooltip text
  }

  /**
   * Affecte les propriétés relatives aux images ou aux autres clefs de
   * resources réparties.
   * 
   * @param map
   *          map<clefDActif,clefDArchive>
   */
  @Override
  public void remap(Map<String, String> map) {
    super.remap(map);
    // The current id is both the lookup key and the default, so an unmapped id is kept.
    configurationId = (String)CollectionUtils.getOrDefault(map, configurationId, configurationId);
  }

  @Override
  public void readFromDOM(Element anElement) {
    super.readFromDOM(anElement);
    configurationId = anElement.getAttribute(ConfigurableTable.DIALOG_CONFIGURATION_ID_ATTR);
    // getElementsByTagName matches param elements at any depth below this element, in document
    // order, not only direct children.
    NodeList params = anElement.getElementsByTagName(ConfigurableTable.PARAM_EL);
    if (params != null) {
      for (int i = 0; i < params.getLength(); i++) {
        Node child = params.item(i);
        if (child instanceof Element) {
          Element el = (Element)child;
          String key = el.getAttribute(ConfigurableTable.PARAM_KEY_ATTR);
          String value = el.getAttribute(ConfigurableTable.PARAM_VALUE_ATTR);
          String errorMsgKey = null;
          // The key is checked first, so an element missing both attributes reports only the key.
          // Incomplete elements are logged and skipped. An attribute that is present but empty is
          // accepted.
          if (!el.hasAttribute(ConfigurableTable.PARAM_KEY_ATTR)) {
            errorMsgKey = ConfigurableTable.PARAM_KEY_ATTR;
          } else if (!el.hasAttribute(ConfigurableTable.PARAM_VALUE_ATTR)) {
            errorMsgKey = ConfigurableTable.PARAM_VALUE_ATTR;
          }
          if (errorMsgKey != null) {
            getLogger().error("Incomplete {} declaration: {} is missing for element:{}",
                new Object[] { ConfigurableTable.PARAM_EL, errorMsgKey, el });
          } else {
            putConfigurationParam(key, value);
          }
        }
      }
    }
  }

  @Override
  protected void populatePopupMenu(JPopupMenu menu) {
    super.populatePopupMenu(menu);
    // Adds the configuration id and parameters to the button's popup menu as labelled info
    // entries.
    ActionScope.addInfoItems(menu, new Object[] { "Configuration id", configurationId,
        "Configuration parameters", configurationParams});
  }

  @Override
  public String getPreferredPrefix() {
    String result;
    if (!StringUtils.isEmpty(configurationId)) {
      // For example, id "export" gives the TARGET prefix followed by "_export". An empty id falls
      // back to the superclass prefix.
      result = ComponentPrefix.TARGET.getPrefix() + "_" + configurationId;
    } else {
      result = super.getPreferredPrefix();
    }
    return result;
  }

  @Override
  public String toString() {
    return ToStringBuilder.build(this, new Object[] { "configurationId", configurationId,
        "configurationParams", configurationParams});
  }

}
