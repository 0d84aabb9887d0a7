/*
 * Builds a Swing input panel for one security entry and checks that its required fields are
 * filled. The panel has a left column for dates, quantity, value per unit, a participation
 * percentage and a free-text description, and a right column for the year, a read-only taxable
 * value, the gross return and a no/yes radio choice. Every component is created lazily by a
 * private getter that caches it in a field, and the container getters call the component getters
 * to fill themselves. initComponents runs from each constructor and pulls the whole tree into
 * existence through rightPanel() and leftPanel(). validateInput reads the two mandatory fields and
 * reports what is empty in one error dialog.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WVManuellSubTeilbesteuerungPrivat extends IFPanel implements WVManuellSubIfc {

	private static final long serialVersionUID = 824804265843790616L;
	
    /**
     * Each component field starts null and is set on the first call of the getter of the same
     * role; later calls return that same instance, so a component is placed in exactly one parent
     * even when several getters reach it.
     */
    private IFDateField buyDateField = null;
	private IFFloatField returnField = null;
	private IFLabel returnLabel = null;
	private IFTextArea detailsArea = null;
	private JLabel detailsLabel = null;
	private IFDateField sellDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel deductionPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFIntegerField taxableValueField = null;
	private IFLabel taxableValueLabel = null;
	private IFLabel taxDeductionLabel1 = null;
	private IFLabel taxDeductionLabel2 = null;
	private IFRadioPanel settlementRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JLabel yearLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField valueField = null;
	private IFLabel valueLabel = null;
	private IFFloatField nominalValueField = null;	
	private IFLabel quantityLabel = null;
	private JPanel rightFillPanel = null;	
	private JPanel datesPanel2 = null;
	private JPanel datesPanel = null;
	private JLabel buyDateLabel = null;
	private JLabel sellDateLabel = null;
	private JPanel quantityPanel = null;
	private JPanel valuePanel = null;
	private JPanel participationPanel = null;
	private IFLabel participationLabel = null;
	private JPanel participationFieldPanel = null;
	private IFIntegerField participationField = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubTeilbesteuerungPrivat() {
		super();
		// initComponents must run after super() so the panel exists before children are added; it
		// replaces whatever layout the superclass set with a GridBagLayout.
		initComponents();
	}

	/**
	 * Creates the panel with the given layout manager
	 */
	public WVManuellSubTeilbesteuerungPrivat(LayoutManager layout) {
		super(layout);
		// The layout passed in is set by super, then overwritten by initComponents, which installs
		// its own GridBagLayout.
		initComponents();
	}

	/**
	 * Creates the panel with the given layout manager and buffering strategy
	 */
	public WVManuellSubTeilbesteuerungPrivat(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		// As with the other constructors, the given layout does not survive initComponents; only
		// the buffering flag passed to super has lasting effect.
		initComponents();
	}

	/**
	 * Checks that the mandatory fields are filled in and shows an error dialog otherwise.
	 */
	public boolean validateInput() {
		// Collects every empty mandatory field before reporting, so the user sees one dialog
		// listing all problems rather than one per call; returns true only when both the quantity
		// field and the description area hold a value.
		boolean b = true;
        String sErrorMessage = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";
        // The message line uses the label's current text, so renaming quantityLabel changes what
        // the error dialog says; with both fields empty the message ends with two lines, "-
        // Quantità" and "- Società e descrizione titolo".
        if(nominalValueField().getValue() == null) {
          b = false;
          sErrorMessage += "\n- " + quantityLabel().getText();
        } 
        // Checked independently of the quantity test, so both failures can be appended to the same
        // message.
        if (detailsField().getValue() == null) {
            b = false;
            sErrorMessage += "\n- " + detailsLabel().getText();        	
        }
        // The dialog is shown only on failure; on success the method returns true without any UI
        // side effect.
        if (!b) {
            Alert.showErrorDialog(getParentDialog(), sErrorMessage);
        }
		return b;
	}
	
	/**
	 * This method initializes buyDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField buyDateField() {
		// Lazy creation: the field is configured once, and the name and model id set here are what
		// the shared field framework uses to find and bind this component.
		if (buyDateField == null) {
			buyDateField = new IFDateField();
			buyDateField.setName("AnfangField");
			buyDateField.setModelId("Buy");
			buyDateField.setUpdateMode(3);
			buyDateField.setColumns(0);
		}
		return buyDateField;
	}
	
	/**
	 * This method initializes buyDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel buyDateLabel() {
		if (buyDateLabel == null) {
			// Getters wrapped in try/catch log any Throwable through logError and then return the
			// field as it stands, which is null if the constructor itself failed.
			try {
				buyDateLabel = new JLabel();
				buyDateLabel.setName("AnfangLabel");
				buyDateLabel.setText("Data acquisto");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return buyDateLabel;
	}

	/**
	 * This method initializes returnField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField returnField() {
		if (returnField == null) {
			returnField = new IFFloatField();
			returnField.setName("BruttoertragField");
			returnField.setModelId("ReturnCHF");
			returnField.setUpdateMode(3);
			returnField.setColumns(8);
		}
		return returnField;
	}

	/**
	 * This method initializes returnLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel returnLabel() {
		if (returnLabel == null) {
			returnLabel = new IFLabel();
			returnLabel.setName("BruttoertragLabel");
			returnLabel.setText("Reddito lordo");
		}
		return returnLabel;
	}


	/**
	 * This method initializes detailsArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea detailsField() {
		if (detailsArea == null) {
			detailsArea = new IFTextArea();
			detailsArea.setName("DetailsField");
			// Line wrapping at word boundaries, together with the horizontal scrollbar policy on
			// the enclosing scroll pane, keeps long descriptions growing downward instead of
			// sideways.
			detailsArea.setLineWrap(true);
			detailsArea.setWrapStyleWord(true);
			// Marked mandatory here, and validateInput separately checks it for null; both apply
			// to this one area.
			detailsArea.setMandatory(true);
			detailsArea.setColumns(30);
			detailsArea.setRawValue(true);
			detailsArea.setRows(2);
			// Bound to model id "ValorInfo"; the participation field, the quantity field and this
			// area all write to different model elements.
			detailsArea.setModelId("ValorInfo");
			detailsArea.setUpdateMode(3);
			detailsArea.setBounds(0, 0, 160, 120);
		}
		return detailsArea;
	}

	/**
	 * This method initializes detailsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel detailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Società e descrizione titolo");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes sellDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField sellDateField() {
		if (sellDateField == null) {
			sellDateField = new IFDateField();
			sellDateField.setName("EndeField");
			sellDateField.setUpdateMode(3);
			sellDateField.setModelId("Sell");
			sellDateField.setColumns(0);
		}
		return sellDateField;
	}

	/**
	 * This method initializes sellDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel sellDateLabel() {
		if (sellDateLabel == null) {
			sellDateLabel = new JLabel();
			sellDateLabel.setName("EndeLabel");
			sellDateLabel.setText("Data vendita");
		}
		return sellDateLabel;
	}

	/**
	 * This method initializes noButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton noButton() {
		if (noButton == null) {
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
	private IFRadioButton yesButton() {
		if (yesButton == null) {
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
	private JLabel yearLabel() {
		if (yearLabel == null) {
			yearLabel = new JLabel();
			yearLabel.setName("JahrLabel");
			// The year shown here matches the upper limit passed to setMaxYear for both date
			// fields in initComponents, so the two must be changed together.
			yearLabel.setText("2012");
			yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return yearLabel;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel chfLabel() {
		if (chfLabel == null) {
			try {
				chfLabel = new JLabel();
				chfLabel.setName("JLabel");
				chfLabel.setText("CHF");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return chfLabel;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel chfLabel2() {
		if (chfLabel2 == null) {
			try {
				chfLabel2 = new JLabel();
				chfLabel2.setName("JLabel5");
				chfLabel2.setText("CHF");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return chfLabel2;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel datesPanel() {
		if (datesPanel == null) {
			try {
				datesPanel = new JPanel();
				datesPanel.setName("JPanel");
				datesPanel.setLayout(datesPanelLayout());
				// GridLayout ignores the string constraint, so placement follows add order: the
				// buy-date label lands in the left cell and the sell-date label in the right one.
				datesPanel().add(buyDateLabel(), buyDateLabel().getName());
				datesPanel().add(sellDateLabel(), sellDateLabel().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return datesPanel;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel datesPanel2() {
		if (datesPanel2 == null) {
			try {
				datesPanel2 = new JPanel();
				datesPanel2.setName("JPanel2");
				datesPanel2.setLayout(datesPanel2Layout());
				// Uses the same 1x2 grid with a 4-pixel gap as the label row, so each date field
				// lines up under its label in the row above.
				datesPanel2().add(buyDateField(), buyDateField().getName());
				datesPanel2().add(sellDateField(), sellDateField().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return datesPanel2;
	}

	/**
	 * This method initializes datesPanel2Layout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout datesPanel2Layout() {
		GridLayout datesPanel2Layout = null;
		try {
			// One row, two columns, 4-pixel horizontal gap; each call returns a new layout, so the
			// two date panels never share an instance.
			datesPanel2Layout = new GridLayout(1, 2);
			datesPanel2Layout.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return datesPanel2Layout;
	}

	/**
	 * This method initializes deductionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel deductionPanel() {
		if (deductionPanel == null) {
			try {
				deductionPanel = new JPanel();
				deductionPanel.setName("JPanel3");
				deductionPanel.setLayout(deductionPanelLayout());
				deductionPanel().add(taxDeductionLabel1(), taxDeductionLabel1().getName());
				deductionPanel().add(taxDeductionLabel2(), taxDeductionLabel2().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return deductionPanel;
	}

	/**
	 * This method initializes deductionPanelLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout deductionPanelLayout() {
		GridLayout dpl = null;
		try {
			dpl = new GridLayout();
			// Default GridLayout has one row and zero columns; raising rows to 2 stacks the two
			// caption labels vertically, splitting the caption over two lines.
			dpl.setRows(2);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return dpl;
	}
	
	/**
	 * This method initializes datesPanelLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout datesPanelLayout() {
		GridLayout dpl = null;
		try {
			dpl = new GridLayout(1, 2);
			dpl.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return dpl;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane detailsScrollPane() {
		if (detailsScrollPane == null) {
			try {
				detailsScrollPane = new JScrollPane();
				detailsScrollPane.setName("JScrollPane1");
				// 31 is the Swing constant for HORIZONTAL_SCROLLBAR_NEVER, which relies on the
				// text area's line wrapping to keep text visible.
				detailsScrollPane.setHorizontalScrollBarPolicy(31);
				// Calls detailsField(), so the text area is created here if it did not yet exist
				// and becomes the scroll pane's only view.
				detailsScrollPane().setViewportView(detailsField());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes valueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField valueField() {
		if (valueField == null) {
			valueField = new IFFloatField();
			valueField.setName("KurswertField");
			valueField.setMaxFractionDigits(3);
			// Writes to model id "UnitTaxable", the same element WVUnitTypeLabel listens to when
			// it is given a TIWVData model.
			valueField.setModelId("UnitTaxable");
			valueField.setUpdateMode(3);
			valueField.setColumns(8);
		}
		return valueField;
	}

	/**
	 * This method initializes valueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel valueLabel() {
		if (valueLabel == null) {
			try {
				valueLabel = new IFLabel();
				valueLabel.setName("KurswertLabel");
				valueLabel.setText("Valore imponibile per titolo");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return valueLabel;
	}

	/**
	 * This method initializes nominalValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField nominalValueField() {
		if (nominalValueField == null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			// Bound to model id "Amount" and the first field checked by validateInput.
			nominalValueField.setMandatory(true);
			nominalValueField.setUpdateMode(3);
			nominalValueField.setModelId("Amount");
			nominalValueField.setColumns(8);
		}
		return nominalValueField;
	}

	/**
	 * This method initializes quantityLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel quantityLabel() {
		if (quantityLabel == null) {
			quantityLabel = new IFLabel();
			quantityLabel.setName("NennwertLabel");
			quantityLabel.setText("Quantità");
		}
		return quantityLabel;
	}

	/**
	 * This method initializes PanelLinks
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel leftPanel() {
		if (leftPanel == null) {
			// Grid rows of this panel from top to bottom: 2 date labels (with a 40-pixel top gap),
			// 3 date fields, 4 quantity, 5 value per unit, 6 participation, 7 an empty spacer
			// panel, 8 the description label, 9 the description scroll pane.
			java.awt.GridBagConstraints ccc21 = new GridBagConstraints();
			ccc21.gridx = 1;
			ccc21.fill = GridBagConstraints.HORIZONTAL;
			// Rows 4 to 6 sit only in column 1, while the spanning rows occupy columns 0 and 1.
			ccc21.gridy = 6;
			java.awt.GridBagConstraints ccc11 = new GridBagConstraints();
			ccc11.gridx = 1;
			ccc11.fill = GridBagConstraints.HORIZONTAL;
			ccc11.gridy = 5;
			java.awt.GridBagConstraints ccc10 = new GridBagConstraints();
			ccc10.gridx = 1;
			ccc10.fill = GridBagConstraints.HORIZONTAL;
			ccc10.gridy = 4;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints ccc = new java.awt.GridBagConstraints();
			ccc.gridx = 0;
			ccc.gridy = 7;
			ccc.gridwidth = 2;
			ccc.fill = GridBagConstraints.BOTH;
			// The spacer in row 7 and the description pane in row 9 both carry weighty 2.0, so
			// spare vertical space is split evenly between them and the description area grows
			// with the window.
			ccc.weighty = 2.0D;
			ccc.insets = new java.awt.Insets(0, 0, 3, 0);
			java.awt.GridBagConstraints cc = new java.awt.GridBagConstraints();
			cc.gridx = 0;
			cc.gridy = 8;
			cc.gridwidth = 2;
			cc.fill = GridBagConstraints.HORIZONTAL;
			cc.weightx = 1.0D;
			cc.insets = new java.awt.Insets(0, 0, 1, 0);
			java.awt.GridBagConstraints gridBagConstraintsDetails = new java.awt.GridBagConstraints();
			gridBagConstraintsDetails.gridx = 0;
			gridBagConstraintsDetails.gridy = 9;
			gridBagConstraintsDetails.gridwidth = 2;
			gridBagConstraintsDetails.fill = GridBagConstraints.BOTH;
			gridBagConstraintsDetails.weighty = 2.0D;
			java.awt.GridBagConstraints gridBagConstraintsdP2 = new java.awt.GridBagConstraints();
			gridBagConstraintsdP2.gridx = 0;
			gridBagConstraintsdP2.gridy = 3;
			gridBagConstraintsdP2.gridwidth = 2;
			gridBagConstraintsdP2.fill = GridBagConstraints.BOTH;
			gridBagConstraintsdP2.weightx = 1.0D;
			gridBagConstraintsdP2.insets = new java.awt.Insets(0, 0, 3, 0);

			java.awt.GridBagConstraints gridBagConstraintsdP = new java.awt.GridBagConstraints();
			gridBagConstraintsdP.gridx = 0;
			gridBagConstraintsdP.gridy = 2;
			gridBagConstraintsdP.gridwidth = 2;
			gridBagConstraintsdP.fill = GridBagConstraints.BOTH;
			gridBagConstraintsdP.weightx = 1.0D;
			// The 40-pixel top inset pushes the date rows down so the left column starts lower
			// than the right panel's first row.
			gridBagConstraintsdP.insets = new java.awt.Insets(40, 0, 1, 0);

			// Add order does not matter for GridBagLayout; each child's position comes from its
			// constraints object.
			leftPanel.add(leftIntermediatePanel(), ccc);
			leftPanel.add(detailsLabel(), cc);
			leftPanel.add(detailsScrollPane(), gridBagConstraintsDetails);
			leftPanel().add(datesPanel2(), gridBagConstraintsdP2);
			leftPanel().add(datesPanel(), gridBagConstraintsdP);
			leftPanel.add(quantityPanel(), ccc10);
			leftPanel.add(valuePanel(), ccc11);
			leftPanel.add(participationPanel(), ccc21);
		}
		return leftPanel;
	}

	/**
	 * This method initializes PanelObenRechts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel topRightPanel() {
		if (topRightPanel == null) {
			try {
				// The filler sits in row 3, spans three columns and takes all spare space, with
				// 4-pixel insets on every side.
				java.awt.GridBagConstraints rfpc = new java.awt.GridBagConstraints();
				rfpc.gridx = 0;
				rfpc.gridy = 3;
				rfpc.fill = GridBagConstraints.BOTH;
				rfpc.weightx = 1.0D;
				rfpc.weighty = 1.0D;
				rfpc.gridwidth = 3;
				rfpc.insets = new Insets(4, 4, 4, 4);
				topRightPanel = new JPanel();
				topRightPanel.setName("PanelObenRechts");
				topRightPanel.setLayout(new GridBagLayout());
				topRightPanel.add(rightFillPanel(), rfpc);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return topRightPanel;
	}

	/**
	 * This method initializes PanelRechts
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel rightPanel() {
		if (rightPanel == null) {
			try {
				// Grid of the right panel: row 0 the filler block across three columns, row 1 the
				// year label in column 1, row 2 taxable value label, field and CHF, row 3 return
				// label, field and CHF, row 4 the two-line deduction caption in column 0 and the
				// radio buttons across columns 1 and 2.
				java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 2;
				gridBagConstraints12.gridy = 2;
				gridBagConstraints12.insets = new java.awt.Insets(0, 4, 4, 0);
				java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 1;
				gridBagConstraints6.gridy = 1;
				gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints6.weightx = 1.0D;
				gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 0);
				java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 2;
				gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 4);

				java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 1;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
				java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 3;
				gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
				java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.gridy = 3;
				gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.insets = new java.awt.Insets(0, 0, 4, 0);
				java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 3;
				gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 0);
				java.awt.GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
				gridBagConstraints0.gridx = 0;
				gridBagConstraints0.gridy = 4;
				gridBagConstraints0.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints0.anchor = GridBagConstraints.WEST;
				gridBagConstraints0.insets = new java.awt.Insets(0, 0, 0, 4);
				java.awt.GridBagConstraints gridBagConstraintsob = new GridBagConstraints();
				gridBagConstraintsob.gridx = 0;
				gridBagConstraintsob.gridy = 0;
				gridBagConstraintsob.gridwidth = 3;
				gridBagConstraintsob.fill = GridBagConstraints.BOTH;
				gridBagConstraintsob.weightx = 1.0D;
				// Only row 0 has a non-zero weighty, so all extra height collects above the data
				// rows and pushes them to the bottom of the right panel.
				gridBagConstraintsob.weighty = 1.0D;
				gridBagConstraintsob.insets = new java.awt.Insets(0, 0, 6, 0);
				java.awt.GridBagConstraints gridBagConstraintsrsrb = new GridBagConstraints();
				gridBagConstraintsrsrb.gridx = 1;
				gridBagConstraintsrsrb.gridy = 4;
				gridBagConstraintsrsrb.gridwidth = 2;
				gridBagConstraintsrsrb.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraintsrsrb.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraintsrsrb.weightx = 1.0D;
				gridBagConstraintsrsrb.weighty = 0.0D;
				gridBagConstraintsrsrb.insets = new java.awt.Insets(2, 0, 0, 0);
				rightPanel = new JPanel();
				rightPanel.setName("PanelRechts");
				rightPanel.setLayout(new GridBagLayout());
				rightPanel().add(chfLabel2(), gridBagConstraints12);
				rightPanel().add(yearLabel(), gridBagConstraints6);
				rightPanel().add(taxableValueLabel(), gridBagConstraints5);
				rightPanel().add(taxableValueField(), gridBagConstraints4);
				rightPanel().add(returnLabel(), gridBagConstraints3);
				rightPanel().add(returnField(), gridBagConstraints2);
				rightPanel().add(chfLabel(), gridBagConstraints1);
				rightPanel().add(deductionPanel(), gridBagConstraints0);
				rightPanel().add(settlementRadioPanel(), gridBagConstraintsrsrb);
				// The filler is added last, but its constraints still place it in row 0.
				rightPanel().add(topRightPanel(), gridBagConstraintsob);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rightPanel;
	}

	/**
	 * This method initializes RechtsFuellPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel rightFillPanel() {
		if (rightFillPanel == null) {
			try {
				rightFillPanel = new JPanel();
				rightFillPanel.setName("RechtsFuellPanel");
				// A null layout with no children gives an empty area whose size comes only from
				// the grid cell it fills.
				rightFillPanel.setLayout(null);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rightFillPanel;
	}

	/**
	 * This method initializes taxableValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField taxableValueField() {
		if (taxableValueField == null) {
			taxableValueField = new IFIntegerField();
			taxableValueField.setName("SteuerwertField");
			// Display only: the user cannot type here, and it uses update mode 6 where the
			// editable fields in this panel use 3.
			taxableValueField.setEditable(false);
			taxableValueField.setUpdateMode(6);
			taxableValueField.setModelId("TaxableCHF");
			taxableValueField.setColumns(8);
		}
		return taxableValueField;
	}

	/**
	 * This method initializes taxableValueLabel
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel taxableValueLabel() {
		if (taxableValueLabel == null) {
			try {
				taxableValueLabel = new IFLabel();
				taxableValueLabel.setName("SteuerwertLabel");
				taxableValueLabel.setText("Valore imponibile");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return taxableValueLabel;
	}

	/**
	 * This method initializes taxDeductionLabel1
	 * 	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel taxDeductionLabel1() {
		if (taxDeductionLabel1 == null) {
			try {
				taxDeductionLabel1 = new IFLabel();
				taxDeductionLabel1.setName("Verrechnungslabel1");
				taxDeductionLabel1.setText("Deduzione imposta");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return taxDeductionLabel1;
	}

	/**
	 * This method initializes taxDeductionLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel taxDeductionLabel2() {
		if (taxDeductionLabel2 == null) {
			try {
				taxDeductionLabel2 = new IFLabel();
				taxDeductionLabel2.setName("Verrechnungslabel2");
				taxDeductionLabel2.setText("preventiva (IP)");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return taxDeductionLabel2;
	}	
	
	/**
	 * This method initializes VerrechnungsRadioButtons
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel settlementRadioPanel() {
		if (settlementRadioPanel == null) {
			settlementRadioPanel = new IFRadioPanel();
			settlementRadioPanel.setName("VerrechnungsRadioButtons");
			settlementRadioPanel.setValueType(0);
			// The radio panel gets its own GridBagLayout so the two buttons can be placed with
			// explicit constraints.
			settlementRadioPanel.setLayout(new GridBagLayout());
			settlementRadioPanel.setUpdateMode(3);
			// The selected button's value is stored under model id "Rubrik"; value type 0 and
			// update mode 3 are passed to the radio panel as they stand.
			settlementRadioPanel.setModelId("Rubrik");
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new java.awt.Insets(0, 4, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			// The yes button's cell takes all spare width, so both buttons stay packed at the left
			// with 4-pixel gaps.
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new java.awt.Insets(0, 4, 0, 0);
			// No button goes in column 0 and yes in column 1, so "No" is shown first.
			settlementRadioPanel().add(noButton(), gridBagConstraints10);
			settlementRadioPanel().add(yesButton(), gridBagConstraints9);
		}
		return settlementRadioPanel;
	}

	/**
	 * This method initializes ZwischenPanelLinks
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel leftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			try {
				leftIntermediatePanel = new JPanel();
				leftIntermediatePanel.setName("ZwischenPanelLinks");
				GridBagLayout ziplgbl = new GridBagLayout();
				// The panel has a layout but no children; in leftPanel it fills row 7 and, with
				// its weighty, takes part of the spare height.
				leftIntermediatePanel.setLayout(ziplgbl);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return leftIntermediatePanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initComponents() {
		// The name set here is what the field framework sees for this panel.
		setName("WVManuellSubKonti");
		setLayout(new java.awt.GridBagLayout());
		// setSize gives an initial size of 573 by 314; once the panel sits in a parent whose
		// layout manager sizes it, that parent's layout decides.
		this.setSize(573, 314);
		java.awt.GridBagConstraints gridBagConstraintsPLR = new java.awt.GridBagConstraints();
		gridBagConstraintsPLR.gridx = 1;
		gridBagConstraintsPLR.gridy = 0;
		// The right panel spans seven rows in column 1, while the left panel occupies row 0 of
		// column 0; both have weightx 1.0, so spare width is split evenly.
		gridBagConstraintsPLR.gridheight = 7;
		gridBagConstraintsPLR.fill = GridBagConstraints.BOTH;
		gridBagConstraintsPLR.weightx = 1.0D;
		gridBagConstraintsPLR.weighty = 1.0D;
		// The 12-pixel left inset is the only gap between the left and right columns.
		gridBagConstraintsPLR.insets = new java.awt.Insets(0, 12, 0, 0);
		this.add(rightPanel(), gridBagConstraintsPLR);
		java.awt.GridBagConstraints gridBagConstraintsPL = new java.awt.GridBagConstraints();
		gridBagConstraintsPL.gridx = 0;
		gridBagConstraintsPL.gridy = 0;
		gridBagConstraintsPL.fill = GridBagConstraints.BOTH;
		gridBagConstraintsPL.weightx = 1.0D;
		gridBagConstraintsPL.weighty = 1.0D;
		this.add(leftPanel(), gridBagConstraintsPL);
        // Called after both panels are built, so these getters return the date fields already
        // placed in datesPanel2 rather than creating new ones.
        buyDateField().setMaxYear(2012);
        sellDateField().setMaxYear(2012);
	}
	private JPanel quantityPanel() {
		if(quantityPanel == null) {
			// One row, two equal cells with a 4-pixel gap: label on the left, quantity field on
			// the right.
			GridLayout layout = new GridLayout(1,2);
			layout.setHgap(4);
			quantityPanel = new JPanel();
			quantityPanel.setLayout(layout);
			quantityPanel.setName("JPanel2");
			quantityPanel.add(quantityLabel(), null);
			quantityPanel.add(nominalValueField(), null);
		}
		return quantityPanel;
	}
	private JPanel valuePanel() {
		if(valuePanel == null) {
			// Same 1x2 arrangement as the quantity row, so the two rows' labels and fields align
			// vertically.
			GridLayout layout = new GridLayout(1,2);
			layout.setHgap(4);
			valuePanel = new JPanel();
			valuePanel.setLayout(layout);
			valuePanel.setName("JPanel2");
			valuePanel.add(valueLabel(), null);
			valuePanel.add(valueField(), null);
		}
		return valuePanel;
	}
	/**
	 * Panel mit Teilbesteuerungslabel und Feld für die Quote
	 * @return JPanel
	 */
	private JPanel participationPanel() {
		if(participationPanel == null) {
			// With one row set, two children end up side by side: the label and the field panel.
			GridLayout layout = new GridLayout();
			layout.setRows(1);
			layout.setHgap(4);
			layout.setColumns(3);
			// The label is created inline each time this panel is first built, rather than through
			// its own lazy getter; the field check above keeps that to one creation.
			participationLabel = new IFLabel();
			participationLabel.setText("Quota di partecipazione in %");
			participationPanel = new JPanel();
			participationPanel.setLayout(layout);
			participationPanel.add(participationLabel, null);
			participationPanel.add(participationFieldPanel(), null);
		}
		return participationPanel;
	}
	
	private JPanel participationFieldPanel() {
		if(participationFieldPanel == null) {
			java.awt.GridBagConstraints gridBagConstraintspfp = new GridBagConstraints();
			// Fill NONE with anchor WEST and weightx 1.0 keeps the integer field at its preferred
			// four-column width, left-aligned, instead of stretching it across the cell.
			gridBagConstraintspfp.fill = GridBagConstraints.NONE;
			gridBagConstraintspfp.anchor = GridBagConstraints.WEST;
			gridBagConstraintspfp.weightx = 1.0D;
			participationFieldPanel = new JPanel();
			participationFieldPanel.setLayout(new GridBagLayout());
			
			participationFieldPanel.add(participationField(), gridBagConstraintspfp);
		}
		return participationFieldPanel;
	}
	private IFIntegerField participationField() {
		if(participationField == null) {
			participationField = new IFIntegerField();
			participationField.setColumns(4);
			participationField.setUpdateMode(3);
			// The percentage is bound to model id "ValorNumber" with the same update mode 3 as the
			// other editable fields.
			participationField.setModelId("ValorNumber");
		}
		return participationField;
	}
}
