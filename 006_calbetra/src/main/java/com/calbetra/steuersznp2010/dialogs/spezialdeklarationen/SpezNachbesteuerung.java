/*
 * Shows a form for registering previously untaxed income and assets for back taxation. It has an
 * info button and a heading above two titled tables, income on the left and assets on the right,
 * and each table pairs a period column with an amount column. Each component is created lazily by
 * its getter and cached in a field, and the constructor builds the whole tree at once through
 * setupDialog and getContentPanel. The tables get no columns at construction: afterModelSet first
 * loads marital data from the form model, then adds the columns and the spreadsheet importer.
 */
package com.calbetra.steuersznp2010.dialogs.spezialdeklarationen;

import com.calbetra.util.DateUtils;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SpezNachbesteuerung extends FormDialog {
    private JPanel einkommenPanel = null;
    private ColumnTable einkommenTable = null;
    private IFInfoButton infoButton = null;
    private JPanel contentPanel = null;
    private JLabel introLabel = null;
    private JPanel vermoegenPanel = null;
    private ColumnTable vermoegenTable = null;

    public SpezNachbesteuerung() {
        super();
        setupDialog();
    }

    /**
     * Lazily creates the titled "Einkommen" panel holding the income table in one GridBag cell
     * that fills both directions with weight 1.0, so the table takes all the space the panel gets;
     * the insets leave 4 pixels left, right and below, and none under the border title.
     */
    private JPanel getEinkommenPanel() {
        if (einkommenPanel == null) {
            einkommenPanel = new JPanel();
            einkommenPanel.setName("EinkommenPanel");
            einkommenPanel.setBorder(BorderFactory.createTitledBorder(null, "Einkommen", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
            einkommenPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 0;
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.weightx = 1.0;
            constraints2.weighty = 1.0;
            constraints2.insets = new Insets(0, 4, 4, 4);
            // The nested getEinkommenPanel call returns the panel just created, because the field
            // is already non-null and the branch is skipped.
            getEinkommenPanel().add(getEinkommenTable(), constraints2);
        }
        return einkommenPanel;
    }

    /**
     * Creates the income table under id F71_NachEinkommenTabelle; its columns are added later in
     * afterModelSet, not here.
     */
    private ColumnTable getEinkommenTable() {
        if (einkommenTable == null) {
            einkommenTable = new ColumnTable();
            einkommenTable.setName("EinkommenTable");
            einkommenTable.setTableId("F71_NachEinkommenTabelle");
            einkommenTable.setUpdateMode(3);
        }
        return einkommenTable;
    }

    /**
     * The info text asks the user to enclose supporting documents or bank statements with the tax
     * return.
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton
                    .setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankausz\u00fcge der Steuererkl\u00e4rung bei.");
        }
        return infoButton;
    }

    /**
     * Lays out three grid rows: the info button at the top left in row 0, the heading spanning
     * both columns in row 1, and the income and asset panels side by side in row 2. Both panels
     * have weight 1.0 in each direction, so they split extra width equally and take all extra
     * height, while rows 0 and 1 keep their preferred size.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 1;
            constraints5.gridwidth = 2;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 2;
            constraints4.fill = GridBagConstraints.BOTH;
            constraints4.weightx = 1.0;
            constraints4.weighty = 1.0;
            // This 8-pixel right inset on the income panel is the only gap between the two tables;
            // the asset panel has none.
            constraints4.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 1;
            constraints3.gridy = 2;
            constraints3.fill = GridBagConstraints.BOTH;
            constraints3.weightx = 1.0;
            constraints3.weighty = 1.0;
            constraints3.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 4, 0);
            // The order of these add calls does not set position; each cell comes from its
            // constraints, so the info button, added last, still sits above the heading.
            contentPanel.add(getIntroLabel(), constraints5);
            contentPanel.add(getEinkommenPanel(), constraints4);
            contentPanel.add(getVermoegenPanel(), constraints3);
            contentPanel.add(getInfoButton(), constraints);
        }
        return contentPanel;
    }

    /**
     * This method initializes introLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getIntroLabel() {
        if (introLabel == null) {
            introLabel = new JLabel();
            introLabel.setName("JLabel1");
            introLabel.setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Verm\u00f6gen");
        }
        return introLabel;
    }

    /**
     * This method initializes VermoegenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getVermoegenPanel() {
        // Mirrors getEinkommenPanel for the "Vermögen" panel and the asset table, with the same
        // filling cell and insets; the nested getter call again just returns the field.
        if (vermoegenPanel == null) {
            vermoegenPanel = new JPanel();
            vermoegenPanel.setName("VermoegenPanel");
            vermoegenPanel.setBorder(BorderFactory.createTitledBorder(null, "Verm\u00f6gen", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
            vermoegenPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 0;
            constraints1.fill = GridBagConstraints.BOTH;
            constraints1.weightx = 1.0;
            constraints1.weighty = 1.0;
            constraints1.insets = new Insets(0, 4, 4, 4);
            getVermoegenPanel().add(getVermoegenTable(), constraints1);
        }
        return vermoegenPanel;
    }

    /**
     * This method initializes VermoegenTable
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getVermoegenTable() {
        // Creates the asset table under id F71_NachVermoegenTabelle; like the income table, it has
        // no columns until afterModelSet.
        if (vermoegenTable == null) {
            vermoegenTable = new ColumnTable();
            vermoegenTable.setName("VermoegenTable");
            vermoegenTable.setTableId("F71_NachVermoegenTabelle");
            vermoegenTable.setUpdateMode(3);
        }
        return vermoegenTable;
    }

    /**
     * This method initializes this
     */
    private void setupDialog() {
        // Adding the content panel at BorderLayout.CENTER triggers creation of every lazily built
        // component; the dialog opens at 619 by 316 pixels.
        this.setSubtitle("spezialdeklarationen");
        this.setName("SpezNachbesteuerung");
        this.setSize(619, 316);
        setTitle("Anmeldung zur Nachbesteuerung");
        this.add(getContentPanel(), BorderLayout.CENTER);
    }

    /**
     * Passes the form model to DialogUtilities.loadMaritalData, then gives each table a period
     * combo column and an amount number column, and attaches the shared SheetImporter instance.
     * Nothing here checks whether the columns already exist.
     */
    public void afterModelSet() {
        DialogUtilities.loadMaritalData(getFormModel());

        // Offers the income years 2001 to 2009 as plain strings, added without a separate value,
        // unlike the date column below.
        ComboColumn jahrColumn = new ComboColumn("Aus dem Jahr", "F71_NachEinkommenJahr", 80);

        jahrColumn.addItem("2001");
        jahrColumn.addItem("2002");
        jahrColumn.addItem("2003");
        jahrColumn.addItem("2004");
        jahrColumn.addItem("2005");
        jahrColumn.addItem("2006");
        jahrColumn.addItem("2007");
        jahrColumn.addItem("2008");
        jahrColumn.addItem("2009");

        getEinkommenTable().addColumn(jahrColumn);
        getEinkommenTable().addColumn(new NumberColumn("Betrag in Fr.", "F71_NachEinkommenBetrag", 15));
        getEinkommenTable().setImporter(SheetImporter.getInstance());

        // Reuses the jahrColumn variable for the asset date column; the income column was already
        // added to its table, so reassigning the variable leaves that column unchanged.
        jahrColumn = new ComboColumn("Bestand am", "F71_NachVermoegenDatum", 80);

        // Each asset entry pairs the label shown, 31 December of a year, with the Date that
        // DateUtils.parseDate makes from that same text; for example, "31.12.2005" is shown with
        // its parsed date as the value.
        jahrColumn.addItem("31.12.2001", DateUtils.parseDate("31.12.2001"));
        jahrColumn.addItem("31.12.2002", DateUtils.parseDate("31.12.2002"));
        jahrColumn.addItem("31.12.2003", DateUtils.parseDate("31.12.2003"));
        jahrColumn.addItem("31.12.2004", DateUtils.parseDate("31.12.2004"));
        jahrColumn.addItem("31.12.2005", DateUtils.parseDate("31.12.2005"));
        jahrColumn.addItem("31.12.2006", DateUtils.parseDate("31.12.2006"));
        jahrColumn.addItem("31.12.2007", DateUtils.parseDate("31.12.2007"));
        jahrColumn.addItem("31.12.2008", DateUtils.parseDate("31.12.2008"));
        jahrColumn.addItem("31.12.2009", DateUtils.parseDate("31.12.2009"));

        getVermoegenTable().addColumn(jahrColumn);
        getVermoegenTable().addColumn(new NumberColumn("Betrag in Fr.", "F71_NachVermoegenBetrag", 15));
        getVermoegenTable().setImporter(SheetImporter.getInstance());

    }

}
