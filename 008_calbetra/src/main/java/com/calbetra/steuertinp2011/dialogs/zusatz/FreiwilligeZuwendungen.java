/*
 * Shows a table where the user lists donations to public-benefit bodies, with date, recipient name
 * and address, and amount per row, plus two read-only integer fields below it. The table rows are
 * kept under the model id F52_TAB, and each column has its own F52 key. The fields display the
 * model values F52_SummeBetrag and F13_212AbzugMax, which this class only shows and never
 * computes. onFormDataChanged also registers two income ids as shadowed on the form data.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FreiwilligeZuwendungen extends FormsMainPanel {
	private JPanel contentPane = null;
	private IFTableEditorPanel freiwilligeTable = null;
	private JLabel deduzioneLabel = null;
	private JLabel totaleLabel = null;
	private IFIntegerField deduzioneField = null;
	private IFIntegerField totaleField = null;
	public FreiwilligeZuwendungen () {
		super();
		initialize();			
	}

	/**
	 * Editing is off and the field is disabled, so its value can only come from the model; the
	 * black disabled text color keeps it readable rather than greyed out.
	 */
	private IFIntegerField getDeduzioneField() {
		if (deduzioneField == null) {
			deduzioneField = new IFIntegerField();
			deduzioneField.setName("FieldDeduzione");
			deduzioneField.setOpaque(false);
			deduzioneField.setColumns(10);
			deduzioneField.setDisabledTextColor(Color.black);
			deduzioneField.setEditable(false);
			deduzioneField.setHorizontalAlignment(SwingConstants.RIGHT);
			deduzioneField.setModelId("F13_212AbzugMax");
			deduzioneField.setUpdateMode(3);
			deduzioneField.setEnabled(false);
		}
		return deduzioneField;
	}

	/**
	 * Configured like the deduction field except for its model id, the summed amount
	 * F52_SummeBetrag.
	 */
	private IFIntegerField getTotaleField() {
		if (totaleField == null) {
			totaleField = new IFIntegerField();
			totaleField.setName("FieldTotale");
			totaleField.setOpaque(false);
			totaleField.setColumns(10);
			totaleField.setDisabledTextColor(Color.black);
			totaleField.setEditable(false);
			totaleField.setHorizontalAlignment(SwingConstants.RIGHT);
			totaleField.setUpdateMode(3);
			totaleField.setModelId("F52_SummeBetrag");
			totaleField.setEnabled(false);
		}
		return totaleField;
	}

	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			// labToLeft and labToRight serve row 1 with the total label and field, and txtToLeft
			// and txtToRight serve row 2 with the deduction label and field. Column 1 holds the
			// labels anchored WEST, and column 5 holds the values anchored EAST with a 24-pixel
			// right inset.
			GridBagConstraints labToLeft = new GridBagConstraints();
			labToLeft.gridx = 1;
			labToLeft.gridy = 1;
			labToLeft.anchor = GridBagConstraints.WEST;
			labToLeft.insets = new java.awt.Insets(8, 0, 4, 4);
			
			GridBagConstraints labToRight = new GridBagConstraints();
			labToRight.gridx = 5;
			labToRight.gridy = 1;
			labToRight.anchor = GridBagConstraints.EAST;
			labToRight.insets = new java.awt.Insets(8, 0, 4, 24);

			contentPane.add(getTotaleLabel(), labToLeft);
			
			GridBagConstraints txtToLeft = new GridBagConstraints();
			txtToLeft.gridx = 1;
			txtToLeft.gridy = 2;
			txtToLeft.anchor = GridBagConstraints.WEST;
			txtToLeft.insets = new java.awt.Insets(0, 0, 0, 4);
			
			GridBagConstraints txtToRight = new GridBagConstraints();
			txtToRight.gridx = 5;
			txtToRight.gridy = 2;
			txtToRight.anchor = GridBagConstraints.EAST;
			txtToRight.insets = new java.awt.Insets(0, 0, 0, 24);
			
			GridBagConstraints tableRight = new GridBagConstraints();
			tableRight.gridx = 1;
			tableRight.gridy = 0;
			// gridwidth 5 makes the table span columns 1 through 5, so the label and value columns
			// line up with its left and right edges.
			tableRight.gridwidth = 5;
			tableRight.fill = GridBagConstraints.BOTH;
			tableRight.insets = new java.awt.Insets(0, 0, 4, 0);
			
			contentPane.add(getTotaleField(), labToRight);
			contentPane.add(getDeduzioneLabel(), txtToLeft);
			contentPane.add(getDeduzioneField(), txtToRight);
			contentPane.add(getFreiwilligeTable(), tableRight);
		}
		return contentPane;
	}

	private JLabel getDeduzioneLabel() {
		if (deduzioneLabel == null) {
			deduzioneLabel = new JLabel();
			deduzioneLabel.setName("LabelDeduzione");
			deduzioneLabel.setText("Deduzione (complessivamente almeno Fr. 100.-, massimo 10% del reddito imponibile)");
		}
		return deduzioneLabel;
	}

	private JLabel getTotaleLabel() {
		if (totaleLabel == null) {
			totaleLabel = new JLabel();
			totaleLabel.setName("LabelTotale");
			totaleLabel.setText("Totale liberalità a enti di pubblica utilità");
		}
		return totaleLabel;
	}

	private IFTableEditorPanel getFreiwilligeTable() {
		if (freiwilligeTable == null) {
			freiwilligeTable = new IFTableEditorPanel();
			freiwilligeTable.setName("TableFreiwilligeZuwendungen");
			freiwilligeTable.setTitle("Liberalità a enti di pubblica utilità:");
			freiwilligeTable.setModelId4("F52_TAB");
			freiwilligeTable.setUpdateMode4(3);
		}
		return freiwilligeTable;
	}
	
	@Override
	public void onFormDataChanged(ExtendedFormData ed) {
		// The superclass handling runs first, then the two income totals are added as shadowed ids
		// on the same form data object.
		super.onFormDataChanged(ed);
		ed.addShadowedId("F22_TotRedditoLordoRoh");
		ed.addShadowedId("F23_TotRedditoLordoB");
	}
	/**
	 * Sets the panel's name, form title, size and title, adds the content pane
	 * and defines the table's columns.
	 */
	private void initialize() {
		this.setName("FreiwilligeZuwendungen");
		this.setFormTitle("enti_pubblica");
		this.setSize(603, 271);
		this.setTitle("Liberalità a enti di pubblica utilità");
		// The content pane, and with it the table, is created before the columns below are added
		// to that same table instance.
		this.add(getContentPane(), BorderLayout.CENTER);

		// add columns: 
		// date of donation, name and address of donee, amount of donation

		DateColumn dateColumn 
			= new DateColumn("Data del\npagamento", "F52_Datum", 13);
		dateColumn.setMandatory(true);
		getFreiwilligeTable().addColumn(dateColumn);	
			
		// Column order follows the order of the addColumn calls: date, then name and address, then
		// amount, each with its own F52 model id.
		IFTableColumn nameColumn 
			= new TextColumn("Generalità e indirizzo \ndell\'istituzione beneficiaria", "F52_NameAdresse", 40);
		nameColumn.setMandatory(true);
		getFreiwilligeTable().addColumn(nameColumn);	
			
		IFTableColumn amountColumn 
			= new NumberColumn("Liberalità\n2011 in Fr.", "F52_Betrag", 10);
		amountColumn.setMandatory(true);
		getFreiwilligeTable().addColumn(amountColumn);	
		
		
	}
}
