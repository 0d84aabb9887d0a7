package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.toolbar.ToolbarElement;
import com.calbetra.actionitems.toolbar.ToolbarItem;
import com.calbetra.actionitems.toolbar.jaxb.ActionToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.DialogToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.FormCollectionToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.FormToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.StandardToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.ToolbarConfig;
import com.calbetra.actionitems.toolbar.jaxb.ToolbarSeparatorConfig;
import com.calbetra.forms.swing.QuickAccessCombo;
import com.calbetra.forms.swing.QuickAccessComboException;
import com.calbetra.swing.BaseToolBar;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.IdentifiedComponent;
import com.calbetra.swing.ToolbarButton;
import com.calbetra.swing.actions.ISwingAction;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * This class constructs a {@link BaseToolBar} from a {@link ToolbarConfig}, that is 
 * typically loaded from a action items configuration.
 * <p>
 * The toolbar items are added to the toolbar in the exact order they appear.
 */
public class ToolbarBuilder extends ActionItemBuilder {

	/**
	 * Constructs the toolbar by adding the items from the {@link ToolbarConfig} onto the given {@link BaseToolBar}.
	 * The items are added in the exact order as in the config.
	 */
	public void buildToolbar(ToolbarConfig config,
			BaseToolBar toolbar, FormsDesktop frame) {
		// Items are dispatched by their config type in config order; an element of any other type
		// is skipped without error.
		for (ToolbarElement item : config.getItems()) {
			if (item instanceof StandardToolbarItemConfig) {
				addStandardItem(toolbar, (StandardToolbarItemConfig) item, frame);
			} else if (item instanceof ActionToolbarItemConfig) {
				addIconItem(toolbar, (ActionToolbarItemConfig) item, frame);
			} else if (item instanceof DialogToolbarItemConfig) {
				addLabeledItem(toolbar, (DialogToolbarItemConfig) item, frame);
			} else if (item instanceof FormToolbarItemConfig) {
				addFormItem(toolbar, (FormToolbarItemConfig) item, frame);
			} else if (item instanceof FormCollectionToolbarItemConfig) {
				addFormCollectionItem(toolbar, (FormCollectionToolbarItemConfig) item, frame);
			} else if (item instanceof ToolbarSeparatorConfig) {
				toolbar.addSeparator();
				// addSeparator appends the separator last, so the final component is the one just
				// added; this is how its visibility is applied from the config.
				Component separator = toolbar.getComponent(toolbar.getComponentCount() - 1);
				separator.setVisible(item.isVisible());
			}
		}
	}

	/**
	 * Adds a standard item onto the toolbar, depending on the specific standard one. Items
	 * whose command is not enabled are skipped.
	 */
	protected void addStandardItem(BaseToolBar toolbar, StandardToolbarItemConfig item,
			FormsDesktop frame) {
		// A standard item with no command is always added; one whose command is disabled on the
		// frame is left off the toolbar entirely rather than being shown disabled.
		if ((item.getCommand() != null) && (!frame.isCommandEnabled(item.getCommand()))) {
			return;
		}
		switch (item.getStandardItem()) {
			case PREVIOUS_PAGE:
				ToolbarButton navLeftButton = createToolbarButton(actionFor(item, frame), iconFor(item, frame), frame);
                // Navigation buttons take their enabled state from the form cache's page suppliers
                // rather than from the action alone.
                navLeftButton.setEnabledSupplier(frame.getFormCache().getPreviousPageSupplier());
                addComponent(toolbar, item, navLeftButton, frame);
				break;
			case NEXT_PAGE:
                ToolbarButton navRightButton = createToolbarButton(actionFor(item, frame), iconFor(item, frame), frame);
                navRightButton.setEnabledSupplier(frame.getFormCache().getNextPageSupplier());
                addComponent(toolbar, item, navRightButton, frame);
				break;
			case QUICK_SEARCH:
				try {
					QuickAccessCombo quickAccessCombo = new QuickAccessCombo(frame);
					// The quick search combo is pinned to 200 by 20 pixels by setting all four
					// sizes, so the toolbar layout can neither stretch nor shrink it.
					Dimension comboSize = new Dimension(200, 20);
			        quickAccessCombo.setSize(comboSize);
			        quickAccessCombo.setPreferredSize(comboSize);
			        quickAccessCombo.setMaximumSize(comboSize);
			        quickAccessCombo.setMinimumSize(comboSize);
			        addComponent(toolbar, item, quickAccessCombo, frame);
				} catch (QuickAccessComboException e) {
					// Just ignore the error, and don't show quick access combo in this case.
				}
				// If the combo cannot be created, nothing is added for this item and the rest of
				// the toolbar is still built.
				break;
			default: {
				addDefaultItem(toolbar, item, frame);
				break;
			}
		}
	}
	
