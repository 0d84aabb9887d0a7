/*
 * Gives access to four table buttons, ranked primary through quaternary.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

public interface TableButtonSet {

    public IFButton getPrimaryButton();
    public IFButton getSecondaryButton();
    public IFButton getTertiaryButton();
    public IFButton getQuaternaryButton();

}
