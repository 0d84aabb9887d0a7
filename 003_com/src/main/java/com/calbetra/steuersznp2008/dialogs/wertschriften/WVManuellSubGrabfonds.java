/*
 * Builds a two-column Swing input panel for one manually entered account, and checks that two of
 * its fields are filled before saving. Each component lives in a field that stays null until its
 * private getter first runs; the getter then creates, configures and caches it. Panel getters pull
 * in their children through those same getters, so initialize builds the whole tree just by asking
 * for the left and right panels. The left column holds an account number, opening and closing
 * dates and a free-text details area. The right column holds a notice, two integer amount fields
 * with CHF labels and a yes/no radio group, and inputs are tagged with model ids such as
 * "ValorNumber" or "TaxableCHF". validateRequiredFields is the WVManuellSubIfc entry point and
 * reads only the account number and details values.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * WERTSCHRIFTEN
 * 
 * Subform for a manually entered Grabfonds account.
 */
public class WVManuellSubGrabfonds extends IFPanel implements WVManuellSubIfc {
	/**
	 * Every component field below starts null and is set on the first call of its getter, which
	 * returns that same instance afterwards; this one holds the opening and closing date inputs
	 * side by side.
	 */
	private javax.swing.JPanel dateRangePanel = null;

	private IFDateField openingDateField = null;

	private IFDateField closingDateField = null;

	private IFIntegerField grossReturnField = null;

	private IFLabel grossReturnLabel = null;

	private IFTextArea detailsField = null;

	private javax.swing.JLabel detailsLabel = null;

	private javax.swing.JLabel openingDateLabel = null;

	private javax.swing.JLabel closingDateLabel = null;

	private javax.swing.JLabel noticeLabel1 = null;

	private javax.swing.JLabel noticeLabel2 = null;

	private IFRadioButton noRadioButton = null;

	private IFRadioButton yesRadioButton = null;

	/**
	 * Built by getChfLabel2 and placed beside the tax value field in the right panel.
	 */
	private javax.swing.JLabel ironSignLabel2 = null;

	private IFLabel infoLabel = null;

	/**
	 * Built by getChfLabel and placed beside the gross return field in the right panel.
	 */
	private javax.swing.JLabel chfLabel2 = null;

	private javax.swing.JPanel openingClosingPanel = null;

	private javax.swing.JPanel withholdingPanel = null;

	private javax.swing.JScrollPane detailsScrollPane = null;

	private IFTextField accountNumberField = null;

	private javax.swing.JLabel accountNumberLabel = null;

	private IFIntegerField taxValueField = null;

	private IFLabel taxValueLabel = null;

	private IFLabel withholdingLabel1 = null;

	private IFLabel withholdingLabel2 = null;

	private IFRadioPanel withholdingRadioPanel = null;

	/**
	 * Empty panel in the left column whose vertical weight takes up spare height between the date
	 * row and the details label.
	 */
	private javax.swing.JPanel leftSpacerPanel = null;

	private javax.swing.JPanel rightPanel = null;

	private javax.swing.JPanel topRightPanel = null;

