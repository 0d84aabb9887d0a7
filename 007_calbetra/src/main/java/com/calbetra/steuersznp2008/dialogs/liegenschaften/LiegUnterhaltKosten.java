/*
 * Builds and runs the dialog where a property's maintenance costs are entered. The property's
 * number, municipality and description are shown read-only, a radio panel chooses between two ways
 * of taking the deduction, and an editable table lists individual invoices. Controls are created
 * lazily by their getters and bound to the dialog model through model ids under the F5E1 form.
 * initialize() lays out the components; initModel() then adds the table columns and registers the
 * listeners. Radio changes re-evaluate whether the table is editable, table edits derive the share
 * columns, and validateInput() blocks incomplete rows.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.ui.MessageBox;
import com.calbetra.math.NumberMath;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.HelpButton;
import com.calbetra.model.IFValueContainer;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFEditTable;
import com.calbetra.swing.table.IFTextColumn;
import com.calbetra.swing.table.TableRowButtons;
import com.calbetra.swing.table.IFDateColumn;
import com.calbetra.swing.table.IFNumberColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The dialog listens to its own radio panel through InputValueListener and to its table model
 * through IFTableModelListener, so all reactions to user input run in this class.
 */
public class LiegUnterhaltKosten extends FormDialog implements InputValueListener, IFTableModelListener {

  private JPanel contentPane = null;
  private JPanel mainPanel = null;
  private IFEditTable unterhaltTable = null;
  private IFTextField gemeindeField = null;
  private JLabel nrLabel = null;
  private JLabel gemeindeLabel = null;
  private JPanel liegenschaftPanel = null;
  private IFIntegerField nrField = null;
  private JLabel strasseLabel = null;
  private IFTextField bezeichnungField = null;
  private IFRadioPanel unterhaltRadioPanel = null;
  private IFRadioButton pauschalRadio = null;
  private IFRadioButton effektivRadio = null;
  private IFTextField prozField = null;
  private JLabel prozLabel = null;
  private IFIntegerField pauschalKantonField = null;
  private IFIntegerField effektivKantonField = null;
  /**
   * Counts how deep rowsUpdated is nested; derived values are written only at depth 0, and the
   * try/finally in rowsUpdated always returns it to 0.
   */
  private int updateDepth  = 0;
  private JTextArea hinweisTextArea = null;
  private JPanel bottomPanel = null;
  private HelpButton katalogButton = null;
  private JScrollPane tableScrollPane = null;
  private TableRowButtons rowEditor = null;
  private IFInfoButton infoButton = null;

  /**
   * This is the default constructor
   */
  public LiegUnterhaltKosten() {
    super();
    // Builds the component tree and the wiring that needs no model; columns and model-dependent
    // state are added later in initModel().
    initialize();
  }

