/*
 * Shows the paid maintenance deductions as two read-only amounts, one for a divorced or separated
 * spouse and one for children, each beside a button that opens a detail dialog on the same edit
 * model. The buttons' action commands, "Eheteil" and "Kinder", are matched in handleCommand, which
 * opens AlimenteEltern or AlimenteKinder with a parameter selecting paid amounts. Once a model is
 * set, afterModelSet loads marital data, refreshes the import marker on the spouse amount and
 * subscribes to both amount fields, so that any change marks the dialog dirty. The import marker
 * is recomputed again whenever the spouse dialog is accepted.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Registers itself as the value listener only in afterModelSet, so valueChanged fires only after a
 * model has been set.
 */
public class BezahlteAlimenteUndUnterhaltsleistungen extends FormDialog implements ValueChangedListener {
  private JLabel childMaintenanceLabel = null;

  private JLabel spouseMaintenanceLabel = null;

  private JPanel mainPanel = null;

  /**
   * Not editable in this panel; its imported marker is set by updateSpousePaidImport from the
   * per-entry spouse amounts.
   */
  private IFIntegerField spousePaidField = null;

  private IFIntegerField childrenPaidField = null;

  private IFDialogButton spouseButton = null;

  private IFDialogButton childrenButton = null;

  /**
   * initialize builds the whole component tree here, so every lazy getter has created its
   * component before afterModelSet runs.
   */
  public BezahlteAlimenteUndUnterhaltsleistungen() {
    super();
    initialize();
  }

  private JLabel getChildMaintenanceLabel() {
    if (childMaintenanceLabel == null) {
      childMaintenanceLabel = new JLabel();
      childMaintenanceLabel.setName("JLabel5");
      childMaintenanceLabel.setText("Bezahlte Unterhaltsbeiträge für Kinder");
    }
    return childMaintenanceLabel;
  }

  private JLabel getSpouseMaintenanceLabel() {
    if (spouseMaintenanceLabel == null) {
      spouseMaintenanceLabel = new JLabel();
      spouseMaintenanceLabel.setName("JLabel6");
      spouseMaintenanceLabel
          .setText("Bezahlte Unterhaltsbeiträge an den geschiedenen oder getrennt lebenden Ehegatten");
    }
    return spouseMaintenanceLabel;
  }

  @Override
  public void onFormDataChanged(ExtendedFormData model) {
    // Flags AU1_KindMinderjBezahlt as cloned each time the form data changes; no other id is
    // marked here.
    model.markCloned("AU1_KindMinderjBezahlt");
  }


