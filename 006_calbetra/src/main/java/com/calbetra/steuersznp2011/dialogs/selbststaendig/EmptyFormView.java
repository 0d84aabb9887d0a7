/*
 * Placeholder form for when no business exists yet, showing an info text, a hint and a single
 * create button. The button carries the CREATE command, and handleCommand answers it by opening
 * the Grundangaben dialog on this view's model. Its minimum and preferred sizes follow the
 * parent's current size, so it fills its container.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.ErrorLog;
import com.calbetra.model.CommandHandler;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

public class EmptyFormView extends FormDialog implements CommandHandler {
	
	private JLabel hintLabel = null;
	private JLabel infoLabel = null;
	private IFButton createButton = null;
	
	/**
	 * Only this constructor calls initLayout; the two layout constructors build none of the labels
	 * or the button.
	 */
	public EmptyFormView() {
		super();
		initLayout();
	}
	
	public EmptyFormView(LayoutManager layout) {
		setLayout(layout);
	}
	
	public EmptyFormView(LayoutManager layout, boolean isDoubleBuffered) {
		setLayout(layout);
		setDoubleBuffered(isDoubleBuffered);
	}
	
	/**
	 * Any Throwable during setup is logged and not rethrown. The CREATE command set here is the
	 * string handleCommand checks.
	 */
	private IFButton getCreateButton() {
		if (createButton == null)
			try {
				createButton = new IFButton();
				createButton.setName("CreateButton");
				createButton.setText("");
				createButton.setMargin(new Insets(1, 1, 1, 1));
				createButton.setIconName("document_add");
				createButton.setActionCommand("CREATE");
			} catch (Throwable e) {
				ErrorLog.log(e);
			}
		return createButton;
	}
	
	private JLabel getHintLabel() {
		if (hintLabel == null) {
			hintLabel = new JLabel();
			hintLabel.setName("JLabel");
			hintLabel.setText("Klicken Sie auf das folgende Symbol, um ein Geschäft zu erstellen.");
		}
		return hintLabel;
	}
	
	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setText(Messages.getString("emptyform.info"));
		}
		return infoLabel;
	}
	
	/**
	 * Following the parent's size makes the view fill its container; with no parent, the default
	 * size applies.
	 */
	@Override
	public Dimension getMinimumSize() {
		if (this.getParent() != null)
			return this.getParent().getSize();
		return super.getMinimumSize();
	}
	
	@Override
	public Dimension getPreferredSize() {
		if (this.getParent() != null)
			return this.getParent().getSize();
		return super.getPreferredSize();
	}
	
	private void initLayout() {
		this.setName("EmptyFormView");
		this.setLayout(new GridBagLayout());
		// The fixed 540 by 394 size applies only until the view has a parent, after which the size
		// overrides above take over.
		this.setSize(540, 394);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 4, 0);
		this.add(getInfoLabel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
		this.add(getHintLabel(), gridBagConstraints1);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.insets = new Insets(0, 0, 8, 0);
		this.add(getCreateButton(), gridBagConstraints2);
		getCreateButton().addActionListener(this);
	}
	
	@Override
	public void handleCommand(Component component, String command, Object data) {
		// The new dialog gets this view's model, so the business entered there lands in the same
		// data. Every other command goes to the superclass.
		if ("CREATE".equals(command)) {
			IFDialog dialog = DialogFactory.createDialog(new Grundangaben(), getParentFrame());
			dialog.setModel(this.getModel());
			dialog.setVisible(true);
		} else
			super.handleCommand(component, command, data);
	}
}
