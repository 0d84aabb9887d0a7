/*
 * Provides a Swing form for entering a savings account by hand: account or IBAN number, bank name,
 * opening and closing dates, tax value, gross return in CHF, and a yes/no choice for withholding
 * tax. Each component is built lazily by its own getter, and initComponents puts them into a left
 * column and a right grid. checkMandatoryFields refuses the entry while the number or bank name is
 * empty. After a model is attached, afterModelSet subscribes the form to the "ValorKind" and
 * "Currency" elements, and valueChanged then enables or disables the calculator button from the
 * attached data.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Serves as one manual-entry sub-form behind WVManuellSubIfc and listens for value changes on
 * model elements so it can update the calculator button's state.
 */
public class WVManuellSubSparKonto extends FormDialog implements WVManuellSubIfc, ValueChangedListener {

	/**
	 * Each component field starts null and is created on the first call to its getter, which then
	 * returns the same instance on every later call, so other code should reach components through
	 * their getters.
	 */
	private IFDateField openingDateField = null;
	private IFIntegerField grossReturnField = null;
	private IFLabel grossReturnLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel secondCurrencyLabel = null;
	private JPanel withholdingPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel dateLabelsPanel = null;
	private JLabel openingDateLabel = null;
	private JLabel endDateLabel = null;
	/**
	 * Holds a CardLayout whose only card is emptyPanel, placed at the top-left cell of the right
	 * panel.
	 */
	private JPanel cardPanel = null;
	private JPanel emptyPanel = null;
	/**
	 * Icon-only button with action command "KURS". It is enabled or disabled in valueChanged and
	 * gets its action listener in afterModelSet.
	 */
	private IFButton calculatorButton = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubSparKonto() {
		super();
		initComponents();
	}

	/**
	 * The given layout is set first, but initComponents then calls setLayout with a new
	 * GridBagLayout, so the layout passed in does not stay in effect.
	 */
	public WVManuellSubSparKonto(LayoutManager layout) {
		super();
			setLayout(layout);
		initComponents();
	}

	/**
	 * As in the one-argument constructor, arg0 is replaced by the GridBagLayout from
	 * initComponents. The double-buffering flag arg1 keeps its effect.
	 */
	public WVManuellSubSparKonto(LayoutManager arg0, boolean arg1) {
		super();
			setLayout(arg0);
			setDoubleBuffered(arg1);
		initComponents();
	}

