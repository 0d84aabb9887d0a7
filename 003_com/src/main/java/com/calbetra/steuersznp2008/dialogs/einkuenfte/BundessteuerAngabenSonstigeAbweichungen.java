/*
 * Builds the form panel titled "Sonstige Abweichungen Bundessteuer". It holds an editable table
 * bound to DBS1_SonstigeAbweichungenTable above four read-only integer fields bound to DBS1_ keys.
 * BundessteuerAngaben opens this panel in a dialog and passes it the same model, so the total
 * field here shares its key with that panel's editable field. The constructor lays out the
 * components through cached lazy getters. The table's two columns are added only later, in the
 * first refreshData, which onModelChanged triggers on each model change.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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

    private JLabel totalSonstigeLabel = null;
    private TableEditorPanel sonstigeAbweichungenTable = null;
    private IFIntegerField totalSonstigeAbweichungenField = null;
    private JLabel zusaetzlicheBaurechtszinsenLabel = null;
    private IFIntegerField baurechtDifferenzField = null;
    private IFIntegerField sonstigeBetragTotalField = null;
    private IFIntegerField eigenmietZuschlagWohnrechtField = null;
    private JLabel zwischentotalLabel = null;
    private JLabel korrekturEigenmietwertLabel = null;
    /**
     * Becomes true once the table columns exist and stays true for the panel's lifetime, so
     * repeated refreshes do not append the columns again.
     */
    private boolean columnsAdded = false;

    public BundessteuerAngabenSonstigeAbweichungen() {
        super();
        initComponents();
    }

    private JLabel getTotalSonstigeLabel() {
        if (totalSonstigeLabel == null) {
            totalSonstigeLabel = new JLabel();
            totalSonstigeLabel.setName("JLabel1");
            totalSonstigeLabel.setText("Total der sonstigen Abweichungen");
        }
        return totalSonstigeLabel;
    }

    /**
     * This method initializes sonstigeAbweichungenTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getSonstigeAbweichungenTable() {
        if (sonstigeAbweichungenTable == null) {
            sonstigeAbweichungenTable = new TableEditorPanel();
            sonstigeAbweichungenTable.setName("SonstigeAbweichungenTable");
            // These calls bind the table as a whole. The keys of its individual columns are
            // supplied later in refreshData.
            sonstigeAbweichungenTable.setModelId2("DBS1_SonstigeAbweichungenTable");
            sonstigeAbweichungenTable.setUpdateMode2(3);
        }
        return sonstigeAbweichungenTable;
    }

    private void initComponents() {
        // The table sits in row 1 across all three columns and takes all spare height through
        // weighty 1 with fill BOTH. Rows 2 to 5 pair a caption in column 0 with a read-only field
        // in column 2: Zwischentotal with DBS1_SonstigeBetragTotal, then DBS1_BaurechtDifferenz,
        // then DBS1_EigenmietZuschlagWohnrecht, then the overall total. Column 1 holds nothing.
        GridBagConstraints gridBagConstraints1010 = new GridBagConstraints();
        gridBagConstraints1010.gridx = 0;
        gridBagConstraints1010.anchor = GridBagConstraints.WEST;
        gridBagConstraints1010.insets = new Insets(0, 0, 0, 8);
        gridBagConstraints1010.gridy = 4;
        korrekturEigenmietwertLabel = new JLabel();
        korrekturEigenmietwertLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
        gridBagConstraints9.gridy = 2;
        zwischentotalLabel = new JLabel();
        zwischentotalLabel.setText("Zwischentotal");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 0, 4, 18);
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.gridx = 2;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 4, 18);
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.gridx = 2;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.gridy = 3;
        // This field sets no weightx. GridBagLayout gives a column the largest weight among its
        // cells, though, so the fields in rows 2 and 4 still give column 2 its extra width, and
        // the EAST anchor keeps the field at the right edge.
        gridBagConstraints1.insets = new Insets(0, 0, 4, 18);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.gridx = 2;
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
        gridBagConstraints7.gridy = 3;
        zusaetzlicheBaurechtszinsenLabel = new JLabel();
        zusaetzlicheBaurechtszinsenLabel.setName("JLabel1");
        zusaetzlicheBaurechtszinsenLabel.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        gridBagConstraints0.fill = GridBagConstraints.BOTH;
        gridBagConstraints0.gridwidth = 3;
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 1;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.weighty = 1.0;
        gridBagConstraints0.insets = new Insets(8, 0, 2, 0);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 0, 0, 18);
        gridBagConstraints5.gridx = 2;
        // The layout must be set before the add calls, because each add hands its constraints to
        // whatever layout manager the container has at that moment.
        this.setLayout(new GridBagLayout());
        this.setName("UebrigeEinkuenfteZoom");
        this.setSize(521, 300);
        this.setTitle("Sonstige Abweichungen Bundessteuer");
        this.add(getSonstigeAbweichungenTable(), gridBagConstraints0);
        this.add(getTotalSonstigeLabel(), gridBagConstraints6);
        this.add(getTotalSonstigeAbweichungenField(), gridBagConstraints5);
        this.add(zusaetzlicheBaurechtszinsenLabel, gridBagConstraints7);
        this.add(getBaurechtDifferenzField(), gridBagConstraints1);
        this.add(getSonstigeBetragTotalField(), gridBagConstraints2);
        this.add(getEigenmietZuschlagWohnrechtField(), gridBagConstraints3);
        this.add(zwischentotalLabel, gridBagConstraints9);
        this.add(korrekturEigenmietwertLabel, gridBagConstraints1010);
    }

    /**
     * Columns are added on the first call only. If refreshData runs more than once for the same
     * panel, only the spouse info is loaded again.
     */
    public void refreshData() {
        DialogUtilities.loadSpouseInfo(getModel());
        if (columnsAdded) {
            return;
        }
        // The flag is set before the columns are added, so if an addColumn call throws, later
        // refreshes will not try again.
        columnsAdded = true;
        IntegerColumn betrag = new IntegerColumn("Betrag",
            "DBS1_SonstigeBetrag", 15);
        // Using the smallest int as the minimum means this bound never rejects a negative amount.
        betrag.setMinValue(Integer.MIN_VALUE);

        getSonstigeAbweichungenTable().addColumn(
            new TextColumn("Bezeichnung", "DBS1_SonstigeBezeichnung", 50));
        getSonstigeAbweichungenTable().addColumn(betrag);
    }

    public void executeCommand(Component src, String command, Object arg) {
        if (command.equals("INFO")) {
            // A new info window is built on every INFO command. Unlike the dialogs opened from
            // BundessteuerAngaben, it receives only the parent frame and not the model.
            new InfoUebrigeEinkZoom(getParentFrame()).setVisible(true);
        } else {
            super.executeCommand(src, command, arg);
        }
    }

    /**
     * This method initializes totalSonstigeAbweichungenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalSonstigeAbweichungenField() {
        if (totalSonstigeAbweichungenField == null) {
            totalSonstigeAbweichungenField = new IFIntegerField();
            totalSonstigeAbweichungenField.setColumns(15);
            totalSonstigeAbweichungenField.setName("TotalSonstigeAbweichungen");
            totalSonstigeAbweichungenField.setModelId("DBS1_BetragSonstigeAbweichungen");
            totalSonstigeAbweichungenField.setUpdateMode(3);
            // This total shows DBS1_BetragSonstigeAbweichungen, the key that BundessteuerAngaben
            // edits directly. Its empty value is Integer.MIN_VALUE, the same value used as the
            // Betrag column's minimum.
            totalSonstigeAbweichungenField.setEmptyValue(Integer.MIN_VALUE);
            totalSonstigeAbweichungenField.setEditable(false);
        }
        return totalSonstigeAbweichungenField;
    }

    /**
     * This method initializes baurechtDifferenzField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBaurechtDifferenzField() {
        if (baurechtDifferenzField == null) {
            baurechtDifferenzField = new IFIntegerField();
            baurechtDifferenzField.setName("TotalSonstigeAbweichungen");
            baurechtDifferenzField.setColumns(15);
            baurechtDifferenzField.setModelId("DBS1_BaurechtDifferenz");
            baurechtDifferenzField.setEmptyValue(Integer.MIN_VALUE);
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
            sonstigeBetragTotalField = new IFIntegerField();
            sonstigeBetragTotalField.setColumns(15);
            // This field and the one below set no empty value, so they keep IFIntegerField's
            // default rather than the Integer.MIN_VALUE used by the other two totals.
            sonstigeBetragTotalField.setModelId("DBS1_SonstigeBetragTotal");
            sonstigeBetragTotalField.setUpdateMode(3);
            sonstigeBetragTotalField.setEditable(false);
        }
        return sonstigeBetragTotalField;
    }

    /**
     * This method initializes eigenmietZuschlagWohnrechtField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEigenmietZuschlagWohnrechtField() {
        if (eigenmietZuschlagWohnrechtField == null) {
            eigenmietZuschlagWohnrechtField = new IFIntegerField();
            eigenmietZuschlagWohnrechtField.setColumns(15);
            eigenmietZuschlagWohnrechtField.setUpdateMode(3);
            eigenmietZuschlagWohnrechtField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
            eigenmietZuschlagWohnrechtField.setEditable(false);
        }
        return eigenmietZuschlagWohnrechtField;
    }


	public void onModelChanged() {
		// The superclass handles the change first. refreshData then reloads spouse info and, on
		// the first call only, adds the table columns.
		super.onModelChanged();
		refreshData();
	}
}
