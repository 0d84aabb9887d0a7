/*
 * Shows a resizable dialog with an editable table of provisions, editor buttons in the table
 * header and a total field beneath. setParameters chooses between two setups from the
 * 'informative' parameter. It sets the titles and total label text, the model prefix that the
 * table and its two columns bind to, and the note id; when not informative, it also rebinds the
 * total's model id. After data loads, onDataLoaded shows the business name and connects one
 * SEDataChangedListener, which isModified then consults.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.common.InputTableListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class DetailRueckstellung extends FormDialog implements ObservedDataContainer
{

	private static final long serialVersionUID = 1838804622163813809L;
	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private SEHeader header = null;
	private TableView table = null;
	private EditorButtons tableBinder = null;
	/**
	 * Default prefix, used in the informative case; setParameters replaces it with '1.._ABS'
	 * otherwise. Table ids are built as 'F10' + prefix + suffix.
	 */
	private String modelPrefix ="2.._";
	private IFLine line = null;
	private JScrollPane scrollPane = null;
	/**
	 * Null until onDataLoaded or an outside caller registers a listener; until then isModified
	 * falls back to the superclass.
	 */
	private SEDataChangedListener dataChangedListener = null;
	/**
	 * This is the default constructor
	 */
	public DetailRueckstellung() {
		super();
		this.initialize();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (this.contentPanel == null) {
			// Layout by row: header in row 0 spanning both columns, then the scrolling table in
			// row 1 taking all extra height. The separator line goes in column 1 of row 2, and the
			// total label and field go in row 3.
			final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(4, 0, 4, 17);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 2;
			final GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = 2;
			c.weighty = 1.0D;
			c.gridy = 1;
			final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;			
			this.contentPanel = new JPanel();
			this.contentPanel.setName("IFWizardDialogContentPane");
			this.contentPanel.setLayout(new GridBagLayout());
			this.contentPanel.setSize(new Dimension(393, 227));
			final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			this.contentPanel.add(this.getTotalLabel(), gridBagConstraints1);
			this.contentPanel.add(this.getTotalField(), gridBagConstraints);
			this.contentPanel.add(this.getHeader(), gridBagConstraints2);
			this.contentPanel.add(this.getScrollPane(), c);
			this.contentPanel.add(this.getLine(), gridBagConstraints4);
		}
		return this.contentPanel;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (this.totalLabel == null) {
			this.totalLabel = new JLabel();
			this.totalLabel.setName("JLabel7");
			this.totalLabel.setText("Total");
		}
		return this.totalLabel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField()
	{
		if (this.totalField == null)
		{
			this.totalField = new IFIntegerField();
			this.totalField.setName("Total02");
			this.totalField.setColumns(8);
			// The default binding matches the informative prefix; setParameters rebinds it to
			// F101.._AbschreibungenNichtSteuerzulaessig when not informative.
			this.totalField.setModelId("F102.._DETAILRUECKTOT02");			
			this.totalField.setUpdateMode(3);
			this.totalField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return this.totalField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		this.setName("DetailRueckstellung");
		// Called once from the constructor. Building the content panel here creates totalLabel,
		// which setParameters later uses directly.
		this.setResizable(true);
		this.setSize(new java.awt.Dimension(543,337));
		this.setDialogTitle("Details zu den Rückstellungen");
		this.add(this.getContentPanel(), java.awt.BorderLayout.CENTER);

		// The header is built from the table's own header model and shown as the scroll pane's
		// column header, so it stays visible while rows scroll.
		final TableHeader tableHeader = new TableHeader(this.getTable().getHeaderModel(), this.getTable());
		this.getScrollPane().setColumnHeaderView(tableHeader);

		this.getTable().setImporter(SheetImporter.getInstance());
		// Binds the editor buttons, which getHeader already placed in the header, to this table.
		this.getTableBinder().setTab(this.getTable());
		
		this.setFormId("F101");
		this.setNoteGroup("Hauptnotizen");
		
	}

	@Override
	public boolean validateMandatory()
	{
		final boolean complete =  true;
		if ( !complete) {
		    MessageBox.showMessage(this, "Es muss sowohl die Beschreibung wie auch der Stand am 31.12. angegeben werden.");
		    return false;
		}
		return true;
	}
	private SEHeader getHeader()
	{
		if ( this.header == null)
		{
			final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridy = 1;
			
			this.header = new SEHeader();
			this.header.setSubtitle("Geschäft");
			this.header.setTitle("<html><font size=4>Rückstellungen <font size=2>(informativ)</html>");
			this.header.add(this.getTableBinder(), gridBagConstraints7);
		}
		return this.header;
	}

	private TableView getTable()
	{
		if ( this.table == null) {
			this.table = new TableView();
			this.table.setUpdateMode(3);
		}
		return this.table;
	}
	private JScrollPane getScrollPane() {
		if (this.scrollPane == null) {
			this.scrollPane = new JScrollPane();
			this.scrollPane.setName("TableScrollPane");
			this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// getScrollPane is called again here, but the field is already assigned, so it returns
			// the same pane.
			this.getScrollPane().setViewportView(this.getTable());
		}
		return this.scrollPane;
	}

	private EditorButtons getTableBinder()
	{
		if ( this.tableBinder == null) {
			this.tableBinder = new EditorButtons();
		}
		return this.tableBinder;
	}

	@Override
	public void setParameters(final Hashtable param)
	{
		// A null parameter table, or any value other than 'yes', selects the non-informative
		// setup.
		final boolean informative = param != null && "yes".equals(param.get("informative" ));
		this.setDialogTitle(informative ? "Geschäftsschulden (PASSIVEN) / Rückstellungen" : "Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
		this.getHeader().setTitleHtml(informative ? 
				"<html><font size=4><b>Details zu Rückstellungen</b></font> (informativ)</html>" : 
					"<html><font size=4><b>Abschreibungen und Rückstellungen,</b></font> die steuerlich nicht zulässig sind</html>");
		this.totalLabel.setText(informative ? "Total Rückstellungen" : "Total der Rückstellungen und Abschreibungen");
		if ( !informative) {
			// When not informative, ids become F101.._ABS..., for example table F101.._ABSRUECKTAB
			// and amount column F101.._ABSRUECK02. The informative case keeps F102.._RUECKTAB and
			// F102.._RUECK02.
			this.modelPrefix = "1.._ABS";			
			this.getTotalField().setModelId("F101.._AbschreibungenNichtSteuerzulaessig");	
			this.setNoteId("NotizRuckstellung");
		} else {
			this.getHeader().setTitleColor(DialogUtilities.getTitleColor());
			this.setNoteId("NotizRuckstellungInfo");
		}
		this.getTable().setModelId("F10" + this.modelPrefix + "RUECKTAB");
		// Each call appends two more columns, so this method is meant to run once per dialog. The
		// text column is 56 wide and the amount column 8, and the amount header gets ' 2011' only
		// when not informative.
		this.getTable().appendColumn(new TextColumn(informative ? "Begründung bei Errichtung" : "Bezeichnung" , "F10" + this.modelPrefix + "RUECKBEZ", 56));
		this.getTable().appendColumn(new NumberColumn("Betrag" + (informative ?  "" : " 2011"), "F10" + this.modelPrefix + "RUECK02", 8));
		this.totalLabel.setFont(AppFonts.getEmphasisFont());
	}

	public boolean hasDefaultBehavior() {
		return false;
	}
	@Override
	protected void onDataLoaded() {
		final String bezeichnung = (String) this.getModel().getValue("F101.._Bezeichnung");
		this.getHeader().setSubtitle(bezeichnung);
		// If a listener already exists, only the table's current data gets it as a model listener.
		// Otherwise a new one is created and registered through addDataChangedListener.
		if ( this.dataChangedListener != null) {
			this.getTable().getTableData().addModelListener(this.dataChangedListener);
		} else {
			this.dataChangedListener = new SEDataChangedListener();
			this.addDataChangedListener(this.dataChangedListener);
		}
		
	}

	private IFLine getLine()
	{
		if (this.line == null) {
			this.line = new IFLine();
		}
		return this.line;
	}


	@Override
	public void addDataChangedListener(final DataChangedListener theListener)
	{
		// Requires an SEDataChangedListener. Registration happens before the cast, so any other
		// listener type is passed on first and the cast then throws ClassCastException.
		SEDataChangedListener.addChangeListeners(this, theListener);
		this.dataChangedListener = (SEDataChangedListener) theListener;
	}

	@Override
	public boolean isModified()
	{
		// Once a listener exists, its changed flag alone decides whether the dialog counts as
		// modified.
		if ( this.dataChangedListener != null) {
			return this.dataChangedListener.isChanged();
		}
		return super.isModified();		 
	}

}
