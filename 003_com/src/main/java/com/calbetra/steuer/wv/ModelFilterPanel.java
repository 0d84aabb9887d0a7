package com.calbetra.steuer.wv;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

public class ModelFilterPanel extends IFPanel {
    
    /**
     * Übernimmt nur Modelle vom Typ Valor (oder null); andere Modelle werden ignoriert.
     */
    public void setModel(ModelContext model) {
        // A null model is still passed through so the panel can be cleared.
        if ((model == null) || (model instanceof Valor)) {
            super.setModel(model);
        }
    }
}
