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
    // Each pass swaps the first "oldID_" for "newID_", e.g. with old "a" and new "b", "a_x_a_y"
    // becomes "b_x_b_y". This loops forever if newID_ contains oldID_.
    while (lid.indexOf(oldID+"_") >= 0) {
      lid = lid.substring(0, lid.indexOf(oldID + "_")) +
          newID + lid.substring(lid.indexOf(oldID + "_") + oldID.length(), lid.length());
    }
    setAttribute("list-id", lid);
  }

}
