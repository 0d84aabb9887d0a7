/*
 * Shows a summary table of the procura entries held in the form model, with buttons to add or
 * cancel an entry and a button in each row that opens the detail dialog for that row. The
 * constructor builds the widgets and the table's column model. The table only gets data once
 * afterModelSet wraps the model's "V" node and "V1_INDEX" list in a ProcuraTableModel. setDipData
 * chooses which of two Vertretungsvollmacht dialogs a row button opens. Every command, model set
 * and selection change ends in updateRemoveButton, so the cancel button can only be used while a
 * row is selected.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CommandListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The panel listens to its own table's selection model and handles table commands. Apart from the
 * lazily built widgets, jointHeirs is the only field that changes behaviour after construction.
 */
public class RiepilogoProcura extends FormsMainPanel
        implements IFTableSelectionListener, CommandListener {

    private static final long serialVersionUID = -3563362635902648536L;
    private JLabel descriptionLabel = null;
    private JPanel summaryPanel = null;
    private JPanel contentPanel = null;
    private IFLabel zoomIcon = null;
    private JButton addButton = null;
    private JPanel gridPanel = null;
    private JButton removeButton = null;
    private IFTable table = null;
    private JScrollPane tableScroller = null;
    private JLabel infoLabel = null;

    /**
     * Set only by setDipData and false by default, so row buttons open this package's
     * Vertretungsvollmacht until a dip table arrives with "erbengemeinschaft" set to "yes".
     */
    private boolean jointHeirs = false;

    public RiepilogoProcura() {
        super();
        initializeDialog();
    }

    /**
     * Each widget getter builds its component on the first call and returns the cached instance
     * after that, so layout code can call the getters repeatedly and always gets the same object.
     */
    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setName("AddButton");
            addButton.setText(" Nuova procura ");
            // executeCommand matches this command string and appends a table row.
            addButton.setActionCommand("TAB_ADD_ROW");
        }
        return addButton;
    }

    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setText("Per immettere o verificare dati");
        }
        return infoLabel;
    }

    private JPanel getGridPanel() {
        if (gridPanel == null) {
            gridPanel = new JPanel();
            gridPanel.setName("JPanel1");
            gridPanel.setLayout(createGridLayout());
        }
        return gridPanel;
    }

    /**
     * Builds a new layout on each call, with two columns and a 4-pixel horizontal gap.
     */
    private GridLayout createGridLayout() {
         GridLayout layout = null;
        layout = new GridLayout();
        layout.setHgap(4);
        layout.setColumns(2);
        return layout;
    }

    private JButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new JButton();
            removeButton.setName("RemoveButton");
            removeButton.setText("Annulla procura");
            // executeCommand matches this command string and asks for confirmation before deleting
            // a row.
            removeButton.setActionCommand("TAB_DEL_ROW");
        }
        return removeButton;
    }

    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
            table.setName("Table");
            table.setVisibleRowCount(4);
            table.setBounds(0, 0, 770, 302);
        }
        return table;
    }

    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            // Showing the vertical scroll bar at all times keeps the table's visible width the
            // same whether or not the rows overflow.
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // No header is set here; initializeDialog later installs an IFTableHeader as the
            // scroller's column header view.
            tableScroller.setViewportView(getTable());
        }
        return tableScroller;
    }

    private JLabel getDescriptionLabel() {
        if (descriptionLabel == null) {
            descriptionLabel = new JLabel();
            descriptionLabel.setName("textZeile1");
            descriptionLabel.setText("riguardanti una procura, cliccare sull'icona");
        }
        return descriptionLabel;
    }

    private JPanel getSummaryPanel() {
        if (summaryPanel == null) {
            summaryPanel = new JPanel();
            summaryPanel.setName("TextZusammenzug");
            summaryPanel.setLayout(new GridBagLayout());
             // The text reads across two rows. The info label sits at column 0 row 0, the
             // description label at column 0 row 1, and the zoom icon to the right of the
             // description at column 1 row 1, so the sentence ends at the icon the user is told to
             // click.
             GridBagConstraints gridBagConstraints=null;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            // A gridheight of 0 equals GridBagConstraints.REMAINDER, which makes the icon the last
            // cell of its column.
            gridBagConstraints.gridheight = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 8, 0, 2);
             GridBagConstraints gridBagConstraints2 = null;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
            summaryPanel.add(getZoomIcon(), gridBagConstraints);
            // summaryPanel is already assigned at this point, so this nested getter call returns
            // the same panel and does not build another.
            getSummaryPanel().add(getDescriptionLabel(), gridBagConstraints2);
             GridBagConstraints gridBagConstraints3 = null;
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            getSummaryPanel().add(getInfoLabel(), gridBagConstraints3);

        }
        return summaryPanel;
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("WizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());

             // Grid plan: the summary is at row 0 and the grid panel at row 1. The table scroller
             // fills rows 2 to 4 of column 0, and the add and remove buttons stack beside it in
             // column 1 at rows 2 and 3.
             GridBagConstraints gridBagConstraints = null;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(12, 12, 0, 12);

             GridBagConstraints gridBagConstraints2 = null;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.gridheight = 3;
            // The scroller spans three rows and stretches only vertically, so its width stays at
            // its preferred width.
            gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(4, 12, 4, 12);

            GridBagConstraints gridBagConstraints1 = null;
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.insets = new Insets(4, 12, 4, 12);
            contentPanel.add(getSummaryPanel(), gridBagConstraints);
            contentPanel.add(getTableScroller(), gridBagConstraints2);
            // contentPanel is already set, so this nested call adds to the same panel.
            getContentPanel().add(getGridPanel(), gridBagConstraints1);

             GridBagConstraints gridBagConstraints3 = null;
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints3.insets = new Insets(4, 0, 4, 12);

             GridBagConstraints gridBagConstraints4 = null;
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints4.insets = new Insets(4, 0, 4, 12);
            contentPanel.add(getAddButton(), gridBagConstraints3);
            contentPanel.add(getRemoveButton(), gridBagConstraints4);

        }
        return contentPanel;
    }

    private IFLabel getZoomIcon() {
        if (zoomIcon == null) {
            zoomIcon = new IFLabel();
            zoomIcon.setName("ZoomInIcon");
            zoomIcon.setIconName("view");
            zoomIcon.setIconSize(0);
            zoomIcon.setText("");
        }
        return zoomIcon;
    }

    /**
     * Order matters here. The column model is created empty and handed to both the header and the
     * table, and only then gets its button column, so the header and the table share one model
     * instance.
     */
    private void initializeDialog() {
        setName("GestioneProcure");
        setResizable(true);
        setSize(420, 287);
        setWantsShadowModel(false);
        setTitle("Procura / Rappresentanza - Riepilogo");
        setFormTitle("rappresentare");
        add(getContentPanel(), java.awt.BorderLayout.CENTER);
        getAddButton().setDefaultCapable(false);
        getRemoveButton().setDefaultCapable(false);
         TableColumnModel tableColumnModel = null;
        tableColumnModel = new TableColumnModel();
         IFTableHeader tableHeader = null;
        tableHeader = new IFTableHeader(tableColumnModel,
                getTable());
        getTableScroller().setColumnHeaderView(tableHeader);
        getTable().setColumnModel(tableColumnModel);

         IFTableSelectionModel selectionModel = null;
        // Registering this panel on the selection model makes every selection change reach
        // selectionChanged and, through it, updateRemoveButton.
        selectionModel = new IFTableSelectionModel(false);
        getTable().setSelectionModel(selectionModel);
        selectionModel.addSelectionListener(this);

        // Both buttons report to this panel, and their action commands are the strings
        // executeCommand tests.
        getAddButton().addActionListener(this);
        getRemoveButton().addActionListener(this);

         NumberColumn column0 = null;
        // This read-only column has an empty title. It is passed into the ButtonColumn constructor
        // and is not added to the column model on its own.
        column0 = new NumberColumn("", -1, 15);
        column0.setReadonly(true);
         ButtonColumn buttonColumn = null;
        ImageIcon searchIcon = null;
        // The icon is loaded as a class resource from the path that PlatformUtils builds for
        // "view".
        searchIcon = new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("view", 0, true)));
        // Row indices start at zero while procura numbers start at 1, so clicking the button in
        // row 2 opens procura 3. Both branches pass the panel's own form model, so the detail
        // dialog edits the same data this table shows.
        buttonColumn = new ButtonColumn("No. procura", -1, searchIcon, new TableButtonListener() {
            public void onButtonEvent(TableButtonEvent evt) {
                // communities of heirs use the dialog of the other tax edition
                if (jointHeirs) {
                    com.calbetra.steuertice2011.dialogs.personalien.Vertretungsvollmacht dlg = new com.calbetra.steuertice2011.dialogs.personalien.Vertretungsvollmacht(getFrame());
                    dlg.setProcuraNumber(evt.getRowIndex() + 1);
                    dlg.setModel2(getModel());
                    dlg.setVisible(true);
                } else {
                    Vertretungsvollmacht dlg = new Vertretungsvollmacht(getFrame());
                    dlg.setProcuraNumber(evt.getRowIndex() + 1);
                    dlg.setModel2(getModel());
                    dlg.setVisible(true);
                }
            }
        },column0);
        buttonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
        buttonColumn.setReadonly(true);
        tableColumnModel.addColumn(buttonColumn);
        // A null background makes the table take its background from its parent container, which
        // is AWT's rule for Component.setBackground(null).
        getTable().setBackground(null);
    }

    @Override
    public void afterModelSet() {
         // The model is only available at this point, so the table stays empty after construction
         // alone. Both findElement results are cast, so an element of another type throws
         // ClassCastException here.
         ProcuraTableModel tableModel = null;
        tableModel = new ProcuraTableModel((FormsetNode) getModel().findElement("V"), "V1");
        tableModel.addList((IFList) getModel().findElement("V1_INDEX"));
        getTable().setModel3(tableModel);
        // The new model may bring rows but no selection, so the button state is computed again.
        updateRemoveButton();
    }

    @Override
    public void executeCommand(Component source, String command, Object data) {
        if (command.equals("TAB_DEL_ROW")) {
             int result;
            // Deletion needs confirmation. Only a result of 0 from the yes/no dialog deletes a
            // row; any other result leaves the table unchanged.
            result = Alert.showYesNoDialog(getFrame(), "Annullamento procura concessa", "È sicuro di voler annullare una procura concessa precedentemente?");
            if (result == 0) {
                getTable().deleteRow();
            }
        } else if (command.equals("TAB_ADD_ROW")) {
            getTable().appendRow();
        } else {
            // Commands other than the two table commands are passed on to FormsMainPanel.
            super.executeCommand(source, command, data);
        }
        // This runs after every command, including the ones passed on, because adding or deleting
        // rows can change the row count and the selection.
        updateRemoveButton();
    }

    private void updateRemoveButton() {
        // For example, 3 rows with selected index -1 disables the button, and 3 rows with index 1
        // enables it. An empty table always disables it.
        getRemoveButton().setEnabled(getTable().getRowCount2() > 0 && getTable().getSelectedRowIndex() != -1);
    }

    public void selectionChanged(IFTableSelectionEvent evt) {
        updateRemoveButton();
    }

    @Override
    public void setDipData(Hashtable dip) {
        // A null dip leaves jointHeirs unchanged. Otherwise only the exact string "yes" under
        // "erbengemeinschaft" sets it to true, and a missing key or any other value sets it to
        // false.
        if (dip != null) {
            this.jointHeirs = "yes".equals(dip.get("erbengemeinschaft"));
        }
    }
}
