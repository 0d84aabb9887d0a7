/*
 * Panel holding a single button, labelled from the "common.close" message and given action command
 * "OK", whose clicks go to the panel's own action handling. Once the panel joins a window,
 * addNotify makes that button the root pane's default button. Both constructors end in initLayout,
 * which replaces any layout passed in with a GridBagLayout.
 */
package com.calbetra.swing;

import com.calbetra.util.SystemInfo;
import com.calbetra.i18n.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JRootPane;

public class IFDefaultButtonPanel extends IFPanel {

  private JButton defaultButton = null;

  public IFDefaultButtonPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    this.initLayout();
  }

  public IFDefaultButtonPanel() {
    super();
    this.initLayout();
  }

  @Override
  public void addNotify() {
    super.addNotify();
    JRootPane rootPane = this.getRootPane();
    // getRootPane is null while the panel is not inside a root pane; then no default button is
    // set.
    if (rootPane != null) {
      rootPane.setDefaultButton(this.getDefaultButton());
    }
  }

  /**
   * Gets the defaultButtonText property (java.lang.String) value.
   * @return The defaultButtonText property value.
   * @see #setDefaultButtonText
   */
  public String getDefaultButtonText() {
    return this.getDefaultButton().getText();
  }

  /**
   * Return the defaultButton property value.
   * @return javax.swing.JButton
   */
  private JButton getDefaultButton() {
    // Created lazily, so the constructors, the text accessors and addNotify can call in any order
    // and all share one button.
    if (defaultButton == null) {
      defaultButton = new JButton();
      defaultButton.setName("DefaultButton");
      defaultButton.setText(Messages.getString("common.close"));
      defaultButton.setActionCommand("OK");
    }
    return defaultButton;
  }

  /**
   * Initialize the class.
   */
  private void initLayout() {
    this.setName("OKCancelPanel");
    this.setLayout(new GridBagLayout());
    this.setSize(404, 65);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1;
    this.add(this.getDefaultButton(), constraints);

    if (SystemInfo.getPlatformType() == 1) {
      // getConstraints returns a copy, so the EAST anchor takes effect only through
      // setConstraints; with weightx 1 the cell spans the spare width and the anchor moves the
      // button to its right edge.
      constraints = ((GridBagLayout) this.getLayout()).getConstraints(this.getDefaultButton());
      constraints.anchor = GridBagConstraints.EAST;
      ((GridBagLayout) this.getLayout()).setConstraints(this.getDefaultButton(), constraints);
    }
    this.getDefaultButton().addActionListener(this);
  }

  /**
   * Sets the defaultButtonText property (java.lang.String) value.
   * @param defaultButtonText
   * The new value for the property.
   * @see #getDefaultButtonText
   */
  public void setDefaultButtonText(String defaultButtonText) {
    this.getDefaultButton().setText(defaultButtonText);
  }

}
