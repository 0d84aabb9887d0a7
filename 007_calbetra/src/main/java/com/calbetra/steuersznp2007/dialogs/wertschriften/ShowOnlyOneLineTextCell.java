package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.swing.table.TextFieldTableCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

/**
 * Text cell that shows only the first line of its text, cut so that it fits the width inside the
 * border.
 */
public class ShowOnlyOneLineTextCell extends TextFieldTableCell {

  /**
   * Constructor.
   */
  public ShowOnlyOneLineTextCell(boolean useTableFont) {
    super(useTableFont);
  }

  /**
   * Overridden so that the displayed text is cut again to fit
   * the new border.
   */
  public void setBorder(Border border) {
    super.setBorder(border);
    // Width and insets change with the border and the bounds, so the value is set again and cut
    // anew; before the document exists there is nothing to do.
    if (getDocument() != null) {
      // re-apply the current value so the text is truncated again
      this.setValue(getValue());
    }
  }

  /**
   * Overridden so that the displayed text is cut again to fit
   * the new size.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    if (getDocument() != null) {
      // re-apply the current value so the text is truncated again
      this.setValue(getValue());
    }
  }

  /**
   * Sets the text of the cell (invoked by the table or the table model)
   * interpreting is as one-line only.
   */
  public void setText(String text) {

    if (text != null) {
      // Everything from the first line break on is dropped.
      if (text.indexOf("\n") > -1) {
        text = text.substring(0, text.indexOf("\n"));
      }

      Rectangle rectangle = getBounds();
      Insets insets = getBorder().getBorderInsets(this);
      int availableWidth = rectangle.width - insets.left - insets.right;

      int textWidth = getFontMetrics(getFont()).stringWidth(text);
      // Characters are removed one at a time until the text fits. If the width is zero or less,
      // the text ends as "".
      while (text.length() > 0 && textWidth > availableWidth) {
        text = text.substring(0, text.length() - 1);
        textWidth = getFontMetrics(getFont()).stringWidth(text);
      }

    }

    super.setText(text);
  }
}
