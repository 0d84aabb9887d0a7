/*
 * Builds a panel for entering one account entry by hand and checks that its two mandatory inputs
 * are filled before saving. Each component is created lazily by its own getter and cached in a
 * field, so the layout getters can call the same getters many times and get the same instance
 * back. The constructors call initialize(), which builds the whole tree once. The left column
 * holds the account number, a closed-in-year check box and a wrapping details text area. The right
 * column holds an integer taxable value and a decimal gross return, each followed by a CHF label,
 * plus a No/Si choice. checkRequiredFields() reads the number and details fields directly and
 * reports every missing one in a single dialog.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFloatField;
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
import javax.swing.SwingConstants;

/**
 * GUI f√ºr manuelles Bearbeiten von Valoren
 */
public class WVManuellSubKonti extends IFPanel implements WVManuellSubIfc {
	

	private static final long serialVersionUID = -5735339648943743935L;
	/**
	 * Every component field stays null until its getter runs for the first time; after that the
	 * getter hands out the cached instance.
	 */
	private IFFloatField ivjBruttoertragField = null;
	private IFLabel ivjBruttoertragLabel = null;
	private IFTextArea ivjDetailsField = null;
	private JLabel ivjDetailsLabel = null;
	private IFRadioButton ivjNoButton = null;
	private IFRadioButton ivjSiButton = null;
    private JLabel ivjChfLabel = null;
    private JLabel ivjChfLabel5 = null;
	private JPanel ivjJPanel3 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private IFTextField ivjNummerField = null;
	private JLabel ivjNummerLabel = null;
	private IFIntegerField ivjSteuerwertField = null;
	private IFLabel ivjSteuerwertLabel = null;
	private IFLabel ivjVerrechnungslabel1 = null;
	private IFLabel ivjVerrechnungslabel2 = null;
	private IFRadioPanel ivjVerrechnungsRadioButtons = null;

	private JPanel ivjZwischenPanelLinks = null;
	private JLabel ivjJahrLabel = null;
	private JPanel ivjJPanelRechts = null;
	private JPanel ivjJPanelObenRechts = null;
	private JPanel ivjPanelLinks = null;
	private JPanel ivjJPanel1 = null;
	private IFCheckBox ivjEstintoCheckBox = null;
	
	public WVManuellSubKonti() {
		super();
		initialize();
	}
	
	/**
	 * The layout passed to super here is replaced by the GridBagLayout that initialize() sets, so
	 * all three constructors end up with the same layout.
	 */
	public WVManuellSubKonti(LayoutManager layout) {
		super(layout);
		initialize();
	}
	
