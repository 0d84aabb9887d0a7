/*
 * Builds a Swing form for entering one account by hand: account number, opening and maturity
 * dates, bank or institution, a taxable value and gross return in CHF, and a yes/no choice for the
 * withholding tax deduction. Every constructor calls initComponents, which places a left column
 * and a right column side by side in a GridBagLayout. Each component is built lazily by a private
 * getter that caches it in a field, and the container getters pull in their children by calling
 * further getters. Inputs are bound to model ids through setModelId, and checkRequiredFields (also
 * reached through validateInput) reports the four mandatory fields that have no value.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Implements the WVManuellSubIfc interfaces of both the 2011 and the 2012 package, so one panel
 * class can be handed to code written against either interface.
 */
public class WVManuellSubSparplan extends IFPanel implements WVManuellSubIfc, com.calbetra.steuertinp2012.dialogs.wertschriften.WVManuellSubIfc {
	private static final long serialVersionUID = 8255604733062156562L;

	/**
	 * Every component field starts null and is only filled by its own getter on first call. Other
	 * code should go through the getters, because a field read before that call is still null.
	 */
	private IFDateField anfangField = null;
	private IFFloatField bruttoertragField = null;
	private IFLabel bruttoertragLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endeField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton siRadioButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel deductionLabelsPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel deductionLabel1 = null;
	private IFLabel deductionLabel2 = null;
	private IFRadioPanel deductionRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JLabel yearLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel startEndPanel = null;
	private JPanel datesPanel = null;
	private JLabel startLabel = null;
	private JLabel endLabel = null;
	private IFLabel infoLabel = null;
	private JLabel hintLabel1 = null;
	private JLabel hintLabel2 = null;

	/**
	 * Each constructor passes its arguments to IFPanel and then builds the full component tree.
	 * initComponents sets a new GridBagLayout, so a layout passed to the other constructors is
	 * replaced.
	 */
	public WVManuellSubSparplan() {
		super();
		initComponents();
	}

	public WVManuellSubSparplan(LayoutManager layout) {
		super(layout);
		initComponents();
	}

	public WVManuellSubSparplan(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}
	
	/**
	 * Each empty mandatory field appends its label text on a new line to the Italian header, and
	 * all findings are collected before any dialog is shown. For example, with the account number
	 * and maturity date empty, the message is the header plus "\n- Numero conto" and "\n- Data
	 * scadenza". One dialog then lists both, and the method returns false. The order of the four
	 * checks fixes the order of the lines.
	 */
	public boolean checkRequiredFields() {
		boolean valid = true;
		String msg = "Per salvare queste entrate sono necessari i dati seguenti:";
		// The four fields checked here are exactly the ones marked setMandatory(true). The taxable
		// value, gross return and deduction choice are not checked, so they may stay empty.
		if (getNumberField().getValue() == null) {
			msg = msg + "\n- " + getNumberLabel().getText();
			valid = false;
		}
		if (getAnfangField().getValue() == null) {
			msg = msg + "\n- " + getAnfangLabel().getText();
			valid = false;
		}
		if (getEndeField().getValue() == null) {
			msg = msg + "\n- " + getEndeLabel().getText();
			valid = false;
		}
		if (getDetailsField().getValue() == null) {
			msg = msg + "\n- " + getDetailsLabel().getText();
			valid = false;
		}
		// The dialog only opens when at least one field is missing. A fully filled form returns
		// true silently.
		if (!valid)
			Alert.showErrorDialog(getParentDialog(), msg);
		return valid;
	}

	/**
	 * Holds the opening date under model id Buy. It is mandatory and is the only field that
	 * initComponents gives a default year.
	 */
	private IFDateField getAnfangField() {
		if (anfangField == null) {
			anfangField = new IFDateField();
			anfangField.setName("AnfangField");
			anfangField.setUpdateMode(3);
			anfangField.setModelId("Buy");
			anfangField.setMandatory(true);
		}
		return anfangField;
	}

