/*
 * Builds a fixed-size Italian-language Swing form that asks for the taxpayer's and spouse's
 * foreign domicile in 2012 and for the canton of the last withholding-tax refund claim after a
 * change in civil status. The constructor runs initialize, which sets the window properties, adds
 * the grid panel, fills both canton combos and requests focus on the taxpayer name field. Every
 * component comes from a private getter that creates it on first call and caches it in a field, so
 * later calls return the same instance. getDialogPanel places the components on a GridBagLayout
 * whose column 0 holds row labels, column 1 the taxpayer's values and column 2 the spouse's or
 * registered partner's. Errors inside the getters are passed to logError, not thrown.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Wohnsitz extends FormsMainPanel { 

	/**
	 * Fixed so that serialized instances stay compatible across edits to the class's fields.
	 */
	private static final long serialVersionUID = 7810715634560762858L;
	/**
	 * Each component field stays null until its getter runs; code should read the fields only
	 * through the getters.
	 */
	private JLabel nameLabel = null;
	private IFDateField endDateEM = null;
	private IFDateField endDateEF = null;
	private IFDateField startDateEM = null;
	private IFDateField startDateEF = null;
	private IFTextField fullNameEM = null;
	private IFTextField fullNameEF = null;
	private JPanel dialogPanel = null;
	private IFTextField foreignPlaceEM = null;
	private JLabel endLabel = null;
	private JLabel spouseLabel1 = null;
	private JLabel spouseLabel2 = null;
	private JLabel spouseLabel3 = null;
	private JLabel placeLabel = null;
	private JLabel taxpayerLabel1 = null;
	private JLabel startLabel = null;
	private JLabel taxpayerLabel2 = null;
	private JLabel marriageLabel = null;
	private IFComboBox cantonComboBox = null;
	private IFComboBox cantonComboBoxEF = null;
	private IFTextField foreignPlaceEF = null;
	private JLabel taxpayerLabel3 = null;
	private IFTitledLine emptyTitledLine = null;
	private IFTitledLine abroadTitledLine = null;
	private IFTitledLine taxTitledLine = null;
	private JLabel cantonLabel = null;

	/**
	 * All component creation and layout happen during construction, through initialize.
	 */
	public Wohnsitz() {
		super();
		initialize();
	}
	
	/**
	 * Lazily creates the taxpayer's canton combo, shown in column 1 of the last grid row; its
	 * items are added later by initialize, not here. If the IFComboBox constructor throws, the
	 * field stays null and the next call tries again; if a setter throws, the partly configured
	 * box is kept and returned from then on.
	 */
	private IFComboBox getCantonComboBox() {
		if (cantonComboBox == null) {
			try {
				cantonComboBox = new IFComboBox();
				cantonComboBox.setName("ComboBoxCantone");
				cantonComboBox.setModelId("F21_1UltimaDomandaEM");
				cantonComboBox.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return cantonComboBox;
	}

	/**
	 * Spouse counterpart of getCantonComboBox, placed in column 2; only the component name and
	 * model id differ.
	 */
	private IFComboBox getCantonComboBoxEF() {
		if (cantonComboBoxEF == null) {
			try {
				cantonComboBoxEF = new IFComboBox();
				cantonComboBoxEF.setName("ComboBoxCantoneEF");
				cantonComboBoxEF.setModelId("F21_1UltimaDomandaEF");
				cantonComboBoxEF.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return cantonComboBoxEF;
	}

	/**
	 * Taxpayer's "Al" date, in column 1 of row 7; setColumns(20) sets its preferred width, which
	 * the grid keeps because no column has extra weight.
	 */
	private IFDateField getEndDateEM() {
		if (endDateEM == null) {
			try {
				endDateEM = new IFDateField();
				endDateEM.setName("DataBis");
				endDateEM.setModelId("F21_1AlEM");
				endDateEM.setUpdateMode(3);
				endDateEM.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return endDateEM;
	}

	/**
	 * Spouse counterpart of getEndDateEM, in column 2 of row 7.
	 */
	private IFDateField getEndDateEF() {
		if (endDateEF == null) {
			try {
				endDateEF = new IFDateField();
				endDateEF.setName("DataBisEF");
				endDateEF.setModelId("F21_1AlEF");
				endDateEF.setUpdateMode(3);
				endDateEF.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return endDateEF;
	}

	/**
	 * Taxpayer's "Dal" date, in column 1 of row 6.
	 */
	private IFDateField getStartDateEM() {
		if (startDateEM == null) {
			try {
				startDateEM = new IFDateField();
				startDateEM.setName("DataVon");
				startDateEM.setModelId("F21_1DalEM");
				startDateEM.setUpdateMode(3);
				startDateEM.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return startDateEM;
	}

	/**
	 * Spouse counterpart of getStartDateEM, in column 2 of row 6.
	 */
	private IFDateField getStartDateEF() {
		if (startDateEF == null) {
			try {
				startDateEF = new IFDateField();
				startDateEF.setName("DataVonEF");
				startDateEF.setModelId("F21_1DalEF");
				startDateEF.setUpdateMode(3);
				startDateEF.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return startDateEF;
	}
	
	/**
	 * Builds the 3-column, 12-row grid (rows 0 to 11) once. Rows 0, 3 and 8 hold full-width titled
	 * lines. Rows 1, 4 and 10 carry the "Contribuente" and "Moglie/ Partner registrato" column
	 * headers. Row 2 holds the read-only names, rows 5 to 7 the foreign place and dates, row 9 the
	 * marriage text, and row 11 the canton combos.
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				// The field is assigned before any nested getDialogPanel() call below; those calls
				// therefore return this same panel instead of re-entering the build.
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				// Each component's cell comes only from its constraints' gridx and gridy, not from
				// the order of the add calls. Constraint creation and add calls are interleaved,
				// so a constraints object is sometimes built several lines before the add that
				// uses it.
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 0;
				gridBagConstraints11.gridy = 0;
				gridBagConstraints11.gridwidth = 3;
				gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
				// Row 0 spans all three columns with fill HORIZONTAL, so the header line stretches
				// across the whole grid width.
				gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				gridBagConstraints19.gridx = 1;
				gridBagConstraints19.gridy = 1;
				gridBagConstraints19.anchor = GridBagConstraints.WEST;
				gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
				dialogPanel.add(getAbroadTitledLine(), gridBagConstraints11);
				// Same panel as dialogPanel; the field is already set at this point.
				getDialogPanel().add(getTaxpayerLabel1(), gridBagConstraints19);
				GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
				gridBagConstraints111.gridx = 2;
				gridBagConstraints111.gridy = 1;
				gridBagConstraints111.anchor = GridBagConstraints.WEST;
				gridBagConstraints111.insets = new Insets(4, 4, 4, 4);
				getDialogPanel().add(getSpouseLabel1(), gridBagConstraints111);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 2;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				// The label column uses left 8 and right 12, so labels start 8 px from the edge
				// with a 12 px gap before column 1; a bottom inset of 16 separates the name row
				// from the next titled line.
				gridBagConstraints2.insets = new Insets(0, 8, 16, 12);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 2;
				gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
				// Every weightx in this grid is 0, so no column takes extra width; GridBagLayout
				// then centres the whole grid when the panel is wider than needed.
				gridBagConstraints3.weightx = 0.0D;
				gridBagConstraints3.insets = new Insets(0, 0, 16, 4);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints4.weightx = 0.0D;
				// Column 1 cells use right inset 4 and column 2 cells right inset 8, giving a 4 px
				// gap between the two value columns and 8 px before the right edge.
				gridBagConstraints4.insets = new Insets(0, 0, 16, 8);
				dialogPanel.add(getNameLabel(), gridBagConstraints2);
				dialogPanel.add(getFullNameEM(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 0;
				gridBagConstraints15.gridy = 3;
				gridBagConstraints15.gridwidth = 3;
				gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
				// Row 3 is a second full-width titled line, with top inset 4, between the name row
				// and the repeated column headers at row 4.
				gridBagConstraints15.insets = new Insets(4, 0, 2, 0);
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 1;
				gridBagConstraints16.gridy = 4;
				gridBagConstraints16.anchor = GridBagConstraints.WEST;
				gridBagConstraints16.insets = new Insets(4, 4, 4, 4);
				dialogPanel.add(getFullNameEF(), gridBagConstraints4);
				dialogPanel.add(getEmptyTitledLine(), gridBagConstraints15);
				getDialogPanel().add(getTaxpayerLabel2(), gridBagConstraints16);
				GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
				gridBagConstraints112.gridx = 2;
				gridBagConstraints112.gridy = 4;
				gridBagConstraints112.anchor = GridBagConstraints.WEST;
				gridBagConstraints112.insets = new Insets(4, 4, 4, 4);
				getDialogPanel().add(getSpouseLabel2(), gridBagConstraints112);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 1;
				gridBagConstraints5.gridy = 5;
				gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints5.weightx = 0.0D;
				// Rows 5 and 6 use bottom inset 2, keeping place and start date close together;
				// row 7 switches to 16 to close the block.
				gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 2;
				gridBagConstraints6.gridy = 5;
				gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints6.weightx = 0.0D;
				gridBagConstraints6.insets = new Insets(0, 0, 2, 8);
				dialogPanel.add(getForeignPlaceEM(), gridBagConstraints5);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 1;
				gridBagConstraints7.gridy = 6;
				gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints7.weightx = 0.0D;
				gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 2;
				gridBagConstraints8.gridy = 6;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.weightx = 0.0D;
				gridBagConstraints8.insets = new Insets(0, 0, 2, 8);
				dialogPanel.add(getForeignPlaceEF(), gridBagConstraints6);
				dialogPanel.add(getStartDateEM(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 7;
				gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.weightx = 0.0D;
				// Bottom inset 16 on the end-date row separates the domicile block from the
				// "Imposta preventiva" header at row 8.
				gridBagConstraints9.insets = new Insets(0, 0, 16, 4);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 2;
				gridBagConstraints10.gridy = 7;
				gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints10.weightx = 0.0D;
				gridBagConstraints10.insets = new Insets(0, 0, 16, 8);
				dialogPanel.add(getStartDateEF(), gridBagConstraints8);
				dialogPanel.add(getEndDateEM(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				gridBagConstraints17.gridx = 0;
				gridBagConstraints17.gridy = 5;
				gridBagConstraints17.anchor = GridBagConstraints.WEST;
				gridBagConstraints17.insets = new Insets(0, 8, 2, 12);
				GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 0;
				gridBagConstraints18.gridy = 6;
				gridBagConstraints18.anchor = GridBagConstraints.WEST;
				gridBagConstraints18.insets = new Insets(0, 8, 2, 12);
				dialogPanel.add(getEndDateEF(), gridBagConstraints10);
				dialogPanel.add(getPlaceLabel(), gridBagConstraints17);
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 0;
				gridBagConstraints12.gridy = 7;
				gridBagConstraints12.anchor = GridBagConstraints.WEST;
				gridBagConstraints12.insets = new Insets(0, 8, 16, 12);
				dialogPanel.add(getStartLabel(), gridBagConstraints18);
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 0;
				gridBagConstraints13.gridy = 8;
				gridBagConstraints13.gridwidth = 3;
				gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints13.insets = new Insets(4, 0, 2, 0);
				dialogPanel.add(getEndLabel(), gridBagConstraints12);
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 0;
				gridBagConstraints14.gridy = 9;
				gridBagConstraints14.gridwidth = 3;
				// The marriage text spans all three columns but keeps its preferred width (fill
				// NONE) and sits left-aligned with an 8 px indent, like the row labels.
				gridBagConstraints14.fill = GridBagConstraints.NONE;
				gridBagConstraints14.anchor = GridBagConstraints.WEST;
				gridBagConstraints14.insets = new Insets(0, 8, 4, 8);
				dialogPanel.add(getTaxTitledLine(), gridBagConstraints13);
				GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
				gridBagConstraints110.gridx = 1;
				gridBagConstraints110.gridy = 10;
				gridBagConstraints110.anchor = GridBagConstraints.WEST;
				gridBagConstraints110.insets = new Insets(4, 4, 4, 4);
				dialogPanel.add(getMarriageLabel(), gridBagConstraints14);
				getDialogPanel().add(getTaxpayerLabel3(), gridBagConstraints110);
				GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
				gridBagConstraints113.gridx = 1;
				gridBagConstraints113.gridy = 11;
				// Canton combos use fill NONE with WEST anchor, so they keep their own preferred
				// width and sit at the left of the column rather than stretching to the 20-column
				// text fields above.
				gridBagConstraints113.fill = GridBagConstraints.NONE;
				gridBagConstraints113.weightx = 0.0D;
				gridBagConstraints113.anchor = GridBagConstraints.WEST;
				gridBagConstraints113.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
				gridBagConstraints114.gridx = 2;
				gridBagConstraints114.gridy = 10;
				gridBagConstraints114.anchor = GridBagConstraints.WEST;
				gridBagConstraints114.insets = new Insets(4, 4, 4, 4);
				dialogPanel.add(getCantonComboBox(), gridBagConstraints113);
				getDialogPanel().add(getSpouseLabel3(), gridBagConstraints114);
				GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
				gridBagConstraints115.gridx = 2;
				gridBagConstraints115.gridy = 11;
				gridBagConstraints115.fill = GridBagConstraints.NONE;
				gridBagConstraints115.weightx = 0.0D;
				gridBagConstraints115.anchor = GridBagConstraints.WEST;
				gridBagConstraints115.insets = new Insets(0, 0, 0, 8);
				GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
				gridBagConstraints116.gridx = 0;
				gridBagConstraints116.gridy = 11;
				gridBagConstraints116.anchor = GridBagConstraints.WEST;
				// Row 11 is the last row, so all its cells use bottom inset 0.
				gridBagConstraints116.insets = new Insets(0, 8, 0, 12);
				dialogPanel.add(getCantonComboBoxEF(), gridBagConstraints115);
				dialogPanel.add(getCantonLabel(), gridBagConstraints116);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return dialogPanel;
	}

	/**
	 * Display-only name of the taxpayer, bound to model id FullNameEM; it is neither editable nor
	 * enabled, so the user cannot change it here.
	 */
	private IFTextField getFullNameEM() {
		if (fullNameEM == null) {
			try {
				fullNameEM = new IFTextField();
				fullNameEM.setName("FieldName");
				fullNameEM.setOpaque(false);
				fullNameEM.setColumns(20);
				// A disabled text field normally draws its text in a greyed colour; black keeps
				// the name readable.
				fullNameEM.setDisabledTextColor(Color.black);
				fullNameEM.setEditable(false);
				fullNameEM.setEnabled(false);
				fullNameEM.setModelId("FullNameEM");
				fullNameEM.setUpdateMode(3);
				// With this false, a mouse click on the field does not request focus for it.
				fullNameEM.setRequestFocusEnabled(false);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return fullNameEM;
	}

	private IFTextField getFullNameEF() {
		if (fullNameEF == null) {
			try {
				fullNameEF = new IFTextField();
				fullNameEF.setName("FieldNameEF");
				fullNameEF.setOpaque(false);
				fullNameEF.setColumns(20);
				fullNameEF.setDisabledTextColor(Color.black);
				fullNameEF.setEditable(false);
				fullNameEF.setEnabled(false);
				fullNameEF.setModelId("FullNameEF");
				fullNameEF.setUpdateMode(3);
				fullNameEF.setRequestFocusEnabled(false);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return fullNameEF;
	}

	/**
	 * Taxpayer's foreign place or country, in column 1 of row 5 under the "Luogo/Nazione" label.
	 */
	private IFTextField getForeignPlaceEM() {
		if (foreignPlaceEM == null) {
			try {
				foreignPlaceEM = new IFTextField();
				foreignPlaceEM.setName("FieldOrtAusland");
				foreignPlaceEM.setModelId("F21_1LuogoEM");
				foreignPlaceEM.setUpdateMode(3);
				foreignPlaceEM.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return foreignPlaceEM;
	}

	/**
	 * Spouse counterpart of getForeignPlaceEM, in column 2 of row 5.
	 */
	private IFTextField getForeignPlaceEF() {
		if (foreignPlaceEF == null) {
			try {
				foreignPlaceEF = new IFTextField();
				foreignPlaceEF.setName("FieldOrtAuslandEF");
				foreignPlaceEF.setModelId("F21_1LuogoEF");
				foreignPlaceEF.setUpdateMode(3);
				foreignPlaceEF.setColumns(20);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return foreignPlaceEF;
	}

	/**
	 * Full-width line at row 3, between the name row and the second set of column headers.
	 */
	private IFTitledLine getEmptyTitledLine() {
		if (emptyTitledLine == null) {
			try {
				emptyTitledLine = new IFTitledLine();
				emptyTitledLine.setName("IFTitledLine");
				emptyTitledLine.setTitle("");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return emptyTitledLine;
	}

	/**
	 * Header at row 0 that opens the foreign-domicile section.
	 */
	private IFTitledLine getAbroadTitledLine() {
		if (abroadTitledLine == null) {
			try {
				abroadTitledLine = new IFTitledLine();
				abroadTitledLine.setName("IFTitledLine1");
				abroadTitledLine.setTitle("In caso di domicilio all'estero nel 2012");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return abroadTitledLine;
	}

	/**
	 * Header at row 8 that opens the withholding-tax section holding the marriage text and canton
	 * combos.
	 */
	private IFTitledLine getTaxTitledLine() {
		if (taxTitledLine == null) {
			try {
				taxTitledLine = new IFTitledLine();
				taxTitledLine.setName("IFTitledLine2");
				taxTitledLine.setTitle("Imposta preventiva");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return taxTitledLine;
	}

	/**
	 * Long single-line text at row 9; it spans all three columns so its width does not widen
	 * column 0.
	 */
	private JLabel getMarriageLabel() {
		if (marriageLabel == null) {
			try {
				marriageLabel = new JLabel();
				marriageLabel.setName("JLabel");
				marriageLabel.setText("In caso di matrimonio, separazione o divorzio nel 2012, ultima domanda di rimborso nel");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return marriageLabel;
	}

	private JLabel getCantonLabel() {
		if (cantonLabel == null) {
			try {
				cantonLabel = new JLabel();
				cantonLabel.setName("JLabelCantone");
				cantonLabel.setText("Cantone");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return cantonLabel;
	}

	/**
	 * Row label for the end dates at row 7.
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			try {
				endLabel = new JLabel();
				endLabel.setName("LabelBisAusland");
				endLabel.setText("Al");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return endLabel;
	}

	/**
	 * Each header row needs its own JLabel, because a Swing component can have only one parent
	 * position; hence three spouse labels with the same text (rows 1, 4 and 10).
	 */
	private JLabel getSpouseLabel1() {
		if (spouseLabel1 == null) {
			try {
				spouseLabel1 = new JLabel();
				spouseLabel1.setName("LabelEF1");
				spouseLabel1.setText("Moglie/ Partner registrato");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return spouseLabel1;
	}

	private JLabel getSpouseLabel2() {
		if (spouseLabel2 == null) {
			try {
				spouseLabel2 = new JLabel();
				spouseLabel2.setName("LabelEF2");
				spouseLabel2.setText("Moglie/ Partner registrato");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return spouseLabel2;
	}

	private JLabel getSpouseLabel3() {
		if (spouseLabel3 == null) {
			try {
				spouseLabel3 = new JLabel();
				spouseLabel3.setName("LabelEF3");
				spouseLabel3.setText("Moglie/ Partner registrato");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return spouseLabel3;
	}

	/**
	 * Row label for the read-only names at row 2.
	 */
	private JLabel getNameLabel() {
		if (nameLabel == null) {
			try {
				nameLabel = new JLabel();
				nameLabel.setName("LabelName");
				nameLabel.setText("Cognome, Nome");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return nameLabel;
	}

	/**
	 * Row label for the foreign place fields at row 5.
	 */
	private JLabel getPlaceLabel() {
		if (placeLabel == null) {
			try {
				placeLabel = new JLabel();
				placeLabel.setName("LabelOrtLandAusland");
				placeLabel.setText("Luogo/Nazione");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return placeLabel;
	}

	/**
	 * Like the spouse labels, the three taxpayer labels are separate instances for rows 1, 4 and
	 * 10; this one sits at row 4.
	 */
	private JLabel getTaxpayerLabel2() {
		if (taxpayerLabel2 == null) {
			try {
				taxpayerLabel2 = new JLabel();
				taxpayerLabel2.setName("LabelSteuerpflichtige2");
				taxpayerLabel2.setText("Contribuente");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return taxpayerLabel2;
	}

	private JLabel getTaxpayerLabel3() {
		if (taxpayerLabel3 == null) {
			try {
				taxpayerLabel3 = new JLabel();
				taxpayerLabel3.setName("LabelSteuerpflichtige3");
				taxpayerLabel3.setText("Contribuente");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return taxpayerLabel3;
	}

	/**
	 * Taxpayer header at row 1, the first of the three.
	 */
	private JLabel getTaxpayerLabel1() {
		if (taxpayerLabel1 == null) {
			try {
				taxpayerLabel1 = new JLabel();
				taxpayerLabel1.setName("LabelSteuerplichtige1");
				taxpayerLabel1.setText("Contribuente");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return taxpayerLabel1;
	}

	/**
	 * Row label for the start dates at row 6.
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			try {
				startLabel = new JLabel();
				startLabel.setName("LabelVonAusland");
				startLabel.setText("Dal");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return startLabel;
	}

	/**
	 * Sets up the window and its content in a fixed order: window properties, then the fully built
	 * grid panel, then combo items, then focus.
	 */
	private void initialize() {
		try {
			setName("Wertschriftenverzeichnis");
			setResizable(false);
			// Fixed 735 by 462 size, combined with setResizable(false) above; the centred,
			// non-growing grid has to fit inside these bounds.
			setSize(735 , 462); //size 735x462
			setTitle("Elenco titoli - Domicilio e modifiche di stato civile");
			// Building the panel here triggers every component getter through getDialogPanel.
			add(getDialogPanel(), BorderLayout.CENTER);
		} catch (Throwable e) {
			logError(e);
		}	
		
		// These calls sit outside the try, so an exception from filling the combos reaches the
		// constructor's caller instead of logError. The getters return the same combo instances
		// already placed at row 11.
		ComboUtilities.fillCantonCombo(getCantonComboBox());	
		ComboUtilities.fillCantonCombo(getCantonComboBoxEF());
			
		// getFullNameEM returns the instance already placed at row 2, not a new field.
		getFullNameEM().requestFocus();	
			
	}

}
