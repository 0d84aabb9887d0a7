/*
 * Shows a small information dialog with an icon and, to its right, a wrapped read-only text, with
 * a button panel below spanning both columns. Both constructors run init. init sizes and titles
 * the dialog and builds the content pane through lazy getters: the content pane first, then the
 * info panel, then the icon, the text and the buttons. It then packs the dialog and positions it
 * near the owner frame.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class LaenderKuerzelInfo extends IFDialog
{
	private IFDefaultButtonPanel	buttonPanel	 = null;
	private JPanel	             contentPane	= null;
	private IFTextArea	         infoText	    = null;
	private IFLabel	             iconLabel	 = null;
	private JPanel	             mainPanel	 = null;

	public LaenderKuerzelInfo()
	{
		super();
		// Initialisation runs after the superclass constructor, so IFDialog is fully set up before
		// init changes it.
		this.init();
	}

	public LaenderKuerzelInfo(Frame frame)
	{
		super(frame);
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
			// The info panel fills the pane with a 12-pixel margin on every side and takes all the
			// extra space in both directions.
			cpc.insets = new Insets(12, 12, 12, 12);
			// The inner getDialogContentPane call returns the field assigned just above, so it
			// does not recurse again.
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
			this.infoText.setName("IFTextArea");
			this.infoText.setLineWrap(true);
			this.infoText.setWrapStyleWord(true);
			this.infoText
			        .setText("Für die Erträge gewisser Staaten ist die pauschale Steueranrechnung möglich, sofern bei den Dividenden und Zinsen eine ausländische Quellensteuer abgezogen wurde.");
			this.infoText.setColumns(40);
			this.infoText.setDisabledTextColor(Color.black);
			// Turning off opacity lets the panel background show through, so the text looks like a
			// label. Disabled with a black disabled colour, it stays readable but cannot be
			// edited.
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
			// The icon is anchored to the top so it lines up with the first line of the wrapped
			// text.
			cc.anchor = GridBagConstraints.NORTH;
			cc.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints it = new GridBagConstraints();
			it.gridx = 1;
			it.gridy = 0;
			it.fill = GridBagConstraints.BOTH;
			it.weightx = 1.0;
			// weighty is 0, so the text takes extra width but no extra height.
			it.weighty = 0.0;
			it.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints bpc = new GridBagConstraints();
			bpc.gridx = 0;
			// Rows 1 to 4 hold no components and get no height in GridBagLayout. The buttons
			// therefore sit directly under the icon and text, 8 pixels below, spanning both
			// columns.
			bpc.gridy = 5;
			bpc.gridwidth = 2;
			bpc.fill = GridBagConstraints.BOTH;
			bpc.weightx = 1.0;
			bpc.anchor = GridBagConstraints.NORTH;
			bpc.insets = new Insets(8, 0, 0, 0);
			this.mainPanel.add(this.getIconLabel(), cc);
			this.mainPanel.add(this.getInfoText(), it);
			this.mainPanel.add(this.getButtonPanel(), bpc);
		}
		return this.mainPanel;
	}

	/**
	 * This method initializes this
	 */
	private void init()
	{
		this.setAutoCenter(true);
		// pack recomputes the size from the components' preferred sizes, so the size given by
		// setSize applies only until then.
		this.setMinimumSize(new Dimension(480, 129));
		this.setName("LaenderKuerzelInfo");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(480, 213);
		this.setTitle("Info DA-1");
		this.setContentPane(this.getDialogContentPane());
		this.pack();
		this.pack();
		// Positioning happens last, once the dialog has its packed size.
		positionNear(getOwnerFrame());
	}

}
