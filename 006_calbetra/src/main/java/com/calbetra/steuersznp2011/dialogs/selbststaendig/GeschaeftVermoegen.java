/*
 * Shows a form for a self-employed person's business assets without bookkeeping: amount fields for
 * securities and cash, receivables and work in progress, inventories and equipment, and a total,
 * plus a securities-share field. The constructor calls init, which adds the content pane;
 * getContentPane calls the lazy getters, so every component exists once construction ends. Each
 * field is bound to a data-model entry through its model id. When a model arrives, afterModelSet
 * fills the header subtitle and attaches one change listener. isChanged merges that listener's
 * flag with the flags of the two button actions, and setInstanceIndex passes the tab index to both
 * actions.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.AndereAufstellungenAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form dialog for the assets page; implementing ObservedDataContainer lets a DataChangedListener
 * be attached through addDataChangedListener.
 */
public class GeschaeftVermoegen extends FormDialog implements ObservedDataContainer {

  private static final long serialVersionUID = 8035092127052052258L;

  /**
   * Public so other code can refer to this dialog by the same heading that init passes to
   * setDialogTitle.
   */
  public static final String DIALOG_TITLE = "Ermittlung Geschäftsvermögen (Aktiven) ohne Buchhaltung";

  private JPanel contentPane = null;
  private JLabel wertschriftenLabel = null;
  private JLabel guthabenLabel = null;
  private JLabel warenLabel = null;
  /**
   * afterModelSet uses this field directly rather than through its getter, so it relies on
   * getContentPane having already created it during construction.
   */
  private JLabel totalLabel = null;
  private IFIntegerField guthaben02Field = null;
  private IFIntegerField totalAktiven02Field = null;
  private IFIntegerField waren02Field = null;
  private IFIntegerField wertschrift02Field = null;
  private SEHeader header = null;
  private IFDialogButton andereAufstellungenButton = null;
  private NoDialogParamsAction noDialogParamsAction;
  private IFLine line = null;
  private IFDialogButton noDialogButton = null;
  private AndereAufstellungenAction andereAufstellungenAction;
  /**
   * This label and closeParenLabel have no getters; getContentPane creates both inline inside its
   * null check.
   */
  private JLabel infoTextLabel = null;
  private IFIntegerField anteilWertschriftenField = null;
  private JLabel closeParenLabel = null;
  private IFInfoButton infoButton = null;

  /**
   * Null until afterModelSet or addDataChangedListener runs; while null, isChanged falls back to
   * the superclass.
   */
  private SEDataChangedListener dataChangedListener;
  /**
   * This is the default constructor
   */
  public GeschaeftVermoegen() {
    // The superclass must be set up before init adds the content pane to it, so super() comes
    // first.
    super();
    init();
  }

