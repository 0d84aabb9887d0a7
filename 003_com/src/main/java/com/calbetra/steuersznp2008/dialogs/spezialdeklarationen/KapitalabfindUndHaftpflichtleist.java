/*
 * Lays out a form panel with eight labelled integer amount fields for capital payments, insurance
 * payouts and liability benefits. A separate nested panel holds the amount for pension fund money
 * paid back after an earlier withdrawal for home ownership. The constructor's initializeDialog
 * creates every label inline and calls one lazy getter per field, then adds everything to this
 * panel's own two-column GridBagLayout: labels in column 0, amount fields right-aligned in column
 * 1, and a Betrag heading above them. The nested panel in row 9 has its own GridBagLayout with a
 * two-line caption and one field. All nine fields are 10 columns wide with update mode 3 and
 * differ only in model id.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The constructor is the only public member; all components are created and placed once, during
 * construction.
 */
public class KapitalabfindUndHaftpflichtleist extends FormMainPanel {
    

   /**
    * Label fields are assigned directly in initializeDialog and getPensionskassePanel rather than
    * through getters.
    */
   private JLabel arbeitgeberLabel = null;
   private JLabel ahvIvLabel = null;
   private JLabel vorsorgeLabel = null;
   private JLabel lebensversicherungPeriodischLabel = null;
   private JLabel lebensversicherungEinmalLabel = null;
   private JLabel risikoversicherungLabel = null;
   private JLabel haftpflichtLabel = null;
   private JLabel rueckkaufLabel = null;
   private JPanel pensionskassePanel = null;
   private JLabel wiedereinbringenLabel = null;
   private JLabel wefLabel = null;
   /**
    * Integer fields start null and are created by their getters on first call. Each getter has a
    * single call site: initializeDialog for the eight main amounts, and getPensionskassePanel for
    * the pension fund amount.
    */
   private IFIntegerField arbeitgeberField = null;
   private IFIntegerField ahvIvField = null;
   private IFIntegerField vorsorgeField = null;
   private IFIntegerField auszahlungLebensversicherungPeriodischField = null;
   private IFIntegerField auszahlungLebensversicherungEinmalField = null;
   private IFIntegerField risikoversicherungField = null;
   private IFIntegerField haftpflichtField = null;
   private IFIntegerField rueckkaufLeibrenteField = null;
   private IFIntegerField wiedereinbringenPensionskasseField = null;
   /**
    * Heading over the amount column, created in initializeDialog and placed in row 0, column 1.
    */
   private JLabel betragLabel = null;
    
    public KapitalabfindUndHaftpflichtleist() {
        initializeDialog();
    }
    