  /**
   * This method initializes gemeindeField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getGemeindeField() {
    if (gemeindeField == null) {
      gemeindeField = new IFTextField();
      gemeindeField.setName("Gemeinde");
      gemeindeField.setEditable(false);
      gemeindeField.setColumns(16);
      gemeindeField.setModelId("F5E1.._GEMEINDE");
      // Read-only display of the municipality; nrField and bezeichnungField use the same update
      // mode for the other identifying values.
      gemeindeField.setUpdateMode(4);
    }
    return gemeindeField;
  }

  /**
   * This method initializes contentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getDialogContentPane() {
    if (contentPane == null) {
      GridBagConstraints cc = new GridBagConstraints();
      cc.gridx = 0;
      cc.gridy = 0;
      cc.gridwidth = 2;
      cc.fill = GridBagConstraints.BOTH;
      cc.weightx = 1.0D;
      cc.weighty = 1.0D;
      cc.insets = new Insets(0, 0, 0, 0);
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      // The main panel is the only child and takes all extra space in both directions.
      contentPane.add(getMainPanel(), cc);
    }
    return contentPane;
  }

  /**
   * This method initializes nrLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getNrLabel() {
    if (nrLabel == null) {
      nrLabel = new JLabel();
      nrLabel.setName("JLabel");
      nrLabel.setText("Nr.");
    }
    return nrLabel;
  }

  /**
   * This method initializes gemeindeLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getGemeindeLabel() {
    if (gemeindeLabel == null) {
      gemeindeLabel = new JLabel();
      gemeindeLabel.setName("JLabel2");
      gemeindeLabel.setText("Gemeinde");
    }
    return gemeindeLabel;
  }

  /**
   * This method initializes mainPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getMainPanel() {
    if (mainPanel == null) {
      GridBagConstraints cc = new GridBagConstraints();
      cc.gridx = 0;
      cc.gridwidth = 2;
      // The table's scroll pane sits in the lowest grid row and is the only child with vertical
      // weight, so it grows when the dialog is resized; add order does not decide the order on
      // screen, gridy does.
      cc.gridy = 3;
      cc.weightx = 1.0D;
      cc.weighty = 1.0D;
      cc.fill = GridBagConstraints.BOTH;
      GridBagConstraints consRadioPanel = new GridBagConstraints();
      consRadioPanel.gridx = 1;
      // The radio panel sits in column 1 of row 1; the other rows span both columns.
      consRadioPanel.gridy = 1;
      consRadioPanel.fill = GridBagConstraints.HORIZONTAL;
      consRadioPanel.weightx = 1.0D;
      consRadioPanel.insets = new Insets(0, 2, 12, 0);
      GridBagConstraints consBottomPanel = new GridBagConstraints();
      consBottomPanel.gridx = 0;
      consBottomPanel.gridy = 2;
      consBottomPanel.gridwidth = 2;
      consBottomPanel.fill = GridBagConstraints.BOTH;
      consBottomPanel.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints consLiegPanel = new GridBagConstraints();
      consLiegPanel.gridx = 0;
      consLiegPanel.gridy = 0;
      consLiegPanel.fill = GridBagConstraints.HORIZONTAL;
      consLiegPanel.weightx = 1.0D;
      // Gap of 20 pixels below the property header row.
      consLiegPanel.insets = new Insets(0, 0, 20, 0);
      consLiegPanel.gridwidth = 2;
      consBottomPanel.gridwidth = 2;
      mainPanel = new JPanel();
      mainPanel.setName("JPanel1");
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(getTableScrollPane(), cc);
      mainPanel.add(getBottomPanel(), consBottomPanel);
      mainPanel.add(getLiegenschaftPanel(), consLiegPanel);
      mainPanel.add(getUnterhaltRadioPanel(), consRadioPanel);

    }
    return mainPanel;
  }

  /**
   * This method initializes liegenschaftPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getLiegenschaftPanel() {
    if (liegenschaftPanel == null) {
      // The street label has no getter of its own and is created only here, together with the
      // panel.
      strasseLabel = new JLabel();
      
      GridBagConstraints c1 = new GridBagConstraints();
      c1.gridx = 0;
      c1.gridy = 0;
      c1.insets = new Insets(0, 0, 0, 4);
      
      GridBagConstraints c2 = new GridBagConstraints();
      c2.gridx = 1;
      c2.gridy = 0;
      c2.insets = new Insets(0, 4, 0, 8);
      
      GridBagConstraints c3 = new GridBagConstraints();
      c3.gridx = 2;
      c3.gridy = 0;
      c3.insets = new Insets(0, 4, 0, 4);
      
      GridBagConstraints c4 = new GridBagConstraints();
      c4.gridx = 3;
      c4.gridy = 0;
      c4.anchor = GridBagConstraints.WEST;
      c4.insets = new Insets(0, 4, 0, 4);
      
      GridBagConstraints c5 = new GridBagConstraints();
      c5.gridx = 4;
      c5.gridy = 0;
      c5.anchor = GridBagConstraints.WEST;
      c5.insets = new Insets(0, 4, 0, 4);
      
      GridBagConstraints c6 = new GridBagConstraints();
      c6.gridx = 5;
      c6.gridy = 0;
      c6.weightx = 1.0D;
      // Only the description field stretches, so the labels and short fields keep their preferred
      // widths on the left.
      c6.fill = GridBagConstraints.HORIZONTAL;
      c6.insets = new Insets(0, 4, 0, 4);
      
      strasseLabel.setText("Strasse / Bezeichnung");
      
      liegenschaftPanel = new JPanel();
      liegenschaftPanel.setName("JPanel2");
      liegenschaftPanel.setLayout(new GridBagLayout());
      // liegenschaftPanel is already assigned at this point, so these getLiegenschaftPanel() calls
      // return the new panel rather than building it again.
      getLiegenschaftPanel().add(getNrLabel(), c1);
      getLiegenschaftPanel().add(getNrField(), c2);
      getLiegenschaftPanel().add(getGemeindeLabel(), c3);
      liegenschaftPanel.add(getGemeindeField(), c4);
      liegenschaftPanel.add(strasseLabel, c5);
      liegenschaftPanel.add(getBezeichnungField(), c6);
    }
    return liegenschaftPanel;
  }

  /**
   * This method initializes nrField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getNrField() {
    if (nrField == null) {
      nrField = new IFIntegerField();
      nrField.setName("Nr");
      nrField.setEditable(false);
      nrField.setColumns(3);
      nrField.setUpdateMode(4);
      nrField.setModelId("F5E1.._LIEGNR");
    }
    return nrField;
  }

  /**
   * This method initializes unterhaltTable	
   * 	
   * @return com.calbetra.swing.table.IFEditTable	
   */
  private IFEditTable getUnterhaltTable() {
    if (unterhaltTable == null) {
      unterhaltTable = new IFEditTable();
      unterhaltTable.setName("UnterhaltskostenTable");
      unterhaltTable.setUpdateMode(3);
      unterhaltTable.setModelId("F5E1.._UnterhaltEffTable");
      // The table requests room for seven visible rows; the scroll pane handles more.
      unterhaltTable.setVisibleRowCount(7);
    }
    return unterhaltTable;
  }

