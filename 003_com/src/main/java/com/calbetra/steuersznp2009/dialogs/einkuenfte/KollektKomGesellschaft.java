/*
 * Shows a yes/no question about whether the user or a partner takes part in a collective or
 * limited partnership, plus a table with one row per firm. Each row holds the firm's name and
 * place, owner, income share, asset share and, for married users only, the spouse's substantial
 * collaboration. The table is enabled only while the radio panel's selected index is neither 0 nor
 * -1; both inputValueChanged and loadValues recompute this through updateTableEnabled. A button in
 * each row opens a KollektKomVerluste dialog on the same table model and row, where that firm's
 * carried-forward losses are edited. onModelChanged runs initFields before loadValues, so the
 * columns exist before the enabled state is set.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class KollektKomGesellschaft extends FormMainPanel implements InputValueListener {

  private JPanel contentPane = null;

  /**
   * Holds the Nein and Ja buttons; its selected index decides whether kommanditTable accepts
   * input.
   */
  private IFRadioPanel participationPanel = null;

  private IFRadioButton yesButton = null;

  private IFRadioButton noButton = null;

  private JLabel questionLabel = null;

  private JPanel inputPanel = null;

  /**
   * The firm table; its model is handed to each KollektKomVerluste dialog, so both dialogs read
   * and write the same rows.
   */
  private TableEditorPanel kommanditTable = null;

  //-------------------------------------------------------------------------
  //  Constructors

  public KollektKomGesellschaft() {
    super();
    initialize();
  }



  //-------------------------------------------------------------------------
  //  Private methods

  private IFRadioPanel getParticipationPanel() {
    // Built lazily like the other getters, so every call returns one instance and the listener in
    // initFields attaches to the panel that is actually shown.
    if(this.participationPanel == null) {
      this.participationPanel = new IFRadioPanel();
      this.participationPanel.setName("BeteiligtKollektivGesellschaft");
      // updateTableEnabled treats index 0 like no selection, so this default leaves the table
      // disabled until another option is chosen.
      this.participationPanel.setDefaultSelection(0);
      this.participationPanel.setLayout(new GridBagLayout());
      this.participationPanel.setUpdateMode(3);
      this.participationPanel.setModelId("W4_KOLLEKTIVKOMMAND");
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
      // The nested getter call does not recurse further: the field was assigned at the top of this
      // block, so the call returns the panel being built. Nein goes in grid row 0, above Ja in row
      // 1.
      getParticipationPanel().add(getNoButton(), gridBagConstraints12);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      getParticipationPanel().add(getYesButton(), gridBagConstraints);
    }
    return this.participationPanel;
  }

  /**
   *  This method initializes yesButton
   *
   * @return  com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getYesButton() {
    if(this.yesButton == null) {
      this.yesButton = new IFRadioButton();
      this.yesButton.setName("IFRadioButton");
      this.yesButton.setText("Ja");
      this.yesButton.setMargin(new java.awt.Insets(0,2,0,2));
    }
    return this.yesButton;
  }

  /**
   *  This method initializes noButton
   *
   * @return  com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoButton() {
    if(this.noButton == null) {
      this.noButton = new IFRadioButton();
      this.noButton.setName("IFRadioButton1");
      this.noButton.setText("Nein");
      this.noButton.setMargin(new java.awt.Insets(0,2,0,2));
    }
    return this.noButton;
  }

  /**
   *  This method initializes contentPane
   *
   * @return  JPanel
   */
  private JPanel getContentPane() {
    if(this.contentPane == null) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.gridy = 0;
      this.contentPane = new JPanel();
      this.contentPane.setName("IFWizardDialogContentPane");
      this.contentPane.setLayout(new GridBagLayout());
      // The input panel is the only child and gets all extra space through fill BOTH and weights
      // of 1.
      this.contentPane.add(getInputPanel(), gridBagConstraints);
    }
    return this.contentPane;
  }

  /**
   *  This method initializes questionLabel
   *
   * @return  JLabel
   */
  private JLabel getQuestionLabel() {
    if(this.questionLabel == null) {
      this.questionLabel = new JLabel();
      this.questionLabel.setName("JLabel6");
      this.questionLabel.setText("Sind Sie oder Ihr(e) Partner/-in an einer Kollektiv- oder Kommanditgesellschaft beteiligt?");
    }
    return this.questionLabel;
  }

  /**
   *  Initializes the panel.
   */
  private void initialize() {
    setHelpTopic("berufsauslagen_kommandit");
    setName("GeschaeftsAktiven");
    setResizable(false);
    setSize(700, 185);
    setTitle("Kollektiv- oder Kommanditgesellschaften");
    add(getContentPane(), BorderLayout.CENTER);
  }

  //-------------------------------------------------------------------------
  //  InputValueListener implementation

  /**
   *  Event handler for value input events, called when the selection of the
   *  participation panel changes.
   */
  public void inputValueChanged(InputValueEvent event) {
    // Compared by identity against the lazily created panel, so events from any other source are
    // ignored.
    if(event.getSource() == getParticipationPanel()) {
      this.updateTableEnabled();
    }
  }

  //-------------------------------------------------------------------------
  //  FormMainPanel overrides

  public void initFields() {
    // Registered here so that every later selection change re-runs updateTableEnabled.
    getParticipationPanel().addInputValueListener(this);
    // Runs before the isMarried checks below, which decide the owner combo's items and whether the
    // spouse collaboration column is added.
    DialogUtilities.loadSpouseData(getDataModel());
    getKommanditTable().addMandatoryColumn(new TextColumn("Name/Ort der Firma", "E1_KommanditFirma", 25));
    addOwnerColumn();
    {
      IntegerColumn col = new IntegerColumn("Anteil Einkünfte", "E1_KommanditEinkuenfte", 15);
      col.setMinValue(Double.NaN);
      getKommanditTable().addMandatoryColumn(col);
    }
    {
      IntegerColumn col = new IntegerColumn("Vermögensanteile", "E1_KommanditVermoegen", 15);
      col.setMinValue(Double.NaN);
      getKommanditTable().addMandatoryColumn(col);
    }
    // The column set depends on marital status: married users get one extra yes/no combo column
    // compared with single users.
    if(DialogUtilities.isMarried()) {
      ComboColumn col = new ComboColumn("Erhebliche Mitarbeit des Ehepartners", "E1_KommanditErheblicheMitarbeit", 90);
      ComboUtilities.addYesNoBooleanOptions(col);
      getKommanditTable().addMandatoryColumn(col);
    }
    // The button column has no model id; it only opens the loss dialog for the clicked row and is
    // added as read-only.
    ButtonColumn col = new ButtonColumn("Verluste", null, new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false))),
      new TableButtonListener() {
        public void onButtonEvent(TableButtonEvent event) {
          // The dialog receives the model object that backs this table. It reads the firm name and
          // writes the loss columns directly in this table's rows.
          KollektKomVerluste person = new KollektKomVerluste(getKommanditTable().getModel());
          IFDialog dialog = DialogFactory.createDialog(person, getOwnerWindow());
          // The row index and data model are set before setVisible, so the dialog knows which row
          // it edits before it is shown.
          dialog.setRowIndex(event.getRow());
          dialog.setDataModel(getDataModel());
          dialog.setVisible(true);
      }}, null);
    col.setMaxWidth(120);
    col.setWidth(60);
    col.setMode(2);
    getKommanditTable().addReadonlyColumn(col);
  }

  /**
   * Only recomputes the table's enabled state from the current radio selection.
   */
  public void loadValues() {
    this.updateTableEnabled();
  }

  //-------------------------------------------------------------------------
  //  Private methods

  private void addOwnerColumn() {
    ComboColumn col = new ComboColumn("Eigentümer", "E1_KommanditEigentuemer", 170);
    ComboUtilities.addSpouseItems(col, DialogUtilities.isMarried());
    getKommanditTable().addMandatoryColumn(col);
  }

  public void updateTableEnabled() {
    int participation = getParticipationPanel().getSelectedIndex();
    // Example: index -1 (nothing selected) or 0 gives false and disables the table, while index 1
    // gives true and enables it.
    boolean partOfGroup = (participation != 0 && participation != -1);
    getKommanditTable().setEnabled(partOfGroup);
  }

  /**
   * This method initializes inputPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getInputPanel() {
    if (inputPanel == null) {
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.weighty = 1.0D;
      gridBagConstraints2.gridwidth = 3;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
      gridBagConstraints1.gridheight = 2;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      inputPanel = new JPanel();
      inputPanel.setLayout(new GridBagLayout());
      inputPanel.add(getParticipationPanel(), gridBagConstraints);
      inputPanel.add(getQuestionLabel(), gridBagConstraints1);
      inputPanel.add(getKommanditTable(), gridBagConstraints2);
    }
    return inputPanel;
  }

  /**
   * This method initializes kommanditTable
   *
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getKommanditTable() {
    if (kommanditTable == null) {
      kommanditTable = new TableEditorPanel();
      kommanditTable.setName("EinkuenfteTable");
      kommanditTable.setColumnIndex(6);
      kommanditTable.setModelId2("E1_KommanditTable");
      kommanditTable.setUpdateMode2(3);
    }
    return kommanditTable;
  }

	/**
	 * initFields runs before loadValues, so the listener and columns exist when the enabled state
	 * is recomputed.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initFields();
		loadValues();
	}
}
