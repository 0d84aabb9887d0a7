/*
 * Shows a fixed form of whole-number fields in which the start and end of year values for three
 * groups of items are each set beside a plus or minus sign, with a total field underneath. The
 * constructor builds the whole grid at once through lazy getters that each create their component
 * on first call. Each field is bound to a model entry by its model id, and no code here sums the
 * values; the total field only shows what the model holds under its own id. Once a model is set,
 * afterModelSet puts the model's name in the header and attaches one change listener. isModified
 * then answers from that listener.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.model.ModelListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog für Abgrenzungen.
 * 
 */

public class Abgrenzungen extends FormDialog implements ObservedDataContainer {
        
	private static final long serialVersionUID = 4181703575920807956L;
	
	/**
	 * Built once by getFormPanel and then reused; it is the only component that initLayout adds to
	 * the dialog.
	 */
	private JPanel formPanel;

	/**
	 * These six input fields all sit in grid column 6, with two for each group of rows. The total
	 * field shares that column.
	 */
	private IFIntegerField inventoryStartField;
	
	private IFIntegerField inventoryEndField;
	
	private IFIntegerField materialDebtEndField;
	
	private IFIntegerField materialDebtStartField;
	
	private IFIntegerField creditEndField;
	
	private IFIntegerField creditStartField;
	
	private JLabel inventoryLabel;

	private JLabel creditorsLabel;

	private JLabel yearEndLabel;

	private JLabel receivablesLabel;

	/**
	 * Holds the title and subtitle row at the top of the grid. Its subtitle is replaced with the
	 * model's name in afterModelSet.
	 */
	private SEHeader header;
	
	/**
	 * The sign labels all sit in grid column 4. Minus signs are on rows 3, 6 and 9, and plus signs
	 * are on rows 4, 7 and 8. Each one marks how the field on the same row counts toward the
	 * total.
	 */
	private JLabel subtractSignA = null;

	private JLabel subtractSignB = null;

	private JLabel subtractSignC = null;

	private JLabel addSignA = null;

	private JLabel addSignB = null;

	private JLabel addSignC = null;
	
	/**
	 * These start and end of year labels are created inside getFormPanel, not through their own
	 * getters. They are only valid once that method has run.
	 */
	private JLabel creditorsEndLabel = null;

	private JLabel creditorsStartLabel = null;

	private JLabel inventoryEndLabel = null;

	private JLabel inventoryStartLabel = null;

	private JLabel receivablesStartLabel = null;

	private IFLine separator = null;

	private JLabel totalLabel = null;

	/**
	 * Bound to its own model entry and shown in row 11 under the separator. It is displayed, not
	 * computed, by this class.
	 */
	private IFIntegerField totalField = null;
	
	// the dataListener
	private SEDataChangedListener dataListener = null;
	
        /**
         * The layout is built eagerly here, so every field, including totalLabel, exists before
         * afterModelSet can run.
         */
        public Abgrenzungen() {
            initLayout();
        }

	/**
	 * The form id and the two note ids are set alongside the title, so the dialog is fully
	 * configured as soon as it is constructed.
	 */
	private void initLayout() {
		setDialogTitle("Erfolgsrechnung ohne Buchhaltung / Korrekturen bei SOLL-Methode");
		add(getFormPanel(), BorderLayout.CENTER);		
		setFormId("F101");
		setNoteId("NotizAbgrenzungen");
		setMainNoteId("Hauptnotizen");
	}

