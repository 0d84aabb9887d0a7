/*
 * Builds a Swing form dialog where business debts are entered: a table with one row per creditor,
 * a creditor-balance line, and two total fields, each bound to a model id. The constructor runs
 * initialize, which builds the panel through lazy getters that create each component on first call
 * and cache it in its field. afterModelSet runs once a model is attached. It fills the summary
 * heading from the model, adds the table columns only on its first run, connects the importer and
 * editor buttons, and registers the change listener. isChanged then answers through that listener
 * when one exists.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.WrappedLabel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Form dialog for the debt (Passiven) section; also an ObservedDataContainer so a change listener
 * can track edits across its bound fields and table.
 */
public class GeschaeftsSchulden extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 8471803405904867948L;
	private JLabel headingLabel = null;
	private JPanel passivePanel = null;
	private TableView schuldTable = null;
	private EditorButtons tableButtons = null;
	private JScrollPane tableScroller = null;
	private JLabel kreditorenLabel = null;
	private IFTextField kreditorenField = null;
	private IFIntegerField kreditorenBetragField = null;
	private JLabel totalLabel = null;
	private IFIntegerField zinsenTotalField = null;
	private IFIntegerField schuldenTotalField = null;
	private IFLine line1 = null;
	private IFLine line2 = null;
	private JTextField spacerField = null;
	private JLabel summaryLabel = null;

	/**
	 * Set in addDataChangedListener and read by isChanged; it stays null until afterModelSet first
	 * runs.
	 */
	private SEDataChangedListener changeListener;
	/**
	 * Guards afterModelSet so the four table columns are added only once, even if a model is set
	 * several times on the same dialog.
	 */
	private boolean columnsAdded = false;

	/**
	 * Prefix of the model key for the heading text, e.g. instance 3 gives the key
	 * F10103_Bezeichnung; it matches the form id set in initialize.
	 */
	private static String schuldPrefix = "F101";

	/**
	 * This is the default constructor
	 */
	public GeschaeftsSchulden() {
		// All components and the layout exist once the constructor returns, which afterModelSet
		// depends on for totalLabel and summaryLabel.
		initialize();
	}

	private JLabel headingLabel() {
		if (headingLabel == null) {
			headingLabel = new JLabel();
			headingLabel.setName("JLabel");
			// Text wrapped in html tags, so the label renders it as bold, larger text.
			headingLabel.setText("<html><b><font size=4>PASSIVEN</font></b></html>"); //$NON-NLS-1$
		}
		return headingLabel;
	}

	/**
	 * This method initializes passivePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel passivePanel() {
		// Builds the grid only once; later calls return the cached panel. Rows used: 0 summary
		// heading, 3 section heading and buttons, 4 table, 5 creditor balance, 6 separator line, 7
		// totals.
		if (passivePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints11.gridx = 2;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridy = 5;
			gridBagConstraints71.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.gridheight = 2;
			gridBagConstraints71.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints71.fill = GridBagConstraints.BOTH;
			gridBagConstraints71.gridx = 2;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 3;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.gridheight = 1;
			gridBagConstraints61.gridwidth = 2;
			gridBagConstraints61.insets = new Insets(6, 0, 0, 17);
			gridBagConstraints61.anchor = GridBagConstraints.EAST;
			gridBagConstraints61.gridx = 3;
			gridBagConstraints61.gridy = 6;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 4;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.insets = new Insets(0, 24, 0, 41);
			gridBagConstraints51.gridy = 5;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 7;
			gridBagConstraints41.anchor = GridBagConstraints.EAST;
			gridBagConstraints41.insets = new Insets(8, 0, 4, 2);
			gridBagConstraints41.gridx = 3;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 7;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(8, 0, 4, 17);
			gridBagConstraints31.gridx = 4;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.gridy = 7;
			// totalLabel is created here rather than in its own getter, so afterModelSet must not
			// run before this panel is built; the constructor's call to initialize ensures that.
			totalLabel = new JLabel();
			totalLabel.setText("Total geschäftliche Schulden / Schuldzinsen");
			totalLabel.setEnabled(true);
			GridBagConstraints gridBagConstraints11a = new GridBagConstraints();
			gridBagConstraints11a.fill = GridBagConstraints.NONE;
			gridBagConstraints11a.gridy = 5;
			gridBagConstraints11a.insets = new Insets(4, 0, 0, 2);
			gridBagConstraints11a.gridwidth = 1;
			gridBagConstraints11a.anchor = GridBagConstraints.EAST;
			gridBagConstraints11a.gridx = 3;
			// Only column 1 of row 5 gets horizontal weight, so the creditor text field takes the
			// spare width while the amount and total fields keep their column counts.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(4, 0, 0, 2);
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridy = 5;
			kreditorenLabel = new JLabel();
			kreditorenLabel.setName("LabelKreditoren");
			kreditorenLabel.setText("Kreditorenbestand");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridwidth = 5;
			gridBagConstraints12.insets = new Insets(0, 0, 8, 17);
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 1;
			passivePanel = new JPanel();
			passivePanel.setName("JPanel"); //$NON-NLS-1$
			passivePanel.setLayout(new GridBagLayout());
			// The table scroller spans all five columns and has weight 1 in both directions, so it
			// absorbs all extra space when the dialog is resized.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.gridwidth = 5;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 17);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(8, 0, 4, 8);
			// summaryLabel starts empty; its text is set in afterModelSet from the model's heading
			// value.
			summaryLabel = new JLabel();
			passivePanel.add(tableScroller(), gridBagConstraints3);
			passivePanel.add(headingLabel(), gridBagConstraints5);
			passivePanel.add(tableButtons(), gridBagConstraints4);
			passivePanel.add(summaryLabel, gridBagConstraints12);
			passivePanel.add(kreditorenLabel, gridBagConstraints1);
			passivePanel.add(kreditorenField(), gridBagConstraints);
			passivePanel.add(kreditorenBetragField(), gridBagConstraints11a);
			passivePanel.add(totalLabel, gridBagConstraints21);
			passivePanel.add(zinsenTotalField(), gridBagConstraints31);
			passivePanel.add(schuldenTotalField(), gridBagConstraints41);
			passivePanel.add(line1(), gridBagConstraints51);
			passivePanel.add(line2(), gridBagConstraints61);
			passivePanel.add(spacerField(), gridBagConstraints11);
		}
		return passivePanel;
	}

	/**
	 * This method initializes schuldTable
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView schuldTable() {
		// Binds the table to a model id pattern shared with the row fields; the columns themselves
		// are added later, in afterModelSet.
		if (schuldTable == null) {
			schuldTable = new TableView();
			schuldTable.setName("SchuldTable"); //$NON-NLS-1$
			schuldTable.setModelId("F104.._GeschaeftsSchulden"); //$NON-NLS-1$
			schuldTable.setUpdateMode(3);
		}
		return schuldTable;
	}

	/**
	 * This method initializes tableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons tableButtons() {
		if (tableButtons == null) {
			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");
		}
		return tableButtons;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane tableScroller() {
		// The scroller always shows a vertical scrollbar; its column header is set separately in
		// initialize.
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setViewportView(schuldTable());
			tableScroller.setName("TableScroller"); //$NON-NLS-1$
			tableScroller
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller().setViewportView(schuldTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setName("AndereGeschSchulden"); //$NON-NLS-1$
		// Fixed starting size of 662 by 198 pixels.
		setSize(new Dimension(662, 198));
		setDialogTitle("Geschäftsschulden (Passiven)");
		// The header is built from the table's column list before any columns exist; columns are
		// added later in afterModelSet.
		TableHeader columnHeader = new TableHeader(schuldTable().getColumns(),
				schuldTable());
		setHelpTopic("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE,
				this);
		// Adding passivePanel here builds every lazily created component, including totalLabel and
		// summaryLabel.
		add(passivePanel(), BorderLayout.CENTER);
		// The custom header replaces the default one of the scroller, so the multi-line column
		// titles show above the table.
		tableScroller().setColumnHeaderView(columnHeader);

		// Form id, note key and note category identify this dialog within the surrounding form and
		// notes handling.
		setFormId("F101");
		setNoteKey("NotizSchulden");
		setNoteCategory("Hauptnotizen");
	}

	@Override
	public void afterModelSet() {
		// Runs after a model is attached, and may run more than once for the same dialog;
		// everything outside the columnsAdded guard is repeated each time.
		DialogUtilities.loadMaritalData(getModel());
		totalLabel.setFont(AppFonts.getHeadingFont());
		// The model value is cast to String, so a stored value of another type throws
		// ClassCastException; if it is null, concatenation shows the word null in the label.
		String headingText = (String) getModel().getValue(schuldPrefix
				+ formatTenantNumber(instanceIndex) + "_Bezeichnung"); //$NON-NLS-1$
		this.summaryLabel.setText("<html><b><i>" + headingText + "</i></b></html>"); //$NON-NLS-1$
		DialogUtilities.replaceYearsInLabels(new JLabel[] { kreditorenLabel });

		// Without this flag, a second model assignment would append a duplicate set of four
		// columns.
		if (!columnsAdded) {
			columnsAdded = true;
			// Column order is creditor text, mortgage checkbox, debt amount, then interest; the
			// two number columns come last and are added with addNumberColumn rather than
			// addColumn.
			schuldTable().addColumn(
					new TextAreaColumn("Name, Vorname und Adresse des Gläubigers",
							"F104.._SchuldenBezeichnung", 35));
			// The embedded newlines split the header over three lines.
			CheckboxColumn grundpfand = new CheckboxColumn("Grund-\npfand-\nschuld",
					"F104.._SchuldenGrundpfand", 4);
			grundpfand.setAlignment(0);
			schuldTable().addColumn(grundpfand);

			// The interest column gets a hand-built header label, drawn in the accent color with
			// the standard table-header cell border and transparent, so it sits in the header like
			// the other titles.
			WrappedLabel hdr = new WrappedLabel(2, 2);
			hdr.setText("Schuldzinsen 2011\n" + "(bzw. während des\n"
					+ " Geschäftsjahres)\n" + "(informativ)");
			hdr.setForeground(DialogUtilities.getAccentColor());
			hdr.setBorder(UIManager.getBorder("TableHeader.cellBorder")); //$NON-NLS-1$
			hdr.setAlignment(0);
			hdr.setOpaque(false);
			schuldTable().addNumberColumn(
					new NumberColumn("Schulden am 31.12.2011\n"
							+ "(bzw. gemäss Schlussbilanz)",
							"F104.._SchuldenBetrag", 16));
			schuldTable().addNumberColumn(
					new NumberColumn(hdr, "F104.._SchuldenZinsen", 16));
		}
		// Importer and button target are set again on every call; tableButtons.setTab links the
		// add and remove buttons to this table.
		schuldTable().setImporter(SheetImporter.getInstance());
		tableButtons().setTab(schuldTable());

		// On later calls the existing listener is attached again to the table's model; on the
		// first call a new listener is made and registered through addDataChangedListener, which
		// also stores it in changeListener.
		if (changeListener != null)
			schuldTable().getTableModel().addModelListener(changeListener);
		else {
			changeListener = new SEDataChangedListener();
			addDataChangedListener(changeListener);
		}
	}

	/**
	 * This method initializes kreditorenField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField kreditorenField() {
		if (kreditorenField == null) {
			kreditorenField = new IFTextField();
			kreditorenField.setModelId("F104.._KreditorenBestand"); //$NON-NLS-1$
			kreditorenField.setUpdateMode(3);
		}
		return kreditorenField;
	}

	/**
	 * This method initializes kreditorenBetragField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField kreditorenBetragField() {
		if (kreditorenBetragField == null) {
			kreditorenBetragField = new IFIntegerField();
			// Integer field holding the creditor balance amount, at 16 columns like the table's
			// number columns and the totals.
			kreditorenBetragField.setName("LiegenschaftsHandelMann"); //$NON-NLS-1$
			kreditorenBetragField.setModelId("F104.._KreditorenBestandBetrag"); //$NON-NLS-1$
			kreditorenBetragField.setUpdateMode(3);
			kreditorenBetragField.setColumns(16);
		}
		return kreditorenBetragField;
	}

	/**
	 * This method initializes zinsenTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField zinsenTotalField() {
		if (zinsenTotalField == null) {
			zinsenTotalField = new IFIntegerField();
			zinsenTotalField.setColumns(16);
			zinsenTotalField.setUpdateMode(3);
			zinsenTotalField.setModelId("F104.._SchuldenZinsenTotal"); //$NON-NLS-1$
			// The interest total gets a highlight-colored line border, unlike the debt total next
			// to it.
			zinsenTotalField.setBorder(new LineBorder(DialogUtilities.getHighlightColor()));
		}
		return zinsenTotalField;
	}

	/**
	 * This method initializes schuldenTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField schuldenTotalField() {
		if (schuldenTotalField == null) {
			schuldenTotalField = new IFIntegerField();
			schuldenTotalField.setModelId("F104.._SchuldenTotal"); //$NON-NLS-1$
			schuldenTotalField.setColumns(16);
			schuldenTotalField.setUpdateMode(3);
		}
		return schuldenTotalField;
	}

	private IFLine line1() {
		if (line1 == null) {
			line1 = new IFLine();
		}
		return line1;
	}

	private IFLine line2() {
		if (line2 == null) {
			line2 = new IFLine();
		}
		return line2;
	}

	private JTextField spacerField() {
		if (spacerField == null) {
			// Disabled, non-editable, transparent and borderless, so it only takes up width in
			// column 2 of row 5; the second setColumns call sets the final width to 5.
			spacerField = new JTextField();
			spacerField.setEnabled(false);
			spacerField.setColumns(4);
			spacerField.setEditable(false);
			spacerField.setText("    ");
			spacerField.setOpaque(false);
			spacerField.setColumns(5);
			spacerField.setBorder(javax.swing.BorderFactory.createEmptyBorder(
					0, 0, 0, 0));
		}
		return spacerField;
	}

	/**
	 * Formats the tenant number with the "00" pattern.
	 * 
	 * @param tennantNumber
	 *            the tenant number
	 * @return the two-digit string representation
	 */
	public String formatTenantNumber(int tennantNumber) {
		// The pattern pads to at least two digits: 3 gives 03, 12 gives 12, 123 gives 123 (never
		// truncated), and -3 gives -03.
		NumberFormat nf = new DecimalFormat("00"); //$NON-NLS-1$
		return nf.format(tennantNumber);
	}

	/**
	 * The listener must be an SEDataChangedListener; it is registered first, and only then is the
	 * cast done, which throws ClassCastException for any other type.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		changeListener = (SEDataChangedListener) listener;
	}

	@Override
	public boolean isChanged() {
		// Before afterModelSet has registered a listener, the change state comes from the
		// FormDialog superclass.
		if (changeListener != null)
			return changeListener.isChanged();
		return super.isChanged();
	}
}
