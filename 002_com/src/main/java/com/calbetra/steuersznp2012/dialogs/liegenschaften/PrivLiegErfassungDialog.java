/*
 * Edits the private real-estate list of a tax return: a table with one row per property, a totals
 * footer, and a details area below for the selected row. A table model over form node F5 with
 * prefix F5E1 holds the rows, and an ExtendedFormData created per selected row gives access to
 * that row's model values. Table selection moves first through isSelectionAllowed, which validates
 * and saves the current row and can veto the change, and then through selectionChanged and
 * selectRow, which rebuild the row state and reload the detail fields. Edits from the detail
 * fields and the table cells arrive in inputValueChanged, which copies the displayed values into
 * the model and marks the row dirty; sub-dialogs for earnings, mortgages and maintenance run
 * through handleAction and runSubDialog. afterModelSet has to run before anything else uses the
 * table model, because it connects the fields and then calls populate.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.util.PlatformUtils;
import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ObjectUtils;
import com.calbetra.util.ComparatorQuickSortVector;
import com.calbetra.util.StringComparator;
import com.calbetra.util.Strings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelIds;
import com.calbetra.model.ValueModel;
import com.calbetra.model.RowNotFoundException;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.DialogStatusDescriptor.DialogStatusType;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.ColumnDescriptor;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.MunicipalityComboModel;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.PrivLiegTableModel;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.ValidationResult;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.ValidationResultType;
import com.calbetra.steuersznp2012.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TableComboBox;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableLayout;
import com.calbetra.swing.table.TableRow;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag;

/**
 * Acts as the table's selection listener and also as its selection controller, so it can refuse a
 * row change while the current row fails validation. It also listens for input on every detail
 * field and table cell.
 */
