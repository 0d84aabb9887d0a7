/*
 * Declares the contract for a data-model field: current and default values, bounds, precision and
 * format, an element type, a set of state flags, and six kinds of expression, each with a getter
 * and a setter. Value-change listeners are added and removed through a matching pair of methods.
 */
package com.calbetra.model;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.swing.event.ValueChangedListener;

/**
 * A field of a data model.
 */
public interface ModelField {
    /**
     * Interface fields are implicitly public, static and final, so callers read these constants
     * without qualification.
     */
    int KIND_NEW = 0;
    int KIND_INT = 1;

    void addValueChangedListener(ValueChangedListener listener);

    boolean isElseBranch();

    /**
     * Takes the source field plus three booleans named label, comments and topComments.
     */
    void copyFrom(ModelField field, boolean label, boolean comments, boolean topComments);

    Object getValue();

    DataModel getElementType();

    String getLabel();

    Object getDefaultValue();

    Object getMinValue();

    Object getMaxValue();

    int getPrecision();

    IFExpression getFormulaExpression();

    IFExpression getCalcExpression();

    IFExpression getGuardExpression();

    IFExpression getEnabledExpression();

    IFExpression getVisibleExpression();

    IFExpression getBindingExpression();

    String getFormat();

    boolean isRequired();

    boolean isHidden();

    boolean isReadOnly();

    /**
     * isDirty is the only flag here with a matching setter; the other state flags are read-only
     * through this interface.
     */
    boolean isDirty();

    boolean isModified();

    boolean isVisible();

    boolean isEnabled();

    boolean isSelected();

    boolean isEditable();

    void removeValueChangedListener(ValueChangedListener listener);

    void setDirty(boolean dirty);

    void setDefaultValue(Object value);

    void setValue(Object object);

    void setVisibleExpression(IFExpression visibleExpression);

    void setEnabledExpression(IFExpression enabledExpression);

    void setBindingExpression(IFExpression bindingExpression);

    void setCalcExpression(IFExpression calcExpression);

    void setGuardExpression(IFExpression guardExpression);

    void setFormulaExpression(IFExpression formulaExpression);

    /**
     * Like the other flags, isComputed, isValid and isAllowed have no setter in this interface.
     */
    boolean isComputed();

    boolean isValid();

    boolean isAllowed();

    Object getSource();

    void setElementType(DataModel elementType);
}
