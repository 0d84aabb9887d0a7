/*
 * Builds a form panel where the user ticks the reasons for using a private vehicle: no public
 * transport, a long distance or unfavourable hours, use required by the employer, illness or
 * infirmity, or another reason with a free-text description. A read-only note sits below the
 * options. Every component is created lazily by its getter and cached in a field. The constructor
 * calls initialize(), which asks getWizardPanel() for the whole tree and so creates each component
 * once. Each input carries a model id, and setDipData can later pass a "prefix" parameter to
 * setModelPrefix, which prepends it to those ids.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Each component has one cached instance; the null-initialised fields below are filled on first
 * access by the matching getter.
 */
public class BKPWBegruendung extends FormsMainPanel {
  /**
   * Last prefix given to setModelPrefix; the prefix itself takes effect by rewriting each input's
   * model id at the time of that call.
   */
  private String modelPrefix;

  private IFLabel infoIcon = null;

  private JPanel hinweisPanel = null;

  /**
   * Empty panel with a GridBagLayout, placed in the bottom row (gridy 6) of the wizard panel;
   * nothing is added to it here.
   */
  private JPanel sonstigesPanel = null;

  private JTextArea hinweisText = null;

  /**
   * Root of the component tree; initialize() puts it in the centre of this panel's BorderLayout.
   */
  private JPanel wizardPanel = null;

  private IFCheckBox andereCheckBox = null;

  private IFTextField andereBezeichnungField = null;

  private IFCheckBox autoBerufCheckBox = null;

  private IFCheckBox behindertCheckBox = null;

  private IFCheckBox keinOeVCheckBox = null;

  private IFCheckBox zuWeitCheckBox = null;

  /**
   * Default constructor
   */
  public BKPWBegruendung() {
    super();
    initialize();
  }

