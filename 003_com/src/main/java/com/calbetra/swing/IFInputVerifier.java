package com.calbetra.swing;

import java.awt.Component;

/**
 * {@link IFComponent}s may check their input while the registered
 * {@link IFInputVerifier} checks the input against rules and constraints
 * specified in a verifier object that applies to the context the
 * {@link IFComponent} resides in.
 */
public interface IFInputVerifier
{
    /**
     * INVALID is negative and WARNING positive, so the sign of a judgement separates errors from
     * warnings, with 0 meaning valid.
     */
    public static final int VALID = 0;
    public static final int INVALID = -1;
    public static final int WARNING = 1;
    
    /**
     * Validate the input just given.
     * @param input the input given to the component (typed, pasted)
     * @return the judgement on how valid the input is: one of
     *  {@link #VALID}, {@link #WARNING} or {@link #INVALID}.
     */
    public abstract int validate(Object input);
    
    /**
     * Mark the given component according to the judgement on its input.
     * @param comp the component that will be marked
     * @param valid a value of one of {@link #INVALID}, {@link #WARNING}
     *  or {@link #VALID}
     */
    public void markComponent(Component comp, int valid);
    
}
