/*
 * Builds a two-column Swing entry form for one manually entered security position and checks its
 * required inputs. The left column holds the value-number search row, purchase and sale dates,
 * quantity, taxable value per unit, a booked yes/no choice and a wrapped description. The right
 * column holds a read-only taxable value, the gross return, and a yes/no withholding-tax choice.
 * Each child component is created once by a getter that caches it in a field; initialize, run by
 * every constructor, builds the whole tree by calling the two column getters, then sets the date
 * defaults and registers the panel as listener on both radio panels. Input components are tied to
 * model entries through setModelId, and inputValueChanged opens a hint dialog for one combination
 * of the two radio choices.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.steuer.valorpayments.SearchButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Registers itself as the InputValueListener of its own two radio panels, so inputValueChanged is
 * driven only by those two groups.
 */
public class WVManuellSubQN extends IFPanel implements WVManuellSubIfc,InputValueListener
{
	private static final long serialVersionUID = 8076463760012184419L;
	private IFDateField ivjAnfangField = null;
	private IFFloatField ivjBruttoertragField = null;
	private IFLabel ivjBruttoertragLabel = null;
	private IFTextArea ivjDetailsField = null;
	private JLabel ivjDetailsLabel = null;
	private IFDateField ivjEndeField = null;
	/**
	 * These two buttons belong to the withholding-tax radio panel; the similarly named pair
	 * declared further down belongs to the booked radio panel, and the two pairs must not be
	 * swapped.
	 */
	private IFRadioButton ivjQualifikationsButton0 = null;
	private IFRadioButton ivjQualifikationsButton1 = null;
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabel5 = null;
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
	private JPanel ivjPanelRechts = null;
	private JPanel ivjPanelObenRechts = null;
	private JPanel ivjPanelLinks = null;
	private IFFloatField ivjKurswertField = null;
	private IFLabel ivjKurswertLabel = null;
	private IFFloatField ivjNennwertField = null;
	private IFLabel ivjNennwertLabel = null;
	private JPanel ivjRechtsFuellPanel = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel = null;
	private JLabel ivjAnfangLabel = null;
	private JLabel ivjEndeLabel = null;
	private SearchButton ivjSearchButton = null;
	private IFPanel ivjSearchPanel = null;
	private JPanel nominalPanel = null;
	private JPanel quotedPanel = null;
	private IFRadioPanel ivjQualifiziertPanel = null;
	/**
	 * No and Si buttons of the booked radio panel built by getQualifiziertPanel.
	 */
	private IFRadioButton ivjQualifikationsButton00 = null;
	private IFRadioButton ivjQualifikationsButton01 = null;
	/**
	 * Caption of the booked choice. It is assigned only inside getQualifiziertLabelPanel, not by a
	 * getter of its own, and checkRequiredFields reads it directly, so it must have been built
	 * before validation runs.
	 */
	private JLabel ivjLabel = null;
	private IFInfoButton ivjInfoButton = null;
	private JPanel ivjQualifiziertLabelPanel;
	private JPanel ivjQualifiziertPanelNew;
	/**
	 * General info text opened by the info button beside the booked caption.
	 */
	private IFCustomInfoAction ivjInfoAction;
	/**
	 * Shorter hint shown automatically by inputValueChanged; it repeats only the last paragraph of
	 * the general text.
	 */
	private IFCustomInfoAction ivjInfo1Action;


/**
 * Every constructor ends in initialize, so the full component tree and both listener registrations
 * exist as soon as the object is constructed.
 */
public WVManuellSubQN() {
    super();
	initialize();
}


/**
 * initialize installs its own GridBagLayout, so the layout passed here is replaced once
 * construction finishes.
 */
public WVManuellSubQN(LayoutManager layout) {
	super(layout);
	initialize();
}


public WVManuellSubQN(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}


/* (non-Javadoc)
 * @see WVManuellSubIfc#checkRequiredFields()
 */
public boolean checkRequiredFields() {
	// Collects every missing input before reporting, so the user sees one dialog listing all of
	// them rather than one dialog per field.
	boolean success = true;
	// Each missing input adds a line of the form newline, dash, label text. For example, with
	// quantity and description both empty, the dialog shows the header followed by a Quantità line
	// and a Società e descrizione titolo line, and the method returns false.
	String errorMsg = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";
	if (getNennwertField().getValue() == null) {
		errorMsg += "\n- " + getNennwertLabel().getText();
		success = false;
	}
	// The description is checked through its value rather than its text, so this branch depends on
	// what the text area reports as its value when it is empty.
	if (getDetailsField().getValue() == null) {
		errorMsg += "\n- " + getDetailsLabel().getText();
		success = false;
	}
	// ivjLabel is non-null here because initialize reaches getQualifiziertLabelPanel through
	// getPanelLinks and getQualifiziertPanelNew.
	if (getQualifiziertPanel().getValue() == null) {
		errorMsg += "\n- " + ivjLabel.getText();
		success = false;
	}
	// The dialog is shown only once, and only when at least one of the three checks failed; the
	// caller receives the same result in the return value.
	if (success == false) {
		
		Alert.showErrorDialog(getParentDialog(),errorMsg);
	}
	return success;
}


/**
 * Return the AnfangField property value.
 * @return IFDateField
 */
private IFDateField getAnfangField() {
	// Lazy getter pattern used throughout: build and configure on the first call, then return the
	// cached instance, so every caller shares one component.
	if (ivjAnfangField == null) {
		ivjAnfangField = new IFDateField();
		ivjAnfangField.setName("AnfangField");
		// The model id ties this field to a model entry; the sale date field uses a different id,
		// and changing either id changes which model value the date reads and writes.
		ivjAnfangField.setModelId("Buy");
		ivjAnfangField.setUpdateMode(3);
		ivjAnfangField.setColumns(0);
	}
	return ivjAnfangField;
}


/**
 * Return the AnfangLabel property value.
 * @return JLabel
 */
private JLabel getAnfangLabel() {
	// In getters wrapped like this one, an exception during construction is logged and the field
	// may stay null, in which case null is returned and the next call tries to build it again.
	if (ivjAnfangLabel == null) {
		try {
			ivjAnfangLabel = new JLabel();
			ivjAnfangLabel.setName("AnfangLabel");
			ivjAnfangLabel.setText("Data acquisto");
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjAnfangLabel;
}


/**
 * Return the BruttoertragField property value.
 * @return IFFloatField
 */
private IFFloatField getBruttoertragField() {
	// Gross return amount, shown in the right column with a CHF label next to it.
	if (ivjBruttoertragField == null) {
		ivjBruttoertragField = new IFFloatField();
		ivjBruttoertragField.setName("BruttoertragField");
		ivjBruttoertragField.setModelId("ReturnCHF");		
		ivjBruttoertragField.setUpdateMode(3);	
		ivjBruttoertragField.setColumns(8);
	}
	return ivjBruttoertragField;
}


/**
 * Return the BruttoertragLabel property value.
 * @return IFLabel
 */
private IFLabel getBruttoertragLabel() {
	if (ivjBruttoertragLabel == null) {		
		ivjBruttoertragLabel = new IFLabel();
		ivjBruttoertragLabel.setName("BruttoertragLabel");
		ivjBruttoertragLabel.setText("Reddito lordo");
	}	
	return ivjBruttoertragLabel;
}


/**
 * Return the DetailsField property value.
 * @return IFTextArea
 */
private IFTextArea getDetailsField() {
	if (ivjDetailsField == null) {
		ivjDetailsField = new IFTextArea();
		ivjDetailsField.setName("DetailsField");
		// Word wrapping together with the scroll pane's never-horizontal policy means long
		// descriptions break into new lines instead of scrolling sideways.
		ivjDetailsField.setLineWrap(true);
		ivjDetailsField.setWrapStyleWord(true);
		// Marked mandatory, and also checked by checkRequiredFields before the entry is accepted.
		ivjDetailsField.setMandatory(true);
		ivjDetailsField.setColumns(30);
        ivjDetailsField.setFocusTraversable(true);
		ivjDetailsField.setRows(2);
		ivjDetailsField.setModelId("ValorInfo");
		ivjDetailsField.setUpdateMode(3);
		ivjDetailsField.setBounds(0, 0, 160, 120);
	}
	return ivjDetailsField;
}


/**
 * Return the DetailsLabel property value.
 * @return JLabel
 */
private JLabel getDetailsLabel() {
	if (ivjDetailsLabel == null) {
		ivjDetailsLabel = new JLabel();
		ivjDetailsLabel.setName("DetailsLabel");
		ivjDetailsLabel.setText("Societ\u00e0 e descrizione titolo");
	}
	return ivjDetailsLabel;
}


/**
 * Return the EndeField property value.
 * @return IFDateField
 */
private IFDateField getEndeField() {
	if (ivjEndeField == null) {
		ivjEndeField = new IFDateField();
		ivjEndeField.setName("EndeField");
		ivjEndeField.setUpdateMode(3);
		ivjEndeField.setModelId("Sell");
		ivjEndeField.setColumns(0);
	}
	return ivjEndeField;
}


/**
 * Return the EndeLabel property value.
 * @return JLabel
 */
private JLabel getEndeLabel() {
	if (ivjEndeLabel == null) {
		ivjEndeLabel = new JLabel();
		ivjEndeLabel.setName("EndeLabel");
		ivjEndeLabel.setText("Data vendita");
	}
	return ivjEndeLabel;
}


/**
 * Return the QualifikationsButton0 property value.
 * @return IFRadioButton
 */
private IFRadioButton getQualifikationsButton0() {
	if (ivjQualifikationsButton0 == null) {
		ivjQualifikationsButton0 = new IFRadioButton();
		ivjQualifikationsButton0.setName("IFRadioButton1");
		ivjQualifikationsButton0.setText("No");
	}
	return ivjQualifikationsButton0;
}


/**
 * Return the QualifikationsButton1 property value.
 * @return IFRadioButton
 */
private IFRadioButton getQualifikationsButton1() {
	if (ivjQualifikationsButton1 == null) {
		ivjQualifikationsButton1 = new IFRadioButton();
		ivjQualifikationsButton1.setName("IFRadioButton2");
		ivjQualifikationsButton1.setText("Si");
	}
	return ivjQualifikationsButton1;
}


/**
 * Return the JahrLabel property value.
 * @return JLabel
 */
private JLabel getJahrLabel() {
	// Centered caption placed at row 1 of the right panel, directly above the value column.
	if (ivjJahrLabel == null) {
		ivjJahrLabel = new JLabel();
		ivjJahrLabel.setName("JahrLabel");
		ivjJahrLabel.setText("2011");
		ivjJahrLabel.setHorizontalAlignment(JLabel.CENTER);
	}
	return ivjJahrLabel;
}


/**
 * Return the JLabel property value.
 * @return JLabel
 */
private JLabel getJLabel() {
	if (ivjJLabel == null) {
		try {
			ivjJLabel = new JLabel();
			ivjJLabel.setName("JLabel");
			ivjJLabel.setText("CHF");
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJLabel;
}


/**
 * Return the JLabel5 property value.
 * @return JLabel
 */
private JLabel getJLabel5() {
	if (ivjJLabel5 == null) {
		try {
			ivjJLabel5 = new JLabel();
			ivjJLabel5.setName("JLabel5");
			ivjJLabel5.setText("CHF");
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJLabel5;
}


/**
 * Return the JPanel property value.
 * @return JPanel
 */
private JPanel getJPanel() {
	if (ivjJPanel == null) {
		try {
			ivjJPanel = new JPanel();
			ivjJPanel.setName("JPanel");
			ivjJPanel.setLayout(createHalfRowLayout());
			// Calling getJPanel inside its own build step returns the field assigned just above,
			// so it does not recurse; the field must be assigned before these add calls.
			getJPanel().add(getAnfangLabel(), getAnfangLabel().getName());
			getJPanel().add(getEndeLabel(), getEndeLabel().getName());
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJPanel;
}


/**
 * Return the JPanel2 property value.
 * @return JPanel
 */
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			// Uses the same one-row, two-column grid as the label row above it, so each date field
			// lines up under its caption.
			ivjJPanel2.setLayout(createDateLayout());
			getJPanel2().add(getAnfangField(), getAnfangField().getName());
			getJPanel2().add(getEndeField(), getEndeField().getName());
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJPanel2;
}

/**
 * Returns a new layout on each call, one row by two columns with a four-pixel horizontal gap.
 */
private GridLayout createDateLayout() {
	GridLayout layout = null;
	try {
		layout = new GridLayout(1, 2);
		layout.setHgap(4);
	} catch (Throwable ivjExc) {
		logError(ivjExc);
	}
	return layout;
}

/**
 * Return the JPanel3 property value.
 * @return JPanel
 */
private JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(createTwoRowLayout());
			getJPanel3().add(getVerrechnungslabel1(), getVerrechnungslabel1().getName());
			getJPanel3().add(getVerrechnungslabel2(), getVerrechnungslabel2().getName());
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJPanel3;
}

/**
 * The default constructor gives one row and zero columns; setting rows to two makes the grid
 * derive its column count from the children, so the two labels stack into a single two-line
 * caption.
 */
private GridLayout createTwoRowLayout() {
	GridLayout layout = null;
	try {
		layout = new GridLayout();
		layout.setRows(2);
	} catch (Throwable ivjExc) {
		logError(ivjExc);
	}
	return layout;
}

/**
 * Same shape as the date layout, also used by the booked row to split the label panel and the
 * radio panel into equal halves.
 */
private GridLayout createHalfRowLayout() {
	GridLayout layout = null;
	try {
		layout = new GridLayout(1, 2);
		layout.setHgap(4);
	} catch (Throwable ivjExc) {
		logError(ivjExc);
	}
	return layout;
}

/**
 * Return the JScrollPane1 property value.
 * @return JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// Keeps long descriptions wrapping inside the visible width instead of scrolling
			// horizontally.
			ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			getJScrollPane1().setViewportView(getDetailsField());
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjJScrollPane1;
}


/**
 * Return the KurswertField property value.
 * @return IFFloatField
 */
private IFFloatField getKurswertField() {
	if (ivjKurswertField == null) {
		ivjKurswertField = new IFFloatField();
		ivjKurswertField.setName("KurswertField");
		// Three fraction digits, so a per-unit value such as 12.345 keeps its third decimal place.
		ivjKurswertField.setFractionDigits(3);
		ivjKurswertField.setModelId("UnitTaxable");
		ivjKurswertField.setUpdateMode(3);		
		ivjKurswertField.setColumns(8);
	}
	return ivjKurswertField;
}


/**
 * Return the KurswertLabel property value.
 * @return IFLabel
 */
private IFLabel getKurswertLabel() {
	if (ivjKurswertLabel == null) {
		try {
			ivjKurswertLabel = new IFLabel();
			ivjKurswertLabel.setName("KurswertLabel");
			ivjKurswertLabel.setText("Valore imponibile per titolo");
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjKurswertLabel;
}


/**
 * Return the NennwertField property value.
 * @return IFFloatField
 */
private IFFloatField getNennwertField() {
	if (ivjNennwertField == null) {
		ivjNennwertField = new IFFloatField();
		ivjNennwertField.setName("NennwertField");
		// Mandatory and also checked by checkRequiredFields; its label text is used in the error
		// message.
		ivjNennwertField.setMandatory(true);
		ivjNennwertField.setUpdateMode(3);
		ivjNennwertField.setModelId("Amount");
		ivjNennwertField.setColumns(8);
	}
	return ivjNennwertField;
}


/**
 * Return the NennwertLabel property value.
 * @return IFLabel
 */
private IFLabel getNennwertLabel() {
	if (ivjNennwertLabel == null) {
		ivjNennwertLabel = new IFLabel();
		ivjNennwertLabel.setName("NennwertLabel");
		ivjNennwertLabel.setText("Quantit\u00e0");
	}
	return ivjNennwertLabel;
}


/**
 * Return the NummerField property value.
 * @return IFTextField
 */
private IFTextField getNummerField() {
	if (ivjNummerField == null) {
		ivjNummerField = new IFTextField();
		ivjNummerField.setName("NummerField");
		ivjNummerField.setModelId("ValorNumber");
		ivjNummerField.setUpdateMode(3);
	}
	return ivjNummerField;
}


/**
 * Return the NummerLabel property value.
 * @return JLabel
 */
private JLabel getNummerLabel() {
	if (ivjNummerLabel == null) {
		try {
			ivjNummerLabel = new JLabel();
			ivjNummerLabel.setName("NummerLabel");
			ivjNummerLabel.setText("Numero valore");
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjNummerLabel;
}


/**
 * Return the PanelLinks property value.
 * @return JPanel
 */
private JPanel getPanelLinks() {
	if (ivjPanelLinks == null) {
		// Left column rows, top to bottom: search panel (row 1), date captions (2), date fields
		// (3), quantity (4), per-unit value (5), booked choice (6), description label (7),
		// description area (8), spacer (9).
		GridBagConstraints constraints42 = new GridBagConstraints();
		constraints42.gridx = 0; constraints42.gridy = 6;
		constraints42.gridwidth = 2;
		constraints42.anchor = GridBagConstraints.WEST;
		constraints42.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1; gridBagConstraints8.gridy = 5;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1; gridBagConstraints5.gridy = 4;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;

		ivjPanelLinks = new JPanel();
		ivjPanelLinks.setName("PanelLinks");
		ivjPanelLinks.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0; gridBagConstraints13.gridy = 9;
		gridBagConstraints13.gridwidth = 2;
		gridBagConstraints13.fill = GridBagConstraints.BOTH;
		gridBagConstraints13.weighty = 0.0D;
		gridBagConstraints13.weightx = 0.0D;
		gridBagConstraints13.insets = new java.awt.Insets(0, 0, 3, 0);
		
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0; gridBagConstraints7.gridy = 7;
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 1, 0);

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0; gridBagConstraints6.gridy = 8;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		// The only constraints in this column with a positive vertical weight, so the description
		// area receives all extra height when the panel grows.
		gridBagConstraints6.weighty = 2.0D;

		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0; gridBagConstraints12.gridy = 3;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.weightx = 1.0D;
		gridBagConstraints12.insets = new java.awt.Insets(0, 0, 3, 0);

		// constraints42 puts the Registered row at gridy 6, above the description block.
		// DetailsLabel uses gridy 7. ZwischenPanelLinks has no children and sits in gridy 9,
		// below the description, without taking extra height.
		ivjPanelLinks.add(getQualifiziertPanelNew(), constraints42); 
		ivjPanelLinks.add(getZwischenPanelLinks(), gridBagConstraints13);
		ivjPanelLinks.add(getDetailsLabel(), gridBagConstraints7);
		ivjPanelLinks.add(getJScrollPane1(), gridBagConstraints6);

		// getPanelLinks here returns the field assigned earlier in this block, so the rows are
		// added to the same panel without rebuilding it.
		getPanelLinks().add(getJPanel2(), gridBagConstraints12);

		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1; gridBagConstraints14.gridy = 2;
		gridBagConstraints14.gridwidth = 2;
		gridBagConstraints14.fill = GridBagConstraints.BOTH;
		gridBagConstraints14.weightx = 1.0D;
		gridBagConstraints14.insets = new java.awt.Insets(3, 0, 1, 0);
		// Search panel, quantity row and per-unit value row sit in grid column 1, while the date
		// and description rows span both columns from column 0.
		getPanelLinks().add(getJPanel(), gridBagConstraints14); ivjPanelLinks.add(getSearchPanel(), gridBagConstraints1);
		ivjPanelLinks.add(getNominalPanel(), gridBagConstraints5);
		ivjPanelLinks.add(getQuotedPanel(), gridBagConstraints8);

	}
	return ivjPanelLinks;
}


/**
 * Return the PanelObenRechts property value.
 * @return JPanel
 */
private JPanel getPanelObenRechts() {
	if (ivjPanelObenRechts == null) {
		try {
			ivjPanelObenRechts = new JPanel();
			ivjPanelObenRechts.setName("PanelObenRechts");
			ivjPanelObenRechts.setLayout(new GridBagLayout());

			// The top-right area only holds an empty filler panel that absorbs spare space.
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 0; gridBagConstraints35.gridy = 3;
			gridBagConstraints35.fill = GridBagConstraints.BOTH;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.weighty = 1.0D;
			gridBagConstraints35.gridwidth = 3;
			gridBagConstraints35.insets = new java.awt.Insets(4, 4, 4, 4);

			getPanelObenRechts().add(getRechtsFuellPanel(), gridBagConstraints35);


		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjPanelObenRechts;
}


/**
 * Return the PanelRechts property value.
 * @return JPanel
 */
private JPanel getPanelRechts() {
	if (ivjPanelRechts == null) {
		try {
			ivjPanelRechts = new JPanel();
			ivjPanelRechts.setName("PanelRechts");
			ivjPanelRechts.setLayout(new GridBagLayout());

			// Right column rows: filler (row 0), year caption (1), taxable value with CHF (2),
			// gross return with CHF (3), two-line withholding caption with its radio buttons (4).
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2; gridBagConstraints22.gridy = 2;
			gridBagConstraints22.insets = new java.awt.Insets(0, 4, 4, 0);
			getPanelRechts().add(getJLabel5(), gridBagConstraints22); GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 4, 0);
			getPanelRechts().add(getJahrLabel(), gridBagConstraints21); GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0; gridBagConstraints9.gridy = 2;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 4);
			getPanelRechts().add(getSteuerwertLabel(), gridBagConstraints9); GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1; gridBagConstraints10.gridy = 2;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 0);
			getPanelRechts().add(getSteuerwertField(), gridBagConstraints10); GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0; gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 4);
			getPanelRechts().add(getBruttoertragLabel(), gridBagConstraints11); GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1; gridBagConstraints12.gridy = 3;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 4, 0);
			getPanelRechts().add(getBruttoertragField(), gridBagConstraints12); GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2; gridBagConstraints13.gridy = 3;
			gridBagConstraints13.insets = new java.awt.Insets(0, 4, 4, 0);
			getPanelRechts().add(getJLabel(), gridBagConstraints13); GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0; gridBagConstraints14.gridy = 4;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(0, 0, 0, 4);
			getPanelRechts().add(getJPanel3(), gridBagConstraints14); GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1; gridBagConstraints15.gridy = 4;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new java.awt.Insets(2, 0, 0, 0);
			getPanelRechts().add(getVerrechnungsRadioButtons(), gridBagConstraints15);

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0; gridBagConstraints16.gridy = 0;
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.weighty = 1.0D;
			// Row 0 is the only row here with a vertical weight, so extra height goes to the
			// filler and the value rows keep their natural height below it.
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 6, 0);

			getPanelRechts().add(getPanelObenRechts(), gridBagConstraints16);


		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjPanelRechts;
}


/**
 * Return the RechtsFuellPanel property value.
 * @return JPanel
 */
private JPanel getRechtsFuellPanel() {
	if (ivjRechtsFuellPanel == null) {
		try {
			ivjRechtsFuellPanel = new JPanel();
			ivjRechtsFuellPanel.setName("RechtsFuellPanel");
			// No layout manager; the panel holds no children and serves only to take up space.
			ivjRechtsFuellPanel.setLayout(null);
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjRechtsFuellPanel;
}


/**
 * Return the SteuerwertField property value.
 * @return IFIntegerField
 */
private IFIntegerField getSteuerwertField() {
	if (ivjSteuerwertField == null) {
		ivjSteuerwertField = new IFIntegerField();
		ivjSteuerwertField.setName("SteuerwertField");
		// Not editable, so the user sees this value but cannot type into it.
		ivjSteuerwertField.setEditable(false);
		// Uses update mode 6, unlike the editable fields in this panel, which use 3.
		ivjSteuerwertField.setUpdateMode(6);
		ivjSteuerwertField.setModelId("TaxableCHF");		
		ivjSteuerwertField.setColumns(8);
	}
	return ivjSteuerwertField;
}


/**
 * Return the SteuerwertLabel property value.
 * @return IFLabel
 */
private IFLabel getSteuerwertLabel() {
	if (ivjSteuerwertLabel == null) {
		try {
			ivjSteuerwertLabel = new IFLabel();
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
 * @return IFLabel
 */
private IFLabel getVerrechnungslabel1() {
	if (ivjVerrechnungslabel1 == null) {
		try {
			ivjVerrechnungslabel1 = new IFLabel();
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
 * @return IFLabel
 */
private IFLabel getVerrechnungslabel2() {
	if (ivjVerrechnungslabel2 == null) {
		try {
			ivjVerrechnungslabel2 = new IFLabel();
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
 * @return IFRadioPanel
 */
private IFRadioPanel getVerrechnungsRadioButtons() {
	if (ivjVerrechnungsRadioButtons == null) {
		ivjVerrechnungsRadioButtons = new IFRadioPanel();
		ivjVerrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
		// Boolean choice of whether withholding tax applies; its value is read by
		// inputValueChanged.
		ivjVerrechnungsRadioButtons.setValueType(0);
		ivjVerrechnungsRadioButtons.setDefaultIndex(0);
		ivjVerrechnungsRadioButtons.setLayout(new GridBagLayout());
		ivjVerrechnungsRadioButtons.setUpdateMode(3);
		ivjVerrechnungsRadioButtons.setModelId("Rubrik");

		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0; gridBagConstraints18.gridy = 0;
		gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints18.insets = new java.awt.Insets(0, 4, 0, 0);
		getVerrechnungsRadioButtons().add(getQualifikationsButton0(), gridBagConstraints18);

		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 1; gridBagConstraints19.gridy = 0;
		gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.insets = new java.awt.Insets(0, 4, 0, 0);
		getVerrechnungsRadioButtons().add(getQualifikationsButton1(), gridBagConstraints19);

	}
	return ivjVerrechnungsRadioButtons;
}


/**
 * Return the ZwischenPanelLinks property value.
 * @return JPanel
 */
private JPanel getZwischenPanelLinks() {
	if (ivjZwischenPanelLinks == null) {
		try {
			ivjZwischenPanelLinks = new JPanel();
			ivjZwischenPanelLinks.setName("ZwischenPanelLinks");
			ivjZwischenPanelLinks.setLayout(new GridBagLayout());
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
	}
	return ivjZwischenPanelLinks;
}


/**
 * Builds the panel layout and registers the radio panel listeners.
 */
private void initialize() {
	// setName, setLayout and setSize act on this panel itself before any child is added.
	setName("WVManuellSubKonti");
	setLayout(new GridBagLayout());
	setSize(573, 314);

	GridBagConstraints constraints35 = new GridBagConstraints();
	constraints35.gridx = 1; constraints35.gridy = 0;
	constraints35.gridheight = 7;
	constraints35.fill = GridBagConstraints.BOTH;
	constraints35.weightx = 1.0D;
	constraints35.weighty = 1.0D;
	constraints35.insets = new java.awt.Insets(0, 12, 0, 0);
	// The right column spans seven grid rows and is set 12 pixels from the left column; both
	// columns have weight 1, so extra width is shared equally.
	add(getPanelRechts(), constraints35);

	GridBagConstraints constraints36 = new GridBagConstraints();
	constraints36.gridx = 0; constraints36.gridy = 0;
	constraints36.fill = GridBagConstraints.BOTH;
	constraints36.weightx = 1.0D;
	constraints36.weighty = 1.0D;

	add(getPanelLinks(), constraints36);


	// Gives both date pickers the same default year for entries typed without one.
	getAnfangField().setDefaultYear(2011);
	getEndeField().setDefaultYear(2011);

	// Registered last, after the component tree is built, so the listener is attached to the
	// cached radio panels that are already in the layout.
	getQualifiziertPanel().addInputValueListener(this);
	getVerrechnungsRadioButtons().addInputValueListener(this);
}


/**
 * Return the SearchButton property value.
 * @return SearchButton
 */
private SearchButton getSearchButton() {
	if (ivjSearchButton == null) {
		ivjSearchButton = new SearchButton();
		ivjSearchButton.setText("Ricerca manuale nel listino dei corsi");
		// Sets the command string carried by the button's action events.
		ivjSearchButton.setActionCommand("SEARCH");
		ivjSearchButton.setMargin(new Insets(0,7,0,7));
	}
	return ivjSearchButton;
}


/**
 * Return the SearchPanel property value.
 * @return IFPanel
 */
private IFPanel getSearchPanel() {
	// Number label on top (row 0), number field below (row 1) taking the spare width, and the
	// search button to its right in the same row.
	if (ivjSearchPanel == null) {
		GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
		gridBagConstraints88.gridx = 1;
		gridBagConstraints88.anchor = GridBagConstraints.WEST;
		gridBagConstraints88.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints88.insets = new Insets(0, 0, 1, 0);
		gridBagConstraints88.gridy = 0;

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 1;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;

		ivjSearchPanel = new IFPanel();
		ivjSearchPanel.setLayout(new GridBagLayout());
		ivjSearchPanel.add(getNummerField(), gridBagConstraints);
		ivjSearchPanel.add(getSearchButton(), gridBagConstraints2);
		ivjSearchPanel.add(getNummerLabel(), gridBagConstraints88);


	}
	return ivjSearchPanel;
}


/**
 * Return the NominalPanel property value.
 * @return JPanel
 */
private JPanel getNominalPanel() {
	if (nominalPanel == null) {
		// Label and field split one row evenly, with a four-pixel gap.
		GridLayout gridLayout = new GridLayout(1,2);

		gridLayout.setHgap(4);

		nominalPanel = new JPanel();
		nominalPanel.setLayout(gridLayout);
		nominalPanel.setName("JPanel2");
		nominalPanel.add(getNennwertLabel(), null);
		nominalPanel.add(getNennwertField(), null);
	}
	return nominalPanel;
}


/**
 * Return the QuotedPanel property value.
 * @return JPanel
 */
private JPanel getQuotedPanel() {
	if (quotedPanel == null) {
		GridLayout gridLayout1 = new GridLayout(1,2);

		gridLayout1.setHgap(4);

		quotedPanel = new JPanel();
		quotedPanel.setLayout(gridLayout1);
		quotedPanel.setName("JPanel2");
		quotedPanel.add(getKurswertLabel(), null);
		quotedPanel.add(getKurswertField(), null);
	}
	return quotedPanel;
}


/**
 * Holds the booked choice; its value is both checked for null by checkRequiredFields and compared
 * with Boolean.TRUE by inputValueChanged.
 */
private IFRadioPanel getQualifiziertPanel(){
	if (ivjQualifiziertPanel == null) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.insets = new java.awt.Insets(0, 4, 0, 0);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);

		ivjQualifiziertPanel = new IFRadioPanel();
		ivjQualifiziertPanel.setLayout(new GridBagLayout());
		// Binds the choice to the Registered model entry; button No is added first at grid column
		// 0 and Si second at column 1.
		ivjQualifiziertPanel.setModelId("Registered");
		ivjQualifiziertPanel.setUpdateMode(3);
		ivjQualifiziertPanel.setDefaultIndex(0);
		ivjQualifiziertPanel.setValueType(0);
		ivjQualifiziertPanel.add(getQualifikationsButton00(), gridBagConstraints);
		ivjQualifiziertPanel.add(getQualifikationsButton01(), constraints);
	}
	return ivjQualifiziertPanel;
}

/**
 * Combines the info-button caption on the left with the No/Si buttons on the right as one row of
 * the left column.
 */
private JPanel getQualifiziertPanelNew(){
	if(ivjQualifiziertPanelNew == null){
		ivjQualifiziertPanelNew = new JPanel();
		ivjQualifiziertPanelNew.setLayout(createHalfRowLayout());
		ivjQualifiziertPanelNew.add(getQualifiziertLabelPanel());
		ivjQualifiziertPanelNew.add(getQualifiziertPanel());
	}
	return ivjQualifiziertPanelNew;
}


private IFRadioButton getQualifikationsButton00() {
	if (ivjQualifikationsButton00 == null) {
		ivjQualifikationsButton00 = new IFRadioButton();
		ivjQualifikationsButton00.setName("IFRadioButton1");
		ivjQualifikationsButton00.setText("No");
	}
	return ivjQualifikationsButton00;
}

private IFRadioButton getQualifikationsButton01() {
	if (ivjQualifikationsButton01 == null) {
		ivjQualifikationsButton01 = new IFRadioButton();
		ivjQualifikationsButton01.setName("IFRadioButton2");
		ivjQualifikationsButton01.setText("Si");
	}
	return ivjQualifikationsButton01;
}

/**
 * Builds ivjLabel as a side effect, so this getter must run before checkRequiredFields reads that
 * label.
 */
private JPanel getQualifiziertLabelPanel(){
	if(ivjQualifiziertLabelPanel == null){
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.gridy = 0;
		ivjLabel = new JLabel();
		ivjLabel.setText("Registrato in contabilit\u00e0");

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;

		ivjQualifiziertLabelPanel = new JPanel();
		ivjQualifiziertLabelPanel.setLayout(new GridBagLayout());
		ivjQualifiziertLabelPanel.add(getInfoButton(), gridBagConstraints);
		ivjQualifiziertLabelPanel.add(ivjLabel, constraints);
	}
	
	return ivjQualifiziertLabelPanel;
}

/**
 * Clicking the button runs the general info action; the action object is shared through its cached
 * getter.
 */
private IFInfoButton getInfoButton() {
	if (ivjInfoButton == null) {
		ivjInfoButton = new IFInfoButton();
		ivjInfoButton.setAction(getInfoAction());
		ivjInfoButton.setIconSize(0);
		
	}
	return ivjInfoButton;
}

/**
 * HTML text, so the line breaks and bold passages come from the markup.
 */
private IFCustomInfoAction getInfoAction() {
	if (ivjInfoAction == null) {
		ivjInfoAction = new IFCustomInfoAction(this);
		ivjInfoAction.setTitle("Partecipazioni non qualificate");
		ivjInfoAction.setText("<html>Se si seleziona \"NO\" il valore imponibile ed il relativo reddito lordo vengono" +
				"<br> riportati nelle pagine A o B dell'elenco titoli (a di pendenza del fatto che il" +
				"<br>titolo \u00e8 soggetto o meno alla trattenuta dell'imposta preventiva)." +
				"<br><br><b>I titoli registrati in contabilit\u00e0</b> vanno inseriti nell'elenco titoli unicamente" +
				"<br>se dal loro reddito \u00e8 stata trattenuta l'imposta preventiva." +
				"<br>In questo caso selezionare \"SI\" ed inserire i dati relativi al titolo. Questi dati" +
				"<br>vengono riportati nella pagina C dell'elenco titoli ed  il relativo reddito viene" +
				"<br>utilizzato unicamente per il calcolo dell'imposta preventiva." +
				"<br><br><b>I titoli registrati in contabilit\u00e0 e  non soggetti all'imposta preventiva</b>" +
				"<br>che il programma ha eventualmente importato perch\u00e9 gi\u00e0 dichiarati con la" +
				"<br>dichiarazione d'imposta dell'anno 2009 vanno cancellati manualmente" +
				"<br>utilizzando l'opzione \"Cancella riga\".</html>");
	}
	return ivjInfoAction;
}

/**
 * Kept separate from the general info action, so the automatic hint and the button show different
 * texts.
 */
private IFCustomInfoAction getBookedInfoAction() {
	if (ivjInfo1Action == null) {
		ivjInfo1Action = new IFCustomInfoAction(this);
		ivjInfo1Action.setTitle("Partecipazioni non qualificate");
		ivjInfo1Action.setText("<html><b>I titoli registrati in contabilit\u00e0 e non soggetti all'imposta preventiva</b>" +
				"<br>che il programma ha eventualmente importato perch\u00e9 gi\u00e0 dichiarati con la" +
				"<br>dichiarazione d'imposta dell'anno 2009 vanno cancellati manualmente" +
				"<br>utilizzando l'opzione \"Cancella riga\".</html>");
	}
	return ivjInfo1Action;
}

/* (non-Javadoc)
 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
 */
public void inputValueChanged(InputValueEvent evt) {
	// booked securities without withholding tax deduction: show the hint
	if(Boolean.TRUE.equals(getQualifiziertPanel().getValue()) && Boolean.FALSE.equals(getVerrechnungsRadioButtons().getValue())){
		// Runs only when the booked choice equals Boolean.TRUE and the withholding choice equals
		// Boolean.FALSE; a null or non-Boolean value in either panel shows nothing. The source of
		// the incoming event is passed on as the source of the new action event.
		getBookedInfoAction().actionPerformed(new ActionEvent(evt.getSource(),evt.hashCode(),""));
	}
}

}
