/*
 * Declares row-indexed access to a block of form data: a row count, per-row values, labels,
 * descriptions, visibility and analysis items, plus per-column keys and labels. Value reads and
 * writes take a DictionaryNode, while the display lookups take a ModelContext.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.analyse.ChapterNode;
import com.calbetra.model.ModelContext;

/** Zeilenweiser Zugriff auf Formulardaten.
*/
public interface FormDataAccess {

    boolean isVisible(ModelContext model, int index);

    int getCount();
    
    String getName2();

    Object getRowValue(int index);

    Object getColumnKey(int index);

    Object getColumnLabel(int index);

    Object getValue4(DictionaryNode model, int index);

    void setValue(DictionaryNode model, Object fieldValue, int row);

    String getDescription(ModelContext model, int row);

    String getLabel(ModelContext model, int row);

    ChapterNode getAnalysisItem(int row);

}
