/*
 * Shows a fixed explanation of how form instances are created and deleted. Sample create and
 * delete buttons only answer with an info message, and a check box stores whether the hint should
 * appear again. Each part is built once by a lazy getter, and initUi assembles the parts, makes
 * the dialog their action listener and sizes the window. After model binding, the form set's
 * options may replace the main text and the title. executeCommand handles the two commands the
 * parts send and passes any other to IFDialog.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InstancesHintsDialog extends IFDialog {

  private JPanel contentPanel = null;
  private JTextArea newInstancesText = null;
  private JTextArea deleteInstancesText = null;
  private IFDefaultButtonPanel okButtonPanel = null;
  private JPanel checkPanel = null;
  private IFCheckBox dontShowCheck = null;
  private IFNonFocussingButton createButton = null;
  private IFNonFocussingButton deleteButton = null;
  private JTextArea mainText = null;

  public InstancesHintsDialog() {
    super();
    initUi();
  }

  public InstancesHintsDialog(Frame owner) {
    super(owner);
    initUi();
  }

  /**
   * Built on the first call and reused afterwards. A Throwable during setup is logged, not
   * rethrown; if construction itself failed, the field stays null and null is returned.
   */
  private IFNonFocussingButton getCreateButton() {
    if (createButton == null) {
      try {
        createButton = new IFNonFocussingButton();
        createButton.setName("CreateInstance");
        createButton.setText("");
        createButton.setMargin(new Insets(0, 0, 0, 0));
        // Both sample buttons share the HINT_ONLY command, so executeCommand answers them the same
        // way.
        createButton.setActionCommand("HINT_ONLY");
        createButton.setIconName("document_add");
        createButton.setDisplayMode(1);
      } catch (Throwable thr) {
        Log.errorThrowable(thr);
      }
    }
    return createButton;
  }

  private IFNonFocussingButton getDeleteButton() {
    // Same pattern as getCreateButton, differing only in name and icon.
    if (deleteButton == null) {
      try {
        deleteButton = new IFNonFocussingButton();
        deleteButton.setName("DeleteInstance");
        deleteButton.setText("");
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setActionCommand("HINT_ONLY");
        deleteButton.setIconName("document_delete");
        deleteButton.setDisplayMode(1);
      } catch (Throwable thr) {
        Log.errorThrowable(thr);
      }
    }
    return deleteButton;
  }

  private IFCheckBox getDontShowCheck() {
    if (dontShowCheck == null) {
      dontShowCheck = new IFCheckBox();
      dontShowCheck.setName("DontShowCheck");
      dontShowCheck
          .setText(FormsMessages.getString("hints.dontshow.label"));
      // executeCommand reads the box's state when this command arrives, so every click, checking
      // or unchecking, rewrites the preference.
      dontShowCheck.setActionCommand("DONT_SHOW");
    }
    return dontShowCheck;
  }

  private JPanel getContentPanel() {
    if (contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setName("IFDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints consGridBagConstraints;
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.gridwidth = 2;
      consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(8, 12, 4, 12);
      // The field is already set, so these inner calls return it instead of building a new panel.
      // Row 0 holds the main text across both columns, and rows 1 and 2 pair each sample button
      // with its explanation. Row 3 holds the check-box row across both columns.
      getContentPanel().add(getMainText(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 1;
      consGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      consGridBagConstraints.insets = new Insets(4, 12, 4, 4);
      getContentPanel().add(getCreateButton(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 2;
      consGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      consGridBagConstraints.insets = new Insets(0, 12, 4, 4);
      getContentPanel().add(getDeleteButton(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 1;
      consGridBagConstraints.gridy = 1;
      consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints.anchor = GridBagConstraints.WEST;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(4, 4, 4, 12);
      // The explanations fill their cells horizontally, while the buttons stay anchored left at
      // their natural size.
      getContentPanel().add(getNewInstancesText(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 1;
      consGridBagConstraints.gridy = 2;
      consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints.anchor = GridBagConstraints.WEST;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(0, 4, 4, 12);
      getContentPanel().add(getDeleteInstancesText(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 3;
      consGridBagConstraints.gridwidth = 2;
      consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(4, 12, 12, 12);
      getContentPanel().add(getCheckPanel(), consGridBagConstraints);
    }
    return contentPanel;
  }

  private JPanel getCheckPanel() {
    if (checkPanel == null) {
      checkPanel = new JPanel();
      checkPanel.setName("JPanel1");
      checkPanel.setLayout(new GridBagLayout());
      GridBagConstraints consGridBagConstraints;
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.insets = new Insets(0, 0, 0, 4);
      // The check box sits on the left, and the OK panel takes the spare width, held at the right
      // edge by its EAST anchor.
      getCheckPanel().add(getDontShowCheck(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 1;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.anchor = GridBagConstraints.EAST;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.weighty = 1.0D;
      consGridBagConstraints.insets = new Insets(0, 4, 0, 0);
      getCheckPanel().add(getOkButtonPanel(), consGridBagConstraints);
    }
    return checkPanel;
  }

  private JTextArea getNewInstancesText() {
    if (newInstancesText == null) {
      newInstancesText = new JTextArea();
      newInstancesText.setName("JTextArea");
      // The area is disabled and non-editable, so it takes no focus or input. Setting the disabled
      // text colour to the normal text colour keeps it reading as plain text, transparency lets
      // the dialog background show, and line breaks fall between words.
      newInstancesText.setLineWrap(true);
      newInstancesText.setOpaque(false);
      newInstancesText.setWrapStyleWord(true);
      newInstancesText
          .setText(FormsMessages.getString("hints.instances.new"));
      newInstancesText.setDisabledTextColor(SystemColor.textText);
      newInstancesText.setEditable(false);
      newInstancesText.setEnabled(false);
    }
    return newInstancesText;
  }

  private JTextArea getDeleteInstancesText() {
    if (deleteInstancesText == null) {
      deleteInstancesText = new JTextArea();
      // Set up like the new-instances text, but with its own message key.
      deleteInstancesText.setName("JTextArea3");
      deleteInstancesText.setLineWrap(true);
      deleteInstancesText.setOpaque(false);
      deleteInstancesText.setWrapStyleWord(true);
      deleteInstancesText.setText(FormsMessages
          .getString("hints.instances.delete"));
      deleteInstancesText.setDisabledTextColor(SystemColor.textText);
      deleteInstancesText.setEditable(false);
      deleteInstancesText.setEnabled(false);
    }
    return deleteInstancesText;
  }

  private JTextArea getMainText() {
    if (mainText == null) {
      mainText = new JTextArea();
      mainText.setName("MainText");
      mainText.setLineWrap(true);
      mainText.setOpaque(false);
      mainText.setWrapStyleWord(true);
      mainText.setText(FormsMessages
          .getString("hints.instances.maintext"));
      // Forty columns give the area a preferred width, which pack uses and which fixes where the
      // wrapped lines break.
      mainText.setColumns(40);
      mainText.setDisabledTextColor(SystemColor.textText);
      mainText.setEditable(false);
      mainText.setEnabled(false);
    }
    return mainText;
  }

  private IFDefaultButtonPanel getOkButtonPanel() {
    if (okButtonPanel == null) {
      okButtonPanel = new IFDefaultButtonPanel();
      okButtonPanel.setName("OKButton");
    }
    return okButtonPanel;
  }

  /**
   * Hides only the check box; its state and the handling of DONT_SHOW are left as they are.
   */
  public void hideDontShowCheck() {
    getDontShowCheck().setVisible(false);
  }

  private void initUi() {
    setWantsShadowModel(false);
    setName("FormsNavigationHint");
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setResizable(false);
    // The pack below replaces this size with the preferred one.
    setSize(499, 337);
    setTitle(FormsMessages.getString("hints.instances.title"));
    setContentPane(getContentPanel());

    getCreateButton().addActionListener(this);
    getDeleteButton().addActionListener(this);
    getDontShowCheck().addActionListener(this);

    pack();

    // A wrapped text area's preferred height depends on the width it was laid out at. The second
    // pack therefore sizes the dialog to the height computed after the first layout.
    pack();

    // Positioning comes after the final size is known.
    positionNear(getOwnerFrame());

  }

  @Override
  public void afterBinding() {
    // The bound model is cast to FormsDocument, and either option may be absent.
    FormSet si = ((FormsDocument) getModel()).getConfig();
    String text = si.getOption("instances.hint");
    String title = si.getOption("instances.hint.title");

    // Without either option the layout from initUi stands. Otherwise the new text or title is
    // applied, and the dialog is packed twice and repositioned as in initUi.
    if (text != null || title != null) {
      if (text != null)
        getMainText().setText(text);

      if (title != null)
        setTitle(title);

      pack();

      pack();

      positionNear(getOwnerFrame());
    }
  }

  @Override
  public void executeCommand(Component src, String command, Object arg) {
    if (command.equals("HINT_ONLY")) {
      // The sample buttons do nothing beyond showing this message.
      Alert.showInfo(src, FormsMessages.getString("hints.exampleonly"));
    } else if (command.equals("DONT_SHOW")) {
      // Checked means never show again, so the preference is stored inverted: checked writes false
      // and unchecked writes true.
      boolean neverShow = getDontShowCheck().isSelected();
      if (neverShow) {
        Alert
            .showInfo(src, FormsMessages.getString("hints.reactivate"));
      }
      ModelContext modelContext = getModel();
      // Without a model the choice is not stored, although the reactivation message has already
      // been shown.
      if (modelContext != null) {
        modelContext.getApplication().getPreferences()
            .setBoolean("hintinstances", !neverShow);
      }
    } else {
      super.executeCommand(src, command, arg);
    }

  }

}
