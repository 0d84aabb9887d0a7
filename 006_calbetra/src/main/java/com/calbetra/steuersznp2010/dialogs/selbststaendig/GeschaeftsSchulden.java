/*
 * Builds the F101 dialog for other business debts: a table of creditors with their debt amount and
 * interest, a creditor-balance row below it, and two total fields, each bound to a model id so the
 * shared data model supplies and receives the values. The constructor runs initialize, which lays
 * out the panel and hangs the table header on the scroller. loadData must run after that: it reads
 * the heading text from the model, adds the table columns once, wires the importer and editor
 * buttons, and registers the change listener. Once that listener exists, isChanged answers from
 * it.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.WrappedLabel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Dialog for form F101:
 *          andere geschäftliche Schulden (Passiven)
 */
public class GeschaeftsSchulden extends FormDialog implements ObservedDataContainer 
{
	private static final long serialVersionUID = 8471803405904867948L;
	private JLabel ivjPassivenLabel = null;
	private JPanel ivjSchuldenPanel = null;
	private TableView ivjSchuldTable = null;
	private EditorButtons ivjTableButtons = null;
	private JScrollPane ivjTableScroller = null;
	private JLabel ivjKreditorenLabel = null;
	private IFTextField ivjKreditorenField = null;
	private IFIntegerField ivjTextField_VPersonalvorsorge = null;
	private JLabel ivjTotalLabel = null;
	private IFIntegerField ivjZinsenTotalField = null;
	private IFIntegerField ivjSchuldenTotalField = null;
	private IFLine ivjLine1 = null;
	private IFLine ivjLine2 = null;
	private JTextField ivjSpacerField = null;
	private JLabel ivjBezeichnungLabel = null;
	
	/**
	 * Created on the first loadData and reused on later loads; while it is still null, isChanged
	 * falls back to the superclass.
	 */
	private SEDataChangedListener dataChangedListener;
	/**
	 * Guards the column setup in loadData so that repeated loads do not add the four columns to
	 * the table a second time.
	 */
	private boolean columnsAdded = false;

	/**
	 * Prefix of the model key for the heading text and the id passed to setFormId; it is static,
	 * so every instance of the dialog shares it.
	 */
	private static String formId = "F101";
	
	public GeschaeftsSchulden()
	{
		super();
		initialize();
	}

	/**
	 * Return the PassivenLabel property value.
	 * @return JLabel
	 */
	private JLabel getPassivenLabel()
	{
		if (ivjPassivenLabel == null)
		{
			ivjPassivenLabel = new JLabel();
			ivjPassivenLabel.setName("JLabel");
			ivjPassivenLabel.setText("<html><b><font size=4>PASSIVEN</font></b></html>");
		}
		return ivjPassivenLabel;
	}

