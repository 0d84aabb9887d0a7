/*
 * Builds a two-column Swing data-entry panel in which each input carries a model id such as
 * ValorNumber, Amount, UnitTaxable, TaxableCHF or Rubrik. Every component is created on first
 * request by a private getter that caches it in a field, and the constructors call initialize,
 * which pulls the whole tree into existence through getPanelRechts and getPanelLinks. The left
 * column holds the number, rate, date and description inputs; the right column holds the amount,
 * price, exchange-rate, tax-value, gross-return and yes/no inputs. Once a model is attached,
 * onModelChanged subscribes the panel to the ValorKind element, and valueChanged then switches the
 * checks on the tax-value and gross-return fields by that kind.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Acts as its own ValueChangedListener, so onModelChanged can register this instance on the
 * ValorKind element and valueChanged runs on each change of that value.
 */
public class WVManuellSubAnteilStockwerkEigenGem extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

    /**
     * Display texts for the amount-type combo; initialize adds them in the order Nennwert,
     * Stückzahl, Saldo, so they hold combo indexes 0, 1 and 2 in that order.
     */
    protected static final String nennwertItem = "Nennwert";
    protected static final String stueckzahlItem = "St\u00fcckzahl";
    protected static final String saldoItem = "Saldo";

    /**
     * Each component field starts null and is filled exactly once by its getter; code that reads a
     * field directly instead of through its getter must run after that getter, as initialize does
     * with steuerwertField and bruttoertragField.
     */
    private IFDateField anfangField = null;
    private IFIntegerField bruttoertragField = null;
    private IFLabel bruttoertragLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endeField = null;
    private IFRadioButton neinRadioButton = null;
    private IFRadioButton jaRadioButton = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel5 = null;
    private JPanel verrechnungPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField nummerField = null;
    private JLabel nummerLabel = null;
    private IFIntegerField steuerwertField = null;
    private IFLabel steuerwertLabel = null;
    private IFLabel verrechnungsLabel1 = null;
    private IFLabel verrechnungsLabel2 = null;
    private IFRadioPanel verrechnungsRadioButtons = null;
    private JPanel zwischenPanelLinks = null;
    private JPanel panelRechts = null;
    private JPanel panelObenRechts = null;
    private JPanel panelLinks = null;
    private IFPlaceholderPanel zinssatzPlaceholder = null;
    private IFFloatField kurswertField = null;
    private IFLabel kurswertLabel = null;
    private IFFloatField nennwertField = null;
    private JPanel rechtsFuellPanel = null;
    private IFFloatField zinssatzField = null;
    private JLabel zinssatzLabel = null;
    private JPanel datePanel = null;
    private JPanel anfangEndePanel = null;
    private JLabel anfangLabel = null;
    private JLabel endeLabel = null;
    private IFComboBox nennwertCombo = null;
    private IFFloatField fremdwaehrungskursField = null;
    private IFLabel fremdwaehrungskursLabel = null;
    private WVUnitTypeLabel unitTypeLabel = null;
    private WVZoomCommandButton mutationsButton = null;

    /**
     * Each constructor runs initialize after the superclass constructor, so the complete component
     * tree exists as soon as construction returns.
     */
    public WVManuellSubAnteilStockwerkEigenGem() {
        initialize();
    }

    /**
     * The layout passed here does not last: initialize replaces it with a new GridBagLayout, so
     * the same grid results whichever constructor is used.
     */
    public WVManuellSubAnteilStockwerkEigenGem(LayoutManager manager) {
        super(manager);
        initialize();
    }

    public WVManuellSubAnteilStockwerkEigenGem(LayoutManager manager, boolean isDoubleBuffered) {
        super(manager, isDoubleBuffered);
        initialize();
    }

/**
 * Returns true on every call, so this panel never blocks a caller that checks mandatory fields.
 */
