/*
 * Builds a Swing form panel where meal days are entered at two rates and a read-only deduction
 * total is shown, and binds its three number fields to model entries whose ids depend on a
 * variant. The constructor builds the whole component tree at once through lazily created getters
 * rooted at getMainPanel. setDipData reads the "type" parameter to choose TYPE_MANN or TYPE_FRAU,
 * and updateModelIds then prefixes each field's model id and sets the form title from a name in
 * the model. Because updateModelIds reads the stored type, the variant must be chosen before it
 * runs; left unset, the type stays 0, which is the TYPE_MANN case.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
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

public class PanelBAVerpflegung extends FormMainPanel
{
    // Model Types
    public final static int TYPE_MANN = 0;
    public final static int TYPE_FRAU = 1;
    
    /**
     * Variant chosen through setType; it keeps the int default 0 (TYPE_MANN) until setDipData sees
     * a recognised "type" value.
     */
    private int type;
    /**
     * Prefix chosen in updateModelIds and joined to the front of each field's model id; null until
     * that method runs.
     */
    private String modelPrefix;
    private IFPanel mainPanel = null;
    private JTextArea limitNote = null;
    private IFInfoButton infoButton = null;
    private JPanel titledPanel = null;
    private JPanel costPanel = null;
    /**
     * These three captions and the three unit labels below are created inside getCostPanel rather
     * than by getters of their own, so they stay null until the cost panel is built.
     */
    private JLabel caption75Label = null;
    private JLabel caption15Label = null;
    private JLabel totalLabel = null;
    private IFIntegerField lunchDays7Field = null;
    private IFIntegerField lunchDays14Field = null;
    private IFIntegerField totalDeductionField = null;
    private JLabel days75Unit = null;
    private JLabel days15Unit = null;
    private JLabel chfLabel = null;
    private JTextArea deductibleNote = null;
    
    /**
     * Runs initialize right after the superclass constructor, so every child component and its
     * base model id exist before setDipData or updateModelIds is called.
     */
    public PanelBAVerpflegung() {
        super();
        initialize();
    }
    
    /**
     * Picks the prefix and the title name for the current type, then rewrites the three field
     * model ids. Each new id is the prefix joined to the id the field holds at that moment, e.g.
     * for TYPE_FRAU "F41_EF" + "EssenTage7Fr02" gives "F41_EFEssenTage7Fr02".
     */
    public void updateModelIds() {
        String prefix = "";
        switch (this.type) {
            case TYPE_MANN:
                this.modelPrefix = "F41_";
                // When the model has no name under this key, the title keeps the placeholder text
                // set by setType.
                String husbandName = (String) this.getModel3().getValue("K1_EhemannName");
                if (husbandName != null) {
                    this.setFormTitle("Auswärtige Verpflegung " + husbandName);
                }
                break;
            case TYPE_FRAU:
                this.modelPrefix = "F41_EF";
                String wifeName = (String) this.getModel3().getValue("K1_EhefrauName");
                if (wifeName != null) {
                    this.setFormTitle("Auswärtige Verpflegung " + wifeName);
                }
                break;
            default:
                // Reached only if type holds a value other than the two constants.
                throw new UnsupportedOperationException("Type " + this.type + " is not supported!");
        }
        
        // The getters return the fields already built and placed in the cost panel, so these calls
        // rebind the visible components rather than new ones.
        this.getLunchDays7Field().setModelId(this.modelPrefix + this.getLunchDays7Field().getModelId());
        this.getLunchDays14Field().setModelId(this.modelPrefix + this.getLunchDays14Field().getModelId());
        this.getTotalDeductionField().setModelId(this.modelPrefix + this.getTotalDeductionField().getModelId());
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {
        // A single cell with both weights at 1 and BOTH fill lets the main panel take all the
        // space of this form.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.setBounds(new java.awt.Rectangle(0,0,716,417));
        this.add(getMainPanel(), gridBagConstraints);
    }
    
    /**
     * Passes the parameters to the superclass first, then maps "verpflegungMann" to TYPE_MANN and
     * "verpflegungFrau" to TYPE_FRAU. A null table, a missing key or any other value leaves the
     * type as it was.
     */
    public void setDipData(Hashtable params) {
        super.setDipData(params);
        
        if (params != null) {
            Object type = params.get("type");
            // equals is called on the string constant, so a null or non-string value simply fails
            // the test instead of throwing.
            if ("verpflegungMann".equals(type)) {
                this.setType(TYPE_MANN);
            }
            else if ("verpflegungFrau".equals(type)) {
                this.setType(TYPE_FRAU);
            }
        }
    }
    
    /**
     * Stores the variant and sets a placeholder title, with the same text for both types;
     * updateModelIds later replaces it with a name from the model when one is present.
     */
    private void setType(int type) {
        this.type = type;
        switch (this.type) {
            case TYPE_MANN:
                this.setFormTitle("Auswärtige Verpflegung l_Name");
                break;
            case TYPE_FRAU:
                this.setFormTitle("Auswärtige Verpflegung l_Name");
                break;
            default:
                throw new UnsupportedOperationException("Type " + this.type + " is not supported!");
        }
        
    }

    /**
     * This method initializes mainPanel 
     *  
     * @return com.calbetra.swing.IFPanel       
     */
    private IFPanel getMainPanel() {
        if (mainPanel == null) {
            // Four rows in one column: row 0 holds the deductible note, row 1 the info button, row
            // 2 the titled panel and row 3 the limit note.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.weighty = 0.0D;
            gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // The info button spans two columns and sits at the east edge with a 12-pixel right
            // inset.
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.insets = new Insets(24, 0, 0, 0);
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            // Only the limit note has a vertical weight, so it absorbs any extra height, while the
            // north anchor keeps its text close under the titled panel after a 24-pixel gap.
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            mainPanel = new IFPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setName("IFPanel01");
            mainPanel.add(getLimitNote(), gridBagConstraints1);
            mainPanel.add(getInfoButton(), gridBagConstraints);
            mainPanel.add(getTitledPanel(), gridBagConstraints2);
            mainPanel.add(getDeductibleNote(), gridBagConstraints13);
        }
        return mainPanel;
    }

    /**
     * This method initializes limitNote	
     *
     * @return javax.swing.JTextArea    
     */
    private JTextArea getLimitNote() {
        // Disabled and not editable, with black disabled text and no opaque background, so it
        // shows as wrapped static text; deductibleNote is built the same way.
        if (limitNote == null) {
            limitNote = new JTextArea();
            limitNote.setEnabled(false);
            limitNote.setText("Pro Jahr sind maximal 240 Verpflegungstage zulässig, aufgeteilt auf Mittag-, Nachtessen sowie Schichtabzug. Die Mehrkosten bei allfälligem Wochenaufenthalt sind unter der Rubrik Wochenaufenthalt zu erfassen.");
            limitNote.setDisabledTextColor(Color.black);
            limitNote.setEditable(false);
            limitNote.setColumns(40);
            limitNote.setLineWrap(true);
            limitNote.setWrapStyleWord(true);
            limitNote.setOpaque(false);
        }
        return limitNote;
    }

    /**
     * This method initializes infoButton 
     *  
     * @return com.calbetra.swing.IFInfoButton  
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setInfoText("Werden für mehr als 240 Arbeitstage Mehrkosten für auswärtige Verpflegung geltend gemacht, so nimmt eTax eine (allenfalls gewichtete) Kürzung vor. Weitere Korrekturen durch die Veranlagungsbehörde bleiben vorbehalten.");
        }
        return infoButton;
    }

    /**
     * This method initializes titledPanel  
     *  
     * @return javax.swing.JPanel       
     */
    private JPanel getTitledPanel() {
        if (titledPanel == null) {
            // The cost panel fills the width of the bordered panel, with 4-pixel insets on the
            // left, right and bottom.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
            titledPanel = new JPanel();
            titledPanel.setLayout(new GridBagLayout());
            titledPanel.setBorder(BorderFactory.createTitledBorder(null, "Auswärtige Verpflegung und Schichtabzug", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            titledPanel.add(getCostPanel(), gridBagConstraints11);
        }
        return titledPanel;
    }

    /**
     * This method initializes costPanel        
     *  
     * @return javax.swing.JPanel       
     */
    private JPanel getCostPanel() {
        if (costPanel == null) {
            // Cost rows layout: column 0 holds the captions, column 5 the input fields and column
            // 6 the "Tage" units. Row 3 puts the CHF label in column 4 and the total field across
            // columns 5 and 6. Columns 1 to 3 and row 0 hold nothing and so take no space.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.gridy = 3;
            chfLabel = new JLabel();
            chfLabel.setName("JLabel3");
            chfLabel.setText("CHF");
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new Insets(0, 4, 12, 12);
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.gridx = 6;
            days15Unit = new JLabel();
            days15Unit.setText("Tage");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(0, 4, 2, 12);
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.gridx = 6;
            days75Unit = new JLabel();
            days75Unit.setText("Tage");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.gridx = 5;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridx = 5;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.insets = new Insets(0, 4, 12, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            // A 64-pixel left inset indents the total caption relative to the two day captions
            // above it.
            gridBagConstraints5.insets = new Insets(0, 64, 0, 12);
            totalLabel = new JLabel();
            totalLabel.setName("VerTotLabel");
            totalLabel.setText("Zulässige Mehrkosten gegenüber zu Hause");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.insets = new Insets(0, 0, 12, 12);
            caption15Label = new JLabel();
            caption15Label.setName("JLabel7");
            caption15Label.setText("Anzahl Tage à CHF 15");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            // This weight gives all spare width to column 0, which pushes the fields and units to
            // the right edge.
            gridBagConstraints3.weightx = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
            caption75Label = new JLabel();
            caption75Label.setName("JLabel8");
            caption75Label.setText("Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
            costPanel = new JPanel();
            costPanel.setLayout(new GridBagLayout());
            costPanel.add(caption75Label, gridBagConstraints3);
            costPanel.add(caption15Label, gridBagConstraints4);
            costPanel.add(totalLabel, gridBagConstraints5);
            costPanel.add(getLunchDays7Field(), gridBagConstraints6);
            costPanel.add(getLunchDays14Field(), gridBagConstraints7);
            costPanel.add(getTotalDeductionField(), gridBagConstraints8);
            costPanel.add(days75Unit, gridBagConstraints9);
            costPanel.add(days15Unit, gridBagConstraints10);
            costPanel.add(chfLabel, gridBagConstraints12);
        }
        return costPanel;
    }

    /**
     * This method initializes lunchDays7Field        
     *  
     * @return com.calbetra.swing.IFIntegerField        
     */
    private IFIntegerField getLunchDays7Field() {
        if (lunchDays7Field == null) {
            // Shown in row 1 next to the CHF 7.50 caption. Its maximum of 240 matches the 240 days
            // named in the limit note, and the model id set here is the base that updateModelIds
            // extends.
            lunchDays7Field = new IFIntegerField();
            lunchDays7Field.setName("MittagV02");
            lunchDays7Field.setColumns(5);
            lunchDays7Field.setModelId("EssenTage7Fr02");
            lunchDays7Field.setMaxValue(240d);
            lunchDays7Field.setUpdateMode(3);
        }
        return lunchDays7Field;
    }

    /**
     * This method initializes lunchDays14Field        
     *  
     * @return com.calbetra.swing.IFIntegerField        
     */
    private IFIntegerField getLunchDays14Field() {
        // Shown in row 2 next to the CHF 15 caption, with the same 240-day maximum and update mode
        // as the CHF 7.50 field.
        if (lunchDays14Field == null) {
            lunchDays14Field = new IFIntegerField();
            lunchDays14Field.setColumns(5);
            lunchDays14Field.setName("MittagH02");
            lunchDays14Field.setModelId("EssenTage14Fr02");
            lunchDays14Field.setMaxValue(240d);
            lunchDays14Field.setUpdateMode(3);
            lunchDays14Field.setColumns(5);
        }
        return lunchDays14Field;
    }

    /**
     * This method initializes totalDeductionField
     *  
     * @return com.calbetra.swing.IFIntegerField        
     */
    private IFIntegerField getTotalDeductionField() {
        if (totalDeductionField == null) {
            // Enabled but not editable, so it shows the model value as normal text while refusing
            // typing; nothing in this class writes a value into it.
            totalDeductionField = new IFIntegerField();
            totalDeductionField.setEnabled(true);
            totalDeductionField.setEditable(false);
            totalDeductionField.setColumns(8);
            totalDeductionField.setModelId("AbzugEssen02");
            totalDeductionField.setUpdateMode(3);
            totalDeductionField.setName("VerTot02");
        }
        return totalDeductionField;
    }

    /**
     * This method initializes deductibleNote	
     *
     * @return javax.swing.JTextArea    
     */
    private JTextArea getDeductibleNote() {
        // Placed in row 0 of the main panel, above the info button and the titled panel.
        if (deductibleNote == null) {
            deductibleNote = new JTextArea();
            deductibleNote.setEnabled(false);
            deductibleNote.setText("Abziehbar sind nur die Mehrkosten gegenüber zu Hause. Als nicht abziehbare Grundkosten zu Hause gelten pro Hauptmahlzeit CHF 10.--.");
            deductibleNote.setDisabledTextColor(Color.black);
            deductibleNote.setEditable(false);
            deductibleNote.setColumns(40);
            deductibleNote.setLineWrap(true);
            deductibleNote.setWrapStyleWord(true);
            deductibleNote.setOpaque(false);
        }
        return deductibleNote;
    }

}
