/*
 * Builds a data-entry form panel whose input components are each bound by a model id to a value of
 * the form's model: valor number, buy and sell dates, full title, own remarks, share count, price
 * per unit, exchange rate, a read-only tax value, gross returns and a yes/no withholding-tax
 * choice. Every component is created lazily by its getter, and initialize(), called from each
 * constructor, wires them into nested GridBag panels: a left column and a right column. Once a
 * model is supplied, afterModelSet() connects the bound components and listens to the model value
 * IsKurslistenValor, whose changes enable the DIVIDENDS button and re-evaluate whether the KEP
 * label and info button are shown. checkMandatoryFields() lets the caller block saving until the
 * share count and full title have values.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.util.AppFonts;
import com.calbetra.font.Dialogs;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

/**
 * Acts as its own ValueChangedListener, so afterModelSet() can register this instance on a model
 * value and receive the change in valueChanged(). The public methods beyond the constructors are
 * checkMandatoryFields, afterModelSet, valueChanged, getEndLabelText, focusAnfangField and
 * focusEndField.
 */
public class WVManuellSubAnlagefonds
    extends FormDialog
    implements WVManuellSubIfc, ValueChangedListener
{
    /**
     * Each component field starts null and is filled on the first call of its getter. Code should
     * reach a component through its getter, except where a getter is certain to have run already,
     * as in initialize().
     */
    private IFDateField anfangField = null;
    private IFIntegerField bruttoertragField = null;
    private IFLabel bruttoertragLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFTextArea remarksField = null;
    private JLabel remarksLabel = null;
    private IFDateField endeField = null;
    private IFRadioButton neinRadioButton = null;
    private IFRadioButton jaRadioButton = null;
    private JLabel chfLabel = null;
    private JLabel stkLabel = null;
    /**
     * Holds the two date fields, which are laid out in the same one-row, two-column grid as the
     * labels panel below.
     */
    private JPanel anfangEndeFieldsPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFIntegerField steuerwertField = null;
    private IFLabel steuerwertLabel = null;
    private IFLabel verrechnungslabel1 = null;
    private IFLabel verrechnungslabel2 = null;
    /**
     * Carries the model binding for the Nein/Ja choice; the two radio buttons inside it have no
     * model id of their own.
     */
    private IFRadioPanel verrechnungsRadioButtons = null;
    private JPanel zwischenPanelLinks = null;
    private JPanel panelRechts = null;
    private JPanel panelObenRechts = null;
    private JPanel panelLinks = null;
    private JLabel chfLabel2 = null;
    private IFFloatField kurswertField = null;
    private IFLabel kurswertLabel = null;
    private IFFloatField nennwertField = null;
    private IFLabel nennwertLabel = null;
    /**
     * Holds the Kaufdatum and Verkaufsdatum labels. It is filled by getAnfangEndeLabelsPanel().
     */
    private JPanel anfangEndePanel = null;
    private JPanel verrechnungsPanel = null;
    /**
     * An empty panel with no layout manager; it only takes up spare space in the upper right grid.
     */
    private JPanel rechtsFuellPanel = null;
    private JLabel endeLabel = null;
    private JLabel anfangLabel = null;
    private IFFloatField fremdwaehrungskursField = null;
    private IFLabel fremdwaehrungskursLabel = null;
    /**
     * These two buttons are told apart only by their action commands, DIVIDENDS and MUTATIONS.
     * This class attaches no action listener to them.
     */
    private WVZoomCommandButton dividendsButton = null;
    private WVZoomCommandButton mutationsButton = null;
    private JPanel valorPanel = null;
    private IFTextField nummerField = null;
    private CommandButton searchButton = null;
    /**
     * Has no getter of its own; it is created inside getValorPanel(), so it stays null until that
     * method has run.
     */
    private JLabel valorNummerLabel = null;
    private JScrollPane remarksScrollPane = null;
    private IFLabel kepLabel = null;
    /**
     * Declared as IFInfoButton but handed out by getInfoButton() as IFButton; callers here only
     * toggle its visibility.
     */
    private IFInfoButton infoButton = null;

    /**
     * All three constructors end in initialize(), so the whole component tree exists as soon as
     * the object is constructed. The model is not connected until afterModelSet().
     */
    public WVManuellSubAnlagefonds() {
        super();
        initialize();
    }


    /**
     * initialize() then installs its own GridBagLayout on this panel, so the layout manager passed
     * here is replaced before the constructor returns.
     */
    public WVManuellSubAnlagefonds(LayoutManager layoutManager) {
        super();
        setLayout(layoutManager);
        initialize();
    }


    /**
     * As with the single-argument constructor, the given layout is replaced in initialize(); only
     * the double-buffering flag set here remains in effect.
     */
    public WVManuellSubAnlagefonds(LayoutManager layoutManager,
                                   boolean doubleBuffered) {
        super();
        setLayout(layoutManager);
        setDoubleBuffered(doubleBuffered);
        initialize();
    }

    /**
     * Returns true when both required values are present. Otherwise it shows one message listing
     * each missing field by its current label text and returns false. Example: with no share count
     * and no title, the message ends in two lines, "- Stückzahl" and "- Vollständiger Titelname",
     * and the method returns false.
     */
    public boolean checkMandatoryFields() {
        boolean valid = true;
        // Fixed header line. Each missing field appends a newline, a dash and its label text, so
        // the list order follows the order of the checks below.
        String text = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\n" +
            "noch nicht ausgef\u00fcllt:";

        // Only a null value counts as missing here; any non-null value returned by getValue()
        // passes this check.
        if (getNennwertField().getValue() == null) {
            valid = false;
            text += "\n- " + getNennwertLabel().getText();
        }

        // The title text area is the second required field. It is checked even when the share
        // count already failed, so the message lists every missing field at once.
        if (getDetailsField().getValue() == null) {
            valid = false;
            text += "\n- " + getDetailsLabel().getText();
        }

        // The message is shown only when at least one check failed, and the dialog's owner window
        // is used as its parent.
        if (!valid) {
            Dialogs.showMessage(getOwnerWindow(), text);
        }
        return valid;
    }

    /**
     * Like the other component getters, this builds the component on its first call and returns
     * the same instance afterwards, so a component placed in one panel is never created twice. The
     * date field is bound to the model value Buy. Every model-bound component in this class uses
     * update mode 3.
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
     * The text of this label is fixed here; it is shown above the buy date field through the
     * labels panel.
     */
    private JLabel getAnfangLabel() {
        if (anfangLabel == null) {
            anfangLabel = new JLabel();
            anfangLabel.setName("AnfangLabel");
            anfangLabel.setText("Kaufdatum");
        }
        return anfangLabel;
    }

    /**
     * Integer field bound to ReturnCHF. initialize() adds an input verifier and a minimum to it
     * afterwards.
     */
    private IFIntegerField getBruttoertragField() {
        if (bruttoertragField == null) {
            bruttoertragField = new IFIntegerField();
            bruttoertragField.setName("BruttoertragField");
            bruttoertragField.setColumns(8);
            bruttoertragField.setModelId("ReturnCHF");
            bruttoertragField.setUpdateMode(3);
        }
        return bruttoertragField;
    }

    /**
     * Label for the gross returns row in the right-hand panel.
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
     * Required field bound to ValorInfo. It is given a single visible row, but it sits in a scroll
     * pane whose grid cell has vertical weight 2, so the visible height comes from the layout, not
     * from the row count. Word wrapping keeps long titles on several lines instead of scrolling
     * sideways.
     */
    private IFTextArea getDetailsField() {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTraversal(true);
            detailsField.setRows(1);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
            // GridBagLayout assigns the real bounds when the panel is laid out, so these values
            // only matter before the first layout pass.
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    /**
     * Its text is also the name shown for the title in the missing-field message of
     * checkMandatoryFields().
     */
    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Vollst\u00e4ndiger Titelname");
        }
        return detailsLabel;
    }

    /**
     * The html wrapper makes Swing render the label text as HTML.
     */
    private JLabel getRemarksLabel() {
        if (remarksLabel == null) {
            remarksLabel = new JLabel();
            remarksLabel.setName("RemarksLabel");
            remarksLabel.setText("<html>Eigene Bemerkungen:</html>");
        }
        return remarksLabel;
    }

    /**
     * Free-text remarks bound to RemarksUser. Unlike the title, it is not checked in
     * checkMandatoryFields(), so it may stay empty.
     */
    private IFTextArea getRemarksField() {
        if (remarksField == null) {
            remarksField = new IFTextArea();
            remarksField.setName("RemarksField");
            remarksField.setLineWrap(true);
            remarksField.setWrapStyleWord(true);
            remarksField.setColumns(30);
            remarksField.setTabTraversal(true);
            remarksField.setRows(2);
            remarksField.setModelId("RemarksUser");
            remarksField.setUpdateMode(3);
        }
        return remarksField;
    }

    /**
     * Date field bound to Sell. The interface methods focusEndField() and getEndLabelText() refer
     * to this field and its label.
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
     * getEndLabelText() returns this text, so changing it here also changes what callers receive.
     */
    private JLabel getEndeLabel() {
        if (endeLabel == null) {
            endeLabel = new JLabel();
            endeLabel.setName("EndeLabel");
            endeLabel.setText("Verkaufsdatum");
        }
        return endeLabel;
    }

    /**
     * Bound to ConversionFactor and set to six fraction digits, more than the three used for the
     * price per unit.
     */
    private IFFloatField getFremdwaehrungskursField() {
        if (fremdwaehrungskursField == null) {
            fremdwaehrungskursField = new IFFloatField();
            fremdwaehrungskursField.setName("FremdwaehrungskursField");
            fremdwaehrungskursField.setFractionDigits(6);
            fremdwaehrungskursField.setModelId("ConversionFactor");
            fremdwaehrungskursField.setUpdateMode(3);
            fremdwaehrungskursField.setColumns(8);
        }
        return fremdwaehrungskursField;
    }

    private IFLabel getFremdwaehrungskursLabel() {
        if (fremdwaehrungskursLabel == null) {
            fremdwaehrungskursLabel = new IFLabel();
            fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
            fremdwaehrungskursLabel.setText("Fremdw\u00e4hrungskurs");
        }
        return fremdwaehrungskursLabel;
    }

    /**
     * Has no model id; the selection is mapped to the model by the enclosing IFRadioPanel.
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
     * Second option of the withholding-tax choice, placed to the right of Nein in the radio panel.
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
     * Despite the name order, this label sits beside the gross returns field, in column 3 of row 3
     * of the right-hand panel.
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
     * Unit label shown right of the share count field in the upper right grid.
     */
    private JLabel getStkLabel() {
        if (stkLabel == null) {
            stkLabel = new JLabel();
            stkLabel.setName("JLabel2");
            stkLabel.setText("Stk");
        }
        return stkLabel;
    }

    /**
     * Sits beside the tax value field, in column 3 of row 2 of the right-hand panel.
     */
    private JLabel getChfLabel2() {
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * The panel field is assigned before the two add calls. The nested calls to this getter
     * therefore find it non-null and return at once; moving the assignment after the adds would
     * make the getter call itself without end. The same pattern recurs in the other panel getters.
     */
    private JPanel getAnfangEndeLabelsPanel() {
        if (anfangEndePanel == null) {
            anfangEndePanel = new JPanel();
            anfangEndePanel.setName("JPanel");
            anfangEndePanel.setLayout(createPanelLayout());
            // Using each component's own name as the constraint string is accepted by GridLayout,
            // which places components only in the order they are added: buy date label first, then
            // sell date label.
            getAnfangEndeLabelsPanel().add(getAnfangLabel(),
                                           getAnfangLabel().getName());
            getAnfangEndeLabelsPanel().add(getEndeLabel(),
                                           getEndeLabel().getName());
        }
        return anfangEndePanel;
    }

    /**
     * The fields panel spans the same two grid columns as the labels panel directly above it. Both
     * use equal one-row, two-column grids, so each date field lines up under its label.
     */
    private JPanel getAnfangEndeFieldsPanel() {
        if (anfangEndeFieldsPanel == null) {
            anfangEndeFieldsPanel = new JPanel();
            anfangEndeFieldsPanel.setName("JPanel2");
            anfangEndeFieldsPanel.setLayout(createPanel2Layout());
            // Added in the same order as the labels, buy before sell, so each date field sits
            // under the matching label.
            getAnfangEndeFieldsPanel().add(getAnfangField(),
                                           getAnfangField().getName());
            getAnfangEndeFieldsPanel().add(getEndeField(),
                                           getEndeField().getName());
        }
        return anfangEndeFieldsPanel;
    }

    /**
     * Same settings as createPanelLayout(). The two must stay equal, or the date labels and date
     * fields will no longer line up column by column.
     */
    private GridLayout createPanel2Layout() {
        GridLayout panelLayout = new GridLayout();
        panelLayout.setRows(1);
        panelLayout.setColumns(2);
        panelLayout.setHgap(4);
        return panelLayout;
    }

    /**
     * Stacks the two halves of the word across two lines, so the label stays narrow in column 0 of
     * the right-hand panel.
     */
    private JPanel getVerrechnungsPanel() {
        if (verrechnungsPanel == null) {
            verrechnungsPanel = new JPanel();
            verrechnungsPanel.setName("JPanel3");
            verrechnungsPanel.setLayout(createPanel3Layout());
            getVerrechnungsPanel().add(getVerrechnungslabel1(),
                                       getVerrechnungslabel1().getName());
            getVerrechnungsPanel().add(getVerrechnungslabel2(),
                                       getVerrechnungslabel2().getName());
        }
        return verrechnungsPanel;
    }

    /**
     * Only the row count is set and the column count stays 0, so GridLayout derives the columns
     * from the number of components as (n + rows - 1) / rows. With the two labels that gives (2 +
     * 1) / 2 = 1 column, one label per row; a third label would give (3 + 1) / 2 = 2 columns.
     */
    private GridLayout createPanel3Layout() {
        GridLayout panelLayout = new GridLayout();
        panelLayout.setRows(2);
        return panelLayout;
    }

    /**
     * One row and two columns with a 4-pixel horizontal gap; each of the two components gets half
     * of the width that remains after the gap.
     */
    private GridLayout createPanelLayout() {
        GridLayout panelLayout = new GridLayout();
        panelLayout.setRows(1);
        panelLayout.setColumns(2);
        panelLayout.setHgap(4);
        return panelLayout;
    }

    /**
     * With no horizontal scroll bar, the wrapping text area must fit the viewport width, so long
     * text breaks into lines and only vertical scrolling remains.
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                HORIZONTAL_SCROLLBAR_NEVER);
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * Same scroll setup as the title area, so the remarks wrap within the width of the left
     * column.
     */
    private JScrollPane getRemarksScrollPane() {
        if (remarksScrollPane == null) {
            remarksScrollPane = new JScrollPane();
            remarksScrollPane.setName("JScrollPaneRemarks");
            remarksScrollPane.setViewportView(getRemarksField());
            remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                HORIZONTAL_SCROLLBAR_NEVER);
        }
        return remarksScrollPane;
    }

    /**
     * Price per unit, bound to UnitTaxable and shown with three fraction digits.
     */
    private IFFloatField getKurswertField() {
        if (kurswertField == null) {
            kurswertField = new IFFloatField();
            kurswertField.setName("KurswertField");
            kurswertField.setColumns(8);
            kurswertField.setModelId("UnitTaxable");
            kurswertField.setUpdateMode(3);
            kurswertField.setFractionDigits(3);
        }
        return kurswertField;
    }

    private IFLabel getKurswertLabel() {
        if (kurswertLabel == null) {
            kurswertLabel = new IFLabel();
            kurswertLabel.setName("KurswertLabel");
            kurswertLabel.setText("Kurswert je Stk");
        }
        return kurswertLabel;
    }

    /**
     * Required field bound to Amount. It is set to at most four and at least zero fraction digits,
     * which allows fractional unit counts.
     */
    private IFFloatField getNennwertField() {
        if (nennwertField == null) {
            nennwertField = new IFFloatField();
            nennwertField.setName("NennwertField");
            nennwertField.setModelId("Amount");
            nennwertField.setUpdateMode(3);
            nennwertField.setFractionDigits(4);
            nennwertField.setMinFractionDigits(0);
            nennwertField.setColumns(8);
        }
        return nennwertField;
    }

    /**
     * Its text is also the name shown for the share count in the missing-field message.
     */
    private IFLabel getNennwertLabel() {
        if (nennwertLabel == null) {
            nennwertLabel = new IFLabel();
            nennwertLabel.setName("NennwertLabel");
            nennwertLabel.setText("St\u00fcckzahl");
        }
        return nennwertLabel;
    }

    /**
     * Lays out the left column as a single-column GridBag: row 0 valor panel, row 2 date labels,
     * row 3 date fields, row 4 empty spacer panel, rows 5 and 6 title label and area, rows 7 and 8
     * remarks label and area, and row 9 the info button with the KEP label. Row 1 holds nothing,
     * so the only gap above the date labels comes from their top inset.
     */
    private JPanel getPanelLinks() {
        if (panelLinks == null) {
            GridBagConstraints constraints_JPanel_1 = new GridBagConstraints();
            constraints_JPanel_1.gridx = 0;
            constraints_JPanel_1.weightx = 1.0D;
            constraints_JPanel_1.fill = GridBagConstraints.HORIZONTAL;
            constraints_JPanel_1.gridy = 0;
            panelLinks = new JPanel();
            panelLinks.setName("PanelLinks");
            panelLinks.setLayout(new GridBagLayout());
            GridBagConstraints constraints_ZwischenPanelLinks = new GridBagConstraints();
            constraints_ZwischenPanelLinks.gridx = 0;
            constraints_ZwischenPanelLinks.gridy = 4;
            constraints_ZwischenPanelLinks.gridwidth = 2;
            constraints_ZwischenPanelLinks.fill = GridBagConstraints.BOTH;
            // Spare height is shared by vertical weight among the spacer (2), the title area (2)
            // and the remarks area (1). Example: 100 spare pixels give about 40 to the spacer, 40
            // to the title and 20 to the remarks.
            constraints_ZwischenPanelLinks.weighty = 2.0D;
            constraints_ZwischenPanelLinks.insets = new Insets(0, 0, 3, 0);
            getPanelLinks().add(getZwischenPanelLinks(), constraints_ZwischenPanelLinks);
            // Constraints for the title label in row 5; only horizontal stretching, so the label
            // keeps its natural height.
            GridBagConstraints constraints_jLabel20 = new GridBagConstraints();
            constraints_jLabel20.gridx = 0;
            constraints_jLabel20.gridy = 5;
            constraints_jLabel20.gridwidth = 2;
            constraints_jLabel20.fill = GridBagConstraints.HORIZONTAL;
            constraints_jLabel20.weightx = 1.0D;
            constraints_jLabel20.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints constraints_DetailsScrollPane = new GridBagConstraints();
            constraints_DetailsScrollPane.gridx = 0;
            constraints_DetailsScrollPane.gridy = 6;
            constraints_DetailsScrollPane.gridwidth = 2;
            constraints_DetailsScrollPane.fill = GridBagConstraints.BOTH;
            constraints_DetailsScrollPane.weighty = 2.0D;
            // GridBagLayout places components by their gridx and gridy, not by the order of add
            // calls, so these rows may be added in any sequence.
            panelLinks.add(getDetailsLabel(), constraints_jLabel20);
            getPanelLinks().add(getDetailsScrollPane(), constraints_DetailsScrollPane);
            GridBagConstraints constraints_AnfangEndeFieldsPanel = new GridBagConstraints();
            constraints_AnfangEndeFieldsPanel.gridx = 0;
            constraints_AnfangEndeFieldsPanel.gridy = 3;
            constraints_AnfangEndeFieldsPanel.gridwidth = 2;
            constraints_AnfangEndeFieldsPanel.fill = GridBagConstraints.
                BOTH;
            constraints_AnfangEndeFieldsPanel.weightx = 1.0D;
            constraints_AnfangEndeFieldsPanel.insets = new Insets(0, 0, 3, 0);
            getPanelLinks().add(getAnfangEndeFieldsPanel(),
                                constraints_AnfangEndeFieldsPanel);
            GridBagConstraints constraints_AnfangEndeLabelsPanel = new GridBagConstraints();
            constraints_AnfangEndeLabelsPanel.gridx = 0;
            constraints_AnfangEndeLabelsPanel.gridy = 2;
            constraints_AnfangEndeLabelsPanel.gridwidth = 2;
            constraints_AnfangEndeLabelsPanel.fill = GridBagConstraints.
                BOTH;
            constraints_AnfangEndeLabelsPanel.weightx = 1.0D;
            constraints_AnfangEndeLabelsPanel.insets = new Insets(3, 0, 1, 0);
            getPanelLinks().add(getAnfangEndeLabelsPanel(),
                                constraints_AnfangEndeLabelsPanel);

            // The valor panel takes row 0 with full horizontal stretch. Its constraints are the
            // first ones built in this method but are used last.
            panelLinks.add(getValorPanel(), constraints_JPanel_1);
            GridBagConstraints constraints_RemarksLabel = new GridBagConstraints();
            constraints_RemarksLabel.gridx = 0;
            constraints_RemarksLabel.gridy = 7;
            // The remarks rows span more columns than the rows above. Columns with no component of
            // their own have zero width, so the extra span does not widen the panel.
            constraints_RemarksLabel.gridwidth = 5;
            constraints_RemarksLabel.fill = GridBagConstraints.HORIZONTAL;
            constraints_RemarksLabel.weightx = 1.0D;
            constraints_RemarksLabel.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints constraints_RemarksScrollPane = new GridBagConstraints();
            constraints_RemarksScrollPane.gridx = 0;
            constraints_RemarksScrollPane.gridy = 8;
            constraints_RemarksScrollPane.gridwidth = 8;
            constraints_RemarksScrollPane.fill = GridBagConstraints.BOTH;
            constraints_RemarksScrollPane.insets = new Insets(0, 0, 3, 0);
            constraints_RemarksScrollPane.weighty = 1.0D;
            // The info button and the KEP label share the cell in row 9 and are both anchored
            // west. The 25-pixel left inset on the label moves its text past the button instead of
            // drawing it on top.
            GridBagConstraints constraints_InfoButton = new GridBagConstraints();
            constraints_InfoButton.gridx = 0;
            constraints_InfoButton.gridy = 9;
            constraints_InfoButton.insets = new Insets(4, 0, 0, 0);
            constraints_InfoButton.anchor = GridBagConstraints.WEST;
            GridBagConstraints constraints_KepLabel = new GridBagConstraints();
            constraints_KepLabel.anchor = GridBagConstraints.WEST;
            constraints_KepLabel.gridx = 0;
            constraints_KepLabel.gridy = 9;
            constraints_KepLabel.insets = new Insets(4, 25, 0, 0);
            panelLinks.add(getRemarksLabel(), constraints_RemarksLabel);
            panelLinks.add(getRemarksScrollPane(), constraints_RemarksScrollPane);
            panelLinks.add(getInfoButton(), constraints_InfoButton);
            panelLinks.add(getKepLabel(), constraints_KepLabel);
        }
        return panelLinks;
    }

    /**
     * Builds the upper right grid. Row 1 holds the share count label, the MUTATIONS button in
     * column 1, the share count field and the Stk label. Rows 2 and 3 hold price per unit and
     * exchange rate, with labels spanning columns 0–1 and fields in column 2. Row 4 is a filler
     * panel.
     */
    private JPanel getPanelObenRechts() {
        if (panelObenRechts == null) {
            GridBagConstraints constraints_MutationsButton = new GridBagConstraints();
            constraints_MutationsButton.gridx = 1;
            constraints_MutationsButton.insets = new Insets(0, 0, 4, 4);
            constraints_MutationsButton.anchor = GridBagConstraints.EAST;
            constraints_MutationsButton.gridy = 1;
            GridBagConstraints constraints_ZwischenPanelLinksButtonPlaceholder = new GridBagConstraints();
            constraints_ZwischenPanelLinksButtonPlaceholder.gridx = 1;
            constraints_ZwischenPanelLinksButtonPlaceholder.anchor = GridBagConstraints.EAST;
            constraints_ZwischenPanelLinksButtonPlaceholder.
                insets = new Insets(0, 0, 4, 4);
            constraints_ZwischenPanelLinksButtonPlaceholder.gridy = 1;
            panelObenRechts = new JPanel();
            panelObenRechts.setName("PanelObenRechts");
            panelObenRechts.setLayout(new GridBagLayout());

            // Constraints for the share count label, which stays in column 0 alone so that column
            // 1 of the same row is free for the MUTATIONS button.
            GridBagConstraints constraints_LabelsKapitalsummeUmsRechtePanel = new GridBagConstraints();
            constraints_LabelsKapitalsummeUmsRechtePanel.gridx = 0;
            constraints_LabelsKapitalsummeUmsRechtePanel.gridy = 1;
            constraints_LabelsKapitalsummeUmsRechtePanel.fill = GridBagConstraints.HORIZONTAL;
            constraints_LabelsKapitalsummeUmsRechtePanel.anchor = GridBagConstraints.WEST;
            constraints_LabelsKapitalsummeUmsRechtePanel.insets = new Insets(0, 0, 4, 4);

            // The share count label goes in first, at column 0 of row 1; its field follows in
            // column 2 with all horizontal weight.
            getPanelObenRechts().add(getNennwertLabel(), constraints_LabelsKapitalsummeUmsRechtePanel);

            GridBagConstraints constraints_LabelsKurssummeUmsRechtePanel = new GridBagConstraints();
            constraints_LabelsKurssummeUmsRechtePanel.gridx = 0;
            constraints_LabelsKurssummeUmsRechtePanel.gridy = 2;
            constraints_LabelsKurssummeUmsRechtePanel.fill = GridBagConstraints.HORIZONTAL;
            constraints_LabelsKurssummeUmsRechtePanel.gridwidth = 2;
            constraints_LabelsKurssummeUmsRechtePanel.insets = new Insets(0, 0, 4, 4);

            GridBagConstraints constraints_KapitalsummeUmsRechtePanel = new GridBagConstraints();
            constraints_KapitalsummeUmsRechtePanel.gridx = 2;
            constraints_KapitalsummeUmsRechtePanel.gridy = 1;
            constraints_KapitalsummeUmsRechtePanel.fill = GridBagConstraints.HORIZONTAL;
            constraints_KapitalsummeUmsRechtePanel.anchor = GridBagConstraints.WEST;
            constraints_KapitalsummeUmsRechtePanel.weightx = 1.0D;
            constraints_KapitalsummeUmsRechtePanel.insets = new Insets(0, 0, 4, 0);

            GridBagConstraints constraints_KurssummeUmsRechtePanel = new GridBagConstraints();
            constraints_KurssummeUmsRechtePanel.gridx = 2;
            constraints_KurssummeUmsRechtePanel.gridy = 2;
            constraints_KurssummeUmsRechtePanel.fill = GridBagConstraints.HORIZONTAL;
            constraints_KurssummeUmsRechtePanel.weightx = 1.0D;
            constraints_KurssummeUmsRechtePanel.insets = new Insets(0, 0, 4, 0);

            getPanelObenRechts().add(getKurswertLabel(), constraints_LabelsKurssummeUmsRechtePanel);
            // Only the field columns carry horizontal weight, so extra width goes to the input
            // fields and not to the labels.
            getPanelObenRechts().add(getNennwertField(),
                                     constraints_KapitalsummeUmsRechtePanel);

            // Constraints for the Stk unit label in column 3, with a 4-pixel left inset separating
            // it from the share count field.
            GridBagConstraints constraints_JPanelers = new GridBagConstraints();
            constraints_JPanelers.gridx = 3;
            constraints_JPanelers.gridy = 1;
            constraints_JPanelers.anchor = GridBagConstraints.WEST;
            constraints_JPanelers.insets = new Insets(0, 4, 4, 0);

            // Price per unit field, column 2 of row 2, directly under the share count field.
            panelObenRechts.add(getKurswertField(), constraints_KurssummeUmsRechtePanel);

            // The filler takes both weights in the bottom row, so spare space collects there and
            // rows 1–3 stay packed at the top of this panel.
            GridBagConstraints constraints_RechtsFuellPanel = new GridBagConstraints();
            constraints_RechtsFuellPanel.gridx = 0;
            constraints_RechtsFuellPanel.gridy = 4;
            constraints_RechtsFuellPanel.fill = GridBagConstraints.BOTH;
            constraints_RechtsFuellPanel.weightx = 1.0D;
            constraints_RechtsFuellPanel.weighty = 1.0D;
            constraints_RechtsFuellPanel.gridwidth = 2;
            constraints_RechtsFuellPanel.insets = new Insets(4, 4, 4, 4);

            // Stk
            panelObenRechts.add(getStkLabel(), constraints_JPanelers);
            GridBagConstraints constraints_FremdwaehrungskursLabel = new GridBagConstraints();
            constraints_FremdwaehrungskursLabel.gridx = 0;
            constraints_FremdwaehrungskursLabel.gridy = 3;
            constraints_FremdwaehrungskursLabel.fill = GridBagConstraints.HORIZONTAL;
            constraints_FremdwaehrungskursLabel.gridwidth = 2;
            constraints_FremdwaehrungskursLabel.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints constraints_FremdwaehrungskursField = new GridBagConstraints();
            constraints_FremdwaehrungskursField.gridx = 2;
            constraints_FremdwaehrungskursField.gridy = 3;
            constraints_FremdwaehrungskursField.fill = GridBagConstraints.HORIZONTAL;
            constraints_FremdwaehrungskursField.weightx = 1.0D;
            constraints_FremdwaehrungskursField.insets = new Insets(0, 0, 4, 0);

            // füller
            panelObenRechts.add(getRechtsFuellPanel(),
                                constraints_RechtsFuellPanel);
            // The exchange rate label spans columns 0–1 like the price label above it, so both
            // label columns line up.
            panelObenRechts.add(getFremdwaehrungskursLabel(),
                                constraints_FremdwaehrungskursLabel);
            panelObenRechts.add(getFremdwaehrungskursField(),
                                constraints_FremdwaehrungskursField);
            // The MUTATIONS button sits in column 1 of row 1, between the share count label and
            // its field.
            panelObenRechts.add(getMutationsButton(),
                                constraints_MutationsButton);
        }
        return panelObenRechts;
    }

    /**
     * Builds the right column: row 0 holds the upper right grid across four columns; rows 2 and 3
     * hold tax value and gross returns as label, field and CHF; row 4 holds the stacked
     * withholding-tax labels and the Nein/Ja choice. Row 1 holds nothing.
     */
    private JPanel getPanelRechts() {
        if (panelRechts == null) {
            // The DIVIDENDS button goes in column 1 of the gross returns row, between its label
            // and field.
            GridBagConstraints constraints_DividendsButton = new GridBagConstraints();
            constraints_DividendsButton.gridx = 1;
            constraints_DividendsButton.gridy = 3;
            panelRechts = new JPanel();
            panelRechts.setName("PanelRechts");
            panelRechts.setLayout(new GridBagLayout());
            GridBagConstraints constraints_chfLabel2 = new GridBagConstraints();
            constraints_chfLabel2.gridx = 3;
            constraints_chfLabel2.gridy = 2;
            constraints_chfLabel2.insets = new Insets(0, 4, 4, 0);

            // Controls Steuer
            GridBagConstraints constraints_SteuerwertLabels = new GridBagConstraints();
            constraints_SteuerwertLabels.gridx = 0;
            constraints_SteuerwertLabels.gridy = 2;
            constraints_SteuerwertLabels.fill = GridBagConstraints.HORIZONTAL;
            constraints_SteuerwertLabels.anchor = GridBagConstraints.WEST;
            constraints_SteuerwertLabels.insets = new Insets(0, 0, 4, 4);

            // Added before the tax value label and field; the grid positions, not the add order,
            // decide the placement.
            panelRechts.add(getChfLabel2(), constraints_chfLabel2);
            getPanelRechts().add(getSteuerwertLabel(),
                                 constraints_SteuerwertLabels);

            GridBagConstraints constraints_SteuerwertField = new GridBagConstraints();
            constraints_SteuerwertField.gridx = 2;
            constraints_SteuerwertField.gridy = 2;
            constraints_SteuerwertField.fill = GridBagConstraints.HORIZONTAL;
            constraints_SteuerwertField.anchor = GridBagConstraints.WEST;
            constraints_SteuerwertField.weightx = 1.0D;
            constraints_SteuerwertField.insets = new Insets(0, 0, 4, 0);

            // Controls Erträge allgemein
            GridBagConstraints constraints_BruttoertragLabel = new GridBagConstraints();
            constraints_BruttoertragLabel.gridx = 0;
            constraints_BruttoertragLabel.gridy = 3;
            constraints_BruttoertragLabel.fill = GridBagConstraints.HORIZONTAL;
            constraints_BruttoertragLabel.anchor = GridBagConstraints.WEST;
            constraints_BruttoertragLabel.insets = new Insets(0, 0, 4, 4);

            GridBagConstraints constraints_SteuerwertButton = new GridBagConstraints();
            constraints_SteuerwertButton.gridx = 3;
            constraints_SteuerwertButton.gridy = 3;
            constraints_SteuerwertButton.insets = new Insets(0, 4, 4, 0);

            // The tax value field takes the horizontal weight in row 2, so it widens with the
            // panel while the label and CHF keep their natural width.
            panelRechts.add(getSteuerwertField(),
                            constraints_SteuerwertField);
            getPanelRechts().add(getBruttoertragLabel(),
                                 constraints_BruttoertragLabel);

            GridBagConstraints constraints_BruttoertragField = new GridBagConstraints();
            constraints_BruttoertragField.gridx = 2;
            constraints_BruttoertragField.gridy = 3;
            constraints_BruttoertragField.fill = GridBagConstraints.HORIZONTAL;
            constraints_BruttoertragField.anchor = GridBagConstraints.WEST;
            constraints_BruttoertragField.weightx = 1.0D;
            constraints_BruttoertragField.insets = new Insets(0, 0, 4, 0);

            // Verrechnungssteuer
            GridBagConstraints constraints_VerrechnungsPanel = new GridBagConstraints();
            constraints_VerrechnungsPanel.gridx = 0;
            constraints_VerrechnungsPanel.gridy = 4;
            constraints_VerrechnungsPanel.fill = GridBagConstraints.HORIZONTAL;
            constraints_VerrechnungsPanel.anchor = GridBagConstraints.WEST;
            constraints_VerrechnungsPanel.insets = new Insets(0, 0, 0, 4);

            panelRechts.add(getBruttoertragField(),
                            constraints_BruttoertragField);

            // These constraints are named for the tax value but point to column 3 of row 3, so
            // this CHF label sits beside the gross returns field.
            panelRechts.add(getChfLabel(), constraints_SteuerwertButton);

            getPanelRechts().add(getVerrechnungsPanel(),
                                 constraints_VerrechnungsPanel);
            // The radio panel does not stretch and is anchored top-left, so the two buttons stay
            // next to the upper of the two stacked labels.
            GridBagConstraints constraints_VerrechnungsRadioButtonsToggleExtra = new GridBagConstraints();
            constraints_VerrechnungsRadioButtonsToggleExtra.gridx = 2;
            constraints_VerrechnungsRadioButtonsToggleExtra.gridy = 4;
            constraints_VerrechnungsRadioButtonsToggleExtra.fill = GridBagConstraints.NONE;
            constraints_VerrechnungsRadioButtonsToggleExtra.anchor = GridBagConstraints.NORTHWEST;
            constraints_VerrechnungsRadioButtonsToggleExtra.
                weightx = 1.0D;
            constraints_VerrechnungsRadioButtonsToggleExtra.
                insets = new Insets(2, 0, 0, 0);

            // The upper right grid is the only component here with vertical weight, so all spare
            // height of this column flows into it, where its filler panel absorbs it.
            GridBagConstraints constraints_VerrechnungsRadioButtons = new GridBagConstraints();
            constraints_VerrechnungsRadioButtons.gridx = 0;
            constraints_VerrechnungsRadioButtons.gridy = 0;
            constraints_VerrechnungsRadioButtons.gridwidth = 4;
            constraints_VerrechnungsRadioButtons.fill = GridBagConstraints.BOTH;
            constraints_VerrechnungsRadioButtons.weightx = 1.0D;
            constraints_VerrechnungsRadioButtons.weighty = 1.0D;
            constraints_VerrechnungsRadioButtons.insets = new Insets(0, 0, 6, 0);

            // Buttons Ja/Nein
            panelRechts.add(getVerrechnungsRadioButtons(),
                            constraints_VerrechnungsRadioButtonsToggleExtra);
            panelRechts.add(getPanelObenRechts(),
                            constraints_VerrechnungsRadioButtons);
            panelRechts.add(getDividendsButton(), constraints_DividendsButton);
        }
        return panelRechts;
    }

    /**
     * Having no layout and no children, this panel contributes only the space GridBagLayout gives
     * its cell.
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
     * Read-only display bound to TaxableCHF; the user cannot type into it, so its value can only
     * come from the model. initialize() adds a verifier and a minimum.
     */
    private IFIntegerField getSteuerwertField() {
        if (steuerwertField == null) {
            steuerwertField = new IFIntegerField();
            steuerwertField.setName("SteuerwertField");
            steuerwertField.setEditable(false);
            steuerwertField.setColumns(8);
            steuerwertField.setModelId("TaxableCHF");
            steuerwertField.setUpdateMode(3);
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

    private IFLabel getVerrechnungslabel1() {
        if (verrechnungslabel1 == null) {
            verrechnungslabel1 = new IFLabel();
            verrechnungslabel1.setName("Verrechnungslabel1");
            verrechnungslabel1.setText("Verrechnungs-");
        }
        return verrechnungslabel1;
    }

    private IFLabel getVerrechnungslabel2() {
        if (verrechnungslabel2 == null) {
            verrechnungslabel2 = new IFLabel();
            verrechnungslabel2.setName("Verrechnungslabel2");
            verrechnungslabel2.setText("steuerabzug");
        }
        return verrechnungslabel2;
    }

    /**
     * Bound to Rubrik, with orientation 1 and value step 7 passed to IFRadioPanel. The panel's
     * layout is then replaced by a GridBag, where Nein goes in column 0 and Ja in column 1.
     */
    private IFRadioPanel getVerrechnungsRadioButtons() {
        if (verrechnungsRadioButtons == null) {
            verrechnungsRadioButtons = new IFRadioPanel();
            verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
            verrechnungsRadioButtons.setOrientation(1);
            verrechnungsRadioButtons.setModelId("Rubrik");
            verrechnungsRadioButtons.setUpdateMode(3);
            verrechnungsRadioButtons.setLayout(new GridBagLayout());
            verrechnungsRadioButtons.setValueStep(7);
            GridBagConstraints constraints_NeinRadioButton = new GridBagConstraints();
            constraints_NeinRadioButton.gridx = 0;
            constraints_NeinRadioButton.gridy = 0;
            constraints_NeinRadioButton.anchor = GridBagConstraints.
                NORTHWEST;
            constraints_NeinRadioButton.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints constraints_IFRadioButton2 = new GridBagConstraints();
            constraints_IFRadioButton2.gridx = 1;
            constraints_IFRadioButton2.gridy = 0;
            constraints_IFRadioButton2.anchor = GridBagConstraints.
                NORTHWEST;
            // Only Ja carries horizontal weight, so spare width ends up to its right and both
            // buttons stay together at the left edge.
            constraints_IFRadioButton2.weightx = 1.0D;
            constraints_IFRadioButton2.insets = new Insets(0, 4, 0, 0);
            getVerrechnungsRadioButtons().add(getNeinRadioButton(),
                                              constraints_NeinRadioButton);
            getVerrechnungsRadioButtons().add(getJaRadioButton(),
                                              constraints_IFRadioButton2);
        }
        return verrechnungsRadioButtons;
    }

    /**
     * Empty GridBag panel in row 4 of the left column; with vertical weight 2 it takes part of the
     * spare height between the date fields and the title.
     */
    private JPanel getZwischenPanelLinks() {
        if (zwischenPanelLinks == null) {
            zwischenPanelLinks = new JPanel();
            zwischenPanelLinks.setName("ZwischenPanelLinks");
            zwischenPanelLinks.setLayout(new GridBagLayout());
        }
        return zwischenPanelLinks;
    }

    /**
     * Called once from every constructor. It builds the whole component tree through the lazy
     * getters, places the left column at grid column 0 and the right column at column 1, then adds
     * verifiers and minimums to the two integer amount fields.
     */
    private void initialize() {
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        // Initial size only; a parent container with a layout manager resizes this panel when
        // laying it out.
        setSize(573, 314);
        GridBagConstraints constraints_PanelRechts = new GridBagConstraints();
        constraints_PanelRechts.gridx = 1;
        constraints_PanelRechts.gridy = 0;
        constraints_PanelRechts.gridheight = 7;
        constraints_PanelRechts.fill = GridBagConstraints.BOTH;
        constraints_PanelRechts.weightx = 1.0D;
        constraints_PanelRechts.weighty = 1.0D;
        // A 12-pixel left inset separates the two columns.
        constraints_PanelRechts.insets = new Insets(0, 12, 0, 0);
        add(getPanelRechts(), constraints_PanelRechts);
        GridBagConstraints constraints_PanelLinks = new GridBagConstraints();
        constraints_PanelLinks.gridx = 0;
        constraints_PanelLinks.gridy = 0;
        constraints_PanelLinks.fill = GridBagConstraints.BOTH;
        constraints_PanelLinks.anchor = GridBagConstraints.WEST;
        constraints_PanelLinks.weightx = 1.0D;
        constraints_PanelLinks.weighty = 1.0D;
        // Both columns carry weight 1 in each direction, so extra width and height are shared
        // equally between them.
        add(getPanelLinks(), constraints_PanelLinks);
        // The tax value field and the gross returns field get different verifiers from
        // WVNotToSmallChecker.
        getSteuerwertField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
        getBruttoertragField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
        // These lines use the fields directly, not their getters. That works only because the
        // getter calls just above have created both fields, so these lines must stay after them.
        steuerwertField.setMinimum(Double.NaN);
        bruttoertragField.setMinimum(Double.NaN);
    } // initialize


    /**
     * Connects the components first, then registers on IsKurslistenValor, and finally sets the KEP
     * visibility once. valueChanged() only reacts to later changes, so without this last call the
     * KEP parts would keep their initial visibility.
     */
    @Override
    public void afterModelSet() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        // Enable the DIVIDENDS button when the valor is in the price list
        getModel().getModelValue("IsKurslistenValor").addValueChangedListener(this);

        // The bold font is set here, not in getKepLabel(), so it is applied when the model
        // arrives.
        getKepLabel().setFont(AppFonts.getBoldFont());
        updateKepVisibility();
    }

    /**
     * Shows or hides the KEP label and the info button together from the model's isKep(). The
     * model must be an SZnPWVData instance; any other model makes the cast throw a
     * ClassCastException.
     */
    private void updateKepVisibility() {
        boolean kep = ((SZnPWVData) getModel()).isKep();
        getKepLabel().setVisible(kep);
        getInfoButton().setVisible(kep);
    }

    /**
     * Runs for every change event from a value this instance listens to. Only changes of
     * IsKurslistenValor update the DIVIDENDS button and the KEP parts.
     */
    public void valueChanged(ValueChangedEvent event) {
        ValueModel value = getModel().findElement("IsKurslistenValor");
        // The identity check passes only when findElement returns the same ValueModel object that
        // sent the event; events from any other source are ignored.
        if (value == event.getSource()) {
            // Enabled only when the current value equals Boolean.TRUE. Example: a value of null or
            // false makes equals return false, which disables the button.
            getDividendsButton().setEnabled(new Boolean(true).
                                            equals(value.getCurrentValue()));
            updateKepVisibility();
        }
    }


    /**
     * Icon size 0 and the action command DIVIDENDS; the command string is what an ActionEvent from
     * this button reports through getActionCommand().
     */
    private WVZoomCommandButton getDividendsButton() {
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
            dividendsButton.setActionCommand("DIVIDENDS");
        }
        return dividendsButton;
    }


    /**
     * Configured like the DIVIDENDS button but with the command MUTATIONS; it is placed in the
     * upper right grid beside the share count.
     */
    private WVZoomCommandButton getMutationsButton() {
        if (mutationsButton == null) {
            mutationsButton = new WVZoomCommandButton();
            mutationsButton.setIconSize(0);
            mutationsButton.setActionCommand("MUTATIONS");
        }
        return mutationsButton;
    }


    /**
     * Two-row grid: row 0 holds the caption, and row 1 holds the valor number field, which takes
     * all horizontal weight, with the search button to its right.
     */
    private JPanel getValorPanel() {
        if (valorPanel == null) {

            GridBagConstraints constraints_ValorLabel = new
                GridBagConstraints();
            constraints_ValorLabel.gridx = 0;
            constraints_ValorLabel.anchor = GridBagConstraints.WEST;
            constraints_ValorLabel.gridy = 0;
            // The caption label is created here instead of in a getter of its own, so it exists
            // only once this panel has been built.
            valorNummerLabel = new JLabel();
            valorNummerLabel.setName("AnfangLabel");
            valorNummerLabel.setText("Valorennummer");

            GridBagConstraints constraints_SearchButton = new
                GridBagConstraints();
            // The search button sits in column 1 of row 1, so it stays at its natural width to the
            // right of the stretching field.
            constraints_SearchButton.gridx = 1;
            constraints_SearchButton.gridy = 1;

            GridBagConstraints constraints_NummerField = new
                GridBagConstraints();
            constraints_NummerField.fill = GridBagConstraints.HORIZONTAL;
            constraints_NummerField.gridx = 0;
            constraints_NummerField.gridy = 1;
            constraints_NummerField.weightx = 1.0D;

            valorPanel = new JPanel();
            valorPanel.setLayout(new GridBagLayout());
            valorPanel.add(getNummerField(), constraints_NummerField);
            valorPanel.add(getSearchButton(), constraints_SearchButton);
            valorPanel.add(valorNummerLabel, constraints_ValorLabel);
        }
        return valorPanel;
    } // getValorPanel

    /**
     * Free-text field bound to ValorNumber; it is not checked in checkMandatoryFields().
     */
    private IFTextField getNummerField() {
        if (nummerField == null) {
            nummerField = new IFTextField();
            nummerField.setName("NummerField");
            nummerField.setUpdateMode(3);
            nummerField.setModelId("ValorNumber");
        }
        return nummerField;
    }

    /**
     * Shows "Erweiterte Suche" and sends the action command SEARCH; the hover effect is enabled.
     * This class adds no action listener to it.
     */
    private CommandButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new CommandButton();
            searchButton.setActionCommand("SEARCH");
            searchButton.setText("Erweiterte Suche");
            searchButton.setHoverEffect(true);
        }
        return searchButton;
    }

    /**
     * The KEP label is created without a name. Its font is set in afterModelSet(), and its
     * visibility is set only by updateKepVisibility().
     */
    private IFLabel getKepLabel() {
        if (kepLabel == null) {
            kepLabel = new IFLabel();
            kepLabel.setText("Bruttoertr\u00e4ge KEP");
        }
        return kepLabel;
    }

    /**
     * The info text is set once here; the button's visibility always follows the KEP label through
     * updateKepVisibility().
     */
    private IFButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setInfoText("R\u00fcckzahlungen von Reserven aus Kapitaleinlagen (KEP) sind steuerfrei und unterliegen nicht der Verrechnungssteuer.");
            infoButton.setIconSize(0);
        }
        return infoButton;
    }

    /**
     * Returns the text of the sell date label, which is fixed in getEndeLabel().
     */
    public String getEndLabelText() {
        return getEndeLabel().getText();
    }

    /**
     * grabFocus asks Swing to move keyboard focus to the buy date field. Calling the getter first
     * creates the field if it does not exist yet.
     */
    public void focusAnfangField() {
        getAnfangField().grabFocus();
    }

    /**
     * Same as focusAnfangField(), but for the sell date field.
     */
    public void focusEndField() {
        getEndeField().grabFocus();
    }
}
