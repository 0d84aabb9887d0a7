/*
 * Builds a form dialog panel where one spouse enters the number of days of meals taken away from
 * home at two daily rates, next to a read-only deduction total. The parent first calls
 * setParameters, whose "type" entry picks husband or wife. updateIds then reads that spouse's name
 * from the data model, retitles the dialog, prepends the spouse's prefix to the model ids of the
 * three number fields and connects them again. The constructor builds the Swing tree once through
 * lazy getters; each getter creates its component on the first call and returns the same instance
 * afterwards.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * One class serves both spouses; they are told apart only by personType and the model id prefix
 * derived from it.
 */
public class PanelBAVerpflegung extends FormDialog {
    /**
     * Values for personType; TYPE_HUSBAND equals the field's default of 0.
     */
    public static final int TYPE_HUSBAND = 0;
    public static final int TYPE_WIFE = 1;
    /**
     * Starts at 0, so without a matching "type" parameter updateIds treats the panel as the
     * husband's.
     */
    private int personType;

    /**
     * Set in updateIds and prepended to each field's model id: "F41_" for the husband, "F41_EF"
     * for the wife.
     */
    private String modelIdPrefix;
    /**
     * Spouse key for the dialog's dip id; it stays null unless updateIds found that spouse's name
     * in the model.
     */
    private String dipSuffix = null;
    private IFPanel mainPanel = null;
    private JTextArea topNoteArea = null;
    private IFInfoButton infoButton = null;
    private JPanel expensePanel = null;
    private JPanel costPanel = null;
    private JLabel labelDays750 = null;
    private JLabel labelDays15 = null;
    private JLabel totalLabel = null;
    private IFIntegerField days750Field = null;
    private IFIntegerField days15Field = null;
    private IFIntegerField totalDeductionField = null;
    private JLabel dayUnitLabel750 = null;
    private JLabel dayUnitLabel15 = null;
    private JLabel currencyLabel = null;
    private JTextArea bottomNoteArea = null;

    /**
     * Only builds the component tree; person type, title and model ids are set later by
     * setParameters and updateIds.
     */
    public PanelBAVerpflegung() {
        super();
        initLayout();
    }

    /**
     * Prefixes the model ids of the fields and sets title and dip id
     * according to the selected person.
     */
    @Override
    public void updateIds() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        String name;
        // Title and dip suffix change only when the model holds a name for that spouse, but the
        // prefix is set in either case, so the field ids still switch when no name is present.
        switch (personType) {
            case TYPE_HUSBAND:
                modelIdPrefix = "F41_";
                // The value is cast to String, so the model must hold a String or null under this
                // key, or the cast throws.
                name = (String)getData().getValue("K1_EhemannName");
                if (name != null) {
                    setTitle("Ausw\u00e4rtige Verpflegung " + name);
                    dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
                }
                break;
            case TYPE_WIFE:
                modelIdPrefix = "F41_EF";
                name = (String)getData().getValue("K1_EhefrauName");
                if (name != null) {
                    setTitle("Ausw\u00e4rtige Verpflegung " + name);
                    dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
                }
                break;
            default:
                // setPersonType stores only the two constants, so this branch is reached only if
                // personType gets another value by some other path.
                throw new UnsupportedOperationException("Type " + personType + " is not supported!");
        }

        // Each call prepends the prefix to the id the field holds at that moment, so the ids
        // assume one call per panel. For the husband, EssenTage7Fr02 becomes F41_EssenTage7Fr02,
        // and a second call would give F41_F41_EssenTage7Fr02.
        getDays750Field().setModelId(modelIdPrefix + getDays750Field().getModelId());
        getDays15Field().setModelId(modelIdPrefix + getDays15Field().getModelId());
        getTotalDeductionField().setModelId(modelIdPrefix + getTotalDeductionField().getModelId());

