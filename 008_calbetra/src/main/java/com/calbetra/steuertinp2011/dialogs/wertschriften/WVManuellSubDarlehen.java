/*
 * Builds a Swing input panel for one loan-style entry, with Italian labels for start and repayment
 * dates, interest rate, debtor details, taxable value, gross return and a yes/no choice. Each
 * component lives in a private field and is created by its own getter on first use. The container
 * getters pull their children in through those getters, so asking for a panel also builds
 * everything inside it. The constructors end in initializeComponents, which places a left panel
 * and a right panel side by side and then adjusts a few components. checkRequiredFields, from
 * WVManuellSubIfc, tests only the details text area and shows an error dialog when it has no
 * value.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel für ein Darlehen.
 * 
 */
public class WVManuellSubDarlehen extends IFPanel implements WVManuellSubIfc
{
	private static final long	serialVersionUID			= 8124255075214741571L;
	/**
	 * Every component field starts null and is filled by its getter on the first call; later calls
	 * return the same instance. Reach components through the getters, because the field stays null
	 * until something has asked for it.
	 */
	private IFDateField			startDateField				= null;
	private IFFloatField		grossReturnField			= null;
	private IFLabel				grossReturnLabel			= null;
	private IFTextArea			detailsField				= null;
	private JLabel				detailsLabel				= null;
	private IFDateField			endDateField				= null;
	private IFRadioButton		noButton					= null;
	private IFRadioButton		yesButton					= null;
	private JLabel				currencyLabel1				= null;
	private JLabel				currencyLabel2				= null;
	private JPanel				deductionPanel				= null;
	private JScrollPane			detailsScrollPane			= null;
	private JLabel				numberLabel					= null;
	private IFIntegerField		taxableValueField			= null;
	private IFLabel				taxableValueLabel			= null;
	private IFLabel				taxDeductionLabel1			= null;
	private IFLabel				taxDeductionLabel2			= null;
	private IFRadioPanel		taxDeductionRadioPanel		= null;
	private JPanel				leftIntermediatePanel		= null;
	private JLabel				yearLabel					= null;
	private JPanel				rightPanel					= null;
	private JPanel				topRightPanel				= null;
	private JPanel				leftPanel					= null;
	private IFLabel				aboutLabel					= null;
	/**
	 * Nested in leftIntermediatePanel beside the interest rate field; it is handed that field
	 * through setComponent.
	 */
	private IFPlaceholderPanel	placeholderPanel			= null;
	private IFFloatField		interestRateField			= null;
	private JLabel				interestRateLabel			= null;
	private JPanel				startEndPanel				= null;
	private JPanel				startEndLabelPanel			= null;
	private JLabel				startLabel					= null;
	private JLabel				endLabel					= null;
	private JLabel				spacerLabel					= null;
	private JLabel				hintLabel1					= null;
	private JLabel				hintLabel2					= null;

	/**
	 * Each constructor runs the superclass constructor and then initializeComponents, so every
	 * component is created and laid out before the constructor returns.
	 */
	public WVManuellSubDarlehen()
	{
		super();
		initializeComponents();
	}

	/**
	 * The layout manager passed here goes to IFPanel, but initializeComponents then calls
	 * setLayout with a new GridBagLayout, so this panel does not keep the argument as its layout.
	 */
	public WVManuellSubDarlehen(LayoutManager layoutManager)
	{
		super(layoutManager);
		initializeComponents();
	}

	public WVManuellSubDarlehen(LayoutManager layoutManager, boolean isDoubleBuffered)
	{
		super(layoutManager, isDoubleBuffered);
		initializeComponents();
	}

