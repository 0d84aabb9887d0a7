/*
 * Shows a form page where the user records gaps in employment: an editable table bound to the
 * model table "F41_ArbeitsunterbrTable", with a read-only instruction text and an icon label above
 * it. The constructor only builds the layout, through getters that each create their component
 * once. The table's columns are added later, when loadData runs, after the form model has been
 * initialized. Each row holds a person, a from date, a to date and a free-text reason.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ArbeitsunterbruchPanel
    extends IFPanel {
  /**
   * Created on the first call to getArbeitsTable; layout and loadData both reach it through that
   * getter, so they work on the same instance.
   */
  private com.calbetra.swing.table.TableEditorPanel arbeitsTable = null;
  private IFTextArea instructionArea = null;
  private com.calbetra.swing.IFLabel aboutLabel = null;

  public ArbeitsunterbruchPanel() {
    super();
    layoutComponents();
  }


  /** Spalten der Tabelle setzen; die Lookup-Spalte erhält die Personen.
   */
  public void loadData() {
    // The form model is initialized before any column is added, so the columns are created against
    // a prepared model.
    DialogUtilities.initModel(getFormModel());

    LookupColumn wer = new LookupColumn("Wer",
        "F41_ArbeitsunterbrPerson", 200);

    // The husband's name is always offered as a choice, paired with the key "HUSBAND". The wife's
    // name, paired with "WIFE", is added only when DialogUtilities reports a wife, so a single
    // filer sees one choice.
    wer.putLookupValue(DialogUtilities.getHusbandName(),
                       "HUSBAND");
    if (DialogUtilities.hasWife()) {
      wer.putLookupValue(DialogUtilities.
                         getWifeName(), "WIFE");
    }

    // Columns appear in the order they are added: person, from date, to date, reason.
    getArbeitsTable().addColumn(wer);


    getArbeitsTable().addColumn(new DateColumn2("Von",
        "F41_ArbeitsunterbrVon", 10));

    getArbeitsTable().addColumn(new DateColumn2("Bis",
        "F41_ArbeitsunterbrBis", 10));

    getArbeitsTable().addColumn(new TextFieldColumn("Grund",
        "F41_ArbeitsunterbrGrund", 25));
  }

  private TableEditorPanel getArbeitsTable() {
    if (arbeitsTable == null) {
      arbeitsTable = new TableEditorPanel();
      arbeitsTable.setName("ArbeitsUTable");
      arbeitsTable.setMinimumRows(5);
      // Links the table to the model table whose column fields are the "F41_Arbeitsunterbr..."
      // identifiers passed in loadData.
      arbeitsTable.setModelIdentifier("F41_ArbeitsunterbrTable");
      arbeitsTable.setUpdateMode2(3);
    }
    return arbeitsTable;
  }

  private IFTextArea getInstructionArea() {
    if (instructionArea == null) {
      instructionArea = new IFTextArea();
      instructionArea.setName("IFTextArea1");
      instructionArea.setLineWrap(true);
      instructionArea.setWrapStyleWord(true);

      instructionArea.
          setText(
          "Falls Sie nicht lückenlos tätig waren, geben Sie bitte kurz die Gründe an.\nBei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.2005-31.07.2008 Besuch Tageshandelsschule in Zürich).");
      // The area is disabled so it takes no input; the black disabled text colour keeps its text
      // from being drawn greyed out.
      instructionArea.setDisabledTextColor(Color.black);
      instructionArea.setLabelStyle(true);
      instructionArea.setEditable(false);
      instructionArea.setEnabled(false);

    }
    return instructionArea;
  }

  private IFLabel getAboutLabel() {
    if (aboutLabel == null) {
      aboutLabel = new IFLabel();
      aboutLabel.setName("JLabel1");
      aboutLabel.setIconTextGap(0);
      aboutLabel.setIconName("about");
      aboutLabel.setIconStyle(1);
      aboutLabel.setText("");
    }
    return aboutLabel;
  }

  private void layoutComponents() {
    setName("BAArbeitsunterbruchPanel");
    setLayout(new GridBagLayout());
    setSize(380, 202);

    // Row 1: the table spans both columns and gets all spare width and height, with 8-pixel
    // margins on the left, right and bottom.
    GridBagConstraints ltemp1 = new GridBagConstraints();
    ltemp1.gridx = 0;
    ltemp1.gridy = 1;
    ltemp1.gridwidth = 2;
    ltemp1.fill = GridBagConstraints.BOTH;
    ltemp1.weightx = 1.0;
    ltemp1.weighty = 1.0;
    ltemp1.insets = new Insets(0, 8, 8, 8);
    // Row 0, column 0: the icon label is anchored to the top, so it stays beside the first line of
    // the instruction text when that text wraps onto several lines.
    GridBagConstraints ltemp2 = new GridBagConstraints();
    ltemp2.gridx = 0;
    ltemp2.gridy = 0;
    ltemp2.anchor = GridBagConstraints.NORTH;
    ltemp2.insets = new Insets(8, 8, 4, 4);
    add(getArbeitsTable(), ltemp1);
    add(getAboutLabel(), ltemp2);
    // Row 0, column 1: the instruction text stretches across the remaining width, so its word
    // wrapping follows the panel's width.
    GridBagConstraints ltemp3 = new GridBagConstraints();
    ltemp3.gridx = 1;
    ltemp3.gridy = 0;
    ltemp3.fill = GridBagConstraints.HORIZONTAL;
    ltemp3.weightx = 1.0;
    ltemp3.insets = new Insets(8, 0, 4, 8);
    add(getInstructionArea(), ltemp3);
  }
}
