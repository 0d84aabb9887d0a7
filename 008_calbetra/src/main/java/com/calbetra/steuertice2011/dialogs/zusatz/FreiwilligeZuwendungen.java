/*
 * Builds the form panel for donations to public-benefit bodies: a table editor bound to a table
 * model id, with total and deduction integer fields below it. The constructor calls initialize,
 * which sets the titles and places the lazily built content panel. It then adds three mandatory
 * columns (payment date, recipient name and address, amount) to the same table instance the panel
 * already shows. onFormDataChanged lets the superclass handle new form data, then registers two
 * extra ids on it. Each getter builds its component once and returns it afterwards.
 */
package com.calbetra.steuertice2011.dialogs.zusatz;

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
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * TITEL: FreiwilligeZuwendungen
 * <BR><BR>BESCHREIBUNG: Dialog , der die Tab-Daten "Freiwillige Zuwendungen" aufnimmt
 * 
 */
public class FreiwilligeZuwendungen extends FormsMainPanel
{
	private static final long serialVersion = 5974846312384328718L;

	public FreiwilligeZuwendungen() {
		super();
		this.initialize();
	}

	/**
	 * Feld für "Deduzione" 
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getDeductionField() {
		// Right-aligned, 10 columns wide and non-opaque; if the field is disabled its number stays
		// black instead of grey. It sits in row 2, below the total field, which uses the same
		// settings.
		if (deductionField == null) {
			deductionField = new IFIntegerField();
			deductionField.setName("FieldDeduzione");
			deductionField.setOpaque(false);
			deductionField.setColumns(10);
			deductionField.setDisabledTextColor(Color.black);
			deductionField.setHorizontalAlignment(SwingConstants.RIGHT);
			deductionField.setModelId("F52_UebernBetrag");
			deductionField.setUpdateMode(3);
		}
		return deductionField;
	}

	/**
	 * Feld für "Totale liberalità..."
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("FieldTotale");
			totalField.setOpaque(false);
			totalField.setColumns(10);
			totalField.setDisabledTextColor(Color.black);
			totalField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalField.setModelId("F52_SummeBetrag");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * ContentPanel mit sichtbaren Swing-Objekten
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPanel() {
		// The table in row 0 spans columns 1 to 5 and fills both ways with both weights 1.0, so it
		// takes the spare space. Rows 1 and 2 put a label in column 1 and its field in column 5,
		// anchored EAST with an 18-pixel right inset.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(8, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 5;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(8, 0, 4, 18);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 18);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridwidth = 5;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
			// These weights are set before the add calls below because GridBagLayout copies the
			// constraints when a component is added; a change made after an add would not apply.
			// Weight 1.0 on the label cells pushes the fields toward the right edge.
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints.weightx = 1.0D;
			contentPanel.add(getTotalLabel(), gridBagConstraints);
			contentPanel.add(getTotalField(), gridBagConstraints1);
			contentPanel.add(getDeductionLabel(), gridBagConstraints2);
			contentPanel.add(getDeductionField(), gridBagConstraints3);
			contentPanel.add(getTable(), gridBagConstraints4);
		}
		return contentPanel;
	}

	/**
	 * Label für "Deduzione" 
	 * 
	 * @return JLabel
	 */
	private JLabel getDeductionLabel() {
		if (deductionLabel == null) {
			deductionLabel = new JLabel();
			deductionLabel.setName("LabelDeduzione");
			deductionLabel.setText("Deduzione (complessivamente almeno Fr. 100.-, massimo 10% del reddito imponibile)");
		}
		return deductionLabel;
	}

	/**
	 * Label für "Totale liberalità..." 
	 * 
	 * @return JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("LabelTotale");
			totalLabel.setText("Totale liberalità a enti di pubblica utilità");
		}
		return totalLabel;
	}

	/**
	 * Tabelle der freiwilligen Zuwendungen
	 * 
	 * @return IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable() {
		// Created without columns; initialize adds them afterwards through this same getter, which
		// returns the instance already in the grid.
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setName("TableFreiwilligeZuwendungen");
			table.setTitle("Liberalità a enti di pubblica utilità:");
			table.setModelId4("F52_TAB");
			table.setUpdateMode4(3);
			table.setInfoTitle("Liberalità a enti di pubblica utilità");
			table.setInfoText("Le liberalità ad enti di pubblica utilità vengono sommate agli interessi passivi e dedotte al punto 4.3 della dichiarazione d'imposta.");
		}
		return table;
	}

	/**
	 * Oberfläche aufbauen
	 */
	private void initialize() {
		this.setFormTitle("enti_pubblica"); //NOI18N
		this.setName("FreiwilligeZuwendungen");
		this.setTitle("Liberalità a enti di pubblica utilità");
		// The content panel, and with it the table, is placed before the columns are added, so
		// addColumn works on the table already shown.
		this.add(this.getContentPanel(), BorderLayout.CENTER);
		//Liste mit Spalten füllen
		IFTableColumn column;
		
		// Each column gets a header, a model id and a number, and is marked mandatory before it is
		// added; the columns are added in the order date, recipient, amount, and the header
		// strings contain a line break.
		column = new DateColumn("Data del\npagamento","F52_Datum",9);
		column.setMandatory(true);
		this.getTable().addColumn(column);
		column = new TextColumn("Generalità e indirizzo \ndell'istituzione beneficiaria","F52_NameAdresse",40);
		column.setMandatory(true);
		this.getTable().addColumn(column);
		column = new NumberColumn("Liberalità\n2011 in Fr.","F52_Betrag",10);
		column.setMandatory(true);
		this.getTable().addColumn(column);
	}

	/**
	 * The super call comes first, so the superclass handles the new form data before the two ids
	 * are registered on it. This runs on every change, and formData must be non-null because it is
	 * dereferenced here.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData formData)
	{
		super.onFormDataChanged(formData);
		formData.addShadowedId("F22_TotRedditoLordoRoh");
		formData.addShadowedId("F23_TotRedditoLordoB");
	}
	
	// Variablendeklarationen
  private JPanel contentPanel = null;
  /**
   * Component slots for the lazy getters; each stays null until its getter first runs.
   */
  private IFTableEditorPanel table = null;
  private JLabel deductionLabel = null;
  private JLabel totalLabel = null;
  private IFIntegerField deductionField = null;
  private IFIntegerField totalField = null;
}
