/*
 * Builds the manual entry panel for a security: quantity, price per unit, exchange rate, tax
 * value, gross return, flat percentage, DA-1 and R-US withholding amounts, purchase and sale
 * dates, full title, valor number and country. Each constructor calls initialize, which assembles
 * a right and a left column through lazily created getters and binds each input field to a model
 * element by its model id. Once a model is attached, afterModelSet subscribes this panel to the
 * IsKurslistenValor, Nation and BehaltUSA elements, fills the country combo from a resource bundle
 * and applies the current nation. Later nation changes flow through valueChanged into
 * updateNation, which shows the R-US withholding row only for US and defaults the flat percentage
 * to 15. validateRequiredFields checks the entered values and reports every problem in one
 * message.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.QuickSortVector;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2008.dialogs.wertschriften.darus.LaenderKuerzelInfo;
import com.calbetra.steuersznp2008.dialogs.wertschriften.darus.SteuerrueckbehaltUSAInfo;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Acts as a ValueChangedListener on model elements and, through initialize, as the action listener
 * of the two info buttons; executeCommand handles their commands and passes every other command to
 * IFPanel.
 */
@SuppressWarnings("serial")
public class WVManuellSubDARUS extends com.calbetra.swing.IFPanel implements
        WVManuellSubIfc, ValueChangedListener {

    /**
     * Component fields start null and are filled on the first call of their getter; later calls
     * return the same instance, so each panel getter adds its children only once.
     */
    private IFDateField ivjAnfangField = null;

    private IFIntegerField ivjBruttoertragField = null;

    private IFLabel ivjBruttoertragLabel = null;

    private IFTextArea ivjDetailsField = null;

    private JLabel ivjDetailsLabel = null;

    private IFDateField ivjEndeField = null;

    private JLabel ivjAnfangLabel = null;

    private JLabel ivjEndeLabel = null;

    private JPanel ivjDatumLabelsPanel = null;

    private JScrollPane ivjDetailsScrollPane = null;

    private IFIntegerField ivjSteuerwertField = null;

    private IFLabel ivjSteuerwertLabel = null;

    private IFRadioPanel ivjVerrechnungsRadioButtons = null;

    private JPanel ivjZwischenPanelLinks = null;

    private JPanel ivjPanelRechts = null;

    private JPanel ivjPanelObenRechts = null;

    private JPanel ivjPanelLinks = null;

    private JPanel ivjRechtsFuellPanel = null;

    private JLabel ivjStkLabel = null;

    private IFFloatField ivjKurswertField = null;

    private IFLabel ivjKurswertLabel = null;

    private IFFloatField ivjNennwertField = null;

    private IFLabel ivjNennwertLabel = null;

    private JPanel ivjDatumFieldsPanel = null;
    private JPanel ivjCardPanel = null;

    private JLabel ivjChfLabel2 = null;
    private JLabel ivjChfLabel = null;

    private IFFloatField ivjFremdwaehrungskursField = null;
    private IFLabel ivjFremdwaehrungskursLabel = null;

    private WVZoomCommandButton ivjDividendsButton = null;
    private WVZoomCommandButton ivjMutationsButton = null;
    private JPanel ivjValorPanel = null;
    private IFTextField ivjNummerField = null;
    private CommandButton ivjErweiterteSucheButton = null;
    /**
     * valorLabel and the country labels below have no getter of their own; they are created inside
     * getValorPanel and getStaatPanel and stay null until those methods run.
     */
    private JLabel valorLabel = null;
    private IFPanel staatPanel = null;
    private IFLabel staatLabel = null;
    private IFInfoButton ivjInfoStaatButton = null;
    private IFInfoButton ivjInfoSteuerUsaButton = null;
    private IFLabel ivjStaatsKuerzelLabel = null;
    private IFLabel ivjSteuerrueckbehaltUsaLabel = null;
    private IFComboBox ivjNationCombo = null;
    /**
     * da1NichtLabel, rusRueckbehaltLabel, chfLabel3, chfLabel4, prozentsatzLabel and prozentLabel
     * are created inside getPanelRechts; updateNation and validateRequiredFields use
     * rusRueckbehaltLabel and chfLabel3 directly, so they depend on initialize having built the
     * right column first.
     */
    private IFLabel da1NichtLabel = null;
    private IFIntegerField da1Rueck = null;
    private IFLabel rusRueckbehaltLabel = null;
    private IFIntegerField rusRueck = null;
    private IFIntegerField ivjPauschalProzenteField = null;
    private JLabel chfLabel3 = null;
    private JLabel chfLabel4 = null;
    private IFLabel prozentsatzLabel = null;
    private JLabel prozentLabel = null;

    /**
     * Static, so the country bundle is loaded by the first panel that receives a model and is then
     * shared by all instances; nothing here reloads it.
     */
    private static ResourceBundle kuerzelBundle;

    /**
     * Each constructor runs initialize after the superclass constructor, so the layout passed to
     * the other constructors is replaced by the GridBagLayout that initialize sets.
     */
    public WVManuellSubDARUS() {
        super();
        initialize();
    }

    public WVManuellSubDARUS(LayoutManager layout) {
        super(layout);
        initialize();
    }

    public WVManuellSubDARUS(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * Checks the mandatory fields and, for the US, the R-US withholding
     * against 15% of the gross return; shows a message listing all problems.
     */
    public boolean validateRequiredFields() {
        // Every check runs even after an earlier one fails, so the message collects all problems
        // at once; ok only records whether any check failed.
        boolean ok = true;
        String msg = "F\u00fcr diese Verm\u00f6gensart sind noch folgende Korrekturen notwendig:";

        // Only a null value counts as missing here; a quantity of zero passes this check.
        if (getNennwertField().getValue() == null) {
            ok = false;
            msg += "\n- " + getNennwertLabel().getText()
                    + " ist obligatorisch und nicht ausgef\u00fcllt.";
        }
        // The title check also tests only for null, so the outcome for blank text depends on what
        // IFTextArea returns for it.
        if (getDetailsField().getValue() == null) {
            ok = false;
            msg += "\n- " + getDetailsLabel().getText()
                    + " ist obligatorisch und nicht ausgef\u00fcllt.";
        }
        // The R-US check applies only when the model's Nation value equals "US" exactly; any other
        // value, including null, skips it.
        if ("US".equals(getModel().getValue("Nation"))) {
            // Example: a gross return of 1000 gives a limit of 150, so an R-US withholding of 150
            // passes and 151 fails; both sides are compared as float values.
            Number rueckbehaltMax = NumberMath.multiply((Number) getBruttoertragField()
                            .getValue(), new Float(0.15));
            // When multiply yields null, no limit exists and the R-US check is skipped.
            if (rueckbehaltMax != null) {
                Number rueckbehalt = (Number) getRusRueck().getValue();
                // An empty withholding field passes; only a value strictly above the limit fails.
                if ((rueckbehalt != null)
                        && (rueckbehalt.floatValue() > (rueckbehaltMax)
                                .floatValue())) {
                    ok = false;
                    // Reads the label text straight from the rusRueckbehaltLabel field, which
                    // getPanelRechts has set during initialize.
                    msg += "\n- " + rusRueckbehaltLabel.getText()
                            + "\nDieser Wert darf maximal 15% vom Bruttoertrag betragen.";
                }
            }
        }
        // The alert appears only on failure and lists every collected item under the heading
        // sentence; on success nothing is shown and true is returned.
        if (!ok) {
            Alert.showInfo(getParentDialog(), msg);
        }
        return ok;
    }

    /**
     * Purchase date, bound to model id "Buy"; it sits in the first cell of getDatumFieldsPanel,
     * under the "Kaufdatum" label.
     */
    private IFDateField getAnfangField() {
        if (ivjAnfangField == null) {
            ivjAnfangField = new IFDateField();
            ivjAnfangField.setName("AnfangField");
            ivjAnfangField.setUpdateMode(3);
            ivjAnfangField.setModelId("Buy");
        }
        return ivjAnfangField;
    }

    private JLabel getAnfangLabel() {
        if (ivjAnfangLabel == null) {
            ivjAnfangLabel = new JLabel();
            ivjAnfangLabel.setName("AnfangLabel");
            ivjAnfangLabel.setText("Kaufdatum");
        }
        return ivjAnfangLabel;
    }

    /**
     * Gross return in CHF as a whole number, model id "ReturnCHF"; its value is the base of the
     * 15% R-US limit in validateRequiredFields, and initialize attaches the hundred limit checker
     * to it.
     */
    private IFIntegerField getBruttoertragField() {
        if (ivjBruttoertragField == null) {
            ivjBruttoertragField = new IFIntegerField();
            ivjBruttoertragField.setName("BruttoertragField");
            ivjBruttoertragField.setColumns(8);
            ivjBruttoertragField.setModelId("ReturnCHF");
            ivjBruttoertragField
                    .setUpdateMode(3);
        }
        return ivjBruttoertragField;
    }

    private IFLabel getBruttoertragLabel() {
        if (ivjBruttoertragLabel == null) {
            ivjBruttoertragLabel = new IFLabel();
            ivjBruttoertragLabel.setName("BruttoertragLabel");
            ivjBruttoertragLabel.setText("Bruttoertr\u00e4ge");
        }
        return ivjBruttoertragLabel;
    }

    /**
     * Full title text, model id "ValorInfo", one of the two mandatory fields; word wrapping keeps
     * long titles inside the 30 columns, which matches the scroll pane that never shows a
     * horizontal bar.
     */
    private IFTextArea getDetailsField() {
        if (ivjDetailsField == null) {
            ivjDetailsField = new IFTextArea();
            ivjDetailsField.setName("DetailsField");
            ivjDetailsField.setLineWrap(true);
            ivjDetailsField.setWrapStyleWord(true);
            ivjDetailsField.setColumns(30);
            ivjDetailsField.setTabTraversal(true);
            ivjDetailsField.setRows(2);
            ivjDetailsField.setModelId("ValorInfo");
            ivjDetailsField.setUpdateMode(3);
            ivjDetailsField.setBounds(0, 0, 160, 120);
        }
        return ivjDetailsField;
    }

    private JLabel getDetailsLabel() {
        if (ivjDetailsLabel == null) {
            ivjDetailsLabel = new JLabel();
            ivjDetailsLabel.setName("DetailsLabel");
            ivjDetailsLabel.setText("Vollst\u00e4ndiger Titelname");
        }
        return ivjDetailsLabel;
    }

    /**
     * Sale date, model id "Sell"; the second cell of getDatumFieldsPanel, under the
     * "Verkaufsdatum" label.
     */
    private IFDateField getEndeField() {
        if (ivjEndeField == null) {
            ivjEndeField = new IFDateField();
            ivjEndeField.setName("EndeField");
            ivjEndeField.setUpdateMode(3);
            ivjEndeField.setModelId("Sell");
        }
        return ivjEndeField;
    }

    private JLabel getEndeLabel() {
        if (ivjEndeLabel == null) {
            ivjEndeLabel = new JLabel();
            ivjEndeLabel.setName("EndeLabel");
            ivjEndeLabel.setText("Verkaufsdatum");
        }
        return ivjEndeLabel;
    }

    /**
     * Exchange rate with up to six fraction digits, model id "ConversionFactor", shown in row 3 of
     * the upper right panel.
     */
    private IFFloatField getFremdwaehrungskursField() {
        if (ivjFremdwaehrungskursField == null) {
            ivjFremdwaehrungskursField = new IFFloatField();
            ivjFremdwaehrungskursField.setName("FremdwaehrungskursField");
            ivjFremdwaehrungskursField.setMaxFractionDigits(6);
            ivjFremdwaehrungskursField.setModelId("ConversionFactor");
            ivjFremdwaehrungskursField
                    .setUpdateMode(3);
            ivjFremdwaehrungskursField.setColumns(8);
        }
        return ivjFremdwaehrungskursField;
    }

    private IFLabel getFremdwaehrungskursLabel() {
        if (ivjFremdwaehrungskursLabel == null) {
            ivjFremdwaehrungskursLabel = new IFLabel();
            ivjFremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
            ivjFremdwaehrungskursLabel.setText("Fremdw\u00e4hrungskurs");
        }
        return ivjFremdwaehrungskursLabel;
    }

    /**
     * CHF unit next to the gross return field, in column 3 of row 3 of the right column.
     */
    private JLabel getChfLabel() {
        if (ivjChfLabel == null) {
            ivjChfLabel = new JLabel();
            ivjChfLabel.setName("JLabel");
            ivjChfLabel.setText("CHF");
        }
        return ivjChfLabel;
    }

    /**
     * "Stk" unit for the quantity field, in column 3 of row 1 of the upper right panel.
     */
    private JLabel getStkLabel() {
        if (ivjStkLabel == null) {
            ivjStkLabel = new JLabel();
            ivjStkLabel.setName("JLabel2");
            ivjStkLabel.setText("Stk");
        }
        return ivjStkLabel;
    }

    /**
     * CHF unit next to the tax value field, in column 3 of row 2 of the right column.
     */
    private JLabel getChfLabel2() {
        if (ivjChfLabel2 == null) {
            ivjChfLabel2 = new JLabel();
            ivjChfLabel2.setName("JLabel5");
            ivjChfLabel2.setText("CHF");
        }
        return ivjChfLabel2;
    }

    /**
     * Both date panels use a one row, two column GridLayout with a gap of 4, so each label sits
     * exactly above its date field; the field is assigned before getDatumLabelsPanel() is called
     * again inside the block, which keeps that call from starting a second build.
     */
    private JPanel getDatumLabelsPanel() {
        if (ivjDatumLabelsPanel == null) {
            ivjDatumLabelsPanel = new JPanel();
            ivjDatumLabelsPanel.setName("JPanel");
            ivjDatumLabelsPanel.setLayout(getDatumLabelsLayout());
            getDatumLabelsPanel().add(getAnfangLabel(),
                    getAnfangLabel().getName());
            getDatumLabelsPanel().add(getEndeLabel(), getEndeLabel().getName());
        }
        return ivjDatumLabelsPanel;
    }

    /**
     * Adds the purchase date before the sale date, the same order as the labels, so the two
     * columns line up.
     */
    private JPanel getDatumFieldsPanel() {
        if (ivjDatumFieldsPanel == null) {
            ivjDatumFieldsPanel = new JPanel();
            ivjDatumFieldsPanel.setName("JPanel2");
            ivjDatumFieldsPanel.setLayout(getDatumFieldsLayout());
            getDatumFieldsPanel().add(getAnfangField(),
                    getAnfangField().getName());
            getDatumFieldsPanel().add(getEndeField(), getEndeField().getName());
        }
        return ivjDatumFieldsPanel;
    }

    /**
     * Returns a new layout on each call; GridLayout(1, 2) gives two cells of equal width.
     */
    private GridLayout getDatumFieldsLayout() {
        GridLayout layout = null;
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }

    /**
     * No components are added here; the panel only fills the cell left of the radio buttons in row
     * 8 of the right column.
     */
    private JPanel getCardPanel() {
        if (ivjCardPanel == null) {
            ivjCardPanel = new JPanel();
            ivjCardPanel.setName("JPanel3");
            ivjCardPanel.setLayout(getCardLayout());
        }
        return ivjCardPanel;
    }

    /**
     * Rows are set to 2 while columns stay at the default 0, so the column count follows from how
     * many components the panel holds.
     */
    private GridLayout getCardLayout() {
        GridLayout layout = null;
        layout = new GridLayout();
        layout.setRows(2);
        return layout;
    }

    private GridLayout getDatumLabelsLayout() {
        GridLayout layout = null;
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }

    /**
     * Wraps the title area; horizontal scrolling is turned off while the vertical bar keeps its
     * default policy.
     */
    private JScrollPane getDetailsScrollPane() {
        if (ivjDetailsScrollPane == null) {
            ivjDetailsScrollPane = new JScrollPane();
            ivjDetailsScrollPane.setName("JScrollPane1");
            ivjDetailsScrollPane
                    .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return ivjDetailsScrollPane;
    }

    /**
     * Price per unit with up to three fraction digits, model id "UnitTaxable".
     */
    private IFFloatField getKurswertField() {
        if (ivjKurswertField == null) {
            ivjKurswertField = new IFFloatField();
            ivjKurswertField.setName("KurswertField");
            ivjKurswertField.setColumns(8);
            ivjKurswertField.setModelId("UnitTaxable");
            ivjKurswertField.setUpdateMode(3);
            ivjKurswertField.setMaxFractionDigits(3);
        }
        return ivjKurswertField;
    }

    private IFLabel getKurswertLabel() {
        if (ivjKurswertLabel == null) {
            ivjKurswertLabel = new IFLabel();
            ivjKurswertLabel.setName("KurswertLabel");
            ivjKurswertLabel.setText("Kurswert je Stk");
        }
        return ivjKurswertLabel;
    }

    /**
     * Quantity, model id "Amount", mandatory in validateRequiredFields; zero to four fraction
     * digits lets a whole count such as 100 show without decimals while a count such as 2.5 keeps
     * its fraction.
     */
    private IFFloatField getNennwertField() {
        if (ivjNennwertField == null) {
            ivjNennwertField = new IFFloatField();
            ivjNennwertField.setName("NennwertField");
            ivjNennwertField.setModelId("Amount");
            ivjNennwertField.setUpdateMode(3);
            ivjNennwertField.setMaxFractionDigits(4);
            ivjNennwertField.setMinFractionDigits(0);
            ivjNennwertField.setColumns(8);
        }
        return ivjNennwertField;
    }

    private IFLabel getNennwertLabel() {
        if (ivjNennwertLabel == null) {
            ivjNennwertLabel = new IFLabel();
            ivjNennwertLabel.setName("NennwertLabel");
            ivjNennwertLabel.setText("St\u00fcckzahl");
        }
        return ivjNennwertLabel;
    }

    /**
     * Builds the left column top down: valor panel in row 0, date labels in row 2, date fields in
     * row 3, an empty spacer in row 4, title label in row 5, title scroll pane in row 6 and the
     * country panel in row 7. The spacer and the scroll pane both get weighty 2, so spare height
     * is split equally between them.
     */
    private JPanel getPanelLinks() {
        if (ivjPanelLinks == null) {
            // constraintsvalorPanel places the country panel in row 7 and constraintsPanelLinks
            // places the valor panel in row 0; see the two adds at the end of the block.
            GridBagConstraints constraintsvalorPanel = new GridBagConstraints();
            constraintsvalorPanel.gridx = 1;
            constraintsvalorPanel.fill = GridBagConstraints.BOTH;
            constraintsvalorPanel.anchor = GridBagConstraints.WEST;
            constraintsvalorPanel.gridy = 7;
            GridBagConstraints constraintsPanelLinks = new GridBagConstraints();
            constraintsPanelLinks.gridx = 1;
            constraintsPanelLinks.weightx = 1.0D;
            constraintsPanelLinks.fill = GridBagConstraints.HORIZONTAL;
            constraintsPanelLinks.gridy = 0;

            // Assigned before the getPanelLinks() calls below, so those calls return this instance
            // instead of starting another build.
            ivjPanelLinks = new JPanel();
            ivjPanelLinks.setName("PanelLinks");
            ivjPanelLinks.setLayout(new GridBagLayout());
            GridBagConstraints constraintsZwischenPanelLinks = new GridBagConstraints();
            constraintsZwischenPanelLinks.gridx = 0;
            constraintsZwischenPanelLinks.gridy = 4;
            constraintsZwischenPanelLinks.gridwidth = 2;
            constraintsZwischenPanelLinks.fill = GridBagConstraints.BOTH;
            constraintsZwischenPanelLinks.weighty = 2.0D;
            constraintsZwischenPanelLinks.insets = new java.awt.Insets(0, 0, 3,
                    0);
            getPanelLinks().add(getZwischenPanelLinks(),
                    constraintsZwischenPanelLinks);

            GridBagConstraints constraintsDetailsLabel = new GridBagConstraints();
            constraintsDetailsLabel.gridx = 1;
            constraintsDetailsLabel.gridy = 5;
            constraintsDetailsLabel.gridwidth = 2;
            constraintsDetailsLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsDetailsLabel.weightx = 1.0D;
            constraintsDetailsLabel.insets = new java.awt.Insets(0, 0, 1, 0);
            GridBagConstraints constraintsDetailsScrollPane = new GridBagConstraints();
            constraintsDetailsScrollPane.gridx = 0;
            constraintsDetailsScrollPane.gridy = 6;
            constraintsDetailsScrollPane.gridwidth = 2;
            constraintsDetailsScrollPane.fill = GridBagConstraints.BOTH;
            constraintsDetailsScrollPane.weighty = 2.0D;
            ivjPanelLinks.add(getDetailsLabel(), constraintsDetailsLabel);
            getPanelLinks().add(getDetailsScrollPane(),
                    constraintsDetailsScrollPane);
            GridBagConstraints constraintsDatumFieldsPanel = new GridBagConstraints();
            constraintsDatumFieldsPanel.gridx = 0;
            constraintsDatumFieldsPanel.gridy = 3;
            constraintsDatumFieldsPanel.gridwidth = 2;
            constraintsDatumFieldsPanel.fill = GridBagConstraints.BOTH;
            constraintsDatumFieldsPanel.weightx = 1.0D;
            constraintsDatumFieldsPanel.insets = new Insets(0, 0, 3, 0);
            getPanelLinks().add(getDatumFieldsPanel(),
                    constraintsDatumFieldsPanel);
            GridBagConstraints constraintsDatumLabelsPanel = new GridBagConstraints();
            constraintsDatumLabelsPanel.gridx = 1;
            constraintsDatumLabelsPanel.gridy = 2;
            constraintsDatumLabelsPanel.gridwidth = 2;
            constraintsDatumLabelsPanel.fill = GridBagConstraints.BOTH;
            constraintsDatumLabelsPanel.weightx = 1.0D;
            constraintsDatumLabelsPanel.insets = new java.awt.Insets(3, 0, 1, 0);
            getPanelLinks().add(getDatumLabelsPanel(),
                    constraintsDatumLabelsPanel);
            // Added last, yet GridBagLayout places components by gridy, so these two end up at the
            // top and the bottom of the column.
            ivjPanelLinks.add(getValorPanel(), constraintsPanelLinks);
            ivjPanelLinks.add(getStaatPanel(), constraintsvalorPanel);
        }
        return ivjPanelLinks;
    }

    /**
     * Upper part of the right column: quantity label, mutations button, quantity field and "Stk"
     * unit in row 1; price label and field in row 2; exchange rate label and field in row 3; an
     * empty filler in row 4 whose weightx and weighty of 1 take the spare space and push the rows
     * above to the top.
     */
    private JPanel getPanelObenRechts() {
        if (ivjPanelObenRechts == null) {
            GridBagConstraints constraintspauschalProzenteLabel = new GridBagConstraints();
            constraintspauschalProzenteLabel.gridx = 1;
            constraintspauschalProzenteLabel.insets = new Insets(0, 0, 4, 4);
            constraintspauschalProzenteLabel.anchor = GridBagConstraints.EAST;
            constraintspauschalProzenteLabel.gridy = 1;
            GridBagConstraints constraintsMutationsButton = new GridBagConstraints();
            constraintsMutationsButton.gridx = 1;
            constraintsMutationsButton.anchor = GridBagConstraints.EAST;
            constraintsMutationsButton.insets = new Insets(0, 0, 4, 4);
            constraintsMutationsButton.gridy = 1;
            // Assigned before the nested getPanelObenRechts() calls, so they add to this panel
            // rather than building a new one.
            ivjPanelObenRechts = new JPanel();
            ivjPanelObenRechts.setName("PanelObenRechts");
            ivjPanelObenRechts.setLayout(new GridBagLayout());

            GridBagConstraints constraintsStkLabel = new GridBagConstraints();
            constraintsStkLabel.gridx = 0;
            constraintsStkLabel.gridy = 1;
            constraintsStkLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsStkLabel.anchor = GridBagConstraints.WEST;
            constraintsStkLabel.insets = new Insets(0, 0, 4, 4);
            getPanelObenRechts().add(getNennwertLabel(), constraintsStkLabel);
            GridBagConstraints constraintsKurswertJeStkLabel = new GridBagConstraints();
            constraintsKurswertJeStkLabel.gridx = 0;
            constraintsKurswertJeStkLabel.gridy = 2;
            constraintsKurswertJeStkLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsKurswertJeStkLabel.gridwidth = 2;
            constraintsKurswertJeStkLabel.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints constraintsNennField = new GridBagConstraints();
            constraintsNennField.gridx = 2;
            constraintsNennField.gridy = 1;
            constraintsNennField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNennField.anchor = GridBagConstraints.WEST;
            constraintsNennField.weightx = 1.0D;
            constraintsNennField.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints constraintsKurswertJeStkField = new GridBagConstraints();
            constraintsKurswertJeStkField.gridx = 2;
            constraintsKurswertJeStkField.gridy = 2;
            constraintsKurswertJeStkField.fill = GridBagConstraints.HORIZONTAL;
            constraintsKurswertJeStkField.weightx = 1.0D;
            constraintsKurswertJeStkField.insets = new Insets(0, 0, 4, 0);
            getPanelObenRechts().add(getKurswertLabel(),
                    constraintsKurswertJeStkLabel);
            getPanelObenRechts().add(getNennwertField(), constraintsNennField);
            GridBagConstraints constraintsKurswertJeStkRightLabel = new GridBagConstraints();
            constraintsKurswertJeStkRightLabel.gridx = 3;
            constraintsKurswertJeStkRightLabel.gridy = 1;
            constraintsKurswertJeStkRightLabel.anchor = GridBagConstraints.WEST;
            constraintsKurswertJeStkRightLabel.insets = new Insets(0, 4, 4, 0);
            ivjPanelObenRechts.add(getKurswertField(),
                    constraintsKurswertJeStkField);
            GridBagConstraints constraintsRechtsFuellPanel = new GridBagConstraints();
            constraintsRechtsFuellPanel.gridx = 0;
            constraintsRechtsFuellPanel.gridy = 4;
            constraintsRechtsFuellPanel.fill = GridBagConstraints.BOTH;
            constraintsRechtsFuellPanel.weightx = 1.0D;
            constraintsRechtsFuellPanel.weighty = 1.0D;
            constraintsRechtsFuellPanel.gridwidth = 2;
            constraintsRechtsFuellPanel.insets = new Insets(4, 4, 4, 4);
            // The "Stk" unit goes to column 3 of row 1, right of the quantity field.
            getPanelObenRechts().add(getStkLabel(),
                    constraintsKurswertJeStkRightLabel);

            GridBagConstraints constraintsFremdwaehrungskursLabel = new GridBagConstraints();
            constraintsFremdwaehrungskursLabel.gridx = 0;
            constraintsFremdwaehrungskursLabel.gridy = 3;
            constraintsFremdwaehrungskursLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsFremdwaehrungskursLabel.gridwidth = 2;
            constraintsFremdwaehrungskursLabel.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints constraintsFremdwaehrungskursField = new GridBagConstraints();
            constraintsFremdwaehrungskursField.gridx = 2;
            constraintsFremdwaehrungskursField.gridy = 3;
            constraintsFremdwaehrungskursField.fill = GridBagConstraints.HORIZONTAL;
            constraintsFremdwaehrungskursField.weightx = 1.0D;
            constraintsFremdwaehrungskursField.insets = new Insets(0, 0, 4, 0);
            ivjPanelObenRechts.add(getRechtsFuellPanel(),
                    constraintsRechtsFuellPanel);
            ivjPanelObenRechts.add(getFremdwaehrungskursLabel(),
                    constraintsFremdwaehrungskursLabel);
            ivjPanelObenRechts.add(getFremdwaehrungskursField(),
                    constraintsFremdwaehrungskursField);
            // The mutations button takes column 1 of row 1, between the quantity label and the
            // quantity field, anchored east.
            ivjPanelObenRechts.add(getMutationsButton(),
                    constraintspauschalProzenteLabel);
        }
        return ivjPanelObenRechts;
    }

    /**
     * Right column by row: row 0 the upper right panel across four columns; row 2 tax value label,
     * field and CHF; row 3 gross return label, dividends button, field and CHF; row 4
     * "Prozentsatz", percentage field and "%"; row 5 DA-1 label over two columns, DA-1 field and
     * CHF; row 6 R-US label, field and CHF; row 8 card panel and radio buttons. Column 2 holds
     * each value field and column 3 each unit label.
     */
    private JPanel getPanelRechts() {
        if (ivjPanelRechts == null) {

            GridBagConstraints constraintsDa1Bereicharoundcold = new GridBagConstraints();
            constraintsDa1Bereicharoundcold.fill = GridBagConstraints.NONE;
            constraintsDa1Bereicharoundcold.gridy = 4;
            constraintsDa1Bereicharoundcold.weightx = 1.0D;
            constraintsDa1Bereicharoundcold.anchor = GridBagConstraints.EAST;
            constraintsDa1Bereicharoundcold.insets = new Insets(0, 0, 4, 0);
            constraintsDa1Bereicharoundcold.gridx = 2;

            GridBagConstraints constraintsNullPanelaround = new GridBagConstraints();
            constraintsNullPanelaround.gridx = 3;
            constraintsNullPanelaround.insets = new Insets(0, 0, 4, 0);
            constraintsNullPanelaround.gridy = 4;
            // The plain labels of rows 4 to 6 are created here rather than by getters, and only
            // this method assigns them.
            prozentLabel = new JLabel();
            prozentLabel.setName("JLabel");
            prozentLabel.setText("%");

            GridBagConstraints constraintsRusRueckValue = new GridBagConstraints();
            constraintsRusRueckValue.fill = GridBagConstraints.NONE;
            constraintsRusRueckValue.gridy = 5;
            constraintsRusRueckValue.weightx = 1.0D;
            constraintsRusRueckValue.insets = new Insets(0, 0, 4, 0);
            constraintsRusRueckValue.anchor = GridBagConstraints.EAST;
            constraintsRusRueckValue.gridx = 2;
            GridBagConstraints constraintsPauschalProzenteLabel = new GridBagConstraints();
            constraintsPauschalProzenteLabel.gridx = 0;
            constraintsPauschalProzenteLabel.anchor = GridBagConstraints.WEST;
            constraintsPauschalProzenteLabel.gridy = 4;
            prozentsatzLabel = new IFLabel();
            prozentsatzLabel.setName("DA1Label");
            prozentsatzLabel.setText("Prozentsatz");

            GridBagConstraints constraintsNullPanelValue = new GridBagConstraints();
            constraintsNullPanelValue.gridx = 3;
            constraintsNullPanelValue.insets = new Insets(0, 4, 4, 0);
            constraintsNullPanelValue.gridy = 6;
            // chfLabel3 is the CHF unit of the R-US row (row 6), so updateNation hides and shows
            // it with that row; chfLabel4 belongs to the DA-1 row and stays visible.
            chfLabel3 = new JLabel();
            chfLabel3.setName("JLabel");
            chfLabel3.setText("CHF");
            GridBagConstraints constraintsRusRueckbehaltLabel = new GridBagConstraints();
            constraintsRusRueckbehaltLabel.gridx = 3;
            constraintsRusRueckbehaltLabel.insets = new Insets(0, 4, 4, 0);
            constraintsRusRueckbehaltLabel.gridy = 5;
            chfLabel4 = new JLabel();
            chfLabel4.setName("JLabel");
            chfLabel4.setText("CHF");

            GridBagConstraints constraintsRusRueck = new GridBagConstraints();
            constraintsRusRueck.fill = GridBagConstraints.HORIZONTAL;
            constraintsRusRueck.gridy = 6;
            constraintsRusRueck.weightx = 1.0D;
            constraintsRusRueck.gridx = 2;
            GridBagConstraints constraintsRusRueckbehaltLabel1 = new GridBagConstraints();
            constraintsRusRueckbehaltLabel1.gridx = 0;
            constraintsRusRueckbehaltLabel1.gridy = 6;
            rusRueckbehaltLabel = new IFLabel();
            rusRueckbehaltLabel.setName("BruttoertragLabel");
            rusRueckbehaltLabel.setText("R-US R\u00fcckbehalt");
            GridBagConstraints constraintsDa1Rueckbehaltaround = new GridBagConstraints();
            constraintsDa1Rueckbehaltaround.fill = GridBagConstraints.HORIZONTAL;
            constraintsDa1Rueckbehaltaround.gridy = 5;
            constraintsDa1Rueckbehaltaround.weightx = 1.0D;
            constraintsDa1Rueckbehaltaround.insets = new Insets(0, 0, 4, 0);
            constraintsDa1Rueckbehaltaround.gridx = 2;
            GridBagConstraints constraintsDa1NichtLabel = new GridBagConstraints();
            constraintsDa1NichtLabel.gridx = 0;
            constraintsDa1NichtLabel.gridwidth = 2;
            constraintsDa1NichtLabel.insets = new Insets(0, 0, 0, 4);
            constraintsDa1NichtLabel.gridy = 5;
            da1NichtLabel = new IFLabel();
            da1NichtLabel.setName("DA1Label");
            da1NichtLabel.setText("DA-1 nicht r\u00fcckforderbar");
            GridBagConstraints constraintsPauschalProzenteField = new GridBagConstraints();
            constraintsPauschalProzenteField.gridx = 1;
            constraintsPauschalProzenteField.gridy = 3;
            // Assigned after the constraint setup above but before the first getPanelRechts() call
            // below, which would otherwise start a second build.
            ivjPanelRechts = new JPanel();
            ivjPanelRechts.setName("PanelRechts");
            ivjPanelRechts.setLayout(new GridBagLayout());
            GridBagConstraints constraintsChfLabel2 = new GridBagConstraints();
            constraintsChfLabel2.gridx = 3;
            constraintsChfLabel2.gridy = 2;
            constraintsChfLabel2.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints constraintsSteuerwertLabel = new GridBagConstraints();
            constraintsSteuerwertLabel.gridx = 0;
            constraintsSteuerwertLabel.gridy = 2;
            constraintsSteuerwertLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsSteuerwertLabel.anchor = GridBagConstraints.WEST;
            constraintsSteuerwertLabel.insets = new Insets(0, 0, 4, 4);
            ivjPanelRechts.add(getChfLabel2(), constraintsChfLabel2);
            getPanelRechts()
                    .add(getSteuerwertLabel(), constraintsSteuerwertLabel);
            GridBagConstraints constraintsSteuerwertValue = new GridBagConstraints();
            constraintsSteuerwertValue.gridx = 2;
            constraintsSteuerwertValue.gridy = 2;
            constraintsSteuerwertValue.fill = GridBagConstraints.HORIZONTAL;
            constraintsSteuerwertValue.anchor = GridBagConstraints.WEST;
            constraintsSteuerwertValue.weightx = 1.0D;
            constraintsSteuerwertValue.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints constraintsBruttoertragLabel = new GridBagConstraints();
            constraintsBruttoertragLabel.gridx = 0;
            constraintsBruttoertragLabel.gridy = 3;
            constraintsBruttoertragLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsBruttoertragLabel.anchor = GridBagConstraints.WEST;
            constraintsBruttoertragLabel.insets = new Insets(0, 0, 4, 4);
            ivjPanelRechts.add(getSteuerwertField(), constraintsSteuerwertValue);
            getPanelRechts()
                    .add(getBruttoertragLabel(), constraintsBruttoertragLabel);
            GridBagConstraints constraintsBruttoertragValue = new GridBagConstraints();
            constraintsBruttoertragValue.gridx = 2;
            constraintsBruttoertragValue.gridy = 3;
            constraintsBruttoertragValue.fill = GridBagConstraints.HORIZONTAL;
            constraintsBruttoertragValue.anchor = GridBagConstraints.WEST;
            constraintsBruttoertragValue.weightx = 1.0D;
            constraintsBruttoertragValue.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints constraintsChfLabel = new GridBagConstraints();
            constraintsChfLabel.gridx = 3;
            constraintsChfLabel.gridy = 3;
            constraintsChfLabel.insets = new Insets(0, 4, 4, 0);
            ivjPanelRechts.add(getBruttoertragField(),
                    constraintsBruttoertragValue);
            GridBagConstraints constraintsCardPanel = new GridBagConstraints();
            constraintsCardPanel.gridx = 0;
            constraintsCardPanel.gridy = 8;
            constraintsCardPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsCardPanel.anchor = GridBagConstraints.WEST;
            constraintsCardPanel.insets = new Insets(0, 0, 0, 4);
            ivjPanelRechts.add(getChfLabel(), constraintsChfLabel);
            GridBagConstraints constraintsVerrechnungsRadioButtons = new GridBagConstraints();
            constraintsVerrechnungsRadioButtons.gridx = 2;
            constraintsVerrechnungsRadioButtons.gridy = 8;
            constraintsVerrechnungsRadioButtons.gridwidth = 2;
            constraintsVerrechnungsRadioButtons.fill = GridBagConstraints.HORIZONTAL;
            constraintsVerrechnungsRadioButtons.anchor = GridBagConstraints.NORTHWEST;
            constraintsVerrechnungsRadioButtons.weightx = 1.0D;
            constraintsVerrechnungsRadioButtons.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints constraintsPanelObenRechts = new GridBagConstraints();
            constraintsPanelObenRechts.gridx = 0;
            constraintsPanelObenRechts.gridy = 0;
            constraintsPanelObenRechts.gridwidth = 4;
            constraintsPanelObenRechts.fill = GridBagConstraints.BOTH;
            constraintsPanelObenRechts.weightx = 1.0D;
            constraintsPanelObenRechts.weighty = 1.0D;
            constraintsPanelObenRechts.insets = new Insets(0, 0, 6, 0);
            // The card panel in column 0 and the radio buttons across columns 2 and 3 share row 8;
            // the radio buttons anchor north west with a top inset of 2 pixels.
            ivjPanelRechts.add(getCardPanel(), constraintsCardPanel);
            ivjPanelRechts.add(getVerrechnungsRadioButtons(),
                    constraintsVerrechnungsRadioButtons);
            ivjPanelRechts.add(getPanelObenRechts(), constraintsPanelObenRechts);
            ivjPanelRechts.add(getDividendsButton(),
                    constraintsPauschalProzenteField);
            ivjPanelRechts
                    .add(da1NichtLabel, constraintsDa1NichtLabel);
            ivjPanelRechts
                    .add(getDa1Rueck(), constraintsDa1Rueckbehaltaround);
            ivjPanelRechts
                    .add(rusRueckbehaltLabel, constraintsRusRueckbehaltLabel1);
            getPanelRechts().add(getRusRueck(), constraintsRusRueck);
            ivjPanelRechts
                    .add(chfLabel4, constraintsRusRueckbehaltLabel);

            ivjPanelRechts.add(chfLabel3, constraintsNullPanelValue);

            ivjPanelRechts.add(prozentsatzLabel,
                    constraintsPauschalProzenteLabel);
            ivjPanelRechts
                    .add(prozentLabel, constraintsNullPanelaround);
            // The percentage field is anchored east with no fill, so it keeps its five column
            // width at the right edge of column 2 instead of stretching like the other value
            // fields.
            ivjPanelRechts.add(getPauschalProzenteField(),
                    constraintsDa1Bereicharoundcold);
        }
        return ivjPanelRechts;
    }

    /**
     * An empty panel with no layout manager; it only absorbs spare space in row 4 of the upper
     * right panel.
     */
    private JPanel getRechtsFuellPanel() {
        if (ivjRechtsFuellPanel == null) {
            ivjRechtsFuellPanel = new JPanel();
            ivjRechtsFuellPanel.setName("RechtsFuellPanel");
            ivjRechtsFuellPanel.setLayout(null);
        }
        return ivjRechtsFuellPanel;
    }

    /**
     * Tax value in CHF, not editable in this panel, model id "TaxableCHF"; initialize attaches the
     * thousand limit checker to it.
     */
    private IFIntegerField getSteuerwertField() {
        if (ivjSteuerwertField == null) {
            ivjSteuerwertField = new IFIntegerField();
            ivjSteuerwertField.setName("SteuerwertField");
            ivjSteuerwertField.setEditable(false);
            ivjSteuerwertField.setColumns(8);
            ivjSteuerwertField.setModelId("TaxableCHF");
            ivjSteuerwertField
                    .setUpdateMode(3);
        }
        return ivjSteuerwertField;
    }

    private IFLabel getSteuerwertLabel() {
        if (ivjSteuerwertLabel == null) {
            ivjSteuerwertLabel = new IFLabel();
            ivjSteuerwertLabel.setName("SteuerwertLabel");
            ivjSteuerwertLabel.setText("Steuerwert");
        }
        return ivjSteuerwertLabel;
    }

    /**
     * Radio group with orientation 1 and a GridBagLayout, bound to model id "Rubrik"; it sits in
     * row 8 of the right column.
     */
    private IFRadioPanel getVerrechnungsRadioButtons() {
        if (ivjVerrechnungsRadioButtons == null) {
            ivjVerrechnungsRadioButtons = new IFRadioPanel();
            ivjVerrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
            ivjVerrechnungsRadioButtons.setOrientation(1);
            ivjVerrechnungsRadioButtons.setModelId("Rubrik");
            ivjVerrechnungsRadioButtons
                    .setUpdateMode(3);
            ivjVerrechnungsRadioButtons.setLayout(new GridBagLayout());
        }
        return ivjVerrechnungsRadioButtons;
    }

    /**
     * Empty spacer in row 4 of the left column; with weighty 2 it takes half of the spare height,
     * the scroll pane the other half.
     */
    private JPanel getZwischenPanelLinks() {
        if (ivjZwischenPanelLinks == null) {
            ivjZwischenPanelLinks = new JPanel();
            ivjZwischenPanelLinks.setName("ZwischenPanelLinks");
            ivjZwischenPanelLinks.setLayout(new GridBagLayout());
        }
        return ivjZwischenPanelLinks;
    }

    /**
     * Runs once from each constructor; the right column is built before the left one, and building
     * them creates every component, so the plain labels used by updateNation and
     * validateRequiredFields exist only after this point.
     */
    private void initialize() {
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        setSize(573, 314);
        GridBagConstraints constraintsPanelRechts = new GridBagConstraints();
        constraintsPanelRechts.gridx = 1;
        constraintsPanelRechts.gridy = 0;
        constraintsPanelRechts.gridheight = 7;
        constraintsPanelRechts.fill = GridBagConstraints.BOTH;
        constraintsPanelRechts.weightx = 1.0D;
        constraintsPanelRechts.weighty = 1.0D;
        // The right column spans seven rows and keeps 12 pixels from the left one; both columns
        // get weightx and weighty of 1, so spare space is shared between them.
        constraintsPanelRechts.insets = new Insets(0, 12, 0, 0);
        add(getPanelRechts(), constraintsPanelRechts);
        GridBagConstraints constraintsPanelLinks = new GridBagConstraints();
        constraintsPanelLinks.gridx = 0;
        constraintsPanelLinks.gridy = 0;
        constraintsPanelLinks.fill = GridBagConstraints.BOTH;
        constraintsPanelLinks.weightx = 1.0D;
        constraintsPanelLinks.weighty = 1.0D;
        add(getPanelLinks(), constraintsPanelLinks);
        // The checkers are set through the getters after both columns exist, and the two lines
        // after them use the fields directly because those fields have been created by then.
        getSteuerwertField().setChecker(
                WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getBruttoertragField().setChecker(
                WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        ivjSteuerwertField.setMinValue(Double.NaN);
        ivjBruttoertragField.setMinValue(Double.NaN);

        // This panel becomes the listener of both info buttons; their action commands "InfoStaat"
        // and "InfoSteuerUSA" are the ones executeCommand handles itself.
        getInfoStaatButton().addActionListener(this);
        getInfoSteuerUsaButton().addActionListener(this);
    }

    /**
     * Must run after a model is attached, since it looks up elements by name on getModel(); it
     * subscribes to three elements, builds the country list and then applies the current nation.
     */
    @Override
    public void afterModelSet() {
        getModel().findElement("IsKurslistenValor").addValueChangedListener(
                this);
        getModel().findElement("Nation").addValueChangedListener(this);
        getModel().findElement("BehaltUSA").addValueChangedListener(this);

        // Loaded only when no earlier instance has loaded it, then reused through the static
        // field.
        if (kuerzelBundle == null) {
            kuerzelBundle = ResourceBundle.getBundle("config/LaenderKuerzel2008");
        }

        try {
            // Collects the display texts, sorts them without regard to case and keeps a table from
            // each text back to its bundle key. Example: keys A and B with texts "beta" and
            // "Alpha" yield the order "Alpha", "beta", each still mapped to its key. If two keys
            // share one text, the text appears twice and both entries map to the key that was put
            // last.
            QuickSortVector kuerzelList = new QuickSortVector(new CaseInsensitiveComparator2());
            String temp;
            Hashtable listMapping = new Hashtable();
            for (Enumeration keyEnum = kuerzelBundle.getKeys(); keyEnum
                    .hasMoreElements();) {
                String key = String.valueOf(keyEnum.nextElement());
                String value = (String) kuerzelBundle.getString(key);
                kuerzelList.add(value);
                listMapping.put(value, key);
            }
            kuerzelList.sort();

            IFStaticComboModel model = new IFStaticComboModel();
            for (Enumeration listEnum = kuerzelList.elements(); listEnum
                    .hasMoreElements();) {
                temp = (String) listEnum.nextElement();
                // addEntry receives the shown text first and its bundle key second, looked up from
                // the table built above.
                model.addEntry(temp, listMapping.get(temp));
            }

            getNationCombo().setBaseModel(model);
        } catch (MissingResourceException e) {
        }
        // A MissingResourceException inside the loop above leaves the combo without a new model,
        // yet this line still runs; it applies the stored nation once at start, since the listener
        // reacts only to later changes.
        updateNation(getModel().getValue("Nation"));
    }

    /**
     * Casts the attached model, so it throws ClassCastException when that model is not an
     * SZnPWVData.
     */
    public SZnPWVData getWvData() {
        return (SZnPWVData) getModel();
    }

    /**
     * Only the IsKurslistenValor and Nation elements lead to work here; events from any other
     * source, such as BehaltUSA, fall through both branches with no effect.
     */
    public void valueChanged(ValueChangedEvent evt) {
        // The cast assumes the source is an ValueModel, which holds for the containers
        // registered in onModelChanged.
        ValueModel src = (ValueModel) evt.getSource();
        if ("IsKurslistenValor".equals(src.getInstanceName())) {
            // The dividends button is enabled only for Boolean.TRUE; false or null disables it.
            getDividendsButton().setEnabled(Boolean.TRUE.equals(src.getCurrentValue()));

        } else if ("Nation".equals(src.getInstanceName())) {
            // Passes the new value straight on, so the R-US row follows every nation change after
            // the first one applied in afterModelSet.
            updateNation(src.getCurrentValue());
        }
    }

    /**
     * Zoom button with action command "DIVIDENDS", placed in column 1 of row 3 next to the gross
     * return; valueChanged enables it only while IsKurslistenValor is true, and if its command
     * reaches executeCommand the override hands it to IFPanel.
     */
    private WVZoomCommandButton getDividendsButton() {
        if (ivjDividendsButton == null) {
            ivjDividendsButton = new WVZoomCommandButton();
            ivjDividendsButton.setIconSize(0);
            ivjDividendsButton.setActionCommand("DIVIDENDS");
        }
        return ivjDividendsButton;
    }

    /**
     * Zoom button with action command "MUTATIONS" in the upper right panel; this class never
     * enables or disables it.
     */
    private WVZoomCommandButton getMutationsButton() {
        if (ivjMutationsButton == null) {
            ivjMutationsButton = new WVZoomCommandButton();
            ivjMutationsButton
                    .setIconSize(0);
            ivjMutationsButton.setActionCommand("MUTATIONS");
        }
        return ivjMutationsButton;
    }

    /**
     * Label "Valorennummer" in row 0, then the number field and the extended search button side by
     * side in row 1; the field takes all spare width through weightx 1.
     */
    private JPanel getValorPanel() {
        if (ivjValorPanel == null) {
            GridBagConstraints constraintsValorLabel = new GridBagConstraints();
            constraintsValorLabel.gridx = 0;
            constraintsValorLabel.anchor = GridBagConstraints.WEST;
            constraintsValorLabel.gridy = 0;
            valorLabel = new JLabel();
            valorLabel.setName("AnfangLabel");
            valorLabel.setText("Valorennummer");

            GridBagConstraints constraintsErweiterteSucheButton = new GridBagConstraints();
            constraintsErweiterteSucheButton.gridx = 1;
            constraintsErweiterteSucheButton.gridy = 1;

            GridBagConstraints constraintsNummerField = new GridBagConstraints();
            constraintsNummerField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNummerField.gridx = 0;
            constraintsNummerField.gridy = 1;
            constraintsNummerField.weightx = 1.0D;

            ivjValorPanel = new JPanel();
            ivjValorPanel.setLayout(new GridBagLayout());
            ivjValorPanel.add(getNummerField(), constraintsNummerField);
            ivjValorPanel.add(getErweiterteSucheButton(),
                    constraintsErweiterteSucheButton);
            ivjValorPanel.add(valorLabel, constraintsValorLabel);
        }
        return ivjValorPanel;
    }

    /**
     * Valor number as text, model id "ValorNumber".
     */
    private IFTextField getNummerField() {
        if (ivjNummerField == null) {
            ivjNummerField = new IFTextField();
            ivjNummerField.setName("NummerField");
            ivjNummerField.setUpdateMode(3);
            ivjNummerField.setModelId("ValorNumber");
        }
        return ivjNummerField;
    }

    /**
     * Action command "SEARCH", which executeCommand does not handle itself and passes on to
     * IFPanel.
     */
    private CommandButton getErweiterteSucheButton() {
        if (ivjErweiterteSucheButton == null) {
            ivjErweiterteSucheButton = new CommandButton();
            ivjErweiterteSucheButton.setActionCommand("SEARCH");
            ivjErweiterteSucheButton.setText("Erweiterte Suche");
        }
        return ivjErweiterteSucheButton;
    }

    /**
     * Country block: "Staat" label, nation combo, info button and "Staatskürzel" label in row 0;
     * info button and "Steuerrückbehalt USA" label in row 3. Only the combo cell gets weightx 1,
     * and the combo is unfilled, so it keeps its preferred width while its cell takes the spare
     * space.
     */
    private IFPanel getStaatPanel() {
        if (staatPanel == null) {
            GridBagConstraints constraintsNationCombo = new GridBagConstraints();
            constraintsNationCombo.fill = GridBagConstraints.NONE;
            constraintsNationCombo.gridy = 0;
            constraintsNationCombo.weightx = 1.0D;
            constraintsNationCombo.insets = new Insets(0, 4, 0, 4);
            constraintsNationCombo.anchor = GridBagConstraints.WEST;
            constraintsNationCombo.gridx = 1;
            GridBagConstraints constraintsSteuerrueckbehaltCombo = new GridBagConstraints();
            constraintsSteuerrueckbehaltCombo.gridx = 4;
            constraintsSteuerrueckbehaltCombo.anchor = GridBagConstraints.WEST;
            constraintsSteuerrueckbehaltCombo.gridy = 3;
            ivjSteuerrueckbehaltUsaLabel = new IFLabel();
            ivjSteuerrueckbehaltUsaLabel.setText("Steuerr\u00fcckbehalt USA");
            GridBagConstraints constraintsStaatskuerzelField = new GridBagConstraints();
            constraintsStaatskuerzelField.gridx = 4;
            constraintsStaatskuerzelField.anchor = GridBagConstraints.WEST;
            constraintsStaatskuerzelField.gridy = 0;
            ivjStaatsKuerzelLabel = new IFLabel();
            ivjStaatsKuerzelLabel.setText("Staatsk\u00fcrzel");
            GridBagConstraints constraintsInfoSteuerrueckbehaltButton = new GridBagConstraints();
            constraintsInfoSteuerrueckbehaltButton.gridx = 2;
            constraintsInfoSteuerrueckbehaltButton.gridy = 3;
            GridBagConstraints constraintsInfoStaatsKuerzelButton = new GridBagConstraints();
            constraintsInfoStaatsKuerzelButton.insets = new Insets(0, 0, 0, 0);
            constraintsInfoStaatsKuerzelButton.gridy = 0;
            constraintsInfoStaatsKuerzelButton.anchor = GridBagConstraints.WEST;
            constraintsInfoStaatsKuerzelButton.gridx = 2;
            GridBagConstraints constraintsStaatsLabel = new GridBagConstraints();
            constraintsStaatsLabel.insets = new Insets(0, 0, 0, 0);
            constraintsStaatsLabel.gridy = 0;
            constraintsStaatsLabel.anchor = GridBagConstraints.WEST;
            constraintsStaatsLabel.gridx = 0;
            staatLabel = new IFLabel();
            staatLabel.setText("Staat");
            staatPanel = new IFPanel();
            staatPanel.setLayout(new GridBagLayout());
            staatPanel.add(staatLabel, constraintsStaatsLabel);
            staatPanel.add(getInfoStaatButton(),
                    constraintsInfoStaatsKuerzelButton);
            staatPanel.add(getInfoSteuerUsaButton(),
                    constraintsInfoSteuerrueckbehaltButton);
            staatPanel.add(ivjStaatsKuerzelLabel,
                    constraintsStaatskuerzelField);
            staatPanel
                    .add(ivjSteuerrueckbehaltUsaLabel,
                            constraintsSteuerrueckbehaltCombo);
            staatPanel.add(getNationCombo(), constraintsNationCombo);
        }
        return staatPanel;
    }

    /**
     * Action command "InfoStaat"; executeCommand answers it by opening a LaenderKuerzelInfo
     * dialog.
     */
    private IFInfoButton getInfoStaatButton() {
        if (ivjInfoStaatButton == null) {
            ivjInfoStaatButton = new IFInfoButton();
            ivjInfoStaatButton.setActionCommand("InfoStaat");
        }
        return ivjInfoStaatButton;
    }

    /**
     * Action command "InfoSteuerUSA"; executeCommand answers it by opening a
     * SteuerrueckbehaltUSAInfo dialog.
     */
    private IFInfoButton getInfoSteuerUsaButton() {
        if (ivjInfoSteuerUsaButton == null) {
            ivjInfoSteuerUsaButton = new IFInfoButton();
            ivjInfoSteuerUsaButton.setActionCommand("InfoSteuerUSA");
        }
        return ivjInfoSteuerUsaButton;
    }

    /**
     * Bound to model id "Nation", the same element afterModelSet listens to; its entries are set
     * in afterModelSet, not here.
     */
    private IFComboBox getNationCombo() {
        if (ivjNationCombo == null) {
            ivjNationCombo = new IFComboBox();
            ivjNationCombo.setUpdateMode(3);
            ivjNationCombo.setModelId("Nation");
        }
        return ivjNationCombo;
    }

    /**
     * command must not be null, since equals is called on it. Each info command opens a new dialog
     * owned by the parent frame; any other command, such as SEARCH, DIVIDENDS or MUTATIONS, goes
     * to IFPanel unchanged.
     */
    public void executeCommand(Component source, String command, Object data) {
        if (command.equals("InfoStaat")) {
            LaenderKuerzelInfo info = new LaenderKuerzelInfo(
                    getParentFrame());
            info.setVisible(true);
        } else if (command.equals("InfoSteuerUSA")) {
            SteuerrueckbehaltUSAInfo info = new SteuerrueckbehaltUSAInfo(
                    getParentFrame());
            info.setVisible(true);
        } else {
            super.executeCommand(source, command, data);
        }
    }

    // The R-US withholding fields are only shown for the US
    private void updateNation(Object nation) {
        // Exact, case sensitive match on "US"; null or any other value takes the hide branch.
        if ("US".equals(nation)) {
            getRusRueck().setVisible(true);
            rusRueckbehaltLabel.setVisible(true);
            chfLabel3.setVisible(true);
            // The 15 percent default is written only when no percentage is stored, so a value set
            // earlier is kept when the nation switches back to US.
            if (getModel().getValue("PauschalProzente") == null) {
                getModel().setValue("PauschalProzente", new Long(15));
            }
        } else {
            // Hiding leaves the BehaltUSA value in the model as it is; the DA-1 row and the
            // percentage row stay visible for every nation.
            getRusRueck().setVisible(false);
            rusRueckbehaltLabel.setVisible(false);
            chfLabel3.setVisible(false);
        }
    }

    /**
     * DA-1 amount in whole numbers, model id "Pauschal"; its minimum is lowered to
     * Integer.MIN_VALUE, so that bound does not reject negative amounts.
     */
    private IFIntegerField getDa1Rueck() {
        if (da1Rueck == null) {
            da1Rueck = new IFIntegerField();
            da1Rueck.setName("DA1Rueck");
            da1Rueck.setModelId("Pauschal");
            da1Rueck.setMinValue(Integer.MIN_VALUE);
            da1Rueck.setUpdateMode(3);
            da1Rueck.setColumns(8);
        }
        return da1Rueck;
    }

    /**
     * R-US withholding, model id "BehaltUSA"; visible only for US and limited to 15% of the gross
     * return by validateRequiredFields.
     */
    private IFIntegerField getRusRueck() {
        if (rusRueck == null) {
            rusRueck = new IFIntegerField();
            rusRueck.setName("RUSRueck");
            rusRueck.setModelId("BehaltUSA");
            rusRueck.setUpdateMode(3);
            rusRueck.setColumns(8);
        }
        return rusRueck;
    }

    /**
     * Flat percentage, model id "PauschalProzente", with a maximum of 100; updateNation writes 15
     * into its model element when US is chosen and the element is empty.
     */
    private IFIntegerField getPauschalProzenteField() {
        if (ivjPauschalProzenteField == null) {
            ivjPauschalProzenteField = new IFIntegerField();
            ivjPauschalProzenteField.setName("PauschalProzente");
            ivjPauschalProzenteField.setModelId("PauschalProzente");
            ivjPauschalProzenteField
                    .setUpdateMode(3);
            ivjPauschalProzenteField.setMaxValue(100);
            ivjPauschalProzenteField.setColumns(5);
        }
        return ivjPauschalProzenteField;
    }

}
