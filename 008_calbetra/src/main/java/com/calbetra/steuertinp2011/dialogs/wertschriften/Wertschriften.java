/*
 * Builds a form panel with a manual entry panel above a table of declared securities. Read-only
 * fields below the table show totals for groups A and B and a refund figure derived from group A.
 * The model arrives through afterModelSet, which loads the entry panel, registers this class as
 * the table's model listener, selection listener and selection controller, and refreshes the
 * totals. Selecting a row copies it into the entry panel, and saving writes the entry panel's data
 * back to the last row or the selected row, always with the "WX_" field prefix. Model events set a
 * modified flag that CANCEL checks before closing, and each lazy getter creates its component once
 * and then reuses it.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.EditorButtons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Wertschriften extends FormsMainPanel implements InstrumentConstants, IFTableModelListener, IFTableSelectionListener, IFTableSelectionController, PropertyChangeListener
{

    private static final long serialVersionUID = 4916544023839952491L;

    /**
     * True while the entry panel above the divider is hidden. Both toggleDivider and
     * propertyChange update it, and selectionChanged reads it to reopen the panel.
     */
    private boolean dividerCollapsed;
    /**
     * Set by every table model event and reset only by the constructor. While it is true, CANCEL
     * asks for confirmation before passing the command on.
     */
    private boolean modified;

    private JPanel wizardContentPane = null;

    private JLabel labelTotalA = null;

    private JLabel labelTotalB = null;

    private JPanel totalsPanel = null;

    private IFFloatField totalTaxableA = null;

    private IFFloatField totalTaxableB = null;

    private IFIntegerField totalTaxValueA = null;

    private IFIntegerField totalTaxValueB = null;

    private JPanel bottomPanel = null;

    private WVManuell manuellPanel = null;

    private JPanel spacerPanel = null;

    private JPanel tableAreaPanel = null;

    private EditorButtons tableButtons = null;

    private JScrollPane tableScrollPane = null;

    private JLabel tableTitleLabel = null;

    private IFTable tableUI = null;

    private IFNonFocussingButton maximizeButton = null;

    private JSplitPane splitPane = null;

    private JLabel labelRefund = null;

    private IFFloatField vstField = null;

    public Wertschriften()
    {
        super();
        dividerCollapsed = false;
        modified = false;
        // Builds the whole component tree and the table columns once, at construction, before any
        // model is attached.
        initialize();
    }

    /**
     * Like the other getters below, this one creates its component on the first call and returns
     * the same instance afterwards.
     */
    private JLabel getLabelRefund()
    {
        if (this.labelRefund == null)
        {
            this.labelRefund = new JLabel();
            this.labelRefund.setName("JLabel");
            this.labelRefund.setText("Domanda rimborso imposta preventiva (IP)");
        }
        return this.labelRefund;
    }

    private JLabel getLabelTotalA()
    {
        if (this.labelTotalA == null)
        {
            this.labelTotalA = new JLabel();
            this.labelTotalA.setName("JLabel1");
            this.labelTotalA.setText("Totale beni con IP (A)");
        }
        return this.labelTotalA;
    }

    private JLabel getLabelTotalB()
    {
        if (this.labelTotalB == null)
        {
            this.labelTotalB = new JLabel();
            this.labelTotalB.setName("JLabel6");
            this.labelTotalB.setText("Totale beni senza IP (B)");
        }
        return this.labelTotalB;
    }

    /**
     * Puts the table area in row 0, where it takes all extra width and height, and the totals
     * panel in row 1, which fills only horizontally. Resizing therefore grows the table and leaves
     * the totals at their preferred height.
     */
    private JPanel getBottomPanel()
    {
        if (this.bottomPanel == null)
        {
            this.bottomPanel = new JPanel();
            this.bottomPanel.setName("JPanel2");
            this.bottomPanel.setLayout(new GridBagLayout());
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 4, 4, 4);
            this.bottomPanel.add(getTotalsPanel(), gridBagConstraints);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
            this.bottomPanel.add(getTableAreaPanel(), gridBagConstraints1);
        }
        return this.bottomPanel;
    }

    private JPanel getSpacerPanel()
    {
        if (this.spacerPanel == null)
        {
            this.spacerPanel = new JPanel();
            this.spacerPanel.setName("JPanel3");
            this.spacerPanel.setLayout(new GridBagLayout());
        }
        return this.spacerPanel;
    }

    /**
     * Row 0 holds the title, the maximize button and the editor buttons in columns 0 to 2. Row 1
     * holds the scroll pane, which spans all three columns and takes all extra height.
     */
    private JPanel getTableAreaPanel()
    {
        if (this.tableAreaPanel == null)
        {
            this.tableAreaPanel = new JPanel();
            this.tableAreaPanel.setName("JPanel4");
            this.tableAreaPanel.setLayout(new GridBagLayout());
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.SOUTHEAST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
            this.tableAreaPanel.add(getTableButtons(), gridBagConstraints3);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            this.tableAreaPanel.add(getTableScrollPane(), gridBagConstraints2);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            this.tableAreaPanel.add(getTableTitleLabel(), gridBagConstraints1);
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 4, 4, 4);
            this.tableAreaPanel.add(getMaximizeButton(), gridBagConstraints);
        }
        return this.tableAreaPanel;
    }

    /**
     * Holds only the split pane, stretched to fill the whole content area with no insets.
     */
    private JPanel getWizardContentPane()
    {
        if (this.wizardContentPane == null)
        {
            this.wizardContentPane = new JPanel();
            this.wizardContentPane.setName("JWizardDialogContentPane");
            this.wizardContentPane.setLayout(new GridBagLayout());
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            this.wizardContentPane.add(getSplitPane(), gridBagConstraints);
        }
        return this.wizardContentPane;
    }

    private WVManuell getManuellPanel()
    {
        if (this.manuellPanel == null)
        {
            this.manuellPanel = new WVManuell();
            this.manuellPanel.setName("ManuellPanel");
        }
        return this.manuellPanel;
    }

    /**
     * The action command TABLE is what executeCommand handles to collapse or restore the entry
     * panel. updateMaximizeButton later swaps this button's icon and text between the two states.
     */
    private IFNonFocussingButton getMaximizeButton()
    {
        if (this.maximizeButton == null)
        {
            this.maximizeButton = new IFNonFocussingButton();
            this.maximizeButton.setName("MaximizeButton");
            this.maximizeButton.setText("Ingrandire");
            this.maximizeButton.setMargin(new Insets(1, 2, 1, 4));
            this.maximizeButton.setIconName("navigate_up");
            this.maximizeButton.setIconAlignment(0);
            this.maximizeButton.setActionCommand("TABLE");
        }
        return this.maximizeButton;
    }

    /**
     * Entry panel on top, table and totals below. The resize weight, which in Swing sets the top
     * component's share of extra space, is taken from the third entry of
     * ComboUtilities.getOsWeights().
     */
    private JSplitPane getSplitPane()
    {
        if (this.splitPane == null)
        {
            this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            this.splitPane.setResizeWeight(ComboUtilities.getOsWeights()[2]);
            this.splitPane.setName("SplitPane");
            this.splitPane.setBottomComponent(getBottomPanel());
            this.splitPane.setTopComponent(getManuellPanel());
        }
        return this.splitPane;
    }

    /**
     * Bound to the same table instance the scroll pane shows, with its buttons enabled from the
     * start.
     */
    private EditorButtons getTableButtons()
    {
        if (this.tableButtons == null)
        {
            this.tableButtons = new EditorButtons();
            this.tableButtons.setName("TableButtons");
            this.tableButtons.setTable(getTableUI());
            this.tableButtons.setButtonsEnabled(true);
        }
        return this.tableButtons;
    }

    private JScrollPane getTableScrollPane()
    {
        if (this.tableScrollPane == null)
        {
            this.tableScrollPane = new JScrollPane();
            this.tableScrollPane.setName("TableScrollpane");
            this.tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            this.tableScrollPane.setRequestFocusEnabled(false);
            // The field is already assigned at this point, so this nested getter call returns the
            // same scroll pane instead of creating a second one.
            getTableScrollPane().setViewportView(getTableUI());
        }
        return this.tableScrollPane;
    }

    private JLabel getTableTitleLabel()
    {
        if (this.tableTitleLabel == null)
        {
            this.tableTitleLabel = new JLabel();
            this.tableTitleLabel.setName("TableTitel");
            this.tableTitleLabel.setText("Panoramica titoli dichiarati");
        }
        return this.tableTitleLabel;
    }

    /**
     * Reads its rows from the model id WX_Table. initialize sets the visible row count of 4 a
     * second time after the columns are added.
     */
    private IFTable getTableUI()
    {
        if (this.tableUI == null)
        {
            this.tableUI = new IFTable();
            this.tableUI.setName("TableUI");
            this.tableUI.setModelId("WX_Table");
            this.tableUI.setVisibleRowCount(4);
            this.tableUI.setUpdateMode(3);
            this.tableUI.setBackground(Color.WHITE);
            this.tableUI.setAlternateShading(true);
            this.tableUI.setBounds(0, 0, 160, 120);
        }
        return this.tableUI;
    }

    /**
     * Display-only field: it is both disabled and non-editable, with black disabled text so the
     * value stays readable. The other total fields and the refund field use the same setup.
     */
    private IFFloatField getTotalTaxableA()
    {
        if (this.totalTaxableA == null)
        {
            this.totalTaxableA = new IFFloatField();
            this.totalTaxableA.setName("TotalErtragA");
            this.totalTaxableA.setOpaque(false);
            this.totalTaxableA.setShowDecimals(true);
            this.totalTaxableA.setColumns(10);
            this.totalTaxableA.setDisabledTextColor(Color.black);
            this.totalTaxableA.setEditable(false);
            this.totalTaxableA.setHorizontalAlignment(SwingConstants.RIGHT);
            this.totalTaxableA.setEnabled(false);
        }
        return this.totalTaxableA;
    }

    private IFFloatField getTotalTaxableB()
    {
        if (this.totalTaxableB == null)
        {
            this.totalTaxableB = new IFFloatField();
            this.totalTaxableB.setName("TotalErtragB");
            this.totalTaxableB.setOpaque(false);
            this.totalTaxableB.setShowDecimals(true);
            this.totalTaxableB.setColumns(10);
            this.totalTaxableB.setDisabledTextColor(Color.black);
            this.totalTaxableB.setEditable(false);
            this.totalTaxableB.setHorizontalAlignment(SwingConstants.RIGHT);
            this.totalTaxableB.setEnabled(false);
        }
        return this.totalTaxableB;
    }

    /**
     * Row 0 holds the refund label and refund field in columns 0 and 1, then the A label, A tax
     * value and A taxable total in columns 2 to 4. Row 1 repeats columns 2 to 4 for group B. The
     * spacer spans both rows in column 0.
     */
    private JPanel getTotalsPanel()
    {
        if (this.totalsPanel == null)
        {
            this.totalsPanel = new JPanel();
            this.totalsPanel.setName("TotalsPanel");
            this.totalsPanel.setLayout(new GridBagLayout());
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.weighty = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            // totalsPanel was assigned just above, so each getTotalsPanel() call here returns it
            // without building it again.
            getTotalsPanel().add(getLabelTotalA(), gridBagConstraints6);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
            getTotalsPanel().add(getTotalTaxValueA(), gridBagConstraints5);
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 4;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weighty = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 18);
            getTotalsPanel().add(getTotalTaxableA(), gridBagConstraints4);
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            getTotalsPanel().add(getLabelTotalB(), gridBagConstraints3);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 3;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weighty = 1.0D;
            getTotalsPanel().add(getTotalTaxValueB(), gridBagConstraints2);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 4;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 18);
            getTotalsPanel().add(getTotalTaxableB(), gridBagConstraints1);
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 4, 0, 20);
            getTotalsPanel().add(getSpacerPanel(), gridBagConstraints);
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 1, 0);
            getTotalsPanel().add(getLabelRefund(), gridBagConstraints7);
            final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0D;
            getTotalsPanel().add(getVstField(), gridBagConstraints8);
        }
        return this.totalsPanel;
    }

    /**
     * Same read-only setup as the float totals, but an integer field, so no decimal setting is
     * applied.
     */
    private IFIntegerField getTotalTaxValueA()
    {
        if (this.totalTaxValueA == null)
        {
            this.totalTaxValueA = new IFIntegerField();
            this.totalTaxValueA.setName("TotalSteuerwertA");
            this.totalTaxValueA.setOpaque(false);
            this.totalTaxValueA.setColumns(10);
            this.totalTaxValueA.setDisabledTextColor(Color.black);
            this.totalTaxValueA.setEditable(false);
            this.totalTaxValueA.setHorizontalAlignment(SwingConstants.RIGHT);
            this.totalTaxValueA.setEnabled(false);
        }
        return this.totalTaxValueA;
    }

    private IFIntegerField getTotalTaxValueB()
    {
        if (this.totalTaxValueB == null)
        {
            this.totalTaxValueB = new IFIntegerField();
            this.totalTaxValueB.setName("TotalSteuerwertB");
            this.totalTaxValueB.setOpaque(false);
            this.totalTaxValueB.setColumns(10);
            this.totalTaxValueB.setDisabledTextColor(Color.black);
            this.totalTaxValueB.setEditable(false);
            this.totalTaxValueB.setHorizontalAlignment(SwingConstants.RIGHT);
            this.totalTaxValueB.setEnabled(false);
        }
        return this.totalTaxValueB;
    }

    /**
     * Shows the figure computed in updateTaxableTotals from the group A total. It is read-only
     * like the totals beside it.
     */
    private IFFloatField getVstField()
    {
        if (this.vstField == null)
        {
            this.vstField = new IFFloatField();
            this.vstField.setName("VStField");
            this.vstField.setOpaque(false);
            this.vstField.setShowDecimals(true);
            this.vstField.setColumns(10);
            this.vstField.setDisabledTextColor(Color.black);
            this.vstField.setEditable(false);
            this.vstField.setHorizontalAlignment(SwingConstants.RIGHT);
            this.vstField.setEnabled(false);
        }
        return this.vstField;
    }

    /**
     * The panel setup and content are added first. Then come the price-list check, the table
     * header and the columns, in the order they appear from left to right. Last are the listeners
     * and the scroll-bar policy that depends on the screen size.
     */
    private void initialize()
    {
        this.setName("WerteOhneVerrechnungssteuerabzug");
        this.setHelpText("Note");
        this.setFooterText("NotaElencoTitoli");
        this.setFormTitle("elenco_titoli");
        this.setWantsShadowModel(true);
        this.setResizable(true);

        this.setSize(705, 550);
        this.setTitle("Elenco titoli");
        this.add(getWizardContentPane(), BorderLayout.CENTER);

        // Opens the price list for 2011. A null result only shows an error dialog; the form is
        // still built completely.
        if (KurslisteDb.openKursliste(String.valueOf(2011)) == null)
        {
            Alert.showErrorDialog(this, "Il listino dei corsi non \u00e9 stato installato\n");
        }

        // The custom header is created from the table's own column model, so it follows the
        // columns added below.
        getTableScrollPane().setColumnHeaderView(new IFTableHeader(getTableUI().getColumnModel(), getTableUI()));
        ImageIcon deleteIcon = new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("delete2", 0, false)));
        // Every click in the delete column removes a row through the table's own deleteRow. That
        // raises rowsDeleted, which sets modified and refreshes the totals.
        TableButtonListener listener = new TableButtonListener()
        {
            public void onButtonEvent(TableButtonEvent e)
            {
                getTableUI().deleteRow();
            }
        };
        // The delete column is five units wide, rendered as an icon only, and added through
        // addReadonlyColumn.
        ButtonColumn delete = new ButtonColumn("", 5, deleteIcon, listener, null);
        delete.setRenderMode(ButtonColumn.RENDER_ICON);
        getTableUI().addReadonlyColumn(delete);
        // Every data column is marked read-only, so row contents change only when saveEntry writes
        // the entry panel back into the model. Each column shows a model field whose name starts
        // with "WX_".
        IFTableColumn taxCode = new IFTableLabelColumn("IP", "WX_MainTaxClassToken", 4);
        taxCode.setReadonly(true);
        getTableUI().addColumn(taxCode);
        IFTableColumn depotNo = new IFTableLabelColumn("No. conto\n/ No. valore ", "WX_ValorNumberCopy", 10);
        depotNo.setReadonly(true);
        getTableUI().addColumn(depotNo);
        IFTableColumn valorKind = new IFTableLabelColumn("Tipo", "WX_ValorKind", 4);
        valorKind.setReadonly(true);
        getTableUI().addColumn(valorKind);
        IFTableColumn valorName = new TextColumn("Descrizione", "WX_ValorName", 51);
        valorName.setReadonly(true);
        getTableUI().addColumn(valorName);
        IFTableColumn chfTaxable = new AmountColumn("Valore\nimponibile", "WX_TaxableCHF", 10, new String[] { "A", "B", "C" });
        chfTaxable.setReadonly(true);
        getTableUI().addColumn(chfTaxable);
        IFTableColumn chfReturn = new AmountColumn("Reddito lordo", "WX_ReturnCHF", 10, new String[] { "A", "B", "C" });
        chfReturn.setReadonly(true);
        getTableUI().addColumn(chfReturn);

        getTableUI().setVisibleRowCount(4);
        getTableUI().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Paired with the property listener below, which keeps the button's icon and text in step
        // when the divider is dragged by hand rather than toggled.
        getMaximizeButton().addActionListener(this);
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);

        // A width of 800 or less counts as small. At 800 the horizontal scroll bar appears when
        // needed, while at 1024 it is never shown and the columns must fit.
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        boolean hasSmallScreen = screenWidth <= 800;
        getTableScrollPane().setHorizontalScrollBarPolicy(
            hasSmallScreen? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * If the entry panel reports isComplete, a three-way dialog is shown. Result 0 saves the entry
     * without moving the selection and returns the save result, result 2 returns false, and any
     * other result carries on. The table is then scanned, and if any row has main tax class "A" a
     * single notice is shown (the loop stops at the first match). The method then returns true.
     */
    @Override
    public boolean validateMandatory()
    {
        if (getManuellPanel().isComplete())
        {
            int confirm =
                Alert.showYesNoCancelDialog(
                    this,
                    "Dati mancanti",
                    "Il dialogo contiene ancora dati non immessi. Desidera completare l'immissione prima di chiudere?");
            if (confirm == 0)
            {
                return saveEntry(false, false, false);
            }
            else if (confirm == 2) { return false; }
        }
        // WX_MainTaxClass is read straight from the model by column index. None of the columns
        // added in initialize shows it.
        IFTableModel model = getTableUI().getModel();
        int taxClassColumn = model.getColumnIndex("WX_MainTaxClass");
        for (int i = 0; i < model.getRowCount(); i++)
        {
            if ("A".equals(model.getValue(i, taxClassColumn)))
            {
                Alert
                    .showInfo(this, "Per i redditi soggetti ad imposta preventiva\ndeve essere allegata la documentazione\ngiustificativa.");
                break;
            }
        }
        return true;
    }

    /**
     * The entry panel is loaded before the listeners are registered, and the last row is selected
     * before the totals and edit mode are refreshed. As a result, updateEditMode sees the
     * selection that was just made.
     */
    @Override
    public void afterModelSet()
    {
        getManuellPanel().loadData(getModel());
        IFTableModel model = getTableUI().getModel();
        getTableUI().getSelectionController().addSelectionListener((IFTableSelectionListener) this);
        getTableUI().getSelectionController().setSelectionController((IFTableSelectionController) this);
        model.addModelListener(this);
        // The last row is the position updateEditMode treats as "add". With an empty model this
        // passes -1.
        getTableUI().selectRow(model.getRowCount() - 1);
        updateTaxValueTotals();
        updateTaxableTotals();
        updateEditMode(getTableUI().getSelectedRowIndex());
    }

    /**
     * An index of -1 means nothing is selected, and the panel keeps its current data. Otherwise
     * the row's "WX_" fields are copied into the entry panel's data object.
     */
    public void loadRowIntoPanel(int selectedRow)
    {
        if (selectedRow != -1)
        {
            getManuellPanel().getData().readFromModel(getTableUI().getModel(), selectedRow, "WX_");
        }
    }

    /**
     * When collapsed, the divider moves back to the split pane's last divider location. Otherwise
     * it moves to 0 to hide the entry panel. The flag is set here directly, because the property
     * event only reports changes to lastDividerLocation.
     */
    protected void toggleDivider()
    {
        if (isDividerCollapsed())
        {
            getSplitPane().setDividerLocation(getSplitPane().getLastDividerLocation());
            dividerCollapsed = false;
        }
        else
        {
            getSplitPane().setDividerLocation(0);
            dividerCollapsed = true;
        }
    }

    /**
     * ADD_ENTRY saves into the last row and MODIFY_ENTRY saves into the selected row, and both
     * then select the following row. Every other command except TABLE falls through to the
     * superclass.
     */
    @Override
    public void executeCommand(Component sender, String command, Object userObject)
    {
        if (command.equals("ADD_ENTRY"))
        {
            saveEntry(true, false, true);
        }
        else if (command.equals("MODIFY_ENTRY"))
        {
            saveEntry(false, false, true);
        }
        else if (command.equals("CANCEL"))
        {
            if (modified)
            {
                // Only a return value of 0 passes CANCEL on to the superclass. Any other answer
                // leaves the form open with the edits kept.
                if (Alert.showOkCancelText(this, "Attenzione", "\u00c8 sicuro di voler chiudere l'elenco titoli senza salvare le modifiche?") == 0)
                {
                    super.executeCommand(sender, command, userObject);
                }
            }
            else
            {
                super.executeCommand(sender, command, userObject);
            }
        }
        else if (command.equals("TABLE"))
        {
            // The button is disabled for the length of the toggle and enabled again straight
            // after.
            getMaximizeButton().setEnabled(false);
            toggleDivider();
            getMaximizeButton().setEnabled(true);
        }
        else
        {
            super.executeCommand(sender, command, userObject);
        }
    }

    /**
     * Registered only for lastDividerLocation changes on the split pane. A divider placed below
     * the minimum location counts as collapsed, and the button then shows the down icon and
     * "Ridurre"; otherwise it shows up and "Ingrandire".
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getSource() == getSplitPane())
        {
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation())
            {
                dividerCollapsed = true;
                updateMaximizeButton(false);
            }
            else
            {
                dividerCollapsed = false;
                updateMaximizeButton(true);
            }
        }
    }

    /**
     * A new row can change every sum, so both total groups are recomputed.
     */
    public void rowsInserted(IFTableModelEvent e)
    {
        modified = true;
        updateTaxValueTotals();
        updateTaxableTotals();
    }

    /**
     * A column of -1 or the main tax class column recomputes both groups, because class decides A
     * or B for every figure. WX_TaxableCHF refreshes only the tax-value totals, and WX_ReturnCHF
     * only the taxable totals. Any other column just marks the form modified.
     */
    public void rowsDeleted(IFTableModelEvent e)
    {
        modified = true;
        int column = e.getColumn();
        IFTableModel model = getTableUI().getModel();
        if (column == -1 || column == model.getColumnIndex("WX_MainTaxClass"))
        {
            updateTaxValueTotals();
            updateTaxableTotals();
        }
        else if (column == model.getColumnIndex("WX_TaxableCHF"))
        {
            updateTaxValueTotals();
        }
        else if (column == model.getColumnIndex("WX_ReturnCHF"))
        {
            updateTaxableTotals();
        }
    }

    /**
     * Only marks the form modified; the totals are not recomputed for this event.
     */
    public void tableChanged(IFTableModelEvent e)
    {
        modified = true;
    }

    public void rowsUpdated(IFTableModelEvent e)
    {
        modified = true;
        updateTaxValueTotals();
        updateTaxableTotals();
    }

    /**
     * With forceSave false, the entry must pass validateInput and have a non-null rubric. With
     * forceSave true, both checks are skipped. When insert is true the target is the last row:
     * with 5 rows it writes row 4, and selectNext then selects row 5. Otherwise the target is the
     * selected row. An index of -1 writes nothing, yet focus is still requested and true is
     * returned.
     */
    public boolean saveEntry(boolean insert, boolean forceSave, boolean selectNext)
    {
        TIWVData data = getManuellPanel().getData();
        if (!getManuellPanel().validateInput() && !forceSave)
        {
            return false;
        }
        else
        {
            if (data.getRubrik() == null && !forceSave)
            {
                Alert.showErrorDialog(this, "Indicare se \u00e8 stata trattenuta o meno\nl'imposta preventiva.");
                return false;
            }
            int index = 0;
            if (insert)
            {
                index = getTableUI().getModel().getRowCount() - 1;
            }
            else
            {
                index = getTableUI().getSelectedRowIndex();
            }
            if (index != -1)
            {
                getManuellPanel().getData().writeToModel(getTableUI().getModel(), index, "WX_");
                if (selectNext)
                {
                    selectRow(index + 1);
                }
            }
        }
        // Focus is deferred to the event queue, so it runs after any button update that selectRow
        // has already queued through updateEditMode.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getManuellPanel().requestFocus();
            }
        });
        return true;
    }

    /**
     * Called before the selection moves. Unsaved entry data triggers a three-button prompt. Choice
     * 0 saves into the currently selected row and allows the move only if the save succeeds,
     * choice 1 discards the changes and allows it, and any other choice blocks the change.
     */
    public boolean isSelectionAllowed()
    {
        boolean result = true;
        if (!getManuellPanel().getData().isSaved())
        {
            switch (Alert.showThreeButtons(this, "Mutazioni non salvate", "Le mutazioni del titolo marcato non sono ancora state riprese.\nVuole riprendere le mutazioni?",
                new String[] { "Riprendere", "Non riprendere", "Annulla" }))
            {
                case 0:
                    result = saveEntry(false, false, false);
                    break;
                case 1:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * The edit mode is updated even when nothing is selected, which clears the mode with null. A
     * collapsed entry panel is reopened so the loaded row is visible.
     */
    public void selectionChanged(IFTableSelectionEvent e)
    {
        int selectedRow = getTableUI().getSelectedRowIndex();
        if (selectedRow != -1)
        {
            loadRowIntoPanel(selectedRow);
        }
        updateEditMode(selectedRow);
        if (isDividerCollapsed())
        {
            toggleDivider();
        }
    }

    /**
     * Used by saveEntry to move on after a save. It sets the add or modify mode for the requested
     * index straight away.
     */
    private void selectRow(int selectedRow)
    {
        getTableUI().selectRow(selectedRow);
        updateEditMode(selectedRow);
    }

    /**
     * When open is true the button shows navigate_up and "Ingrandire"; when it is false it shows
     * navigate_down and "Ridurre". The explicit repaint makes the new icon and text show at once.
     */
    protected void updateMaximizeButton(boolean open)
    {
        String icon = "navigate_" + (open ? "up" : "down");
        String command = open ? "Ingrandire" : "Ridurre";
        getMaximizeButton().setIconName(icon);
        getMaximizeButton().setText(command);
        getMaximizeButton().repaint();
    }

    protected boolean isDividerCollapsed()
    {
        return dividerCollapsed;
    }

    /**
     * With 5 rows: index 4 gives ADD_ENTRY, indexes 0 to 3 give MODIFY_ENTRY, and -1 gives null.
     * The entry panel's buttons are set to this command, which executeCommand later receives.
     */
    public void updateEditMode(int selectedRow)
    {
        String actionCommand = "ADD_ENTRY";
        if (selectedRow == -1)
        {
            actionCommand = null;
        }
        else if (selectedRow == getTableUI().getModel().getRowCount() - 1)
        {
            actionCommand = "ADD_ENTRY";
        }
        else
        {
            actionCommand = "MODIFY_ENTRY";
        }
        final String editMode = actionCommand;
        // The button update runs later on the event thread, after the current selection handling
        // has finished.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getManuellPanel().updateButtons(editMode);
            }
        });
    }

    /**
     * Both the model context and the entry data must be present; otherwise the fields keep their
     * old values. The A and B figures are the return sums computed by the data object over the
     * "WX_" rows.
     */
    private void updateTaxableTotals()
    {
        ModelContext context = getModel();
        TIWVData wertschriften = getManuellPanel().getData();
        if (context != null && wertschriften != null)
        {
            getTotalTaxableA().setValue(wertschriften.getReturnCHFA(context, "WX_"));
            // For example, a group A total of 1000 puts 350 into the refund field on the next
            // line.
            getTotalTaxableB().setValue(wertschriften.getReturnCHFB(context, "WX_"));
            // 35% of the total in group A
            getVstField().setValue(NumberMath.multiplyNumbers((Number) getTotalTaxableA().getValue(), new Double(0.35)));
        }
    }

    /**
     * Fills the integer tax-value totals from the taxable sums for A and B. It uses the same null
     * guard as updateTaxableTotals.
     */
    private void updateTaxValueTotals()
    {
        ModelContext context = getModel();
        TIWVData wertschriften = getManuellPanel().getData();
        if (context != null && wertschriften != null)
        {
            getTotalTaxValueA().setValue(wertschriften.getTaxableCHFA(context, "WX_"));
            getTotalTaxValueB().setValue(wertschriften.getTaxableCHFB(context, "WX_"));
        }
    }

}