  /**
   * This method initializes guthaben02Field	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getGuthaben02Field() {
    // Lazy creation: the first call builds and configures the field and later calls return the
    // same instance, so getContentPane adds each component only once.
    if (guthaben02Field == null) {
      guthaben02Field = new IFIntegerField();
      guthaben02Field.setName("Guthaben02");
      guthaben02Field.setColumns(8);
      // The model id ties the field's value to this entry of the data model; update mode 3 is set
      // the same way on every integer field here.
      guthaben02Field.setModelId("F104.._GUTHABEN02HauptD");
      guthaben02Field.setUpdateMode(3);
    }
    return guthaben02Field;
  }

  /**
   * This method initializes contentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getContentPane() {
    if (contentPane == null) {
      // Grid plan: column 0 holds labels, column 4 the amounts and column 5 the buttons. Row 1 is
      // the header, 3 securities, 4 the info line, 5 receivables, 6 inventories, 7 the separator
      // and 10 the total. Unused rows such as 8 and 9 have no components, so GridBagLayout gives
      // them no height.
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.gridx = 2;
      gridBagConstraints41.gridy = 5;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      // Small left inset keeps the closing parenthesis next to the securities-share field in
      // column 1 of the info row.
      gridBagConstraints17.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints17.gridy = 4;
      closeParenLabel = new JLabel();
      closeParenLabel.setText(")");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = GridBagConstraints.NONE;
      gridBagConstraints8.gridy = 4;
      // With fill NONE the field keeps its preferred width, while weightx lets column 1 take part
      // of any extra horizontal space.
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.gridx = 1;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      // Indented 6 pixels so the info line sits slightly inside the bullet labels above and below
      // it.
      gridBagConstraints7.insets = new Insets(0, 6, 2, 0);
      gridBagConstraints7.gridy = 4;
      infoTextLabel = new JLabel();
      infoTextLabel
          .setText("(Info: Geschäftswertschriften gemäss Wertschriftenverzeichnis (WV) CHF");
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 5;
      gridBagConstraints6.gridy = 6;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 4;
      // The separator fills the width of column 4, and its 6-pixel top and bottom insets set it
      // apart from the amounts above and the total below.
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.insets = new Insets(6, 4, 6, 0);
      gridBagConstraints13.gridy = 7;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 5;
      gridBagConstraints4.gridy = 5;
      contentPane = new JPanel();
      contentPane.setName("IFWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      // Spanning six columns (0 to 5) lets the header run across the whole form above the rows.
      gridBagConstraints3.gridwidth = 6;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 5;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 10;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 4;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 4;
      gridBagConstraints10.gridy = 5;
      gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 4;
      gridBagConstraints11.gridy = 6;
      gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 4;
      gridBagConstraints12.gridy = 10;
      gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
      // Placement comes only from each constraints object, not from the add order. These getter
      // calls are where the lazily built components are first created.
      contentPane.add(getWertschriftenLabel(), gridBagConstraints2);
      contentPane.add(getGuthabenLabel(), gridBagConstraints1);
      contentPane.add(getWarenLabel(), gridBagConstraints);
      contentPane.add(getTotalLabel(), gridBagConstraints5);
      contentPane.add(getHeader(), gridBagConstraints3);
      contentPane.add(getWertschrift02Field(), gridBagConstraints9);
      contentPane.add(getGuthaben02Field(), gridBagConstraints10);
      contentPane.add(getWaren02Field(), gridBagConstraints11);
      contentPane.add(getTotalAktiven02Field(), gridBagConstraints12);
      // The "other lists" button sits at column 5, row 5, beside the receivables amount; the
      // no-dialog button goes beside the inventories amount at row 6.
      contentPane.add(getAndereAufstellungenButton(), gridBagConstraints4);
      contentPane.add(getLine(), gridBagConstraints13);
      contentPane.add(getNoDialogButton(), gridBagConstraints6);
      contentPane.add(infoTextLabel, gridBagConstraints7);
      contentPane.add(getAnteilWertschriftenField(), gridBagConstraints8);
      contentPane.add(closeParenLabel, gridBagConstraints17);
      contentPane.add(getInfoButton(), gridBagConstraints41);
    }
    return contentPane;
  }

  /**
   * This method initializes wertschriftenLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getWertschriftenLabel() {
    if (wertschriftenLabel == null) {
      wertschriftenLabel = new JLabel();
      wertschriftenLabel.setName("JLabel2");
      wertschriftenLabel.setText("• Wertschriften des Geschäftsvermögens gemäss WV zuzüglich Kasse usw.");
    }
    return wertschriftenLabel;
  }

  /**
   * This method initializes guthabenLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getGuthabenLabel() {
    if (guthabenLabel == null) {
      guthabenLabel = new JLabel();
      guthabenLabel.setName("JLabel3");
      guthabenLabel.setText("• Guthaben und angefangene Arbeiten gemäss Aufstellung");
    }
    return guthabenLabel;
  }

  /**
   * This method initializes warenLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getWarenLabel() {
    if (warenLabel == null) {
      warenLabel = new JLabel();
      warenLabel.setName("JLabel4");
      warenLabel.setText("• Warenvorräte / Fahrzeuge / Einrichtungen / Maschinen / Tierbestände");
    }
    return warenLabel;
  }

  /**
   * This method initializes totalLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel8");
      totalLabel.setText("Total Geschäftsvermögen (Aktiven) ohne Geschäftsliegenschaften");
    }
    return totalLabel;
  }

  /**
   * This method initializes totalAktiven02Field	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getTotalAktiven02Field() {
    if (totalAktiven02Field == null) {
      totalAktiven02Field = new IFIntegerField();
      totalAktiven02Field.setName("TotalAktiven02");
      totalAktiven02Field.setColumns(8);
      totalAktiven02Field.setModelId("F104.._TOTALAKT02");
      totalAktiven02Field.setModelId("F104.._TotalGeschaeftsvermoegenOhneBuha");
      totalAktiven02Field.setUpdateMode(3);
    }
    return totalAktiven02Field;
  }

  /**
   * This method initializes waren02Field	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getWaren02Field() {
    if (waren02Field == null) {
      waren02Field = new IFIntegerField();
      waren02Field.setName("Waren02");
      waren02Field.setColumns(8);
      waren02Field.setModelId("F104.._Warenvorraete");
      waren02Field.setUpdateMode(3);
    }
    return waren02Field;
  }

  /**
   * This method initializes wertschrift02Field	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getWertschrift02Field() {
    if (wertschrift02Field == null) {
      wertschrift02Field = new IFIntegerField();
      wertschrift02Field.setName("Wertschrift02");
      wertschrift02Field.setColumns(8);
      wertschrift02Field.setModelId("F104.._WERTSCHRIFT02");
      wertschrift02Field.setUpdateMode(3);
    }
    return wertschrift02Field;
  }

  /**
   * This method initializes this
   * 
   */
  private void init() {
    // Sets the window title. The heading from DIALOG_TITLE is set separately through
    // setDialogTitle below.
    this.setTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
    this.setName("GeschaeftVermoegen"); //$NON-NLS-1$
    this.setNavigable(false);
    this.setDialogTitle(DIALOG_TITLE);
    // Adding the content pane here builds every component. Methods such as afterModelSet depend on
    // that happening during construction.
    this.add(getContentPane(), BorderLayout.CENTER);
    // The form id matches the "F101.." prefix of the model key that afterModelSet reads.
    setFormId("F101");
    // The note key and note group name where this page's notes are stored.
    setNoteKey("NotizAktivenOhneBuchhaltung");
    setNoteGroup("Hauptnotizen");
  }

