/*
 * Builds a Swing form for care-home and nursing-care amounts: labelled integer fields in two
 * amount columns, one for the husband or single taxpayer and one for the wife, followed by a
 * reminder line and a wrapping note. The constructor calls initialize(), which creates the whole
 * component tree through lazy getters: getTopPanel builds getMainPanel, which lays out the husband
 * column and embeds getEhefrauPanel as a separate nested column on its right. Each amount field
 * carries a model id, and six of them are read-only. onModelChanged then reads the model to hide
 * or show the wife's column and its divider, and to replace the two column headings with the
 * spouses' names.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.font.TableHolder;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog for Alters- und Pflegeheime.
 */
public class Pflegekosten extends FormDialog {
  
  /**
   * Every component field starts null and is filled once, either by its own getter or, for the
   * plain labels, inside getMainPanel or getEhefrauPanel. A label field such as
   * totalAnrechenbarLabel or ehemannLabel stays null until getMainPanel has run, so any code that
   * touches it directly must come after that build.
   */
  private JPanel topPanel = null;
  private JPanel mainPanel = null;
  private JLabel attachNoteLabel = null;
  private JLabel heimkostenBesa01Label = null;
  private JLabel heimkostenBesa24Label = null;
  private JLabel totalAnrechenbarLabel = null;
  private IFInfoButton totalPflegekostenInfo = null;
  private IFInfoButton heimkostenInfo = null;
  /**
   * Fields without an Ef suffix sit in the husband column of mainPanel (grid column 4). Their Ef
   * counterparts further down sit in ehefrauPanel, and their model ids differ from the husband ids
   * only by the extra EF before the trailing 02.
   */
  private IFIntegerField totalPflegekostenField = null;
  private JLabel ehemannLabel = null;
  private IFIntegerField heimKostenField = null;
  private IFIntegerField heimUndPflegekostenField = null;
  private JLabel abzuegeLabel = null;
  private JLabel drittelLabel = null;
  private JLabel hilflosenLabel = null;
  private JLabel ergaenzungLabel = null;
  private JLabel zusaetzlicheElLabel = null;
  private IFIntegerField heimkostenAbzugField = null;
  private IFIntegerField hilflosenField = null;
  /**
   * Divider placed in mainPanel column 5 with vertical fill; onModelChanged hides and shows it
   * together with ehefrauPanel.
   */
  private IFLine separatorLine = null;
  /**
   * Second amount column: a nested GridBagLayout panel placed in column 6 of mainPanel and
   * spanning rows 0 to 15. onModelChanged reads this field directly instead of through its getter,
   * so it must already be built when that method runs.
   */
  private JPanel ehefrauPanel = null;
  private JLabel ehefrauLabel = null;
  private IFPlaceholderPanel placeholderOpaque = null;
  private IFPlaceholderPanel placeholderTotal = null;
  private IFIntegerField totalPflegekostenEfField = null;
  private IFPlaceholderPanel placeholderEf = null;
  private JLabel versicherungenLabel = null;
  private IFIntegerField ergaenzungZusField = null;
  private IFIntegerField versicherungenField = null;
  private JLabel totalAbziehbarLabel = null;
  private IFIntegerField totalAbziehbarField = null;
  private IFInfoButton zusaetzlicheElInfo = null;
  private IFPlaceholderPanel placeholderEfTotal = null;
  private IFIntegerField heimKostenEfField = null;
  private IFIntegerField heimUndPflegekostenEfField = null;
  private IFIntegerField heimkostenAbzugEfField = null;
  private IFIntegerField hilflosenEfField = null;
  private IFIntegerField ergaenzungZusEfField = null;
  private IFIntegerField versicherungenEfField = null;
  private IFIntegerField totalAbziehbarEfField = null;
  private JLabel attachReminderLabel = null;
  private JTextArea hinweisArea = null;
  private JPanel abzugPanel = null;
  private IFPlaceholderPanel placeholderZusaetzlich = null;
  private IFPlaceholderPanel placeholderInfo = null;
  /**
   * Plain IFLine rules: lineA and lineB belong to the husband column, and line2 and line3 belong
   * to ehefrauPanel. Each of them shares its grid cell with a placeholder panel.
   */
  private IFLine lineA = null;
  private IFLine lineB = null;
  private IFPlaceholderPanel placeholderHilflosen = null;
  private IFPlaceholderPanel placeholderPlain = null;
  private IFPlaceholderPanel placeholderPlain2 = null;
  private IFPlaceholderPanel placeholderHeimKosten = null;
  private IFLine line2 = null;
  private IFLine line3 = null;

  
  public Pflegekosten() {
    super();
    // All components are created here during construction. onModelChanged uses ehefrauPanel,
    // ehemannLabel and ehefrauLabel directly and relies on this build having happened first.
    initialize();
  }

  // initialize
  private void initialize() {
    this.setDialogTitle( "Pflegekosten in Alters- und Pflegeheimen" );
    // Fixed width 615 and height 624 pixels. The note text area wraps to whatever width the layout
    // leaves it, so this width decides how many lines the note takes.
    this.setSize( new java.awt.Dimension(615,624) );
    // The first call to getTopPanel creates the entire component tree here, including every label
    // field used by the lines below.
    this.add( getTopPanel(), java.awt.BorderLayout.CENTER );
    setPanelTitle( "Hauptnotizen" );
    setExportName( "NotizPflegekosten" );
    // These setFont calls must stay after getTopPanel(). The three labels are only instantiated
    // inside getMainPanel, so moving the calls earlier would throw a NullPointerException. They
    // style the two total rows and the deductions heading.
    totalAnrechenbarLabel.setFont( TableHolder.getDefaultFont() );
    totalAbziehbarLabel.setFont( TableHolder.getDefaultFont() );
    abzuegeLabel.setFont( TableHolder.getDefaultFont() );
  }