  /**
   * Column 0 holds the labels, column 1 the buttons and column 3 the amounts; row 1 is the spouse
   * line and row 2 the children line, with a 2-pixel bottom inset on row 1 separating them. Column
   * 2 holds nothing, so GridBagLayout gives it no width.
   */
  private JPanel getMainPanel() {
    if (mainPanel == null) {
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 1;
      constraints1.insets = new Insets(0, 0, 0, 4);
      constraints1.gridy = 2;
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.insets = new Insets(0, 0, 2, 4);
      constraints.gridy = 1;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints1.gridx = 3;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints.gridx = 3;
      mainPanel = new JPanel();
      mainPanel.setName("JPanel1");
      mainPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints5 = 
        new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 6);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(0, 0, 0, 6);
      mainPanel.add(getSpouseMaintenanceLabel(), gridBagConstraints5);
      mainPanel.add(getChildMaintenanceLabel(), gridBagConstraints4);
      mainPanel.add(getSpousePaidField(), gridBagConstraints);
      mainPanel.add(getChildrenPaidField(), gridBagConstraints1);
      mainPanel.add(getSpouseButton(), constraints);
      mainPanel.add(getChildrenButton(), constraints1);
    }
    return mainPanel;
  }

  private void initialize() {
    setNoteCategory("Hauptnotizen");
    setHelpTopic("NotizAlimenteBezahlt");
    setTitle("Formular 6 Alimente und Unterhaltsleistungen");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    this.setName("UebrigeEinkuenfte");
    this.setFooterVisible(false);
    this.setSize(676, 306);
    this.add(getMainPanel(), BorderLayout.CENTER);
    this.setTitle("Bezahlte Alimente und Unterhaltszahlungen (Abzüge)");
    // Neither button may become the Enter default, and the dialog itself listens, so a click
    // arrives in handleCommand as "Kinder" or "Eheteil".
    this.getChildrenButton().setDefaultCapable(false);
    this.getChildrenButton().addActionListener(this);
    this.getSpouseButton().setDefaultCapable(false);
    this.getSpouseButton().addActionListener(this);
  }

  @Override
  public void afterModelSet() {
    // Marital data is loaded into the edit model before the import marker is computed and the
    // listeners are attached.
    DialogUtilities.loadMaritalData(getEditModel());
    updateSpousePaidImport();
    // Both displayed amounts are watched, so a change made in either detail dialog reaches
    // valueChanged and sets the dirty flag.
    getEditModel().getField("AU1_BezahltPartner").addValueChangedListener(this);
    getEditModel().getField("K3_UNTKIN02").addValueChangedListener(this);
  }

  @Override
  public void handleCommand(Component source, String command, Object value) {
    if (command.equals("Kinder")) {
      IFTableModel childrenTableModel =
          (IFTableModel) getEditModel().getField("K1_KinderTable");
      boolean withChildren = false;
      for (int i = 0; i < childrenTableModel.getRowCount(); i++) {
        if (! childrenTableModel.rowEmpty(i)) {
          withChildren = true;
          break;
        }
      }
      // The children panel is wrapped in a wizard form dialog and gets its mode via properties,
      // with "kind" set to "bezahlt"; its result is not checked and nothing is refreshed after it
      // closes.
      IFDialog dialog = com.calbetra.forms.swing.WizardFormDialog.createFromPanel(new  AlimenteKinder(), getOwnerFrame());
      Hashtable<String, String> properties = new Hashtable<String, String>();
      properties.put("kind", "bezahlt");
      dialog.setProperties(properties);
      dialog.setModel2(getEditModel());
      dialog.setVisible(true);
    }
    else if (command.equals("Eheteil")) {
      // show dialog for spouse alimonies being paid
      AlimenteEltern dialog = new AlimenteEltern();
      Hashtable<String, String> properties = new Hashtable<String, String>();
      // AlimenteEltern takes its mode through setParameters under its own typeKey, while the
      // children dialog receives properties on the wrapping IFDialog.
      properties.put((String) AlimenteEltern.typeKey, "Bezahlt");
      dialog.setParameters(properties);
      IFDialog ifDialog = DialogFactory.createDialog(dialog, getOwnerFrame());
      ifDialog.setModel2(getEditModel());
      ifDialog.setVisible(true);
      // Only an accepted spouse dialog refreshes the import marker; a cancelled one leaves it as
      // it was.
      if (ifDialog.getAccepted()) {
        // update import marker for spouse fields
        updateSpousePaidImport();
      }
    } else {
      // Commands other than the two button commands go to the FormDialog handling.
      super.handleCommand(source, command, value);
    }
  }

  private IFIntegerField getSpousePaidField() {
    if (spousePaidField == null) {
      spousePaidField = new IFIntegerField();
      spousePaidField.setName("Eheteil02");
      spousePaidField.setColumns(8);
      spousePaidField.setModelId("AU1_BezahltPartner");
      spousePaidField.setUpdateMode(6);
      spousePaidField.setEditable(false);
    }
    return spousePaidField;
  }

  private IFIntegerField getChildrenPaidField() {
    if (childrenPaidField == null) {
      childrenPaidField = new IFIntegerField();
      childrenPaidField.setName("Kinder02");
      childrenPaidField.setColumns(8);
      childrenPaidField.setModelId("K3_UNTKIN02");
      childrenPaidField.setUpdateMode(6);
      childrenPaidField.setEditable(false);
    }
    return childrenPaidField;
  }

  private IFDialogButton getSpouseButton() {
    if (spouseButton == null) {
      spouseButton = new IFDialogButton();
      spouseButton.setName("EheteilButton");
      spouseButton.setMargin(new Insets(0, 0, 0, 0));
      spouseButton.setText("");
      spouseButton.setDefaultCapable(false);
      spouseButton.setActionCommand("Eheteil");
    }
    return spouseButton;
  }

  private IFDialogButton getChildrenButton() {
    if (childrenButton == null) {
      childrenButton = new IFDialogButton();
      childrenButton.setName("KinderButton");
      childrenButton.setMargin(new Insets(0, 0, 0, 0));
      childrenButton.setText("");
      childrenButton.setDefaultCapable(false);
      childrenButton.setActionCommand("Kinder");
    }
    return childrenButton;
  }


  /**
   * Checks that the field exists and holds a value. An id missing from the model yields false
   * rather than an exception.
   */
  private boolean isFieldFilled(String fieldId) {
    ValueModel field = getEditModel().findElement(fieldId);
    return field != null ? field.getCurrentValue() != null : false;
  }

  /**
   * The spouse amount counts as imported when either per-entry amount holds a value; for example,
   * AU1_BezahltBetrag0 null and AU1_BezahltBetrag1 set gives true, while both null gives false.
   */
  private void updateSpousePaidImport() {
    boolean fileImport =
        isFieldFilled("AU1_BezahltBetrag0")
            || isFieldFilled("AU1_BezahltBetrag1");
    getSpousePaidField().setImported(fileImport);
  }

  /**
   * Any change on either watched field marks the dialog dirty, whatever the new value is.
   */
  public void valueChanged(ValueChangedEvent event){
    this.setDirty(true);
  }
}