	/**
	 * Return the SchuldenPanel property value.
	 * @return JPanel
	 */
	private JPanel getSchuldenPanel() 
	{
		// Lays out a GridBag with rows 0 to 7. Row 0 holds the instance heading across all five
		// columns, row 3 the PASSIVEN heading with the editor buttons on the right, row 4 the
		// table, row 5 the creditor balance, row 6 a rule over the total columns and row 7 the
		// totals; nothing is placed in rows 1 and 2.
		if (ivjSchuldenPanel == null) 
		{
				ivjSchuldenPanel = new JPanel();
				ivjSchuldenPanel.setName("JPanel");
				ivjSchuldenPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraintsTableScroller = new GridBagConstraints();
				constraintsTableScroller.gridx = 0;
				constraintsTableScroller.gridy = 4;
				constraintsTableScroller.gridwidth = 5;
				constraintsTableScroller.fill = GridBagConstraints.BOTH;
				constraintsTableScroller.weightx = 1.0;
				// The scroller is the only cell with a vertical weight, so when the dialog grows
				// the table takes all the extra height.
				constraintsTableScroller.weighty = 1.0;
				GridBagConstraints constraintsPassivenLabel = new GridBagConstraints();
				constraintsPassivenLabel.gridx = 0;
				constraintsPassivenLabel.gridy = 3;
				constraintsPassivenLabel.anchor = GridBagConstraints.WEST;
				constraintsPassivenLabel.insets = new Insets(8, 0, 4, 8);
				GridBagConstraints constraintsTableButtons = new GridBagConstraints();
				constraintsTableButtons.gridx = 3;
				constraintsTableButtons.gridy = 3;
				constraintsTableButtons.anchor = GridBagConstraints.EAST;
				constraintsTableButtons.gridwidth = 2;
				constraintsTableButtons.insets = new Insets(4, 4, 4, 17);
				GridBagConstraints constraintsSchulden = new GridBagConstraints();
				constraintsSchulden.gridx = 0;
				constraintsSchulden.anchor = GridBagConstraints.EAST;
				constraintsSchulden.gridwidth = 5;
				constraintsSchulden.insets = new Insets(0, 0, 8, 17);
				constraintsSchulden.gridy = 0;
				GridBagConstraints constraintsFiller = new GridBagConstraints();
				constraintsFiller.gridx = 3;
				constraintsFiller.gridy = 1;
				// This heading label, and the creditor and total labels below, are created inline
				// rather than by lazy getters. loadData uses these fields directly, so the panel
				// must already be built before loadData runs; the constructor builds it through
				// initialize.
				ivjBezeichnungLabel = new JLabel();
				ivjSchuldenPanel.add(getTableScroller(), constraintsTableScroller);
				ivjSchuldenPanel.add(getPassivenLabel(), constraintsPassivenLabel);
				ivjSchuldenPanel.add(getTableButtons(), constraintsTableButtons);
				ivjSchuldenPanel.add(ivjBezeichnungLabel, constraintsSchulden);

				GridBagConstraints constraintsLabelKreditoren = new GridBagConstraints();
				constraintsLabelKreditoren.gridx = 0;
				constraintsLabelKreditoren.insets = new Insets(0, 0, 0, 4);
				constraintsLabelKreditoren.anchor = GridBagConstraints.WEST;
				constraintsLabelKreditoren.gridwidth = 1;
				constraintsLabelKreditoren.gridy = 5;
				ivjKreditorenLabel = new JLabel();
				ivjKreditorenLabel.setName("LabelKreditoren");
				ivjKreditorenLabel.setText("Kreditorenbestand");
				ivjSchuldenPanel.add(ivjKreditorenLabel, constraintsLabelKreditoren);

				GridBagConstraints constraintsKreditorenField = new GridBagConstraints();
				// Only this field stretches horizontally in row 5, so the creditor description
				// widens with the dialog while the amount in column 3 keeps its 16-column width.
				constraintsKreditorenField.fill = GridBagConstraints.HORIZONTAL;
				constraintsKreditorenField.gridy = 5;
				constraintsKreditorenField.weightx = 1.0;
				constraintsKreditorenField.insets = new Insets(4, 0, 0, 2);
				constraintsKreditorenField.gridwidth = 1;
				constraintsKreditorenField.anchor = GridBagConstraints.EAST;
				constraintsKreditorenField.gridx = 1;
				ivjSchuldenPanel.add(getKreditorenField(), constraintsKreditorenField);

				GridBagConstraints constraintsTextField_VPersonalvorsorge = new GridBagConstraints();
				constraintsTextField_VPersonalvorsorge.fill = GridBagConstraints.NONE;
				constraintsTextField_VPersonalvorsorge.gridy = 5;
				constraintsTextField_VPersonalvorsorge.insets = new Insets(4, 0, 0, 2);
				constraintsTextField_VPersonalvorsorge.gridwidth = 1;
				constraintsTextField_VPersonalvorsorge.anchor = GridBagConstraints.EAST;
				constraintsTextField_VPersonalvorsorge.gridx = 3;
				ivjSchuldenPanel.add(getTextField_VPersonalvorsorge(), constraintsTextField_VPersonalvorsorge);

				GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
				constraintsTotalLabel.gridx = 0;
				constraintsTotalLabel.anchor = GridBagConstraints.WEST;
				constraintsTotalLabel.gridwidth = 2;
				constraintsTotalLabel.gridy = 7;
				ivjTotalLabel = new JLabel();
				ivjTotalLabel.setText("Total geschäftliche Schulden / Schuldzinsen");
				ivjTotalLabel.setEnabled(true);
				ivjSchuldenPanel.add(ivjTotalLabel, constraintsTotalLabel);

				GridBagConstraints constraintsZinsenTotalField = new GridBagConstraints();
				constraintsZinsenTotalField.fill = GridBagConstraints.NONE;
				constraintsZinsenTotalField.gridy = 7;
				constraintsZinsenTotalField.anchor = GridBagConstraints.EAST;
				// The 17-pixel right inset in column 4 matches that of the editor buttons and the
				// instance heading, so the interest total's right edge lines up with theirs.
				constraintsZinsenTotalField.insets = new Insets(8, 0, 4, 17);
				constraintsZinsenTotalField.gridx = 4;
				ivjSchuldenPanel.add(getZinsenTotalField(), constraintsZinsenTotalField);

				GridBagConstraints constraintsSchuldenTotalField = new GridBagConstraints();
				constraintsSchuldenTotalField.fill = GridBagConstraints.NONE;
				constraintsSchuldenTotalField.gridy = 7;
				constraintsSchuldenTotalField.anchor = GridBagConstraints.EAST;
				// The 2-pixel right inset and east anchor in column 3 match the creditor amount
				// field in row 5, so the two amounts line up vertically.
				constraintsSchuldenTotalField.insets = new Insets(8, 0, 4, 2);
				constraintsSchuldenTotalField.gridx = 3;
				ivjSchuldenPanel.add(getSchuldenTotalField(), constraintsSchuldenTotalField);

				GridBagConstraints constraintsLine1 = new GridBagConstraints();
				constraintsLine1.gridx = 4;
				constraintsLine1.fill = GridBagConstraints.HORIZONTAL;
				constraintsLine1.insets = new Insets(0, 24, 0, 41);
				constraintsLine1.gridy = 5;
				ivjSchuldenPanel.add(getLine1(), constraintsLine1);

				GridBagConstraints constraintsLine2 = new GridBagConstraints();
				constraintsLine2.gridx = 3;
				constraintsLine2.fill = GridBagConstraints.HORIZONTAL;
				constraintsLine2.gridheight = 1;
				// Spans columns 3 and 4 in row 6, drawing a rule between the creditor amount and
				// the two totals beneath it.
				constraintsLine2.gridwidth = 2;
				constraintsLine2.insets = new Insets(6, 0, 0, 17);
				constraintsLine2.anchor = GridBagConstraints.EAST;
				constraintsLine2.gridx = 3;
				constraintsLine2.gridy = 6;
				ivjSchuldenPanel.add(getLine2(), constraintsLine2);
				
				GridBagConstraints constraintsSpacerField = new GridBagConstraints();
				constraintsSpacerField.fill = GridBagConstraints.VERTICAL;
				constraintsSpacerField.gridy = 5;
				constraintsSpacerField.weightx = 0.0;
				constraintsSpacerField.insets = new Insets(0, 2, 0, 0);
				constraintsSpacerField.gridx = 2;
				// Column 2 of row 5 holds a disabled, borderless spacer field that keeps a gap
				// between the creditor text and the amount column.
				ivjSchuldenPanel.add(getSpacerField(), constraintsSpacerField);

				GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
				gridBagConstraints_6.gridy = 5;
				gridBagConstraints_6.insets = new Insets(0, 0, 0, 2);
				gridBagConstraints_6.anchor = GridBagConstraints.WEST;
				gridBagConstraints_6.gridheight = 2;
				gridBagConstraints_6.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints_6.fill = GridBagConstraints.BOTH;
				gridBagConstraints_6.gridx = 2;
		}
		return ivjSchuldenPanel;
	}


