/*
 * Builds the Swing panel for weekly-stay extra costs. It holds four table editors: accommodation
 * without kitchen (4.1) with its meals (4.2), and accommodation with kitchen (4.3) with its meals
 * (4.4), each paired with a read-only total field. The constructor lays out the widgets and
 * defines the columns, and setPrefix then rewrites every model and column id. afterModelSet fills
 * the two meal tables from stored day counts and attaches totalizers that sum each table's amount
 * column, cap it with limits held in the model, and write the result into the matching total
 * field. On save, the meal rows are folded back into those day counts and the four totals are
 * summed into the deduction value.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableIntegerColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.util.Alert;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Widgets are created lazily by their getters and cached in the fields below, so every getter
 * returns the same instance on each call; initialize and the layout builders both reach getTable41
 * to getTable44 and rely on getting one shared table each.
 */
public class BKWochenaufenthaltPanel extends IFPanel
{
    private static final long serialVersionUID = -5675696161085000609L;


    /**
     * Tables 4.1 and 4.3 hold months and a monthly cost, and 4.2 and 4.4 hold days and a canteen
     * checkbox; in each, column 0 is the count column, which validateMandatory and
     * getTotalMealDays read by index.
     */
    private IFTableEditorPanel table41 = null;
    private IFTableEditorPanel table43 = null;
    private IFTableEditorPanel table42 = null;
    private IFTableEditorPanel table44 = null;
    private IFInfoButton infoButton = null;

    private JPanel extraCostsPanel = null;

    private JLabel weeklyStayLabel = null;

    private JLabel totalLabel41 = null;

    private JPanel sectionsPanel = null;

    private JPanel accommodationTotalPanel = null;

    /**
     * Read-only; its value is written only by the totalizer attached in afterModelSet and read
     * back by getGrandTotal.
     */
    private IFIntegerField accommodationTotalField = null;

    private JPanel foodTotalPanel = null;

    private JLabel totalLabel42 = null;

    /**
     * Same role as accommodationTotalField, for table 4.2.
     */
    private IFIntegerField foodTotalField = null;

    private JPanel kitchenPanel = null;

    private JPanel noKitchenPanel = null;

    private JPanel kitchenTotalPanel = null;

    private JLabel totalLabel43 = null;

    /**
     * Same role as accommodationTotalField, for table 4.3.
     */
    private IFIntegerField kitchenTotalField = null;

    private JPanel mealTotalPanel = null;

    private JLabel totalLabel44 = null;

    /**
     * Same role as accommodationTotalField, for table 4.4.
     */
    private IFIntegerField mealTotalField = null;

    /**
     * Prepended to model and column ids by setPrefix and used to build every temp-value key; it
     * starts empty so the columns created in initialize carry bare ids such as "_41AnzMonate",
     * which setPrefix then extends.
     */
    private String prefix = "";

    /**
     * This is the default constructor
     */
    public BKWochenaufenthaltPanel()
    {
        super();
        // Field initializers, including prefix, have already run at this point, so initialize
        // builds the column ids with an empty prefix.
        initialize();
    }

    /**
     * Creates the panel with the given layout and buffering
     *
     * @param layout
     *            LayoutManager
     * @param isDoubleBuffered
     *            boolean
     */
    public BKWochenaufenthaltPanel(final LayoutManager layout, final boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        // Same setup as the default constructor; initialize replaces the given layout with a
        // GridBagLayout.
        initialize();
    }

