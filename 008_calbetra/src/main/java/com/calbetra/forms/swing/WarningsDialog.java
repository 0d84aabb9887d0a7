/*
 * Warns about print rules before going on, with a question icon, a fixed message, a
 * Continue/Cancel panel, and a button that closes the dialog and asks the owner frame to show the
 * rules. Lazy getters build each part once, initUi lays them out and wires the show button to the
 * dialog, and executeCommand handles SHOW while passing every other command to IFDialog.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WarningsDialog extends IFDialog implements FormsActions {

  private JPanel contentPanel = null;
  private JTextArea hintText = null;
  private JPanel buttonPanel = null;
  private IFOKCancelPanel okCancelPanel = null;
  private IFLabel iconLabel = null;
  private JButton showButton = null;

  public WarningsDialog() {
    super();
    initUi();
  }

  public WarningsDialog(Frame owner) {
    super(owner);
    initUi();
  }

  private IFLabel getIconLabel() {
    if (iconLabel == null) {
      iconLabel = new IFLabel();
      iconLabel.setName("IconLabel");
      iconLabel.setIconTextGap(0);
      // Placeholder text; initUi replaces it with the question icon and an empty text.
      iconLabel.setText("Icon");
    }
    return iconLabel;
  }

  private JPanel getContentPanel() {
    if (contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setName("IFDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints consGridBagConstraints;
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 1;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.fill = GridBagConstraints.BOTH;
      consGridBagConstraints.insets = new Insets(12, 0, 0, 12);
      // The field is already set, so these inner calls return it. Row 0 puts the icon at the top
      // left of column 0 with the message beside it, and row 1 holds the button row across both
      // columns.
      getContentPanel().add(getHintText(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      consGridBagConstraints.insets = new Insets(12, 12, 0, 12);
      getContentPanel().add(getIconLabel(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 1;
      consGridBagConstraints.gridwidth = 2;
      consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(12, 12, 12, 12);
      getContentPanel().add(getButtonPanel(), consGridBagConstraints);
    }
    return contentPanel;
  }

  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new JPanel();
      buttonPanel.setName("JPanel1");
      buttonPanel.setLayout(new GridBagLayout());
      GridBagConstraints consGridBagConstraints;
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 1;
      consGridBagConstraints.gridy = 0;
      // OK/Cancel sits in column 1 at its natural size, while the show button in column 0 takes
      // the spare width and stays left.
      getButtonPanel().add(getOkCancelPanel(), consGridBagConstraints);
      consGridBagConstraints = new GridBagConstraints();
      consGridBagConstraints.gridx = 0;
      consGridBagConstraints.gridy = 0;
      consGridBagConstraints.anchor = GridBagConstraints.WEST;
      consGridBagConstraints.weightx = 1.0D;
      consGridBagConstraints.insets = new Insets(0, 0, 0, 12);
      getButtonPanel().add(getShowButton(), consGridBagConstraints);
    }
    return buttonPanel;
  }

  private JTextArea getHintText() {
    if (hintText == null) {
      hintText = new JTextArea();
      hintText.setName("JTextArea1");
      hintText.setOpaque(false);
      hintText.setText(FormsMessages.getString("printrules.hints.message"));
      hintText.setDisabledTextColor(SystemColor.textText);
      hintText.setEditable(false);
      // The area is disabled and non-editable, so it cannot be focused or changed. The disabled
      // colour set to the normal text colour keeps it readable, and transparency lets the dialog
      // background show.
      hintText.setEnabled(false);
    }
    return hintText;
  }

  private IFOKCancelPanel getOkCancelPanel() {
    if (okCancelPanel == null) {
      okCancelPanel = new IFOKCancelPanel();
      okCancelPanel.setName("OKCancelPanel");
      // The OK button is relabelled with the Continue message.
      okCancelPanel.setOkText(FormsMessages.getString("common.continue"));
    }
    return okCancelPanel;
  }

  private JButton getShowButton() {
    if (showButton == null) {
      showButton = new JButton();
      showButton.setName("ShowButton");
      showButton.setText(FormsMessages.getString("printrules.showhints"));
      // executeCommand matches on this command string.
      showButton.setActionCommand("SHOW");
    }
    return showButton;
  }

  private void initUi() {
    setWantsShadowModel(false);
    setName("PrintRulesWarnings");
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // The pack below replaces this size with the preferred size.
    setSize(622, 240);
    setTitle(FormsMessages.getString("printrules.hints.title"));
    setContentPane(getContentPanel());
    getIconLabel().setIcon(PlatformUtils.getQuestionIcon());
    getIconLabel().setText("");
    getShowButton().addActionListener(this);

    pack();

    positionNear(getOwnerFrame());
  }

  @Override
  public void executeCommand(Component src, String command, Object arg) {
    if (command.equals("SHOW")) {
      // The dialog is disposed before the owner frame runs RULES, so the rules open with this
      // dialog already closed. The owner must be an IFFrame for the cast below to succeed.
      Frame frame = getOwnerFrame();
      this.dispose();
      ((IFFrame) frame).executeCommand(frame, "RULES", null);
    } else {
      // All other commands are left to IFDialog.
      super.executeCommand(src, command, arg);
    }
  }

}
