/*
 * Runs the entry dialog for privately held properties (Liegenschaften): a table lists one property
 * per row, and a details panel edits the row that is selected. onModelChanged binds the table to
 * the return's lists, creates the mortgage totalizer and loads the first or requested row. loadRow
 * copies the row's cells into the detail fields and builds a fresh ExtendedFormData shadow model
 * for that row. Field edits and the income, maintenance and mortgage sub-dialogs write into that
 * shadow under keys of the form "F5E1" + two-digit row + suffix. saveCurrentLiegenschaft validates
 * the input, commits the shadow and writes the fields back into the table. Two flags guard row
 * switches and closing: modified marks an appended row not yet saved, and the changed flag marks
 * edits to a row that already exists.
 */
package com.calbetra.steuersznp2007.dialogs.liegenschaften;

import com.calbetra.steuersznp2008.dialogs.liegenschaften.LiegUnterhaltKosten;
import com.calbetra.steuersznp2008.dialogs.liegenschaften.LiegErtrag;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.BooleanUtil;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.TableHolder;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.model.SaveCancelledException;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2007.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Registers itself as both selection controller and selection listener of the table, so a row
 * change must first pass isSelectionAllowed before selectionChanged loads the new row. It is also
 * the input listener of every detail field and the action listener of all buttons.
 */
