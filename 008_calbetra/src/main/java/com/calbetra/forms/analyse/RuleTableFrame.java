/*
 * Internal frame whose content pane is a new RuleTablePanel sized 200 by 200. Setting the command
 * handler also passes that context to the panel as its model, which builds the panel's rule table.
 */
package com.calbetra.forms.analyse;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFInternalFrame;

/**
 * RuleTableFrame is an internal frame showing a RuleTablePanel.
 */
public class RuleTableFrame extends IFInternalFrame  {
    private RuleTablePanel panel;

    public RuleTableFrame() {
        super("", true, true, true, true);
        initContent();
    }

    public RuleTableFrame(
        String title,
        boolean resizable,
        boolean closable,
        boolean maximizable,
        boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        initContent();
    }

    public void initContent() {
        this.panel = new RuleTablePanel();
        this.setContentPane(this.panel);
        setSize(200, 200);
    }
    
    @Override
    public void setCommandHandler(ModelContext aHandler) {
        super.setCommandHandler(aHandler);
        // The panel is null until initContent has run, so the handler reaches the panel only once
        // it exists.
        if (this.panel != null) this.panel.setModel(aHandler);
    }
}
