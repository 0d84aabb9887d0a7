/*
 * Opens a dialog whose target, description, title, context and component mapping come from a
 * dialog configuration. The data model looks that configuration up by id, context and parameters.
 * refresh loads the configuration and sets the action id from it before the inherited enablement
 * check. The prepare and configure hooks apply the component mapping and the title, and they stop
 * the dialog from opening when no configuration was found.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.core.event.EventContext;
import com.calbetra.fk.api.config.DialogConfiguration;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.model.DataModel;
import com.calbetra.fk.api.ui.callback.ActionCallback;
import com.calbetra.forms.swing.controller.ConfigurableDialogController;
import com.calbetra.swing.ComponentEnumeration;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.Remappable;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.util.ActionScope;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Map;

public class ConfigurableDialogAction extends DialogAction {

	private static final long serialVersionUID = 7394640779079897748L;

	private String dialogConfigId;

	private Map<String, String> parameters;

	/**
	 * Set by each lookup in refresh and null when none is found; prepareDialog and configureDialog
	 * return false while it is null.
	 */
	private DialogConfiguration configuration;
	

	public ConfigurableDialogAction(Window window, DataModel model, String dialogConfigId,
		Map<String, String> parameters) {
		super(window, model);
		this.dialogConfigId = dialogConfigId;
		this.parameters = parameters;
	}

	@Override
	public ISwingAction copy() {
		// Unlike the base copy, this does not carry over the controller or the context id, and the
		// copy shares the same parameters map.
		return new ConfigurableDialogAction(window, getDataModel(), dialogConfigId, parameters);
	}

	@Override
	public void refresh() {
		// The lookup runs only with a config id and a resolved context; otherwise the previous
		// configuration and action id stay in place.
		if (dialogConfigId != null && getResolvedContext() != null) {
			configuration = getDataModel().getDialogConfiguration(dialogConfigId, getResolvedContext(), parameters);
			if (configuration != null) {
				setActionId(configuration.getTargetDialogId());
				setShortDescription(configuration.getDescription(getEffectiveContext(),
					ActionScope.getLocale((Component) window)));
			} else {
				getLogger().error(
					"No configurable-dialog configuration with id '{}' was found in model '{}'.", dialogConfigId,
					getDataModel().getModelId());
			}
		}
		// Runs after the lookup, so the enablement check sees the target dialog id just set.
		super.refresh();
	}

	@Override
	protected DataContext getEffectiveContext() {
		// The dialog and its title see the context as adapted by the configuration, not the raw
		// effective context.
		return effectiveContext == null ? null : configuration.adaptContext(effectiveContext);
	}

	@Override
	protected boolean prepareDialog(IFDialog iFDialog) {
		if(configuration != null) {
			remapComponents(iFDialog.getContentPane(), configuration.getComponentMapping());
	        return super.prepareDialog(iFDialog);
		}
		return false;
	}
	
	@Override
	protected boolean configureDialog(IFDialog iFDialog) {
		if(configuration != null) {
			iFDialog.setTitle(configuration.getTitle(getEffectiveContext(),
				ActionScope.getLocale((Component) window)));
	        return super.configureDialog(iFDialog);
		}
		return false;
	}
	
	protected void remapComponents(Container c, Map<String, String> mapping) {
		// The container itself is remapped first, then each component the enumeration yields.
		remapComponent(c, mapping);
		
		ComponentEnumeration allComponents = new ComponentEnumeration(c, false);
		while(((Enumeration) allComponents).hasMoreElements()) {
			Component nextComponent = (Component) ((Enumeration) allComponents).nextElement();
            remapComponent(nextComponent, mapping);
        }
	}
		
	protected void remapComponent (Component c, Map<String, String> mapping) {
		if(c instanceof Remappable) {
			((Remappable)c).remap(mapping);
		}
	}
	
	@Override
	public DialogController createController(DataContext dialogContext, IFDialog dialog, EventContext ace, AbstractController ctrl, ActionCallback callback) {
		return new ConfigurableDialogController(dialogContext, getDataModel(), dialog, configuration, ace, ctrl, callback);
	}
	
	public static String combineKey(String baseKey, Map<String, String> parameters) {
		// Appends the map's string form. For a HashMap holding a=1, key "dlg" gives "dlg{a=1}",
		// and a null map gives "dlgnull".
		return baseKey + parameters;
	}
}
