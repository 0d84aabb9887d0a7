/*
 * Builds the F101 dialog that turns a business's booked profit or loss into income from
 * self-employment. It is laid out as one column of amounts: the profit, seven add-back rows, a
 * subtotal, a deduction row and the final income. Each widget is created once by a private getter
 * and placed by getPagePanel, which the constructor runs through initialize, and each value field
 * is tied to a model key with the F101.. prefix. Two buttons open sub-dialogs through
 * handleCommand and showDialog, while three action objects open detail lists for private shares,
 * unbooked business income and deductions. One SEDataChangedListener, installed in afterModelSet
 * and handed to every sub-dialog, collects the changed state that isChanged combines with the
 * three actions' own flags.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.abzuege.AbzugVorsorge;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.AndereAufstellungenAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.PrivatanteileDetailsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bereinigung der Erfolgsrechnung (F101) mit Buchhaltung
 */
public class Erfolgsrechnung extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = -532549742092272463L;

	/**
	 * Root panel with a GridBagLayout. Column 9 holds the amounts, column 8 the plus and minus
	 * signs in front of them, column 10 most of the detail buttons, and columns 0 to 7 the labels,
	 * info buttons and free-text descriptions.
	 */
	private JPanel pagePanel = null;

	private JLabel profitLabel = null;

	private JLabel adjustmentsLabel = null;

	private JLabel ownSalariesLabel = null;

	private JLabel privateExpensesLabel = null;

	private JLabel pensionLabel = null;

	private JLabel privateSharesLabel = null;

	private IFIntegerField pensionField = null;

	private IFIntegerField privateExpensesField = null;

	private IFIntegerField privateSharesField = null;

	private IFIntegerField ownSalariesField = null;

	private IFIntegerField profitField = null;

	private IFInfoButton bvgInfoButton = null;

	private IFInfoButton salariesInfoButton = null;

	private IFDialogButton privateSharesButton = null;

	private IFDialogButton privateExpensesButton = null;

	/**
	 * Held as the concrete type so setInstanceIndex can pass it the tab index.
	 * getPrivateSharesAction creates it on first use and hands it out as SEAction.
	 */
	private PrivatanteileDetailsAction privateSharesAction = null;

	/**
	 * Title bar across row 0. Its subtitle starts as a fixed text in getHeader, and afterModelSet
	 * replaces it with the designation value read from the model.
	 */
	private SEHeader header = null;

	private JLabel depreciationLabel = null;

	private IFIntegerField depreciationField = null;

	private IFIntegerField rentValueField = null;

	private JLabel rentValueLabel = null;

	private JLabel goodsLabel = null;

	private IFIntegerField goodsField = null;

	private JLabel unbookedContractsLabel = null;

	private IFIntegerField unbookedTotalField = null;

	private IFTextField unbookedDescField = null;

	private JLabel subtotalLabel = null;

	private IFLine subtotalLine = null;

	private JLabel deductionsLabel = null;

	private IFTextField deductionsDescField = null;

	private IFIntegerField deductionsTotalField = null;

	private IFInfoButton unbookedInfoButton = null;

	private IFInfoButton goodsInfoButton = null;

	private JLabel incomeLabel = null;

	private IFIntegerField taxableIncomeField = null;

	private IFLine totalLine = null;

	private IFIntegerField totalTaxField = null;

	private JLabel plusLabelRow4 = null;

	private JLabel plusLabelRow5 = null;

	private JLabel plusLabelRow6 = null;

	private JLabel plusLabelRow7 = null;

	private JLabel plusLabelRow8 = null;

	private JLabel plusLabelRow9 = null;

	private JLabel plusLabelRow11 = null;

	private JLabel minusLabel = null;

	private IFDialogButton pensionButton = null;

	private JLabel plusLabelRow3 = null;

	private IFDialogButton unbookedButton = null;

	private IFDialogButton deductionsButton = null;
	/**
	 * Detail actions for the deduction row (15) and the unbooked income row (11). Both are
	 * AndereAufstellungenAction instances, told apart only by the key string passed when they are
	 * created, and isChanged reads the changed flag of each.
	 */
	private AndereAufstellungenAction deductionsAction;
	private AndereAufstellungenAction unbookedAction;
	/**
	 * Change listener for this form, also handed to every sub-dialog that showDialog opens. It
	 * stays null until afterModelSet or addDataChangedListener sets it, and showDialog and
	 * isChanged both read and rewrite its flag.
	 */
	private SEDataChangedListener dataListener;

	/* JDOC: Class constructor */
	public Erfolgsrechnung() {
		// The whole widget tree is built here, so getPagePanel has already run when afterModelSet
		// fires; afterModelSet reads incomeLabel straight from its field and relies on that.
		this.initialize();
	}

	private void initialize() {
		this.setFormTitle("Bereinigung der Erfolgsrechnung mit Buchhaltung");
		// The panel goes in first, and building it creates the private-expense and pension buttons
		// through their getters. The two listener registrations below therefore attach to the same
		// instances that sit in the layout, and the command strings those buttons carry are the
		// ones handleCommand matches.
		this.add(this.getPagePanel(), BorderLayout.NORTH);
		this.getPrivateExpensesButton().addActionListener(this);
		this.getPensionButton().addActionListener(this);
		// "F101" is the same prefix that every model key of the fields below starts with.
		this.setFormId("F101");
		this.setNoteId("NotizErfolgsrechnung");
		this.setNoteCategory("Hauptnotizen");
	}

	/**
	 * Row 1 label for the starting figure; afterModelSet gives it the header font, matching the
	 * income label on the last row.
	 */
	private JLabel getProfitLabel() {
		if (this.profitLabel == null) {
			this.profitLabel = new JLabel();
			this.profitLabel.setName("JLabel2");
			this.profitLabel.setText("Reingewinn/Reinverlust gemäss Erfolgsrechnung");
		}
		return this.profitLabel;
	}

	private JLabel getAdjustmentsLabel() {
		if (this.adjustmentsLabel == null) {
			this.adjustmentsLabel = new JLabel();
			this.adjustmentsLabel.setName("JLabel3");
			this.adjustmentsLabel.setText("Aufrechnungen bei nicht steuerrechtlicher Verbuchung:");
		}
		return this.adjustmentsLabel;
	}

	private JLabel getOwnSalariesLabel() {
		if (this.ownSalariesLabel == null) {
			this.ownSalariesLabel = new JLabel();
			this.ownSalariesLabel.setName("JLabel4");
			this.ownSalariesLabel.setText("<html>• <b>Eigensaläre</b> und Saläre der Familie</html>");
		}
		return this.ownSalariesLabel;
	}

	private JLabel getPrivateExpensesLabel() {
		if (this.privateExpensesLabel == null) {
			this.privateExpensesLabel = new JLabel();
			this.privateExpensesLabel.setName("JLabel5");
			this.privateExpensesLabel.setText("<html>• Dem Geschäft belastete <b>Privatauslagen</b></html>");
		}
		return this.privateExpensesLabel;
	}

	private JLabel getPensionLabel() {
		if (this.pensionLabel == null) {
			this.pensionLabel = new JLabel();
			this.pensionLabel.setName("JLabel6");
			this.pensionLabel.setText("<html>• Dem Geschäft belastete persönliche <b>Vorsorgebeiträge</b></html>");
		}
		return this.pensionLabel;
	}

	private JLabel getPrivateSharesLabel() {
		if (this.privateSharesLabel == null) {
			this.privateSharesLabel = new JLabel();
			this.privateSharesLabel.setName("JLabel7");
			this.privateSharesLabel.setText("<html>• Noch nicht verbuchte <b>Privatanteile</b></html>");
		}
		return this.privateSharesLabel;
	}

	/**
	 * Amount for row 4, the not yet booked private shares. The button next to it in column 10
	 * opens the details through PrivatanteileDetailsAction.
	 */
	private IFIntegerField getPrivateSharesField() {
		if (this.privateSharesField == null) {
			this.privateSharesField = new IFIntegerField();
			this.privateSharesField.setName("Autokosten02");
			this.privateSharesField.setColumns(8);
			// Model key that ties this field to the form model. It uses the same F101.._ prefix as
			// the designation value that afterModelSet reads.
			this.privateSharesField.setModelId("F101.._Privatanteile");
			this.privateSharesField.setUpdateMode(3);
		}
		return this.privateSharesField;
	}

	/**
	 * Amount for row 3, own salaries and salaries of the family. This is the first add-back under
	 * the heading in row 2.
	 */
	private IFIntegerField getOwnSalariesField() {
		if (this.ownSalariesField == null) {
			this.ownSalariesField = new IFIntegerField();
			this.ownSalariesField.setName("Eigensalaere02");
			this.ownSalariesField.setColumns(8);
			this.ownSalariesField.setModelId("F101.._EIGENSALAER02");
			this.ownSalariesField.setUpdateMode(3);
		}
		return this.ownSalariesField;
	}

	/**
	 * Info button for the pension row, placed at column 5 of row 5 with a NORTHEAST anchor so it
	 * sits right after the label text.
	 */
	private IFInfoButton getBvgInfoButton() {
		if (this.bvgInfoButton == null) {
			this.bvgInfoButton = new IFInfoButton();
			this.bvgInfoButton.setName("FormsInfoButton");
			this.bvgInfoButton.setIconSize(0);
			this.bvgInfoButton.setInfoText(
					"Die anderen 50% der Einzahlungen in die 2. Säule (BVG) sind auf dem Formular 4 abziehbar (Menü: Eingabe - Abzüge - Vorsorgebeiträge).");
		}
		return this.bvgInfoButton;
	}

	private IFInfoButton getSalariesInfoButton() {
		if (this.salariesInfoButton == null) {
			this.salariesInfoButton = new IFInfoButton();
			this.salariesInfoButton.setName("FormsInfoButton1");
			this.salariesInfoButton.setIconSize(0);
			this.salariesInfoButton.setInfoText(
					"Eigensaläre, einschliesslich Salär des Ehegatten und der minderjährigen Kinder, sofern nicht mit der AHV abgerechnet");
		}
		return this.salariesInfoButton;
	}

	/**
	 * Amount for row 5, pension contributions charged to the business; the pension button in the
	 * same row opens a separate deduction dialog.
	 */
	private IFIntegerField getPensionField() {
		if (this.pensionField == null) {
			this.pensionField = new IFIntegerField();
			this.pensionField.setName("PersVorsorge02");
			this.pensionField.setColumns(8);
			this.pensionField.setModelId("F101.._VORSORGE02");
			this.pensionField.setUpdateMode(3);
		}
		return this.pensionField;
	}

	/**
	 * Amount for row 6, private expenses charged to the business. The button in column 10 of that
	 * row opens the Privatauslagen dialog through handleCommand.
	 */
	private IFIntegerField getPrivateExpensesField() {
		if (this.privateExpensesField == null) {
			this.privateExpensesField = new IFIntegerField();
			this.privateExpensesField.setName("PrivatAuslagen02");
			this.privateExpensesField.setColumns(8);
			this.privateExpensesField.setModelId("F101.._Privatauslagen");
			this.privateExpensesField.setUpdateMode(3);
		}
		return this.privateExpensesField;
	}

	/**
	 * Starting amount in row 1. It uses a larger top inset of 8 in the layout to separate it from
	 * the header.
	 */
	private IFIntegerField getProfitField() {
		if (this.profitField == null) {
			this.profitField = new IFIntegerField();
			this.profitField.setName("Rein02");
			this.profitField.setColumns(8);
			this.profitField.setModelId("F101.._REINGEWVERL02");
			this.profitField.setUpdateMode(3);
			// Only this field gets a minimum of Double.NaN; every other integer field on the form
			// keeps whatever minimum IFIntegerField starts with.
			this.profitField.setMinValue(Double.NaN);
		}
		return this.profitField;
	}

	/**
	 * Builds the panel once. The constraint objects are declared in no row order, so their gridx
	 * and gridy values, not their names or declaration order, decide where a widget lands. Labels
	 * without a getter (depreciation, rent value, goods, unbooked income, subtotal, deductions,
	 * income and the sign labels) are created inline here, before the add calls further down read
	 * their fields.
	 */
	private JPanel getPagePanel() {
		if (this.pagePanel == null) {
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 10;
			gridBagConstraints52.gridy = 15;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 10;
			gridBagConstraints51.gridy = 11;
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.gridx = 8;
			gridBagConstraints53.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints53.gridy = 3;
			this.plusLabelRow3 = new JLabel();
			this.plusLabelRow3.setText("+");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 6;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 5;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 8;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 15;
			this.minusLabel = new JLabel();
			this.minusLabel.setText("-");
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 8;
			gridBagConstraints40.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints40.gridy = 11;
			this.plusLabelRow11 = new JLabel();
			this.plusLabelRow11.setText("+");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 8;
			// The sign for row 9 is anchored SOUTHWEST with a bottom inset of 4 because the rent
			// value label wraps onto two HTML lines. Together with the SOUTHWEST anchor on that
			// row's field, this lines both up with the second line of the label.
			gridBagConstraints39.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints39.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints39.gridy = 9;
			this.plusLabelRow9 = new JLabel();
			this.plusLabelRow9.setText("+");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 8;
			gridBagConstraints38.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.gridy = 8;
			this.plusLabelRow8 = new JLabel();
			this.plusLabelRow8.setText("+");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 8;
			gridBagConstraints37.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridy = 7;
			this.plusLabelRow7 = new JLabel();
			this.plusLabelRow7.setText("+");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 8;
			gridBagConstraints36.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.gridy = 6;
			this.plusLabelRow6 = new JLabel();
			this.plusLabelRow6.setText("+");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 8;
			gridBagConstraints35.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.gridy = 5;
			this.plusLabelRow5 = new JLabel();
			this.plusLabelRow5.setText("+");
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 8;
			gridBagConstraints34.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridy = 4;
			this.plusLabelRow4 = new JLabel();
			this.plusLabelRow4.setText("+");
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			// Constraint for the subtotal amount in row 13. Like rows 15 and 17, it gives column 9
			// a weightx of 1.0, so that column can take part of any extra width.
			gridBagConstraints33.fill = GridBagConstraints.NONE;
			gridBagConstraints33.gridy = 13;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 9;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 9;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.insets = new Insets(4, 0, 4, 2);
			gridBagConstraints32.gridy = 16;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 17;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints31.gridx = 9;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints30.gridwidth = 7;
			gridBagConstraints30.gridy = 17;
			this.incomeLabel = new JLabel();
			this.incomeLabel.setName("JLabel18");
			this.incomeLabel.setText("Einkommen aus selbstständiger Tätigkeit");
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints19.gridy = 8;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints18.gridy = 10;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			gridBagConstraints29.gridy = 15;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints29.gridx = 9;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			// The description fields in rows 11 and 15 fill across columns 0 to 6, with 8 pixels
			// of inset on each side, so free text uses the label area beside the amount.
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.gridy = 15;
			gridBagConstraints28.weightx = 1.0D;
			gridBagConstraints28.gridwidth = 7;
			gridBagConstraints28.insets = new Insets(0, 8, 2, 8);
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridx = 0;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridwidth = 6;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints27.gridy = 14;
			this.deductionsLabel = new JLabel();
			this.deductionsLabel.setText("• Abzüge (z.B. noch nicht berücksichtigte AHV-Beiträge)");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 9;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(4, 0, 4, 2);
			gridBagConstraints26.gridy = 12;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.gridwidth = 7;
			gridBagConstraints25.gridy = 13;
			this.subtotalLabel = new JLabel();
			this.subtotalLabel.setText("Zwischentotal");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridy = 11;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.gridwidth = 7;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 8, 2, 8);
			gridBagConstraints24.gridx = 0;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.gridy = 11;
			gridBagConstraints23.weightx = 0.0D;
			gridBagConstraints23.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints23.gridx = 9;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints22.gridwidth = 3;
			gridBagConstraints22.gridy = 10;
			this.unbookedContractsLabel = new JLabel();
			this.unbookedContractsLabel.setName("JLabel21");
			this.unbookedContractsLabel.setText("<html>• Nicht gutgeschriebene <b>Geschäftserträge</b></html>");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 8;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints21.gridx = 9;
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints50.gridwidth = 4;
			gridBagConstraints50.gridy = 8;
			this.goodsLabel = new JLabel();
			this.goodsLabel.setText("<html>• Noch nicht verbuchte <b>Waren-/Naturalbezüge</b></html>");
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 0;
			gridBagConstraints49.anchor = GridBagConstraints.WEST;
			gridBagConstraints49.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints49.gridwidth = 7;
			gridBagConstraints49.gridy = 9;
			// The rent value text holds a line break and indented continuation, which makes row 9
			// two lines high; the SOUTHWEST anchors on its sign and field depend on this.
			this.rentValueLabel = new JLabel();
			this.rentValueLabel.setText(
					"<html>• <b>Mietwert der eigenen Wohnung</b> und anderer zu Privatzwecken<br>&nbsp;&nbsp;&nbsp;benützter Teile der zum Geschäftsverm. gehörenden Liegenschaften</html>");
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.fill = GridBagConstraints.NONE;
			gridBagConstraints48.gridy = 9;
			gridBagConstraints48.weightx = 0.0D;
			gridBagConstraints48.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints48.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints48.gridx = 9;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.fill = GridBagConstraints.NONE;
			gridBagConstraints47.gridy = 7;
			gridBagConstraints47.weightx = 0.0D;
			gridBagConstraints47.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints47.anchor = GridBagConstraints.WEST;
			gridBagConstraints47.gridx = 9;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.gridwidth = 7;
			gridBagConstraints46.gridy = 7;
			this.depreciationLabel = new JLabel();
			this.depreciationLabel.setText("<html>• Steuerlich nicht zulässige <b>Abschreibungen/Rückstellungen</b></html>");
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
			// Spans 12 columns, wider than the columns 0 to 10 the rows use, so the header
			// stretches across the whole form.
			gridBagConstraints45.gridwidth = 12;
			gridBagConstraints45.gridy = 0;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 10;
			gridBagConstraints44.gridy = 6;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 10;
			gridBagConstraints43.gridy = 4;
			this.pagePanel = new JPanel();
			this.pagePanel.setName("Page");
			this.pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.gridwidth = 7;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(8, 0, 2, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.gridwidth = 7;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(8, 0, 2, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.gridwidth = 4;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 9;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = new Insets(8, 0, 2, 2);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 9;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 9;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 9;
			gridBagConstraints10.gridy = 6;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 2);
			// Rows from top: 0 header, 1 profit, 2 add-back heading, 3 own salaries, 4 private
			// shares, 5 pension, 6 private expenses, 7 depreciation, 8 goods withdrawals, 9 rental
			// value, 10 and 11 unbooked income label, then its description and amount, 12 rule, 13
			// subtotal, 14 and 15 deductions, 16 rule, 17 income.
			this.pagePanel.add(this.getProfitLabel(), gridBagConstraints16);
			this.pagePanel.add(this.getAdjustmentsLabel(), gridBagConstraints15);
			this.pagePanel.add(this.getOwnSalariesLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 9;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 2);
			this.pagePanel.add(this.getPrivateExpensesLabel(), gridBagConstraints8);
			this.pagePanel.add(this.getPensionLabel(), gridBagConstraints6);
			this.pagePanel.add(this.getPrivateSharesLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 18;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 5;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 2);
			this.pagePanel.add(this.getProfitField(), gridBagConstraints5);
			this.pagePanel.add(this.getOwnSalariesField(), gridBagConstraints2);
			this.pagePanel.add(this.getPensionField(), gridBagConstraints3);
			this.pagePanel.add(this.getPrivateExpensesField(), gridBagConstraints10);
			this.pagePanel.add(this.getPrivateSharesField(), gridBagConstraints1);
			this.pagePanel.add(this.getSalariesInfoButton(), gridBagConstraints4);
			this.pagePanel.add(this.getBvgInfoButton(), gridBagConstraints11);
			// The private-shares and private-expense buttons go in column 10 of rows 4 and 6,
			// beside their amounts.
			this.pagePanel.add(this.getPrivateSharesButton(), gridBagConstraints43);
			this.pagePanel.add(this.getPrivateExpensesButton(), gridBagConstraints44);
			// The header is added with constraint 45, which places it at row 0.
			this.pagePanel.add(this.getHeader(), gridBagConstraints45);
			// These labels are read from their fields rather than through getters; they exist only
			// because they were created earlier in this method.
			this.pagePanel.add(this.depreciationLabel, gridBagConstraints46);
			this.pagePanel.add(this.getDepreciationField(), gridBagConstraints47);
			this.pagePanel.add(this.getRentValueField(), gridBagConstraints48);
			this.pagePanel.add(this.rentValueLabel, gridBagConstraints49);
			this.pagePanel.add(this.goodsLabel, gridBagConstraints50);
			this.pagePanel.add(this.getGoodsField(), gridBagConstraints21);
			this.pagePanel.add(this.unbookedContractsLabel, gridBagConstraints22);
			this.pagePanel.add(this.getUnbookedTotalField(), gridBagConstraints23);
			this.pagePanel.add(this.getUnbookedDescField(), gridBagConstraints24);
			this.pagePanel.add(this.subtotalLabel, gridBagConstraints25);
			this.pagePanel.add(this.getSubtotalLine(), gridBagConstraints26);
			this.pagePanel.add(this.deductionsLabel, gridBagConstraints27);
			this.pagePanel.add(this.getDeductionsDescField(), gridBagConstraints28);
			this.pagePanel.add(this.getDeductionsTotalField(), gridBagConstraints29);
			this.pagePanel.add(this.getUnbookedInfoButton(), gridBagConstraints18);
			this.pagePanel.add(this.getGoodsInfoButton(), gridBagConstraints19);
			this.pagePanel.add(this.incomeLabel, gridBagConstraints30);
			this.pagePanel.add(this.getTaxableIncomeField(), gridBagConstraints31);
			this.pagePanel.add(this.getTotalLine(), gridBagConstraints32);
			this.pagePanel.add(this.getTotalTaxField(), gridBagConstraints33);
			this.pagePanel.add(this.plusLabelRow4, gridBagConstraints34);
			this.pagePanel.add(this.plusLabelRow5, gridBagConstraints35);
			this.pagePanel.add(this.plusLabelRow6, gridBagConstraints36);
			this.pagePanel.add(this.plusLabelRow7, gridBagConstraints37);
			this.pagePanel.add(this.plusLabelRow8, gridBagConstraints38);
			this.pagePanel.add(this.plusLabelRow9, gridBagConstraints39);
			this.pagePanel.add(this.plusLabelRow11, gridBagConstraints40);
			this.pagePanel.add(this.minusLabel, gridBagConstraints41);
			// The pension button is placed at column 6 of row 5, inside the label area after the
			// info button, not in column 10 like the other detail buttons.
			this.pagePanel.add(this.getPensionButton(), gridBagConstraints20);
			this.pagePanel.add(this.plusLabelRow3, gridBagConstraints53);
			// The unbooked income button and the deduction button sit in column 10 of rows 11 and
			// 15, each beside the amount its detail list feeds.
			this.pagePanel.add(this.getUnbookedButton(), gridBagConstraints51);
			this.pagePanel.add(this.getDeductionsButton(), gridBagConstraints52);
		}
		return this.pagePanel;
	}

	@Override
	protected void afterModelSet() {
		// Both fonts are set on every model set. incomeLabel is used directly because only
		// getPagePanel creates it.
		this.getProfitLabel().setFont(AppFonts.getHeaderFont());
		this.incomeLabel.setFont(AppFonts.getHeaderFont());
		// The value is cast to String, so the model must hold a String or null under this key. It
		// replaces the default subtitle set in getHeader.
		String bezeichnung = (String) this.getModel().getValue("F101.._Bezeichnung");
		this.getHeader().setSubtitle(bezeichnung);

		// This guard means repeated model sets create and register the listener only once. If
		// addDataChangedListener has already been called with another listener, that one is kept
		// and no own listener is made.
		if (this.dataListener == null) {
			this.dataListener = new SEDataChangedListener();
			this.addDataChangedListener(this.dataListener);
		}
	}

	@Override
	public void setInstanceIndex(int index) {
		// super runs first, then the same index is pushed as the tab index into all three detail
		// actions so their lists follow the instance this form shows. The getters create any
		// action not yet built, and the casts turn SEAction back into the concrete classes that
		// have setTabIndex.
		super.setInstanceIndex(index);
		((PrivatanteileDetailsAction) this.getPrivateSharesAction()).setTabIndex(index);
		((AndereAufstellungenAction) this.getDeductionsAction()).setTabIndex(index);
		((AndereAufstellungenAction) this.getUnbookedAction()).setTabIndex(index);
	}

	/**
	 * Wired through setAction, unlike the private-expense and pension buttons, which carry action
	 * commands that handleCommand matches.
	 */
	private IFDialogButton getPrivateSharesButton() {
		if (this.privateSharesButton == null) {
			this.privateSharesButton = new IFDialogButton();
			this.privateSharesButton.setButtonType(0);
			this.privateSharesButton.setAction(this.getPrivateSharesAction());
		}
		return this.privateSharesButton;
	}

	private SEAction getPrivateSharesAction() {
		if (this.privateSharesAction == null) {
			// The dialog itself and the flag false are passed to the action as they stand;
			// setInstanceIndex later supplies its tab index.
			this.privateSharesAction = new PrivatanteileDetailsAction(this, false);
		}
		return this.privateSharesAction;
	}

	/**
	 * Carries the command "Privatauslagen", which handleCommand matches; initialize registers this
	 * dialog as its action listener.
	 */
	private IFDialogButton getPrivateExpensesButton() {
		if (this.privateExpensesButton == null) {
			this.privateExpensesButton = new IFDialogButton();
			this.privateExpensesButton.setButtonType(0);
			this.privateExpensesButton.setActionCommand("Privatauslagen");
		}
		return this.privateExpensesButton;
	}

	/**
	 * Default title and subtitle; afterModelSet overwrites the subtitle once a model is set.
	 */
	private SEHeader getHeader() {
		if (this.header == null) {
			this.header = new SEHeader();
			this.header.setTitle("Erfolgsrechnung");
			this.header.setSubtitle("Geschäft");
		}
		return this.header;
	}

	/**
	 * Amount for row 7, depreciation and provisions that are not allowed for tax.
	 */
	private IFIntegerField getDepreciationField() {
		if (this.depreciationField == null) {
			this.depreciationField = new IFIntegerField();
			this.depreciationField.setName("AbschreibTotal02");
			this.depreciationField.setColumns(8);
			this.depreciationField.setModelId("F101.._AbschreibungenNichtSteuerzulaessig");
			this.depreciationField.setUpdateMode(3);
		}
		return this.depreciationField;
	}

	/**
	 * Amount for row 9, the rental value of the owner's flat and other privately used parts of
	 * business property.
	 */
	private IFIntegerField getRentValueField() {
		if (this.rentValueField == null) {
			this.rentValueField = new IFIntegerField();
			this.rentValueField.setName("Mietwert02");
			this.rentValueField.setModelId("F101.._NATBEZMIET02");
			this.rentValueField.setUpdateMode(3);
			this.rentValueField.setColumns(8);
		}
		return this.rentValueField;
	}

	/**
	 * Amount for row 8, goods and in-kind withdrawals. Its info button at column 4 gives examples
	 * for the row.
	 */
	private IFIntegerField getGoodsField() {
		if (this.goodsField == null) {
			this.goodsField = new IFIntegerField();
			this.goodsField.setName("Mietwert02");
			this.goodsField.setModelId("F101.._TotWarenFamUndAngestellter");
			this.goodsField.setUpdateMode(3);
			this.goodsField.setColumns(8);
		}
		return this.goodsField;
	}

	/**
	 * Amount for row 11. Its key ends in .0 like the description key of the same row, so text and
	 * amount belong to the same entry; the deduction row pairs its keys the same way.
	 */
	private IFIntegerField getUnbookedTotalField() {
		if (this.unbookedTotalField == null) {
			this.unbookedTotalField = new IFIntegerField();
			this.unbookedTotalField.setName("NichtVerbTotal02");
			this.unbookedTotalField.setColumns(8);
			this.unbookedTotalField.setModelId("F101.._GERTRAG02.0");
			this.unbookedTotalField.setUpdateMode(3);
		}
		return this.unbookedTotalField;
	}

	/**
	 * Free-text description for row 11, stretched across the label columns beside the amount.
	 */
	private IFTextField getUnbookedDescField() {
		if (this.unbookedDescField == null) {
			this.unbookedDescField = new IFTextField();
			this.unbookedDescField.setUpdateMode(3);
			this.unbookedDescField.setModelId("F101.._BEZGERTRAG.0");
		}
		return this.unbookedDescField;
	}

	/**
	 * Rule in row 12 above the subtotal, filled across column 9 with 4 pixels of inset above and
	 * below.
	 */
	private IFLine getSubtotalLine() {
		if (this.subtotalLine == null) {
			this.subtotalLine = new IFLine();
		}
		return this.subtotalLine;
	}

	private IFTextField getDeductionsDescField() {
		if (this.deductionsDescField == null) {
			this.deductionsDescField = new IFTextField();
			this.deductionsDescField.setUpdateMode(3);
			this.deductionsDescField.setModelId("F101.._BEZABZUEGE.0");
		}
		return this.deductionsDescField;
	}

	/**
	 * Amount for row 15, the only row with a minus sign in column 8, so it is taken off the
	 * subtotal.
	 */
	private IFIntegerField getDeductionsTotalField() {
		if (this.deductionsTotalField == null) {
			this.deductionsTotalField = new IFIntegerField();
			this.deductionsTotalField.setName("AbzugTotal02");
			this.deductionsTotalField.setColumns(8);
			this.deductionsTotalField.setModelId("F101.._ABZUEGE02.0");
			this.deductionsTotalField.setUpdateMode(3);
		}
		return this.deductionsTotalField;
	}

	/**
	 * Info button placed at column 3 of row 10, after the unbooked income label. Its text uses \n
	 * line breaks and an indented continuation.
	 */
	private IFInfoButton getUnbookedInfoButton() {
		if (this.unbookedInfoButton == null) {
			this.unbookedInfoButton = new IFInfoButton();
			this.unbookedInfoButton.setName("FormsInfoButton2");
			this.unbookedInfoButton.setInfoText(
					"Beispiele:\n- Beim Ertrag noch nicht berücksichtigte Geschäftserträge.\n- Nicht verbuchte oder direkt über Privat-/Kapitalkonto verbuchte\n  Geschäftserträge.");
			this.unbookedInfoButton.setIconSize(0);
		}
		return this.unbookedInfoButton;
	}

	private IFInfoButton getGoodsInfoButton() {
		if (this.goodsInfoButton == null) {
			this.goodsInfoButton = new IFInfoButton();
			this.goodsInfoButton.setName("FormsInfoButton2");
			this.goodsInfoButton.setInfoText("Zum Beispiel nicht verbuchte Waren-/Naturalbezüge der Steuerpflichtigen, Familie und Angestellten.");
			this.goodsInfoButton.setIconSize(0);
		}
		return this.goodsInfoButton;
	}

	/**
	 * Final amount in row 17, beside the income label and below the second rule.
	 */
	private IFIntegerField getTaxableIncomeField() {
		if (this.taxableIncomeField == null) {
			this.taxableIncomeField = new IFIntegerField();
			this.taxableIncomeField.setName("SteuerEink02");
			this.taxableIncomeField.setColumns(8);
			this.taxableIncomeField.setModelId("F101.._EinkommenMitBuha");
			this.taxableIncomeField.setUpdateMode(3);
		}
		return this.taxableIncomeField;
	}

	/**
	 * Rule in row 16 between the deduction row and the final income.
	 */
	private IFLine getTotalLine() {
		if (this.totalLine == null) {
			this.totalLine = new IFLine();
		}
		return this.totalLine;
	}

	/**
	 * Placed in row 13 beside the "Zwischentotal" label, so this field shows the subtotal held
	 * under key F101.._TOTZIFF1BIS502.
	 */
	private IFIntegerField getTotalTaxField() {
		if (this.totalTaxField == null) {
			this.totalTaxField = new IFIntegerField();
			this.totalTaxField.setName("AbzugTotal02");
			this.totalTaxField.setColumns(8);
			this.totalTaxField.setModelId("F101.._TOTZIFF1BIS502");
			this.totalTaxField.setUpdateMode(3);
		}
		return this.totalTaxField;
	}

	/**
	 * Carries the command "Vorsorge", which handleCommand maps to the AbzugVorsorge dialog;
	 * initialize registers this dialog as its listener.
	 */
	private IFDialogButton getPensionButton() {
		if (this.pensionButton == null) {
			this.pensionButton = new IFDialogButton();
			this.pensionButton.setButtonType(0);
			this.pensionButton.setActionCommand("Vorsorge");
		}
		return this.pensionButton;
	}

	/* JDOC: Dialog */
	@Override
	public void handleCommand(Component comp, String command, Object data) {
		// Each match builds a fresh dialog. Privatauslagen is opened with ignoreListener true and
		// AbzugVorsorge with false; any other command goes on to FormDialog.
		if ("Privatauslagen".equals(command)) {
			this.showDialog(new Privatauslagen(), true);
		} else if ("Vorsorge".equals(command)) {
			this.showDialog(new AbzugVorsorge(), false);
		} else {
			super.handleCommand(comp, command, data);
		}
	}

	/**
	 * Opens a sub-dialog on this form's model and then decides whether this form counts as
	 * changed. It needs dataListener set, which afterModelSet does, or the first line throws
	 * NullPointerException. The dialog must also implement ObservedDataContainer, or the cast
	 * below throws ClassCastException.
	 */
	private void showDialog(FormDialog dialog, boolean ignoreListener) {
		// Snapshot of the flag before it is reset, so any earlier change is not lost.
		boolean changed = this.dataListener.isChanged();
		((ObservedDataContainer) dialog).addDataChangedListener(this.dataListener);
		// DialogFactory wraps the form in an IFDialog whose owner is this dialog's owner.
		IFDialog d = DialogFactory.createDialog(dialog, this.getDialogOwner());
		// Only when ignoreListener is true does the wrapper get this form's instanceIndex as its
		// shadow index; otherwise that value is left as the wrapper sets it.
		if (ignoreListener)
			d.setShadowIndex(this.instanceIndex);

		// The sub-dialog works on the same model object, so its edits land in the data this form
		// shows.
		d.setModel2(this.getModel());
		// Cleared so that after the dialog closes, the flag reflects only what the sub-dialog
		// changed.
		this.dataListener.setChanged(false);
		// The lines after this read the wrapper's accepted state. Trace: not changed before, edits
		// made and accepted gives true; edits made but not accepted gives false; changed before
		// and not accepted gives true; not changed before, accepted with no edits gives false.
		d.setVisible(true);
		// keep the changed state if it was set before or the dialog was accepted
		if (changed || d.getAccepted())
			this.dataListener.setChanged(this.dataListener.isChanged() || changed);
		else
			this.dataListener.setChanged(false);
	}

	/**
	 * Wired through setAction to the unbooked income action, which carries the key
	 * "geschaeftsertraege".
	 */
	private IFDialogButton getUnbookedButton() {
		if (this.unbookedButton == null) {
			this.unbookedButton = new IFDialogButton();
			this.unbookedButton.setActionCommand("Geschaeftsertraege");
			this.unbookedButton.setButtonType(0);
			this.unbookedButton.setAction(this.getUnbookedAction());
		}
		return this.unbookedButton;
	}

	/**
	 * Wired through setAction to the deduction action. It carries the same action command string
	 * as the unbooked income button.
	 */
	private IFDialogButton getDeductionsButton() {
		if (this.deductionsButton == null) {
			this.deductionsButton = new IFDialogButton();
			this.deductionsButton.setActionCommand("Geschaeftsertraege");
			this.deductionsButton.setButtonType(0);
			this.deductionsButton.setAction(this.getDeductionsAction());
		}
		return this.deductionsButton;
	}

	/**
	 * Created on first use with the key "abzuege". setInstanceIndex, isChanged and the button
	 * getter can each be the first caller.
	 */
	private SEAction getDeductionsAction() {
		if (this.deductionsAction == null) {
			this.deductionsAction = new AndereAufstellungenAction(this, "abzuege");
		}
		return this.deductionsAction;
	}

	/**
	 * Created on first use with the key "geschaeftsertraege"; like the other actions, it receives
	 * this dialog as its first argument.
	 */
	private SEAction getUnbookedAction() {
		if (this.unbookedAction == null) {
			this.unbookedAction = new AndereAufstellungenAction(this, "geschaeftsertraege");
		}

		return this.unbookedAction;
	}

	/**
	 * Stores the listener and registers it on this form through the static SEDataChangedListener
	 * helper. The argument must be an SEDataChangedListener, or the cast throws
	 * ClassCastException. showDialog calls this method on each sub-dialog, so a listener passed in
	 * by a caller replaces this form's own and later model sets do not create a new one.
	 */
	public void addDataChangedListener(DataChangedListener dataListener) {
		this.dataListener = (SEDataChangedListener) dataListener;
		SEDataChangedListener.addChangeListeners(this, dataListener);
	}

	@Override
	public boolean isChanged() {
		// Before any listener exists, FormDialog decides on its own.
		if (this.dataListener == null)
			return super.isChanged();

		// The listener's own flag is ORed with the three actions' flags and written back, so once
		// any of them reports a change the listener stays set until showDialog or a later caller
		// clears it. For example, listener false and unbooked action true sets the listener to
		// true.
		this.dataListener.setChanged(this.dataListener.isChanged() || this.getPrivateSharesAction().isChanged()
				|| this.getUnbookedAction().isChanged() || this.getDeductionsAction().isChanged());

		// Returns the flag just written, so the listener and this result always agree.
		return this.dataListener.isChanged();
	}

}
