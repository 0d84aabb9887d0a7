/*
 * Plain holder of public print options: layout constants, page range and first page number, a
 * timeout, page-number, frame and shade-colour flags, copy count and a localized copy label.
 */
package com.calbetra.forms.print;

import com.calbetra.resource.FormsMessages;

import java.awt.Color;

public class PrintSettings {
  public static final int LAYOUT_SINGLE = 1;
  public static final int LAYOUT_DOUBLE = 2;
  public static final int LAYOUT_TRIPLE = 3;

  public int startPage = -1;
  public int endPage = -1;
  public int firstPageNumber = 0;

  // Layout modifiers
  public int timeout = 500;
  public boolean showPageNumbers = false;
  public boolean showFrame = false;
  public Color shadeColor = Color.lightGray;

  // Number of copies to print
  public int copies = 1;
  
  public String copyLabel =  FormsMessages.getString("print.copylabel");


}