	private javax.swing.JPanel leftPanel = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubGrabfonds() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubGrabfonds(LayoutManager layout) {
		// Whatever layout is passed here is replaced with a GridBagLayout inside initialize.
		super(layout);
		initialize();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubGrabfonds(LayoutManager layout, boolean isDoubleBuffered) {
		// Only isDoubleBuffered has a lasting effect, since initialize replaces the layout
		// argument just as in the one-argument constructor.
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Check all required fields and display an alert message, if validation fails.
	 * 
	 * @return true when validation passes
	 */
	public boolean validateRequiredFields() {
		// Starts true and turns false at the first missing field, but checking goes on, so the
		// message lists every missing field and not just the first.
		boolean success = true;
		String alertMsg = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";

		// Account number
		if (getAccountNumberField().getValue() == null) {
			// Appends the label text as a bullet line; with both fields empty the message gains "-
			// Kontonummer" and then "- Bankname, Erblasser, Todestag, letzter Wohnsitz" on
			// separate lines.
			alertMsg += "\n- " + getAccountNumberLabel().getText();
			success = false;
		}
		// Details
		if (getDetailsField().getValue() == null) {
			alertMsg += "\n- " + getDetailsLabel().getText();
			success = false;
		}

		// Show message box, if needed
		if (!success) {
			// The alert appears only when something is missing, so a passing check stays silent;
			// the caller gets the outcome through the return value either way.
			Alert.showInfo(getParentDialog(), alertMsg);
		}
		return success;
	}

	/**
	 * This method initializes openingDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getOpeningDateField() {
		if (openingDateField == null) {
			openingDateField = new IFDateField();
			openingDateField.setName("AnfangField");
			// Tagged "Buy" while the closing date field is tagged "Sell"; the component names
			// "AnfangField" and "EndeField" are separate from these tags.
			openingDateField.setModelId("Buy"); //$NON-NLS-1$
			openingDateField.setUpdateMode(3);
		}
		return openingDateField;
	}

	/**
	 * This method initializes openingDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getOpeningDateLabel() {
		if (openingDateLabel == null) {
			openingDateLabel = new javax.swing.JLabel();
			openingDateLabel.setName("AnfangLabel");
			openingDateLabel.setText("Eröffnungsdatum");
		}
		return openingDateLabel;
	}

	/**
	 * This method initializes grossReturnField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossReturnField() {
		if (grossReturnField == null) {
			grossReturnField = new IFIntegerField();
			grossReturnField.setName("BruttoertragField");
			grossReturnField.setModelId("ReturnCHF"); //$NON-NLS-1$
			grossReturnField.setUpdateMode(3);
			// Eight columns sets the preferred width and matches the tax value field, which sits
			// in the same grid column one row above.
			grossReturnField.setColumns(8);
		}
		return grossReturnField;
	}

	/**
	 * This method initializes grossReturnLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossReturnLabel() {
		if (grossReturnLabel == null) {
			grossReturnLabel = new IFLabel();
			grossReturnLabel.setName("BruttoertragLabel");
			grossReturnLabel.setText("Bruttoerträge");
		}
		return grossReturnLabel;
	}

	/**
	 * This method initializes detailsField
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Line and word wrapping keep the text within the visible width, which is why the
			// enclosing scroll pane never shows a horizontal scroll bar.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			// Thirty columns by two rows give the preferred size before the left panel's layout
			// stretches the scroll pane.
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// A null value here is one of the two conditions that make validateRequiredFields
			// refuse.
			detailsField.setModelId("ValorInfo"); //$NON-NLS-1$
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}

	/**
	 * This method initializes detailsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new javax.swing.JLabel();
			detailsLabel.setName("DetailsLabel");
			// This text is reused verbatim in the validation alert, so changing it also changes
			// that message.
			detailsLabel.setText("Bankname, Erblasser, Todestag, letzter Wohnsitz");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes closingDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getClosingDateField() {
		if (closingDateField == null) {
			closingDateField = new IFDateField();
			closingDateField.setName("EndeField");
			closingDateField.setUpdateMode(3);
			closingDateField.setModelId("Sell"); //$NON-NLS-1$
		}
		return closingDateField;
	}

	/**
	 * This method initializes closingDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getClosingDateLabel() {
		if (closingDateLabel == null) {
			closingDateLabel = new javax.swing.JLabel();
			closingDateLabel.setName("EndeLabel");
			closingDateLabel.setText("Datum der Kontoauflösung");
		}
		return closingDateLabel;
	}

	/**
	 * This method initializes noticeLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getNoticeLabel1() {
		if (noticeLabel1 == null) {
			noticeLabel1 = new javax.swing.JLabel();
			noticeLabel1.setName("HinweisLabel1");
			// The notice sentence is split over two labels that the top right panel stacks in rows
			// 0 and 1.
			noticeLabel1.setText("Die Zinsbescheinigungen sind");
		}
		return noticeLabel1;
	}

	/**
	 * This method initializes noticeLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getNoticeLabel2() {
		if (noticeLabel2 == null) {
			noticeLabel2 = new javax.swing.JLabel();
			noticeLabel2.setName("HinweisLabel2");
			noticeLabel2.setText("zwingend beizulegen.");
		}
		return noticeLabel2;
	}

	/**
	 * This method initializes noRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			noRadioButton.setText("Nein");
		}
		return noRadioButton;
	}

	/**
	 * This method initializes yesRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton2");
			yesRadioButton.setText("Ja");
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes chfLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getChfLabel() {
		if (chfLabel2 == null) {
			chfLabel2 = new javax.swing.JLabel();
			chfLabel2.setName("JLabel");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}

	/**
	 * This method initializes infoLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconName("about");
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * This method initializes ironSignLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getChfLabel2() {
		if (ironSignLabel2 == null) {
			ironSignLabel2 = new javax.swing.JLabel();
			ironSignLabel2.setName("JLabel5");
			ironSignLabel2.setText("CHF");
		}
		return ironSignLabel2;
	}

	/**
	 * This method initializes openingClosingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getOpeningClosingPanel() {
		if (openingClosingPanel == null) {
			openingClosingPanel = new javax.swing.JPanel();
			openingClosingPanel.setName("JPanel");
			openingClosingPanel.setLayout(createOpeningClosingLayout());
			// The panel field is already assigned before this self-call, so
			// getOpeningClosingPanel() returns the new instance instead of recursing; the other
			// panel getters rely on the same order. GridLayout ignores the name passed as
			// constraint and fills cells in add order, so the opening label goes left and the
			// closing label right.
			getOpeningClosingPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			getOpeningClosingPanel().add(getClosingDateLabel(), getClosingDateLabel().getName());
		}
		return openingClosingPanel;
	}

	/**
	 * This method initializes dateRangePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDateRangePanel() {
		if (dateRangePanel == null) {
			dateRangePanel = new javax.swing.JPanel();
			dateRangePanel.setName("JPanel1");
			dateRangePanel.setLayout(createDateRangeLayout());
			// Added in the same order as the labels, so each date field sits in the same column
			// position as its label.
			getDateRangePanel().add(getOpeningDateField(), getOpeningDateField().getName());
			getDateRangePanel().add(getClosingDateField(), getClosingDateField().getName());
		}
		return dateRangePanel;
	}

	/**
	 * This method initializes dateRangeLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout createDateRangeLayout() {
		java.awt.GridLayout gridLayout = null;
		// One row, two columns and a 4-pixel gap; createOpeningClosingLayout uses identical
		// settings, so the label cells and the field cells get the same widths.
		gridLayout = new java.awt.GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}

	/**
	 * This method initializes withholdingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			withholdingPanel = new javax.swing.JPanel();
			withholdingPanel.setName("JPanel3");
			withholdingPanel.setLayout(createWithholdingLayout());
			getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
			getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
		}
		return withholdingPanel;
	}

	/**
	 * This method initializes withholdingLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout createWithholdingLayout() {
		java.awt.GridLayout gridLayout = null;
		// The no-argument GridLayout has one row and any number of columns.
		gridLayout = new java.awt.GridLayout();
		// With two rows fixed, the column count is derived from the component count: 2 labels over
		// 2 rows gives 1 column, so the two withholding labels stack vertically.
		gridLayout.setRows(2);
		return gridLayout;
	}

	/**
	 * This method initializes openingClosingLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout createOpeningClosingLayout() {
		java.awt.GridLayout gridLayout = null;
		gridLayout = new java.awt.GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}

	/**
	 * This method initializes detailsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new javax.swing.JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The details area goes into the viewport, and it is the scroll pane, not the area,
			// that the left panel adds.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes accountNumberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IFTextField();
			accountNumberField.setName("NummerField");
			accountNumberField.setUpdateMode(3);
			// A null value here is the other condition that makes validateRequiredFields refuse.
			accountNumberField.setModelId("ValorNumber");
		}
		return accountNumberField;
	}

	/**
	 * This method initializes accountNumberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new javax.swing.JLabel();
			accountNumberLabel.setName("NummerLabel");
			// Also reused verbatim as the bullet text in the validation alert.
			accountNumberLabel.setText("Kontonummer");
		}
		return accountNumberLabel;
	}

	/**
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new javax.swing.JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new java.awt.GridBagLayout());
			// Rows from top to bottom are: account label (0), account field (1), date labels (2),
			// date fields (3), spacer (4), details label (5) and details scroll pane (6). The add
			// order below differs from this, since only gridx and gridy decide placement.
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			// Anchored south so the label sits at the bottom of its cell, next to the field below
			// it.
			gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0,0,1,0);
			getLeftPanel().add(getAccountNumberLabel(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0,0,3,0);
			getLeftPanel().add(getAccountNumberField(), gridBagConstraints11);
			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			// The spacer and the details scroll pane both carry weighty 2 while all other rows
			// carry 0, so spare height is split evenly between them; 40 spare pixels give each 20.
			gridBagConstraints21.weighty = 2.0D;
			gridBagConstraints21.insets = new Insets(0,0,3,0);
			getLeftPanel().add(getLeftSpacerPanel(), gridBagConstraints21);
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 5;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.insets = new Insets(0,0,1,0);
			getLeftPanel().add(getDetailsLabel(), gridBagConstraints31);
			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 6;
			gridBagConstraints41.gridwidth = 2;
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.weighty = 2.0D;
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints41);
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0,0,3,0);
			getLeftPanel().add(getDateRangePanel(), gridBagConstraints12);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0,0,1,0);
			getLeftPanel().add(getOpeningClosingPanel(), gridBagConstraints2);
		}
		return leftPanel;
	}

	/**
	 * This method initializes topRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			topRightPanel = new javax.swing.JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			// The info icon spans both notice rows in column 0, while the two notice lines stack
			// in column 1, anchored west.
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.insets = new Insets(4, 4, 0, 2);
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(4, 0, 0, 4);
			topRightPanel.add(getInfoLabel(), gridBagConstraints1);
			getTopRightPanel().add(getNoticeLabel1(), gridBagConstraints4);
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0,0,4,4);
			getTopRightPanel().add(getNoticeLabel2(), gridBagConstraints5);
		}
		return topRightPanel;
	}

	/**
	 * This method initializes rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new javax.swing.JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new java.awt.GridBagLayout());
			// Rows are: the notice panel (0, spanning all three columns), tax value (2), gross
			// return (3) and withholding (4). Row 1 holds nothing and so takes no height. Column 0
			// holds labels, column 1 the inputs and column 2 the CHF labels.
			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.insets = new Insets(0,4,4,0);
			getRightPanel().add(getChfLabel2(), gridBagConstraints41);
			java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0,0,4,4);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints13);
			java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			// The input column carries the horizontal weight in this row, so widening the panel
			// widens the amount field while its label and CHF label keep their preferred widths.
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(0,0,4,0);
			getRightPanel().add(getTaxValueField(), gridBagConstraints14);
			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0,0,4,4);
			getRightPanel().add(getGrossReturnLabel(), gridBagConstraints15);
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0,0,4,0);
			getRightPanel().add(getGrossReturnField(), gridBagConstraints16);
			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.insets = new Insets(0,4,4,0);
			getRightPanel().add(getChfLabel(), gridBagConstraints21);
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(0,0,0,4);
			getRightPanel().add(getWithholdingPanel(), gridBagConstraints31);
			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 4;
			gridBagConstraints51.gridwidth = 2;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.insets = new Insets(2,0,0,0);
			getRightPanel().add(getWithholdingRadioPanel(), gridBagConstraints51);
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			// The notice panel is the only child with vertical weight, so it takes all spare
			// height and the amount and withholding rows stay at the bottom.
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.insets = new Insets(0,0,6,0);
			getRightPanel().add(getTopRightPanel(), gridBagConstraints11);
		}
		return rightPanel;
	}

	/**
	 * This method initializes taxValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setModelId("TaxableCHF"); //$NON-NLS-1$
			taxValueField.setUpdateMode(3);
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}

	/**
	 * This method initializes taxValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes withholdingLabel1
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getWithholdingLabel1() {
		if (withholdingLabel1 == null) {
			withholdingLabel1 = new IFLabel();
			withholdingLabel1.setName("Verrechnungslabel1");
			// The hyphenated word is split across two labels stacked by the two-row grid of the
			// withholding panel.
			withholdingLabel1.setText("Verrechnungs-");
		}
		return withholdingLabel1;
	}

	/**
	 * This method initializes withholdingLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getWithholdingLabel2() {
		if (withholdingLabel2 == null) {
			withholdingLabel2 = new IFLabel();
			withholdingLabel2.setName("Verrechnungslabel2");
			withholdingLabel2.setText("steuerabzug");
		}
		return withholdingLabel2;
	}

	/**
	 * This method initializes withholdingRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getWithholdingRadioPanel() {
		if (withholdingRadioPanel == null) {
			withholdingRadioPanel = new IFRadioPanel();
			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setDefaultSelection(1);
			withholdingRadioPanel.setLayout(new java.awt.GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setModelId("Rubrik"); //$NON-NLS-1$
			java.awt.GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
			gridBagConstraints161.gridx = 0;
			gridBagConstraints161.gridy = 0;
			gridBagConstraints161.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints161.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints161.insets = new Insets(0,4,0,0);
			getWithholdingRadioPanel().add(getNoRadioButton(), gridBagConstraints161);
			java.awt.GridBagConstraints gridBagConstraints171 = new GridBagConstraints();
			gridBagConstraints171.gridx = 1;
			gridBagConstraints171.gridy = 0;
			gridBagConstraints171.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints171.anchor = GridBagConstraints.NORTHWEST;
			// Only the yes button's column has horizontal weight, so spare width collects to its
			// right and both buttons stay packed at the left.
			gridBagConstraints171.weightx = 1.0D;
			gridBagConstraints171.insets = new Insets(0,4,0,0);
			getWithholdingRadioPanel().add(getYesRadioButton(), gridBagConstraints171);
		}
		return withholdingRadioPanel;
	}

	/**
	 * This method initializes leftSpacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLeftSpacerPanel() {
		if (leftSpacerPanel == null) {
			leftSpacerPanel = new javax.swing.JPanel();
			leftSpacerPanel.setName("ZwischenPanelLinks");
			leftSpacerPanel.setLayout(new java.awt.GridBagLayout());
		}
		return leftSpacerPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Component.getName returns this value, which is how the panel satisfies getName in
		// WVManuellSubIfc.
		this.setName("WVManuellSubKonti");

		GridBagConstraints c;
		
		this.setLayout(new GridBagLayout());
		// Initial size only; a parent container's layout may resize the panel.
		this.setSize(573, 314);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 7;
		c.fill = GridBagConstraints.BOTH;
		// Both columns have weight 1, so spare width is split evenly; 100 extra pixels give the
		// left and the right column 50 each.
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		// The 12-pixel left inset separates the right column from the left one.
		c.insets = new Insets(0, 12, 0, 0);

		add(getRightPanel(), c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		add(getLeftPanel(), c);

		// Init components
		getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
		getGrossReturnField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		// Reading the fields directly works only because the getter calls just above have created
		// them. Each field is null until its getter runs, so moving these two lines earlier would
		// throw a NullPointerException.
		taxValueField.setEmptyValue(Double.NaN);
		grossReturnField.setEmptyValue(Double.NaN);
		
		// Use default font for notice labels
		getNoticeLabel1().setFont(PlatformUtils.getDefaultFont());
		// Both notice lines get the platform default font, which replaces the font the labels had
		// when they were created.
		getNoticeLabel2().setFont(PlatformUtils.getDefaultFont());
	}

}
