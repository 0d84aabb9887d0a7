/*
 * Builds a form panel for received gifts and inheritances. A table is bound to model id
 * F71_ERBSCHTAB, a read-only total is bound to F71_ERBSCHAFTTOT, and a yes/no question asks
 * whether the user is part of a community of heirs or an undivided estate. Each widget is built
 * lazily by its getter, and the constructor's initialize call pulls the whole tree in through
 * getContentPane. On every model change, onModelChanged calls populateTables, which adds the table
 * columns the first time only and then calls updateDeathDateFields. The panel also listens to the
 * yes/no radio panel so the same update runs whenever that answer changes.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InputValueListener so it can register itself on the participation radio panel in
 * initialize; onInputValueChanged ignores events from any other source.
 */
public class SpezErbschaft extends FormMainPanel implements InputValueListener {

  private IFInfoButton infoButton = null;

  private JPanel contentPane = null;

  private JLabel totalLabel = null;

  private IFIntegerField totalField = null;

  private IFRadioPanel participationRadioPanel = null;

  private IFRadioButton yesButton = null;

  private IFRadioButton noButton = null;

  private JLabel participationLabel = null;

  private JPanel participationPanel = null;

  private IFTextField nameAddressField = null;

  private IFDateField deathDateField = null;

  private JLabel nameLabel = null;

  private JLabel deathDateLabel = null;

  private TableEditorPanel erbTable = null;

  private JLabel remarkLabel = null;

  private JPanel nameDatePanel = null;

  /**
   * Set by the first populateTables call so later model changes do not append the columns again;
   * it is never reset, so the columns are added once per panel instance.
   */
  private boolean columnsAdded = false;

  /**
   * This is the default constructor
   */
  public SpezErbschaft() {
    super();
    // initialize reaches every lazy getter through getContentPane, so all widgets exist and are
    // attached when the constructor returns.
    initialize();
  }

