package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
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
import javax.swing.SwingConstants;

/**
 * Input panel for one manually entered statement. The left side holds number, period dates and
 * details; the right side holds tax value, gross return and the deduction choice. Components are
 * created lazily by their getters and are bound to model entries through their model IDs.
 */
public class WVManuellSubSteuerauszug extends IFPanel implements WVManuellSubIfc {

	private static final long serialVersionUID = 8507454357168596019L;
	private IFDateField startDateField = null;
	private IFFloatField grossReturnField = null;
	private IFLabel grossReturnLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel withholdingPanel = null;
	private JScrollPane detailsScroll = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JLabel yearLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel datesPanel = null;
	private JPanel periodPanel = null;
	private JLabel startLabel = null;
	private JLabel endLabel = null;
	private IFLabel topRightLabel = null;
	private JLabel hintLabel1 = null;
	private JLabel hintLabel2 = null;
	

	/**
	 * This is the default constructor
	 */
	public WVManuellSubSteuerauszug() {
		super();
		initialize();
	}

	/**
	 * Creates the panel with the given layout manager
	 * 
	 * @param layout
	 */
	public WVManuellSubSteuerauszug(LayoutManager layout) {
		// initialize() replaces the layout with a GridBagLayout, so the layout passed in does not
		// stay in effect.
		super(layout);
		initialize();
	}


	/**
	 * Creates the panel with the given layout manager and buffering strategy
	 * 
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubSteuerauszug(LayoutManager layout,
			boolean isDoubleBuffered) {
		// initialize() replaces the layout with a GridBagLayout, so the layout passed in does not
		// stay in effect. Only the buffering flag lasts.
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * This method checks if any mandatory field is not set;
	 * normal (non-mandatory) components are generally of no
	 * interest here.
	 * 
	 * @return true if everything was o.k., false otherwise
	 */
	public boolean validateInput() {
		boolean permit = true;
		String errorString = "Per salvare queste entrate sono necessari i dati seguenti:"; //$NON-NLS-1$
		String lineBreak = "\n"; //$NON-NLS-1$
		String lineLeader = "- "; //$NON-NLS-1$
		// A field counts as missing only when getValue() returns null. Each missing field adds one
		// "- <label text>" line to the message, so changing a label's text changes the dialog text
		// too.
		if (getNumberField().getValue() == null) {
			errorString += lineBreak + lineLeader + getNumberLabel().getText();
			permit = false;
		}
		if (getDetailsField().getValue() == null) {
			errorString += lineBreak + lineLeader + getDetailsLabel().getText();
			permit = false;
		}
		// The dialog appears only when at least one field is missing, and it lists all of them in
		// one message. Dates, tax value and gross return are not checked here.
		if (!permit) {
			Alert.showErrorDialog(getParentDialog(), errorString);
		}
		return permit;
	}

