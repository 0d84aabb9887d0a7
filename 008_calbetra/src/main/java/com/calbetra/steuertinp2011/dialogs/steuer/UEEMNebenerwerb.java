/*
 * UEAufstellung bound to the taxpayer secondary-activity models through configureActivity(false,
 * true).
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

/**
 * Contribuente - Attività accessoria
 */
public class UEEMNebenerwerb extends UEAufstellung {

    public UEEMNebenerwerb() {
        super();
        configureActivity(false,  true);
    }

}
