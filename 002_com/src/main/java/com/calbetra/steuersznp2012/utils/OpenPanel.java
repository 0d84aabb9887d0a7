/*
 * Pairs an IFPanel with a display label; ParamsHelper stores these, oldest first, under the
 * open-panels parameter.
 */
package com.calbetra.steuersznp2012.utils;

import com.calbetra.swing.IFPanel;

public class OpenPanel {

    private IFPanel panel;
    private String name;

    public OpenPanel(IFPanel panel, String name){
        this.panel = panel;
        this.name = name;
    }

    public IFPanel getPanel() {
        return panel;
    }

    public String getName() {
        return name;
    }

}
