/*
 * Builds a fixed-size form page where insurance premiums and savings interest are entered. Each
 * input is bound to a model entry through its model id, and two disabled total fields only display
 * what the model holds under their ids. The constructor calls initialize, which calls
 * getMainPanel; that method reaches, directly or indirectly, every lazy getter, so the whole
 * component tree exists once construction returns. Help is wired three different ways: fixed text
 * on one button, a custom action on another, and a command routed back to executeCommand that
 * opens a separate dialog. validateMandatory can ask the user to confirm an empty interest entry
 * before the inherited checks run.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuertinp2012.dialogs.personalien.VersicherungsAbzugInfo;
import com.calbetra.steuertinp2012.dialogs.wertschriften.IFCustomInfoAction;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Pagina con i premi di assicurazioni e gli interessi su averi di risparmio.
 */
public class VersicherungspraemienSparzinsen extends FormsMainPanel {

	/**
	 * Java compares this value when deserializing, so it has to stay fixed for stored instances of
	 * this page to keep loading.
	 */
	private static final long serialVersionUID = -7077574716686023775L;
	
	/**
	 * Each component below starts out null, is built on the first call to its getter and is then
	 * cached. The exceptions are disabilityInsuranceLabel and pillarLabel, which getMainPanel and
	 * getPillarPanel create inline, with no getter of their own.
	 */
	private JLabel titleLabel = null;
	private JLabel sickInsuranceLabel = null;
	private JLabel accidentInsuranceLabel = null;
	private JLabel lifeInsuranceLabel = null;
	private JLabel interestLabel = null;
	private JLabel totalLabel = null;
	private JLabel deductionLabel = null;
	private IFLine line1 = null;
	private IFLine line2 = null;
	private JPanel mainPanel = null;
	private IFIntegerField sickInsuranceField = null;
	private IFIntegerField lifeInsuranceField = null;
	private IFIntegerField interestField = null;
	private IFIntegerField totalAField = null;
	private IFIntegerField totalAorBField = null;
	private IFIntegerField accidentInsuranceField = null;
	private IFInfoButton insuranceInfoButton = null;
	private IFInfoButton pillarInfoButton = null;

	/**
	 * The pillar question group: a label and a yes/no radio panel wrapped together in pillarPanel,
	 * which takes a single cell of the main grid.
	 */
	private IFRadioPanel pillarRadioPanel = null;
	private JRadioButton yesButton = null;
	private JRadioButton noButton = null;
	private JPanel pillarPanel = null;
	private JLabel pillarLabel = null;
	private JLabel disabilityInsuranceLabel = null;
	private IFIntegerField interestDeductionField = null;
	private IFInfoButton interestInfoButton = null;
	private JPanel emptyPanel = null;
	/**
	 * Supplies the title and HTML text shown by interestInfoButton. It is created lazily by
	 * getInterestInfoAction, with this page as its argument.
	 */
	private IFCustomInfoAction interestInfoAction;
	
	/**
	 * This method initializes the page
	 */
	public VersicherungspraemienSparzinsen() {
		super();
		// Builds the full component tree and registers the pillar help listener, so the page is
		// complete as soon as it is constructed.
		initialize();
	}

