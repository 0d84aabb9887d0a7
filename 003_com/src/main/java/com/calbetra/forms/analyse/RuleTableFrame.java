package com.calbetra.forms.analyse;

import com.calbetra.model.IFModel;
import com.calbetra.swing.IFInternalFrame;

public class RuleTableFrame extends IFInternalFrame
{
    private RuleTablePanel analysePanel;

    /**
     * Creates an untitled frame.
     */
    public RuleTableFrame() {
        // Resizable, closable, maximizable and iconifiable, with an empty title.
        super("", true, true, true, true);
        initialize();
    }

    /**
     * Creates a frame with the given properties.
     *
     * @param title java.lang.String
     * @param resizable boolean
     * @param closable boolean
     * @param maximizable boolean
     * @param iconifiable boolean
     */
    
    public RuleTableFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);        
        initialize();
    }

    /**
     * Sets up sub components.
     */
    public void initialize() {                        
        // Public and callable again, in which case it swaps in a new panel that has no model; the
        // constructors already call it.
        analysePanel = new RuleTablePanel();
        setContentPane(analysePanel);
        setSize(200, 200);
    }


    /**
     * The model is passed on to the panel, which sets up the rule table and needs the frame to
     * already have a root pane.
     */
    public void setModel(IFModel mdl) {
        super.setModel(mdl);
        if (analysePanel != null) {
            analysePanel.setModel3(mdl);
        }
    }

}
