package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;

/** 
 * Column to display floating point numbers. This column is
 * rounded to the nearest 1/5th by default.
 */
public class FloatLabelColumn extends IFTableColumn {

  private int horizontalPadding = 2;
  private int verticalPadding = 2;
  private boolean emphasized = false;

  // constructors --------------------------------------

  /**
   * Constructor.
   * 
   * @param header the column heading label
   * @param ndx the index of the column's data
   * @param chars the width to use for the column represented by the number
   * of characters to display in the cell
   */
  public FloatLabelColumn(Object header, int ndx, int chars) {
    super(header, ndx);
    charCount = chars;
    // default to right alignment for float label columns
    horizontalAlignment = 4;

    verticalPadding = 2;
    horizontalPadding = 2;
    // round to fifths
    emphasized = true;

    // calculate the size of the field from the number of characters to display
    String temp = "";
    // The cell's width is measured on a string of chars letters "m"; for chars 5 that is "mmmmm".
    for (int i = 0; i < chars; i++) {
      temp += "m";
    }
    LabelCell label = new LabelCell(temp);
    int charWidth = label.getPreferredSize().width;

    // The column can grow to twice its starting width.
    setMaxWidth(charWidth*2);
    setWidth(charWidth);
  }      

  // constructor --------------------------------------

  /**
   * Constructor.
   * 
   * @param header the column heading label
   * @param name the field in the respective data object
   * @param chars the width to use for the column represented by the number
   * of characters to display in the cell
   */
  public FloatLabelColumn(Object header, String name, int chars) {
    super(header, name);
    charCount = chars;
    // default to right alignment for float label columns
    horizontalAlignment = 4;

    verticalPadding = 2;
    horizontalPadding = 2;
    // round to fifths
    emphasized = true;

    // calculate the size of the field from the number of characters to display
    String temp = "";
    for (int i = 0; i < chars; i++) {
      temp += "m";
    }
    LabelCell label = new LabelCell(temp);
    int charWidth = label.getPreferredSize().width;

    setMaxWidth(charWidth*2);
    setWidth(charWidth);
  }      

  // operations ----------------------------------

  /**
   * Return the cell renderer for this column.
   *
   * @return a new instance of a numeric cell that reflects the
   * settings for this column
   */
  public IFTableCell getCellRenderer() {
    // A new cell is built on every call, so later changes to this column affect only cells created
    // afterwards.
    NumberCell cell = new NumberCell(verticalPadding, horizontalPadding);
    // The emphasized field is what turns rounding to fifths on.
    cell.setRoundToFifths(emphasized);
    // set a default value
    cell.setValue(new Integer(0));
    cell.setHorizontalAlignment(horizontalAlignment);
    if (backgroundColor != null) {
      cell.setBackground(backgroundColor);
    }
    else {
      cell.setOpaque(false);
    }
    return cell;
  }    

  /**
   * Compare two Number objects for column sorting.
   * 
   * @param obj1 - first object 
   * @param obj2 - second object
   * @return <code>-1</code> if both are numbers and obj1 is less than obj2,
   *         or if only obj2 is a number;
   *         <code>0</code> if the numbers are equal or neither is a number;
   *         <code>1</code> otherwise
   */
  public int compareValues(Object obj1, Object obj2) {

    if (obj1 instanceof Number) {
      if (obj2 instanceof Number) {
        // Compared as doubles for both the less-than and the equality test, so an Integer 2
        // and a Double 2.0 are equal and give 0.
        if (((Number) obj1).doubleValue() < ((Number) obj2).doubleValue()) {
          return -1;
        }
        else if (((Number) obj1).doubleValue() == ((Number) obj2).doubleValue()) {
          return 0;
        }
      }
      // otherwise, obj1 is bigger
      return 1;
    }
    // A non-number sorts after any number; two non-numbers compare as equal.
    if (obj2 instanceof Number) {
      return -1;
    }
    return 0;
  }		

  /**
  * Write out this <code>IFTableColumn</code> as an XML entry into the
  * table description. It writes the column definition and its attributes.
  *
  * @param xmlStream - the <code>XmlWriter</code> to write the stream to
  */
  public void writeXML(XmlWriter xmlStream) {

    xmlStream.writeStartTag("float-label-column");

    writeAttributes(xmlStream);

    // all done
    xmlStream.writeEmptyTagEnd();
  }
}
