/*
 * Builds a read-only information dialog about the flat expense deduction: an icon, an introductory
 * sentence, two rule texts each marked with a dash, a row with a tax label and a help button, and
 * the default button row. Each component is created lazily by its getter, and the panel getters
 * add their children on first call. A single call to getDialogContentPanel from initialize
 * therefore builds the whole tree. initialize then sets the window properties, packs the dialog to
 * its preferred size and positions it.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.swing.IFHelpButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class InfoBAAnderePauschalAbzug extends IFDialog{

	private JPanel contentPanel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFLabel infoLabel = null;
	private JPanel mainPanel = null;
	private IFHelpButton helpPanel = null;
	private IFTextArea deductionTextArea = null;
	private IFTextArea introTextArea = null;
	private IFTextArea additionalTextArea = null;
	private JLabel amountLabel = null;
	private JLabel secondAmountLabel = null;
	private JLabel directTaxLabel = null;
	private JPanel taxPanel = null;

	/**
	 * Both constructors run the same initialize, so the component tree and size are the same with
	 * or without an owner frame.
	 */
	public InfoBAAnderePauschalAbzug() {
		super();
		initialize();
	}

	public InfoBAAnderePauschalAbzug(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Creates the help button once and sets its help id before the tax panel adds it.
	 */
	private IFHelpButton getHelpPanel() {
		if (helpPanel == null) {
			helpPanel = new IFHelpButton();
			helpPanel.setHelpId("B.3 Pauschalspesenabzug");
		}
		return helpPanel;
	}

	/**
	 * The root pane holds one cell containing the info panel, with a 12 pixel margin on each side.
	 * weightx 1.0 gives that cell any extra width when the dialog is wider than needed.
	 */
	private JPanel getDialogContentPanel() {
		if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
    		GridBagConstraints gridBagConstraints205 = new GridBagConstraints();
    		gridBagConstraints205.gridx = 1;
    		gridBagConstraints205.gridy = 0;
    		gridBagConstraints205.gridheight = 2;
    		gridBagConstraints205.weightx = 1.0;
    		gridBagConstraints205.insets = new Insets(12, 12, 12, 12);
            // By this point contentPanel is already assigned, so the recursive getter call skips
            // the null branch and returns the same panel.
            getDialogContentPanel().add(getInfoPanel(), gridBagConstraints205);
		}
		return contentPanel;
	}

	/**
	 * Line wrap with word wrap breaks lines only between words. The area is disabled and
	 * non-editable so it takes no input, and the black disabled colour keeps the text from being
	 * greyed out. Ten columns only sets a narrow preferred width; the BOTH fill of its grid cell
	 * decides the real width.
	 */
	private IFTextArea getDeductionTextArea() {
		if (deductionTextArea == null) {
			deductionTextArea = new IFTextArea();
			deductionTextArea.setName("IFTextArea");
			deductionTextArea.setLineWrap(true);
			deductionTextArea.setWrapStyleWord(true);
			deductionTextArea.setText("10% des durch Lohnausweis bestätigten Nettolohnes, abzüglich des unter \"Übrigen Berufsauslagen\"  geltend gemachten Abzugs, maximal Fr. 4200.-");
			deductionTextArea.setColumns(10);
			deductionTextArea.setDisabledTextColor(Color.black);
			deductionTextArea.setEditable(false);
			deductionTextArea.setEnabled(false);
		}
		return deductionTextArea;
	}

	/**
	 * The intro sentence sits beside the icon. Its 35 columns give it the largest preferred width,
	 * which widens columns 1 and 2 that it spans together.
	 */
	private IFTextArea getIntroTextArea() {
		if (introTextArea == null) {
			introTextArea = new IFTextArea();
			introTextArea.setName("IFTextArea1");
			introTextArea.setLineWrap(true);
			introTextArea.setWrapStyleWord(true);
			introTextArea.setText("Wenn vom Arbeitgeber Pauschalspesen ausgerichtet werden, können kantonal max. bis zu deren Beitrag abgezogen werden:");
			introTextArea.setColumns(35);
			introTextArea.setDisabledTextColor(Color.black);
			introTextArea.setEditable(false);
			introTextArea.setEnabled(false);
		}
		return introTextArea;
	}

	/**
	 * Configured like the deduction text, so both rule texts read as plain black wrapped text.
	 */
	private IFTextArea getAdditionalTextArea() {
		if (additionalTextArea == null) {
			additionalTextArea = new IFTextArea();
			additionalTextArea.setName("IFTextArea2");
			additionalTextArea.setLineWrap(true);
			additionalTextArea.setWrapStyleWord(true);
			additionalTextArea.setText("Zusätzlich 5% des Fr. 111'000 übersteigenden Nettolohnes, maximal Fr. 5'600.-");
			additionalTextArea.setColumns(10);
			additionalTextArea.setDisabledTextColor(Color.black);
			additionalTextArea.setEditable(false);
			additionalTextArea.setEnabled(false);
		}
		return additionalTextArea;
	}

	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	/**
	 * This is the dash beside the additional text in row 2. getSecondAmountLabel supplies the dash
	 * for row 1.
	 */
	private JLabel getAmountLabel() {
		if (amountLabel == null) {
			amountLabel = new JLabel();
			amountLabel.setName("JLabel");
			amountLabel.setText("-");
		}
		return amountLabel;
	}

	/**
	 * Icon-only label: the text is empty, and the icon name and size select what is drawn in the
	 * top-left cell.
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(2);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	private JLabel getSecondAmountLabel() {
		if (secondAmountLabel == null) {
			secondAmountLabel = new JLabel();
			secondAmountLabel.setName("JLabel2");
			secondAmountLabel.setText("-");
		}
		return secondAmountLabel;
	}

	private JLabel getDirectTaxLabel() {
		if (directTaxLabel == null) {
			directTaxLabel = new JLabel();
			directTaxLabel.setName("JLabel3");
			directTaxLabel.setText("Direkte Bundessteuer: ");
		}
		return directTaxLabel;
	}

	/**
	 * Row 0 holds the icon in column 0 and the intro text across columns 1 and 2. Rows 1 and 2
	 * each pair a dash in column 1 with a rule text in column 2. Row 3 holds the tax panel across
	 * columns 1 and 2, and row 4 holds the buttons across all three columns. The add order differs
	 * from the row order, which is harmless because each constraint carries its own gridx and
	 * gridy.
	 */
	private JPanel getInfoPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("JPanel");
			mainPanel.setLayout(new GridBagLayout());
    		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    		gridBagConstraints31.gridx = 0;
    		gridBagConstraints31.gridy = 4;
    		gridBagConstraints31.gridwidth = 3;
    		gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
    		gridBagConstraints31.weightx = 1.0;
    		// The 12 pixel top inset separates the buttons from the text above. Horizontal fill
    		// stretches the button row across the full width.
    		gridBagConstraints31.insets = new Insets(12, 0, 0, 0);
            // Calling getInfoPanel() here is safe because mainPanel is assigned above and the null
            // check stops recursion.
            getInfoPanel().add(getButtonPanel(), gridBagConstraints31);
    		GridBagConstraints gridBagConstraints = new GridBagConstraints();
    		gridBagConstraints.gridx = 0;
    		gridBagConstraints.gridy = 0;
    		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    		// weighty 1.0 gives row 0 any extra height. The NORTHWEST anchor keeps the icon at the
    		// top of that row instead of centring it.
    		gridBagConstraints.weighty = 1.0;
    		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            getInfoPanel().add(getInfoLabel(), gridBagConstraints);
    		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    		gridBagConstraints1.gridx = 1;
    		gridBagConstraints1.gridy = 0;
    		gridBagConstraints1.gridwidth = 2;
    		gridBagConstraints1.fill = GridBagConstraints.BOTH;
    		gridBagConstraints1.insets = new Insets(0, 4, 2, 0);
            getInfoPanel().add(getIntroTextArea(), gridBagConstraints1);
    		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    		gridBagConstraints4.gridx = 2;
    		gridBagConstraints4.gridy = 1;
    		gridBagConstraints4.fill = GridBagConstraints.BOTH;
    		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    		gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
            getInfoPanel().add(getDeductionTextArea(), gridBagConstraints4);
    		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    		gridBagConstraints3.gridx = 1;
    		gridBagConstraints3.gridy = 1;
    		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
    		gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
            getInfoPanel().add(getSecondAmountLabel(), gridBagConstraints3);
    		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    		gridBagConstraints11.gridx = 2;
    		gridBagConstraints11.gridy = 2;
    		gridBagConstraints11.fill = GridBagConstraints.BOTH;
    		gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
    		// The 8 pixel bottom inset, used on both row-2 components, leaves a gap before the tax
    		// row.
    		gridBagConstraints11.insets = new Insets(0, 4, 8, 0);
            getInfoPanel().add(getAdditionalTextArea(), gridBagConstraints11);
    		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    		gridBagConstraints2.gridx = 1;
    		gridBagConstraints2.gridy = 2;
    		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    		gridBagConstraints2.insets = new Insets(0, 4, 8, 0);
            getInfoPanel().add(getAmountLabel(), gridBagConstraints2);
    		GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
    		gridBagConstraints71.gridx = 1;
    		gridBagConstraints71.gridy = 3;
    		gridBagConstraints71.gridwidth = 2;
    		gridBagConstraints71.anchor = GridBagConstraints.WEST;
    		// A WEST anchor without fill keeps the tax panel at its preferred size, aligned left
    		// under the texts.
    		gridBagConstraints71.insets = new Insets(4, 4, 0, 4);
            getInfoPanel().add(getTaxPanel(), gridBagConstraints71);
		}
		return mainPanel;
	}

	/**
	 * A one-row grid with the tax label in column 1, followed by a 4 pixel gap and the help button
	 * in column 2. Empty grid columns take no width, so starting at column 1 adds no space.
	 */
	private JPanel getTaxPanel() {
		if (taxPanel == null) {
			taxPanel = new JPanel();
			taxPanel.setName("JPanel1");
			taxPanel.setLayout(new GridBagLayout());
    		GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
    		gridBagConstraints51.gridx = 1;
    		gridBagConstraints51.gridy = 1;
    		gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
            getTaxPanel().add(getDirectTaxLabel(), gridBagConstraints51);
    		GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
    		gridBagConstraints61.gridx = 2;
    		gridBagConstraints61.gridy = 1;
            getTaxPanel().add(getHelpPanel(), gridBagConstraints61);
		}
		return taxPanel;
	}

	private void initialize() {
		this.setName("InfoAbzugFreiBeitrag");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(410, 382);
		this.setTitle("Pauschalspesenabzug");
		// Setting the content pane is what builds the whole component tree through the lazy
		// getters.
		this.setContentPane(getDialogContentPanel());
		// pack replaces the size set above with the preferred size. A wrapped text area computes
		// its preferred height from its current width, so the second pack measures the text areas
		// again after the first pack has given them a width.
		this.pack();
		this.pack();
		// Positioning comes last so it uses the final packed size.
		positionNear(getOwnerFrame());
	}

}