    /**
     * This method initializes this dialog
     * 
     * @return void
     */
    private void initializeDialog()
    {
     // Constraints are declared in a different order from the add calls at the end. Placement
     // depends only on each constraint's explicit gridx and gridy, not on the order of the adds.
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     // The heading gets the same bottom inset of 4 as the amount fields below, so the spacing in
     // column 1 stays even.
     gridBagConstraints.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints.gridy = 0;
     betragLabel = new JLabel();
     betragLabel.setText("Betrag");
     GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
     // Rows 1 to 8 of column 1 use identical amount constraints. The EAST anchor right-aligns the
     // field, VERTICAL fill stretches it to the row height, and there is a bottom gap of 4. Only
     // gridy changes, so the field in row n sits beside the label in row n.
     gridBagConstraints81.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints81.gridy = 8;
     gridBagConstraints81.anchor = GridBagConstraints.EAST;
     gridBagConstraints81.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints81.gridx = 1;
     GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
     gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints7.gridy = 7;
     gridBagConstraints7.anchor = GridBagConstraints.EAST;
     gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints7.gridx = 1;
     GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
     gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints6.gridy = 6;
     gridBagConstraints6.anchor = GridBagConstraints.EAST;
     gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints6.gridx = 1;
     GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
     gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints5.gridy = 5;
     gridBagConstraints5.anchor = GridBagConstraints.EAST;
     gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints5.gridx = 1;
     GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
     gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints4.gridy = 4;
     gridBagConstraints4.anchor = GridBagConstraints.EAST;
     gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints4.gridx = 1;
     GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
     gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints3.gridy = 3;
     gridBagConstraints3.anchor = GridBagConstraints.EAST;
     gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints3.gridx = 1;
     GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
     gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints2.gridy = 2;
     gridBagConstraints2.anchor = GridBagConstraints.EAST;
     gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints2.gridx = 1;
     GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
     gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
     gridBagConstraints1.gridy = 1;
     gridBagConstraints1.anchor = GridBagConstraints.EAST;
     gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints1.gridx = 1;
     GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
     gridBagConstraints21.gridx = 0;
     gridBagConstraints21.anchor = GridBagConstraints.WEST;
     gridBagConstraints21.gridwidth = 2;
     // Row 9 spans both columns with horizontal fill, so the nested panel is as wide as the label
     // and amount columns together. The top inset of 8 sets it apart from the rows above.
     gridBagConstraints21.insets = new Insets(8, 0, 0, 0);
     gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
     gridBagConstraints21.gridy = 9;
     GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
     gridBagConstraints11.gridx = 0;
     gridBagConstraints11.anchor = GridBagConstraints.WEST;
     // Label constraints share column 0, a WEST anchor and a left inset of 4. Their right inset
     // keeps a gap to the amount column: 12 for this row 8 label, 8 for the others.
     gridBagConstraints11.insets = new Insets(0, 4, 4, 12);
     gridBagConstraints11.gridy = 8;
     rueckkaufLabel = new JLabel();
     rueckkaufLabel
       .setText("Vorzeitiger R\u00fcckkauf von Leibrenten und Lebensversicherungen mit Einmalpr\u00e4mie");
     GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
     gridBagConstraints10.gridx = 0;
     gridBagConstraints10.anchor = GridBagConstraints.WEST;
     gridBagConstraints10.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints10.gridy = 7;
     haftpflichtLabel = new JLabel();
     haftpflichtLabel.setText("Auszahlungen von Haftpflichtleistungen");
     GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
     gridBagConstraints9.gridx = 0;
     gridBagConstraints9.anchor = GridBagConstraints.WEST;
     gridBagConstraints9.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints9.gridy = 6;
     risikoversicherungLabel = new JLabel();
     risikoversicherungLabel
       .setText("Auszahlungen von Risikoversicherungen (Todesfallleistungen)");
     GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
     gridBagConstraints8.gridx = 0;
     gridBagConstraints8.anchor = GridBagConstraints.WEST;
     gridBagConstraints8.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints8.gridy = 5;
     lebensversicherungEinmalLabel = new JLabel();
     lebensversicherungEinmalLabel
       .setText("Auszahlungen von Lebensversicherungen mit Einmalpr\u00e4mie (S\u00e4ule 3b)");
     GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
     gridBagConstraints61.gridx = 0;
     gridBagConstraints61.anchor = GridBagConstraints.WEST;
     gridBagConstraints61.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints61.gridy = 4;
     lebensversicherungPeriodischLabel = new JLabel();
     lebensversicherungPeriodischLabel
       .setText("Auszahlungen von Lebensversicherungen mit periodischer Pr\u00e4mie (S\u00e4ule 3b)");
     GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
     gridBagConstraints51.gridx = 0;
     gridBagConstraints51.anchor = GridBagConstraints.WEST;
     gridBagConstraints51.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints51.gridy = 3;
     vorsorgeLabel = new JLabel();
     vorsorgeLabel
       .setText("Kapitalleistungen aus Vorsorge (Pensionskasse, gebundene Vorsorge S\u00e4ule 3a)");
     GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
     gridBagConstraints41.gridx = 0;
     gridBagConstraints41.anchor = GridBagConstraints.WEST;
     gridBagConstraints41.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints41.gridy = 2;
     ahvIvLabel = new JLabel();
     ahvIvLabel.setText("Kapitalleistungen der AHV / IV");
     GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
     gridBagConstraints31.gridx = 0;
     gridBagConstraints31.anchor = GridBagConstraints.WEST;
     gridBagConstraints31.insets = new Insets(0, 4, 4, 8);
     gridBagConstraints31.gridy = 1;
     arbeitgeberLabel = new JLabel();
     arbeitgeberLabel
       .setText("Kapitalleistungen Arbeitgeber (Abgangsentsch\u00e4digungen)");
     // GridBagLayout must be in place before the adds, since each add passes a GridBagConstraints
     // object.
     setLayout(new GridBagLayout());
     setHeaderText("Kapitalabfindungen und Haftpflichtleistungen");
     // Labels for rows 1 to 8 go in first, then the nested panel, then the fields. The field
     // getters create their components during these calls, since this is their only call site.
     add(arbeitgeberLabel, gridBagConstraints31);
     add(ahvIvLabel, gridBagConstraints41);
     add(vorsorgeLabel, gridBagConstraints51);
     add(lebensversicherungPeriodischLabel, gridBagConstraints61);
     add(lebensversicherungEinmalLabel, gridBagConstraints8);
     add(risikoversicherungLabel, gridBagConstraints9);
     add(haftpflichtLabel, gridBagConstraints10);
     add(rueckkaufLabel, gridBagConstraints11);
     // The nested panel is added before the fields, but its constraint fixes it at row 9, so it
     // still appears below them.
     add(getPensionskassePanel(), gridBagConstraints21);
     add(getArbeitgeberField(), gridBagConstraints1);
     add(getAhvIvField(), gridBagConstraints2);
     add(getVorsorgeField(), gridBagConstraints3);
     add(getAuszahlungLebensversicherungPeriodischField(), gridBagConstraints4);
     add(getAuszahlungLebensversicherungEinmalField(), gridBagConstraints5);
     add(getRisikoversicherungField(), gridBagConstraints6);
     add(getHaftpflichtField(), gridBagConstraints7);
     add(getRueckkaufLeibrenteField(), gridBagConstraints81);
     add(betragLabel, gridBagConstraints);
    }

