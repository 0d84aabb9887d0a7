package com.calbetra.swing.util;

import com.calbetra.model.ModelContext;
import com.calbetra.common.InputTableListener;

import java.awt.Frame;

/**
 * Interface for access to certain services from dialogs.
 * 
 */
public interface DialogHost {
    /**
     * Set the data source for input fields.
     * @param dataSource the data source. 
     */
    public abstract void setDataSource(InputTableListener dataSource);

    /**
     * Get the model
     * @return the <code>ModelContext</code>
     */
    public abstract ModelContext getModel();

    /**
     * Get the associated frame.
     * @return the Frame
     */
    public abstract Frame getFrame();

}
