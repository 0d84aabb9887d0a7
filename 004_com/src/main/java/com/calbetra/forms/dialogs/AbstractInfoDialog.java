/*
 * Lays out an information panel with an info icon button (key "information2") at the top left and,
 * beside it, a content component that a subclass supplies and that takes all remaining space. The
 * constructor builds the whole layout at once, so createContentComponent is called while the
 * superclass constructor is still running.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.ActionIconButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public abstract class AbstractInfoDialog<T extends Component> extends FormsMainPanel {
	
	private static final long serialVersionUID = 673442662687361273L;
	
	private JPanel mainPanel;
	private T contentComponent;
	private ActionIconButton iconComponent;
	/**
	 * This is the default constructor
	 */
	public AbstractInfoDialog() {
		super();
		// buildLayout reaches createContentComponent through getMainPanel before any subclass
		// field initializer has run, so the subclass method must not depend on its own fields.
		buildLayout();
	}

    private void buildLayout() {
        setLayout(new GridBagLayout());
        GridBagConstraints gridConstraints = new GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        // Five pixels above, below and to the right, none on the left; the fill and weights let
        // the main panel grow with this panel.
        gridConstraints.insets = new Insets(5, 0, 5, 5);
        gridConstraints.fill = GridBagConstraints.BOTH;
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 1.0;
        add(getMainPanel(), gridConstraints);
    }
    
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridConstraints0 = new GridBagConstraints();
			gridConstraints0.gridx = 0;
			gridConstraints0.gridy = 0;
			gridConstraints0.anchor = GridBagConstraints.NORTHWEST;
			// The icon keeps its preferred size in the north-west corner, with four pixels between
			// it and the content.
			gridConstraints0.insets = new Insets(0, 0, 0, 4);
			mainPanel.add(getIconComponent(), gridConstraints0);
			GridBagConstraints gridConstraints1 = new GridBagConstraints();
			gridConstraints1.gridx = 1;
			gridConstraints1.gridy = 0;
			gridConstraints1.fill = GridBagConstraints.BOTH;
			gridConstraints1.weightx = 1.0;
			gridConstraints1.weighty = 1.0;
			gridConstraints1.anchor = GridBagConstraints.WEST;
			mainPanel.add(getContentComponent(), gridConstraints1);
		}
		return mainPanel;
	}

	private ActionIconButton getIconComponent() {
		if (iconComponent == null) {
			iconComponent = new ActionIconButton();
			iconComponent.setIconKey("information2");
		}
		return iconComponent;
	}

	protected T getContentComponent() {
		// Created once and cached, so later calls return the same instance that was added to the
		// layout.
		if (contentComponent == null) {
			contentComponent = createContentComponent();
		}
		return contentComponent;
	}
	
	abstract protected T createContentComponent();

	/**
	 * Sets the dialog up from the parameters of its definition; this base takes none.
	 */
	public void applyParameters(java.util.Map<String, String> params) {
	}
}
