/*
 * Abstract frame base whose subclasses must accept named boolean options through setOption.
 */
package com.calbetra.forms.swing;

import com.calbetra.swing.BaseFrame;

public abstract class AbstractFormsWidget extends BaseFrame {

    private static final long serialVersionUID = -205055851354769269L;

    public abstract void setOption(String key, boolean value);

}