  /**
   * This method initializes participationRadioPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getParticipationRadioPanel() {
    if (participationRadioPanel == null) {
      participationRadioPanel = new IFRadioPanel();
      participationRadioPanel.setName("BeteiligtRadioPanel");
      participationRadioPanel.setOrientation(0);
      participationRadioPanel.setLayout(new GridBagLayout());
      participationRadioPanel.setUpdateMode(3);
      // The selection is stored under F71_ERBSCHBETEILIGT, and its selected index is what
      // updateDeathDateFields reads.
      participationRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
      // "Nein" goes in grid row 0 and "Ja" in row 1, so the two buttons stack vertically,
      // left-aligned.
      GridBagConstraints gc_Nein = new GridBagConstraints();
      gc_Nein.gridx = 0;
      gc_Nein.gridy = 0;
      gc_Nein.anchor = GridBagConstraints.WEST;
      // The field was assigned above, so these nested getter calls return the panel under
      // construction instead of entering this block again.
      getParticipationRadioPanel().add(getNoButton(), gc_Nein);
      GridBagConstraints gc_Ja = new GridBagConstraints();
      gc_Ja.gridx = 0;
      gc_Ja.gridy = 1;
      gc_Ja.anchor = GridBagConstraints.WEST;
      getParticipationRadioPanel().add(getYesButton(), gc_Ja);
    }
    return participationRadioPanel;
  }

  /**
   * This method initializes erbTable
   * 
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getErbTable() {
    if (erbTable == null) {
      erbTable = new TableEditorPanel();
      erbTable.setName("ErbTable");
      erbTable.setTitle("");
      // Rows come from F71_ERBSCHTAB; no columns are added here, because populateTables adds them
      // once a model has arrived.
      erbTable.setModelId2("F71_ERBSCHTAB");
      erbTable.setUpdateMode2(3);
    }
    return erbTable;
  }

  /**
   * This method initializes infoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("FormsInfoButton1");
      // The text repeats the remark label's note that these entries are not carried into the tax
      // return, and asks for the death date when the type is an inheritance.
      infoButton.setInfoText("Bitte geben Sie an, "
          + "ob es sich um einen Erbvorbezug oder um eine Erbschaft handelt. "
          + "Bei Erbschaft benötigen wir das entsprechende Todesdatum des Erblassers.\n\n"
          + "Bitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
    }
    return infoButton;
  }

  /**
   * This method initializes yesButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getYesButton() {
    if (yesButton == null) {
      yesButton = new IFRadioButton();
      yesButton.setName("IFRadioButton");
      yesButton.setText("Ja");
      yesButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return yesButton;
  }

  /**
   * This method initializes noButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoButton() {
    if (noButton == null) {
      noButton = new IFRadioButton();
      noButton.setName("IFRadioButton1");
      noButton.setText("Nein");
      noButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return noButton;
  }

  /**
   * This method initializes contentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPane() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("IFWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      // Grid of the content pane: row 0 the info button, row 1 the table across both columns, row
      // 2 the total label and field, row 3 the remark, row 4 the participation panel; placement
      // follows gridx/gridy, not the order of the add calls below.
      GridBagConstraints gc_erbTable = new GridBagConstraints();
      gc_erbTable.gridx = 0;
      gc_erbTable.gridy = 1;
      gc_erbTable.gridwidth = 2;
      gc_erbTable.fill = GridBagConstraints.BOTH;
      gc_erbTable.weightx = 1.0D;
      // The table is the only child with weighty, so it takes all spare height when the panel is
      // resized.
      gc_erbTable.weighty = 1.0D;
      gc_erbTable.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gc_InfoButt = new GridBagConstraints();
      gc_InfoButt.gridx = 0;
      gc_InfoButt.gridy = 0;
      gc_InfoButt.anchor = GridBagConstraints.WEST;
      gc_InfoButt.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints gc_total = new GridBagConstraints();
      gc_total.gridx = 0;
      gc_total.gridy = 2;
      gc_total.anchor = GridBagConstraints.WEST;
      gc_total.insets = new Insets(4, 0, 0, 4);
      GridBagConstraints gc_totalField = new GridBagConstraints();
      gc_totalField.gridx = 1;
      gc_totalField.gridy = 2;
      // EAST anchor plus weightx pushes the total field to the right side of column 1, kept 30
      // pixels from the edge by the right inset.
      gc_totalField.anchor = GridBagConstraints.EAST;
      gc_totalField.weightx = 1.0D;
      gc_totalField.insets = new Insets(4, 4, 0, 30);
      getContentPane().add(getTotalField(), gc_totalField);
      GridBagConstraints gc_ParticipationPanel = new GridBagConstraints();
      gc_ParticipationPanel.gridx = 0;
      gc_ParticipationPanel.gridy = 4;
      gc_ParticipationPanel.gridwidth = 2;
      gc_ParticipationPanel.fill = GridBagConstraints.HORIZONTAL;
      gc_ParticipationPanel.anchor = GridBagConstraints.WEST;
      gc_ParticipationPanel.weightx = 1.0D;
      gc_ParticipationPanel.insets = new Insets(12, 0, 0, 0);
      GridBagConstraints gc_Bemerkung = new GridBagConstraints();
      gc_Bemerkung.gridx = 0;
      gc_Bemerkung.gridy = 3;
      gc_Bemerkung.gridwidth = 2;
      gc_Bemerkung.fill = GridBagConstraints.HORIZONTAL;
      gc_Bemerkung.insets = new Insets(6, 0, 0, 0);
      contentPane.add(getErbTable(), gc_erbTable);
      contentPane.add(getInfoButton(), gc_InfoButt);
      contentPane.add(getTotalLabel(), gc_total);
      contentPane.add(getParticipationPanel(), gc_ParticipationPanel);
      contentPane.add(getRemarkLabel(), gc_Bemerkung);
    }
    return contentPane;
  }

  /**
   * This method initializes totalLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total");
    }
    return totalLabel;
  }

  /**
   * This method initializes participationLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getParticipationLabel() {
    if (participationLabel == null) {
      participationLabel = new JLabel();
      participationLabel.setName("JLabel2");
      participationLabel
          .setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
    }
    return participationLabel;
  }

  /**
   * This method initializes participationPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getParticipationPanel() {
    if (participationPanel == null) {
      // Puts the name/date panel at column 1, row 1, beside the radio buttons, bottom-left aligned
      // and given the spare width through weightx.
      GridBagConstraints gc_FormPanel = new GridBagConstraints();
      gc_FormPanel.gridx = 1;
      gc_FormPanel.weightx = 1.0D;
      gc_FormPanel.anchor = GridBagConstraints.SOUTHWEST;
      gc_FormPanel.gridy = 1;
      participationPanel = new JPanel();
      participationPanel.setName("JPanel1");
      participationPanel.setLayout(new GridBagLayout());
      // The question label sits in row 0 across both columns, and the radio buttons sit below it
      // in column 0.
      GridBagConstraints gc_RadioPanel = new GridBagConstraints();
      gc_RadioPanel.gridx = 0;
      gc_RadioPanel.gridy = 1;
      gc_RadioPanel.anchor = GridBagConstraints.WEST;
      gc_RadioPanel.weightx = 0D;
      gc_RadioPanel.weighty = 1.0D;
      gc_RadioPanel.insets = new Insets(0, 4, 21, 8);
      GridBagConstraints gc_ParticipationLabel = new GridBagConstraints();
      gc_ParticipationLabel.gridx = 0;
      gc_ParticipationLabel.gridy = 0;
      gc_ParticipationLabel.anchor = GridBagConstraints.WEST;
      gc_ParticipationLabel.gridwidth = 2;
      gc_ParticipationLabel.insets = new Insets(0, 0, 2, 0);
      participationPanel.add(getParticipationRadioPanel(), gc_RadioPanel);
      participationPanel.add(getParticipationLabel(), gc_ParticipationLabel);
      participationPanel.add(getNameDatePanel(), gc_FormPanel);
    }
    return participationPanel;
  }

  /**
   * This method initializes remarkLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRemarkLabel() {
    if (remarkLabel == null) {
      remarkLabel = new JLabel();
      remarkLabel.setName("LabelBemerkung");
      remarkLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
    }
    return remarkLabel;
  }

  /**
   * This method initializes nameAddressField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNameAddressField() {
    if (nameAddressField == null) {
      nameAddressField = new IFTextField();
      nameAddressField.setName("NameAdresse");
      nameAddressField.setUpdateMode(3);
      // Bound to F71_ERBGEMEINNAME; the date field below is bound to F71_TODERBLASSTG in the same
      // way.
      nameAddressField.setModelId("F71_ERBGEMEINNAME");
      nameAddressField.setColumns(20);
    }
    return nameAddressField;
  }

  /**
   * This method initializes nameLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getNameLabel() {
    if (nameLabel == null) {
      nameLabel = new JLabel();
      nameLabel.setName("NameLabel");
      nameLabel.setText("Name / Adresse");
    }
    return nameLabel;
  }

  /**
   * This method initializes deathDateField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getDeathDateField() {
    if (deathDateField == null) {
      deathDateField = new IFDateField();
      deathDateField.setName("Todestag");
      deathDateField.setUpdateMode(3);
      deathDateField.setModelId("F71_TODERBLASSTG");
      deathDateField.setColumns(8);
    }
    return deathDateField;
  }

  /**
   * This method initializes deathDateLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getDeathDateLabel() {
    if (deathDateLabel == null) {
      deathDateLabel = new JLabel();
      deathDateLabel.setName("TodestagLabel");
      deathDateLabel.setText("Todestag des Erblassers");
    }
    return deathDateLabel;
  }

  /**
   * This method initializes totalField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("Total");
      // Not editable, so the user cannot type here; the value shown comes through model id
      // F71_ERBSCHAFTTOT.
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("F71_ERBSCHAFTTOT");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // The help topic, name and size are set first; adding the content pane then builds the radio
    // panel before the listener is registered on it.
    this.setHelpTopic("spezialdeklarationen");
    this.setName("SpezErhaltKapital");
    this.setCancelable(true);
    this.setSize(462, 406);
    this.setDescription("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
    this.add(getContentPane(), BorderLayout.CENTER);
    // Only value changes reported by the participation panel reach onInputValueChanged; the
    // initial label state is set by populateTables on the first model change.
    getParticipationRadioPanel().addInputValueListener(this);
  }

  public void onInputValueChanged(InputValueEvent event) {
    // Compares by identity with the lazily built panel; events from any other source do nothing.
    if (event.getSource() == getParticipationRadioPanel()) {
      updateDeathDateFields();
    }
  }

  /**
   * Adds the table columns and updates the dependent labels.
   */
  public void populateTables() {
    // Without this guard each model change would append another set; for example, three model
    // loads still give four columns, not twelve.
    if (!columnsAdded) {
    columnsAdded = true;
    getErbTable().addColumn(new DateTableColumn("Datum", "F71_ERBSCHDAT", 10));
    getErbTable().addColumn(new TextColumn("Erhalten von", "F71_ERBSCHVON", 25));
    // The type combo starts with an empty entry so a row can be left without a type, followed by
    // three type choices.
    ComboColumn cc_art = new ComboColumn("Art", "F71_ERBSCHART", 100);
    cc_art.addEntry("");
    cc_art.addEntry("Schenkung");
    cc_art.addEntry("Erbvorbezug");
    cc_art.addEntry("Erbschaft");
    getErbTable().addColumn(cc_art);
    getErbTable().addColumn(new IntegerColumn("Wert Fr.", "F71_ERBSCHBET", 10));
    }
    // Runs on every call, outside the guard, so the label state follows each newly loaded model.
    updateDeathDateFields();
  }