  /**
   * This method initializes andereCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getAndereCheckBox() {
    // The first call builds and configures the check box, and later calls return the cached one.
    // If anything in the try block throws, the error is only logged and the field keeps whatever
    // was assigned, so the getter can return null or a partly configured box. The other getters
    // follow the same pattern.
    if (andereCheckBox == null) {
      try {
        andereCheckBox = new IFCheckBox();
        andereCheckBox.setName("Andere");
        andereCheckBox.setUpdateMode(3);
        andereCheckBox.setText("Altro:");
        // Zero left and right margins; the description field sits directly to its right in the
        // same grid row (row 4).
        andereCheckBox.setMargin(new Insets(2, 0, 2, 0));
        andereCheckBox.setModelId("_22Andere");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return andereCheckBox;
  }

  /**
   * This method initializes andereBezeichnungField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getAndereBezeichnungField() {
    if (andereBezeichnungField == null) {
      try {
        andereBezeichnungField = new IFTextField();
        andereBezeichnungField.setName("AndereBezeichnung");
        andereBezeichnungField.setUpdateMode(3);
        andereBezeichnungField.setModelId("_22AndereBez");
        // Preferred width of 20 columns; in the wizard panel it also stretches horizontally
        // (weightx 1, fill HORIZONTAL).
        andereBezeichnungField.setColumns(20);

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return andereBezeichnungField;
  }

  /**
   * This method initializes autoBerufCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getAutoBerufCheckBox() {
    if (autoBerufCheckBox == null) {
      try {
        autoBerufCheckBox = new IFCheckBox();
        autoBerufCheckBox.setName("AutoBeruf");
        autoBerufCheckBox.setUpdateMode(3);
        autoBerufCheckBox.setText("Uso costante del veicolo privato su richiesta e con indennizzo del datore di lavoro");
        autoBerufCheckBox.setModelId("_22AutoBeruf");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return autoBerufCheckBox;
  }

  /**
   * This method initializes behindertCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getBehindertCheckBox() {
    if (behindertCheckBox == null) {
      try {
        behindertCheckBox = new IFCheckBox();
        behindertCheckBox.setName("Behindert");
        behindertCheckBox.setUpdateMode(3);
        behindertCheckBox.setText("Impossibilit\u00e0 di usare i mezzi pubblici a causa di malattia o infermit\u00e0");
        behindertCheckBox.setModelId("_22Behindert");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return behindertCheckBox;
  }

  /**
   * This method initializes infoIcon
   * 
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getInfoIcon() {
    if (infoIcon == null) {
      try {
        infoIcon = new IFLabel();
        infoIcon.setName("InfoIcon");
        infoIcon.setIconSize(2);
        infoIcon.setIconName("information2");
        infoIcon.setText("");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return infoIcon;
  }

  /**
   * This method initializes keinOeVCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getKeinOeVCheckBox() {
    if (keinOeVCheckBox == null) {
      try {
        keinOeVCheckBox = new IFCheckBox();
        keinOeVCheckBox.setName("KeinOeV");
        keinOeVCheckBox.setText("Mancanza di un mezzo di trasporto pubblico");
        keinOeVCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        keinOeVCheckBox.setUpdateMode(3);
        keinOeVCheckBox.setMargin(new Insets(2, 2, 2, 2));
        keinOeVCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        keinOeVCheckBox.setModelId("_22KeinOeV");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return keinOeVCheckBox;
  }

  /**
   * This method initializes hinweisPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getHinweisPanel() {
    if (hinweisPanel == null) {
      try {
        hinweisPanel = new JPanel();
        hinweisPanel.setName("PanelHinweis");
        hinweisPanel.setLayout(new GridBagLayout());
        // Icon in column 0 with a 12-pixel gap on its right; the text in columns 1 and 2 takes all
        // extra width (weightx 1) and fills both directions.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 12);
        // The nested getHinweisPanel() call returns the panel just assigned, because the field is
        // already non-null; if the assignment moved below these adds, the getter would recurse
        // without end.
        this.getHinweisPanel().add(getInfoIcon(), gridBagConstraints);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        this.getHinweisPanel().add(getHinweisText(), gridBagConstraints1);

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return hinweisPanel;
  }

  /**
   * This method initializes sonstigesPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSonstigesPanel() {
    if (sonstigesPanel == null) {
      try {
        sonstigesPanel = new JPanel();
        sonstigesPanel.setName("PanelSonstiges");
        sonstigesPanel.setLayout(new GridBagLayout());

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return sonstigesPanel;
  }

  /**
   * This method initializes hinweisText
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getHinweisText() {
    if (hinweisText == null) {
      try {
        hinweisText = new JTextArea();
        hinweisText.setName("TextHinweis");
        // Works as a multi-line label: word-wrapped, transparent, disabled and not editable, with
        // the disabled text colour set to black so the text is not greyed out.
        hinweisText.setLineWrap(true);
        hinweisText.setOpaque(false);
        hinweisText.setWrapStyleWord(true);
        hinweisText.setText("La deduzione per il tragitto di andata e ritorno a mezzogiorno non pu\u00f2 in ogni caso  superare quella massima ammessa per i pasti consumati fuori casa (fr. 15.- al giorno o fr. 3'200 l'anno). In tal caso viene a cadere la deduzione per doppia economia domestica (3.1).");
        // 40 columns set the preferred width, which together with line wrap decides where the long
        // note breaks.
        hinweisText.setColumns(40);
        hinweisText.setDisabledTextColor(Color.black);
        hinweisText.setEditable(false);
        hinweisText.setEnabled(false);

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return hinweisText;
  }

  /**
   * This method initializes wizardPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getWizardPanel() {
    if (wizardPanel == null) {
      try {
        wizardPanel = new JPanel();
        wizardPanel.setName("WizardDialogBegruendung");
        wizardPanel.setLayout(new GridBagLayout());
        // GridBagLayout copies the constraints when a component is added, so they can be prepared
        // ahead. Each constraints object is declared one step before the add that uses it, and the
        // digit in a variable's name is not its row: 2 places KeinOeV in row 0, 3 places ZuWeit in
        // row 1, 4 places AutoBeruf in row 2 and 5 places Behindert in row 3.
        GridBagConstraints GridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints2.gridx = 0;
        GridBagConstraints2.gridy = 0;
        GridBagConstraints2.gridwidth = 2;
        GridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints2.anchor = GridBagConstraints.WEST;
        GridBagConstraints2.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints GridBagConstraints3 = new GridBagConstraints();
        GridBagConstraints3.gridx = 0;
        GridBagConstraints3.gridy = 1;
        GridBagConstraints3.gridwidth = 2;
        GridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints3.anchor = GridBagConstraints.WEST;
        GridBagConstraints3.insets = new Insets(0, 0, 0, 0);
        wizardPanel.add(getKeinOeVCheckBox(), GridBagConstraints2);
        GridBagConstraints GridBagConstraints4 = new GridBagConstraints();
        GridBagConstraints4.gridx = 0;
        GridBagConstraints4.gridy = 2;
        GridBagConstraints4.gridwidth = 2;
        GridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints4.anchor = GridBagConstraints.WEST;
        GridBagConstraints4.insets = new Insets(0, 0, 0, 0);
        wizardPanel.add(getZuWeitCheckBox(), GridBagConstraints3);
        GridBagConstraints GridBagConstraints5 = new GridBagConstraints();
        GridBagConstraints5.gridx = 0;
        GridBagConstraints5.gridy = 3;
        GridBagConstraints5.gridwidth = 2;
        GridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints5.anchor = GridBagConstraints.WEST;
        GridBagConstraints5.insets = new Insets(0, 0, 0, 0);
        wizardPanel.add(getAutoBerufCheckBox(), GridBagConstraints4);
        // Constraints 6 (row 6, indented 12 on both sides, bottom gap 4) go to sonstigesPanel, 7
        // (row 5, full width) to the note panel, and 8 and 9 (row 4, columns 0 and 1) to the
        // Andere box and its description field. The resulting order is options in rows 0 to 3, the
        // other-reason entry in row 4, the note in row 5 and the empty panel in row 6.
        GridBagConstraints GridBagConstraints6 = new GridBagConstraints();
        GridBagConstraints6.gridx = 0;
        GridBagConstraints6.gridy = 6;
        GridBagConstraints6.fill = GridBagConstraints.BOTH;
        GridBagConstraints6.anchor = GridBagConstraints.WEST;
        GridBagConstraints6.insets = new Insets(0, 12, 4, 12);
        wizardPanel.add(getBehindertCheckBox(), GridBagConstraints5);
        wizardPanel.add(getSonstigesPanel(), GridBagConstraints6);
        GridBagConstraints GridBagConstraints7 = new GridBagConstraints();
        GridBagConstraints7.gridx = 0;
        GridBagConstraints7.gridy = 5;
        GridBagConstraints7.gridwidth = 2;
        GridBagConstraints7.fill = GridBagConstraints.BOTH;
        GridBagConstraints7.weightx = 1.0D;
        GridBagConstraints7.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints GridBagConstraints8 = new GridBagConstraints();
        GridBagConstraints8.gridx = 0;
        GridBagConstraints8.gridy = 4;
        GridBagConstraints8.anchor = GridBagConstraints.WEST;
        GridBagConstraints8.insets = new Insets(0, 0, 4, 0);
        GridBagConstraints GridBagConstraints9 = new GridBagConstraints();
        GridBagConstraints9.gridx = 1;
        GridBagConstraints9.gridy = 4;
        GridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints9.weightx = 1.0D;
        GridBagConstraints9.insets = new Insets(4, 4, 4, 0);
        wizardPanel.add(this.getHinweisPanel(), GridBagConstraints7);
        wizardPanel.add(getAndereCheckBox(), GridBagConstraints8);
        wizardPanel.add(getAndereBezeichnungField(), GridBagConstraints9);

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return wizardPanel;
  }

  /**
   * This method initializes zuWeitCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getZuWeitCheckBox() {
    if (zuWeitCheckBox == null) {
      try {
        zuWeitCheckBox = new IFCheckBox();
        zuWeitCheckBox.setName("ZuWeit");
        zuWeitCheckBox.setUpdateMode(3);
        zuWeitCheckBox.setText("Notevole distanza dalla pi\u00f9 vicina fermata del mezzo pubblico o orari di lavoro sfavorevoli");
        zuWeitCheckBox.setModelId("_22ZuWeit");

      } catch (java.lang.Throwable e) {
        this.logError(e);
      }
    }
    return zuWeitCheckBox;
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    // Builds the whole component tree through getWizardPanel() and adds it at BorderLayout.CENTER
    // with a fixed 775 by 231 size. Errors are logged, not rethrown, so the constructor still
    // completes.
    try {
      this.setName("Begruendung");
      this.setResizable(false);
      this.setSize(775, 231);
      this.setTitle("Motivazione per l'uso di un veicolo privato");
      this.add(getWizardPanel(), BorderLayout.CENTER);

    } catch (java.lang.Throwable e) {
      this.logError(e);
    }
  }

  /**
   * Only a non-null "prefix" entry has an effect; without one the model ids stay unchanged. A null
   * table throws NullPointerException at containsKey.
   */
  @Override
  public void setDipData(Hashtable data) {
    if (data.containsKey("prefix") && data.get("prefix") != null) {
      this.setModelPrefix((String)data.get("prefix"));
    }
  }


  /**
   * Sets a prefix that is prepended to the model IDs of the fields.
   * 
   * @param prefix
   *          The prefix
   */
  public void setModelPrefix(String prefix) {
    // Set prefix
    this.modelPrefix = prefix;

    // ... then re-set all ModelID's.
    this.getKeinOeVCheckBox().setModelId(this.modelPrefix + this.getKeinOeVCheckBox().getModelId());
    // Each id is read back and prefixed, so the result builds on the current id: with prefix "P",
    // "_22ZuWeit" becomes "P_22ZuWeit". All six inputs are rewritten; the icon and the note text
    // have no model id.
    this.getZuWeitCheckBox().setModelId(this.modelPrefix + this.getZuWeitCheckBox().getModelId());
    this.getAutoBerufCheckBox().setModelId(this.modelPrefix + this.getAutoBerufCheckBox().getModelId());
    this.getBehindertCheckBox().setModelId(this.modelPrefix + this.getBehindertCheckBox().getModelId());
    this.getAndereCheckBox().setModelId(this.modelPrefix + this.getAndereCheckBox().getModelId());
    this.getAndereBezeichnungField().setModelId(
        this.modelPrefix + this.getAndereBezeichnungField().getModelId());
  }

}
