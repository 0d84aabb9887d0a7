/*
 * UEAufstellung bound to the wife/partner main-activity models through configureActivity(true,
 * false).
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

/**
 * Moglie/Partner - Attività principale
 */
public class UEEFHaupterwerb extends UEAufstellung {

    public UEEFHaupterwerb() {
        super();
        configureActivity(true,  false);
    }

}
