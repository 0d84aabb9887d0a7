/*
 * Builds the Swing form for pension (Vorsorge) deductions: model-bound integer fields for
 * second-pillar buy-ins and ordinary second-pillar contributions per spouse, a table of
 * third-pillar contributions, and read-only totals. The constructor calls buildLayout, which
 * creates every widget through lazy getters and places them in a GridBagLayout. updateData must
 * run after construction. It loads marital data, renames the spouse labels and adds the table
 * columns. It also shows wife-only widgets when married and shows the ordinary-contribution fields
 * per spouse according to the business flags in the model. Several labels are plain fields that
 * getContributionsPanel creates, and updateData and the sub-panels use them directly.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel providing Vorsorge data entry fields.
 */
public class AbzugVorsorgePanel extends IFPanel
{

    // =========================================================================
    // Fields
    // =========================================================================

    private IFInfoButton limitsInfoButton = null;

    private IFInfoButton pensionInfoButton = null;

    private JLabel totalLabel = null;

    private JLabel pillar2Label = null;

    /**
     * Husband's second-pillar buy-in amount, bound to model id E1_EMSaeule2; its wife counterpart
     * is wifePillar2Field.
     */
    private IFIntegerField husbandPillar2Field = null;

    /**
     * Read-only husband total bound to K3_BS3MTOT02; it only displays what the model holds.
     */
    private IFIntegerField totalHusbandField = null;

    /**
     * Third-pillar contributions table; its columns are added in updateData, not when it is
     * created.
     */
    private ColumnTable pensionTable = null;

    /**
     * Its text changes three times: "Ehemann" when created, "2010" at the end of buildLayout, and
     * the husband's name in updateData.
     */
    private JLabel husbandLabel = null;

    private JPanel totalsPanel = null;

    private JPanel contributionsPanel = null;

    private IFTitledLine pillar2Line = null;

    private IFTitledLine pillar3aLine = null;

    private IFIntegerField wifePillar2Field = null;

    /**
     * Created in getContributionsPanel rather than by a lazy getter, so getWifePanel and
     * updateData depend on that method having run first.
     */
    private JLabel wifeLabel = null;

    private IFIntegerField totalWifeField = null;

    /**
     * Created in getContributionsPanel; updateData shows or hides it directly by field, together
     * with noticeLabel.
     */
    private JLabel ordinaryNoticeLabel = null;

    private JLabel noticeLabel = null;

    private IFIntegerField husbandOrdinaryField = null;

    private IFIntegerField wifeOrdinaryField = null;

    /**
     * Wife column of the contributions area; updateData passes it to
     * DialogUtilities.setVisibleWhenMarried.
     */
    private JPanel wifePanel = null;

    /**
     * Empty filler placed in the last row of the wife panel to take up spare vertical space.
     */
    private JPanel spacerPanel = null;

    /**
     * Husband column of the contributions area, holding both the row captions and the husband's
     * input fields.
     */
    private JPanel husbandPanel = null;

    private SEDataChangedListener changeListener = new SEDataChangedListener();

    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * Construct new <code>AbzugVorsorgePanel</code>.
     */
    public AbzugVorsorgePanel()
    {
        // The superclass is set up before buildLayout adds children to this panel with setLayout
        // and add.
        super();
        // Every widget and the directly assigned labels exist once this returns, which updateData
        // and addDataChangedListener depend on.
        buildLayout();
    }

    // =========================================================================
    // Private Methods
    // =========================================================================

    /**
     * Return the UI field for Einkäufe in die 2. Säule.
     * 
     * @return the UI field for Einkäufe in die 2. Säule
     */
    private IFIntegerField getHusbandPillar2Field()
    {
        // Lazy creation: the first call builds and configures the field and later calls return the
        // same instance, so each widget is added to exactly one parent.
        if (husbandPillar2Field == null)
        {
            husbandPillar2Field = new IFIntegerField();
            husbandPillar2Field.setName("Betrag2S02");
            // Every model-bound field and the table in this panel use update mode 3.
            husbandPillar2Field.setUpdateMode(3);
            // The model id ties the field's value to that model entry; this is the only place the
            // binding is made.
            husbandPillar2Field.setModelId("E1_EMSaeule2");
            husbandPillar2Field.setColumns(16);
        }
        return husbandPillar2Field;
    }

