/*
 * Builds a table column header panel with a prefix label, a stretching text label and an optional
 * help button in one GridBagLayout row. The button goes before or after the text. It is created
 * lazily, its tooltip holds the help text, and clicking it shows that same text in an info dialog.
 * The border follows AppFonts' bevel setting or else uses the look and feel's table header cell
 * border.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.common.AppFonts;
import com.calbetra.common.MessageDialogs;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.table.WrappedLabelPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * A header for use with table columns, that indicates that there is an associated help button.
 * 
 * The layout is:
 * 
 * [prefix label] [info button] [label] when the button comes first, otherwise [prefix label] [label] [info button]
 */
public class SZHeaderRenderer extends WrappedLabelPanel
{
  public enum ButtonLocation
  {
    FIRST,
    AFTER,
    NONE;
  }

  /**
   * serial version ID
   */
  private static final long serialVersionUID = 2243096959054167896L;
  /**
   * Stays null until getHelpButton is first called.
   */
  IFButton                  helpButton       = null;

  /**
   * Creates the header with the help button at the given location and anchor.
   */
  public SZHeaderRenderer(ButtonLocation co, int bHalign)
  {
    // Calls the gap constructor so the superclass is set up, then sets its own layout and labels.
    this(0, 0); /* final layout to be established in constructor body */

    setLayout(new GridBagLayout());

    setOpaque(false);
    prefixLabel = new JLabel("");
    prefixLabel.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    add(prefixLabel, c);

    textLabel = new JLabel("");
    textLabel.setOpaque(false);
    GridBagConstraints c2 = new GridBagConstraints();
    // The prefix is column 0. With FIRST the button takes column 1 and the text column 2,
    // otherwise the text takes 1 and the button 2.
    c2.gridx = (co == ButtonLocation.FIRST) ? 2 : 1;
    c2.gridy = 0;
    c2.insets = new Insets(0, 4, 0, 4);
    // Only the text label has weight and horizontal fill, so it takes all spare width.
    c2.weightx = 1.0;
    c2.fill = GridBagConstraints.HORIZONTAL;
    add(textLabel, c2);

    if (co != ButtonLocation.NONE)
    {
      GridBagConstraints c3 = new GridBagConstraints();
      c3.gridx = (co == ButtonLocation.FIRST) ? 1 : 2;
      c3.gridy = 0;
      // A negative anchor, such as the -1 for an unrecognised alignment, falls back to NORTH.
      c3.anchor = (bHalign >= 0) ? bHalign : GridBagConstraints.NORTH;
      c3.insets = new Insets(0, 0, 1, 1);
      add(getHelpButton(), c3);
    }

    if (AppFonts.useBevelBorder())
    {
      setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }
    else
    {
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }
  }

  public SZHeaderRenderer(int hgap, int vgap)
  {
    super(hgap, vgap);
  }

  /**
   * Lazily creates the help button.
   * 
   * @return The button.
   */
  private IFButton getHelpButton()
  {
    if (helpButton == null)
    {
      helpButton = new IFButton();
      ImageIcon image = new ImageIcon(super.getClass().getResource(AppFonts.getIconResource("help2", 0, false)));
      helpButton.setIcon(image);
      helpButton.setDefaultCapable(false);
      helpButton.setRequestFocusEnabled(false);
      helpButton.setFocusBorderEnabled(false);
      helpButton.setBorderPainted(false);
      helpButton.setContentAreaFilled(false);
      helpButton.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
      helpButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The tooltip is read at click time, so later setHelpText calls change the dialog text,
          // and with no tooltip nothing is shown.
          String text = getHelpButton().getToolTipText();
          if (text != null)
          {
            MessageDialogs.showInfo(text);
          }
        }
      });
    }
    return helpButton;
  }

  public void setHelpText(String text)
  {
    getHelpButton().setToolTipText(text);
  }

  @Override
  public void setHorizontalAlignment(int alignment)
  {
    super.setHorizontalAlignment(alignment);

    // If textLabel has not been assigned yet, only the superclass alignment is applied.
    if (textLabel == null)
    {
      return;
    }

    textLabel.setHorizontalAlignment(alignment);
    updateLabelHtml();
  }
}