	/**
	 * This method initializes sickInsuranceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSickInsuranceField() {
		// Lazy init: the field is created and configured only on the first call, and every later
		// call returns the same instance, so getMainPanel adds it exactly once. setModelId links
		// it to the model entry F61_Aa. Update mode 3 is the same value every editable input on
		// this page uses.
		if (sickInsuranceField == null) {
			sickInsuranceField = new IFIntegerField();
			sickInsuranceField.setName("FieldKrankenversicherung");
			sickInsuranceField.setUpdateMode(3);
			sickInsuranceField.setHorizontalAlignment(SwingConstants.RIGHT);
			sickInsuranceField.setModelId("F61_Aa");
			sickInsuranceField.setColumns(10);
		}
		return sickInsuranceField;
	}

	/**
	 * This method initializes lifeInsuranceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLifeInsuranceField() {
		// Item c in the list, bound to F61_Ac and placed in row 3 of the main grid, column 3.
		if (lifeInsuranceField == null) {
			lifeInsuranceField = new IFIntegerField();
			lifeInsuranceField.setName("FieldLebensversicherungen");
			lifeInsuranceField.setUpdateMode(3);
			lifeInsuranceField.setHorizontalAlignment(SwingConstants.RIGHT);
			lifeInsuranceField.setModelId("F61_Ac");
			lifeInsuranceField.setColumns(10);
		}
		return lifeInsuranceField;
	}

	/**
	 * This method initializes interestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestField() {
		// Item d, bound to F61_Ad. validateMandatory reads this same model id directly, so
		// changing the id here without changing it there would silently break the confirmation
		// check.
		if (interestField == null) {
			interestField = new IFIntegerField();
			interestField.setName("FieldSparzinsen");
			interestField.setUpdateMode(3);
			interestField.setHorizontalAlignment(SwingConstants.RIGHT);
			interestField.setModelId("F61_Ad");
			interestField.setColumns(10);
		}
		return interestField;
	}

	/**
	 * This method initializes totalAField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAField() {
		// Display only: the field is both non-editable and disabled, with the disabled text colour
		// forced to black so the value stays readable instead of greyed out. It is not opaque, so
		// the panel background shows through. Its id F61_ATot is the one validateMandatory reads
		// as total A.
		if (totalAField == null) {
			totalAField = new IFIntegerField();
			totalAField.setName("FieldTotalA");
			totalAField.setOpaque(false);
			totalAField.setColumns(10);
			totalAField.setDisabledTextColor(Color.black);
			totalAField.setEditable(false);
			totalAField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalAField.setUpdateMode(3);
			totalAField.setModelId("F61_ATot");
			totalAField.setEnabled(false);
		}
		return totalAField;
	}

	/**
	 * This method initializes totalAorBField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAorBField() {
		// Same display-only setup as the total A field, but bound to F61_Tot. It sits on the last
		// row, beside the deduction label.
		if (totalAorBField == null) {
			totalAorBField = new IFIntegerField();
			totalAorBField.setName("FieldTotalAoderB");
			totalAorBField.setOpaque(false);
			totalAorBField.setColumns(10);
			totalAorBField.setDisabledTextColor(Color.black);
			totalAorBField.setEditable(false);
			totalAorBField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalAorBField.setUpdateMode(3);
			totalAorBField.setModelId("F61_Tot");
			totalAorBField.setEnabled(false);
		}
		return totalAorBField;
	}

	/**
	 * This method initializes accidentInsuranceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAccidentInsuranceField() {
		// Item b, bound to F61_Ab and placed in row 2, between the sick and life insurance fields.
		if (accidentInsuranceField == null) {
			accidentInsuranceField = new IFIntegerField();
			accidentInsuranceField.setName("FieldUnfallversicherung");
			accidentInsuranceField.setUpdateMode(3);
			accidentInsuranceField.setHorizontalAlignment(SwingConstants.RIGHT);
			accidentInsuranceField.setModelId("F61_Ab");
			accidentInsuranceField.setColumns(10);
		}
		return accidentInsuranceField;
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTitleLabel() {
		// Top alignment keeps the title text at the top of its cell if row 0 grows taller than the
		// label, for example because of the info button beside it.
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel1");
			titleLabel.setText("Premi assicurativi pagati e interessi su capitali"
					+ " a risparmio");
			titleLabel.setVerticalAlignment(SwingConstants.TOP);
		}
		return titleLabel;
	}

	/**
	 * This method initializes sickInsuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSickInsuranceLabel() {
		if (sickInsuranceLabel == null) {
			sickInsuranceLabel = new JLabel();
			sickInsuranceLabel.setName("JLabel2");
			sickInsuranceLabel.setText("a. Assicurazione malattia privata (premio "
					+ "pagato)");
		}
		return sickInsuranceLabel;
	}

	/**
	 * This method initializes accidentInsuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAccidentInsuranceLabel() {
		if (accidentInsuranceLabel == null) {
			accidentInsuranceLabel = new JLabel();
			accidentInsuranceLabel.setName("JLabel3");
			accidentInsuranceLabel.setText("b. Assicurazione infortuni privata (senza assicurazione infortuni non profes.)");
		}
		return accidentInsuranceLabel;
	}

	/**
	 * This method initializes lifeInsuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLifeInsuranceLabel() {
		if (lifeInsuranceLabel == null) {
			lifeInsuranceLabel = new JLabel();
			lifeInsuranceLabel.setName("JLabel4");
			lifeInsuranceLabel.setText("c. Assicurazioni private sulla vita e di rendita vitalizia");
		}
		return lifeInsuranceLabel;
	}

	/**
	 * This method initializes interestLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInterestLabel() {
		if (interestLabel == null) {
			interestLabel = new JLabel();
			interestLabel.setName("JLabel5");
			interestLabel.setText("d. Interessi su capitali a risparmio (riporto dall'elenco titoli) ");
		}
		return interestLabel;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		// The "(A)" at the end of the text refers to the total A field, which sits in the same row
		// 8.
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel7");
			totalLabel.setText("Totale dei premi assicurativi pagati e degli "
					+ "interessi su capitali a risparmio  (A)");
		}
		return totalLabel;
	}

	/**
	 * This method initializes deductionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDeductionLabel() {
		// Heads the last row of the grid, next to the total field bound to F61_Tot.
		if (deductionLabel == null) {
			deductionLabel = new JLabel();
			deductionLabel.setName("JLabel8");
			deductionLabel.setText("Deduzione ammessa:");
		}
		return deductionLabel;
	}

	/**
	 * This method initializes line1	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine1() {
		// Separator in row 7, directly under line2. Both lines span columns 2 and 3, above the
		// total A field.
		if (line1 == null) {
			line1 = new IFLine();
			line1.setName("JLine");
		}
		return line1;
	}

	/**
	 * This method initializes line2	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine2() {
		// Upper separator in row 6. Together with line1 it draws a double rule under the item
		// fields.
		if (line2 == null) {
			line2 = new IFLine();
			line2.setName("JLine1");
		}
		return line2;
	}

	/**
	 * This method initializes insuranceInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInsuranceInfoButton() {
		// Unlike the other two info buttons, this one carries its title and text itself; no action
		// or listener is attached to it here. The text uses \n for its line breaks.
		if (insuranceInfoButton == null) {
			insuranceInfoButton = new IFInfoButton();
			insuranceInfoButton.setName("OneriAssicurativiInfo1");
			insuranceInfoButton.setToolTipText("Informazioni dettagliate...");
			insuranceInfoButton.setTitle("Oneri assicurativi");
			insuranceInfoButton.setInfo("Dichiarare gli importi effettivamente pagati\n(eventualmente al netto del sussidio).\n\nPer la famiglia, unione domestica registrata \nriportare la  totalità dei premi");
		}
		return insuranceInfoButton;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Lays everything out on one GridBagLayout. Column 0 holds the labels, most of them
		// spanning into column 1; column 1 holds the info buttons; column 3 holds the number
		// fields; and the separator lines span columns 2 and 3. Rows 0 to 9 hold the title, items
		// a to e, the lines, total A and the pillar question, and row 12 holds the deduction
		// total. Rows 10 and 11 hold no component, so GridBagLayout gives them no height.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints194 = new GridBagConstraints();
			gridBagConstraints194.gridx = 1;
			gridBagConstraints194.fill = GridBagConstraints.BOTH;
			gridBagConstraints194.anchor = GridBagConstraints.WEST;
			gridBagConstraints194.weightx = 1.0D;
			// Row 12, column 1: fill BOTH with weightx 1.0 lets the empty panel take up the spare
			// width between the deduction label and its field.
			gridBagConstraints194.gridy = 12;
			GridBagConstraints gridBagConstraints4100 = new GridBagConstraints();
			gridBagConstraints4100.gridx = 1;
			gridBagConstraints4100.anchor = GridBagConstraints.NORTHWEST;
			// gridheight 2 makes the interest help button span rows 4 and 5 of column 1, starting
			// beside item d.
			gridBagConstraints4100.gridheight = 2;
			gridBagConstraints4100.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints4100.gridy = 4;
			GridBagConstraints gridBagConstraints395 = new GridBagConstraints();
			gridBagConstraints395.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints395.gridy = 5;
			gridBagConstraints395.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints395.gridx = 3;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridwidth = 2;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(4, 24, 0, 4);
			gridBagConstraints39.gridy = 5;
			// Created inline rather than through a getter, so this label exists only once
			// getMainPanel has run.
			disabilityInsuranceLabel = new JLabel();
			disabilityInsuranceLabel.setName("JLabel5");
			disabilityInsuranceLabel.setText("e. Assicurazione perdita di guadagno in caso di malattia");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1011 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setName("Page1");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(4, 24, 0, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(4, 24, 0, 4);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 4;
			// Only item d's label is limited to column 0, because the interest info button
			// occupies column 1 in this row.
			gridBagConstraints31.gridwidth = 1;
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(4, 24, 0, 4);
			GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
			gridBagConstraints151.gridx = 0;
			gridBagConstraints151.gridy = 8;
			gridBagConstraints151.gridwidth = 2;
			gridBagConstraints151.fill = GridBagConstraints.NONE;
			gridBagConstraints151.anchor = GridBagConstraints.WEST;
			gridBagConstraints151.weightx = 0.0D;
			// The bottom inset of 8 matches the one on the total A field, leaving a gap before the
			// pillar row.
			gridBagConstraints151.insets = new Insets(0, 0, 8, 4);
			GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
			gridBagConstraints181.gridx = 3;
			gridBagConstraints181.gridy = 1;
			gridBagConstraints181.anchor = GridBagConstraints.EAST;
			gridBagConstraints181.insets = new Insets(4, 4, 0, 0);
			GridBagConstraints gridBagConstraints1101 = new GridBagConstraints();
			gridBagConstraints1101.gridx = 3;
			gridBagConstraints1101.gridy = 2;
			gridBagConstraints1101.anchor = GridBagConstraints.EAST;
			gridBagConstraints1101.insets = new Insets(4, 4, 0, 0);
			// Add order does not affect placement: GridBagLayout puts each component in the cell
			// named by its constraint's gridx and gridy.
			mainPanel.add(getSickInsuranceLabel(), gridBagConstraints19);
			mainPanel.add(getAccidentInsuranceLabel(), gridBagConstraints21);
			mainPanel.add(getInterestLabel(), gridBagConstraints31);
			mainPanel.add(getTotalLabel(), gridBagConstraints151);
			mainPanel.add(getSickInsuranceField(), gridBagConstraints181);
			GridBagConstraints gridBagConstraints261 = new GridBagConstraints();
			gridBagConstraints261.gridx = 3;
			gridBagConstraints261.gridy = 3;
			gridBagConstraints261.anchor = GridBagConstraints.EAST;
			gridBagConstraints261.insets = new Insets(4, 4, 0, 0);
			mainPanel.add(getAccidentInsuranceField(), gridBagConstraints1101);
			GridBagConstraints gridBagConstraints341211 = new GridBagConstraints();
			gridBagConstraints341211.gridx = 3;
			gridBagConstraints341211.gridy = 4;
			gridBagConstraints341211.anchor = GridBagConstraints.EAST;
			gridBagConstraints341211.insets = new Insets(4, 4, 0, 0);
			mainPanel.add(getLifeInsuranceField(), gridBagConstraints261);
			GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
			gridBagConstraints281.gridx = 3;
			gridBagConstraints281.gridy = 8;
			gridBagConstraints281.anchor = GridBagConstraints.EAST;
			gridBagConstraints281.insets = new Insets(0, 4, 8, 0);
			GridBagConstraints gridBagConstraints2111 = new GridBagConstraints();
			gridBagConstraints2111.gridx = 2;
			gridBagConstraints2111.gridy = 6;
			gridBagConstraints2111.gridwidth = 2;
			gridBagConstraints2111.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2111.anchor = GridBagConstraints.EAST;
			gridBagConstraints2111.insets = new Insets(4, 4, 0, 0);
			mainPanel.add(getInterestField(), gridBagConstraints341211);
			GridBagConstraints gridBagConstraints2121 = new GridBagConstraints();
			gridBagConstraints2121.gridx = 2;
			gridBagConstraints2121.gridy = 7;
			gridBagConstraints2121.gridwidth = 2;
			gridBagConstraints2121.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2121.anchor = GridBagConstraints.EAST;
			gridBagConstraints2121.insets = new Insets(1, 4, 4, 0);
			GridBagConstraints gridBagConstraints271 = new GridBagConstraints();
			gridBagConstraints271.gridx = 1;
			gridBagConstraints271.gridy = 0;
			gridBagConstraints271.anchor = GridBagConstraints.WEST;
			// weightx 1.0 in column 1, together with the empty panel in row 12, sends any extra
			// horizontal space into column 1, so the field column on the right stays at its
			// preferred width.
			gridBagConstraints271.weightx = 1.0D;
			gridBagConstraints271.insets = new Insets(4, 8, 4, 4);
			gridBagConstraints1011.gridx = 3;
			gridBagConstraints1011.gridy = 12;
			gridBagConstraints1011.anchor = GridBagConstraints.EAST;
			gridBagConstraints1011.insets = new Insets(4, 4, 8, 0);
			gridBagConstraints101.gridx = 0;
			gridBagConstraints101.gridy = 12;
			gridBagConstraints101.anchor = GridBagConstraints.WEST;
			gridBagConstraints101.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints211.gridx = 1;
			gridBagConstraints211.fill = GridBagConstraints.NONE;
			gridBagConstraints211.gridy = 9;
			gridBagConstraints211.anchor = GridBagConstraints.WEST;
			// The top inset of 8 separates the pillar question row from the total A row above it.
			gridBagConstraints211.insets = new Insets(8, 8, 0, 4);
			gridBagConstraints201.gridx = 0;
			gridBagConstraints201.gridy = 9;
			gridBagConstraints201.insets = new Insets(8, 0, 0, 4);
			gridBagConstraints201.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new Insets(4, 24, 0, 4);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridwidth = 2;
			mainPanel.add(getLine2(), gridBagConstraints2111);
			mainPanel.add(getLine1(), gridBagConstraints2121);
			mainPanel.add(getTotalAField(), gridBagConstraints281);
			mainPanel.add(getTitleLabel(), gridBagConstraints1);
			mainPanel.add(getInsuranceInfoButton(), gridBagConstraints271);
			mainPanel.add(getDeductionLabel(), gridBagConstraints101);
			mainPanel.add(getTotalAorBField(), gridBagConstraints1011);
			mainPanel.add(getPillarInfoButton(), gridBagConstraints211);
			mainPanel.add(getPillarPanel(), gridBagConstraints201);
			mainPanel.add(getLifeInsuranceLabel(), gridBagConstraints11);
			// Added through the field, because this label has no getter.
			mainPanel.add(disabilityInsuranceLabel, gridBagConstraints39);
			mainPanel.add(getInterestDeductionField(), gridBagConstraints395);
			mainPanel.add(getInterestInfoButton(), gridBagConstraints4100);
			mainPanel.add(getEmptyPanel(), gridBagConstraints194);
		}
		return mainPanel;
	}

	/**
	 * This method initializes this
	 * 	
	 * @return void
	 */
	private void initialize() {
		this.setName("VersicherungspraemienSparzinsen");
		this.setFormTitle("assicurativi_risparmio");
		this.setResizable(false);
		this.setTitle("Oneri assicurativi e interessi su capitali a risparmio");
		// This first call to getMainPanel builds the whole component tree.
		this.add(getMainPanel(), BorderLayout.CENTER);
		// Registers the page itself as this button's action listener. executeCommand matches the
		// PILASTRO command string that the button carries.
		this.getPillarInfoButton().addActionListener(this);
	}

