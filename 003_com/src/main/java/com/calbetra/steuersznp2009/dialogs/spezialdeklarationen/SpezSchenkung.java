/*
 * Builds a form panel for gifts and advance inheritances the taxpayer gave away. It holds a row
 * table bound to F71_SCHENKTAB, a read-only total, and a remark that nothing is carried into the
 * tax return. The getters create components lazily, initDialog reaches them through
 * getContentPane, and afterModelSet adds the four table columns.
 */
package com.calbetra.steuersznp2009.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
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
 * Pflegemaske für ausgerichtete Schenkungen und Erbvorbezüge.
 */
public class SpezSchenkung
    extends FormMainPanel
{
    private JPanel contentPane = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private TableEditorPanel schenkungTable = null;
    private JLabel remarkLabel = null;

/**
 * Creates the dialog.
 */
public SpezSchenkung() {
    super();
    initDialog();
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
        // The table in row 0 spans both columns, fills both ways and takes all spare height. The
        // Total label and field share row 1, and the remark spans row 2.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
        // No anchor is set, so the Total label stays centered in its cell in column 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 0, 0, 4);
        // The east anchor, weightx 1.0 and an 18-pixel right inset push the total to the right of
        // column 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 18);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(6, 0, 0, 0);
        contentPane.add(getSchenkungTable(), gridBagConstraints2);
        contentPane.add(getTotalLabel(), gridBagConstraints);
        contentPane.add(getTotalField(), gridBagConstraints1);
        contentPane.add(getRemarkLabel(), gridBagConstraints3);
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
 * Return the SchenkungTable property value.
 * @return TableEditorPanel
 */
private TableEditorPanel getSchenkungTable() {
    if (schenkungTable == null) {
        schenkungTable = new TableEditorPanel();
        schenkungTable.setName("SchenkungTable");
        // Only the model id, update mode and an empty title are set here; the columns are added in
        // afterModelSet.
        schenkungTable.setModelId2("F71_SCHENKTAB");
        schenkungTable.setUpdateMode2(3);
        schenkungTable.setTitle("");
    }
    return schenkungTable;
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
        // F71_SCHENKUNGTOT.
        totalField.setEditable(false);
        totalField.setColumns(8);
        totalField.setModelId("F71_SCHENKUNGTOT");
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
    // Fixed starting size of 462 by 406 pixels, the same as the received-gifts form.
    this.setSize(462, 406);
    this.setHeading("Ausgerichtete Schenkungen und Erbvorbezüge");
    this.add(getContentPane(), java.awt.BorderLayout.CENTER);
}
/**
 * Zeilendaten definieren.
 */
public void afterModelSet()
{
    // Four columns in this order: date (10), recipient as text (25), type as combo (100) and value
    // as integer (10). Each is bound to its own model id.
    getSchenkungTable().addColumn(new DateTableColumn("Datum", "F71_SCHENKDAT", 10));
    getSchenkungTable().addColumn(new TextColumn("Ausgerichtet an", "F71_SCHENKAN", 25));
    ComboColumn ar1 = new ComboColumn("Art", "F71_SCHENKART", 100);
    // After the empty entry come only two named types, Schenkung and Erbvorbezug, with no
    // Erbschaft entry as in the received-gifts form.
    ar1.addEntry("");
    ar1.addEntry("Schenkung");
    ar1.addEntry("Erbvorbezug");
    getSchenkungTable().addColumn(ar1);
    getSchenkungTable().addColumn(new IntegerColumn("Wert Fr.", "F71_SCHENKBET", 10));   
}
}