  // topPanel
  private JPanel getTopPanel() {
    // Built once, and later calls return the cached panel. topPanel stacks three rows in column 0:
    // mainPanel, then the reminder label, then the note text area.
    if ( topPanel == null ) {
      attachReminderLabel = new JLabel();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      topPanel = new JPanel();
      topPanel.setLayout( new GridBagLayout() );
      // Row 0 holds mainPanel. Because weightx 1.0 is the only horizontal weight in topPanel,
      // column 0 receives all extra width, and HORIZONTAL fill stretches mainPanel across it.
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new java.awt.Insets( 0, 0, 0, 0 );
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      // Row 1 is the reminder label, left-aligned with a 2-pixel gap below it before the note.
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagConstraints3.gridwidth = 3;
      attachReminderLabel.setText( "Bitte unbedingt der Steuererkl\u00e4rung beilegen:" );
      // Row 2 is the note. HORIZONTAL fill gives the text area the full width of the panel, and
      // that width is what its line wrapping works against.
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridwidth = 3;
      gridBagConstraints1.insets = new java.awt.Insets( 0, 0, 0, 0 );
      // GridBagLayout copies a constraints object when a component is added, so each object must
      // be fully configured before its add call, as all three are here.
      topPanel.add( getMainPanel(), gridBagConstraints2 );
      topPanel.add( attachReminderLabel, gridBagConstraints3 );
      topPanel.add( getHinweisArea(), gridBagConstraints1 );
    }
    return topPanel;
  }

