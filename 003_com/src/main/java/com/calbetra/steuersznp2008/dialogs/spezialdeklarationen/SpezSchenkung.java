/*
 * Builds a form panel listing gifts and advances on inheritance that the user has made. The
 * entries go in a table bound to F71_SCHENKTAB, with a read-only total bound to F71_SCHENKUNGTOT
 * and a note that nothing is carried into the tax return. Widgets are built lazily and all
 * attached by initialize. Each model change calls populateTables, which adds the table's four
 * columns.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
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

public class SpezSchenkung extends FormMainPanel {

  private JPanel contentPane = null;

  private JLabel totalLabel = null;

  private IFIntegerField totalField = null;

  private TableEditorPanel giftTable = null;

  private JLabel remarkLabel = null;

  /**
   * This is the default constructor
   */
  public SpezSchenkung() {
    super();
    initialize();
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
      // Grid: row 0 the gift table across both columns, taking all spare height and width; row 1
      // the total label and field; row 2 the remark; gc_erbTable holds the constraints for the
      // gift table.
      GridBagConstraints gc_erbTable = new GridBagConstraints();
      gc_erbTable.gridx = 0;
      gc_erbTable.gridy = 0;
      gc_erbTable.gridwidth = 2;
      gc_erbTable.fill = GridBagConstraints.BOTH;
      gc_erbTable.weightx = 1.0D;
      gc_erbTable.weighty = 1.0D;
      gc_erbTable.insets = new Insets(0, 0, 0, 0);
      // With no anchor set, the label keeps the default CENTER placement within its cell in column
      // 0.
      GridBagConstraints gc_total = new GridBagConstraints();
      gc_total.gridx = 0;
      gc_total.gridy = 1;
      gc_total.insets = new Insets(4, 0, 0, 4);
      // EAST anchor plus weightx pushes the total field to the right side of column 1, 18 pixels
      // from the edge.
      GridBagConstraints gc_totalField = new GridBagConstraints();
      gc_totalField.gridx = 1;
      gc_totalField.gridy = 1;
      gc_totalField.anchor = GridBagConstraints.EAST;
      gc_totalField.weightx = 1.0D;
      gc_totalField.insets = new Insets(4, 4, 0, 18);
      GridBagConstraints gc_Bemerkung = new GridBagConstraints();
      gc_Bemerkung.gridx = 0;
      gc_Bemerkung.gridy = 2;
      gc_Bemerkung.gridwidth = 2;
      gc_Bemerkung.fill = GridBagConstraints.HORIZONTAL;
      gc_Bemerkung.insets = new Insets(6, 0, 0, 0);
      contentPane.add(getGiftTable(), gc_erbTable);
      contentPane.add(getTotalLabel(), gc_total);
      contentPane.add(getTotalField(), gc_totalField);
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
   * This method initializes giftTable
   * 
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getGiftTable() {
    if (giftTable == null) {
      giftTable = new TableEditorPanel();
      giftTable.setName("SchenkungTable");
      // Rows come from F71_SCHENKTAB; the columns are added in populateTables after a model
      // arrives.
      giftTable.setModelId2("F71_SCHENKTAB");
      giftTable.setUpdateMode2(3);
      giftTable.setTitle("");
    }
    return giftTable;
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
      // Not editable, so the total can't be typed; its value comes through model id
      // F71_SCHENKUNGTOT.
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("F71_SCHENKUNGTOT");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setHelpTopic("spezialdeklarationen");
    this.setName("SpezErhaltKapital");
    this.setSize(462, 406);
    this.setDescription("Ausgerichtete Schenkungen und Erbvorbezüge");
    this.add(getContentPane(), BorderLayout.CENTER);
  }

  /**
   * Adds the table columns.
   */
  public void populateTables() {
    getGiftTable().addColumn(new DateTableColumn("Datum", "F71_SCHENKDAT", 10));
    getGiftTable().addColumn(new TextColumn("Ausgerichtet an", "F71_SCHENKAN", 25));
    // An empty entry comes first so a row can stay untyped, followed by two choices; unlike the
    // inheritance dialog, there is no inheritance entry.
    ComboColumn cc_art = new ComboColumn("Art", "F71_SCHENKART", 100);
    cc_art.addEntry("");
    cc_art.addEntry("Schenkung");
    cc_art.addEntry("Erbvorbezug");
    getGiftTable().addColumn(cc_art);
    getGiftTable().addColumn(new IntegerColumn("Wert Fr.", "F71_SCHENKBET", 10));
  }


	/**
	 * The base class handles the new model before populateTables adds the columns.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
