/*
 * Builds a Swing form for manually entering one security with a number, purchase and end dates,
 * nominal value, taxable value per unit, interest rate, a free-text description, taxable value,
 * gross yield and a yes/no choice, and checks that the required entries are filled. Each
 * constructor calls initLayout, which asks getRightPanel and getLeftPanel for their panels; those
 * getters call the getters of their children, so one pass builds the whole component tree. Every
 * getter creates its component on first call and caches it in a field, so later calls return the
 * same instance. Most data components get a model id string and an update mode.
 * checkRequiredFields, also reached through validateInput, reads three of those components and
 * reports every missing one in a single error dialog.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.steuertinp2012.dialogs.wertschriften.WVUnitTypeLabel;
import com.calbetra.steuer.valorpayments.SearchButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.util.Alert;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Implements two interfaces that share a simple name but come from different packages, so the same
 * panel type is accepted wherever either interface is expected.
 */
public class WVManuellSubObligationen extends IFPanel implements WVManuellSubIfc, com.calbetra.steuertinp2012.dialogs.wertschriften.WVManuellSubIfc {
	
	private static final long serialVersionUID = -9007510703770496045L;
	/**
	 * Every component field below starts null and is filled only by its own getter, which is the
	 * single place that configures it; code should go through the getter rather than read the
	 * field directly.
	 */
	private IFDateField startDateField = null;
	private IFFloatField grossYieldField = null;
	private IFLabel grossYieldLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel deductionPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel offsetLabel1 = null;
	private IFLabel offsetLabel2 = null;
	private IFRadioPanel offsetRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JLabel yearLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFPlaceholderPanel placeholderPanel = null;
	private IFFloatField quoteValueField = null;
	private IFLabel quoteValueLabel = null;
	private IFFloatField nominalValueField = null;
	private IFLabel nominalValueLabel = null;
	private JPanel rightFillPanel = null;
	private IFFloatField interestField = null;
	private JLabel interestLabel = null;
	private JPanel dateFieldPanel = null;
	private JPanel dateLabelPanel = null;
	private JLabel startDateLabel = null;
	private JLabel endDateLabel = null;
	private SearchButton searchButton = null;
	private IFPanel searchPanel = null;
	private JPanel interestPanel = null;
	private JLabel percentLabel = null;
	private WVUnitTypeLabel unitTypeLabel = null;

	/**
	 * All three constructors let the superclass set up first and then build the full layout, so
	 * the panel is complete when construction returns.
	 */
	public WVManuellSubObligationen() {
		super();
		initLayout();
	}

	/**
	 * The layout argument reaches only the superclass; initLayout then installs its own
	 * GridBagLayout, so the passed manager does not stay in effect.
	 */
	public WVManuellSubObligationen(LayoutManager layout) {
		super(layout);
		initLayout();
	}
	public WVManuellSubObligationen(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initLayout();
	}
	
	// Lists the missing mandatory entries in an error dialog; returns whether all are present.
	public boolean checkRequiredFields() {
		// The flag starts true and is cleared by each missing entry, so the message can list
		// several entries while the dialog is still shown only once.
		boolean result = true;
		String message = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";
		// The end date is checked every time, matching the mandatory flag set in getEndDateField.
		if (getEndDateField().getValue() == null) {
			message += "\n- "+getEndDateLabel().getText();
			result = false;
		}
		// The interest rate counts as missing only while its field is editable; a non-editable
		// interest field with no value does not block the check.
		if (getInterestField().isEditable() && getInterestField().getValue() == null) {
			message += "\n- "+getInterestLabel().getText();
			result = false;
		}
		// The details text area is also flagged mandatory in its getter; this check and those
		// flags have to be kept in step by hand.
		if (getDetailsField().getValue() == null) {
			message += "\n- "+getDetailsLabel().getText();
			result = false;
		}
		// Example: with no end date, an editable but empty interest field and a filled-in details
		// area, the message gets two lines, one for the "Data scadenza o vendita" label and one
		// for the "Tasso d'interesse" label, the dialog is shown and false is returned.
		if (!result) {
			Alert.showErrorDialog(getParentDialog(), message);
		}
		// True means all checked entries were present and no dialog appeared.
		return result;
	}
	
