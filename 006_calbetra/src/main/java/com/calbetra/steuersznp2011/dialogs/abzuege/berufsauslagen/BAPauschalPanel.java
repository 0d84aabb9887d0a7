/*
 * Builds the form for one spouse's flat-rate expense deduction (Pauschalspesenabzug). It shows
 * labels that describe the cantonal percentage rules, three read-only integer fields and one
 * editable federal field, plus a note image. Every widget is created lazily by its getter and
 * placed once, when the constructor runs initLayout. setParameters puts a partner prefix on the
 * four fields' model ids and records whether the wife is shown. afterModelSet reads that flag to
 * build the dialog title, so for the wife's title setParameters must run before it. The info
 * command opens an info dialog, and every other action is passed on to FormDialog.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog panel for the flat-rate deduction; all of its widgets are private and are reached only
 * through their lazy getters.
 */
public class BAPauschalPanel extends FormDialog {
	private JPanel pauschalPanel;
	private JLabel kantonLabel;
	private JLabel descriptionLabel1;
	private JLabel descriptionLabel3;
	private JLabel totalLabel;
	private JLabel descriptionLabel4;
	private JPanel calculationPanel;
	private JLabel pauschalLabel;
	private IFIntegerField pauschalBundField;
	private IFIntegerField tenPercentField;
	private IFIntegerField fivePercentField;
	private JLabel bundLabel;
	private IFIntegerField totalField;
	private JLabel maxLabel;
	private IFInfoButton infoButton;
	/**
	 * Prefix most recently given to prefixModelIds, either "F41_" or "F41_EF"; it stays null until
	 * setParameters sees a partner key.
	 */
	private String partnerPrefix;
	/**
	 * Holds 0 for the husband and 1 for any other partner value; afterModelSet uses it to choose
	 * which spouse name goes into the title.
	 */
	private int partnerFlag = 0;
	/**
	 * Shows the note image in the bottom row of the outer grid, spanning both columns.
	 */
	private JLabel noteIconLabel = null;