  /**
   * This method initializes header	
   * 	
   * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader	
   */
  private SEHeader getHeader() {
    if (header == null) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.gridy = 1;
      // Header starts with a fixed subtitle; afterModelSet replaces it with the description read
      // from the model.
      header = new SEHeader();
      header.setSubtitle("Geschäft");
      // Swing renders the HTML string, so "AKTIVEN" shows bold and larger, followed by two
      // non-breaking spaces.
      header.setTitleHtml("<html><font size=4><b>AKTIVEN</b></font>&nbsp;&nbsp;(ohne Buchhaltung)</html>");
    }
    return header;
  }

  /**
   * This method initializes andereAufstellungenButton	
   * 	
   * @return com.calbetra.swing.IFDialogButton	
   */
  private IFDialogButton getAndereAufstellungenButton() {
    if (andereAufstellungenButton == null) {
      andereAufstellungenButton = new IFDialogButton();
      andereAufstellungenButton.setButtonType(0);
      // The button takes its text and behaviour from the action, so the action must be built
      // first; the getter creates it if it does not exist yet.
      andereAufstellungenButton.setAction(getAndereAufstellungenAction());
    }
    return andereAufstellungenButton;
  }

  /**
   * This method initializes andereAufstellungenAction	
   * 	
   * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.AndereAufstellungenAction	
   */
  private AndereAufstellungenAction getAndereAufstellungenAction() {
    if (andereAufstellungenAction == null) {
      // The action receives this dialog and the key "guthaben", matching the receivables row where
      // its button is placed.
      andereAufstellungenAction = new AndereAufstellungenAction(
          this, "guthaben");
    }
    return andereAufstellungenAction;
  }

  @Override
  public void setInstanceIndex(int newMode) {
    super.setInstanceIndex(newMode);
    getAndereAufstellungenAction().setTabIndex(newMode);
    getNoDialogParamsAction().setTabIndex(newMode);
  }

  /**
   * This method initializes line	
   * 	
   * @return com.calbetra.swing.IFLine	
   */
  private IFLine getLine() {
    if (line == null) {
      line = new IFLine();
    }
    return line;
  }

  /**
   * This method initializes noDialogButton	
   * 	
   * @return com.calbetra.swing.IFDialogButton	
   */
  private IFDialogButton getNoDialogButton() {
    if (noDialogButton == null) {
      noDialogButton = new IFDialogButton();
      noDialogButton.setButtonType(0);
      noDialogButton.setAction(getNoDialogParamsAction());
    }
    return noDialogButton;
  }

  /**
   * This method initializes noDialogParamsAction	
   * 	
   * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction	
   */
  private NoDialogParamsAction getNoDialogParamsAction() {
    if (noDialogParamsAction == null) {
      // The action receives this dialog and the inventories caption text that the button beside
      // the inventories amount works with.
      noDialogParamsAction = new NoDialogParamsAction(this,
          "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände");
    }
    return noDialogParamsAction;
  }

  /**
   * This method initializes anteilWertschriftenField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getAnteilWertschriftenField() {
    if (anteilWertschriftenField == null) {
      anteilWertschriftenField = new IFIntegerField();
      anteilWertschriftenField.setColumns(8);
      // Unlike the other fields, this one is bound to a "W22_" model key rather than an "F104.."
      // key.
      anteilWertschriftenField.setModelId("W22_AnteilGeschaeftWertschriftenSteuerwertTotal");
      anteilWertschriftenField.setUpdateMode(3);
    }
    return anteilWertschriftenField;
  }

  /**
   * This method initializes infoButton	
   * 	
   * @return com.calbetra.swing.IFInfoButton	
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setIconKey("help2"); //$NON-NLS-1$
      infoButton.setButtonType(0);
      // The newlines split the tooltip-style help into three lines: transfer the total if the
      // details are visible, otherwise enter the details via the magnifier.
      infoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\nersichtlich, übertragen Sie das Total auf das nebenstehende Feld."
              + "\nAndernfalls sind die Details via Lupe zu erfassen.");
    }
    return infoButton;
  }

  @Override
  protected void afterModelSet() {
    // Emphasis font marks the total row; the label is already non-null because the constructor
    // built the content pane.
    totalLabel.setFont(AppFonts.getEmphasisFont());
    // The cast throws ClassCastException if the model holds a non-String under this key; a missing
    // value reaches setSubtitle as null.
    String s = (String) this.getDataModel().getValue("F101.._Bezeichnung"); //$NON-NLS-1$

    getHeader().setSubtitle(s);
    // The null check keeps a second model assignment from registering a second listener on the
    // same fields.
    if(dataChangedListener == null) {
      dataChangedListener = new SEDataChangedListener();
      addDataChangedListener(dataChangedListener);
    }

  }

  /**
   * Registers the listener on this dialog's fields through the static helper, then keeps it for
   * isChanged. A listener that is not an SEDataChangedListener fails the cast only after it has
   * been registered, and a later call replaces the stored reference.
   */
  public void addDataChangedListener(DataChangedListener listener) {
    SEDataChangedListener.addChangeListeners(this, listener);
    dataChangedListener = (SEDataChangedListener) listener;

  }

  @Override
  public boolean isChanged() {
    // Merges three sources into the listener's flag. Example: listener false, "other lists" action
    // true, so setChanged(true) and the result is true. The flag is written back, so a later call
    // still returns true even if both actions then report false, unless something else resets the
    // listener.
    if(dataChangedListener != null) {
      dataChangedListener.setChanged(dataChangedListener.isChanged() || 
          getAndereAufstellungenAction().isChanged() || getNoDialogParamsAction().isChanged());
      return dataChangedListener.isChanged();
    }
    // Before any model is set there is no listener, so the superclass decides.
    return super.isChanged();
  }
}
