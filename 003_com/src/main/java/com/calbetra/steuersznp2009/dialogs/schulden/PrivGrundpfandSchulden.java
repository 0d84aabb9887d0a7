/*
 * Builds the Swing form for private mortgage debts: a table over the model list F31_PRIVGRUND,
 * read-only totals under it, and a detail area for the selected row. The constructor lays out the
 * components, but onModelChanged must run before use, because it installs the table model, its
 * columns, the totalizers and the listeners. Selection and model events load the row's values,
 * plus the matching property's name and dates from getModel3(), into the detail fields through
 * refreshSelectedDetails. Edits to the construction-interest input and the yes/no radio panel are
 * written back into that row. The fields selectedRow and suppressDepth are shared by these
 * handlers.
 */
package com.calbetra.steuersznp2009.dialogs.schulden;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PrivGrundpfandSchulden
    extends FormMainPanel
    implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener
{
	/**
	 * Row to highlight in the table model. It stays -1 until setPropertyNumber stores its argument
	 * plus one, and onModelChanged reads it only when it builds the model.
	 */
	private int propertyNumber = -1;

	/**
	 * Nesting counter; while above zero, rowsInserted and onCellUpdated skip their work.
	 * onInputValueChanged raises it around its own row insert, and a counter rather than a flag
	 * keeps nested raises balanced.
	 */
	private int suppressDepth = 0;

	private JPanel contentPane = null;

	private IFInfoButton topInfoButton = null;

	private JScrollPane tableScroller = null;

	private TableEditorPanel2 editorButtons = null;

	private IFTable schuldTable = null;

	private IFPanel propertyPanel = null;

	private IFIntegerField mortgageInterestField = null;

	private JTextArea constructionNoteArea = null;

	private IFInfoButton constructionInfoButton = null;

	private JPanel totalsPanel = null;

	private JLabel totalDebtLabel = null;

	private JLabel totalInterestLabel = null;

	private JLabel constructionInterestLabel = null;

	private IFIntegerField totalDebtField = null;

	private IFIntegerField totalInterestField = null;

	private IFIntegerField constructionInterestField = null;

	private JLabel propertyLabel = null;

	private IFTextField propertyNameField = null;

	private JLabel mortgageInterestLabel = null;

	private JPanel propertyRowPanel = null;

	private JPanel datesPanel = null;

	private JLabel constructionLabel = null;

	private IFIntegerField constructionInterestInput = null;

	private JLabel occupancyDateLabel = null;

	private JLabel completionDateLabel = null;

	private IFDateField occupancyDateField = null;

	private IFDateField completionDateField = null;

	private JPanel baukreditPanel = null;

	private JTextArea baukreditQuestionArea = null;

	private IFRadioPanel deductRadioPanel = null;

	private IFRadioButton noRadioButton = null;

	private IFRadioButton yesRadioButton = null;

	/**
	 * Index of the row whose details are shown and edited, or -1 when none. It is set by
	 * selectionChanged and also by onCellUpdated, and every write-back from the detail inputs
	 * targets it.
	 */
	private int selectedRow = -1;

	/**
	 * This is the default constructor
	 */
	public PrivGrundpfandSchulden()
	{
		super();
		// Only the components and their static layout are built here; the table gets its model and
		// columns later, in onModelChanged.
		initLayout();
	}

	/**
	 * Static factory that wraps the same F31_PRIVGRUND element as the dialog table. The two
	 * boolean flags given to BaseTableModel are swapped depending on baukredit, and in both cases
	 * the column F31_GBKatNr is deactivated.
	 */
	public static BaseTableModel createSchuldModel( boolean baukredit, ModelContext modell, boolean dialog, boolean dienstlich)
	{
		BaseTableModel rval;
		if ( baukredit) {
			rval = new BaseTableModel( (IFTableModel) modell.findElement( "F31_PRIVGRUND"), true, false);
		} else {
			rval = new BaseTableModel( (IFTableModel) modell.findElement( "F31_PRIVGRUND"), false, true);
		}
		rval.deactivateColumn( rval.getColumnIndex( "F31_GBKatNr"));
        return rval;
    }

    /**
	 * This method initializes editorButtons
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel2
	 */
	private TableEditorPanel2 getEditorButtons()
	{
		// Like the other getXxx component methods, this builds the component on first call and
		// returns the same instance afterwards, so layout code can call it repeatedly.
		if (this.editorButtons == null)
		{
			this.editorButtons = new TableEditorPanel2();

			this.editorButtons.setName("IFTableEditorButtons1");
		}
		return this.editorButtons;
	}

