/*
 * Builds a form panel for recording work interruptions: an info icon and a read-only hint text
 * fill the top row, and an editable table sits below the text. The getters create the components
 * lazily, and initialize lays them out once from the constructor. The table gets its columns only
 * in onModelChanged, because the person column lists the husband and, for married filers, the
 * wife, and those names are read from DialogUtilities after loadSpouseInfo receives the model.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ArbeitsunterbruchPanel extends IFPanel {

    private TableEditorPanel table = null;
    private IFTextArea textArea = null;
    private IFLabel label = null;

    public ArbeitsunterbruchPanel() {
        super();
        initialize();
    }

    private TableEditorPanel getTable() {
        // The null check makes initialize and onModelChanged share one table instance, so the
        // columns are added to the table that was laid out.
        if (this.table == null) {
            this.table = new TableEditorPanel();
            this.table.setName("ArbeitsUTable");
            this.table.setColumnIndex(5);
            this.table.setModelId2("F41_ArbeitsunterbrTable");
            this.table.setUpdateMode2(3);
        }
        return this.table;
    }

    private IFTextArea getTextArea() {
        if (this.textArea == null) {
            this.textArea = new IFTextArea();
            this.textArea.setName("IFTextArea1");
            this.textArea.setLineWrap(true);
            this.textArea.setWrapStyleWord(true);
            this.textArea
                    .setText("Falls Sie nicht lückenlos tätig waren, geben Sie bitte kurz die Gründe an.\nBei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.2005-31.07.2008 Besuch Tageshandelsschule in Zürich).");
            // The area is disabled so it takes no input, but black disabled text keeps it from
            // looking greyed out, and setOpaque(false) lets the panel background show through, so
            // it reads like a plain label.
            this.textArea.setDisabledTextColor(Color.black);
            this.textArea.setOpaque(false);
            this.textArea.setEditable(false);
            this.textArea.setEnabled(false);
        }
        return this.textArea;
    }

    private IFLabel getLabel() {
        if (this.label == null) {
            this.label = new IFLabel();
            this.label.setName("JLabel1");
            // Icon-only label: empty text and a zero icon gap leave just the "about" icon.
            this.label.setIconTextGap(0);
            this.label.setIconName("about");
            this.label.setIconStyle(1);
            this.label.setText("");
        }
        return this.label;
    }

    private void initialize() {
        this.setName("BAArbeitsunterbruchPanel");
        this.setLayout(new GridBagLayout());
        this.setSize(380, 202);
        // The table goes in row 1 at column 1, spanning two columns and filling both ways; as the
        // only component with weighty, it gets all extra height. Column 0 of row 1 is empty, so
        // the table lines up under the text, not under the icon.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 8, 8, 8);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        // Anchored to the top so the icon stays level with the first text line when the text
        // wraps.
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        gridBagConstraints4.insets = new Insets(8, 8, 4, 4);
        this.add(this.getTable(), gridBagConstraints1);
        this.add(this.getLabel(), gridBagConstraints4);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(8, 0, 4, 8);
        this.add(this.getTextArea(), gridBagConstraints);
    }

    public void onModelChanged() {
        // Spouse data is loaded from this panel's model before the names and the married flag are
        // queried below.
        DialogUtilities.loadSpouseInfo(this.getModel());
        ComboColumn col1 = new ComboColumn("Wer", "F41_ArbeitsunterbrPerson", 200);
        // The husband is always offered, and the wife only when isMarried() is true. Each entry
        // pairs a display name with the stored value HUSBAND or WIFE.
        col1.addEntry(DialogUtilities.getHusbandName(), "HUSBAND");
        if (DialogUtilities.isMarried())
            col1.addEntry(DialogUtilities.getWifeName(), "WIFE");

        this.getTable().addColumn(col1);
        // Columns appear in the order added: person, from, to, reason.
        this.getTable().addColumn(new DateTableColumn("Von", "F41_ArbeitsunterbrVon", 10));
        this.getTable().addColumn(new DateTableColumn("Bis", "F41_ArbeitsunterbrBis", 10));
        this.getTable().addColumn(new TextColumn("Grund", "F41_ArbeitsunterbrGrund", 25));

    }
    /** Bound to the model, the panel sets itself up once a model (onModelChanged). */
    protected void afterModelSet() {
        onModelChangedOnce();
    }
}
