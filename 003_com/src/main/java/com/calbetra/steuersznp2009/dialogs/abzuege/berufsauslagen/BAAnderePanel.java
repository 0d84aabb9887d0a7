/*
 * Builds a four-tab Swing panel for job-expense deductions: other job costs, a flat-rate expense
 * tab with computed amounts, a training-cost table with totals, and a secondary-income tab. Lazy
 * getters create every widget and bind it to a model entry by model id. setGender2 prefixes those
 * ids for one of two sets of model entries, and it must run before onModelChanged. onModelChanged
 * registers for the flat-rate flag, removes or disables the flat-rate tab, and adds the table
 * columns. valueChanged keeps that tab's enabled state in step with the flag, onInputValueChanged
 * switches cards from the year combos, and selectTab maps its codes to tab components.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Listens for model value changes (the flat-rate flag), input changes (the two year combos) and
 * actions. Each lazy getter builds its widget once per instance, so getters can be called in any
 * order and always return the same component.
 */
public class BAAnderePanel extends IFPanel implements InputValueListener,
                                                      ActionListener,
                                                      ValueChangedListener {

    /**
     * These are codes for selectTab, not tab positions. The tabs are inserted as Uebrige 0,
     * Pauschal 1, Weiterbildung 2 and Nebenerwerb 3, so NEBENERWERB_TAB (1) selects the panel at
     * position 3.
     */
    public static final int UEBRIGE_TAB      = 0;
    public static final int NEBENERWERB_TAB  = 1;
    public static final int PAUSCHAL_TAB     = 2;
    public static final int WEITERBILDUNG_TAB = 3;

    /**
     * Set by setGender2 and prepended to model ids. It is null until then, and Java string
     * concatenation turns a null prefix into the text "null", so setGender2 has to run before
     * onModelChanged builds ids from it.
     */
    private String          modelPrefix   = null;
    /**
     * Prefix for the training table, its column ids and its three totals. It differs from
     * modelPrefix, for example "F42_" against "F41_".
     */
    private String          tablePrefix   = null;

    /**
     * Holds four tabs after construction and three once initPauschalState removes the flat-rate
     * tab at index 1.
     */
    private JTabbedPane     tabbedPane = null;
    private JPanel          nebenPanel = null;
    private JPanel          pauschalPanel = null;
    private JPanel          uebrigePanel = null;
    private JPanel          weiterbildungPanel = null;
    private FormsManualButton formsManualButton = null;
    private JLabel          pauschalLabel = null;
    private JLabel          zwischentotalLabel = null;
    private JLabel          contributionsLabel = null;
    private JLabel          totalAusgabenLabel = null;
    private JLabel          wbLabel = null;
    private TableEditorPanel wbTable = null;
    private JLabel          percentLabel10 = null;
    private JLabel          maxLabel5300 = null;
    private JLabel          maxLabel4000 = null;
    private JLabel          percentLabel5 = null;
    private JLabel          totalSpesenLabel = null;
    private JLabel          kantonssteuerLabel = null;
    private JLabel          bundessteuerLabel = null;
    private IFIntegerField  pauschal10PField = null;
    private IFIntegerField  pauschal5PField = null;
    private IFIntegerField  pauschalBundField = null;
    private IFIntegerField  pauschalTotalSpesenField = null;
    private IFIntegerField  totalWeiterbildungField = null;
    private IFIntegerField  weiterbildZwischenTotField = null;
    private IFInfoButton    infoButtonPauschal = null;
    private JLabel          uebrigeYearLabel = null;
    private JPanel          uebrigeContentPanel = null;
    private JPanel          uebrigeCardPanel = null;
    /**
     * Sole card in uebrigeCardPanel. It receives the suffix "02" in initialize and modelPrefix in
     * setGender2.
     */
    private BAUebrigePanel  uebrigeSubPanel = null;
    private IFComboBox      uebrigeYearCombo = null;
    private JPanel          uebrigeSwitcherPanel = null;
    private JLabel          nebenerwerbYearLabel = null;
    private JPanel          nebenerwerbCardPanel = null;
    /**
     * Sole card in nebenerwerbCardPanel. It receives its suffix in initialize and its prefix in
     * setGender2, through setSuffix and setPrefix rather than the model-named setters used by the
     * other sub panel.
     */
    private BANebenerwerbPanel nebenerwerbSubPanel = null;
    private JPanel          nebenerwerbSwitcherPanel = null;
    private IFComboBox      nebenerwerbYearCombo = null;

    private JLabel          uebrigeTitleLabel = null;
    private JLabel          nebenerwerbTitleLabel = null;
    private JPanel          pauschalBerechnungPanel = null;
    private JPanel          pauschalContentPanel = null;
    private JPanel          totalsPanel = null;
    private IFIntegerField  beitragField = null;
    private JPanel          weiterbildungContentPanel = null;
    private IFNoteButton    noteButton = null;
    /**
     * True only while the Pauschal tab is present at index 1. valueChanged checks it, so after the
     * tab is removed the flat-rate flag never enables or disables index 1, which then holds the
     * Weiterbildung tab.
     */
    private boolean         pauschalActive = false;
    /**
     * Set by selectTab whenever the training tab is chosen, including the fallback from
     * PAUSCHAL_TAB. onModelChanged reads it to select that tab again, and nothing resets it.
     */
    private boolean         weiterbildungRequested = false;

    /**
     * Builds the whole component tree at once through initialize. Setup that depends on a model
     * waits for onModelChanged.
     */
    public BAAnderePanel() {
        super();
        initialize();
    }

    /**
     * Adds the four training-table columns, each bound to tablePrefix plus a column name, so it
     * depends on setGender2 having run. With tablePrefix "F42_", the date column binds to
     * "F42_Datum" and the amount column to "F42_Kosten02".
     */
    private void addWbTableColumns() {
        DateTableColumn       dateColumn = new DateTableColumn("Zahlungs-\nDatum", tablePrefix+"Datum", 10);
        // Equal minimum and maximum years restrict payment dates to the single year 2009.
        dateColumn.setMinYear(2009);
        dateColumn.setMaxYear(2009);
        getWbTable().addColumn(dateColumn);

        TextAreaColumn        stellerColumn = new TextAreaColumn("Rechnungssteller /\nZahlungsempf\u00e4nger", tablePrefix+"Rechnungssteller", 30);
        // Lets entries in the payee column contain line breaks. The type column below is set up
        // the same way.
        stellerColumn.setLinebreaksAllowed(true);
        getWbTable().addColumn(stellerColumn);

        TextAreaColumn        artColumn = new TextAreaColumn("Art der Weiterbildung /\nUmschulung bzw. der Kosten", tablePrefix+"WeiterbArt", 26);
        artColumn.setLinebreaksAllowed(true);
        getWbTable().addColumn(artColumn);

        getWbTable().addColumn(new IntegerColumn("Betrag\n2009", tablePrefix+"Kosten02", 8));
    }

    /**
     * Field for contributions received, on the totals row labelled as deducted. Unlike the
     * subtotal and total fields around it, it stays editable. setGender2 prefixes its id, giving
     * for example "F42_erhalteneBeitraege02".
     */
    private IFIntegerField getBeitragField() {
        if (beitragField == null) {
            beitragField = new IFIntegerField();
            beitragField.setName("BeitragArbgebUndCo02");
            beitragField.setUpdateMode(3);
            beitragField.setModelId("erhalteneBeitraege02");
            beitragField.setColumns(8);
        }
        return beitragField;
    }

    /**
     * Manual button placed beside the Nebenerwerb title, carrying the help key
     * "berufsauslagen_nebenerwerb".
     */
    private FormsManualButton getFormsManualButton() {
        if (formsManualButton == null) {
            formsManualButton = new FormsManualButton();
            formsManualButton.setName("FormsManualButton");
            formsManualButton.setHelpText("berufsauslagen_nebenerwerb");
        }
        return formsManualButton;
    }
    /**
     * This method initializes infoButtonPauschal
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButtonPauschal() {
        if (infoButtonPauschal == null) {
            infoButtonPauschal = new IFInfoButton();
            infoButtonPauschal.setName("InfoButtonPauschal");
            // executeCommand matches this action command to open the flat-rate info dialog, so the
            // two strings have to stay identical.
            infoButtonPauschal.setActionCommand("INFOPAUSCHABZ");
        }
        return infoButtonPauschal;
    }
    /**
     * This method initializes zwischentotalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getZwischentotalLabel() {
        if (zwischentotalLabel == null) {
            zwischentotalLabel = new JLabel();
            zwischentotalLabel.setName("JLabel11");
            zwischentotalLabel.setText("Zwischentotal");
        }
        return zwischentotalLabel;
    }
    /**
     * This method initializes contributionsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getContributionsLabel() {
        if (contributionsLabel == null) {
            contributionsLabel = new JLabel();
            contributionsLabel.setName("JLabel14");
            contributionsLabel.setText("abz\u00fcglich erhaltene Beitr\u00e4ge (Arbeitgeber, Stipendien, ALV usw.)");
        }
        return contributionsLabel;
    }
    /**
     * This method initializes totalAusgabenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalAusgabenLabel() {
        if (totalAusgabenLabel == null) {
            totalAusgabenLabel = new JLabel();
            totalAusgabenLabel.setName("JLabel15");
            totalAusgabenLabel.setText("Total Ausgaben f\u00fcr Weiterbildung und Umschulung");
        }
        return totalAusgabenLabel;
    }




    /**
     * This method initializes uebrigeYearLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getUebrigeYearLabel() {
        if (uebrigeYearLabel == null) {
            uebrigeYearLabel = new JLabel();
            uebrigeYearLabel.setName("JLabel2");
            uebrigeYearLabel.setText("anzeigen f\u00fcr das Jahr");
        }
        return uebrigeYearLabel;
    }

    /**
     * This method initializes nebenerwerbYearLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNebenerwerbYearLabel() {
        if (nebenerwerbYearLabel == null) {
            nebenerwerbYearLabel = new JLabel();
            nebenerwerbYearLabel.setName("JLabel21");
            nebenerwerbYearLabel.setText("anzeigen f\u00fcr das Jahr");
        }
        return nebenerwerbYearLabel;
    }

    /**
     * This method initializes kantonssteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getKantonssteuerLabel() {
        if (kantonssteuerLabel == null) {
            kantonssteuerLabel = new JLabel();
            kantonssteuerLabel.setName("JLabel5");
            kantonssteuerLabel.setText("Kantonssteuer");
        }
        return kantonssteuerLabel;
    }

    /**
     * This method initializes bundessteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBundessteuerLabel() {
        if (bundessteuerLabel == null) {
            bundessteuerLabel = new JLabel();
            bundessteuerLabel.setName("JLabel6");
            bundessteuerLabel.setText("Bundessteuer: effektiver Abzug gem\u00e4ss Belegen/Aufstellung");
        }
        return bundessteuerLabel;
    }
    /**
     * This method initializes pauschalContentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPauschalContentPanel() {
        if (pauschalContentPanel == null) {
            // Grid with labels in column 0 at rows 0 to 6 and the four amount fields in column 2
            // at rows 1, 3, 5 and 6; column 1 is left empty. The explanation lines under the
            // Kantonssteuer heading are indented by a left inset of 16.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            gridBagConstraints1.weightx = 0.0D;
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridy = 5;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 16, 4, 4);
            gridBagConstraints.gridy = 4;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridwidth = 1;
            gridBagConstraints21.insets = new Insets(0, 16, 6, 4);
            gridBagConstraints21.gridy = 2;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 16, 0, 4);
            gridBagConstraints20.gridy = 3;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(0, 16, 0, 4);
            gridBagConstraints19.gridy = 1;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            // Giving the heading weightx 1 hands column 0 all spare width, which pushes the amount
            // fields in column 2 to the right edge.
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints18.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.weightx = 1.0D;
            // Row 6 carries weighty 1 here and on the Bundessteuer field. That row absorbs any
            // spare height, so the rows above stay packed at the top.
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.insets = new Insets(12, 0, 0, 4);
            gridBagConstraints8.gridy = 6;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.gridy = 3;
            gridBagConstraints15.anchor = GridBagConstraints.CENTER;
            gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints15.gridwidth = 1;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 5;
            gridBagConstraints14.anchor = GridBagConstraints.CENTER;
            gridBagConstraints14.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints14.gridwidth = 1;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.anchor = GridBagConstraints.CENTER;
            gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints11.gridwidth = 1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.anchor = GridBagConstraints.NORTH;
            gridBagConstraints10.weighty = 1.0D;
            gridBagConstraints10.insets = new Insets(12, 4, 0, 0);
            gridBagConstraints10.gridwidth = 1;
            pauschalContentPanel = new JPanel();
            pauschalContentPanel.setName("JPanel1");
            pauschalContentPanel.setLayout(new GridBagLayout());
            // Add order does not decide placement here; each component's cell comes only from the
            // constraints object passed with it.
            pauschalContentPanel.add(getKantonssteuerLabel(), gridBagConstraints18);
            pauschalContentPanel.add(getPercentLabel10(), gridBagConstraints19);
            pauschalContentPanel.add(getMaxLabel4000(), gridBagConstraints21);
            pauschalContentPanel.add(getPercentLabel5(), gridBagConstraints20);
            pauschalContentPanel.add(getMaxLabel5300(), gridBagConstraints);
            pauschalContentPanel.add(getBundessteuerLabel(), gridBagConstraints8);
            pauschalContentPanel.add(getTotalSpesenLabel(), gridBagConstraints1);
            // The fields line up with their text rows: the 10% amount at row 1, the 5% amount at
            // row 3, the total at row 5, and the federal amount at row 6 with the same extra top
            // inset of 12 as its label.
            pauschalContentPanel.add(getPauschal10PField(), gridBagConstraints11);
            pauschalContentPanel.add(getPauschal5PField(), gridBagConstraints15);
            pauschalContentPanel.add(getPauschalTotalSpesenField(), gridBagConstraints14);
            pauschalContentPanel.add(getPauschalBundField(), gridBagConstraints10);
        }
        return pauschalContentPanel;
    }
    /**
     * This method initializes weiterbildungContentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWeiterbildungContentPanel() {
        if (weiterbildungContentPanel == null) {
            // The table takes row 0 and all spare space in both directions. The totals block sits
            // below it at row 1 and stretches only horizontally, with an 18-pixel right inset.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.weighty = 1.0D;
            gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints17.gridy = 0;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.insets = new Insets(8, 0, 0, 18);
            gridBagConstraints16.gridy = 1;
            weiterbildungContentPanel = new JPanel();
            weiterbildungContentPanel.setName("JPanel2");
            weiterbildungContentPanel.setLayout(new GridBagLayout());
            weiterbildungContentPanel.add(getTotalsPanel(), gridBagConstraints16);
            weiterbildungContentPanel.add(getWbTable(), gridBagConstraints17);
        }
        return weiterbildungContentPanel;
    }
    /**
     * This method initializes uebrigeContentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getUebrigeContentPanel() {
        if (uebrigeContentPanel == null) {
            // The title sits at row 0 column 0 with the year switcher beside it in column 1. The
            // card panel spans both columns at row 1 and takes all spare space.
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.gridwidth = 2;
            gridBagConstraints26.fill = GridBagConstraints.BOTH;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.weightx = 1.0D;
            gridBagConstraints26.weighty = 1.0D;
            gridBagConstraints26.gridy = 1;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.gridy = 0;
            gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.weightx = 1.0D;
            gridBagConstraints25.insets = new Insets(0, 40, 0, 0);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            uebrigeContentPanel = new JPanel();
            uebrigeContentPanel.setName("JPanel3");
            uebrigeContentPanel.setLayout(new GridBagLayout());
            uebrigeContentPanel.add(getUebrigeTitleLabel(), gridBagConstraints22);
            uebrigeContentPanel.add(getUebrigeSwitcherPanel(), gridBagConstraints25);
            uebrigeContentPanel.add(getUebrigeCardPanel(), gridBagConstraints26);
        }
        return uebrigeContentPanel;
    }
    /**
     * This method initializes totalsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTotalsPanel() {
        if (totalsPanel == null) {
            // Rows 1 to 3 each pair a label in column 0 with a field in column 2: subtotal,
            // contributions received, total. The labels take the spare width, so the three fields
            // align on the right.
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 2;
            gridBagConstraints27.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints27.gridy = 3;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints24.gridy = 2;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints12.gridy = 1;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints7.gridy = 3;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints6.gridy = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints5.gridy = 1;
            totalsPanel = new JPanel();
            totalsPanel.setName("JPanel4");
            totalsPanel.setLayout(new GridBagLayout());
            totalsPanel.add(getZwischentotalLabel(), gridBagConstraints5);
            totalsPanel.add(getContributionsLabel(), gridBagConstraints6);
            totalsPanel.add(getTotalAusgabenLabel(), gridBagConstraints7);
            totalsPanel.add(getWeiterbildZwischenTotField(), gridBagConstraints12);
            totalsPanel.add(getBeitragField(), gridBagConstraints24);
            totalsPanel.add(getTotalWeiterbildungField(), gridBagConstraints27);
        }
        return totalsPanel;
    }
    /**
     * This method initializes tabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // The tab order is fixed here and other methods rely on it. initPauschalState and
            // valueChanged address the Pauschal tab as index 1, and selectTab checks for four tabs
            // to tell whether that tab still exists.
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("JTabbedPane1");
            tabbedPane.insertTab("\u00dcbrige Berufskosten", null, getUebrigePanel(), null, 0);
            tabbedPane.insertTab("Pauschalspesenabzug", null, getPauschalPanel(), null, 1);
            tabbedPane.insertTab("Weiterbildung", null, getWeiterbildungPanel(), null, 2);
            tabbedPane.insertTab("Nebenerwerb", null, getNebenPanel(), null, 3);
        }
        return tabbedPane;
    }
    /**
     * This method initializes nebenerwerbCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNebenerwerbCardPanel() {
        if (nebenerwerbCardPanel == null) {
            nebenerwerbCardPanel = new JPanel();
            nebenerwerbCardPanel.setName("Nebenerwerb");
            nebenerwerbCardPanel.setLayout(new CardLayout());
            // The sub panel is registered under its own name as card key. That works because
            // getNebenerwerbSubPanel sets the name when it creates the panel, before it is
            // returned here.
            nebenerwerbCardPanel.add(getNebenerwerbSubPanel(), getNebenerwerbSubPanel().getName());
        }
        return nebenerwerbCardPanel;
    }
    /**
     * This method initializes nebenerwerbSubPanel
     *
     * @return com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel
     */
    private BANebenerwerbPanel getNebenerwerbSubPanel() {
        if (nebenerwerbSubPanel == null) {
            nebenerwerbSubPanel = new BANebenerwerbPanel();
            // This name, "Nebenerwerb02", is also the card key in nebenerwerbCardPanel.
            nebenerwerbSubPanel.setName("Nebenerwerb02");
        }
        return nebenerwerbSubPanel;
    }
    /**
     * This method initializes nebenerwerbSwitcherPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNebenerwerbSwitcherPanel() {
        if (nebenerwerbSwitcherPanel == null) {
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.gridy = 0;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 1;
            gridBagConstraints29.gridy = 0;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.weightx = 1.0D;
            gridBagConstraints29.insets = new Insets(4, 4, 4, 4);
            nebenerwerbSwitcherPanel = new JPanel();
            nebenerwerbSwitcherPanel.setName("NebenerwerbSwitcher");
            nebenerwerbSwitcherPanel.setLayout(new GridBagLayout());
            nebenerwerbSwitcherPanel.add(getNebenerwerbYearLabel(), gridBagConstraints28);
            nebenerwerbSwitcherPanel.add(getNebenerwerbYearCombo(), gridBagConstraints29);
        }
        return nebenerwerbSwitcherPanel;
    }
    /**
     * This method initializes nebenerwerbTitleLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNebenerwerbTitleLabel() {
        if (nebenerwerbTitleLabel == null) {
            nebenerwerbTitleLabel = new JLabel();
            nebenerwerbTitleLabel.setName("NebenerwerbTitle");
            nebenerwerbTitleLabel.setText("Berufsauslagen f\u00fcr Nebenerwerb");
        }
        return nebenerwerbTitleLabel;
    }
    /**
     * This method initializes nebenerwerbYearCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getNebenerwerbYearCombo() {
        if (nebenerwerbYearCombo == null) {
            nebenerwerbYearCombo = new IFComboBox();
            nebenerwerbYearCombo.setName("NebenerwerbYear");
            // Shows at most four entries before the list scrolls.
            nebenerwerbYearCombo.setMaximumRowCount(4);
            nebenerwerbYearCombo.setActionCommand("");
        }
        return nebenerwerbYearCombo;
    }

    /**
     * This method initializes nebenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNebenPanel() {
        if (nebenPanel == null) {
            // Row 0 holds the title, the manual button, and then the year switcher, which takes
            // the spare width after a 30-pixel left gap. Row 1 holds the card panel, which spans
            // all three columns and takes the spare height.
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 2;
            gridBagConstraints34.gridy = 0;
            gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints34.anchor = GridBagConstraints.WEST;
            gridBagConstraints34.weightx = 1.0D;
            gridBagConstraints34.insets = new Insets(8, 30, 4, 8);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 1;
            gridBagConstraints30.gridy = 0;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(8, 8, 4, 8);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.gridy = 1;
            gridBagConstraints32.weightx = 1.0D;
            gridBagConstraints32.weighty = 1.0D;
            gridBagConstraints32.gridwidth = 3;
            gridBagConstraints32.fill = GridBagConstraints.BOTH;
            gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints32.insets = new Insets(0, 8, 8, 8);
            nebenPanel = new JPanel();
            nebenPanel.setName("NebenPanel");
            nebenPanel.setLayout(new GridBagLayout());
            nebenPanel.add(getNebenerwerbTitleLabel(), gridBagConstraints31);
            nebenPanel.add(getFormsManualButton(), gridBagConstraints30);
            nebenPanel.add(getNebenerwerbCardPanel(), gridBagConstraints32);
            nebenPanel.add(getNebenerwerbSwitcherPanel(), gridBagConstraints34);
        }
        return nebenPanel;
    }
    /**
     * This method initializes percentLabel10
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPercentLabel10() {
        if (percentLabel10 == null) {
            percentLabel10 = new JLabel();
            percentLabel10.setName("PAText1");
            percentLabel10.setText("10% des Nettolohnes abz\u00fcglich des unter 'Uebrige Berufsauslagen'");
        }
        return percentLabel10;
    }
    /**
     * This method initializes maxLabel5300
     *
     * @return javax.swing.JLabel
     */
    private JLabel getMaxLabel5300() {
        if (maxLabel5300 == null) {
            maxLabel5300 = new JLabel();
            maxLabel5300.setName("PAText2");
            maxLabel5300.setText("maximal Fr. 5'300.-");
        }
        return maxLabel5300;
    }
    /**
     * This method initializes maxLabel4000
     *
     * @return javax.swing.JLabel
     */
    private JLabel getMaxLabel4000() {
        if (maxLabel4000 == null) {
            maxLabel4000 = new JLabel();
            maxLabel4000.setName("PAText3");
            maxLabel4000.setText("geltend gemachten Abzugs, maximal Fr. 4000.-");
        }
        return maxLabel4000;
    }
    /**
     * This method initializes percentLabel5
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPercentLabel5() {
        if (percentLabel5 == null) {
            percentLabel5 = new JLabel();
            percentLabel5.setName("PAText4");
            percentLabel5.setText("5% des Fr. 106'000 \u00fcbersteigenden Nettolohnes, ");
            percentLabel5.setEnabled(true);
        }
        return percentLabel5;
    }
    /**
     * This method initializes totalSpesenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalSpesenLabel() {
        if (totalSpesenLabel == null) {
            totalSpesenLabel = new JLabel();
            totalSpesenLabel.setName("PAText5");
            totalSpesenLabel.setText("Total Spesenabzug");
        }
        return totalSpesenLabel;
    }
    /**
     * This method initializes pauschal10PField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschal10PField() {
        // Read-only field for the computed 10% amount. setGender2 prefixes its base id
        // "KPAUSCHABZ1_02", giving for example "F41_KPAUSCHABZ1_02" for gender code 2.
        if (pauschal10PField == null) {
            pauschal10PField = new IFIntegerField();
            pauschal10PField.setName("Pauschal10P02");
            pauschal10PField.setUpdateMode(3);
            pauschal10PField.setEditable(false);
            pauschal10PField.setModelId("KPAUSCHABZ1_02");
            pauschal10PField.setColumns(8);
        }
        return pauschal10PField;
    }
    /**
     * This method initializes pauschal5PField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschal5PField() {
        // Read-only like the 10% field, and bound to modelPrefix plus "KPAUSCHABZ2_02" once
        // setGender2 has run.
        if (pauschal5PField == null) {
            pauschal5PField = new IFIntegerField();
            pauschal5PField.setName("Pauschal5P02");
            pauschal5PField.setUpdateMode(3);
            pauschal5PField.setEditable(false);
            pauschal5PField.setModelId("KPAUSCHABZ2_02");
            pauschal5PField.setColumns(8);
        }
        return pauschal5PField;
    }
    /**
     * This method initializes pauschalBerechnungPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPauschalBerechnungPanel() {
        if (pauschalBerechnungPanel == null) {
            pauschalBerechnungPanel = new JPanel();
            pauschalBerechnungPanel.setName("PauschalBerechnungPanel");
            pauschalBerechnungPanel.setLayout(new GridBagLayout());
        }
        return pauschalBerechnungPanel;
    }
    /**
     * This method initializes pauschalBundField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschalBundField() {
        // Unlike the three cantonal amount fields, this one stays editable. Its label asks for the
        // effective federal deduction taken from receipts.
        if (pauschalBundField == null) {
            pauschalBundField = new IFIntegerField();
            pauschalBundField.setName("PauschalBund02");
            pauschalBundField.setUpdateMode(3);
            pauschalBundField.setModelId("PAUSCHBUND02");
            pauschalBundField.setColumns(8);
        }
        return pauschalBundField;
    }
    /**
     * This method initializes pauschalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPauschalLabel() {
        if (pauschalLabel == null) {
            pauschalLabel = new JLabel();
            pauschalLabel.setName("PauschalLabel");
            pauschalLabel.setText("Pauschalspesenabzug");
        }
        return pauschalLabel;
    }
    /**
     * This method initializes pauschalPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPauschalPanel() {
        if (pauschalPanel == null) {
            // The heading and the info button share row 0. Row 1 spans two columns, and the
            // content panel there fills all remaining space with an 8-pixel margin.
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.weightx = 1.0D;
            gridBagConstraints33.weighty = 1.0D;
            gridBagConstraints33.gridwidth = 2;
            gridBagConstraints33.fill = GridBagConstraints.BOTH;
            gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints33.insets = new Insets(0, 8, 8, 8);
            gridBagConstraints33.gridy = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 8, 4, 4);
            gridBagConstraints1.gridwidth = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(4, 8, 0, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new Insets(4, 4, 0, 0);
            pauschalPanel = new JPanel();
            pauschalPanel.setName("PauschalPanel");
            pauschalPanel.setLayout(new GridBagLayout());
            pauschalPanel.add(getPauschalLabel(), gridBagConstraints);
            pauschalPanel.add(getInfoButtonPauschal(), gridBagConstraints13);
            pauschalPanel.add(getPauschalBerechnungPanel(), gridBagConstraints1);
            pauschalPanel.add(getPauschalContentPanel(), gridBagConstraints33);
        }
        return pauschalPanel;
    }
    /**
     * This method initializes pauschalTotalSpesenField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschalTotalSpesenField() {
        if (pauschalTotalSpesenField == null) {
            pauschalTotalSpesenField = new IFIntegerField();
            pauschalTotalSpesenField.setName("PauschalTotalSpesen02");
            pauschalTotalSpesenField.setUpdateMode(3);
            pauschalTotalSpesenField.setEditable(false);
            // Read-only total of the cantonal flat-rate deduction, bound to modelPrefix plus
            // "KPAUSCHABZ02".
            pauschalTotalSpesenField.setModelId("KPAUSCHABZ02");
            pauschalTotalSpesenField.setColumns(8);
        }
        return pauschalTotalSpesenField;
    }
    /**
     * This method initializes totalWeiterbildungField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalWeiterbildungField() {
        if (totalWeiterbildungField == null) {
            // Read-only total, bound to tablePrefix plus "totalAbzugsfaehig02" after setGender2.
            totalWeiterbildungField = new IFIntegerField();
            totalWeiterbildungField.setName("TotalWeiterbildung02");
            totalWeiterbildungField.setEditable(false);
            totalWeiterbildungField.setColumns(8);
            totalWeiterbildungField.setModelId("totalAbzugsfaehig02");
            totalWeiterbildungField.setUpdateMode(3);
        }
        return totalWeiterbildungField;
    }
    /**
     * This method initializes uebrigeCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getUebrigeCardPanel() {
        if (uebrigeCardPanel == null) {
            uebrigeCardPanel = new JPanel();
            uebrigeCardPanel.setName("Uebrige");
            uebrigeCardPanel.setLayout(new CardLayout());
            // The card key is the sub panel's name "Uebrige02", which getUebrigeSubPanel sets when
            // it creates the panel.
            uebrigeCardPanel.add(getUebrigeSubPanel(), getUebrigeSubPanel().getName());
        }
        return uebrigeCardPanel;
    }
    /**
     * This method initializes uebrigeSubPanel
     *
     * @return com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen.BAUebrigePanel
     */
    private BAUebrigePanel getUebrigeSubPanel() {
        if (uebrigeSubPanel == null) {
            uebrigeSubPanel = new BAUebrigePanel();
            uebrigeSubPanel.setName("Uebrige02");
        }
        return uebrigeSubPanel;
    }
    /**
     * This method initializes uebrigePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getUebrigePanel() {
        if (uebrigePanel == null) {
            // A single cell fills the whole tab, leaving an 8-pixel margin on every side.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.insets = new Insets(8, 8, 8, 8);
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            uebrigePanel = new JPanel();
            uebrigePanel.setName("UebrigePanel");
            uebrigePanel.setLayout(new GridBagLayout());
            uebrigePanel.add(getUebrigeContentPanel(), gridBagConstraints9);
        }
        return uebrigePanel;
    }
    /**
     * This method initializes uebrigeSwitcherPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getUebrigeSwitcherPanel() {
        if (uebrigeSwitcherPanel == null) {
            // The label sits on the left and the combo takes the spare width. This local
            // gridBagConstraints21 is unrelated to the one in getPauschalContentPanel.
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.weightx = 1.0D;
            uebrigeSwitcherPanel = new JPanel();
            uebrigeSwitcherPanel.setName("UebrigeSwitcher");
            uebrigeSwitcherPanel.setLayout(new GridBagLayout());
            uebrigeSwitcherPanel.add(getUebrigeYearLabel(), gridBagConstraints23);
            uebrigeSwitcherPanel.add(getUebrigeYearCombo(), gridBagConstraints21);
        }
        return uebrigeSwitcherPanel;
    }

    /**
     * This method initializes uebrigeTitleLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getUebrigeTitleLabel() {
        if (uebrigeTitleLabel == null) {
            uebrigeTitleLabel = new JLabel();
            uebrigeTitleLabel.setName("UebrigeTitle");
            uebrigeTitleLabel.setText("\u00dcbrige Berufsauslagen");
        }
        return uebrigeTitleLabel;
    }
    /**
     * This method initializes uebrigeYearCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getUebrigeYearCombo() {
        if (uebrigeYearCombo == null) {
            uebrigeYearCombo = new IFComboBox();
            uebrigeYearCombo.setName("UebrigeYear");
            uebrigeYearCombo.setMaximumRowCount(4);
            uebrigeYearCombo.setActionCommand("");
        }
        return uebrigeYearCombo;
    }
    /**
     * This method initializes wbLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWbLabel() {
        if (wbLabel == null) {
            wbLabel = new JLabel();
            wbLabel.setName("WBLabel");
            wbLabel.setText("Weiterbildungs- und Umschulungskosten");
        }
        return wbLabel;
    }
    /**
     * This method initializes wbTable
     *
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getWbTable() {
        if (wbTable == null) {
            // The table binds through setModelId2 and setUpdateMode2 to "UmschWeitTabelle", which
            // setGender2 prefixes with tablePrefix, for example "F42_UmschWeitTabelle". Its
            // columns are added only later, by addWbTableColumns.
            wbTable = new TableEditorPanel();
            wbTable.setName("WBTable");
            wbTable.setTitle("Rechnungskopien mit Angaben \u00fcber Art und Dauer der Weiterbildung bzw. Umschulung sind der Steuererkl\u00e4rung beizulegen.");
            wbTable.setModelId2("UmschWeitTabelle");
            wbTable.setUpdateMode2(3);
        }
        return wbTable;
    }
    /**
     * This method initializes weiterbildungPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWeiterbildungPanel() {
        if (weiterbildungPanel == null) {
            // The heading at row 0 stretches horizontally, and the content panel at row 1 takes
            // all spare space.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.insets = new Insets(4, 8, 8, 8);
            weiterbildungPanel = new JPanel();
            weiterbildungPanel.setName("WeiterbildungPanel");
            weiterbildungPanel.setLayout(new GridBagLayout());
            weiterbildungPanel.add(getWbLabel(), gridBagConstraints4);
            weiterbildungPanel.add(getWeiterbildungContentPanel(), gridBagConstraints3);
        }
        return weiterbildungPanel;
    }
    /**
     * This method initializes weiterbildZwischenTotField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWeiterbildZwischenTotField() {
        if (weiterbildZwischenTotField == null) {
            // Read-only subtotal, bound to tablePrefix plus "zwischenTotal02".
            weiterbildZwischenTotField = new IFIntegerField();
            weiterbildZwischenTotField.setName("WeiterbildZwischenTot02");
            weiterbildZwischenTotField.setEditable(false);
            weiterbildZwischenTotField.setColumns(8);
            weiterbildZwischenTotField.setModelId("zwischenTotal02");
            weiterbildZwischenTotField.setUpdateMode(3);
        }
        return weiterbildZwischenTotField;
    }

    /**
     * Only a false argument changes anything, and then all four amount fields are hidden. A true
     * argument leaves every field's visibility as it is.
     */
    private void setPauschalFieldsVisible( boolean visible ) {

        if (!visible) {
            getPauschal10PField().setVisible(false);
            getPauschal5PField().setVisible(false);
            getPauschalTotalSpesenField().setVisible(false);
            getPauschalBundField().setVisible(false);
        }
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // The tabbed pane at row 1 fills the panel. The note button sits above it at row 0,
        // anchored top right.
        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 0;
        gridBagConstraints40.weightx = 1.0D;
        gridBagConstraints40.weighty = 1.0D;
        gridBagConstraints40.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints40.fill = GridBagConstraints.BOTH;
        gridBagConstraints40.gridy = 1;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        this.setName("BAAnderePanel");
        this.setLayout(new GridBagLayout());
        // This sets the initial size only; a parent layout manager may still resize the panel.
        this.setSize(802, 557);
        // getTabbedPane builds the entire tree of tabs, fields and sub panels through the lazy
        // getters.
        this.add(getTabbedPane(), gridBagConstraints40);
        this.add(getNoteButton(), gridBagConstraints2);
        // Registers this panel for the info button's actions. The button's command "INFOPAUSCHABZ"
        // is the one handled in executeCommand.
        getInfoButtonPauschal().addActionListener(this);
        getUebrigeTitleLabel().setFont(PlatformUtils.getDefaultFont());
        // The sub panels get their year suffix "02" here, while their prefix arrives later through
        // setGender2.
        getUebrigeSubPanel().setModelSuffix("02");
        getNebenerwerbTitleLabel().setFont(PlatformUtils.getDefaultFont());
        getNebenerwerbSubPanel().setSuffix("02");
        getWbLabel().setFont(PlatformUtils.getDefaultFont());
    }

    /**
     * A selected index of 0 shows the first card of the matching card panel. Every other index,
     * including -1 for no selection, shows the last card. Events from any other source are
     * ignored.
     */
    @Override
    public void onInputValueChanged(InputValueEvent e) {
        if (e.getSource() == getUebrigeYearCombo()) {
            if (getUebrigeYearCombo().getSelectedIndex() == 0) {
                ((CardLayout) getUebrigeCardPanel().getLayout()).first(getUebrigeCardPanel());
            } else {
                ((CardLayout) getUebrigeCardPanel().getLayout()).last(getUebrigeCardPanel());
            }
        } else if (e.getSource() == getNebenerwerbYearCombo()) {
            if (getNebenerwerbYearCombo().getSelectedIndex() == 0) {
                ((CardLayout) getNebenerwerbCardPanel().getLayout()).first(getNebenerwerbCardPanel());
            } else {
                ((CardLayout) getNebenerwerbCardPanel().getLayout()).last(getNebenerwerbCardPanel());
            }
        }
    }

    /**
     * Reacts to BAUEBRIGPAUSCHAL02 only while the Pauschal tab exists. The tab stays at position 1
     * in that case. The source is cast to ValueModel, so only value containers may be
     * registered here.
     */
    @Override
    public void valueChanged(ValueChangedEvent evt) {
        ValueModel source = (ValueModel) evt.getSource();

        // The instance-name test picks out the flat-rate flag among all values this listener may
        // receive. The pauschalActive test stops the flag from touching index 1 after the Pauschal
        // tab is gone, when that index holds the Weiterbildung tab.
        if (pauschalActive && (modelPrefix + "BAUEBRIGPAUSCHAL02").equals(source.getInstanceName())) {
            if (pauschalActive) {
                // Boolean.TRUE.equals enables the tab only for an explicit true; false and null
                // both disable it.
                getTabbedPane().setEnabledAt(1, Boolean.TRUE.equals(source.getCurrentValue()));
            } else {
                getTabbedPane().setEnabledAt(0, Boolean.TRUE.equals(source.getCurrentValue()));
            }
        }
    }

    /**
     * Runs the setup that needs a model, in this order: spouse data, the flat-rate tab (which also
     * registers for its flag), table columns, then card and tab selection. modelPrefix and
     * tablePrefix must already be set by setGender2.
     */
    public void onModelChanged() {
        DialogUtilities.loadSpouseData(getModel());

        pauschalActive = initPauschalState();

        addWbTableColumns();

        // Both year switchers are hidden, and each card panel is put on its last card whatever the
        // combo shows.
        getUebrigeSwitcherPanel().setVisible(false);
        ((CardLayout) getUebrigeCardPanel().getLayout()).last(getUebrigeCardPanel());

        getNebenerwerbSwitcherPanel().setVisible(false);
        ((CardLayout) getNebenerwerbCardPanel().getLayout()).last(getNebenerwerbCardPanel());

        // Re-applies a Weiterbildung request from selectTab, because removing the Pauschal tab
        // above may have changed the selection.
        if (weiterbildungRequested) {
            getTabbedPane().setSelectedComponent(getWeiterbildungPanel());
        }
    }

    /** Bound to the model, the panel sets itself up once a model (onModelChanged). */
    protected void afterModelSet() {
        onModelChangedOnce();
    }

    // Removes the Pauschal tab when no flat-rate deduction is selected, otherwise disables it as the model requires.
    private boolean initPauschalState() {
        // The listener is registered in both branches, so valueChanged still receives the flag
        // after the tab is removed. pauschalActive then makes that call do nothing.
        getModel().findElement(modelPrefix + "BAUEBRIGPAUSCHAL02").addValueChangedListener(this);

        // Boolean.TRUE.equals counts a missing or null value as not selected, and the tab is then
        // removed.
        boolean pauschalSelected = Boolean.TRUE.equals(getModel().getValue(modelPrefix + "PAUSCHSPESEN02"));

        pauschalActive = true;
        if (!pauschalSelected) {
            pauschalActive = false;

            // If the Pauschal tab is the selected one, the selection moves to Uebrige before
            // removal instead of leaving the choice to JTabbedPane.
            if (getTabbedPane().getSelectedComponent() == getPauschalPanel()) {
                getTabbedPane().setSelectedComponent(getUebrigePanel());
            }
            // After removal the tab count drops from 4 to 3, which selectTab checks, and
            // Weiterbildung moves to index 1.
            getTabbedPane().removeTabAt(1);
        } else {
            // Only an explicit false disables the tab here; null leaves it enabled. valueChanged,
            // by contrast, disables the tab on null.
            if (Boolean.FALSE.equals(getModel().getValue(modelPrefix + "BAUEBRIGPAUSCHAL02"))) {
                getTabbedPane().setEnabledAt(1, false);
            }
            setPauschalFieldsVisible(pauschalSelected);
        }

        // onModelChanged stores this return value in pauschalActive, the same value this method
        // has already assigned.
        return pauschalActive;
    }

    /**
     * Only "INFOPAUSCHABZ", the info button's command, is handled here, and it opens a new info
     * dialog owned by the parent frame on every call. Every other command goes to the superclass.
     * A null command throws NullPointerException at equals.
     */
    @Override
    public void executeCommand(Component source, String command, Object value) {
        if (command.equals("INFOPAUSCHABZ")) {
            new InfoBAAnderePauschalAbzug(getParentFrame()).setVisible(true);
        } else {
            super.executeCommand(source, command, value);
        }
    }
    /**
     * Chooses the prefix pair and the note's help key: code 2 gives "F41_" and "F42_", code 1
     * gives "F41_EF" and "F42_EF". It then prepends the prefixes to the base ids the getters set.
     * Each call prepends again, so a second call would produce ids such as
     * "F41_F41_KPAUSCHABZ1_02".
     */
    public void setGender2(int gender) {
        if (gender == 2) {
            modelPrefix = "F41_";
            tablePrefix = "F42_";
            getNoteButton().setHelpText("NotizBerufsauslagenMann");
        } else if (gender == 1) {
            modelPrefix = "F41_EF";
            tablePrefix = "F42_EF";
            getNoteButton().setHelpText("NotizBerufsauslagenFrau");
        } else {
            // For any other code this only logs. The prefixes keep their previous values, null on
            // a fresh panel, and the ids below are still prefixed with them.
            Log.error("Wrong gender index in setGender(int)!");
        }

        // Worked example for code 1: "KPAUSCHABZ1_02" becomes "F41_EFKPAUSCHABZ1_02", with no
        // separator after EF.
        getPauschal10PField().setModelId(modelPrefix+getPauschal10PField().getModelId());
        getPauschal5PField().setModelId(modelPrefix+getPauschal5PField().getModelId());
        getPauschalTotalSpesenField().setModelId(modelPrefix+getPauschalTotalSpesenField().getModelId());

        getPauschalBundField().setModelId(modelPrefix+getPauschalBundField().getModelId());
        getUebrigeSubPanel().setModelPrefix(modelPrefix);
        getNebenerwerbSubPanel().setPrefix(modelPrefix);

        // The table and the training totals take tablePrefix, not modelPrefix. With code 2,
        // "UmschWeitTabelle" becomes "F42_UmschWeitTabelle" and "zwischenTotal02" becomes
        // "F42_zwischenTotal02".
        getWbTable().setModelId2(tablePrefix+getWbTable().getModelId2());
        getWeiterbildZwischenTotField().setModelId(tablePrefix+getWeiterbildZwischenTotField().getModelId());
        getBeitragField().setModelId(tablePrefix + getBeitragField().getModelId());
        getTotalWeiterbildungField().setModelId(tablePrefix + getTotalWeiterbildungField().getModelId());
    }

    /**
     * Selects tabs by component rather than by index, so it keeps working after the Pauschal tab
     * is removed and the indices shift. Unknown codes fall to the default branch and change
     * nothing.
     */
    public void selectTab(int index) {
        switch(index) {
            case UEBRIGE_TAB:
                getTabbedPane().setSelectedComponent(getUebrigePanel());
                break;
            case NEBENERWERB_TAB:
                getTabbedPane().setSelectedComponent(getNebenPanel());
                break;
            case PAUSCHAL_TAB:
                // Four tabs means the Pauschal tab is still present. With three, initPauschalState
                // has removed it, and the request falls through to Weiterbildung, which also sets
                // weiterbildungRequested.
                if (getTabbedPane().getTabCount() == 4) {
                    getTabbedPane().setSelectedComponent(getPauschalPanel());
                    break;
                }
                // without the Pauschal tab, fall through to Weiterbildung
            case WEITERBILDUNG_TAB:
                getTabbedPane().setSelectedComponent(getWeiterbildungPanel());
                // Recorded so that onModelChanged can select this tab again later. A direct
                // PAUSCHAL_TAB selection that finds four tabs does not set it.
                weiterbildungRequested = true;
                break;
            default:
                break;
        }
    }
    /**
     * This method initializes noteButton
     *
     * @return com.calbetra.swing.IFNoteButton
     */
    private IFNoteButton getNoteButton() {
        // Created on first use. setGender2 sets its help key, and initialize places it at the top
        // right above the tabs.
        if (noteButton == null) {
            noteButton = new IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
        }
        return noteButton;
    }

}