  /**
   * This method initializes this	
   * 	
   */
  private void initialize() {
    this.setName("LiegUnterhaltKosten");
    this.setHelpContext("liegenschaften_im_privatevermoegen_unterhalt");
    // The form id matches the F5E1 prefix of every model id used by the fields and columns.
    this.setFormId("F5E1");
    this.setNotesRoot("Hauptnotizen");
    this.setNoteKey("NotizLiegenschaftUnterhalt");
    this.setSize(780, 500);
    this.setCaption("Liegenschaftsunterhalt");
    // Places the content pane in the center region of the dialog's layout.
    this.add(getDialogContentPane(), "Center");
    // Any change of the radio selection is routed to inputValueChanged, which recomputes whether
    // the table may be edited.
    getUnterhaltRadioPanel().addInputValueListener(this);
    // The header is built from the table's column model and placed in the scroll pane's column
    // header so it stays visible while rows scroll.
    IFTableHeader header = new IFTableHeader(getUnterhaltTable().getColumnModel(), getUnterhaltTable());
    getTableScrollPane().setColumnHeaderView(header);
    getRowEditor().setTableModel(getUnterhaltTable());
    // The row buttons are bound to the table but start disabled.
    getRowEditor().setButtonsEnabled(false);
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
   */
  public void inputValueChanged(InputValueEvent iv) {
    // The dialog may receive events from other sources; only the radio panel affects the table's
    // enabled state.
    if (iv.getSource() == getUnterhaltRadioPanel()) {
      updateTableEnabled();
    }
  }

  /* (non-Javadoc)
   * @see com.calbetra.forms.swing.FormDialog#initModel()
   */
  public void initModel() {
    // Editierkontrolle für die Tabelle ...
    DialogUtilities.prepareDialogModel(getDialogModel());
    IFDateColumn dc = new IFDateColumn("Zahlungs-\ndatum", "F5E1.._UnterhaltZahlDatum", 10);
    // The period year is parsed as an int, so a non-numeric value would throw
    // NumberFormatException here.
    int jahr = Integer.parseInt(DialogUtilities.getPeriodYear(2));
    dc.setMaxYear(jahr);
    // Minimum and maximum are the same year, so only payment dates within that single year are
    // accepted; for a period year of 2008, any date outside 2008 is rejected.
    dc.setMinYear(jahr);
    String msg = "Diese Felder wurden deaktiviert, da ein Pauschalabzug für Liegenschaften, welche vorwiegend von Dritten geschäftlich benutzt werden, nicht in Betracht kommt.";
    // The info button is configured only when input is allowed; it is shown exactly when the
    // model's container for the radio selection is disabled, and then explains why.
    if (DialogUtilities.isInputAllowed()) {
      IFValueContainer vc = getDialogModel().getValueContainer("F5E1.._UNTERPAUSCH02");
      getInfoButton().setInfoText(msg);
      getInfoButton().setEnabled(true);
      getInfoButton().setVisible(!vc.isEnabled());
    }
    // Column order on screen is date, payee, work, invoice total, share in percent, share in CHF;
    // payee and work are the only optional columns.
    getUnterhaltTable().addMandatoryColumn(dc);
    getUnterhaltTable().addColumn(new IFTextColumn("Rechnungssteller/\nZahlungsempfänger", "F5E1.._UnterhaltRechnungssteller", 20));
    getUnterhaltTable().addColumn(new IFTextColumn("Ausgeführte Arbeiten", "F5E1.._UnterhaltArbeiten", 20));
    getUnterhaltTable().addMandatoryColumn(new IFNumberColumn("Rechnungs-\ntotal netto", "F5E1.._UnterhaltRechnungsTotal", 8));
    IFNumberColumn dc1 = new IFNumberColumn("Anteil Unter-\nhalt in %", "F5E1.._UnterhaltAnteilProz", 5);
    // The percentage column caps input at 100.
    dc1.setMaxValue(100d);
    getUnterhaltTable().addMandatoryColumn(dc1);
    getUnterhaltTable().addMandatoryColumn(new IFNumberColumn("Anteil Unter-\nhalt in CHF", "F5E1.._UnterhaltAnteilTotal", 8));
    // The model listener is added only after all columns exist, so rowsUpdated can resolve every
    // column index it looks up.
    getUnterhaltTable().getTableModel().addModelListener(this);
    // Sets the table's initial enabled state from the loaded radio selection.
    updateTableEnabled();
  }
  
  private void updateTableEnabled() {
    // The table is editable only while input is allowed and the radio panel reports index 0, the
    // panel's default index, or a negative index; any higher index disables it.
    boolean enabled = DialogUtilities.isInputAllowed() && getUnterhaltRadioPanel().getSelectedIndex() < 1;
    getUnterhaltTable().setEnabled(enabled);
  }

  /**
   * This method initializes bezeichnungField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getBezeichnungField() {
    if (bezeichnungField == null) {
      bezeichnungField = new IFTextField();
      bezeichnungField.setEditable(false);
      bezeichnungField.setUpdateMode(4);
      bezeichnungField.setModelId("F5E1.._Bezeichnung");
    }
    return bezeichnungField;
  }
  

  /**
   * This method initializes unterhaltRadioPanel	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */
  private IFRadioPanel getUnterhaltRadioPanel() {
    if (unterhaltRadioPanel == null) {
      GridBagConstraints containerConstraint = new GridBagConstraints();
      containerConstraint.gridx = 0;
      containerConstraint.gridheight = 2;
      containerConstraint.gridy = 0;
      // setTitle on the next line replaces the title passed here, so the border shows the second
      // text.
      TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "Liegenschaftsunterhalt 2004",  TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, null, null);
      titledBorder.setTitle("Liegenschaftsunterhalt 2008");
      prozLabel = new JLabel();
      GridBagConstraints constraint1 = new GridBagConstraints();
      constraint1.gridx = 1;
      constraint1.gridy = 0;
      constraint1.insets = new Insets(0, 4, 2, 4);
      GridBagConstraints consPauschalRadio = new GridBagConstraints();
      consPauschalRadio.gridx = 1;
      consPauschalRadio.gridy = 1;
      // Row 1 holds effektivRadio spanning columns 1 to 3, with effektivKantonField in column 4;
      // row 0 holds pauschalRadio, prozField, prozLabel and pauschalKantonField in columns 1 to 4.
      consPauschalRadio.gridwidth = 3;
      consPauschalRadio.insets = new Insets(0, 4, 2, 8);
      GridBagConstraints consProz = new GridBagConstraints();
      consProz.gridx = 2;
      consProz.gridy = 0;
      consProz.weightx = 0.0;
      consProz.fill = GridBagConstraints.HORIZONTAL;  
      consProz.insets = new Insets(0, 4, 2, 4);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 3;
      constraints2.gridy = 0;
      constraints2.insets = new Insets(0, 4, 2, 8);
      constraints2.anchor = GridBagConstraints.WEST;
      prozLabel.setText("%, entspricht CHF");
      
      GridBagConstraints consGesamt1 = new GridBagConstraints();
      consGesamt1.gridx = 4;
      consGesamt1.anchor = GridBagConstraints.WEST;
      consGesamt1.gridy = 0;
      // Column 4 takes the spare width but its fields keep their preferred size and hug the left
      // edge.
      consGesamt1.weightx = 1.0;
      consGesamt1.fill = GridBagConstraints.NONE;  
      consGesamt1.insets = new Insets(0, 0, 2, 4);
      
      GridBagConstraints consGesamt2 = new GridBagConstraints();
      consGesamt2.gridx = 4;
      consGesamt2.anchor = GridBagConstraints.WEST;
      consGesamt2.gridy = 1;
      consGesamt2.weightx = 1.0;
      consGesamt2.fill = GridBagConstraints.NONE;  
      consGesamt2.insets = new Insets(0, 0, 2, 4);
      unterhaltRadioPanel = new IFRadioPanel();
      unterhaltRadioPanel.setLayout(new GridBagLayout());
      unterhaltRadioPanel.setDefaultIndex(0);
      unterhaltRadioPanel.setBorder(titledBorder);
      // The selected radio index is stored under this model id, the same container initModel()
      // checks to decide the info button's visibility.
      unterhaltRadioPanel.setModelId("F5E1.._UNTERPAUSCH02");
      unterhaltRadioPanel.setUpdateMode(3);
      unterhaltRadioPanel.add(getEffektivRadio(), consPauschalRadio);
      unterhaltRadioPanel.add(getProzField(), consProz);
      unterhaltRadioPanel.add(getPauschalRadio(), constraint1);
      unterhaltRadioPanel.add(prozLabel, constraints2);
      unterhaltRadioPanel.add(getPauschalKantonField(), consGesamt1);
      unterhaltRadioPanel.add(getEffektivKantonField(), consGesamt2);
      // The info button occupies column 0 across both rows, left of the two options.
      unterhaltRadioPanel.add(getInfoButton(), containerConstraint);
    }
    return unterhaltRadioPanel;
  }

