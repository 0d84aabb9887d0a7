package com.calbetra.forms.model;

import com.calbetra.dom.DomValueContainer;
import com.calbetra.forms.analyse.TableRowNode;
import com.calbetra.model.IFModel;

/**
 * The source of an analysis entry: a value of the model, or a list of values with a table row
 * each.
 */
public interface EntrySource {

    public String getName();

    public Object getValue(DomValueContainer model, int index);

    public String getText(IFModel model, int index);

    public String getDisplayText(IFModel model, int index);

    public void setValue(DomValueContainer model, Object value, int index);

    /** The number of sub-values. */
    public int getLength();

    public Object getValueAt(int line);

    public Object getObjectAt(int line);

    public Object getExtraAt(int line);

    public TableRowNode getTableRowAt(int line);
}
