/*
 * Keeps a list of businesses in a dialog: a table of rows backed by a row model whose columns are
 * model lists, and an entry panel above it that edits the selected row. Selecting a row loads its
 * columns into the fields through showRow. Edits raise the dirty flag, and the save button
 * validates the fields and copies them back into the row. New and Delete add or remove rows. The
 * dirty, creating and ignoreEvents flags are shared by these paths: before the table changes rows
 * it asks isSelectionAllowed, which offers to save unsaved work unless ignoreEvents is set.
 * afterModelSet must run before any row is shown, because it builds rowModel and attaches it to
 * the table.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.common.InputTableListener;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.swing.FormTableModel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.MessageBox;
import com.calbetra.model.IFList;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.model.SimpleList;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The dialog is its own table selection listener and selection controller, the input listener for
 * every entry field, and the container that holds the data-changed listener reported through
 * isChanged.
 */
public class Grundangaben extends FormDialog implements IFTableSelectionListener,
        IFTableSelectionController, InputValueListener, ObservedDataContainer {

    private static final long serialVersionUID = -7138605310827210892L;

    /**
     * Column indexes into rowModel. They follow the order of the addColumn2 calls in
     * afterModelSet, and the note column added after those calls becomes index 9. copyFormToRow
     * and afterSave use the same positions as literals, so all three must stay in step.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_OWNER = 1;
    public static final int COLUMN_OWNER_TYPE = 2;
    public static final int COLUMN_ADDRESS = 3;
    public static final int COLUMN_BRANCH = 4;
    public static final int COLUMN_BOOKKEEPING = 5;
    public static final int COLUMN_MDE = 6;
    public static final int COLUMN_FARM = 7;
    public static final int COLUMN_LOCATION = 8;
    public static final int COLUMN_NOTE = 9;
    /**
     * Stays null until afterModelSet runs. showRow, validateMandatory, validateEntry and afterSave
     * all read it, so they depend on that call having happened first.
     */
    private BaseTableModel rowModel = null;
    /**
     * -1 means no row. Only selectInitialRow writes it, and it keeps an earlier choice when the
     * model is set again.
     */
    private int selectedRowIndex = -1;
    private IFRadioButton bookkeepingYesRadio = null;
    private IFRadioButton bookkeepingNoRadio = null;
    private JPanel contentPanel = null;
    private JLabel ownerLabel = null;
    private JLabel nameLabel = null;
    private JLabel locationLabel = null;
    private JLabel branchLabel = null;
    private JPanel entryPanel = null;
    private IFTextField branchField = null;
    private TableView erfTable = null;
    private IFTextField addressField = null;
    private IFTextField nameField = null;
    private JScrollPane tableScrollPane = null;
    private IFRadioPanel bookkeepingPanel = null;
    private JButton deleteButton = null;
    private JButton saveButton = null;
    private JButton newButton = null;
    /**
     * True after any input change. setDirty keeps ignoreEvents equal to its inverse.
     */
    private boolean dirty = false;
    /**
     * True while the selected row was added by New and has not been saved yet. confirmLeave and
     * createNewEntry use it to offer to save that row or drop it.
     */
    private boolean creating = false;
    /**
     * When true, isSelectionAllowed lets the table change rows without a prompt. It starts true so
     * the first selection needs no confirmation. handleAction also sets it around delete and new,
     * so the row changes those actions cause do not prompt.
     */
    private boolean ignoreEvents = true;
    private IFRadioButton spouseYesRadio = null;
    private IFRadioButton spouseNoRadio = null;
    private JLabel bookkeepingLabel = null;
    private JLabel spouseLabel = null;
    private IFRadioPanel mdePanel = null;
    private JPanel ownerPanel = null;
    private IFComboBox ownerComboBox = null;
    private JPanel buttonPanel = null;
    private JPanel navPanel = null;
    private IFCheckBox farmCheckBox = null;
    private JLabel locationCaptionLabel = null;
    private IFTextField locationField = null;
    private IFLine separator = null;
    /**
     * Decides whether the New/Delete panel is shown, and which table model afterModelSet builds
     * and how notes are loaded and stored.
     */
    private boolean showNavigation = true;

    /**
     * Keeps a changed mark that survives the resets of dirty. saveEntry sets it, and isChanged
     * folds dirty into it.
     */
    private SEDataChangedListener changeListener;

    /**
     * Default form with the navigation buttons shown.
     */
    public Grundangaben() {
        this(true);
    }

    /**
     * The flag is stored before initialize, because getContentPanel reads it while building the
     * layout.
     */
    public Grundangaben(boolean showNavigation) {
        super();
        this.showNavigation = showNavigation;
        initialize();
    }

    /**
     * Turns the entry fields and the save button on or off together. showRow calls it with false
     * when no row is selected.
     */
    private void setFieldsEnabled(boolean enabled) {
        getOwnerComboBox().setEnabled(enabled);
        getNameField().setEditable(enabled);
        getAddressField().setEditable(enabled);
        getBranchField().setEditable(enabled);
        getLocationField().setEditable(enabled);
        getSaveButton().setEnabled(enabled);
        getFarmCheckBox().setEnabled(enabled);
        getLocationField().setEnabled(enabled);

        // When enabling, the two radio panels are not simply switched on;
        // updateSpouseAndBookkeeping decides from the owner choice. When disabling, both are
        // switched off. The location field's background is set explicitly in both cases.
        if (enabled) {
            updateSpouseAndBookkeeping();
            getLocationField().setBackground(new Color(255,255,255));
        } else {
            getBookkeepingPanel().setEnabled(enabled);
            getMdePanel().setEnabled(enabled);
            getLocationField().setBackground(new Color(240,240,240));
        }
    }


    /**
     * Loads one table row into the entry fields. A row of -1 loads with the fields disabled.
     */
    private void showRow(int row) {
        // The owner combo's listener is removed while loading. Otherwise setting its value would
        // call inputValueChanged, which marks the row dirty and recomputes the radio panels before
        // the other values are in place.
        getOwnerComboBox().removeInputValueListener(this);
        getNameField().setValue(rowModel.getValue(row, COLUMN_NAME));
        String value = (String) rowModel.getValue(row, COLUMN_OWNER);

        getOwnerComboBox().setValue(value);
        getAddressField().setValue(rowModel.getValue(row, COLUMN_ADDRESS));
        getBranchField().setValue(rowModel.getValue(row, COLUMN_BRANCH));
        getBookkeepingPanel().setValue(rowModel.getValue(row, COLUMN_BOOKKEEPING));
        getMdePanel().setValue(rowModel.getValue(row, COLUMN_MDE));
        getFarmCheckBox().setValue(rowModel.getValue(row, COLUMN_FARM));
        getLocationField().setValue(rowModel.getValue(row, COLUMN_LOCATION));
        // Enabling runs after the values are set, so updateSpouseAndBookkeeping sees the loaded
        // owner.
        setFieldsEnabled(row != -1);
        getOwnerComboBox().addInputValueListener(this);

        // A row that already has a location, which validateEntry requires, is treated as recorded,
        // so the button reads "Ändern"; otherwise it reads "Erfassen".
        if (getLocationField().getValue() != null) {
            getSaveButton().setText("Ändern");
        } else {
            getSaveButton().setText("Erfassen");
        }

        // The setValue calls above still notify the other fields' listeners and raise dirty.
        // Clearing both flags here makes a freshly loaded row count as unchanged, and also sets
        // ignoreEvents true.
        setDirty(false);
        setCreating(false);
    }

    /**
     * This method initializes branchField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBranchField() {
        // Like the other lazy getters here, this creates the component on the first call and
        // returns the same instance afterwards. That lets the layout code and initialize call
        // getters in any order. Forty-five columns sets the field's preferred width.
        if (branchField == null) {
            branchField = new IFTextField();
            branchField.setName("Branche");
            branchField.setColumns(45);
        }
        return branchField;
    }

    /**
     * This method initializes bookkeepingLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBookkeepingQuestionLabel() {
        // The question text goes through replaceYearsInLabels in afterModelSet together with the
        // spouse label.
        if (bookkeepingLabel == null) {
            bookkeepingLabel = new JLabel();
            bookkeepingLabel.setName("BuchLabel02");
            bookkeepingLabel.setText("Führten Sie eine kaufmännische Buchhaltung?");
        }
        return bookkeepingLabel;
    }

    /**
     * This method initializes deleteButton
     *
     * @return javax.swing.JButton
     */
    private JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton();
            deleteButton.setName("ButtonEintragLoeschen");
            deleteButton.setText("Geschäft löschen...");
            // handleAction compares against this action command. Because the button is not
            // default-capable, it cannot become the dialog's default button for the Enter key.
            deleteButton.setActionCommand("DELETE");
            deleteButton.setDefaultCapable(false);
        }
        return deleteButton;
    }

    /**
     * This method initializes saveButton
     *
     * @return javax.swing.JButton
     */
    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setName("ButtonErfassen");
            saveButton.setText("Erfassen");
            // "ERFASSEN" routes to saveEntry in handleAction. The caption switches between
            // "Erfassen" and "Ändern", but the command stays the same.
            saveButton.setActionCommand("ERFASSEN");
            saveButton.setDefaultCapable(false);
        }
        return saveButton;
    }

    /**
     * This method initializes newButton
     *
     * @return javax.swing.JButton
     */
    private JButton getNewButton() {
        if (newButton == null) {
            newButton = new JButton();
            newButton.setName("ButtonNeuerEintrag");
            newButton.setText("Neues Geschäft erstellen");
            // "NEW" routes to createNewEntry, with ignoreEvents held true during the call.
            newButton.setActionCommand("NEW");
            newButton.setDefaultCapable(false);
        }
        return newButton;
    }

    /**
     * This method initializes erfTable
     *
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getErfTable() {
        if (erfTable == null) {
            erfTable = new TableView();
            erfTable.setName("ErfTable");
            erfTable.setLocation(0, 0);
            // With this dialog as the selection controller, the table asks isSelectionAllowed
            // before changing rows, which is where the save-or-discard prompts come from.
            erfTable.getSelectionHandler().setSelectionController((IFTableSelectionController) this);
        }
        return erfTable;
    }

    /**
     * This method initializes addressField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getAddressField() {
        // Address text for the selected business, stored in COLUMN_ADDRESS. It is optional:
        // validateEntry does not check it.
        if (addressField == null) {
            addressField = new IFTextField();
            addressField.setName("GAdresse");
            addressField.setColumns(45);
        }
        return addressField;
    }

    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setName("GName");
            nameField.setColumns(45);
        }
        return nameField;
    }

    /**
     * This method initializes spouseYesRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getSpouseYesRadio() {
        // The Ja/Nein answer pair on the line with the spouse question. validateEntry requires one
        // of them to be selected only when DialogUtilities.hasSpouse() is true.
        if (spouseYesRadio == null) {
            spouseYesRadio = new IFRadioButton();
            spouseYesRadio.setName("radioMitEhepartnerYes02");
            spouseYesRadio.setText("Ja");
        }
        return spouseYesRadio;
    }

    /**
     * This method initializes spouseNoRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getSpouseNoRadio() {
        if (spouseNoRadio == null) {
            spouseNoRadio = new IFRadioButton();
            spouseNoRadio.setName("radioMitEhepartnerNo02");
            spouseNoRadio.setText("Nein");
        }
        return spouseNoRadio;
    }

    /**
     * This method initializes bookkeepingYesRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getBookkeepingYesRadio() {
        // The Ja/Nein answer pair for the bookkeeping question. validateEntry requires one of them
        // only while isFarmerOwner() is true.
        if (bookkeepingYesRadio == null) {
            bookkeepingYesRadio = new IFRadioButton();
            bookkeepingYesRadio.setName("radioBuchhaltungYes02");
            bookkeepingYesRadio.setText("Ja");
        }
        return bookkeepingYesRadio;
    }

    /**
     * This method initializes bookkeepingNoRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getBookkeepingNoRadio() {
        if (bookkeepingNoRadio == null) {
            bookkeepingNoRadio = new IFRadioButton();
            bookkeepingNoRadio.setName("radioBuchhaltungNo02");
            bookkeepingNoRadio.setText("Nein");
        }
        return bookkeepingNoRadio;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Outer layout. The entry panel sits at column 1, row 1, and the table spans two columns
        // in row 2, taking all extra width and height. The navigation panel goes at column 1, row
        // 0 only when showNavigation is set.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());

            {
                GridBagConstraints constraintsEntryPanel = new GridBagConstraints();
                constraintsEntryPanel.gridx = 1;
                constraintsEntryPanel.gridy = 1;
                constraintsEntryPanel.gridwidth = 1;
                constraintsEntryPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsEntryPanel.anchor = GridBagConstraints.WEST;
                constraintsEntryPanel.insets = new Insets(0, 0, 8, 0);

                GridBagConstraints constraintsTableScrollPane = new GridBagConstraints();
                constraintsTableScrollPane.gridx = 0;
                constraintsTableScrollPane.gridy = 2;
                constraintsTableScrollPane.gridwidth = 2;
                constraintsTableScrollPane.fill = GridBagConstraints.BOTH;
                constraintsTableScrollPane.weightx = 1.0D;
                constraintsTableScrollPane.weighty = 1.0D;
                constraintsTableScrollPane.insets = new Insets(0, 0, 0, 0);

                contentPanel.add(getEntryPanel(), constraintsEntryPanel);
                contentPanel.add(getTableScrollPane(), constraintsTableScrollPane);
            }
            // Without navigation there are no New or Delete buttons, so rows cannot be added or
            // removed from this dialog.
            if (showNavigation) {
                GridBagConstraints constraintsNavPanel = new GridBagConstraints();
                constraintsNavPanel.gridx = 1;
                constraintsNavPanel.gridy = 0;
                constraintsNavPanel.anchor = GridBagConstraints.WEST;
                constraintsNavPanel.insets = new Insets(0, 0, 8, 0);

                // add navigation panel
                contentPanel.add(getNavPanel(), constraintsNavPanel);
            }
        }

        return contentPanel;
    }

    /**
     * This method initializes ownerComboBox
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getOwnerComboBox() {
        // Marked mandatory. validateEntry also reports "Inhaber" as missing when no item is
        // selected (index -1).
        if (ownerComboBox == null) {
            ownerComboBox = new IFComboBox();
            ownerComboBox.setName("InhaberComboBox");
            ownerComboBox.setMandatory(true);
        }
        return ownerComboBox;
    }

    /**
     * This method initializes ownerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOwnerLabel() {
        if (ownerLabel == null) {
            ownerLabel = new JLabel();
            ownerLabel.setName("JLabel1");
            ownerLabel.setText("Inhaber");
        }
        return ownerLabel;
    }

    /**
     * This method initializes nameLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel();
            nameLabel.setName("JLabel2");
            nameLabel.setText("Geschäftsname");
        }
        return nameLabel;
    }

    /**
     * This method initializes locationLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getLocationLabel() {
        if (locationLabel == null) {
            locationLabel = new JLabel();
            locationLabel.setName("JLabel3");
            locationLabel.setText("Filiale, Ort");
        }
        return locationLabel;
    }

    /**
     * This method initializes branchLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBranchLabel() {
        if (branchLabel == null) {
            branchLabel = new JLabel();
            branchLabel.setName("JLabel4");
            branchLabel.setText("Branche");
        }
        return branchLabel;
    }

    /**
     * This method initializes entryPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getEntryPanel() {
        // Entry grid. Labels are in column 0 and text fields span columns 1 to 5, row by row:
        // owner 0, name 1, address 2, location 3, branch 4. Below that, column 4 holds the farm
        // box (5), the separator (6) and the two questions (7 and 9), with their radio panels in
        // column 5. The save button panel spans row 10. GridBagLayout gives no space to the unused
        // row 8.
        if (entryPanel == null) {
            /** Separator **/
            GridBagConstraints constraintsEntryPanel_Separator = new GridBagConstraints();
            constraintsEntryPanel_Separator.gridx = 4;
            constraintsEntryPanel_Separator.insets = new Insets(6, 8, 6, 12);
            constraintsEntryPanel_Separator.fill = GridBagConstraints.HORIZONTAL;
            constraintsEntryPanel_Separator.gridwidth = 2;
            constraintsEntryPanel_Separator.gridy = 6;

            /** Landwirt **/
            GridBagConstraints constraintsEntryPanel_Farm = new GridBagConstraints();
            constraintsEntryPanel_Farm.gridx = 4;
            constraintsEntryPanel_Farm.anchor = GridBagConstraints.WEST;
            constraintsEntryPanel_Farm.insets = new Insets(0, 8, 0, 0);
            constraintsEntryPanel_Farm.fill = GridBagConstraints.NONE;
            constraintsEntryPanel_Farm.gridy = 5;

            GridBagConstraints constraintsEntryPanel_LocationField = new GridBagConstraints();
            constraintsEntryPanel_LocationField.fill = GridBagConstraints.HORIZONTAL;
            constraintsEntryPanel_LocationField.gridy = 3;
            constraintsEntryPanel_LocationField.weightx = 1.0;
            constraintsEntryPanel_LocationField.gridwidth = 5;
            constraintsEntryPanel_LocationField.insets = new Insets(0, 4, 2, 8);
            constraintsEntryPanel_LocationField.gridx = 1;

            GridBagConstraints constraintsEntryPanel_LocationCaptionLabel = new GridBagConstraints();
            constraintsEntryPanel_LocationCaptionLabel.gridx = 0;
            constraintsEntryPanel_LocationCaptionLabel.anchor = GridBagConstraints.WEST;
            constraintsEntryPanel_LocationCaptionLabel.insets = new Insets(0, 8, 2, 4);
            constraintsEntryPanel_LocationCaptionLabel.gridy = 3;

            // This caption label is created inline rather than through a lazy getter, and only
            // here.
            locationCaptionLabel = new JLabel();
            locationCaptionLabel.setName("JLabel3");
            locationCaptionLabel.setText("Geschäftsort");

            // entryPanel must be assigned before the blocks below, because they call
            // getEntryPanel() again. Moving this assignment after them would make that call
            // recurse without end.
            entryPanel = new JPanel();
            entryPanel.setName("JPanel1");
            entryPanel.setBorder(BorderFactory.createTitledBorder(null, "Erfassung", 0, 0, null, null));
            entryPanel.setLayout(new GridBagLayout());

            {
                GridBagConstraints constraintsNameLabel = new GridBagConstraints();
                constraintsNameLabel.gridx = 0;
                constraintsNameLabel.gridy = 0;
                constraintsNameLabel.anchor = GridBagConstraints.WEST;
                constraintsNameLabel.insets = new Insets(0, 8, 0, 4);
                getEntryPanel().add(getOwnerLabel(), constraintsNameLabel);
            }
            {
                GridBagConstraints constraintsNameLabel = new GridBagConstraints();
                constraintsNameLabel.gridx = 0;
                constraintsNameLabel.gridy = 1;
                constraintsNameLabel.anchor = GridBagConstraints.WEST;
                constraintsNameLabel.insets = new Insets(4, 8, 2, 4);
                getEntryPanel().add(getNameLabel(), constraintsNameLabel);
            }

            {
                GridBagConstraints constraintsAddressLabel = new GridBagConstraints();
                constraintsAddressLabel.gridx = 0;
                constraintsAddressLabel.gridy = 2;
                constraintsAddressLabel.anchor = GridBagConstraints.WEST;
                constraintsAddressLabel.insets = new Insets(0, 8, 2, 4);
                getEntryPanel().add(getLocationLabel(), constraintsAddressLabel);
            }

            {
                GridBagConstraints constraintsBranchLabel = new GridBagConstraints();
                constraintsBranchLabel.gridx = 0;
                constraintsBranchLabel.gridy = 4;
                constraintsBranchLabel.anchor = GridBagConstraints.WEST;
                constraintsBranchLabel.insets = new Insets(0, 8, 4, 4);
                entryPanel.add(getBranchLabel(), constraintsBranchLabel);
            }

            {
                GridBagConstraints constraintsBookkeepingQuestionLabel = new GridBagConstraints();
                constraintsBookkeepingQuestionLabel.gridx = 4;
                constraintsBookkeepingQuestionLabel.gridy = 9;
                constraintsBookkeepingQuestionLabel.gridwidth = 1;
                constraintsBookkeepingQuestionLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsBookkeepingQuestionLabel.anchor = GridBagConstraints.WEST;
                constraintsBookkeepingQuestionLabel.weightx = 1.0;
                constraintsBookkeepingQuestionLabel.insets = new Insets(0, 8, 4, 4);

                entryPanel.add(getBookkeepingQuestionLabel(), constraintsBookkeepingQuestionLabel);
            }

            {
                GridBagConstraints constraintsNameField = new GridBagConstraints();
                constraintsNameField.gridx = 1;
                constraintsNameField.gridy = 1;
                constraintsNameField.gridwidth = 5;
                constraintsNameField.fill = GridBagConstraints.HORIZONTAL;
                constraintsNameField.anchor = GridBagConstraints.WEST;
                constraintsNameField.weightx = 1.0;
                constraintsNameField.insets = new Insets(4, 4, 2, 8);
                getEntryPanel().add(getNameField(), constraintsNameField);
            }

            {
                GridBagConstraints constraintsAddressField = new GridBagConstraints();
                constraintsAddressField.gridx = 1;
                constraintsAddressField.gridy = 2;
                constraintsAddressField.gridwidth = 5;
                constraintsAddressField.fill = GridBagConstraints.HORIZONTAL;
                constraintsAddressField.anchor = GridBagConstraints.WEST;
                constraintsAddressField.weightx = 1.0;
                constraintsAddressField.insets = new Insets(0, 4, 2, 8);
                getEntryPanel().add(getAddressField(), constraintsAddressField);
            }

            {
                GridBagConstraints constraintsBranchField = new GridBagConstraints();
                constraintsBranchField.gridx = 1;
                constraintsBranchField.gridy = 4;
                constraintsBranchField.gridwidth = 5;
                constraintsBranchField.fill = GridBagConstraints.HORIZONTAL;
                constraintsBranchField.anchor = GridBagConstraints.WEST;
                constraintsBranchField.weightx = 1.0;
                constraintsBranchField.insets = new Insets(0, 4, 4, 8);
                entryPanel.add(getBranchField(), constraintsBranchField);
            }

            {
                GridBagConstraints constraintsBookkeepingPanel = new GridBagConstraints();
                constraintsBookkeepingPanel.gridx = 5;
                constraintsBookkeepingPanel.gridy = 9;
                constraintsBookkeepingPanel.insets = new Insets(0, 4, 4, 8);
                entryPanel.add(getBookkeepingPanel(), constraintsBookkeepingPanel);
            }

            {
                GridBagConstraints constraintsSpouseLabel = new GridBagConstraints();
                constraintsSpouseLabel.gridx = 4;
                constraintsSpouseLabel.gridy = 7;
                constraintsSpouseLabel.gridwidth = 1;
                constraintsSpouseLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsSpouseLabel.anchor = GridBagConstraints.WEST;
                constraintsSpouseLabel.weightx = 1.0;
                constraintsSpouseLabel.insets = new Insets(0, 8, 0, 4);

                GridBagConstraints constraintsSpousePanel = new GridBagConstraints();
                constraintsSpousePanel.gridx = 5;
                constraintsSpousePanel.gridy = 7;
                constraintsSpousePanel.insets = new Insets(0, 4, 0, 8);

                entryPanel.add(getSpouseLabel(), constraintsSpouseLabel);
                entryPanel.add(getMdePanel(), constraintsSpousePanel);
            }

            {
                // The owner combo is wrapped in its own panel, so it keeps its preferred width
                // instead of stretching across the five field columns.
                GridBagConstraints constraintsNameField = new GridBagConstraints();
                constraintsNameField.gridx = 1;
                constraintsNameField.gridy = 0;
                constraintsNameField.gridwidth = 5;
                constraintsNameField.fill = GridBagConstraints.HORIZONTAL;
                constraintsNameField.weightx = 1.0;
                constraintsNameField.weighty = 1.0D;
                constraintsNameField.insets = new Insets(0, 4, 0, 8);
                getEntryPanel().add(getOwnerPanel(), constraintsNameField);
            }

            {
                // Spans all six grid columns under the questions.
                GridBagConstraints constraintsRightEmptyButton = new GridBagConstraints();
                constraintsRightEmptyButton.gridx = 0;
                constraintsRightEmptyButton.gridy = 10;
                constraintsRightEmptyButton.fill = GridBagConstraints.BOTH;
                constraintsRightEmptyButton.weightx = 1.0;
                constraintsRightEmptyButton.gridwidth = 6;
                constraintsRightEmptyButton.insets = new Insets(0, 8, 4, 8);
                entryPanel.add(getButtonPanel(), constraintsRightEmptyButton);
            }
            entryPanel.add(locationCaptionLabel, constraintsEntryPanel_LocationCaptionLabel);
            entryPanel.add(getLocationField(), constraintsEntryPanel_LocationField);
            entryPanel.add(getFarmCheckBox(), constraintsEntryPanel_Farm);
            entryPanel.add(getSeparator(), constraintsEntryPanel_Separator);
        }
        return entryPanel;
    }

    /**
     * This method initializes ownerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOwnerPanel() {
        // Fill stays NONE with a west anchor, so the combo sits at its preferred size at the left
        // of the wrapper. The 20-pixel right inset keeps space after it.
        if (ownerPanel == null) {
            GridBagConstraints constraintsOwnerPanel = new GridBagConstraints();
            constraintsOwnerPanel.gridx = 0;
            constraintsOwnerPanel.gridy = 0;
            constraintsOwnerPanel.anchor = GridBagConstraints.WEST;
            constraintsOwnerPanel.weightx = 1.0;
            constraintsOwnerPanel.insets = new Insets(0, 0, 0, 20);

            ownerPanel = new JPanel();
            ownerPanel.setName("JPanel2");
            ownerPanel.setLayout(new GridBagLayout());
            ownerPanel.add(getOwnerComboBox(), constraintsOwnerPanel);
        }
        return ownerPanel;
    }

    /**
     * This method initializes spouseLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSpouseLabel() {
        if (spouseLabel == null) {
            spouseLabel = new JLabel();
            spouseLabel.setName("MdELabel02");
            spouseLabel.setText("Erhebliche Mitarbeit des Ehepartners?");
        }
        return spouseLabel;
    }

    /**
     * This method initializes bookkeepingPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getBookkeepingPanel() {
        // Group for the bookkeeping answer. The numeric alignment and value-type settings are
        // passed to IFRadioPanel as they stand. The getBookkeepingPanel() call inside this block
        // works only because the field is assigned first.
        if (bookkeepingPanel == null) {
            bookkeepingPanel = new IFRadioPanel();
            bookkeepingPanel.setName("RadioPanelBuch02");
            bookkeepingPanel.setAlignment(0);
            bookkeepingPanel.setValueType(0);
            bookkeepingPanel.setLayout(new GridBagLayout());
            bookkeepingPanel.setMandatory(true);
            bookkeepingPanel.setGap(7);

            {
                // Grid columns, not the order of adding, place the buttons: Ja at column 0, then
                // Nein at column 1.
                GridBagConstraints constraintsBookkeepingNoRadio = new GridBagConstraints();
                constraintsBookkeepingNoRadio.gridx = 1;
                constraintsBookkeepingNoRadio.gridy = 0;
                constraintsBookkeepingNoRadio.anchor = GridBagConstraints.WEST;
                constraintsBookkeepingNoRadio.insets = new Insets(0, 0, 0, 4);
                getBookkeepingPanel().add(getBookkeepingNoRadio(), constraintsBookkeepingNoRadio);
            }

            {
                GridBagConstraints constraintsBookkeepingYesRadio = new GridBagConstraints();
                constraintsBookkeepingYesRadio.gridx = 0;
                constraintsBookkeepingYesRadio.gridy = 0;
                constraintsBookkeepingYesRadio.anchor = GridBagConstraints.WEST;
                constraintsBookkeepingYesRadio.insets = new Insets(0, 16, 0, 4);
                bookkeepingPanel.add(getBookkeepingYesRadio(), constraintsBookkeepingYesRadio);
            }

        }
        return bookkeepingPanel;
    }

    /**
     * This method initializes mdePanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getMdePanel() {
        // Same setup as the bookkeeping panel, holding the spouse answer that showRow and
        // copyFormToRow move through COLUMN_MDE.
        if (mdePanel == null) {
            mdePanel = new IFRadioPanel();
            mdePanel.setName("RadioPanelMDE02");
            mdePanel.setAlignment(0);
            mdePanel.setValueType(0);
            mdePanel.setLayout(new GridBagLayout());
            mdePanel.setMandatory(true);
            mdePanel.setGap(7);

            {
                GridBagConstraints constraintsSpouseNoRadio = new GridBagConstraints();
                constraintsSpouseNoRadio.gridx = 1;
                constraintsSpouseNoRadio.gridy = 0;
                constraintsSpouseNoRadio.anchor = GridBagConstraints.WEST;
                constraintsSpouseNoRadio.insets = new Insets(0, 0, 0, 4);
                getMdePanel().add(getSpouseNoRadio(), constraintsSpouseNoRadio);
            }

            {
                GridBagConstraints constraintsSpouseYesRadio = new GridBagConstraints();
                constraintsSpouseYesRadio.gridx = 0;
                constraintsSpouseYesRadio.gridy = 0;
                constraintsSpouseYesRadio.anchor = GridBagConstraints.WEST;
                constraintsSpouseYesRadio.insets = new Insets(0, 16, 0, 4);
                mdePanel.add(getSpouseYesRadio(), constraintsSpouseYesRadio);
            }

        }
        return mdePanel;
    }

    /**
     * This method initializes tableScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        // The scroll bar is always shown, so the width of the table and its header stays fixed as
        // rows are added.
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("TableScrollPane");
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // Calling the getter here is safe because tableScrollPane was assigned two lines
            // earlier.
            getTableScrollPane().setViewportView(getErfTable());
        }
        return tableScrollPane;
    }

    private boolean isDirty() {
        return dirty;
    }

    private boolean isCreating() {
        return creating;
    }

    /**
     * Returns DialogUtilities.hasSpouse() if the second owner entry is selected, otherwise true.
     */
    private boolean isFarmerOwner() {
        // The result is used for two things: it enables the spouse and bookkeeping panels, and it
        // decides whether validateEntry requires a bookkeeping answer. For example, owner index 1
        // with hasSpouse() false gives false, so both panels are disabled and the question is
        // skipped. No selection (-1) gives true.
        if (getOwnerComboBox().getSelectedIndex() == 1) {
            return DialogUtilities.hasSpouse();
        } else {
            return true;
        }
    }

    /**
     * Both panels share one switch derived from the owner choice. It is called when fields are
     * enabled and on every owner change.
     */
    private void updateSpouseAndBookkeeping() {
        boolean enabled = isFarmerOwner();
        getMdePanel().setEnabled(enabled);
        getBookkeepingPanel().setEnabled(enabled);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The dialog has a fixed size of 700 by 612 and is not resizable.
        this.setName("Grundangaben");
        this.setSize(700, 612);

        setHeading("Grundangaben selbstständige Tätigkeit");
        this.add(getContentPanel(), "Center");

        setResizable(false);
        setTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        // table header and columns
        {
            // The header is built over the table's column set and placed in the scroll pane's
            // header slot, so it stays visible while rows scroll.
            TableHeader header = new TableHeader(getErfTable().getColumns(), getErfTable());
            getTableScrollPane().setColumnHeaderView(header);

            // The two visible text columns show the name and owner-name lists with widths 35 and
            // 20. The note button column reads "NotizGeschaeft", the same note key afterModelSet
            // loads and afterSave writes.
            TextColumn geschaeftColumn = new TextColumn("Geschäftsname", "F101_GESNAME", 35);
            getErfTable().addTextColumn(geschaeftColumn);

            TextColumn ownerColumn = new TextColumn("Inhaber", "F101_InhaberName", 20);
            getErfTable().addTextColumn(ownerColumn);

            getErfTable().addNoteColumn(new NoteButtonColumn("", "NotizGeschaeft", true));
        }

        // add listeners
        getOwnerComboBox().addInputValueListener(this);
        // Every value-bearing component reports to inputValueChanged, so any edit marks the row
        // dirty. The three buttons also register this dialog; their commands DELETE, NEW and
        // ERFASSEN are the ids handleAction checks.
        getNameField().addInputValueListener(this);
        getAddressField().addInputValueListener(this);
        getBranchField().addInputValueListener(this);
        getBookkeepingPanel().addInputValueListener(this);
        getMdePanel().addInputValueListener(this);
        getSaveButton().addActionListener(this);
        getNewButton().addActionListener(this);
        getDeleteButton().addActionListener(this);
        getLocationField().addInputValueListener(this);
        getFarmCheckBox().addInputValueListener(this);
    }

    @Override
    public boolean canClose() {
        // Closing uses the wording for leaving the dialog. Discarding an unsaved new row removes
        // it right away rather than later.
        return confirmLeave(true);
    }

    @Override
    public boolean validateMandatory() {
        // With no rows, the user is warned that the whole self-employment part will be skipped. A
        // result of 1 from the confirm box keeps the dialog open; any other result falls through
        // to the base class check.
        if (rowModel.getRowCount() == 0) {
            if (MessageBox.confirm(this, "Kein Geschäft vorhanden.", "Sie haben kein Geschäft erfasst. Wenn Sie jetzt weiterfahren, überspringen Sie den kompletten Teil " +
                    "für Selbstständigerwerbende.\n Wollen Sie dies wirklich tun?") == 1) {
                return false;
            }
        }
        return super.validateMandatory();
    }

    /**
     * Marks the entry as changed; a change of the owner updates the spouse and bookkeeping panels.
     */
    public void inputValueChanged(InputValueEvent e) {
        // Programmatic setValue calls from showRow also arrive here; showRow clears the dirty flag
        // again when it finishes. Only an owner change reevaluates which radio panels are enabled.
        setDirty(true);
        if (e.getSource() == getOwnerComboBox()) {
            updateSpouseAndBookkeeping();
        }
    }

    @Override
    public void afterModelSet() {
        // the business group and its per-business lists of the return itself: the dialog's shadow
        // model holds neither
        ModelContext data = getRootModel();
        // Without navigation, a plain BaseTableModel is filled from the lists below and its notes
        // come from a SimpleList. With navigation, a FormTableModel is bound to the "F10" form set
        // node and "F101".
        if (!showNavigation) {
            rowModel = new BaseTableModel(false);
        } else {
            rowModel = new FormTableModel((FormsetNode) data.findElement("F10"), "F101");
        }

        DialogUtilities.prepareModel(getModel());

        // Adjust labels
        DialogUtilities.replaceYearsInLabels(new JLabel[] { getSpouseLabel(),getBookkeepingQuestionLabel()});

        DialogUtilities.showIfMarried((Component) getSpouseLabel());

        DialogUtilities.showIfMarried(getMdePanel());

        // The order of these nine lists defines the COLUMN_* indexes, from name at 0 to location
        // at 8. Inserting a list shifts every later index, including the note column at 9.
        rowModel.addColumn2((IFList) data.findElement("F101_GESNAME"));
        rowModel.addColumn2((IFList) data.findElement("F101_INHABER"));
        rowModel.addColumn2((IFList) data.findElement("F101_InhaberName"));
        rowModel.addColumn2((IFList) data.findElement("F101_GESADR"));
        rowModel.addColumn2((IFList) data.findElement("F101_BRANCHE"));
        rowModel.addColumn2((IFList) data.findElement("F101_KAUFBUCH02"));
        rowModel.addColumn2((IFList) data.findElement("F101_MDE02"));
        rowModel.addColumn2((IFList) data.findElement("F101_IsLandwirt"));
        rowModel.addColumn2((IFList) data.findElement("F101_GeschOrt"));
        // Reads one note per existing row from the "Hauptnotizen" repository, with the row number
        // as index and -1 as the last argument. afterSave writes the notes back with the same
        // arguments, so the loop must run after the columns are added, when getRowCount is known.
        if (!showNavigation) {
            IFNotesRepository noteRep = (IFNotesRepository) getModel().findElement("Hauptnotizen");
            SimpleList list = new SimpleList();
            for (int i = 0; i < rowModel.getRowCount(); i++) {
                list.addValue(noteRep.getNote("NotizGeschaeft", "F101", i, -1));
            }
            rowModel.addColumnList(list);
        } else {
            ((FormTableModel) rowModel).loadNoteColumn("Hauptnotizen", "NotizGeschaeft");
        }
        // Fill Ownership details
        ComboUtilities.fillOwnershipCombo(getOwnerComboBox(), DialogUtilities.hasSpouse());

        // Order matters here. The table receives its model and the dialog subscribes to selection
        // events before selectInitialRow, so the selection made there reaches selectionChanged.
        getErfTable().setRowModel(rowModel);
        getErfTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
        selectInitialRow();
        // The listener is created once, so calling afterModelSet again keeps the same change state
        // instead of starting a new one.
        if (changeListener == null) {
            changeListener = new SEDataChangedListener();
            addDataChangedListener(changeListener);
        }
    }

    /**
     * Picks the row to show when the model is set. The instance count comes from the "F101" form
     * model rather than from rowModel.
     */
    private void selectInitialRow() {
        // Select the only row if no row is selected yet
        // the business form of the return itself, behind the shadow model
        FormModel index = (FormModel) getRootModel().findElement("F101");
        int rowCount = index.getInstanceCount();
        // Example: with no earlier choice and exactly one instance, row 0 is selected. With three
        // instances and no earlier choice the index stays -1, so the fields and the delete button
        // are disabled. An earlier choice is kept as it is.
        selectedRowIndex = selectedRowIndex == -1 && rowCount == 1 ? 0 : selectedRowIndex;
        getErfTable().selectRow(selectedRowIndex);
        showRow(selectedRowIndex);
        getDeleteButton().setEnabled(selectedRowIndex != -1);
    }

    @Override
    public void handleAction(Component sourceComp, String sourceId, Object method) {
        // Delete and new change the selected row themselves, so ignoreEvents is held true during
        // the call to skip the confirmLeave prompt. After either action the flag is false whatever
        // its earlier value, so the user's next row change is checked. Saving is not wrapped this
        // way.
        if (sourceId.equals("DELETE")) {
            ignoreEvents = true;
            deleteEntry(true);
            ignoreEvents = false;
        } else if (sourceId.equals("NEW")) {
            ignoreEvents = true;
            createNewEntry();
            ignoreEvents = false;
        } else if (sourceId.equals("ERFASSEN")) {
            // Copy the data from the components into the selected row
            saveEntry();
        } else {
            super.handleAction(sourceComp, sourceId, method);
        }
    }

    /**
     * Removes the selected row, either after the user confirms or silently when confirm is false,
     * as validateEntry does when a new entry is abandoned. Any confirm result other than 0
     * cancels.
     */
    private void deleteEntry(boolean confirm) {
        if (confirm) {
            if (MessageBox.confirm(this,
                    "Sicherheitsabfrage", "Sie sind dabei dieses Geschäft vollständig zu löschen. Sind Sie sicher?") != 0) {
                return;
            }
        }
        setDirty(false);

        // The bookkeeping selection is cleared before the row goes away, so no stale answer
        // remains in the panel.
        getBookkeepingPanel().selectIndex(-1);
        getErfTable().removeSelectedRow();

        // Once no selection is left, the fields are disabled; showRow is not called on this path.
        if (getErfTable().getSelectedRowIndex() == -1) {
            // No selection left in the table
            setDirty(false);
            setFieldsEnabled(false);
        }
    }

    /**
     * Adds a new row, and first offers to save work on the current row. Nothing selected: the row
     * is added directly. Unsaved new row: Yes saves it and, if valid, adds another row; No adds a
     * row and drops the unsaved one; Cancel does nothing. Dirty existing row: the same choices.
     * Otherwise the row is added directly.
     */
    private void createNewEntry() {
        if (getErfTable().getSelection() == null) {
            getErfTable().addNewRow();
            setCreating(true);
        } else if (isCreating()) {
            int response = MessageBox.showYesNoCancel(
                        this, 
                        "Ungesicherte Veränderungen", 
                        "Sie haben ein neues Geschäft eingetragen, ohne dieses zu erfassen. \nMöchten Sie das aktive Geschäft vor dem Wechsel noch speichern?"
                    );
            if (response == MessageBox.RESULT_FIRST) {
                if(saveEntry()) {
                    // clear the table
                    getErfTable().addNewRow();
                    setCreating(true);
                }
            } else if (response == MessageBox.RESULT_SECOND) {
                // discard the unsaved new row
                int selectedIndex = erfTable.getSelectedRowIndex();
                erfTable.addNewRow();
                erfTable.getTableModel().removeRow(selectedIndex);
                setCreating(true);
            }
        } else if (isDirty()) {
            // The flags are cleared before the prompt. A failed save or a cancel restores them, so
            // the row stays marked as unsaved.
            boolean wasCreating = isCreating();
            setCreating(false);
            setDirty(false);

            int response = MessageBox.showYesNoCancel(this, "Ungesicherte Veränderungen", "Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese zu erfassen. \nMöchten Sie diese Änderungen noch speichern?");
            if (response == MessageBox.RESULT_FIRST) {
                if (saveEntry()) {
                    getErfTable().addNewRow();
                    setCreating(true);
                } else {
                    // Entry still dirty
                    setDirty(true);
                    setCreating(wasCreating);
                }
            } else if (response == MessageBox.RESULT_SECOND) {
                getErfTable().addNewRow();
                setCreating(true);
            } else {
                // CANCEL
                setDirty(true);
                setCreating(wasCreating);
            }
        } else {
            getErfTable().addNewRow();
            setCreating(true);
        }
        // This runs whichever branch was taken. Unless the form value "X_ZIVST02" equals
        // "Verheiratet", the owner combo is set to its last item.
        if (!"Verheiratet".equals(getFormData().getValue("X_ZIVST02"))) {
            // select the last ownership entry
            getOwnerComboBox().setSelectedIndex(getOwnerComboBox().getItemCount()-1);
        }
    }

    /**
     * Returns false with the flags untouched if validation fails. On success the row is written,
     * the caption becomes "Ändern", and the change listener keeps a changed mark even though dirty
     * is cleared here.
     */
    private boolean saveEntry() {
        if (validateEntry()) {
            copyFormToRow();
            getSaveButton().setText("Ändern");
            if (changeListener != null) {
                changeListener.setChanged(true);
            }
            setDirty(false);
            setCreating(false);
            return true;
        }
        return false;
    }

    /**
     * Two checks in order: a duplicate business name, then the mandatory fields. Both report
     * through a message box and return false.
     */
    private boolean validateEntry() {

        // data validation
        int rows = rowModel.getRowCount();

        IFTableRow tableRow = getErfTable().getSelectionHandler().getSelectedRow();
        int selectedRow = tableRow == null ? -1 : tableRow.getRowIndex();

        // The text in the name field is compared with column 0 of every row except the selected
        // one, so re-saving a row under its own name is not a duplicate. Example: rows "A" and
        // "B"; editing row 1 and renaming it "A" matches row 0 and shows the prompt.
        for (int i = 0; i < rows; i++) {
            Object rowName = rowModel.getValue(i, 0);
            // ignore if it is the selected row itself
            if (i != selectedRow) {
                String sampleNewRowEntry = getNameField().getText();
                if (rowName != null && rowName.equals(sampleNewRowEntry)) {
                    boolean change = MessageBox.showOptions(this, "Doppeltes Geschäft",
                                            "Es besteht bereits ein Geschäft mit diesem Namen.\n" +
                                            "Wollen Sie den Geschäftsnamen ändern oder die Erfassung abbrechen?",
                                            0,
                                            new String[] { "Geschäftsnamen ändern", "Erfassung abbrechen"}) == 0;
                    // Option 0 clears the name and puts focus there for a new entry. The other
                    // option abandons the entry: a new row is deleted without a second prompt, and
                    // an existing row is reloaded from its stored values. ignoreEvents is held
                    // true during this so no selection prompt appears.
                    if (change) {
                        getNameField().setText("");
                        getNameField().requestFocus();
                    } else {
                        ignoreEvents = true;
                        if (isCreating()) {
                            deleteEntry(false);
                        } else {
                            showRow(selectedRow);
                        }
                        ignoreEvents = false;
                    }
                    return false;
                }
            }
        }
        // Each missing field adds a line that starts with a newline and an indent. Example: owner
        // and location both missing gives a count of 2, the plural heading, and two indented
        // lines.
        String missingFields = "";
        String listEntry = "\n    - ";
        int missingFieldsCount = 0;

        // Mandatory form components
        if (getOwnerComboBox().getSelectedIndex() == -1) {
            missingFields += listEntry + "Inhaber";
            missingFieldsCount++;
        }
        if (getLocationField().getValue() == null) {
            missingFields += listEntry + "Geschäftsort";
            missingFieldsCount++;
        }
        // The spouse answer is required only when hasSpouse() is true. The bookkeeping answer
        // follows isFarmerOwner(), the same test that enables its panel. The year in both messages
        // is fixed text.
        if (DialogUtilities.hasSpouse() && !getSpouseNoRadio().isSelected() && !getSpouseYesRadio().isSelected()) {
            missingFields += listEntry + "Erhebliche Mitarbeit des Ehepartners im Jahr " + "2011";
            missingFieldsCount++;
        }

        if (isFarmerOwner() && !getBookkeepingNoRadio().isSelected() && !getBookkeepingYesRadio().isSelected()) {
            missingFields += listEntry + "Kaufmännische Buchhaltung im Jahr " + "2011";
            missingFieldsCount++;
        }
        if (missingFieldsCount > 0) {
            if (missingFieldsCount == 1) {
                missingFields = "Bitte füllen sie noch folgendes Feld aus:" + missingFields;
            } else {
                missingFields = "Bitte füllen Sie noch folgende Felder aus:" + missingFields;
            }
            MessageBox.showMessage(this, missingFields);

            return false;
        }
        return true;
    }

    @Override
    public void afterSave() {
        // Without navigation, the note in column 9 of each row is written back to "Hauptnotizen"
        // with the same key, form name and index arguments that afterModelSet read it with. With
        // navigation, the FormTableModel reinitialises its columns instead.
        if (!showNavigation) {
            IFNotesRepository notesRepository = (IFNotesRepository) getModel().findElement("Hauptnotizen");
            for (int i = 0; i < rowModel.getRowCount(); i++) {
                notesRepository.setNote("NotizGeschaeft", "F101", i, -1, rowModel.getValue(i, 9));
            }
        } else {
            // the businesses go into the return as instances of the business form
            rowModel.initColumns();
        }
    }

    /**
     * The delete button follows whether a row is selected, for any event source. The fields are
     * reloaded only for events from the table's own selection handler.
     */
    public void selectionChanged(IFTableSelectionEvent e) {
        getDeleteButton().setEnabled(getErfTable().getSelectedRowIndex() != -1);

        if (e.getSource() == getErfTable().getSelectionHandler()) {
            showRow(getErfTable().getSelectedRowIndex());
        }
    }

    @Override
    public IFComponent findComponent(TooltipSpec ci) {
        String nodePath = ci.getKey();
        int currentSelectedRow = getErfTable().getSelectedRowIndex();

        int requestedIndex = ci.getOrder();
        if (requestedIndex != currentSelectedRow) {
            // select the new row in UI
            getErfTable().selectRow(requestedIndex);
        }
        IFComponent comp = null;

        if (nodePath != null) {
            if ("F101.._MDE02".equals(nodePath)) {
                comp = getMdePanel();
            } else if ("F101.._GeschOrt".equals(nodePath)) {
                comp = getLocationField();
            } else if ("F101.._INHABER".equals(nodePath)) {
                comp = getOwnerComboBox();
            }
        }

        if (comp != null) {
            comp.showAsMarked(ci);
        }

        return comp;
    }

    /**
     * buttonType true means leaving the dialog (canClose); false means switching rows
     * (isSelectionAllowed). Yes returns the save result, so a failed validation blocks the move.
     * No returns true. Cancel returns false. A dirty existing row is not reset on No; the next
     * showRow clears its flag.
     */
    private boolean confirmLeave(boolean buttonType) {
        if (isCreating()) {
            int response = MessageBox.showYesNoCancel(this, "Ungesichertes Geschäft", (buttonType ? "Sie haben ein neues Geschäft eingetragen, ohne dieses zu erfassen. \n" +
                "Möchten Sie dieses neue Geschäft vor dem Verlassen des Dialogs noch speichern?" : "Sie haben ein neues Geschäft erstellt, aber noch nicht gesichert.\n" +
                "Möchten Sie das neue Geschäft noch vor dem Wechsel des aktiven Geschäfts sichern?"));
            if (response == MessageBox.RESULT_FIRST) {
                return saveEntry();
            } else if (response == MessageBox.RESULT_SECOND) {
                // The index is captured in a final local so the deferred Runnable can remove the
                // unsaved row after the selection has moved away from it.
                final int selectedIndex = erfTable.getSelectedRowIndex();
                // When leaving the dialog, the row is removed at once with ignoreEvents true, so
                // the removal's own selection change does not prompt again.
                if (buttonType) {
                    ignoreEvents = true;
                    setDirty(false);
                    setCreating(false);
                    getErfTable().removeSelectedRow();
                    ignoreEvents = false;
                } else {
                    // Remove the unsaved row after the selection change has been handled
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            erfTable.getTableModel().removeRow(selectedIndex);
                        }
                    });
                }
                return true;
            }
            // CANCEL
            return false;
        } else if (isDirty()) {
            int response = MessageBox.showYesNoCancel(this, "Ungesicherte Änderungen", "Sie haben im aktiven Geschäft Änderungen vorgenommen, ohne diese zu erfassen. \nMöchten Sie diese Änderungen vor dem Wechseln des aktiven Geschäfts noch speichern?");
            if (response == MessageBox.RESULT_FIRST) {
                return saveEntry();
            } else if (response == MessageBox.RESULT_SECOND) {
                return true;
            }
            // CANCEL
            return false;
        }
        return true;
    }


    /**
     * Asked by the table before every row change. While ignoreEvents is true the change is allowed
     * without a prompt; this holds after any showRow or save, since setDirty(false) sets it. With
     * no current selection there is nothing to leave.
     */
    public boolean isSelectionAllowed() {
        if (ignoreEvents) {
            return true;
        } else {
            if (erfTable.getSelection() != null) {
                return confirmLeave(false);
            } else {
                return true;
            }
        }
    }

    /**
     * Public, and the one place that couples the two flags: a dirty row turns prompts on, a clean
     * row turns them off.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        this.ignoreEvents = !dirty;
    }

    private void setCreating(boolean creating) {
        this.creating = creating;
    }

    /**
     * Sets all form values to the model
     */
    private void copyFormToRow() {
        // Writes into the selected row, or into the last row when the table has no selection. For
        // example, with three rows and none selected, the values go to row 2.
        int selectedRow = rowModel.getRowCount() - 1;
        if (getErfTable().getSelectionHandler().getSelectedRow() != null) {
            selectedRow = getErfTable().getSelectionHandler().getSelectedRow().getRowIndex();
        }
        rowModel.setValue(selectedRow, 0, getNameField().getValue());
        // Two owner columns are stored: the combo's value in column 1 and its displayed item in
        // column 2. These match the F101_INHABER and F101_InhaberName lists, and the table's owner
        // column shows the latter.
        rowModel.setValue(selectedRow, 1, getOwnerComboBox().getValue());
        rowModel.setValue(selectedRow, 2, getOwnerComboBox().getSelectedItem());
        rowModel.setValue(selectedRow, 3, getAddressField().getValue());
        rowModel.setValue(selectedRow, 4, getBranchField().getValue());
        rowModel.setValue(selectedRow, 5, getBookkeepingPanel().getValue());
        rowModel.setValue(selectedRow, 6, getMdePanel().getValue());
        rowModel.setValue(selectedRow, 7, getFarmCheckBox().getValue());
        rowModel.setValue(selectedRow, 8, getLocationField().getValue());
    }


    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Holds only the save button. It sits in grid column 1, and the panel is centred by
            // default.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.gridwidth = 1;
            buttonPanel.add(getSaveButton(), gridBagConstraints5);
        }
        return buttonPanel;
    }

    /**
     * This method initializes navPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNavPanel() {
        if (navPanel == null) {
            // One row of two equal cells with a 4-pixel gap: New on the left, Delete on the right.
            GridLayout gridLayout = new GridLayout();
            navPanel = new JPanel();
            navPanel.setLayout(gridLayout);
            gridLayout.setRows(1);
            gridLayout.setColumns(2);
            gridLayout.setHgap(4);
            navPanel.add(getNewButton(), null);
            navPanel.add(getDeleteButton(), null);
        }
        return navPanel;
    }

    /**
     * @return the farmCheckBox
     */
    private IFCheckBox getFarmCheckBox() {
        // The farm flag has no listener-driven logic beyond marking the row dirty; its value moves
        // through COLUMN_FARM in showRow and copyFormToRow.
        if (farmCheckBox == null) {
            farmCheckBox = new IFCheckBox();
            farmCheckBox.setUpdateMode(0);
            farmCheckBox.setMargin(new Insets(2, 0, 2, 2));
            farmCheckBox.setText("Landwirtschaftlicher Betrieb");
        }
        return farmCheckBox;
    }



    /**
     * This method initializes locationField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getLocationField() {
        // Marked mandatory. validateEntry reports "Geschäftsort" when its value is null, and
        // showRow uses the same null test to choose the save button caption.
        if (locationField == null) {
            locationField = new IFTextField();
            locationField.setName("GAdresse");
            locationField.setMandatory(true);
            locationField.setColumns(45);
        }
        return locationField;
    }

    /**
     * This method initializes separator
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparator() {
        // A light-grey line between the farm box and the spouse question, spanning the two
        // right-hand grid columns.
        if (separator == null) {
            separator = new IFLine();
            separator.setForeground(Color.LIGHT_GRAY);
        }
        return separator;
    }

    /**
     * Replaces the stored listener rather than adding another. The cast means any listener that is
     * not an SEDataChangedListener fails with a ClassCastException.
     */
    public void addDataChangedListener(DataChangedListener listener) {
        changeListener = (SEDataChangedListener) listener;
    }

    @Override
    public boolean isChanged() {
        // The dirty flag is folded into the listener's mark, and the mark then stays set. Example:
        // the user edits a row (dirty true), this is called, then the row is reloaded (dirty
        // false); later calls still return true. Without a listener the answer is the base class
        // result or dirty.
        if (changeListener != null) {
            changeListener.setChanged(changeListener.isChanged() || dirty);
            return changeListener.isChanged();
        } else if (super.isChanged() || dirty) {
            return true;
        }
        return false;
    }

}
