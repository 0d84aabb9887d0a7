/*
 * Edits a list of business entries for the self-employed part of a return: a table bound to a
 * FormTableModel built from the F10 formset, with eleven F101 lists as columns, plus a form of
 * fields that mirrors the selected row. Selecting a row runs loadRow, which copies that row into
 * the fields, and an edit to any listened field raises activeEntryChanged. The capture command
 * validates the fields and writes them back into the row. New and delete actions append or remove
 * rows, and newEntryPending marks an appended row not yet saved. Before a row switch or leaving,
 * the two flags decide whether to ask about saving, while suppressPrompt lets the panel's own row
 * changes bypass that check.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormTableModel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Acts as the table's selection listener and selection controller and as the input listener of
 * every editing field, so all row switching and change tracking goes through this one object.
 */
public class Grundangaben extends FormMainPanel implements IFTableSelectionListener, IFTableSelectionController, InputValueListener
{
	/**
	 * Column indexes into entryModel; they follow the order in which loadData adds the F101 lists,
	 * so COLUMN_NAME is F101_GESNAME and COLUMN_LOCATION is F101_GeschOrt, and a new column must
	 * be added at the same position there and here.
	 */
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_OWNER = 1;
	public static final int COLUMN_OWNER_NAME = 2;
	public static final int COLUMN_ADDRESS = 3;
	public static final int COLUMN_BRANCH = 4;
	public static final int COLUMN_YEAR_FROM = 5;
	public static final int COLUMN_YEAR_TO = 6;
	public static final int COLUMN_BOOKKEEPING = 7;
	public static final int COLUMN_SPOUSE = 8;
	public static final int COLUMN_AGRICULTURAL = 9;
    public static final int COLUMN_LOCATION = 10;
	public static final int COLUMN_NOTE = 11;

	/**
	 * Created in loadData and null before it, so loadRow, storeEntry, canClose and initializeData
	 * all need loadData to have run first.
	 */
	private BaseTableModel		entryModel					= null;

	private IFRadioButton		bookkeepingYesButton		= null;
	private IFRadioButton		bookkeepingNoButton			= null;

	private JPanel				contentPanel				= null;
	private JLabel				ownerLabel					= null;
	private JLabel				toLabel						= null;
	private JLabel				nameLabel					= null;
	private JLabel				addressLabel				= null;
	private JLabel				branchLabel					= null;
	private JLabel				fiscalYearLabel				= null;
	private JLabel				fromLabel					= null;
	private JPanel				entryPanel					= null;
	private IFTextField			branchField					= null;
	private IFTable				entryTable					= null;
	private IFTextField			addressField				= null;
	private IFTextField			nameField					= null;
	private IFTextField			yearToField					= null;
	private IFTextField			yearFromField				= null;
	private JScrollPane			tableScrollPane				= null;
	private IFRadioPanel		bookkeepingRadioPanel		= null;
	private JButton				deleteButton				= null;
	private JButton				captureButton				= null;
	private JButton				newEntryButton				= null;
	/**
	 * Set by any listened field after the last loadRow or save; loadRow and a successful saveEntry
	 * reset it.
	 */
	private boolean				activeEntryChanged			= false;
	/**
	 * True after createEntry appended a row that has not been saved; confirmLeave, createEntry and
	 * isSelectionAllowed test it before activeEntryChanged.
	 */
	private boolean				newEntryPending				= false;
	/**
	 * Starts false, so beforeChange prompts unless confirmLeave, DeleteEntryAction or NewEntryAction
	 * has set it to true while changing the table itself. It is package-visible because the nested
	 * action classes toggle it.
	 */
	boolean						suppressPrompt				= false;
	private IFRadioButton		spouseYesButton				= null;
	private IFRadioButton		spouseNoButton				= null;
	private JLabel				bookkeepingLabel			= null;
	private JLabel				spouseHelpLabel				= null;
	private IFRadioPanel		spousePanel					= null;
	private JPanel				ownerPanel					= null;
	private IFComboBox			ownerBox					= null;
	private JPanel				buttonPanel					= null;
	private JPanel				bottomPanel					= null;
	private IFCheckBox			agriculturalCheckBox		= null;

	private JLabel			locationLabel		= null;
	private IFTextField			locationField				= null;


	/**
	 * buildUi lays out and wires the components, then initActions attaches the new and delete
	 * actions; no rows exist until loadData sets the model.
	 */
	public Grundangaben()
	{
		super();
		buildUi();
		initActions();
	}

	private void initActions()
	{
		// The same action object drives the button and the table's TAB_ADD_ROW key, so both routes
		// go through the suppressPrompt handling in the action; its label becomes both button text
		// and tooltip because the action sets NAME and SHORT_DESCRIPTION.
		NewEntryAction newEntryAction = new NewEntryAction(this, "Neues Geschäft erstellen");
		newEntryButton().setAction(newEntryAction);
		entryTable().putAction("TAB_ADD_ROW", newEntryAction);

		DeleteEntryAction deleteEntryAction = new DeleteEntryAction(this, "Geschäft löschen...");
		deleteButton().setAction(deleteEntryAction);
		entryTable().putAction("TAB_DEL_ROW", deleteEntryAction);

		repaint();
		return;
	}

