/*
 * Builds a Swing form panel for entering one manually kept account. It holds an account number, a
 * bank name text, opening and closing dates, a tax value and gross income in CHF, and a yes/no
 * choice for withholding tax deduction. Each constructor calls initComponents, which pulls in the
 * right and left panels through lazy getters. Each getter creates its widget on first call, caches
 * it in a field, and builds any children by calling their getters in turn. validateRequiredFields
 * checks the two required entries and reports every missing one in a single message.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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

/**
 * Implements WVManuellSubIfc; apart from its constructors, validateRequiredFields is the only
 * public method declared here, and all layout work stays private.
 */
public class WVManuellSubPostKonto
    extends IFPanel
    implements WVManuellSubIfc {


	/**
	 * Each widget and panel field starts as null and is set by its getter on first call; read them
	 * through the getter, since a field stays null until that getter has run.
	 */
	private IFDateField openingDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField closingDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel withholdingPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField accountNumberField = null;
	private JLabel accountNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel datePanel = null;
	private JPanel dateLabelPanel = null;
	private JLabel openingDateLabel = null;
	private JLabel closingDateLabel = null;

	/**
     * This method initializes the panel
     *
     */
    public WVManuellSubPostKonto() {
        super();
        // Builds the whole widget tree, so the panel is complete as soon as construction returns.
        initComponents();
    }


    /**
     * This method initializes the panel
     *
     * @param layout the layout manager
     */
    public WVManuellSubPostKonto(LayoutManager layout) {
        super(layout);
        // The layout passed in is replaced by the GridBagLayout that initComponents sets, so it
        // does not shape the finished panel.
        initComponents();
    }


    /**
     * This method initializes the panel
     *
     * @param layout the layout manager
     * @param doubleBuffered whether the panel is double buffered
     */
    public WVManuellSubPostKonto(LayoutManager layout,
                                 boolean doubleBuffered) {
        super(layout,
              doubleBuffered);
        // The layout argument is replaced the same way; only doubleBuffered carries over from the
        // arguments.
        initComponents();
    }


    /**
     * @see
     * com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc#checkRequiredFields()
     */
    public boolean validateRequiredFields() {
        // valid turns false on the first missing entry but checking goes on, so the message lists
        // every missing entry, not only the first.
        boolean valid = true;
        String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";

        // A null value counts as missing; the label's own text is appended so the message names
        // the field as the user sees it.
        if (getAccountNumberField().getValue() == null) {
            message += "\n- " + getAccountNumberLabel().getText();
            valid = false;
        }
        // The details area is labelled Bankname, so that is the name shown. Example: with both
        // inputs empty the message gains two lines, "- Kontonummer" and "- Bankname", and the
        // method returns false.
        if (getDetailsField().getValue() == null) {
            message += "\n- " + getDetailsLabel().getText();
            valid = false;
        }

        if (!valid) {
            // The alert opens only when something is missing; a true result shows nothing.
            Alert.showInfo(getParentDialog(), message);
        }

        // On false the alert has already been shown, so a caller need not report the missing
        // fields again.
        return valid;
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
			// Word wrapping, together with the scroll pane that never shows a horizontal bar,
			// breaks long text into lines instead of letting it run off to the side.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			// 30 columns and 2 rows set the preferred size the scroll pane starts from; the
			// GridBag row in getLeftPanel then stretches it, since that row has weighty 2.
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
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
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Bankname");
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
			closingDateField.setModelId("Sell");
		}
		return closingDateField;
	}

	/**
	 * This method initializes closingDateLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getClosingDateLabel() {
		if (closingDateLabel == null) {
			closingDateLabel = new JLabel();
			closingDateLabel.setName("EndeLabel");
			closingDateLabel.setText("Datum der Kontoauflösung");
		}
		return closingDateLabel;
	}

	
	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			// Carries no model id of its own; the model id and update mode are set on
			// withholdingRadioPanel instead.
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
			// Placed in column 2 of rightPanel, beside grossIncomeField in row 3.
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}

	/**
	 * This method initializes currencyLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel2() {
		if (currencyLabel2 == null) {
			// Placed in column 2 of rightPanel, beside taxValueField in row 2.
			currencyLabel2 = new JLabel();
			currencyLabel2.setName("JLabel5");
			currencyLabel2.setText("CHF");
		}
		return currencyLabel2;
	}

	/**
	 * This method initializes dateLabelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateLabelPanel() {
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			dateLabelPanel.setLayout(createDateLabelLayout());
			// GridLayout ignores the name string passed as the constraint, so the order of add
			// decides the cell: opening label in the left cell, closing label in the right. Keep
			// this order in step with getDatePanel so each label stays over its own field.
			dateLabelPanel.add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			dateLabelPanel.add(getClosingDateLabel(), getClosingDateLabel().getName());
		}
		return dateLabelPanel;
	}

	/**
	 * This method initializes datePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatePanel() {
		if (datePanel == null) {
			datePanel = new JPanel();
			datePanel.setName("JPanel1");
			datePanel.setLayout(createDateLayout());
			// Same order rule as getDateLabelPanel: opening field first into the left cell,
			// closing field second into the right.
			datePanel.add(getOpeningDateField(), getOpeningDateField().getName());
			datePanel.add(getClosingDateField(), getClosingDateField().getName());
		}
		return datePanel;
	}

	/**
	 * This method creates the layout of the date panel	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDateLayout() {
		GridLayout g=null;
		// One row of two cells with a 4 px gap; createDateLabelLayout builds the same grid, so
		// labels and fields split into columns the same way.
		g=new GridLayout(1,2);
		g.setHgap(4);
		return g;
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
			withholdingPanel.add(getWithholdingLabel1(), getWithholdingLabel1().getName());
			withholdingPanel.add(getWithholdingLabel2(), getWithholdingLabel2().getName());
		}
		return withholdingPanel;
	}

	/**
	 * This method creates the layout of the withholding panel	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createWithholdingLayout() {
		GridLayout g=null;
		g=new GridLayout();
		// With the default of 0 columns, setting 2 rows makes GridLayout derive the column count
		// from the number of components. Two labels divided by 2 rows gives 1 column, so the two
		// halves of the hyphenated word stack on two lines.
		g.setRows(2);
		return g;
	}

	/**
	 * This method creates the layout of the date label panel	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDateLabelLayout() {
		GridLayout g=null;
		// Matches createDateLayout in grid and gap, so the label row and the field row divide
		// their width the same way when given the same width.
		g=new GridLayout(1,2);
		g.setHgap(4);
		return g;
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
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The text area becomes the viewport view, so getLeftPanel adds the scroll pane to the
			// layout, not the area itself.
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes accountNumberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAccountNumberField() {
		// validateRequiredFields reads this field's value; a null value blocks a save.
		if (accountNumberField == null) {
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
	private JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new JLabel();
			accountNumberLabel.setName("NummerLabel");
			accountNumberLabel.setText("Kontonummer");
		}
		return accountNumberLabel;
	}

	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			// Rows by gridy, from the top: 0 account label, 1 account field, 2 date labels, 3 date
			// fields, 4 middleLeftPanel, 5 details label, 6 details scroll pane. The constraint
			// variables are numbered without regard to row, so follow gridy, not their names.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			// Rows 4 and 6 both have weighty 2 and no other row has any, so spare height is split
			// equally. For example, 40 extra pixels give 20 to the empty middleLeftPanel and 20 to
			// the details area.
			gridBagConstraints11.weighty = 2.0D;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 6;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridwidth = 2;
			// A 1 px gap under each label and a 3 px gap under each input keep every label close
			// to its own input while spacing the pairs apart.
			gridBagConstraints22.insets = new Insets(0, 0, 1, 0);
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.weighty = 0.0D;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 5;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.BOTH;
			gridBagConstraints32.weighty = 2.0D;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridwidth = 2;
			gridBagConstraints32.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints32.anchor = GridBagConstraints.CENTER;
			gridBagConstraints32.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
			// SOUTH anchoring keeps the account label at the bottom of its cell, next to the field
			// below, if the row grows taller than the label.
			gridBagConstraints6.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 1, 0);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 3;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			leftPanel.add(getAccountNumberLabel(), gridBagConstraints6);
			leftPanel.add(getAccountNumberField(), gridBagConstraints4);
			// middleLeftPanel has no children here, so in this panel it only takes up the spare
			// height given to row 4.
			leftPanel.add(getMiddleLeftPanel(), gridBagConstraints32);
			leftPanel.add(getDetailsLabel(), gridBagConstraints22);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints11);
			leftPanel.add(getDatePanel(), gridBagConstraints12);
			leftPanel.add(getDateLabelPanel(), gridBagConstraints7);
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
			// Has no children; in rightPanel it fills row 0 and, as the only component there with
			// weighty, takes all spare height, pushing the amount rows to the bottom.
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
		if (rightPanel == null) {
			// Grid by gridy: row 0 holds topRightPanel across 3 columns. Row 2 holds the tax value
			// label, field and CHF, and row 3 the gross income label, field and CHF. Row 4 holds
			// the withholding label panel and the radio panel across columns 1 and 2. Row 1 holds
			// no component.
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.weighty = 1.0D;
			// The 6 px bottom inset separates the empty top area from the first amount row.
			gridBagConstraints23.insets = new Insets(0, 0, 6, 0);
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridwidth = 3;
			gridBagConstraints23.gridy = 0;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.weightx = 1.0D;
			// The 2 px top inset and NORTHWEST anchor place the radio buttons at the top of their
			// row, level with the first line of the two-line withholding label.
			gridBagConstraints22.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints22.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.gridy = 4;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints1.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			// weightx 1 on column 1 lets the input fields take the spare width, while the CHF
			// labels in column 2 keep their preferred size.
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 2;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			rightPanel.add(getCurrencyLabel2(), gridBagConstraints6);
			rightPanel.add(getTaxValueLabel(), gridBagConstraints7);
			rightPanel.add(getTaxValueField(), gridBagConstraints5);
			rightPanel.add(getGrossIncomeLabel(), gridBagConstraints4);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints3);
			rightPanel.add(getCurrencyLabel(), gridBagConstraints1);
			rightPanel.add(getWithholdingPanel(), gridBagConstraints);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints22);
			rightPanel.add(getTopRightPanel(), gridBagConstraints23);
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
			taxValueField.setModelId("TaxableCHF");
			// 8 columns set the preferred width; the input verifier and empty value are added
			// later in initComponents, not here.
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
			// The text ends with a hyphen because getWithholdingPanel stacks it above
			// withholdingLabel2 as one word split over two lines.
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
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			// Only the Yes cell has weightx, so it takes all spare width and both buttons stay
			// packed at the left, each with a 4 px left inset.
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			withholdingRadioPanel = new IFRadioPanel();
			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setValueType(1);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setModelId("Rubrik");
			// No goes into gridx 0 and Yes into gridx 1, so No shows first.
			withholdingRadioPanel.add(getNoButton(), gridBagConstraints7);
			withholdingRadioPanel.add(getYesButton(), gridBagConstraints8);
		}
		return withholdingRadioPanel;
	}

	/**
	 * This method initializes middleLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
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
     * This method initializes this
     *
     */
    private void initComponents() {
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        // Gives a starting size of 573 x 314 px; a parent's layout manager resets it when it lays
        // this panel out.
        this.setSize(573, 314);

		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
        // gridheight 7 lets the right panel span the full height beside the left one, and the 12
        // px left inset forms the gutter between them.
        gridBagConstraints14.gridheight = 7;
        // Both halves have weightx 1 and weighty 1, so spare width is split evenly: 100 extra
        // pixels give 50 to each side.
        gridBagConstraints14.weightx = 1.0D;
        gridBagConstraints14.insets = new Insets(0, 12, 0, 0);
		gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weighty = 1.0D;
        gridBagConstraints14.gridy = 0;
        add(getRightPanel(), gridBagConstraints14);

		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
        gridBagConstraints15.weightx = 1.0D;
		gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.weighty = 1.0D;
        gridBagConstraints15.gridy = 0;
        add(getLeftPanel(), gridBagConstraints15);

        // A Swing InputVerifier runs when focus tries to leave its field and can hold the focus
        // there if it rejects the input. The tax value uses THOUSAND_LIMIT_CHECKER and gross
        // income uses HUNDRED_LIMIT_CHECKER.
        getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        // These direct field reads depend on the getter calls above having created both fields;
        // placed before those calls they would throw NullPointerException. NaN is unequal to every
        // number, itself included, so code comparing against this empty value must use
        // Double.isNaN, not ==.
        taxValueField.setEmptyValue(Double.NaN); 
        grossIncomeField.setEmptyValue(Double.NaN); 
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
			// Model id Buy here and Sell on closingDateField form the pair used for the opening
			// and closing date fields.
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
	 * This method initializes grossIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrossIncomeField() {
		if (grossIncomeField == null) {
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			// Set up like taxValueField except for its model id, and it receives a different
			// verifier in initComponents.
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
	private IFLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Bruttoerträge");
		}
		return grossIncomeLabel;
	}

}
