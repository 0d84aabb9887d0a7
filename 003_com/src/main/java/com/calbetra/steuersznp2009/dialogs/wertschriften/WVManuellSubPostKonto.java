/*
 * A Swing form panel for entering one account entry by hand: account or IBAN number, bank name,
 * opening and closing dates, tax value, gross yield and a No/Yes choice for the withholding-tax
 * deduction. Each component is created lazily by its private getter. The first call to that getter
 * builds it and gives it a name and model id, and later calls return the same instance. The
 * constructors run initialize, which builds the whole tree through getRightPanel and getLeftPanel;
 * those getters in turn pull in every child component. After that, checkMandatoryFields,
 * getEndLabelText and focusEndField work on the components already built.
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

public class WVManuellSubPostKonto extends IFPanel implements WVManuellSubIfc {
	/**
	 * Every component field starts null and is filled only by its getter, so code should reach
	 * these through the getters unless it is certain the tree has been built.
	 */
	private IFDateField openingDateField = null;
	private IFIntegerField grossYieldField = null;
	private IFLabel grossYieldLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel offsetPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel offsetLabel1 = null;
	private IFLabel offsetLabel2 = null;
	private IFRadioPanel offsetRadioPanel = null;
	private JPanel intermediatePanelLeft = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel datesPanel = null;
	private JPanel labelsPanel = null;
	private JLabel openingDateLabel = null;
	private JLabel endDateLabel = null;


	/**
	 * Each constructor lets the superclass set up the panel and then calls initialize, which
	 * builds the components and their layout.
	 */
	public WVManuellSubPostKonto() {
		super();
		initialize();
		return;
	}

	/**
	 * initialize later calls setLayout with a new GridBagLayout, so the layout passed here is
	 * replaced before construction finishes.
	 */
	public WVManuellSubPostKonto(LayoutManager layout) {
		super(layout);
		initialize();
		return;
	}

	public WVManuellSubPostKonto(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
		return;
	}

	/**
	 * Returns true only when both the number field and the details field return a non-null value.
	 * For each null value it appends a line made of a dash and that field's label text. For
	 * example, if both are null, the message ends with "- Konto-/IBAN-Nummer" and "- Bankname", an
	 * info alert is shown over getParentDialog(), and false is returned. Whether blank input
	 * counts as null depends on the field classes.
	 */
	public boolean checkMandatoryFields() {
		 boolean isOk = true;
		// The German header reads "To save this entry the following details are required:";
		// missing fields are appended under it one per line.
		String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
		if (getNumberField().getValue() == null) {
			isOk = false;
			message += "\n- "+getNumberLabel().getText();
		}
		if (getDetailsField().getValue() == null) {
			isOk = false;
			message += "\n- "+getDetailsLabel().getText();
		}
		// The alert is shown once with every missing field listed, rather than once per field.
		if (!isOk) {
			Alert.showInfo(getParentDialog(), message);
		}
		return isOk;
	}

	/**
	 * The opening date is bound under model id "Buy" and, like the other data fields here, uses
	 * update mode 3.
	 */
	private IFDateField getOpeningDateField() {
		if (this.openingDateField == null) {
			this.openingDateField = new IFDateField();
			this.openingDateField.setName("AnfangField");
			this.openingDateField.setModelId("Buy");
			this.openingDateField.setUpdateMode(3);
		}
		return this.openingDateField;
	}

	private JLabel getOpeningDateLabel() {
		if (this.openingDateLabel == null) {
			this.openingDateLabel = new JLabel();
			this.openingDateLabel.setName("AnfangLabel");
			this.openingDateLabel.setText("Eröffnungsdatum");
		}
		return this.openingDateLabel;
	}

	/**
	 * The gross-yield field is bound under model id "ReturnCHF" and is eight columns wide, the
	 * same width as the tax-value field. initialize sets a separate input verifier on it.
	 */
	private IFIntegerField getGrossYieldField() {
		if (this.grossYieldField == null) {
			this.grossYieldField = new IFIntegerField();
			this.grossYieldField.setName("BruttoertragField");
			this.grossYieldField.setModelId("ReturnCHF");
			this.grossYieldField.setUpdateMode(3);
			this.grossYieldField.setColumns(8);
		}
		return this.grossYieldField;
	}

	private IFLabel getGrossYieldLabel() {
		if (this.grossYieldLabel == null) {
			this.grossYieldLabel = new IFLabel();
			this.grossYieldLabel.setName("BruttoertragLabel");
			this.grossYieldLabel.setText("Bruttoerträge");
		}
		return this.grossYieldLabel;
	}

	/**
	 * The details area holds the text that checkMandatoryFields requires. It is bound to model id
	 * "ValorInfo" and shows two rows of thirty columns, wrapped at word boundaries.
	 */
	private IFTextArea getDetailsField() {
		if (this.detailsField == null) {
			this.detailsField = new IFTextArea();
			this.detailsField.setName("DetailsField");
			this.detailsField.setLineWrap(true);
			this.detailsField.setWrapStyleWord(true);
			this.detailsField.setColumns(30);
			this.detailsField.setTabTraversal(true);
			this.detailsField.setRows(2);
			this.detailsField.setUpdateMode(3);
			this.detailsField.setModelId("ValorInfo");
			this.detailsField.setBounds(0,0,160,120);
		}
		return this.detailsField;
	}

	private JLabel getDetailsLabel() {
		if (this.detailsLabel == null) {
			this.detailsLabel = new JLabel();
			this.detailsLabel.setName("DetailsLabel");
			// This label text also appears in the mandatory-field message, so changing it changes
			// what the user is told is missing.
			this.detailsLabel.setText("Bankname");
		}
		return this.detailsLabel;
	}

	/**
	 * The closing date is bound under model id "Sell". focusEndField moves keyboard focus into
	 * this field.
	 */
	private IFDateField getEndDateField() {
		if (this.endDateField == null) {
			this.endDateField = new IFDateField();
			this.endDateField.setName("EndeField");
			this.endDateField.setUpdateMode(3);
			this.endDateField.setModelId("Sell");
		}
		return this.endDateField;
	}

	/**
	 * getEndLabelText returns this text, so callers that quote the closing-date label see "Datum
	 * der Kontoauflösung".
	 */
	private JLabel getEndDateLabel() {
		if (this.endDateLabel == null) {
			this.endDateLabel = new JLabel();
			this.endDateLabel.setName("EndeLabel");
			this.endDateLabel.setText("Datum der Kontoauflösung");
		}
		return this.endDateLabel;
	}

	/**
	 * The No button is added to the radio panel first, at grid column 0. The Yes button follows at
	 * column 1.
	 */
	private IFRadioButton getNoButton() {
		if (this.noButton == null) {
			this.noButton = new IFRadioButton();
			this.noButton.setName("IFRadioButton1");
			this.noButton.setText("Nein");
		}
		return this.noButton;
	}

	private IFRadioButton getYesButton() {
		if (this.yesButton == null) {
			this.yesButton = new IFRadioButton();
			this.yesButton.setName("IFRadioButton2");
			this.yesButton.setText("Ja");
		}
		return this.yesButton;
	}

	/**
	 * This CHF label sits after the gross-yield field in row 3 of the right panel. chfLabel2 sits
	 * after the tax-value field in row 2.
	 */
	private JLabel getChfLabel() {
		if (this.chfLabel == null) {
			this.chfLabel = new JLabel();
			this.chfLabel.setName("JLabel");
			this.chfLabel.setText("CHF");
		}
		return this.chfLabel;
	}

	private JLabel getChfLabel2() {
		if (this.chfLabel2 == null) {
			this.chfLabel2 = new JLabel();
			this.chfLabel2.setName("JLabel5");
			this.chfLabel2.setText("CHF");
		}
		return this.chfLabel2;
	}

	/**
	 * Lays the two date labels side by side in a one-by-two grid with a 4-pixel gap, the same
	 * layout as getDatesPanel, so each label lines up above its date field.
	 */
	private JPanel getLabelsPanel() {
		if (this.labelsPanel == null) {
			this.labelsPanel = new JPanel();
			this.labelsPanel.setName("JPanel");
			this.labelsPanel.setLayout(getLabelsLayout());
			// GridLayout ignores the name string passed as a constraint; order of adding alone
			// decides position, so the opening-date label lands in the left cell.
			this.labelsPanel.add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			this.labelsPanel.add(getEndDateLabel(), getEndDateLabel().getName());
		}
		return this.labelsPanel;
	}

	/**
	 * Holds the opening and closing date fields, left and right, in a one-by-two grid matching
	 * getLabelsPanel.
	 */
	private JPanel getDatesPanel() {
		if (this.datesPanel == null) {
			this.datesPanel = new JPanel();
			this.datesPanel.setName("JPanel1");
			this.datesPanel.setLayout(getDatesLayout());
			this.datesPanel.add(getOpeningDateField(), getOpeningDateField().getName());
			this.datesPanel.add(getEndDateField(), getEndDateField().getName());
		}
		return this.datesPanel;
	}

	/**
	 * Builds a new GridLayout object on each call. Each panel that uses it is created only once,
	 * so each gets its own instance.
	 */
	private GridLayout getDatesLayout() {
		GridLayout layout = null;
		layout = new GridLayout(1,2);
		layout.setHgap(4);
		return layout;
	}

	/**
	 * Splits the caption "Verrechnungs-" / "steuerabzug" over two stacked labels so the caption
	 * stays narrow beside the radio buttons.
	 */
	private JPanel getOffsetPanel() {
		if (this.offsetPanel == null) {
			this.offsetPanel = new JPanel();
			this.offsetPanel.setName("JPanel3");
			this.offsetPanel.setLayout(getOffsetLayout());
			this.offsetPanel.add(getOffsetLabel1(), getOffsetLabel1().getName());
			this.offsetPanel.add(getOffsetLabel2(), getOffsetLabel2().getName());
		}
		return this.offsetPanel;
	}

	/**
	 * The no-argument GridLayout starts with one row and zero columns. Setting two rows with zero
	 * columns makes the layout compute one column for the two labels, so they stack vertically.
	 */
	private GridLayout getOffsetLayout() {
		GridLayout layout = null;
		layout = new GridLayout();
		layout.setRows(2);
		return layout;
	}

	private GridLayout getLabelsLayout() {
		GridLayout layout = null;
		layout = new GridLayout(1,2);
		layout.setHgap(4);
		return layout;
	}

	/**
	 * Horizontal scrolling is turned off. Together with line wrapping in the details area, long
	 * text wraps instead of widening, and only vertical scrolling remains.
	 */
	private JScrollPane getDetailsScrollPane() {
		if (this.detailsScrollPane == null) {
			this.detailsScrollPane = new JScrollPane();
			this.detailsScrollPane.setName("JScrollPane1");
			this.detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			this.detailsScrollPane.setViewportView(getDetailsField());
		}
		return this.detailsScrollPane;
	}

	/**
	 * Holds the account or IBAN number under model id "ValorNumber". checkMandatoryFields requires
	 * a non-null value here.
	 */
	private IFTextField getNumberField() {
		if (this.numberField == null) {
			this.numberField = new IFTextField();
			this.numberField.setName("NummerField");
			this.numberField.setUpdateMode(3);
			this.numberField.setModelId("ValorNumber");
		}
		return this.numberField;
	}

	private JLabel getNumberLabel() {
		if (this.numberLabel == null) {
			this.numberLabel = new JLabel();
			this.numberLabel.setName("NummerLabel");
			this.numberLabel.setText("Konto-/IBAN-Nummer");
		}
		return this.numberLabel;
	}

	/**
	 * Stacks the left column in grid rows 0 to 6: number label, number field, date labels, date
	 * fields, an empty spacer panel, details label and the scrolling details area. Rows 4 and 6
	 * both have weighty 2 and no other row has vertical weight. Extra height is therefore split
	 * evenly between the spacer and the details area, which keeps the number and date rows at
	 * their preferred height.
	 */
	private JPanel getLeftPanel() {
		if (this.leftPanel == null) {
			this.leftPanel = new JPanel();
			this.leftPanel.setName("PanelLinks");
			this.leftPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints5.weightx = 1.0D;
			// A 1-pixel gap under each caption and 3 pixels under each input keep a caption close
			// to its field and separate it from the next group.
			gridBagConstraints5.insets = new Insets(0, 0, 1, 0);
			this.leftPanel.add(getNumberLabel(), gridBagConstraints5);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 3, 0);
			this.leftPanel.add(getNumberField(), gridBagConstraints6);
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weighty = 2.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 3, 0);
			this.leftPanel.add(getIntermediatePanelLeft(), gridBagConstraints7);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 1, 0);
			this.leftPanel.add(getDetailsLabel(), gridBagConstraints8);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weighty = 2.0D;
			this.leftPanel.add(getDetailsScrollPane(), gridBagConstraints9);
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
			this.leftPanel.add(getDatesPanel(), gridBagConstraints10);
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 0, 1, 0);
			this.leftPanel.add(getLabelsPanel(), gridBagConstraints11);
		}
		return this.leftPanel;
	}

	/**
	 * An empty panel whose only job is to take up space. In getRightPanel it fills row 0 with the
	 * only vertical weight there, so spare height collects above the amount rows and pushes them
	 * down.
	 */
	private JPanel getTopRightPanel() {
		if (this.topRightPanel == null) {
			this.topRightPanel = new JPanel();
			this.topRightPanel.setName("PanelObenRechts");
			this.topRightPanel.setLayout(new GridBagLayout());
		}
		return this.topRightPanel;
	}

	/**
	 * Lays out the right column as a three-column grid. Row 2 holds tax-value label, field and
	 * CHF, and row 3 holds the same for gross yield. Row 4 holds the two-line offset caption and
	 * the No/Yes panel spanning columns 1 and 2. The empty top panel sits at row 0 across all
	 * three columns. Row 1 has no component, so it collapses to zero height.
	 */
	private JPanel getRightPanel() {
		if (this.rightPanel == null) {
			this.rightPanel = new JPanel();
			this.rightPanel.setName("PanelRechts");
			this.rightPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
			this.rightPanel.add(getChfLabel2(), gridBagConstraints2);
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			this.rightPanel.add(getTaxValueLabel(), gridBagConstraints3);
			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			// Only the input fields in column 1 have horizontal weight, so widening the panel
			// stretches them while captions and CHF units keep their preferred width.
			gridBagConstraints41.weightx = 1D;
			gridBagConstraints41.insets = new Insets(0, 0, 4, 0);
			this.rightPanel.add(getTaxValueField(), gridBagConstraints41);
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
			this.rightPanel.add(getGrossYieldLabel(), gridBagConstraints4);
			java.awt.GridBagConstraints gridBagConstraints4a = new GridBagConstraints();
			gridBagConstraints4a.gridx = 1;
			gridBagConstraints4a.gridy = 3;
			gridBagConstraints4a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4a.anchor = GridBagConstraints.WEST;
			gridBagConstraints4a.weightx = 1D;
			gridBagConstraints4a.insets = new Insets(0, 0, 4, 0);
			this.rightPanel.add(getGrossYieldField(), gridBagConstraints4a);
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
			this.rightPanel.add(getChfLabel(), gridBagConstraints5);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			this.rightPanel.add(getOffsetPanel(), gridBagConstraints6);
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(2, 0, 0, 0);
			this.rightPanel.add(getOffsetRadioPanel(), gridBagConstraints7);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 6, 0);
			this.rightPanel.add(getTopRightPanel(), gridBagConstraints8);
		}
		return this.rightPanel;
	}

	/**
	 * Holds the tax value under model id "TaxableCHF". It is eight columns wide to match the
	 * gross-yield field above it.
	 */
	private IFIntegerField getTaxValueField() {
		if (this.taxValueField == null) {
			this.taxValueField = new IFIntegerField();
			this.taxValueField.setName("SteuerwertField");
			this.taxValueField.setUpdateMode(3);
			this.taxValueField.setModelId("TaxableCHF");
			this.taxValueField.setColumns(8);
		}
		return this.taxValueField;
	}

	private IFLabel getTaxValueLabel() {
		if (this.taxValueLabel == null) {
			this.taxValueLabel = new IFLabel();
			this.taxValueLabel.setName("SteuerwertLabel");
			this.taxValueLabel.setText("Steuerwert");
		}
		return this.taxValueLabel;
	}

	private IFLabel getOffsetLabel1() {
		if (this.offsetLabel1 == null) {
			this.offsetLabel1 = new IFLabel();
			this.offsetLabel1.setName("Verrechnungslabel1");
			this.offsetLabel1.setText("Verrechnungs-");
		}
		return this.offsetLabel1;
	}

	private IFLabel getOffsetLabel2() {
		if (this.offsetLabel2 == null) {
			this.offsetLabel2 = new IFLabel();
			this.offsetLabel2.setName("Verrechnungslabel2");
			this.offsetLabel2.setText("steuerabzug");
		}
		return this.offsetLabel2;
	}

	/**
	 * The radio panel is itself bound to model id "Rubrik" with update mode 3, so the No/Yes
	 * choice is stored through the panel rather than through the individual buttons.
	 * setDefaultIndex(1) picks by position among the buttons added below.
	 */
	private IFRadioPanel getOffsetRadioPanel() {
		if (this.offsetRadioPanel == null) {
			this.offsetRadioPanel = new IFRadioPanel();
			this.offsetRadioPanel.setName("VerrechnungsRadioButtons");
			this.offsetRadioPanel.setDefaultIndex(1);
			this.offsetRadioPanel.setLayout(new GridBagLayout());
			this.offsetRadioPanel.setUpdateMode(3);
			this.offsetRadioPanel.setModelId("Rubrik");
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			this.offsetRadioPanel.add(getNoButton(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			// Only the second button gets horizontal weight, so leftover width goes after Yes and
			// both buttons stay packed to the left.
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
			this.offsetRadioPanel.add(getYesButton(), gridBagConstraints4);
		}
		return this.offsetRadioPanel;
	}

	/**
	 * Empty spacer in row 4 of the left column that takes half of any extra height, as set in
	 * getLeftPanel.
	 */
	private JPanel getIntermediatePanelLeft() {
		if (this.intermediatePanelLeft == null) {
			this.intermediatePanelLeft = new JPanel();
			this.intermediatePanelLeft.setName("ZwischenPanelLinks");
			this.intermediatePanelLeft.setLayout(new GridBagLayout());
		}
		return this.intermediatePanelLeft;
	}

	/**
	 * Builds the whole component tree. Calling getRightPanel and getLeftPanel creates every lazily
	 * built component, after which verifiers and start values are applied. The 573 by 314 size is
	 * only the starting size; an enclosing layout may resize the panel.
	 */
	private void initialize() {
		setName("WVManuellSubKonti");
		setLayout(new GridBagLayout());
		setSize(573, 314);
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// The right column spans seven rows and the left column one, so the right column's height
		// does not depend on how the left column's rows are sized.
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// Both columns have weightx 1 and share extra width equally. The 12-pixel left inset keeps
		// the right column apart from the left.
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), gridBagConstraints);
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		this.add(getLeftPanel(), gridBagConstraints1);
		// den CheckedFloat-Objekten entsprechende IFChecker hinzufügen
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossYieldField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// Fields initialisieren
		this.taxValueField.setValue(null);
		this.grossYieldField.setValue(null);
		return;
	}
	/**
	 * @see 
	 * com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc#getEndLabelText()
	 */
	public String getEndLabelText() {
		// Goes through the getter, so it returns the label text even if the label has not yet been
		// created.
		return getEndDateLabel().getText();
	}

	/**
	 * @see 
	 * com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc#focusEndField()
	 */
	public void focusEndField() {
		// grabFocus requests focus for the closing-date field directly, without going through the
		// focus-traversal order.
		getEndDateField().grabFocus();
	}
}