	// enables/disables all the fields used for editing the active entry
	private void setEditingEnabled(boolean enabled)
	{
		ownerBox().setEnabled(enabled);
		nameField().setEditable(enabled);
		addressField().setEditable(enabled);
		yearFromField().setEditable(enabled);
		yearToField().setEditable(enabled);
		branchField().setEditable(enabled);
		captureButton().setEnabled(enabled);
		agriculturalCheckBox().setEnabled(enabled);
        locationField().setEnabled(enabled);

		// some of the fields are dependent upon the contents of other fields -
		// keeping these calls separate facilitates initialization when
		// switching entries in the entry table

		if (enabled)
		{
			// When enabling, the spouse and bookkeeping panels are not simply switched on but
			// follow isOwnerSectionActive, so they stay disabled when year detail is off or the
			// selected owner needs a marriage that is absent.
			updateSpouseSections();
		}
		else
		{
			// individually disable the components whose state otherwise
			// depends on other fields

            bookkeepingRadioPanel().setEnabled(enabled);
			spousePanel().setEnabled(enabled);
		}

		return;
	}

	// syncs up the Grundangaben entry window with the values from a table model
	// row
	private void loadRow(int row)
	{
		String inhaber;

		// clear the onChange listener to prevent false triggering of editing
		// events upon changeover to a new entry

		ownerBox().removeInputValueListener(this);

		// row is -1 when nothing is selected; the values are still requested for it and the form
		// is then disabled below.
		nameField().setValue(entryModel.getValue(row, COLUMN_NAME));

		// The owner column holds the ownerBox value as written by storeEntry, not its displayed
		// item, which goes to COLUMN_OWNER_NAME; the cast requires that column to hold a String.
		inhaber = (String) entryModel.getValue(row, COLUMN_OWNER);
		ownerBox().setValue(inhaber);

		addressField().setValue(entryModel.getValue(row, COLUMN_ADDRESS));
		branchField().setValue(entryModel.getValue(row, COLUMN_BRANCH));
		yearFromField().setValue(entryModel.getValue(row, COLUMN_YEAR_FROM));
		yearToField().setValue(entryModel.getValue(row, COLUMN_YEAR_TO));
		bookkeepingRadioPanel().setValue(entryModel.getValue(row, COLUMN_BOOKKEEPING));
		spousePanel().setValue(entryModel.getValue(row, COLUMN_SPOUSE));
		agriculturalCheckBox().setValue(entryModel.getValue(row, COLUMN_AGRICULTURAL));
        locationField().setValue(entryModel.getValue(row, COLUMN_LOCATION));

		// A selected row enables editing and re-evaluates the dependent panels; -1 turns off every
		// editing control.
		setEditingEnabled(row != -1);

		// reinitialize "ActiveEntryChanged" listener
		ownerBox().addInputValueListener(this);

		// The capture button reads Ändern for a row that already has a business name and Erfassen
		// otherwise.
		if (nameField().getValue() != null)
		{
			captureButton().setText("Ändern");
		}
		else
		{
			captureButton().setText("Erfassen");
		}

		// Reset only after all fields are set, because the fields other than ownerBox keep their
		// listeners while loading and would otherwise leave the new row marked as changed.
		setActiveEntryChanged(false);
		setNewEntryPending(false);

		return;
	}

	/**
	 * Created on first call, as are all the component accessors below; later calls return the same
	 * instance, so layout and listener wiring may call them in any order.
	 */
	private IFTextField branchField()
	{
		if (branchField == null)
		{
			branchField = new IFTextField();
			branchField.setName("Branche");
			branchField.setColumns(45);
		}
		return branchField;
	}

	private JLabel bookkeepingLabel()
	{
		if (bookkeepingLabel == null)
		{
			bookkeepingLabel = new JLabel();
			bookkeepingLabel.setName("BuchLabel02");
			bookkeepingLabel.setText("Führten Sie eine kaufmännische Buchhaltung?");
		}
		return bookkeepingLabel;
	}

	/**
	 * Text and handler come from the DeleteEntryAction set in initActions;
	 * setDefaultCapable(false) keeps it from becoming the root pane's default button.
	 */
	private JButton deleteButton()
	{
		if (deleteButton == null)
		{
			deleteButton = new JButton();

			deleteButton.setName("ButtonEintragLoeschen");
			deleteButton.setDefaultCapable(false);

		}
		return deleteButton;
	}

	/**
	 * Its action command ERFASSEN is the code executeCommand maps to saveEntry; buildUi registers
	 * this panel as its action listener.
	 */
	private JButton captureButton()
	{
		if (captureButton == null)
		{
			captureButton = new JButton();
			captureButton.setName("ButtonErfassen");
			captureButton.setText("Erfassen");
			captureButton.setActionCommand("ERFASSEN");
			captureButton.setDefaultCapable(false);
		}
		return captureButton;
	}

	/**
	 * Text and handler come from the NewEntryAction set in initActions; like the other buttons it
	 * cannot become the default button.
	 */
	private JButton newEntryButton()
	{
		if (newEntryButton == null)
		{
			newEntryButton = new JButton();
			newEntryButton.setName("ButtonNeuerEintrag");
			newEntryButton.setDefaultCapable(false);

		}
		return newEntryButton;
	}

	private IFTable entryTable()
	{
		if (entryTable == null)
		{
			entryTable = new IFTable();
			entryTable.setName("ErfTable");
			entryTable.setLocation(0, 0);
			// Registers this panel's isSelectionAllowed as the gate for row changes, which is
			// where unsaved edits are caught before another row loads.
			entryTable.getSelectionModel().addSelectionController(this);

		}
		return entryTable;
	}

	private IFTextField addressField()
	{
		if (addressField == null)
		{
			addressField = new IFTextField();
			addressField.setName("GAdresse");
			addressField.setColumns(45);

		}
		return addressField;
	}

	private IFTextField nameField()
	{
		if (nameField == null)
		{
			nameField = new IFTextField();
			nameField.setName("GName");
			nameField.setColumns(45);
		}
		return nameField;
	}

