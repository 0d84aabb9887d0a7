package com.calbetra.steuersznp2011.dialogs.abzuege;

/**
 * The rows of the illness costs' children table K1_KinderKrankheitskosten: 2010's rows, each
 * child named by the table's K1_KrankKindName, which follows the children table.
 */
public class PauschTableRowFactory extends com.calbetra.steuersznp2010.dialogs.abzuege.PauschTableRowFactory {

  public PauschTableRowFactory(String year) {
    super(year, "K1_KrankKindName");
  }
}
