/*
 * Shows the breakdown behind the federal total of other deviations. An editable table of described
 * amounts sits at the top, followed by read-only fields for a subtotal, the building-right
 * interest difference, the imputed-rent surcharge, the debt-interest correction and the
 * business-loss correction, with the total at the bottom. Each field is bound to a DBS1 model id
 * and made non-editable, so the table is the only part the user edits. The constructor lays out
 * the single grid, but the table's two columns are added only on the first refreshData, which
 * onModelChanged calls after the superclass has handled the change. onFormDataChanged registers
 * the four correction ids as special ids.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class BundessteuerAngabenSonstigeAbweichungen extends FormMainPanel {

	private JLabel totalLabel = null;
	private TableEditorPanel abweichungenTable = null;
	private IFIntegerField totalField = null;
	private JLabel baurechtszinsenLabel = null;
	private IFIntegerField baurechtDifferenzField = null;
	private IFIntegerField sonstigeBetragTotalField = null;
	private IFIntegerField eigenmietZuschlagField = null;
	private JLabel zwischentotalLabel = null;
	private JLabel eigenmietZuschlagLabel = null;
	private JLabel schuldenzinsenLabel = null;
	private IFIntegerField schuldenzinsenField = null;
	private JLabel geschaeftsverlusteLabel = null;
	private IFIntegerField geschaeftsverlusteField = null;
	/**
	 * This flag guards refreshData so that the two table columns are added only once per instance.
	 */
	private boolean columnsAdded = false;


	/**
	 * This is the default constructor
	 */
	public BundessteuerAngabenSonstigeAbweichungen() {
		super();
		// This builds every component and the layout; the table stays without columns until the
		// first refreshData.
		initialize();
	}
        
	/**
	 * This method initializes totalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der sonstigen Abweichungen");
		}
		return totalLabel;
	}
        
	/**
	 * This method initializes abweichungenTable
	 *
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getAbweichungenTable() {
		if (abweichungenTable == null) {
			abweichungenTable = new TableEditorPanel();
			abweichungenTable.setName("SonstigeAbweichungenTable");
			// The table is bound to DBS1_SonstigeAbweichungenTable; the columns added in
			// refreshData bind its cells to DBS1_SonstigeBezeichnung and DBS1_SonstigeBetrag.
			abweichungenTable.setModelId2("DBS1_SonstigeAbweichungenTable");
			abweichungenTable.setUpdateMode2(3);
		}
		return abweichungenTable;
	}
        
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private  void initialize() {
		// Row 1 holds the table across all three columns with weighty 1.0, so it takes the spare
		// height. Rows 2 to 7 hold the subtotal, the building-right interest, the imputed-rent
		// surcharge, the debt interest, the business losses and the total, with labels in column 0
		// and fields right-aligned in column 2 with an 18-pixel right inset.
		GridBagConstraints constraintsTotalField = new GridBagConstraints();
		// Despite their name, these constraints place the business-loss field on row 6, not the
		// total field.
		constraintsTotalField.fill = GridBagConstraints.VERTICAL;
		constraintsTotalField.gridy = 6;
		constraintsTotalField.weightx = 1.0;
		constraintsTotalField.insets = new Insets(0, 0, 4, 18);
		constraintsTotalField.anchor = GridBagConstraints.EAST;
		constraintsTotalField.gridx = 2;
		GridBagConstraints constraintsGeschaeftsverlusteLabel = new GridBagConstraints();
		constraintsGeschaeftsverlusteLabel.gridx = 0;
		constraintsGeschaeftsverlusteLabel.anchor = GridBagConstraints.WEST;
		constraintsGeschaeftsverlusteLabel.insets = new Insets(0, 0, 0, 8);
		constraintsGeschaeftsverlusteLabel.gridy = 6;
		geschaeftsverlusteLabel = new JLabel();
		geschaeftsverlusteLabel.setText("Korrektur verrechenbare Geschäftsverluste");
		GridBagConstraints constraintsSchuldenzinsenField = new GridBagConstraints();
		constraintsSchuldenzinsenField.fill = GridBagConstraints.VERTICAL;
		constraintsSchuldenzinsenField.gridy = 5;
		constraintsSchuldenzinsenField.weightx = 1.0;
		constraintsSchuldenzinsenField.insets = new Insets(0, 0, 4, 18);
		constraintsSchuldenzinsenField.anchor = GridBagConstraints.EAST;
		constraintsSchuldenzinsenField.gridx = 2;
		GridBagConstraints constraintsSchuldenzinsenLabel = new GridBagConstraints();
		constraintsSchuldenzinsenLabel.gridx = 0;
		constraintsSchuldenzinsenLabel.insets = new Insets(0, 0, 0, 8);
		constraintsSchuldenzinsenLabel.anchor = GridBagConstraints.WEST;
		constraintsSchuldenzinsenLabel.gridy = 5;
		schuldenzinsenLabel = new JLabel();
		schuldenzinsenLabel.setText("Korrektur Begrenzung Schuldenzinsenabzug");
		GridBagConstraints constraintsEigenmietZuschlagLabel = new GridBagConstraints();
		constraintsEigenmietZuschlagLabel.gridx = 0;
		constraintsEigenmietZuschlagLabel.anchor = GridBagConstraints.WEST;
		constraintsEigenmietZuschlagLabel.insets = new Insets(0, 0, 0, 8);
		constraintsEigenmietZuschlagLabel.gridy = 4;
		eigenmietZuschlagLabel = new JLabel();
		eigenmietZuschlagLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
		GridBagConstraints constraintsZwischentotalLabel = new GridBagConstraints();
		constraintsZwischentotalLabel.gridx = 0;
		constraintsZwischentotalLabel.anchor = GridBagConstraints.WEST;
		constraintsZwischentotalLabel.insets = new Insets(0, 0, 2, 8);
		constraintsZwischentotalLabel.gridy = 2;
		zwischentotalLabel = new JLabel();
		zwischentotalLabel.setText("Zwischentotal");
		GridBagConstraints constraintsEigenmietZuschlagField = new GridBagConstraints();
		constraintsEigenmietZuschlagField.fill = GridBagConstraints.VERTICAL;
		constraintsEigenmietZuschlagField.gridy = 4;
		constraintsEigenmietZuschlagField.weightx = 1.0;
		constraintsEigenmietZuschlagField.insets = new Insets(0, 0, 4, 18);
		constraintsEigenmietZuschlagField.anchor = GridBagConstraints.EAST;
		constraintsEigenmietZuschlagField.gridx = 2;
		GridBagConstraints constraintsSonstigeBetragTotalField = new GridBagConstraints();
		constraintsSonstigeBetragTotalField.fill = GridBagConstraints.VERTICAL;
		constraintsSonstigeBetragTotalField.gridy = 2;
		constraintsSonstigeBetragTotalField.weightx = 1.0;
		constraintsSonstigeBetragTotalField.insets = new Insets(0, 0, 4, 18);
		constraintsSonstigeBetragTotalField.anchor = GridBagConstraints.EAST;
		constraintsSonstigeBetragTotalField.gridx = 2;
		GridBagConstraints constraintsBaurechtDifferenzField = new GridBagConstraints();
		constraintsBaurechtDifferenzField.fill = GridBagConstraints.VERTICAL;
		constraintsBaurechtDifferenzField.gridy = 3;
		constraintsBaurechtDifferenzField.insets = new Insets(0, 0, 4, 18);
		constraintsBaurechtDifferenzField.anchor = GridBagConstraints.EAST;
		constraintsBaurechtDifferenzField.gridx = 2;
		GridBagConstraints constraintsbaurechtszinsenLabel = new GridBagConstraints();
		constraintsbaurechtszinsenLabel.gridx = 0;
		constraintsbaurechtszinsenLabel.anchor = GridBagConstraints.WEST;
		constraintsbaurechtszinsenLabel.insets = new Insets(0, 0, 0, 8);
		constraintsbaurechtszinsenLabel.gridy = 3;
		baurechtszinsenLabel = new JLabel();
		baurechtszinsenLabel.setName("JLabel1");
		baurechtszinsenLabel.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
		GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
		constraintsTotalLabel.anchor = GridBagConstraints.WEST;
		constraintsTotalLabel.gridx = 0;
		constraintsTotalLabel.gridy = 7;
		constraintsTotalLabel.weightx = 1.0;
		constraintsTotalLabel.insets = new Insets(0, 0, 0, 8);
		GridBagConstraints constraintsAbweichungenTable = new GridBagConstraints();
		constraintsAbweichungenTable.fill = GridBagConstraints.BOTH;
		constraintsAbweichungenTable.gridwidth = 3;
		constraintsAbweichungenTable.gridx = 0;
		constraintsAbweichungenTable.gridy = 1;
		constraintsAbweichungenTable.weightx = 1.0;
		constraintsAbweichungenTable.weighty = 1.0;
		constraintsAbweichungenTable.insets = new Insets(8, 0, 2, 0);
		GridBagConstraints constraintsFieldTotal = new GridBagConstraints();
		// The total on row 7 is only anchored east, with no fill or weight, next to its label in
		// column 0.
		constraintsFieldTotal.gridy = 7;
		constraintsFieldTotal.anchor = GridBagConstraints.EAST;
		constraintsFieldTotal.insets = new Insets(0, 0, 0, 18);
		constraintsFieldTotal.gridx = 2;
		this.setLayout(new GridBagLayout());
		this.setName("UebrigeEinkuenfteZoom");
		this.setSize(521, 300);
		this.setDialogTitle("Sonstige Abweichungen Bundessteuer");
		// The order of the add calls does not decide position; each component's constraints fix
		// its cell.
		this.add(getAbweichungenTable(), constraintsAbweichungenTable);
		this.add(getTotalLabel(), constraintsTotalLabel);
		this.add(getTotalField(), constraintsFieldTotal);
		this.add(baurechtszinsenLabel, constraintsbaurechtszinsenLabel);
		this.add(getBaurechtDifferenzField(), constraintsBaurechtDifferenzField);
		this.add(getSonstigeBetragTotalField(), constraintsSonstigeBetragTotalField);
		this.add(getEigenmietZuschlagField(), constraintsEigenmietZuschlagField);
		this.add(zwischentotalLabel, constraintsZwischentotalLabel);
		this.add(eigenmietZuschlagLabel, constraintsEigenmietZuschlagLabel);
		this.add(schuldenzinsenLabel, constraintsSchuldenzinsenLabel);
		this.add(getSchuldenzinsenField(), constraintsSchuldenzinsenField);
		this.add(geschaeftsverlusteLabel, constraintsGeschaeftsverlusteLabel);
		this.add(getGeschaeftsverlusteField(), constraintsTotalField);

	}
        
	/**
	 * Columns are added on the first refresh only. Later calls reload the spouse data but add
	 * no further columns.
	 */
	public void refreshData() {
        	// The spouse data is reloaded on every call, including calls from onModelChanged,
        	// before the one-time column setup is checked.
        	DialogUtilities.loadSpouseData(getDataModel());
        	if (columnsAdded) {
        		return;
        	}
        	// The flag is set before the columns are added, so a later call returns early even if
        	// adding a column throws.
        	columnsAdded = true;
        	// The amount column is 15 wide and bound to DBS1_SonstigeBetrag. Its minimum is set to
        	// -2147483648, the smallest int, the same as the read-only total and building-right
        	// fields.
        	IntegerColumn betragColumn =  new IntegerColumn("Betrag", "DBS1_SonstigeBetrag", 15);
		betragColumn.setMinValue(-2.147483648E09);
        	// The description column, 50 wide, is added first, so each row shows its text before
        	// its amount.
        	getAbweichungenTable().addColumn(new TextColumn("Bezeichnung", "DBS1_SonstigeBezeichnung", 50));
        	getAbweichungenTable().addColumn(betragColumn);
		        	
	}

	public void executeCommand(Component sender, String command, Object value) {
        // INFO opens InfoUebrigeEinkZoom on the parent frame; every other command is passed on to
        // the superclass.
        if (command.equals("INFO")) {
            new InfoUebrigeEinkZoom(getParentFrame()).setVisible(true);
            } else {
            super.executeCommand(sender, command, value);
        }
	}
        
	/**
	 * This method initializes totalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			// The total is bound to DBS1_BetragSonstigeAbweichungen, the same id as the
			// other-deviations field on the main federal panel, and is read-only here.
			totalField = new IFIntegerField();
			totalField.setColumns(15);
			totalField.setName("TotalSonstigeAbweichungen");
			totalField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalField.setUpdateMode(3);
			totalField.setMinValue(-2.147483648E09);
			totalField.setEditable(false);
		}
		return totalField;
	}
	/**
	 * This method initializes baurechtDifferenzField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBaurechtDifferenzField() {
		if (baurechtDifferenzField == null) {
			// The field is read-only with the same smallest-int minimum as the total and is bound
			// to DBS1_BaurechtDifferenz.
			baurechtDifferenzField = new IFIntegerField();
			baurechtDifferenzField.setName("TotalSonstigeAbweichungen");
			baurechtDifferenzField.setColumns(15);
			baurechtDifferenzField.setModelId("DBS1_BaurechtDifferenz");
			baurechtDifferenzField.setMinValue(-2.147483648E09);
			baurechtDifferenzField.setUpdateMode(3);
			baurechtDifferenzField.setEditable(false);
		}
		return baurechtDifferenzField;
	}
	/**
	 * This method initializes sonstigeBetragTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSonstigeBetragTotalField() {
		if (sonstigeBetragTotalField == null) {
			// The subtotal field is bound to DBS1_SonstigeBetragTotal and, unlike the total and
			// building-right fields, sets no minimum value.
			sonstigeBetragTotalField = new IFIntegerField();
			sonstigeBetragTotalField.setColumns(15);
			sonstigeBetragTotalField.setModelId("DBS1_SonstigeBetragTotal");
			sonstigeBetragTotalField.setUpdateMode(3);
			sonstigeBetragTotalField.setEditable(false);
		}
		return sonstigeBetragTotalField;
	}
	/**
	 * This method initializes eigenmietZuschlagField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEigenmietZuschlagField() {
		if (eigenmietZuschlagField == null) {
			// The field is read-only and bound to DBS1_EigenmietZuschlagWohnrecht, one of the four
			// special ids in onFormDataChanged.
			eigenmietZuschlagField = new IFIntegerField();
			eigenmietZuschlagField.setColumns(15);
			eigenmietZuschlagField.setUpdateMode(3);
			eigenmietZuschlagField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
			eigenmietZuschlagField.setEditable(false);
		}
		return eigenmietZuschlagField;
	}
	/**
	 * This method initializes schuldenzinsenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSchuldenzinsenField() {
		if (schuldenzinsenField == null) {
			// The field is read-only and bound to DBS1_KorrekturSchuldenzinsenAbzug, also
			// registered as a special id.
			schuldenzinsenField = new IFIntegerField();
			schuldenzinsenField.setColumns(15);
			schuldenzinsenField.setModelId("DBS1_KorrekturSchuldenzinsenAbzug");
			schuldenzinsenField.setUpdateMode(3);
			schuldenzinsenField.setEditable(false);
		}
		return schuldenzinsenField;
	}
	/**
	 * This method initializes geschaeftsverlusteField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGeschaeftsverlusteField() {
		if (geschaeftsverlusteField == null) {
			// The field is read-only and bound to DBS1_KorrekturGeschaeftsverluste, the last of
			// the four special ids.
			geschaeftsverlusteField = new IFIntegerField();
			geschaeftsverlusteField.setEditable(false);
			geschaeftsverlusteField.setModelId("DBS1_KorrekturGeschaeftsverluste");
			geschaeftsverlusteField.setUpdateMode(3);
			geschaeftsverlusteField.setColumns(15);
		}
		return geschaeftsverlusteField;
	}

	public void onFormDataChanged(ExtendedFormData model_) {
        // These are the same four ids as in the main panel's onFormDataChanged, and each one backs
        // a read-only field of this dialog.
        model_.addSpecialId("DBS1_BaurechtDifferenz");
        model_.addSpecialId("DBS1_EigenmietZuschlagWohnrecht");
        model_.addSpecialId("DBS1_KorrekturSchuldenzinsenAbzug");
        model_.addSpecialId("DBS1_KorrekturGeschaeftsverluste");
	}

	public void onModelChanged() {
		// The superclass runs first, then refreshData. After the first call the table columns stay
		// in place and only the spouse data is loaded again.
		super.onModelChanged();
		refreshData();
	}

}
