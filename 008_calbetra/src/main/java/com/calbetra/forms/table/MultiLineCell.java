/*
 * Defines a wrapped label that measures and draws its lines for output at a given scale. It uses a
 * padding of 10 units, scaled, above and below the text and centres each line horizontally.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.WrappedLabel;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

class MultiLineCell extends WrappedLabel
{
    private static final int PADDING = 10;
    
    public MultiLineCell(int lineCount, int lineWidth)
    {
        super(lineCount, lineWidth);
    }
    
    public int measureHeight(double scale, FontMetrics metrics)
    {
        int lines = getLineCount();
        // Example: scale 1.5 and a line height of 12 with 3 lines gives 2 * round(15) + 36 = 66.
        return (int)(2L * Math.round(scale * (double)PADDING)) + lines * metrics.getHeight();
    }
    
    public void drawLines(Graphics g, double scale, FontMetrics metrics, Rectangle bounds)
    {
        int y = (int)Math.round(scale * (double)PADDING) + metrics.getMaxAscent();
        int x = 0;
        String line;
        for (int i = 0; i < getLineCount(); i++)
        {
            line = getLine(i);
            if (line != null)
            {
                // x stays 0, so each line is centred within bounds.width relative to the Graphics
                // origin, not to bounds.x. A null line is skipped but still takes up its line
                // height.
                PrintUtils.drawString(g, line, x + (bounds.width - metrics.stringWidth(line)) / 2, y);
            }
            y += metrics.getHeight();
        }
    }
}
