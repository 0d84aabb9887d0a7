/*
 * Shows an information dialog with the same structure as LaenderKuerzelInfo: an icon, wrapped
 * read-only text beside it, and a button panel underneath. Both constructors run init, which
 * builds the content pane through lazy getters, packs the dialog and positions it near the owner
 * window. Unlike LaenderKuerzelInfo, it turns auto-centering off, sets no minimum size and places
 * the buttons in row 1.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class SteuerrueckbehaltUSAInfo extends IFDialog
{
	private IFDefaultButtonPanel	buttonPanel	 = null;
	private JPanel	             contentPane	= null;
	private IFTextArea	         infoText	    = null;
	private IFLabel	             iconLabel	 = null;
	private JPanel	             mainPanel	 = null;

	public SteuerrueckbehaltUSAInfo()
	{
		super();
		this.init();
	}

	public SteuerrueckbehaltUSAInfo(Frame frame)
	{
		super(frame);
		// init runs after IFDialog's constructor for both the default and the frame-owned form.
		this.init();
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getButtonPanel()
	{
		if (this.buttonPanel == null)
		{
			this.buttonPanel = new IFDefaultButtonPanel();
			this.buttonPanel.setName("IFDefaultButtonPanel1");
		}
		return this.buttonPanel;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane()
	{
		if (this.contentPane == null)
		{
			this.contentPane = new JPanel();
			this.contentPane.setName("IFDialogContentPane");
			this.contentPane.setLayout(new GridBagLayout());
			GridBagConstraints cpc = new GridBagConstraints();
			cpc.gridx = 0;
			cpc.gridy = 0;
			cpc.fill = GridBagConstraints.BOTH;
			cpc.weightx = 1.0;
			cpc.weighty = 1.0;
			// The info panel fills the content pane with a 12-pixel margin on all sides and takes
			// all the extra space.
			cpc.insets = new Insets(12, 12, 12, 12);
			// The content pane field is already assigned at this point, so the nested getter call
			// returns it without building a second pane.
			this.getDialogContentPane().add(this.getInfoPanel(), cpc);
		}
		return this.contentPane;
	}

	/**
	 * This method initializes infoText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getInfoText()
	{
		if (this.infoText == null)
		{
			this.infoText = new IFTextArea();
			this.infoText.setName("IFTextArea1");
			this.infoText.setLineWrap(true);
			this.infoText.setWrapStyleWord(true);
			this.infoText
			        .setText("Wählen Sie beim Staat \"USA\" aus, um den Steuerrückbehalt USA deklarieren zu können.");
			this.infoText.setColumns(40);
			this.infoText.setDisabledTextColor(Color.black);
			// Non-opaque, disabled and non-editable, the text reads as a label drawn in black on
			// the panel background.
			this.infoText.setOpaque(false);
			this.infoText.setEditable(false);
			this.infoText.setEnabled(false);
		}
		return this.infoText;
	}

	/**
	 * This method initializes iconLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getIconLabel()
	{
		if (this.iconLabel == null)
		{
			this.iconLabel = new IFLabel();
			this.iconLabel.setName("JLabel1");
			this.iconLabel.setText("");
			this.iconLabel.setIconSize(2);
			this.iconLabel.setIconName("information2");
		}
		return this.iconLabel;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInfoPanel()
	{
		if (this.mainPanel == null)
		{
			this.mainPanel = new JPanel();
			this.mainPanel.setName("JPanel1");
			this.mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints cc = new GridBagConstraints();
			cc.gridx = 0;
			cc.gridy = 0;
			cc.anchor = GridBagConstraints.NORTH;
			cc.insets = new Insets(0, 0, 0, 4);
			// mainPanel is assigned before these self-calls, so each getInfoPanel call here
			// returns the panel being built.
			this.getInfoPanel().add(this.getIconLabel(), cc);
			GridBagConstraints it = new GridBagConstraints();
			it.gridx = 1;
			it.gridy = 0;
			it.fill = GridBagConstraints.BOTH;
			it.weightx = 1.0;
			// No weighty is set, so it stays at the default of 0 and the text grows only in width.
			this.getInfoPanel().add(this.getInfoText(), it);
			GridBagConstraints bpc = new GridBagConstraints();
			bpc.gridx = 0;
			// The buttons go in row 1, spanning the icon column and the text column, 8 pixels
			// below them.
			bpc.gridy = 1;
			bpc.gridwidth = 2;
			bpc.fill = GridBagConstraints.BOTH;
			bpc.weightx = 1.0;
			bpc.insets = new Insets(8, 0, 0, 0);
			this.getInfoPanel().add(this.getButtonPanel(), bpc);
		}
		return this.mainPanel;
	}

	/**
	 * This method initializes this
	 */
	private void init()
	{
		// With auto-centering off, the dialog's placement comes only from positionNear after
		// packing.
		this.setAutoCenter(false);
		this.setName("SteuerRueckbehaltUSA");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(480, 213);
		this.setTitle("Zusätzlicher Steuerrückbehalt USA");
		this.setContentPane(this.getDialogContentPane());
		// pack resizes the dialog to its components' preferred sizes, so the size set above is not
		// kept.
		this.pack();
		this.pack();
		// Placement is done after packing and uses the owner window returned by getOwner.
		positionNear(getOwner());
	}

}