  /**
   * This method initializes pauschalRadio	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */
  private IFRadioButton getPauschalRadio() {
    if (pauschalRadio == null) {
      pauschalRadio = new IFRadioButton();
      pauschalRadio.setText("pauschal");
    }
    return pauschalRadio;
  }

  /**
   * This method initializes effektivRadio	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */
  private IFRadioButton getEffektivRadio() {
    if (effektivRadio == null) {
      effektivRadio = new IFRadioButton();
      effektivRadio.setText("effektiv gemäss folgender Liste - Total CHF");
    }
    return effektivRadio;
  }
  

  /**
   * This method initializes prozField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getProzField() {
    if (prozField == null) {
      prozField = new IFTextField();
      prozField.setColumns(5);
      // Percentage and both CHF totals are read-only here; their values come only from the model.
      prozField.setEditable(false);
      prozField.setUpdateMode(3);
      prozField.setModelId("F5E1.._UNTERPROZ02");
    }
    return prozField;
  }

  /**
   * This method initializes pauschalKantonField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getPauschalKantonField() {
    if (pauschalKantonField == null) {
      pauschalKantonField = new IFIntegerField();
      pauschalKantonField.setEditable(false);
      pauschalKantonField.setColumns(10);
      pauschalKantonField.setUpdateMode(3);
      pauschalKantonField.setModelId("F5E1.._UnterhaltPauschalKanton02");
    }
    return pauschalKantonField;
  }

  /**
   * This method initializes effektivKantonField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getEffektivKantonField() {
    if (effektivKantonField == null) {
      effektivKantonField = new IFIntegerField();
      effektivKantonField.setEditable(false);
      effektivKantonField.setColumns(10);
      effektivKantonField.setUpdateMode(3);
      effektivKantonField.setModelId("F5E1.._UnterhaltEffektivKanton02");
    }
    return effektivKantonField;
  }

  /**
   * Inserting, moving and deleting rows need no derived values, so these handlers do nothing.
   */
  public void rowsInserted(IFTableModelEvent e) {
  }

