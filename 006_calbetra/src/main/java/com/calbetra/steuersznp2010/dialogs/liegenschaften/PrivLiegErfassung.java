package com.calbetra.steuersznp2010.dialogs.liegenschaften;

import com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegUnterhaltKosten;
import com.calbetra.util.AppSettings;
import com.calbetra.util.StringComparator;
import com.calbetra.util.MessageBox;
import com.calbetra.util.FileListModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.model.ModelContext;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.ModelException;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2010.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.IFStaticComboModel;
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
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Dialog zur Erfassung der Liegenschaften im Privatvermögen.
 * Verwaltet die Liste der Liegenschaften und stellt die Logik
 * für Hinzufügen/Löschen/Bearbeiten bereit.
 */
public class PrivLiegErfassung
  extends FormDialog
  implements IFTableSelectionListener, IFTableSelectionController, InputValueListener {

  /* ------------------------------------------------------------------
   |  Instanzvariable
   '-----------------------------------------------------------------*/

  private ExtendedFormData liegData = null;
  /**
   * Table row whose values are loaded in the detail form, or -1 when none is. It is the index that
   * formatIndex turns into the key part of every liegData key, and the row that saveLiegenschaft
   * writes back to.
   */
  private int selectedIndex = -1;
  private JPanel contentPane = null;
  private TableView liegTable = null;
  private IFPanel detailsPanel = null;
  private JLabel nrLabel = null;
  private JLabel kantonLabel = null;
  private JLabel hypothekLabel = null;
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
  private JScrollPane tableScroll = null;
  private JButton deleteButton = null;
  private JButton newButton = null;
  private JPanel tablePanel = null;
  private IFLine line = null;
  private IFDialogButton hypothekButton = null;
  private IFPanel buttonPanel = null;
  private IFPanel headerPanel = null;
  private JLabel strasseLabel = null;
  private IFTextField bezeichnungField = null;
  private JLabel antrittLabel = null;
  private JLabel veraeusserungLabel = null;
  private IFDateField antrittField = null;
  private IFDateField veraeusserungField = null;
  private IFInfoButton infoButton = null;
  private JPanel valuesPanel = null;
  private JPanel totalsPanel = null;
  /**
   * Created in afterModelSet and re-pointed at the current property each time a row is loaded, so
   * it must exist before the first loadLiegenschaft call.
   */
  private HypoTotalizer hypoTotalizer = null;
  private IFNoteButton noteButton = null;
  private JLabel bezugLabel = null;
  private JLabel fertigstellungLabel = null;
  private IFDateField bezugField = null;
  private IFDateField fertigstellungField = null;
  private JLabel bauLabel = null;

  /**
   * Free-text municipality input, used when the canton is not SZ. It shares its model id with
   * gemeindeCombo; only one of the two is visible at a time.
   */
  private IFAutoCompleteField gemeindeAutoField = null;

  private JLabel kaufpreisLabel = null;
  private IFIntegerField kaufpreisField = null;
  private JLabel verkaufspreisLabel = null;
  private IFIntegerField verkaufspreisField = null;

  private JLabel investitionenLabel = null;
  private IFIntegerField investitionenField = null;

  /**
   * Shared by all instances and loaded once, on the first afterModelSet; it supplies the country
   * codes and names for the Land combo.
   */
  private static ResourceBundle bundle;
  private JLabel landLabel = null;
  private IFComboBox landCombo = null;

  /**
   * Builds the whole component tree first, so that the buttons and table already exist when the
   * actions are bound to them.
   */
  public PrivLiegErfassung() {
    initLayout();
    registerActions();
  }

  /**
   * The same action object serves both the button and the table's key binding, so the mouse and
   * keyboard paths run identical code.
   */
  private void registerActions() {
    AddLiegenschaftAction addAction = new AddLiegenschaftAction(this, "Neue Liegenschaft hinzufügen");
    getNewButton().setAction(addAction);
    getLiegTable().registerAction("TAB_ADD_ROW", addAction);

    DeleteLiegenschaftAction deleteAction =
      new DeleteLiegenschaftAction(this, "Ausgewählte Liegenschaft löschen");
    getDeleteButton().setAction(deleteAction);
    getLiegTable().registerAction("TAB_DEL_ROW", deleteAction);
  }

  /**
   * Action zum Hinzufügen einer Liegenschaft.
   */
  public static class AddLiegenschaftAction extends AbstractAction {
    final PrivLiegErfassung erfassung;

    public AddLiegenschaftAction(PrivLiegErfassung erfassung, String desc) {
      this.erfassung = erfassung;
      putValue(SHORT_DESCRIPTION, desc);
      putValue(NAME, desc);
    }

    /**
     * Leaves the current row in a consistent state, then appends an empty row and prepares the
     * form for it. A new unsaved row that fails validation blocks the add; edited fields of a
     * saved row are saved, discarded or the add is cancelled, as the user chooses.
     */
    public void actionPerformed(ActionEvent e) {
      erfassung.getGemeindeCombo().setVisible(true);
      // dirty means the row being left was itself added and never saved; it must pass validation
      // before another row may be added.
      if (erfassung.isDirty()) {
        if (!erfassung.validateInput()) {
          return;
        }
      }
      // Only asked for a saved row with edits; with no row selected (index -1) there is nothing to
      // keep.
      if (erfassung.isModified() && erfassung.selectedIndex != -1) {
        int choice = MessageBox.showOptionDialog(
          erfassung,
          "Ungesicherte Änderungen",
          "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen.\n" +
          "Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?",
          new String[] { "Speichern", "Verwerfen", "Abbrechen" });
        // Save keeps the add only if saveLiegenschaft succeeds; a failed validation returns
        // without adding a row.
        switch (choice) {
          case MessageBox.RESULT_FIRST : // Speichern
            if (!erfassung.saveLiegenschaft()) {
              return;
            }
            erfassung.setModified(false);
            break;
          case MessageBox.RESULT_SECOND : // Verwerfen
            erfassung.setModified(false);
            break;
          case MessageBox.RESULT_THIRD : // Abbrechen
            return;
          // Any other result is logged and the add goes on without saving.
          default :
            ErrorLog.logError("Case " + choice + " mustn't happen!");
        }
      }
      // die Nummer der neuen Liegenschaft entspricht der Anzahl Zeilen
      erfassung.getLiegTable().addRow();
      // The new number is the row count after addRow, which is the new row's index plus one; with
      // three rows already present the new row gets Nr. 4, matching the index + 1 numbering used
      // for mortgages.
      erfassung.getNrField().setValue(new Integer(erfassung.getLiegTable().getTableModel().getRowCount()));
      // text des speichern button ändern auf erfassen
      erfassung.getErfassenButton().setText("Erfassen");
      // Marks the row as added but not yet saved, which makes canClose and isSelectionAllowed
      // treat it as a new property rather than an edit.
      erfassung.setDirty(true);
      // Mandatory flags follow the canton combo's current value, so they are refreshed for the
      // empty row.
      erfassung.updateMandatoryFields();
    }
  }

  /**
   * Action zum Löschen der ausgewählten Liegenschaft.
   */
  public static class DeleteLiegenschaftAction extends AbstractAction {
    final PrivLiegErfassung erfassung;

    public DeleteLiegenschaftAction(PrivLiegErfassung erfassung, String desc) {
      this.erfassung = erfassung;
      putValue(SHORT_DESCRIPTION, desc);
      putValue(NAME, desc);
    }

    /**
     * Asks for confirmation using the 1-based number of the selected row, e.g. selected index 2
     * shows "Liegenschaft 3". Only the first (confirming) answer deletes anything.
     */
    public void actionPerformed(ActionEvent e) {
      int choice = MessageBox.showConfirmDialog(erfassung,
        "Sicherheitsabfrage",
        "Sie sind dabei, die Liegenschaft " + (1 + erfassung.getLiegTable().getSelectedIndex())
          + " vollständig zu löschen.\n" + "Sind Sie sicher?");
      if (choice == MessageBox.RESULT_FIRST) {
        // Both flags are cleared before the row is removed, so the selection change that follows
        // passes isSelectionAllowed without a save prompt for a row that no longer exists.
        erfassung.setModified(false);
        erfassung.setDirty(false);
        erfassung.getLiegTable().deleteSelectedRow();
        // Moves the selection to the last remaining row; with the table now empty this is row
        // count − 1 = −1.
        erfassung.getLiegTable().selectRow(erfassung.getLiegTable().getTableModel().getRowCount() -1);
        // No row left: the button falls back to "Erfassen" and the form is locked, since there is
        // no row to write into.
        if (erfassung.getLiegTable().getSelectedIndex() == -1) {
          erfassung.getErfassenButton().setText("Erfassen");
          erfassung.setFieldsEnabled(false);
        }
      }
    }
  }


  /**
   * Locks or unlocks every user-editable input of the detail form. Combos use setEnabled, text,
   * number and date fields use setEditable. The Nr. field and the three total fields are left
   * alone because they are created read-only and never edited directly.
   */
  private void setFieldsEnabled(boolean enabled) {
    getKantonCombo().setEnabled(enabled);
    getGemeindeCombo().setEnabled(enabled);
    getLandCombo().setEnabled(enabled);
    getBezeichnungField().setEditable(enabled);
    getBaujahrField().setEditable(enabled);
    getGbNummerField().setEditable(enabled);
    getAntrittField().setEditable(enabled);
    getVeraeusserungField().setEditable(enabled);
    getSteuerwertField().setEditable(enabled);
    getBezugField().setEditable(enabled);
    getFertigstellungField().setEditable(enabled);
    getKaufpreisField().setEditable(enabled);
    getVerkaufspreisField().setEditable(enabled);
    getGemeindeAutoField().setEditable(enabled);
    getInvestitionenField().setEditable(enabled);

    // The sub-dialog buttons, the save button and the note button follow the same switch, so none
    // of them can act while no row is selected.
    getHypothekButton().setEnabled(enabled);
    getErtragButton().setEnabled(enabled);
    getUnterhaltButton().setEnabled(enabled);
    getErfassenButton().setEnabled(enabled);
    getNoteButton().setEnabled(enabled);
  }

  /**
   * Makes tableIndex the current row and fills the form from it, or clears the form for -1. Table
   * columns map by index: 0 Nr., 1 canton, 2 municipality, 3 country, 4 designation, 5 land
   * register number, 6 year built, 7 acquisition, 8 sale, 9 occupancy, 10 completion, 11 purchase
   * price, 12 sale price, 13 investments. That order must match the addColumn order in
   * afterModelSet. Values kept outside the table, such as the tax value and the totals, come from
   * the new shadow model.
   */
  private void loadLiegenschaft(int tableIndex) {
    selectedIndex = tableIndex;
    // Disabling with -1 also keeps handleCommand and onInputValueChanged from being triggered for
    // a missing row through the locked controls.
    setFieldsEnabled(tableIndex != -1);
    if (tableIndex != -1) {

      // create a shadow model to hold any changes (they won't be written back unless user decides so)
      liegData = new ExtendedFormData(getDataModel());
      // The note button is bound to the new shadow model and to this row's note slot, so a note is
      // buffered together with the other edits.
      getNoteButton().connect(liegData);
      getNoteButton().setNoteIndex(tableIndex);

      // Alle Werte aus dem Table holen
      IFTableModel model = getLiegTable().getTableModel();
      // The cell value is shown as it stands; no conversion is done here.
      getNrField().setValue(model.getValue(tableIndex, 0));
      String kantonID = (String) model.getValue(tableIndex, 1);
      getKantonCombo().setValue(kantonID);
      String landID = (String) model.getValue(tableIndex, 3);
      getLandCombo().setValue(landID);
      // For SZ the municipality comes from the fixed combo list, so free editing is switched off;
      // for other cantons the combo accepts typed text.
      if ("SZ".equals(kantonID)) {
        getGemeindeCombo().setEditable(false);
      } else {
        getGemeindeCombo().setEditable(true);
      }
      // The stored municipality goes into both inputs because which one is shown depends on the
      // canton, and the visibility is set by the caller.
      getGemeindeCombo().setValue(model.getValue(tableIndex, 2));
      getGemeindeAutoField().setValue(model.getValue(tableIndex, 2));
      getBezeichnungField().setValue(model.getValue(tableIndex, 4));
      getGbNummerField().setValue(model.getValue(tableIndex, 5));
      getBaujahrField().setValue(model.getValue(tableIndex, 6));
      getAntrittField().setValue(model.getValue(tableIndex, 7));
      getVeraeusserungField().setValue(model.getValue(tableIndex, 8));
      getBezugField().setValue(model.getValue(tableIndex, 9));
      getFertigstellungField().setValue(model.getValue(tableIndex, 10));
      getKaufpreisField().setValue(model.getValue(tableIndex, 11));
      getVerkaufspreisField().setValue(model.getValue(tableIndex, 12));
      getInvestitionenField().setValue(model.getValue(tableIndex, 13));
      // Repeats the editability rule from above after all values are set.
      getGemeindeCombo().setEditable(!"SZ".equals(kantonID));


      // die Hypotheken sind über die Liegenschaftsnummer (Index + 1) zugeordnet
      String tableIndexStr = formatIndex(tableIndex);
      // Mortgage rows carry the 1-based property number, so row index 0 totals rows numbered 1.
      // Re-attaching to the mortgage list in the new shadow model makes the mortgage total reflect
      // this row's buffered state.
      hypoTotalizer.setLiegIndex(tableIndex + 1);
      hypoTotalizer.attach((IFTableModel) liegData.getField("F31_PRIVGRUND"));

      // felder ausserhalb der table holen
      getSteuerwertField().setValue(liegData.getValue("F5E1" + tableIndexStr + "_STEUER02"));

      // The income total field is marked as imported when the stored total element is persistent;
      // refreshErtragTotal below may clear that mark again.
      getErtragField().setImported(liegData.findElement("F5E1" + tableIndexStr + "_ERTRAGTOT02").isPersistent());
      // Both totals are read from the shadow model under this row's keys, e.g.
      // "F5E102_ERTRAGTOT02" for row 2.
      refreshErtragTotal();
      refreshUnterhaltTotal();

      // A sale before or an acquisition after the fiscal year end zeroes and locks the tax value;
      // this must follow the loading of both date fields.
      updateSteuerwertEditable();
    } else {
      // With no row selected every shown value is cleared and the note button is detached from any
      // note slot.
      getNrField().setValue(null);
      getKantonCombo().setValue(null);
      getLandCombo().setValue(null);
      getGemeindeCombo().setValue(null);
      getGemeindeAutoField().setValue(null);
      getBezeichnungField().setValue(null);
      getBaujahrField().setValue(null);
      getGbNummerField().setValue(null);
      getAntrittField().setValue(null);
      getVeraeusserungField().setValue(null);
      getBezugField().setValue(null);
      getFertigstellungField().setValue(null);
      getSteuerwertField().setValue(null);
      getInvestitionenField().setValue(null);
      getNoteButton().setNoteIndex(-1);
    }
    // A row with a stored municipality counts as saved before, so the button reads "Ändern"; an
    // empty row reads "Erfassen".
    if (getGemeindeCombo().getValue() != null) {
      getErfassenButton().setText("Ändern");
    } else {
      getErfassenButton().setText("Erfassen");
    }
    // The flags are reset after all fields are filled, so values that were just loaded never count
    // as unsaved changes.
    setDirty(false);
    setModified(false);
  }

  private IFIntegerField getBaujahrField() {
    if (baujahrField == null) {
      baujahrField = new IFIntegerField();
      baujahrField.setName("Baujahr");
      baujahrField.setColumns(10);
      baujahrField.setFormatType(2);
      baujahrField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return baujahrField;
  }

  /**
   * Its action command ERFASSEN is the string handleCommand dispatches on to save the current row.
   */
  private JButton getErfassenButton() {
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
   * Action command ERTRAG opens the income sub-dialog through handleCommand.
   */
  private IFDialogButton getErtragButton() {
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
   * Read-only: the income total is only ever set by refreshErtragTotal from the shadow model.
   */
  private IFIntegerField getErtragField() {
    if (ertragField == null) {
      ertragField = new IFIntegerField();
      ertragField.setName("ErtragField02");
      ertragField.setEditable(false);
      ertragField.setColumns(9);
    }
    return ertragField;
  }

  private IFTextField getGbNummerField() {
    if (gbNummerField == null) {
      gbNummerField = new IFTextField();
      gbNummerField.setName("GBNummer");
      gbNummerField.setColumns(10);
    }
    return gbNummerField;
  }

  /**
   * Municipality selector for SZ properties; applyDefaultTexts fills it with the fixed
   * municipality list. It is not mandatory by default; updateMandatoryFields switches that flag
   * with the canton.
   */
  private IFComboBox getGemeindeCombo() {
    if (gemeindeCombo == null) {
      gemeindeCombo = new IFComboBox();
      gemeindeCombo.setName("GemeindeField");
      gemeindeCombo.setModelId("F5E1.._GEMEINDE");
      gemeindeCombo.setMandatory(false);
    }
    return gemeindeCombo;
  }

  /**
   * Starts hidden; afterModelSet and the selection and canton handlers show it whenever the canton
   * is not SZ. Typed input is suggested from the known entry list loaded from the given resource
   * path.
   */
  private IFAutoCompleteField getGemeindeAutoField() {
    if (gemeindeAutoField == null) {
      gemeindeAutoField = new IFAutoCompleteField();
      gemeindeAutoField.setName("GemeindeField");
      gemeindeAutoField.setColumns(20);
      gemeindeAutoField.setModelId("F5E1.._GEMEINDE");
      gemeindeAutoField.setMandatory(true);
      gemeindeAutoField.setVisible(false);
      gemeindeAutoField.setKnownEntryList("/config/GemeindeVerz.txt");
    }
    return gemeindeAutoField;
  }

  /**
   * Action command HYPO opens the mortgage sub-dialog through handleCommand.
   */
  private IFDialogButton getHypothekButton() {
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
   * Read-only target of the HypoTotalizer, which writes the per-property mortgage sum into it.
   */
  private IFIntegerField getHypothekField() {
    if (hypothekField == null) {
      hypothekField = new IFIntegerField();
      hypothekField.setName("HypothekField02");
      hypothekField.setEditable(false);
      hypothekField.setColumns(9);
    }
    return hypothekField;
  }

  private IFLine getLine() {
    if (line == null) {
      line = new IFLine();
      line.setName("IFLine1");
      line.setOrientation(SwingConstants.VERTICAL);
    }
    return line;
  }

  /**
   * Lays out the detail form in a grid: the header row spans three columns at the top, the value
   * inputs sit in column 0 and the totals in column 2 of row 1, separated by the vertical line in
   * column 1, and the save button spans the full width in row 2.
   */
  private IFPanel getDetailsPanel() {
    if (detailsPanel == null) {
      java.awt.GridBagConstraints constraints6 = new GridBagConstraints();
      java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
      veraeusserungLabel = new JLabel();
      antrittLabel = new JLabel();
      IFTitledBorder titledBorder1;
      titledBorder1 = new IFTitledBorder();
      titledBorder1.setTitle("Liegenschaftsdetails");
      detailsPanel = new IFPanel();
      detailsPanel.setName("IFPanel");
      detailsPanel.setToolTipText("Erfassen");
      detailsPanel.setBorder(titledBorder1);
      detailsPanel.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints constraints10 = new java.awt.GridBagConstraints();
      constraints10.gridx = 0;
      constraints10.gridy = 2;
      constraints10.gridwidth = 3;
      constraints10.insets = new java.awt.Insets(20, 4, 4, 4);
      java.awt.GridBagConstraints constraints9 = new java.awt.GridBagConstraints();
      constraints9.gridx = 1;
      constraints9.gridy = 1;
      constraints9.fill = GridBagConstraints.VERTICAL;
      constraints9.insets = new java.awt.Insets(20, 10, 4, 10);
      constraints9.gridheight = 1;
      constraints9.weightx = 1.0D;
      java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      constraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints2.gridwidth = 3;
      constraints2.anchor = GridBagConstraints.WEST;
      constraints2.insets = new java.awt.Insets(0, 4, 0, 4);
      antrittLabel.setText("Antrittsdatum");
      veraeusserungLabel.setText("Veräusserung");
      constraints1.gridx = 0;
      constraints1.anchor = GridBagConstraints.NORTH;
      constraints1.gridy = 1;
      constraints1.insets = new java.awt.Insets(10, 4, 0, 0);
      constraints1.fill = GridBagConstraints.VERTICAL;
      constraints6.gridx = 2;
      constraints6.anchor = GridBagConstraints.NORTH;
      constraints6.gridy = 1;
      constraints6.insets = new java.awt.Insets(10, 0, 0, 4);

      detailsPanel.add(getLine(), constraints9);
      detailsPanel.add(getHeaderPanel(), constraints2);
      detailsPanel.add(getErfassenButton(), constraints10);
      detailsPanel.add(getValuesPanel(), constraints1);
      detailsPanel.add(getTotalsPanel(), constraints6);
    }
    return detailsPanel;
  }



  /**
   * Puts the add button in column 0 with a small right gap and the delete button in column 2 of
   * the same row.
   */
  private IFPanel getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new IFPanel();
      buttonPanel.setName("IFPanel1");
      buttonPanel.setLayout(new GridBagLayout());
      GridBagConstraints buttonPanelGBC2 = new GridBagConstraints();
      buttonPanelGBC2.gridx = 2;
      buttonPanelGBC2.gridy = 1;
      getButtonPanel().add(getDeleteButton(), buttonPanelGBC2);
      GridBagConstraints buttonPanelGBC1 = new GridBagConstraints();
      buttonPanelGBC1.gridx = 0;
      buttonPanelGBC1.gridy = 1;
      buttonPanelGBC1.insets = new Insets(0,0,0,4);
      getButtonPanel().add(getNewButton(), buttonPanelGBC1);
    }
    return buttonPanel;
  }

  private JLabel getNrLabel() {
    if (nrLabel == null) {
      nrLabel = new JLabel();
      nrLabel.setName("JLabel13");
      nrLabel.setText("Nr.");
    }
    return nrLabel;
  }

  private JLabel getKantonLabel() {
    if (kantonLabel == null) {
      kantonLabel = new JLabel();
      kantonLabel.setName("JLabel21");
      kantonLabel.setText("Kanton");
    }
    return kantonLabel;
  }

  private JLabel getHypothekLabel() {
    if (hypothekLabel == null) {
      hypothekLabel = new JLabel();
      hypothekLabel.setName("JLabel31");
      hypothekLabel.setText("Hypotheken");
    }
    return hypothekLabel;
  }

  private JLabel getGemeindeLabel() {
    if (gemeindeLabel == null) {
      gemeindeLabel = new JLabel();
      gemeindeLabel.setName("JLabel41");
      gemeindeLabel.setText("Gemeinde");
    }
    return gemeindeLabel;
  }

  private JLabel getErtragLabel() {
    if (ertragLabel == null) {
      ertragLabel = new JLabel();
      ertragLabel.setName("JLabel51");
      ertragLabel.setText("Erträge / Eigenmietwert");
    }
    return ertragLabel;
  }

  private JLabel getUnterhaltLabel() {
    if (unterhaltLabel == null) {
      unterhaltLabel = new JLabel();
      unterhaltLabel.setName("JLabel61");
      unterhaltLabel.setText("Unterhalt");
    }
    return unterhaltLabel;
  }

  private JLabel getGbLabel() {
    if (gbLabel == null) {
      gbLabel = new JLabel();
      gbLabel.setName("JLabel71");
      gbLabel.setText("GB-,Kat-Nr.");
    }
    return gbLabel;
  }

  private JLabel getBaujahrLabel() {
    if (baujahrLabel == null) {
      baujahrLabel = new JLabel();
      baujahrLabel.setName("JLabel81");
      baujahrLabel.setText("Baujahr");
    }
    return baujahrLabel;
  }

  /**
   * The vertical scroll bar is always shown; the column header view is installed later in
   * applyDefaultTexts once the table's header model exists.
   */
  private JScrollPane getTableScrollPane() {
    if (tableScroll == null) {
      tableScroll = new JScrollPane();
      tableScroll.setName("JScrollPane1");
      tableScroll.setVerticalScrollBarPolicy(
          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      this.getTableScrollPane().setViewportView(this.getLiegTable());
    }
    return tableScroll;
  }

  /** Liste mit allen Liegenschaften. */
  private TableView getLiegTable() {
    // Created lazily like the other components; its columns and data model are only set in
    // afterModelSet.
    if (liegTable == null) {
      liegTable = new TableView();
      liegTable.setName("LiegTable");
      liegTable.setVisibleRowCount(5);
      liegTable.setBounds(0, 0, 543, 194);
    }
    return liegTable;
  }

  /**
   * Stacks the add/delete buttons (row 0), the detail form (row 2, stretched horizontally) and the
   * table (row 3). Only the table row has vertical weight, so extra height of the dialog goes to
   * the table.
   */
  private JPanel getContentPanel() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints contentPLayoutConstraints = new GridBagConstraints();
      contentPLayoutConstraints.gridx = 0;
      contentPLayoutConstraints.gridy = 0;
      contentPLayoutConstraints.anchor = GridBagConstraints.WEST;
      contentPLayoutConstraints.insets = new Insets(0, 2, 0, 2);
      GridBagConstraints contentPLayoutConstraints1 = new GridBagConstraints();
      contentPLayoutConstraints1.gridx = 0;
      contentPLayoutConstraints1.gridy = 2;
      contentPLayoutConstraints1.fill = GridBagConstraints.HORIZONTAL;
      contentPLayoutConstraints1.weightx = 1.0;
      contentPLayoutConstraints1.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints contentPLayoutConstraints2 = new GridBagConstraints();
      contentPLayoutConstraints2.gridx = 0;
      contentPLayoutConstraints2.gridy = 3;
      contentPLayoutConstraints2.fill = GridBagConstraints.BOTH;
      contentPLayoutConstraints2.weightx = 1.0;
      contentPLayoutConstraints2.weighty = 1.0;
      contentPLayoutConstraints2.insets = new Insets(4, 0, 0, 0);
      contentPane.add(getButtonPanel(), contentPLayoutConstraints);
      contentPane.add(getTablePanel(), contentPLayoutConstraints2);
      contentPane.add(getDetailsPanel(), contentPLayoutConstraints1);
    }
    return contentPane;
  }

  /**
   * Filled with the canton entries in applyDefaultTexts. Its value drives which municipality input
   * is shown, which fields are mandatory and whether the country row appears.
   */
  private IFComboBox getKantonCombo() {
    if (kantonCombo == null) {
      kantonCombo = new IFComboBox();
      kantonCombo.setName("KantonCombo");
    }
    return kantonCombo;
  }

  private JButton getDeleteButton() {
    if (deleteButton == null) {
      deleteButton = new JButton();
      deleteButton.setName("LiegLoeschenButton");
      deleteButton.setDefaultCapable(false);
    }
    return deleteButton;
  }

  private JButton getNewButton() {
    if (newButton == null) {
      newButton = new JButton();
      newButton.setName("NeueLiegButton");
      newButton.setDefaultCapable(false);
    }
    return newButton;
  }
  /**
   * Shows the 1-based property number; it is never editable because the number follows from the
   * row position.
   */
  private IFIntegerField getNrField() {
    if (nrField == null) {
      nrField = new IFIntegerField();
      nrField.setName("NrField");
      nrField.setEditable(false);
      nrField.setColumns(3);
    }
    return nrField;
  }
  /**
   * Tax value at year end. It is not part of the table: loadLiegenschaft reads it from the shadow
   * model and saveLiegenschaft writes it straight into the data model.
   */
  private IFIntegerField getSteuerwertField() {
    if (steuerwertField == null) {
      steuerwertField = new IFIntegerField();
      steuerwertField.setName("Steuerwert02");
      steuerwertField.setColumns(9);
      steuerwertField.setModelId("F5E1.._STEUER02");
      steuerwertField.setMandatory(true);
    }
    return steuerwertField;
  }

  private JLabel getSteuerwertLabel() {
    if (steuerwertLabel == null) {
      steuerwertLabel = new JLabel();
      steuerwertLabel.setName("SteuerwertLabel01");
      steuerwertLabel.setText("Steuerwert am 31.12.");
    }
    return steuerwertLabel;
  }

  /**
   * Wraps the scroll pane so the table fills all the space the content panel gives it.
   */
  private JPanel getTablePanel() {
    if (tablePanel == null) {
      tablePanel = new JPanel();
      tablePanel.setName("TablePanel");
      tablePanel.setLayout(new GridBagLayout());

      GridBagConstraints tablePanelGBC1 = new GridBagConstraints();
      tablePanelGBC1.gridx = 0;
      tablePanelGBC1.gridy = 0;
      tablePanelGBC1.fill = GridBagConstraints.BOTH;
      tablePanelGBC1.weightx = 1.0;
      tablePanelGBC1.weighty = 1.0;
      tablePanel.add(this.getTableScrollPane(), tablePanelGBC1);
    }
    return tablePanel;
  }

  /**
   * Action command UNTERHALT opens the maintenance cost sub-dialog through handleCommand.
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
   * Read-only: filled by refreshUnterhaltTotal from the shadow model.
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

  // liegenschaftsindize immer mit mindestens zwei stellen
  private String formatIndex(int index) {
    // Pads only single-character results, so 3 becomes "03" and 12 stays "12"; −1 already has two
    // characters and stays "-1".
    String tableIndexStr = String.valueOf(index);
    if (tableIndexStr.length() < 2) {
      tableIndexStr = "0" + tableIndexStr;
    }
    return tableIndexStr;
  }

  /**
   * Diese Methode erzeugt das eigentliche Fenster.
   */
  private void initLayout() {
    // Building the content panel here also creates the labels that later code reads directly, such
    // as bauLabel in afterModelSet and landLabel in updateLandVisibility.
    this.setName("LiegErfassung");
    this.setSize(790, 578);
    this.setDialogTitle("Verzeichnis der privaten Liegenschaften ");
    this.add(getContentPanel(), BorderLayout.CENTER);
    setHelpTopic("liegenschaften_im_privatevermoegen");
    setNavigable(false);
    setNavigable(false);
  }

  /**
   * Fills the canton and SZ municipality combos, installs the table header, and registers the
   * dialog as input listener on every editable detail field, so each edit ends in
   * onInputValueChanged.
   */
  @Override
  public void applyDefaultTexts() {
    ComboUtilities.fillCantonCombo(getKantonCombo());
    ComboUtilities.fillSchwyzMunicipalityCombo(getGemeindeCombo());
    TableHeader tableHeader = new TableHeader(this.getLiegTable().getHeaderModel(), this.getLiegTable());
    this.getTableScrollPane().setColumnHeaderView(tableHeader);
    this.getDeleteButton().setDefaultCapable(false);
    this.getNewButton().setDefaultCapable(false);
    // These registrations make every field edit write through to liegData, so they assume a row
    // has been loaded before the user can type.
    getAntrittField().addInputValueListener(this);
    getVeraeusserungField().addInputValueListener(this);
    getBezugField().addInputValueListener(this);
    getFertigstellungField().addInputValueListener(this);
    getGemeindeCombo().addInputValueListener(this);
    getLandCombo().addInputValueListener(this);
    getGbNummerField().addInputValueListener(this);
    getBaujahrField().addInputValueListener(this);
    getNrField().addInputValueListener(this);
    getKantonCombo().addInputValueListener(this);
    getBezeichnungField().addInputValueListener(this);
    getSteuerwertField().addInputValueListener(this);
    getInvestitionenField().addInputValueListener(this);
    getKaufpreisField().addInputValueListener(this);
    getVerkaufspreisField().addInputValueListener(this);
    // The four buttons' action commands are the strings handleCommand branches on.
    getErfassenButton().addActionListener(this);
    getErtragButton().addActionListener(this);
    getUnterhaltButton().addActionListener(this);
    getHypothekButton().addActionListener(this);
  }

  /**
   * Lets the dialog close only after the current row has been saved or discarded. Returns false to
   * keep the dialog open when validation fails, the save fails or the user cancels.
   */
  @Override
  public boolean canClose() {
    // A new row must pass validation before the user is even asked; a failed check keeps the
    // dialog open.
    if (isDirty()) {
      if (!validateInput()) {
        return false;
      }
    }
    // dirty is checked before modified because a new row that is discarded has to be removed from
    // the table, not just left as it is.
    if (isDirty()) {
      String msg =
      "Sie haben eine neue Liegenschaft eingetragen, aber diese Liegenschaft noch nicht gespeichert.\n" +
      "Möchten Sie diese neue Liegenschaft vor dem Verlassen des Dialogs noch speichern?";
      String title = "Ungesicherte Änderungen";
      String[] options = { "Speichern", "Verwerfen", "Abbrechen"};
      int choice = MessageBox.showOptionDialog(this, title, msg, options);
      if (choice == MessageBox.RESULT_FIRST) {
        return saveLiegenschaft();
      } else if (choice == MessageBox.RESULT_SECOND) {
        // Discarding a new row clears both flags and deletes the selected row, which is the row
        // added by AddLiegenschaftAction.
        setModified(false);
        setDirty(false);
        this.getLiegTable().deleteSelectedRow();
        return true;
      } else {
        return false;
      }
    }
    else if (isModified()) {
      // Edits to a saved row: discarding returns true without writing anything, so the shadow
      // model's changes are simply dropped.
      String msg =
      "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne die Änderungen zu speichern.\n" +
        "Möchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?";
      String title = "Ungesicherte Änderungen";
      String[] options = { "Speichern", "Verwerfen", "Abbrechen"};
      int choice = MessageBox.showOptionDialog(this, title, msg, options);
      if (choice == MessageBox.RESULT_FIRST) {
        return saveLiegenschaft();
      } else if (choice == MessageBox.RESULT_SECOND) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Runs on every change of any detail field and copies all of them, not just the changed one,
   * into the shadow model under this row's keys, e.g. "F5E104_KANTON" for row 4. The tax value and
   * the land register number are not written here. It then updates what depends on the changed
   * source and marks the row as modified. It relies on liegData having been created by
   * loadLiegenschaft.
   */
  public void onInputValueChanged(InputValueEvent evt) {
    // The municipality key takes its value from whichever input belongs to the current canton: the
    // fixed combo for SZ, the free-text field otherwise.
    if ("SZ".equals(getKantonCombo().getValue())) {
      liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_GEMEINDE", getGemeindeCombo().getValue());
    } else {
      liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_GEMEINDE", getGemeindeAutoField().getValue());
    }
    // The canton is stored before the later branches, so the surcharge defaults below are set on a
    // model that already holds the new canton.
    liegData.setValue(
      "F5E1"
        + formatIndex(selectedIndex)
        + "_KANTON", getKantonCombo().getValue());
    liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_LAND", getLandCombo().getValue());
    liegData.setValue(
      "F5E1"
        + formatIndex(selectedIndex)
        + "_Bezeichnung", getBezeichnungField().getValue());
    liegData.setValue(
      "F5E1"
        + formatIndex(selectedIndex)
        + "_AntrittDat", getAntrittField().getValue());
    liegData.setValue("F5E1"
        + formatIndex(selectedIndex)
        + "_Kaufpreis", getKaufpreisField().getValue());
    liegData.setValue(
        "F5E1"
            + formatIndex(selectedIndex)
            + "_VeraeusserungDat", getVeraeusserungField().getValue());
    liegData.setValue("F5E1"
            + formatIndex(selectedIndex)
            + "_Verkaufspreis", getVerkaufspreisField().getValue());
    liegData.setValue(
      "F5E1"
        + formatIndex(selectedIndex)
        + "_BAUJAHR", getBaujahrField().getValue());
    liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_FertigstellungsDatum", getFertigstellungField().getValue());
    liegData.setValue(
        "F5E1"
            + formatIndex(selectedIndex)
            + "_BezugsDatum", getBezugField().getValue());
    liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_WertvermehrendeInvestitionen", getInvestitionenField().getValue());

    // The year built feeds the maintenance total, so only that total is re-read.
    if (evt.getSource() == getBaujahrField()) {
      refreshUnterhaltTotal();
    }
    // Acquisition and sale dates change whether the tax value is locked to 0 and can change both
    // totals computed from the shadow model.
    if (evt.getSource() == getAntrittField() || evt.getSource()
        == getVeraeusserungField()) {
      updateSteuerwertEditable();
      refreshErtragTotal();
      refreshUnterhaltTotal();
    }
    // Switching the canton changes the surcharge defaults, which municipality input is shown, the
    // country row and the mandatory fields.
    if (evt.getSource() == getKantonCombo()) {
      // For SZ both surcharge entries get the same default text, but only where they are still
      // empty, so a choice made earlier is kept.
      if ("SZ".equals(getKantonCombo().getValue())) {
        if (
            liegData.getValue(
                "F5E1" + formatIndex(selectedIndex)
                    + "_ZuschlagBundMietwert")
                == null) {
          liegData.setValue(
              "F5E1"
                  + formatIndex(selectedIndex)
                  + "_ZuschlagBundMietwert",
              "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
        }
        if (
            liegData.getValue(
                "F5E1" + formatIndex(selectedIndex)
                    + "_ZuschlagBundWohnrecht")
                == null) {
          liegData.setValue(
              "F5E1"
                  + formatIndex(selectedIndex)
                  + "_ZuschlagBundWohnrecht",
              "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
        }
        getGemeindeCombo().setEditable(false);
        getGemeindeCombo().setVisible(true);
        getGemeindeAutoField().setVisible(false);
      } else {
        // Outside SZ both surcharge entries are cleared.
        liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_ZuschlagBundMietwert", null);
        liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_ZuschlagBundWohnrecht", null);
        // Hides the SZ combo and shows the free-text field; the stored municipality value stays in
        // place.
        getGemeindeCombo().setEditable(true);
        getGemeindeCombo().setVisible(false);
        getGemeindeAutoField().setVisible(true);
      }

      // The country row is visible only for "Ausl.", and the mandatory flags follow the same
      // canton value.
      updateLandVisibility();
      updateMandatoryFields();
    }
    // signalisiere, dass ein feld geändert wurde
    setModified(true);

  }

  /**
   * Sets which inputs are mandatory from the canton: SZ needs the municipality combo; "Ausl."
   * needs the free-text municipality and the country; every other canton, including none, needs
   * only the free-text municipality.
   */
  private void updateMandatoryFields() {
    if ("SZ".equals(getKantonCombo().getValue())) {
      getGemeindeAutoField().setMandatory(false);
      getGemeindeCombo().setMandatory(true);
    } else if ("Ausl.".equals(getKantonCombo().getValue())){
      getGemeindeCombo().setMandatory(false);
      getGemeindeAutoField().setMandatory(true);
      getLandCombo().setMandatory(true);
    } else {
      getGemeindeCombo().setMandatory(false);
      getLandCombo().setMandatory(false);
      getGemeindeAutoField().setMandatory(true);
    }
  }
  /**
   * Ein im Ausland liegendes Grundstück hat das Feld Land noch zu erfassen
   */
  private void updateLandVisibility() {
    // landLabel is created inside getHeaderPanel, so this needs the layout built by the
    // constructor.
    if ("Ausl.".equals(getKantonCombo().getValue())) {
        landLabel.setVisible(true);
        getLandCombo().setVisible(true);
    } else {
      landLabel.setVisible(false);
      getLandCombo().setVisible(false);
    }
  }

  /**
   * Binds the dialog to the loaded data model. Order matters: table columns and the bound table
   * model come first, then the initial row is selected before the selection listeners are
   * attached, and the totalizer is created before loadLiegenschaft uses it.
   */
  @Override
  public void afterModelSet() {
    DialogUtilities.loadMaritalData(getDataModel());

    // bauLabel was created while building the values panel in the constructor, so it is not null
    // here.
    this.bauLabel.setFont(AppSettings.getHeaderFont());

    // The year-built field and the year-built column both cap the value at 2010.
    this.getBaujahrField().setMaxValue(2010.0);
    // Only the visible columns are declared; each one points at a model column index, and the
    // model column 3 (country) has no visible column.
    IFTableColumn nummerColumn = new NumberColumn("Nr.", 0, 5);
    nummerColumn.setReadonly(true);
    this.getLiegTable().addTableColumn(nummerColumn);
    IFTableColumn kantonColumn = new TextColumn("Kt.", 1, 4);
    kantonColumn.setReadonly(true);
    this.getLiegTable().addTableColumn(kantonColumn);
    IFTableColumn gemeindeColumn = new TextColumn("Gemeinde", 2, 20);
    gemeindeColumn.setReadonly(true);
    this.getLiegTable().addTableColumn(gemeindeColumn);
    // index 3 ist die länderspalte für Ausl.
    IFTableColumn bezeichnungColumn =
      new TextColumn("Bezeichnung", 4, 20);
    bezeichnungColumn.setReadonly(true);
    this.getLiegTable().addTableColumn(bezeichnungColumn);
    IFTableColumn grundbuchColumn = new TextColumn("GB-, Kat-Nr.", 5, 10);
    grundbuchColumn.setReadonly(true);
    this.getLiegTable().addTableColumn(grundbuchColumn);
    NumberColumn baujahrColumn = new NumberColumn("Baujahr", 6, 7);
    baujahrColumn.setMinValue(0.0);
    baujahrColumn.setMaxValue(2010.0);
    baujahrColumn.setReadonly(true);
    baujahrColumn.setGrouping(false);
    this.getLiegTable().addTableColumn(baujahrColumn);
    // The note button column reads model column 14; the bound model below defines columns 0 to 13,
    // and setDomSource links the note repository.
    this.getLiegTable().addTableColumn(new NoteButtonColumn("", 14, "NotizLiegenschaft", true));
    // the real estate group and its per-property lists of the return itself: the dialog's
    // shadow model holds neither
    ModelContext data = getRootModel();
    // Binds the table to the property group of the root model, not to the dialog's shadow model.
    // The addColumn order fixes the model column indices 0 to 13 that loadLiegenschaft and
    // saveLiegenschaft use, so reordering these lines changes which field each index reads and
    // writes.
    ListTableModel binder = new ListTableModel(
        (FormsetNode) data
            .getField("F5"), "F5E1");
    // Column 0 is the property number, read into the Nr. field.
    binder.addColumn((IFList) data.findElement("F52_Index"));
    binder.addColumn((IFList) data.findElement("F52_Kanton"));
    binder.addColumn((IFList) data.findElement("F52_Gemeinde"));
    binder.addColumn((IFList) data.findElement("F52_Land"));
    binder.addColumn((IFList) data.findElement("F52_Bezeichnung"));
    binder.addColumn((IFList) data.findElement("F52_GBNR"));
    binder.addColumn((IFList) data.findElement("F52_Baujahr"));
    binder.addColumn((IFList) data.findElement("F52_Antritt"));
    binder.addColumn((IFList) data.findElement("F52_Veraeusserung"));
    binder.addColumn((IFList) data.findElement("F52_Bezug"));
    binder.addColumn((IFList) data.findElement("F52_Fertigstellung"));
    binder.addColumn((IFList) data.findElement("F52_Kaufpreis"));
    binder.addColumn((IFList) data.findElement("F52_Verkaufspreis"));
    binder.addColumn((IFList) data.findElement("F5E1_WertvermehrendeInvestitionen"));
    // Notes are kept in the "Hauptnotizen" repository under the id that the note column also uses.
    binder.setDomSource("Hauptnotizen", "NotizLiegenschaft");
    this.getLiegTable().setTableModel(binder);

    // gemerkten tabellenindex auswählen
    if (instanceIndex >= 0) {
      // A remembered row index of 0 or more is restored; otherwise the first row is selected.
      this.getLiegTable().selectRow(instanceIndex);
    } else {
      this.getLiegTable().selectFirstRow();
    }
    // The listeners are added only after the first selection, so that selection does not yet run
    // through isSelectionAllowed.
    this.getLiegTable().getSelectionManager().addSelectionListener(this);
    // The dialog both reacts to selection changes and can veto them through isSelectionAllowed.
    this.getLiegTable().getSelectionManager().addSelectionController(this);

    // The country bundle is loaded only once per class and then reused by later dialogs.
    if (bundle == null) {
        bundle = ResourceBundle.getBundle("config/iso-3166-alpha-3");
    }

    // Sorted enumeration
    FileListModel fixedList = new FileListModel(new StringComparator());
    // The bundle maps codes to names; the map h reverses it so a chosen name can be stored as its
    // code. If two codes had the same name, the map keeps the code read last.
    Hashtable h = new Hashtable();
    Enumeration e = bundle.getKeys();
    while (e.hasMoreElements())
    {
        String code = (String)e.nextElement();
        String countryName = bundle.getString(code);
        fixedList.add(countryName);
        h.put(countryName, code);
    }

    // Sorting by name with the string comparator gives the order the user sees in the Land combo.
    fixedList.sort();
    // Combomodel
    IFStaticComboModel model = new IFStaticComboModel();
    e = fixedList.elements();
    while (e.hasMoreElements())
    {
        String name = (String)e.nextElement();
        // Each combo entry shows the country name and stores the code found for it in h.
        model.addEntry(name, h.get(name));
    }
    getLandCombo().setBaseModel(model);

    // Mortgage amounts are summed from the named amount column, restricted to rows whose
    // property-number column matches.
    hypoTotalizer =
        new HypoTotalizer("F31_PRIVGRUNDSCHULD02", getHypothekField(), "F31_PRIVGRUNDLIEGNR");

    // Fills the form from the row selected above; a table with no rows gives -1 and a cleared,
    // locked form.
    loadLiegenschaft(this.getLiegTable().getSelectedIndex());
    // The note button in the header is hidden; notes stay reachable through the table's note
    // column.
    getNoteButton().setVisible(false);
    // Shows the municipality input matching the loaded canton; no canton counts as not SZ, so the
    // free-text field is shown.
    if(!"SZ".equals(getKantonCombo().getValue())) {
      getGemeindeCombo().setVisible(false);
      getGemeindeAutoField().setVisible(true);
    } else {
      getGemeindeCombo().setVisible(true);
      getGemeindeAutoField().setVisible(false);
    }
    updateLandVisibility();
    updateMandatoryFields();
  }


  /**
   * Handles the detail form's button commands; unknown commands go to the base class.
   */
  public void handleCommand(Component source, String command, Object param) {
    // Saves only while a row is selected; on success the button changes to "Ändern" because the
    // row now has stored data.
    if (command.equals("ERFASSEN")) {
      if (this.getLiegTable().getSelectedIndex() != -1) {
        if (!saveLiegenschaft()) return;
        // beschriftung von erfassen auf ändern wechseln
        getErfassenButton().setText("Ändern");
        setModified(false);
      }
    } else if (command.equals("MASKELOESCHEN")) {
      // wird hier ignoriert
    } else if (command.equals("ERTRAG")) {
      // Before the income dialog opens, the note is saved and the fields it reads are copied into
      // the shadow model, so it sees the user's current, not yet saved, values.
      this.noteButton.save();
      // Same municipality rule as in onInputValueChanged: the SZ combo for SZ, the free-text field
      // otherwise.
      if ("SZ".equals(getKantonCombo().getValue())) {
        liegData.setValue(
          "F5E1"
            + formatIndex(selectedIndex)
            + "_GEMEINDE", getGemeindeCombo().getValue());
      } else {
        liegData.setValue(
          "F5E1"
            + formatIndex(selectedIndex)
            + "_GEMEINDE", getGemeindeAutoField().getValue());
      }
      liegData.setValue(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_KANTON", getKantonCombo().getValue());
      liegData.setValue(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_Bezeichnung", getBezeichnungField().getValue());
      liegData.setValue(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_AntrittDat", getAntrittField().getValue());
      liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_VeraeusserungDat", getVeraeusserungField().getValue());
      liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_BezugsDatum", getBezugField().getValue());
      liegData.setValue(
          "F5E1"
              + formatIndex(selectedIndex)
              + "_FertigstellungsDatum", getFertigstellungField().getValue());

      // The sub-dialog edits the same shadow model for the same row, so its changes are only
      // written to the return when this row is saved.
      IFDialog ertragDialog =
       DialogFactory.createDialog(
          new LiegErtrag(), getDialogOwner());
      // The row index, not the 1-based number, is what the sub-dialog receives.
      ertragDialog.setModelIndex(selectedIndex);
      ertragDialog.setModel2(liegData);
      ertragDialog.setVisible(true);
      // Totals and notes are reloaded only when the dialog is accepted with a changed value; on cancel the shadow model
      // keeps whatever the sub-dialog left in it.
      if (ertragDialog.getAccepted() && liegData.differs()) {
        // signalisiere, dass ein feld geändert wurde
        setModified(true);
        // Both totals are re-read because income changes can affect the maintenance total as well;
        // the note button reconnects to pick up the shadow model's note state.
        refreshErtragTotal();
        refreshUnterhaltTotal();
        this.noteButton.reconnect();
      }
    } else if (command.equals("HYPO")) {
      // The mortgage dialog works on the shadow model like the others; the mortgage total itself
      // is kept current by the HypoTotalizer attached to the mortgage list.
      IFDialog hypoDialog =
          DialogFactory.createDialog(
              new PrivGrundpfandSchulden(), getDialogOwner());
      hypoDialog.setModelIndex(selectedIndex);
      hypoDialog.setModel2(liegData);
      hypoDialog.setVisible(true);
      // Accepting without any difference in the shadow model leaves the row unmodified.
      if (hypoDialog.getAccepted() && liegData.differs()) {
        // signalisiere, dass ein feld geändert wurde
        setModified(true);
      }
    } else if (command.equals("UNTERHALT")) {
      // The dialog is created first, but the note save and the field copy still happen before it
      // is shown.
      IFDialog unterhaltDialog = DialogFactory.createDialog(
          new LiegUnterhaltKosten(), getDialogOwner());
      // Copies the municipality, designation and year built, which the maintenance dialog reads
      // from the shadow model.
      this.noteButton.save();
      if ("SZ".equals(getKantonCombo().getValue())) {
        liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_GEMEINDE", getGemeindeCombo().getValue());
      } else {
        liegData.setValue(
            "F5E1"
                + formatIndex(selectedIndex)
                + "_GEMEINDE", getGemeindeAutoField().getValue());
      }
      liegData.setValue(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_Bezeichnung", getBezeichnungField().getValue());
      liegData.setValue(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_BAUJAHR", getBaujahrField().getValue());
      // The accepted result is read right after setVisible returns; only an accepted dialog with
      // changes marks the row as modified and refreshes the maintenance total.
      unterhaltDialog.setModelIndex(selectedIndex);
      unterhaltDialog.setModel2(liegData);
      unterhaltDialog.setVisible(true);
      if (unterhaltDialog.getAccepted() && liegData.differs()) {
        // signalisiere, dass ein feld geändert wurde
        setModified(true);
        this.noteButton.reconnect();
        refreshUnterhaltTotal();
      }
    } else {
      // Other commands, e.g. from the dialog frame, are handled by FormDialog.
      super.handleCommand(source, command, param);
    }
  }

  /**
   * Shows the current income total of this row from the shadow model. A non-null total clears the
   * imported marker that loadLiegenschaft may have set, so the marker stays only while no total
   * exists.
   */
  private void refreshErtragTotal() {
    ValueModel totField =
      liegData.getField(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_ERTRAGTOT02");
    this.getErtragField().setValue(totField.getCurrentValue());
    if (totField.getCurrentValue() != null) {
        this.getErtragField().setImported(false);
    }
  }

  /**
   * Shows the current maintenance total stored under this row's key, e.g.
   * "F5E100_UnterhaltTotKanton02" for row 0, without touching the imported marker.
   */
  private void refreshUnterhaltTotal() {
    ValueModel totField =
      liegData.getField(
        "F5E1"
          + formatIndex(selectedIndex)
          + "_UnterhaltTotKanton02");
    this.getUnterhaltField().setValue(totField.getCurrentValue());
  }
  /**
   * Wird aufgerufen, sobald in der Tabelle eine andere Liegenschaft
   * ausgewählt wird, und lädt diese in die Detailfelder.
   */
  public void selectionChanged(IFTableSelectionEvent evt) {
    // By the time this runs, isSelectionAllowed has already approved the change, so the old row is
    // saved or discarded; loading resets both flags for the new row.
    loadLiegenschaft( getLiegTable().getSelectedIndex());
    if("SZ".equals(getKantonCombo().getValue())) {
        getGemeindeCombo().setVisible(true);
        getGemeindeAutoField().setVisible(false);
    } else {
        getGemeindeCombo().setVisible(false);
        getGemeindeAutoField().setVisible(true);
    }
    updateLandVisibility();
  }

  /**
   * Asked before the table selection moves; returning false keeps the current row. With no row
   * loaded any change is allowed.
   */
  public boolean isSelectionAllowed() {
      // The country row's visibility is refreshed before the check, from the canton still shown.
      updateLandVisibility();
    if (selectedIndex != -1) {
      // A new unsaved row that fails validation blocks the switch right away.
      if (isDirty()) {
        if (!validateInput()) {
          return false;
        }
      }
      // Pending note edits count as changes as well, even when no field was touched.
      if (isModified() || getNoteButton().isModified()) {
        // For a new row only save or cancel is offered; leaving it without saving would keep an
        // empty row in the table.
        if (isDirty()) {
          switch (MessageBox.showChoiceDialog(
              this,
              "Ungesicherte Änderungen",
              "Sie haben eine neue Liegenschaft eingetragen, ohne sie zu speichern.\n" +
              "Möchten Sie diese Liegenschaft vor dem Wechseln der aktiven Liegenschaft noch speichern?",
              new String[]{ "Speichern", "Abbrechen" })) {
            // The switch goes ahead only if the save succeeds. A dialog result other than 0 or 1
            // falls through and allows the change.
            case 0: // Speichern
              return saveLiegenschaft();
            case 1: // Abbrechen
              return false;
          }
        } else {
          // For an edited saved row, discarding allows the switch; the shadow model is replaced
          // when the next row loads.
          switch (MessageBox.showChoiceDialog(
              this,
              "Ungesicherte Änderungen",
              "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne die Änderungen zu speichern.\n" +
              "Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?",
              new String[]{ "Speichern", "Verwerfen" })) {
            case 0: // Speichern
              return saveLiegenschaft();
            case 1: // Verwerfen
              return true;
          }
        }
      }
    }
    // Reached with no row loaded, with no pending changes, or with an unhandled dialog result.
    return true;
  }

  /**
   * Writes the current row back: validates, commits the shadow model, then copies the form into
   * the table cells and the tax value into the data model. Returns false with no row selected or
   * when validation fails, and leaves everything unchanged then.
   */
  private boolean saveLiegenschaft() {
    if (selectedIndex >= 0) {
      // validateInput may show messages and ask the user, so a save can fail at the user's choice.
      if (validateInput()) {
        // Flags are cleared before the writes so that, once the row is stored, nothing counts as
        // pending.
        setDirty(false);
        setModified(false);
        // Commit moves the buffered shadow model changes, including sub-dialog edits, into the
        // underlying model.
        liegData.commit();

        // Column indices follow the addColumn order in afterModelSet; column 0 (Nr.) is not
        // written because the number comes from the row position.
        IFTableModel model = this.getLiegTable().getTableModel();
        model.setValue(selectedIndex, 1, getKantonCombo().getValue());
        // Column 2 takes the municipality from the input that belongs to the current canton.
        if ("SZ".equals(getKantonCombo().getValue())) {
          model.setValue(
            selectedIndex,
            2,
            getGemeindeCombo().getValue());
        } else {
          model.setValue(
            selectedIndex,
            2,
            getGemeindeAutoField().getValue());
        }
        // Land nur bei "Ausl." übernehmen
        if ("Ausl.".equals(getKantonCombo().getValue())) {
          // Any other canton stores null as country, so a country chosen while "Ausl." was set
          // does not stay behind.
          model.setValue(
            selectedIndex,
            3,
            getLandCombo().getValue());
        } else {
          model.setValue(selectedIndex, 3, null);
        }
        model.setValue(
          selectedIndex, 4, getBezeichnungField().getValue());
        model.setValue(
          selectedIndex, 5, getGbNummerField().getValue());
        model.setValue(
          selectedIndex, 6, getBaujahrField().getValue());
        model.setValue(
          selectedIndex, 7, getAntrittField().getValue());
        model.setValue(
          selectedIndex, 8, getVeraeusserungField().getValue());
        model.setValue(
          selectedIndex, 9, getBezugField().getValue());
        model.setValue(
          selectedIndex, 10, getFertigstellungField().getValue());
        model.setValue(
          selectedIndex, 11, getKaufpreisField().getValue());
        model.setValue(
          selectedIndex, 12, getVerkaufspreisField().getValue());
        model.setValue(
          selectedIndex, 13, getInvestitionenField().getValue());
        // Same two-digit padding as formatIndex, e.g. row 5 writes "F5E105_STEUER02".
        String tableIndexStr = String.valueOf(selectedIndex);
        if (tableIndexStr.length() < 2) {
          tableIndexStr = "0" + tableIndexStr;
        }
        // The tax value goes directly into the data model, not through the shadow model.
        getDataModel().setValue(
          "F5E1" + tableIndexStr + "_STEUER02",
          getSteuerwertField().getValue());
        return true;
      }
    }
    // No row selected or validation failed; callers keep the user on the current row.
    return false;
  }

  /**
   * Header row of the detail form: number, canton, country, municipality and, in the second row,
   * the designation. The SZ combo and the free-text municipality field are added with the same
   * constraints, so they share one cell and only the visible one occupies it.
   */
  private IFPanel getHeaderPanel() {
    if (headerPanel == null) {
      GridBagConstraints GridBagConstraints12 = new GridBagConstraints();
      GridBagConstraints12.insets = new Insets(0,4,2,4);
      GridBagConstraints12.anchor = GridBagConstraints.WEST;
      GridBagConstraints12.gridy = 0;
      GridBagConstraints12.gridwidth = 2;
      GridBagConstraints12.gridx = 5;
      GridBagConstraints GridBagConstraints11 = new GridBagConstraints();
      GridBagConstraints11.gridx = 4;
      GridBagConstraints11.insets = new Insets(0,4,2,4);
      GridBagConstraints11.gridy = 0;
      landLabel = new JLabel();
      landLabel.setText("Land");
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      strasseLabel = new JLabel();
      java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      headerPanel = new IFPanel();
      headerPanel.setLayout(new GridBagLayout());
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints5.gridx = 2;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints4.gridx = 3;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints1.gridx = 6;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints.gridx = 7;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 0);
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.gridx = 5;
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.gridx = 7;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new Insets(0,4,0,0);
      strasseLabel.setText("Strasse / Bezeichnung");
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints8.insets = new java.awt.Insets(0, 4, 0, 4);
      headerPanel.add(getNrLabel(), gridBagConstraints7);
      headerPanel.add(getNrField(), gridBagConstraints6);
      headerPanel.add(getKantonLabel(), gridBagConstraints5);
      // Both municipality inputs use the constraints object for column 7 of row 0.
      headerPanel.add(getGemeindeCombo(), gridBagConstraints);
      headerPanel.add(getGemeindeAutoField(), gridBagConstraints);
      headerPanel.add(strasseLabel, gridBagConstraints8);
      // Land label and combo sit in columns 4 and 5; updateLandVisibility shows them only for
      // "Ausl.".
      headerPanel.add(getLandCombo(), GridBagConstraints12);
      headerPanel.add(getBezeichnungField(), gridBagConstraints3);
      headerPanel.add(getKantonCombo(), gridBagConstraints4);
      headerPanel.add(getGemeindeLabel(), gridBagConstraints1);
      // The note button sits in column 0 of row 1, though afterModelSet hides it.
      headerPanel.add(getNoteButton(), gridBagConstraints2);
      headerPanel.add(landLabel, GridBagConstraints11);
    }
    return headerPanel;
  }

  /**
   * Designation of the property (street or name); it is written to table column 4.
   */
  private IFTextField getBezeichnungField() {
    if (bezeichnungField == null) {
      bezeichnungField = new IFTextField();
      bezeichnungField.setColumns(20);
    }
    return bezeichnungField;
  }

  /**
   * Acquisition date, mandatory; a date entered without a year is completed with 2010.
   */
  private IFDateField getAntrittField() {
    if (antrittField == null) {
      antrittField = new IFDateField();
      antrittField.setColumns(10);
      antrittField.setModelId("F5E1.._AntrittDat");
      antrittField.setMandatory(true);
      // The default year matches the fiscal year used for the year-end checks.
      antrittField.setDefaultYear(2010);
    }
    return antrittField;
  }

  /**
   * Optional sale date; together with the acquisition date it decides whether the tax value is
   * locked to 0.
   */
  private IFDateField getVeraeusserungField() {
    if (veraeusserungField == null) {
      veraeusserungField = new IFDateField();
      veraeusserungField.setColumns(10);
      veraeusserungField.setModelId("F5E1.._VeraeusserungDat");
    }
    return veraeusserungField;
  }

  /**
   * Explains the two date meanings next to the date inputs.
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setInfoText(
          "Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr auf den Käufer "
              + "übergehen. Als Veräusserungsdatum gilt der letzte Tag, bevor Nutzen "
              + "und Gefahr auf den Käufer übergehen.");
    }
    return infoButton;
  }

  /**
   * Locks the tax value to 0 when the property was not held at the end of the fiscal year, i.e.
   * sold before 31.12.2010 or acquired after it. Example: sale on 30.6.2010 gives 0 and a locked
   * field; acquisition on 1.3.2010 without sale leaves it editable.
   */
  private void updateSteuerwertEditable() {
    Calendar veraeusserung = (Calendar) getVeraeusserungField().getValue();
    Calendar antritt = (Calendar) getAntrittField().getValue();
    // Calendar months are zero-based, so month 11 is December and the limit is 31 December 2010.
    GregorianCalendar fiscalYearEnd =
        new GregorianCalendar(Integer.parseInt("2010"), 11, 31);
    if (
        (veraeusserung != null && veraeusserung.before(fiscalYearEnd))
            || (antritt != null && antritt.after(fiscalYearEnd))) {
      // The value 0 is non-null, so validateInput's missing tax value warning does not fire for a
      // locked field.
      getSteuerwertField().setValue(new Integer(0));
      getSteuerwertField().setEditable(false);
    } else {
      getSteuerwertField().setEditable(true);
    }
  }

  /**
   * Checks the form before a save or a switch: a municipality is required in either input, the
   * acquisition date must not lie after the sale date, and a missing tax value needs the user's
   * confirmation. Each failing check shows a message and returns false.
   */
  private boolean validateInput() {
    // Both inputs are checked because only one of them is in use, depending on the canton.
    if (
        getGemeindeCombo().getValue() == null
            && getGemeindeAutoField().getValue() == null) {
      MessageBox.showMessage(
          this,
          "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
      return false;
    }

    // The date fields return Calendar values or null.
    Calendar antritt = (Calendar) getAntrittField().getValue();
    Calendar veraeusserung = (Calendar) getVeraeusserungField().getValue();

    // Calendar.after(null) is false, so a missing sale date passes; e.g. acquisition 1.5.2010 with
    // sale 1.4.2010 fails.
    if (antritt != null && antritt.after(veraeusserung)) {
      MessageBox.showMessage(
          this,
          "Veräusserungsdatum darf nicht älter sein als das Antrittsdatum.\n"
              + "Bitte erfassen Sie nur ein Veräusserungsdatum, wenn Sie die Liegenschaft verkauft haben.");
      return false;
    }

    // The warning only applies while the tax value field is shown and enabled.
    if (getSteuerwertField().isVisible()
        && getSteuerwertField().isEnabled()) {
      if (getSteuerwertField().getValue() == null) {
        // Any answer other than the first (0) cancels the save.
        if (MessageBox.showConfirmDialog(
            this,
            "Warnung",
            "Das Feld \"Steuerwert 2010\" wurde nicht ausgefüllt. "
                + "Möchten Sie trotzdem weiterfahren?")
            != 0) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Left block of the detail form: register number and year built in rows 0 and 1, acquisition and
   * sale dates in rows 3 and 4 with the info button beside them, then the new-build section with
   * its label in row 5, investments in row 6, occupancy and completion dates in rows 7 and 8.
   * Purchase and sale prices sit in columns 3 and 4 of rows 3 and 4.
   */
  private JPanel getValuesPanel() {
    if (valuesPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints13.gridy = 6;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new Insets(0,4,2,4);
      gridBagConstraints13.gridx = 2;
      java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints14.gridwidth = 2;
      gridBagConstraints14.gridy = 6;
      investitionenLabel = new JLabel();
      investitionenLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.NONE;
      gridBagConstraints10.gridy = 4;
      gridBagConstraints10.weightx = 0.0;
      gridBagConstraints10.gridx = 4;
      java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 3;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new java.awt.Insets(0, 0, 0, 4);
      gridBagConstraints15.gridy = 4;
      verkaufspreisLabel = new JLabel();
      verkaufspreisLabel.setText("Verkaufspreis");
      java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.weightx = 0.0;
      gridBagConstraints6.gridx = 4;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 3;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints5.gridy = 3;
      kaufpreisLabel = new JLabel();
      kaufpreisLabel.setText("Kaufpreis");
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(16, 0, 2, 0);
      gridBagConstraints4.gridy = 5;
      bauLabel = new JLabel();
      bauLabel.setText("Bei Neu- und Umbau:");
      GridBagConstraints GridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints3.gridy = 8;
      GridBagConstraints3.weightx = 1.0D;
      GridBagConstraints3.insets = new Insets(0, 4, 0, 4);
      GridBagConstraints3.anchor = GridBagConstraints.WEST;
      GridBagConstraints3.gridx = 2;
      GridBagConstraints GridBagConstraints13 = new GridBagConstraints();
      GridBagConstraints13.gridy = 7;
      GridBagConstraints13.weightx = 1.0D;
      GridBagConstraints13.insets = new Insets(0, 4, 2, 4);
      GridBagConstraints13.anchor = GridBagConstraints.WEST;
      GridBagConstraints13.gridx = 2;
      java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridy = 8;
      fertigstellungLabel = new JLabel();
      fertigstellungLabel.setText("Fertigstellungsdatum");
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.gridy = 7;
      bezugLabel = new JLabel();
      bezugLabel.setText("Bezugsdatum");
      GridBagConstraints GridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints = new GridBagConstraints();
      GridBagConstraints GridBagConstraints11 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints10 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints9 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints8 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints GridBagConstraints6 = new GridBagConstraints();
      valuesPanel = new JPanel();
      valuesPanel.setLayout(new GridBagLayout());
      GridBagConstraints6.gridx = 0;
      GridBagConstraints6.gridy = 0;
      GridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 4);
      GridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints7.gridx = 2;
      GridBagConstraints7.anchor = GridBagConstraints.WEST;
      GridBagConstraints7.gridy = 0;
      GridBagConstraints7.weightx = 1.0D;
      GridBagConstraints7.insets = new java.awt.Insets(0, 4, 2, 4);
      GridBagConstraints8.gridx = 0;
      GridBagConstraints8.gridy = 1;
      GridBagConstraints8.gridwidth = 2;
      GridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
      GridBagConstraints9.gridx = 0;
      GridBagConstraints9.gridy = 3;
      GridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 4);
      GridBagConstraints10.gridx = 0;
      GridBagConstraints10.gridy = 4;
      GridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 4);
      GridBagConstraints11.gridx = 2;
      GridBagConstraints11.gridy = 3;
      GridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints11.insets = new java.awt.Insets(0, 4, 2, 4);
      GridBagConstraints.gridx = 2;
      GridBagConstraints.gridy = 4;
      GridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
      GridBagConstraints1.gridx = 2;
      GridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      GridBagConstraints1.gridy = 1;
      GridBagConstraints1.weightx = 1.0D;
      GridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
      GridBagConstraints2.gridx = 1;
      GridBagConstraints2.anchor = GridBagConstraints.EAST;
      GridBagConstraints2.gridy = 3;
      GridBagConstraints2.gridheight = 2;
      GridBagConstraints2.insets = new Insets(0, 4, 0, 4);
      valuesPanel.add(getGbLabel(), GridBagConstraints6);
      valuesPanel.add(getGbNummerField(), GridBagConstraints7);
      valuesPanel.add(getBaujahrLabel(), GridBagConstraints8);
      valuesPanel.add(antrittLabel, GridBagConstraints9);
      valuesPanel.add(veraeusserungLabel, GridBagConstraints10);
      valuesPanel.add(getAntrittField(), GridBagConstraints11);
      valuesPanel.add(getVeraeusserungField(), GridBagConstraints);
      valuesPanel.add(getBaujahrField(), GridBagConstraints1);
      valuesPanel.add(getInfoButton(), GridBagConstraints2);
      valuesPanel.add(bezugLabel, gridBagConstraints2);
      valuesPanel.add(fertigstellungLabel, gridBagConstraints3);
      valuesPanel.add(getBezugField(), GridBagConstraints13);
      valuesPanel.add(getFertigstellungField(), GridBagConstraints3);
      valuesPanel.add(bauLabel, gridBagConstraints4);
      valuesPanel.add(kaufpreisLabel, gridBagConstraints5);
      valuesPanel.add(getKaufpreisField(), gridBagConstraints6);
      valuesPanel.add(verkaufspreisLabel, gridBagConstraints15);
      valuesPanel.add(getVerkaufspreisField(), gridBagConstraints10);
      valuesPanel.add(investitionenLabel, gridBagConstraints14);
      valuesPanel.add(getInvestitionenField(), gridBagConstraints13);
    }
    return valuesPanel;
  }

  /**
   * Right block of the detail form: income, maintenance and mortgage totals in rows 1 to 3, each
   * with a label, a button that opens its sub-dialog and a read-only amount, followed by the tax
   * value input in row 4.
   */
  private JPanel getTotalsPanel() {
    if (totalsPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      totalsPanel = new JPanel();
      totalsPanel.setLayout(new GridBagLayout());
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.gridy = 1;
      gridBagConstraints27.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints26.gridx = 1;
      gridBagConstraints26.gridy = 1;
      gridBagConstraints26.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints26.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints25.gridx = 3;
      gridBagConstraints25.gridy = 1;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints25.insets = new java.awt.Insets(0, 4, 2, 0);
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 2;
      gridBagConstraints19.anchor = GridBagConstraints.EAST;
      gridBagConstraints19.fill = GridBagConstraints.NONE;
      gridBagConstraints19.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.gridwidth = 1;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
      gridBagConstraints5.gridx = 3;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 0);
      gridBagConstraints8.gridx = 3;
      gridBagConstraints8.gridy = 3;
      gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints8.insets = new java.awt.Insets(0, 4, 2, 0);
      gridBagConstraints9.gridx = 3;
      gridBagConstraints9.gridy = 4;
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints9.insets = new java.awt.Insets(0, 4, 2, 0);
      totalsPanel.add(getErtragLabel(), gridBagConstraints27);
      totalsPanel.add(getErtragButton(), gridBagConstraints26);
      totalsPanel.add(getErtragField(), gridBagConstraints25);
      totalsPanel.add(getUnterhaltLabel(), gridBagConstraints19);
      totalsPanel.add(getHypothekLabel(), gridBagConstraints1);
      totalsPanel.add(getSteuerwertLabel(), gridBagConstraints2);
      totalsPanel.add(getUnterhaltButton(), gridBagConstraints3);
      totalsPanel.add(getHypothekButton(), gridBagConstraints4);
      totalsPanel.add(getUnterhaltField(), gridBagConstraints5);
      totalsPanel.add(getHypothekField(), gridBagConstraints8);
      totalsPanel.add(getSteuerwertField(), gridBagConstraints9);
    }
    return totalsPanel;
  }

  /**
   * Its note slot is chosen per row by loadLiegenschaft through setNoteIndex.
   */
  private IFNoteButton getNoteButton() {
    if (noteButton == null) {
      noteButton = new IFNoteButton();
      noteButton.setRepositoryName("Hauptnotizen");
      noteButton.setNoteId("NotizLiegenschaft");
      noteButton.setRepositoryName("F5E1");
    }
    return noteButton;
  }

  /**
   * Occupancy date; it is stored in the shadow model and in table column 9.
   */
  private IFDateField getBezugField() {
    if (bezugField == null) {
      bezugField = new IFDateField();
      bezugField.setHorizontalAlignment(SwingConstants.LEFT);
      bezugField.setColumns(10);
    }
    return bezugField;
  }

  private IFDateField getFertigstellungField() {
    if (fertigstellungField == null) {
      fertigstellungField = new IFDateField();
      fertigstellungField.setHorizontalAlignment(SwingConstants.LEFT);
      fertigstellungField.setColumns(10);
    }
    return fertigstellungField;
  }

  /**
   * A request for another row first saves pending changes of the current row; if saving fails, no
   * component is found. A municipality request outside SZ is sent to the auto-complete field.
   */
  public IFComponent findComponent(TooltipSpec req) {
    // die anfrage enthält den zeilenindex der liegenschaft
    boolean rc = true;
    // The request carries the property's row index; a request for another row first saves the
    // current row's edits.
    if (req.getOrder() != getLiegTable().getSelectedIndex()) {
      // Only edits are saved here; a new row that is dirty but not modified is left as it is.
      if (isModified()) {
        rc = saveLiegenschaft();
      }
    }
    if (rc) {
      // Selecting the row runs through isSelectionAllowed and selectionChanged, so the form shows
      // the requested property before the component is looked up.
      getLiegTable().selectRow(req.getOrder());
      // The municipality key is shared by both inputs; outside SZ the free-text field is marked
      // and returned directly.
      if ("F5E1.._GEMEINDE".equals(req.getKey())) {
        if ("SZ".equals(getKantonCombo().getValue())) {
          return getDetailsPanel().findComponent(req);
        } else {
          getGemeindeAutoField().showAsMarked(req);
          return getGemeindeAutoField();
        }
      } else {
        return getDetailsPanel().findComponent(req);
      }
    }
    // Saving failed, so the row is not switched and no component is reported.
    return null;
  }

  /**
   * Column totalizer for the mortgage list that adds only the amounts belonging to one property.
   * The property is given by liegIndex, the 1-based number matched against each row's
   * property-number column.
   */
  private class HypoTotalizer extends ColumnTotalizer {
    /**
     * Model index of the property-number column, resolved by name in attach.
     */
    private int columnIndex2;
    private String liegNrColumn;
    /**
     * 1-based property number to total; -1 until setLiegIndex is called.
     */
    private int liegIndex = -1;

    /**
     * Leaves liegIndex at -1; loadLiegenschaft sets it before each attach.
     */
    public HypoTotalizer(String columnName, IFNumberField field, String liegNrColumn) {
      super(columnName, field);
      this.liegNrColumn = liegNrColumn;
    }

    /**
     * Variant that fixes the property number at construction.
     */
    public HypoTotalizer(String columnName, IFNumberField field, String liegNrColumn,
        int liegIndex) {
      super(columnName, field);
      this.liegNrColumn = liegNrColumn;
      this.liegIndex = liegIndex;
    }

    /**
     * The property-number column is looked up by name before the base class attaches, and stays
     * fixed for this model.
     */
    public void attach(IFTableModel aModel) {
      columnIndex2 = aModel.getColumnIndex(liegNrColumn);
      super.attach(aModel);
    }

    /**
     * Sums the amount column over the rows whose property number equals liegIndex and writes the
     * sum and an imported marker to the total field. Example: numbers [1, 2, 1] with amounts
     * [100000, 50000, 20000] and liegIndex 1 give 120000. No matching row leaves the total null.
     */
    public void updateTotal2(IFTableModel aModel) {
      // A missing property number is only logged; the loop then matches no row numbered -1 unless
      // one exists.
      if (this.liegIndex == -1) {
        ErrorLog.logError("no Liegenschaft specified.");
      }
      boolean fieldImp = false;
      Number aTot = null;
      IFList liegNrCol = aModel.getColumn(columnIndex2);
      IFList aColumn = aModel.getColumn(columnIndex);
      // The amount column's size bounds the loop, and the property-number column is read at the
      // same positions.
      for (int i = 0; i < aColumn.size(); i++) {
        // nur zeilen der aktuellen liegenschaft summieren
        Number num = (Number) liegNrCol.getValue(i);
        // Rows without a property number belong to no property and are skipped.
        if (num == null) {
          continue;
        } else if (num.intValue() == this.liegIndex) {
          aTot = BooleanUtil.add(aTot, aColumn.getValue(i));
          // One imported amount among the summed rows marks the whole total as imported.
          if (aColumn.isImported(i)) {
            fieldImp = true;
          }
        }
      }
      // The result replaces any earlier total, so re-attaching for another property overwrites the
      // previous one.
      totalField.setValue(aTot);
      totalField.setImported(fieldImp);
    }

    /**
     * An event on the property-number column recomputes the per-property total, because
     * reassigning a row moves its amount between properties; other events use the base class
     * handling.
     */
    public void rowsDeleted(
      IFTableModelEvent evt) {
      // A change of a row's property number triggers the per-property total.
      if (evt.getColumn() == columnIndex2) {
        updateTotal2((IFTableModel) evt.getSource());
      } else {
        super.rowsDeleted(evt);
      }
    }

    /**
     * Called by loadLiegenschaft with row index + 1 before attach.
     */
    public void setLiegIndex(int liegIndex) {
      this.liegIndex = liegIndex;
    }
  }

  /**
   * dirty is true only for a row added by AddLiegenschaftAction and not yet saved; saving, loading
   * another row, deleting and discarding clear it.
   */
  public void setDirty(boolean val) {
    dirty = val;
  }

  /**
   * Read by the add, close and selection paths to tell a new row from an edited saved one.
   */
  public boolean isDirty() {
    return dirty;
  }

  /**
   * Purchase price; written to the shadow model on every edit and to table column 11 on save.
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
   * Sale price; written to the shadow model and to table column 12.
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
   * Value-adding investments in the tax year; written to the shadow model and to table column 13.
   */
  private IFIntegerField getInvestitionenField() {
    if (investitionenField == null) {
      investitionenField = new IFIntegerField();
      investitionenField.setName("Verkaufspreis");
      investitionenField.setColumns(10);
    }
    return investitionenField;
  }
  /*
   * Flag für eine neu hinzugefügte, noch nicht gespeicherte Liegenschaft
   */
  private boolean dirty = false;

  /**
   * Country selector whose entries afterModelSet builds from the country bundle; it stores the
   * code, shows the name, and is only visible and mandatory for "Ausl.".
   */
  private IFComboBox getLandCombo() {
    if (landCombo == null) {
        landCombo = new IFComboBox();
        landCombo.setModelId("F5E1.._LAND");
    }
    return landCombo;
}

}
