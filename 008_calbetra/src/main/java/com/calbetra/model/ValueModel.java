package com.calbetra.model;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.swing.event.ValueChangedListener;

/**
 * Defines a value on a form. Multiple value models represent a document.
 * A value can be changed by the user or calculated from values of other
 * value models.
 * <br>
 * @see ModelContext
 */
public interface ValueModel {
    /** Kind of this value used to check what kind of ValueModel is at hand */ 
    public final static int KIND_NEW  = 0;
    /** Kind of this value used to check what kind of ValueModel is at hand */
    public final static int KIND_INT  = 1;
    
    /**
     * Adds a value change listener to this model.
     * 
     * @param listener the value change listener
     */
    public void addValueChangedListener(ValueChangedListener listener);

    /**
     * Tells whether model has an "else" case.
     * 
     * @return whether model has else case
     */
    public boolean isElseEnabled();

    /**
     * Configures this instance to have the same contents as the given ValueModel.
     * The settable parameters tell what aspects to configure.
     *
     * @param model the model contents, if any, will be copied to this.
     * @param valueLabel if true, configures valueDef, label and nlsKeys 
     *        of this instance to have same values as the given value model.
     * @param instanceInformation if true, configures instance related data of this value
     *        to contain items as the given value model.
     * @param constraints configures constraints (dates, maxlengths etc) of the 
     *        given value to values in this.
     */
    public void configure(ValueModel model, boolean valueLabel, boolean instanceInformation, boolean constraints);
    
    /**
     * Returns default value.  
     */
    public Object getDefaultValue();
    
    /**
     * Returns the model to which this ValueModel belongs, or null if none given.
     */
    public ModelContext getModel();
    
    /**
     * Returns the unique instance name of this ValueModel.
     *
     * @return the unique instance name
     */
    public String getInstanceName();

    /**
     * Returns the current value of this value model.
     * 
     * @return the current value.
     */
    public Object getCurrentValue();

    /**
     * Returns the minimum value of this data field. Must return null if min value
     * is not restricted.
     *
     * @return the minimum value.
     */
    public Object getMinValue();

    /**
     * Returns the maximum value of this data field. Must return null if max value
     * is not restricted.
     *
     * @return the maximum value.
     */
    public Object getMaxValue();

    /**
     * Returns the number of decimals for this value
     **/
    public int getDecimals();

    /**
     * Returns the label expression at the time of model creation.
     * This is an <code>IFExpression</code> object,
     * that describes how to create the
     * label of this value model.
     *
     * @return the label expression.
     */
    public IFExpression getLabelExpression();

    /**
     * Returns the picture expression at the time of model creation.
     * This is an <code>IFExpression</code> object,
     * that describes how to create the
     * picture of this value model.
     *
     * @return the picture expression.
     */
    IFExpression getCaptionExpression();

    /**
     * Returns the visibility expression at the time of model creation.
     * This is an <code>IFExpression</code> object,
     * that describes how to compute the
     * visibility of this value model.
     *
     * @return the visibility expression.
     */
    public IFExpression getVisibilityExpression();

    /**
     * Returns enabled-expression of this element.
     * 
     * @return the enabled expression.
     */
    public IFExpression getEnabledExpression();

    /**
     * Returns the initial value (binding) expression at the time
     * at model creation.
     *
     * @return the initial value expression.
     */
    public IFExpression getInitialExpression();

    /**
     * Returns the bound value expression at the time of model creation.
     *
     * @return the bound value expression.
     */
    public IFExpression getBoundExpression();

    /**
     * Returns the (NLS) label of this data field.
     * The actual label is got by evaluating the label expression.
     * 
     * @return the label.
     */
    public String getLabel();

    /**
     * Returns whether this value is read-only.
     *
     * @return true iff this value is read-only.
     */
    public boolean isReadOnly();

    /**
     * Returns whether this value has 'hidden' property set.
     *
     * @return true iff this value is hidden.
     */
    public boolean isHidden();

    /**
     * Returns whether this data element is editable, not to be confused
     * with "if editing is allowed at the moment".
     *
     * @return true iff this data field is editable.
     */
    public boolean isEditable();

    /**
     * Returns true if the value of this field is mandatory,
     * i.e. its value cannot be null.
     */
    public boolean isMandatory2();

    /**
     * Returns whether this value can be calculated from other values.
     *
     * @return true iff this value can be calculated from other values.
     */
    public boolean isCalculated();

    /**
     * Whether this value is persistent.
     *
     * @return true iff this value is persistent.
     */
    public boolean isPersistent();

    /**
     * Returns whether the value manager has a newer value
     * that the one of this ValueModel.
     *
     * @return true iff the value manager has a newer value than this
     *         one.
     */
    public boolean isDirty();

    /**
     * Returns whether the current value is valid.
     *
     * @return true iff the current value is valid.
     */
    public boolean isValid();

    /**
     * Returns a boolean indicating whether this model is currently 
     * selected (in edit mode).
     */
    public boolean isSelected();

    /**
     * Removes a value change listener from this model.
     * 
     * @param listener the value change listener
     */
    public void removeValueChangedListener(ValueChangedListener listener);

   /**
     * Sets enabled status for this value model.
     *
     * @param enabled true iff this value should now be enabled.
     */
    public void setEnabled(boolean enabled);

    /**
     * Initialize the value of this model.
     * 
     * @param value the value to initialize this model with
     */
    public void setValue2(Object value);

    /**
     * Sets the value of this model, as setValue2 does.
     */
    public default void setValue(Object value) {
        setValue2(value);
    }

    /**
     * Sets the raw value of this model.
     *
     * @param rawValue the value.
     */
    public void setRawValue(Object rawValue);

    /**
     * Sets the visibility expression of this value model.
     * This is an <code>IFExpression</code> object, that
     * describes how to compute the visibility of this
     * value model.
     *
     * @param expr the visibility expression.
     */
    public void setVisibilityExpression(IFExpression expr);

    /**
     * Sets the enabled-expression for this model. 
     * 
     * @param expr the enabled expression
     */
    public void setEnabledExpression(IFExpression expr);

   /**
     * Sets the (binding) value expression for this value model.
     *
     * @param expr the value expression.
     */
    public void setValueExpression(IFExpression expr);

    /**
     * Sets label expression for this value model.
     * 
     * @param labelExpression the new label expression
     */
    public void setLabelExpression(IFExpression labelExpression);

    /**
     * Sets picture expression for this value model.
     *
     * @param expr the value expression.
     */
    public void setCaptionExpression(IFExpression expr);

    /**
     * Sets the (initial) value expression for this value model.
     *
     * @param expr the value expression.
     */
    public void setInitialExpression(IFExpression expr);

     /**
     * Returns a boolean indicating whether this value model is visible
     * on the view. 
     */
    public boolean isVisible();

    /**
     * Returns a boolean indicating whether the value in this model 
     * can be kept.
     *
     * @return true iff the value of this model is checkable.
     */
    public boolean isCheckable();

    /**
     * Returns true iff this value is optional, i.e. users can change it 
     * to an empty value without it being a validation error.
     */
    public boolean isOptional();

    /**
     * Returns latest commited value models value.
     *
     * @return commited value
     */
    public Object getSavedValue();

    /**
     * Convenience method implemented for ValueModels that support ModelContext to set it after creation
     */
    public void setModel(ModelContext model);

    /** The note the model keeps on the value: none unless a model keeps one. */
    default Object getAnnotation() { return null; }
}
