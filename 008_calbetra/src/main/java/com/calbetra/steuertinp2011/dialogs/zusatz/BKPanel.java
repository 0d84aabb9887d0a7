/*
 * Builds a Swing panel that collects professional-expense input for one section of a tax form,
 * identified by a prefix such as "F41" or "F42". The top row holds the activity duration (whole
 * year, or a from/to date range within one year) and the employment percentage. Below it, a tabbed
 * pane holds seven expense sub-panels, and a read-only field shows their combined total. Every
 * component is built lazily by its getter and assembled once in initialize(). setPrefix binds the
 * fields and sub-panels to prefixed model keys, and afterModelSet wires this panel as listener on
 * the sub-panels. Changes to the duration or percentage inputs then recompute the total, and
 * afterSave writes that total back into the model.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.steuertinp2011.model.DayCounter;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Berufskosten panel.
 */
public class BKPanel extends IFPanel implements InputValueListener {
  /** Serial Version UID */
  private static final long serialVersionUID = -2779593031521345356L;

  /**
   * Model-key prefix, empty until setPrefix runs; setFieldsEnabled, afterModelSet and afterSave
   * build keys from it, so before setPrefix they would address unprefixed keys such as "_1Ende".
   */
  private String prefix = "";

  private JLabel labelBis = null;

  private JLabel labelErwerbstaetigkeit = null;

  private JPanel panelDauerTaetigkeit = null;

  private JPanel panelGanzDauer = null;

  private JRadioButton radioButtonGanz = null;

  private JRadioButton radioButtonNichtGanz = null;

  private JTabbedPane tabbedPanel1 = null;

  private JPanel pageVerkehrsmittel = null;

  private JPanel pageFahrzeug = null;

  private JPanel pageNebenerwerb = null;

  private JPanel pageUebrigeKosten = null;

  private JPanel pageVerpflegung = null;

  private JPanel pageWeiterbildung = null;

  private JPanel pageWochenaufenthalt = null;

  private JPanel panelWeiterbildung = null;

  private JPanel jPanel4 = null;

  /**
   * Read-only display of the summed sub-panel amounts; only updateTotal writes it, and afterSave
   * copies its value into the model.
   */
  private IFIntegerField fieldTotalBerufskosten = null;

  private JPanel jPanel = null;

  private JLabel labelBerufskosten = null;

  /**
   * Radio switch between whole-year activity and a date range; its value is read as a boolean, and
   * a false value enables the date fields.
   */
  private IFRadioPanel ganzjaehrigSwitch = null;

  /**
   * End of the activity period; required only when the switch is false, see validateMandatory.
   */
  private IFDateField dauerBis = null;

  private IFDateField dauerVon = null;

  private FormsManualButton formsManualButton1 = null;

  /**
   * The seven fields below are the tab contents; each exposes the amount that updateTotal adds
   * into the total.
   */
  private BKPrivatfahrzeugPanel pfPanel = null;

  private BKOeffentlichPanel oeVPanel = null;

  private BKEssenPanel essenPanel = null;

  private BKUebrigePanel uebrigePanel = null;

  private BKWeiterbildungPanel weiterbildungPanel = null;

  private BKWochenaufenthaltPanel wochenaufenthaltPanel = null;

  private BKNebenerwerbPanel nebenerwerbPanel = null;

  /**
   * Employment percentage, limited to 0..100; whether it is mandatory is decided in afterModelSet
   * from the main-occupation value.
   */
  private IFIntegerField beschGrad = null;

  private JLabel jLabel1 = null;

  private JLabel jLabel2 = null;

  private IFInfoButton teilzeitTaetigkeitInfo = null;

  private IFInfoButton kuertzereTaetigkeitInfo = null;

  /**
   * Its note id is assigned in setPrefix, not at creation, because it depends on the prefix.
   */
  private IFNoteButton noteButton = null;

  private JPanel spacerPanel = null;

  /**
   * This is the default constructor
   */
  public BKPanel() {
    super();
    // Builds and lays out the whole component tree and registers the input listeners; every getter
    // below creates its component on first call.
    initialize();
  }

  /**
   * Creates the panel with the given layout and buffering
   */
  public BKPanel(LayoutManager xiLayout, boolean xiIsDoubleBuffered) {
    super(xiLayout, xiIsDoubleBuffered);
    // Same assembly as the default constructor; the layout passed to super is replaced by the
    // GridBagLayout set in initialize().
    initialize();
  }

  @Override
  public void disconnect() {
    // Forwards the disconnect only to the private-vehicle sub-panel; the other sub-panels receive
    // no call here.
    this.getPFPanel().disconnect();
  }

  // Enables or disables the von, bis fields; clears them when disabled
  public void setFieldsEnabled(boolean xiEnabled) {
    this.getDauerVon().setEnabled(xiEnabled);
    this.getDauerVon().setEditable(xiEnabled);
    this.getLabelBis().setEnabled(xiEnabled);
    this.getDauerBis().setEnabled(xiEnabled);
    this.getDauerBis().setEditable(xiEnabled);
    // Disabling clears both the two widgets and the matching prefixed model entries, e.g. with
    // prefix "F41" it nulls F41_1Ende and F41_1Beginn, so no stale range survives a switch to
    // whole year.
    if (!xiEnabled) {
      this.getDauerVon().setValue(null);
      this.getDauerBis().setValue(null);
      this.getModel().setValue(this.prefix+"_1Ende", null);
      this.getModel().setValue(this.prefix+"_1Beginn", null);
    }
  }