  // mainPanel
  private JPanel getMainPanel() {
    // Builds the left grid in one pass. Column 0 holds the row labels, column 1 the info buttons,
    // column 3 blank placeholders, column 4 the husband's amount fields, column 5 the divider and
    // column 6 the nested ehefrauPanel. Rows 1, 2 and 14 hold no component and collapse to zero
    // height, so those index gaps add no space.
    if ( mainPanel == null ) {
      // The divider sits only in row 7 of column 5. VERTICAL fill stretches it over the height of
      // that row.
      GridBagConstraints gridBagC25 = new GridBagConstraints();
      gridBagC25.fill = GridBagConstraints.VERTICAL;
      gridBagC25.gridx = 5;
      gridBagC25.gridy = 7;
      gridBagC25.insets = new Insets( 0, 0, 0, 0 );
      // ehefrauPanel starts at row 0 and spans 16 rows (0 to 15) in column 6, so its own grid is
      // laid out against the full height of the husband column. VERTICAL fill lets it take that
      // height, and the 8-pixel left inset separates it from column 5.
      GridBagConstraints gridBagC4 = new GridBagConstraints();
      gridBagC4.anchor = GridBagConstraints.EAST;
      gridBagC4.insets = new Insets( 0, 8, 0, 0 );
      gridBagC4.gridx = 6;
      gridBagC4.gridy = 0;
      gridBagC4.gridwidth = 1;
      gridBagC4.gridheight = 16;
      gridBagC4.fill = GridBagConstraints.VERTICAL;
      GridBagConstraints gridBagC27 = new GridBagConstraints();
      GridBagConstraints gridBagC3 = new GridBagConstraints();
      GridBagConstraints gridBagC2 = new GridBagConstraints();
      GridBagConstraints gridBagC5 = new GridBagConstraints();
      totalAbziehbarLabel = new JLabel();
      GridBagConstraints gridBagC23 = new GridBagConstraints();
      GridBagConstraints gridBagC8 = new GridBagConstraints();
      GridBagConstraints gridBagC28 = new GridBagConstraints();
      GridBagConstraints gridBagC20 = new GridBagConstraints();
      GridBagConstraints gridBagC19 = new GridBagConstraints();
      abzuegeLabel = new JLabel();
      versicherungenLabel = new JLabel();
      zusaetzlicheElLabel = new JLabel();
      ergaenzungLabel = new JLabel();
      hilflosenLabel = new JLabel();
      drittelLabel = new JLabel();
      GridBagConstraints gridBagC1 = new GridBagConstraints();
      GridBagConstraints gridBagC10 = new GridBagConstraints();
      GridBagConstraints gridBagC0 = new GridBagConstraints();
      GridBagConstraints gridBagC11 = new GridBagConstraints();
      GridBagConstraints gridBagC12 = new GridBagConstraints();
      GridBagConstraints gridBagC13 = new GridBagConstraints();
      GridBagConstraints gridBagC14 = new GridBagConstraints();
      GridBagConstraints gridBagC15 = new GridBagConstraints();
      GridBagConstraints gridBagC16 = new GridBagConstraints();
      GridBagConstraints gridBagC22 = new GridBagConstraints();
      GridBagConstraints gridBagC21 = new GridBagConstraints();
      GridBagConstraints gridBagC26 = new GridBagConstraints();
      totalAnrechenbarLabel = new JLabel();
      ehemannLabel = new JLabel();
      heimkostenBesa24Label = new JLabel();
      heimkostenBesa01Label = new JLabel();
      attachNoteLabel = new JLabel();
      GridBagConstraints gridBagC24 = new GridBagConstraints();
      GridBagConstraints gridBagC9 = new GridBagConstraints();
      GridBagConstraints gridBagC7 = new GridBagConstraints();
      GridBagConstraints gridBagC6 = new GridBagConstraints();
      GridBagConstraints gridBagC17 = new GridBagConstraints();
      GridBagConstraints gridBagC18 = new GridBagConstraints();
      GridBagConstraints gridBagC29 = new GridBagConstraints();
      GridBagConstraints gridBagC30 = new GridBagConstraints();
      mainPanel = new JPanel();
      mainPanel.setLayout( new GridBagLayout() );
      // Row 4 cells: gridBagC22 puts placeholderOpaque in column 3, and gridBagC21 puts
      // placeholderTotal in column 4, in the same row as the BESA 0-1 label.
      gridBagC22.gridx = 3;
      gridBagC22.gridy = 4;
      gridBagC22.fill = GridBagConstraints.NONE;
      gridBagC22.insets = new java.awt.Insets( 0, 4, 2, 4 );
      gridBagC21.gridx = 4;
      gridBagC21.gridy = 4;
      gridBagC21.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC14.insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC26.gridx = 0;
      gridBagC26.gridy = 13;
      gridBagC26.insets = new java.awt.Insets( 0, 0, 0, 4 );
      gridBagC26.anchor = java.awt.GridBagConstraints.WEST;
      versicherungenLabel.setText( "Beitr\u00e4ge der Versicherungen wie KK, SUVA, IV, etc." );
      // weightx 1.0 is set on this one label constraint and on no other constraint in this grid.
      // Column 0 therefore takes all extra width of mainPanel, which pushes columns 1 to 6 toward
      // the right edge.
      gridBagC24.gridx = 0;
      gridBagC24.weightx = 1.0;
      gridBagC24.gridy = 3;
      gridBagC24.insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC24.anchor = java.awt.GridBagConstraints.WEST;
      attachNoteLabel.setText( "Total der Pflegekosten der BESA Stufen 1-4" );
      gridBagC9.gridx = 0;
      gridBagC9.gridy = 4;
      gridBagC9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC9.insets = new java.awt.Insets( 0, 0, 2, 4 );
      heimkostenBesa01Label.setText( "Heim- & Pensionskosten bei BESA 0-1" );
      gridBagC7.gridx = 0;
      gridBagC7.gridy = 5;
      gridBagC7.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC7.insets = new java.awt.Insets( 0, 0, 2, 4 );
      heimkostenBesa24Label.setText( "Heim- & Pensionskosten bei BESA 2-4" );
      // Row 6 label constraint. Its WEST anchor is assigned further down; that works because the
      // object is only copied at its add call.
      gridBagC6.gridx = 0;
      gridBagC6.gridy = 6;
      gridBagC6.insets = new java.awt.Insets( 0, 0, 2, 4 );
      totalAnrechenbarLabel.setText( "Total anrechenbare Heim- und Pflegekosten" );
      gridBagC17.insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC18.insets = new java.awt.Insets( 0, 0, 2, 4 );
      // ehemannLabel heads columns 3 and 4 through gridwidth 2. NONE fill keeps it at its
      // preferred width, centred over both columns. onModelChanged may replace its text with the
      // husband's name.
      gridBagC29.gridx = 3;
      gridBagC29.gridy = 0;
      gridBagC29.gridwidth = 2;
      gridBagC29.fill = GridBagConstraints.NONE;
      gridBagC29.insets = new java.awt.Insets( 0, 4, 0, 0 );
      ehemannLabel.setText( "Ehemann/Alleinst." );
      // Row 3 holds the user-entered total of nursing costs in column 4. gridBagC17 places its
      // info button in column 1 of the same row.
      gridBagC30.gridx = 4;
      gridBagC30.gridy = 3;
      gridBagC30.fill = GridBagConstraints.NONE;
      gridBagC30.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC17.gridx = 1;
      gridBagC17.gridy = 3;
      // The home-cost info button spans rows 4 and 5 through gridheight 2, so it sits level with
      // both the BESA 0-1 and the BESA 2-4 labels.
      gridBagC18.gridx = 1;
      gridBagC18.gridy = 4;
      gridBagC18.gridheight = 2;
      // Row 5 takes heimKostenField (gridBagC10), and row 6 takes the read-only
      // heimUndPflegekostenField (gridBagC1).
      gridBagC10.gridx = 4;
      gridBagC10.gridy = 5;
      gridBagC10.fill = GridBagConstraints.NONE;
      gridBagC10.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC1.gridx = 4;
      gridBagC1.gridy = 6;
      gridBagC1.fill = GridBagConstraints.NONE;
      gridBagC1.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC0.gridx = 0;
      gridBagC0.gridy = 8;
      abzuegeLabel.setText( "Abz\u00fcge:" );
      gridBagC0.anchor = java.awt.GridBagConstraints.WEST;
      // The 20-pixel top inset opens the gap before the deductions block. The wife's column has no
      // such inset; there, the stretchable abzugPanel in its row 7 fills the space.
      gridBagC0.insets = new java.awt.Insets( 20, 0, 2, 4 );
      gridBagC11.gridx = 0;
      gridBagC11.gridy = 9;
      gridBagC11.insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC11.anchor = java.awt.GridBagConstraints.WEST;
      drittelLabel.setText( "1/3 der Heim- & Pensionskosten (BESA 2-4)" );
      gridBagC12.gridx = 0;
      gridBagC12.gridy = 10;
      gridBagC12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC12.insets = new java.awt.Insets( 0, 0, 2, 4 );
      hilflosenLabel.setText( "Hilflosenentsch\u00e4digungen" );
      gridBagC13.gridx = 0;
      gridBagC13.gridy = 11;
      gridBagC13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC13.insets = new java.awt.Insets( 0, 0, 2, 4 );
      ergaenzungLabel.setText( "Ordentliche Erg\u00e4nzungsleistungen (EL)" );
      gridBagC14.gridx = 0;
      gridBagC14.gridy = 12;
      gridBagC14.anchor = java.awt.GridBagConstraints.WEST;
      zusaetzlicheElLabel.setText( "Zus\u00e4tzliche EL an Krankheits- und Pflegekosten" );
      gridBagC6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC15.gridx = 4;
      gridBagC15.gridy = 9;
      gridBagC15.fill = GridBagConstraints.NONE;
      gridBagC15.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC16.gridx = 4;
      gridBagC16.gridy = 10;
      gridBagC16.fill = GridBagConstraints.NONE;
      gridBagC16.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC20.gridx = 4;
      gridBagC20.gridy = 12;
      gridBagC20.fill = GridBagConstraints.NONE;
      gridBagC20.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC28.gridx = 4;
      gridBagC28.gridy = 13;
      gridBagC28.fill = GridBagConstraints.NONE;
      gridBagC28.insets = new java.awt.Insets( 0, 0, 2, 0 );
      // Row 15 is the last row. Row 14 stays empty and has zero height, so this total follows row
      // 13 directly.
      gridBagC19.gridx = 0;
      gridBagC19.gridy = 15;
      totalAbziehbarLabel.setText( "Total abziehbare Heim- und Pflegekosten" );
      gridBagC19.anchor = java.awt.GridBagConstraints.WEST;
      gridBagC19.insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC8.gridx = 4;
      gridBagC8.gridy = 15;
      gridBagC8.fill = GridBagConstraints.NONE;
      gridBagC8.insets = new java.awt.Insets( 0, 0, 2, 0 );
      // Places the info button for the Zusätzliche EL row in column 1 of row 12.
      gridBagC23.gridx = 1;
      gridBagC23.gridy = 12;
      gridBagC23.insets = new java.awt.Insets( 0, 0, 2, 4 );
      // gridBagC5 and gridBagC3 both address column 4, row 11. lineA (HORIZONTAL fill, 4-pixel
      // side insets) and placeholderHilflosen share that cell, between hilflosenField above and
      // ergaenzungZusField below. Column 3 of the same row gets placeholderPlain through
      // gridBagC27.
      gridBagC5.gridx = 4;
      gridBagC5.gridy = 11;
      gridBagC5.insets = new java.awt.Insets( 0, 4, 0, 4 );
      gridBagC5.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // Puts lineB into cell (4,4), the same cell as placeholderTotal, stretched across the cell
      // less 4 pixels on each side.
      gridBagC2.gridx = 4;
      gridBagC2.gridy = 4;
      gridBagC2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC2.insets = new java.awt.Insets( 0, 4, 0, 4 );
      gridBagC3.gridx = 4;
      gridBagC3.gridy = 11;
      gridBagC27.gridx = 3;
      gridBagC27.gridy = 11;
      // The order of the add calls does not set positions; every constraints object names its own
      // gridx and gridy.
      mainPanel.add( getTotalAbziehbarField(), gridBagC8 );
      mainPanel.add( totalAbziehbarLabel, gridBagC19 );
      mainPanel.add( getZusaetzlicheElInfo(), gridBagC23 );
      mainPanel.add( totalAnrechenbarLabel, gridBagC6 );
      mainPanel.add( abzuegeLabel, gridBagC0 );
      mainPanel.add( drittelLabel, gridBagC11 );
      mainPanel.add( hilflosenLabel, gridBagC12 );
      mainPanel.add( ergaenzungLabel, gridBagC13 );
      mainPanel.add( getHeimkostenAbzugField(), gridBagC15 );
      mainPanel.add( getHilflosenField(), gridBagC16 );
      mainPanel.add( getHeimKostenField(), gridBagC10 );
      mainPanel.add( getHeimUndPflegekostenField(), gridBagC1 );
      mainPanel.add( getErgaenzungZusField(), gridBagC20 );
      mainPanel.add( getVersicherungenField(), gridBagC28 );
      mainPanel.add( zusaetzlicheElLabel, gridBagC14 );
      mainPanel.add( getPlaceholderOpaque(), gridBagC22 );
      mainPanel.add( getPlaceholderTotal(), gridBagC21 );
      mainPanel.add( versicherungenLabel, gridBagC26 );
      mainPanel.add( attachNoteLabel, gridBagC24 );
      mainPanel.add( heimkostenBesa01Label, gridBagC9 );
      mainPanel.add( heimkostenBesa24Label, gridBagC7 );
      mainPanel.add( getTotalPflegekostenInfo(), gridBagC17 );
      mainPanel.add( getHeimkostenInfo(), gridBagC18 );
      mainPanel.add( ehemannLabel, gridBagC29 );
      mainPanel.add( getTotalPflegekostenField(), gridBagC30 );
      mainPanel.add( getLineA(), gridBagC5 );
      mainPanel.add( getLineB(), gridBagC2 );
      mainPanel.add( getPlaceholderHilflosen(), gridBagC3 );
      mainPanel.add( getPlaceholderPlain(), gridBagC27 );
      // Adding ehefrauPanel builds it as a side effect, so the wife's label and fields all exist
      // once getMainPanel returns.
      mainPanel.add( getEhefrauPanel(), gridBagC4 );
      mainPanel.add( getSeparatorLine(), gridBagC25 );
    }
    return mainPanel;
  }

