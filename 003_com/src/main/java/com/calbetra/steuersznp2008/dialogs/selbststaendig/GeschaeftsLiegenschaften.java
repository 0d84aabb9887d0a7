/*
 * Shows a company's business properties in a table and lets the user edit the active row in an
 * entry panel below it. loadTable binds the table to the model element and derives ownerType, and
 * each change of the active row passes through isSelectionAllowed and then selectionChanged, which
 * reloads the entry panel through loadEntry. Book value and net yield are each kept as five parts
 * in the arrays buchwertValues and nettoertragValues. Those parts are edited in separate
 * sub-dialogs, and the panel shows only their read-only totals. saveEntry writes the fields and
 * the arrays back into the active row, and the shared dirty flag decides whether leaving a row or
 * the dialog first asks about unsaved edits. onModelChanged must run before any row is loaded,
 * because it allocates the arrays that loadEntry fills.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

/**
 * Registers itself as the table's selection listener and selection controller and as the input
 * listener of the entry fields, so row changes, edits and button commands all end up in this one
 * object.
 */
public class GeschaeftsLiegenschaften extends FormMainPanel implements IFTableSelectionListener,
		IFTableSelectionController, InputValueListener
{
	/**
	 * Indexes into the table model's columns. Only columns 0 to 3 are shown in the table, while
	 * columns 4 to 14 are reached only through the entry panel and saveEntry.
	 */
	private static final int COLUMN_NR = 0;
	private static final int COLUMN_KANTON = 1;
	private static final int COLUMN_GEMEINDE = 2;
	private static final int COLUMN_GB_NR = 3;
	private static final int COLUMN_STEUERWERT = 4;

	/**
	 * Columns 5 to 9 hold the five Buchwert parts and columns 10 to 14 the five Nettoertrag parts.
	 * Both groups are held in array slots 5 to 9, so the BUCHWERT constants double as slot indexes
	 * for both arrays.
	 */
	private static final int COLUMN_BUCHWERT_1 = 5;
	private static final int COLUMN_BUCHWERT_2 = 6;
	private static final int COLUMN_BUCHWERT_3 = 7;
	private static final int COLUMN_BUCHWERT_4 = 8;
	private static final int COLUMN_BUCHWERT_5 = 9;
	private static final int COLUMN_NETTOERTRAG_1 = 10;
	private static final int COLUMN_NETTOERTRAG_2 = 11;
	private static final int COLUMN_NETTOERTRAG_3 = 12;
	private static final int COLUMN_NETTOERTRAG_4 = 13;
	private static final int COLUMN_NETTOERTRAG_5 = 14;
	/**
	 * Stays -1 until loadTable sets it to 1 when the owner field reads "Ehefrau" and to 2
	 * otherwise. It is passed to the year checks and to both sub-dialogs.
	 */
	private int ownerType = -1;
	private JPanel contentPane = null;
	private IFTable liegTable = null;
	private IFPanel entryPanel = null;
	private JTextArea hintArea = null;
	private JLabel nrLabel = null;
	private JLabel kantonLabel = null;
	private JLabel gemeindeLabel = null;
	private JLabel buchwertLabel = null;
	private JLabel nettoertragLabel = null;
	private JLabel gbNrLabel = null;
	private IFIntegerField nrField = null;
	private JButton erfassenButton = null;
	private IFTextField gbNummerField = null;
	private IFTextField gemeindeField = null;
	private IFIntegerField steuerwertField = null;
	private IFComboBox kantonCombo = null;
	private JScrollPane tableScrollPane = null;
	private JButton deleteButton = null;
	private JButton newButton = null;
	private JPanel tablePanel = null;
	private JLabel geschaeftLabel = null;
	private JPanel headerPanel = null;
	private IFIntegerField buchwertField = null;
	private IFDialogButton buchwertButton = null;
	private IFIntegerField nettoertragField = null;
	private IFDialogButton nettoertragButton = null;
	/**
	 * Allocated with 10 slots by onModelChanged, of which only slots 5 to 9 are used. loadEntry
	 * and the update methods index them directly, so they must not run before onModelChanged.
	 */
	private Object[] buchwertValues = null;
	private Object[] nettoertragValues = null;

	/**
	 * These run parallel to the value arrays, slot for slot, and mark which parts came from an
	 * import. The matching total field is marked imported when any one of its five flags is set.
	 */
	private boolean[] buchwertImported = null;
	private boolean[] nettoertragImported = null;
	/**
	 * Set by every input-value event and by each accepted sub-dialog. It is cleared by loadEntry,
	 * loadTable, onModelChanged and a successful saveEntry.
	 */
	private boolean dirty = false;
	/**
	 * True only while deleteSelectedRow runs, so that isSelectionAllowed lets the selection leave
	 * the row being removed without a prompt or a Gemeinde check.
	 */
	private boolean deleting = false;
	private IFPanel tableButtonPanel = null;
	private JPanel fillerPanel = null;
	private JLabel steuerwertLabel = null;
	private IFTextField bezeichnungField = null;

	public GeschaeftsLiegenschaften()
	{
		super();
		// Builds the components and the table columns only; no data exists until onModelChanged
		// runs.
		initialize();
	}

	/**
	 * Blanks the visible fields only. The Buchwert and Nettoertrag arrays and their flags keep
	 * their current contents.
	 */
	private void clearEntryFields()
	{
		getNrField().setValue(null);
		getKantonCombo().setValue(null);
		getGemeindeField().setValue(null);
		getGbNummerField().setValue(null);

		getSteuerwertField().setValue(null);

		getBuchwertField().setValue(null);
		getNettoertragField().setValue(null);
	}

	/**
	 * The Nr field and the two total fields stay read-only in every state. Everything else becomes
	 * editable only while a row is active.
	 */
	private void setEntryEnabled(boolean enabled)
	{
		getKantonCombo().setEnabled(enabled);
		getGemeindeField().setEditable(enabled);
		getGbNummerField().setEditable(enabled);
		getSteuerwertField().setEditable(enabled);
		getNettoertragButton().setEnabled(enabled);
		getBuchwertButton().setEnabled(enabled);
		getErfassenButton().setEnabled(enabled);
	}

	private void loadEntry(int row)
	{
		//wir verhindern sicherheitshalber dass das InputValueEvent gefeuert wird
		getKantonCombo().removeInputValueListener(this);

		// A row of -1 means no active row, which disables all input and the Erfassen button.
		setEntryEnabled(row != -1);

		if (row != -1)
		{
			IFTableModel model = getLiegTable().getTableModel();

			getNrField().setValue(model.getValue(row, 0));

			// A row without a canton is shown with "SZ" preselected. The listener is removed at
			// this point, so this preset does not mark the entry dirty.
			Object kanton = model.getValue(row, 1);
			if (kanton == null)
				kanton = "SZ";
			getKantonCombo().setValue(kanton);
			getGemeindeField().setValue(model.getValue(row, 2));
			getGbNummerField().setValue(model.getValue(row, 3));

			// Copies columns 5 to 9 into the same slots of buchwertValues, and columns 10 to 14
			// into slots 5 to 9 of nettoertragValues, together with each cell's import flag.
			buchwertValues[5] = model.getValue(row, 5);
			buchwertValues[6] = model.getValue(row, 6);
			buchwertValues[7] = model.getValue(row, 7);
			buchwertValues[8] = model.getValue(row, 8);
			buchwertValues[9] = model.getValue(row, 9);
			buchwertImported[5] = model.isImported(row, 5);
			buchwertImported[6] = model.isImported(row, 6);
			buchwertImported[7] = model.isImported(row, 7);
			buchwertImported[8] = model.isImported(row, 8);
			buchwertImported[9] = model.isImported(row, 9);

			nettoertragValues[5] = model.getValue(row, 10);
			nettoertragValues[6] = model.getValue(row, 11);
			nettoertragValues[7] = model.getValue(row, 12);
			nettoertragValues[8] = model.getValue(row, 13);
			nettoertragValues[9] = model.getValue(row, 14);

			nettoertragImported[5] = model.isImported(row, 10);
			nettoertragImported[6] = model.isImported(row, 11);
			nettoertragImported[7] = model.isImported(row, 12);
			nettoertragImported[8] = model.isImported(row, 13);
			nettoertragImported[9] = model.isImported(row, 14);

			// The totals are computed from the arrays just filled, so they must come after the
			// copy above.
			updateNettoertragField();
			updateBuchwertField();

			// Steuerwert is shown only when the year is enabled for this owner type; otherwise the
			// field is blanked. updateSteuerwertField then applies the same check to enable or
			// disable editing.
			if (DialogUtilities.isYearEnabled(ownerType))
			{
				getSteuerwertField().setValue(model.getValue(row, 4));
				getSteuerwertField().setImported(model.isImported(row, 4));
			}
			else
			{
				getSteuerwertField().setValue(null);
			}
			updateSteuerwertField();

			// Re-registers the listener so that later canton changes by the user mark the entry
			// dirty again.
			getKantonCombo().addInputValueListener(this);

		}
		else
			clearEntryFields();

		// The label follows the combo: after a row has been loaded with a canton it reads
		// "Ändern", and after the fields are cleared it reads "Erfassen".
		if (getKantonCombo().getValue() != null)
			getErfassenButton().setText("Ändern");
		else
			getErfassenButton().setText("Erfassen");

		// Must come last, because the setValue calls above on Gemeinde, GB-Nr and Steuerwert still
		// reach inputValueChanged and would otherwise leave a freshly loaded row marked dirty.
		setDirtyState(false);
	}

	@SuppressWarnings("unchecked")
	private void loadTable()
	{
		// Using the constant's equals method also copes with a missing owner value, which then
		// yields 2 like any other value.
		ownerType = "Ehefrau".equals(getModel3().getValue("F101.._INHABER")) ? 1 : 2;

		//get data
		getLiegTable().setModel3((IFTableModel) getModel().findElement(
				"F102.._GSLiegenschaften"));

		// Gives the table an active row when it has rows, so onModelChanged can load that row into
		// the entry panel straight away.
		getLiegTable().ensureRowSelected();
		setDirtyState(false);
	}

	/**
	 * Like the other get methods, this creates its component on the first call and returns the
	 * same instance afterwards, so the layout code and the logic can call it repeatedly.
	 */
	private IFIntegerField getBuchwertField()
	{
		if (buchwertField == null)
		{
			buchwertField = new IFIntegerField();
			buchwertField.setName("Buchwert02");
			// Read-only, because the value is always the total derived from the sub-dialog parts
			// in updateBuchwertField.
			buchwertField.setEditable(false);
			buchwertField.setColumns(9);
		}
		return buchwertField;
	}

	private IFDialogButton getBuchwertButton()
	{
		if (buchwertButton == null)
		{
			buchwertButton = new IFDialogButton();
			buchwertButton.setName("BuchwertButton");
			buchwertButton.setText("");
			buchwertButton.setActionCommand("BUCHWERT");
			buchwertButton.setButtonType(0);
		}
		return buchwertButton;
	}

	private JButton getErfassenButton()
	{
		if (erfassenButton == null)
		{
			erfassenButton = new JButton();
			erfassenButton.setName("ErfassenButton");
			erfassenButton.setText("Erfassen");
			// ERFASSEN is one of the command strings that executeCommand dispatches on.
			erfassenButton.setActionCommand("ERFASSEN");
			erfassenButton.setDefaultCapable(false);
		}
		return erfassenButton;
	}

	private IFTextField getGbNummerField()
	{
		if (gbNummerField == null)
		{
			gbNummerField = new IFTextField();
			gbNummerField.setName("GBNummer");
			gbNummerField.setColumns(20);
		}
		return gbNummerField;
	}

	private IFTextField getGemeindeField()
	{
		if (gemeindeField == null)
		{
			gemeindeField = new IFTextField();
			gemeindeField.setName("GemeindeField");
			// Being mandatory only marks the field. Saving is blocked separately by the null check
			// in validateGemeinde.
			gemeindeField.setMandatory(true);
			gemeindeField.setColumns(20);
		}
		return gemeindeField;
	}

	private IFPanel getEntryPanel()
	{
		if (entryPanel == null)
		{
			// These constraints put the GB-Nr field in columns 2 to 3 of row 2. They are set up
			// first but used only in the last add call.
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.NONE;
			constraints7.gridy = 2;
			constraints7.weightx = 1.0;
			constraints7.gridwidth = 2;
			constraints7.anchor = GridBagConstraints.EAST;
			constraints7.insets = new Insets(0, 4, 2, 4);
			constraints7.gridx = 2;

			IFTitledBorder ifTitledBorder = new IFTitledBorder();
			ifTitledBorder.setTitle("Erfassung");
			entryPanel = new IFPanel();
			entryPanel.setName("IFPanel");
			entryPanel.setToolTipText("Erfassen");
			entryPanel.setBorder(ifTitledBorder);
			entryPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 4, 2, 4);
			// entryPanel is already assigned at this point, so getEntryPanel() returns it instead
			// of recursing into this block again.
			getEntryPanel().add(getNrLabel(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.insets = new Insets(0, 4, 2, 4);
			getEntryPanel().add(getNrField(), constraints1);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 0;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.insets = new Insets(0, 4, 2, 4);
			getEntryPanel().add(getKantonLabel(), constraints2);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 3;
			constraints3.gridy = 0;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 4, 2, 4);
			getEntryPanel().add(getKantonCombo(), constraints3);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 1;
			constraints4.gridwidth = 2;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 2;
			constraints5.gridy = 1;
			constraints5.gridwidth = 2;
			constraints5.anchor = GridBagConstraints.EAST;
			constraints5.insets = new Insets(0, 4, 2, 4);
			entryPanel.add(getGemeindeLabel(), constraints4);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 5;
			constraints6.gridy = 1;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.insets = new Insets(0, 8, 2, 4);
			// The Gemeinde field uses constraints5, which places it at columns 2 to 3 of row 1,
			// while constraints6 places the Buchwert label at column 5.
			entryPanel.add(getGemeindeField(), constraints5);
			getEntryPanel().add(getBuchwertLabel(), constraints6);
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 5;
			constraints9.gridy = 2;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0, 8, 2, 4);
			getEntryPanel().add(getNettoertragLabel(), constraints9);
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 0;
			constraints21.gridy = 2;
			constraints21.gridwidth = 2;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints22 = new GridBagConstraints();
			constraints22.gridx = 2;
			constraints22.gridy = 2;
			constraints22.gridwidth = 2;
			constraints22.anchor = GridBagConstraints.EAST;
			constraints22.insets = new Insets(0, 4, 2, 4);
			getEntryPanel().add(getGbNrLabel(), constraints21);
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 0;
			constraints31.gridy = 4;
			constraints31.gridwidth = 3;
			constraints31.anchor = GridBagConstraints.WEST;
			constraints31.insets = new Insets(0, 4, 4, 4);
			getEntryPanel().add(getSteuerwertLabel(), constraints31);
			GridBagConstraints constraints32 = new GridBagConstraints();
			constraints32.gridx = 3;
			constraints32.gridy = 4;
			constraints32.anchor = GridBagConstraints.EAST;
			constraints32.insets = new Insets(0, 4, 4, 4);
			getEntryPanel().add(getSteuerwertField(), constraints32);
			GridBagConstraints constraints41 = new GridBagConstraints();
			constraints41.gridx = 8;
			constraints41.gridy = 1;
			constraints41.anchor = GridBagConstraints.EAST;
			constraints41.insets = new Insets(0, 4, 2, 4);
			// The two totals sit in column 8 with their detail buttons in column 9: Buchwert on
			// row 1 and Nettoertrag on row 2.
			getEntryPanel().add(getBuchwertField(), constraints41);
			GridBagConstraints constraints51 = new GridBagConstraints();
			constraints51.gridx = 8;
			constraints51.gridy = 2;
			constraints51.anchor = GridBagConstraints.EAST;
			constraints51.insets = new Insets(0, 4, 2, 4);
			getEntryPanel().add(getNettoertragField(), constraints51);
			GridBagConstraints constraints52 = new GridBagConstraints();
			constraints52.gridx = 9;
			constraints52.gridy = 1;
			constraints52.anchor = GridBagConstraints.WEST;
			constraints52.insets = new Insets(0, 0, 2, 4);
			getEntryPanel().add(getBuchwertButton(), constraints52);
			GridBagConstraints constraint8 = new GridBagConstraints();
			constraint8.gridx = 0;
			constraint8.gridy = 5;
			constraint8.gridwidth = 10;
			constraint8.insets = new Insets(2, 4, 4, 4);
			// Row 5 spans all ten grid columns, so the Erfassen button is centred below every
			// field.
			getEntryPanel().add(getErfassenButton(), constraint8);

			GridBagConstraints constraints61 = new GridBagConstraints();
			constraints61.gridx = 9;
			constraints61.gridy = 2;
			constraints61.anchor = GridBagConstraints.WEST;
			constraints61.insets = new Insets(0, 0, 2, 4);
			getEntryPanel().add(getNettoertragButton(), constraints61);
			// The filler takes all extra width at column 4 across rows 0 to 4, pushing the total
			// fields in columns 5 to 9 to the right edge.
			GridBagConstraints gbcFillerPanel = new GridBagConstraints();
			gbcFillerPanel.gridx = 4;
			gbcFillerPanel.gridy = 0;
			gbcFillerPanel.gridheight = 5;
			gbcFillerPanel.fill = java.awt.GridBagConstraints.BOTH;
			gbcFillerPanel.weightx = 1.0;
			getEntryPanel().add(getFillerPanel(), gbcFillerPanel);
			entryPanel.add(getGbNummerField(), constraints7);
		}
		return entryPanel;
	}

	private IFPanel getTableButtonPanel()
	{
		if (tableButtonPanel == null)
		{
			tableButtonPanel = new IFPanel();
			tableButtonPanel.setName("IFPanel1");
			tableButtonPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 12, 0, 0);
			getTableButtonPanel().add(getNewButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.anchor = GridBagConstraints.WEST;
			// The weight on the second button takes up the spare width, which keeps both buttons
			// packed to the left.
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 12, 0, 0);
			getTableButtonPanel().add(getDeleteButton(), constraints1);
		}
		return tableButtonPanel;
	}

	private JTextArea getHintArea()
	{
		if (hintArea == null)
		{
			hintArea = new JTextArea();
			hintArea.setName("IFTextArea");
			hintArea.setLineWrap(true);
			hintArea.setOpaque(false);
			hintArea.setWrapStyleWord(true);
			hintArea
					.setText("Um die einzelnen Angaben zu einer Liegenschaft zu erfassen, starten Sie bitte die Detailansicht durch Klicken auf das entsprechende Lupenfeld.");
			hintArea.setColumns(40);
			// A disabled, non-opaque text area with black disabled text reads like a label but
			// still wraps whole words.
			hintArea.setDisabledTextColor(Color.black);
			hintArea.setEditable(false);
			hintArea.setEnabled(false);
		}
		return hintArea;
	}

	private JLabel getNrLabel()
	{
		if (nrLabel == null)
		{
			nrLabel = new JLabel();
			nrLabel.setName("JLabel13");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	private JLabel getKantonLabel()
	{
		if (kantonLabel == null)
		{
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel21");
			kantonLabel.setText("Kanton");
		}
		return kantonLabel;
	}

	private JLabel getGemeindeLabel()
	{
		if (gemeindeLabel == null)
		{
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel41");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	private JLabel getBuchwertLabel()
	{
		if (buchwertLabel == null)
		{
			buchwertLabel = new JLabel();
			buchwertLabel.setName("JLabel51");
			buchwertLabel.setText("Buchwert");
		}
		return buchwertLabel;
	}

	private JLabel getNettoertragLabel()
	{
		if (nettoertragLabel == null)
		{
			nettoertragLabel = new JLabel();
			nettoertragLabel.setName("JLabel61");
			nettoertragLabel.setText("Nettoertrag");
		}
		return nettoertragLabel;
	}

	private JLabel getGbNrLabel()
	{
		if (gbNrLabel == null)
		{
			gbNrLabel = new JLabel();
			gbNrLabel.setName("JLabel71");
			gbNrLabel.setText("GB-,Kat-Nr.");
		}
		return gbNrLabel;
	}

	private JLabel getGeschaeftLabel()
	{
		if (geschaeftLabel == null)
		{
			geschaeftLabel = new JLabel();
			geschaeftLabel.setName("JLabel8");
			geschaeftLabel.setText("Geschäft");
		}
		return geschaeftLabel;
	}

	private JPanel getHeaderPanel()
	{
		if (headerPanel == null)
		{
			// These constraints let the description field fill the remaining header width beside
			// the label.
			GridBagConstraints newcons = new GridBagConstraints();
			newcons.fill = GridBagConstraints.HORIZONTAL;
			newcons.gridy = 0;
			newcons.weightx = 1.0;
			newcons.anchor = GridBagConstraints.WEST;
			newcons.gridx = 1;
			headerPanel = new JPanel();
			headerPanel.setName("JPanel");
			headerPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 0, 0, 8);
			constraints.anchor = GridBagConstraints.WEST;
			headerPanel.add(getGeschaeftLabel(), constraints);
			headerPanel.add(getBezeichnungField(), newcons);
		}
		return headerPanel;
	}

	private JPanel getFillerPanel()
	{
		if (fillerPanel == null)
		{
			fillerPanel = new JPanel();
			fillerPanel.setName("JPanel1");
			fillerPanel.setLayout(null);
		}
		return fillerPanel;
	}

	private JScrollPane getTableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("JScrollPane1");
			// The column header view is replaced in initialize by a TableHeaderPanel built from
			// the table's header columns.
			tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScrollPane().setViewportView(getLiegTable());
		}
		return tableScrollPane;
	}

	/**
	 * Stacks header, table buttons, hint, entry panel and table in grid rows 1 to 5. Only the
	 * table row has a vertical weight, so it alone grows with the window.
	 */
	private JPanel buildContentPane()
	{
		if (contentPane == null)
		{
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 6;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.gridwidth = 2;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 3;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 4;
			constraints3.fill = GridBagConstraints.BOTH;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 5;
			constraints4.fill = GridBagConstraints.BOTH;
			constraints4.weightx = 1.0;
			constraints4.weighty = 1.0;
			constraints4.insets = new Insets(0, 0, 0, 0);
			contentPane.add(getHeaderPanel(), constraints);
			contentPane.add(getTableButtonPanel(), constraints1);
			contentPane.add(getHintArea(), constraints2);
			contentPane.add(getEntryPanel(), constraints3);
			contentPane.add(getTablePanel(), constraints4);
		}
		return contentPane;
	}

	private IFComboBox getKantonCombo()
	{
		if (kantonCombo == null)
		{
			kantonCombo = new IFComboBox();
			kantonCombo.setName("KantonCombo");
		}
		return kantonCombo;
	}

	private JButton getDeleteButton()
	{
		if (deleteButton == null)
		{
			deleteButton = new JButton();
			deleteButton.setName("LiegLoeschenButton");
			deleteButton.setText("Liegenschaft löschen...");
			deleteButton.setActionCommand("DELETELIEG");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}

	private IFTable getLiegTable()
	{
		if (liegTable == null)
		{
			liegTable = new IFTable();
			liegTable.setName("LiegTable");
			// Sized to show five rows; the scroll pane's vertical bar handles any further rows.
			liegTable.setVisibleRowCount(5);
			liegTable.setBounds(0, 0, 543, 194);
			liegTable.setSelfExtending(false);
		}
		return liegTable;
	}

	private IFIntegerField getNettoertragField()
	{
		if (nettoertragField == null)
		{
			nettoertragField = new IFIntegerField();
			nettoertragField.setName("Nettoertrag02");
			nettoertragField.setEditable(false);
			nettoertragField.setColumns(9);
		}
		return nettoertragField;
	}

	private IFDialogButton getNettoertragButton()
	{
		if (nettoertragButton == null)
		{
			nettoertragButton = new IFDialogButton();
			nettoertragButton.setName("NettoertragButton");
			nettoertragButton.setText("");
			nettoertragButton.setActionCommand("NETTOERTRAG");
			nettoertragButton.setButtonType(0);
		}
		return nettoertragButton;
	}

	private JButton getNewButton()
	{
		if (newButton == null)
		{
			newButton = new JButton();
			newButton.setName("NeueLiegButton");
			newButton.setText("Liegenschaft hinzufügen");
			newButton.setActionCommand("NEWLIEG");
			newButton.setDefaultCapable(false);
		}
		return newButton;
	}

	private IFIntegerField getNrField()
	{
		if (nrField == null)
		{
			nrField = new IFIntegerField();
			nrField.setName("NrField");
			nrField.setEditable(false);
			nrField.setColumns(3);
		}
		return nrField;
	}

	private IFIntegerField getSteuerwertField()
	{
		if (steuerwertField == null)
		{
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("Steuerwert02");
			steuerwertField.setColumns(10);
		}
		return steuerwertField;
	}

	private JLabel getSteuerwertLabel()
	{
		if (steuerwertLabel == null)
		{
			steuerwertLabel = new JLabel();
			steuerwertLabel.setName("SteuerwertLabel02");
			steuerwertLabel.setText("Steuerwert am 31.12.2008");
		}
		return steuerwertLabel;
	}

	private JPanel getTablePanel()
	{
		if (tablePanel == null)
		{
			tablePanel = new JPanel();
			tablePanel.setName("TablePanel");
			tablePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(getTableScrollPane(), constraints);
		}
		return tablePanel;
	}

	private void updateSteuerwertField()
	{
		// Editing of Steuerwert is enabled or disabled by the same year check that loadEntry uses
		// to decide whether the value is shown.
		DialogUtilities.setTextsEnabled(new JTextComponent[] { getSteuerwertField() },
				DialogUtilities.isYearEnabled(ownerType));
	}

	private void initialize()
	{
		this.setName("LiegErfassung");
		this.setSize(718, 519);
		this.setTitle("Geschäftsliegenschaften");
		add(buildContentPane(), BorderLayout.CENTER);

		// The cantons are filled in before this panel registers as the combo's input listener, so
		// the filling cannot reach inputValueChanged.
		ComboUtilities.fillCantonBox(getKantonCombo());

		TableHeaderPanel tableHeader = new TableHeaderPanel(getLiegTable().getHeaderColumns(), getLiegTable());

		setNote("allgemeine_erlaeuterungen_geschaefts_liegenschaft");
		getTableScrollPane().setColumnHeaderView(tableHeader);

		// Only these four read-only columns are added to the table, so nothing can be edited in
		// the grid itself.
		IFTableColumn columnNr = new IntegerColumn("Nr.", -1, 5);
		columnNr.setReadonly(true);
		getLiegTable().addColumn(columnNr);

		IFTableColumn columnKanton = new TextColumn("Kanton", -1, 15);
		columnKanton.setReadonly(true);
		getLiegTable().addColumn(columnKanton);

		IFTableColumn columnGemeinde = new TextColumn("Gemeinde", -1, 24);
		columnGemeinde.setReadonly(true);
		getLiegTable().addColumn(columnGemeinde);

		IFTableColumn columnNummer = new TextColumn("GB-, Kat-Nr.", -1, 18);
		columnNummer.setReadonly(true);
		getLiegTable().addColumn(columnNummer);

		// The buttons send their action commands to this panel, whose executeCommand chooses the
		// branch by command string.
		getErfassenButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getNettoertragButton().addActionListener(this);
		getBuchwertButton().addActionListener(this);
		getKantonCombo().addInputValueListener(this);
		getGemeindeField().addInputValueListener(this);
		getGbNummerField().addInputValueListener(this);
		getSteuerwertField().addInputValueListener(this);

	}

	/**
	 * Checks the Gemeinde value about to be saved, not the value already stored in the row.
	 */
	private boolean validateGemeinde()
	{
		if ((getGemeindeField().getValue() == null))
		{
			Alert.showInfo(this,
					"Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
			return false;
		}
		return true;
	}

	/**
	 * Checks the value stored in the active row, which the user keeps when discarding edits. With
	 * no active row the check passes.
	 */
	private boolean validateSelectedRow()
	{
		int row = getLiegTable().getActiveRow();

		if (row < 0)
			return true;

		Object gemeinde = getLiegTable().getTableModel().getValue(row, COLUMN_GEMEINDE);

		if (gemeinde == null)
		{
			Alert.showInfo(this,
					"Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
			return false;
		}
		return true;
	}

	/**
	 * Wird aufgerufen, wenn der Dialog verlassen wird.
	 */
	public boolean validateInputs()
	{
		// Dialog result 0 saves the active row, and leaving the dialog then depends on saveEntry
		// succeeding. Result 1 discards the edits but still requires the stored row to have a
		// Gemeinde. Any other result keeps the dialog open.
		if (dirty)
		{
			int ret = Alert.showYesNoCancelDialog(this, "Ungesicherte Änderungen",
					"Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen. "
							+ "\nMöchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?");
			if (ret == 0)
			{
				int row = getLiegTable().getActiveRow();
				return saveEntry(row);
			}
			else if (ret == 1)
			{
				return validateSelectedRow();
			}
			else
			{
				return false;
			}
		}
		else
		{
			// With no unsaved edits, leaving still requires a Gemeinde in the stored active row,
			// if there is one.
			if (getLiegTable().getActiveRow() >= 0)
			{
				return validateSelectedRow();
			}
			else
			{
				return true;
			}
		}
	}

	/**
	 * Receives events from the canton combo and from the Gemeinde, GB-Nr and Steuerwert fields, so
	 * any edit to them marks the entry dirty.
	 */
	public void inputValueChanged(InputValueEvent ivevt)
	{
		setDirtyState(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onModelChanged()
	{
		DialogUtilities.loadSpouseInfo(getModel3());

		// Fresh arrays drop the parts of the previous model's row. They must exist before
		// loadTable and loadEntry, which read and write them.
		buchwertValues = new Object[10];
		nettoertragValues = new Object[10];

		buchwertImported = new boolean[10];
		nettoertragImported = new boolean[10];

		getLiegTable().ensureRowSelected();
		// From here on, row changes are first put to isSelectionAllowed and then reported to
		// selectionChanged.
		getLiegTable().getSelectionManager().addSelectionListener(this);
		getLiegTable().getSelectionManager().addSelectionController(this);

		loadTable();
		// Loads whichever row loadTable left active, or clears and disables the entry panel when
		// there is none.
		loadEntry(getLiegTable().getActiveRow());

		setDirtyState(false);
	}

	@Override
	public void executeCommand(Component comps, String cmd, Object args)
	{

		if (cmd.equals("ERFASSEN"))
		{
			int row = getLiegTable().getActiveRow();
			// Writes the entry panel into the active row. When the Gemeinde is missing, saveEntry
			// shows an info alert and returns false.
			saveEntry(row);
			getErfassenButton().setText("Ändern");
		}
		else if (cmd.equals("MASKELOESCHEN"))
		{
			// ignored
		}
		else if (cmd.equals("NEWLIEG"))
		{
			// Appending is only done when the current row may be left, using the same unsaved-edit
			// prompt as a row change.
			if (isSelectionAllowed())
			{
				getLiegTable().appendRow();
				// The new row's number is the row count after appending, for example 3 when two
				// rows already existed.
				getNrField().setValue(new Integer(getLiegTable().getTableModel().getRowCount()));
				getErfassenButton().setText("Erfassen");
			}
		}
		else if (cmd.equals("DELETELIEG"))
		{
			int ret = Alert.showOkCancelText(this, "Sicherheitsabfrage",
					"Sie sind dabei, diese Liegenschaft vollständig zu löschen.\nSind Sie sicher?");
			// 0 is the confirm result. The deleting flag is reset in the finally block, so it
			// cannot stay set if the delete throws.
			if (ret == 0)
			{

				try
				{
					deleting = true;
					getLiegTable().deleteSelectedRow();
				}
				finally
				{
					deleting = false;
				}
			}
		}

		else if (cmd.equals("BUCHWERT"))
		{
			// The dialog receives the current parts and flags plus the owner type and the model.
			// Only when it is accepted are both arrays replaced by the dialog's results, so
			// cancelling leaves them as they were.
			GeschaeftsLiegBuchwert dlg = new GeschaeftsLiegBuchwert(getOwnerFrame());
			//renew import flags
			dlg.setValues(buchwertValues);
			dlg.setImportedFlags(buchwertImported);
			dlg.onIndexChanged(ownerType);
			dlg.setModel4(getModel3());

			dlg.setVisible(true);
			if (dlg.getAccepted())
			{
				buchwertValues = dlg.getValues();
				buchwertImported = dlg.getImportedFlags();
				// The shown total is refreshed only when year details are enabled, but the entry
				// is marked dirty on acceptance in either case.
				if (DialogUtilities.isYearDetailEnabled())
					updateBuchwertField();
				setDirtyState(true);
			}

		}
		else if (cmd.equals("NETTOERTRAG"))
		{
			GeschaeftsLiegMietwert dlg = new GeschaeftsLiegMietwert(getOwnerFrame());
			// The Nettoertrag dialog also receives the active row index. The mode passed to it is
			// the same ownerType used for the Buchwert dialog.
			dlg.setRowIndex(getLiegTable().getActiveRow());

			//renew import flags
			dlg.setValues(nettoertragValues);
			dlg.setImportedFlags(nettoertragImported);
			dlg.setMode(ownerType); // abhaengig von Ehefraueintrag bzw. Familie oder einzeln

			dlg.setModel4(getModel3());

			dlg.setVisible(true);

			if (dlg.getAccepted())
			{
				nettoertragValues = dlg.getValues();
				nettoertragImported = dlg.getImportedFlags();
				if (DialogUtilities.isYearDetailEnabled())
					updateNettoertragField();

				setDirtyState(true);
			}
		}
		else
		{
			// Any command not matched above goes to the superclass.
			super.executeCommand(comps, cmd, args);
		}
	}

	public void updateBuchwertField()
	{
		// The total is the sum of parts 1 to 3 minus the sum of parts 4 and 5. For example, parts
		// 100, 50 and 20 minus parts 30 and 10 give 170 minus 40, which is 130.
		Number total = NumberMath.add(NumberMath.add(buchwertValues[COLUMN_BUCHWERT_1],
				buchwertValues[COLUMN_BUCHWERT_2]), buchwertValues[COLUMN_BUCHWERT_3]);

		Number total2 = NumberMath.add(buchwertValues[COLUMN_BUCHWERT_4],
				buchwertValues[COLUMN_BUCHWERT_5]);
		total = NumberMath.subtract(total, total2);
		getBuchwertField().setValue(total);
		// The non-short-circuit OR over the five flags marks the total as imported when any single
		// part was imported.
		boolean imported = buchwertImported[COLUMN_BUCHWERT_1]
				| buchwertImported[COLUMN_BUCHWERT_2] | buchwertImported[COLUMN_BUCHWERT_3]
				| buchwertImported[COLUMN_BUCHWERT_4] | buchwertImported[COLUMN_BUCHWERT_5];
		getBuchwertField().setImported(imported);

	}

	public void updateNettoertragField()
	{
		// Applies the same formula as updateBuchwertField to slots 5 to 9, which hold model
		// columns 10 to 14, but sums with addObjects instead of add.
		Number total = NumberMath.addObjects(NumberMath.addObjects(nettoertragValues[COLUMN_BUCHWERT_1],
				nettoertragValues[COLUMN_BUCHWERT_2]), nettoertragValues[COLUMN_BUCHWERT_3]);

		Number total2 = NumberMath.addObjects(nettoertragValues[COLUMN_BUCHWERT_4],
				nettoertragValues[COLUMN_BUCHWERT_5]);
		total = NumberMath.subtract(total, total2);
		getNettoertragField().setValue(total);

		boolean imported = nettoertragImported[COLUMN_BUCHWERT_1]
				| nettoertragImported[COLUMN_BUCHWERT_2]
				| nettoertragImported[COLUMN_BUCHWERT_3]
				| nettoertragImported[COLUMN_BUCHWERT_4]
				| nettoertragImported[COLUMN_BUCHWERT_5];
		getNettoertragField().setImported(imported);

	}

	/**
	 * Wird aufgerufen, wenn in der Tabelle die aktive Zeile gewechselt wird.
	 */
	public boolean isSelectionAllowed()
	{
		// With no active row, or while a row is being deleted, any change is allowed. Otherwise a
		// clean row may be left only if its stored Gemeinde is set.
		if ((getLiegTable().getActiveRow() >= 0) && !deleting)
		{
			if (dirty)
			{
				String message = new String(
						"Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen. "
								+ "\nMöchten Sie diese Änderungen vor dem Wechseln der Liegenschaft noch speichern?");
				int ret = Alert.showYesNoCancelDialog(this, new String("Ungesicherte Änderungen"), message);
				// Yes saves, and the change is refused if saving fails. No drops the edits, but the
				// change is still refused when the stored row has no Gemeinde. Anything else refuses it.
				if (ret == 0)
				{
					int row = getLiegTable().getActiveRow();
					return saveEntry(row);
				}
				else if (ret == 1)
					return validateSelectedRow();
				else
					return false;
			}
			else
				return validateSelectedRow();
		}

		return true;
	}

	/**
	 * Wird aufgerufen, wenn in der Auswahl der aktiven Tabellenzeile verändert wurde. In diesem
	 * Fall wird die Eingabe gelöscht und die Daten der aktiven Liegenschaft neu geladen
	 */
	public void selectionChanged(IFTableSelectionEvent evt)
	{
		// Runs after isSelectionAllowed has agreed, and replaces whatever the entry panel held
		// with the newly active row.
		loadEntry(getLiegTable().getActiveRow());
	}

	private void setDirtyState(boolean dirty)
	{
		this.dirty = dirty;
	}

	
	@SuppressWarnings("unchecked")
	private boolean saveEntry(int row)
	{
		// With no active row nothing is written and no message is shown, so a Yes answer in the
		// prompts then refuses the change.
		if (row < 0)
		{
			return false;
		}
		if (validateGemeinde())
		{
			// The dirty flag is cleared only after the Gemeinde check passes. A failed save
			// therefore stays dirty, and the prompt appears again on the next row change.
			setDirtyState(false);
			IFTableModel tm = getLiegTable().getTableModel();
			// Writes columns 1 to 14 but never column 0, so the row keeps its number. Steuerwert
			// is written even when the year is disabled, and in that case loadEntry left the field
			// blank.
			tm.setValue(row, COLUMN_KANTON, getKantonCombo().getValue());
			tm.setValue(row, COLUMN_GEMEINDE, getGemeindeField().getValue());
			tm.setValue(row, COLUMN_GB_NR, getGbNummerField().getValue());
			tm.setValue(row, COLUMN_STEUERWERT, getSteuerwertField().getValue());

			tm.setValue(row, COLUMN_BUCHWERT_1, buchwertValues[COLUMN_BUCHWERT_1]);
			tm.setValue(row, COLUMN_BUCHWERT_2, buchwertValues[COLUMN_BUCHWERT_2]);
			tm.setValue(row, COLUMN_BUCHWERT_3, buchwertValues[COLUMN_BUCHWERT_3]);
			tm.setValue(row, COLUMN_BUCHWERT_4, buchwertValues[COLUMN_BUCHWERT_4]);
			tm.setValue(row, COLUMN_BUCHWERT_5, buchwertValues[COLUMN_BUCHWERT_5]);
			// Nettoertrag slots 5 to 9 go back to model columns 10 to 14, which mirrors the copy
			// in loadEntry.
			tm.setValue(row, COLUMN_NETTOERTRAG_1, nettoertragValues[COLUMN_BUCHWERT_1]);
			tm.setValue(row, COLUMN_NETTOERTRAG_2, nettoertragValues[COLUMN_BUCHWERT_2]);
			tm.setValue(row, COLUMN_NETTOERTRAG_3, nettoertragValues[COLUMN_BUCHWERT_3]);
			tm.setValue(row, COLUMN_NETTOERTRAG_4, nettoertragValues[COLUMN_BUCHWERT_4]);
			tm.setValue(row, COLUMN_NETTOERTRAG_5, nettoertragValues[COLUMN_BUCHWERT_5]);
			return true;
		}
		else
			return false;
	}

	/**
	 * This method initializes bezeichnungField
	 */
	private IFTextField getBezeichnungField()
	{
		if (bezeichnungField == null)
		{
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(30);
			bezeichnungField.setUpdateMode(3);
			// Bound to the model by its id, unlike the entry fields, whose values reach the model
			// only through saveEntry.
			bezeichnungField.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungField;
	}

}