	/**
	 * Überprüft, ob alle erforderlichen Felder einen Wert haben.
	 * 
	 * @return true wenn alle erforderlichen Felder einen Wert haben
	 */
	public boolean checkRequiredFields()
	{
		// Starts as passed and turns false for each missing field. Only the details field is
		// checked, so dates, amounts and the radio choice never make this method return false.
		boolean fieldsOk = true;
		// Header of the error text. Each missing field adds a line of "\n- " plus its label text.
		// With empty details, the message ends in "\n- Debitore, indirizzo o sede della ditta".
		String msg = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";
		// Only a null from getValue counts as missing. Whether blank or whitespace-only text comes
		// back as null is decided inside IFTextArea.
		if (getDetailsField().getValue() == null)
		{
			msg += "\n- " + getDetailsLabel().getText();
			fieldsOk = false;
		}
		// The dialog appears only on failure, with the inherited getParentDialog as its owner. The
		// caller still gets the boolean and decides what to do next.
		if (fieldsOk == false)
			Alert.showErrorDialog(getParentDialog(), msg);
		return fieldsOk;
	}

	/**
	 * This method initializes startDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getStartDateField()
	{
		// Tagged with model id Buy. initializeComponents later caps its year at 2011, a limit the
		// end date field does not get.
		if (startDateField == null)
		{
			startDateField = new IFDateField();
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
	private JLabel getStartLabel()
	{
		if (startLabel == null)
		{
			// If building the label throws, the Throwable goes to logError and the field is
			// returned as it stands, which may still be null. The next call then tries again
			// because the null check still passes.
			try
			{
				startLabel = new JLabel();
				startLabel.setName("AnfangLabel");
				startLabel.setText("Data inizio");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return startLabel;
	}

	/**
	 * This method initializes grossReturnField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getGrossReturnField()
	{
		if (grossReturnField == null)
		{
			// Model id ReturnCHF. The width of 8 columns matches the taxable value field above it
			// in the right panel, and currencyLabel1 sits to its right.
			grossReturnField = new IFFloatField();
			grossReturnField.setName("BruttoertragField");
			grossReturnField.setModelId("ReturnCHF");
			grossReturnField.setUpdateMode(3);
			grossReturnField.setColumns(8);
		}
		return grossReturnField;
	}

	/**
	 * This method initializes grossReturnLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getGrossReturnLabel()
	{
		if (grossReturnLabel == null)
		{
			try
			{
				grossReturnLabel = new IFLabel();
				grossReturnLabel.setName("BruttoertragLabel");
				grossReturnLabel.setText("Reddito lordo");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return grossReturnLabel;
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
			// Required field whose null value is what checkRequiredFields reports. Two rows by 30
			// columns with word wrap; it is shown inside detailsScrollPane rather than added to a
			// panel directly.
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setMandatory(true);
			detailsField.setColumns(30);
			detailsField.setRawValue(true);
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo");
			detailsField.setUpdateMode(3);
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
			try
			{
				detailsLabel = new JLabel();
				detailsLabel.setName("DetailsLabel");
				detailsLabel.setText("Debitore, indirizzo o sede della ditta");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return detailsLabel;
	}

	/**
	 * This method initializes endDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getEndDateField()
	{
		if (endDateField == null)
		{
			// Model id Sell. It shares startEndPanel with the start date, so the two always get
			// equal widths.
			endDateField = new IFDateField();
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
	private JLabel getEndLabel()
	{
		if (endLabel == null)
		{
			try
			{
				endLabel = new JLabel();
				endLabel.setName("EndeLabel");
				endLabel.setText("Data restituzione");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return endLabel;
	}

	/**
	 * This method initializes hintLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHintLabel1()
	{
		if (hintLabel1 == null)
		{
			try
			{
				// Together with hintLabel2 it forms one sentence split over rows 0 and 1 of
				// topRightPanel. initializeComponents resets both fonts to
				// PlatformUtils.getDefaultFont().
				hintLabel1 = new JLabel();
				hintLabel1.setName("HinweisLabel1");
				hintLabel1.setText("Se dichiarati la prima");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return hintLabel1;
	}

	/**
	 * This method initializes hintLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHintLabel2()
	{
		if (hintLabel2 == null)
		{
			try
			{
				hintLabel2 = new JLabel();
				hintLabel2.setName("HinweisLabel2");
				hintLabel2.setText("volta allegare il contratto");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return hintLabel2;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton()
	{
		if (noButton == null)
		{
			// Its text is set here, but the radio choice is bound through taxDeductionRadioPanel,
			// which gets the model id and update mode.
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("No");
		}
		return noButton;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton()
	{
		if (yesButton == null)
		{
			// Placed right of the No button; its weightx of 1.0 takes the spare width, so both
			// buttons stay packed to the left.
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Si");
		}
		return yesButton;
	}

	/**
	 * This method initializes yearLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getYearLabel()
	{
		if (yearLabel == null)
		{
			try
			{
				// Centered over column 1 of rightPanel, above the taxable value and gross return
				// fields. initializeComponents sets the same text again after construction.
				yearLabel = new JLabel();
				yearLabel.setName("JahrLabel");
				yearLabel.setText("2011");
				yearLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return yearLabel;
	}

	/**
	 * This method initializes currencyLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel1()
	{
		if (currencyLabel1 == null)
		{
			try
			{
				currencyLabel1 = new JLabel();
				currencyLabel1.setName("JLabel");
				currencyLabel1.setText("CHF");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return currencyLabel1;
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
			// Shows only the icon named about, with empty text. In topRightPanel it spans three
			// rows beside the two hint labels.
			aboutLabel = new IFLabel();
			aboutLabel.setName("JLabel1");
			aboutLabel.setIconName("about");
			aboutLabel.setText("");
		}
		return aboutLabel;
	}

	/**
	 * This method initializes spacerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSpacerLabel()
	{
		if (spacerLabel == null)
		{
			try
			{
				// A single space keeps the row's height in leftPanel, even though the label shows
				// nothing.
				spacerLabel = new JLabel();
				spacerLabel.setName("JLabel3");
				spacerLabel.setText(" ");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return spacerLabel;
	}

	/**
	 * This method initializes currencyLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel2()
	{
		if (currencyLabel2 == null)
		{
			try
			{
				currencyLabel2 = new JLabel();
				currencyLabel2.setName("JLabel5");
				currencyLabel2.setText("CHF");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return currencyLabel2;
	}

	/**
	 * This method initializes startEndLabelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStartEndLabelPanel()
	{
		if (startEndLabelPanel == null)
		{
			try
			{
				// Uses the same one-row, two-column grid with a 4-pixel gap as startEndPanel. That
				// places each date label directly above its date field; change both layouts
				// together.
				startEndLabelPanel = new JPanel();
				startEndLabelPanel.setName("JPanel");
				startEndLabelPanel.setLayout(createLabelPanelLayout());
				// Calling the getter from inside itself does not recurse, because the field was
				// assigned a few lines earlier and the null check now fails.
				getStartEndLabelPanel().add(getStartLabel(), getStartLabel().getName());
				getStartEndLabelPanel().add(getEndLabel(), getEndLabel().getName());
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return startEndLabelPanel;
	}

	/**
	 * This method initializes placeholderPanel	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPlaceholderPanel()
	{
		if (placeholderPanel == null)
		{
			try
			{
				// The layout is set to null, so this panel does not arrange children by a layout
				// manager. setComponent gives it the interest rate field, which
				// leftIntermediatePanel also adds as a separate child.
				placeholderPanel = new IFPlaceholderPanel();
				placeholderPanel.setName("JPanel1");
				placeholderPanel.setLayout(null);
				placeholderPanel.setComponent(getInterestRateField());
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return placeholderPanel;
	}

	/**
	 * This method initializes startEndPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStartEndPanel()
	{
		if (startEndPanel == null)
		{
			try
			{
				// The start date goes into the left cell and the end date into the right, matching
				// the label order in startEndLabelPanel.
				startEndPanel = new JPanel();
				startEndPanel.setName("JPanel2");
				startEndPanel.setLayout(createFieldPanelLayout());
				getStartEndPanel().add(getStartDateField(), getStartDateField().getName());
				getStartEndPanel().add(getEndDateField(), getEndDateField().getName());
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return startEndPanel;
	}

	/**
	 * This method initializes fieldPanelLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createFieldPanelLayout()
	{
		GridLayout fieldPanelLayout = null;
		try
		{
			// One row and two columns, with 4 pixels between cells. A new instance is returned on
			// every call, so panels never share one layout object.
			fieldPanelLayout = new GridLayout(1, 2);
			fieldPanelLayout.setHgap(4);
		}
		catch (Throwable exception)
		{
			logError(exception);
		}
		return fieldPanelLayout;
	}

	/**
	 * This method initializes deductionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDeductionPanel()
	{
		if (deductionPanel == null)
		{
			try
			{
				deductionPanel = new JPanel();
				deductionPanel.setName("JPanel3");
				deductionPanel.setLayout(createDeductionLayout());
				getDeductionPanel().add(getTaxDeductionLabel1(), getTaxDeductionLabel1().getName());
				getDeductionPanel().add(getTaxDeductionLabel2(), getTaxDeductionLabel2().getName());
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return deductionPanel;
	}

	/**
	 * This method initializes deductionLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDeductionLayout()
	{
		GridLayout deductionLayout = null;
		try
		{
			// The no-argument GridLayout has one row and zero columns. With rows set to 2, the
			// column count follows from the child count, so the two deduction labels stack as two
			// rows in one column.
			deductionLayout = new GridLayout();
			deductionLayout.setRows(2);
		}
		catch (Throwable exception)
		{
			logError(exception);
		}
		return deductionLayout;
	}

	/**
	 * This method initializes labelPanelLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createLabelPanelLayout()
	{
		GridLayout labelPanelLayout = null;
		try
		{
			labelPanelLayout = new GridLayout(1, 2);
			labelPanelLayout.setHgap(4);
		}
		catch (Throwable exception)
		{
			logError(exception);
		}
		return labelPanelLayout;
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
			try
			{
				// Horizontal scrolling is switched off, so the word-wrapped details text breaks
				// into new lines instead of growing sideways. A vertical bar can still appear.
				detailsScrollPane = new JScrollPane();
				detailsScrollPane.setName("JScrollPane1");
				detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				getDetailsScrollPane().setViewportView(getDetailsField());
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes numberLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNumberLabel()
	{
		if (numberLabel == null)
		{
			try
			{
				// Holds a single space, so the top row of leftPanel keeps its height while showing
				// nothing.
				numberLabel = new JLabel();
				numberLabel.setName("NummerLabel");
				numberLabel.setText(" ");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return numberLabel;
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
			try
			{
				// Grid rows top to bottom are: number label 0, spacer 1, date labels 2, date
				// fields 3, interest block 4, details label 5, details scroll pane 6. The
				// components are added out of row order, and only gridy decides their placement.
				GridBagConstraints gridBagConstraints;
				leftPanel = new JPanel();
				leftPanel.setName("PanelLinks");
				leftPanel.setLayout(new GridBagLayout());
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getNumberLabel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 4;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				// The interest block and the details scroll pane both have weighty 2.0 and every
				// other row has 0, so extra height is split equally between rows 4 and 6.
				gridBagConstraints.weighty = 2.0;
				gridBagConstraints.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getLeftIntermediatePanel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 5;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDetailsLabel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 6;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weighty = 2.0;
				getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getStartEndPanel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				// The spacer and the date label panel start at column 1, while the other rows
				// start at column 0 with width 2. Moving one of them changes how GridBagLayout
				// sizes these columns.
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(3, 0, 1, 0);
				getLeftPanel().add(getStartEndLabelPanel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getSpacerLabel(), gridBagConstraints);
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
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
			try
			{
				// The about icon fills column 0 across three rows, anchored at the top with a
				// 2-pixel right gap. The two hint lines sit in column 1, rows 0 and 1, aligned
				// left.
				GridBagConstraints gridBagConstraints1;
				topRightPanel = new JPanel();
				topRightPanel.setName("PanelObenRechts");
				topRightPanel.setLayout(new GridBagLayout());
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.gridheight = 3;
				gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
				gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
				getTopRightPanel().add(getAboutLabel(), gridBagConstraints1);
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				getTopRightPanel().add(getHintLabel1(), gridBagConstraints1);
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				getTopRightPanel().add(getHintLabel2(), gridBagConstraints1);
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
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
			try
			{
				// Layout rows: 0 hint block across all three columns; 1 year heading in column 1;
				// 2 taxable value; 3 gross return; 4 deduction labels and radio buttons. Column 0
				// holds labels, column 1 holds fields, and column 2 holds the CHF labels.
				GridBagConstraints gridBagConstraints;
				rightPanel = new JPanel();
				rightPanel.setName("PanelRechts");
				rightPanel.setLayout(new GridBagLayout());
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.insets = new Insets(0, 4, 4, 0);
				getRightPanel().add(getCurrencyLabel2(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getYearLabel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getTaxableValueLabel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getTaxableValueField(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getGrossReturnLabel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getGrossReturnField(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.insets = new Insets(0, 4, 4, 0);
				getRightPanel().add(getCurrencyLabel1(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 4;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 0, 0, 4);
				getRightPanel().add(getDeductionPanel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 4;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(2, 0, 0, 0);
				getRightPanel().add(getTaxDeductionRadioPanel(), gridBagConstraints);
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 3;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				// Only the hint block has weighty, so all extra height collects at the top and
				// pushes the value rows down toward the bottom of the panel.
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 6, 0);
				getRightPanel().add(getTopRightPanel(), gridBagConstraints);
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return rightPanel;
	}

	/**
	 * This method initializes taxableValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableValueField()
	{
		if (taxableValueField == null)
		{
			// An integer field, unlike the float field used for gross return. Model id TaxableCHF;
			// currencyLabel2 sits to its right in row 2.
			taxableValueField = new IFIntegerField();
			taxableValueField.setName("SteuerwertField");
			taxableValueField.setModelId("TaxableCHF");
			taxableValueField.setUpdateMode(3);
			taxableValueField.setColumns(8);
		}
		return taxableValueField;
	}

	/**
	 * This method initializes taxableValueLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getTaxableValueLabel()
	{
		if (taxableValueLabel == null)
		{
			try
			{
				taxableValueLabel = new IFLabel();
				taxableValueLabel.setName("SteuerwertLabel");
				taxableValueLabel.setText("Valore imponibile");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return taxableValueLabel;
	}

	/**
	 * This method initializes taxDeductionLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getTaxDeductionLabel1()
	{
		if (taxDeductionLabel1 == null)
		{
			try
			{
				taxDeductionLabel1 = new IFLabel();
				taxDeductionLabel1.setName("Verrechnungslabel1");
				taxDeductionLabel1.setText("Deduzione imposta");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return taxDeductionLabel1;
	}

	/**
	 * This method initializes taxDeductionLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getTaxDeductionLabel2()
	{
		if (taxDeductionLabel2 == null)
		{
			try
			{
				taxDeductionLabel2 = new IFLabel();
				taxDeductionLabel2.setName("Verrechnungslabel2");
				taxDeductionLabel2.setText("preventiva (IP)");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return taxDeductionLabel2;
	}

	/**
	 * This method initializes taxDeductionRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getTaxDeductionRadioPanel()
	{
		if (taxDeductionRadioPanel == null)
		{
			// Model id Rubrik, and the layout is replaced with a GridBagLayout holding No in
			// column 0 and Si in column 1. Each button has a 4-pixel left inset.
			GridBagConstraints gridBagConstraints;
			taxDeductionRadioPanel = new IFRadioPanel();
			taxDeductionRadioPanel.setName("VerrechnungsRadioButtons");
			taxDeductionRadioPanel.setValueType(0);
			taxDeductionRadioPanel.setLayout(new GridBagLayout());
			taxDeductionRadioPanel.setUpdateMode(3);
			taxDeductionRadioPanel.setModelId("Rubrik");
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			getTaxDeductionRadioPanel().add(getNoButton(), gridBagConstraints);
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			getTaxDeductionRadioPanel().add(getYesButton(), gridBagConstraints);
		}
		return taxDeductionRadioPanel;
	}

	/**
	 * This method initializes interestRateField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getInterestRateField()
	{
		if (interestRateField == null)
		{
			// Allows at most three digits after the separator and is left-aligned. Model id
			// Interest. It appears in both leftIntermediatePanel and placeholderPanel.
			interestRateField = new IFFloatField();
			interestRateField.setName("ZinssatzField");
			interestRateField.setMaxFractionDigits(3);
			interestRateField.setModelId("Interest");
			interestRateField.setUpdateMode(3);
			interestRateField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		}
		return interestRateField;
	}

	/**
	 * This method initializes interestRateLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInterestRateLabel()
	{
		if (interestRateLabel == null)
		{
			try
			{
				interestRateLabel = new JLabel();
				interestRateLabel.setName("ZinssatzLabel");
				interestRateLabel.setText("Tasso d'interesse");
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return interestRateLabel;
	}

	/**
	 * This method initializes leftIntermediatePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftIntermediatePanel()
	{
		if (leftIntermediatePanel == null)
		{
			try
			{
				// The interest label spans both columns in row 0. In row 1 the field and the
				// placeholder panel both have weightx 1.0, so they split the extra width equally
				// and the field takes roughly half the row.
				GridBagConstraints gridBagConstraints3;
				leftIntermediatePanel = new JPanel();
				leftIntermediatePanel.setName("ZwischenPanelLinks");
				leftIntermediatePanel.setLayout(new GridBagLayout());
				gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.gridwidth = 2;
				gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 1, 0);
				getLeftIntermediatePanel().add(getInterestRateLabel(), gridBagConstraints3);
				gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
				getLeftIntermediatePanel().add(getInterestRateField(), gridBagConstraints3);
				gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.weighty = 1.0;
				getLeftIntermediatePanel().add(getPlaceholderPanel(), gridBagConstraints3);
			}
			catch (Throwable exception)
			{
				logError(exception);
			}
		}
		return leftIntermediatePanel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#logError(java.lang.Throwable)
	 */
	@Override
	protected void logError(Throwable error)
	{
		// Passes the error on to IFPanel unchanged. Every getter's catch block reports through
		// this method.
		super.logError(error);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initializeComponents()
	{
		// The right panel goes in column 1, spanning seven rows with a 12-pixel left gap. The left
		// panel goes in column 0. Both have weight 1.0 and so share extra space equally.
		GridBagConstraints gridBagConstraints;
		setName("WVManuellSubKonti");
		setLayout(new GridBagLayout());
		// Sets an initial size of 573 by 314 pixels. An enclosing layout can still resize the
		// panel.
		setSize(573, 314);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		// Requesting the right panel first builds all of its children through their getters, and
		// then the left panel does the same. The settings after these two calls act on components
		// that already sit in the hierarchy.
		add(getRightPanel(), gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		add(getLeftPanel(), gridBagConstraints);
		getYearLabel().setText("2011");
		// Only the start date gets this upper year bound of 2011. The end date field is left
		// without one.
		getStartDateField().setMaxYear(2011);
		// The two hint labels switch to the platform default font after construction. The other
		// labels keep the font their constructors gave them.
		getHintLabel1().setFont(PlatformUtils.getDefaultFont());
		getHintLabel2().setFont(PlatformUtils.getDefaultFont());
	}
}