public class PrivLiegErfassungDialog extends FormDialog implements IFTableSelectionListener, IFTableSelectionController,
    InputValueListener {
    private static final long            serialVersionUID          = -6561943268024686488L;
    /**
     * Wraps the dialog model for the selected row and is replaced on each row selection. It stays
     * null until a row has been selected, which is why inputValueChanged ignores events until
     * then. Sub-dialogs and the note button share this object.
     */
    private ExtendedFormData                  modelSource               = null;
    /**
     * Index of the row shown in the details, or -1 when there is none. Most helpers below read it
     * implicitly instead of taking a row argument.
     */
    private int                          selectedRow               = -1;
    /**
     * Set by the add action and cleared on each row selection and after a successful save; while
     * it is true, needsValidation reports that the row must be checked.
     */
    private boolean                      editing                   = false;

    private TableView                    liegenschaftTable         = null;
    private IFTableBinder                  totalsPanel               = null;
    private JLabel                       totalsLabel               = null;
    private IFIntegerField               earningsField             = null;
    private IFIntegerField               maintenanceCostsField     = null;
    private IFIntegerField               taxableValueField         = null;
    private IFIntegerField               mortgagesField            = null;
    private IFPanel                      bottomPanel               = null;
    private IFPanel                      detailsPanel              = null;
    private JScrollPane                  tableScrollPane           = null;
    private IFButton                     deleteButton              = null;
    private IFButton                     addButton                 = null;
    private JPanel                       tablePanel                = null;
    private JLabel                       titleLabel                = null;
    private IFLine                       verticalLine              = null;
    private IFPanel                      topPanel                  = null;
    private IFTitledLine                 topTitledLine             = null;
    private JLabel                       detailsLabel              = null;
    private IFTitledLine                 detailsTitledLine         = null;
    private IFPanel                      ownershipPanel            = null;
    private JLabel                       acquisitionDateLabel      = null;
    private JLabel                       saleDateLabel             = null;
    private IFDateField                  purchaseDateField         = null;
    private IFDateField                  saleDateField             = null;
    private boolean                      locked                    = false;
    private JPanel                       investmentPanel           = null;
    private IFNoteButton                 noteButton                = null;
    private JLabel                       referenceDateLabel        = null;
    private JLabel                       completionDateLabel       = null;
    private IFDateField                  referenceDateField        = null;
    private IFDateField                  completionDateField       = null;
    private JLabel                       investmentCurrencyLabel   = null;
    private JLabel                       newBuildingsLabel         = null;
    private JLabel                       ownershipCurrencyLabel    = null;
    private JLabel                       holdingPeriodLabel        = null;
    private JLabel                       purchasePriceLabel        = null;
    private IFIntegerField               purchasePriceField        = null;
    private JLabel                       salePriceLabel            = null;
    private IFIntegerField               salePriceField            = null;
    private JLabel                       investmentsLabel          = null;
    private IFDialogButton               maintenanceInfoButton     = null;
    private IFIntegerField               valueAddingField          = null;
    private IFComboBox                   countryCombo              = null;

    /**
     * A single instance, so removeFlatrateListener can detach exactly the object that
     * setupFlatrateListener attached to the selected row's flat-rate value.
     */
    private ValueChangedListener         valueChangedListener;

    // verifies that the "Antrittsdatum" is not after the tax year
    private AntrittsdatumVerifier        antrittsdatumVerifier;

    // purchase date value at the time the row was selected
    private Object                       originalValue;

    /**
     * Created in populate; until then every method that reads row values would fail.
     */
    private PrivLiegTableModel           tableModel;

    // maps a component to its corresponding column descriptor
    private Map<IFComponent, ColumnDescriptor> componentToDescriptor;
    // maps a column descriptor to a component editing its value.
    // The component might be the table itself, in which case
    // the value of the component can only be changed via a call to
    // tableModel.setValue(..).
    private Map<ColumnDescriptor, IFComponent> descriptorToComponent;

    // flag for whether the user actively changed the data, in a way
    // that causes an update of the modelSource
    private boolean                      userChanged               = false;

    // flag for whether at least one pass with an assumed 
    // value change of data was triggered in the table
    private boolean                      dirty                     = false;

    /**
     * Builds the component tree first, because initActions needs the buttons and the table that
     * initLayout creates. The flat-rate listener is only created here; it is attached once a row
     * gets selected.
     */
    public PrivLiegErfassungDialog() {
        super();

        // Saving is driven by validateAndSave on row changes and close, not automatically.
        // The table and the rows' details write into the return itself: a shadow copy would
        // write its stale values back on OK.
        setWantsShadowModel(false);

        initLayout();

        setDipId("Verzeichnis_private_Liegenschaften");

        initActions();

        valueChangedListener = new ValueChangedListener() {
            public void valueChanged(ValueChangedEvent ev) {
                onFlatrateChanged();
            }
        };
        DialogUtilities.configureTitledLine(getDetailsTitledLine());
        DialogUtilities.configureTitledLine(getTopTitledLine());
    }

    private void initActions() {
        final AddLiegenschaftAction addAction = new AddLiegenschaftAction("Neue Liegenschaft hinzufügen");
        // Uses the same action object for the button and for the table's keyboard binding, so both
        // routes run the same validation before a row is appended.
        getAddButton().setAction(addAction);
        getLiegenschaftTable().registerAction("TAB_ADD_ROW", addAction);

        final DeleteLiegenschaftAction deleteAction = new DeleteLiegenschaftAction("Ausgewählte Liegenschaft löschen");
        getDeleteButton().setAction(deleteAction);
        getLiegenschaftTable().registerAction("TAB_DEL_ROW", deleteAction);
    }

    /**
     * Disables or enables std. fields of Details and Ownership panels.
     * Called in {@link #selectRow(int)}
     * @param enabled on/off
     */
    private void setFieldsEnabled(boolean enabled) {
        // The combo is disabled while the text fields are only made read-only, so the dates and
        // amounts of a deselected row remain visible until they are cleared below.
        getCountryCombo().setEnabled(enabled);
        getPurchaseDateField().setEditable(enabled);
        getSaleDateField().setEditable(enabled);
        getReferenceDateField().setEditable(enabled);
        getCompletionDateField().setEditable(enabled);
        getPurchasePriceField().setEditable(enabled);
        getSalePriceField().setEditable(enabled);
        getValueAddingField().setEditable(enabled);
        getNoteButton().setEnabled(enabled);
        getMaintenanceInfoButton().setEnabled(enabled);
    }

    /**
     * Called on row selection change
     * @param row to select
     */
    private void selectRow(final int row) {
        // Assigned first because reloadField, getModelValue and the sync helpers called below all
        // work on selectedRow.
        selectedRow = row;

        // With no row, nothing in the details area can be edited.
        setFieldsEnabled(row != -1);

        // A new ExtendedFormData is built on each selection, so whatever the previous row left
        // unsaved in its wrapper is dropped at this point.
        if (row != -1) {
            // Detail selected
            modelSource = new ExtendedFormData(getDialogModel());
            getNoteButton().connect(modelSource);
            getNoteButton().setRow(row);

            // The value-adding field is bound to a row-specific model id. It is disconnected
            // before its id changes and connected and reconnected afterwards, so it shows the new
            // row's value and not the old row's.
            getValueAddingField().disconnect();
            getValueAddingField().setModelId(tableModel.getColumnModelId(ColumnDescriptor.VALUE_ADDING_INVESTMENTS, row));
            getValueAddingField().connect(getDialogModel());
            getValueAddingField().reconnect();

            // update the fields in the details panel
            for (ColumnDescriptor col : new ColumnDescriptor[] { ColumnDescriptor.COUNTRY, ColumnDescriptor.PURCHASE_DATE,
                ColumnDescriptor.PURCHASE_PRICE, ColumnDescriptor.SALE_DATE, ColumnDescriptor.SALE_PRICE, ColumnDescriptor.COMPLETION_DATE,
                ColumnDescriptor.REFERENCE_DATE, ColumnDescriptor.VALUE_ADDING_INVESTMENTS }) {
                // Reads each value from the table model and writes it only into its detail
                // component: with sync set, storeValue skips the table for columns that have their
                // own component.
                reloadField(col);
            }

            // Copies the computed earnings and maintenance costs from the row's model values into
            // the table cells, so totals and cells match the model once the row is shown.
            syncEarningsToTable();
            syncMaintenanceCosts();

            // Attaches to this row's flat-rate value and pulls it into the table immediately;
            // selectionChanged removes the listener before the next row is selected.
            setupFlatrateListener();

            // Repaints the row's cells so its status icon reflects the values just synced.
            refreshRowStatus(row);
        } else {
            // deselect the detail
            getCountryCombo().setValue(null);

            // Clears every detail field, so that a later selection does not mix in the values of a
            // deleted or deselected row.
            getPurchaseDateField().setValue(null);
            getSaleDateField().setValue(null);
            getReferenceDateField().setValue(null);
            getCompletionDateField().setValue(null);
            getSalePriceField().setValue(null);
            getPurchasePriceField().setValue(null);
            getValueAddingField().setValue(null);

            // Row -1 detaches the note button from any row.
            getNoteButton().setRow(-1);
        }
        // Reset for both branches: the titles follow the new selection, and a freshly selected row
        // counts as unedited.
        updateDetailHeaders();
        setEditing(false);
        // Clearing dirty here means that merely selecting a row does not make needsValidation
        // true, unless the row's status is "not.checked" or its note changes.
        dirty = false;
        // Snapshot of the purchase date that isValueChanged compares against; for an empty
        // selection it is null because the field was just cleared.
        originalValue = getPurchaseDateField().getValue();
        // Reset so that only edits made after this selection count as user changes.
        userChanged = false;
    }

    /**
     * Lazily creates the divider between the ownership and the investment columns of the bottom
     * panel.
     */
    private IFLine getVerticalLine() {
        if (verticalLine == null) {
            verticalLine = new IFLine(DialogUtilities.getBorderColor());
            verticalLine.setName("verticalLine");
            verticalLine.setOrientation(SwingConstants.VERTICAL);
        }
        return verticalLine;
    }

    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel("Verzeichnis der privaten Liegenschaften");
            titleLabel.setFont(DialogUtilities.getSansSerifFont());
        }
        return titleLabel;
    }

    /**
     * Holds the details title, the country combo and a titled line in one grid row; the 15-pixel
     * top inset is added again in afterModelSet when the panel's preferred height is computed.
     */
    private IFPanel getDetailsPanel() {
        if (detailsPanel == null) {
            detailsPanel = new IFPanel();
            detailsPanel.setName("detailsPanel");
            detailsPanel.setLayout(new GridBagLayout());

            GridBagConstraints title = new GridBagConstraints();
            title.gridx = 0;
            title.gridy = 0;
            title.insets = new Insets(15, 0, 0, 0);
            GridBagConstraints country = new GridBagConstraints();
            country.gridx = 1;
            country.gridy = 0;
            // The combo sits between the label and the titled line, which is why
            // updateDetailHeaders adds a comma before the address only while the combo is visible.
            country.insets = new Insets(15, 4, 0, 4);
            country.anchor = GridBagConstraints.WEST;
            GridBagConstraints line = new GridBagConstraints();
            line.gridx = 2;
            line.gridy = 0;
            line.anchor = GridBagConstraints.WEST;
            line.fill = GridBagConstraints.HORIZONTAL;
            line.weightx = 1;
            line.insets = new Insets(15, 0, 0, 2);

            detailsPanel.add(getDetailsLabel(), title);
            detailsPanel.add(getCountryCombo(), country);
            detailsPanel.add(getDetailsTitledLine(), line);
        }
        return detailsPanel;
    }

    /**
     * Arranges details, ownership and investment panels in a grid where empty JPanels with
     * horizontal weight take up the spare width on both sides of each column.
     */
    private IFPanel getBottomPanel() {
        if (bottomPanel == null) {
            bottomPanel = new IFPanel();
            bottomPanel.setName("detailsPanel");
            bottomPanel.setLayout(new GridBagLayout());

            GridBagConstraints detailsLayout = new GridBagConstraints();
            detailsLayout.gridx = 0;
            detailsLayout.gridy = 0;
            detailsLayout.fill = GridBagConstraints.HORIZONTAL;
            detailsLayout.weightx = 1;
            // Spans all six grid columns of row 1 so the details title runs across the full width.
            detailsLayout.gridwidth = 6;
            detailsLayout.insets = new Insets(15, 0, 5, 4);

            GridBagConstraints ownershipPanelLayout = new GridBagConstraints();
            ownershipPanelLayout.gridx = 0;
            ownershipPanelLayout.gridy = 1;
            ownershipPanelLayout.insets = new Insets(0, 6, 0, 4);
            ownershipPanelLayout.fill = GridBagConstraints.VERTICAL;
            ownershipPanelLayout.weighty = 1;
            GridBagConstraints ownershipPanelFiller = new GridBagConstraints();
            ownershipPanelFiller.gridx = 1;
            ownershipPanelFiller.gridy = 1;
            ownershipPanelFiller.fill = GridBagConstraints.HORIZONTAL;
            ownershipPanelFiller.weightx = 1;

            GridBagConstraints verticalLineLayout = new GridBagConstraints();
            verticalLineLayout.gridx = 2;
            verticalLineLayout.gridy = 1;
            verticalLineLayout.fill = GridBagConstraints.VERTICAL;
            verticalLineLayout.insets = new Insets(20, 0, 4, 0);
            verticalLineLayout.weighty = 1;

            GridBagConstraints investmentPanelFiller = new GridBagConstraints();
            investmentPanelFiller.gridx = 3;
            investmentPanelFiller.gridy = 1;
            investmentPanelFiller.fill = GridBagConstraints.HORIZONTAL;
            investmentPanelFiller.weightx = 1;

            GridBagConstraints investmentPanelLayout = new GridBagConstraints();
            investmentPanelLayout.gridx = 4;
            investmentPanelLayout.gridy = 1;
            investmentPanelLayout.insets = new Insets(0, 4, 0, 0);
            investmentPanelLayout.fill = GridBagConstraints.VERTICAL;
            investmentPanelLayout.weighty = 1;
            GridBagConstraints bottomPanelFiller = new GridBagConstraints();
            bottomPanelFiller.gridx = 5;
            bottomPanelFiller.gridy = 1;
            bottomPanelFiller.fill = GridBagConstraints.HORIZONTAL;
            bottomPanelFiller.weightx = 1;

            bottomPanel.add(getDetailsPanel(), detailsLayout);
            bottomPanel.add(getOwnershipPanel(), ownershipPanelLayout);
            // Filler panel; the ownership and investment panels keep their preferred widths while
            // the fillers grow.
            bottomPanel.add(new JPanel(), ownershipPanelFiller);
            bottomPanel.add(getVerticalLine(), verticalLineLayout);
            bottomPanel.add(new JPanel(), investmentPanelFiller);
            bottomPanel.add(getInvestmentPanel(), investmentPanelLayout);
            bottomPanel.add(new JPanel(), bottomPanelFiller);
        }
        return bottomPanel;
    }

    /**
     * Places the title in its own row and the titled line with the add and delete buttons beside
     * it in the row below.
     */
    private IFPanel getTopPanel() {
        if (topPanel == null) {
            topPanel = new IFPanel();
            topPanel.setName("topPanel");
            topPanel.setLayout(new GridBagLayout());

            GridBagConstraints titleLayout = new GridBagConstraints();
            titleLayout.gridx = 0;
            titleLayout.gridy = 0;
            titleLayout.fill = GridBagConstraints.HORIZONTAL;
            titleLayout.weightx = 1;
            titleLayout.insets = new Insets(5, 0, 10, 0);
            topPanel.add(getTitleLabel(), titleLayout);

            GridBagConstraints topTitledLineLayout = new GridBagConstraints();
            topTitledLineLayout.gridx = 0;
            topTitledLineLayout.gridy = 1;
            topTitledLineLayout.fill = GridBagConstraints.HORIZONTAL;
            topTitledLineLayout.weightx = 1;
            topPanel.add(getTopTitledLine(), topTitledLineLayout);

            // The add button and the delete button share row 1 with the titled line, which takes
            // the remaining width because it has weightx 1.
            GridBagConstraints addButtonLayout = new GridBagConstraints();
            addButtonLayout.gridx = 1;
            addButtonLayout.gridy = 1;
            addButtonLayout.insets = new Insets(0, 20, 0, 4);
            topPanel.add(getAddButton(), addButtonLayout);

            GridBagConstraints deleteButtonLayout = new GridBagConstraints();
            deleteButtonLayout.gridx = 2;
            deleteButtonLayout.gridy = 1;
            topPanel.add(getDeleteButton(), deleteButtonLayout);
        }
        return topPanel;
    }

    private IFTitledLine getTopTitledLine() {
        if (topTitledLine == null) {
            topTitledLine = new IFTitledLine();
            topTitledLine.setName("topTitledLine");
            // Fixed heading for the year covered by this dialog.
            topTitledLine.setTitle(DialogUtilities.wrapInHtmlFont("<b>Vorhandene Liegenschaften 2012</b>"));
            topTitledLine.setGap(0);
        }
        return topTitledLine;
    }

    /**
     * Its text is set only by updateDetailHeaders, so it stays empty until the first update.
     */
    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
        }
        return detailsLabel;
    }

    /**
     * Its title is also set in updateDetailHeaders and holds the address part of the details
     * heading.
     */
    private IFTitledLine getDetailsTitledLine() {
        if (detailsTitledLine == null) {
            detailsTitledLine = new IFTitledLine();
            detailsTitledLine.setName("detailsTitledLine");
            detailsTitledLine.setGap(0);
        }
        return detailsTitledLine;
    }

    /**
     * Rebuilds the two-part details heading from the selected row. The label holds the
     * municipality and a trailing ", " when an address follows, and the titled line holds the
     * address, preceded by ", " when the country combo sits between them. For municipality
     * "Lachen" with street "Seeweg 4" and registry "GB 12", the label shows "Lachen, " and the
     * line the joined street and registry.
     */
    protected void updateDetailHeaders() {
        // set the titles above the details
        final boolean selected = selectedRow >= 0;
        // Without a selection no table value is read, so getValue2 is never called with row -1
        // here.
        final String selectedMunicipality = !selected ? null : (String) getValue2(ColumnDescriptor.MUNICIPALITY);
        // Street and land registry are joined with ", " as separator; with no selection both
        // arguments are null.
        final String selectedAddress = Strings.join(", ", new Object[] { selected ? getValue2(ColumnDescriptor.STREET_OR_DESCRIPTION) : null, selected ? getValue2(ColumnDescriptor.GB_OR_LAND_REGISTRY) : null });

        // The municipality appears only when set, and the comma only when both municipality and
        // address exist.
        getDetailsLabel().setText(DialogUtilities.wrapInHtmlFont(String.format("<b>Details zur Liegenschaft: <i>%s%s</i></b>", selectedMunicipality != null ? selectedMunicipality : "", selectedMunicipality != null && selectedAddress != null ? ", " : "")));
        // Without an address the titled line gets an empty title.
        getDetailsTitledLine().setTitle(selectedAddress != null ? DialogUtilities.wrapInHtmlFont(String.format("<b><i>%s%s<i></b>", getCountryCombo().isVisible() ? ", " : "", selectedAddress)) : "");
        getDetailsLabel().repaint();
        getDetailsTitledLine().repaint();
    }

    /**
     * The scroll pane wraps the table; its column header is set later in afterModelSet, once the
     * columns exist.
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("tableScrollPane");
            // An always visible vertical scrollbar keeps the viewport width the same whether or
            // not the rows overflow the five visible ones.
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // Calling the getter here does not recurse, since the field has already been assigned.
            getTableScrollPane().setViewportView(getLiegenschaftTable());
        }
        return tableScrollPane;
    }

    /**
     * Not default-capable, so pressing Enter in the dialog does not trigger a delete.
     */
    private IFButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new IFButton();
            deleteButton.setName("LiegLoeschenButton");
            deleteButton.setDefaultCapable(false);
            deleteButton.setDipId("Löschen-Button");
        }
        return deleteButton;
    }

    private TableView getLiegenschaftTable() {
        if (liegenschaftTable == null) {
            liegenschaftTable = new TableView();
            liegenschaftTable.setName("LiegTable");
            // Five visible rows set the table's height within the scroll pane.
            liegenschaftTable.setVisibleRows(5);
            liegenschaftTable.setBounds(0, 0, 543, 194);
        }
        return liegenschaftTable;
    }

    /**
     * Footer below the table that shows the column totals filled in by ColumnTotalizer in
     * populate.
     */
    private IFTableBinder getTotalsPanel() {
        if (totalsPanel == null) {
            totalsPanel = new IFTableBinder();
            totalsPanel.setLayout(new TableFooterLayout(6));
            totalsPanel.setRowMargin(4);

            // A line is placed above each total, using the same second argument (7 to 10) as the
            // field added for it further below.
            totalsPanel.add(new IFLine(), new TableFooterLayout.Constraints(0, 7));
            totalsPanel.add(new IFLine(), new TableFooterLayout.Constraints(0, 8));
            totalsPanel.add(new IFLine(), new TableFooterLayout.Constraints(0, 9));
            totalsPanel.add(new IFLine(), new TableFooterLayout.Constraints(0, 10));

            // The label uses the first four positions of the second footer row, to the left of the
            // totals.
            totalsPanel.add(getTotalsLabel(), new TableFooterLayout.Constraints(1, 0, 4));

            // Read-only fields: their values come only from the ColumnTotalizer instances attached
            // to the table model.
            totalsPanel.add(getEarningsField(), new TableFooterLayout.Constraints(1, 7));
            totalsPanel.add(getMaintenanceCostsField(), new TableFooterLayout.Constraints(1, 8));
            totalsPanel.add(getTaxableValueField(), new TableFooterLayout.Constraints(1, 9));
            totalsPanel.add(getMortgagesField(), new TableFooterLayout.Constraints(1, 10));
        }
        return totalsPanel;
    }

    private JLabel getTotalsLabel() {
        if (totalsLabel == null) {
            totalsLabel = new JLabel("<html><b>Total Liegenschaftswerte</b></html>");
            totalsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return totalsLabel;
    }

    private IFIntegerField getEarningsField() {
        if (earningsField == null) {
            earningsField = new IFIntegerField();
            earningsField.setEditable(false);
        }
        return earningsField;
    }

    private IFIntegerField getMaintenanceCostsField() {
        if (maintenanceCostsField == null) {
            maintenanceCostsField = new IFIntegerField();
            maintenanceCostsField.setEditable(false);
        }
        return maintenanceCostsField;
    }

    private IFIntegerField getTaxableValueField() {
        if (taxableValueField == null) {
            taxableValueField = new IFIntegerField();
            taxableValueField.setEditable(false);
        }
        return taxableValueField;
    }

    private IFIntegerField getMortgagesField() {
        if (mortgagesField == null) {
            mortgagesField = new IFIntegerField();
            mortgagesField.setEditable(false);
        }
        return mortgagesField;
    }

    /**
     * Not default-capable, so Enter does not append rows.
     */
    private IFButton getAddButton() {
        if (addButton == null) {
            addButton = new IFButton();
            addButton.setName("NeueLiegButton");
            addButton.setDefaultCapable(false);
            addButton.setDipId("Hinzufügen-Button");
        }
        return addButton;
    }

    /**
     * The table scroll pane grows in both directions and the totals footer sits directly under it.
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel();
            tablePanel.setName("tablePanel");
            tablePanel.setLayout(new GridBagLayout());

            GridBagConstraints tableScrollLayout = new GridBagConstraints();
            tableScrollLayout.gridx = 0;
            tableScrollLayout.gridy = 0;
            // Only the scroll pane gets vertical weight, so extra height goes to the table rows
            // and not to the footer.
            tableScrollLayout.fill = GridBagConstraints.BOTH;
            tableScrollLayout.weightx = 1;
            tableScrollLayout.weighty = 1;
            tableScrollLayout.insets = new Insets(10, 0, 10, 0);

            // No weight: the footer keeps its preferred height.
            GridBagConstraints totalsPanelLayout = new GridBagConstraints();
            totalsPanelLayout.gridx = 0;
            totalsPanelLayout.gridy = 1;
            totalsPanelLayout.insets = new Insets(0, 0, 0, 0);
            totalsPanelLayout.fill = GridBagConstraints.BOTH;

            tablePanel.add(getTableScrollPane(), tableScrollLayout);
            tablePanel.add(getTotalsPanel(), totalsPanelLayout);
        }
        return tablePanel;
    }

    /**
     * Mandatory combo; populate gives it its entries and updateCountryVisibility shows it only for
     * some rows.
     */
    private IFComboBox getCountryCombo() {
        if (countryCombo == null) {
            countryCombo = new IFComboBox();
            countryCombo.setModelId("F5E1.._LAND");
            countryCombo.setDipId("Land-Combo");
            countryCombo.setMandatory(true);
        }
        return countryCombo;
    }

    /**
     * Zero-pads the row index to two digits for building per-row model ids: row 3 gives "03", row
     * 12 gives "12", and a three-digit row keeps all three digits.
     */
    private String formatRowNumber(int row) {
        return String.format("%02d", row);
    }

    /**
     * Sets up the window, its three regions and the help binding; the data-dependent parts wait
     * for afterModelSet.
     */
    private void initLayout() {
        this.setName("LiegErfassung");
        // The height starts at the full screen height; afterModelSet later passes the dialog to
        // ComponentHelper.constrainDialogSize.
        this.setSize(100, Toolkit.getDefaultToolkit().getScreenSize().height);
        this.setTitleText("Verzeichnis der privaten Liegenschaften ");

        add(getTopPanel(), BorderLayout.NORTH);
        add(getTablePanel(), BorderLayout.CENTER);
        add(getBottomPanel(), BorderLayout.SOUTH);

        // The form title and the window title differ: this one names the form that the data
        // belongs to.
        setFormTitle("Formular 5/5.2 Liegenschaften im Privatvermögen");

        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

        // Header and footer of the form frame are hidden, since the top panel and the totals
        // footer take their place.
        setHeaderVisible(false);
        setFooterVisible(false);

        setFillMode(1);

        // Rejects negative value-adding investments. The field's minimum allows negative input, so
        // this listener is where such values get caught.
        getValueAddingField().addInputValueListener(new InputValueListener() {
            public void inputValueChanged(InputValueEvent ev) {
                // Only an enabled field is checked, and it reads the value from the field itself
                // through the sync path and not from the table.
                if (getValueAddingField().isEnabled() && BooleanUtil.sign(getEditValue(ColumnDescriptor.VALUE_ADDING_INVESTMENTS)) < 0) {
                    Dialogs.showMessage(getValueAddingField(), "Der Wert in diesem Feld muss mindestens 0 betragen.");
                    // Writes 0 into the field first, then into the table model and the field
                    // again, so both hold the same value once the message is closed.
                    setFieldValue(ColumnDescriptor.VALUE_ADDING_INVESTMENTS, 0);
                    setDescriptorValue(ColumnDescriptor.VALUE_ADDING_INVESTMENTS, Integer.valueOf(0));
                }
            }
        });

    }

    /**
     * Runs once the model is available. The components are connected before populate because
     * populate reads the model, internalizes row values and selects the first row.
     */
    @Override
    public void afterModelSet() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        // Preferred height is the combo's height plus its insets and the 15-pixel top inset of the
        // details grid; a width of 1 lets the bottom panel's horizontal fill decide the real
        // width.
        getDetailsPanel().setPreferredSize(new Dimension(1, getCountryCombo().getPreferredSize().height + getCountryCombo().getInsets().top + getCountryCombo().getInsets().bottom + 15));
        // The resource icons are registered before populate creates the table columns.
        PrivLiegErfassungResources.registerIcons();
        // The header is built from the table's column model; the columns themselves are added in
        // populate, which runs further down.
        TableHeader th = new TableHeader(getLiegenschaftTable().getColumnModel(), getLiegenschaftTable());
        getTableScrollPane().setColumnHeaderView(th);
        getDeleteButton().setDefaultCapable(false);
        getAddButton().setDefaultCapable(false);

        // The dialog itself listens to every detail field, so that inputValueChanged can copy
        // edits into the table and set the dirty and userChanged flags.
        getPurchaseDateField().addInputValueListener(this);
        getSaleDateField().addInputValueListener(this);
        getReferenceDateField().addInputValueListener(this);
        getCompletionDateField().addInputValueListener(this);
        getCountryCombo().addInputValueListener(this);
        getValueAddingField().addInputValueListener(this);

        getPurchasePriceField().addInputValueListener(this);
        getSalePriceField().addInputValueListener(this);

        // The button's action command is the MAINTENANCE_COSTS name, the string that handleAction
        // matches to open the maintenance sub-dialog.
        getMaintenanceInfoButton().addActionListener(this);

        // The verifier is added after the dialog's own listener on the purchase date field and
        // checks only the tax year; validateRow calls it again before saving.
        antrittsdatumVerifier = new AntrittsdatumVerifier();
        getPurchaseDateField().addInputValueListener(antrittsdatumVerifier);

        // The size is constrained before populate adds columns and rows.
        ComponentHelper.constrainDialogSize(this, true, false, true);
        // Must be last: it relies on the connected components and the listeners registered above.
        populate();
    }

    /**
     * Closing the dialog runs the same check as leaving a row. A failed validation returns false
     * and keeps the dialog open on the faulty row.
     */
    @Override
    public boolean canClose() {
        if (needsValidation()) {
            return validateAndSave();
        } else {
            return true;
        }
    }

    /**
     * True only when dirty is set and either the user changed something other than the purchase
     * date or the purchase date differs from originalValue. For example, with originalValue null
     * and an empty field the date counts as unchanged; entering any date, or replacing a set date
     * with a different one, counts as changed.
     */
    protected boolean isValueChanged() {
        // The first operand pair excludes the both-null case; the second treats a newly set date
        // as changed and otherwise compares with equals.
        if (dirty && (userChanged || (originalValue != null || getPurchaseDateField().getValue() != null) && (originalValue == null || !originalValue.equals(getPurchaseDateField().getValue())))) {
            return true;
        }
        return false;
    }

    /**
     * Central handler for edits in detail fields and table cells: it writes the edit into the
     * table, mirrors the displayed values into the model, and runs the follow-up steps that the
     * changed column requires.
     */
    public void inputValueChanged(InputValueEvent ev) {
        // Events that arrive before any row is selected, or after deselection, are ignored and
        // leave the flags untouched.
        if (selectedRow < 0 || modelSource == null) {
            return;
        }

        ColumnDescriptor col = null;
        final Object source = ev.getSource();
        // Table cells are tested before the general component case, so a cell edit is only mapped
        // to its ColumnDescriptor and is not passed to onComponentChanged.
        if (source instanceof IFTableCell) {
            IFTableColumn column = ComponentHelper.getCellColumn((IFTableCell) source);
            if (column == null) {
                ErrorLog.log(ErrorLog.describe(this, "ev", ev) + ": cannot find column of the source of event " + ev);
                return;
            } else {
                // A cell whose column or descriptor cannot be resolved is logged, and the handler
                // stops without marking the row dirty.
                col = ColumnDescriptor.getDescriptorByModelIndex(column.getModelIndex());
                if (col == null) {
                    ErrorLog.log(ErrorLog.describe(this, "ev", ev) + ": cannot find column descriptor with model index" + column.getModelIndex() + " corresponding to the source of event " + ev);
                    return;
                }
            }
        } else if (source instanceof IFComponent) {
            // Detail fields are copied into the table model through the component-to-descriptor
            // map.
            onComponentChanged((IFComponent) source);
        }

        // Pushes each descriptor's displayed value, read from the detail components where they
        // exist, into the row's model values, so the recalculations below see the edit.
        refreshAll(true);

        // Earnings and maintenance costs depend on the ownership period, so both are read back
        // from the model after a date change.
        if (source == getPurchaseDateField() || source == getSaleDateField()) {
            syncEarningsToTable();
            syncMaintenanceCosts();
            refreshRowStatus(selectedRow);
        } else if (col == ColumnDescriptor.CONSTRUCTION_YEAR) {
            // trigger recalculation, since the construction year
            // can affect the maintenance costs
            syncMaintenanceCosts();
        } else if (col == ColumnDescriptor.CANTON) {
            // Builds per-row model ids by hand. For row 3 the first id is
            // "F5E103_ZuschlagBundMietwert".
            String index = formatRowNumber(selectedRow);
            // In Schwyz the two surcharge texts are filled in only where they are still empty, so
            // a text the user chose earlier is kept; for any other canton both are cleared.
            if (isInSchwyz()) {
                if (modelSource.getValue("F5E1" + index + "_ZuschlagBundMietwert") == null) {
                    modelSource.setValue("F5E1" + index + "_ZuschlagBundMietwert", "Nichtlandwirtschaftlicher Eigenmietwert (5 %)");
                }
                if (modelSource.getValue("F5E1" + index + "_ZuschlagBundWohnrecht") == null) {
                    modelSource.setValue("F5E1" + index + "_ZuschlagBundWohnrecht", "Nichtlandwirtschaftliches Wohnrecht (5 %)");
                }
            } else {
                modelSource.setValue("F5E1" + index + "_ZuschlagBundMietwert", null);
                modelSource.setValue("F5E1" + index + "_ZuschlagBundWohnrecht", null);
            }
            // The municipality list depends on the canton, and so does whether the country combo
            // is shown.
            updateMunicipalityCombo(selectedRow);
            updateCountryVisibility();
            syncEarningsToTable(); // recalculate the earnings
        }
        // Only columns that appear in the details heading trigger a rebuild of the heading.
        if (col == ColumnDescriptor.CANTON || col == ColumnDescriptor.MUNICIPALITY || source == getCountryCombo() || col == ColumnDescriptor.STREET_OR_DESCRIPTION || col == ColumnDescriptor.GB_OR_LAND_REGISTRY) {
            updateDetailHeaders();
        }

        // the property has to be saved at the end in any case
        dirty = true;

        // changes of the "Antrittsdatum" are recognized separately via originalValue
        if (ev.getSource() != getPurchaseDateField()) {
            // Purchase date edits are left out here because isValueChanged compares them with
            // originalValue, so setting the date back to its original does not count as a change.
            userChanged = true;
        }
    }

    /**
     * The combo is shown only for rows that the table model reports as having a foreign canton.
     */
    private void updateCountryVisibility() {
        getCountryCombo().setVisible(isCountryVisible());
    }

    /**
     * Builds the table columns, the descriptor and component maps, the table model, the row
     * states, the country list and the totals, then selects the initial row. It runs once, from
     * afterModelSet.
     */
    public void populate() {
        // Spouse data is loaded into the dialog model before the columns and rows are built.
        DialogUtilities.loadSpouseData(getDialogModel());

        // Only visible descriptors get a table column, and each column reports its edits to
        // inputValueChanged.
        for (ColumnDescriptor desc : ColumnDescriptor.values()) {
            if (desc.isVisible()) {
                IFTableColumn column = desc.createColumn(this);
                column.addInputValueListener(this);
                getLiegenschaftTable().addColumn(column);
            }
        }

        // The notes column is appended after all descriptor columns and uses the same note title
        // and id as the details note button.
        NoteButtonColumn notesBtn = new NoteButtonColumn("Notiz", ColumnDescriptor.getNotesModelIndex(), "NotizLiegenschaft", 35, true);
        notesBtn.setBorderPainted(true);
        notesBtn.setContentFilled(true);
        notesBtn.setDipId("Notiz");
        getLiegenschaftTable().addColumn(notesBtn);

        // Only the eight detail components are entered first; the inverse map is filled from them,
        // so componentToDescriptor never contains the table.
        componentToDescriptor = new HashMap<IFComponent, ColumnDescriptor>();
        descriptorToComponent = new HashMap<ColumnDescriptor, IFComponent>();

        descriptorToComponent.put(ColumnDescriptor.COUNTRY, getCountryCombo());

        descriptorToComponent.put(ColumnDescriptor.PURCHASE_DATE, getPurchaseDateField());
        descriptorToComponent.put(ColumnDescriptor.SALE_DATE, getSaleDateField());
        descriptorToComponent.put(ColumnDescriptor.REFERENCE_DATE, getReferenceDateField());
        descriptorToComponent.put(ColumnDescriptor.COMPLETION_DATE, getCompletionDateField());

        descriptorToComponent.put(ColumnDescriptor.PURCHASE_PRICE, getPurchasePriceField());
        descriptorToComponent.put(ColumnDescriptor.SALE_PRICE, getSalePriceField());

        descriptorToComponent.put(ColumnDescriptor.VALUE_ADDING_INVESTMENTS, getValueAddingField());

        for (Map.Entry<ColumnDescriptor, IFComponent> entry : descriptorToComponent.entrySet()) {
            componentToDescriptor.put(entry.getValue(), entry.getKey());
        }

        // The table model reads and writes the rows of form F5 under the prefix F5E1.
        // the real estate group and its per-property lists of the return itself: the dialog's
        // shadow model holds neither
        ModelContext data = getRootModel();
        // Model ids stay relative to the row; the table model resolves them per row with the F5E1
        // prefix.
        tableModel = new PrivLiegTableModel((FormsetNode) data.findElement("F5"), "F5E1");
        for (ColumnDescriptor col : ColumnDescriptor.values()) {
            // Descriptors without a model id get no model column. Each column that is not edited
            // in the details area is mapped to the table itself, which getComponentFor and
            // storeValue treat as 'edited in the table'.
            if (col.getModelId() != null) {
                tableModel.addColumn((IFList) data.findElement(col.getModelId()));
                if (!descriptorToComponent.containsKey(col)) {
                    descriptorToComponent.put(col, getLiegenschaftTable());
                }
            }
        }
        // Notes are read from the "Hauptnotizen" source under the id "NotizLiegenschaft", matching
        // the note button's settings.
        tableModel.setDomSource("Hauptnotizen", "NotizLiegenschaft");

        getLiegenschaftTable().setModel(tableModel);
        // instanceIndex is the row the dialog was opened for; a negative value starts with no
        // selection.
        if (instanceIndex >= 0) {
            getLiegenschaftTable().selectRow(instanceIndex);
        } else {
            getLiegenschaftTable().selectRow(-1);
        }
        // The table model keeps its own copy of the selected index, which is set before the rows
        // are repainted.
        tableModel.setSelectedRow(getLiegenschaftTable().getSelectedIndex());
        getLiegenschaftTable().refreshAllRows();

        // Listener and controller are registered only after the initial selection, so that
        // selection reaches the details through the explicit selectRow call at the end and not
        // through selectionChanged or isSelectionAllowed.
        getLiegenschaftTable().getSelectionController().addSelectionListener(this);
        getLiegenschaftTable().getSelectionController().setSelectionController(this);

        // Set ahead of the row loop; selectRow at the end assigns it again.
        selectedRow = getLiegenschaftTable().getSelectedIndex();

        // The loop covers the table's rows minus its working rows.
        int rowCount = getLiegenschaftTable().getTotalRowCount() - getLiegenschaftTable().getWorkingRowCount2();
        for (int i = 0; i < rowCount; i++) {
            updateMunicipalityCombo(i);

            // A row counts as imported when its status is neither a known validation result nor
            // the dirty marker, for example a row taken over from the previous year that was never
            // validated in this dialog.
            Object status = getRowValue(ColumnDescriptor.STATUS, i);
            // alreadyInternalized is assigned after the per-row flag has been looked up below.
            boolean imported = ValidationResultType.parse(status) == null && !ValidationResultType.isDirty(status), alreadyInternalized;

            // each time we populate the list, need to
            // "internalise" the corresponding UI components,
            // i.e. set their data models to the UI values
            // loaded from the file. We only need to do this
            // one time per file loading, since afterwards
            // the listeners will sync the model and the UI
            ValueModel internal = getDialogModel().findElement(ModelIds.entryId("F5E1.._ValuesAreInternalized", i));
            // Boolean.TRUE.equals also handles a flag that was never set, which makes it false.
            alreadyInternalized = Boolean.TRUE.equals(internal.getCurrentValue());
            // The row's cell components are internalized once per imported row; the flag stored
            // afterwards stops this from repeating when populate runs again for the same data.
            if (imported && !alreadyInternalized) {
                // internalize the components of the row directly
                IFTableRow row = getLiegenschaftTable().getRowAt(i);
                // Rows that are not TableRow instances are skipped, but they still get the
                // internalized flag.
                if (row != null && row instanceof TableRow) {
                    for (Component comp : ((TableRow) row).getComponents()) {
                        if (comp instanceof IFComponent) {
                            ((IFComponent) comp).internalizeValue();
                        }
                    }
                }
                // Stored in the dialog model, so the flag stays with the data and not with this
                // dialog instance.
                internal.setValue(Boolean.TRUE);
            }

            // set the row status
            updateRowStatus(i, imported ? DialogStatusType.IMPORT : DialogStatusType.BOTH);
        }

        // build the country combo model, sorted by display name
        ComparatorQuickSortVector names = new ComparatorQuickSortVector(new StringComparator());
        // Maps each display name back to its country code. If two codes share a display name, the
        // later one wins and both list entries then point at the same code.
        Map<String, String> reverseMap = new HashMap<String, String>();
        // Every key of the country bundle becomes one entry, shown by its localized name.
        for (Enumeration<?> e = PrivLiegErfassungResources.getCountryBundle().getKeys(); e.hasMoreElements();) {
            String code = String.valueOf(e.nextElement());
            String value = PrivLiegErfassungResources.getCountryBundle().getString(code);
            names.add(value);
            reverseMap.put(value, code);
        }
        // Sorting is done on display names with StringComparator, so the list is ordered by what
        // the user sees, not by code.
        names.sort();
        IFStaticComboModel combo = new IFStaticComboModel();
        // A leading empty entry with a null code lets the user clear the country.
        combo.addEntry("", null);
        for (Enumeration<?> e = names.elements(); e.hasMoreElements();) {
            String value = (String) e.nextElement();
            // Each entry shows the name and stores the code as its value.
            combo.addEntry(value, reverseMap.get(value));
        }
        getCountryCombo().setStaticModel(combo);

        // bind the totals fields to their columns
        new ColumnTotalizer(ColumnDescriptor.EARNINGS.getModelIndex(), getEarningsField()).attach(tableModel);
        // Each totalizer sums one table model column into its read-only footer field; they are
        // attached after the rows exist.
        new ColumnTotalizer(ColumnDescriptor.MAINTENANCE_COSTS.getModelIndex(), getMaintenanceCostsField()).attach(tableModel);
        new ColumnTotalizer(ColumnDescriptor.TAXABLE_VALUE.getModelIndex(), getTaxableValueField()).attach(tableModel);
        new ColumnTotalizer(ColumnDescriptor.MORTGAGES.getModelIndex(), getMortgagesField()).attach(tableModel);

        // The totals panel is set as the table's footer after the totalizers have been attached.
        getLiegenschaftTable().setFooter(getTotalsPanel());

        // Fills the details for the initial selection; with no selection it clears and disables
        // them.
        selectRow(getLiegenschaftTable().getSelectedIndex());

        // The notes of a row are reached through the notes column in the table, so the detail note
        // button is kept hidden.
        getNoteButton().setVisible(false);

        // Must follow selectRow, because the visibility depends on the canton of the selected row.
        updateCountryVisibility();
    }

    /**
     * Sets the municipality combo model of the given row according to its canton
     * and keeps the stored municipality in line with the combo's value.
     * @param row
     */
    protected void updateMunicipalityCombo(int row) {
        // Looks up the view position of the municipality column and takes the combo at that
        // position in the row, so the cast relies on that column being rendered as a
        // TableComboBox.
        int municipalityColumnIndex = getLiegenschaftTable().findColumn(ColumnDescriptor.MUNICIPALITY.getModelIndex(), 0);
        TableComboBox municipalityCombo = (TableComboBox) ((Container) getLiegenschaftTable().getRow(row)).getComponent(municipalityColumnIndex);
        ComboBoxModel model = municipalityCombo.getModel();
        // Rows in Schwyz get the Schwyz municipality list, every other row the other model.
        MunicipalityComboModel desiredModel = tableModel.isSchwyzCanton(row) ? MunicipalityComboModel.SCHWYZ : MunicipalityComboModel.NOT_SCHWYZ;
        // The combo model is replaced only when the current one is not the desired model, judged
        // by its identifier, so repeated calls keep the existing model and its selection.
        if (!(model instanceof IFStaticComboModel) || !desiredModel.getId().equals(((IFStaticComboModel) model).getIdentifier())) {
            municipalityCombo.setModel(desiredModel.createComboModel());
            municipalityCombo.setEditable(desiredModel.isEditable());
        }
        // The stored value is offered to the combo and read back; if the combo cannot hold it, the
        // value it ends up with replaces the stored one in the table.
        municipalityCombo.setSelectedItem(tableModel.getFieldValue(ColumnDescriptor.MUNICIPALITY, row));
        Object municipality = municipalityCombo.getValue();
        if (!ObjectUtils.equalsNullSafe(municipality, getRowValue(ColumnDescriptor.MUNICIPALITY, row))) {
            setRowValue(ColumnDescriptor.MUNICIPALITY, row, municipality);
        }
    }

    /**
     * Resets the import part, the validation part, or both, of a row's status depending on which
     * parts the given type matches, then repaints the row.
     */
    protected void updateRowStatus(int row, DialogStatusType type) {
        if (DialogStatusType.IMPORT.matches(type)) {
            DialogStatusDescriptor.updateStatus(getDialogModel(), row, DialogStatusType.IMPORT, null);
        }
        // Validation recomputes the status silently through setRowValidation, without showing any
        // messages.
        if (DialogStatusType.VALIDATION.matches(type)) {
            setRowValidation(row, (ValidationResult) null);
        }
        getLiegenschaftTable().updateRowCells(getLiegenschaftTable().getRow(row));
    }

    /**
     * The value cells and the maintenance button send the name of their ColumnDescriptor as the
     * action command, with the clicked row as data. Unknown commands go to FormDialog.
     */
    @Override
    public void handleAction(final Component component, final String actionCommand, final Object data) {
        if (actionCommand.equals(ColumnDescriptor.EARNINGS.name())) {
            if (selectRowIfNeeded(component, data)) {
                // The earnings sub-dialog is initialized through onLoaded before it is shown.
                IFDialog liegenschaftsertrag = DialogFactory.createDialog(new LiegErtrag(), getOwnerFrame());

                runSubDialog(liegenschaftsertrag, true);
            }
        } else if (actionCommand.equals(ColumnDescriptor.MORTGAGES.name())) {
            // Mortgage data is shared by all rows, so after the dialog is accepted every other
            // row's mortgage status is refreshed as well.
            if (selectRowIfNeeded(component, data)) {
                IFDialog grundpfandSchulden = DialogFactory.createDialog(new PrivGrundpfandSchulden(), getOwnerFrame());

                // Passes false, so the mortgage dialog is not initialized through onLoaded.
                if (runSubDialog(grundpfandSchulden, false)) {
                    // the mortgage dialog may have changed the values of all rows,
                    // so update the status of the other rows as well
                    for (int i = getLiegenschaftTable().getTotalRowCount() - getLiegenschaftTable().getWorkingRowCount2() - 1; i >= 0; i--) {
                        // The selected row has already been handled by runSubDialog.
                        if (i == selectedRow) {
                            continue;
                        }
                        // hasStatus is read before the import status is reset, so only rows that
                        // had been validated before are validated again.
                        Object status = getRowValue(ColumnDescriptor.STATUS, i);
                        boolean hasStatus = !(ValidationResultType.parse(status) == null && !ValidationResultType.isDirty(status));

                        // Resets only the mortgage part of the row's import status.
                        DialogStatusDescriptor.updateStatus(getDialogModel(), i, DialogStatusType.IMPORT, DialogStatusDescriptor.HYPOTHEKEN);
                        if (hasStatus) {
                            setRowValidation(i, (ValidationResult) null);
                        }
                        // Updates the attached import state of the mortgage part and repaints the
                        // row.
                        updateStatuses(i, DialogStatusDescriptor.HYPOTHEKEN);
                    }
                }
            }
        } else if (actionCommand.equals(ColumnDescriptor.MAINTENANCE_COSTS.name())) {
            // On acceptance the value-adding field is reconnected, so the details area shows the
            // value-adding amount that the maintenance sub-dialog may have written.
            if (selectRowIfNeeded(component, data)) {
                IFDialog liegUnterhaltKosten = DialogFactory.createDialog(new LiegUnterhaltKosten(), getOwnerFrame());
                if (runSubDialog(liegUnterhaltKosten, true)) {
                    getValueAddingField().reconnect();
                }
            }
        } else {
            super.handleAction(component, actionCommand, data);
        }
    }

    /**
     * Makes the row given in data the selected one before a sub-dialog opens; without a numeric
     * data value, the current row is used. Returns false when no row is selected or the change of
     * row was refused.
     */
    protected boolean selectRowIfNeeded(Component component, Object data) {
        // A missing or non-numeric data value falls back to the current selection, which may be
        // -1.
        int row = data != null && (data instanceof Number) ? ((Number) data).intValue() : selectedRow;
        boolean selected = row >= 0;
        // A different row is selected through the table so that isSelectionAllowed can veto the
        // change. For example, if row 0 has no canton and the earnings button of row 2 is clicked,
        // validation fails, selectedRow stays 0 and no sub-dialog opens.
        if (selected && row != selectedRow) {
            // A pending edit in the focused component is committed first, so it is validated and
            // saved with the old row.
            ComponentHelper.internalizeFocusedValues(component);
            getLiegenschaftTable().selectRow(row);
            // Succeeds only if the selection change actually reached selectRow.
            selected = row == selectedRow;
        }
        // Writes the note and all displayed values into the row's model values, so the sub-dialog
        // starts from what the user sees.
        if (selected) {
            // save the note and write the UI values to the model
            noteButton.save();
            refreshAll(true);
        }
        return selected;
    }

    /**
     * Shows a sub-dialog on the selected row's model values and returns whether it was accepted.
     * After acceptance the row is marked changed, the model values are saved, and the row is
     * validated again.
     */
    protected boolean runSubDialog(final IFDialog subDialog, boolean initDialog) {
        // configure the dialog
        subDialog.setShadowIndex(selectedRow);
        // The sub-dialog works on the same ExtendedFormData, so what it writes stays in the
        // wrapper until commitDialogData saves it.
        subDialog.setModelSource(modelSource);
        // Only wizard dialogs can be initialized, and only when the caller asks for it.
        if (initDialog && subDialog instanceof WizardFormDialog) {
            ((WizardFormDialog) subDialog).onLoaded();
        }

        // On macOS the focus request is queued so that it runs after the current event handling,
        // not before the dialog is showing.
        if (AppFonts.isMac()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    subDialog.requestFocus();
                }
            });
        }

        // Flags and statuses below are updated only once this call returns.
        subDialog.setVisible(true);

        // A cancelled sub-dialog leaves flags, model and status untouched.
        if (subDialog.getAccepted()) {
            // the subdialog may have changed model values directly;
            // since we don't know which values got changed, we assume
            // that *something* got changed (like in isValueChanged)
            dirty = true;
            // Both flags are set so that isValueChanged, and with it needsValidation, report the
            // row as changed when it is left or the dialog closes.
            userChanged = true;
            // Saves the sub-dialog's changes from the wrapper into the return.
            commitDialogData();
            // The note button is reconnected so it shows the saved state.
            noteButton.reconnect();

            // Passing null makes setRowValidation run a silent validation of the row.
            setRowValidation(selectedRow, (ValidationResult) null);
            // An empty array means every status descriptor is updated.
            updateStatuses(selectedRow, new DialogStatusDescriptor[0]);
            return true;
        }
        return false;
    }

    /**
     * Stores a row's status cell value. If any status descriptor reports the row as not valid, the
     * status is WARNING without running the validation; otherwise the given result is used, or a
     * silent validation when none is given.
     */
    protected void setRowValidation(int row, ValidationResult res) {
        ValidationResultType type = null;
        // The descriptor check takes precedence, so a row with a pending import or mortgage status
        // shows a warning even when its fields are complete.
        if (!DialogStatusDescriptor.allValid(getDialogModel(), row)) {
            type = ValidationResultType.WARNING;
        } else {
            if (res == null) {
                res = validateRow(row, true);
            }
            type = res.getType();
        }
        // A result without a type counts as OK.
        if (type == null) {
            type = ValidationResultType.OK;
        }
        // Written through the table model, which makes needsValidation and populate see the status
        // on later reads.
        setRowValue(ColumnDescriptor.STATUS, row, type.getValue());
    }

    /**
     * Updates the attached import state of the given status descriptors for a row and repaints it;
     * a null or empty argument updates every descriptor.
     */
    protected void updateStatuses(int row, DialogStatusDescriptor... statuses) {
        if (statuses == null || statuses.length == 0) {
            statuses = DialogStatusDescriptor.values();
        }
        for (DialogStatusDescriptor status : statuses) {
            status.updateAttachedImported(getDialogModel(), row);
        }
        refreshRowStatus(row);
    }

    /**
     * Must only be called with a selected row, because modelSource belongs to selectedRow.
     */
    protected void commitDialogData() {
        // what the sub-dialog wrote into the row's model source goes into the return
        modelSource.saveAll();
        // Resets the wrapper after saving, so later reads go back to the saved model.
        modelSource.reset();
        // The status cell is repainted to match the saved values.
        refreshRowStatus(selectedRow);
    }

    /**
     * Copies the earnings from the model source into the table.
     */
    private void syncEarningsToTable() {
        ValueModel earnings = getModelValue(ColumnDescriptor.EARNINGS);
        int colIndex = ColumnDescriptor.EARNINGS.getModelIndex();
        // Written into the table model only; no detail component displays earnings.
        tableModel.setValue(selectedRow, colIndex, earnings.getCurrentValue());
    }

    /**
     * Maintenance costs are computed in the model; this copies the result into the table.
     */
    private void syncMaintenanceCosts() {
        pullFromModel(ColumnDescriptor.MAINTENANCE_COSTS);
    }

    /**
     * Must be called with modelSource and selectedRow already set for the new row, since the
     * listener is attached to that row's value.
     */
    private void setupFlatrateListener() {
        getModelValue(ColumnDescriptor.MAINTENANCE_COSTS_FLATRATE_CANTON).addValueChangedListener(valueChangedListener);
        // Called once right away so that the current flat rate reaches the table without waiting
        // for a change event.
        onFlatrateChanged();
    }

    /**
     * Runs on every change of the row's flat-rate value: the value is copied into the table and
     * the row's status cells are repainted.
     */
    private void onFlatrateChanged() {
        pullFromModel(ColumnDescriptor.MAINTENANCE_COSTS_FLATRATE_CANTON);
        refreshRowStatus(selectedRow);
    }

    private void removeFlatrateListener() {
        // Before the first selection there is neither a wrapper nor a row whose value could hold
        // the listener, so nothing is removed.
        if (modelSource != null && selectedRow >= 0) {
            getModelValue(ColumnDescriptor.MAINTENANCE_COSTS_FLATRATE_CANTON).removeValueChangedListener(valueChangedListener);
        }
    }

    /**
     * Resolves a descriptor to the selected row's model id and looks it up in modelSource; it
     * depends on modelSource and selectedRow belonging to the same row, as selectRow ensures.
     */
    protected ValueModel getModelValue(ColumnDescriptor col) {
        return modelSource.findElement(tableModel.getColumnModelId(col, selectedRow));
    }

    /**
     * Copies a model value into the table and into the descriptor's mapped component.
     */
    protected void pullFromModel(ColumnDescriptor col) {
        pullValue(col, false);
    }

    /**
     * With sync false, storeValue writes the table model and then the mapped component.
     */
    protected void pullValue(ColumnDescriptor col, boolean sync) {
        Object value = getModelValue(col).getCurrentValue();
        setDescriptorValueSync(col, value, sync);
    }

    protected void refreshField(ColumnDescriptor col) {
        refreshValue(col, false);
    }

    /**
     * Writes the displayed value into the row's model value. A model value that is null stays null
     * while its field is not editable, so a read-only field never fills in an empty model value.
     */
    protected void refreshValue(ColumnDescriptor col, boolean sync) {
        ValueModel modelValue = getModelValue(col);
        // With sync set, values of detail fields come from the components; all other descriptors
        // come from the table model.
        Object value = modelValue.getCurrentValue() == null && !isFieldEditable(col, sync) ? null : getDisplayValue(col, sync);
        modelValue.setValue(value);
    }

    /**
     * Mirrors every descriptor into the model; inputValueChanged, selectRowIfNeeded and the
     * sub-dialog path use this before recalculations.
     */
    protected void refreshAll(boolean sync) {
        for (ColumnDescriptor col : ColumnDescriptor.values()) {
            refreshValue(col, sync);
        }
    }

    /**
     * Runs after isSelectionAllowed has allowed the change.
     */
    public void selectionChanged(IFTableSelectionEvent ev) {
        // The table model is told the new index before the rows are repainted.
        int val = getLiegenschaftTable().getSelectedIndex();
        tableModel.setSelectedRow(val);
        getLiegenschaftTable().refreshAllRows();

        // Detaches the flat-rate listener while selectedRow and modelSource still point at the old
        // row; after selectRow it would resolve the new row's value.
        removeFlatrateListener();
        selectRow(val);

        updateCountryVisibility();
    }

    /**
     * Veto hook of the selection controller: a row that needs validation must pass and be saved
     * first, otherwise the selection stays where it is.
     */
    public boolean isSelectionAllowed() {
        // Called even when the change is refused.
        updateCountryVisibility();
        if (needsValidation()) {
            return validateAndSave();
        }
        return true;
    }

    /**
     * A row needs checking when it is being edited, changed, has a modified note, or carries the
     * "not.checked" status; without a selection nothing needs checking.
     */
    protected boolean needsValidation() {
        if (selectedRow == -1) {
            return false;
        }
        return isEditing() || isValueChanged() || getNoteButton().isModified() || "not.checked".equals(getValue2(ColumnDescriptor.STATUS));
    }

    /**
     * Validates the selected row with messages, and only if it is valid copies the detail fields
     * into the table and stores the status. Returns false when no row is selected or validation
     * fails, leaving the row unsaved.
     */
    private boolean validateAndSave() {
        int row = selectedRow;
        if (row >= 0) {
            ValidationResult res = validateCurrentRow();
            if (res.isValid()) {
                // The same eight columns that selectRow loads are written back here, in the same
                // order.
                for (ColumnDescriptor col : new ColumnDescriptor[] { ColumnDescriptor.COUNTRY, ColumnDescriptor.PURCHASE_DATE,
                    ColumnDescriptor.PURCHASE_PRICE, ColumnDescriptor.SALE_DATE, ColumnDescriptor.SALE_PRICE, ColumnDescriptor.COMPLETION_DATE,
                    ColumnDescriptor.REFERENCE_DATE, ColumnDescriptor.VALUE_ADDING_INVESTMENTS }) {
                    pushToModel(col);
                }

                // The status uses the result just computed instead of validating again.
                setRowValidation(row, res);
                setEditing(false);
                // userChanged is not reset here; selectRow resets it when the next row is
                // selected.
                dirty = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Grid of the ownership details: labels in column 0, dates in column 1, price labels in column
     * 2, prices in column 3, with "CHF" above the prices and a filler row that takes the spare
     * height.
     */
    private IFPanel getOwnershipPanel() {
        if (ownershipPanel == null) {
            ownershipPanel = new IFPanel();
            ownershipPanel.setLayout(new GridBagLayout());

            ownershipCurrencyLabel = new JLabel();
            ownershipCurrencyLabel.setText("CHF");
            ownershipCurrencyLabel.setFont(AppFonts.getBoldFont());
            holdingPeriodLabel = new JLabel();
            holdingPeriodLabel.setText("Besitzdauer");
            holdingPeriodLabel.setFont(AppFonts.getBoldFont());
            acquisitionDateLabel = new JLabel();
            acquisitionDateLabel.setText(formatBullet("Antrittsdatum"));
            saleDateLabel = new JLabel();
            saleDateLabel.setText(formatBullet("Veräusserungsdatum"));
            purchasePriceLabel = new JLabel();
            purchasePriceLabel.setText("/    Kaufpreis");
            salePriceLabel = new JLabel();
            salePriceLabel.setText("/    Verkaufspreis");

            GridBagConstraints row0 = new GridBagConstraints();
            row0.gridx = 3;
            row0.gridy = 0;
            row0.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints row1 = new GridBagConstraints();
            row1.gridx = 0;
            row1.gridy = 1;
            row1.fill = GridBagConstraints.HORIZONTAL;
            row1.weightx = 1;
            row1.anchor = GridBagConstraints.WEST;
            row1.insets = new Insets(0, 4, 7, 4);
            GridBagConstraints row2 = new GridBagConstraints();
            row2.gridx = 0;
            row2.gridy = 2;
            row2.fill = GridBagConstraints.HORIZONTAL;
            row2.weightx = 1;
            row2.anchor = GridBagConstraints.WEST;
            row2.insets = new Insets(0, 4, 5, 5);
            GridBagConstraints ownershipPanelRow8 = new GridBagConstraints();
            ownershipPanelRow8.gridx = 1;
            ownershipPanelRow8.gridy = 2;
            ownershipPanelRow8.insets = new Insets(0, 4, 5, 8);
            ownershipPanelRow8.anchor = GridBagConstraints.WEST;
            GridBagConstraints row3 = new GridBagConstraints();
            row3.gridx = 0;
            row3.gridy = 3;
            row3.fill = GridBagConstraints.HORIZONTAL;
            row3.weightx = 1;
            row3.anchor = GridBagConstraints.WEST;
            row3.insets = new Insets(0, 4, 5, 5);
            GridBagConstraints row4 = new GridBagConstraints();
            row4.gridx = 1;
            row4.gridy = 3;
            row4.insets = new Insets(0, 4, 5, 8);
            row4.anchor = GridBagConstraints.WEST;
            GridBagConstraints row5 = new GridBagConstraints();
            row5.gridx = 2;
            row5.gridy = 2;
            row5.fill = GridBagConstraints.HORIZONTAL;
            row5.weightx = 1;
            row5.anchor = GridBagConstraints.WEST;
            row5.insets = new Insets(0, 4, 5, 5);
            GridBagConstraints row6 = new GridBagConstraints();
            row6.gridx = 3;
            row6.gridy = 2;
            row6.insets = new Insets(0, 4, 5, 4);
            row6.anchor = GridBagConstraints.WEST;
            GridBagConstraints row7 = new GridBagConstraints();
            row7.gridx = 2;
            row7.gridy = 3;
            row7.fill = GridBagConstraints.HORIZONTAL;
            row7.weightx = 1;
            row7.anchor = GridBagConstraints.WEST;
            row7.insets = new Insets(0, 4, 5, 5);
            GridBagConstraints row9 = new GridBagConstraints();
            row9.gridx = 3;
            row9.gridy = 3;
            row9.insets = new Insets(0, 4, 5, 4);
            row9.anchor = GridBagConstraints.WEST;
            GridBagConstraints row10 = new GridBagConstraints();
            row10.gridx = 0;
            row10.gridy = 4;
            row10.fill = GridBagConstraints.VERTICAL;
            row10.weighty = 1;
            GridBagConstraints ownershipPanelRow11 = new GridBagConstraints();
            ownershipPanelRow11.gridx = 0;
            ownershipPanelRow11.gridy = 5;

            // The fields are placed by their constraints and not by the order of these calls.
            ownershipPanel.add(ownershipCurrencyLabel, row0);
            ownershipPanel.add(holdingPeriodLabel, row1);
            ownershipPanel.add(acquisitionDateLabel, row2);
            ownershipPanel.add(getPurchaseDateField(), ownershipPanelRow8);
            ownershipPanel.add(saleDateLabel, row3);
            ownershipPanel.add(getSaleDateField(), row4);
            ownershipPanel.add(purchasePriceLabel, row5);
            ownershipPanel.add(getPurchasePriceField(), row6);
            ownershipPanel.add(salePriceLabel, row7);
            ownershipPanel.add(getSalePriceField(), row9);
            ownershipPanel.add(new JPanel(), row10);
            ownershipPanel.add(this.getNoteButton(), ownershipPanelRow11);
        }
        return ownershipPanel;
    }

    /**
     * Mandatory date; its value is the one isValueChanged compares with originalValue and the one
     * that AntrittsdatumVerifier checks.
     */
    private IFDateField getPurchaseDateField() {
        if (purchaseDateField == null) {
            purchaseDateField = new IFDateField();
            purchaseDateField.setColumns(13);
            purchaseDateField.setModelId("F5E1.._AntrittDat");
            purchaseDateField.setDipId("Antrittsdatum");
            purchaseDateField.setMandatory(true);
            purchaseDateField.setHorizontalAlignment(JTextField.CENTER);
        }
        return purchaseDateField;
    }

    private IFDateField getSaleDateField() {
        if (saleDateField == null) {
            saleDateField = new IFDateField();
            saleDateField.setColumns(13);
            saleDateField.setModelId("F5E1.._VeraeusserungDat");
            saleDateField.setDipId("Veräusserungdatum");
            saleDateField.setHorizontalAlignment(JTextField.CENTER);
        }
        return saleDateField;
    }

    /**
     * Validation with messages and prompts, used when the row is saved.
     */
    private ValidationResult validateCurrentRow() {
        return validateRow(selectedRow, false);
    }

    /**
     * Checks run in order, and the first failure decides the result. With silent set, no messages
     * appear and the taxable value prompt is skipped, so the result can be computed for status
     * updates without user interaction.
     */
    private ValidationResult validateRow(int row, boolean silent) {
        // 1. Canton
        if (getRowValue(ColumnDescriptor.CANTON, row) == null) {
            // A missing canton is an error; the check on the municipality below does the same.
            if (!silent) {
                Dialogs.showMessage(this, "Bitte erfassen Sie den Kanton oder löschen Sie die Liegenschaft!");
            }
            return new ValidationResult(false, ValidationResultType.ERROR);
        }
        // 2. Municipality (needed for the details title)
        if (getRowValue(ColumnDescriptor.MUNICIPALITY, row) == null) {
            if (!silent) {
                Dialogs.showMessage(this, "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
            }
            return new ValidationResult(false, ValidationResultType.ERROR);
        }

        // The purchase date check shows no message here because AntrittsdatumVerifier already
        // showed one when the date was entered.
        final Calendar antrittsdatum = (Calendar) getRowValue(ColumnDescriptor.PURCHASE_DATE, row);
        // Calendar.after returns false for a null argument, so a missing sale date passes. For a
        // purchase on 1 June 2012 and a sale on 1 March 2012, the row is rejected.
        final Calendar verdatum = (Calendar) getRowValue(ColumnDescriptor.SALE_DATE, row);

        if (antrittsdatumVerifier != null && !antrittsdatumVerifier.isWithinTaxYear(antrittsdatum)) {
            return new ValidationResult(false, ValidationResultType.ERROR);
        }

        // the sale date must not be before the purchase date
        if (antrittsdatum != null && antrittsdatum.after(verdatum)) {
            if (!silent) {
                Dialogs.showMessage(this,
                    "Veräusserungsdatum darf nicht älter sein als das Antrittsdatum.\nBitte erfassen Sie nur ein Veräusserungsdatum, wenn Sie die Liegenschaft verkauft haben.");
            }
            return new ValidationResult(false, ValidationResultType.ERROR);
        }

        // check "Steuerwert" only when not validating silently
        if (!silent) {
            // Missing the taxable value asks the user. Declining gives an invalid WARNING; going
            // on gives a valid WARNING, which is still returned at once because its type is not
            // OK, so the loop below is skipped.
            final ValidationResult taxValueValidation = checkMandatoryWarning(row, ColumnDescriptor.TAXABLE_VALUE, "Steuerwert");
            if (!taxValueValidation.isValid() || taxValueValidation.getType() != ValidationResultType.OK) {
                return taxValueValidation;
            }
        }

        // The first missing silently checked mandatory column makes the row valid but with a
        // warning.
        for (ColumnDescriptor col : ColumnDescriptor.values()) {
            if (col.checkMandatorySilently() && isMissingMandatory(row, col)) {
                return new ValidationResult(true, ValidationResultType.WARNING);
            }
        }
        // Reached only when nothing is missing.
        return new ValidationResult(true, ValidationResultType.OK);
    }

    /**
     * A value is missing only where the table model reports the cell as enabled and mandatory and
     * its value as null.
     */
    protected boolean isMissingMandatory(int row, ColumnDescriptor col) {
        int modelIndex = col.getModelIndex();
        if (tableModel.isEnabled(row, modelIndex) && tableModel.isMandatory(row, modelIndex) && tableModel.getValue(row, modelIndex) == null) {
            return true;
        }
        return false;
    }

    /**
     * Asks the user whether to go on; the result is valid only if the user agrees, and it always
     * carries a WARNING type.
     */
    protected ValidationResult checkMandatoryWarning(int row, ColumnDescriptor col, String name) {
        if (isMissingMandatory(row, col)) {
            return new ValidationResult(confirmIncomplete(name), ValidationResultType.WARNING);
        }
        return new ValidationResult(true, ValidationResultType.OK);
    }

    /**
     * Same idea for a text field: only a visible, enabled, mandatory field without a value asks
     * the user, and every other field passes.
     */
    protected boolean checkFieldMandatory(AbstractTextField field, String name) {
        if (field.isVisible() && field.isEnabled() && field.isMandatory() && field.getValue() == null) {
            return confirmIncomplete(name);
        }
        return true;
    }

    /**
     * Only the answer at index 0 counts as going on; any other return value stops the save.
     */
    protected boolean confirmIncomplete(String name) {
        int confirm = Dialogs.showConfirm(this, "Warnung", "Das Feld \"" + name + "\" wurde nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?");
        if (confirm != 0) {
            return false;
        }
        return true;
    }

    /**
     * Grid of the investment details: bold title, value-adding amount with the maintenance info
     * button and "CHF" header, then reference and completion dates in column 3.
     */
    private JPanel getInvestmentPanel() {
        if (investmentPanel == null) {
            investmentPanel = new JPanel();
            investmentPanel.setLayout(new GridBagLayout());

            investmentCurrencyLabel = new JLabel();
            investmentCurrencyLabel.setText("CHF");
            investmentCurrencyLabel.setFont(AppFonts.getBoldFont());
            newBuildingsLabel = new JLabel();
            newBuildingsLabel.setText("Neu- und Umbauten im Jahr 2012");
            newBuildingsLabel.setFont(AppFonts.getBoldFont());
            investmentsLabel = new JLabel();
            investmentsLabel.setText(formatBullet("Wertvermehrende Investitionen"));
            referenceDateLabel = new JLabel();
            referenceDateLabel.setText(formatBullet("Bezugsdatum"));
            completionDateLabel = new JLabel();
            completionDateLabel.setText(formatBullet("Fertigstellungsdatum"));

            // The "CHF" label sits at row 0 of column 3, above the value-adding field that shares
            // that column.
            GridBagConstraints status = new GridBagConstraints();
            status.gridx = 3;
            status.gridy = 0;
            status.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints title = new GridBagConstraints();
            title.gridx = 0;
            title.gridy = 1;
            title.insets = new Insets(0, 0, 6, 0);
            title.fill = GridBagConstraints.HORIZONTAL;
            title.weightx = 1;
            GridBagConstraints values = new GridBagConstraints();
            values.gridx = 0;
            values.gridy = 2;
            values.insets = new Insets(0, 0, 4, 4);
            values.fill = GridBagConstraints.HORIZONTAL;
            values.weightx = 1;
            GridBagConstraints valuesCurrency = new GridBagConstraints();
            valuesCurrency.gridx = 3;
            valuesCurrency.gridy = 2;
            valuesCurrency.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints valuesIcon = new GridBagConstraints();
            valuesIcon.gridx = 2;
            valuesIcon.gridy = 2;
            valuesIcon.insets = new Insets(0, 4, 4, 50);
            GridBagConstraints reference = new GridBagConstraints();
            reference.gridx = 0;
            reference.gridy = 3;
            reference.insets = new Insets(0, 0, 5, 4);
            reference.fill = GridBagConstraints.HORIZONTAL;
            reference.weightx = 1;
            GridBagConstraints investmentPanelRow14 = new GridBagConstraints();
            investmentPanelRow14.gridx = 3;
            investmentPanelRow14.gridy = 3;
            investmentPanelRow14.insets = new Insets(0, 4, 5, 4);
            GridBagConstraints completion = new GridBagConstraints();
            completion.gridx = 0;
            completion.gridy = 4;
            completion.insets = new Insets(0, 0, 5, 4);
            completion.fill = GridBagConstraints.HORIZONTAL;
            completion.weightx = 1;
            GridBagConstraints investmentPanelRow16 = new GridBagConstraints();
            investmentPanelRow16.gridx = 3;
            investmentPanelRow16.gridy = 4;
            investmentPanelRow16.insets = new Insets(0, 4, 5, 4);

            // Components are placed by their constraints, so the order of these calls does not
            // matter for the layout.
            investmentPanel.add(investmentCurrencyLabel, status);
            investmentPanel.add(newBuildingsLabel, title);
            investmentPanel.add(investmentsLabel, values);
            investmentPanel.add(getMaintenanceInfoButton(), valuesIcon);
            investmentPanel.add(getValueAddingField(), valuesCurrency);
            investmentPanel.add(referenceDateLabel, reference);
            investmentPanel.add(getReferenceDateField(), investmentPanelRow14);
            investmentPanel.add(completionDateLabel, completion);
            investmentPanel.add(getCompletionDateField(), investmentPanelRow16);
        }
        return investmentPanel;
    }

    private IFNoteButton getNoteButton() {
        if (noteButton == null) {
            noteButton = new IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
            noteButton.setNoteId("NotizLiegenschaft");
            // Uses the same F5E1 prefix as the table model, so notes are stored next to the rows.
            noteButton.setRepositoryName("F5E1");
        }
        return noteButton;
    }

    /**
     * Set to left alignment first, then to centered text; the second call is the one that counts.
     */
    private IFDateField getReferenceDateField() {
        if (referenceDateField == null) {
            referenceDateField = new IFDateField();
            referenceDateField.setHorizontalAlignment(SwingConstants.LEFT);
            referenceDateField.setColumns(13);
            referenceDateField.setDipId("Bezugsdatum");
            referenceDateField.setHorizontalAlignment(JTextField.CENTER);
        }
        return referenceDateField;
    }

    private IFDateField getCompletionDateField() {
        if (completionDateField == null) {
            completionDateField = new IFDateField();
            completionDateField.setHorizontalAlignment(SwingConstants.LEFT);
            completionDateField.setColumns(13);
            completionDateField.setDipId("Fertigstellungsdatum");
            completionDateField.setHorizontalAlignment(JTextField.CENTER);
        }
        return completionDateField;
    }

    /**
     * Selects the row and component that a tooltip search points at. Changing rows needs the
     * current row to validate and save first; if that fails, RowNotFoundException is thrown.
     */
    @Override
    public IFComponent findComponent(TooltipSpec search) {
        boolean found = true;
        // The order field of the search is a row index.
        if (search.getOrder() != getLiegenschaftTable().getSelectedIndex()) {
            found = !needsValidation() || validateAndSave();
        }
        if (found) {
            getLiegenschaftTable().selectRow(search.getOrder());

            final String col = search.getKey();

            for (ColumnDescriptor desc : ColumnDescriptor.values()) {
                // Columns edited in the table are matched by identifier, and the search key is
                // then replaced by the descriptor's model id so the table can mark the cell.
                if (col.equals(tableModel.getColumnIdentifier(desc)) && descriptorToComponent.get(desc) == getLiegenschaftTable()) {
                    // The search is cloned so the caller's search keeps its original key.
                    TooltipSpec colSearch = (TooltipSpec) search.clone();
                    colSearch.setKey(desc.getModelId());
                    colSearch.setOrder(search.getOrder());

                    // Returns the table only if it managed to mark the cell, otherwise null.
                    return getLiegenschaftTable().showAsMarked(colSearch) ? getLiegenschaftTable() : null;
                }
            }

            // Any other key is looked up among the detail components.
            return getBottomPanel().findComponent(search);

        } else {
            throw new RowNotFoundException();
        }
    }

    /**
     * Marks the row as edited, which makes needsValidation true until the row is saved or another
     * row is selected.
     */
    public void setEditing(boolean edit) {
        editing = edit;
    }

    public boolean isEditing() {
        return editing;
    }

    protected boolean isLocked() {
        return locked;
    }

    /**
     * The purchase price is bound to its own model id and has an upper bound for entered amounts.
     */
    private IFIntegerField getPurchasePriceField() {
        if (purchasePriceField == null) {
            purchasePriceField = new IFIntegerField();
            purchasePriceField.setName("Kaufpreis");
            purchasePriceField.setModelId("F5E1.._Kaufpreis");
            purchasePriceField.setDipId("Kaufpreis");
            purchasePriceField.setColumns(13);
            purchasePriceField.setMaximum(9999999999D);
        }
        return purchasePriceField;
    }

    private IFIntegerField getSalePriceField() {
        if (salePriceField == null) {
            salePriceField = new IFIntegerField();
            salePriceField.setName("Verkaufspreis");
            salePriceField.setDipId("Verkaufspreis");
            salePriceField.setColumns(13);
            salePriceField.setMaximum(9999999999D);
        }
        return salePriceField;
    }

    /**
     * The button carries the MAINTENANCE_COSTS command, which handleAction maps to the maintenance
     * sub-dialog.
     */
    private IFDialogButton getMaintenanceInfoButton() {
        if (maintenanceInfoButton == null) {
            maintenanceInfoButton = new IFDialogButton();
            maintenanceInfoButton.setMargin(new Insets(0, 0, 0, 0));
            maintenanceInfoButton.setActionCommand(ColumnDescriptor.MAINTENANCE_COSTS.name());
            maintenanceInfoButton.setDefaultCapable(false);
            maintenanceInfoButton.setDipId("Wertvermehrung-Lupe");
        }
        return maintenanceInfoButton;
    }

    /**
     * Its model id is set per row in selectRow and not here.
     */
    private IFIntegerField getValueAddingField() {
        if (valueAddingField == null) {
            valueAddingField = new IFIntegerField();
            valueAddingField.setUpdateMode(3);
            valueAddingField.setName("Wertvermehrung");
            valueAddingField.setColumns(13);
            valueAddingField.setDipId("Wertvermehrung");
            valueAddingField.setHorizontalAlignment(JTextField.CENTER);
            valueAddingField.setMaximum(9999999999D);
            // The lower bound is Integer.MIN_VALUE, so negative input reaches the listener from
            // initLayout, which resets it to 0.
            valueAddingField.setMinimum(-2147483648D);
        }
        return valueAddingField;
    }

    /**
     * Reads the selected row's value from the table model, never from a detail component.
     */
    protected Object getValue2(ColumnDescriptor col) {
        return getRowValue(col, selectedRow);
    }

    /**
     * sync false always resolves to the table model, for any row.
     */
    protected Object getRowValue(ColumnDescriptor col, int row) {
        return getCellValue(col, row, false);
    }

    /**
     * Reads the value that the user currently sees for the selected row, taken from the detail
     * component when one exists.
     */
    protected Object getEditValue(ColumnDescriptor col) {
        return getDisplayValue(col, true);
    }

    /**
     * The sync flag picks where a descriptor's value lives: with sync set, its mapped component
     * (which can be the table itself); otherwise, or when nothing is mapped, the table.
     */
    protected IFComponent getComponentFor(ColumnDescriptor col, boolean sync) {
        if (sync && descriptorToComponent.get(col) != null) {
            return descriptorToComponent.get(col);
        }
        return getLiegenschaftTable();
    }

    /**
     * A component value belongs to the selected row only, so callers that pass sync true use
     * selectedRow.
     */
    protected Object getCellValue(ColumnDescriptor col, int row, boolean sync) {
        IFComponent component = getComponentFor(col, sync);
        if (component == getLiegenschaftTable()) {
            return tableModel.getFieldValue(col, row);
        } else {
            return component.getValue();
        }
    }

    /**
     * Editability is judged where the value is read from: table cells by the table model, text
     * fields by being editable and enabled, and every other component counts as not editable.
     */
    protected boolean isFieldEditable(ColumnDescriptor col, boolean sync) {
        IFComponent component = getComponentFor(col, sync);
        if (component == getLiegenschaftTable()) {
            return tableModel.isEnabled(selectedRow, col.getModelIndex());
        } else if (component instanceof AbstractTextField) {
            return ((AbstractTextField) component).isEditable() && ((AbstractTextField) component).isEnabled();
        } else {
            return false;
        }
    }

    /**
     * Shortcut for the selected row.
     */
    protected Object getDisplayValue(ColumnDescriptor col, boolean sync) {
        return getCellValue(col, selectedRow, sync);
    }

    /**
     * With sync false, the value goes into both the table model and the mapped component.
     */
    protected void setDescriptorValue(ColumnDescriptor col, Object value) {
        setRowValue(col, selectedRow, value);
    }

    protected void setRowValue(ColumnDescriptor col, int row, Object value) {
        storeValue(col, row, value, false);
    }

    /**
     * With sync true, only the component gets the value unless the column is edited in the table.
     */
    protected void setFieldValue(ColumnDescriptor col, Object value) {
        setDescriptorValueSync(col, value, true);
    }

    protected void setDescriptorValueSync(ColumnDescriptor col, Object value, boolean sync) {
        storeValue(col, selectedRow, value, sync);
    }

    /**
     * Writes the table model unless a detail component owns the value while sync is set, then sets
     * the value on the mapped component. For example, setFieldValue on PURCHASE_DATE changes only
     * the date field, while setRowValue on PURCHASE_DATE changes the table and the field.
     */
    protected void storeValue(ColumnDescriptor col, int row, Object value, boolean sync) {
        IFComponent component = descriptorToComponent.get(col);
        if (!sync || component == getLiegenschaftTable() || component == null) {
            tableModel.setValue(row, col.getModelIndex(), value);
        }

        component.setValue(value);
    }

    /**
     * Maps a detail component to its column and copies its value into the table for the selected
     * row; components that are not detail fields are logged and ignored.
     */
    protected void onComponentChanged(IFComponent component) {
        ColumnDescriptor col = componentToDescriptor.get(component);
        if (col != null) {
            setDescriptorValue(col, component.getValue());
        } else {
            ErrorLog.log(String.format("%s: no %s found for component %s", ErrorLog.describe(this, "component", component), ColumnDescriptor.class.getSimpleName(), component));
        }
    }

    /**
     * Copies a detail field into the table; reloadField does the reverse.
     */
    protected void pushToModel(ColumnDescriptor col) {
        Object value = getEditValue(col);
        setDescriptorValue(col, value);
    }

    /**
     * Copies the table value into the detail field without writing the table.
     */
    protected void reloadField(ColumnDescriptor col) {
        Object value = getValue2(col);
        setFieldValue(col, value);
    }

    /**
     * Both checks look at the selected row's canton as reported by the table model.
     */
    protected boolean isInSchwyz() {
        return tableModel.isSchwyzCanton(selectedRow);
    }

    protected boolean isCountryVisible() {
        return tableModel.isForeignCanton(selectedRow);
    }

    /**
     * Repaints only the given row's cells, which also updates the status icon.
     */
    protected void refreshRowStatus(int row) {
        getLiegenschaftTable().updateRowCells(getLiegenschaftTable().getRow(row));
    }

    /**
     * Prefixes a label with a bullet and two non-breaking spaces as HTML, for example
     * "Bezugsdatum" shown with a leading bullet.
     */
    protected String formatBullet(String text) {
        return String.format("<html>&#8226;&nbsp;&nbsp;%s</html>", text);
    }

    /**
     * Appends a property row after the current row has passed validation and been saved.
     */
    public class AddLiegenschaftAction extends AbstractAction {
        private static final long serialVersionUID = -7381387508614636919L;

        public AddLiegenschaftAction(String description) {
            putValue(AbstractAction.SHORT_DESCRIPTION, description);
            putValue(AbstractAction.NAME, description);
        }

        public void actionPerformed(ActionEvent e) {
            // A failed validation keeps the current row and appends nothing.
            if (needsValidation()) {
                if (!validateAndSave()) {
                    return;
                }
            }

            // Removed while selectedRow still names the old row.
            removeFlatrateListener();
            // After the append, selectedRow is used as the new row's index.
            getLiegenschaftTable().appendRow();
            // Set after the append, so the new row needs validation even if it stays untouched.
            setEditing(true);
            // Gives the new row the municipality list that matches its canton.
            updateMunicipalityCombo(selectedRow);

            // The new row starts with both status parts reset and a silent validation.
            updateRowStatus(selectedRow, DialogStatusType.BOTH);
        }
    }

    /**
     * Deletes the selected property after a confirmation. Rows imported from the previous year get
     * a different prompt that offers a sale date instead.
     */
    public class DeleteLiegenschaftAction extends AbstractAction {
        private static final long serialVersionUID = 8074470468995760644L;

        public DeleteLiegenschaftAction(String description) {
            putValue(AbstractAction.SHORT_DESCRIPTION, description);
            putValue(AbstractAction.NAME, description);
        }

        public void actionPerformed(ActionEvent e) {
            // imported rows should rather get a sale date than be deleted
            if (tableModel.isImported(selectedRow)) {
                // Answer 0 deletes the row; the other answer keeps it and moves the focus to the
                // sale date.
                int confirm = Dialogs.showOptions(getParent(), "Löschen bestätigen", "Diese Liegenschaft wurde aus dem Vorjahr importiert.\n Wir bitten Sie, ein Veräusserungsdatum zu erfassen.", new String[] {
                    "Löschen bestätigen", "Veräusserungsdatum angeben" });
                if (confirm == 0) {
                    // dirty and editing are cleared before removal, so the deleted row no longer
                    // counts as edited when the selection moves.
                    removeFlatrateListener();
                    dirty = false;
                    setEditing(false);
                    getLiegenschaftTable().removeSelectedRow();
                } else {
                    // The focus request is queued so that it runs after the current event
                    // handling.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getSaleDateField().requestFocus();
                        }
                    });
                }
            } else {
                // The row number and street name identify the property in the prompt: row 2 with
                // street "Seeweg 4" is named "Liegenschaft 3, Seeweg 4".
                int row = getLiegenschaftTable().getSelectedIndex();

                Object street = getCellValue(ColumnDescriptor.STREET_OR_DESCRIPTION, row, false);

                int choice = Dialogs.showOptions(PrivLiegErfassungDialog.this, "Sicherheitsabfrage", String.format("Sie sind dabei, die Liegenschaft %d%s vollständig zu löschen.\nSind Sie sicher?", row + 1, street != null ? ", " + street : ""), new String[] { "Ja, löschen", "Abbrechen" });

                // Only "Ja, löschen" (index 0) removes the row.
                if (choice == 0) {
                    removeFlatrateListener();
                    dirty = false;
                    setEditing(false);
                    getLiegenschaftTable().removeSelectedRow();
                }
                // The last row is selected both after a deletion and after a cancel; with no rows
                // left, the details are disabled.
                getLiegenschaftTable().selectRowAt(tableModel.getRowCount() - 1);
                if (getLiegenschaftTable().getSelectedIndex() == -1) {
                    setFieldsEnabled(false);
                }

            }
        }
    }

    /**
     * Rejects purchase dates after the tax year as they are entered, and provides the same check
     * to validateRow.
     */
    public class AntrittsdatumVerifier implements InputValueListener {
        /**
         * Monitor for reading and updating lastValue.
         */
        protected Object lock      = new Object();
        /**
         * Last date that was checked; a repeated event with the same date is not checked again.
         */
        protected Object lastValue;

        /**
         * Compares the new value with lastValue and, if it differs, checks the year; a value
         * outside the tax year is reported, cleared and refocused.
         */
        public void inputValueChanged(InputValueEvent ev) {
            IFComponent source = (IFComponent) ev.getSource();
            Object val = source.getValue();

            boolean changed = false;
            synchronized (lock) {
                // An empty field resets lastValue, so entering the same date again is checked once
                // more.
                if (val == null) {
                    lastValue = null;
                } else if (!val.equals(lastValue)) {
                    changed = true;
                    lastValue = val;
                }
            }

            try {
                // A value that is not a Calendar raises an exception, which the catch below logs.
                if (changed && !isWithinTaxYear((Calendar) val)) {
                    Dialogs.showMessage(getRootPane(), "Nach dem Steuerjahr erworbene Liegenschaften resp. Grundstücke können nicht berücksichtigt werden.\n"
                            + "Bitte erfassen Sie allfällige Anzahlungen im Wertschiftenverzeichnis oder korrigieren Sie das Antritts- resp.\n"
                            + "Erwerbsdatum.");
                    // Clearing the field also clears lastValue, so the next entry is checked
                    // again.
                    source.setValue(null);
                    lastValue = null;
                    ((Component) source).requestFocus();
                }
            } catch (Exception x) {
                // Errors are logged and not shown, leaving the field with its value.
                ErrorLog.logError(ErrorLog.describe(this, "ev", ev) + ": error verifying \"Antrittsdatum\" value in " + PrivLiegErfassungDialog.class.getName(), x);
            }
        }

        /**
         * A missing date or any date in 2012 or earlier passes: 31 December 2012 is accepted and 5
         * January 2013 is rejected.
         */
        public boolean isWithinTaxYear(Calendar value) {
            if (value == null || value.get(Calendar.YEAR) <= 2012) {
                return true;
            }
            return false;
        }
    }
}