public class PrivLiegErfassung extends FormDialog implements
		IFTableSelectionListener, IFTableSelectionController,
		InputValueListener {

	/**
	 * Only loadRow assigns this; -1 means no row is loaded and the controls are disabled. Every
	 * model key the dialog builds takes its two-digit middle part from this index.
	 */
	private int selectedIndex = -1; // The selected row.

	/**
	 * True only between NEWLIEG appending a row and that row being saved, discarded or deleted.
	 * canClose and isSelectionAllowed give such a row stricter prompts than a changed existing
	 * row, for example no discard option when switching rows.
	 */
	private boolean modified = false;

	private JPanel contentPane = null;

	private IFTable liegTable = null;

	private IFPanel detailsPanel = null;

	private JLabel nrLabel = null;

	private JLabel kantonLabel = null;

	private JLabel hypothekenLabel = null;

	private JLabel gemeindeLabel = null;

	private JLabel ertragLabel = null;

	private JLabel unterhaltLabel = null;

	private JLabel gbLabel = null;

	private JLabel baujahrLabel = null;

	private IFIntegerField nrField = null;

	private IFIntegerField baujahrField = null;

	private JButton erfassenButton = null;

	private IFTextField gbNummerField = null;

	private IFComboBox gemeindeCombo = null;

	private IFIntegerField steuerwertField = null;

	private IFDialogButton ertragButton = null;

	private IFIntegerField ertragField = null;

	private IFIntegerField hypothekField = null;

	private IFDialogButton unterhaltButton = null;

	private IFIntegerField unterhaltField = null;

	private JLabel steuerwertLabel = null;

	private IFComboBox kantonCombo = null;

	private JScrollPane tableScrollPane = null;

	private JButton liegLoeschenButton = null;

	private JButton neueLiegButton = null;

	private JPanel tablePanel = null;

	private IFLine line = null;

	private IFDialogButton hypothekButton = null;

	private IFPanel buttonPanel = null;

	private IFPanel locationPanel = null;

	private JLabel strasseLabel = null;

	private IFTextField bezeichnungField = null;

	private JLabel antrittLabel = null;

	private JLabel veraeusserungLabel = null;

	private IFDateField antrittDateField = null;

	private IFDateField veraeusserungDateField = null;

	private IFInfoButton infoButton = null;

	private JPanel pricePanel = null;

	private JPanel incomePanel = null;

	/**
	 * Shadow model over getModel() for the loaded row, replaced on every loadRow with a row other
	 * than -1. It stays null until the first such load, and the input listener and the total
	 * updaters rely on it being set.
	 */
	private ExtendedFormData dataSource = null;

	/**
	 * Created in onModelChanged just before the first loadRow, because loadRow sets its property
	 * index and attaches it to the mortgage list every time a row is loaded.
	 */
	private HypoTotalizer hypoTotalizer = null;

	private IFNoteButton noteButton = null;

	private JLabel bezugLabel = null;

	private JLabel fertigstellungLabel = null;

	private IFDateField bezugDateField = null;

	private IFDateField fertigstellungDateField = null;

	private JLabel beiNeuLabel = null;

	/**
	 * Shares the gemeinde model id and the same layout cell with gemeindeCombo. The code shows the
	 * combo and hides this field when the kanton is "SZ", and does the reverse for any other
	 * kanton.
	 */
	private IFAutoCompleteField gemeindeAutoField = null;
	
	private JLabel kaufpreisLabel = null;
	/**
	 * Bound to table column 10. Among the three price fields it is the only one given a model id.
	 */
	private IFIntegerField kaufpreisField = null;
	private JLabel verkaufspreisLabel = null;
	private IFIntegerField verkaufspreisField = null;
	private JLabel investitionenLabel = null;
	private IFIntegerField investitionenField = null;
	

	/**
	 * Only the widgets are built here; columns, the table model and the totalizer need getModel()
	 * and are added later in onModelChanged.
	 */
	public PrivLiegErfassung() {
		super();
		initUi();
	}

	/**
	 * Turns every editable detail input, the three sub-dialog buttons, the Erfassen button and the
	 * note button on or off together. The number and total fields are left out because they are
	 * read-only anyway. updateSteuerwertEditable may lock steuerwert again after this runs.
	 */
	private void setControlsEnabled(boolean enabled) {
		getKantonCombo().setEnabled(enabled);
		getGemeindeCombo().setEnabled(enabled);
		getBezeichnungField().setEditable(enabled);
		getBaujahrField().setEditable(enabled);
		getGbNummerField().setEditable(enabled);
		getAntrittDateField().setEditable(enabled);
		getVeraeusserungDateField().setEditable(enabled);
		getSteuerwertField().setEditable(enabled);
		getBezugDateField().setEditable(enabled);
		getFertigstellungDateField().setEditable(enabled);
		getKaufpreisField().setEditable(enabled);
		getVerkaufspreisField().setEditable(enabled);
		getGemeindeAutoField().setEditable(enabled);
		getInvestitionenField().setEditable(enabled);
		getHypothekButton().setEnabled(enabled);
		getErtragButton().setEnabled(enabled);
		getUnterhaltButton().setEnabled(enabled);
		getErfassenButton().setEnabled(enabled);
		getNoteButton().setEnabled(enabled);
	}

	/** Shows the values of the given table row in the detail fields. */
	private void loadRow(int row) {
		// Assigned first because updateErtragTotal and updateUnterhaltTotal further down build
		// their keys from the field, not from the parameter.
		selectedIndex = row;
		setControlsEnabled(row != -1);
		if (row != -1) {
			// create shadow model for this line:
			dataSource = new ExtendedFormData(getModel());
			getNoteButton().connect(dataSource);
			getNoteButton().setRow(row);
			// The cell indexes follow the order in which onModelChanged adds lists to the binder:
			// 0 index, 1 kanton, 2 gemeinde, 3 Bezeichnung, 4 GB number, 5 Baujahr, 6 to 9 the
			// four dates, 10 Kaufpreis, 11 Verkaufspreis, 12 investments.
			IFTableModel tm = getLiegTable().getTableModel();
			getNrField().setValue(tm.getValue(row, 0));
			String kanton = (String) tm.getValue(row, 1);
			getKantonCombo().setValue(kanton);
			// For "SZ" the combo only offers the Schwyz municipalities filled in by initListeners,
			// so free typing is blocked. Any other kanton may enter any name.
			if ("SZ".equals(kanton)) {
				getGemeindeCombo().setEditable(false);
			} else {
				getGemeindeCombo().setEditable(true);
			}
			getGemeindeCombo().setValue(tm.getValue(row, 2));
			// The same gemeinde goes into both controls, so whichever one the kanton makes visible
			// shows it.
			getGemeindeAutoField().setValue(tm.getValue(row, 2));
			getBezeichnungField().setValue(tm.getValue(row, 3));
			getGbNummerField().setValue(tm.getValue(row, 4));
			getBaujahrField().setValue(tm.getValue(row, 5));
			getAntrittDateField().setValue(tm.getValue(row, 6));
			getVeraeusserungDateField().setValue(tm.getValue(row, 7));
			getBezugDateField().setValue(tm.getValue(row, 8));
			getFertigstellungDateField().setValue(tm.getValue(row, 9));
			getKaufpreisField().setValue(tm.getValue(row, 10));
			getVerkaufspreisField().setValue(tm.getValue(row, 11));
			getInvestitionenField().setValue(tm.getValue(row, 12));
			// gemeinde combo is editable only if kanton <> SZ
			getGemeindeCombo().setEditable(!"SZ".equals(kanton));
			// Two-digit key part, for example row 3 gives "03" and therefore the key
			// "F5E103_STEUER02".
			String formattedRowIndex = formatIndex(row);
			// hypotheken total
			hypoTotalizer.setLiegIndex(row + 1);
			hypoTotalizer.attach((IFTableModel) dataSource
					.findElement("F31_PRIVGRUND"));
			// steuerwert
			getSteuerwertField().setValue(
					dataSource.getValue("F5E1" + formattedRowIndex
							+ "_STEUER02"));
			// The imported marker of the field follows the persistence flag of the model element
			// that holds the value.
			getSteuerwertField().setImported(
					dataSource.findElement(
							"F5E1" + formattedRowIndex + "_STEUER02")
							.isPersistent());
			// The two totals are read back from the new shadow. updateSteuerwertEditable runs
			// last, so a loaded steuerwert may be replaced by 0 when the dates fall outside the
			// tax year.
			updateErtragTotal();
			updateUnterhaltTotal();
			updateSteuerwertEditable();
		} else {
			// With no row, the detail fields are emptied and the note button is detached from any
			// row.
			getNrField().setValue(null);
			getKantonCombo().setValue(null);
			getGemeindeCombo().setValue(null);
			getGemeindeAutoField().setValue(null);
			getBezeichnungField().setValue(null);
			getBaujahrField().setValue(null);
			getGbNummerField().setValue(null);
			getAntrittDateField().setValue(null);
			getVeraeusserungDateField().setValue(null);

			getBezugDateField().setValue(null);
			getFertigstellungDateField().setValue(null);

			getSteuerwertField().setValue(null);
			getInvestitionenField().setValue(null);
			getNoteButton().setRow(-1);
		}
		// Change Button depending on gemeinde value
		if (getGemeindeCombo().getValue() != null)
			getErfassenButton().setText("\u00c4ndern");
		else
			getErfassenButton().setText("Erfassen");
		// Loading any row clears the new-row flag; the changed flag is not touched here.
		setModified(false);
	}

	/**
	 * This method initializes baujahrField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBaujahrField() {
		// Like every getter below, builds the widget on its first call and returns that same
		// instance afterwards. onModelChanged sets its maximum year.
		if (baujahrField == null) {
			baujahrField = new IFIntegerField();
			baujahrField.setName("Baujahr");
			baujahrField.setColumns(10);
			baujahrField.setMode(2);
			baujahrField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return baujahrField;
	}

	/**
	 * This method initializes erfassenButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getErfassenButton() {
		// Its action command "ERFASSEN" is matched in executeCommand. loadRow and the commands
		// switch its label between Erfassen and Ändern.
		if (erfassenButton == null) {
			erfassenButton = new JButton();
			erfassenButton.setName("ErfassenButton");
			erfassenButton.setText("Erfassen");
			erfassenButton.setActionCommand("ERFASSEN");
			erfassenButton.setDefaultCapable(false);
		}
		return erfassenButton;
	}

	/**
	 * This method initializes ertragButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getErtragButton() {
		if (ertragButton == null) {
			ertragButton = new IFDialogButton();
			ertragButton.setName("ErtragButton");
			ertragButton.setMargin(new Insets(0, 0, 0, 0));
			ertragButton.setActionCommand("ERTRAG");
			ertragButton.setDefaultCapable(false);
		}
		return ertragButton;
	}

	/**
	 * This method initializes ertragField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getErtragField() {
		if (ertragField == null) {
			ertragField = new IFIntegerField();
			// Read-only display; only updateErtragTotal fills it, from the shadow's income total.
			ertragField.setName("ErtragField02");
			ertragField.setEditable(false);
			ertragField.setColumns(9);
		}
		return ertragField;
	}

	/**
	 * This method initializes gbNummerField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getGbNummerField() {
		if (gbNummerField == null) {
			gbNummerField = new IFTextField();
			gbNummerField.setName("GBNummer");
			gbNummerField.setColumns(10);
		}
		return gbNummerField;
	}

	/**
	 * This method initializes gemeindeCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getGemeindeCombo() {
		if (gemeindeCombo == null) {
			gemeindeCombo = new IFComboBox();
			gemeindeCombo.setName("GemeindeField");
			gemeindeCombo.setModelId("F5E1.._GEMEINDE");
			// validateInput checks separately that at least one of the combo and the auto-complete
			// field holds a gemeinde.
			gemeindeCombo.setMandatory(true);
		}
		return gemeindeCombo;
	}

	/**
	 * This method initializes gemeindeAutoField
	 * 
	 * @return com.calbetra.swing.IFAutoCompleteField
	 */

	private IFAutoCompleteField getGemeindeAutoField() {
		if (gemeindeAutoField == null) {
			gemeindeAutoField = new IFAutoCompleteField();
			gemeindeAutoField.setName("GemeindeField");
			gemeindeAutoField.setColumns(20);
			gemeindeAutoField.setModelId("F5E1.._GEMEINDE");
			gemeindeAutoField.setMandatory(true);
			gemeindeAutoField.setVisible(false);
			// Suggestions come from a list of known municipalities loaded from this resource path.
			gemeindeAutoField.setKnownEntryList("/config/GemeindeVerz.txt");
		}
		return gemeindeAutoField;
	}

	/**
	 * This method initializes hypothekButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getHypothekButton() {
		if (hypothekButton == null) {
			hypothekButton = new IFDialogButton();
			hypothekButton.setName("HypothekButton");
			hypothekButton.setMargin(new Insets(0, 0, 0, 0));
			hypothekButton.setActionCommand("HYPO");
			hypothekButton.setDefaultCapable(false);
		}
		return hypothekButton;
	}

	/**
	 * This method initializes hypothekField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHypothekField() {
		// Read-only; the value comes from hypoTotalizer, which writes the filtered debt sum into
		// it.
		if (hypothekField == null) {
			hypothekField = new IFIntegerField();
			hypothekField.setName("HypothekField02");
			hypothekField.setEditable(false);
			hypothekField.setColumns(9);
		}
		return hypothekField;
	}

	/**
	 * This method initializes line
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
			line.setName("IFLine1");
			line.setOrientation(1);
		}
		return line;
	}

	/**
	 * This method initializes detailsPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getDetailsPanel() {
		// Lays out the location row across the top over three columns, the price panel on the
		// left, a vertical line in the middle, the income panel on the right and the Erfassen
		// button below them. findComponent searches this panel for tooltip targets.
		if (detailsPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			veraeusserungLabel = new JLabel();
			antrittLabel = new JLabel();
			final IFTitledBorder liegenschaftsdetailsTitledBorder = new IFTitledBorder();
			liegenschaftsdetailsTitledBorder.setTitle("Liegenschaftsdetails");
			detailsPanel = new IFPanel();
			detailsPanel.setName("IFPanel");
			detailsPanel.setToolTipText("Erfassen");
			detailsPanel.setBorder(liegenschaftsdetailsTitledBorder);
			detailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 2;
			gridBagConstraints34.gridwidth = 3;
			gridBagConstraints34.insets = new Insets(20, 4, 4, 4);
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 1;
			gridBagConstraints35.gridy = 1;
			gridBagConstraints35.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints35.insets = new Insets(20, 10, 4, 10);
			gridBagConstraints35.gridheight = 1;
			gridBagConstraints35.weightx = 1.0;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			antrittLabel.setText("Antrittsdatum");
			veraeusserungLabel.setText("Ver\u00e4usserung");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(10, 4, 0, 0);
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(10, 0, 0, 4);

			detailsPanel.add(getLine(), gridBagConstraints35);
			detailsPanel.add(getLocationPanel(), gridBagConstraints2);
			detailsPanel.add(getErfassenButton(), gridBagConstraints34);
			detailsPanel.add(getPricePanel(), gridBagConstraints1);
			detailsPanel.add(getIncomePanel(), gridBagConstraints3);
		}
		return detailsPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getButtonPanel() {
		// The field is assigned before the nested getButtonPanel calls, so those calls return the
		// same panel instead of recursing. The add and delete buttons sit in grid columns 0 and 2
		// of row 1.
		if (buttonPanel == null) {
			buttonPanel = new IFPanel();
			buttonPanel.setName("IFPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 1;
			getButtonPanel().add(getLiegLoeschenButton(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			getButtonPanel().add(getNeueLiegButton(), gridBagConstraints11);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes nrLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel13");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	/**
	 * This method initializes kantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel21");
			kantonLabel.setText("Kanton");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes hypothekenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHypothekenLabel() {
		if (hypothekenLabel == null) {
			hypothekenLabel = new JLabel();
			hypothekenLabel.setName("JLabel31");
			hypothekenLabel.setText("Hypotheken");
		}
		return hypothekenLabel;
	}

	/**
	 * This method initializes gemeindeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel41");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes ertragLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getErtragLabel() {
		if (ertragLabel == null) {
			ertragLabel = new JLabel();
			ertragLabel.setName("JLabel51");
			ertragLabel.setText("Ertr\u00e4ge / Eigenmietwert");
		}
		return ertragLabel;
	}

	/**
	 * This method initializes unterhaltLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUnterhaltLabel() {
		if (unterhaltLabel == null) {
			unterhaltLabel = new JLabel();
			unterhaltLabel.setName("JLabel61");
			unterhaltLabel.setText("Unterhalt");
		}
		return unterhaltLabel;
	}

	/**
	 * This method initializes gbLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGbLabel() {
		if (gbLabel == null) {
			gbLabel = new JLabel();
			gbLabel.setName("JLabel71");
			gbLabel.setText("GB-,Kat-Nr.");
		}
		return gbLabel;
	}

	/**
	 * This method initializes baujahrLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBaujahrLabel() {
		if (baujahrLabel == null) {
			baujahrLabel = new JLabel();
			baujahrLabel.setName("JLabel81");
			baujahrLabel.setText("Baujahr");
		}
		return baujahrLabel;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		// The table column header is not set here; initListeners attaches a ColumnHeader built
		// from the table's column model.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("JScrollPane1");
			tableScrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getLiegTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes jWizardDialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Stacks the buttons at grid row 0, the details at row 2 and the table at row 3. Only the
		// table row has vertical weight, so it takes any extra height.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 2, 0, 2);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.insets = new Insets(4, 0, 0, 0);

			contentPane.add(getButtonPanel(), gridBagConstraints5);
			contentPane.add(getTablePanel(), gridBagConstraints8);
			contentPane.add(getDetailsPanel(), gridBagConstraints6);
		}
		return contentPane;
	}

	/**
	 * This method initializes kantonCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getKantonCombo() {
		// Filled in initListeners with the cantons followed by "Ausl."; the text "SZ" is the only
		// value that selects the Schwyz municipality combo.
		if (kantonCombo == null) {
			kantonCombo = new IFComboBox();
			kantonCombo.setName("KantonCombo");
		}
		return kantonCombo;
	}

	/**
	 * This method initializes liegLoeschenButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getLiegLoeschenButton() {
		if (liegLoeschenButton == null) {
			liegLoeschenButton = new JButton();
			liegLoeschenButton.setName("LiegLoeschenButton");
			liegLoeschenButton.setText("Ausgew\u00e4hlte Liegenschaft l\u00f6schen");
			liegLoeschenButton.setActionCommand("DELETELIEG");
			liegLoeschenButton.setDefaultCapable(false);
		}
		return liegLoeschenButton;
	}

	/**
	 * This method initializes liegTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getLiegTable() {
		// Columns and the ListTableModel are added later in onModelChanged, once the form model is
		// known.
		if (liegTable == null) {
			liegTable = new IFTable();
			liegTable.setName("LiegTable");
			liegTable.setVisibleRowCount(5);
			liegTable.setBounds(0, 0, 543, 194);
		}
		return liegTable;
	}

	/**
	 * This method initializes neueLiegButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNeueLiegButton() {
		if (neueLiegButton == null) {
			neueLiegButton = new JButton();
			neueLiegButton.setName("NeueLiegButton");
			neueLiegButton.setText("Neue Liegenschaft hinzuf\u00fcgen");
			neueLiegButton.setActionCommand("NEWLIEG");
			neueLiegButton.setDefaultCapable(false);
		}
		return neueLiegButton;
	}

	/**
	 * This method initializes nrField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNrField() {
		// Read-only: loadRow shows table column 0, and NEWLIEG shows the new row count.
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setName("NrField");
			nrField.setEditable(false);
			nrField.setColumns(3);
		}
		return nrField;
	}

	/**
	 * This method initializes steuerwertField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSteuerwertField() {
		// Editability is decided by updateSteuerwertEditable. The value is read from the shadow in
		// loadRow and written to the form model only by saveCurrentLiegenschaft through
		// setTempValue.
		if (steuerwertField == null) {
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("Steuerwert02");
			steuerwertField.setColumns(9);
			steuerwertField.setModelId("F5E1.._STEUER02");
			steuerwertField.setMandatory(true);
		}
		return steuerwertField;
	}

	/**
	 * This method initializes steuerwertLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuerwertLabel() {
		if (steuerwertLabel == null) {
			steuerwertLabel = new JLabel();
			steuerwertLabel.setName("SteuerwertLabel01");
			steuerwertLabel
					.setText("Steuerwert am 31.12.");
		}
		return steuerwertLabel;
	}

	/**
	 * This method initializes tablePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setName("TablePanel");
			tablePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.weighty = 1.0D;
			tablePanel.add(getTableScrollPane(), gridBagConstraints10);
		}
		return tablePanel;
	}

	/**
	 * This method initializes unterhaltButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getUnterhaltButton() {
		if (unterhaltButton == null) {
			unterhaltButton = new IFDialogButton();
			unterhaltButton.setName("UnterhaltButton");
			unterhaltButton.setMargin(new Insets(0, 0, 0, 0));
			unterhaltButton.setActionCommand("UNTERHALT");
			unterhaltButton.setDefaultCapable(false);
		}
		return unterhaltButton;
	}

	/**
	 * This method initializes unterhaltField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getUnterhaltField() {
		if (unterhaltField == null) {
			unterhaltField = new IFIntegerField();
			unterhaltField.setName("UnterhaltField02");
			unterhaltField.setEditable(false);
			unterhaltField.setColumns(9);
		}
		return unterhaltField;
	}

	/**
	 * Pads to two digits only when the decimal form is shorter than two characters: 3 becomes
	 * "03", 12 stays "12" and 123 stays "123". -1 already has two characters and stays "-1".
	 */
	private String formatIndex(int index) {
		String formattedIndex = String.valueOf(index);
		if (formattedIndex.length() < 2) {
			formattedIndex = "0" + formattedIndex;
		}
		return formattedIndex;
	}

	/**
	 * Sets up the dialog and its content.
	 */
	private void initUi() {
		this.setName("LiegErfassung");
		this.setSize(718, 519);
		this
				.setDialogTitle("Verzeichnis der privaten Liegenschaften ");
		add(getContentPanel(), BorderLayout.CENTER);
		setFormId("liegenschaften_im_privatevermoegen");
		this.setResizable(false);
		setScrollable(false);
		initListeners();
	}

	/**
	 * The combos are filled before this dialog registers as their listener, so filling them cannot
	 * reach onInputValueChanged while dataSource is still null.
	 */
	private void initListeners() {
		ComboUtilities.fillCantonCombo(getKantonCombo());
		// Entries for places outside the cantons go here; like every kanton other than "SZ", this
		// one uses the auto-complete gemeinde field.
		getKantonCombo().addItem("Ausl.");
		ComboUtilities.fillSchwyzMunicipalityCombo(getGemeindeCombo());

		ColumnHeader colHeader = new ColumnHeader(getLiegTable()
				.getTableColumnModel(), getLiegTable());
		getTableScrollPane().setColumnHeaderView(colHeader);
		getLiegLoeschenButton().setDefaultCapable(false);
		getNeueLiegButton().setDefaultCapable(false);

		// event listeners
		getAntrittDateField().addInputValueListener(this);
		// Each of these fields copies the current detail values into the shadow and sets the
		// changed flag whenever its value changes.
		getVeraeusserungDateField().addInputValueListener(this);
		getBezugDateField().addInputValueListener(this);
		getFertigstellungDateField().addInputValueListener(this);
		getGemeindeCombo().addInputValueListener(this);
		getGbNummerField().addInputValueListener(this);
		getBaujahrField().addInputValueListener(this);
		getNrField().addInputValueListener(this);
		getKantonCombo().addInputValueListener(this);
		getBezeichnungField().addInputValueListener(this);
		getSteuerwertField().addInputValueListener(this);
		getInvestitionenField().addInputValueListener(this);
		getKaufpreisField().addInputValueListener(this);
		getVerkaufspreisField().addInputValueListener(this);
		// The six buttons deliver their action commands to this dialog, where executeCommand
		// dispatches on the command string.
		getErfassenButton().addActionListener(this);
		getNeueLiegButton().addActionListener(this);
		getLiegLoeschenButton().addActionListener(this);
		getErtragButton().addActionListener(this);
		getUnterhaltButton().addActionListener(this);
		getHypothekButton().addActionListener(this);
	}

	/**
	 * Checks a new unsaved row first and edits to an existing row second; returning false keeps
	 * the dialog open.
	 */
	public boolean canClose() {
		// If there are changes in the currently selected entry, ask the user
		// what to do.
		if (isModified()) { // unsaved liegenschaft
			// A new row that fails validation blocks closing without a further question;
			// validateInput has already shown its message or warning.
			if (validateInput()) {
				String msg = "Sie haben eine neue Liegenschaft eingetragen, aber diese "
						+ "Liegenschaft noch nicht gespeichert.\nM\u00f6chten Sie diese neue Liegenschaft vor dem "
						+ "Verlassen des Dialogs noch speichern?";
				String title = "Ungesicherte \u00c4nderungen";
				int response = Dialogs.askOption(this, title, msg, new String[] {
						"Speichern", "Verwerfen", "Abbrechen" });
				// "Speichern" closes only if the save succeeds; a failed validation inside the
				// save keeps the dialog open.
				if (response == 0)
					return saveCurrentLiegenschaft();
				else if (response == 1) {
					// Discarding a new row removes it from the table after both flags are cleared.
					// Any other answer, including "Abbrechen", keeps the dialog open.
					setChanged(false);
					setModified(false);
					getLiegTable().deleteRow();
					return true; // ok
				}
				return false; // dont'leave
			} else {
				return false;
			}
		}
		// For an existing row, discarding closes the dialog and leaves the shadow's edits
		// uncommitted.
		if (hasChanges()) {
			String msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen vorgenommen, ohne die \u00c4nderungen "
					+ "zu speichern.\nM\u00f6chten Sie diese \u00c4nderungen vor dem Verlassen des "
					+ "Dialogs noch speichern?";
			String title = "Ungesicherte \u00c4nderungen";
			int response = Dialogs.askOption(this, title, msg, new String[] {
					"Speichern", "Verwerfen", "Abbrechen" });
			if (response == 0)
				return saveCurrentLiegenschaft();
			else if (response == 1)
				return true; // ok
			return false; // dont'leave
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.event.InputValueListener#onInputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void onInputValueChanged(InputValueEvent e) {
		// The gemeinde is taken from the control that belongs to the kanton: the combo for "SZ",
		// the auto-complete field otherwise.
		if ("SZ".equals(getKantonCombo().getValue()))
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_GEMEINDE", getGemeindeCombo().getValue());
		else
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_GEMEINDE", getGemeindeAutoField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex) + "_KANTON",
				getKantonCombo().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex)
				+ "_Bezeichnung", getBezeichnungField().getValue());
		dataSource
				.setValue("F5E1" + formatIndex(selectedIndex) + "_AntrittDat",
						getAntrittDateField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex) + "_Kaufpreis",
				getKaufpreisField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex)
				+ "_VeraeusserungDat", getVeraeusserungDateField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex) + "_Verkaufspreis",
				getVerkaufspreisField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex) + "_BAUJAHR",
				getBaujahrField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex)
				+ "_FertigstellungsDatum", getFertigstellungDateField()
				.getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex)
				+ "_BezugsDatum", getBezugDateField().getValue());
		dataSource.setValue("F5E1" + formatIndex(selectedIndex)
				+ "_WertvermehrendeInvestitionen", getInvestitionenField().getValue());
		// After the Baujahr has been written into the shadow, the maintenance total is read again
		// from it.
		if (e.getSource() == getBaujahrField())
			updateUnterhaltTotal();
		// A new acquisition or sale date can lock steuerwert and change both totals, so all three
		// are refreshed after the dates are in the shadow.
		if (e.getSource() == getAntrittDateField()
				|| e.getSource() == getVeraeusserungDateField()) { // changed date
			updateSteuerwertEditable();
			updateErtragTotal();
			updateUnterhaltTotal();
		}
		if (e.getSource() == getKantonCombo()) {
			if ("SZ".equals(getKantonCombo().getValue())) {
				// For "SZ" the two Zuschlag values get a default only while they are empty, so an
				// earlier choice survives switching away and back as long as no other kanton
				// cleared it.
				if (dataSource
						.getValue("F5E1"
								+ formatIndex(selectedIndex)
								+ "_ZuschlagBundMietwert") == null)
					dataSource
							.setValue(
									"F5E1"
											+ formatIndex(selectedIndex)
											+ "_ZuschlagBundMietwert",
									"Nicht landwirtschaftlich gesch\u00e4tzte Liegenschaften (5%)");
				if (dataSource
						.getValue("F5E1"
								+ formatIndex(selectedIndex)
								+ "_ZuschlagBundWohnrecht") == null)
					dataSource
							.setValue(
									"F5E1"
											+ formatIndex(selectedIndex)
											+ "_ZuschlagBundWohnrecht",
									"Nicht landwirtschaftlich gesch\u00e4tzte Liegenschaften (5%)");
				// Besides the gemeinde control swap, this branch is the only place in the input
				// listener that changes which control is visible.
				getGemeindeCombo().setEditable(false);
				getGemeindeCombo().setVisible(true);
				getGemeindeAutoField().setVisible(false);
			} else {
				// Any kanton other than "SZ" clears both Zuschlag values and switches to the free
				// auto-complete field.
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_ZuschlagBundMietwert", null);
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_ZuschlagBundWohnrecht", null);
				getGemeindeCombo().setEditable(true);
				getGemeindeCombo().setVisible(false);
				getGemeindeAutoField().setVisible(true);
			}
		}
		// Any input event marks the loaded row as changed, which the save prompts in canClose,
		// NEWLIEG and isSelectionAllowed rely on.
		setChanged(true);
	}

	/**
	 * Builds everything that needs the form model in a fixed order: columns, the table model, the
	 * initial selection, the selection hooks, the totalizer and finally the first loadRow.
	 */
	@Override
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		// beiNeuLabel already exists here because getPricePanel creates it while initUi builds the
		// content panel.
		beiNeuLabel.setFont(TableHolder.getDefaultFont());

		// The upper limit of the Baujahr field comes from parsing the year string "2007", the same
		// limit as the table's Baujahr column.
		getBaujahrField().setMaxValue(
				new Integer(DialogUtilities
						.parseYear("2007"))
						.doubleValue());

		// add table columns
		IFTableColumn col = new NumberColumn3("Nr.", -1, 5);
		col.setReadonly(true);
		getLiegTable().addColumn(col);
		col = new TextFieldColumn("Kt.", -1, 4);
		col.setReadonly(true);
		getLiegTable().addColumn(col);
		col = new TextFieldColumn("Gemeinde", -1, 20);
		col.setReadonly(true);
		getLiegTable().addColumn(col);
		col = new TextFieldColumn("Bezeichnung", -1, 20);
		col.setReadonly(true);
		getLiegTable().addColumn(col);
		col = new TextFieldColumn("GB-, Kat-Nr.", -1, 10);
		col.setReadonly(true);
		getLiegTable().addColumn(col);
		NumberColumn3 col4 = new NumberColumn3("Baujahr", -1, 7);
		col4.setMinValue(0.0);
		col4.setMaxValue(DialogUtilities
				.parseYear("2007"));
		col4.setReadonly(true);
		col4.setEditable(false); // read only in the table but can be changed in the
		// details panel
		getLiegTable().addColumn(col4);
		getLiegTable().addColumn(
				new NoteColumn("", 13, "NotizLiegenschaft", true));

		// The binder adds lists in table column order. Any new list must keep the indexes used in
		// loadRow and saveCurrentLiegenschaft in step.
		// The formset and its per-property lists are read from the return itself, behind the
		// dialog's shadow model.
		com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
		// Rows come from formset "F5" with the repository prefix "F5E1", the same prefix the note
		// button and all shadow keys use.
		ListTableModel columnBinder = new ListTableModel(
				(FormsetNode) document.findElement("F5"), "F5E1");
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Index"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Kanton"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Gemeinde"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Bezeichnung"));
		columnBinder
				.addColumn((IFList) document.findElement("F52_GBNR"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Baujahr"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Antritt"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Veraeusserung"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Bezug"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Fertigstellung"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Kaufpreis"));
		columnBinder.addColumn((IFList) document.findElement(
				"F52_Verkaufspreis"));
		columnBinder.addColumn((IFList) document.findElement(
				"F5E1_WertvermehrendeInvestitionen"));
		// Notes for the rows are stored under the same title and id that getNoteButton configures.
		columnBinder.setDomSource("Hauptnotizen", "NotizLiegenschaft");
		getLiegTable().setTableModel(columnBinder);
		// A non-negative instanceIndex selects that row; otherwise the first row is selected.
		if (instanceIndex >= 0)
			getLiegTable().selectRow(instanceIndex);
		else			
			getLiegTable().selectFirstRow();

		// attach selection listeners
		getLiegTable().getRowSelectionModel().addSelectionListener(this);
		getLiegTable().getRowSelectionModel().addSelectionController(this);

		// totalizer: 'sumiere formset F31_PRIVGRUNDSCHULD02 in Feld
		// hypothekField'
		hypoTotalizer = new HypoTotalizer("F31_PRIVGRUNDSCHULD02",
				getHypothekField(), "F31_PRIVGRUNDLIEGNR");

		loadRow(getLiegTable().getSelectedRowIndex());
		// Hidden from the start, though setControlsEnabled still enables or disables it.
		getNoteButton().setVisible(false);
		// Matches the gemeinde control to the kanton that loadRow has just shown, as
		// selectionChanged does after each row change.
		if (!"SZ".equals(getKantonCombo().getValue())) {
			getGemeindeCombo().setVisible(false);
			getGemeindeAutoField().setVisible(true);
		} else {
			getGemeindeCombo().setVisible(true);
			getGemeindeAutoField().setVisible(false);
		}
	}

	/**
	 * Dispatches on the action command string; anything not handled here goes to the FormDialog
	 * implementation.
	 */
	public void executeCommand(Component source, String actionCommand, Object data) {
		// Save Button
		if (actionCommand.equals("ERFASSEN")) {
			// Only if a row is selected
			if (getLiegTable().getSelectedRowIndex() != -1) {
				// Save current liegenschaft
				if (!saveCurrentLiegenschaft())
					return; // validation or user abort
				// Reached only after a successful save, so the row counts as stored and its button
				// offers changing.
				getErfassenButton().setText("\u00c4ndern");
				setChanged(false);
			}
		} else if (actionCommand.equals("MASKELOESCHEN")) {

		} else if (actionCommand.equals("NEWLIEG")) {
			getGemeindeCombo().setVisible(true);
			// A pending new row must pass validation before another row is appended; a changed
			// existing row gets the three-way prompt below.
			if (isModified() && !validateInput())
				return;
			if (hasChanges() && selectedIndex != -1) {
				String msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen "
						+ "vorgenommen, ohne diese zu erfassen.\nM\u00f6chten Sie diese "
						+ "\u00c4nderungen vor dem Wechseln der aktiven Liegenschaft "
						+ "noch speichern?";
				String title = "Ungesicherte \u00c4nderungen";
				int response = Dialogs.askOption(this, title, msg, new String[] {
						"Speichern", "Verwerfen", "Abbrechen" });
				switch (response) {
				case 0:
					if (!saveCurrentLiegenschaft())
						return;
					setChanged(false);
					break;
				case 1:
					setChanged(false);
					break;
				case 2:
					return;
				default:
					// askOption is given three options, so only indexes 0 to 2 are expected here.
					ErrorLog.log("Case " + response + " mustn't happen!");
				}
			}
			// add new liegenschaft to table
			getLiegTable().appendRow();
			// Shows the new row's number as the row count after the append: with three rows in the
			// table the new one gets Nr 4.
			getNrField().setValue(
					new Integer(getLiegTable().getTableModel().getRowCount()));
			getErfassenButton().setText("Erfassen");
			// Set last, after appendRow, so the flag holds even if the append leads to a loadRow,
			// which clears it.
			setModified(true);
		} else if (actionCommand.equals("DELETELIEG")) {
			// The question shows a 1-based number: selected row index 2 is announced as
			// Liegenschaft 3.
			int res = Dialogs
					.askConfirmation(
							this,
							"Sicherheitsabfrage",
							"Sie sind dabei, die Liegenschaft "
									+ (getLiegTable().getSelectedRowIndex() + 1)
									+ " vollst\u00e4ndig zu l\u00f6schen.\nSind Sie sicher?");
			if (res == 0) {
				// Both flags are cleared before the row is removed, so isSelectionAllowed lets the
				// following selection through without a prompt.
				setChanged(false);
				setModified(false);
				getLiegTable().deleteRow();
				// Selects the new last row. With an empty table this asks for row -1, and the
				// controls are then disabled and the button reset.
				getLiegTable().selectRow(
						getLiegTable().getTableModel().getRowCount() - 1);
				if (getLiegTable().getSelectedRowIndex() == -1) {
					getErfassenButton().setText("Erfassen");
					setControlsEnabled(false);
				}
			}
		} else if (actionCommand.equals("ERTRAG")) {
			// save note
			noteButton.save();
			// copy the current values into the shadow model
			if ("SZ".equals(getKantonCombo().getValue()))
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_GEMEINDE", getGemeindeCombo().getValue());
			else
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_GEMEINDE", getGemeindeAutoField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_KANTON", getKantonCombo().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_Bezeichnung", getBezeichnungField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_AntrittDat", getAntrittDateField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_VeraeusserungDat", getVeraeusserungDateField()
					.getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_BezugsDatum", getBezugDateField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_FertigstellungsDatum", getFertigstellungDateField().getValue());
			// The sub-dialog edits the same shadow for the same row. Accepting marks the row
			// changed and refreshes both totals and the note, and cancelling leaves the dialog
			// untouched.
			IFDialog dialog = FormWizardDialog.wrapPanel(new LiegErtrag(),
					getParentFrame());
			dialog.setRowIndex(selectedIndex);
			dialog.setDataModel(dataSource);
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				setChanged(true);
				updateErtragTotal();
				updateUnterhaltTotal();
				noteButton.reloadValue();
			}
		} else if (actionCommand.equals("HYPO")) {
			// The mortgage sub-dialog gets the shadow as it is; no field values are copied into it
			// first, and accepting only sets the changed flag.
			IFDialog dialog = FormWizardDialog.wrapPanel(
					new PrivGrundpfandSchulden(), getParentFrame());
			dialog.setRowIndex(selectedIndex);
			dialog.setDataModel(dataSource);
			dialog.setVisible(true);
			if (dialog.getAccepted())
				setChanged(true);
		} else if (actionCommand.equals("UNTERHALT")) {
			IFDialog dialog = FormWizardDialog.wrapPanel(
					new LiegUnterhaltKosten(), getParentFrame());
			// save notes
			noteButton.save();
			// copy the current values into the shadow model
			if ("SZ".equals(getKantonCombo().getValue()))
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_GEMEINDE", getGemeindeCombo().getValue());
			else
				dataSource.setValue("F5E1" + formatIndex(selectedIndex)
						+ "_GEMEINDE", getGemeindeAutoField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_Bezeichnung", getBezeichnungField().getValue());
			dataSource.setValue("F5E1" + formatIndex(selectedIndex)
					+ "_BAUJAHR", getBaujahrField().getValue());
			dialog.setRowIndex(selectedIndex);
			dialog.setDataModel(dataSource);
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				setChanged(true);
				noteButton.reloadValue();
				updateUnterhaltTotal();
			}
		} else
			super.executeCommand(source, actionCommand, data);
	}

	/**
	 * Shows the shadow's income total for the loaded row. It needs dataSource to be set and an
	 * element under "F5E1" + index + "_ERTRAGTOT02".
	 */
	private void updateErtragTotal() {
		ValueModel vc = dataSource.findElement("F5E1"
				+ formatIndex(selectedIndex) + "_ERTRAGTOT02");
		getErtragField().setValue(vc.getCurrentValue());
	}

	/**
	 * Shows the shadow's maintenance total from the element with suffix "_UnterhaltTotKanton02",
	 * with the same needs as updateErtragTotal.
	 */
	private void updateUnterhaltTotal() {
		ValueModel vc = dataSource.findElement("F5E1"
				+ formatIndex(selectedIndex) + "_UnterhaltTotKanton02");
		getUnterhaltField().setValue(vc.getCurrentValue());
	}

	/**
	 * Runs once isSelectionAllowed has let a row change through: loads the newly selected row and
	 * shows the gemeinde control that fits its kanton.
	 */
	public void selectionChanged(IFTableSelectionEvent source) {
		loadRow(getLiegTable().getSelectedRowIndex());
		if ("SZ".equals(getKantonCombo().getValue())) {
			getGemeindeCombo().setVisible(true);
			getGemeindeAutoField().setVisible(false);
		} else {
			getGemeindeCombo().setVisible(false);
			getGemeindeAutoField().setVisible(true);
		}
	}

	/**
	 * Returning false keeps the current row selected. With no row loaded, any change is allowed.
	 */
	public boolean isSelectionAllowed() {
		if (selectedIndex != -1) {
			// A new row that fails validation blocks the switch outright; validateInput has
			// already shown its message.
			if (isModified() && !validateInput())
				return false;
			// Unsaved note text counts as a change even if no field was edited.
			if (isChanged() || getNoteButton().isModified()) {
				if (isModified()) {
					// A new row may only be saved or kept; there is no discard option, so it
					// cannot be left half entered.
					String msg = "Sie haben eine neue Liegenschaft eingetragen, ohne sie zu speichern.\n"
							+ "M\u00f6chten Sie diese Liegenschaft vor dem Wechseln der aktiven Liegenschaft "
							+ "noch speichern?";
					int response = Dialogs.askChoice(this, "Ungesicherte \u00c4nderungen", msg,
							new String[] { "Speichern", "Abbrechen" });
					switch (response) {
					case 0:
						return saveCurrentLiegenschaft();
					default:
						return false;
					}
				} else {
					// For an existing row, "Verwerfen" allows the switch, and the next loadRow
					// then replaces the shadow that holds the edits.
					String msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen vorgenommen, ohne "
							+ "die \u00c4nderungen zu speichern.\nM\u00f6chten Sie diese \u00c4nderungen vor dem Wechseln "
							+ "der aktiven Liegenschaft noch speichern?";
					int response = Dialogs.askChoice(this, "Ungesicherte \u00c4nderungen", msg,
							new String[] { "Speichern", "Verwerfen" });
					switch (response) {
					case 0:
						return saveCurrentLiegenschaft();
					case 1:
						return true;
					}
				}
			}
		}
		return true;
	}

	/** Copy data from controls to current table row. */
	private boolean saveCurrentLiegenschaft() {
		// Without a loaded row or with failed validation, nothing is written and false is
		// returned.
		if (selectedIndex >= 0) {
			if (validateInput()) {
				// The flags are cleared and the shadow committed with saveClones before the
				// visible values are copied into the table cells.
				setModified(false);
				setChanged(false);
				dataSource.saveClones();
				IFTableModel tm = getLiegTable().getTableModel();
				// Cell 0, the index, is never written here; cells 1 to 12 receive the detail
				// values in binder order.
				tm.setValue(selectedIndex, 1, getKantonCombo().getValue());
				if ("SZ".equals(getKantonCombo().getValue()))
					tm.setValue(selectedIndex, 2, getGemeindeCombo().getValue());
				else
					tm.setValue(selectedIndex, 2, getGemeindeAutoField().getValue());
				tm.setValue(selectedIndex, 3, getBezeichnungField().getValue());
				tm.setValue(selectedIndex, 4, getGbNummerField().getValue());
				tm.setValue(selectedIndex, 5, getBaujahrField().getValue());
				tm.setValue(selectedIndex, 6, getAntrittDateField().getValue());
				tm.setValue(selectedIndex, 7, getVeraeusserungDateField()
						.getValue());
				tm.setValue(selectedIndex, 8, getBezugDateField().getValue());
				tm.setValue(selectedIndex, 9, getFertigstellungDateField().getValue());
				tm.setValue(selectedIndex, 10, getKaufpreisField().getValue());
				tm.setValue(selectedIndex, 11, getVerkaufspreisField().getValue());
				tm.setValue(selectedIndex, 12, getInvestitionenField().getValue());
				// Builds the same two-digit key as formatIndex: row 5 writes steuerwert to
				// "F5E105_STEUER02" in the form model, not in the table.
				String formattedIndex = String.valueOf(selectedIndex);
				if (formattedIndex.length() < 2)
					formattedIndex = "0" + formattedIndex;
				getModel().setTempValue(
						"F5E1" + formattedIndex + "_STEUER02",
						getSteuerwertField().getValue());
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * This method initializes locationPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getLocationPanel() {
		// The gemeinde combo and the auto-complete field get the same constraints object, so they
		// share one grid cell and the visibility toggles decide which one appears. The note button
		// sits below the Nr label.
		if (locationPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			strasseLabel = new JLabel();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			locationPanel = new IFPanel();
			locationPanel.setLayout(new GridBagLayout());
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints23.gridx = 3;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints21.gridx = 6;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridx = 5;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.gridx = 7;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 4, 0, 0);
			strasseLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints19.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;

			locationPanel.add(getNrLabel(), gridBagConstraints10);
			locationPanel.add(getNrField(), gridBagConstraints25);
			locationPanel.add(getKantonLabel(), gridBagConstraints24);
			locationPanel.add(getGemeindeCombo(), gridBagConstraints21);
			locationPanel.add(getGemeindeAutoField(), gridBagConstraints21);
			locationPanel.add(strasseLabel, gridBagConstraints19);
			locationPanel.add(getBezeichnungField(), gridBagConstraints17);
			locationPanel.add(getKantonCombo(), gridBagConstraints23);
			locationPanel.add(getGemeindeLabel(), gridBagConstraints22);
			locationPanel.add(getNoteButton(), gridBagConstraints13);
		}
		return locationPanel;

	}

	/**
	 * This method initializes bezeichnungField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(20);
		}
		return bezeichnungField;
	}

	/**
	 * This method initializes antrittDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getAntrittDateField() {
		// Mandatory, and limited to years up to 2007.
		if (antrittDateField == null) {
			antrittDateField = new IFDateField();
			antrittDateField.setColumns(10);
			antrittDateField.setModelId("F5E1.._AntrittDat");
			antrittDateField.setMandatory(true);
			antrittDateField.setMaxYear(2007);
		}
		return antrittDateField;
	}

	/**
	 * This method initializes veraeusserungDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getVeraeusserungDateField() {
		if (veraeusserungDateField == null) {
			veraeusserungDateField = new IFDateField();
			veraeusserungDateField.setColumns(10);
			// The earliest year the sale date field accepts is 2005.
			veraeusserungDateField.setMinYear(2005);
		}
		return veraeusserungDateField;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// Its text explains which day counts as acquisition and which as sale; getPricePanel
		// places it beside both date rows.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton
					.setInfoText("Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr auf den K\u00e4ufer \u00fcbergehen. Als "
							+ "Ver\u00e4usserungsdatum gilt der letzte Tag, bevor Nutzen und Gefahr auf den K\u00e4ufer "
							+ "\u00fcbergehen.");
		}
		return infoButton;
	}

	/**
	 * Disable editing of field steuerwert if antritt oder Veräusserung not in
	 * Steuerjahr.
	 */
	private void updateSteuerwertEditable() {
		// Both values are read as Calendar objects, and null means the date is empty.
		Calendar verK = (Calendar) getVeraeusserungDateField().getValue();
		Calendar antK = (Calendar) getAntrittDateField().getValue();
		// Calendar months are zero-based, so month 11 with day 31 gives 31 December of the tax
		// year.
		GregorianCalendar steuerDate = new GregorianCalendar(Integer
				.parseInt("2007"), 11, 31);
		// A sale dated 30.06.2007 is before the cutoff, and an acquisition dated 15.01.2008 is
		// after it; either one sets steuerwert to 0, clears the import marker and locks the field.
		// With both dates empty the field stays editable.
		if ((verK != null && verK.before(steuerDate))
				|| (antK != null && antK.after(steuerDate))) { // Veräusserung or antritt wasn't in steuerjahr 
			getSteuerwertField().setValue(new Integer(0));
			getSteuerwertField().setImported(false);
			getSteuerwertField().setEditable(false);
		} else
			getSteuerwertField().setEditable(true);
	}

	/**
	 * Shows its own messages, so callers only need the boolean result.
	 */
	private boolean validateInput() {
		// Fails only when neither control holds a gemeinde; the check does not look at which one
		// the kanton makes visible.
		if (getGemeindeCombo().getValue() == null
				&& getGemeindeAutoField().getValue() == null) {
			Dialogs.showMessage(this,
					"Bitte erfassen Sie die Gemeinde oder l\u00f6schen Sie die "
							+ "Liegenschaft!");
			return false;
		}
		// An empty steuerwert only triggers a warning that the user may confirm; any answer other
		// than index 0 stops the save. updateSteuerwertEditable sets 0 whenever it locks the
		// field.
		if (getSteuerwertField().isVisible() && getSteuerwertField().isEnabled()
				&& getSteuerwertField().getValue() == null) {
			int res = Dialogs.askConfirmation(this, "Warnung",
					"Das Feld \"Steuerwert 2007\" wurde nicht ausgef\u00fcllt. "
					+ "M\u00f6chten Sie trotzdem weiterfahren?");
			if (res != 0)
				return false;
		}
		return true;
	}

	/**
	 * This method initializes pricePanel
	 * 
	 * @return javax.swing.JPanel 	
	 */
	private JPanel getPricePanel() {
		// Also creates the labels kept in fields, including beiNeuLabel, which onModelChanged
		// restyles. Rows: 0 GB number, 1 Baujahr, 3 and 4 the acquisition and sale dates with the
		// purchase and sale prices in columns 2 and 3, 5 a heading, 6 investments, 7 and 8 the
		// occupancy and completion dates.
		if (pricePanel == null) {
			GridBagConstraints investitionenFieldGBC = new GridBagConstraints();
			investitionenFieldGBC.fill = GridBagConstraints.VERTICAL;
			investitionenFieldGBC.gridy = 6;
			investitionenFieldGBC.weightx = 1.0;
			investitionenFieldGBC.insets = new Insets(0, 4, 2, 4);
			investitionenFieldGBC.gridx = 1;
			GridBagConstraints investitionenLabelGBC = new GridBagConstraints();
			investitionenLabelGBC.gridx = 0;
			investitionenLabelGBC.insets = new Insets(0, 0, 2, 4);
			investitionenLabelGBC.gridy = 6;
			investitionenLabel = new JLabel();
			investitionenLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
			GridBagConstraints verkaufspreisFieldGBC = new GridBagConstraints();
			verkaufspreisFieldGBC.fill = GridBagConstraints.NONE;
			verkaufspreisFieldGBC.gridy = 4;
			verkaufspreisFieldGBC.weightx = 0.0;
			verkaufspreisFieldGBC.gridx = 3;
			GridBagConstraints verkaufspreisLabelGBC = new GridBagConstraints();
			verkaufspreisLabelGBC.gridx = 2;
			verkaufspreisLabelGBC.anchor = GridBagConstraints.WEST;
			verkaufspreisLabelGBC.insets = new Insets(0, 0, 0, 4);
			verkaufspreisLabelGBC.gridy = 4;
			verkaufspreisLabel = new JLabel();
			verkaufspreisLabel.setText("Verkaufspreis");
			GridBagConstraints kaufpreisFieldGBC = new GridBagConstraints();
			kaufpreisFieldGBC.fill = GridBagConstraints.NONE;
			kaufpreisFieldGBC.gridy = 3;
			kaufpreisFieldGBC.weightx = 0.0;
			kaufpreisFieldGBC.gridx = 3;
			GridBagConstraints kaufpreisLabelGBC = new GridBagConstraints();
			kaufpreisLabelGBC.gridx = 2;
			kaufpreisLabelGBC.anchor = GridBagConstraints.WEST;
			kaufpreisLabelGBC.insets = new Insets(0, 0, 0, 4);
			kaufpreisLabelGBC.gridy = 3;
			kaufpreisLabel = new JLabel();
			kaufpreisLabel.setText("Kaufpreis");
			GridBagConstraints beiNeuLabelGBC1 = new GridBagConstraints();
			beiNeuLabelGBC1.gridx = 0;
			beiNeuLabelGBC1.gridwidth = 2;
			beiNeuLabelGBC1.anchor = GridBagConstraints.WEST;
			beiNeuLabelGBC1.insets = new Insets(0, 0, 2, 0);
			beiNeuLabelGBC1.gridy = 5;
			beiNeuLabel = new JLabel();
			beiNeuLabel.setText("Bei Neu- und Umbau:");
			GridBagConstraints fertigstellungDateFieldGBC = new GridBagConstraints();
			fertigstellungDateFieldGBC.gridy = 8;
			fertigstellungDateFieldGBC.weightx = 1.0;
			fertigstellungDateFieldGBC.insets = new Insets(0, 4, 0, 4);
			fertigstellungDateFieldGBC.anchor = GridBagConstraints.WEST;
			fertigstellungDateFieldGBC.gridx = 1;
			GridBagConstraints bezugDateFieldGBC = new GridBagConstraints();
			bezugDateFieldGBC.gridy = 7;
			bezugDateFieldGBC.weightx = 1.0;
			bezugDateFieldGBC.insets = new Insets(0, 4, 2, 4);
			bezugDateFieldGBC.anchor = GridBagConstraints.WEST;
			bezugDateFieldGBC.gridx = 1;
			GridBagConstraints fertigstellungLabelGBC = new GridBagConstraints();
			fertigstellungLabelGBC.gridx = 0;
			fertigstellungLabelGBC.insets = new Insets(0, 0, 0, 4);
			fertigstellungLabelGBC.anchor = GridBagConstraints.WEST;
			fertigstellungLabelGBC.gridy = 8;
			fertigstellungLabel = new JLabel();
			fertigstellungLabel.setText("Fertigstellungsdatum");
			GridBagConstraints bezugLabelGBC = new GridBagConstraints();
			bezugLabelGBC.gridx = 0;
			bezugLabelGBC.insets = new Insets(0, 0, 2, 4);
			bezugLabelGBC.anchor = GridBagConstraints.WEST;
			bezugLabelGBC.gridy = 7;
			bezugLabel = new JLabel();
			bezugLabel.setText("Bezugsdatum");
			GridBagConstraints infoButtonGBC = new GridBagConstraints();
			GridBagConstraints baujahrFieldGBC = new GridBagConstraints();
			GridBagConstraints veraeusserungDateFieldGBC = new GridBagConstraints();
			GridBagConstraints antrittDateFieldGBC = new GridBagConstraints();
			GridBagConstraints veraeusserungLabelGBC = new GridBagConstraints();
			GridBagConstraints antrittLabelGBC = new GridBagConstraints();
			GridBagConstraints baujahrLabelGBC = new GridBagConstraints();
			GridBagConstraints gbNummerFieldGBC = new GridBagConstraints();
			GridBagConstraints gbLabelGBC = new GridBagConstraints();
			pricePanel = new JPanel();
			pricePanel.setLayout(new GridBagLayout());
			
			gbLabelGBC.gridx = 0;
			gbLabelGBC.gridy = 0;
			gbLabelGBC.insets = new Insets(0, 0, 2, 4);
			gbLabelGBC.anchor = GridBagConstraints.WEST;
			
			gbNummerFieldGBC.gridx = 1;
			gbNummerFieldGBC.anchor = GridBagConstraints.WEST;
			gbNummerFieldGBC.gridy = 0;
			gbNummerFieldGBC.weightx = 1.0;
			gbNummerFieldGBC.insets = new Insets(0, 4, 2, 4);
			
			baujahrLabelGBC.gridx = 0;
			baujahrLabelGBC.gridy = 1;
			baujahrLabelGBC.gridwidth = 2;
			baujahrLabelGBC.anchor = GridBagConstraints.WEST;
			baujahrLabelGBC.insets = new Insets(0, 0, 2, 4);
			
			antrittLabelGBC.gridx = 0;
			antrittLabelGBC.gridy = 3;
			antrittLabelGBC.anchor = GridBagConstraints.WEST;
			antrittLabelGBC.insets = new Insets(0, 0, 2, 4);

			veraeusserungLabelGBC.gridx = 0;
			veraeusserungLabelGBC.gridy = 4;
			veraeusserungLabelGBC.anchor = GridBagConstraints.WEST;
			veraeusserungLabelGBC.insets = new Insets(0, 0, 4, 4);
			
			antrittDateFieldGBC.gridx = 1;
			antrittDateFieldGBC.gridy = 3;
			antrittDateFieldGBC.anchor = GridBagConstraints.WEST;
			antrittDateFieldGBC.insets = new Insets(0, 4, 2, 4);

			veraeusserungDateFieldGBC.gridx = 1;
			veraeusserungDateFieldGBC.gridy = 4;
			veraeusserungDateFieldGBC.anchor = GridBagConstraints.WEST;
			veraeusserungDateFieldGBC.insets = new Insets(0, 4, 4, 4);
			
			baujahrFieldGBC.gridx = 1;
			baujahrFieldGBC.anchor = GridBagConstraints.WEST;
			baujahrFieldGBC.gridy = 1;
			baujahrFieldGBC.weightx = 1.0;
			baujahrFieldGBC.insets = new Insets(0, 4, 2, 4);
			
			infoButtonGBC.gridx = 4;
			infoButtonGBC.gridy = 3;
			infoButtonGBC.gridheight = 2;
			infoButtonGBC.insets = new Insets(0, 4, 0, 0);
			
			pricePanel.add(getGbLabel(), gbLabelGBC);
			pricePanel.add(getGbNummerField(), gbNummerFieldGBC);
			pricePanel.add(getBaujahrLabel(), baujahrLabelGBC);
			pricePanel.add(antrittLabel, antrittLabelGBC);
			pricePanel.add(veraeusserungLabel, veraeusserungLabelGBC);
			pricePanel.add(getAntrittDateField(), antrittDateFieldGBC);
			pricePanel.add(getVeraeusserungDateField(), veraeusserungDateFieldGBC);
			pricePanel.add(getBaujahrField(), baujahrFieldGBC);
			pricePanel.add(getInfoButton(), infoButtonGBC);
			pricePanel.add(bezugLabel, bezugLabelGBC);
			pricePanel.add(fertigstellungLabel, fertigstellungLabelGBC);
			pricePanel.add(getBezugDateField(), bezugDateFieldGBC);
			pricePanel.add(getFertigstellungDateField(), fertigstellungDateFieldGBC);
			pricePanel.add(beiNeuLabel, beiNeuLabelGBC1);
			pricePanel.add(kaufpreisLabel, kaufpreisLabelGBC);
			pricePanel.add(getKaufpreisField(), kaufpreisFieldGBC);
			pricePanel.add(verkaufspreisLabel, verkaufspreisLabelGBC);
			pricePanel.add(getVerkaufspreisField(), verkaufspreisFieldGBC);
			pricePanel.add(investitionenLabel, investitionenLabelGBC);
			pricePanel.add(getInvestitionenField(), investitionenFieldGBC);
		}
		return pricePanel;
	}

	/**
	 * This method initializes incomePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getIncomePanel() {
		// Four rows, each with its label in column 0, its sub-dialog button in column 1 and its
		// read-only total in column 3: income, maintenance and mortgages; steuerwert is an
		// editable field in row 4 with no button.
		if (incomePanel == null) {
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			incomePanel = new JPanel();
			incomePanel.setLayout(new GridBagLayout());
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.anchor = GridBagConstraints.EAST;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.gridwidth = 1;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridy = 2;
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints27.gridx = 3;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints26.gridx = 3;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.anchor = GridBagConstraints.EAST;
			gridBagConstraints26.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints30.gridx = 3;
			gridBagConstraints30.gridy = 4;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 4, 2, 0);
			incomePanel.add(getErtragLabel(), gridBagConstraints4);
			incomePanel.add(getErtragButton(), gridBagConstraints14);
			incomePanel.add(getErtragField(), gridBagConstraints15);
			incomePanel.add(getUnterhaltLabel(), gridBagConstraints16);
			incomePanel.add(getHypothekenLabel(), gridBagConstraints18);
			incomePanel.add(getSteuerwertLabel(), gridBagConstraints9);
			incomePanel.add(getUnterhaltButton(), gridBagConstraints28);
			incomePanel.add(getHypothekButton(), gridBagConstraints29);
			incomePanel.add(getUnterhaltField(), gridBagConstraints27);
			incomePanel.add(getHypothekField(), gridBagConstraints26);
			incomePanel.add(getSteuerwertField(), gridBagConstraints30);
		}
		return incomePanel;
	}

	/**
	 * This method initializes noteButton
	 * 
	 * @return com.calbetra.swing.IFNoteButton
	 */
	private IFNoteButton getNoteButton() {
		// loadRow connects it to the row's shadow and sets the row; ERTRAG and UNTERHALT save it
		// before their sub-dialogs and reload it when they are accepted.
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			noteButton.setNoteTitle("Hauptnotizen");
			noteButton.setNoteId("NotizLiegenschaft");
			noteButton.setRepositoryName("F5E1");
		}
		return noteButton;
	}

	/**
	 * This method initializes bezugDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBezugDateField() {
		if (bezugDateField == null) {
			bezugDateField = new IFDateField();
			bezugDateField.setHorizontalAlignment(SwingConstants.LEFT);
			bezugDateField.setColumns(10);
		}
		return bezugDateField;
	}

	/**
	 * This method initializes fertigstellungDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getFertigstellungDateField() {
		if (fertigstellungDateField == null) {
			fertigstellungDateField = new IFDateField();
			fertigstellungDateField.setHorizontalAlignment(SwingConstants.LEFT);
			fertigstellungDateField.setColumns(10);
		}
		return fertigstellungDateField;
	}

	/**
	 * Moves to the row named by the tooltip spec's order before looking for the component in the
	 * details panel.
	 */
	@Override
	public IFComponent findComponent(TooltipSpec m) {
		boolean bOk = true;

		// Edits are saved only when the target row differs from the selected one; a failed or
		// refused save ends in SaveCancelledException instead of a component.
		if (m.getOrder() != getLiegTable().getSelectedRowIndex()) {
			if (hasChanges())
				bOk = saveCurrentLiegenschaft();
		}
		if (bOk) {
			getLiegTable().selectRow(m.getOrder());
			return getDetailsPanel().findComponent(m);
		}
		throw new SaveCancelledException();
	}

	/**
	 * Plain accessor for the new-row flag; loadRow, NEWLIEG, saves and deletions set it.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * A ColumnTotalizer that sums only the debt rows whose property-number column equals
	 * liegIndex, so each property shows only its own mortgages.
	 */
	private class HypoTotalizer extends ColumnTotalizer {

		/**
		 * -1 means no property is set yet; updateTotal2 logs that case but still runs, and rows
		 * numbered -1 would be the only matches.
		 */
		private int liegIndex = -1;

		/**
		 * Looked up again from the column name on every attach, because each loadRow attaches to
		 * the list of a new shadow.
		 */
		private int liegColumnIndex;

		private String liegColumnName;

		public HypoTotalizer(String columnName, IFNumberField numberField,
				String liegColumnName) {
			super(columnName, numberField);
			this.liegColumnName = liegColumnName;
		}

		public HypoTotalizer(String columnName, IFNumberField numberField,
				String liegColumnName, int liegIndex) {
			super(columnName, numberField);
			this.liegColumnName = liegColumnName;
			this.liegIndex = liegIndex;
		}

		/**
		 * The column index is resolved before the ColumnTotalizer attach, so it is ready if
		 * attaching already triggers a total.
		 */
		public void attach(IFTableModel tm) {
			liegColumnIndex = tm.getColumnIndex(liegColumnName);
			super.attach(tm);
		}

		/** Sums up only the rows that belong to the current liegenschaft. */
		public void updateTotal2(IFTableModel tm) {
			// Logged only; the loop below still runs.
			if (liegIndex == -1) {
				ErrorLog.log("no Liegenschaft specified.");
			}
			Number result = null;
			boolean bImport = false;
			IFList liegenschaftList = tm.getColumn(liegColumnIndex);
			IFList valueList = tm.getColumn(columnIndex);
			// If the property-number column holds 1, 2, 1 and liegIndex is 1, only the first and
			// third values are added. The total is null when no row matches, and it is marked
			// imported if any matching value is imported.
			for (int i = 0; i < valueList.size(); i++) {
				Number nLiegIndex = (Number) liegenschaftList.getValue(i);
				if (nLiegIndex != null && nLiegIndex.intValue() == liegIndex) {
					result = BooleanUtil.add(result, valueList.getValue(i));
					if (valueList.isImported(i)) {
						bImport = true;
					}
				}
			}
			totalField.setValue(result);
			totalField.setImported(bImport);
		}

		@Override
		public void rowsDeleted(IFTableModelEvent event) {
			// A change of a row's property number triggers the filtered sum. All other events fall
			// back to the ColumnTotalizer handling.
			if (event.getColumn() == liegColumnIndex) {
				// The filtered sum runs only for events whose column is the property-number
				// column; other events keep the ColumnTotalizer behaviour.
				updateTotal2((IFTableModel) event.getSource());
			} else
				super.rowsDeleted(event);
		}

		/**
		 * loadRow sets this to the selected row plus one before each attach.
		 */
		public void setLiegIndex(int liegIndex) {
			this.liegIndex = liegIndex;
		}
	}

	/**
	 * This method initializes kaufpreisField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKaufpreisField() {
		if (kaufpreisField == null) {
			kaufpreisField = new IFIntegerField();
			kaufpreisField.setName("Kaufpreis");
			kaufpreisField.setModelId("F5E1.._Kaufpreis");
			kaufpreisField.setColumns(10);
		}
		return kaufpreisField;
	}

	/**
	 * This method initializes verkaufspreisField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerkaufspreisField() {
		if (verkaufspreisField == null) {
			verkaufspreisField = new IFIntegerField();
			verkaufspreisField.setName("Verkaufspreis");
			verkaufspreisField.setColumns(10);
		}
		return verkaufspreisField;
	}

	/**
	 * This method initializes investitionenField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInvestitionenField() {
		if (investitionenField == null) {
			investitionenField = new IFIntegerField();
			// Bound to table column 12 and to the shadow suffix "_WertvermehrendeInvestitionen".
			investitionenField.setName("Verkaufspreis");
			investitionenField.setColumns(10);
		}
		return investitionenField;
	}
}
