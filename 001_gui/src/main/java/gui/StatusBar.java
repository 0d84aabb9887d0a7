/*
 * Three-cell status bar laid out west, center and east in a BorderLayout, each cell a raised
 * etched label whose preferred width is a fixed share of a given width. Widths are set at
 * construction and recomputed from the parent's width on every repaint, so the bar follows its
 * container when that is resized.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

@SuppressWarnings("serial")
class StatusBar extends JPanel
{
  private JLabel label1, label2, label3;
  private final int Y = 25;

  public StatusBar(int width)
  {
    super(new BorderLayout(0, 0));
    label1 = new JLabel();
    label1.setBorder(new EtchedBorder(EtchedBorder.RAISED));

    label2 = new JLabel();
    label2.setBorder(new EtchedBorder(EtchedBorder.RAISED));

    label3 = new JLabel();
    label3.setBorder(new EtchedBorder(EtchedBorder.RAISED));

    setPreferredLabelsSize(width);

    add(label1, BorderLayout.WEST);
    add(label2, BorderLayout.CENTER);
    add(label3, BorderLayout.EAST);
  }

  public void setPreferredLabelsSize(int width)
  {
    // Shares are 65%, 20% and 15%, truncated to int: a width of 800 gives 520, 160 and 120 pixels,
    // each Y = 25 high.
    int tempX[] = {(int) (width*0.65), (int) (width*0.2), (int) (width*0.15)};
    JComponent components[] = {label1, label2, label3};

    for(int i=0; i<components.length; ++i)
    {
      components[i].setPreferredSize(new Dimension(tempX[i], Y));
    }
  }

  public void repaint()
  {
    JComponent parent = (JComponent) getParent();
    // Before the bar is added to a container there is no parent, so the widths set in the
    // constructor are kept.
    if(parent != null)
    {
      setPreferredLabelsSize(parent.getWidth());
    }
    super.revalidate();
    super.repaint();
  }

  public void setText(String str)
  {
    label1.setText(" " + str);
  }

  public void setSecondText(String str)
  {
    label2.setText(" " + str);
  }

  public void setThirdText(String str)
  {
     label3.setText(" " + str);
  }

  /**
   * A null argument leaves that label's current text unchanged; every text is shown after a
   * leading space.
   */
  public void setText(String sTxt1, String sTxt2, String sTxt3)
  {
    if(sTxt1 != null)
     label1.setText(" " + sTxt1);
    if(sTxt2 != null)
     label2.setText(" " + sTxt2);
    if(sTxt3 != null)
     label3.setText(" " + sTxt3);
  }
}