	/**
	 * The start date is not mandatory and is not part of checkRequiredFields; initLayout limits
	 * its maximum year to 2011.
	 */
	private IFDateField getStartDateField() {
		if (startDateField==null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField");
			startDateField.setUpdateMode(3);
			startDateField.setModelId("Buy");
		}
		return startDateField;
	}
	private JLabel getStartDateLabel() {
		if (startDateLabel==null) {
			startDateLabel = new JLabel();
			startDateLabel.setName("AnfangLabel");
			startDateLabel.setText("Data acquisto / emissione");
		}
		return startDateLabel;
	}
	/**
	 * Eight columns only set the preferred width; the right panel's GridBag weights may still
	 * stretch the field.
	 */
	private IFFloatField getGrossYieldField() {
		if (grossYieldField==null) {
			grossYieldField = new IFFloatField();
			grossYieldField.setName("BruttoertragField");
			grossYieldField.setUpdateMode(3);
			grossYieldField.setModelId("ReturnCHF");
			grossYieldField.setColumns(8);
		}
		return grossYieldField;
	}
	private IFLabel getGrossYieldLabel() {
		if (grossYieldLabel==null) {
			grossYieldLabel = new IFLabel();
			grossYieldLabel.setName("BruttoertragLabel");
			grossYieldLabel.setText("Reddito lordo");
		}
		return grossYieldLabel;
	}
	/**
	 * Multi-line description field; word wrapping together with the scroll pane's disabled
	 * horizontal bar makes long text flow onto new lines instead of widening the area.
	 */
	private IFTextArea getDetailsField() {
		if (detailsField==null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			// Three rows and thirty columns give the preferred size that the scroll pane reports
			// before GridBag hands it extra height.
			detailsField.setMandatory(true);
			detailsField.setColumns(30);
			detailsField.setRawValue(true);
			detailsField.setRows(3);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
			detailsField.setBounds(0,0,160,120);
		}
		return detailsField;
	}
	private JLabel getDetailsLabel() {
		if (detailsLabel==null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Titolo banca o istituto");
		}
		return detailsLabel;
	}
	/**
	 * Marked mandatory to match the unconditional end-date check in checkRequiredFields.
	 */
	private IFDateField getEndDateField() {
		if (endDateField==null) {
			endDateField = new IFDateField();
			endDateField.setName("EndeField");
			endDateField.setModelId("Sell");
			endDateField.setUpdateMode(3);
			endDateField.setMandatory(true);
		}
		return endDateField;
	}
	private JLabel getEndDateLabel() {
		if (endDateLabel==null) {
			endDateLabel = new JLabel();
			endDateLabel.setName("EndeLabel");
			endDateLabel.setText("Data scadenza o vendita");
		}
		return endDateLabel;
	}
	/**
	 * The two buttons are laid out side by side in getOffsetRadioPanel, "No" in the first column
	 * and "Si" in the second.
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton==null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			noRadioButton.setText("No");
		}
		return noRadioButton;
	}
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton==null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton2");
			yesRadioButton.setText("Si");
		}
		return yesRadioButton;
	}

	/**
	 * The same text is set again by initLayout after the layout is built.
	 */
	private JLabel getYearLabel() {
		if (yearLabel==null) {
			yearLabel = new JLabel();
			yearLabel.setName("JahrLabel");
			yearLabel.setText("2011");
			yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return yearLabel;
	}
	
	/**
	 * Two separate currency labels are needed because a Swing component can sit in only one
	 * container position; this one goes beside gross yield, the second one beside taxable value.
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel==null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}
	private JLabel getCurrencyLabel2() {
		if (currencyLabel2==null) {
			currencyLabel2 = new JLabel();
			currencyLabel2.setName("JLabel5");
			currencyLabel2.setText("CHF");
		}
		return currencyLabel2;
	}
	/**
	 * The panel field is assigned before the nested getDateLabelPanel calls, so those calls return
	 * the new panel instead of recursing.
	 */
	private JPanel getDateLabelPanel() {
		if (dateLabelPanel==null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			dateLabelPanel.setLayout(getDateLabelLayout());
			// GridLayout ignores the string constraint, so the order of these adds alone puts the
			// start label in the left cell and the end label in the right one.
			getDateLabelPanel().add(getStartDateLabel(),getStartDateLabel().getName());
			getDateLabelPanel().add(getEndDateLabel(),getEndDateLabel().getName());
		}
		return dateLabelPanel;
	}
	/**
	 * Uses the same one-row, two-column grid as the label panel, so each date field lines up under
	 * its label when the left panel stacks the two panels.
	 */
	private JPanel getDateFieldPanel() {
		if (dateFieldPanel==null) {
			dateFieldPanel = new JPanel();
			dateFieldPanel.setName("JPanel2");
			dateFieldPanel.setLayout(getDateFieldLayout());
			getDateFieldPanel().add(getStartDateField(),getStartDateField().getName());
			getDateFieldPanel().add(getEndDateField(),getEndDateField().getName());
		}
		return dateFieldPanel;
	}
	/**
	 * A new layout is built on every call, so each panel gets its own instance, and calling this
	 * twice does not share state.
	 */
	private GridLayout getDateFieldLayout() {
		GridLayout result = null;
		result = new GridLayout(1,2);
		result.setHgap(4);
		return result;
	}
	/**
	 * Holds the two halves of one caption stacked vertically beside the yes/no buttons.
	 */
	private JPanel getDeductionPanel() {
		if (deductionPanel==null) {
			deductionPanel = new JPanel();
			deductionPanel.setName("JPanel3");
			deductionPanel.setLayout(getDeductionLayout());
			getDeductionPanel().add(getOffsetLabel1(),getOffsetLabel1().getName());
			getDeductionPanel().add(getOffsetLabel2(),getOffsetLabel2().getName());
		}
		return deductionPanel;
	}
	/**
	 * The default GridLayout is one row with zero columns; setting two rows makes the column count
	 * follow the children: with 2 labels, columns = (2 + 2 - 1) / 2 = 1, so the labels stack.
	 */
	private GridLayout getDeductionLayout() {
		GridLayout result = null;
		result = new GridLayout();
		result.setRows(2);
		return result;
	}
	private GridLayout getDateLabelLayout() {
		GridLayout result = null;
		result = new GridLayout(1,2);
		result.setHgap(4);
		return result;
	}
	/**
	 * Wraps the details area; the area's row and column counts give the scroll pane its preferred
	 * size.
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane==null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// Turning off the horizontal bar relies on the area's line wrap to keep all text
			// visible by width.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			// Safe to call the getter here because the field was already assigned above.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * Ten columns match the nominal value field so the two stack evenly in the interest panel's
	 * field column.
	 */
	private IFFloatField getQuoteValueField() {
		if (quoteValueField==null) {
			quoteValueField = new IFFloatField();
			quoteValueField.setName("KurswertField");
			quoteValueField.setModelId("UnitTaxable");
			quoteValueField.setUpdateMode(3);
			quoteValueField.setColumns(10);
		}
		return quoteValueField;
	}
	private IFLabel getQuoteValueLabel() {
		if (quoteValueLabel==null) {
			quoteValueLabel = new IFLabel();
			quoteValueLabel.setName("KurswertLabel");
			quoteValueLabel.setText("Valore imponibile per quota");
		}
		return quoteValueLabel;
	}

	/**
	 * Only a minimum of zero decimal places is set here, with no maximum, unlike the interest
	 * field.
	 */
	private IFFloatField getNominalValueField() {
		if (nominalValueField==null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			nominalValueField.setMinFractionDigits(0);
			nominalValueField.setModelId("Amount");
			nominalValueField.setUpdateMode(3);
			nominalValueField.setColumns(10);
		}
		return nominalValueField;
	}
	private IFLabel getNominalValueLabel() {
		if (nominalValueLabel==null) {
			nominalValueLabel = new IFLabel();
			nominalValueLabel.setName("NennwertLabel");
			nominalValueLabel.setText("Valore nominale");
		}
		return nominalValueLabel;
	}

	/**
	 * Placed beside the search button in getSearchPanel, where it takes all the spare width.
	 */
	private IFTextField getNumberField() {
		if (numberField==null) {
			numberField = new IFTextField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
			numberField.setModelId("ValorNumber");
		}
		return numberField;
	}
	private JLabel getNumberLabel() {
		if (numberLabel==null) {
			numberLabel = new JLabel();
			numberLabel.setName("NummerLabel");
			numberLabel.setText("Numero valore");
		}
		return numberLabel;
	}
	
	/**
	 * Grid rows from top: 0 number label, 1 search panel, 2 date labels, 3 date fields, 4 interest
	 * panel, 7 empty spacer, 8 details label, 9 details scroll pane; GridBag collapses the unused
	 * rows 5 and 6.
	 */
	private JPanel getLeftPanel() {
		if (leftPanel==null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			// The number label sits at the bottom of its cell with a 1-pixel gap, keeping it close
			// to the search row below.
			gridBagConstraints.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getNumberLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 7;
			gridBagConstraints51.gridwidth = 2;
			gridBagConstraints51.fill = GridBagConstraints.BOTH;
			// The spacer and the details scroll pane both have vertical weight 1, so extra height
			// is split evenly between them and the rows above keep their natural height.
			gridBagConstraints51.weighty = 1.0D;
			gridBagConstraints51.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 8;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 9;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weighty = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			// GridBagLayout places each child by its explicit gridx and gridy, so the order of
			// these adds does not change the layout.
			leftPanel.add(getMiddleLeftPanel(), gridBagConstraints51);
			leftPanel.add(getDetailsLabel(), gridBagConstraints31);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints21);
			getLeftPanel().add(getDateFieldPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			// The 3-pixel top inset separates the date labels from the search row above.
			gridBagConstraints5.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDateLabelPanel(), gridBagConstraints5);
			leftPanel.add(getSearchPanel(), gridBagConstraints7);
			leftPanel.add(getInterestPanel(), gridBagConstraints13);

		}
		return leftPanel;
	}
	/**
	 * Contains only the fill panel, which lets this row take the right panel's spare height and
	 * push the value rows toward the bottom.
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel==null) {
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
			getTopRightPanel().add(getRightFillPanel(), gridBagConstraints11);
		}
		return topRightPanel;
	}
	/**
	 * Grid rows from top: 0 the filler spanning all three columns, 1 the year, 2 taxable value
	 * with CHF, 3 gross yield with CHF, 4 the two-line caption with the yes/no buttons; column 1
	 * carries the horizontal weight, so the fields widen and the CHF column keeps its natural
	 * width.
	 */
	private JPanel getRightPanel() {
		if (rightPanel==null) {
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2a = new GridBagConstraints();
			gridBagConstraints2a.gridx = 2;
			gridBagConstraints2a.gridy = 2;
			gridBagConstraints2a.insets = new Insets(0, 4, 4, 0);
			getRightPanel().add(getCurrencyLabel2(), gridBagConstraints2a);
			GridBagConstraints gridBagConstraints5a = new GridBagConstraints();
			gridBagConstraints5a.gridx = 1;
			gridBagConstraints5a.gridy = 1;
			gridBagConstraints5a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5a.weightx = 1.0D;
			gridBagConstraints5a.insets = new Insets(0, 0, 4, 0);
			// The year label sits above the field column, so it names the year of the values in
			// rows 2 and 3.
			getRightPanel().add(getYearLabel(), gridBagConstraints5a);
			GridBagConstraints gridBagConstraints4a = new GridBagConstraints();
			gridBagConstraints4a.gridx = 0;
			gridBagConstraints4a.gridy = 2;
			gridBagConstraints4a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4a.anchor = GridBagConstraints.WEST;
			gridBagConstraints4a.insets = new Insets(0, 0, 4, 4);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints4a);
			GridBagConstraints gridBagConstraints3a = new GridBagConstraints();
			gridBagConstraints3a.gridx = 1;
			gridBagConstraints3a.gridy = 2;
			gridBagConstraints3a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3a.anchor = GridBagConstraints.WEST;
			gridBagConstraints3a.weightx = 1.0D;
			gridBagConstraints3a.insets = new Insets(0, 0, 4, 0);
			getRightPanel().add(getTaxValueField(), gridBagConstraints3a);
			GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
			gridBagConstraints1a.gridx = 0;
			gridBagConstraints1a.gridy = 3;
			gridBagConstraints1a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1a.anchor = GridBagConstraints.WEST;
			gridBagConstraints1a.insets = new Insets(0, 0, 4, 4);
			getRightPanel().add(getGrossYieldLabel(), gridBagConstraints1a);
			GridBagConstraints gridBagConstraints0a = new GridBagConstraints();
			gridBagConstraints0a.gridx = 1;
			gridBagConstraints0a.gridy = 3;
			gridBagConstraints0a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints0a.anchor = GridBagConstraints.WEST;
			gridBagConstraints0a.weightx = 1.0D;
			gridBagConstraints0a.insets = new Insets(0, 0, 4, 0);
			getRightPanel().add(getGrossYieldField(), gridBagConstraints0a);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
			getRightPanel().add(getCurrencyLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints4d = new GridBagConstraints();
			gridBagConstraints4d.gridx = 0;
			gridBagConstraints4d.gridy = 4;
			gridBagConstraints4d.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4d.anchor = GridBagConstraints.WEST;
			gridBagConstraints4d.insets = new Insets(0, 0, 0, 4);
			getRightPanel().add(getDeductionPanel(), gridBagConstraints4d);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(2, 0, 0, 0);
			// The radio panel spans columns 1 and 2 and is anchored north-west so that it lines up
			// with the top of the two-line caption.
			getRightPanel().add(getOffsetRadioPanel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11a = new GridBagConstraints();
			gridBagConstraints11a.gridx = 0;
			gridBagConstraints11a.gridy = 0;
			gridBagConstraints11a.gridwidth = 3;
			gridBagConstraints11a.fill = GridBagConstraints.BOTH;
			gridBagConstraints11a.weightx = 1.0D;
			gridBagConstraints11a.weighty = 1.0D;
			gridBagConstraints11a.insets = new Insets(0, 0, 6, 0);
			// Vertical weight 1 in row 0 gives all spare height to the filler, so rows 1 to 4 stay
			// packed at the bottom.
			getRightPanel().add(getTopRightPanel(), gridBagConstraints11a);
		}
		return rightPanel;
	}
	/**
	 * Has no layout manager and no children, so it adds no size of its own and only takes the
	 * space its GridBag constraints give it.
	 */
	private JPanel getRightFillPanel() {
		if (rightFillPanel==null) {
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
	}

	/**
	 * An integer field the user cannot edit; it only shows the value tied to its model id.
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField==null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setEditable(false);
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}
	private IFLabel getTaxValueLabel() {
		if (taxValueLabel==null) {
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Valore imponibile");
		}
		return taxValueLabel;
	}
	private IFLabel getOffsetLabel1() {
		if (offsetLabel1 == null) {
			offsetLabel1 = new IFLabel();
			offsetLabel1.setName("Verrechnungslabel1");
			offsetLabel1.setText("Deduzione imposta");
		}
		return offsetLabel1;
	}
	private IFLabel getOffsetLabel2() {
		if (offsetLabel2 == null) {
			offsetLabel2 = new IFLabel();
			offsetLabel2.setName("Verrechnungslabel2");
			offsetLabel2.setText("preventiva (IP)");
		}
		return offsetLabel2;
	}
	/**
	 * Arranges its two buttons with GridBag in one row; "Si" takes the horizontal weight so both
	 * buttons stay packed at the left.
	 */
	private IFRadioPanel getOffsetRadioPanel() {
		if (offsetRadioPanel == null) {
			offsetRadioPanel = new IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			// The value type and model id are set on the panel, not on the individual buttons.
			offsetRadioPanel.setValueType(0);
			offsetRadioPanel.setLayout(new GridBagLayout());
			offsetRadioPanel.setUpdateMode(3);
			offsetRadioPanel.setModelId("Rubrik");

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
			offsetRadioPanel.add(getNoRadioButton(), gridBagConstraints13);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			offsetRadioPanel.add(getYesRadioButton(), gridBagConstraints12);
		}
		return offsetRadioPanel;
	}
	/**
	 * Mandatory and checked by checkRequiredFields, but only while the field is editable.
	 */
	private IFFloatField getInterestField() {
		if (interestField==null) {
			interestField = new IFFloatField();
			interestField.setName("ZinssatzField");
			// Allows up to three decimal places, such as 1.375 percent.
			interestField.setMaxFractionDigits(3);
			interestField.setMandatory(true);
			interestField.setModelId("Interest");
			interestField.setUpdateMode(3);
			interestField.setColumns(10);
		}
		return interestField;
	}
	private JLabel getInterestLabel() {
		if (interestLabel==null) {
			interestLabel = new JLabel();
			interestLabel.setName("ZinssatzLabel");
			interestLabel.setText("Tasso d'interesse");
		}
		return interestLabel;
	}

	/**
	 * Empty panel used as a vertical spacer between the interest rows and the details label.
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}
	
	/**
	 * Places the left panel in column 0 and the right panel in column 1; both have weight 1 in
	 * each direction, so extra width is split evenly between them.
	 */
	private void initLayout() {
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// Spanning seven rows lets the right panel keep the full height of the left one without an
		// extra row limiting it.
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// The 12-pixel left inset is the only gap between the two halves.
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		this.add(getLeftPanel(), gridBagConstraints1);
		getYearLabel().setText("2011");
		// Only the start date gets the maximum year; the end date field has no such limit set
		// here.
		getStartDateField().setMaxYear(2011);
	}
	
	/**
	 * Has no listener of its own; any handler reading the action command of its events gets
	 * "SEARCH".
	 */
	private SearchButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new SearchButton();
			searchButton.setActionCommand("SEARCH");
			searchButton.setText("Ricerca manuale nel listino dei corsi");
			// Seven pixels of side margin and none on top and bottom keep the button as tall as
			// the number field beside it.
			searchButton.setMargin(new Insets(0, 7, 0, 7));
		}
		return searchButton;
	}
	/**
	 * The number field in column 0 takes all the spare width; the button in column 1 keeps its
	 * natural size.
	 */
	private IFPanel getSearchPanel() {
		if (searchPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			searchPanel = new IFPanel();
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.add(getNumberField(), gridBagConstraints5);
			searchPanel.add(getSearchButton(), gridBagConstraints6);
		}
		return searchPanel;
	}
	/**
	 * Three rows in a three-column GridBag: nominal value, taxable value per unit with the unit
	 * type label, and interest rate with the percent sign; labels anchor west and fields anchor
	 * east.
	 */
	private JPanel getInterestPanel() {
		if (interestPanel==null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridy = 2;
			// The percent label has no getter; it is created here and exists only once this panel
			// has been built.
			percentLabel = new JLabel();
			percentLabel.setName("JLabel2");
			percentLabel.setText("%");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// With fill NONE and an east anchor, each field keeps its ten-column width and aligns
			// to the right edge, while weight 1 in both directions spreads the rows and pushes the
			// fields right.
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints01.gridy = 0;
			gridBagConstraints01.anchor = GridBagConstraints.WEST;
			gridBagConstraints01.gridx = 0;
			GridLayout gridLayout = new GridLayout(1, 2);
			gridLayout.setHgap(4);
			interestPanel = new JPanel();
			interestPanel.setLayout(new GridBagLayout());
			interestPanel.setName("JPanel2");
			interestPanel.add(getNominalValueLabel(), gridBagConstraints01);
			interestPanel.add(getNominalValueField(), gridBagConstraints);
			interestPanel.add(getQuoteValueLabel(), gridBagConstraints1);
			interestPanel.add(getQuoteValueField(), gridBagConstraints2);
			interestPanel.add(getInterestLabel(), gridBagConstraints3);
			interestPanel.add(getInterestField(), gridBagConstraints4);
			interestPanel.add(percentLabel, gridBagConstraints5);
			// The unit type label sits in column 2 of the taxable-value-per-unit row, where the
			// interest row shows the percent sign.
			interestPanel.add(getUnitTypeLabel(), gridBagConstraints6);
		}
		return interestPanel;
	}

	/**
	 * Created without any setup here; its position is set by getInterestPanel.
	 */
	private WVUnitTypeLabel getUnitTypeLabel() {
		if (unitTypeLabel==null) {
			unitTypeLabel = new WVUnitTypeLabel();
		}
		return unitTypeLabel;
	}
	

	/** The securities list of 2012 checks its detail panels under this name. */
	public boolean validateInput() {
		// Returns the same result and shows the same dialog as a direct call to
		// checkRequiredFields.
		return checkRequiredFields();
	}
}