  // totalPflegekostenInfo
  private IFInfoButton getTotalPflegekostenInfo() {
    // Lazy getter, like every getter below: it creates the component on the first call and returns
    // the same instance afterwards. This is why a placeholder can reference a component through
    // its getter whether or not that component has already been added to a panel.
    if ( totalPflegekostenInfo == null ) {
      totalPflegekostenInfo = new IFInfoButton();
      totalPflegekostenInfo.setInfoText( "Darunter fallen alle Pflegekosten der BESA-Stufen 1-4" );
    }
    return totalPflegekostenInfo;
  }

  // heimkostenInfo
  private IFInfoButton getHeimkostenInfo() {
    // The info text belongs to the button that spans rows 4 and 5, covering both home-cost label
    // rows.
    if ( heimkostenInfo == null ) {
      heimkostenInfo = new IFInfoButton();
      heimkostenInfo.setInfoText( "Darunter fallen die Kosten f\u00fcr Unterkunft und der eigenen Verpflegung. In der Regel gelten die Heimkosten sowie Haushaltshilfen als nicht abziehbare Lebenshaltungskosten. Ab der BESA-Stufe 3 k\u00f6nnen wegen der dauernden Pflegebed\u00fcftigkeit die Heimkosten zu zwei Dritteln (ein Drittel gilt als Selbstbehalt) geltend gemacht werden." );
    }
    return heimkostenInfo;
  }

  // totalPflegekostenField
  private IFIntegerField getTotalPflegekostenField() {
    // User-entered amount in row 3 of the husband column. All 16 IFIntegerFields in this class use
    // 8 columns and update mode 3.
    if ( totalPflegekostenField == null ) {
      totalPflegekostenField = new IFIntegerField();
      totalPflegekostenField.setColumns( 8 );
      totalPflegekostenField.setModelId( "F62_TotPflegekosten02" );
      totalPflegekostenField.setUpdateMode( 3 );
    }
    return totalPflegekostenField;
  }

  // heimKostenField
  private IFIntegerField getHeimKostenField() {
    if ( heimKostenField == null ) {
      heimKostenField = new IFIntegerField();
      heimKostenField.setColumns( 8 );
      heimKostenField.setUpdateMode( 3 );
      heimKostenField.setModelId( "F62_HeimKosten02" );
    }
    return heimKostenField;
  }