	/**
	 * The grid uses rows 3 and 4 for receivables, 6 and 7 for inventory, and 8 and 9 for
	 * creditors, with the values in column 6 and the signs in column 4. Row 10 holds a separator
	 * line and row 11 the total. Row 0 is the header spanning all seven columns. The body runs
	 * only when formPanel is null, so repeated calls return the same panel.
	 */
	private JPanel getFormPanel() {
		if (formPanel == null) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.gridy = 8;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.gridy = 7;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridwidth = 5;
			gridBagConstraints15.gridy = 11;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 4;
			gridBagConstraints14.gridy = 8;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 4;
			gridBagConstraints13.gridy = 7;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 11;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridx = 6;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 5;
			gridBagConstraints10.gridy = 11;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 5;
			gridBagConstraints8.gridy = 11;
			// The total caption goes in column 0 of row 11 and spans five columns, so it stretches
			// across up to the sign column.
			totalLabel = new JLabel();
			totalLabel.setText("Total Abgrenzungen bei SOLL-Methode");
			
			
			
			// The line above the total is stretched across column 6 with 6 pixels of padding above
			// and below, so it is as wide as the number fields.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 6;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(6, 0, 6, 0);
			gridBagConstraints7.gridy = 10;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 3;
			// This start of year caption goes in column 3 of row 3, to the right of the
			// receivables caption in columns 0 to 2.
			receivablesStartLabel = new JLabel();
			receivablesStartLabel.setName("JLabel14");
			receivablesStartLabel.setText("Anfang des Geschäftsjahres");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.gridy = 6;
			inventoryStartLabel = new JLabel();
			inventoryStartLabel.setName("JLabel26");
			inventoryStartLabel.setText("Anfang des Geschäftsjahres");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.gridy = 7;
			inventoryEndLabel = new JLabel();
			inventoryEndLabel.setName("JLabel");
			inventoryEndLabel.setText("Ende des Geschäftsjahres");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.gridy = 8;
			creditorsStartLabel = new JLabel();
			creditorsStartLabel.setName("JLabel28");
			creditorsStartLabel.setText("Anfang des Geschäftsjahres");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.gridy = 9;
			creditorsEndLabel = new JLabel();
			creditorsEndLabel.setName("JLabel29");
			creditorsEndLabel.setText("Ende des Geschäftsjahres");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 8;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints12.gridy = 7;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints17.gridy = 8;
			// This plus sign uses a WEST anchor on row 8, while the other signs in column 4 are
			// anchored EAST or left centred. Changing the anchors shifts how the signs line up.
			addSignC = new JLabel();
			addSignC.setText("+");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 7;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints18.gridy = 7;
			addSignB = new JLabel();
			addSignB.setText("+");
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 4;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.gridy = 4;
			addSignA = new JLabel();
			addSignA.setText("+");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 4;
			gridBagConstraints26.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints26.anchor = GridBagConstraints.EAST;
			gridBagConstraints26.gridy = 9;
			// Minus sign for row 9, which holds the last creditors field. It uses no bottom inset,
			// matching the other row 9 constraints.
			subtractSignC = new JLabel();
			subtractSignC.setText("-");
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.gridy = 6;
			subtractSignB = new JLabel();
			subtractSignB.setText("-");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 4;
			gridBagConstraints21.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.gridy = 3;
			subtractSignA = new JLabel();
			subtractSignA.setText("-");
			
			
			// fill NONE keeps the field at its preferred width of 8 columns even when column 6 is
			// widened by the total's weight.
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints23.gridx = 6;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridwidth = 3;
			gridBagConstraints24.gridy = 3;
			receivablesLabel = new JLabel();
			receivablesLabel.setName("JLabel14");
			receivablesLabel.setText("Guthaben und angefangene Arbeiten am");
			
			
			// The receivables end value goes in row 4 of column 6, directly below the start value
			// in row 3.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints.gridx = 6;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridy = 4;
			yearEndLabel = new JLabel();
			yearEndLabel.setName("JLabel13");
			yearEndLabel.setText("Ende des Geschäftsjahres");
			
			
			
			formPanel = new JPanel();
			formPanel.setName("JPanel5");
			formPanel.setLayout(new GridBagLayout());
			// The inventory caption spans columns 0 and 1 on row 6, and its 12 pixel right inset
			// separates it from the start of year text.
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.gridx = 0;
			gridBagConstraints_1.gridy = 6;
			gridBagConstraints_1.anchor = GridBagConstraints.WEST;
			gridBagConstraints_1.gridwidth = 2;
			gridBagConstraints_1.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
			gridBagConstraints_2.gridx = 0;
			gridBagConstraints_2.gridy = 8;
			gridBagConstraints_2.anchor = GridBagConstraints.WEST;
			gridBagConstraints_2.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
			gridBagConstraints_3.gridx = 1;
			gridBagConstraints_3.gridy = 5;
			gridBagConstraints_3.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
			gridBagConstraints_4.gridx = 6;
			gridBagConstraints_4.gridy = 6;
			gridBagConstraints_4.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
			gridBagConstraints_5.gridx = 6;
			gridBagConstraints_5.gridy = 7;
			gridBagConstraints_5.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
			gridBagConstraints_6.gridx = 6;
			gridBagConstraints_6.gridy = 8;
			gridBagConstraints_6.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
			gridBagConstraints_7.gridx = 1;
			gridBagConstraints_7.gridy = 6;
			gridBagConstraints_7.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
			gridBagConstraints_8.gridx = 6;
			gridBagConstraints_8.gridy = 9;
			gridBagConstraints_8.insets = new Insets(0, 0, 0, 0);
			// The header spans columns 0 to 6 and fills horizontally, so it is as wide as the
			// whole form.
			GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
			gridBagConstraints_9.gridx = 0;
			gridBagConstraints_9.gridy = 0;
			gridBagConstraints_9.gridwidth = 7;
			gridBagConstraints_9.fill = GridBagConstraints.HORIZONTAL;
			// GridBagLayout places each component by the gridx and gridy in its constraints, so
			// the order of these add calls does not change the layout.
			formPanel.add(getInventoryStartField(), gridBagConstraints_4);
			formPanel.add(getInventoryEndField(), gridBagConstraints_5);
			formPanel.add(getMaterialDebtEndField(), gridBagConstraints_6);
			formPanel.add(getMaterialDebtStartField(), gridBagConstraints_8);
			
			formPanel.add(getInventoryLabel(), gridBagConstraints_1);
			formPanel.add(getCreditorsLabel(), gridBagConstraints_2);
			
		
			formPanel.add(getHeader(), gridBagConstraints_9);
			formPanel.add(yearEndLabel, gridBagConstraints16);
			
			formPanel.add(getCreditEndField(), gridBagConstraints);
			formPanel.add(receivablesLabel, gridBagConstraints24);
			formPanel.add(getCreditStartField(), gridBagConstraints23);
			formPanel.add(subtractSignA, gridBagConstraints21);
			formPanel.add(subtractSignB, gridBagConstraints22);
			formPanel.add(subtractSignC, gridBagConstraints26);
			formPanel.add(addSignA, gridBagConstraints25);
			formPanel.add(creditorsEndLabel, gridBagConstraints2);
			formPanel.add(creditorsStartLabel, gridBagConstraints3);
			formPanel.add(inventoryEndLabel, gridBagConstraints4);
			formPanel.add(inventoryStartLabel, gridBagConstraints5);
			
			formPanel.add(receivablesStartLabel, gridBagConstraints6);
			formPanel.add(getSeparator(), gridBagConstraints7);
			// This is the only constraint with a nonzero weightx, so column 6 takes all extra
			// horizontal space when the dialog is wider than the grid needs.
			formPanel.add(getTotalField(), gridBagConstraints11);
			formPanel.add(totalLabel, gridBagConstraints8);
			formPanel.add(addSignC, gridBagConstraints17);
			formPanel.add(addSignB, gridBagConstraints18);
		}
		return formPanel;
	}

	/**
	 * "Geschäft" is only a placeholder subtitle until afterModelSet replaces it with the model's
	 * name.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setTitle("Abgrenzungen");
			header.setSubtitle("Geschäft");
		}
		return header;
	}

	private JLabel getInventoryLabel() {
		if (inventoryLabel == null) {
			inventoryLabel = new JLabel();
			inventoryLabel.setName("JLabel26");
			inventoryLabel.setText("Vorräte / Tierbestand am");
		}
		return inventoryLabel;
	}

	private JLabel getCreditorsLabel() {
		if (creditorsLabel == null) {
			creditorsLabel = new JLabel();
			creditorsLabel.setName("JLabel28");
			creditorsLabel.setText("Kreditoren am");
		}
		return creditorsLabel;
	}

	/**
	 * Each value field follows the same pattern: an 8 column width, update mode 3 and a model id
	 * that links it to its model entry. Changing the model id string moves the field to a
	 * different entry.
	 */
	private IFIntegerField getInventoryStartField() {
		if (inventoryStartField == null) {
			inventoryStartField = new IFIntegerField();
			inventoryStartField.setName("WarenVorratAnfang02");
			inventoryStartField.setColumns(8);
			inventoryStartField.setModelId("F104.._WARENVORRATANFANG02");
			inventoryStartField.setUpdateMode(3);
		}
		return inventoryStartField;
	}

	private IFIntegerField getInventoryEndField() {
		if (inventoryEndField == null) {
			inventoryEndField = new IFIntegerField();
			inventoryEndField.setName("WarenVorratEnde02");
			inventoryEndField.setColumns(8);
			inventoryEndField.setModelId("F104.._WARENVORRATENDE02");
			inventoryEndField.setUpdateMode(3);
		}
		return inventoryEndField;
	}

	private IFIntegerField getMaterialDebtEndField() {
		if (materialDebtEndField == null) {
			materialDebtEndField = new IFIntegerField();
			materialDebtEndField.setName("MaterialSchuldenEnde02");
			materialDebtEndField.setColumns(8);
			materialDebtEndField.setModelId("F104.._WARENSCHULDENANFANG02");
			materialDebtEndField.setUpdateMode(3);
		}
		return materialDebtEndField;
	}

	private IFIntegerField getMaterialDebtStartField() {
		if (materialDebtStartField == null) {
			materialDebtStartField = new IFIntegerField();
			materialDebtStartField.setName("MaterialSchuldenAnfang02");
			materialDebtStartField.setColumns(8);
			materialDebtStartField.setModelId("F104.._WARENSCHULDENENDE02");
			materialDebtStartField.setUpdateMode(3);
		}
		return materialDebtStartField;
	}

	private IFIntegerField getCreditEndField() {
		if (creditEndField == null) {
			creditEndField = new IFIntegerField();
			
			creditEndField.setName("GuthabenEnde02");
			creditEndField.setModelId("F104.._KORRENDE02");
			creditEndField.setUpdateMode(3);
			creditEndField.setColumns(8);
		}
		return creditEndField;
	}

	private IFIntegerField getCreditStartField() {
		if (creditStartField == null) {
			creditStartField = new IFIntegerField();
			creditStartField.setName("GuthabenAnfang02");
			creditStartField.setModelId("F104.._KORRANFANG02");
			creditStartField.setUpdateMode(3);
			creditStartField.setColumns(8);
			
		}
		return creditStartField;
	}

	
	/**
	 * This method initializes separator	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator() {
		// A plain line placed above the total in row 10.
		if (separator == null) {
			separator = new IFLine();
		}
		return separator;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// Unlike the input fields, this one gets no component name, only a model id.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setModelId("F102.._AbgrenzungenTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	
	/**
	 * Runs after a model is attached. It reads the name entry to use as the header subtitle,
	 * applies the shared label font to the total caption, and attaches a change listener on the
	 * first call only.
	 */
	@Override
	protected void afterModelSet() {
		// The cast throws ClassCastException if the entry holds a non-String. A null value passes
		// through as the subtitle.
		String sourceName = (String)getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(sourceName);
		totalLabel.setFont(AppFonts.getLabelFont());
		
		// The null check means a listener injected earlier through addDataChangedListener is kept,
		// and repeated model sets do not register a second one.
		if(dataListener == null) {
			dataListener = new SEDataChangedListener();
			addDataChangedListener(dataListener);
		}
	}

	/**
	 * Registers the listener on this container through the static helper, then keeps it for
	 * isModified.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		// The cast throws ClassCastException for any other DataChangedListener type. By then
		// addChangeListeners has already registered that listener.
		dataListener = (SEDataChangedListener) listener;
	}

	/**
	 * With a listener attached, its isChanged flag alone decides the result. Otherwise the check
	 * falls back to FormDialog's own logic.
	 */
	@Override
	public boolean isModified() {
		if(dataListener != null) return dataListener.isChanged();
		return super.isModified();
	}

}
