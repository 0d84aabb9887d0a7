/*
 * Builds a header row for a collapsible section: a clickable HTML title label followed by a
 * coloured line, which shows or hides a separate target component. A click on the label flips the
 * collapsed flag, calls updateView and stores the expanded state in the application preference
 * "dipexpanded". setTarget reads that same preference, so the state carries over to panels created
 * later. updateView swaps the triangle icon and sets the target's visibility. Inside a JDialog it
 * also repacks the dialog, depending on autoPack and the one-shot packed flag. Clicks are ignored
 * until setTarget has been called.
 */
package com.calbetra.swing.dip;

import com.calbetra.util.ComponentUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.swing.IFLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CollapsiblePanel extends JPanel {
  private static final long serialVersionUID = -5279394372766747023L;

  private @SuppressWarnings("unused") static final String
    DOWN_ICON_PATH = "/images/triangle_down.gif",
    UP_ICON_PATH = "/images/triangle_up.gif",
    RIGHT_ICON_PATH = "/images/triangle_right.gif",
    LEFT_ICON_PATH = "/images/triangle_left.gif";

  private JLabel toggleLabel;
  private IFLine line;
  private Component target;
  private String title;
  private Color color;
  private Icon collapsedIcon, uncollapsedIcon;

  /**
   * packed makes updateView repack the dialog even when autoPack is off, and it is reset to
   * autoPack after each repack.
   */
  private boolean packed = true,
                  autoPack = true;
  private boolean collapsed;

  /**
   * The panel starts collapsed, and a title not already starting with <html> is wrapped so the
   * label renders it as HTML, e.g. "Details" becomes "<html>Details</html>".
   */
  public CollapsiblePanel(String title, Color color) {
    collapsed = true;
    if (!title.startsWith("<html>"))
      this.title = String.format("<html>%s</html>", title);
    else
      this.title = title;
    this.color = color;
    initLayout();
  }

  protected void initLayout() {
    setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    add(getToggleLabel(), c);

    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    // The line cell takes all extra width (weightx 1), with 2 pixels of padding above it and 5
    // pixels between it and the title.
    c.insets = new Insets(2, 5, 0, 0);
    add(getLine(), c);
  }

  protected JLabel getToggleLabel() {
    if (toggleLabel == null) {
      toggleLabel = new JLabel(title);
      toggleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      toggleLabel.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (target != null) {
            collapsed = !collapsed;
            updateView();
            DocumentApplication.getInstance().getPreferences().setBoolean("dipexpanded", !collapsed);
          }
        }
      });
    }
    return toggleLabel;
  }

  protected IFLine getLine() {
    if (line == null) {
      line = new IFLine(color);
    }
    return line;
  }

  protected Icon getCollapsedIcon2() {
    if (collapsedIcon == null) {
      try {
        collapsedIcon = new ImageIcon(getClass().getResource(RIGHT_ICON_PATH));
      } catch (NullPointerException e) {
        ErrorLog.log(getClass().getName() + ".getCollapsedIcon(): cannot find icon " + RIGHT_ICON_PATH);
      }
    }
    return collapsedIcon;
  }

  protected Icon getUncollapsedIcon2() {
    if (uncollapsedIcon == null) {
      try {
        uncollapsedIcon = new ImageIcon(getClass().getResource(DOWN_ICON_PATH));
      } catch (NullPointerException e) {
        ErrorLog.log(getClass().getName() + ".getUncollapsedIcon(): cannot find icon " + DOWN_ICON_PATH);
      }
    }
    return uncollapsedIcon;
  }

  public void setTarget(Component target) {
    this.target = target;
    // A missing preference counts as expanded. packed follows collapsed, so a panel that starts
    // collapsed repacks its dialog once even with autoPack off.
    collapsed = !DocumentApplication.getInstance().getPreferences().getBoolean("dipexpanded",true);
    packed = collapsed;
    updateView();
  }

  public void setAutoPack(boolean autopack) {
    this.autoPack = autopack;
  }

  protected void updateView() {
    toggleLabel.setIcon(collapsed ? getCollapsedIcon2() : getUncollapsedIcon2());
    // The dialog size is taken before the target changes visibility so that it can be restored
    // when autoPack is off. For example, with autoPack false a collapsed start packs once, resets
    // the dialog to its old size, then clears packed so that later clicks do not pack.
    JDialog dialog = ComponentUtils.findParent(JDialog.class, target);
    Dimension dims = null;
    if (dialog != null)
      dims = dialog.getSize();
    target.setVisible(!collapsed);
    if ((dialog != null) && (this.autoPack || packed)) {
      dialog.pack();
      dialog.pack();
      if (!this.autoPack) {
        dialog.setSize(dims);
      }
      packed = this.autoPack;
      dialog.validate();
    }
  }
}