  /**
   * This method initializes beschGrad
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBeschGrad() {
    if (this.beschGrad == null) {
      // If construction throws, the error is only logged; the field can then stay null or be
      // partly configured, and the getter returns whatever was assigned.
      try {
        this.beschGrad = new IFIntegerField();
        this.beschGrad.setName("BeschGrad");
        this.beschGrad.setUpdateMode(2);
        // Only the suffix is set here; setPrefix later prepends "F41" or "F42" to form the real
        // model key.
        this.beschGrad.setModelId("_1Prozent");
        this.beschGrad.setColumns(5);
        // Together with setMinValue this bounds the percentage to the closed range 0..100.
        this.beschGrad.setMaxValue(100.0);
        this.beschGrad.setMinValue(0.0);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.beschGrad;
  }

  /**
   * This method initializes dauerBis
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getDauerBis() {
    if (this.dauerBis == null) {
      try {
        this.dauerBis = new IFDateField();
        this.dauerBis.setName("DauerBis");
        this.dauerBis.setMandatory(true);
        this.dauerBis.setColumns(10);
        // Min and max year are equal (here and at the max-year call below), so only dates inside
        // that single year are accepted.
        this.dauerBis.setMinYear(2011);
        this.dauerBis.setUpdateMode(2);
        this.dauerBis.setHorizontalAlignment(SwingConstants.RIGHT);
        // Suffix only, like the other model ids; setPrefix turns it into e.g. "F42_1Ende".
        this.dauerBis.setModelId("_1Ende");
        this.dauerBis.setMaxYear(2011);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.dauerBis;
  }

  /**
   * This method initializes dauerVon
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getDauerVon() {
    if (this.dauerVon == null) {
      try {
        this.dauerVon = new IFDateField();
        this.dauerVon.setName("DauerVon");
        this.dauerVon.setMandatory(true);
        this.dauerVon.setColumns(10);
        // Same single-year limit as the end date, so both ends of the range fall in the same year.
        this.dauerVon.setMinYear(2011);
        this.dauerVon.setUpdateMode(2);
        this.dauerVon.setHorizontalAlignment(SwingConstants.RIGHT);
        // Suffix only; setFieldsEnabled clears the prefixed key built from it when whole-year is
        // selected.
        this.dauerVon.setModelId("_1Beginn");
        this.dauerVon.setMaxYear(2011);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.dauerVon;
  }

  /**
   * This method initializes essenPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKEssenPanel
   */
  private BKEssenPanel getEssenPanel() {
    if (this.essenPanel == null) {
      try {
        this.essenPanel = new BKEssenPanel();
        this.essenPanel.setName("EssenPanel");
        this.essenPanel.setStandalone(false);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.essenPanel;
  }

  /**
   * This method initializes fieldTotalBerufskosten
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getFieldTotalBerufskosten() {
    if (this.fieldTotalBerufskosten == null) {
      try {
        this.fieldTotalBerufskosten = new IFIntegerField();
        this.fieldTotalBerufskosten.setName("FieldTotalBerufskosten");
        // Shown disabled and not editable so the user cannot type a total; the black disabled-text
        // colour keeps the computed figure readable instead of greyed out.
        this.fieldTotalBerufskosten.setOpaque(false);
        this.fieldTotalBerufskosten.setColumns(10);
        this.fieldTotalBerufskosten.setDisabledTextColor(Color.black);
        this.fieldTotalBerufskosten.setEditable(false);
        this.fieldTotalBerufskosten.setHorizontalAlignment(SwingConstants.RIGHT);
        this.fieldTotalBerufskosten.setEnabled(false);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.fieldTotalBerufskosten;
  }

  /**
   * This method initializes formsManualButton1
   * 
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getFormsManualButton1() {
    if (this.formsManualButton1 == null) {
      try {
        this.formsManualButton1 = new FormsManualButton();
        this.formsManualButton1.setName("FormsManualButton1");
        this.formsManualButton1.setManualKey("spese_1");
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.formsManualButton1;
  }

  /**
   * This method initializes ganzjaehrigSwitch
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getGanzjaehrigSwitch() {
    if (this.ganzjaehrigSwitch == null) {
      try {
        this.ganzjaehrigSwitch = new IFRadioPanel();
        this.ganzjaehrigSwitch.setName("GanzjaehrigSwitch");
        this.ganzjaehrigSwitch.setValueType(0);
        this.ganzjaehrigSwitch.setDefaultIndex(0);
        this.ganzjaehrigSwitch.setLayout(new GridBagLayout());
        this.ganzjaehrigSwitch.setUpdateMode(2);
        // Suffix only, prefixed in setPrefix; afterModelSet and validateMandatory treat a null
        // value from this switch as not yet answered.
        this.ganzjaehrigSwitch.setModelId("_GanzJaehrig");
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 2;
        constraints2.gridy = 1;
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 1;
        constraints1.gridy = 1;
        // The getter is re-entered here while the field is already assigned, so it returns the
        // panel under construction; "annuale" is placed at column 1, to the left of "dal" at
        // column 2.
        this.getGanzjaehrigSwitch().add(this.getRadioButtonNichtGanz(), constraints2);
        this.getGanzjaehrigSwitch().add(this.getRadioButtonGanz(), constraints1);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.ganzjaehrigSwitch;
  }

  /**
   * This method initializes jLabel1
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getJLabel1() {
    if (this.jLabel1 == null) {
      try {
        this.jLabel1 = new JLabel();
        this.jLabel1.setName("JLabel1");
        this.jLabel1.setText("Grado di occupazione");
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.jLabel1;
  }

  /**
   * This method initializes jLabel2
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getJLabel2() {
    if (this.jLabel2 == null) {
      try {
        this.jLabel2 = new JLabel();
        this.jLabel2.setName("JLabel2");
        this.jLabel2.setText("%");
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.jLabel2;
  }

  /**
   * This method initializes jPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel() {
    if (this.jPanel == null) {
      try {
        this.jPanel = new JPanel();
        this.jPanel.setName("JPanel");
        this.jPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.gridx = 1;
        constraints6.gridy = 0;
        constraints6.anchor = GridBagConstraints.EAST;
        constraints6.weightx = 1.0;
        constraints6.insets = new Insets(0, 4, 0, 30);
        GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.gridx = 0;
        constraints5.gridy = 0;
        constraints5.insets = new Insets(0, 4, 0, 4);
        // The total field sits in column 1 with weightx 1.0 and east anchor, so it is pushed to
        // the right edge, with a 30-pixel gap, while the label stays in column 0.
        this.getJPanel().add(this.getFieldTotalBerufskosten(), constraints6);
        this.getJPanel().add(this.getLabelBerufskosten(), constraints5);
      } catch (Throwable e) {
        this.logError(e);
      }
    }
    return this.jPanel;
  }

  /**
   * This method initializes jPanel4
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel4() {
    if (this.jPanel4 == null) {
      // Created empty; it occupies the row under the other-costs sub-panel on its page and has no
      // children added in this class.
      jPanel4 = new JPanel();
      jPanel4.setName("JPanel4");
      jPanel4.setLayout(new GridBagLayout());
    }
    return jPanel4;
  }

  /**
   * This method initializes kuertzereTaetigkeitInfo
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getKuertzereTaetigkeitInfo() {
    if (this.kuertzereTaetigkeitInfo == null) {
      this.kuertzereTaetigkeitInfo = new IFInfoButton();
      this.kuertzereTaetigkeitInfo.setName("KuertzereTaetigkeitInfo");
      // Its help text states the halving rule for under six months or under 50 percent;
      // isShortEmployment applies the six-month part as fewer than 180 days.
      this.kuertzereTaetigkeitInfo.setToolTipText(" Informazioni dettagliate...");
      this.kuertzereTaetigkeitInfo.setTitle("Grado di occupazione");
      this.kuertzereTaetigkeitInfo.setInfo("Per gradi di occupazione inferiori al 100% indicarne la percentuale.\n"
        + "La deduzione forfetaria concessa al punto 5.1 della dichiarazione d'imposta viene dimezzata "
        + "se l'attività lucrativa dipendente è esercitata per meno di 6 mesi all'anno o con un grado di occupazione "
        + "inferiore al 50%.");
    }
    return this.kuertzereTaetigkeitInfo;
  }

  /**
   * This method initializes labelBerufskosten
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getLabelBerufskosten() {
    if (this.labelBerufskosten == null) {
      this.labelBerufskosten = new JLabel();
      this.labelBerufskosten.setName("LabelBerufskosten");
      this.labelBerufskosten.setText("8. Totale spese professionali");
    }
    return this.labelBerufskosten;
  }

  /**
   * This method initializes labelBis
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getLabelBis() {
    if (this.labelBis == null) {
      this.labelBis = new JLabel();
      this.labelBis.setName("LabelBis");
      this.labelBis.setText("al");
    }
    return this.labelBis;
  }

  /**
   * This method initializes labelErwerbstaetigkeit
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getLabelErwerbstaetigkeit() {
    if (this.labelErwerbstaetigkeit == null) {
      this.labelErwerbstaetigkeit = new JLabel();
      this.labelErwerbstaetigkeit.setName("LabelErwerbstaetigkeit");
      this.labelErwerbstaetigkeit.setText("Durata dell'attività profes.:");
    }
    return this.labelErwerbstaetigkeit;
  }

  /**
   * This method initializes nebenerwerbPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKNebenerwerbPanel
   */
  private BKNebenerwerbPanel getNebenerwerbPanel() {
    if (this.nebenerwerbPanel == null) {
      this.nebenerwerbPanel = new BKNebenerwerbPanel();
      this.nebenerwerbPanel.setName("NebenerwerbPanel");
    }
    return this.nebenerwerbPanel;
  }

  /**
   * This method initializes oeVPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKOeffentlichPanel
   */
  private BKOeffentlichPanel getOeVPanel() {
    if (this.oeVPanel == null) {
      this.oeVPanel = new BKOeffentlichPanel();
      this.oeVPanel.setName("OeVPanel");
    }
    return this.oeVPanel;
  }

  /**
   * This method initializes pageFahrzeug
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageFahrzeug() {
    if (this.pageFahrzeug == null) {
      this.pageFahrzeug = new JPanel();
      this.pageFahrzeug.setName("PageFahrzeug");
      this.pageFahrzeug.setLayout(new GridBagLayout());
      GridBagConstraints constraints15 = new GridBagConstraints();
      // Column 1 has no effect here, since the page holds this single child; fill BOTH with both
      // weights 1.0 lets the sub-panel take the whole tab.
      constraints15.gridx = 1;
      constraints15.gridy = 0;
      constraints15.fill = GridBagConstraints.BOTH;
      constraints15.weightx = 1.0;
      constraints15.weighty = 1.0;
      constraints15.insets = new Insets(8, 8, 8, 8);
      this.getPageFahrzeug().add(this.getPFPanel(), constraints15);
    }
    return this.pageFahrzeug;
  }

  /**
   * This method initializes pageNebenerwerb
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageNebenerwerb() {
    if (this.pageNebenerwerb == null) {
      this.pageNebenerwerb = new JPanel();
      this.pageNebenerwerb.setName("PageNebenerwerb");
      this.pageNebenerwerb.setLayout(new GridBagLayout());
      GridBagConstraints constraints13 = new GridBagConstraints();
      constraints13.gridx = 0;
      constraints13.gridy = 0;
      constraints13.fill = GridBagConstraints.BOTH;
      constraints13.weightx = 1.0;
      constraints13.weighty = 1.0;
      constraints13.insets = new Insets(8, 8, 8, 8);
      this.getPageNebenerwerb().add(this.getNebenerwerbPanel(), constraints13);
    }
    return this.pageNebenerwerb;
  }

  /**
   * This method initializes pageUebrigeKosten
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageUebrigeKosten() {
    if (this.pageUebrigeKosten == null) {
      this.pageUebrigeKosten = new JPanel();
      this.pageUebrigeKosten.setName("PageUebrigeKosten");
      this.pageUebrigeKosten.setLayout(new GridBagLayout());
      GridBagConstraints constraints10 = new GridBagConstraints();
      constraints10.gridx = 0;
      constraints10.gridy = 1;
      constraints10.anchor = GridBagConstraints.WEST;
      constraints10.weightx = 1.0;
      constraints10.insets = new Insets(4, 4, 4, 4);
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.gridx = 0;
      constraints9.gridy = 0;
      constraints9.fill = GridBagConstraints.BOTH;
      constraints9.weightx = 1.0;
      constraints9.weighty = 1.0;
      constraints9.insets = new Insets(8, 8, 8, 8);
      // The other-costs sub-panel is in row 0 with weighty 1.0 and takes the spare height; the
      // empty jPanel4 stays as a west-anchored strip in row 1.
      this.getPageUebrigeKosten().add(this.getJPanel4(), constraints10);
      this.getPageUebrigeKosten().add(this.getUebrigePanel(), constraints9);
    }
    return this.pageUebrigeKosten;
  }

  /**
   * This method initializes pageVerkehrsmittel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageVerkehrsmittel() {
    if (this.pageVerkehrsmittel == null) {
      this.pageVerkehrsmittel = new JPanel();
      this.pageVerkehrsmittel.setName("PageVerkehrsmittel");
      this.pageVerkehrsmittel.setLayout(new GridBagLayout());
      GridBagConstraints constraints11 = new GridBagConstraints();
      constraints11.gridx = 0;
      constraints11.gridy = 0;
      constraints11.fill = GridBagConstraints.BOTH;
      constraints11.weightx = 1.0;
      constraints11.weighty = 1.0;
      constraints11.insets = new Insets(8, 8, 8, 8);
      this.getPageVerkehrsmittel().add(this.getOeVPanel(), constraints11);
    }
    return this.pageVerkehrsmittel;
  }

  /**
   * This method initializes pageVerpflegung
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageVerpflegung() {
    if (pageVerpflegung == null) {
      pageVerpflegung = new JPanel();
      pageVerpflegung.setName("PageVerpflegung");
      pageVerpflegung.setLayout(new GridBagLayout());
      GridBagConstraints constraints16 = new GridBagConstraints();
      constraints16.gridx = 0;
      // Row 1 is the only occupied row, so the meals sub-panel still fills the tab.
      constraints16.gridy = 1;
      constraints16.fill = GridBagConstraints.BOTH;
      constraints16.weightx = 1.0;
      constraints16.weighty = 1.0;
      constraints16.insets = new Insets(8, 8, 8, 8);
      pageVerpflegung.add(this.getEssenPanel(), constraints16);
    }
    return pageVerpflegung;
  }

  /**
   * This method initializes pageWeiterbildung
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageWeiterbildung() {
    if (this.pageWeiterbildung == null) {
      this.pageWeiterbildung = new JPanel();
      this.pageWeiterbildung.setName("PageWeiterbildung");
      this.pageWeiterbildung.setLayout(new GridBagLayout());
      GridBagConstraints constraints12 = new GridBagConstraints();
      constraints12.gridx = 0;
      constraints12.gridy = 1;
      constraints12.gridwidth = 2;
      constraints12.fill = GridBagConstraints.BOTH;
      constraints12.weightx = 1.0;
      constraints12.insets = new Insets(4, 4, 4, 4);
      GridBagConstraints constraints11 = new GridBagConstraints();
      constraints11.gridx = 1;
      constraints11.gridy = 0;
      constraints11.fill = GridBagConstraints.BOTH;
      constraints11.weightx = 1.0;
      constraints11.weighty = 1.0;
      constraints11.insets = new Insets(8, 8, 8, 8);
      // The empty panelWeiterbildung spans two columns in row 1, while the further-training
      // sub-panel sits at column 1, row 0 and takes all spare height.
      this.getPageWeiterbildung().add(this.getPanelWeiterbildung(), constraints12);
      this.getPageWeiterbildung().add(this.getWeiterbildungPanel(), constraints11);
    }
    return this.pageWeiterbildung;
  }

  /**
   * This method initializes pageWochenaufenthalt
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPageWochenaufenthalt() {
    if (this.pageWochenaufenthalt == null) {
      this.pageWochenaufenthalt = new JPanel();
      this.pageWochenaufenthalt.setName("PageWochenaufenthalt");
      this.pageWochenaufenthalt.setLayout(new GridBagLayout());
      GridBagConstraints constraints14 = new GridBagConstraints();
      constraints14.gridx = 0;
      constraints14.gridy = 0;
      constraints14.fill = GridBagConstraints.BOTH;
      constraints14.weightx = 1.0;
      constraints14.weighty = 1.0;
      constraints14.insets = new Insets(8, 8, 8, 8);
      this.getPageWochenaufenthalt().add(this.getWochenaufenthaltPanel(), constraints14);
    }
    return this.pageWochenaufenthalt;
  }

  /**
   * This method initializes panelDauerTaetigkeit
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelDauerTaetigkeit() {
    if (this.panelDauerTaetigkeit == null) {
      // Builds the header row, left to right: manual button, duration label, date group, duration
      // info, percentage label, percentage field, "%", percentage info, spacer, note button.
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      this.panelDauerTaetigkeit = new JPanel();
      this.panelDauerTaetigkeit.setName("PanelDauerTaetigkeit");
      this.panelDauerTaetigkeit.setLayout(new GridBagLayout());
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 1;
      constraints3.gridy = 0;
      constraints3.anchor = GridBagConstraints.WEST;
      constraints3.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 2;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.WEST;
      constraints2.insets = new Insets(0, 4, 0, 4);
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 4;
      constraints8.gridy = 0;
      constraints8.insets = new Insets(0, 4, 0, 4);
      GridBagConstraints constraints7 = new GridBagConstraints();
      constraints7.gridx = 5;
      constraints7.gridy = 0;
      constraints7.insets = new Insets(0, 0, 0, 2);
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 6;
      constraints6.gridy = 0;
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 3;
      constraints5.gridy = 0;
      constraints5.insets = new Insets(4, 4, 4, 4);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 7;
      constraints4.gridy = 0;
      constraints4.insets = new Insets(4, 4, 4, 4);
      
      gridBagConstraints5.gridx = 9;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
      gridBagConstraints4.gridx = 8;
      gridBagConstraints4.gridy = 0;
      // The spacer at column 8 is the only cell with horizontal weight, so it absorbs the extra
      // width and keeps the controls before it packed to the left.
      gridBagConstraints4.fill = GridBagConstraints.BOTH;
      gridBagConstraints4.weightx = 1.0;
      this.getPanelDauerTaetigkeit().add(this.getLabelErwerbstaetigkeit(), constraints3);
      this.getPanelDauerTaetigkeit().add(this.getPanelGanzDauer(), constraints2);
      this.getPanelDauerTaetigkeit().add(this.getFormsManualButton1(), constraints1);
      this.getPanelDauerTaetigkeit().add(this.getJLabel1(), constraints8);
      this.getPanelDauerTaetigkeit().add(this.getBeschGrad(), constraints7);
      this.getPanelDauerTaetigkeit().add(this.getJLabel2(), constraints6);
      this.getPanelDauerTaetigkeit().add(this.getTeilzeitTaetigkeitInfo(), constraints5);
      this.getPanelDauerTaetigkeit().add(this.getKuertzereTaetigkeitInfo(), constraints4);
      // The field is used directly instead of the getter, which gives the same result because it
      // was assigned a few lines above.
      this.panelDauerTaetigkeit.add(getNoteButton(), gridBagConstraints5);
      this.panelDauerTaetigkeit.add(getSpacerPanel(), gridBagConstraints4);
    }
    return this.panelDauerTaetigkeit;
  }

  /**
   * This method initializes panelGanzDauer
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelGanzDauer() {
    if (this.panelGanzDauer == null) {
      this.panelGanzDauer = new JPanel();
      this.panelGanzDauer.setName("PanelGanzDauer");
      this.panelGanzDauer.setLayout(new GridBagLayout());
      // Places the whole-year switch in column 0, then the from date, the "al" label and the to
      // date, so the row reads as the switch followed by the date range.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 3;
      constraints4.gridy = 0;
      constraints4.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 2;
      constraints3.gridy = 0;
      constraints3.insets = new Insets(0, 4, 0, 4);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      constraints2.fill = GridBagConstraints.BOTH;
      this.getPanelGanzDauer().add(this.getDauerVon(), constraints);
      this.getPanelGanzDauer().add(this.getDauerBis(), constraints4);
      this.getPanelGanzDauer().add(this.getLabelBis(), constraints3);
      this.getPanelGanzDauer().add(this.getGanzjaehrigSwitch(), constraints2);
    }
    return this.panelGanzDauer;
  }

  /**
   * This method initializes panelWeiterbildung
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelWeiterbildung() {
    if (this.panelWeiterbildung == null) {
      this.panelWeiterbildung = new JPanel();
      this.panelWeiterbildung.setName("PanelWeiterbildung");
      this.panelWeiterbildung.setLayout(new GridBagLayout());
    }
    return this.panelWeiterbildung;
  }

  /**
   * This method initializes pfPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKPrivatfahrzeugPanel
   */
  private BKPrivatfahrzeugPanel getPFPanel() {
    if (this.pfPanel == null) {
      this.pfPanel = new BKPrivatfahrzeugPanel();
      this.pfPanel.setName("PFPanel");
    }
    return this.pfPanel;
  }

  /**
   * This method initializes radioButtonGanz
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonGanz() {
    if (this.radioButtonGanz == null) {
      this.radioButtonGanz = new JRadioButton();
      this.radioButtonGanz.setName("RadioButtonGanz");
      this.radioButtonGanz.setSelected(false);
      this.radioButtonGanz.setText("annuale");
    }
    return this.radioButtonGanz;
  }

  /**
   * This method initializes radioButtonNichtGanz
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonNichtGanz() {
    if (this.radioButtonNichtGanz == null) {
      this.radioButtonNichtGanz = new JRadioButton();
      this.radioButtonNichtGanz.setName("RadioButtonNichtGanz");
      this.radioButtonNichtGanz.setText("dal");
    }
    return this.radioButtonNichtGanz;
  }

  /**
   * This method initializes tabbedPanel1
   * 
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getTabbedPanel1() {
    if (this.tabbedPanel1 == null) {
      this.tabbedPanel1 = new JTabbedPane();
      this.tabbedPanel1.setName("TabbedPanel1");
      // Tab indices 0 to 6, in this order, are the values selectTab expects.
      this.tabbedPanel1.insertTab("Mezzi Pubblici", null, this.getPageVerkehrsmittel(), null, 0);
      this.tabbedPanel1.insertTab("Mezzi privati", null, this.getPageFahrzeug(), null, 1);
      this.tabbedPanel1.insertTab("Pasti", null, this.getPageVerpflegung(), null, 2);
      this.tabbedPanel1.insertTab("Altre spese", null, this.getPageUebrigeKosten(), null, 3);
      this.tabbedPanel1.insertTab("Perfezionamento", null, this.getPageWeiterbildung(), null, 4);
      this.tabbedPanel1.insertTab("Soggiorno settimanale", null, this.getPageWochenaufenthalt(), null, 5);
      this.tabbedPanel1.insertTab("Attività accessoria dipendente", null, this.getPageNebenerwerb(), null, 6);
    }
    return this.tabbedPanel1;
  }

  /**
   * This method initializes teilzeitTaetigkeitInfo
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getTeilzeitTaetigkeitInfo() {
    if (this.teilzeitTaetigkeitInfo == null) {
      this.teilzeitTaetigkeitInfo = new IFInfoButton();
      this.teilzeitTaetigkeitInfo.setName("TeilzeitTaetigkeitInfo");
      this.teilzeitTaetigkeitInfo.setToolTipText("Informazioni dettagliate....");
      this.teilzeitTaetigkeitInfo.setTitle("Durata dell'attività professionale");
      this.teilzeitTaetigkeitInfo.setInfo("Per attività inferiori all'anno gli importi forfetari sono da ridurre in funzione "
        + "della durata dell'attività.\nLa deduzione forfetaria concessa al punto 5.1 della dichiarazione d'imposta "
        + "viene dimezzata se l'attività lucrativa dipendente è esercitata per meno di 6 mesi all'anno o con un grado di "
        + "occupazione inferiore al 50%.");
    }
    return this.teilzeitTaetigkeitInfo;
  }

  /**
   * This method initializes uebrigePanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKUebrigePanel
   */
  private BKUebrigePanel getUebrigePanel() {
    if (this.uebrigePanel == null) {
      this.uebrigePanel = new BKUebrigePanel();
      this.uebrigePanel.setName("UebrigePanel");
    }
    return this.uebrigePanel;
  }

  /**
   * This method initializes weiterbildungPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKWeiterbildungPanel
   */
  private BKWeiterbildungPanel getWeiterbildungPanel() {
    if (this.weiterbildungPanel == null) {
      this.weiterbildungPanel = new BKWeiterbildungPanel();
      this.weiterbildungPanel.setName("WeiterbildungPanel");
    }
    return this.weiterbildungPanel;
  }

  /**
   * This method initializes wochenaufenthaltPanel
   * 
   * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKWochenaufenthaltPanel
   */
  private BKWochenaufenthaltPanel getWochenaufenthaltPanel() {
    if (this.wochenaufenthaltPanel == null) {
      this.wochenaufenthaltPanel = new BKWochenaufenthaltPanel();
      this.wochenaufenthaltPanel.setName("WochenaufenthaltPanel");
      this.wochenaufenthaltPanel.setStandalone(false);
    }
    return this.wochenaufenthaltPanel;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // The initial size is only a starting size; the GridBagLayout then places the header at row 0
    // spanning two columns, the tabs at column 1, row 1, and the total row under them.
    this.setName("BerufskostenPanel");
    this.setLayout(new GridBagLayout());
    this.setSize(774, 570);
    GridBagConstraints constraints1 = new GridBagConstraints();
    constraints1.gridx = 0;
    constraints1.gridy = 0;
    constraints1.gridwidth = 2;
    constraints1.anchor = GridBagConstraints.WEST;
    constraints1.insets = new Insets(0, 0, 4, 0);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(0, 0, 4, 0);
    // Both weights are 1.0 here, so the tabbed pane receives all spare width and height when the
    // panel is resized.
    this.add(this.getTabbedPanel1(), constraints);
    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 1;
    constraints2.gridy = 2;
    constraints2.fill = GridBagConstraints.HORIZONTAL;
    constraints2.anchor = GridBagConstraints.WEST;
    constraints2.weightx = 1.0;
    // This fill is set after constraints1 was built but before the add below; GridBagLayout copies
    // the constraints when a component is added, so later changes would not apply.
    constraints1.fill = GridBagConstraints.HORIZONTAL;
    this.add(this.getPanelDauerTaetigkeit(), constraints1);
    this.add(this.getJPanel(), constraints2);

    // Add some listeners
    this.getGanzjaehrigSwitch().addInputValueListener(this);
    // Registering on the switch, the percentage and both dates means any change to them runs
    // onInputValueChanged, which refreshes the limit, the total and the date fields.
    this.getBeschGrad().addInputValueListener(this);
    this.getDauerBis().addInputValueListener(this);
    this.getDauerVon().addInputValueListener(this);
  }

  // Checks if the employment duration was short (< 180 days)
  private boolean isShortEmployment() {
    // A whole-year activity is never short, and a range with either date missing is not counted as
    // short either.
    if (IFDialog.asBoolean(this.getGanzjaehrigSwitch().getValue()))
      return false;
    if (this.getDauerVon().getValue() == null || this.getDauerBis().getValue() == null)
      return false;
    // Both values are cast to GregorianCalendar, so the date fields must hold that type; a range
    // of about 90 days gives true, while a full-year range gives false.
    if (DayCounter.daysBetween((GregorianCalendar) this.getDauerVon().getValue(), (GregorianCalendar) this.getDauerBis().getValue()) < 180) {
      return true;
    }
    return false;
  }

  @Override
  public void onInputValueChanged(InputValueEvent e) {
    // The other-costs limit is refreshed with the current percentage (null if empty) and the
    // short-period flag before updateTotal, so the sum reads that panel after its limit has been
    // updated.
    this.getUebrigePanel().updateLimit((Number) this.getBeschGrad().getValue(), this.isShortEmployment());
    this.updateTotal();
    // A true switch value disables the date fields and also clears them and their model keys
    // through setFieldsEnabled.
    this.setFieldsEnabled(!IFDialog.asBoolean(this.getGanzjaehrigSwitch().getValue()));
  }

  // Assigns listeners to the subpanels and updates the total
  @Override
  public void afterModelSet() {
    // Registers this panel with each of the seven sub-panels; it runs after the model is set, so
    // each sub-panel is already bound to its prefixed keys.
    this.getOeVPanel().addSubpanelListener(this);
    this.getPFPanel().addSubpanelListener(this);
    this.getEssenPanel().addSubpanelListener(this);
    this.getUebrigePanel().addSubpanelListener(this);
    this.getWeiterbildungPanel().addSubpanelListener(this);
    this.getWochenaufenthaltPanel().addSubpanelListener(this);
    this.getNebenerwerbPanel().addSubpanelListener(this);

    // Computes the total from the values the sub-panels now hold, before the user changes
    // anything.
    this.updateTotal();
    // Sets the fields enabled according to the current state
    this.setFieldsEnabled(this.getGanzjaehrigSwitch().getValue() != null && !IFDialog.asBoolean(this.getGanzjaehrigSwitch().getValue()));

    // The Beschäftigungsgrad is mandatory only if the main occupation value is positive
    if ("F41".equals(this.prefix)) {
      Number tempNumber = (Number) getModel().getValue("F12_11HauptberufEM");
      if (tempNumber != null && tempNumber.intValue() > 0) {
        getBeschGrad().setMandatory(true);
      } else {
        getBeschGrad().setMandatory(false);
      }
    } else if ("F42".equals(this.prefix)) {
      Number tempNumber = (Number) getModel().getValue("F12_11HauptberufEF");
      if (tempNumber != null && tempNumber.intValue() > 0) {
        getBeschGrad().setMandatory(true);
      } else {
        getBeschGrad().setMandatory(false);
      }
    }

  }

  /**
   * Indices follow the insert order in getTabbedPanel1, 0 to 6; JTabbedPane rejects other values
   * except -1, which clears the selection.
   */
  public void selectTab(int xiIndex) {
    this.getTabbedPanel1().setSelectedIndex(xiIndex);
  }

  /**
   * Sets the prefix for the model fields (F41 or F42) in this panel
   * 
   * @param xiPrefix the model prefix
   */
  public void setPrefix(String xiPrefix) {
    // Each model id is built by prepending to its current id, so this is meant to run once; a
    // second call with "F41" would give ids like "F41F41_1Beginn".
    this.prefix = xiPrefix;
    this.getGanzjaehrigSwitch().setModelId(xiPrefix + this.getGanzjaehrigSwitch().getModelId());
    this.getDauerVon().setModelId(xiPrefix + this.getDauerVon().getModelId());
    this.getDauerBis().setModelId(xiPrefix + this.getDauerBis().getModelId());
    this.getBeschGrad().setModelId(xiPrefix + this.getBeschGrad().getModelId());

    // Every sub-panel gets the same prefix so its own keys match this section; the meals panel
    // takes it through setModelPrefix instead of setPrefix.
    this.getOeVPanel().setPrefix(this.prefix);

    this.getPFPanel().setPrefix(this.prefix);

    this.getEssenPanel().setModelPrefix(this.prefix);

    this.getUebrigePanel().setPrefix(this.prefix);

    this.getWeiterbildungPanel().setPrefix(this.prefix);

    this.getWochenaufenthaltPanel().setPrefix(this.prefix);

    this.getNebenerwerbPanel().setPrefix(this.prefix);

    // The note id follows the prefix; any other prefix only logs an error and leaves the note
    // button without a note id.
    if ("F41".equals(this.prefix)) {
      this.getNoteButton().setNoteId("NotaSpeseProfMarito");
    } else if ("F42".equals(this.prefix)) {
      this.getNoteButton().setNoteId("NotaSpeseProfMoglie");
    } else
      Log.error("BKPanel: Can't decide wheter Prefix " + this.prefix + " belongs to man or woman. Notes aren't set!");

  }

  @Override
  public void onPanelAttached(IFPanel xiPanel) {
    // Recomputes the total whenever a sub-panel is attached, so the display stays in line with the
    // sub-panel amounts.
    this.updateTotal();
  }

  /**
   * The deduction the tabs total goes into the return, where the comparison dialog shows it.
   */
  @Override
  public void afterSave() {
    // The same displayed total is written to both keys, e.g. a total of 2400 with prefix "F41"
    // sets F41_Abzug and F41_AbzugBund to 2400.
    this.getModel().setValue(this.prefix + "_Abzug", this.getFieldTotalBerufskosten().getValue());
    this.getModel().setValue(this.prefix + "_AbzugBund", this.getFieldTotalBerufskosten().getValue());
  }

  // Updates the total field
  private void updateTotal() {
    // Adds the figure each sub-panel exposes through its own accessor (total amount, deduction,
    // computed total, grand total, deduction amount) into one number; e.g. 1200 transport plus 800
    // meals plus 400 other, with the rest at zero, shows 2400.
    this.getFieldTotalBerufskosten().setValue(
      NumberMath.sumAll(new Number[] { this.getOeVPanel().getTotalAmount(), this.getPFPanel().getDeduction(), this.getEssenPanel().getTotalAmount(),
        this.getUebrigePanel().computeTotal(), this.getWeiterbildungPanel().computeTotal(), this.getWochenaufenthaltPanel().getGrandTotal(),
        this.getNebenerwerbPanel().getDeductionAmount() }));

  }

  /**
   * This method initializes noteButton
   * 
   * @return com.calbetra.swing.IFNoteButton
   */
  private IFNoteButton getNoteButton() {
    if (noteButton == null) {
      noteButton = new IFNoteButton();
      // Only the caption is set here; the note id comes later from setPrefix.
      noteButton.setText("Note");
    }
    return noteButton;
  }

  /**
   * This method initializes spacerPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSpacerPanel() {
    if (this.spacerPanel == null) {
      // A plain empty panel that acts as the stretching filler in the header row.
      this.spacerPanel = new JPanel();
    }
    return this.spacerPanel;
  }

  @Override
  public boolean validateMandatory() {
    // The three checks run in a fixed order (percentage, start date, end date), and the first
    // missing value found is the one reported, because each later check requires mandatory to
    // still be true.
    boolean mandatory = true;
    AbstractTextField invalidField = null;
    // With no answer on the whole-year switch, none of these checks apply and validation goes
    // straight to the superclass.
    if (this.getGanzjaehrigSwitch().getValue() != null) {
      if (mandatory && this.getBeschGrad().isMandatory() && this.getBeschGrad().getValue() == null) {
        mandatory = false;
        invalidField = this.getBeschGrad();
      }
      // The dates are required only when the switch value equals Boolean.FALSE exactly, i.e. a
      // date range was chosen.
      if (Boolean.FALSE.equals(this.getGanzjaehrigSwitch().getValue())) {
        if (mandatory && this.getDauerVon().getValue() == null) {
          mandatory = false;
          invalidField = this.getDauerVon();
        }
        if (mandatory && this.getDauerBis().getValue() == null) {
          mandatory = false;
          invalidField = this.getDauerBis();
        }
      }
    }
    // Brings the first missing field into view, shows one combined error message and returns false
    // without running the superclass checks.
    if (!mandatory) {
      this.showComponent(invalidField);
      Alert.showErrorDialog(this, "Inserire durata dell'attività e/o il grado di occupazione.");
      return false;
    }

    // Reached only when the duration and percentage checks pass; the generic mandatory checks of
    // the superclass then decide the result.
    return super.validateMandatory();
  }

}
