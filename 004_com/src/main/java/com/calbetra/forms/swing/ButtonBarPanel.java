/*
 * Builds a single-row bar of dialog buttons in a GridBagLayout and keeps it in step with a
 * ButtonBarConfig. Buttons are created on first request and cached per id in four maps (standard,
 * model-action, text and label), so a rebuild reuses the same instance for the same id.
 * updateButtons clears and refills the three dynamic caches, removes all components and adds them
 * again, either in a fixed default order or in the order of the layout's elements.
 * updateButtonStates then applies visibility, enablement, text and icons to the standard buttons,
 * sets the default button and equalizes preferred sizes per row and axis. The standard buttons are
 * created in the constructor, so they exist before any config arrives.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.Platform;
import com.calbetra.util.TextResolver;
import com.calbetra.prefs.Preferences2;
import com.calbetra.dialogsview.jaxb.ButtonType;
import com.calbetra.fk.api.dialog.actions.ModelActionHandler;
import com.calbetra.fk.api.dialog.buttons.ButtonConfig;
import com.calbetra.fk.api.dialog.buttons.ButtonLayout;
import com.calbetra.fk.api.dialog.buttons.ButtonSpec;
import com.calbetra.fk.api.dialog.buttons.LabelButtonConfig;
import com.calbetra.fk.api.dialog.buttons.ModelActionButtonSpec;
import com.calbetra.fk.api.dialog.buttons.SpacerSpec;
import com.calbetra.fk.api.dialog.buttons.StandardButtonId;
import com.calbetra.fk.api.dialog.buttons.TextButtonConfig;
import com.calbetra.fk.impl.controller.buttons.ButtonBarConfig;
import com.calbetra.messages.IconNames;
import com.calbetra.swing.BaseAction;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.ModelActionContext;
import com.calbetra.swing.SizeAxis;
import com.calbetra.swing.actions.IFSwingHandledModelAction;
import com.calbetra.swing.actions.ISwingAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ButtonBarPanel extends BasePanel {
	private static final long serialVersionUID = 8841300014677152266L;

	/**
	 * Text buttons keyed by config id; setupTextButtons clears and refills this map on each
	 * updateButtons call.
	 */
	private Map<String, BaseAction> textButtons;
	/**
	 * Label buttons keyed by config id; refilled by setupLabelButtons on each updateButtons call.
	 */
	private Map<String, ConfigurableDialogButton> labelButtons;
	/**
	 * Model-action buttons keyed by action id; setDefaultButton2 also looks ids up here.
	 */
	private Map<String, IdentifiedButton> modelActionButtons;
	/**
	 * Standard buttons keyed by id; only configureStandardButtons clears this map.
	 */
	private Map<StandardButtonId, IdentifiedButton> standardButtons;

	/**
	 * Last default button id applied to the root pane; updateDefaultButton compares against it to
	 * skip redundant updates.
	 */
	private StandardButtonId defaultButtonId;

	public ButtonBarPanel() {
		// make sure the standard buttons are immediately available
		configureStandardButtons();
		setLayout(new GridBagLayout());
	}

	/**
	 * Returns the cached button for id, or creates one whose text is the id's name until
	 * updateButtonStates sets the configured text. The map is created on demand, which also covers
	 * the first call made from the constructor.
	 */
	protected IdentifiedButton standardButton(StandardButtonId id) {
		if (standardButtons == null)
			standardButtons = new HashMap<StandardButtonId, IdentifiedButton>();

		IdentifiedButton button = standardButtons.get(id);
		if (button == null) {
			button = new IdentifiedButton();
			button.setText(id.name());

			button.setIconSize(0);

			standardButtons.put(id, button);
		}
		return button;
	}

	/**
	 * Same lookup-or-create pattern as standardButton, but the new button is not default capable
	 * and its initial text is the action id.
	 */
	protected IdentifiedButton modelActionButton(String id) {
		if (modelActionButtons == null)
			modelActionButtons= new HashMap<String, IdentifiedButton>();

		IdentifiedButton button = modelActionButtons.get(id);
		if (button == null) {
			button = new IdentifiedButton();
			button.setIconSize(0);
			button.setDefaultCapable(false);
			button.setText(id);

			modelActionButtons.put(id, button);
		}
		return button;
	}

	/**
	 * Lookup-or-create for text buttons; unlike the standard and model-action buttons these use
	 * icon size 1.
	 */
	protected BaseAction textButton(String id) {
		if (textButtons == null)
			textButtons = new HashMap<String, BaseAction>();

		BaseAction action = textButtons.get(id);

		if (action == null) {
			action = new BaseAction();
			action.setIconSize(1);
			action.setDefaultCapable(false);
			action.setText(id);
			textButtons.put(id, action);
		}

		return action;
	}

	/**
	 * Lookup-or-create for label buttons, with the same initial settings as text buttons.
	 */
	protected ConfigurableDialogButton labelButton(String id) {
		if (labelButtons == null)
			labelButtons = new HashMap<String, ConfigurableDialogButton>();

		ConfigurableDialogButton button = labelButtons.get(id);

		if (button == null) {
			button = new ConfigurableDialogButton();
			button.setIconSize(1);
			button.setDefaultCapable(false);
			button.setText(id);
			labelButtons.put(id, button);
		}

		return button;
	}

	/**
	 * Clearing the cache first makes standardButton create fresh instances, so bindings and
	 * listeners are set up once on each new button. Each button gets its type's default
	 * accelerators bound with this panel as the scope, its default mnemonic if any, and this panel
	 * as action listener.
	 */
	protected void configureStandardButtons() {
		if (standardButtons != null)
			standardButtons.clear();

		for (StandardButtonId buttonId: StandardButtonId.all()) {
			IdentifiedButton button = standardButton(buttonId);

			ButtonType type = buttonId.getButtonType();
			KeyStroke[] accelerators = type.getDefaultAccelerators();
			if (accelerators != null) {
				for (KeyStroke ks: accelerators) {
					ActionScope.bindKeyStroke(button, ks, this);
				}
			}
			Character mnemonic = type.getDefaultMnemonic();
			if (mnemonic != null) {
				button.setMnemonic(mnemonic);
			}

			button.addActionListener(this);
		}
	}

	/**
	 * Recreates the model-action buttons, each driven by an IFSwingHandledModelAction that uses
	 * the action context of the enclosing IFDialog. The panel must already sit inside an IFDialog;
	 * if not, an error is logged and no action is attached. In that case the later layout step
	 * still creates plain buttons for those ids through modelActionButton. A null or empty list
	 * only clears the cache.
	 */
	protected void setupModelActions(List<ModelActionHandler> buttonIds) {
		if (modelActionButtons != null)
			modelActionButtons.clear();

		if (buttonIds != null && buttonIds.size() > 0) {
			IFDialog dlg = (IFDialog)ActionScope.findAncestor(IFDialog.class, this);
			if (dlg != null) {
				ModelActionContext ctx = (ModelActionContext) dlg.getActionContext();
			
				for (ModelActionHandler buttonId: buttonIds) {
					IdentifiedButton button = modelActionButton(buttonId.getActionId());
	
					ISwingAction action = new IFSwingHandledModelAction(buttonId, ctx);
					action.setOwnerComponent(getOwnerComponent());
					button.setAction(action);
				}
			} else {
				getLogger().error("Could not find parent {} => cannot set up the actions for modelActionHandlers:{}", 
						IFDialog.class.getName(), buttonIds);
			}
		}
	}

	/**
	 * Copies icon, text and orientation from a config onto a button. An icon id is mapped through
	 * IconNames; if no mapping exists the error is logged and the current icon name is kept. A
	 * null icon id leaves the icon untouched. getOrientation must not return null.
	 */
	protected void applyButtonConfig(BaseAction button, ButtonConfig config) {
		String iconId = config.getIconId();
		if (iconId != null) {
			String iconName = IconNames.lookup(iconId);
			if (iconName != null) {
				button.setIconName(iconName);
			} else {
				getLogger().error("{} with id {} has icon id {}, " +
						"but no icon name corresponding to this id was found. "
						+ "Please set up a mapping in {}",
						new Object[] { config.getClass().getName(), config.getId(), iconId, IconNames.class.getName() }
				);
			}
		}
		button.setText(config.getText());
		boolean topDown = config.getOrientation().isTopDown();
		button.setTopDown(topDown);
	}

	/**
	 * Recreates the text buttons from their configs; the important flag is set before the shared
	 * icon, text and orientation settings.
	 */
	protected void setupTextButtons(List<TextButtonConfig> configs) {
		if (textButtons != null)
			textButtons.clear();

		if (configs != null && configs.size() > 0) {
			for (TextButtonConfig config: configs) {
				BaseAction button = textButton(config.getId());
				boolean important = config.isImportant();
				button.setImportant(important);
				applyButtonConfig(button, config);
			}
		}
	}

	/**
	 * Recreates the label buttons, copying configuration id and parameters before the shared
	 * settings.
	 */
	protected void setupLabelButtons(List<LabelButtonConfig> configs) {
		if (labelButtons != null)
			labelButtons.clear();

		if (configs != null && configs.size() > 0) {
			for (LabelButtonConfig config: configs) {
				ConfigurableDialogButton button = labelButton(config.getId());
				button.setConfigurationId(config.getConfigurationId());
				button.setConfigurationParams(config.getConfigurationParams());
				applyButtonConfig(button, config);
			}
		}
	}

	/**
	 * Spacers are new each call and are not cached; their sizing comes from the sizePref passed to
	 * addButton.
	 */
	protected Component newSpacer() {
		JPanel spacer = new JPanel();
		return spacer;
	}

	public void updateButtons(ButtonBarConfig btnConfig) {
		// Removing every component first stops buttons from an earlier call from staying in the
		// bar next to the newly added ones.
		removeAll();

		// for the moment clear all the dynamically added buttons every time
		// updateButtons is called
		List<ModelActionHandler> modelActionConfigs = btnConfig.getModelActionHandlers();
		// The caches are refilled before layout, so the lookups below return the newly configured
		// instances.
		setupModelActions(modelActionConfigs);

		List<LabelButtonConfig> labelConfigs = btnConfig.getLabelButtons();
		setupLabelButtons(labelConfigs);

		List<TextButtonConfig> textConfigs = btnConfig.getTextButtons();
		setupTextButtons(textConfigs);

		ButtonLayout layoutConfig = btnConfig.getLayout();
		// Without a layout or a layout button list, a default order is used. For example, two
		// label configs, one text config and no model actions put the label buttons in columns
		// 0–1, the text button in 2, RESTORE in 3, a stretching spacer in 4, REVERSE and PROCEED
		// in 5–6, a 4-pixel spacer in 7, and OK and CANCEL in 8–9.
		if (layoutConfig == null || layoutConfig.getButtons() == null) {
			// no layout instruction => use default layout:
			int ix = 0;
			if (labelConfigs != null) {
				// label buttons at the beginning of the button bar
				for (LabelButtonConfig config: labelConfigs) {
					addButton(labelButton(config.getId()), -1, ix++);
				}
			}
			if (textConfigs != null) {
				for (TextButtonConfig config: textConfigs) {
					addButton(textButton(config.getId()), -1, ix++);
				}
			}
			if (modelActionConfigs != null) {
				for (ModelActionHandler config: modelActionConfigs) {
					addButton(modelActionButton(config.getActionId()), -1, ix++);
				}
			}
			addButton(standardButton(StandardButtonId.RESTORE), -1, ix++);
			// A null sizePref makes this spacer absorb all extra width, pushing the following
			// buttons to the right.
			addButton(newSpacer(), null, ix++);
			addButton(standardButton(StandardButtonId.REVERSE), -1, ix++);
			addButton(standardButton(StandardButtonId.PROCEED), -1, ix++);
			addButton(newSpacer(), 4, ix++);
			addButton(standardButton(StandardButtonId.OK), -1, ix++);
			addButton(standardButton(StandardButtonId.CANCEL), -1, ix++);
		} else {
			int ix = 0;
			// The raw cast is needed because layout elements can be StandardButtonId values as
			// well as ButtonSpec objects; buttonForElement handles both.
			List<Object> specs = (List<Object>) (List) layoutConfig.getButtons();
			for (Object spec: specs) {
				IdentifiedButton button = buttonForElement(spec);
				if (button != null) {
					if (spec instanceof ModelActionButtonSpec) {
						ModelActionButtonSpec buttonSpec = (ModelActionButtonSpec) spec;
						// If the icon resource is not found, loadIcon returns null and the
						// button's icon is cleared.
						ImageIcon icon = loadIcon(buttonSpec.getIconRef());
						button.setIcon(icon);
					}
					addButton(button, -1, ix++);
				} else if (spec instanceof SpacerSpec) {
					// A null width makes the spacer stretch; a positive width fixes its preferred
					// width.
					Integer spacePref =
						((SpacerSpec) spec).getWidth();
					addButton(newSpacer(), spacePref, ix++);
				} else {
					// Unrecognized elements are logged and skipped without using up a column
					// index.
					getLogger().error("Unrecognized button type {} in buttonConfig:{}",
							spec.getClass().getName(), btnConfig
					);
				}
			}
		}
	}

	/**
	 * Resolves the reference through Platform.resourcePath and looks it up relative to this class;
	 * returns null when no such resource exists.
	 */
	private ImageIcon loadIcon(String iconRef) {
		ImageIcon icon = null;
		String name = Platform.resourcePath(iconRef, 0, false);
		URL fileURL = getClass().getResource(name);
		if (fileURL != null) {
			icon = new ImageIcon(fileURL);
		}
		return icon;
	}

	protected IdentifiedButton buttonFor(ButtonSpec spec) {
		// The casts through Object allow the StandardButtonId check whatever the static relation
		// between the two types. Spec types not matched here give null.
		if ((Object) spec instanceof StandardButtonId) {
			StandardButtonId signal = (StandardButtonId) (Object) spec;
			return standardButton(signal);
		}
		else if (spec instanceof LabelButtonConfig) {
			LabelButtonConfig config = (LabelButtonConfig) spec;
			return labelButton(config.getId());
		}
		else if (spec instanceof TextButtonConfig)
			return textButton(((TextButtonConfig) spec).getId());
		else if (spec instanceof ModelActionButtonSpec)
			return modelActionButton(((ModelActionButtonSpec) spec).getActionId());
		else
			return null;
	}

	/**
	 * Maps a raw layout element to its button; anything that is neither a StandardButtonId nor a
	 * ButtonSpec gives null, which updateButtons relies on to detect spacers and unknown entries.
	 */
	private IdentifiedButton buttonForElement(Object element) {
		if (element instanceof StandardButtonId)
			return standardButton((StandardButtonId) element);
		return element instanceof ButtonSpec ? buttonFor((ButtonSpec) element) : null;
	}

	/**
	 * Sets the root pane's default button when the configured id changed or the root pane has
	 * none. A null id is stored but does not clear an existing default. Any Throwable, including
	 * one caused by a missing root pane, is logged instead of propagated.
	 */
	protected void updateDefaultButton(ButtonBarConfig btnConfig) {
		try {
			StandardButtonId newDefaultButtonId = btnConfig.getDefaultButton();
			if (defaultButtonId != newDefaultButtonId || getRootPane().getDefaultButton() == null) {
				// need to update the default button in this case
				defaultButtonId = newDefaultButtonId;
				if (defaultButtonId != null)
					getRootPane().setDefaultButton(standardButton(defaultButtonId));
			}
		} catch(Throwable t) {
			getLogger().error("Error updating default button for buttonConfig:{}", btnConfig, t);
		}
	}

	/**
	 * Only standard buttons are updated here. Hidden buttons keep their previous properties and
	 * are left out of the size equalization.
	 */
	public void updateButtonStates(ButtonBarConfig btnConfig) {
		updateDefaultButton(btnConfig);

		Set<IdentifiedButton> activeButtons = new HashSet<IdentifiedButton>();

		// update the standard buttons:
		for (StandardButtonId buttonId: StandardButtonId.all()) {
			IdentifiedButton button = standardButton(buttonId);
			boolean active = btnConfig.isVisible(buttonId);
			button.setVisible(active);
			if (active) {
				activeButtons.add(button);

				boolean enabled = btnConfig.isEnabled(buttonId);
				String command = btnConfig.getActionCommand(buttonId);

				button.setEnabled(enabled);
				button.setActionCommand(command);
				button.setText(TextResolver.resolve(btnConfig.getText(buttonId)));
				button.setToolTipText(btnConfig.getToolTipText(buttonId));

				String iconId = btnConfig.getIconId(buttonId);
				String iconName = null;
				if (iconId != null) {
					// Icon ids for standard buttons are resolved through Preferences2, not through
					// IconNames as in applyButtonConfig.
					iconName = Preferences2.getInstance().getIconName(iconId);
				}
				// With no icon id this sets a null name, clearing any icon left from an earlier
				// config.
				button.setIconName(iconName);
				
				// getTextPosition must not return null for a visible button.
				button.setHorizontalTextPosition(btnConfig.getTextPosition(buttonId).getValue());
			}
		}
		layoutButtons(btnConfig, activeButtons);
		repaint();
	}

	/**
	 * With a layout, each axis follows that layout's row groups; without one, all active buttons
	 * are matched on both width and height, because equalizeWidths works on whichever axis it is
	 * given.
	 */
	protected void layoutButtons(ButtonBarConfig btnConfig, Iterable<IdentifiedButton> activeButtons) {
		ButtonLayout layoutConfig = btnConfig.getLayout();
		if (layoutConfig != null) {
			layoutRows(layoutConfig, activeButtons, layoutConfig.getWidthRows(), SizeAxis.WIDTH);
			layoutRows(layoutConfig, activeButtons, layoutConfig.getHeightRows(), SizeAxis.HEIGHT);
		} else {
			equalizeWidths(activeButtons, SizeAxis.WIDTH);
			equalizeWidths(activeButtons, SizeAxis.HEIGHT);
		}
	}

	/**
	 * Each row's buttons get a common extent on this axis. Layout elements that appear in no row
	 * then have their preferred size recomputed. Without rows, all active buttons are matched
	 * together.
	 */
	protected void layoutRows(ButtonLayout layoutConfig,
			Iterable<IdentifiedButton> activeButtons,
			List<List<ButtonSpec>> rows,
			SizeAxis axis) {

		if (rows != null) {
			matchRowWidths(rows, axis);
			matchButtonSizes(findUnusedButtons(layoutConfig, rows), axis);
		} else {
			equalizeWidths(activeButtons, axis);
		}
	}

	/**
	 * Returns the layout elements that appear in no row. Set semantics merge duplicate elements,
	 * and membership depends on the specs' equals and hashCode.
	 */
	protected Collection<ButtonSpec> findUnusedButtons(ButtonLayout layoutConfig, List<List<ButtonSpec>> rows) {
		Collection<ButtonSpec> unusedSpecs = new HashSet<ButtonSpec>();
		{
			Collection<ButtonSpec> usedSpecs = new HashSet<ButtonSpec>();
			for (List<ButtonSpec> row: rows) {
				usedSpecs.addAll(row);
			}
			for (Object spec: (List<Object>) (List) layoutConfig.getButtons()) {
				if (!usedSpecs.contains(spec))
					((Collection) unusedSpecs).add(spec);
			}
		}
		return unusedSpecs;
	}

	/**
	 * Rows are matched independently; row elements with no button, such as spacers, are skipped.
	 */
	protected void matchRowWidths(List<List<ButtonSpec>> rows, SizeAxis axis) {
		if (rows != null) {
			for (List<ButtonSpec> row: rows) {
				List<IdentifiedButton> rowButtons = new ArrayList<IdentifiedButton>();
				for (Object spec: row) {
					IdentifiedButton button = buttonForElement(spec);
					if (button != null)
						rowButtons.add(button);
				}
				equalizeWidths(rowButtons, axis);
			}
		}
	}

	/**
	 * Two passes over the buttons: first the largest extent along the axis, then every button is
	 * resized to it. For example, widths 80, 95 and 70 all become 95. The Iterable must support
	 * being iterated twice. An empty one does nothing.
	 */
	protected void equalizeWidths(Iterable<IdentifiedButton> buttons, SizeAxis axis) {
		int metricSize = 0;
		for (IdentifiedButton button: buttons) {
			Dimension dim = button.getPreferredSize();
			int amount = axis.extent(dim);
			metricSize = Math.max(metricSize, amount);
		}
		for (IdentifiedButton button: buttons) {
			Dimension oldSize = button.getPreferredSize();
			Dimension newSize = axis.resize(metricSize, oldSize);
			button.setPreferredSize(newSize);
		}
	}

	protected void matchButtonSizes(Iterable<ButtonSpec> linkConfigs, SizeAxis axis) {
		for (Object linkConfig: linkConfigs) {
			IdentifiedButton button = buttonForElement(linkConfig);
			if (button != null) {
				applyPreferredSize(button, axis);
			}
		}
	}

	/**
	 * Clearing the override makes getPreferredSize return the computed size, which axis.merge
	 * combines with the size set before.
	 */
	protected void applyPreferredSize(IdentifiedButton button, SizeAxis axis) {
		Dimension buttonPref = button.getPreferredSize();
		button.setPreferredSize(null);
		Dimension recompPref = button.getPreferredSize();
		Dimension newPref = axis.merge(recompPref, buttonPref);
		button.setPreferredSize(newPref);
	}

	/**
	 * Every component goes on row 0 at column ix. A null sizePref fills horizontally with weight
	 * 1, so such components share the extra width. A positive value fixes the preferred width and
	 * keeps the current height. Zero or negative (every button is added with -1) adds a 4-pixel
	 * gap to the component's right.
	 */
	protected void addButton(Component comp, Integer sizePref, int ix) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = ix;
		constraints.gridy = 0;

		if (sizePref == null) {
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
		} else if (sizePref > 0) {
			Dimension current = comp.getPreferredSize();
			Dimension newPref = new Dimension(sizePref, current.height);
			comp.setPreferredSize(newPref);
		} else {
			// small space between buttons
			Insets gap = new Insets(0,0,0,4);
			constraints.insets = gap;
		}

		add(comp, constraints);
	}

	/**
	 * Only model-action buttons can be made default here; an unknown id, or no model-action
	 * buttons yet, is ignored.
	 */
	public void setDefaultButton2(String actionId) {
		if (modelActionButtons != null) {
			IdentifiedButton button = modelActionButtons.get(actionId);
			if (button != null) {
				getRootPane().setDefaultButton(button);
			}
		}
	}

}