	/**
	 * Collects the label text of every required field whose value is null into one warning, shows
	 * it once and returns false. For example, if both the number and the bank name are null, the
	 * message lists "Konto-/IBAN-Nummer" and "Bankname" on two lines. If neither is null, it
	 * returns true without showing any dialog.
	 */
	public boolean checkMandatoryFields() {
		boolean valid = true;
		String msg = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";

		if (getNumberField().getValue() == null) {
			// The label text is used as the field name in the message, so renaming a label also
			// changes the warning text.
			msg += ("\n- " + getNumberLabel().getText());
			valid = false;
		}

		if (getDetailsField().getValue() == null) {
			msg += ("\n- " + getDetailsLabel().getText());
			valid = false;
		}

		if (!valid) {
			// The warning is shown only after both fields have been checked, so the user sees all
			// missing entries at once instead of one per save attempt.
			MessageBox.showWarning(getOwnerWindow(), msg);
		}

		return valid;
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
			// Gives the opening date the model id "Buy". The end date uses "Sell" in the same way.
			openingDateField.setModelId("Buy");
			openingDateField.setUpdateMode(3);

		}
		return openingDateField;
	}

	/**
	 * This method initializes openingDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOpeningDateLabel() {
		if (openingDateLabel == null) {
			openingDateLabel = new JLabel();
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
			grossReturnField.setModelId("ReturnCHF");
			grossReturnField
					.setUpdateMode(3);
			// Eight columns matches taxValueField, so the two amount fields in the right grid are
			// the same preferred width.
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
			// Word wrapping, together with the scroll pane's horizontal-never policy, keeps long
			// bank names on several lines instead of widening the area.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			// The 2 rows and 30 columns set the text area's preferred size inside its scroll pane.
			// Extra height comes from the weighty of the scroll pane's cell in the left panel.
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// The bank-name text is stored under model id "ValorInfo". checkMandatoryFields treats
			// a null value here as missing.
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
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			// This text ("Bankname") also appears in the mandatory-field warning.
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes endDateField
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
	 * This method initializes endDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndDateLabel() {
		if (endDateLabel == null) {
			endDateLabel = new JLabel();
			endDateLabel.setName("EndeLabel");
			// The text of this label is also what getEndLabelText returns.
			endDateLabel.setText("Datum der Kontoauflösung");
		}
		return endDateLabel;
	}

	/**
	 * This method initializes noButton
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
	 * This method initializes yesButton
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
	 * This method initializes currencyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}

	/**
	 * This method initializes secondCurrencyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSecondCurrencyLabel() {
		if (secondCurrencyLabel == null) {
			secondCurrencyLabel = new JLabel();
			// Shown beside taxValueField in row 2 of the right panel. currencyLabel is the one
			// shown beside grossReturnField in row 3.
			secondCurrencyLabel.setName("JLabel5");
			secondCurrencyLabel.setText("CHF");
		}
		return secondCurrencyLabel;
	}

	/**
	 * This method initializes dateLabelsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateLabelsPanel() {
		if (dateLabelsPanel == null) {
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			// Uses the same 1x2 grid with a 4-pixel gap as getDateFieldsPanel, so each date label
			// sits over its field: opening date on the left, end date on the right.
			dateLabelsPanel.setLayout(createLabelLayout());
			// The field is already assigned at this point, so calling getDateLabelsPanel() here
			// returns the new panel instead of recursing. The other self-calling getters rely on
			// the same order.
			getDateLabelsPanel().add(getOpeningDateLabel(),
					getOpeningDateLabel().getName());
			getDateLabelsPanel().add(getEndDateLabel(),
					getEndDateLabel().getName());
		}
		return dateLabelsPanel;
	}

	/**
	 * This method initializes dateFieldsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateFieldsPanel() {
		if (dateFieldsPanel == null) {
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel1");
			dateFieldsPanel.setLayout(createDateLayout());
			getDateFieldsPanel().add(getOpeningDateField(),
					getOpeningDateField().getName());
			getDateFieldsPanel().add(getEndDateField(),
					getEndDateField().getName());
		}
		return dateFieldsPanel;
	}

	/**
	 * Must stay identical to createLabelLayout, or the date labels and date fields no longer line
	 * up column for column.
	 */
	private GridLayout createDateLayout() {
		GridLayout gridLayout3 = null;
		gridLayout3 = new GridLayout(1, 2);
		gridLayout3.setHgap(4);
		return gridLayout3;
	}

	/**
	 * This method initializes withholdingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			withholdingPanel = new JPanel();
			withholdingPanel.setName("JPanel3");
			withholdingPanel.setLayout(createWithholdingLayout());
			getWithholdingPanel().add(getWithholdingLabel1(),
					getWithholdingLabel1().getName());
			getWithholdingPanel().add(getWithholdingLabel2(),
					getWithholdingLabel2().getName());
		}
		return withholdingPanel;
	}

	/**
	 * A default GridLayout has one row and no fixed columns. Setting rows to 2 stacks the two
	 * added labels vertically, so the word "Verrechnungs-" / "steuerabzug" is split over two
	 * lines.
	 */
	private GridLayout createWithholdingLayout() {
		GridLayout gridLayout8 = null;
		gridLayout8 = new GridLayout();
		gridLayout8.setRows(2);
		return gridLayout8;
	}

	private GridLayout createLabelLayout() {
		GridLayout gridLayout4 = null;
		gridLayout4 = new GridLayout(1, 2);
		gridLayout4.setHgap(4);
		return gridLayout4;
	}

	/**
	 * This method initializes detailsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes numberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNumberField() {
		if (numberField == null) {
			numberField = new IFTextField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
			// The account number is stored under model id "ValorNumber". checkMandatoryFields
			// treats a null value here as missing.
			numberField.setModelId("ValorNumber");
		}
		return numberField;
	}

	/**
	 * This method initializes numberLabel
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
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		// Lays out a single column from top to bottom by gridy: number label (0), number field
		// (1), date labels (2), date fields (3), the empty middle panel (4), bank-name label (5)
		// and bank-name scroll pane (6). The rows are added out of order, but gridy alone fixes
		// their position.
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9x1 = new GridBagConstraints();
			gridBagConstraints9x1.gridx = 0;
			gridBagConstraints9x1.gridy = 0;
			gridBagConstraints9x1.gridwidth = 2;
			gridBagConstraints9x1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9x1.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints9x1.weightx = 1.0D;
			gridBagConstraints9x1.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getNumberLabel(), gridBagConstraints9x1);

			GridBagConstraints gridBagConstraints4x3 = new GridBagConstraints();
			gridBagConstraints4x3.gridx = 0;
			gridBagConstraints4x3.gridy = 1;
			gridBagConstraints4x3.gridwidth = 2;
			gridBagConstraints4x3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4x3.weightx = 1.0D;
			gridBagConstraints4x3.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getNumberField(), gridBagConstraints4x3);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// The middle panel and the bank-name scroll pane both have weighty 2.0, so extra
			// height is split evenly between them while the other rows keep their preferred
			// height.
			gridBagConstraints.weighty = 2.0D;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints);

			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), gridBagConstraints7);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weighty = 2.0D;
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints8);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateFieldsPanel(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDateLabelsPanel(), gridBagConstraints5);

		}
		return leftPanel;
	}

	/**
	 * This method initializes topRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			topRightPanel = new JPanel();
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
	private JPanel getRightPanel() {
		// Builds a grid whose cell positions are fixed only by the constraints, not by the order
		// of the add calls. The card panel sits at (0,0), the top-right panel spans row 1, row 2
		// holds the tax value label, field and CHF, row 3 holds the gross return label, field and
		// CHF, and row 4 holds the withholding labels and radio buttons. The calculator button
		// sits at column 3, spanning rows 2 and 3.
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints10x5 = new GridBagConstraints();
			gridBagConstraints10x5.gridx = 3;
			gridBagConstraints10x5.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints10x5.anchor = GridBagConstraints.WEST;
			// Spanning two rows places the calculator button to the right of both amount rows
			// instead of beside only one of them.
			gridBagConstraints10x5.gridheight = 2;
			gridBagConstraints10x5.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints6x2 = new GridBagConstraints();
			gridBagConstraints6x2.gridx = 2;
			gridBagConstraints6x2.gridy = 2;
			gridBagConstraints6x2.insets = new Insets(0, 4, 4, 0);
			getRightPanel().add(getSecondCurrencyLabel(),
					gridBagConstraints6x2);

			GridBagConstraints gridBagConstraints2x3 = new GridBagConstraints();
			gridBagConstraints2x3.gridx = 0;
			gridBagConstraints2x3.gridy = 2;
			gridBagConstraints2x3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2x3.anchor = GridBagConstraints.WEST;
			gridBagConstraints2x3.weightx = 0.0D;
			gridBagConstraints2x3.insets = new Insets(0, 0, 4, 4);

			GridBagConstraints gridBagConstraints1x3 = new GridBagConstraints();
			gridBagConstraints1x3.gridx = 1;
			gridBagConstraints1x3.gridy = 2;
			gridBagConstraints1x3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1x3.anchor = GridBagConstraints.EAST;
			gridBagConstraints1x3.weightx = 1.0D;
			gridBagConstraints1x3.insets = new Insets(0, 0, 4, 0);

			GridBagConstraints gridBagConstraints00x2 = new GridBagConstraints();
			gridBagConstraints00x2.gridx = 0;
			gridBagConstraints00x2.gridy = 3;
			gridBagConstraints00x2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints00x2.anchor = GridBagConstraints.WEST;
			gridBagConstraints00x2.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueLabel(), gridBagConstraints2x3);
			rightPanel.add(getTaxValueField(), gridBagConstraints1x3);

			getRightPanel()
					.add(getGrossReturnLabel(), gridBagConstraints00x2);

			GridBagConstraints gridBagConstraints1x2 = new GridBagConstraints();
			gridBagConstraints1x2.gridx = 1;
			gridBagConstraints1x2.gridy = 3;
			gridBagConstraints1x2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1x2.anchor = GridBagConstraints.EAST;
			gridBagConstraints1x2.weightx = 0.0D;
			gridBagConstraints1x2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2x2 = new GridBagConstraints();
			gridBagConstraints2x2.gridx = 2;
			gridBagConstraints2x2.gridy = 3;
			gridBagConstraints2x2.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossReturnField(), gridBagConstraints1x2);

			getRightPanel().add(getCurrencyLabel(), gridBagConstraints2x2);

			GridBagConstraints withholdingLabelCostraints = new GridBagConstraints();
			withholdingLabelCostraints.gridx = 0;
			withholdingLabelCostraints.gridy = 4;
			withholdingLabelCostraints.fill = GridBagConstraints.HORIZONTAL;
			withholdingLabelCostraints.anchor = GridBagConstraints.WEST;
			withholdingLabelCostraints.insets = new Insets(0, 0, 0, 4);

			getRightPanel().add(getWithholdingPanel(),
					withholdingLabelCostraints);

			GridBagConstraints gridBagConstraints1x5x2 = new GridBagConstraints();
			gridBagConstraints1x5x2.gridx = 1;
			gridBagConstraints1x5x2.gridy = 4;
			gridBagConstraints1x5x2.fill = GridBagConstraints.NONE;
			gridBagConstraints1x5x2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1x5x2.weightx = 0.0D;
			gridBagConstraints1x5x2.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints1x5x1 = new GridBagConstraints();
			gridBagConstraints1x5x1.gridx = 0;
			gridBagConstraints1x5x1.gridy = 1;
			gridBagConstraints1x5x1.gridwidth = 4;
			gridBagConstraints1x5x1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1x5x1.weightx = 1.0D;
			gridBagConstraints1x5x1.weighty = 1.0D;
			// The top-right panel is the only cell here with weightx and weighty 1.0, so it takes
			// up all extra space in the right panel, and the amount rows below keep their
			// preferred size.
			gridBagConstraints1x5x1.insets = new Insets(0, 0, 6, 0);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints1x5x2);
			rightPanel.add(getTopRightPanel(), gridBagConstraints1x5x1);
			// Unlike the other cells, the card panel uses default constraints: no fill, no weight
			// and no insets.
			rightPanel.add(getCardPanel(), gridBagConstraints);
			rightPanel.add(getCalculatorButton(), gridBagConstraints10x5);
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
			taxValueField.setUpdateMode(3);
			// The tax value is stored under model id "TaxableCHF". Its input verifier and its
			// empty value are set later, in initComponents.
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
			// The label is split into two parts, which getWithholdingPanel stacks with a two-row
			// grid.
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
			// The radio panel writes the chosen button's index, 0 (Nein) or 1 (Ja), into the "Rubrik"
			// model field. These values must stay in step with whatever reads "Rubrik".
			withholdingRadioPanel.setOrientation(1);
			// The GridBagLayout set here replaces the panel's previous layout before the two
			// buttons are added with their own constraints.
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel
					.setUpdateMode(3);
			withholdingRadioPanel.setSecondValue(7);
			withholdingRadioPanel.setModelId("Rubrik");

			GridBagConstraints gridBagConstraints1x2x1 = new GridBagConstraints();
			gridBagConstraints1x2x1.gridx = 0;
			gridBagConstraints1x2x1.gridy = 0;
			gridBagConstraints1x2x1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1x2x1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1x2x1.insets = new Insets(0, 4, 0, 0);
			getWithholdingRadioPanel()
					.add(getNoButton(), gridBagConstraints1x2x1);

			GridBagConstraints gridBagConstraints2x2x1 = new GridBagConstraints();
			gridBagConstraints2x2x1.gridx = 1;
			gridBagConstraints2x2x1.gridy = 0;
			gridBagConstraints2x2x1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2x2x1.anchor = GridBagConstraints.NORTHWEST;
			// Only the "Ja" button's cell has weightx, so it absorbs extra width, and both buttons
			// stay packed to the left.
			gridBagConstraints2x2x1.weightx = 1.0D;
			gridBagConstraints2x2x1.insets = new Insets(0, 4, 0, 0);
			getWithholdingRadioPanel()
					.add(getYesButton(), gridBagConstraints2x2x1);

		}
		return withholdingRadioPanel;
	}

	/**
	 * This method initializes middleLeftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMiddleLeftPanel() {
		// The panel gets a GridBagLayout but no components here. In the left column it fills row 4
		// and shares the extra height with the bank-name area.
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initComponents() {
		// The right panel goes in column 1, spans 7 rows and has a 12-pixel left gap. The left
		// panel is in column 0. Both have weight 1.0 in both directions, so extra space is split
		// evenly between the two columns.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridheight = 7;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.weighty = 1.0D;
		gridBagConstraints6.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		this.add(getRightPanel(), gridBagConstraints6);
		this.add(getLeftPanel(), gridBagConstraints);

		// The tax value gets the big-limit checker and the gross return the small-limit checker.
		// Swapping them changes which bound each field is verified against.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossReturnField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

		// These lines read the fields directly instead of through their getters. That works only
		// because getRightPanel and the lines just above have already created both fields. Moving
		// these lines before them would throw a NullPointerException.
		taxValueField.setEmptyValue(Double.NaN);
		grossReturnField.setEmptyValue(Double.NaN);

	}

	/**
	 * This method initializes cardPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// The card is registered under the panel's own name, "emptyPanel". A CardLayout shows
			// the first card added, so this empty card is what appears.
			cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());

		}
		return cardPanel;
	}

	/**
	 * This method initializes emptyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
			emptyPanel.setName("emptyPanel");
		}
		return emptyPanel;
	}

	@Override
	protected void afterModelSet() {
		// Either element may be absent from the model. In that case no listener is added, and
		// changes to it never reach valueChanged.
		ValueModel type = getModel().findElement("ValorKind");
		if (type != null) {
			type.addValueChangedListener(this);
		}

		ValueModel cur = getModel().findElement("Currency");
		if (cur != null) {
			cur.addValueChangedListener(this);
		}

		// Gives the calculator button this form as its action listener, so clicks arrive here with
		// the action command "KURS".
		getCalculatorButton().addActionListener(this);
	}

	/**
	 * Runs whenever "ValorKind" or "Currency" changes. It reads from the attached data whether the
	 * "Amount" field is hidden and disables the calculator button if it is. For example, hidden
	 * "Amount" gives b = true and the button is disabled, while a visible "Amount" gives b = false
	 * and the button is enabled. getData() must return an SZnPWVData, or the cast throws a
	 * ClassCastException.
	 */
	public void valueChanged(ValueChangedEvent event) {
		SZnPWVData data = (SZnPWVData) this.getData();

		boolean b = data.isFieldHidden("Amount");

		getCalculatorButton().setEnabled(!b);
	}

	/**
	 * Returns the end-date label's current text, "Datum der Kontoauflösung" as set in
	 * getEndDateLabel.
	 */
	public String getEndLabelText() {
		return getEndDateLabel().getText();
	}

	/**
	 * Creates the end-date field on first use if needed and asks Swing to move keyboard focus to
	 * it.
	 */
	public void focusEndField() {
		getEndDateField().grabFocus();
	}

	/**
	 * This method initializes calculatorButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getCalculatorButton() {
		if (calculatorButton == null) {
			calculatorButton = new IFButton();
			// "KURS" is the command string that action listeners of this button receive, including
			// this form, which is registered in afterModelSet.
			calculatorButton.setActionCommand("KURS");//$NON-NLS-1$ ignore
			calculatorButton.setContentAreaFilled(false);
			// The icon path comes from AppSettings and is resolved as a class-path resource. If no
			// resource exists at that path, getResource returns null.
			calculatorButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("calculator", 1, //$NON-NLS-1$ ignore
							false))));
			// With zero margin, no painted content area and no border, the button shows only its
			// icon.
			calculatorButton.setMargin(new Insets(0, 0, 0, 0));
			calculatorButton.setBorderPainted(false);

		}
		return calculatorButton;
	}

}