	/**
	 * This method initializes startDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getStartDateField() {
		if (startDateField == null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField"); //$NON-NLS-1$
			// Bound to the model entry "Buy". The end date field is bound to "Sell".
			startDateField.setModelId("Buy"); //$NON-NLS-1$
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}

	/**
	 * This method initializes startLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			// If creation throws, the error is only logged and the field may stay null. The next
			// call then tries again, and callers receive whatever was set. The other getters with
			// try/catch follow the same rule.
			try {
				startLabel = new JLabel();
				startLabel.setName("AnfangLabel"); //$NON-NLS-1$
				startLabel.setText("Data apertura"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return startLabel;
	}

	/**
	 * This method initializes grossReturnField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getGrossReturnField() {
		if (grossReturnField == null) {
			grossReturnField = new IFFloatField();
			grossReturnField.setName("BruttoertragField"); //$NON-NLS-1$
			grossReturnField.setModelId("ReturnCHF"); //$NON-NLS-1$
			grossReturnField.setUpdateMode(3);
			// Eight columns set the preferred width, matching the tax value field above it.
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
			try {
				grossReturnLabel = new IFLabel();
				grossReturnLabel.setName("BruttoertragLabel"); //$NON-NLS-1$
				grossReturnLabel.setText("Reddito lordo"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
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
			detailsField.setName("DetailsField"); //$NON-NLS-1$
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			// Marked mandatory; checkMandatoryFields() checks this field's value as well.
			detailsField.setMandatory(true);
			detailsField.setColumns(30);
			// setRawValue(true) and the model ID "ValorInfo" bind the text area's contents to the
			// model.
			detailsField.setRawValue(true);
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo"); //$NON-NLS-1$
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
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			try {
				detailsLabel = new JLabel();
				detailsLabel.setName("DetailsLabel"); //$NON-NLS-1$
				detailsLabel.setText("Banca o istituto"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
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
			endDateField.setName("EndeField"); //$NON-NLS-1$
			endDateField.setUpdateMode(3);
			endDateField.setModelId("Sell"); //$NON-NLS-1$
		}
		return endDateField;
	}
	
	/**
	 * This method initializes endLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			try {
				endLabel = new JLabel();
				endLabel.setName("EndeLabel"); //$NON-NLS-1$
				endLabel.setText("Data estinzione"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return endLabel;
	}

	/**
	 * This method initializes hintLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHintLabel1() {
		if (hintLabel1 == null) {
			try {
				hintLabel1 = new JLabel();
				hintLabel1.setName("HinweisLabel1"); //$NON-NLS-1$
				hintLabel1.setText("Allegare gli estratti"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return hintLabel1;
	}

	/**
	 * This method initializes hintLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHintLabel2() {
		if (hintLabel2 == null) {
			try {
				hintLabel2 = new JLabel();
				hintLabel2.setName("HinweisLabel2"); //$NON-NLS-1$
				hintLabel2.setText("dettagliati"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return hintLabel2;
	}

	/**
	 * This method initializes a radio button for "no"
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			try {
				noButton = new IFRadioButton();
				noButton.setName("IFRadioButton1"); //$NON-NLS-1$
				noButton.setText("No"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return noButton;
	}

	/**
	 * This method initializes a radio button for "yes"
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			try {
				yesButton = new IFRadioButton();
				yesButton.setName("IFRadioButton2"); //$NON-NLS-1$
				yesButton.setText("Si"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return yesButton;
	}

	/**
	 * This method initializes the year label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getYearLabel() {
		if (yearLabel == null) {
			try {
				yearLabel = new JLabel();
				yearLabel.setName("JahrLabel"); //$NON-NLS-1$
				yearLabel.setText("2012"); //$NON-NLS-1$
				yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return yearLabel;
	}

	/**
	 * This method initializes the currency label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			try {
				currencyLabel = new JLabel();
				currencyLabel.setName("JLabel"); //$NON-NLS-1$
				currencyLabel.setText("CHF"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return currencyLabel;
	}

	/**
	 * This method initializes topRightLabel
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTopRightLabel() {
		if (topRightLabel == null) {
			topRightLabel = new IFLabel();
			topRightLabel.setName("JLabel1"); //$NON-NLS-1$
			topRightLabel.setIconName("about"); //$NON-NLS-1$
			topRightLabel.setText(""); //$NON-NLS-1$
		}
		return topRightLabel;
	}

	/**
	 * This method initializes the currency label 2 (which is the same as currencyLabel)
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel2() {
		if (currencyLabel2 == null) {
			try {
				currencyLabel2 = new JLabel();
				currencyLabel2.setName("JLabel5"); //$NON-NLS-1$
				currencyLabel2.setText("CHF"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return currencyLabel2;
	}


	/**
	 * This method initializes periodPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPeriodPanel() {
		if (periodPanel == null) {
			try {
				periodPanel = new JPanel();
				periodPanel.setName("JPanel"); //$NON-NLS-1$
				// Uses the same one-row, two-column grid with a 4 px gap as the dates panel, so
				// each label sits over its date field. Change both layouts together.
				periodPanel.setLayout(getPeriodLayout());
				// By now periodPanel is already assigned, so the self-call returns the field and
				// does not recurse.
				getPeriodPanel().add(getStartLabel(), getStartLabel().getName());
				getPeriodPanel().add(getEndLabel(), getEndLabel().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return periodPanel;
	}

	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesPanel() {
		if (datesPanel == null) {
			try {
				datesPanel = new JPanel();
				datesPanel.setName("JPanel1"); //$NON-NLS-1$
				// Uses the same grid as getPeriodLayout(), which keeps the start and end fields
				// under their labels in the period panel.
				datesPanel.setLayout(getDatesLayout());
				getDatesPanel().add(getStartDateField(), getStartDateField().getName());
				getDatesPanel().add(getEndDateField(), getEndDateField().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return datesPanel;
	}

	/**
	 * This method initializes datesLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getDatesLayout() {
		GridLayout gridLayout = null;
		try {
			gridLayout = new GridLayout(1, 2);
			gridLayout.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return gridLayout;
	}

	/**
	 * This method initializes withholdingPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			try {
				withholdingPanel = new JPanel();
				withholdingPanel.setName("JPanel3"); //$NON-NLS-1$
				withholdingPanel.setLayout(getWithholdingLayout());
				getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
				getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return withholdingPanel;
	}

	/**
	 * This method initializes withholdingLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getWithholdingLayout() {
		GridLayout gridLayout = null;
		try {
			gridLayout = new GridLayout();
			// With zero columns, setRows(2) stacks the two label lines in one column.
			gridLayout.setRows(2);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return gridLayout;
	}
	
	/**
	 * This method initializes periodLayout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout getPeriodLayout() {
		GridLayout gridLayout = null;
		try {
			gridLayout = new GridLayout(1, 2);
			gridLayout.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return gridLayout;
	}

	/**
	 * This method initializes detailsScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScroll() {
		if (detailsScroll == null) {
			try {
				detailsScroll = new JScrollPane();
				detailsScroll.setName("JScrollPane1"); //$NON-NLS-1$
				// Together with line wrap and word wrap on the text area, this keeps long text
				// wrapping at word boundaries instead of scrolling sideways.
				detailsScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				getDetailsScroll().setViewportView(getDetailsField());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return detailsScroll;
	}

	/**
	 * This method initializes numberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getNumberField() {
		if (numberField == null) {
			numberField = new IFTextField();
			numberField.setName("NummerField"); //$NON-NLS-1$
			numberField.setUpdateMode(3);
			numberField.setModelId("ValorNumber"); //$NON-NLS-1$
			// Marked mandatory; checkMandatoryFields() rejects a null value here.
			numberField.setMandatory(true);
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
			try {
				numberLabel = new JLabel();
				numberLabel.setName("NummerLabel"); //$NON-NLS-1$
				numberLabel.setText("Numero deposito"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return numberLabel;
	}

	/**
	 * This method initializes the left side panel which
	 * embeds the numberLabel, numberField, detailsLabel,
	 * detailsScroll and leftIntermediatePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			try {
				leftPanel = new JPanel();
				leftPanel.setName("PanelLinks"); //$NON-NLS-1$
				leftPanel.setLayout(new GridBagLayout());
				
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.SOUTH;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 1, 0);
				// GridBagLayout places by gridx/gridy, not by the order of add() calls. The rows
				// from top to bottom are: 0 number label, 1 number field, 2 period labels, 3 date
				// fields, 4 intermediate panel, 5 details label, 6 details scroll.
				getLeftPanel().add(getNumberLabel(), c);
				
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 1;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getNumberField(), c);
				
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 4;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.BOTH;
				// This row and the details scroll (row 6) both have weighty 2, so they share any
				// extra height equally. Rows with no weight keep their preferred height.
				c.weighty = 2;
				c.insets = new Insets(0, 0, 3, 0);
				// This panel is added empty and only contributes stretchable height between the
				// dates and the details.
				getLeftPanel().add(getLeftIntermediatePanel(), c);
				
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 5;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDetailsLabel(), c);
				
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 6;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.BOTH;
				c.weighty = 2;
				getLeftPanel().add(getDetailsScroll(), c);
				
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 3;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getDatesPanel(), c);
				
				c = new GridBagConstraints();
				c.gridx = 1;
				c.gridy = 2;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 1, 0);
				// Placed in row 2, directly above the date fields in row 3.
				getLeftPanel().add(getPeriodPanel(), c);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return leftPanel;
	}

	/**
	 * This method initializes a panel with hint labels and an icon
	 * to be used in the top right position of the right panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			try {
				topRightPanel = new JPanel();
				topRightPanel.setName("PanelObenRechts"); //$NON-NLS-1$
				GridBagLayout layout = new GridBagLayout();
				topRightPanel.setLayout(layout);

				// constraints for icon
				GridBagConstraints c = new GridBagConstraints();
				// The icon occupies only row 0. The two hint lines are stacked in column 1 and
				// anchored west, so they align on their left edge beside the icon.
				c.gridx = 0;
				c.gridy = 0;
				c.insets = new Insets(0, 0, 0, 2);
				getTopRightPanel().add(getTopRightLabel(), c);

				// constraints for first line
				c = new GridBagConstraints();
				c.gridx = 1;
				c.gridy = 0;
				c.anchor = GridBagConstraints.WEST;
				getTopRightPanel().add(getHintLabel1(), c);

				// constraints for second line
				c = new GridBagConstraints();
				c.gridx = 1;
				c.gridy = 1;
				c.anchor = GridBagConstraints.WEST;
				getTopRightPanel().add(getHintLabel2(), c);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return topRightPanel;
	}

	/**
	 * This method initializes the right side panel which
	 * embeds the taxValueField, taxValueLabel,
	 * withholdingPanel, withholdingLabel1, withholdingLabel2,
	 * withholdingRadioPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			try {
				rightPanel = new JPanel();
				rightPanel.setName("PanelRechts"); //$NON-NLS-1$
				
				GridBagLayout layout = new GridBagLayout();
				rightPanel.setLayout(layout);
				
				// constraints for currency label 2
				GridBagConstraints c = new GridBagConstraints();
				// The right panel uses label column 0, field column 2 and currency column 4.
				// Columns 1 and 3 hold no component of their own, so they take up no width. This
				// currency label sits beside the tax value field in row 2.
				c.gridx = 4;
				c.gridy = 2;
				c.insets = new Insets(0, 4, 4, 0);
				rightPanel.add(getCurrencyLabel2(), c);
				
				// constraints for year label
				c = new GridBagConstraints();
				// Column 2 places the year above the tax value and gross return fields, so it
				// reads as the heading of that value column.
				c.gridx = 2;
				c.gridy = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 4, 0);
				rightPanel.add(getYearLabel(), c);
				
				// constraints for taxValueLabel
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				c.insets = new Insets(0, 0, 4, 4);
				rightPanel.add(getTaxValueLabel(), c);
				
				// constraints for taxValueField
				c = new GridBagConstraints();
				c.gridx = 2;
				c.gridy = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 4, 0);
				rightPanel.add(getTaxValueField(), c);
				
				// constraints for grossReturnLabel
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 3;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				c.insets = new Insets(0, 0, 4, 4);
				rightPanel.add(getGrossReturnLabel(), c);
				
				// constraints for grossReturnField
				c = new GridBagConstraints();
				c.gridx = 2;
				c.gridy = 3;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				c.weightx = 1.0;
				c.insets = new Insets(0, 0, 4, 0);
				rightPanel.add(getGrossReturnField(), c);
				
				// constraints for currency label
				c = new GridBagConstraints();
				// The second "CHF" sits beside the gross return field in row 3.
				c.gridx = 4;
				c.gridy = 3;
				c.insets = new Insets(0, 4, 4, 0);
				rightPanel.add(getCurrencyLabel(), c);
				
				// constraints for withholdingPanel
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 4;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				// The two-line deduction label shares row 4 with the radio panel. The radio panel
				// is anchored north-west with a 2 px top inset, so the buttons line up with the
				// first label line.
				c.insets = new Insets(0, 0, 0, 4);
				rightPanel.add(getWithholdingPanel(), c);
				
				// constraints for withholding radio panel
				c = new GridBagConstraints();
				c.gridx = 2;
				c.gridy = 4;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.NORTHWEST;
				c.weightx = 1.0;	// maximum horizontal resizing
				c.insets = new Insets(2, 0, 0, 0);
				rightPanel.add(getWithholdingRadioPanel(), c);
				
				// constraints for top right panel
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 3;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 1.0;	// maximum horizontal resizing
				c.weighty = 1.0;	// maximum vertical resizing
				c.insets = new Insets(0, 0, 6, 0);
				rightPanel.add(getTopRightPanel(), c);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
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
			taxValueField.setName("SteuerwertField"); //$NON-NLS-1$
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF"); //$NON-NLS-1$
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
			taxValueLabel.setName("SteuerwertLabel"); //$NON-NLS-1$
			taxValueLabel.setText("Valore imponibile"); //$NON-NLS-1$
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
			withholdingLabel1.setName("Verrechnungslabel1"); //$NON-NLS-1$
			withholdingLabel1.setText("Deduzione imposta"); //$NON-NLS-1$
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
			try {
				withholdingLabel2 = new IFLabel();
				withholdingLabel2.setName("Verrechnungslabel2"); //$NON-NLS-1$
				withholdingLabel2.setText("preventiva (IP)"); //$NON-NLS-1$
			} catch (java.lang.Throwable e) {
				logError(e);
			}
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
			withholdingRadioPanel.setName("VerrechnungsRadioButtons"); //$NON-NLS-1$
			// setValueType(0) and the model ID "Rubrik" bind the selected button to the model. The
			// mapping of buttons to values is done by IFRadioPanel.
			withholdingRadioPanel.setValueType(0);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setModelId("Rubrik"); //$NON-NLS-1$
			
			// constraints for the "no" button
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0, 4, 0, 0);
			getWithholdingRadioPanel().add(getNoButton(), c);

			// constraints for the "yes" button
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			// Only the "yes" button takes extra width, so both buttons stay packed at the left.
			c.weightx = 1.0;	// maximum horizontal resizing
			c.insets = new Insets(0, 4, 0, 0);
			getWithholdingRadioPanel().add(getYesButton(), c);
		}
		return withholdingRadioPanel;
	}


	/**
	 * This method initializes a GridBag panel on the left side
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			try {
				leftIntermediatePanel = new JPanel();
				leftIntermediatePanel.setName("ZwischenPanelLinks"); //$NON-NLS-1$
				leftIntermediatePanel.setLayout(new GridBagLayout());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return leftIntermediatePanel;
	}

	/**
	 * Logger for debugging messages and exceptions.
	 * @param parameter
	 */
	@Override
	protected void logError(Throwable parameter) {
		super.logError(parameter);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The name set here differs from the class name. Anything that looks the panel up by name
		// must use "WVManuellSubKonti".
		this.setName("WVManuellSubKonti"); //$NON-NLS-1$
		this.setLayout(new GridBagLayout());
		// This is only the initial size. A parent container's layout may resize the panel.
		this.setSize(573, 314);

		// constraints for the right panel
		GridBagConstraints c = new GridBagConstraints();
		// gridheight 7 lets the right panel run beside all the rows of the left panel. Both panels
		// have weightx 1, so extra width is split equally between them.
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 7;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;	// maximum vertical resizing
		// 12 px of blank space separates the two panes.
		c.insets = new Insets(0, 12, 0, 0);	// 12 px blank space between panes
		this.add(getRightPanel(), c);
		
		// constraints for the left panel
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;	// maximum horizontal resizing
		c.weighty = 1.0;	// maximum vertical resizing
		this.add(getLeftPanel(), c);
		
		// set year label
		getYearLabel().setText("2012"); //$NON-NLS-1$
		
		// boundary for date boxes
		getStartDateField().setMaxYear(2012);

		// hint font
		getHintLabel1().setFont(PlatformUtils.getDefaultFont());
		getHintLabel2().setFont(PlatformUtils.getDefaultFont());
	}

}