  // heimUndPflegekostenField
  private IFIntegerField getHeimUndPflegekostenField() {
    // Row 6 total. setEditable(false) makes this field display-only for the user. The same holds
    // for heimkostenAbzugField and totalAbziehbarField, and for their three Ef twins.
    if ( heimUndPflegekostenField == null ) {
      heimUndPflegekostenField = new IFIntegerField();
      heimUndPflegekostenField.setColumns( 8 );
      heimUndPflegekostenField.setEditable( false );
      heimUndPflegekostenField.setModelId( "F62_HeimUndPflegekosten02" );
      heimUndPflegekostenField.setUpdateMode( 3 );
    }
    return heimUndPflegekostenField;
  }

  // heimkostenAbzugField
  private IFIntegerField getHeimkostenAbzugField() {
    // Row 9: read-only field beside the one-third label in the deductions block.
    if ( heimkostenAbzugField == null ) {
      heimkostenAbzugField = new IFIntegerField();
      heimkostenAbzugField.setColumns( 8 );
      heimkostenAbzugField.setEditable( false );
      heimkostenAbzugField.setModelId( "F62_HeimkostenAbzug02" );
      heimkostenAbzugField.setUpdateMode( 3 );
    }
    return heimkostenAbzugField;
  }

  // hilflosenField
  private IFIntegerField getHilflosenField() {
    // Row 10: editable amount. It is also the reference component of placeholderHilflosen in row
    // 11.
    if ( hilflosenField == null ) {
      hilflosenField = new IFIntegerField();
      hilflosenField.setColumns( 8 );
      hilflosenField.setModelId( "F62_hilflosen02" );
      hilflosenField.setUpdateMode( 3 );
    }
    return hilflosenField;
  }

  // separatorLine
  private IFLine getSeparatorLine() {
    // Orientation 1 is set on separatorLine only. lineA, lineB, line2 and line3 keep the IFLine
    // default.
    if ( separatorLine == null ) {
      separatorLine = new IFLine();
      separatorLine.setOrientation( 1 );
    }
    return separatorLine;
  }

  // ehefrauPanel
  private JPanel getEhefrauPanel() {
    // Builds the wife's column as its own grid. Column 1 holds the amount fields and rules, column
    // 0 two placeholders, and columns 2 and 3 placeholders that reference info buttons in
    // mainPanel. Because this is a separate GridBagLayout, its rows are not tied to the husband
    // rows by index. Husband rows 3, 5 and 6 pair by model id with panel rows 3, 5 and 6, but
    // husband rows 9, 10, 12, 13 and 15 pair with panel rows 8, 9, 11, 12 and 13. Vertical
    // alignment between the two therefore depends on component heights and on the stretch row 7.
    if ( ehefrauPanel == null ) {
      GridBagConstraints gridBagC10 = new GridBagConstraints();
      GridBagConstraints gridBagC21 = new GridBagConstraints();
      GridBagConstraints gridBagC20 = new GridBagConstraints();
      GridBagConstraints gridBagC19 = new GridBagConstraints();
      GridBagConstraints gridBagC18 = new GridBagConstraints();
      GridBagConstraints gridBagC16 = new GridBagConstraints();
      GridBagConstraints gridBagC15 = new GridBagConstraints();
      GridBagConstraints gridBagC14 = new GridBagConstraints();
      GridBagConstraints gridBagC22 = new GridBagConstraints();
      GridBagConstraints gridBagC3 = new GridBagConstraints();
      GridBagConstraints gridBagC3a = new GridBagConstraints();
      GridBagConstraints gridBagC24 = new GridBagConstraints();
      GridBagConstraints gridBagC13 = new GridBagConstraints();
      GridBagConstraints gridBagC12 = new GridBagConstraints();
      GridBagConstraints gridBagC11 = new GridBagConstraints();
      ehefrauLabel = new JLabel();
      GridBagConstraints gridBagC6 = new GridBagConstraints();
      GridBagConstraints gridBagC4 = new GridBagConstraints();
      GridBagConstraints gridBagC2 = new GridBagConstraints();
      ehefrauPanel = new JPanel();
      ehefrauPanel.setLayout( new GridBagLayout() );
      ehefrauLabel.setText( "Ehefrau" );
      // Row 0 is the heading, spanning columns 0 and 1. onModelChanged may replace it with the
      // wife's name.
      gridBagC22.gridx = 0;
      gridBagC22.gridy = 0;
      gridBagC22.gridwidth = 2;
      gridBagC22.insets = new java.awt.Insets( 0, 4, 0, 4 );
      // Row 3 holds the wife's total in column 1, and gridBagC20 places placeholderInfo beside it
      // in column 2.
      gridBagC24.gridx = 1;
      gridBagC24.gridy = 3;
      gridBagC24.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC24.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC3 .gridx = 0;
      gridBagC3 .gridy = 4;
      gridBagC3 .insets = new java.awt.Insets( 0, 0, 2, 4 );
      gridBagC3a.gridx = 1;
      gridBagC3a.gridy = 4;
      gridBagC3a.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC11.gridx = 1;
      gridBagC11.gridy = 5;
      gridBagC11.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC11.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC12.gridx = 1;
      gridBagC12.gridy = 6;
      gridBagC12.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC12.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC13.gridx = 1;
      gridBagC13.gridy = 8;
      gridBagC13.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC13.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC15.gridx = 1;
      gridBagC15.gridy = 9;
      gridBagC15.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC15.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC14.gridx = 1;
      gridBagC14.gridy = 11;
      gridBagC14.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC14.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC10.gridx = 1;
      gridBagC10.gridy = 12;
      gridBagC10.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC10.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC16.gridx = 1;
      gridBagC16.gridy = 13;
      gridBagC16.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagC16.insets = new java.awt.Insets( 0, 0, 2, 0 );
      // Row 7 is the only row in this panel with weighty (1.0). All vertical space left over when
      // ehefrauPanel is stretched over its 16 main rows goes into the empty abzugPanel here, which
      // pushes rows 8 to 13 further down. Changing this weight, or adding weighty anywhere else in
      // this panel, shifts every deduction field in the wife's column.
      gridBagC2.gridx = 1;
      gridBagC2.gridheight = 1;
      gridBagC2.gridy = 7;
      gridBagC2.fill = java.awt.GridBagConstraints.BOTH;
      gridBagC2.weighty = 1.0;
      gridBagC2.gridwidth = 1;
      // Places placeholderZusaetzlich in column 3 of row 11, the row of ergaenzungZusEfField.
      gridBagC21.gridx = 3;
      gridBagC21.gridy = 11;
      gridBagC21.insets = new java.awt.Insets( 0, 0, 2, 0 );
      gridBagC20.gridx = 2;
      gridBagC20.gridy = 3;
      gridBagC20.insets = new java.awt.Insets( 0, 0, 2, 0 );
      // Row 10: placeholderPlain2 goes in column 0, while placeholderHeimKosten (gridBagC18) and
      // line2 (gridBagC6) share cell (1,10).
      gridBagC19.gridx = 0;
      gridBagC19.gridy = 10;
      gridBagC18.gridx = 1;
      gridBagC18.gridy = 10;
      gridBagC6.gridx = 1;
      gridBagC6.gridy = 10;
      gridBagC6.insets = new java.awt.Insets( 0, 4, 0, 4 );
      gridBagC6.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // Puts line3 into cell (1,4), which it shares with placeholderEfTotal (gridBagC3a). It uses
      // 4-pixel side insets, like lineB in the husband column.
      gridBagC4.gridx = 1;
      gridBagC4.gridy = 4;
      gridBagC4.insets = new java.awt.Insets( 0, 4, 0, 4 );
      gridBagC4.fill = java.awt.GridBagConstraints.HORIZONTAL;
      ehefrauPanel.add( ehefrauLabel, gridBagC22 );
      ehefrauPanel.add( getTotalPflegekostenEfField(), gridBagC24 );
      ehefrauPanel.add( getPlaceholderEf(), gridBagC3 );
      ehefrauPanel.add( getPlaceholderEfTotal(), gridBagC3a );
      ehefrauPanel.add( getHeimKostenEfField(), gridBagC11 );
      ehefrauPanel.add( getHeimUndPflegekostenEfField(), gridBagC12 );
      ehefrauPanel.add( getHeimkostenAbzugEfField(), gridBagC13 );
      ehefrauPanel.add( getHilflosenEfField(), gridBagC15 );
      ehefrauPanel.add( getErgaenzungZusEfField(), gridBagC14 );
      ehefrauPanel.add( getVersicherungenEfField(), gridBagC10 );
      ehefrauPanel.add( getTotalAbziehbarEfField(), gridBagC16 );
      // The empty stretch panel goes into row 7 with BOTH fill, so it occupies whatever height the
      // weighty gives that row.
      ehefrauPanel.add( getAbzugPanel(), gridBagC2 );
      ehefrauPanel.add( getPlaceholderZusaetzlich(), gridBagC21 );
      ehefrauPanel.add( getPlaceholderInfo(), gridBagC20 );
      ehefrauPanel.add( getPlaceholderPlain2(), gridBagC19 );
      ehefrauPanel.add( getPlaceholderHeimKosten(), gridBagC18 );
      ehefrauPanel.add( getLine2(), gridBagC6 );
      ehefrauPanel.add( getLine3(), gridBagC4 );
    }
    return ehefrauPanel;
  }