        // When the model had no name for the spouse, dipSuffix is still null here and string
        // concatenation appends the text null.
        setDipId("Ausw\u00e4rtige_Verpflegung_" + dipSuffix);
        // Connects again after the ids changed, so the fields bind to the prefixed model entries
        // rather than the unprefixed ones used by the first connect.
        connectComponents();
    }

    /**
     * Puts the main panel in the single grid cell of this dialog with both weights at 1, so it
     * fills whatever size the dialog is given.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.setBounds(new Rectangle(0, 0, 716, 417));
        this.add(getMainPanel(), gridBagConstraints);
    }

    /**
     * This method is used from the panel's parent, to set specific
     * parameters to the panel. The "type" parameter selects the person.
     *
     * @param parameters the panel parameters, may be null
     */
    @Override
    public void setParameters(Hashtable parameters) {
        // The superclass handles the parameters first; this method then reads only the "type"
        // entry.
        super.setParameters(parameters);
        if (null != parameters) {
            Object obj = parameters.get("type");
            // Any other value, or a missing entry, leaves personType unchanged.
            if ("verpflegungMann".equals(obj)) {
                setPersonType(TYPE_HUSBAND);
            } else if ("verpflegungFrau".equals(obj)) {
                setPersonType(TYPE_WIFE);
            }
        }
    }

    /**
     * Stores the spouse and sets a provisional title that updateIds replaces with the real name.
     * Both branches set the same text, and only an unknown type makes a difference by throwing.
     */
    private void setPersonType(int type) {
        personType = type;
        switch (type) {
            case TYPE_HUSBAND:
                setTitle("Ausw\u00e4rtige Verpflegung l_Name");
                break;
            case TYPE_WIFE:
                setTitle("Ausw\u00e4rtige Verpflegung l_Name");
                break;
            default:
                throw new UnsupportedOperationException("Type " + type + " is not supported!");
        }
    }

    /**
     * This method initializes mainPanel
     *
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getMainPanel() {
        // Rows from top to bottom: bottomNoteArea in row 0, the info button right-aligned in row
        // 1, the expense panel in row 2 and topNoteArea in row 3. The two note areas therefore
        // appear in the reverse order of their names.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 0.0;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
            // Row 3 alone has weighty 1.0, so any extra height goes below the expense fields, and
            // the note stays anchored to the top of that space.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(24, 0, 0, 0);
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weighty = 1.0;
            // The note widens with the panel but does not grow taller.
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            mainPanel = new IFPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setName("IFPanel01");
            mainPanel.add(getTopNoteArea(), gridBagConstraints);
            mainPanel.add(getInfoButton(), gridBagConstraints2);
            mainPanel.add(getExpensePanel(), gridBagConstraints1);
            mainPanel.add(getBottomNoteArea(), gridBagConstraints3);
        }
        return mainPanel;
    }

    /**
     * This method initializes topNoteArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getTopNoteArea() {
        if (topNoteArea == null) {
            topNoteArea = new JTextArea();
            // Disabled and non-editable so the area acts as a word-wrapping label. The disabled
            // text colour is set to black so the text does not appear greyed, and the area is made
            // non-opaque so the panel background shows through.
            topNoteArea.setEnabled(false);
            topNoteArea.setText("Pro Jahr sind maximal 240 Verpflegungstage zulässig, aufgeteilt auf Mittag-, Nachtessen sowie Schichtabzug. Die Mehrkosten bei allfälligem Wochenaufenthalt sind unter der Rubrik Wochenaufenthalt zu erfassen.");
            topNoteArea.setDisabledTextColor(Color.black);
            topNoteArea.setEditable(false);
            topNoteArea.setColumns(40);
            topNoteArea.setLineWrap(true);
            topNoteArea.setWrapStyleWord(true);
            topNoteArea.setOpaque(false);

        }
        return topNoteArea;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            // Help text shown through the info button. The panel itself only caps each day field
            // at 240 and does not enforce the amount limits given here.
            infoButton.setInfoText("Werden für mehr als 240 Arbeitstage Mehrkosten für auswärtige Verpflegung geltend gemacht, so nimmt eTax eine (allenfalls gewichtete) Kürzung vor. Weitere Korrekturen durch die Veranlagungsbehörde bleiben vorbehalten.\n\nDer maximal zulässige Abzug beträgt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
        }
        return infoButton;
    }

    /**
     * This method initializes expensePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getExpensePanel() {
        if (expensePanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 4, 4, 4);
            expensePanel = new JPanel();
            expensePanel.setLayout(new GridBagLayout());
            // The titled border groups the three number rows; the cost panel sits in its row 1
            // with horizontal fill and 4-pixel insets.
            expensePanel.setBorder(BorderFactory.createTitledBorder(null, "Auswärtige Verpflegung und Schichtabzug", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            expensePanel.add(getCostPanel(), gridBagConstraints);
        }
        return expensePanel;
    }

    /**
     * This method initializes costPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCostPanel() {
        if (costPanel == null) {
            // Cost panel grid: rows 0 and 1 each hold a day label in column 0, its day field in
            // column 2 and a "Tage" unit in column 3. Row 2 holds the total label, "CHF" in column
            // 1 and the total field spanning columns 2 and 3.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.gridy = 2;
            currencyLabel = new JLabel();
            currencyLabel.setName("JLabel3");
            currencyLabel.setText("CHF");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.insets = new Insets(0, 4, 2, 12);
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.gridx = 3;
            dayUnitLabel15 = new JLabel();
            dayUnitLabel15.setText("Tage");
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.insets = new Insets(0, 4, 2, 12);
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.gridx = 3;
            dayUnitLabel750 = new JLabel();
            dayUnitLabel750.setText("Tage");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            // The 64-pixel left inset indents the total label relative to the two day labels above
            // it.
            gridBagConstraints12.insets = new Insets(0, 64, 0, 12);
            totalLabel = new JLabel();
            totalLabel.setName("VerTotLabel");
            totalLabel.setText("Zulässige Mehrkosten gegenüber zu Hause");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
            labelDays15 = new JLabel();
            labelDays15.setName("JLabel7");
            labelDays15.setText("Anzahl Tage à CHF 15");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            // Only this constraint carries weightx, so column 0 takes the extra width and the
            // fields and units keep their preferred sizes to its right.
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
            labelDays750 = new JLabel();
            labelDays750.setName("JLabel8");
            labelDays750.setText("Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
            costPanel = new JPanel();
            costPanel.setLayout(new GridBagLayout());
            costPanel.add(labelDays750, gridBagConstraints8);
            costPanel.add(labelDays15, gridBagConstraints9);
            costPanel.add(totalLabel, gridBagConstraints12);
            costPanel.add(getDays750Field(), gridBagConstraints13);
            costPanel.add(getDays15Field(), gridBagConstraints10);
            costPanel.add(getTotalDeductionField(), gridBagConstraints11);
            costPanel.add(dayUnitLabel750, gridBagConstraints15);
            costPanel.add(dayUnitLabel15, gridBagConstraints16);
            costPanel.add(currencyLabel, gridBagConstraints17);
        }
        return costPanel;
    }

    /**
     * This method initializes days750Field
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDays750Field() {
        // The model id set here is the unprefixed base; updateIds later prepends the spouse prefix
        // before binding.
        if (days750Field == null) {
            days750Field = new IFIntegerField();
            days750Field.setName("MittagV02");
            days750Field.setColumns(5);
            days750Field.setModelId("EssenTage7Fr02");
            days750Field.setDipId("EssenTage7");
            // Caps this entry at 240 days. The two day fields are capped separately, so their sum
            // can exceed the 240 days named in the note, for example 200 plus 100.
            days750Field.setMaxValue(240.0);
            days750Field.setUpdateMode(3);

        }
        return days750Field;
    }

    /**
     * This method initializes days15Field
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDays15Field() {
        if (days15Field == null) {
            days15Field = new IFIntegerField();
            days15Field.setColumns(5);
            days15Field.setName("MittagH02");
            days15Field.setModelId("EssenTage14Fr02");
            days15Field.setDipId("EssenTage14");
            days15Field.setMaxValue(240.0);
            days15Field.setUpdateMode(3);
            days15Field.setColumns(5);
        }
        return days15Field;
    }

    /**
     * This method initializes totalDeductionField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalDeductionField() {
        if (totalDeductionField == null) {
            totalDeductionField = new IFIntegerField();
            // Enabled but not editable: the field keeps its normal look while the user cannot type
            // into it. Unlike the day fields, it has no maximum value.
            totalDeductionField.setEnabled(true);
            totalDeductionField.setEditable(false);
            totalDeductionField.setColumns(8);
            totalDeductionField.setModelId("AbzugEssen02");
            totalDeductionField.setDipId("AbzugEssen");
            totalDeductionField.setUpdateMode(3);
            totalDeductionField.setName("VerTot02");
        }
        return totalDeductionField;
    }

    /**
     * Built the same way as topNoteArea: a disabled, non-editable, transparent text area used as a
     * wrapping label; it is placed in row 0 of the main panel.
     */
    private JTextArea getBottomNoteArea() {
        if (bottomNoteArea == null) {
            bottomNoteArea = new JTextArea();
            bottomNoteArea.setEnabled(false);
            bottomNoteArea.setText("Abziehbar sind nur die Mehrkosten gegenüber zu Hause. Als nicht abziehbare Grundkosten zu Hause gelten pro Hauptmahlzeit CHF 10.--.");
            bottomNoteArea.setDisabledTextColor(Color.black);
            bottomNoteArea.setEditable(false);
            bottomNoteArea.setColumns(40);
            bottomNoteArea.setLineWrap(true);
            bottomNoteArea.setWrapStyleWord(true);
            bottomNoteArea.setOpaque(false);
        }
        return bottomNoteArea;
    }
}
