/*
 * Builds a form panel for declaring previously untaxed income and assets for subsequent taxation.
 * It holds a title line, an info button, and two row tables side by side, each in its own titled
 * panel. Components are created lazily by their getters, and initDialog reaches all of them
 * through getContentPane. Each table gets only its model id when built. afterModelSet then passes
 * the form model to DialogUtilities.loadSpouseData and gives each table two columns: a combo for
 * the year or reporting date and an integer for the amount.
 */
package com.calbetra.steuersznp2009.dialogs.spezialdeklarationen;

import com.calbetra.util.CalendarUtil;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Pflegemaske für Nachbesteuerung.
 */
public class SpezNachbesteuerung
    extends FormMainPanel
{
    /**
     * Titled "Einkommen"; wraps einkommenTable so the table fills it.
     */
    private JPanel einkommenPanel = null;
    private TableEditorPanel einkommenTable = null;
    private IFInfoButton infoButton = null;
    private JPanel       contentPane = null;
    private JLabel       titleLabel = null;
    /**
     * Titled "Vermögen"; wraps vermoegenTable the same way.
     */
    private JPanel       vermoegenPanel = null;
    private TableEditorPanel vermoegenTable = null;

/**
 * Creates the dialog.
 */
public SpezNachbesteuerung() {
    super();
    initDialog();
}
/**
 * Return the EinkommenPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getEinkommenPanel() {
    if (einkommenPanel == null) {
        // Assigned before the getEinkommenPanel().add call below, so that nested call returns this
        // instance rather than recursing.
        einkommenPanel = new JPanel();
        einkommenPanel.setName("EinkommenPanel");
        einkommenPanel.setBorder(BorderFactory.createTitledBorder(null, "Einkommen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        einkommenPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
        getEinkommenPanel().add(getEinkommenTable(), gridBagConstraints2);
    }
    return einkommenPanel;
}
/**
 * Return the EinkommenTable property value.
 * @return TableEditorPanel
 */
private TableEditorPanel getEinkommenTable() {
    if (einkommenTable == null) {
        einkommenTable = new TableEditorPanel();
        einkommenTable.setName("EinkommenTable");
        // Bound to the income rows through setModelId2; it has no columns until afterModelSet
        // runs.
        einkommenTable.setModelId2("F71_NachEinkommenTabelle");
        einkommenTable.setUpdateMode2(3);
    }
    return einkommenTable;
}
/**
 * Return the infoButton property value.
 * @return IFInfoButton
 */
private IFInfoButton getInfoButton() {
    if (infoButton == null) {
        infoButton = new IFInfoButton();
        infoButton.setName("FormsInfoButton1");
        infoButton.setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankauszüge der Steuererklärung bei.");
    }
    return infoButton;
}
/**
 * Return the content pane.
 * @return JPanel
 */
private JPanel getContentPane() {
    if (contentPane == null) {
        contentPane = new JPanel();
        contentPane.setName("IFWizardDialogContentPane");
        contentPane.setLayout(new GridBagLayout());
        // Rows: info button (0), title spanning two columns (1), then income in column 0 and
        // assets in column 1 of row 2. Both panels have weightx and weighty 1.0, so the width is
        // split between them and both take spare height. The 8-pixel right inset keeps the income
        // panel off the asset panel.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0D;
        gridBagConstraints6.weighty = 1.0D;
        gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 0, 8, 0);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.weighty = 1.0D;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
        contentPane.add(getTitleLabel(), gridBagConstraints4);
        contentPane.add(getEinkommenPanel(), gridBagConstraints6);
        contentPane.add(getVermoegenPanel(), gridBagConstraints3);
        contentPane.add(getInfoButton(), gridBagConstraints5);
    }
    return contentPane;
}
/**
 * Return the JLabel1 property value.
 * @return JLabel
 */
private JLabel getTitleLabel() {
    if (titleLabel == null) {
        titleLabel = new JLabel();
        titleLabel.setName("JLabel1");
        titleLabel.setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Vermögen");
    }
    return titleLabel;
}
/**
 * Return the VermoegenPanel property value.
 * @return JPanel
 */