  // placeholderOpaque
  private IFPlaceholderPanel getPlaceholderOpaque() {
    // Set non-opaque so the background shows through at cell (3,4) of mainPanel. It is the only
    // placeholder in this class made non-opaque.
    if ( placeholderOpaque == null ) {
      placeholderOpaque = new IFPlaceholderPanel();
      placeholderOpaque.setOpaque( false );
      placeholderOpaque.setSizeMode( 1 );
    }
    return placeholderOpaque;
  }

  // placeholderTotal
  private IFPlaceholderPanel getPlaceholderTotal() {
    // Placeholder in cell (4,4) with totalPflegekostenField as its reference component. The getter
    // returns the row 3 field instance, creating it if needed, and in both cases it is the same
    // object that is added to the grid.
    if ( placeholderTotal == null ) {
      placeholderTotal = new IFPlaceholderPanel();
      placeholderTotal.setReferenceComponent( getTotalPflegekostenField() );
      placeholderTotal.setSizeMode( 1 );
    }
    return placeholderTotal;
  }

  // totalPflegekostenEfField
  private IFIntegerField getTotalPflegekostenEfField() {
    if ( totalPflegekostenEfField == null ) {
      totalPflegekostenEfField = new IFIntegerField();
      totalPflegekostenEfField.setColumns( 8 );
      totalPflegekostenEfField.setModelId( "F62_TotPflegekostenEF02" );
      totalPflegekostenEfField.setUpdateMode( 3 );
    }
    return totalPflegekostenEfField;
  }

  // placeholderEf
  private IFPlaceholderPanel getPlaceholderEf() {
    // Placeholder in cell (0,4) of ehefrauPanel, with no reference component.
    if ( placeholderEf == null ) {
      placeholderEf = new IFPlaceholderPanel();
      placeholderEf.setSizeMode( 1 );
    }
    return placeholderEf;
  }

  // ergaenzungZusField
  private IFIntegerField getErgaenzungZusField() {
    // Row 12 of the husband column, beside the Zusätzliche EL label; the row 11 label has no field
    // of its own in column 4.
    if ( ergaenzungZusField == null ) {
      ergaenzungZusField = new IFIntegerField();
      ergaenzungZusField.setColumns( 8 );
      ergaenzungZusField.setModelId( "F62_ErgaenzungZus02" );
      ergaenzungZusField.setUpdateMode( 3 );
    }
    return ergaenzungZusField;
  }

  // versicherungenField
  private IFIntegerField getVersicherungenField() {
    // Row 13: editable insurance contributions for the husband column.
    if ( versicherungenField == null ) {
      versicherungenField = new IFIntegerField();
      versicherungenField.setColumns( 8 );
      versicherungenField.setModelId( "F62_Versicherungen02" );
      versicherungenField.setUpdateMode( 3 );
    }
    return versicherungenField;
  }

