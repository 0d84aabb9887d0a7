/*
 * Modal dialog that lists the documents in the application's case manager directory and returns
 * the one the user selects as a storage item. initialize builds the table columns from the
 * "openfile.showyear" setting. afterModelSet builds a DirectoryListModel from the same setting,
 * the path and the application's open filter, then selects the first row. validateInput insists on
 * a selection, and beforeCommit looks up the selected name in the item storage and leaves the item
 * as user data for the caller.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.MessageBox;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.storage.IFileStorage;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OpenFileDialog extends IFDialog implements FormsConfigKeys, IFTableSelectionListener {
    /**
     * Created anew in each afterModelSet call; beforeCommit reads the selected name from it.
     */
    protected DirectoryListModel fileModel;
    private IFileStorage itemStorage;

    private JPanel contentPane = null;
    private IFOKCancelPanel okCancelPanel = null;
    private JScrollPane scrollPane = null;
    private IFTable fileTable = null;

    public OpenFileDialog() {
        super();
        initialize();
        setVisible(true);
    }

    public OpenFileDialog(Frame owner, IFileStorage itemStore) {
        super(owner);
        this.itemStorage = itemStore;
        initialize();
    }

    private JPanel getDialogContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JIntelligentDialogContentPane");
            contentPane.setLayout(new GridBagLayout());

            GridBagConstraints c8 = new GridBagConstraints();
            c8.gridx = 0;
            c8.gridy = 2;
            c8.anchor = GridBagConstraints.CENTER;
            c8.weightx = 1;
            c8.insets = new Insets(12, 12, 12, 12);

            GridBagConstraints c1 = new GridBagConstraints();
            c1.weightx = 1.0;
            c1.weighty = 1.0;
            c1.fill = GridBagConstraints.BOTH;
            c1.insets = new Insets(12, 12, 0, 12);
            c1.gridx = 0;
            c1.gridy = 0;

            c8.fill = GridBagConstraints.HORIZONTAL;
            contentPane.add(getOkCancelPanel(), c8);
            // The scroll pane in row 0 takes all spare space in both directions, while the button
            // panel in row 2 fills only horizontally.
            contentPane.add(getScrollPane(), c1);
        }
        return contentPane;
    }

    /**
     * Gets the okCancelPanel property (com.calbetra.swing.IFOKCancelPanel) value.
     * @return The okCancelPanel property value.
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("OKCancelPanel");
            okCancelPanel.setOkText(FormsBundle.getText("opendialog.openbutton"));
        }
        return okCancelPanel;
    }

    private void initialize() {
        setUseShadowModel(false);
        setName("OpenFileDialog1");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(true);
        setSize(376, 234);
        setModal(true);
        setTitle(FormsBundle.getText("opendialog.title"));
        setContentPane(getDialogContentPane());

        // When years are shown, the name column shrinks by the year column's width, so 4 + 36
        // keeps the total at 40, the same as the name column alone.
        int maxColumnWidth = 40;
        if ("yes".equals(FormsApplication.getConfigValue("openfile.showyear"))) {
            // Added before the name column so that the year sits in column 0, where
            // DirectoryListModel.getValue puts it when years are shown.
            getFileTable().addColumn(new TextLabelColumn("Jahr", -1, 4));
            maxColumnWidth = 36;
        }
        getFileTable().addColumn(new TextLabelColumn("Dateiname", -1, maxColumnWidth));
        pack();
        centerOn(getOwnerFrame());
    }

    public boolean validateInput() {
        if (getFileTable().getSelectedRowIndex() == -1) {
            MessageBox.showMessage(getOwnerFrame(), FormsBundle.getText("opendialog.filelist.title"));
            return false;
        }
        return true;
    }

    public void afterModelSet() {
        FormsApplication app = ((FormsApplication) getDialogModel().getApplication());
        // A configured title replaces the bundle title set in initialize.
        String newTitle = FormsApplication.getConfigValue("openfile.title");
        if (newTitle != null) setTitle(newTitle);
        fileModel = new DirectoryListModel(itemStorage, app.getCaseManagerPath(), "yes".equals(FormsApplication.getConfigValue("openfile.showyear")));
        try {
            // A missing or non-directory path throws; the message is shown and the model keeps its
            // empty row list, so the table below gets zero rows.
            fileModel.applyFilter(app.createOpenFilenameFilter(false));
        } catch (FileNotFoundException e) { MessageBox.showBundleMessage(FormsBundle.getBundle(), getOwnerFrame(), "casepathnotfound", null); }
        getFileTable().setTableModel(fileModel);
        getFileTable().getSelectionModel().addSelectionListener(this);
        // Preselecting row 0 lets the user confirm at once; an empty list leaves no selection,
        // which validateInput then rejects.
        if (fileModel.getRowCount() > 0) getFileTable().selectRow(0);
    }

    public void beforeCommit() {
        FormsApplication app = ((FormsApplication) getDialogModel().getApplication());
        // With no selection the index is -1, getItemName returns null, and no user data is set.
        String fname = fileModel.getItemName(getFileTable().getSelectedRowIndex());
        if (fname != null)
            setUserData(itemStorage.getItem(app.getCaseManagerPath() + fname));
    }

    /**
     * Is called when the selection changes
     *
     */
    public void selectionChanged(IFTableSelectionEvent event) {}

    /**
     * Returns the scrollPane.
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getFileTable());
            scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return scrollPane;
    }

    private IFTable getFileTable() {
        if (fileTable == null) {
            fileTable = new IFTable();
            fileTable.setSelectionType(2);
            fileTable.setGridVisible(false);
            fileTable.setEventName("OK");
        }
        return fileTable;
    }
}
