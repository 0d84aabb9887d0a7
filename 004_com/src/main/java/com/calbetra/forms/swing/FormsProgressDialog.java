/*
 * Builds a wizard dialog whose content is a GridBag panel holding top and bottom edge panels, a
 * right edge panel and a split pane; the split pane's left side is a navigation container made of
 * the left edge panel and a detail panel. updatePanel asks the current step's WizardHandler for a
 * component and a PanelLocation, then places that component in the matching edge panel through
 * getEdgePanel. It keeps the handler while the step type still fits and replaces it when the type
 * changes. The toggle button sends the TOGGLE command through DialogAction2, which flips
 * navigationVisible and calls setNavigationVisible to show or hide the navigation parts and resize
 * the window. resizeToContent sizes the window from the packed preferred size, or from a
 * preference dimension on the first layout only. The sub-panels are created lazily by their
 * getters and cached in fields.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.Platform;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHost;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.wizard.WizardState;
import com.calbetra.fk.api.wizard.step.WizardStep;
import com.calbetra.fk.api.wizard.step.basic.Empty;
import com.calbetra.fk.impl.controller.base.Controller;
import com.calbetra.fk.impl.state.ValueState;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.PanelLocation;
import com.calbetra.swing.TitleBorder;
import com.calbetra.prefs.Preferences2;
import com.calbetra.prefs.PreferenceUtils;
import com.calbetra.wizard.handler.WizardFactory;
import com.calbetra.wizard.handler.WizardHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FormsProgressDialog extends AbstractFormsDialog {

	private static final long serialVersionUID = 1006931591802504274L;
	
	/**
	 * Static and shared by every instance. The splitter is enabled only when this flag is true and
	 * the navigation is visible.
	 */
	public static boolean s_spliterEnabled = true;
	/**
	 * When true, resizeToContent fits the window to the preferred size capped at the owner bounds,
	 * so it may shrink. When false, it keeps the larger of the preferred and packed sizes.
	 */
	public static boolean s_resize = false;
	/**
	 * Inset in pixels, used on all four sides around the handler's edge component and the detail
	 * component.
	 */
	public static final int NAVIGATION_PADDING = 12;
	
	/**
	 * Extra button part that getButtonTypes places ahead of the inherited button types.
	 */
	protected enum DialogPart implements DialogButtonType {
		TOGGLE {
			@Override
			public Component getComponent(AbstractFormsDialog dialog) {
				Component result = null;
				
				try {
					// Any other dialog class makes the cast fail, so the part resolves to no
					// component.
					FormsProgressDialog fpd = (FormsProgressDialog) dialog;
					result = fpd.getToggleButton();
				}
				catch (ClassCastException e) {
					result = null;
				}
				
				return result;
			}
			
			// Left empty: the toggle button keeps whatever constraints it is given.
			@Override
			public void applyConstraints(GridBagConstraints constraints) {
			}
		};
		
		@Override
		public abstract Component getComponent(
				AbstractFormsDialog dialog);
	}
	
	/**
	 * Built once on the first call to getButtonTypes and then reused.
	 */
	private DialogButtonType[] dialogParts;


	
	private JPanel mainPanel2 = null;
	private WizardHandler wizardHandler = null;
	private IdentifiedButton toggleButton = null;
	private JSplitPane splitPane = null;
	private JPanel topPanel = null;
	private JPanel leftPanel = null;
	private JPanel rightPanel = null;
	private JPanel bottomPanel = null;
	private JPanel leftContainer = null;
	private JPanel detailPanel = null;
	
	/**
	 * Mirrors whether the navigation parts are shown. resizeToContent reads it to subtract the
	 * left container's width and to decide whether to set that container's minimum size.
	 */
	private boolean navigationVisible = true;

	/**
	 * Size remembered while the preferred size exceeds the default size.
	 */
	private Dimension savedSize = null;
	
	/**
	 * Whether the saved size should be applied on the next resize.
	 */
	private boolean restoreSize = false;
	
	/**
	 * Location where the handler's component currently sits. null means no edge panel, and
	 * getEdgePanel returns null in that case.
	 */
	private PanelLocation panelLocation = null;
	/**
	 * Lazily filled, indexed by PanelLocation ordinal. Each slot holds the edge panel for that
	 * location.
	 */
	private JPanel[] edgePanels;
	
	/**
	 * Optional default dimension read from preferences that suggests
	 * how big this dialog should be.
	 */
	private static final Dimension defaultDimension = 
			Preferences2.getInstance().getDimension("wizard.window.dimension");

	/**
	 * Indicates if we are still working on the first layout.
	 * The default dimension is only used for the first layout.
	 */
	private boolean firstLayout = true;
			
	/**
	 * Stores the original dividersize, so we can restore it.
	 * Set to -1 if it has not been saved yet.
	 */
	private int savedDividerSize = -1;
	
	/**
	 * Every constructor runs initSizeAndContent, which wires the toggle button and applies the
	 * navigation preference.
	 */
	public FormsProgressDialog() {
		super();
		initSizeAndContent();
	}
	
	public FormsProgressDialog(Frame owner) {
		super(owner);
		initSizeAndContent();
	}

	public FormsProgressDialog(com.calbetra.swing.DialogOwner owner) {
		// Owners that are not a Frame are passed on as a null owner.
		this(owner instanceof Frame ? (Frame) owner : null);
	}

	@Override
	protected void initSizeAndContent() {
		super.initSizeAndContent();
		
		// The dialog itself listens to the toggle, whose action command is the TOGGLE key.
		getToggleButton().addActionListener(this);
		
		setAutoResize(true);
		setSplitterEnabled(s_spliterEnabled);
		
		// The preference string is parsed with true as the fallback, so the navigation starts
		// visible unless the preference says otherwise.
		boolean visible = 
				PreferenceUtils.Parser.toBoolean(Preferences2.getInstance()
						.getString("wizard.window.navigation.panel.visible"), 
						true);
						
		getToggleButton().setVisible(visible);
		
		setNavigationVisible(visible);
		// Stored after setNavigationVisible, because that method does not update the field itself.
		this.navigationVisible = visible;
	}
	
	@Override
	protected DialogButtonType[] getButtonTypes() {

		// Merged arrays put DialogPart values first, followed by the inherited types.
		if (dialogParts == null)
			dialogParts = (DialogButtonType[]) CollectionUtils.merge(
					DialogButtonType.class, 
					new DialogButtonType[][] {DialogPart.values(), super.getButtonTypes()});

		return dialogParts;
	}
	
	@Override
	public void setController(Controller controller, boolean dirty) {
		
		super.setController(controller, dirty);
		
		// The navigation panel gets the same controller as the dialog.
		getNavigationPanel().setController(controller);
	}

	public void setPanel(ModelSource current, FormPanel panel, WizardState state) {

		super.setMainPanel(panel);

		if (getMainPanel() != null) {
			// The title comes from resolveTitle, which may be null when no title can be found.
			setTitle(current, resolveTitle(current, state));
			
			// Lets ActionScope refresh the newly set panel before the layout is validated.
			ActionScope.refreshPanel(getMainPanel());
		}

		validate();
	}
	
	
	@Override
	protected void setTitle(ModelSource current, String delegateText) {
		
		// A TitleBorder is added only when the preference is exactly "yes", there is title text
		// and the panel has no border yet, so an existing border is never replaced.
		if ("yes".equals(Preferences2.getInstance()
				.getString("wizard.panelincludesdialogtitle")) 
				&& delegateText != null && getMainPanel().getBorder() == null) {
			// Make sure the same title is set on the panel
			TitleBorder border = new TitleBorder();
			border.setTitle(delegateText);
			getMainPanel().setBorder(border);
		}
		
		super.setTitle(current, delegateText);
	}


	/**
	 * Returns null when there is no panel, the panel has no id, the model has no accessibility
	 * info, or the resources throw MissingResourceException.
	 */
	protected String resolveTitle(ModelSource current, WizardState wizardState) {

		FormPanel panel = getMainPanel();
		String result = null;
		
		// Use a panel specific title if possible, 
		// otherwise ask for a title of the wizard state
		if (panel != null && panel.getId() != null) {
			
			// Find the required information
			AccessibilityInfo accessInfo = 
					current.getAccessibility();

			if (accessInfo != null) {

				DataValue dataValue = current.getValue();

				// A ValueState supplies its own value for the model, and that value replaces the
				// model's value.
				if (wizardState instanceof ValueState)
					dataValue = ((ValueState) wizardState).getValueFor(current);

				try {
					boolean panelTitle = true;
					
					if (wizardState != null && current != null) {

						WizardStep step = 
								current.getAccessibility().getStep(
										current, wizardState);
						
						// An Empty step switches to the state title. Any other step, or no step,
						// uses the panel-specific title.
						if (step != null 
								&& step instanceof Empty)
							panelTitle = false;
					}
					
					if (panelTitle) {
						result = accessInfo.getTitle(
								getLocale(), 
								panel.getId(), 
								current, dataValue); 
					}
					else {
						result = accessInfo.getStateTitle(
								getLocale(), 
								wizardState, 
								current);
					}
				}
				catch (MissingResourceException e) {
					// Could not get a title, keep null
				}
			}
		}
		
		return result;
	}

	@Override
	public void setModel(ModelSource model) {

		super.setModel(model);
		
		if (isWizardVisible())
			positionRelativeTo(getOwnerWindow());

		refreshControls();
	}

	
	public void showStep(ModelSource model, Controller controller, WizardState state, boolean initialisation) {
		
		super.setController(model, controller);
		
		if (initialisation) {
			updatePanel(model, state);
		}
	}

	public void refreshIfVisible() {
		
		if (isVisible() && getDipId() != null) {
			refreshContent();
		}
	}
	

	/**
	 * Returns true when the window size differs from its size at the start of the call. Example
	 * with s_resize false and no restore: preferred 600x400, packed 500x450, owner bounds 1024x768
	 * gives a requested size of max(600,500) x max(400,450) = 600x450.
	 */
	@Override
	public boolean resizeToContent(Point screenLocation) {

		Dimension currentSize = getSize();
		Dimension requestedSize = new Dimension();

		// The window is measured itself while showing, and through its owner otherwise. location
		// and r are captured before any resize for the sticky move at the end.
		Window owner = 
				(isShowing()) ? this : getOwnerWindow();
		Point location = ActionScope.getLocationOf(owner);
		Rectangle r = ActionScope.getBoundsOf(owner);

		int maxWidth = r.width;
		int maxHeight = r.height;

		// Now calculate the size we would need for contained panel
		if (defaultDimension == null) {
			pack();
			pack();
	
			// Read after the packs, so these values are the packed size.
			int initWidth = getWidth();
			int initHeight = getHeight();
			
			Dimension newSize = getPreferredSize();
	
			int newWidth = newSize.width; 
			int newHeight = newSize.height;
	
			// The first time the preferred size exceeds s_width or s_height, the packed size is
			// remembered. Once remembered, a preferred size that fits in either dimension flags a
			// restore to s_width x s_height.
			if (savedSize == null 
					&& (newHeight > s_height || newWidth > s_width))
				savedSize = new Dimension(initWidth, initHeight);
	
			else if (savedSize != null && 
					(newHeight <= s_height || newWidth <= s_width)) {
				restoreSize = true;
				savedSize = new Dimension(s_width, s_height);
			}
	
			// Hidden navigation does not count toward the needed width.
			if (!navigationVisible)
				newWidth -= getLeftContainer().getSize().width;
	
			if (s_resize) {
				requestedSize.width = Math.min(maxWidth, newWidth);
				requestedSize.height = Math.min(maxHeight, newHeight);
			}
			else {
		
				// A restore grows the window to at least the saved size, then clears the saved
				// state so it is applied once.
				if (restoreSize) {
					requestedSize.width = 
							Math.min(maxWidth, Math.max(newWidth, savedSize.width));
					requestedSize.height = 
							Math.min(maxHeight, Math.max(newHeight, savedSize.height));
		
					restoreSize = false;
					savedSize = null;
				}
				else {
		
					// Do not shrink the dialog below its current size
					requestedSize.width = Math.min(maxWidth, Math.max(newWidth, initWidth));
					requestedSize.height = Math.min(maxHeight, Math.max(newHeight, initHeight));
				}
			}
		}
		else {
			
			// The preference dimension is used only on the first layout. Afterwards the current
			// size is kept, so nothing is resized.
			if (firstLayout) {
				requestedSize.width = Math.min(maxWidth, defaultDimension.width);
				requestedSize.height = Math.min(maxHeight, defaultDimension.height);
				
				if (navigationVisible) {
					Dimension minimumDimension = getLeftContainer().getPreferredSize();
					// The minimum keeps the preferred width but uses the current height.
					minimumDimension.height = getLeftContainer().getHeight();
					
					/*
					 * On the first layout with a default dimension and a
					 * visible left container, the minimum size of the left
					 * container is set to its preferred width, so the split
					 * pane will not shrink it below that size.
					 */
					getLeftContainer().setMinimumSize(minimumDimension);
				}
				
				firstLayout = false;
			}
			else 
				requestedSize = currentSize;
		}
		
		// Sticky location defaults to true when the preference is absent.
		boolean sticky = Preferences2.getInstance().getBoolean("wizard.stickylocation", true);
		
		// The size is changed only when it differs. A non-sticky dialog is then re-centred on its
		// owner.
		if (!requestedSize.equals(getSize())) {
		
			setSize(requestedSize); 
			
			if (isWizardVisible() && !sticky) {
				// Only reposition if the location should not stick
				positionRelativeTo(getOwnerWindow());
			}
		}
		
		// A sticky dialog moves back to the location captured at the start, within the bounds r.
		if (isWizardVisible() && sticky)
			ActionScope.moveTo(this, location, r);
		
		//apply the correct window dimensions to the content panel
		if(Preferences2.getInstance().getBoolean("wizard.fillmode.like.contained.panel", false))
			fitPanel(getParent(), getParentFillMode());
		
		return ! getSize().equals(currentSize);
	}
	
	
	
	@Override
	public void dispatchAction(
			Component source, String action, ActionHost.Kind kind) {
		// DialogAction2 commands are tried first. Only an unhandled action reaches the inherited
		// dispatcher.
		if (!ActionDispatcher.dispatch(
				this, DialogAction2.values(), source, action, kind))
			super.dispatchAction(source, action, kind);
	}

	@Override
	public ActionCommand findCommand(String action) {
		
		// Lookup follows the same order as dispatchAction: local commands first, then the
		// inherited ones.
		ActionCommand command = 
				ActionDispatcher.find(
						this, DialogAction2.values(), action);

		if (command == null)
			command = super.findCommand(action);

		return command;
	}

	/**
	 * Show the dialog immediately if it is ready to be displayed.
	 * See {@link #isReadyToShow()} to check whether this is the case or not.
	 * 
	 * @return
	 * 		true if it was possible to show the dialog, otherwise false
	 */
	public boolean showIfReady() {
		
		boolean result = false;
		
		// pendingShow is set before showNow runs, and cleared when the dialog is not ready.
		if (isReadyToShow()) {
			pendingShow = true;
			showNow();
			
			result = true;
		}
		else
			pendingShow = false;
		
		return result;
	}

	/**
	 * The navigation width (left container plus right panel) and height (top plus bottom panels)
	 * are measured before visibility changes. The window then grows or shrinks by those amounts.
	 */
	private void setNavigationVisible(boolean visible) {
		setSplitterEnabled(visible && s_spliterEnabled);

		Dimension size = getSize();
		int width = getLeftContainer().getWidth() + getRightPanel().getWidth();
		int height = getTopPanel().getHeight() + getBottomPanel().getHeight();
		
		if (visible) {
			// The left component is removed from the split pane while hidden, so it takes no
			// space.
			getSplitPane().setLeftComponent(getLeftContainer());
		}
		else {
			getSplitPane().setLeftComponent(null);
		}
		
		getLeftContainer().setVisible(visible);
		getTopPanel().setVisible(visible);
		getBottomPanel().setVisible(visible);
		getRightPanel().setVisible(visible);
		
		pack();
		
		// Keeps the split pane from shrinking the left container below its preferred width.
		getLeftContainer().setMinimumSize(new Dimension(
				getLeftContainer().getPreferredSize().width, getLeftContainer().getHeight()));
		
		Point location = getLocation();
		
		if (visible) {
			// Increase the size by the size of the navigation panel 
			// and the edge panels
			setSize(
				size.width + width, 
				size.height + height
			);

		} else {
			// Shrink
			setSize(
				size.width - width, 
				size.height - height
			);
		}
		
		// Shifts the location by the size change so the bottom-right corner stays put. Example:
		// width 800 shrinks by 200 to 600, and x moves right by 200.
		location.x += size.width - this.getWidth();
		location.y += size.height - this.getHeight();
		setLocation(location);
		validate();

	}


	/**
	 * The divider size is saved before it is zeroed. Disabling twice does not overwrite the saved
	 * value, because the second call sees a size of 0.
	 */
	private void setSplitterEnabled(boolean enabled) {
		
		JSplitPane pane = getSplitPane();
		
		if (enabled) {
			
			// Restores only when the divider is hidden and a saved size exists. -1 marks that
			// nothing is saved.
			if (pane.getDividerSize() == 0 && savedDividerSize != -1) {
				pane.setDividerSize(savedDividerSize);
				savedDividerSize = -1;
				// -1 makes the split pane place the divider from its components' preferred sizes.
				pane.setDividerLocation(-1);
			}	
		}
		else  {
			if (pane.getDividerSize() != 0)
				savedDividerSize = pane.getDividerSize();
			pane.setDividerSize(0);
		}
	}	
	
	
	/**
	 * Shows the handler for the current step. A handler is reused while its handled type is
	 * assignable from the step's class; otherwise it is disposed and a new one is created from the
	 * factory, which may return null.
	 */
	protected void updatePanel(ModelSource model, WizardState state) {

		WizardStep step = null;

		if (state != null && model != null)
			step = model.getAccessibility().getStep(model, state);

		Component myComponent = null;
        PanelLocation location = null;
		
		if (step != null) {
			
			Class<? extends WizardStep> stepType = step.getClass();
			
			if (wizardHandler != null && 
					!wizardHandler.getHandledType().isAssignableFrom(stepType)) {
				wizardHandler.dispose();
				wizardHandler = null;
			}
			
			if (wizardHandler == null) {
				wizardHandler = WizardFactory.createHandler(step);
				
				if (wizardHandler != null) {
					wizardHandler.init(model);
					wizardHandler.attach(this);
				}
			}
			
			setDetailComponent(wizardHandler != null ? wizardHandler.getDetailComponent() : null);
			
			if (wizardHandler != null) {
				wizardHandler.show(state, step, this);
				myComponent = wizardHandler.getComponent();
				location = wizardHandler.getPanelLocation();
			}
		}
		else if (wizardHandler != null) {
			setDetailComponent(null);
			wizardHandler.dispose();
			wizardHandler = null;
		}

		// This is the edge panel at the previous location, before panelLocation is updated.
		JPanel panel = getEdgePanel();
		
		if (myComponent == null) {
			if (panel != null)
				panel.removeAll();
		}
		else {
			// The old panel is cleared when the location changes or when it holds a different
			// component.
			if (panel != null && 
					(panelLocation != location || panel.getComponentCount() > 0 && panel.getComponent(0) != myComponent))
				panel.removeAll();

			if (panelLocation != location) {
				panelLocation = location;
				// panel is looked up again under the new location. If the location is null,
				// getEdgePanel returns null and the component is not added.
				panel = getEdgePanel();
				
				if (panel != null && panel.getComponentCount() > 0 && panel.getComponent(0) != myComponent) 
					panel.removeAll();
			}
			
			// The component is added only to an empty panel, so one already in place is not added
			// twice.
			if (panel != null && panel.getComponentCount() == 0) {
				GridBagConstraints constraints = new GridBagConstraints();
				
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.insets = 
						new Insets(NAVIGATION_PADDING, NAVIGATION_PADDING, NAVIGATION_PADDING, NAVIGATION_PADDING);

				// A left edge component gets no right inset, so it sits directly against the
				// detail panel.
				if (panelLocation == PanelLocation.LEFT)
					constraints.insets.right = 0;
				
				// Top and bottom components stretch horizontally; left and right components
				// stretch vertically.
				if(panelLocation == PanelLocation.TOP || panelLocation == PanelLocation.BOTTOM){			
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.weightx = 1;
				}
				else {
					constraints.fill = GridBagConstraints.VERTICAL;
					constraints.weighty = 1;
				}
				
				panel.add(myComponent, constraints);
			}
		}
	}

	
	/**
	 * Returns null when panelLocation is null. The PanelLocation-to-panel table is built once on
	 * the first lookup with a location.
	 */
	protected JPanel getEdgePanel() {
		JPanel result;
		
		if (panelLocation == null)
			result = null;
		else {
			if (edgePanels == null) {
				edgePanels = new JPanel[PanelLocation.values().length];
				
				for (PanelLocation location : PanelLocation.values()) {
					JPanel panel = null;
					
					switch (location) {
						case TOP : panel = getTopPanel(); break;
						case LEFT : panel = getLeftPanel(); break;
						case BOTTOM : panel = getBottomPanel(); break;
						case RIGHT : panel = getRightPanel(); break;
						default :
							// An unmapped location is logged, and its slot stays null.
							getLogger().error("Unknown {}:{}", PanelLocation.class.getName(), location);
					}
					
					edgePanels[location.ordinal()] = panel;
				}
			}
			
			result = edgePanels[panelLocation.ordinal()];
		}
		
		return result;
	}


	/**
	 * Grid layout: row 0 holds the top panel across both columns, row 1 holds the split pane in
	 * column 0 and the right panel in column 1, and row 2 holds the bottom panel across both
	 * columns.
	 */
	@Override
	protected JPanel createMainContentPanel() {

		if (mainPanel2 == null) {
			mainPanel2 = new JPanel();
			
			mainPanel2.setLayout(new GridBagLayout());
		
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0;
			constraints.gridwidth = 2;
			mainPanel2.add(getTopPanel(), constraints);
			
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.weightx = 1.0;
			constraints2.weighty = 1.0;
			mainPanel2.add(getSplitPane(), constraints2);
			
			
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.fill = GridBagConstraints.VERTICAL;
			constraints5.gridx = 1;
			constraints5.gridy = 1;
			constraints5.weighty = 1.0;
			mainPanel2.add(getRightPanel(), constraints5);
			
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.gridx = 0;
			constraints3.gridy = 2;
			constraints3.weightx = 1.0;
			constraints3.gridwidth =2;
			mainPanel2.add(getBottomPanel(), constraints3);
		}

		return mainPanel2;
	}

	protected JSplitPane getSplitPane() {

		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setLeftComponent(getLeftContainer());
			// The inherited control panel forms the split pane's right side.
			splitPane.setRightComponent(getControlPanel());
		}

		return splitPane;
	}

	protected JPanel getTopPanel() {

		if (topPanel == null) {
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
		}

		return topPanel;
	}

	private JPanel getRightPanel() {

		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new GridBagLayout());
		}

		return rightPanel;
	}

	
	private JPanel getBottomPanel() {
		
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
		}
		
		return bottomPanel;
	}
	
	protected JPanel getLeftContainer() {

		// The left edge panel (column 0) fills vertically, and the detail panel (column 1) takes
		// the remaining space in both directions.
		if (leftContainer == null) {
			leftContainer = new JPanel();
			leftContainer.setLayout(new GridBagLayout());

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 0;
			constraints2.fill = GridBagConstraints.VERTICAL;
			constraints2.weighty = 1.0;
			leftContainer.add(getLeftPanel(), constraints2);

			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 0;
			constraints3.fill = GridBagConstraints.BOTH;
			constraints3.weightx = 1.0;
			constraints3.weighty = 1.0;
			leftContainer.add(getDetailPanel(), constraints3);
		}

		return leftContainer;
	}

	protected JPanel getLeftPanel() {

		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setLayout(new GridBagLayout());
		}

		return leftPanel;
	}

	protected JPanel getDetailPanel() {

		if (detailPanel == null) {
			detailPanel = new JPanel();
			detailPanel.setLayout(new GridBagLayout());
		}

		return detailPanel;
	}

	protected void setDetailComponent(final Component component) {

		// The panel is always emptied first, so passing null leaves it empty.
		getDetailPanel().removeAll();
		
		if (component != null) {
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new Insets(NAVIGATION_PADDING, NAVIGATION_PADDING, NAVIGATION_PADDING, NAVIGATION_PADDING);
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridy = 0;
			getDetailPanel().add(component, constraints);
		}
	}

	private IdentifiedButton getToggleButton() {
		
		if (toggleButton == null) {
			toggleButton = new IdentifiedButton();
			toggleButton.setMacOSButtonType(1);
			toggleButton.setBorderPainted(false);
			toggleButton.setContentAreaFilled(false);
			toggleButton.setMargin(new Insets(0, 0,  0, 0));
			// The TOGGLE key routes button presses to DialogAction2.TOGGLE through dispatchAction.
			toggleButton.setActionCommand(DialogAction2.TOGGLE.getKey());
			toggleButton.setDefaultCapable(false);
			toggleButton.setToolTipText(Messages2.format(getLocale(), "show.hide.progressdialog.tooltip", new Object[0]));
			toggleButton.setIcon(
					new ImageIcon(getClass()
							.getResource(Platform.resourcePath("gauge",
									1, true))));
		}
		
		return toggleButton;
	}

	@Override
	public String getDialogId() {
		
		// When a main panel is set, its id is returned even if that id is null.
		if (getMainPanel() != null) {
			return getMainPanel().getId();
		}
		
		return super.getDialogId();
	}

	/**
	 * Commands this dialog handles itself. Each is matched by its enum name and runs inside an
	 * ActionScope opened for the source component.
	 */
	public static enum DialogAction2 implements ActionCommand {
		TOGGLE {

			@Override
			protected void perform(FormsProgressDialog dialog, 
					Component source, String action, ActionHost.Kind kind) {
				
				// The new state comes from the left container's actual visibility, not from the
				// navigationVisible field.
				boolean visible = !dialog.getLeftContainer().isVisible();
				
				dialog.navigationVisible = visible;
				dialog.setNavigationVisible(visible);
			}
		};
		
		public boolean matches(String search, ActionHost host) {
			
			return CollectionUtils.matchesKey(search, getKey());
		}
		
		public String getKey() {
			return name();
		}
		
		public <T extends ActionHost> boolean invoke(
				T host, Component source, String action, ActionHost.Kind kind) {
			
			boolean result = false;

			// Hosts of any other class are not handled, and the method returns false.
			if (host instanceof FormsProgressDialog) {
				FormsProgressDialog dialog = (FormsProgressDialog) host;
				ScopeHandle handle = 
						ActionScope.openScope(source, dialog);
				
				ActionScope.activateScope(handle);
				
				try {
					perform(dialog, source, action, kind);
				}
				finally {
					// The scope is closed even when perform throws.
					ActionScope.closeScope(handle);
				}
				
				result = true;
			}
			
			return result;
		}

		protected abstract void perform(FormsProgressDialog dialog, 
				Component source, String action, ActionHost.Kind kind);
	}
}