	/**
	 * Return the SchuldTable property value.
	 * @return TableView
	 */
	private TableView getSchuldTable() {
		// The first call creates the table; every later call, including the one in initialize for
		// the header, returns the same instance, so columns and listeners land on the displayed
		// table.
		if (ivjSchuldTable == null) 
		{
				ivjSchuldTable = new TableView();
				ivjSchuldTable.setName("SchuldTable");
				ivjSchuldTable.setModelId("F104.._GeschaeftsSchulden");
				ivjSchuldTable.setUpdateMode(3);
		}
		return ivjSchuldTable;
	}

	/**
	 * Return the TableButtons property value.
	 * @return EditorButtons
	 */
	private EditorButtons getTableButtons() 
	{
		// The buttons start unattached; loadData links them to the table through setTab.
		if (ivjTableButtons == null) 
		{
			ivjTableButtons = new EditorButtons();
			ivjTableButtons.setName("TableButtons");
		}
		return ivjTableButtons;
	}

	/**
	 * Return the TableScroller property value.
	 * @return JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (ivjTableScroller == null) {
			ivjTableScroller = new JScrollPane();
			ivjTableScroller.setViewportView(getSchuldTable());
			ivjTableScroller.setName("TableScroller");
			// The vertical scroll bar is always shown, so the table's viewport width does not
			// change when enough rows are added to need one.
			ivjTableScroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScroller().setViewportView(getSchuldTable());
		}
		return ivjTableScroller;
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() 
	{
		setName("AndereGeschSchulden");
		setSize(new java.awt.Dimension(662, 198));
		setTitle("Geschäftsschulden (Passiven)");
		// The header is built from the table's own header model. getSchuldenPanel, called before
		// it is installed, creates the scroller that then receives it as its column header view.
		TableHeader tableHeader = new TableHeader(getSchuldTable().getHeaderModel(),getSchuldTable());
		setHelpId("schuldverzeichnis");
		add(getSchuldenPanel(), "Center");
		getTableScroller().setColumnHeaderView(tableHeader);
		setFormId(formId);
		setNoteName("NotizSchulden");
		setNoteCategory("Hauptnotizen");
	}
	
	// Initialisation: connect to model, configure tables, etc.
	public void loadData()
	{
		DialogUtilities.loadMaritalData(getModel());
		ivjTotalLabel.setFont(AppFonts.getLabelFont());
		// The key joins the form id, the two-digit instance index and a suffix; for instance 3 it
		// reads F10103_Bezeichnung. A missing value shows as the text null, and a non-String value
		// throws ClassCastException.
		String bezeichnung = (String) getModel().
				getValue(formId+formatIndex(instanceIndex)+"_Bezeichnung");
		ivjBezeichnungLabel.setText("<html><b><i>"+bezeichnung+"</i></b></html>");
		DialogUtilities.translateLabels(new JLabel[] { ivjKreditorenLabel });

		
		///////////////////////////////////////////////////////////////////////////////////////
		// Instantiate table columns
		///////////////////////////////////////////////////////////////////////////////////////
		if (!columnsAdded)
		{
			// The flag is set first so that this block runs only on the first load of this dialog
			// instance.
			columnsAdded = true;
			// The four columns are added in display order: creditor text, a centred mortgage
			// checkbox, then the two amount columns through addNumberColumn.
			getSchuldTable().addColumn(
					new TextAreaColumn
						("Name, Vorname und Adresse des Gläubigers","F104.._SchuldenBezeichnung",35));

			CheckboxColumn checkboxColumn = new CheckboxColumn("Grund-\npfand-\nschuld", "F104.._SchuldenGrundpfand", 4);
			checkboxColumn.setAlignment(JTextField.CENTER);
			getSchuldTable().addColumn(checkboxColumn); 
			
			// The interest column gets a custom header component in the accent colour with the
			// table-header cell border; the debt column keeps a plain text header.
			WrappedLabel zinsenHeader = new WrappedLabel(2, 2);
			zinsenHeader.setText("Schuldzinsen 2010\n(bzw. w\u00E4hrend des\n Gesch\u00E4ftsjahres)\n(informativ)");
			zinsenHeader.setForeground(DialogUtilities.getAccentColor());
			zinsenHeader.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			zinsenHeader.setHeaderAlignment(JLabel.CENTER);
			zinsenHeader.setOpaque(false);
			// Both number columns are 16 wide, the same column count as the totals and the
			// creditor amount field.
			getSchuldTable().addNumberColumn(new NumberColumn("Schulden am 31.12.2010\n(bzw. gem\u00E4ss Schlussbilanz)", "F104.._SchuldenBetrag", 16));
			getSchuldTable().addNumberColumn(new NumberColumn(zinsenHeader, "F104.._SchuldenZinsen", 16));
		}

		///////////////////////////////////////////////////////////////////////////////////////
		// Instantiate table buttons
		///////////////////////////////////////////////////////////////////////////////////////
		getSchuldTable().setImporter(SheetImporter.getInstance());
		// The importer and the button link are set on every load, outside the once-only column
		// block, so they are reapplied even when the columns already exist.
		getTableButtons().setTab(getSchuldTable());		
		
		// On the first load no listener exists yet, so one is created and registered through
		// addDataChangedListener. On later loads the stored listener is only added to the table's
		// model again.
		if(dataChangedListener != null)
		{
			getSchuldTable().getTableModel().addModelListener(dataChangedListener);
		}
		else
		{
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
	}

	
	/**
	 * Return the KreditorenField property value.
	 * @return IFTextField
	 */
	private IFTextField getKreditorenField() {
		if (ivjKreditorenField == null) {
			ivjKreditorenField = new IFTextField();
			ivjKreditorenField.setModelId("F104.._KreditorenBestand");
			ivjKreditorenField.setUpdateMode(3);
		}
		return ivjKreditorenField;
	}