  public void rowsUpdated(IFTableModelEvent e) {
    // guards against re-entry while this listener writes into the model itself
    if (updateDepth == 0) {
      try {
        // Incremented before any setValue below, so update events those writes may raise arrive at
        // depth 1 and are skipped instead of recursing.
        updateDepth++;
        IFTableModel tm = getUnterhaltTable().getTableModel();
        // Column indexes are looked up by model id on each event, so column order in initModel()
        // can change without touching this code.
        int anteilTotol =  tm.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
        int anteilProz =  tm.getColumnIndex("F5E1.._UnterhaltAnteilProz");
        int total =  tm.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");
        // Typing a CHF share clears the percentage, so the typed amount stands on its own and is
        // not overwritten by a later recalculation.
        if (e.getColumn() == anteilTotol) {
          tm.setValue(e.getRow(), anteilProz, null);
        }
        else
          if (e.getColumn() == anteilProz) {
            // A new percentage recomputes the CHF share as total times percent times 0.01; for
            // example total 2500 and 40 percent give 2500 × 40 × 0.01 = 1000.
            Number x = (Number)tm.getValue(e.getRow(), total);
            Number y = (Number)tm.getValue(e.getRow(), anteilProz);
            tm.setValue(e.getRow(), anteilTotol, NumberMath.scale(NumberMath.multiply(x, y), .01));
          }
          else
            if (e.getColumn() == total) {
              // A changed invoice total recomputes the CHF share only when a percentage exists; a
              // share typed directly in CHF, with the percentage cleared, is left untouched.
              if (tm.getValue(e.getRow(), anteilProz) != null) {
                Object x = tm.getValue(e.getRow(), anteilProz);
                Object y = tm.getValue(e.getRow(), total);
                tm.setValue(e.getRow(), anteilTotol, NumberMath.scale(NumberMath.product(x,y), .01));
              }
            }
      }
      finally {
        // The finally block restores the depth even when a lookup or calculation throws, so later
        // edits are not ignored forever.
        updateDepth--;
      }
    }
  }

