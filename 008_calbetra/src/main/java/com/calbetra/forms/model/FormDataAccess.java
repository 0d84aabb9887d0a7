package com.calbetra.forms.model;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.model.ModelContext;

/** Zeilenweiser Zugriff auf Formulardaten.
*/
public interface FormDataAccess {

    boolean isVisible(ModelContext model, int index);

    int getRowCount();
    
    String getName2();

    Object getInstanceName(int index);

    com.calbetra.forms.analyse.NameRepository getNameRepository(int index);

    Object getComponentDescriptor(int index);

    Object getRowValue(DictionaryNode model, int index);

    void setValue(DictionaryNode model, Object fieldValue, int row);

    String getDescription(ModelContext model, int row);

    String getLabel(ModelContext model, int row);

    Object getAnalysisItem(int row);

}
