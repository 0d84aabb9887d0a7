package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.util.ColorUtils;

import java.awt.Dimension;

/** Fills a column with white space.
  */

public class WhiteColumn extends IFTableColumn {

  public WhiteColumn(Object owner, int width) {
    // Index -1 ties the column to no model column.
    super(owner, -1);
    setWidth(width);
  }
  
  public IFTableCell getCellRenderer() {
    PanelTableCell cr = new PanelTableCell();
    // The fixed width applies to both preferred and minimum size, so the layout cannot shrink it.
    cr.setPreferredSize(new Dimension(getWidth(), cr.getPreferredSize().height));
    cr.setMinimumSize(new Dimension(getWidth(), cr.getMinimumSize().height));
    if (background != null) {
    	cr.setBackground(background);
    } else {
    	cr.setBackground(ColorUtils.getDefaultBackground());
    }
    cr.setDipId(dipId);
    addCellListeners(cr);
    return cr;
  }

  public int compareValues(Object o1, Object o2) {
    // Every value compares equal, so sorting by this column changes nothing.
    return 0;
  }
  
  /**
   * Dumps the contents of this column to an XML exporter.
   * 
   * @param xe the XML exporter used for dumping the information. 
   */
  public void writeXML(XmlExporter xe) {
    xe.startTag("white-column");
    writeAttributes(xe);
    xe.endEmptyTag();
  }
}