  public void rowsMoved(IFTableModelEvent e) {
  }

  public void rowsDeleted(IFTableModelEvent e) {
  }

  /**
   * This method initializes hinweisTextArea	
   * 	
   * @return javax.swing.JTextArea	
   */
  private JTextArea getHinweisTextArea() {
    if (hinweisTextArea == null) {
      hinweisTextArea = new JTextArea();
      hinweisTextArea.setLineWrap(true);
      hinweisTextArea.setOpaque(false);
      hinweisTextArea.setWrapStyleWord(true);
      hinweisTextArea.setEditable(false);
      // Disabled and non-opaque with black disabled text, the area reads as a wrapped static
      // notice rather than an input field.
      hinweisTextArea.setEnabled(false);
      hinweisTextArea.setDisabledTextColor(Color.black);
      hinweisTextArea.setText("Die Kopien der detaillierten Rechnungen sind der Steuererklärung unaufgefordert beizulegen. Ebenfalls allfällige Kopien der Baueingabe und Pläne, aus denen die Art des Umbaus ersichtlich ist. Besten Dank.");
    }
    return hinweisTextArea;
  }

  /**
   * This method initializes bottomPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getBottomPanel() {
    if (bottomPanel == null) {
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 1;
      constraints2.gridy = 0;
      constraints2.weightx = 1.0D;
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.insets = new Insets(0, 0, 4, 0);
      
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 0, 4);
      
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 2;
      constraints.gridy = 0;
      // Layout of the bottom row: catalog help button on the left, notice text stretching in the
      // middle, and row buttons anchored bottom right.
      constraints.anchor = GridBagConstraints.SOUTHEAST;
      
      bottomPanel = new JPanel();
      bottomPanel.setLayout(new GridBagLayout());
      bottomPanel.add(getHinweisTextArea(), constraints2);
      bottomPanel.add(getKatalogButton(), constraints1);
      bottomPanel.add(getRowEditor(), constraints);
    }
    return bottomPanel;
  }

  /**
   * This method initializes katalogButton	
   * 	
   * @return com.calbetra.forms.swing.HelpButton	
   */
  private HelpButton getKatalogButton() {
    if (katalogButton == null) {
      katalogButton = new HelpButton();
      // The button opens the help topic for the catalog of allowable costs.
      katalogButton.setHelpTopic("liegenschaften_ausscheidung_katalog");
    }
    return katalogButton;
  }

