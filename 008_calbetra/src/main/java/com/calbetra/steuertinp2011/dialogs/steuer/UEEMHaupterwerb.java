/*
 * UEAufstellung bound to the taxpayer main-activity models through configureActivity(false,
 * false).
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

/**
 * Contribuente - Attività principale
 */
public class UEEMHaupterwerb extends UEAufstellung {

    public UEEMHaupterwerb() {
        super();
        configureActivity(false,  false);
    }

}