public boolean checkMandatoryFields() {
	//no mandatory fields
	return true;
}

    /**
     * Start date input, tied to model id "Buy"; it sits in the left cell of datePanel under the
     * Kaufdatum/Emission label. Like every model-bound field here it uses update mode 3.
     */
    private IFDateField getAnfangField() {
        if (anfangField == null) {
            anfangField = new IFDateField();
            anfangField.setName("AnfangField");
            anfangField.setUpdateMode(3);
            anfangField.setModelId("Buy");
        }
        return anfangField;
    }

    /**
     * Label for the start date; it takes the left cell of anfangEndePanel, directly above
     * anfangField in datePanel.
     */
    private JLabel getAnfangLabel() {
        if (anfangLabel == null) {
            anfangLabel = new JLabel();
            anfangLabel.setName("AnfangLabel");
            anfangLabel.setText("Kaufdatum/Emission");
        }
        return anfangLabel;
    }

    /**
     * Whole-number gross return field for model id "ReturnCHF"; initialize later sets its empty
     * value, and valueChanged swaps its checks by ValorKind.
     */
    private IFIntegerField getBruttoertragField() {
        if (bruttoertragField == null) {
            bruttoertragField = new IFIntegerField();
            bruttoertragField.setName("BruttoertragField");
            bruttoertragField.setUpdateMode(3);
            bruttoertragField.setModelId("ReturnCHF");
            bruttoertragField.setColumns(8);
        }
        return bruttoertragField;
    }

    /**
     * Label placed in column 0 of row 3 of panelRechts, in front of the gross return field.
     */
    private IFLabel getBruttoertragLabel() {
        if (bruttoertragLabel == null) {
            bruttoertragLabel = new IFLabel();
            bruttoertragLabel.setName("BruttoertragLabel");
            bruttoertragLabel.setText("Bruttoertr\u00e4ge");
        }
        return bruttoertragLabel;
    }

    /**
     * Multi-line description input for model id "ValorInfo"; it wraps at word boundaries and is
     * shown inside detailsScrollPane, whose horizontal scroll bar is turned off to match.
     */
    private IFTextArea getDetailsField() {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTransfersFocus(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            detailsField.setModelId("ValorInfo");
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    /**
     * Heading over the description box, placed at row 5 of panelLinks right above the scroll pane
     * at row 6.
     */
    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Bezeichnung");
        }
        return detailsLabel;
    }

    /**
     * End date input for model id "Sell"; it fills the right cell of datePanel and is the
     * component focusEndField focuses.
     */
    private IFDateField getEndeField() {
        if (endeField == null) {
            endeField = new IFDateField();
            endeField.setName("EndeField");
            endeField.setUpdateMode(3);
            endeField.setModelId("Sell");
        }
        return endeField;
    }

    /**
     * Its text is what getEndLabelText returns; it takes the right cell of anfangEndePanel so it
     * lines up above endeField.
     */
    private JLabel getEndeLabel() {
        if (endeLabel == null) {
            endeLabel = new JLabel();
            endeLabel.setName("EndeLabel");
            endeLabel.setText("Verkauf / Verfall / Sald.");
        }
        return endeLabel;
    }

   /**
    * Allows the most fraction digits of the float fields here: 6, against 3 for kurswert and 4 for
    * nennwert and zinssatz.
    */
   private IFFloatField getFremdwaehrungskursField() {
        if (fremdwaehrungskursField == null) {
            fremdwaehrungskursField = new IFFloatField();
            fremdwaehrungskursField.setName("FremdwaehrungskursField");
            fremdwaehrungskursField.setMaxFractionDigits(6);
            fremdwaehrungskursField.setUpdateMode(3);
            fremdwaehrungskursField.setModelId("ConversionFactor");
            fremdwaehrungskursField.setColumns(8);
 		}
        return fremdwaehrungskursField;
    }

    /**
     * Label spanning columns 0 and 1 of row 3 in panelObenRechts, in front of the exchange-rate
     * field.
     */
    private IFLabel getFremdwaehrungskursLabel() {
        if (fremdwaehrungskursLabel == null) {
            fremdwaehrungskursLabel = new IFLabel();
            fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
            fremdwaehrungskursLabel.setText("Fremdw\u00e4hrungskurs");
        }
        return fremdwaehrungskursLabel;
    }

    /**
     * Neither yes/no button sets a model id or update mode; only the IFRadioPanel they are added
     * to in getVerrechnungsRadioButtons does, with model id "Rubrik".
     */
    private IFRadioButton getNeinRadioButton() {
        if (neinRadioButton == null) {
            neinRadioButton = new IFRadioButton();
            neinRadioButton.setName("IFRadioButton1");
            neinRadioButton.setText("Nein");
        }
        return neinRadioButton;
    }

    /**
     * Placed in column 1 of the radio panel, the column that carries weightx, so spare width goes
     * to its cell while Nein keeps its preferred width on the left.
     */
    private IFRadioButton getJaRadioButton() {
        if (jaRadioButton == null) {
            jaRadioButton = new IFRadioButton();
            jaRadioButton.setName("IFRadioButton2");
            jaRadioButton.setText("Ja");
        }
        return jaRadioButton;
    }

    /**
     * Currency suffix for the gross return field, placed at column 2 of row 3 in panelRechts.
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            chfLabel = new JLabel();
            chfLabel.setName("JLabel");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    /**
     * Currency suffix for the tax value field, placed at column 2 of row 2 in panelRechts.
     */
    private JLabel getChfLabel5() {
        if (chfLabel5 == null) {
            chfLabel5 = new JLabel();
            chfLabel5.setName("JLabel5");
            chfLabel5.setText("CHF");
        }
        return chfLabel5;
    }

    /**
     * Two-cell label row above datePanel. Inside the null check the getter is called again; by
     * then the field is assigned, so those calls return the new panel and cause no recursion.
     */
    private JPanel getAnfangEndePanel() {
        if (anfangEndePanel == null) {
            anfangEndePanel = new JPanel();
            anfangEndePanel.setName("JPanel");
            anfangEndePanel.setLayout(createAnfangEndeLayout());
            // GridLayout ignores the name passed as constraint and fills cells in add order, so
            // the start label must be added before the end label to sit over the matching date
            // field.
            getAnfangEndePanel().add(getAnfangLabel(), getAnfangLabel().getName());
            getAnfangEndePanel().add(getEndeLabel(), getEndeLabel().getName());
        }
        return anfangEndePanel;
    }

    /**
     * Created through getZinssatzField, so calling this getter before the rate field exists also
     * builds the field; it is placed right of the rate field in zwischenPanelLinks.
     */
    private IFPlaceholderPanel getZinssatzPlaceholder() {
        if (zinssatzPlaceholder == null) {
            zinssatzPlaceholder = new IFPlaceholderPanel();
            zinssatzPlaceholder.setName("JPanel1");
            zinssatzPlaceholder.setLayout(null);
            zinssatzPlaceholder.setReferenceComponent(getZinssatzField());
        }
        return zinssatzPlaceholder;
    }

    /**
     * Same add-order rule as anfangEndePanel: start field first, end field second, so each field
     * lands under its label.
     */
    private JPanel getDatePanel() {
        if (datePanel == null) {
            datePanel = new JPanel();
            datePanel.setName("JPanel2");
            datePanel.setLayout(createDateLayout());
            getDatePanel().add(getAnfangField(), getAnfangField().getName());
            getDatePanel().add(getEndeField(), getEndeField().getName());
        }
        return datePanel;
    }

    /**
     * Identical to createAnfangEndeLayout (one row, two columns, 4 px gap); both must stay equal
     * or the date fields would no longer line up under their labels.
     */
    private GridLayout createDateLayout() {
        GridLayout layout1 = null;
        layout1 = new GridLayout(1, 2);
        layout1.setHgap(4);
        return layout1;
    }

    private JPanel getVerrechnungPanel() {
        if (verrechnungPanel == null) {
            verrechnungPanel = new JPanel();
            verrechnungPanel.setName("JPanel3");
            verrechnungPanel.setLayout(createVerrechnungLayout());
            getVerrechnungPanel().add(getVerrechnungsLabel1(), getVerrechnungsLabel1().getName());
            getVerrechnungPanel().add(getVerrechnungsLabel2(), getVerrechnungsLabel2().getName());
        }
        return verrechnungPanel;
    }

    /**
     * A default GridLayout has 1 row and 0 columns; after setRows(2), with two labels the column
     * count works out to 2 / 2 = 1, so Verrechnungs- stacks above steuerabzug.
     */
    private GridLayout createVerrechnungLayout() {
        GridLayout layout1 = null;
        layout1 = new GridLayout();
        layout1.setRows(2);
        return layout1;
    }

    /**
     * Must match createDateLayout, which lays out the fields below these labels.
     */
    private GridLayout createAnfangEndeLayout() {
        GridLayout layout1 = null;
        layout1 = new GridLayout(1, 2);
        layout1.setHgap(4);
        return layout1;
    }

    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // The text area must wrap lines (set in getDetailsField) rather than scroll sideways.
            detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Calling getDetailsField here also creates the text area on first use, so the scroll
            // pane always has its view once built.
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * Price input for model id "UnitTaxable", limited to 3 fraction digits; it sits at column 2 of
     * row 2 in panelObenRechts, with unitTypeLabel to its right.
     */
    private IFFloatField getKurswertField() {
        if (kurswertField == null) {
            kurswertField = new IFFloatField();
            kurswertField.setName("KurswertField");
            kurswertField.setColumns(8);
            kurswertField.setUpdateMode(3);
            kurswertField.setModelId("UnitTaxable");
            kurswertField.setMaxFractionDigits(3);
		}
        return kurswertField;
    }

    private IFLabel getKurswertLabel() {
        if (kurswertLabel == null) {
            kurswertLabel = new IFLabel();
            kurswertLabel.setName("KurswertLabel");
            kurswertLabel.setText("Kurswert");
        }
        return kurswertLabel;
    }

    /**
     * Items are not added here but in initialize, after the layout is built; the combo stands in
     * the label column of row 1 of panelObenRechts in front of the amount field.
     */
    private IFComboBox getNennwertCombo() {
        if (nennwertCombo == null) {
            nennwertCombo = new IFComboBox();
            nennwertCombo.setName("NennwertCombo");
            nennwertCombo.setModelId("AmountType");
            nennwertCombo.setSelectionMode(0);
            nennwertCombo.setUpdateMode(3);
        }
        return nennwertCombo;
    }

    /**
     * Amount input for model id "Amount" with between 0 and 4 fraction digits; the combo to its
     * left sets which kind of amount it holds via model id "AmountType".
     */
    private IFFloatField getNennwertField() {
        if (nennwertField == null) {
            nennwertField = new IFFloatField();
            nennwertField.setName("NennwertField");
            nennwertField.setUpdateMode(3);
            nennwertField.setModelId("Amount");
            nennwertField.setMaxFractionDigits(4);
            nennwertField.setMinFractionDigits(0);
            nennwertField.setColumns(8);
        }
        return nennwertField;
    }

    /**
     * Text input for model id "ValorNumber"; it spans both columns of row 1 in panelLinks under
     * its heading.
     */
    private IFTextField getNummerField() {
        if (nummerField == null) {
            nummerField = new IFTextField();
            nummerField.setName("NummerField");
            nummerField.setModelId("ValorNumber");
            nummerField.setUpdateMode(3);
        }
        return nummerField;
    }

    private JLabel getNummerLabel() {
        if (nummerLabel == null) {
            nummerLabel = new JLabel();
            nummerLabel.setName("NummerLabel");
            nummerLabel.setText("Konto-/Valorennummer Stockwerk");
        }
        return nummerLabel;
    }

    /**
     * Left column of the form. GridBagLayout places by gridx and gridy, not by add order, so the
     * blocks below may come in any sequence; the row numbers alone decide the top-to-bottom order
     * 0 to 6.
     */
    private JPanel getPanelLinks() {
        if (panelLinks == null) {
            panelLinks = new JPanel();
            panelLinks.setName("PanelLinks");
            panelLinks.setLayout(new GridBagLayout());
            {
                //row 0
                GridBagConstraints gridConstraints1 = new GridBagConstraints();
                gridConstraints1.gridx = 0;
                gridConstraints1.gridy = 0;
                gridConstraints1.gridwidth = 2;
                // HORIZONTAL fill with weightx 1.0 stretches the heading across the column; SOUTH
                // anchoring and the 1 px bottom inset keep it close to the field under it.
                gridConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints1.anchor = GridBagConstraints.SOUTH;
                gridConstraints1.weightx = 1.0;
                gridConstraints1.insets = new Insets(0, 0, 1, 0);
                getPanelLinks().add(getNummerLabel(), gridConstraints1);
            }
            {
                //row 1
                GridBagConstraints gridConstraints2 = new GridBagConstraints();
                gridConstraints2.gridx = 0;
                gridConstraints2.gridy = 1;
                gridConstraints2.gridwidth = 2;
                gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints2.weightx = 1.0;
                getPanelLinks().add(getNummerField(), gridConstraints2);
            }
            {
                //row 4
                GridBagConstraints gridConstraints3 = new GridBagConstraints();
                gridConstraints3.gridx = 0;
                gridConstraints3.gridy = 4;
                gridConstraints3.gridwidth = 2;
                gridConstraints3.fill = GridBagConstraints.BOTH;
                // Rows 4 and 6 both carry weighty 2.0 and the other rows none, so extra height is
                // split evenly between them: 100 spare pixels give 50 to the rate area and 50 to
                // the description box.
                gridConstraints3.weighty = 2.0;
                gridConstraints3.insets = new Insets(0, 0, 3, 0);
                getPanelLinks().add(getZwischenPanelLinks(), gridConstraints3);
            }
            {
                //row 5
                GridBagConstraints gridConstraints4 = new GridBagConstraints();
                gridConstraints4.gridx = 0;
                gridConstraints4.gridy = 5;
                gridConstraints4.gridwidth = 2;
                gridConstraints4.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints4.weightx = 1.0;
                gridConstraints4.insets = new Insets(0, 0, 1, 0);
                getPanelLinks().add(getDetailsLabel(), gridConstraints4);
            }
            {
                //row 6
                GridBagConstraints gridConstraints5 = new GridBagConstraints();
                gridConstraints5.gridx = 0;
                gridConstraints5.gridy = 6;
                gridConstraints5.gridwidth = 2;
                gridConstraints5.fill = GridBagConstraints.BOTH;
                gridConstraints5.weighty = 2.0;
                // Fill BOTH lets the scroll pane grow with the height given to row 6, so a longer
                // description gets more visible lines.
                getPanelLinks().add(getDetailsScrollPane(), gridConstraints5);
            }
            {
                //row 3
                GridBagConstraints gridConstraints6 = new GridBagConstraints();
                gridConstraints6.gridx = 0;
                gridConstraints6.gridy = 3;
                gridConstraints6.gridwidth = 2;
                gridConstraints6.fill = GridBagConstraints.BOTH;
                gridConstraints6.weightx = 1.0;
                gridConstraints6.insets = new Insets(0, 0, 3, 0);
                // The date fields sit in row 3, directly below the label pair in row 2, so the two
                // GridLayouts line up cell for cell.
                getPanelLinks().add(getDatePanel(), gridConstraints6);
            }
            {
                //row 2 mit gridx == 1
                GridBagConstraints gridConstraints7 = new GridBagConstraints();
                gridConstraints7.gridx = 1;
                gridConstraints7.gridy = 2;
                gridConstraints7.gridwidth = 2;
                gridConstraints7.fill = GridBagConstraints.BOTH;
                gridConstraints7.weightx = 1.0;
                gridConstraints7.insets = new Insets(3, 0, 1, 0);
                getPanelLinks().add(getAnfangEndePanel(), gridConstraints7);
            }
        }
        return panelLinks;
    }

    /**
     * Upper part of the right column: row 1 holds the amount-type combo, the mutations button and
     * the amount field; row 2 the price label, field and unit label; row 3 the exchange-rate label
     * and field; row 4 a blank filler.
     */
    private JPanel getPanelObenRechts() {
        if (panelObenRechts == null) {

            // Built before the panel exists and used last for the mutations button, placed in
            // column 1 of row 1 and anchored EAST so it sits against the amount field.
            GridBagConstraints gridConstraints6 = new GridBagConstraints();
            gridConstraints6.gridx = 1;
            gridConstraints6.anchor = GridBagConstraints.EAST;
            gridConstraints6.insets = new Insets(0, 0, 4, 4);
            gridConstraints6.gridy = 1;

            // Used for unitTypeLabel at column 3 of row 2, the only cell in column 3, with a 4 px
            // left inset separating it from the price field.
            GridBagConstraints gridConstraints10 = new GridBagConstraints();
            gridConstraints10.gridx = 3;
            gridConstraints10.insets = new Insets(0, 4, 4, 0);
            gridConstraints10.gridy = 2;

            panelObenRechts = new JPanel();
            panelObenRechts.setName("PanelObenRechts");
            panelObenRechts.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridConstraints0 = new GridBagConstraints();
                gridConstraints0.gridx = 0;
                gridConstraints0.gridy = 2;
                gridConstraints0.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints0.anchor = GridBagConstraints.WEST;
                gridConstraints0.gridwidth = 2;
                gridConstraints0.insets = new Insets(0, 0, 4, 4);

                GridBagConstraints gridConstraints
                        = new GridBagConstraints();
                gridConstraints.gridx = 2;
                gridConstraints.gridy = 1;
                gridConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints.anchor = GridBagConstraints.WEST;
                // Column 2 holds the amount, price and exchange-rate fields, all with weightx 1
                // and HORIZONTAL fill, so they widen together and stay equally wide.
                gridConstraints.weightx = 1D;
                gridConstraints.insets = new Insets(0, 0, 4, 0);

                GridBagConstraints gridConstraints1 = new GridBagConstraints();
                gridConstraints1.gridx = 2;
                gridConstraints1.gridy = 2;
                gridConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints1.weightx = 1D;
                gridConstraints1.insets = new Insets(0, 0, 4, 0);

                getPanelObenRechts().add(getKurswertLabel(), gridConstraints0);
                getPanelObenRechts().add(getNennwertField(), gridConstraints);
                {
                    //row 4 Fuell
                    GridBagConstraints gridConstraints2 = new GridBagConstraints();
                    gridConstraints2.gridx = 0;
                    gridConstraints2.gridy = 4;
                    gridConstraints2.fill = GridBagConstraints.BOTH;
                    gridConstraints2.weightx = 1.0;
                    gridConstraints2.weighty = 1.0;
                    gridConstraints2.gridwidth = 2;
                    gridConstraints2.insets = new Insets(4, 4, 4, 4);
                    // Uses gridConstraints1 (column 2, row 2), not the filler constraints built in
                    // this block; the filler gets gridConstraints2 on the next line.
                    getPanelObenRechts().add(getKurswertField(), gridConstraints1);
                    getPanelObenRechts().add(getRechtsFuellPanel(), gridConstraints2);
                }
                GridBagConstraints gridConstraints3
                        = new GridBagConstraints();
                gridConstraints3.gridx = 0;
                gridConstraints3.gridy = 1;
                gridConstraints3.anchor = GridBagConstraints.WEST;
                gridConstraints3.insets = new Insets(0, 0, 4, 4);

                // With nothing placed in row 0, GridBagLayout gives that row zero height, so row 1
                // is the first visible row.
                getPanelObenRechts().add(getNennwertCombo(), gridConstraints3);
            }

            GridBagConstraints gridConstraints4 = new GridBagConstraints();
            gridConstraints4.gridx = 0;
            gridConstraints4.gridy = 3;
            gridConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridConstraints4.gridwidth = 2;
            gridConstraints4.insets = new Insets(0, 0, 4, 4);

            GridBagConstraints gridConstraints5 = new GridBagConstraints();
            gridConstraints5.gridx = 2;
            gridConstraints5.gridy = 3;
            gridConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridConstraints5.weightx = 1.0;
            gridConstraints5.insets = new Insets(0, 0, 4, 0);

            getPanelObenRechts().add(getFremdwaehrungskursLabel(), gridConstraints4);
            getPanelObenRechts().add(getFremdwaehrungskursField(), gridConstraints5);
            getPanelObenRechts().add(getUnitTypeLabel(), gridConstraints10);
            getPanelObenRechts().add(getMutationsButton(), gridConstraints6);

        }
        return panelObenRechts;
    }

    /**
     * Right column: panelObenRechts in row 0, tax value in row 2, gross return in row 3 and the
     * withholding yes/no choice in row 4; row 1 has no component and takes no height.
     */
    private JPanel getPanelRechts() {
        if (panelRechts == null) {
            panelRechts = new JPanel();
            panelRechts.setName("PanelRechts");
            panelRechts.setLayout(new GridBagLayout());
            {
                //row 2
                GridBagConstraints gridConstraints13 = new GridBagConstraints();
                // Each CHF label sits in column 2 with a 4 px left inset and no fill, so it keeps
                // its own width beside the stretched value field.
                gridConstraints13.gridx = 2;
                gridConstraints13.gridy = 2;
                gridConstraints13.insets = new Insets(0, 4, 4, 0);
                getPanelRechts().add(getChfLabel5(), gridConstraints13);
            }

            {
                //row 2 mit gridx == 0
                GridBagConstraints gridConstraints8 = new GridBagConstraints();
                gridConstraints8.gridx = 0;
                gridConstraints8.gridy = 2;
                gridConstraints8.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints8.anchor = GridBagConstraints.WEST;
                gridConstraints8.insets = new Insets(0, 0, 4, 4);
                getPanelRechts().add(getSteuerwertLabel(), gridConstraints8);
            }

            {
                //row 2 mit gridx == 1
                GridBagConstraints gridConstraints9 = new GridBagConstraints();
                gridConstraints9.gridx = 1;
                gridConstraints9.gridy = 2;
                gridConstraints9.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints9.anchor = GridBagConstraints.WEST;
                // weightx 1.0 on the value fields in column 1 puts spare width into the fields
                // rather than into the labels or the currency suffixes.
                gridConstraints9.weightx = 1.0;
                gridConstraints9.insets = new Insets(0, 0, 4, 0);
                getPanelRechts().add(getSteuerwertField(), gridConstraints9);
            }

            {
                //row 3 mit gridx == 0
                GridBagConstraints gridConstraints11 = new GridBagConstraints();
                gridConstraints11.gridx = 0;
                gridConstraints11.gridy = 3;
                gridConstraints11.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints11.anchor = GridBagConstraints.WEST;
                gridConstraints11.insets = new Insets(0, 0, 4, 4);
                getPanelRechts().add(getBruttoertragLabel(), gridConstraints11);
            }

            {
                //row 3 mit gridx == 1
                GridBagConstraints gridConstraints12 = new GridBagConstraints();
                gridConstraints12.gridx = 1;
                gridConstraints12.gridy = 3;
                gridConstraints12.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints12.anchor = GridBagConstraints.WEST;
                gridConstraints12.weightx = 1.0;
                gridConstraints12.insets = new Insets(0, 0, 4, 0);
                getPanelRechts().add(getBruttoertragField(), gridConstraints12);
            }

            {
                //row 3 mit gridx == 2
                GridBagConstraints gridConstraints13 = new GridBagConstraints();
                gridConstraints13.gridx = 2;
                gridConstraints13.gridy = 3;
                gridConstraints13.insets = new Insets(0, 4, 4, 0);
                getPanelRechts().add(getChfLabel(), gridConstraints13);
            }

            {
                //row 4 mit gridx == 0
                GridBagConstraints gridConstraints14 = new GridBagConstraints();
                gridConstraints14.gridx = 0;
                gridConstraints14.gridy = 4;
                gridConstraints14.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints14.anchor = GridBagConstraints.WEST;
                // No bottom inset here, unlike the rows above, since this is the last row of the
                // panel.
                gridConstraints14.insets = new Insets(0, 0, 0, 4);
                getPanelRechts().add(getVerrechnungPanel(), gridConstraints14);
            }

            {
                //row 4 mit gridx == 1
                GridBagConstraints gridConstraints8 = new GridBagConstraints();
                gridConstraints8.gridx = 1;
                gridConstraints8.gridy = 4;
                // Spans columns 1 and 2, so the radio buttons can use the width under both the
                // value field and the CHF column.
                gridConstraints8.gridwidth = 2;
                gridConstraints8.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints8.anchor = GridBagConstraints.NORTHWEST;
                gridConstraints8.weightx = 1.0;
                gridConstraints8.insets = new Insets(2, 0, 0, 0);
                getPanelRechts().add(getVerrechnungsRadioButtons(), gridConstraints8);
            }

            {
                //row 0              
                GridBagConstraints gridConstraints7 = new GridBagConstraints();
                gridConstraints7.gridx = 0;
                gridConstraints7.gridy = 0;
                gridConstraints7.gridwidth = 3;
                gridConstraints7.fill = GridBagConstraints.BOTH;
                gridConstraints7.weightx = 1.0;
                gridConstraints7.weighty = 1.0;
                gridConstraints7.insets = new Insets(0, 0, 6, 0);
                // Only row 0 carries weighty, so panelObenRechts takes all extra height of
                // panelRechts and passes it on to its own filler row.
                getPanelRechts().add(getPanelObenRechts(), gridConstraints7);
            }
        }
        return panelRechts;
    }

    /**
     * Empty panel with no layout manager, used only to soak up spare space in row 4 of
     * panelObenRechts.
     */
    private JPanel getRechtsFuellPanel() {
        if (rechtsFuellPanel == null) {
            rechtsFuellPanel = new JPanel();
            rechtsFuellPanel.setName("RechtsFuellPanel");
            rechtsFuellPanel.setLayout(null);
        }
        return rechtsFuellPanel;
    }

    /**
     * Whole-number tax value for model id "TaxableCHF"; it is not editable, so the user cannot
     * type into it. Its checks change in valueChanged.
     */
    private IFIntegerField getSteuerwertField() {
        if (steuerwertField == null) {
            steuerwertField = new IFIntegerField();
            steuerwertField.setName("SteuerwertField");
            steuerwertField.setEditable(false);
            steuerwertField.setUpdateMode(3);
            steuerwertField.setModelId("TaxableCHF");
            steuerwertField.setColumns(8);
		}
        return steuerwertField;
    }

    private IFLabel getSteuerwertLabel() {
        if (steuerwertLabel == null) {
            steuerwertLabel = new IFLabel();
            steuerwertLabel.setName("SteuerwertLabel");
            steuerwertLabel.setText("Steuerwert");
        }
        return steuerwertLabel;
    }

    /**
     * First half of a label split over two lines by createVerrechnungLayout; getVerrechnungsLabel2
     * supplies the second half.
     */
    private IFLabel getVerrechnungsLabel1() {
        if (verrechnungsLabel1 == null) {
            verrechnungsLabel1 = new IFLabel();
            verrechnungsLabel1.setName("Verrechnungslabel1");
            verrechnungsLabel1.setText("Verrechnungs-");
        }
        return verrechnungsLabel1;
    }

    private IFLabel getVerrechnungsLabel2() {
        if (verrechnungsLabel2 == null) {
            verrechnungsLabel2 = new IFLabel();
            verrechnungsLabel2.setName("Verrechnungslabel2");
            verrechnungsLabel2.setText("steuerabzug");
        }
        return verrechnungsLabel2;
    }

    /**
     * Groups the two buttons under model id "Rubrik" with selection mode 1; the panel gets its own
     * GridBagLayout so the buttons sit side by side in one row.
     */
    private IFRadioPanel getVerrechnungsRadioButtons() {
        if (verrechnungsRadioButtons == null) {
            verrechnungsRadioButtons = new IFRadioPanel();
            verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
            verrechnungsRadioButtons.setSelectionMode(1);
            verrechnungsRadioButtons.setLayout(new GridBagLayout());
            verrechnungsRadioButtons.setUpdateMode(3);
            verrechnungsRadioButtons.setModelId("Rubrik");

            //nein
            GridBagConstraints gridConstraints9 = new GridBagConstraints();
            gridConstraints9.gridx = 0;
            gridConstraints9.gridy = 0;
            gridConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridConstraints9.insets = new Insets(0, 4, 0, 0);

            //ja	
            GridBagConstraints gridConstraints16 = new GridBagConstraints();
            gridConstraints16.gridx = 1;
            gridConstraints16.gridy = 0;
            gridConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridConstraints16.weightx = 1.0;
            gridConstraints16.insets = new Insets(0, 4, 0, 0);

            // Calling the getter again inside its own null check is safe: the field is already
            // assigned, so it returns the same panel.
            this.getVerrechnungsRadioButtons().add(getNeinRadioButton(), gridConstraints9);
            this.getVerrechnungsRadioButtons().add(getJaRadioButton(), gridConstraints16);
        }
        return verrechnungsRadioButtons;
    }

    /**
     * Rate input for model id "Interest" with minimum and maximum fraction digits both set to 4,
     * and left-aligned text.
     */
    private IFFloatField getZinssatzField() {
        if (zinssatzField == null) {
            zinssatzField = new IFFloatField();
            zinssatzField.setName("ZinssatzField");
            zinssatzField.setMinFractionDigits(4);
            zinssatzField.setMaxFractionDigits(4);
            zinssatzField.setModelId("Interest");
            zinssatzField.setUpdateMode(3);
            zinssatzField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return zinssatzField;
    }

    private JLabel getZinssatzLabel() {
        if (zinssatzLabel == null) {
            zinssatzLabel = new JLabel();
            zinssatzLabel.setName("ZinssatzLabel");
            zinssatzLabel.setText("Zinssatz");
        }
        return zinssatzLabel;
    }

    /**
     * Rate block inside panelLinks: label across both columns in row 0, then rate field and
     * placeholder side by side in row 1.
     */
    private JPanel getZwischenPanelLinks() {
        if (zwischenPanelLinks == null) {
            zwischenPanelLinks = new JPanel();
            zwischenPanelLinks.setName("ZwischenPanelLinks");
            zwischenPanelLinks.setLayout(new GridBagLayout());
            {
                //row 0
                GridBagConstraints gridConstraints15 = new GridBagConstraints();
                gridConstraints15.gridx = 0;
                gridConstraints15.gridy = 0;
                gridConstraints15.gridwidth = 2;
                gridConstraints15.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints15.anchor = GridBagConstraints.WEST;
                gridConstraints15.weightx = 1.0;
                gridConstraints15.insets = new Insets(0, 0, 1, 0);
                getZwischenPanelLinks().add(getZinssatzLabel(), gridConstraints15);
            }
            {
                //row 1 mit gridx == 0
                GridBagConstraints gridConstraints16 = new GridBagConstraints();
                gridConstraints16.gridx = 0;
                gridConstraints16.gridy = 1;
                gridConstraints16.fill = GridBagConstraints.HORIZONTAL;
                gridConstraints16.anchor = GridBagConstraints.NORTHWEST;
                gridConstraints16.weightx = 1.0;
                gridConstraints16.insets = new Insets(0, 0, 0, 4);
                // Column 0 (rate field) and column 1 (placeholder) both have weightx 1.0, so spare
                // width is split evenly: 80 extra pixels give 40 to each.
                getZwischenPanelLinks().add(getZinssatzField(), gridConstraints16);
            }
            {
                //row 1 mit gridx == 1
                GridBagConstraints gridConstraints17 = new GridBagConstraints();
                gridConstraints17.gridx = 1;
                gridConstraints17.gridy = 1;
                gridConstraints17.fill = GridBagConstraints.BOTH;
                gridConstraints17.weightx = 1.0;
                gridConstraints17.weighty = 1.0;
                // Only the placeholder carries weighty, so extra height of this block goes to row
                // 1 and the label stays at its preferred height.
                getZwischenPanelLinks().add(getZinssatzPlaceholder(), gridConstraints17);
            }
        }
        return zwischenPanelLinks;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // Builds both columns through their getters, which creates every component, then sets
        // values that depend on components already existing.
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(573, 314);
        {
            //column 1
            GridBagConstraints gridConstraints17 = new GridBagConstraints();
            gridConstraints17.gridx = 1;
            gridConstraints17.gridy = 0;
            // panelRechts spans 7 rows of the outer grid while panelLinks sits in row 0 alone;
            // both have weightx 1.0, so extra width is shared evenly between the columns.
            gridConstraints17.gridheight = 7;
            gridConstraints17.fill = GridBagConstraints.BOTH;
            gridConstraints17.weightx = 1.0;
            gridConstraints17.weighty = 1.0;
            // The 12 px left inset is the only gap between the left and right columns.
            gridConstraints17.insets = new Insets(0, 12, 0, 0);
            this.add(getPanelRechts(), gridConstraints17);
        }
        {
            //column 0
            GridBagConstraints gridConstraints18 = new GridBagConstraints();
            gridConstraints18.gridx = 0;
            gridConstraints18.gridy = 0;
            gridConstraints18.fill = GridBagConstraints.BOTH;
            gridConstraints18.weightx = 1.0;
            gridConstraints18.weighty = 1.0;
            this.add(getPanelLinks(), gridConstraints18);
        }

        // Reads the fields directly, which only works because getPanelRechts above already created
        // them; moving these lines before the layout code would throw a NullPointerException.
        // Double.NaN differs from every number, including 0, so it cannot coincide with any
        // entered amount.
        steuerwertField.setEmptyValue(Double.NaN);
        bruttoertragField.setEmptyValue(Double.NaN);
        // Added after the layout so the combo already exists in panelObenRechts; this order fixes
        // indexes 0 to 2 for the three item texts.
        getNennwertCombo().addItem(nennwertItem);
        getNennwertCombo().addItem(stueckzahlItem);
        getNennwertCombo().addItem(saldoItem);
    }

/**
 * Registers the panel on the model's ValorKind element, then calls valueChanged at once so the
 * checks match the current kind without waiting for a change; passing null is fine because
 * valueChanged never reads its event.
 */
public void onModelChanged() {
				getModel().findElement("ValorKind").addValueChangedListener(this);
				valueChanged(null);
}


/**
 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged
 */
public void valueChanged(ValueChangedEvent e ) {
						// "OP".equals(...) cannot fail on a missing value: if ValorKind is null
						// the test is false and the else branch installs the checkers.
						if("OP".equals( getModel().getValue("ValorKind"))){
									// Casting null to IFInputVerifier fixes which setInputVerifier
									// signature receives it; for kind OP both value fields have
									// their input verifier cleared.
									getSteuerwertField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
									getBruttoertragField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
						} else {
									// Every kind other than OP, including a null kind, gets
									// bigLimitChecker on the tax value and smallLimitChecker on
									// the gross return, both static fields of WVNotToSmallChecker
									// shared by all instances.
									getSteuerwertField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
									getBruttoertragField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
						}
}


    /**
     * This method initializes unitTypeLabel	
     */
    private WVUnitTypeLabel getUnitTypeLabel() {
        // Created without a name or text; placed at column 3 of row 2 in panelObenRechts, to the
        // right of the price field.
        if (unitTypeLabel == null) {
            unitTypeLabel = new WVUnitTypeLabel();
        }
        return unitTypeLabel;
    }

    /**
     * This method initializes mutationsButton	
     */
    private WVZoomCommandButton getMutationsButton() {
        if (mutationsButton == null) {
            mutationsButton = new WVZoomCommandButton();
            // A listener can tell this button apart by the action command MUTATIONS; VK_UNDEFINED
            // leaves it with no mnemonic key.
            mutationsButton.setActionCommand("MUTATIONS");
            mutationsButton.setMnemonic(KeyEvent.VK_UNDEFINED);
        }
        return mutationsButton;
    }

	/**
	 * method to retrieve the text of the label near the end date field
	 */
	public String getEndLabelText() {
		// Returns the text set in getEndeLabel; the getter also builds the label if called before
		// initialize has done so.
		return getEndeLabel().getText();
	}

	/**
	 * focus end date field
	 */
	public void focusEndField() {
		// Moves focus straight to the end date field built in getEndeField, the right cell of
		// datePanel.
		getEndeField().grabFocus();
	}
}
