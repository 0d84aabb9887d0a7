/*
 * Measures how many pixels a value's text occupies when drawn in the application font at a given
 * size. eval resolves the size, gets a font from FormUtils and queries FontMetrics from one
 * off-screen Graphics2D that all instances share and that is created on first use. Any exception
 * during evaluation is logged and turns into a width of 0.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.FormUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class OpStringWidth extends OpFunction
{
  /**
   * Applied whenever the second operand yields no usable non-negative int.
   */
  public static final int DEFAULT_FONT_SIZE = 40;

  /**
   * First parameter: any value, measured via its toString().
   * Second parameter: font size; if missing, unparsable or negative,
   *    DEFAULT_FONT_SIZE is used and a message is logged.
   * 
   * Returns the rendered width in pixels, or 0 if the first parameter is
   * null or the width cannot be calculated.
   */
  @Override
  public Object eval()
  {
      try
      {
          Object param0 = operands[0].eval();
          if (param0 == null)
              return 0;
          
          Object param1 = operands[1].eval();
          // -1 means no usable size yet; the null and unparsable paths both leave it, so the
          // single check below applies the default.
          int fontSize = -1;
          if (param1 == null)
          {
              ErrorLog.warn(ErrorLog.describe(this) + 
                      ": font size (2nd parameter) is null. Defaulting to " +
                      DEFAULT_FONT_SIZE);
          }
          else
          {
              try
              {
                  // Only plain integer text parses: an Integer 12 or "12" works, while "12.0" or "
                  // 12" throws and falls back to 40.
                  fontSize = Integer.parseInt(param1.toString()); 
              }
              catch (NumberFormatException e)
              {
                  ErrorLog.log(ErrorLog.describe(this) + ": font size " + param1 +
                      " (2nd parameter) cannot be parsed as an int. Defaulting to " +
                      DEFAULT_FONT_SIZE, 
                      e);
              }
          }
          // Zero passes this check, so a size of 0 reaches FormUtils unchanged.
          if (fontSize < 0)
          {
              fontSize = DEFAULT_FONT_SIZE;
          }
            
          Font font = FormUtils.getFont(fontSize, false, false);
          
          // Font metrics need a Graphics context; the scratch one is only queried, never drawn on.
          FontMetrics metrics = getScratchGraphics().getFontMetrics(font);
          int result = metrics.stringWidth(param0.toString());
          return result;
      }
      catch (Exception e)
      {
          // Any failure while measuring is logged with this operator's description and reported as
          // 0, the same value a null first operand gives.
          ErrorLog.log(ErrorLog.describe(this), e);
          return 0;
      }
  }
  
  /**
   * Static and filled lazily, so later calls reuse the first Graphics2D; the 2x2 image size does
   * not matter because only metrics are read.
   */
  protected static Graphics2D scratchGraphics = null;  
  protected static Graphics2D getScratchGraphics()
  {
    if (scratchGraphics == null)
    {
      scratchGraphics = new BufferedImage(2, 2, 
          BufferedImage.TYPE_INT_RGB).createGraphics();
    }
    return scratchGraphics;
  }

  @Override
  public int arity()
  {
      return 2;
  }
}
