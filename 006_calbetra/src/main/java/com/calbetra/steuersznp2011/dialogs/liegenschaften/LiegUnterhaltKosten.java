/*
 * Builds the Swing dialog for form F5E1 where the user picks a flat-rate or an actual-cost claim
 * for one property's upkeep and, for actual costs, lists each invoice in a table. Every widget is
 * created lazily by its getter, and the panels pull their children in through those getters, so
 * initialize() builds the whole tree from getDialogPanel(). Fields carry model ids and are bound
 * to the form model by the FormDialog base class, while afterModelSet() adds the table columns and
 * the table listener once a model exists. The radio panel's selection decides whether the table is
 * enabled, and edits to the share columns recompute each other.
 */
package com.calbetra.steuersznp2011.dialogs.liegenschaften;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.WeisungButton;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.MessageBox;
import com.calbetra.model.ValueModel;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The dialog listens to two sources: the radio panel, for the claim method, and the invoice table
 * model, for row changes; each event marks the dialog as modified.
 */
public class LiegUnterhaltKosten 
        extends FormDialog 
        implements InputValueListener
                 , IFTableModelListener
                   
{

	private JPanel dialogPanel = null;
	private JPanel mainPanel = null;
	private TableView unterhaltTable = null;

	private IFTextField gemeindeField = null;

	private JLabel nrLabel = null;
	private JLabel gemeindeLabel = null;
	private JPanel headerPanel = null;
	private IFIntegerField nrField = null;
	private JLabel strasseLabel = null;

	private IFTextField bezeichnungField = null;
	
	private IFRadioPanel liegenschaftPanel = null;
	private IFRadioButton pauschalButton = null;
	private IFRadioButton effektivButton = null;
	private IFTextField prozentField = null;
	private JLabel prozentLabel = null;
	private IFIntegerField pauschalKantonField = null;
	private IFIntegerField effektivKantonField = null;
	/**
	 * Re-entry counter for the column recalculation in rowsDeleted: the work runs only while it is
	 * zero, so model.setValue calls made during the recalculation do not trigger another pass.
	 */
	private int updateGuard = 0;
	private JTextArea hinweisArea = null;
	private JPanel footerPanel = null;
	private WeisungButton weisungButton = null;
	private JScrollPane tableScrollPane = null;
	private EditorButtons tableToolbar = null;
	private IFInfoButton infoButton = null;

	/**
	 * This is the default constructor
	 */
	public LiegUnterhaltKosten() {
		// The base class is set up first so that initialize() can call its setters and add the
		// content panel.
		super();
		initialize();
	}

	/**
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getGemeindeField() {
		// Read-only display of the property's municipality, filled from the model id set here; the
		// same read-only pattern is used for the number and description fields.
		if (gemeindeField == null) {
			gemeindeField = new IFTextField();
			gemeindeField.setName("Gemeinde");
			gemeindeField.setEditable(false);
			gemeindeField.setColumns(16);
			gemeindeField.setModelId("F5E1.._GEMEINDE");
			gemeindeField.setUpdateMode(4);
		}
		return gemeindeField;
	}

	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		// Outer content pane holding only the main panel, stretched in both directions so the
		// dialog's full size goes to it.
		if (dialogPanel == null) {
			dialogPanel = new JPanel();
			dialogPanel.setName("IFDialogContentPane");
			dialogPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.gridwidth = 2;
			gridBagConstraints25.fill = GridBagConstraints.BOTH;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.weighty = 1.0;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 0);
			dialogPanel.add(getMainPanel(), gridBagConstraints25);
		}
		return dialogPanel;
	}

	/**
	 * This method initializes nrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	/**
	 * This method initializes gemeindeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel2");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Main grid: header at row 0, the radio panel at row 1 in column 1, footer at row 2 and
		// the table at row 3. Only the table gets weighty 1.0, so it takes all extra height when
		// the dialog is resized.
		if (mainPanel == null) {
			GridBagConstraints tableConstraints = new GridBagConstraints();
			GridBagConstraints footerConstraints = new GridBagConstraints();
			GridBagConstraints liegConstraints = new GridBagConstraints();
			
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 20, 0);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridwidth = 2;
			
			liegConstraints.gridx = 1;
			liegConstraints.gridy = 1;
			liegConstraints.fill = GridBagConstraints.HORIZONTAL;
			liegConstraints.weightx = 1.0;
			liegConstraints.insets = new Insets(0, 2, 12, 0);
			
			footerConstraints.gridx = 0;
			footerConstraints.gridy = 2;
			footerConstraints.gridwidth = 2;
			footerConstraints.fill = GridBagConstraints.BOTH;
			footerConstraints.insets = new Insets(0, 0, 0, 0);
			
			tableConstraints.weightx = 1.0D;
			tableConstraints.weighty = 1.0D;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.gridy = 3;
			tableConstraints.gridx = 0;
			tableConstraints.gridwidth = 2;			
			
			// The order of these add calls does not matter for placement; GridBagLayout positions
			// each child by its gridx and gridy.
			mainPanel.add(getTableScrollPane(), tableConstraints);
			mainPanel.add(getFooterPanel(), footerConstraints);
			mainPanel.add(getHeaderPanel(), gridBagConstraints1);
			mainPanel.add(getLiegenschaftPanel(), liegConstraints);
		}
		return mainPanel;
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		// One header row of six columns: number label and field, municipality label and field,
		// then the street label and the description field. Only the description field in column 5
		// has weightx, so it takes the spare width.
		if (headerPanel == null) {
			strasseLabel = new JLabel();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			headerPanel = new JPanel();
			headerPanel.setName("JPanel2");
			headerPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			// headerPanel has already been assigned above, so this nested getHeaderPanel() returns
			// the same instance instead of building a new one.
			getHeaderPanel().add(getNrLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 8);
			getHeaderPanel().add(getNrField(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 4);
			getHeaderPanel().add(getGemeindeLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints24.gridx = 4;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 4, 0, 4);
			strasseLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints23.gridx = 5;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.insets = new Insets(0, 4, 0, 4);
			headerPanel.add(getGemeindeField(), gridBagConstraints20);
			headerPanel.add(strasseLabel, gridBagConstraints24);
			headerPanel.add(getBezeichnungField(), gridBagConstraints23);
		}
		return headerPanel;
	}

	/**
	 * This method initializes nrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNrField() {
		// Three columns wide, which is enough for a short property number; it is read-only like
		// the other header fields.
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setName("Nr");
			nrField.setEditable(false);
			nrField.setColumns(3);
			nrField.setUpdateMode(4);
			nrField.setModelId("F5E1.._LIEGNR");
		}
		return nrField;
	}


	/**
	 * This method initializes unterhaltTable	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getUnterhaltTable() {
		// Invoice table bound to the model id of the actual-cost list; its columns are added later
		// in afterModelSet, because they need the form model.
		if (unterhaltTable == null) {
			unterhaltTable = new TableView();
			unterhaltTable.setName("UnterhaltskostenTable");
			unterhaltTable.setUpdateMode(3);
			unterhaltTable.setModelId("F5E1.._UnterhaltEffTable");
			unterhaltTable.setAutoAdaptMode(7);
		}
		return unterhaltTable;
	}


	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets up the dialog's identity, size and help before adding content; getDialogPanel()
		// then builds the entire component tree through the lazy getters.
		this.setName("LiegUnterhaltKosten");
		this.setDialogTitle("C.1 / C.2 Unterhaltskosten");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);


		this.setFormId("F5E1");
		this.setNoteGroup("Hauptnotizen");
		this.setNoteId("NotizLiegenschaftUnterhalt");
		this.setSize(780, 500);
		this.setTitle("Liegenschaftsunterhalt");
		this.add(getDialogPanel(), BorderLayout.CENTER);
		
		// Registers for changes of the flat-rate or actual-cost choice, which reach
		// inputValueChanged and toggle the table.
		getLiegenschaftPanel().addInputValueListener(this);
		
		// Gives the table a sheet importer so rows can be loaded from a spreadsheet source.
		getUnterhaltTable().setSheetImporter(SheetImporter.getInstance());
		
		// A custom header is built from the table's header model and put into the scroll pane's
		// column header slot, so it stays fixed while rows scroll.
		TableHeader th = new TableHeader(getUnterhaltTable().getHeaderModel(), getUnterhaltTable());
		getTableScrollPane().setColumnHeaderView(th);
		
		// Binds the toolbar to this table; its row move buttons are hidden.
		getTableToolbar().setTab(getUnterhaltTable());
		getTableToolbar().setRowMoveVisible(false);
	}

	/**
	 * Any value change marks the dialog modified, but only a change that comes from the radio
	 * panel re-evaluates whether the table is enabled.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getLiegenschaftPanel())
			updateTableEnabled();			

		setModified(true);	
	}

	@Override
	public void afterModelSet() {
		// Must run first: the code below looks up model elements and binds columns to model ids,
		// both of which need the prepared form model.
		DialogUtilities.prepareModel(getFormModel());

		// Payment date column, ten characters wide; 2011 is passed as both the minimum and the
		// maximum year.
		DateColumn dc = new DateColumn("Zahlungs-\ndatum", "F5E1.._UnterhaltZahlDatum", 10);
		dc.setMinYear(2011);
		dc.setMaxYear(2011);
		
		String painText = 
				"Diese Felder wurden deaktiviert, da ein Pauschalabzug für Liegenschaften, " +
				"welche vorwiegend von Dritten geschäftlich benutzt werden, nicht in Betracht kommt."; 

		// Reads the current flat-rate or actual-cost choice to decide whether the explanatory info
		// button is shown.
		ValueModel field = getFormModel().findElement("F5E1.._UNTERPAUSCH02");
		this.getInfoButton().setInfoText(painText);	
		this.getInfoButton().setEnabled(true);
		// The button is hidden only when the value is exactly Boolean.TRUE; a null or FALSE value
		// leaves it visible. Its text says the fields were disabled because a flat-rate deduction
		// does not apply to property used mainly by third parties for business.
		this.getInfoButton().setVisible(!Boolean.TRUE.equals(field.getCurrentValue()));
		
		// Columns are added in display order: date, issuer, work done, net invoice total, share in
		// percent, share in CHF. rowsDeleted finds the last three by model id, not by position.
		getUnterhaltTable().addNumericColumn(dc);
		getUnterhaltTable().addTextColumn(new TextColumn("Rechnungssteller/\nZahlungsempfänger", "F5E1.._UnterhaltRechnungssteller", 20));
		getUnterhaltTable().addTextColumn(new TextColumn("Ausgeführte Arbeiten", "F5E1.._UnterhaltArbeiten", 20));
		getUnterhaltTable().addNumericColumn(new NumberColumn("Rechnungs-\ntotal netto", "F5E1.._UnterhaltRechnungsTotal", 8));
		// The percent share is capped at 100, so a share above the invoice total cannot be entered
		// through this column.
		NumberColumn prozentCol = new NumberColumn("Anteil Unter-\nhalt in %", "F5E1.._UnterhaltAnteilProz", 5);
		prozentCol.setMaxValue(100.00);
		getUnterhaltTable().addNumericColumn(prozentCol);
		getUnterhaltTable().addNumericColumn(new NumberColumn("Anteil Unter-\nhalt in CHF", "F5E1.._UnterhaltAnteilTotal", 8));

		// Attached only after all columns exist, so that getColumnIndex in rowsDeleted can resolve
		// every model id it asks for.
		getUnterhaltTable().getTableModel().addModelListener(this);

		// Brings the table's enabled state in line with the loaded choice, since no input event
		// has fired yet.
		updateTableEnabled();
	}
	
	
	/**
	 * The table is enabled only while the actual-cost button is selected; with the flat rate
	 * selected, or with neither button selected, it stays disabled.
	 */
	private void updateTableEnabled()
	{
		boolean enable = getEffektivButton().isSelected();
		getUnterhaltTable().setEnabled(enable);
	}

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		// Read-only street or description field, filled from the model.
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setEditable(false);
			bezeichnungField.setUpdateMode(4);
			bezeichnungField.setModelId("F5E1.._Bezeichnung");
		}
		return bezeichnungField;
	}

	
	/**
	 * This method initializes liegenschaftPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getLiegenschaftPanel() {
		// Radio panel bound to the model id of the flat-rate choice. Row 0 holds the flat-rate
		// button, the percent field, its label and the canton flat-rate amount; row 1 holds the
		// actual-cost button, spanning three columns, and the canton actual amount. The info
		// button sits in column 0 across both rows.
		if (liegenschaftPanel == null) {
			GridBagConstraints infoConstraints = new GridBagConstraints();
			infoConstraints.gridx = 0;
			infoConstraints.gridheight = 2;
			infoConstraints.gridy = 0;

			// The border is first created with one year in its title, and setTitle replaces it at
			// once, so the title shown is the one with 2011.
			TitledBorder tb = BorderFactory.createTitledBorder(null, "Liegenschaftsunterhalt 2004", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null);
			tb.setTitle("Liegenschaftsunterhalt 2011");

			GridBagConstraints constraintsPauschal = new GridBagConstraints();
			prozentLabel = new JLabel();
			GridBagConstraints constraintsProzent = new GridBagConstraints();
			GridBagConstraints constraintsEffektiv = new GridBagConstraints();
			GridBagConstraints constraintsProzentLabel = new GridBagConstraints();
			GridBagConstraints constraintsPauschKant = new GridBagConstraints();
			GridBagConstraints constraintsEffKant = new GridBagConstraints();

			liegenschaftPanel = new IFRadioPanel();
			liegenschaftPanel.setLayout(new GridBagLayout());
			liegenschaftPanel.setValueType(0);
			liegenschaftPanel.setBorder(tb);
			liegenschaftPanel.setModelId("F5E1.._UNTERPAUSCH02");
			
			constraintsPauschal.gridx = 1;
			constraintsPauschal.gridy = 0;
			constraintsPauschal.insets = new Insets(0, 4, 2, 4);
			constraintsEffektiv.gridx = 1;
			constraintsEffektiv.gridy = 1;
			constraintsEffektiv.gridwidth = 3;
			constraintsEffektiv.insets = new Insets(0, 4, 2, 8);
			constraintsProzent.gridx = 2;
			constraintsProzent.gridy = 0;
			constraintsProzent.weightx = 0.0D;
			constraintsProzent.fill = GridBagConstraints.HORIZONTAL;
			constraintsProzent.insets = new Insets(0, 4, 2, 4);
			constraintsProzentLabel.gridx = 3;
			constraintsProzentLabel.gridy = 0;
			constraintsProzentLabel.insets = new Insets(0, 4, 2, 8);
			constraintsProzentLabel.anchor = GridBagConstraints.WEST;
			prozentLabel.setText("%, entspricht CHF");
			liegenschaftPanel.setUpdateMode(3);
			
			constraintsPauschKant.gridx = 4;
			constraintsPauschKant.anchor = GridBagConstraints.WEST;
			constraintsPauschKant.gridy = 0;
			// Both canton amount fields get weightx 1.0 with no fill, so the spare width goes to
			// their cells while the fields keep their preferred width, anchored at the left.
			constraintsPauschKant.weightx = 1.0D;
			constraintsPauschKant.fill = GridBagConstraints.NONE;
			constraintsPauschKant.insets = new Insets(0, 0, 2, 4);
			constraintsEffKant.gridx = 4;
			constraintsEffKant.anchor = GridBagConstraints.WEST;
			constraintsEffKant.gridy = 1;
			constraintsEffKant.weightx = 1.0D;
			constraintsEffKant.fill = GridBagConstraints.NONE;
			constraintsEffKant.insets = new Insets(0, 0, 2, 4);
			
			liegenschaftPanel.add(getEffektivButton(), constraintsEffektiv);
			liegenschaftPanel.add(getProzentField(), constraintsProzent);
			liegenschaftPanel.add(getPauschalButton(), constraintsPauschal);
			liegenschaftPanel.add(prozentLabel, constraintsProzentLabel);
			liegenschaftPanel.add(getPauschalKantonField(), constraintsPauschKant);
			liegenschaftPanel.add(getEffektivKantonField(), constraintsEffKant);
			// getInfoButton() is lazy, so afterModelSet later configures this same instance that
			// is already placed in the panel.
			liegenschaftPanel.add(this.getInfoButton(), infoConstraints);
		}
		return liegenschaftPanel;
	}

	/**
	 * This method initializes pauschalButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getPauschalButton() {
		if (pauschalButton == null) {
			pauschalButton = new IFRadioButton();
			pauschalButton.setText("pauschal");
		}
		return pauschalButton;
	}

	/**
	 * This method initializes effektivButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEffektivButton() {
		if (effektivButton == null) {
			effektivButton = new IFRadioButton();
			effektivButton.setText("effektiv gemäss folgender Liste - Total CHF");
		}
		return effektivButton;
	}

	/**
	 * This method initializes prozentField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getProzentField() {
		// Read-only percent field; it shows a model value and cannot be edited here.
		if (prozentField == null) {
			prozentField = new IFTextField();
			prozentField.setColumns(5);
			prozentField.setEditable(false);
			prozentField.setUpdateMode(3);
			prozentField.setModelId("F5E1.._UNTERPROZ02");
		}
		return prozentField;
	}

	/**
	 * This method initializes pauschalKantonField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPauschalKantonField() {
		// Read-only canton amount for the flat-rate method, ten columns wide.
		if (pauschalKantonField == null) {
			pauschalKantonField = new IFIntegerField();
			pauschalKantonField.setEditable(false);
			pauschalKantonField.setColumns(10);
			pauschalKantonField.setUpdateMode(3);
			pauschalKantonField.setModelId("F5E1.._UnterhaltPauschalKanton02");
		}
		return pauschalKantonField;
	}

	/**
	 * This method initializes effektivKantonField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEffektivKantonField() {
		// Read-only canton amount for the actual-cost method, shown next to the actual-cost
		// button.
		if (effektivKantonField == null) {
			effektivKantonField = new IFIntegerField();
			effektivKantonField.setEditable(false);
			effektivKantonField.setColumns(10);
			effektivKantonField.setUpdateMode(3);
			effektivKantonField.setModelId("F5E1.._UnterhaltEffektivKanton02");
		}
		return effektivKantonField;
	}

	/**
	 * Inserting rows only marks the dialog as modified; no values are recalculated.
	 */
	public void rowsInserted(IFTableModelEvent tme) {
		setModified(true);
	}

	/**
	 * Despite its name, this handler keeps the share in CHF and the share in percent consistent
	 * for the row at tme.getStart(), according to which column the event reports. Work is done
	 * only when the guard is zero, and setModified runs only in that case.
	 */
	public void rowsDeleted(IFTableModelEvent tme) {
		if (updateGuard == 0)
		{
			try 
			{
				// The guard is raised before any setValue call, because those calls can raise
				// table events of their own while this pass is still running.
				updateGuard++;
				IFTableModel model = getUnterhaltTable().getTableModel();
				int anteilTotalIndex = model.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
				int anteilProIndex = model.getColumnIndex("F5E1.._UnterhaltAnteilProz");
				int rechnungTotalIndex = model.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");
	
				// Anteil in CHF und Anteil in % gegenseitig nachführen
				if (tme.getColumn() == anteilTotalIndex) {
					// Both values may be null when the row's cells are empty; the check below
					// tests for that before comparing them.
					Number rechnungstotal = (Number) model.getValue(tme.getStart(), rechnungTotalIndex);
					Number anteilChf = (Number) model.getValue(tme.getStart(), anteilTotalIndex);
					
					// The comparison uses intValue, which truncates. With a total of 1500.70 and a
					// share of 1600, 1500 < 1600, so a warning is shown and the share is set back
					// to the total. With 1000.9 against 1000.5, both become 1000 and nothing
					// happens.
					if ((rechnungstotal != null) && (anteilChf != null) && (rechnungstotal.intValue() < anteilChf.intValue())) {
						MessageBox.showWarning(getParent(), "Der Anteil Unterhalt in CHF darf das Rechnungstotal netto nicht überschreiten.");
						anteilChf = rechnungstotal;
						model.setValue(tme.getStart(), anteilTotalIndex, anteilChf);
					}
					// Percent is computed from the share in CHF, which may have just been clamped,
					// times 100, divided by the invoice total, and is written back into the same
					// row.
					model.setValue(tme.getStart(), anteilProIndex, BooleanUtil.divide(BooleanUtil.multiplyBy(anteilChf, 100), rechnungstotal));
				} else if (tme.getColumn() == anteilProIndex) {
					Number rechnungstotal = (Number) model.getValue(tme.getStart(), rechnungTotalIndex);
					Number anteilPro = (Number) model.getValue(tme.getStart(), anteilProIndex);
					// The reverse direction: the invoice total times the percent, scaled by 0.01,
					// becomes the share in CHF.
					model.setValue(tme.getStart(), anteilTotalIndex, BooleanUtil.scale(BooleanUtil.multiply(rechnungstotal, anteilPro), 0.01));
				} else if (tme.getColumn() == rechnungTotalIndex) {
					// When the net total changes, the share in CHF is recomputed only if a
					// percentage is already present; without one, the CHF share is left as it is.
					if (model.getValue(tme.getStart(), anteilProIndex) != null) {
						Object prozent = model.getValue(tme.getStart(), anteilProIndex);
						Object rechnungTot = model.getValue(tme.getStart(), rechnungTotalIndex);
						model.setValue(tme.getStart(), anteilTotalIndex, BooleanUtil.scale(BooleanUtil.multiplyValues(prozent, rechnungTot), 0.01));
					}
				}
			}
			finally
			{
				// Das muss unbedingt ausgeführt werden, sonst bleibt der Guard gesperrt.
				--updateGuard;
			}
			setModified(true);
		}
	}

	/**
	 * Row updates and general table changes only mark the dialog as modified; neither recalculates
	 * shares.
	 */
	public void rowsUpdated(IFTableModelEvent tme) {
		setModified(true);
	}

	public void tableChanged(IFTableModelEvent tme) {
		setModified(true);	
	}
	
	/**
	 * This method initializes hinweisArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getHinweisArea() {
		// Wrapping note text: it is disabled and non-opaque so it reads like a label, and its
		// disabled text color is set to black so it does not look grayed out.
		if (hinweisArea == null) {
			hinweisArea = new JTextArea();
			hinweisArea.setLineWrap(true);
			hinweisArea.setOpaque(false);
			hinweisArea.setWrapStyleWord(true);
			hinweisArea.setEditable(false);
			hinweisArea.setEnabled(false);
			hinweisArea.setDisabledTextColor(Color.black);
			hinweisArea.setText("Die Kopien der detaillierten Rechnungen sind der Steuererklärung unaufgefordert beizulegen. Ebenfalls allfällige Kopien der Baueingabe und Pläne, aus denen die Art des Umbaus ersichtlich ist. Besten Dank.");
		}
		return hinweisArea;
	}
	
	/**
	 * This method initializes footerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFooterPanel() {
		// Footer row: the instruction button in column 0, the note in column 1 taking all spare
		// width, and the table toolbar in column 2, anchored to the bottom-right corner.
		if (footerPanel == null) {
			GridBagConstraints tableToolbarConstraints = new GridBagConstraints();
			GridBagConstraints weisungConstraints = new GridBagConstraints();
			GridBagConstraints hinweisConstraints = new GridBagConstraints();
			footerPanel = new JPanel();
			footerPanel.setLayout(new GridBagLayout());
			hinweisConstraints.gridx = 1;
			hinweisConstraints.gridy = 0;
			hinweisConstraints.weightx = 1.0;
			hinweisConstraints.fill = GridBagConstraints.BOTH;
			hinweisConstraints.insets = new Insets(0, 0, 4, 0);
			weisungConstraints.gridx = 0;
			weisungConstraints.gridy = 0;
			weisungConstraints.insets = new Insets(0, 0, 0, 8);
			tableToolbarConstraints.gridx = 2;
			tableToolbarConstraints.gridy = 0;
			tableToolbarConstraints.anchor = GridBagConstraints.SOUTHEAST;
			footerPanel.add(getHinweisArea(), hinweisConstraints);
			footerPanel.add(getWeisungButton(), weisungConstraints);
			footerPanel.add(getTableToolbar(), tableToolbarConstraints);
		}
		return footerPanel;
	}

	/**
	 * This method initializes weisungButton	
	 * 	
	 * @return com.calbetra.forms.swing.WeisungButton	
	 */
	private WeisungButton getWeisungButton() {
		// Button that opens the instruction document with the key given here; it gets its own help
		// entry, separate from the dialog's main help.
		if (weisungButton == null) {
			weisungButton = new WeisungButton();
			weisungButton.setDocumentKey("stb_70.20-2012");
			HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.WEISUNG_LKW, weisungButton);
			
			// The icon path contains a placeholder that DialogUtilities.resolvePath fills in
			// before the resource is loaded from the classpath next to this class.
			weisungButton.setIcon(new ImageIcon(this.getClass().getResource(
					DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Button_LKWWeisungPDF.png"))));
		}
		return weisungButton;
	}

	/**
	 * This method initializes tableScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScrollPane() {
		// The vertical scrollbar is always shown, so the table's width does not shift when rows
		// start to overflow.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getUnterhaltTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes tableToolbar	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableToolbar() {
		// Plain toolbar; initialize() connects it to the invoice table and hides its row move
		// buttons.
		if (tableToolbar == null) {
			tableToolbar = new EditorButtons();
		}
		return tableToolbar;
	}
	
	/**
	 * Lazily created; getLiegenschaftPanel places it, and afterModelSet sets its text, enabled
	 * state and visibility.
	 */
	private IFInfoButton getInfoButton() {
		if (this.infoButton == null)
			this.infoButton = new IFInfoButton();
		return this.infoButton;
	}
}