    /**
     * Return the UI field for limits info button.
     * 
     * @return the UI field for limits info button
     */
    private IFInfoButton getLimitsInfoButton()
    {
        if (limitsInfoButton == null)
        {
            limitsInfoButton = new IFInfoButton();
            limitsInfoButton.setName("FormsInfoButton");
            limitsInfoButton.setText("");
            // Both info buttons use the action command "INFO3"; what tells them apart is their
            // name and info text.
            limitsInfoButton.setActionCommand("INFO3");
            limitsInfoButton.setMargin(new Insets(0, 0, 0, 0));
            // The limits and amounts shown here are fixed text and are not read from the model, so
            // changing them means editing this string.
            limitsInfoButton
                    .setInfoText("Es gelten folgende H\u00f6chstlimiten:\n"
                            + "- F\u00fcr in der 2. S\u00e4ule (Pensionskasse) Versicherte gilt ein Maximum von Fr. 6'566\n"
                            + "- F\u00fcr nicht in der 2. S\u00e4ule Versicherte 20% des Erwerbseinkommens nach Abzug der AHV/IV/EO und bei Unselbstst\u00e4ndigerwerbst\u00e4tigen ALV, maximal Fr. 32'832\n"
                            + "\n"
                            + "Die Vorsorgebescheinigungen sind unaufgefordert der Steuererkl\u00e4rung beizulegen. "
                            + "Die H\u00f6chstabz\u00fcge bilden zugleich die massgeblichen Einzahlungslimiten.");
        }
        return limitsInfoButton;
    }

    /**
     * Return the UI field for pension info button.
     * 
     * @return the UI field for pension info button
     */
    private IFInfoButton getPensionInfoButton()
    {
        if (pensionInfoButton == null)
        {
            pensionInfoButton = new IFInfoButton();
            pensionInfoButton.setName("FormsInfoButton1");
            pensionInfoButton.setText("");
            pensionInfoButton.setActionCommand("INFO3");
            pensionInfoButton.setMargin(new Insets(0, 0, 0, 0));
            // This button sits in row 0 beside the "2. Säule" heading, so its text is about
            // pension-fund buy-ins.
            pensionInfoButton
                    .setInfoText("Hier k\u00f6nnen u.a. Eink\u00e4ufe in die Pensionskasse geltend gemacht werden. "
                            + "Die entsprechenden Bescheinigungen der Vorsorgeinstitute inkl. Berechnungsgrundlagen \u00fcber die maximal m\u00f6gliche Einkaufssumme sind der Steuererkl\u00e4rung beizulegen.");
        }
        return pensionInfoButton;
    }

    /**
     * Return the UI field for Säule 3a.
     * 
     * @return the UI field for Säule 3a
     */
    private IFTitledLine getPillar3aLine()
    {
        if (pillar3aLine == null)
        {
            pillar3aLine = new IFTitledLine();
            pillar3aLine.setName("IFTitledLine");
            // Heading for the third-pillar table; buildLayout places it in row 4 beside the limits
            // info button.
            pillar3aLine.setTitle("Beitr\u00e4ge S\u00e4ule 3a (gebundene Selbstvorsorge)");
        }
        return pillar3aLine;
    }

    /**
     * Return the UI field for pillar 2.
     * 
     * @return the UI field for pillar 2
     */
    private IFTitledLine getPillar2Line()
    {
        if (pillar2Line == null)
        {
            pillar2Line = new IFTitledLine();
            pillar2Line.setName("IFTitledLine1");
            // Heading for the second-pillar block; buildLayout places it in row 0 beside the
            // pension info button.
            pillar2Line.setTitle("Beitr\u00e4ge 2. S\u00e4ule");
        }
        return pillar2Line;
    }

