/*
 * Builds a panel where the user lists periods without work: an icon and a read-only hint text sit
 * above an editable table. The constructor calls initLayout, which places the lazily created
 * widgets. The table's columns are added later in afterModelSet, because the "Wer" lookup needs
 * spouse names loaded from getModel(). The columnsAdded flag makes that column setup run only
 * once.
 */
package com.calbetra.steuersznp2007.dialogs.grundangaben;

import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ArbeitsunterbruchPanel extends IFPanel {

    /**
     * Created on the first getTable call and bound to the model identifier there; it has no
     * columns until afterModelSet adds them.
     */
    private TableEditorPanel table = null;
    private IFTextArea textArea = null;
    private IFLabel label = null;
    /**
     * Set by the first afterModelSet call, so later calls return early instead of appending a
     * second set of four columns.
     */
    private boolean columnsAdded = false;

    public ArbeitsunterbruchPanel() {
        super();
        initLayout();
    }

    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getTable() {
        if (table == null) {
            table = new TableEditorPanel();
            table.setName("ArbeitsUTable");
            table.setMinimumRows(5);
            table.setModelIdentifier("F41_ArbeitsunterbrTable");
            table.setUpdateMode2(3);
        }
        return table;
    }

    /**
     * This method initializes textArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getTextArea() {
        if (textArea == null) {
            textArea = new IFTextArea();
            textArea.setName("IFTextArea1");
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setText("Falls Sie nicht lückenlos tätig waren, geben Sie bitte kurz die Gründe an.\nBei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.2005-31.07.2007 Besuch Tageshandelsschule in Zürich).");
            // A disabled text area draws its text in the disabled text color, so black keeps the
            // hint readable. Disabling it, making it non-editable and non-focusable keeps the user
            // from editing it or tabbing into it.
            textArea.setDisabledTextColor(Color.black);
            textArea.setFocusTraversable(false);
            textArea.setEditable(false);
            textArea.setEnabled(false);
        }
        return textArea;
    }

    /**
     * This method initializes label
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getLabel() {
        if (label == null) {
            label = new IFLabel();
            label.setName("JLabel1");
            // The label shows only the icon: the text is empty and the icon-text gap is zero.
            label.setIconTextGap(0);
            label.setIconName("about");
            label.setIconSize(1);
            label.setText("");
        }
        return label;
    }

    /**
     * This method initializes this
     *
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints2;
        setName("BAArbeitsunterbruchPanel");
        this.setLayout(new GridBagLayout());
        setSize(380, 202);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The table starts at column 1 of row 1 and spans two columns. Fill BOTH with both weights
        // 1 gives it all extra space when the panel grows.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 8, 8, 8);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The icon sits at column 0, row 0, anchored NORTH, so it stays at the top of its cell
        // when the wrapped hint beside it is taller.
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets(8, 8, 4, 4);
        this.add(getTable(), gridBagConstraints);
        this.add(getLabel(), gridBagConstraints1);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        // Only horizontal fill and weight: the hint widens with the panel, but its height follows
        // the wrapped text.
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.insets = new Insets(8, 0, 4, 8);
        this.add(getTextArea(), gridBagConstraints2);

    }

    /**
     * Initialisiert die Spalten.
     */
    protected void afterModelSet() {
        if (columnsAdded) {
            return;
        }
        columnsAdded = true;
        // Must run before the DialogUtilities getters below, which read the spouse info loaded
        // here.
        DialogUtilities.loadSpouseInfo(getModel());
        LookupColumn column = new LookupColumn("Wer", "F41_ArbeitsunterbrPerson", 200);
        // The husband is always a choice; the wife is added only when isMarried is true, so a
        // single person's lookup has one entry.
        column.addLookupValue(DialogUtilities.getHusbandName());
        if (DialogUtilities.isMarried()) {
            column.addLookupValue(DialogUtilities.getWifeName());
        }
        // The order of the addColumn calls sets the column order: Wer, Von, Bis, Grund. Each
        // column is bound to its own F41_ model key.
        getTable().addColumn(column);
        getTable().addColumn(new DateColumn2("Von", "F41_ArbeitsunterbrVon", 10));
        getTable().addColumn(new DateColumn2("Bis", "F41_ArbeitsunterbrBis", 10));
        getTable().addColumn(new TextFieldColumn("Grund", "F41_ArbeitsunterbrGrund", 25));
    }

}
