package com.calbetra.steuersznp2009.dialogs.schulden;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;

/**
 * Model for Hypothek table. The row whose first column matches the
 * supplied Hypothek code will have a different background.
 */
public class HypoTableModel extends BaseTableModel {

   /**
    * Background for the row whose first-column code equals highlightRow; all other rows get plain
    * white.
    */
   private static final Color highlightColor =  new Color(160, 250, 160);
   private static final Color plainColor =  new Color(255, 255, 255);
   /**
    * Negative means no highlighting; getBackground then returns null for every row.
    */
   private int highlightRow = -1;

   public HypoTableModel(IFTableModel model) {
      super(model, true, false);
   }

   /**
    * Returns null when highlighting is off, otherwise highlight or white. A row with an empty
    * first column is white, never highlighted.
    */
   public Color getBackground(int row) {
      if (highlightRow < 0) {
         return null;
      }
      Object o = getValue(row, 0);
      if (o != null) {
         // The first column holds the Hypothek code, compared here to highlightRow as a code, not
         // as a row index.
         int currentRow = NumberMath.toInt(o);
         if (currentRow == highlightRow) {
            return highlightColor;
         }
         return plainColor;
      }
      return plainColor;
   }

   /**
    * A change in column 0 changes which row is highlighted, so the whole row is refreshed, but
    * only if the value really differs.
    */
   public void setValue(int row, int col, Object value) {
      // When the value of the first column changes,
      // the whole row is refreshed
      if (col == 0) {
         // The old value is read before the write so the change test compares against the previous
         // content.
         Object old = super.getValue(row, col);
         super.setValue(row, col, value);
         // Null to null fires nothing; null replacing a value fires a refresh.
         if (value == null) {
            if (old != null) {
               fireCellsChanged(row, row, -1);
            }
         } else if (!value.equals(old)){
            fireCellsChanged(row, row, -1);
         }
      } else {
         // Other columns do not affect the background, so no extra row event is fired.
         super.setValue(row, col, value);
      }
   }

   /**
    * Code for the currently selected Hypothek.
    * If not negative, the matching row in the table will get
    * a different background.
    */
   public int getHighlightRow() {
      return highlightRow;
   }

   /**
    * Set Hypothek code for the currently selected Hypothek.
    * If not negative, the matching row in the table will get
    * a different background.
    * @param highlightRow
    */
   public void setHighlightRow(int highlightRow) {
      // Only stores the code; no repaint is fired here, so the table shows the new highlight on
      // its next redraw.
      this.highlightRow = highlightRow;
   }
}
