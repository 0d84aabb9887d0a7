/*
 * Prints the vouchers that the open doc type yields for the application settings and locale as one
 * bracketed, comma-separated line, inside a busy scope that is ended in every case. Failures are
 * only logged.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.SwingUtil;
import com.calbetra.busy.BusyScope;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.DocType;

import java.awt.event.ActionEvent;
import java.util.Arrays;

public class VouchersAction extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7207126030529081840L;

    @Override
    public void actionPerformed(ActionEvent e) {
        BusyScope scope = beginScope(e);

        try {
            DocType docType = getForms().getModel().getDocType();
            // The output goes to System.out, not to the logger used for errors.
            System.out.println(Arrays.toString(docType.getVouchers(Application.getInstance()
                    .getSettings(), Application.getLocale()).toArray()));
        } catch (Exception e1) {
            getLogger().error("Writing out vouchers failed", e1);
        } finally {
            SwingUtil.end(scope);
        }
    }
}
