/*
 * Recalculates the open form model's value base with the model's own calculator, inside a busy
 * scope that is ended in every case.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.SwingUtil;
import com.calbetra.busy.BusyScope;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.fk.impl.model.FormModel;

import java.awt.event.ActionEvent;

public class RecalculateValueBaseAction extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7207126030529081840L;

    @Override
    public void actionPerformed(ActionEvent e) {
        BusyScope scope = beginScope(e);

        try {
            getLogger().debug("Recalculating value base");
            FormModel model = getForms().getModel();
            model.getCalculator().recalculateValueBase(model.getValueBase());
        } catch (Exception e1) {
            // Unlike the path-based debug actions, a failure here shows no dialog and is only
            // logged.
            getLogger().error("Recalculating value base failed", e1);
        } finally {
            SwingUtil.end(scope);
        }
    }
}
