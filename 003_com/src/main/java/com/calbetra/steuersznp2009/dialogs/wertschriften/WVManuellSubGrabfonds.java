/*
 * Builds the input form for one manually entered item: an account number, a free-text details
 * area, opening and closing dates, a tax value and gross income in CHF, and a no/yes choice under
 * a two-line settlement heading. Each component lives in a field that starts null and is created
 * and configured by its getter on the first call, so later calls return the same instance. Every
 * constructor ends in initialize(), which places the left and right panels and, through their
 * getters, builds the whole component tree. Callers use the shared interface to check required
 * entries and to reach the closing-date label and field.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class WVManuellSubGrabfonds
	extends IFPanel
	implements WVManuellSubIfc
{
	/**
	 * Every component field below stays null until its getter runs. The getters are the normal way
	 * to reach a component, because they create it when the field is still null.
	 */
	private IFDateField openingDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField closingDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	/**
	 * Holds the two halves of the settlement heading, stacked in a two-row grid to the left of the
	 * radio panel.
	 */
	private JPanel reconciliationPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField accountNumberField = null;
	private JLabel accountNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel settlementLabel1 = null;
	private IFLabel settlementLabel2 = null;
	/**
	 * Holds the no and yes buttons. The model id and update mode are set on this panel, not on the
	 * individual buttons.
	 */
	private IFRadioPanel settlementRadioPanel = null;
	/**
	 * Empty panel in the left column. Its only job is to take up vertical space between the date
	 * rows and the details block.
	 */
	private JPanel leftSpacerPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel dateLabelsPanel = null;
	private JLabel openingDateLabel = null;
	private JLabel closingDateLabel = null;
	private IFLabel aboutLabel = null;
	private JLabel hintLabel1 = null;
	private JLabel hintLabel2 = null;
	/**
	 * This is the default constructor
	 */
	public WVManuellSubGrabfonds()
	{
		// Runs initialize() after the superclass constructor, so the full component tree exists
		// before the panel is used; the other two constructors do the same.
		super();
		initialize();
	}

	public WVManuellSubGrabfonds(LayoutManager arg0)
	{
		// initialize() calls setLayout with a new GridBagLayout, so the layout manager passed here
		// is replaced before this constructor returns.
		super(arg0);
		initialize();
	}

	public WVManuellSubGrabfonds(LayoutManager arg0, boolean arg1)
	{
		// The boolean is passed to the superclass unchanged. As in the other constructors, the
		// layout argument is replaced by initialize().
		super(arg0, arg1);
		initialize();
	}

	/**
	 * Checks only the account number and the details text, and treats a null value as missing; the
	 * dates, amounts and radio choice are not checked. Each missing entry adds a newline, a dash
	 * and that entry's label text to the header message. Example: when both are null, the alert
	 * shows the header followed by a line for Konto-/IBAN-Nummer and a line for the details label,
	 * and the method returns false. When both are present, no alert appears and it returns true.
	 */
	public boolean checkMandatoryFields()
	{
		boolean ok = true;
		String msg = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
		if (getAccountNumberField().getValue() == null)
		{
			ok = false;
			msg += "\n- " + getAccountNumberLabel().getText();
		}
		if (getDetailsField().getValue() == null)
		{
			ok = false;
			msg += "\n- " + getDetailsLabel().getText();
		}
		// The alert is shown only once, after both checks, so the user sees every missing entry in
		// a single message.
		if (!ok)
		{
			Alert.showInfo(getParentDialog(), msg);
		}
		return ok;
	}

	/**
	 * This method initializes openingDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getOpeningDateField()
	{
		if (openingDateField == null)
		{
			// Bound to model id Buy with update mode 3, the same mode given to every data-bearing
			// component in this form.
			openingDateField = new IFDateField();
			openingDateField.setName("AnfangField");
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

	private JLabel getOpeningDateLabel()
	{
		if (openingDateLabel == null)
		{
			openingDateLabel = new JLabel();
			openingDateLabel.setName("AnfangLabel");
			openingDateLabel.setText("Eröffnungsdatum");
		}
		return openingDateLabel;
	}
	/**
	 * This method initializes grossIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrossIncomeField()
	{
		if (grossIncomeField == null)
		{
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			// Eight columns set the field's preferred width. This matches the tax value field, so
			// the two amount rows in the right panel line up.
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}
	/**
	 * This method initializes grossIncomeLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getGrossIncomeLabel()
	{
		if (grossIncomeLabel == null)
		{
			grossIncomeLabel = new IFLabel();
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
	private IFTextArea getDetailsField()
	{
		if (detailsField == null)
		{
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Word wrapping, together with the scroll pane's ban on a horizontal scroll bar, makes
			// long text grow downward and scroll vertically instead of sideways.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			// Two rows and thirty columns only set the preferred size. The grid cell this area
			// ends up in has weighty 2, so the area can grow taller.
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
	private JLabel getDetailsLabel()
	{
		if (detailsLabel == null)
		{
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			// checkMandatoryFields lists this text when the details are missing, so changing the
			// wording also changes that message.
			detailsLabel.setText("Bankname, Erblasser, Todestag, letzter Wohnsitz");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes closingDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getClosingDateField()
	{
		if (closingDateField == null)
		{
			closingDateField = new IFDateField();
			closingDateField.setName("EndeField");
			closingDateField.setUpdateMode(3);
			closingDateField.setModelId("Sell");
		}
		return closingDateField;
	}


	/**
	 * This method initializes closingDateLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getClosingDateLabel()
	{
		if (closingDateLabel == null)
		{
			closingDateLabel = new JLabel();
			closingDateLabel.setName("EndeLabel");
			// getEndLabelText returns this text, so the wording reaches any caller that asks the
			// interface for the end field's label.
			closingDateLabel.setText("Datum der Kontoauflösung");
		}
		return closingDateLabel;
	}
	private JLabel getHintLabel1()
	{
		if (hintLabel1 == null)
		{
			// First of two lines of one hint. The top-right panel stacks the two labels in rows 0
			// and 1 beside the icon, and initialize() sets their font.
			hintLabel1 = new JLabel();
			hintLabel1.setName("HinweisLabel1");
			hintLabel1.setText("Die Zinsbescheinigungen sind");
		}
		return hintLabel1;
	}
	private JLabel getHintLabel2()
	{
		if (hintLabel2 == null)
		{
			hintLabel2 = new JLabel();
			hintLabel2.setName("HinweisLabel2");
			hintLabel2.setText("zwingend beizulegen.");
		}
		return hintLabel2;
	}
	/**
	 * This method initializes IFRadioButton1	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton()
	{
		if (noButton == null)
		{
			// Added to the radio panel before the yes button, in column 0, so it appears on the
			// left.
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
		return noButton;
	}
	/**
	 * This method initializes IFRadioButton2	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton()
	{
		if (yesButton == null)
		{
			yesButton = new IFRadioButton();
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
	private JLabel getChfLabel()
	{
		if (chfLabel == null)
		{
			// Unit shown to the right of the gross income field, in column 2 of row 3 of the right
			// panel.
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}


	/**
	 * This method initializes aboutLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getAboutLabel()
	{
		if (aboutLabel == null)
		{
			aboutLabel = new IFLabel();
			aboutLabel.setName("JLabel1");
			// Shows only the icon for key about, with empty text. In the top-right panel it spans
			// both hint rows.
			aboutLabel.setIconKey("about");
			aboutLabel.setText("");
		}
		return aboutLabel;
	}


	/**
	 * This method initializes JLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel2()
	{
		if (chfLabel2 == null)
		{
			// Unit shown to the right of the tax value field, in column 2 of row 2 of the right
			// panel.
			chfLabel2 = new JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}


	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */

	private JPanel getDateLabelsPanel()
	{
		if (dateLabelsPanel == null)
		{
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			dateLabelsPanel.setLayout(createDateLabelLayout());
			// The field is assigned before these nested getDateLabelsPanel() calls, so they return
			// the cached panel instead of recursing. Children must be added only after that
			// assignment. GridLayout fills cells in the order components are added, so the opening
			// label takes the left half and the closing label the right half.
			getDateLabelsPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			getDateLabelsPanel().add(getClosingDateLabel(), getClosingDateLabel().getName());
		}
		return dateLabelsPanel;
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateFieldsPanel()
	{
		if (dateFieldsPanel == null)
		{
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel1");
			dateFieldsPanel.setLayout(createDateFieldLayout());
			// Same self-call pattern and add order as in the label panel: opening date on the
			// left, closing date on the right, under the matching labels.
			getDateFieldsPanel().add(getOpeningDateField(), getOpeningDateField().getName());
			getDateFieldsPanel().add(getClosingDateField(), getClosingDateField().getName());
		}
		return dateFieldsPanel;
	}
	/**
	 * Returns a new one-row, two-column grid with a 4-pixel gap on every call. It is identical to
	 * createDateLabelLayout(), so the label row and the field row each split into two equal halves
	 * with the same gap.
	 */
	private GridLayout createDateFieldLayout()
	{
		GridLayout gridLayout = null;
		gridLayout = new GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}
	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getReconciliationPanel()
	{
		if (reconciliationPanel == null)
		{
			reconciliationPanel = new JPanel();
			reconciliationPanel.setName("JPanel3");
			reconciliationPanel.setLayout(createVerrechnungLayout());
			// As in the date panels, the field is already assigned here, so the nested getter
			// returns it.
			getReconciliationPanel().add(getSettlementLabel1(), getSettlementLabel1().getName());
			getReconciliationPanel().add(getSettlementLabel2(), getSettlementLabel2().getName());
		}
		return reconciliationPanel;
	}
	/**
	 * This method initializes layout manager for the panel JPanel3
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createVerrechnungLayout()
	{
		// GridLayout() starts with one row and zero columns. setRows(2) leaves the column count at
		// zero, so it is derived from the component count: two labels over two rows gives one
		// column, which stacks Verrechnungs- above steuerabzug.
		GridLayout gridLayout = null;
		gridLayout = new GridLayout();
		gridLayout.setRows(2);
		return gridLayout;
	}

	private GridLayout createDateLabelLayout()
	{
		GridLayout gridLayout = null;
		gridLayout = new GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}
	/**
	 * This method initializes detailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane()
	{
		if (detailsScrollPane == null)
		{
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The nested getter returns the pane just assigned. Wrapping the details area here is
			// what gives it a vertical scroll bar inside the left panel.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes accountNumberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAccountNumberField()
	{
		if (accountNumberField == null)
		{
			accountNumberField = new IFTextField();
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
	private JLabel getAccountNumberLabel()
	{
		if (accountNumberLabel == null)
		{
			accountNumberLabel = new JLabel();
			accountNumberLabel.setName("NummerLabel");
			// checkMandatoryFields lists this text when the account number is missing, so it also
			// appears in the warning message.
			accountNumberLabel.setText("Konto-/IBAN-Nummer");
		}
		return accountNumberLabel;
	}
	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel()
	{
		if (leftPanel == null)
		{
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			// Rows from top to bottom: 0 account label, 1 account field, 2 date labels, 3 date
			// fields, 4 spacer, 5 details label, 6 details area. Only the spacer and the details
			// area have vertical weight, both 2, so extra height is split evenly between them and
			// every other row keeps its preferred height.
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints.weightx = 1.0d;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
			// getLeftPanel() returns the panel assigned above, so these nested calls do not
			// recurse.
			getLeftPanel().add(getAccountNumberLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0d;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 3, 0);
			getLeftPanel().add(getAccountNumberField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2;
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 2.0d;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 3, 0);
			getLeftPanel().add(getLeftSpacerPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3;
			gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0d;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4;
			gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weighty = 2.0d;
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5;
			gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0d;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateFieldsPanel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints31;
			gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.weightx = 1.0d;
			gridBagConstraints31.insets = new java.awt.Insets(0, 0, 1, 0);
			getLeftPanel().add(getDateLabelsPanel(), gridBagConstraints31);
		}
		return leftPanel;
	}
	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopRightPanel()
	{
		if (topRightPanel == null)
		{
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			// Column 0 holds the about icon across rows 0 and 1, and column 1 holds the two hint
			// lines. GridBagLayout copies the constraints on each add, so building the icon's
			// constraints before the first hint's constraints does not affect placement.
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridheight = 2;
			gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 2);
			GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 4);
			topRightPanel.add(getAboutLabel(), gridBagConstraints);
			getTopRightPanel().add(getHintLabel1(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2;
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 4, 4);
			getTopRightPanel().add(getHintLabel2(), gridBagConstraints2);
		}
		return topRightPanel;
	}
	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel()
	{
		if (rightPanel == null)
		{
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			// Three columns: label, field and CHF unit. Row 0 is the top-right hint panel across
			// all three columns. Rows 2 and 3 hold the tax value and gross income. Row 4 has the
			// settlement heading in column 0 and the radio panel across columns 1 and 2. Only the
			// hint panel has vertical weight, so it takes all extra height and the entry rows stay
			// packed at the bottom.
			GridBagConstraints gridBagConstraints11;
			gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 0);
			getRightPanel().add(getChfLabel2(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints41;
			gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new java.awt.Insets(0, 0, 4, 4);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints41);
			GridBagConstraints gridBagConstraints21;
			gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			// The field columns carry weightx 1, so extra width goes to the amount fields while
			// the label and CHF cells keep their preferred width.
			gridBagConstraints21.weightx = 1.0d;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 4, 0);
			getRightPanel().add(getTaxValueField(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints4;
			gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 4);
			getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints2;
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0d;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 4, 0);
			getRightPanel().add(getGrossIncomeField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints12;
			gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.insets = new java.awt.Insets(0, 4, 4, 0);
			getRightPanel().add(getChfLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints6;
			gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 4);
			getRightPanel().add(getReconciliationPanel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints5;
			gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0d;
			gridBagConstraints5.insets = new java.awt.Insets(2, 0, 0, 0);
			getRightPanel().add(getSettlementRadioPanel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints3;
			gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0d;
			gridBagConstraints3.weighty = 1.0d;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 6, 0);
			// Added last but placed by its constraints at row 0. In a GridBagLayout, the order of
			// add calls does not decide position.
			getRightPanel().add(getTopRightPanel(), gridBagConstraints3);
		}
		return rightPanel;
	}

	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxValueField()
	{
		if (taxValueField == null)
		{
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setModelId("TaxableCHF");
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
	private IFLabel getTaxValueLabel()
	{
		if (taxValueLabel == null)
		{
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes settlementLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getSettlementLabel1()
	{
		if (settlementLabel1 == null)
		{
			settlementLabel1 = new IFLabel();
			settlementLabel1.setName("Verrechnungslabel1");
			settlementLabel1.setText("Verrechnungs-");
		}
		return settlementLabel1;
	}
	/**
	 * This method initializes settlementLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getSettlementLabel2()
	{
		if (settlementLabel2 == null)
		{
			settlementLabel2 = new IFLabel();
			settlementLabel2.setName("Verrechnungslabel2");
			settlementLabel2.setText("steuerabzug");
		}
		return settlementLabel2;
	}
	/**
	 * This method initializes settlementRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSettlementRadioPanel()
	{
		if (settlementRadioPanel == null)
		{
			settlementRadioPanel = new IFRadioPanel();
			settlementRadioPanel.setName("VerrechnungsRadioButtons");
			// Both the orientation and the model id Rubrik are set on the panel. The buttons added
			// below carry no model id of their own.
			settlementRadioPanel.setOrientation(1);
			settlementRadioPanel.setLayout(new GridBagLayout());
			settlementRadioPanel.setUpdateMode(3);
			settlementRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints51;
			gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints51.insets = new java.awt.Insets(0, 4, 0, 0);
			// No goes in column 0 and Yes in column 1. Only Yes has weightx 1, so surplus width
			// goes to the Yes column and the two buttons stay packed to the left.
			getSettlementRadioPanel().add(getNoButton(), gridBagConstraints51);
			GridBagConstraints gridBagConstraints61;
			gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.gridy = 0;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints61.weightx = 1.0d;
			gridBagConstraints61.insets = new java.awt.Insets(0, 4, 0, 0);
			getSettlementRadioPanel().add(getYesButton(), gridBagConstraints61);
		}
		return settlementRadioPanel;
	}
	/**
	 * This method initializes leftSpacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftSpacerPanel()
	{
		if (leftSpacerPanel == null)
		{
			leftSpacerPanel = new JPanel();
			leftSpacerPanel.setName("ZwischenPanelLinks");
			// No children are added, so the panel takes whatever height its weighty of 2 gives it
			// in the left panel.
			leftSpacerPanel.setLayout(new GridBagLayout());
		}
		return leftSpacerPanel;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// Left panel in column 0, right panel in column 1 spanning seven rows. Both have weightx
		// and weighty 1, so extra width is split evenly between them, and the 12-pixel left inset
		// keeps the two columns apart. setSize only gives a starting size; a parent layout can
		// change it.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
		this.add(getRightPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints21;
		gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.fill = GridBagConstraints.BOTH;
		gridBagConstraints21.weightx = 1.0d;
		gridBagConstraints21.weighty = 1.0d;
		this.add(getLeftPanel(), gridBagConstraints21);
		// Value checkers are attached here, after both panels are built, rather than in the field
		// getters.
		getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
		// These lines read the fields directly. That works only because getTaxValueField() and
		// getGrossIncomeField() have already run, in the two lines above and inside
		// getRightPanel(). Moving these lines earlier would hit null fields.
		taxValueField.setMinimumValue(Double.NaN);
		grossIncomeField.setMinimumValue(Double.NaN);
		// The hint labels get the platform default font in place of the font the look and feel
		// gave them.
		getHintLabel1().setFont(PlatformUtils.getDefaultFont());
		getHintLabel2().setFont(PlatformUtils.getDefaultFont());
	}

	/**
	 * Gives callers using the shared interface the text of the closing-date label, which pairs
	 * with the field that focusEndField() targets.
	 */
	public String getEndLabelText()
	{
		return getClosingDateLabel().getText();
	}

	/**
	 * Moves keyboard focus to the closing-date field, the field that getEndLabelText() describes.
	 */
	public void focusEndField()
	{
		getClosingDateField().grabFocus();
	}
}