private JPanel getVermoegenPanel() {
    if (vermoegenPanel == null) {
        // Assigned before the getVermoegenPanel().add call below, for the same reason as in
        // getEinkommenPanel.
        vermoegenPanel = new JPanel();
        vermoegenPanel.setName("VermoegenPanel");
        vermoegenPanel.setBorder(BorderFactory.createTitledBorder(null, "Vermögen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        vermoegenPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 1.0D;
        gridBagConstraints7.weighty = 1.0D;
        gridBagConstraints7.insets = new Insets(0, 4, 4, 4);
        getVermoegenPanel().add(getVermoegenTable(), gridBagConstraints7);
    }
    return vermoegenPanel;
}
/**
 * Return the VermoegenTable property value.
 * @return TableEditorPanel
 */
private TableEditorPanel getVermoegenTable() {
    if (vermoegenTable == null) {
        vermoegenTable = new TableEditorPanel();
        vermoegenTable.setName("VermoegenTable");
        // Bound to the asset rows through setModelId2; its columns, like the income table's, come
        // from afterModelSet.
        vermoegenTable.setModelId2("F71_NachVermoegenTabelle");
        vermoegenTable.setUpdateMode2(3);
    }
    return vermoegenTable;
}
/**
 * Initializes the dialog.
 */
private void initDialog()
{
    this.setHelpTopic("spezialdeklarationen");
    this.setName("SpezNachbesteuerung");
    // Fixed starting size of 619 by 316 pixels.
    this.setSize(619, 316);
    this.setHeading("Anmeldung zur Nachbesteuerung");
    this.add(getContentPane(), java.awt.BorderLayout.CENTER);
}
/**
 * Zeilendaten definieren.
 */
public void afterModelSet()
{
    // Passes the current form model on before any column is defined.
    DialogUtilities.loadSpouseData(getFormModel());
    
    // The year is picked from twelve fixed entries, 1997 through 2008. addEntry gives each entry
    // only its display text, unlike the date column below.
    ComboColumn ar1 = new ComboColumn("Aus dem Jahr", "F71_NachEinkommenJahr", 80);
    ar1.addEntry("1997");
    ar1.addEntry("1998");
    ar1.addEntry("1999");
    ar1.addEntry("2000");
    ar1.addEntry("2001");
    ar1.addEntry("2002");
    ar1.addEntry("2003");
    ar1.addEntry("2004");
    ar1.addEntry("2005");
    ar1.addEntry("2006");
    ar1.addEntry("2007");
    ar1.addEntry("2008");
    getEinkommenTable().addColumn(ar1);
    // Amount column of width 15, bound to F71_NachEinkommenBetrag.
    getEinkommenTable().addColumn(new IntegerColumn("Betrag in Fr.", "F71_NachEinkommenBetrag", 15));
    // Each putValueAndResize pairs the shown text with a Date parsed from the same string by
    // CalendarUtil.parseDate. There are nine entries: 01.01.1999, then 31.12 of each year from
    // 2001 to 2008.
    ComboColumn ar2 = new ComboColumn("Bestand am", "F71_NachVermoegenDatum", 80);
    ar2.putValueAndResize("01.01.1999", CalendarUtil.parseDate("01.01.1999"));
    ar2.putValueAndResize("31.12.2001", CalendarUtil.parseDate("31.12.2001"));
    ar2.putValueAndResize("31.12.2002", CalendarUtil.parseDate("31.12.2002"));
    ar2.putValueAndResize("31.12.2003", CalendarUtil.parseDate("31.12.2003"));
    ar2.putValueAndResize("31.12.2004", CalendarUtil.parseDate("31.12.2004"));
    ar2.putValueAndResize("31.12.2005", CalendarUtil.parseDate("31.12.2005"));
    ar2.putValueAndResize("31.12.2006", CalendarUtil.parseDate("31.12.2006"));
    ar2.putValueAndResize("31.12.2007", CalendarUtil.parseDate("31.12.2007"));
    ar2.putValueAndResize("31.12.2008", CalendarUtil.parseDate("31.12.2008"));
    getVermoegenTable().addColumn(ar2);
    // Asset amount column, width 15, bound to F71_NachVermoegenBetrag.
    getVermoegenTable().addColumn(new IntegerColumn("Betrag in Fr.", "F71_NachVermoegenBetrag", 15));
}
}
