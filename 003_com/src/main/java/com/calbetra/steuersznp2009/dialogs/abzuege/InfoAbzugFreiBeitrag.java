/*
 * Shows a fixed information dialog with the rules for deducting voluntary contributions: a wrapped
 * description, the 20 percent of net income maximum, the Fr. 100 yearly minimum, an information
 * icon and a default button panel. Every text is a constant, and initialize switches the shadow
 * model off. Components are created lazily: setContentPane in initialize triggers
 * getDialogContentPane, which builds the message panel, which in turn builds the other widgets.
 * The dialog disposes on close, is packed to its preferred size and is then positioned near its
 * owner frame.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog welcher die Regeln fuer die Erfassung freiwilliger Beitraege anzeigt.
 */
public class InfoAbzugFreiBeitrag extends IFDialog
{
	private JPanel dialogContentPanel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFLabel iconLabel = null;
	private JPanel messagePanel = null;
	private JLabel maxDeductionLabel = null;
	private JLabel minContributionLabel = null;
	private JTextArea descriptionArea = null;
	/**
	 * Both value labels show only a dash beside the two rule lines; no code here changes their
	 * text.
	 */
	private JLabel valueLabel1 = null;
	private JLabel valueLabel2 = null;

	public InfoAbzugFreiBeitrag()
	{
		super();
		initialize();
	}

	public InfoAbzugFreiBeitrag(Frame theOwner)
	{
		super(theOwner);
		initialize();
	}

	private JPanel getDialogContentPane()
	{
		if (dialogContentPanel == null)
		{
			dialogContentPanel = new JPanel();
			dialogContentPanel.setName("IFDialogContentPane");
			dialogContentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			// The inner call to getDialogContentPane returns the field assigned above instead of
			// building again, because the null check now fails.
			getDialogContentPane().add(getMessagePanel(), gridBagConstraints);
		}
		return dialogContentPanel;
	}

	private IFDefaultButtonPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	private IFLabel getIconLabel()
	{
		if (iconLabel == null)
		{
			iconLabel = new IFLabel();
			iconLabel.setName("JLabel1");
			iconLabel.setText("");
			iconLabel.setIconStyle(2);
			iconLabel.setIconName("information2");
		}
		return iconLabel;
	}

	private JPanel getMessagePanel()
	{
		if (messagePanel == null)
		{
			// Grid layout: column 0 row 0 holds the icon, which takes the vertical weight, and
			// columns 1 to 2 of row 0 hold the description. Rows 1 and 2 put a dash label in
			// column 1 and the minimum and maximum rule labels in column 2. Row 4 holds the button
			// panel across three columns, and row 3 stays empty.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 4);
			gridBagConstraints2.gridy = 2;
			valueLabel2 = new JLabel();
			valueLabel2.setText("-");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(16, 8, 0, 4);
			gridBagConstraints1.gridy = 1;
			valueLabel1 = new JLabel();
			valueLabel1.setText("-");
			messagePanel = new JPanel();
			messagePanel.setName("JPanel");
			messagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(12, 0, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(16, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			messagePanel.add(getButtonPanel(), gridBagConstraints10);
			messagePanel.add(getMinContributionLabel(), gridBagConstraints9);
			// messagePanel is already assigned here, so getMessagePanel returns it without
			// rebuilding.
			getMessagePanel().add(getIconLabel(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 8, 0, 0);
			messagePanel.add(getMaxDeductionLabel(), gridBagConstraints3);
			messagePanel.add(getDescriptionArea(), gridBagConstraints4);
			messagePanel.add(valueLabel1, gridBagConstraints1);
			messagePanel.add(valueLabel2, gridBagConstraints2);
		}
		return messagePanel;
	}

	/**
	 * This method initializes maxDeductionLabel
	 */
	private JLabel getMaxDeductionLabel()
	{
		if (maxDeductionLabel == null)
		{
			maxDeductionLabel = new JLabel();
			maxDeductionLabel.setName("JTextArea");
			maxDeductionLabel.setOpaque(false);
			maxDeductionLabel.setText("Höchstzulässiger Abzug: 20% des Nettoeinkommens");
		}
		return maxDeductionLabel;
	}

	/**
	 * This method initializes minContributionLabel
	 */
	private JLabel getMinContributionLabel()
	{
		if (minContributionLabel == null)
		{
			minContributionLabel = new JLabel();
			minContributionLabel.setName("JTextArea1");
			minContributionLabel.setOpaque(false);
			minContributionLabel.setText("Beiträge müssen pro Jahr mindestens Fr. 100.- erreichen");
		}
		return minContributionLabel;
	}

	/**
	 * This method initializes descriptionArea
	 */
	private JTextArea getDescriptionArea()
	{
		if (descriptionArea == null)
		{
			descriptionArea = new JTextArea();
			descriptionArea.setName("JTextArea2");
			// Word wrap with 30 columns bounds the preferred width of the long sentence, and the
			// area is non-opaque and not editable, so it reads like a label.
			descriptionArea.setLineWrap(true);
			descriptionArea.setOpaque(false);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea
					.setText("Abziehbar sind freiwillige Geldleistungen an den Bund, Kanton, die schwyzerischen Bezirke und Gemeinden und seine Anstalten sowie an juristische Personen mit Sitz in der Schweiz.");
			descriptionArea.setColumns(30);
			descriptionArea.setEditable(false);
		}
		return descriptionArea;
	}

	private void initialize()
	{
		// No shadow model is used, since the dialog only shows constant text.
		setUseShadowModel(false);
		setName("InfoAbzugFreiBeitrag");
		setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		setSize(680, 422);
		setTitle("Freiwillige Beiträge");
		setContentPane(getDialogContentPane());
		// pack replaces the 680 by 422 size set above with the layout's preferred size.
		pack();
		pack();
		// Positioning comes after packing, so the final size is known when the dialog is placed.
		positionNear(getOwnerFrame());
	}
}
