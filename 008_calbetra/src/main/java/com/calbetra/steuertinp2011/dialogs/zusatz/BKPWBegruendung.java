/*
 * Builds a form panel where the user ticks reasons for using a private vehicle: four fixed reason
 * check boxes, an "other" check box with a free-text field, a read-only note beside an info icon,
 * and an empty panel in the last row. The constructor calls initialize, which creates the whole
 * component tree through lazy getters. Each getter creates its component once, caches it in a
 * field, and logs a failure rather than rethrowing it. Every input starts with a model id
 * beginning "_22". setDipData can pass a "prefix" parameter on to setPrefix, which prepends it to
 * all six ids so the same panel can address differently prefixed model entries.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class BKPWBegruendung extends FormsMainPanel {

    /**
     * Each component field below is filled by its getter on first call; null means not yet
     * created. Because the field is assigned before the setters run, a setter that throws leaves a
     * partly configured instance cached in the field.
     */
    private IFLabel infoIconLabel = null;
    private JPanel hinweisPanel = null;
    private JPanel sonstigesPanel = null;
    private JTextArea hinweisTextArea = null;
    private JPanel wizardPanel = null;
    private IFCheckBox andereCheckBox = null;
    private IFTextField andereBezeichnungField = null;
    private IFCheckBox autoBerufCheckBox = null;
    private IFCheckBox behindertCheckBox = null;
    private IFCheckBox keinOeVCheckBox = null;
    private IFCheckBox zuWeitCheckBox = null;
    /**
     * Last value passed to setPrefix; it stays null until setPrefix is first called.
     */
    private String prefix;

    /**
     * This is the default constructor
     */
    public BKPWBegruendung() {
        super();
        // Builds and attaches the full component tree immediately, so the getters that setPrefix
        // calls later find existing instances and change their ids.
        initialize();
    }

    /**
     * This method initializes andereCheckBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getAndereCheckBox() {
        if (andereCheckBox == null) {
            // Throwable is caught so that a failing setter does not abort construction; the error
            // goes to logError and the possibly half-configured check box is still returned.
            try {
                andereCheckBox = new IFCheckBox();
                andereCheckBox.setName("Andere");
                andereCheckBox.setUpdateMode(3);
                andereCheckBox.setText("Altro:");
                // No left or right margin, so the "Altro:" text sits close to the text field
                // placed to its right in the same row.
                andereCheckBox.setMargin(new Insets(2, 0, 2, 0));
                // Base model id. setPrefix reads this value back and stores the prefix plus this
                // value.
                andereCheckBox.setModelId("_22Andere");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return andereCheckBox;
    }

    /**
     * This method initializes andereBezeichnungField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getAndereBezeichnungField() {
        if (andereBezeichnungField == null) {
            try {
                andereBezeichnungField = new IFTextField();
                andereBezeichnungField.setName("AndereBezeichnung");
                andereBezeichnungField.setUpdateMode(3);
                andereBezeichnungField.setModelId("_22AndereBez");
                // Twenty columns give the field its preferred width. In the wizard panel the field
                // also gets weightx 1, so it stretches over any spare width in its row.
                andereBezeichnungField.setColumns(20);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return andereBezeichnungField;
    }

    /**
     * This method initializes autoBerufCheckBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getAutoBerufCheckBox() {
        if (autoBerufCheckBox == null) {
            try {
                autoBerufCheckBox = new IFCheckBox();
                autoBerufCheckBox.setName("AutoBeruf");
                autoBerufCheckBox.setUpdateMode(3);
                autoBerufCheckBox.setText("Uso costante del veicolo privato su richiesta e con indennizzo del datore di lavoro");
                autoBerufCheckBox.setModelId("_22AutoBeruf");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return autoBerufCheckBox;
    }

    /**
     * This method initializes behindertCheckBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getBehindertCheckBox() {
        if (behindertCheckBox == null) {
            try {
                behindertCheckBox = new IFCheckBox();
                behindertCheckBox.setName("Behindert");
                behindertCheckBox.setUpdateMode(3);
                behindertCheckBox.setText("Impossibilit\u00e0 di usare i mezzi pubblici a causa di malattia o infermit\u00e0");
                behindertCheckBox.setModelId("_22Behindert");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return behindertCheckBox;
    }

    /**
     * This method initializes infoIconLabel	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getInfoIconLabel() {
        if (infoIconLabel == null) {
            try {
                infoIconLabel = new IFLabel();
                infoIconLabel.setName("InfoIcon");
                // The icon is chosen by a name and a size code, and the empty text leaves only the
                // icon visible.
                infoIconLabel.setIconSize(2);
                infoIconLabel.setIconName("information2");
                infoIconLabel.setText("");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return infoIconLabel;
    }

    /**
     * This method initializes keinOeVCheckBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getKeinOeVCheckBox() {
        if (keinOeVCheckBox == null) {
            try {
                keinOeVCheckBox = new IFCheckBox();
                keinOeVCheckBox.setName("KeinOeV");
                keinOeVCheckBox.setText("Mancanza di un mezzo di trasporto pubblico");
                // The text sits to the right of the box and the content is left-aligned. This
                // matches the other rows when HORIZONTAL fill stretches the box to the full row
                // width.
                keinOeVCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
                keinOeVCheckBox.setUpdateMode(3);
                keinOeVCheckBox.setMargin(new Insets(2, 2, 2, 2));
                keinOeVCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
                keinOeVCheckBox.setModelId("_22KeinOeV");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return keinOeVCheckBox;
    }

    /**
     * This method initializes hinweisPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getHinweisPanel() {
        if (hinweisPanel == null) {
            try {
                hinweisPanel = new JPanel();
                hinweisPanel.setName("PanelHinweis");
                // The field is set before any children are added, so the nested getHinweisPanel()
                // calls below return this same panel instead of recursing.
                hinweisPanel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                // Twelve pixels on the right separate the icon from the note text.
                gridBagConstraints.insets = new Insets(0, 0, 0, 12);
                getHinweisPanel().add(getInfoIconLabel(), gridBagConstraints);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.gridwidth = 2;
                // Only the text area fills its cell and takes spare width (weightx 1), so the
                // wrapped note widens with the panel while the icon keeps its own size.
                gridBagConstraints1.fill = GridBagConstraints.BOTH;
                gridBagConstraints1.weightx = 1.0D;
                getHinweisPanel().add(getHinweisTextArea(), gridBagConstraints1);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return hinweisPanel;
    }

    /**
     * This method initializes sonstigesPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSonstigesPanel() {
        if (sonstigesPanel == null) {
            try {
                sonstigesPanel = new JPanel();
                sonstigesPanel.setName("PanelSonstiges");
                // This panel gets a GridBagLayout but no children here; the wizard panel places it
                // in row 6.
                sonstigesPanel.setLayout(new GridBagLayout());
            } catch (Throwable e) {
                logError(e);
            }
        }
        return sonstigesPanel;
    }

    /**
     * This method initializes hinweisTextArea	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getHinweisTextArea() {
        if (hinweisTextArea == null) {
            try {
                hinweisTextArea = new JTextArea();
                hinweisTextArea.setName("TextHinweis");
                // Word-boundary wrapping plus a non-opaque background make the note read like a
                // multi-line label drawn on the panel's background.
                hinweisTextArea.setLineWrap(true);
                hinweisTextArea.setOpaque(false);
                hinweisTextArea.setWrapStyleWord(true);
                hinweisTextArea.setText(
                        "La deduzione per il tragitto di andata e ritorno a mezzogiorno non pu\u00f2 " +
                        "in ogni caso  superare quella massima ammessa per i pasti " +
                        "consumati fuori casa (fr. 15.- al giorno o fr. 3'200 l'anno). " +
                        "In tal caso viene a cadere la deduzione per doppia economia domestica (3.1).");
                // Forty columns set the preferred width against which the text is wrapped.
                hinweisTextArea.setColumns(40);
                // The area is disabled and not editable, so the user can neither change nor focus
                // the note. The black disabled-text color keeps it from being drawn greyed out.
                hinweisTextArea.setDisabledTextColor(Color.black);
                hinweisTextArea.setEditable(false);
                hinweisTextArea.setEnabled(false);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return hinweisTextArea;
    }

    /**
     * This method initializes wizardPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getWizardPanel() {
        if (wizardPanel == null) {
            try {
                wizardPanel = new JPanel();
                wizardPanel.setName("WizardDialogBegruendung");
                wizardPanel.setLayout(new GridBagLayout());
                // Each add uses the constraints object built one step earlier, so the suffix on a
                // constraints name does not match the component it places. The resulting rows are:
                // 0 no public transport, 1 too far, 2 car for work, 3 illness, 4 the "other" box
                // in column 0 with its text field in column 1, 5 the note panel, 6 the empty
                // panel.
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 0, 0, 0);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.gridwidth = 2;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.WEST;
                gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
                wizardPanel.add(getKeinOeVCheckBox(), gridBagConstraints);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 2;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
                // This add uses gridBagConstraints1 (row 1); gridBagConstraints2 was just built
                // for the next add.
                wizardPanel.add(getZuWeitCheckBox(), gridBagConstraints1);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 3;
                gridBagConstraints3.gridwidth = 2;
                gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints3.anchor = GridBagConstraints.WEST;
                gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
                wizardPanel.add(getAutoBerufCheckBox(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 6;
                gridBagConstraints4.fill = GridBagConstraints.BOTH;
                gridBagConstraints4.anchor = GridBagConstraints.WEST;
                // The row 6 constraints set no gridwidth, so the empty panel occupies only column
                // 0, indented 12 pixels on each side and 4 at the bottom.
                gridBagConstraints4.insets = new Insets(0, 12, 4, 12);
                wizardPanel.add(getBehindertCheckBox(), gridBagConstraints3);
                // getWizardPanel() returns the field already assigned above, so this add goes to
                // the same panel.
                getWizardPanel().add(getSonstigesPanel(), gridBagConstraints4);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 5;
                gridBagConstraints5.gridwidth = 2;
                // The note panel in row 5 spans both columns and fills them. With weightx 1 it
                // takes spare width, which lets the wrapped note grow wider.
                gridBagConstraints5.fill = GridBagConstraints.BOTH;
                gridBagConstraints5.weightx = 1.0D;
                gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 4;
                gridBagConstraints6.anchor = GridBagConstraints.WEST;
                gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
                // Row 4 pairs the left-aligned check box in column 0 with the text field in column
                // 1, which alone stretches horizontally. The 4-pixel left inset keeps a gap
                // between them.
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 1;
                gridBagConstraints7.gridy = 4;
                gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints7.weightx = 1.0D;
                gridBagConstraints7.insets = new Insets(4, 4, 4, 0);
                wizardPanel.add(getHinweisPanel(), gridBagConstraints5);
                wizardPanel.add(getAndereCheckBox(), gridBagConstraints6);
                wizardPanel.add(getAndereBezeichnungField(), gridBagConstraints7);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return wizardPanel;
    }

    /**
     * This method initializes zuWeitCheckBox	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getZuWeitCheckBox() {
        if (zuWeitCheckBox == null) {
            try {
                zuWeitCheckBox = new IFCheckBox();
                zuWeitCheckBox.setName("ZuWeit");
                zuWeitCheckBox.setUpdateMode(3);
                zuWeitCheckBox.setText("Notevole distanza dalla pi\u00f9 vicina fermata del mezzo pubblico o " +
                        "orari di lavoro sfavorevoli");
                zuWeitCheckBox.setModelId("_22ZuWeit");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return zuWeitCheckBox;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // A failure anywhere here is logged and construction continues, so the panel can come up
        // partly built.
        try {
            setName("Begruendung");
            setResizable(false);
            setSize(775, 231);
            setTitle("Motivazione per l'uso di un veicolo privato");
            // Calling getWizardPanel creates every child component, because its body calls all the
            // other getters in turn.
            add(getWizardPanel(), BorderLayout.CENTER);
        } catch (Throwable e) {
            logError(e);
        }
    }

    @Override
    public void setDipData(Hashtable parameters) {
        // Only a present, non-null "prefix" changes the ids; otherwise they keep their unprefixed
        // base values. The value is cast to String, so a value of another type throws
        // ClassCastException.
        if (parameters.containsKey("prefix")&& parameters.get("prefix")!=null) {
            setPrefix((String)parameters.get("prefix"));
        }
    }
    public void setPrefix(String prefix){
        this.prefix=prefix;
        // Each call prepends to whatever id the component holds now. With prefix "EM",
        // "_22KeinOeV" becomes "EM_22KeinOeV", and a second call with "EM" gives "EMEM_22KeinOeV".
        // A null prefix is concatenated as the text "null".
        getKeinOeVCheckBox().setModelId(this.prefix+getKeinOeVCheckBox().getModelId());
        getZuWeitCheckBox().setModelId(this.prefix+getZuWeitCheckBox().getModelId());
        getAutoBerufCheckBox().setModelId(this.prefix+getAutoBerufCheckBox().getModelId());
        getBehindertCheckBox().setModelId(this.prefix+getBehindertCheckBox().getModelId());
        getAndereCheckBox().setModelId(this.prefix+getAndereCheckBox().getModelId());
        getAndereBezeichnungField().setModelId(this.prefix+getAndereBezeichnungField().getModelId());
    }
}
