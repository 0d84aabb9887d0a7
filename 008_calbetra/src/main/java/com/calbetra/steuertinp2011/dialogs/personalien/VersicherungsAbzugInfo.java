/*
 * Shows a fixed information dialog listing the deduction amounts for insurance premiums and
 * savings-capital interest, one block for married or registered partners and one for other
 * taxpayers. It also shows an information icon and a default button panel. Both constructors call
 * initialize, which installs the lazily built content panel, packs the window and positions it
 * near the owner frame. All text is hard-coded, and nothing is read from or written to a model.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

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

public class VersicherungsAbzugInfo extends IFDialog {
	private static final long serialVersionUID = 8254904025869200601L;
	/**
	 * Built on the first call to getContentPanel; every label field below is assigned inside that
	 * same call, so they all stay null until then.
	 */
	private JPanel contentPanel = null;
	private IFLabel iconLabel = null;
	private JLabel jointAmountLabel = null;
	private JLabel jointPlusLabel = null;
	private JLabel supplementaryAmountLabel = null;
	private JLabel pensionContributionLabel = null;
	private JLabel singleAmountLabel = null;
	private JLabel singlePlusLabel = null;
	private JLabel supplementaryNoContributionLabel = null;
	private JLabel noContributionLabel = null;
	/**
	 * Created on first use by getButtonPanel and placed in the bottom row of the grid.
	 */
	private IFDefaultButtonPanel buttonPanel = null;
	private JLabel marriedLabel = null;
	private JLabel otherTaxpayersLabel = null;
	public VersicherungsAbzugInfo() {
		super();
		initialize();
	}
	public VersicherungsAbzugInfo(Frame owner) {
		super(owner);
		initialize();
	}
	/**
	 * The content pane must be installed before pack, because pack sizes the window from the
	 * layout's preferred size; positionNear then works with that final size.
	 */
	private void initialize() {
		this.setTitle("Oneri assicurativi e interessi su capitali a risparmio");
		this.setSize(new Dimension(564, 231));
		this.setContentPane(getContentPanel());
		this.pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * Builds the grid on the first call and returns the same panel afterwards. Column 0 holds the
	 * icon, column 1 the two group headings, column 2 the eight text lines in rows 0 to 7, and row
	 * 8 carries the button panel across all three columns.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 8;
			gridBagConstraints9.gridwidth = 3;
			// The button row gets a 12-pixel margin on every side, which sets it apart from the
			// text above and from the window edge.
			gridBagConstraints9.insets = new Insets(12, 12, 12, 12);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 7;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// The 12-pixel bottom inset under row 3 ends the married-couples block and leaves a
			// gap before the other-taxpayers block, which starts on row 4.
			gridBagConstraints4.insets = new Insets(0, 0, 12, 12);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			// Row 0 uses a 12-pixel top inset, like the icon and the first heading, so the icon,
			// heading and first text line share a top edge.
			gridBagConstraints1.insets = new Insets(12, 0, 2, 12);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(12, 12, 12, 10);
			// The icon spans rows 0 to 4 and is anchored to the top, so it stays beside the first
			// lines instead of being centred over the whole block.
			gridBagConstraints.gridheight = 5;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			// The heading for married taxpayers sits on row 0 next to the first amount; the
			// 6-pixel right inset separates the heading column from the text column.
			gridBagConstraints10.insets = new Insets(12, 0, 2, 6);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			// Row 4 is the first row of the second block, so this heading lines up with the
			// single-taxpayer amount label.
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 6);
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			iconLabel = new IFLabel();
			iconLabel.setText("");
			iconLabel.setIconSize(1);
			iconLabel.setIconName("information2");
			iconLabel.setName("");
			jointAmountLabel = new JLabel();
			// Each amount and its condition are split over separate rows, because a plain-text
			// JLabel shows a single line; the supplement condition continues in its own label on
			// the row below.
			jointAmountLabel.setText("Fr. 10'300.- per i coniugi / partner registrati che vivono in comunione domestica.");
			jointPlusLabel = new JLabel();
			jointPlusLabel.setText("più");
			supplementaryAmountLabel = new JLabel();
			supplementaryAmountLabel.setText("Fr. 4'300.- supplementari se nessuno dei due coniugi / partner registrati ha");
			pensionContributionLabel = new JLabel();
			pensionContributionLabel.setText("versato contributi a istituzioni di previdenza (II o III pilastro A)");
			singleAmountLabel = new JLabel();
			singleAmountLabel.setText("Fr. 5'200.-");
			singlePlusLabel = new JLabel();
			singlePlusLabel.setText("più");
			supplementaryNoContributionLabel = new JLabel();
			supplementaryNoContributionLabel.setText("Fr. 2'100.- supplementari se non è stato versato");
			noContributionLabel = new JLabel();
			noContributionLabel.setText("nessun contributo a istituzioni di previdenza (II o III pilastro A)");
			marriedLabel = new JLabel();
			marriedLabel.setText("Per coniugati");
			otherTaxpayersLabel = new JLabel();
			otherTaxpayersLabel.setText("Per altri contribuenti");
			// The order of the add calls does not matter for placement; GridBagLayout positions
			// each component only by its constraints.
			contentPanel.add(iconLabel, gridBagConstraints);
			contentPanel.add(jointAmountLabel, gridBagConstraints1);
			contentPanel.add(jointPlusLabel, gridBagConstraints2);
			contentPanel.add(supplementaryAmountLabel, gridBagConstraints3);
			contentPanel.add(pensionContributionLabel, gridBagConstraints4);
			contentPanel.add(singleAmountLabel, gridBagConstraints5);
			contentPanel.add(singlePlusLabel, gridBagConstraints6);
			contentPanel.add(supplementaryNoContributionLabel, gridBagConstraints7);
			contentPanel.add(noContributionLabel, gridBagConstraints8);
			contentPanel.add(getButtonPanel(), gridBagConstraints9);
			contentPanel.add(marriedLabel, gridBagConstraints10);
			contentPanel.add(otherTaxpayersLabel, gridBagConstraints11);
		}
		return contentPanel;
	}
	/**
	 * Returns one shared button panel, created the first time it is needed.
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
		}
		return buttonPanel;
	}
}
