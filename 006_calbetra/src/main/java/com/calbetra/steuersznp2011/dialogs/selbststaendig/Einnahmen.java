/*
 * Builds an income entry page for one business: four integer fields for cash, postal account, bank
 * account and offset receipts, and a total field under a separator line, each bound to a model id
 * under F104. The widgets are created lazily by getters on first use, and the constructor builds
 * the whole page through init. After a model is attached, afterModelSet puts the business name
 * into the header subtitle and attaches a data-change listener once. From then on, isChanged
 * reports that listener's state instead of the dialog's own.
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
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ObservedDataContainer so a change listener can be registered through
 * addDataChangedListener.
 */
public class Einnahmen extends FormDialog implements ObservedDataContainer {
	private static final long serialVersionUID = -7868629479793496273L;
	private JPanel pagePanel = null;
	private SEHeader header = null;
	private JLabel salesLabel;
	private JLabel cashLabel;
	private JLabel postalLabel;
	private JLabel bankLabel;
	private JLabel offsetLabel;
	private IFIntegerField cashField;
	private IFIntegerField postalField;
	private IFIntegerField bankField;
	private IFIntegerField offsetField;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private IFLine line = null;
	/**
	 * Stays null until afterModelSet or addDataChangedListener runs; once set, isChanged delegates
	 * to it.
	 */
	private SEDataChangedListener dataListener = null;
	
	public Einnahmen() {
		super();
		init();
	}
	
	private void init() {
		setFormId("Einnahmen");
		// Building the page panel here makes every field and label exist right after construction,
		// which afterModelSet depends on.
		add(getPagePanel(), BorderLayout.CENTER);
		setFormId("F101");
		setNoteKey("NotizEinnahmen");
		setNoteCategory("Hauptnotizen");
	}
	
	/**
	 * Grid: column 0 holds labels and column 2 holds fields. Row 0 is the header across three
	 * columns, row 1 the sales caption across two, rows 2 to 5 the four receipt kinds, row 6 the
	 * separator above the fields, and row 7 the total.
	 */
	private JPanel getPagePanel() {
		if (pagePanel == null) {
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			// Vertical padding of 6 around the separator sets the total row apart from the four
			// inputs.
			gridBagConstraints35.insets = new Insets(6, 0, 6, 0);
			gridBagConstraints35.gridy = 6;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(0, 8, 2, 12);
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 6;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridy = 7;
			// Unlike the other labels, totalLabel has no getter and is only created here, so it
			// exists only after getPagePanel has run; afterModelSet sets its font.
			totalLabel = new JLabel();
			totalLabel.setText("Total Einnahmen / Erträge");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 7;
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints2.gridx = 2;
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 5;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.insets = new Insets(0, 0, 4, 12);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.gridy = 4;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.gridy = 5;
			gridBagConstraints28.insets = new Insets(0, 0, 0, 0);
			// Every constraint sets gridx and gridy explicitly, so the order of these add calls
			// does not change where components end up.
			pagePanel.add(getCashField(), gridBagConstraints25);
			pagePanel.add(getPostalField(), gridBagConstraints26);
			pagePanel.add(getBankField(), gridBagConstraints27);
			pagePanel.add(getOffsetField(), gridBagConstraints28);
			pagePanel.add(getHeader(), gridBagConstraints14);
			pagePanel.add(getCashLabel(), gridBagConstraints11);
			pagePanel.add(getPostalLabel(), gridBagConstraints12);
			pagePanel.add(getBankLabel(), gridBagConstraints13);
			pagePanel.add(getOffsetLabel(), gridBagConstraints15);
			pagePanel.add(getSalesLabel(), gridBagConstraints17);
			pagePanel.add(getTotalField(), gridBagConstraints2);
			pagePanel.add(totalLabel, gridBagConstraints16);
			pagePanel.add(getLine(), gridBagConstraints35);
		}
		return pagePanel;
	}
	
