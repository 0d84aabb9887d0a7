/*
 * A form dialog for lottery, sports-toto and lotto wins of one tax year. It shows a table bound to
 * the model element "W1_LottoTable" and four read-only integer fields bound to total values in the
 * model. The constructor only lays out the lazily built components. The table's columns, its
 * importer and a listener on the table model are attached in afterModelSet, once a model is
 * present. From then on, every table model event marks the form as modified. A static helper wraps
 * the same model element in a BaseTableModel for print or screen views.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Lotterie extends FormDialog implements IFTableModelListener{

	private JPanel formPanel = null;
	private JLabel taxedGainsLabel = null;
	private JLabel totalGainsLabel = null;
	private JLabel taxFreeGainsLabel = null;
	private JLabel withholdingTaxLabel = null;
	private ColumnTable lotterieTable = null;
	private IFIntegerField withholdingFreeField = null;
	private IFIntegerField totalGainsField = null;
	private IFIntegerField taxableGainsField = null;
	private IFIntegerField withholdingTaxField = null;
	private IFInfoButton infoButton = null;
	/**
	 * Guards the one-time column setup in addTableColumns; the table component is kept for the
	 * dialog's lifetime, so columns added on the first call are still there on later calls.
	 */
	private boolean columnsAdded = false;
	/**
	 * The table model this form is registered on, or null before the first afterModelSet;
	 * addTableColumns compares the current W1_LottoTable element against it to move the listener
	 * to a new instance.
	 */
	private IFTableModel listenedModel = null;

	/**
	 * After construction the table has no columns and no listener; both wait for afterModelSet,
	 * because they need getModel().
	 */
	public Lotterie() {
		super();
		initialize();
	}
	/**
	 * Columns are added here, not in initialize(), so they are built on every afterModelSet(); the table
	 * and its model come from lazy getters, so the columns are added only on the first call and
	 * the listener only once per table model.
	 */
	private void addTableColumns(){
		if (!columnsAdded) {
		// Both choices use the same text as key and as shown value, so the cell holds either "mit
		// VSt-Abzug" or "ohne VSt-Abzug".
		ComboColumn tableColumn = new ComboColumn("Verrechnungssteuerabzug", "W1_VST", 150);
		tableColumn.putValueAndResize("mit VSt-Abzug", "mit VSt-Abzug");
		tableColumn.putValueAndResize("ohne VSt-Abzug", "ohne VSt-Abzug");
		getLotterieTable().addColumn(tableColumn);
		getLotterieTable().addColumn(new TextColumn("Name der Gesellschaft", "W1_NAMEGESELL", 25));
	    // The draw-date column is limited to the single tax year, so first and last year are both
	    // the tax year.
	    int fYear = getTaxYear();
	    int lYear = getTaxYear();
	  
		DateColumn dateColumn = new DateColumn("Datum der Ziehung", "W1_DATUM", 10);
		dateColumn.setFirstYear(fYear);
		dateColumn.setLastYear(lYear);
		getLotterieTable().addColumn(dateColumn);
		
		// The newline in the header makes it span two lines: "Bruttogewinn" above the tax year.
		getLotterieTable().addColumn(new NumberColumn("Bruttogewinn\n" + fYear, "W1_BRUTGEWINN02", 10));
		columnsAdded = true;
		}
		// The listener is registered here, so no modification events reach this form before the
		// first afterModelSet().
		IFTableModel tableModel = (IFTableModel) getModel().findElement("W1_LottoTable");
		// Nothing changes when the element is the same instance, so repeated afterModelSet calls
		// leave exactly one registration; with a new instance the old one is unhooked first. The
		// lookup must return a table model, since addModelListener is called on it without a null
		// check.
		if (tableModel != listenedModel) {
			if (listenedModel != null) {
				listenedModel.removeModelListener(this);
			}
			tableModel.addModelListener(this);
			listenedModel = tableModel;
		}
		// Unlike the columns, the importer is set again on every call.
		getLotterieTable().setImporter(SheetImporter.getInstance());
	}

	/** The tax year the wins are drawn in. */
	protected int getTaxYear() {
		// Returns the fixed year 2011; as a protected method a subclass can override it, and both
		// the draw-date range and the gain column header follow it (2011 gives dates limited to
		// 2011 and the header "Bruttogewinn" over "2011").
		return 2011;
	}

	/**
	 * This method initializes WithholdingFreeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingFreeField() {
		// Shown beside the "abzüglich verrechnungssteuerfreie Gewinne" label; the user cannot edit
		// it, it only displays model value W1_OHNEVSTTOTAL02.
		if (withholdingFreeField == null) {
			withholdingFreeField = new IFIntegerField();
			withholdingFreeField.setName("AbzugVerrechnungsfrei02");
			withholdingFreeField.setEditable(false);
			withholdingFreeField.setColumns(10);
			withholdingFreeField.setModelId("W1_OHNEVSTTOTAL02");
			withholdingFreeField.setUpdateMode(3);
		}
		return withholdingFreeField;
	}

	/**
	 * This method initializes InfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton2");
			// Placed in the last row, directly right of the "Verrechnungssteuer" label.
			infoButton.setInfoText("Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
		}
		return infoButton;
	}

	/**
	 * This method initializes taxedGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxedGainsLabel() {
		if (taxedGainsLabel == null) {
			taxedGainsLabel = new JLabel();
			taxedGainsLabel.setName("JButton1");
			taxedGainsLabel.setText("Verrechnungssteuerbelastete Gewinne");
		}
		return taxedGainsLabel;
	}

	/**
	 * This method initializes totalGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalGainsLabel() {
		if (totalGainsLabel == null) {
			totalGainsLabel = new JLabel();
			totalGainsLabel.setName("JLabel2");
			totalGainsLabel.setText("Total Bruttogewinn");
		}
		return totalGainsLabel;
	}

	/**
	 * This method initializes taxFreeGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxFreeGainsLabel() {
		if (taxFreeGainsLabel == null) {
			taxFreeGainsLabel = new JLabel();
			taxFreeGainsLabel.setName("JLabel4");
			taxFreeGainsLabel.setText("abzüglich verrechnungssteuerfreie Gewinne");
		}
		return taxFreeGainsLabel;
	}

	/**
	 * This method initializes withholdingTaxLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWithholdingTaxLabel() {
		if (withholdingTaxLabel == null) {
			withholdingTaxLabel = new JLabel();
			withholdingTaxLabel.setName("JLabel5");
			withholdingTaxLabel.setText("Verrechnungssteuer");
		}
		return withholdingTaxLabel;
	}

	/**
	 * This method initializes formPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new JPanel();
			formPanel.setName("JPanel1");
			// Row 0 holds the table across six grid columns; rows 1 to 4 each pair a label at
			// column 0 with a read-only field at column 4; the info button sits at column 1 of row
			// 4.
			formPanel.setLayout(new GridBagLayout());
			
			// row 1
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.gridwidth = 6;
			c1.fill = GridBagConstraints.BOTH;
			c1.anchor = GridBagConstraints.WEST;
			// Only the table has weighty, so any extra height goes to the table and the total rows
			// keep their preferred height.
			c1.weighty=1.0;
			c1.insets = new Insets(0, 0, 0, 0);
			
			// row2
			GridBagConstraints c2x2 = new GridBagConstraints();
			c2x2.gridx = 0;
			c2x2.gridy = 1;
			c2x2.gridwidth = 2;
			c2x2.fill = GridBagConstraints.HORIZONTAL;
			c2x2.anchor = GridBagConstraints.WEST;
			c2x2.insets = new Insets(4, 0, 0, 4);

			GridBagConstraints c2x3 = new GridBagConstraints();
			c2x3.gridx = 4;
			c2x3.gridy = 1;
			c2x3.anchor = GridBagConstraints.EAST;
			// The weightx of 1 lets this cell take the spare width, and the EAST anchor pushes the
			// field to its right edge, 18 pixels in; rows 2 to 4 repeat this.
			c2x3.weightx=1.0;
			c2x3.insets = new Insets(4, 0, 0, 18);
			
			
			// row3
			GridBagConstraints c3x2 = new GridBagConstraints();
			c3x2.gridx = 0;
			c3x2.gridy = 2;
			c3x2.gridwidth = 2;
			c3x2.fill = GridBagConstraints.HORIZONTAL;
			c3x2.anchor = GridBagConstraints.EAST;
			c3x2.insets = new Insets(2, 0, 0, 4);

			GridBagConstraints c3x3 = new GridBagConstraints();
			c3x3.gridx = 4;
			c3x3.gridy = 2;
			c3x3.anchor = GridBagConstraints.EAST;
			c3x3.weightx=1.0;
			c3x3.insets = new Insets(2, 0, 0, 18);
			
			// row4
			GridBagConstraints c4x2 = new GridBagConstraints();
			c4x2.gridx = 0;
			c4x2.gridy = 3;
			c4x2.gridwidth = 2;
			c4x2.fill = GridBagConstraints.HORIZONTAL;
			c4x2.anchor = GridBagConstraints.WEST;
			c4x2.insets = new Insets(2, 0, 0, 4);

			GridBagConstraints c4x3 = new GridBagConstraints();
			c4x3.gridx = 4;
			c4x3.gridy = 3;
			c4x3.anchor = GridBagConstraints.EAST;
			c4x3.weightx=1.0;
			c4x3.insets = new Insets(2, 0, 0, 18);
			
			// row5
			GridBagConstraints c5x1 = new GridBagConstraints();
			c5x1.gridx = 0;
			c5x1.gridy = 4;
			c5x1.anchor = GridBagConstraints.WEST;
			// Unlike the labels in rows 1 to 3, this one spans a single column, which leaves
			// column 1 free for the info button.
			c5x1.insets = new Insets(2, 0, 0, 4);

			GridBagConstraints c5x3 = new GridBagConstraints();
			c5x3.gridx = 4;
			c5x3.gridy = 4;
			c5x3.anchor = GridBagConstraints.EAST;
			c5x3.weightx=1.0;
			c5x3.insets = new Insets(2, 0, 0, 18);
			
			GridBagConstraints c5x4 = new GridBagConstraints();
			c5x4.gridx = 1;
			c5x4.gridy = 4;
			c5x4.anchor = GridBagConstraints.WEST;
			c5x4.insets = new Insets(2, 2, 0, 2);
			
			formPanel.add(getLotterieTable(), c1);
			formPanel.add(getTotalGainsLabel(), c2x2);
			formPanel.add(getTaxFreeGainsLabel(), c3x2);
			formPanel.add(getTaxedGainsLabel(), c4x2);
			formPanel.add(getWithholdingTaxLabel(), c5x1);
			
			formPanel.add(getTotalGainsField(), c2x3);
			formPanel.add(getWithholdingFreeField(), c3x3);
			formPanel.add(getTaxableGainsField(), c4x3);
			formPanel.add(getWithholdingTaxField(), c5x3);

			formPanel.add(getInfoButton(), c5x4);
		}
		return formPanel;
	}

	/**
	 * This method initializes lotterieTable	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getLotterieTable() {
		if (lotterieTable == null) {
			lotterieTable = new ColumnTable();
			lotterieTable.setName("LotterieTable");
			// Shows five rows and never shrinks below three; the model id is the same element that
			// addTableColumns listens to and createTableView wraps.
			lotterieTable.setVisibleRowCount(5);
			lotterieTable.setTableTitle("Lotterie-, Sporttoto- und Lottogewinne");
			lotterieTable.setModelId("W1_LottoTable");
			lotterieTable.setUpdateMode(3);
			lotterieTable.setMinimumRowCount(3);
		}
		return lotterieTable;
	}

	   /**
	    * Wraps the W1_LottoTable element of the given model in a new BaseTableModel; printView
	    * only selects the two flags passed on, true/false for print and false/true otherwise. The
	    * element must be an IFTableModel, or the cast throws ClassCastException.
	    */
	   public static BaseTableModel createTableView(boolean printView, ModelContext model, boolean atr, boolean fae) {
	    	BaseTableModel tableView = null;
		    if (printView) {   	
		    	tableView = new BaseTableModel((IFTableModel) model.getValue("W1_LottoTable"), true, false);
		    }
			else {
				tableView = new BaseTableModel((IFTableModel) model.getValue("W1_LottoTable"), false, true);
			}
		    return tableView;
	      }	

	/**
	 * This method initializes totalGainsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalGainsField() {
		if (totalGainsField == null) {
			// Read-only display of model value W1_TOTLOTTERIEBRUT02, in the first totals row under
			// the table.
			totalGainsField = new IFIntegerField();
			totalGainsField.setName("TotalBruttogewinn02");
			totalGainsField.setEditable(false);
			totalGainsField.setColumns(10);
			totalGainsField.setModelId("W1_TOTLOTTERIEBRUT02");
			totalGainsField.setUpdateMode(3);
		}
		return totalGainsField;
	}

	/**
	 * This method initializes taxableGainsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableGainsField() {
		if (taxableGainsField == null) {
			// Read-only display of W1_VERRECHBELASTEND02, in the third totals row.
			taxableGainsField = new IFIntegerField();
			taxableGainsField.setName("Verrechnungsbelastend02");
			taxableGainsField.setEditable(false);
			taxableGainsField.setColumns(10);
			taxableGainsField.setModelId("W1_VERRECHBELASTEND02");
			taxableGainsField.setUpdateMode(3);
		}
		return taxableGainsField;
	}

	/**
	 * This method initializes withholdingTaxField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingTaxField() {
		if (withholdingTaxField == null) {
			// Read-only display of W1_VERRECHSTEUER02, in the last totals row next to the info
			// button.
			withholdingTaxField = new IFIntegerField();
			withholdingTaxField.setName("Verrechnungssteuer02");
			withholdingTaxField.setEditable(false);
			withholdingTaxField.setColumns(10);
			withholdingTaxField.setModelId("W1_VERRECHSTEUER02");
			withholdingTaxField.setUpdateMode(3);
		}
		return withholdingTaxField;
	}

	/**
	 * Sets titles, help and size and adds the panel; the table columns are added later in
	 * afterModelSet().
	 */
	private void initialize()
	{
		// Frame
		setFormTitle("Formular 2 Wertschriften- und Guthabenverzeichnis");
		// Attaches the main help entry to this dialog.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setName("Lotterie");
		setSize(624, 272);										
		add(getFormPanel(), BorderLayout.CENTER);
		// Pane
		setTitle("Lotterie-, Sporttoto- und Lottogewinne");
	}

	@Override
	public void afterModelSet()
	{
		// Marital data is loaded before the columns and listener are set up; addTableColumns then
		// reads getModel() to find the table model.
		DialogUtilities.loadMaritalData(getModel());
		addTableColumns();
	}
  /**
   * Every event kind, whether insert, update, delete or full table change, only sets the modified
   * flag; none of them looks at the event.
   */
  public void rowsInserted(IFTableModelEvent e) {
	setModified(true);
  }    
  public void rowsUpdated(IFTableModelEvent e) {
	setModified(true);
  }
    
  
  public void tableChanged(IFTableModelEvent e) {
	setModified(true);
  }
  
  
  public void rowsDeleted(IFTableModelEvent t)
  {
	setModified(true);
  }

}
