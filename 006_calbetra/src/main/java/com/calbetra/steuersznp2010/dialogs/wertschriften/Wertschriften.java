/*
 * A Swing form dialog for entering securities and account entries. A split pane puts an entry
 * panel above a table of saved rows with their totals. Selecting a row copies its cells into a
 * shared SZnPWVData object shown by the entry panel, and saving writes that object back into a
 * row, sets the row's severity and moves the selection on. Table-model events set modelChanged and
 * recompute the totals, and a global focus listener keeps the entry panel's default button in step
 * with the focused row. afterModelSet must run before rows are loaded or saved, because it creates
 * the data object and wires the table model, selection controller and listeners.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.wv.MarkDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.model.IFIconColumn;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextAreaLabelColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.wizard.Wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Wertschriften extends FormDialog implements IFTableModelListener, IFTableSelectionController, IFTableSelectionListener, PropertyChangeListener {

	private static final long serialVersionUID = 697464728150008585L;
	
	/**
	 * Set only by setTableExpanded, which runs when the split pane divider moves; true means the
	 * divider sits below its minimum location. toggleTableView reads it to decide which way to
	 * move the divider.
	 */
	private boolean tableCollapsed = false;
	/**
	 * True only while findComponent switches rows for a tooltip request; isSelectionAllowed then
	 * skips the unsaved-entry prompt, and saveEntry keeps the selection on the saved row.
	 */
	private boolean inRowRequest = false;
	/**
	 * Raised by selectRowSilently so selectionChanged neither reloads row data nor ends the data
	 * update while saveEntry moves the selection itself.
	 */
	private boolean selectingRow = false;
	/**
	 * Set by every table-model event and never cleared in this class; together with
	 * data.isUpdating it drives isModified and the discard prompt on CANCEL.
	 */
	private boolean modelChanged = false;

	/**
	 * Assigned in afterModelSet and null before that, which updateTotalErtrag checks; model events
	 * from any other source are ignored by comparing against it.
	 */
	private IFTableModel tableModel;

	/**
	 * Replaced with a fresh instance by initData on each afterModelSet; it holds the entry being
	 * edited, is shared with the entry panel and computes every total.
	 */
	private SZnPWVData data;

	private DeleteRowAction deleteRowAction = null;
	private JLabel totalRubrikALabel = null;
	private JLabel totalRubrikBLabel = null;
	private JPanel totalsPanel = null;
	private IFIntegerField totalErtragA = null;
	private IFIntegerField totalErtragB = null;
	private IFIntegerField totalSteuerwertA = null;
	private IFIntegerField totalSteuerwertB = null;

	private JPanel lowerPanel = null;
	private WVManuell manuellPanel = null;
	private IFIntegerField vStField = null;
	private JPanel vStPanel = null;
	private JLabel vStGuthabenLabel = null;
	private JPanel tableToolbarPanel = null;
	private EditorButtons tableButtons = null;
	private JScrollPane tableScrollPane = null;
	private JLabel tableTitle = null;
	private TableView tableUI = null;
	private IFNonFocussingButton maximizeButton = null;
	private JSplitPane splitPane = null;
	private IFButton kursButton = null;
	private IFIntegerField totalRueckbehaltField = null;
	private IFIntegerField totalPauschField = null;
	private JLabel totalPauschLabel = null;
	private JLabel totalRueckbehaltLabel = null;
	private IFMarkablePanel totalsMarkablePanel = null;
	private JPanel schuldenPanel = null;
	private IFDialogButton schuldenButton = null;
	private JLabel schuldenLabel = null;

	/* rows */
	public static final int POSITION_NONE = 0;

	public static final int POSITION_TOP = +1;

	public static final int POSITION_BOTTOM = -1;

	/**
	 * Row offset read from the "X_WertschriftenJump" preference, -1 by default; saveEntry adds a
	 * non-negative value to the saved row and a negative one to the row count, so -1 with 5 rows
	 * selects row 4.
	 */
	int jumpRow = -1;
	/**
	 * True when the host wizard is a ProblemWizard; confirmUnsaved then saves without asking, and
	 * updateFocusedRow leaves the default button alone.
	 */
	boolean wizardPage = false;

	/**
	 * Watches focus changes across the whole application through the KeyboardFocusManager and
	 * re-evaluates the default button for the selected row; applyDefaultTexts registers it,
	 * afterSave and disconnect remove it.
	 */
	private PropertyChangeListener focusListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if ("focusOwner".equals(evt.getPropertyName())) {
				updateFocusedRow((Component) evt.getNewValue(), (getTableUI().getSelectedIndex()));
			}
		}
	};
	private IFButton gearButton = null;

	/**
	 * Builds only the static layout; data, columns and table listeners are attached later in
	 * afterModelSet, once a model exists.
	 */
	public Wertschriften() {
		super();
		buildUi();
	}

	/**
	 * Lazily creates one delete action per dialog, so applyDefaultTexts and registerDeleteKey
	 * register the same instance under "TAB_DEL_ROW".
	 */
	private DeleteRowAction getDeleteRowAction() {
		if (deleteRowAction == null) {
			deleteRowAction = new DeleteRowAction(this);
		}
		return deleteRowAction;
	}

	/**
	 * Label for the Rubrik A row of the totals block; lazily created like every other getter in
	 * this class.
	 */
	private JLabel getTotalRubrikALabel() {
		if (totalRubrikALabel == null) {
			totalRubrikALabel = new JLabel();
			totalRubrikALabel.setName("JLabel1");
			totalRubrikALabel.setText("Total Rubrik A (mit VSt)");
		}
		return totalRubrikALabel;
	}

	/**
	 * This method initializes vStGuthabenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVStGuthabenLabel() {
		if (vStGuthabenLabel == null) {
			vStGuthabenLabel = new JLabel();
			vStGuthabenLabel.setName("JLabel2");
			vStGuthabenLabel.setText("VSt Guthaben");
		}
		return vStGuthabenLabel;
	}

	/**
	 * This method initializes totalRubrikBLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalRubrikBLabel() {
		if (totalRubrikBLabel == null) {
			totalRubrikBLabel = new JLabel();
			totalRubrikBLabel.setName("JLabel6");
			totalRubrikBLabel.setText("Total Rubrik B (ohne VSt)");
		}
		return totalRubrikBLabel;
	}

	/**
	 * This method initializes lowerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLowerPanel() {
		// Stacks the table toolbar in grid row 0, which takes all spare space through its weights,
		// above the totals panel in row 1, which only stretches horizontally.
		if (lowerPanel == null) {
			lowerPanel = new JPanel();
			lowerPanel.setName("JPanel2");
			lowerPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
			// The getter call inside its own initializer is not recursive here, because the field
			// is already assigned and the getter returns it at once.
			getLowerPanel().add(getTotalsPanel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			getLowerPanel().add(getTableToolbarPanel(), gridBagConstraints4);
		}
		return lowerPanel;
	}

	/**
	 * This method initializes vStPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVStPanel() {
		// Puts the VSt label above its read-only value field in a two-row grid.
		if (vStPanel == null) {
			vStPanel = new JPanel();
			vStPanel.setName("JPanel3");
			vStPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 1.0;
			getVStPanel().add(getVStField(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 0, 1, 0);
			getVStPanel().add(getVStGuthabenLabel(), gridBagConstraints10);
		}
		return vStPanel;
	}

	/**
	 * This method initializes tableToolbarPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTableToolbarPanel() {
		// Grid row 1 holds the title, the Kurs button, the maximize button, the gear button and
		// the editor buttons in columns 0, 1, 2, 3 and 4; row 2 holds the table scroll pane across
		// all five columns and gives it the spare space.
		if (tableToolbarPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.NORTHEAST;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			tableToolbarPanel = new JPanel();
			tableToolbarPanel.setName("JPanel4");
			tableToolbarPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 5;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			tableToolbarPanel.add(getTableTitle(), gridBagConstraints2);
			tableToolbarPanel.add(getTableButtons(), gridBagConstraints);
			tableToolbarPanel.add(getTableScrollPane(), gridBagConstraints5);
			tableToolbarPanel.add(getMaximizeButton(), gridBagConstraints1);
			tableToolbarPanel.add(getKursButton(), gridBagConstraints11);
			tableToolbarPanel.add(getGearButton(), gridBagConstraints13);
		}
		return tableToolbarPanel;
	}

	/**
	 * This method initializes WVManuell
	 */
	final WVManuell getManuellPanel() {
		// The entry form above the table; initData hands it the data object, and hasPendingEdits,
		// findComponent and updateFocusedRow all delegate to it.
		if (manuellPanel == null) {
			manuellPanel = new WVManuell();
			manuellPanel.setName("ManuellPanel");
		}
		return manuellPanel;
	}

	/**
	 * This method initializes maximizeButton
	 * 
	 * @return com.calbetra.swing.IFNonFocussingButton
	 */
	private IFNonFocussingButton getMaximizeButton() {
		// Action command "TABLE" is handled by handleAction, but this dialog only listens to the
		// button from afterModelSet on. The starting text and the "navigate_up" icon match what
		// setTableExpanded(true) sets.
		if (maximizeButton == null) {
			maximizeButton = new IFNonFocussingButton();
			maximizeButton.setName("MaximizeButton");
			maximizeButton.setText("Tabelle vergrössern");
			maximizeButton.setMargin(new Insets(1, 2, 1, 4));
			maximizeButton.setIconName("navigate_up");
			maximizeButton.setIconSize(0);
			maximizeButton.setActionCommand("TABLE");
		}
		return maximizeButton;
	}

	/**
	 * This method initializes splitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getSplitPane() {
		// Vertical split with the entry panel on top and the table section below; moving the
		// divider to 0 gives the table the whole height, and propertyChange tracks that state.
		if (splitPane == null) {
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setName("SplitPane");
			splitPane.setTopComponent(getManuellPanel());
			// The "bottom" constraint is the value of JSplitPane.BOTTOM, so the lower panel
			// becomes the bottom component.
			getSplitPane().add(getLowerPanel(), "bottom");
		}
		return splitPane;
	}

	
	/**
	 * This method initializes tableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableButtons() {
		// Row editing buttons; applyDefaultTexts binds them to the table through setTab.
		if (tableButtons == null) {
			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");
			tableButtons.setButtonsEnabled(true);
		}
		return tableButtons;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		// The vertical bar is always shown so the layout does not shift as rows are added;
		// afterModelSet sets the column header once the columns exist.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollpane");
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setRequestFocusEnabled(false);
			getTableScrollPane().setViewportView(getTableUI());
		}
		return tableScrollPane;
	}

	
	private JLabel getTableTitle() {
		if (tableTitle == null) {
			tableTitle = new JLabel();
			tableTitle.setName("TableTitel");
			tableTitle.setText("Erfasste Wertschriften");
		}
		return tableTitle;
	}

	/**
	 * The model id "WX2_TABLE" is the key findComponent checks tooltip requests against and the id
	 * computeSeverity passes to the rules manager.
	 */
	private TableView getTableUI() {
		if (tableUI == null) {
			tableUI = new TableView();
			tableUI.setName("TableUI");
			tableUI.setModelId("WX2_TABLE");
			tableUI.setUpdateMode(6);
			tableUI.setVisibleRowCount(4);
			tableUI.setBounds(0, 0, 160, 120);
			tableUI.setShowGrid(true);
			tableUI.setSortConfirmationRequired(true);
			tableUI.setAlternateShading(true);
		}
		return tableUI;
	}

	/**
	 * Read-only total shown disabled; the black disabled text colour keeps the number as readable
	 * as an enabled field.
	 */
	private IFIntegerField getTotalErtragA() {
		if (totalErtragA == null) {
			totalErtragA = new IFIntegerField();
			totalErtragA.setName("TotalErtragA");
			totalErtragA.setOpaque(false);
			totalErtragA.setColumns(10);
			totalErtragA.setDisabledTextColor(Color.black);
			totalErtragA.setEditable(false);
			totalErtragA.setHorizontalAlignment(SwingConstants.RIGHT);
			totalErtragA.setEnabled(false);
		}
		return totalErtragA;
	}

	/**
	 * Same read-only, right-aligned display as the Rubrik A return total, filled by
	 * updateTotalErtrag.
	 */
	private IFIntegerField getTotalErtragB() {
		if (totalErtragB == null) {
			totalErtragB = new IFIntegerField();
			totalErtragB.setName("TotalErtragB");
			totalErtragB.setOpaque(false);
			totalErtragB.setColumns(10);
			totalErtragB.setDisabledTextColor(Color.black);
			totalErtragB.setEditable(false);
			totalErtragB.setHorizontalAlignment(SwingConstants.RIGHT);
			totalErtragB.setEnabled(false);
		}
		return totalErtragB;
	}

	/**
	 * Lays out the totals: pauschal and Rückbehalt labels and fields in columns 0 and 1, the VSt
	 * panel in column 2, the A/B totals block in column 3 spanning three rows, and the Schulden
	 * panel below the VSt panel.
	 */
	private JPanel getTotalsPanel() {
		if (totalsPanel == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.gridwidth = 1;
			gridBagConstraints41.insets = new Insets(0, 8, 0, 8);
			gridBagConstraints41.gridy = 2;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 3;
			gridBagConstraints31.gridheight = 3;
			gridBagConstraints31.gridy = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 1;
			totalRueckbehaltLabel = new JLabel();
			totalRueckbehaltLabel.setText("Total Rückbehalt USA");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints13.gridy = 0;
			totalPauschLabel = new JLabel();
			totalPauschLabel.setText("Total pausch. Anrechnung");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints11.gridx = 1;
			totalsPanel = new JPanel();
			totalsPanel.setName("TotalsPanel");
			totalsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridheight = 2;
			gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 20);
			totalsPanel.add(getVStPanel(), gridBagConstraints7);
			totalsPanel.add(getTotalRueckbehaltField(), gridBagConstraints11);
			totalsPanel.add(getTotalPauschField(), gridBagConstraints12);
			totalsPanel.add(totalPauschLabel, gridBagConstraints13);
			totalsPanel.add(totalRueckbehaltLabel, gridBagConstraints21);
			totalsPanel.add(getTotalsMarkablePanel(), gridBagConstraints31);
			totalsPanel.add(getSchuldenPanel(), gridBagConstraints41);
		}
		return totalsPanel;
	}

	/**
	 * Read-only tax value total for Rubrik A, filled by updateTotalSteuerwert.
	 */
	private IFIntegerField getTotalSteuerwertA() {
		if (totalSteuerwertA == null) {
			totalSteuerwertA = new IFIntegerField();
			totalSteuerwertA.setName("TotalSteuerwertA");
			totalSteuerwertA.setOpaque(false);
			totalSteuerwertA.setColumns(10);
			totalSteuerwertA.setDisabledTextColor(Color.black);
			totalSteuerwertA.setEditable(false);
			totalSteuerwertA.setHorizontalAlignment(SwingConstants.RIGHT);
			totalSteuerwertA.setUpdateMode(3);
			totalSteuerwertA.setEnabled(false);
		}
		return totalSteuerwertA;
	}

	/**
	 * Read-only tax value total for Rubrik B, filled by updateTotalSteuerwert.
	 */
	private IFIntegerField getTotalSteuerwertB() {
		if (totalSteuerwertB == null) {
			totalSteuerwertB = new IFIntegerField();
			totalSteuerwertB.setName("TotalSteuerwertB");
			totalSteuerwertB.setOpaque(false);
			totalSteuerwertB.setColumns(10);
			totalSteuerwertB.setDisabledTextColor(Color.black);
			totalSteuerwertB.setEditable(false);
			totalSteuerwertB.setHorizontalAlignment(SwingConstants.RIGHT);
			totalSteuerwertB.setUpdateMode(3);
			totalSteuerwertB.setEnabled(false);
		}
		return totalSteuerwertB;
	}

	/**
	 * Read-only field for the VSt amount that updateTotalErtrag derives from the Rubrik A return
	 * total.
	 */
	private IFIntegerField getVStField() {
		if (vStField == null) {
			vStField = new IFIntegerField();
			vStField.setName("VStField");
			vStField.setOpaque(false);
			vStField.setColumns(10);
			vStField.setDisabledTextColor(Color.black);
			vStField.setEditable(false);
			vStField.setHorizontalAlignment(SwingConstants.RIGHT);
			vStField.setEnabled(false);
		}
		return vStField;
	}

	/**
	 * Assembles the dialog around the split pane and wires the Schulden and gear buttons; their
	 * commands SCHULDEN and WERTSCHRIFTENPREFS are handled in handleAction.
	 */
	private void buildUi() {
		this.setResizable(true);
		this.setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
		this.setName("WerteOhneVerrechnungssteuerabzug");
		this.setResizable(true);
		this.setSize(845, 645);
		this.add(getSplitPane(), BorderLayout.CENTER);
		this.setTitle("Wertschriften- und Guthabenverzeichnis");
		setFillMode(1);
		getSchuldenButton().addActionListener(this);
		getGearButton().addActionListener(this);
	}

	@Override
	public void applyDefaultTexts() {
		
		getTableUI().setBackground(Color.WHITE);
		getTableUI().setSortMode(2);
		getTableUI().registerAction("TAB_DEL_ROW", getDeleteRowAction());
		getTableButtons().setTab(getTableUI());
		getKursButton().addActionListener(this);
		java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
				"focusOwner", focusListener);
	}

	@Override
	public boolean canClose() {
		return confirmUnsaved("Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\n" +
				"Möchten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?",
				"Sie haben einen Eintrag verändert, aber noch nicht gesichert\n" +
				"Möchten Sie die Änderung sichern, bevor Sie den Dialog schliessen?");
	}

	/**
	 * Creates the data object, then defers the connection check with invokeLater so it runs after
	 * the current event; without a connection the KurslisteFehlt dialog opens on the same model.
	 */
	private void initData() {
	
		data = new SZnPWVData(2010);
	
		Runnable connectCommand = new Runnable() {

			public void run() {
				/* the price list data is not available */
				if (!data.hasConnection()) {
					IFDialog dialog = new KurslisteFehlt(getOwnerFrame());
					dialog.setModel2(getModel());
					dialog.pack();
					dialog.pack();
					dialog.setVisible(true);
				}
			}
		};
		EventQueue.invokeLater(connectCommand);
		// The entry panel and this dialog share one data object, so what loadRowData puts in is
		// what the panel edits and what saveEntry stores.
		getManuellPanel().setData(data);
	}

	/**
	 * Registers the shared delete action under the table's "TAB_DEL_ROW" key again once the
	 * columns and model are in place.
	 */
	private void registerDeleteKey() {
		getTableUI().registerAction("TAB_DEL_ROW", getDeleteRowAction());
	}

	/**
	 * Column ids carry the "WX2_" prefix that loadRow, storeRow and the total methods use, so
	 * renaming one here means renaming it in every one of those calls; the index column has no
	 * prefix.
	 */
	private void addTableColumns() {

		// Icon
		String prefix = "WX2_";
		IFIconColumn iconColumn = new IFIconColumn("", prefix + "severity", 2);
		getTableUI().addColumn(iconColumn);

		// index
		IFTableColumn indexColumn = new NumberColumn("Nr.", "index", 3);
		indexColumn.setReadonly(true);
		getTableUI().addColumn(indexColumn);

		// Rubrik
		IFTableColumn rubrikColumn = new TextColumn("Rubrik", prefix + "TaxClasses", 5);
		rubrikColumn.setSortable(true);
		getTableUI().addColumn(rubrikColumn);

		// Valornummer
		TextColumn valorNumberColumn = new TextColumn("Konto/Valor", prefix + "ValorNumber",
				19);
		getTableUI().addColumn(valorNumberColumn);
		
		// ValorNumberKind									(=Art)
		IFTableColumn listedColumn = new TextColumn("Art", prefix +"ValorKind", 3);
		listedColumn.setSortable(true);
		getTableUI().addColumn(listedColumn);
		
		// Name 											(=Bezeichnung)
		IFTableColumn nameColumn = new TextAreaLabelColumn("Bezeichnung", prefix + "ValorName", 50);
		nameColumn.setSortable(true);
		getTableUI().addColumn(nameColumn);

		// Steuerwert
		AmountColumn taxableColumn = new AmountColumn("Steuerwert", prefix + "TaxableCHF", 12,
				new String[] { "A","B","D","X" });
		// Tax value and gross return are shown with no fraction digits.
		taxableColumn.setMinimumFractionDigits(0);
		taxableColumn.setMaximumFractionDigits(0);
		getTableUI().addColumn(taxableColumn);

		// returnColumn
		AmountColumn returnColumn = new AmountColumn("Bruttoertrag", prefix + "ReturnCHF", 12,
				new String[] { "A","B","D","X" });
		returnColumn.setMinimumFractionDigits(0);
		returnColumn.setMaximumFractionDigits(0);
		getTableUI().addColumn(returnColumn);
	}

	@Override
	public void onFormDataChanged(ExtendedFormData copyModel) {
		super.onFormDataChanged(copyModel);
		copyModel.addPersistentId("W22_TaxClassViewAB");
		copyModel.addPersistentId("W32_TaxClassViewDARUS");
	}
	
	

	@Override
	public void afterModelSet() {
		// schuldenLabel exists here because getSchuldenPanel creates it during buildUi.
		schuldenLabel.setFont(AppSettings.getFont());
		initData();
			
		ErrorLog.log(getClass().getName() + ": has connection? " + data.hasConnection());
		
		DialogUtilities.loadMaritalData(getModel());

		// Vorbereitungen für table
		getTableScrollPane().setColumnHeaderView(
				new TableHeader(getTableUI().getHeaderModel(), getTableUI()));
		addTableColumns();
		getTableUI().setVisibleRowCount(4);

		getMaximizeButton().addActionListener(this);
		getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
		tableModel = getTableUI().getModel();
		getTableUI().getSelectionModel().addSelectionListener(
				(IFTableSelectionListener) this);
		getTableUI().getSelectionModel().setSelectionController(
				(IFTableSelectionController) this);
		tableModel.addModelListener(this);

		this.validate();
				
		// Selects the last row; with an empty model this passes -1.
		getTableUI().selectRow(tableModel.getRowCount()-1);
		updateTotalSteuerwert();
		updateTotalErtrag();
		
		updateFocusedRow(getHostDialog().getFocusOwner(), getTableUI().getSelectedIndex());			
		registerDeleteKey();
		loadJumpPreference();
		updateWizardFlag();
	}

	/**
	 * Casts the host dialog to IFWizardDialog, so hosting this form in any other dialog type
	 * throws ClassCastException here and in updateFocusedRow.
	 */
	private void updateWizardFlag() {
		Wizard wizard = ((IFWizardDialog)getHostDialog()).getWizard();
		wizardPage = wizard instanceof ProblemWizard;
	}

	private void loadJumpPreference() {
		jumpRow = DocumentApplication.getInstance().getPreferences().getInt("X_WertschriftenJump", -1);
	}
	/**
	 * loads row data into the UI
	 */
	public void loadRowData(int rowIndex) {
		data.loadRow(getTableUI().getModel(), rowIndex, "WX2_");
	}

	/**
	 * Restores the divider to its last location but never below the minimum (minimum 100 with last
	 * 50 gives 100; last 300 gives 300), or moves it to 0. The move fires propertyChange, which
	 * flips the flag and the button.
	 */
	protected void toggleTableView() {
		if (isTableCollapsed()) {
			getSplitPane().setDividerLocation(Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
		} else {
			getSplitPane().setDividerLocation(0);
		}
	}

	/**
	 * Dispatches button and menu commands; any unknown command goes to the superclass.
	 */
	public void handleAction(Component source, String action, Object value) {
		if ("MARK".equals(action)) {
			MarkDialog markDialog = new MarkDialog(getOwnerFrame());
			markDialog.pack();
			markDialog.pack();
			markDialog.positionNear(getHostDialog());
			markDialog.setVisible(true);
		} else if (action.equals("ADD_ENTRY")) {
			saveEntry(true, false);
			
		} else if (action.equals("MODIFY_ENTRY")) {
			saveEntry(false, false);
		} else if (action.equals("CANCEL")) {
			// Asks before discarding only when the table changed; index 0 ("Verwerfen") passes
			// CANCEL on to the superclass, anything else keeps the dialog open.
			if (modelChanged) {
				if (MessageBox.showChoice(this, "Warnung", 
						"Möchten Sie wirklich Ihre Änderungen im Wertschriftenverzeichnis verwerfen?",
						new String[] {"Verwerfen", "Abbrechen"})==0) {
					super.handleAction(source, action, value);
				}
			} else {
				super.handleAction(source, action, value);
			}
		} else if (action.equals("TABLE")) {
			// The button is disabled while the divider moves so a second click cannot start
			// another toggle.
			getMaximizeButton().setEnabled(false);
			toggleTableView();
			getMaximizeButton().setEnabled(true);
		} else if (action.equals("UpdateKurslistenEintraege")) {
			
			// Choice 0 ("Ersetzen") rewrites every stored row through updateKurslisteValues; any
			// other choice leaves the table untouched.
			if (MessageBox.showChoice(this,"Sicherheitsabfrage", 
					"Möchten Sie bei allen Wertschriften mit gültiger Valor-Nummer, \n" +
					"den aktuellen Steuerwert und Ertrag einsetzen?\n\n" +
					"Bereits vorhandene Einträge werden dadurch ersetzt.",
					new String [] {"Ersetzen","Abbrechen"} )==0) {
				updateKurslisteValues();
			}
		} else if (action.equals("SCHULDEN")) {
			// Opens the debts dialog by class name on the same form model.
			IFDialog dialog = DialogFactory.createDialog("com.calbetra.steuersznp2010.dialogs.schulden.AnderePrivSchulden",
					getOwnerFrame());
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else if (action.equals("WERTSCHRIFTENPREFS")) {
			DocumentApplication app = DocumentApplication.getInstance();
			app.showPreferences(getOwnerFrame(), "Wertschriftenverzeichnis");
			// Re-reads the jump preference so the next saveEntry uses the value set in the
			// preferences.
			loadJumpPreference();
		} else if (action.equals("KURS")) {
			// The currency dialog gets the shared data object as its model, not the form model.
			IFDialog dialog = new Waehrungsrechner(getOwnerFrame());
			dialog.setModel2(data);
			dialog.pack();
			dialog.positionNear(getHostDialog());
			dialog.setVisible(true);
		} else {
			super.handleAction(source, action, value);
		}
	}

	/**
	 * Reacts only to divider moves of the split pane: below the minimum location the state is
	 * marked collapsed and the button offers "verkleinern", otherwise expanded.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == getSplitPane()) {
			if (getSplitPane().getDividerLocation() < getSplitPane()
					.getMinimumDividerLocation()) {
				setTableExpanded(false);
			} else {
				setTableExpanded(true);

			}
		}
	}

	/**
	 * Any insert recomputes both kinds of totals.
	 */
	public void rowsInserted(IFTableModelEvent e) {
		if (e.getSource() == tableModel) {
			modelChanged=true;
			updateTotalSteuerwert();
			updateTotalErtrag();
		}
	}

	/**
	 * Recomputes only the totals the event's column affects: Rubrik changes both, tax value only
	 * the value totals, return only the return totals, and column -1 stands for all columns. It
	 * then re-evaluates the default button for the first affected row.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		if (e.getSource() == tableModel) {
			
			modelChanged=true;

			if (e.getColumn() == tableModel.getColumnIndex("WX2_TaxClasses")) {
				updateTotalSteuerwert();
				updateTotalErtrag();
			} else if (e.getColumn() ==  tableModel
					.getColumnIndex("WX2_TaxableCHF")) {
				updateTotalSteuerwert();
			} else if (e.getColumn() == tableModel
					.getColumnIndex("WX2_ReturnCHF")) {
				updateTotalErtrag();
			}
			if (e.getColumn() == -1) { // ALL
				updateTotalSteuerwert();
				updateTotalErtrag();
			}
			updateFocusedRow(getHostDialog().getFocusOwner(), e.getStart());			
		}
	}

	/**
	 * Unlike the other events, the source is not checked here, so changes from any model mark the
	 * dialog modified.
	 */
	public void tableChanged(IFTableModelEvent e) {
		modelChanged=true;
	}

	public void rowsUpdated(IFTableModelEvent e) {
		if (e.getSource() == tableModel) {
			modelChanged=true;
			updateTotalSteuerwert();
			updateTotalErtrag();
		}
	}

	/**
	 * Returns false without storing when the entry panel rejects the entry and no save is forced.
	 * An add writes into the last row, an update into the selected row. A "warn" result is stored
	 * as "ok.checked". The next row then follows jumpRow: with jumpRow 1 a save on row 2 selects
	 * row 3, and with -1 and 6 rows it selects row 5.
	 */
	public boolean saveEntry( boolean addRow, boolean forceSave ) {
		
		// Runs before the validity check, so it happens even when nothing ends up being stored.
		data.prepareSave();
		
		if ( forceSave || hasPendingEdits() ) {
			int row = getTableUI().getSelectedIndex();
			String prefix = "WX2_";		
			int modRow = row;
			if (addRow) {
				// Rows entered through the add path are marked as not imported, so the delete
				// action does not ask about them.
				data.setImported(Boolean.FALSE);
				modRow = tableModel.getRowCount() - 1;
				data.storeRow(tableModel, modRow, prefix);
			} else {
				data.storeRow(tableModel, row, prefix);
			}
			
			String severity = computeSeverity();
			if( "warn".equals( severity ) ) {
				// warnings are stored as checked
				severity = "ok.checked";
			}
			data.setSeverity(severity);
			tableModel.setValue(modRow, tableModel.getColumnIndex( String.valueOf( prefix )+"severity"), severity );
			
			// next row: stay while a row is requested, else move by the configured jump offset
			int nextRow;
			if (inRowRequest) {
				nextRow = row;
			} else if (jumpRow >= 0) {
				nextRow = row + jumpRow;
			} else {
				nextRow = tableModel.getRowCount() + jumpRow;
			}
			
			// The selection moves silently and the row is loaded explicitly right after, so
			// selectionChanged does not load it a second time.
			selectRowSilently( nextRow );
			loadRowData( nextRow );
			updateFocusedRow(getHostDialog().getFocusOwner(), nextRow);
			updateTotalSteuerwert();
			updateTotalErtrag();
			setDirty( true );
			// Focus goes back to the entry panel after the pending events have run, ready for the
			// next entry.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					getManuellPanel().requestFocus();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the document type has no rules manager or the manager has no root;
	 * otherwise returns the rule text for the table's model id and the selected row.
	 */
	private String computeSeverity() {

		FormsDocument caseModel =  (FormsDocument) ((ExtendedFormData)getModel()).getSource();
		com.calbetra.forms.analyse.RulesManager rules = FormsDocumentRegistry.getInstance().getRulesManager(caseModel.getDocType());
		if (rules == null || !rules.hasRoot())
			return null;
		return rules.getRuleText(getModel(), getTableUI().getModelId(), getTableUI().getSelectedIndex());
	}

	/**
	 * Ignored during selectRowSilently; otherwise loads the newly selected row (none for -1),
	 * updates the default button, restores the divider if the table was enlarged, and ends the
	 * data update.
	 */
	public void selectionChanged(IFTableSelectionEvent e) {
		if (!selectingRow) {
			int index = getTableUI().getSelectedIndex();
			if (index != -1) {
				loadRowData(index);
			} 
			updateFocusedRow(getHostDialog().getFocusOwner(), index);
			// if the table is collapsed and the user selects a row then
			// expand it again
			if (isTableCollapsed())
				toggleTableView();
			data.endUpdate();
		}
	}

	/**
	 * Called by the table before the selection changes; returning false vetoes it, so a refused or
	 * failed save keeps the current row.
	 */
	public boolean isSelectionAllowed() {
		if (inRowRequest) { 
			//we do not need to check anything if we are switching cells
			return true;
		}
		return confirmUnsaved("Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\n" +
							  "Möchten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?",
							  "Sie haben einen Eintrag verändert, aber noch nicht gesichert.\n" +
							  "Möchten Sie die Änderungen sichern, bevor Sie die Anzeige wechseln?");
	}

	/**
	 * Only asks while the data object is updating. Nothing selected, or the last row selected,
	 * counts as an add. Inside a problem wizard choice 0 is taken without a dialog; otherwise
	 * "Abbrechen" (index 2) is the default. Choice 0 returns the save result, choice 1 discards
	 * and returns true, and anything else returns false.
	 */
	private boolean confirmUnsaved(String mssg1, String mssg2) {
		if (data.isUpdating()) {
			int row = getTableUI().getSelectedIndex();
			boolean isAdd = row < 0 || row == getTableUI().getTotalRowCount()-1;
			String mssg = isAdd ? mssg1 : mssg2;
			int result = wizardPage ? 0 : MessageBox.showChoiceDefault(this, "Ungesicherter Eintrag", mssg, 
									new String [] {"Änderungen sichern", "Verwerfen", "Abbrechen"}, 2);
			if (result ==0) {
				return isAdd ? saveEntry(true,false) : saveEntry(false,false); 
			} else if (result ==1) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reports whether the entry panel's current input passes validation; saveEntry stores only
	 * when it does.
	 */
	public boolean hasPendingEdits() {
		return getManuellPanel().validateEntry();
	}

	@Override
	public boolean isModified() {
		return (modelChanged || data.isUpdating());
	}
	
	/**
	 * The finally block clears the flag even if the selection throws, so selectionChanged never
	 * stays muted.
	 */
	private void selectRowSilently(int newRow) {
		try {
			selectingRow = true;
			getTableUI().selectRow(newRow);
			updateFocusedRow(getHostDialog().getFocusOwner(), newRow);
		} finally {
			selectingRow = false;
		}
	}

	/**
	 * Expanded shows the up icon with "vergrössern" and clears the collapsed flag; not expanded
	 * shows the down icon with "verkleinern".
	 */
	protected void setTableExpanded(boolean b) {
		String icon = "navigate_" + (b ? "up" : "down");
		String label = "Tabelle " + (b ? "vergrössern" : "verkleinern");
		getMaximizeButton().setIconName(icon);
		getMaximizeButton().setText(label);
		getMaximizeButton().repaint();
		tableCollapsed = !b;
	}

	protected boolean isTableCollapsed() {
		return tableCollapsed;
	}
	
	/**
	 * creates a component from the given request
	 **/
	@Override
	public IFComponent findComponent(TooltipSpec request) {
		
		if (!"WX2_TABLE".equals(request.getTipKey()) ) {
			return super.findComponent(request);
		}
		try {
			inRowRequest = true;
			int rowA = getTableUI().getSelectedIndex();
			int rowB = request.getOrder();
			if ( rowA != rowB ) {
				if( rowA >= 0 && rowA < (getTableUI().getTotalRowCount() - getTableUI().getWorkingRowCount2()) ) {
					saveEntry( false, true );
				}
				getTableUI().selectRow( rowB );
			}
			// A clone is normalized so the caller's request keeps its key, order and tip key.
			TooltipSpec myRequest = (TooltipSpec)request.clone();
			normalizeRequest( myRequest );
			return getManuellPanel().findComponent( myRequest );
		} finally {
			inRowRequest = false;
		}
	}
	
	/**
	 * Turns a table cell key into an entry-panel field name; a null key is left alone.
	 */
	protected void normalizeRequest( TooltipSpec cr ) {
		String name = cr.getKey();
		if ( name == null ) {
			return;
		}
		// Matches ids such as "WX2_ValorName"; removing the four-character prefix gives
		// "ValorName", and clearing order and tip key makes the request address the field instead
		// of a table cell.
		if (name.matches("W[X23][12]_.*")) {
			name = name.substring(4);
			cr.setOrder(-1);
			cr.setTipKey(null);
		}
		// Two names map onto different entry-panel fields, which also holds for names without a
		// prefix.
		if ("ValorInfo".equals( name )) {
			name = "ValorName";
		} else if ("MainTaxClass".equals( name )) {
			name = "Rubrik";
		}
		cr.setKey( name );
	}
	
	/**
	 * Read-only total filled by updateTotalSteuerwert.
	 */
	private IFIntegerField getTotalRueckbehaltField() {
		if(totalRueckbehaltField == null) {
			totalRueckbehaltField = new IFIntegerField();
			totalRueckbehaltField.setColumns(10);
			totalRueckbehaltField.setEditable(false);
		}
		return totalRueckbehaltField;
	}
	
	/**
	 * Read-only total filled by updateTotalSteuerwert.
	 */
	private IFIntegerField getTotalPauschField(){
		if (totalPauschField == null){
			totalPauschField= new IFIntegerField();
			totalPauschField.setColumns(10);
			totalPauschField.setEditable(false);
		}
		return totalPauschField;
	}

	
	/**
	 * The entry button label is set first, even in a problem wizard. Otherwise no selection gives
	 * no command, the last row gives ADD_ENTRY only while focus is in one of the entry panel's
	 * input components, and any other row gives MODIFY_ENTRY. The result is applied later on the
	 * event queue, and no command calls the dialog's onLoaded instead.
	 */
	public void updateFocusedRow(Component origin, int rowIndex) {
		IFDialog dialog = getHostDialog();
		Wizard wizardHost = ((IFWizardDialog)dialog).getWizard();
		String command;
		boolean empty = getTableUI().getModel().rowEmpty(rowIndex);
		// The label switches to the modify form only for a selected row that is not empty.
		getManuellPanel().setEntryButtonLabel( rowIndex != -1 && !empty );

		if (wizardHost instanceof ProblemWizard) {
			return;
		}
		
		if (rowIndex==-1) {
			command = null;
		} else if (rowIndex == getTableUI().getTotalRowCount()-1) {
			if (getManuellPanel().isInputComponent(origin)) {
				command = "ADD_ENTRY";
			} else {
				command = null;
			}
		} else {
			command = "MODIFY_ENTRY";
		}
		
		final String cmd = command;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (cmd != null) {
					getManuellPanel().updateDefaultButton(cmd);
				} else {
					dialog.onLoaded();
				}
			}
		});
	}

	/**
	 * A marked panel for "W22_TotalBetraege" holding two rows, A and B, each with a label, a tax
	 * value total and a return total in columns 0, 1 and 2.
	 */
	private IFMarkablePanel getTotalsMarkablePanel() {
		if (totalsMarkablePanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.gridy = 1;
			constraints.weighty = 1.0;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.gridx = 2;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.weighty = 1.0;
			constraints1.insets = new Insets(0, 0, 0, 1);
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridy = 1;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.weighty = 1.0;
			constraints2.insets = new Insets(0, 0, 0, 2);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.fill = GridBagConstraints.VERTICAL;
			constraints3.gridx = 2;
			constraints3.gridy = 0;
			constraints3.weightx = 1.0;
			constraints3.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.fill = GridBagConstraints.VERTICAL;
			constraints4.gridx = 1;
			constraints4.gridy = 0;
			constraints4.weightx = 1.0;
			constraints4.insets = new Insets(0, 0, 2, 1);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.insets = new Insets(0, 0, 2, 4);
			constraints5.gridy = 0;
			constraints5.gridx = 0;
			totalsMarkablePanel = new IFMarkablePanel();
			totalsMarkablePanel.setLayout(new GridBagLayout());
			totalsMarkablePanel.setModelId("W22_TotalBetraege");
			totalsMarkablePanel.add(getTotalRubrikALabel(), constraints5);
			totalsMarkablePanel.add(getTotalSteuerwertA(), constraints4);
			totalsMarkablePanel.add(getTotalErtragA(), constraints3);

			totalsMarkablePanel.add(getTotalRubrikBLabel(), constraints2);
			totalsMarkablePanel.add(getTotalSteuerwertB(), constraints1);
			totalsMarkablePanel.add(getTotalErtragB(), constraints);
		}
		return totalsMarkablePanel;
	}
	
	/**
	 * Does nothing until afterModelSet has set tableModel. The VSt field is derived from the same
	 * Rubrik A return value that is shown.
	 */
	private void updateTotalErtrag() {
		
		if( tableModel != null ) {
			Object taxReturn = data.sumReturnA(tableModel, "WX2_"); 		
			getTotalErtragA().setValue(taxReturn);
			// 35% withholding tax credit
			getVStField().setValue(BooleanUtil.calc(taxReturn,0.35));
			getTotalErtragB().setValue(data.getTotalReturnB(tableModel, "WX2_"));

		}
	}

	/**
	 * Runs once a form model is set and recomputes the A and B tax values plus the Rückbehalt and
	 * pauschal totals from the table.
	 */
	private void updateTotalSteuerwert() {
		if (getModel() != null) {
			getTotalSteuerwertA().setValue(data.getTotalValueA(tableModel, "WX2_"));
			getTotalSteuerwertB().setValue(data.getTotalValueB(tableModel, "WX2_"));
			getTotalRueckbehaltField().setValue(data.getTotalRueckbehalt(tableModel, "WX2_"));
			getTotalPauschField().setValue(data.getTotalPausch(tableModel, "WX2_"));
		}
	}

	/**
	 * Removes empty rows among the non-working rows, walking from the last one down so a removal
	 * never shifts a row still to be checked; with 6 rows and 1 working row the loop starts at row
	 * 4. It then drops the focus listener before the superclass finishes the save.
	 */
	public void afterSave() {
		// remove empty rows
		IFTableModel model = getTableUI().getModel();
		for (int row = model.getRowCount() - model.getWorkingRowCount() - 1 ; row >= 0; row-- ) {
			if ( model.rowEmpty(  row ) ) {
				model.removeRow( row );
			}
		}
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusListener);
		super.afterSave();
	}

	/**This method initializes kursButton
	 * @return IFButton that triggers the update of the price list entries in the table*/
	private IFButton getKursButton() {
		if (kursButton == null) {
			kursButton = new IFButton();
			kursButton.setText("Kurslistenwerte aktualisieren");
			kursButton.setActionCommand("UpdateKurslistenEintraege");
		}
	return kursButton;
	}

	/**
	 * Uses its own data object, so the entry being edited in data stays untouched. Each stored row
	 * is loaded and written straight back, so whatever storeRow produces from the loaded state
	 * replaces the row's cells. Afterwards the user is informed and the document is marked dirty.
	 */
	void updateKurslisteValues() {
		
		String prefix = "WX2_";
			
		SZnPWVData kursData = new SZnPWVData(2010);
		
		IFTableModel model = getTableUI().getModel();
		
		int kursListRows = model.getRowCount() - model.getWorkingRowCount();
		StringBuffer patched = new StringBuffer();
		StringBuffer invalid = new StringBuffer();
		
		for (int row = 0; row < kursListRows; row++) {
			
			kursData.loadRow(model, row, prefix);
			kursData.storeRow(model, row, prefix);
			
			// Rows with a record are sorted into the changed and unchanged lists by their valor
			// number.
			if (kursData.hasRecord() ) {

				if (kursData.isUnchanged() ) {
					appendItem(patched, kursData.getValorNumberValue());
				}
				else {
					appendItem(invalid, kursData.getValorNumberValue());
				}
			}
		}
		StringBuffer message = 
			new StringBuffer("Die Kurslistenwerte wurden aktualisiert.");
		
		MessageBox.showInfo(this,new String(message));	
		setDirty(true);
	}

	/**
	 * Builds a comma-separated list, so 123 then 456 gives "123, 456".
	 */
	private void appendItem(StringBuffer str, Object obj ) {
		if( str.length() > 0 ) {
			str.append(", ");
		}
		str.append(obj);
	}
	
	/**
	 * Delete action for the table row; the single description serves as both tooltip and name.
	 */
	static class DeleteRowAction extends AbstractAction {
		private static final long serialVersionUID = 7021813238063135710L;

		final Wertschriften owner;

		public DeleteRowAction(Wertschriften owner) {
			this(owner, Messages.get("table.tooltip.deleterow"));
		}

		public DeleteRowAction(Wertschriften owner, String description) {
			super();
			this.owner = owner;
			putValue(SHORT_DESCRIPTION, description);
			putValue(NAME, description);
		}

		/**
		 * The selected row is loaded first so that isImported reflects that row. An imported row
		 * asks for confirmation with the entry panel's end label, where 0 deletes and 1, the
		 * default, queues a WertschriftenClosure2 instead; other rows are deleted at once.
		 */
		public void actionPerformed(ActionEvent e) {
			owner.loadRowData(owner.getTableUI().getSelectedIndex());
			String label = owner.getManuellPanel().getCurrentSubPanel().getEndLabelText();
			if (Boolean.TRUE.equals(owner.data.isImported())) {
				if (MessageBox.showChoiceAt(owner.getParent(),
						"Löschen bestätigen",
						"Diese Wertschrift wurde aus dem Vorjahr importiert." +
						"\n Wir empfehlen, anstelle der Löschung ein " +
						label + " zu erfassen.",
						new String [] {"Eintrag löschen", label + " erfassen"}, 1)==0) {
					owner.getTableUI().removeSelectedRow();
				} else {
					SwingUtilities.invokeLater(new WertschriftenClosure2(this));
				}
			} else {
				owner.getTableUI().removeSelectedRow();
			}
		}
	}

	/**
	 * Button in column 0 and label in column 1; afterModelSet later sets the label's font.
	 */
	private JPanel getSchuldenPanel() {
		if (schuldenPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			schuldenLabel = new JLabel();
			schuldenLabel.setText("Schulden und Schuldzinsen erfassen");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 0;
			schuldenPanel = new JPanel();
			schuldenPanel.setLayout(new GridBagLayout());
			schuldenPanel.add(getSchuldenButton(), gridBagConstraints4);
			schuldenPanel.add(schuldenLabel, gridBagConstraints5);
		}
		return schuldenPanel;
	}

	/**
	 * Not default-capable, so it can never become the dialog's default button for the Enter key.
	 */
	private IFDialogButton getSchuldenButton() {
		if (schuldenButton == null) {
			schuldenButton = new IFDialogButton();
			schuldenButton.setToolTipText("Schuldenverzeichnis");
			schuldenButton.setActionCommand("SCHULDEN");
			schuldenButton.setDefaultCapable(false);
		}
		return schuldenButton;
	}
	/**
	 * This method initializes gearButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getGearButton() {
		if (gearButton == null) {
			gearButton = new IFButton();
			gearButton.setIcon(new ImageIcon(getClass().getResource(AppSettings.getIconPath("gears",
					1, false))));
			gearButton.setActionCommand("WERTSCHRIFTENPREFS");
			gearButton.setMargin(new Insets(0, 5, 0, 5));
			gearButton.setBorderPainted(true);
			gearButton.setContentAreaFilled(true);
			gearButton.setText("Voreinstellungen");
		}
		return gearButton;
	}

	/**
	 * Removes the global focus listener when the dialog disconnects, so a dialog closed without
	 * saving stops reacting to focus changes.
	 */
	public void disconnect() {
		super.disconnect();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(
				"focusOwner", focusListener);
	}

}
