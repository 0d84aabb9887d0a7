/*
 * Edits a list of capital payouts in a table with columns for description, amount and number of
 * years, and shows the sum of the amounts in a read-only field below it. initialize builds the
 * layout from lazily created children: a button row on top, the scrolling table in the middle and
 * the total row below. afterModelSet has to run once the table has its model. It registers a
 * listener that recomputes the total and, for an event on the amount or years column, writes the
 * amount per year into model column 3. updateTotal is the only code here that writes the total
 * field.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WEKapitalleistungenPanel extends IFPanel {
	private static final long serialVersionUID = 349201120877226327L;

	/**
	 * Each child is created by its getter on first use and then kept. This way initialize and
	 * afterModelSet, which both call getTable, work on the same table.
	 */
	private EditorButtons editorButtons = null;
	private FormsManualButton formsManualButton = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private JPanel buttonPanel = null;
	private IFTable table = null;
	private IFIntegerField totalField = null;
	private JScrollPane tableScroller = null;
	private JPanel spacerPanel = null;
	private IFInfoButton infoButton = null;
	private JLabel noteLabel = null;

	/**
	 * This is the default constructor
	 */
	public WEKapitalleistungenPanel() {
		super();
		initialize();
	}

	/**
	 * Only the default constructor runs initialize, so a panel built with this constructor or the
	 * next gets no table, buttons or total added.
	 */
	public WEKapitalleistungenPanel(LayoutManager layout) {
		super(layout);
	}

	public WEKapitalleistungenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * This method initializes editorButtons	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new EditorButtons();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	/**
	 * This method initializes formsManualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getFormsManualButton() {
		if (formsManualButton == null) {
			formsManualButton = new FormsManualButton();
			formsManualButton.setName("FormsManualButton1");
			formsManualButton.setHelpText("liquidazioni_capitale");
		}
		return formsManualButton;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Totale");
		}
		return totalLabel;
	}

	/**
	 * This method initializes noteLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNoteLabel() {
		if (noteLabel == null) {
			noteLabel = new JLabel();
			noteLabel.setName("JLabel2");
			noteLabel.setText("(allegare attestazioni)");
		}
		return noteLabel;
	}

	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 18);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			// With weight 1 and an east anchor, the label's cell takes all spare width and pushes
			// the label right, against the total field in column 1.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			totalPanel.add(getTotalField(), gridBagConstraints3);
			totalPanel.add(getTotalLabel(), gridBagConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel2");
			buttonPanel.setLayout(new GridBagLayout());
			// Cells are placed by gridx, not by the order of the add calls: 0 manual button, 1
			// note label, 2 info button, 3 spacer, 4 editor buttons.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 8, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			// The spacer is the only cell with weight, so it soaks up the extra width and keeps
			// the editor buttons at the right end of the row.
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
			buttonPanel.add(getFormsManualButton(), gridBagConstraints7);
			buttonPanel.add(getEditorButtons(), gridBagConstraints6);
			buttonPanel.add(getInfoButton(), gridBagConstraints5);
			buttonPanel.add(getSpacerPanel(), gridBagConstraints4);
			buttonPanel.add(getNoteLabel(), gridBagConstraints1);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel3");
			// An empty panel with no layout; its only job is to fill the stretching cell of the
			// button row.
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("LiquidazioniInfo");
			infoButton.setToolTipText("Informazioni dettagliate...");
			infoButton.setTitle("Liquidazioni in capitale per prestazioni ricorrenti");
			infoButton.setInfo("Liquidazioni in capitale dalla previdenza \nsono da indicare nell'apposita scheda");
		}
		return infoButton;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table");
			table.setLocation(0, 0);
			// The model id and update mode are passed through as given; the rows come from the
			// model set later, which afterModelSet then listens to.
			table.setModelId("F12OV8TAB");
			table.setUpdateMode(2);
		}
		return table;
	}

	/**
	 * This method initializes tableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// Keeping the vertical bar always shown stops the viewport width, and with it the
			// column widths, from changing once the rows outgrow the view.
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			// Users can't type here; the value is set only by updateTotal.
			totalField.setEditable(false);
			totalField.setColumns(10);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setName("WEUrheberPanel");
		// Rows of this panel are 0 for the button row stretched across, 1 for the table taking all
		// spare space, and 3 for the total row. Row 2 holds nothing, so the total sits right under
		// the table.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        this.setLayout(new GridBagLayout());
        this.setSize(508, 358);
		this.add(getTotalPanel(), gridBagConstraints2);
		this.add(getButtonPanel(), gridBagConstraints1);
		this.add(getTableScroller(), gridBagConstraints);
        	// The header is built on the table's own column model and replaces the scroller's
        	// default column header view.
        	IFTableHeader th = new IFTableHeader(
            getTable().getColumnModel(),
            getTable());
        	getTableScroller().setColumnHeaderView(th);
        	getEditorButtons().bindTableActions(getTable());
		// The three visible columns are each bound to a model key. The per-year value that the
		// listener writes into model column 3 gets no column of its own here.
		getTable().addColumn(new TextColumn("Generalità", "F12_8KapitalleistungenArt",40));
		getTable().addColumn(new NumberColumn("Importo", "F12_8KapitalleistungenBetrag", 10));
		getTable().addColumn(new NumberColumn("Per\nanni", "F12_8KapitalleistungenJahre", 6));
	}

    @Override
    public void afterModelSet() {
        // The listener goes on the model the table holds at this moment, and each call to
        // afterModelSet adds one more listener.
        getTable().getModel().addModelListener(new IFTableModelAdapter() {
            @Override
            public void rowsInserted(IFTableModelEvent e) {
            	updateTotal();
            }
            @Override
            public void rowsDeleted(IFTableModelEvent e) {
            	// column 3 holds the amount divided by the number of years, so it follows an edit of either
            	if (e.getColumn() == 1 || e.getColumn() == 2) {
            		// getStart gives the row to recompute; with -1 nothing is written and the
            		// total is not refreshed.
            		int row = e.getStart();
            		if (row != -1) {
            			IFTableModel model = (IFTableModel) e.getSource();
            			// Example: an amount of 12000 over 4 years puts 3000 into column 3. How a
            			// missing or zero year count is handled is left to
            			// NumberMath.divideNumbers.
            			model.setValue(row,3,NumberMath.divideNumbers(
            				(Number) model.getValue(row,1), (Number) model.getValue(row,2)));
            			updateTotal();            			
            		}
            	}
            }
            @Override
            public void rowsUpdated(IFTableModelEvent e) {
            	updateTotal();
            }
        });
    	// Filling the total at once makes it match rows the model already holds before any event
    	// arrives.
    	updateTotal();
    }
    
    /**
     * getColumnTotal sums model column 1, the column read as the amount in the division above, and
     * the result goes into the read-only field.
     */
    public void updateTotal() {
    	getTotalField().setValue(getTable().getModel().getColumnTotal(1));
    }
}
