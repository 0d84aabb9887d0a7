package com.calbetra.dom;

import org.w3c.dom.Element;

public class ListColumnNode extends DomNode implements AttributeNames {

  public static final String COLUMN = "column";

  public ListColumnNode(Element elem) {
    super(elem);
  }

  @Override
  public void changeIdIndex(String oldID, String newID) {
    super.changeIdIndex(oldID, newID);

    // replace every "oldID_" prefix in the list id with "newID_"
    String lid = getAttribute("list-id");
    // Each pass swaps the next "oldID_" after the previous swap for "newID_", e.g. with old "a"
    // and new "b", "a_x_a_y" becomes "b_x_b_y".
    int idx = lid.indexOf(oldID + "_");
    while (idx >= 0) {
      lid = lid.substring(0, idx) +
          newID + lid.substring(idx + oldID.length(), lid.length());
      idx = lid.indexOf(oldID + "_", idx + newID.length() + 1);
    }
    setAttribute("list-id", lid);
  }

}
