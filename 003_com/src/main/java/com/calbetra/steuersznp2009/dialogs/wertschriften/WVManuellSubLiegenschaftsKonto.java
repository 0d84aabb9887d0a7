/*
 * Builds the manual-entry form for one account in two columns. The left column holds the
 * account/IBAN number, the bank name in a scrolling text area, and the opening and closing date
 * fields under a matching label row. The right column holds tax value and gross income in CHF and
 * a no/yes radio pair for withholding tax, with an empty panel above that takes the spare height.
 * Every child is created on the first call to its getter and kept in its field; initialize(),
 * which each constructor runs, builds the whole tree by adding the two column panels. Inputs are
 * tagged with model ids and an update mode, checkMandatoryFields gates saving, and the last two
 * methods expose the closing-date field to the caller.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class WVManuellSubLiegenschaftsKonto extends IFPanel implements
		WVManuellSubIfc {
	/**
	 * Each component field stays null until its getter first runs, and the getter then builds,
	 * configures and caches it. Other code should therefore go through the getter, because reading
	 * the field directly before that returns null.
	 */
	private IFDateField startDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel clearingPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel clearingLabel1 = null;
	private IFLabel clearingLabel2 = null;
	private IFRadioPanel clearingRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel datePanel = null;
	private JPanel dateLabelPanel = null;
	private JLabel startLabel = null;
	private JLabel endLabel = null;
	/** This is the default constructor */
	public WVManuellSubLiegenschaftsKonto() {
		super();
		initialize();
	}
	/**
	 * @param layout
	 */
	public WVManuellSubLiegenschaftsKonto(LayoutManager layout) {
		super(layout);
		// As in every constructor, initialize() installs its own GridBagLayout, so the layout
		// passed in here is replaced.
		initialize();
	}
	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubLiegenschaftsKonto(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	/**
	 * Returns false and shows one error dialog when the number field, the bank-name field or both
	 * hold a null value; only null is tested here.
	 */
	public boolean checkMandatoryFields() {
		boolean success = true;
		// Each missing field adds a new line with a dash and its label's current text. For
		// example, both missing gives this heading followed by "- Konto-/IBAN-Nummer" and "-
		// Bankname", so renaming a label changes the message.
		String text = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
		if(this.getNumberField().getValue() == null) {
			text += "\n- " + this.getNumberLabel().getText();
			success = false;
		}
		if(this.getDetailsField().getValue() == null) {
			text += "\n- " + this.getDetailsLabel().getText();
			success = false;
		}
		// The dialog is parented to getParentDialog() and appears once, after both checks, however
		// many fields are missing.
		if(!success) {
			Alert.showErrorDialog(getParentDialog(), text);
		}
		return success;
	}
	/**
	 * This method initializes StartDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getStartDateField() {
		if (startDateField == null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField");
			// The opening date uses model id "Buy" and the closing date below uses "Sell", so the
			// two date fields map to different model entries.
			startDateField.setModelId("Buy");
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}
	/**
	 * This method initializes StartLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			startLabel = new JLabel();
			startLabel.setName("AnfangLabel");
			startLabel.setText("Eröffnungsdatum");
		}
		return startLabel;
	}
	/**
	 * This method initializes GrossIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrossIncomeField() {
		if (grossIncomeField == null) {
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			// Eight columns set the preferred width; the tax value field uses the same count, so
			// both right-column inputs line up.
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}
	/**
	 * This method initializes BruttoertragLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Bruttoerträge");
		}
		return grossIncomeLabel;
	}
	/**
	 * This method initializes DetailsField	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setRawValue(true);
			// The preferred size comes from 2 rows by 30 columns. Word wrapping together with the
			// scroll pane's disabled horizontal bar keeps long bank names inside the visible
			// width.
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}
	/**
	 * This method initializes DetailsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			// This text is also what checkMandatoryFields lists when the details field is null.
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes EndDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getEndDateField() {
		if (endDateField == null) {
			endDateField = new IFDateField();
			endDateField.setName("EndeField");
			endDateField.setUpdateMode(3);
			endDateField.setModelId("Sell");
		}
		return endDateField;
	}
	/**
	 * This method initializes EndeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new JLabel();
			endLabel.setName("EndeLabel");
			// getEndLabelText() hands this text to callers.
			endLabel.setText("Datum der Kontoauflösung");
		}
		return endLabel;
	}
	/**
	 * This method initializes NoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
		return noButton;
	}
	/**
	 * This method initializes YesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Ja");
		}
		return yesButton;
	}
	/**
	 * This method initializes CHFLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel() {
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}
	/**
	 * This method initializes CHFLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			chfLabel2 = new JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}
	/**
	 * This method initializes DateLabelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateLabelPanel() {
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			// Uses the same one-row, two-column grid with a 4-pixel gap as the date fields, so
			// each label sits directly above its date field.
			dateLabelPanel.setLayout(this.getLabelLayout());
			// Calling the getter again here returns the panel just assigned, because the field is
			// no longer null. The assignment must therefore come before these adds, and the same
			// holds in the date, clearing and scroll pane getters.
			this.getDateLabelPanel().add(this.getStartLabel(), this.getStartLabel().getName());
			this.getDateLabelPanel().add(this.getEndLabel(), this.getEndLabel().getName());
		}
		return dateLabelPanel;
	}
	/**
	 * This method initializes DatePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatePanel() {
		if (datePanel == null) {
			datePanel = new JPanel();
			datePanel.setName("JPanel1");
			datePanel.setLayout(this.getDateLayout());
			this.getDatePanel().add(this.getStartDateField(), this.getStartDateField().getName());
			this.getDatePanel().add(this.getEndDateField(), this.getEndDateField().getName());
		}
		return datePanel;
	}
	/**
	 * This method initializes DateLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getDateLayout() {
		// Builds a new layout on every call rather than caching it. GridLayout(1, 2) gives one row
		// of two equal cells, start date then end date in add order.
		GridLayout dateLayout = null;
		dateLayout = new GridLayout(1, 2);
		dateLayout.setHgap(4);
		return dateLayout;
	}
	/**
	 * This method initializes ClearingPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getClearingPanel() {
		if (clearingPanel == null) {
			clearingPanel = new JPanel();
			clearingPanel.setName("JPanel3");
			clearingPanel.setLayout(this.getClearingLayout());
			this.getClearingPanel().add(this.getClearingLabel1(), this.getClearingLabel1().getName());
			this.getClearingPanel().add(this.getClearingLabel2(), this.getClearingLabel2().getName());
		}
		return clearingPanel;
	}
	/**
	 * This method initializes ClearingLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getClearingLayout() {
		GridLayout clearingLayout = null;
		// The no-argument GridLayout starts with one row and zero columns. Setting two rows while
		// the column count stays zero stacks the two label halves vertically, one per row.
		clearingLayout = new GridLayout();
		clearingLayout.setRows(2);
		return clearingLayout;
	}
	/**
	 * This method initializes LabelLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getLabelLayout() {
		GridLayout labelLayout = null;
		labelLayout = new GridLayout(1, 2);
		labelLayout.setHgap(4);
		return labelLayout;
	}
	/**
	 * This method initializes DetailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// With line wrap on, the text area follows the viewport width, so only a vertical
			// scroll bar can appear.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			this.getDetailsScrollPane().setViewportView(this.getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes NummerField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getNumberField() {
		if (numberField == null) {
			numberField = new IFTextField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
			numberField.setModelId("ValorNumber");
		}
		return numberField;
	}
	/**
	 * This method initializes NummerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNumberLabel() {
		if (numberLabel == null) {
			numberLabel = new JLabel();
			numberLabel.setName("NummerLabel");
			numberLabel.setText("Konto-/IBAN-Nummer");
		}
		return numberLabel;
	}
	/**
	 * This method initializes LeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			// Grid rows from top to bottom: 0 number label, 1 number field, 2 date labels, 3 date
			// fields, 4 empty spacer, 5 bank-name label, 6 scroll pane. The add calls below use a
			// different order, which is fine because GridBagLayout places components by gridx and
			// gridy.
			GridBagConstraints constraints39 = new GridBagConstraints();
			constraints39.gridx = 1;
			constraints39.gridy = 2;
			constraints39.gridwidth = 2;
			constraints39.fill = GridBagConstraints.HORIZONTAL;
			constraints39.weightx = 1.0;
			constraints39.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 3;
			constraints2.gridwidth = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.weightx = 1.0;
			constraints2.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 6;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			// The scroll pane and the row-4 spacer both have weighty 2.0, so spare height is split
			// evenly between them; for example, 100 spare pixels give each 50. All other rows keep
			// their preferred height.
			constraints.weighty = 2.0D;
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.gridy = 5;
			constraints13.gridwidth = 2;
			constraints13.fill = GridBagConstraints.HORIZONTAL;
			constraints13.weightx = 1.0;
			constraints13.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 4;
			constraints12.gridwidth = 2;
			constraints12.fill = GridBagConstraints.BOTH;
			constraints12.weighty = 2.0D;
			constraints12.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 1;
			constraints10.gridwidth = 2;
			constraints10.fill = GridBagConstraints.HORIZONTAL;
			constraints10.weightx = 1.0;
			constraints10.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.gridy = 0;
			constraints9.gridwidth = 2;
			constraints9.fill = GridBagConstraints.HORIZONTAL;
			constraints9.anchor = GridBagConstraints.SOUTH;
			constraints9.weightx = 1.0;
			constraints9.insets = new Insets(0, 0, 1, 0);
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			leftPanel.add(this.getNumberLabel(), constraints9);
			leftPanel.add(this.getNumberField(), constraints10);
			leftPanel.add(this.getLeftIntermediatePanel(), constraints12);
			leftPanel.add(this.getDetailsLabel(), constraints13);
			leftPanel.add(this.getDetailsScrollPane(), constraints);
			leftPanel.add(this.getDatePanel(), constraints2);
			leftPanel.add(this.getDateLabelPanel(), constraints39);
		}
		return leftPanel;
	}
	/**
	 * This method initializes TopRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopRightPanel() {
		// Holds no components. In row 0 of the right panel with weighty 1.0, it is the only row
		// with vertical weight, so it absorbs all spare height and pushes the value rows to the
		// bottom.
		if (topRightPanel == null) {
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
		}
		return topRightPanel;
	}
	/**
	 * This method initializes RightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			// Right panel grid: column 0 holds the labels, column 1 the fields (weightx 1.0 takes
			// spare width), and column 2 the CHF unit labels. Row 0 is the empty top panel across
			// all three columns, row 2 tax value, row 3 gross income, and row 4 the withholding
			// label with the radio panel spanning columns 1 and 2.
			GridBagConstraints constraints28 = new GridBagConstraints();
			constraints28.gridx = 2;
			constraints28.gridy = 2;
			constraints28.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints constraints30 = new GridBagConstraints();
			constraints30.gridx = 0;
			constraints30.gridy = 2;
			constraints30.fill = GridBagConstraints.HORIZONTAL;
			constraints30.anchor = GridBagConstraints.WEST;
			constraints30.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 2;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints constraints29 = new GridBagConstraints();
			constraints29.gridx = 0;
			constraints29.gridy = 4;
			constraints29.fill = GridBagConstraints.HORIZONTAL;
			constraints29.anchor = GridBagConstraints.WEST;
			constraints29.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints constraints27 = new GridBagConstraints();
			constraints27.gridx = 0;
			constraints27.gridy = 3;
			constraints27.fill = GridBagConstraints.HORIZONTAL;
			constraints27.anchor = GridBagConstraints.WEST;
			constraints27.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 3;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 3;
			constraints2.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 4;
			constraints3.gridwidth = 2;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.anchor = GridBagConstraints.NORTHWEST;
			constraints3.weightx = 1.0;
			constraints3.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 0;
			constraints31.gridy = 0;
			constraints31.gridwidth = 3;
			constraints31.fill = GridBagConstraints.BOTH;
			constraints31.weightx = 1.0;
			constraints31.weighty = 1.0;
			constraints31.insets = new Insets(0, 0, 6, 0);
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			rightPanel.add(this.getChfLabel2(), constraints28);
			rightPanel.add(this.getTaxValueLabel(), constraints30);
			rightPanel.add(this.getTaxValueField(), constraints1);
			rightPanel.add(this.getGrossIncomeLabel(), constraints27);
			rightPanel.add(this.getGrossIncomeField(), constraints);
			rightPanel.add(this.getChfLabel(), constraints2);
			rightPanel.add(this.getClearingPanel(), constraints29);
			rightPanel.add(this.getClearingRadioPanel(), constraints3);
			rightPanel.add(this.getTopRightPanel(), constraints31);
		}
		return rightPanel;
	}
	/**
	 * This method initializes TaxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}
	/**
	 * This method initializes TaxValueLabel	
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
	 * This method initializes ClearingLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getClearingLabel1() {
		if (clearingLabel1 == null) {
			clearingLabel1 = new IFLabel();
			clearingLabel1.setName("Verrechnungslabel1");
			// The caption is split over two labels that the clearing panel stacks, which keeps the
			// column-0 label narrow.
			clearingLabel1.setText("Verrechnungs-");
		}
		return clearingLabel1;
	}
	/**
	 * This method initializes ClearingLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getClearingLabel2() {
		if (clearingLabel2 == null) {
			clearingLabel2 = new IFLabel();
			clearingLabel2.setName("Verrechnungslabel2");
			clearingLabel2.setText("steuerabzug");
		}
		return clearingLabel2;
	}
	/**
	 * This method initializes ClearingRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getClearingRadioPanel() {
		if (clearingRadioPanel == null) {
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 0;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.anchor = GridBagConstraints.NORTHWEST;
			constraints5.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints constraints4 = new GridBagConstraints();
			// The yes button's weightx 1.0 takes all spare width, so both buttons stay packed at
			// the left, each with a 4-pixel left gap.
			constraints4.gridx = 1;
			constraints4.gridy = 0;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.anchor = GridBagConstraints.NORTHWEST;
			constraints4.weightx = 1.0;
			constraints4.insets = new Insets(0, 4, 0, 0);
			clearingRadioPanel = new IFRadioPanel();
			clearingRadioPanel.setName("VerrechnungsRadioButtons");
			clearingRadioPanel.setDefaultSelection(1);
			clearingRadioPanel.setLayout(new GridBagLayout());
			clearingRadioPanel.setUpdateMode(3);
			// The model id is set on the radio panel as a whole, not on the individual buttons.
			clearingRadioPanel.setModelId("Rubrik");
			clearingRadioPanel.add(this.getNoButton(), constraints5);
			clearingRadioPanel.add(this.getYesButton(), constraints4);
		}
		return clearingRadioPanel;
	}
	/**
	 * This method initializes LeftIntemediatePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			// An empty spacer for row 4 of the left panel; its weighty takes half of any spare
			// height there.
			leftIntermediatePanel = new JPanel();
			leftIntermediatePanel.setName("ZwischenPanelLinks");
			leftIntermediatePanel.setLayout(new GridBagLayout());
		}
		return leftIntermediatePanel;
	}
	/**
	 * This method initializes this
	 * 	
	 */
	private void initialize() {
		// The right column sits in column 1, spans seven rows and has a 12-pixel left gap. The
		// left column is in column 0, and because both have weightx 1.0, spare width is divided
		// equally between them.
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 0;
		constraints1.gridheight = 7;
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.weightx = 1.0;
		constraints1.weighty = 1.0;
		constraints1.insets = new Insets(0, 12, 0, 0);
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Only an initial size; a parent's layout manager can resize the panel.
		this.setSize(573, 314);
		this.add(this.getRightPanel(), constraints1);
		GridBagConstraints constraints4 = new GridBagConstraints();
		constraints4.gridx = 0;
		constraints4.gridy = 0;
		constraints4.fill = GridBagConstraints.BOTH;
		constraints4.weightx = 1.0;
		constraints4.weighty = 1.0;
		this.add(this.getLeftPanel(), constraints4);
		
		// These getter calls also create the two fields, which the next two lines then access
		// directly; placing those lines earlier would read null fields. Tax value gets the
		// big-limit verifier and gross income the small-limit one from WVNotToSmallChecker.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

		taxValueField.setMinimumValue(Double.NaN);
		grossIncomeField.setMinimumValue(Double.NaN);
	}
	/**
	 * Part of WVManuellSubIfc; returns the closing-date label text, creating the label first if
	 * needed.
	 */
	public String getEndLabelText() {
		return getEndLabel().getText();
	}
	/**
	 * Creates the closing-date field if needed, then moves keyboard focus to it with grabFocus.
	 */
	public void focusEndField() {
		getEndDateField().grabFocus();
	}
}