	/**
	 * This is the default constructor
	 */
	public BAPauschalPanel() {
		super();
		// Builds and places the whole widget tree now, so the getters have already created every
		// component by the time parameters or a model arrive.
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		// Constraints for the note image: row 2, spanning both columns, with 4 pixels of space
		// below.
		java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.gridx = 0;
		gridBagConstraints41.gridwidth = 2;
		gridBagConstraints41.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints41.gridy = 2;
		// The image path goes through DialogUtilities.resolvePath before the class-path lookup; if
		// the resource were not found, getResource would return null and the ImageIcon constructor
		// would throw.
		noteIconLabel = new JLabel();
		noteIconLabel.setIcon(new ImageIcon(
				getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_Pauschalspesen.png"))));
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		this.setName("PauschalPanel");
		// The grid has three rows: the heading label in row 0, the content panels in row 1 and the
		// note image in row 2.
		this.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(4, 8, 10, 4);
		java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.insets = new Insets(4, 4, 0, 0);
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(4, 8, 4, 4);
		this.add(getPauschalLabel(), gridBagConstraints1);
		// The calculation panel shares grid cell (0,1) with the pauschal panel added below, and it
		// is created with no children.
		this.add(getCalculationPanel(), gridBagConstraints3);
		// The main content panel gets weight on both axes and BOTH fill, so it takes up any extra
		// space when the dialog is resized.
		java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.insets = new Insets(0, 8, 12, 8);
		// This section title applies until afterModelSet replaces it with the general section
		// title.
		setSectionTitle("B.3 Pauschalspesenabzug");
		this.add(getPauschalPanel(), gridBagConstraints4);
		this.add(noteIconLabel, gridBagConstraints41);
		// Registers the main help for this dialog; afterModelSet repeats the call once the model
		// is set.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
	}

	/**
	 * This method initializes pauschalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPauschalPanel() {
		// Runs only on the first call; later calls return the same panel, so its children are
		// added exactly once.
		if (pauschalPanel == null) {
			// The inner grid has labels in column 0 and fields in column 2. Rows 1 to 4 are
			// indented by 16 pixels so the rule text sits under the cantonal heading.
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.anchor = GridBagConstraints.NORTH;
			gridBagConstraints16.weighty = 1.0;
			gridBagConstraints16.insets = new Insets(12, 4, 0, 0);
			// The total field sits in row 5, next to the "Total Spesenabzug" label.
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.insets = new Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
			// The 10% field sits in row 1, beside the first line of the 10% rule; the 5% field
			// sits in row 3, beside the 5% rule.
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 4, 0, 0);
			// The federal label is in row 6. Its vertical weight, together with the NORTH and
			// NORTHWEST anchors, keeps the whole block pushed to the top.
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.insets = new Insets(12, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(4, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 16, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 16, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 16, 6, 4);
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 16, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			pauschalPanel = new JPanel();
			pauschalPanel.setName("JPanel1");
			pauschalPanel.setLayout(new GridBagLayout());
			// The order of adding does not matter here, because each component's position comes
			// from its own constraints object.
			pauschalPanel.add(getKantonLabel(), gridBagConstraints2);
			pauschalPanel.add(getDescriptionLabel1(), gridBagConstraints3);
			pauschalPanel.add(getDescriptionLabel3(), gridBagConstraints4);
			pauschalPanel.add(getDescriptionLabel4(), gridBagConstraints5);
			pauschalPanel.add(getMaxLabel(), gridBagConstraints6);
			pauschalPanel.add(getBundLabel(), gridBagConstraints8);
			pauschalPanel.add(getTotalLabel(), gridBagConstraints7);
			pauschalPanel.add(getTenPercentField(), gridBagConstraints9);
			pauschalPanel.add(getFivePercentField(), gridBagConstraints10);
			pauschalPanel.add(getTotalField(), gridBagConstraints11);
			pauschalPanel.add(getPauschalBundField(), gridBagConstraints16);
		}
		return pauschalPanel;
	}

	/**
	 * This method initializes kantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKantonLabel() {
		// Same lazy pattern as every getter in this class: the component is built on the first
		// call and cached in its field.
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel5");
			kantonLabel.setText("Kantonssteuer");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes descriptionLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDescriptionLabel1() {
		if (descriptionLabel1 == null) {
			descriptionLabel1 = new JLabel();
			descriptionLabel1.setName("PAText1");
			// The 10% rule text is split over two labels, descriptionLabel1 and descriptionLabel3,
			// in rows 1 and 2.
			descriptionLabel1.setText("10% des Nettolohnes abzüglich des unter 'Uebrige Berufsauslagen'");
		}
		return descriptionLabel1;
	}

	/**
	 * This method initializes descriptionLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDescriptionLabel3() {
		if (descriptionLabel3 == null) {
			descriptionLabel3 = new JLabel();
			descriptionLabel3.setName("PAText3");
			descriptionLabel3.setText("geltend gemachten Abzugs, maximal Fr. 4200.-");
		}
		return descriptionLabel3;
	}

	/**
	 * This method initializes descriptionLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDescriptionLabel4() {
		if (descriptionLabel4 == null) {
			descriptionLabel4 = new JLabel();
			descriptionLabel4.setName("PAText4");
			// The 5% rule continues in maxLabel one row below, which gives the cap.
			descriptionLabel4.setText("5% des Fr. 111'000 übersteigenden Nettolohnes, ");
			descriptionLabel4.setEnabled(true);
		}
		return descriptionLabel4;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("PAText5");
			totalLabel.setText("Total Spesenabzug");
		}
		return totalLabel;
	}

	/**
	 * This method initializes calculationPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCalculationPanel() {
		if (calculationPanel == null) {
			calculationPanel = new JPanel();
			calculationPanel.setName("PauschalBerechnungPanel");
			calculationPanel.setLayout(new GridBagLayout());
		}
		return calculationPanel;
	}

	/**
	 * This method initializes pauschalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPauschalLabel() {
		if (pauschalLabel == null) {
			pauschalLabel = new JLabel();
			pauschalLabel.setName("PauschalLabel");
			pauschalLabel.setText("Pauschalspesenabzug");
		}
		return pauschalLabel;
	}

	/**
	 * This method initializes pauschalBundField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPauschalBundField() {
		if (pauschalBundField == null) {
			pauschalBundField = new IFIntegerField();
			pauschalBundField.setName("PauschalBund02");
			// Of the four integer fields, this one alone stays editable; the federal deduction is
			// entered by the user.
			pauschalBundField.setUpdateMode(3);
			pauschalBundField.setModelId("PAUSCHBUND02");
			pauschalBundField.setColumns(8);
		}
		return pauschalBundField;
	}

	/**
	 * This method initializes tenPercentField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTenPercentField() {
		if (tenPercentField == null) {
			tenPercentField = new IFIntegerField();
			tenPercentField.setName("Pauschal10P02");
			tenPercentField.setUpdateMode(3);
			// Not editable, so the user can see the value but cannot type into it; the same holds
			// for the 5% and total fields.
			tenPercentField.setEditable(false);
			tenPercentField.setModelId("KPAUSCHABZ1_02");
			tenPercentField.setColumns(8);
		}
		return tenPercentField;
	}

	/**
	 * This method initializes fivePercentField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFivePercentField() {
		if (fivePercentField == null) {
			fivePercentField = new IFIntegerField();
			fivePercentField.setName("Pauschal5P02");
			fivePercentField.setUpdateMode(3);
			fivePercentField.setEditable(false);
			fivePercentField.setModelId("KPAUSCHABZ2_02");
			fivePercentField.setColumns(8);
		}
		return fivePercentField;
	}

	/**
	 * This method initializes bundLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel6");
			bundLabel.setText("Bundessteuer: effektiver Abzug gemäss Belegen/Aufstellung");
		}
		return bundLabel;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("PauschalTotalSpesen02");
			totalField.setUpdateMode(3);
			totalField.setEditable(false);
			totalField.setModelId("KPAUSCHABZ02");
			totalField.setColumns(8);
		}
		return totalField;
	}

	/**
	 * This method initializes maxLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMaxLabel() {
		if (maxLabel == null) {
			maxLabel = new JLabel();
			maxLabel.setName("PAText2");
			maxLabel.setText("maximal Fr. 5'600.-");
		}
		return maxLabel;
	}

	/**
	 * Sets the action command "INFOPAUSCHABZ" that handleAction checks for.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButtonPauschal");
			infoButton.setActionCommand("INFOPAUSCHABZ");
		}
		return infoButton;
	}

	@Override
	public void handleAction(Component source, String command, Object parms) {
		// command must not be null, because equals is called on it.
		if (command.equals("INFOPAUSCHABZ")) {
			// The info dialog is owned by the frame that getOwnerFrame returns and is shown right
			// away.
			InfoBAAnderePauschalAbzug dlg = new InfoBAAnderePauschalAbzug(getOwnerFrame());
			dlg.setVisible(true);
		} else {
			// Any other command keeps the default FormDialog behaviour.
			super.handleAction(source, command, parms);
		}
	}

	/**
	 * Prepends the prefix to the model ids of the four integer fields. Example: "KPAUSCHABZ1_02"
	 * with "F41_EF" becomes "F41_EFKPAUSCHABZ1_02". Each call prepends again to the current id.
	 */
	private void prefixModelIds(String prefix) {
		partnerPrefix = prefix;
		getTenPercentField().setModelId((partnerPrefix + getTenPercentField().getModelId()));
		getFivePercentField().setModelId((partnerPrefix + getFivePercentField().getModelId()));
		getTotalField().setModelId((partnerPrefix + getTotalField().getModelId()));
		getPauschalBundField().setModelId((partnerPrefix + getPauschalBundField().getModelId()));
	}

	@Override
	public void setParameters(Hashtable parms) {
		// parms must not be null. Without a "partner" key the ids and partnerFlag stay unchanged,
		// so the title shows the husband's name.
		if (parms.containsKey("partner")) {
			// Only the exact string "HUSBAND" selects the husband's prefix; any other value, null
			// included, takes the else branch.
			if ("HUSBAND".equals(parms.get("partner"))) {
				prefixModelIds("F41_");
			} else {
				prefixModelIds("F41_EF");
				partnerFlag = 1;
			}
		}
	}

	@Override
	public void afterModelSet() {
		// Runs before the title is built, so the title reads the spouse-name fields after
		// DialogUtilities has been given this model.
		DialogUtilities.loadMaritalData(getModel());
		// Example: with partnerFlag 1 the title is "Pauschalspesenabzug - " followed by
		// DialogUtilities.wifeName.
		setDialogTitle((new StringBuilder("Pauschalspesenabzug - "))
				.append(partnerFlag != 0 ? DialogUtilities.wifeName : DialogUtilities.husbandName).toString());
		// Replaces the section title set in initLayout with the general professional-expense
		// heading.
		setSectionTitle("B. Berufsauslagen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

	}

}
