/*
 * Builds a form panel with one editable table of supported persons, bound to the form model under
 * id "F11OV2TAB"; each column names the model field it edits. The constructor does all the work
 * once: it lays out the panel and adds the columns in display order.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class UnterstuetztePersonen extends FormsMainPanel {

    private static final long serialVersionUID = 1701821971664283268L;
    private IFTableEditorPanel table = null;

    public UnterstuetztePersonen() {
        super();
        initializeLayout();
    }

    private IFTableEditorPanel getTable() {
        if (table == null) {
            // Any Throwable from creating or configuring the table is logged through logError
            // instead of escaping the constructor.
            try {
                table = new IFTableEditorPanel();
                table.setName("Table");
                table.setRowGap(6);
                table.setTitle("Persone bisognose domiciliate in Svizzera al cui sostentamento il contribuente "
                               + "provvede (allegare documentazione)");
                table.setModelId4("F11OV2TAB");
                table.setUpdateMode4(2);
            } catch (Throwable e) {
                super.logError(e);
            }
        }
        return table;
    }

    private void initializeLayout() {
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setFormTitle("persone_bisognose");
        this.setSize(new Dimension(631, 318));
        this.setName("ErfassungKinder");
        this.setTitle("Persone bisognose");

        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridx = 0;
        // Fill BOTH with non-zero weights gives the table all spare space in both directions when
        // the panel grows.
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        this.add(getTable(), gridBagConstraints);
         IFTableColumn column0 =null;
        column0 = new TextColumn("Nome, cognome", "F11_UPerName", 15);
        // Name and birth year are mandatory; the other columns are optional.
        column0.setMandatory(true);
        getTable().addColumn(column0);
        NumberColumn column1 =null;
        column1 = new NumberColumn("Anno di nascita", "F11_UPerGeb", 8);
        column1.setMandatory(true);
        column1.setGrouping(false);
        // Birth years are bounded from 1890 to 2100, and grouping is switched off for the year
        // column only.
        column1.setMinValue(1890.0D);
        column1.setMaxValue(2100.0D);
        getTable().addColumn(column1);
        ComboColumn column2 =null;
        column2 = new ComboColumn("Rapporto di parentela", "F11_UPerBez", 140);
        ComboUtilities.addRelationshipItems(column2);
        // Editable combo: the user can pick one of the relationship items that ComboUtilities
        // adds, or type another value.
        column2.setEditable(true);
        getTable().addColumn(column2);
        getTable().addColumn(new TextColumn("Domicilio", "F11_UPerDom", 14));
        getTable().addColumn(new NumberColumn("Onere in Fr.", "F11_UPerBetr", 9));
        // The note column uses the same id as the table's model, "F11OV2TAB".
        getTable().addColumn(new NoteButtonColumn("", "F11OV2TAB"));
    }
}
