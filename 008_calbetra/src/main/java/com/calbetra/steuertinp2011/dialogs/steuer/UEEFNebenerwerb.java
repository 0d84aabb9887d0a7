/*
 * UEAufstellung bound to the wife/partner secondary-activity models through
 * configureActivity(true, true).
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

/**
 * Moglie/Partner - Attività accessoria
 */
public class UEEFNebenerwerb extends UEAufstellung {

    public UEEFNebenerwerb() {
        super();
        configureActivity(true,  true);
    }

}
