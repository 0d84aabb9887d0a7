/*
 * Shows a panel with an info text, an instruction and an icon button stacked in one column. The
 * no-argument constructor builds these and registers the panel as the button's action listener. A
 * click therefore reaches executeCommand with CREATE, which opens a Grundangaben dialog bound to
 * this panel's model. Minimum and preferred size follow the parent's size, so the panel fills its
 * container.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.ErrorLog;
import com.calbetra.model.CommandHandler;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

/**
 * Placeholder panel with a button to create a business.
 */
public class EmptyFormView extends IFPanel implements CommandHandler {
	/**
	 * Each component is created on first access by its getter and reused afterwards.
	 */
	private javax.swing.JLabel ivjDescriptionLabel = null;
	private JLabel ivjInfoLabel = null;
	private IFButton ivjCreateButton = null;

	public EmptyFormView() {
		super();
		initialize();
	}

	/**
	 * @param layout java.awt.LayoutManager
	 */
	public EmptyFormView(java.awt.LayoutManager layout) {
		// Builds no children; only the no-argument constructor calls initialize.
		super (layout);
	}

	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public EmptyFormView(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Return the CreateButton
	 */
	private IFButton getCreateButton() {
		if (ivjCreateButton == null) {
			// Any Throwable while setting up the button is reported to ErrorLog instead of thrown,
			// and the method returns whatever the field holds at that point.
			try {
				ivjCreateButton = new IFButton();
				ivjCreateButton.setName("CreateButton");
				ivjCreateButton.setText("");
				ivjCreateButton.setMargin(new Insets(1, 1, 1, 1));
				ivjCreateButton.setIconName("document_add");
				// This string must match the one tested in executeCommand, or clicks fall through
				// to the superclass.
				ivjCreateButton.setActionCommand("CREATE");
			} catch (java.lang.Throwable ivjExc) {
				ErrorLog.report(ivjExc);
			}
		}
		return ivjCreateButton;
	}

	/**
	 * Return the JLabel property value.
	 */
	private javax.swing.JLabel getDescriptionLabel() {
		if (ivjDescriptionLabel == null) {
			ivjDescriptionLabel = new javax.swing.JLabel();
			ivjDescriptionLabel.setName("JLabel");
			ivjDescriptionLabel.setText("Klicken Sie auf das folgende Symbol, um ein Geschäft zu erstellen.");
		}
		return ivjDescriptionLabel;
	}

	/**
	 * Return the InfoLabel property value
	 */
	private JLabel getInfoLabel() {
		if (ivjInfoLabel == null) {
			ivjInfoLabel = new JLabel();
			ivjInfoLabel.setName("JLabel1");
			// The info text comes from the Messages resource key, while the description text below
			// is fixed.
			ivjInfoLabel.setText(Messages.getString("emptyform.info"));
		}
		return ivjInfoLabel;
	}

	/**
	 * Fills the parent when there is one.
	 */
	public Dimension getMinimumSize() {
		if (getParent() != null) {
			// Returns the parent's current size, so a parent that has not been sized yet yields 0
			// by 0.
			return getParent().getSize();
		}
		return super.getMinimumSize();
	}

	/**
	 * Fills the parent when there is one.
	 */
	public Dimension getPreferredSize() {
		if (getParent() != null) {
			return getParent().getSize();
		}
		return super.getPreferredSize();
	}

	/**
	 * Initialize the class
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints;

		setName("EmptyFormView");
		setLayout(new java.awt.GridBagLayout());
		// Initial size only; once the panel has a parent, both size hints report the parent's size
		// instead.
		setSize(540, 394);

		// Rows 0 to 2 of column 0, with 4 or 8 pixels of space below each component.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0,0,4,0);
		this.add(getInfoLabel(), gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0,0,8,0);
		this.add(getDescriptionLabel(), gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(0,0,8,0);
		this.add(getCreateButton(), gridBagConstraints);

		// Clicks come back to this panel, which as a CommandHandler receives them in
		// executeCommand.
		getCreateButton().addActionListener(this);
	}

	/**
	 * Opens the Grundangaben dialog on the CREATE command.
	 */
	public void executeCommand(Component source, String command, Object data) {	
		if ("CREATE".equals(command)) {
			// DialogFactory wraps a new Grundangaben form in a dialog owned by this panel's parent
			// frame, and setModel gives it the panel's model before it is shown.
			IFDialog dialog = DialogFactory.createDialog(
					new Grundangaben(), getParentFrame());
			dialog.setModel(getModel());
			dialog.setVisible(true);
		} else {
			// Every other command is left to IFPanel.
			super.executeCommand(source, command, data);
		}
	}
}