	public WVManuellSubKonti(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	
	/**
	 * Checks both mandatory fields before deciding, so the message names every missing input
	 * rather than stopping at the first. For example, if both getValue() calls return null, the
	 * dialog text is the header plus "\n- Numero conto" and "\n- Banca o istituto". The method
	 * returns false and shows the dialog only when at least one is missing.
	 */
	public boolean checkRequiredFields() {
		String errorMsg = "Per salvare queste entrate sono necessari i dati seguenti:";
		boolean result = true;
		
		// The bullet text is read from the label that belongs to the field, so renaming a label
		// also changes the error message.
		if (getNummerField().getValue() == null) {
			errorMsg += "\n- " + getNummerLabel().getText();
			result = false;
		}
		if (getDetailsField().getValue() == null) {
			errorMsg += "\n- " + getDetailsLabel().getText();
			result = false;
		}
		
		if (!result) {
			// The error dialog is opened on getParentDialog(), so it appears over the dialog that
			// contains this panel rather than without an owner.
			Alert.showErrorDialog(getParentDialog(), errorMsg);
		}
		
		return result;
	}
	/**
	 * Return the BruttoertragField property value.
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getBruttoertragField() {
		// The field is tagged with model id "ReturnCHF" and is 8 columns wide, the same width as
		// the taxable-value field, so the two amounts line up in the right column.
		if (ivjBruttoertragField == null) {
			ivjBruttoertragField = new com.calbetra.swing.IFFloatField();
			ivjBruttoertragField.setName("BruttoertragField");
			ivjBruttoertragField.setModelId("ReturnCHF");
			ivjBruttoertragField.setUpdateMode(3);
			ivjBruttoertragField.setColumns(8);
		}
		return ivjBruttoertragField;
	}
	/**
	 * Return the BruttoertragLabel property value.
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getBruttoertragLabel() {
		if (ivjBruttoertragLabel == null) {
			// A failure while the label is being built is passed to logError instead of being
			// thrown, so the panel can still be built without this label.
			try {
				ivjBruttoertragLabel = new com.calbetra.swing.IFLabel();
				ivjBruttoertragLabel.setName("BruttoertragLabel");
				ivjBruttoertragLabel.setText("Reddito lordo");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjBruttoertragLabel;
	}
	/**
	 * Return the DetailsField property value.
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsField() {
		// The details area is mandatory, wraps at word boundaries, and is sized to 30 columns by 2
		// rows. It is tagged "ValorInfo" and is placed inside a scroll pane that has no horizontal
		// scroll bar, so long text wraps instead of widening the panel.
		if (ivjDetailsField == null) {
			ivjDetailsField = new com.calbetra.swing.IFTextArea();
			ivjDetailsField.setName("DetailsField");
			ivjDetailsField.setLineWrap(true);
			ivjDetailsField.setWrapStyleWord(true);
			ivjDetailsField.setMandatory(true);
			ivjDetailsField.setColumns(30);
            ivjDetailsField.setRawValue(true);
			ivjDetailsField.setRows(2);
			ivjDetailsField.setModelId("ValorInfo");
			ivjDetailsField.setUpdateMode(3);
			ivjDetailsField.setBounds(0, 0, 160, 120);
		}
		return ivjDetailsField;
	}
	/**
	 * Return the DetailsLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDetailsLabel() {
		if (ivjDetailsLabel == null) {
			try {
				ivjDetailsLabel = new javax.swing.JLabel();
				ivjDetailsLabel.setName("DetailsLabel");
				ivjDetailsLabel.setText("Banca o istituto");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjDetailsLabel;
	}
	/**
	 * Return the NoButton property value.
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoButton() {
		if (ivjNoButton == null) {
			ivjNoButton = new com.calbetra.swing.IFRadioButton();
			ivjNoButton.setName("IFRadioButton1");
			ivjNoButton.setText("No");
		}
		return ivjNoButton;
	}
	/**
	 * Return the SiButton property value.
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getSiButton() {
		if (ivjSiButton == null) {
			ivjSiButton = new com.calbetra.swing.IFRadioButton();
			ivjSiButton.setName("IFRadioButton2");
			ivjSiButton.setText("Si");
		}
		return ivjSiButton;
	}
	/**
	 * The text "2011" set here is set again at the end of initialize().
	 */
	private javax.swing.JLabel getJahrLabel() {
		if (ivjJahrLabel == null) {
			try {
				ivjJahrLabel = new javax.swing.JLabel();
				ivjJahrLabel.setName("JahrLabel");
				ivjJahrLabel.setText("2011");
				ivjJahrLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjJahrLabel;
	}
	private javax.swing.JLabel getChfLabel() {
		if (ivjChfLabel == null) {
			try {
				ivjChfLabel = new javax.swing.JLabel();
				ivjChfLabel.setName("JLabel");
				ivjChfLabel.setText("CHF");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjChfLabel;
	}
    private javax.swing.JLabel getChfLabel5() {
		if (ivjChfLabel5 == null) {
			try {
				ivjChfLabel5 = new javax.swing.JLabel();
				ivjChfLabel5.setName("JLabel5");
				ivjChfLabel5.setText("CHF");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjChfLabel5;
	}
	/**
	 * Holds only the check box, so GridLayout(1, 2) works out its column count from the component
	 * count. One row and one component give a single column, so the check box takes up the full
	 * width and the 4-pixel gap has no effect.
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1Layout());
			ivjJPanel1.add(getEstintoCheckBox(), null);
		}
		return ivjJPanel1;
	}
	private GridLayout getJPanel1Layout() {
		GridLayout result = null;
		try {
			result = new GridLayout(1, 2);
			result.setHgap(4);
		} catch (Throwable e) {
			logError(e);
		}
		return result;
	}
	/**
	 * The calls to getJPanel3() inside this method return the field that was just assigned, so
	 * they do not recurse.
	 */
	private javax.swing.JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new javax.swing.JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(getJPanel3Layout());
				// Each label is added with its own name as the constraint. GridLayout does not use
				// that constraint, so the labels' order comes only from the order in which they
				// are added.
				getJPanel3().add(getVerrechnungslabel1(), getVerrechnungslabel1().getName());
				getJPanel3().add(getVerrechnungslabel2(), getVerrechnungslabel2().getName());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjJPanel3;
	}
	/**
	 * GridLayout() starts with one row and no set column count. Setting 2 rows with two labels
	 * gives one column, so the tax-deduction text is split over two stacked lines.
	 */
	private GridLayout getJPanel3Layout() {
		GridLayout result = null;
		try {
			result = new GridLayout();
			result.setRows(2);
		} catch (Throwable e) {
			logError(e);
		}
		return result;
	}
	/**
	 * Return the JScrollPane1 property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		// The getJScrollPane1() call inside this method returns the instance already stored in the
		// field. The details area becomes the viewport view, so the area is part of the layout
		// only through this scroll pane.
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				getJScrollPane1().setViewportView(getDetailsField());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjJScrollPane1;
	}
	/**
	 * Return the NummerField property value.
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNummerField() {
		if (ivjNummerField == null) {
			ivjNummerField = new com.calbetra.swing.IFTextField();
			ivjNummerField.setName("NummerField");
			ivjNummerField.setModelId("ValorNumber");
			ivjNummerField.setUpdateMode(3);
			ivjNummerField.setMandatory(true);
		}
		return ivjNummerField;
	}
	/**
	 * Return the NummerLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNummerLabel() {
		if (ivjNummerLabel == null) {
			try {
				ivjNummerLabel = new javax.swing.JLabel();
				ivjNummerLabel.setName("NummerLabel");
				ivjNummerLabel.setText("Numero conto");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjNummerLabel;
	}
	/**
	 * Return the PanelLinks property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelLinks() {
		// Rows are placed by gridy, not by the order of the add calls: the label is row 0, the
		// field is row 1, the check box is row 3, the spacer is row 4, the details label is row 5
		// and the scroll pane is row 6. Row 2 holds no component, so GridBagLayout gives it no
		// height.
		if (ivjPanelLinks == null) {
			ivjPanelLinks = new javax.swing.JPanel();
			ivjPanelLinks.setName("PanelLinks");
			ivjPanelLinks.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintsNummerLabel = new java.awt.GridBagConstraints();
			constraintsNummerLabel.gridx = 0;
			constraintsNummerLabel.gridy = 0;
			constraintsNummerLabel.gridwidth = 2;
			constraintsNummerLabel.fill = GridBagConstraints.HORIZONTAL;
			// With anchor SOUTH, the label stays just above the number field when its cell is
			// taller than the label.
			constraintsNummerLabel.anchor = GridBagConstraints.SOUTH;
			constraintsNummerLabel.weightx = 1.0;
			constraintsNummerLabel.insets = new java.awt.Insets(0, 0, 1, 0);
			ivjPanelLinks.add(getNummerLabel(), constraintsNummerLabel);

			java.awt.GridBagConstraints constraintsNummerField = new java.awt.GridBagConstraints();
			constraintsNummerField.gridx = 0;
			constraintsNummerField.gridy = 1;
			constraintsNummerField.gridwidth = 2;
			constraintsNummerField.fill = GridBagConstraints.HORIZONTAL;
			constraintsNummerField.weightx = 1.0;
			constraintsNummerField.insets = new java.awt.Insets(0, 0, 3, 0);
			ivjPanelLinks.add(getNummerField(), constraintsNummerField);

			// The spacer panel at row 4 has no children. Its weighty of 2 matches the weighty of
			// the scroll pane, so any extra height is split evenly between the gap and the details
			// area.
			java.awt.GridBagConstraints constraintsZwischenPanelLinks = new java.awt.GridBagConstraints();
			constraintsZwischenPanelLinks.gridx = 0;
			constraintsZwischenPanelLinks.gridy = 4;
			constraintsZwischenPanelLinks.gridwidth = 2;
			constraintsZwischenPanelLinks.fill = GridBagConstraints.BOTH;
			constraintsZwischenPanelLinks.weighty = 2;
			constraintsZwischenPanelLinks.insets = new java.awt.Insets(0, 0, 3, 0);
			ivjPanelLinks.add(getZwischenPanelLinks(), constraintsZwischenPanelLinks);

			java.awt.GridBagConstraints constraintsDetailsLabel = new java.awt.GridBagConstraints();
			constraintsDetailsLabel.gridx = 0;
			constraintsDetailsLabel.gridy = 5;
			constraintsDetailsLabel.gridwidth = 2;
			constraintsDetailsLabel.fill = GridBagConstraints.HORIZONTAL;
			constraintsDetailsLabel.weightx = 1.0;
			constraintsDetailsLabel.insets = new java.awt.Insets(0, 0, 1, 0);
			ivjPanelLinks.add(getDetailsLabel(), constraintsDetailsLabel);

			// The scroll pane has no weightx, but the other rows' weightx of 1.0 already lets this
			// single column grow, and fill BOTH stretches the scroll pane to fill it.
			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 6;
			constraintsJScrollPane1.gridwidth = 2;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.weighty = 2;
			ivjPanelLinks.add(getJScrollPane1(), constraintsJScrollPane1);

			// The check box panel is added last but placed at row 3, between the number field and
			// the spacer.
			java.awt.GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.gridx = 0;
			constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(0, 0, 3, 0);
			ivjPanelLinks.add(getJPanel1(), constraintsJPanel1);
		}
		return ivjPanelLinks;
	}
	/**
	 * Return the PanelObenRechts property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelObenRechts() {
		// The panel has a layout but no children. In the right column it only takes up space.
		if (ivjJPanelObenRechts == null) {
			try {
				ivjJPanelObenRechts = new javax.swing.JPanel();
				ivjJPanelObenRechts.setName("PanelObenRechts");
				ivjJPanelObenRechts.setLayout(new java.awt.GridBagLayout());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjJPanelObenRechts;
	}
	/**
	 * Return the PanelRechts property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelRechts() {
		// The panel is a three-column grid: labels in column 0, input fields in column 1 and CHF
		// units in column 2. The getPanelRechts() calls inside this method return the field
		// assigned on the first line.
		if (ivjJPanelRechts == null) {
			try {
				ivjJPanelRechts = new javax.swing.JPanel();
				ivjJPanelRechts.setName("PanelRechts");
				ivjJPanelRechts.setLayout(new java.awt.GridBagLayout());

				GridBagConstraints constraintsChfLabel5 = new GridBagConstraints();
				constraintsChfLabel5.gridx = 2;
				constraintsChfLabel5.gridy = 2;
				constraintsChfLabel5.insets = new java.awt.Insets(0, 4, 4, 0);
				getPanelRechts().add(getChfLabel5(), constraintsChfLabel5);

				// The year label at row 1, column 1 sits directly above the amount fields and acts
				// as a header for that column.
				GridBagConstraints constraintsJahrLabel = new GridBagConstraints();
				constraintsJahrLabel.gridx = 1;
				constraintsJahrLabel.gridy = 1;
				constraintsJahrLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsJahrLabel.weightx = 1.0;
				constraintsJahrLabel.insets = new Insets(0, 0, 4, 0);
				getPanelRechts().add(getJahrLabel(), constraintsJahrLabel);

				GridBagConstraints constraintsSteuerwertLabel = new GridBagConstraints();
				constraintsSteuerwertLabel.gridx = 0;
				constraintsSteuerwertLabel.gridy = 2;
				constraintsSteuerwertLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsSteuerwertLabel.anchor = GridBagConstraints.WEST;
				constraintsSteuerwertLabel.insets = new java.awt.Insets(0, 0, 4, 4);
				getPanelRechts().add(getSteuerwertLabel(), constraintsSteuerwertLabel);

				GridBagConstraints constraintsSteuerwertField = new GridBagConstraints();
				constraintsSteuerwertField.gridx = 1;
				constraintsSteuerwertField.gridy = 2;
				constraintsSteuerwertField.fill = GridBagConstraints.HORIZONTAL;
				constraintsSteuerwertField.anchor = GridBagConstraints.WEST;
				constraintsSteuerwertField.weightx = 1.0;
				constraintsSteuerwertField.insets = new java.awt.Insets(0, 0, 4, 0);
				getPanelRechts().add(getSteuerwertField(), constraintsSteuerwertField);

				GridBagConstraints constraintsBruttoertragLabel = new GridBagConstraints();
				constraintsBruttoertragLabel.gridx = 0;
				constraintsBruttoertragLabel.gridy = 3;
				constraintsBruttoertragLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsBruttoertragLabel.anchor = GridBagConstraints.WEST;
				constraintsBruttoertragLabel.insets = new java.awt.Insets(0, 0, 4, 4);
				getPanelRechts().add(getBruttoertragLabel(), constraintsBruttoertragLabel);

				GridBagConstraints constraintsBruttoertragField = new GridBagConstraints();
				constraintsBruttoertragField.gridx = 1;
				constraintsBruttoertragField.gridy = 3;
				constraintsBruttoertragField.fill = GridBagConstraints.HORIZONTAL;
				constraintsBruttoertragField.anchor = GridBagConstraints.WEST;
				constraintsBruttoertragField.weightx = 1.0;
				constraintsBruttoertragField.insets = new java.awt.Insets(0, 0, 4, 0);
				getPanelRechts().add(getBruttoertragField(), constraintsBruttoertragField);

				GridBagConstraints constraintschfLabel = new GridBagConstraints();
				constraintschfLabel.gridx = 2;
				constraintschfLabel.gridy = 3;
				constraintschfLabel.insets = new java.awt.Insets(0, 4, 4, 0);
				getPanelRechts().add(getChfLabel(), constraintschfLabel);

				// The two-line deduction label sits in column 0 next to the radio panel, which
				// spans columns 1 and 2. The radio panel's top inset of 2 lines up its buttons
				// with the label's first line.
				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 0;
				constraintsJPanel3.gridy = 4;
				constraintsJPanel3.fill = GridBagConstraints.HORIZONTAL;
				constraintsJPanel3.anchor = GridBagConstraints.WEST;
				constraintsJPanel3.insets = new java.awt.Insets(0, 0, 0, 4);
				getPanelRechts().add(getJPanel3(), constraintsJPanel3);

				GridBagConstraints constraintsVerrechnungsRadioButtons = new GridBagConstraints();
				constraintsVerrechnungsRadioButtons.gridx = 1;
				constraintsVerrechnungsRadioButtons.gridy = 4;
				constraintsVerrechnungsRadioButtons.gridwidth = 2;
				constraintsVerrechnungsRadioButtons.fill = GridBagConstraints.HORIZONTAL;
				constraintsVerrechnungsRadioButtons.anchor = GridBagConstraints.NORTHWEST;
				constraintsVerrechnungsRadioButtons.weightx = 1.0;
				constraintsVerrechnungsRadioButtons.insets = new java.awt.Insets(2, 0, 0, 0);
				getPanelRechts().add(getVerrechnungsRadioButtons(), constraintsVerrechnungsRadioButtons);

				// The top filler spans all three columns. It is the only child here with a nonzero
				// weighty, so all extra height goes to row 0 and the amount rows and the No/Si row
				// stay at the bottom.
				GridBagConstraints constraintsPanelObenRechts = new GridBagConstraints();
				constraintsPanelObenRechts.gridx = 0;
				constraintsPanelObenRechts.gridy = 0;
				constraintsPanelObenRechts.gridwidth = 3;
				constraintsPanelObenRechts.fill = GridBagConstraints.BOTH;
				constraintsPanelObenRechts.weightx = 1.0;
				constraintsPanelObenRechts.weighty = 1.0;
				constraintsPanelObenRechts.insets = new java.awt.Insets(0, 0, 6, 0);
				getPanelRechts().add(getPanelObenRechts(), constraintsPanelObenRechts);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjJPanelRechts;
	}
	/**
	 * Return the SteuerwertField property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSteuerwertField() {
		// The taxable value uses an integer field, while the gross return uses a float field. Both
		// are 8 columns wide and are tagged "TaxableCHF" and "ReturnCHF".
		if (ivjSteuerwertField == null) {
			ivjSteuerwertField = new com.calbetra.swing.IFIntegerField();
			ivjSteuerwertField.setName("SteuerwertField");
			ivjSteuerwertField.setModelId("TaxableCHF");
			ivjSteuerwertField.setUpdateMode(3);
			ivjSteuerwertField.setColumns(8);
		}
		return ivjSteuerwertField;
	}
	/**
	 * Return the SteuerwertLabel property value.
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSteuerwertLabel() {
		if (ivjSteuerwertLabel == null) {
			try {
				ivjSteuerwertLabel = new com.calbetra.swing.IFLabel();
				ivjSteuerwertLabel.setName("SteuerwertLabel");
				ivjSteuerwertLabel.setText("Valore imponibile");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjSteuerwertLabel;
	}
	/**
	 * Return the Verrechnungslabel1 property value.
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getVerrechnungslabel1() {
		if (ivjVerrechnungslabel1 == null) {
			try {
				ivjVerrechnungslabel1 = new com.calbetra.swing.IFLabel();
				ivjVerrechnungslabel1.setName("Verrechnungslabel1");
				ivjVerrechnungslabel1.setText("Deduzione imposta");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjVerrechnungslabel1;
	}
	/**
	 * Return the Verrechnungslabel2 property value.
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getVerrechnungslabel2() {
		if (ivjVerrechnungslabel2 == null) {
			try {
				ivjVerrechnungslabel2 = new com.calbetra.swing.IFLabel();
				ivjVerrechnungslabel2.setName("Verrechnungslabel2");
				ivjVerrechnungslabel2.setText("preventiva (IP)");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjVerrechnungslabel2;
	}
	/**
	 * Return the VerrechnungsRadioButtons property value.
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private com.calbetra.swing.IFRadioPanel getVerrechnungsRadioButtons() {
		// Both buttons belong to this radio panel, which is tagged with model id "Rubrik".
		if (ivjVerrechnungsRadioButtons == null) {
			ivjVerrechnungsRadioButtons = new com.calbetra.swing.IFRadioPanel();
			ivjVerrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
			ivjVerrechnungsRadioButtons.setValueType(0);
			ivjVerrechnungsRadioButtons.setLayout(new GridBagLayout());
			ivjVerrechnungsRadioButtons.setUpdateMode(3);
			ivjVerrechnungsRadioButtons.setModelId("Rubrik");

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new java.awt.Insets(0, 4, 0, 0);
			ivjVerrechnungsRadioButtons.add(getNoButton(), constraints);

			// The Si button's weightx of 1.0 takes up all the spare width, so both buttons stay
			// packed at the left instead of spreading across the row.
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weightx = 1.0;
			constraints.insets = new java.awt.Insets(0, 4, 0, 0);
			ivjVerrechnungsRadioButtons.add(getSiButton(), constraints);
		}
		return ivjVerrechnungsRadioButtons;
	}
	/**
	 * Return the ZwischenPanelLinks property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getZwischenPanelLinks() {
		if (ivjZwischenPanelLinks == null) {
			try {
				ivjZwischenPanelLinks = new javax.swing.JPanel();
				ivjZwischenPanelLinks.setName("ZwischenPanelLinks");
				ivjZwischenPanelLinks.setLayout(new java.awt.GridBagLayout());

			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjZwischenPanelLinks;
	}
	/**
	 * Initializes the panel layout.
	 */
	private void initialize() {
		// Each constraints object is used only once; the final modifier keeps either one from
		// being reused for the other panel.
		final java.awt.GridBagConstraints constraintsJPanelRechts = new java.awt.GridBagConstraints();
		final java.awt.GridBagConstraints constraintsJPanelLinks = new java.awt.GridBagConstraints();

		setName("WVManuellSubKonti");
		setLayout(new java.awt.GridBagLayout());
		// This is the starting size only. Once the panel is placed in a container, that
		// container's layout decides its real size.
		setSize(573, 314);

		// The right panel goes in column 1 and spans 7 rows. It has a 12-pixel left inset that
		// separates it from the left panel. Both panels have weightx 1.0, so extra width is shared
		// equally between them.
		constraintsJPanelRechts.gridx = 1;
		constraintsJPanelRechts.gridy = 0;
		constraintsJPanelRechts.gridheight = 7;
		constraintsJPanelRechts.fill = GridBagConstraints.BOTH;
		constraintsJPanelRechts.weightx = 1.0;
		constraintsJPanelRechts.weighty = 1.0;
		constraintsJPanelRechts.insets = new java.awt.Insets(0, 12, 0, 0);
		add(getPanelRechts(), constraintsJPanelRechts);

		constraintsJPanelLinks.gridx = 0;
		constraintsJPanelLinks.gridy = 0;
		constraintsJPanelLinks.fill = GridBagConstraints.BOTH;
		constraintsJPanelLinks.weightx = 1.0;
		constraintsJPanelLinks.weighty = 1.0;
		add(getPanelLinks(), constraintsJPanelLinks);
		getJahrLabel().setText("2011");
	}

	/**
	 * Return the EstintoCheckBox property value.
	 */
	private IFCheckBox getEstintoCheckBox() {
		// The check box is tagged "Estinto", and its text refers to an account closed during the
		// year. It is the only input on this panel without a component name.
		if (ivjEstintoCheckBox == null) {
			ivjEstintoCheckBox = new IFCheckBox();
			ivjEstintoCheckBox.setModelId("Estinto");
			ivjEstintoCheckBox.setUpdateMode(3);
			ivjEstintoCheckBox.setText("Conto estinto nell'anno");
		}
		return ivjEstintoCheckBox;
	}
}
