/*
 * Builds a read-only information dialog that lists, in Italian, the deduction amounts for
 * insurance premiums and savings interest, with one block for married or registered partners and
 * one for other taxpayers. Both constructors call initialize, which installs the content panel,
 * packs the window and positions it near the owner frame. The panel uses a GridBagLayout: an
 * information icon in column 0, block headers in column 1, the text lines in column 2 and a
 * default button panel across the bottom row. Nothing is computed; every figure is literal label
 * text.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each label is kept in a field and filled in once by getContentPanel; within this class none of
 * them is read again after being added to the panel.
 */
public class VersicherungsAbzugInfo extends IFDialog {

	private static final long serialVersionUID = 8254904025869200601L;
	/**
	 * Stays null until the first getContentPanel call, and that null check is what makes the panel
	 * and its labels get built only once.
	 */
	private JPanel contentPanel = null;
	private IFLabel label = null;
	private JLabel marriedAmountLabel = null;
	private JLabel morePrefixLabel = null;
	private JLabel supplementAmountLabel = null;
	private JLabel pensionConditionLabel = null;
	private JLabel amountLabel5200 = null;
	private JLabel morePrefixLabel2 = null;
	private JLabel supplementAmountLabel2200 = null;
	private JLabel noContributionLabel = null;
	private IFDefaultButtonPanel defaultButtonPanel = null;
	private JLabel marriedHeaderLabel = null;
	private JLabel otherHeaderLabel = null;

	/**
	 * This is the default constructor
	 */
	public VersicherungsAbzugInfo() {
		super();
		initialize();
	}
	
	/**
	 * The frame goes to the IFDialog constructor; initialize later places the dialog near
	 * getOwnerFrame(), so this constructor determines what the dialog is positioned against.
	 */
	public VersicherungsAbzugInfo(Frame frame) {
		super(frame);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setTitle("Oneri assicurativi e interessi su capitali a risparmio");
		// This size holds only until pack two lines below, which resizes the window to the
		// preferred size of the content, worked out from the label texts and insets.
		this.setSize(new Dimension(564, 231));
		this.setContentPane(getContentPanel());
		this.pack();
		// Runs after pack so the dialog already has its final packed size when positionNear is
		// called.
		this.positionNear(this.getOwnerFrame());
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// The whole build runs only on the first call; later calls return the same panel without
		// creating new labels.
		if (contentPanel == null) {
			otherHeaderLabel = new JLabel();
			marriedHeaderLabel = new JLabel();
			noContributionLabel = new JLabel();
			supplementAmountLabel2200 = new JLabel();
			morePrefixLabel2 = new JLabel();
			amountLabel5200 = new JLabel();
			pensionConditionLabel = new JLabel();
			supplementAmountLabel = new JLabel();
			morePrefixLabel = new JLabel();
			marriedAmountLabel = new JLabel();
			label = new IFLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			// The icon sits in column 0 and spans rows 0 to 4 (gridheight 5). Anchoring it NORTH
			// keeps it at the top beside the married block instead of centring it over those five
			// rows.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(12, 12, 12, 10);
			gridBagConstraints1.gridheight = 5;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			label.setText("");
			label.setIconSize(1);
			label.setIconName("information2");
			label.setName("");
			// The married block fills rows 0 to 3 of column 2. The top inset of 12 on row 0
			// matches the icon's top inset, so the first text line lines up with the icon.
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(12, 0, 2, 12);
			marriedAmountLabel.setText("Fr. 10'500.- per i coniugi / partner registrati che vivono in comunione domestica.");
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
			morePrefixLabel.setText("pi\u00f9");
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 12);
			supplementAmountLabel.setText("Fr. 4'300.- supplementari se nessuno dei due coniugi / partner registrati ha");
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			// A bottom inset of 12 on row 3 leaves a gap between the married block (rows 0 to 3)
			// and the other-taxpayer block (rows 4 to 7); the other rows use only 2.
			gridBagConstraints5.insets = new Insets(0, 0, 12, 12);
			pensionConditionLabel.setText("versato contributi a istituzioni di previdenza (II o III pilastro A)");
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 12);
			amountLabel5200.setText("Fr. 5'200.-");
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 12);
			morePrefixLabel2.setText("pi\u00f9");
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
			supplementAmountLabel2200.setText("Fr. 2'200.- supplementari se non \u00e8 stato versato");
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 7;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
			noContributionLabel.setText("nessun contributo a istituzioni di previdenza (II o III pilastro A)");
			// The button panel goes on row 8, below the last text row 7, and spans all three
			// columns; with the default CENTER anchor it is centred under the text.
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 8;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.insets = new Insets(12, 12, 12, 12);
			// Headers go in column 1 on rows 0 and 4, the first row of each block. The right inset
			// of 6 separates them from the text in column 2.
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.insets = new Insets(12, 0, 2, 6);
			marriedHeaderLabel.setText("Per coniugati");
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 6);
			otherHeaderLabel.setText("Per altri contribuenti");
			// Each constraint object fixes its own grid cell, so the order of these add calls does
			// not change the layout. GridBagLayout keeps a copy of the constraints it is given.
			contentPanel.add(label, gridBagConstraints1);
			contentPanel.add(marriedAmountLabel, gridBagConstraints2);
			contentPanel.add(morePrefixLabel, gridBagConstraints3);
			contentPanel.add(supplementAmountLabel, gridBagConstraints4);
			contentPanel.add(pensionConditionLabel, gridBagConstraints5);
			contentPanel.add(amountLabel5200, gridBagConstraints6);
			contentPanel.add(morePrefixLabel2, gridBagConstraints7);
			contentPanel.add(supplementAmountLabel2200, gridBagConstraints8);
			contentPanel.add(noContributionLabel, gridBagConstraints9);
			contentPanel.add(getDefaultButtonPanel(), gridBagConstraints10);
			contentPanel.add(marriedHeaderLabel, gridBagConstraints11);
			contentPanel.add(otherHeaderLabel, gridBagConstraints12);
		}
		return contentPanel;
	}

	/**
	 * This method initializes defaultButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getDefaultButtonPanel() {
		// Created on first request; getContentPanel is the only caller here.
		if (defaultButtonPanel == null) {
			defaultButtonPanel = new IFDefaultButtonPanel();
		}
		return defaultButtonPanel;
	}

}