    /**
     * This method initializes pensionskassePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPensionskassePanel() {
        // Built once. Its own GridBagLayout stacks the two caption lines in column 0 and puts one
        // field beside them in column 1.
        if (pensionskassePanel == null) {
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 0;
            // gridheight 2 lets the field span both caption lines. NONE fill keeps it at preferred
            // size, and the EAST anchor with weightx 1.0 puts all extra width to its left. Its
            // right edge therefore meets the panel's edge, in line with the amount fields above.
            gridBagConstraints17.gridheight = 2;
            gridBagConstraints17.anchor = GridBagConstraints.EAST;
            gridBagConstraints17.weightx = 1.0;
            gridBagConstraints17.gridx = 1;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // gridx and gridy stay at their default RELATIVE. Because wiedereinbringenLabel is the
            // first component added, it lands at column 0, row 0, so it must remain the first add.
            gridBagConstraints16.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            // The second caption line has no bottom inset while the first has 2, keeping the two
            // lines close together as one caption.
            gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 1;
            wefLabel = new JLabel();
            wefLabel.setText("nach fr\u00fcherem Bezug f\u00fcr Wohneigentum (WEF)");
            wiedereinbringenLabel = new JLabel();
            wiedereinbringenLabel.setText("Wiedereinbringen von Pensionskassengeldern");
            pensionskassePanel = new JPanel();
            pensionskassePanel.setLayout(new GridBagLayout());
            pensionskassePanel.add(wiedereinbringenLabel, gridBagConstraints16);
            pensionskassePanel.add(wefLabel, gridBagConstraints15);
            pensionskassePanel.add(getWiedereinbringenPensionskasseField(),
                    gridBagConstraints17);
        }
        return pensionskassePanel;
    }

    /**
     * This method initializes arbeitgeberField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getArbeitgeberField() {
        // Row 1 amount beside arbeitgeberLabel, placed by gridBagConstraints1. All nine amount
        // fields share 10 columns and update mode 3, so the model id is the only setting that
        // separates them.
        if (arbeitgeberField == null) {
            arbeitgeberField = new IFIntegerField();
            arbeitgeberField.setColumns(10);
            arbeitgeberField.setUpdateMode(3);
            arbeitgeberField.setModelId("F71_KapleistArbeitgeber");
        }
        return arbeitgeberField;
    }

    /**
     * This method initializes ahvIvField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAhvIvField() {
        // Row 2 amount beside ahvIvLabel, placed by gridBagConstraints2.
        if (ahvIvField == null) {
            ahvIvField = new IFIntegerField();
            ahvIvField.setColumns(10);
            ahvIvField.setUpdateMode(3);
            ahvIvField.setModelId("F71_KapleistAHVIV");
        }
        return ahvIvField;
    }

    /**
     * This method initializes vorsorgeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVorsorgeField() {
        // Row 3 amount beside vorsorgeLabel, placed by gridBagConstraints3.
        if (vorsorgeField == null) {
            vorsorgeField = new IFIntegerField();
            vorsorgeField.setColumns(10);
            vorsorgeField.setUpdateMode(3);
            vorsorgeField.setModelId("F71_KapleistVorsorge");
        }
        return vorsorgeField;
    }

    /**
     * This method initializes auszahlungLebensversicherungPeriodischField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAuszahlungLebensversicherungPeriodischField() {
        // Row 4 amount beside lebensversicherungPeriodischLabel, placed by gridBagConstraints4.
        if (auszahlungLebensversicherungPeriodischField == null) {
            auszahlungLebensversicherungPeriodischField = new IFIntegerField();
            auszahlungLebensversicherungPeriodischField.setColumns(10);
            auszahlungLebensversicherungPeriodischField.setUpdateMode(3);
            auszahlungLebensversicherungPeriodischField
                    .setModelId("F71_AuszahlLebensversPeriod");
        }
        return auszahlungLebensversicherungPeriodischField;
    }

    /**
     * This method initializes auszahlungLebensversicherungEinmalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAuszahlungLebensversicherungEinmalField() {
        // Row 5 amount beside lebensversicherungEinmalLabel, placed by gridBagConstraints5.
        if (auszahlungLebensversicherungEinmalField == null) {
            auszahlungLebensversicherungEinmalField = new IFIntegerField();
            auszahlungLebensversicherungEinmalField.setColumns(10);
            auszahlungLebensversicherungEinmalField
                    .setModelId("F71_AuszahlLebensversEinmal");
            auszahlungLebensversicherungEinmalField.setUpdateMode(3);
        }
        return auszahlungLebensversicherungEinmalField;
    }

    /**
     * This method initializes risikoversicherungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getRisikoversicherungField() {
        // Row 6 amount beside risikoversicherungLabel, placed by gridBagConstraints6.
        if (risikoversicherungField == null) {
            risikoversicherungField = new IFIntegerField();
            risikoversicherungField.setColumns(10);
            risikoversicherungField.setUpdateMode(3);
            risikoversicherungField.setModelId("F71_AuszahlRisikovers");
        }
        return risikoversicherungField;
    }

    /**
     * This method initializes haftpflichtField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHaftpflichtField() {
        // Row 7 amount beside haftpflichtLabel, placed by gridBagConstraints7.
        if (haftpflichtField == null) {
            haftpflichtField = new IFIntegerField();
            haftpflichtField.setColumns(10);
            haftpflichtField.setUpdateMode(3);
            haftpflichtField.setModelId("F71_AuszahlHaftpfl");
        }
        return haftpflichtField;
    }

    /**
     * This method initializes rueckkaufLeibrenteField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getRueckkaufLeibrenteField() {
        // Row 8 amount beside rueckkaufLabel. Its constraint is named gridBagConstraints81 but
        // sets row 8 like the others.
        if (rueckkaufLeibrenteField == null) {
            rueckkaufLeibrenteField = new IFIntegerField();
            rueckkaufLeibrenteField.setColumns(10);
            rueckkaufLeibrenteField.setUpdateMode(3);
            rueckkaufLeibrenteField.setModelId("F71_RueckkaufLeibrente");
        }
        return rueckkaufLeibrenteField;
    }

    /**
     * This method initializes wiedereinbringenPensionskasseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWiedereinbringenPensionskasseField() {
        // This field lives inside the nested pension fund panel, not directly in column 1 of this
        // panel; getPensionskassePanel is its only caller.
        if (wiedereinbringenPensionskasseField == null) {
            wiedereinbringenPensionskasseField = new IFIntegerField();
            wiedereinbringenPensionskasseField.setColumns(10);
            wiedereinbringenPensionskasseField
                    .setModelId("F71_WiedereinbrPensionskasse");
            wiedereinbringenPensionskasseField.setUpdateMode(3);
        }
        return wiedereinbringenPensionskasseField;
    }
    
}