    /**
     * Return the UI field for total label.
     * 
     * @return the UI field for total label
     */
    private JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total der Vorsorgebeitr\u00e4ge");
        }
        return totalLabel;
    }

    /**
     * Return the UI field for pillar 2 label.
     * 
     * @return the UI field for pillar 2 label
     */
    private JLabel getPillar2Label()
    {
        if (pillar2Label == null)
        {
            pillar2Label = new JLabel();
            pillar2Label.setName("JLabel3");
            // Caption for the buy-in row; getHusbandPanel puts it in column 0, row 1, level with
            // the husband's buy-in field.
            pillar2Label.setText("Eink\u00e4ufe in die 2. S\u00e4ule");
        }
        return pillar2Label;
    }

    /**
     * Return the UI field for totals panel.
     * 
     * @return the UI field for totals panel
     */
    private JPanel getTotalsPanel()
    {
        if (totalsPanel == null)
        {
            // These constraints are built before the panel exists; they place the wife total in
            // column 3 of the same row, with an 8-pixel right inset.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints2.gridx = 3;
            // totalsPanel is assigned here, before the label is added below, so the
            // getTotalsPanel() call there returns this instance instead of starting construction
            // again.
            totalsPanel = new JPanel();
            totalsPanel.setName("JPanel1");
            totalsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            // The caption takes all spare width, which pushes both totals to the right edge.
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            getTotalsPanel().add(getTotalLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            // The 35-pixel right inset matches the one used for the husband's fields in
            // getHusbandPanel, which keeps the husband total under the husband column.
            gridBagConstraints.insets = new Insets(0, 0, 0, 35);
            gridBagConstraints.gridy = 0;
            totalsPanel.add(getTotalHusbandField(), gridBagConstraints);
            // The wife total is always added here; only its visibility changes later in
            // updateData.
            totalsPanel.add(getTotalWifeField(), gridBagConstraints2);
        }
        return totalsPanel;
    }

    /**
     * Return the UI field for contributions panel.
     * 
     * @return the UI field for contributions panel
     */
    private JPanel getContributionsPanel()
    {
        if (contributionsPanel == null)
        {
            GridBagConstraints gridBagConstraints1_3 = new GridBagConstraints();
            gridBagConstraints1_3.gridx = 1;
            gridBagConstraints1_3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1_3.weightx = 1.0;
            gridBagConstraints1_3.gridy = 0;
            GridBagConstraints gridBagConstraints1_1 = new GridBagConstraints();
            gridBagConstraints1_1.gridx = 3;
            gridBagConstraints1_1.gridheight = 4;
            gridBagConstraints1_1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1_1.gridy = 0;
            // These three labels must be created before getHusbandPanel and getWifePanel run
            // below, because those methods add them by field. If they ran first, the labels would
            // still be null when added.
            noticeLabel = new JLabel();
            noticeLabel.setText("sofern nicht bereits in der Buchhaltung ber\u00fccksichtigt.");
            ordinaryNoticeLabel = new JLabel();
            ordinaryNoticeLabel
                    .setText("Ordentliche Beitr\u00e4ge an die 2. S\u00e4ule selbstst\u00e4ndig Erwerbender,");
            wifeLabel = new JLabel();
            wifeLabel.setText("Ehefrau");
            // Assigned after the labels and before the two sub-panels are added; the null guard
            // above means all of this runs only once.
            contributionsPanel = new JPanel();
            contributionsPanel.setName("JPanel2");
            contributionsPanel.setLayout(new GridBagLayout());
            // The husband panel is in column 1 and fills the extra width. The wife panel is in
            // column 3 and fills both ways over four rows.
            contributionsPanel.add(getHusbandPanel(),
                    gridBagConstraints1_3);
            contributionsPanel.add(getWifePanel(),
                    gridBagConstraints1_1);
        }
        return contributionsPanel;
    }

    /**
     * Return the UI field for husband label.
     * 
     * @return the UI field for husband label
     */
    private JLabel getHusbandLabel()
    {
        if (husbandLabel == null)
        {
            husbandLabel = new JLabel();
            husbandLabel.setName("SYLabel");
            husbandLabel.setText("Ehemann");
        }
        return husbandLabel;
    }

    /**
     * Return the UI field for husband total field.
     * 
     * @return the UI field for husband total field
     */
    private IFIntegerField getTotalHusbandField()
    {
        if (totalHusbandField == null)
        {
            totalHusbandField = new IFIntegerField();
            totalHusbandField.setName("TotalVorsorge02");
            // Not editable but still enabled, so the total can't be typed over yet shows with
            // normal colours instead of greyed out.
            totalHusbandField.setEditable(false);
            totalHusbandField.setEnabled(true);
            totalHusbandField.setColumns(16);
            totalHusbandField.setModelId("K3_BS3MTOT02");
            totalHusbandField.setUpdateMode(3);
        }
        return totalHusbandField;
    }

    /**
     * Return the UI field for pension table.
     * 
     * @return the UI field for pension table
     */
    private ColumnTable getPensionTable()
    {
        if (pensionTable == null)
        {
            pensionTable = new ColumnTable();
            pensionTable.setName("VorsorgeTable");
            // Five rows are visible at once; more rows depend on the table's own scrolling.
            pensionTable.setVisibleRows(5);
            pensionTable.setModelId("K3_AbzugSaule3");
            pensionTable
                    .setSelectionMode(3);
            pensionTable.setUpdateMode(3);
        }
        return pensionTable;
    }

    /**
     * Construct the panel layout and configure its child components.
     */
    private void buildLayout()
    {
        // The row-3 constraints built here are not passed to any add call below.
        GridBagConstraints gridBagConstraints9_1 = new GridBagConstraints();
        gridBagConstraints9_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints9_1.gridx = 0;
        gridBagConstraints9_1.gridy = 3;
        gridBagConstraints9_1.insets = new Insets(12, 0, 4, 4);
        GridBagConstraints gridBagConstraints8_1 = new GridBagConstraints();
        gridBagConstraints8_1.fill = GridBagConstraints.NONE;
        gridBagConstraints8_1.gridy = 3;
        gridBagConstraints8_1.weightx = 1.0;
        gridBagConstraints8_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints8_1.insets = new Insets(2, 0, 4, 4);
        gridBagConstraints8_1.gridx = 1;
        setName("AbzugVorsorgePanel");
        setLayout(new GridBagLayout());
        // Initial size only; the GridBagLayout rearranges the children when the container resizes
        // the panel.
        setSize(721, 361);
        GridBagConstraints gridBagConstraints8_2 = new GridBagConstraints();
        gridBagConstraints8_2.gridx = 0;
        gridBagConstraints8_2.gridy = 4;
        gridBagConstraints8_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints8_2.insets = new Insets(8, 8, 0, 0);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.gridwidth = 4;
        // The table occupies row 5 across four columns. Its weightx and weighty of 1 give it all
        // extra space, so the headings, fields and totals keep their preferred sizes.
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.weightx = 1.0D;
        gridBagConstraints9.weighty = 1.0D;
        gridBagConstraints9.insets = new Insets(0, 8, 0, 8);
        GridBagConstraints gridBagConstraints9_2 = new GridBagConstraints();
        gridBagConstraints9_2.gridx = 0;
        gridBagConstraints9_2.gridy = 0;
        gridBagConstraints9_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints9_2.insets = new Insets(12, 8, 0, 0);
        GridBagConstraints gridBagConstraints8_3 = new GridBagConstraints();
        gridBagConstraints8_3.gridx = 0;
        gridBagConstraints8_3.gridy = 6;
        gridBagConstraints8_3.gridwidth = 4;
        gridBagConstraints8_3.fill = GridBagConstraints.HORIZONTAL;
        // The totals panel in row 6 and the contributions panel in row 1 share the 8-pixel left
        // and 24-pixel right insets, so their columns line up.
        gridBagConstraints8_3.insets = new Insets(4, 8, 4, 24);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(4, 8, 4, 24);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 4, 0, 8);
        // Outer grid rows: 0 holds the pension info button and the second-pillar heading, 1 the
        // contributions panel, 4 the limits info button and the 3a heading, 5 the table and 6 the
        // totals.
        add(getLimitsInfoButton(), gridBagConstraints8_2);
        add(getPensionTable(), gridBagConstraints9);
        add(getPensionInfoButton(), gridBagConstraints9_2);
        GridBagConstraints gridBagConstraints1_2 = new GridBagConstraints();
        gridBagConstraints1_2.gridx = 2;
        gridBagConstraints1_2.gridy = 4;
        gridBagConstraints1_2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints1_2.insets = new Insets(8, 4, 0, 8);
        add(getTotalsPanel(), gridBagConstraints8_3);
        add(getContributionsPanel(), gridBagConstraints);
        add(getPillar2Line(), gridBagConstraints1);
        add(getPillar3aLine(), gridBagConstraints1_2);
        // Sets a placeholder over "Ehemann"; updateData later replaces it with the husband's name.
        getHusbandLabel().setText("2010");
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    /**
     * Update panel's data.
     */
    public void updateData()
    {
        // Marital data is loaded before any of the name and marriage queries that follow in this
        // method.
        DialogUtilities.loadMaritalData(getModel());

        // husbandLabel and wifeLabel are read as fields, not through getters; they are non-null
        // only because buildLayout ran in the constructor.
        husbandLabel.setFont(AppFonts.getLabelFont());
        wifeLabel.setFont(AppFonts.getLabelFont());
        husbandLabel.setText(DialogUtilities.getHusbandName());
        wifeLabel.setText(DialogUtilities.getWifeName());

        ColumnTable tabelle = getPensionTable();
        // Column layout: institution name (width 40), husband amount (20), and a wife amount (20)
        // only when married. An unmarried taxpayer therefore gets two columns and a married couple
        // gets three.
        tabelle.addColumn(new TextColumn("Vorsorgeeinrichtung",
                "K3_Vorsorgeeinricht", 40));
        tabelle.addColumn(new NumberColumn(DialogUtilities.getHusbandName(),
                "K3_VorsorgeBetragM", 20));
        if (DialogUtilities.isMarried())
        {
            tabelle.addColumn(new NumberColumn(DialogUtilities.getWifeName(),
                    "K3_VorsorgeBetragEF", 20));
        }
        // Gives the table the shared SheetImporter instance for importing rows.
        tabelle.setImporter(SheetImporter.getInstance());

        // Only the wife-side panel and total go through this call; the husband-side widgets keep
        // the visibility they had when laid out.
        DialogUtilities.setVisibleWhenMarried(getWifePanel());
        DialogUtilities.setVisibleWhenMarried(getTotalWifeField());

        // Boolean.TRUE.equals counts a null or non-Boolean value as false, so a flag never set in
        // the model hides the field.
        boolean m_hatKollektiv = Boolean.TRUE
                .equals(getModel().getValue("E1_EMHatGeschaeftOderKollektiv"));
        // The wife's flag counts only when married. For an unmarried taxpayer whose model still
        // holds true under E1_EFHatGeschaeftOderKollektiv, ef_hatKollektiv is false.
        boolean ef_hatKollektiv = DialogUtilities.isMarried()
                && Boolean.TRUE.equals(getModel().getValue(
                        "E1_EFHatGeschaeftOderKollektiv"));
        // The two notice labels form one caption and are shown if either spouse has a business.
        // For example, husband true and wife false shows both labels and the husband field, but
        // hides the wife field.
        if (m_hatKollektiv || ef_hatKollektiv)
        {
            ordinaryNoticeLabel.setVisible(true);
            noticeLabel.setVisible(true);
        }
        else
        {
            ordinaryNoticeLabel.setVisible(false);
            noticeLabel.setVisible(false);
        }
        // Each spouse's ordinary-contribution field follows only that spouse's own flag, unlike
        // the shared caption above.
        getHusbandOrdinaryField().setVisible(m_hatKollektiv);
        getWifeOrdinaryField().setVisible(ef_hatKollektiv);
    }

    /**
     * Return the UI field for wife pillar 2.
     * 
     * @return the UI field for wife pillar 2
     */
    private IFIntegerField getWifePillar2Field()
    {
        if (wifePillar2Field == null)
        {
            wifePillar2Field = new IFIntegerField();
            wifePillar2Field.setColumns(16);
            // Wife's buy-in amount, bound to E1_EFSaeule2; it shows in row 1 of the wife panel,
            // level with the husband's buy-in row.
            wifePillar2Field.setModelId("E1_EFSaeule2");
            wifePillar2Field.setUpdateMode(3);
        }
        return wifePillar2Field;
    }

    /**
     * Return the UI field for total wife.
     * 
     * @return the UI field for total wife
     */
    private IFIntegerField getTotalWifeField()
    {
        if (totalWifeField == null)
        {
            totalWifeField = new IFIntegerField();
            totalWifeField.setColumns(16);
            // Read-only wife total bound to K3_BS3FTOT02. It is placed in column 3 of the totals
            // panel and hidden through updateData when not married.
            totalWifeField.setModelId("K3_BS3FTOT02");
            totalWifeField.setUpdateMode(3);
            totalWifeField.setEditable(false);
        }
        return totalWifeField;
    }

    /**
     * Husband's ordinary second-pillar contribution, bound to E1_EMOrdentlichSaeule2; updateData
     * shows it only when the husband's business flag is true.
     */
    private IFIntegerField getHusbandOrdinaryField()
    {
        if (husbandOrdinaryField == null)
        {
            husbandOrdinaryField = new IFIntegerField();
            husbandOrdinaryField.setColumns(16);
            husbandOrdinaryField.setUpdateMode(3);
            husbandOrdinaryField.setModelId("E1_EMOrdentlichSaeule2");
        }
        return husbandOrdinaryField;
    }

    /**
     * Wife's ordinary second-pillar contribution, bound to E1_EFOrdentlichSaeule2; updateData
     * shows it only when married and the wife's business flag is true.
     */
    private IFIntegerField getWifeOrdinaryField()
    {
        if (wifeOrdinaryField == null)
        {
            wifeOrdinaryField = new IFIntegerField();
            wifeOrdinaryField.setColumns(16);
            wifeOrdinaryField.setUpdateMode(3);
            wifeOrdinaryField.setModelId("E1_EFOrdentlichSaeule2");
        }
        return wifeOrdinaryField;
    }

    /**
     * The rows match the husband column: name in row 0, buy-in in row 1, ordinary contribution in
     * row 2. A spacer in row 3 has weighty 1 and takes the leftover height, so the fields stay at
     * the top.
     */
    private JPanel getWifePanel()
    {
        if (wifePanel == null)
        {
            GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
            gridBagConstraints2_1.gridx = 0;
            gridBagConstraints2_1.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints2_1.weighty = 1.0;
            gridBagConstraints2_1.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints1_1 = new GridBagConstraints();
            gridBagConstraints1_1.anchor = GridBagConstraints.CENTER;
            gridBagConstraints1_1.gridx = 0;
            gridBagConstraints1_1.gridy = 1;
            gridBagConstraints1_1.insets = new Insets(0, 0, 4, 8);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.CENTER;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 8);
            wifePanel = new JPanel();
            wifePanel.setLayout(new GridBagLayout());
            wifePanel.add(getWifePillar2Field(),
                    gridBagConstraints1_1);
            // Adds wifeLabel by field; it exists because getContributionsPanel creates it before
            // calling this method.
            wifePanel.add(wifeLabel, gridBagConstraints);
            wifePanel.add(getWifeOrdinaryField(),
                    gridBagConstraints2);
            wifePanel.add(getSpacerPanel(),
                    gridBagConstraints2_1);
        }
        return wifePanel;
    }

    /**
     * Return the UI field for spacer panel.
     * 
     * @return the UI field for spacer panel
     */
    private JPanel getSpacerPanel()
    {
        if (spacerPanel == null)
        {
            // Holds no children; its only role is to take vertical space in getWifePanel.
            spacerPanel = new JPanel();
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /**
     * Return the UI field for husband panel.
     * 
     * @return the UI field for husband panel
     */
    private JPanel getHusbandPanel()
    {
        // Column 0 holds the captions: buy-in in row 1, the two notice lines in rows 2 and 3.
        // Column 1 holds the name in row 0, the buy-in field in row 1, and the ordinary field
        // spanning rows 2–3, anchored to the top.
        if (husbandPanel == null)
        {
            GridBagConstraints gridBagConstraints5_2 = new GridBagConstraints();
            gridBagConstraints5_2.anchor = GridBagConstraints.WEST;
            gridBagConstraints5_2.gridx = 0;
            gridBagConstraints5_2.gridy = 3;
            gridBagConstraints5_2.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints5_1 = new GridBagConstraints();
            gridBagConstraints5_1.anchor = GridBagConstraints.WEST;
            gridBagConstraints5_1.gridx = 0;
            gridBagConstraints5_1.gridy = 2;
            gridBagConstraints5_1.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 4, 35);
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.insets = new Insets(0, 0, 0, 35);
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridheight = 2;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 35);
            husbandPanel = new JPanel();
            husbandPanel.setLayout(new GridBagLayout());
            husbandPanel.add(getHusbandOrdinaryField(),
                    gridBagConstraints5);
            husbandPanel.add(getHusbandLabel(), gridBagConstraints2);
            husbandPanel.add(getHusbandPillar2Field(),
                    gridBagConstraints3);
            husbandPanel.add(getPillar2Label(), gridBagConstraints);
            // Both notice labels are added by field and must already exist; getContributionsPanel
            // creates them before it calls this method.
            husbandPanel.add(ordinaryNoticeLabel,
                    gridBagConstraints5_1);
            husbandPanel.add(noticeLabel, gridBagConstraints5_2);
        }
        return husbandPanel;
    }

    /**
     * Works before or after updateData, since getPensionTable creates the table on demand.
     */
    public void addDataChangedListener(SEDataChangedListener listener)
    {
        // The listener is registered only on the pension table's model, so edits to the integer
        // fields are not reported through it.
        getPensionTable().getModel().addModelListener(listener);
    }
}