	/**
	 * This method initializes pillarInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPillarInfoButton() {
		// This button carries no text or title of its own. Its help is the separate dialog that
		// executeCommand opens when the PILASTRO command arrives, so the command string here and
		// the one compared there must match.
		if (pillarInfoButton == null) {
			pillarInfoButton = new IFInfoButton();
			pillarInfoButton.setActionCommand("PILASTRO");
		}
		return pillarInfoButton;
	}

	@Override
	public void executeCommand(Component source, String actionCommand, Object param) {
		// Each PILASTRO command opens a new help dialog owned by the page's frame. Every other
		// command goes to the superclass unchanged, so the inherited commands keep working.
		if (actionCommand.equals("PILASTRO")) {
			new VersicherungsAbzugInfo(getFrame())
			.setVisible(true);
		} else {
			super.executeCommand(source, actionCommand, param);
		}
	}

	/**
	 * This method initializes pillarRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getPillarRadioPanel() {
		// Bound to the model id F61_Pilastro. The yes button is added second but placed at gridx
		// 0, so it still appears to the left of no: placement comes from the constraints, not from
		// the order of the add calls.
		if (pillarRadioPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			pillarRadioPanel = new IFRadioPanel();
			pillarRadioPanel.setLayout(new GridBagLayout());
			pillarRadioPanel.setUpdateMode(3);
			pillarRadioPanel.setModelId("F61_Pilastro");
			pillarRadioPanel.setSelectionMode(0);
			pillarRadioPanel.setValueType(1);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			// The no button sits at gridx 1, to the right of yes.
			pillarRadioPanel.add(getNoButton(), gridBagConstraints3);
			pillarRadioPanel.add(getYesButton(), gridBagConstraints2);
		}
		return pillarRadioPanel;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new JRadioButton();
			// The caption is in Italian, like the rest of the page.
			yesButton.setText("Si");
		}
		return yesButton;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new JRadioButton();
			noButton.setText("No");
		}
		return noButton;
	}

	/**
	 * This method initializes pillarPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPillarPanel() {
		// Wraps the question label and the yes/no radio panel in one row, so the pair fits into a
		// single cell, column 0 of row 9, of the main grid.
		if (pillarPanel == null) {
			pillarLabel = new JLabel();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			pillarPanel = new JPanel();
			pillarPanel.setLayout(new GridBagLayout());
			pillarLabel.setText("Avete versato contributi al II o al III pilastro?");
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			// The left inset of 8 keeps the radio buttons apart from the end of the question text.
			gridBagConstraints51.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			pillarPanel.add(pillarLabel, gridBagConstraints41);
			pillarPanel.add(getPillarRadioPanel(), gridBagConstraints51);
		}
		return pillarPanel;
	}
	
	/**
	 * Asks for confirmation when no savings interest was entered although
	 * total B exceeds total A.
	 */
	@Override
	public boolean validateMandatory() {
		// Reads the model value under the interest field's id; only a null value counts as missing
		// here.
		Object interest = this.getModel().getValue("F61_Ad");
		
		// Both totals are turned into doubles before the comparison. If either one is NaN, totalB
		// > totalA is false and no prompt appears.
		double totalA = NumberMath.toDoubleOrNaN(this.getModel().getValue("F61_ATot"));
		double totalB = NumberMath.toDoubleOrNaN(this.getModel().getValue("F61_BTot"));
		// Example: with no interest, total A 1500 and total B 2000, 2000 > 1500, so the prompt is
		// shown. With total A 2500 and total B 2000, no prompt is shown.
		if (interest == null && totalB > totalA) {
			// Same wording as the text of the interest info action, but as plain text with \n
			// where that one uses HTML <br>; edit the two together.
			String text = "Oltre ai premi assicurativi può dedurre anche gli interessi di capitali a risparmio (riporto manuale da modulo elenco titoli).\n"
				+ "Sono considerati tali gli interessi di averi bancari di ogni genere (libretti di risparmio, libretti di deposito, conti correnti, ecc.),\n"
				+ "gli interessi di obbligazioni svizzere e estere, come anche gli interessi di crediti ipotecari o altri crediti da mutui.\n"
				+ "Sono invece esclusi dalla deduzione i redditi di azioni, di quote sociali e di quote di fondi di investimento.\n\n"
				+ "Vuole continuare ugualmente?";
			
			// Any return value other than 0 rejects the page at once and skips the superclass
			// check, while 0 lets validation go on.
			if (Alert.showOkCancelText(this, "Informazione", text) != 0)
				return false;
		}
		
		// Reached when no prompt was needed or the user answered 0, so the inherited mandatory
		// checks always run last.
		return super.validateMandatory();
	}

