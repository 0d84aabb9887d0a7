/*
 * Builds a form panel for gifts, advance inheritances and inheritances the taxpayer received. The
 * panel holds a row table, a read-only total, a remark, and a yes/no question with a name field
 * and a date-of-death field. Each component is created lazily by its getter. initDialog reaches
 * all of them through getContentPane, so the constructor builds the whole component tree. Inputs
 * bind to the form model through setModelId or setModelId2, and afterModelSet adds the table
 * columns. The panel listens to its own radio panel, and each selection change goes through
 * inputValueChanged to updateLabelsEnabled, which turns the two labels beside the name and date
 * fields on or off.
 */
package com.calbetra.steuersznp2009.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pflegemaske für erhaltene Schenkungen, Erbvorbezüge und Erbschaften.
 */
public class SpezErbschaft
    extends FormMainPanel
    implements InputValueListener
{
    /**
     * Shows the help text for the form; placed in row 0, column 0 of the content pane.
     */
    private IFInfoButton infoButton = null;
    private JPanel       contentPane = null;
    private JLabel       totalLabel = null;
    /**
     * Read-only total, shown in row 2 beside totalLabel and bound to F71_ERBSCHAFTTOT.
     */
    private IFIntegerField totalField = null;
    /**
     * Yes/no choice bound to F71_ERBSCHBETEILIGT; its selected index is what updateLabelsEnabled
     * tests.
     */
    private IFRadioPanel   beteiligtRadioPanel = null;
    private IFRadioButton  jaRadioButton = null;
    private IFRadioButton  neinRadioButton = null;
    private JLabel       beteiligtLabel = null;
    /**
     * Groups the question label, the radio panel and namePanel so they sit together as row 4 of
     * the content pane.
     */
    private JPanel       beteiligtPanel = null;
    /**
     * Bound to F71_ERBGEMEINNAME; updateLabelsEnabled toggles only the label beside it, never this
     * field.
     */
    private IFTextField    nameField = null;
    /**
     * Bound to F71_TODERBLASSTG; like nameField, its enabled state is not changed by
     * updateLabelsEnabled.
     */
    private IFDateField    todestagField = null;
    private JLabel       nameLabel = null;
    private JLabel       todestagLabel = null;
    /**
     * Rows are bound through setModelId2 with the "F71_ERBSCHTAB" id; afterModelSet adds the
     * columns after construction.
     */
    private TableEditorPanel erbTable = null;
    private JLabel       remarkLabel = null;
    /**
     * Two-by-two grid with the labels in column 0 and the name and date fields in column 1.
     */
    private JPanel       namePanel = null;

/**
 * Creates the dialog.
 */
public SpezErbschaft() {
    super();
    initDialog();
}
/**
 * Return the BeteiligtRadioPanel property value.
 * @return IFRadioPanel
 */
private IFRadioPanel getBeteiligtRadioPanel() {
    if (beteiligtRadioPanel == null) {
        // The field is assigned here, before the add calls below, so the nested
        // getBeteiligtRadioPanel() calls return this instance instead of recursing without end.
        beteiligtRadioPanel = new IFRadioPanel();
        beteiligtRadioPanel.setName("BeteiligtRadioPanel");
        // Index 0 is one of the two indexes, with -1, for which updateLabelsEnabled disables the
        // labels.
        beteiligtRadioPanel.setDefaultIndex(0);
        beteiligtRadioPanel.setLayout(new GridBagLayout());
        beteiligtRadioPanel.setUpdateMode(3);
        beteiligtRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
        
        // Nein goes in row 0 and Ja in row 1, both anchored west, so the buttons stack vertically.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        getBeteiligtRadioPanel().add(getNeinRadioButton(), gridBagConstraints);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getBeteiligtRadioPanel().add(getJaRadioButton(), gridBagConstraints1);
    }
    return beteiligtRadioPanel;
}
/**
 * Return the ErbTable property value.
 * @return TableEditorPanel
 */
private TableEditorPanel getErbTable() {
    if (erbTable == null) {
        erbTable = new TableEditorPanel();
        erbTable.setName("ErbTable");
        erbTable.setTitle("");
        // Only the model id and update mode are set here; the columns are added in afterModelSet,
        // so a table built by this getter alone has none.
        erbTable.setModelId2("F71_ERBSCHTAB");
        erbTable.setUpdateMode2(3);
    }
    return erbTable;
}
/**
 * Return the infoButton property value.
 * @return IFInfoButton
 */
private IFInfoButton getInfoButton() {
    if (infoButton == null) {
        infoButton = new IFInfoButton();
        infoButton.setName("FormsInfoButton1");
        // The text tells the user that a date of death is needed for an inheritance and that none
        // of these entries reach the tax return.
        infoButton.setInfoText("Bitte geben Sie an, ob es sich um einen Erbvorbezug " +
                "oder um eine Erbschaft handelt. Bei Erbschaft benötigen wir das entsprechende Todesdatum " +
                "des Erblassers.\n\nBitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
    }
    return infoButton;
}
/**
 * Return the JaRadioButton property value.
 * @return IFRadioButton
 */
private IFRadioButton getJaRadioButton() {
    if (jaRadioButton == null) {
        jaRadioButton = new IFRadioButton();
        jaRadioButton.setName("IFRadioButton");
        jaRadioButton.setText("Ja");
        jaRadioButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return jaRadioButton;
}
/**
 * Return the NeinRadioButton property value.
 * @return IFRadioButton
 */
private IFRadioButton getNeinRadioButton() {
    if (neinRadioButton == null) {
        neinRadioButton = new IFRadioButton();
        neinRadioButton.setName("IFRadioButton1");
        neinRadioButton.setText("Nein");
        neinRadioButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return neinRadioButton;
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
        // The content pane has five rows: info button (0), table spanning both columns (1), Total
        // label and field (2), remark (3) and the question block (4). The table alone gets weighty
        // 1.0 and fills both ways, so extra dialog height goes to it.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(4, 0, 0, 4);
        // With an east anchor, weightx 1.0 and a 30-pixel right inset, the total sits at the right
        // of column 1, 30 pixels in from the edge.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.weightx = 1.0D;
        gridBagConstraints5.insets = new Insets(4, 4, 0, 30);
        // This calls getContentPane() while still inside its own null check, which works only
        // because contentPane was assigned above.
        getContentPane().add(getTotalField(), gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        // Row 4 lies below the remark in row 3, even though it is added after it below. The
        // 12-pixel top inset separates the question block from the remark.
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0D;
        gridBagConstraints6.insets = new Insets(12, 0, 0, 0);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(6, 0, 0, 0);
        // GridBagLayout places components by their constraints, so the order of these adds does
        // not change where they appear.
        contentPane.add(getErbTable(), gridBagConstraints2);
        contentPane.add(getInfoButton(), gridBagConstraints);
        contentPane.add(getTotalLabel(), gridBagConstraints4);
        contentPane.add(getBeteiligtPanel(), gridBagConstraints6);
        contentPane.add(getRemarkLabel(), gridBagConstraints7);
    }
    return contentPane;
}
/**
 * Return the TotalLabel property value.
 * @return JLabel
 */
private JLabel getTotalLabel() {
    if (totalLabel == null) {
        totalLabel = new JLabel();
        totalLabel.setName("JLabel1");
        totalLabel.setText("Total");
    }
    return totalLabel;
}
/**
 * Return the JLabel2 property value.
 * @return JLabel
 */
private JLabel getBeteiligtLabel() {
    if (beteiligtLabel == null) {
        beteiligtLabel = new JLabel();
        beteiligtLabel.setName("JLabel2");
        beteiligtLabel.setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
    }
    return beteiligtLabel;
}
/**
 * Return the BeteiligtPanel property value.
 * @return JPanel
 */
private JPanel getBeteiligtPanel() {
    if (beteiligtPanel == null) {
        // The question label spans row 0 across both columns. The radio panel takes row 1, column
        // 0. namePanel takes row 1, column 1, takes all spare width through weightx 1.0, and
        // anchors south-west.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints10.gridy = 1;
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 0.0D;
        gridBagConstraints9.weighty = 1.0D;
        // The 4-pixel left and 8-pixel right insets indent the buttons and keep them off
        // namePanel. The 21-pixel bottom inset and weighty 1.0 shape the radio cell against
        // namePanel in the same row.
        gridBagConstraints9.insets = new Insets(0, 4, 21, 8);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.gridwidth = 2;
        gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
        beteiligtPanel = new JPanel();
        beteiligtPanel.setName("JPanel1");
        beteiligtPanel.setLayout(new GridBagLayout());
        beteiligtPanel.add(getBeteiligtRadioPanel(), gridBagConstraints9);
        beteiligtPanel.add(getBeteiligtLabel(), gridBagConstraints8);
        beteiligtPanel.add(getNamePanel(), gridBagConstraints10);
    }
    return beteiligtPanel;
}
/**
 * Return the RemarkLabel property value.
 * @return JLabel
 */
private JLabel getRemarkLabel() {
    if (remarkLabel == null) {
        remarkLabel = new JLabel();
        remarkLabel.setName("LabelBemerkung");
        remarkLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
    }
    return remarkLabel;
}
/**
 * Return the NameField property value.
 * @return IFTextField
 */
private IFTextField getNameField() {
    if (nameField == null) {
        nameField = new IFTextField();
        nameField.setName("NameAdresse");
        nameField.setUpdateMode(3);
        nameField.setModelId("F71_ERBGEMEINNAME");
        // Twenty columns sets the preferred width of the name field; the date field below uses
        // eight.
        nameField.setColumns(20);
    }
    return nameField;
}
/**
 * Return the NameLabel property value.
 * @return JLabel
 */
private JLabel getNameLabel() {
    if (nameLabel == null) {
        nameLabel = new JLabel();
        nameLabel.setName("NameLabel");
        nameLabel.setText("Name / Adresse");
    }
    return nameLabel;
}
/**
 * Return the TodestagField property value.
 * @return IFDateField
 */
private IFDateField getTodestagField() {
    if (todestagField == null) {
        todestagField = new IFDateField();
        todestagField.setName("Todestag");
        todestagField.setUpdateMode(3);
        todestagField.setModelId("F71_TODERBLASSTG");
        todestagField.setColumns(8);
    }
    return todestagField;
}
/**
 * Return the TodestagLabel property value.
 * @return JLabel
 */
private JLabel getTodestagLabel() {
    if (todestagLabel == null) {
        todestagLabel = new JLabel();
        todestagLabel.setName("TodestagLabel");
        todestagLabel.setText("Todestag des Erblassers");
    }
    return todestagLabel;
}

/**
 * Return the TotalField property value.
 * @return IFIntegerField
 */
private IFIntegerField getTotalField() {
    if (totalField == null) {
        totalField = new IFIntegerField();
        totalField.setName("Total");
        // Not editable, so the user cannot type into the total; it shows the value bound to
        // F71_ERBSCHAFTTOT.
        totalField.setEditable(false);
        totalField.setColumns(8);
        totalField.setModelId("F71_ERBSCHAFTTOT");
        totalField.setUpdateMode(3);
    }
    return totalField;
}
/**
 * Initializes the dialog.
 */
private void initDialog()
{
    this.setHelpTopic("spezialdeklarationen");
    this.setName("SpezErhaltKapital");
    this.setCancelable(true);
    // Fixed starting size of 462 by 406 pixels.
    this.setSize(462, 406);
    this.setHeading("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
    // Calling getContentPane here builds every component of the form, because each getter creates
    // the children it adds.
    this.add(getContentPane(), java.awt.BorderLayout.CENTER);
    
    // Registered once the tree exists; from then on, each change of the radio panel reaches
    // inputValueChanged.
    getBeteiligtRadioPanel().addInputValueListener(this);
}
/**
 * Reacts to a changed selection in the BeteiligtRadioPanel.
 * @param ive InputValueEvent
 */
public void inputValueChanged(InputValueEvent ive)
{
    // This is an identity check against the lazily built panel, which the getter returns as the
    // same instance every time. Events from any other source are ignored.
    if (ive.getSource() == getBeteiligtRadioPanel()) {
        updateLabelsEnabled();
    }
}
/**
 * Zeilendaten definieren.
 */
public void afterModelSet()
{
    // Four columns in this order: date (10), giver as text (25), type as combo (100) and value as
    // integer (10). Each pairs a header with the model id of its row cell.
    getErbTable().addColumn(new DateTableColumn("Datum", "F71_ERBSCHDAT", 10));
    getErbTable().addColumn(new TextColumn("Erhalten von", "F71_ERBSCHVON", 25));
    ComboColumn ar1 = new ComboColumn("Art", "F71_ERBSCHART", 100);
    // The empty first entry lets a row have no type; the three named types follow.
    ar1.addEntry("");
    ar1.addEntry("Schenkung");
    ar1.addEntry("Erbvorbezug");
    ar1.addEntry("Erbschaft");
    getErbTable().addColumn(ar1);
    getErbTable().addColumn(new IntegerColumn("Wert Fr.", "F71_ERBSCHBET", 10));
    
    // Runs here as well as from inputValueChanged, so the labels match the selection present once
    // the model is set, not only after a user change.
    updateLabelsEnabled();
}
/**
 * Enables the name and date labels unless "Nein" or nothing is selected.
 */
public void updateLabelsEnabled() {
    // Example: an index of 0 or -1 disables both labels, while any other index, such as 1, enables
    // them.
    if (getBeteiligtRadioPanel().getSelectedIndex()==0 || getBeteiligtRadioPanel().getSelectedIndex()==-1) {
        getNameLabel().setEnabled(false);
        getTodestagLabel().setEnabled(false);
    } else {
        getNameLabel().setEnabled(true);
        getTodestagLabel().setEnabled(true);
    }
}
/**
 * Return the NamePanel property value.
 * @return JPanel
 */
private JPanel getNamePanel() {
    if (namePanel == null) {
        // Labels go in column 0, name in row 0 and date in row 1, with 8-pixel right insets to
        // keep them off the fields. The date field's weightx 1.0 gives column 1 the spare width.
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.insets = new Insets(0, 0, 0, 8);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.insets = new Insets(0, 0, 2, 8);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.weightx = 1.0D;
        gridBagConstraints14.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.insets = new Insets(0, 0, 2, 0);
        namePanel = new JPanel();
        namePanel.setLayout(new GridBagLayout());
        namePanel.add(getNameField(), gridBagConstraints13);
        namePanel.add(getTodestagField(), gridBagConstraints14);
        namePanel.add(getNameLabel(), gridBagConstraints15);
        namePanel.add(getTodestagLabel(), gridBagConstraints17);
    }
    return namePanel;
}
}
