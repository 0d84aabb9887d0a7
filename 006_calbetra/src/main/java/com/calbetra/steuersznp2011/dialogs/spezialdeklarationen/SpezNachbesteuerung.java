/*
 * Builds a form dialog in which the user declares previously untaxed income, one row per year, and
 * untaxed assets, one row per year-end date, in two tables placed side by side. Each component is
 * created on first request by its getter and cached in a field. The constructor calls initialize,
 * whose getContentPane call builds the heading, info button, both titled panels and their tables
 * in one pass. The table columns and importers are attached later in afterModelSet, which also
 * reads the form model, so the tables have no columns until that method has run.
 */
package com.calbetra.steuersznp2011.dialogs.spezialdeklarationen;

import com.calbetra.util.DateUtils;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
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

    /**
     * Each component field stays null until its getter first runs; the getter then creates,
     * configures and stores it, so every later call returns that same instance.
     */
    private JPanel einkommenPanel = null;
    private ColumnTable einkommenTable = null;
    private IFInfoButton infoButton = null;
    private JPanel contentPane = null;
    private JLabel headingLabel = null;
    private JPanel vermoegenPanel = null;
    private ColumnTable vermoegenTable = null;

    /**
     * This is the default constructor
     */
    public SpezNachbesteuerung() {
        super();
        initialize();
    }

    /**
     * This method initializes einkommenPanel
     *
     * @return JPanel
     */
    private JPanel getEinkommenPanel() {
        // The null check turns the getter into a one-time builder, so the panel and its
        // constraints are set up only on the first call.
        if (einkommenPanel == null) {
            einkommenPanel = new JPanel();
            einkommenPanel.setName("EinkommenPanel");
            einkommenPanel.setBorder(BorderFactory.createTitledBorder(null, "Einkommen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            einkommenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            // Insets of 4 on the left, right and bottom keep the table clear of the titled border,
            // and the top inset is 0 because the border title already takes up that space.
            gridBagConstraints.insets = new Insets(0, 4, 4, 4);
            // The nested getter call returns the panel assigned a few lines above, because the
            // field is no longer null; if that assignment were moved below this line, the call
            // would recurse without end.
            getEinkommenPanel().add(getEinkommenTable(), gridBagConstraints);
        }
        return einkommenPanel;
    }

    /**
     * This method initializes einkommenTable
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getEinkommenTable() {
        if (einkommenTable == null) {
            einkommenTable = new ColumnTable();
            einkommenTable.setName("EinkommenTable");
            // The model id shares the F71_NachEinkommen prefix with the column ids added in
            // afterModelSet, which keeps the table and its columns under the same group of model
            // keys.
            einkommenTable.setModelId("F71_NachEinkommenTabelle");
            einkommenTable.setUpdateMode(3);
        }
        return einkommenTable;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankauszüge der Steuererklärung bei.");
        }
        return infoButton;
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        // Like the other getters, this builds the panel only once; the children it adds are
        // produced by their own getters, so they are created here as well if they do not exist
        // yet.
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // The grid has three rows: the info button at row 0 in column 0, the heading spanning
            // both columns at row 1, and the two panels at row 2. The panels have equal weights of
            // 1.0, so extra width and height are shared evenly between them. The 8-pixel right
            // inset on the Einkommen panel is the gap between the two panels.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 0);
            // The order of these add calls does not affect placement, because each constraints
            // object fixes its own cell.
            contentPane.add(getHeadingLabel(), gridBagConstraints3);
            contentPane.add(getEinkommenPanel(), gridBagConstraints1);
            contentPane.add(getVermoegenPanel(), gridBagConstraints2);
            contentPane.add(getInfoButton(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * This method initializes headingLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getHeadingLabel() {
        if (headingLabel == null) {
            headingLabel = new JLabel();
            headingLabel.setName("JLabel1");
            headingLabel.setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Vermögen");
        }
        return headingLabel;
    }

    /**
     * This method initializes vermoegenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getVermoegenPanel() {
        if (vermoegenPanel == null) {
            vermoegenPanel = new JPanel();
            vermoegenPanel.setName("VermoegenPanel");
            vermoegenPanel.setBorder(BorderFactory.createTitledBorder(null, "Vermögen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            vermoegenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.fill = GridBagConstraints.BOTH;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.weighty = 1.0;
            gridBagConstraints22.insets = new Insets(0, 4, 4, 4);
            // As in getEinkommenPanel, this nested getter call returns the panel already stored in
            // the field rather than building a second one.
            getVermoegenPanel().add(getVermoegenTable(), gridBagConstraints22);
        }
        return vermoegenPanel;
    }

    /**
     * This method initializes vermoegenTable
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getVermoegenTable() {
        if (vermoegenTable == null) {
            vermoegenTable = new ColumnTable();
            vermoegenTable.setName("VermoegenTable");
            // The model id follows the same pattern as the Einkommen table and shares the
            // F71_NachVermoegen prefix with its column ids.
            vermoegenTable.setModelId("F71_NachVermoegenTabelle");
            vermoegenTable.setUpdateMode(3);
        }
        return vermoegenTable;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        setTitleText("B. Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen   und Vermögen");
        // Registers the main help entry for this dialog through the shared HelpUtils instance.
        com.calbetra.steuersznp2011.utils.HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        setName("SpezNachbesteuerung");
        // Sets a fixed starting size of 619 by 316 pixels, enough for the two tables side by side.
        setSize(619, 316);
        setHeaderText("Anmeldung zur Nachbesteuerung");
        // This is the first call to getContentPane, so it triggers the creation of every child
        // component, which then goes into the centre region.
        add(getContentPane(), BorderLayout.CENTER);
    }


	/* (non-Javadoc)
	 * @see com.calbetra.dialog.form.FormDialog#afterModelSet()
	 */
    @Override
    public void afterModelSet() {
        // The marital data is loaded into the form model before the columns are attached.
        DialogUtilities.loadMaritalData(getFormModel());

        // The income year column offers the nine years 2002 to 2010 as plain strings. The Vermögen
        // column below instead pairs each displayed label with a parsed date through
        // addMappedItem.
        ComboColumn comboColumn1 = new ComboColumn("Aus dem Jahr", "F71_NachEinkommenJahr", 80);
        comboColumn1.addItem("2002");
        comboColumn1.addItem("2003");
        comboColumn1.addItem("2004");
        comboColumn1.addItem("2005");
        comboColumn1.addItem("2006");
        comboColumn1.addItem("2007");
        comboColumn1.addItem("2008");
        comboColumn1.addItem("2009");
        comboColumn1.addItem("2010");

        getEinkommenTable().addColumn(comboColumn1);
        getEinkommenTable().addColumn(new NumberColumn("Betrag in Fr.", "F71_NachEinkommenBetrag", 15));
        // Both tables use the same SheetImporter singleton.
        getEinkommenTable().setImporter(SheetImporter.getInstance());

        // The asset dates are the year ends 31.12.2002 to 31.12.2010, one for each income year
        // above. Each label is parsed by DateUtils.parseDate in the same day.month.year form, so
        // the label shown and the stored date always match. To widen the range, add an entry to
        // both this column and the year column.
        ComboColumn comboColumn2 = new ComboColumn("Bestand am", "F71_NachVermoegenDatum", 80);
        comboColumn2.addMappedItem("31.12.2002", DateUtils.parseDate("31.12.2002"));
        comboColumn2.addMappedItem("31.12.2003", DateUtils.parseDate("31.12.2003"));
        comboColumn2.addMappedItem("31.12.2004", DateUtils.parseDate("31.12.2004"));
        comboColumn2.addMappedItem("31.12.2005", DateUtils.parseDate("31.12.2005"));
        comboColumn2.addMappedItem("31.12.2006", DateUtils.parseDate("31.12.2006"));
        comboColumn2.addMappedItem("31.12.2007", DateUtils.parseDate("31.12.2007"));
        comboColumn2.addMappedItem("31.12.2008", DateUtils.parseDate("31.12.2008"));
        comboColumn2.addMappedItem("31.12.2009", DateUtils.parseDate("31.12.2009"));
        comboColumn2.addMappedItem("31.12.2010", DateUtils.parseDate("31.12.2010"));

        getVermoegenTable().addColumn(comboColumn2);
        getVermoegenTable().addColumn(new NumberColumn("Betrag in Fr.", "F71_NachVermoegenBetrag", 15));
        getVermoegenTable().setImporter(SheetImporter.getInstance());
    }

}