    /**
     * Lazily creates the info button for section 4, carrying its own title and Italian help text
     * on travel, lodging and meal deductions; later calls return the cached instance.
     */
    private IFInfoButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButtonAufenthalt");
            infoButton.setText("");
            infoButton.setActionCommand("INFOAUFENTHALT");
            infoButton.setMargin(new Insets(0, 0, 0, 0));
            infoButton.setTitle("Spese di trasporto e di alloggio");
            infoButton
                    .setDisplayMode(0);
            infoButton.setInfo("Le spese per il tragitto di rientro al domicilio fiscale sono da indicare nella scheda 2.1 o 2.2 (mezzo pubblico o privato).\n\n"
                    + "Spese di alloggio: quando si dispone al luogo di lavoro di una camera con cucina, la prassi \u00e8 quella di escludere la detrazione per il secondo pasto (cena) e di concedere, se ne esistono i presupposti, la deduzione limitatamente al solo pasto di mezzogiorno. Questo in considerazione del fatto che la disponibilit\u00e0 della cucina evita l\u00b4insorgere di costi supplementari per i pasti.\n"
                    + "In presenza di alloggio munito di cucina si riconosce  comunque in deduzione un ammontare configurante il maggior costo derivante al contribuente dall'affitto di tale tipo di alloggio.\n\n"
                    + "Vitto: Se il pasto principale viene consumato in una mensa del datore di lavoro o se quest'ultimo versa un contributo per ridurne il prezzo, la deduzione viene ammessa nella misura della met\u00e0 (fr. 7.50 per pasto principale)");

        }
        return infoButton;
    }

    /**
     * This method initializes JPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSectionsPanel()
    {
        // Places the table pairs in grid column 0 and the totals in column 1: the 4.1/4.2 pair
        // spans rows 0-1 and the 4.3/4.4 pair rows 2-3, both filling on both axes, so each pair's
        // two totals sit to its right.
        if (sectionsPanel == null)
        {
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 3;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.weighty = 1.0D;
            gridBagConstraints16.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints16.gridy = 2;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.fill = GridBagConstraints.BOTH;
            gridBagConstraints15.gridheight = 2;
            gridBagConstraints15.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.weighty = 1.0D;
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.gridy = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 1;
            sectionsPanel = new JPanel();
            sectionsPanel.setName("JPanel1");
            sectionsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints1.weighty = 1.0D;
            // Rows 0 and 2 get weighty with a SOUTHWEST anchor, so the 4.1 and 4.3 totals are
            // pushed to the bottom of their cells and end up directly above the compact 4.2 and
            // 4.4 totals in rows 1 and 3.
            sectionsPanel.add(getAccommodationTotalPanel(), gridBagConstraints1);
            sectionsPanel.add(getFoodTotalPanel(), gridBagConstraints7);
            sectionsPanel.add(getKitchenPanel(), gridBagConstraints);
            sectionsPanel.add(getNoKitchenPanel(), gridBagConstraints15);
            sectionsPanel.add(getKitchenTotalPanel(), gridBagConstraints16);
            sectionsPanel.add(getMealTotalPanel(), gridBagConstraints20);
        }
        return sectionsPanel;
    }

    /**
     * This method initializes JPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAccommodationTotalPanel()
    {
        // Label in column 0 and field in column 1, with right and left insets of 4 that leave an
        // 8-pixel gap between them; the other three total panels repeat this layout.
        if (accommodationTotalPanel == null)
        {
            accommodationTotalPanel = new JPanel();
            accommodationTotalPanel.setName("JPanel2");
            accommodationTotalPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
            accommodationTotalPanel.add(getTotalLabel41(), gridBagConstraints2);
            accommodationTotalPanel.add(getAccommodationTotalField(), gridBagConstraints3);
        }
        return accommodationTotalPanel;
    }

    /**
     * This method initializes JLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalLabel41()
    {
        if (totalLabel41 == null)
        {
            totalLabel41 = new JLabel();
            totalLabel41.setName("LabelTotal");
            totalLabel41.setText("4.1 Totale");
        }
        return totalLabel41;
    }

    /**
     * This method initializes JLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWeeklyStayLabel()
    {
        if (weeklyStayLabel == null)
        {
            weeklyStayLabel = new JLabel();
            weeklyStayLabel.setName("LabelWochenaufenthalt");
            weeklyStayLabel.setText("4. Spese supplementari in caso di rientro settimanale al domicilio");
        }
        return weeklyStayLabel;
    }

    /**
     * This method initializes JPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getExtraCostsPanel()
    {
        // The heading spans grid columns 0-1 and the info button sits in column 2 with weightx 1,
        // so spare width goes to the button's cell while the WEST anchor keeps the button beside
        // the heading.
        if (extraCostsPanel == null)
        {
            extraCostsPanel = new JPanel();
            extraCostsPanel.setName("PanelMehrkosten");
            extraCostsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            // The nested getExtraCostsPanel calls return the field just assigned above, so they do
            // not recurse further.
            getExtraCostsPanel().add(getWeeklyStayLabel(), gridBagConstraints4);
            GridBagConstraints infoConstraints = new GridBagConstraints();
            infoConstraints.gridx = 2;
            infoConstraints.gridy = 0;
            infoConstraints.anchor = GridBagConstraints.WEST;
            infoConstraints.weightx = 1.0D;
            infoConstraints.insets = new Insets(0, 4, 4, 4);
            getExtraCostsPanel().add(getInfoButton(), infoConstraints);
        }
        return extraCostsPanel;
    }

    /**
     * This method initializes the table for accommodation
     * with kitchen (section 4.3).
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable43()
    {
        // Its model id starts as "TAB43" and setPrefix later prepends the prefix; the columns are
        // added in initialize.
        if (table43 == null)
        {
            table43 = new IFTableEditorPanel(0, true);
            table43.setName("Table");
            table43.setModelId4("TAB43");
            table43.setTitle(" 4.3 Alloggio:");
            table43.setUpdateMode4(2);
        }
        return table43;
    }

    /**
     * Adds the four displayed totals pairwise with NumberMath.addObjects, so it reflects what the
     * totalizers last wrote, after their caps; afterSave stores this value as the deduction.
     */
    public Number getGrandTotal()
    {
        return NumberMath.addObjects(
                NumberMath.addObjects(
                    NumberMath.addObjects(getAccommodationTotalField().getValue(), getFoodTotalField().getValue()),
                    getKitchenTotalField().getValue()),
                getMealTotalField().getValue());
    }

    /**
     * This method initializes JIntegerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAccommodationTotalField()
    {
        // Disabled and non-editable so only the totalizer writes it; the black disabled-text
        // colour keeps the value readable while the field is disabled.
        if (accommodationTotalField == null)
        {
            accommodationTotalField = new IFIntegerField();
            accommodationTotalField.setName("UnterkunftTotal");
            accommodationTotalField.setOpaque(false);
            accommodationTotalField.setColumns(10);
            accommodationTotalField.setDisabledTextColor(Color.black);
            accommodationTotalField.setEditable(false);
            accommodationTotalField.setHorizontalAlignment(IFNumberField.RIGHT);
            accommodationTotalField.setEnabled(false);
        }
        return accommodationTotalField;
    }

    /**
     * Walks up the parent chain to the nearest enclosing IFMainPanel and returns null when there
     * is none, for example before this panel has been added to a container.
     */
    private IFMainPanel getMainPanel()
    {
        Container cont = this.getParent();

        while (cont != null && !(cont instanceof IFMainPanel))
        {
            cont = cont.getParent();
        }
        if (cont != null)
        {
            return (IFMainPanel) cont;
        }
        else
        {
            return null;
        }
    }

    /**
     * This method initializes this
     *
     */
    private void initialize()
    {
        // Lays out the heading strip in the top row and the sections panel below it, then defines
        // the table columns; the tables' column 0 has to stay the months or days column, because
        // validateMandatory and getTotalMealDays total column 0.
        this.setName("BerufskostenPanel");
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        // The heading strip spans two columns and fills horizontally, which gives its info button
        // cell the spare width.
        this.add(getExtraCostsPanel(), gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0D;
        gridBagConstraints6.weighty = 1.0D;
        gridBagConstraints6.insets = new Insets(0, 0, 4, 20);
        // The sections panel takes all extra space through its weights, keeping 4 pixels below and
        // 20 pixels to its right.
        this.add(getSectionsPanel(), gridBagConstraints6);

        // Shared by the months columns of 4.1 and 4.3. It checks each entered value on its own, so
        // the limit on both tables together is enforced separately in validateMandatory.
        IFInputVerifier validatorSumMonths = new IFInputVerifier()
        {
            @Override
            public void markComponent(Component comp, int actionCode)
            {
                Alert.showErrorDialog(comp, "Il numero totale dei mesi non pu\u00f2 essere superiore a 12.");
            }

            @Override
            public int validate(Object valueToValidate)
            {
                double monthSum = ((Double) valueToValidate).doubleValue();
                // The value is compared as entered, so 12.9 is rejected. The cast expects a
                // Double.
                if (monthSum <= 12)
                {
                    // 0 accepts the value and -1 rejects it, so 12 passes and 13 does not.
                    return 0;
                } else
                {
                    return -1;
                }
            }
        };

        // Columns are added in order, so the months column becomes index 0 of table 4.1; the
        // verifier and the mandatory flag apply to each cell of it.
        IFTableColumn col411 = new NumberColumn("Mesi", prefix + "_41AnzMonate", 5);
        ((NumberColumn) col411).setInputVerifier(validatorSumMonths);
        ((NumberColumn) col411).setMandatory(true);
        getTable41().addColumn(col411);

        IFTableColumn col412 = new NumberColumn("a Fr.", prefix + "_41KostProMonat", 10);
        col412.setMandatory(true);
        getTable41().addColumn(col412);
        // Amount column with a bold header; its id "_41Betrag" is the column the 4.1 totalizer
        // sums in afterModelSet.
        getTable41().addColumn((new IFIntegerLabelBoldColumn("Totale alloggio", prefix + "_41Betrag", 15)));

        // Table 4.3 gets the same three columns as 4.1, with the same months verifier.
        IFTableColumn col413 = new NumberColumn("Mesi", prefix + "_43AnzMonate", 5);
        ((NumberColumn) col413).setInputVerifier(validatorSumMonths);
        ((NumberColumn) col413).setMandatory(true);
        getTable43().addColumn(col413);

        IFTableColumn col414 = new NumberColumn("a Fr.", prefix + "_43KostProMonat", 10);
        col414.setMandatory(true);
        getTable43().addColumn(col414);
        getTable43().addColumn((new IFIntegerLabelBoldColumn("Totale alloggio", prefix + "_43Betrag", 15)));

        // Meal tables: days at index 0, then the canteen checkbox whose id the meal totalizer uses
        // to split rows, then the amount column.
        IFTableColumn col421 = new NumberColumn("Giorni", prefix + "_42Tage", 5);
        ((NumberColumn)col421).setMandatory(true);
        getTable42().addColumn(col421);

        IFTableColumn col422 = new CheckboxColumn("Con mensa", prefix + "_42Mensa", 75);
        ((CheckboxColumn)col422).setAlignment(0);
        ((CheckboxColumn)col422).setMandatory(true);
        getTable42().addColumn(col422);

        getTable42().addColumn((new IFIntegerLabelBoldColumn("Totale vitto", prefix + "_42Betrag", 15)));

        // Table 4.4 repeats the 4.2 columns with _44 ids.
        IFTableColumn col441 = new NumberColumn("Giorni", prefix + "_44Tage", 5);
        ((NumberColumn)col441).setMandatory(true);
        getTable44().addColumn(col441);

        IFTableColumn col442 = new CheckboxColumn("Con mensa", prefix + "_44Mensa", 75);
        ((CheckboxColumn)col442).setAlignment(0);
        ((CheckboxColumn)col442).setMandatory(true);
        getTable44().addColumn(col442);
        getTable44().addColumn((new IFIntegerLabelBoldColumn("Totale vitto", prefix + "_44Betrag", 15)));

    }

    /*
    * The months of the accommodation tables 4.1 and 4.3 together
    * may not exceed 12.
    */
    @Override
    public boolean validateMandatory()
    {
        // Sums column 0, the months, of both accommodation tables and converts the sum with
        // NumberMath.toIntOrZero before comparing. For example, 8 months in 4.1 plus 5 in 4.3
        // gives 13, which shows the dialog and returns false, while 7 plus 5 gives 12 and passes.
        IFTableModel model = getTable41().getModel();
        IFTableModel model2 = getTable43().getModel();
        Number totalStays = NumberMath.addObjects(model.getColumnTotal(0),
                model2.getColumnTotal(0));
        int months = NumberMath.toIntOrZero(totalStays);
        if (months > 12)
        {
            /* Alloggio */
            Alert.showErrorDialog(this, "La somma dei mesi non deve essere superiore a 12.");
            return false;
        }
        return true;
    }

    /**
     * The total of the days entered in the two meal tables
     * (4.2 and 4.4).
     */
    public Number getTotalMealDays()
    {
        // Sums column 0, the days, of tables 4.2 and 4.4; unlike validateMandatory it applies no
        // limit and returns the raw sum.
        IFTableModel model = getTable42().getModel();
        IFTableModel model2 = getTable44().getModel();
        return (NumberMath.addObjects(model.getColumnTotal(0), model2.getColumnTotal(0)));
    }

    /**
     * Static helper that reads the temp values prefix + "_31VollTage", "_31ReduzTage" and
     * "_32Tage" from the given model and adds them with NumberMath.sumAll; it touches no table of
     * this panel.
     */
    public static Number sumStayDays(ModelContext model, String prefix)
    {
        return NumberMath.sumAll(new Object[]
                                         {
                                                 model.getTempValue(prefix + "_31VollTage"),
                                                 model.getTempValue(prefix + "_31ReduzTage"),
                                                 model.getTempValue(prefix + "_32Tage")});
    }

    /* (non-Javadoc)
    * @see com.calbetra.swing.IFPanel#afterModelSet()
    */
    @Override
    public void afterModelSet()
    {
        // The meal tables are filled before any totalizer is attached, table 4.2 (false) first and
        // then 4.4 (true).
        fillDays(false);
        fillDays(true);
        // Both arrays are ordered 4.1, 4.2, 4.3, 4.4, so index i - 1 in the loop pairs each table
        // with its own total field.
        IFIntegerField[] totalFields =
                {getAccommodationTotalField(), getFoodTotalField(), this.getKitchenTotalField(),
                        getMealTotalField()};

        IFTableEditorPanel[] tables =
                {getTable41(), getTable42(), getTable43(), getTable44()};

        ModelContext m = this.getModel();

        // The panel must sit inside an IFMainPanel here. With a shadow model, the
        // VittoAlloggioCons lookup goes to the underlying source model, while the limits below are
        // still read through getModel().
        if (getMainPanel().isWantsShadowModel())
        {
            m = ((com.calbetra.model.list.ExtendedFormData) m)
                    .getSource();

        }

        // A single adapter over the VittoAlloggioCons table is registered as a listener on all
        // four table models.
        VittoAlloggioAdapter adapterModel = new VittoAlloggioAdapter(
                (IFTableModel) m.findElement("VittoAlloggioCons"));

        double upperLimitDefault = 30;
        for (int i = 1; i <= 4; i++)
        {

            // For i = 1 this is prefix + "_41Betrag", the amount column the totalizer sums; the
            // matching limits come from temp values such as prefix + "_41UpperLimit".
            String totalFieldId = (prefix + "_4" + i + "Betrag");

            ColumnTotalizer totalizer = null;
            tables[i - 1].getModel().addModelListener(adapterModel);
            // Odd i (4.1 and 4.3, accommodation) gets a plain upper cap. Even i (4.2 and 4.4,
            // meals) gets a totalizer that splits rows by their Mensa checkbox and caps each part
            // separately.
            if (i % 2 != 0)
            {
                // The limit temp value must be a Long or null, because setUpperLimit casts it.
                totalizer = new TotalizerWithLimit(totalFieldId, totalFields[i - 1]);
                ((TotalizerWithLimit) totalizer)
                        .setUpperLimit(getModel().getTempValue(prefix + "_4" + i + "UpperLimit"));
            } else
            {
                totalizer = new TotalizerWithControl(totalFieldId, prefix + "_4" + i + "Mensa",
                        totalFields[i - 1]);
                ((TotalizerWithControl) totalizer).setUpperLimit(getModel().getTempValue(
                        prefix + "_4" + i + "UpperLimit"));
                ((TotalizerWithControl) totalizer).setLowerLimit(getModel().getTempValue(
                        prefix + "_4" + i + "LowerLimit"));
                upperLimitDefault = upperLimitDefault / 2;
            }

            totalizer.attach(tables[i - 1].getModel());

        }

    }

    /* (non-Javadoc)
    * @see com.calbetra.swing.IFPanel#afterSave()
    */
    @Override
    public void afterSave()
    {
        // Day counts of 4.4 and then 4.2 are written back to their temp values before the grand
        // total is stored and the superclass save step runs.
        this.saveDays(true);
        this.saveDays(false);
        // the weekly stay's deduction, which the comparison dialog shows
        this.getModel().setValue(this.prefix + "_4Abzug", this.getGrandTotal());
        super.afterSave();
    }

    private void fillDays(boolean cons)
    {
        // Rebuilds up to two rows of table 4.4 (cons true) or 4.2 (cons false) from the temp
        // values VollTage and ReduzTage: a VollTage row without the Mensa box, and a ReduzTage row
        // with it whose daily rate is 7.5 lower.
        String fixedPartOfId = "", totalFieldId = null;
        IFTableModel model = null;
        double upperLimit = 0;
        if (cons)
        {
            model = getTable44().getModel();
            fixedPartOfId = "_44";
            // Daily rate for the filled amounts: 15 for 4.4 and 30 for 4.2, with a Mensa row using
            // the rate minus 7.5.
            upperLimit = 15;
        } else
        {
            model = getTable42().getModel();
            fixedPartOfId = "_42";
            upperLimit = 30;
        }

        // A table with more than two filled rows (total rows minus working rows) is left as
        // entered, since the two temp values can describe at most two rows.
        if (model.getRowCount() - model.getWorkingRowCount() > 2)
        {
            return;
        }
        int rowsToBeAdded = 0;
        // Counted before any row is written, so the clearing loop below knows how many rows were
        // filled.
        int filledRows = model.getRowCount() - model.getWorkingRowCount();

        // Each non-null count adds one row to write.
        Object fulltime = getModel().getTempValue(prefix + fixedPartOfId + "VollTage");
        if (fulltime != null)
        {
            rowsToBeAdded++;
        }
        Object parttime = getModel().getTempValue(prefix + fixedPartOfId + "ReduzTage");
        if (parttime != null)
        {
            rowsToBeAdded++;
        }

        // Decides which count goes in row 0: it is the ReduzTage row only when that is the single
        // count present. With both set, row 0 gets VollTage without Mensa and row 1 gets ReduzTage
        // with Mensa; with only ReduzTage, row 0 gets it with Mensa.
        boolean firstMealCheckbox = rowsToBeAdded != 2 && fulltime == null;

        for (int i = 0; i < rowsToBeAdded; i++)
        {
            model.setValue(i, model.getColumnIndex(prefix + fixedPartOfId + "Tage"),
                    firstMealCheckbox ? parttime : fulltime);
            model.setValue(i, model.getColumnIndex(prefix + fixedPartOfId + "Mensa"), new Boolean(
                    firstMealCheckbox));
            // Example for 4.2: 20 VollTage give 20 × 30 = 600 and 10 ReduzTage give 10 × 22.5 =
            // 225; in 4.4 the same 10 ReduzTage give 10 × 7.5 = 75.
            model.setValue(
                    i,
                    model.getColumnIndex(prefix + fixedPartOfId + "Betrag"),
                    NumberMath.multiplyObjectByDouble(firstMealCheckbox ? parttime : fulltime,
                            firstMealCheckbox ? upperLimit - 7.5 : upperLimit));
            // Flipping the flag makes a second row take the other count.
            firstMealCheckbox = !firstMealCheckbox;
        }
        // A filled row beyond the rows just written is already contained in them, so it is cleared.
        for (int i = rowsToBeAdded; rowsToBeAdded > 0 && i < filledRows; i++)
        {
            model.setValue(i, model.getColumnIndex(prefix + fixedPartOfId + "Tage"), null);
            model.setValue(i, model.getColumnIndex(prefix + fixedPartOfId + "Mensa"), null);
            model.setValue(i, model.getColumnIndex(prefix + fixedPartOfId + "Betrag"), null);
        }

    }

    private void saveDays(boolean cons)
    {
        // Reverse of fillDays: rebuilds the VollTage and ReduzTage temp values from the rows of
        // table 4.4 (cons true) or 4.2 (cons false).
        String fixedPartOfId = "";

        IFTableModel model = null;
        if (cons)
        {
            model = getTable44().getModel();
            fixedPartOfId = "_44";
        } else
        {
            model = getTable42().getModel();
            fixedPartOfId = "_42";
        }

        int countRows = model.getRowCount() - model.getWorkingRowCount();

        if (countRows > 2)
        {
            /* More than two rows: nothing is saved */
            return;
        }

        // Both counts are cleared first so the loop accumulates from scratch; a count with no
        // matching row stays null.
        getModel().setTempValue(prefix + fixedPartOfId + "ReduzTage", null);
        getModel().setTempValue(prefix + fixedPartOfId + "VollTage", null);

        // Walks row indices from countRows down to 0. Each row's days go to ReduzTage when its
        // Mensa box is checked and to VollTage otherwise, so two unchecked rows of 10 and 5 days
        // give VollTage 15.
        for (int i = countRows; i >= 0; i--)
        { // one line at a time
            Object mensaValue = model.getValue(i,
                    model.getColumnIndex(prefix + fixedPartOfId + "Mensa"));
            // Boolean.TRUE.equals treats a null cell as unchecked.
            boolean mensa = Boolean.TRUE.equals(mensaValue);

            Object days = model.getValue(i,
                    model.getColumnIndex(prefix + fixedPartOfId + "Tage"));

            Object previousDays = getModel().getTempValue(
                    prefix + fixedPartOfId + (mensa ? "ReduzTage" : "VollTage"));

            getModel().setTempValue(prefix + fixedPartOfId + (mensa ? "ReduzTage" : "VollTage"),
                    NumberMath.addObjects(days, previousDays));

        }
    }

    public void setPrefix(String prefix)
    {
        // Also sets the prefix used for keys in fillDays, saveDays, afterModelSet and afterSave,
        // so it has to be called before those run.
        this.prefix = prefix;
        IFTableEditorPanel[] tables =
                {getTable41(), getTable42(), getTable43(), getTable44()};
        for (int i = 0; i < tables.length; i++)
        {
            // Prepends to the existing ids, so prefix "P" turns "TAB41" into "PTAB41" and
            // "_41AnzMonate" into "P_41AnzMonate"; a second call would prefix them twice.
            tables[i].setModelId4(this.prefix + tables[i].getModelId4());
            Enumeration enumer = tables[i].getColumnModel().enumerateColumns();
            while (enumer.hasMoreElements())
            {
                IFTableColumn col = (IFTableColumn) enumer.nextElement();
                col.setId(this.prefix + col.getId());
            }

        }

    }

    /**
     * Column totalizer whose total is capped by an
     * upper limit.
     */
    public class TotalizerWithLimit extends ColumnTotalizer
    {
        /**
         * Cap on the displayed total; null when the model holds no limit.
         */
        protected Long upperLimit = null;

        /**
         * @param columnName
         * @param totalField
         */
        public TotalizerWithLimit(String columnName, IFNumberField totalField)
        {
            super(columnName, totalField);
        }

        /**
         * @param o
         */
        public void setUpperLimit(Object o)
        {
            // The argument must be a Long or null; any other type fails the cast with a
            // ClassCastException.
            upperLimit = o != null ? (Long) o : null;
        }

        @Override
        public void updateTotal2(IFTableModel model)
        {
            // Order matters: after the superclass's own update, computeTotals lets a subclass
            // overwrite the field, and only then is the value capped, so the cap also covers an
            // overwritten total. For example, a total of 10000 with an upper limit of 9600 is
            // shown as 9600.
            super.updateTotal2(model);
            computeTotals(model);
            totalField.setValue(NumberMath.minNumbers((Number) totalField.getValue(), upperLimit));
            // Runs last, after the capped value is in place.
            notifySubpanelListeners();
        }

        /**
         * Hook left empty here, so this class shows the superclass result capped;
         * TotalizerWithControl overrides it.
         */
        protected void computeTotals(IFTableModel model)
        {
        }

    }

    public class TotalizerWithControl extends TotalizerWithLimit
    {
        /**
         * Cap on the sum of the rows whose checkbox is checked.
         */
        Long lowerLimit = null;
        /**
         * Id of the checkbox column that splits the rows; only the three-argument constructor sets
         * it.
         */
        String mealColumnId = null;

        /**
         * @param columnName
         * @param totalField
         */
        public TotalizerWithControl(String columnName, IFNumberField totalField)
        {
            // Sets no control column; afterModelSet uses the three-argument constructor instead.
            super(columnName, totalField);
        }

        /**
         * @param columnName
         * @param controlColumnName
         * @param totalField
         */
        public TotalizerWithControl(String columnName, String controlColumnName,
                                    IFNumberField totalField)
        {
            super(columnName, totalField);
            mealColumnId = controlColumnName;
        }

        /**
         * @param o
         */
        public void setLowerLimit(Object o)
        {
            // Same Long-or-null rule as setUpperLimit.
            lowerLimit = o != null ? (Long) o : null;
        }

        @Override
        protected void computeTotals(IFTableModel model)
        {
            // Checked rows are summed and capped by lowerLimit, unchecked rows are summed and
            // capped by upperLimit, and the two parts are added into the total field, which
            // updateTotal2 then caps again by upperLimit.
            Number totalBoolValue = null;
            Number totalBoolNotValue = null;
            boolean checked;
            int colIndex = model.getColumnIndex(mealColumnId);
            int colIndexAnswer = model.getColumnIndex(columnName);
            for (int i = 0; i < model.getRowCount(); i++)
            {
                Object val = model.getValue(i, colIndex);
                // A null cell counts as unchecked; a non-null value must be a Boolean.
                checked = val != null ? ((Boolean) val).booleanValue() : false;
                if (checked)
                {
                    totalBoolValue = NumberMath.addObjects(totalBoolValue,
                            model.getValue(i, colIndexAnswer));
                } else
                {
                    totalBoolNotValue = NumberMath.addObjects(totalBoolNotValue,
                            model.getValue(i, colIndexAnswer));
                }
            }

            // Example: checked rows summing 2000 with lowerLimit 1600 give 1600, and unchecked
            // rows summing 600 with upperLimit 6400 stay 600, so the field gets 2200 before the
            // final cap.
            totalBoolValue = NumberMath.minNumbers(lowerLimit, totalBoolValue);
            totalBoolNotValue = NumberMath.minNumbers(upperLimit, totalBoolNotValue);

            totalField.setValue(NumberMath
                    .addNumbers(totalBoolNotValue, totalBoolValue));
        }

    }

    /**
     * This method initializes JPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFoodTotalPanel()
    {
        // Creates the 4.2 label here rather than through its own getter; the layout matches the
        // 4.1 total panel.
        if (foodTotalPanel == null)
        {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.gridx = 1;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
            totalLabel42 = new JLabel();
            totalLabel42.setName("LabelTotal");
            totalLabel42.setText("4.2 Totale");
            foodTotalPanel = new JPanel();
            foodTotalPanel.setLayout(new GridBagLayout());
            foodTotalPanel.setName("JPanel2");
            foodTotalPanel.add(totalLabel42, gridBagConstraints9);
            foodTotalPanel.add(getFoodTotalField(), gridBagConstraints10);
        }
        return foodTotalPanel;
    }

    /**
     * This method initializes JIntegerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getFoodTotalField()
    {
        // Configured like accommodationTotalField: disabled and read-only, filled by the 4.2
        // totalizer.
        if (foodTotalField == null)
        {
            foodTotalField = new IFIntegerField();
            foodTotalField.setEnabled(false);
            foodTotalField.setOpaque(false);
            foodTotalField.setDisabledTextColor(Color.black);
            foodTotalField.setEditable(false);
            foodTotalField.setColumns(10);
            foodTotalField.setHorizontalAlignment(IFNumberField.RIGHT);
            foodTotalField.setName("VerpflegungTotal");
        }
        return foodTotalField;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getKitchenPanel()
    {
        // Places tables 4.3 and 4.4 side by side, with 5-pixel rigid gaps at the edges and 10
        // pixels between them.
        if (kitchenPanel == null)
        {
            // The border titles state maximum deductions only as text; the caps applied to the
            // totals come from the model's UpperLimit and LowerLimit temp values read in
            // afterModelSet.
            TitledBorder table43Border = BorderFactory.createTitledBorder(null,
                    "Alloggio con cucina: deduzione massima fr. 12'000.-", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(0, 70, 213));
            TitledBorder table44Border = BorderFactory.createTitledBorder(null,
                    "Vitto: deduzione massima fr. 3'200.-", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(0, 70, 213));
            kitchenPanel = new JPanel();
            kitchenPanel.setLayout(new BoxLayout(kitchenPanel, BoxLayout.X_AXIS));
            kitchenPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            getTable43().setBorder(table43Border);
            kitchenPanel.add(getTable43());
            kitchenPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            getTable44().setBorder(table44Border);
            kitchenPanel.add(getTable44());
            kitchenPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        }
        return kitchenPanel;
    }

    /**
     * Integer column whose header label is shown in bold.
     */
    public class IFIntegerLabelBoldColumn extends IFTableIntegerColumn
    {

        public IFIntegerLabelBoldColumn(Object title, String id, int w)
        {
            super(title, id, w);
        }

        @Override
        protected JComponent createHeaderLabel(Object title)
        {
            // Derives a bold variant of the label's current font, keeping its family and size.
            JComponent cmp = super.createHeaderLabel(title);
            cmp.setFont(cmp.getFont().deriveFont(Font.BOLD));
            return cmp;
        }

    }

    /**
     * This method initializes the table for meals with
     * kitchen (section 4.4).
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable44()
    {
        // Of the four tables, only 4.4 gets an info title and help text, here on the daily and
        // yearly meal deduction amounts.
        if (table44 == null)
        {
            table44 = new IFTableEditorPanel(0, true);
            table44.setTitle(" 4.4 Vitto:");
            table44.setUpdateMode4(2);
            table44.setModelId4("TAB44");
            table44.setInfoTitle("Vitto");
            table44
                    .setInfoText("Quando il contribuente non pu\u00f2 consumare il pasto principale al proprio alloggio, a causa della notevole distanza dal luogo di lavoro o a causa della brevit\u00e0 della pausa per pasti impostagli dall'attivit\u00e0 professionale, \u00e8 ammessa una deduzione per il vitto di 15.- franchi al giorno, rispettivamente 3'200.- franchi l'anno se le medesime condizioni sussistono tutto l'anno.\n\n"
                            + "Se il pasto principale \u00e8 consumato in una mensa del datore di lavoro o se quest'ultimo versa un contributo per ridurne il prezzo, la deduzione per questo pasto \u00e8 ammessa unicamente nella misura della met\u00e0 (fr. 7.50), rispettivamente 1'600.- franchi l'anno se le medesime condizioni sussistono tutto l'anno.\n\n"
                            + "Se non sussistono le condizioni sopradescritte non viene concessa nessuna deduzione per il vitto.");
        }
        return table44;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNoKitchenPanel()
    {
        // Same arrangement as getKitchenPanel, for tables 4.1 and 4.2, whose borders are set just
        // before they are added.
        if (noKitchenPanel == null)
        {
            TitledBorder table41Border = BorderFactory.createTitledBorder(null,
                    "Alloggio senza cucina: deduzione massima fr. 9'600.-", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(0, 70, 213));
            TitledBorder table42Border = BorderFactory.createTitledBorder(null,
                    "Vitto: deduzione massima fr. 6'400.-", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(0, 70, 213));
            noKitchenPanel = new JPanel();
            noKitchenPanel.setLayout(new BoxLayout(noKitchenPanel, BoxLayout.X_AXIS));
            noKitchenPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            getTable41().setBorder(table41Border);
            noKitchenPanel.add(getTable41());
            noKitchenPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            getTable42().setBorder(table42Border);
            noKitchenPanel.add(getTable42());
            noKitchenPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        }
        return noKitchenPanel;
    }

    /**
     * This method initializes the table for accommodation
     * without kitchen (section 4.1).
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable41()
    {
        // Its model id starts as "TAB41" and setPrefix later prepends the prefix; the columns are
        // added in initialize.
        if (table41 == null)
        {
            table41 = new IFTableEditorPanel(0, true);
            table41.setTitle(" 4.1 Alloggio:");
            table41.setUpdateMode4(2);
            table41.setModelId4("TAB41");
        }
        return table41;
    }

    /**
     * This method initializes the table for meals without
     * kitchen (section 4.2).
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable42()
    {
        // Model id "TAB42", prefixed later by setPrefix; the days, checkbox and amount columns
        // come from initialize.
        if (table42 == null)
        {
            table42 = new IFTableEditorPanel(0, true);
            table42.setTitle(" 4.2 Vitto:");
            table42.setUpdateMode4(2);
            table42.setModelId4("TAB42");
        }
        return table42;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getKitchenTotalPanel()
    {
        // Same label-and-field layout as the 4.1 total panel, for table 4.3's capped total.
        if (kitchenTotalPanel == null)
        {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
            totalLabel43 = new JLabel();
            totalLabel43.setName("LabelTotal");
            totalLabel43.setText("4.3 Totale");
            kitchenTotalPanel = new JPanel();
            kitchenTotalPanel.setLayout(new GridBagLayout());
            kitchenTotalPanel.setName("JPanel2");
            kitchenTotalPanel.add(totalLabel43, gridBagConstraints12);
            kitchenTotalPanel.add(getKitchenTotalField(), gridBagConstraints13);
        }
        return kitchenTotalPanel;
    }

    /**
     * This method initializes jIntegerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getKitchenTotalField()
    {
        // Read-only like the other total fields; written by the 4.3 totalizer.
        if (kitchenTotalField == null)
        {
            kitchenTotalField = new IFIntegerField();
            kitchenTotalField.setEnabled(false);
            kitchenTotalField.setOpaque(false);
            kitchenTotalField.setDisabledTextColor(Color.black);
            kitchenTotalField.setEditable(false);
            kitchenTotalField.setColumns(10);
            kitchenTotalField.setHorizontalAlignment(IFNumberField.RIGHT);
            kitchenTotalField.setName("UnterkunftTotal");
        }
        return kitchenTotalField;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMealTotalPanel()
    {
        // Same label-and-field layout, for the 4.4 total.
        if (mealTotalPanel == null)
        {
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.gridx = 1;
            GridBagConstraints c22 = new GridBagConstraints();
            c22.anchor = GridBagConstraints.WEST;
            c22.gridx = 0;
            c22.gridy = 0;
            c22.insets = new Insets(0, 0, 4, 4);
            totalLabel44 = new JLabel();
            totalLabel44.setName("LabelTotal");
            totalLabel44.setText("4.4 Totale");
            mealTotalPanel = new JPanel();
            mealTotalPanel.setLayout(new GridBagLayout());
            mealTotalPanel.setName("JPanel2");
            mealTotalPanel.add(totalLabel44, c22);
            mealTotalPanel.add(getMealTotalField(), gridBagConstraints17);
        }
        return mealTotalPanel;
    }

    /**
     * This method initializes jIntegerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getMealTotalField()
    {
        // Read-only like the other total fields; written by the 4.4 totalizer and summed by
        // getGrandTotal.
        if (mealTotalField == null)
        {
            mealTotalField = new IFIntegerField();
            mealTotalField.setEnabled(false);
            mealTotalField.setOpaque(false);
            mealTotalField.setDisabledTextColor(Color.black);
            mealTotalField.setEditable(false);
            mealTotalField.setColumns(10);
            mealTotalField.setHorizontalAlignment(IFNumberField.RIGHT);
            mealTotalField.setName("VerpflegungTotal");
        }
        return mealTotalField;
    }

}