	private IFRadioButton spouseYesButton()
	{
		if (spouseYesButton == null)
		{
			spouseYesButton = new IFRadioButton();
			spouseYesButton.setName("radioMitEhepartnerYes02");
			spouseYesButton.setText("Ja");
		}
		return spouseYesButton;
	}

	private IFRadioButton spouseNoButton()
	{
		if (spouseNoButton == null)
		{
			spouseNoButton = new IFRadioButton();
			spouseNoButton.setName("radioMitEhepartnerNo02");
			spouseNoButton.setText("Nein");
		}
		return spouseNoButton;
	}

	private IFRadioButton bookkeepingYesButton()
	{
		if (bookkeepingYesButton == null)
		{
			bookkeepingYesButton = new IFRadioButton();
			bookkeepingYesButton.setName("radioBuchhaltungYes02");
			bookkeepingYesButton.setText("Ja");
		}
		return bookkeepingYesButton;
	}

	private IFRadioButton bookkeepingNoButton()
	{
		if (bookkeepingNoButton == null)
		{
			bookkeepingNoButton = new IFRadioButton();
			bookkeepingNoButton.setName("radioBuchhaltungNo02");
			bookkeepingNoButton.setText("Nein");
		}
		return bookkeepingNoButton;
	}

	/**
	 * Three grid cells: the new and delete buttons at column 1 row 0, the entry form at column 1
	 * row 1, and the table spanning two columns at row 2, the only cell with weights, so it takes
	 * all extra space.
	 */
	private JPanel contentPanel()
	{
		if (contentPanel == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 8, 0);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 8, 0);
			contentPanel = new JPanel();

			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());

			contentPanel.add(entryPanel(), gridBagConstraints1);
			contentPanel.add(tableScrollPane(), gridBagConstraints11);
			contentPanel.add(bottomPanel(), gridBagConstraints2);
		}
		return contentPanel;
	}

	/**
	 * Mandatory; its items are filled in loadData by ComboUtilities.fillSpouseBox, and its
	 * selected index decides in isOwnerSectionActive whether the marriage check applies.
	 */
	private IFComboBox ownerBox()
	{
		if (ownerBox == null)
		{
			ownerBox = new IFComboBox();
			ownerBox.setName("InhaberComboBox");
			ownerBox.setMandatory(true);
		}
		return ownerBox;
	}

	/**
	 * Mandatory and eight columns wide; validateEntry reports it when its value is null.
	 */
	private IFTextField yearToField()
	{
		if (yearToField == null)
		{
			yearToField = new IFTextField();
			yearToField.setName("JahrBis");
			yearToField.setMandatory(true);
			yearToField.setColumns(8);
		}
		return yearToField;
	}

	/**
	 * Mandatory and eight columns wide; validateEntry reports it when its value is null.
	 */
	private IFTextField yearFromField()
	{
		if (yearFromField == null)
		{
			yearFromField = new IFTextField();
			yearFromField.setName("JahrVon");
			yearFromField.setMandatory(true);
			yearFromField.setColumns(8);
		}
		return yearFromField;
	}

	private JLabel ownerLabel()
	{
		if (ownerLabel == null)
		{
			ownerLabel = new JLabel();
			ownerLabel.setName("JLabel1");
			ownerLabel.setText("Inhaber");
		}
		return ownerLabel;
	}

	private JLabel toLabel()
	{
		if (toLabel == null)
		{
			toLabel = new JLabel();
			toLabel.setName("JLabel10");
			toLabel.setText("bis");
		}
		return toLabel;
	}

	private JLabel nameLabel()
	{
		if (nameLabel == null)
		{
			nameLabel = new JLabel();
			nameLabel.setName("JLabel2");
			nameLabel.setText("Geschäftsname");
		}
		return nameLabel;
	}

	private JLabel addressLabel()
	{
		if (addressLabel == null)
		{
			addressLabel = new JLabel();
			addressLabel.setName("JLabel3");
			addressLabel.setText("Geschäftsadresse");
		}
		return addressLabel;
	}

	private JLabel branchLabel()
	{
		if (branchLabel == null)
		{
			branchLabel = new JLabel();
			branchLabel.setName("JLabel4");
			branchLabel.setText("Branche");
		}
		return branchLabel;
	}

	private JLabel fiscalYearLabel()
	{
		if (fiscalYearLabel == null)
		{
			fiscalYearLabel = new JLabel();
			fiscalYearLabel.setName("JLabel6");
			fiscalYearLabel.setText("Geschäftsjahr");
		}
		return fiscalYearLabel;
	}

	private JLabel fromLabel()
	{
		if (fromLabel == null)
		{
			fromLabel = new JLabel();
			fromLabel.setName("JLabel9");
			fromLabel.setText("von");
		}
		return fromLabel;
	}

	/**
	 * Constraints are declared in one order and used in another, so edit the constraint each add
	 * receives, not the one declared just above it. The resulting rows are: 0 owner, 1 name, 2
	 * address, 3 location, 4 branch, 5 fiscal year with von, from field, bis and to field in
	 * columns 1 to 4, 7 spouse question, 9 bookkeeping question, 10 capture button.
	 */
	private JPanel entryPanel()
	{
		if (entryPanel == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints6.gridx = 1;


            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints21.gridy = 3;

            // Created here rather than by an accessor, so it exists only once entryPanel has run.
            locationLabel = new JLabel();
            locationLabel.setName("JLabel3");
            locationLabel.setText("Geschäftsort");


            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

			entryPanel = new JPanel();
			entryPanel.setName("JPanel1");
			entryPanel.setBorder(BorderFactory.createTitledBorder(null, "Erfassung", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			entryPanel.setLayout(new GridBagLayout());


			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 8, 0, 4);
			// entryPanel was assigned above before this call, so the accessor returns that panel
			// instead of building a second one.
			entryPanel().add(ownerLabel(), gridBagConstraints);

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(4, 8, 2, 4);
			entryPanel().add(nameLabel(), gridBagConstraints9);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 8, 2, 4);
			entryPanel().add(addressLabel(), gridBagConstraints8);

			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 4;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.insets = new Insets(0, 8, 4, 4);


            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 8, 4, 4);
			entryPanel.add(branchLabel(), gridBagConstraints61);

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 9;
			gridBagConstraints5.gridwidth = 5;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 8, 4, 4);
			entryPanel.add(fiscalYearLabel(), gridBagConstraints7);

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridwidth = 5;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(4, 4, 2, 8);
			entryPanel.add(bookkeepingLabel(), gridBagConstraints5);

			entryPanel().add(nameField(), gridBagConstraints11);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.gridwidth = 5;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 8);
			entryPanel().add(addressField(), gridBagConstraints12);

			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.gridy = 4;
			gridBagConstraints41.gridwidth = 5;
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(0, 4, 4, 8);


			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			entryPanel.add(branchField(), gridBagConstraints41);

			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 3;
			gridBagConstraints31.gridy = 5;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(0, 4, 4, 4);
			entryPanel.add(fromLabel(), gridBagConstraints4);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 4);

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.gridy = 5;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 4, 4, 4);
			entryPanel.add(toLabel(), gridBagConstraints31);

			entryPanel.add(yearFromField(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 9;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 8);
			entryPanel.add(yearToField(), gridBagConstraints22);

			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 7;
			gridBagConstraints51.gridwidth = 5;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.insets = new Insets(0, 8, 0, 4);

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 5;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 8);
			entryPanel.add(bookkeepingRadioPanel(), gridBagConstraints3);
			entryPanel.add(spouseHelpLabel(), gridBagConstraints51);

			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.gridwidth = 5;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 4, 0, 8);

			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 10;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridwidth = 6;
			gridBagConstraints10.insets = new Insets(0, 8, 4, 8);

            // The spouse panel sits at column 5 of row 7 and the bookkeeping panel at column 5 of
            // row 9, to the right of their question labels.
            entryPanel.add(spousePanel(), gridBagConstraints13);
			entryPanel.add(ownerPanel(), gridBagConstraints15);
			entryPanel.add(buttonPanel(), gridBagConstraints10);
			entryPanel.add(locationLabel, gridBagConstraints21);
			entryPanel.add(locationField(), gridBagConstraints6);
		}
		return entryPanel;
	}

	/**
	 * Puts the owner box at column 0, which takes the horizontal weight and has a 20-pixel right
	 * gap, and the agricultural check box beside it at column 1.
	 */
	private JPanel ownerPanel()
	{

		if (ownerPanel == null)
		{
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;


			ownerPanel = new JPanel();
			ownerPanel.setName("JPanel2");
			ownerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 20);
			ownerPanel.add(ownerBox(), gridBagConstraints12);


			ownerPanel.add(agriculturalCheckBox(), gridBagConstraints13);
		}
		return ownerPanel;
	}

	private JLabel spouseHelpLabel()
	{
		if (spouseHelpLabel == null)
		{
			spouseHelpLabel = new JLabel();
			spouseHelpLabel.setName("MdELabel02");
			spouseHelpLabel.setText("Erhebliche Mitarbeit des Ehepartners?");
		}
		return spouseHelpLabel;
	}

	/**
	 * The Yes button is placed at column 0 with a 16-pixel left inset and No at column 1, although
	 * No is added first; its value is what storeEntry writes to COLUMN_BOOKKEEPING.
	 */
	private IFRadioPanel bookkeepingRadioPanel()
	{
		if (bookkeepingRadioPanel == null)
		{
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 4);

			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 16, 0, 4);
			bookkeepingRadioPanel = new IFRadioPanel();
			bookkeepingRadioPanel.setName("RadioPanelBuch02");
			bookkeepingRadioPanel.setLayoutMode(0);
            bookkeepingRadioPanel.setLayout(new GridBagLayout());
			bookkeepingRadioPanel.setMandatory(true);
			bookkeepingRadioPanel.setValueType(7);
			// The field was assigned just above, so this accessor call returns the panel under
			// construction.
			bookkeepingRadioPanel().add(bookkeepingNoButton(), gridBagConstraints18);
			bookkeepingRadioPanel.add(bookkeepingYesButton(), gridBagConstraints14);
		}
		return bookkeepingRadioPanel;
	}

	/**
	 * Built like the bookkeeping panel, with Yes at column 0 and No at column 1; its value goes to
	 * COLUMN_SPOUSE, and loadData hides it when DialogUtilities reports no marriage.
	 */
	private IFRadioPanel spousePanel()
	{
		if (spousePanel == null)
		{
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 4);

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 16, 0, 4);
			spousePanel = new IFRadioPanel();
			spousePanel.setName("RadioPanelMDE02");
			spousePanel.setLayoutMode(0);
            spousePanel.setLayout(new GridBagLayout());
			spousePanel.setMandatory(true);
			spousePanel.setValueType(7);
			spousePanel().add(spouseNoButton(), gridBagConstraints17);
			spousePanel.add(spouseYesButton(), gridBagConstraints16);
		}
		return spousePanel;
	}

	/**
	 * Always shows the vertical scroll bar; buildUi later replaces the column header with a
	 * TableHeaderPanel.
	 */
	private JScrollPane tableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane().setViewportView(entryTable());
		}
		return tableScrollPane;
	}

	private boolean hasActiveEntryChanges()
	{
		return activeEntryChanged;
	}

	private boolean hasNewEntryPending()
	{
		return newEntryPending;
	}

	/**
	 * Starts from DialogUtilities.isYearDetailEnabled(); only when owner index 1 is selected does
	 * it also require isMarried(). With year detail on, index 0 gives true and index 1 for an
	 * unmarried filer gives false; with year detail off the result is false for any index,
	 * including -1.
	 */
	private boolean isOwnerSectionActive()
	{
		boolean active = DialogUtilities.isYearDetailEnabled();
		int selectedIndex = ownerBox().getSelectedIndex();
		if (selectedIndex == 1)
		{
			active = active && DialogUtilities.isMarried();
		}
		return active;
	}

	/**
	 * Both panels are switched together from one isOwnerSectionActive result; this runs when
	 * editing is enabled and whenever the owner box changes.
	 */
	private void updateSpouseSections()
	{
		boolean active = isOwnerSectionActive();
		spousePanel().setEnabled(active);
		bookkeepingRadioPanel().setEnabled(active);
	}

	/**
	 * This method initializes this
	 *
	 */
	private void buildUi()
	{
		this.setName("Grundangaben");
		this.setSize(700, 612);
		this.setCaption("Grundangaben selbstständige Tätigkeit");

		// The content panel fills the center of this panel, and scrolling of the panel itself is
		// turned off.
		this.add(contentPanel(), java.awt.BorderLayout.CENTER);
		setScrollable(false);
		this.setHelpTopic("grundlagen");

		// Tabellenheader hinzufügen
		TableHeaderPanel thp = new TableHeaderPanel(entryTable().getColumnModel(), entryTable());
		tableScrollPane().setColumnHeaderView(thp);

		// Anzeigen mit Schreibschutz
		TextColumn gesName = new TextColumn("Geschäftsname", "F101_GESNAME", 35);
		entryTable().addReadonlyColumn(gesName);

		TextColumn inhaber = new TextColumn("Inhaber", "F101_InhaberName", 20);
		entryTable().addReadonlyColumn(inhaber);

		// The visible table has only the business name, the owner name and this note button
		// column; every other model column is seen and edited only through the form fields.
		entryTable().addColumn(new NoteButtonColumn("", "NotizGeschaeft", true));

		// Every editing control reports to inputValueChanged, so a change to any of them marks the
		// active entry as changed; the capture button reports its action to this panel instead.
		ownerBox().addInputValueListener(this);
		nameField().addInputValueListener(this);
		addressField().addInputValueListener(this);
		branchField().addInputValueListener(this);
		yearFromField().addInputValueListener(this);
		yearToField().addInputValueListener(this);
		bookkeepingRadioPanel().addInputValueListener(this);
		spousePanel().addInputValueListener(this);
		captureButton().addActionListener(this);
		agriculturalCheckBox().addInputValueListener(this);
        locationField().addInputValueListener(this);
	}

	/**
	 * Decides whether the dialog may be left. A pending new row is handled first: result 0 leaves
	 * only if saveEntry validates, 1 drops the unsaved row, any other result stays. With only
	 * edits, 0 saves, 1 leaves without saving, others stay; with neither, leaving is allowed at
	 * once.
	 */
	public boolean confirmLeave()
	{
		int result;
		if (hasNewEntryPending())
		{
			result = Alert.showYesNoCancelDialog(this, "Ungesichertes Geschäft", "Sie haben ein neues Geschäft eingetragen, ohne dieses zu erfassen. " + "\n" + "Möchten Sie dieses neue Geschäft vor dem Verlassen des Dialogs noch speichern?");
			if (result == 0)
			{
				return saveEntry();
			}
			else if (result == 1)
			{
				// Flags are cleared and suppressPrompt set before the removal, so the resulting
				// selection change neither prompts again nor finds the row still marked as
				// pending.
				suppressPrompt = true;
				setActiveEntryChanged(false);
				setNewEntryPending(false);
				entryTable().deleteSelectedRow();
				suppressPrompt = false;
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (hasActiveEntryChanges())
		{
			result = Alert.showYesNoCancelDialog(this, "Ungesicherte Änderungen", "Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese zu erfassen. " + "\n"
					+ "Möchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?");
			if (result == 0)
			{
				return saveEntry();
			}
			else if (result == 1)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * With no rows at all, a result of 1 from the warning blocks closing; any other result, or a
	 * table with rows, defers to the inherited check.
	 */
	public boolean canClose()
	{
		if (entryModel.getRowCount() == 0)
		{
			int result = Alert.showYesNoDialog(this, "Kein Geschäft vorhanden.",
					"Sie haben kein Geschäft erfasst. Wenn Sie jetzt weiterfahren, überspringen Sie den kompletten Teil für " +
							"Selbstständigerwerbende.\n Wollen Sie dies wirklich tun?");

			if (result == 1)
			{
				return false;
			}
		}
		return super.canClose();
	}

	/**
	 * Any listened control marks the entry as changed; a change in the owner box also re-evaluates
	 * the spouse and bookkeeping panels, since isOwnerSectionActive depends on its index.
	 */
	public void inputValueChanged(InputValueEvent event)
	{
		setActiveEntryChanged(true);
		if (event.getSource() == ownerBox())
		{
			updateSpouseSections();
		}
		return;
	}

	public void loadData()
	{
		// The formset and its per-business lists are read from the return itself, behind the
		// dialog's shadow model.
		com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
		// Rows are the F101 entries of the F10 formset; the columns below must be added in the
		// order of the COLUMN_ constants.
		entryModel = new FormTableModel((FormsetNode) document.findElement("F10"), "F101");

		// Runs before hideIfNotMarried and isMarried are consulted below.
		DialogUtilities.loadSpouseInfo(getFormData());

		DialogUtilities.translateLabels(new JLabel[]
		{ spouseHelpLabel(), bookkeepingLabel() });

		DialogUtilities.hideIfNotMarried(spouseHelpLabel());
		DialogUtilities.hideIfNotMarried(spousePanel());

		entryModel.addColumn2((IFList) document.findElement("F101_GESNAME"));
		entryModel.addColumn2((IFList) document.findElement("F101_INHABER"));
		entryModel.addColumn2((IFList) document.findElement("F101_InhaberName"));
		entryModel.addColumn2((IFList) document.findElement("F101_GESADR"));
		entryModel.addColumn2((IFList) document.findElement("F101_BRANCHE"));
		entryModel.addColumn2((IFList) document.findElement("F101_GESJAHRVON"));
		entryModel.addColumn2((IFList) document.findElement("F101_GESJAHRBIS"));
		entryModel.addColumn2((IFList) document.findElement("F101_KAUFBUCH02"));
		entryModel.addColumn2((IFList) document.findElement("F101_MDE02"));
		entryModel.addColumn2((IFList) document.findElement("F101_IsLandwirt"));
		entryModel.addColumn2((IFList) document.findElement("F101_GeschOrt"));

		((FormTableModel) entryModel).loadNoteColumn("Hauptnotizen", "NotizGeschaeft");
		ComboUtilities.fillSpouseBox(ownerBox(), DialogUtilities.isMarried());

		// The selection listener is added only after the model is attached, so events from
		// setModel2 do not reach selectionChanged; loadRow then shows the current selection, or
		// disables the form when it is -1.
		entryTable().setModel2(entryModel);
		entryTable().getSelectionModel().addSelectionListener(this);

		loadRow(entryTable().getSelectedRowIndex());
	}

	/**
	 * Handles only the ERFASSEN command of the capture button, saving the form and ignoring the
	 * boolean result; every other command goes to the parent panel.
	 */
	public void executeCommand(Component c, String eCode, Object param)
	{

		if (eCode.equals("ERFASSEN"))
		{
			saveEntry();
		}
		else
		{
			super.executeCommand(c, eCode, param);
		}

	}

	/**
	 * Asks once more before removing; any result other than 0 returns with nothing changed.
	 */
	private void deleteEntry()
	{
		int result = Alert.showOkCancelText(this, "Sicherheitsabfrage", "Sie sind dabei dieses Geschäft vollständig zu löschen. Sind Sie sicher?");

		if (result != 0)
		{
			return;
		}

		// user has confirmed deletion

		setActiveEntryChanged(false);
		bookkeepingRadioPanel().selectIndex(-1);

		entryTable().deleteSelectedRow();

		// When the table ends with no selected row, the form is disabled so nothing can be typed
		// into a row that does not exist.
		if (entryTable().getSelectedRowIndex() == -1)
		{
			setActiveEntryChanged(false);
			setEditingEnabled(false);
		}

		return;
	}

	/**
	 * Appends a blank row as the new pending entry, first settling unsaved work on the selected
	 * row. With no selection it appends at once. A pending row prompts: 0 saves then appends, 1
	 * replaces the pending row with the new one, others do nothing. Plain edits give the same
	 * choices, with cancel or a failed save restoring the flags; an untouched row simply appends.
	 */
	private void createEntry()
	{
		if (entryTable().getSelectedRow() == null)
		{
			entryTable().appendRow();
			setNewEntryPending(true);
		}
		else if (hasNewEntryPending())
		{
			// The unsaved appended row is the selected one here; saving it keeps it, discarding it
			// replaces it with the new row.
			int result = Alert.showYesNoCancelDialog(this, "Ungesicherte Veränderungen",
					"Sie haben ein neues Geschäft eingetragen, ohne dieses zu erfassen. " + "\n"
							+ "Möchten Sie das aktive Geschäft vor dem Wechsel noch speichern?");

			if (result == 0)
			{
				if (saveEntry())
				{
					entryTable().appendRow();
					setNewEntryPending(true);
				}

			}
			else if (result == 1)
			{
				// The unsaved row's index is read before appending, so once the new row exists the
				// old one can be removed by that index, leaving the new row as the only pending
				// entry.
				int selectedIndex = entryTable.getSelectedRowIndex();
				entryTable.appendRow();

				// adding and removing so that the idx is re-indexed

				entryTable.getModel().removeRow(selectedIndex);
				setNewEntryPending(true);
			}

		}
		else if (hasActiveEntryChanges())
		{
			// supsend checks so we don't deactivate active entry listener
			// remember activeEntryChanged and newEntryPending states
			// switching to a new entry will change both of these (false, false)
			// If the user decides to save the current entry, we can't resume
			// watching the active entry for changes if this is the case
			// keeping track of activeEntryChanged allow resuming of watching the
			// active table row for changes that require the user prompt if she
			// decides not to commit them

			boolean activeEntryChangedCOFF = hasNewEntryPending();
			// This branch runs only when newEntryPending is false, since the branch above catches
			// the pending case, so the value saved for restoring on cancel is false as well.
			setNewEntryPending(false);
			setActiveEntryChanged(false);

			int interimResult = Alert.showYesNoCancelDialog(this, "Ungesicherte Veränderungen",
					"Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese zu erfassen. " + "\n" + "Möchten Sie diese Änderungen noch speichern?");

			if (interimResult == 0)
			{
				// saveEntry clears both flags on success, so the appended row starts with no
				// change recorded.
				if (saveEntry())
				{
					entryTable().appendRow();
					setNewEntryPending(true);
				}
				else
				{
					// save cancelled/failed - in these cases suppress changeover
					// and go back to active entry...
					setActiveEntryChanged(true);
					setNewEntryPending(activeEntryChangedCOFF);
				}

			}
			else if (interimResult == 1)
			{
				entryTable().appendRow();
				setNewEntryPending(true);
			}
			else
			{
				// return to active entry
				setActiveEntryChanged(true);
				setNewEntryPending(activeEntryChangedCOFF);
			}
		}
		else
		{
			// current entry is untouched and the user has picked the new
			// entry button
			entryTable().appendRow();
			setNewEntryPending(true);
		}
		return;
	}

	/**
	 * Writes the form into the table only when validateEntry passes, then labels the button Ändern
	 * and clears both flags. On a missing value it returns false and leaves fields and flags
	 * untouched; callers use that result to block the pending switch or exit.
	 */
	private boolean saveEntry()
	{
		if (validateEntry())
		{
			storeEntry();
			captureButton().setText("Ändern");
			setActiveEntryChanged(false);
			setNewEntryPending(false);
			return true;
		}

		return false;

	}

	/**
	 * Collects one line per missing value, each starting with a newline and an indent, and counts
	 * them; a count of 1 takes the singular heading, more take the plural. For example, no owner
	 * and no end year give two lines under the plural heading.
	 */
	private boolean validateEntry()
	{
		int notify = 0;

		String displayBuffer = "";

		String prefix = "\n" + "    - ";

		if (ownerBox().getSelectedIndex() == -1)
		{
			// Plain assignment is enough because this is the first line the buffer can receive.
			displayBuffer = prefix + "Inhaber";
			notify++;
		}

		if (yearFromField().getValue() == null)
		{
			displayBuffer += prefix + "Beginn des Geschäftsjahres";
			notify++;
		}

		if (yearToField().getValue() == null)
		{
			displayBuffer += prefix + "Ende des Geschäftsjahres";
			notify++;
		}

		// The spouse question is required whenever year detail is on and the filer is married,
		// whatever the owner; the bookkeeping question below uses isOwnerSectionActive instead, so
		// it follows the owner choice.
		if (DialogUtilities.isYearDetailEnabled() && DialogUtilities.isMarried() && !spouseNoButton().isSelected()
				&& !spouseYesButton().isSelected())
		{
			displayBuffer += prefix + "Erhebliche Mitarbeit des Ehepartners im Jahr " + "2008";
			notify++;
		}

		if (isOwnerSectionActive() && !bookkeepingNoButton().isSelected() && !bookkeepingYesButton().isSelected())
		{
			displayBuffer += prefix + "Kaufmännische Buchhaltung im Jahr " + "2008";
			notify++;
		}

		if (notify > 0)
		{
			String messageString = null;

			if (notify == 1)
			{
				messageString = "Bitte füllen sie noch folgendes Feld aus:";
			}
			else
			{
				messageString = "Bitte füllen Sie noch folgende Felder aus:";
			}

			Alert.showInfo(this, messageString + displayBuffer);

			return false;
		}
		return true;
	}

	/**
	 * Delegates to entryModel.initialize(); afterSave calls it as well.
	 */
	public void initializeData()
	{
		entryModel.initialize();
	}

	/**
	 * Only events from the table's own selection model reload the form; loadRow also clears both
	 * change flags.
	 */
	public void selectionChanged(IFTableSelectionEvent e)
	{
		if (e.getSource() == entryTable().getSelectionModel())
		{
			loadRow(entryTable().getSelectedRowIndex());
		}

		return;
	}

	/**
	 * Decides whether the table may change its selection. With suppressPrompt set, or with no row
	 * selected, it allows the change at once. Otherwise a pending row or unsaved edits raise a
	 * prompt where 0 allows the switch only if saveEntry succeeds, 1 allows it without saving, and
	 * any other result keeps the current row.
	 */
	public boolean isSelectionAllowed()
	{
		if (suppressPrompt)
		{
			return true;
		}

		// No selection means there is no active entry whose changes could be lost.
		if (entryTable.getSelectedRow() != null)
		{
			if (hasNewEntryPending())
			{
				final int lRow;

				int result = Alert.showYesNoCancelDialog(this, "Ungesichertes Geschäft",
						"Sie haben ein neues Geschäft erstellt, aber noch nicht gesichert." + "\n"
								+ "Möchten Sie das neue Geschäft noch vor dem Wechsel des aktiven Geschäfts sichern?");

				if (result == 0)
				{
					return saveEntry();
				}
				else if (result == 1)
				{
					// The index is captured in a final local for the Runnable, and the unsaved row
					// is removed later on the event thread, after the current selection change has
					// been handled.
					lRow = entryTable.getSelectedRowIndex();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							entryTable.getModel().removeRow(lRow);
						}
					});

					return true;
				}
				else
				{
					return false;
				}
			}
			else if (hasActiveEntryChanges())
			{
				int result = Alert.showYesNoCancelDialog(this, "Ungesicherte Änderungen",
						"Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese zu erfassen. " + "\n"
								+ "Möchten Sie diese Änderungen vor dem Wechseln des aktiven Geschäfts noch speichern?");
				if (result == 0)
				{
					return saveEntry();
				}
				else if (result == 1)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}

	private void setActiveEntryChanged(boolean changed)
	{
		this.activeEntryChanged = changed;
	}

	private void setNewEntryPending(boolean pending)
	{
		this.newEntryPending = pending;
	}

	private void storeEntry()
	{
		// default to the last row when no row is selected

		int rowIdx = entryModel.getRowCount() - 1;

		// A selected row takes precedence; its index comes from the selection model's row object.
		if (entryTable().getSelectionModel().getSelectedRow() != null)
		{
			rowIdx = entryTable().getSelectionModel().getSelectedRow().getRowIndex();
		}

		// order needs to match the model
		entryModel.setValue(rowIdx, COLUMN_NAME, nameField().getValue());
		// The owner is written twice: the box value to COLUMN_OWNER, which loadRow reads back, and
		// the selected item to COLUMN_OWNER_NAME, which the table shows through F101_InhaberName.
		entryModel.setValue(rowIdx, COLUMN_OWNER, ownerBox().getValue());
		entryModel.setValue(rowIdx, COLUMN_OWNER_NAME, ownerBox().getSelectedItem());
		entryModel.setValue(rowIdx, COLUMN_ADDRESS, addressField().getValue());
		entryModel.setValue(rowIdx, COLUMN_BRANCH, branchField().getValue());
		entryModel.setValue(rowIdx, COLUMN_YEAR_FROM, yearFromField().getValue());
		entryModel.setValue(rowIdx, COLUMN_YEAR_TO, yearToField().getValue());
		entryModel.setValue(rowIdx, COLUMN_BOOKKEEPING, bookkeepingRadioPanel().getValue());
		entryModel.setValue(rowIdx, COLUMN_SPOUSE, spousePanel().getValue());
		entryModel.setValue(rowIdx, COLUMN_AGRICULTURAL, agriculturalCheckBox().getValue());
        entryModel.setValue(rowIdx, COLUMN_LOCATION, locationField().getValue());

		return;
	}

	/**
	 * Holds only the capture button at column 1 of its own grid.
	 */
	private JPanel buttonPanel()
	{
		if (buttonPanel == null)
		{
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());


			gridBagConstraints50.gridx = 1;
			gridBagConstraints50.gridy = 0;
			gridBagConstraints50.gridwidth = 1;
			gridBagConstraints50.insets = new Insets(0, 0, 0, 0);
			buttonPanel.add(captureButton(), gridBagConstraints50);
		}
		return buttonPanel;
	}

	/**
	 * One row of two equal cells with a 4-pixel gap: new entry first, then delete.
	 */
	private JPanel bottomPanel()
	{
		if (bottomPanel == null)
		{
			bottomPanel = new JPanel();
			GridLayout layout = new GridLayout();
			bottomPanel.setLayout(layout);
			layout.setRows(1);
			layout.setColumns(2);
			layout.setHgap(4);

			bottomPanel.add(newEntryButton(), null);
			bottomPanel.add(deleteButton(), null);
		}
		return bottomPanel;
	}


	/**
	 * Its value is saved to COLUMN_AGRICULTURAL; it sits beside the owner box in ownerPanel and is
	 * switched by setEditingEnabled.
	 */
	private IFCheckBox agriculturalCheckBox()
	{
		if (agriculturalCheckBox == null)
		{
			agriculturalCheckBox = new IFCheckBox();
			agriculturalCheckBox.setUpdateMode(0);
			agriculturalCheckBox.setText("Führen Sie einen landwirtschaftlichen Betrieb?");

		}
		return agriculturalCheckBox;
	}

    /**
     * Its value is saved to COLUMN_LOCATION; setEditingEnabled toggles it with setEnabled, unlike
     * the other text fields, which use setEditable.
     */
    private IFTextField locationField()
    {
        if (locationField == null)
        {
            locationField = new IFTextField();
            locationField.setName("GAdresse");
            locationField.setColumns(45);

        }
        return locationField;
    }

	/**
	 * Runs createEntry with suppressPrompt set, so the selection change caused by appending a row
	 * skips the isSelectionAllowed prompts that createEntry has already handled. The flag is
	 * cleared by a later event-queue task rather than right away, so events queued while
	 * createEntry runs are still handled with prompts suppressed.
	 */
	public static class NewEntryAction extends AbstractAction
	{
		final Grundangaben owner;

		public NewEntryAction(Grundangaben owner, String name)
		{
			this.owner = owner;
			putValue(Action.SHORT_DESCRIPTION, name);
			putValue(Action.NAME, name);
		}

		public void actionPerformed(ActionEvent e)
		{
			owner.suppressPrompt = true;
			owner.createEntry();
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					owner.suppressPrompt = false;
				}
			});
		}

	}

	/**
	 * Wraps deleteEntry for the delete button and the table's TAB_DEL_ROW action; unlike
	 * NewEntryAction it clears suppressPrompt as soon as the call returns.
	 */
	public static class DeleteEntryAction extends AbstractAction
	{
		final Grundangaben owner;

		public DeleteEntryAction(Grundangaben owner, String name)
		{
			this.owner = owner;
			putValue(Action.SHORT_DESCRIPTION, name);
			putValue(Action.NAME, name);
		}

		public void actionPerformed(ActionEvent e)
		{
			// removing the row notifies the selection controller; suppress
			// the unsaved-changes prompts while the entry is being deleted
			owner.suppressPrompt = true;
			owner.deleteEntry();
			owner.suppressPrompt = false;
		}
	}

	/**
	 * After the inherited save step, re-initializes entryModel through initializeData.
	 */
	public void afterSave() {
		super.afterSave();
		initializeData();
	}
}