	/**
	 * Return the TextField_VPersonalvorsorge property value.
	 * @return IFIntegerField
	 */
	private IFIntegerField getTextField_VPersonalvorsorge() {
		if (ivjTextField_VPersonalvorsorge == null) {
			ivjTextField_VPersonalvorsorge = new IFIntegerField();
			ivjTextField_VPersonalvorsorge.setName("LiegenschaftsHandelMann");
			ivjTextField_VPersonalvorsorge.setModelId("F104.._KreditorenBestandBetrag");
			ivjTextField_VPersonalvorsorge.setUpdateMode(3);
			// At 16 columns this field matches the totals and the table's number columns.
			ivjTextField_VPersonalvorsorge.setColumns(16);
		}
		return ivjTextField_VPersonalvorsorge;
	}

	/**
	 * Return the ZinsenTotalField property value.
	 * @return IFIntegerField
	 */
	private IFIntegerField getZinsenTotalField() {
		if (ivjZinsenTotalField == null) {
			ivjZinsenTotalField = new IFIntegerField();
			ivjZinsenTotalField.setColumns(16);
			ivjZinsenTotalField.setUpdateMode(3);
			ivjZinsenTotalField.setModelId("F104.._SchuldenZinsenTotal");
			// Only the interest total gets the alternate accent border, pairing it with the
			// accent-coloured interest column header.
			ivjZinsenTotalField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return ivjZinsenTotalField;
	}

	/**
	 * Return the SchuldenTotalField property value.
	 * @return IFIntegerField
	 */
	private IFIntegerField getSchuldenTotalField() {
		if (ivjSchuldenTotalField == null) {
			ivjSchuldenTotalField = new IFIntegerField();
			ivjSchuldenTotalField.setModelId("F104.._SchuldenTotal");
			ivjSchuldenTotalField.setColumns(16);
			ivjSchuldenTotalField.setUpdateMode(3);
		}
		return ivjSchuldenTotalField;
	}
	
	/**
	 * Return the Line1 property value.
	 * @return IFLine
	 */
	private IFLine getLine1() {
		if (ivjLine1 == null) {
			ivjLine1 = new IFLine();
		}
		return ivjLine1;
	}

	/**
	 * Return the Line2 property value.
	 * @return IFLine
	 */
	private IFLine getLine2() {
		if (ivjLine2 == null) {
			ivjLine2 = new IFLine();
		}
		return ivjLine2;
	}
	
	/**
	 * Return the SpacerField property value.
	 * @return JTextField
	 */
	private JTextField getSpacerField() {
		if (ivjSpacerField == null) {
			ivjSpacerField = new JTextField();
			// Disabled, not editable, transparent and borderless, the field shows only blank
			// space; the later setColumns(5) replaces the 4 set here.
			ivjSpacerField.setEnabled(false);
			ivjSpacerField.setColumns(4);
			ivjSpacerField.setEditable(false);
			ivjSpacerField.setText("    ");
			ivjSpacerField.setOpaque(false);
			ivjSpacerField.setColumns(5);
			ivjSpacerField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return ivjSpacerField;
	}

	/**
	 * Formats the index with two digits.
	 */
	public String formatIndex(int index) 
	{
		// DecimalFormat with pattern 00 pads to at least two digits: 3 gives 03, while 12 and 123
		// stay as they are. A new formatter is built on every call.
		return new DecimalFormat("00").format(index);
	}
	/**
	 * @see com.calbetra.steuersznp2010.observer.ObservedDataContainer#addDataChangedListener(DataChangedListener)
	 */
	public void addDataChangedListener(DataChangedListener listener) 
	{
		// The listener must be an SEDataChangedListener. Any other type is first passed to
		// addListeners and then fails the cast with ClassCastException, which leaves the
		// previously stored listener in place.
		SEDataChangedListener.addListeners(this,listener);
		this.dataChangedListener = (SEDataChangedListener)listener; 
		
	}
	/**
	 * @return whether the data was changed
	 */
	public boolean isChanged() 
	{
		// Once loadData has created the listener, its answer replaces the superclass's answer
		// rather than being combined with it.
		if(dataChangedListener != null)
		{
			return dataChangedListener.isChanged();
		}
		
		return super.isChanged();
	}
}
