package com.calbetra.forms.model;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.analyse.ChapterNode;
import com.calbetra.model.ModelContext;

/**
 * This interface allows to retrieve display information from a form document, given the index of a table
 * column.
 */
public interface IndexedFormValues {
    public boolean isReadOnly(ModelContext model, int col);

    public int getColumnCount();
    public String getTitle();
    public Object getCellValue(DictionaryNode nameList, int col);
    public void setCellValue(DictionaryNode nameList, Object value, int col);    
    public String getDisplayText(ModelContext model, int col);
    public String getTooltipText(ModelContext model, int col);

    public ChapterNode getRuleAt(int col);

    public Object getMaxValue(int col);
    public Object getMinValue(int col);
    public Object getDefaultValue(int col);
}
