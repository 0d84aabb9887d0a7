/*
 * Builds the accruals form for the SOLL method. It shows a header and then three groups of
 * start-of-year and end-of-year amounts: credits and work in progress, inventories or livestock,
 * and creditors. Each amount is marked with a plus or minus sign, and a separator and a total
 * field follow the groups. The constructor sets the title, form id and note ids, and
 * getContentPanel places everything on one GridBagLayout through lazy getters. After the model
 * loads, onDataLoaded fills the header subtitle from the model and installs a single
 * SEDataChangedListener, which isDataChanged then consults instead of the superclass flag. All
 * amounts are integer fields bound to model keys; this class does no arithmetic on them.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Abgrenzungen extends FormDialog
  implements ObservedDataContainer
{
  private static final long serialVersionUID = 4181703575920807956L;
  /**
   * The panel, the header, the two group labels, the six amount fields, the separator and the
   * total field are created lazily by their getters. The sign labels, the period labels and the
   * credits and total labels are built inline in getContentPanel.
   */
  private JPanel contentPanel;
  private IFIntegerField warenVorratAnfang;
  private IFIntegerField warenVorratEnde;
  private IFIntegerField warenSchuldenAnfang;
  private IFIntegerField warenSchuldenEnde;
  private IFIntegerField guthabenEnde;
  private IFIntegerField guthabenAnfang;
  private JLabel vorraeteLabel;
  private JLabel kreditorenLabel;
  private JLabel endeRow4Label;
  private JLabel guthabenLabel;
  private SEHeader header;
  /**
   * Each sign or period label is named after the grid row it sits on. For example, minusRow3Label
   * is the minus sign in row 3, beside the start-of-year credits field.
   */
  private JLabel minusRow3Label = null;
  private JLabel minusRow6Label = null;
  private JLabel minusRow9Label = null;
  private JLabel plusRow4Label = null;
  private JLabel plusRow7Label = null;
  private JLabel plusRow8Label = null;
  private JLabel endeRow9Label = null;
  private JLabel anfangRow8Label = null;
  private JLabel endeRow7Label = null;
  private JLabel anfangRow6Label = null;
  private JLabel anfangRow3Label = null;
  private IFLine separator = null;
  private JLabel totalLabel = null;
  private IFIntegerField abgrenzungenTotal = null;
  /**
   * Stays null until onDataLoaded or addDataChangedListener sets it. While it is null,
   * isDataChanged falls back to the superclass flag.
   */
  private SEDataChangedListener dataChangedListener = null;
  
  public Abgrenzungen()
  {
    initLayout();
  }
  
  private void initLayout()
  {
    // Sets form id F101 and the note id and category for this form's notes, then adds the content
    // panel to the centre.
    setFormTitle("Erfolgsrechnung ohne Buchhaltung / Korrekturen bei SOLL-Methode");
    add(getContentPanel(), "Center");
    setFormId("F101");
    setNoteId("NotizAbgrenzungen");
    setNoteCategory("Hauptnotizen");
  }
  
  private JPanel getContentPanel()
  {
    if (this.contentPanel == null)
    {
      // The grid uses rows 0 to 11 and columns 0 to 6. Columns 0 to 3 carry the group and period
      // labels, column 4 the signs, and column 6 the amounts. Rows 1, 2 and 5 and column 5 receive
      // no component, so GridBagLayout gives them zero size.
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 4;
      gridBagConstraints17.gridy = 8;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 4;
      gridBagConstraints16.gridy = 7;
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints24.gridwidth = 5;
      gridBagConstraints24.gridy = 11;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 4;
      gridBagConstraints15.gridy = 8;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 4;
      gridBagConstraints14.gridy = 7;
      // This weightx of 1 on the total field makes column 6 take all extra panel width. With fill
      // NONE, the amount fields keep their 8-column size inside that wider column.
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.fill = GridBagConstraints.NONE;
      gridBagConstraints23.gridy = 11;
      gridBagConstraints23.weightx = 1.0D;
      gridBagConstraints23.gridx = 6;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.gridwidth = 5;
      gridBagConstraints22.gridy = 11;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridwidth = 5;
      gridBagConstraints13.gridy = 11;
      // The total label spans columns 0 to 4 of row 11 and is left-aligned; its field sits in
      // column 6 of the same row.
      this.totalLabel = new JLabel();
      this.totalLabel.setText("Total Abgrenzungen bei SOLL-Methode");
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 6;
      // The separator line runs the full width of the amount column.
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      // Six pixels above and below set the separator apart from the last amount field and the
      // total.
      gridBagConstraints12.insets = new Insets(6, 0, 6, 0);
      gridBagConstraints12.gridy = 10;
      // Rows 3 and 4 form the credits group. The group label spans columns 0 to 2 and the period
      // labels sit in column 3. Start of year is marked with a minus and end of year with a plus,
      // and both amounts are in column 6.
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 3;
      gridBagConstraints11.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridy = 3;
      this.anfangRow3Label = new JLabel();
      this.anfangRow3Label.setName("JLabel14");
      this.anfangRow3Label.setText("Anfang des Geschäftsjahres");
      // Rows 6 and 7 form the inventory group, with the same sign order as the credits: start of
      // year minus, end of year plus.
      GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
      gridBagConstraints211.gridx = 2;
      gridBagConstraints211.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints211.anchor = GridBagConstraints.WEST;
      gridBagConstraints211.gridwidth = 3;
      gridBagConstraints211.gridy = 6;
      this.anfangRow6Label = new JLabel();
      this.anfangRow6Label.setName("JLabel26");
      this.anfangRow6Label.setText("Anfang des Geschäftsjahres");
      GridBagConstraints gridBagConstraints1001 = new GridBagConstraints();
      gridBagConstraints1001.gridx = 2;
      gridBagConstraints1001.anchor = GridBagConstraints.WEST;
      gridBagConstraints1001.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints1001.gridwidth = 2;
      gridBagConstraints1001.gridy = 7;
      this.endeRow7Label = new JLabel();
      this.endeRow7Label.setName("JLabel");
      this.endeRow7Label.setText("Ende des Geschäftsjahres");
      // Rows 8 and 9 form the creditors group with the signs reversed: start of year plus, end of
      // year minus.
      GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
      gridBagConstraints91.gridx = 1;
      gridBagConstraints91.anchor = GridBagConstraints.WEST;
      gridBagConstraints91.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints91.gridwidth = 3;
      gridBagConstraints91.gridy = 8;
      this.anfangRow8Label = new JLabel();
      this.anfangRow8Label.setName("JLabel28");
      this.anfangRow8Label.setText("Anfang des Geschäftsjahres");
      GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
      gridBagConstraints81.gridx = 1;
      gridBagConstraints81.anchor = GridBagConstraints.WEST;
      gridBagConstraints81.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints81.gridwidth = 3;
      gridBagConstraints81.gridy = 9;
      this.endeRow9Label = new JLabel();
      this.endeRow9Label.setName("JLabel29");
      this.endeRow9Label.setText("Ende des Geschäftsjahres");
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 4;
      gridBagConstraints7.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.gridy = 8;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 4;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints6.gridy = 7;
      // The plus in row 8 is anchored west. The signs in rows 3, 4, 6 and 9 are anchored east, and
      // the plus in row 7 is centred.
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 4;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints5.gridy = 8;
      this.plusRow8Label = new JLabel();
      this.plusRow8Label.setText("+");
      GridBagConstraints gridBagConstraints401 = new GridBagConstraints();
      gridBagConstraints401.gridx = 1;
      gridBagConstraints401.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints401.anchor = GridBagConstraints.WEST;
      gridBagConstraints401.gridy = 7;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 4;
      gridBagConstraints3.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints3.gridy = 7;
      this.plusRow7Label = new JLabel();
      this.plusRow7Label.setText("+");
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 4;
      gridBagConstraints2.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.gridy = 4;
      this.plusRow4Label = new JLabel();
      this.plusRow4Label.setText("+");
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 4;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.gridy = 9;
      this.minusRow9Label = new JLabel();
      this.minusRow9Label.setText("-");
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 4;
      gridBagConstraints21.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints21.anchor = GridBagConstraints.EAST;
      gridBagConstraints21.gridy = 6;
      this.minusRow6Label = new JLabel();
      this.minusRow6Label.setText("-");
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 4;
      gridBagConstraints10.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints10.anchor = GridBagConstraints.EAST;
      gridBagConstraints10.gridy = 3;
      this.minusRow3Label = new JLabel();
      this.minusRow3Label.setText("-");
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.fill = GridBagConstraints.NONE;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
      // Amount fields in column 6 use a 2-pixel bottom inset for row spacing. The field in row 9
      // uses none.
      gridBagConstraints9.gridx = 6;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.gridwidth = 3;
      gridBagConstraints8.gridy = 3;
      this.guthabenLabel = new JLabel();
      this.guthabenLabel.setName("JLabel14");
      this.guthabenLabel.setText("Guthaben und angefangene Arbeiten am");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints.gridx = 6;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 3;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridy = 4;
      this.endeRow4Label = new JLabel();
      this.endeRow4Label.setName("JLabel13");
      this.endeRow4Label.setText("Ende des Geschäftsjahres");
      this.contentPanel = new JPanel();
      this.contentPanel.setName("JPanel5");
      this.contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 0;
      gridBagConstraints29.gridy = 6;
      gridBagConstraints29.anchor = GridBagConstraints.WEST;
      gridBagConstraints29.gridwidth = 2;
      gridBagConstraints29.insets = new Insets(0, 0, 2, 12);
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 0;
      gridBagConstraints28.gridy = 8;
      gridBagConstraints28.anchor = GridBagConstraints.WEST;
      gridBagConstraints28.insets = new Insets(0, 0, 2, 12);
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 1;
      gridBagConstraints27.gridy = 5;
      gridBagConstraints27.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 6;
      gridBagConstraints26.gridy = 6;
      gridBagConstraints26.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 6;
      gridBagConstraints25.gridy = 7;
      gridBagConstraints25.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 6;
      gridBagConstraints20.gridy = 8;
      gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.gridy = 6;
      gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 6;
      gridBagConstraints18.gridy = 9;
      gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
      // The header spans all seven columns of row 0 and stretches horizontally across them.
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.gridy = 0;
      gridBagConstraints30.gridwidth = 7;
      gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
      // Placement comes from each component's gridx and gridy, not from the order of these add
      // calls. The getters called here create their components on first use.
      this.contentPanel.add(getWarenVorratAnfangField(), gridBagConstraints26);
      this.contentPanel.add(getWarenVorratEndeField(), gridBagConstraints25);
      this.contentPanel.add(getWarenSchuldenAnfangField(), gridBagConstraints20);
      this.contentPanel.add(getWarenSchuldenEndeField(), gridBagConstraints18);
      this.contentPanel.add(getVorraeteLabel(), gridBagConstraints29);
      this.contentPanel.add(getKreditorenLabel(), gridBagConstraints28);
      this.contentPanel.add(getHeader(), gridBagConstraints30);
      this.contentPanel.add(this.endeRow4Label, gridBagConstraints4);
      this.contentPanel.add(getGuthabenEndeField(), gridBagConstraints);
      this.contentPanel.add(this.guthabenLabel, gridBagConstraints8);
      this.contentPanel.add(getGuthabenAnfangField(), gridBagConstraints9);
      this.contentPanel.add(this.minusRow3Label, gridBagConstraints10);
      this.contentPanel.add(this.minusRow6Label, gridBagConstraints21);
      this.contentPanel.add(this.minusRow9Label, gridBagConstraints1);
      this.contentPanel.add(this.plusRow4Label, gridBagConstraints2);
      this.contentPanel.add(this.endeRow9Label, gridBagConstraints81);
      this.contentPanel.add(this.anfangRow8Label, gridBagConstraints91);
      this.contentPanel.add(this.endeRow7Label, gridBagConstraints1001);
      this.contentPanel.add(this.anfangRow6Label, gridBagConstraints211);
      this.contentPanel.add(this.anfangRow3Label, gridBagConstraints11);
      this.contentPanel.add(getSeparator(), gridBagConstraints12);
      this.contentPanel.add(getAbgrenzungenTotalField(), gridBagConstraints23);
      this.contentPanel.add(this.totalLabel, gridBagConstraints22);
      this.contentPanel.add(this.plusRow8Label, gridBagConstraints5);
      this.contentPanel.add(this.plusRow7Label, gridBagConstraints3);
    }
    return this.contentPanel;
  }
  
  private SEHeader getHeader()
  {
    if (this.header == null)
    {
      this.header = new SEHeader();
      this.header.setTitle("Abgrenzungen");
      this.header.setSubtitle("Geschäft");
    }
    return this.header;
  }
  
  private JLabel getVorraeteLabel()
  {
    if (this.vorraeteLabel == null)
    {
      // Group label for row 6, spanning columns 0 and 1.
      this.vorraeteLabel = new JLabel();
      this.vorraeteLabel.setName("JLabel26");
      this.vorraeteLabel.setText("Vorräte / Tierbestand am");
    }
    return this.vorraeteLabel;
  }
  
  private JLabel getKreditorenLabel()
  {
    if (this.kreditorenLabel == null)
    {
      // Group label for row 8, in column 0 alone.
      this.kreditorenLabel = new JLabel();
      this.kreditorenLabel.setName("JLabel28");
      this.kreditorenLabel.setText("Kreditoren am");
    }
    return this.kreditorenLabel;
  }
  
  private IFIntegerField getWarenVorratAnfangField()
  {
    if (this.warenVorratAnfang == null)
    {
      // Start-of-year inventory in row 6, the row marked minus. Bound to
      // F104.._WARENVORRATANFANG02.
      this.warenVorratAnfang = new IFIntegerField();
      this.warenVorratAnfang.setName("WarenVorratAnfang02");
      this.warenVorratAnfang.setColumns(8);
      this.warenVorratAnfang.setModelId("F104.._WARENVORRATANFANG02");
      this.warenVorratAnfang.setUpdateMode(3);
    }
    return this.warenVorratAnfang;
  }
  
  private IFIntegerField getWarenVorratEndeField()
  {
    if (this.warenVorratEnde == null)
    {
      // End-of-year inventory in row 7, the row marked plus. Bound to F104.._WARENVORRATENDE02.
      this.warenVorratEnde = new IFIntegerField();
      this.warenVorratEnde.setName("WarenVorratEnde02");
      this.warenVorratEnde.setColumns(8);
      this.warenVorratEnde.setModelId("F104.._WARENVORRATENDE02");
      this.warenVorratEnde.setUpdateMode(3);
    }
    return this.warenVorratEnde;
  }
  
  private IFIntegerField getWarenSchuldenAnfangField()
  {
    if (this.warenSchuldenAnfang == null)
    {
      // Start-of-year creditors in row 8, marked plus. Bound to F104.._WARENSCHULDENANFANG02.
      this.warenSchuldenAnfang = new IFIntegerField();
      this.warenSchuldenAnfang.setName("MaterialSchuldenEnde02");
      this.warenSchuldenAnfang.setColumns(8);
      this.warenSchuldenAnfang.setModelId("F104.._WARENSCHULDENANFANG02");
      this.warenSchuldenAnfang.setUpdateMode(3);
    }
    return this.warenSchuldenAnfang;
  }
  
  private IFIntegerField getWarenSchuldenEndeField()
  {
    if (this.warenSchuldenEnde == null)
    {
      // End-of-year creditors in row 9, marked minus. Bound to F104.._WARENSCHULDENENDE02.
      this.warenSchuldenEnde = new IFIntegerField();
      this.warenSchuldenEnde.setName("MaterialSchuldenAnfang02");
      this.warenSchuldenEnde.setColumns(8);
      this.warenSchuldenEnde.setModelId("F104.._WARENSCHULDENENDE02");
      this.warenSchuldenEnde.setUpdateMode(3);
    }
    return this.warenSchuldenEnde;
  }
  
  private IFIntegerField getGuthabenEndeField()
  {
    if (this.guthabenEnde == null)
    {
      // End-of-year credits in row 4, marked plus. Bound to F104.._KORRENDE02.
      this.guthabenEnde = new IFIntegerField();
      this.guthabenEnde.setName("GuthabenEnde02");
      this.guthabenEnde.setModelId("F104.._KORRENDE02");
      this.guthabenEnde.setUpdateMode(3);
      this.guthabenEnde.setColumns(8);
    }
    return this.guthabenEnde;
  }
  
  private IFIntegerField getGuthabenAnfangField()
  {
    if (this.guthabenAnfang == null)
    {
      // Start-of-year credits in row 3, marked minus. Bound to F104.._KORRANFANG02.
      this.guthabenAnfang = new IFIntegerField();
      this.guthabenAnfang.setName("GuthabenAnfang02");
      this.guthabenAnfang.setModelId("F104.._KORRANFANG02");
      this.guthabenAnfang.setUpdateMode(3);
      this.guthabenAnfang.setColumns(8);
    }
    return this.guthabenAnfang;
  }
  
  private IFLine getSeparator()
  {
    if (this.separator == null) {
      // Line drawn in row 10 between the last amount and the total.
      this.separator = new IFLine();
    }
    return this.separator;
  }
  
  private IFIntegerField getAbgrenzungenTotalField()
  {
    if (this.abgrenzungenTotal == null)
    {
      // Total field in row 11. It is bound to a key under the F102 prefix, while the entry fields
      // use F104.
      this.abgrenzungenTotal = new IFIntegerField();
      this.abgrenzungenTotal.setColumns(8);
      this.abgrenzungenTotal.setModelId("F102.._AbgrenzungenTotal");
      this.abgrenzungenTotal.setUpdateMode(3);
    }
    return this.abgrenzungenTotal;
  }
  
  protected void onDataLoaded()
  {
    // Reads the description under F101.._Bezeichnung and shows it as the header subtitle,
    // replacing the text set in getHeader. The cast expects a String, so a value of any other type
    // throws ClassCastException, while null is passed on to setSubtitle as is.
    String bez = (String)getModel().getValue("F101.._Bezeichnung");
    getHeader().setSubtitle(bez);
    // Applies the application's default font to the total label on every call.
    this.totalLabel.setFont(AppFonts.getDefaultFont());
    // Because of the null check, only the first load creates and registers a listener. Later loads
    // keep the existing listener, so it is not registered twice.
    if (this.dataChangedListener == null)
    {
      this.dataChangedListener = new SEDataChangedListener();
      addDataChangedListener(this.dataChangedListener);
    }
  }
  
  public void addDataChangedListener(DataChangedListener listener)
  {
    // Hands registration to the static helper, passing this container and the listener, then keeps
    // the listener for isDataChanged. The cast runs after addListeners, so a listener of any other
    // type is passed to the helper before the ClassCastException is thrown.
    SEDataChangedListener.addListeners(this, listener);
    this.dataChangedListener = ((SEDataChangedListener)listener);
  }
  
  public boolean isDataChanged()
  {
    // Once a listener exists, its flag decides the result alone. Before the first load, the
    // superclass flag is used.
    if (this.dataChangedListener != null) {
      return this.dataChangedListener.isChanged();
    }
    return super.isChanged();
  }
}
