/*
 * Builds a resizable form whose vertical split pane holds a WVManuell entry panel on top and a
 * table of declared securities below, with class A and B totals under the table. Every component
 * is created lazily by its getter and wired in initialize. afterModelSet must run once a model is
 * attached: it loads the entry panel and registers this object as table selection listener,
 * selection controller and model listener. Selecting a row copies its "WX_" values into the
 * panel's TIWVData, and saveEntry writes them back into the last or the selected row. Model events
 * mark the form modified and recompute the totals, which drive the withholding display at 35 % of
 * the A return total.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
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
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.AmountColumn;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//------------------------------------------------------------------------------------------
public class Wertschriften extends FormsMainPanel
//------------------------------------------------------------------------------------------
    implements InstrumentConstants, 
    IFTableModelListener,
	IFTableSelectionListener, 
	IFTableSelectionController, 
	PropertyChangeListener
    
{
	private static final long serialVersionUID = 4916544023839952491L;

	/**
	 * True while the divider sits at the top so the table fills the form; toggleMaximized and
	 * propertyChange both write it.
	 */
	private boolean maximized = false;
	/**
	 * Set by every table model callback and read when CANCEL decides whether to ask before
	 * closing.
	 */
	private boolean modified = false;

	private JPanel wizardContentPane = null;

	private JLabel totalWithTaxLabel = null;

	private JLabel totalWithoutTaxLabel = null;

	private JPanel totalsPanel = null;

	/**
	 * Read-only totals: the A/B return fields are float fields showing fractions, while the A/B
	 * tax value fields below are integer fields.
	 */
	private IFFloatField totalTaxableA = null;

	private IFFloatField totalTaxableB = null;

	private IFIntegerField totalTaxValueA = null;

	private IFIntegerField totalTaxValueB = null;

	private JPanel bottomPanel = null;

	/**
	 * Top half of the split pane; its TIWVData is the editing buffer used for row loading, saving
	 * and both totals computations.
	 */
	private WVManuell manuellPanel = null;

	private JPanel spacerPanel = null;

	private JPanel tablePanel = null;

	private EditorButtons tableButtons = null;

	private JScrollPane tableScrollPane = null;

	private JLabel tableTitleLabel = null;

	private IFTable tableUI = null;

	private IFNonFocussingButton maximizeButton = null;

	private JSplitPane splitPane = null;

	private JLabel refundRequestLabel = null;

	/**
	 * Display-only field holding 35 % of the class A return total, set in updateReturnTotals.
	 */
	private IFFloatField vStField = null;

	//--------------------------------------------------------------------------------------
	public Wertschriften()
	//--------------------------------------------------------------------------------------
	{
		super();
		// Must follow super() so the panel exists before components are added to it.
		initialize();
	}

    private JLabel getRefundRequestLabel() {
        if (refundRequestLabel == null) {
            refundRequestLabel = new JLabel();
            refundRequestLabel.setName("JLabel");
            // Fixed label placed in the totals panel next to the withholding field.
            refundRequestLabel.setText("Domanda rimborso imposta preventiva (IP)");
        }
        return refundRequestLabel;
    }

	//--------------------------------------------------------------------------------------
	private JLabel getTotalWithTaxLabel()
	//--------------------------------------------------------------------------------------
	{
		if (totalWithTaxLabel == null)
		{

			totalWithTaxLabel = new JLabel();
			totalWithTaxLabel.setName("JLabel1");
			totalWithTaxLabel.setText("Totale beni con IP (A)");
		}
		return totalWithTaxLabel;
	}


	//--------------------------------------------------------------------------------------
	private JLabel getTotalWithoutTaxLabel()
	//--------------------------------------------------------------------------------------
	{
		if (totalWithoutTaxLabel == null)
		{
			totalWithoutTaxLabel = new JLabel();
			totalWithoutTaxLabel.setName("JLabel6");
			totalWithoutTaxLabel.setText("Totale beni senza IP (B)");
		}
		return totalWithoutTaxLabel;
	}

	/**
	 * This method initializes the bottom panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel()
	{
		// Table panel sits on row 0 and takes all extra space; the totals panel sits on row 1 and
		// only stretches horizontally.
		if (bottomPanel == null)
		{
			bottomPanel = new JPanel();
			bottomPanel.setName("JPanel2");
			bottomPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new java.awt.Insets(0,4,4,4);
            bottomPanel.add(getTotalsPanel(), c);
            
            GridBagConstraints d = new GridBagConstraints();
            d.gridx = 0;
            d.gridy = 0;
            d.fill = GridBagConstraints.BOTH;
            d.weightx = 1.0;
            d.weighty = 1.0;
            d.insets = new java.awt.Insets(4,4,4,4);
            // Both weights at 1.0 make the table area absorb every vertical resize, keeping the
            // totals row at its preferred height.
            bottomPanel.add(getTablePanel(), d);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes the spacer panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpacerPanel()
	{
		// Empty panel used only to fill space in the totals layout.
		if (spacerPanel == null)
		{
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel3");
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}

	/**
	 * This method initializes the table panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel()
	{
		// Row 0 holds the title label, the maximize button and the edit buttons in columns 0–2,
		// and row 1 holds the scrolling table spanning all three.
		if (tablePanel == null)
		{
			tablePanel = new JPanel();
			tablePanel.setName("JPanel4");
			tablePanel.setLayout(new GridBagLayout());
            
            final int space = 4;
            final Insets insetsLD = new java.awt.Insets(0,space,space,0); // LD??
            GridBagConstraints x0y0, x1y0, x2y0, x0y1;
            
            x2y0 = new GridBagConstraints();      // Buttons
            x2y0.gridx = 2;
            x2y0.gridy = 0;
            x2y0.anchor = GridBagConstraints.SOUTHEAST;
            x2y0.weightx = 1.0;
            x2y0.insets = insetsLD;
            // getTableButtons also creates the table itself, since it binds the buttons to
            // getTableUI().
            tablePanel.add(getTableButtons(), x2y0);               
            
            x0y1 = new GridBagConstraints();      // Tabelle
            x0y1.gridx = 0;
            x0y1.gridy = 1;
            // Spanning three columns puts the table under the label, the maximize button and the
            // edit buttons alike.
            x0y1.gridwidth = 3;
            x0y1.fill = GridBagConstraints.BOTH;
            x0y1.weightx = 1.0;
            x0y1.weighty = 1.0;
            tablePanel.add(getTableScrollPane(), x0y1);
            
            x0y0 = new GridBagConstraints();      // Label Panel
            x0y0.gridx = 0;
            x0y0.gridy = 0;
            x0y0.anchor = GridBagConstraints.WEST;
            x0y0.weightx = 1.0;
            x0y0.insets = new java.awt.Insets(0,0,space,space);
            tablePanel.add(getTableTitleLabel(), x0y0);
            
            x1y0 = new GridBagConstraints();      // Maximize Button
            x1y0.gridx = 1;
            x1y0.gridy = 0;
            x1y0.anchor = GridBagConstraints.NORTH;
            x1y0.weightx = 1.0;
            x1y0.insets = new java.awt.Insets(0,space,space,space);
            tablePanel.add(getMaximizeButton(), x1y0);
		}
		return tablePanel;
	}

	//--------------------------------------------------------------------------------------
	private JPanel getWizardContentPane()
	//--------------------------------------------------------------------------------------
	{
		// Contains only the split pane, filling the whole area with no insets.
		if (wizardContentPane == null)
		{
			wizardContentPane = new JPanel();
			wizardContentPane.setName("JWizardDialogContentPane");
			wizardContentPane.setLayout(new GridBagLayout());
            
            GridBagConstraints x0y0 = new GridBagConstraints();
            x0y0.gridx = 0;
            x0y0.gridy = 0;
            x0y0.fill = GridBagConstraints.BOTH;
            x0y0.weightx = 1.0;
            x0y0.weighty = 1.0;
            x0y0.insets = new Insets(0,0,0,0);
            wizardContentPane.add(getSplitPane(), x0y0);
		}
		return wizardContentPane;
	}

	//--------------------------------------------------------------------------------------
	private WVManuell getManuellPanel()
	//--------------------------------------------------------------------------------------
	{
		if (manuellPanel == null)
		{
			manuellPanel = new WVManuell();
			manuellPanel.setName("ManuellPanel");
		}
		return manuellPanel;
	}

	//--------------------------------------------------------------------------------------
	private IFNonFocussingButton getMaximizeButton()
	//--------------------------------------------------------------------------------------
	{
		if (maximizeButton == null)
		{
			// executeCommand handles the command string "TABLE" by toggling the maximized state,
			// so the two must stay in step.
			final String ACTION = "TABLE";
			maximizeButton = new IFNonFocussingButton();
			maximizeButton.setName("MaximizeButton");
			maximizeButton.setText("Ingrandire");
			maximizeButton.setMargin(new java.awt.Insets(1,2,1,4));
			// Initial icon and text match what updateMaximizeButton(true) sets, so the button
			// first reads as "enlarge".
			maximizeButton.setIconName("navigate_up");
			maximizeButton.setIconAlignment(0);
			maximizeButton.setActionCommand(ACTION);
		}
		return maximizeButton;
	}

	//--------------------------------------------------------------------------------------
	private JSplitPane getSplitPane()
	//--------------------------------------------------------------------------------------
	{
		if (splitPane == null)
		{
			// Vertical split: entry panel on top, table and totals at the bottom.
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			
            // The resize weight decides which share of extra height goes to the top component and
            // is taken from the third platform scale entry.
            splitPane.setResizeWeight(ComboUtilities.getPlatformScales()[2]);
			splitPane.setName("SplitPane");
			splitPane.setBottomComponent(getBottomPanel());
			splitPane.setTopComponent(getManuellPanel());
		}
		return splitPane;
	}

	//--------------------------------------------------------------------------------------
	private EditorButtons getTableButtons()
	//--------------------------------------------------------------------------------------
	{
		if (tableButtons == null)
		{
		    tableButtons = new EditorButtons();
	        tableButtons.setName("TableButtons");
			// Binds the buttons to the same table instance the scroll pane shows.
			tableButtons.setTable(getTableUI());
			tableButtons.setButtonsEnabled(true);
		}
		return tableButtons;
	}

	/**
	 * This method initializes the table scroll pane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollpane");
			// The vertical scrollbar is always visible, so the table width does not jump when rows
			// are added.
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setRequestFocusEnabled(false);
			// Calling the getter here is safe because the field was assigned just above, so it
			// returns the same instance without recursing.
			getTableScrollPane().setViewportView(getTableUI());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes the table title label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTableTitleLabel()
	{
		if (tableTitleLabel == null)
		{
			tableTitleLabel = new JLabel();
			tableTitleLabel.setName("TableTitel");
            tableTitleLabel.setText("Panoramica titoli dichiarati");
		}
		return tableTitleLabel;
	}

	/**
	 * This method initializes the table
	 * 
	 * @return IFTable
	 */
	private IFTable getTableUI()
	{
		if (tableUI == null)
		{
			tableUI = new IFTable();
			tableUI.setName("TableUI");
		    // The "WX_Table" model id links the table to the model data whose columns share the
		    // "WX_" prefix used for loading and saving rows.
		    tableUI.setModelId("WX_Table");
			tableUI.setVisibleRowCount(4);
			tableUI.setUpdateMode(3);
			tableUI.setBackground(Color.white);
			tableUI.setAlternateShading(true);
			tableUI.setBounds(0, 0, 160, 120);
		}
		return tableUI;
	}

	/**
	 * This method initializes the return total field A
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getTotalTaxableA()
	{
		if (totalTaxableA == null)
		{
			// Disabled and not editable, yet the disabled text colour is black so the total stays
			// readable.
			totalTaxableA = new IFFloatField();
			totalTaxableA.setName("TotalErtragA");
			totalTaxableA.setOpaque(false);
			totalTaxableA.setShowFraction(true);
			totalTaxableA.setColumns(10);
			totalTaxableA.setDisabledTextColor(Color.black);
			totalTaxableA.setEditable(false);
			totalTaxableA.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableA.setEnabled(false);
		}
		return totalTaxableA;
	}

	/**
	 * This method initializes the return total field B
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getTotalTaxableB()
	{
		if (totalTaxableB == null)
		{
			totalTaxableB = new IFFloatField();
			totalTaxableB.setName("TotalErtragB");
			totalTaxableB.setOpaque(false);
			totalTaxableB.setShowFraction(true);
			totalTaxableB.setColumns(10);
			totalTaxableB.setDisabledTextColor(Color.black);
			totalTaxableB.setEditable(false);
			totalTaxableB.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableB.setEnabled(false);
		}
		return totalTaxableB;
	}

	/**
	 * This method initializes the totals panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalsPanel()
	{
		// Row 0: refund label, withholding field, then A label, A tax value and A return; row 1: B
		// label, B tax value and B return in columns 2–4.
		if (totalsPanel == null)
		{
			totalsPanel = new JPanel();
			totalsPanel.setName("TotalsPanel");
			totalsPanel.setLayout(new GridBagLayout());
            
            final int space = 4;
            
            GridBagConstraints x2y0, x3y0, x4y0;
            x2y0 = new GridBagConstraints();
            x2y0.gridx = 2;
            x2y0.gridy = 0;
            x2y0.anchor = GridBagConstraints.WEST;
            x2y0.weighty = 1.0;
            x2y0.insets = new java.awt.Insets(0,0,2,space);
            // Calling the getter inside its own null check returns the instance already assigned,
            // not a new panel.
            getTotalsPanel().add(getTotalWithTaxLabel(), x2y0);
            
            x3y0 = new GridBagConstraints();
            x3y0.gridx = 3;
            x3y0.gridy = 0;
            x3y0.weighty = 1.0;
            x3y0.insets = new Insets(0,0,2,0);
            getTotalsPanel().add(getTotalTaxValueA(), x3y0);
            
            x4y0 = new GridBagConstraints();
            x4y0.gridx = 4;
            x4y0.gridy = 0;
            x4y0.weighty = 1.0;
            x4y0.insets = new java.awt.Insets(0,0,2,18);
            getTotalsPanel().add(getTotalTaxableA(), x4y0);
            
            GridBagConstraints x2y1, x3y1, x4y1;
            
            x2y1 = new GridBagConstraints();
            x2y1.gridx = 2;
            x2y1.gridy = 1;
            x2y1.weighty = 1.0;
            x2y1.anchor = GridBagConstraints.WEST;
            x2y1.insets = new java.awt.Insets(0,0,0,space);
            getTotalsPanel().add(getTotalWithoutTaxLabel(), x2y1);
            
            x3y1 = new GridBagConstraints();
            x3y1.gridx = 3;
            x3y1.gridy = 1;
            x3y1.weighty = 1.0;
            getTotalsPanel().add(getTotalTaxValueB(), x3y1);
            
            x4y1 = new GridBagConstraints();
            x4y1.gridx = 4;
            x4y1.gridy = 1;
            x4y1.weighty = 1.0;
            x4y1.insets = new java.awt.Insets(0,0,0,18);
            getTotalsPanel().add(getTotalTaxableB(), x4y1);
            
            GridBagConstraints x0y0xx;
            x0y0xx = new GridBagConstraints();
            x0y0xx.gridx = 0;
            x0y0xx.gridy = 0;
            x0y0xx.gridheight = 2;
            x0y0xx.fill = GridBagConstraints.VERTICAL;
            x0y0xx.anchor = GridBagConstraints.NORTHEAST;            
            x0y0xx.weightx = 1.0;
            x0y0xx.insets = new java.awt.Insets(0,space,0,20);
            getTotalsPanel().add(getSpacerPanel(), x0y0xx);
            
            GridBagConstraints x0y0x0;
            x0y0x0 = new GridBagConstraints();
            x0y0x0.gridx = 0;
            x0y0x0.gridy = 0;
            x0y0x0.anchor = GridBagConstraints.WEST;            
            x0y0x0.weightx = 1.0;
            x0y0x0.insets = new java.awt.Insets(0,0,1,0);
            getTotalsPanel().add(getRefundRequestLabel(), x0y0x0);
            
            GridBagConstraints x1y0x0;
            x1y0x0 = new GridBagConstraints();
            x1y0x0.gridx = 1;
            x1y0x0.gridy = 0;
            x1y0x0.anchor = GridBagConstraints.WEST;            
            x1y0x0.weightx = 1.0;
            getTotalsPanel().add(getVStField(), x1y0x0);            
		}
		return totalsPanel;
	}

	/**
	 * This method initializes the tax value total field A
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalTaxValueA()
	{
		if (totalTaxValueA == null)
		{
			// The tax value totals are integer fields, unlike the return totals, which show
			// fractions.
			totalTaxValueA = new IFIntegerField();
			totalTaxValueA.setName("TotalSteuerwertA");
			totalTaxValueA.setOpaque(false);
			totalTaxValueA.setColumns(10);
			totalTaxValueA.setDisabledTextColor(Color.black);
			totalTaxValueA.setEditable(false);
			totalTaxValueA.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxValueA.setEnabled(false);
		}
		return totalTaxValueA;
	}

	/**
	 * This method initializes the tax value total field B
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalTaxValueB()
	{
		if (totalTaxValueB == null)
		{
			totalTaxValueB = new IFIntegerField();
			totalTaxValueB.setName("TotalSteuerwertB");
			totalTaxValueB.setOpaque(false);
			totalTaxValueB.setColumns(10);
			totalTaxValueB.setDisabledTextColor(Color.black);
			totalTaxValueB.setEditable(false);
			totalTaxValueB.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxValueB.setEnabled(false);
		}
		return totalTaxValueB;
	}

    /**
     * This method initializes the VSt field
     * 
     * @return IFFloatField
     */
    private IFFloatField getVStField()
    {
        if (vStField == null)
        {
            // Same display-only setup as the return totals, so the withholding amount shows
            // fractions.
            vStField = new IFFloatField();
            vStField.setName("VStField");
            vStField.setOpaque(false);
            vStField.setShowFraction(true);
            vStField.setColumns(10);
            vStField.setDisabledTextColor(Color.black);
            vStField.setEditable(false);
            vStField.setHorizontalAlignment(SwingConstants.RIGHT);
            vStField.setEnabled(false);
        }
        return vStField;
    }


    /**
     * This method initializes this
     */
    private void initialize()
    {
    	this.setName("WerteOhneVerrechnungssteuerabzug");
        this.setHelpText("Note");
        this.setFooterText("NotaElencoTitoli");
        this.setFormTitle("elenco_titoli");
        this.setWantsShadowModel(true);
        this.setResizable(true);
        // Initial size in pixels; setResizable(true) lets the user change it.
        this.setSize(740, 550);
        this.setTitle("Elenco titoli");
		this.add(getWizardContentPane(), BorderLayout.CENTER);
        // The course list for 2012 is opened here; if it returns null an error dialog appears but
        // the form is still built.
        if (KurslisteDb.openKursliste(String.valueOf(2012)) == null)
        {
            Alert.showErrorDialog(this,
                "Il listino dei corsi non é stato installato\n");
        }
        // Installs a custom header built from the table's own column model, placed in the scroll
        // pane's column header.
        getTableScrollPane().setColumnHeaderView(new IFTableHeader(getTableUI().getColumnModel(), getTableUI()));

        // create the delete button column
        {
	        ImageIcon buttonIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("delete2", 0, false)));
	        // Each click in the icon column calls the table's deleteRow; the row removal then
	        // reaches this object through the model listener callbacks.
	        TableButtonListener list = new TableButtonListener()
	        {
	            @Override
	            public void onButtonEvent(TableButtonEvent event)
	            {
	            	Wertschriften.this.getTableUI().deleteRow();
	            }
	        };
	        ButtonColumn column = new ButtonColumn("", 5, buttonIcon, list, null);
	        column.setRenderMode(ButtonColumn.RENDER_ICON);
	        getTableUI().addReadonlyColumn(column);
        }

        // IP
        {
	        // Every data column is read-only and bound to a "WX_" model id, so values change only
	        // through the entry panel and saveEntry.
	        IFTableColumn column = new IFTableLabelColumn("IP", "WX_MainTaxClassToken", 4);
	        column.setReadonly(true);
	        getTableUI().addColumn(column);
	    }
        
        // Valornummer
        {
	        IFTableColumn column = new IFTableLabelColumn("No. conto\n/ No. valore ", "WX_ValorNumberCopy",
	        		10);
	        column.setReadonly(true);
	        getTableUI().addColumn(column);
        }
        
        // Art
        {
	        IFTableColumn column = new IFTableLabelColumn("Tipo", "WX_ValorKind", 4);
	        column.setReadonly(true);
	        getTableUI().addColumn(column);
        }
        
        // Bezeichnung
        {
	        IFTableColumn column = new TextColumn("Descrizione", "WX_ValorName",
	        		51);

	        column.setReadonly(true);
	        getTableUI().addColumn(column);
        }
        
        // Steuerwert (Taxable)
        {
	        IFTableColumn column = new AmountColumn("Valore\nimponibile", "WX_TaxableCHF", 
	        		10, new String[] {"A", "B", "C"});
	        column.setReadonly(true);
	        getTableUI().addColumn(column);
	    }
        
        // Ertrag (Return)
        {
	        IFTableColumn column = new AmountColumn("Reddito lordo", "WX_ReturnCHF", 
	        		10, new String[] {"A", "B", "C"});
	        column.setReadonly(true);
	        getTableUI().addColumn(column);
        }
        
        // Table initialization
        getTableUI().setVisibleRowCount(4);
        // Multiple interval selection lets several rows be selected at once; editing still works
        // only on getSelectedRowIndex().
        getTableUI().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Clicks on the maximize button reach this panel, which routes the "TABLE" command to
        // toggleMaximized.
        getMaximizeButton().addActionListener(this);
        // Only divider moves are observed, so the maximize button label tracks both programmatic
        // and user moves.
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
        // Scrollable Table on small Screens
        boolean smallScreensSupport = Toolkit.getDefaultToolkit().getScreenSize().width <= 800;
        getTableScrollPane().setHorizontalScrollBarPolicy(
        		smallScreensSupport
                        ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    //--------------------------------------------------------------------------------------
    @Override
    public boolean validateMandatory() 
    //--------------------------------------------------------------------------------------
    {
        // When the entry panel reports isCompleted() as true, the user is asked. Answer 0 saves
        // into the selected row, answer 2 keeps the form open, and answer 1 falls through to
        // closing.
        if (getManuellPanel().isCompleted())
        {
            int result = Alert.showYesNoCancelDialog(this, "Dati mancanti",
                    "Il dialogo contiene ancora dati non immessi. Desidera completare l'immissione prima di chiudere?");
            
            if (result == 0)
            {
                // Commits into the selected row without advancing; a failed save keeps the form
                // open.
                return saveEntry(false, false, false);
            } 
            else if (result == 2)
            {
                // Zurück zum Dialog
                return false;
            }
        }
        
        // show info if IP
        {
	        IFTableModel model = getTableUI().getModel();
	        // Shows the notice once at most, for the first row whose WX_MainTaxClass is "A", and
	        // closing still goes ahead afterwards.
	        int mainTaxClassIndex = model.getColumnIndex("WX_MainTaxClass");
	        for(int r = 0; r < model.getRowCount(); ++r)
	        {
	        	if ("A".equals(model.getValue(r, mainTaxClassIndex)))
	        	{
	        		Alert.showInfo(this, "Per i redditi soggetti ad imposta preventiva\n"+
	        				"deve essere allegata la documentazione\n"+
	        				"giustificativa.");
	        		break;
	        	}
	        }
        }
        
        return true;
    }
    
    /**
     * Order matters: the panel loads the model first, listeners are registered before the last row
     * is selected, and the totals and default button are then set from that selection.
     */
    @Override
    public void afterModelSet()
    {
        // buttons and state:
    	getManuellPanel().loadModel(getModel());
        
    	{
            IFTableModel model = getTableUI().getModel();
    		getTableUI().getSelectionManager().addSelectionListener((IFTableSelectionListener)this);
    		getTableUI().getSelectionManager().addSelectionController((IFTableSelectionController)this);
    		model.addModelListener(this);
    		// The last row is the one updateEditMode treats as "add"; with zero rows this passes
    		// -1.
    		getTableUI().selectRow(model.getRowCount()-1);
    		
            updateTaxTotals();
            updateReturnTotals();
            updateEditMode(getTableUI().getSelectedRowIndex());
        }
    }


    //--------------------------------------------------------------------------------------
    public void loadRowIntoPanel(int index)
    //--------------------------------------------------------------------------------------
    {
    	// -1 means no selection, so the panel keeps its current data instead of reading a
    	// nonexistent row.
    	if (index != -1)
    	{
	            getManuellPanel().getData().readFromModel(getTableUI().getModel(), index, "WX_");
    	}
    }
    
    /**
     * Divider at 0 hides the entry panel; restoring uses the split pane's last divider location.
     */
    protected void toggleMaximized()
    {
        if (isMaximized())
        {
            getSplitPane().setDividerLocation(getSplitPane().getLastDividerLocation());
            maximized = false;
        }
        else
        {
            getSplitPane().setDividerLocation(0);
            maximized = true;
        }
    }

    //--------------------------------------------------------------------------------------
    @Override
    public void executeCommand(Component invoker, String command, Object param)
    //--------------------------------------------------------------------------------------
    {
        // ADD_ENTRY commits into the last row and MODIFY_ENTRY into the selected row; both then
        // advance to the next row.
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
                // Only answer 0 lets the superclass handle CANCEL; any other answer leaves the
                // form open with its changes.
                if (Alert.showOkCancelText(this, "Attenzione",
                        "È sicuro di voler chiudere l'elenco titoli senza salvare le modifiche?") == 0)
            
                {
                    super.executeCommand(invoker, command, param);
                }
		    }
	    	else
            {
                super.executeCommand(invoker, command, param);
            }
	    }
        else if (command.equals("TABLE"))
        {
        	getMaximizeButton().setEnabled(false);
			toggleMaximized();
			getMaximizeButton().setEnabled(true);
        }
	    else
        {
            // Every other command, and CANCEL once allowed, is delegated to the superclass.
            super.executeCommand(invoker, command, param);
        }

    } // end of public void executeCommand(java.awt.Component, String, Object)

    //--------------------------------------------------------------------------------------
    public void propertyChange(PropertyChangeEvent event)
    //--------------------------------------------------------------------------------------
    {
        // A divider above its minimum location, such as 0 after toggleMaximized, counts as
        // maximized and switches the button to "Ridurre"; any other position restores
        // "Ingrandire".
        if (event.getSource() == getSplitPane())
        {
            // draw correct max/min button
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation())
            {
                maximized = true;
                updateMaximizeButton(false);
            }
            else
            {
                maximized = false;
                updateMaximizeButton(true);
            }
        }
    }

    //--------------------------------------------------------------------------------------
    public void rowsInserted(IFTableModelEvent event)
    //--------------------------------------------------------------------------------------
    {
    	// Inserted rows may change either class, so both totals are recomputed.
    	modified = true;
    	updateTaxTotals();
        updateReturnTotals();
    }
    
    //--------------------------------------------------------------------------------------
    public void rowsDeleted(IFTableModelEvent event)
    //--------------------------------------------------------------------------------------
    {
    	// Event column -1 or WX_MainTaxClass recomputes both totals; WX_TaxableCHF recomputes only
    	// the tax values, WX_ReturnCHF only the returns, and any other column recomputes neither.
    	modified = true;
    	
	    int column = event.getColumn();
        IFTableModel model = getTableUI().getModel();
	    if (column != -1 && column != model.getColumnIndex("WX_MainTaxClass"))
	    {
	        if (column == model.getColumnIndex("WX_TaxableCHF"))
            {
                updateTaxTotals();
            }
	        else if (column == model.getColumnIndex("WX_ReturnCHF"))
            {
                updateReturnTotals();
            }
	    }
        else
        {
            updateTaxTotals();
            updateReturnTotals();
        }
    }

    //--------------------------------------------------------------------------------------
    public void tableChanged(IFTableModelEvent event)
    //--------------------------------------------------------------------------------------
    {
    	// Marks the form modified only; the totals stay as they are.
    	modified = true;
    }

    //--------------------------------------------------------------------------------------
    public void rowsUpdated(IFTableModelEvent event)
    //--------------------------------------------------------------------------------------
    {
    	// Updated rows recompute both totals, because a row can move between classes A and B.
    	modified = true;
    	updateTaxTotals();
        updateReturnTotals();
    }

    //--------------------------------------------------------------------------------------
    public boolean saveEntry(boolean newEntry, boolean ignoreErrors, boolean advanceInTable)
    //--------------------------------------------------------------------------------------
    {
    	// Returns false without touching the table when the entry is invalid or no refund choice
    	// (rubrik) was made, unless ignoreErrors is set.
    	TIWVData data = getManuellPanel().getData();
        if (!getManuellPanel().isEntryValid() && !ignoreErrors)
        {
            return false;
        }
        // the refund request (Domanda rimborso) is mandatory
		else if ((data.getRubrik() == null && !ignoreErrors))
		{
            Alert.showErrorDialog(this, "Indicare se è stata trattenuta o meno\n"
                                     + "l'imposta preventiva.");
			return false;
		}
        else
		{
            // Example with 5 rows: a new entry writes into row 4, while a modify writes into the
            // selected row. An empty table or no selection gives -1, so nothing is committed but
            // true is still returned.
            int index = (newEntry ? getTableUI().getModel().getRowCount()-1 : getTableUI().getSelectedRowIndex());
            if (index != -1)
            {
	            getManuellPanel().getData().commitTableValue(getTableUI().getModel(), index, "WX_");
                if (advanceInTable)
                {
                    // Selects the row after the one written and updates the default button for it.
                    selectRow(index+1);
                }
            }
		}
        // Focus moves back to the entry panel only after the current event has finished
        // processing.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getManuellPanel().requestFocus();
            }
        }); 
        return true;
    }

    //--------------------------------------------------------------------------------------
    public boolean isSelectionAllowed()
    //--------------------------------------------------------------------------------------
    {
    	// Called before a selection change. Pending panel edits prompt the user: 0 saves and
    	// allows the change only if the save succeeds, 1 discards the edits and allows it, and
    	// anything else blocks it.
    	TIWVData data = getManuellPanel().getData();
        boolean result = true;
        if (data.isUpdating())
        {
            int ret = Alert.showThreeButtons(this, "Mutazioni non salvate",
                    "Le mutazioni del titolo marcato non sono ancora state riprese.\n"
                    + "Vuole riprendere le mutazioni?",
                    new String[] { "Riprendere", "Non riprendere", "Annulla" });
            switch (ret)
            {
            // reagieren
            case 0:
                result = saveEntry(false, false, false);
                break;
                // Speichern wird ignoriert
            case 1:
                result = true;
                break;
            // Zurück zum Ausfüllen der Daten
            default:
                result = false;
                break;
            }
        }
        return result;
    }

    //--------------------------------------------------------------------------------------
    public void selectionChanged(IFTableSelectionEvent event)
    //--------------------------------------------------------------------------------------
    {
    	// Loads the new row into the panel and then refreshes the default button, in that order.
    	int selectedIndex = getTableUI().getSelectedRowIndex();
	    if (selectedIndex != -1)
	    {
	        loadRowIntoPanel(selectedIndex);
	    }

        // Label: "Add Entry" or "Modify Entry"
        updateEditMode(selectedIndex);
        // Leaves the maximized state so the entry panel showing the newly loaded row becomes
        // visible.
        if (isMaximized())
        {
            toggleMaximized();
        }
    }

    /**
     * Selektiere gewünschte Zeile.
     * 
     * @param index Index der Zeile, die selektiert werden soll.
     */
    //--------------------------------------------------------------------------------------
    private void selectRow(int index)
    //--------------------------------------------------------------------------------------
    {
    	// Updates the edit mode directly as well, so the default button matches even if the
    	// selection callback is not triggered.
    	getTableUI().selectRow(index);
        updateEditMode(index);
    }
    
    /**
     * Update Max/Min Button nach verändern des DivideLocations
     *
     */
    //--------------------------------------------------------------------------------------
    protected void updateMaximizeButton(boolean showMaximize)
    //--------------------------------------------------------------------------------------
    {
    	// showMaximize true gives the "navigate_up" icon and "Ingrandire"; false gives
    	// "navigate_down" and "Ridurre".
    	String im = "navigate_"+(showMaximize?"up" : "down");
    	String text = showMaximize? "Ingrandire" : "Ridurre";
    	getMaximizeButton().setIconName(im);
    	getMaximizeButton().setText(text);
    	getMaximizeButton().repaint();
    }

    //--------------------------------------------------------------------------------------
    protected boolean isMaximized()
    //--------------------------------------------------------------------------------------
    {
        return maximized;
    }
    
    //--------------------------------------------------------------------------------------
    public void updateEditMode(int activeRow)
    //--------------------------------------------------------------------------------------
    {
        // Example with 3 rows: row 2 gives ADD_ENTRY, rows 0 and 1 give MODIFY_ENTRY, and -1
        // clears the default command.
        String command;
	    if (activeRow == -1)
	    {
	        command = null;
	    }
	    else if (activeRow == getTableUI().getModel().getRowCount()-1)
	    {
	        command = "ADD_ENTRY";
	    }
	    else
	    {
	        command = "MODIFY_ENTRY";
	    }

        final String comm = command;
        // Deferred onto the event queue; the command is copied into a final local so the runnable
        // can capture it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getManuellPanel().updateDefaultButton(comm);
            }
        });
    }
    
	//--------------------------------------------------------------------------------------
	private void updateReturnTotals()
	//--------------------------------------------------------------------------------------
	{
    	ModelContext context = getModel();
    	TIWVData data = getManuellPanel().getData();
    	// Nothing is updated until a model is attached and the panel has data, so early model
    	// events leave the fields as they are.
    	if (context != null && data != null)
		{
	        getTotalTaxableA().setValue(data.getReturnChfA(context, "WX_"));
	        getTotalTaxableB().setValue(data.getReturnChfB(context, "WX_"));
            
            // vSt Anzeige automatisch per A-Total
            getVStField().setValue(NumberMath.multiplyNumbers((Number)getTotalTaxableA().getValue(), new Double(0.35d)));
	    }
	}

    //--------------------------------------------------------------------------------------
    private void updateTaxTotals()
    //--------------------------------------------------------------------------------------
    {
        ModelContext context = getModel();
        TIWVData data = getManuellPanel().getData();
        // Same guard as for the return totals; the values come from the panel's TIWVData summing
        // "WX_" rows in the model.
        if (context != null && data != null)
        {
            getTotalTaxValueA().setValue(data.getTaxableChfA(context, "WX_"));
            getTotalTaxValueB().setValue(data.getTaxableChfB(context, "WX_"));
        }
    }
} // eof class Wertschriften