	/**
	 * Adds the given component configured with the given {@link ToolbarItem}
	 */
	protected void addComponent(BaseToolBar toolbar, ToolbarItem itemConfig, Component component, FormsDesktop frame) {
		// A null component is ignored, so callers may pass the result of a failed creation.
		if (component != null) {
			if (component instanceof IdentifiedComponent) {
				((IdentifiedComponent)component).setId(itemConfig.getId());
			}
			// Button components are additionally configured from the item id.
			if (component instanceof AbstractButton) {
				configureItem((AbstractButton)component, itemConfig.getId(), frame);
			}
			// Visibility is applied after the component is added, so hidden items still occupy
			// their slot and can be shown later by id.
			toolbar.add(component);
			component.setVisible(itemConfig.isVisible());
		}
	}
	
	/**
	 * Adds a default item onto the toolbar, with an action that is appropriate for the 
	 * standard item type. 
	 */
	protected void addDefaultItem(BaseToolBar toolbar, StandardToolbarItemConfig item, FormsDesktop frame) {
		IdentifiedButton button = createButton(actionFor(item, frame), null, iconFor(item, frame), frame);
		addComponent(toolbar, item, button, frame);
	}
	
	/**
	 * Gets the icon to use for an item, falling back to the "empty" icon.
	 */
	protected Icon iconFor(ToolbarItem item, FormsDesktop frame) {
		// The item id is the icon key; "empty" is the key used when no icon exists for that id.
		return frame.loadIconForKey(item.getId(), "empty");
	}
	
	/**
	 * Returns the action that is defined for a default standard item type 
	 */
	protected Action actionFor(StandardToolbarItemConfig item, FormsDesktop frame) {
		return createStandardAction(item.getId(), item.getCommand(), frame);
	}
	
	/**
	 * Creates a button, with the action, text and icon sent 
	 */
	protected IdentifiedButton createButton(Action action, String text, Icon icon, FormsDesktop frame) {
		IdentifiedButton button = new IdentifiedButton(action);
		// A null text gives an icon-only button; text and icon are centred on top of each other.
		button.setText(text);
		button.setIcon(icon);
		button.setFont(frame.getButtonFont());
		button.setHorizontalTextPosition (SwingConstants.CENTER);
		button.setVerticalTextPosition (SwingConstants.CENTER);
		return button; 
	}
	
	/**
	 * Creates the toolbar button used for the navigation items.
	 */
	protected ToolbarButton createToolbarButton(Action action, Icon icon, FormsDesktop frame) {
	    ToolbarButton button = new ToolbarButton(frame, action);
	    button.setButtonIcon(icon);
	    button.setFont(frame.getButtonFont());
	    return button; 
	}
	
	/**
	 * Adds an item with text and icon, using the descriptor's localized text and the document icon. 
	 */
	protected void addLabeledItem(BaseToolBar toolbar, ToolbarItem item, FormsDesktop frame) {
		String text = frame.getDescriptor().getText(item.getId(), frame.getLocale());
		Icon icon = frame.loadDocumentIcon(item.getId());
		addActionItem(toolbar, item, text, icon, frame);
	}

	/**
	 * Adds an item with icon only.
	 */
	protected void addIconItem(BaseToolBar toolbar, ToolbarItem item, FormsDesktop frame)  {
		addActionItem(toolbar, item, null, iconFor(item, frame), frame);
	}

	/**
	 * Adds an item with the given action id, using the given text and icon for the button
	 */
	protected void addActionItem(BaseToolBar toolbar, ToolbarItem item, String text, 
			Icon icon, FormsDesktop frame) {
		// An id with no mapped action is logged and skipped, so a misconfigured id never aborts
		// the toolbar build.
		ISwingAction action = findAction(item.getId(), frame);
		if (action != null) {
			IdentifiedButton button = createButton(action, text, icon, frame);
			addComponent(toolbar, item, button, frame);
		} else {
			getLogger().error("No mapping found for desktop action with id:{}", item.getId());
		}
	}

	/**
	 * Adds a form item by delegating to the frame's toolbar controller.
	 */  
	protected void addFormItem(BaseToolBar toolbar, FormToolbarItemConfig item, FormsDesktop frame) {
		// Form items are built by the frame's toolbar controller, which catches and logs its own
		// failures.
		frame.getToolBarBuilder().addFormItem(toolbar, item);
	}

	/**
	 * Adds a form collection item by delegating to the frame's toolbar controller. 
	 */
	protected void addFormCollectionItem(BaseToolBar toolbar, FormCollectionToolbarItemConfig item, FormsDesktop frame) {
		frame.getToolBarBuilder().addFormCollectionItem(toolbar, item);
	}
}