	private IFInfoButton getTopInfoButton()
	{
		if (this.topInfoButton == null)
		{
			this.topInfoButton = new IFInfoButton();

			this.topInfoButton.setName("Info");
			this.topInfoButton.setText("");
			this.topInfoButton.setActionCommand("INFO");
			this.topInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			// Help text shown by the info button at the top left; it tells the user to give the
			// property number at the start of each row, which is the combo column added in
			// onModelChanged.
			this.topInfoButton.setInfoText("Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu k\u00f6nnen. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte sp\u00e4ter nach.\n Die Hypotheken auf eine Liegenschaft k\u00f6nnen auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gem\u00e4ss dem Liegenschaftenverzeichnis an.\n");
		}

		return this.topInfoButton;
	}

	private JPanel getContentPane()
	{
		if (this.contentPane == null)
		{
			// Grid layout with columns 1 to 3: row 0 holds the info button (west) and the editor
			// buttons (east), row 1 the table, row 2 the totals, and row 3 the property detail
			// panel.
			java.awt.GridBagConstraints gridBagConstraints1a = new GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

			this.contentPane = new JPanel();

			this.contentPane.setName("JWizardDialogContentPane");
			this.contentPane.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1;
			// The table row is the only cell with vertical weight, so it takes all extra height
			// when the panel grows.
			gridBagConstraints21.weighty = 1;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 12, 0);

			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 8, 12);

			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 8, 0);

			gridBagConstraints1a.gridx = 1;
			gridBagConstraints1a.gridy = 3;
			gridBagConstraints1a.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1a.gridwidth = 3;
			gridBagConstraints1a.insets = new java.awt.Insets(0, 0, 0, 0);

			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 12, 18);
			// The totals panel is kept at its preferred width and pushed to the right edge, under
			// the table's numeric columns.
			gridBagConstraints7.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;

			this.contentPane.add(this.getTopInfoButton(), gridBagConstraints3);

			this.contentPane.add(this.getTableScroller(), gridBagConstraints21);

			this.contentPane.add(this.getEditorButtons(), gridBagConstraints4);

			this.contentPane.add(this.getPropertyPanel(), gridBagConstraints1a);

			this.contentPane.add(this.getTotalsPanel(), gridBagConstraints7);
		}

		return this.contentPane;
	}

	/**
	 * This method initializes schuldTable
	 * 
	 * @return com.calbetra.swing.table.IFTable   
	 */
	private IFTable getSchuldTable()
	{
		if (this.schuldTable == null)
		{
			this.schuldTable = new IFTable();

			this.schuldTable.setName("SchuldTable");
			this.schuldTable.setBounds(0, 0, 670, 295);
			// Ties the table to the model element id that onModelChanged later looks up with
			// findElement.
			this.schuldTable.setModelId("F31_PRIVGRUND");
		}

		return this.schuldTable;
	}

	/**
	 * This method initializes tableScroller   
	 * 	
	 * @return javax.swing.JScrollPane  
	 */
	private JScrollPane getTableScroller()
	{
		if (this.tableScroller == null)
		{
			this.tableScroller = new JScrollPane();

			this.tableScroller.setName("TableScroller");
			this.tableScroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

			// The field was already assigned above, so this self-call returns the new scroller
			// instead of recursing.
			this.getTableScroller().setViewportView(this.getSchuldTable());
		}

		return this.tableScroller;
	}

	private void initLayout()
	{
		this.setName("ArbeitsUnterbruch");

		this.setSize(658, 594);

		this.setHeading("Private Grundpfandschulden");

		this.add(this.getContentPane(), BorderLayout.CENTER);

		// The header panel is built from the table's column model and is placed as the scroller's
		// column header further down, after the content pane exists.
		com.calbetra.swing.table.TableHeaderPanel header = new com.calbetra.swing.table.TableHeaderPanel(this.getSchuldTable()
			.getColumnModel(), this.getSchuldTable());
		this.setHelpTopic("schuldverzeichnis");

		this.setOptional(false);

		this.getTableScroller().setColumnHeaderView(header);

		// Binds the add/remove buttons to this table; rows they insert reach rowsInserted, which
		// sets the deduction flag.
		this.getEditorButtons().bindTab(this.getSchuldTable());

		// All four detail inputs report to onInputValueChanged, but only the radio panel and the
		// construction-interest input are acted on there; events from the two date fields fall
		// through.
		getOccupancyDateField().addInputValueListener( this);
		getCompletionDateField().addInputValueListener( this);
		getDeductRadioPanel().addInputValueListener( this);
		getConstructionInterestInput().addInputValueListener( this);
	}

	/**
	 * Installs a fresh HypoTableModel on each call and then adds the columns, totalizers and
	 * listeners to the table. Each call therefore also registers this panel as a listener again.
	 */
	public void onModelChanged()
	{
		HypoTableModel tm =
			new HypoTableModel( (IFTableModel) getModel().findElement( "F31_PRIVGRUND"));
		// propertyNumber must be set through setPropertyNumber before this call to highlight a
		// row; a later change has no effect until the next call.
		tm.setHighlightRow( propertyNumber);
		getSchuldTable().setModel2( tm);

		DialogUtilities.loadSpouseData( getModel3());

		ComboColumn nr =
			new ComboColumn( "Lieg.-\nNr.", "F31_PRIVGRUNDLIEGNR",
				45);
		// The combo offers the property numbers "1" to n, where n is the size of the F52_Index
		// list. For example, 3 entries give "1", "2", "3", and an empty list gives no choices.
		int lienCount = ((IFList) getModel().findElement( "F52_Index")).size();
		for ( int idx = 1; idx <= lienCount; idx += 1)
		{
			nr.addEntry( String.valueOf( idx));
		}
		getSchuldTable().addColumn( nr);
		getSchuldTable().addColumn(
			new TextAreaColumn( "Name, Vorname und Adresse des Gl\u00e4ubigers", "F31_PRIVGRUNDNAME", 40));
		// Debt and interest are added as mandatory columns, while the property number and creditor
		// name are optional.
		getSchuldTable().addMandatoryColumn(
			new IntegerColumn( "Schulden\nam\n31.12.2009", "F31_PRIVGRUNDSCHULD02", 8));
		getSchuldTable().addMandatoryColumn(
			new IntegerColumn( "Schuld-\nzinsen\n2009", "F31_PRIVGRUNDZINS02", 8));
		(new TableColumnTotalizer( "F31_PRIVGRUNDSCHULD02", getTotalDebtField())).attachTo(getSchuldTable().getModel());
		(new TableColumnTotalizer( "F31_PRIVGRUNDZINS02", getTotalInterestField())).attachTo(getSchuldTable().getModel());
		(new TableColumnTotalizer( "F31_BaukreditZinsen02", getConstructionInterestField()){
			// Overrides the sum for F31_BaukreditZinsen02 so that only rows with a true flag in
			// F31_BaukreditZinsJetztGeltendMachen count. Values come from the totalizer's own
			// columnIndex, and the result is written to its total field.
			public void computeTotal(IFTableModel tm)
			{
				IFList check = tm.getColumn( tm.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen"));
				IFList values = tm.getColumn( columnIndex);
				// The sum starts as null and stays null when no row is flagged, so the field is
				// then set to null rather than given a number.
				Number total = null;
				for ( int idx = 0; idx < values.size(); idx += 1)
				{
					Boolean flag = (Boolean)check.getValue( idx);
					// A null flag counts as not flagged. For flags true, false and null, only the
					// first row's interest is passed to NumberMath.add.
					if ( flag != null && flag.booleanValue()) {
						total = NumberMath.add( total, values.getValue( idx));
					}
				}
				this.total.setValue( total);
			}
			
			// Changing only the flag in a row does not touch the interest column, so the base
			// totalizer would not react to it; this case recomputes the filtered sum itself.
			public void rowsUpdated(IFTableModelEvent tme)
			{
				if ( tme.getColumn() == ((IFTableModel)tme.getSource()).getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen")) {
					computeTotal( (IFTableModel)tme.getSource());
					return;
				}
				super.rowsUpdated( tme);
			}
		}).attachTo(getSchuldTable().getModel());

		// Registered both as listener and as controller, so the panel sees selection changes and
		// is asked through isSelectionAllowed before them.
		getSchuldTable().getSelectionModel().addSelectionListener( this);
		getSchuldTable().getSelectionModel().addSelectionController( this);
		getSchuldTable().getModel().addModelListener( this);
		// The detail inputs stay locked until selectionChanged reports a row.
		setInputsEnabled( false);
	}

	/**
	 * Called from afterSave. The cast throws ClassCastException if the table's current model is
	 * not a BaseTableModel.
	 */
	public void flushTable()
	{
		((BaseTableModel) getSchuldTable().getModel()).initColumns();
	}

	/**
	 * This method initializes propertyPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getPropertyPanel()
	{
		if (this.propertyPanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();

			// These two labels are created here and not in their own panels: getPropertyRowPanel
			// adds propertyLabel and getDatesPanel adds mortgageInterestLabel, so both panels must
			// first be built through this method, or they would add a null component.
			this.mortgageInterestLabel = new javax.swing.JLabel();
			this.propertyLabel = new javax.swing.JLabel();

			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();

			this.propertyPanel = new IFPanel();
			this.propertyPanel.setLayout(new java.awt.GridBagLayout());
			this.propertyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				"Neu- Um- An- oder Aufbauten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			this.propertyLabel.setText("Liegenschaft:");

			this.mortgageInterestLabel.setText("Total Schuldzinsen dieser Hypothek");

			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints3.weightx = 1.0;

			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 12, 14);

			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;

			// Stacks three rows in the titled panel: the property line with the explanatory note,
			// the interest and date fields aligned to the right, and the yes/no deduction
			// question.
			this.propertyPanel.add(this.getPropertyRowPanel(), gridBagConstraints3);

			this.propertyPanel.add(this.getDatesPanel(), gridBagConstraints4);

			this.propertyPanel.add(this.getBaukreditPanel(), gridBagConstraints6);
		}

		return this.propertyPanel;
	}

	/**
	 * This method initializes mortgageInterestField 	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMortgageInterestField()
	{
		if (this.mortgageInterestField == null)
		{
			this.mortgageInterestField = new IFIntegerField();

			// Read-only; refreshSelectedDetails copies the selected row's F31_PRIVGRUNDZINS02 into
			// it, so it mirrors the table and is never written back.
			this.mortgageInterestField.setUpdateMode(0);
			this.mortgageInterestField.setColumns(8);
			this.mortgageInterestField.setEditable(false);
		}

		return this.mortgageInterestField;
	}

	/**
	 * This method initializes constructionNoteArea 
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getConstructionNoteArea()
	{
		if (this.constructionNoteArea == null)
		{
			this.constructionNoteArea = new JTextArea();

			// A disabled, transparent, word-wrapping text area serves as a multi-line label; the
			// black disabled-text colour keeps it from being greyed out.
			this.constructionNoteArea.setEditable(false);
			this.constructionNoteArea.setOpaque(false);
			this.constructionNoteArea.setLineWrap(true);
			this.constructionNoteArea.setVisible(true);
			this.constructionNoteArea.setWrapStyleWord(true);
			this.constructionNoteArea.setEnabled(false);
			this.constructionNoteArea.setDisabledTextColor(Color.black);
			this.constructionNoteArea
				.setText("Schuldzinsen f\u00fcr Baukredite, Darlehen und Hypothekarerh\u00f6hungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
		}

		return this.constructionNoteArea;
	}

	/**
	 * This method initializes constructionInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getConstructionInfoButton()
	{
		if (this.constructionInfoButton == null)
		{
			this.constructionInfoButton = new IFInfoButton();

			this.constructionInfoButton.setName("Info");
			this.constructionInfoButton.setText("");
			this.constructionInfoButton.setActionCommand("INFO");
			this.constructionInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			this.constructionInfoButton
				.setInfoText("K\u00f6nnen die Baukreditzinsen nicht genau ermittelt werden, sind diese zu sch\u00e4tzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150'000 erh\u00f6ht, um den Dachstock auszubauen. W\u00e4hrend der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
		}

		return this.constructionInfoButton;
	}

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel()
	{
		if (this.totalsPanel == null)
		{
			// The three labels are created here because they exist only in this panel and are
			// placed in its first column.
			this.totalInterestLabel = new JLabel();
			this.constructionInterestLabel = new JLabel();
			this.totalDebtLabel = new JLabel();

			java.awt.GridBagConstraints gridBagConstraints2c = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints2b = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints2a = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

			this.totalsPanel = new JPanel();
			this.totalsPanel.setLayout(new java.awt.GridBagLayout());
			this.totalDebtLabel.setText("Total Schulden");

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;

			gridBagConstraints2a.gridx = 0;
			gridBagConstraints2a.gridy = 1;
			gridBagConstraints2a.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints2a.insets = new java.awt.Insets(0, 0, 2, 4);

			this.totalInterestLabel.setText("Total Schuldzinsen");

			gridBagConstraints2b.gridx = 0;
			gridBagConstraints2b.gridy = 2;
			gridBagConstraints2b.insets = new java.awt.Insets(0, 0, 0, 4);

			this.constructionInterestLabel.setText("... darin enthaltene Baukreditzinsen");

			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 2);

			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints2c.gridx = 4;
			gridBagConstraints2c.gridy = 2;
			gridBagConstraints2c.fill = java.awt.GridBagConstraints.HORIZONTAL;

			this.totalsPanel.add(this.totalDebtLabel, gridBagConstraints);

			this.totalsPanel.add(this.totalInterestLabel, gridBagConstraints2a);

			this.totalsPanel.add(this.constructionInterestLabel, gridBagConstraints2b);

			// All three sum fields are read-only and filled by the totalizers attached in
			// onModelChanged.
			this.totalsPanel.add(this.getTotalDebtField(), gridBagConstraints2);

			this.totalsPanel.add(this.getTotalInterestField(), gridBagConstraints1);

			this.totalsPanel.add(this.getConstructionInterestField(), gridBagConstraints2c);
		}

		return this.totalsPanel;
	}

	/**
	 * This method initializes totalDebtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDebtField()
	{
		if (this.totalDebtField == null)
		{
			this.totalDebtField = new IFIntegerField();

			this.totalDebtField.setColumns(8);
			this.totalDebtField.setEditable(false);
		}

		return this.totalDebtField;
	}

	/**
	 * This method initializes totalInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalInterestField()
	{
		if (this.totalInterestField == null)
		{
			this.totalInterestField = new IFIntegerField();

			this.totalInterestField.setColumns(8);
			this.totalInterestField.setEditable(false);
		}

		return this.totalInterestField;
	}

	/**
	 * This method initializes constructionInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getConstructionInterestField()
	{
		if (this.constructionInterestField == null)
		{
			this.constructionInterestField = new IFIntegerField();

			this.constructionInterestField.setEditable(false);
		}

		return this.constructionInterestField;
	}

	/**
	 * A negative row index means no selection. In that case only the inputs are locked, and the
	 * detail fields keep the values of the last selected row.
	 */
	public void selectionChanged(IFTableSelectionEvent event)
	{
		selectedRow = event.getRowIndex();
		setInputsEnabled( selectedRow >= 0);
		if ( selectedRow >= 0) {
			refreshSelectedDetails();
		}
	}

	/**
	 * This method initializes propertyNameField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPropertyNameField()
	{
		if (this.propertyNameField == null)
		{
			this.propertyNameField = new IFTextField();

			this.propertyNameField.setEditable(false);
		}

		return this.propertyNameField;
	}

	/**
	 * This method initializes propertyRowPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPropertyRowPanel()
	{
		if (this.propertyRowPanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints1d = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

			this.propertyRowPanel = new JPanel();
			this.propertyRowPanel.setLayout(new java.awt.GridBagLayout());
			gridBagConstraints1d.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1d.gridy = 0;
			gridBagConstraints1d.gridx = 0;
			gridBagConstraints1d.insets = new java.awt.Insets(0, 0, 0, 4);

			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridwidth = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints8.weightx = 1.0;

			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 4);

			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;

			// The property name field is read-only and filled by refreshSelectedDetails as "number
			// - Gemeinde, Bezeichnung".
			this.propertyRowPanel.add(this.propertyLabel, gridBagConstraints1d);
			this.propertyRowPanel.add(this.getPropertyNameField(), gridBagConstraints8);
			this.propertyRowPanel.add(this.getConstructionNoteArea(), gridBagConstraints7);
			this.propertyRowPanel.add(this.getConstructionInfoButton(), gridBagConstraints1);
		}

		return this.propertyRowPanel;
	}

	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesPanel()
	{
		if (this.datesPanel == null)
		{
			// The two date labels and constructionLabel are created here. mortgageInterestLabel
			// must already exist from getPropertyPanel.
			this.completionDateLabel = new JLabel();
			this.occupancyDateLabel = new JLabel();

			java.awt.GridBagConstraints gridBagConstraintsG = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraintsF = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints4b = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints4a = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints1a = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();

			this.constructionLabel = new JLabel();

			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

			this.datesPanel = new JPanel();
			this.datesPanel.setLayout(new java.awt.GridBagLayout());
			gridBagConstraintsF.gridx = 0;
			gridBagConstraintsF.gridy = 0;
			gridBagConstraintsF.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraintsF.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraintsF.gridwidth = 2;
			gridBagConstraintsG.gridx = 4;
			gridBagConstraintsG.gridy = 0;
			gridBagConstraintsG.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraintsG.insets = new java.awt.Insets(0, 0, 2, 0);

			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints6.gridwidth = 2;
			this.constructionLabel.setText("... davon Baukreditzinsen");

			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 0);

			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
			this.occupancyDateLabel.setText("Datum Haus-/Wohnungsbezug");

			gridBagConstraints1a.gridx = 0;
			gridBagConstraints1a.gridy = 3;
			gridBagConstraints1a.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1a.insets = new java.awt.Insets(0, 0, 0, 4);
			this.completionDateLabel.setText("Datum Fertigstellung");

			gridBagConstraints4a.gridx = 1;
			gridBagConstraints4a.gridy = 2;
			gridBagConstraints4a.weightx = 1.0;
			gridBagConstraints4a.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4a.insets = new java.awt.Insets(0, 0, 2, 4);

			gridBagConstraints4b.gridx = 1;
			gridBagConstraints4b.gridy = 3;
			gridBagConstraints4b.weightx = 1.0;
			gridBagConstraints4b.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4b.insets = new java.awt.Insets(0, 0, 0, 4);

			// Rows 0 to 3 hold the hypothec's total interest, the editable construction-interest
			// share, the occupancy date and the completion date.
			this.datesPanel.add(this.mortgageInterestLabel, gridBagConstraintsF);

			this.datesPanel.add(this.getMortgageInterestField(), gridBagConstraintsG);

			this.datesPanel.add(this.getConstructionInterestInput(), gridBagConstraints4);

			this.datesPanel.add(this.constructionLabel, gridBagConstraints6);

			this.datesPanel.add(this.occupancyDateLabel, gridBagConstraints1);

			this.datesPanel.add(this.completionDateLabel, gridBagConstraints1a);

			this.datesPanel.add(this.getOccupancyDateField(), gridBagConstraints4a);

			this.datesPanel.add(this.getCompletionDateField(), gridBagConstraints4b);
		}

		return this.datesPanel;
	}

	/**
	 * The only editable number in the detail area. Its value is written to the selected row's
	 * F31_BaukreditZinsen02 by onInputValueChanged and by isSelectionAllowed, and setInputsEnabled
	 * toggles its editability.
	 */
	private IFIntegerField getConstructionInterestInput()
	{
		if ( constructionInterestInput == null) {
			constructionInterestInput = new IFIntegerField();
			constructionInterestInput.setColumns( 8);
		}
		return constructionInterestInput;
	}

	/**
	 * This method initializes occupancyDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private com.calbetra.swing.IFDateField getOccupancyDateField()
	{
		if (this.occupancyDateField == null)
		{
			this.occupancyDateField = new com.calbetra.swing.IFDateField();

			this.occupancyDateField.setColumns(8);
			// Display only: the date comes from the property data in getModel3(), and
			// setInputsEnabled never re-enables this field.
			this.occupancyDateField.setEnabled(false);
		}

		return this.occupancyDateField;
	}

	/**
	 * This method initializes completionDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private com.calbetra.swing.IFDateField getCompletionDateField()
	{
		if (this.completionDateField == null)
		{
			this.completionDateField = new com.calbetra.swing.IFDateField();

			this.completionDateField.setColumns(8);
			this.completionDateField.setEnabled(false);
		}

		return this.completionDateField;
	}

	/**
	 * This method initializes baukreditPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBaukreditPanel()
	{
		if (this.baukreditPanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();

			this.baukreditPanel = new JPanel();
			this.baukreditPanel.setLayout(new java.awt.GridBagLayout());

			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			// The question text takes all extra width, and the radio panel keeps its preferred
			// size on the right.
			this.baukreditPanel.add(this.getBaukreditQuestionArea(), gridBagConstraints5);
			this.baukreditPanel.add(this.getDeductRadioPanel(), gridBagConstraints6);
		}

		return this.baukreditPanel;
	}

	/**
	 * This method initializes baukreditQuestionArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getBaukreditQuestionArea()
	{
		if (this.baukreditQuestionArea == null)
		{
			this.baukreditQuestionArea = new JTextArea();

			this.baukreditQuestionArea.setWrapStyleWord(true);
			this.baukreditQuestionArea.setLineWrap(true);
			this.baukreditQuestionArea.setOpaque(false);
			this.baukreditQuestionArea.setEditable(false);
			this.baukreditQuestionArea.setEnabled(false);
			this.baukreditQuestionArea.setDisabledTextColor(Color.black);
			this.baukreditQuestionArea
				.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererkl\u00e4rung geltend machen (anstelle bei einem sp\u00e4teren Verkauf bei der Grundst\u00fcckgewinnsteuer)?");
		}

		return this.baukreditQuestionArea;
	}

	/**
	 * This method initializes deductRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getDeductRadioPanel()
	{
		if (this.deductRadioPanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();

			this.deductRadioPanel = new IFRadioPanel();
			this.deductRadioPanel.setLayout(new java.awt.GridBagLayout());
			// the row's flag is a Boolean, true for the second button (Ja), as in 2008's dialog
			this.deductRadioPanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);

			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			// Index 0 is the "Nein" button added below, which is the default before any row is
			// loaded.
			deductRadioPanel.setSelectedIndex( 0);

			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			// Order matters: "Nein" is button 0 and "Ja" button 1, so the panel's Boolean value
			// follows the button order.
			this.deductRadioPanel.add(this.getNoRadioButton(), gridBagConstraints7);
			this.deductRadioPanel.add(this.getYesRadioButton(), gridBagConstraints8);
		}

		return this.deductRadioPanel;
	}

	/**
	 * This method initializes noRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoRadioButton()
	{
		if (this.noRadioButton == null)
		{
			this.noRadioButton = new IFRadioButton();

			this.noRadioButton.setText("Nein");
		}

		return this.noRadioButton;
	}

	/**
	 * This method initializes yesRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesRadioButton()
	{
		if (this.yesRadioButton == null)
		{
			this.yesRadioButton = new IFRadioButton();

			this.yesRadioButton.setText("Ja");
		}

		return this.yesRadioButton;
	}

	/**
	 * Both detail inputs that write back into the table are switched together, so neither can
	 * change a row while no row is selected.
	 */
	private void setInputsEnabled(boolean b)
	{
		getConstructionInterestInput().setEditable( b);
		getDeductRadioPanel().setEnabled( b);
	}

	/**
	 * Normalises a cell value to a Number. Numbers pass through, any other non-null value is
	 * parsed with Long.valueOf, and a failed parse or null gives null. For example, "3" becomes 3,
	 * while "3a" and null both become null.
	 */
	private Number toNumber(Object val)
	{
		if ( val instanceof Number) {
			return (Number)val;
		}
		if ( val != null) {
			try {
				// Combo cells hold strings such as "3", so this parse is the usual path for the
				// property number.
				return Long.valueOf( val.toString());
			} catch ( Throwable t) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Fills every detail field from the row at selectedRow, which must be a valid row index.
	 * Property fields are looked up in getModel3() under keys built from the row's property
	 * number, and the three number and flag inputs come straight from the row.
	 */
	private void refreshSelectedDetails()
	{
		IFTableModel tm = getSchuldTable().getModel();
		Number lienNum = toNumber( tm.getValue( selectedRow, tm.getColumnIndex( "F31_PRIVGRUNDLIEGNR")));
		if ( lienNum != null) {
			// property keys use the zero-based index, padded to two digits
			String liegNamePrefix = (lienNum.intValue()-1) < 10 ? new StringBuffer( "0").append( lienNum.intValue()-1).toString() : String.valueOf( lienNum.intValue()-1); 
			
			// Example: property number 3 gives prefix "02" and key "F5E102_GEMEINDE", while number
			// 12 gives prefix "11" and key "F5E111_GEMEINDE".
			Object pGemeinde = getModel3().getValue( new StringBuffer( "F5E1").append( liegNamePrefix).append( "_GEMEINDE").toString());
			if ( pGemeinde == null)
				pGemeinde = "";
			Object pBez = getModel3().getValue( new StringBuffer( "F5E1").append( liegNamePrefix).append( "_Bezeichnung").toString());
			if ( pBez == null)
				pBez = "";
			// Missing parts become empty strings. For number 3 with no data this shows "3 - , ".
			StringBuffer liegName = new StringBuffer( lienNum.toString())
				.append( " - ")
				.append( pGemeinde)
				.append( ", ")
				.append( pBez);
			getPropertyNameField().setValue( liegName.toString());
	
			getOccupancyDateField().setValue( 
				getModel3().getValue( 
					new StringBuffer( "F5E1")
						.append( liegNamePrefix)
						.append( "_BezugsDatum").toString()
				)
			);
	
			getCompletionDateField().setValue( 
				getModel3().getValue( 
					new StringBuffer( "F5E1")
						.append( liegNamePrefix)
						.append( "_FertigstellungsDatum").toString()
				)
			);
		} else {
			// Without a parsable property number, the property name and both dates are cleared,
			// but the row's interest and flag are still shown below.
			getPropertyNameField().setValue( null);
			getOccupancyDateField().setValue( null);
			getCompletionDateField().setValue( null);
		}
		// These three values are loaded whether or not the row has a property number.
		getMortgageInterestField().setValue( 
			tm.getValue(
				selectedRow,
				tm.getColumnIndex( "F31_PRIVGRUNDZINS02")));
		getConstructionInterestInput().setValue( 
			tm.getValue(
				selectedRow,
				tm.getColumnIndex( "F31_BaukreditZinsen02")));
		getDeductRadioPanel().setValue( 
			tm.getValue(
				selectedRow,
				tm.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen")));
	}

	public void onInputValueChanged(InputValueEvent ive)
	{
		IFTableModel tm = getSchuldTable().getModel();
		if ( ive.getSource() == getDeductRadioPanel()) {
			// When the selected row is the first index past the data rows, that is getRowCount()
			// minus getWorkingRowCount(), a row is appended before the flag is written. For
			// example, 5 rows with 1 working row means index 4 triggers the insert.
			if ( getSchuldTable().getSelectedRowIndex() == tm.getRowCount() - tm.getWorkingRowCount()) {
				try {
					// Raising suppressDepth keeps rowsInserted from writing its default true flag
					// into the row, which would overwrite the choice written just after. The
					// finally block restores the counter even if the insert throws.
					suppressDepth += 1;
					tm.addRowBefore( tm.getRowCount());
				} finally {
					suppressDepth -= 1;
				}
			}
			// Writing the flag also changes the filtered construction-interest total through the
			// custom totalizer's rowsUpdated.
			tm.setValue( selectedRow, tm.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen"), getDeductRadioPanel().getValue());
		} else
		if ( ive.getSource() == getConstructionInterestInput()) {
			// The interest is written to selectedRow without the append step used for the radio
			// panel.
			tm.setValue( selectedRow, tm.getColumnIndex( "F31_BaukreditZinsen02"), getConstructionInterestInput().getValue());
		}
	}

	/**
	 * Each new row defaults to deducting construction interest now, so its flag is set to true.
	 * The change is skipped while suppressDepth is above zero.
	 */
	public void rowsInserted(IFTableModelEvent evt)
	{
		if ( suppressDepth == 0) {
			IFTableModel tm = getSchuldTable().getModel();
			int nrow = evt.getStart();
			// When the insert start is the last index, the flag goes to the row before it instead.
			// For example, with 6 rows and a start of 5, row 4 is set.
			if ( evt.getStart() == tm.getRowCount()-1) {
				nrow -= 1;
			}
			tm.setValue( nrow, tm.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen"), new Boolean( true));
			// The new row may shift or replace the displayed one, so the details are reloaded for
			// the current selectedRow.
			if (selectedRow >= 0)
				refreshSelectedDetails();
		}
	}

	/**
	 * Does nothing here; detail refresh runs through onCellUpdated instead.
	 */
	public void rowsUpdated(IFTableModelEvent tme)
	{
		/* nothing to do */		
	}

	/** The table's model reports an edited cell here, with its column. */
	public void rowsDeleted(IFTableModelEvent tme)
	{
		// Forwards to onCellUpdated, which acts only on events for the property-number or interest
		// column.
		onCellUpdated(tme);
	}

	/**
	 * A change to the property number or interest column moves selectedRow to the event's first
	 * row and reloads the details, without changing the table's own selection. Events on other
	 * columns, and any event while suppressDepth is above zero, are ignored.
	 */
	public void onCellUpdated(IFTableModelEvent tme)
	{
		if ( suppressDepth == 0) {
			IFTableModel tm = this.getSchuldTable().getModel();
			if ( tme.getColumn() == tm.getColumnIndex( "F31_PRIVGRUNDLIEGNR")||
				 tme.getColumn() == tm.getColumnIndex( "F31_PRIVGRUNDZINS02")) {
				selectedRow = tme.getStart();
				refreshSelectedDetails();
			}
		}
	}

	/**
	 * Does nothing; whole-table changes are handled by onModelChanged building a new model.
	 */
	public void tableChanged(IFTableModelEvent tme)
	{
		/* nothing to do */		
	}

	public void setPropertyNumber(int i)
	{
		// Stored plus one. For example, 0 becomes highlight row 1, and it applies only at the next
		// onModelChanged.
		propertyNumber = i + 1;
	}

	public boolean isSelectionAllowed()
	{
		IFTableModel tm = this.getSchuldTable().getModel();
		// This makes the same write onInputValueChanged does for the interest input, to
		// selectedRow when a row is selected, and always reports true.
		if (selectedRow >= 0) {
			tm.setValue( selectedRow, tm.getColumnIndex( "F31_BaukreditZinsen02"), getConstructionInterestInput().getValue());
		}
		return true;
	}

	public IFComponent findComponent(TooltipSpec mark)
	{
		if ( "F31_BaukreditZinsen02".equals( mark.getTipKey())) {
			// The row to select is taken from the mark's getColumnCount(). The
			// construction-interest input is then marked and returned, because this value has no
			// table column of its own here.
			getSchuldTable().selectRow( mark.getColumnCount());
			getConstructionInterestInput().showAsMarked( mark);
			return getConstructionInterestInput();
		} else {
			return super.findComponent( mark);
		}
	}

	public void afterSave() {
		super.afterSave();
		// The table columns are reinitialised after the base class's save.
		flushTable();
	}
}
