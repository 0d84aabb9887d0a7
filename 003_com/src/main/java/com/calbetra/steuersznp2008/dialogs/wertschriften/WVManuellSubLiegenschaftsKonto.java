/*
 * Builds a Swing form for entering an account by hand. The left side holds the account number, the
 * opening and closing dates and a bank name text area. The right side holds the tax value, the
 * gross income and a Nein/Ja offset-tax choice. Each component is created lazily by its private
 * getter, which also sets its name and, for input components, a model id and update mode;
 * container getters pull in their children by calling those getters. The constructors run
 * initialize, which starts the whole getter chain by adding the right and left panels, then
 * attaches input verifiers and NaN empty values to the two amount fields. validateRequiredFields
 * checks the account number and bank name and lists whatever is missing in one error dialog.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

public class WVManuellSubLiegenschaftsKonto extends com.calbetra.swing.IFPanel implements WVManuellSubIfc{

	/**
	 * Every component field stays null until its getter runs for the first time. Other code should
	 * therefore go through the getters, because reading a field directly before that returns null.
	 */
	private com.calbetra.swing.IFDateField startDateField = null;
	private com.calbetra.swing.IFIntegerField grossIncomeField = null;
	private com.calbetra.swing.IFLabel grossIncomeLabel = null;
	private com.calbetra.swing.IFTextArea detailsField = null;
	private javax.swing.JLabel detailsLabel = null;
	private com.calbetra.swing.IFDateField endDateField = null;
	private com.calbetra.swing.IFRadioButton noButton = null;
	private com.calbetra.swing.IFRadioButton yesButton = null;
	private javax.swing.JLabel accountNumberLabel = null;
	private javax.swing.JLabel chfLabel2 = null;
	private javax.swing.JPanel offsetPanel = null;
	private javax.swing.JScrollPane detailsScrollPane = null;
	private com.calbetra.swing.IFTextField accountNumberField = null;
	private javax.swing.JLabel chfLabel = null;
	private com.calbetra.swing.IFIntegerField taxValueField = null;
	private com.calbetra.swing.IFLabel taxValueLabel = null;
	private com.calbetra.swing.IFLabel offsetLabel1 = null;
	private com.calbetra.swing.IFLabel offsetLabel2 = null;
	private com.calbetra.swing.IFRadioPanel offsetRadioPanel = null;
	private javax.swing.JPanel middleLeftPanel = null;
	private javax.swing.JPanel rightPanel = null;
	private javax.swing.JPanel topRightPanel = null;
	private javax.swing.JPanel leftPanel = null;
	private javax.swing.JPanel datesPanel = null;
	private javax.swing.JPanel labelsPanel = null;
	private javax.swing.JLabel startLabel = null;
	private javax.swing.JLabel endLabel = null;
	
	/**
	 * Every constructor ends with initialize, which builds the full component tree, so a new
	 * instance is complete as soon as construction returns.
	 */
	public WVManuellSubLiegenschaftsKonto() {
		super();
		initialize();
	}
	
	/**
	 * The layout argument reaches the superclass but is then replaced, because initialize installs
	 * its own GridBagLayout on this panel.
	 */
	public WVManuellSubLiegenschaftsKonto(java.awt.LayoutManager layout) {
		super(layout);
		initialize();
	}
	public WVManuellSubLiegenschaftsKonto(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	
	/**
	 * Only null values count as missing, and whether blank input becomes null depends on the field
	 * classes. The two checks run in a fixed order, account number then bank name, and each
	 * failure appends one line built from the label's current text. For example, with both values
	 * null the dialog lists "- Kontonummer" then "- Bankname" and false is returned; with both
	 * set, no dialog appears and true is returned.
	 */
	public boolean validateRequiredFields() {
		boolean valid = true;
		String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
		if (getAccountNumberField().getValue() == null){
			message += "\n- " + getAccountNumberLabel().getText();
			valid = false;
		}
		if (getDetailsField().getValue() == null){
			message += "\n- " + getDetailsLabel().getText();
			valid = false;
		}
		// All failures are collected before this point, so the user sees a single dialog rather
		// than one per missing field.
		if (!valid){
			Alert.showErrorDialog(getParentDialog(), message);
		}
		return valid;
	}
	
	/**
	 * This method initializes startDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private com.calbetra.swing.IFDateField getStartDateField() {
		// Bound to model id Buy with update mode 3, the same update mode that every bound
		// component in this form uses.
		if (startDateField == null) {
			startDateField = new com.calbetra.swing.IFDateField();
			startDateField.setName("AnfangField");
			startDateField.setModelId("Buy");
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}

	/**
	 * This method initializes startLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getStartLabel() {
		if(startLabel == null){
			startLabel = new javax.swing.JLabel();
			startLabel.setName("AnfangLabel");
			startLabel.setText("Eröffnungsdatum");
		}
		return startLabel;
	}
	
	/**
	 * This method initializes grossIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private com.calbetra.swing.IFIntegerField getGrossIncomeField() {
		// Eight columns only set the preferred width. The right panel gives this cell weightx 1.0,
		// so the field can still grow wider.
		if (grossIncomeField == null) {
			grossIncomeField = new com.calbetra.swing.IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}

	/**
	 * This method initializes grossIncomeLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private com.calbetra.swing.IFLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new com.calbetra.swing.IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Bruttoerträge");
		}
		return grossIncomeLabel;
	}

	/**
	 * This method initializes detailsField	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private com.calbetra.swing.IFTextArea getDetailsField() {
		// Line wrap at word boundaries, together with the scroll pane's disabled horizontal bar,
		// breaks long bank names onto new lines instead of widening the form. The rows and columns
		// values only shape the preferred size.
		if (detailsField == null) {
			detailsField = new com.calbetra.swing.IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setRawValue(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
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
			// This text is also copied into the missing-field message of validateRequiredFields,
			// so changing it changes that dialog as well.
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes endDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private com.calbetra.swing.IFDateField getEndDateField() {
		// Bound to model id Sell; it sits beside the start date in the one-row dates panel.
		if (endDateField == null) {
			endDateField = new com.calbetra.swing.IFDateField();
			endDateField.setName("EndeField");
			endDateField.setUpdateMode(3);
			endDateField.setModelId("Sell");
		}
		return endDateField;
	}
	
	/**
	 * This method initializes endLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getEndLabel() {
		if(endLabel == null){
			endLabel = new javax.swing.JLabel();
			endLabel.setName("EndeLabel");
			endLabel.setText("Datum der Kontoauflösung");
		}
		return endLabel;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private com.calbetra.swing.IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new com.calbetra.swing.IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
		return noButton;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private com.calbetra.swing.IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new com.calbetra.swing.IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Ja");
		}
		return yesButton;
	}


	/**
	 * This method initializes chfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getChfLabel() {
		// Unit label placed after the gross income field in row 3 of the right panel; chfLabel2
		// serves the tax value row.
		if (chfLabel == null) {
			chfLabel = new javax.swing.JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}

	/**
	 * This method initializes chfLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			chfLabel2 = new javax.swing.JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}
	/**
	 * This method initializes labelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getLabelsPanel() {
		// The field is assigned before the nested getLabelsPanel() calls, so those calls return
		// this same panel instead of recursing. GridLayout ignores the name string passed to add
		// and fills its cells in the order components are added, so the start label must be added
		// first to land in the left cell.
		if(labelsPanel == null){
			labelsPanel = new javax.swing.JPanel();
			labelsPanel.setName("JPanel");
			labelsPanel.setLayout(createLabelsLayout());
			getLabelsPanel().add(getStartLabel(), getStartLabel().getName());
			getLabelsPanel().add(getEndLabel(), getEndLabel().getName());
		}
		return labelsPanel;
	}
	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getDatesPanel() {
		// Same pattern as the labels panel: the start date field is added first and takes the left
		// cell, the end date field takes the right one.
		if(datesPanel == null){
			datesPanel = new javax.swing.JPanel();
			datesPanel.setName("JPanel1");
			datesPanel.setLayout(createDatesLayout());
			getDatesPanel().add(getStartDateField(), getStartDateField().getName());
			getDatesPanel().add(getEndDateField(), getEndDateField().getName());
		}
		return datesPanel;
	}
	/**
	 * 
	 * @return GridLayout
	 */
	private GridLayout createDatesLayout() {
		// One row and two columns with a 4-pixel gap, the same settings as createLabelsLayout, so
		// the start and end dates each get half the row's width.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.setRows(1);
		gridLayout2.setColumns(2);
		gridLayout2.setHgap(4);
		return gridLayout2;
	}
	/**
	 * This method initializes offsetPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getOffsetPanel() {
		if(offsetPanel == null){
			offsetPanel = new javax.swing.JPanel();
			offsetPanel.setName("JPanel3");
			offsetPanel.setLayout(createOffsetLayout());
			getOffsetPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
			getOffsetPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
		}
		return offsetPanel;
	}
	/**
	 * 
	 * @return GridLayout
	 */
	private GridLayout createOffsetLayout() {
		// Only the row count is set. With columns left at 0, GridLayout derives one column for two
		// components, so the two labels stack vertically and show the hyphenated caption on two
		// lines.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.setRows(2);
		return gridLayout3;
	}
	/**
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createLabelsLayout() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.setRows(1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(4);
		return gridLayout1;
	}
	/**
	 * This method initializes detailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private javax.swing.JScrollPane getDetailsScrollPane() {
		if(detailsScrollPane == null){
			detailsScrollPane = new javax.swing.JScrollPane();			
			detailsScrollPane.setName("JScrollPane1");	
			// Never offering horizontal scrolling keeps the wrapped text inside the visible width;
			// vertical scrolling stays available for longer text.
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes accountNumberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private com.calbetra.swing.IFTextField getAccountNumberField() {
		if (accountNumberField == null){
			accountNumberField = new com.calbetra.swing.IFTextField();
			accountNumberField.setName("NummerField");
			accountNumberField.setUpdateMode(3);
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
			// As with the bank name label, this text is reused in the validation message.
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
		// Rows from top to bottom: 0 account label, 1 account field, 2 date labels panel, 3 date
		// fields panel, 4 the empty middleLeftPanel, 5 bank name label, 6 bank name scroll pane.
		// The blocks below add them out of row order; only gridx and gridy decide placement.
		if(leftPanel == null){
			leftPanel = new javax.swing.JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints accountLabelConstraints = new GridBagConstraints();
			accountLabelConstraints.gridx = 0;
			accountLabelConstraints.gridy = 0;
			accountLabelConstraints.gridwidth = 2;
			accountLabelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			accountLabelConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
			accountLabelConstraints.weightx = 1.0;
			accountLabelConstraints.insets = new java.awt.Insets(0,0,1,0);
			getLeftPanel().add(getAccountNumberLabel(), accountLabelConstraints);
			
			GridBagConstraints accountFieldConstraints = new GridBagConstraints();
			accountFieldConstraints.gridx = 0;
			accountFieldConstraints.gridy = 1;
			accountFieldConstraints.gridwidth = 2;
			accountFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			accountFieldConstraints.weightx = 1.0;
			accountFieldConstraints.insets = new java.awt.Insets(0,0,3,0);
			getLeftPanel().add(getAccountNumberField(), accountFieldConstraints);
			
			GridBagConstraints middleLeftPanelConstraints = new GridBagConstraints();
			middleLeftPanelConstraints.gridx = 0;
			middleLeftPanelConstraints.gridy = 4;
			middleLeftPanelConstraints.gridwidth = 2;
			middleLeftPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
			// Rows 4 and 6 both have weighty 2.0 and no other row in this panel has vertical
			// weight. Spare height is therefore split equally between the empty middle panel and
			// the text area.
			middleLeftPanelConstraints.weighty = 2.0D;
			middleLeftPanelConstraints.insets = new java.awt.Insets(0,0,3,0);
			getLeftPanel().add(getMiddleLeftPanel(), middleLeftPanelConstraints);
			
			GridBagConstraints detailsLabelConstraints = new GridBagConstraints();
			detailsLabelConstraints.gridx = 0;
			detailsLabelConstraints.gridy = 5;
			detailsLabelConstraints.gridwidth = 2;
			detailsLabelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			detailsLabelConstraints.weightx = 1.0;
			detailsLabelConstraints.insets = new java.awt.Insets(0,0,1,0);
			getLeftPanel().add(getDetailsLabel(), detailsLabelConstraints);
			
			GridBagConstraints detailsFieldConstraints = new GridBagConstraints();
			detailsFieldConstraints.gridx = 0;
			detailsFieldConstraints.gridy = 6;
			detailsFieldConstraints.gridwidth = 2;
			detailsFieldConstraints.fill = java.awt.GridBagConstraints.BOTH;
			detailsFieldConstraints.weighty = 2.0D;
			getLeftPanel().add(getDetailsScrollPane(), detailsFieldConstraints);
			
			GridBagConstraints datesPanelConstraints = new GridBagConstraints();
			datesPanelConstraints.gridx = 0;
			datesPanelConstraints.gridy = 3;
			datesPanelConstraints.gridwidth = 2;
			datesPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			datesPanelConstraints.weightx = 1.0;
			datesPanelConstraints.insets = new java.awt.Insets(0,0,3,0);
			getLeftPanel().add(getDatesPanel(), datesPanelConstraints);
			
			GridBagConstraints labelsPanelConstraints = new GridBagConstraints();
			// This row starts at column 1 with width 2, while every other row of the left panel
			// starts at column 0.
			labelsPanelConstraints.gridx = 1;
			labelsPanelConstraints.gridy = 2;
			labelsPanelConstraints.gridwidth = 2;
			labelsPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			labelsPanelConstraints.weightx = 1.0;
			labelsPanelConstraints.insets = new java.awt.Insets(0,0,1,0);
			getLeftPanel().add(getLabelsPanel(), labelsPanelConstraints);
		}
		return leftPanel;
	}

	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getTopRightPanel() {
		// Receives no components in this class; it only serves as the stretchable top cell of the
		// right panel.
		if (topRightPanel == null) {
			topRightPanel = new javax.swing.JPanel();
			topRightPanel.setName("PanelObenRechts");		
			topRightPanel.setLayout(new GridBagLayout());
		}
		return topRightPanel;
	}

	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getRightPanel() {
		// Grid layout of this panel: row 0 holds topRightPanel across all three columns. Row 2
		// holds the tax value label, field and CHF, and row 3 the same for gross income. Row 4
		// holds the two-line offset caption and the Nein/Ja panel spanning columns 1 and 2. Row 1
		// is empty.
		if (rightPanel == null) {
			rightPanel = new javax.swing.JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints chfLabel2Constraints = new GridBagConstraints();
			chfLabel2Constraints.gridx = 2;
			chfLabel2Constraints.gridy = 2;
			chfLabel2Constraints.insets = new java.awt.Insets(0,4,4,0);
			getRightPanel().add(getChfLabel2(), chfLabel2Constraints);
			
			GridBagConstraints taxValueLabelConstraints = new GridBagConstraints();
			taxValueLabelConstraints.gridx = 0;
			taxValueLabelConstraints.gridy = 2;
			taxValueLabelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			taxValueLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
			taxValueLabelConstraints.insets = new java.awt.Insets(0,0,4,4);
			getRightPanel().add(getTaxValueLabel(), taxValueLabelConstraints);
			
			GridBagConstraints taxValueFieldConstraints = new GridBagConstraints();
			taxValueFieldConstraints.gridx = 1;
			taxValueFieldConstraints.gridy = 2;
			taxValueFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			taxValueFieldConstraints.anchor = java.awt.GridBagConstraints.WEST;
			taxValueFieldConstraints.weightx = 1.0;
			taxValueFieldConstraints.insets = new java.awt.Insets(0,0,4,0);
			getRightPanel().add(getTaxValueField(), taxValueFieldConstraints);
			

			GridBagConstraints grossIncomeLabelConstraints = new GridBagConstraints();
			grossIncomeLabelConstraints.gridx = 0;
			grossIncomeLabelConstraints.gridy = 3;
			grossIncomeLabelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			grossIncomeLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
			grossIncomeLabelConstraints.insets = new java.awt.Insets(0,0,4,4);
			getRightPanel().add(getGrossIncomeLabel(), grossIncomeLabelConstraints);
			
			GridBagConstraints grossIncomeFieldConstraints = new GridBagConstraints();
			grossIncomeFieldConstraints.gridx = 1;
			grossIncomeFieldConstraints.gridy = 3;
			grossIncomeFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			grossIncomeFieldConstraints.anchor = java.awt.GridBagConstraints.WEST;
			grossIncomeFieldConstraints.weightx = 1.0;
			grossIncomeFieldConstraints.insets = new java.awt.Insets(0,0,4,0);
			getRightPanel().add(getGrossIncomeField(), grossIncomeFieldConstraints);

			GridBagConstraints chfLabel1Constraints = new GridBagConstraints();
			chfLabel1Constraints.gridx = 2;
			chfLabel1Constraints.gridy = 3;
			chfLabel1Constraints.insets = new java.awt.Insets(0,4,4,0);
			getRightPanel().add(getChfLabel(), chfLabel1Constraints);
			
			GridBagConstraints offsetPanelConstraints = new GridBagConstraints();
			offsetPanelConstraints.gridx = 0;
			offsetPanelConstraints.gridy = 4;
			offsetPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			offsetPanelConstraints.anchor = java.awt.GridBagConstraints.WEST;
			offsetPanelConstraints.insets = new java.awt.Insets(0,0,0,4);
			getRightPanel().add(getOffsetPanel(), offsetPanelConstraints);
			
			GridBagConstraints offsetRadioPanelConstraints = new GridBagConstraints();
			offsetRadioPanelConstraints.gridx = 1;
			offsetRadioPanelConstraints.gridy = 4;
			offsetRadioPanelConstraints.gridwidth = 2;
			offsetRadioPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			offsetRadioPanelConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			offsetRadioPanelConstraints.weightx = 1.0;						
			offsetRadioPanelConstraints.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getOffsetRadioPanel(), offsetRadioPanelConstraints);
			
			GridBagConstraints topRightPanelConstraints = new GridBagConstraints();
			topRightPanelConstraints.gridx = 0;
			topRightPanelConstraints.gridy = 0;
			topRightPanelConstraints.gridwidth = 3;
			topRightPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
			topRightPanelConstraints.weightx = 1.0;
			// This is the only vertical weight in the right panel, so the empty top panel absorbs
			// all spare height and pushes the amount rows and the radio choice toward the bottom.
			topRightPanelConstraints.weighty = 1.0;
			topRightPanelConstraints.insets = new java.awt.Insets(0,0,6,0);
			getRightPanel().add(getTopRightPanel(), topRightPanelConstraints);
		}
		return rightPanel;
	}

	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private com.calbetra.swing.IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new com.calbetra.swing.IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}

	/**
	 * This method initializes taxValueLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private com.calbetra.swing.IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new com.calbetra.swing.IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes offsetLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private com.calbetra.swing.IFLabel getOffsetLabel1() {
		if (offsetLabel1 == null) {
			offsetLabel1 = new com.calbetra.swing.IFLabel();
			offsetLabel1.setName("Verrechnungslabel1");
			offsetLabel1.setText("Verrechnungs-");
		}
		return offsetLabel1;
	}

	/**
	 * This method initializes offsetLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private com.calbetra.swing.IFLabel getOffsetLabel2() {
		if (offsetLabel2 == null) {
			offsetLabel2 = new com.calbetra.swing.IFLabel();
			offsetLabel2.setName("Verrechnungslabel2");
			offsetLabel2.setText("steuerabzug");
		}
		return offsetLabel2;
	}

	/**
	 * This method initializes offsetRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private com.calbetra.swing.IFRadioPanel getOffsetRadioPanel() {
		// The radio panel itself carries the model binding (model id Rubrik), while the Nein and
		// Ja buttons it contains get no model id of their own.
		if (offsetRadioPanel == null) {
			offsetRadioPanel = new com.calbetra.swing.IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			offsetRadioPanel.setValueType(1);		
			offsetRadioPanel.setLayout(new GridBagLayout());
			offsetRadioPanel.setUpdateMode(3);
			offsetRadioPanel.setModelId("Rubrik");
			
			// Nein takes column 0 and Ja column 1, so Nein appears first.
			GridBagConstraints noButtonConstraints = new GridBagConstraints();
			noButtonConstraints.gridx = 0;
			noButtonConstraints.gridy = 0;
			noButtonConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			noButtonConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			noButtonConstraints.insets = new java.awt.Insets(0,4,0,0);
			getOffsetRadioPanel().add(getNoButton(), noButtonConstraints);
			
			GridBagConstraints yesButtonConstraints = new GridBagConstraints();
			yesButtonConstraints.gridx = 1;
			yesButtonConstraints.gridy = 0;
			yesButtonConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			yesButtonConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Only the Ja button has horizontal weight, so spare width goes to column 1 and both
			// buttons stay packed at the left.
			yesButtonConstraints.weightx = 1.0;
			yesButtonConstraints.insets = new java.awt.Insets(0,4,0,0);
			getOffsetRadioPanel().add(getYesButton(), yesButtonConstraints);
		}
		return offsetRadioPanel;
	}

	/**
	 * This method initializes middleLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getMiddleLeftPanel() {
		if(middleLeftPanel == null){
			middleLeftPanel = new javax.swing.JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The right panel sits in column 1, spans 7 rows and has a 12-pixel gap on its left. Both
		// panels have weight 1.0 in each direction, so spare space is shared equally between them.
		GridBagConstraints rightPanelConstraints = new GridBagConstraints();
		rightPanelConstraints.gridx = 1;
		rightPanelConstraints.gridy = 0;
		rightPanelConstraints.gridheight = 7;
		rightPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
		rightPanelConstraints.weightx = 1.0;
		rightPanelConstraints.weighty = 1.0;
		rightPanelConstraints.insets = new java.awt.Insets(0,12,0,0);
		
		GridBagConstraints leftPanelConstraints = new GridBagConstraints();
		leftPanelConstraints.gridx = 0;
		leftPanelConstraints.gridy = 0;
		leftPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
		leftPanelConstraints.weightx = 1.0;
		leftPanelConstraints.weighty = 1.0;
		
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		// Adding the two panels runs the entire lazy getter chain, so every component field is
		// non-null after these calls.
		this.add(getRightPanel(), rightPanelConstraints);
		this.add(getLeftPanel(), leftPanelConstraints);
		
		// Each amount field gets its own verifier constant from WVNotToSmallChecker. Swing
		// consults a field's InputVerifier when focus tries to leave it.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		
		// These lines read the fields directly, which only works because the getters above have
		// already created them. Moving them ahead of the add or setInputVerifier calls would throw
		// a NullPointerException.
		taxValueField.setEmptyValue(Double.NaN);
		grossIncomeField.setEmptyValue(Double.NaN);
	}
}