  public void updateDeathDateFields() {
    // A selected index of 0 or -1 disables the name and death-date labels, and any other index,
    // such as 1, enables both; only the labels change, and the input fields keep their state.
    if (getParticipationRadioPanel().getSelectedIndex() == 0
        || getParticipationRadioPanel().getSelectedIndex() == -1) {
      getNameLabel().setEnabled(false);
      getDeathDateLabel().setEnabled(false);
    } else {
      getNameLabel().setEnabled(true);
      getDeathDateLabel().setEnabled(true);
    }
  }

  /**
   * This method initializes nameDatePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getNameDatePanel() {
    if (nameDatePanel == null) {
      // The constraint names do not match their rows: gc_nameLabel1 (row 0) holds the name label,
      // gc_nameLabel (row 1) the death-date label, gc_nameAddressField1 (column 1, row 0) the name
      // field, and gc_nameAddressField (column 1, row 1, with weightx) the date field.
      GridBagConstraints gc_nameLabel = new GridBagConstraints();
      gc_nameLabel.anchor = GridBagConstraints.WEST;
      gc_nameLabel.gridx = 0;
      gc_nameLabel.gridy = 1;
      gc_nameLabel.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gc_nameLabel1 = new GridBagConstraints();
      gc_nameLabel1.anchor = GridBagConstraints.WEST;
      gc_nameLabel1.gridx = 0;
      gc_nameLabel1.gridy = 0;
      gc_nameLabel1.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gc_nameAddressField = new GridBagConstraints();
      gc_nameAddressField.anchor = GridBagConstraints.WEST;
      gc_nameAddressField.gridx = 1;
      gc_nameAddressField.gridy = 1;
      gc_nameAddressField.weightx = 1.0D;
      gc_nameAddressField.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints gc_nameAddressField1 = new GridBagConstraints();
      gc_nameAddressField1.anchor = GridBagConstraints.WEST;
      gc_nameAddressField1.gridx = 1;
      gc_nameAddressField1.gridy = 0;
      gc_nameAddressField1.insets = new Insets(0, 0, 2, 0);
      nameDatePanel = new JPanel();
      nameDatePanel.setLayout(new GridBagLayout());
      nameDatePanel.add(getNameAddressField(), gc_nameAddressField1);
      nameDatePanel.add(getDeathDateField(), gc_nameAddressField);
      nameDatePanel.add(getNameLabel(), gc_nameLabel1);
      nameDatePanel.add(getDeathDateLabel(), gc_nameLabel);
    }
    return nameDatePanel;
  }


	/**
	 * The base class handles the new model first; populateTables then adds the columns if needed
	 * and sets the labels from the new selection.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
