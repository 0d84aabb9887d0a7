/*
 * Exposes one numeric value as a double, an int or a long.
 */
package com.calbetra.dom.expressions;

public interface NumberProvider
{
    public double asDouble();

    public int asInt();

    public long asLong();
}
