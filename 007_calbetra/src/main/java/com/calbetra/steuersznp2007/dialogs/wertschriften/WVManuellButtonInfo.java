package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.util.StringUtils;
import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Help dialog explaining the buttons for adding a new entry and for
 * changing an existing entry.
 */
public class WVManuellButtonInfo extends IFDialog {
  private JPanel contentPane = null;
  private IFDefaultButtonPanel okPanel = null;
  private JLabel changeLabel = null;
  private JTextArea changeTextArea = null;

  private JLabel newEntryLabel = null;
  private JTextArea newEntryTextArea = null;

  /** This is the default constructor */
  public WVManuellButtonInfo() {
    this(null, null);
  }

  public WVManuellButtonInfo(Frame owner) {
    this(owner, null, null);
  }

  /**
   * Creates the dialog; non-empty button texts replace the default
   * labels taken from the language packs.
   * @param owner
   * @param newEntry
   * @param changeEntry
   */
  public WVManuellButtonInfo(Frame owner, String newEntry, String changeEntry) {
    // The texts must be updated before initialize, because pack sizes the dialog from the final
    // label and text content.
    super(owner);
    updateTexts(newEntry, changeEntry);
    initialize();
  }

  /**
   * Creates the dialog; non-empty button texts replace the default
   * labels taken from the language packs.
   * @param newEntry
   * @param changeEntry
   */
  public WVManuellButtonInfo(String newEntry, String changeEntry) {
    // No owner is given here, so the dialog is centred over whatever getOwnerWindow returns.
    updateTexts(newEntry, changeEntry);
    initialize();
  }

  /**
   * This method initializes changeLabel.
   * @return javax.swing.JLabel
   */
  private JLabel getChangeLabel() {
    if (changeLabel == null) {
      changeLabel = new JLabel();
      changeLabel.setName("AktualisierenLabel");
      changeLabel.setText(TaxMessages.getString("changeentry.label"));
    }
    return changeLabel;
  }

  /**
   * This method initializes changeTextArea.
   * @return javax.swing.JTextArea
   */
  private JTextArea getChangeTextArea() {
    if (changeTextArea == null) {
      changeTextArea = new JTextArea();
      changeTextArea.setName("AktualisierenText");
      changeTextArea.setLineWrap(true);
      changeTextArea.setOpaque(false);
      changeTextArea.setWrapStyleWord(true);
      changeTextArea.setText(TaxMessages.getString("changeentry.help"));
      changeTextArea.setColumns(50);
      changeTextArea.setDisabledTextColor(Color.black);
      changeTextArea.setEditable(false);
      // Disabled and non-editable so the help text reads as plain text; the disabled text color
      // keeps it black and not grey.
      changeTextArea.setEnabled(false);
    }
    return changeTextArea;
  }

  /**
   * This method initializes contentPane.
   * @return javax.swing.JPanel
   */
  private JPanel getDialogContentPane() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.weightx = 1;
      gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);

      // getDialogContentPane is called inside its own lazy block, but contentPane is already set
      // at this point, so it returns the same panel and does not recurse.
      getDialogContentPane().add(getOkPanel(), gridBagConstraints2);

      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints7.insets = new java.awt.Insets(12, 12, 4, 4);

      getDialogContentPane().add(getNewEntryLabel(), gridBagConstraints7);

      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.fill = GridBagConstraints.BOTH;
      gridBagConstraints9.anchor = GridBagConstraints.NORTH;
      gridBagConstraints9.weightx = 1;
      gridBagConstraints9.insets = new java.awt.Insets(12, 4, 4, 12);

      getDialogContentPane().add(getNewEntryTextArea(), gridBagConstraints9);

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new java.awt.Insets(4, 12, 4, 4);

      getDialogContentPane().add(getChangeLabel(), gridBagConstraints1);

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1;
      gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 12);

      getDialogContentPane().add(getChangeTextArea(), gridBagConstraints);

    }
    return contentPane;
  }

  /**
   * This method initializes newEntryLabel.
   * @return javax.swing.JLabel
   */
  private JLabel getNewEntryLabel() {
    if (newEntryLabel == null) {
      newEntryLabel = new JLabel();
      newEntryLabel.setName("NeuerEintragLabel");
      newEntryLabel.setText(TaxMessages.getString("addentry.label"));
    }
    return newEntryLabel;
  }

  /**
   * This method initializes newEntryTextArea.
   * @return javax.swing.JTextArea
   */
  private JTextArea getNewEntryTextArea() {
    if (newEntryTextArea == null) {
      newEntryTextArea = new JTextArea();
      newEntryTextArea.setName("NeuerEintragText");
      newEntryTextArea.setLineWrap(true);
      newEntryTextArea.setOpaque(false);
      newEntryTextArea.setWrapStyleWord(true);
      newEntryTextArea.setText(TaxMessages.getString("addentry.text"));
      newEntryTextArea.setColumns(50);
      newEntryTextArea.setDisabledTextColor(Color.black);
      newEntryTextArea.setEditable(false);
      newEntryTextArea.setEnabled(false);
    }
    return newEntryTextArea;
  }

  /**
   * This method initializes okPanel.
   * @return com.calbetra.swing.IFDefaultButtonPanel
   */
  private IFDefaultButtonPanel getOkPanel() {
    if (okPanel == null) {
      okPanel = new IFDefaultButtonPanel();
      okPanel.setName("OKPanel");
    }
    return okPanel;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // Setting DISPOSE_ON_CLOSE frees the dialog when it is closed instead of only hiding it.
    this.setName("SplitRueckkaufInfo");
    this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    this.setResizable(false);
    this.setSize(617, 196);
    this.setTitle("Hilfe zum \u00dcbernehmen von Eingaben");
    this.setContentPane(getDialogContentPane());
    pack();;
    pack();
    // Centring comes after pack, so it is based on the final size; the setSize call before it is
    // replaced by pack.
    positionNear(getOwnerFrame());
  }

  /**
   * Updates the dialog with the given texts for the change and the
   * new entry buttons.
   * @param newEntryButtonText
   * @param changeButtonText
   */
  public void updateTexts(String newEntryButtonText, String changeButtonText) {

    // A blank or null button text keeps the default label from the language pack.
    if (changeButtonText != null && changeButtonText.trim().length() > 0) {

      getChangeLabel().setText(changeButtonText);

    }
    // The help text is formatted with the label text as it is now, so a blank argument falls back
    // to the default label.
    getChangeTextArea().setText(StringUtils.formatTemplate(getChangeTextArea().getText(),
                                               new String[] {getChangeLabel().getText()}));

    if (newEntryButtonText != null && newEntryButtonText.trim().length() > 0) {
      getNewEntryLabel().setText(newEntryButtonText);
    }
    // The new-entry help is formatted with the label text as it is now, so a blank argument falls
    // back to the default label. Both help texts are formatted in place, so a second call formats
    // text that was already formatted.
    getNewEntryTextArea().setText(StringUtils.formatTemplate(getNewEntryTextArea().getText(),
                                                 new String[] {getNewEntryLabel().getText()}));

  }
}
