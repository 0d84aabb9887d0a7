/*
 * Edits the list of private real-estate properties as a master-detail panel: a table holds one row
 * per property, and a details area below shows and edits the selected row. loadRow copies the
 * selected row's table values into the detail fields and opens a fresh ExtendedFormData shadow of
 * the model for that row. Field edits flow through onInputValueChanged into that shadow, and
 * saveCurrentRow validates, commits the shadow with saveClones and writes the fields back into the
 * table columns. The newEntryPending and modified flags are shared by the selection controller,
 * the add and delete actions and the exit check, and they decide when the user is asked to save,
 * discard or cancel. The income, maintenance and mortgage sub-dialogs work on that same shadow,
 * and MortgageSumBinding keeps the mortgage total of the current property in the Hypotheken field.
 * onModelChanged wires it all in order: combos and listeners first, then the table model, the
 * selection and the first loadRow.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2008.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Panel für die Erfassung von Privatliegenschaften.
 */
public class PrivLiegErfassung extends FormMainPanel 
  implements IFTableSelectionListener, IFTableSelectionController, 
             InputValueListener
{
  /**
   * Shadow model for the selected row, replaced by loadRow each time a row is loaded; field edits
   * and sub-dialogs write into it, and saveCurrentRow commits it with saveClones. It stays null
   * until the first row is loaded, so every method that reads it needs a loaded row first.
   */
  private ExtendedFormData activeValues = null;
  /**
   * Zero-based index of the row shown in the details area, or -1 when none; set by loadRow and
   * turned into the per-row model key part by twoDigitRowKey.
   */
  private int selectedRow = -1;
  //  true while a newly added row has not been saved yet.
  private boolean newEntryPending = false;

  private JPanel contentPane = null;
  private IFTable liegTable = null;

  private IFPanel detailsPanel = null;
  private JLabel nrLabel = null;
  private JLabel kantonLabel = null;
  private JLabel hypothekenLabel = null;
  private JLabel gemeindeLabel = null;
  private JLabel ertragLabel = null;
  private JLabel unterhaltLabel = null;
  private JLabel gbNrLabel = null;
  private JLabel baujahrLabel = null;
  private IFIntegerField nrField = null;
  private IFIntegerField baujahrField = null;
  private JButton erfassenButton = null;
  private IFTextField gbNummerField = null;
  private IFComboBox gemeindeCombo = null;
  private IFIntegerField steuerwertField = null;
  private IFDialogButton ertragButton = null;
  private IFIntegerField hypothekField = null;
  private IFIntegerField ertragField = null;
  private IFDialogButton hypothekButton = null;
  private IFIntegerField unterhaltField = null;
  private JLabel steuerwertLabel = null;
  private IFComboBox kantonCombo = null;
  private JScrollPane tableScrollPane = null;
  private JButton liegLoeschenButton = null;
  private JButton neueLiegButton = null;
  private JPanel tablePanel = null;
  private IFLine separatorLine = null;
  private IFDialogButton unterhaltButton = null;
  private IFPanel infoPanel = null;
  private IFPanel addressPanel = null;
  private JLabel strasseLabel = null;
  private IFTextField bezeichnungField = null;
  private JLabel antrittLabel = null;
  private JLabel veraeusserungLabel = null;
  private IFDateField antrittDateField = null;
  private IFDateField veraeusserungDateField = null;
  private IFInfoButton infoButton = null;
  private JPanel purchasePanel = null;
  private JPanel ertragPanel = null;
  /**
   * Created in initTableAndBindings and pointed at the current property by loadRow; loadRow
   * dereferences it for any real row, so it must exist before the first row is loaded.
   */
  private MortgageSumBinding mortgageBinding = null;
  private IFNoteButton noteButton = null;
  private JLabel bezugLabel = null;
  private JLabel fertigstellungLabel = null;
  private IFDateField bezugDateField = null;
  private IFDateField fertigstellungDateField = null;
  private JLabel neuUmbauLabel = null;
  /**
   * Free-text alternative to gemeindeCombo that sits in the same grid cell; the Kanton value
   * decides which of the two is visible and which one is read on save.
   */
  private IFAutoCompleteField gemeindeAutoField = null;
  private JLabel kaufpreisLabel = null;
  private IFIntegerField kaufpreisField = null;
  private JLabel verkaufspreisLabel = null;
  private IFIntegerField verkaufspreisField = null;
  private JLabel investitionenLabel = null;
  private IFIntegerField investitionenField = null;

  public PrivLiegErfassung()
  {
    // Only the widget tree and the add/delete actions are set up here; the table model, the combo
    // contents and the listeners are connected later by onModelChanged, once a model exists.
    super();
    buildUi();
    bindActions();
  }
  
  /**
   * Zuweisen der Actions für die "Neue Liegenschaft" und 
   * "Liegenschaft löschen"-Aktionen. 
   */
  private void bindActions()
  {
    // The same action objects serve the buttons and the table's TAB_ADD_ROW and TAB_DEL_ROW keys,
    // so a click and the key take one code path; setAction also takes the button text from the
    // action's NAME value.
    NewRowAction newAction = new NewRowAction(this, "Neue Liegenschaft hinzufügen");
    getNeueLiegButton().setAction(newAction);
    getLiegTable().putAction("TAB_ADD_ROW", newAction);
    DeleteRowAction deleteAction = new DeleteRowAction(this, "Ausgewählte Liegenschaft löschen");
    getLiegLoeschenButton().setAction(deleteAction);
    getLiegTable().putAction("TAB_DEL_ROW", deleteAction);
  }

  private void setEditingEnabled(boolean enable)
  {
    // Switches the inputs of the details area on or off together; loadRow and DeleteRowAction pass
    // false when no row is selected. Text and date fields are toggled with setEditable, combos and
    // buttons with setEnabled. The Nr. field and the three total fields are left alone, since
    // their getters already make them read-only.
    getKantonCombo().setEnabled(enable);
    getGemeindeCombo().setEnabled(enable);
    getBezeichnungField().setEditable(enable);
    getBaujahrField().setEditable(enable);
    getGbNummerField().setEditable(enable);
    getAntrittDateField().setEditable(enable);
    getVeraeusserungDateField().setEditable(enable);
    getSteuerwertField().setEditable(enable);
    getBezugDateField().setEditable(enable);
    getFertigstellungDateField().setEditable(enable);
    getKaufpreisField().setEditable(enable);
    getVerkaufspreisField().setEditable(enable);
    getGemeindeAutoField().setEditable(enable);
    getInvestitionenField().setEditable(enable); 
    
    getErtragButton().setEnabled(enable);
    getHypothekButton().setEnabled(enable);
    getUnterhaltButton().setEnabled(enable);
    getErfassenButton().setEnabled(enable);
    getNoteButton().setEnabled(enable);    
  }

  private void loadRow(int rowIndex)
  {
    // Shows table row rowIndex in the details area, or clears it for -1. With a row it builds a
    // new shadow over getModel(), reads table columns 0 to 12 in the order set up in
    // initTableAndBindings, points the mortgage total at this property and reads the tax value
    // from the shadow. It ends by resetting newEntryPending and modified, so unsaved state must be
    // handled before it is called. Example: rowIndex 2 reads key F5E102_STEUER02 and totals the
    // mortgages of property 3.
    selectedRow = rowIndex;
    setEditingEnabled(rowIndex != -1);
    if (rowIndex != -1) {
      // A new shadow per load means uncommitted edits of the previously shown row are not carried
      // over; the note button is connected to this shadow and told its row.
      activeValues = new ExtendedFormData(getModel());
      getNoteButton().connect(activeValues);
      getNoteButton().setRow(rowIndex);
      IFTableModel tableModel = getLiegTable().getTableModel();
      getNrField().setValue(tableModel.getValue(rowIndex, 0));
      String kantonValue = (String) tableModel.getValue(rowIndex, 1);
      getKantonCombo().setValue(kantonValue);
      // Gemeinde is a fixed choice for Kanton SZ and free input for any other Kanton.
      if(("SZ").equals(kantonValue)){
        getGemeindeCombo().setEditable(false);
      }else{
        getGemeindeCombo().setEditable(true);
      }
      // Both Gemeinde widgets get the column-2 value, so whichever one is visible shows the stored
      // municipality.
      getGemeindeCombo().setValue(tableModel.getValue(rowIndex, 2));
      getGemeindeAutoField().setValue(tableModel.getValue(rowIndex, 2));
      getBezeichnungField().setValue(tableModel.getValue(rowIndex, 3));
      getGbNummerField().setValue(tableModel.getValue(rowIndex, 4));
      getBaujahrField().setValue(tableModel.getValue(rowIndex, 5));
      getAntrittDateField().setValue(tableModel.getValue(rowIndex, 6));
      getVeraeusserungDateField().setValue(tableModel.getValue(rowIndex, 7));
      getBezugDateField().setValue(tableModel.getValue(rowIndex, 8));
      getFertigstellungDateField().setValue(tableModel.getValue(rowIndex, 9));
      getKaufpreisField().setValue(tableModel.getValue(rowIndex, 10));
      getVerkaufspreisField().setValue(tableModel.getValue(rowIndex, 11));
      getInvestitionenField().setValue(tableModel.getValue(rowIndex, 12));
      getGemeindeCombo().setEditable(!("SZ").equals(kantonValue));
      // The shadow keys use the zero-padded zero-based index, while the mortgage binding compares
      // against rowIndex+1, the number NewRowAction puts in the Nr. field for a new row. Example:
      // rowIndex 0 gives key part 00 and property number 1.
      String nr = twoDigitRowKey(rowIndex);
      mortgageBinding.setRowIndex(rowIndex+1);
      // attachTo resolves the property-number column of this shadow's mortgage table before the
      // superclass attaches, and updateTotal then fills the Hypotheken field from it.
      mortgageBinding.attachTo((IFTableModel) activeValues.findElement("F31_PRIVGRUND"));
      getSteuerwertField().setValue(
        activeValues.getValue("F5E1" + nr + "_STEUER02"));
      // The imported marker of the tax value follows whether its model element is persistent.
      getSteuerwertField().setImported(
        activeValues.findElement("F5E1" + nr + "_STEUER02").isPersistent());
      // Totals and the tax-value lock depend on the values just loaded, so they run after every
      // field is set; updateDateDependentFields may replace the tax value just read with 0.
      updateErtragTotal();
      updateUnterhaltTotal();
      updateDateDependentFields();
    }
    else {
      // With no row every field is emptied and the note button detached, but activeValues still
      // holds the previous shadow.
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
      getKaufpreisField().setValue(null);
      getVerkaufspreisField().setValue(null);
      getErtragField().setValue(null);
      getUnterhaltField().setValue(null);
      getHypothekField().setValue(null);
      getInvestitionenField().setValue(null);      
      getNoteButton().setRow(-1);
    }
    
    // The button reads Ändern when the combo holds a Gemeinde and Erfassen otherwise; only the
    // combo's value is checked, not the free-text field.
    if (getGemeindeCombo().getValue() != null) {
      getErfassenButton().setText("Ändern");
    }
    else {
      getErfassenButton().setText("Erfassen");
    }
    // Loading always starts clean: any pending or modified state of the previously shown row is
    // dropped here.
    setNewEntryPending(false);
    setModified(false);
  }

  /**
   * This method initializes baujahrField
   *
   */
  private IFIntegerField getBaujahrField()
  {
    // Year of construction; its upper limit is set in initTableAndBindings, and a change refreshes
    // the maintenance total through onInputValueChanged.
    if (baujahrField == null) {
      baujahrField = new IFIntegerField();
      baujahrField.setName("Baujahr");
      baujahrField.setColumns(10);
      baujahrField.setFormatStyle(2);
      baujahrField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return baujahrField;
  }

  private JButton getErfassenButton() 
  {
    // Its ERFASSEN command is handled in executeCommand by saveCurrentRow; loadRow, NewRowAction
    // and DeleteRowAction switch its text between Erfassen and Ändern.
    if (erfassenButton == null) {
      erfassenButton = new JButton();
      erfassenButton.setName("ErfassenButton");
      erfassenButton.setText("Erfassen");
      erfassenButton.setActionCommand("ERFASSEN");
      erfassenButton.setDefaultCapable(false);
    }
    return erfassenButton;
  }

  private IFDialogButton getErtragButton() {
    // Sends ERTRAG, which opens the income sub-dialog; the read-only ertragField beside it shows
    // the total read back from the shadow.
    if (ertragButton == null) {
      ertragButton = new IFDialogButton();
      ertragButton.setName("ErtragButton");
      ertragButton.setMargin(new Insets(0,0,0,0));
      ertragButton.setActionCommand("ERTRAG");
      ertragButton.setDefaultCapable(false);
    }
    return ertragButton;
  }

  /**
   * This method initializes IFIntegerField
   *
   */
  private IFIntegerField getErtragField()
  {
    if (ertragField == null) {
      ertragField = new IFIntegerField();
      ertragField.setName("ErtragField02");
      ertragField.setEditable(false);
      ertragField.setColumns(9);
    }
    return ertragField;
  }

  /**
   * This method initializes GBNummerField
   *
   */
  private IFTextField getGbNummerField()
  {
    if (gbNummerField == null) {
      gbNummerField = new IFTextField();
      gbNummerField.setName("GBNummer");
      gbNummerField.setColumns(10);
    }
    return gbNummerField;
  }

  /*
   * This method initializes GemeindeField
   *
   */
  private IFComboBox getGemeindeCombo()
  {
    // Used when Kanton is SZ; registerListeners fills it with the municipality list. It shares its
    // model id and mandatory flag with gemeindeAutoField, but onInputValueChanged and
    // saveCurrentRow read only the widget that matches the Kanton.
    if (gemeindeCombo == null) {
      gemeindeCombo = new IFComboBox();
      gemeindeCombo.setName("GemeindeField");
      gemeindeCombo.setModelId("F5E1.._GEMEINDE");
      gemeindeCombo.setMandatory(true);
    }
    return gemeindeCombo;
  }
  
  /*
   * This method initializes GemeindeField
   *
   */
  private IFAutoCompleteField getGemeindeAutoField()
  {
    // Starts hidden and is shown for any Kanton other than SZ; its known entries come from the
    // listed configuration resource.
    if (this.gemeindeAutoField == null) {
      this.gemeindeAutoField = new IFAutoCompleteField();
      this.gemeindeAutoField.setName("GemeindeField");
      this.gemeindeAutoField.setColumns(20);
      this.gemeindeAutoField.setModelId("F5E1.._GEMEINDE");
      this.gemeindeAutoField.setMandatory(true);
      this.gemeindeAutoField.setVisible(false);
      this.gemeindeAutoField.setKnownEntryList("/config/GemeindeVerz.txt");
    }
    return this.gemeindeAutoField;
  }

  private IFDialogButton getHypothekButton()
  {
    // Sends HYPO, which opens the mortgage sub-dialog; the total beside it is kept by
    // mortgageBinding rather than by executeCommand.
    if (hypothekButton == null) {
      hypothekButton = new IFDialogButton();
      hypothekButton.setName("HypothekButton");
      hypothekButton.setMargin(new Insets(0,0,0,0));
      hypothekButton.setActionCommand("HYPO");
      hypothekButton.setDefaultCapable(false);
    }
    return hypothekButton;
  }

  /**
   * This method initializes hypothekField
   *
   */
  private IFIntegerField getHypothekField()
  {
    if (hypothekField == null) {
      hypothekField = new IFIntegerField();
      hypothekField.setName("HypothekField02");
      hypothekField.setEditable(false);
      hypothekField.setColumns(9);
    }
    return hypothekField;
  }

  /**
   * This method initializes IFLine
   *
   */
  private IFLine getSeparatorLine()
  {
    if (separatorLine == null) {
      separatorLine = new IFLine();
      separatorLine.setName("IFLine1");
      separatorLine.setOrientation(1);
    }
    return separatorLine;
  }

  /**
   * This method initializes detailsPanel
   *
   */
  private IFPanel getDetailsPanel()
  {
    // Lays out the details area: the address block across the top (row 0, three columns wide),
    // then purchase data on the left, a separator and the income panel on the right (row 1), and
    // the Erfassen button alone in row 2.
    if (detailsPanel == null) {
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      veraeusserungLabel = new JLabel();
      antrittLabel = new JLabel();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      IFTitledBorder border = new IFTitledBorder();
      border.setTitle("Liegenschaftsdetails");
      detailsPanel = new IFPanel();
      detailsPanel.setName("IFPanel");
      detailsPanel.setToolTipText("Erfassen");
      detailsPanel.setBorder(border);
      detailsPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.gridwidth = 3;
      gridBagConstraints5.insets = new Insets(20, 4, 4, 4);
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 1;
      gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints21.insets = new Insets(20, 10, 4, 10);
      gridBagConstraints21.gridheight = 1;
      gridBagConstraints21.weightx = 1.0D;
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.gridwidth = 3;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
      
      antrittLabel.setText("Antrittsdatum");
      veraeusserungLabel.setText("Veräusserung");
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.anchor = GridBagConstraints.NORTH;
      gridBagConstraints31.gridy = 1;
      gridBagConstraints31.insets = new Insets(10, 4, 0, 0);
      gridBagConstraints31.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints22.gridx = 2;
      gridBagConstraints22.anchor = GridBagConstraints.NORTH;
      gridBagConstraints22.gridy = 1;
      gridBagConstraints22.insets = new Insets(10, 0, 0, 4);
      detailsPanel.add(getSeparatorLine(), gridBagConstraints21);
      detailsPanel.add(getAddressPanel(), gridBagConstraints7);
      detailsPanel.add(getErfassenButton(), gridBagConstraints5);
      detailsPanel.add(getPurchasePanel(), gridBagConstraints31);
      detailsPanel.add(getErtragPanel(), gridBagConstraints22);
    }
    return detailsPanel;
  }

  /**
   * This method initializes infoPanel
   *
   */
  private IFPanel getInfoPanel()
  {
    // Holds the new and delete buttons in columns 0 and 2 of one row. The inner getInfoPanel()
    // calls return the field already assigned above, so they do not re-enter this block.
    if (infoPanel == null) {
      infoPanel = new IFPanel();
      infoPanel.setName("IFPanel1");
      infoPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridy = 1;
      getInfoPanel().add(getLiegLoeschenButton(), gridBagConstraints24);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
      getInfoPanel().add(getNeueLiegButton(), gridBagConstraints2);
    }
    return infoPanel;
  }

  /**
   * This method initializes nrLabel
   *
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
   */
  private JLabel getHypothekenLabel()
  {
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
   */
  private JLabel getErtragLabel()
  {
    if (ertragLabel == null) {
      ertragLabel = new JLabel();
      ertragLabel.setName("JLabel51");
      ertragLabel.setText("Erträge / Eigenmietwert");
    }
    return ertragLabel;
  }

  /**
   * This method initializes unterhaltLabel
   *
   */
  private JLabel getUnterhaltLabel()
  {
    if (unterhaltLabel == null) {
      unterhaltLabel = new JLabel();
      unterhaltLabel.setName("JLabel61");
      unterhaltLabel.setText("Unterhalt");
    }
    return unterhaltLabel;
  }

  /**
   * This method initializes gbNrLabel
   *
   */
  private JLabel getGbNrLabel() {
    if (gbNrLabel == null) {
      gbNrLabel = new JLabel();
      gbNrLabel.setName("JLabel71");
      gbNrLabel.setText("GB-,Kat-Nr.");
    }
    return gbNrLabel;
  }

  /**
   * This method initializes baujahrLabel
   *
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
   */
  private JScrollPane getTableScrollPane() {
    if (tableScrollPane == null) {
      // The vertical scrollbar is always shown; the inner getTableScrollPane() call returns the
      // field just assigned. registerListeners later installs a TableHeaderPanel as the column
      // header.
      tableScrollPane = new JScrollPane();
      tableScrollPane.setName("JScrollPane1");
      tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      getTableScrollPane().setViewportView(getLiegTable());
    }
    return tableScrollPane;
  }

  /**
   * This method initializes contentPane
   *
   */
  private JPanel getContentPane() {
    if (contentPane == null) {
      // Stacks the button bar (row 0), the details area (row 2) and the table (row 3); only the
      // table row has vertical weight, so it takes any extra height when the panel grows.
      contentPane = new JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.weighty = 1.0D;
      gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 2, 0, 2);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
      contentPane.add(getInfoPanel(), gridBagConstraints);
      contentPane.add(getTablePanel(), gridBagConstraints3);
      contentPane.add(getDetailsPanel(), gridBagConstraints1);

    }
    return contentPane;
  }

  /**
   * This method initializes kantonCombo
   *
   */
  private IFComboBox getKantonCombo() {
    if (kantonCombo == null) {
      // registerListeners fills it with cantons; the value SZ switches the Gemeinde widget and
      // sets the surcharge defaults in onInputValueChanged.
      kantonCombo = new IFComboBox();
      kantonCombo.setName("KantonCombo");
    }
    return kantonCombo;
  }

  /**
   * This method initializes liegLoeschenButton
   *
   */
  private JButton getLiegLoeschenButton() {
    if (liegLoeschenButton == null) {
      liegLoeschenButton = new JButton();
      liegLoeschenButton.setName("LiegLoeschenButton");
      liegLoeschenButton.setDefaultCapable(false);
    }
    return liegLoeschenButton;
  }

  /**
   * This method initializes liegTable
   *
   */
  private IFTable getLiegTable() {
    if (liegTable == null) {
      // Shows five rows; its columns, model, selection listener and selection controller are all
      // added in initTableAndBindings.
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
   */
  private JButton getNeueLiegButton() {
    if (neueLiegButton == null) {
      neueLiegButton = new JButton();
      neueLiegButton.setName("NeueLiegButton");
      neueLiegButton.setDefaultCapable(false);
    }
    return neueLiegButton;
  }

  /**
   * This method initializes nrField
   *
   */
  private IFIntegerField getNrField() {
    if (nrField == null) {
      // Read-only number of the property, filled from table column 0 by loadRow or with the row
      // count by NewRowAction.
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
   */
  private IFIntegerField getSteuerwertField() {
    if (steuerwertField == null) {
      // The tax value is not a table column: loadRow reads it from the shadow, saveCurrentRow
      // writes it to getModel3(), and updateDateDependentFields can force it to 0 and lock it.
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
   */
  private JLabel getSteuerwertLabel() {
    if (steuerwertLabel == null) {
      steuerwertLabel = new JLabel();
      steuerwertLabel.setName("SteuerwertLabel01");
      steuerwertLabel.setText("Steuerwert am 31.12.");
    }
    return steuerwertLabel;
  }

  /**
   * This method initializes tablePanel
   *
   */
  private JPanel getTablePanel() {
    if (tablePanel == null) {
      tablePanel = new JPanel();
      tablePanel.setName("TablePanel");
      tablePanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.fill = GridBagConstraints.BOTH;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.weighty = 1.0D;
      tablePanel.add(getTableScrollPane(), gridBagConstraints4);

    }
    return tablePanel;
  }
  /**
   * This method initializes unterhaltButton
   *
   */
  private IFDialogButton getUnterhaltButton() {
    if (unterhaltButton == null) {
      unterhaltButton = new IFDialogButton();
      unterhaltButton.setName("UnterhaltButton");
      unterhaltButton.setMargin(new Insets(0,0,0,0));
      unterhaltButton.setActionCommand("UNTERHALT");
      unterhaltButton.setDefaultCapable(false);
    }
    return unterhaltButton;
  }

  /**
   * This method initializes unterhaltField
   *
   */
  private IFIntegerField getUnterhaltField()
  {
    if (unterhaltField == null) {
      unterhaltField = new IFIntegerField();
      unterhaltField.setName("UnterhaltField02");
      unterhaltField.setEditable(false);
      unterhaltField.setColumns(9);
    }
    return unterhaltField;
  }
  
  private String twoDigitRowKey(int rowIndex)
  {
    // Zero-pads a row index to at least two characters for the per-row model keys. Examples: 3
    // gives 03, 12 stays 12, 123 stays 123, and -1 is already two characters and stays -1.
    String nr = String.valueOf(rowIndex);
    if(nr.length()<2){
      nr = ("0")+nr;
    }
    return nr;
  }

  /**
   * This method initializes this
   *
   */
  private void buildUi() {
    // Size, caption and help topic of the panel; the content pane is added with the CENTER
    // constraint so it fills the panel.
    setName("LiegErfassung");
    this.setSize(718, 519);
    setCaption("Verzeichnis der privaten Liegenschaften ");
    add(getContentPane(), BorderLayout.CENTER);
    setHelpTopic("liegenschaften_im_privatevermoegen");
    setRemark(null);
    setHint(null);
  }
  

  /**
   * Füllt die Auswahllisten, setzt den Tabellenkopf und registriert diesen
   * Dialog als InputValueListener und ActionListener der Felder und Buttons.
   */
  public void registerListeners() {
    // The combos are filled here, ahead of initTableAndBindings in onModelChanged, so they already
    // hold their entries when loadRow sets their values.
    ComboUtilities.fillCantonBox(getKantonCombo());

    ComboUtilities.fillSchwyzMunicipalityBox(getGemeindeCombo());

    // The header panel is built on the table's column model and set as the scroll pane's column
    // header view.
    TableHeaderPanel panel = new TableHeaderPanel(getLiegTable().getTableColumnModel(), getLiegTable());
    getTableScrollPane().setColumnHeaderView(panel);

    getLiegLoeschenButton().setDefaultCapable(false);
    getNeueLiegButton().setDefaultCapable(false);

    // Every editable detail field reports to onInputValueChanged, which mirrors the header into
    // the shadow and marks the row modified.
    getAntrittDateField().addInputValueListener(this);
    getVeraeusserungDateField().addInputValueListener(this);
    getBezugDateField().addInputValueListener(this);
    getFertigstellungDateField().addInputValueListener(this);
    getGemeindeCombo().addInputValueListener(this);
    getGemeindeAutoField().addInputValueListener(this);
    getGbNummerField().addInputValueListener(this);
    getBaujahrField().addInputValueListener(this);
    getNrField().addInputValueListener(this);
    getKantonCombo().addInputValueListener(this);
    getBezeichnungField().addInputValueListener(this);
    getSteuerwertField().addInputValueListener(this);
    getInvestitionenField().addInputValueListener(this);
    getKaufpreisField().addInputValueListener(this);
    getVerkaufspreisField().addInputValueListener(this);
    
    // The detail buttons carry the action commands ERFASSEN, ERTRAG, UNTERHALT and HYPO that
    // executeCommand dispatches on.
    getErfassenButton().addActionListener(this);
    
    getNeueLiegButton().addActionListener(this);
    getLiegLoeschenButton().addActionListener(this);
    
    getErtragButton().addActionListener(this);
    
    getUnterhaltButton().addActionListener(this);
    getHypothekButton().addActionListener(this);
  }
  
  public boolean confirmDiscardChanges()
  {
    // Decides whether the panel may be left; true lets leaving go on. A new row that fails
    // validateRow blocks it at once, and validateRow may itself show a message or a question. A
    // valid new row offers Save, Discard or Cancel, and Discard removes the appended row from the
    // table. An edited existing row offers the same choices, where Discard returns true and leaves
    // the table unchanged.
    if(isNewEntryPending() && ! validateRow()){
      return false;
    }else if (isNewEntryPending()) {
      int saveDecision = Alert.showThreeButtons(this, 
        "Ungesicherte Änderungen",
        "Sie haben eine neue Liegenschaft eingetragen, "
        +"aber diese Liegenschaft noch nicht gespeichert.\n"
        +"Möchten Sie diese neue Liegenschaft vor dem Verlassen des Dialogs noch speichern?",
        new String[] {"Speichern", "Verwerfen", "Abbrechen"});
      switch (saveDecision) {
        case 0: {
          // Save is only as good as saveCurrentRow: a failed validation there keeps the panel
          // open.
          return saveCurrentRow();
        }
        case 1: {
          setModified(false);
          setNewEntryPending(false);
          getLiegTable().deleteSelectedRow();
          return true;
        }
        // Any answer other than the first two keeps the panel open.
        default: return false;
      }
    }else if(isModified()) {
      int saveDecision = Alert.showThreeButtons(this,
        "Ungesicherte Änderungen",
        "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, "
        +"ohne die Änderungen zu speichern.\n"
        +"Möchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?",
        new String[] {"Speichern", "Verwerfen", "Abbrechen"});
      switch (saveDecision) {
        case 0: {
          return saveCurrentRow();
        }
        case 1: {
          // Discard lets the panel close without committing the shadow; the modified flag is left
          // as it is.
          return true;
        }
        default: return false;
      }
    }else{
      return true;
    }
  }

  /**
   * Aktualisiert den activeValues-Container, wenn ein Feld im Dialog verändert wurde.
   * 
   * @param evt
   */
  public void onInputValueChanged(InputValueEvent evt)
  {
    // On every change, whichever field fired, the whole header of the details area is copied into
    // the shadow under keys for selectedRow, and then the source decides the follow-up work.
    // Example: with selectedRow 4 the Kanton goes to F5E104_KANTON. The GB number and the tax
    // value are not mirrored here; saveCurrentRow writes them. It relies on loadRow having created
    // activeValues.
    if(("SZ").equals(getKantonCombo().getValue())){
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeCombo().getValue());
    }else{
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeAutoField().getValue());
    }
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_KANTON", getKantonCombo().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_Bezeichnung", getBezeichnungField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_AntrittDat", getAntrittDateField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_Kaufpreis", getKaufpreisField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_VeraeusserungDat", getVeraeusserungDateField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_Verkaufspreis", getVerkaufspreisField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_BAUJAHR", getBaujahrField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_FertigstellungsDatum", getFertigstellungDateField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_BezugsDatum", getBezugDateField().getValue());
    activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_WertvermehrendeInvestitionen", getInvestitionenField().getValue());    
    
    // The year of construction feeds the maintenance total, so that total is read again from the
    // shadow.
    if(evt.getSource()==getBaujahrField()){
      updateUnterhaltTotal();
    }
    // A new acquisition or sale date can lock or unlock the tax value and changes both the income
    // and the maintenance totals.
    if ((evt.getSource() == getAntrittDateField())
        || (evt.getSource() == getVeraeusserungDateField()) )
    {
      updateDateDependentFields();
      updateErtragTotal();
      updateUnterhaltTotal();
    }
    // For SZ, the two surcharge entries get a default text only where none is set yet, so an
    // earlier choice is kept; any other Kanton clears both. The Gemeinde widget switches to the
    // fixed list for SZ and to free input otherwise.
    if(evt.getSource()==getKantonCombo())
    {
      if (("SZ").equals(getKantonCombo().getValue())){
        if(activeValues.getValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundMietwert") == null){
          activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundMietwert", "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
        }
        if(activeValues.getValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundWohnrecht") == null){
          activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundWohnrecht", "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
        }
        
        getGemeindeCombo().setEditable(false);
        getGemeindeCombo().setVisible(true);
        getGemeindeAutoField().setVisible(false);
      }
      else{
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundMietwert", null);
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_ZuschlagBundWohnrecht", null);
        getGemeindeCombo().setEditable(true);
        getGemeindeCombo().setVisible(false);
        getGemeindeAutoField().setVisible(true);
      }      
    }
    // Any input marks the row modified, which isSelectionAllowed, confirmDiscardChanges and
    // NewRowAction then act on.
    setModified(true);
  }

  public void initTableAndBindings()
  {
    // Builds the table and its model from the return and loads the first row; onModelChanged calls
    // it after registerListeners. The order matters: columns and model first, then the selection,
    // the listeners and mortgageBinding, and only then loadRow, which needs mortgageBinding.
    DialogUtilities.loadSpouseInfo(getModel3());
    neuUmbauLabel.setFont(PlatformUtils.getDefaultFont());
    
    // The year of construction is capped at the tax year parsed from the string, and the Baujahr
    // column below gets the same maximum.
    getBaujahrField().setUpperLimit(new Integer(DialogUtilities.parseYear("2008")).doubleValue()); 
    
    // Six read-only data columns plus a note button column are shown; the model behind them holds
    // thirteen columns, of which loadRow and saveCurrentRow use all.
    IFTableColumn column1 = new IntegerColumn("Nr.", -1, 5);
    column1.setReadonly(true);
    getLiegTable().addColumn(column1);
    IFTableColumn column2 = new TextColumn("Kt.", -1,4);
    column2.setReadonly(true);
    getLiegTable().addColumn(column2);
    IFTableColumn column3 = new TextColumn("Gemeinde", -1,20);
    column3.setReadonly(true);
    getLiegTable().addColumn(column3);
    IFTableColumn column4 = new TextColumn("Bezeichnung", -1,20);
    column4.setReadonly(true);
    getLiegTable().addColumn(column4);
    IFTableColumn column5 = new TextColumn("GB-, Kat-Nr.", -1, 10);
    column5.setReadonly(true);
    getLiegTable().addColumn(column5);
    IntegerColumn column6 = new IntegerColumn("Baujahr", -1, 7);
    column6.setMinValue(0.0D);
    column6.setMaxValue(DialogUtilities.parseYear("2008"));
    column6.setReadonly(true);
    column6.setGrouping(false);
    getLiegTable().addColumn(column6);
    NoteButtonColumn noteColumn = new NoteButtonColumn("", 13, "NotizLiegenschaft", true);
    getLiegTable().addColumn(noteColumn);
    
    // The order of the lists fixes the column indices used by loadRow and saveCurrentRow: 0 Index,
    // 1 Kanton, 2 Gemeinde, 3 Bezeichnung, 4 GBNR, 5 Baujahr, 6 Antritt, 7 Veräusserung, 8 Bezug,
    // 9 Fertigstellung, 10 Kaufpreis, 11 Verkaufspreis, 12 Investitionen. Reordering them shifts
    // every one of these indices.
    // The formset and its per-property lists are read from the return itself, behind the
    // dialog's shadow model.
    com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
    // Rows come from the F5 formset with repository F5E1, and each IFList added below becomes one
    // model column.
    ListTableModel listTable = new ListTableModel((FormsetNode)document.findElement("F5"), "F5E1");
    listTable.addColumn((IFList)document.findElement("F52_Index"));
    listTable.addColumn((IFList)document.findElement("F52_Kanton"));
    listTable.addColumn((IFList)document.findElement("F52_Gemeinde"));
    listTable.addColumn((IFList)document.findElement("F52_Bezeichnung"));
    listTable.addColumn((IFList)document.findElement("F52_GBNR"));
    listTable.addColumn((IFList)document.findElement("F52_Baujahr"));    
    listTable.addColumn((IFList)document.findElement("F52_Antritt"));
    listTable.addColumn((IFList)document.findElement("F52_Veraeusserung"));
    listTable.addColumn((IFList)document.findElement("F52_Bezug"));
    listTable.addColumn((IFList)document.findElement("F52_Fertigstellung"));
    listTable.addColumn((IFList)document.findElement("F52_Kaufpreis"));
    listTable.addColumn((IFList)document.findElement("F52_Verkaufspreis"));
    listTable.addColumn((IFList)document.findElement("F5E1_WertvermehrendeInvestitionen"));
    // Note cells use the Hauptnotizen source with id NotizLiegenschaft, the same title and id the
    // note button and the note column use.
    listTable.setDomSource("Hauptnotizen", "NotizLiegenschaft");
    
    
    getLiegTable().setModel2(listTable);
    
    // A row set as instanceIndex (zero or more) wins; otherwise the table makes sure some row is
    // selected when rows exist.
    if (instanceIndex >= 0) {
      getLiegTable().selectRow(instanceIndex);
    }
    else {
      getLiegTable().ensureRowSelected();
    }
    // Listeners are added only after the initial selection, and the row selected by then is loaded
    // explicitly below.
    getLiegTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
    getLiegTable().getSelectionHandler().addSelectionController((IFTableSelectionController) this);
    
    // Sums column F31_PRIVGRUNDSCHULD02 of the mortgage table into the Hypotheken field over the
    // rows whose F31_PRIVGRUNDLIEGNR equals the current property number.
    mortgageBinding = new MortgageSumBinding("F31_PRIVGRUNDSCHULD02", getHypothekField(),
      "F31_PRIVGRUNDLIEGNR");
    loadRow(getLiegTable().getSelectedRowIndex());
    
    getNoteButton().setVisible(false);
    
    // Picks the Gemeinde widget for the loaded row: the fixed list for SZ, free input otherwise;
    // selectionChanged repeats this on every selection.
    if(!("SZ").equals(getKantonCombo().getValue())){
      getGemeindeCombo().setVisible(false);
      getGemeindeAutoField().setVisible(true);
    }else{
      getGemeindeCombo().setVisible(true);
      getGemeindeAutoField().setVisible(false);
    }
  }
    
  
  /**
   * Verarbeitet die Button-Kommandos des Dialogs.
   */
  public void executeCommand(Component source, String command, Object params)
  {
    if (command.equals("ERFASSEN")) {
      // Saves only when a row is selected. A failed save keeps the button text and the modified
      // flag; a successful one switches the text to Ändern.
      if (getLiegTable().getSelectedRowIndex() != -1) {
        if (!saveCurrentRow()) {
          return;
        }
        getErfassenButton().setText("Ändern");
        setModified(false);
      }
    }
    else if (command.equals("MASKELOESCHEN")) {
      // nothing to do for this command
    }
    else if (command.equals(getNeueLiegButton().getActionCommand()) || command.equals(getLiegLoeschenButton().getActionCommand())) {
      // the new and delete buttons' own actions (bindActions) add and delete the property
    }
    else if (command.equals("ERTRAG")) {
      // Before the income dialog opens, the note is saved and the header fields are copied into
      // the shadow, so the dialog works on current values of the same shadow for selectedRow. If
      // it is accepted, the row is marked modified and both totals and the note are read back from
      // the shadow.
      noteButton.save();
      if(("SZ").equals(getKantonCombo().getValue())){
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeCombo().getValue());
      }else{
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeAutoField().getValue());
      }
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_KANTON", getKantonCombo().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_Bezeichnung", getBezeichnungField().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_AntrittDat", getAntrittDateField().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_VeraeusserungDat", getVeraeusserungDateField().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_BezugsDatum", getBezugDateField().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_FertigstellungsDatum", getFertigstellungDateField().getValue());
      IFDialog dialog = DialogFactory.createDialog(new LiegErtrag(), getParentFrame());
      dialog.setModelMode(selectedRow);
      dialog.setModel4(activeValues);
      dialog.setVisible(true);
      if (dialog.getAccepted()){
        setModified(true);
        updateErtragTotal();
        updateUnterhaltTotal();
        noteButton.reloadValue();
      }
    }
    else if (command.equals("HYPO")) {
      // The mortgage dialog edits the shadow for selectedRow; acceptance only marks the row
      // modified, as the Hypotheken total is kept by mortgageBinding.
      IFDialog dialog = DialogFactory.createDialog(new PrivGrundpfandSchulden(), getParentFrame());
      dialog.setModelMode(selectedRow);
      dialog.setModel4(activeValues);
      dialog.setVisible(true);
      if (dialog.getAccepted()) {
        setModified(true);
      }
    }
    else if (command.equals("UNTERHALT")) {
      // The maintenance dialog is created first; then the note is saved and Gemeinde, Bezeichnung
      // and Baujahr are copied into the shadow before it is shown. If it is accepted, the note and
      // the maintenance total are read back.
      IFDialog dialog = DialogFactory.createDialog(new LiegUnterhaltKosten(), getParentFrame());
      noteButton.save();
      if(("SZ").equals(getKantonCombo().getValue())){
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeCombo().getValue());
      }else{
        activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_GEMEINDE", getGemeindeAutoField().getValue());
      }
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_Bezeichnung", getBezeichnungField().getValue());
      activeValues.setValue("F5E1"+twoDigitRowKey(selectedRow)+"_BAUJAHR", getBaujahrField().getValue());
      
      dialog.setModelMode(selectedRow);
      dialog.setModel4(activeValues);
      dialog.setVisible(true);
      if (dialog.getAccepted()) {
        setModified(true);
        noteButton.reloadValue();
        updateUnterhaltTotal();
      }
    }
    else {
	  // Any other command goes to the FormMainPanel handling.
	  super.executeCommand(source, command, params);
    }
  }

  private void updateErtragTotal()
  {
    // Shows the income total held in the shadow for selectedRow, for example key
    // F5E102_ERTRAGTOT02 for row 2; it needs activeValues and that element to exist.
    ValueModel ertragTotal = activeValues.findElement(
      "F5E1"+twoDigitRowKey(selectedRow)+"_ERTRAGTOT02");
    getErtragField().setValue(ertragTotal.getCurrentValue());
  }

  private void updateUnterhaltTotal()
  {
    // Same as updateErtragTotal for the maintenance total, for example key
    // F5E100_UnterhaltTotKanton02 for row 0.
    ValueModel unterhaltTot = activeValues.findElement(
      "F5E1"+twoDigitRowKey(selectedRow)+"_UnterhaltTotKanton02");
    getUnterhaltField().setValue(unterhaltTot.getCurrentValue());
  }

  /**
   * Aktualisiert die Detailsicht, wenn der Tabellenzeigen ausgewählt wird.
   * 
   * @param evt
   */
  public void selectionChanged(IFTableSelectionEvent evt)
  {
    // Loads the newly selected row, then shows the Gemeinde widget that matches its Kanton;
    // loadRow itself changes only editability, not visibility.
    loadRow(getLiegTable().getSelectedRowIndex());
    if(("SZ").equals(getKantonCombo().getValue())){
      getGemeindeCombo().setVisible(true);
      getGemeindeAutoField().setVisible(false);
    }else{
      getGemeindeCombo().setVisible(false);
      getGemeindeAutoField().setVisible(true);
    }
  }

  public boolean isSelectionAllowed()
  {
    // Selection controller check. With no row loaded the change is allowed, and a new row that
    // fails validateRow blocks it. If the row or its note is modified, a new row offers Save or
    // Cancel and an existing row Save or Discard. Save returns the result of saveCurrentRow,
    // Discard returns true without clearing the flags here, and any other answer falls through to
    // true. A valid new row that is not modified is let go without a question.
    if (selectedRow == -1) {
      return true;
    }
    else if(isNewEntryPending() && ! validateRow())
    {
      return false;
    }
    else if (isModified()
      || getNoteButton().isModified()) {
      if (isNewEntryPending()) {
        int saveDecision = Alert.showYesNoChoices(this, 
          "Ungesicherte Änderungen",
          "Sie haben eine neue Liegenschaft eingetragen, ohne sie zu speichern.\n"
          +"Möchten Sie diese Liegenschaft vor dem Wechseln der aktiven Liegenschaft noch speichern?",
          new String[] {"Speichern", "Abbrechen"});
        switch (saveDecision) {
          case 0: {
            return saveCurrentRow();
          }
          case 1:{
            return false;
          }
        }
      }else {
        int saveDecision = Alert.showYesNoChoices(this, 
          "Ungesicherte Änderungen",
          "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, "
          +"ohne die Änderungen zu speichern.\n"
          +"Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?",
          new String[] {"Speichern", "Verwerfen"});
        switch (saveDecision) {
          case 0: {
            return saveCurrentRow();
          }
          case 1:{
            return true;
          }
        }
      }
    }
    return true;
  }

  /**
   * Speichert die Werte der aktiven Liegenschaft ins Modell und
   * in die Tabelle.
   */
  private boolean saveCurrentRow()
  {
    // Needs a selected row and a passing validateRow, and if either fails it returns false with
    // the flags unchanged. The flags are cleared before the commit; then the shadow is committed
    // with saveClones and columns 1 to 12 of the visible row are rewritten from the fields, while
    // column 0 keeps its number.
    if (selectedRow < 0 || !validateRow()) {
      return false;
    }
    setNewEntryPending(false);
    setModified(false);
    // save shadow model
    activeValues.saveClones();
    // also update visible table rows
    IFTableModel model = getLiegTable().getTableModel();
    model.setValue(selectedRow, 1, getKantonCombo().getValue());
    if(("SZ").equals(getKantonCombo().getValue())){
      model.setValue(selectedRow, 2, getGemeindeCombo().getValue());
    }else{
      model.setValue(selectedRow, 2, getGemeindeAutoField().getValue());
    }
    model.setValue(selectedRow, 3, getBezeichnungField().getValue());
    model.setValue(selectedRow, 4, getGbNummerField().getValue());
    model.setValue(selectedRow, 5, getBaujahrField().getValue());
    model.setValue(selectedRow, 6, getAntrittDateField().getValue());
    model.setValue(selectedRow, 7, getVeraeusserungDateField().getValue());
    model.setValue(selectedRow, 8, getBezugDateField().getValue());
    model.setValue(selectedRow, 9, getFertigstellungDateField().getValue());
    model.setValue(selectedRow, 10, getKaufpreisField().getValue());
    model.setValue(selectedRow, 11, getVerkaufspreisField().getValue());
    model.setValue(selectedRow, 12, getInvestitionenField().getValue());
    // Same padding as twoDigitRowKey, so row 7 writes the tax value to F5E107_STEUER02 in
    // getModel3().
    String nr = String.valueOf(selectedRow);
    if(nr.length()<2){
      nr = "0"+nr;
    }
    getModel3().setValue("F5E1"+nr+"_STEUER02", getSteuerwertField().getValue());
    
    return true;
  }

  /**
   * This method initializes addressPanel
   *
   */
  private IFPanel getAddressPanel()
  {
    // Row 0 holds Nr., Kanton and Gemeinde; row 1 holds the note button at the left and Strasse /
    // Bezeichnung at the right. Both Gemeinde widgets are added with one constraints object, so
    // they occupy the same cell and visibility decides which one shows.
    if (addressPanel == null) {
      GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
      strasseLabel = new JLabel();
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      addressPanel = new IFPanel();
      addressPanel.setLayout(new GridBagLayout());
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 0;
      gridBagConstraints22.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints36.gridx = 1;
      gridBagConstraints36.gridy = 0;
      gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints36.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints28.gridx = 2;
      gridBagConstraints28.gridy = 0;
      gridBagConstraints28.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints25.gridx = 3;
      gridBagConstraints25.gridy = 0;
      gridBagConstraints25.weightx = 1.0D;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints26.gridx = 4;
      gridBagConstraints26.gridy = 0;
      gridBagConstraints26.gridwidth = 2;
      gridBagConstraints26.anchor = GridBagConstraints.EAST;
      gridBagConstraints26.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints27.gridx = 6;
      gridBagConstraints27.gridy = 0;
      gridBagConstraints27.gridwidth = 2;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.insets = new Insets(0, 4, 2, 0);
      gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints29.gridx = 5;
      gridBagConstraints29.gridy = 1;
      gridBagConstraints29.anchor = GridBagConstraints.EAST;
      gridBagConstraints30.gridx = 7;
      gridBagConstraints30.gridy = 1;
      gridBagConstraints30.fill = GridBagConstraints.NONE;
      gridBagConstraints30.anchor = GridBagConstraints.WEST;
      gridBagConstraints30.insets = new Insets(0, 4, 0, 0);
      strasseLabel.setText("Strasse / Bezeichnung");
      gridBagConstraints29.insets = new Insets(0, 4, 0, 4);
      gridBagConstraints47.gridx = 0;
      gridBagConstraints47.gridy = 1;
      addressPanel.add(getNrLabel(), gridBagConstraints22);
      addressPanel.add(getNrField(), gridBagConstraints36);
      addressPanel.add(getKantonLabel(), gridBagConstraints28);
      addressPanel.add(getGemeindeCombo(), gridBagConstraints27);
      addressPanel.add(getGemeindeAutoField(), gridBagConstraints27);
      addressPanel.add(strasseLabel, gridBagConstraints29);
      addressPanel.add(getBezeichnungField(), gridBagConstraints30);
      addressPanel.add(getKantonCombo(), gridBagConstraints25);
      addressPanel.add(getGemeindeLabel(), gridBagConstraints26);
      addressPanel.add(getNoteButton(), gridBagConstraints47);
    }
    return addressPanel;
  }

  /**
   * This method initializes bezeichnungField
   *
   */
  private IFTextField getBezeichnungField()
  {
    if (bezeichnungField == null) {
      bezeichnungField = new IFTextField();
      bezeichnungField.setColumns(20);
    }
    return bezeichnungField;
  }

  /**
   * This method initializes antrittDateField
   *
   */
  private IFDateField getAntrittDateField()
  {
    // The acquisition date is mandatory and limited by setMaxYear to the year used for the
    // tax-year end in updateDateDependentFields; a change re-evaluates the tax-value lock.
    if (antrittDateField == null) {
      antrittDateField = new IFDateField();
      antrittDateField.setColumns(10);
      antrittDateField.setModelId("F5E1.._AntrittDat");
      antrittDateField.setMandatory(true);
      antrittDateField.setMaxYear(2008);
    }
    return antrittDateField;
  }

  /**
   * This method initializes veraeusserungDateField
   *
   */
  private IFDateField getVeraeusserungDateField()
  {
    // The sale date is optional and has a minimum year; a date before the end of the tax year
    // zeroes and locks the tax value.
    if (veraeusserungDateField == null) {
      veraeusserungDateField = new IFDateField();
      veraeusserungDateField.setColumns(10);
      veraeusserungDateField.setMinYear(2005);
    }
    return veraeusserungDateField;
  }

  /**
   * This method initializes infoButton
   *
   */
  private IFInfoButton getInfoButton()
  {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setInfoText("Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr "
        +"auf den Käufer übergehen. Als Veräusserungsdatum gilt der letzte Tag, "
        +"bevor Nutzen und Gefahr auf den Käufer übergehen.");
    }
    return infoButton;
  }

  private void updateDateDependentFields()
  {
    // Locks the tax value at 0 when the property was sold before the end of the tax year or
    // acquired after it; otherwise the field becomes editable again, and no earlier value is
    // restored. The year end is built as day 31 of month index 11, December, because Calendar
    // months count from 0, at midnight. Example: a sale date in June of that year is before it, so
    // the value becomes 0, loses its imported marker and is locked; a sale date at midnight of the
    // last day is not before it.
    Calendar veraeusserungDate = (Calendar) getVeraeusserungDateField().getValue();
    Calendar antrittDate = (Calendar) getAntrittDateField().getValue();
    GregorianCalendar endOfTaxYear = new GregorianCalendar(
      Integer.parseInt("2008"), 11, 31);
    if ((veraeusserungDate != null && veraeusserungDate.before(endOfTaxYear))
      || (antrittDate != null && antrittDate.after(endOfTaxYear)))
    {
      getSteuerwertField().setValue(new Integer(0));
      getSteuerwertField().setImported(false);
      getSteuerwertField().setEditable(false);
    }
    else {
      getSteuerwertField().setEditable(true);
    }
    
  }

  private boolean validateRow()
  {
    // Checked before every save. A Gemeinde must be set in at least one of the two widgets, or an
    // info message is shown and false returned. If the tax value field is visible and enabled but
    // empty, the user is asked whether to go on anyway. Either way the method may show a dialog.
    if(getGemeindeCombo().getValue() == null && getGemeindeAutoField().getValue() == null){
      Alert.showInfo(this, "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
      return false;
    }
    if(getSteuerwertField().isVisible()){
      if(getSteuerwertField().isEnabled()
          && getSteuerwertField().getValue() == null){
        String message = "Das Feld \"Steuerwert 2008\" wurde nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?";
        // Only the first option continues; any other answer stops the save.
        if(Alert.showOkCancelText(this, "Warnung", message) != Alert.BUTTON_FIRST){
          return false;
        }
      }
    }
    return true;    
  }

  /**
   * This method initializes purchasePanel
   *
   */
  private JPanel getPurchasePanel()
  {
    // Grid rows: 0 GB number, 1 Baujahr, 3 acquisition date with purchase price to its right, 4
    // sale date with sale price, the info button spanning rows 3 and 4 in column 4, 5 the
    // new-build heading, 6 investments, 7 occupancy date, 8 completion date; row 2 stays empty.
    if (purchasePanel == null) {
      GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
      gridBagConstraints56.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints56.gridy = 6;
      gridBagConstraints56.weightx = 1.0;
      gridBagConstraints56.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints56.gridx = 1;
      GridBagConstraints gridBagConstraints571 = new GridBagConstraints();
      gridBagConstraints571.gridx = 0;
      gridBagConstraints571.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints571.gridy = 6;
      investitionenLabel = new JLabel();
      investitionenLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.fill = GridBagConstraints.NONE;
      gridBagConstraints52.gridy = 4;
      gridBagConstraints52.weightx = 0;
      gridBagConstraints52.gridx = 3;
      GridBagConstraints gridBagConstraints551 = new GridBagConstraints();
      gridBagConstraints551.gridx = 2;
      gridBagConstraints551.anchor = GridBagConstraints.WEST;
      gridBagConstraints551.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints551.gridy = 4;
      verkaufspreisLabel = new JLabel();
      verkaufspreisLabel.setText("Verkaufspreis");
      GridBagConstraints gridBagConstraints591 = new GridBagConstraints();
      gridBagConstraints591.fill = GridBagConstraints.NONE;
      gridBagConstraints591.gridy = 3;
      gridBagConstraints591.weightx = 0;
      gridBagConstraints591.gridx = 3;
      GridBagConstraints gridBagConstraints581 = new GridBagConstraints();
      gridBagConstraints581.gridx = 2;
      gridBagConstraints581.anchor = GridBagConstraints.WEST;
      gridBagConstraints581.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints581.gridy = 3;
      kaufpreisLabel = new JLabel();
      kaufpreisLabel.setText("Kaufpreis");
      GridBagConstraints gridBagConstraints555 = new GridBagConstraints();
      gridBagConstraints555.gridx = 0;
      gridBagConstraints555.gridwidth = 2;
      gridBagConstraints555.anchor = GridBagConstraints.WEST;
      gridBagConstraints555.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints555.gridy = 5;
      // initTableAndBindings sets this label's font, so this panel must already be built by then;
      // the constructor builds it through buildUi.
      neuUmbauLabel = new JLabel();
      neuUmbauLabel.setText("Bei Neu- und Umbau:");
      GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
      gridBagConstraints46.gridy = 8;
      gridBagConstraints46.weightx = 1.0;
      gridBagConstraints46.insets = new Insets(0, 4, 0, 4);
      gridBagConstraints46.anchor = GridBagConstraints.WEST;
      gridBagConstraints46.gridx = 1;
      GridBagConstraints gridBagConstraints401 = new GridBagConstraints();
      gridBagConstraints401.gridy = 7;
      gridBagConstraints401.weightx = 1.0;
      gridBagConstraints401.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints401.anchor = GridBagConstraints.WEST;
      gridBagConstraints401.gridx = 1;
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      gridBagConstraints36.gridx = 0;
      gridBagConstraints36.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints36.anchor = GridBagConstraints.WEST;
      gridBagConstraints36.gridy = 8;
      fertigstellungLabel = new JLabel();
      fertigstellungLabel.setText("Fertigstellungsdatum");
      GridBagConstraints gridBagConstraints361 = new GridBagConstraints();
      gridBagConstraints361.gridx = 0;
      gridBagConstraints361.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints361.anchor = GridBagConstraints.WEST;
      gridBagConstraints361.gridy = 7;
      bezugLabel = new JLabel();
      bezugLabel.setText("Bezugsdatum");
      GridBagConstraints gridBagConstraints300 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints331 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
      purchasePanel = new JPanel();
      purchasePanel.setLayout(new GridBagLayout());
      gridBagConstraints54.gridx = 0;
      gridBagConstraints54.gridy = 0;
      gridBagConstraints54.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints54.anchor = GridBagConstraints.WEST;
      gridBagConstraints49.gridx = 1;
      gridBagConstraints49.anchor = GridBagConstraints.WEST;
      gridBagConstraints49.gridy = 0;
      gridBagConstraints49.weightx = 1.0;
      gridBagConstraints49.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints50.gridx = 0;
      gridBagConstraints50.gridy = 1;
      gridBagConstraints50.gridwidth = 2;
      gridBagConstraints50.anchor = GridBagConstraints.WEST;
      gridBagConstraints50.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints48.gridx = 0;
      gridBagConstraints48.gridy = 3;
      gridBagConstraints48.anchor = GridBagConstraints.WEST;
      gridBagConstraints48.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints321.gridx = 0;
      gridBagConstraints321.gridy = 4;
      gridBagConstraints321.anchor = GridBagConstraints.WEST;
      gridBagConstraints321.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints41.gridx = 1;
      gridBagConstraints41.gridy = 3;
      gridBagConstraints41.anchor = GridBagConstraints.WEST;
      gridBagConstraints41.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints331.gridx = 1;
      gridBagConstraints331.gridy = 4;
      gridBagConstraints331.anchor = GridBagConstraints.WEST;
      gridBagConstraints331.insets = new Insets(0, 4, 4, 4);
      gridBagConstraints341.gridx = 1;
      gridBagConstraints341.anchor = GridBagConstraints.WEST;
      gridBagConstraints341.gridy = 1;
      gridBagConstraints341.weightx = 1.0;
      gridBagConstraints341.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints300.gridx = 4;
      gridBagConstraints300.gridy = 3;
      gridBagConstraints300.gridheight = 2;
      gridBagConstraints300.insets = new Insets(0, 4, 0, 0);
      purchasePanel.add(getGbNrLabel(), gridBagConstraints54);
      purchasePanel.add(getGbNummerField(), gridBagConstraints49);
      purchasePanel.add(getBaujahrLabel(), gridBagConstraints50);
      purchasePanel.add(antrittLabel, gridBagConstraints48);
      purchasePanel.add(veraeusserungLabel, gridBagConstraints321);
      purchasePanel.add(getAntrittDateField(), gridBagConstraints41);
      purchasePanel.add(getVeraeusserungDateField(), gridBagConstraints331);
      purchasePanel.add(getBaujahrField(), gridBagConstraints341);
      purchasePanel.add(getInfoButton(), gridBagConstraints300);
      purchasePanel.add(bezugLabel, gridBagConstraints361);
      purchasePanel.add(fertigstellungLabel, gridBagConstraints36);
      purchasePanel.add(getBezugDateField(), gridBagConstraints401);
      purchasePanel.add(getFertigstellungDateField(), gridBagConstraints46);
      purchasePanel.add(neuUmbauLabel, gridBagConstraints555);
      purchasePanel.add(kaufpreisLabel, gridBagConstraints581);
      purchasePanel.add(getKaufpreisField(), gridBagConstraints591);
      purchasePanel.add(verkaufspreisLabel, gridBagConstraints551);
      purchasePanel.add(getVerkaufspreisField(), gridBagConstraints52);
      purchasePanel.add(investitionenLabel, gridBagConstraints571);
      purchasePanel.add(getInvestitionenField(), gridBagConstraints56);
    }
    return purchasePanel;
  }

  /**
   * This method initializes ertragPanel
   *
   */
  private JPanel getErtragPanel()
  {
    // Rows 1 to 3 hold income, maintenance and mortgages, each with a label, a dialog button and a
    // read-only total; row 4 holds the tax value, which has no button.
    if (ertragPanel == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
      ertragPanel = new JPanel();
      ertragPanel.setLayout(new GridBagLayout());
      gridBagConstraints221.gridx = 0;
      gridBagConstraints221.gridy = 1;
      gridBagConstraints221.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.anchor = GridBagConstraints.EAST;
      gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints3.gridx = 3;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(0, 4, 2, 0);
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 2;
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.fill = GridBagConstraints.NONE;
      gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 4;
      gridBagConstraints4.gridwidth = 1;
      gridBagConstraints4.anchor = GridBagConstraints.EAST;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints37.gridx = 1;
      gridBagConstraints37.gridy = 2;
      gridBagConstraints37.anchor = GridBagConstraints.EAST;
      gridBagConstraints37.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints33.gridx = 1;
      gridBagConstraints33.gridy = 3;
      gridBagConstraints33.anchor = GridBagConstraints.EAST;
      gridBagConstraints33.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new Insets(0, 4, 2, 0);
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 4, 2, 0);
      ertragPanel.add(getErtragLabel(), gridBagConstraints221);
      ertragPanel.add(getErtragButton(), gridBagConstraints11);
      ertragPanel.add(getErtragField(), gridBagConstraints3);
      ertragPanel.add(getUnterhaltLabel(), gridBagConstraints7);
      ertragPanel.add(getHypothekenLabel(), gridBagConstraints6);
      ertragPanel.add(getSteuerwertLabel(), gridBagConstraints4);
      ertragPanel.add(getUnterhaltButton(), gridBagConstraints37);
      ertragPanel.add(getHypothekButton(), gridBagConstraints33);
      ertragPanel.add(getUnterhaltField(), gridBagConstraints2);
      ertragPanel.add(getHypothekField(), gridBagConstraints1);
      ertragPanel.add(getSteuerwertField(), gridBagConstraints);
    }
    return ertragPanel;
  }
    
  /**
   * This method initializes noteButton
   * 
   */
  private IFNoteButton getNoteButton()
  {
    // Its title and id match the table's note column and note source; loadRow connects it to each
    // row's shadow and index, and the income and maintenance commands save and reload it around
    // their dialogs.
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
   */
  private IFDateField getBezugDateField()
  {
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
   */
  private IFDateField getFertigstellungDateField()
  {
    if (fertigstellungDateField == null) {
      fertigstellungDateField = new IFDateField();
      fertigstellungDateField.setHorizontalAlignment(SwingConstants.LEFT);
      fertigstellungDateField.setColumns(10);
    }
    return fertigstellungDateField;
  }

  public IFComponent findComponent(TooltipSpec mark)
  {
    // Jumps to the detail component for a tooltip mark, taking mark.getColumnCount() as the target
    // row index. When the target differs from the selected row and the row is modified, it is
    // saved first, and a failed save stops the jump with CommandAbortedError. Otherwise the row is
    // selected and the search goes on in the details panel.
    boolean ok = true;
    if (mark.getColumnCount() != getLiegTable().getSelectedRowIndex()) {
      if (isModified()) {
        ok = saveCurrentRow();
      }
    }
    if (ok) {
      getLiegTable().selectRow(mark.getColumnCount());
      return getDetailsPanel().findComponent(mark);
    }
    else {
      throw new CommandAbortedError();
    }
  }

  public void setNewEntryPending(boolean newEntryPending)
  {
    this.newEntryPending = newEntryPending;
  }

  public boolean isNewEntryPending()
  {
    return newEntryPending;
  }
  
  /**
   * This method initializes kaufpreisField
   * 
   */
  private IFIntegerField getKaufpreisField()
  {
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
   */
  private IFIntegerField getVerkaufspreisField()
  {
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
   */
  private IFIntegerField getInvestitionenField()
  {
    if (investitionenField == null) {
      investitionenField = new IFIntegerField();
      investitionenField.setName("Verkaufspreis");
      investitionenField.setColumns(10);
    }
    return investitionenField;
  }
  
  
  
  /**
   * Adds a property row; the new button and the table's add key share it. Unsaved state is handled
   * first: an invalid pending row ends the action after validateRow's own message, and a modified
   * loaded row offers Save, Discard or Cancel. A valid pending row that is not modified is kept,
   * and a further row is appended after it.
   */
  public static class NewRowAction extends AbstractAction
  {
    final PrivLiegErfassung owner;
    public NewRowAction(PrivLiegErfassung owner, String text)
    {
      this.owner = owner;
      putValue(SHORT_DESCRIPTION, text);
      putValue(NAME, text);
    }
    public void actionPerformed(ActionEvent e)
    {
      if(owner.isNewEntryPending() && ! owner.validateRow()){
        return;
      }else if(owner.isModified() && owner.selectedRow != -1){
        int saveDecision = Alert.showThreeButtons(owner,
          "Ungesicherte Änderungen",
          "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, "
          +"ohne diese zu erfassen.\n"
          +"Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?",
          new String[] {"Speichern", "Verwerfen", "Abbrechen"});
        switch (saveDecision) {
          case 0: {
            if (! owner.saveCurrentRow()) {
              return;
            }
            owner.setModified(false);
            break;
          }
          // Discarding a pending new row also removes that row from the table before the next one
          // is appended.
          case 1: {
            owner.setModified(false);
            if (owner.isNewEntryPending()) {
              owner.setNewEntryPending(false);
              owner.getLiegTable().deleteSelectedRow();
            }
            break;
          }
          case 2: {
            return;
          }
          // Only three buttons exist; any other answer is logged and the new row is still
          // appended.
          default:{
            Log.error("Case "+ saveDecision+" mustn't happen!");
          }
        }
      }
      // A new row starts with the fixed Gemeinde list shown, whatever Kanton was shown before.
      owner.getGemeindeCombo().setVisible(true);
      owner.getGemeindeAutoField().setVisible(false);
      owner.getLiegTable().appendRow();
      // The Nr. shown is the row count after appending, which is the new row's one-based position:
      // with 3 rows before, it shows 4.
      owner.getNrField().setValue(new Integer(owner.getLiegTable().getTableModel().getRowCount()));
      owner.getErfassenButton().setText("Erfassen");
      // Set last because loadRow clears this flag, so it has to come after anything that reloads
      // the row.
      owner.setNewEntryPending(true);   
    }
    
  }
  
  
  public static class DeleteRowAction extends AbstractAction
  {
    final PrivLiegErfassung owner;
    public DeleteRowAction(PrivLiegErfassung owner, String text)
    {
      this.owner = owner;
      putValue(SHORT_DESCRIPTION, text);
      putValue(NAME, text);
    }
    public void actionPerformed(ActionEvent e)
    {
      // The question names the property by its one-based position, the selected index plus 1. Only
      // answer 0, the first button, deletes. The flags are cleared first so the removed row leaves
      // no pending state, and then the last remaining row is selected; with an empty table the
      // selection stays -1 and editing is switched off.
      int deleteOrCancel = Alert.showOkCancelText(owner,
        "Sicherheitsabfrage",
        "Sie sind dabei, die Liegenschaft "
        +(owner.getLiegTable().getSelectedRowIndex()+1)
        +" vollständig zu löschen.\n"
        +"Sind Sie sicher?");
      if(deleteOrCancel == 0){
        owner.setModified(false);
        owner.setNewEntryPending(false);
        owner.getLiegTable().deleteSelectedRow();
        owner.getLiegTable().selectRow(owner.getLiegTable().getTableModel().getRowCount()-1);
        if(owner.getLiegTable().getSelectedRowIndex() == -1){
          owner.getErfassenButton().setText("Erfassen");
          owner.setEditingEnabled(false);
        }
      }    
    }
  }
  
  
  /**
   * Totals mortgage amounts per property. It sums one column of the mortgage table over those rows
   * whose property-number column equals rowIndex, and writes the sum and an imported marker into
   * the total field. Example: property numbers 1, 2, 1 with amounts 100, 50, 20 and rowIndex 1
   * take rows 0 and 2, giving 120, and the marker is set if either of them is imported.
   */
  private class MortgageSumBinding extends TableColumnTotalizer
  {
    // number of the Liegenschaft (not row index)
    private int rowIndex = -1;
    
    private String columnName2;
    private int columnIndex2;

    public MortgageSumBinding(String columnName, IFNumberField total, String columnName2)
    {
      // columnName is the summed column, passed to the superclass; columnName2 is the
      // property-number column, turned into an index in attachTo.
      super(columnName, total);
      this.columnName2 = columnName2;
    }

    public MortgageSumBinding(String columnName, IFNumberField total, 
      String columnName2, int rowIndex)
    {
      // Also fixes the property number at construction instead of through setRowIndex.
      super(columnName, total);
      this.columnName2 = columnName2;
      this.rowIndex = rowIndex;
    }

    public void attachTo(IFTableModel model)
    {
      // columnIndex2 is resolved before super.attachTo so that it is already set if the superclass
      // computes a total while attaching.
      columnIndex2 = model.getColumnIndex(columnName2);
      super.attachTo(model);
    }

    public void updateTotal(IFTableModel model)
    {
      // A missing property number is only logged; the loop still runs and matches rows whose
      // number is -1, if there are any.
      if (rowIndex == -1) {
        Log.error("no Liegenschaft specified.");
      }
      IFList list;
      IFList mortgageLieg;
      boolean importedFlag = false;
      // sum starts as null and grows only through NumberMath.add, so with no matching row the
      // total field is set to null and the marker to false.
      Number sum = null;
      mortgageLieg = model.getColumn(columnIndex2);
      // columnIndex comes from the superclass and points at the summed column.
      list = model.getColumn(columnIndex);
      for (int i = 0; i < list.size(); ++i) {
        Number lieg = (Number) mortgageLieg.getValue(i);
        if (lieg != null && lieg.intValue() == rowIndex) {
          sum = NumberMath.add(sum, list.getValue(i));
          importedFlag |= list.isImported(i);
        }
      }
      
      total.setValue(sum);
      total.setImported(importedFlag );
    }

    public void rowsUpdated(IFTableModelEvent evt)
    {
      // An update whose start equals rowIndex, the property number, triggers this class's own sum;
      // any other update goes to the superclass handling.
      if (evt.getStart() == rowIndex) {
        updateTotal((IFTableModel) evt.getSource());
      }
      else {
        super.rowsUpdated(evt);
      }
    }

    public void setRowIndex(int rowIndex)
    {
      // loadRow sets this to the one-based number of the selected property before attaching to the
      // mortgage table.
      this.rowIndex = rowIndex;
    }
  }
  

	public void onModelChanged() {
		// Runs when the panel gets a model: superclass handling first, then combo contents and
		// listeners, then the table, the bindings and the first row.
		super.onModelChanged();
		registerListeners();
		initTableAndBindings();
	}
}
