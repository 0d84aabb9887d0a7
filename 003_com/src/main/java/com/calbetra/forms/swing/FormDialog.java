/*
 * Wizard dialog that hosts one FormMainPanel and builds its frame around it: a split pane whose
 * right side holds the panel above a row of status, note, info, navigation and toggle buttons, and
 * whose left side holds a wizard history panel. setMainPanel swaps the hosted panel, attaches it
 * to either the working shadow model or the underlying model, fills the buttons from the panel's
 * texts through updateControls, and then resizes and shows the dialog. Most queries and setters
 * forward to the main panel when one is set and fall back to a fixed answer or the superclass
 * otherwise. The TOGGLE command hides or shows the left side and shifts the dialog so its right
 * edge stays put. The static flags are shared by every instance and steer sizing and the
 * toggle/split behaviour.
 */
package com.calbetra.forms.swing;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.cells.CellMark;
import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.ElementFactory;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.model.IFModel;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardHistoryPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FormDialog extends IFWizardDialog {
    /**
     * Hosted panel. Null until setMainPanel is called, and every forwarding method checks for
     * null.
     */
    private FormMainPanel mainPanel;
    private JPanel dialogPanel = null;
    private JPanel centerPanel = null;
    private IFWizardNavigationPanel navigationPanel = null;
    private FormsManualButton statusWidget = null;
    private IFNoteButton noteButton = null;
    private JPanel buttonPanel = null;
    private IFInfoButton infoButton = null;
    private WizardHistoryPanel wizardPanel = null;
    private IFButton toggleButton = null;
    /**
     * When true, updateSize sizes the dialog to its preferred size, capped by the screen. When
     * false, the dialog only grows from its current size.
     */
    public static boolean sizeToPreferred = true;
    /**
     * Controls whether the toggle button is shown and whether the history panel may appear. Read
     * by the Frame constructor and by setWizard.
     */
    public static boolean toggleEnabled = true;
    /**
     * The split divider can be dragged only when this and toggleEnabled are both true.
     */
    public static boolean splitEnabled = false;
    
    private JSplitPane splitPane = null;
    private JPanel rightPanel = null;
    private JPanel leftPanel = null;
    /**
     * Mirrors the left panel's visibility as set by TOGGLE, so updateSize can leave the left
     * panel's width out of the preferred width.
     */
    private boolean leftVisible = true;
    /**
     * Size remembered the first time the preferred size exceeds the height or width limit. It is
     * used once the preferred size fits again.
     */
    private Dimension savedSize = null;
    /**
     * Set when the preferred size fits the limits again while savedSize is held. Consumed by the
     * next non-preferred sizing pass.
     */
    private boolean restoreSize = false;
	/**
	 * This is the default constructor
	 */
	public FormDialog() {
		super();
		initialize();
	}
	/**
	 * Only this constructor applies the static toggle and split flags. The no-argument constructor
	 * leaves the split pane and toggle button at their defaults.
	 */
	public FormDialog(Frame owner) {
		super(owner);
		initialize();
        getSplitPane().setEnabled(splitEnabled && toggleEnabled);
        getToggleButton().setVisible(toggleEnabled);
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Starting size; updateSize replaces it once a main panel is set.
		this.setSize(718, 545);
        this.setUseShadowModel(true);
		this.setContentPane(getDialogPanel());
        // The history panel stays hidden until setWizard receives a non-null wizard.
        getWizardPanel().setVisible(false);
        // The dialog listens to the toggle button, whose action command TOGGLE is matched in
        // handleCommand.
        getToggleButton().addActionListener(this);
	}
	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			dialogPanel = new JPanel();
			dialogPanel.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0,12,0,0);
            // The split pane is the only child, and it fills the whole dialog in both directions.
            dialogPanel.add(getSplitPane(), gridBagConstraints2);
		}
		return dialogPanel;
	}
	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
		}
		return centerPanel;
	}
	/**
	 * This method initializes navigationPanel	
	 * 	
	 * @return com.calbetra.swing.IFWizardNavigationPanel	
	 */
	private IFWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new IFWizardNavigationPanel();
		}
		return navigationPanel;
	}
	/**
	 * This method initializes statusWidget	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getStatusWidget() {
		if (statusWidget == null) {
			statusWidget = new FormsManualButton();
			// Built with button type 1, as are the note, info and toggle buttons. Its help text
			// and visibility are replaced by updateControls.
			statusWidget.setButtonType(1);
            statusWidget.setHelpText("none");
		}
		return statusWidget;
	}
	/**
	 * This method initializes noteButton	
	 * 	
	 * @return com.calbetra.swing.IFNoteButton	
	 */
	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
            noteButton.setUpdateMode(0);
            noteButton.setButtonType(1);
		}
		return noteButton;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// Columns left to right: toggle (0), status (1), note (2), info (3), navigation (4). Only
		// the navigation panel has weight, so it takes all spare width.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new java.awt.Insets(0,0,0,2);
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
            gridBagConstraints2.gridx = 4;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new java.awt.Insets(0,0,0,0);
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new java.awt.Insets(0,0,0,2);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new java.awt.Insets(0,0,0,2);
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new java.awt.Insets(0,0,0,2);
			buttonPanel.add(getNavigationPanel(), gridBagConstraints2);
			buttonPanel.add(getNoteButton(), gridBagConstraints5);
			buttonPanel.add(getStatusWidget(), gridBagConstraints4);
			buttonPanel.add(getInfoButton(), gridBagConstraints3);
			buttonPanel.add(getToggleButton(), gridBagConstraints6);
		}
		return buttonPanel;
	}
	/**
	 * 
	 * @param mainPanel the new mainPanel
	 * 
	 */
	public void setMainPanel(IFMainPanel mainPanel) {
		// The previous panel is removed and disconnected, and the shadow model is reset, before
		// the new one is installed, so edits made in the old panel do not carry over.
		if (this.mainPanel != null) {
			this.getCenterPanel().remove(this.mainPanel);
			this.mainPanel.disconnect();
            shadowModel.reset();
		}
		// The argument must be a FormMainPanel or null; any other IFMainPanel type fails this
		// cast.
		this.mainPanel = (FormMainPanel)mainPanel;
		if (this.mainPanel != null) {
			this.getCenterPanel().add(this.mainPanel, BorderLayout.CENTER);
			this.getNavigationPanel().setWizard(wizard);
            // Controls are updated before the model is attached because the note button's
            // visibility, decided there, gates the connect calls below.
            updateControls();
			refreshMainPanel();
			// A panel that uses the shadow model gets the working model, cast to ShadowModel.
			// Otherwise the panel and the note button bind directly to the underlying model.
			if (this.mainPanel.usesShadowModel()) {
				this.mainPanel.setShadowModel((ShadowModel)getWorkingModel());
				this.mainPanel.attachModel(getWorkingModel());
                if (this.getNoteButton().isVisible()) {
                    this.getNoteButton().connect(getWorkingModel());
                }
			}
			else {
				this.mainPanel.attachModel(getUnderlyingModel());
                if (this.getNoteButton().isVisible()) {
                    this.getNoteButton().connect(getUnderlyingModel());
                }
			}
            this.mainPanel.grabFocus();
		}
        // The size is recomputed even when the new panel is null, and the dialog is then shown if
        // it is hidden, so setting a panel also opens the dialog.
        updateSize();
        validate();
        if (!isVisible()) {
            setVisible(true);
        }
	}
    /**
     * Computes a new size from the screen size, current size and preferred size. It resizes and
     * recenters on the owner only when the result differs from the current size. Example with a
     * 1280x1024 screen, a current size of 718x545 and a preferred size of 900x600: with
     * sizeToPreferred the result is 900x600. Without it, the result is max(preferred, current) per
     * axis, which is also 900x600. If the preferred size were 1500x600, the width would be capped
     * at 1280.
     */
    protected void updateSize() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int maxHeight = screen.height;
        int maxWidth = screen.width;
        Dimension current = getSize();
        int currentWidth = current.width;
        int currentHeight = current.height;
        Dimension preferred = getPreferredSize();
        int preferredWidth = preferred.width;
        int preferredHeight = preferred.height;
        // heightLimit and widthLimit come from the superclass. The current size is saved when the
        // preferred size first overflows them, and restoration is flagged once it fits again.
        if (savedSize == null) {
            if (preferredHeight > heightLimit || preferredWidth > widthLimit) {
                savedSize = new Dimension();
                savedSize.height = currentHeight;
                savedSize.width = currentWidth;
            }
        }
        else if (preferredHeight <= heightLimit && preferredWidth <= widthLimit) {
            restoreSize = true;
        }
        // With the history side hidden, the left panel's width is taken off the preferred width so
        // the dialog does not make room for it.
        if (!leftVisible) {
            preferredWidth -= getLeftPanel().getSize().width;
        }
        Dimension size = new Dimension();
        if (sizeToPreferred) {
            size.width = Math.min(maxWidth, preferredWidth);
            size.height = Math.min(maxHeight, preferredHeight);
        }
        else if (restoreSize) {
            size.width = Math.min(maxWidth, Math.max(preferredWidth, savedSize.width));
            size.height = Math.min(maxHeight, Math.max(preferredHeight, savedSize.height));
            restoreSize = false;
            savedSize = null;
        }
        else {
            size.width = Math.min(maxWidth, Math.max(preferredWidth, currentWidth));
            size.height = Math.min(maxHeight, Math.max(preferredHeight, currentHeight));
        }
        if (!size.equals(current)) {
            setSize(size);
            centerOn(getOwnerFrame());
        }
    }
	/**
	 * Unwraps the working model as a ShadowModel, takes its delegate as a FormDocument and returns
	 * that document's settings. Either cast fails if the model has another type.
	 */
	private ElementFactory getFormsModel() {
		return (((FormDocument)((ShadowModel)getWorkingModel()).getDelegate()).getSettings());
	}
	/**
	 * Refreshes the button row from the main panel. The status button shows only when the panel
	 * has a title. The note button shows only when both subtitle and hint are non-null, and its
	 * update mode depends on whether the panel uses the shadow model. The info button shows only
	 * when there is a footer.
	 */
	private void updateControls() {
        if (mainPanel != null) {
            boolean shadow = mainPanel.usesShadowModel();
            getNavigationPanel().setNavigationEnabled(true);
            getNavigationPanel().setFinishEnabled(mainPanel.isFinishEnabled());
            String title = mainPanel.getTitle();
            if (title != null) {
                getStatusWidget().setHelpText(title);
                getStatusWidget().setVisible(true);
            }
            else {
                getStatusWidget().setVisible(false);
            }
            String subtitle = mainPanel.getSubtitle();
            String hint = mainPanel.getHint();
            if (subtitle != null && hint != null) {
                getNoteButton().setSubtitle(subtitle);
                getNoteButton().setHint(hint);
                getNoteButton().setCaption(mainPanel.getCaption());
                getNoteButton().setVisible(true);
                if (shadow) {
                    getNoteButton().setUpdateMode(3);
                }
                else {
                    getNoteButton().setUpdateMode(2);
                }
            }
            else {
                getNoteButton().setVisible(false);
            }
            String footer = mainPanel.getFooter();
            if (footer != null) {
                getInfoButton().setInfoText(footer);
                // The info dialog title is set only when the panel supplies a note; otherwise the
                // title set earlier is kept.
                String title2 = mainPanel.getNote();
                if (title2 != null) {
                    getInfoButton().setDialogTitle(title2);
                }
                getInfoButton().setVisible(true);
            }
            else {
                getInfoButton().setVisible(false);
            }
        }
	}
    /**
     * Callers must ensure mainPanel is non-null; refreshMainPanel does this before calling.
     */
    private void updateTitle() {
        setTitle(mainPanel.getWindowTitle());
    }
	public boolean canClose() {
        // Pending edits are finished first so the panel judges closing on the final values.
        // Without a main panel, closing is always allowed.
        finishEditing();
        if (mainPanel != null) {
            return mainPanel.isCloseAllowed();
        }
        return true;
	}
	public void refreshModel(IFModel model) {
        // Controls are updated before the superclass refresh, and the dialog is recentered after
        // it.
        this.updateControls();
		super.refreshModel(model);
        centerOn(getOwnerFrame());
	}
    /**
     * 
     * @param w the new wizard
     */
    public void setWizard(Wizard w) {
        // The same wizard is passed to the navigation panel and the history panel. The history
        // panel is shown only for a non-null wizard when toggleEnabled is true.
        wizard = w;
        getNavigationPanel().setWizard(w);
        getWizardPanel().setWizard(w);
        getWizardPanel().setVisible(w != null && toggleEnabled);
        updateWizardState();
    }
    /**
     * Sets the dialog's data. If a mainPanel is attached to this
     * dialog, its setData() method is called.
     * 
     * @param data
     */
    public void setData(Hashtable data) {
        if (mainPanel != null) {
            mainPanel.setData(data);
        }
    }
    /**
     * 
     * @param index the page index
     */
    public void setPageIndex(int index) {
        if (mainPanel != null) {
            mainPanel.setPageIndex(index);
        }
    }
    public void setModelMode(int mode) {
        super.setModelMode(mode);
        // The mode goes to the superclass, the note button and, if set, the main panel, so all
        // three stay in step.
        getNoteButton().setModelMode(mode);
        if (mainPanel != null) {
            mainPanel.setModelMode(mode);
        }
    }
    /**
     * Forwards the request to the mainPanel, if any.
     * @return true if context allows Back navigation
     */
    public boolean canGoBack() {
        // Without a main panel, back navigation is allowed.
        if (mainPanel != null) {
            return mainPanel.canGoBack();
        }
        return true;
    }
    /**
     * Forwards the request to the mainPanel, if any.
     * @return true if context allows Next navigation
     */
    public boolean canGoForward() {
        if (mainPanel != null) {
            return mainPanel.canGoForward();
        }
        return true;
    }
    /**
     * Hook called if a shadow model is being created around the underlying model. 
     * Go straight to the mainPanel's implementation.
     * @param model the new shadow model.
     */
    protected void onShadowModelCreated(ShadowModel model) {
        // Keeps the panel bound to the newest shadow model when the superclass creates one.
        if (mainPanel != null) {
            mainPanel.setShadowModel(model);
        }
    }
    /**
     * Updates the main panel, forwards the call.
     */
    protected void refreshMainPanel() {
        if (mainPanel != null) {
            // The view is always refreshed from the working model. The window title is then taken
            // from the panel.
            mainPanel.refreshView(getWorkingModel());
            updateTitle();
        }
    }
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setButtonType(1);
        }
        return infoButton;
    }
    /**
     * Returns the hosted panel, or null when none is set.
     */
    public IFMainPanel getMainPanel() {
        return mainPanel;
    }
    /**
     * Forwards to mainPanel.
     */
    public boolean isComplete() {
        // Without a main panel, completeness is decided by the superclass.
        if (mainPanel != null) {
            return mainPanel.isComplete();
        }
        return super.isComplete();
    }
    /**
     * Creates a dialog for the given class name. A main panel class is wrapped in a new FormDialog.
     */
    public static IFDialog createDialog(String className, Frame owner) {
        // Loads the class by name and tries a constructor taking the owner Frame, falling back to
        // the no-argument constructor. A main panel is wrapped in a new FormDialog and a dialog is
        // returned as is. Any other type is logged, and null is returned. Any Throwable, including
        // a missing class or a failing constructor, is logged, and the method also returns null.
        try {
            Class target = Class.forName(className);
            Object instance = null;
            try {
                Class[] sig = new Class[] { Frame.class };
                Constructor ctr = target.getConstructor(sig);
                instance = ctr.newInstance(new Object[] { owner });
            }
            catch (NoSuchMethodException e) {
                instance = target.newInstance();
            }
            if (instance instanceof IFMainPanel) {
                return createDialog((IFMainPanel)instance, owner);
            }
            if (instance instanceof IFDialog) {
                return (IFDialog)instance;
            }
            Log.error(className + " is neither IFDialog nor IFMainPanel.");
        }
        catch (Throwable t) {
            Log.exception(t);
        }
        return null;
    }
    /**
     * Create a new FormDialog around the panel argument.
     */
    public static IFDialog createDialog(IFMainPanel target, Frame owner) {
        // Uses the Frame constructor so the static toggle and split flags apply. setMainPanel also
        // sizes and shows the dialog.
        FormDialog dialog = new FormDialog(owner);
        dialog.setMainPanel(target);
        return dialog;
    }
    /**
     * Forwards to mainPanel.
     */
    public void setPanelListener(CellMark markedCell) {
        // Stores in the superclass field markedComponent the component the panel maps to the given
        // cell. Nothing changes without a main panel.
        if (mainPanel != null) {
            this.markedComponent = mainPanel.getMarkedComponent(markedCell);
        }
    }
    public void handleCommand(Component source, String command, Object data) {
        // CANCEL is passed on directly when there are no unsaved changes. With unsaved changes, it
        // is passed on only when the confirmation returns 0; any other answer drops the command.
        if (command.equals("CANCEL")) {
            if (mainPanel.hasUnsavedChanges()) {
                if (MessageBox.confirm(FormsBundle.getBundle(), this,
                        "cancelwarning", null) == 0) {
                    super.handleCommand(source, command, data);
                }
            }
            else {
                super.handleCommand(source, command, data);
            }
        }
        else if (command.equals("TOGGLE")) {
            // The new state is taken from the panel's actual visibility rather than from
            // leftVisible, then recorded so updateSize sees it.
            boolean visible = !getLeftPanel().isVisible();
            leftVisible = visible;
            setNavigationVisible(visible);
        }
        else {
            super.handleCommand(source, command, data);
        }
    }
    /**
     * Shows or hides the history side and keeps the right edge fixed. Example: a 700-wide dialog
     * with a 200-wide left panel becomes 500 wide when hiding it, and x moves right by 200.
     * Showing it reverses this. pack() lays the dialog out again before the explicit width is
     * applied.
     */
    private void setNavigationVisible(boolean visible) {
        getSplitPane().setEnabled(visible && splitEnabled);
        Dimension mySize = this.getSize();
        getLeftPanel().setVisible(visible);
        Dimension leftSize = getLeftPanel().getSize();
        this.pack();
        Point loc = getLocation();
        if (visible) {
            setSize(mySize.width + leftSize.width, mySize.height);
        }
        else {
            setSize(mySize.width - leftSize.width, mySize.height);
        }
        // Shifting x by the width change keeps the right edge where it was.
        loc.x += (mySize.width - getSize().width);
        setLocation(loc.x, getLocation().y);
        validate();
    }
    /**
     * This method initializes WizardPanel
     *
     * @return com.calbetra.wizard.WizardHistoryPanel
     */
    private WizardHistoryPanel getWizardPanel() {
        if (wizardPanel == null) {
            wizardPanel = new WizardHistoryPanel();
        }
        return wizardPanel;
    }
    /**
     * This method initializes toggleButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getToggleButton() {
        if (toggleButton == null) {
            toggleButton = new IFButton();
            toggleButton.setButtonType(1);
            toggleButton.setBorderPainted(false);
            toggleButton.setContentAreaFilled(false);
            toggleButton.setMargin(new java.awt.Insets(0,0,0,0));
            toggleButton.setActionCommand("TOGGLE");
            toggleButton.setDefaultCapable(false);
            // The icon is loaded as a class resource from the platform icon path, so the resource
            // must be on the classpath or the ImageIcon constructor fails.
            toggleButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("gauge", 1, true))));
        }
        return toggleButton;
    }
    /**
     * Closing is checked first. When it is allowed, the wizard finishes and the dialog is marked
     * confirmed. If a model is present, components are saved (only when autoLoad is set), the
     * superclass pre-commit hook runs, and the shadow model is committed, in that order. When
     * closing is refused, confirmed is cleared and false is returned.
     */
    public boolean finishWizard() {
        if (canClose()) {
            wizard.finish();
            confirmed = true;
            if (model != null) {
                if (autoLoad) {
                    saveComponents();
                }
                beforeCommit();
                commitShadowModel();
            }
            return true;
        }
        confirmed = false;
        return false;
    }
    /**
     * Extended to perform some additional disconnecting.
     */
    public void disconnectComponents() {
        super.disconnectComponents();
        // Clears the wizard from the history panel, which the superclass disconnect does not do.
        getWizardPanel().setWizard(null);
    }
    /**
     * This method initializes splitPane
     *
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane();
            // Right holds the content and the buttons; left holds the wizard history.
            splitPane.setRightComponent(getRightPanel());
            splitPane.setLeftComponent(getLeftPanel());
        }
        return splitPane;
    }
    /**
     * This method initializes rightPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel() {
        if (rightPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // The button row is in row 1 and only stretches horizontally. The center panel above
            // it takes all spare space in both directions.
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new java.awt.Insets(0,12,12,12);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(12,12,12,12);
            rightPanel = new JPanel();
            rightPanel.setLayout(new GridBagLayout());
            rightPanel.add(getCenterPanel(), gridBagConstraints);
            rightPanel.add(getButtonPanel(), gridBagConstraints1);
        }
        return rightPanel;
    }
    /**
     * This method initializes leftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new java.awt.Insets(12,12,12,12);
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridy = 0;
            leftPanel = new JPanel();
            leftPanel.setLayout(new GridBagLayout());
            leftPanel.add(getWizardPanel(), gridBagConstraints);
        }
        return leftPanel;
    }
}