  // totalAbziehbarField
  private IFIntegerField getTotalAbziehbarField() {
    // Row 15: read-only total of deductible costs for the husband column.
    if ( totalAbziehbarField == null ) {
      totalAbziehbarField = new IFIntegerField();
      totalAbziehbarField.setColumns( 8 );
      totalAbziehbarField.setEditable( false );
      totalAbziehbarField.setModelId( "F62_TotAbziehbarPflegekosten02" );
      totalAbziehbarField.setUpdateMode( 3 );
    }
    return totalAbziehbarField;
  }

  // zusaetzlicheElInfo
  private IFInfoButton getZusaetzlicheElInfo() {
    // Info button in column 1 of row 12. placeholderZusaetzlich in ehefrauPanel uses it as its
    // reference component.
    if ( zusaetzlicheElInfo == null ) {
      zusaetzlicheElInfo = new IFInfoButton();
      zusaetzlicheElInfo.setInfoText( "Werden nebst den ordentlichen Erg\u00e4nzungsleistungen zus\u00e4tzliche Erg\u00e4nzungsleistungen f\u00fcr ungedeckt gebliebene Krankheits- und Pflegekosten ausbezahlt, sind diese zus\u00e4tzlichen Erg\u00e4nzungsleistungen von den Krankheits-, Heim- und Pflegekosten abzurechnen." );
    }
    return zusaetzlicheElInfo;
  }

  // placeholderEfTotal
  private IFPlaceholderPanel getPlaceholderEfTotal() {
    // Wife counterpart of placeholderTotal. It sits in cell (1,4) and references
    // totalPflegekostenEfField from row 3 of the same panel.
    if ( placeholderEfTotal == null ) {
      placeholderEfTotal = new IFPlaceholderPanel();
      placeholderEfTotal.setReferenceComponent( getTotalPflegekostenEfField() );
      placeholderEfTotal.setSizeMode( 1 );
    }
    return placeholderEfTotal;
  }

  // heimKostenEfField
  private IFIntegerField getHeimKostenEfField() {
    // Row 5 of the wife's column. It is also the reference component of placeholderHeimKosten at
    // (1,10).
    if ( heimKostenEfField == null ) {
      heimKostenEfField = new IFIntegerField();
      heimKostenEfField.setColumns( 8 );
      heimKostenEfField.setModelId( "F62_HeimKostenEF02" );
      heimKostenEfField.setUpdateMode( 3 );
    }
    return heimKostenEfField;
  }

  // heimUndPflegekostenEfField
  private IFIntegerField getHeimUndPflegekostenEfField() {
    // Row 6 of the wife's column; read-only, paired by model id with heimUndPflegekostenField.
    if ( heimUndPflegekostenEfField == null ) {
      heimUndPflegekostenEfField = new IFIntegerField();
      heimUndPflegekostenEfField.setColumns( 8 );
      heimUndPflegekostenEfField.setEditable( false );
      heimUndPflegekostenEfField.setModelId( "F62_HeimUndPflegekostenEF02" );
      heimUndPflegekostenEfField.setUpdateMode( 3 );
    }
    return heimUndPflegekostenEfField;
  }

  // heimkostenAbzugEfField
  private IFIntegerField getHeimkostenAbzugEfField() {
    // Row 8 of the wife's column; read-only, paired with heimkostenAbzugField in husband row 9.
    if ( heimkostenAbzugEfField == null ) {
      heimkostenAbzugEfField = new IFIntegerField();
      heimkostenAbzugEfField.setColumns( 8 );
      heimkostenAbzugEfField.setEditable( false );
      heimkostenAbzugEfField.setModelId( "F62_HeimkostenAbzugEF02" );
      heimkostenAbzugEfField.setUpdateMode( 3 );
    }
    return heimkostenAbzugEfField;
  }

  // hilflosenEfField
  private IFIntegerField getHilflosenEfField() {
    // Row 9 of the wife's column; editable, paired with hilflosenField in husband row 10.
    if ( hilflosenEfField == null ) {
      hilflosenEfField = new IFIntegerField();
      hilflosenEfField.setColumns( 8 );
      hilflosenEfField.setModelId( "F62_hilflosenEF02" );
      hilflosenEfField.setUpdateMode( 3 );
    }
    return hilflosenEfField;
  }

  // ergaenzungZusEfField
  private IFIntegerField getErgaenzungZusEfField() {
    // Row 11 of the wife's column, level with placeholderZusaetzlich in column 3; paired with
    // ergaenzungZusField in husband row 12.
    if ( ergaenzungZusEfField == null ) {
      ergaenzungZusEfField = new IFIntegerField();
      ergaenzungZusEfField.setColumns( 8 );
      ergaenzungZusEfField.setModelId( "F62_ErgaenzungZusEF02" );
      ergaenzungZusEfField.setUpdateMode( 3 );
    }
    return ergaenzungZusEfField;
  }

  // versicherungenEfField
  private IFIntegerField getVersicherungenEfField() {
    // Row 12 of the wife's column; paired with versicherungenField in husband row 13.
    if ( versicherungenEfField == null ) {
      versicherungenEfField = new IFIntegerField();
      versicherungenEfField.setColumns( 8 );
      versicherungenEfField.setModelId( "F62_VersicherungenEF02" );
      versicherungenEfField.setUpdateMode( 3 );
    }
    return versicherungenEfField;
  }

  // totalAbziehbarEfField
  private IFIntegerField getTotalAbziehbarEfField() {
    // Row 13, the last row of the wife's column; read-only, paired with totalAbziehbarField in
    // husband row 15.
    if ( totalAbziehbarEfField == null ) {
      totalAbziehbarEfField = new IFIntegerField();
      totalAbziehbarEfField.setColumns( 8 );
      totalAbziehbarEfField.setEditable( false );
      totalAbziehbarEfField.setModelId( "F62_TotAbziehbarPflegekostenEF02" );
      totalAbziehbarEfField.setUpdateMode( 3 );
    }
    return totalAbziehbarEfField;
  }