	/**
	 * The same pattern runs through every label getter here: a Throwable thrown while building is
	 * passed to logError and not rethrown, and the getter returns whatever the field holds. That
	 * may be null if the constructor itself failed.
	 */
	private JLabel getAnfangLabel() {
		if (startLabel == null) {
			try {
				startLabel = new JLabel();
				startLabel.setName("AnfangLabel");
				startLabel.setText("Data apertura");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return startLabel;
	}

	/**
	 * Holds the gross return as a floating value under model id ReturnCHF. Its 8 columns match the
	 * taxable value field in the row above, so both CHF inputs get the same preferred width.
	 */
	private IFFloatField getBruttoertragField() {
		if (bruttoertragField == null) {
			bruttoertragField = new IFFloatField();
			bruttoertragField.setName("BruttoertragField");
			bruttoertragField.setModelId("ReturnCHF");
			bruttoertragField.setUpdateMode(3);
			bruttoertragField.setColumns(8);
		}
		return bruttoertragField;
	}

	private IFLabel getBruttoertragLabel() {
		if (bruttoertragLabel == null) {
			try {
				bruttoertragLabel = new IFLabel();
				bruttoertragLabel.setName("BruttoertragLabel");
				bruttoertragLabel.setText("Reddito lordo");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return bruttoertragLabel;
	}

	/**
	 * The text area wraps at word boundaries. Together with the scroll pane's rule never to show a
	 * horizontal scrollbar, long bank names flow onto new lines and never scroll sideways. Rows 2
	 * and columns 30 set its preferred size before the GridBag weights stretch it.
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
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

	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			try {
				detailsLabel = new JLabel();
				detailsLabel.setName("DetailsLabel");
				detailsLabel.setText("Banca o istituto");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return detailsLabel;
	}

	/**
	 * Holds the maturity date under model id Sell. Unlike the opening date, it gets no default
	 * year in initComponents.
	 */
	private IFDateField getEndeField() {
		if (endeField == null) {
			endeField = new IFDateField();
			endeField.setName("EndeField");
			endeField.setModelId("Sell");
			endeField.setUpdateMode(3);
			endeField.setMandatory(true);
		}
		return endeField;
	}

	private JLabel getEndeLabel() {
		if (endLabel == null) {
			try {
				endLabel = new JLabel();
				endLabel.setName("EndeLabel");
				endLabel.setText("Data scadenza");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return endLabel;
	}

	/**
	 * The hint is split across two labels that topRightPanel stacks in rows 0 and 1 of the same
	 * column, so the sentence reads as two left-aligned lines next to the info icon.
	 */
	private JLabel getHinweisLabel1() {
		if (hintLabel1 == null) {
			try {
				hintLabel1 = new JLabel();
				hintLabel1.setName("HinweisLabel1");
				hintLabel1.setText("Allegare il conteggio di ");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return hintLabel1;
	}

	private JLabel getHinweisLabel2() {
		if (hintLabel2 == null) {
			try {
				hintLabel2 = new JLabel();
				hintLabel2.setName("HinweisLabel2");
				hintLabel2.setText("chiusura alla scadenza");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return hintLabel2;
	}

	/**
	 * The two radio buttons are only grouped visually by being added to the deduction radio panel.
	 * The component names IFRadioButton1 and IFRadioButton2 are what identify them there.
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			noRadioButton.setText("No");
		}
		return noRadioButton;
	}

	private IFRadioButton getSiRadioButton() {
		if (siRadioButton == null) {
			siRadioButton = new IFRadioButton();
			siRadioButton.setName("IFRadioButton2");
			siRadioButton.setText("Si");
		}
		return siRadioButton;
	}

	/**
	 * The year text is set here and set again to the same value in initComponents, so both places
	 * must change together.
	 */
	private JLabel getYearLabel() {
		if (yearLabel == null) {
			try {
				yearLabel = new JLabel();
				yearLabel.setName("JahrLabel");
				yearLabel.setText("2011");
				yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return yearLabel;
	}

	private JLabel getChfLabel() {
		if (chfLabel == null) {
			try {
				chfLabel = new JLabel();
				chfLabel.setName("JLabel");
				chfLabel.setText("CHF");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return chfLabel;
	}

	/**
	 * Shows only an icon with empty text. It sits left of the two hint lines in the top right
	 * panel.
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

	private JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			try {
				chfLabel2 = new JLabel();
				chfLabel2.setName("JLabel5");
				chfLabel2.setText("CHF");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return chfLabel2;
	}

	/**
	 * The field is assigned before the nested getDatesPanel() calls, so those calls return the
	 * instance just made instead of building again. Each label is added with its own name as the
	 * constraint, which GridLayout does not use for placement.
	 */
	private JPanel getDatesPanel() {
		if (datesPanel == null) {
			try {
				datesPanel = new JPanel();
				datesPanel.setName("JPanel");
				datesPanel.setLayout(datesLayout());
				// The opening label goes into the left cell and the maturity label into the right
				// cell, matching the order of the date fields in startEndPanel.
				getDatesPanel().add(getAnfangLabel(), getAnfangLabel().getName());
				getDatesPanel().add(getEndeLabel(), getEndeLabel().getName());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return datesPanel;
	}

	/**
	 * Holds the two date inputs in the same 1 x 2 grid with a 4 pixel gap as datesPanel. Each
	 * field therefore sits under its label in leftPanel rows 2 and 3.
	 */
	private JPanel getStartEndPanel() {
		if (startEndPanel == null) {
			try {
				startEndPanel = new JPanel();
				startEndPanel.setName("JPanel1");
				startEndPanel.setLayout(startEndLayout());
				getStartEndPanel().add(getAnfangField(), getAnfangField().getName());
				getStartEndPanel().add(getEndeField(), getEndeField().getName());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return startEndPanel;
	}

	/**
	 * Kept identical to datesLayout. If the gap or column count differs, the date labels no longer
	 * line up above the fields.
	 */
	private GridLayout startEndLayout() {
		GridLayout layout = null;
		try {
			layout = new GridLayout(1, 2);
			layout.setHgap(4);
		} catch (Throwable e) {
			logError(e);
		}
		return layout;
	}

	/**
	 * Stacks the two halves of the deduction caption vertically, so the long caption fits in
	 * column 0 of the right panel.
	 */
	private JPanel getDeductionLabelsPanel() {
		if (deductionLabelsPanel == null) {
			try {
				deductionLabelsPanel = new JPanel();
				deductionLabelsPanel.setName("JPanel3");
				deductionLabelsPanel.setLayout(deductionLayout());
				getDeductionLabelsPanel().add(getDeductionLabel1(), getDeductionLabel1().getName());
				getDeductionLabelsPanel().add(getDeductionLabel2(), getDeductionLabel2().getName());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return deductionLabelsPanel;
	}

	/**
	 * With 2 rows and the default 0 columns, GridLayout works out the column count from the number
	 * of components. Here that gives 2 rows and 1 column for the two labels.
	 */
	private GridLayout deductionLayout() {
		GridLayout layout = null;
		try {
			layout = new GridLayout();
			layout.setRows(2);
		} catch (Throwable e) {
			logError(e);
		}
		return layout;
	}

	private GridLayout datesLayout() {
		GridLayout layout = null;
		try {
			layout = new GridLayout(1, 2);
			layout.setHgap(4);
		} catch (Throwable e) {
			logError(e);
		}
		return layout;
	}

	/**
	 * Wraps the details text area so it can scroll vertically. The field is assigned before
	 * setViewportView runs through the nested getter.
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			try {
				detailsScrollPane = new JScrollPane();
				detailsScrollPane.setName("JScrollPane1");
				detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				getDetailsScrollPane().setViewportView(getDetailsField());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return detailsScrollPane;
	}

	/**
	 * Holds the account number as text under model id ValorNumber. It is mandatory and is the
	 * first entry checked by checkRequiredFields.
	 */
	private IFTextField getNumberField() {
		if (numberField == null) {
			numberField = new IFTextField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
			numberField.setModelId("ValorNumber");
			numberField.setMandatory(true);
		}
		return numberField;
	}

	private JLabel getNumberLabel() {
		if (numberLabel == null) {
			try {
				numberLabel = new JLabel();
				numberLabel.setName("NummerLabel");
				numberLabel.setText("Numero conto");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return numberLabel;
	}

	/**
	 * Lays out seven rows in a single two-wide column: number label (0), number field (1), date
	 * labels (2), date fields (3), middle panel (4), details label (5) and details scroll pane
	 * (6). Components are added out of row order, but gridy alone decides placement.
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			try {
				leftPanel = new JPanel();
				leftPanel.setName("PanelLinks");
				leftPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.SOUTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getNumberLabel(), gridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.gridwidth = 2;
				gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getNumberField(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 4;
				gridBagConstraints3.gridwidth = 2;
				gridBagConstraints3.fill = GridBagConstraints.BOTH;
				// Rows 4 and 6 both have weighty 2.0 and all other rows 0. Extra height is
				// therefore split evenly between the middle panel and the details area, and the
				// label and field rows keep their preferred height.
				gridBagConstraints3.weighty = 2.0;
				gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 5;
				gridBagConstraints5.gridwidth = 2;
				gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints5.weightx = 1.0;
				gridBagConstraints5.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDetailsLabel(), gridBagConstraints5);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 6;
				gridBagConstraints6.gridwidth = 2;
				gridBagConstraints6.fill = GridBagConstraints.BOTH;
				gridBagConstraints6.weighty = 2.0;
				getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints6);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 3;
				gridBagConstraints7.gridwidth = 2;
				gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints7.weightx = 1.0;
				gridBagConstraints7.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getStartEndPanel(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				// This row starts at column 0 with width 2 like every other row, so the date
				// labels span the same columns as the date fields below them.
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 2;
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.weightx = 1.0;
				gridBagConstraints8.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDatesPanel(), gridBagConstraints8);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return leftPanel;
	}

	/**
	 * Places the info icon in column 0 and the two hint lines in column 1, rows 0 and 1. The WEST
	 * anchor keeps both lines flush left even when the panel is wider.
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			try {
				topRightPanel = new JPanel();
				topRightPanel.setName("PanelObenRechts");
				topRightPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 0;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.insets = new Insets(4, 4, 0, 0);
				getTopRightPanel().add(getInfoLabel(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 0;
				gridBagConstraints10.anchor = GridBagConstraints.WEST;
				gridBagConstraints10.insets = new Insets(4, 4, 0, 4);
				getTopRightPanel().add(getHinweisLabel1(), gridBagConstraints10);
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 1;
				gridBagConstraints11.anchor = GridBagConstraints.WEST;
				gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
				getTopRightPanel().add(getHinweisLabel2(), gridBagConstraints11);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return topRightPanel;
	}

	/**
	 * Builds a three-column grid: labels in column 0, inputs in column 1, CHF units in column 2.
	 * Row 0 holds the hint panel across all three columns, row 1 the year, row 2 the taxable
	 * value, row 3 the gross return, and row 4 the deduction caption and radio buttons.
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			try {
				rightPanel = new JPanel();
				rightPanel.setName("PanelRechts");
				rightPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraintsD = new GridBagConstraints();
				gridBagConstraintsD.gridx = 2;
				gridBagConstraintsD.gridy = 2;
				gridBagConstraintsD.insets = new Insets(0, 4, 4, 0);
				getRightPanel().add(getChfLabel2(), gridBagConstraintsD);
				GridBagConstraints gridBagConstraintsC = new GridBagConstraints();
				gridBagConstraintsC.gridx = 1;
				// The year label sits in the input column, so it is centered over the amount
				// fields below it.
				gridBagConstraintsC.gridy = 1;
				gridBagConstraintsC.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraintsC.weightx = 1.0;
				gridBagConstraintsC.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getYearLabel(), gridBagConstraintsC);
				GridBagConstraints gridBagConstraintsE = new GridBagConstraints();
				gridBagConstraintsE.gridx = 0;
				gridBagConstraintsE.gridy = 2;
				gridBagConstraintsE.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraintsE.anchor = GridBagConstraints.WEST;
				gridBagConstraintsE.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getTaxValueLabel(), gridBagConstraintsE);
				GridBagConstraints gridBagConstraintsF = new GridBagConstraints();
				gridBagConstraintsF.gridx = 1;
				gridBagConstraintsF.gridy = 2;
				gridBagConstraintsF.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraintsF.anchor = GridBagConstraints.WEST;
				gridBagConstraintsF.weightx = 1.0;
				gridBagConstraintsF.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getTaxValueField(), gridBagConstraintsF);
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 0;
				gridBagConstraints15.gridy = 3;
				gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints15.anchor = GridBagConstraints.WEST;
				gridBagConstraints15.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getBruttoertragLabel(), gridBagConstraints15);
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 1;
				gridBagConstraints16.gridy = 3;
				gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints16.anchor = GridBagConstraints.WEST;
				gridBagConstraints16.weightx = 1.0;
				gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getBruttoertragField(), gridBagConstraints16);
				GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				gridBagConstraints17.gridx = 2;
				gridBagConstraints17.gridy = 3;
				gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
				getRightPanel().add(getChfLabel(), gridBagConstraints17);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 4;
				gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
				getRightPanel().add(getDeductionLabelsPanel(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 1;
				gridBagConstraints18.gridy = 4;
				gridBagConstraints18.gridwidth = 2;
				gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints18.weightx = 1.0;
				gridBagConstraints18.insets = new Insets(2, 0, 0, 0);
				// Spans columns 1 and 2 so the radio buttons can use the width under both the
				// amount fields and the CHF units.
				getRightPanel().add(getDeductionRadioPanel(), gridBagConstraints18);
				GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				gridBagConstraints19.gridx = 0;
				gridBagConstraints19.gridy = 0;
				gridBagConstraints19.gridwidth = 3;
				gridBagConstraints19.fill = GridBagConstraints.BOTH;
				gridBagConstraints19.weightx = 1.0;
				// Only the top row has weighty here. Extra height goes to the hint panel, and the
				// amount and deduction rows stay at their preferred height below it.
				gridBagConstraints19.weighty = 1.0;
				gridBagConstraints19.insets = new Insets(0, 0, 6, 0);
				getRightPanel().add(getTopRightPanel(), gridBagConstraints19);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return rightPanel;
	}

	/**
	 * Holds the taxable value as an integer under model id TaxableCHF, while the gross return
	 * field below it accepts fractional amounts.
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setUpdateMode(3);
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}

	private IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			try {
				taxValueLabel = new IFLabel();
				taxValueLabel.setName("SteuerwertLabel");
				taxValueLabel.setText("Valore imponibile");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return taxValueLabel;
	}

	private IFLabel getDeductionLabel1() {
		if (deductionLabel1 == null) {
			try {
				deductionLabel1 = new IFLabel();
				deductionLabel1.setName("Verrechnungslabel1");
				deductionLabel1.setText("Deduzione imposta");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return deductionLabel1;
	}

	private IFLabel getDeductionLabel2() {
		if (deductionLabel2 == null) {
			try {
				deductionLabel2 = new IFLabel();
				deductionLabel2.setName("Verrechnungslabel2");
				deductionLabel2.setText("preventiva (IP)");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return deductionLabel2;
	}

	/**
	 * Binds the yes/no choice under model id Rubrik. The field is assigned before the nested
	 * getDeductionRadioPanel() calls that add the buttons.
	 */
	private IFRadioPanel getDeductionRadioPanel() {
		if (deductionRadioPanel == null) {
			deductionRadioPanel = new IFRadioPanel();
			deductionRadioPanel.setName("VerrechnungsRadioButtons");
			deductionRadioPanel.setValueType(0);
			deductionRadioPanel.setLayout(new GridBagLayout());
			deductionRadioPanel.setUpdateMode(3);
			deductionRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			getDeductionRadioPanel().add(getNoRadioButton(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			// Only the Si cell has weightx, so it absorbs the extra width, and No and Si stay
			// packed together at the left edge.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			getDeductionRadioPanel().add(getSiRadioButton(), gridBagConstraints);
		}
		return deductionRadioPanel;
	}

	/**
	 * Fills grid row 4 of leftPanel, which gets half of any extra height through its weighty.
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			try {
				middleLeftPanel = new JPanel();
				middleLeftPanel.setName("ZwischenPanelLinks");
				middleLeftPanel.setLayout(new GridBagLayout());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return middleLeftPanel;
	}

	/**
	 * Places the left panel in column 0 and the right panel in column 1. Both have weightx 1.0, so
	 * extra width is split evenly between them, with a 12 pixel gap before the right side.
	 */
	private void initComponents() {
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 0;
		// A gridheight of 7 matches the seven rows of the left panel, so the right panel can
		// stretch along the full height.
		gridBagConstraints12.gridheight = 7;
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.weighty = 1.0;
		gridBagConstraints12.insets = new Insets(0, 12, 0, 0);
		add(getRightPanel(), gridBagConstraints12);
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.fill = GridBagConstraints.BOTH;
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.weighty = 1.0;
		add(getLeftPanel(), gridBagConstraints13);
		getYearLabel().setText("2011");
		// Only the opening date receives the default year, set here after the field is created
		// through its getter.
		getAnfangField().setDefaultYear(2011);
		
		// The hint fonts are applied after layout, so they override whatever font the labels were
		// created with.
		getHinweisLabel1().setFont(PlatformUtils.getDefaultFont());
		getHinweisLabel2().setFont(PlatformUtils.getDefaultFont());
	}

	/** The securities list of 2012 checks its detail panels under this name. */
	public boolean validateInput() {
		// Delegates fully, so callers get the same error dialog and the same result as from
		// checkRequiredFields.
		return checkRequiredFields();
	}
}