  /**
   * This method initializes tableScrollPane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  private JScrollPane getTableScrollPane() {
    if (tableScrollPane == null) {
      tableScrollPane = new JScrollPane();
      // The vertical scrollbar is always shown, so the column widths do not shift when rows start
      // to overflow.
      tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      tableScrollPane.setViewportView(getUnterhaltTable());
    }
    return tableScrollPane;
  }

  /**
   * This method initializes rowEditor	
   * 	
   * @return com.calbetra.swing.table.TableRowButtons	
   */
  private TableRowButtons getRowEditor() {
    if (rowEditor == null) {
      rowEditor = new TableRowButtons();
    }
    return rowEditor;
  }
  
  public boolean validateInput() {
    // A disabled table is not checked at all, so rows left over from an earlier choice never block
    // the dialog.
    if (getUnterhaltTable().isEnabled()) {
      IFTableModel tm = getUnterhaltTable().getTableModel();
      int datum = tm.getColumnIndex("F5E1.._UnterhaltZahlDatum");
      int rerText = tm.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");
      int anteilProz = tm.getColumnIndex("F5E1.._UnterhaltAnteilProz");
      int anteilTotal = tm.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
      boolean hasEmptyTotal = false;
      boolean hasEmptyAnteil = false;
      boolean hasEmptyDatum = false;
      // The loop stops before the last model row; with 5 rows only indices 0 to 3 are examined,
      // and rows that are entirely empty are skipped.
      for (int row = 0, rowCount = tm.getRowCount() - 1; row < rowCount; row++) {
        if (!tm.rowEmpty(row)) {
          hasEmptyTotal |= tm.getValue(row, rerText) == null;
          // A share counts as missing only when both the percentage and the CHF amount are empty;
          // either one alone is enough.
          hasEmptyAnteil |= tm.getValue(row, anteilProz) == null && tm.getValue(row, anteilTotal) == null;
          hasEmptyDatum |= tm.getValue(row, datum) == null;
        }
      }
      // The flags are combined across all rows, so the message names the missing fields but not
      // the rows where they are missing.
      if (hasEmptyTotal || hasEmptyAnteil || hasEmptyDatum) {
        // This starting value is always replaced by one of the two headings chosen below.
        String msg = "\n    - ";
        // The count chooses a singular or plural heading; for example a missing date plus a
        // missing total gives 2 and the plural form.
        int emptyCount = (hasEmptyTotal ? 1 : 0) + (hasEmptyAnteil ? 1 : 0) + (hasEmptyDatum ? 1 : 0);
        if (emptyCount == 1) {
          msg = "Bitte füllen Sie in jeder Zeile noch folgendes Feld aus:";   
        } else {
          msg = "Bitte füllen Sie in jeder Zeile folgende Felder aus:";
        }
        // Missing fields are listed in a fixed order, date, total, then share, each on its own
        // indented line.
        if (hasEmptyDatum) {
          msg += "\n    - Zahlungsdatum";
        }
        if (hasEmptyTotal) {
          msg += "\n    - Rechnungstotal netto";
        }
        if (hasEmptyAnteil) {
          msg += "\n    - Anteil Unterhalt in % oder in CHF";
        }
        MessageBox.showMessage(this, msg);
        // Returning false after the message keeps the dialog from accepting the input until the
        // rows are completed.
        return false;
      }
    }
    // Reached when the table is disabled or every non-empty row that was checked is complete.
    return true;
  }

  /**
   * This method initializes infoButton	
   * 	
   * @return com.calbetra.swing.IFInfoButton	
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      // Text, enabled state and visibility are set later in initModel(), and only when input is
      // allowed.
      infoButton = new IFInfoButton();
    }
    return infoButton;
  }
}