  // hinweisArea
  private JTextArea getHinweisArea() {
    // Read-only note. It is non-opaque so the panel background shows through and it reads like a
    // label. Word wrap breaks lines only between words, within the width topPanel gives it.
    if ( hinweisArea == null ) {
      hinweisArea = new JTextArea();
      hinweisArea.setEditable( false );
      hinweisArea.setOpaque( false );
      hinweisArea.setWrapStyleWord( true );
      hinweisArea.setLineWrap( true );
      hinweisArea.setText( "Detaillierte Abrechnung des Alters- und Pflegeheimes \u00fcber die H\u00f6he der allgemeinen Heim- und Pflegekosten (BESA-Stufe muss ersichtlich sein)." );
    }
    return hinweisArea;
  }

  // abzugPanel
  private JPanel getAbzugPanel() {
    // Null layout and no children: an empty panel whose only job is to take up the extra height of
    // row 7 in ehefrauPanel.
    if ( abzugPanel == null ) {
      abzugPanel = new JPanel();
      abzugPanel.setLayout( null );
    }
    return abzugPanel;
  }

  // placeholderZusaetzlich
  private IFPlaceholderPanel getPlaceholderZusaetzlich() {
    // Placeholder at (3,11) of ehefrauPanel. Its reference component, zusaetzlicheElInfo, sits in
    // mainPanel rather than in this panel.
    if ( placeholderZusaetzlich == null ) {
      placeholderZusaetzlich = new IFPlaceholderPanel();
      placeholderZusaetzlich.setReferenceComponent( getZusaetzlicheElInfo() );
      placeholderZusaetzlich.setSizeMode( 1 );
    }
    return placeholderZusaetzlich;
  }

  // refresh: hides the Ehefrau column when not married and shows the spouses' names
  public void onModelChanged() {
    // isMarried() is given no model, so this call comes first. Reversing the two would run the
    // married check before the current model has been handed to DialogUtilities.
    DialogUtilities.loadSpouseInfo( getModel() );
    // This branch hides the Ehefrau column and its separator; the else branch shows them again
    // for a married taxpayer.
    if ( !DialogUtilities.isMarried() ) {
      // The divider is reached through its getter, while ehefrauPanel is read directly from the
      // field; both exist after initialize(). Hiding both leaves the husband column standing
      // alone.
      ehefrauPanel.setVisible( false );
      getSeparatorLine().setVisible( false );
    } else {
      ehefrauPanel.setVisible( true );
      getSeparatorLine().setVisible( true );
    }
    // Reads a temporary model value and casts it, so a non-String value would throw
    // ClassCastException. A null value leaves the heading unchanged: either the default
    // "Ehemann/Alleinst." or a name set by an earlier call.
    String name = (String) getModel().getTempValue( "K1_EhemannName" );
    if ( name != null )
      ehemannLabel.setText( name );
    // Same rule for the wife's heading, whose default is "Ehefrau". The name is set even when the
    // column was hidden above.
    name = (String) getModel().getTempValue( "K1_EhefrauName" );
    if ( name != null )
      ehefrauLabel.setText( name );
  }

  // placeholderInfo
  private IFPlaceholderPanel getPlaceholderInfo() {
    // Placeholder at (2,3) of ehefrauPanel, beside the wife's total. Its reference component is
    // totalPflegekostenInfo from mainPanel.
    if ( placeholderInfo == null ) {
      placeholderInfo = new IFPlaceholderPanel();
      placeholderInfo.setReferenceComponent( getTotalPflegekostenInfo() );
      placeholderInfo.setSizeMode( 1 );
    }
    return placeholderInfo;
  }

  // lineA
  private IFLine getLineA() {
    // Rule for cell (4,11) of the husband column.
    if ( lineA == null ) {
      lineA = new IFLine();
    }
    return lineA;
  }

  // lineB
  private IFLine getLineB() {
    // Rule for cell (4,4) of the husband column.
    if ( lineB == null ) {
      lineB = new IFLine();
    }
    return lineB;
  }

  // placeholderHilflosen
  private IFPlaceholderPanel getPlaceholderHilflosen() {
    // Placeholder at (4,11) of mainPanel with null layout and hilflosenField, from row 10, as its
    // reference component.
    if ( placeholderHilflosen == null ) {
      placeholderHilflosen = new IFPlaceholderPanel();
      placeholderHilflosen.setLayout( null );
      placeholderHilflosen.setReferenceComponent( getHilflosenField() );
      placeholderHilflosen.setSizeMode( 1 );
    }
    return placeholderHilflosen;
  }

  // placeholderPlain
  private IFPlaceholderPanel getPlaceholderPlain() {
    // Placeholder at (3,11) of mainPanel, with null layout and no reference component.
    if ( placeholderPlain == null ) {
      placeholderPlain = new IFPlaceholderPanel();
      placeholderPlain.setLayout( null );
      placeholderPlain.setSizeMode( 1 );
    }
    return placeholderPlain;
  }

  // placeholderPlain2
  private IFPlaceholderPanel getPlaceholderPlain2() {
    // Placeholder at (0,10) of ehefrauPanel, with null layout and no reference component.
    if ( placeholderPlain2 == null ) {
      placeholderPlain2 = new IFPlaceholderPanel();
      placeholderPlain2.setLayout( null );
      placeholderPlain2.setSizeMode( 1 );
    }
    return placeholderPlain2;
  }

  // placeholderHeimKosten
  private IFPlaceholderPanel getPlaceholderHeimKosten() {
    // Placeholder at (1,10) of ehefrauPanel. Its reference component is heimKostenEfField from row
    // 5.
    if ( placeholderHeimKosten == null ) {
      placeholderHeimKosten = new IFPlaceholderPanel();
      placeholderHeimKosten.setLayout( null );
      placeholderHeimKosten.setReferenceComponent( getHeimKostenEfField() );
      placeholderHeimKosten.setSizeMode( 1 );
    }
    return placeholderHeimKosten;
  }

  // line2
  private IFLine getLine2() {
    // Rule for cell (1,10) of ehefrauPanel.
    if ( line2 == null ) {
      line2 = new IFLine();
    }
    return line2;
  }

  // line3
  private IFLine getLine3() {
    // Rule for cell (1,4) of ehefrauPanel.
    if ( line3 == null ) {
      line3 = new IFLine();
    }
    return line3;
  }
}