	/**
	 * The subtitle set here is only a default; afterModelSet replaces it with the business name
	 * from the model.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Einnahmen");
		}
		return header;
	}
	
	@Override
	protected void afterModelSet() {
		// The cast fails with ClassCastException if the model holds a non-String under this key; a
		// null value is passed to setSubtitle unchanged.
		String nr = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(nr);
		totalLabel.setFont(AppFonts.getEmphasisFont());
		// hook up DataChangedListener
		if (dataListener == null) {
			dataListener = new SEDataChangedListener();
			this.addDataChangedListener(dataListener);
		}
	}
	
	private JLabel getSalesLabel() {
		if (salesLabel == null) {
			salesLabel = new JLabel();
			salesLabel.setName("JLabel20");
			salesLabel.setText("Einnahmen aus Verkäufen, Dienstleistungen, Vermietungen usw.:");
		}
		return salesLabel;
	}
	
	private JLabel getCashLabel() {
		if (cashLabel == null) {
			cashLabel = new JLabel();
			cashLabel.setName("JLabel3");
			cashLabel.setText("• in bar");
		}
		return cashLabel;
	}
	
	private JLabel getPostalLabel() {
		if (postalLabel == null) {
			postalLabel = new JLabel();
			postalLabel.setName("JLabel4");
			postalLabel.setText("• auf Postkonto");
		}
		return postalLabel;
	}
	
	private JLabel getBankLabel() {
		if (bankLabel == null) {
			bankLabel = new JLabel();
			bankLabel.setName("JLabel5");
			bankLabel.setText("• auf Bankkonto");
		}
		return bankLabel;
	}
	
	private JLabel getOffsetLabel() {
		if (offsetLabel == null) {
			offsetLabel = new JLabel();
			offsetLabel.setName("JLabel6");
			offsetLabel.setText("• durch Verrechnung");
		}
		return offsetLabel;
	}
	
	/**
	 * Each receipt field follows this pattern: eight columns wide and bound to its own F104 model
	 * id.
	 */
	private IFIntegerField getCashField() {
		if (cashField == null) {
			cashField = new IFIntegerField();
			cashField.setName("Bar02");
			cashField.setColumns(8);
			cashField.setModelId("F104.._UMSATZBAR02");
			cashField.setUpdateMode(3);
		}
		return cashField;
	}
	
	private IFIntegerField getPostalField() {
		if (postalField == null) {
			postalField = new IFIntegerField();
			postalField.setName("Post02");
			postalField.setColumns(8);
			postalField.setModelId("F104.._UMSATZPOSTKONT02");
			postalField.setUpdateMode(3);
		}
		return postalField;
	}
	
	private IFIntegerField getBankField() {
		if (bankField == null) {
			bankField = new IFIntegerField();
			bankField.setName("Bank02");
			bankField.setColumns(8);
			bankField.setModelId("F104.._UMSATZBANKKONT02");
			bankField.setUpdateMode(3);
		}
		return bankField;
	}
	
	private IFIntegerField getOffsetField() {
		if (offsetField == null) {
			offsetField = new IFIntegerField();
			offsetField.setName("Verrechnung02");
			offsetField.setColumns(8);
			offsetField.setModelId("F104.._UMSATZVERR02");
			offsetField.setUpdateMode(3);
		}
		return offsetField;
	}
	
	/**
	 * The total is bound to the aggregate F104 id in the same way as the four input fields.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			totalField.setModelId("F104.._Umsatz");
		}
		return totalField;
	}
	
	private IFLine getLine() {
		if (line == null)
			line = new IFLine();
		return line;
	}
	
	/**
	 * The listener must be an SEDataChangedListener: any other type has already been registered by
	 * the helper when the cast throws ClassCastException.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		dataListener = (SEDataChangedListener) listener;
	}
	
	@Override
	public boolean isChanged() {
		// Once a listener is attached, its state replaces the superclass's own change tracking.
		if (dataListener != null)
			return dataListener.isChanged();
		return super.isChanged();
	}
	
}