	/**
	 * This method initializes interestDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestDeductionField() {
		// The input beside label e in row 5, bound to F61_Ae.
		if (interestDeductionField == null) {
			interestDeductionField = new IFIntegerField();
			interestDeductionField.setName("FieldSparzinsen");
			interestDeductionField.setHorizontalAlignment(SwingConstants.RIGHT);
			interestDeductionField.setModelId("F61_Ae");
			interestDeductionField.setUpdateMode(3);
			interestDeductionField.setColumns(10);
		}
		return interestDeductionField;
	}

	/**
	 * This method initializes interestInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInterestInfoButton() {
		// The button gets its behaviour from the custom action instead of from a listener; Swing's
		// setAction also lets the action configure the button's properties.
		if (interestInfoButton == null) {
			interestInfoButton = new IFInfoButton();
			interestInfoButton.setAction(getInterestInfoAction());
			interestInfoButton.setDisplayMode(1);
		}
		return interestInfoButton;
	}

	/**
	 * This method initializes interestInfoAction	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.wertschriften.IFCustomInfoAction	
	 */
	private IFCustomInfoAction getInterestInfoAction() {
		if (interestInfoAction == null) {
			// The action is built with this page as its argument. The <html> wrapper in the text
			// lets <br> break the long help text into separate lines.
			interestInfoAction = new IFCustomInfoAction(this);
			interestInfoAction.setTitle("Interessi su capitali a risparmio");
			interestInfoAction.setText("<html>Oltre ai premi assicurativi può dedurre anche gli interessi di capitali a risparmio (riporto manuale da modulo elenco titoli).<br>"
			+ "Sono considerati tali gli interessi di averi bancari di ogni genere (libretti di risparmio, libretti di deposito, conti correnti, ecc.),<br>"
			+ "gli interessi di obbligazioni svizzere e estere, come anche gli interessi di crediti ipotecari o altri crediti da mutui.<br>"
			+ "Sono invece esclusi dalla deduzione i redditi di azioni, di quote sociali e di quote di fondi di investimento.</html>");
		}
		return interestInfoAction;
	}

	/**
	 * This method initializes emptyPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEmptyPanel() {
		// An empty filler with no children. It exists only to take up the extra width in row 12,
		// column 1.
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
		}
		return emptyPanel;
	}
}
